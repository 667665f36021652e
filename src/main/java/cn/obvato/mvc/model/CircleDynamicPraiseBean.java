/*
 * Plain data holder naming a player, with three Strings that stay null until their setters run.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 动态点赞
 */
public class CircleDynamicPraiseBean implements Serializable {
    /**
     * CircleDynamicCommentBean, and through it MicorclassPLBean, inherits these three fields, so
     * changing them changes all three types.
     */
    private String playerId;
    private String playerName;
    private String nickName;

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
}
