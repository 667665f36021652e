/*
 * Exercises the wish feature under Robolectric. It covers a member's own wishes (quota header,
 * apply, delete, add), the wish pool (sorting, paging, praise, rewards, copying), the detail page
 * (comments, praise, reward, share) and a player's wish list opened from a person page. Most tests
 * sign in and open WishMain_Activity, through the applications tile or directly. They wait for the
 * default two own wishes and three pool wishes before acting. putReply swaps a path's reply before
 * the request that should see it. Activity results are fed back by hand to check which list
 * reloads, and the wish helper builds pool entries with a chosen id, owner and percent.
 */
package cn.obvato.manman.wish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.obvato.manman.AppTest;
import cn.obvato.manmanapp.R;
import cn.obvato.util.SharedPreferencesUtil;
import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.Callable;

import server.Recorded;

/**
 * The wish screens (Applications → wishes): my wishes, the wish pool, a wish's detail page and a
 * player's wish list, against the stand-in server's wish data.
 */
@RunWith(RobolectricTestRunner.class)
public class WishTest extends AppTest {

	/** Signed in as LoginActivity leaves it: the flag, the session cookie and the player's id. */
	public static SharedPreferencesUtil signIn() {
		// Delegates to the inherited overload with a fixed session cookie. The returned
		// preferences let a test read balances stored later.
		return signIn("JSESSIONID_M=ABC123;access_token=token-1");
	}

	/**
	 * Path of the own-wishes request. Its reply's count and quarterCounts decide the header text
	 * and whether adding a wish is allowed.
	 */
	static final String MY = "/school/comm/wish/myWishings";

