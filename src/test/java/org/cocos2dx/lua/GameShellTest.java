/*
 * Exercises the game shell's Java side: inline video through ObnoDexNode, the game's web view, and
 * opening downloaded files. Each test opens a fresh AppActivity through startShell. Calls meant
 * for the native side are recorded as strings by ShadowObnoDexNode and Cocos2dxWebViewHelper.
 * Those calls are queued as GL events, and runGL runs them on the test thread so the records can
 * be checked. startShell and runGL are static so FSdkManagerTest can use them too, and @After runs
 * MyMaxSDKHelper.cleanup after every test.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxWebView;
import org.cocos2dx.lib.Cocos2dxWebViewHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.obvato.manman.R;

/**
 * The game shell's Java side as the game calls it: inline video, the game's web view and the file
 * picker. What the Java side hands to the game's native side is read from the records of
 * ShadowObnoDexNode and the Cocos2dxWebViewHelper stand-in, after running the GL thread's events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowObnoDexNode.class})
public class GameShellTest {

	private ActivityController<AppActivity> controller;
	private AppActivity shell;

	@Before
	public void openShell() {
		// Both record lists are static, so they are emptied before each test.
		ShadowObnoDexNode.calls.clear();
		Cocos2dxWebViewHelper.calls.clear();
		controller = startShell();
		shell = controller.get();
	}

	/** A page starts the game shell (MyMaxSDKHelper.start), which opens as the system would. */
	static ActivityController<AppActivity> startShell() {
		// A bare activity acts as the page that launches the shell.
		Activity page = Robolectric.buildActivity(Activity.class).setup().get();
		// FSdkManager.init asks for the location when the shell opens: allowed before, as on a device
		shadowOf(page.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
				android.Manifest.permission.ACCESS_FINE_LOCATION);
		MyMaxSDKHelper.start(page);
		Intent opened = shadowOf(page).getNextStartedActivity();
		// setup() takes the shell through create, start and resume, as opening it on a device
		// would.
		return Robolectric.buildActivity(AppActivity.class, opened).setup();
	}

	@After
	public void closeShell() {
		MyMaxSDKHelper.cleanup();
	}

	/** Runs the events handed to the GL thread, in the GL thread's place. */
	static void runGL(AppActivity shell) {
		// Events posted while these run are left for the next call, and the copy keeps the loop
		// safe from changes to glEvents.
		List<Runnable> events = new ArrayList<Runnable>(shell.glEvents);
		shell.glEvents.clear();
		for (Runnable r : events) {
			r.run();
		}
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
	}

	// Matches by prefix, because callbacks end with values such as times or states that vary from
	// run to run.
	private boolean called(String prefix) {
		for (String c : ShadowObnoDexNode.calls) {
			if (c.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void inlineVideoPlaysSeeksGoesFullScreenAndIsRemoved() {
		int index = ObnoDexNode.createObnoDex("http://127.0.0.1:1/v.mp4", "", 0, 0, 320, 180);
		// The first player created gets index 0, which is why the callbacks checked below start
		// with "... 0 ".
		assertEquals(0, index);
		ObnoDexNode.setup(index, true, "", true, false, true, "Lesson");
		// The player's views are added through a posted task, so the looper must run before the
		// texture view can be found.
		idle(10);
		FrameLayout layout = (FrameLayout) shell.findViewById(android.R.id.content);
		TextureView texture = (TextureView) layout.findViewById(R.id.ijkm_texture_view);
		assertNotNull(texture);
		// the host's surface arrives
		texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
		ObnoDexNode.play(index);
		// Two seconds of looper time let the player start and report its state and total time.
		idle(2000);
		runGL(shell);
		assertTrue(ShadowObnoDexNode.calls.toString(), called("onObnoDexStateChanged 0 "));
		assertTrue(ObnoDexNode.getTotalTime(index) > 0);

		// Both a seek to a time in milliseconds and a seek to a fraction of the length are
		// exercised.
		ObnoDexNode.seekWithCurrentTime(index, 1000);
		ObnoDexNode.seekWithPercent(index, 0.5f);
		idle(1500);
		// the player's update timer ticks on its own thread and posts to the main looper
		for (int i = 0; i < 20 && !called("onObnoDexTimeChanged 0 "); i++) {
			// Polls up to 20 times. Each pass waits 100 ms of real time for the timer thread,
			// advances the looper 200 ms and flushes the GL events, and the loop stops once a time
			// callback is seen.
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
			idle(200);
			runGL(shell);
		}
		assertTrue(ShadowObnoDexNode.calls.toString(), called("onObnoDexTimeChanged 0 "));

		ObnoDexNode.enterFullScreen(index, 0, true);
		idle(10);
		runGL(shell);
		// The two flags in the result mirror the request: entering full screen, and the call
		// succeeding.
		assertTrue(ShadowObnoDexNode.calls.contains("onObnoDexFullScreenResult 0 true true"));
		// Full screen turns the shell to landscape, and leaving it below turns it back to
		// portrait.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, shell.getRequestedOrientation());
		idle(800);
		ObnoDexNode.exitFullScreen(index, true);
		idle(10);
		runGL(shell);
		assertTrue(ShadowObnoDexNode.calls.contains("onObnoDexFullScreenResult 0 false true"));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, shell.getRequestedOrientation());

		ObnoDexNode.removeObnoDex(index);
		idle(10);
		// Removing the player takes its texture view out of the content layout.
		assertNull(layout.findViewById(R.id.ijkm_texture_view));
	}

	@Test
	public void gameWebViewLoadsAPageAndReportsToTheGame() throws Exception {
		// Views are placed in this activity, so it must be the shell just opened.
		assertEquals(shell, Cocos2dxWebViewHelper.getCocos2dxActivity());
		int tag = Cocos2dxWebViewHelper.createWebView();
		Cocos2dxWebView webView = Cocos2dxWebViewHelper.getWebView(tag);
		Cocos2dxWebViewHelper.loadUrl(tag, "http://127.0.0.1:1/page.html");
		assertEquals("http://127.0.0.1:1/page.html", shadowOf(webView).getLastLoadedUrl());
		// the page finishes, then a failure
		shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://127.0.0.1:1/page.html");
		shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "x", "http://127.0.0.1:1/bad.html");
		assertTrue(Cocos2dxWebViewHelper.calls.contains("didFinishLoading " + tag + " http://127.0.0.1:1/page.html"));
		assertTrue(Cocos2dxWebViewHelper.calls.contains("didFailLoading " + tag + " http://127.0.0.1:1/bad.html"));

		// the game's images, from a file
		File png = new File(shell.getFilesDir(), "btn.png");
		android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(png);
		bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ViewGroup layout = (ViewGroup) webView.getParent();
		// Counting children first lets the checks below look only at what was added.
		int before = layout.getChildCount();
		Cocos2dxWebViewHelperEx.addHomeButton(tag, 0, 0, 40, 40, png.getPath(), png.getPath());
		Cocos2dxWebViewHelperEx.addRemainButton(tag, 50, 0, 40, 40, png.getPath(), png.getPath());
		Cocos2dxWebViewHelperEx.addHomeButton(tag, 0, 0, 40, 40, "missing.png", png.getPath()); // refused: the home button stays
		assertEquals(before + 2, layout.getChildCount());
		((Button) layout.getChildAt(before)).performClick();
		((Button) layout.getChildAt(before + 1)).performClick();
		assertTrue(Cocos2dxWebViewHelper.calls.contains("onHomeBtnCallback " + tag));
		assertTrue(Cocos2dxWebViewHelper.calls.contains("onRemainBtnCallback " + tag));

		Cocos2dxWebViewHelperEx.addLoadingImageView(tag, 0, 0, 40, 40, png.getPath());
		// a cover, the spinning image, and the two buttons again on top
		assertEquals(before + 4, layout.getChildCount());
		// The loading image sits just above the original children and is spinning, so it has an
		// animation set.
		View loading = layout.getChildAt(before + 1);
		assertNotNull(loading.getAnimation());
	}

	@Test
	public void filePickerOpensDocumentsFromTheDownloadFolder() throws Exception {
		File dir = new File(XFilePicker.getManmanAppDownloadDir());
		assertTrue(dir.isDirectory());
		// The download folder is "ManmanAppDownload" under external storage, and it exists once
		// the shell is open.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "ManmanAppDownload"), dir);
		File pdf = new File(dir, "notes.pdf");
		pdf.createNewFile();
		XFilePicker.openFile(pdf.getPath(), ".pdf");
		Intent view = shadowOf(shell).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		// The file is exposed as a content URI under the app's file provider authority, with the
		// folder mapped to "manman_download".
		assertEquals("content://cn.obvato.manmanapp.fileprovider/manman_download/notes.pdf", view.getData().toString());
		// The viewer needs the read grant, because a content URI is useless to it without one.
		assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

		File docx = new File(dir, "plan.docx");
		docx.createNewFile();
		XFilePicker.openFile(docx.getPath(), ".docx");
		// A .docx extension is mapped to application/msword.
		assertEquals("application/msword", shadowOf(shell).getNextStartedActivity().getType());

		XFilePicker.openFile(new File(dir, "song.mp3").getPath(), ".mp3");
		// No activity is started for an .mp3 here.
		assertNull(shadowOf(shell).getNextStartedActivity());
	}
}
