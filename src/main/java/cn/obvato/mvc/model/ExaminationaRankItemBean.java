/*
 * One ranking row holding a player's id and nickname with their rank, score and subTimes, all
 * Strings that are null until set.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 考试排名项
 */
public class ExaminationaRankItemBean implements Serializable {
    /**
     * ExaminationaRankListBean uses this type both for its single myRank and for each row of its
     * page content.
     */
    private String playerId;
    private String nickName;
    /**
     * rank and score are numbers kept as text, so sorting by them needs parsing, because string
     * order puts "10" before "9".
     */
    private String rank;
    private String score;
    private String subTimes;

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSubTimes() {
        return subTimes;
    }

    public void setSubTimes(String subTimes) {
        this.subTimes = subTimes;
    }
}
