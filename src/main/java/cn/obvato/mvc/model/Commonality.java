/*
 * Holds, in one mutable object, whatever payload a single response or screen needs. It is a flat
 * set of private fields, each reached only through its own getter and setter, with no logic tying
 * one field to another. A caller fills just the fields that apply and reads them back later; any
 * field never set stays null, except code, which stays 0. Getters hand back the stored reference
 * itself, so a list read from here and then changed is also changed inside this object. No call
 * order is imposed beyond setting a field before reading it.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets a filled instance be written with Java serialization, but only if each
 * non-null field value is itself serializable. The element classes and the List implementation
 * stored here must allow that, or writing fails with NotSerializableException. With no
 * serialVersionUID declared, the runtime derives one from the class shape. Adding or removing a
 * field or a non-private method changes that value, and a stream written before the change then
 * fails to read with InvalidClassException.
 */
public class Commonality implements Serializable {
    /**
     * Each of these is a String even where the name suggests a number, so a reader must parse it.
     * Integer.parseInt("12") gives 12, while null or an empty string throws NumberFormatException.
     * Their setters, near the end of the class, return this instead of void.
     */
    private String guideReader,isGuideReader,wkScore,count,myteacherManagerPlayerId,myteacherManagerNickName,myteacherManagerPlayerName,resourceCount,voteCount,enrollCount,totalElements;
    /**
     * Three separate counters of the same String type; nothing here relates them, sums them or
     * checks their order, and each has a chaining setter further down.
     */
    private String rewardGoldsCount1,rewardGoldsCount2,rewardGoldsCount3;
    /**
     * A single nested object rather than a list. It stays null until its setter runs, so a reader
     * must check for null before calling into it.
     */
    private MyExpertInfoBean myExpertInfoBean;
    private AboutmeBean aboutmeBean;
    /**
     * From here most fields are lists. Setters keep the list reference passed in without copying
     * it, and getters return it unchanged. Null, an empty list and a populated list all pass
     * through exactly as given, so emptiness checks are the caller's job.
     */
    private List<StudentHistoryBean> studentHistoryBean;
    private List<SwitchAcountBean> switchAcountBean;
    private List<CircleExpertiBean> circleExpertiBean;
    private List<CircleDynamicBean> circleDynamicBean;
    /**
     * Kept as a String with no format check; a blank or null value is stored as given.
     */
    private String favoriteId;
    private List<MicroClassTypeSearchBean> microClassTypeSearchBean;
    private List<MicroClassSearchBean> microClassSearchBean;
    private List<MicorclassPLBean> micorclassPLBean;
    private List<MicroclassCurriculumBean> microclassCurriculumBean;
    private List<MicroclassTypeOneBean> microclassTypeOneBean;
    /**
     * This field holds a list of PunchClockRankBean, while punchClockRankItem on the next line
     * holds one instance of the same type. The two are independent, and setting one leaves the
     * other as it was.
     */
    private List<PunchClockRankBean> punchClockRankBean;
    private PunchClockRankBean punchClockRankItem;
    private List<MainPageProjectBean> mainPageProjectBean;
    private List<ExaminationaQueryAllCTBean> examinationaQueryAllCTBean;
    /**
     * These String fields sit beside the int code and String message declared further down as
     * separate status slots. Nothing in this class fills one from another, so a caller reading an
     * error must look at whichever field the producer set.
     */
    private String s_code,error,error_description,desc;
    /**
     * t, flag and updateTime are plain Strings with no format enforced. updateTime is not parsed
     * as a date here, so comparing two values with String methods compares their text, not their
     * time.
     */
    private String t,flag,updateTime;
    private List<PunchClockBean> punchClockBean;
    private ExaminatinMyChengJiBean examinatinMyChengJiBean;
    private MyExamChengJiBean myExamChengJiBean;
    private ExaminatinNowTimeBean examinatinNowTimeBean;
    private ExaminatinUpdateTimeBean examinatinUpdateTimeBean;
    private MicroClassCePingResource microClassCePingResource;
    private MicroClassZuoyeList microClassZuoyeList;
    private List<MicroClassCePingList> microClassCePingList;
    private List<MicroClassCePingResult> microClassCePingResult;
    private ExaminationaRankListBean examinationaRankListBean;
    private ExaminationResultScoreBean examinationResultScoreBean;
    /**
     * status, quarterCounts and progress are also Strings. Any numeric meaning must be parsed by
     * the reader, with the same null and empty-string exceptions as for the counters above.
     */
    private String status,quarterCounts,progress;
    private ExaminationDetailBean examinationDetailBean;
    /**
     * myCZTaskBean and myTaskBean share the element type MyTaskBean but are two different list
     * fields with their own accessors. Storing into one never fills the other.
     */
    private List<MyTaskBean> myCZTaskBean,myTaskBean;
    private List<MyFindBean> myFindBean;
    private List<ExaminationBean> examinationBean;
    private List<LunchImageBean> lunchImageBean;
    private List<SignBean> signBean;
    /**
     * A list of LoginReturn, separate from the single loginReturn field declared a few lines down;
     * setting either leaves the other untouched.
     */
    private List<LoginReturn> loginReturnList;
    /**
     * Stored as a String like the other identifiers here; no format check applies on the way in or
     * out.
     */
    private String huanXinGroupId;
    private ExportDetailBean exportDetailBean;
    /**
     * versionModel, versionBean and the versions list are three slots of different types. Nothing
     * here keeps them consistent with each other.
     */
    private VersionModel versionModel;
    private LoginReturn loginReturn;
    /**
     * The only primitive field. It cannot be null, and an instance whose code was never set
     * reports 0, so getCode alone cannot tell an explicit 0 from an absent value.
     */
    private int code;
    private String message;
    private List<MyWishListBean> myWishListBean;
    private VersionBean versionBean;
    private List<Versions> versions;
    private List<RewardListItemBean> rewardListItemBean;
    private List<CommentAndPraiseBean> commentAndPraiseBean;
    private List<MyRichListBean> myRichListBean;
    private MyRichesBean myRichesBean;
    /**
     * Unlike the neighbouring lists, this one holds plain Strings rather than bean objects.
     */
    private List<String> mainSearchSuggest;
    private List<MainSearchCourseBean> mainSearchCourseBean;
    private List<MainSearchArticleBean> mainSearchArticleBean;
    private List<MainSearchProjectBean> mainSearchProjectBean;
    private List<MainSearchBookBean> mainSearchBookBean;
    private List<MainSearchReadBean> mainSearchReadBean;
    private List<MyCollectionItemBean> myCollectionItemBean;
    private List<MyAchieveItemBean> myAchieveItemBean;
    private List<MyTeacherClassBean> myTeacherClassBean;
    private List<MyTeacherTopicBean> myTeacherTopicBean;
    private List<MyTeacherGroupBean> myTeacherGroupBean;
    private List<MyTeacherGroupListBean> myTeacherGroupListBean;
    private List<MyTeacherTaskBean> myTeacherTaskBean;
    private List<ShopMainListBean> shopMainListBean;
    private List<ReadBookListBean> readBookListBean;
    private List<ReadBookPlanBean> readBookPlanBean;
    private List<SystemNoticeBean> systemNoticeBean;
    private ReadBookDetailBean readBookDetailBean;
    private List<BookListBean> bookListBean;
    private List<BookSectionListBean> bookSectionListBean;
    private BookDetailBean bookDetailBean;
    private List<ShopOrderItemBean> shopOrderItemBean;
    private List<ShopCitysBean> shopCitysBean;
    private List<ShopAddressItemBean> shopAddressItemBean;
    /**
     * Holds one ShopAddressItemBean, the same type as the elements of shopAddressItemBean just
     * above. The two fields are not kept in sync: changing the list does not change this single
     * object, or the reverse.
     */
    private ShopAddressItemBean shopAddressBean;
    private List<MyStudentRecordBean> myStudentRecordBean;
    private List<MyStudentRecordAllBean> myStudentRecordAllBean;

