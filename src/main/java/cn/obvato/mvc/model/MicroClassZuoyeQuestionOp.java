/*
 * Holds one option of a question as strings, linked to its question only by the questionId value.
 * Every setter returns this, so values can be chained as in new
 * MicroClassZuoyeQuestionOp().setId(a).setQuestionId(b).
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 题目选项信息
 * 
 *
 */
public class MicroClassZuoyeQuestionOp implements Serializable {
	private String id;
	private String result;
	private String filled;
	private String questionId;
	private String gmServiceAreaId;
	/**
	 * Starts as "", so getResultInfo is never null unless null is set explicitly.
	 */
	private String resultInfo = ""; // 题目结果

	public String getId() {
		return id;
	}

	public MicroClassZuoyeQuestionOp setId(String id) {
		this.id = id;
		return this;
	}

	public String getResult() {
		return result;
	}

	public MicroClassZuoyeQuestionOp setResult(String result) {
		this.result = result;
		return this;
	}

	public String getFilled() {
		return filled;
	}

	public MicroClassZuoyeQuestionOp setFilled(String filled) {
		this.filled = filled;
		return this;
	}

	public String getQuestionId() {
		return questionId;
	}

	public MicroClassZuoyeQuestionOp setQuestionId(String questionId) {
		this.questionId = questionId;
		return this;
	}

	public String getGmServiceAreaId() {
		return gmServiceAreaId;
	}

	public MicroClassZuoyeQuestionOp setGmServiceAreaId(String gmServiceAreaId) {
		this.gmServiceAreaId = gmServiceAreaId;
		return this;
	}

	public String getResultInfo() {
		return resultInfo;
	}

	public MicroClassZuoyeQuestionOp setResultInfo(String resultInfo) {
		this.resultInfo = resultInfo;
		return this;
	}

}
