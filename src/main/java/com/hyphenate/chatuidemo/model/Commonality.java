/*
 * A general holder with many optional fields, of which any single use fills only some; the rest
 * stay null, or 0 for the int code. Apart from code and the three lists, every value is kept as a
 * String, so counts, scores and progress must be parsed by whoever reads them. Getters return the
 * stored reference and setters store the given one with no check or copy, so a list read back is
 * the same object that was set. Setters from setRewardGoldsCount1 to the end return this and can
 * be chained; the ones above them return void.
 */
package com.hyphenate.chatuidemo.model;

import java.io.Serializable;
import java.util.List;

/**
 * 统一的 Json 接收变量
 */
public class Commonality implements Serializable {
    private String favoriteId;
    /**
     * Text, not a number: setCount("12") stores "12", and an unset count reads null rather than
     * "0", so parse only after a null check.
     */
    private String count;
    private String flag;
    private String quarterCounts;
    private String progress;
    /**
     * Three independent counts, each with its own chained setter:
     * c.setRewardGoldsCount1("10").setRewardGoldsCount3("30") leaves rewardGoldsCount2 null.
     */
    private String rewardGoldsCount1;
    private String rewardGoldsCount2;
    private String rewardGoldsCount3;
    private String totalElements;
    private String enrollCount;
    private String voteCount;
    private String resourceCount;
    private String myteacherManagerPlayerName;
    private String myteacherManagerNickName;
    private String myteacherManagerPlayerId;

    /**
     * Returns what setUpdateTime stored, or null; the field sits below these accessors, which Java
     * allows anywhere in the class body.
     */
    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    private String updateTime;
    /**
     * Items are LoginReturn objects, which are Serializable; serializing this holder also needs
     * the list object itself and the items of myFindBean and giftListBean to be serializable.
     */
    private List<LoginReturn> loginReturnList;
    private String error;
    private String error_description;
    /**
     * The only primitive field: it starts at 0, so an unset code cannot be told apart from a code
     * of 0, unlike the String fields, which start null.
     */
    private int code;
    private String message;
    /**
     * Text code kept separate from the int code; setting one leaves the other unchanged.
     */
    private String s_code;
    private String desc;
    private String huanXinGroupId;
    private List<MyFindBean> myFindBean;
    private String wkScore;
    private String glamourLevel;
    private String needGlamour;
    private String currentGlamour;
    private String totalGlamour;
    private List<GiftListBean> giftListBean;
    /**
     * Hands back the stored list itself, so adding to the result changes this object's contents;
     * null until a list is set.
     */
    public List<LoginReturn> getLoginReturnList() {
        return loginReturnList;
    }

    public void setLoginReturnList(List<LoginReturn> loginReturnList) {
        this.loginReturnList = loginReturnList;
    }

    public List<GiftListBean> getGiftListBean() {
        return giftListBean;
    }

    public void setGiftListBean(List<GiftListBean> giftListBean) {
        this.giftListBean = giftListBean;
    }
    public String getGlamourLevel() {
        return glamourLevel;
    }

    public void setGlamourLevel(String glamourLevel) {
        this.glamourLevel = glamourLevel;
    }
    public String getNeedGlamour() {
        return needGlamour;
    }

    public void setNeedGlamour(String needGlamour) {
        this.needGlamour = needGlamour;
    }
    public String getCurrentGlamour() {
        return currentGlamour;
    }

    public void setCurrentGlamour(String currentGlamour) {
        this.currentGlamour = currentGlamour;
    }
    public String getTotalGlamour() {
        return totalGlamour;
    }

    public void setTotalGlamour(String totalGlamour) {
        this.totalGlamour = totalGlamour;
    }
    public List<MyFindBean> getMyFindBean() {
        return myFindBean;
    }

    public void setMyFindBean(List<MyFindBean> myFindBean) {
        this.myFindBean = myFindBean;
    }
    public String getHuanXinGroupId() {
        return huanXinGroupId;
    }

    public void setHuanXinGroupId(String huanXinGroupId) {
        this.huanXinGroupId = huanXinGroupId;
    }
    public String getS_code() {
        return s_code;
    }

    public void setS_code(String s_code) {
        this.s_code = s_code;
    }
    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getError_description() {
        return error_description;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getQuarterCounts() {
        return quarterCounts;
    }

    public void setQuarterCounts(String quarterCounts) {
        this.quarterCounts = quarterCounts;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getRewardGoldsCount1() {
        return rewardGoldsCount1;
    }

    /**
     * Returns this so calls chain on one object:
     * setRewardGoldsCount1("1").setRewardGoldsCount2("2") sets both and yields the same instance.
     */
    public Commonality setRewardGoldsCount1(String rewardGoldsCount1) {
        this.rewardGoldsCount1 = rewardGoldsCount1;
        return this;
    }

    public String getRewardGoldsCount2() {
        return rewardGoldsCount2;
    }

    public Commonality setRewardGoldsCount2(String rewardGoldsCount2) {
        this.rewardGoldsCount2 = rewardGoldsCount2;
        return this;
    }

    public String getRewardGoldsCount3() {
        return rewardGoldsCount3;
    }

    public Commonality setRewardGoldsCount3(String rewardGoldsCount3) {
        this.rewardGoldsCount3 = rewardGoldsCount3;
        return this;
    }

    public String getTotalElements() {
        return totalElements;
    }

    /**
     * Stored as text; "25" must be parsed to 25 before use as a count, and Integer.parseInt throws
     * NumberFormatException for null or non-numeric text.
     */
    public Commonality setTotalElements(String totalElements) {
        this.totalElements = totalElements;
        return this;
    }

    public String getEnrollCount() {
        return enrollCount;
    }

    public Commonality setEnrollCount(String enrollCount) {
        this.enrollCount = enrollCount;
        return this;
    }

    public String getVoteCount() {
        return voteCount;
    }

    public Commonality setVoteCount(String voteCount) {
        this.voteCount = voteCount;
        return this;
    }

    public String getResourceCount() {
        return resourceCount;
    }

    public Commonality setResourceCount(String resourceCount) {
        this.resourceCount = resourceCount;
        return this;
    }

    public String getMyteacherManagerPlayerName() {
        return myteacherManagerPlayerName;
    }

    public Commonality setMyteacherManagerPlayerName(String myteacherManagerPlayerName) {
        this.myteacherManagerPlayerName = myteacherManagerPlayerName;
        return this;
    }

    public String getMyteacherManagerNickName() {
        return myteacherManagerNickName;
    }

    public Commonality setMyteacherManagerNickName(String myteacherManagerNickName) {
        this.myteacherManagerNickName = myteacherManagerNickName;
        return this;
    }

    public String getMyteacherManagerPlayerId() {
        return myteacherManagerPlayerId;
    }

    public Commonality setMyteacherManagerPlayerId(String myteacherManagerPlayerId) {
        this.myteacherManagerPlayerId = myteacherManagerPlayerId;
        return this;
    }

    public String getCount() {
        return count;
    }

    public Commonality setCount(String count) {
        this.count = count;
        return this;
    }

    public String getWkScore() {
        return wkScore;
    }

    /**
     * Last of the chained setters; like those from setRewardGoldsCount1 onward it returns this, so
     * it can end a chain.
     */
    public Commonality setWkScore(String wkScore) {
        this.wkScore = wkScore;
        return this;
    }
}
