/*
 * Holds the app's process-wide settings and helpers in one static class: screen and layout sizes,
 * network flags, server base addresses, and a long table of request paths, each paired with an
 * integer request ID. Path fields are relative. getURL and the image and file helpers prepend
 * CONFIG_SERVER_URL each time they are called, and paths containing %s or %d are templates the
 * caller must fill, for example with String.format. Every field is a mutable static, so a value
 * written by one caller is seen by every later reader in the process. The methods wrap Android
 * platform queries (device ID, package version, preferred APN, storage state, settings intent) and
 * regex checks on user input.
 */
package cn.obvato.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Everything is static, so callers use the class name directly and no instance holds state. Almost
 * no field is final. The sizes start at 0 and the location strings start empty until some caller
 * assigns them, and any read before that sees those defaults. No two request IDs declared here
 * share a value, so an ID identifies exactly one request constant.
 */
public class Static {
	/** 手机宽度 */
	public static int windos_With_ = 0;
	/** 手机高度 */
	public static int windos_Height_ = 0;
	/** 状态栏高度 */
	public static int statusBarHeight_ = 0;
	/** 标题栏高度 */
	public static int titleBarHeight_ = 0;
	/** 底部吸附按钮所占高度 */
	public static int bottomHeight = 0;
	/** 内容高度 */
	public static int gridViewHeight = 0;
	/** 布局高度 */
	public static int view_Height_ = 0;
	/** 网络类型是否为wifi */
	public static boolean isWifi = false;
	/** 网络异常代码 */
	public static int NETWORK_ERR = 99;
	/** 访问错误信息 */
	public static String MESSAGE = "网络已经断开，请检查连接！";
	/** 是否打印日志 */
	public static boolean isLog = false;
	/** 密码密钥 */
	public static String PASSWORD = "password";

	/** 服务地址 */
	public static String CONFIG_SERVER_URL = "http://api.school-server.example";

	/** 服务密钥 */
	public static String CONFIG_SERVER_KEY = "YOUR_SERVER_KEY";
	/**分享链接*/
	public static String sharelink = "http://www.school-server.example/website/download";

	/** 共享配置服务地址 */
	public static String WEB_SERVER_URL = "";
	/** 获取版本升级地址 */
	public static String CONFIG_UPDATE_URL = "http://updates.school-server.example/update/dev/version.json";
	/** 长连接地址 */
	public static String CONFIG_WEBSOCKET_URL = "ws://dev.school-server.example/school/websocket";
	/** 长连接心电连接数据值 */
	public static String CODE = "maxmanman";
	/** 环信appkey */
	public static String HUANXIN_APP_KEY = "YOUR_HUANXIN_APP_KEY";
	/** 贴图图片地址 */
	public static String imageUrl = "/school/comm/m/ar/stickerActivity/showImage?fileUrl=";

	/** 经纬度定位 */
	public static String mLongitude = "";
	/**
	 * Stored as a String, like mLongitude, and starts empty. Nothing in this class assigns either
	 * coordinate, so any reader must allow for the empty default.
	 */
	public static String mLatitude = "";

	/** 照片路径键 */
	public static String KEY_PHOTO_PATH = "photo_path";

	/* 接口名称 */
	/** 用户登录接口 */
	public static String urluserlogin = "/school/comm/uuap/cs";
	/** 用户登录接口ID */
	public static int userlogin = 10001;
	/** 升级接口 */
	public static String urlandroidVersion = "/schoolphone/androidVersion.do?";
	/** 升级接口ID */
	public static int androidVersion = 10000;
	/** 用户注册接口 */
	public static String urlregister = "/schoolphone/regist?";
	/** 用户注册接口ID */
	public static int register = 10002;
	/** 用户忘记密码发送验证码接口 */
	public static String urlforgetpasswordSendMsg = "/school/userinfo/sendMessage";
	/** 用户忘记密码发送验证码接口ID */
	public static int forgetpasswordSendMsg = 10003;
	/** 用户忘记密码校验验证码接口 */
	public static String urlforgetpasswordjyyzm = "/school/validataRandCode";
	/** 用户忘记密码校验验证码接口ID */
	public static int forgetpasswordjyyzm = 10004;
	/** 用户忘记密码修改密码接口 */
	public static String urlupdatePassword = "/school/updatePassword";
	/** 用户忘记密码修改密码接口ID */
	public static int updatePassword = 10005;
	/** 首页用户基本信息接口 */
	public static String urlplayerinfo = "/school/comm/my/player";
	/** 首页用户基本信息接口ID */
	public static int playerinfo = 10006;
	/** 参加答题自动登录 */
	public static String urlloginByToken3 = "/school/uuap/loginByToken3?access_token=";
	/** 参加答题自动登录ID */
	public static int loginByToken3 = 10007;
	/** 资料修改 */
	public static String urlupdateInfoData = "/school/comm/uuap/updateInfoData";
	/** 资料修改ID */
	public static int updateInfoData = 10008;
	/** 考勤记录查询 */
	public static String urlsignRecords = "/school/comm/signRecords";
	/** 考勤记录查询ID */
	public static int signRecords = 10009;
	/** 考勤是否在签到时间内 */
	public static String urlsignRecord = "/school/comm/signRecord";
	/** 考勤是否在签到时间内ID */
	public static int signRecord = 10010;
	/** 查询首页轮播*/
	public static String urlcarousels = "/school/comm/v4/home/carousels";
	/** 查询首页轮播ID */
	public static int carousels = 10011;

	/** 查询活动列表接口*/
	public static String urlevaluationActivitys = "/school/exam/website/questionbank/evaluationActivitys";
	/** 查询活动列表接口ID */
	public static int evaluationActivitys = 10012;

	/** 查询练习题列表接口*/
	public static String urlfindPracticePage = "/school/exam/website/questionbank/findPracticePage?type=";
	/** 查询练习题列表接口ID */
	public static int findPracticePage = 10013;

