/*
 * Drives the "my" screens under Robolectric against a stub server that records each request and
 * answers from canned replies. Each test opens a screen through open(), waits until its list rows
 * or a field show the stub's data, and checks both what the rows show and which paths, methods and
 * parameters were sent. It then clicks through and checks the Intent extras handed to the next
 * screen. Paged lists are checked by calling loadData and awaiting the next offset path. Delete
 * flows enter delete mode, tap rows to select them, press delete again, confirm the dialog, and
 * then expect a reload or, on refusal, none.
 */
package cn.obvato.manman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvato.manman.microclass.MicroclassDetail_Activity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.BookSectionListBean;
import cn.obvato.mvc.model.ExaminationaQueryAllCTBean;
import cn.obvato.util.SaveListUtil;
import cn.obvato.util.SharedPreferencesUtil;
import cn.obvato.wight.CustomerListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import server.Recorded;

/**
 * The "my" pages: learning records and history, wallet, favourites, downloads, badges, mock-exam
 * scores, my articles, the expert profile and the glamour ranking, each opened by its Intent.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPagesTest extends AppTest {

	/**
	 * Sign-in state kept for the current test; it is set again before every test, and some tests
	 * change its token or login flag mid-test.
	 */
	private SharedPreferencesUtil prefs;

	/** What sign-in leaves: the flag, the session cookie and the player's id. */
	@Before
	public void signIn() {
		// The wallet test later reads JSESSIONID_M back as "ABC" from a request's cookie, so the
		// screens send the cookie taken from this string.
		prefs = signIn("JSESSIONID_M=ABC;access_token=token-1");
		// The ranking test expects this name in the "my rank" row, so the screen reads it from the
		// stored username rather than from the ranking reply.
		prefs.setUsername("张小明");
	}

	/**
	 * Setting the class on the given Intent keeps whatever extras it already carries, so an Intent
	 * captured from opened() can be replayed as-is; setup() runs the activity through its
	 * lifecycle until it is visible.
	 */
	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	private static <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent());
	}

	/**
	 * Adds the header count so position 0 is the first data row, and passes a null convertView so
	 * the adapter inflates a fresh row with its click listeners bound.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	// ---------------------------------------------------------------- learning records

	@Test
	public void learningRecordsShowTabsOpenMoreCourseAndHistory() throws Exception {
		// The first request, for tab 0, starts as the screen is set up; the tab's index is the
		// last path segment.
		MyStudent_Activity records = open(MyStudent_Activity.class);
		ListView list = (ListView) records.findViewById(R.id.xListView);
		// header, 3 projects, more, divider, header, 3 courses, more: 11 rows
		waitForRows(list, 11);
		assertEquals("学习项目", text(row(list, 0), R.id.title_info_text));
		assertEquals("认识校园", text(row(list, 1), R.id.mystudent_name_text));
		assertEquals("更多", text(row(list, 4), R.id.title_info_text2));
		// Row 5 is the divider between the two sections, so its separator view is shown.
		assertEquals(View.VISIBLE, row(list, 5).findViewById(R.id.liner_fenge_text).getVisibility());
		assertEquals("分数的加法", text(row(list, 7), R.id.mystudent_name_text));
		// Row 8 is the second micro-course; its coin count is shown with an "x " prefix.
		assertEquals("x 5", text(row(list, 8), R.id.mystudent_jinbinum_text));
		assertEquals("/school/comm/myLearningRecord/0", server.last("/school/comm/myLearningRecord/0").path);

		// the second tab asks for its records
		records.findViewById(R.id.liner_info2).performClick();
		waitForRequest("/school/comm/myLearningRecord/1");
		waitForRows(list, 11);

		// a micro-course opens its detail as paid
		row(list, 8).performClick();
		Intent course = opened(records, MicroclassDetail_Activity.class);
		assertEquals("c2", course.getStringExtra("wkkcid"));
		assertEquals("古诗词鉴赏", course.getStringExtra("wkkcname"));
		assertEquals("1", course.getStringExtra("freenum"));

		// the projects' "more" opens the paged list of that tab
		row(list, 4).performClick();
		Intent more = opened(records, MyStudentMore_Activity.class);
		// The "more" row sends "student" with type "2", which the more screen uses to pick the
		// project list and its title.
		assertEquals("student", more.getStringExtra("more"));
		assertEquals("2", more.getStringExtra("typeinfo"));
		MyStudentMore_Activity projects = open(MyStudentMore_Activity.class, more);
		CustomerListView moreList = (CustomerListView) projects.findViewById(R.id.xListView);
		waitForRows(moreList, 3);
		assertEquals(projects.getString(R.string.learning_projecttitle_title), text(projects, R.id.item2));
		assertEquals("消防安全情景实训", text(row(moreList, 1), R.id.mystudent_name_text));
		// The first page requests offset 0 to 10; the trailing "/1" is part of this list's path
		// and stays on later pages.
		assertNotNull(server.last("/school/comm/mySceneLearningRecord/0/10/1"));
		// the next page starts after the rows shown; an empty one leaves them
		projects.loadData();
		later(500);
		waitForRequest("/school/comm/mySceneLearningRecord/3/13/1");
		assertEquals(3, rows(moreList));

		// the courses' "more" lists micro-courses, each opening its detail
		row(list, 10).performClick();
		// The captured Intent is replayed into a new screen, so the extras the records screen
		// chose decide which list this one loads.
		MyStudentMore_Activity courses = open(MyStudentMore_Activity.class, opened(records, MyStudentMore_Activity.class));
		CustomerListView courseList = (CustomerListView) courses.findViewById(R.id.xListView);
		waitForRows(courseList, 3);
		assertNotNull(server.last("/school/comm/myRecourseLearningRecord/0/10/1"));
		row(courseList, 0).performClick();
		Intent free = opened(courses, MicroclassDetail_Activity.class);
		assertEquals("c1", free.getStringExtra("wkkcid"));
		assertEquals("0", free.getStringExtra("freenum"));
		// no price is free, as the list shows it
		assertEquals(View.VISIBLE, row(courseList, 2).findViewById(R.id.mystudent_mianfei_text).getVisibility());
		row(courseList, 2).performClick();
		assertEquals("0", opened(courses, MicroclassDetail_Activity.class).getStringExtra("freenum"));

		// the history: total time and the records, paged
		records.findViewById(R.id.item_imageView).performClick();
		MyStudentHistory_Activity history = open(MyStudentHistory_Activity.class, opened(records, MyStudentHistory_Activity.class));
		CustomerListView historyList = (CustomerListView) history.findViewById(R.id.xListView);
		waitForRows(historyList, 2);
		// The total, 125, is concatenated with the unit string without a space.
		assertEquals("125" + history.getString(R.string.myinfo_stuhistorytime_title), text(history, R.id.mystudent_content_text));
		View first = row(historyList, 0);
		assertEquals("2024-05-06", text(first, R.id.mystudent_title_text));
		assertEquals("08:30", text(first, R.id.mystudent_time_text));
		assertEquals("学习了《分数的加法》", text(first, R.id.mystudent_content_text));
		history.loadData();
		later(500);
		// The history pages without the "/1" suffix: 2 rows shown give offset 2 to 12.
		waitForRequest("/school/comm/glearnigHistoryRecord/2/12");
		assertEquals(2, rows(historyList));
	}

	// ---------------------------------------------------------------- wallet

	@Test
	public void walletShowsTheCountsAndTheDetailTabsPaged() throws Exception {
		final MyRiches_Activity wallet = open(MyRiches_Activity.class);
		// Polls until the asynchronous player request has filled the gold count; the other counts
		// come from the same reply.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(wallet, R.id.myriches_goldnum).equals("x 490");
			}
		});
		assertEquals("x 20", text(wallet, R.id.myriches_crystalnum));
		assertEquals("x 5", text(wallet, R.id.myriches_diamondnum));
		assertEquals("GET", server.last("/school/comm/my/player").method);
		// The session id reaches the server as a cookie taken from the string stored at sign-in.
		assertEquals("ABC", server.last("/school/comm/my/player").cookie("JSESSIONID_M"));

		wallet.findViewById(R.id.item_imageView).performClick();
		MyRichList_Activity details = open(MyRichList_Activity.class, opened(wallet, MyRichList_Activity.class));
		CustomerListView list = (CustomerListView) details.findViewById(R.id.xListView);
		waitForRows(list, 2);
		// The detail list is fetched by POST with queryType "2" for the first tab; the second tab
		// sends "1".
		Recorded first = server.last("/school/comm/personalCenter/0/10/journalStatistics");
		assertEquals("POST", first.method);
		assertEquals("2", first.param("queryType"));
		// The detail header repeats the three counts without the "x " prefix the wallet screen
		// uses.
		assertEquals("490", text(details, R.id.myrich_list_goldnum));
		assertEquals("20", text(details, R.id.myrich_list_crystalnum));
		assertEquals("5", text(details, R.id.myrich_list_diamondnum));
		View row = row(list, 0);
		assertEquals("2024-05-06", text(row, R.id.myrich_item_yeartext));
		assertEquals("08:01", text(row, R.id.myrich_item_hourtext));
		assertEquals("每日签到", text(row, R.id.myrich_item_content));
		assertEquals("+10", text(row, R.id.myrich_item_richnum));
		// the next page starts after the rows shown
		details.loadData();
		later(500);
		// Two rows shown, so the next page starts at 2 and ends at 12.
		waitForRequest("/school/comm/personalCenter/2/12/journalStatistics");
		assertEquals(2, rows(list));

		// the other tab lists its own records
		details.findViewById(R.id.myrich_liner_info2).performClick();
		waitForRows(list, 1);
		assertEquals("1", server.last("/school/comm/personalCenter/0/10/journalStatistics").param("queryType"));
		assertEquals("兑换笔记本", text(row(list, 0), R.id.myrich_item_content));
		// The underline moves to the chosen tab, and the first tab's line is made invisible rather
		// than removed.
		assertEquals(View.VISIBLE, details.findViewById(R.id.myrich_text_line2).getVisibility());
		assertEquals(View.INVISIBLE, details.findViewById(R.id.myrich_text_line1).getVisibility());
	}

	// ---------------------------------------------------------------- favourites

	@Test
	public void favouritesOpenTheirScreensAndDeleteSeveralAfterTheConfirm() throws Exception {
		MyCollection_Activity favourites = open(MyCollection_Activity.class);
		CustomerListView list = (CustomerListView) favourites.findViewById(R.id.xListView);
		waitForRows(list, 4);
		// Reused below to count reloads: after a delete, this first-page path must be requested a
		// second time.
		String path = "/school/social/comm/glearningCircle/myCollectArticleList/0/10";
		assertEquals("POST", server.last(path).method);
		// The four rows are of four kinds (article, micro-course, audio book, read book), each
		// with its own row layout ids.
		assertEquals("如何高效做课堂笔记", text(row(list, 0), R.id.mycollection_article_title));
		assertEquals("李老师", text(row(list, 0), R.id.mycollection_article_uname));
		assertEquals("2024-05-05", text(row(list, 0), R.id.mycollection_article_date));
		assertEquals("古诗词鉴赏", text(row(list, 1), R.id.mycollection_class_title));
		assertEquals("西游记", text(row(list, 2), R.id.book_item_title));
		assertEquals("读《论语》", text(row(list, 3), R.id.book_item_title));

		// each kind opens its own screen with its id
		row(list, 0).performClick();
		// An article opens with its own id and the author's player id; each other kind opens its
		// own screen with its id under a different extra name.
		Intent article = opened(favourites, cn.obvato.manman.learningcircle.ArticleDetail_Activity.class);
		assertEquals("a1", article.getStringExtra("id"));
		assertEquals("1001", article.getStringExtra("playerid"));
		row(list, 1).performClick();
		Intent course = opened(favourites, MicroclassDetail_Activity.class);
		assertEquals("c2", course.getStringExtra("wkkcid"));
		assertEquals("1", course.getStringExtra("freenum"));
		row(list, 2).performClick();
		assertEquals("b1", opened(favourites, cn.obvato.manman.audiobook.AudioBookDetail_Activity.class).getStringExtra("audioBooksId"));
		row(list, 3).performClick();
		assertEquals("r1", opened(favourites, cn.obvato.manman.readbook.ReadBookDetail_Activity.class).getStringExtra("readbookId"));

		// the next page starts after the rows shown
		favourites.loadData();
		later(500);
		// Four rows shown give offset 4 to 14; an empty page leaves the rows as they are.
		waitForRequest("/school/social/comm/glearningCircle/myCollectArticleList/4/14");
		assertEquals(4, rows(list));

		// delete: pick two, confirm; the request names both and the list loads again
		View delete = favourites.findViewById(R.id.item_imageView2);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		// Delete mode shows a delete mark on every row.
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.mycollection_delbtn).getVisibility());
		row(list, 0).performClick();
		row(list, 2).performClick();
		// In delete mode a tap selects the row instead of opening it, so no screen was started.
		assertNull(shadowOf(favourites).getNextStartedActivity());
		delete.performClick();
		confirm();
		// The selected rows 0 and 2 are sent as their ids, each followed by a comma, in list
		// order.
		waitForRequest("/school/social/comm/glearningCircle/delCollects/f1,f3,");
		assertEquals("POST", server.last("/school/social/comm/glearningCircle/delCollects/f1,f3,").method);
		// A second request for page 0 shows the list was reloaded after the successful delete.
		waitForCount(path, 2);
		waitForToast(favourites.getString(R.string.wish_delete_tips3));
		waitForRows(list, 4);
		// After the reload the list is back in normal mode, so the marks are hidden again.
		assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.mycollection_delbtn).getVisibility());
	}

	// ---------------------------------------------------------------- downloads

	/** A downloaded file under the app's download folder of the signed-in player. */
	private static File download(String name) throws Exception {
		// Files sit under the external files folder in manmanvideo/1001; the name may include a
		// subfolder, as "b1/ch01.mp3" does.
		File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "manmanvideo/1001/" + name);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] {1, 2, 3});
		out.close();
		return file;
	}

	/** The row of list whose title is title. */
	private static int rowTitled(ListView list, int titleId, String title) {
		// Walks the rows in adapter order, since the test cannot rely on the order in which the
		// screen lists the files.
		for (int i = 0; i < rows(list); i++) {
			if (title.equals(text(row(list, i), titleId))) {
				return i;
			}
		}
		// Fails the test outright when no row carries the title.
		throw new AssertionError("no row " + title);
	}

	@Test
	public void downloadsListTheFilesPlayOneAndDeleteAfterTheConfirm() throws Exception {
		// The first file lies one folder deeper than the second, and both must be listed.
		File first = download("b1/ch01.mp3");
		File second = download("ch02.mp3");
		// saved in the order of download, one of them since deleted: not the folder's order
		List<BookSectionListBean> saved = new ArrayList<BookSectionListBean>();
		// Three saved entries; the first names a path with no file behind it.
		String[][] sections = {{"第七回", "gone.mp3"}, {"第二回", second.getPath()}, {"第一回", first.getPath()}};
		for (String[] saving : sections) {
			BookSectionListBean section = new BookSectionListBean();
			section.setTitle(saving[0]);
			section.setOssFileUrl(saving[1]);
			saved.add(section);
		}
		// Saved where the download screen and audio book player read the section list from, under
		// the "saveBook" store and the "bookDownList" key.
		new SaveListUtil(RuntimeEnvironment.getApplication(), "saveBook").setDataList("bookDownList", saved);

		MyDownload_Activity downloads = open(MyDownload_Activity.class);
		ListView list = (ListView) downloads.findViewById(R.id.mydownload_list);
		// Only the two files on disk make rows; the entry for the missing file is not listed.
		assertEquals(2, rows(list));
		assertEquals(downloads.getString(R.string.my_myxiazai_title), text(downloads, R.id.item2));
		int ch01 = rowTitled(list, R.id.mydownload_item_title, "ch01");
		// With two rows, 1 - ch01 is the other row (0 gives 1, 1 gives 0); titles show the file
		// name without ".mp3".
		assertEquals("ch02", text(row(list, 1 - ch01), R.id.mydownload_item_title));

		// a tap plays the file in the audio book screen, from the saved sections
		row(list, ch01).performClick();
		Intent play = opened(downloads, cn.obvato.manman.audiobook.AudioBookDetail_Activity.class);
		assertEquals("fromDown", play.getStringExtra("fromDown"));
		// The position is the index of ch01's saved entry within the full saved list, 2 here, so
		// the entry for the missing file still counts.
		assertEquals(2, play.getIntExtra("position", -1));
		assertEquals("typeinfo", play.getStringExtra("typeinfo"));
		List<?> played = (List<?>) play.getSerializableExtra("bookSectionList");
		assertEquals("第一回", ((BookSectionListBean) played.get(2)).getTitle());

		// delete: mark ch02, confirm; the file is gone and the list shows the rest
		View delete = downloads.findViewById(R.id.item_imageView2);
		delete.performClick();
		// Only ch02's row is marked before the second press of delete asks to confirm.
		row(list, 1 - ch01).performClick();
		delete.performClick();
		confirm();
		// Only the marked file is removed from disk; the other stays and remains the single row.
		assertTrue(first.exists());
		assertTrue(!second.exists());
		assertEquals(1, rows(list));
		assertEquals("ch01", text(row(list, 0), R.id.mydownload_item_title));
		assertEquals(downloads.getString(R.string.wish_delete_tips3), latestToast());
	}

	// ---------------------------------------------------------------- badges

	@Test
	public void badgesListWithIconsAndReceivingOneReloads() throws Exception {
		MyAchieve_Activity badges = open(MyAchieve_Activity.class);
		CustomerListView list = (CustomerListView) badges.findViewById(R.id.xListView);
		waitForRows(list, 3);
		// Badges are fetched by POST, offset 0 to 10; the same path counts the reload after
		// receiving.
		String path = "/school/comm/gmInsignias/0/10";
		assertEquals("POST", server.last(path).method);
		assertEquals(badges.getString(R.string.my_mychengjiu_title), text(badges, R.id.item2));
		// Three badge states: one to receive shows the button, one received shows its date with
		// the button hidden, and one not yet earned shows a tip.
		View receivable = row(list, 0);
		assertEquals("学习达人", text(receivable, R.id.myachieve_title));
		assertEquals("累计学习10小时", text(receivable, R.id.myachieve_content));
		// The icon is set as the row image's background, so a non-null background shows that it
		// was loaded.
		assertNotNull(receivable.findViewById(R.id.myachieve_img).getBackground());
		assertEquals(View.VISIBLE, receivable.findViewById(R.id.myachieve_receivebtn).getVisibility());
		View received = row(list, 1);
		assertEquals("2024-05-01", text(received, R.id.myachieve_receivedate));
		assertEquals(View.INVISIBLE, received.findViewById(R.id.myachieve_receivebtn).getVisibility());
		View notYet = row(list, 2);
		assertEquals(View.VISIBLE, notYet.findViewById(R.id.myachieve_tips1).getVisibility());
		assertEquals(View.INVISIBLE, notYet.findViewById(R.id.myachieve_receivebtn).getVisibility());

		// the next page starts after the rows shown
		badges.loadData();
		later(500);
		// Three rows shown, so the next page asks for offset 3 to 13.
		waitForRequest("/school/comm/gmInsignias/3/13");
		assertEquals(3, rows(list));

		// receiving sends the badge's id, then the list loads again
		receivable.findViewById(R.id.myachieve_receivebtn).performClick();
		waitForRequest("/school/comm/receiving/gmPlayeriInsignia/i1");
		assertEquals("POST", server.last("/school/comm/receiving/gmPlayeriInsignia/i1").method);
		// Receiving succeeded, so page 0 is requested again and the same three rows return.
		waitForCount(path, 2);
		waitForToast(badges.getString(R.string.reward_iwant_tips3));
		waitForRows(list, 3);
	}

	// ---------------------------------------------------------------- mock-exam scores

	@Test
	public void scoresShowBestAttemptsHistoryAndOpenTheWrongQuestions() throws Exception {
		// The {id} placeholder matches any id; the screen fills it with the "id" extra, 77, as the
		// later assertion on the path shows.
		server.putReply("GET /school/exam/website/questionbank/evaluationActivity/{id}/getSimulateResultList",
				"{\"maxscore\":\"92\",\"sresNum\":\"2\",\"wrongNum\":\"1\",\"rightNum\":\"9\",\"dataList\":["
				+ "{\"id\":\"1\",\"score\":\"92\",\"timeLong\":\"15分钟\",\"commitDate\":\"2024-05-06 10:00\"},"
				+ "{\"id\":\"2\",\"score\":\"78\",\"timeLong\":\"18分钟\",\"commitDate\":\"2024-05-02 10:00\"}]}");
		// Each wrong answer holds its question as JSON inside a string, with the given answer as a
		// letter beside it.
		server.putReply("GET /school/exam/website/questionbank/evaluationActivity/{id}/findQuestionWrongs",
				"[{\"questionJson\":\"{\\\"id\\\":\\\"q1\\\",\\\"type\\\":\\\"1\\\",\\\"content\\\":\\\"火灾逃生时应该怎么做？\\\","
				+ "\\\"opts\\\":[{\\\"content\\\":\\\"乘电梯\\\"},{\\\"content\\\":\\\"用湿毛巾捂住口鼻，弯腰走安全通道\\\"},"
				+ "{\\\"content\\\":\\\"躲进衣柜\\\"}]}\",\"answer\":\"B\"}]");
		final Myachievement_Activity scores = open(Myachievement_Activity.class, new Intent().putExtra("id", "77").putExtra("name", "消防知识模拟考"));
		final ListView history = (ListView) scores.findViewById(R.id.xListView);
		waitForRows(history, 2);
		assertNotNull(server.last("/school/exam/website/questionbank/evaluationActivity/77/getSimulateResultList"));
		assertEquals("92", text(scores, R.id.examination_goodcj_text));
		assertEquals("2", text(scores, R.id.examination_ksnumber_text));
		assertEquals("1", text(scores, R.id.examination_failter_text));
		assertEquals("9", text(scores, R.id.examination_success_text));
		assertEquals("78" + scores.getString(R.string.examination_rankscore_title), text(row(history, 1), R.id.historycj_score_text));

		// review: the wrong questions, the answer given marked on its option
		scores.findViewById(R.id.query_all_failes).performClick();
		String wrongs = "/school/exam/website/questionbank/evaluationActivity/77/findQuestionWrongs";
		waitForRequest(wrongs);
		// The review screen opens only after the wrong-questions reply arrives, so the test waits
		// for a start before reading the Intent.
		waitForStarted(scores);
		Intent review = opened(scores, ExaminationQueryErrorOption_Activity.class);
		assertEquals("1", review.getStringExtra("lxresult"));
		assertEquals("77", review.getStringExtra("id"));
		List<?> questions = (List<?>) review.getSerializableExtra("file");
		assertEquals(1, questions.size());
		ExaminationaQueryAllCTBean question = (ExaminationaQueryAllCTBean) questions.get(0);
		assertEquals("火灾逃生时应该怎么做？", question.getIteminfo().getContent());
		// Answer "B" is stored on the second option (index 1), the option it names.
		assertEquals("B", question.getIteminfo().getOpts().get(1).getResultInfo());

		// practise: the same questions to answer again
		scores.findViewById(R.id.lianxi_all_failes).performClick();
		waitForCount(wrongs, 2);
		waitForStarted(scores);
		assertEquals("0", opened(scores, ExaminationQueryErrorOption_Activity.class).getStringExtra("lxresult"));

		// none: a prompt, no screen
		server.putReply("GET " + wrongs, "[]");
		scores.findViewById(R.id.query_all_failes).performClick();
		waitForToast(scores.getString(R.string.kaoshi_zsmyct_title));
		// An empty array shows the prompt and starts nothing.
		assertNull(shadowOf(scores).getNextStartedActivity());
	}

	// ---------------------------------------------------------------- my articles

	@Test
	public void myArticlesOpenEditViewImagesAndDeleteAfterTheConfirm() throws Exception {
		MyArticleList_Activity articles = open(MyArticleList_Activity.class);
		CustomerListView list = (CustomerListView) articles.findViewById(R.id.xListView);
		waitForRows(list, 2);
		// The first page also carries orderBy "1"; this path is reused below to count reloads.
		String path = "/school/social/comm/glearningCircle/myArticleList/0/10";
		assertEquals("1", server.last(path).param("orderBy"));
		View published = row(list, 0);
		assertEquals("我的读书笔记", text(published, R.id.myarticle_title_text));
		assertEquals("2024-05-06", text(published, R.id.myarticle_content_text));
		assertEquals("12", text(published, R.id.myarticle_gz_text));
		assertEquals("4", text(published, R.id.myarticle_dz_text));
		// A published article shows its counts and hides the draft mark; a draft shows the mark
		// and hides the counts row.
		assertEquals(View.GONE, published.findViewById(R.id.myarticle_weipush_text).getVisibility());
		View draft = row(list, 1);
		assertEquals(View.VISIBLE, draft.findViewById(R.id.myarticle_weipush_text).getVisibility());
		assertEquals(View.GONE, draft.findViewById(R.id.dz_sc_pl_liner).getVisibility());

		// a published article opens its page, a draft the editor with its text
		published.performClick();
		Intent detail = opened(articles, cn.obvato.manman.learningcircle.ArticleDetail_Activity.class);
		assertEquals("m1", detail.getStringExtra("id"));
		assertEquals("1001", detail.getStringExtra("playerid"));
		draft.performClick();
		Intent edit = opened(articles, cn.obvato.manman.learningcircle.ArticleAddAction_Activity.class);
		assertEquals("m2", edit.getStringExtra("id"));
		assertEquals("还没写完的游记", edit.getStringExtra("title"));
		assertEquals("生活", edit.getStringExtra("tag"));
		assertEquals("<p>周末去了博物馆</p>", edit.getStringExtra("content"));
		// The draft has no image, so the editor receives an empty image string rather than a null
		// one.
		assertEquals("", edit.getStringExtra("urlimage"));
		assertEquals("1", edit.getStringExtra("type"));
		// the editor's saved answer (6) loads the list again
		shadowOf(articles).receiveResult(edit, 6, new Intent().putExtra("id", "m2"));
		// Result code 6 from the editor reloads the list, and this reload asks for offset 0 to 9.
		waitForRequest("/school/social/comm/glearningCircle/myArticleList/0/9");
		waitForRows(list, 2);

		// the picture opens the viewer on the first image
		published.findViewById(R.id.myarticle_image).performClick();
		Intent pictures = opened(articles, cn.com.example.imagedemo.ImagePagerActivity.class);
		// The viewer gets the full URL built from the server's address, the showImage path and the
		// article's stored file path.
		assertEquals(Arrays.asList(server.url() + "/school/social/comm/glearningCircle/showImage?fileUrl=article/2024/m1.png"),
				pictures.getStringArrayListExtra("image_urls"));

		// the next page starts after the rows shown
		articles.loadData();
		later(500);
		// Two rows shown, so the next page asks for offset 2 to 12.
		waitForRequest("/school/social/comm/glearningCircle/myArticleList/2/12");
		assertEquals(2, rows(list));

		// delete both after the confirm; the list loads again
		articles.findViewById(R.id.item_imageView).performClick();
		row(list, 0).performClick();
		row(list, 1).performClick();
		articles.findViewById(R.id.item_imageView).performClick();
		confirm();
		// Both selected ids, each followed by a comma, in list order.
		String delete = "/school/social/comm/glearningCircle/delMyArticle/m1,m2,";
		waitForRequest(delete);
		assertEquals("POST", server.last(delete).method);
		waitForCount(path, 2);
		waitForToast(articles.getString(R.string.wish_delete_tips3));
		waitForRows(list, 2);
	}

	// ---------------------------------------------------------------- expert profile

	@Test
	public void expertProfileIsPrefilledEditedAndSent() throws Exception {
		final MyExpertSummery_Activity expert = open(MyExpertSummery_Activity.class);
		// Waits until the asynchronous GET has filled the form before editing it, so the edit is
		// not overwritten by the prefill.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(expert, R.id.my_expert_belong).equals("数学");
			}
		});
		assertEquals("GET", server.last("/school/social/comm/glearningCircle/getExpertInfo").method);
		assertEquals("善于讲解解题思路", text(expert, R.id.my_expert_evaluation));
		assertEquals("校数学竞赛一等奖", text(expert, R.id.my_expert_summary));

		((TextView) expert.findViewById(R.id.my_expert_summary)).setText("带领数学兴趣小组");
		expert.findViewById(R.id.item_imageView).performClick();
		String update = "/school/social/comm/glearningCircle/updateExpertInfo";
		Recorded sent = waitForRequest(update);
		assertEquals("POST", sent.method);
		assertEquals("带领数学兴趣小组", sent.param("summary"));
		assertEquals("善于讲解解题思路", sent.param("selfEvaluation"));
		assertEquals("数学", sent.param("belongField"));
		assertEquals("1001", sent.param("id"));
		waitForToast(expert.getString(R.string.reward_wancheng_tips3));
		// On success the screen shows a toast and finishes.
		assertTrue(expert.isFinishing());
	}

	@Test
	public void expertProfileWithAnEmptyFieldIsPrompted() throws Exception {
		final MyExpertSummery_Activity expert = open(MyExpertSummery_Activity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(expert, R.id.my_expert_belong).equals("数学");
			}
		});
		((TextView) expert.findViewById(R.id.my_expert_evaluation)).setText("");
		expert.findViewById(R.id.item_imageView).performClick();
		// The prompt is checked at once, since the check runs on the click without any request.
		assertEquals(expert.getString(R.string.myexpert_tips4), latestToast());
		// Gives a stray request time to arrive before asserting that none was sent.
		Thread.sleep(100);
		assertNull(server.last("/school/social/comm/glearningCircle/updateExpertInfo"));
	}

	// ---------------------------------------------------------------- glamour ranking

	@Test
	public void glamourRankingShowsMyRankAndTheTopList() throws Exception {
		GiftMLRankList_Activity ranking = open(GiftMLRankList_Activity.class);
		CustomerListView list = (CustomerListView) ranking.findViewById(R.id.xListView);
		waitForRows(list, 4);
		// The ranking asks for offset 0 to 20 in one page, not the 10 the other lists use.
		assertNotNull(server.last("/school/social/comm/vr/rankByGlamour/0/20"));
		assertEquals(ranking.getString(R.string.giftml_rankph_title), text(ranking, R.id.item2));
		// The "my rank" row shows the rank and score from the reply and the name stored at
		// sign-in.
		assertEquals(View.VISIBLE, ranking.findViewById(R.id.myrank_liner).getVisibility());
		assertEquals("5", text(ranking, R.id.myrank_ph_text));
		assertEquals("张小明", text(ranking, R.id.myrank_name_text));
		assertEquals("36", text(ranking, R.id.myrank_score_text));

		View first = row(list, 0);
		// The top places show a medal background instead of a number; from the fourth row on the
		// number is shown as text.
		assertEquals("", text(first, R.id.rank_ph_text));
		assertNotNull(first.findViewById(R.id.rank_ph_text).getBackground());
		assertEquals("李老师", text(first, R.id.rank_name_text));
		assertEquals("120", text(first, R.id.rank_score_text));
		View fourth = row(list, 3);
		assertEquals("4", text(fourth, R.id.rank_ph_text));
		// A player without a name is shown as a fixed prefix followed by the player's id.
		assertEquals(ranking.getString(R.string.userinfo_normal_string) + "1004", text(fourth, R.id.rank_name_text));
	}

	// ---------------------------------------------------------------- rules and error paths

	@Test
	public void learningRecordsProjectsOpenInTheGameOnlyWhenSignedInAndTwoRecordsHaveNoMore() throws Exception {
		// Two projects and no courses: the projects get no "more" row, and the empty course
		// section shows only its header.
		server.putReply("GET /school/comm/myLearningRecord/{type}", "{\"r\":{\"code\":1,\"desc\":\"\"},\"d\":[["
				+ "{\"id\":\"7\",\"name\":\"认识校园\",\"sceneType\":\"2\"},{\"id\":\"8\",\"name\":\"垃圾分类\",\"sceneType\":\"1\"}],[]]}");
		// The token the game side later returns must be the one stored here.
		prefs.setaccess_token("token-1");
		MyStudent_Activity records = open(MyStudent_Activity.class);
		ListView list = (ListView) records.findViewById(R.id.xListView);
		// header, 2 projects, divider, the micro-courses' header: no "more" for two records
		waitForRows(list, 5);
		assertEquals("微课", text(row(list, 4), R.id.title_info_text));

		row(list, 1).performClick();
		// A project tap while signed in starts the game activity and hands it the project as JSON,
		// with id 7 as a number.
		opened(records, org.cocos2dx.lua.AppActivity.class);
		assertTrue(org.cocos2dx.lua.MyMaxSDKHelper.getProjectInfo().contains("\"id\":7"));
		assertEquals("token-1", org.cocos2dx.lua.MyMaxSDKHelper.getAccessToken());

		// Signed out, a project tap opens sign-in instead of the game.
		prefs.setIsLog(false);
		row(list, 2).performClick();
		opened(records, LoginActivity.class);
	}

	@Test
	public void learningRecordsThatCannotBeReadOfferARetryThatAsksAgain() throws Exception {
		// A reply without the expected fields cannot be read, so the screen shows its retry view
		// instead of a list.
		server.putReply("GET /school/comm/myLearningRecord/{type}", "{}");
		MyStudent_Activity records = open(MyStudent_Activity.class);
		waitForRequest("/school/comm/myLearningRecord/0");
		final View retry = records.findViewById(R.id.restart_textView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return retry.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.VISIBLE, records.findViewById(R.id.initView_layout).getVisibility());
		retry.performClick();
		// The retry sends the same tab-0 request again.
		waitForCount("/school/comm/myLearningRecord/0", 2);
	}

	@Test
	public void refusedDeletesAndReceivingShowTheServersReasonAndKeepTheList() throws Exception {
		// Code 0 marks a refusal, and desc is the reason the screens show as a toast.
		String refused = "{\"r\":{\"code\":0,\"desc\":\"操作失败\"}}";
		server.putReply("POST /school/social/comm/glearningCircle/delCollects/{ids}", refused);
		server.putReply("POST /school/social/comm/glearningCircle/delMyArticle/{ids}", refused);
		server.putReply("POST /school/comm/receiving/gmPlayeriInsignia/{insId}", refused);

		MyCollection_Activity favourites = open(MyCollection_Activity.class);
		CustomerListView saved = (CustomerListView) favourites.findViewById(R.id.xListView);
		waitForRows(saved, 4);
		favourites.findViewById(R.id.item_imageView2).performClick();
		row(saved, 1).performClick();
		favourites.findViewById(R.id.item_imageView2).performClick();
		confirm();
		waitForToast("操作失败");
		// Only row 1 was selected, so only its id is sent.
		assertNotNull(server.last("/school/social/comm/glearningCircle/delCollects/f2,"));
		// A refused delete does not reload, so page 0 was requested once and the four rows stay.
		assertEquals(1, count("/school/social/comm/glearningCircle/myCollectArticleList/0/10"));
		assertEquals(4, rows(saved));

		MyArticleList_Activity articles = open(MyArticleList_Activity.class);
		CustomerListView mine = (CustomerListView) articles.findViewById(R.id.xListView);
		waitForRows(mine, 2);
		articles.findViewById(R.id.item_imageView).performClick();
		row(mine, 0).performClick();
		articles.findViewById(R.id.item_imageView).performClick();
		confirm();
		waitForRequest("/school/social/comm/glearningCircle/delMyArticle/m1,");
		waitForToast("操作失败");
		// The refused article delete also leaves page 0 at a single request.
		assertEquals(1, count("/school/social/comm/glearningCircle/myArticleList/0/10"));

		MyAchieve_Activity badges = open(MyAchieve_Activity.class);
		CustomerListView list = (CustomerListView) badges.findViewById(R.id.xListView);
		waitForRows(list, 3);
		row(list, 0).findViewById(R.id.myachieve_receivebtn).performClick();
		waitForRequest("/school/comm/receiving/gmPlayeriInsignia/i1");
		waitForToast("操作失败");
		// A refused receive likewise triggers no reload.
		assertEquals(1, count("/school/comm/gmInsignias/0/10"));
		// an unreadable answer shows the failure
		server.putReply("POST /school/comm/receiving/gmPlayeriInsignia/{insId}", "\"服务器繁忙\"");
		row(list, 0).findViewById(R.id.myachieve_receivebtn).performClick();
		waitForToast("请求失败，请稍后重试");
	}

	@Test
	public void selectionsUndoneLeaveDeleteModeWithoutAskingAndComingBackReloads() throws Exception {
		MyCollection_Activity favourites = open(MyCollection_Activity.class);
		CustomerListView saved = (CustomerListView) favourites.findViewById(R.id.xListView);
		waitForRows(saved, 4);
		View delete = favourites.findViewById(R.id.item_imageView2);
		delete.performClick();
		// Tapping the same row twice selects and then clears it, leaving nothing to delete.
		row(saved, 0).performClick();
		row(saved, 0).performClick();
		// With nothing selected, delete leaves delete mode without a dialog.
		delete.performClick();
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(View.INVISIBLE, row(saved, 0).findViewById(R.id.mycollection_delbtn).getVisibility());

		// back in normal mode a tap opens the article again; coming back loads the list again
		row(saved, 0).performClick();
		Intent article = opened(favourites, cn.obvato.manman.learningcircle.ArticleDetail_Activity.class);
		// Coming back from the article reloads page 0 even though the result is a cancel with no
		// data.
		shadowOf(favourites).receiveResult(article, Activity.RESULT_CANCELED, null);
		waitForCount("/school/social/comm/glearningCircle/myCollectArticleList/0/10", 2);
		Thread.sleep(100);
		// The brief selection never turned into a delete request.
		assertNull(server.last("/school/social/comm/glearningCircle/delCollects/f1,"));
	}

	@Test
	public void noDownloadsShowTheTipAndNoDelete() {
		// No saved list and no files: the tip shows, delete is hidden, and the list gets no
		// adapter at all.
		MyDownload_Activity downloads = open(MyDownload_Activity.class);
		assertEquals(View.VISIBLE, downloads.findViewById(R.id.mydownload_notips).getVisibility());
		assertEquals(View.INVISIBLE, downloads.findViewById(R.id.item_imageView2).getVisibility());
		assertNull(((ListView) downloads.findViewById(R.id.mydownload_list)).getAdapter());
	}
}
