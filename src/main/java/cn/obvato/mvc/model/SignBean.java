/*
 * Holds a sign-in state made of a signed flag, a count string and a list of rewardList tiers.
 * Unlike the other beans here, its setters return void, so calls cannot be chained.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

public class SignBean implements Serializable{
    /**
     * Declared without private, so classes in the same package can read or replace the list
     * directly without going through the accessors.
     */
    List<rewardList> rewardList;
    private String hasSign;
    private String times;

    public List<rewardList> getRewardList() {
        return rewardList;
    }

    public void setRewardList(List<rewardList> rewardList) {
        this.rewardList = rewardList;
    }

    public String getHasSign() {
        return hasSign;
    }

    public void setHasSign(String hasSign) {
        this.hasSign = hasSign;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    /**
     * As a non-static inner class, each rewardList needs an enclosing SignBean, and serializing
     * one writes that bean too.
     */
    public class rewardList implements Serializable{
        private String id;
        /**
         * Only the code "0" is given a meaning, a gold-coin gift, and rewardCount is the amount
         * for that type as text that the caller parses.
         */
        private String rewardType;//奖励类型 0赠送金币
        private String rewardCount;//奖励多少
        private String signType;//连续签到
        /**
         * signType and areaId are stored as given, and no grouping or filtering by them happens
         * here.
         */
        private String areaId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRewardType() {
            return rewardType;
        }

        public void setRewardType(String rewardType) {
            this.rewardType = rewardType;
        }

        public String getRewardCount() {
            return rewardCount;
        }

        public void setRewardCount(String rewardCount) {
            this.rewardCount = rewardCount;
        }

        public String getSignType() {
            return signType;
        }

        public void setSignType(String signType) {
            this.signType = signType;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }
    }
}
