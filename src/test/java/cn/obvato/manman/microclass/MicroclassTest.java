/*
 * Robolectric tests that drive the micro-class screens by clicking their views and then check both
 * the screens and the requests recorded by the inherited `server`. A typical test signs in through
 * shared preferences, builds the category page, course list or course page, acts on it, and waits
 * with `waitFor`, `waitForRequest` or `later` until the background reply is handled. Replies
 * installed with `server.putReply` replace the default answer for a path pattern. `finishedUpTo`
 * must therefore run before `openCourse` for the course page to read it. The `courses` field keeps
 * the list screen opened by `openCourse` so that a course page's result can be handed back to it.
 * `IjkMediaPlayer.calls` and `OnekeyShare.shown` are static logs, and the tests that read them
 * clear them first.
 */
package cn.obvato.manman.microclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvato.manman.AppTest;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.MainActivity;
import cn.obvato.manman.MainPage_Activity;
import cn.obvato.manmanapp.R;
import cn.obvato.util.SharedPreferencesUtil;
import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.Recorded;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Micro-classes: the category pages, the course list, the course page with its video, document,
 * homework and evaluation sections, each against the stand-in server's data.
 */
@RunWith(RobolectricTestRunner.class)
public class MicroclassTest extends AppTest {

	/** Signed in as LoginActivity leaves it: the flag, the user and the session cookie. */
	private static void signIn() {
		// The cookie string carries both the session id and the access token that later requests
		// send. The nickname stored here is the name the comment tests expect to see on a freshly
		// sent comment or reply.
		SharedPreferencesUtil prefs = signIn("JSESSIONID_M=session-1;access_token=token-1");
		prefs.setNickname("小明");
		prefs.setUsername("张小明");
		prefs.setaccess_token("token-1");
	}

