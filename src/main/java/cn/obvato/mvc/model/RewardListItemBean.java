/*
 * Holds one reward task record: the publishing, receiving and arbitrating players, their names,
 * dates, counts, a status and a list of nested rewardList entries. Every value is a string and
 * every setter returns this, so the bean can be filled in one chain. No field is derived from
 * another, and none is validated. The nested rewardList is a non-static inner class, so each entry
 * is created through a RewardListItemBean and keeps a reference to it.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with a JVM-computed version, so changing the set or types of fields makes objects
 * written before the change unreadable.
 */
public class RewardListItemBean implements Serializable {

    private String id;
    private String remark;
    private String name;// 名称
    private String require;// 要求
    /**
     * Amounts such as this one and gratuityAmount are text; parse them before arithmetic, since
     * "100.50" and "100.5" compare unequal as strings.
     */
    private String guaranteeGold;// 保证金额
    /**
     * The recieve spelling is used here, in recieveNickName, recievePlayerId, recievePlayerName
     * and in their accessors, so name-based mapping must match it exactly.
     */
    private String recieveDate;// 悬赏领取时间
    private String type;
    private String commentCount;// 评论数
    /**
     * Spelled pariseCount, and complateDate below is spelled the same way in its accessors;
     * external names must match these spellings.
     */
    private String pariseCount;// 赞数量
    private String publishDate;
    /**
     * publishNickName and publishPlayerName are separate fields with no link between them, so one
     * can be set while the other stays null.
     */
    private String publishNickName;
    private String recieveNickName;
    private String hasPraise;// 是否已点赞
    private String complateDate;// 完成时间
    private String publishPlayerId;// 发表人
    private String publishPlayerName;// 发表人名称
    private String recievePlayerId;// 领取人
    private String arbitratorId;// 裁决人id
    private String arbitratorName;// 裁决人名称
    private String arbitrateDate;// 裁决时间
    private String areaId;//所属地区
    private String recievePlayerName;//领取人 姓名
    /**
     * Plain text with no enforced order between values, so any status can be set at any time.
     */
    private String  status;//状态
    private  String checkDate;//检查日期
    private String gratuityAmount;//打赏的数量
    /**
     * The field and its element type are both named rewardList; Java keeps type names and variable
     * names apart, so both resolve, and the accessors write the type as
     * RewardListItemBean.rewardList, which names the same class.
     */
    private List<rewardList> rewardList;

    public String getPublishNickName() {
        return publishNickName;
    }

    public RewardListItemBean setPublishNickName(String publishNickName) {
        this.publishNickName = publishNickName;
        return this;
    }

    public String getRecieveNickName() {
        return recieveNickName;
    }

    public RewardListItemBean setRecieveNickName(String recieveNickName) {
        this.recieveNickName = recieveNickName;
        return this;
    }

    public String getPublishPlayerName() {
        return publishPlayerName;
    }

    public RewardListItemBean setPublishPlayerName(String publishPlayerName) {
        this.publishPlayerName = publishPlayerName;
        return this;
    }

    public String getRecievePlayerId() {
        return recievePlayerId;
    }

    public RewardListItemBean setRecievePlayerId(String recievePlayerId) {
        this.recievePlayerId = recievePlayerId;
        return this;
    }

    public String getArbitratorName() {
        return arbitratorName;
    }

