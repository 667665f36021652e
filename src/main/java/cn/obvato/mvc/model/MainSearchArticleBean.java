/*
 * Holds one article search hit as fifteen string fields plus a list of content strings, each with
 * a getter and a setter. Nothing is computed or checked: every setter stores its argument as
 * given, null included, and returns the same instance so assignments can chain. Every field is
 * null until set.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID, so Java derives the stream version from the
 * class shape; adding, removing or retyping a field or non-private method makes instances written
 * before the change fail to deserialize with InvalidClassException.
 */
public class MainSearchArticleBean implements Serializable {

    private String id;
    private String label;
    private String title;
    private String playerName;
    private String sourcePath;
    private String _version_;
    private String thumbnailPath;
    private String playerId;
    /**
     * Dates and counts such as createDate, spotNum, commentNumber, praiseNumber and collectNum are
     * plain text, so a caller doing arithmetic must parse them and handle null or non-numeric
     * values.
     */
    private String createDate;
    private String spotNum;
    private String DEFAULTSEARCH;
    private String commentNumber;
    private String areaId;
    /**
     * setContent keeps the list reference it receives and getContent returns that same reference,
     * so edits made through either side show up in the bean.
     */
    private List<String> content;
    private String praiseNumber;
    private String collectNum;

    public String getPraiseNumber() {
        return praiseNumber;
    }

    /**
     * Returning this lets calls chain, e.g. new MainSearchArticleBean().setId(id).setTitle(title)
     * yields one bean with both set; every setter here works the same way.
     */
    public MainSearchArticleBean setPraiseNumber(String praiseNumber) {
        this.praiseNumber = praiseNumber;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public MainSearchArticleBean setLabel(String label) {
        this.label = label;
        return this;
    }

    public String getAreaId() {
        return areaId;
    }

    public MainSearchArticleBean setAreaId(String areaId) {
        this.areaId = areaId;
        return this;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public MainSearchArticleBean setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
        return this;
    }

    public String getCommentNumber() {
        return commentNumber;
    }

    public MainSearchArticleBean setCommentNumber(String commentNumber) {
        this.commentNumber = commentNumber;
        return this;
    }

    public String getSpotNum() {
        return spotNum;
    }

    public MainSearchArticleBean setSpotNum(String spotNum) {
        this.spotNum = spotNum;
        return this;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public MainSearchArticleBean setCollectNum(String collectNum) {
        this.collectNum = collectNum;
        return this;
    }

    public List<String> getContent() {
        return content;
    }

    public MainSearchArticleBean setContent(List<String> content) {
        this.content = content;
        return this;
    }

    public String getPlayerName() {
        return playerName;
    }

    public MainSearchArticleBean setPlayerName(String playerName) {
        this.playerName = playerName;
        return this;
    }

    public String getId() {
        return id;
    }

    public MainSearchArticleBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public MainSearchArticleBean setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
        return this;
    }

    public String getPlayerId() {
        return playerId;
    }

    public MainSearchArticleBean setPlayerId(String playerId) {
        this.playerId = playerId;
        return this;
    }

    public String getCreateDate() {
        return createDate;
    }

    public MainSearchArticleBean setCreateDate(String createDate) {
        this.createDate = createDate;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public MainSearchArticleBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDEFAULTSEARCH() {
        return DEFAULTSEARCH;
    }

    public MainSearchArticleBean setDEFAULTSEARCH(String DEFAULTSEARCH) {
        this.DEFAULTSEARCH = DEFAULTSEARCH;
        return this;
    }

    /**
     * Accessor names mirror the field names verbatim, underscores and capitals included; keep
     * field and accessors in step when renaming either.
     */
    public String get_version_() {
        return _version_;
    }

    public MainSearchArticleBean set_version_(String _version_) {
        this._version_ = _version_;
        return this;
    }

}
