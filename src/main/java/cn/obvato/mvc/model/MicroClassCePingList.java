/*
 * Holds a record of string fields plus a list of nested QoList records, each of which belongs to
 * an enclosing MicroClassCePingList instance. Both levels have getters and chaining setters that
 * store values unchecked. resultInfo starts as the empty string at both levels, while every other
 * field starts null.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID, so the stream version is computed from the class
 * shape; changing fields or non-private methods here breaks reading older serialized instances.
 */
public class MicroClassCePingList implements Serializable {

    private String questionId;

    private String code;
    private String content;
    private String ask_content;
    private String type;
    private String solution;
    private String ask_number;
    private String createPlayerId;
    private String createPlayerName;
    /**
     * setQoList keeps the list it is given and getQoList returns the same reference. Each element
     * is a QoList inner instance tied to whichever MicroClassCePingList created it, which need not
     * be this one.
     */
    private List<QoList> qoList;
    private String gmServiceAreaId;
    /**
     * score is text, so a caller summing scores across records must parse each one and decide how
     * to treat null.
     */
    private String score;
    /**
     * Initialised to "" so getResultInfo returns an empty string rather than null on a fresh
     * object; setResultInfo(null) still stores null.
     */
    private String resultInfo = "";

    public String getQuestionId() {
        return questionId;
    }

    public MicroClassCePingList setQuestionId(String questionId) {
        this.questionId = questionId;
        return this;
    }

    public String getCode() {
        return code;
    }

    public MicroClassCePingList setCode(String code) {
        this.code = code;
        return this;
    }

    public String getContent() {
        return content;
    }

    public MicroClassCePingList setContent(String content) {
        this.content = content;
        return this;
    }

    public String getAsk_content() {
        return ask_content;
    }

    public MicroClassCePingList setAsk_content(String ask_content) {
        this.ask_content = ask_content;
        return this;
    }

    public String getSolution() {
        return solution;
    }

    public MicroClassCePingList setSolution(String solution) {
        this.solution = solution;
        return this;
    }

    public String getType() {
        return type;
    }

    public MicroClassCePingList setType(String type) {
        this.type = type;
        return this;
    }

    public String getAsk_number() {
        return ask_number;
    }

    public MicroClassCePingList setAsk_number(String ask_number) {
        this.ask_number = ask_number;
        return this;
    }

    public String getCreatePlayerId() {
        return createPlayerId;
    }

    public MicroClassCePingList setCreatePlayerId(String createPlayerId) {
        this.createPlayerId = createPlayerId;
        return this;
    }

    public String getCreatePlayerName() {
        return createPlayerName;
    }

    public MicroClassCePingList setCreatePlayerName(String createPlayerName) {
        this.createPlayerName = createPlayerName;
        return this;
    }

    public String getGmServiceAreaId() {
        return gmServiceAreaId;
    }

    public MicroClassCePingList setGmServiceAreaId(String gmServiceAreaId) {
        this.gmServiceAreaId = gmServiceAreaId;
        return this;
    }

    public String getScore() {
        return score;
    }

    public MicroClassCePingList setScore(String score) {
        this.score = score;
        return this;
    }

    public List<QoList> getQoList() {
        return qoList;
    }

    public MicroClassCePingList setQoList(List<QoList> qoList) {
        this.qoList = qoList;
        return this;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public MicroClassCePingList setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
        return this;
    }

    /**
     * A non-static inner class, so each QoList holds a hidden reference to the
     * MicroClassCePingList that created it. It must be built as outer.new QoList(), and its
     * constructor as seen through reflection takes the outer instance as an argument. Serializing
     * a QoList also serializes that outer object and its whole qoList.
     */
    public class QoList implements Serializable {
        private String ask_analyse;
        private String ask_content;
        private String id;
        private String content;
        private String qustionsId;
        private String checked;
        /**
         * Both score fields are strings stored as given; nothing computes one from the other or
         * from checked.
         */
        private String score_1;
        private String score_2;
        private String gmServiceAreaId;
        private String solution;
        /**
         * Has the same empty-string default as the outer resultInfo, held separately by each
         * QoList instance.
         */
        private String resultInfo = "";

        public String getId() {
            return id;
        }

        public QoList setId(String id) {
            this.id = id;
            return this;
        }

        public String getContent() {
            return content;
        }

        public QoList setContent(String content) {
            this.content = content;
            return this;
        }

        public String getQustionsId() {
            return qustionsId;
        }

        public QoList setQustionsId(String qustionsId) {
            this.qustionsId = qustionsId;
            return this;
        }

        public String getChecked() {
            return checked;
        }

        /**
         * checked is a string, not a boolean, so any test of it is a string comparison chosen by
         * the caller; a fresh instance holds null here.
         */
        public QoList setChecked(String checked) {
            this.checked = checked;
            return this;
        }

        public String getScore_1() {
            return score_1;
        }

        public QoList setScore_1(String score_1) {
            this.score_1 = score_1;
            return this;
        }

        public String getScore_2() {
            return score_2;
        }

        public QoList setScore_2(String score_2) {
            this.score_2 = score_2;
            return this;
        }

        public String getGmServiceAreaId() {
            return gmServiceAreaId;
        }

        public QoList setGmServiceAreaId(String gmServiceAreaId) {
            this.gmServiceAreaId = gmServiceAreaId;
            return this;
        }

        public String getAsk_content() {
            return ask_content;
        }

        public QoList setAsk_content(String ask_content) {
            this.ask_content = ask_content;
            return this;
        }

        public String getSolution() {
            return solution;
        }

        public QoList setSolution(String solution) {
            this.solution = solution;
            return this;
        }

        public String getAsk_analyse() {
            return ask_analyse;
        }

        public QoList setAsk_analyse(String ask_analyse) {
            this.ask_analyse = ask_analyse;
            return this;
        }

        public String getResultInfo() {
            return resultInfo;
        }

        public QoList setResultInfo(String resultInfo) {
            this.resultInfo = resultInfo;
            return this;
        }
    }


}