	/** 练习统计接口*/
	public static String urlmyTasks = "/school/comm/m/school/myTasks";
	/** 练习统计接口ID */
	public static int myTasks = 10014;
	/** 查询信息接口*/
	public static String urlevaluationActivity = "/school/exam/website/questionbank/evaluationActivity/";
	/** 查询信息接口ID */
	public static int evaluationActivity = 10015;
	/** 清除考试时间接口*/
	public static String urlupdateResult = "/school/exam/website/questionbank/evaluationActivity/%s/updateResult";
	/** 清除考试时间接口ID */
	public static int updateResult = 10016;
	/**
	 * A second ID that sits beside updateResult (10016) and has no path field of its own. No other
	 * ID in the class uses 100160, so this ID and 10016 stay distinguishable wherever request IDs
	 * are compared.
	 */
	public static int updateResult2 = 100160;
	/** 开始考试接口*/
	public static String urlenter = "/school/exam/website/questionbank/evaluationActivity/%s/enter";
	/** 开始考试接口ID */
	public static int enter = 10017;
	/** 提交接口*/
	public static String urlcommitResult = "/school/exam/website/questionbank/evaluationActivity/%s/commitResult";
	/** 提交接口ID */
	public static int commitResult = 10018;
	/**
	 * Companion ID to commitResult (10018) with no path field of its own. Its value appears
	 * nowhere else in the class, so it cannot be confused with 10018 or with any 2xxxx ID.
	 */
	public static int commitResult2 = 100181;
	/** 获取成绩接口*/
	public static String urlgetResulltscore = "/school/exam/website/questionbank/evaluationActivity/%s/getResulltscore";
	/** 获取成绩接口ID */
	public static int getResulltscore = 10019;
	/** 获取排名接口*/
	public static String urlfindRankPage = "/school/exam/website/questionbank/evaluationActivity/%s/findRankPage";
	/** 获取排名接口ID */
	public static int findRankPage = 10020;
	/** 获取考试答案接口*/
	public static String urlgetResult = "/school/exam/website/questionbank/evaluationActivity/%s/getResult";
	/** 获取考试答案接口ID */
	public static int getResult = 10021;
	/**
	 * Companion ID to getResult (10021). Like the other IDs ending in an extra digit, it has no
	 * path field of its own and must stay unique among the IDs here.
	 */
	public static int getResult2 = 100210;
	/** 更新考试剩余时间接口*/
	public static String urlupdateResultTime = "/school/exam/website/questionbank/evaluationActivity/%s/updateResultTime";
	/** 更新考试剩余时间接口ID */
	public static int updateResultTime = 10022;
	/** 获取当前时间*/
	public static String urlgetCurDate = "/school/exam/website/questionbank/evaluationActivitys/getCurDate";
	/** 获取当前时间ID */
	public static int getCurDate = 10023;
	/** 继续上次练习*/
	public static String urlviewPractice = "/school/exam/website/questionbank/evaluationActivity/%s/viewPractice";
	/** 继续上次练习ID */
	public static int viewPractice = 10024;
	/** 清除上次练习*/
	public static String urlrestartPractice = "/school/exam/website/questionbank/evaluationActivity/%s/restartPractice";
	/** 清除上次练习ID */
	public static int restartPractice = 10025;
	/** 开始上次练习*/
	public static String urlenterPractice = "/school/exam/website/questionbank/evaluationActivity/%s/enterPractice";
	/** 开始上次练习ID */
	public static int enterPractice = 100250;
	/** 开始模拟考试*/
	public static String urlenterAnalog = "/school/exam/website/questionbank/evaluationActivity/%s/enterAnalog";
	/** 开始模拟考试ID */
	public static int enterAnalog = 10026;
	/** 获取模拟考试的成绩接口*/
	public static String urlgetSimulateResult = "/school/exam/website/questionbank/evaluationActivity/%s/getSimulateResult";
	/** 获取模拟考试的成绩接口ID */
	public static int getSimulateResult = 10027;
	/** 继续模拟考试接口*/
	public static String urlviewSimulate = "/school/exam/website/questionbank/evaluationActivity/%s/viewSimulate";
	/** 继续模拟考试接口ID */
	public static int viewSimulate = 10028;
	/** 清除模拟考试剩余时间*/
	public static String urlupdateSimulateResultTime = "/school/exam/website/questionbank/evaluationActivity/%s/updateSimulateResultTime";
	/** 清除模拟考试剩余时间ID */
	public static int updateSimulateResultTime = 10029;
	/** 清除模拟剩余时间等接口*/
	public static String urlupdateSimulateResult = "/school/exam/website/questionbank/evaluationActivity/%s/updateSimulateResult";
	/** 清除模拟剩余时间等接口ID */
	public static int updateSimulateResult = 10030;
	/** 清除模拟剩余时间等接口ID */
	public static int updateSimulateResult2 = 100301;
	/** 模拟考试提交接口*/
	public static String urlcommitSimulateResult = "/school/exam/website/questionbank/evaluationActivity/%s/commitSimulateResult";
	/** 模拟考试提交接口ID */
	public static int commitSimulateResult = 10031;
	/** 模拟考试提交接口ID */
	public static int commitSimulateResult2 = 100311;
	/** 模拟考试详情接口*/
	public static String urlgetSimulateResulltscore = "/school/exam/website/questionbank/evaluationActivity/%s/getSimulateResulltscore";
	/** 模拟考试详情接口ID */
	public static int getSimulateResulltscore = 10032;
	/** 获取模拟考试的所有答案接口*/
	public static String urlgetSimulateResultList = "/school/exam/website/questionbank/evaluationActivity/%s/getSimulateResultList";
	/** 获取模拟考试的所有答案接口ID */
	public static int getSimulateResultList = 10033;
	/** 获取错题详情接口*/
	public static String urlfindQuestionWrongs = "/school/exam/website/questionbank/evaluationActivity/%s/findQuestionWrongs";
	/** 获取错题详情接口ID */
	public static int findQuestionWrongs = 10034;
	/** 保存错题接口*/
	public static String urlupdateQuestionWrongs = "/school/exam/website/questionbank/evaluationActivity/";
	/** 保存错题接口ID */
	public static int updateQuestionWrongs = 10035;
	/**
	 * Companion ID to updateQuestionWrongs. The path urlupdateQuestionWrongs ends in "/" and has
	 * no placeholder, so whoever uses it must append the rest of the path before calling getURL.
	 */
	public static int updateQuestionWrongs2 = 100351;

	/** 场景打卡接口*/
	public static String urlGlearnMyScenes = "/school/comm/glearnings/GlearnMyScenes";
	/** 场景打卡接口ID */
	public static int GlearnMyScenes = 10036;

	/** 查询集合演习的详情接口*/
	public static String urlclockActivity = "/school/comm/glearnings/punchClockRecord/clockActivity";
	/** 查询集合演习的详情接口ID */
	public static int clockActivity = 10037;

	/** 查询服务器当前时间接口*/
	public static String urlservertime = "/school/comm/m/school/time";
	/** 查询服务器当前时间接口ID */
	public static int servertime = 10038;

	/** 添加打卡接口*/
	public static String urladdpunchclock = "/school/comm/glearnings/punchClockRecord/%s/addSignRecord?signType=";
	/** 添加打卡接口ID */
	public static int addpunchclock = 10039;

	/** 更新打卡接口*/
	public static String urldkupdate = "/school/comm/glearnings/punchClockRecord/%s/update";
	/** 更新打卡接口ID */
	public static int dkupdate = 10040;

	/** 签到记录接口*/
	public static String urlpunchClockRecord = "/school/comm/glearnings/punchClockRecord/%s";
	/** 签到记录接口ID */
	public static int punchClockRecord = 10041;

	/** 打卡排名接口*/
	public static String urlsignRecordRank = "/school/comm/glearnings/signRecordRank/%s/%s/%s";
	/** 打卡排名接口ID */
	public static int signRecordRank = 10042;

	/** 获取课程左侧列表接口*/
	public static String urlgetTreeList = "/school/resource/comm/course/listResourceClassifys";
	/** 获取课程左侧列表接口ID */
	public static int getTreeList = 10043;

	/** 获取所有课程接口*/
	public static String urllistResourceCourse = "/school/resource/comm/course/listResourceCourse/%s/%s";
	/** 获取所有课程接口ID */
	public static int listResourceCourse = 10044;

	/** 获取课程详情接口*/
	public static String urlgetResourceCourse = "/school/resource/comm/course/getResourceCourse/%s";
	/** 获取课程详情接口ID */
	public static int getResourceCourse = 10045;

	/** 获取授课大纲接口*/
	public static String urlgetCourseSections = "/school/resource/comm/course/getCourseSections/%s";
	/** 获取授课大纲接口ID */
	public static int getCourseSections = 10046;

	/** 获取课程评论接口*/
	public static String urlgetGmProjectTaskCommentList = "/school/resource/comm/comment/getGmProjectTaskCommentList/%s/%s/%s";
	/** 获取课程评论接口ID */
	public static int getGmProjectTaskCommentList = 10047;

	/** 发表评论接口*/
	public static String urlsaveOrUpdateComment = "/school/resource/comm/comment/saveOrUpdateComment";
	/** 发表评论接口ID */
	public static int saveOrUpdateComment = 10048;

