package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chat SDK's client (the chat service can't be had here). Sign-in is not
 * rebuilt: login records the user and answers success at once. Every call is recorded in
 * {@link #calls} so that a run or test can read what the app asked.
 */
public class EMClient {

	private static final EMClient instance = new EMClient();

	public final List<String> calls = new ArrayList<String>();
	private String currentUser;
	private final EMGroupManager groupManager = new EMGroupManager(this);
	private final EMChatManager chatManager = new EMChatManager(this);
	private final EMPushManager pushManager = new EMPushManager(this);
	private final EMContactManager contactManager = new EMContactManager(this);

	public static EMClient getInstance() {
		return instance;
	}

	/**
	 * The password is not checked, and the callback runs on the caller's thread before login
	 * returns; the SDK's calls back later from its own thread.
	 */
	public void login(String username, String password, EMCallBack callback) {
		calls.add("login " + username);
		currentUser = username;
		callback.onSuccess();
	}

	/** Records "logout" and answers success at once; the current user is forgotten. */
	public void logout(boolean unbindToken, EMCallBack callback) {
		calls.add("logout");
		currentUser = null;
		callback.onSuccess();
	}

	public String getCurrentUser() {
		return currentUser;
	}

	public EMGroupManager groupManager() {
		return groupManager;
	}

	public EMChatManager chatManager() {
		return chatManager;
	}

	public EMPushManager pushManager() {
		return pushManager;
	}

	public EMContactManager contactManager() {
		return contactManager;
	}
}
