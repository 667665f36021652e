/*
 * Holds one system notice as serializable text fields, and each setter stores its value unchanged
 * and returns this bean for chaining.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class SystemNoticeBean implements Serializable{
	private String id;//id
	private String title;//标题
	private String content;//内容
	private String curDate;//发布日期
	/**
	 * The codes 0, 1 and 2 are strings, so comparisons have to use equals rather than ==.
	 */
	private String status;//状态0草稿1发布2撤回
	private String areaId;
	/**
	 * readStatus is kept apart from status, so a published notice can still be read or unread.
	 */
	private String readStatus;//是否已读
	
	public String getId() {
		return id;
	}
	public SystemNoticeBean setId(String id) {
		this.id = id;
		return this;
	}
	public String getTitle() {
		return title;
	}
	public SystemNoticeBean setTitle(String title) {
		this.title = title;
		return this;
	}
	public String getContent() {
		return content;
	}
	public SystemNoticeBean setContent(String content) {
		this.content = content;
		return this;
	}
	public String getCurDate() {
		return curDate;
	}
	public SystemNoticeBean setCurDate(String curDate) {
		this.curDate = curDate;
		return this;
	}
	public String getStatus() {
		return status;
	}
	public SystemNoticeBean setStatus(String status) {
		this.status = status;
		return this;
	}
	public String getAreaId() {
		return areaId;
	}
	public SystemNoticeBean setAreaId(String areaId) {
		this.areaId = areaId;
		return this;
	}
	public String getReadStatus() {
		return readStatus;
	}
	public SystemNoticeBean setReadStatus(String readStatus) {
		this.readStatus = readStatus;
		return this;
	}

}
