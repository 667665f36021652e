/*
 * Holds one project search hit as thirteen string fields and one list, each with a getter and a
 * setter that stores the argument unchecked and returns this for chaining. Unlike the article,
 * book and course beans, DEFAULTSEARCH here is a List<String>, and there is no title field. Every
 * field starts null.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID, so changing the fields or non-private methods
 * alters the computed stream version and breaks reading instances serialized earlier.
 */
public class MainSearchProjectBean implements Serializable {
    private String icon;
    private String sceneType;
    private String id;
    /**
     * glearnTagNames is one string, not a list, so splitting it into separate tags is left to the
     * caller.
     */
    private String glearnTagNames;
    private String flag;
    private String remark;
    private String name;
    private List<String> DEFAULTSEARCH;
    private String scriptName;
    private String areaId;
    /**
     * icon and customIcon are independent fields; nothing here chooses between them or falls back
     * from one to the other.
     */
    private String customIcon;
    private String type;
    private String _version_;
    private String createDate;

    public String getIcon() {
        return icon;
    }

    public MainSearchProjectBean setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public String getSceneType() {
        return sceneType;
    }

    public MainSearchProjectBean setSceneType(String sceneType) {
        this.sceneType = sceneType;
        return this;
    }

    public String getId() {
        return id;
    }

    public MainSearchProjectBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getGlearnTagNames() {
        return glearnTagNames;
    }

    public MainSearchProjectBean setGlearnTagNames(String glearnTagNames) {
        this.glearnTagNames = glearnTagNames;
        return this;
    }

    public String getFlag() {
        return flag;
    }

    public MainSearchProjectBean setFlag(String flag) {
        this.flag = flag;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public MainSearchProjectBean setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public String getName() {
        return name;
    }

    public MainSearchProjectBean setName(String name) {
        this.name = name;
        return this;
    }

    public List<String> getDEFAULTSEARCH() {
        return DEFAULTSEARCH;
    }

    /**
     * Keeps the list reference passed in without copying, and getDEFAULTSEARCH returns that same
     * reference, so a caller adding to the returned list changes this bean.
     */
    public MainSearchProjectBean setDEFAULTSEARCH(List<String> DEFAULTSEARCH) {
        this.DEFAULTSEARCH = DEFAULTSEARCH;
        return this;
    }

    public String getScriptName() {
        return scriptName;
    }

    public MainSearchProjectBean setScriptName(String scriptName) {
        this.scriptName = scriptName;
        return this;
    }

    public String getAreaId() {
        return areaId;
    }

    public MainSearchProjectBean setAreaId(String areaId) {
        this.areaId = areaId;
        return this;
    }

    public String getCustomIcon() {
        return customIcon;
    }

    public MainSearchProjectBean setCustomIcon(String customIcon) {
        this.customIcon = customIcon;
        return this;
    }

    public String getType() {
        return type;
    }

    public MainSearchProjectBean setType(String type) {
        this.type = type;
        return this;
    }

    public String getCreateDate() {
        return createDate;
    }

    public MainSearchProjectBean setCreateDate(String createDate) {
        this.createDate = createDate;
        return this;
    }

    public String get_version_() {
        return _version_;
    }

    public MainSearchProjectBean set_version_(String _version_) {
        this._version_ = _version_;
        return this;
    }
}
