/*
 * Holds one plan entry as strings, each with a getter and a setter that returns this;
 * ReadBookDetailBean keeps a list of these.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class ReadBookPlanBean implements Serializable {

    private String id;
    private String name;     // 阅读计划名称
    private String planDate;     // 阅读日期
    private String groupId;     // 群组id
    /**
     * Kept as text rather than a boolean or enum, so checks compare strings, and null means it was
     * never set.
     */
    private String joinHuanxinGroupStatus;     // 加入群组状态
    /**
     * Spelled dataStatus here but dateStatus in ReadBookDetailBean, so any name-based mapping must
     * use each class's own spelling.
     */
    private String dataStatus;

    public String getDataStatus() {
        return dataStatus;
    }

    public ReadBookPlanBean setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
        return this;
    }

    public String getJoinHuanxinGroupStatus() {
        return joinHuanxinGroupStatus;
    }

    public ReadBookPlanBean setJoinHuanxinGroupStatus(String joinHuanxinGroupStatus) {
        this.joinHuanxinGroupStatus = joinHuanxinGroupStatus;
        return this;
    }

    public String getId() {
        return id;
    }

    public ReadBookPlanBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getGroupId() {
        return groupId;
    }

    public ReadBookPlanBean setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public String getPlanDate() {
        return planDate;
    }

    public ReadBookPlanBean setPlanDate(String planDate) {
        this.planDate = planDate;
        return this;
    }

    public String getName() {
        return name;
    }

    public ReadBookPlanBean setName(String name) {
        this.name = name;
        return this;
    }
}
