/*
 * Commenter record with id, name and nickName, all Strings that are null until set. It is
 * Serializable, so CommentAndPraiseBean and MicorclassPLBean can serialize it with them.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 评论人信息
 */
public class gmPlayer implements Serializable {
    private String id;
    private String name;
    private String nickName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
