/*
 * Pairs a question, held as questionJson text, with an answer and a nested
 * ExaminationaQueryAllItemBean in iteminfo, all null until set.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 错题
 */
public class ExaminationaQueryAllCTBean implements Serializable {
    private String questionJson;
    private String answer;
    /**
     * Serializing this bean also serializes iteminfo, so its type must be Serializable or writing
     * a non-null value throws.
     */
    private ExaminationaQueryAllItemBean iteminfo;

    public String getQuestionJson() {
        return questionJson;
    }

    public void setQuestionJson(String questionJson) {
        this.questionJson = questionJson;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public ExaminationaQueryAllItemBean getIteminfo() {
        return iteminfo;
    }

    public void setIteminfo(ExaminationaQueryAllItemBean iteminfo) {
        this.iteminfo = iteminfo;
    }
}
