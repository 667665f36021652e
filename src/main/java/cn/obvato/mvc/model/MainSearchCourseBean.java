/*
 * Holds one course search hit as nineteen string fields, each with a getter and a setter that
 * stores the argument as given and returns this so calls can chain. Nothing is derived or
 * validated. Every field stays null until set, including the numeric-looking ones such as score,
 * likeNumber, badNumber and chargeGold.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so adding, removing or retyping a field or
 * non-private method changes the computed stream version and older serialized instances no longer
 * deserialize.
 */
public class MainSearchCourseBean implements Serializable {

    private String id;
    private String title;
    private String classifyId;
    private String type;

    /**
     * Ratings, counts and prices are strings, so comparing them as text puts "10" before "9";
     * parse them before any numeric comparison or sum.
     */
    private String likeNumber;
    private String score;
    private String badNumber;
    private String classCode;
    private String classifyName;
    private String learningGoal;
    private String createPLayerName;
    private String areaId;
    private String _version_;
    /**
     * The create-player fields are spelled with a capital L in both field and accessors
     * (getCreatePLayerId), unlike createPlayerId in the resource and list classes, so code reading
     * both kinds must use each spelling as it stands.
     */
    private String createPLayerId;
    private String createDate;
    private String DEFAULTSEARCH;
    private String thumbnail;
    private String courseSummary;
    private String chargeGold;

    public String getChargeGold() {
        return chargeGold;
    }

    /**
     * Stores chargeGold as text without checking that it is numeric or non-negative, so an empty
     * string or null passes through unchanged.
     */
    public MainSearchCourseBean setChargeGold(String chargeGold) {
        this.chargeGold = chargeGold;
        return this;
    }

    public String getClassCode() {
        return classCode;
    }

    public MainSearchCourseBean setClassCode(String classCode) {
        this.classCode = classCode;
        return this;
    }

    public String getScore() {
        return score;
    }

    public MainSearchCourseBean setScore(String score) {
        this.score = score;
        return this;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public MainSearchCourseBean setClassifyName(String classifyName) {
        this.classifyName = classifyName;
        return this;
    }

    public String getLearningGoal() {
        return learningGoal;
    }

    public MainSearchCourseBean setLearningGoal(String learningGoal) {
        this.learningGoal = learningGoal;
        return this;
    }

    public String getCreatePLayerId() {
        return createPLayerId;
    }

    public MainSearchCourseBean setCreatePLayerId(String createPLayerId) {
        this.createPLayerId = createPLayerId;
        return this;
    }

    public String getAreaId() {
        return areaId;
    }

    public MainSearchCourseBean setAreaId(String areaId) {
        this.areaId = areaId;
        return this;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public MainSearchCourseBean setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public String getBadNumber() {
        return badNumber;
    }

    public MainSearchCourseBean setBadNumber(String badNumber) {
        this.badNumber = badNumber;
        return this;
    }

    public String getCourseSummary() {
        return courseSummary;
    }

    public MainSearchCourseBean setCourseSummary(String courseSummary) {
        this.courseSummary = courseSummary;
        return this;
    }

    public String getLikeNumber() {
        return likeNumber;
    }

    public MainSearchCourseBean setLikeNumber(String likeNumber) {
        this.likeNumber = likeNumber;
        return this;
    }

    public String getId() {
        return id;
    }

    public MainSearchCourseBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getCreatePLayerName() {
        return createPLayerName;
    }

    public MainSearchCourseBean setCreatePLayerName(String createPLayerName) {
        this.createPLayerName = createPLayerName;
        return this;
    }

    public String getType() {
        return type;
    }

    /**
     * type and classifyId are free strings; nothing in this class restricts them to a fixed set of
     * values.
     */
    public MainSearchCourseBean setType(String type) {
        this.type = type;
        return this;
    }

    public String getCreateDate() {
        return createDate;
    }

    public MainSearchCourseBean setCreateDate(String createDate) {
        this.createDate = createDate;
        return this;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public MainSearchCourseBean setClassifyId(String classifyId) {
        this.classifyId = classifyId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public MainSearchCourseBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDEFAULTSEARCH() {
        return DEFAULTSEARCH;
    }

    public MainSearchCourseBean setDEFAULTSEARCH(String DEFAULTSEARCH) {
        this.DEFAULTSEARCH = DEFAULTSEARCH;
        return this;
    }

    public String get_version_() {
        return _version_;
    }

    public MainSearchCourseBean set_version_(String _version_) {
        this._version_ = _version_;
        return this;
    }

}
