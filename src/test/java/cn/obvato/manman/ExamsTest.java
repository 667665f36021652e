/*
 * Robolectric tests that drive the exam screens end to end: the centre's three tabs, an exam's
 * detail, the answering screens for exams, mock exams, practice and the wrong-question book, and
 * the result, ranking and my-exams screens. Each test signs in by writing the shared preferences,
 * then either builds an activity from a hand-made intent or follows the intent a previous screen
 * started. It taps views and checks two things: the text and images on screen, and the requests
 * recorded by the inherited server object (path, method, form params, cookie). Some tests replace
 * a reply with putReply before the screen asks for it. The click guard's static timestamp is the
 * only state carried between tests, and it is cleared before each one.
 */
package cn.obvato.manman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvato.manmanapp.R;
import cn.obvato.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import server.SchoolServer;

/**
 * Exams: the exam centre with its exam, practice and mock tabs, taking an exam and a
 * mock exam, practice, the wrong-question book, the ranking and my exams, against the stand-in
 * server's exam replies (stubs/server/data.json).
 */
@RunWith(RobolectricTestRunner.class)
public class ExamsTest extends AppTest {

	/**
	 * Prefix of the per-exam endpoints. The tests append an id and an action, so EXAM + "e1/enter"
	 * is the enter call for exam e1.
	 */
	private static final String EXAM = "/school/exam/website/questionbank/evaluationActivity/";

	/**
	 * NoDoubleClickUtil keeps the last accepted click in a static field, and Robolectric's clock
	 * starts afresh in each test: a confirm early in one test could count as a double click of the
	 * previous test's. Each test starts with no click behind it.
	 */
	@Before
	public void forgetTheLastClick() throws Exception {
		// getDeclaredField throws NoSuchFieldException if the field is renamed, so every test
		// would then fail in this setup step.
		java.lang.reflect.Field last = cn.obvato.util.NoDoubleClickUtil.class.getDeclaredField("lastClickTime");
		last.setAccessible(true);
		// A null receiver works only because lastClickTime is static; zero puts the last accepted
		// click at the clock's origin.
		last.setLong(null, 0L);
	}

	/** Signed in as LoginActivity leaves it: the flag and the session cookie. */
	private static void signIn() {
		// The preferences are written through the app's own helper, so screens built afterwards
		// read the same signed-in values.
		SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
		prefs.setIsLog(true);
		// The cookie string holds two name=value pairs; the centre test checks that the
		// JSESSIONID_M value S-1 reaches the request.
		prefs.setCookie("JSESSIONID_M=S-1;access_token=T-1");
		prefs.setaccess_token("T-1");
	}

	/**
	 * Resolves the drawable resource an ImageView shows through the inherited icon helper, so rows
	 * can be compared with R.drawable ids.
	 */
	private static int imageRes(View parent, int id) {
		return icon((ImageView) parent.findViewById(id));
	}

	/** MainActivity → Applications → the exam tile. */
	private Examination_Activity openExamCentre() throws Exception {
		// Preferences are written before the tile is opened, so the main screen starts already
		// signed in.
		signIn();
		return (Examination_Activity) openTile(R.string.application_kaoshi_title, Examination_Activity.class);
	}

	/** Waits until activity has asked to open another screen, and opens it. */
	private static <T extends Activity> T followWhenStarted(final Activity from, Class<T> expected) throws Exception {
		// The next screen is started only after the requests it needs have been answered (enter,
		// the time, the paper), so following at once could find no started intent.
		waitForStarted(from);
		return follow(from, expected);
	}

	/** The option rows of the choice question on screen. */
	private static View option(Activity screen, int index) {
		// Index 0 is the first option row, whose text begins with "A."; the returned view is the
		// row's text, and clicking it answers the question.
		return ((android.view.ViewGroup) screen.findViewById(R.id.add_childlayout)).getChildAt(index)
				.findViewById(R.id.examination_selectinfo_text);
	}

	/** Intent of an exam detail as the exam centre opens it. */
	private static Intent detailIntent(String id, String status, String typeinfo, String name) {
		// typeinfo is "1" for an exam, "2" for practice and "3" for a mock in every call below;
		// status is the list status the centre would pass.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExaminationDetail_Activity.class)
				.putExtra("id", id).putExtra("status", status).putExtra("typeinfo", typeinfo);
		// Exams pass a null name and get no extra. Mocks pass "mnks" and practice "lx", as the
		// centre test shows the tabs doing.
		return name == null ? intent : intent.putExtra("name", name);
	}

	/**
	 * Answers the five questions of the stand-in paper in order (A; A and C; 180; false; a
	 * sentence), checking each type's screen, and returns to the fourth and forth again.
	 */
	private void answerThePaper(final Activity exam) throws Exception {
		String saved = EXAM + "e1/updateResult";
		// The counter reads position/total, so "1/5" is the first of five questions.
		assertEquals("1/5", text(exam, R.id.examination_munbertitle_text));
		assertEquals("单选题", text(exam, R.id.examination_tixing_text));
		assertEquals("1、3/4 + 1/4 = ?", text(exam, R.id.examination_content_text));
		assertEquals("A. 1", ((TextView) option(exam, 0)).getText().toString());
		// A single-choice tap answers and moves on by itself; the next assertion already sees 2/5
		// without the down button.
		option(exam, 0).performClick();
		assertEquals("2/5", text(exam, R.id.examination_munbertitle_text));
		assertEquals("多选题", text(exam, R.id.examination_tixing_text));
		// Multiple choice keeps the screen on the tap; options 0 and 2 give "AC", and only the
		// down button moves on.
		option(exam, 0).performClick();
		option(exam, 2).performClick();
		exam.findViewById(R.id.down_examination_but).performClick();
		assertEquals("3/5", text(exam, R.id.examination_munbertitle_text));
		assertEquals("填空题", text(exam, R.id.examination_tixing_text));
		// A fill-in answer is typed into the text field and kept when the down button is pressed.
		type(exam, R.id.examination_tktcontent_text, "180");
		exam.findViewById(R.id.down_examination_but).performClick();
		assertEquals("判断题", text(exam, R.id.examination_tixing_text));
		assertEquals("4、0既不是正数也不是负数。", text(exam, R.id.examination_pdcontent_text));
		// Tapping the incorrect image answers the true/false question and advances; it is stored
		// as "B" in ANSWERS.
		exam.findViewById(R.id.examination_pdincorrect_image).performClick();
		assertEquals("5/5", text(exam, R.id.examination_munbertitle_text));
		assertEquals("简答题", text(exam, R.id.examination_tixing_text));
		// On the last question the down button shows a label instead of moving on.
		assertEquals("已是最后一题", text(exam, R.id.down_examination_but));
		type(exam, R.id.examination_jdtcontent_text, "长乘宽");
		// back to the fourth: its answer is shown; forth again
		exam.findViewById(R.id.up_examination_but).performClick();
		assertEquals("4/5", text(exam, R.id.examination_munbertitle_text));
		// The selected drawable on the incorrect image shows that the earlier answer was restored
		// when stepping back.
		assertEquals(R.drawable.btn_incorrect_selceted, imageRes(exam.getWindow().getDecorView(), R.id.examination_pdincorrect_image));
		exam.findViewById(R.id.down_examination_but).performClick();
		// The short answer typed before stepping back is still in its field after stepping forth.
		assertEquals("长乘宽", text(exam, R.id.examination_jdtcontent_text));
	}

