package cn.obvato.manman.microclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvato.manman.AppTest;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.MainActivity;
import cn.obvato.manman.MainPage_Activity;
import cn.obvato.manmanapp.R;
import cn.obvato.util.SharedPreferencesUtil;
import cn.obvato.wight.MyGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.Recorded;

/**
 * Micro-classes: the category pages, the course list, the course page with its video, document,
 * homework and evaluation sections, each against the stand-in server's data.
 */
@RunWith(RobolectricTestRunner.class)
public class MicroclassTest extends AppTest {

	/** Signed in as LoginActivity leaves it: the flag, the user and the session cookie. */
	private static void signIn() {
		SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
		prefs.setIsLog(true);
		prefs.setUid("1001");
		prefs.setNickname("小明");
		prefs.setUsername("张小明");
		prefs.setaccess_token("token-1");
		prefs.setCookie("JSESSIONID_M=session-1;access_token=token-1");
	}

	/** Opens the screen that from asked for, as the system would. */
	private static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	private static View item(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static int count(AdapterView<?> list) {
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static void waitForText(final Activity screen, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return texts(screen.getWindow().getDecorView()).contains(text);
			}
		});
	}

	/** The home page's "more" of the micro-course row opens the category page. */
	private MicroclassMain_Activity openCategories() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final MainPage_Activity home = (MainPage_Activity) follow(main, MainPage_Activity.class);
		final ListView list = (ListView) home.findViewById(R.id.mainpage_listview);
		final int headers = list.getHeaderViewsCount();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > headers + 1;
			}
		});
		View row = list.getAdapter().getView(headers + 1, null, list);
		assertEquals("微课", text(row, R.id.mainpage_title_text));
		row.findViewById(R.id.projectlinering_more_image).performClick();
		final MicroclassMain_Activity categories = follow(home, MicroclassMain_Activity.class);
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
		assertNotNull(server.last("/school/resource/comm/course/listResourceClassifys"));
		assertEquals(2, count(categories.microclass_type1_list));
		assertEquals("职场技能", text(item(categories.microclass_type1_list, 0), R.id.cicroclass_type1_text));
		assertEquals("安全教育", text(item(categories.microclass_type1_list, 1), R.id.cicroclass_type1_text));
		assertEquals(3, count(categories.microclass_type2_grid));
		assertEquals("办公技能", text(item(categories.microclass_type2_grid, 0), R.id.cicroclass_name_text));

		// a level-1 row switches the grid to its level-2 categories
		item(categories.microclass_type1_list, 1).performClick();
		categories.microclass_type1_list.getAdapter().getView(1, null, categories.microclass_type1_list);
		assertEquals(2, count(categories.microclass_type2_grid));
		assertEquals("交通安全", text(item(categories.microclass_type2_grid, 1), R.id.cicroclass_name_text));

		// a level-2 category opens its course list
		item(categories.microclass_type2_grid, 0).performClick();
		Intent list = shadowOf(categories).getNextStartedActivity();
		assertEquals(MicroclassList_Activity.class.getName(), list.getComponent().getClassName());
		assertEquals("21", list.getStringExtra("wkid"));
	}

	@Test
	public void categorySearchAsksForANameAndHighlightsWhatWasTyped() throws Exception {
		signIn();
		MicroclassMain_Activity categories = openCategories();
		categories.item_imageView.performClick();
		final MicroclassListSearch_Activity search = follow(categories, MicroclassListSearch_Activity.class);

		// blank: only the hint, nothing asked of the server
		search.edit_info1.setText("  ");
		search.edit_info1.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入搜索内容", latestToast());
		assertNull(server.last("/school/resource/comm/course/listResourceClassifysByLikeName"));

		search.edit_info1.setText("办公");
		search.edit_info1.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitForRequest("/school/resource/comm/course/listResourceClassifysByLikeName");
		assertEquals("办公", server.last("/school/resource/comm/course/listResourceClassifysByLikeName").param("name"));
		final ListView list = (ListView) search.findViewById(R.id.xListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 2;
			}
		});
		View row = item(list, 1);
		TextView name = (TextView) row.findViewById(R.id.microclass_name_text);
		assertEquals("办公软件进阶", name.getText().toString());
		Spanned shown = (Spanned) name.getText();
		ForegroundColorSpan[] spans = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
		assertEquals(1, spans.length);
		assertEquals(0, shown.getSpanStart(spans[0]));
		assertEquals(2, shown.getSpanEnd(spans[0]));

		// a found category opens its course list
		row.performClick();
		Intent courses = shadowOf(search).getNextStartedActivity();
		assertEquals(MicroclassList_Activity.class.getName(), courses.getComponent().getClassName());
		assertEquals("31", courses.getStringExtra("wkid"));
	}

	/** The course list of category 12 as the category grid opens it. */
	private MicroclassList_Activity openCourseList() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicroclassList_Activity.class).putExtra("wkid", "12");
		final MicroclassList_Activity courses = Robolectric.buildActivity(MicroclassList_Activity.class, intent).setup().get();
		final ListView list = (ListView) courses.findViewById(R.id.xListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() - list.getFooterViewsCount() == 3
						&& server.last("/school/resource/comm/search/findKeywords") != null;
			}
		});
		return courses;
	}

	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
	}

	@Test
	public void courseListPagesSortsFiltersAndOpensACourse() throws Exception {
		signIn();
		final MicroclassList_Activity courses = openCourseList();
		final ListView list = (ListView) courses.findViewById(R.id.xListView);
		Recorded first = server.last("/school/resource/comm/course/listResourceCourse/0/10");
		assertEquals("12", first.param("classifyId"));
		assertEquals("1", first.param("orderBy"));
		View paid = item(list, 1);
		assertEquals("高效沟通的五个技巧", text(paid, R.id.microclass_name_text));
		assertEquals("x 20", text(paid, R.id.microclass_jiangli_text));
		assertEquals(View.VISIBLE, paid.findViewById(R.id.microclass_daijiesuo_text).getVisibility());
		View free = item(list, 0);
		assertEquals("免费", text(free, R.id.microclass_type_text));
		assertEquals(View.VISIBLE, free.findViewById(R.id.microclass_type_image).getVisibility());

		// the next page is appended
		courses.loadData();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list) == 6;
			}
		});
		assertEquals("1", server.last("/school/resource/comm/course/listResourceCourse/3/13").param("orderBy"));

		// sort: the fourth order starts again from the first page
		courses.findViewById(R.id.liner_info1).performClick();
		courses.jgzg_all_liner.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Recorded r = server.last("/school/resource/comm/course/listResourceCourse/0/13");
				return r != null && "4".equals(r.param("orderBy"))
						&& rows(list) == 3;
			}
		});

		// filter: a keyword chip and a price band, then clear
		courses.findViewById(R.id.liner_info2).performClick();
		View panel = courses.neutralButton.getRootView();
		GridView keywords = (GridView) panel.findViewById(R.id.xListView);
		GridView prices = (GridView) panel.findViewById(R.id.xListView2);
		assertEquals("沟通", text(item(keywords, 1), R.id.circle_role_name));
		item(keywords, 1).performClick();
		item(prices, 2).performClick();
		panel.findViewById(R.id.neutralButton).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Recorded r = server.last("/school/resource/comm/course/listResourceCourse/0/13");
				return r != null && "沟通".equals(r.param("title"));
			}
		});
		Recorded filtered = server.last("/school/resource/comm/course/listResourceCourse/0/13");
		assertEquals("4", filtered.param("orderBy"));
		assertEquals("100", filtered.param("minPrice"));
		assertEquals("200", filtered.param("maxPrice"));
		final int before = server.requests().size();
		courses.findViewById(R.id.liner_info2).performClick();
		courses.positiveButton.performClick();
		assertEquals("已清除筛选条件", latestToast());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.requests().size() > before;
			}
		});
		Recorded cleared = server.requests().get(server.requests().size() - 1);
		assertNull(cleared.param("title"));
		assertNull(cleared.param("minPrice"));

		// a course opens its page with its price
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list) == 3;
			}
		});
		item(list, 1).performClick();
		Intent course = shadowOf(courses).getNextStartedActivity();
		assertEquals(MicroclassDetail_Activity.class.getName(), course.getComponent().getClassName());
		assertEquals("3002", course.getStringExtra("wkkcid"));
		assertEquals("20", course.getStringExtra("freeValue"));
		assertEquals("1", course.getStringExtra("freenum"));
		assertEquals("1", course.getStringExtra("positionpay"));
	}

	@Test
	public void aCourseNeedsSignInFirst() throws Exception {
		MicroclassList_Activity courses = openCourseList();
		ListView list = (ListView) courses.findViewById(R.id.xListView);
		item(list, 0).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(courses).getNextStartedActivity().getComponent().getClassName());
	}
}
