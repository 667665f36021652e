package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 我的学习记录
 */
public class MyStudentRecordBean implements Serializable {
    private String id;
    private String name;
    private String type;
    private String title;
    private String icon;
    private String customIcon;
    private String glearnTagNames;
    private String classifyName;
    private String thumbnail;
    private String chargeGold;
    private String sceneType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCustomIcon() {
        return customIcon;
    }

    public void setCustomIcon(String customIcon) {
        this.customIcon = customIcon;
    }

    public String getGlearnTagNames() {
        return glearnTagNames;
    }

    public void setGlearnTagNames(String glearnTagNames) {
        this.glearnTagNames = glearnTagNames;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getChargeGold() {
        return chargeGold;
    }

    public void setChargeGold(String chargeGold) {
        this.chargeGold = chargeGold;
    }

    public String getSceneType() {
        return sceneType;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }
}