	/**
	 * Saved answers are a list of [question id, answer] pairs in paper order. Choices are letters
	 * joined together ("AC"), false is "B", and typed answers go in as typed; this matches the
	 * answers given in answerThePaper.
	 */
	private static final String ANSWERS = "[[101, \"A\"], [102, \"AC\"], [103, \"180\"], [104, \"B\"], [105, \"长乘宽\"]]";

	@Test
	public void takingAnExamSavesEachStepAndShowsTheScoreAfterSubmitting() throws Exception {
		signIn();
		final ExaminationDetail_Activity detail = Robolectric.buildActivity(ExaminationDetail_Activity.class,
				detailIntent("e1", "1", "1", null)).setup().get();
		// The detail screen fills its fields only after the viewEvaluation reply, so the test
		// waits for the request and then for a non-empty name.
		waitForRequest(EXAM + "e1/viewEvaluation");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return detail.examination_detail_name_text.getText().length() > 0;
			}
		});
		// The title bar reads as an exam detail because typeinfo is "1" and no name extra was
		// given.
		assertEquals("考试详情", text(detail, R.id.item2));
		assertEquals("期中数学考试", detail.examination_detail_name_text.getText().toString());
		assertEquals("考试时间：2024-04-20 09:00 至 2099-12-31 18:00", detail.examination_detail_time_text.getText().toString());
		assertEquals("单选题1道，多选题1道，填空题1道，判断题1道，简答题1道", detail.examination_detail_type_text.getText().toString());
		assertEquals("开始考试", detail.start_examination_but.getText().toString());

		// confirm → enter, the time, the paper, the server's time → the paper opens
		detail.start_examination_but.performClick();
		confirm();
		final ExaminationOption_Activity exam = followWhenStarted(detail, ExaminationOption_Activity.class);
		// The enter call must be a POST; updateResultTime and getResult are checked in the same
		// order the screen makes them before it opens.
		assertEquals("POST", server.last(EXAM + "e1/enter").method);
		assertEquals("POST", server.last(EXAM + "e1/updateResultTime").method);
		assertNotNull(server.last(EXAM + "e1/getResult"));
		assertEquals("期中数学考试", text(exam, R.id.item2));

		// 30 minutes from the server's time to the end
		later(1000);
		// The countdown is split into minutes and seconds fields: 30:00 less the one second run by
		// later(1000) gives 29 and 59.
		assertEquals("29", text(exam, R.id.examination_endtime_text));
		assertEquals("59", text(exam, R.id.examination_endtime2_text));

		// Counting first lets the wait below ask for exactly five more saves, whatever was saved
		// while the paper opened.
		int before = count(EXAM + "e1/updateResult");
		answerThePaper(exam);
		// saved on each step forward (five), not on the step back
		waitForCount(EXAM + "e1/updateResult", before + 5);
		// The last save already holds all five answers, including the short answer typed on the
		// fifth question.
		assertEquals(ANSWERS, server.last(EXAM + "e1/updateResult").param("resultJson"));

		// the answer card: the answered ones are marked; a number jumps to its question
		exam.findViewById(R.id.item_imageView).performClick();
		// item_imageView opens the answer card; each cell carries the question number.
		ExaminationDaTiKa_Activity card = follow(exam, ExaminationDaTiKa_Activity.class);
		GridView cells = (GridView) card.findViewById(R.id.application_gridview);
		assertEquals(5, rows(cells));
		assertEquals("2", text(row(cells, 1), R.id.examination_datika_munber_text));
		// Tapping cell index 1 (number "2") finishes the card with a result. Robolectric does not
		// hand that result back by itself, so receiveResult passes it to the exam screen.
		row(cells, 1).performClick();
		assertTrue(card.isFinishing());
		shadowOf(exam).receiveResult(new Intent(exam, ExaminationDaTiKa_Activity.class), shadowOf(card).getResultCode(),
				shadowOf(card).getResultIntent());
		// The exam screen jumps to the question the card returned.
		assertEquals("2/5", text(exam, R.id.examination_munbertitle_text));

		// submit after the confirm: saved, committed, the result screen
		exam.findViewById(R.id.submit_examination_but).performClick();
		confirm();
		final ExaminationResult_Activity result = followWhenStarted(exam, ExaminationResult_Activity.class);
		// Submitting commits and also saves once more; both carry the same five answers.
		assertEquals(ANSWERS, server.last(EXAM + "e1/commitResult").param("resultJson"));
		assertEquals(ANSWERS, server.last(EXAM + "e1/updateResult").param("resultJson"));
		assertEquals("期中数学考试", text(result, R.id.item2));
		// The score stays hidden while a countdown runs before it is fetched.
		assertEquals(View.INVISIBLE, result.findViewById(R.id.examination_chengji_text).getVisibility());
		later(1000);
		// After one second the countdown shows four seconds left, so the score is due five seconds
		// after the screen opened.
		assertEquals("4s后显示成绩", text(result, R.id.examination_progress_text));
		// The score request has not gone out yet during the countdown.
		assertNull(server.last(EXAM + "e1/getResulltscore"));
		// Running five more seconds passes the countdown, after which the score is fetched and the
		// score and rank texts are filled.
		later(5000);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return result.findViewById(R.id.examination_chengji_text).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("本次成绩：92分", text(result, R.id.examination_chengji_text));
		assertEquals("当前排名：第3名", text(result, R.id.examination_paiming_text));
	}

	@Test
	public void mockExamRunsOnTheMockPathsAndOpensMyScores() throws Exception {
		signIn();
		final ExaminationDetail_Activity detail = Robolectric.buildActivity(ExaminationDetail_Activity.class,
				detailIntent("m1", "1", "3", "mnks")).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return detail.examination_detail_name_text.getText().length() > 0;
			}
		});
		assertEquals("模拟考试", text(detail, R.id.item2));
		assertEquals("小升初数学模拟卷", detail.examination_detail_name_text.getText().toString());
		assertEquals("模拟真实考试，可反复练习。", detail.examination_detail_content_text.getText().toString());
		// A mock detail shows the my-scores button and hides the exam time row.
		assertEquals(View.VISIBLE, detail.my_zhangji_but.getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.examination_time_liner).getVisibility());

		// my scores
		detail.my_zhangji_but.performClick();
		// The scores screen gets the mock's id and name as extras and loads the result list with
		// getSimulateResultList.
		final Myachievement_Activity scores = follow(detail, Myachievement_Activity.class);
		assertEquals("m1", scores.getIntent().getStringExtra("id"));
		assertEquals("小升初数学模拟卷", scores.getIntent().getStringExtra("name"));
		// The scores screen fills its text only after the list reply, so the test waits for the
		// value 88.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "88".equals(scores.examination_goodcj_text.getText().toString());
			}
		});
		assertNotNull(server.last(EXAM + "m1/getSimulateResultList"));

		// the mock exam itself: enterAnalog, the paper, the server's time
		detail.start_examination_but.performClick();
		confirm();
		final ExaminationOption_Activity exam = followWhenStarted(detail, ExaminationOption_Activity.class);
		assertEquals("POST", server.last(EXAM + "m1/enterAnalog").method);
		assertNotNull(server.last(EXAM + "m1/getSimulateResult"));
		// A mock enters with enterAnalog and reads getSimulateResult; the exam's enter path is
		// never called.
		assertNull(server.last(EXAM + "m1/enter"));
		assertEquals("小升初数学模拟卷", text(exam, R.id.item2));
		// The time row is visible on the mock's answering screen, unlike practice.
		assertEquals(View.VISIBLE, exam.findViewById(R.id.examination_showtime_liner).getVisibility());
		// Option 1 answers the first question with "B" and advances; the save goes to
		// updateSimulateResult with the remaining questions still blank.
		option(exam, 1).performClick();
		waitForRequest(EXAM + "m1/updateSimulateResult");
		assertTrue(server.last(EXAM + "m1/updateSimulateResult").param("resultJson").startsWith("[[101, \"B\"], [102, \"\"]"));
		// Stepping back before submitting checks that submit works from any question.
		exam.findViewById(R.id.up_examination_but).performClick();
		exam.findViewById(R.id.submit_examination_but).performClick();
		confirm();
		final ExaminationResult_Activity result = followWhenStarted(exam, ExaminationResult_Activity.class);
		assertNotNull(server.last(EXAM + "m1/commitSimulateResult"));
		// A mock commits through commitSimulateResult only; the exam's commitResult path stays
		// unused.
		assertNull(server.last(EXAM + "m1/commitResult"));
		// Six seconds passes the five-second countdown on the result screen before the score is
		// fetched.
		later(6000);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return result.findViewById(R.id.examination_chengji_text).getVisibility() == View.VISIBLE;
			}
		});
		assertNotNull(server.last(EXAM + "m1/getSimulateResulltscore"));
		assertEquals("本次成绩：88分", text(result, R.id.examination_chengji_text));
		// A mock result shows the score but hides the rank row.
		assertEquals(View.GONE, result.findViewById(R.id.examination_paiming_text).getVisibility());
	}

	/**
	 * Opens a practice detail with status "3", typeinfo "2" and name "lx", and waits until its
	 * name has been filled from the reply.
	 */
	private ExaminationDetail_Activity openPractice(String id) throws Exception {
		signIn();
		final ExaminationDetail_Activity detail = Robolectric.buildActivity(ExaminationDetail_Activity.class,
				detailIntent(id, "3", "2", "lx")).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return detail.examination_detail_name_text.getText().length() > 0;
			}
		});
		return detail;
	}

	@Test
	public void practiceJudgesEachAnswerShowsTheExplanationAndSavesIt() throws Exception {
		ExaminationDetail_Activity detail = openPractice("p1");
		assertEquals("练习详情", text(detail, R.id.item2));
		assertEquals("分数的运算练习", detail.examination_detail_name_text.getText().toString());
		assertEquals("巩固分数的加减法。", detail.examination_detail_content_text.getText().toString());
		assertEquals(View.VISIBLE, detail.my_lianxiquery_but.getVisibility());
		assertEquals("开始答题", detail.start_examination_but.getText().toString());
		detail.start_examination_but.performClick();
		confirm();
		final ExaminationLianxiOption_Activity practice = followWhenStarted(detail, ExaminationLianxiOption_Activity.class);
		// Practice p1 opens straight from getResult without enterPractice; compare p2 in
		// aNewPracticeIsEnteredBeforeItOpens, whose reply is overridden.
		assertNull(server.last(EXAM + "p1/enterPractice"));
		assertNotNull(server.last(EXAM + "p1/getResult"));
		assertEquals("分数的运算练习", text(practice, R.id.item2));
		// Practice has no countdown, so the time row is gone.
		assertEquals(View.GONE, practice.findViewById(R.id.examination_showtime_liner).getVisibility());

		// single choice, wrong: judged on the tap, the answer and the explanation stay on screen
		assertEquals("1/5", text(practice, R.id.examination_munbertitle_text));
		option(practice, 1).performClick();
		// A wrong practice answer does not advance. The counter stays at 1/5 while the answer and
		// the explanation show.
		assertEquals("1/5", text(practice, R.id.examination_munbertitle_text));
		assertEquals(View.VISIBLE, practice.findViewById(R.id.jiangjie_danxuan_liner).getVisibility());
		assertEquals("参考答案：A", text(practice, R.id.cankaoda_info1_text));
		assertEquals("同分母分数相加，分母不变，分子相加：3+1=4，4/4=1。", text(practice, R.id.danxuan_jiangjie_text));
		waitForRequest(EXAM + "p1/updateResult");
		server.Recorded saved = server.last(EXAM + "p1/updateResult");
		assertTrue(saved.param("resultJson").startsWith("[[101, \"B\"], [102, \"\"]"));
		// complete counts the questions answered so far and total the questions in the paper;
		// after one tap these are 1 and 5.
		assertEquals("1", saved.param("complete"));
		assertEquals("5", saved.param("total"));
		// a second tap changes nothing
		option(practice, 0).performClick();
		assertEquals("参考答案：A", text(practice, R.id.cankaoda_info1_text));

		// multiple choice, right, with the confirm button: on to the next
		practice.findViewById(R.id.down_examination_but).performClick();
		assertEquals("2/5", text(practice, R.id.examination_munbertitle_text));
		option(practice, 0).performClick();
		option(practice, 2).performClick();
		// makesure judges a multiple choice; a right answer moves on to 3/5.
		practice.findViewById(R.id.makesure_examination_but).performClick();
		assertEquals("3/5", text(practice, R.id.examination_munbertitle_text));
		// Saves go out in the background, so the test waits until the latest save holds the
		// multiple-choice answer.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.last(EXAM + "p1/updateResult").param("resultJson").contains("[102, \"AC\"]");
			}
		});

		// fill-in, wrong, with the confirm button: the answer and the explanation
		type(practice, R.id.examination_tktcontent_text, "360");
		// A wrong fill-in stays on 3/5 and shows the expected value and the explanation in the
		// fill-in fields.
		practice.findViewById(R.id.makesure_examination_but).performClick();
		assertEquals("3/5", text(practice, R.id.examination_munbertitle_text));
		assertEquals("参考答案：180", text(practice, R.id.cankaoda_info1_text));
		assertEquals("三角形三个内角的和是180度。", text(practice, R.id.danxuan_jiangjie4_text));

		// true/false, right: judged on the tap, on to the next
		practice.findViewById(R.id.down_examination_but).performClick();
		// A true/false answer is judged on the tap; the correct image is stored as "A" and the
		// screen moves to 5/5.
		practice.findViewById(R.id.examination_pdcorrect_image).performClick();
		assertEquals("5/5", text(practice, R.id.examination_munbertitle_text));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				String json = server.last(EXAM + "p1/updateResult").param("resultJson");
				return json.contains("[104, \"A\"]");
			}
		});
		// The unanswered fifth question is saved as an empty string, and the wrong fill-in keeps
		// what was typed.
		assertEquals("[[101, \"B\"], [102, \"AC\"], [103, \"360\"], [104, \"A\"], [105, \"\"]]",
				server.last(EXAM + "p1/updateResult").param("resultJson"));

		// complete is 4 because four of the five questions have an answer.
		assertEquals("4", server.last(EXAM + "p1/updateResult").param("complete"));
	}

	@Test
	public void practiceJudgesAndSavesAShortAnswerOfType6() throws Exception {
		// The reply nests paperData as a JSON string inside the JSON object. The Java literal \\\"
		// becomes \" in the reply and a plain quote once paperData itself is parsed. The paper
		// holds one question of type "6" with no options.
		server.putReply("GET " + EXAM + "{id}/getResult", "{\"paperData\":\"{\\\"questionsList\\\":[{\\\"id\\\":\\\"106\\\","
				+ "\\\"type\\\":\\\"6\\\",\\\"ask_content\\\":\\\"长方形的面积怎样算？\\\",\\\"opts\\\":[],"
				+ "\\\"solution\\\":\\\"长乘宽\\\",\\\"ask_analyse\\\":\\\"面积=长×宽。\\\"}]}\",\"resultJson\":\"\",\"status\":\"1\"}");
		ExaminationDetail_Activity detail = openPractice("p1");
		detail.start_examination_but.performClick();
		confirm();
		ExaminationLianxiOption_Activity practice = followWhenStarted(detail, ExaminationLianxiOption_Activity.class);
		type(practice, R.id.examination_jdtcontent_text, "长加宽");
		practice.findViewById(R.id.makesure_examination_but).performClick();
		// A type-6 answer is judged with makesure, and the solution shows in the short-answer
		// label cankaoda_info1_textjd.
		assertEquals("参考答案：长乘宽", text(practice, R.id.cankaoda_info1_textjd));
		waitForRequest(EXAM + "p1/updateResult");
		// The saved answer is the typed text, under the question id 106.
		assertEquals("[[106, \"长加宽\"]]", server.last(EXAM + "p1/updateResult").param("resultJson"));
	}

	@Test
	public void finishedPracticeOpensForReviewAndCanBeRedone() throws Exception {
		ExaminationDetail_Activity detail = openPractice("p3");
		// Practice p3 is finished, so its detail offers to view the results, and the confirm
		// dialog asks about viewing them.
		assertEquals("查看结果", detail.start_examination_but.getText().toString());
		detail.start_examination_but.performClick();
		assertEquals("确定查看答题结果吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
		confirm();
		ExaminationLianxiOption_Activity review = followWhenStarted(detail, ExaminationLianxiOption_Activity.class);
		// the saved answers with the solutions, nothing to confirm or hand in
		assertEquals("1/5", text(review, R.id.examination_munbertitle_text));
		// Review opens with the explanation already showing for the first question.
		assertEquals(View.VISIBLE, review.findViewById(R.id.jiangjie_danxuan_liner).getVisibility());
		assertEquals("参考答案：A", text(review, R.id.cankaoda_info1_text));
		review.findViewById(R.id.down_examination_but).performClick();
		assertEquals("2/5", text(review, R.id.examination_munbertitle_text));
		// In review the confirm and submit buttons are gone, so the saved answers cannot change.
		assertEquals(View.GONE, review.findViewById(R.id.makesure_examination_but).getVisibility());
		assertEquals(View.GONE, review.findViewById(R.id.submit_examination_but).getVisibility());

		// redo: the practice is entered again and opens for answering
		detail.my_lianxiquery_but.performClick();
		waitForRequest(EXAM + "p3/enterPractice");
		assertEquals("POST", server.last(EXAM + "p3/enterPractice").method);
		Intent again = followWhenStarted(detail, ExaminationLianxiOption_Activity.class).getIntent();
		assertEquals("0", again.getStringExtra("lxresult"));
		assertEquals("p3", again.getStringExtra("id"));
	}

	/**
	 * Opens the scores screen straight from an intent carrying the mock's name and id, and returns
	 * once the result list has been asked for.
	 */
	private Myachievement_Activity openMyScores() throws Exception {
		signIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Myachievement_Activity.class)
				.putExtra("name", "小升初数学模拟卷").putExtra("id", "m1");
		final Myachievement_Activity scores = Robolectric.buildActivity(Myachievement_Activity.class, intent).setup().get();
		waitForRequest(EXAM + "m1/getSimulateResultList");
		return scores;
	}

	@Test
	public void wrongQuestionBookShowsTheSolutionsOrIsAnsweredAgain() throws Exception {
		Myachievement_Activity scores = openMyScores();
		// review: my wrong answer, the right one and the explanation
		scores.findViewById(R.id.query_all_failes).performClick();
		ExaminationQueryErrorOption_Activity review = followWhenStarted(scores, ExaminationQueryErrorOption_Activity.class);
		assertEquals("1", review.getIntent().getStringExtra("lxresult"));
		assertEquals("查看错题", text(review, R.id.item2));
		assertEquals("1/2", text(review, R.id.examination_munbertitle_text));
		assertEquals("1、3/4 + 1/4 = ?", text(review, R.id.examination_content_text));
		// Option row 1 holds the earlier wrong answer, shown by its visible mark.
		View mine = ((android.view.ViewGroup) review.findViewById(R.id.add_childlayout)).getChildAt(1);
		assertEquals(View.VISIBLE, mine.findViewById(R.id.examination_selectinfo_image2).getVisibility());
		assertEquals("参考答案：A", text(review, R.id.cankaoda_info1_text));
		assertEquals("同分母分数相加，分母不变，分子相加：3+1=4，4/4=1。", text(review, R.id.danxuan_jiangjie_text));
		review.findViewById(R.id.down_examination_but).performClick();
		assertEquals("2/2", text(review, R.id.examination_munbertitle_text));
		assertEquals("判断题", text(review, R.id.examination_tixing_text));

		// answer again: fresh questions, judged on the tap, each step saved
		scores.findViewById(R.id.lianxi_all_failes).performClick();
		final ExaminationQueryErrorOption_Activity again = followWhenStarted(scores, ExaminationQueryErrorOption_Activity.class);
		assertEquals("错题练习", text(again, R.id.item2));
		View b = ((android.view.ViewGroup) again.findViewById(R.id.add_childlayout)).getChildAt(1);
		assertEquals(View.INVISIBLE, b.findViewById(R.id.examination_selectinfo_image2).getVisibility());
		// Option 0 answers the first wrong question and moves to the true/false question at 2/2.
		option(again, 0).performClick();
		assertEquals("2/2", text(again, R.id.examination_munbertitle_text));
		again.findViewById(R.id.examination_pdcorrect_image).performClick();
		// both answers saved (the saves go out one by one; wait for the one with both)
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Looking through every recorded request, not only the last, finds the save
				// holding both answers wherever it falls.
				for (server.Recorded saved : server.requests()) {
					if (saved.path.equals(EXAM + "m1/updateQuestionWrongs")
							&& "[[101, \"A\"], [104, \"A\"]]".equals(saved.param("resultJson"))) {
						return true;
					}
				}
				return false;
			}
		});
	}

	@Test
	public void wrongQuestionBookJudgesAndSavesAnEssayOfType6() throws Exception {
		// The wrong-question reply carries each question as a JSON string in questionJson with an
		// empty previous answer; the override leaves a single type-6 question.
		server.putReply("GET " + EXAM + "{id}/findQuestionWrongs", "[{\"questionJson\":\"{\\\"id\\\":\\\"106\\\",\\\"type\\\":\\\"6\\\","
				+ "\\\"ask_content\\\":\\\"长方形的面积怎样算？\\\",\\\"opts\\\":[],\\\"solution\\\":\\\"长乘宽\\\"}\",\"answer\":\"\"}]");
		Myachievement_Activity scores = openMyScores();
		scores.findViewById(R.id.lianxi_all_failes).performClick();
		ExaminationQueryErrorOption_Activity again = followWhenStarted(scores, ExaminationQueryErrorOption_Activity.class);
		type(again, R.id.examination_jdtcontent_text, "长加宽");
		again.findViewById(R.id.makesure_examination_but).performClick();
		assertEquals("参考答案：长乘宽", text(again, R.id.cankaoda_info1_textjd));
		// Stepping on after judging is what sends updateQuestionWrongs for this question.
		again.findViewById(R.id.down_examination_but).performClick();
		waitForRequest(EXAM + "m1/updateQuestionWrongs");
		assertEquals("[[106, \"长乘宽\"]]", server.last(EXAM + "m1/updateQuestionWrongs").param("resultJson"));
	}

	/**
	 * Returns 0 for a view without a background; otherwise it returns the resource id the drawable
	 * was created from, as Robolectric's shadow records it.
	 */
	private static int backgroundRes(View view) {
		return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * An option counts as chosen when its row's second image is visible.
	 */
	private static boolean marked(Activity screen, int option) {
		View row = ((android.view.ViewGroup) screen.findViewById(R.id.add_childlayout)).getChildAt(option);
		return row.findViewById(R.id.examination_selectinfo_image2).getVisibility() == View.VISIBLE;
	}

	@Test
	public void myExamsListPagedOpensTheRankingOfAnEndedExamAndContinuesARunningOne() throws Exception {
		signIn();
		final cn.obvato.manman.myexam.MyExamList_Activity mine = Robolectric.buildActivity(
				cn.obvato.manman.myexam.MyExamList_Activity.class,
				new Intent(RuntimeEnvironment.getApplication(), cn.obvato.manman.myexam.MyExamList_Activity.class)).setup().get();
		ListView list = (ListView) mine.findViewById(R.id.xListView);
		waitForRows(list, 2);
		// My exams use the evaluationActivitys path, not the per-exam EXAM prefix.
		String path = "/school/exam/website/questionbank/evaluationActivitys/findMyEvaluation";
		// The first page is number 0 with 10 rows per page.
		assertEquals("0", server.last(path).param("number"));
		assertEquals("10", server.last(path).param("size"));
		assertEquals("我的考试", text(mine, R.id.item2));
		View ended = row(list, 0);
		assertEquals("三月语文测验", text(ended, R.id.myexamlist_name));
		assertEquals("已有40人参加", text(ended, R.id.myexamlist_num));
		assertEquals("时间：2024-03-15 09:00 至 2024-03-15 10:30", text(ended, R.id.myexamlist_date));
		// Ended and running exams get different icons.
		assertEquals(R.drawable.icon_exam_completed, imageRes(ended, R.id.myexamlist_img));
		View running = row(list, 1);
		assertEquals(R.drawable.icon_exam_inprogress, imageRes(running, R.id.myexamlist_img));

		// the next page is empty: the rows stay and the same page is asked next time
		mine.loadData();
		// The load runs on a delay; 600 ms of clock lets it send the request for page 1, and the
		// two rows must still be there afterwards.
		later(600);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(server.last("/school/exam/website/questionbank/evaluationActivitys/findMyEvaluation").param("number"));
			}
		});
		waitForRows(list, 2);

		ended.performClick();
		// An ended exam opens its ranking with type "2", the id and the name.
		Intent rank = opened(mine, ExaminationRankList_Activity.class);
		assertEquals("e2", rank.getStringExtra("id"));
		assertEquals("2", rank.getStringExtra("type"));
		assertEquals("三月语文测验", rank.getStringExtra("name"));

		// a running exam continues where it was: no new start, the saved paper and the time
		running.performClick();
		ExaminationDetail_Activity detail = follow(mine, ExaminationDetail_Activity.class);
		// The detail is marked as coming from my exams, with status "2".
		assertEquals("ismyexam", detail.getIntent().getStringExtra("ismyexam"));
		assertEquals("2", detail.getIntent().getStringExtra("status"));
		detail.start_examination_but.performClick();
		confirm();
		ExaminationOption_Activity exam = followWhenStarted(detail, ExaminationOption_Activity.class);
		// Continuing a running exam reads getResult without a new enter, and the answering screen
		// gets status "1".
		assertNull(server.last(EXAM + "e1/enter"));
		assertNotNull(server.last(EXAM + "e1/getResult"));
		assertEquals("1", exam.getIntent().getStringExtra("status"));
		assertEquals("ismyexam", exam.getIntent().getStringExtra("ismyexam"));
		assertEquals("1/5", text(exam, R.id.examination_munbertitle_text));
	}

	@Test
	public void rankingIsPagedShowsMyRankAndMedalsAndOpensMyExamDetail() throws Exception {
		signIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExaminationRankList_Activity.class)
				.putExtra("id", "e2").putExtra("type", "2").putExtra("name", "三月语文测验");
		final ExaminationRankList_Activity ranking = Robolectric.buildActivity(ExaminationRankList_Activity.class, intent).setup().get();
		ListView list = (ListView) ranking.findViewById(R.id.xListView);
		waitForRows(list, 4);
		// The ranking's first page is number 0 on the findRankPage path.
		assertEquals("0", server.last(EXAM + "e2/findRankPage").param("number"));
		assertEquals("三月语文测验", text(ranking, R.id.item2));
		// medals for the first three, the number from the fourth on
		assertEquals(R.drawable.icon_1, backgroundRes(row(list, 0).findViewById(R.id.rank_ph_text)));
		assertEquals("王小红", text(row(list, 0), R.id.rank_name_text));
		assertEquals("98分", text(row(list, 0), R.id.rank_score_text));
		// Answer time is shown as minutes then seconds, as in "25m0s".
		assertEquals("25m0s", text(row(list, 0), R.id.rank_time_text));
		assertEquals(R.drawable.icon_2, backgroundRes(row(list, 1).findViewById(R.id.rank_ph_text)));
		assertEquals("用户1004", text(row(list, 1), R.id.rank_name_text));
		assertEquals(R.drawable.icon_3, backgroundRes(row(list, 2).findViewById(R.id.rank_ph_text)));
		assertEquals("4", text(row(list, 3), R.id.rank_ph_text));
		// A zero answer time still shows both parts, as "0m0s".
		assertEquals("0m0s", text(row(list, 3), R.id.rank_time_text));
		// my rank
		assertEquals(View.VISIBLE, ranking.findViewById(R.id.myrank_liner).getVisibility());
		// My own row uses the third-place medal, the same way the list rows use medals.
		assertEquals(R.drawable.icon_3, backgroundRes(ranking.findViewById(R.id.myrank_ph_text)));
		assertEquals("小明", text(ranking, R.id.myrank_name_text));
		assertEquals("92分", text(ranking, R.id.myrank_score_text));
		assertEquals("21m5s", text(ranking, R.id.myrank_time_text));

		// the next page is empty: the rows stay
		ranking.loadData();
		later(600);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(server.last(EXAM + "e2/findRankPage").param("number"));
			}
		});
		// An empty next page shows the retry text and keeps the four rows already listed.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ranking.findViewById(R.id.restart_textView).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(4, rows(list));

		// my exam detail, and the submitted paper read-only
		ranking.findViewById(R.id.item_imageView).performClick();
		final cn.obvato.manman.myexam.MyExamDetail_Activity detail = follow(ranking,
				cn.obvato.manman.myexam.MyExamDetail_Activity.class);
		assertEquals("e2", detail.getIntent().getStringExtra("idinfo"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return detail.myexam_detail_cj.getText().length() > 0;
			}
		});
		assertNotNull(server.last(EXAM + "e2/getPaperInfo"));
		assertEquals("我的成绩", text(detail, R.id.item2));
		assertEquals("三月语文测验", detail.myexam_detail_name_text.getText().toString());
		assertEquals("第三单元测验。", detail.myexam_detail_content_text.getText().toString());
		assertEquals("时间：2024-03-15 09:00 至 2024-03-15 10:30", detail.myexam_detail_time_text.getText().toString());
		// The score and the wrong and right counts are filled from the reply.
		assertEquals("85", detail.myexam_detail_cj.getText().toString());
		assertEquals("1", detail.myexam_detail_errnum.getText().toString());
		assertEquals("4", detail.myexam_detail_succnum.getText().toString());
		detail.myexam_startbtn.performClick();
		cn.obvato.manman.myexam.MyExamResult_Activity paper = follow(detail,
				cn.obvato.manman.myexam.MyExamResult_Activity.class);
		assertEquals("查看试卷", text(paper, R.id.item2));
		// The submitted paper is read-only: the button layout is gone.
		assertEquals(View.GONE, paper.findViewById(R.id.examinationoption_btn_layout).getVisibility());
		assertEquals("1/5", text(paper, R.id.examination_munbertitle_text));
		assertTrue(marked(paper, 0));
		// Tapping another option changes no mark, so the saved answer stays as submitted.
		option(paper, 1).performClick();
		assertTrue(marked(paper, 0));
		assertTrue(!marked(paper, 1));
		paper.findViewById(R.id.down_examination_but).performClick();
		assertEquals("2/5", text(paper, R.id.examination_munbertitle_text));
		// The second question shows the saved multiple choice: options 0 and 2 marked.
		assertTrue(marked(paper, 0) && !marked(paper, 1) && marked(paper, 2));
	}

	/** The paper of the stand-in server's exam reply (data.json), as the detail screen hands it on. */
	private static String paperData() throws Exception {
		// The data file is read from the path in SchoolServer.DEFAULT_DATA, relative to the
		// working directory, and parsed with fastjson. The returned paperData is the same string
		// the detail screen would hand on.
		byte[] raw = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(SchoolServer.DEFAULT_DATA));
		com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSON.parseObject(new String(raw, "UTF-8"));
		return data.getJSONObject("replies").getJSONObject("GET " + EXAM + "{id}/getResult").getString("paperData");
	}

	@Test
	public void aResumedPaperOpensAtTheLastAnswerAndIsHandedInWhenTheTimeRunsOut() throws Exception {
		signIn();
		// The saved answers list three questions with the third blank. endTime minus curDate is
		// 3000 ms, which gives the three seconds left.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExaminationOption_Activity.class)
				.putExtra("resultjson", "[[\"101\",\"B\"],[\"102\",\"AC\"],[\"103\",\"\"]]")
				.putExtra("status", "1").putExtra("jsoninfo", paperData())
				.putExtra("name", "期中数学考试").putExtra("id", "e1").putExtra("typeinfo", "1")
				.putExtra("endTime", "1714190403000").putExtra("curDate", "1714190400000").putExtra("ismyexam", "");
		final ExaminationOption_Activity exam = Robolectric.buildActivity(ExaminationOption_Activity.class, intent).setup().get();
		// opens at the last answered question, with its answer marked
		assertEquals("2/5", text(exam, R.id.examination_munbertitle_text));
		// The screen opens at 2/5, the last question with an answer, with options 0 and 2 marked
		// for "AC".
		assertTrue(marked(exam, 0) && !marked(exam, 1) && marked(exam, 2));
		assertEquals(View.VISIBLE, exam.findViewById(R.id.submit_examination_but).getVisibility());
		exam.findViewById(R.id.up_examination_but).performClick();
		// The first question shows option 1 marked, for "B".
		assertTrue(!marked(exam, 0) && marked(exam, 1));
		// three seconds left: at zero the paper is handed in without a question
		later(3500);
		final ExaminationResult_Activity result = followWhenStarted(exam, ExaminationResult_Activity.class);
		// Questions without a saved answer are padded with empty strings. Ids come back as
		// numbers, though the extra gave them as strings.
		String handedIn = "[[101, \"B\"], [102, \"AC\"], [103, \"\"], [104, \"\"], [105, \"\"]]";
		assertEquals(handedIn, server.last(EXAM + "e1/updateResult").param("resultJson"));
		assertEquals(handedIn, server.last(EXAM + "e1/commitResult").param("resultJson"));
		assertEquals("e1", result.getIntent().getStringExtra("id"));
	}

	@Test
	public void aNewPracticeIsEnteredBeforeItOpens() throws Exception {
		// resultStatus "1" in this reply makes the detail enter the practice before opening it.
		server.putReply("GET " + EXAM + "p2/viewPractice", "{\"title\":\"认识图形练习\",\"remark\":\"认识常见的平面图形。\","
				+ "\"questionStr\":\"共5题\",\"resultStatus\":\"1\",\"status\":\"1\"}");
		ExaminationDetail_Activity detail = openPractice("p2");
		assertEquals("开始答题", detail.start_examination_but.getText().toString());
		detail.start_examination_but.performClick();
		// The confirm dialog's message is the same text as the start button.
		assertEquals("开始答题", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
		confirm();
		ExaminationLianxiOption_Activity practice = followWhenStarted(detail, ExaminationLianxiOption_Activity.class);
		// enterPractice is a POST sent before getResult. The practice then opens fresh, with
		// lxresult "0" and an empty resultjson.
		assertEquals("POST", server.last(EXAM + "p2/enterPractice").method);
		assertNotNull(server.last(EXAM + "p2/getResult"));
		assertEquals("0", practice.getIntent().getStringExtra("lxresult"));
		assertEquals("", practice.getIntent().getStringExtra("resultjson"));
		assertEquals("1/5", text(practice, R.id.examination_munbertitle_text));
	}

	@Test
	public void anUnreadableExamListShowsTheRetryViewAndRetryAsksAgain() throws Exception {
		signIn();
		// A reply that is a bare JSON string, not a list object, makes the centre show the retry
		// views instead of rows.
		server.putReply("GET /school/exam/website/questionbank/evaluationActivitys", "\"服务器繁忙\"");
		final Examination_Activity centre = Robolectric.buildActivity(Examination_Activity.class).setup().get();
		waitForRequest("/school/exam/website/questionbank/evaluationActivitys");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return centre.findViewById(R.id.restart_textView).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.VISIBLE, centre.findViewById(R.id.initView_layout).getVisibility());
		assertEquals(View.VISIBLE, centre.findViewById(R.id.restart_textView2).getVisibility());
		assertEquals(View.GONE, centre.findViewById(R.id.progress).getVisibility());
		assertEquals(0, rows((ListView) centre.findViewById(R.id.xListView)));

		// Clearing makes the next waitForRequest see only the request sent by the retry tap.
		server.clearRequests();
		centre.findViewById(R.id.restart_textView).performClick();
		waitForRequest("/school/exam/website/questionbank/evaluationActivitys");
		// Retry asks for the first page again.
		assertEquals("0", server.last("/school/exam/website/questionbank/evaluationActivitys").param("number"));

		// a pull whose request gets no answer leaves the next pull working
		final View retry = centre.findViewById(R.id.restart_textView);
		final SwipeRefreshLayout refresh = (SwipeRefreshLayout) centre.findViewById(R.id.swipe_id);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return retry.getVisibility() == View.VISIBLE;
			}
		});
		// A "null" reply gives the pull nothing to show.
		server.putReply("GET /school/exam/website/questionbank/evaluationActivitys", "null");
		server.clearRequests();
		// Setting refreshing and calling downData stands for a pull-to-refresh gesture.
		refresh.setRefreshing(true);
		centre.downData();
		later(500);
		// The pull has to clear the refreshing state even with the null reply. The second downData
		// below then still sends a request.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.last("/school/exam/website/questionbank/evaluationActivitys") != null && !refresh.isRefreshing();
			}
		});
		server.clearRequests();
		centre.downData();
		later(500);
		waitForRequest("/school/exam/website/questionbank/evaluationActivitys");
	}

	@Test
	public void aTabTappedBeforeTheFirstListArrivesShowsItsOwnList() throws Exception {
		signIn();
		// the requests wait until released, so the exam list answers after the practice tab is tapped
		org.robolectric.android.util.concurrent.PausedExecutorService background =
				new org.robolectric.android.util.concurrent.PausedExecutorService();
		// Background tasks queue on the paused executor until runAll, so the tab tap happens
		// before any reply.
		org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(background);
		Examination_Activity centre = Robolectric.buildActivity(Examination_Activity.class).setup().get();
		centre.findViewById(R.id.liner_info2).performClick();
		// runAll runs the queued requests, and idling the main looper delivers their results to
		// the screen.
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(server.last("/school/exam/website/questionbank/evaluationActivitys"));
		// Both lists were fetched, but the rows shown are the practice tab's (type "4"), not the
		// exam list that was asked for first.
		assertEquals("4", server.last("/school/exam/website/questionbank/findPracticePage").param("type"));
		ListView list = (ListView) centre.findViewById(R.id.xListView);
		assertEquals(3, rows(list));
		assertEquals("分数的运算练习", text(row(list, 0), R.id.examination_name_text));
	}

	/** Hands the result that from finished with on to the screen that opened it. */
	private static void giveBack(Activity from, Activity to) {
		assertTrue(from.isFinishing());
		// Request code 0 is passed; the result code and intent are those the finishing screen set.
		shadowOf(to).callOnActivityResult(0, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	@Test
	public void leavingTheResultClosesTheExamScreensAndTheCentreReloadsItsTab() throws Exception {
		signIn();
		final Examination_Activity centre = Robolectric.buildActivity(Examination_Activity.class).setup().get();
		ListView list = (ListView) centre.findViewById(R.id.xListView);
		// The centre starts on the exam tab with three rows; the mock tab then shows its single
		// row.
		waitForRows(list, 3);
		centre.findViewById(R.id.liner_info3).performClick();
		waitForRows(list, 1);
		ExaminationDetail_Activity detail = Robolectric.buildActivity(ExaminationDetail_Activity.class,
				detailIntent("m1", "1", "3", "mnks")).setup().get();
		Intent paper = new Intent(RuntimeEnvironment.getApplication(), ExaminationOption_Activity.class)
				.putExtra("resultjson", "").putExtra("status", "3").putExtra("jsoninfo", paperData())
				.putExtra("name", "小升初数学模拟卷").putExtra("id", "m1").putExtra("typeinfo", "3")
				.putExtra("endTime", "1714192200000").putExtra("curDate", "1714190400000");
		ExaminationOption_Activity exam = Robolectric.buildActivity(ExaminationOption_Activity.class, paper).setup().get();
		Intent scored = new Intent(RuntimeEnvironment.getApplication(), ExaminationResult_Activity.class)
				.putExtra("id", "m1").putExtra("typeinfo", "3").putExtra("name", "小升初数学模拟卷");
		ExaminationResult_Activity result = Robolectric.buildActivity(ExaminationResult_Activity.class, scored).setup().get();

		// Clearing first lets the assertions below see only the reload caused by the results.
		server.clearRequests();
		result.findViewById(R.id.makesure_but).performClick();
		// makesure finishes the result screen with result code 1, which is then passed down the
		// chain screen by screen.
		assertEquals(1, shadowOf(result).getResultCode());
		giveBack(result, exam);
		giveBack(exam, detail);
		giveBack(detail, centre);
		waitForRequest("/school/exam/website/questionbank/findPracticePage");
		// The centre reloads the tab it is on (mock, type "3") from page 0 and does not ask for
		// the exam list.
		assertEquals("3", server.last("/school/exam/website/questionbank/findPracticePage").param("type"));
		assertEquals("0", server.last("/school/exam/website/questionbank/findPracticePage").param("number"));
		assertNull(server.last("/school/exam/website/questionbank/evaluationActivitys"));
		waitForRows(list, 1);
		assertEquals("小升初数学模拟卷", text(row(list, 0), R.id.examination_name_text));
	}

	@Test
	public void examCentreListsExamsPracticeAndMocksByTabAndOpensRankingOrDetail() throws Exception {
		final Examination_Activity centre = openExamCentre();
		ListView list = (ListView) centre.findViewById(R.id.xListView);
		waitForRows(list, 3);
		assertEquals("0", server.last("/school/exam/website/questionbank/evaluationActivitys").param("number"));
		// The session cookie written by signIn is sent with the list request.
		assertEquals("S-1", server.last("/school/exam/website/questionbank/evaluationActivitys").cookie("JSESSIONID_M"));
		View e1 = row(list, 0);
		assertEquals("期中数学考试", text(e1, R.id.examination_name_text));
		assertEquals("时间：2024-04-20 09:00 至 2099-12-31 18:00", text(e1, R.id.examination_kstime_text));
		assertEquals("已有36人参加", text(e1, R.id.examination_cjmember_text));
		// The row icon follows the exam's state: in progress, completed or not started.
		assertEquals(R.drawable.icon_exam_inprogress, imageRes(e1, R.id.examination_logo_image));
		View e2 = row(list, 1);
		assertEquals(R.drawable.icon_exam_completed, imageRes(e2, R.id.examination_logo_image));
		View e3 = row(list, 2);
		// An exam not yet started shows a not-started label in place of the member count.
		assertEquals("考试未开始", text(e3, R.id.examination_cjmember_text));
		assertEquals(R.drawable.icon_exam_uncompleted, imageRes(e3, R.id.examination_logo_image));

		// a finished exam opens its ranking, a running one its detail; one not started opens nothing
		e2.performClick();
		Intent rank = opened(centre, ExaminationRankList_Activity.class);
		assertEquals("e2", rank.getStringExtra("id"));
		e1.performClick();
		Intent detail = opened(centre, ExaminationDetail_Activity.class);
		assertEquals("e1", detail.getStringExtra("id"));
		assertEquals("1", detail.getStringExtra("status"));
		assertEquals("1", detail.getStringExtra("typeinfo"));
		e3.performClick();
		// Tapping an exam that has not started starts no screen.
		assertNull(next(centre));

		// the next page is empty: the list keeps its rows
		centre.loadData();
		// The delayed load sends page 1; because it comes back empty, the retry text shows and the
		// three rows stay.
		later(600);
		waitForRequest("/school/exam/website/questionbank/evaluationActivitys");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(server.last("/school/exam/website/questionbank/evaluationActivitys").param("number"));
			}
		});
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return centre.findViewById(R.id.restart_textView).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(3, rows(list));

		// practice tab
		centre.findViewById(R.id.liner_info2).performClick();
		waitForRows(list, 3);
		// Practice and mocks share findPracticePage and differ only in type: "4" for practice, "3"
		// for mocks.
		assertEquals("4", server.last("/school/exam/website/questionbank/findPracticePage").param("type"));
		assertEquals("0", server.last("/school/exam/website/questionbank/findPracticePage").param("number"));
		View p1 = row(list, 0);
		assertEquals("分数的运算练习", text(p1, R.id.examination_name_text));
		assertEquals("完成进度：40%", text(p1, R.id.examination_kstime_text));
		// Practice rows show progress in the time field and hide the member count.
		assertEquals(View.GONE, p1.findViewById(R.id.examination_cjmember_text).getVisibility());
		assertEquals(R.drawable.icon_exam_inprogress, imageRes(p1, R.id.examination_logo_image));
		assertEquals(R.drawable.icon_exam_uncompleted, imageRes(row(list, 1), R.id.examination_logo_image));
		assertEquals(R.drawable.icon_exam_completed, imageRes(row(list, 2), R.id.examination_logo_image));
		p1.performClick();
		// Practice opens its detail with status "3", typeinfo "2" and name "lx", the values
		// openPractice uses.
		Intent practice = next(centre);
		assertEquals("p1", practice.getStringExtra("id"));
		assertEquals("3", practice.getStringExtra("status"));
		assertEquals("2", practice.getStringExtra("typeinfo"));
		assertEquals("lx", practice.getStringExtra("name"));

		// mock tab
		centre.findViewById(R.id.liner_info3).performClick();
		waitForRows(list, 1);
		assertEquals("3", server.last("/school/exam/website/questionbank/findPracticePage").param("type"));
		View m1 = row(list, 0);
		assertEquals("小升初数学模拟卷", text(m1, R.id.examination_name_text));
		// A mock row shows how many times it has been done in place of the time.
		assertEquals("已完成2次", text(m1, R.id.examination_kstime_text));
		m1.performClick();
		Intent mock = next(centre);
		assertEquals("m1", mock.getStringExtra("id"));
		// A mock opens its detail with typeinfo "3" and name "mnks", the values the mock tests
		// use.
		assertEquals("1", mock.getStringExtra("status"));
		assertEquals("3", mock.getStringExtra("typeinfo"));
		assertEquals("mnks", mock.getStringExtra("name"));
	}
}