	/** 搜索推荐关键字接口*/
	public static String urlfindKeywords = "/school/resource/comm/search/findKeywords";
	/** 搜索推荐关键字接口ID */
	public static int findKeywords = 10049;

	/** 搜索分类接口*/
	public static String urlsearchclassname = "/school/resource/comm/course/listResourceClassifysByLikeName";
	/** 搜索分类接口ID */
	public static int searchclassname = 10050;

	/** 收藏课程接口*/
	public static String urlsaveFavoriteManage = "/school/resource/comm/favorite/saveFavoriteManage/%s/4";
	/** 收藏课程接口ID */
	public static int saveFavoriteManage = 10051;

	/** 取消收藏课程接口*/
	public static String urldelFavorite = "/school/resource/comm/favorite/delFavorite/%s/4/%s";
	/** 取消收藏课程接口ID */
	public static int delFavorite = 10052;

	/** 发表动态接口*/
	public static String urladdCircleDynamic = "/school/social/comm/glearningCircle/addCircleDynamic";
	/** 发表动态接口ID */
	public static int addCircleDynamic = 10053;

	/** 动态列表接口*/
	public static String urllistCircleDynamic = "/school/social/comm/glearningCircle/listCircleDynamic/%s/%s";
	/** 动态列表接口ID */
	public static int listCircleDynamic = 10054;

	/** 动态点赞接口*/
	public static String urladdPraise = "/school/social/comm/glearningCircle/addPraiseOrCollect/%s/%s/%s";
	/** 动态点赞接口ID */
	public static int addPraise = 10055;

	/** 取消动态点赞接口*/
	public static String urldelPraise = "/school/social/comm/glearningCircle/delPraiseOrCollect/%s/%s/%s/%s";
	/** 取消动态点赞接口ID */
	public static int delPraise = 10056;

	/** 动态添加评论接口*/
	public static String urladdComment = "/school/social/comm/glearningCircle/addComment/%s/%s";
	/** 动态添加评论接口ID */
	public static int addComment = 10057;

	/** 专家列表接口*/
	public static String urllistCircleExpert = "/school/social/comm/glearningCircle/listCircleExpert/%s/%s";
	/** 专家列表接口ID */
	public static int listCircleExpert = 10058;

	/** 文章列表接口*/
	public static String urlarticleList = "/school/social/comm/glearningCircle/articleList/%s/%s?playerId=%s";
	/** 文章列表接口ID */
	public static int articleList = 10059;

	/** 文章详情接口*/
	public static String urlarticleDetail = "/school/social/comm/glearningCircle/%s/circleDetail";
	/** 文章详情接口ID */
	public static int articleDetail = 10060;

	/** 文章添加评论接口*/
	public static String urlarticleaddComment = "/school/social/comm/glearningCircle/addComment/%s/%s";
	/** 文章添加评论接口ID */
	public static int articleaddComment = 10061;

	/** 文章评论列表接口*/
	public static String urlarticlegetCommentList = "/school/social/comm/glearningCircle/getCommentList/%s/%s";
	/** 文章评论列表接口ID */
	public static int articlegetCommentList = 10062;

	/** 专家,用户添加关注或点赞接口*/
	public static String urladdPraiseOrCollect = "/school/social/comm/glearningCircle/addPraiseOrCollect/%s/%s/%s";
	/** 专家,用户添加关注或点赞接口ID */
	public static int addPraiseOrCollect = 10063;
	/**
	 * Second ID beside addPraiseOrCollect (10063). The same path template with three %s slots also
	 * appears as urladdPraise and urlzjaddPraiseOrCollect, each with a different ID. Only the ID
	 * separates those requests.
	 */
	public static int addPraiseOrCollect2 = 100630;

	/** 专家,用户取消关注或点赞接口*/
	public static String urldelPraiseOrCollect = "/school/social/comm/glearningCircle/delPraiseOrCollect/%s/%s/%s/%s";
	/** 专家,用户取消关注或点赞接口ID */
	public static int delPraiseOrCollect = 10064;
	/**
	 * Second ID beside delPraiseOrCollect (10064). It has no path field of its own, and its value
	 * is unique in the class.
	 */
	public static int delPraiseOrCollect2 = 100640;

	/** 我的发表列表接口*/
	public static String urlmyarticleList = "/school/social/comm/glearningCircle/myArticleList/%s/%s";
	/** 我的发表列表接口ID */
	public static int myarticleList = 10065;

	/** 上传头像接口*/
	public static String urlupdatePhoto = "/school/comm/gmPlayer/uploadPlayerPhoto";
	/** 上传头像接口ID */
	public static int updatePhoto = 10066;

	/** 删除我的文章的接口*/
	public static String urldelartiicle = "/school/social/comm/glearningCircle/del/%s";
	/** 删除我的文章的接口ID */
	public static int delartiicle = 10067;

	/** 修改我的文章的接口*/
	public static String urlupdateArticle = "/school/social/comm/glearningCircle/%s/updateArticle";
	/** 修改我的文章的接口ID */
	public static int updateArticle = 10068;

	/** 文章添加点赞接口*/
	public static String urlzjaddPraiseOrCollect = "/school/social/comm/glearningCircle/addPraiseOrCollect/%s/%s/%s";
	/** 文章添加点赞接口ID */
	public static int zjaddPraiseOrCollect = 10069;

	/** 根据用户id获取用户的企业信息接口*/
	public static String urlcompanys = "/school/comm/companys";
	/** 根据用户id获取用户的企业信息接口ID */
	public static int companys = 10070;

	/** 切换当前的企业并登录接口*/
	public static String urlswitchCompany = "/school/comm/switchCompany/%s";
	/** 切换当前的企业并登录接口ID */
	public static int switchCompany = 10071;

	/** 添加学习记录*/
	public static String urladdCourseStudyRecord = "/school/resource/comm/courseStudyRecord/addCourseStudyRecord/%s";
	/** 添加学习记录接口ID */
	public static int addCourseStudyRecord = 10072;

	/** 更新学习记录接口*/
	public static String urlupdateCourseStudyRecord = "/school/resource/comm/courseStudyRecord/updateCourseStudyRecord/%s";
	/** 更新学习记录接口ID */
	public static int updateCourseStudyRecord = 10073;

	/** 权限消息列表 */
	public static String urlMainFind2 = "/school/comm/gmJpushMessage/listPushMessage/%d/%d?queryType=%d";
	/** 更多接口 学习档案 */
	public static String urlglearnigHistoryRecord = "/school/comm/glearnigHistoryRecord/%s/%s";
	/** 更多接口 学习档案ID */
	public static int glearnigHistoryRecord = 10074;
	/** 更多接口 课程学习记录*/
	public static String urlmyLearningRecord = "/school/comm/myLearningRecord/%d";
	/**
	 * ID for urlmyLearningRecord, whose single %d slot must be given an integer argument. A String
	 * argument makes String.format throw IllegalFormatConversionException.
	 */
	public static int myLearningRecord = 10075;
	/** 更多接口 项目学习记录*/
	public static String urlmySceneLearningRecord = "/school/comm/mySceneLearningRecord/%d/%d/%d";
	/**
	 * Has the same three-%d shape as urlmySceneLearningRecord but declares no ID of its own. All
	 * three arguments must be integral types for String.format to accept them.
	 */
	public static String urlmyRecourseLearningRecord = "/school/comm/myRecourseLearningRecord/%d/%d/%d";
	/**
	 * Unlike most IDs here, this one is final and initialised with a literal. That makes it a
	 * compile-time constant that can be used as a switch case label and cannot be reassigned at
	 * run time.
	 */
	public static final int mySceneLearningRecord = 10076;
	/** 魅力排行 */
	public static String urlrankByGlamour = "/school/social/comm/vr/rankByGlamour/%d/%d";
	/**
	 * Falls outside the 1xxxx and 2xxxx ranges used by the other IDs. It still must not collide
	 * with any of them.
	 */
	public static int rankByGlamour = 60021;
	/** 更多接口 批量领取任务* */
	public static String urldailyTaskId = "/school/comm/glearnings/grantDailyTaskReward/dailyTaskId/%s";
	/**
	 * ID for urldailyTaskId. That template has one %s slot, so any value is accepted and inserted
	 * through its toString form.
	 */
	public static int dailyTaskId = 10077;
	/** 更多接口 分享成功调用抽奖机会* */
	public static String urllotteryShare = "/school/comm/activity/lottery/lotteryShare";
	/**
	 * ID for urllotteryShare. That path has no placeholder, so getURL can be called on it
	 * directly.
	 */
	public static int lotteryShare = 10078;
	/** 付款记录接口*/
	public static String urladdCoursePayRecord = "/school/resource/comm/coursePayRecord/addCoursePayRecord/%s";
	/** 付款记录接口ID */
	public static int addCoursePayRecord = 10079;

