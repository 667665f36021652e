/*
 * Each test first replaces the server's reply for the paths a page calls, using putReply. It then
 * builds the activity through its lifecycle and polls with waitFor until the asynchronous load has
 * filled the views. Only then does it assert on rows, visibility and the intents a tap starts. The
 * signed-in state lives in SharedPreferencesUtil on the application context, so signIn must run
 * before the activity is built on pages that treat guests differently. Counting requests per path
 * lets a test tell a first load from a reload.
 */
package cn.obvato.manman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvato.manmanapp.R;
import cn.obvato.util.SharedPreferencesUtil;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.FlowIndicator;
import cn.obvato.wight.FlowLayout;
import cn.obvato.wight.GuideGallery;
import cn.obvato.wight.MyGridView;
import cn.obvato.wight.MyVerticalTextview;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.MyMaxSDKHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/**
 * The start screen's pages (home, tasks, applications, discover) and the pages they lead to
 * (discover lists, search, sign-in, learning projects, my exam results), each against the
 * stand-in server's replies for its requests.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPagesTest extends AppTest {

	/**
	 * The success header shared by most replies, code 1 with an empty desc; callers wrap it as
	 * {OK,"d":...}.
	 */
	private static final String OK = "\"r\":{\"code\":1,\"desc\":\"\"}";

	/**
	 * Writes the signed-in flag and an access token into the application's preferences. It must
	 * come before the activity is built, and the token is the value the game shell is later
	 * expected to receive.
	 */
	private static void signIn() {
		SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
		prefs.setIsLog(true);
		prefs.setaccess_token("token-1");
	}

	/** Releases a pull as SwipeRefreshLayout does: the spinner turns on and its listener is told. */
	private static void pullToRefresh(SwipeRefreshLayout layout) {
		// SwipeRefreshLayout keeps its listener in the private mListener field with no getter, so
		// reflection fetches it and onRefresh is called directly in place of a drag.
		layout.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
		later(500);
	}

	/** The dialog the screen has just shown (the app's CustomizeBgDialog). */
	private static Dialog latestDialog() {
		// Fails the test when no dialog was shown or it has already been dismissed.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void homeShowsCarouselNoticeAndFourRowsAndOpensAProjectInTheGame() throws Exception {
		signIn();
		// Every list reply carries exactly one item, so each of the four rows can be checked by
		// its single first entry. The audiobook reply nests its list inside r instead of d.
		server.putReply("GET /school/comm/v4/home/carousels", "{" + OK + ",\"d\":["
				+ "{\"activityName\":\"开学典礼\",\"activityLogo\":\"a.png\",\"accessUrl\":\"http://127.0.0.1/a\",\"createDate\":\"2020-09-01\"},"
				+ "{\"activityName\":\"运动会\",\"activityLogo\":\"b.png\",\"accessUrl\":\"http://127.0.0.1/b\",\"createDate\":\"2020-10-01\"}]}");
		server.putReply("GET /school/comm/glearnings/GlearnMyScenes", "{" + OK + ",\"d\":["
				+ "{\"id\":\"7\",\"name\":\"认识校园\",\"customIcon\":\"p.png\",\"sceneType\":\"2\"}]}");
		// The thumbnail holds ${server}; the later wait for a cover.png request with status 200
		// checks that the picture was fetched from that path.
		server.putReply("GET /school/resource/comm/course/listResourceCourse/0/5", "{" + OK + ",\"d\":["
				+ "{\"id\":\"c1\",\"title\":\"分数的加法\",\"thumbnail\":\"${server}/school/resource/course/c1/cover.png\",\"chargeGold\":\"0\"}]}");
		server.putReply("POST /school/social/comm/glearningAudioBooks/0/5",
				"{\"r\":{\"code\":1,\"desc\":\"\",\"list\":[{\"id\":\"b1\",\"title\":\"西游记\",\"imgUrl\":\"\"}]}}");
		server.putReply("GET /school/social/comm/reading/readingCircle/0/5", "{" + OK + ",\"d\":["
				+ "{\"id\":\"r1\",\"title\":\"读《论语》\",\"thumbnail\":\"\"}]}");
		server.putReply("GET /school/comm/im/gmSysNotifications", "{" + OK + ",\"d\":["
				+ "{\"id\":\"n1\",\"title\":\"明天放假\",\"curDate\":\"2020-09-01\"}]}");

		final MainPage_Activity home = Robolectric.buildActivity(MainPage_Activity.class).setup().get();
		final ListView list = (ListView) home.findViewById(R.id.mainpage_listview);
		// Header views come before the data rows, so the four rows are addressed as headers + i.
		final int headers = list.getHeaderViewsCount();
		// Ready means each row's grid has its one item, the notice horn is visible and the
		// carousel has an adapter; asserting any earlier would race the loads.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; i < 4; i++) {
					if (count((MyGridView) row(list, headers + i).findViewById(R.id.maianpage_info_gridview)) != 1) {
						return false;
					}
				}
				return home.findViewById(R.id.mainpage_horn).getVisibility() == View.VISIBLE
						&& ((GuideGallery) home.header.findViewById(R.id.home_gallery)).getAdapter() != null;
			}
		});
		assertEquals("/school/comm/glearnings/GlearnMyScenes", server.last("/school/comm/glearnings/GlearnMyScenes").path);
		// Scenes are asked for from index 0, the reading circle with orderBy 1, and audiobooks by
		// POST rather than the GET the other lists use.
		assertEquals("0", server.last("/school/comm/glearnings/GlearnMyScenes").param("startIndex"));
		assertEquals("1", server.last("/school/social/comm/reading/readingCircle/0/5").param("orderBy"));
		assertEquals("POST", server.last("/school/social/comm/glearningAudioBooks/0/5").method);

		// carousel: the gallery with a dot per picture
		assertEquals(View.VISIBLE, home.header.findViewById(R.id.home_gallery).getVisibility());
		// Two carousel entries give two indicator dots.
		assertEquals(2, ((FlowIndicator) home.header.findViewById(R.id.myView)).getCount());
		// its picture is as high as the carousel (a rounded picture has no size of its own)
		GuideGallery gallery = (GuideGallery) home.header.findViewById(R.id.home_gallery);
		assertEquals(home.header.findViewById(R.id.lunbo_image_liner).getHeight(),
				gallery.getSelectedView().findViewById(R.id.home_img).getHeight());
		// a course's picture is asked for at the address the reply gives, and answered
		assertEquals(200, waitForRequest("/school/resource/course/c1/cover.png").status);
		// notice ticker
		MyVerticalTextview ticker = (MyVerticalTextview) home.findViewById(R.id.mainpage_horn_text);
		assertEquals("明天放假", ((TextView) ticker.getCurrentView()).getText().toString());

		// a tap on the carousel's second picture opens its page (the endless gallery wraps positions)
		gallery.setSelection(gallery.getSelectedItemPosition() + 1);
		gallery.performItemClick(gallery.getSelectedView(), gallery.getSelectedItemPosition(), gallery.getSelectedItemId());
		Intent picture = opened(home, MainPageLuncherDetailActivity.class);
		// The second entry's accessUrl and activityName travel as extras.
		assertEquals("http://127.0.0.1/b", picture.getStringExtra("accessUrl"));
		assertEquals("运动会", picture.getStringExtra("activityName"));
		// a tap on the ticker opens the notice shown
		ticker.performClick();
		Intent notice = opened(home, MainPageLuncherDetailActivity.class);
		// The notice address is the server's base url plus a fixed page path and the notice id n1
		// from the reply.
		assertEquals(server.url() + "/school/player/im/sys_notification_detail.html?id=n1", notice.getStringExtra("accessUrl"));
		assertEquals("明天放假", notice.getStringExtra("activityName"));

		// the four rows, in order: projects, micro-courses, reading circle, audiobooks
		String[] titles = {"学习项目", "微课", "读书圈", "有声书"};
		// Index i in both arrays is row i; the name is that row's first grid item, taken from the
		// reply for that list.
		String[] names = {"认识校园", "分数的加法", "读《论语》", "西游记"};
		for (int i = 0; i < 4; i++) {
			View row = row(list, headers + i);
			assertEquals(titles[i], text(row, R.id.mainpage_title_text));
			MyGridView grid = (MyGridView) row.findViewById(R.id.maianpage_info_gridview);
			assertEquals(names[i], text(row(grid, 0), R.id.mainpage_info_name_text));
		}

		// a micro-course opens its detail page as free
		row((MyGridView) row(list, headers + 1).findViewById(R.id.maianpage_info_gridview), 0).performClick();
		Intent course = next(home);
		assertEquals("cn.obvato.manman.microclass.MicroclassDetail_Activity", course.getComponent().getClassName());
		assertEquals("c1", course.getStringExtra("wkkcid"));
		assertEquals("0", course.getStringExtra("freenum"));

		// a project opens the game shell with the project, the server and the token
		row((MyGridView) row(list, headers).findViewById(R.id.maianpage_info_gridview), 0).performClick();
		opened(home, AppActivity.class);
		assertTrue(MyMaxSDKHelper.getProjectInfo().contains("\"id\":7"));
		assertTrue(MyMaxSDKHelper.getProjectInfo().contains("\"sceneType\":2"));
		assertEquals(server.url() + "/school", MyMaxSDKHelper.getServerUrl());
		assertEquals("token-1", MyMaxSDKHelper.getAccessToken());

		// "more" on the reading-circle row opens the reading-circle list
		row(list, headers + 2).findViewById(R.id.projectlinering_more_image).performClick();
		assertEquals("cn.obvato.manman.readbook.ReadBookList_Activity", next(home).getComponent().getClassName());
	}

	@Test
	public void homePullToRefreshAsksForTheListsAgain() throws Exception {
		final String[] lists = {"/school/comm/glearnings/GlearnMyScenes", "/school/resource/comm/course/listResourceCourse/0/5",
				"/school/social/comm/glearningAudioBooks/0/5", "/school/social/comm/reading/readingCircle/0/5",
				"/school/comm/im/gmSysNotifications"};
		MainPage_Activity home = Robolectric.buildActivity(MainPage_Activity.class).setup().get();
		final SwipeRefreshLayout swipe = (SwipeRefreshLayout) home.findViewById(R.id.swipe_id);
		// Waiting for the notices request and for the spinner to stop means the first load has
		// finished, so the refresh that follows adds exactly one request per path.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count(lists[4]) == 1 && !swipe.isRefreshing();
			}
		});
		pullToRefresh(swipe);
		// After one pull, every list path must have been asked for twice: once on creation and
		// once for the refresh.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (String path : lists) {
					if (count(path) != 2) {
						return false;
					}
				}
				return !swipe.isRefreshing();
			}
		});
		// a refresh that brings another notice: the ticker shows it and a tap opens it
		server.putReply("GET /school/comm/im/gmSysNotifications", "{" + OK + ",\"d\":[{\"id\":\"n9\",\"title\":\"新通知\",\"curDate\":\"2024-05-01\"}]}");
		pullToRefresh(swipe);
		// The third notices request belongs to the second refresh, and only its reply carries n9.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count(lists[4]) == 3;
			}
		});
		MyVerticalTextview ticker = (MyVerticalTextview) home.findViewById(R.id.mainpage_horn_text);
		ticker.performClick();
		Intent notice = opened(home, MainPageLuncherDetailActivity.class);
		assertEquals("新通知", notice.getStringExtra("activityName"));
		assertTrue(notice.getStringExtra("accessUrl").endsWith("?id=n9"));
	}

	@Test
	public void tasksListRewardsAndFilterByKind() throws Exception {
		// d holds two arrays, growth tasks and then daily tasks. The growth task's rewardJson is a
		// JSON string inside JSON, hence the escaped quotes, while the daily task gives its
		// rewards as a plain rewardDescriptors array.
		server.putReply("GET /school/comm/m/school/myTasks", "{" + OK + ",\"d\":[[{\"id\":\"11\",\"code\":\"grow\","
				+ "\"name\":\"完成三次练习\",\"remark\":\"练习三次\",\"recordStatus\":\"2\",\"sceneType\":\"1\","
				+ "\"rewardJson\":\"[{\\\"type\\\":\\\"1\\\",\\\"amount\\\":\\\"5\\\",\\\"amountMin\\\":\\\"5\\\"},"
				+ "{\\\"type\\\":\\\"2\\\",\\\"amount\\\":\\\"9\\\",\\\"amountMin\\\":\\\"1\\\"}]\"}],"
				+ "[{\"id\":\"21\",\"name\":\"每日签到\",\"taskName\":\"签到一次\",\"sceneType\":\"1\",\"taskId\":\"5\","
				+ "\"rewardDescriptors\":[{\"type\":\"50\",\"amount\":\"10\",\"amountMin\":\"10\"}]}]]}");
		final MainTask_Activity tasks = Robolectric.buildActivity(MainTask_Activity.class).setup().get();
		final ListView list = (ListView) tasks.findViewById(R.id.xListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter count includes header and footer views, so both are subtracted to
				// get the two task rows.
				return list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount()
						- list.getFooterViewsCount() == 2;
			}
		});
		assertEquals("任务", text(tasks.findViewById(R.id.liner_goodstype), R.id.item2));
		View growth = row(list, 0);
		assertEquals("完成三次练习", text(growth, R.id.task_title_text));
		// recordStatus 2 shows the claim button on the growth task; the daily task has no
		// recordStatus and hides it.
		assertEquals(View.VISIBLE, growth.findViewById(R.id.task_getlingqu_text).getVisibility());
		// Per these asserts, a reward whose amount equals amountMin (5 and 5) shows the number,
		// one that differs (9 with a minimum of 1) shows ?, and the unused third slot is gone.
		assertEquals("5", text(growth, R.id.maintask_reward_num0));
		assertEquals("?", text(growth, R.id.maintask_reward_num1));
		assertEquals(View.GONE, growth.findViewById(R.id.maintask_reward2).getVisibility());
		View daily = row(list, 1);
		assertEquals("签到一次", text(daily, R.id.task_content_text));
		assertEquals(View.GONE, daily.findViewById(R.id.task_getlingqu_text).getVisibility());
		assertEquals("10", text(daily, R.id.maintask_reward_num0));

		// the filter panel: all is marked at first; daily leaves one row and is marked next time
		View panel = tasks.findViewById(R.id.learning_screen_layout);
		// The title's second button opens the filter panel. Picking daily hides the panel and
		// leaves only the daily task, and reopening it marks daily instead of all.
		tasks.findViewById(R.id.learning_title_btn2).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(View.VISIBLE, tasks.findViewById(R.id.task_all_red).getVisibility());
		tasks.findViewById(R.id.task_screen_mrrw).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals("每日签到", text(row(list, 0), R.id.task_title_text));
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		tasks.findViewById(R.id.learning_title_btn2).performClick();
		assertEquals(View.VISIBLE, tasks.findViewById(R.id.task_mrrw_red).getVisibility());
		assertEquals(View.INVISIBLE, tasks.findViewById(R.id.task_all_red).getVisibility());

		// not signed in: a tap on a task opens the sign-in page instead of the task
		row(list, 0).performClick();
		opened(tasks, LoginActivity.class);
	}

	@Test
	public void tasksClaimAGrowthRewardAfterConfirmingAndReload() throws Exception {
		signIn();
		// The daily list is empty, so the single row is the growth task with id 11.
		server.putReply("GET /school/comm/m/school/myTasks", "{" + OK + ",\"d\":[[{\"id\":\"11\",\"code\":\"grow\","
				+ "\"name\":\"完成三次练习\",\"remark\":\"练习三次\",\"recordStatus\":\"2\",\"rewardJson\":\"[]\"}],[]]}");
		final MainTask_Activity tasks = Robolectric.buildActivity(MainTask_Activity.class).setup().get();
		final ListView list = (ListView) tasks.findViewById(R.id.xListView);
		waitForRows(list, 1);
		row(list, 0).findViewById(R.id.task_getlingqu_text).performClick();
		Dialog confirm = latestDialog();
		assertEquals(tasks.getString(R.string.task_makesure_title), text(confirm.getWindow().getDecorView(), R.id.message));
		// In this dialog the negativeButton is the one that confirms: the click closes the dialog
		// and the reward request for task 11 follows.
		confirm.findViewById(R.id.negativeButton).performClick();
		assertFalse(confirm.isShowing());
		waitForRequest("/school/comm/glearnings/grantDailyTaskReward/dailyTaskId/11");
		// A second myTasks request shows that the list reloads after the claim; the toast is
		// checked only after that.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count("/school/comm/m/school/myTasks") == 2;
			}
		});
		assertEquals(tasks.getString(R.string.task_jianlgilq_title), latestToast());
	}

	@Test
	public void applicationsShowTheServersFeaturesAndOpenSignIn() throws Exception {
		signIn();
		// The tags string 1,3,6 selects three feature tiles, expected in tag order as sign-in,
		// exam and clock-in.
		server.putReply("POST /school/comm/function/function/list",
				"{\"r\":{\"code\":1,\"desc\":\"\",\"funList\":[{\"tags\":\"1,3,6\"}]}}");
		final MainApplication_Activity apps = Robolectric.buildActivity(MainApplication_Activity.class).setup().get();
		final GridView grid = (GridView) apps.findViewById(R.id.application_gridview);
		waitForRows(grid, 3);
		assertEquals("签到", text(row(grid, 0), R.id.application_name_text));
		assertEquals("考试", text(row(grid, 1), R.id.application_name_text));
		assertEquals("打卡", text(row(grid, 2), R.id.application_name_text));
		row(grid, 0).performClick();
		opened(apps, Sign_Activity.class);
	}

	@Test
	public void applicationsAskToSignInFirst() throws Exception {
		server.putReply("POST /school/comm/function/function/list",
				"{\"r\":{\"code\":1,\"desc\":\"\",\"funList\":[{\"tags\":\"1,2,3,4,5,6\"}]}}");
		final MainApplication_Activity apps = Robolectric.buildActivity(MainApplication_Activity.class).setup().get();
		final GridView grid = (GridView) apps.findViewById(R.id.application_gridview);
		waitForRows(grid, 6);
		for (int i = 0; i < 6; i++) {
			row(grid, i).performClick();
			opened(apps, LoginActivity.class);
		}
	}

	@Test
	public void discoverShowsCountBadgesAndOpensAList() throws Exception {
		signIn();
		// enrollCount 3 is shown as it is, voteCount 12 is capped to 9+, and resourceCount 0 hides
		// its badge; the first row has no count and stays invisible too.
		server.putReply("GET /school/comm/gmJpushMessage/messageCount",
				"{\"r\":{\"code\":1,\"desc\":\"\",\"enrollCount\":\"3\",\"voteCount\":\"12\",\"resourceCount\":\"0\"}}");
		final MainFind_Activity find = Robolectric.buildActivity(MainFind_Activity.class).setup().get();
		final ListView list = (ListView) find.findViewById(R.id.mainfind_list);
		// The second row's badge turning visible marks the count reply as applied.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return row(list, 1).findViewById(R.id.find_tipsnum).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("学习圈", text(row(list, 0), R.id.find_title_text));
		assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.find_tipsnum).getVisibility());
		assertEquals("3", text(row(list, 1), R.id.find_tipsnum));
		assertEquals("9+", text(row(list, 2), R.id.find_tipsnum));
		assertEquals(View.INVISIBLE, row(list, 3).findViewById(R.id.find_tipsnum).getVisibility());
		row(list, 3).performClick();
		Intent opened = opened(find, MainFindList_Activity.class);
		// The fourth row opens the list with types 3.
		assertEquals("3", opened.getStringExtra("types"));
	}

	@Test
	public void discoverListShowsNewCoursesWithTheirPrice() throws Exception {
		signIn();
		// The first message was created now, has status 0 and costs 20; the second is older, has
		// status 1 and is free, so the two rows differ in every field checked.
		server.putReply("GET /school/comm/gmJpushMessage/listPushMessage/0/10", "{" + OK + ",\"d\":["
				+ "{\"id\":\"m1\",\"newsId\":\"88\",\"alert\":\"新课：古诗三首\",\"status\":\"0\",\"thumbnail\":\"\","
				+ "\"chargeGold\":\"20\",\"createDate\":\"" + System.currentTimeMillis() + "\"},"
				+ "{\"id\":\"m2\",\"newsId\":\"89\",\"alert\":\"新课：认识钟表\",\"status\":\"1\",\"thumbnail\":\"\","
				+ "\"chargeGold\":\"0\",\"createDate\":\"1500000000000\"}]}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainFindList_Activity.class).putExtra("types", "3");
		final MainFindList_Activity news = Robolectric.buildActivity(MainFindList_Activity.class, intent).setup().get();
		final ListView list = (ListView) news.findViewById(R.id.xListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() - list.getFooterViewsCount() == 2;
			}
		});
		// For types 3 the request must carry type 16, checked as a literal.
		assertEquals("16", server.last("/school/comm/gmJpushMessage/listPushMessage/0/10").param("type"));
		assertEquals("新课程", ((TextView) news.findViewById(R.id.rewardmylist_title)).getText().toString());
		View first = row(list, 0);
		assertEquals(View.VISIBLE, first.findViewById(R.id.find_status).getVisibility());
		assertEquals("x 20", text(first, R.id.mystudent_jinbinum_text));
		// A createDate of the current time is expected to render as today.
		assertTrue(text(first, R.id.find_date_text).startsWith("今天"));
		View second = row(list, 1);
		assertEquals(View.GONE, second.findViewById(R.id.find_status).getVisibility());
		assertEquals(View.VISIBLE, second.findViewById(R.id.mystudent_mianfei_text).getVisibility());
		first.performClick();
		// The tap passes newsId 88 as wkkcid, the same extra a course page gets.
		assertEquals("88", next(news).getStringExtra("wkkcid"));
	}

	/** Discover push messages from..from+n-1, each an activity ("newsId" a + i) created now. */
	private static String messages(int from, int n) {
		StringBuilder d = new StringBuilder();
		// Only entries after the first get a leading comma, so d is valid JSON for any n; for
		// example messages(10, 1) yields the single entry m10 with newsId a10 and alert 活动10.
		for (int i = from; i < from + n; i++) {
			d.append(i == from ? "" : ",").append("{\"id\":\"m").append(i).append("\",\"newsId\":\"a").append(i)
					.append("\",\"alert\":\"活动").append(i).append("\",\"status\":\"1\",\"thumbnail\":\"\",\"createDate\":\"")
					.append(System.currentTimeMillis()).append("\"}");
		}
		return "{" + OK + ",\"d\":[" + d + "]}";
	}

	@Test
	public void discoverListLoadsTheNextPageAtTheEndAndOpensAnActivity() throws Exception {
		signIn();
		// Ten rows fill the first page. The next-page path 10/20 returns one more message, so the
		// list should grow to 11.
		server.putReply("GET /school/comm/gmJpushMessage/listPushMessage/0/10", messages(0, 10));
		server.putReply("GET /school/comm/gmJpushMessage/listPushMessage/10/20", messages(10, 1));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainFindList_Activity.class).putExtra("types", "1");
		final MainFindList_Activity activities = Robolectric.buildActivity(MainFindList_Activity.class, intent).setup().get();
		final CustomerListView list = (CustomerListView) activities.findViewById(R.id.xListView);
		waitForRows(list, 10);
		// scrolled to the last row and stopped there: the list asks for the rows after the ten shown
		list.setSelection(9);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getLastVisiblePosition() >= 9;
			}
		});
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		later(500);
		waitForRows(list, 11);
		// For types 1 the page request must carry type 19.
		assertEquals("19", server.last("/school/comm/gmJpushMessage/listPushMessage/10/20").param("type"));
		View added = row(list, 10);
		assertEquals("活动10", text(added, R.id.find_title_text));
		// a tap on an activity opens its sign-up page
		added.performClick();
		Intent opened = opened(activities, MainPageLuncherDetailActivity.class);
		// An activity opens the enroll page under the server's base url, with activityId taken
		// from newsId, here a10.
		assertEquals(server.url() + "/school/social/social/enroll/mobile/index.html?activityId=a10", opened.getStringExtra("accessUrl"));
		assertEquals("活动10", opened.getStringExtra("titleName"));
	}

	@Test
	public void signInShowsTheWeeksRewardsAndSigns() throws Exception {
		StringBuilder rewards = new StringBuilder();
		// Seven daily rewards: entry i has count i + 1 and type 1, except the third (i == 2),
		// which is type 2 with count 3.
		for (int i = 0; i < 7; i++) {
			rewards.append(i == 0 ? "" : ",").append("{\"rewardType\":\"").append(i == 2 ? "2" : "1")
					.append("\",\"rewardCount\":\"").append(i + 1).append("\"}");
		}
		server.putReply("GET /school/comm/signRecords", "{" + OK + ",\"d\":[{\"hasSign\":\"0\",\"times\":\"2\","
				+ "\"rewardList\":[" + rewards + "]}]}");
		server.putReply("POST /school/comm/signRecord", "{\"r\":{\"code\":1,\"desc\":\"签到成功\"}}");
		final Sign_Activity sign = Robolectric.buildActivity(Sign_Activity.class).setup().get();
		final GridView grid = (GridView) sign.findViewById(R.id.application_gridview);
		waitForRows(grid, 7);
		assertEquals("每日签到", text(sign.findViewById(R.id.liner_goodstype), R.id.item2));
		assertEquals("已连续签到2天", text(sign, R.id.sign_daynumber_text));
		assertEquals("第一天", text(row(grid, 0), R.id.sign_day_text));
		assertEquals("X 3", text(row(grid, 2), R.id.sign_jiangli_text));
		// With times 2 the first two days count as done, so row 1 shows its mark and row 2 does
		// not.
		assertEquals(View.VISIBLE, row(grid, 1).findViewById(R.id.sign_makesure_text).getVisibility());
		assertEquals(View.INVISIBLE, row(grid, 2).findViewById(R.id.sign_makesure_text).getVisibility());
		sign.sign_click_but.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// sign_msg_text stays null until a successful sign shows its message, so its being
				// set marks the reply as handled.
				return sign.sign_msg_text != null;
			}
		});
		// the streak before today (2) picks the third day's reward: 3 diamonds
		assertEquals(sign.getString(R.string.sign_zsinfo_title) + "3", sign.sign_msg_text.getText().toString());
	}

	@Test
	public void refusedSignInShowsTheServersTextAndNoReward() throws Exception {
		// Code 0 is a refusal, and its desc is expected verbatim as the toast.
		server.putReply("POST /school/comm/signRecord", "{\"r\":{\"code\":0,\"desc\":\"今天已经签过到了\"}}");
		final Sign_Activity sign = Robolectric.buildActivity(Sign_Activity.class).setup().get();
		final GridView grid = (GridView) sign.findViewById(R.id.application_gridview);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count(grid) > 0;
			}
		});
		sign.sign_click_but.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return latestToast() != null;
			}
		});
		assertEquals("今天已经签过到了", latestToast());
		// After a refusal no reward message exists, the window keeps alpha 1 and the sign records
		// are not fetched a second time.
		assertNull(sign.sign_msg_text);
		assertEquals(1f, sign.getWindow().getAttributes().alpha, 0f);
		assertEquals(1, count("/school/comm/signRecords"));
	}

	@Test
	public void projectsListTheScenesAndAskToSignInFirst() throws Exception {
		server.putReply("GET /school/comm/glearnings/GlearnMyScenes", "{" + OK + ",\"d\":["
				+ "{\"id\":\"7\",\"name\":\"认识校园\",\"customIcon\":\"p.png\",\"sceneType\":\"2\"},"
				+ "{\"id\":\"8\",\"name\":\"安全出行\",\"customIcon\":\"q.png\",\"sceneType\":\"1\"}]}");
		// The grid must list both scenes once the loading view is gone.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Projectlearning_Activity.class).putExtra("type", "1");
		final Projectlearning_Activity projects = Robolectric.buildActivity(Projectlearning_Activity.class, intent).setup().get();
		final GridView grid = (GridView) projects.findViewById(R.id.application_gridview);
		waitForRows(grid, 2);
		assertEquals(View.GONE, projects.findViewById(R.id.initView_layout).getVisibility());
		assertEquals("安全出行", text(row(grid, 1), R.id.learning_info_name_image));
		// Without signIn, tapping a scene routes to LoginActivity.
		row(grid, 1).performClick();
		opened(projects, LoginActivity.class);
	}

	@Test
	public void searchShowsHotWordsSuggestionsAndResults() throws Exception {
		signIn();
		// Hot words come by POST and suggestions by GET. The globalSearch reply holds five arrays,
		// and only the first (four courses, the first free) and the third (one project) are
		// filled.
		server.putReply("POST /school/resource/comm/search/findKeywords", "{" + OK + ",\"d\":[{\"name\":\"分数\"},{\"name\":\"古诗\"}]}");
		server.putReply("GET /school/comm/search/suggestList", "{" + OK + ",\"d\":[\"分数的加法\",\"分数的乘法\"]}");
		StringBuilder courses = new StringBuilder();
		for (int i = 1; i <= 4; i++) {
			courses.append(i == 1 ? "" : ",").append("{\"id\":\"c").append(i).append("\",\"title\":\"分数课").append(i)
					.append("\",\"classifyName\":\"数学\",\"thumbnail\":\"\",\"chargeGold\":\"").append(i == 1 ? "0" : "5").append("\"}");
		}
		String found = "{" + OK + ",\"d\":[[" + courses + "],[],"
				+ "[{\"id\":\"7\",\"name\":\"分数乐园\",\"glearnTagNames\":\"数学\",\"customIcon\":\"p.png\",\"sceneType\":\"2\"}],[],[]]}";
		server.putReply("GET /school/comm/search/globalSearch", found);
		server.putReply("POST /school/comm/search/globalSearch", found); // the "more" page asks by POST
		final MainSearch_Activity search = Robolectric.buildActivity(MainSearch_Activity.class).setup().get();
		final FlowLayout hot = (FlowLayout) search.findViewById(R.id.mainsearch_flowlayout);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return hot.getChildCount() == 2;
			}
		});
		EditText box = (EditText) search.findViewById(R.id.main_search_edit);
		// Focus goes to the box as it would for a typing user; setting text is then expected to
		// show the suggestion list at once.
		shadowOf(search).setCurrentFocus(box);
		box.setText("分数");
		final ListView suggest = (ListView) search.findViewById(R.id.mainsearch_suggestlist);
		assertEquals(View.VISIBLE, suggest.getVisibility());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count(suggest) == 2;
			}
		});
		assertEquals("分数的乘法", text(row(suggest, 1), R.id.search_history_item));

		// a hot word searches at once
		hot.getChildAt(0).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return search.findViewById(R.id.mainsearch_searchlist).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("分数", server.last("/school/comm/search/globalSearch").param("title"));
		assertEquals(View.VISIBLE, search.findViewById(R.id.mainsearch_course).getVisibility());
		assertEquals(View.VISIBLE, search.findViewById(R.id.mainsearch_coursemore).getVisibility());
		assertEquals(View.GONE, search.findViewById(R.id.mainsearch_article).getVisibility());
		assertEquals(View.VISIBLE, search.findViewById(R.id.mainsearch_project).getVisibility());
		ListView courseList = (ListView) search.findViewById(R.id.mainsearch_courselist);
		// Four courses come back but only three rows are listed, and the more link is visible. The
		// free course shows its free mark and the others show x 5.
		assertEquals(3, count(courseList));
		assertEquals(View.VISIBLE, row(courseList, 0).findViewById(R.id.mystudent_mianfei_text).getVisibility());
		assertEquals("x 5", text(row(courseList, 1), R.id.mystudent_jinbinum_text));
		// The searched word is put first in the history.
		assertEquals("分数", search.getHistory().get(0));

		search.findViewById(R.id.mainsearch_coursemore).performClick();
		Intent more = opened(search, MainSearch_MoreList.class);
		// The courses' more link opens the list with types 1.
		assertEquals("1", more.getStringExtra("types"));

		// the "more" page lists every course found
		final MainSearch_MoreList moreList = Robolectric.buildActivity(MainSearch_MoreList.class, more).setup().get();
		final ListView all = (ListView) moreList.findViewById(R.id.xListView);
		// The more page must list all four courses; its footer view is subtracted from the count.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return all.getAdapter() != null && all.getAdapter().getCount() - all.getFooterViewsCount() == 4;
			}
		});
		assertEquals("更多课程", ((TextView) moreList.findViewById(R.id.rewardmylist_title)).getText().toString());
		assertEquals("分数课4", text(row(all, 3), R.id.mainsearch_projectitem_title));
	}

	@Test
	public void myResultsShowTheSummaryAndThePastResults() throws Exception {
		// This reply has no r/d wrapper: the summary fields and dataList sit at the top level.
		server.putReply("GET /school/exam/website/questionbank/evaluationActivity/42/getSimulateResultList",
				"{\"maxscore\":\"95\",\"sresNum\":\"2\",\"wrongNum\":\"3\",\"rightNum\":\"17\",\"dataList\":["
						+ "{\"id\":\"1\",\"score\":\"95\",\"timeLong\":\"10分钟\",\"commitDate\":\"2020-09-01 10:00\"},"
						+ "{\"id\":\"2\",\"score\":\"80\",\"timeLong\":\"12分钟\",\"commitDate\":\"2020-08-01 10:00\"}]}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Myachievement_Activity.class).putExtra("id", "42");
		final Myachievement_Activity results = Robolectric.buildActivity(Myachievement_Activity.class, intent).setup().get();
		final ListView list = (ListView) results.findViewById(R.id.xListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count(list) == 2;
			}
		});
		assertNotNull(server.last("/school/exam/website/questionbank/evaluationActivity/42/getSimulateResultList"));
		// The best score comes from maxscore and the correct count from rightNum.
		assertEquals("95", results.examination_goodcj_text.getText().toString());
		assertEquals("17", results.examination_success_text.getText().toString());
		View second = row(list, 1);
		assertEquals("2", text(second, R.id.historycj_number_text));
		// The second past result is numbered 2, and its score 80 is followed by the score suffix
		// string.
		assertEquals("80" + results.getString(R.string.examination_rankscore_title), text(second, R.id.historycj_score_text));
	}

	@Test
	public void searchWantsAKeywordKeepsHistoryAndClearsItAfterConfirming() throws Exception {
		final MainSearch_Activity search = Robolectric.buildActivity(MainSearch_Activity.class).setup().get();
		EditText box = (EditText) search.findViewById(R.id.main_search_edit);
		shadowOf(search).setCurrentFocus(box);
		// An empty box gets a toast asking for a keyword instead of a search.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(search.getString(R.string.main_searchputinfo_hottext), latestToast());

		box.setText("沟通");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return search.findViewById(R.id.mainsearch_searchlist).getVisibility() == View.VISIBLE;
			}
		});
		// the empty keyword sent nothing (requests go out one after another: its own would be recorded first)
		assertEquals(1, count("/school/comm/search/globalSearch"));
		assertEquals("沟通", server.last("/school/comm/search/globalSearch").param("title"));

		// back on the first screen the keyword is in the history
		search.findViewById(R.id.back_image_left).performClick();
		ListView history = (ListView) search.findViewById(R.id.mainsearch_historylist);
		assertEquals(View.VISIBLE, search.findViewById(R.id.mainsearch_toplayout).getVisibility());
		assertEquals(1, count(history));
		assertEquals("沟通", text(row(history, 0), R.id.search_history_item));

		// clearing asks first, then empties the history
		View clean = search.findViewById(R.id.mainsearch_cleanbtn);
		assertEquals(View.VISIBLE, clean.getVisibility());
		clean.performClick();
		Dialog confirm = latestDialog();
		assertEquals(search.getString(R.string.main_search_cleantips1), text(confirm.getWindow().getDecorView(), R.id.message));
		confirm.findViewById(R.id.negativeButton).performClick();
		assertFalse(confirm.isShowing());
		// Clearing the history also hides the clean button, leaving it INVISIBLE rather than GONE.
		assertEquals(0, count(history));
		assertEquals(View.INVISIBLE, clean.getVisibility());
	}
}
