/*
 * Data holder for one chapter entry: its id, name, title, type and url, plus progress in isFinish
 * and seek. All seven fields are Strings that are null until set.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 微课课程章节
 */
public class CoursesectionListBean implements Serializable {
    private String id;
    private String name;
    private String title;
    private String type;
    private String url;
    /**
     * isFinish is a flag kept as text rather than a boolean, so its values come from whoever fills
     * the bean.
     */
    private String isFinish;
    /**
     * seek is also text, so any numeric use needs the caller to parse it and cope with null.
     */
    private String seek;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public String getSeek() {
        return seek;
    }

    public void setSeek(String seek) {
        this.seek = seek;
    }
}