	/** 专家列表是否是自己的好友接口* */
	public static String urlgetExpertInfoiffriend = "/school/social/comm/glearningCircle/getExpertInfo?playerId=%s";
	/** 专家列表是否是自己的好友接口ID */
	public static int getExpertInfoiffriend = 10080;

	/** 应用一消息推送接口 */
	public static String urlApplySendMsg = "/comm/im/sendMessage";
	/** 应用一消息推送接口ID */
	public static int applySendMsg = 20001;
	/** 应用一使用接口 */
	public static String urlApplyUse = "/school/comm/applyProbationPost";
	/** 应用一使用接口ID */
	public static int applyUse = 20002;
	/** 应用一反馈接口 */
	public static String urlFeedback = "/school/comm/im/commitFeedBack";
	/** 应用一反馈接口ID */
	public static int feedback = 20003;

	/** 发现消息列表 */
	public static String urlMainFind = "/school/comm/gmJpushMessage/listPushMessage/%d/%d?queryType=%d&type=%d";
	/** 发现消息列表ID */
	public static int mainFind = 20004;

	/** 许愿接口 */
	public static String urlWishAddWish = "/school/comm/wish/gmWishing";
	/** 许愿接口ID */
	public static int wishAddWish = 20005;

	/** 获取许愿列表接口 */
	public static String urlWishGetWishs = "/school/comm/wish/gmWishings/%d/%d?sort=%s";
	/** 获取许愿列表接口ID */
	public static int wishGetWishs = 20006;

	/** 获取我的 许愿接口 */
	public static String urlWishGetMyWishs = "/school/comm/wish/myWishings";
	/** 获取我的 许愿接口ID */
	public static int wishGetMyWishs = 20007;
	/** 删除我的许愿 */
	public static String urlWishDeleteWish = "/school/comm/delWishing/%d";
	/** 删除我的许愿ID */
	public static int wishDeleteWish = 20008;
	/** 申请心愿成真 */
	public static String urlWishApplyComeTrue = "/school/comm/wish/applyComeTrue/%d";
	/** 申请心愿成真ID */
	public static int wishApplyComeTrue = 20009;
	/** 心愿打赏 */
	public static String urlWishReward = "/school/comm/wish/reward/%d";
	/** 心愿打赏ID */
	public static int wishReward = 20010;

	/** 评论列表 */
	public static String urlCommentList = "/school/comm/comments/list/%d/%d/%d/%d/%d";
	/** 评论列表ID */
	public static int commentList = 20011;

	/** 发表评论 */
	public static String urlSendComment = "/school/comm/comment";
	/** 发表评论ID */
	public static int sendComment = 20012;

	/** 取消点赞 */
	public static String urlRemovePraise = "/school/comm/comment/removeProjectTaskCommentPraise/%d/%d";
	/** 取消点赞ID */
	public static int removePraise = 20013;

	/** 财富榜列表 */
	public static String urlRichList = "/school/comm/personalCenter/%d/%d/journalStatistics?queryType=%d";
	/** 财富榜列表ID */
	public static int richList = 20014;

	/** 任务中心列表 */
	public static String urlRewardTaskList = "/school/comm/rewardTasks/%d/%d/%d";
	/** 任务中心列表ID */
	public static int rewardTaskList = 20015;

	/** 任务中心—抢任务 */
	public static String urlAddRewardTask = "/school/comm/rewardTask";
	/** 任务中心—抢任务ID */
	public static int addRewardTask = 20016;

	/** 个人任务—抢任务 */
	public static String urlRushRewardTask = "/school/comm/rewardTask/%d/rushRewardTask";
	/** 个人任务—抢任务ID */
	public static int rushRewardTask = 20017;

	/** 任务中心-修改任务状态 */
	public static String urlRewardTaskUpdateStatus = "/school/comm/rewardTask/%d/updateStatus";
	/** 任务中心-修改任务状态ID */
	public static int rewardTaskUpdateStatus = 20018;

	/** 打赏任务 */
	public static String urlGratuityRewardTask = "/school/comm/rewardTask/%d/gratuityRewardTask/%d";
	/** 打赏任务ID */
	public static int gratuityRewardTask = 20019;

	/* 注册新用户 */
	/** 验证手机号 */
	public static String urlRegisterValidateMobile = "/school/comm/register/validateMobile?mobile=%s";
	/** 验证手机号ID */
	public static int registerValidateMobile = 20020;

	/** 获取验证码 */
	public static String urlRegisterSendMessage = "/school/comm/register/sendMessage";
	/** 获取验证码ID */
	public static int registerSendMessage = 20021;

	/** 校验验证码 */
	public static String urlRegisterValidateRankCode = "/school/comm/register/validateRandCode?mobile=%s&randomCode=%s";
	/** 校验验证码ID */
	public static int registerValidateRankCode = 20022;

	/** 注册 */
	public static String urlRegisterPlayer = "/school/comm/register/registerPlayer";
	/** 注册ID */
	public static int registerPlayer = 20023;

	/* 搜索页 */
	/** 搜索建议列表 */
	public static String urlMainSearchSuggestList = "/school/comm/search/suggestList?title=%s";
	/** 搜索建议列表ID */
	public static int mainSearchSuggestList = 20024;
	/** 搜索结果 */
	public static String urlMainSearchList = "/school/comm/search/globalSearch?title=%s&pageNumber=%s&pageSize=%s";
	/** 搜索结果ID */
	public static int mainSearchList = 20025;

	/* 积分商城 */
	/** 积分商城列表 */
	public static String urlShopMainList = "/shop/comm/product/list?number=%d&size=%d";
	/** 积分商城列表ID */
	public static int shopMainList = 20026;

