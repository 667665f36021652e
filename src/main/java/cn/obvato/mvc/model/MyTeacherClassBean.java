/*
 * Carries one class record as a flat bean. Every field except isdel is a String, and every setter
 * stores its argument unchanged and returns the same instance for chaining. Counts, budgets and
 * times are therefore text that callers must parse themselves. No setter checks one field against
 * another.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

// 老师版班级信息
public class MyTeacherClassBean implements Serializable {
    private String id;                     // 班级id
    /**
     * maxNumbers and classNum are both text, and nothing links them. A class whose current count
     * exceeds its maximum is stored without any complaint.
     */
    private String maxNumbers;       // 最大学生个数
    /**
     * The three budgets are independent strings. A caller that adds or compares them must parse
     * each one and handle null.
     */
    private String budgetCrystal;
    private String budgetDiamond;    // 钻石预算
    private String budgetGold;          // 金币预算
    private String classNum;         // 现在的学生数量
    private String viewed;

    private String managerEmail;       //班长email
    private String managerName;       //班长
    /**
     * openningTime and closedTime are only strings. Nothing checks that one comes before the
     * other.
     */
    private String openningTime;        // 日期格式
    private String closedTime;         // 日期格式
    private String sceneId;
    private String status;
    private String groupCounts;

    /**
     * isdel is the only primitive field and starts at 0. A bean that never calls setIsdel reads 0
     * here, while an unset String field reads null.
     */
    private int isdel=0;

    public int getIsdel() {
        return isdel;
    }

    /**
     * Accepts any int. The class does not limit it to particular flag values.
     */
    public MyTeacherClassBean setIsdel(int isdel) {
        this.isdel = isdel;
        return this;
    }

    public String getBudgetDiamond() {
        return budgetDiamond;
    }

    public MyTeacherClassBean setBudgetDiamond(String budgetDiamond) {
        this.budgetDiamond = budgetDiamond;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public MyTeacherClassBean setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getSceneId() {
        return sceneId;
    }

    public MyTeacherClassBean setSceneId(String sceneId) {
        this.sceneId = sceneId;
        return this;
    }

    public String getManagerName() {
        return managerName;
    }

    public MyTeacherClassBean setManagerName(String managerName) {
        this.managerName = managerName;
        return this;
    }

    public String getBudgetCrystal() {
        return budgetCrystal;
    }

    public MyTeacherClassBean setBudgetCrystal(String budgetCrystal) {
        this.budgetCrystal = budgetCrystal;
        return this;
    }

    public String getViewed() {
        return viewed;
    }

    public MyTeacherClassBean setViewed(String viewed) {
        this.viewed = viewed;
        return this;
    }

    public String getClassNum() {
        return classNum;
    }

    public MyTeacherClassBean setClassNum(String classNum) {
        this.classNum = classNum;
        return this;
    }

    public String getId() {
        return id;
    }

    public MyTeacherClassBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getGroupCounts() {
        return groupCounts;
    }

    public MyTeacherClassBean setGroupCounts(String groupCounts) {
        this.groupCounts = groupCounts;
        return this;
    }

    public String getManagerEmail() {
        return managerEmail;
    }

    public MyTeacherClassBean setManagerEmail(String managerEmail) {
        this.managerEmail = managerEmail;
        return this;
    }

    public String getClosedTime() {
        return closedTime;
    }

    public MyTeacherClassBean setClosedTime(String closedTime) {
        this.closedTime = closedTime;
        return this;
    }

    public String getMaxNumbers() {
        return maxNumbers;
    }

    public MyTeacherClassBean setMaxNumbers(String maxNumbers) {
        this.maxNumbers = maxNumbers;
        return this;
    }

    public String getBudgetGold() {
        return budgetGold;
    }

    public MyTeacherClassBean setBudgetGold(String budgetGold) {
        this.budgetGold = budgetGold;
        return this;
    }

    public String getOpenningTime() {
        return openningTime;
    }

    public MyTeacherClassBean setOpenningTime(String openningTime) {
        this.openningTime = openningTime;
        return this;
    }
}
