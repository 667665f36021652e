/*
 * Holds the about-us contact details as five strings with plain getters and setters. Being
 * Serializable, it can travel in an Intent extra or a Bundle.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 关于我们
 */
public class AboutmeBean implements Serializable {
    private String weChatAccounts;
    private String phone;
    private String email;
    private String website;
    /**
     * Every field starts null and is returned exactly as stored. Nothing is validated or formatted
     * here.
     */
    private String thumbnail;

    public String getWeChatAccounts() {
        return weChatAccounts;
    }

    public void setWeChatAccounts(String weChatAccounts) {
        this.weChatAccounts = weChatAccounts;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
