/*
 * Data holder for one check-in point: its id and address, longitude, latitude and scopeRadius, the
 * begin and end of the signing window, signDate, signInDate and signOutDate, and a remark. All
 * eleven fields are Strings that are null until set.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 考勤打卡
 */
public class PunchClockBean implements Serializable {
    private String id;
    private String address;
    /**
     * Coordinates are text, so any distance check against scopeRadius must parse all three first,
     * and a null or non-numeric value makes that parse fail.
     */
    private String longitude;
    private String latitude;
    private String scopeRadius;
    /**
     * The window and the three sign dates are unparsed Strings, so comparing a sign time with
     * beginSignDate and endSignDate happens outside this class.
     */
    private String beginSignDate;
    private String endSignDate;
    private String signDate;
    private String signInDate;
    private String signOutDate;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getScopeRadius() {
        return scopeRadius;
    }

    public void setScopeRadius(String scopeRadius) {
        this.scopeRadius = scopeRadius;
    }

    public String getBeginSignDate() {
        return beginSignDate;
    }

    public void setBeginSignDate(String beginSignDate) {
        this.beginSignDate = beginSignDate;
    }

    public String getEndSignDate() {
        return endSignDate;
    }

    public void setEndSignDate(String endSignDate) {
        this.endSignDate = endSignDate;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getSignInDate() {
        return signInDate;
    }

    public void setSignInDate(String signInDate) {
        this.signInDate = signInDate;
    }

    public String getSignOutDate() {
        return signOutDate;
    }

    public void setSignOutDate(String signOutDate) {
        this.signOutDate = signOutDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
