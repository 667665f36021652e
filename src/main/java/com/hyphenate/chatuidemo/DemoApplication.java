/*
 * Application class whose static currentUserNick is shared process-wide and starts empty, not
 * null.
 */
package com.hyphenate.chatuidemo;

import android.app.Application;

/**
 * 聊天模块的应用：当前用户的昵称（推送里显示）。
 */
public class DemoApplication extends Application {

	public static String currentUserNick = "";
}
