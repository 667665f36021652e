/*
 * Gathers what one exam screen needs: a single tools object with paper-level settings, a list of
 * questionsTypes entries giving per-type score and count, and a list of questionsList entries,
 * each holding one question with its text, media, metadata and option list. Every value apart from
 * the two lists, the tools object and each question's opts is a String, so flags, counts, scores
 * and dates reach callers as text that they must parse themselves. The bean never validates or
 * cross-checks anything. Shared names such as questionsTypes.toolsId and tools.id are the only
 * link between its parts. All three nested classes are non-static, so each of their instances is
 * tied to an enclosing ExaminationaAllTiXingBean.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 考试界面所有题型
 */
public class ExaminationaAllTiXingBean implements Serializable
{

    /**
     * Returns the stored list itself, not a copy. The result is null if nothing was set, so a
     * caller that loops over it must check for null first.
     */
    public List<questionsTypes> getQuestionsTypes()
    {
        return questionsTypes;
    }

    /**
     * Keeps the caller's list reference as is, so the caller and this bean share one list
     * afterwards.
     */
    public void setQuestionsTypes(List<questionsTypes> questionsTypes)
    {
        this.questionsTypes = questionsTypes;
    }

    public List<questionsList> getQuestionsList()
    {
        return questionsList;
    }

    public void setQuestionsList(List<questionsList> questionsList)
    {
        this.questionsList = questionsList;
    }

    /**
     * Elements are instances of the inner class questionsTypes. An empty list and null are
     * distinct states: an empty list means no entries were supplied, while null means the field
     * was never set.
     */
    private List<questionsTypes> questionsTypes;//questiontypes数组

    /**
     * The qualified type name here and the bare name in the accessors refer to the same inner
     * class. In a type position Java reads the name as the class, not as this field.
     */
    private List<ExaminationaAllTiXingBean.questionsList> questionsList;//题型数组

    public tools getTools()
    {
        return tools;
    }

    public void setTools(tools tools)
    {
        this.tools = tools;
    }

    /**
     * A single object, not a list. It stays null until setTools is called, so a chain such as
     * getTools().getToolName() throws NullPointerException when no tools object was supplied.
     */
    private tools tools;//工具类


    /**
     * Paper-level settings for the exam. Every field is a String, including ones whose comments
     * describe counts, scores or yes/no flags, so the class never converts, range-checks or
     * defaults any of them.
     */
    public class tools implements Serializable
    {

        public String getId()
        {
            return id;
        }

        public void setId(String id)
        {
            this.id = id;
        }

        private String id;//id

        public String getCode()
        {
            return code;
        }

        public void setCode(String code)
        {
            this.code = code;
        }

        private String code;

        public String getIsCorrect()
        {
            return isCorrect;
        }

        public void setIsCorrect(String isCorrect)
        {
            this.isCorrect = isCorrect;
        }

        /**
         * Held as text rather than a boolean, so whatever value the source sends is returned
         * unchanged, and a missing value reads as null, not false.
         */
        private String isCorrect;//是否正确


        public String getPaperData()
        {
            return paperData;
        }

        public void setPaperData(String paperData)
        {
            this.paperData = paperData;
        }

        private String paperData;

        public String getReportDesc()
        {
            return reportDesc;
        }

        public void setReportDesc(String reportDesc)
        {
            this.reportDesc = reportDesc;
        }

        private String reportDesc;

        public String getToolName()
        {
            return toolName;
        }

        public void setToolName(String toolName)
        {
            this.toolName = toolName;
        }

        private String toolName;//问卷名字

        public String getRemark()
        {
            return remark;
        }

        public void setRemark(String remark)
        {
            this.remark = remark;
        }

        private String remark;//注释内容

        public String getGuide()
        {
            return guide;
        }

        public void setGuide(String guide)
        {
            this.guide = guide;
        }

        private String guide;//引导语

        public String getStatus()
        {
            return status;
        }

        public void setStatus(String status)
        {
            this.status = status;
        }

        private String status;//状态

        public String getHasReport()
        {
            return hasReport;
        }

