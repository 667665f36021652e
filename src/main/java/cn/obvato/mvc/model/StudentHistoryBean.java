/*
 * One history entry holding startDate as unparsed text and content, both null until set, so
 * ordering entries by date needs parsing by the caller.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 学习历史
 */
public class StudentHistoryBean implements Serializable {
    private String startDate;
    private String content;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
