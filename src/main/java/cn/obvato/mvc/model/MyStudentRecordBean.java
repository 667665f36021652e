/*
 * Adds type as a String, null until set, to the inherited record fields, and it serializes through
 * its Serializable parent.
 */
package cn.obvato.mvc.model;

/**
 * 我的学习记录：a record of {@link MyStudentRecordAllBean} with the type the list shows it under.
 */
public class MyStudentRecordBean extends MyStudentRecordAllBean {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
