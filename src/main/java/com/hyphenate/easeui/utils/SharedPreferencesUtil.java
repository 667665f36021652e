/*
 * Reads and writes the user's session and profile values in the private preferences file
 * "jishengwei", with one getter and setter pair per key constant. Every setter puts one value
 * through the shared editor and commits at once, so the value is written to storage before the
 * setter returns. Getters read straight from the preferences and return "" when a key was never
 * written, or false for the login flag. clean wipes the whole file, login state included.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地化信息类
 */
public class SharedPreferencesUtil {

	/**
	 * Opened once in the constructor. Android caches preferences per file name within the process,
	 * so every instance of this class sees the same values.
	 */
	private SharedPreferences sp;
	/**
	 * One editor serves every setter of this instance; commit also writes any edits still pending
	 * on it.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Key names stored in the file; renaming one makes values saved under the old name
	 * unreachable.
	 */
	public static final String cookie = "cookie";
	public static final String access_token = "access_token";
	/**
	 * The only key stored as a boolean; every other key holds a String, so getString and
	 * getBoolean must stay matched to their keys.
	 */
	public static final String ISLOG = "islog";//是否登录
	/**
	 * Stored as a String rather than a boolean, so callers compare against whatever text was saved
	 * by setIsTeacher.
	 */
	public static final String isTeacher = "isTeacher";//是否老师登录
	public static final String isExpert = "isExpert";//是否专家登录
	public static final String nickname = "nickname";//用户昵称
	public static final String crystalNum = "crystalNum";//用户晶石
	public static final String glodNum = "glodNum";//用户金币
	public static final String diamondNum = "diamondNum";//用户钻石
	public static final String UID = "uid";//用户id
	public static final String mobileNumber= "mobileNumber";//用户电话
	public static final String huanXinGroupId= "huanXinGroupId";//群组id
	public static final String huanXinAppName= "huanXinAppName";//应用名
	public static final String code= "code";
	public static final String account= "account";
	public static final String email= "email";
	public static final String huanxinId= "huanxinId";
	public static final String levelName= "levelName";
	public static final String nextLevelName= "nextLevelName";
	public static final String yourselfDescribe= "yourselfDescribe";
	public static final String currentExperience= "currentExperience";
	public static final String title= "title";
	public static final String sex= "sex";
	public static final String guideShow= "guide";

	public static final String switchAccount= "switch";
	public static final String loginaccount= "loginaccount";//用户的登录账号
	public static final String password= "password";//用户登录密码
	public static final String switchname= "switchname";
	public static final String ifswitch = "ifswitch";


	public static final String level= "level";
	public static final String departmentName= "departmentName";
	public static final String job= "job";//职位
	public static final String username="username";
	public static final String client_id = "client_id";



	/**
	 * Every instance opens the same file in MODE_PRIVATE, so only this app can read it.
	 */
	public SharedPreferencesUtil(Context context) {
		sp = context.getSharedPreferences("jishengwei", Context.MODE_PRIVATE);
		editor = sp.edit();
	}



	/**
	 * 是否登录成功
	 */
	public boolean getIsLog() {
		// Reads false when nothing has been saved yet, so a fresh install counts as logged out.
		return sp.getBoolean(ISLOG, false);
	}

	/**
	 * 是否登录成功
	 */
	public void setIsLog(boolean islog) {
		editor.putBoolean(ISLOG, islog);
		// commit writes synchronously on the calling thread and returns whether the write
		// succeeded; that result is not used here.
		editor.commit();
	}

	/**
	 * 是否老师登录
	 */
	public String  getIsTeacher() {
		// An empty string means the value was never saved or was wiped by clean.
		return sp.getString(isTeacher, "");
	}

	/**
	 * 是否老师登录
	 */
	public void setIsTeacher(String isTeachers) {
		editor.putString(isTeacher, isTeachers);
		editor.commit();
	}
	/**
	 * 是否专家登录
	 */
	public String  getIsExpert() {
		return sp.getString(isExpert, "");
	}

