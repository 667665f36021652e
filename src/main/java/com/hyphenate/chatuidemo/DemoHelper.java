/*
 * Process-wide holder of the chat session state: the chat user name, a lazily made contact map and
 * a UserProfileManager. logout asks the chat SDK to sign out, clears that state only in the
 * success callback and passes every callback on to the caller's.
 */
package com.hyphenate.chatuidemo;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.Hashtable;
import java.util.Map;

/**
 * 聊天模块的帮助类：当前聊天用户名和用户资料。
 */
public class DemoHelper {

	private static DemoHelper instance;
	/**
	 * Set by initHandler; asyncGetCurrentUserInfo posts to it, so initHandler must run first or
	 * that call throws NullPointerException.
	 */
	private Handler handler;
	/**
	 * Also names the database file DemoDBManager opens.
	 */
	private String username;
	private UserProfileManager userProfileManager;
	private Map<String, Object> contactList;

	public static synchronized DemoHelper getInstance() {
		if (instance == null) {
			instance = new DemoHelper();
		}
		return instance;
	}

	public void initHandler(Looper looper) {
		handler = new Handler(looper);
	}

	public void setCurrentUserName(String username) {
		this.username = username;
	}

	public String getCurrentUsernName() {
		return username;
	}

	/** Contacts known to this helper, keyed by chat user name; empty until contacts are put in. */
	public Map<String, Object> getContactList() {
		if (contactList == null) {
			// A Hashtable, so null keys or values are refused.
			contactList = new Hashtable<String, Object>();
		}
		return contactList;
	}

	/**
	 * Signs out of the chat service; once it answers, forgets the chat user and the contacts and
	 * tells callback (which may be null).
	 */
	public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
		EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
			@Override
			public void onSuccess() {
				username = null;
				contactList = null;
				if (callback != null) {
					callback.onSuccess();
				}
			}

			@Override
			public void onProgress(int progress, String status) {
				if (callback != null) {
					callback.onProgress(progress, status);
				}
			}

			@Override
			public void onError(int code, String error) {
				// On error the user name and contacts stay as they were.
				if (callback != null) {
					callback.onError(code, error);
				}
			}
		});
	}

	public UserProfileManager getUserProfileManager() {
		if (userProfileManager == null) {
			userProfileManager = new UserProfileManager();
		}
		return userProfileManager;
	}

	/** 当前用户资料：聊天服务登录后的用户名。 */
	public class UserProfileManager {

		private String currentUser;

		public void asyncGetCurrentUserInfo() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Runs on the handler's looper; until then getCurrentUser returns null.
					currentUser = EMClient.getInstance().getCurrentUser();
				}
			});
		}

		public String getCurrentUser() {
			return currentUser;
		}
	}
}
