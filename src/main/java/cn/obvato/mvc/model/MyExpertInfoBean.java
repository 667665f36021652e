/*
 * Carries one expert profile as String fields. Each field has a getter and a setter that stores
 * the value unchanged and returns the same instance for chaining. Nothing is validated, so unset
 * fields read as null.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyExpertInfoBean implements Serializable {
    private String id;
    private String playerId;
    private String playerName;

    private String summary;
    private String belongField;
    private String selfEvaluation;
    /**
     * praiseNumber is a count kept as text. To increment it, a caller must parse it, add to it and
     * set it back, and must handle null along the way.
     */
    private String praiseNumber;

    /**
     * updateDate is stored without any format check. Sorting these values as text only gives the
     * right order when every value uses the same format.
     */
    private String updateDate;
    private String status;

    private String areaId;

    public String getId() {
        return id;
    }

    /**
     * Fluent setter: returning this lets a whole profile be filled in one chained expression.
     */
    public MyExpertInfoBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getPlayerId() {
        return playerId;
    }

    public MyExpertInfoBean setPlayerId(String playerId) {
        this.playerId = playerId;
        return this;
    }

    public String getPlayerName() {
        return playerName;
    }

    public MyExpertInfoBean setPlayerName(String playerName) {
        this.playerName = playerName;
        return this;
    }

    public String getSummary() {
        return summary;
    }

    public MyExpertInfoBean setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public String getBelongField() {
        return belongField;
    }

    public MyExpertInfoBean setBelongField(String belongField) {
        this.belongField = belongField;
        return this;
    }

    public String getSelfEvaluation() {
        return selfEvaluation;
    }

    public MyExpertInfoBean setSelfEvaluation(String selfEvaluation) {
        this.selfEvaluation = selfEvaluation;
        return this;
    }

    public String getPraiseNumber() {
        return praiseNumber;
    }

    public MyExpertInfoBean setPraiseNumber(String praiseNumber) {
        this.praiseNumber = praiseNumber;
        return this;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public MyExpertInfoBean setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public MyExpertInfoBean setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getAreaId() {
        return areaId;
    }

    public MyExpertInfoBean setAreaId(String areaId) {
        this.areaId = areaId;
        return this;
    }
}
