/*
 * Groups one header record with its questions: a MicroClassZuoyeList holds a single tools object
 * for the header fields and a list of MicroClassZuoyeQuestionList entries, each of which holds its
 * MicroClassZuoyeQuestionOp options. Every value, including scores, counts, flags and dates, is a
 * String with plain get/set access. No method reads one field to fill another, so the caller fills
 * both parts and keeps them consistent; for example, a question's toolsId is not checked against
 * tools.id.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 作业
 * 
 *
 */
public class MicroClassZuoyeList implements Serializable {

	/**
	 * Declared with the inner type tools, which has the same name as this field; inside this
	 * class, a bare tools in an expression means the field and in a declaration means the type. It
	 * starts null, so getTools returns null until setTools runs.
	 */
	private tools tools;
	/**
	 * Starts null rather than empty, so callers iterating getQuestionsList must check for null; a
	 * missing list and an empty list are distinct states here.
	 */
	private List<MicroClassZuoyeQuestionList> questionsList;

	/**
	 * 作业信息
	 * 
	 *
	 */
	public class tools implements Serializable {
		/**
		 * tools is a non-static inner class, so each instance carries a hidden reference to an
		 * enclosing MicroClassZuoyeList and must be created through one, as in list.new tools().
		 * Serializing a tools object also serializes that enclosing object, which works because
		 * the outer class is Serializable too.
		 */
		private String id;
		private String code;
		private String toolName;
		private String remark;
		private String guide;
		/**
		 * Flag-like fields such as status, hasReport and isdel are free text; no accessor limits
		 * them to a set of values, so readers and writers must agree on one encoding.
		 */
		private String status;
		private String hasReport;
		private String isdel;
		private String type;
		private String toolsType;
		private String inc_polygraph;
		private String timeExam;
		private String recommend;
		/**
		 * planScore and realityScore are separate strings with no arithmetic between them here;
		 * any total needs parsing first, and Double.parseDouble throws on "" or null.
		 */
		private String planScore;
		/**
		 * Three fixed slots instead of a collection: a fourth value needs a new field and accessor
		 * pair, and unused slots stay null.
		 */
		private String jobseqId1;
		private String jobseqId2;
		private String jobseqId3;
		private String scale_options;
		private String inc_additional;
		private String askNumber;
		private String askContent;
		private String askScore;
		private String arrange;
		private String pxsType;
		private String pxsJobs;
		private String dimIsClassify;
		private String gmServiceAreaId;
		/**
		 * ask_1 and ask_2 are independent slots; nothing ties them to askNumber, so a stored count
		 * is not checked against how many are filled.
		 */
		private String ask_1;
		private String ask_2;
		private String qustionType;
		/**
		 * qustionCount is stored text, not derived from questionsList; setting the list does not
		 * update it, so the two can disagree unless the caller sets both.
		 */
		private String qustionCount;
		private String realityScore;
		private String avgDifficulty;
		private String classifyId;
		private String classifyName;

		/**
		 * The creator and modifier id/name pairs are set separately; changing an id without its
		 * name leaves a stale name, since no setter updates both.
		 */
		private String createPlayerId;
		private String createPlayerName;
		private String createDate;
		private String modifyPlayerId;
		private String modifyPlayerName;
		private String modifyDate;
		/**
		 * multiply and baseValue are only stored; no formula using them appears in this class.
		 */
		private String multiply;
		private String baseValue;
		
		/**
		 * gradeScore_n pairs with gradeName_n for n from 1 to 5 only by naming, so reordering or
		 * adding a slot means editing both groups and their accessors.
		 */
		private String gradeScore_1;
		private String gradeScore_2;
		private String gradeScore_3;
		private String gradeScore_4;
		private String gradeScore_5;
		private String gradeName_1;
		private String gradeName_2;
		private String gradeName_3;
		private String gradeName_4;
		private String gradeName_5;
		/**
		 * paperData is an opaque string whose format is set by whatever writes it; this class
		 * neither parses nor checks it.
		 */
		private String paperData;
		private String reportDesc;
		