    /**
     * Like each getter in this class, it returns the stored reference directly, or null if the
     * setter has not run.
     */
    public ExportDetailBean getExportDetailBean() {
        return exportDetailBean;
    }

    /**
     * Stores the argument as is; passing null clears the field.
     */
    public void setExportDetailBean(ExportDetailBean exportDetailBean) {
        this.exportDetailBean = exportDetailBean;
    }

    public List<MyStudentRecordBean> getMyStudentRecordBean() {
        return myStudentRecordBean;
    }

    /**
     * The caller's list object itself is kept, so adding to that list afterwards also changes what
     * getMyStudentRecordBean returns.
     */
    public void setMyStudentRecordBean(List<MyStudentRecordBean> myStudentRecordBean) {
        this.myStudentRecordBean = myStudentRecordBean;
    }

    /**
     * A separate field from myStudentRecordBean, with its own element type; reading one never
     * reflects data stored in the other.
     */
    public List<MyStudentRecordAllBean> getMyStudentRecordAllBean() {
        return myStudentRecordAllBean;
    }

    public void setMyStudentRecordAllBean(List<MyStudentRecordAllBean> myStudentRecordAllBean) {
        this.myStudentRecordAllBean = myStudentRecordAllBean;
    }

    public List<StudentHistoryBean> getStudentHistoryBean() {
        return studentHistoryBean;
    }

