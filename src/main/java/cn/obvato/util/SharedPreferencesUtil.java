/*
 * Wraps one private SharedPreferences file named jishengwei and exposes a getter and setter pair
 * per stored value, each keyed by one of the string constants below. A single Editor created in
 * the constructor is reused by every setter, which puts one value and commits at once, so each
 * write reaches storage before the setter returns. Getters fall back to an empty string, or to
 * false for the islog flag, when the key is missing. clean wipes the whole file.
 */
package cn.obvato.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 类描述：SharedPreferences工具类
 */
public class SharedPreferencesUtil {
	/**
	 * All getters read through this object; a key never written yields the default passed to
	 * getString or getBoolean.
	 */
	private SharedPreferences sp;
	/**
	 * Shared by every setter and by clean; because one Editor collects changes until commit, any
	 * setter also commits whatever else is still pending in it.
	 */
	private SharedPreferences.Editor editor;
    /**
     * These values are the names under which data is stored in the file; changing one leaves data
     * already saved under the old name unreachable.
     */
    public static final String ISLOG = "islog";
    public static final String access_token = "access_token";
    public static final String code = "code";
    public static final String UID = "uid";
    public static final String Truename = "Truename";
    public static final String nickname = "nickname";
    public static final String username = "username";
    public static final String huanXinGroupId = "huanXinGroupId";
    public static final String huanxinId = "huanxinId";
    public static final String huanXinAppName = "huanXinAppName";
    public static final String guideShow = "guide";
    public static final String ifrefresh = "ifrefresh";
    /**
     * mainRefresh holds the same key as ifrefresh, so getMainrefresh/setMainrefresh and
     * getifrefresh/setifrefresh read and write one shared entry.
     */
    public static final String mainRefresh = "ifrefresh";

    public static final String loginaccount = "loginaccount";
    public static final String password = "password";
    public static final String currentExperience = "currentExperience";
    public static final String sex = "sex";
    public static final String yourselfDescribe = "yourselfDescribe";

    public static final String account = "account";
    public static final String nextLevelName = "nextLevelName";
    public static final String mobileNumber = "mobileNumber";
    public static final String job = "job";
    /**
     * Counts like these are stored as strings, so callers must parse them and handle the
     * empty-string default.
     */
    public static final String diamondNum = "diamondNum";
    public static final String crystalNum = "crystalNum";
    public static final String glodNum = "glodNum";
    public static final String levelName = "levelName";
    public static final String level = "level";
    public static final String email = "email";



    /**
     * The stored key is "switch", not the constant's name.
     */
    public static final String switchAccount = "switch";
    public static final String switchname = "switchname";
    public static final String client_id = "client_id";
    public static final String ifswitch = "ifswitch";
    public static final String cookie = "cookie";

    public static final String isTeacher = "isTeacher";
    public static final String isExpert = "isExpert";

    public static final String title = "title";
    public static final String departmentName = "departmentName";
    
    public SharedPreferencesUtil(Context context) {
        // MODE_PRIVATE limits the file to this app; the file name is fixed, so every instance of
        // this class sees the same data.
        sp = context.getSharedPreferences("jishengwei", Context.MODE_PRIVATE);
        // edit() is called once here rather than per write, so the editor outlives single calls
        // and accumulates changes between commits.
        editor = sp.edit();
    }
    
    public boolean getIsLog() {
        // Defaults to false, so a fresh install or a cleared file reads as false.
        return sp.getBoolean(ISLOG, false);
    }

    public void setIsLog(boolean isLog) {
        editor.putBoolean(ISLOG, isLog);
        // commit writes synchronously on the calling thread and returns whether the write
        // succeeded; that result is dropped here and in every setter.
        editor.commit();
    }

    public String getIsTeacher() {
        return sp.getString(isTeacher, "");
    }

    public void setIsTeacher(String isTeachers) {
        // Passing null to putString removes the key, after which the getter returns the
        // empty-string default.
        editor.putString(isTeacher, isTeachers);
        editor.commit();
    }

    public String getIsExpert() {
        return sp.getString(isExpert, "");
    }

    public void setIsExpert(String isExperts) {
        editor.putString(isExpert, isExperts);
        editor.commit();
    }

