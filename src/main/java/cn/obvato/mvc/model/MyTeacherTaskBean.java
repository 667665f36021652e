/*
 * Pairs a task's id and name with a credit value, all as Strings, with setters that return the
 * instance for chaining.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyTeacherTaskBean implements Serializable {
    private String taskId;	// 任务ID
    private String taskName;	// 任务名称
    /**
     * credit is unparsed text. An unset value stays null; it is not read as zero.
     */
    private String credit;

    public String getTaskId() {
        return taskId;
    }

    public MyTeacherTaskBean setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public String getCredit() {
        return credit;
    }

    public MyTeacherTaskBean setCredit(String credit) {
        this.credit = credit;
        return this;
    }

    public String getTaskName() {
        return taskName;
    }

    public MyTeacherTaskBean setTaskName(String taskName) {
        this.taskName = taskName;
        return this;
    }
}
