/*
 * This is the third level of the CircleDynamicPraiseBean and CircleDynamicCommentBean chain, so it
 * is Serializable through them and serializes the inherited player fields together with its own.
 */
package cn.obvato.mvc.model;

/**
 * 评论：a {@link CircleDynamicCommentBean} with the player's record, its type, whom it answers and
 * its dates.
 */
public class MicorclassPLBean extends CircleDynamicCommentBean {
    /**
     * A second copy of the player kept beside the inherited playerId, playerName and nickName.
     * Nothing keeps the two in step, so readers must choose one source.
     */
    private gmPlayer gmPlayer;
    private String type;
    private String targetPlayerName;
    private String createDate;
    /**
     * createDate and curDate are separate unparsed Strings, so comparing them requires parsing
     * outside this class.
     */
    private String curDate;

    public gmPlayer getGmPlayer() {
        return gmPlayer;
    }

    public void setGmPlayer(gmPlayer gmPlayer) {
        this.gmPlayer = gmPlayer;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTargetPlayerName() {
        return targetPlayerName;
    }

    public void setTargetPlayerName(String targetPlayerName) {
        this.targetPlayerName = targetPlayerName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCurDate() {
        return curDate;
    }

    public void setCurDate(String curDate) {
        this.curDate = curDate;
    }
}
