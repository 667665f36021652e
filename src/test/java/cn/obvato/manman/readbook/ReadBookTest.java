/*
 * Exercises the reading-circle screens under Robolectric against the recording server from
 * AppTest: the circle list reached from the home page, a circle's detail, its plan list, and a
 * plan's circle of reviews. Most tests build one screen directly, with the extras that the
 * previous screen puts, and those extras are checked in the test of that earlier hop. Because
 * loading runs off the main thread, each test then waits for rows or requests. Default replies are
 * replaced per test with server.putReply, keyed by method and path, sometimes with %s
 * placeholders. The signIn helper stores the session and the user names that the screens read;
 * tests that skip it check that each action opens LoginActivity instead of sending a request.
 */
package cn.obvato.manman.readbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.example.imagedemo.ImagePagerActivity;
import cn.obvato.manman.AppTest;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.MainActivity;
import cn.obvato.manman.MainPage_Activity;
import cn.obvato.manman.learningcircle.PostedAction_Activity;
import cn.obvato.manmanapp.R;
import cn.obvato.util.SharedPreferencesUtil;
import cn.obvato.wight.CustomerListView;
import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.Callable;

import server.SchoolServer;

/**
 * Reading circles: the list from the home page, a circle's detail (enrol, favourite, share), its
 * plans and their group chats, and a joined plan's circle of reviews.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadBookTest extends AppTest {

	/**
	 * The two %s stand for the start and end of a page, so page(0, 10) is the first page and
	 * page(3, 13) is the page after three rows.
	 */
	static final String LIST = "/school/social/comm/reading/readingCircle/%s/%s";
	static final String DETAIL = "/school/social/comm/reading/circleDetail/7001";

	/** Signed in as LoginActivity leaves it. */
	static SharedPreferencesUtil signIn() {
		// Signs in with only a session cookie and then sets the names on the returned preferences;
		// the nickname is what the screens show for likes and comments made by this user.
		SharedPreferencesUtil prefs = signIn("JSESSIONID_M=5E1A;");
		prefs.setUsername("张小明");
		prefs.setNickname("小明");
		return prefs;
	}

	static String page(int start, int end) {
		// For example, page(3, 13) gives the list path ending in /3/13.
		return String.format(LIST, start, end);
	}

	@Test
	public void homeOpensTheCircleListWhichPagesSortsAndOpensACircle() throws Exception {
		// The reply for the page after the first three rows holds one more circle, so loading the
		// next page grows the list from three rows to four.
		server.putReply("GET " + page(3, 13), "{\"r\":{\"code\":1,\"desc\":\"\"},\"d\":[{\"id\":\"7004\","
				+ "\"title\":\"《关键对话》读书会\",\"content\":\"每周一次线上讨论。\",\"thumbnail\":\"\","
				+ "\"endDate\":\"2024-07-10 23:59:59\",\"enrollCount\":\"21\"}]}");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final MainPage_Activity home = follow(main, MainPage_Activity.class);
		final ListView homeList = (ListView) home.findViewById(R.id.mainpage_listview);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for more rows than the headers plus two, because the row at that position
				// is the one that is clicked.
				return homeList.getAdapter() != null && homeList.getAdapter().getCount() > homeList.getHeaderViewsCount() + 2;
			}
		});
		row(homeList, homeList.getHeaderViewsCount() + 2).findViewById(R.id.projectlinering_more_image).performClick();
		ReadBookList_Activity circles = follow(home, ReadBookList_Activity.class);
		CustomerListView list = (CustomerListView) circles.findViewById(R.id.xListView);
		waitForRows(list, 3);
		assertEquals("读书会", text(circles, R.id.book_title_text));
		// The first page is requested with orderBy 1, the date order that the sort panel marks at
		// first.
		assertEquals("1", server.last(page(0, 10)).param("orderBy"));
		View first = row(list, 0);
		assertEquals("《非暴力沟通》共读计划", text(first, R.id.book_item_title));
		assertEquals("每天共读一章，分享你的沟通故事。", text(first, R.id.book_item_desc));
		assertEquals("报名截止：2024-06-30", text(first, R.id.readbook_item_date));

		// the next page is appended after the rows shown
		list.getCallback().loadData();
		// The half-second wait lets the list's delayed load callback run before the test waits for
		// the fourth row.
		later(500);
		waitForRows(list, 4);
		assertEquals("《关键对话》读书会", text(row(list, 3), R.id.book_item_title));

		// sorting: the panel marks the date order, praise order asks again from the first page
		circles.findViewById(R.id.book_title_btn2).performClick();
		assertEquals(View.VISIBLE, circles.findViewById(R.id.wish_screen_layout).getVisibility());
		assertEquals(View.VISIBLE, circles.findViewById(R.id.wish_screen_date_red).getVisibility());
		// Earlier requests are cleared, so the first-page request found below comes from the new
		// sort and not from the first load.
		server.clearRequests();
		circles.findViewById(R.id.wish_screen_praise).performClick();
		assertEquals(View.GONE, circles.findViewById(R.id.wish_screen_layout).getVisibility());
		waitForRequest(page(0, 10));
		// Praise order is sent as orderBy 2.
		assertEquals("2", server.last(page(0, 10)).param("orderBy"));
		// Back at three rows: the re-sorted first page replaces the appended rows instead of
		// adding to them.
		waitForRows(list, 3);
		circles.findViewById(R.id.book_title_btn2).performClick();
		assertEquals(View.VISIBLE, circles.findViewById(R.id.wish_screen_praise_red).getVisibility());
		assertEquals(View.INVISIBLE, circles.findViewById(R.id.wish_screen_date_red).getVisibility());

		row(list, 0).performClick();
		// opened returns the started intent; the circle id it carries is that of the first row.
		Intent open = opened(circles, ReadBookDetail_Activity.class);
		assertEquals("7001", open.getStringExtra("readbookId"));
	}

	ReadBookDetail_Activity openDetail() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadBookDetail_Activity.class)
				.putExtra("readbookId", "7001");
		// Built with the same readbookId extra that the list puts when a row is clicked.
		final ReadBookDetail_Activity detail = Robolectric.buildActivity(ReadBookDetail_Activity.class, intent).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// readBookDetailBean is set once the detail reply is parsed, so waiting for it
				// means the views are filled.
				return detail.readBookDetailBean != null;
			}
		});
		return detail;
	}

	@Test
	public void detailShowsThePlanDatesAndEnrolsAfterTheConfirm() throws Exception {
		signIn();
		ReadBookDetail_Activity detail = openDetail();
		// The window's decor view is searched, so that views outside the content layout are found
		// as well.
		View screen = detail.getWindow().getDecorView();
		assertEquals("《非暴力沟通》共读计划", text(screen, R.id.readbook_detail_title));
		assertEquals("已报名：36人", text(screen, R.id.readbook_detail_bm_num));
		assertEquals("2024-05-01 00:00 ~ 2024-06-30 23:59", text(screen, R.id.readbook_detail_bm_enddate));
		assertTrue(text(screen, R.id.readbook_detail_content).startsWith("马歇尔·卢森堡的经典之作"));
		ListView plans = (ListView) detail.findViewById(R.id.readbook_detail_planlist);
		assertEquals(2, plans.getAdapter().getCount());
		// A plan row joins the plan name and its date range with a colon.
		assertEquals("第一周：观察与感受：2024-05-01至2024-05-07", text(row(plans, 0), R.id.readbook_detail_itemtext));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.readbook_detail_bottom).getVisibility());

		// enrolling asks first; only the confirm sends it
		detail.findViewById(R.id.readbook_detail_bm_btn).performClick();
		// The first click only shows a dialog, so no enrol request exists yet.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		assertEquals("确定报名参加这个读书会吗？", text(confirm.getWindow().getDecorView(), R.id.message));
		assertNull(server.last("/school/social/comm/reading/enroll/7001"));
		// In this dialog the button with id negativeButton is the one that sends the enrolment.
		confirm.findViewById(R.id.negativeButton).performClick();
		waitForToast("报名成功");
		assertEquals("POST", server.last("/school/social/comm/reading/enroll/7001").method);
		// The count rises from 36 to 37 and the enrol button is hidden after success.
		assertEquals("已报名：37人", text(screen, R.id.readbook_detail_bm_num));
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.readbook_detail_bm_btn).getVisibility());

		// the plans page learns that the user is now enrolled
		detail.findViewById(R.id.readbook_detail_planbtn).performClick();
		Intent plansIntent = opened(detail, ReadBookPlanList_Activity.class);
		assertEquals("7001", plansIntent.getStringExtra("readbookId"));
		// enrollStatus becomes 1 after enrolling, while dateStatus 0 is passed on from the detail
		// reply.
		assertEquals("1", plansIntent.getStringExtra("enrollStatus"));
		assertEquals("0", plansIntent.getStringExtra("dateStatus"));
	}

	@Test
	public void enrolWantsASignedInUserAndAnOpenCircle() throws Exception {
		// not signed in: the login screen, no request
		ReadBookDetail_Activity detail = openDetail();
		detail.findViewById(R.id.readbook_detail_bm_btn).performClick();
		// Without a session, the enrol button opens LoginActivity.
		opened(detail, LoginActivity.class);

		// started (dateStatus 1): the button stays but only tells why
		signIn();
		// Takes the detail reply last served and changes only dateStatus from 0 to 1, then
		// installs it for the next openDetail.
		server.putReply("GET " + DETAIL, server.last(DETAIL).response.replace("\"dateStatus\":\"0\"", "\"dateStatus\":\"1\""));
		detail = openDetail();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.readbook_detail_bm_btn).getVisibility());
		detail.findViewById(R.id.readbook_detail_bm_btn).performClick();
		assertEquals(detail.getString(R.string.readbook_bm_tips), latestToast());
		assertNull(server.last("/school/social/comm/reading/enroll/7001"));

		// ended (dateStatus 2): a text instead of the button
		server.putReply("GET " + DETAIL, server.last(DETAIL).response.replace("\"dateStatus\":\"1\"", "\"dateStatus\":\"2\""));
		detail = openDetail();
		// For an ended circle the button is removed and a text is shown in its place.
		assertEquals(View.GONE, detail.findViewById(R.id.readbook_detail_bm_btn).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.readbook_detail_bm_btntext).getVisibility());
	}

	@Test
	public void detailFavouritesAndUnfavourites() throws Exception {
		signIn();
		ReadBookDetail_Activity detail = openDetail();
		ImageView favourite = (ImageView) detail.findViewById(R.id.readbook_detail_btn1);
		// icon compares the image's drawable resource id, which switches between the two favourite
		// drawables.
		assertEquals(R.drawable.btn_favorite, icon(favourite));
		favourite.performClick();
		waitForToast("收藏成功");
		// The add request is a POST whose path carries the circle id 7001.
		assertEquals("POST", server.last("/school/social/comm/glearningCircle/addPraiseOrCollect/7001/6/4").method);
		assertEquals(R.drawable.btn_favorite_alr, icon(favourite));
		favourite.performClick();
		waitForToast("已取消收藏");
		// the favourite just made is the one removed
		assertNotNull(server.last("/school/social/comm/glearningCircle/delPraiseOrCollect/7001/6/4/c7001"));
		assertEquals(R.drawable.btn_favorite, icon(favourite));
	}

	/** Shares through the share sheet; once it reports completion the app asks for a lottery chance. */
	@Test
	public void detailSharesAndEarnsALotteryChance() throws Exception {
		signIn();
		ReadBookDetail_Activity detail = openDetail();
		// OnekeyShare.shown keeps its entries across tests, so this test reads from its size
		// before the click onward.
		int before = OnekeyShare.shown.size();
		detail.findViewById(R.id.readbook_detail_btn2).performClick();
		assertEquals(before + 1, OnekeyShare.shown.size());
		Map<String, Object> shared = OnekeyShare.shown.get(before);
		// The share map records the screen class, url, title, text and comment; here title and
		// text are both the circle title and comment starts with the content.
		assertEquals(ReadBookDetail_Activity.class.getName(), shared.get("screen"));
		assertEquals("https://www.share-app.example/website/download", shared.get("url"));
		// the circle's title and content, as the detail shows them
		assertEquals("《非暴力沟通》共读计划", shared.get("title"));
		assertEquals("《非暴力沟通》共读计划", shared.get("text"));
		assertTrue(((String) shared.get("comment")).startsWith("马歇尔·卢森堡的经典之作"));
		// Idling runs anything already posted to the main looper, so a completion report would
		// have shown its toast by now.
		shadowOf(Looper.getMainLooper()).idle();
		if (!detail.getString(R.string.share_success_title).equals(latestToast())) {
			// the share stand-in does not report completion (yet): the platform's answer, as the
			// callback passes it on
			detail.myHandler.sendEmptyMessage(0);
		}
		// A finished share triggers a POST for a lottery chance, and the success toast is then
		// shown.
		waitForRequest("/school/comm/activity/lottery/lotteryShare");
		assertEquals("POST", server.last("/school/comm/activity/lottery/lotteryShare").method);
		assertEquals(detail.getString(R.string.share_success_title), latestToast());
	}

	/**
	 * The two %s stand for the page start and end, as in LIST.
	 */
	static final String PLANS = "/school/social/comm/reading/readingCirclePlan/7001/%s/%s";
	/** The app asks for reading//chatgroups; its HTTP client sends the path with one slash. */
	static final String JOIN = "/school/social/comm/reading/chatgroups/addReadingCircleMember/";

	/** The plans page as the detail opens it (its test shows these extras). */
	ReadBookPlanList_Activity openPlans(String enrollStatus) throws Exception {
		// dateStatus is fixed at 0 and only enrollStatus varies between the tests.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadBookPlanList_Activity.class)
				.putExtra("readbookId", "7001").putExtra("enrollStatus", enrollStatus).putExtra("dateStatus", "0");
		ReadBookPlanList_Activity plans = Robolectric.buildActivity(ReadBookPlanList_Activity.class, intent).setup().get();
		// Waits for the two plans of the default first page.
		waitForRows((ListView) plans.findViewById(R.id.xListView), 2);
		return plans;
	}

	@Test
	public void plansPageAndAJoinedPlanOpensItsCircle() throws Exception {
		signIn();
		// The page after two rows holds one ended plan, with dataStatus 2, and its own group.
		server.putReply("GET " + String.format(PLANS, 2, 12), "{\"r\":{\"code\":1,\"desc\":\"\"},\"d\":[{\"id\":\"8000\","
				+ "\"name\":\"导读：作者与成书\",\"planDate\":\"2024-04-28\",\"groupId\":\"g8000\","
				+ "\"joinHuanxinGroupStatus\":\"0\",\"dataStatus\":\"2\"}]}");
		ReadBookPlanList_Activity plans = openPlans("1");
		CustomerListView list = (CustomerListView) plans.findViewById(R.id.xListView);
		assertEquals("读书计划", text(plans, R.id.item2));
		// The first page is requested as 0 to 10.
		assertNotNull(server.last(String.format(PLANS, 0, 10)));
		View first = row(list, 0);
		assertEquals("第一周：观察与感受", text(first, R.id.readbook_plan_name));
		assertEquals("2024-05-01至2024-05-07", text(first, R.id.readbook_plan_date));
		// A plan that is not joined shows its join button.
		assertEquals(View.VISIBLE, first.findViewById(R.id.readbook_plan_joinbtn).getVisibility());

		list.getCallback().loadData();
		later(500);
		waitForRows(list, 3);
		View ended = row(list, 2);
		// An ended plan shows no join button, and its status text says it has ended.
		assertEquals(View.GONE, ended.findViewById(R.id.readbook_plan_joinbtn).getVisibility());
		assertEquals("已结束", text(ended, R.id.readbook_plan_status));

		// a plan not joined yet opens nothing; joining its group chat makes it open the circle
		first.performClick();
		assertNull(shadowOf(plans).getNextStartedActivity());
		first.findViewById(R.id.readbook_plan_joinbtn).performClick();
		waitForToast("加入成功");
		// The join path ends with the first plan's group id, g8001, sent as a POST.
		assertEquals("POST", server.last(JOIN + "g8001").method);
		// A fresh row view is built from the updated item; the earlier view was made before the
		// join.
		first = row(list, 0);
		assertEquals(View.INVISIBLE, first.findViewById(R.id.readbook_plan_joinbtn).getVisibility());
		first.performClick();
		Intent circle = opened(plans, ReadBookCircle_Activity.class);
		assertEquals("第一周：观察与感受", circle.getStringExtra("title"));
		assertEquals("7001", circle.getStringExtra("readbookId"));
		// The planId extra is the clicked plan's id, along with its title and the circle id.
		assertEquals("8001", circle.getStringExtra("planId"));
	}

	@Test
	public void joiningAGroupChatWantsAnEnrolledSignedInUser() throws Exception {
		// enrollStatus 0 and no session: the join button first opens the login screen, then, after
		// signing in, refuses because the user is not enrolled.
		ReadBookPlanList_Activity plans = openPlans("0");
		ListView list = (ListView) plans.findViewById(R.id.xListView);
		row(list, 0).findViewById(R.id.readbook_plan_joinbtn).performClick();
		opened(plans, LoginActivity.class);
		signIn();
		row(list, 0).findViewById(R.id.readbook_plan_joinbtn).performClick();
		// When signed in but not enrolled, the tips5 toast is shown in place of a request.
		assertEquals(plans.getString(R.string.readbook_plan_tips5), latestToast());
		// The short sleep gives any background request time to be recorded before the test asserts
		// that none was sent.
		Thread.sleep(200);
		assertNull(server.last(JOIN + "g8001"));
	}

	/**
	 * Two %s stand for the page start and end; the circle's first page is requested as 0 to 9.
	 */
	static final String REVIEWS = "/school/social/comm/reading/listReadingCircleReview/7001/8001/%s/%s";

	/** A joined plan's circle, opened with the extras the plans page puts (shown above). */
	ReadBookCircle_Activity openCircle(int reviews) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadBookCircle_Activity.class)
				.putExtra("title", "第一周：观察与感受").putExtra("readbookId", "7001").putExtra("planId", "8001");
		ReadBookCircle_Activity circle = Robolectric.buildActivity(ReadBookCircle_Activity.class, intent).setup().get();
		// Waits for the given number of review rows, with headers not counted.
		waitForRows((ListView) circle.findViewById(R.id.xListView), reviews);
		return circle;
	}

	/** Row of review i (the guide text is the list's header). */
	static View review(ReadBookCircle_Activity circle, int i) {
		ListView list = (ListView) circle.findViewById(R.id.xListView);
		// The list's header views come first, so review i sits after them.
		return row(list, list.getHeaderViewsCount() + i);
	}

	@Test
	public void circleShowsTheGuideTextAndReviewsAndPages() throws Exception {
		signIn();
		// The page after two reviews holds one review with an empty nickName, and isGuideReader is
		// 0 in r.
		server.putReply("GET " + String.format(REVIEWS, 2, 12), "{\"r\":{\"code\":1,\"desc\":\"\",\"isGuideReader\":\"0\"},"
				+ "\"d\":[{\"id\":\"9003\",\"playerId\":\"1003\",\"nickName\":\"\",\"content\":\"第二章读完了。\","
				+ "\"createDate\":\"2024-05-04 21:00:00\",\"sourceList\":[],\"hasPraise\":\"0\",\"praiseId\":\"\","
				+ "\"praiseNumber\":\"0\",\"commentNumber\":\"0\",\"isSticky\":\"0\",\"praiseList\":[],\"commentList\":[]}]}");
		ReadBookCircle_Activity circle = openCircle(2);
		CustomerListView list = (CustomerListView) circle.findViewById(R.id.xListView);
		assertEquals("第一周：观察与感受", text(circle, R.id.read_circle_title));
		// The guide text is the list's single header view.
		assertEquals(1, list.getHeaderViewsCount());
		assertEquals("本周读第一、二章。想一想：你最近一次评判别人是在什么时候？",
				((TextView) circle.readbook_circle_guidereader).getText().toString());
		// A user who is not the guide reader cannot edit the guide text, so its button is
		// invisible.
		assertEquals(View.INVISIBLE, circle.readbook_circle_updatebtn.getVisibility());

		View first = review(circle, 0);
		assertEquals("李老师", text(first, R.id.circle_peoname_text));
		// The first review is sticky: its top label shows and the stick controls are hidden.
		assertEquals(View.VISIBLE, first.findViewById(R.id.circle_top_text).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.circle_topbtn_layout).getVisibility());
		// The creation time is shown as month-day hour:minute, without the year or seconds.
		assertEquals("05-02 20:15", text(first, R.id.circle_msgtime_text));
		assertEquals("观察不带评论，是这一周最难的功课。", text(first, R.id.circle_content_text));
		assertEquals("1", text(first, R.id.praise_number));
		assertEquals("小红", text(first, R.id.circle_parsename_text));
		ListView comments = (ListView) first.findViewById(R.id.pinglun_date_list);
		assertEquals("小红: ", text(row(comments, 0), R.id.xxpl_massage_name));
		assertEquals("说得好，我也在练习。", text(row(comments, 0), R.id.xxpl_massage_content));
		// The first review has two images in its grid.
		assertEquals(2, ((GridView) first.findViewById(R.id.photo_message_imagesource)).getAdapter().getCount());
		View second = review(circle, 1);
		// The second review has no images, and no likes or comments, so both areas are hidden.
		assertEquals(View.GONE, second.findViewById(R.id.photo_message_imagesource).getVisibility());
		assertEquals(View.GONE, second.findViewById(R.id.praise_pl_liner).getVisibility());

		list.getCallback().loadData();
		later(500);
		waitForRows(list, 3);
		// A review with an empty nickName shows the 用户 prefix followed by its playerId, 1003.
		assertEquals("用户1003", text(review(circle, 2), R.id.circle_peoname_text));
	}

	@Test
	public void reviewImagesOpenTheViewerAtTheTappedOne() throws Exception {
		signIn();
		ReadBookCircle_Activity circle = openCircle(2);
		GridView grid = (GridView) review(circle, 0).findViewById(R.id.photo_message_imagesource);
		// Taps the second image, index 1, in the first review's grid.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.image_item).performClick();
		Intent open = opened(circle, ImagePagerActivity.class);
		assertEquals(1, open.getIntExtra("image_index", -1));
		// Each image URL is the server's showImage request carrying that image's file path.
		assertEquals(server.url() + "/school/social/comm/glearningCircle/showImage?fileUrl=circle/2024/05/9001-2.jpg",
				open.getStringArrayListExtra("image_urls").get(1));
		ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, open).setup().get();
		// The viewer shows the 1-based position of the chosen image over the total count.
		assertEquals("2/2", ((TextView) viewer.findViewById(R.id.indicator)).getText().toString());
	}

	@Test
	public void reviewsAreLikedAndUnliked() throws Exception {
		signIn();
		ReadBookCircle_Activity circle = openCircle(2);
		review(circle, 1).findViewById(R.id.praise_opt_image).performClick();
		// The like request's path carries the review id 9002.
		waitForRequest("/school/social/comm/glearningCircle/addPraiseOrCollect/9002/6/1");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(text(review(circle, 1), R.id.praise_number));
			}
		});
		View liked = review(circle, 1);
		// The signed-in user's nickname is added to the names of those who liked it, and the like
		// icon switches.
		assertEquals("小明", text(liked, R.id.circle_parsename_text));
		assertEquals(R.drawable.btn_like_s, icon((ImageView) liked.findViewById(R.id.praise_opt_image)));
		liked.findViewById(R.id.praise_opt_image).performClick();
		waitForRequest("/school/social/comm/glearningCircle/delPraiseOrCollect/9002/6/1/p9002");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "0".equals(text(review(circle, 1), R.id.praise_number));
			}
		});
		// With no likes and no comments left, the area is hidden again.
		assertEquals(View.GONE, review(circle, 1).findViewById(R.id.praise_pl_liner).getVisibility());
	}

	@Test
	public void aCommentIsSentAndShownButNotWhenEmpty() throws Exception {
		signIn();
		ReadBookCircle_Activity circle = openCircle(2);
		review(circle, 1).findViewById(R.id.pinglun_opt_image).performClick();
		// The comment button on a review opens the input bar at the bottom of the screen.
		assertEquals(View.VISIBLE, circle.mLytEdittextVG.getVisibility());
		EditText box = (EditText) circle.findViewById(R.id.edit_comment);
		// A comment of spaces is refused with the studentcircle_plmsg_string toast.
		box.setText("   ");
		circle.but_comment_send.performClick();
		assertEquals(circle.getString(R.string.studentcircle_plmsg_string), latestToast());
		box.setText("我也试试只说观察。");
		circle.but_comment_send.performClick();
		String path = "/school/social/comm/glearningCircle/addComment/9002/6";
		waitForRequest(path);
		assertEquals("我也试试只说观察。", server.last(path).param("content"));
		// The comment is sent on the review's path with type 2.
		assertEquals("2", server.last(path).param("type"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(text(review(circle, 1), R.id.pinglun_number));
			}
		});
		ListView comments = (ListView) review(circle, 1).findViewById(R.id.pinglun_date_list);
		assertEquals("小明: ", text(row(comments, 0), R.id.xxpl_massage_name));
		assertEquals("我也试试只说观察。", text(row(comments, 0), R.id.xxpl_massage_content));
		// After a successful send, the input box is cleared.
		assertEquals("", box.getText().toString());
	}

	/**
	 * The review id is appended to this path; type 1 sticks a review and type 0 unsticks it.
	 */
	static final String STICKY = "/school/social/comm/reading/stickyReadingCircleReview/7001/8001/";

	@Test
	public void theGuideReaderSticksAndUnsticksReviewsAndEditsTheGuideText() throws Exception {
		signIn();
		// The placeholder key answers every page of reviews with the same reply, in which this
		// user is the guide reader.
		server.putReply("GET /school/social/comm/reading/listReadingCircleReview/%s/%s/%s/%s", guideReaderReviews());
		final ReadBookCircle_Activity circle = openCircle(2);
		View first = review(circle, 0);
		// As guide reader, the sticky review offers unstick and the other review offers stick.
		assertEquals(View.VISIBLE, first.findViewById(R.id.circle_cancle_topbtn).getVisibility());
		View second = review(circle, 1);
		assertEquals(View.VISIBLE, second.findViewById(R.id.circle_topbtn_layout).getVisibility());

		// sticking moves the review to the top
		second.findViewById(R.id.circle_topbtn).performClick();
		waitForRequest(STICKY + "9002");
		assertEquals("1", server.last(STICKY + "9002").param("type"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The stuck review moves to the top row; the test waits until its author shows
				// there.
				return "小红".equals(text(review(circle, 0), R.id.circle_peoname_text));
			}
		});
		assertEquals(View.VISIBLE, review(circle, 0).findViewById(R.id.circle_cancle_topbtn).getVisibility());
		assertEquals("李老师", text(review(circle, 1), R.id.circle_peoname_text));

		// unsticking reloads the first page
		server.clearRequests();
		review(circle, 1).findViewById(R.id.circle_cancle_topbtn).performClick();
		waitForToast(circle.getString(R.string.readbook_circle_tips7));
		assertEquals("0", server.last(STICKY + "9001").param("type"));
		waitForRequest(String.format(REVIEWS, 0, 9));

		// the guide text: edit, then save
		assertEquals(View.VISIBLE, circle.readbook_circle_updatebtn.getVisibility());
		// The first click makes the guide text editable and turns the button into save; the second
		// click sends the text as remark and switches both back.
		circle.readbook_circle_updatebtn.performClick();
		assertEquals("保存", circle.readbook_circle_updatebtn.getText().toString());
		assertTrue(circle.readbook_circle_guidereader.isFocusable());
		circle.readbook_circle_guidereader.setText("本周读第一、二章，周五晚八点线上讨论。");
		circle.readbook_circle_updatebtn.performClick();
		waitForToast("更新成功");
		assertEquals("本周读第一、二章，周五晚八点线上讨论。",
				server.last("/school/social/comm/reading/updateGuideReader/7001/8001").param("remark"));
		assertEquals("编辑", circle.readbook_circle_updatebtn.getText().toString());
		assertTrue(!circle.readbook_circle_guidereader.isFocusable());
	}

	/** The data file's reviews as the guide reader of the plan gets them. */
	private String guideReaderReviews() throws Exception {
		// Reads the server's default data file as UTF-8 and takes the reply stored under the
		// placeholder review key.
		String data = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(SchoolServer.DEFAULT_DATA)), "UTF-8");
		com.alibaba.fastjson.JSONObject reply = com.alibaba.fastjson.JSON.parseObject(data).getJSONObject("replies")
				.getJSONObject("GET /school/social/comm/reading/listReadingCircleReview/%s/%s/%s/%s");
		// Only isGuideReader in r is changed to 1; the reviews stay as the file has them.
		reply.getJSONObject("r").put("isGuideReader", "1");
		return reply.toJSONString();
	}

	@Test
	public void aPostedReviewReloadsTheCircle() throws Exception {
		signIn();
		ReadBookCircle_Activity circle = openCircle(2);
		// The post button opens PostedAction_Activity with isRead, the circle id and the plan id
		// as extras.
		circle.findViewById(R.id.learning_title_btn2).performClick();
		Intent post = opened(circle, PostedAction_Activity.class);
		assertEquals("isRead", post.getStringExtra("isRead"));
		assertEquals("7001", post.getStringExtra("readbookId"));
		assertEquals("8001", post.getStringExtra("planId"));
		PostedAction_Activity posting = Robolectric.buildActivity(PostedAction_Activity.class, post).setup().get();
		// In reading mode the posting screen hides its look section.
		assertEquals(View.GONE, posting.findViewById(R.id.postedaction_look_liner).getVisibility());
		type(posting, R.id.postedaction_content_edit, "第一周打卡：每天记录一次观察。");
		// item_imageView sends the post; the screen then finishes with result code 7.
		posting.item_imageView.performClick();
		String path = "/school/social/comm/reading/addReadingCircleReview/7001/8001";
		waitForRequest(path);
		assertEquals("第一周打卡：每天记录一次观察。", server.last(path).param("content"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return posting.isFinishing();
			}
		});
		assertEquals(7, shadowOf(posting).getResultCode());
		server.clearRequests();
		// Handing that result back to the circle makes it request its first page of reviews again.
		shadowOf(circle).receiveResult(post, 7, shadowOf(posting).getResultIntent());
		waitForRequest(String.format(REVIEWS, 0, 9));
	}

	@Test
	public void signedOutFavouriteShareLikeAndCommentAskToSignIn() throws Exception {
		ReadBookDetail_Activity detail = openDetail();
		// Shares are counted first, so the test can show that a signed-out share adds no entry.
		int shares = OnekeyShare.shown.size();
		detail.findViewById(R.id.readbook_detail_btn1).performClick();
		opened(detail, LoginActivity.class);
		detail.findViewById(R.id.readbook_detail_btn2).performClick();
		opened(detail, LoginActivity.class);
		assertEquals(shares, OnekeyShare.shown.size());

		ReadBookCircle_Activity circle = openCircle(2);
		review(circle, 1).findViewById(R.id.praise_opt_image).performClick();
		opened(circle, LoginActivity.class);
		review(circle, 1).findViewById(R.id.pinglun_opt_image).performClick();
		opened(circle, LoginActivity.class);
		// The input bar stays hidden when the comment button only leads to login.
		assertEquals(View.GONE, circle.mLytEdittextVG.getVisibility());
		// After a short wait, neither a favourite nor a like request has been recorded.
		Thread.sleep(200);
		assertNull(server.last("/school/social/comm/glearningCircle/addPraiseOrCollect/7001/6/4"));
		assertNull(server.last("/school/social/comm/glearningCircle/addPraiseOrCollect/9002/6/1"));
	}
}
