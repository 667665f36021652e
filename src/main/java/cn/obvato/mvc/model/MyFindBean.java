/*
 * Holds one item as String fields with getters and setters. Most setters return the instance so
 * calls can be chained. setChargeGold returns void, so it must be called on its own or last in a
 * chain.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyFindBean implements Serializable {
    private String id;
    private String groupId;
    private String thumbnail;
    private String newsId;
    /**
     * type is free text, and no fixed set of allowed values is enforced here.
     */
    private String type;
    private String classId;
    private String sceneId;
    private String status;
    private String alert;
    private String pushType;
    private String createDate;

    /**
     * chargeGold is an amount kept as text. The bean does no parsing, so a null or non-numeric
     * value reaches whichever code does the arithmetic.
     */
    private String chargeGold;

    public String getChargeGold() {
        return chargeGold;
    }

    /**
     * This is the only setter here that returns void. A chain such as
     * bean.setId(x).setChargeGold(y) still compiles because the call comes last, but nothing can
     * follow it.
     */
    public void setChargeGold(String chargeGold) {
        this.chargeGold = chargeGold;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns this so the other chaining setters can follow in one expression.
     */
    public MyFindBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getGroupId() {
        return groupId;
    }

    public MyFindBean setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public MyFindBean setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public String getNewsId() {
        return newsId;
    }

    public MyFindBean setNewsId(String newsId) {
        this.newsId = newsId;
        return this;
    }

    public String getClassId() {
        return classId;
    }

    public MyFindBean setClassId(String classId) {
        this.classId = classId;
        return this;
    }

    public String getSceneId() {
        return sceneId;
    }

    public MyFindBean setSceneId(String sceneId) {
        this.sceneId = sceneId;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public MyFindBean setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getAlert() {
        return alert;
    }

    public MyFindBean setAlert(String alert) {
        this.alert = alert;
        return this;
    }

    public String getPushType() {
        return pushType;
    }

    public MyFindBean setPushType(String pushType) {
        this.pushType = pushType;
        return this;
    }

    public String getCreateDate() {
        return createDate;
    }

    public MyFindBean setCreateDate(String createDate) {
        this.createDate = createDate;
        return this;
    }

    public String getType() {
        return type;
    }

    public MyFindBean setType(String type) {
        this.type = type;
        return this;
    }
}
