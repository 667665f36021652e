package com.hyphenate.chatuidemo.db;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * 聊天模块的数据库管理：登录前关掉上一个用户的库。
 */
public class DemoDBManager {

	private static DemoDBManager instance;
	private SQLiteOpenHelper dbHelper;

	public static synchronized DemoDBManager getInstance() {
		if (instance == null) {
			instance = new DemoDBManager();
		}
		return instance;
	}

	public synchronized void closeDB() {
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
	}
}
