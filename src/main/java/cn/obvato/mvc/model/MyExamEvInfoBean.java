/*
 * Holds evaluation details as text, lastTime, questionStr, totalQues and totalScore, plus one
 * nested EvaluationActivity record describing the activity itself: schedule, timing, pricing,
 * reward settings, status, teacher and tool fields. Every setter, on the outer bean and on the
 * inner record alike, returns its own object, so either can be filled in one chained expression,
 * and a chain on the inner record yields the inner record, not the outer bean. It declares no
 * serialVersionUID and carries no logic, so values reach callers exactly as set, null where never
 * set.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyExamEvInfoBean implements Serializable {

    /**
     * Kept by reference and null until setEvaluationActivity runs, so
     * getEvaluationActivity().getTitle() throws NullPointerException on a bean whose activity was
     * never set.
     */
    private EvaluationActivity evaluationActivity;
    private String lastTime;
    /**
     * questionStr is held as one String; no parsing of its contents happens here.
     */
    private String questionStr;

    /**
     * totalQues and totalScore are Strings, so an average needs parsing first, e.g. a totalScore
     * of "90" and a totalQues of "10" give 90 / 10 = 9 after Integer.parseInt on both, while a "0"
     * count makes that integer division throw ArithmeticException.
     */
    private String totalQues;
    private String totalScore;

    public String getTotalQues() {
        return totalQues;
    }

    public MyExamEvInfoBean setTotalQues(String totalQues) {
        this.totalQues = totalQues;
        return this;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public MyExamEvInfoBean setTotalScore(String totalScore) {
        this.totalScore = totalScore;
        return this;
    }

    public MyExamEvInfoBean.EvaluationActivity getEvaluationActivity() {
        return evaluationActivity;
    }

    public MyExamEvInfoBean setEvaluationActivity(MyExamEvInfoBean.EvaluationActivity evaluationActivity) {
        this.evaluationActivity = evaluationActivity;
        return this;
    }



    public String getLastTime() {
        return lastTime;
    }

    public MyExamEvInfoBean setLastTime(String lastTime) {
        this.lastTime = lastTime;
        return this;
    }

    public String getQuestionStr() {
        return questionStr;
    }

    public MyExamEvInfoBean setQuestionStr(String questionStr) {
        this.questionStr = questionStr;
        return this;
    }

    /**
     * A non-static inner class: an instance needs an enclosing MyExamEvInfoBean, is built as
     * outer.new EvaluationActivity(), and keeps a hidden reference back to that outer bean, so
     * serializing an activity also writes the outer bean with it.
     */
    public class EvaluationActivity implements Serializable{

        private String id;
        private String type;
        private String title;
        /**
         * beginDate and endDate are plain text with no parsing or ordering check, so an endDate
         * earlier than beginDate is stored as given, and comparing them as Strings is
         * chronological only if both share one fixed-width format.
         */
        private String beginDate;
        private String endDate;
        /**
         * minutes and the person counts are text as well; turning a minutes value of "45" into
         * milliseconds means Long.parseLong("45") * 60000 = 2700000.
         */
        private String minutes;
        private String minPersonCount;
        /**
         * price, rewardPersonCount, rewardType, rewardAmount and rewardRemark are independent
         * fields; setting one never adjusts another, so keeping them consistent falls to whoever
         * fills the record.
         */
        private String price;
        private String rewardPersonCount;
        private String rewardType;
        private String rewardAmount;
        private String createDate;
        private String modifyDate;
        /**
         * status is an uninterpreted String; this class defines no set of allowed values.
         */
        private String status;
        private String remark;
        private String rewardRemark;
        private String serviceAreaId;
        private String teacherId;
        private String teacherName;
        private String evaluationType;
        private String otherType;
        private String viewResult;
        private String toolName;
        /**
         * toolIds is a single String, not a collection, so any splitting into separate ids happens
         * outside this class.
         */
        private String toolIds;
        private String toolType;

        public String getId() {
            return id;
        }

        /**
         * Returns the inner record, so a chain such as activity.setId(a).setTitle(b) keeps working
         * on the activity; to reach the outer bean afterwards, hold a separate reference to it.
         */
        public MyExamEvInfoBean.EvaluationActivity setId(String id) {
            this.id = id;
            return this;
        }

        public String getType() {
            return type;
        }

        public MyExamEvInfoBean.EvaluationActivity setType(String type) {
            this.type = type;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public MyExamEvInfoBean.EvaluationActivity setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public MyExamEvInfoBean.EvaluationActivity setBeginDate(String beginDate) {
            this.beginDate = beginDate;
            return this;
        }

        public String getEndDate() {
            return endDate;
        }

        public MyExamEvInfoBean.EvaluationActivity setEndDate(String endDate) {
            this.endDate = endDate;
            return this;
        }

        public String getMinutes() {
            return minutes;
        }

        public MyExamEvInfoBean.EvaluationActivity setMinutes(String minutes) {
            this.minutes = minutes;
            return this;
        }

        public String getMinPersonCount() {
            return minPersonCount;
        }

        public MyExamEvInfoBean.EvaluationActivity setMinPersonCount(String minPersonCount) {
            this.minPersonCount = minPersonCount;
            return this;
        }

        public String getPrice() {
            return price;
        }

        public MyExamEvInfoBean.EvaluationActivity setPrice(String price) {
            this.price = price;
            return this;
        }

        public String getRewardPersonCount() {
            return rewardPersonCount;
        }

        public MyExamEvInfoBean.EvaluationActivity setRewardPersonCount(String rewardPersonCount) {
            this.rewardPersonCount = rewardPersonCount;
            return this;
        }

        public String getRewardType() {
            return rewardType;
        }

        public MyExamEvInfoBean.EvaluationActivity setRewardType(String rewardType) {
            this.rewardType = rewardType;
            return this;
        }

        public String getRewardAmount() {
            return rewardAmount;
        }

        public MyExamEvInfoBean.EvaluationActivity setRewardAmount(String rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public String getCreateDate() {
            return createDate;
        }

        public MyExamEvInfoBean.EvaluationActivity setCreateDate(String createDate) {
            this.createDate = createDate;
            return this;
        }

        public String getModifyDate() {
            return modifyDate;
        }

        public MyExamEvInfoBean.EvaluationActivity setModifyDate(String modifyDate) {
            this.modifyDate = modifyDate;
            return this;
        }

        public String getStatus() {
            return status;
        }

        public MyExamEvInfoBean.EvaluationActivity setStatus(String status) {
            this.status = status;
            return this;
        }

        public String getRemark() {
            return remark;
        }

        public MyExamEvInfoBean.EvaluationActivity setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public String getRewardRemark() {
            return rewardRemark;
        }

        public MyExamEvInfoBean.EvaluationActivity setRewardRemark(String rewardRemark) {
            this.rewardRemark = rewardRemark;
            return this;
        }

        public String getServiceAreaId() {
            return serviceAreaId;
        }

        public MyExamEvInfoBean.EvaluationActivity setServiceAreaId(String serviceAreaId) {
            this.serviceAreaId = serviceAreaId;
            return this;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public MyExamEvInfoBean.EvaluationActivity setTeacherId(String teacherId) {
            this.teacherId = teacherId;
            return this;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public MyExamEvInfoBean.EvaluationActivity setTeacherName(String teacherName) {
            this.teacherName = teacherName;
            return this;
        }

        public String getEvaluationType() {
            return evaluationType;
        }

        public MyExamEvInfoBean.EvaluationActivity setEvaluationType(String evaluationType) {
            this.evaluationType = evaluationType;
            return this;
        }

        public String getOtherType() {
            return otherType;
        }

        public MyExamEvInfoBean.EvaluationActivity setOtherType(String otherType) {
            this.otherType = otherType;
            return this;
        }

        public String getViewResult() {
            return viewResult;
        }

        public MyExamEvInfoBean.EvaluationActivity setViewResult(String viewResult) {
            this.viewResult = viewResult;
            return this;
        }

        public String getToolName() {
            return toolName;
        }

        public MyExamEvInfoBean.EvaluationActivity setToolName(String toolName) {
            this.toolName = toolName;
            return this;
        }

        public String getToolIds() {
            return toolIds;
        }

        public MyExamEvInfoBean.EvaluationActivity setToolIds(String toolIds) {
            this.toolIds = toolIds;
            return this;
        }

        public String getToolType() {
            return toolType;
        }

        public MyExamEvInfoBean.EvaluationActivity setToolType(String toolType) {
            this.toolType = toolType;
            return this;
        }
    }
}
