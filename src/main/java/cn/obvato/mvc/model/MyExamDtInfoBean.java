/*
 * Holds a titled set of summary figures, wrongNum, rightNum, sresNum and maxscore, all as text,
 * together with a list of records of the inner type dataList, each carrying an id, commit date,
 * time length and score. The outer setters return the same bean for chaining, while the inner
 * type's setters return void.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

public class MyExamDtInfoBean implements Serializable {

    /**
     * The field and its element type share the name dataList; the qualified
     * MyExamDtInfoBean.dataList in the accessors names the inner type, and the list is kept by
     * reference.
     */
    private List<dataList> dataList;
    private String title;
    private String wrongNum;
    private String maxscore;
    private String rightNum;
    private String sresNum;

    public List<MyExamDtInfoBean.dataList> getDataList() {
        return dataList;
    }

    public MyExamDtInfoBean setDataList(List<MyExamDtInfoBean.dataList> dataList) {
        this.dataList = dataList;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public MyExamDtInfoBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getWrongNum() {
        return wrongNum;
    }

    public MyExamDtInfoBean setWrongNum(String wrongNum) {
        this.wrongNum = wrongNum;
        return this;
    }

    public String getMaxscore() {
        return maxscore;
    }

    public MyExamDtInfoBean setMaxscore(String maxscore) {
        this.maxscore = maxscore;
        return this;
    }

    public String getRightNum() {
        return rightNum;
    }

    public MyExamDtInfoBean setRightNum(String rightNum) {
        this.rightNum = rightNum;
        return this;
    }

    public String getSresNum() {
        return sresNum;
    }

    public MyExamDtInfoBean setSresNum(String sresNum) {
        this.sresNum = sresNum;
        return this;
    }

    /**
     * A non-static inner class, so each instance holds a hidden reference to an outer
     * MyExamDtInfoBean, is created as outer.new dataList(), and serializing it also writes that
     * outer bean.
     */
    public class dataList implements Serializable{
        private String id;
        private String commitDate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCommitDate() {
            return commitDate;
        }

        public void setCommitDate(String commitDate) {
            this.commitDate = commitDate;
        }

        public String getTimeLong() {
            return timeLong;
        }

        public void setTimeLong(String timeLong) {
            this.timeLong = timeLong;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        private String timeLong;
        private String score;
    }
}