		private String feedbackType;
		private String isCorrect;
		private String correct_score;
		/**
		 * The singular correctPlayerId/Name and plural correctPlayerIds/Names are four separate
		 * fields; setting one form does not change the other, so callers using both must keep them
		 * in step.
		 */
		private String correctPlayerId;
		private String correctPlayerName;
		private String correctPlayerIds;
		private String correctPlayerNames;
		/**
		 * get_score and do_amount are stored exactly as given; nothing here derives them from the
		 * questions' answers.
		 */
		private String get_score;
		private String do_amount;
		private String hwFileUrl;    // 作业文件Url
		private String hwFileName;   // 作业文件名称
		private String addCreditType;
		
		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getToolName() {
			return toolName;
		}

		public void setToolName(String toolName) {
			this.toolName = toolName;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getGuide() {
			return guide;
		}

		public void setGuide(String guide) {
			this.guide = guide;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getHasReport() {
			return hasReport;
		}

		public void setHasReport(String hasReport) {
			this.hasReport = hasReport;
		}

		public String getIsdel() {
			return isdel;
		}

		public void setIsdel(String isdel) {
			this.isdel = isdel;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		/**
		 * The underscore stays in the accessor name, so under JavaBeans naming the property is
		 * inc_polygraph; renaming the field alone leaves the accessor, and the property,
		 * unchanged.
		 */
		public String getInc_polygraph() {
			return inc_polygraph;
		}

		public void setInc_polygraph(String inc_polygraph) {
			this.inc_polygraph = inc_polygraph;
		}

		public String getTimeExam() {
			return timeExam;
		}

		public void setTimeExam(String timeExam) {
			this.timeExam = timeExam;
		}

		public String getRecommend() {
			return recommend;
		}

		public void setRecommend(String recommend) {
			this.recommend = recommend;
		}

		public String getPlanScore() {
			return planScore;
		}

		public void setPlanScore(String planScore) {
			this.planScore = planScore;
		}

		public String getJobseqId1() {
			return jobseqId1;
		}

		public void setJobseqId1(String jobseqId1) {
			this.jobseqId1 = jobseqId1;
		}

		public String getJobseqId2() {
			return jobseqId2;
		}

		public void setJobseqId2(String jobseqId2) {
			this.jobseqId2 = jobseqId2;
		}

		public String getJobseqId3() {
			return jobseqId3;
		}

		public void setJobseqId3(String jobseqId3) {
			this.jobseqId3 = jobseqId3;
		}

		public String getScale_options() {
			return scale_options;
		}

		public void setScale_options(String scale_options) {
			this.scale_options = scale_options;
		}

		public String getInc_additional() {
			return inc_additional;
		}

		public void setInc_additional(String inc_additional) {
			this.inc_additional = inc_additional;
		}

		public String getAskNumber() {
			return askNumber;
		}

		public void setAskNumber(String askNumber) {
			this.askNumber = askNumber;
		}

		public String getAskContent() {
			return askContent;
		}

		public void setAskContent(String askContent) {
			this.askContent = askContent;
		}

		public String getAskScore() {
			return askScore;
		}

		public void setAskScore(String askScore) {
			this.askScore = askScore;
		}

		public String getArrange() {
			return arrange;
		}

		public void setArrange(String arrange) {
			this.arrange = arrange;
		}

		public String getPxsType() {
			return pxsType;
		}

		public void setPxsType(String pxsType) {
			this.pxsType = pxsType;
		}

		public String getPxsJobs() {
			return pxsJobs;
		}

		public void setPxsJobs(String pxsJobs) {
			this.pxsJobs = pxsJobs;
		}

		public String getDimIsClassify() {
			return dimIsClassify;
		}

		public void setDimIsClassify(String dimIsClassify) {
			this.dimIsClassify = dimIsClassify;
		}

		public String getAsk_1() {
			return ask_1;
		}

		public void setAsk_1(String ask_1) {
			this.ask_1 = ask_1;
		}

		public String getAsk_2() {
			return ask_2;
		}

		public void setAsk_2(String ask_2) {
			this.ask_2 = ask_2;
		}

		public String getQustionType() {
			return qustionType;
		}

		public void setQustionType(String qustionType) {
			this.qustionType = qustionType;
		}

		public String getQustionCount() {
			return qustionCount;
		}

		public void setQustionCount(String qustionCount) {
			this.qustionCount = qustionCount;
		}

		public String getRealityScore() {
			return realityScore;
		}

		public void setRealityScore(String realityScore) {
			this.realityScore = realityScore;
		}

		public String getAvgDifficulty() {
			return avgDifficulty;
		}

		public void setAvgDifficulty(String avgDifficulty) {
			this.avgDifficulty = avgDifficulty;
		}

		public String getClassifyId() {
			return classifyId;
		}

		public void setClassifyId(String classifyId) {
			this.classifyId = classifyId;
		}

		public String getClassifyName() {
			return classifyName;
		}

		public void setClassifyName(String classifyName) {
			this.classifyName = classifyName;
		}

		public String getToolsType() {
			return toolsType;
		}

		public void setToolsType(String toolsType) {
			this.toolsType = toolsType;
		}

		public String getCreatePlayerId() {
			return createPlayerId;
		}

		public void setCreatePlayerId(String createPlayerId) {
			this.createPlayerId = createPlayerId;
		}

		public String getCreatePlayerName() {
			return createPlayerName;
		}

		public void setCreatePlayerName(String createPlayerName) {
			this.createPlayerName = createPlayerName;
		}

		public String getCreateDate() {
			return createDate;
		}

		public void setCreateDate(String createDate) {
			this.createDate = createDate;
		}

		public String getModifyPlayerId() {
			return modifyPlayerId;
		}

		public void setModifyPlayerId(String modifyPlayerId) {
			this.modifyPlayerId = modifyPlayerId;
		}

		public String getModifyPlayerName() {
			return modifyPlayerName;
		}

		public void setModifyPlayerName(String modifyPlayerName) {
			this.modifyPlayerName = modifyPlayerName;
		}

		public String getModifyDate() {
			return modifyDate;
		}

		public void setModifyDate(String modifyDate) {
			this.modifyDate = modifyDate;
		}

		public String getMultiply() {
			return multiply;
		}

		public void setMultiply(String multiply) {
			this.multiply = multiply;
		}

		public String getBaseValue() {
			return baseValue;
		}

		public void setBaseValue(String baseValue) {
			this.baseValue = baseValue;
		}

		public String getGradeScore_1() {
			return gradeScore_1;
		}

		public void setGradeScore_1(String gradeScore_1) {
			this.gradeScore_1 = gradeScore_1;
		}

		public String getGradeScore_2() {
			return gradeScore_2;
		}

		public void setGradeScore_2(String gradeScore_2) {
			this.gradeScore_2 = gradeScore_2;
		}

		public String getGradeScore_3() {
			return gradeScore_3;
		}

		public void setGradeScore_3(String gradeScore_3) {
			this.gradeScore_3 = gradeScore_3;
		}

		public String getGradeScore_4() {
			return gradeScore_4;
		}

		public void setGradeScore_4(String gradeScore_4) {
			this.gradeScore_4 = gradeScore_4;
		}

		public String getGradeScore_5() {
			return gradeScore_5;
		}

		public void setGradeScore_5(String gradeScore_5) {
			this.gradeScore_5 = gradeScore_5;
		}

		public String getGradeName_1() {
			return gradeName_1;
		}

		public void setGradeName_1(String gradeName_1) {
			this.gradeName_1 = gradeName_1;
		}

		public String getGradeName_2() {
			return gradeName_2;
		}

		public void setGradeName_2(String gradeName_2) {
			this.gradeName_2 = gradeName_2;
		}

		public String getGradeName_3() {
			return gradeName_3;
		}

		public void setGradeName_3(String gradeName_3) {
			this.gradeName_3 = gradeName_3;
		}

		public String getGradeName_4() {
			return gradeName_4;
		}

		public void setGradeName_4(String gradeName_4) {
			this.gradeName_4 = gradeName_4;
		}

		public String getGradeName_5() {
			return gradeName_5;
		}

		public void setGradeName_5(String gradeName_5) {
			this.gradeName_5 = gradeName_5;
		}

		public String getGmServiceAreaId() {
			return gmServiceAreaId;
		}

		public void setGmServiceAreaId(String gmServiceAreaId) {
			this.gmServiceAreaId = gmServiceAreaId;
		}

		public String getPaperData() {
			return paperData;
		}

		public void setPaperData(String paperData) {
			this.paperData = paperData;
		}

		public String getReportDesc() {
			return reportDesc;
		}

		public void setReportDesc(String reportDesc) {
			this.reportDesc = reportDesc;
		}

		/**
		 * 主观题反馈值数量
		 * @return
		 */
		public String getFeedbackType() {
			return feedbackType;
		}

		public void setFeedbackType(String feedbackType) {
			this.feedbackType = feedbackType;
		}

		public String getIsCorrect() {
			return isCorrect;
		}

		public void setIsCorrect(String isCorrect) {
			this.isCorrect = isCorrect;
		}

		public String getCorrect_score() {
			return correct_score;
		}

		public void setCorrect_score(String correct_score) {
			this.correct_score = correct_score;
		}

		public String getCorrectPlayerId() {
			return correctPlayerId;
		}

		public void setCorrectPlayerId(String correctPlayerId) {
			this.correctPlayerId = correctPlayerId;
		}

		public String getCorrectPlayerName() {
			return correctPlayerName;
		}

		public void setCorrectPlayerName(String correctPlayerName) {
			this.correctPlayerName = correctPlayerName;
		}

		public String getCorrectPlayerIds() {
			return correctPlayerIds;
		}

		public void setCorrectPlayerIds(String correctPlayerIds) {
			this.correctPlayerIds = correctPlayerIds;
		}

		public String getCorrectPlayerNames() {
			return correctPlayerNames;
		}

		public void setCorrectPlayerNames(String correctPlayerNames) {
			this.correctPlayerNames = correctPlayerNames;
		}

		public String getGet_score() {
			return get_score;
		}

		public void setGet_score(String get_score) {
			this.get_score = get_score;
		}
		
		public String getDo_amount() {
			return do_amount;
		}
		
		public void setDo_amount(String do_amount) {
			this.do_amount = do_amount;
		}
		public String getHwFileUrl() {
			return hwFileUrl;
		}

		public void setHwFileUrl(String hwFileUrl) {
			this.hwFileUrl = hwFileUrl;
		}

		public String getHwFileName() {
			return hwFileName;
		}

		public void setHwFileName(String hwFileName) {
			this.hwFileName = hwFileName;
		}

		/**
		 * @return the addCreditType
		 */
		public String getAddCreditType() {
			return addCreditType;
		}

		/**
		 * @param addCreditType the addCreditType to set
		 */
		public void setAddCreditType(String addCreditType) {
			this.addCreditType = addCreditType;
		}
		
		
	}

	/**
	 * Returns the stored object itself, not a copy, so changes made through the returned tools are
	 * seen by this list.
	 */
	public tools getTools() {
		return tools;
	}

	/**
	 * Stores the given reference as is; a tools instance created under another MicroClassZuoyeList
	 * can be set here and keeps its own enclosing reference.
	 */
	public void setTools(tools tools) {
		this.tools = tools;
	}

	/**
	 * Returns the list reference itself, so adding or removing through it changes this object's
	 * questions; returns null if no list was set.
	 */
	public List<MicroClassZuoyeQuestionList> getQuestionsList() {
		return questionsList;
	}

	/**
	 * Keeps the caller's list rather than copying it, so later changes the caller makes to that
	 * list show up here.
	 */
	public void setQuestionsList(List<MicroClassZuoyeQuestionList> questionsList) {
		this.questionsList = questionsList;
	}

}
