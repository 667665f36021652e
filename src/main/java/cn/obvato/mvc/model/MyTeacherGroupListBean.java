/*
 * Describes one group row as String fields. Each field has a getter and a setter that stores the
 * value unchanged and returns the instance for chaining.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

// 小组列表
public class MyTeacherGroupListBean implements Serializable {
    private String id; //小组id
    /**
     * The manager is held as three separate strings (id, name and email), and nothing keeps them
     * in step.
     */
    private String managerId;
    private String managerName;
    private String managerEmail;
    /**
     * maxMembers and memberCount are both text. Checking that memberCount fits within maxMembers
     * is left to callers, which must parse both first.
     */
    private String maxMembers; //最大成员个数
    private String memberCount; //当前小组成员数量
    /**
     * avgCredit and allCredit are stored independently. The bean does not derive either one from
     * the other or from memberCount, so a caller that changes the total must also set the average.
     */
    private String avgCredit; //小组威望
    private String allCredit; //小组总评分
    private String name; //小组名字

    public String getId() {
        return id;
    }

    public MyTeacherGroupListBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getManagerEmail() {
        return managerEmail;
    }

    public MyTeacherGroupListBean setManagerEmail(String managerEmail) {
        this.managerEmail = managerEmail;
        return this;
    }

    public String getAllCredit() {
        return allCredit;
    }

    public MyTeacherGroupListBean setAllCredit(String allCredit) {
        this.allCredit = allCredit;
        return this;
    }

    public String getMaxMembers() {
        return maxMembers;
    }

    public MyTeacherGroupListBean setMaxMembers(String maxMembers) {
        this.maxMembers = maxMembers;
        return this;
    }

    public String getManagerName() {
        return managerName;
    }

    public MyTeacherGroupListBean setManagerName(String managerName) {
        this.managerName = managerName;
        return this;
    }

    public String getName() {
        return name;
    }

    public MyTeacherGroupListBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getManagerId() {
        return managerId;
    }

    public MyTeacherGroupListBean setManagerId(String managerId) {
        this.managerId = managerId;
        return this;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public MyTeacherGroupListBean setMemberCount(String memberCount) {
        this.memberCount = memberCount;
        return this;
    }

    public String getAvgCredit() {
        return avgCredit;
    }

    public MyTeacherGroupListBean setAvgCredit(String avgCredit) {
        this.avgCredit = avgCredit;
        return this;
    }
}
