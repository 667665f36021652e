/*
 * Bundles one group with its members, linking this bean to MyTeacherMemberBean through a list.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

// 小组信息Bean
public class MyTeacherGroupBean implements Serializable {
    private String groupId; //小组id
    private String groupName; //小组名字
    private String avgCredit;
    /**
     * setMembers stores the list reference it is given, and getMembers returns that same
     * reference, so changes made through either side show up in the bean. Serializing the bean
     * also writes this list, so the list implementation must be serializable.
     */
    private List<MyTeacherMemberBean> members;

    public String getGroupId() {
        return groupId;
    }

    public MyTeacherGroupBean setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public String getGroupName() {
        return groupName;
    }

    public MyTeacherGroupBean setGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    public List<MyTeacherMemberBean> getMembers() {
        return members;
    }

    public MyTeacherGroupBean setMembers(List<MyTeacherMemberBean> members) {
        this.members = members;
        return this;
    }

    public String getAvgCredit() {
        return avgCredit;
    }

    public MyTeacherGroupBean setAvgCredit(String avgCredit) {
        this.avgCredit = avgCredit;
        return this;
    }
}
