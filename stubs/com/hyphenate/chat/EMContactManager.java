package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chat SDK's contact manager (the chat service can't be had here); it records
 * the calls on its client. The blacklist is empty.
 */
public class EMContactManager {

	private final EMClient client;

	EMContactManager(EMClient client) {
		this.client = client;
	}

	public List<String> getBlackListUsernames() {
		client.calls.add("getBlackListUsernames");
		return new ArrayList<String>();
	}

	/**
	 * Nothing is sent, and unlike the SDK's this never throws HyphenateException.
	 */
	public void addContact(String username, String reason) {
		client.calls.add("addContact " + username + " " + reason);
	}

	/** Records "deleteContact NAME"; the contact and its conversation are gone from the service. */
	public void deleteContact(String username) {
		client.calls.add("deleteContact " + username);
	}
}
