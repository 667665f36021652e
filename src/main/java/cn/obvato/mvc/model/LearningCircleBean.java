/*
 * Models one learning-circle entry as a serializable holder whose outer setters each return the
 * bean, so its fields can be set in one chained expression. Author details sit in the nested
 * GmPlayer, an inner (non-static) class. A GmPlayer can therefore only be created from an existing
 * LearningCircleBean instance, and it keeps a hidden reference to that instance. Counts and yes/no
 * flags are all stored as Strings with no conversion or checking.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 学习圈
 */

public class LearningCircleBean implements Serializable {

    private String id;
    private String content;
    private String curDate;
    /**
     * Null until setGmPlayer runs. Because GmPlayer is an inner class, building one takes the form
     * outerBean.new GmPlayer(), and that outer bean need not be this one.
     */
    private GmPlayer gmPlayer;
    private  String sourceType;
    private  String sourceId;
    private  String targetPlayerId;
    private  String targetPlayerName;
    private  String type;
    private  String areaId;
    private  String isNym;//是否匿名
    /**
     * Stored as text, so adding one vote means parsing it (for example "4" becomes 4), adding 1
     * and storing "5". The caller must handle null or non-numeric text itself.
     */
    private  String likeNumber;//点赞人数
    private  String badNumber;//踩人数
    private  String score;
    private  String floor;//楼层
    private  String parentId;//父级id
    /**
     * These flags are plain Strings, and no encoding for yes or no is fixed by this class.
     */
    private  String isFabulous;//当前人员是否已经点赞
    private  String isBad;//当前人是否已经踩

    public String getId() {
        return id;
    }

    /**
     * Returns this so calls chain, for example new LearningCircleBean().setId(a).setContent(b).
     * Every setter of the outer class follows the same pattern.
     */
    public LearningCircleBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getContent() {
        return content;
    }

    public LearningCircleBean setContent(String content) {
        this.content = content;
        return this;
    }

    public String getCurDate() {
        return curDate;
    }

    public LearningCircleBean setCurDate(String curDate) {
        this.curDate = curDate;
        return this;
    }

    public GmPlayer getGmPlayer() {
        return gmPlayer;
    }

    public LearningCircleBean setGmPlayer(GmPlayer gmPlayer) {
        this.gmPlayer = gmPlayer;
        return this;
    }

    public String getSourceType() {
        return sourceType;
    }

    public LearningCircleBean setSourceType(String sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public String getSourceId() {
        return sourceId;
    }

    public LearningCircleBean setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public String getTargetPlayerId() {
        return targetPlayerId;
    }

    public LearningCircleBean setTargetPlayerId(String targetPlayerId) {
        this.targetPlayerId = targetPlayerId;
        return this;
    }

    public String getTargetPlayerName() {
        return targetPlayerName;
    }

    public LearningCircleBean setTargetPlayerName(String targetPlayerName) {
        this.targetPlayerName = targetPlayerName;
        return this;
    }

    public String getType() {
        return type;
    }

    public LearningCircleBean setType(String type) {
        this.type = type;
        return this;
    }

    public String getAreaId() {
        return areaId;
    }

    public LearningCircleBean setAreaId(String areaId) {
        this.areaId = areaId;
        return this;
    }

    public String getIsNym() {
        return isNym;
    }

    public LearningCircleBean setIsNym(String isNym) {
        this.isNym = isNym;
        return this;
    }

    public String getLikeNumber() {
        return likeNumber;
    }

    public LearningCircleBean setLikeNumber(String likeNumber) {
        this.likeNumber = likeNumber;
        return this;
    }

    public String getBadNumber() {
        return badNumber;
    }

    public LearningCircleBean setBadNumber(String badNumber) {
        this.badNumber = badNumber;
        return this;
    }

    public String getScore() {        return score;    }

    public LearningCircleBean setScore(String score) {
        this.score = score;
        return this;
    }

    public String getFloor() {
        return floor;
    }

    public LearningCircleBean setFloor(String floor) {
        this.floor = floor;
        return this;
    }

    public String getParentId() {
        return parentId;
    }

    public LearningCircleBean setParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    public String getIsFabulous() {
        return isFabulous;
    }

    public LearningCircleBean setIsFabulous(String isFabulous) {
        this.isFabulous = isFabulous;
        return this;
    }

    public String getIsBad() {
        return isBad;
    }

    public LearningCircleBean setIsBad(String isBad) {
        this.isBad = isBad;
        return this;
    }

    /**
     * Serializing a GmPlayer also writes the LearningCircleBean that encloses it, through the
     * hidden outer reference that every inner-class instance carries.
     */
    public class GmPlayer implements Serializable {
        private  String id;
        private  String name;
        private  String email;
        private  String departmentName;

        public String getId() {
            return id;
        }

        /**
         * Unlike the other GmPlayer setters, this one returns nothing, so it cannot sit in the
         * middle of a chain and must be called as its own statement.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public GmPlayer setName(String name) {
            this.name = name;
            return this;
        }

        public String getEmail() {
            return email;
        }

        public GmPlayer setEmail(String email) {
            this.email = email;
            return this;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public GmPlayer setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
            return this;
        }
    }

}
