/*
 * Holds one circle post or article: who wrote it and when, its text and label, praise, collect,
 * comment and view state, a sticky flag, isdel, and nested praise and comment lists. Getters
 * return the stored values and setters store them directly. Being Serializable, it can be passed
 * in an Intent only if its list elements serialize too.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 学习圈动态/文章
 */
public class CircleDynamicBean implements Serializable {
    private String id;
    private String type;
    private String title;
    private String content;
    private String label;
    private String playerId;
    private String nickName;
    private String createDate;
    private String status;
    /**
     * A single String, not a list, so any splitting into items is left to the caller.
     */
    private String sourceList;
    /**
     * The flags and counts from here down to isSticky are strings, so callers compare the flags as
     * text and parse the counts before doing arithmetic.
     */
    private String hasPraise;
    private String praiseId;
    private String praiseNumber;
    private String hasCollect;
    private String collectId;
    private String collectNum;
    private String commentNumber;
    private String spotNum;
    private String isSticky;
    /**
     * isdel is the only primitive field, so it reads 0 when never set, while every String field
     * reads null.
     */
    private int isdel;
    /**
     * Both lists start null. Serializing the bean writes them too, so their element classes must
     * be Serializable or writing fails with NotSerializableException.
     */
    private List<CircleDynamicPraiseBean> praiseList;
    private List<CircleDynamicCommentBean> commentList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSourceList() {
        return sourceList;
    }

    public void setSourceList(String sourceList) {
        this.sourceList = sourceList;
    }

    public String getHasPraise() {
        return hasPraise;
    }

    public void setHasPraise(String hasPraise) {
        this.hasPraise = hasPraise;
    }

    public String getPraiseId() {
        return praiseId;
    }

    public void setPraiseId(String praiseId) {
        this.praiseId = praiseId;
    }

    public String getPraiseNumber() {
        return praiseNumber;
    }

    public void setPraiseNumber(String praiseNumber) {
        this.praiseNumber = praiseNumber;
    }

    public String getHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(String hasCollect) {
        this.hasCollect = hasCollect;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(String commentNumber) {
        this.commentNumber = commentNumber;
    }

    public String getSpotNum() {
        return spotNum;
    }

    public void setSpotNum(String spotNum) {
        this.spotNum = spotNum;
    }

    public String getIsSticky() {
        return isSticky;
    }

    public void setIsSticky(String isSticky) {
        this.isSticky = isSticky;
    }

    public int getIsdel() {
        return isdel;
    }

    public void setIsdel(int isdel) {
        this.isdel = isdel;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public List<CircleDynamicPraiseBean> getPraiseList() {
        return praiseList;
    }

    /**
     * Stores the caller's list without copying, so later changes by the caller show through the
     * getter.
     */
    public void setPraiseList(List<CircleDynamicPraiseBean> praiseList) {
        this.praiseList = praiseList;
    }

    /**
     * Returns the stored comment list itself, which may be null if it was never set.
     */
    public List<CircleDynamicCommentBean> getCommentList() {
        return commentList;
    }

    /**
     * Stores the given list as-is, and null is accepted.
     */
    public void setCommentList(List<CircleDynamicCommentBean> commentList) {
        this.commentList = commentList;
    }
}
