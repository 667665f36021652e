/*
 * Covers picking a gift's receiver in a group chat and in a reading circle, and drawing a gift
 * message row. The member lists come from the inherited server, waited for by the people helper. A
 * chosen row is returned as a result intent carrying the id and name. The receiver screens keep
 * the choice in static fields, so @Before clears them. The row test needs no server: it builds an
 * EaseChatRowGiftText straight from a message carrying a gift attribute.
 */
package com.hyphenate.easeui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvato.manman.AppTest;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.GiftGavePeopleActivity;
import com.hyphenate.easeui.ui.GiftGavePeopleDSQActivity;
import com.hyphenate.easeui.utils.Static;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowGiftText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Gifts in a chat: choosing who in the group (or reading circle) receives one, everyone but me,
 * the choice handed back; and the row of a gift message.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftsTest extends AppTest {

	@Before
	public void chatServer() {
		// The chat module reads its own server URL field, so it is pointed at the local server
		// before signing in.
		Static.CONFIG_SERVER_URL = server.url();
		signIn("JSESSIONID_M=5E1A;");
		// The selection fields are static and outlive a test; without this reset a choice made
		// earlier would already be set.
		GiftGavePeopleActivity.selectId = "";
		GiftGavePeopleActivity.selectName = "";
		GiftGavePeopleDSQActivity.selectId = "";
		GiftGavePeopleDSQActivity.selectName = "";
	}

	/** The screen for the group in the intent, once its members are listed. */
	<T extends Activity> T people(Class<T> screen, String groupId, final int rows) throws Exception {
		// The "groupId" extra picks the group or circle whose members are requested.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("groupId", groupId);
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.xListView);
		// Waits for the given row count, so the caller's first click lands on loaded data.
		waitForRows(list, rows);
		return activity;
	}

	@Test
	public void chooseWhoReceivesTheGift() throws Exception {
		GiftGavePeopleActivity people = people(GiftGavePeopleActivity.class, "cg3001", 3);
		// Members are fetched by POST, with the group id, an offset of 0 and a page size of 10 in
		// the path.
		assertEquals("POST", server.last("/school/comm/chatgroups/listChatGroupsMembers/cg3001/0/10").method);
		ListView list = (ListView) people.findViewById(R.id.xListView);
		// 张小明 (1001) is me
		assertEquals("L|李老师|\nW|王小红|\nZ|赵小刚|\n", rowTexts(list));

		adapter(list).getView(1, null, list).performClick();
		// A fresh view of row 1 shows the "已选" mark, so the choice lives in the adapter and not in
		// the clicked view.
		assertEquals("W|王小红|已选|\n", texts(adapter(list).getView(1, null, list)) + "\n");
		// The image button confirms. The screen sets result code 1011, puts selectName and
		// selectId in the result intent, and finishes.
		people.findViewById(R.id.item_imageView).performClick();
		assertEquals(1011, shadowOf(people).getResultCode());
		assertEquals("王小红", shadowOf(people).getResultIntent().getStringExtra("selectName"));
		assertEquals("1002", shadowOf(people).getResultIntent().getStringExtra("selectId"));
		assertTrue(people.isFinishing());

		// in a reading circle: its members, me left out
		GiftGavePeopleDSQActivity circle = people(GiftGavePeopleDSQActivity.class, "g8001", 2);
		// A reading circle uses a different endpoint, but with the same offset and page size.
		assertEquals("POST", server.last("/school/social/comm/reading/chatgroups/listReadingCircleMember/g8001/0/10").method);
		ListView members = (ListView) circle.findViewById(R.id.xListView);
		// Two rows remain once the signed-in user is dropped from the circle's members.
		assertEquals("C|陈静|\nZ|赵小刚|\n", rowTexts(members));
		adapter(members).getView(0, null, members).performClick();
		circle.findViewById(R.id.item_imageView).performClick();
		assertEquals(1011, shadowOf(circle).getResultCode());
		assertEquals("陈静", shadowOf(circle).getResultIntent().getStringExtra("selectName"));
		assertEquals("1005", shadowOf(circle).getResultIntent().getStringExtra("selectId"));
	}

	@Test
	public void giftMessageRow() {
		// A bare activity is enough as the row's context, since the row needs no chat screen.
		Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
		EMMessage message = EMMessage.createTxtSendMessage("[礼物]", "cg3001");
		// The gift attribute is JSON with content, giftName and imageId.
		message.setAttribute("gift", "{\"content\":\"送给王小红 \",\"giftName\":\"鲜花\",\"imageId\":\"gift/flower.png\"}");
		EaseChatRowGiftText row = new EaseChatRowGiftText(chat, message, 0, null);

		TextView content = (TextView) row.findViewById(R.id.tv_chatcontent);
		// The shown text is content followed by giftName, with the trailing space in content
		// acting as the separator.
		assertEquals("送给王小红 鲜花", content.getText().toString());
		Spanned text = (Spanned) content.getText();
		ForegroundColorSpan[] colour = text.getSpans(0, text.length(), ForegroundColorSpan.class);
		// A single colour span covers exactly the gift name, so the content part keeps the default
		// colour.
		assertEquals(1, colour.length);
		assertEquals("鲜花", text.subSequence(text.getSpanStart(colour[0]), text.getSpanEnd(colour[0])).toString());
		assertEquals(Color.parseColor("#ffb100"), colour[0].getForegroundColor());
		// being sent
		assertEquals(View.VISIBLE, row.findViewById(R.id.progress_bar).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.msg_status).getVisibility());
	}

	@Test
	public void nextPageCountsTheMemberLeftOut() throws Exception {
		GiftGavePeopleActivity people = people(GiftGavePeopleActivity.class, "cg3001", 3);
		// the first page held four members, me among them: the next page starts after all four
		people.loadData();
		// Advances the scheduler so the posted load can run and make its request.
		later(500);
		waitForRequest("/school/comm/chatgroups/listChatGroupsMembers/cg3001/4/14");
		ListView list = (ListView) people.findViewById(R.id.xListView);
		// The list still holds three rows after the second request.
		assertEquals(3, adapter(list).getCount());
	}
}
