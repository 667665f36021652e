package com.hyphenate.chat;

/**
 * Stand-in for the chat SDK's group manager; it records the calls on its client.
 */
public class EMGroupManager {

	private final EMClient client;

	EMGroupManager(EMClient client) {
		this.client = client;
	}

	public void loadAllGroups() {
		client.calls.add("loadAllGroups");
	}
}
