package cn.obvato.manman;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import cn.obvato.util.Static;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.SchoolServer;

/**
 * Base of the screen tests: the stand-in school server on a free port of this machine, the app
 * pointed at it, and a wait that runs the main looper until the app has handled a reply.
 */
public abstract class AppTest {

	protected SchoolServer server;

	@Before
	public void startServer() throws Exception {
		server = SchoolServer.start(0, null);
		Static.CONFIG_SERVER_URL = server.url();
		com.hyphenate.chatuidemo.utils.Static.CONFIG_SERVER_URL = server.url(); // the chat modules' own address
	}

	@After
	public void stopServer() throws Exception {
		// the app's request threads may still post to the main looper: let them end in this test
		int seen;
		do {
			seen = server.requests().size();
			Thread.sleep(150);
			shadowOf(Looper.getMainLooper()).idle();
		} while (seen != server.requests().size());
		server.stop();
	}

	/** Runs the main looper until done answers true (the app's requests run on real threads). */
	protected static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the server has recorded a request on path. */
	protected void waitForRequest(final String path) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.last(path) != null;
			}
		});
	}

	/** Every text shown under view, in layout order (what a reader of the screen sees). */
	protected static String texts(android.view.View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(android.view.View view, StringBuilder out) {
		if (view.getVisibility() != android.view.View.VISIBLE) {
			return;
		}
		if (view instanceof android.widget.TextView) {
			out.append(((android.widget.TextView) view).getText()).append('|');
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** The text of the latest toast; CustomizeToast shows it in a TextView of its own. */
	protected static String latestToast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		View view = toast.getView();
		return view instanceof android.widget.TextView
				? ((android.widget.TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
	}
}