        public void setHasReport(String hasReport)
        {
            this.hasReport = hasReport;
        }

        private String hasReport;

        public String getIsdel()
        {
            return isdel;
        }

        public void setIsdel(String isdel)
        {
            this.isdel = isdel;
        }

        private String isdel;

        public String getType()
        {
            return type;
        }

        public void setType(String type)
        {
            this.type = type;
        }

        private String type;

        /**
         * Underscore field names keep matching accessor names such as getInc_polygraph. Any mapper
         * that derives property names from the accessors therefore sees inc_polygraph, the same
         * name as the field.
         */
        public String getInc_polygraph()
        {
            return inc_polygraph;
        }

        public void setInc_polygraph(String inc_polygraph)
        {
            this.inc_polygraph = inc_polygraph;
        }

        private String inc_polygraph;

        public String getTimeExam()
        {
            return timeExam;
        }

        public void setTimeExam(String timeExam)
        {
            this.timeExam = timeExam;
        }

        private String timeExam;

        public String getRecommend()
        {
            return recommend;
        }

        public void setRecommend(String recommend)
        {
            this.recommend = recommend;
        }

        private String recommend;

        public String getPlanScore()
        {
            return planScore;
        }

        public void setPlanScore(String planScore)
        {
            this.planScore = planScore;
        }

        /**
         * planScore and realityScore are stored side by side as independent text. Nothing here
         * computes, compares or keeps either one in step with the other.
         */
        private String planScore;

        public String getJobseqId1()
        {
            return jobseqId1;
        }

        public void setJobseqId1(String jobseqId1)
        {
            this.jobseqId1 = jobseqId1;
        }

        public String getJobseqId2()
        {
            return jobseqId2;
        }

        public void setJobseqId2(String jobseqId2)
        {
            this.jobseqId2 = jobseqId2;
        }

        public String getJobseqId3()
        {
            return jobseqId3;
        }

        public void setJobseqId3(String jobseqId3)
        {
            this.jobseqId3 = jobseqId3;
        }

        /**
         * Three numbered sibling ids kept in separate fields rather than a list, so adding a
         * fourth means adding a new field and its accessor pair.
         */
        private String jobseqId1;
        private String jobseqId2;
        private String jobseqId3;

        public String getScale_options()
        {
            return scale_options;
        }

        public void setScale_options(String scale_options)
        {
            this.scale_options = scale_options;
        }

        private String scale_options;

        public String getInc_additional()
        {
            return inc_additional;
        }

        public void setInc_additional(String inc_additional)
        {
            this.inc_additional = inc_additional;
        }

        private String inc_additional;

        public String getAskNumber()
        {
            return askNumber;
        }

        public void setAskNumber(String askNumber)
        {
            this.askNumber = askNumber;
        }

        /**
         * The count of ask items is text like everything else, so a caller must parse it before
         * using it as a number. A null or non-numeric value then has to be handled at that point.
         */
        private String askNumber;//问答题个数

        public String getAskContent()
        {
            return askContent;
        }

        public void setAskContent(String askContent)
        {
            this.askContent = askContent;
        }

        private String askContent;//问答题描述

        public String getAskScore()
        {
            return askScore;
        }

        public void setAskScore(String askScore)
        {
            this.askScore = askScore;
        }

        private String askScore;//问答题分数

        public String getArrange()
        {
            return arrange;
        }

        public void setArrange(String arrange)
        {
            this.arrange = arrange;
        }

        /**
         * Only a stored flag: the bean itself never reorders questionsList, so any shuffling
         * depends on code that reads this value.
         */
        private String arrange;//是否乱序

        public String getPxsType()
        {
            return pxsType;
        }

        public void setPxsType(String pxsType)
        {
            this.pxsType = pxsType;
        }

        private String pxsType;

        public String getPxsJobs()
        {
            return pxsJobs;
        }

        public void setPxsJobs(String pxsJobs)
        {
            this.pxsJobs = pxsJobs;
        }

        private String pxsJobs;

        public String getDimIsClassify()
        {
            return dimIsClassify;
        }

