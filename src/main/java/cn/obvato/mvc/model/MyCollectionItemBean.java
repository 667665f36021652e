/*
 * Holds one collected item as String fields covering several kinds of id, counts, author names and
 * thumbnails, plus an int isdel that starts at 0. Every setter returns the same bean, so a record
 * can be filled in one chained expression. The class defines no equals or hashCode, so two beans
 * with identical field values are still unequal under Object.equals and occupy separate entries in
 * a HashSet.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyCollectionItemBean implements Serializable {

    /**
     * Several id fields sit side by side, and nothing in this class ties sourceType to them, so
     * any mix of set and null ids is accepted.
     */
    private String articleId;//教学互动的id
    private String title;
    private String content;
    /**
     * praiseNum and commentNum hold counts as text, so updating one locally means parsing, e.g.
     * Integer.parseInt("12") + 1 gives 13, then storing the String "13"; parseInt throws
     * NumberFormatException on null or non-digit text.
     */
    private String praiseNum;
    private String commentNum;
    private String courseId;
    private String playerId;
    private String sourceType;
    private String createDate;
    /**
     * thumbnailList is a single String rather than a java.util.List, so no element access is
     * offered here.
     */
    private String thumbnailList;
    private String playerName;
    private String id;
    private String chargeGold;

    private String readCircleId;//阅读圈id
    private String audioBooksId;//听书id
    /**
     * nickName and playerName are set independently; changing one leaves the other as it was.
     */
    private String nickName;
    private String thumbnail;   //专家头像
    private String spotNum;

    public String getReadCircleId() {
        return readCircleId;
    }

    public MyCollectionItemBean setReadCircleId(String readCircleId) {
        this.readCircleId = readCircleId;
        return this;
    }

    public String getAudioBooksId() {
        return audioBooksId;
    }

    public MyCollectionItemBean setAudioBooksId(String audioBooksId) {
        this.audioBooksId = audioBooksId;
        return this;
    }

    public String getNickName() {
        return nickName;
    }

    public MyCollectionItemBean setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public String getChargeGold() {
        return chargeGold;
    }

    public MyCollectionItemBean setChargeGold(String chargeGold) {
        this.chargeGold = chargeGold;
        return this;
    }

    public String getCourseId() {
        return courseId;
    }

    public MyCollectionItemBean setCourseId(String courseId) {
        this.courseId = courseId;
        return this;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public MyCollectionItemBean setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public int getIsdel() {
        return isdel;
    }

    public MyCollectionItemBean setIsdel(int isdel) {
        this.isdel = isdel;
        return this;
    }

    /**
     * A primitive int initialised to 0, so unlike the String fields it is never null and getIsdel
     * returns 0 on a freshly built bean.
     */
    private int isdel=0;



    public String getPraiseNum() {
        return praiseNum;
    }

    public MyCollectionItemBean setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
        return this;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public MyCollectionItemBean setCommentNum(String commentNum) {
        this.commentNum = commentNum;
        return this;
    }

    public String getContent() {
        return content;
    }

    public MyCollectionItemBean setContent(String content) {
        this.content = content;
        return this;
    }

    public String getId() {
        return id;
    }

    public MyCollectionItemBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getSourceType() {
        return sourceType;
    }

    public MyCollectionItemBean setSourceType(String sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public String getThumbnailList() {
        return thumbnailList;
    }

    public MyCollectionItemBean setThumbnailList(String thumbnailList) {
        this.thumbnailList = thumbnailList;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public MyCollectionItemBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPlayerName() {
        return playerName;
    }

    public MyCollectionItemBean setPlayerName(String playerName) {
        this.playerName = playerName;
        return this;
    }

    public String getPlayerId() {
        return playerId;
    }

    public MyCollectionItemBean setPlayerId(String playerId) {
        this.playerId = playerId;
        return this;
    }

    public String getSpotNum() {
        return spotNum;
    }

    public MyCollectionItemBean setSpotNum(String spotNum) {
        this.spotNum = spotNum;
        return this;
    }

    public String getCreateDate() {
        return createDate;
    }

    public MyCollectionItemBean setCreateDate(String createDate) {
        this.createDate = createDate;
        return this;
    }

    public String getArticleId() {
        return articleId;
    }

    public MyCollectionItemBean setArticleId(String articleId) {
        this.articleId = articleId;
        return this;
    }
}
