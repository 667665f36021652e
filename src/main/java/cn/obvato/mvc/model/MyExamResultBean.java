/*
 * Holds one exam or evaluation attempt as a flat set of text values, so the whole attempt can be
 * passed between layers or serialized as one object. Every field is a String with a getter and a
 * setter. Each setter stores its argument unchanged and returns the same instance, so the values
 * can be set in one chained expression. No setter checks or converts its input, and any field left
 * unset stays null.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * Implements Serializable with no custom hooks, so Java serialization writes each String field
 * exactly as stored, nulls included.
 */
public class MyExamResultBean implements Serializable {

    private String id;
    private String playerId;
    private String otherUserId;
    private String userName;
    private String userPhone;

    private String evaluationId;
    private String toolsId;

    /**
     * beginTime and endTime are plain strings. Nothing here checks their format or that the begin
     * value comes before the end value.
     */
    private String beginTime;
    private String endTime;
    /**
     * Kept as text even though it is a count. A caller that compares or increments it has to parse
     * it first and handle a null or non-numeric value itself.
     */
    private String subTimes;        // 提交次数
    private String commitDate;
    private String serviceAreaId;
    private String questionBankResultId;
    /**
     * paperData, resultJson and scoresJson hold raw text that this bean never parses. A malformed
     * document is only noticed by the code that reads it later.
     */
    private String paperData;

    /**
     * The score is kept as a String, so "90" and "90.0" are different values to equals. Any
     * numeric comparison needs the caller to parse it first.
     */
    private String score;

    private String resultJson;

    /**
     * A percentage kept as text. No range is enforced, so null, negative values and values above
     * 100 are all stored as given.
     */
    private String completePercent;
    private String scoresJson;

    private String reportId;
    private String toolsNumber;             // 自编号
    private String status;
    private String otherType;

    public String getId() {
        return id;
    }

    /**
     * Returns this instead of void so calls can be chained, as in new
     * MyExamResultBean().setId(a).setScore(b). Every other setter in the class has the same shape.
     */
    public MyExamResultBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getPlayerId() {
        return playerId;
    }

    public MyExamResultBean setPlayerId(String playerId) {
        this.playerId = playerId;
        return this;
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    public MyExamResultBean setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public MyExamResultBean setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public MyExamResultBean setUserPhone(String userPhone) {
        this.userPhone = userPhone;
        return this;
    }

    public String getEvaluationId() {
        return evaluationId;
    }

    public MyExamResultBean setEvaluationId(String evaluationId) {
        this.evaluationId = evaluationId;
        return this;
    }

    public String getToolsId() {
        return toolsId;
    }

    public MyExamResultBean setToolsId(String toolsId) {
        this.toolsId = toolsId;
        return this;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public MyExamResultBean setBeginTime(String beginTime) {
        this.beginTime = beginTime;
        return this;
    }

    public String getEndTime() {
        return endTime;
    }

    public MyExamResultBean setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    public String getSubTimes() {
        return subTimes;
    }

    public MyExamResultBean setSubTimes(String subTimes) {
        this.subTimes = subTimes;
        return this;
    }

    public String getCommitDate() {
        return commitDate;
    }

    public MyExamResultBean setCommitDate(String commitDate) {
        this.commitDate = commitDate;
        return this;
    }

    public String getPaperData() {
        return paperData;
    }

    public MyExamResultBean setPaperData(String paperData) {
        this.paperData = paperData;
        return this;
    }

    public String getResultJson() {
        return resultJson;
    }

    public MyExamResultBean setResultJson(String resultJson) {
        this.resultJson = resultJson;
        return this;
    }

    public String getCompletePercent() {
        return completePercent;
    }

    public MyExamResultBean setCompletePercent(String completePercent) {
        this.completePercent = completePercent;
        return this;
    }

    public String getReportId() {
        return reportId;
    }

    public MyExamResultBean setReportId(String reportId) {
        this.reportId = reportId;
        return this;
    }

    public String getToolsNumber() {
        return toolsNumber;
    }

    public MyExamResultBean setToolsNumber(String toolsNumber) {
        this.toolsNumber = toolsNumber;
        return this;
    }

    public String getScore() {
        return score;
    }

    public MyExamResultBean setScore(String score) {
        this.score = score;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public MyExamResultBean setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getOtherType() {
        return otherType;
    }

    public MyExamResultBean setOtherType(String otherType) {
        this.otherType = otherType;
        return this;
    }

    public String getServiceAreaId() {
        return serviceAreaId;
    }

    public MyExamResultBean setServiceAreaId(String serviceAreaId) {
        this.serviceAreaId = serviceAreaId;
        return this;
    }

    public String getQuestionBankResultId() {
        return questionBankResultId;
    }

    public MyExamResultBean setQuestionBankResultId(String questionBankResultId) {
        this.questionBankResultId = questionBankResultId;
        return this;
    }

    public String getScoresJson() {
        return scoresJson;
    }

    public MyExamResultBean setScoresJson(String scoresJson) {
        this.scoresJson = scoresJson;
        return this;
    }
}
