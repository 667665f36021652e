/*
 * Represents one question as strings: its text, hint and reference fields, the answer fields, and
 * a list of MicroClassZuoyeQuestionOp options. Nothing here checks that the options' questionId
 * values match this id.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

public class MicroClassZuoyeQuestionList implements Serializable {
	private String id; // id
	private String questionType; // 题目类型
	private String contents; // 题目
	private String contentUrl; // 题目图片地址
	private String hintMessage; // 题目提示
	private String code; // 编号
	private String filled; // 主观题参考
	private String do_answer; // 答案
	private String do_filled; // 主观题
	private String fileList;
	/**
	 * Ordering questions by this value as text puts "10" before "2"; compare numerically if it
	 * holds numbers.
	 */
	private String serialNumber; // 顺序
	private String gmServiceAreaId;
	private String toolsId;
	private List<MicroClassZuoyeQuestionOp> optionList; // 选项
	/**
	 * Starts as "", so getResultInfo returns an empty string, not null, on a fresh object; every
	 * other field starts null, and passing null to the setter still stores null.
	 */
	private String resultInfo = ""; // 题目结果

	/**
	 * @return the resultInfo
	 */
	public String getResultInfo() {
		return resultInfo;
	}

	/**
	 * @param resultInfo
	 *            the resultInfo to set
	 */
	public MicroClassZuoyeQuestionList setResultInfo(String resultInfo) {
		// Returning this allows chaining such as q.setResultInfo(a).getId(); it is the only setter
		// in this class that does so.
		this.resultInfo = resultInfo;
		return this;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getQuestionType() {
		return questionType;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public String getHintMessage() {
		return hintMessage;
	}

	public void setHintMessage(String hintMessage) {
		this.hintMessage = hintMessage;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getFilled() {
		return filled;
	}

	public void setFilled(String filled) {
		this.filled = filled;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getGmServiceAreaId() {
		return gmServiceAreaId;
	}

	public void setGmServiceAreaId(String gmServiceAreaId) {
		this.gmServiceAreaId = gmServiceAreaId;
	}

	public String getToolsId() {
		return toolsId;
	}

	public void setToolsId(String toolsId) {
		this.toolsId = toolsId;
	}

	public List<MicroClassZuoyeQuestionOp> getOptionList() {
		// Returns the stored list itself, null until set, so callers iterating options must check
		// for null.
		return optionList;
	}

	public void setOptionList(List<MicroClassZuoyeQuestionOp> optionList) {
		this.optionList = optionList;
	}

	public String getDo_answer() {
		return do_answer;
	}

	public void setDo_answer(String do_answer) {
		this.do_answer = do_answer;
	}

	public String getDo_filled() {
		return do_filled;
	}

	public void setDo_filled(String do_filled) {
		this.do_filled = do_filled;
	}

	public String getFileList() {
		return fileList;
	}

	public void setFileList(String fileList) {
		this.fileList = fileList;
	}

}
