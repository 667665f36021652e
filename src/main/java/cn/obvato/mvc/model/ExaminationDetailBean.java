/*
 * Data holder for an exam's detail: title and remark, the question and paper payloads, a result
 * and its status, the exam status and endTime, and a nested EvaluationActivity. The nested class
 * is its own Serializable holder for the activity's title, remark and date window, so the bean and
 * its activity serialize together. Every String here is null until set, and no field is parsed or
 * checked.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 考试详情
 */
public class ExaminationDetailBean implements Serializable {
    private String title;
    private String remark;
    /**
     * questionStr, paperData and resultJson are stored as unparsed Strings, and any decoding
     * happens in the caller.
     */
    private String questionStr;
    private String paperData;
    private String resultJson;
    /**
     * resultStatus and status are separate fields, and nothing here keeps them consistent.
     */
    private String resultStatus;
    private String status;
    private String endTime;
    /**
     * This stays null until setEvaluationActivity runs, so callers reading its fields must check
     * for null first.
     */
    private EvaluationActivity evaluationActivity;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getQuestionStr() {
        return questionStr;
    }

    public void setQuestionStr(String questionStr) {
        this.questionStr = questionStr;
    }

    public String getPaperData() {
        return paperData;
    }

    public void setPaperData(String paperData) {
        this.paperData = paperData;
    }

    public String getResultJson() {
        return resultJson;
    }

    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public EvaluationActivity getEvaluationActivity() {
        return evaluationActivity;
    }

    public void setEvaluationActivity(EvaluationActivity evaluationActivity) {
        this.evaluationActivity = evaluationActivity;
    }

    /**
     * Because it is static, it can be created without an outer ExaminationDetailBean, and its
     * title and remark are distinct from the outer ones.
     */
    public static class EvaluationActivity implements Serializable {
        private String title;
        private String remark;
        /**
         * beginDate and endDate are text, so they can be compared only after parsing.
         */
        private String beginDate;
        private String endDate;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }
    }
}
