package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 动态评论
 */
public class CircleDynamicCommentBean implements Serializable {
    private String playerId;
    private String playerName;
    private String nickName;
    private String content;

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
