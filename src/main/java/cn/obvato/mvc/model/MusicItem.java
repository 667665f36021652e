/*
 * One audio entry holding id, title, arter, path and time as Strings, plus positionid as an int.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 音频播放项
 */
public class MusicItem implements Serializable {
    private String id;
    private String title;
    private String arter;
    private String path;
    /**
     * time is kept as text, so any duration arithmetic needs the caller to parse it first.
     */
    private String time;
    /**
     * This is the only primitive field, so it reads 0 rather than null until set, and an unset
     * value cannot be told apart from a real position 0.
     */
    private int positionid;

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

    public String getArter() {
        return arter;
    }

    public void setArter(String arter) {
        this.arter = arter;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getPositionid() {
        return positionid;
    }

    public void setPositionid(int positionid) {
        this.positionid = positionid;
    }
}
