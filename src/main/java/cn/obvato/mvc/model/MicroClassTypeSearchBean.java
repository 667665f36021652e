/*
 * Holds one category record as plain strings, read and written only through its getters and
 * setters. Nothing here validates or parses the values, and nothing links records, so any tree
 * built from parentObjId and id is kept by the calling code.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

//微课类别(分类)   课程分类
public class MicroClassTypeSearchBean implements Serializable {
	private String id; // id
	private String name; // 名称
	private String remark; // 描述
	private String createPLayerId; // 创建人ID
	private String createPLayerName; // 创建人
	/**
	 * Kept as text, not a date type, so callers parse it themselves; compared as strings, values
	 * order correctly only if they share one fixed-width format.
	 */
	private String createDate; // 创建时间
	private String parentObjId;// 父节点
	/**
	 * A string, so ordering by it compares text: "10" sorts before "9" unless callers convert it
	 * to a number first.
	 */
	private String seqSort; // 排序
	private String gmServiceAreaId;
	private String level;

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

	public String getCreatePLayerId() {
		return createPLayerId;
	}

	public void setCreatePLayerId(String createPLayerId) {
		this.createPLayerId = createPLayerId;
	}

	public String getCreatePLayerName() {
		return createPLayerName;
	}

	public void setCreatePLayerName(String createPLayerName) {
		this.createPLayerName = createPLayerName;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getParentObjId() {
		return parentObjId;
	}

	public void setParentObjId(String parentObjId) {
		this.parentObjId = parentObjId;
	}

	public String getSeqSort() {
		return seqSort;
	}

	public void setSeqSort(String seqSort) {
		this.seqSort = seqSort;
	}

	public String getGmServiceAreaId() {
		return gmServiceAreaId;
	}

	public void setGmServiceAreaId(String gmServiceAreaId) {
		this.gmServiceAreaId = gmServiceAreaId;
	}
	
	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}
	
}
