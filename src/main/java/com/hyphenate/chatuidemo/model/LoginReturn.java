/*
 * A Serializable record of token, session and profile values, plus a nested player object that
 * repeats most of the profile fields. Every field except player is a String that starts null, and
 * getters and setters pass values through with no check or conversion. The outer profile fields
 * and those in player are separate copies, so setting one leaves the other unchanged. Only
 * setIsTeacher and setIsExpert return this for chaining; every other setter returns void.
 */
package com.hyphenate.chatuidemo.model;

import java.io.Serializable;

/**
 * Being Serializable, an instance written with ObjectOutputStream carries every field,
 * access_token and refresh_token included, and the player object it holds.
 */
public class LoginReturn implements Serializable {
    /**
     * The yourselfDescribe field is declared just below these accessors; the player object has its
     * own separate yourselfDescribe.
     */
    public String getYourselfDescribe() {
        return yourselfDescribe;
    }

    public void setYourselfDescribe(String yourselfDescribe) {
        this.yourselfDescribe = yourselfDescribe;
    }

    private String yourselfDescribe;
    private String token_type;
    private String refresh_token;
    /**
     * Kept as text: "3600" must become 3600 via Integer.parseInt before any arithmetic, and null
     * or non-numeric text makes that call throw NumberFormatException.
     */
    private String expires_in;
    private String scope ;
    /**
     * user_name and loginName are separate fields; setting one does not set the other.
     */
    private String user_name ;
    private String domain;
    private String huanXinAppName;
    /**
     * A String code, unlike the int code in Commonality; compare with equals, since two equal
     * codes can be different String objects and fail ==.
     */
    private String code;
    private String square;
    private String client_id;
    private String networkUrl;
    private String idCardNo;
    /**
     * Balances such as currentGold, currentCrystal and currentDiamond are text; an unset one is
     * null, not "0", so check for null before parsing.
     */
    private String currentGold;
    private String sex;
    private String currentCrystal;
    private String nextLevelName;
    private String gmManagerOrganizationName;
    private String nextExperience;
    private String reorde;
    private String id;
    private String coord;
    private String title;
    /**
     * Text, so ordering is by characters: "10".compareTo("9") is negative and puts level 10 before
     * 9; parse to int first to order by value.
     */
    private String level;
    private String gmServiceAreaId;
    private String name;
    private String levelName;
    /**
     * huanxinId and huanXinGroupId differ in letter case and are separate fields with their own
     * accessors.
     */
    private String huanxinId;
    private String gmManagerOrganizationId;
    private String loginName;
    private String nickname;
    private String job;
    private  String currentDiamond;
    private  String departmentName;
    /**
     * Held only on the outer object; player has no expScale.
     */
    private  String expScale;
    private  String dataPrivilege;

    /**
     * Returns what setAccess_token stored, or null; the access_token field is declared further
     * down with the other late fields.
     */
    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    private  String expirationTime;
    private  String departmentNumber;
    private  String email;
    private  String currentExperience;
    private  String mobileNumber;
    private String JSESSIONID_M;
    /**
     * The field shares its name with the inner class player; the accessors write the type as
     * LoginReturn.player.
     */
    private player player;
    private String huanXinGroupId;
    private String access_token;
    /**
     * Flags kept as text, not boolean: VALUE.equals(getIsTeacher()) with a constant VALUE returns
     * false when unset, while getIsTeacher().equals(VALUE) throws NullPointerException on null.
     */
    private String isTeacher;
    private String isExpert;

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    /**
     * Returns whatever setRefresh_token stored, with no trimming or format check; an empty string
     * and null are kept apart.
     */
    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getHuanXinAppName() {
        return huanXinAppName;
    }

