/*
 * Holds one classification node with its id, name, remark, ordering value, parent reference, level
 * and service area, plus a list of MicroclassTreeListBean children; every setter returns void and
 * nothing beyond field access happens here.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

public class MicroclassTypeOneBean implements Serializable {

    private String id;
    private String name;
    private String remark;
    /**
     * The ordering value is text, and comparing two of these as Strings is lexicographic, so "10"
     * sorts before "9" unless both are parsed to numbers first.
     */
    private String seqSort;
    private String parentObjId;
    private String level;
    private String gmServiceAreaId;
    /**
     * Kept and returned by reference and null until setTreeList runs.
     */
    private List<MicroclassTreeListBean> treeList;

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSeqSort() {
        return seqSort;
    }

    public void setSeqSort(String seqSort) {
        this.seqSort = seqSort;
    }

    public String getParentObjId() {
        return parentObjId;
    }

    public void setParentObjId(String parentObjId) {
        this.parentObjId = parentObjId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getGmServiceAreaId() {
        return gmServiceAreaId;
    }

    public void setGmServiceAreaId(String gmServiceAreaId) {
        this.gmServiceAreaId = gmServiceAreaId;
    }

    public List<MicroclassTreeListBean> getTreeList() {
        return treeList;
    }

    public void setTreeList(List<MicroclassTreeListBean> treeList) {
        this.treeList = treeList;
    }
}
