/*
 * Carries one topic record as String fields. Each setter stores its argument unchanged and returns
 * the same instance, so a topic can be filled in a single chained expression.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyTeacherTopicBean implements Serializable {
    private String id;
    private String name;	// 话题名字
    private String content;
    /**
     * Both groupId and classId are kept. Nothing here requires either one or checks that the two
     * agree.
     */
    private String groupId;
    private String classId;
    private String type;
    /**
     * curDate is stored as given, with no parsing or format check.
     */
    private String curDate;
    /**
     * The creator is stored as both an id and a name. Updating one does not update the other.
     */
    private String createPlayerId;
    private String createPlayerName;
    private String sceneId;
    private String compId;
    /**
     * readStatus is free text with no fixed set of values, so comparisons must use whatever
     * strings the producer writes.
     */
    private String readStatus;

    public String getId() {
        return id;
    }

    /**
     * Fluent setter: it returns this, as every setter in this class does.
     */
    public MyTeacherTopicBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public MyTeacherTopicBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getContent() {
        return content;
    }

    public MyTeacherTopicBean setContent(String content) {
        this.content = content;
        return this;
    }

    public String getGroupId() {
        return groupId;
    }

    public MyTeacherTopicBean setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public String getClassId() {
        return classId;
    }

    public MyTeacherTopicBean setClassId(String classId) {
        this.classId = classId;
        return this;
    }

    public String getType() {
        return type;
    }

    public MyTeacherTopicBean setType(String type) {
        this.type = type;
        return this;
    }

    public String getCurDate() {
        return curDate;
    }

    public MyTeacherTopicBean setCurDate(String curDate) {
        this.curDate = curDate;
        return this;
    }

    public String getCreatePlayerId() {
        return createPlayerId;
    }

    public MyTeacherTopicBean setCreatePlayerId(String createPlayerId) {
        this.createPlayerId = createPlayerId;
        return this;
    }

    public String getCreatePlayerName() {
        return createPlayerName;
    }

    public MyTeacherTopicBean setCreatePlayerName(String createPlayerName) {
        this.createPlayerName = createPlayerName;
        return this;
    }

    public String getSceneId() {
        return sceneId;
    }

    public MyTeacherTopicBean setSceneId(String sceneId) {
        this.sceneId = sceneId;
        return this;
    }

    public String getCompId() {
        return compId;
    }

    public MyTeacherTopicBean setCompId(String compId) {
        this.compId = compId;
        return this;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public MyTeacherTopicBean setReadStatus(String readStatus) {
        this.readStatus = readStatus;
        return this;
    }
}
