package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Stand-in for the chat UI kit's group read-receipt ("ding") helper (the chat service can't be
 * had here): no message asks for read receipts, so none has readers and the listeners the app
 * registers are never called.
 */
public class EaseDingMessageHelper {

	public interface IAckUserUpdateListener {
		void onUpdate(List<String> list);
	}

	private static final EaseDingMessageHelper instance = new EaseDingMessageHelper();

	public static EaseDingMessageHelper get() {
		return instance;
	}

	public boolean isDingMessage(EMMessage message) {
		return false;
	}

	public List<String> getAckUsers(EMMessage message) {
		return null;
	}

	public void setUserUpdateListener(EMMessage message, IAckUserUpdateListener listener) {
	}
}