    public void setStudentHistoryBean(List<StudentHistoryBean> studentHistoryBean) {
        this.studentHistoryBean = studentHistoryBean;
    }

    public List<SwitchAcountBean> getSwitchAcountBean() {
        return switchAcountBean;
    }

    public void setSwitchAcountBean(List<SwitchAcountBean> switchAcountBean) {
        this.switchAcountBean = switchAcountBean;
    }

    public List<CircleExpertiBean> getCircleExpertiBean() {
        return circleExpertiBean;
    }

    public void setCircleExpertiBean(List<CircleExpertiBean> circleExpertiBean) {
        this.circleExpertiBean = circleExpertiBean;
    }

    public List<CircleDynamicBean> getCircleDynamicBean() {
        return circleDynamicBean;
    }

    public void setCircleDynamicBean(List<CircleDynamicBean> circleDynamicBean) {
        this.circleDynamicBean = circleDynamicBean;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    public List<MicroClassTypeSearchBean> getMicroClassTypeSearchBean() {
        return microClassTypeSearchBean;
    }

    public void setMicroClassTypeSearchBean(List<MicroClassTypeSearchBean> microClassTypeSearchBean) {
        this.microClassTypeSearchBean = microClassTypeSearchBean;
    }

    public List<MicroClassSearchBean> getMicroClassSearchBean() {
        return microClassSearchBean;
    }

    public void setMicroClassSearchBean(List<MicroClassSearchBean> microClassSearchBean) {
        this.microClassSearchBean = microClassSearchBean;
    }

    public List<MicorclassPLBean> getMicorclassPLBean() {
        return micorclassPLBean;
    }

    public void setMicorclassPLBean(List<MicorclassPLBean> micorclassPLBean) {
        this.micorclassPLBean = micorclassPLBean;
    }

    public List<MicroclassCurriculumBean> getMicroclassCurriculumBean() {
        return microclassCurriculumBean;
    }

    public void setMicroclassCurriculumBean(List<MicroclassCurriculumBean> microclassCurriculumBean) {
        this.microclassCurriculumBean = microclassCurriculumBean;
    }

    public List<MicroclassTypeOneBean> getMicroclassTypeOneBean() {
        return microclassTypeOneBean;
    }

    public void setMicroclassTypeOneBean(List<MicroclassTypeOneBean> microclassTypeOneBean) {
        this.microclassTypeOneBean = microclassTypeOneBean;
    }

    public List<PunchClockRankBean> getPunchClockRankBean() {
        return punchClockRankBean;
    }

    public void setPunchClockRankBean(List<PunchClockRankBean> punchClockRankBean) {
        this.punchClockRankBean = punchClockRankBean;
    }

    /**
     * Returns the single rank item, not an element of the list behind getPunchClockRankBean.
     */
    public PunchClockRankBean getPunchClockRankItem() {
        return punchClockRankItem;
    }

    public void setPunchClockRankItem(PunchClockRankBean punchClockRankItem) {
        this.punchClockRankItem = punchClockRankItem;
    }

    /**
     * Plain accessor for the t field; no check or conversion happens on the way in or out.
     */
    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public List<PunchClockBean> getPunchClockBean() {
        return punchClockBean;
    }

    public void setPunchClockBean(List<PunchClockBean> punchClockBean) {
        this.punchClockBean = punchClockBean;
    }

    public List<MainPageProjectBean> getMainPageProjectBean() {
        return mainPageProjectBean;
    }

    public void setMainPageProjectBean(List<MainPageProjectBean> mainPageProjectBean) {
        this.mainPageProjectBean = mainPageProjectBean;
    }

    public List<ExaminationaQueryAllCTBean> getExaminationaQueryAllCTBean() {
        return examinationaQueryAllCTBean;
    }

    public void setExaminationaQueryAllCTBean(List<ExaminationaQueryAllCTBean> examinationaQueryAllCTBean) {
        this.examinationaQueryAllCTBean = examinationaQueryAllCTBean;
    }

    public ExaminatinMyChengJiBean getExaminatinMyChengJiBean() {
        return examinatinMyChengJiBean;
    }

    public void setExaminatinMyChengJiBean(ExaminatinMyChengJiBean examinatinMyChengJiBean) {
        this.examinatinMyChengJiBean = examinatinMyChengJiBean;
    }

    public MyExamChengJiBean getMyExamChengJiBean() {
        return myExamChengJiBean;
    }

    public void setMyExamChengJiBean(MyExamChengJiBean myExamChengJiBean) {
        this.myExamChengJiBean = myExamChengJiBean;
    }

    public MicroClassCePingResource getMicroClassCePingResource() {
        return microClassCePingResource;
    }

    public void setMicroClassCePingResource(MicroClassCePingResource microClassCePingResource) {
        this.microClassCePingResource = microClassCePingResource;
    }

    /**
     * Returns one MicroClassZuoyeList object, not a java.util.List, even though the type name ends
     * in List.
     */
    public MicroClassZuoyeList getMicroClassZuoyeList() {
        return microClassZuoyeList;
    }

    public void setMicroClassZuoyeList(MicroClassZuoyeList microClassZuoyeList) {
        this.microClassZuoyeList = microClassZuoyeList;
    }

    /**
     * Here the value is a real java.util.List whose elements are of type MicroClassCePingList.
     */
    public List<MicroClassCePingList> getMicroClassCePingList() {
        return microClassCePingList;
    }

    public void setMicroClassCePingList(List<MicroClassCePingList> microClassCePingList) {
        this.microClassCePingList = microClassCePingList;
    }

    public List<MicroClassCePingResult> getMicroClassCePingResult() {
        return microClassCePingResult;
    }

    public void setMicroClassCePingResult(List<MicroClassCePingResult> microClassCePingResult) {
        this.microClassCePingResult = microClassCePingResult;
    }

    public ExaminatinNowTimeBean getExaminatinNowTimeBean() {
        return examinatinNowTimeBean;
    }

    public void setExaminatinNowTimeBean(ExaminatinNowTimeBean examinatinNowTimeBean) {
        this.examinatinNowTimeBean = examinatinNowTimeBean;
    }

    public ExaminatinUpdateTimeBean getExaminatinUpdateTimeBean() {
        return examinatinUpdateTimeBean;
    }

    public void setExaminatinUpdateTimeBean(ExaminatinUpdateTimeBean examinatinUpdateTimeBean) {
        this.examinatinUpdateTimeBean = examinatinUpdateTimeBean;
    }

    /**
     * Returns one ExaminationaRankListBean object rather than a java.util.List.
     */
    public ExaminationaRankListBean getExaminationaRankListBean() {
        return examinationaRankListBean;
    }

    public void setExaminationaRankListBean(ExaminationaRankListBean examinationaRankListBean) {
        this.examinationaRankListBean = examinationaRankListBean;
    }

    public ExaminationResultScoreBean getExaminationResultScoreBean() {
        return examinationResultScoreBean;
    }

    public void setExaminationResultScoreBean(ExaminationResultScoreBean examinationResultScoreBean) {
        this.examinationResultScoreBean = examinationResultScoreBean;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ExaminationDetailBean getExaminationDetailBean() {
        return examinationDetailBean;
    }

    public void setExaminationDetailBean(ExaminationDetailBean examinationDetailBean) {
        this.examinationDetailBean = examinationDetailBean;
    }

    public List<MyTaskBean> getMyCZTaskBean() {
        return myCZTaskBean;
    }

    /**
     * Stores the CZ task list only; getMyTaskBean keeps returning whatever was stored through
     * setMyTaskBean.
     */
    public void setMyCZTaskBean(List<MyTaskBean> myCZTaskBean) {
        this.myCZTaskBean = myCZTaskBean;
    }

    public List<MyTaskBean> getMyTaskBean() {
        return myTaskBean;
    }

    public void setMyTaskBean(List<MyTaskBean> myTaskBean) {
        this.myTaskBean = myTaskBean;
    }

    public List<MyFindBean> getMyFindBean() {
        return myFindBean;
    }

    public void setMyFindBean(List<MyFindBean> myFindBean) {
        this.myFindBean = myFindBean;
    }

    public List<ExaminationBean> getExaminationBean() {
        return examinationBean;
    }

    public void setExaminationBean(List<ExaminationBean> examinationBean) {
        this.examinationBean = examinationBean;
    }

    public List<LunchImageBean> getLunchImageBean() {
        return lunchImageBean;
    }

    public void setLunchImageBean(List<LunchImageBean> lunchImageBean) {
        this.lunchImageBean = lunchImageBean;
    }

    public List<SignBean> getSignBean() {
        return signBean;
    }

    public void setSignBean(List<SignBean> signBean) {
        this.signBean = signBean;
    }

    public List<LoginReturn> getLoginReturnList() {
        return loginReturnList;
    }

    public void setLoginReturnList(List<LoginReturn> loginReturnList) {
        this.loginReturnList = loginReturnList;
    }

    public String getHuanXinGroupId() {
        return huanXinGroupId;
    }

    public void setHuanXinGroupId(String huanXinGroupId) {
        this.huanXinGroupId = huanXinGroupId;
    }

    /**
     * The accessor names keep the field's underscore, so the property reads s_code. Renaming the
     * field or these methods changes the property name seen by anything that maps properties by
     * accessor name.
     */
    public String getS_code() {
        return s_code;
    }

    public void setS_code(String s_code) {
        this.s_code = s_code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Keeps the underscore of error_description in its name, in the same way as getS_code.
     */
    public String getError_description() {
        return error_description;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public VersionModel getVersionModel() {
        return versionModel;
    }

    public void setVersionModel(VersionModel versionModel) {
        this.versionModel = versionModel;
    }

    public VersionBean getVersionBean() {
        return versionBean;
    }

    public void setVersionBean(VersionBean versionBean) {
        this.versionBean = versionBean;
    }

    /**
     * Returns the single login result, distinct from the list returned by getLoginReturnList.
     */
    public LoginReturn getLoginReturn() {
        return loginReturn;
    }

    public void setLoginReturn(LoginReturn loginReturn) {
        this.loginReturn = loginReturn;
    }

    /**
     * Returns 0 for a fresh instance, since int fields start at 0 in Java.
     */
    public int getCode() {
        return code;
    }

    /**
     * Accepts any int, negatives included; no range is checked here.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public List<Versions> getVersions() {
        return versions;
    }

    public void setVersions(List<Versions> versions) {
        this.versions = versions;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getQuarterCounts() {
        return quarterCounts;
    }

    public void setQuarterCounts(String quarterCounts) {
        this.quarterCounts = quarterCounts;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public List<MyWishListBean> getMyWishListBean() {
        return myWishListBean;
    }

    public void setMyWishListBean(List<MyWishListBean> myWishListBean) {
        this.myWishListBean = myWishListBean;
    }

    public List<RewardListItemBean> getRewardListItemBean() {
        return rewardListItemBean;
    }

    public void setRewardListItemBean(List<RewardListItemBean> rewardListItemBean) {
        this.rewardListItemBean = rewardListItemBean;
    }

    public List<CommentAndPraiseBean> getCommentAndPraiseBean() {
        return commentAndPraiseBean;
    }

    public void setCommentAndPraiseBean(List<CommentAndPraiseBean> commentAndPraiseBean) {
        this.commentAndPraiseBean = commentAndPraiseBean;
    }

    public List<MyRichListBean> getMyRichListBean() {
        return myRichListBean;
    }

    public void setMyRichListBean(List<MyRichListBean> myRichListBean) {
        this.myRichListBean = myRichListBean;
    }

    public MyRichesBean getMyRichesBean() {
        return myRichesBean;
    }

    public void setMyRichesBean(MyRichesBean myRichesBean) {
        this.myRichesBean = myRichesBean;
    }

    /**
     * Returns the suggestion strings exactly as stored, possibly null or empty.
     */
    public List<String> getMainSearchSuggest() {
        return mainSearchSuggest;
    }

    public void setMainSearchSuggest(List<String> mainSearchSuggest) {
        this.mainSearchSuggest = mainSearchSuggest;
    }

    public List<MainSearchCourseBean> getMainSearchCourseBean() {
        return mainSearchCourseBean;
    }

    public void setMainSearchCourseBean(List<MainSearchCourseBean> mainSearchCourseBean) {
        this.mainSearchCourseBean = mainSearchCourseBean;
    }

    public List<MainSearchArticleBean> getMainSearchArticleBean() {
        return mainSearchArticleBean;
    }

    public void setMainSearchArticleBean(List<MainSearchArticleBean> mainSearchArticleBean) {
        this.mainSearchArticleBean = mainSearchArticleBean;
    }

    public List<MainSearchProjectBean> getMainSearchProjectBean() {
        return mainSearchProjectBean;
    }

    public void setMainSearchProjectBean(List<MainSearchProjectBean> mainSearchProjectBean) {
        this.mainSearchProjectBean = mainSearchProjectBean;
    }

    public List<MainSearchBookBean> getMainSearchBookBean() {
        return mainSearchBookBean;
    }

    public void setMainSearchBookBean(List<MainSearchBookBean> mainSearchBookBean) {
        this.mainSearchBookBean = mainSearchBookBean;
    }

    public List<MainSearchReadBean> getMainSearchReadBean() {
        return mainSearchReadBean;
    }

    public void setMainSearchReadBean(List<MainSearchReadBean> mainSearchReadBean) {
        this.mainSearchReadBean = mainSearchReadBean;
    }

    public List<MyCollectionItemBean> getMyCollectionItemBean() {
        return myCollectionItemBean;
    }

    public void setMyCollectionItemBean(List<MyCollectionItemBean> myCollectionItemBean) {
        this.myCollectionItemBean = myCollectionItemBean;
    }

    public List<MyAchieveItemBean> getMyAchieveItemBean() {
        return myAchieveItemBean;
    }

    public void setMyAchieveItemBean(List<MyAchieveItemBean> myAchieveItemBean) {
        this.myAchieveItemBean = myAchieveItemBean;
    }

    public List<MyTeacherClassBean> getMyTeacherClassBean() {
        return myTeacherClassBean;
    }

    public void setMyTeacherClassBean(List<MyTeacherClassBean> myTeacherClassBean) {
        this.myTeacherClassBean = myTeacherClassBean;
    }

    public List<MyTeacherTopicBean> getMyTeacherTopicBean() {
        return myTeacherTopicBean;
    }

    public void setMyTeacherTopicBean(List<MyTeacherTopicBean> myTeacherTopicBean) {
        this.myTeacherTopicBean = myTeacherTopicBean;
    }

    public List<MyTeacherGroupBean> getMyTeacherGroupBean() {
        return myTeacherGroupBean;
    }

    public void setMyTeacherGroupBean(List<MyTeacherGroupBean> myTeacherGroupBean) {
        this.myTeacherGroupBean = myTeacherGroupBean;
    }

    public List<MyTeacherGroupListBean> getMyTeacherGroupListBean() {
        return myTeacherGroupListBean;
    }

    public void setMyTeacherGroupListBean(List<MyTeacherGroupListBean> myTeacherGroupListBean) {
        this.myTeacherGroupListBean = myTeacherGroupListBean;
    }

    public List<MyTeacherTaskBean> getMyTeacherTaskBean() {
        return myTeacherTaskBean;
    }

    public void setMyTeacherTaskBean(List<MyTeacherTaskBean> myTeacherTaskBean) {
        this.myTeacherTaskBean = myTeacherTaskBean;
    }

    public List<ShopMainListBean> getShopMainListBean() {
        return shopMainListBean;
    }

    public void setShopMainListBean(List<ShopMainListBean> shopMainListBean) {
        this.shopMainListBean = shopMainListBean;
    }

    public List<ReadBookListBean> getReadBookListBean() {
        return readBookListBean;
    }

    public void setReadBookListBean(List<ReadBookListBean> readBookListBean) {
        this.readBookListBean = readBookListBean;
    }

    public List<ReadBookPlanBean> getReadBookPlanBean() {
        return readBookPlanBean;
    }

    public void setReadBookPlanBean(List<ReadBookPlanBean> readBookPlanBean) {
        this.readBookPlanBean = readBookPlanBean;
    }

    public List<SystemNoticeBean> getSystemNoticeBean() {
        return systemNoticeBean;
    }

    public void setSystemNoticeBean(List<SystemNoticeBean> systemNoticeBean) {
        this.systemNoticeBean = systemNoticeBean;
    }

    public ReadBookDetailBean getReadBookDetailBean() {
        return readBookDetailBean;
    }

    public void setReadBookDetailBean(ReadBookDetailBean readBookDetailBean) {
        this.readBookDetailBean = readBookDetailBean;
    }

    public List<BookListBean> getBookListBean() {
        return bookListBean;
    }

    public void setBookListBean(List<BookListBean> bookListBean) {
        this.bookListBean = bookListBean;
    }

    public List<BookSectionListBean> getBookSectionListBean() {
        return bookSectionListBean;
    }

    public void setBookSectionListBean(List<BookSectionListBean> bookSectionListBean) {
        this.bookSectionListBean = bookSectionListBean;
    }

    public BookDetailBean getBookDetailBean() {
        return bookDetailBean;
    }

    public void setBookDetailBean(BookDetailBean bookDetailBean) {
        this.bookDetailBean = bookDetailBean;
    }

    public List<ShopOrderItemBean> getShopOrderItemBean() {
        return shopOrderItemBean;
    }

    public void setShopOrderItemBean(List<ShopOrderItemBean> shopOrderItemBean) {
        this.shopOrderItemBean = shopOrderItemBean;
    }

    public List<ShopCitysBean> getShopCitysBean() {
        return shopCitysBean;
    }

    public void setShopCitysBean(List<ShopCitysBean> shopCitysBean) {
        this.shopCitysBean = shopCitysBean;
    }

    public List<ShopAddressItemBean> getShopAddressItemBean() {
        return shopAddressItemBean;
    }

    public void setShopAddressItemBean(List<ShopAddressItemBean> shopAddressItemBean) {
        this.shopAddressItemBean = shopAddressItemBean;
    }

    /**
     * Returns the single address object, distinct from the list returned by
     * getShopAddressItemBean.
     */
    public ShopAddressItemBean getShopAddressBean() {
        return shopAddressBean;
    }

    public void setShopAddressBean(ShopAddressItemBean shopAddressBean) {
        this.shopAddressBean = shopAddressBean;
    }

    public MyExpertInfoBean getMyExpertInfoBean() {
        return myExpertInfoBean;
    }

    public void setMyExpertInfoBean(MyExpertInfoBean myExpertInfoBean) {
        this.myExpertInfoBean = myExpertInfoBean;
    }

    public AboutmeBean getAboutmeBean() {
        return aboutmeBean;
    }

    public void setAboutmeBean(AboutmeBean aboutmeBean) {
        this.aboutmeBean = aboutmeBean;
    }


    /**
     * From here on, the accessors belong to the String fields declared at the top of the class.
     * Their setters return this instead of void.
     */
    public String getRewardGoldsCount1() {
        return rewardGoldsCount1;
    }

    /**
     * Returns this so calls can be chained. For example, new
     * Commonality().setRewardGoldsCount1("1").setRewardGoldsCount2("2") leaves both fields set on
     * the same object. The java.beans Introspector counts only void methods as setters, so tools
     * built on it see these properties as read-only.
     */
    public Commonality setRewardGoldsCount1(String rewardGoldsCount1) {
        this.rewardGoldsCount1 = rewardGoldsCount1;
        return this;
    }

    public String getRewardGoldsCount2() {
        return rewardGoldsCount2;
    }

    /**
     * Same chaining pattern; the value is stored as a String with no parsing.
     */
    public Commonality setRewardGoldsCount2(String rewardGoldsCount2) {
        this.rewardGoldsCount2 = rewardGoldsCount2;
        return this;
    }

    public String getRewardGoldsCount3() {
        return rewardGoldsCount3;
    }

    public Commonality setRewardGoldsCount3(String rewardGoldsCount3) {
        this.rewardGoldsCount3 = rewardGoldsCount3;
        return this;
    }

    public String getTotalElements() {
        return totalElements;
    }

    /**
     * totalElements is kept as text, so a reader wanting a number parses it: Long.parseLong("250")
     * gives 250.
     */
    public Commonality setTotalElements(String totalElements) {
        this.totalElements = totalElements;
        return this;
    }

    public String getEnrollCount() {
        return enrollCount;
    }

    public Commonality setEnrollCount(String enrollCount) {
        this.enrollCount = enrollCount;
        return this;
    }

    public String getVoteCount() {
        return voteCount;
    }

    /**
     * Stores the vote count as given; a chained call such as setVoteCount("5").setEnrollCount("2")
     * sets both on one object.
     */
    public Commonality setVoteCount(String voteCount) {
        this.voteCount = voteCount;
        return this;
    }

    public String getResourceCount() {
        return resourceCount;
    }

    public Commonality setResourceCount(String resourceCount) {
        this.resourceCount = resourceCount;
        return this;
    }

    public String getMyteacherManagerPlayerName() {
        return myteacherManagerPlayerName;
    }

    public Commonality setMyteacherManagerPlayerName(String myteacherManagerPlayerName) {
        this.myteacherManagerPlayerName = myteacherManagerPlayerName;
        return this;
    }

    public String getMyteacherManagerNickName() {
        return myteacherManagerNickName;
    }

    public Commonality setMyteacherManagerNickName(String myteacherManagerNickName) {
        this.myteacherManagerNickName = myteacherManagerNickName;
        return this;
    }

    public String getMyteacherManagerPlayerId() {
        return myteacherManagerPlayerId;
    }

    /**
     * Stores the identifier text without checks and returns this; a caller can set id, nick name
     * and player name in one chained expression.
     */
    public Commonality setMyteacherManagerPlayerId(String myteacherManagerPlayerId) {
        this.myteacherManagerPlayerId = myteacherManagerPlayerId;
        return this;
    }

    public String getCount() {
        return count;
    }

    /**
     * count is stored as text; chaining lets several counts be set in one expression, such as
     * setCount("3").setVoteCount("5").
     */
    public Commonality setCount(String count) {
        this.count = count;
        return this;
    }

    public String getWkScore() {
        return wkScore;
    }

    public Commonality setWkScore(String wkScore) {
        this.wkScore = wkScore;
        return this;
    }

    public String getIsGuideReader() {
        return isGuideReader;
    }

    /**
     * isGuideReader is a String rather than a boolean, so there is no default false: an unset
     * value reads as null.
     */
    public Commonality setIsGuideReader(String isGuideReader) {
        this.isGuideReader = isGuideReader;
        return this;
    }

    public String getGuideReader() {
        return guideReader;
    }

    public Commonality setGuideReader(String guideReader) {
        this.guideReader = guideReader;
        return this;
    }

    /**
     * These three fields are declared after the methods rather than with the rest. Java allows
     * fields anywhere in the class body, and they start null like the others.
     */
    private List<GiftListBean> giftListBean;
    private String currentGlamour;
    private String rankNo;

    /**
     * Returns the gift list as stored, possibly null.
     */
    public List<GiftListBean> getGiftListBean() {
        return giftListBean;
    }

    /**
     * A void setter, unlike the chaining setters just above, so it cannot appear in a chained
     * expression.
     */
    public void setGiftListBean(List<GiftListBean> giftListBean) {
        this.giftListBean = giftListBean;
    }

    public String getCurrentGlamour() {
        return currentGlamour;
    }

    /**
     * currentGlamour is kept as a String; no numeric check is made when it is stored.
     */
    public void setCurrentGlamour(String currentGlamour) {
        this.currentGlamour = currentGlamour;
    }

    public String getRankNo() {
        return rankNo;
    }

    /**
     * rankNo is a String, so sorting rank values as text puts "10" before "9"; values holding
     * digits must be parsed first for numeric order.
     */
    public void setRankNo(String rankNo) {
        this.rankNo = rankNo;
    }
}