    /**
     * Returns an empty string, never null, when nothing was stored, so callers should test for
     * emptiness.
     */
    public String getUid() {
        return sp.getString(UID, "");
    }

    public void setUid(String uid) {
        editor.putString(UID, uid);
        editor.commit();
    }

    public String getUsername() {
        return sp.getString(username, "");
    }

    public void setUsername(String usernames) {
        editor.putString(username, usernames);
        editor.commit();
    }

    public String getNickname() {
        return sp.getString(nickname, "");
    }

    public void setNickname(String nicknames) {
        editor.putString(nickname, nicknames);
        editor.commit();
    }

    public String getTruename() {
        return sp.getString(Truename, "");
    }

    public void setTruename(String truenames) {
        editor.putString(Truename, truenames);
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

    public String getCookie() {
        return sp.getString(cookie, "");
    }

    public void setCookie(String cookies) {
        editor.putString(cookie, cookies);
        editor.commit();
    }

    public String getsLevelName() {
        return sp.getString(levelName, "");
    }

    public void setLevelName(String levelNames) {
        editor.putString(levelName, levelNames);
        editor.commit();
    }

    public String getsLevel() {
        return sp.getString(level, "");
    }

    public void setLevel(String levels) {
        editor.putString(level, levels);
        editor.commit();
    }

    public String getsMobileNumbers() {
        return sp.getString(mobileNumber, "");
    }

    public void setMobileNumbers(String mobileNumbers) {
        editor.putString(mobileNumber, mobileNumbers);
        editor.commit();
    }

    public String getjob() {
        return sp.getString(job, "");
    }

    public void setjob(String jobs) {
        editor.putString(job, jobs);
        editor.commit();
    }

    public String getGlodNum() {
        return sp.getString(glodNum, "");
    }

    public void setGlodNum(String glodNums) {
        editor.putString(glodNum, glodNums);
        editor.commit();
    }
    
    public String getCrystalNum() {
        return sp.getString(crystalNum, "");
    }

    public void setCrystalNum(String crystalNums) {
        editor.putString(crystalNum, crystalNums);
        editor.commit();
    }

    public String getDiamondNum() {
        return sp.getString(diamondNum, "");
    }

    public void setDiamondNum(String diamondNums) {
        editor.putString(diamondNum, diamondNums);
        editor.commit();
    }

    public String getAccount() {
        return sp.getString(account, "");
    }

    public void setAccount(String Accounts) {
        editor.putString(account, Accounts);
        editor.commit();
    }

    public String getnextLevelName() {
        return sp.getString(nextLevelName, "");
    }

    public void setnextLevelName(String nextLevelNames) {
        editor.putString(nextLevelName, nextLevelNames);
        editor.commit();
    }

    /**
     * getDetail and setDetail use the yourselfDescribe key; no key named detail exists.
     */
    public String getDetail() {
        return sp.getString(yourselfDescribe, "");
    }

    public void setDetail(String yourselfDescribes) {
        editor.putString(yourselfDescribe, yourselfDescribes);
        editor.commit();
    }

    public String getSex() {
        return sp.getString(sex, "");
    }

    public void setSex(String sexs) {
        editor.putString(sex, sexs);
        editor.commit();
    }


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

    public String getswitchAccount() {
        return sp.getString(switchAccount, "");
    }

    public void setswitchAccount(String switchAccounts) {
        editor.putString(switchAccount, switchAccounts);
        editor.commit();
    }

    /**
     * Reads the switchname key.
     */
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


    public String getifrefresh() {
        return sp.getString(ifrefresh, "");
    }

    public void setifrefresh(String ifrefreshs) {
        editor.putString(ifrefresh, ifrefreshs);
        editor.commit();
    }


    /**
     * 作为标志
     *
     */
    public String getMainrefresh() {
        // Reads the same entry as getifrefresh, because mainRefresh equals ifrefresh.
        return sp.getString(mainRefresh, "");
    }

    public void setMainrefresh(String mainRefreshs) {
        editor.putString(mainRefresh, mainRefreshs);
        editor.commit();
    }


    public void clean() {
        // clear() drops every key in this file, including ones without a constant here; on commit
        // the clear is applied first, so any puts still pending in the shared editor would be
        // kept.
        editor.clear();
        editor.commit();
    }


}
