package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the chat SDK's message (the SDK can't be had here): a text message to one user or
 * group, built and handed to {@link EMChatManager#sendMessage}, with the string attributes set on
 * it. A message made here is one this device sends; it is being created until it is sent.
 */
public class EMMessage {

	public enum ChatType {
		Chat, GroupChat
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public enum Status {
		SUCCESS, FAIL, INPROGRESS, CREATE
	}

	final String to;
	final String text;
	private ChatType chatType = ChatType.Chat;
	private final Map<String, String> attributes = new HashMap<String, String>();

	private EMMessage(String to, String text) {
		this.to = to;
		this.text = text;
	}

	public static EMMessage createTxtSendMessage(String content, String username) {
		return new EMMessage(username, content);
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public Direct direct() {
		return Direct.SEND;
	}

	public Status status() {
		return Status.CREATE;
	}

	/**
	 * Gives a fresh empty body on each call, with no text in it; the SDK's gives the message's own
	 * body, which holds the text.
	 */
	public EMMessageBody getBody() {
		return new EMTextMessageBody();
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public String getStringAttribute(String name, String defaultValue) {
		String value = attributes.get(name);
		return value == null ? defaultValue : value;
	}
}
