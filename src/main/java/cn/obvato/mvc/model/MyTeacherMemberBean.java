/*
 * Holds one member's details and is the element type of the member list in MyTeacherGroupBean.
 * Most fields are Strings with chaining setters; num is an int.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

//  成员信息Bean

public class MyTeacherMemberBean implements Serializable {
    private String playerId;    // 成员id
    private String playerName;       // 成员姓名
    private String nickName;
    /**
     * The leader flags are Strings, not booleans. Code that reads them must compare text and treat
     * null as a separate case.
     */
    private String isClassLeader;   // 是否是班长
    private String isGroupLeader;   // 是否是小组长
    /**
     * loginName, nickName and playerName are stored separately, and none is derived from another.
     */
    private String loginName;
    /**
     * num is the only primitive field and reads 0 until it is set. setNum accepts any int,
     * including negatives.
     */
    private int num;
    private String status;
    /**
     * credit is text, so any arithmetic across members needs each value parsed, with null handled
     * by the caller.
     */
    private String credit;       // 成员威望

    public String getStatus() {
        return status;
    }

    public MyTeacherMemberBean setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getNickName() {
        return nickName;
    }

    public MyTeacherMemberBean setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public String getPlayerName() {
        return playerName;
    }

    public MyTeacherMemberBean setPlayerName(String playerName) {
        this.playerName = playerName;
        return this;
    }

    public String getPlayerId() {
        return playerId;
    }

    public MyTeacherMemberBean setPlayerId(String playerId) {
        this.playerId = playerId;
        return this;
    }

    public String getIsClassLeader() {
        return isClassLeader;
    }

    public MyTeacherMemberBean setIsClassLeader(String isClassLeader) {
        this.isClassLeader = isClassLeader;
        return this;
    }

    public String getCredit() {
        return credit;
    }

    public MyTeacherMemberBean setCredit(String credit) {
        this.credit = credit;
        return this;
    }

    public String getIsGroupLeader() {
        return isGroupLeader;
    }

    public MyTeacherMemberBean setIsGroupLeader(String isGroupLeader) {
        this.isGroupLeader = isGroupLeader;
        return this;
    }

    public String getLoginName() {
        return loginName;
    }

    public MyTeacherMemberBean setLoginName(String loginName) {
        this.loginName = loginName;
        return this;
    }

    public int getNum() {
        return num;
    }

    public MyTeacherMemberBean setNum(int num) {
        this.num = num;
        return this;
    }
}
