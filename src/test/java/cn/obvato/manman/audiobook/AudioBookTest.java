/*
 * Drives the app's audio-book screens under Robolectric from start to finish: the list reached
 * from the home page, the detail screen playing chapters through AudioPlayService, favourite,
 * download, the chapter list, the notification controls and share. Before each test, every
 * MediaPlayer data source is given a one-minute duration. openDetail builds the player service,
 * registers its binder for bindService, opens the detail for book 6001, then hands the screen's
 * start Intent to the service and waits until playback runs. Tests read playback state from
 * AudioPlayService's static fields and check each request by path and parameters through the
 * inherited server recorder. The @After methods destroy the player and downloader services a test
 * created.
 */
package cn.obvato.manman.audiobook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import cn.obvato.audio.AudioPlayService;
import cn.obvato.manman.AppTest;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.MainActivity;
import cn.obvato.manman.MainPage_Activity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.BookSectionListBean;
import cn.obvato.util.SaveListUtil;
import cn.obvato.util.SharedPreferencesUtil;
import cn.obvato.wight.CustomerListView;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.Recorded;

/**
 * Audio books: the list from the home page, a book's detail with its chapters played through
 * AudioPlayService, favourite, download, the chapter list and share.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioBookTest extends AppTest {

	/** Every chapter plays for a minute on Robolectric's MediaPlayer. */
	static final int CHAPTER_MS = 60000;

	/**
	 * Robolectric gives each test a new Application, so this is read again before every test.
	 */
	private Application app;
	private ServiceController<AudioPlayService> player;

	@Before
	public void chaptersPlay() {
		app = RuntimeEnvironment.getApplication();
		// ShadowMediaPlayer needs media info for a source before it can be prepared.
		// MediaInfo(CHAPTER_MS, 0) gives every chapter a 60000 ms duration and no preparation
		// delay, so the end label reads 01:00 and the seek bar's max is 60000.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(CHAPTER_MS, 0);
			}
		});
	}

	@After
	public void stopPlayer() {
		// player stays null in a test that never calls newPlayer, such as the list test.
		if (player != null) {
			player.destroy();
		}
	}

	/**
	 * Adds the names the screens show to the cookie sign-in from AppTest. It returns the
	 * preferences so a caller can keep using them.
	 */
	static SharedPreferencesUtil signIn() {
		SharedPreferencesUtil prefs = signIn("JSESSIONID_M=5E1A;");
		prefs.setUsername("张小明");
		prefs.setNickname("小明");
		return prefs;
	}

	/**
	 * The player service as the system runs it for the screen: created, bound when the screen
	 * binds it, and given the Intent the screen starts it with.
	 */
	void newPlayer() {
		// create() runs only onCreate. onStartCommand comes later through deliverStart, so the
		// service receives the exact Intent the screen issued.
		player = Robolectric.buildService(AudioPlayService.class).create();
		IBinder binder = player.get().onBind(new Intent(app, AudioPlayService.class));
		ComponentName name = new ComponentName(app, AudioPlayService.class);
		// Both registrations hand back the same binder: one by component name, one for an Intent
		// to the service class. Either way the screen's bindService reaches the service this test
		// holds.
		shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, AudioPlayService.class), name, binder);
	}

	/**
	 * Robolectric records startService calls but runs no service, so this waits for the screen's
	 * call and checks that it targets AudioPlayService. It drops the other queued Intents and
	 * feeds the first one to onStartCommand by hand. It returns only once the static mediaPlayer
	 * is playing.
	 */
	void deliverStart() throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(app).peekNextStartedService() != null;
			}
		});
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(AudioPlayService.class.getName(), started.getComponent().getClassName());
		// (the shadow lists the bind's Intent as started too)
		while (shadowOf(app).getNextStartedService() != null) {
		}
		// Flags 0 and startId 1 describe the first start of a fresh service.
		player.get().onStartCommand(started, 0, 1);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return AudioPlayService.mediaPlayer != null && AudioPlayService.mediaPlayer.isPlaying();
			}
		});
	}

	/** The detail as the list opens it (its test shows the extra), playing its first chapter. */
	AudioBookDetail_Activity openDetail() throws Exception {
		// The player must be built and registered before the activity's setup, because setup is
		// where the screen binds the service.
		newPlayer();
		// 6001 is the book whose title, chapters and request paths every detail test asserts.
		Intent intent = new Intent(app, AudioBookDetail_Activity.class).putExtra("audioBooksId", "6001");
		AudioBookDetail_Activity detail = Robolectric.buildActivity(AudioBookDetail_Activity.class, intent).setup().get();
		deliverStart();
		return detail;
	}

	/**
	 * The start and end of a page go into the path. For example, page(0, 10) gives
	 * .../glearningAudioBooks/0/10, and page(3, 13) asks for the rows after the three already
	 * held.
	 */
	static String page(int start, int end) {
		return String.format("/school/social/comm/glearningAudioBooks/%s/%s", start, end);
	}

	@Test
	public void homeOpensTheAudioBookListWhichPagesSortsAndOpensABook() throws Exception {
		// The second-page reply holds one more book, 6004. Its path starts at 3 because the first
		// page returns three books, and it ends ten further on at 13.
		server.putReply("POST " + page(3, 13), "{\"r\":{\"code\":1,\"desc\":\"\",\"list\":[{\"id\":\"6004\","
				+ "\"title\":\"关键对话（有声版）\",\"desc\":\"在高风险的对话中保持冷静。\",\"imgUrl\":\"\"}]}}");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainPage_Activity home = follow(main, MainPage_Activity.class);
		final ListView homeList = (ListView) home.findViewById(R.id.mainpage_listview);
		// The home list is ready only when it holds more than headers + 3 rows, so the row tapped
		// next exists.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return homeList.getAdapter() != null && homeList.getAdapter().getCount() > homeList.getHeaderViewsCount() + 3;
			}
		});
		// The row at headers + 3 carries the "more" image that leads to the audio-book list.
		row(homeList, homeList.getHeaderViewsCount() + 3).findViewById(R.id.projectlinering_more_image).performClick();
		AudioBookList_Activity books = follow(home, AudioBookList_Activity.class);
		CustomerListView list = (CustomerListView) books.findViewById(R.id.xListView);
		waitForRows(list, 3);
		assertEquals("有声书", text(books, R.id.book_title_text));
		// The first load sends orderBy 1. Choosing the praise order below re-requests the first
		// page with orderBy 2.
		assertEquals("1", server.last(page(0, 10)).param("orderBy"));
		assertEquals("沟通的艺术（有声版）", text(row(list, 0), R.id.book_item_title));
		assertEquals("从认知革命到科学革命的人类发展史。", text(row(list, 1), R.id.book_item_desc));

		// Calls the list's load-more callback as a scroll to the bottom would. The 500 ms of time
		// passed lets the fourth row arrive.
		list.getCallback().loadData();
		later(500);
		waitForRows(list, 4);
		assertEquals("关键对话（有声版）", text(row(list, 3), R.id.book_item_title));

		// Title button 2 opens the sort panel. Its red marker shows the chosen order: the date
		// order first, then the praise order after the re-sort.
		books.findViewById(R.id.book_title_btn2).performClick();
		assertEquals(View.VISIBLE, books.findViewById(R.id.wish_screen_date_red).getVisibility());
		// Clearing the requests means the page(0, 10) request awaited next is the re-sort and not
		// the first load.
		server.clearRequests();
		books.findViewById(R.id.wish_screen_praise).performClick();
		waitForRequest(page(0, 10));
		assertEquals("2", server.last(page(0, 10)).param("orderBy"));
		waitForRows(list, 3);
		books.findViewById(R.id.book_title_btn2).performClick();
		assertEquals(View.VISIBLE, books.findViewById(R.id.wish_screen_praise_red).getVisibility());

		// The first row is book 6001, whose id the tap passes as the audioBooksId extra.
		row(list, 0).performClick();
		Intent open = opened(books, AudioBookDetail_Activity.class);
		assertEquals("6001", open.getStringExtra("audioBooksId"));
	}

	@Test
	public void detailPlaysTheChaptersThroughThePlayerService() throws Exception {
		signIn();
		AudioBookDetail_Activity detail = openDetail();
		assertEquals("沟通的艺术（有声版）", detail.bookdetail_title1.getText().toString());
		assertEquals("第一章 人际沟通的本质", detail.bookdetail_title2.getText().toString());
		assertEquals(3, AudioPlayService.datas.size());
		assertEquals("6001", AudioPlayService.audioBooksId);
		assertEquals(server.url() + "/school/social/comm/socialFile/uploadFlie?fileName=&fileUrl=audiobook/6001/6101.mp3",
				AudioPlayService.datas.get(0).getPath());
		// Lets 20 s of playback pass. Dividing by 1000 compares whole seconds, so a few
		// milliseconds of drift still match.
		later(20000);
		assertEquals(20, AudioPlayService.getCurrentTime() / 1000);
		assertEquals("01:00", detail.bookdetail_endtime.getText().toString());
		assertEquals(CHAPTER_MS, detail.bookdetail_seek_bar.getMax());

		// pause and play again
		detail.bookdetail_play_btn.performClick();
		// While paused, the position stays at 20 s even after 5 more seconds pass.
		assertFalse(AudioPlayService.mediaPlayer.isPlaying());
		assertEquals(R.drawable.btn_play, background(detail.bookdetail_play_btn));
		later(5000);
		assertEquals(20, AudioPlayService.getCurrentTime() / 1000);
		detail.bookdetail_play_btn.performClick();
		assertTrue(AudioPlayService.mediaPlayer.isPlaying());
		assertEquals(R.drawable.btn_pause, background(detail.bookdetail_play_btn));
		assertEquals("00:20", detail.bookdetail_starttime.getText().toString());
		assertEquals(20, detail.bookdetail_seek_bar.getProgress() / 1000);

		// 15 s on, 15 s back, and a drag of the bar
		detail.bookdetail_right_btn15.performClick();
		// The jump is handled on the main looper. Idling it runs the seek before the position is
		// read: 20 + 15 = 35 s.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(35, AudioPlayService.getCurrentTime() / 1000);
		// The start-time label is checked only after 300 ms pass, not straight after the click.
		later(300);
		assertEquals("00:35", detail.bookdetail_starttime.getText().toString());
		// Going 15 s back from 35 s lands on 20 s.
		detail.bookdetail_left_btn15.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(20, AudioPlayService.getCurrentTime() / 1000);
		SeekBar.OnSeekBarChangeListener drag = shadowOf(detail.bookdetail_seek_bar).getOnSeekBarChangeListener();
		// fromUser is true, as for a drag, so 42000 ms seeks playback to 42 s.
		drag.onProgressChanged(detail.bookdetail_seek_bar, 42000, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(42, AudioPlayService.getCurrentTime() / 1000);

		// previous and next, up to the ends
		detail.bookdetail_left_btn.performClick();
		// At chapter 0, "previous" only shows tips1, and the position stays 0.
		assertEquals(detail.getString(R.string.book_detail_tips1), latestToast());
		assertEquals(0, AudioPlayService.position);
		detail.bookdetail_right_btn.performClick();
		assertEquals("第二章 自我概念", detail.bookdetail_title2.getText().toString());
		// The next chapter is prepared asynchronously. The test waits until the service reports
		// position 1 and is playing, and that chapter starts from 0 s.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return AudioPlayService.position == 1 && AudioPlayService.mediaPlayer.isPlaying();
			}
		});
		assertEquals(0, AudioPlayService.getCurrentTime() / 1000);
		detail.bookdetail_right_btn.performClick();
		assertEquals("第三章 知觉", detail.bookdetail_title2.getText().toString());
		detail.bookdetail_right_btn.performClick();
		// At the last chapter, index 2 of 3, "next" only shows tips2.
		assertEquals(detail.getString(R.string.book_detail_tips2), latestToast());
		detail.bookdetail_left_btn.performClick();
		assertEquals("第二章 自我概念", detail.bookdetail_title2.getText().toString());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return AudioPlayService.position == 1 && AudioPlayService.mediaPlayer.isPlaying();
			}
		});
	}

	/**
	 * Each report path appends the chapter id and the second reached. For example, SEEK +
	 * "6101/60" is chapter 6101 at 60 s.
	 */
	static final String SEEK = "/school/social/comm/glearningAudioBooks/videoState/updateSeek/6001/";

	@Test
	public void progressIsSentWhenAChapterEndsAndWhenTheBookIsOpenedAgain() throws Exception {
		signIn();
		AudioBookDetail_Activity detail = openDetail();
		// Plays 30 s, then drags the bar to 50 s.
		later(30000);
		// 15 s on from 50 s ends the chapter: it is reported finished (status 2) at 60 s
		shadowOf(detail.bookdetail_seek_bar).getOnSeekBarChangeListener()
				.onProgressChanged(detail.bookdetail_seek_bar, 50000, true);
		shadowOf(Looper.getMainLooper()).idle();
		// 50 + 15 = 65 s runs past the 60 s end. The finished chapter is therefore reported at 60
		// s, not 65 s.
		detail.bookdetail_right_btn15.performClick();
		waitForRequest(SEEK + "6101/60");
		assertEquals("2", server.last(SEEK + "6101/60").param("status"));
		// the next chapter goes on
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return AudioPlayService.position == 1 && AudioPlayService.mediaPlayer.isPlaying();
			}
		});
		// 12 s into the second chapter, 6102. That is the place the reopened screen must report.
		later(12000);

		// the book opened again while it plays: paused, and the place reported (status 1)
		Intent again = new Intent(app, AudioBookDetail_Activity.class).putExtra("audioBooksId", "6001");
		// Only create() is run, without setup. The report and the pause are expected from creation
		// alone.
		Robolectric.buildActivity(AudioBookDetail_Activity.class, again).create();
		waitForRequest(SEEK + "6102/12");
		assertEquals("1", server.last(SEEK + "6102/12").param("status"));
		assertFalse(AudioPlayService.mediaPlayer.isPlaying());
	}

	@Test
	public void detailFavouritesAndUnfavourites() throws Exception {
		signIn();
		AudioBookDetail_Activity detail = openDetail();
		ImageView favourite = detail.bookdetail_title_btn3;
		assertEquals(R.drawable.btn_favorite, icon(favourite));
		favourite.performClick();
		waitForToast("收藏成功");
		// Adding is a POST. Removing uses the delPraiseOrCollect path with the extra segment
		// c6001.
		assertEquals("POST", server.last("/school/social/comm/glearningCircle/addPraiseOrCollect/6001/5/4").method);
		assertEquals(R.drawable.btn_favorite_alr, icon(favourite));
		favourite.performClick();
		waitForToast("已取消收藏");
		assertNotNull(server.last("/school/social/comm/glearningCircle/delPraiseOrCollect/6001/5/4/c6001"));
		assertEquals(R.drawable.btn_favorite, icon(favourite));
	}

	@Test
	public void theChapterListReturnsTheChosenChapterWhichThenPlays() throws Exception {
		signIn();
		AudioBookDetail_Activity detail = openDetail();
		// Title button 1 launches the chapter list. The test builds that activity itself from the
		// launched Intent.
		detail.bookdetail_title_btn1.performClick();
		Intent listIntent = opened(detail, AudioBookSectionList_Activity.class);
		AudioBookSectionList_Activity chapters = Robolectric.buildActivity(AudioBookSectionList_Activity.class, listIntent)
				.setup().get();
		assertEquals("目录", text(chapters, R.id.book_title_text));
		ListView list = (ListView) chapters.findViewById(R.id.booksectionlist);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("第三章 知觉", text(row(list, 2), R.id.booksection_item_title));
		assertEquals("00:03", text(row(list, 2), R.id.booksection_item_time));
		// The playing chapter 0 shows the small pause icon, and the other rows show the play icon.
		assertEquals(R.drawable.btn_pause_s, background(row(list, 0).findViewById(R.id.booksection_item_img)));
		assertEquals(R.drawable.btn_play_s, background(row(list, 2).findViewById(R.id.booksection_item_img)));
		row(list, 2).performClick();
		assertTrue(chapters.isFinishing());
		// The chapter list finishes with result code 1011 and the chosen index. That same code and
		// Intent are delivered to the detail below.
		assertEquals(1011, shadowOf(chapters).getResultCode());
		Intent chosen = shadowOf(chapters).getResultIntent();
		assertEquals(2, chosen.getIntExtra("position", -1));

		// the detail stops and unbinds the player (the system then lets it go: here before the
		// detail's reply comes) and plays the chosen chapter on a new one
		player.destroy();
		newPlayer();
		// receiveResult delivers the result through onActivityResult. The detail then starts the
		// service again, and deliverStart passes that Intent on.
		shadowOf(detail).receiveResult(listIntent, 1011, chosen);
		deliverStart();
		assertEquals(2, AudioPlayService.position);
		assertEquals("第三章 知觉", detail.bookdetail_title2.getText().toString());
		assertEquals(R.drawable.btn_pause, background(detail.bookdetail_play_btn));
	}

	@Test
	public void detailSharesAndEarnsALotteryChance() throws Exception {
		signIn();
		AudioBookDetail_Activity detail = openDetail();
		// OnekeyShare.shown is a static list that keeps earlier shares in this process. Counting
		// from its size here isolates this test's share.
		int before = OnekeyShare.shown.size();
		detail.bookdetail_title_btn4.performClick();
		assertEquals(before + 1, OnekeyShare.shown.size());
		Map<String, Object> shared = OnekeyShare.shown.get(before);
		assertEquals(AudioBookDetail_Activity.class.getName(), shared.get("screen"));
		assertEquals("沟通的艺术（有声版）", shared.get("title"));
		assertEquals("看入人里，看出人外，轻松掌握人际沟通。", shared.get("comment"));
		shadowOf(Looper.getMainLooper()).idle();
		// If idling produced no success toast, message 0 is sent to the detail's handler, the path
		// a completed share takes. Either way, a lottery-share POST must follow.
		if (!detail.getString(R.string.share_success_title).equals(latestToast())) {
			// the share stand-in does not report completion (yet): the platform's answer, as the
			// callback passes it on
			detail.myHandler.sendEmptyMessage(0);
		}
		waitForRequest("/school/comm/activity/lottery/lotteryShare");
		assertEquals("POST", server.last("/school/comm/activity/lottery/lotteryShare").method);
	}

	/** The downloader's service, run in this process as the system would run it for the app. */
	private ServiceController<FileDownloadService.SeparateProcessService> downloader;

	/**
	 * Only the download test sets downloader. Every other test skips this.
	 */
	@After
	public void stopDownloader() {
		if (downloader != null) {
			// the downloader keeps its connection in statics: let it go with this test's service
			FileDownloader.getImpl().unBindService();
			downloader.destroy();
		}
	}

	/**
	 * Polls the latest toast and lets 20 ms pass on each poll, so timed work from the downloader
	 * keeps being delivered. Returns once the toast equals the expected text.
	 */
	void waitWhileTimePasses(final String toast) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				later(20);
				return toast.equals(latestToast());
			}
		});
	}

	@Test
	public void aChapterIsDownloadedOnceAndRecordedForTheDownloadsPage() throws Exception {
		final SharedPreferencesUtil prefs = signIn();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// a new app process: the downloader caches in a static whether its files were converted,
		// which an earlier test's process (its storage gone) would have answered
		java.lang.reflect.Field converted = FileDownloadUtils.class.getDeclaredField("filenameConverted");
		converted.setAccessible(true);
		// The target is null because the field is static. Resetting it makes the downloader check
		// again against this test's storage.
		converted.set(null, null);
		// room on the storage for the chapter
		ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1000, 1000, 1000);
		// The separate-process download service runs inside the test process. Its binder is
		// registered for an Intent to its class, which the downloader's bind must match.
		downloader = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create();
		ComponentName name = new ComponentName(app, FileDownloadService.SeparateProcessService.class);
		Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, downloader.get().onBind(bind));
		// The downloader is registered before the detail opens, so the download click can reach
		// it.
		final AudioBookDetail_Activity detail = openDetail();
		assertEquals(R.drawable.btn_download, background(detail.bookdetail_title_btn2));

		detail.bookdetail_title_btn2.performClick();
		// the downloader hands its news to the screen in batches, a few milliseconds apart
		waitWhileTimePasses(detail.getString(R.string.book_download_tips1));
		waitWhileTimePasses(detail.getString(R.string.book_download_tips2));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return background(detail.bookdetail_title_btn2) == R.drawable.btn_downloaded;
			}
		});
		// The saved name is built from the folder 1001 and the first chapter's title.
		File file = new File(app.getExternalFilesDir(null), "manmanvideo/1001/第一章 人际沟通的本质.mp3");
		assertTrue(file.exists());
		assertTrue(file.length() > 44);
		Recorded fetched = server.last("/school/social/comm/socialFile/uploadFlie");
		// The chapter is fetched through uploadFlie with the chapter's path as fileUrl, the same
		// URL the service plays.
		assertEquals("audiobook/6001/6101.mp3", fetched.param("fileUrl"));

		// the downloads page finds the chapter, with its book and its file here
		String saved = new SaveListUtil(app, "saveBook").getDataList("bookDownList");
		List<BookSectionListBean> downloads = JSON.parseArray(saved, BookSectionListBean.class);
		assertEquals(1, downloads.size());
		assertEquals("6101", downloads.get(0).getId());
		assertEquals("6001", downloads.get(0).getBooks_Id());
		assertEquals("audiobook/6001/cover.png", downloads.get(0).getBooks_ImgUrl());
		assertEquals(file.getPath(), downloads.get(0).getOssFileUrl());

		// once downloaded, the chapter is not fetched again
		server.clearRequests();
		detail.bookdetail_title_btn2.performClick();
		assertEquals(detail.getString(R.string.book_download_tips3), latestToast());
		// Waits 200 ms so a request from the second click, if one were made, would reach the
		// server before the check that none did.
		Thread.sleep(200);
		assertEquals(null, server.last("/school/social/comm/socialFile/uploadFlie"));
	}

	@Test
	public void theNotificationPausesReopensAndClosesTheBook() throws Exception {
		signIn();
		final AudioBookDetail_Activity detail = openDetail();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("第一章 人际沟通的本质", shadowOf(shown).getContentTitle().toString());
		// Action 0 toggles play and pause, and action 1 closes, as the steps below use them.
		assertEquals(2, shown.actions.length);

		// play/pause in the notification: the service pauses and the screen shows it
		shown.actions[0].actionIntent.send();
		// send() queues the broadcast. Idling the main looper delivers it before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(AudioPlayService.mediaPlayer.isPlaying());
		assertEquals(R.drawable.btn_play, background(detail.bookdetail_play_btn));
		// The notification is read again, so the next action sent belongs to the one now shown.
		shown = shadowOf(notifications).getAllNotifications().get(0);
		shown.actions[0].actionIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AudioPlayService.mediaPlayer.isPlaying());
		assertEquals(R.drawable.btn_pause, background(detail.bookdetail_play_btn));

		// tapping the notification opens the book again on what plays: no new list for the service
		Intent open = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(AudioBookDetail_Activity.class.getName(), open.getComponent().getClassName());
		assertEquals("6001", open.getStringExtra("audioBooksId"));
		later(10000);
		// Ten seconds pass first, so the reopened screen is expected to report chapter 6101 at 10
		// s.
		AudioBookDetail_Activity again = Robolectric.buildActivity(AudioBookDetail_Activity.class, open).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(app).peekNextStartedService() != null;
			}
		});
		Intent started = shadowOf(app).getNextStartedService();
		// This start Intent is only inspected and never fed to onStartCommand. It carries what=1
		// and no ui_intent extra.
		assertEquals(1, started.getIntExtra("what", -1));
		assertFalse(started.hasExtra("ui_intent"));
		// (opening the book while it plays pauses it and reports the place)
		waitForRequest(SEEK + "6101/10");
		assertEquals("1", server.last(SEEK + "6101/10").param("status"));

		// close in the notification: the screens report the place and close
		server.clearRequests();
		// Closing must finish both detail screens. The first is polled, and the second is already
		// finishing by then.
		shown.actions[1].actionIntent.send();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return detail.isFinishing();
			}
		});
		assertTrue(again.isFinishing());
		// The close report carries the same 10 s, because playback stayed paused after the
		// reopening.
		waitForRequest(SEEK + "6101/10");
		assertEquals("1", server.last(SEEK + "6101/10").param("status"));
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
	}

	@Test
	public void signedOutTheBookPlaysButFavouriteDownloadAndShareAskToSignIn() throws Exception {
		AudioBookDetail_Activity detail = openDetail();
		int shares = OnekeyShare.shown.size();
		// Favourite, download and share are tapped in turn. Each must open LoginActivity instead
		// of acting.
		for (View button : new View[] {detail.bookdetail_title_btn3, detail.bookdetail_title_btn2, detail.bookdetail_title_btn4}) {
			button.performClick();
			opened(detail, LoginActivity.class);
		}
		assertEquals(shares, OnekeyShare.shown.size());
		// Waits and idles, so any request from those taps would be recorded before the checks that
		// none came.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, server.last("/school/social/comm/glearningCircle/addPraiseOrCollect/6001/5/4"));
		assertEquals(null, server.last("/school/social/comm/socialFile/uploadFlie"));
	}
}
