/*
 * Deletes local contacts through DemoDBManager, in whichever chat user's database it has open.
 */
package com.hyphenate.chatuidemo.db;

import android.content.Context;

/**
 * 本地联系人（当前聊天用户的库里）。
 */
public class UserDao {

	private final Context context;

	public UserDao(Context context) {
		this.context = context;
	}

	/** Removes the contact with this chat user name. */
	public void deleteContact(String username) {
		DemoDBManager.getInstance().deleteContact(context, username);
	}
}
