/*
 * Holds one section of an audiobook: its own id, title, description, times, file URL, status and
 * seek, plus three books_ fields that carry the parent book's id, title and image. All values are
 * strings, stored and returned without checks.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 有声书章节
 */
public class BookSectionListBean implements Serializable {
    private String id;
    private String title;
    private String description;
    /**
     * times and seek are strings, so any caller that needs them as numbers has to parse them, and
     * a non-numeric value would fail there, not here.
     */
    private String times;
    private String ossFileUrl;
    private String status;
    private String seek;
    /**
     * These three fields repeat the parent book's data on every section, so a section bean carries
     * it without a separate book bean.
     */
    private String books_Id;
    private String books_title;
    private String books_ImgUrl;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getOssFileUrl() {
        return ossFileUrl;
    }

    public void setOssFileUrl(String ossFileUrl) {
        this.ossFileUrl = ossFileUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSeek() {
        return seek;
    }

    public void setSeek(String seek) {
        this.seek = seek;
    }

    public String getBooks_Id() {
        return books_Id;
    }

    public void setBooks_Id(String books_Id) {
        this.books_Id = books_Id;
    }

    public String getBooks_title() {
        return books_title;
    }

    public void setBooks_title(String books_title) {
        this.books_title = books_title;
    }

    public String getBooks_ImgUrl() {
        return books_ImgUrl;
    }

    public void setBooks_ImgUrl(String books_ImgUrl) {
        this.books_ImgUrl = books_ImgUrl;
    }
}
