/*
 * Exercises the learning-circle screens under Robolectric: the circle list with its dynamics and
 * experts tabs, the expert and article detail pages, the person page, and the forms for posting
 * dynamics, reading reviews and articles. Most tests sign in first, then open the circle as a user
 * does, from the main screen's find tab, and wait for its three first-page rows. Requests are
 * checked by path and parameter on the recording server. Its answers are replaced per test with
 * putReply, keyed by method and a path pattern. Screens opened by clicks are reached through
 * follow, opened or returnTo, so a change made on a detail screen can be checked back on the list
 * that launched it.
 */
package cn.obvato.manman.learningcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.example.imagedemo.ImagePagerActivity;
import cn.obvato.manman.AppTest;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.MainActivity;
import cn.obvato.manman.MainFind_Activity;
import cn.obvato.manman.wish.PlayerWishList_Activity;
import cn.obvato.manmanapp.R;
import cn.obvato.util.SharedPreferencesUtil;
import cn.obvato.wight.CustomerListView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import server.Recorded;

/**
 * The learning circle (discover → learning circle): dynamics, experts, articles, person pages
 * and posting, against the stand-in server's circle replies.
 */
@RunWith(RobolectricTestRunner.class)
public class LearningCircleTest extends AppTest {

	/**
	 * Common prefix of the circle endpoints; list paths append start and end indexes, as in
	 * listCircleDynamic/0/10.
	 */
	private static final String CIRCLE = "/school/social/comm/glearningCircle/";

	/** Signed in as LoginActivity leaves it for the data file's student (小明, id 1001). */
	private static void signIn() {
		// Session cookie and token; the nickname stored next is the name that likes and comments
		// by the reader are expected to show.
		SharedPreferencesUtil prefs = signIn("JSESSIONID_M=S1;access_token=t1");
		prefs.setUsername("张小明");
		prefs.setNickname("小明");
	}