        public void setDimIsClassify(String dimIsClassify)
        {
            this.dimIsClassify = dimIsClassify;
        }

        private String dimIsClassify;

        public String getAsk_1()
        {
            return ask_1;
        }

        public void setAsk_1(String ask_1)
        {
            this.ask_1 = ask_1;
        }

        private String ask_1;

        public String getAsk_2()
        {
            return ask_2;
        }

        public void setAsk_2(String ask_2)
        {
            this.ask_2 = ask_2;
        }

        private String ask_2;

        public String getQustionType()
        {
            return qustionType;
        }

        public void setQustionType(String qustionType)
        {
            this.qustionType = qustionType;
        }

        /**
         * qustionType and qustionCount keep their spelling in both the fields and the accessors.
         * Renaming either one changes the property names that callers and mappers see.
         */
        private String qustionType;

        public String getQustionCount()
        {
            return qustionCount;
        }

        public void setQustionCount(String qustionCount)
        {
            this.qustionCount = qustionCount;
        }

        /**
         * The same name also appears in questionsTypes, but the two are separate fields, and
         * nothing keeps this paper-level count consistent with the per-type counts.
         */
        private String qustionCount;

        public String getRealityScore()
        {
            return realityScore;
        }

        public void setRealityScore(String realityScore)
        {
            this.realityScore = realityScore;
        }

        /**
         * Like planScore, this is plain text. Any arithmetic on it, or comparison with other
         * scores, needs parsing first.
         */
        private String realityScore;

        public String getAvgDifficulty()
        {
            return avgDifficulty;
        }

        public void setAvgDifficulty(String avgDifficulty)
        {
            this.avgDifficulty = avgDifficulty;
        }

        private String avgDifficulty;

        public String getClassifyId()
        {
            return classifyId;
        }

        public void setClassifyId(String classifyId)
        {
            this.classifyId = classifyId;
        }

        private String classifyId;

        public String getClassifyName()
        {
            return classifyName;
        }

        public void setClassifyName(String classifyName)
        {
            this.classifyName = classifyName;
        }

        private String classifyName;

        public String getToolsType()
        {
            return toolsType;
        }

        public void setToolsType(String toolsType)
        {
            this.toolsType = toolsType;
        }

        private String toolsType;

        public String getCreatePlayerId()
        {
            return createPlayerId;
        }

        public void setCreatePlayerId(String createPlayerId)
        {
            this.createPlayerId = createPlayerId;
        }

        private String createPlayerId;

        public String getCreatePlayerName()
        {
            return createPlayerName;
        }

        public void setCreatePlayerName(String createPlayerName)
        {
            this.createPlayerName = createPlayerName;
        }

        private String createPlayerName;

        public String getCreateDate()
        {
            return createDate;
        }

        public void setCreateDate(String createDate)
        {
            this.createDate = createDate;
        }

        /**
         * Creation and modification dates are plain Strings. Comparing them as text orders them
         * correctly only when all values share one fixed-width, most-significant-first layout.
         */
        private String createDate;

        public String getModifyPlayerId()
        {
            return modifyPlayerId;
        }

        public void setModifyPlayerId(String modifyPlayerId)
        {
            this.modifyPlayerId = modifyPlayerId;
        }

        private String modifyPlayerId;

        public String getModifyPlayerName()
        {
            return modifyPlayerName;
        }

        public void setModifyPlayerName(String modifyPlayerName)
        {
            this.modifyPlayerName = modifyPlayerName;
        }

        private String modifyPlayerName;

        public String getModifyDate()
        {
            return modifyDate;
        }

        public void setModifyDate(String modifyDate)
        {
            this.modifyDate = modifyDate;
        }

        private String modifyDate;

        public String getMultiply()
        {
            return multiply;
        }

        public void setMultiply(String multiply)
        {
            this.multiply = multiply;
        }

        /**
         * multiply and baseValue are stored as text. The bean applies no arithmetic with them to
         * any score.
         */
        private String multiply;

        public String getBaseValue()
        {
            return baseValue;
        }

