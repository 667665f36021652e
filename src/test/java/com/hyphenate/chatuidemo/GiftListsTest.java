/*
 * Checks the gift-giving flow against the server inherited from AppTest. Each test starts signed
 * in, with a known balance written to the preferences. The test opens a gift screen through
 * Robolectric and clicks through choosing a gift, the count dialog and the confirm button. It then
 * waits for the server request or the toast, and compares the balance shown on screen with the one
 * stored in prefs. The helpers wait until the list or grid has rows before any click, since rows
 * arrive only after the server replies.
 */
package com.hyphenate.chatuidemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.obvato.manman.AppTest;
import cn.obvato.util.SharedPreferencesUtil;

import com.hyphenate.chatuidemo.ui.TaGiftList_Activity;
import com.hyphenate.chatuidemo.ui.ZSGiftList_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Recorded;

/**
 * Giving a gift from a player's received gifts (ChatContactsTest shows that list): choose it, the
 * count, the balance check, sent, the balance reduced.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftListsTest extends AppTest {

	SharedPreferencesUtil prefs;

	@Before
	public void chatServer() {
		// Runs before every test, so each screen opens with this session cookie already stored.
		// The returned preferences are the ones the screens read.
		prefs = signIn("JSESSIONID_M=5E1A;");
		// the balance as the riches page keeps it
		prefs.setGlodNum("490");
		// With 20 crystals and 5 diamonds stored, the ring case below has a known shortfall: a
		// cost of 10 against 5 held.
		prefs.setCrystalNum("20");
		prefs.setDiamondNum("5");
	}

	/** A friend's gifts, opened as the friend's detail opens them. */
	TaGiftList_Activity theirGifts() throws Exception {
		// The "playerid" extra names the receiver; 1002 is also the last path segment of every
		// give request checked below.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaGiftList_Activity.class);
		intent.putExtra("playerid", "1002");
		// setup() runs the lifecycle through resume, which is when the list asks the server for
		// rows.
		TaGiftList_Activity gifts = Robolectric.buildActivity(TaGiftList_Activity.class, intent).setup().get();
		final ListView list = (ListView) gifts.findViewById(R.id.xListView);
		// Blocks until three rows exist; clicking before the reply would find an empty adapter.
		waitForRows(list, 3);
		return gifts;
	}

	@Test
	public void giveAGift() throws Exception {
		TaGiftList_Activity theirs = theirGifts();
		// The right button on the friend's list starts the giving screen, and follow returns that
		// started activity.
		theirs.findViewById(R.id.rewardmylist_right_btn).performClick();
		final ZSGiftList_Activity give = follow(theirs, ZSGiftList_Activity.class);
		final GridView grid = (GridView) give.findViewById(R.id.xgridView);
		// The grid is ready only once all four gifts have loaded; positions 0, 2 and 3 are used
		// below.
		waitForRows(grid, 4);
		// A row built with a null convertView is a fresh view; texts joins its text fields with
		// "|".
		View flower = grid.getAdapter().getView(0, null, grid);
		assertEquals("鲜花|10|+1|", texts(flower));
		// The gold shown on screen comes from the value seeded in the @Before method.
		assertEquals("490", text(give, R.id.jinbi_lw_text));

		// no gift chosen yet
		give.findViewById(R.id.rewardmylist_right_btn).performClick();
		assertEquals("请先选择礼物", latestToast());

		// three flowers at 10 gold each
		flower.performClick();
		// Picking the flower and tapping give opens the count dialog, which becomes the latest
		// dialog.
		give.findViewById(R.id.rewardmylist_right_btn).performClick();
		Dialog count = ShadowDialog.getLatestDialog();
		count.findViewById(R.id.tianjia_image).performClick();
		count.findViewById(R.id.tianjia_image).performClick();
		// The count starts at 1, and each tap on the add image raises it by one: 1 + 2 = 3.
		assertEquals("3", ((EditText) count.findViewById(R.id.sendliwu_number_edit)).getText().toString());
		count.findViewById(R.id.giftzs_right).performClick();
		// The request path carries the gift id and then the player id, and the amount goes as a
		// parameter.
		waitForRequest("/school/social/comm/vr/giveAwayGift/g101/1002");
		assertEquals("3", server.last("/school/social/comm/vr/giveAwayGift/g101/1002").param("amount"));
		waitForToast("礼物已送出");
		// 490 gold minus 3 × 10 gives 460, both on screen and in the stored preferences.
		assertEquals("460", text(give, R.id.jinbi_lw_text));
		assertEquals("460", prefs.getGlodNum());

		// a ring costs 10 diamonds, 5 are left: the app's dialog, nothing sent
		grid.getAdapter().getView(2, null, grid).performClick();
		give.findViewById(R.id.rewardmylist_right_btn).performClick();
		// The confirm on the count dialog runs the balance check, so the dialog that follows is
		// the shortage dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.giftzs_right).performClick();
		Dialog shortage = ShadowDialog.getLatestDialog();
		assertTrue(shortage.isShowing());
		assertTrue(texts(shortage.getWindow().getDecorView()).contains("钻石不足，先努力赚取钻石吧"));
		// A null last request for the ring's path shows the check stopped the give before any
		// request was made.
		assertNull(server.last("/school/social/comm/vr/giveAwayGift/g103/1002"));
		assertEquals("5", prefs.getDiamondNum());
	}

	/** The gift screen for player 1002, its gifts listed. */
	ZSGiftList_Activity giveTo1002() throws Exception {
		// Opens the giving screen directly, without the friend's list in front of it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZSGiftList_Activity.class);
		intent.putExtra("playerid", "1002");
		ZSGiftList_Activity give = Robolectric.buildActivity(ZSGiftList_Activity.class, intent).setup().get();
		final GridView grid = (GridView) give.findViewById(R.id.xgridView);
		waitForRows(grid, 4);
		return give;
	}

	/** Chooses the gift at position, one of it, and gives. */
	static void giveOne(ZSGiftList_Activity give, int position) {
		// Gives with the count dialog's starting count, since no add taps are made.
		GridView grid = (GridView) give.findViewById(R.id.xgridView);
		grid.getAdapter().getView(position, null, grid).performClick();
		give.findViewById(R.id.rewardmylist_right_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.giftzs_right).performClick();
	}

	@Test
	public void refusedGiftAndUnknownBalance() throws Exception {
		// the server refuses: its reason shown, the balance kept
		server.putReply("POST /school/social/comm/vr/giveAwayGift/{giftId}/{playerId}",
				"{\"r\":{\"code\":0,\"desc\":\"今天送出的礼物已达上限\"}}");
		ZSGiftList_Activity give = giveTo1002();
		giveOne(give, 1);
		waitForToast("今天送出的礼物已达上限");
		// After a refusal both the shown and stored gold stay at the seeded 490.
		assertEquals("490", text(give, R.id.jinbi_lw_text));
		assertEquals("490", prefs.getGlodNum());

		// no crystals known here (the riches page not seen): the server decides, nothing deducted
		server.putReply("POST /school/social/comm/vr/giveAwayGift/{giftId}/{playerId}",
				"{\"r\":{\"code\":1,\"desc\":\"赠送成功\"}}");
		// An empty crystal value stands for an unknown balance, so no local check can block the
		// give.
		prefs.setCrystalNum("");
		ZSGiftList_Activity unknown = giveTo1002();
		giveOne(unknown, 3);
		// Position 3 in the grid is gift g104.
		waitForRequest("/school/social/comm/vr/giveAwayGift/g104/1002");
		waitForToast("礼物已送出");
		// With no known balance there is nothing to subtract, so the stored and shown values both
		// stay empty.
		assertEquals("", prefs.getCrystalNum());
		assertEquals("", text(unknown, R.id.shuijing_lw_text));
	}
}