	/** 地址列表 */
	public static String urlShopAddressList = "/shop/comm/address/addressList";
	/** 地址列表ID */
	public static int shopAddressList = 20027;
	/** 添加地址 */
	public static String urlShopAddAddress = "/shop/comm/address/addAddress";
	/** 添加地址ID */
	public static int shopAddAddress = 20028;
	/** 获得省 */
	public static String urlShopGetCitysSheng = "/shop/comm/findgetCitysSheng";
	/** 获得省ID */
	public static int shopGetCitysSheng = 20029;
	/** 获得市 */
	public static String urlShopGetCitysShi = "/shop/comm/findgetCitysShi/%s";
	/** 获得市ID */
	public static int shopGetCitysShi = 20030;
	/** 编辑地址 */
	public static String urlShopUpdateAddress = "/shop/comm/address/updateAddress/%s";
	/** 编辑地址ID */
	public static int shopUpdateAddress = 20031;
	/** 删除地址 */
	public static String urlShopDelAddress = "/shop/comm/address/deleteAddress/%s";
	/** 删除地址ID */
	public static int shopDelAddress = 20032;
	/** 兑换商品信息 */
	public static String urlShopExchangeBuy = "/shop/comm/buy?productId=%s";
	/** 兑换商品信息ID */
	public static int shopExchangeBuy = 20033;
	/** 设置默认地址 */
	public static String urlShopSetDefaultAddress = "/shop/comm/address/addressSaveDefault/%s";
	/** 设置默认地址ID */
	public static int shopSetDefaultAddress = 20034;
	/** 确认订单 */
	public static String urlShopSubmit = "/shop/comm/orders/submit";
	/** 确认订单ID */
	public static int shopSubmit = 20035;
	/** 订单列表 */
	public static String urlShopOrderList = "/shop/comm/orders/list?number=%d&size=%d&status=%s";
	/** 订单列表ID */
	public static int shopOrderList = 20036;
	/** 商城登陆 */
	public static String urlShopLogin = "/shop/comm/init_login";
	/** 商城登陆ID */
	public static int shopLogin = 20037;
	/** 修改订单状态 */
	public static String urlShopUpdateOrderStatus = "/shop/comm/orders/updateStatus/%s";
	/** 修改订单状态ID */
	public static int shopUpdateOrderStatus = 20038;

	/** 搜索更多文章列表 */
	public static String urlMoreArticleList = "/school/comm/search/globalSearch?title=%s&pageNumber=%s&pageSize=%s&queryType=2";
	/** 搜索更多文章列表ID */
	public static int moreArticleList = 20039;
	/** 搜索更多项目列表 */
	public static String urlMoreProjectList = "/school/comm/search/globalSearch?title=%s&pageNumber=%s&pageSize=%s&queryType=3";
	/** 搜索更多项目列表ID */
	public static int moreProjectList = 20040;
	/** 搜索更多课程列表 */
	public static String urlMoreCourseList = "/school/comm/search/globalSearch?title=%s&pageNumber=%s&pageSize=%s&queryType=1";
	/** 搜索更多课程列表ID */
	public static int moreCourseList = 20041;

	/** 活动报名 */
	public static String urlEnrollContent = "/school/social/social/enroll/mobile/index.html?activityId=%s";
	/**
	 * ID for urlEnrollContent. That template points at an index.html page rather than an API path
	 * and takes the activity identifier as a query value in its single %s.
	 */
	public static int enrollContent = 20042;
	
	/** 投票 */
	public static String urlVoteContent = "/school/social/social/vote/mobile/index.html?voteId=%s";
	/**
	 * ID for urlVoteContent. Like the enrollment page above, it is a page path with the identifier
	 * passed in the query string.
	 */
	public static int voteContent = 20043;
	
	/** 推送消息查看后修改状态*/
	public static String urlFindUpdataStatus = "/school/comm/gmJpushMessage/updateStatus/%s";
	/**
	 * ID for urlFindUpdataStatus, whose only slot is the last path segment.
	 */
	public static int findUpdataStatus = 20044;
	
	/**用户申请成为专家 */
	public static String urlUpdateExpertInfo = "/school/social/comm/glearningCircle/updateExpertInfo";
	/**
	 * ID for urlUpdateExpertInfo. The template has no placeholder, so any data the request carries
	 * cannot come from the path.
	 */
	public static int updateExpertInfo = 20045;
	
	/** 获取自己申请成为专家的信息 */
	public static String urlGetExpertInfo = "/school/social/comm/glearningCircle/getExpertInfo";
	/**
	 * ID for urlGetExpertInfo. That is the same path as urlgetExpertInfoiffriend without the
	 * playerId query, and it has a different ID (10080 versus this one).
	 */
	public static int getExpertInfo = 20046;
	
	/**获取收藏列表 */
	public static String urlGetMyCollection ="/school/social/comm/glearningCircle/myCollectArticleList/%s/%s";
	/**
	 * ID for urlGetMyCollection. Its two %s slots are consecutive path segments and are filled in
	 * argument order.
	 */
	public static int getMyCollection = 20047;
	
	/**删除收藏*/
	public static String urlDelMyCollection = "/school/social/comm/glearningCircle/delCollects/%s" ;
	/**
	 * ID for urlDelMyCollection, with one %s in the final segment.
	 */
	public static int delMyCollection = 20048;
	
	/** 获取徽章信息*/
	public static String urlGmInsignias ="/school/comm/gmInsignias/%d/%d";
	/**
	 * ID for urlGmInsignias. Both slots are %d, so both arguments must be integral.
	 */
	public static int gmInsignias = 20049;
	
	/** 领取徽章*/
	public static String urlReceiveInsignias = "/school/comm/receiving/gmPlayeriInsignia/%s";
	/**
	 * ID for urlReceiveInsignias. It takes one %s segment.
	 */
	public static int receiveInsignias = 20050;
	
	/**删除创建的文章*/
	public static String urlDelMyArticle = "/school/social/comm/glearningCircle/delMyArticle/%s";
	/**
	 * ID for urlDelMyArticle. It has a separate path and ID from urldelartiicle (10067), though
	 * both delete articles according to their comments.
	 */
	public static int delMyArticle = 20051;
	
	/**获取发现未读消息 统计*/
	public static String urlMainFindCount = "/school/comm/gmJpushMessage/messageCount";
	/**
	 * ID for urlMainFindCount. That path takes no arguments.
	 */
	public static int mainFindCount = 20052;
	