        public void setBaseValue(String baseValue)
        {
            this.baseValue = baseValue;
        }

        private String baseValue;

        public String getGradeScore_1()
        {
            return gradeScore_1;
        }

        public void setGradeScore_1(String gradeScore_1)
        {
            this.gradeScore_1 = gradeScore_1;
        }

        /**
         * Five fixed grade slots, with gradeScore_1 to gradeScore_5 here and gradeName_1 to
         * gradeName_5 below. The matching numeric suffix is the only link the code gives between a
         * grade's score and its name, and a sixth grade would need new fields.
         */
        private String gradeScore_1;

        public String getGradeScore_2()
        {
            return gradeScore_2;
        }

        public void setGradeScore_2(String gradeScore_2)
        {
            this.gradeScore_2 = gradeScore_2;
        }

        private String gradeScore_2;

        public String getGradeScore_3()
        {
            return gradeScore_3;
        }

        public void setGradeScore_3(String gradeScore_3)
        {
            this.gradeScore_3 = gradeScore_3;
        }

        private String gradeScore_3;

        public String getGradeScore_4()
        {
            return gradeScore_4;
        }

        public void setGradeScore_4(String gradeScore_4)
        {
            this.gradeScore_4 = gradeScore_4;
        }

        private String gradeScore_4;

        public String getGradeScore_5()
        {
            return gradeScore_5;
        }

        public void setGradeScore_5(String gradeScore_5)
        {
            this.gradeScore_5 = gradeScore_5;
        }

        private String gradeScore_5;

        /**
         * Grade names pair with gradeScore fields only by suffix; nothing checks that a slot with
         * a name also has a score, or the reverse.
         */
        public String getGradeName_1()
        {
            return gradeName_1;
        }

        public void setGradeName_1(String gradeName_1)
        {
            this.gradeName_1 = gradeName_1;
        }

        private String gradeName_1;

        public String getGradeName_2()
        {
            return gradeName_2;
        }

        public void setGradeName_2(String gradeName_2)
        {
            this.gradeName_2 = gradeName_2;
        }

        private String gradeName_2;

        public String getGradeName_3()
        {
            return gradeName_3;
        }

        public void setGradeName_3(String gradeName_3)
        {
            this.gradeName_3 = gradeName_3;
        }

        private String gradeName_3;

        public String getGradeName_4()
        {
            return gradeName_4;
        }

        public void setGradeName_4(String gradeName_4)
        {
            this.gradeName_4 = gradeName_4;
        }

        private String gradeName_4;

        public String getGradeName_5()
        {
            return gradeName_5;
        }

        public void setGradeName_5(String gradeName_5)
        {
            this.gradeName_5 = gradeName_5;
        }

        private String gradeName_5;

        public String getGmServiceAreaId()
        {
            return gmServiceAreaId;
        }

        public void setGmServiceAreaId(String gmServiceAreaId)
        {
            this.gmServiceAreaId = gmServiceAreaId;
        }

        private String gmServiceAreaId;

        public String getFeedbackType()
        {
            return feedbackType;
        }

        public void setFeedbackType(String feedbackType)
        {
            this.feedbackType = feedbackType;
        }

        private String feedbackType;

        public String getCorrect_score()
        {
            return correct_score;
        }

        public void setCorrect_score(String correct_score)
        {
            this.correct_score = correct_score;
        }

        /**
         * correct_score and get_score are separate text fields. Neither is derived from the other
         * or from the question scores.
         */
        private String correct_score;

        public String getCorrectPlayerId()
        {
            return correctPlayerId;
        }

        public void setCorrectPlayerId(String correctPlayerId)
        {
            this.correctPlayerId = correctPlayerId;
        }

        private String correctPlayerId;

        public String getCorrectPlayerName()
        {
            return correctPlayerName;
        }

        public void setCorrectPlayerName(String correctPlayerName)
        {
            this.correctPlayerName = correctPlayerName;
        }

        private String correctPlayerName;

        public String getCorrectPlayerIds()
        {
            return correctPlayerIds;
        }