    public void setHuanXinAppName(String huanXinAppName) {
        this.huanXinAppName = huanXinAppName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSquare() {
        return square;
    }

    public void setSquare(String square) {
        this.square = square;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getNetworkUrl() {
        return networkUrl;
    }

    /**
     * Stores the text as given; it is not checked or parsed as a URL here.
     */
    public void setNetworkUrl(String networkUrl) {
        this.networkUrl = networkUrl;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    /**
     * Returns the raw text; Integer.parseInt("120") gives 120, while a decimal such as "1.5" makes
     * parseInt throw, so pick the parse method to match the stored form.
     */
    public String getCurrentGold() {
        return currentGold;
    }

    public void setCurrentGold(String currentGold) {
        this.currentGold = currentGold;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCurrentCrystal() {
        return currentCrystal;
    }

    public void setCurrentCrystal(String currentCrystal) {
        this.currentCrystal = currentCrystal;
    }

    public String getNextLevelName() {
        return nextLevelName;
    }

    public void setNextLevelName(String nextLevelName) {
        this.nextLevelName = nextLevelName;
    }

    public String getGmManagerOrganizationName() {
        return gmManagerOrganizationName;
    }

    public void setGmManagerOrganizationName(String gmManagerOrganizationName) {
        this.gmManagerOrganizationName = gmManagerOrganizationName;
    }

    /**
     * Both experience values are text; "90" and "100" must be parsed before comparing, since as
     * Strings "90".compareTo("100") is positive.
     */
    public String getNextExperience() {
        return nextExperience;
    }

    public void setNextExperience(String nextExperience) {
        this.nextExperience = nextExperience;
    }

    public String getReorde() {
        return reorde;
    }

    public void setReorde(String reorde) {
        this.reorde = reorde;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoord() {
        return coord;
    }

    public void setCoord(String coord) {
        this.coord = coord;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getGmServiceAreaId() {
        return gmServiceAreaId;
    }

    public void setGmServiceAreaId(String gmServiceAreaId) {
        this.gmServiceAreaId = gmServiceAreaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getHuanxinId() {
        return huanxinId;
    }

    public void setHuanxinId(String huanxinId) {
        this.huanxinId = huanxinId;
    }

    public String getGmManagerOrganizationId() {
        return gmManagerOrganizationId;
    }

    public void setGmManagerOrganizationId(String gmManagerOrganizationId) {
        this.gmManagerOrganizationId = gmManagerOrganizationId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getCurrentDiamond() {
        return currentDiamond;
    }

    public void setCurrentDiamond(String currentDiamond) {
        this.currentDiamond = currentDiamond;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    /**
     * Returns text only; any arithmetic on it needs parsing first, e.g. Double.parseDouble("0.5")
     * gives 0.5.
     */
    public String getExpScale() {
        return expScale;
    }

    public void setExpScale(String expScale) {
        this.expScale = expScale;
    }

    public String getDataPrivilege() {
        return dataPrivilege;
    }

    public void setDataPrivilege(String dataPrivilege) {
        this.dataPrivilege = dataPrivilege;
    }

    /**
     * Returns the stored text unchanged; nothing here parses it or compares it with the current
     * time.
     */
    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public String getDepartmentNumber() {
        return departmentNumber;
    }

    public void setDepartmentNumber(String departmentNumber) {
        this.departmentNumber = departmentNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCurrentExperience() {
        return currentExperience;
    }

    public void setCurrentExperience(String currentExperience) {
        this.currentExperience = currentExperience;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * Accessors keep this upper-case name exactly, as getJSESSIONID_M and setJSESSIONID_M.
     */
    public String getJSESSIONID_M() {
        return JSESSIONID_M;
    }

    public void setJSESSIONID_M(String JSESSIONID_M) {
        this.JSESSIONID_M = JSESSIONID_M;
    }

    /**
     * Returns the stored player or null; as player is a non-static inner class, a new one is built
     * from an outer instance, as outer.new player().
     */
    public LoginReturn.player getPlayer() {
        return player;
    }

    /**
     * Stores the reference as given; a player created from another LoginReturn keeps its hidden
     * link to that other object, not to this one.
     */
    public void setPlayer(LoginReturn.player player) {
        this.player = player;
    }

    public String getHuanXinGroupId() {
        return huanXinGroupId;
    }

    /**
     * Sets only the outer group id; player holds no group id, and Commonality has its own separate
     * huanXinGroupId.
     */
    public void setHuanXinGroupId(String huanXinGroupId) {
        this.huanXinGroupId = huanXinGroupId;
    }

    /**
     * Non-static inner class: each instance keeps a hidden reference to the LoginReturn that
     * created it, so serializing a player writes that outer object too, which works because
     * LoginReturn is also Serializable.
     */
    public class player implements Serializable {
        /**
         * Repeats the outer profile fields but has none of token_type, refresh_token,
         * access_token, expires_in, scope, client_id, code, expScale, JSESSIONID_M,
         * huanXinGroupId, isTeacher or isExpert.
         */
        private String coord;
        private String id;
        private String title;
        private String level;
        private String gmServiceAreaId;
        private String name;
        private String levelName;
        private String huanxinId;
        private String gmManagerOrganizationId;
        private String loginName;
        private String nickname;
        private String job;
        private  String currentDiamond;
        private  String departmentName;
        private  String dataPrivilege;
        private  String reorde;
        private  String nextExperience;
        private String nextLevelName;
        private String gmManagerOrganizationName;
        private  String expirationTime;
        private  String departmentNumber;
        private  String email;
        private  String currentExperience;
        private  String mobileNumber;
        private String idCardNo;
        private String currentGold;
        private String sex;
        private String currentCrystal;
        private String yourselfDescribe;
        /**
         * Values here are set on their own; filling player does not fill the outer fields of the
         * same name, so readers must pick which copy they use.
         */
        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }
        public String getCurrentGold() {
            return currentGold;
        }

        public void setCurrentGold(String currentGold) {
            this.currentGold = currentGold;
        }
        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
        public String getCurrentCrystal() {
            return currentCrystal;
        }

        public void setCurrentCrystal(String currentCrystal) {
            this.currentCrystal = currentCrystal;
        }
        public String getNextLevelName() {
            return nextLevelName;
        }

        public void setNextLevelName(String nextLevelName) {
            this.nextLevelName = nextLevelName;
        }
        public String getGmManagerOrganizationName() {
            return gmManagerOrganizationName;
        }

        public void setGmManagerOrganizationName(String gmManagerOrganizationName) {
            this.gmManagerOrganizationName = gmManagerOrganizationName;
        }
        public String getNextExperience() {
            return nextExperience;
        }

        public void setNextExperience(String nextExperience) {
            this.nextExperience = nextExperience;
        }

        public String getReorde() {
            return reorde;
        }

        public void setReorde(String reorde) {
            this.reorde = reorde;
        }
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCoord() {
            return coord;
        }

        public void setCoord(String coord) {
            this.coord = coord;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLevel() {
            return level;
        }

        /**
         * Sets only the player copy; the outer level is a separate field, so a change made here is
         * not seen through LoginReturn.getLevel.
         */
        public void setLevel(String level) {
            this.level = level;
        }

        public String getGmServiceAreaId() {
            return gmServiceAreaId;
        }

        public void setGmServiceAreaId(String gmServiceAreaId) {
            this.gmServiceAreaId = gmServiceAreaId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        /**
         * The player copy of huanxinId; it may differ from the outer one if only one was set.
         */
        public String getHuanxinId() {
            return huanxinId;
        }

        public void setHuanxinId(String huanxinId) {
            this.huanxinId = huanxinId;
        }

        public String getGmManagerOrganizationId() {
            return gmManagerOrganizationId;
        }

        public void setGmManagerOrganizationId(String gmManagerOrganizationId) {
            this.gmManagerOrganizationId = gmManagerOrganizationId;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getCurrentDiamond() {
            return currentDiamond;
        }

        public void setCurrentDiamond(String currentDiamond) {
            this.currentDiamond = currentDiamond;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        /**
         * The outer object and player each have their own dataPrivilege; read the copy that was
         * filled.
         */
        public String getDataPrivilege() {
            return dataPrivilege;
        }

        public void setDataPrivilege(String dataPrivilege) {
            this.dataPrivilege = dataPrivilege;
        }

        /**
         * Separate from the outer getYourselfDescribe; after one is changed the other still holds
         * its old value.
         */
        public String getYourselfDescribe() {
            return yourselfDescribe;
        }

        public void setYourselfDescribe(String yourselfDescribe) {
            this.yourselfDescribe = yourselfDescribe;
        }

        public String getExpirationTime() {
            return expirationTime;
        }

        public void setExpirationTime(String expirationTime) {
            this.expirationTime = expirationTime;
        }

        public String getDepartmentNumber() {
            return departmentNumber;
        }

        public void setDepartmentNumber(String departmentNumber) {
            this.departmentNumber = departmentNumber;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getCurrentExperience() {
            return currentExperience;
        }

        public void setCurrentExperience(String currentExperience) {
            this.currentExperience = currentExperience;
        }

        /**
         * Last accessor of player; like the others it returns the stored String or null.
         */
        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }
    }

    /**
     * Returns the text flag or null; no default value is applied.
     */
    public String getIsTeacher() {
        return isTeacher;
    }

    /**
     * Returns this, so flags chain: r.setIsTeacher(a).setIsExpert(b) sets both on r and yields r.
     */
    public LoginReturn setIsTeacher(String isTeacher) {
        this.isTeacher = isTeacher;
        return this;
    }

    public String getIsExpert() {
        return isExpert;
    }

    /**
     * Like setIsTeacher, returns this so it can end or continue a chain on the same object.
     */
    public LoginReturn setIsExpert(String isExpert) {
        this.isExpert = isExpert;
        return this;
    }
}
