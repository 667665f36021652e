/*
 * Data holder for one task: ids, code, names, remark, recordStatus, sceneType, and the reward both
 * as rewardJson text and as a list of RewardDescriptors. The two reward forms are independent
 * fields, and nothing here parses rewardJson into the list or keeps them in step. All Strings are
 * null until set, while the list starts empty.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的任务
 */
public class MyTaskBean implements Serializable {
    private String id;
    /**
     * id and taskId are separate fields, as are name and taskName, and the class does not relate
     * them.
     */
    private String taskId;
    private String code;
    private String name;
    private String taskName;
    private String remark;
    private String recordStatus;
    private String sceneType;
    private String rewardJson;
    /**
     * The list starts as an empty ArrayList, so getRewardDescriptors returns something iterable
     * without a null check, until setRewardDescriptors is given null.
     */
    private List<RewardDescriptors> rewardDescriptors = new ArrayList<RewardDescriptors>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
    }

    public String getSceneType() {
        return sceneType;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public String getRewardJson() {
        return rewardJson;
    }

    public void setRewardJson(String rewardJson) {
        this.rewardJson = rewardJson;
    }

    public List<RewardDescriptors> getRewardDescriptors() {
        return rewardDescriptors;
    }

    public void setRewardDescriptors(List<RewardDescriptors> rewardDescriptors) {
        // Stores the caller's list by reference, so later changes to that list show through this
        // bean, and the initial empty list is dropped.
        this.rewardDescriptors = rewardDescriptors;
    }

    /**
     * Static nested and Serializable, so it needs no outer MyTaskBean and the reward list
     * serializes with the task.
     */
    public static class RewardDescriptors implements Serializable {
        private String type;
        private String amount;
        /**
         * amount and amountMin are numbers kept as text, so callers must parse them and cope with
         * null.
         */
        private String amountMin;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAmountMin() {
            return amountMin;
        }

        public void setAmountMin(String amountMin) {
            this.amountMin = amountMin;
        }
    }
}