	/**老师版首页*/
	public static String urlTeacherMainList = "/school/comm/m/glearnings/teacherScenes/%d/%d";
	/**
	 * ID for urlTeacherMainList. It takes two %d values, which must be integral.
	 */
	public static int teacherMainList = 20053;
	/**老师版班级列表*/
	public static String urlTeacherClassList = "/school/comm/m/glearnings/glearnClasses?sceneId=%s";
	/**
	 * ID for urlTeacherClassList. The single %s lands in the sceneId query value, unencoded,
	 * exactly as the caller passes it.
	 */
	public static int teacherClassList = 20054;
	/**老师版班级成员列表*/
	public static String urlTeacherPlayerList = "/school/comm/m/glearnClass/%s/%s/getClassMembersByGroup";
	/**
	 * ID for urlTeacherPlayerList. Its two %s slots are adjacent segments before
	 * getClassMembersByGroup, filled in argument order.
	 */
	public static int teacherPlayerList = 20055;
	/**老师版新增班级*/
	public static String urlTeacherAddClass = "/school/comm/m/glearnClass/%s/add";
	public static int teacherAddClass = 20056;
	/**老师版修改班级*/
	public static String urlTeacherUpdateClass ="/school/comm/m/glearnClass/%s/%s/rename";
	/**
	 * ID for urlTeacherUpdateClass. It has the same two-slot shape as the delete path below and
	 * differs only in the final segment.
	 */
	public static int teacherUpdateClass=20057;
	/**老师版删除班级*/
	public static String urlTeacherDelClass ="/school/comm/m/glearnClass/%s/%s/delete";
	/**
	 * ID for urlTeacherDelClass. It uses the same slot order as the rename path, so both must be
	 * given the same two values in the same order.
	 */
	public static int teacherDelClass =20058;
	/**老师版查看班级话题*/
	public static String urlTeacherTopicList ="/school/comm/glearnings/glearnTopics/findByClassId?sceneId=%s&classId=%s";
	/**
	 * ID for urlTeacherTopicList. The first format argument becomes sceneId and the second
	 * classId, so swapping them silently queries the wrong pair.
	 */
	public static int teacherTopicList = 20059;
	/**老师版增加话题*/
	public static String urlTeacherAddTopic ="/school/comm/glearnings/glearnTopic";
	/**
	 * ID for urlTeacherAddTopic. That path has no placeholders.
	 */
	public static int teacherAddTopic = 20060;
	/**老师版删除话题*/
	public static String urlTeacherDelTopic ="/school/comm/glearnings/glearnTopic/%s";
	/**
	 * ID for urlTeacherDelTopic. It shares its base with urlTeacherAddTopic and adds one %s
	 * segment.
	 */
	public static int teacherDelTopic = 20061;
	/**老师版设置班级管理员*/
	public static String urlTeacherSetGroupManager ="/school/comm/glearnClassGroup/%s/setGroupManager/%s";
	/**
	 * ID for urlTeacherSetGroupManager. It takes two %s slots, one before and one after
	 * setGroupManager.
	 */
	public static int teacherSetGroupManager = 20062;
	/**老师版设置组长*/
	public static String urlTeacherSetMonitor ="/school/comm/m/glearnClass/%s/%s/%s/setMonitor";
	/**
	 * ID for urlTeacherSetMonitor. It takes three %s segments in order before setMonitor.
	 */
	public static int teacherSetMonitor = 20063;
	/**老师版获取组统计数据*/
	public static String urlTeacherGetGroupList ="/school/comm/glearnClassGroups/list";
	public static int teacherGetGroupList = 20064;
	/**老师版 转组*/
	public static String urlTeacherTurnGroup ="/school/comm/glearnClassGroups/turnGroup/%s/%s";
	/**
	 * ID for urlTeacherTurnGroup. It takes two %s segments after turnGroup.
	 */
	public static int teacherTurnGroup = 20065;
	/**老师版 获取班级详情任务列表*/
	public static String urlTeacherGetTasks ="/school/comm/glearnClassGroups/%s/%s/%s/getSceneTasks";
	/**
	 * ID for urlTeacherGetTasks. It takes three %s segments before getSceneTasks.
	 */
	public static int teacherGetTasks = 20066;
	/**老师版 加分*/
	public static String urlTeacherAddCredit ="/school/comm/glearnClassGroupMember/addMemmberCredit";
	/**
	 * ID for urlTeacherAddCredit. That path has no placeholder.
	 */
	public static int teacherAddCredit = 20067;
	/**课程评分*/
	public static String urlWkAddGrade = "/school/resource/comm/comment/addCourseGrade";
	public static int wkAddGrade = 20068;
	
	/**专家心愿列表*/
	public static String urlExpertsWishs="/school/comm/wish/%s/otherWishings";
	public static int expertsWishs=20069;
	/** 课程下载pdf 解压读取图片*/
	public static String urlGetWkDocImg ="/school/resource/comm/resource/document/uploadJsonFlie?fileUrl=%s";
	public static int getWkDocImg = 20070;
	/** 记录学习时长*/
	public static String urlUpdateWkTime ="/school/resource/comm/courseStudyRecord/glearningRecord/%s/%s";
	public static int updateWkTime = 20071;
	/** 获取试题列表*/
	public static String urlGetWkQuestion = "/school/resource/comm/resource/getResourceQuestionList/%s/%s/%s";
	public static int getWkQuestion = 20072;
	/** 获取试题结果*/
	public static String urlGetWkQuestionResult = "/school/resource/comm/resource/questionbank/%s/%s/getResult";
	public static int getWkQuestionResult = 20073;
	/** 提交试题接口*/
	public static String urlWkCommitResult = "/school/resource/comm/resource/questionbank/%s/%s/%s/commitResult";
	public static int wkCommitResult = 20074;
	/** 获取app注册开通功能*/
	public static String urlGetFunctionList = "/school/comm/function/function/list";
	/**
	 * Final, like mySceneLearningRecord, so it is a compile-time constant usable in a switch and
	 * cannot be reassigned. The matching path urlGetFunctionList remains mutable.
	 */
	public static final int getFunctionList = 20075;
	
	/**有声读物列表*/
	public static String urlAudioBookList = "/school/social/comm/glearningAudioBooks/%s/%s";
	/**
	 * ID for urlAudioBookList. Its two %s slots are the last two segments.
	 */
	public static int audioBookList = 20076;
	/**有声读物章节列表*/
	public static String urlAudioBookSectionList = "/school/social/comm/audioBooksSection/%s/%s/%s";
	/**
	 * ID for urlAudioBookSectionList, which takes three %s segments.
	 */
	public static int audioBookSectionList = 20077;
	/**有声读物详情*/
	public static String urlAudioBookDetail = "/school/social/comm/audioBooks/%s/detail";
	/**
	 * ID for urlAudioBookDetail. Its one slot sits before "/detail".
	 */
	public static int audioBookDetail = 20078;
	/** 有声读物增加收藏*/
	public static String urlAudioBookAddCollect ="/school/social/comm/glearningCircle/addPraiseOrCollect/%s/5/4";
	/**
	 * ID for urlAudioBookAddCollect. That template fixes the last two segments of the shared
	 * addPraiseOrCollect path, so it takes one format argument where urladdPraiseOrCollect takes
	 * three.
	 */
	public static int audioBookAddCollect = 20079;
	/** 有声读物取消收藏*/
	public static String urlAudioBookDelCollect ="/school/social/comm/glearningCircle/delPraiseOrCollect/%s/5/4/%s";
	/**
	 * ID for urlAudioBookDelCollect. It fixes the same two middle segments as the add path and
	 * keeps a trailing %s, so formatting needs two arguments.
	 */
	public static int audioBookDelCollect = 20080;
	/*实时检测接口*/
	public static String urlCheckHeat ="/school/comm/checkHeat";
	/**
	 * ID for urlCheckHeat. That path takes no arguments.
	 */
	public static int checkHeat = 20081;
	
	/** 搜索更多有声读物列表*/
	public static String urlMoreBookList = "/school/comm/search/globalSearch?title=%s&pageNumber=%s&pageSize=%s&queryType=4";
	/** 搜索更多有声读物列表ID */
	public static int moreBookList = 20082;
	/** 关于我们*/
	public static String urlAboutUs = "/school/comm/im/aboutUs";
	/**
	 * ID for urlAboutUs. That path takes no arguments.
	 */
	public static int aboutUs = 20083;
	
	/** 回复课程评论接口*/
	public static String urlsaveOrUpdateReply = "/school/resource/comm/comment/saveOrUpdateComment";
	/** 回复课程评论接口ID */
	public static int saveOrUpdateReply = 20084;
	
	/** 视频断点续播*/
	public static String urlVideoUpdateSeek = "/school/resource/comm/course/videoState/updateSeek/%s/%s/%s";
	/** 视频断点续播ID */
	public static int videoUpdateSeek = 20085;
	/** 有声断点续播*/
	public static String urlAbookUpdateSeek = "/school/social/comm/glearningAudioBooks/videoState/updateSeek/%s/%s/%s";
	/** 有声断点续播ID */
	public static int abookUpdateSeek = 20086;
	
