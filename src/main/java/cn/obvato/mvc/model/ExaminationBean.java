/*
 * Data holder for one exam: its id and name, the begainDate to endDate window, participants,
 * status, completePercent and resultNum. All eight fields are Strings, null until set, and are
 * returned as stored.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 考试列表项
 */
public class ExaminationBean implements Serializable {
    private String evaluationId;
    private String evaluationName;
    /**
     * The dates are held as text, so comparing begainDate with endDate or with the current time
     * means parsing them outside this class.
     */
    private String begainDate;
    private String endDate;
    private String participants;
    private String status;
    /**
     * completePercent, participants and resultNum are numbers kept as text, so callers must parse
     * them and handle null.
     */
    private String completePercent;
    private String resultNum;

    public String getEvaluationId() {
        return evaluationId;
    }

    public void setEvaluationId(String evaluationId) {
        this.evaluationId = evaluationId;
    }

    public String getEvaluationName() {
        return evaluationName;
    }

    public void setEvaluationName(String evaluationName) {
        this.evaluationName = evaluationName;
    }

    public String getBegainDate() {
        return begainDate;
    }

    public void setBegainDate(String begainDate) {
        this.begainDate = begainDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getParticipants() {
        return participants;
    }

    public void setParticipants(String participants) {
        this.participants = participants;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCompletePercent() {
        return completePercent;
    }

    public void setCompletePercent(String completePercent) {
        this.completePercent = completePercent;
    }

    public String getResultNum() {
        return resultNum;
    }

    public void setResultNum(String resultNum) {
        this.resultNum = resultNum;
    }
}