	/** The texts of every comment under a post row, as its comment list binds them. */
	private static String comments(View post) {
		// Asks the adapter for a fresh view for each position and joins their texts; with no
		// adapter the loop does not run and the result is empty.
		ListView list = (ListView) post.findViewById(R.id.pinglun_date_list);
		StringBuilder out = new StringBuilder();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// texts ends each text with |, which is why an expected comment reads as the author
			// label, a |, the content, and a closing |.
			out.append(texts(list.getAdapter().getView(i, null, list)));
		}
		return out.toString();
	}

	/**
	 * Polls until icon reports the given drawable resource; like and favourite icons change only
	 * after the server answers.
	 */
	private static void waitForIcon(final ImageView image, final int drawable) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return icon(image) == drawable;
			}
		});
	}

	/** The author's page as the circle opens it from an article row (see the dynamics test). */
	private static ExportiPeopleActivity openPerson(String name, String playerid) {
		// Builds the person page directly with the extras an article row's author picture sends,
		// so any player id can be opened without the list.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExportiPeopleActivity.class)
				.putExtra("id", "a1").putExtra("name", name).putExtra("playerid", playerid);
		return Robolectric.buildActivity(ExportiPeopleActivity.class, intent).setup().get();
	}

	/**
	 * The friend button is labelled only once the friend status has loaded, so the wait requires
	 * it to be visible with the expected label.
	 */
	private static void waitForFriendButton(final Activity person, final String label) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				TextView button = (TextView) person.findViewById(R.id.add_circlefriend_text);
				return button.getVisibility() == View.VISIBLE && button.getText().toString().equals(label);
			}
		});
	}

	/** Taps the circle's add button and picks an entry of the menu it drops down. */
	private static void publishMenu(LearningCircle_Activity circle, int entry) {
		// The add button drops a popup menu; Robolectric's latest popup window is that menu, and
		// picking an entry must dismiss it.
		circle.findViewById(R.id.item_imageView).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		menu.getContentView().findViewById(entry).performClick();
		assertFalse(menu.isShowing());
	}

	/** From now on the circle's first page holds one post of the student's, with this content. */
	private void firstPageHolds(String content) {
		// The {end} part of the key is expected to cover whatever end index a reload asks for,
		// such as listCircleDynamic/0/9 after posting.
		server.putReply("GET " + CIRCLE + "listCircleDynamic/0/{end}", "{\"r\":{\"code\":1,\"desc\":\"成功\"},\"d\":["
				+ "{\"id\":\"n1\",\"type\":\"1\",\"content\":\"" + content + "\",\"playerId\":\"1001\",\"nickName\":\"小明\","
				+ "\"createDate\":\"2024-05-07 08:00:00\",\"sourceList\":[],\"hasPraise\":\"0\",\"praiseList\":[],\"commentList\":[]}]}");
	}

	private static LearningCircle_Activity openCircle() throws Exception {
		// The circle is reached as a user reaches it: main screen, find tab, then the first find
		// row, which must be the learning circle.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_tab_find).performClick();
		MainFind_Activity find = follow(main, MainFind_Activity.class);
		ListView finds = (ListView) find.findViewById(R.id.mainfind_list);
		assertEquals("学习圈", text(row(finds, 0), R.id.find_title_text));
		row(finds, 0).performClick();
		LearningCircle_Activity circle = follow(find, LearningCircle_Activity.class);
		// The first page holds three rows; the tests rely on row 0 being a dynamic with two images
		// and row 1 being an article.
		waitForRows((ListView) circle.findViewById(R.id.xListView), 3);
		return circle;
	}

	@Test
	public void dynamicsTabPagesLikesCommentsAndOpensArticleAuthorAndImages() throws Exception {
		signIn();
		final LearningCircle_Activity circle = openCircle();
		final ListView list = (ListView) circle.findViewById(R.id.xListView);
		assertEquals("学习圈", text(circle, R.id.item2));
		// The first page was requested as start 0, end 10.
		assertNotNull(server.last(CIRCLE + "listCircleDynamic/0/10"));

		View first = row(list, 0);
		assertEquals("小红", text(first, R.id.circle_peoname_text));
		assertEquals("05-06 09:30", text(first, R.id.circle_msgtime_text));
		assertEquals("今天在图书馆读完了《红楼梦》第一卷，收获很多。", text(first, R.id.circle_content_text));
		assertEquals("小刚", text(first, R.id.circle_parsename_text));
		// Row 0 shows its one praiser and its single comment from the first page.
		assertEquals("小刚: |太厉害了！|", comments(first));
		AdapterView<?> grid = (AdapterView<?>) first.findViewById(R.id.photo_message_imagesource);
		assertEquals(2, grid.getAdapter().getCount());
		View article = row(list, 1);
		assertEquals(View.VISIBLE, article.findViewById(R.id.article_title_liner).getVisibility());
		assertEquals("如何高效做课堂笔记", text(article, R.id.article_title_text));
		// An article row shows its title block and hides the plain content text that dynamics use.
		assertEquals(View.GONE, article.findViewById(R.id.circle_content_text).getVisibility());

		// next page: the rows already held are skipped
		server.putReply("GET " + CIRCLE + "listCircleDynamic/3/{end}", "{\"r\":{\"code\":1,\"desc\":\"成功\"},\"d\":["
				+ "{\"id\":\"d3\",\"type\":\"1\",\"content\":\"运动会跳远第二名！\",\"playerId\":\"1004\",\"nickName\":\"小丽\","
				+ "\"createDate\":\"2024-05-01 10:00:00\",\"sourceList\":[],\"hasPraise\":\"0\",\"praiseList\":[],\"commentList\":[]}]}");
		((CustomerListView) list).getCallback().loadData();
		// later moves time on so the load-more request goes out; it starts at 3, the rows already
		// held, and ends at 3 + 10 = 13.
		later(500);
		waitForRows(list, 4);
		assertNotNull(server.last(CIRCLE + "listCircleDynamic/3/13"));
		assertEquals("运动会跳远第二名！", text(row(list, 3), R.id.circle_content_text));

		// like, then unlike with the praise id the like answered
		row(list, 0).findViewById(R.id.praise_opt_image).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Praise names are joined with commas, so a successful like appends the reader's
				// nickname after the existing praiser.
				return text(row(list, 0), R.id.circle_parsename_text).equals("小刚,小明");
			}
		});
		// The like posts to addPraiseOrCollect with the post id, 0 and 1 in its path; the unlike
		// path adds 9001, the praise id the like answered.
		assertEquals("POST", server.last(CIRCLE + "addPraiseOrCollect/d1/0/1").method);
		row(list, 0).findViewById(R.id.praise_opt_image).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(row(list, 0), R.id.circle_parsename_text).equals("小刚");
			}
		});
		assertNotNull(server.last(CIRCLE + "delPraiseOrCollect/d1/0/1/9001"));

		// comment: empty text is refused, typed text is sent and shown under the post
		row(list, 0).findViewById(R.id.pinglun_opt_image).performClick();
		assertEquals(View.VISIBLE, circle.findViewById(R.id.edit_vg_lyt).getVisibility());
		// Sending from an empty comment box is refused on the device before any request is made.
		circle.findViewById(R.id.but_comment_send).performClick();
		assertEquals("请输入评论内容", latestToast());
		type(circle, R.id.edit_comment, "写得真好");
		circle.findViewById(R.id.but_comment_send).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return comments(row(list, 0)).equals("小刚: |太厉害了！|小明: |写得真好|");
			}
		});
		// The comment is sent with type 2 in the body, and the box is emptied after success.
		assertEquals("写得真好", server.last(CIRCLE + "addComment/d1/0").param("content"));
		assertEquals("2", server.last(CIRCLE + "addComment/d1/0").param("type"));
		assertEquals("", ((EditText) circle.findViewById(R.id.edit_comment)).getText().toString());

		// an image of the post opens the viewer with all its images
		View photo = grid.getAdapter().getView(1, null, grid);
		photo.findViewById(R.id.image_item).performClick();
		Intent viewer = opened(circle, ImagePagerActivity.class);
		ArrayList<String> urls = viewer.getStringArrayListExtra("image_urls");
		assertEquals(2, urls.size());
		assertTrue(urls.get(1).endsWith("showImage?fileUrl=circle/2024/book.png"));
		// The viewer receives every image URL and the tapped index; its indicator shows index + 1
		// over the count, here 2/2.
		assertEquals(1, viewer.getIntExtra("image_index", -1));
		ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, viewer).setup().get();
		assertEquals("2/2", text(pager, R.id.indicator));

		// the article row opens the article; its author's picture opens the author
		row(list, 1).performClick();
		// The detail intent carries the article id, its type, the reader's own player id 1001 and
		// the row position 1.
		Intent detail = opened(circle, ArticleDetail_Activity.class);
		assertEquals("a1", detail.getStringExtra("id"));
		assertEquals("1", detail.getStringExtra("type"));
		assertEquals("1001", detail.getStringExtra("playerid"));
		assertEquals(1, detail.getIntExtra("position", -1));
		row(list, 1).findViewById(R.id.circle_massage_image).performClick();
		// The author's picture sends the author's player id 2001 and name, not the reader's.
		Intent author = opened(circle, ExportiPeopleActivity.class);
		assertEquals("a1", author.getStringExtra("id"));
		assertEquals("李老师", author.getStringExtra("name"));
		assertEquals("2001", author.getStringExtra("playerid"));
	}

	@Test
	public void expertsTabPagesAndAnExpertIsLikedAndUnlikedOnTheDetailWithTheirArticles() throws Exception {
		signIn();
		final LearningCircle_Activity circle = openCircle();
		final ListView list = (ListView) circle.findViewById(R.id.xListView);
		// liner_info2 switches to the experts tab, which loads its first page as start 0, end 9.
		circle.findViewById(R.id.liner_info2).performClick();
		waitForRows(list, 2);
		assertNotNull(server.last(CIRCLE + "listCircleExpert/0/9"));
		View li = row(list, 0);
		assertEquals("李老师", text(li, R.id.circle_peoname_text));
		assertEquals("语文阅读", text(li, R.id.experti_type_text));
		assertEquals("耐心细致，善于引导", text(li, R.id.circle_content_text));
		assertEquals("从教十五年，擅长阅读与写作指导。", text(li, R.id.experti_content_text));
		assertEquals("12", text(li, R.id.praise_number_text));
		// An expert with an empty self-evaluation shows a placeholder text in place of an empty
		// label.
		assertEquals("暂无", text(row(list, 1), R.id.circle_content_text));

		// Load-more on the experts tab starts at 2, the rows held, and asks for end 12.
		server.putReply("GET " + CIRCLE + "listCircleExpert/2/{end}", "{\"r\":{\"code\":1,\"desc\":\"成功\"},\"d\":["
				+ "{\"id\":\"e3\",\"playerId\":\"2003\",\"playerName\":\"陈老师\",\"belongField\":\"英语口语\","
				+ "\"selfEvaluation\":\"\",\"summary\":\"\",\"praiseNumber\":\"3\",\"praiseId\":\"\",\"hasPraise\":\"0\"}]}");
		((CustomerListView) list).getCallback().loadData();
		later(500);
		waitForRows(list, 3);
		assertNotNull(server.last(CIRCLE + "listCircleExpert/2/12"));
		assertEquals("陈老师", text(row(list, 2), R.id.circle_peoname_text));

		// the expert's detail: what the row showed, and their articles page by page
		row(list, 0).performClick();
		// The detail shows header fields carried from the row and loads that expert's articles by
		// playerId 2001.
		final CircleExportiDetail_Activity detail = follow(circle, CircleExportiDetail_Activity.class);
		final ListView articles = (ListView) detail.findViewById(R.id.xListView);
		waitForRows(articles, 2);
		assertEquals("2001", server.last(CIRCLE + "articleList/0/10").param("playerId"));
		// texts over the whole window lets the header labels be checked without knowing their view
		// ids.
		String header = texts(detail.getWindow().getDecorView());
		assertTrue(header, header.contains("李老师|12|"));
		assertTrue(header, header.contains("语文阅读|") && header.contains("从教十五年，擅长阅读与写作指导。|"));
		// Article rows sit below the list's header views, so row positions are offset by
		// getHeaderViewsCount.
		int headers = articles.getHeaderViewsCount();
		assertEquals("如何高效做课堂笔记", text(row(articles, headers), R.id.myarticle_title_text));
		assertEquals("2024-05-05", text(row(articles, headers), R.id.myarticle_content_text));
		server.putReply("GET " + CIRCLE + "articleList/2/{end}", "{\"r\":{\"code\":1,\"desc\":\"成功\"},\"d\":["
				+ "{\"id\":\"a3\",\"type\":\"2\",\"title\":\"错题本怎么用\",\"playerId\":\"2001\","
				+ "\"createDate\":\"2024-04-20 08:00:00\",\"sourceList\":[]}]}");
		((CustomerListView) articles).getCallback().loadData();
		later(500);
		waitForRows(articles, 3);
		assertEquals("2001", server.last(CIRCLE + "articleList/2/12").param("playerId"));
		// An article opened from an expert's list carries the reader's id 1001, not the expert's.
		row(articles, headers).performClick();
		Intent article = opened(detail, ArticleDetail_Activity.class);
		assertEquals("a1", article.getStringExtra("id"));
		assertEquals("1001", article.getStringExtra("playerid"));

		// the expert's picture opens their page
		detail.findViewById(R.id.circledetail_massage_image).performClick();
		Intent person = opened(detail, ExportiPeopleActivity.class);
		assertEquals("e1", person.getStringExtra("id"));
		assertEquals("李老师", person.getStringExtra("name"));
		assertEquals("2001", person.getStringExtra("playerid"));

		// like, then unlike with the praise id the like answered
		final TextView number = (TextView) detail.findViewById(R.id.praisedetail_number_text);
		// A like adds one to the count shown and an unlike takes one off; the third click likes
		// again, leaving 13 to be carried back to the list.
		detail.findViewById(R.id.praisedetail_opt_image).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return number.getText().toString().equals("13");
			}
		});
		// Expert likes put 1 in the second path segment where post likes put 0.
		assertEquals("POST", server.last(CIRCLE + "addPraiseOrCollect/e1/1/1").method);
		detail.findViewById(R.id.praisedetail_opt_image).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return number.getText().toString().equals("12");
			}
		});
		assertNotNull(server.last(CIRCLE + "delPraiseOrCollect/e1/1/1/9001"));
		detail.findViewById(R.id.praisedetail_opt_image).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return number.getText().toString().equals("13");
			}
		});

		// back: the list row shows the new count
		detail.findViewById(R.id.item1).performClick();
		// returnTo hands the detail's result back to the circle, whose row then shows the count
		// left on the detail.
		returnTo(circle, detail);
		assertEquals("13", text(row(list, 0), R.id.praise_number_text));
	}

	@Test
	public void articleShowsTextAndPagedCommentsTakesACommentLikeAndFavouriteAndTheListShowsTheLike() throws Exception {
		signIn();
		final LearningCircle_Activity circle = openCircle();
		final ListView list = (ListView) circle.findViewById(R.id.xListView);
		row(list, 1).performClick();
		final ArticleDetail_Activity article = follow(circle, ArticleDetail_Activity.class);
		final ListView comments = (ListView) article.findViewById(R.id.xListView);
		waitForRows(comments, 2);
		// Opening an article requests its detail with the reader's playerId and its first comments
		// from start 0.
		assertEquals("1001", server.last(CIRCLE + "a1/circleDetail").param("playerId"));
		assertEquals("0", server.last(CIRCLE + "getCommentList/a1/0").param("start"));
		final View page = article.getWindow().getDecorView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return texts(page).contains("如何高效做课堂笔记|");
			}
		});
		String shown = texts(page);
		assertTrue(shown, shown.contains("文章详情|"));
		assertTrue(shown, shown.contains("李老师|"));
		assertTrue(shown, shown.contains("2024-05-05|"));
		assertTrue(shown, shown.contains("推荐康奈尔笔记法：把一页纸分成线索栏、笔记栏和总结栏。"));
		assertTrue(shown, shown.contains("学习方法|"));
		int headers = comments.getHeaderViewsCount();
		View first = row(comments, headers);
		assertEquals("小红", text(first, R.id.wish_comment_username));
		assertEquals("05-06", text(first, R.id.wish_comment_date));
		assertEquals("学到了，明天就试试。", text(first, R.id.wish_comment_content));
		assertEquals("用户1003", text(row(comments, headers + 1), R.id.wish_comment_username));
		// This reply is chosen by the start parameter: start 2 gets one more comment, and the *
		// entry gives any other start an empty page.
		server.putReply("GET " + CIRCLE + "getCommentList/%s/%s", "{\"_byParam\":\"start\",\"2\":{\"r\":{\"code\":1,\"desc\":\"成功\"},"
				+ "\"d\":[{\"playerId\":\"1004\",\"nickName\":\"小丽\",\"content\":\"收藏了\",\"createDate\":\"2024-05-01 12:00:00\"}]},"
				+ "\"*\":{\"r\":{\"code\":1,\"desc\":\"\"},\"d\":[]}}");
		((CustomerListView) comments).getCallback().loadData();
		later(10);
		waitForRows(comments, 3);
		// Load-more keeps the same path and sends the range as start and end parameters, here end
		// 12.
		assertEquals("12", server.last(CIRCLE + "getCommentList/a1/0").param("end"));
		assertEquals("收藏了", text(row(comments, headers + 2), R.id.wish_comment_content));

		// a comment goes first in the list
		EditText box = (EditText) article.findViewById(R.id.weikecontent_edit);
		shadowOf(article).setCurrentFocus(box); // tapped into (Robolectric keeps the focus the activity reports apart)
		box.setText("受益匪浅");
		article.findViewById(R.id.wkplcontent_send).performClick();
		// A new comment is inserted at the top of the comment rows, right under the headers, under
		// the reader's nickname.
		waitForRows(comments, 4);
		assertEquals("受益匪浅", server.last(CIRCLE + "addComment/a1/0").param("content"));
		assertEquals("受益匪浅", text(row(comments, headers), R.id.wish_comment_content));
		assertEquals("小明", text(row(comments, headers), R.id.wish_comment_username));
		assertEquals("评论成功", latestToast());

		// like, unlike, like; favourite, unfavourite
		final ImageView like = (ImageView) article.findViewById(R.id.item_imageView);
		final ImageView favourite = (ImageView) article.findViewById(R.id.item_imageView2);
		like.performClick();
		waitForIcon(like, R.drawable.btn_like_preeesd);
		like.performClick();
		waitForIcon(like, R.drawable.btn_like);
		assertNotNull(server.last(CIRCLE + "delPraiseOrCollect/a1/0/1/9001"));
		like.performClick();
		waitForIcon(like, R.drawable.btn_like_preeesd);
		assertEquals("POST", server.last(CIRCLE + "addPraiseOrCollect/a1/0/1").method);
		favourite.performClick();
		waitForIcon(favourite, R.drawable.btn_favorite_alr);
		// Favourites put 4 in the path where likes put 1, and both are removed with the same
		// praise id 9001.
		assertNotNull(server.last(CIRCLE + "addPraiseOrCollect/a1/0/4"));
		favourite.performClick();
		waitForIcon(favourite, R.drawable.btn_favorite);
		assertNotNull(server.last(CIRCLE + "delPraiseOrCollect/a1/0/4/9001"));

		// back: the circle's row shows the like
		assertEquals(R.drawable.btn_like_s_defout, icon((ImageView) row(list, 1).findViewById(R.id.praise_opt_image)));
		shadowOf(article).setCurrentFocus(null); // no view holds the focus any more
		article.findViewById(R.id.item1).performClick();
		returnTo(circle, article);
		assertEquals(R.drawable.btn_like_s, icon((ImageView) row(list, 1).findViewById(R.id.praise_opt_image)));
	}

	@Test
	public void anArticleWithoutCommentsShowsItsTextTakesTheFirstCommentAndGoesBackUnfocused() throws Exception {
		signIn();
		// Every comment page is empty, so the list holds no rows beyond its headers until a
		// comment is posted.
		server.putReply("GET " + CIRCLE + "getCommentList/%s/%s", "{\"r\":{\"code\":1,\"desc\":\"\"},\"d\":[]}");
		Intent opened = new Intent(RuntimeEnvironment.getApplication(), ArticleDetail_Activity.class)
				.putExtra("id", "a1").putExtra("type", "1").putExtra("playerid", "1001");
		ArticleDetail_Activity article = Robolectric.buildActivity(ArticleDetail_Activity.class, opened).setup().get();
		ListView comments = (ListView) article.findViewById(R.id.xListView);
		waitForText(article, "如何高效做课堂笔记");
		waitForRows(comments, 0);
		// The box is filled through the activity's field without any focus set, and the comment is
		// still sent.
		article.weikecontent_edit.setText("受益匪浅");
		article.findViewById(R.id.wkplcontent_send).performClick();
		waitForRows(comments, 1);
		assertEquals("受益匪浅", text(row(comments, comments.getHeaderViewsCount()), R.id.wish_comment_content));
		// Going back with nothing focused finishes the screen.
		article.findViewById(R.id.back_image_left).performClick();
		assertTrue(article.isFinishing());
	}

	@Test
	public void anArticleWithoutLikeFlagsShowsUnlikedAndOneWhoseDetailFailedStillTakesACommentAndGoesBack() throws Exception {
		signIn();
		// A detail answer carrying no like flags must leave the plain like icon showing.
		server.putReply("GET " + CIRCLE + "%s/circleDetail", "{\"r\":{\"code\":1,\"desc\":\"成功\"},\"d\":[{\"id\":\"a1\","
				+ "\"title\":\"无标记的文章\",\"content\":\"正文\",\"playerId\":\"1001\",\"createDate\":\"2024-05-01 08:00:00\"}]}");
		Intent opened = new Intent(RuntimeEnvironment.getApplication(), ArticleDetail_Activity.class)
				.putExtra("id", "a1").putExtra("type", "2").putExtra("playerid", "1001");
		ArticleDetail_Activity article = Robolectric.buildActivity(ArticleDetail_Activity.class, opened).setup().get();
		waitForText(article, "无标记的文章");
		assertEquals(R.drawable.btn_like, shadowOf(((ImageView) article.findViewById(R.id.item_imageView)).getDrawable()).getCreatedFromResId());

		// the detail refused: a comment still goes out, and back reports it without a like state
		server.putReply("GET " + CIRCLE + "%s/circleDetail", "{\"r\":{\"code\":0,\"desc\":\"失败\"}}");
		// A second article screen, built from the same intent, now meets the refusing detail
		// reply.
		ArticleDetail_Activity failed = Robolectric.buildActivity(ArticleDetail_Activity.class, opened).setup().get();
		waitForRequest(CIRCLE + "a1/circleDetail");
		final ListView comments = (ListView) failed.findViewById(R.id.xListView);
		// The comment list still fills although the detail was refused; its count before sending
		// is the baseline.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(comments) > 0;
			}
		});
		int before = rows(comments);
		failed.weikecontent_edit.setText("受益匪浅");
		failed.findViewById(R.id.wkplcontent_send).performClick();
		waitForRows(comments, before + 1);
		failed.findViewById(R.id.back_image_left).performClick();
		assertTrue(failed.isFinishing());
		// Back finishes with result code 6 and a result intent with no hasPraise extra.
		assertEquals(6, shadowOf(failed).getResultCode());
		assertNull(shadowOf(failed).getResultIntent().getStringExtra("hasPraise"));
	}

	@Test
	public void personPageShowsFriendStatusAddsAFriendChatsAndOpensTheirCircleAndWishes() throws Exception {
		signIn();
		// and in the chat service, as LoginActivity signs in there with the player's huanxinId
		EMClient.getInstance().login("student-hx", "pw", new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});

		// not yet a friend: the request goes through the chat service
		final ExportiPeopleActivity li = openPerson("李老师", "2001");
		waitForFriendButton(li, "加为好友");
		// The person page loads its info with a getExpertInfo request carrying playerId 2001.
		assertEquals("2001", server.last(CIRCLE + "getExpertInfo").param("playerId"));
		String shown = texts(li.getWindow().getDecorView());
		assertTrue(shown, shown.contains("专家信息|") && shown.contains("李老师|"));
		li.findViewById(R.id.add_circlefriend_text).performClick();
		waitForToast("发送请求成功，等待对方验证");
		// The request goes to the chat client with the person's chat id li-hx and a fixed
		// greeting, as its recorded calls show.
		assertTrue(EMClient.getInstance().calls.contains("addContact li-hx 加个好友呗"));

		// already in the chat contacts
		DemoHelper.getInstance().getContactList().put("li-hx", "li-hx");
		// The finally block removes the contact again, so later steps still treat li-hx as not yet
		// a friend.
		try {
			li.findViewById(R.id.add_circlefriend_text).performClick();
			assertEquals("此用户已是你的好友", latestToast());
		} finally {
			DemoHelper.getInstance().getContactList().remove("li-hx");
		}

		// oneself
		ExportiPeopleActivity self = openPerson("小明", "1001");
		waitForFriendButton(self, "加为好友");
		// Counting the chat calls before the click shows that trying to add oneself makes no chat
		// call at all.
		int asked = EMClient.getInstance().calls.size();
		self.findViewById(R.id.add_circlefriend_text).performClick();
		assertEquals("不能添加自己", latestToast());
		assertEquals(asked, EMClient.getInstance().calls.size());

		// a friend: chat
		ExportiPeopleActivity wang = openPerson("王老师", "2002");
		// Player 2002 is already a friend, so the same button offers a chat, opened with their
		// chat id and player id.
		waitForFriendButton(wang, "发起聊天");
		wang.findViewById(R.id.add_circlefriend_text).performClick();
		Intent chat = opened(wang, ChatActivity.class);
		assertEquals("wang-hx", chat.getStringExtra("userId"));
		assertEquals("2002", chat.getStringExtra("playerid"));
		ChatActivity talk = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
		assertTrue(texts(talk.getWindow().getDecorView()).contains("王老师|"));

		// their circle: only their dynamics others may see
		li.findViewById(R.id.stu_circle_text).performClick();
		PeopleLearningCircle_Activity theirs = follow(li, PeopleLearningCircle_Activity.class);
		ListView list = (ListView) theirs.findViewById(R.id.xListView);
		waitForRows(list, 1);
		// Another player's circle is loaded with their playerId and canSee 1.
		assertEquals("2001", server.last(CIRCLE + "listCircleDynamic/0/10").param("playerId"));
		assertEquals("1", server.last(CIRCLE + "listCircleDynamic/0/10").param("canSee"));
		assertEquals("TA的学习圈", text(theirs, R.id.item2));
		assertEquals("如何高效做课堂笔记", text(row(list, 0), R.id.article_title_text));

		// their wishes
		li.findViewById(R.id.xuyuan_circle_text).performClick();
		follow(li, PlayerWishList_Activity.class);
		// The wish list loads that player's first page of wishes with their playerId.
		waitForRequest("/school/comm/wish/gmWishings/0/10");
		assertEquals("2001", server.last("/school/comm/wish/gmWishings/0/10").param("playerId"));
	}

	@Test
	public void aDynamicIsPostedForWhoMaySeeItAndAnArticleIsWrittenAndTheCircleReloads() throws Exception {
		signIn();
		final LearningCircle_Activity circle = openCircle();
		final ListView list = (ListView) circle.findViewById(R.id.xListView);

		// The first menu entry opens the dynamic form, whose visibility starts out public.
		publishMenu(circle, R.id.studentcircle_fbxq_liner);
		PostedAction_Activity post = follow(circle, PostedAction_Activity.class);
		TextView look = (TextView) post.findViewById(R.id.postedaction_look_text);
		assertEquals("公开", look.getText().toString());
		post.findViewById(R.id.postedaction_look_liner).performClick();
		LearningCricle_LookActivity who = follow(post, LearningCricle_LookActivity.class);
		assertEquals(View.VISIBLE, who.findViewById(R.id.myinfo_gongkai_text).getVisibility());
		// Choosing private hides the public marker; confirming carries the choice back to the
		// form, which later sends it as canSee 2.
		who.findViewById(R.id.myinfo_shimi_liner).performClick();
		assertEquals(View.GONE, who.findViewById(R.id.myinfo_gongkai_text).getVisibility());
		who.findViewById(R.id.item_imageView).performClick();
		returnTo(post, who);
		assertEquals("私密", look.getText().toString());

		type(post, R.id.postedaction_content_edit, "今天学会了骑自行车");
		// The reply is swapped before sending, so the reload after posting finds the new post on
		// the first page.
		firstPageHolds("今天学会了骑自行车");
		post.findViewById(R.id.item_imageView).performClick();
		// The form posts with type 1 and canSee 2, then finishes once the answer succeeds.
		waitForRequest(CIRCLE + "addCircleDynamic");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return post.isFinishing();
			}
		});
		Recorded sent = server.last(CIRCLE + "addCircleDynamic");
		assertEquals("POST", sent.method);
		assertEquals("今天学会了骑自行车", sent.param("content"));
		assertEquals("1", sent.param("type"));
		assertEquals("2", sent.param("canSee"));
		assertEquals("发表成功", latestToast());
		// Returning to the circle reloads it from start 0, end 9, which now holds only the new
		// post.
		returnTo(circle, post);
		waitForRows(list, 1);
		assertNotNull(server.last(CIRCLE + "listCircleDynamic/0/9"));
		assertEquals("今天学会了骑自行车", text(row(list, 0), R.id.circle_content_text));

		// The second entry opens the article form; an article goes to the same addCircleDynamic
		// endpoint with type 2 and its tag sent as label.
		publishMenu(circle, R.id.studentcircle_fbwz_liner);
		final ArticleAddAction_Activity write = follow(circle, ArticleAddAction_Activity.class);
		assertEquals("发表文章", text(write, R.id.item2));
		type(write, R.id.articleadd_title_edit, "我的读书方法");
		type(write, R.id.articleadd_tag_edit, "阅读");
		type(write, R.id.articleadd_content_edit, "每天读二十页，读完写三句话。");
		firstPageHolds("我的读书方法");
		// Cleared so the wait after returning sees only the reload this article causes.
		server.clearRequests();
		write.findViewById(R.id.item_imageView).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return write.isFinishing();
			}
		});
		sent = server.last(CIRCLE + "addCircleDynamic");
		assertEquals("我的读书方法", sent.param("title"));
		assertEquals("阅读", sent.param("label"));
		assertEquals("每天读二十页，读完写三句话。", sent.param("content"));
		assertEquals("2", sent.param("type"));
		returnTo(circle, write);
		waitForRequest(CIRCLE + "listCircleDynamic/0/9");
	}

	@Test
	public void aSignedOutReaderIsSentToSignInInsteadOfActing() throws Exception {
		// No signIn here, so each action below must open the sign-in screen instead of acting.
		LearningCircle_Activity circle = openCircle();
		ListView list = (ListView) circle.findViewById(R.id.xListView);
		row(list, 0).findViewById(R.id.praise_opt_image).performClick();
		// opened reads the next started intent and checks its target, so each click is checked on
		// its own.
		opened(circle, LoginActivity.class);
		row(list, 0).findViewById(R.id.pinglun_opt_image).performClick();
		opened(circle, LoginActivity.class);
		// The comment bar stays hidden when a signed-out reader taps comment.
		assertEquals(View.GONE, circle.findViewById(R.id.edit_vg_lyt).getVisibility());
		row(list, 1).performClick();
		opened(circle, LoginActivity.class);
		circle.findViewById(R.id.item_imageView).performClick();
		opened(circle, LoginActivity.class);

		// the expert's detail (opened as the experts tab opens it)
		Intent expert = new Intent(RuntimeEnvironment.getApplication(), CircleExportiDetail_Activity.class)
				.putExtra("id", "e1").putExtra("praiseId", "").putExtra("playerid", "2001").putExtra("name", "李老师")
				.putExtra("praisenumber", "12").putExtra("haspraise", "0").putExtra("expritetype", "语文阅读")
				.putExtra("expritecontent", "耐心细致，善于引导").putExtra("expritesummary", "从教十五年，擅长阅读与写作指导。")
				.putExtra("position", 0);
		// Built with the extras the experts tab sends, so the detail can be opened without going
		// through the list.
		CircleExportiDetail_Activity detail = Robolectric.buildActivity(CircleExportiDetail_Activity.class, expert).setup().get();
		ListView articles = (ListView) detail.findViewById(R.id.xListView);
		waitForRows(articles, 2);
		detail.findViewById(R.id.praisedetail_opt_image).performClick();
		opened(detail, LoginActivity.class);
		row(articles, articles.getHeaderViewsCount()).performClick();
		// A signed-out reader opening an article from the expert's list passes playerid -1.
		assertEquals("-1", next(detail).getStringExtra("playerid"));

		// the article (opened as the expert's detail opens it)
		Intent opened = new Intent(RuntimeEnvironment.getApplication(), ArticleDetail_Activity.class)
				.putExtra("id", "a1").putExtra("type", "1").putExtra("playerid", "-1");
		// With that -1 player id the article still loads its comments, but like, favourite and
		// send each lead to sign-in.
		ArticleDetail_Activity article = Robolectric.buildActivity(ArticleDetail_Activity.class, opened).setup().get();
		waitForRows((ListView) article.findViewById(R.id.xListView), 2);
		article.findViewById(R.id.item_imageView).performClick();
		opened(article, LoginActivity.class);
		article.findViewById(R.id.item_imageView2).performClick();
		opened(article, LoginActivity.class);
		EditText box = (EditText) article.findViewById(R.id.weikecontent_edit);
		shadowOf(article).setCurrentFocus(box);
		box.setText("受益匪浅");
		article.findViewById(R.id.wkplcontent_send).performClick();
		opened(article, LoginActivity.class);

		// the person page
		ExportiPeopleActivity li = openPerson("李老师", "2001");
		waitForFriendButton(li, "加为好友");
		li.findViewById(R.id.add_circlefriend_text).performClick();
		opened(li, LoginActivity.class);
		li.findViewById(R.id.xuyuan_circle_text).performClick();
		opened(li, LoginActivity.class);

		// Across every screen in this test, no add or delete request reached the circle endpoints.
		for (Recorded r : server.requests()) {
			assertFalse(r.toString(), r.path.startsWith(CIRCLE + "add") || r.path.startsWith(CIRCLE + "del"));
		}
	}

	@Test
	public void refusalsShowTheServersWordAndKeepWhatWasTypedAndASignedOutAnswerOpensSignIn() throws Exception {
		signIn();
		final LearningCircle_Activity circle = openCircle();
		final ListView list = (ListView) circle.findViewById(R.id.xListView);
		// A code 0 answer to a comment shows its desc and leaves both the comment list and the
		// typed text unchanged.
		server.putReply("POST " + CIRCLE + "addComment/%s/%s", "{\"r\":{\"code\":0,\"desc\":\"评论含有敏感词\"}}");
		row(list, 0).findViewById(R.id.pinglun_opt_image).performClick();
		EditText comment = (EditText) circle.findViewById(R.id.edit_comment);
		comment.setText("某某");
		circle.findViewById(R.id.but_comment_send).performClick();
		waitForToast("评论含有敏感词");
		assertEquals("小刚: |太厉害了！|", comments(row(list, 0)));
		assertEquals("某某", comment.getText().toString());

		// a dynamic the server refuses stays on its screen
		server.putReply("POST " + CIRCLE + "addCircleDynamic", "{\"r\":{\"code\":0,\"desc\":\"内容不能含有链接\"}}");
		// A post the server refuses shows the message and keeps its form open.
		PostedAction_Activity post = Robolectric.buildActivity(PostedAction_Activity.class).setup().get();
		type(post, R.id.postedaction_content_edit, "http://example.com");
		post.findViewById(R.id.item_imageView).performClick();
		waitForToast("内容不能含有链接");
		assertFalse(post.isFinishing());

		// signed out on the server: sign in first
		server.putReply("POST " + CIRCLE + "addComment/%s/%s", "{\"r\":{\"code\":-1,\"desc\":\"未登录\"}}");
		Intent opened = new Intent(RuntimeEnvironment.getApplication(), ArticleDetail_Activity.class)
				.putExtra("id", "a1").putExtra("type", "1").putExtra("playerid", "1001").putExtra("position", 1);
		final ArticleDetail_Activity article = Robolectric.buildActivity(ArticleDetail_Activity.class, opened).setup().get();
		waitForRows((ListView) article.findViewById(R.id.xListView), 2);
		EditText box = (EditText) article.findViewById(R.id.weikecontent_edit);
		shadowOf(article).setCurrentFocus(box);
		box.setText("受益匪浅");
		article.findViewById(R.id.wkplcontent_send).performClick();
		// A code -1 answer shows the sign-in prompt and opens the sign-in screen.
		waitForToast("请您先登录！");
		opened(article, LoginActivity.class);

		// Toasts are reset so the next wait can match only the toast from the reload below.
		ShadowToast.reset();
		server.putReply("GET " + CIRCLE + "listCircleDynamic/0/{end}", "{\"r\":{\"code\":-1,\"desc\":\"未登录\"},\"d\":[]}");
		// liner_info1 reloads the dynamics tab; its code -1 answer likewise leads to sign-in.
		circle.findViewById(R.id.liner_info1).performClick();
		waitForToast("请您先登录！");
		opened(circle, LoginActivity.class);
	}

	@Test
	public void aLoadMoreWhileOneIsOutIsDroppedAndPullingDownReplacesTheRows() throws Exception {
		signIn();
		LearningCircle_Activity circle = openCircle();
		ListView list = (ListView) circle.findViewById(R.id.xListView);
		CustomerListView.Callback paging = ((CustomerListView) list).getCallback();
		// The second load-more comes while the first is still out and must be dropped: only one
		// 3/13 request is made and the row count stays 3.
		paging.loadData();
		paging.loadData();
		later(500);
		waitForRequest(CIRCLE + "listCircleDynamic/3/13");
		later(500);
		int asked = 0;
		for (Recorded r : server.requests()) {
			asked += r.path.equals(CIRCLE + "listCircleDynamic/3/13") ? 1 : 0;
		}
		assertEquals(1, asked);
		assertEquals(3, rows(list));

		firstPageHolds("刚刚更新的动态");
		// Pulling down reloads from start 0, end 9 and replaces the rows with the single new post.
		paging.downData();
		later(500);
		waitForRows(list, 1);
		assertNotNull(server.last(CIRCLE + "listCircleDynamic/0/9"));
		assertEquals("刚刚更新的动态", text(row(list, 0), R.id.circle_content_text));
	}

	@Test
	public void postingFormsRefuseBlankTextPostAReviewIntoAReadingCircleAndSaveAnArticleOpenedForEditing() throws Exception {
		signIn();
		PostedAction_Activity post = Robolectric.buildActivity(PostedAction_Activity.class).setup().get();
		// Text of spaces only counts as blank and is refused before any request.
		type(post, R.id.postedaction_content_edit, "   ");
		post.findViewById(R.id.item_imageView).performClick();
		assertEquals("请输入动态内容", latestToast());

		// a review into a reading circle, opened as the reading circle opens it: no "who may see"
		server.putReply("POST /school/social/comm/reading/addReadingCircleReview/%s/%s", "{\"r\":{\"code\":1,\"desc\":\"成功\"}}");
		Intent review = new Intent(RuntimeEnvironment.getApplication(), PostedAction_Activity.class)
				.putExtra("isRead", "isRead").putExtra("readbookId", "r1").putExtra("planId", "p2");
		final PostedAction_Activity reader = Robolectric.buildActivity(PostedAction_Activity.class, review).setup().get();
		// With isRead set, the who-may-see row is hidden and no canSee parameter is sent.
		assertEquals(View.GONE, reader.findViewById(R.id.postedaction_look_liner).getVisibility());
		type(reader, R.id.postedaction_content_edit, "第三章读完了");
		reader.findViewById(R.id.item_imageView).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return reader.isFinishing();
			}
		});
		// The review goes to the reading-circle endpoint with the book and plan ids in its path;
		// the screen then finishes with result code 7.
		Recorded reviewed = server.last("/school/social/comm/reading/addReadingCircleReview/r1/p2");
		assertEquals("第三章读完了", reviewed.param("content"));
		assertNull(reviewed.param("canSee"));
		assertEquals(7, shadowOf(reader).getResultCode());

		// An article needs both a title and content; each missing field gets its own prompt and
		// sends nothing.
		ArticleAddAction_Activity blank = Robolectric.buildActivity(ArticleAddAction_Activity.class).setup().get();
		type(blank, R.id.articleadd_content_edit, "正文");
		blank.findViewById(R.id.item_imageView).performClick();
		assertEquals("请输入文章标题", latestToast());
		type(blank, R.id.articleadd_title_edit, "标题");
		type(blank, R.id.articleadd_content_edit, "");
		blank.findViewById(R.id.item_imageView).performClick();
		assertEquals("请输入文章内容", latestToast());
		// later lets any queued request go out before the check that none was sent.
		later(100);
		assertNull(server.last(CIRCLE + "addCircleDynamic"));

		// an unpublished article, opened as "my articles" opens it
		Intent edit = new Intent(RuntimeEnvironment.getApplication(), ArticleAddAction_Activity.class)
				.putExtra("id", "a9").putExtra("title", "错题整理").putExtra("tag", "数学")
				.putExtra("content", "把错题按知识点分类。")
				.putExtra("urlimage", server.url() + CIRCLE + "showImage?fileUrl=article/2024/wrong.png")
				.putExtra("type", "1");
		// Opened for editing, the form is prefilled from the intent extras and shows the article
		// image.
		final ArticleAddAction_Activity write = Robolectric.buildActivity(ArticleAddAction_Activity.class, edit).setup().get();
		assertEquals("错题整理", ((EditText) write.findViewById(R.id.articleadd_title_edit)).getText().toString());
		assertEquals("数学", ((EditText) write.findViewById(R.id.articleadd_tag_edit)).getText().toString());
		assertEquals(View.VISIBLE, write.findViewById(R.id.articleadd_image).getVisibility());
		type(write, R.id.articleadd_content_edit, "把错题按知识点分类，每周重做一遍。");
		// Saving an existing article posts to updateArticle under its id instead of
		// addCircleDynamic, then finishes with result code 6 and the id in its result.
		write.findViewById(R.id.item_imageView).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return write.isFinishing();
			}
		});
		Recorded saved = server.last(CIRCLE + "a9/updateArticle");
		assertEquals("POST", saved.method);
		assertEquals("错题整理", saved.param("title"));
		assertEquals("数学", saved.param("label"));
		assertEquals("把错题按知识点分类，每周重做一遍。", saved.param("content"));
		assertEquals(6, shadowOf(write).getResultCode());
		assertEquals("a9", shadowOf(write).getResultIntent().getStringExtra("id"));
		assertNull(server.last(CIRCLE + "addCircleDynamic"));
	}
}