        public void setCorrectPlayerIds(String correctPlayerIds)
        {
            this.correctPlayerIds = correctPlayerIds;
        }

        /**
         * The singular and plural forms of corrector id and name are each stored separately. The
         * bean never builds the plural value from the singular one, nor splits it back.
         */
        private String correctPlayerIds;

        public String getGet_score()
        {
            return get_score;
        }

        public void setGet_score(String get_score)
        {
            this.get_score = get_score;
        }

        private String get_score;

        public String getCorrectPlayerNames()
        {
            return correctPlayerNames;
        }

        public void setCorrectPlayerNames(String correctPlayerNames)
        {
            this.correctPlayerNames = correctPlayerNames;
        }

        private String correctPlayerNames;

        public String getDo_amount()
        {
            return do_amount;
        }

        public void setDo_amount(String do_amount)
        {
            this.do_amount = do_amount;
        }

        private String do_amount;

        public String getHwFileUrl()
        {
            return hwFileUrl;
        }

        public void setHwFileUrl(String hwFileUrl)
        {
            this.hwFileUrl = hwFileUrl;
        }

        /**
         * The file link and the file name are independent fields. Nothing ensures they describe
         * the same file, or that both are set together.
         */
        private String hwFileUrl;

        public String getHwFileName()
        {
            return hwFileName;
        }

        public void setHwFileName(String hwFileName)
        {
            this.hwFileName = hwFileName;
        }

        private String hwFileName;

        public String getAddCreditType()
        {
            return addCreditType;
        }

        public void setAddCreditType(String addCreditType)
        {
            this.addCreditType = addCreditType;
        }

        private String addCreditType;//附加类型 总分和



    }

    /**
     * One entry per question type on the paper. Score and count are both text, so a caller wanting
     * a type's total must parse both values first; for example, a score of "2" and a count of "10"
     * become 20 once multiplied as numbers.
     */
    public class questionsTypes implements Serializable
    {

        public String getId()
        {
            return id;
        }

        public void setId(String id)
        {
            this.id = id;
        }

        private String id;

        public String getType()
        {
            return type;
        }

        public void setType(String type)
        {
            this.type = type;
        }

        private String type;//type

        public String getScore()
        {
            return score;
        }

        public void setScore(String score)
        {
            this.score = score;
        }

        private String score;//每一道题目的分数

        public String getQustionCount()
        {
            return qustionCount;
        }

        public void setQustionCount(String qustionCount)
        {
            this.qustionCount = qustionCount;
        }

        private String qustionCount;//题目个数

        public String getRemark()
        {
            return remark;
        }

        public void setRemark(String remark)
        {
            this.remark = remark;
        }

        private String remark;//注释内容

        public String getSeqSort()
        {
            return seqSort;
        }

        public void setSeqSort(String seqSort)
        {
            this.seqSort = seqSort;
        }

        /**
         * Stored as a String, so sorting entries on it directly compares text and puts "10" before
         * "9". Numeric order needs the values parsed first.
         */
        private String seqSort;

        public String getToolsId()
        {
            return toolsId;
        }

        public void setToolsId(String toolsId)
        {
            this.toolsId = toolsId;
        }

        /**
         * Only an id in text form, not a reference to the tools object. Matching it to tools.id is
         * left to the reader of this bean.
         */
        private String toolsId;//工具id

        public String getGmServiceAreaId()
        {
            return gmServiceAreaId;
        }

        public void setGmServiceAreaId(String gmServiceAreaId)
        {
            this.gmServiceAreaId = gmServiceAreaId;
        }

        private String gmServiceAreaId;


    }

    /**
     * One question on the paper. It carries content, analysis, statistics, audit fields and media
     * links, all as text, plus an opts list of ExaminationaXuanZheTXBean entries.
     */
    public class questionsList implements Serializable
    {

        public String getCode()
        {
            return code;
        }

        public void setCode(String code)
        {
            this.code = code;
        }

        private String code;//code

        public String getGcode()
        {
            return gcode;
        }

        public void setGcode(String gcode)
        {
            this.gcode = gcode;
        }

        private String gcode;//gcode

