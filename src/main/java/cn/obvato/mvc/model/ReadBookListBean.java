/*
 * Holds the summary fields of one reading entry as strings, with setters that return this so a
 * bean can be filled in one chained call.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * Shares title, content, thumbnail, endDate and enrollCount with ReadBookDetailBean, which has no
 * id field; the two are unrelated types, so moving values between them means setting each field by
 * hand.
 */
public class ReadBookListBean implements Serializable {

    private String id;            // id
    private String title;        // 标题
    private String content;        // 内容
    private String thumbnail;    // 阅读计划首页图片
    private String endDate;        // 结束时间
    private String enrollCount;        // 报名人数

    public String getContent() {
        return content;
    }

    public ReadBookListBean setContent(String content) {
        this.content = content;
        return this;
    }

    public String getId() {
        return id;
    }

    public ReadBookListBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ReadBookListBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public ReadBookListBean setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public String getEndDate() {
        return endDate;
    }

    public ReadBookListBean setEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

    public String getEnrollCount() {
        return enrollCount;
    }

    public ReadBookListBean setEnrollCount(String enrollCount) {
        this.enrollCount = enrollCount;
        return this;
    }
}