	/** 获取阅读列表接口*/
	public static String urlReadBookList = "/school/social/comm/reading/readingCircle/%s/%s?orderBy=%s";
	/** 获取阅读列表接口ID */
	public static int readBookList = 20087;
	/** 获取阅读详情接口*/
	public static String urlReadBookDetail = "/school/social/comm/reading/circleDetail/%s";
	/** 获取阅读详情接口ID */
	public static int readBookDetail = 20088;
	/** 增加阅读收藏接口*/
	public static String urlReadBookAddCollect = "/school/social/comm/glearningCircle/addPraiseOrCollect/%s/6/4";
	/** 增加阅读收藏接口ID */
	public static int readBookAddCollect = 20089;
	/** 删除阅读收藏接口*/
	public static String urlReadBookDelCollect = "/school/social/comm/glearningCircle/delPraiseOrCollect/%s/6/4/%s";
	/** 删除阅读收藏接口ID */
	public static int readBookDelCollect = 20090;
	/** 阅读报名接口*/
	public static String urlReadBookEnroll = "/school/social/comm/reading/enroll/%s";
	/** 阅读报名接口ID */
	public static int readBookEnroll = 20091;
	
	/** 获取计划任务接口*/
	public static String urlReadBookPlanList = "/school/social/comm/reading/readingCirclePlan/%s/%s/%s";
	/** 获取计划任务接口ID */
	public static int readBookPlanList = 20092;
	
	/** 添加群聊接口*/
	public static String urlReadBookAddChat = "/school/social/comm/reading//chatgroups/addReadingCircleMember/%s";
	/** 添加群聊接口ID */
	public static int readBookAddChat = 20093;
	/** 获取我的考试列表接口*/
	public static String urlMyExamList = "/school/exam/website/questionbank/evaluationActivitys/findMyEvaluation?number=%d&size=%d";
	/** 获取我的考试列表接口ID */
	public static int myExamList = 20094;
	
	/** 获取活动用户成绩接口*/
	public static String urlMyExamScore = "/school/exam/website//questionbank/evaluationActivity/%s/getPaperInfo";
	/** 获取活动用户成绩接口ID */
	public static int myExamScore = 20095;
	
	/** 读书会评论列表接口 */
	public static String urlReadReviewList="/school/social/comm/reading/listReadingCircleReview/%s/%s/%s/%s";
	/** 读书会评论列表接口ID */
	public static int readReviewList = 20096;
	
	/** 读书会点评接口 */
	public static String urlReadAddCircle="/school/social/comm/reading/addReadingCircleReview/%s/%s";
	/** 读书会点评接口ID */
	public static int readAddCircle= 20097;
	/** 读书会置顶接口 */
	public static String urlReadAddSticky="/school/social/comm/reading/stickyReadingCircleReview/%s/%s/%s";
	/** 读书会置顶接口ID */
	public static int readAddSticky = 20098;
	/** 读书会取消置顶接口 */
	public static String urlReadDelSticky="/school/social/comm/reading/stickyReadingCircleReview/%s/%s/%s";
	/** 读书会取消置顶接口ID */
	public static int readDelSticky = 20099;
	/** 读书会修改关注内容接口 */
	public static String urlReadUpdate="/school/social/comm/reading/updateGuideReader/%s/%s";
	/** 读书会修改关注内容接口ID */
	public static int readUpdate = 20100;
	
	/** 获取最新版本接口 */
	public static String urlGetVersion = "/school/comm/gmAndroidVersion";
	/** 获取最新版本接口ID */
	public static int getVersion = 20101;
	
	/** 搜索更多全部列表 */
	public static String urlMoreReadList = "/school/comm/search/globalSearch?title=%s&pageNumber=%s&pageSize=%s&queryType=5";
	/** 搜索更多全部列表ID*/
	public static int moreReadList = 20102;
	
	/** 获取系统通知*/
	public static String urlGetSystemNotice = "/school/comm/im/gmSysNotifications";
	/** 获取系统通知ID */
	public static int getSystemNotice = 20103;
	
	/** APN类型 */
	private static String CTWAP = "ctwap";
	private static String G3WAP = "3gwap";
	/**
	 * getApnType compares the start of the preferred APN name against CTWAP and CMWAP with
	 * startsWith, which is case-sensitive.
	 */
	private static String CMWAP = "cmwap";
	/**
	 * Parsed once when the class loads. It names the content row for the preferred APN that
	 * getApnType reads through the ContentResolver.
	 */
	private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

	/**
	 * 通过电话服务获取设备ID
	 * 
	 * @return device id
	 */
	public static String getAppuuid(Context ctx) {

		// Reads the telephony service from the given Context. The returned value is used directly
		// with no null check.
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		// TelephonyManager.getDeviceId requires the READ_PHONE_STATE permission, so the app must
		// hold it before this method is called. The method adds no handling of its own around the
		// call.
		String appuuid = tm.getDeviceId();
		return appuuid;

	}