        public String getExposure()
        {
            return exposure;
        }

        public void setExposure(String exposure)
        {
            this.exposure = exposure;
        }

        private String exposure;//exposure

        public String getGuess()
        {
            return guess;
        }

        public void setGuess(String guess)
        {
            this.guess = guess;
        }

        private String guess;//guess

        public String getStatus()
        {
            return status;
        }

        public void setStatus(String status)
        {
            this.status = status;
        }

        private String status;//状态

        public String getDifficulty_1()
        {
            return difficulty_1;
        }

        public void setDifficulty_1(String difficulty_1)
        {
            this.difficulty_1 = difficulty_1;
        }

        /**
         * Two difficulty slots and, below, two discrimination slots, each held as text. The bean
         * keeps no relation between the _1 and _2 values.
         */
        private String difficulty_1;//难度系数

        public String getDifficulty_2()
        {
            return difficulty_2;
        }

        public void setDifficulty_2(String difficulty_2)
        {
            this.difficulty_2 = difficulty_2;
        }

        private String difficulty_2;//难度系数

        public String getDiscrimination_1()
        {
            return discrimination_1;
        }

        public void setDiscrimination_1(String discrimination_1)
        {
            this.discrimination_1 = discrimination_1;
        }

        private String discrimination_1;//鉴别系数

        public String getDiscrimination_2()
        {
            return discrimination_2;
        }

        public void setDiscrimination_2(String discrimination_2)
        {
            this.discrimination_2 = discrimination_2;
        }

        private String discrimination_2;//鉴别系数

        public String getTimeLimit()
        {
            return timeLimit;
        }

        public void setTimeLimit(String timeLimit)
        {
            this.timeLimit = timeLimit;
        }

        /**
         * Text with no unit fixed by this class. A caller enforcing it must parse it and know the
         * unit from the source.
         */
        private String timeLimit;//做题时间限制

        public String getContent()
        {
            return content;
        }

        public void setContent(String content)
        {
            this.content = content;
        }

        private String content;// 题干

        public String getAsk_content()
        {
            return ask_content;
        }

        public void setAsk_content(String ask_content)
        {
            this.ask_content = ask_content;
        }

        private String ask_content;// 高考真题内容

        public String getAsk_analyse()
        {
            return ask_analyse;
        }

        public void setAsk_analyse(String ask_analyse)
        {
            this.ask_analyse = ask_analyse;
        }

        private String ask_analyse;// 高考真题分析

        public String getAsk_1()
        {
            return ask_1;
        }

        public void setAsk_1(String ask_1)
        {
            this.ask_1 = ask_1;
        }

        /**
         * Each question has its own ask_1 and ask_2, separate from the ask_1 and ask_2 on tools.
         * Nothing copies values between the paper level and the question level.
         */
        private String ask_1;// 高考真题材料

        public String getAsk_2()
        {
            return ask_2;
        }

        public void setAsk_2(String ask_2)
        {
            this.ask_2 = ask_2;
        }

        private String ask_2;// 高考真题问题

        public String getKnowledge()
        {
            return knowledge;
        }

        public void setKnowledge(String knowledge)
        {
            this.knowledge = knowledge;
        }

        private String knowledge;// 知识点

        public String getAnalyse()
        {
            return analyse;
        }

        public void setAnalyse(String analyse)
        {
            this.analyse = analyse;
        }

        private String analyse;//答案解析

        public String getSolution()
        {
            return solution;
        }

        public void setSolution(String solution)
        {
            this.solution = solution;
        }

        private String solution;//问题解决思路

        public String getDimensionId()
        {
            return dimensionId;
        }

        public void setDimensionId(String dimensionId)
        {
            this.dimensionId = dimensionId;
        }

        private String dimensionId;//维度id

        public String getRelevanceToolSize()
        {
            return relevanceToolSize;
        }

        public void setRelevanceToolSize(String relevanceToolSize)
        {
            this.relevanceToolSize = relevanceToolSize;
        }

        /**
         * A size kept as a String, so it must be parsed before any numeric use, just like the
         * other counts.
         */
        private String relevanceToolSize;//关联维度的工具size

