/*
 * Holds two Strings that are null until set: isFriend, a flag kept as text rather than a boolean,
 * and huanxinId, which is passed through unchanged.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 用户信息
 */
public class ExportDetailBean implements Serializable {
    private String isFriend;
    private String huanxinId;

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public String getHuanxinId() {
        return huanxinId;
    }

    public void setHuanxinId(String huanxinId) {
        this.huanxinId = huanxinId;
    }
}
