/*
 * Holds one option as content and resultInfo Strings. OptsBean extends it unchanged, so both types
 * carry the same two fields.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 选择题选项
 */
public class ExaminationaXuanZheTXBean implements Serializable {
    private String content;
    private String resultInfo;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }
}
