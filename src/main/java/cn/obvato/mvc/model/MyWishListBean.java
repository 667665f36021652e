/*
 * Holds one wish record as plain string fields plus a nested GmPlayer record, with getters and
 * setters and no other logic. Each setter on the outer class assigns its field and returns the
 * same instance, so a bean can be filled in one chained expression. GmPlayer is a non-static inner
 * class, so it must be created through an existing MyWishListBean. Nothing is validated or
 * converted: counts, dates, flags and the percentage stay strings, and any field left unset reads
 * back as null.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * With no serialVersionUID of its own, Java serialization derives the version from the class's
 * structure, so adding, removing or retyping a field makes bytes written with the earlier shape
 * fail to deserialize.
 */
public class MyWishListBean implements Serializable {

    private String id;            // 主键
    private String content;     // 许愿内容
    private String goodsWebsite;     // 商品网址
    private String goodsWorth;     // 商品价格
    private String createDate;     // 创建时间
    private String isComeTrue;            // 是否已实现
    private String comeTrueDate;      // 实现时间
    private String remark;     // 您的感言
    private String gmServiceAreaId;     // 区
    /**
     * This count and the three below are strings, so callers must parse them before arithmetic; a
     * null or non-numeric value fails at that parse, not when it is stored here.
     */
    private String praiseNumber;     // 赞的数量
    private String rewardNumber;     // 支持数量
    private String rewardGoldCount;     // 支持金币数量
    private String commentNumber;     // 评论数量
    /**
     * Kept as text rather than a boolean, so checks must compare string values, and null means it
     * was never set.
     */
    private String hasPraise;     // 是否已点赞
    /**
     * Stored as given, with no range or format check.
     */
    private  String completePercent;  // 成功率
    /**
     * The same object is stored and returned, so edits made through getGmPlayer() change this
     * bean's player; null until setGmPlayer is called.
     */
    private GmPlayer gmPlayer;

    public String getId() {
        return id;
    }

    /**
     * Returning this lets calls chain: new MyWishListBean().setId(a).setContent(b) yields one bean
     * with both fields set.
     */
    public MyWishListBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getContent() {
        return content;
    }

    public MyWishListBean setContent(String content) {
        this.content = content;
        return this;
    }

    public String getGoodsWebsite() {
        return goodsWebsite;
    }

    public MyWishListBean setGoodsWebsite(String goodsWebsite) {
        this.goodsWebsite = goodsWebsite;
        return this;
    }

    public String getGoodsWorth() {
        return goodsWorth;
    }

    public MyWishListBean setGoodsWorth(String goodsWorth) {
        this.goodsWorth = goodsWorth;
        return this;
    }

    public String getCreateDate() {
        return createDate;
    }

    public MyWishListBean setCreateDate(String createDate) {
        this.createDate = createDate;
        return this;
    }

    public String getIsComeTrue() {
        return isComeTrue;
    }

    public MyWishListBean setIsComeTrue(String isComeTrue) {
        this.isComeTrue = isComeTrue;
        return this;
    }

    public String getComeTrueDate() {
        return comeTrueDate;
    }

    public MyWishListBean setComeTrueDate(String comeTrueDate) {
        this.comeTrueDate = comeTrueDate;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public MyWishListBean setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public String getGmServiceAreaId() {
        return gmServiceAreaId;
    }

    public MyWishListBean setGmServiceAreaId(String gmServiceAreaId) {
        this.gmServiceAreaId = gmServiceAreaId;
        return this;
    }

    public String getPraiseNumber() {
        return praiseNumber;
    }

    public MyWishListBean setPraiseNumber(String praiseNumber) {
        this.praiseNumber = praiseNumber;
        return this;
    }

    public String getRewardNumber() {
        return rewardNumber;
    }

    public MyWishListBean setRewardNumber(String rewardNumber) {
        this.rewardNumber = rewardNumber;
        return this;
    }

    public String getRewardGoldCount() {
        return rewardGoldCount;
    }

    public MyWishListBean setRewardGoldCount(String rewardGoldCount) {
        this.rewardGoldCount = rewardGoldCount;
        return this;
    }

    public String getCommentNumber() {
        return commentNumber;
    }

    public MyWishListBean setCommentNumber(String commentNumber) {
        this.commentNumber = commentNumber;
        return this;
    }

    public String getHasPraise() {
        return hasPraise;
    }

    public MyWishListBean setHasPraise(String hasPraise) {
        this.hasPraise = hasPraise;
        return this;
    }

    public String getCompletePercent() {
        return completePercent;
    }

    public MyWishListBean setCompletePercent(String completePercent) {
        this.completePercent = completePercent;
        return this;
    }

    public GmPlayer getGmPlayer() {
        return gmPlayer;
    }

    public MyWishListBean setGmPlayer(GmPlayer gmPlayer) {
        this.gmPlayer = gmPlayer;
        return this;
    }

    /**
     * Each instance keeps a hidden reference to an enclosing MyWishListBean, so it is built as
     * bean.new GmPlayer(), and serializing it also writes that enclosing bean.
     */
    public class GmPlayer implements Serializable {

        private String id;            // id
        private String name;        // 姓名
        private String email;        // 邮箱
        private String departmentName;    // 所属部门
        private String nickName;        // 昵称

        public String getId() {
            return id;
        }

        /**
         * Returns void, unlike the other GmPlayer setters, so it cannot sit inside a chain: call
         * p.setId(x); and then p.setName(y).setEmail(z) separately.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public GmPlayer setName(String name) {
            this.name = name;
            return this;
        }

        public String getEmail() {
            return email;
        }

        public GmPlayer setEmail(String email) {
            this.email = email;
            return this;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public GmPlayer setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
            return this;
        }

        public String getNickName() {
            return nickName;
        }

        public GmPlayer setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }
    }


}