	@Test
	public void myWishesShowCountAndProgressAddApplyAndDelete() throws Exception {
		signIn();
		// openTile reaches the wish screen from the applications tile named by this string
		// resource.
		final WishMain_Activity wish = (WishMain_Activity) openTile(R.string.application_xuyuan_title, WishMain_Activity.class);
		ListView mine = (ListView) wish.findViewById(R.id.wishmain_mywishlist);
		waitForRows(mine, 2);
		assertEquals(wish.getString(R.string.wishmain_tips2), text(wish, R.id.wish_mywish_titletips));
		View first = row(mine, 0);
		assertEquals("一套《少儿百科全书》", text(first, R.id.mywish_item_title));
		assertEquals("2024-04-20", text(first, R.id.mywish_item_date));
		assertEquals("价值268元", text(first, R.id.mywish_item_worth));
		// A wish at full progress shows its percent text, while the second row's progress is read
		// from its bar as the number 40.
		assertEquals("100%", text(first, R.id.wish_progress_text));
		View second = row(mine, 1);
		assertEquals(40, ((ProgressBar) second.findViewById(R.id.mywish_progressbar)).getProgress());

		// below 100%: no request, a prompt
		second.findViewById(R.id.wish_apply_btn).performClick();
		// The progress check happens on the client, so the toast appears at once and no request is
		// sent.
		assertEquals(wish.getString(R.string.wish_progress_tips), latestToast());
		// at 100%: asked after the confirm
		first.findViewById(R.id.wish_apply_btn).performClick();
		assertNull(server.last("/school/comm/wish/applyComeTrue/301"));
		confirmCloses();
		waitForRequest("/school/comm/wish/applyComeTrue/301");
		waitForToast(wish.getString(R.string.wish_apply_tips3));

		// delete after the confirm, then "my wishes" reloads
		second.findViewById(R.id.wish_delete_btn).performClick();
		// The delete, too, waits for the confirm, and its path holds the second wish's id.
		confirmCloses();
		waitForRequest("/school/comm/delWishing/302");
		waitForToast(wish.getString(R.string.wish_delete_tips3));
		waitForCount(MY, 2);

		// add a wish: the form opens without extras and its result reloads "my wishes"
		wish.findViewById(R.id.wish_title_btn2).performClick();
		// Add is started with no extras at all, which is how the form tells adding apart from
		// other uses.
		Intent asked = shadowOf(wish).peekNextStartedActivity();
		assertNull(asked.getExtras());
		AddWish_Activity add = follow(wish, AddWish_Activity.class);
		type(add, R.id.addwish_content_edit, "一盒水彩笔");
		type(add, R.id.addwish_worth_edit, "36");
		type(add, R.id.addwish_remark_edit, "美术课要用");
		type(add, R.id.addwish_website_edit, "https://shop.school-server.example/goods/9");
		add.findViewById(R.id.item_imageView).performClick();
		Recorded sent = waitForRequest("/school/comm/wish/gmWishing");
		assertEquals("一盒水彩笔", sent.param("content"));
		assertEquals("36", sent.param("goodsWorth"));
		assertEquals("美术课要用", sent.param("remark"));
		assertEquals("https://shop.school-server.example/goods/9", sent.param("goodsWebsite"));
		// The add form finishes right after its request with result code 1, not RESULT_OK. That
		// code, delivered back by hand, is what reloads the own list.
		assertTrue(add.isFinishing());
		assertEquals(1, shadowOf(add).getResultCode());
		shadowOf(wish).receiveResult(asked, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		waitForCount(MY, 3);

		// the quarter's wishes used up: adding is refused
		server.putReply("POST " + MY, "{\"r\":{\"code\":1,\"desc\":\"\",\"count\":\"3\",\"quarterCounts\":\"3\"},\"d\":[]}");
		// Clicking the own-wishes tab fetches again, which is how the new reply is picked up. With
		// count equal to quarterCounts, the header changes to tips4 and the add button toasts it
		// instead of opening the form.
		wish.findViewById(R.id.wish_liner_info1).performClick();
		waitForCount(MY, 4);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return wish.getString(R.string.wishmain_tips4).equals(text(wish, R.id.wish_mywish_titletips));
			}
		});
		wish.findViewById(R.id.wish_title_btn2).performClick();
		assertEquals(wish.getString(R.string.wishmain_tips4), latestToast());
		assertNull(shadowOf(wish).getNextStartedActivity());
	}

	/**
	 * First-page path of the pool; later pages and a player's wish list use the same path.
	 */
	static final String POOL = "/school/comm/wish/gmWishings/0/10";

	/** The wish screen switched to the pool, its first page shown. */
	WishMain_Activity openPool() throws Exception {
		signIn();
		WishMain_Activity wish = (WishMain_Activity) openTile(R.string.application_xuyuan_title, WishMain_Activity.class);
		// The own list loads on open, so it is awaited before switching tabs. The pool tab then
		// waits for three rows.
		waitForRows((ListView) wish.findViewById(R.id.wishmain_mywishlist), 2);
		wish.findViewById(R.id.wish_liner_info2).performClick();
		waitForRows((ListView) wish.findViewById(R.id.xListView), 3);
		return wish;
	}

	@Test
	public void poolPagesSortsPraisesRewardsAndCopiesAWish() throws Exception {
		SharedPreferencesUtil prefs = signIn();
		final WishMain_Activity wish = openPool();
		final ListView pool = (ListView) wish.findViewById(R.id.xListView);
		// The pool's first request is sorted by creation date, and the sort button is only visible
		// on the pool tab.
		assertEquals("CREATE_DATE", server.last(POOL).param("sort"));
		assertEquals(View.VISIBLE, wish.findViewById(R.id.wish_title_btn1).getVisibility());
		View first = row(pool, 0);
		assertEquals("一本《时间简史》", text(first, R.id.mywish_item_title));
		// The owner line here is the localized label followed by the player id.
		assertEquals(wish.getString(R.string.userinfo_normal_string) + "2003", text(first, R.id.wish_username));
		// A fulfilled wish shows its come-true label and its percent text is gone.
		assertEquals(View.VISIBLE, first.findViewById(R.id.wish_cometrue_text).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.wish_progress_text).getVisibility());

		// the other sort, from the filter panel (the current sort marked)
		wish.findViewById(R.id.wish_title_btn1).performClick();
		// The filter panel marks the current sort with the date marker. Choosing praise hides the
		// panel and fetches again with PRAISE_NUM.
		assertEquals(View.VISIBLE, wish.findViewById(R.id.wish_screen_date_red).getVisibility());
		wish.findViewById(R.id.wish_screen_praise).performClick();
		assertEquals(View.GONE, wish.findViewById(R.id.wish_screen_layout).getVisibility());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "一台天文望远镜".equals(text(row(pool, 0), R.id.mywish_item_title));
			}
		});
		assertEquals("PRAISE_NUM", server.last(POOL).param("sort"));

		// the next page is appended
		server.putReply("POST /school/comm/wish/gmWishings/3/13", "{\"r\":{\"code\":1,\"desc\":\"\",\"rewardGoldsCount1\":\"10\","
				+ "\"rewardGoldsCount2\":\"50\",\"rewardGoldsCount3\":\"100\"},\"d\":[{\"id\":\"320\",\"content\":\"一个篮球\","
				+ "\"goodsWorth\":\"120\",\"createDate\":\"2024-03-01 10:00:00\",\"isComeTrue\":\"1\",\"completePercent\":\"10\","
				+ "\"praiseNumber\":\"0\",\"commentNumber\":\"0\",\"hasPraise\":\"0\",\"gmPlayer\":{\"id\":\"2004\",\"name\":\"赵强\",\"nickName\":\"强强\"}}]}");
		// loadData is called directly to start paging. With three rows shown, the path moves from
		// 0 and 10 to 3 and 13, and the chosen sort is kept on it.
		wish.loadData();
		later(600);
		waitForRows(pool, 4);
		assertEquals("PRAISE_NUM", server.last("/school/comm/wish/gmWishings/3/13").param("sort"));
		assertEquals("强强", text(row(pool, 3), R.id.wish_username));

		// praise 311 (12 → 13), take back the praise of 312 (8 → 7)
		row(pool, 0).findViewById(R.id.wish_praise_btn).performClick();
		// A praise is a comment post with type "1", the same source type "7" every wish request
		// here uses, and the wish id as sourceId.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "13".equals(text(row(pool, 0), R.id.wish_item_praisenum));
			}
		});
		Recorded praise = server.last("/school/comm/comment");
		assertEquals("311", praise.param("sourceId"));
		assertEquals("7", praise.param("sourceType"));
		assertEquals("1", praise.param("type"));
		assertEquals(R.drawable.btn_like_s, background(row(pool, 0).findViewById(R.id.wish_praise_icon)));
		// Clicking an already praised wish removes the praise through its own path instead of
		// posting, and the icon falls back to the unpraised drawable.
		row(pool, 1).findViewById(R.id.wish_praise_btn).performClick();
		waitForRequest("/school/comm/comment/removeProjectTaskCommentPraise/312/7");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "7".equals(text(row(pool, 1), R.id.wish_item_praisenum));
			}
		});
		assertEquals(R.drawable.btn_like_s_defout, background(row(pool, 1).findViewById(R.id.wish_praise_icon)));

		// own wish: no reward, no "I want too"
		View own = row(pool, 2);
		// The own wish's reward button is refused on the client with the nosend toast.
		assertEquals(View.INVISIBLE, own.findViewById(R.id.wish_iwant_btn).getVisibility());
		own.findViewById(R.id.wish_reward_btn).performClick();
		assertEquals(wish.getString(R.string.wish_reward_nosend), latestToast());

		// reward 311's owner: three levels, the third chosen
		row(pool, 0).findViewById(R.id.wish_reward_btn).performClick();
		// The reward dialog shows the owner and the three gold levels from the pool reply's
		// rewardGoldsCount fields.
		Dialog levels = ShadowDialog.getLatestDialog();
		assertEquals("王小红", text(levels.getWindow().getDecorView(), R.id.wishreward_username));
		assertEquals("10", text(levels.getWindow().getDecorView(), R.id.wishreward_leveltext1));
		assertEquals("50", text(levels.getWindow().getDecorView(), R.id.wishreward_leveltext2));
		assertEquals("100", text(levels.getWindow().getDecorView(), R.id.wishreward_leveltext3));
		levels.findViewById(R.id.wishreward_level2).performClick();
		// Clicking level 2 and then level 3 leaves level 3 drawn as selected, and confirming sends
		// that level's gold as rewardGold.
		levels.findViewById(R.id.wishreward_level3).performClick();
		assertEquals(R.drawable.wishreward_frame_selected, background(levels.findViewById(R.id.wishreward_level3)));
		levels.findViewById(R.id.wishreward_right).performClick();
		waitForRequest("/school/comm/wish/reward/311");
		assertEquals("100", server.last("/school/comm/wish/reward/311").param("rewardGold"));
		// After the reward the player is fetched again. The balances read from the preferences
		// below come from that reply, and the success dialog shows the amount and the owner.
		waitForRequest("/school/comm/my/player");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog().findViewById(R.id.wishrewardok_rewardnum) != null;
			}
		});
		Dialog done = ShadowDialog.getLatestDialog();
		assertTrue(done.isShowing());
		assertEquals("100", text(done.getWindow().getDecorView(), R.id.wishrewardok_rewardnum));
		assertEquals("王小红", text(done.getWindow().getDecorView(), R.id.wishreward_username));
		assertEquals("490", prefs.getGlodNum());
		assertEquals("20", prefs.getCrystalNum());
		assertEquals("5", prefs.getDiamondNum());

		// "I want too": the same wish is made after the confirm
		row(pool, 0).findViewById(R.id.wish_iwant_btn).performClick();
		assertNull(server.last("/school/comm/wish/gmWishing"));
		confirmCloses();
		// The copy posts the original wish's content, worth, remark and website as a new wish of
		// the current player.
		Recorded copy = waitForRequest("/school/comm/wish/gmWishing");
		assertEquals("一台天文望远镜", copy.param("content"));
		assertEquals("899", copy.param("goodsWorth"));
		assertEquals("想看清月亮上的环形山", copy.param("remark"));
		assertEquals("https://shop.school-server.example/goods/311", copy.param("goodsWebsite"));
		waitForToast(wish.getString(R.string.wish_addwishok2));
	}

	@Test
	public void detailPagesCommentsPraisesRewardsAndShares() throws Exception {
		final WishMain_Activity wish = openPool();
		ListView pool = (ListView) wish.findViewById(R.id.xListView);
		// Row 1 of the date-sorted pool is wish 311. The Intent carries the owner, typeinfo "2"
		// for the pool, and the reward levels.
		row(pool, 1).performClick();
		Intent asked = shadowOf(wish).peekNextStartedActivity();
		assertEquals("311", asked.getStringExtra("id"));
		assertEquals("小红", asked.getStringExtra("wishusername"));
		assertEquals("2002", asked.getStringExtra("wishuserid"));
		assertEquals("2", asked.getStringExtra("typeinfo"));
		assertEquals("50", asked.getStringExtra("level2"));
		final WishContent_Activity detail = follow(wish, WishContent_Activity.class);
		assertEquals("一台天文望远镜", text(detail, R.id.wishcontent_title));
		assertEquals("2024-04-22", text(detail, R.id.wishcontent_date));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.wishcontent_rewardbtn).getVisibility());

		// comments, two pages
		final ListView comments = (ListView) detail.findViewById(R.id.xListView);
		waitForRows(comments, 2);
		assertNotNull(server.last("/school/comm/comments/list/7/311/2/0/9"));
		assertEquals("小红", text(row(comments, 0), R.id.wish_comment_username));
		assertEquals("04-23", text(row(comments, 0), R.id.wish_comment_date));
		assertEquals(detail.getString(R.string.userinfo_normal_string) + "2003", text(row(comments, 1), R.id.wish_comment_username));
		// The second comment page's path starts at 2, the number of rows already shown, and its
		// single comment is appended as row 2.
		server.putReply("GET /school/comm/comments/list/7/311/2/2/12", "{\"r\":{\"code\":1,\"desc\":\"\",\"count\":\"3\"},"
				+ "\"d\":[{\"content\":\"好想法\",\"curDate\":\"2024-04-20 07:00:00\",\"gmPlayer\":{\"id\":\"2004\",\"nickName\":\"强强\"}}]}");
		detail.loadData();
		later(600);
		waitForRows(comments, 3);
		assertEquals("好想法", text(row(comments, 2), R.id.wish_comment_content));

		// a comment: sent, the list reloaded, the pool told to reload
		EditText edit = (EditText) detail.findViewById(R.id.wishcontent_edit);
		edit.setText("一起加油！");
		// The send view appears once the edit holds text.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.wishcontent_sendText).getVisibility());
		detail.findViewById(R.id.wishcontent_sendText).performClick();
		Recorded sent = waitForRequest("/school/comm/comment");
		assertEquals("一起加油！", sent.param("content"));
		assertEquals("7", sent.param("sourceType"));
		assertEquals("311", sent.param("sourceId"));
		assertEquals("2", sent.param("type"));
		waitForToast(detail.getString(R.string.microclass_wkpl_title));
		// A sent comment reloads the first comment page and sets result code 3, which the pool
		// screen answers by reloading the pool.
		waitForCount("/school/comm/comments/list/7/311/2/0/9", 2);
		assertEquals(3, shadowOf(detail).getResultCode());
		// a comment is no praise
		assertEquals(R.drawable.btn_like, background(detail.findViewById(R.id.wishcontent_praise)));

		// praise, then take it back
		detail.findViewById(R.id.wishcontent_praise).performClick();
		// Praise on the detail page posts type "1" and, unlike a comment, does not reload the
		// comments; the list count stays at two.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return background(detail.findViewById(R.id.wishcontent_praise)) == R.drawable.btn_like_preeesd;
			}
		});
		assertEquals("1", server.last("/school/comm/comment").param("type"));
		assertEquals(2, count("/school/comm/comments/list/7/311/2/0/9"));
		detail.findViewById(R.id.wishcontent_praise).performClick();
		waitForRequest("/school/comm/comment/removeProjectTaskCommentPraise/311/7");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return background(detail.findViewById(R.id.wishcontent_praise)) == R.drawable.btn_like;
			}
		});

		// reward at the first level
		detail.findViewById(R.id.wishcontent_rewardbtn).performClick();
		// Confirming without choosing a level sends the first level's gold.
		ShadowDialog.getLatestDialog().findViewById(R.id.wishreward_right).performClick();
		waitForRequest("/school/comm/wish/reward/311");
		assertEquals("10", server.last("/school/comm/wish/reward/311").param("rewardGold"));
		waitForRequest("/school/comm/my/player");
		assertEquals("10", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.wishrewardok_rewardnum));

		// share: the sheet gets the wish; a completed share asks for the lottery chance
		detail.findViewById(R.id.wishcontent_share).performClick();
		// OnekeyShare.shown collects every sheet shown, so the last entry is this share, holding
		// the screen class, title and text.
		Map<String, Object> shared = OnekeyShare.shown.get(OnekeyShare.shown.size() - 1);
		assertEquals(WishContent_Activity.class.getName(), shared.get("screen"));
		assertEquals("一台天文望远镜", shared.get("title"));
		assertEquals("一台天文望远镜", shared.get("text"));
		// what the share sheet's completion callback posts
		detail.myHandler.sendEmptyMessage(0);
		// Posting message 0 runs the same code the share callback would: the lottery share
		// request, then the success toast.
		waitForRequest("/school/comm/activity/lottery/lotteryShare");
		waitForToast(detail.getString(R.string.share_success_title));
	}

	@Test
	public void aPlayersWishListFromThePersonPage() throws Exception {
		signIn();
		// The person page is built with the id, name and player id it expects. Its wish link
		// passes that player id on to the player's wish list.
		Intent person = new Intent(RuntimeEnvironment.getApplication(), cn.obvato.manman.learningcircle.ExportiPeopleActivity.class)
				.putExtra("id", "88").putExtra("name", "小红").putExtra("playerid", "2002");
		Activity page = Robolectric.buildActivity(cn.obvato.manman.learningcircle.ExportiPeopleActivity.class, person).setup().get();
		page.findViewById(R.id.xuyuan_circle_text).performClick();
		assertEquals("2002", shadowOf(page).peekNextStartedActivity().getStringExtra("playerid"));
		PlayerWishList_Activity list = follow(page, PlayerWishList_Activity.class);
		assertEquals(list.getString(R.string.wish_main_tatitle), text(list, R.id.wish_title_text));
		final ListView wishes = (ListView) list.findViewById(R.id.xListView);
		waitForRows(wishes, 2);
		// A player's list reuses the pool path, narrowed by playerId and sorted by creation date.
		Recorded asked = server.last(POOL);
		assertEquals("2002", asked.param("playerId"));
		assertEquals("CREATE_DATE", asked.param("sort"));
		assertEquals("一台天文望远镜", text(row(wishes, 0), R.id.mywish_item_title));
		assertEquals(View.VISIBLE, row(wishes, 1).findViewById(R.id.wish_cometrue_text).getVisibility());

		row(wishes, 0).findViewById(R.id.wish_praise_btn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "13".equals(text(row(wishes, 0), R.id.wish_item_praisenum));
			}
		});
		row(wishes, 0).findViewById(R.id.wish_iwant_btn).performClick();
		confirmCloses();
		waitForRequest("/school/comm/wish/gmWishing");
		assertEquals("一台天文望远镜", server.last("/school/comm/wish/gmWishing").param("content"));

		// A row click passes the wish id and the third reward level on to the detail page.
		row(wishes, 0).performClick();
		Intent detail = opened(list, WishContent_Activity.class);
		assertEquals("311", detail.getStringExtra("id"));
		assertEquals("100", detail.getStringExtra("level3"));
	}

	/**
	 * The opening of a success header without its closing brace, so a reply can append fields such
	 * as count and quarterCounts before closing it.
	 */
	static final String OK = "\"r\":{\"code\":1,\"desc\":\"\"";

	/**
	 * Builds one pool entry in reply form. Only the id, the owner's player id and the percent
	 * vary; the content is a fixed word followed by the id, and every other field is fixed.
	 */
	static String wish(String id, String owner, String percent) {
		return "{\"id\":\"" + id + "\",\"content\":\"心愿" + id + "\",\"goodsWorth\":\"10\",\"remark\":\"\",\"goodsWebsite\":\"\","
				+ "\"createDate\":\"2024-04-01 08:00:00\",\"isComeTrue\":\"1\",\"completePercent\":\"" + percent + "\","
				+ "\"praiseNumber\":\"0\",\"commentNumber\":\"0\",\"hasPraise\":\"0\",\"gmPlayer\":{\"id\":\"" + owner + "\",\"nickName\":\"\"}}";
	}

	/**
	 * Builds WishMain_Activity directly, skipping the tile, right after signing in. Replies put
	 * before this call are what its first loads see.
	 */
	WishMain_Activity openWishes() {
		signIn();
		return Robolectric.buildActivity(WishMain_Activity.class).setup().get();
	}

	@Test
	public void myWishesHeaderFollowsCountQuotaAndProgress() throws Exception {
		// Zero wishes out of a quota of three gives the tips6 header, and the add button still
		// opens the form.
		server.putReply("POST " + MY, "{" + OK + ",\"count\":\"0\",\"quarterCounts\":\"3\"},\"d\":[]}");
		final WishMain_Activity wish = openWishes();
		waitForCount(MY, 1);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return wish.getString(R.string.wishmain_tips6).equals(text(wish, R.id.wish_mywish_titletips));
			}
		});
		wish.findViewById(R.id.wish_title_btn2).performClick();
		opened(wish, AddWish_Activity.class);

		// a progress other than "1" cheers on
		server.putReply("POST " + MY, "{" + OK + ",\"count\":\"1\",\"quarterCounts\":\"3\",\"progress\":\"2\"},\"d\":[" + wish("330", "1001", "70") + "]}");
		// A progress of "2" with one wish gives the tips3 header, and adding still starts an
		// activity.
		wish.findViewById(R.id.wish_liner_info1).performClick();
		waitForRows((ListView) wish.findViewById(R.id.wishmain_mywishlist), 1);
		assertEquals(wish.getString(R.string.wishmain_tips3), text(wish, R.id.wish_mywish_titletips));
		wish.findViewById(R.id.wish_title_btn2).performClick();
		assertNotNull(shadowOf(wish).getNextStartedActivity());
	}

	@Test
	public void addWishPromptsForEmptyFieldsAndStaysOnARefusal() throws Exception {
		signIn();
		AddWish_Activity add = Robolectric.buildActivity(AddWish_Activity.class).setup().get();
		View submit = add.findViewById(R.id.item_imageView);
		// Content made only of spaces counts as empty and is refused.
		type(add, R.id.addwish_content_edit, "  ");
		submit.performClick();
		assertEquals(add.getString(R.string.wish_add_content_tips), latestToast());
		type(add, R.id.addwish_content_edit, "一本字典");
		submit.performClick();
		// Worth is checked only after content is accepted.
		assertEquals(add.getString(R.string.wish_add_worth_tips), latestToast());
		// The pause gives a stray request time to arrive before asserting that none was made.
		Thread.sleep(200);
		assertNull(server.last("/school/comm/wish/gmWishing"));

		// A reply with code 0 shows its desc as a toast and leaves the form open.
		server.putReply("POST /school/comm/wish/gmWishing", "{\"r\":{\"code\":0,\"desc\":\"本季度的许愿次数已用完\"}}");
		type(add, R.id.addwish_worth_edit, "30");
		submit.performClick();
		waitForToast("本季度的许愿次数已用完");
		assertFalse(add.isFinishing());
	}

	@Test
	public void iWantTooStopsAtThreeWishesAndAnEmptyNextPageKeepsTheRows() throws Exception {
		server.putReply("POST " + MY, "{" + OK + ",\"count\":\"3\",\"quarterCounts\":\"5\",\"progress\":\"1\"},\"d\":["
				+ wish("331", "1001", "10") + "," + wish("332", "1001", "20") + "," + wish("333", "1001", "30") + "]}");
		final WishMain_Activity wish = openWishes();
		waitForRows((ListView) wish.findViewById(R.id.wishmain_mywishlist), 3);
		wish.findViewById(R.id.wish_liner_info2).performClick();
		ListView pool = (ListView) wish.findViewById(R.id.xListView);
		waitForRows(pool, 3);
		row(pool, 1).findViewById(R.id.wish_iwant_btn).performClick();
		confirmCloses();
		assertEquals(wish.getString(R.string.wishmain_tips4), latestToast());
		Thread.sleep(200);
		assertNull(server.last("/school/comm/wish/gmWishing"));

		// The default reply for the second pool page is empty: restart_textView2 becomes visible
		// and the three rows stay.
		wish.loadData();
		later(600);
		waitForRequest("/school/comm/wish/gmWishings/3/13");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return wish.findViewById(R.id.restart_textView2).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(3, rows(pool));
	}

	@Test
	public void detailAnswersWhichListToReload() throws Exception {
		final WishMain_Activity wish = openWishes();
		ListView mine = (ListView) wish.findViewById(R.id.wishmain_mywishlist);
		waitForRows(mine, 2);
		row(mine, 0).performClick();
		Intent asked = shadowOf(wish).peekNextStartedActivity();
		// Own-list rows open the detail with typeinfo "1", and pool rows with "2". The answer code
		// the detail sets follows from it.
		assertEquals("1", asked.getStringExtra("typeinfo"));
		final WishContent_Activity detail = follow(wish, WishContent_Activity.class);
		// one's own wish is not rewarded
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.wishcontent_rewardbtn).getVisibility());
		detail.findViewById(R.id.wishcontent_praise).performClick();
		waitForRequest("/school/comm/comment");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Praising a wish opened from the own list sets result code 2. Fed back, that code
				// reloads the own list.
				return shadowOf(detail).getResultCode() == 2;
			}
		});
		shadowOf(wish).receiveResult(asked, 2, shadowOf(detail).getResultIntent());
		waitForCount(MY, 2);

		// from the pool the answer is 3: the pool reloads
		wish.findViewById(R.id.wish_liner_info2).performClick();
		waitForRows((ListView) wish.findViewById(R.id.xListView), 3);
		// The pool count is taken just before the result is delivered, so the reload it triggers
		// is counted relative to it.
		int before = count(POOL);
		shadowOf(wish).receiveResult(asked, 3, new Intent());
		waitForCount(POOL, before + 1);
	}
}