	/**
	 * 是否专家登录
	 */
	public void setIsExpert(String isExperts) {
		editor.putString(isExpert, isExperts);
		editor.commit();
	}
	/**
	 * 用户id
	 */
	public String  getUid() {
		return sp.getString(UID, "");
	}

	/**
	 * 用户id
	 */
	public void setUid(String uid) {
		editor.putString(UID, uid);
		editor.commit();
	}
	/**
	 * 用户名
	 */
	public String  getUsername() {
		return sp.getString(username, "");
	}

	/**
	 * 用户名
	 */
	public void setUsername(String usernames) {
		editor.putString(username, usernames);
		editor.commit();
	}


	/**
	 * 用户昵称
	 */
	public String  getNickname() {
		return sp.getString(nickname, "");
	}

	/**
	 * 用户昵称
	 */
	public void setNickname(String nicknames) {
		editor.putString(nickname, nicknames);
		editor.commit();
	}

	public String getaccess_token() {
		return sp.getString(access_token, "");
	}

	public void setaccess_token(String access_tokens) {
		editor.putString(access_token, access_tokens);
		editor.commit();
	}

	public String gettitle() {
		return sp.getString(title, "");
	}

	public void settitle(String titles) {
		editor.putString(title, titles);
		editor.commit();
	}

	public String getdepartmentName() {
		return sp.getString(departmentName, "");
	}

	public void setdepartmentName(String departmentNames) {
		editor.putString(departmentName, departmentNames);
		editor.commit();
	}

	public String gethuanXinAppName() {
		return sp.getString(huanXinAppName, "");
	}

	public void sethuanXinAppName(String huanXinAppNames) {
		editor.putString(huanXinAppName, huanXinAppNames);
		editor.commit();
	}

	public String getcode() {
		return sp.getString(code, "");
	}

	public void setcode(String codes) {
		editor.putString(code, codes);
		editor.commit();
	}

	public String getclient_id() {
		return sp.getString(client_id, "");
	}

	public void setclient_id(String client_ids) {
		editor.putString(client_id, client_ids);
		editor.commit();
	}

	/**
	 * cookie
	 */
	public String getCookie() {
		return sp.getString(cookie, "");
	}

	/**
	 * cookie
	 */
	public void setCookie(String cookies) {
		editor.putString(cookie, cookies);
		editor.commit();
	}


	/**
	 * 当前等级名称
	 */
	public String  getsLevelName() {
		return sp.getString(levelName, "");
	}

	/**
	 * 当前等级名称
	 */
	public void setLevelName(String levelNames) {
		editor.putString(levelName, levelNames);
		editor.commit();
	}



	/**
	 * 当前等级
	 */
	public String  getsLevel() {
		return sp.getString(level, "");
	}

	/**
	 * 当前等级
	 */
	public void setLevel(String levels) {
		editor.putString(level, levels);
		editor.commit();
	}

	/**
	 * 用户电话
	 */
	public String getsMobileNumbers() {
		return sp.getString(mobileNumber, "");
	}

	/**
	 * 用户电话
	 */
	public void setMobileNumbers(String mobileNumbers) {
		editor.putString(mobileNumber, mobileNumbers);
		editor.commit();
	}


	/**
	 * 职位
	 */
	public String  getjob() {
		return sp.getString(job, "");
	}

	/**
	 * 职位
	 */
	public void setjob(String jobs) {
		editor.putString(job, jobs);
		editor.commit();
	}


	/**
	 * 用户金币
	 */
	public String  getGlodNum() {
		return sp.getString(glodNum, "");
	}

	/**
	 * 用户金币
	 */
	public void setGlodNum(String glodNums) {
		editor.putString(glodNum, glodNums);
		editor.commit();
	}
	/**
	 * 用户晶石
	 */
	public String  getCrystalNum() {
		return sp.getString(crystalNum, "");
	}

	/**
	 * 用户晶石
	 */
	public void setCrystalNum(String crystalNums) {
		editor.putString(crystalNum, crystalNums);
		editor.commit();
	}
	/**
	 * 用户钻石
	 */
	public String  getDiamondNum() {
		return sp.getString(diamondNum, "");
	}

