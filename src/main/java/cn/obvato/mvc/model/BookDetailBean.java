/*
 * Holds an audiobook's detail as strings: its title, description, file URL and collection state.
 * It is Serializable so it can be passed between screens.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 有声书详情
 */
public class BookDetailBean implements Serializable {
    private String title;
    private String description;
    private String fileUrl;
    /**
     * Kept as a String rather than a boolean, so any test on it is a text comparison. collectId
     * sits beside it.
     */
    private String isCollect;
    private String collectId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }
}
