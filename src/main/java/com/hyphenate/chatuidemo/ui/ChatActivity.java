/*
 * Screen for sending text messages: onCreate reads the peer and chat type from the Intent and
 * builds a list backed by the messages array, and the send button hands the typed text to
 * sendTextMessage, which sends it through the chat SDK and appends it to that list. Only messages
 * sent from this instance appear; nothing is loaded or received here.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.R;

import java.util.ArrayList;

/**
 * 聊天页面。
 * <p>
 * Extras: userId (the chat user name of the friend, or the group id), chatType (2 = group chat,
 * anything else or missing = single chat), userName (shown as the title) and playerid. Text
 * typed here is sent through the chat SDK and listed below the title.
 */
public class ChatActivity extends Activity implements View.OnClickListener {

	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;

	private int chatType = CHATTYPE_SINGLE;
	private String toChatUsername = "";
	private String userName = "";
	private String playerid = "";

	private EditText chat_input_edit;
	private ListView chat_message_list;
	private ArrayList<String> messages = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resize keeps the input row above the keyboard; the keyboard starts hidden.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_chat);

		Intent intent = getIntent();
		chatType = intent.getIntExtra("chatType", CHATTYPE_SINGLE);
		// The hasExtra checks keep the empty-string defaults when an extra is absent, instead of
		// the null getStringExtra would give.
		if (intent.hasExtra("userId"))
			toChatUsername = intent.getStringExtra("userId");
		if (intent.hasExtra("userName"))
			userName = intent.getStringExtra("userName");
		if (intent.hasExtra("playerid"))
			playerid = intent.getStringExtra("playerid");

		ImageView item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		LinearLayout back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		// Falls back to the user id when the name is empty; the null check covers an extra present
		// with a null value.
		item2.setText(userName != null && !userName.equals("") ? userName : toChatUsername);
		item2.setVisibility(View.VISIBLE);

		chat_message_list = (ListView) findViewById(R.id.chat_message_list);
		// The adapter wraps the messages list itself, so adding to it and calling
		// notifyDataSetChanged is how new rows appear.
		adapter = new ArrayAdapter<String>(this, R.layout.adapter_chat_item, R.id.chat_item_text, messages);
		chat_message_list.setAdapter(adapter);

		chat_input_edit = (EditText) findViewById(R.id.chat_input_edit);
		Button chat_send_button = (Button) findViewById(R.id.chat_send_button);
		chat_send_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.item1 || id == R.id.back_image_left) {
			finish();
		} else if (id == R.id.chat_send_button) {
			String content = chat_input_edit.getText().toString();
			// Whitespace-only input is not sent, but accepted text is sent untrimmed.
			if (content.trim().equals("")) {
				return;
			}
			sendTextMessage(content);
			chat_input_edit.setText("");
		}
	}

	private void sendTextMessage(String content) {
		EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
		// Only chatType 2 switches to group chat; other values keep the type createTxtSendMessage
		// gives.
		if (chatType == CHATTYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		EMClient.getInstance().chatManager().sendMessage(message);
		messages.add(content);
		adapter.notifyDataSetChanged();
		// Scrolls to the row just added.
		chat_message_list.setSelection(messages.size() - 1);
	}
}
