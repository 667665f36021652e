/*
 * Holds one row of list data from a server reply, with every property kept as a String. JsonParse
 * fills a different subset of fields for each request type (feed items, contacts, group members,
 * chat groups, reading-circle groups, gifts), and any field a branch does not read stays null. The
 * class implements Serializable, so every field added here must stay serializable. Eleven setters
 * return the bean itself so calls can be chained; the rest return nothing.
 */
package com.hyphenate.chatuidemo.model;

import java.io.Serializable;

public class MyFindBean implements Serializable {

	/**
	 * Person fields. Contact and group-member rows fill sex, playerName, nickName, playerId,
	 * huanxinId, deptName, phone and job. Only the contacts branch fills namePrefix, and search
	 * and huanxin-id lookup rows fill smaller subsets.
	 */
	private String namePrefix;
	private String deptName;
	private String job;
	private String nickName;
	private String playerName;
	private String huanxinId;
	private String playerId;
	private String phone;
	private String sex;
	/**
	 * customIcon and isAdmin are filled only from chat-group rows. isAdmin keeps the server's raw
	 * text, so any check on it must compare strings rather than booleans.
	 */
	private String customIcon;
	private String isAdmin;


	private String positionid;
	private String remark;
	private String dataStatus;
	/**
	 * planId and planDate are filled from reading-circle group rows, together with circleId and
	 * id. The date stays as the server's text and is not parsed.
	 */
	private String planId;
	private String planDate;

	/**
	 * Gift-list rows fill currencyType, glamour, currencyAmount and giftName, along with id and
	 * thumbnail. Amounts stay as text, so arithmetic on them needs an explicit number conversion,
	 * and that conversion can fail on non-numeric input.
	 */
	private String currencyType;
	private String glamour;
	private String currencyAmount;
	/**
	 * chargeGold is read from feed rows in the mainFind branch, not from gift rows.
	 */
	private String chargeGold;


	/**
	 * groupId, sceneId, thumbnail and id are shared by several row kinds. What a bean means
	 * therefore depends on which request produced it, not only on which of its fields are
	 * non-null.
	 */
	private String groupId;
	private String description;
	private String thumbnail;
	private String newsId;
	private String classId;
	private String status;
	private String alert;
	private String pushType;
	private String createDate;
	private String type;
	private String sceneId;
	private String giftName;
	private String icon;
	private String groupName;
	/**
	 * Filled by both the chat-group branch and the reading-circle branch.
	 */
	private String joinHuanxinGroupStatus;
	private String isFriend;
	private String id;
	private String circleId;

	public String getPositionid() {
		return positionid;
	}

	public void setPositionid(String positionid) {
		this.positionid = positionid;
	}

	public String getPlanDate() {
		return planDate;
	}

	public void setPlanDate(String planDate) {
		this.planDate = planDate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getDataStatus() {
		return dataStatus;
	}

	public void setDataStatus(String dataStatus) {
		this.dataStatus = dataStatus;
	}

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getCircleId() {
		return circleId;
	}

	public void setCircleId(String circleId) {
		this.circleId = circleId;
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
	 * This setter and the ten that follow it return this, so calls can be chained, for example new
	 * MyFindBean().setId("7").setType("1"). The void setters above cannot take part in such a
	 * chain.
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

	/**
	 * Stored exactly as the reply's text, with no date parsing or validation.
	 */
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
