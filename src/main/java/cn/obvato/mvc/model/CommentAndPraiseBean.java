/*
 * One list entry pairing a commenter record with the comment text and curDate, all null until set.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 评论列表项
 */
public class CommentAndPraiseBean implements Serializable {
    /**
     * Holds a nested gmPlayer, which is Serializable, so serializing this bean carries the
     * commenter's id, name and nickname along.
     */
    private gmPlayer gmPlayer;
    private String content;
    private String curDate;

    public gmPlayer getGmPlayer() {
        return gmPlayer;
    }

    public void setGmPlayer(gmPlayer gmPlayer) {
        this.gmPlayer = gmPlayer;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCurDate() {
        return curDate;
    }

    public void setCurDate(String curDate) {
        this.curDate = curDate;
    }
}
