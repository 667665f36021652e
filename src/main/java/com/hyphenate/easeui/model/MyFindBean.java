/*
 * Holds one row of a server reply's "d" array as plain get/set fields. JsonParse fills a different
 * subset of fields for each request type. The nickname lookup sets playerName, nickName, playerId
 * and huanxinId, and the group-member lookup sets those plus sex, deptName, phone and job. The
 * gift list sets id, thumbnail, glamour, currencyAmount, giftName and currencyType. Fields a
 * branch does not set stay null, and positionid stays 0. Setters from setId onward return this for
 * chaining, and the rest return void.
 */
package com.hyphenate.easeui.model;

import java.io.Serializable;

public class MyFindBean implements Serializable {

    /**
     * groupId here and groupName below are separate fields, and no JsonParse branch fills either
     * of them.
     */
    private String groupId;
    private String thumbnail;
    /**
     * Set from the gift row's "id". User rows carry their identifier in playerId instead.
     */
    private String id;
    private String newsId;//文章id
    private String classId;//课程id
    private String status;//群组类型
    private String alert;//内容描述信息
    private String pushType;//推送类型
    private String type;
    private String createDate;//推送时间
    private String sceneId;//推送id

    /**
     * Amount kept as the text getString returns, for example "10" for a JSON number 10, so parse
     * it before comparing amounts.
     */
    private String currencyAmount;//金币个数
    private String currencyType;//币种类型
    private String giftName;//礼物名称
    private String glamour;//妮袋袋个数
    /**
     * The only primitive field. It cannot be null, so an unset row reads 0, which is the same as a
     * real position 0.
     */
    private int positionid;
    private String description;//公告内容 搜索群组

    /**
     * Filled by both the nickname and group-member branches, so it is present in either kind of
     * user row.
     */
    private String playerName;//用户名
    private String sex;//性别
    private String nickName;//昵称
    private String playerId;//id
    /**
     * Set alongside playerId in both user branches, so the two can be paired for the same row.
     */
    private String huanxinId;//环信id
    private String namePrefix;//首字母
    private String chargeGold;//群主信息
    private String joinHuanxinGroupStatus;//群组状态
    private String icon;//头像
    private String groupName;//群组名称
    private String customIcon;//自定义头像
    /**
     * Yes/no flags are stored as Strings, so compare them by value with equals and not with ==.
     */
    private String isAdmin;//是否是群主
    private String isFriend;//是否是好友

    /**
     * deptName, phone and job are set only by the group-member branch, so nickname-lookup rows
     * leave them null.
     */
    private String deptName;
    private String phone;
    private String job;//职位

    public int getPositionid() {
        return positionid;
    }

    public void setPositionid(int positionid) {
        this.positionid = positionid;
    }
    public String getGlamour() {
        return glamour;
    }

    public void setGlamour(String glamour) {
        this.glamour = glamour;
    }
    public String getCurrencyAmount() {
        return currencyAmount;
    }

    public void setCurrencyAmount(String currencyAmount) {
        this.currencyAmount = currencyAmount;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getJoinHuanxinGroupStatus() {
        return joinHuanxinGroupStatus;
    }

    public void setJoinHuanxinGroupStatus(String joinHuanxinGroupStatus) {
        this.joinHuanxinGroupStatus = joinHuanxinGroupStatus;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCustomIcon() {
        return customIcon;
    }

    public void setCustomIcon(String customIcon) {
        this.customIcon = customIcon;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getHuanxinId() {
        return huanxinId;
    }

    public void setHuanxinId(String huanxinId) {
        this.huanxinId = huanxinId;
    }

    public String getNamePrefix() {
        return namePrefix;
    }

    public void setNamePrefix(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    public String getChargeGold() {
        return chargeGold;
    }

    public void setChargeGold(String chargeGold) {
        this.chargeGold = chargeGold;
    }

    public String getId() {
        return id;
    }

    /**
     * Fluent setter that returns this, so a row can be built as new
     * MyFindBean().setId("1").setThumbnail("t").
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

    /**
     * status is not filled by any JsonParse branch and stays null unless setStatus is called.
     */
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
