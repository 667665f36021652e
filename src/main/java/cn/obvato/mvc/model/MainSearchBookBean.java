/*
 * Carries one book search hit as twelve string fields, each with a getter and a setter that stores
 * the value unchecked and returns this for chaining. No field has a default, so anything not set
 * stays null; createDate, publishDate and spotNum are plain text a caller must parse itself.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the stream version is computed from the class
 * shape and changing its fields or non-private methods breaks reading instances serialized before.
 */
public class MainSearchBookBean implements Serializable {

    private String id;
    private String title;
    private String description;
    private String playerName;
    private String fileUrl;
    private String areaId;
    private String _version_;
    private String playerId;
    private String createDate;
    private String spotNum;
    private String publishDate;
    /**
     * A single String here, whereas the project and read beans hold DEFAULTSEARCH as a
     * List<String>, so code spanning several bean types cannot treat this field uniformly.
     */
    private String DEFAULTSEARCH;

    public String getSpotNum() {
        return spotNum;
    }

    public MainSearchBookBean setSpotNum(String spotNum) {
        this.spotNum = spotNum;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public MainSearchBookBean setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getPlayerName() {
        return playerName;
    }

    public MainSearchBookBean setPlayerName(String playerName) {
        this.playerName = playerName;
        return this;
    }

    public String getId() {
        return id;
    }

    public MainSearchBookBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getPlayerId() {
        return playerId;
    }

    public MainSearchBookBean setPlayerId(String playerId) {
        this.playerId = playerId;
        return this;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public MainSearchBookBean setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
        return this;
    }

    public String getCreateDate() {
        return createDate;
    }

    public MainSearchBookBean setCreateDate(String createDate) {
        this.createDate = createDate;
        return this;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public MainSearchBookBean setPublishDate(String publishDate) {
        this.publishDate = publishDate;
        return this;
    }

    public String getAreaId() {
        return areaId;
    }

    public MainSearchBookBean setAreaId(String areaId) {
        this.areaId = areaId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public MainSearchBookBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDEFAULTSEARCH() {
        return DEFAULTSEARCH;
    }

    public MainSearchBookBean setDEFAULTSEARCH(String DEFAULTSEARCH) {
        this.DEFAULTSEARCH = DEFAULTSEARCH;
        return this;
    }

    public String get_version_() {
        return _version_;
    }

    public MainSearchBookBean set_version_(String _version_) {
        this._version_ = _version_;
        return this;
    }

}
