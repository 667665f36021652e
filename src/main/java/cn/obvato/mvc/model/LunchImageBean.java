/*
 * One carousel item made of activityName, activityLogo, accessUrl and createDate, four Strings
 * that are null until set and returned as stored.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 首页轮播图
 */
public class LunchImageBean implements Serializable {
    private String activityName;
    /**
     * activityLogo and accessUrl are stored as given, and nothing here checks that they are well
     * formed.
     */
    private String activityLogo;
    private String accessUrl;
    /**
     * createDate is unparsed text, so ordering items by it is left to the caller.
     */
    private String createDate;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityLogo() {
        return activityLogo;
    }

    public void setActivityLogo(String activityLogo) {
        this.activityLogo = activityLogo;
    }

    public String getAccessUrl() {
        return accessUrl;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
