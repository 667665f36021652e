/*
 * Owns one SQLiteOpenHelper for the current chat user's database, whose file name comes from
 * DemoHelper's user name, and runs the contact and invite-message queries for the DAOs. Every
 * method holds the manager's lock and getDatabase opens the file on first use; closeDB drops the
 * helper so the next call opens the file of whoever is the user then.
 */
package com.hyphenate.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.chatuidemo.DemoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天模块的数据库管理：每个聊天用户一个库（登录前关掉上一个用户的库），存联系人和好友邀请消息。
 */
public class DemoDBManager {

	/** 联系人表：聊天账号。 */
	static final String TABLE_USERS = "uers";
	/** 好友邀请消息表：对方的聊天账号、理由、是否已读。 */
	static final String TABLE_INVITE_MESSAGES = "new_friends_msgs";

	private static DemoDBManager instance;
	private SQLiteOpenHelper dbHelper;

	public static synchronized DemoDBManager getInstance() {
		if (instance == null) {
			instance = new DemoDBManager();
		}
		return instance;
	}

	/** The database of the current chat user, opened on first use. */
	synchronized SQLiteDatabase getDatabase(Context context) {
		// The file name is fixed when the helper is made, so a later user name change has no
		// effect until closeDB; a null user name gives the file null_demo.db.
		if (dbHelper == null) {
			dbHelper = new SQLiteOpenHelper(context.getApplicationContext(),
					DemoHelper.getInstance().getCurrentUsernName() + "_demo.db", null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					db.execSQL("CREATE TABLE " + TABLE_USERS + " (username TEXT PRIMARY KEY)");
					db.execSQL("CREATE TABLE " + TABLE_INVITE_MESSAGES
							+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, reason TEXT, isread INTEGER DEFAULT 0)");
				}

				// Version is 1 with an empty onUpgrade, so existing files keep their tables as
				// first created.
				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		return dbHelper.getWritableDatabase();
	}

	synchronized void deleteContact(Context context, String username) {
		getDatabase(context).delete(TABLE_USERS, "username = ?", new String[]{username});
	}

	synchronized void deleteMessage(Context context, String from) {
		getDatabase(context).delete(TABLE_INVITE_MESSAGES, "username = ?", new String[]{from});
	}

	synchronized int getUnreadMessagesCount(Context context) {
		Cursor cursor = getDatabase(context).rawQuery(
				"SELECT COUNT(*) FROM " + TABLE_INVITE_MESSAGES + " WHERE isread = ?", new String[]{"0"});
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/** Each message as {username, reason}, oldest first; all of them are read from now on. */
	synchronized List<String[]> readMessages(Context context) {
		SQLiteDatabase db = getDatabase(context);
		List<String[]> messages = new ArrayList<String[]>();
		Cursor cursor = db.query(TABLE_INVITE_MESSAGES, new String[]{"username", "reason"}, null, null, null, null, "id");
		try {
			while (cursor.moveToNext()) {
				messages.add(new String[]{cursor.getString(0), cursor.getString(1)});
			}
		} finally {
			cursor.close();
		}
		ContentValues read = new ContentValues();
		read.put("isread", 1);
		// With no where clause every row is marked read, not only those returned; both steps run
		// under the same lock.
		db.update(TABLE_INVITE_MESSAGES, read, null, null);
		return messages;
	}

	public synchronized void closeDB() {
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
	}
}
