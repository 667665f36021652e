/*
 * Adds the kit's request ids and a photo address helper on top of the inherited chatuidemo Static;
 * the ids are public static but not final, so any code can reassign them.
 */
package com.hyphenate.easeui.utils;

/**
 * The chat UI kit's settings, request ids, paths and picture addresses: the chat module's
 * (com.hyphenate.chatuidemo.utils.Static, inherited, so both share one server address
 * CONFIG_SERVER_URL and one screen size) and the kit's own below.
 */
public class Static extends com.hyphenate.chatuidemo.utils.Static {

	/** 按环信id查询用户昵称 */
	public static int getMapByHuanxinIds = 60018;
	/** 差异化功能 */
	public static int differFunction = 60019;

	/** 用户头像（按聊天账号） */
	public static String getUserPhotoURL(String huanxinId) {
		// The id is appended as given, without URL encoding.
		return CONFIG_SERVER_URL + "/school/comm/chatusers/photo/" + huanxinId;
	}
}
