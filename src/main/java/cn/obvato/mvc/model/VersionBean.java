/*
 * Describes one app release: the app it targets, its version label, release notes, a download link
 * for each platform and whether the update is forced. Setters store values unchanged and return
 * this bean for chaining. No field is checked.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class VersionBean implements Serializable{
    private String id;
    private String name;
    /**
     * Only "1" and "2" are given meaning, and any other text passes through unchanged.
     */
    private String appType;//（1:客户端2:主持端）
    /**
     * Because this is text, compareTo orders it by characters: "1.10".compareTo("1.9") is negative
     * because '1' < '9', so a numeric version check has to split the parts and parse them.
     */
    private String versionNum;
    private String publishDate;
    private String content;
    /**
     * apkUrl holds the Android package link and ipaUrl the iOS one, and either can be null if that
     * platform was never set.
     */
    private String apkUrl;
    private String ipaUrl;
    /**
     * "1" forces the update and "0" leaves it optional, while a null value matches neither code.
     */
    private String mandatoryUpdate;//（0:否，1:是）
    private String createDate;

    private String modifyDate;
    public String getId() {
        return id;
    }
    public VersionBean setId(String id) {
        this.id = id;
        return this;
    }
    public String getName() {
        return name;
    }
    public VersionBean setName(String name) {
        this.name = name;
        return this;
    }
    public String getAppType() {
        return appType;
    }
    public VersionBean setAppType(String appType) {
        this.appType = appType;
        return this;
    }
    public String getVersionNum() {
        return versionNum;
    }
    public VersionBean setVersionNum(String versionNum) {
        this.versionNum = versionNum;
        return this;
    }
    public String getPublishDate() {
        return publishDate;
    }
    public VersionBean setPublishDate(String publishDate) {
        this.publishDate = publishDate;
        return this;
    }
    public String getContent() {
        return content;
    }
    public VersionBean setContent(String content) {
        this.content = content;
        return this;
    }
    public String getApkUrl() {
        return apkUrl;
    }
    public VersionBean setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }
    public String getIpaUrl() {
        return ipaUrl;
    }
    public VersionBean setIpaUrl(String ipaUrl) {
        this.ipaUrl = ipaUrl;
        return this;
    }
    public String getMandatoryUpdate() {
        return mandatoryUpdate;
    }
    public VersionBean setMandatoryUpdate(String mandatoryUpdate) {
        this.mandatoryUpdate = mandatoryUpdate;
        return this;
    }
    public String getCreateDate() {
        return createDate;
    }
    public VersionBean setCreateDate(String createDate) {
        this.createDate = createDate;
        return this;
    }
    public String getModifyDate() {
        return modifyDate;
    }
    public VersionBean setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
        return this;
    }

}
