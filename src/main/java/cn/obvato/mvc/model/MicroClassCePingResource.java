/*
 * Holds one resource record as seventeen string fields, each with a getter and a setter that
 * stores the argument as given and returns this for chaining. No field has a default, and nothing
 * is parsed or checked here, so score, passScore, imageCount and timeExam stay text and any
 * comparison between them is left to the caller.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so adding, removing or retyping a field or
 * non-private method changes the computed stream version and older serialized instances fail to
 * deserialize.
 */
public class MicroClassCePingResource implements Serializable {

    private String id;
    private String type;
    private String title;
    private String longDescription;
    private String key;
    private String imageCount;
    private String uri;
    private String thumbnail;
    /**
     * score and passScore are never compared in this class, and deciding a pass means parsing both
     * as numbers; as strings, "100" sorts before "60".
     */
    private String score;
    private String passScore;
    private String createDate;
    private String createPlayerId;
    private String createPlayerName;
    private String areaId;
    /**
     * uploadtype keeps its lower-case t in both field and accessor names (getUploadtype).
     */
    private String uploadtype;
    private String timeExam;
    /**
     * finishStatus is a free string with no set of allowed values defined here, and it starts as
     * null.
     */
    private String finishStatus;

    public String getId() {
        return id;
    }

    public MicroClassCePingResource setId(String id) {
        this.id = id;
        return this;
    }

    public String getType() {
        return type;
    }

    public MicroClassCePingResource setType(String type) {
        this.type = type;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public MicroClassCePingResource setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public MicroClassCePingResource setLongDescription(String longDescription) {
        this.longDescription = longDescription;
        return this;
    }

    public String getKey() {
        return key;
    }

    public MicroClassCePingResource setKey(String key) {
        this.key = key;
        return this;
    }

    public String getImageCount() {
        return imageCount;
    }

    public MicroClassCePingResource setImageCount(String imageCount) {
        this.imageCount = imageCount;
        return this;
    }

    public String getUri() {
        return uri;
    }

    /**
     * uri is stored verbatim and never parsed as a URI, so malformed text is accepted.
     */
    public MicroClassCePingResource setUri(String uri) {
        this.uri = uri;
        return this;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public MicroClassCePingResource setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public String getScore() {
        return score;
    }

    public MicroClassCePingResource setScore(String score) {
        this.score = score;
        return this;
    }

    public String getTimeExam() {
        return timeExam;
    }

    public MicroClassCePingResource setTimeExam(String timeExam) {
        this.timeExam = timeExam;
        return this;
    }

    public String getPassScore() {
        return passScore;
    }

    public MicroClassCePingResource setPassScore(String passScore) {
        this.passScore = passScore;
        return this;
    }

    public String getCreateDate() {
        return createDate;
    }

    public MicroClassCePingResource setCreateDate(String createDate) {
        this.createDate = createDate;
        return this;
    }

    public String getCreatePlayerId() {
        return createPlayerId;
    }

    public MicroClassCePingResource setCreatePlayerId(String createPlayerId) {
        this.createPlayerId = createPlayerId;
        return this;
    }

    public String getCreatePlayerName() {
        return createPlayerName;
    }

    public MicroClassCePingResource setCreatePlayerName(String createPlayerName) {
        this.createPlayerName = createPlayerName;
        return this;
    }

    public String getAreaId() {
        return areaId;
    }

    public MicroClassCePingResource setAreaId(String areaId) {
        this.areaId = areaId;
        return this;
    }

    public String getUploadtype() {
        return uploadtype;
    }

    public MicroClassCePingResource setUploadtype(String uploadtype) {
        this.uploadtype = uploadtype;
        return this;
    }

    public String getFinishStatus() {
        return finishStatus;
    }

    public MicroClassCePingResource setFinishStatus(String finishStatus) {
        this.finishStatus = finishStatus;
        return this;
    }
}
