/*
 * Comment record that inherits the player's id, name and nickname and adds content; it stays
 * Serializable through its parent.
 */
package cn.obvato.mvc.model;

/**
 * 动态评论：the player (as in {@link CircleDynamicPraiseBean}) and what they wrote.
 */
public class CircleDynamicCommentBean extends CircleDynamicPraiseBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
