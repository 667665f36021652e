/*
 * One project entry holding id, name, customIcon, sceneType and glearnTagNames, all Strings that
 * are null until set and returned as stored.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 学习项目
 */
public class MainPageProjectBean implements Serializable {
    private String id;
    private String name;
    private String customIcon;
    /**
     * sceneType is a code held as text, and MyTaskBean and MyStudentRecordAllBean carry a field
     * with the same name.
     */
    private String sceneType;
    /**
     * glearnTagNames is kept as a single String, so any splitting into separate tags is left to
     * the caller.
     */
    private String glearnTagNames;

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

    public String getCustomIcon() {
        return customIcon;
    }

    public void setCustomIcon(String customIcon) {
        this.customIcon = customIcon;
    }

    public String getSceneType() {
        return sceneType;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public String getGlearnTagNames() {
        return glearnTagNames;
    }

    public void setGlearnTagNames(String glearnTagNames) {
        this.glearnTagNames = glearnTagNames;
    }
}
