/*
 * Carries a single record line as String fields. Each setter stores its argument unchanged and
 * returns the same instance, so an entry can be built in one chained expression. Unset fields stay
 * null.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

//  支出收入流水
public class MyRichListBean implements Serializable {

    private String id;
    /**
     * The date is split into year and monthDay, with curDate stored as well. Nothing here keeps
     * these fields consistent, so code that builds an entry has to fill them in to match.
     */
    private String year;
    private String monthDay;
    private String compId;
    private String accNum;
    private String type;
    private String eventType;
    private String eventContent;
    /**
     * amount is stored as text, so summing entries means parsing each value. A null amount stays
     * null; it is not read as zero.
     */
    private String amount;
    private String curDate;



    public String getCurDate() {
        return curDate;
    }

    public MyRichListBean setCurDate(String curDate) {
        this.curDate = curDate;
        return this;
    }

    public String getAmount() {
        return amount;
    }

    public MyRichListBean setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public String getId() {
        return id;
    }

    public MyRichListBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getCompId() {
        return compId;
    }

    public MyRichListBean setCompId(String compId) {
        this.compId = compId;
        return this;
    }

    public String getMonthDay() {
        return monthDay;
    }

    public MyRichListBean setMonthDay(String monthDay) {
        this.monthDay = monthDay;
        return this;
    }

    public String getAccNum() {
        return accNum;
    }

    public MyRichListBean setAccNum(String accNum) {
        this.accNum = accNum;
        return this;
    }

    public String getEventContent() {
        return eventContent;
    }

    public MyRichListBean setEventContent(String eventContent) {
        this.eventContent = eventContent;
        return this;
    }

    public String getYear() {
        return year;
    }

    public MyRichListBean setYear(String year) {
        this.year = year;
        return this;
    }

    public String getEventType() {
        return eventType;
    }

    public MyRichListBean setEventType(String eventType) {
        this.eventType = eventType;
        return this;
    }

    public String getType() {
        return type;
    }

    public MyRichListBean setType(String type) {
        this.type = type;
        return this;
    }
}
