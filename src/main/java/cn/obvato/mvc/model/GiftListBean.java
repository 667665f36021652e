/*
 * One ranking row holding a player's id and name with currentGlamour, all Strings that are null
 * until set.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 魅力排行项
 */
public class GiftListBean implements Serializable {
    private String playerId;
    private String playerName;
    /**
     * currentGlamour is a number kept as text, so ranking by it needs parsing, because string
     * order puts "100" before "99".
     */
    private String currentGlamour;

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

    public String getCurrentGlamour() {
        return currentGlamour;
    }

    public void setCurrentGlamour(String currentGlamour) {
        this.currentGlamour = currentGlamour;
    }
}
