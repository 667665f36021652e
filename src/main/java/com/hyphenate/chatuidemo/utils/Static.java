/*
 * Holds process-wide static settings for the chat client: screen-layout sizes that start at 0,
 * server path templates, and builders that make full addresses by prefixing CONFIG_SERVER_URL.
 * Most templates carry %d or %s placeholders for String.format, and most are followed by an int
 * constant with a distinct value. The remaining methods are standalone checks: a preferred-APN
 * query and regular-expression tests for e-mail, phone, password, emoji and positive-integer
 * input. Every field is mutable and static, so a value assigned anywhere is seen by all code in
 * the process.
 */
package com.hyphenate.chatuidemo.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Static {

    /** 当前硬件宽度 */
	public static int windos_With_=0;
	/** 当前硬件高度 */
	public static int windos_Height_= 0;
	/** 当前硬件状态栏高度 */
	public static int statusBarHeight_=0;
	/** 当前硬件状态标题栏高度 */
	public static int titleBarHeight_=0;
	/** 当前主界面下方的栏目高度 */
	public static int bottomHeight=0;
	/** 当前主界面下方的表格高度 */
	public static int gridViewHeight=0;
	/** 除标题之外的高度*/
	public static int view_Height_= 0;

	public static int NETWORK_ERR = 99;
	public static String MESSAGE = "网络已经断开，请检查连接！";

	//是否登陆
	public static boolean isLog = false;

	public static String PASSWORD = "password";


	/**
	 * Base address for every builder below; changing it redirects all requests at once. It
	 * contains no %, so a template can be formatted either before or after getURL prefixes it.
	 */
	public static String CONFIG_SERVER_URL = "http://server.example";
	/**
	 * 消息时间轴列表
	 */
	public static String urlMainFind2 = "/school/comm/gmJpushMessage/listPushMessage/%d/%d?queryType=%d";
	/**
	 * These values run from 60001 to 60017 in declaration order, one for each template that has
	 * one. The reading-circle detail, remove and list templates have none.
	 */
	public static int mainFind = 60001;

	/**
	 * 联系人
	 */
	public static String urllistContactsUsers = "/school/comm/chatusers/listContactsUsers/%d/%d";
	public static int listContactsUsers = 60002;

	/**
	 * 添加好友
	 */
	public static String urladdFriendship = "/school/comm/chatusers/addFriendship/%s";
	public static int addFriendship = 60003;
	/**
	 * 搜索好友
	 */
	public static String urlsearchPlayer = "/school/comm/chatusers/searchPlayer?playerName=%s";
	public static int searchPlayer = 60004;
	/**
	 * 群组列表
	 */
	public static String urllistChatGroups = "/school/comm/chatgroups/listChatGroups/%d/%d";
	public static int listChatGroups = 60005;
	/**
	 * 添加群成员
	 */
	public static String urladdChatGroupsMember = "/school/comm/chatgroups/addChatGroupsMember/%s";
	public static int addChatGroupsMember = 60006;
	/**
	 * 删除好友
	 */
	public static String urlremoveFriendship = "/school/comm/chatusers/removeFriendship/%s";
	public static int removeFriendship = 60007;
    /**
     * 设置朋友昵称
     */
    public static String urlsetFriendName = "/school/comm/chatusers/setFriendName/%s";
    public static int setFriendName = 60008;
    /**
     * 群成员列表
     */
    public static String urllistChatGroupsMembers = "/school/comm/chatgroups/listChatGroupsMembers/%s/%d/%d";
    public static int listChatGroupsMembers = 60009;

    /**
     * 按ID获取群组
     */
    public static String urlgetMapByIds = "/school/comm/chatgroups/getMapByIds/%s";
    public static int getMapByIds = 60010;
    /**
     * 群成员移除
     */
    public static String urlremoveChatGroupsMember = "/school/comm/chatgroups/removeChatGroupsMember/%s";
    public static int removeChatGroupsMember = 60011;
    /**
     * 礼物记录列表
     */
    public static String urlvirtualGiftRecordList = "/school/social/comm/vr/virtualGiftRecordList/%d/%d?targetPlayerId=%s";
    public static int virtualGiftRecordList = 60012;

    /**
     * 礼物列表
     */
    public static String urlvirtualGiftList = "/school/social/comm/vr/virtualGiftList/0/100";
    public static int virtualGiftList = 60013;
    /**
     * 赠送礼物
     */
    public static String urlgiveAwayGift = "/school/social/comm/vr/giveAwayGift/%s/%s";
    public static int giveAwayGift = 60014;
    /**
     * 大学圈 群组列表
     */
    public static String urlreadingCircleGroups = "/school/social/comm/reading/chatgroups/readingCircleGroups/%d/%d";
    public static int readingCircleGroups = 60015;
    /**
     * 大学圈 群主添加群成员
     */
    public static String urladdReadingCircleMember = "/school/social/comm/reading//chatgroups/addReadingCircleMember/%s";
    public static int addReadingCircleMember = 60016;
    /**
     * 大学圈 群组详情
     */
    public static String urlreadingCircleGroupDetail = "/school/social/comm/reading/chatgroups/readingCircleGroupDetail/%s";
    /**
     * 大学圈 移除群成员
     */
    public static String urlremoveReadingCircleMember = "/school/social/comm/reading/chatgroups/removeReadingCircleMember/%s";
    /**
     * 大学圈 列出成员
     */
    public static String urllistReadingCircleMember = "/school/social/comm/reading/chatgroups/listReadingCircleMember/%s/%d/%d";
    /**
     * 自己信息
     */
    public static String urlplayerinfo= "/school/comm/my/player";
    public static int playerinfo=60017;

	/**
	 * Plain concatenation, so pass a template only after its placeholders are filled. For example,
	 * getURL(String.format(urllistChatGroups, 1, 20)) yields the base followed by
	 * "/school/comm/chatgroups/listChatGroups/1/20".
	 */
	public static String getURL(String url){
		return CONFIG_SERVER_URL + url;
	}
	
	/**
	 * This and the group-photo, image, circle-image, student and shop builders insert the id
	 * character for character, either inside the path or after the fileUrl= parameter.
	 */
	public static String getPhotoURL(String id){
		String info="/school/comm/gmPlayer/"+id+"/photo";
		return CONFIG_SERVER_URL + info;
	}

	public static String getQunPhotoURL(String id){
		String info="/school/comm/chatgroups/photo/"+id;
		return CONFIG_SERVER_URL + info;
	}
	public static String getImageURL(String id){
		String info="/school/player/exam/showImage?fileUrl=";
		return CONFIG_SERVER_URL + info+id;
	}
	public static String getCircleImageURL(String id){
		String info="/school/social/comm/glearningCircle/showImage?fileUrl=";
		return CONFIG_SERVER_URL + info+id;
	}
	public static String getStudentPath(String id) {
		String info="/school/comm/m/ar/stickerActivity/showImage?fileUrl=";
		return CONFIG_SERVER_URL + info+id;
	}
	public static String getShopImageURL(String id){
		String info="/shop/comm/product/showImage/";
		return CONFIG_SERVER_URL + info+id;
	}

	public static boolean isWifi;



    /**
     * Returns true only when the preferred APN's name starts with the ctwap or cmwap prefix. A
     * null cursor, an empty result or a null name all give false; startsWith is case-sensitive.
     */
    public static boolean getApnType(Context context) {  //判断接入方式wap or net
		boolean apntype =false;
        
        Cursor c = context.getContentResolver().query(PREFERRED_APN_URI, null,null, null, null);  
        if (c == null) {
            return apntype;
        }
        try {
            if (c.moveToFirst()) {
                String user = c.getString(c.getColumnIndex("apn"));  
                  
                if(user != null && (user.startsWith(CTWAP) || user.startsWith(CMWAP))){  
                	apntype = true;  
                }
            }
        } finally {
            c.close();
        }
		return apntype;  
    }  
	

	private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
	private static  String CTWAP = "ctwap";  
	private static String G3WAP = "3gwap"; 
	private static String CMWAP = "cmwap"; 

	public static boolean isEmail(String strEmail) {
		String strPattern = "^[A-Za-z\\d]+([-_.][A-Za-z\\d]+)*@([A-Za-z\\d]+[-.])+[A-Za-z\\d]{2,4}$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}

	/**
	 * Accepts exactly 11 digits that start with 1 and whose second character comes from the listed
	 * class, e.g. "13912345678". Spaces, a leading + or a country code make it fail.
	 */
	public static boolean isPhone(String strPhone) {
		String strPattern = "^[1][3,4,5,7,8][0-9]{9}$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strPhone);
		return m.matches();
	}

	/**
	 * Accepts 6 to 20 letters or digits; the two lookaheads reject all-digit and all-letter
	 * strings. "abc123" passes, while "123456", "abcdef" and anything with another symbol fail.
	 */
	public static boolean checkPassword(String strPassword) {
		String strPattern = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strPassword);
		return m.matches();
	}

	/**
	 * matches() tests the whole string, so only a string that is exactly one symbol in these
	 * ranges returns true. That symbol is either one surrogate pair in the listed blocks or one
	 * char from U+2600 to U+27FF; longer text containing an emoji returns false.
	 */
	public static boolean checkEmoji(String str) {
		Pattern p = Pattern.compile(
				"[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
				Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * Accepts digits only, with at least one non-zero digit: "007" and "120" pass, while "0", ""
	 * and "-5" fail. There is no length limit, so a passing string may not fit in an int.
	 */
	public static boolean checkInteger(String str) {
		Pattern p = Pattern.compile(
				"^[0-9]*[1-9][0-9]*$",
				Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(str);
		return m.matches();
	}
}
