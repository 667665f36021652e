/*
 * Holds a result as three Strings, status, score and rank, each null until set. score and rank are
 * numbers stored as text that callers must parse.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 考试成绩
 */
public class ExaminationResultScoreBean implements Serializable {
    private String status;
    private String score;
    private String rank;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
