/*
 * Stores and reads one logged-in user's profile and session values in a private SharedPreferences
 * file, with one key per value. The constructor opens the file and keeps a single Editor. Every
 * setter puts one value through that editor and calls commit(), so the write reaches disk before
 * the setter returns. Getters read straight from the SharedPreferences object. They fall back to
 * "" (or false for the login flag) when a key was never written or clean() has removed it. Each
 * key is a public constant so other code can refer to the same key name.
 */
package com.hyphenate.chatuidemo.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

	/**
	 * Shared by all getters; a value committed through editor is visible here as soon as its
	 * setter returns.
	 */
	private SharedPreferences sp;
	/**
	 * Created once and reused for every write. Each setter commits right after its put, so no edit
	 * stays pending between calls.
	 */
	private SharedPreferences.Editor editor;

	/**
	 * Needs the Context only to open the file; instances built from different Contexts of the same
	 * app read and write the same stored values.
	 */
	public SharedPreferencesUtil(Context context) {
		// MODE_PRIVATE keeps the file readable only by this app's user ID.
		sp = context.getSharedPreferences("jishengwei", Context.MODE_PRIVATE);
		editor = sp.edit();
	}

	/**
	 * The login flag is the only value stored as a boolean. Reading it with getString, or reading
	 * a string key with getBoolean, throws ClassCastException.
	 */
	public static final String ISLOG = "islog";
	public boolean getIsLog () {
		return sp.getBoolean(ISLOG,false);
	}

	/**
	 * commit() is synchronous and returns whether the write succeeded; that result is dropped here
	 * and in every other setter.
	 */
	public void setIsLog(boolean islog) {
		editor.putBoolean(ISLOG, islog);
		editor.commit();
	}


	public static final String loginaccount = "loginaccount";
	public String getloginaccount () {
		return sp.getString(loginaccount,"");
	}

	public void setloginaccount(String loginaccounts) {
		editor.putString(loginaccount, loginaccounts);
		editor.commit();
	}

	public static final String password = "password";
	public String getpassword () {
		return sp.getString(password,"");
	}

	public void setpassword(String passwords) {
		editor.putString(password, passwords);
		editor.commit();
	}

	/**
	 * The teacher and expert flags are kept as strings. An unset flag reads as "", and any value
	 * stored is returned exactly as given.
	 */
	public static final String isTeacher = "isTeacher";
	public String getIsTeacher () {
		return sp.getString(isTeacher,"");
	}

	public void setIsTeacher(String isTeachers) {
		editor.putString(isTeacher, isTeachers);
		editor.commit();
	}

	public static final String isExpert = "isExpert";
	public String getIsExpert () {
		return sp.getString(isExpert,"");
	}

	public void setIsExpert(String isExperts) {
		editor.putString(isExpert, isExperts);
		editor.commit();
	}

	/**
	 * The key text differs from the method names: the switch-account value lives under "switch",
	 * so code that reads the file by key must use this constant.
	 */
	public static final String switchAccount = "switch";
	public String getswitchAccount () {
		return sp.getString(switchAccount,"");
	}

	public void setswitchAccount(String switchAccounts) {
		editor.putString(switchAccount, switchAccounts);
		editor.commit();
	}

	/**
	 * Getter and setter both repeat "switch" in their names, but the stored key is just
	 * "switchname".
	 */
	public static final String switchname = "switchname";
	public String getswitchswitchname () {
		return sp.getString(switchname,"");
	}

	public void setswitchswitchname(String switchnames) {
		editor.putString(switchname, switchnames);
		editor.commit();
	}

	public static final String ifswitch = "ifswitch";
	public String getifswitch () {
		return sp.getString(ifswitch,"");
	}

	public void setifswitch(String ifswitchs) {
		editor.putString(ifswitch, ifswitchs);
		editor.commit();
	}

    public static final String UID = "uid";
    public String getUid () {
        return sp.getString(UID,"");
    }

    public void setUid(String uid) {
        editor.putString(UID, uid);
        editor.commit();
    }

	public static final String username = "username";
	public String getUsername () {
		return sp.getString(username,"");
	}

	public void setUsername(String usernames) {
		editor.putString(username, usernames);
		editor.commit();
	}

	public static final String nickname = "nickname";
	public String getNickname () {
		return sp.getString(nickname,"");
	}

	public void setNickname(String nicknames) {
		editor.putString(nickname, nicknames);
		editor.commit();
	}

	public static final String access_token = "access_token";
	public String getaccess_token () {
		return sp.getString(access_token,"");
	}

	public void setaccess_token(String access_tokens) {
		editor.putString(access_token, access_tokens);
		editor.commit();
	}

	public static final String title = "title";
	public String gettitle () {
		return sp.getString(title,"");
	}

	public void settitle(String titles) {
		editor.putString(title, titles);
		editor.commit();
	}

	public static final String departmentName = "departmentName";
	public String getdepartmentName () {
		return sp.getString(departmentName,"");
	}

	public void setdepartmentName(String departmentNames) {
		editor.putString(departmentName, departmentNames);
		editor.commit();
	}

	public static final String huanXinAppName = "huanXinAppName";
	public String gethuanXinAppName () {
		return sp.getString(huanXinAppName,"");
	}

	public void sethuanXinAppName(String huanXinAppNames) {
		editor.putString(huanXinAppName, huanXinAppNames);
		editor.commit();
	}

	public static final String code = "code";
	public String getcode () {
		return sp.getString(code,"");
	}

	public void setcode(String codes) {
		editor.putString(code, codes);
		editor.commit();
	}

	public static final String client_id = "client_id";
	public String getclient_id () {
		return sp.getString(client_id,"");
	}

	public void setclient_id(String client_ids) {
		editor.putString(client_id, client_ids);
		editor.commit();
	}

    public static final String cookie = "cookie";
    public String getCookie () {
        return sp.getString(cookie,"");
    }

    public void setCookie(String cookies) {
        editor.putString(cookie, cookies);
        editor.commit();
    }

	public static final String levelName = "levelName";
	public String getsLevelName () {
		return sp.getString(levelName, "");
	}

	public void setLevelName(String levelNames) {
		editor.putString(levelName, levelNames);
		editor.commit();
	}

	public static final String level = "level";
	public String getsLevel () {
		return sp.getString(level, "");
	}

	public void setLevel(String levels) {
		editor.putString(level, levels);
		editor.commit();
	}

	public static final String mobileNumber = "mobileNumber";
	public String getsMobileNumbers () {
		return sp.getString(mobileNumber, "");
	}

	public void setMobileNumbers(String mobileNumbers) {
		editor.putString(mobileNumber, mobileNumbers);
		editor.commit();
	}

	public static final String job = "job";
	public String getjob() {
		return sp.getString(job, "");
	}

	public void setjob(String jobs) {
		editor.putString(job, jobs);
		editor.commit();
	}

	/**
	 * Gold, crystal and diamond counts are stored as text. An unset count comes back as "", not
	 * "0", so a caller that parses it as a number must handle the empty case.
	 */
	public static final String glodNum = "glodNum";
	public String getGlodNum () {
		return sp.getString(glodNum, "");
	}

	public void setGlodNum(String glodNums) {
		editor.putString(glodNum, glodNums);
		editor.commit();
	}

	public static final String crystalNum= "crystalNum";
	public String getCrystalNum () {
		return sp.getString(crystalNum, "");
	}

	public void setCrystalNum(String crystalNums) {
		editor.putString(crystalNum, crystalNums);
		editor.commit();
	}

	public static final String diamondNum = "diamondNum";
	public String getDiamondNum () {
		return sp.getString(diamondNum, "");
	}

	public void setDiamondNum(String diamondNums) {
		editor.putString(diamondNum, diamondNums);
		editor.commit();
	}

	public static final String account = "account";
	public String getAccount() {
		return sp.getString(account, "");
	}

	public void setAccount(String Accounts) {
		editor.putString(account, Accounts);
		editor.commit();
	}

	public static final String nextLevelName = "nextLevelName";
	public String getnextLevelName() {
		return sp.getString(nextLevelName, "");
	}

	public void setnextLevelName(String nextLevelNames) {
		editor.putString(nextLevelName, nextLevelNames);
		editor.commit();
	}

	/**
	 * getDetail and setDetail use the key "yourselfDescribe", not "detail".
	 */
	public static final String yourselfDescribe = "yourselfDescribe";
	public String getDetail () {
		return sp.getString(yourselfDescribe, "");
	}

	public void setDetail(String yourselfDescribes) {
		editor.putString(yourselfDescribe, yourselfDescribes);
		editor.commit();
	}

	public static final String sex = "sex";
	public String getSex () {
		return sp.getString(sex, "");
	}

	public void setSex(String sexs) {
		editor.putString(sex, sexs);
		editor.commit();
	}

	/**
	 * Stored under the key "guide", not "guideShow".
	 */
	public static final String guideShow = "guide";
	public String getGuideShow () {
		return sp.getString(guideShow, "");
	}

	public void setGuideShow(String guideShows) {
		editor.putString(guideShow, guideShows);
		editor.commit();
	}

	public static final String huanXinGroupId = "huanXinGroupId";
	public String gethuanXinGroupId () {
		return sp.getString(huanXinGroupId,"");
	}

	public void sethuanXinGroupId(String huanXinGroupIds) {
		editor.putString(huanXinGroupId, huanXinGroupIds);
		editor.commit();
	}

	public static final String huanxinId = "huanxinId";
	public String gethuanxinId () {
		return sp.getString(huanxinId,"");
	}

	public void sethuanxinId(String huanxinIds) {
		editor.putString(huanxinId, huanxinIds);
		editor.commit();
	}

	public static final String email = "email";
	public String getEmail () {
		return sp.getString(email, "");
	}

	public void setEmail(String emails) {
		editor.putString(email, emails);
		editor.commit();
	}

	public static final String currentExperience = "currentExperience";
	public String getcurrentExperience () {
		return sp.getString(currentExperience,"");
	}

	public void setcurrentExperience(String currentExperiences) {
		editor.putString(currentExperience, currentExperiences);
		editor.commit();
	}

	/**
	 * Removes every key in this file, not just the ones declared here. Afterwards each String
	 * getter returns "" and getIsLog returns false. On commit, clear() is applied before any put
	 * in the same batch, which matters only if a put is pending on the shared editor.
	 */
	public void clean() {
		editor.clear();
		editor.commit();
	}
}
