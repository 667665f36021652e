/*
 * Holds one parsed server reply. JsonParse.toJsonParse creates it and copies code and desc from
 * the reply's "r" object. Depending on the request type, it then adds a list of MyFindBean rows or
 * a functionType string. Most other fields are plain get/set pairs with no logic. From
 * setRewardGoldsCount1 onward the setters return this so they can be chained, while the earlier
 * ones return void.
 */
package com.hyphenate.easeui.model;

import java.io.Serializable;
import java.util.List;

public class Commonality implements Serializable {

    /**
     * Filled by JsonParse from r.functionType only for the differFunction request, and null after
     * every other request.
     */
    private String functionType;//团队功能
    /**
     * Rows from the reply's "d" array, set by the nickname, group-member and gift-list branches of
     * JsonParse. An empty "d" array gives an empty list, while a malformed one makes JsonParse
     * return null instead of this object.
     */
    private List<MyFindBean> myFindBean;
    private String huanXinGroupId;
    private String error;
    private String error_description;
    /**
     * Text code field, separate from the int code below. JsonParse does not fill it, so it is null
     * until setS_code is called.
     */
    private String s_code;//服务器返回的code码
    private String desc;//返回描述
    /**
     * Filled from r.code on every reply JsonParse accepts. Because it is an int it reads 0 before
     * that, so 0 cannot mark "unset".
     */
    private int code;//服务器返回的code码
    private String message;//返回描述
    private String updateTime;//更新时间
    private String status;
    private String t;

    private String flag;//更多课程参考流程
    private String quarterCounts;//季度数
    private String progress;//更多课程参考流程

    /**
     * The counts from here down are Strings. A caller must parse them before doing arithmetic, for
     * example Integer.parseInt("12") gives 12, and must handle null when a field was never set.
     */
    private String rewardGoldsCount1;
    private String rewardGoldsCount2;
    private String rewardGoldsCount3;
    private String totalElements;//我的好友 页数
    private String enrollCount;//遴选统计1
    private String voteCount;//遴选统计2
    private String resourceCount;//遴选统计3

    /**
     * The three direct-manager fields have independent setters, and nothing here keeps name,
     * nickname and id in step.
     */
    private String myteacherManagerPlayerName;//直接主管名字
    private String myteacherManagerNickName;//直接主管昵称
    private String myteacherManagerPlayerId;//直接主管id

    private String count;//未读消息条数
    private String wkScore;//课程学习成绩

    public String getFunctionType() {
        return functionType;
    }

    public void setFunctionType(String functionType) {
        this.functionType = functionType;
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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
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
     * Fluent setter that returns this, so new Commonality().setCount("3").setWkScore("90") sets
     * both fields in one expression.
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
     * Kept as text, so a value such as "5" must be parsed before it can be used as a number.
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

    public Commonality setWkScore(String wkScore) {
        this.wkScore = wkScore;
        return this;
    }
}
