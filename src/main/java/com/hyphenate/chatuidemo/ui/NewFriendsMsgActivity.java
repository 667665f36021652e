/*
 * Lists invite messages as text rows; reading them through getMessagesList marks them all read, so
 * the unread count drops to 0 whenever this screen is created.
 */
package com.hyphenate.chatuidemo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.db.InviteMessgeDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的朋友：收到的好友邀请消息（谁、理由），打开后都算已读。
 */
public class NewFriendsMsgActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_new_friends_msg);
		ImageView item1 = (ImageView) findViewById(R.id.item1);
		item1.setOnClickListener(this);
		findViewById(R.id.back_image_left).setOnClickListener(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(R.string.new_friends_msg_title);

		List<String> rows = new ArrayList<String>();
		for (String[] message : new InviteMessgeDao(this).getMessagesList()) {
			// A null reason shows as empty instead of the text null.
			rows.add(getString(R.string.new_friends_msg_row, message[0], message[1] == null ? "" : message[1]));
		}
		ListView list = (ListView) findViewById(R.id.list);
		// The empty view replaces the list when there are no rows.
		list.setEmptyView(findViewById(R.id.new_friends_msg_empty));
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	@Override
	public void onClick(View v) {
		// The back image and the back area both close the screen.
		back(v);
	}
}
