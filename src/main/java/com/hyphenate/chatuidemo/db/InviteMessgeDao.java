/*
 * Reaches the invite messages of the current chat user's database; each call passes the stored
 * Context to DemoDBManager, which picks the file.
 */
package com.hyphenate.chatuidemo.db;

import android.content.Context;

import java.util.List;

/**
 * 好友邀请消息（当前聊天用户的库里）。
 */
public class InviteMessgeDao {

	private final Context context;

	public InviteMessgeDao(Context context) {
		this.context = context;
	}

	/** Removes the messages from this chat user. */
	public void deleteMessage(String from) {
		DemoDBManager.getInstance().deleteMessage(context, from);
	}

	public int getUnreadMessagesCount() {
		// Counts the rows whose isread is 0.
		return DemoDBManager.getInstance().getUnreadMessagesCount(context);
	}

	/** Each message as {username, reason}, oldest first; they count as read from now on. */
	public List<String[]> getMessagesList() {
		return DemoDBManager.getInstance().readMessages(context);
	}
}
