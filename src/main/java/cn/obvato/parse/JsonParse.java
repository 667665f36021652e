/*
 * Turns a server reply (a Jresp whose message holds JSON text) into one Commonality result object.
 * The shape of that result is chosen by an integer request type, compared against constants in
 * Static. Callers reach the lazily created shared instance and call toJsonParse, which parses the
 * text once and, for every type outside a fixed exclusion list, copies the status block "r" (code
 * and desc). It then runs the single branch matching the type to fill the Commonality fields for
 * that request. Navigation inside the reply uses org.json, while payloads are mapped to model
 * beans with fastjson. A null return means the text or an expected part of it could not be read; a
 * returned Commonality may still carry a non-success code.
 */
package cn.obvato.parse;

import android.util.Log;

import cn.obvato.mvc.model.AboutmeBean;
import cn.obvato.mvc.model.BookDetailBean;
import cn.obvato.mvc.model.BookListBean;
import cn.obvato.mvc.model.BookSectionListBean;
import cn.obvato.mvc.model.CircleDynamicBean;
import cn.obvato.mvc.model.CircleExpertiBean;
import cn.obvato.mvc.model.CommentAndPraiseBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ExaminatinMyChengJiBean;
import cn.obvato.mvc.model.ExaminatinNowTimeBean;
import cn.obvato.mvc.model.ExaminatinUpdateTimeBean;
import cn.obvato.mvc.model.ExaminationBean;
import cn.obvato.mvc.model.ExaminationDetailBean;
import cn.obvato.mvc.model.ExaminationResultScoreBean;
import cn.obvato.mvc.model.ExaminationaQueryAllCTBean;
import cn.obvato.mvc.model.ExaminationaRankListBean;
import cn.obvato.mvc.model.ExportDetailBean;
import cn.obvato.mvc.model.GiftListBean;
import cn.obvato.mvc.model.LoginReturn;
import cn.obvato.mvc.model.LunchImageBean;
import cn.obvato.mvc.model.MainPageProjectBean;
import cn.obvato.mvc.model.MainSearchArticleBean;
import cn.obvato.mvc.model.MainSearchBookBean;
import cn.obvato.mvc.model.MainSearchCourseBean;
import cn.obvato.mvc.model.MainSearchProjectBean;
import cn.obvato.mvc.model.MainSearchReadBean;
import cn.obvato.mvc.model.MicorclassPLBean;
import cn.obvato.mvc.model.MicroClassCePingList;
import cn.obvato.mvc.model.MicroClassCePingResource;
import cn.obvato.mvc.model.MicroClassCePingResult;
import cn.obvato.mvc.model.MicroClassSearchBean;
import cn.obvato.mvc.model.MicroClassTypeSearchBean;
import cn.obvato.mvc.model.MicroClassZuoyeList;
import cn.obvato.mvc.model.MicroclassCurriculumBean;
import cn.obvato.mvc.model.MicroclassTypeOneBean;
import cn.obvato.mvc.model.MyAchieveItemBean;
import cn.obvato.mvc.model.MyCollectionItemBean;
import cn.obvato.mvc.model.MyExamChengJiBean;
import cn.obvato.mvc.model.MyExpertInfoBean;
import cn.obvato.mvc.model.MyFindBean;
import cn.obvato.mvc.model.MyRichListBean;
import cn.obvato.mvc.model.MyRichesBean;
import cn.obvato.mvc.model.MyStudentRecordAllBean;
import cn.obvato.mvc.model.MyStudentRecordBean;
import cn.obvato.mvc.model.MyTaskBean;
import cn.obvato.mvc.model.MyTeacherClassBean;
import cn.obvato.mvc.model.MyTeacherGroupBean;
import cn.obvato.mvc.model.MyTeacherGroupListBean;
import cn.obvato.mvc.model.MyTeacherMemberBean;
import cn.obvato.mvc.model.MyTeacherTaskBean;
import cn.obvato.mvc.model.MyTeacherTopicBean;
import cn.obvato.mvc.model.MyWishListBean;
import cn.obvato.mvc.model.PunchClockBean;
import cn.obvato.mvc.model.PunchClockRankBean;
import cn.obvato.mvc.model.ReadBookDetailBean;
import cn.obvato.mvc.model.ReadBookListBean;
import cn.obvato.mvc.model.ReadBookPlanBean;
import cn.obvato.mvc.model.RewardListItemBean;
import cn.obvato.mvc.model.ShopAddressItemBean;
import cn.obvato.mvc.model.ShopCitysBean;
import cn.obvato.mvc.model.ShopMainListBean;
import cn.obvato.mvc.model.ShopOrderItemBean;
import cn.obvato.mvc.model.SignBean;
import cn.obvato.mvc.model.StudentHistoryBean;
import cn.obvato.mvc.model.SwitchAcountBean;
import cn.obvato.mvc.model.SystemNoticeBean;
import cn.obvato.mvc.model.VersionBean;
import cn.obvato.tcpip.Jresp;
import cn.obvato.util.Static;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析json
 * 
 */
public class JsonParse {

	/**
	 * The only field, holding the shared instance; toJsonParse keeps all its working state in
	 * locals, so callers sharing this object do not see each other's results.
	 */
	private static JsonParse jsonParse = null;

	/**
	 * Synchronized so two threads arriving together cannot each build an instance; after the first
	 * call every caller receives the same object.
	 */
	public static synchronized JsonParse getInstance() {
		if (jsonParse == null)
			jsonParse = new JsonParse();
		return jsonParse;
	}

