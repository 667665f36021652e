/*
 * Drives MyMaxSDKHelper under Robolectric, with ShadowMyMaxSDKHelper recording its native
 * callbacks. The first test follows one shell from start to cleanup. It reads the Intent that
 * start fires and builds AppActivity from it. It idles the main looper to release posted and
 * delayed steps, and runs the shell's queued GL events by hand, so each native call reaches
 * ShadowMyMaxSDKHelper.calls only when the test chooses. The second test checks which entries of
 * the files directory removeLocalCaches deletes.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * The game shell's life: a page starts it, AppActivity hands itself to the helper, stop ends the
 * director on the GL thread and schedules the cleanup, and cleanup closes the shell.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMyMaxSDKHelper.class)
public class MyMaxSDKHelperTest {

	@After
	public void closeShell() {
		// Runs even when an assertion fails, so a shell left open cannot make the next test's
		// start open nothing (see the second start below).
		MyMaxSDKHelper.cleanup();
	}

	@Test
	public void startOpensTheShellOnceAndStopEndsItThroughTheGLThread() {
		Activity page = Robolectric.buildActivity(Activity.class).setup().get();
		// FSdkManager.init asks for the location when the shell opens: allowed before, as on a device
		shadowOf(page.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
				android.Manifest.permission.ACCESS_FINE_LOCATION);
		// Both values are set before start so the test can later see them read back empty; the
		// loopback URL keeps any request on this machine.
		MyMaxSDKHelper.setProjectInfo("{\"id\":7}");
		MyMaxSDKHelper.setServerUrl("http://127.0.0.1:1/school");
		MyMaxSDKHelper.start(page);
		// Robolectric records the Intent that start fires rather than launching it, so the test
		// builds the activity itself next.
		Intent opened = shadowOf(page).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), opened.getComponent().getClassName());

		AppActivity shell = Robolectric.buildActivity(AppActivity.class, opened).setup().get();
		// Building AppActivity from that Intent runs its creation, and the last call
		// Cocos2dxHelper records by then must be setTerminateProcessAtTheEnd with false.
		assertEquals("setTerminateProcessAtTheEnd false",
				Cocos2dxHelper.calls.get(Cocos2dxHelper.calls.size() - 1));
		// while the shell is up, another start opens nothing
		MyMaxSDKHelper.start(page);
		assertNull(shadowOf(page).getNextStartedActivity());
		// The version reaches native code only in steps: after the main looper is idled a GL event
		// is queued, and running that event by hand records getVersionCallback 1.0.2.
		MyMaxSDKHelper.getJniVersionCode();
		shadowOf(Looper.getMainLooper()).idle();
		shell.glEvents.remove(0).run();
		assertEquals("getVersionCallback 1.0.2", ShadowMyMaxSDKHelper.calls.remove(0));

		// stop's two steps arrive apart: after an idle one GL event is queued, and the second
		// appears only after 50 more ms of looper time.
		MyMaxSDKHelper.stop();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shell.glEvents.size()); // the director's end
		shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
		assertEquals(2, shell.glEvents.size()); // the quit that ends in MESSAGE_CLEANUP
		// Running the events in queue order records directorEnd before
		// quitAppFromThirdAfterCleanup, and by then both the project info and the server URL read
		// back empty.
		shell.glEvents.get(0).run();
		shell.glEvents.get(1).run();
		assertEquals("[directorEnd, quitAppFromThirdAfterCleanup]", ShadowMyMaxSDKHelper.calls.toString());
		assertEquals("", MyMaxSDKHelper.getProjectInfo());
		assertEquals("", MyMaxSDKHelper.getServerUrl());

		shadowOf(Looper.getMainLooper()).idle(); // MESSAGE_CLEANUP runs the cleanup
		// After cleanup the shell is finishing and start fires a fresh Intent, so the guard that
		// blocked the second start has been reset.
		assertTrue(shell.isFinishing());
		MyMaxSDKHelper.start(page);
		assertEquals(AppActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void removeLocalCachesDeletesOnlyTheGamesFolders() throws Exception {
		Activity page = Robolectric.buildActivity(Activity.class).setup().get();
		File files = page.getFilesDir();
		// A file inside a nested folder makes the check cover deleting a non-empty tree, while
		// keep.txt beside the game's folders must survive.
		new File(files, "HSCache/a").mkdirs();
		new File(files, "HSCache/a/b.txt").createNewFile();
		new File(files, "netSprite").mkdirs();
		new File(files, "keep.txt").createNewFile();
		MyMaxSDKHelper.removeLocalCaches(page);
		assertTrue(!new File(files, "HSCache").exists());
		assertTrue(!new File(files, "netSprite").exists());
		assertTrue(new File(files, "keep.txt").exists());
	}
}
