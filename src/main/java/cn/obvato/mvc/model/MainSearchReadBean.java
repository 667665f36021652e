/*
 * Holds one search hit as eleven string fields, among them startDate, endDate, enrollCount and
 * collectNum, plus a list-valued DEFAULTSEARCH. Each field has a getter and a setter that stores
 * the value unchecked and returns this for chaining. Every field stays null until set.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID, so the stream version is computed from the class
 * shape and any change to its fields or non-private methods stops older serialized instances from
 * loading.
 */
public class MainSearchReadBean implements Serializable {
    private String id;
    private String thumbnail;
    /**
     * startDate and endDate are independent strings, and nothing checks that the end follows the
     * start. Comparing them as text orders them correctly only when both use the same fixed-width
     * format.
     */
    private String endDate;
    private String title;
    private String startDate;
    private String collectNum;
    /**
     * content is a single String here, whereas the article bean holds content as a List<String>.
     */
    private String content;
    private String areaId;
    private String _version_;
    private String createDate;
    private String enrollCount;
    private List<String> DEFAULTSEARCH;

    public String getThumbnail() {
        return thumbnail;
    }

    public MainSearchReadBean setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public String getStartDate() {
        return startDate;
    }

    public MainSearchReadBean setStartDate(String startDate) {
        this.startDate = startDate;
        return this;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public MainSearchReadBean setCollectNum(String collectNum) {
        this.collectNum = collectNum;
        return this;
    }

    public String getContent() {
        return content;
    }

    public MainSearchReadBean setContent(String content) {
        this.content = content;
        return this;
    }

    public String getEndDate() {
        return endDate;
    }

    public MainSearchReadBean setEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

    public String getId() {
        return id;
    }

    public MainSearchReadBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getAreaId() {
        return areaId;
    }

    public MainSearchReadBean setAreaId(String areaId) {
        this.areaId = areaId;
        return this;
    }

    public String getCreateDate() {
        return createDate;
    }

    public MainSearchReadBean setCreateDate(String createDate) {
        this.createDate = createDate;
        return this;
    }

    public String getEnrollCount() {
        return enrollCount;
    }

    public MainSearchReadBean setEnrollCount(String enrollCount) {
        this.enrollCount = enrollCount;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public MainSearchReadBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public List<String> getDEFAULTSEARCH() {
        return DEFAULTSEARCH;
    }

    public MainSearchReadBean setDEFAULTSEARCH(List<String> DEFAULTSEARCH) {
        this.DEFAULTSEARCH = DEFAULTSEARCH;
        return this;
    }

    public String get_version_() {
        return _version_;
    }

    public MainSearchReadBean set_version_(String _version_) {
        this._version_ = _version_;
        return this;
    }
}
