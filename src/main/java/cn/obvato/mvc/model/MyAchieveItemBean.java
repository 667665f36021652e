/*
 * Holds one achievement item as String fields with getters and fluent setters, each setter
 * returning the same bean so a record can be filled in one chained expression. Fields are spread
 * between the accessors, yet each has exactly one getter and one setter. With no declared
 * serialVersionUID, changing the fields alters the derived stream version and breaks reading older
 * serialized copies.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyAchieveItemBean implements Serializable {
    /**
     * type1, type2 and type3 are independent fields with their own accessor pairs; none is derived
     * from another.
     */
    private String type1;
    private String type2;
    private String insId;
    private String icon;

    public String getIsCan() {
        return isCan;
    }

    public MyAchieveItemBean setIsCan(String isCan) {
        this.isCan = isCan;
        return this;
    }

    public String getIcon() {
        return icon;
    }

    public MyAchieveItemBean setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    private String isCan;

    public String getInsId() {
        return insId;
    }

    public MyAchieveItemBean setInsId(String insId) {
        this.insId = insId;
        return this;
    }

    public String getType1() {
        return type1;
    }

    public MyAchieveItemBean setType1(String type1) {
        this.type1 = type1;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public MyAchieveItemBean setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getReceiverDate() {
        return receiverDate;
    }

    public MyAchieveItemBean setReceiverDate(String receiverDate) {
        this.receiverDate = receiverDate;
        return this;
    }

    public String getName() {
        return name;
    }

    public MyAchieveItemBean setName(String name) {
        this.name = name;
        return this;
    }

    private String description;
    private String receiverDate;
    private String name;
    private String type3;

    public String getType3() {
        return type3;
    }

    public MyAchieveItemBean setType3(String type3) {
        this.type3 = type3;
        return this;
    }

    public String getType2() {
        return type2;
    }

    public MyAchieveItemBean setType2(String type2) {
        this.type2 = type2;
        return this;
    }

    /**
     * isGet and isCan are Strings, so testing one means comparing text with equals; calling equals
     * on the expected constant gives false rather than a NullPointerException while the field is
     * still null.
     */
    private String isGet;

    public String getIsGet() {
        return isGet;
    }

    public MyAchieveItemBean setIsGet(String isGet) {
        this.isGet = isGet;
        return this;
    }
}
