package com.hyphenate.chat;

/**
 * Stand-in for the chat SDK's push manager; it records the nick it is given on its client.
 */
public class EMPushManager {

	private final EMClient client;

	EMPushManager(EMClient client) {
		this.client = client;
	}

	public boolean updatePushNickname(String nickname) {
		client.calls.add("updatePushNickname " + nickname);
		return true;
	}
}