	/**
	 * 获取版本名称
	 * 
	 * @return 当前应用的版本名称
	 */
	public static String getVersionName(Context ctx) {

		// Stays null when the package lookup below throws, so callers must handle a null version
		// name.
		String versionName = null;

		PackageManager packageManager = ctx.getPackageManager();
		PackageInfo packInfo = null;
		try {
			// Flags 0 request the basic PackageInfo, which already contains versionName and
			// versionCode. The app's own package name is used, so the lookup targets this app.
			packInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// The exception is printed and then dropped, so control falls through and returns the
			// null set above.
			e.printStackTrace();
		}

		return versionName;
	}

	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	public static String getVersionCode(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}
		// Concatenating the int versionCode with an empty string turns it into its decimal text,
		// so a versionCode of 12 is returned as "12".
		String version = packInfo.versionCode + "";
		return version;
	}

	/**
	 * Only builds the Intent for the wireless settings screen. The caller must pass it to
	 * startActivity, and it is not started here.
	 */
	public static Intent getNetSetting() {

		Intent intent;

		// API levels below 8 take the explicit-component route, and every later level uses the
		// public Settings action.
		if (Build.VERSION.SDK_INT < 8) {
			Intent netSettingIntent = new Intent("/");
			netSettingIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.WirelessSettings"));
			intent = netSettingIntent.setAction(Intent.ACTION_VIEW);
		} else {
			// Settings.ACTION_WIRELESS_SETTINGS is the public action for the wireless settings
			// screen, so no component name is needed on this branch.
			intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		}

		return intent;

	}

	/**
	 * 获取完整的请求路径地址
	 * 
	 * @return URL Web服务器地址
	 */
	public static String getURL(String url) {
		// A plain join with no separator inserted. Every path field starts with "/", so
		// CONFIG_SERVER_URL must not end with one. Placeholders are left as they are. For example,
		// getURL(String.format(urlgetResourceCourse, "42")) yields the base followed by
		// "/school/resource/comm/course/getResourceCourse/42". CONFIG_SERVER_URL is read on each
		// call, so reassigning it affects only later calls.
		return CONFIG_SERVER_URL + url;
	}

	/**
	 * 获取用户头像地址
	 * 
	 * @param id
	 *            用户编号
	 */
	public static String getPhotoURL(String id) {
		// The id goes in the middle of the path, not at the end. Java string concatenation turns a
		// null id into the text "null", so the result is never null.
		String info = "/school/comm/gmPlayer/" + id + "/photo";
		return CONFIG_SERVER_URL + info;
	}

	/** 获取考试图片地址 */
	public static String getImageURL(String id) {
		// The id is appended raw after "fileUrl=" with no URL encoding. Characters such as "&" or
		// spaces therefore reach the query string unchanged.
		String info = "/school/player/exam/showImage?fileUrl=";
		return CONFIG_SERVER_URL + info + id;
	}

	/** 获取学习圈图片地址 */
	public static String getCircleImageURL(String id) {
		// Same construction as getImageURL, against the circle image endpoint. The id is appended
		// unencoded as the fileUrl value.
		String info = "/school/social/comm/glearningCircle/showImage?fileUrl=";
		return CONFIG_SERVER_URL + info + id;
	}

	/** 获取贴图图片地址 */
	public static String getStudentPath(String id) {
		// Builds its own copy of the same suffix held in the imageUrl field. Reassigning imageUrl
		// therefore does not change what this method returns.
		String info = "/school/comm/m/ar/stickerActivity/showImage?fileUrl=";
		return CONFIG_SERVER_URL + info + id;
	}

	/** 获取商品图片地址 */
	public static String getShopImageURL(String id) {
		// Here the id becomes a path segment after "showImage/" rather than a query value.
		String info = "/shop/comm/product/showImage/";
		return CONFIG_SERVER_URL + info + id;
	}

	/** 获取课程图片地址 */
	public static String getResourceImageURL(String id) {
		// No "/" follows "/school/resource", so the id must supply its own leading slash. An id of
		// "/img/a.png" gives the base plus "/school/resource/img/a.png", while "img/a.png" would
		// run into "resourceimg".
		String info = "/school/resource";
		return CONFIG_SERVER_URL + info + id;
	}

	/*有声书本头像地址*/
	public static String getBookImageURL(String id) {
		// The id is appended as the fileUrl value after the fileName parameter, unencoded.
		String info ="/school/social/comm/socialFile/showImage?fileName=&fileUrl=";
		return CONFIG_SERVER_URL + info + id;
	}
	
	/*有声书本地址*/
	public static String getBookFileURL(String id) {
		// Differs from getBookImageURL only in the endpoint segment. The id is placed the same
		// way.
		String info ="/school/social/comm/socialFile/uploadFlie?fileName=&fileUrl=";
		return CONFIG_SERVER_URL + info + id;
	}
	
	
	/**
	 * @description 判断是否有外存储设备sdcard
	 * @return true | false
	 */
	public static boolean hasSdcard() {
		// Environment.getExternalStorageState reports the primary external storage state as a
		// string constant.
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts. A read-only mount (MEDIA_MOUNTED_READ_ONLY), a removed card
		// or a shared card all return false.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 图片转换成JPEG格式的byte数组
	 */
	public static byte[] getBitmapByte(Bitmap bitmap) {
		// An in-memory stream, so the byte array holds the whole compressed image.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100 is the highest JPEG setting, but JPEG is still lossy, so the bytes do not
		// round-trip to the exact source pixels.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		try {
			// ByteArrayOutputStream keeps its buffer after close, so toByteArray below still
			// returns the compressed data.
			out.flush();
			out.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
		// Returns a fresh copy of the buffer. Later writes to out could not alter it in any case,
		// because out is already closed.
		return out.toByteArray();
	}

	/**
	 * 获取当前时间
	 */
	public static String getSystemTime() {

		// Takes the device clock, not the server time that urlservertime and urlgetCurDate fetch.
		Date date = new Date(System.currentTimeMillis());

		// A new formatter is created on every call and never shared between threads. It uses the
		// default time zone and locale, and HH gives a 24-hour clock, so the result is always 19
		// characters in year-month-day hour:minute:second order.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		return dateFormat.format(date);
	}

	
	/**
	 * 获取APN网络模式wap
	 */
	public static boolean getApnType(Context context) {
		// Returns false on every path that does not find a matching name, so the value is false
		// when the provider is unavailable, the table is empty or the name is null.
		boolean apntype = false;
		// Asks for all columns of the preferred-APN row with no selection or sort. A null cursor
		// means the query could not be served.
		Cursor c = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
		if (c == null) {
			return false;
		}
		// An empty result is closed before returning, so the cursor is released on every exit
		// path.
		if (!c.moveToFirst()) {
			c.close();
			return false;
		}
		// The name is copied out before close(), because a closed cursor can no longer be read.
		final String user = c.getString(c.getColumnIndex("apn"));
		c.close();
		// The null check guards startsWith. Only the CTWAP and CMWAP prefixes are compared, and
		// the comparison is case-sensitive.
		if (user != null && (user.startsWith(CTWAP) || user.startsWith(CMWAP))) {
			apntype = true;
		} else {
			apntype = false;
		}
		return apntype;
	}

	 /**
     * 判断Email格式是否正确
     * @param strEmail
     * @return 邮箱正则
     */
    public static boolean isEmail(String strEmail) {
        // The local part is letters or digits, optionally split by single "-", "_" or "."
        // characters. The domain is one or more labels each ending in "-" or ".", followed by a
        // final label of 2 to 4 letters or digits. A six-character final label, a doubled dot or a
        // leading dot therefore returns false. The pattern is compiled on every call, and
        // Pattern.matcher throws on a null argument.
        String strPattern = "^[A-Za-z\\d]+([-_.][A-Za-z\\d]+)*@([A-Za-z\\d]+[-.])+[A-Za-z\\d]{2,4}$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        // matches() anchors to the whole input, so surrounding spaces make the result false.
        return m.matches();
    }

    /**
     * 功能：判断字符串是否为手机号码格式
     * @return 如果是符合格式的字符串,返回 <b>true</b>,否则为 <b>false</b>
     */
    public static boolean isPhone(String strPhone) {
        // matches() requires the whole string to fit. That means exactly 11 characters: "1", one
        // character from the bracketed class, then nine ASCII digits. For example "1", "3" and
        // nine digits passes, while a +86 prefix, spaces or a twelfth digit fail.
        String strPattern = "^[1][3,4,5,7,8][0-9]{9}$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strPhone);
        return m.matches();
    }
    
    /**
	 * 判断密码规则:
	 * 6到20位字母和数字组合，不能全为数字或全为字母。
     * @param strPassword 
     * @return
     */
    public static boolean checkPassword(String strPassword){
        // The two negative lookaheads reject inputs made only of digits or only of letters, and
        // the class allows only ASCII letters and digits, 6 to 20 of them. So "abc123" passes,
        // "123456" and "abcdef" fail the lookaheads, "abc12" is too short and "abc_123" fails on
        // "_".
        String strPattern = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strPassword);
        return m.matches();
    }

    /**
     * 验证Emoji表情正则
     * @param text 输入文本
     * @return true: 文本为单个Emoji表情, 
     * 		  false: 文本不是单个Emoji表情
     */
    public static boolean checkEmoji(String text) {
    	// matches() needs the whole text to be one alternative. A single matching character
    	// passes, but that character plus a space, two of them, or empty text all return false.
    	// The first two alternatives each pair one fixed high surrogate with a range of low
    	// surrogates, meaning one supplementary code point stored as two chars. The third
    	// alternative is one BMP char. The case flags have no effect on these ranges.
    	Pattern p = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    	Matcher m = p.matcher(text);
    	return m.matches();
    }

    /**
     * 验证整型数字正则
     * @param text 输入文本
     * @return
     */
    public static boolean checkInteger(String text){
    	// At least one digit from 1 to 9 is required. "0" and "000" return false, "007" returns
    	// true, and empty text, signs, spaces and decimals fail. There is no length limit, so true
    	// does not mean Integer.parseInt will succeed: an 11-digit string passes here but
    	// overflows int.
    	Pattern p = Pattern.compile("^[0-9]*[1-9][0-9]*$", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    	Matcher m = p.matcher(text);
    	return m.matches();
    }

    public static String convertTimeToFormat(String timeStemp) {
    	String time = "刚刚";
    	return time;
    }
}
