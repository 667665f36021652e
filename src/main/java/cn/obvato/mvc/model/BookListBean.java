/*
 * Holds one audiobook list entry (id, title, desc, image URL) as plain strings with getters and
 * setters. Every value is stored and returned unchanged.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 有声书列表项
 */
public class BookListBean implements Serializable {
    private String id;
    private String title;
    private String desc;
    private String imgUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
