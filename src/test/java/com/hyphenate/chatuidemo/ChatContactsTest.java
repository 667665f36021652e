/*
 * Runs the chat module's contact screens under Robolectric against server replies the tests
 * register, and checks both the requests they send and what they show. Every test starts from
 * pointChatAtServer, which signs the user in as student with a session cookie and empties the
 * recorded chat-client calls. That way the checks on requests, client calls and local tables see
 * only the current test's work. Screens are either built directly or followed from the click that
 * starts them, and results between activities are handed back by hand through the shadows. Paging
 * goes through loadMore, and local friend data is seeded by localFriends and read back by names.
 */
package com.hyphenate.chatuidemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.obvato.manman.AppTest;
import cn.obvato.util.SharedPreferencesUtil;
import cn.obvato.wight.CustomerListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.db.InviteMessgeDao;
import com.hyphenate.chatuidemo.ui.AddRemarkActivity;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.ContactListTXLFragment;
import com.hyphenate.chatuidemo.ui.MessageListNoticeFragment;
import com.hyphenate.chatuidemo.ui.NewFriendsMsgActivity;
import com.hyphenate.chatuidemo.ui.QunFriendDetailActivity;
import com.hyphenate.chatuidemo.ui.TaGiftList_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The chat module's address book, friend detail (remark, gifts, message, delete) and the
 * messages/notices list, on the stand-in server's data (stubs/server/data.json).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatContactsTest extends AppTest {

	/**
	 * Path prefixes only; the screens append the page as start/end, for example 0/9 for the first
	 * contacts page.
	 */
	static final String CONTACTS = "/school/comm/chatusers/listContactsUsers/";
	static final String NOTICES = "/school/comm/gmJpushMessage/listPushMessage/";

	/**
	 * Marks the user as logged in with a session cookie, so the screens send requests at all.
	 */
	@Before
	public void pointChatAtServer() {
		SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
		prefs.setIsLog(true);
		prefs.setCookie("JSESSIONID_M=5E1A;");
		// Drops any database handle left open by an earlier test before the user name is set;
		// localFriends later opens the file named after that user, student_demo.db.
		DemoDBManager.getInstance().closeDB();
		DemoHelper.getInstance().setCurrentUserName("student");
		// The client records each call as one string, and tests check it with contains, so calls
		// left from an earlier test would make those checks pass falsely.
		EMClient.getInstance().calls.clear();
	}

	/** The list's own scroll-to-the-end: the callback, then its 500 ms delay. */
	static void loadMore(CustomerListView list) {
		list.getCallback().loadData();
		// The list loads the next page only after a delay, so without advancing the clock the
		// request is never sent and waitForRows times out.
		later(500);
	}

	/** The friend detail as a contact row of the address book opens it (王小红). */
	static Intent detailOfWang() {
		// These are the same string extras the address book puts on 王小红's row, and the first test
		// compares every key here with the Intent actually started, so a key added here must also
		// be sent by the row.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QunFriendDetailActivity.class);
		intent.putExtra("userhuanxinid", "hx1002");
		intent.putExtra("userhuanxinname", "小红");
		intent.putExtra("playername", "王小红");
		intent.putExtra("depatname", "教务处");
		intent.putExtra("phone", "13800000002");
		intent.putExtra("job", "教务员");
		intent.putExtra("playerid", "1002");
		intent.putExtra("sex", "2");
		return intent;
	}

	static QunFriendDetailActivity openDetail() {
		// setup runs create, start and resume, so the detail's views are already filled from the
		// extras when the test reads them.
		return Robolectric.buildActivity(QunFriendDetailActivity.class, detailOfWang()).setup().get();
	}

	@Test
	public void addressBookSavesThePlayerAndPagesContactsSortedByPinyinToTheFriendDetail() throws Exception {
		ContactListTXLFragment book = new ContactListTXLFragment();
		FragmentActivity host = host(book);
		final SharedPreferencesUtil prefs = new SharedPreferencesUtil(host);
		// The fragment first saves the signed-in player's profile into preferences; waiting for
		// the gold count makes sure that save has happened before the other fields are read.
		waitFor(() -> "490".equals(prefs.getGlodNum()));
		assertEquals("1001", prefs.getUid());
		assertEquals("张小明", prefs.getUsername());
		assertEquals("20", prefs.getCrystalNum());
		assertEquals("5", prefs.getDiamondNum());
		assertEquals("学士", prefs.getsLevelName());

		CustomerListView list = (CustomerListView) book.getView().findViewById(R.id.xListView);
		waitForRows(list, 10);
		// The first contacts page asks for rows 0 to 9, which is why ten rows are expected.
		assertEquals("/school/comm/chatusers/listContactsUsers/0/9", server.requests().stream()
				.filter(r -> r.path.startsWith(CONTACTS)).findFirst().get().path);
		String[] names = {"陈静", "黄敏", "李明", "刘洋", "孙丽", "王小红", "吴芳", "赵磊", "周杰", "郑强"};
		// A header shows only on the first row of each letter: 刘洋 follows 李明 under L, so its
		// header is hidden and expected as null, as are 吴芳 after 王小红 and the rows after 赵磊.
		String[] headers = {"C", "H", "L", null, "S", "W", null, "Z", null, null};
		for (int i = 0; i < names.length; i++) {
			View row = row(list, i);
			assertEquals(names[i], text(row, R.id.name));
			TextView header = (TextView) row.findViewById(R.id.header);
			assertEquals(headers[i], header.getVisibility() == View.VISIBLE ? header.getText().toString() : null);
		}
		assertEquals(View.VISIBLE, book.getView().findViewById(R.id.sidebarview).getVisibility());

		// the next page: two more, one without a name (shown as anonymous)
		server.putReply("GET " + CONTACTS + "10/20", "{\"r\":{\"code\":1,\"desc\":\"成功\"},\"d\":["
				+ "{\"playerId\":\"1012\",\"playerName\":\"许诺\",\"nickName\":\"诺诺\",\"huanxinId\":\"hx1012\",\"sex\":\"1\",\"namePrefix\":\"X\",\"deptName\":\"\",\"phone\":\"\",\"job\":\"\"},"
				+ "{\"playerId\":\"1013\",\"playerName\":\"\",\"nickName\":\"\",\"huanxinId\":\"hx1013\",\"sex\":\"1\",\"namePrefix\":\"\",\"deptName\":\"\",\"phone\":\"\",\"job\":\"\"}]}");
		// After ten rows the next page is asked as 10/20, the reply registered above; its two rows
		// are merged into the pinyin order, not appended at the end.
		loadMore(list);
		waitForRows(list, 12);
		// The nameless player is shown as 匿名用户 plus the player id and sorts under N, after C, H
		// and the two L rows, so it sits at 4; 许诺 lands at 8, after 王小红 and 吴芳.
		assertEquals("匿名用户1013", text(row(list, 4), R.id.name));
		assertEquals("N", text(row(list, 4), R.id.header));
		assertEquals("许诺", text(row(list, 8), R.id.name));
		assertEquals("X", text(row(list, 8), R.id.header));

		// a letter of the bar jumps to its first contact and shows the letter until released
		View bar = book.getView().findViewById(R.id.sidebarview);
		TextView tip = (TextView) book.getView().findViewById(R.id.tip);
		// Touches the middle of slot 22 when the bar's height is split into 27 equal slots; the
		// bar maps that slot to W, and with 12 rows the first W contact, 王小红, is at position 6.
		float w = (22 + 0.5f) * bar.getHeight() / 27;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, w, 0));
		// Runs the main looper so the jump and the tip update caused by the touch take effect
		// before they are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("W", tip.getText().toString());
		assertEquals(View.VISIBLE, tip.getVisibility());
		assertEquals(6, list.getFirstVisiblePosition());
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, w, 0));
		assertEquals(View.GONE, tip.getVisibility());

		// a contact opens the friend detail with what the detail shows
		row(list, 6).performClick();
		// Row 6 is 王小红, so the started Intent must carry the extras detailOfWang builds; the loop
		// checks only keys present in the expected Intent, and extra keys would not fail it.
		Intent detail = opened(host, QunFriendDetailActivity.class);
		Intent expected = detailOfWang();
		for (String key : expected.getExtras().keySet()) {
			assertEquals(key, expected.getStringExtra(key), detail.getStringExtra(key));
		}
	}

	@Test
	public void friendDetailShowsTheFriendHidesTheirDataBySwitchAndSendsAMessage() throws Exception {
		QunFriendDetailActivity detail = openDetail();
		// The title is fixed; the name field shows the chat nickname and the remark field the real
		// name, and sex 2 gives the female icon.
		assertEquals("详细资料", text(detail, R.id.item2));
		assertEquals("小红", text(detail, R.id.name));
		assertEquals("王小红", text(detail, R.id.beizu_text));
		assertEquals(R.drawable.icon_female, icon((android.widget.ImageView) detail.findViewById(R.id.sex_image)));
		// the switch on (unset counts as on): phone, department and job stay hidden
		assertEquals(View.GONE, detail.findViewById(R.id.phone_ltrecord).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.bumen_ltrecord).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.zhiwei_ltrecord).getVisibility());
		// the photo by the friend's chat account
		waitForRequest("/school/comm/chatusers/photo/hx1002");

		// The switch is read when the detail is built, so it is set to 0 and a fresh detail is
		// opened, which then shows the phone, department and job.
		new SharedPreferencesUtil(detail).setswitchAccount("0");
		detail = openDetail();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.phone_ltrecord).getVisibility());
		assertEquals("13800000002", text(detail, R.id.dianhuahaoma_text));
		assertEquals("教务处", text(detail, R.id.bumen_text));
		assertEquals("教务员", text(detail, R.id.zhiwei_text));

		detail.findViewById(R.id.sendinfo_ltrecord).performClick();
		ChatActivity chat = follow(detail, ChatActivity.class);
		assertEquals("王小红", text(chat, R.id.item2));
		type(chat, R.id.chat_input_edit, "周五下午开会");
		chat.findViewById(R.id.chat_send_button).performClick();
		// The send is recorded as kind, chat type, target and text, and the target must be the
		// friend's chat id hx1002, not the player id 1002.
		assertTrue(EMClient.getInstance().calls.contains("sendMessage Chat hx1002 周五下午开会"));
	}

	/** Opens the options panel of the detail and taps one of them. */
	static void option(QunFriendDetailActivity detail, int id) {
		// The title's second button opens the options panel; asserting it is visible stops the
		// test before it clicks an option inside a hidden panel.
		detail.findViewById(R.id.learning_title_btn2).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.learning_screen_layout).getVisibility());
		detail.findViewById(id).performClick();
	}

	@Test
	public void editedRemarkIsSentAndShownOnTheDetail() throws Exception {
		QunFriendDetailActivity detail = openDetail();
		option(detail, R.id.learning_screen_xq);
		// The detail starts the remark screen for a result; Robolectric does not run it, so it is
		// built by hand from the recorded Intent.
		Intent asked = shadowOf(detail).getNextStartedActivityForResult().intent;
		AddRemarkActivity remark = Robolectric.buildActivity(AddRemarkActivity.class, asked).setup().get();
		EditText field = (EditText) remark.findViewById(R.id.edit_note);
		assertEquals("王小红", field.getText().toString());

		field.setText("红红老师");
		// Focus is set on both the view and the shadow so the Done action is handled as if the
		// keyboard sent it.
		field.requestFocus();
		shadowOf(remark).setCurrentFocus(field);
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		waitForRequest("/school/comm/chatusers/setFriendName/1002");
		assertEquals("红红老师", server.last("/school/comm/chatusers/setFriendName/1002").param("name"));
		// The remark screen closes only after the server accepted the new name, then toasts and
		// sets result code 1011.
		waitFor(remark::isFinishing);
		assertEquals("备注修改成功", latestToast());
		assertEquals(1011, shadowOf(remark).getResultCode());

		// Hands the result back by hand; the detail takes the new remark from the result Intent
		// and shows it in place of 王小红.
		shadowOf(detail).receiveResult(asked, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
		assertEquals("红红老师", text(detail, R.id.beizu_text));
	}

	@Test
	public void theirGiftsShowGlamourAndTheGiftsReceived() throws Exception {
		QunFriendDetailActivity detail = openDetail();
		detail.findViewById(R.id.tdlw_liner).performClick();
		TaGiftList_Activity gifts = follow(detail, TaGiftList_Activity.class);
		CustomerListView list = (CustomerListView) gifts.findViewById(R.id.xListView);
		waitForRows(list, 3);
		// The gift records are fetched as page 0/9, with the friend's player id, not the chat id,
		// as targetPlayerId.
		assertEquals("1002", server.last("/school/social/comm/vr/virtualGiftRecordList/0/9").param("targetPlayerId"));
		assertEquals("魅力等级：3", text(gifts, R.id.mldengji_text));
		assertEquals("1264", text(gifts, R.id.mlzhi_info_text));
		assertEquals("180", text(gifts, R.id.dqjbjindu_info_text));
		assertEquals("250", text(gifts, R.id.zongjindu_info_text));
		ProgressBar bar = (ProgressBar) gifts.findViewById(R.id.progressBar2);
		// The bar reuses the two numbers shown as text: 180 progress out of a maximum of 250.
		assertEquals(180, bar.getProgress());
		assertEquals(250, bar.getMax());
		View first = row(list, 0);
		assertEquals("鲜花", text(first, R.id.tagift_name_text));
		assertEquals("赠送人：王小红", text(first, R.id.tagift_zspeople_text));
		assertEquals("魅力值：10", text(first, R.id.tagift_mlvalue_text));
		assertEquals("2024-05-03 09:12", text(first, R.id.tagift_time_text));
	}

	/** A contact and a friend request of hx1002 and of hx1003 in the chat user's local tables. */
	static SQLiteDatabase localFriends() {
		// A DAO query comes first so the user's database file and tables exist before the file is
		// opened read-write without the create flag.
		new InviteMessgeDao(RuntimeEnvironment.getApplication()).getUnreadMessagesCount();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
				.getDatabasePath("student_demo.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		for (String name : new String[]{"hx1002", "hx1003"}) {
			ContentValues user = new ContentValues();
			user.put("username", name);
			db.insert("uers", null, user);
			ContentValues message = new ContentValues();
			message.put("username", name);
			message.put("reason", "我是同事");
			db.insert("new_friends_msgs", null, message);
			// Besides the two tables, the in-memory contact list gets both names, so deleting can
			// be checked there as well.
			DemoHelper.getInstance().getContactList().put(name, name);
		}
		// Returned open; the delete tests keep reading from it, while the new-friends test closes
		// it at once.
		return db;
	}

	static String names(SQLiteDatabase db, String table) {
		// Ordered by name so the joined result is fixed, for example "hx1002 hx1003"; an empty
		// table gives an empty string.
		Cursor c = db.rawQuery("SELECT username FROM " + table + " ORDER BY username", null);
		StringBuilder out = new StringBuilder();
		while (c.moveToNext()) {
			out.append(c.getString(0)).append(' ');
		}
		c.close();
		return out.toString().trim();
	}

	@Test
	public void deletingAFriendAfterTheConfirmTellsServerChatAndLocalTables() throws Exception {
		SQLiteDatabase db = localFriends();
		QunFriendDetailActivity detail = openDetail();
		option(detail, R.id.learning_screen_wz);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定删除吗"));
		// In this dialog negativeButton is the one that confirms; the next test cancels with
		// positiveButton.
		confirm.findViewById(R.id.negativeButton).performClick();

		waitForRequest("/school/comm/chatusers/removeFriendship/1002");
		assertEquals("POST", server.last("/school/comm/chatusers/removeFriendship/1002").method);
		// Everything below happens only after the server's reply, so each step is waited for: the
		// detail closes, the client deletes hx1002 and hx1002's rows leave both tables, while
		// hx1003 stays.
		waitFor(detail::isFinishing);
		waitFor(() -> EMClient.getInstance().calls.contains("deleteContact hx1002")
				&& !DemoHelper.getInstance().getContactList().containsKey("hx1002"));
		waitFor(() -> names(db, "uers").equals("hx1003"));
		assertEquals("hx1003", names(db, "new_friends_msgs"));
		assertTrue(DemoHelper.getInstance().getContactList().containsKey("hx1003"));
	}

	@Test
	public void friendStaysWhenTheConfirmIsCancelledOrTheServerRefuses() throws Exception {
		SQLiteDatabase db = localFriends();
		QunFriendDetailActivity detail = openDetail();
		option(detail, R.id.learning_screen_wz);
		// Cancelling closes the dialog without any request, which the null last request proves
		// after the looper has run.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(server.last("/school/comm/chatusers/removeFriendship/1002"));

		// A reply with code 0 is a refusal, and its desc is what the user would be shown.
		server.putReply("POST /school/comm/chatusers/removeFriendship/1002", "{\"r\":{\"code\":0,\"desc\":\"对方不是您的好友\"}}");
		detail.findViewById(R.id.learning_screen_wz).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
		waitForRequest("/school/comm/chatusers/removeFriendship/1002");
		// Gives the reply time to arrive and its handling to be posted, then runs it, so the
		// checks below see the refusal already handled rather than a reply still in flight.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(detail.isFinishing());
		assertFalse(EMClient.getInstance().calls.contains("deleteContact hx1002"));
		assertEquals("hx1002 hx1003", names(db, "uers"));
		assertEquals("hx1002 hx1003", names(db, "new_friends_msgs"));
	}

	@Test
	public void emptyRemarkIsNotSent() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddRemarkActivity.class);
		intent.putExtra("playerid", "1002");
		intent.putExtra("beizu_text", "王小红");
		AddRemarkActivity remark = Robolectric.buildActivity(AddRemarkActivity.class, intent).setup().get();
		EditText field = (EditText) remark.findViewById(R.id.edit_note);
		// Whitespace only counts as empty: a toast asks for a remark, nothing is sent and the
		// screen stays open.
		field.setText("  ");
		field.requestFocus();
		shadowOf(remark).setCurrentFocus(field);
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入备注", latestToast());
		assertNull(server.last("/school/comm/chatusers/setFriendName/1002"));
		assertFalse(remark.isFinishing());
	}

	@Test
	public void noticesListTheirKindTextAndTimeAndPageOn() throws Exception {
		MessageListNoticeFragment notices = new MessageListNoticeFragment();
		host(notices);
		CustomerListView list = (CustomerListView) notices.getView().findViewById(R.id.xListView2);
		waitForRows(list, 3);
		// The first notices page is 0/10 with queryType 0.
		assertEquals("0", server.last(NOTICES + "0/10").param("queryType"));
		String[] kinds = {"学习中心通知", "学院通知", "学生通知"};
		String[] alerts = {"本周五下午学习中心开放自习室", "学院组织青年教师教学比赛，欢迎报名", "学生证补办时间调整为每周三"};
		long[] dates = {1714719600000L, 1714633200000L, 1714546800000L};
		for (int i = 0; i < 3; i++) {
			View row = row(list, i);
			assertEquals(kinds[i], text(row, R.id.notice_name_text));
			assertEquals(alerts[i], text(row, R.id.notice_kstime_text));
			// The expected time uses the same pattern and default time zone as the row, so the
			// check holds in any zone.
			assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(new Date(dates[i])), text(row, R.id.notice_cjmember_text));
		}

		// With three rows shown, the next page starts at 3, so 3/13.
		server.putReply("GET " + NOTICES + "3/13", "{\"r\":{\"code\":1,\"desc\":\"成功\"},\"d\":[{\"id\":\"8504\",\"groupId\":\"\","
				+ "\"thumbnail\":\"\",\"newsId\":\"\",\"classId\":\"\",\"sceneId\":\"\",\"status\":\"0\",\"alert\":\"招生咨询日改到下周六\","
				+ "\"chargeGold\":\"0\",\"pushType\":\"4\",\"createDate\":\"1714460400000\",\"type\":\"2\"}]}");
		loadMore(list);
		waitForRows(list, 4);
		assertEquals("招生中心通知", text(row(list, 3), R.id.notice_name_text));

		// no more: the rows stay, the retry text shows
		loadMore(list);
		// Four rows make the next request 4/14; that page brings nothing, so the list keeps its
		// rows and shows the retry text.
		waitForRequest(NOTICES + "4/14");
		waitFor(() -> notices.getView().findViewById(R.id.restart_textView).getVisibility() == View.VISIBLE);
		assertEquals(4, rows(list));
	}

	@Test
	public void newFriendsListTheRequestsFromTheAddressBookAndReadsThem() throws Exception {
		// Only the seeded rows are needed here, so the handle is closed right away.
		localFriends().close();
		ContactListTXLFragment book = new ContactListTXLFragment();
		FragmentActivity host = host(book);
		book.getView().findViewById(R.id.top_reliative).performClick();
		Activity requests = follow(host, NewFriendsMsgActivity.class);
		ListView list = (ListView) requests.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		// Each request is shown as the sender's chat id, a full-width colon and the reason.
		assertEquals("hx1002：我是同事", list.getAdapter().getItem(0));
		// Opening the list marks the seeded requests as read.
		assertEquals(0, new InviteMessgeDao(requests).getUnreadMessagesCount());
	}
}