    public RewardListItemBean setArbitratorName(String arbitratorName) {
        this.arbitratorName = arbitratorName;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public RewardListItemBean setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public RewardListItemBean setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public String getRecieveDate() {
        return recieveDate;
    }

    public RewardListItemBean setRecieveDate(String recieveDate) {
        this.recieveDate = recieveDate;
        return this;
    }

    public String getHasPraise() {
        return hasPraise;
    }

    public RewardListItemBean setHasPraise(String hasPraise) {
        this.hasPraise = hasPraise;
        return this;
    }

    public String getType() {
        return type;
    }

    public RewardListItemBean setType(String type) {
        this.type = type;
        return this;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public RewardListItemBean setCommentCount(String commentCount) {
        this.commentCount = commentCount;
        return this;
    }

    public String getAreaId() {
        return areaId;
    }

    public RewardListItemBean setAreaId(String areaId) {
        this.areaId = areaId;
        return this;
    }

    public String getRecievePlayerName() {
        return recievePlayerName;
    }

    public RewardListItemBean setRecievePlayerName(String recievePlayerName) {
        this.recievePlayerName = recievePlayerName;
        return this;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this bean; null until
     * setRewardList is called.
     */
    public List<RewardListItemBean.rewardList> getRewardList() {
        return rewardList;
    }

    /**
     * Stores the given list reference without copying it.
     */
    public RewardListItemBean setRewardList(List<RewardListItemBean.rewardList> rewardList) {
        this.rewardList = rewardList;
        return this;
    }

    public String getId() {
        return id;
    }

    public RewardListItemBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getArbitratorId() {
        return arbitratorId;
    }

    public RewardListItemBean setArbitratorId(String arbitratorId) {
        this.arbitratorId = arbitratorId;
        return this;
    }

    public String getArbitrateDate() {
        return arbitrateDate;
    }

    public RewardListItemBean setArbitrateDate(String arbitrateDate) {
        this.arbitrateDate = arbitrateDate;
        return this;
    }


    public String getGuaranteeGold() {
        return guaranteeGold;
    }

    public RewardListItemBean setGuaranteeGold(String guaranteeGold) {
        this.guaranteeGold = guaranteeGold;
        return this;
    }

    public String getComplateDate() {
        return complateDate;
    }

    public RewardListItemBean setComplateDate(String complateDate) {
        this.complateDate = complateDate;
        return this;
    }

    public String getName() {
        return name;
    }

    public RewardListItemBean setName(String name) {
        this.name = name;
        return this;
    }



    public String getGratuityAmount() {
        return gratuityAmount;
    }

    public RewardListItemBean setGratuityAmount(String gratuityAmount) {
        this.gratuityAmount = gratuityAmount;
        return this;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public RewardListItemBean setCheckDate(String checkDate) {
        this.checkDate = checkDate;
        return this;
    }

    public String getRequire() {
        return require;
    }

    public RewardListItemBean setRequire(String require) {
        this.require = require;
        return this;
    }

    public String getPariseCount() {
        return pariseCount;
    }

    public RewardListItemBean setPariseCount(String pariseCount) {
        this.pariseCount = pariseCount;
        return this;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public RewardListItemBean setPublishDate(String publishDate) {
        this.publishDate = publishDate;
        return this;
    }

    public String getPublishPlayerId() {
        return publishPlayerId;
    }

    public RewardListItemBean setPublishPlayerId(String publishPlayerId) {
        this.publishPlayerId = publishPlayerId;
        return this;
    }


    /**
     * An entry is created as item.new rewardList() and holds a reference to that item, which is
     * also written when the entry is serialized.
     */
    public class rewardList implements Serializable {
        private String  amount;//数量
        private String amountType;//类型
        private String id;// 打赏id
        /**
         * Set independently of the enclosing item's id; nothing here ties the two, so an entry can
         * carry a task id that differs from the item holding it.
         */
        private String rewardTaskId;// 悬赏任务id

        public String getId() {
            return id;
        }

        /**
         * Returns the entry, not the enclosing item, so entry.setId(a).setAmount(b) stays on the
         * entry.
         */
        public rewardList setId(String id) {
            this.id = id;
            return this;
        }

        public String getAmount() {
            return amount;
        }

        public rewardList setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public String getAmountType() {
            return amountType;
        }

        public rewardList setAmountType(String amountType) {
            this.amountType = amountType;
            return this;
        }


        public String getRewardTaskId() {
            return rewardTaskId;
        }

        public rewardList setRewardTaskId(String rewardTaskId) {
            this.rewardTaskId = rewardTaskId;
            return this;
        }
    }
}
