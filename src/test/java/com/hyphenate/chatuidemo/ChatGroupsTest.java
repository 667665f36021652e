/*
 * Drives the group and reading-circle screens reached from the address book under Robolectric,
 * against registered server replies, after signing in with a session cookie. Lists are compared
 * through rowTexts, which joins each row's visible texts with | and ends each row with a newline:
 * a header letter appears only on a letter's first row, and 加入 only on groups not yet joined. A
 * successful join is confirmed by its toast and a second fetch of the list, counted with count,
 * while a refused join leaves that count at one. Member rows and joined groups are followed into
 * ChatActivity, and the ids it receives are checked.
 */
package com.hyphenate.chatuidemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvato.manman.AppTest;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.ContactListQunFragment;
import com.hyphenate.chatuidemo.ui.ContactListTXLFragment;
import com.hyphenate.chatuidemo.ui.QunFriendFragment;
import com.hyphenate.chatuidemo.ui.ReadBookCircleList;
import com.hyphenate.chatuidemo.ui.ReadCircleFriendActivity;
import com.hyphenate.chatuidemo.utils.SideBarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Chat groups and reading-circle groups: the lists from the address book (sorted by pinyin,
 * letter headers, the letter bar), joining, opening a joined group's chat, and the members of a
 * group or reading circle, whose rows open a chat with the member.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupsTest extends AppTest {

	/**
	 * First-page paths; counting requests to them tells whether a list was fetched again after a
	 * join.
	 */
	static final String GROUPS = "/school/comm/chatgroups/listChatGroups/0/9";
	static final String CIRCLES = "/school/social/comm/reading/chatgroups/readingCircleGroups/0/9";

	@Before
	public void chatServer() {
		signIn("JSESSIONID_M=5E1A;");
	}

	/** The address book in a plain host, as its tab would hold it. */
	static FragmentActivity addressBook() {
		return host(new ContactListTXLFragment());
	}

	@Test
	public void groupsSortedByPinyinJoinAndOpen() throws Exception {
		FragmentActivity host = addressBook();
		// The second top entry of the address book opens the group list.
		host.findViewById(R.id.top_reliative2).performClick();
		ContactListQunFragment groups = follow(host, ContactListQunFragment.class);
		ListView list = (ListView) groups.findViewById(R.id.xListView);
		waitForRows(list, 5);

		// by the initials of their names, each letter's first row with its header; digits last, under #
		assertEquals("S|数学兴趣小组|加入|\n"
				+ "三年级家长群|\n"
				+ "Y|一年级一班|\n"
				+ "英语角|加入|\n"
				+ "#|2024秋季新生群|\n", rowTexts(list));
		SideBarView letters = (SideBarView) groups.findViewById(R.id.sidebarview);
		assertEquals(View.VISIBLE, letters.getVisibility());
		// a finger on the bar's Y: the list moves to the first Y group, Y shown in the middle
		float y = letters.getHeight() * (24.5f / SideBarView.LETTERS.length);
		letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		assertEquals(2, list.getSelectedItemPosition());
		TextView tip = (TextView) groups.findViewById(R.id.tip);
		assertEquals("Y|", texts(tip));
		letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
		assertEquals(View.GONE, tip.getVisibility());

		// a group not joined: a tap tells so, its join button asks the server
		row(list, 0).performClick();
		assertEquals("你还没有加入此群！", latestToast());
		row(list, 0).findViewById(R.id.enter_jiaru_text).performClick();
		// Row 0, 数学兴趣小组, is group cg3002, so its join posts to that id.
		waitForRequest("/school/comm/chatgroups/addChatGroupsMember/cg3002");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "您已加入该群组".equals(latestToast()) && count(GROUPS) == 2;
			}
		});

		// a joined group opens its chat
		row(list, 2).performClick();
		// Row 2 is a group already joined, so a tap opens its chat with group id cg3001 and chat
		// type 2 instead of a toast.
		Intent chat = opened(groups, ChatActivity.class);
		assertEquals("cg3001", chat.getStringExtra("userId"));
		assertEquals(2, chat.getIntExtra("chatType", 0));
	}

	@Test
	public void groupMembersOpenAChat() throws Exception {
		// The member list is built directly with only the group id.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QunFriendFragment.class);
		intent.putExtra("groupId", "cg3001");
		QunFriendFragment members = Robolectric.buildActivity(QunFriendFragment.class, intent).setup().get();
		ListView list = (ListView) members.findViewById(R.id.xListView);
		waitForRows(list, 4);
		// Members are fetched by POST as page 0/10.
		assertEquals("POST", server.last("/school/comm/chatgroups/listChatGroupsMembers/cg3001/0/10").method);
		assertEquals("L|李老师|\nW|王小红|\nZ|张小明|\n赵小刚|\n", rowTexts(list));

		row(list, 1).performClick();
		ChatActivity chat = follow(members, ChatActivity.class);
		// Row 1 is 王小红, and the chat opens on the member's chat id wxh-hx, with the player id
		// carried alongside.
		assertEquals("wxh-hx", chat.getIntent().getStringExtra("userId"));
		assertEquals("1002", chat.getIntent().getStringExtra("playerid"));
		assertTrue(texts(chat.getWindow().getDecorView()).contains("王小红"));
	}

	@Test
	public void readingCirclesJoinOpenAndMembers() throws Exception {
		FragmentActivity host = addressBook();
		// The third top entry of the address book opens the reading circles.
		host.findViewById(R.id.top_reliative3).performClick();
		ReadBookCircleList circles = follow(host, ReadBookCircleList.class);
		ListView list = (ListView) circles.findViewById(R.id.xListView);
		waitForRows(list, 3);
		assertEquals("F|非暴力沟通·第一周|\n非暴力沟通·第二周|加入|\nS|三体·第一周|加入|\n", rowTexts(list));

		row(list, 1).performClick();
		// A circle not yet joined answers a tap with a toast, as groups do.
		assertEquals("请先加入该读书圈", latestToast());
		row(list, 1).findViewById(R.id.enter_jiaru_text).performClick();
		// the chat module's client sends the path as written, with the double slash
		waitForRequest("/school/social/comm/reading//chatgroups/addReadingCircleMember/g8002");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The list must be fetched twice: once at start and again after the join.
				return "您已加入该读书圈".equals(latestToast()) && count(CIRCLES) == 2;
			}
		});

		row(list, 0).performClick();
		Intent chat = opened(circles, ChatActivity.class);
		// A joined circle opens a group chat, with the same chat type 2 as groups.
		assertEquals("g8001", chat.getStringExtra("userId"));
		assertEquals(2, chat.getIntExtra("chatType", 0));

		// the circle's members (nothing in the app opens them yet: the group id, as the others)
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadCircleFriendActivity.class);
		// The member screen is built by hand with the circle's group id.
		intent.putExtra("groupId", "g8001");
		ReadCircleFriendActivity members = Robolectric.buildActivity(ReadCircleFriendActivity.class, intent).setup().get();
		ListView memberList = (ListView) members.findViewById(R.id.xListView);
		waitForRows(memberList, 3);
		assertEquals("POST", server.last("/school/social/comm/reading/chatgroups/listReadingCircleMember/g8001/0/10").method);
		assertEquals("C|陈静|\nZ|赵小刚|\n张小明|\n", rowTexts(memberList));
		row(memberList, 0).performClick();
		ChatActivity withMember = follow(members, ChatActivity.class);
		assertEquals("cj-hx", withMember.getIntent().getStringExtra("userId"));
		assertEquals("陈静", withMember.getIntent().getStringExtra("userName"));
		// Circle members also pass their display name as userName, on top of the chat id and
		// player id.
		assertEquals("1005", withMember.getIntent().getStringExtra("playerid"));
	}

	@Test
	public void readingCircleJoinRefused() throws Exception {
		// The reply is registered under the path as written, with {groupId} in it, and its code 0
		// desc is what the toast shows.
		server.putReply("POST /school/social/comm/reading//chatgroups/addReadingCircleMember/{groupId}",
				"{\"r\":{\"code\":0,\"desc\":\"该读书圈已满员\"}}");
		ReadBookCircleList circles = Robolectric.buildActivity(ReadBookCircleList.class).setup().get();
		ListView list = (ListView) circles.findViewById(R.id.xListView);
		waitForRows(list, 3);
		row(list, 2).findViewById(R.id.enter_jiaru_text).performClick();
		waitForToast("该读书圈已满员");
		// still to join, the list not asked again
		assertEquals("S|三体·第一周|加入|", texts(row(list, 2)));
		assertEquals(1, count(CIRCLES));
	}
}
