/*
 * Drives the reward-task screens under Robolectric: it signs in, opens the rewards tile, then taps
 * tabs, rows, dialogs and forms while checking both the rendered rows and the requests the
 * `server` field recorded. Most tests start from `openRewards`, which waits until the first tab
 * shows three rows so later steps can index rows 0 to 2 directly. Replies are changed with
 * `server.putReply` before the tap that triggers them, and requests are checked by path with
 * `last`, `count` and `waitForCount`. Screens the app starts are picked up with `follow`. Their
 * results are handed back with `receiveResult` to check that the caller reloads.
 */
package cn.obvato.manman.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.obvato.manman.AppTest;
import cn.obvato.manmanapp.R;
import cn.obvato.util.SharedPreferencesUtil;
import cn.obvato.wight.CustomizeBgDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import server.Recorded;

/**
 * The reward-task screens (Applications → rewards): the three task tabs, grabbing and praising,
 * the search, the four "my" lists, a task's detail page and publishing a task, against the
 * stand-in server's reward data.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardTest extends AppTest {

	static final String NEW = "/school/comm/rewardTasks/0/10/1";

	/**
	 * Signs in before opening the tile, because grabbing, publishing and the "my" lists send a
	 * signed-out user to LoginActivity instead (last test). Waiting for three rows means the first
	 * page has been drawn before any caller reads a row.
	 */
	RewardTaskMain_Activity openRewards() throws Exception {
		signIn("JSESSIONID_M=ABC123;access_token=token-1");
		RewardTaskMain_Activity main = (RewardTaskMain_Activity) openTile(R.string.reward_title, RewardTaskMain_Activity.class);
		waitForRows((ListView) main.findViewById(R.id.xListView), 3);
		return main;
	}

	@Test
	public void threeTabsListTheirTasksPageByPage() throws Exception {
		RewardTaskMain_Activity main = openRewards();
		final ListView list = (ListView) main.findViewById(R.id.xListView);
		// The first load sends an empty `searchCondition`. The search test checks for the same
		// empty value after returning from a search, which shows that the filter does not carry
		// back to the main list.
		assertEquals("", server.last(NEW).param("searchCondition"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.rewardmain_line1).getVisibility());
		View first = row(list, 0);
		assertEquals("小红", text(first, R.id.rewarditem_username));
		assertEquals("设计班级海报", text(first, R.id.rewarditem_title));
		assertEquals("2024-04-23", text(first, R.id.rewarditem_publishdate));
		assertEquals("x 20", text(first, R.id.rewarditem_gold_num));
		// This task's row hides the crystal slot, while gold and diamond show their counts with an
		// "x " prefix.
		assertEquals(View.GONE, first.findViewById(R.id.rewarditem_crystal).getVisibility());
		assertEquals("x 1", text(first, R.id.rewarditem_diamond_num));
		assertEquals(View.VISIBLE, first.findViewById(R.id.rewarditem_iwant_text).getVisibility());
		// For the third row the name shown is the `userinfo_normal_string` text followed by the
		// player id.
		assertEquals(main.getString(R.string.userinfo_normal_string) + "2003", text(row(list, 2), R.id.rewarditem_username));

		main.findViewById(R.id.rewardmain_ing).performClick();
		waitForRows(list, 1);
		assertNotNull(server.last("/school/comm/rewardTasks/0/10/2"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.rewardmain_line2).getVisibility());
		View taken = row(list, 0);
		// The taker line puts the "猎人：" prefix before the same id-based name form used on the new
		// tab.
		assertEquals("猎人：" + main.getString(R.string.userinfo_normal_string) + "2003", text(taken, R.id.rewarditem_recieveName));
		assertEquals("2024-04-21", text(taken, R.id.rewarditem_recieveDate));
		assertEquals(View.GONE, taken.findViewById(R.id.rewarditem_iwant_text).getVisibility());

		main.findViewById(R.id.rewardmain_been).performClick();
		waitForRows(list, 2);
		// On the done tab each row carries a stamp whose background tells success from failure:
		// row 0 succeeded, row 1 failed.
		assertEquals(R.drawable.reward_successful, background(row(list, 0).findViewById(R.id.rewarditem_success)));
		assertEquals(R.drawable.reward_failed, background(row(list, 1).findViewById(R.id.rewarditem_success)));
		assertEquals("x 3", text(row(list, 1), R.id.rewarditem_crystal_num));

		// the next page of the "done" tab is appended
		server.putReply("POST /school/comm/rewardTasks/2/12/3", "{\"r\":{\"code\":1,\"desc\":\"\"},\"d\":[{\"id\":\"420\","
				+ "\"name\":\"收集落叶标本\",\"remark\":\"\",\"status\":\"8\",\"publishDate\":\"2024-03-01 08:00:00\","
				+ "\"publishPlayerId\":\"2002\",\"publishNickName\":\"小红\",\"recievePlayerId\":\"2003\",\"recieveNickName\":\"\","
				+ "\"recieveDate\":\"2024-03-02 08:00:00\",\"commentCount\":\"0\",\"pariseCount\":\"0\",\"hasPraise\":\"0\","
				+ "\"rewardList\":[{\"amount\":\"6\",\"amountType\":\"1\"}]}]}");
		// `loadData` is called directly to ask for the next page. `later(600)` lets time pass
		// before the test waits for the appended row.
		main.loadData();
		later(600);
		// Three rows means the two done rows stay and the one task from the reply is appended
		// after them, not swapped in.
		waitForRows(list, 3);
		assertEquals("收集落叶标本", text(row(list, 2), R.id.rewarditem_title));
	}

	@Test
	public void grabAfterTheConfirmAndPraise() throws Exception {
		final RewardTaskMain_Activity main = openRewards();
		final ListView list = (ListView) main.findViewById(R.id.xListView);

		// one's own task cannot be grabbed
		row(list, 1).findViewById(R.id.rewarditem_iwant_btn).performClick();
		assertEquals(main.getString(R.string.reward_iwant_tips4), latestToast());
		assertFalse(ShadowDialog.getLatestDialog() instanceof CustomizeBgDialog);

		row(list, 0).findViewById(R.id.rewarditem_iwant_btn).performClick();
		// Nothing is sent on the tap itself. The grab request goes out only after `confirmCloses`
		// accepts the dialog.
		assertNull(server.last("/school/comm/rewardTask/401/rushRewardTask"));
		confirmCloses();
		waitForRequest("/school/comm/rewardTask/401/rushRewardTask");
		waitForToast(main.getString(R.string.reward_iwant_tips3));
		// A successful grab reloads the new tab, so the tab's request count reaches 2.
		waitForCount(NEW, 2);

		// praise 401 (3 → 4), take back the praise of 402 (1 → 0)
		waitForRows(list, 3);
		row(list, 0).findViewById(R.id.rewarditem_praise_btn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "4".equals(text(row(list, 0), R.id.rewarditem_praisenum));
			}
		});
		Recorded praise = server.last("/school/comm/comment");
		assertEquals("4", praise.param("sourceType"));
		assertEquals("401", praise.param("sourceId"));
		assertEquals("1", praise.param("type"));
		assertEquals(R.drawable.btn_like_s, background(row(list, 0).findViewById(R.id.rewarditem_praise_icon)));
		// Row 1 starts already praised, so the same button removes the praise through a separate
		// path that holds the task id and the source type 4.
		row(list, 1).findViewById(R.id.rewarditem_praise_btn).performClick();
		waitForRequest("/school/comm/comment/removeProjectTaskCommentPraise/402/4");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "0".equals(text(row(list, 1), R.id.rewarditem_praisenum));
			}
		});
	}

	@Test
	public void searchTheCurrentTabAndReturnToIt() throws Exception {
		RewardTaskMain_Activity main = openRewards();
		// The search screen is told which tab it came from through `getType`, here "1" for the new
		// tab.
		main.findViewById(R.id.rewardmain_title_btn1).performClick();
		Intent asked = shadowOf(main).peekNextStartedActivity();
		assertEquals("1", asked.getStringExtra("getType"));
		RewardTaskSearch_Activity search = follow(main, RewardTaskSearch_Activity.class);
		ListView found = (ListView) search.findViewById(R.id.rewardsearch_list);

		// With the box empty the button only shows the hint toast.
		search.findViewById(R.id.rewardsearch_btn).performClick();
		assertEquals(search.getString(R.string.reward_search_hint), latestToast());

		type(search, R.id.rewardsearch_edit, "海报");
		search.findViewById(R.id.rewardsearch_btn).performClick();
		waitForRows(found, 1);
		assertEquals("海报", server.last(NEW).param("searchCondition"));
		assertEquals("设计班级海报", text(row(found, 0), R.id.rewarditem_title));
		assertEquals(View.GONE, search.findViewById(R.id.rewardsearch_empty).getVisibility());
		row(found, 0).performClick();
		Intent detail = opened(search, RewardContent_Activity.class);
		assertEquals("401", detail.getStringExtra("id"));
		// A search result opens the detail with the task id and the tab type that the search was
		// started with.
		assertEquals("1", detail.getStringExtra("getType"));

		type(search, R.id.rewardsearch_edit, "足球");
		search.findViewById(R.id.rewardsearch_btn).performClick();
		waitForRows(found, 0);
		assertEquals(View.VISIBLE, search.findViewById(R.id.rewardsearch_empty).getVisibility());

		// back: the main page reloads the tab it was on
		search.findViewById(R.id.back_image_left).performClick();
		// Back finishes the search with result code 1. Handing that result to the main page makes
		// it reload its tab with an empty search condition.
		assertTrue(search.isFinishing());
		assertEquals(1, shadowOf(search).getResultCode());
		// The count is taken before the result is delivered, so the wait below needs exactly one
		// new request and does not depend on how many loads came earlier.
		int before = count(NEW);
		shadowOf(main).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		waitForCount(NEW, before + 1);
		assertEquals("", server.last(NEW).param("searchCondition"));
	}

	/** Opens "my" list number title (1 to 4) from the main page's "my" tab. */
	RewardMyList_Activity openMine(RewardTaskMain_Activity main, int title, String type) throws Exception {
		// `title` runs from 1 to 4 and maps to `ids[title - 1]`, so 1 opens `mytitle1`. A value
		// outside that range throws ArrayIndexOutOfBoundsException.
		int[] ids = {R.id.rewardmain_mytitle1, R.id.rewardmain_mytitle2, R.id.rewardmain_mytitle3, R.id.rewardmain_mytitle4};
		main.findViewById(ids[title - 1]).performClick();
		// Each "my" list is opened with its own `type` extra, and this type also becomes the last
		// segment of the list's request path.
		assertEquals(type, shadowOf(main).peekNextStartedActivity().getStringExtra("type"));
		RewardMyList_Activity mine = follow(main, RewardMyList_Activity.class);
		// The published list (title 1) holds two rows and the others one. For example, title 1
		// waits for 1 + 1 = 2 rows and title 3 waits for 1 row.
		waitForRows((ListView) mine.findViewById(R.id.xListView), 1 + (title == 1 ? 1 : 0));
		return mine;
	}

	/** Taps button on the first row, confirms, and checks the status sent, the prompt and the reload. */
	void changeStatus(RewardMyList_Activity mine, String type, int button, String id, String status, int prompt) throws Exception {
		// The status-change request goes to a path built from the task id, and the list reload
		// goes to the path ending in `type`.
		ListView list = (ListView) mine.findViewById(R.id.xListView);
		String listPath = "/school/comm/rewardTasks/0/10/" + type;
		int before = count(listPath);
		int sent = count("/school/comm/rewardTask/" + id + "/updateStatus");
		row(list, 0).findViewById(button).performClick();
		confirmCloses();
		waitForCount("/school/comm/rewardTask/" + id + "/updateStatus", sent + 1);
		// The new status travels as the `status` parameter. Each list maps its two buttons to its
		// own pair of values.
		assertEquals(status, server.last("/school/comm/rewardTask/" + id + "/updateStatus").param("status"));
		waitForToast(mine.getString(prompt));
		// After the prompt the list reloads itself, so the user sees the changed task without
		// leaving the screen.
		waitForCount(listPath, before + 1);
	}

	@Test
	public void myFourListsChangeTheStatusAfterEachConfirm() throws Exception {
		RewardTaskMain_Activity main = openRewards();
		// The "my" tab swaps the task list for the four list titles.
		main.findViewById(R.id.rewardmain_my).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.rewardmain_mytitle).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.rewardmain_rewardlistlayout).getVisibility());

		RewardMyList_Activity published = openMine(main, 1, "7");
		assertEquals(main.getString(R.string.reward_main_mytitle1), text(published, R.id.rewardmylist_title));
		ListView list = (ListView) published.findViewById(R.id.xListView);
		assertEquals(main.getString(R.string.common_cancel), text(row(list, 0), R.id.rewarditem_iwant_text));
		assertEquals("猎人：小红", text(row(list, 1), R.id.rewarditem_recieveName));
		// On the published list the first row's button reads "cancel", and confirming it sends
		// status 10 for task 402.
		changeStatus(published, "7", R.id.rewarditem_iwant_btn, "402", "10", R.string.reward_cancel_tips3);

		RewardMyList_Activity taken = openMine(main, 2, "4");
		assertEquals(main.getString(R.string.reward_main_mytitle2), text(taken, R.id.rewardmylist_title));
		View row = row((ListView) taken.findViewById(R.id.xListView), 0);
		assertEquals(main.getString(R.string.reward_myitem_btntext1), text(row, R.id.rewarditem_btntext1));
		assertEquals(main.getString(R.string.reward_myitem_btntext2), text(row, R.id.rewarditem_btntext2));
		// On the taken list the two buttons send 4 and then 5 for task 408, each with its own
		// prompt.
		changeStatus(taken, "4", R.id.rewarditem_mybtn1, "408", "4", R.string.reward_wancheng_tips3);
		changeStatus(taken, "4", R.id.rewarditem_mybtn2, "408", "5", R.string.reward_fangqi_tips3);

		RewardMyList_Activity review = openMine(main, 3, "5");
		assertEquals(main.getString(R.string.reward_main_mytitle3), text(review, R.id.rewardmylist_title));
		assertEquals(main.getString(R.string.reward_myitem_btntext3),
				text(row((ListView) review.findViewById(R.id.xListView), 0), R.id.rewarditem_btntext1));
		// On the third list the buttons send 6 and 7 for task 409.
		changeStatus(review, "5", R.id.rewarditem_mybtn1, "409", "6", R.string.reward_tongguo_tips3);
		changeStatus(review, "5", R.id.rewarditem_mybtn2, "409", "7", R.string.reward_butongguo_tips3);

		RewardMyList_Activity judge = openMine(main, 4, "6");
		assertEquals(main.getString(R.string.reward_main_mytitle4), text(judge, R.id.rewardmylist_title));
		assertEquals(main.getString(R.string.reward_myitem_btntext6),
				text(row((ListView) judge.findViewById(R.id.xListView), 0), R.id.rewarditem_btntext2));
		// On the fourth list the buttons send 8 and 9 for task 410.
		changeStatus(judge, "6", R.id.rewarditem_mybtn1, "410", "8", R.string.reward_chenggong_tips3);
		changeStatus(judge, "6", R.id.rewarditem_mybtn2, "410", "9", R.string.reward_shibai_tips3);
	}

	@Test
	public void taskDetailShowsTheTaskAndItsComments() throws Exception {
		RewardTaskMain_Activity main = openRewards();
		// Tapping a row opens the detail with the task id and `getType` 1, the same extras the
		// search result passes.
		row((ListView) main.findViewById(R.id.xListView), 0).performClick();
		Intent asked = shadowOf(main).peekNextStartedActivity();
		assertEquals("401", asked.getStringExtra("id"));
		assertEquals("1", asked.getStringExtra("getType"));
		RewardContent_Activity detail = follow(main, RewardContent_Activity.class);
		assertEquals("设计班级海报", text(detail, R.id.rewardcontent_title));
		assertEquals("小红", text(detail, R.id.rewardcontent_username));
		assertEquals("2024-04-23", text(detail, R.id.rewardcontent_date));
		assertEquals(detail.getString(R.string.reward_content_type2), text(detail, R.id.rewardcontent_type));
		assertEquals(detail.getString(R.string.reward_content_jzdate) + "2024年05月10日", text(detail, R.id.rewardcontent_jzdate));
		assertEquals("x 20", text(detail, R.id.rewardcontent_gold_num));
		assertEquals(View.GONE, detail.findViewById(R.id.rewardcontent_crystal).getVisibility());
		assertEquals("x 1", text(detail, R.id.rewardcontent_diamond_num));

		ListView comments = (ListView) detail.findViewById(R.id.xListView);
		waitForRows(comments, 2);
		// Comments are loaded from a path that holds the source type 4 and the task id 401.
		assertNotNull(server.last("/school/comm/comments/list/4/401/2/0/9"));
		assertEquals("A3 大小，彩色打印。", text(row(comments, 1), R.id.wish_comment_content));
		// Comment dates show only month and day.
		assertEquals("04-24", text(row(comments, 1), R.id.wish_comment_date));

		type(detail, R.id.rewardcontent_edit, "我来试试");
		detail.findViewById(R.id.rewardcontent_sendText).performClick();
		Recorded sent = waitForRequest("/school/comm/comment");
		assertEquals("我来试试", sent.param("content"));
		assertEquals("4", sent.param("sourceType"));
		assertEquals("401", sent.param("sourceId"));
		// A text comment is posted with `type` 2. A praise uses `type` 1.
		assertEquals("2", sent.param("type"));
		// After sending, the comments are asked for a second time, so the new comment appears.
		waitForCount("/school/comm/comments/list/4/401/2/0/9", 2);
		assertEquals(1, shadowOf(detail).getResultCode());
		// The input box is cleared once the comment is sent.
		assertEquals("", ((EditText) detail.findViewById(R.id.rewardcontent_edit)).getText().toString());
	}

	@Test
	public void publishATaskCheckingEachField() throws Exception {
		RewardTaskMain_Activity main = openRewards();
		main.findViewById(R.id.rewardmain_title_btn2).performClick();
		Intent asked = shadowOf(main).peekNextStartedActivity();
		final AddReward_Activity add = follow(main, AddReward_Activity.class);
		// The form's submit control is the `item_imageView` view.
		View submit = add.findViewById(R.id.item_imageView);

		// Each submit checks one field at a time, in this order: title, content, deadline
		// (`tps1`), category (`tps2`), then rewards (`tips1`). Each filled field moves the toast
		// on to the next missing one.
		submit.performClick();
		assertEquals(add.getString(R.string.reward_addedit_title), latestToast());
		type(add, R.id.reward_addedit_title, "收集班级图书");
		submit.performClick();
		assertEquals(add.getString(R.string.reward_addedit_content), latestToast());
		type(add, R.id.reward_addedit_content, "每人捐一本课外书放到图书角。");
		submit.performClick();
		assertEquals(add.getString(R.string.reward_addedit_tps1), latestToast());

		// the deadline from the date picker
		add.findViewById(R.id.reward_addedit_remark).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2024, 4, 6);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the main looper lets the dialog's date callback write the text before the
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2024年05月06日", text(add, R.id.reward_addedit_remarkDate));
		submit.performClick();
		assertEquals(add.getString(R.string.reward_addedit_tps2), latestToast());

		// the category from its own screen
		add.findViewById(R.id.reward_choosetype).performClick();
		Intent choose = shadowOf(add).peekNextStartedActivity();
		// The category screen receives the current category, "2", which is why `typeimg2` is the
		// visible tick at first.
		assertEquals("2", choose.getStringExtra("type"));
		RewardChooseType_Activity types = follow(add, RewardChooseType_Activity.class);
		assertEquals(View.VISIBLE, types.findViewById(R.id.reward_addtypeimg2).getVisibility());
		types.findViewById(R.id.reward_addtype3).performClick();
		// Choosing category 3 moves the tick away from category 2.
		assertEquals(View.INVISIBLE, types.findViewById(R.id.reward_addtypeimg2).getVisibility());
		types.findViewById(R.id.item_imageView).performClick();
		assertEquals(3, shadowOf(types).getResultCode());
		shadowOf(add).receiveResult(choose, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
		assertEquals("个人", text(add, R.id.reward_addedit_typetext));

		// the rewards: none yet, then more than the wallet holds, then within it
		submit.performClick();
		assertEquals(add.getString(R.string.reward_addreward_tips1), latestToast());
		// The wallet is read from `SharedPreferencesUtil`. Gold is set to 2 on purpose, below the
		// amount added next.
		SharedPreferencesUtil wallet = new SharedPreferencesUtil(add);
		wallet.setGlodNum("2");
		wallet.setCrystalNum("20");
		wallet.setDiamondNum("5");
		// Three taps set gold to 3. Two diamond taps and one minus set diamond to 1. The counters
		// are not capped by the wallet while typing.
		for (int i = 0; i < 3; i++) {
			add.findViewById(R.id.reward_addbtn_gold).performClick();
		}
		add.findViewById(R.id.reward_addbtn_diamon).performClick();
		add.findViewById(R.id.reward_addbtn_diamon).performClick();
		add.findViewById(R.id.reward_minusbtn_diamon).performClick();
		assertEquals("3", text(add, R.id.reward_addedit_goldnum));
		assertEquals("1", text(add, R.id.reward_addedit_diamondnum));
		submit.performClick();
		// With 3 gold against a wallet of 2 the form refuses with `tips2`. After the short sleep,
		// no publish request has been sent.
		assertEquals(add.getString(R.string.reward_addreward_tips2), latestToast());
		Thread.sleep(200);
		assertNull(server.last("/school/comm/rewardTask"));
		// Raising gold to 490 lets the 3 gold pass the wallet check.
		wallet.setGlodNum("490");
		// an unreadable answer: the failure is shown and the form stays
		server.putReply("POST /school/comm/rewardTask", "\"服务器繁忙\"");
		submit.performClick();
		waitForToast("请求失败，请稍后重试");
		assertFalse(add.isFinishing());
		server.putReply("POST /school/comm/rewardTask", "{\"r\":{\"code\":1,\"desc\":\"发布成功\"}}");
		submit.performClick();

		Recorded sent = waitForRequest("/school/comm/rewardTask");
		// The task is sent as a JSON body, not as form parameters.
		assertTrue(sent.contentType.contains("json"));
		JSONObject task = JSON.parseObject(sent.body);
		assertEquals("收集班级图书", task.getString("name"));
		assertEquals("每人捐一本课外书放到图书角。", task.getString("remark"));
		assertEquals("2024年05月06日", task.getString("require"));
		assertEquals(3, task.getIntValue("type"));
		assertEquals("10", task.getString("guaranteeGold"));
		JSONArray rewards = task.getJSONArray("rewardList");
		assertEquals(3, rewards.size());
		// Crystal starts at -1 so that the later check for 0 proves a crystal entry was sent with
		// amount 0, not left out. The loop maps `amountType` 1 to gold, 3 to crystal and 2 to
		// diamond.
		int gold = 0, crystal = -1, diamond = 0;
		for (int i = 0; i < rewards.size(); i++) {
			JSONObject r = rewards.getJSONObject(i);
			if ("1".equals(r.getString("amountType"))) {
				gold = r.getIntValue("amount");
			} else if ("3".equals(r.getString("amountType"))) {
				crystal = r.getIntValue("amount");
			} else if ("2".equals(r.getString("amountType"))) {
				diamond = r.getIntValue("amount");
			}
		}
		assertEquals(3, gold);
		assertEquals(0, crystal);
		assertEquals(1, diamond);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return add.isFinishing();
			}
		});
		// On success the form finishes and shows the `wish_addwishok` toast.
		assertEquals(add.getString(R.string.wish_addwishok), latestToast());

		// the main page reloads the new tasks
		int before = count(NEW);
		// The form's result, handed to the main page, makes it reload the new tab.
		shadowOf(main).receiveResult(asked, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		waitForCount(NEW, before + 1);
	}

	@Test
	public void signedOutGrabPublishAndMyListsGoToSignIn() throws Exception {
		// Built directly without `signIn`, so the session is signed out while the list still loads
		// its three rows.
		RewardTaskMain_Activity main = org.robolectric.Robolectric.buildActivity(RewardTaskMain_Activity.class).setup().get();
		ListView list = (ListView) main.findViewById(R.id.xListView);
		waitForRows(list, 3);
		row(list, 0).findViewById(R.id.rewarditem_iwant_btn).performClick();
		// `getNextStartedActivity` removes the intent it returns, so each check sees only the
		// start caused by its own tap.
		assertEquals(cn.obvato.manman.LoginActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.rewardmain_title_btn2).performClick();
		assertEquals(cn.obvato.manman.LoginActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.rewardmain_my).performClick();
		main.findViewById(R.id.rewardmain_mytitle3).performClick();
		assertEquals(cn.obvato.manman.LoginActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Being signed out also means the grab request is never sent.
		assertNull(server.last("/school/comm/rewardTask/401/rushRewardTask"));
	}

	@Test
	public void aRefusedGrabShowsTheServersTextAndAnEmptyNextPageKeepsTheRows() throws Exception {
		final RewardTaskMain_Activity main = openRewards();
		ListView list = (ListView) main.findViewById(R.id.xListView);
		// The reply is registered for the grab path with `{id}` in the id's place and refuses with
		// code 0. Its `desc` text is what the toast shows.
		server.putReply("POST /school/comm/rewardTask/{id}/rushRewardTask", "{\"r\":{\"code\":0,\"desc\":\"该悬赏已被领取\"}}");
		row(list, 0).findViewById(R.id.rewarditem_iwant_btn).performClick();
		confirmCloses();
		waitForToast("该悬赏已被领取");
		// A refused grab does not reload the new tab, so the count stays at the first load.
		assertEquals(1, count(NEW));

		main.loadData();
		later(600);
		// The next-page request goes to a path of its own, and the reply it gets adds no rows.
		waitForRequest("/school/comm/rewardTasks/3/13/1");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return main.findViewById(R.id.restart_textView).getVisibility() == View.VISIBLE;
			}
		});
		// The restart text appears, but the three rows stay and the full-screen `initView` cover
		// stays hidden.
		assertEquals(3, rows(list));
		assertEquals(View.GONE, main.findViewById(R.id.initView_layout).getVisibility());
	}

	@Test
	public void aCommentFromMyListAnswers100AndTheListReloads() throws Exception {
		RewardTaskMain_Activity main = openRewards();
		main.findViewById(R.id.rewardmain_my).performClick();
		RewardMyList_Activity taken = openMine(main, 2, "4");
		row((ListView) taken.findViewById(R.id.xListView), 0).performClick();
		Intent asked = shadowOf(taken).peekNextStartedActivity();
		// The taken list opens the detail with `getType` 4, its own list type.
		assertEquals("4", asked.getStringExtra("getType"));
		RewardContent_Activity detail = follow(taken, RewardContent_Activity.class);
		type(detail, R.id.rewardcontent_edit, "已完成，请查收");
		detail.findViewById(R.id.rewardcontent_sendText).performClick();
		waitForCount("/school/comm/comments/list/4/408/2/0/9", 2);
		// From a "my" list the detail sets result code 100 after a comment.
		assertEquals(100, shadowOf(detail).getResultCode());
		int before = count("/school/comm/rewardTasks/0/10/4");
		// Handing back 100 makes the taken list ask for its rows again.
		shadowOf(taken).receiveResult(asked, 100, shadowOf(detail).getResultIntent());
		waitForCount("/school/comm/rewardTasks/0/10/4", before + 1);
	}
}