	/**
	 * Returns a Commonality on success. It returns null when the text cannot be parsed, when a
	 * branch's own try fails, or when typeId matches no branch. jresp.message must be a JSON
	 * object for every type except Static.findQuestionWrongs, whose reply is a top-level array.
	 * The declared return type is Object, so a caller needs a cast to reach Commonality's getters.
	 */
	public Object toJsonParse(Jresp jresp, int typeId) {

		// Left null for the array-shaped findQuestionWrongs reply; branches that read jsonObject
		// must never run for that type.
		JSONObject jsonObject = null;
		// findQuestionWrongs is skipped because new JSONObject rejects array text; its own branch
		// builds a JSONArray from the message instead.
		if (Static.findQuestionWrongs != typeId) {
			try {
				jsonObject = new JSONObject(jresp.message);
			} catch (JSONException e) {
				// Text that is not a JSON object ends the call here with null, after the stack
				// trace is printed and before any Commonality is made.
				e.printStackTrace();
				return null;
			}
		}

		// This handler catches only org.json's JSONException, which getJSONObject, getJSONArray,
		// getString and getInt throw when a key is missing or has the wrong type. It turns such a
		// failure, in any branch without its own try, into a null return. Errors raised by
		// fastjson are not org.json JSONExceptions, so in those branches they propagate to the
		// caller.
		try {
			// One result object per call. Each branch sets only the fields for its own type and
			// leaves every other field at whatever Commonality starts with.
			Commonality commonality = new Commonality();

			// Remains null for excluded types, so their branches must not read it; a branch that
			// did would throw a NullPointerException, which the outer catch does not handle.
			JSONObject r_info = null;
			// The status code as text, for example "1" for a code of 1. It is compared only by the
			// servertime branch and stays "" for excluded types.
			String code = "";
			// The listed types are handled without reading the "r" status block. Many of them map
			// the whole message, or its "content" or "list" key, straight onto a bean. For every
			// other type, "r" with an integer "code" and a string "desc" is required; a reply
			// lacking either makes the outer catch return null before any branch runs.
			if ((Static.myExamScore !=typeId)&&(Static.myExamList !=typeId)&&(Static.evaluationActivitys != typeId)
					&& (Static.findPracticePage != typeId) && (Static.evaluationActivity != typeId)
					&& (Static.updateResult != typeId) && (Static.updateQuestionWrongs != typeId)
					&& (Static.updateResult2 != typeId) && (Static.commitResult != typeId)
					&& (Static.commitResult2 != typeId) && (Static.getResulltscore != typeId)
					&& (Static.findRankPage != typeId) && (Static.updateResultTime != typeId)
					&& (Static.getCurDate != typeId) && (Static.getResult != typeId) && (Static.viewPractice != typeId)
					&& (Static.restartPractice != typeId) && (Static.enterAnalog != typeId) && (Static.enter != typeId)
					&& (Static.viewSimulate != typeId) && (Static.getSimulateResult != typeId)
					&& (Static.updateSimulateResultTime != typeId) && (Static.updateSimulateResult != typeId)
					&& (Static.updateSimulateResult2 != typeId) && (Static.commitSimulateResult != typeId)
					&& (Static.commitSimulateResult2 != typeId) && (Static.getSimulateResulltscore != typeId)
					&& (Static.getSimulateResultList != typeId) && (Static.findQuestionWrongs != typeId)
					&& (Static.updateQuestionWrongs2 != typeId) && (Static.enterPractice != typeId) && (Static.getResult2 != typeId)&& (Static.shopLogin != typeId)) {
				// Read before the type dispatch, so code and desc are already set even in branches
				// that later return the commonality early.
				r_info = jsonObject.getJSONObject("r");
				// getInt coerces the value, so a numeric string such as "1" is accepted, but
				// non-numeric text throws and the call ends with null.
				code = r_info.getInt("code") + "";
				commonality.setCode(r_info.getInt("code"));
				commonality.setDesc(r_info.getString("desc"));
			}

			/** 登录 **/
			if (typeId == Static.userlogin) {
				// Each branch first re-reads the message as text. The following check returns the
				// commonality with only code and desc set when that text reads "null"; many
				// branches below open with the same guard.
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				LoginReturn response = null;
				try {
					// The login payload sits under "s", not "d". It is re-serialised with org.json
					// and mapped onto LoginReturn by fastjson.
					response = JSON.parseObject(jsonObject.getJSONObject("s").toString(), LoginReturn.class);
					commonality.setLoginReturn(response);
				} catch (Exception e) {
					// A missing "s" or a mapping error returns null, discarding the code and desc
					// already read.
					return null;
				}
			}
			/** 获取时间 **/
			else if (typeId == Static.servertime) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Only on code 1 does the server time, taken from r's "t" key, overwrite desc.
				// With any other code desc keeps the server's message, so a caller must check the
				// code before treating desc as a time.
				if (code.equals("1")) {
					commonality.setDesc(r_info.getString("t"));
				}
			}

			else if (typeId == Static.playerinfo) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// Reply rows live in the "d" array. It is turned back into text so fastjson
					// can map each element to a LoginReturn, and the result is stored as a list.
					String d_info2 = jsonObject.getJSONArray("d").toString();
					List<LoginReturn> response = JSON.parseArray(d_info2, LoginReturn.class);
					commonality.setLoginReturnList(response);
				} catch (Exception e) {
					return null;
				}
			} else if (typeId == Static.carousels) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// 图片地址
					String d_info2 = jsonObject.getJSONArray("d").toString();
					// Each "d" element becomes one LunchImageBean; an empty "d" array gives an
					// empty list rather than null.
					List<LunchImageBean> response = JSON.parseArray(d_info2, LunchImageBean.class);
					commonality.setLunchImageBean(response);
				} catch (Exception e) {
					return null;
				}
			} else if (typeId == Static.getTreeList) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();
					// Maps the "d" rows to MicroclassTypeOneBean; any missing "d" or mapping error
					// is caught here and returns null.
					List<MicroclassTypeOneBean> response = JSON.parseArray(d_info2, MicroclassTypeOneBean.class);
					commonality.setMicroclassTypeOneBean(response);
				} catch (Exception e) {
					return null;
				}
			}else if(typeId==Static.listResourceCourse){
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {

					String d_info2 = jsonObject.getJSONArray("d").toString();
					// listResourceCourse, getResourceCourse and getCourseSections all fill the
					// same curriculum list field, so a caller reads one getter for any of the
					// three.
					List<MicroclassCurriculumBean> response = JSON.parseArray(d_info2, MicroclassCurriculumBean.class);
					commonality.setMicroclassCurriculumBean(response);
				} catch (Exception e) {
					return null;
				}
			}else if(typeId==Static.getResourceCourse){
				// favoriteId is optional: it is copied only when its name appears in r's
				// serialised text. This happens before the message guard, so it is kept even when
				// that guard returns early.
				if(r_info.toString().contains("favoriteId")){
					commonality.setFavoriteId(r_info.getString("favoriteId"));
				}
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();
					List<MicroclassCurriculumBean> response = JSON.parseArray(d_info2, MicroclassCurriculumBean.class);
					commonality.setMicroclassCurriculumBean(response);
				} catch (Exception e) {
					return null;
				}
			}else if(typeId==Static.getCourseSections){

				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();
					List<MicroclassCurriculumBean> response = JSON.parseArray(d_info2, MicroclassCurriculumBean.class);
					commonality.setMicroclassCurriculumBean(response);
				} catch (Exception e) {
					return null;
				}
			}else if(typeId==Static.getWkDocImg){

				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// Here the first element of "d" is itself an array. Its items are mapped as
					// plain strings and stored in the mainSearchSuggest field, which this type
					// borrows instead of having its own.
					String d_info2 = jsonObject.getJSONArray("d").get(0).toString();
					List<String> response = JSON.parseArray(d_info2, String.class);
					commonality.setMainSearchSuggest(response);
				} catch (Exception e) {
					return null;
				}
			}
			else if(typeId==Static.getWkQuestion){

				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// isNull is true both when "resource" is absent and when it is JSON null. In
					// that case the first "d" row's "paperData" value is parsed as a single
					// MicroClassZuoyeList. Otherwise r's "resource" object and the whole "d" list
					// are stored as the MicroClassCePingResource and MicroClassCePingList pair. A
					// caller can tell which variant arrived by which fields are set.
					if(r_info.isNull("resource")){
						String d_info2 = jsonObject.getJSONArray("d").getJSONObject(0).getString("paperData").toString();
						MicroClassZuoyeList response = JSON.parseObject(d_info2, MicroClassZuoyeList.class);
						commonality.setMicroClassZuoyeList(response);
					}else{
						commonality.setMicroClassCePingResource(JSON.parseObject(r_info.getJSONObject("resource").toString(), MicroClassCePingResource.class));
						String d_info2 = jsonObject.getJSONArray("d").toString();
						List<MicroClassCePingList> response = JSON.parseArray(d_info2, MicroClassCePingList.class);
						commonality.setMicroClassCePingList(response);
					}
				} catch (Exception e) {
					return null;
				}
			}
			else if(typeId==Static.wkCommitResult){

				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {

					// The total score from r is stored in the voteCount field, which this type
					// borrows; a missing totalScore returns null.
					commonality.setVoteCount(r_info.getString("totalScore"));
				} catch (Exception e) {
					return null;
				}
			}
			else if(typeId==Static.getWkQuestionResult){

				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {

					String d_info2 = jsonObject.getJSONArray("d").toString();
					// Maps every "d" row to MicroClassCePingResult; the list may be empty when "d"
					// is an empty array.
					List<MicroClassCePingResult> response = JSON.parseArray(d_info2, MicroClassCePingResult.class);
					commonality.setMicroClassCePingResult(response);
				} catch (Exception e) {
					return null;
				}
			}else if(typeId==Static.getGmProjectTaskCommentList){
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();
					// Comment rows share the MicorclassPLBean field with articlegetCommentList
					// further down.
					List<MicorclassPLBean> response = JSON.parseArray(d_info2, MicorclassPLBean.class);
					commonality.setMicorclassPLBean(response);
				} catch (Exception e) {
					return null;
				}
			}else if(typeId==Static.findKeywords){
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();
					// Keyword matches are stored as MicroClassSearchBean rows, separate from the
					// class-name search result below.
					List<MicroClassSearchBean> response = JSON.parseArray(d_info2, MicroClassSearchBean.class);
					commonality.setMicroClassSearchBean(response);
				} catch (Exception e) {
					return null;
				}
			}else if(typeId==Static.searchclassname){
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();
					// Class-name search uses its own bean and field, so it does not overwrite the
					// keyword list above.
					List<MicroClassTypeSearchBean> response = JSON.parseArray(d_info2, MicroClassTypeSearchBean.class);
					commonality.setMicroClassTypeSearchBean(response);
				} catch (Exception e) {
					return null;
				}
			}
			/** DynamicList动态列表 **/
			else if (typeId == Static.listCircleDynamic) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();
					// listCircleDynamic, articleDetail, myarticleList and articleList all map "d"
					// to CircleDynamicBean and fill the same field. articleDetail therefore
					// delivers its one article as a list.
					List<CircleDynamicBean> response = JSON.parseArray(d_info2, CircleDynamicBean.class);
					commonality.setCircleDynamicBean(response);
				} catch (Exception e) {
					return null;
				}
			}
			/** 获取文章详情 **/
			else if (typeId == Static.articleDetail) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();
					List<CircleDynamicBean> response = JSON.parseArray(d_info2, CircleDynamicBean.class);
					commonality.setCircleDynamicBean(response);
				} catch (Exception e) {
					return null;
				}
			}
			/** 获取我的文章列表 **/
			else if (typeId == Static.myarticleList) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();
					List<CircleDynamicBean> response = JSON.parseArray(d_info2, CircleDynamicBean.class);
					commonality.setCircleDynamicBean(response);
				} catch (Exception e) {
					return null;
				}
			}
			/** 获取我其它用戶的文章列表 **/
			else if (typeId == Static.articleList) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();
					List<CircleDynamicBean> response = JSON.parseArray(d_info2, CircleDynamicBean.class);
					commonality.setCircleDynamicBean(response);
				} catch (Exception e) {
					return null;
				}
			}
			/** 获取评论列表 **/
			else if (typeId == Static.articlegetCommentList) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();
					List<MicorclassPLBean> response = JSON.parseArray(d_info2, MicorclassPLBean.class);
					commonality.setMicorclassPLBean(response);
				} catch (Exception e) {
					return null;
				}
			}
			/** ExpertiList人脉列表 **/
			else if (typeId == Static.listCircleExpert) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();
					// Each "d" row becomes a CircleExpertiBean; any failure discards the whole
					// result.
					List<CircleExpertiBean> response = JSON.parseArray(d_info2, CircleExpertiBean.class);
					commonality.setCircleExpertiBean(response);
				} catch (Exception e) {
					return null;
				}
			}
			/** 获取切换公司列表 **/
			else if (typeId == Static.companys) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();
					// Company rows become SwitchAcountBean entries for the switch-company list.
					List<SwitchAcountBean> response = JSON.parseArray(d_info2, SwitchAcountBean.class);
					commonality.setSwitchAcountBean(response);
				} catch (Exception e) {
					return null;
				}
			} else if (typeId == Static.myLearningRecord) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// For learning records, "d" holds two arrays in a fixed order. Index 0 maps to
					// MyStudentRecordBean and index 1 to MyStudentRecordAllBean. A "d" with fewer
					// than two entries, or a non-array entry, throws and returns null.
					JSONArray donject = jsonObject.getJSONArray("d");
					JSONArray d_info1 = donject.getJSONArray(0);
					JSONArray d_info2 = donject.getJSONArray(1);
					List<MyStudentRecordBean> response1 = JSON.parseArray(d_info1.toString(),
							MyStudentRecordBean.class);
					List<MyStudentRecordAllBean> response2 = JSON.parseArray(d_info2.toString(),
							MyStudentRecordAllBean.class);
					commonality.setMyStudentRecordBean(response1);
					commonality.setMyStudentRecordAllBean(response2);
				} catch (Exception e) {
					return null;
				}
			} else if (typeId == Static.mySceneLearningRecord) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {

					String d_info2 = jsonObject.getJSONArray("d").toString();
					// Unlike myLearningRecord, this type's "d" is a single flat list mapped only
					// to MyStudentRecordAllBean.
					List<MyStudentRecordAllBean> response2 = JSON.parseArray(d_info2, MyStudentRecordAllBean.class);
					commonality.setMyStudentRecordAllBean(response2);
				} catch (Exception e) {
					return null;
				}
			} else if (typeId == Static.rankByGlamour) {
				// This branch has no message guard. All three reads are required, and any missing
				// key returns null.
				try {
					// my rank and glamour in "r", the top list in "d"
					commonality.setRankNo(r_info.getString("rankNo"));
					commonality.setCurrentGlamour(r_info.getString("currentGlamour"));
					commonality.setGiftListBean(JSON.parseArray(jsonObject.getJSONArray("d").toString(), GiftListBean.class));
				} catch (Exception e) {
					return null;
				}
			} else if (typeId == Static.glearnigHistoryRecord) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();
					List<StudentHistoryBean> response = JSON.parseArray(d_info2, StudentHistoryBean.class);
					commonality.setStudentHistoryBean(response);
					// desc is overwritten with r's totalDuration, so for this type a caller reads
					// the total duration from getDesc instead of the server's message. The list is
					// stored first, but a missing totalDuration still returns null.
					commonality.setDesc(r_info.getString("totalDuration"));
				} catch (Exception e) {
					return null;
				}
			}
			else if (typeId == Static.zjaddPraiseOrCollect) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// praiseId replaces desc. With no local try, a missing praiseId throws
				// JSONException and the outer catch returns null.
				commonality.setDesc(r_info.getString("praiseId"));

			}
			else if (typeId == Static.dailyTaskId) {
				// This branch and several below only run the guard. Their result carries just the
				// code and desc copied from r.
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}

			}
			else if (typeId == Static.addCoursePayRecord) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}

			}else if (typeId == Static.lotteryShare) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}

			}
			else if(typeId==Static.switchCompany){
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Parses "s" into a LoginReturn without a local try. A missing "s" returns null
				// through the outer catch, while a fastjson mapping error propagates to the
				// caller.
				LoginReturn response = JSON.parseObject(jsonObject.getJSONObject("s").toString(), LoginReturn.class);
				commonality.setLoginReturn(response);

			}else if(typeId==Static.shopLogin){
				// shopLogin is in the exclusion list, so neither code nor desc is set here. The
				// returned commonality only shows that the message was a JSON object.
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}

			}else if(typeId==Static.updateArticle){
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}

			}
			/** 文章评论 **/
			else if(typeId==Static.saveOrUpdateComment){
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
			}
			/** 回复 **/
			else if(typeId==Static.saveOrUpdateReply){
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
			}
			/** 修改个人头像 **/
			else if(typeId==Static.updatePhoto){
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}

			}
			else if(typeId==Static.enterPractice){
				// enterPractice is also excluded from the "r" read, so the commonality returned
				// here carries no code or desc.
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}

			}
			/** 文章添加评论内容 **/
			else if (typeId == Static.articleaddComment) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
			}
			/** 发表文章 **/
			else if (typeId == Static.addCircleDynamic) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
			}
			/** 删除文章 **/
			else if (typeId == Static.delartiicle) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
			}
			/** 点赞动态 返回praiseId **/
			else if (typeId == Static.addPraise) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// As with addPraiseOrCollect and addPraiseOrCollect2, the new praiseId replaces
				// desc and is required.
				commonality.setDesc(r_info.getString("praiseId"));
			}
			else if (typeId == Static.addPraiseOrCollect) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				commonality.setDesc(r_info.getString("praiseId"));
			}
			/** 取消点赞动态 **/
			else if (typeId == Static.delPraise) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
			}
			/** 领取勋章时点赞 **/
			else if (typeId == Static.addPraiseOrCollect2) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				commonality.setDesc(r_info.getString("praiseId"));
			}
			/** 领取勋章时取消点赞 **/
			else if (typeId == Static.delPraiseOrCollect2) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
			}
			/** 取消点赞 收藏 **/
			else if (typeId == Static.delPraiseOrCollect) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
			}
			/** 添加评论 **/
			else if (typeId == Static.addComment) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
			}
			/** 点击收藏按钮 返回favoriteId **/
			else if (typeId == Static.saveFavoriteManage) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// favoriteId is required here, unlike in getResourceCourse; its absence returns
				// null through the outer catch.
				commonality.setFavoriteId(r_info.getString("favoriteId"));

			}
			/** 易读页面取消收藏 根据收藏ID **/
			else if (typeId == Static.delFavorite) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
			}
			/*** GlearnMyScenes 我的情景列表 ***/
			else if (typeId == Static.GlearnMyScenes) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();
					// GlearnMyScenes and teacherMainList both fill the MainPageProjectBean list
					// field.
					List<MainPageProjectBean> response = JSON.parseArray(d_info2, MainPageProjectBean.class);
					commonality.setMainPageProjectBean(response);
				} catch (Exception e) {
					return null;
				}
			}
			/** evaluationActivitys 首页显示的考试列表 **/
			else if (typeId == Static.evaluationActivitys) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// evaluationActivitys and findPracticePage are excluded from the "r" read and
					// take their list from a top-level "content" array instead of "d".
					String d_info2 = jsonObject.getJSONArray("content").toString();
					List<ExaminationBean> response = JSON.parseArray(d_info2, ExaminationBean.class);
					commonality.setExaminationBean(response);
				} catch (Exception e) {
					return null;
				}
			}
			/** findPracticePage 查看我的试卷 **/
			else if (typeId == Static.findPracticePage) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("content").toString();
					List<ExaminationBean> response = JSON.parseArray(d_info2, ExaminationBean.class);
					commonality.setExaminationBean(response);
				} catch (Exception e) {
					return null;
				}
			}
			else if (typeId == Static.clockActivity) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();
					// clockActivity and punchClockRecord share the PunchClockBean list field.
					List<PunchClockBean> response = JSON.parseArray(d_info2, PunchClockBean.class);
					commonality.setPunchClockBean(response);
				} catch (Exception e) {
					return null;
				}
			}
			else if (typeId == Static.punchClockRecord) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();
					List<PunchClockBean> response = JSON.parseArray(d_info2, PunchClockBean.class);
					commonality.setPunchClockBean(response);
				} catch (Exception e) {
					return null;
				}
			}
			else if (typeId == Static.signRecordRank) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();
					List<PunchClockRankBean> response = JSON.parseArray(d_info2, PunchClockRankBean.class);
					commonality.setPunchClockRankBean(response);

					// Besides the ranking list in "d", the "r" object itself (which also holds
					// code and desc) is mapped to one PunchClockRankBean and stored as a single
					// item.
					String r_info2 = jsonObject.getJSONObject("r").toString();
					PunchClockRankBean response2 = JSON.parseObject(r_info2, PunchClockRankBean.class);
					commonality.setPunchClockRankItem(response2);
				} catch (Exception e) {
					return null;
				}
			}
			/** evaluationActivity 考试详情 **/
			else if (typeId == Static.evaluationActivity) {

				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// The whole message text is mapped onto ExaminationDetailBean because this
					// type is read from the top level. viewSimulate, getResult, getResult2,
					// getSimulateResult and viewPractice use the same pattern.
					ExaminationDetailBean response = JSON.parseObject(str, ExaminationDetailBean.class);
					commonality.setExaminationDetailBean(response);
				} catch (Exception e) {
					return null;
				}

			}
			else if (typeId == Static.viewSimulate) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					ExaminationDetailBean response = JSON.parseObject(str, ExaminationDetailBean.class);
					commonality.setExaminationDetailBean(response);
				} catch (Exception e) {
					return null;
				}
			}
			/** getResult 提交前获取数据显示在答题卡界面 **/
			else if (typeId == Static.getResult) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// Mapping the full reply means any top-level keys that match the bean are
					// picked up; keys with no matching property are left out of the bean.
					ExaminationDetailBean response = JSON.parseObject(str, ExaminationDetailBean.class);
					commonality.setExaminationDetailBean(response);
				} catch (Exception e) {
					return null;
				}
			} else if (typeId == Static.getResult2) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					ExaminationDetailBean response = JSON.parseObject(str, ExaminationDetailBean.class);
					commonality.setExaminationDetailBean(response);
				} catch (Exception e) {
					return null;
				}
			} else if (typeId == Static.getSimulateResult) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					ExaminationDetailBean response = JSON.parseObject(str, ExaminationDetailBean.class);
					commonality.setExaminationDetailBean(response);
				} catch (Exception e) {
					return null;
				}
			}
			/**
			 * getResult 提交前获取数据显示在答题卡界面
			 **/
			else if (typeId == Static.getResult) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					ExaminationDetailBean response = JSON.parseObject(str, ExaminationDetailBean.class);
					commonality.setExaminationDetailBean(response);
				} catch (Exception e) {
					return null;
				}
			} else if (typeId == Static.viewPractice) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					ExaminationDetailBean response = JSON.parseObject(str, ExaminationDetailBean.class);
					commonality.setExaminationDetailBean(response);
				} catch (Exception e) {
					return null;
				}
			} else if (typeId == Static.updateResultTime) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// updateResultTime, updateSimulateResultTime and restartPractice all map the
					// whole message onto ExaminatinUpdateTimeBean in the same field.
					ExaminatinUpdateTimeBean response = JSON.parseObject(str, ExaminatinUpdateTimeBean.class);
					commonality.setExaminatinUpdateTimeBean(response);
				} catch (Exception e) {
					return null;
				}
			} else if (typeId == Static.updateSimulateResultTime) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					ExaminatinUpdateTimeBean response = JSON.parseObject(str, ExaminatinUpdateTimeBean.class);
					commonality.setExaminatinUpdateTimeBean(response);
				} catch (Exception e) {
					return null;
				}
			}
			/** restartPractice 再次开始练习 **/
			else if (typeId == Static.restartPractice) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					ExaminatinUpdateTimeBean response = JSON.parseObject(str, ExaminatinUpdateTimeBean.class);
					commonality.setExaminatinUpdateTimeBean(response);
				} catch (Exception e) {
					return null;
				}
			}
			/** getCurDate 当前时间 **/
			else if (typeId == Static.getCurDate) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// getCurDate is excluded from the "r" read; the whole reply becomes an
					// ExaminatinNowTimeBean.
					ExaminatinNowTimeBean response = JSON.parseObject(str, ExaminatinNowTimeBean.class);
					commonality.setExaminatinNowTimeBean(response);
				} catch (Exception e) {
					return null;
				}
			}
			/** addpunchclock 签到打卡 **/
			else if (typeId == Static.addpunchclock) {
				// addpunchclock is not excluded, so the commonality carries r's code and desc.
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// 返回的实体省略
			}
			/** findRankPage 排名列表 **/
			else if (typeId == Static.findRankPage) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// The whole reply is mapped onto one ExaminationaRankListBean.
					ExaminationaRankListBean response = JSON.parseObject(str, ExaminationaRankListBean.class);
					commonality.setExaminationaRankListBean(response);
				} catch (Exception e) {
					return null;
				}
			}
			else if (typeId == Static.getResulltscore) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// getResulltscore and getSimulateResulltscore both fill the
					// ExaminationResultScoreBean field from the whole message.
					ExaminationResultScoreBean response = JSON.parseObject(str, ExaminationResultScoreBean.class);
					commonality.setExaminationResultScoreBean(response);
				} catch (Exception e) {
					return null;
				}
			} else if (typeId == Static.getSimulateResulltscore) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					ExaminationResultScoreBean response = JSON.parseObject(str, ExaminationResultScoreBean.class);
					commonality.setExaminationResultScoreBean(response);
				} catch (Exception e) {
					return null;
				}
			} else if (typeId == Static.getSimulateResultList) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// The whole reply is mapped onto one ExaminatinMyChengJiBean.
					ExaminatinMyChengJiBean response = JSON.parseObject(str, ExaminatinMyChengJiBean.class);
					commonality.setExaminatinMyChengJiBean(response);
				} catch (Exception e) {
					return null;
				}
			}
			/** findQuestionWrongs 查询题 错题 **/
			else if (typeId == Static.findQuestionWrongs) {
				// The message is parsed here as a JSONArray because jsonObject was never built for
				// this type. Non-array text throws org.json's JSONException, which the outer catch
				// turns into null.
				JSONArray jsonarray = new JSONArray(jresp.message);
				// Re-serialising gives the array text fastjson maps to ExaminationaQueryAllCTBean
				// rows; an empty array "[]" yields an empty list.
				String str = jsonarray.toString() + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					List<ExaminationaQueryAllCTBean> response = JSON.parseArray(str, ExaminationaQueryAllCTBean.class);
					commonality.setExaminationaQueryAllCTBean(response);
				} catch (Exception e) {
					return null;
				}
			}
			/***
			 * myTasks 我的任务 两组任务集合
			 **/
			else if (typeId == Static.myTasks) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// "d" holds two task arrays: index 0 goes to the CZ task field and index 1 to
					// the main task field. Both lookups fetch the same "d" array.
					JSONArray donject0 = jsonObject.getJSONArray("d");
					String d_info0 = donject0.getJSONArray(0).toString();
					List<MyTaskBean> response0 = JSON.parseArray(d_info0, MyTaskBean.class);
					commonality.setMyCZTaskBean(response0);

					JSONArray donject = jsonObject.getJSONArray("d");
					String d_info = donject.getJSONArray(1).toString();
					List<MyTaskBean> response = JSON.parseArray(d_info, MyTaskBean.class);
					commonality.setMyTaskBean(response);
				} catch (Exception e) {
					return null;
				}

			}
			/* 忘记密码，发送短信 json */
			else if (typeId == Static.forgetpasswordSendMsg) {
				// The session id in "s" is optional and copied into s_code only when present. A
				// reply without "s" at all still throws and returns null.
				JSONObject s_info = jsonObject.getJSONObject("s");
				if (s_info.has("JSESSIONID_M")) {
					commonality.setS_code(s_info.getString("JSESSIONID_M"));
				}
			} else if (typeId == Static.loginByToken3) {
				// Both JSESSIONID_M and huanXinGroupId are required in "s"; either missing returns
				// null through the outer catch.
				JSONObject s_info = jsonObject.getJSONObject("s");
				commonality.setS_code(s_info.getString("JSESSIONID_M"));
				commonality.setHuanXinGroupId(s_info.getString("huanXinGroupId"));
			} else if (typeId == Static.signRecords) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();
					// Sign records are mapped from "d" into the SignBean list.
					List<SignBean> response = JSON.parseArray(d_info2, SignBean.class);
					commonality.setSignBean(response);
				} catch (Exception e) {
					return null;
				}
			} else if (typeId == Static.forgetpasswordSendMsg) {
				JSONObject s_info = jsonObject.getJSONObject("s");
				if (s_info.has("JSESSIONID_M")) {
					commonality.setS_code(s_info.getString("JSESSIONID_M"));
				}
			} else if (typeId == Static.loginByToken3) {
				JSONObject s_info = jsonObject.getJSONObject("s");
				commonality.setS_code(s_info.getString("JSESSIONID_M"));
				commonality.setHuanXinGroupId(s_info.getString("huanXinGroupId"));
			}

			/**
			 * 一条描述信息
			 * */
			else if ((typeId == Static.addCourseStudyRecord) || (typeId == Static.updateCourseStudyRecord)
					|| (typeId == Static.forgetpasswordjyyzm) || (typeId == Static.dkupdate)
					|| (typeId == Static.updateResult) || (typeId == Static.updateQuestionWrongs)
					|| (typeId == Static.updateQuestionWrongs2) || (typeId == Static.updateResult2)
					|| (typeId == Static.updateSimulateResult) || (typeId == Static.updateSimulateResult2)
					|| (typeId == Static.enter) || (typeId == Static.enterAnalog) || (typeId == Static.commitResult)
					|| (typeId == Static.commitResult2) || (typeId == Static.commitSimulateResult)
					|| (typeId == Static.commitSimulateResult2) || (typeId == Static.updateInfoData)
					|| (typeId == Static.signRecord) || (typeId == Static.applyUse)) {

			}
			/* 获取校验码，发送短信 json */
			else if (typeId == Static.applySendMsg) {
				// Same shape as forgetpasswordSendMsg: an optional session id under "s".
				JSONObject s_info = jsonObject.getJSONObject("s");
				if (s_info.has("JSESSIONID_M")) {
					commonality.setS_code(s_info.getString("JSESSIONID_M"));
				}
			} else if (typeId == Static.updatePassword) {
			}
			else if (typeId == Static.feedback) {
				// 得到行数据
				String d_info2 = jsonObject.getJSONArray("d").toString();
				// This branch has neither the message guard nor a local try. A missing "d" returns
				// null through the outer catch, and a fastjson error reaches the caller.
				List<LoginReturn> response = JSON.parseArray(d_info2, LoginReturn.class);
				commonality.setLoginReturnList(response);
			}

			/** mainFind 首页发现类型列表 **/
			else if (typeId == Static.mainFind) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();
					// The discovery type rows become MyFindBean entries.
					List<MyFindBean> response = JSON.parseArray(d_info2, MyFindBean.class);
					commonality.setMyFindBean(response);
				} catch (Exception e) {
					return null;
				}
			}
			/** 获取发现界面上方数量 **/
			else if (typeId == Static.mainFindCount) {
				// r is read again into a local named s_info. The three counts are copied only when
				// enrollCount exists; voteCount and resourceCount must then also exist or the call
				// returns null.
				JSONObject s_info = jsonObject.getJSONObject("r");
				if (s_info.has("enrollCount")) {
					commonality.setEnrollCount(s_info.getString("enrollCount"));
					commonality.setVoteCount(s_info.getString("voteCount"));
					commonality.setResourceCount(s_info.getString("resourceCount"));
				}
			}
			/** 检查更新状态 **/
			else if (typeId == Static.findUpdataStatus) {
			}
			/** wishAddWish 学习许愿 新增心愿 **/
			else if (typeId == Static.wishAddWish) {
			}
			/** wishGetMyWishs 我的心愿列表 **/
			else if (typeId == Static.wishGetMyWishs) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					JSONObject s_info = jsonObject.getJSONObject("r");
					// progress is optional, while count and quarterCounts are required. All three
					// are kept as text.
					if (s_info.has("progress")) {
						commonality.setProgress(s_info.getString("progress") + "");
					}
					commonality.setCount(s_info.getString("count"));
					commonality.setQuarterCounts(s_info.getString("quarterCounts"));

					String d_info2 = jsonObject.getJSONArray("d").toString();
					List<MyWishListBean> response = JSON.parseArray(d_info2, MyWishListBean.class);
					commonality.setMyWishListBean(response);
				} catch (Exception e) {
					return null;
				}
			} else if (typeId == Static.wishGetWishs) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					JSONObject s_info = jsonObject.getJSONObject("r");

					// The three reward gold counts are required. wishGetWishs and expertsWishs
					// share this shape and the same MyWishListBean field as wishGetMyWishs.
					commonality.setRewardGoldsCount1(s_info.getString("rewardGoldsCount1"));
					commonality.setRewardGoldsCount2(s_info.getString("rewardGoldsCount2"));
					commonality.setRewardGoldsCount3(s_info.getString("rewardGoldsCount3"));

					String d_info2 = jsonObject.getJSONArray("d").toString();
					List<MyWishListBean> response = JSON.parseArray(d_info2, MyWishListBean.class);
					commonality.setMyWishListBean(response);
				} catch (Exception e) {
					return null;
				}
			} else if (typeId == Static.expertsWishs) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					JSONObject s_info = jsonObject.getJSONObject("r");

					commonality.setRewardGoldsCount1(s_info.getString("rewardGoldsCount1"));
					commonality.setRewardGoldsCount2(s_info.getString("rewardGoldsCount2"));
					commonality.setRewardGoldsCount3(s_info.getString("rewardGoldsCount3"));

					String d_info2 = jsonObject.getJSONArray("d").toString();
					List<MyWishListBean> response = JSON.parseArray(d_info2, MyWishListBean.class);
					commonality.setMyWishListBean(response);
				} catch (Exception e) {
					return null;
				}
			} else if (typeId == Static.wishApplyComeTrue) {
			}
			/** wishDeleteWish 删除学习许愿心愿 **/
			else if (typeId == Static.wishDeleteWish) {
			}
			/** commentList 评论列表 **/
			else if (typeId == Static.commentList) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					JSONObject s_info = jsonObject.getJSONObject("r");
					// The total count comes from r and the rows from "d"; both are required.
					commonality.setCount(s_info.getString("count"));

					String d_info2 = jsonObject.getJSONArray("d").toString();
					List<CommentAndPraiseBean> response = JSON.parseArray(d_info2, CommentAndPraiseBean.class);
					commonality.setCommentAndPraiseBean(response);
				} catch (Exception e) {
					return null;
				}
			} else if (typeId == Static.sendComment) {
			} else if (typeId == Static.removePraise) {
			} else if (typeId == Static.wishReward) {
			}
			/** richList 金币列表 **/
			else if (typeId == Static.richList) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					JSONObject s_info = jsonObject.getJSONObject("r");
					commonality.setCount(s_info.getString("count"));

					JSONArray donject = jsonObject.getJSONArray("d");
					// "d" index 0 is the list of MyRichListBean rows. Index 1, when present, is a
					// single object mapped to MyRichesBean. For example, "d" = [[...], {...}]
					// fills both fields, while "d" = [[...]] fills only the list.
					String d_info1 = donject.get(0).toString();
					List<MyRichListBean> response1 = JSON.parseArray(d_info1, MyRichListBean.class);
					commonality.setMyRichListBean(response1);

					if (donject.length() > 1) {
						String d_info2 = donject.get(1).toString();
						MyRichesBean response2 = JSON.parseObject(d_info2, MyRichesBean.class);
						commonality.setMyRichesBean(response2);
					}
				} catch (Exception e) {
					return null;
				}
			} else if (typeId == Static.addRewardTask) {
			} else if (typeId == Static.rushRewardTask) {
			} else if (typeId == Static.rewardTaskUpdateStatus) {
			} else if (typeId == Static.rewardTaskList) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();
					// Reward task rows become RewardListItemBean entries.
					List<RewardListItemBean> response = JSON.parseArray(d_info2, RewardListItemBean.class);
					commonality.setRewardListItemBean(response);
				} catch (Exception e) {
					return null;
				}
			}
			/** REGISTER ACTION **/
			else if (typeId == Static.registerValidateMobile) {
			} else if (typeId == Static.registerSendMessage) {
				// registerSendMessage also keeps an optional session id from "s" in s_code.
				JSONObject s_info = jsonObject.getJSONObject("s");
				if (s_info.has("JSESSIONID_M")) {
					commonality.setS_code(s_info.getString("JSESSIONID_M"));
				}
			} else if (typeId == Static.registerValidateRankCode) {
			} else if (typeId == Static.registerPlayer) {
			}
			/** MAINSEARCH ACTION **/
			// 搜索页面默认
			else if (typeId == Static.mainSearchSuggestList) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();
					// Suggestions are plain strings, so fastjson maps each "d" item straight to
					// String.
					List<String> response = JSON.parseArray(d_info2, String.class);
					commonality.setMainSearchSuggest(response);
				} catch (Exception e) {
					return null;
				}
			}
			// 搜索列表
			else if (typeId == Static.mainSearchList) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// "d" holds five arrays in fixed positions, mapped in order to course,
					// article, project, book and read beans. All five get calls run before any
					// field is set, so a "d" shorter than five returns null with nothing stored.
					JSONArray donject = jsonObject.getJSONArray("d");
					String d_info0 = donject.get(0).toString();
					String d_info1 = donject.get(1).toString();
					String d_info2 = donject.get(2).toString();
					String d_info3 = donject.get(3).toString();
					String d_info4 = donject.get(4).toString();
					List<MainSearchCourseBean> response0 = JSON.parseArray(d_info0, MainSearchCourseBean.class);
					commonality.setMainSearchCourseBean(response0);
					List<MainSearchArticleBean> response1 = JSON.parseArray(d_info1, MainSearchArticleBean.class);
					commonality.setMainSearchArticleBean(response1);
					List<MainSearchProjectBean> response2 = JSON.parseArray(d_info2, MainSearchProjectBean.class);
					commonality.setMainSearchProjectBean(response2);
					List<MainSearchBookBean> response3 = JSON.parseArray(d_info3, MainSearchBookBean.class);
					commonality.setMainSearchBookBean(response3);
					List<MainSearchReadBean> response4 = JSON.parseArray(d_info4, MainSearchReadBean.class);
					commonality.setMainSearchReadBean(response4);
				} catch (Exception e) {
					return null;
				}
			}
			// 更多课程列表
			else if (typeId == Static.moreCourseList) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// The "more" list types each expect index 0 of "d" to be the list array and
					// ignore any later entries.
					JSONArray donject = jsonObject.getJSONArray("d");
					String d_info0 = donject.get(0).toString();
					List<MainSearchCourseBean> response0 = JSON.parseArray(d_info0, MainSearchCourseBean.class);
					commonality.setMainSearchCourseBean(response0);
				} catch (Exception e) {
					return null;
				}
			}
			// 更多文章列表
			else if (typeId == Static.moreArticleList) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					JSONArray donject = jsonObject.getJSONArray("d");
					String d_info0 = donject.get(0).toString();
					List<MainSearchArticleBean> response0 = JSON.parseArray(d_info0, MainSearchArticleBean.class);
					commonality.setMainSearchArticleBean(response0);
				} catch (Exception e) {
					return null;
				}
			}

			// 更多项目列表
			else if (typeId == Static.moreProjectList) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					JSONArray donject = jsonObject.getJSONArray("d");
					String d_info0 = donject.get(0).toString();
					List<MainSearchProjectBean> response0 = JSON.parseArray(d_info0, MainSearchProjectBean.class);
					commonality.setMainSearchProjectBean(response0);
				} catch (Exception e) {
					return null;
				}
			}
			// 更多书籍列表
			else if (typeId == Static.moreBookList) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					JSONArray donject = jsonObject.getJSONArray("d");
					String d_info0 = donject.get(0).toString();
					List<MainSearchBookBean> response0 = JSON.parseArray(d_info0, MainSearchBookBean.class);
					commonality.setMainSearchBookBean(response0);
				} catch (Exception e) {
					return null;
				}
			}
			// 更多读本列表
			else if (typeId == Static.moreReadList) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					JSONArray donject = jsonObject.getJSONArray("d");
					String d_info0 = donject.get(0).toString();
					List<MainSearchReadBean> response4 = JSON.parseArray(d_info0, MainSearchReadBean.class);
					commonality.setMainSearchReadBean(response4);
				} catch (Exception e) {
					return null;
				}
			}
			/** 金币兑换 **/
			// 商品主列表
			else if (typeId == Static.shopMainList) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// The product rows come from r.page.content, and the total from
					// r.page.totalElements, kept as text. r's "address" is then mapped to a single
					// ShopAddressItemBean. A missing address returns null even though the list was
					// already set, since that commonality is discarded.
					List<ShopMainListBean> response0 = JSON.parseArray(
							r_info.getJSONObject("page").getJSONArray("content").toString(), ShopMainListBean.class);
					commonality.setShopMainListBean(response0);
					commonality.setTotalElements(r_info.getJSONObject("page").getString("totalElements"));

					ShopAddressItemBean response1 = JSON.parseObject(r_info.getString("address"),
							ShopAddressItemBean.class);
					commonality.setShopAddressBean(response1);
				} catch (Exception e) {
					return null;
				}

			}
			// 订单列表
			else if (typeId == Static.shopOrderList) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					List<ShopOrderItemBean> response0 = JSON.parseArray(
							r_info.getJSONObject("page").getJSONArray("content").toString(), ShopOrderItemBean.class);
					commonality.setShopOrderItemBean(response0);
				} catch (Exception e) {
					return null;
				}
			}
			// 添加收货地址
			else if (typeId == Static.shopAddAddress) {
			}
			// 更新订单状态
			else if (typeId == Static.shopUpdateOrderStatus) {

			}
			// 页面填写配送地址获得省
			else if (typeId == Static.shopGetCitysSheng) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					JSONArray donject = jsonObject.getJSONArray("d");
					String d_info0 = donject.get(0).toString();
					// shopGetCitysSheng and shopGetCitysShi share the ShopCitysBean field and each
					// take index 0 of "d".
					List<ShopCitysBean> response0 = JSON.parseArray(d_info0, ShopCitysBean.class);
					commonality.setShopCitysBean(response0);
				} catch (Exception e) {
					return null;
				}
			}
			// 页面填写配送地址根据省获得市
			else if (typeId == Static.shopGetCitysShi) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					JSONArray donject = jsonObject.getJSONArray("d");
					String d_info0 = donject.get(0).toString();
					List<ShopCitysBean> response0 = JSON.parseArray(d_info0, ShopCitysBean.class);
					commonality.setShopCitysBean(response0);
				} catch (Exception e) {
					return null;
				}
			}
			// 显示地址列表
			else if (typeId == Static.shopAddressList) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// The address list sits under r.addressList rather than "d".
					List<ShopAddressItemBean> response0 = JSON.parseArray(r_info.getJSONArray("addressList").toString(),
							ShopAddressItemBean.class);
					commonality.setShopAddressItemBean(response0);
				} catch (Exception e) {
					return null;
				}
			}
			// 修改地址
			else if (typeId == Static.shopUpdateAddress) {

			}
			// 删除地址
			else if (typeId == Static.shopDelAddress) {

			}
			// 兑换专区的兑换物品时获取地址信息
			else if (typeId == Static.shopExchangeBuy) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// Only r's "address" is read for this type; it fills the same single-address
					// field as shopMainList.
					ShopAddressItemBean response0 = JSON.parseObject(r_info.getString("address"),
							ShopAddressItemBean.class);
					commonality.setShopAddressBean(response0);
				} catch (Exception e) {
					return null;
				}

			}
			// 设为默认地址
			else if (typeId == Static.shopSetDefaultAddress) {

			}
			// 商品提交
			else if (typeId == Static.shopSubmit) {

			}
			/** GETEXPERTINFO ACTION **/
			// 返回专家信息
			else if (typeId == Static.getExpertInfo) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// The expert record is nested under r.expert and mapped to one
					// MyExpertInfoBean.
					MyExpertInfoBean response0 = JSON.parseObject(r_info.getString("expert"), MyExpertInfoBean.class);
					commonality.setMyExpertInfoBean(response0);
				} catch (Exception e) {
					return null;
				}

			}
			// 更新专家信息
			else if (typeId == Static.updateExpertInfo) {

			}
			// 删除我的收藏
			else if (typeId == Static.delMyCollection) {

			}
			// 删除我的文章
			else if (typeId == Static.delMyArticle) {

			}
			// 我的收藏列表
			else if (typeId == Static.getMyCollection) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info0 = jsonObject.getJSONArray("d").toString();
					// Collection rows become MyCollectionItemBean entries.
					List<MyCollectionItemBean> response0 = JSON.parseArray(d_info0, MyCollectionItemBean.class);
					commonality.setMyCollectionItemBean(response0);
				} catch (Exception e) {
					return null;
				}
			}
			// 点击我的勋章获取勋章的相关数值
			else if (typeId == Static.gmInsignias) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info0 = jsonObject.getJSONArray("d").toString();
					// Each "d" row becomes a MyAchieveItemBean.
					List<MyAchieveItemBean> response0 = JSON.parseArray(d_info0, MyAchieveItemBean.class);
					commonality.setMyAchieveItemBean(response0);
				} catch (Exception e) {
					return null;
				}
			}
			// 领取勋章
			else if (typeId == Static.receiveInsignias) {
			}
			/** TeacherAction 教师列表 **/
			// 用户主页授课列表
			else if (typeId == Static.teacherMainList) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();

					List<MainPageProjectBean> response = JSON.parseArray(d_info2, MainPageProjectBean.class);
					commonality.setMainPageProjectBean(response);
				} catch (Exception e) {
					return null;
				}
			}
			// 获取班级列表
			else if (typeId == Static.teacherClassList) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();

					// Class rows become MyTeacherClassBean entries.
					List<MyTeacherClassBean> response = JSON.parseArray(d_info2, MyTeacherClassBean.class);
					commonality.setMyTeacherClassBean(response);
				} catch (Exception e) {
					return null;
				}
			}

			/** 查询用户信息 **/
			else if (typeId == Static.getExpertInfoiffriend) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// The whole "r" object, including code and desc, is mapped onto
					// ExportDetailBean; no "d" array is read.
					String d_info2 = jsonObject.getJSONObject("r").toString();

					ExportDetailBean response = JSON.parseObject(d_info2, ExportDetailBean.class);
					commonality.setExportDetailBean(response);
				} catch (Exception e) {
					return null;
				}
			}
			// 添加班级
			else if (typeId == Static.teacherAddClass) {

			}
			// 修改班级
			else if (typeId == Static.teacherUpdateClass) {

			}
			// 删除班级
			else if (typeId == Static.teacherDelClass) {

			}
			// 添加课题
			else if (typeId == Static.teacherAddTopic) {

			}
			// 删除课题
			else if (typeId == Static.teacherDelTopic) {

			}
			// 设置其他成员为班组管理
			else if (typeId == Static.teacherSetGroupManager) {

			}
			// 设置班长副班长
			else if (typeId == Static.teacherSetMonitor) {

			}
			// 获取课题列表
			else if (typeId == Static.teacherTopicList) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();

					// Topic rows become MyTeacherTopicBean entries.
					List<MyTeacherTopicBean> response = JSON.parseArray(d_info2, MyTeacherTopicBean.class);
					commonality.setMyTeacherTopicBean(response);
				} catch (Exception e) {
					return null;
				}
			}
			// 获取组员列表
			else if (typeId == Static.teacherPlayerList) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();
					List<MyTeacherGroupBean> response = JSON.parseArray(d_info2, MyTeacherGroupBean.class);
					commonality.setMyTeacherGroupBean(response);

					// Only three manager fields are copied into the commonality. A missing or
					// unreadable manager returns null and discards the group list already stored.
					MyTeacherMemberBean response2 = JSON.parseObject(r_info.getString("manager"),MyTeacherMemberBean.class);
					commonality.setMyteacherManagerPlayerName(response2.getPlayerName());
					commonality.setMyteacherManagerNickName(response2.getNickName());
					commonality.setMyteacherManagerPlayerId(response2.getPlayerId());
				} catch (Exception e) {
					return null;
				}
			}
			// 获取组别列表
			else if (typeId == Static.teacherGetGroupList) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();
					// Group rows become MyTeacherGroupListBean entries.
					List<MyTeacherGroupListBean> response = JSON.parseArray(d_info2, MyTeacherGroupListBean.class);
					commonality.setMyTeacherGroupListBean(response);
				} catch (Exception e) {
					return null;
				}
			}
			// 切换组别操作
			else if (typeId == Static.teacherTurnGroup) {

			}
			// 设置学分
			else if (typeId == Static.teacherAddCredit) {

			}
			// 获取任务列表
			else if (typeId == Static.teacherGetTasks) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();
					// Task rows become MyTeacherTaskBean entries.
					List<MyTeacherTaskBean> response = JSON.parseArray(d_info2, MyTeacherTaskBean.class);
					commonality.setMyTeacherTaskBean(response);
				} catch (Exception e) {
					return null;
				}
			}

			// 自评评分
			else if (typeId == Static.wkAddGrade) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// The score from r is stored in wkScore as text.
					commonality.setWkScore(r_info.getString("score"));
				} catch (Exception e) {
					return null;
				}
			}

			// 获取功能列表，取第一项的tags
			else if (typeId == Static.getFunctionList) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// An empty funList sets wkScore to "". Otherwise the first entry, which must
					// be an object, supplies its "tags" value. For example, funList
					// [{"tags":"a"},{"tags":"b"}] gives wkScore "a".
					if(r_info.getJSONArray("funList").length()==0){
						commonality.setWkScore("");
					}else{
						JSONObject jsonObject1 =new JSONObject(r_info.getJSONArray("funList").get(0).toString());
						commonality.setWkScore(jsonObject1.getString("tags"));
					}

				} catch (Exception e) {
					return null;
				}
			}

			// 获取名著列表
			else if (typeId == Static.readBookList) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();

					// Book rows become ReadBookListBean entries.
					List<ReadBookListBean> response = JSON.parseArray(d_info2, ReadBookListBean.class);
					commonality.setReadBookListBean(response);
				} catch (Exception e) {
					return null;
				}
			}

			// 获取导读详情
			else if (typeId == Static.readBookDetail) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// Only the first "d" row is used, mapped to one ReadBookDetailBean; an empty
					// "d" returns null.
					String d_info2 = jsonObject.getJSONArray("d").getJSONObject(0).toString();

					ReadBookDetailBean response = JSON.parseObject(d_info2, ReadBookDetailBean.class);
					commonality.setReadBookDetailBean(response);
				} catch (Exception e) {
					return null;
				}
			}

			// 获取导读计划
			else if (typeId == Static.readBookPlanList) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();

					// Plan rows become ReadBookPlanBean entries.
					List<ReadBookPlanBean> response = JSON.parseArray(d_info2, ReadBookPlanBean.class);
					commonality.setReadBookPlanBean(response);
				} catch (Exception e) {
					return null;
				}
			}

			// 添加收藏
			else if (typeId == Static.readBookAddCollect) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// The praiseId from r is stored as favoriteId, as in audioBookAddCollect.
					commonality.setFavoriteId(r_info.getString("praiseId"));
				} catch (Exception e) {
					return null;
				}
			} else if (typeId == Static.readBookDelCollect) {

			} else if (typeId == Static.readBookEnroll) {
			}

			else if (typeId == Static.getSystemNotice) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					String d_info2 = jsonObject.getJSONArray("d").toString();
					List<SystemNoticeBean> response = JSON.parseArray(d_info2, SystemNoticeBean.class);
					// Notice rows become SystemNoticeBean entries.
					commonality.setSystemNoticeBean(response);
				} catch (Exception e) {
					return null;
				}
			} else if (typeId == Static.readBookAddChat) {

			}
			/**
			 * 易读模块接口
			 */

			// 易读页面显示
			else if (typeId == Static.readReviewList) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// isGuideReader is required. guideReader is optional and copied only when its
					// name appears in r's serialised text.
					commonality.setIsGuideReader(r_info.getString("isGuideReader"));
					if (r_info.toString().contains("guideReader")) {
						commonality.setGuideReader(r_info.getString("guideReader"));
					}
					String d_info = jsonObject.getJSONArray("d").toString();
					// Review entries reuse the CircleDynamicBean list field used by the article
					// lists.
					List<CircleDynamicBean> response = JSON.parseArray(d_info, CircleDynamicBean.class);
					commonality.setCircleDynamicBean(response);
				} catch (Exception e) {
					return null;
				}

			} else if (typeId == Static.readAddCircle) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
			} else if (typeId == Static.readAddSticky) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
			} else if (typeId == Static.readDelSticky) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
			} else if (typeId == Static.readUpdate) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
			} else if (typeId == Static.getVersion) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// With no local try, an empty or missing "d" returns null through the outer catch.
				// Only index 0 becomes the VersionBean.
				JSONArray donject = jsonObject.getJSONArray("d");
				VersionBean response = JSON.parseObject(donject.get(0).toString(), VersionBean.class);
				commonality.setVersionBean(response);
			} else if (typeId == Static.audioBookList) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// The book list sits under r.list rather than "d".
					List<BookListBean> response = JSON.parseArray(r_info.getJSONArray("list").toString(),
							BookListBean.class);
					commonality.setBookListBean(response);
				} catch (Exception e) {
					return null;
				}
			} else if (typeId == Static.audioBookSectionList) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// Sections likewise come from r.list and share the field that audioBookDetail
					// also fills.
					List<BookSectionListBean> response = JSON.parseArray(r_info.getJSONArray("list").toString(),
							BookSectionListBean.class);
					commonality.setBookSectionListBean(response);
				} catch (Exception e) {
					return null;
				}
			} else if (typeId == Static.audioBookDetail) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// The book under r.audioBooks gets collectId and isCollect attached from r
					// before it is stored. r.sections then fills the section list, so a missing
					// sections key returns null and loses the book too.
					BookDetailBean response = JSON.parseObject(r_info.getJSONObject("audioBooks").toString(),
							BookDetailBean.class);
					response.setCollectId(r_info.getString("collectId"));
					response.setIsCollect(r_info.getString("isCollect"));
					commonality.setBookDetailBean(response);

					List<BookSectionListBean> sList = JSON.parseArray(r_info.getJSONArray("sections").toString(),
							BookSectionListBean.class);
					commonality.setBookSectionListBean(sList);

				} catch (Exception e) {
					return null;
				}
			} else if (typeId == Static.audioBookAddCollect) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// The praiseId from r is kept as favoriteId.
					commonality.setFavoriteId(r_info.getString("praiseId"));
				} catch (Exception e) {
					return null;
				}

			} else if (typeId == Static.audioBookDelCollect) {

			} else if (typeId == Static.checkHeat) {
				// Only logs; the result carries r's code and desc.
				Log.v("ss", "00");
			} else if (typeId == Static.aboutUs) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// r's "aboutUs" value is mapped onto one AboutmeBean.
					AboutmeBean response = JSON.parseObject(r_info.getString("aboutUs"), AboutmeBean.class);
					commonality.setAboutmeBean(response);
				} catch (Exception e) {
					return null;
				}
			} else if (typeId == Static.myExamList) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// myExamList is excluded from the "r" read; its rows sit in a top-level "list"
					// object's "content" array.
					String d_info2 = jsonObject.getJSONObject("list").getJSONArray("content").toString();
					List<ExaminationBean> response = JSON.parseArray(d_info2, ExaminationBean.class);
					commonality.setExaminationBean(response);
				} catch (Exception e) {
					return null;
				}
			} else if (typeId == Static.myExamScore) {
				String str = jresp.message + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				try {
					// The whole message is mapped onto one MyExamChengJiBean.
					MyExamChengJiBean response = JSON.parseObject(str, MyExamChengJiBean.class);
					commonality.setMyExamChengJiBean(response);
				} catch (Exception e) {
					return null;
				}
			} else if (typeId == Static.androidVersion) {
				// The substring check only tests the raw text. "items" must also be a top-level
				// key, or get throws and the outer catch returns null. When it is present, the
				// whole message, not just items, is mapped to LoginReturn. "r" is still required,
				// since this type is not excluded.
				if (jresp.message.contains("items")) {
					String lr = jsonObject.get("items") + "";
					if (lr == "" || "null".equals(lr)) {
						return commonality;
					}
					LoginReturn response = null;
					try {
						response = JSON.parseObject(jresp.message, LoginReturn.class);
						commonality.setLoginReturn(response);
					} catch (Exception e) {
						return null;
					}
				}
			} else if (typeId == Static.register) {
			} else {
				// A typeId with no branch returns null, just like a parse failure, so a new
				// request type yields null until it has a branch here.
				return null;
			}

			// Returned whatever code the server sent, so a caller must check the code as well as
			// the null.
			return commonality;

		} catch (JSONException e) {
			// Reached when a required org.json lookup fails anywhere above outside a local try;
			// the partly filled commonality is discarded.
			e.printStackTrace();
			return null;
		}
	}

}
