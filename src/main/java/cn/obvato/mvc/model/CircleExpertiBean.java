/*
 * Data holder for one expert entry: a record id and the player's identity, their field,
 * self-evaluation and summary, and the praise state shown with them. Every field is a String that
 * is null until set, and the getters and setters store and return the value unchanged.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 学习圈人脉(专家)
 */
public class CircleExpertiBean implements Serializable {
    private String id;
    private String playerId;
    private String playerName;
    private String belongField;
    private String selfEvaluation;
    private String summary;
    /**
     * praiseNumber is a count held as text, so a caller that needs arithmetic must parse it and
     * handle null or non-numeric values itself.
     */
    private String praiseNumber;
    private String praiseId;
    /**
     * hasPraise is a flag kept as a String, not a boolean, so whoever fills it decides its values.
     */
    private String hasPraise;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getBelongField() {
        return belongField;
    }

    public void setBelongField(String belongField) {
        this.belongField = belongField;
    }

    public String getSelfEvaluation() {
        return selfEvaluation;
    }

    public void setSelfEvaluation(String selfEvaluation) {
        this.selfEvaluation = selfEvaluation;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPraiseNumber() {
        return praiseNumber;
    }

    public void setPraiseNumber(String praiseNumber) {
        this.praiseNumber = praiseNumber;
    }

    public String getPraiseId() {
        return praiseId;
    }

    public void setPraiseId(String praiseId) {
        this.praiseId = praiseId;
    }

    public String getHasPraise() {
        return hasPraise;
    }

    public void setHasPraise(String hasPraise) {
        this.hasPraise = hasPraise;
    }
}