	/** The home page's "more" of the micro-course row opens the category page. */
	private MicroclassMain_Activity openCategories() throws Exception {
		// `setup()` runs the activity through create, start and resume, so the home tab it starts
		// can be followed straight away.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final MainPage_Activity home = follow(main, MainPage_Activity.class);
		final ListView list = (ListView) home.findViewById(R.id.mainpage_listview);
		// The micro-course row sits one position after the first data row, so its adapter position
		// is the header count plus one.
		final int headers = list.getHeaderViewsCount();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// With one header, the count must reach at least 3 so that position 2 exists. A
				// non-null adapter alone is not enough, because rows arrive only with the home
				// page reply.
				return list.getAdapter() != null && list.getAdapter().getCount() > headers + 1;
			}
		});
		// The row is built from the adapter with no convert view, so the check works whether or
		// not the ListView has laid out its children yet.
		View row = list.getAdapter().getView(headers + 1, null, list);
		assertEquals("微课", text(row, R.id.mainpage_title_text));
		row.findViewById(R.id.projectlinering_more_image).performClick();
		final MicroclassMain_Activity categories = follow(home, MicroclassMain_Activity.class);
		// The level-2 grid is filled only after the classification reply is handled, so a
		// non-empty grid means the page is ready to be clicked.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count(categories.microclass_type2_grid) > 0;
			}
		});
		return categories;
	}

	@Test
	public void categoriesShowLevelOneListAndLevelTwoGrid() throws Exception {
		signIn();
		MicroclassMain_Activity categories = openCategories();
		// The category page must have asked for the classification tree. Its reply has two level-1
		// categories, and the grid starts with the level-2 categories of the first one.
		assertNotNull(server.last("/school/resource/comm/course/listResourceClassifys"));
		assertEquals(2, count(categories.microclass_type1_list));
		assertEquals("职场技能", text(row(categories.microclass_type1_list, 0), R.id.cicroclass_type1_text));
		assertEquals("安全教育", text(row(categories.microclass_type1_list, 1), R.id.cicroclass_type1_text));
		assertEquals(3, count(categories.microclass_type2_grid));
		assertEquals("办公技能", text(row(categories.microclass_type2_grid, 0), R.id.cicroclass_name_text));

		// a level-1 row switches the grid to its level-2 categories
		row(categories.microclass_type1_list, 1).performClick();
		// Row 1 is rebuilt from the adapter after the click, with the new selection in place. Its
		// return value is not checked.
		categories.microclass_type1_list.getAdapter().getView(1, null, categories.microclass_type1_list);
		// The second level-1 category has two level-2 categories, so the grid shrinks from 3 to 2.
		assertEquals(2, count(categories.microclass_type2_grid));
		assertEquals("交通安全", text(row(categories.microclass_type2_grid, 1), R.id.cicroclass_name_text));

		// a level-2 category opens its course list
		row(categories.microclass_type2_grid, 0).performClick();
		// `opened` gives the intent the category page started for the list screen. Grid row 0
		// under the second level-1 category carries id 21 as `wkid`.
		Intent list = opened(categories, MicroclassList_Activity.class);
		assertEquals("21", list.getStringExtra("wkid"));
	}

	@Test
	public void categorySearchAsksForANameAndHighlightsWhatWasTyped() throws Exception {
		signIn();
		MicroclassMain_Activity categories = openCategories();
		// The search icon on the category page starts the search screen.
		categories.item_imageView.performClick();
		final MicroclassListSearch_Activity search = follow(categories, MicroclassListSearch_Activity.class);

		// blank: only the hint, nothing asked of the server
		search.edit_info1.setText("  ");
		// The keyboard search key is simulated through `onEditorAction`. Text made only of spaces
		// counts as blank, so only the hint toast appears and the search path is never requested.
		search.edit_info1.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入搜索内容", latestToast());
		assertNull(server.last("/school/resource/comm/course/listResourceClassifysByLikeName"));

		search.edit_info1.setText("办公");
		search.edit_info1.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitForRequest("/school/resource/comm/course/listResourceClassifysByLikeName");
		// The typed text goes to the server unchanged as the `name` parameter.
		assertEquals("办公", server.last("/school/resource/comm/course/listResourceClassifysByLikeName").param("name"));
		final ListView list = (ListView) search.findViewById(R.id.xListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The search list carries a footer view, so the footer count is subtracted to
				// leave only the two found categories.
				return list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 2;
			}
		});
		View row = row(list, 1);
		TextView name = (TextView) row.findViewById(R.id.microclass_name_text);
		assertEquals("办公软件进阶", name.getText().toString());
		Spanned shown = (Spanned) name.getText();
		// The highlight is a single foreground-colour span over the typed text. "办公" is two
		// characters at the start of the name, so the span runs from 0 to 2.
		ForegroundColorSpan[] spans = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
		assertEquals(1, spans.length);
		assertEquals(0, shown.getSpanStart(spans[0]));
		assertEquals(2, shown.getSpanEnd(spans[0]));

		// a found category opens its course list
		row.performClick();
		Intent courses = opened(search, MicroclassList_Activity.class);
		// The second found category carries id 31, and the search screen passes it on as `wkid`,
		// just as the category grid does.
		assertEquals("31", courses.getStringExtra("wkid"));
	}

	/** The course list of category 12 as the category grid opens it. */
	private MicroclassList_Activity openCourseList() throws Exception {
		// The list screen reads its category from the `wkid` extra. 12 is the category whose
		// courses the server's default reply describes.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicroclassList_Activity.class).putExtra("wkid", "12");
		final MicroclassList_Activity courses = Robolectric.buildActivity(MicroclassList_Activity.class, intent).setup().get();
		final ListView list = (ListView) courses.findViewById(R.id.xListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Both conditions are needed. Three data rows show that the first page was
				// handled, and the keyword request feeds the filter panel's chips, which the
				// filter steps click.
				return list.getAdapter().getCount() - list.getFooterViewsCount() == 3
						&& server.last("/school/resource/comm/search/findKeywords") != null;
			}
		});
		return courses;
	}

	/**
	 * Any page of the course list counts, because the path prefix is matched before the offset
	 * segments. A result handled on the list screen can then be shown to cause no reload at all.
	 */
	private int listRequests() {
		int n = 0;
		for (Recorded r : server.requests()) {
			if (r.path.startsWith("/school/resource/comm/course/listResourceCourse/")) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void courseListPagesSortsFiltersAndOpensACourse() throws Exception {
		signIn();
		final MicroclassList_Activity courses = openCourseList();
		final ListView list = (ListView) courses.findViewById(R.id.xListView);
		// a sort or filter reply is handled when the spinner stops: the next click must wait for it
		final SwipeRefreshLayout refresh = (SwipeRefreshLayout) courses.findViewById(R.id.swipe_id);
		// The first page uses the path segments 0 and 10. Ordering defaults to 1 and the category
		// id travels as `classifyId`.
		Recorded first = server.last("/school/resource/comm/course/listResourceCourse/0/10");
		assertEquals("12", first.param("classifyId"));
		assertEquals("1", first.param("orderBy"));
		// Row 1 is the paid course, with its 20-coin reward and its locked label visible. Row 0 is
		// free, with the free label and icon.
		View paid = row(list, 1);
		assertEquals("高效沟通的五个技巧", text(paid, R.id.microclass_name_text));
		assertEquals("x 20", text(paid, R.id.microclass_jiangli_text));
		assertEquals(View.VISIBLE, paid.findViewById(R.id.microclass_daijiesuo_text).getVisibility());
		View free = row(list, 0);
		assertEquals("免费", text(free, R.id.microclass_type_text));
		assertEquals(View.VISIBLE, free.findViewById(R.id.microclass_type_image).getVisibility());

		// the next page is appended
		courses.loadData();
		later(500);
		waitForRows(list, 6);
		// The next page starts at offset 3, the number of rows already shown, and its end segment
		// is ten past that, 13. It keeps the current ordering.
		assertEquals("1", server.last("/school/resource/comm/course/listResourceCourse/3/13").param("orderBy"));

		// sort: each of the four orders starts again from the first page
		for (int order = 1; order <= 4; order++) {
			// The sort bar opens the order panel afresh on each pass. The view array is rebuilt
			// inside the loop because the panel's views are read after that click.
			courses.findViewById(R.id.liner_info1).performClick();
			View[] orders = {courses.hotpx_all_liner, courses.hplpx_all_liner, courses.jgzd_all_liner, courses.jgzg_all_liner};
			// Array index `order - 1` is the view whose click sends `orderBy` equal to `order`. So
			// passes 1 to 4 send orders 1 to 4.
			orders[order - 1].performClick();
			final String orderBy = "" + order;
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					Recorded r = server.last("/school/resource/comm/course/listResourceCourse/0/9");
					// A reload replaces the appended rows, so the list goes from six rows back to
					// three. Reloads after a sort use the path segments 0 and 9.
					return r != null && orderBy.equals(r.param("orderBy")) && rows(list) == 3 && !refresh.isRefreshing();
				}
			});
		}

		// filter: a keyword chip and a price band, then clear
		courses.findViewById(R.id.liner_info2).performClick();
		// The filter panel is not part of the activity's content. It is reached through the root
		// view of its own confirm button, which the activity holds as a field.
		View panel = courses.neutralButton.getRootView();
		// The keyword grid and the price grid reuse the list ids inside the panel's layout.
		GridView keywords = (GridView) panel.findViewById(R.id.xListView);
		GridView prices = (GridView) panel.findViewById(R.id.xListView2);
		assertEquals("沟通", text(row(keywords, 1), R.id.circle_role_name));
		// Chip 1 is the second keyword from the keyword reply, and price band 2 is the one sent as
		// 100 to 200. `neutralButton` applies the filter.
		row(keywords, 1).performClick();
		row(prices, 2).performClick();
		panel.findViewById(R.id.neutralButton).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Recorded r = server.last("/school/resource/comm/course/listResourceCourse/0/9");
				return r != null && "沟通".equals(r.param("title")) && !refresh.isRefreshing();
			}
		});
		Recorded filtered = server.last("/school/resource/comm/course/listResourceCourse/0/9");
		// Filtering keeps the ordering left by the last pass of the sort loop, which is 4.
		assertEquals("4", filtered.param("orderBy"));
		assertEquals("100", filtered.param("minPrice"));
		assertEquals("200", filtered.param("maxPrice"));
		// The request count is taken first because the clearing reload is recognised only as any
		// request made after this point.
		final int before = server.requests().size();
		courses.findViewById(R.id.liner_info2).performClick();
		// `positiveButton` in the filter panel clears the keyword and price band, shows a toast
		// and reloads.
		courses.positiveButton.performClick();
		assertEquals("已清除筛选条件", latestToast());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.requests().size() > before;
			}
		});
		// The newest recorded request is the clearing reload, and it carries neither title nor
		// price parameters.
		Recorded cleared = server.requests().get(server.requests().size() - 1);
		assertNull(cleared.param("title"));
		assertNull(cleared.param("minPrice"));

		// a course opens its page with its price
		waitForRows(list, 3);
		row(list, 1).performClick();
		// The paid course's page receives its id, its price of 20 and, in `positionpay`, its list
		// position 1. The unlock test later relies on that position to mark the same row free.
		Intent course = opened(courses, MicroclassDetail_Activity.class);
		assertEquals("3002", course.getStringExtra("wkkcid"));
		assertEquals("20", course.getStringExtra("freeValue"));
		assertEquals("1", course.getStringExtra("freenum"));
		assertEquals("1", course.getStringExtra("positionpay"));
	}

	@Test
	public void aCourseNeedsSignInFirst() throws Exception {
		// No sign-in happens here. Tapping a course sends the user to the sign-in screen instead
		// of the course page.
		MicroclassList_Activity courses = openCourseList();
		ListView list = (ListView) courses.findViewById(R.id.xListView);
		row(list, 0).performClick();
		opened(courses, LoginActivity.class);
	}

	/**
	 * Set by `openCourse`, so the unlock test can deliver the course page's result to the list
	 * that opened it.
	 */
	private MicroclassList_Activity courses;

	/** Signed in, a row of the course list (0: free course 3001, 1: paid 3002) opens its page. */
	private MicroclassDetail_Activity openCourse(int row) throws Exception {
		// Each call signs in and builds a fresh course list. Calling it twice in one test
		// therefore replaces `courses`.
		signIn();
		courses = openCourseList();
		row((ListView) courses.findViewById(R.id.xListView), row).performClick();
		final MicroclassDetail_Activity course = follow(courses, MicroclassDetail_Activity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The title is filled only from the course reply, so a non-empty title means the
				// sections, score and flags are in place too.
				return course.wkdetail_title_text.getText().length() > 0;
			}
		});
		return course;
	}

	@Test
	public void coursePageShowsIntroCatalogueAndPagedComments() throws Exception {
		final MicroclassDetail_Activity course = openCourse(0);
		// Row 0 is course 3001, and its page asks for that course by id in the path.
		assertNotNull(server.last("/school/resource/comm/course/getResourceCourse/3001"));
		assertEquals("Excel数据透视表入门", course.wkdetail_title_text.getText().toString());
		assertEquals("从零开始掌握数据透视表的创建与分析。", course.wkjianjie_jiesao_text.getText().toString());
		assertEquals("李老师", course.user_lavelname_text.getText().toString());
		assertEquals("4.5分", course.wkpingfen_text.getText().toString());
		// The numeric score feeds both the text, with its unit suffix, and the rating bar,
		// compared within 0.01.
		assertEquals(4.5f, course.e_ratingbar.getRating(), 0.01f);

		// catalogue: the sections in order, the first one selected
		course.liner_info2.performClick();
		final ListView list = (ListView) course.findViewById(R.id.xListView);
		assertEquals(4, rows(list));
		assertEquals("第三节", text(row(list, 2), R.id.examination_name_text));
		// Each catalogue row shows the section's name and, beneath it, its title. Row 2 is the
		// homework section.
		assertEquals("课后作业", text(row(list, 2), R.id.examination_kstime_text));

		// comments: the first page, then the next page asked for
		course.liner_info3.performClick();
		waitForRows(list, 2);
		// The comment path carries the course, page 1 and a page size of 20.
		assertNotNull(server.last("/school/resource/comm/comment/getGmProjectTaskCommentList/3001/1/20"));
		View first = row(list, 0);
		assertEquals("小红", text(first, R.id.wish_comment_username));
		// The comment date is shown as month and day only.
		assertEquals("04-12", text(first, R.id.wish_comment_date));
		assertEquals("讲得很清楚，受益匪浅！", text(first, R.id.wish_comment_content));
		View reply = row(list, 1);
		assertEquals("用户1003", text(reply, R.id.wish_comment_username));
		// A reply's content is prefixed with the name of the person it answers.
		assertEquals("回复小红：第二节的例子很实用。", text(reply, R.id.wish_comment_content));
		// Load-more on the comment tab asks for page 2 of the same size and appends two more rows.
		course.loadData();
		later(500);
		waitForRows(list, 4);
		assertNotNull(server.last("/school/resource/comm/comment/getGmProjectTaskCommentList/3001/2/20"));
	}

	/** The screen hands the player its surface once the video view is laid out. */
	private static void showSurface(MicroclassDetail_Activity course) {
		// The texture name 0 and the 1080 by 540 size are arbitrary values. Idling the main looper
		// runs the work the page posts once the surface exists, such as starting and seeking.
		course.player.onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 540);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean called(String call) {
		// `contains` runs while the test holds the log's monitor.
		synchronized (IjkMediaPlayer.calls) {
			return IjkMediaPlayer.calls.contains(call);
		}
	}

	@Test
	public void aVideoSectionPlaysFromItsSavedPlaceAndReportsStudyTimeAndSeek() throws Exception {
		// The call log is static and would otherwise still hold calls from earlier tests.
		IjkMediaPlayer.calls.clear();
		final MicroclassDetail_Activity course = openCourse(0);
		// the first unfinished section is a video: it plays at once, from its saved 30 s
		assertTrue(called("setDataSource " + "video/3001/s1.mp4"));
		showSurface(course);
		assertTrue(called("start"));
		// The saved position is kept in seconds and the player takes milliseconds, so 30 s becomes
		// `seekTo 30000`.
		assertTrue(called("seekTo 30000"));
		assertEquals(60000, course.player.getTotalTime());
		later(10000);
		// Starting at 30000 ms and moving the clock 10000 ms gives a position of 40000 ms,
		// allowing 100 ms either way. The total time of 60000 ms comes from the player.
		assertEquals(40000, course.player.getDurationTime(), 100);

		// leaving the page sends the position in seconds, and the study time so far
		course.onPause();
		// Pausing sends the position in whole seconds, 40000 ms as 40, in the path. Status 1 in
		// the study record means the section is still in progress.
		waitForRequest("/school/resource/comm/course/videoState/updateSeek/3001/s1/40");
		Recorded time = waitForRequest("/school/resource/comm/courseStudyRecord/glearningRecord/3001/s1");
		assertEquals("1", time.param("status"));
		assertTrue(Long.parseLong(time.param("endTime")) >= Long.parseLong(time.param("startTime")));
		course.onResume();
		// Resuming needs a fresh surface before playback goes on.
		showSurface(course);

		// played to the end: the section is finished, its seek reset, and the next one (a
		// document) opens
		later(61000);
		// On finish, the saved seek is reset to 0 and the study record is sent with status 2,
		// marking the section done.
		waitForRequest("/school/resource/comm/course/videoState/updateSeek/3001/s1/0");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Recorded r = server.last("/school/resource/comm/courseStudyRecord/glearningRecord/3001/s1");
				return r != null && "2".equals(r.param("status"));
			}
		});
		// The next section is the document. Its file url is sent first to get the page images, and
		// only then does the document screen start.
		waitForRequest("/school/resource/comm/resource/document/uploadJsonFlie");
		assertEquals("doc/3001/manual.pdf", server.last("/school/resource/comm/resource/document/uploadJsonFlie").param("fileUrl"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// `peekNextStartedActivity` leaves the intent queued, so checking it repeatedly
				// inside the wait does not consume it.
				Intent next = shadowOf(course).peekNextStartedActivity();
				return next != null && next.getComponent().getClassName().equals(MicroclassDoc_Activity.class.getName());
			}
		});
	}

	@Test
	public void aPaidCourseUnlocksAfterTheConfirmAndItsListRowThenShowsFree() throws Exception {
		// The call log is cleared so that a later `prepareAsync` check sees only calls made by
		// this course page.
		IjkMediaPlayer.calls.clear();
		final MicroclassDetail_Activity course = openCourse(1);
		// locked: the video waits behind the unlock offer
		assertEquals(View.VISIBLE, course.findViewById(R.id.unlock_liner).getVisibility());
		assertEquals("20金币解锁本课程", text(course.findViewById(R.id.unlock_liner), R.id.unlock_jinbimem_text));
		showSurface(course);
		// While the unlock offer shows, even a ready surface does not make the player prepare the
		// locked video.
		assertFalse(called("prepareAsync"));

		course.findViewById(R.id.paymoney_image).performClick();
		// The pay icon opens a confirm dialog. In this dialog `negativeButton` is the one that
		// accepts and sends the pay record.
		assertEquals("是否花费金币解锁本课程？", text(course.m_updateDlg.getWindow().getDecorView(), R.id.message));
		course.m_updateDlg.findViewById(R.id.negativeButton).performClick();
		waitForRequest("/school/resource/comm/coursePayRecord/addCoursePayRecord/3002");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The unlock bar hides only after the pay reply is handled. Only then can a new
				// surface start playback.
				return course.findViewById(R.id.unlock_liner).getVisibility() == View.GONE;
			}
		});
		showSurface(course);
		assertTrue(called("start"));

		// back hands the row back, and the list marks it free without asking the server again
		course.findViewById(R.id.ijkm_back_btn_view).performClick();
		// The back button finishes the page with result code 2, which the list reads as an
		// unlocked course.
		assertTrue(course.isFinishing());
		assertEquals(2, shadowOf(course).getResultCode());
		int before = listRequests();
		// The result is delivered by hand to the list screen kept in `courses`. The list marks row
		// 1 free from the returned position without fetching again, so the request count stays the
		// same.
		shadowOf(courses).receiveResult(course.getIntent(), shadowOf(course).getResultCode(), shadowOf(course).getResultIntent());
		ListView list = (ListView) courses.findViewById(R.id.xListView);
		View row = row(list, 1);
		assertEquals("免费", text(row, R.id.microclass_type_text));
		assertEquals(View.GONE, row.findViewById(R.id.microclass_daijiesuo_text).getVisibility());
		assertEquals(before, listRequests());
	}

	@Test
	public void aCourseIsFavouredAndUnfavoured() throws Exception {
		final MicroclassDetail_Activity course = openCourse(0);
		course.wkshouchang_text.performClick();
		waitForToast("收藏成功");
		// The favourite path carries the course id and 4 as its second segment.
		assertNotNull(server.last("/school/resource/comm/favorite/saveFavoriteManage/3001/4"));
		// The favourite text's icon switches to the filled drawable once the save succeeds.
		assertEquals(R.drawable.btn_favorite_alr, icon(course.wkshouchang_text));
		// unfavouring names the favourite the server just gave
		course.wkshouchang_text.performClick();
		waitForToast("已取消收藏");
		// The delete path ends with 9001, the id returned by the save reply. The icon goes back to
		// the empty drawable.
		assertNotNull(server.last("/school/resource/comm/favorite/delFavorite/3001/4/9001"));
		assertEquals(R.drawable.btn_favorite, icon(course.wkshouchang_text));
	}

	@Test
	public void aCourseIsGradedOnlyOnce() throws Exception {
		final MicroclassDetail_Activity course = openCourse(0);
		course.wkdetail_add_grade.performClick();
		// Star 4 sets the score to 4, and `wishreward_right` sends it.
		course.addDlg.findViewById(R.id.wk_addgrade_star4).performClick();
		course.addDlg.findViewById(R.id.wishreward_right).performClick();
		waitForToast("评分成功");
		assertEquals("4", server.last("/school/resource/comm/comment/addCourseGrade").param("score"));
		assertEquals("3001", server.last("/school/resource/comm/comment/addCourseGrade").param("sourceId"));
		// The score shown after grading is taken from the grading reply, 4.6, not recomputed from
		// the 4 sent. The dialog closes on success.
		assertEquals("4.6分", course.wkpingfen_text.getText().toString());
		assertFalse(course.addDlg.isShowing());

		// Once a course is graded, a second press only shows a toast and never opens the dialog.
		course.wkdetail_add_grade.performClick();
		assertEquals("您已经评过分了", latestToast());
		assertFalse(course.addDlg.isShowing());
	}

	@Test
	public void commentsAndRepliesAreSentAndShownAtTheTop() throws Exception {
		final MicroclassDetail_Activity course = openCourse(0);
		course.liner_info3.performClick();
		final ListView list = (ListView) course.findViewById(R.id.xListView);
		waitForRows(list, 2);
		// empty: only the hint
		course.wkplcontent_sendText.performClick();
		assertEquals("请输入评论内容", latestToast());
		assertNull(server.last("/school/resource/comm/comment/saveOrUpdateComment"));

		course.weikecontent_edit.setText("收获很大，谢谢老师");
		// Once the box holds text, the send icon is swapped for the send text.
		assertEquals(View.VISIBLE, course.wkplcontent_sendText.getVisibility());
		assertEquals(View.GONE, course.wkplcontent_send.getVisibility());
		course.wkplcontent_sendText.performClick();
		waitForRows(list, 3);
		Recorded comment = server.last("/school/resource/comm/comment/saveOrUpdateComment");
		assertEquals("收获很大，谢谢老师", comment.param("content"));
		// A plain comment is sent as type 2, with the course as `sourceId`.
		assertEquals("2", comment.param("type"));
		assertEquals("3001", comment.param("sourceId"));
		assertEquals("评论成功", latestToast());
		// the new comment heads the list with what was sent (the page empties the edit box
		// whenever it is laid out with no keyboard shown, as here)
		assertEquals("小明", text(row(list, 0), R.id.wish_comment_username));
		assertEquals("收获很大，谢谢老师", text(row(list, 0), R.id.wish_comment_content));
		assertEquals("小红", text(row(list, 1), R.id.wish_comment_username));
		assertEquals("", course.weikecontent_edit.getText().toString());

		// a reply to the second commenter
		row(list, 1).performClick();
		assertEquals("回复小红：", course.weikecontent_edit.getHint().toString());
		course.weikecontent_edit.setText("同感");
		course.wkplcontent_sendText.performClick();
		waitForRows(list, 4);
		Recorded reply = server.last("/school/resource/comm/comment/saveOrUpdateComment");
		assertEquals("3", reply.param("type"));
		// A reply is type 3 and names its target by id and name. It is added at the top with the
		// reply prefix before its content.
		assertEquals("1002", reply.param("targetPlayerId"));
		assertEquals("小红", reply.param("targetPlayerName"));
		assertEquals("同感", reply.param("content"));
		assertEquals("小明", text(row(list, 0), R.id.wish_comment_username));
		assertEquals("回复小红：同感", text(row(list, 0), R.id.wish_comment_content));
		assertEquals("评论成功", latestToast());
	}

	@Test
	public void aSharedCourseAsksForTheShareLottery() throws Exception {
		// The share log is static and is cleared so that index 0 is this course's share.
		OnekeyShare.shown.clear();
		final MicroclassDetail_Activity course = openCourse(0);
		course.wkfenxiang_text.performClick();
		assertEquals("Excel数据透视表入门", OnekeyShare.shown.get(0).get("title"));
		// Sharing is followed by a POST to the share lottery and a success toast.
		waitForRequest("/school/comm/activity/lottery/lotteryShare");
		assertEquals("POST", server.last("/school/comm/activity/lottery/lotteryShare").method);
		assertEquals("分享成功", latestToast());
	}

	/** Course 3001 with its first sections finished, so that section `from` is the next one. */
	private void finishedUpTo(int from) {
		// Sections open in order unless `isOrder` says otherwise. Most tests use the in-order
		// value "1".
		finishedUpTo(from, "1");
	}

	private void finishedUpTo(int from, String isOrder) {
		// The four section entries are left open after `seek`, so the loop below can add
		// `isFinish` and close each object. The types 1 to 4 are video, document, homework and
		// evaluation.
		String[] sections = {
				"{\"id\":\"s1\",\"name\":\"第一节\",\"title\":\"认识数据透视表\",\"type\":\"1\",\"url\":\"video/3001/s1.mp4\",\"seek\":\"0\",",
				"{\"id\":\"s2\",\"name\":\"第二节\",\"title\":\"透视表操作手册\",\"type\":\"2\",\"url\":\"doc/3001/manual.pdf\",\"seek\":\"0\",",
				"{\"id\":\"s3\",\"name\":\"第三节\",\"title\":\"课后作业\",\"type\":\"3\",\"url\":\"\",\"seek\":\"0\",",
				"{\"id\":\"s4\",\"name\":\"第四节\",\"title\":\"单元测评\",\"type\":\"4\",\"url\":\"\",\"seek\":\"0\","};
		StringBuilder list = new StringBuilder();
		for (int i = 0; i < sections.length; i++) {
			// Sections before `from` get `isFinish` "1" and the rest "0", joined with commas. For
			// example, from = 2 marks s1 and s2 finished and leaves s3 and s4 open.
			list.append(i == 0 ? "" : ",").append(sections[i]).append("\"isFinish\":\"").append(i < from ? "1" : "0").append("\"}");
		}
		// This replaces the course reply for 3001, with no grade, no favourite and the given
		// `isOrder`. It must be installed before `openCourse` builds the page.
		server.putReply("GET /school/resource/comm/course/getResourceCourse/3001", "{\"r\":{\"code\":1,\"desc\":\"成功\"},\"d\":[{"
				+ "\"id\":\"3001\",\"title\":\"Excel数据透视表入门\",\"courseSummary\":\"从零开始掌握数据透视表的创建与分析。\","
				+ "\"score\":\"4.5\",\"isGrade\":\"0\",\"isOrder\":\"" + isOrder + "\",\"hasCollect\":\"0\",\"createPLayerId\":\"2001\","
				+ "\"createPLayerName\":\"李老师\",\"coursesectionList\":[" + list + "]}]}");
	}

	@Test
	public void aDocumentSectionPagesThroughItsImagesAndGoesOnToTheNextSection() throws Exception {
		// Only s1 is finished, so the page lands on s2, the document, and shows its start button
		// instead of playing.
		finishedUpTo(1);
		final MicroclassDetail_Activity course = openCourse(0);
		// the document is the next section: its start button opens it
		course.findViewById(R.id.ijkm_doc_start).performClick();
		waitForStarted(course);
		assertEquals("doc/3001/manual.pdf", server.last("/school/resource/comm/resource/document/uploadJsonFlie").param("fileUrl"));
		MicroclassDoc_Activity doc = follow(course, MicroclassDoc_Activity.class);
		assertEquals("透视表操作手册", text(doc, R.id.microclass_doc_title));
		assertEquals("1/3", text(doc, R.id.indicator));
		ViewPager pager = (ViewPager) doc.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		// Each page image url is the server's base url joined with the resource path of the page
		// file. The pager shows one page per url.
		assertEquals(server.url() + "/school/resource/doc/3001/manual-2.png",
				doc.getIntent().getStringArrayListExtra("image_urls").get(1));
		pager.setCurrentItem(1);
		assertEquals("2/3", text(doc, R.id.indicator));
		// The next-section button stays invisible until the last page. There it shows, labelled
		// for the next section.
		assertEquals(View.INVISIBLE, doc.findViewById(R.id.microclass_doc_rightbtn).getVisibility());
		pager.setCurrentItem(2);
		assertEquals(View.VISIBLE, doc.findViewById(R.id.microclass_doc_rightbtn).getVisibility());
		assertEquals("下一节", text(doc, R.id.microclass_doc_righttext));

		// next: the reading time is sent as done, and the course page opens the homework
		doc.findViewById(R.id.microclass_doc_rightbtn).performClick();
		// Moving on sends the document's study record as finished, status 2, before the course
		// page takes over.
		waitForRequest("/school/resource/comm/courseStudyRecord/glearningRecord/3001/s2");
		assertEquals("2", server.last("/school/resource/comm/courseStudyRecord/glearningRecord/3001/s2").param("status"));
		// `returnTo` delivers the document screen's result to the course page. The page then
		// fetches the homework questions, with type 3 in the path, and starts the homework screen.
		returnTo(course, doc);
		waitForRequest("/school/resource/comm/resource/getResourceQuestionList/3001/s3/3");
		waitForStarted(course);
		assertEquals(MicroclassZuoYeOption_Activity.class.getName(),
				shadowOf(course).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backFromADocumentReturnsToTheCoursePage() throws Exception {
		finishedUpTo(1);
		final MicroclassDetail_Activity course = openCourse(0);
		course.findViewById(R.id.ijkm_doc_start).performClick();
		waitForStarted(course);
		MicroclassDoc_Activity doc = follow(course, MicroclassDoc_Activity.class);
		// The left button leaves without finishing, so the study record goes out with status 1.
		doc.findViewById(R.id.microclass_doc_left).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Recorded r = server.last("/school/resource/comm/courseStudyRecord/glearningRecord/3001/s2");
				return r != null && "1".equals(r.param("status"));
			}
		});
		returnTo(course, doc);
		// the course page stays, on the same section, offering it again
		assertFalse(course.isFinishing());
		// `positioninfo` stays at 1, the index of s2. No new screen is started, and the start
		// button offers the document again.
		assertEquals(1, course.positioninfo);
		assertEquals(View.VISIBLE, course.findViewById(R.id.ijkm_doc_start).getVisibility());
		assertNull(shadowOf(course).peekNextStartedActivity());
	}

	/** The course page with sections before `from` finished, and the section `from` opened. */
	private <T extends Activity> T openSection(int from, final MicroclassDetail_Activity[] page, Class<T> screen) throws Exception {
		finishedUpTo(from);
		final MicroclassDetail_Activity course = openCourse(0);
		page[0] = course;
		course.findViewById(R.id.ijkm_doc_start).performClick();
		waitForStarted(course);
		// The section before `from` is finished, so the start button opens section `from`
		// directly.
		return follow(course, screen);
	}

	/** A swipe across the question, right to left (next) or left to right (previous). */
	private static void swipe(android.view.GestureDetector.OnGestureListener screen, boolean next) {
		// A fling from x 800 to x 100 with negative x velocity moves leftward and counts as next.
		// The reverse moves to the previous question.
		MotionEvent from = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, next ? 800 : 100, 500, 0);
		MotionEvent to = MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, next ? 100 : 800, 500, 0);
		screen.onFling(from, to, next ? -2000 : 2000, 0);
	}

	/** Option row `index` of the question shown. */
	private static View option(Activity screen, int index) {
		LinearLayout options = (LinearLayout) screen.findViewById(R.id.add_childlayout);
		// Each option is a child of `add_childlayout`, and the clickable part is its text view,
		// whose parent row holds the tick images.
		return options.getChildAt(index).findViewById(R.id.examination_selectinfo_text);
	}

	@Test
	public void homeworkIsAnsweredSubmittedAndGoesOnToTheNextSection() throws Exception {
		MicroclassDetail_Activity[] page = new MicroclassDetail_Activity[1];
		// Sections before index 2 are finished, so `openSection` opens s3, the homework.
		final MicroclassZuoYeOption_Activity work = openSection(2, page, MicroclassZuoYeOption_Activity.class);
		final MicroclassDetail_Activity course = page[0];
		assertEquals("/school/resource/comm/resource/getResourceQuestionList/3001/s3/3",
				server.last("/school/resource/comm/resource/getResourceQuestionList/3001/s3/3").path);
		assertEquals("透视表课后作业", work.item2.getText().toString());
		assertEquals("10分钟", work.microclass_time_text.getText().toString());
		assertEquals("1/4", work.examination_munbertitle_text.getText().toString());
		assertEquals("1、数据透视表位于哪个菜单下？", work.examination_content_text.getText().toString());

		// single choice: the pick moves on
		option(work, 0).performClick();
		assertEquals("2/4", work.examination_munbertitle_text.getText().toString());
		// unanswered: nothing is sent
		work.submit_examination_but.performClick();
		assertEquals("还有题目未作答", latestToast());
		// fill-in, then swipe on
		work.examination_tktcontent_text.setText("按部门汇总月度销售额");
		swipe(work, true);
		assertEquals("3/4", work.examination_munbertitle_text.getText().toString());
		// choice with "other": "其他" is added last
		assertEquals("其他", ((TextView) option(work, 2)).getText().toString());
		option(work, 1).performClick();
		assertEquals("4/4", work.examination_munbertitle_text.getText().toString());
		// multiple choice: two picks, back one question and forward again keeps them
		option(work, 0).performClick();
		option(work, 2).performClick();
		swipe(work, false);
		assertEquals("3/4", work.examination_munbertitle_text.getText().toString());
		swipe(work, true);
		assertEquals(View.VISIBLE, ((View) option(work, 2).getParent()).findViewById(R.id.examination_selectinfo_image2).getVisibility());

		// refused by the server: no success, the homework stays open
		String commit = "POST /school/resource/comm/resource/questionbank/%s/%s/%s/commitResult";
		// The `%s` segments let one reply match any course, section and type. The refused reply
		// has code 0.
		server.putReply(commit, "{\"r\":{\"code\":0,\"desc\":\"提交失败\",\"totalScore\":\"0\"}}");
		// Background tasks are held until `runAll`, and the main looper is then idled. This makes
		// the refused reply fully handled before the checks run.
		org.robolectric.android.util.concurrent.PausedExecutorService background =
				new org.robolectric.android.util.concurrent.PausedExecutorService();
		org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(background);
		work.submit_examination_but.performClick();
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		// With no override, later tasks run on Robolectric's normal executor again.
		org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(null);
		assertNotNull(server.last("/school/resource/comm/resource/questionbank/3001/s3/4/commitResult"));
		// A refused submit shows no result dialog and does not close the homework.
		assertTrue(work.m_updateDlg == null || !work.m_updateDlg.isShowing());
		assertFalse(work.isFinishing());
		server.putReply(commit, "{\"r\":{\"code\":1,\"desc\":\"成功\",\"totalScore\":\"80\"}}");

		work.submit_examination_but.performClick();
		waitForRequest("/school/resource/comm/resource/questionbank/3001/s3/4/commitResult");
		// Each answer is written as id, order and a bracketed answer list. Multiple choice joins
		// its picked letters, so picks 0 and 2 become AC.
		String answers = server.last("/school/resource/comm/resource/questionbank/3001/s3/4/commitResult").param("resultJson");
		assertTrue(answers, answers.contains("[q1, 1, [\"A\"]]"));
		assertTrue(answers, answers.contains("[q2, 2, [\"按部门汇总月度销售额\"]]"));
		assertTrue(answers, answers.contains("[q3, 3, [\"B\"]]"));
		assertTrue(answers, answers.contains("[q4, 4, [\"AC\"]]"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return work.m_updateDlg != null && work.m_updateDlg.isShowing();
			}
		});
		assertEquals("提交成功", text(work.m_updateDlg.getWindow().getDecorView(), R.id.message));

		// next section: the homework time is sent as done and the evaluation opens
		work.m_updateDlg.findViewById(R.id.negativeButton).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Recorded r = server.last("/school/resource/comm/courseStudyRecord/glearningRecord/3001/s3");
				return r != null && "2".equals(r.param("status"));
			}
		});
		returnTo(course, work);
		// Back on the course page, s4's questions are fetched with type 4 and the evaluation
		// screen starts.
		waitForRequest("/school/resource/comm/resource/getResourceQuestionList/3001/s4/4");
		waitForStarted(course);
		assertEquals(MicroclassCePingOption_Activity.class.getName(),
				shadowOf(course).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anEvaluationIsAnsweredSubmittedScoredAndFinishesTheCourse() throws Exception {
		MicroclassDetail_Activity[] page = new MicroclassDetail_Activity[1];
		// Sections before index 3 are finished, so the evaluation s4 opens.
		final MicroclassCePingOption_Activity test = openSection(3, page, MicroclassCePingOption_Activity.class);
		final MicroclassDetail_Activity course = page[0];
		assertEquals("透视表单元测评", test.item2.getText().toString());
		assertEquals("15分钟", test.microclass_time_text.getText().toString());
		assertEquals("1/5", test.examination_munbertitle_text.getText().toString());
		// Evaluation questions show their number and score in front of the question text.
		assertEquals("1.  (20分) 创建数据透视表的快捷键是？", test.examination_content_text.getText().toString());

		option(test, 0).performClick();
		assertEquals("2/5", test.examination_munbertitle_text.getText().toString());
		// Question 2 takes two picks without moving on. The down button is then needed to advance.
		option(test, 0).performClick();
		option(test, 1).performClick();
		test.down_examination_but.performClick();
		assertEquals("3/5", test.examination_munbertitle_text.getText().toString());
		test.examination_tktcontent_text.setText("源数据");
		test.down_examination_but.performClick();
		assertEquals("判断题", test.examination_tixing_text.getText().toString());
		test.examination_pdcorrect_image.performClick();
		// Going back to question 3 shows the fill-in answer typed earlier, so answers are kept
		// when the user leaves a question.
		test.up_examination_but.performClick();
		assertEquals("源数据", test.examination_tktcontent_text.getText().toString());
		test.down_examination_but.performClick();
		test.down_examination_but.performClick();
		assertEquals("5/5", test.examination_munbertitle_text.getText().toString());
		// unanswered short answer: nothing is sent
		test.submit_examination_but.performClick();
		assertEquals("还有题目未作答", latestToast());
		// The commit path here carries 3 in its last segment before `commitResult`, unlike the
		// homework path.
		assertNull(server.last("/school/resource/comm/resource/questionbank/3001/s4/3/commitResult"));
		// the short answer is kept when the last question's button is pressed
		test.examination_jdtcontent_text.setText("快速汇总和分析数据");
		test.down_examination_but.performClick();
		test.submit_examination_but.performClick();
		waitForRequest("/school/resource/comm/resource/questionbank/3001/s4/3/commitResult");
		String answers = server.last("/school/resource/comm/resource/questionbank/3001/s4/3/commitResult").param("resultJson");
		// Each evaluation answer is written as id, order, a quoted answer and the question's
		// score. The tap on the true/false image became "0" for c4.
		assertTrue(answers, answers.contains("[c1, 1, \"A\", 20]"));
		assertTrue(answers, answers.contains("[c2, 2, \"AB\", 20]"));
		assertTrue(answers, answers.contains("[c3, 3, \"源数据\", 20]"));
		assertTrue(answers, answers.contains("[c4, 4, \"0\", 20]"));
		assertTrue(answers, answers.contains("[c5, 5, \"快速汇总和分析数据\", 20]"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return test.m_updateDlg != null && test.m_updateDlg.isShowing();
			}
		});
		// The dialog message shows the total score from the commit reply.
		assertEquals("本次得分：80分", text(test.m_updateDlg.getWindow().getDecorView(), R.id.message));

		// the last section: done hands back the course with this section finished
		Button done = (Button) test.m_updateDlg.findViewById(R.id.negativeButton);
		assertEquals("完成", done.getText().toString());
		done.performClick();
		waitForRequest("/school/resource/comm/courseStudyRecord/glearningRecord/3001/s4");
		// Finishing the last section returns result code 13. After the result reaches the course
		// page, the catalogue marks row 3 finished.
		assertEquals(13, shadowOf(test).getResultCode());
		returnTo(course, test);
		course.liner_info2.performClick();
		ListView list = (ListView) course.findViewById(R.id.xListView);
		assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.examination_logo_image).getVisibility());
	}

	@Test
	public void anEssayOfType6IsSubmittedAndShownAgainInItsPlaceOnReview() throws Exception {
		// Type 4 question lists are replaced by one essay of type 6 and one fill-in, each worth
		// 50.
		server.putReply("GET /school/resource/comm/resource/getResourceQuestionList/%s/%s/4", "{\"r\":{\"code\":1,\"desc\":\"成功\","
				+ "\"resource\":{\"id\":\"r4\",\"title\":\"论述\",\"timeExam\":\"15\",\"passScore\":\"60\"}},\"d\":["
				+ "{\"questionId\":\"c6\",\"type\":\"6\",\"ask_content\":\"论述透视表的作用。\",\"score\":\"50\",\"qoList\":[]},"
				+ "{\"questionId\":\"c3\",\"type\":\"3\",\"ask_content\":\"来源称为____。\",\"score\":\"50\",\"qoList\":[]}]}");
		MicroclassDetail_Activity[] page = new MicroclassDetail_Activity[1];
		MicroclassCePingOption_Activity test = openSection(3, page, MicroclassCePingOption_Activity.class);
		// The essay is typed into the same box used for short answers.
		test.examination_jdtcontent_text.setText("汇总数据");
		test.down_examination_but.performClick();
		test.examination_tktcontent_text.setText("源数据");
		test.submit_examination_but.performClick();
		waitForRequest("/school/resource/comm/resource/questionbank/3001/s4/3/commitResult");
		String answers = server.last("/school/resource/comm/resource/questionbank/3001/s4/3/commitResult").param("resultJson");
		// The whole answer list is compared, not just searched, so the order and format of both
		// entries are fixed.
		assertEquals("[[c6, 6, \"汇总数据\", 50], [c3, 3, \"源数据\", 50]]", answers);

		// the review reads the same list back, each answer on its own question
		finishedUpTo(4);
		// The submitted list is escaped quote by quote so that it can sit as a JSON string value
		// in the result reply.
		server.putReply("GET /school/resource/comm/resource/questionbank/%s/%s/getResult", "{\"r\":{\"code\":1,\"desc\":\"成功\"},"
				+ "\"d\":[{\"resultType\":\"3\",\"score\":\"100\",\"isPassed\":true,\"resultJson\":\""
				+ answers.replace("\"", "\\\"") + "\"}]}");
		// All sections are now finished, and catalogue row 3 opens the evaluation for review,
		// filling each answer back into its own question.
		MicroclassDetail_Activity course = openCourse(0);
		course.liner_info2.performClick();
		row((ListView) course.findViewById(R.id.xListView), 3).performClick();
		waitForRequest("/school/resource/comm/resource/questionbank/3001/s4/getResult");
		waitForStarted(course);
		MicroclassCePingOption_Activity review = follow(course, MicroclassCePingOption_Activity.class);
		assertEquals("汇总数据", review.examination_jdtcontent_text.getText().toString());
		review.down_examination_but.performClick();
		assertEquals("源数据", review.examination_tktcontent_text.getText().toString());
	}

	@Test
	public void aFinishedEvaluationOpensForReview() throws Exception {
		finishedUpTo(4);
		server.putReply("GET /school/resource/comm/resource/questionbank/%s/%s/getResult", "{\"r\":{\"code\":1,\"desc\":\"成功\"},"
				+ "\"d\":[{\"resultType\":\"3\",\"score\":\"60\",\"isPassed\":true,\"resultJson\":"
				+ "\"[[c1, 1, \\\"B\\\", 20], [c2, 2, \\\"AB\\\", 20], [c3, 3, \\\"源数据\\\", 20], [c4, 4, \\\"0\\\", 20], [c5, 5, \\\"汇总\\\", 20]]\"}]}");
		final MicroclassDetail_Activity course = openCourse(0);
		course.liner_info2.performClick();
		ListView list = (ListView) course.findViewById(R.id.xListView);
		row(list, 3).performClick();
		waitForRequest("/school/resource/comm/resource/questionbank/3001/s4/getResult");
		waitForStarted(course);
		Intent opened = shadowOf(course).peekNextStartedActivity();
		// The review screen gets the result type and the score as extras.
		assertEquals("3", opened.getStringExtra("resultType"));
		assertEquals("60", opened.getStringExtra("isscore"));
		MicroclassCePingOption_Activity review = follow(course, MicroclassCePingOption_Activity.class);
		// nothing to hand in; the chosen answer is marked wrong and the reference answer shown
		assertEquals(View.GONE, review.submit_examination_but.getVisibility());
		// The chosen option B is row 1. It shows the tick and the wrong-answer text, while the
		// reference answer is written below.
		View chosen = (View) option(review, 1).getParent();
		assertEquals(View.VISIBLE, chosen.findViewById(R.id.examination_selectinfo_image2).getVisibility());
		assertEquals(View.VISIBLE, chosen.findViewById(R.id.result_type_text).getVisibility());
		assertEquals("参考答案：A", review.cankaoda_info1_textdanxuan.getText().toString());
		// a tap changes nothing, and the questions can still be gone through
		option(review, 0).performClick();
		assertEquals("1/5", review.examination_munbertitle_text.getText().toString());
		review.down_examination_but.performClick();
		review.down_examination_but.performClick();
		assertEquals("源数据", review.examination_tktcontent_text.getText().toString());
		// Two presses of down reach question 3, whose fill-in box shows the stored answer and is
		// disabled.
		assertFalse(review.examination_tktcontent_text.isEnabled());
	}

	@Test
	public void sectionsOpenOnlyInOrderWhenTheCourseSaysSo() throws Exception {
		// in order: the homework cannot be opened before the document is finished
		finishedUpTo(1, "1");
		// With `isOrder` "1" and only s1 finished, the homework row is locked behind the
		// unfinished document.
		final MicroclassDetail_Activity course = openCourse(0);
		course.liner_info2.performClick();
		ListView list = (ListView) course.findViewById(R.id.xListView);
		row(list, 2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The tap leaves the page on section 1 and no homework questions are asked for.
		assertEquals(1, course.positioninfo);
		assertNull(server.last("/school/resource/comm/resource/getResourceQuestionList/3001/s3/3"));

		// in any order: it opens at once
		finishedUpTo(1, "2");
		// A second course page is built from the same intent, so it reads the reply with `isOrder`
		// "2".
		final MicroclassDetail_Activity free = Robolectric.buildActivity(MicroclassDetail_Activity.class, course.getIntent()).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return free.wkdetail_title_text.getText().length() > 0;
			}
		});
		free.liner_info2.performClick();
		row((ListView) free.findViewById(R.id.xListView), 2).performClick();
		// In any order, tapping row 2 switches to section 2 at once and fetches its questions.
		assertEquals(2, free.positioninfo);
		waitForRequest("/school/resource/comm/resource/getResourceQuestionList/3001/s3/3");
	}

	@Test
	public void finishedHomeworkOpensForReviewWithItsAnswers() throws Exception {
		// s1 to s3 are finished, so catalogue row 2 opens the homework for review rather than for
		// answering.
		finishedUpTo(3);
		// An empty score and `isPassed` false are accepted for homework.
		server.putReply("GET /school/resource/comm/resource/questionbank/%s/%s/getResult", "{\"r\":{\"code\":1,\"desc\":\"成功\"},"
				+ "\"d\":[{\"resultType\":\"3\",\"score\":\"\",\"isPassed\":false,\"resultJson\":"
				+ "\"[[q1, 1, [\\\"A\\\"]], [q2, 2, [\\\"按部门汇总\\\"]], [q3, 3, [\\\"B\\\"]], [q4, 4, [\\\"AC\\\"]]]\"}]}");
		final MicroclassDetail_Activity course = openCourse(0);
		course.liner_info2.performClick();
		row((ListView) course.findViewById(R.id.xListView), 2).performClick();
		waitForStarted(course);
		assertNotNull(server.last("/school/resource/comm/resource/questionbank/3001/s3/getResult"));
		MicroclassZuoYeOption_Activity review = follow(course, MicroclassZuoYeOption_Activity.class);
		// The submit button is hidden and the stored pick A shows its tick on option 0.
		assertEquals(View.GONE, review.submit_examination_but.getVisibility());
		assertEquals(View.VISIBLE, ((View) option(review, 0).getParent()).findViewById(R.id.examination_selectinfo_image2).getVisibility());
		// choices cannot be changed: a tap stays on the question
		option(review, 1).performClick();
		assertEquals("1/4", review.examination_munbertitle_text.getText().toString());
		swipe(review, true);
		// A swipe still moves through the questions. The fill-in box shows the stored text and is
		// disabled.
		assertEquals("按部门汇总", review.examination_tktcontent_text.getText().toString());
		assertFalse(review.examination_tktcontent_text.isEnabled());
		swipe(review, true);
		swipe(review, true);
		assertEquals("4/4", review.examination_munbertitle_text.getText().toString());
		// At question 4, the stored AC shows the tick image on option 2, while option 1 shows the
		// other indicator image.
		assertEquals(View.VISIBLE, ((View) option(review, 2).getParent()).findViewById(R.id.examination_selectinfo_image2).getVisibility());
		assertEquals(View.VISIBLE, ((View) option(review, 1).getParent()).findViewById(R.id.examination_selectinfo_image1).getVisibility());
	}

	@Test
	public void courseListSignedOutByTheServerOpensSignInAndAnEmptyPageIsAskedForAgain() throws Exception {
		signIn();
		final MicroclassList_Activity courses = openCourseList();
		final ListView list = (ListView) courses.findViewById(R.id.xListView);
		// an empty next page: the same page is asked for again next time
		server.putReply("POST /school/resource/comm/course/listResourceCourse/3/13", "{\"r\":{\"code\":1,\"desc\":\"\"},\"d\":[]}");
		courses.loadData();
		later(500);
		waitForRequest("/school/resource/comm/course/listResourceCourse/3/13");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return courses.findViewById(R.id.restart_textView).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(3, rows(list));
		// Code -1 from the server means the session is gone.
		server.putReply("POST /school/resource/comm/course/listResourceCourse/3/13", "{\"r\":{\"code\":-1,\"desc\":\"未登录\"},\"d\":[]}");
		courses.loadData();
		later(500);
		// signed out on the server: the sign-in screen
		waitForToast("请您先登录！");
		int asked = 0;
		for (Recorded r : server.requests()) {
			if (r.path.equals("/school/resource/comm/course/listResourceCourse/3/13")) {
				asked++;
			}
		}
		// The path 3/13 was requested exactly twice: once for the empty reply and once for the
		// signed-out reply. This proves the offset stayed at 3.
		assertEquals(2, asked);
		opened(courses, LoginActivity.class);
		// Being signed out opens the sign-in screen and leaves the three rows already shown
		// unchanged.
		assertEquals(3, rows(list));
	}
}
