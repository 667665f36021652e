package com.hyphenate.chat;

/**
 * Stand-in for the chat SDK's message (the SDK can't be had here): a text message to one user or
 * group, built and handed to {@link EMChatManager#sendMessage}.
 */
public class EMMessage {

	public enum ChatType {
		Chat, GroupChat, ChatRoom
	}

	final String to;
	final String text;
	private ChatType chatType = ChatType.Chat;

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

	public String getTo() {
		return to;
	}
}
