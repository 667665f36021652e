/*
 * Carries one row of a punch-clock ranking as strings, with a getter and a void setter for each
 * field and no logic between them.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class PunchClockRankBean implements Serializable{
    /**
     * These four values are strings, so numeric sorting or summing needs parsing first; compared
     * as text, "10" sorts before "9".
     */
    private String count;
    private String myRank;
    private String exceptionalCount;
    private String normalCount;
    private String playerId;
    private String playerName;
    /**
     * Sign-in and sign-out values are unparsed strings, and no order between them is checked, so
     * any pair is accepted.
     */
    private String signInDate;
    private String signOutDate;
    private String nickName;//昵称

    public String getNickName() {
        return nickName;
    }

    /**
     * Every setter here returns void, so fields are set one statement at a time rather than
     * chained.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSignOutDate() {
        return signOutDate;
    }

    public void setSignOutDate(String signOutDate) {
        this.signOutDate = signOutDate;
    }

    public String getSignInDate() {
        return signInDate;
    }

    public void setSignInDate(String signInDate) {
        this.signInDate = signInDate;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMyRank() {
        return myRank;
    }

    public void setMyRank(String myRank) {
        this.myRank = myRank;
    }

    public String getExceptionalCount() {
        return exceptionalCount;
    }

    public void setExceptionalCount(String exceptionalCount) {
        this.exceptionalCount = exceptionalCount;
    }

    public String getNormalCount() {
        return normalCount;
    }

    public void setNormalCount(String normalCount) {
        this.normalCount = normalCount;
    }
}
