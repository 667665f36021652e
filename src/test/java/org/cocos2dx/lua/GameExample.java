/*
 * Runs the whole path from app launch to the game shell and prints what the game would receive,
 * instead of asserting it. It starts a SchoolServer and points the app at it, marks the session
 * signed in, then opens MainActivity and the home page that MainActivity starts. It then polls
 * until the projects grid has loaded, and taps the first project to open AppActivity. Video, web
 * view, file-opening and stop calls follow, with queued GL events run by the local runGL. The
 * finally block always stops the server.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import cn.obvato.manman.MainActivity;
import cn.obvato.manman.MainPage_Activity;
import cn.obvato.manmanapp.R;
import cn.obvato.util.SharedPreferencesUtil;
import cn.obvato.util.Static;
import cn.obvato.wight.MyGridView;

import org.cocos2dx.lib.Cocos2dxWebViewHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.SchoolServer;

/**
 * The engine's part, and no more (see README): the stand-in school server, MainActivity, the home
 * page; a tap on the first learning project opens the game shell (AppActivity); then the Java
 * entry points are called as the game would call them, and what came back is printed (the GL
 * thread's events are run here in its place; the natives' calls are the records of
 * ShadowObnoDexNode and the Cocos2dxWebViewHelper stand-in). Not a test: surefire runs it only
 * when named (mvn -q test -Dtest=GameExample).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowObnoDexNode.class})
public class GameExample {

	// Advances the main looper's clock by ms and runs whatever falls due in that time.
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
	}

	@Test
	public void play() throws Exception {
		// Port 0 lets the system choose a free port, and url() reports the one chosen.
		SchoolServer server = SchoolServer.start(0, null);
		try {
			Static.CONFIG_SERVER_URL = server.url();
			SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
			// Written before MainActivity is built, so the app reads them when it starts.
			prefs.setIsLog(true);
			prefs.setaccess_token("token-1");
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			// The home page is built from the intent MainActivity started, so it receives the same
			// extras.
			Intent homeIntent = shadowOf(main).getNextStartedActivity();
			MainPage_Activity home = Robolectric.buildActivity(MainPage_Activity.class, homeIntent).setup().get();
			ListView list = (ListView) home.findViewById(R.id.mainpage_listview);
			// Header rows come first in the adapter, so the first data row is at position headers.
			int headers = list.getHeaderViewsCount();
			MyGridView projects = null;
			// Loading finishes off the main thread, so this polls in real time for up to 10 s.
			// Each pass runs the looper, rebuilds the row and checks for gifts. If time runs out,
			// the tap below fails on an empty or null grid.
			long end = System.currentTimeMillis() + 10000;
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				projects = (MyGridView) list.getAdapter().getView(headers, null, list).findViewById(R.id.maianpage_info_gridview);
				if (projects.getAdapter() != null && projects.getAdapter().getCount() > 0) {
					break;
				}
				Thread.sleep(50);
			}
			// Tapping the first project starts the shell, which is read back as the home page's
			// next started activity.
			projects.getAdapter().getView(0, null, projects).performClick();
			Intent game = shadowOf(home).getNextStartedActivity();
			AppActivity shell = Robolectric.buildActivity(AppActivity.class, game).setup().get();
			System.out.println("opened: " + shell.getClass().getName());
			System.out.println("project: " + MyMaxSDKHelper.getProjectInfo());
			System.out.println("server: " + MyMaxSDKHelper.getServerUrl());
			System.out.println("token: " + MyMaxSDKHelper.getAccessToken());
			System.out.println("version: " + MyMaxSDKHelper.versionNumber() + " " + MyMaxSDKHelper.getJniVersionString());
			System.out.println("distance Beijing-Shanghai: " + FSdkManager.getLatLngDistance(39.9087, 116.3975, 31.2304, 121.4737) + " m");

			// an inline video
			int video = ObnoDexNode.createObnoDex(server.url() + "/v.mp4", "", 0, 0, 320, 180);
			ObnoDexNode.setup(video, false, "", true, false, true, "video");
			idle(10);
			android.view.TextureView texture = (android.view.TextureView) shell.findViewById(cn.obvato.manman.R.id.ijkm_texture_view);
			// No real surface exists here, so the texture view is told by hand that one is
			// available; playback waits for this.
			texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(0), 320, 180);
			idle(100);
			ObnoDexNode.enterFullScreen(video, 0, true);
			idle(10);
			// Flushes the callbacks queued for the game, so the records printed next include them.
			runGL(shell);
			System.out.println("video " + video + ": total " + ObnoDexNode.getTotalTime(video) + " ms; game got " + ShadowObnoDexNode.calls);
			ObnoDexNode.removeObnoDex(video);

			// the game's web view
			int tag = Cocos2dxWebViewHelper.createWebView();
			Cocos2dxWebViewHelper.loadUrl(tag, server.url() + "/school/page.html");
			// The printed URL is the one the web view was last asked to load.
			System.out.println("web view " + tag + " loads " + shadowOf(Cocos2dxWebViewHelper.getWebView(tag)).getLastLoadedUrl());

			// a document from the download folder
			File pdf = new File(XFilePicker.getManmanAppDownloadDir(), "notes.pdf");
			// An empty file is enough, since only the intent built for it is read.
			pdf.createNewFile();
			XFilePicker.openFile(pdf.getPath(), ".pdf");
			Intent view = shadowOf(shell).getNextStartedActivity();
			System.out.println("open " + pdf.getName() + ": " + view.getAction() + " " + view.getData() + " " + view.getType());

			// the game ends the session
			MyMaxSDKHelper.stop();
			// stop() queues its work as GL events; the wait lets them be posted before they are
			// counted.
			idle(100);
			System.out.println("stop: " + shell.glEvents.size() + " GL events (director end, quit); project \""
					+ MyMaxSDKHelper.getProjectInfo() + "\"");
			MyMaxSDKHelper.cleanup();
			System.out.println("shell finishing: " + shell.isFinishing());
		} finally {
			// Runs even when a step above throws, so the server's port is always released.
			server.stop();
		}
	}

	private static void runGL(AppActivity shell) {
		// Copies the events and clears the list before running them. Events queued while they run
		// then wait for the next call, and the list is not changed while it is iterated.
		List<Runnable> events = new ArrayList<Runnable>(shell.glEvents);
		shell.glEvents.clear();
		for (Runnable r : events) {
			r.run();
		}
	}
}
