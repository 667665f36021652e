/*
 * Base class for the screen tests. Before each test, a fresh server starts on a free port and both
 * address constants point at it. After each test, the teardown waits until requests stop arriving
 * before stopping it. The app sends requests on real threads and posts the replies back to the
 * main looper. Because of that, waitFor repeatedly runs the looper and checks a condition, and the
 * other wait helpers are built on it. The remaining helpers open screens the way the system would,
 * read texts, toasts and adapters, and count requests.
 */
package cn.obvato.manman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.obvato.manmanapp.R;
import cn.obvato.util.SharedPreferencesUtil;
import cn.obvato.util.Static;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.Recorded;
import server.SchoolServer;

/**
 * Base of the screen tests: the stand-in school server on a free port of this machine, the app
 * pointed at it, and a wait that runs the main looper until the app has handled a reply.
 */
public abstract class AppTest {

	protected SchoolServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 gives a free port, and null uses the server's default data.
		server = SchoolServer.start(0, null);
		Static.CONFIG_SERVER_URL = server.url();
		com.hyphenate.chatuidemo.utils.Static.CONFIG_SERVER_URL = server.url(); // the chat modules' own address
	}

	@After
	public void stopServer() throws Exception {
		// the app's request threads may still post to the main looper: let them end in this test
		int seen;
		// Loops until the request count stays the same across one 150 ms pause, running the looper
		// each time. This keeps late posts from one test from reaching the next.
		do {
			seen = server.requests().size();
			Thread.sleep(150);
			shadowOf(Looper.getMainLooper()).idle();
		} while (seen != server.requests().size());
		server.stop();
	}

	/** Signed in as LoginActivity leaves it: the flag, the session cookie and the player's id. */
	protected static SharedPreferencesUtil signIn(String cookie) {
		SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
		prefs.setIsLog(true);
		prefs.setCookie(cookie);
		prefs.setUid("1001");
		return prefs;
	}

	/** Runs the main looper until done answers true (the app's requests run on real threads). */
	protected static void waitFor(Callable<Boolean> done) throws Exception {
		// Gives up after 30 s. fail throws AssertionError, which ends the test.
		long end = System.currentTimeMillis() + 30000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			// idle runs every message already posted to the main looper, replies from request
			// threads included.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// One more idle after the condition holds, so messages posted together with the reply are
		// also handled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the server has recorded a request on path, and gives the last one. */
	protected Recorded waitForRequest(final String path) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.last(path) != null;
			}
		});
		return server.last(path);
	}

	/** Opens the screen that from asked for, as the system would. */
	protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
		// getNextStartedActivity takes the Intent off the queue, so it cannot be followed twice.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/** The screen that activity asked to open next, or null. */
	protected static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Waits until from has asked to open another screen, and gives its Intent (left for follow). */
	protected static Intent waitForStarted(final Activity from) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// peek leaves the Intent queued, so follow or opened can still take it.
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		return shadowOf(from).peekNextStartedActivity();
	}

	/** The screen from asked to open next, checked to be expected. */
	protected static Intent opened(Activity from, Class<? extends Activity> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The screen finished: its caller gets the result it set, as the system would hand it back. */
	protected static void returnTo(Activity caller, Activity screen) {
		assertTrue(screen.isFinishing());
		// Delivered with the screen's own Intent and the code and data it set before finishing.
		shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
	}

	/** MainActivity → applications tab → the tile named by the string name. */
	protected static Activity openTile(final int name, Class<? extends Activity> expected) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// MainActivity queues the home page first. That Intent must be taken off the queue so that
		// the tab's Intent comes next.
		follow(main, MainPage_Activity.class);
		main.findViewById(R.id.main_tab_application).performClick();
		MainApplication_Activity apps = follow(main, MainApplication_Activity.class);
		final GridView grid = (GridView) apps.findViewById(R.id.application_gridview);
		final String label = apps.getString(name);
		// An array, because the anonymous Callable can only assign through a final reference.
		final View[] tile = new View[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The grid has no adapter until the app list loads, so the loop checks for null on
				// each pass.
				for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
					View cell = grid.getAdapter().getView(i, null, grid);
					if (label.equals(text(cell, R.id.application_name_text))) {
						tile[0] = cell;
						return true;
					}
				}
				return false;
			}
		});
		tile[0].performClick();
		return follow(apps, expected);
	}

	/** A fragment that nothing hosts, in a plain FragmentActivity. */
	protected static FragmentActivity host(Fragment fragment) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// executePendingTransactions runs the commit at once, so the fragment's view exists when
		// this returns.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		return host;
	}

	/** Row position of a list as its adapter binds it (the list's own headers counted). */
	protected static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Rows bound by the adapter, without a list's header and footer views; -1 before it has an adapter. */
	protected static int rows(AdapterView<?> view) {
		Adapter adapter = view.getAdapter();
		if (adapter == null) {
			return -1;
		}
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			// A ListView with 1 header, 10 rows and 1 footer has an adapter count of 12, so rows
			// gives 10.
			return adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
		}
		return adapter.getCount();
	}

	/** Items of the adapter, headers and footers counted; -1 before it has one. */
	protected static int count(AdapterView<?> view) {
		Adapter adapter = view.getAdapter();
		return adapter == null ? -1 : adapter.getCount();
	}

	/** The texts of the screen's own rows (see adapter), one line a row. */
	protected static String rowTexts(ListView list) {
		StringBuilder out = new StringBuilder();
		// Uses the unwrapped adapter, so header and footer views are not included.
		for (int i = 0; i < adapter(list).getCount(); i++) {
			out.append(texts(adapter(list).getView(i, null, list))).append('\n');
		}
		return out.toString();
	}

	/** Waits until the list binds n rows (see rows). */
	protected static void waitForRows(final AdapterView<?> list, final int n) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list) == n;
			}
		});
	}

	/** The screen's own adapter (the list wraps it to add its header or footer). */
	protected static ListAdapter adapter(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// ListView wraps the screen's adapter in HeaderViewListAdapter once a header or footer is
		// added.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** The text of the TextView id under parent. */
	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The text of the TextView id on the screen. */
	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Types text into the EditText id on the screen. */
	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The drawable resource a view's background was made from. */
	protected static int background(View view) {
		// Uses Robolectric's record of the resource id the drawable was inflated from.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** The drawable resource an image view was last given. */
	protected static int icon(ImageView image) {
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	/** Waits until the screen shows text (the server data file's items). */
	protected static void waitForText(final Activity screen, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return texts(screen.getWindow().getDecorView()).contains(text);
			}
		});
	}

	/** Waits until the latest toast says text. */
	protected static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(latestToast());
			}
		});
	}

	/** Runs the main looper's clock on by ms (the screens' delayed posts: refresh, load-more, countdowns). */
	protected static void later(long ms) {
		// Moves the main looper's clock forward and runs every message that falls due in that
		// time, without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Taps the confirm (right) button of the dialog shown last (the app's CustomizeBgDialog). */
	protected static void confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// negativeButton is the right-hand confirm button in that dialog's layout.
		dialog.findViewById(R.id.negativeButton).performClick();
	}

	/** As confirm, and the dialog has closed. */
	protected static void confirmCloses() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.negativeButton).performClick();
		assertFalse(dialog.isShowing());
	}

	/** How many requests the server has had on path. */
	protected int count(String path) {
		int n = 0;
		for (Recorded r : server.requests()) {
			// Matches the path exactly; the query string is not part of it.
			if (r.path.equals(path)) {
				n++;
			}
		}
		return n;
	}

	/** Waits until the server has had n requests on path. */
	protected void waitForCount(final String path, final int n) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// At least n, so extra requests on the same path still end the wait.
				return count(path) >= n;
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
		// Views that are gone or invisible are skipped, together with all their children.
		if (view.getVisibility() != android.view.View.VISIBLE) {
			return;
		}
		// EditText and Button extend TextView, so typed text and button labels are collected too.
		if (view instanceof android.widget.TextView) {
			// Every text is followed by '|', so the result ends with '|' unless it is empty.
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
		// With CustomizeToast, the text sits in the toast's own TextView. Otherwise Robolectric's
		// record of the plain toast text is used.
		return view instanceof android.widget.TextView
				? ((android.widget.TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
	}
}
