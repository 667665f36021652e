package com.hyphenate.chat;

/**
 * Stand-in for the chat SDK's chat manager; it records the calls on its client.
 */
public class EMChatManager {

	private final EMClient client;

	EMChatManager(EMClient client) {
		this.client = client;
	}

	public void loadAllConversations() {
		client.calls.add("loadAllConversations");
	}

	/**
	 * Nothing is sent and the message's status stays CREATE; the SDK's sends it and moves its
	 * status on.
	 */
	public void sendMessage(EMMessage message) {
		client.calls.add("sendMessage " + message.getChatType() + " " + message.to + " " + message.text);
	}
}
