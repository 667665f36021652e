/*
 * Holds one microclass course record as plain String fields plus a list of CoursesectionListBean
 * entries, with getters and setters and no logic of its own. It implements Serializable without
 * declaring serialVersionUID, so the JVM derives the stream version from the class shape, and
 * adding, removing or retyping a field makes previously serialized instances fail to read back
 * with InvalidClassException. Every value, including counts, scores and dates, is held as text and
 * stays null until its setter runs, so callers parse and null-check it themselves. Only setIsGrade
 * returns the bean for chaining; every other setter here returns void.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

public class MicroclassCurriculumBean implements Serializable {

    private  String isGrade;

    public String getIsGrade() {
        return isGrade;
    }

    /**
     * Returns this, so it can start a chain, but the chain ends at the next setter because the
     * others return void; for example bean.setIsGrade(g).setTitle(t) compiles while
     * bean.setTitle(t).setIsGrade(g) does not.
     */
    public MicroclassCurriculumBean setIsGrade(String isGrade) {
        this.isGrade = isGrade;
        return this;
    }

    /**
     * hasFinish and isFinish are separate fields with their own accessor pairs, so setting one
     * never changes the other.
     */
    private String name;
    private String courseId;
    private String chargeGold;
    private String hasFinish;
    private String isFinish;

    public String getChargeGold() {
        return chargeGold;
    }

    public void setChargeGold(String chargeGold) {
        this.chargeGold = chargeGold;
    }

    public String getHasFinish() {
        return hasFinish;
    }
    public void setHasFinish(String hasFinish) {
        this.hasFinish = hasFinish;
    }
    private String hasCollect;


    public String getHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(String hasCollect) {
        this.hasCollect = hasCollect;
    }
    private String remark; //备注
    private String resourceId;//资源id
    private String studyTme;//学习时间
    private String coursePartsId;   //大纲id


    /**
     * The matching setCourseId sits near the end of the class; together they form the courseId
     * bean property.
     */
    public String getCourseId() {
        return courseId;

    }

    /**
     * Numeric-looking fields such as spotNum, score, likeNumber, commentsCount and learnCount are
     * Strings, so a score of "4.5" must go through Double.parseDouble before comparing or summing,
     * and parsing throws NumberFormatException on null or non-numeric text.
     */
    private String id;
    private String classCode;
    private String type;
    private String classifyId;
    private String title;
    private String isOrder;
    private String courseSummary;
    private String learningGoal;
    private String recommendGroups;
    private String thumbnail;
    private String spotNum;
    private String score;
    private String likeNumber;
    private String badNumber;
    private String createPLayerId;
    private String createPLayerName;
    /**
     * createDate is plain text; no date parsing or validation happens in this class.
     */
    private String createDate;
    private String gmServiceAreaId;
    private String isRecommend;
    private String commentsCount;
    private String learnCount;
    private String classifyName;
    /**
     * jpushEnable, isRecommend and isOrder are Strings rather than booleans, so a flag check
     * compares text with equals, and calling equals on the constant side returns false instead of
     * throwing while the field is still null.
     */
    private String jpushEnable;
    private String toolsId;


    public String getToolsId() {
        return toolsId;
    }

    public void setToolsId(String toolsId) {
        this.toolsId = toolsId;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }


    private  String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsOrder() {
        return isOrder;
    }

    public void setIsOrder(String isOrder) {
        this.isOrder = isOrder;
    }

    public String getCourseSummary() {
        return courseSummary;
    }

    public void setCourseSummary(String courseSummary) {
        this.courseSummary = courseSummary;
    }

    public String getLearningGoal() {
        return learningGoal;
    }

    public void setLearningGoal(String learningGoal) {
        this.learningGoal = learningGoal;
    }

    public String getRecommendGroups() {
        return recommendGroups;
    }

    public void setRecommendGroups(String recommendGroups) {
        this.recommendGroups = recommendGroups;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSpotNum() {
        return spotNum;
    }

    public void setSpotNum(String spotNum) {
        this.spotNum = spotNum;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getLikeNumber() {
        return likeNumber;
    }

    public void setLikeNumber(String likeNumber) {
        this.likeNumber = likeNumber;
    }

    public String getBadNumber() {
        return badNumber;
    }

    public void setBadNumber(String badNumber) {
        this.badNumber = badNumber;
    }

    public String getCreatePLayerId() {
        return createPLayerId;
    }

    public void setCreatePLayerId(String createPLayerId) {
        this.createPLayerId = createPLayerId;
    }

    public String getCreatePLayerName() {
        return createPLayerName;
    }

    public void setCreatePLayerName(String createPLayerName) {
        this.createPLayerName = createPLayerName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getGmServiceAreaId() {
        return gmServiceAreaId;
    }

    public void setGmServiceAreaId(String gmServiceAreaId) {
        this.gmServiceAreaId = gmServiceAreaId;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(String commentsCount) {
        this.commentsCount = commentsCount;
    }

    public String getLearnCount() {
        return learnCount;
    }

    public void setLearnCount(String learnCount) {
        this.learnCount = learnCount;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getJpushEnable() {
        return jpushEnable;
    }

    public void setJpushEnable(String jpushEnable) {
        this.jpushEnable = jpushEnable;
    }
    /**
     * The list is stored and returned by reference with no copy, so adding to the list returned by
     * getCoursesectionList changes this bean's contents; it is null until set, so check before
     * iterating.
     */
    private List<CoursesectionListBean> coursesectionList;

    public List<CoursesectionListBean> getCoursesectionList() {
        return coursesectionList;
    }

    public void setCoursesectionList(List<CoursesectionListBean> coursesectionList) {
        this.coursesectionList = coursesectionList;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoursePartsId() {
        return coursePartsId;
    }

    public void setCoursePartsId(String coursePartsId) {
        this.coursePartsId = coursePartsId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The bean property exposed by this pair is studyTme, spelled exactly as the field is, so
     * anything matching properties by name must use that spelling.
     */
    public String getStudyTme() {
        return studyTme;
    }

    public void setStudyTme(String studyTme) {
        this.studyTme = studyTme;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
}
