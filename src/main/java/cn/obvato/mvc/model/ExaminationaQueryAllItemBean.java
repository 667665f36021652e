/*
 * Carries one item of a query result as a plain serializable holder, with every scalar value kept
 * as a String and a list of OptsBean entries attached. The object has no behaviour of its own:
 * each field is filled through its setter and read back through its getter. Nothing is checked,
 * converted or defaulted along the way, so a field that was never set reads back as null. No
 * serialVersionUID is declared, so Java derives one from the class shape, and adding, removing or
 * retyping a field changes it.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable means default Java serialization writes every non-transient field
 * below, including the opts list and each element in it. Serializing fails with
 * NotSerializableException if an element's runtime class is not serializable.
 */
public class ExaminationaQueryAllItemBean implements Serializable {

    /**
     * Every field starts as null and stays null until its setter runs, because no constructor or
     * initializer fills any of them.
     */
    private String id;
    private String code;
    private String gcode;
    private String exposure;
    private String guess;
    private String status;
    /**
     * The paired _1 and _2 fields are independent Strings. Nothing here ties one to the other or
     * checks that they hold numbers, so parsing and range checks fall to the code that reads them.
     */
    private String difficulty_1;
    private String difficulty_2;
    private String discrimination_1;
    private String discrimination_2;
    /**
     * Held as text, not as a number or duration, so a caller that needs arithmetic must parse it
     * and handle null or non-numeric text itself.
     */
    private String timeLimit;
    private String content;
    private String ask_content;
    private String ask_analyse;
    private String ask_1;
    private String ask_2;
    private String knowledge;
    private String analyse;
    private String solution;
    private String dimensionId;
    private String relevanceToolSize;
    private String type;
    private String classifyId;
    private String ask_number;
    /**
     * Dates are kept as raw Strings exactly as the setter received them, with no parsing or
     * formatting, so their format is whatever the caller supplied.
     */
    private String lastUseDate;
    private String createPlayerId;
    private String createPlayerName;
    private String createDate;
    private String modifyPlayerId;
    private String modifyPlayerName;
    private String modifyDate;
    private String gmServiceAreaId;
    private String contentImgUrl;
    private String audioUrl;
    private String videoUrl;
    /**
     * The only non-String field. It may be null, empty or hold many OptsBean entries, and nothing
     * here tells those cases apart.
     */
    private List<OptsBean> opts;
    /**
     * Stored exactly as given, like the other String fields, so an empty string and null stay
     * distinct.
     */
    private String resultInfo;

    public String getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGcode() {
        return gcode;
    }

    public void setGcode(String gcode) {
        this.gcode = gcode;
    }

    public String getExposure() {
        return exposure;
    }

    public void setExposure(String exposure) {
        this.exposure = exposure;
    }

    public String getGuess() {
        return guess;
    }

    public void setGuess(String guess) {
        this.guess = guess;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDifficulty_1() {
        return difficulty_1;
    }

    public void setDifficulty_1(String difficulty_1) {
        this.difficulty_1 = difficulty_1;
    }

    public String getDifficulty_2() {
        return difficulty_2;
    }

    public void setDifficulty_2(String difficulty_2) {
        this.difficulty_2 = difficulty_2;
    }

    public String getDiscrimination_1() {
        return discrimination_1;
    }

    public void setDiscrimination_1(String discrimination_1) {
        this.discrimination_1 = discrimination_1;
    }

    public String getDiscrimination_2() {
        return discrimination_2;
    }

    public void setDiscrimination_2(String discrimination_2) {
        this.discrimination_2 = discrimination_2;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAsk_content() {
        return ask_content;
    }

    public void setAsk_content(String ask_content) {
        this.ask_content = ask_content;
    }

    public String getAsk_analyse() {
        return ask_analyse;
    }

    public void setAsk_analyse(String ask_analyse) {
        this.ask_analyse = ask_analyse;
    }

    public String getAsk_1() {
        return ask_1;
    }

    public void setAsk_1(String ask_1) {
        this.ask_1 = ask_1;
    }

    public String getAsk_2() {
        return ask_2;
    }

    public void setAsk_2(String ask_2) {
        this.ask_2 = ask_2;
    }

    public String getKnowledge() {
        return knowledge;
    }

    public void setKnowledge(String knowledge) {
        this.knowledge = knowledge;
    }

    public String getAnalyse() {
        return analyse;
    }

    public void setAnalyse(String analyse) {
        this.analyse = analyse;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public String getDimensionId() {
        return dimensionId;
    }

    public void setDimensionId(String dimensionId) {
        this.dimensionId = dimensionId;
    }

    public String getRelevanceToolSize() {
        return relevanceToolSize;
    }

    public void setRelevanceToolSize(String relevanceToolSize) {
        this.relevanceToolSize = relevanceToolSize;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getAsk_number() {
        return ask_number;
    }

    public void setAsk_number(String ask_number) {
        this.ask_number = ask_number;
    }

    public String getLastUseDate() {
        return lastUseDate;
    }

    public void setLastUseDate(String lastUseDate) {
        this.lastUseDate = lastUseDate;
    }

    public String getCreatePlayerId() {
        return createPlayerId;
    }

    public void setCreatePlayerId(String createPlayerId) {
        this.createPlayerId = createPlayerId;
    }

    public String getCreatePlayerName() {
        return createPlayerName;
    }

    public void setCreatePlayerName(String createPlayerName) {
        this.createPlayerName = createPlayerName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getModifyPlayerId() {
        return modifyPlayerId;
    }

    public void setModifyPlayerId(String modifyPlayerId) {
        this.modifyPlayerId = modifyPlayerId;
    }

    public String getModifyPlayerName() {
        return modifyPlayerName;
    }

    public void setModifyPlayerName(String modifyPlayerName) {
        this.modifyPlayerName = modifyPlayerName;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getGmServiceAreaId() {
        return gmServiceAreaId;
    }

    public void setGmServiceAreaId(String gmServiceAreaId) {
        this.gmServiceAreaId = gmServiceAreaId;
    }

    public String getContentImgUrl() {
        return contentImgUrl;
    }

    public void setContentImgUrl(String contentImgUrl) {
        this.contentImgUrl = contentImgUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to or removing from the result
     * changes this bean's options.
     */
    public List<OptsBean> getOpts() {
        return opts;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later changes the caller makes to that
     * list show up here. Passing null clears the options.
     */
    public void setOpts(List<OptsBean> opts) {
        this.opts = opts;
    }


}
