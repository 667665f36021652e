/*
 * Holds an assessment score summary as plain String values plus a list of per-submission records,
 * with no parsing or checks, so counts and scores stay text until a caller converts them. The
 * outer bean carries the title, status, right, wrong and total counts and a score, and each inner
 * dataList entry carries one submission's id, commit time, time taken and score.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 我的测评成绩界面
 */
public class ExaminatinMyChengJiBean implements Serializable
{
    public List<dataList> getDataList()
    {
        return dataList;
    }

    public void setDataList(List<dataList> dataList)
    {
        this.dataList = dataList;
    }

    /**
     * Public as well as reachable through the accessors, so callers can replace it directly. The
     * setter keeps the very list it is given, so later changes to that list show through the
     * getter, and the field reads null until something sets it.
     */
    public List<dataList> dataList;//list数组

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    private String title;//标题

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    private String status;//状态

    public String getWrongNum()
    {
        return wrongNum;
    }

    public void setWrongNum(String wrongNum)
    {
        this.wrongNum = wrongNum;
    }

    private String wrongNum;//错误数

    public String getMaxscore()
    {
        return maxscore;
    }

    public void setMaxscore(String maxscore)
    {
        this.maxscore = maxscore;
    }

    private String maxscore;//分数

    public String getRightNum()
    {
        return rightNum;
    }

    public void setRightNum(String rightNum)
    {
        this.rightNum = rightNum;
    }

    private String rightNum;//正确数

    public String getSresNum()
    {
        return sresNum;
    }

    public void setSresNum(String sresNum)
    {
        this.sresNum = sresNum;
    }

    private String sresNum;//总计数量

    /**
     * Non-static inner class, so every instance needs an enclosing ExaminatinMyChengJiBean,
     * created as outer.new dataList(), and serializing an entry also writes that enclosing bean.
     */
    public class dataList implements Serializable
    {

        public String getId()
        {
            return id;
        }

        public void setId(String id)
        {
            this.id = id;
        }

        private String id;//id

        public String getCommitDate()
        {
            return commitDate;
        }

        public void setCommitDate(String commitDate)
        {
            this.commitDate = commitDate;
        }

        /**
         * The time is kept as text in whatever form the source sends. Sorting entries by it as a
         * String only gives time order when every value shares one fixed-width layout.
         */
        private String commitDate;//提交时间

        public String getTimeLong()
        {
            return timeLong;
        }

        public void setTimeLong(String timeLong)
        {
            this.timeLong = timeLong;
        }

        private String timeLong;//用时

        public String getScore()
        {
            return score;
        }

        public void setScore(String score)
        {
            this.score = score;
        }

        private String score;//分数

    }
}
