/*
 * Holds what a login call returns: a session value, token values (access, refresh, type, lifetime,
 * scope) and a large set of profile and progress values for the signed-in account, all as Strings.
 * Most profile values appear twice, once as top-level fields and once inside the nested player
 * object. The class never copies between the two, so each copy is set and read on its own. Because
 * player is a non-static inner class, it needs an enclosing LoginReturn to exist and carries that
 * instance along when serialized. Only setIsTeacher and setIsExpert return the bean for chaining;
 * all other setters, including those of player, return nothing.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 登陆
 *
 */
public class LoginReturn implements Serializable {

    /**
     * The accessors for this field are getJSESSIONID_M and setJSESSIONID_M. Under the java.beans
     * naming rule, a name whose first two letters are capitals keeps its case, so the property is
     * JSESSIONID_M, not jSESSIONID_M.
     */
    private String JSESSIONID_M;
    /**
     * The fields from here through mobileNumber are top-level profile values. Most have a
     * same-named field in player, but JSESSIONID_M, networkUrl and expScale exist only at this
     * level.
     */
    private String id;
    private String coord;
    private String title;
    private String dataPrivilege;
    private String email;
    /**
     * expirationTime and expires_in are separate fields, and nothing here derives one from the
     * other or checks that they agree.
     */
    private String expirationTime;
    private String gmManagerOrganizationId;
    private String gmManagerOrganizationName;
    private String gmServiceAreaId;
    private String level;
    private String levelName;
    private String huanxinId;
    private String loginName;
    private String idCardNo;
    private String name;
    private String networkUrl;
    private String nextExperience;
    private String nextLevelName;
    private String nickname;
    private String reorde;
    private String job;
    private String sex;
    private String expScale;
    private String yourselfDescribe;
    /**
     * Balances, levels and experience counts are text, so comparing or adding them needs parsing
     * first; for example "120" and "80" must become 120 and 80 before they can be summed to 200.
     * Nothing here rejects non-numeric input.
     */
    private String currentCrystal;
    private String currentDiamond;
    private String currentExperience;
    private String departmentName;
    private String departmentNumber;
    private String currentGold;
    private String mobileNumber;
    /**
     * Null until setPlayer runs. The field and its type share the name player, which Java allows
     * because type names and variable names live apart; the accessors spell the type
     * LoginReturn.player, which names the same nested class.
     */
    private player player;

    /**
     * The fields from code through isExpert have no counterpart in player, so they are set and
     * read only at this level.
     */
    private String code;
    private String client_id;
    private String access_token;
    private String token_type;
    private String refresh_token;
    private String expires_in;
    private String scope;
    /**
     * user_name and loginName are separate fields, so a value written to one is not reflected in
     * the other.
     */
    private String user_name;
    private String domain;
    private String huanXinAppName;
    private String huanXinGroupId;
    private String square;
    /**
     * isTeacher and isExpert are Strings rather than booleans, so there is no default false, and
     * an unset flag reads back as null.
     */
    private String isTeacher;
    private String isExpert;

    public String getYourselfDescribe() {
        return yourselfDescribe;
    }

    public void setYourselfDescribe(String yourselfDescribe) {
        this.yourselfDescribe = yourselfDescribe;
    }

    /**
     * Getters and setters follow the field names as written, underscores included, so the bean
     * property is token_type, not tokenType.
     */
    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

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

    public void setNetworkUrl(String networkUrl) {
        this.networkUrl = networkUrl;
    }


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

    public String getJSESSIONID_M() {
        return JSESSIONID_M;
    }

    public void setJSESSIONID_M(String JSESSIONID_M) {
        this.JSESSIONID_M = JSESSIONID_M;
    }

    /**
     * Returns the stored player itself, so changes made through it show up in this bean. It
     * returns null if setPlayer was never called.
     */
    public LoginReturn.player getPlayer() {
        return player;
    }

    /**
     * Stores the reference as given without updating the top-level profile fields from it, so a
     * caller that wants both copies to agree must set each one.
     */
    public void setPlayer(LoginReturn.player player) {
        this.player = player;
    }

    public String getHuanXinGroupId() {
        return huanXinGroupId;
    }

    public void setHuanXinGroupId(String huanXinGroupId) {
        this.huanXinGroupId = huanXinGroupId;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getIsTeacher() {
        return isTeacher;
    }

    /**
     * Returns this so the two role flags can be set together, for example
     * login.setIsTeacher(a).setIsExpert(b).
     */
    public LoginReturn setIsTeacher(String isTeacher) {
        this.isTeacher = isTeacher;
        return this;
    }

    public String getIsExpert() {
        return isExpert;
    }

    public LoginReturn setIsExpert(String isExpert) {
        this.isExpert = isExpert;
        return this;
    }

    /**
     * An inner class, not a static one: each instance holds a hidden reference to the LoginReturn
     * it was created from. Default serialization writes that enclosing object too, together with
     * all of its fields.
     */
    public class player implements Serializable{
        /**
         * Each field starts as null, because the empty constructor sets none of them.
         */
        private String id ;
        private String coord ;
        private String title ;
        private String dataPrivilege ;
        private String email ;
        private String expirationTime ;
        private String gmManagerOrganizationId ;
        private String gmManagerOrganizationName ;
        private String gmServiceAreaId ;
        private String level ;
        private String levelName ;
        private String huanxinId ;
        private String loginName ;
        private String idCardNo ;
        private String name ;
        private String nextExperience ;
        private String nextLevelName ;
        private String nickname ;
        private String reorde ;
        private String job ;
        private String sex ;
        private String yourselfDescribe ;
        private String currentCrystal ;
        private String currentDiamond ;
        private String currentExperience ;
        private String departmentName ;
        private String departmentNumber ;
        private String currentGold ;
        private String mobileNumber ;
        /**
         * Because the class is inner, this no-argument constructor still takes the enclosing
         * LoginReturn as a hidden argument, so code that creates instances by reflection must
         * supply it.
         */
        public player() {
        }
        /**
         * Mirrors the top-level getter of the same name but reads this object's own field, so the
         * two values can differ.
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

        /**
         * Setting the id here leaves LoginReturn's own id untouched, and the reverse also holds.
         */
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

        public String getDataPrivilege() {
            return dataPrivilege;
        }

        public void setDataPrivilege(String dataPrivilege) {
            this.dataPrivilege = dataPrivilege;
        }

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

        public String getMobileNumber() {
            return mobileNumber;
        }

        /**
         * Last of the mirrored fields. There is no counterpart here for JSESSIONID_M, networkUrl
         * or expScale, so those can be read only from the enclosing LoginReturn.
         */
        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }
    }
}
