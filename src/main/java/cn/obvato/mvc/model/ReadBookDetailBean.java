/*
 * Holds the detail of one reading item: text fields, status strings and a list of ReadBookPlanBean
 * entries, each with a getter and a setter that returns this. The bean does no work of its own;
 * callers fill it, often in one chain, and then read the fields back. Statuses and counts are
 * strings, and any field never set is null, planList included.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

public class ReadBookDetailBean implements Serializable {
    private String content;     // 概要
    /**
     * Stored as text; parse it before doing any arithmetic.
     */
    private String  enrollCount;     // 报名人数
    private String endDate;     // 结束时间
    private String hasCollect;     // 是否已收藏
    private String collectId;     // 收藏id
    private String title;     // 书目
    private String thumbnail;     // 书册图片
    /**
     * Null until setPlanList is called; a null list and an empty list are different states, and
     * code that iterates must handle both.
     */
    private List<ReadBookPlanBean> planList;

    /**
     * enrollStatus and dateStatus are plain strings; no set of allowed values is enforced here.
     */
    private String enrollStatus;
    private String dateStatus;

    private String startDate;

    public String getStartDate() {
        return startDate;
    }

    public ReadBookDetailBean setStartDate(String startDate) {
        this.startDate = startDate;
        return this;
    }

    public String getDateStatus() {
        return dateStatus;
    }

    public ReadBookDetailBean setDateStatus(String dateStatus) {
        this.dateStatus = dateStatus;
        return this;
    }

    public String getEnrollStatus() {
        return enrollStatus;
    }

    public ReadBookDetailBean setEnrollStatus(String enrollStatus) {
        this.enrollStatus = enrollStatus;
        return this;
    }

    public String getContent() {
        return content;
    }

    public ReadBookDetailBean setContent(String content) {
        this.content = content;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ReadBookDetailBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public ReadBookDetailBean setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean.
     */
    public List<ReadBookPlanBean> getPlanList() {
        return planList;
    }

    /**
     * Keeps the caller's list reference as is, so later changes the caller makes to that list show
     * through getPlanList().
     */
    public ReadBookDetailBean setPlanList(List<ReadBookPlanBean> planList) {
        this.planList = planList;
        return this;
    }

    public String getCollectId() {
        return collectId;
    }

    public ReadBookDetailBean setCollectId(String collectId) {
        this.collectId = collectId;
        return this;
    }

    public String getEndDate() {
        return endDate;
    }

    public ReadBookDetailBean setEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

    public String getHasCollect() {
        return hasCollect;
    }

    public ReadBookDetailBean setHasCollect(String hasCollect) {
        this.hasCollect = hasCollect;
        return this;
    }

    public String getEnrollCount() {
        return enrollCount;
    }

    public ReadBookDetailBean setEnrollCount(String enrollCount) {
        this.enrollCount = enrollCount;
        return this;
    }
}