	/**
	 * 用户钻石
	 */
	public void setDiamondNum(String diamondNums) {
		editor.putString(diamondNum, diamondNums);
		editor.commit();
	}

	/**
	 * 账号
	 */
	public String getAccount() {
		return sp.getString(account, "");
	}

	/**
	 * 账号
	 */
	public void setAccount(String Accounts) {
		editor.putString(account, Accounts);
		editor.commit();
	}


	/**
	 * 下一等级名称
	 */
	public String  getnextLevelName() {
		return sp.getString(nextLevelName, "");
	}

	/**
	 * 下一等级名称
	 */
	public void setnextLevelName(String nextLevelNames) {
		editor.putString(nextLevelName, nextLevelNames);
		editor.commit();
	}

	/**
	 * 简介
	 */
	public String getDetail() {
		// The profile description is kept under the key "yourselfDescribe", though the accessor is
		// named getDetail.
		return sp.getString(yourselfDescribe, "");
	}

	/**
	 * 简介
	 */
	public void setDetail(String yourselfDescribes) {
		editor.putString(yourselfDescribe, yourselfDescribes);
		editor.commit();
	}

	/**
	 * 性别
	 */
	public String getSex() {
		return sp.getString(sex, "");
	}

	/**
	 * 性别
	 */
	public void setSex(String sexs) {
		editor.putString(sex, sexs);
		editor.commit();
	}


	/**
	 * Stored under the key "guide"; callers decide what text marks the guide as shown.
	 */
	public String getGuideShow() {
		return sp.getString(guideShow, "");
	}

	public void setGuideShow(String guideShows) {
		editor.putString(guideShow, guideShows);
		editor.commit();
	}

	public String gethuanXinGroupId() {
		return sp.getString(huanXinGroupId, "");
	}

	public void sethuanXinGroupId(String huanXinGroupIds) {
		editor.putString(huanXinGroupId, huanXinGroupIds);
		editor.commit();
	}

	public String gethuanxinId() {
		return sp.getString(huanxinId, "");
	}

	public void sethuanxinId(String huanxinIds) {
		editor.putString(huanxinId, huanxinIds);
		editor.commit();
	}

	public String getEmail() {
		return sp.getString(email, "");
	}

	public void setEmail(String emails) {
		editor.putString(email, emails);
		editor.commit();
	}

	public String getcurrentExperience() {
		return sp.getString(currentExperience, "");
	}

	public void setcurrentExperience(String currentExperiences) {
		editor.putString(currentExperience, currentExperiences);
		editor.commit();
	}


	/**
	 * The login account and password are saved and read back as plain Strings under "loginaccount"
	 * and "password".
	 */
	public String getloginaccount() {
		return sp.getString(loginaccount, "");
	}

	public void setloginaccount(String loginaccounts) {
		editor.putString(loginaccount, loginaccounts);
		editor.commit();
	}



	public String getpassword() {
		return sp.getString(password, "");
	}

	public void setpassword(String passwords) {
		editor.putString(password, passwords);
		editor.commit();
	}

	/**
	 * Stored under the key "switch", which differs from the constant's name.
	 */
	public String getswitchAccount() {
		return sp.getString(switchAccount, "");
	}

	public void setswitchAccount(String switchAccounts) {
		editor.putString(switchAccount, switchAccounts);
		editor.commit();
	}


	public String getswitchswitchname() {
		return sp.getString(switchname, "");
	}

	public void setswitchswitchname(String switchnames) {
		editor.putString(switchname, switchnames);
		editor.commit();
	}

	public String getifswitch() {
		return sp.getString(ifswitch, "");
	}

	public void setifswitch(String ifswitchs) {
		editor.putString(ifswitch, ifswitchs);
		editor.commit();
	}


	/**
	 * 清除本地化数据
	 */
	public void clean() {
		// Clears every key in the file, including the login flag, tokens and cookie, in a single
		// synchronous commit.
		editor.clear().commit();
	}

}