        public String getType()
        {
            return type;
        }

        public void setType(String type)
        {
            this.type = type;
        }

        private String type;//type

        public String getClassifyId()
        {
            return classifyId;
        }

        public void setClassifyId(String classifyId)
        {
            this.classifyId = classifyId;
        }

        private String classifyId;//分类id

        public String getAsk_number()
        {
            return ask_number;
        }

        public void setAsk_number(String ask_number)
        {
            this.ask_number = ask_number;
        }

        private String ask_number;//试题年份

        public String getLastUseDate()
        {
            return lastUseDate;
        }

        public void setLastUseDate(String lastUseDate)
        {
            this.lastUseDate = lastUseDate;
        }

        private String lastUseDate;//最新使用时间

        public String getCreatePlayerId()
        {
            return createPlayerId;
        }

        public void setCreatePlayerId(String createPlayerId)
        {
            this.createPlayerId = createPlayerId;
        }

        private String createPlayerId;//创建id

        public String getCreatePlayerName()
        {
            return createPlayerName;
        }

        public void setCreatePlayerName(String createPlayerName)
        {
            this.createPlayerName = createPlayerName;
        }

        private String createPlayerName;//创建人名

        public String getCreateDate()
        {
            return createDate;
        }

        public void setCreateDate(String createDate)
        {
            this.createDate = createDate;
        }

        private String createDate;//创建时间

        public String getModifyPlayerId()
        {
            return modifyPlayerId;
        }

        public void setModifyPlayerId(String modifyPlayerId)
        {
            this.modifyPlayerId = modifyPlayerId;
        }

        private String modifyPlayerId;//修改id

        public String getModifyPlayerName()
        {
            return modifyPlayerName;
        }

        public void setModifyPlayerName(String modifyPlayerName)
        {
            this.modifyPlayerName = modifyPlayerName;
        }

        private String modifyPlayerName;//修改name

        public String getModifyDate()
        {
            return modifyDate;
        }

        public void setModifyDate(String modifyDate)
        {
            this.modifyDate = modifyDate;
        }

        private String modifyDate;//修改时间

        public String getGmServiceAreaId()
        {
            return gmServiceAreaId;
        }

        public void setGmServiceAreaId(String gmServiceAreaId)
        {
            this.gmServiceAreaId = gmServiceAreaId;
        }

        private String gmServiceAreaId;

        public String getContentImgUrl()
        {
            return contentImgUrl;
        }

        public void setContentImgUrl(String contentImgUrl)
        {
            this.contentImgUrl = contentImgUrl;
        }

        /**
         * The image, audio and video links are independent and may each be null. The bean does not
         * check that a link is present or well formed before a screen uses it.
         */
        private String contentImgUrl;//题干图片

        public String getAudioUrl()
        {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl)
        {
            this.audioUrl = audioUrl;
        }

        private String audioUrl;//音频

        public String getVideoUrl()
        {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl)
        {
            this.videoUrl = videoUrl;
        }

        private String videoUrl;//视频

        public String getId()
        {
            return id;
        }

        public void setId(String id)
        {
            this.id = id;
        }

        private String id;//题目id


        /**
         * Returns the stored option list itself, or null if none was set, so callers must tell a
         * question with no options apart from one whose options were never filled in.
         */
        public List<ExaminationaXuanZheTXBean> getOpts()
        {
            return opts;
        }

        public void setOpts(List<ExaminationaXuanZheTXBean> opts)
        {
            this.opts = opts;
        }

        /**
         * Stored by reference through setOpts, so any changes the caller later makes to that list
         * are visible here.
         */
        private List<ExaminationaXuanZheTXBean> opts;//选择题答案列表

        public String getResultInfo()
        {
            return resultInfo;
        }

        public void setResultInfo(String resultInfo)
        {
            this.resultInfo = resultInfo;
        }

        /**
         * Unrelated to the resultinfo field of ExaminationResultBean: neither class reads or
         * writes the other's value.
         */
        private String resultInfo;

    }

}
