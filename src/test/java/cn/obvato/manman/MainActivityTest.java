package cn.obvato.manman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.obvato.manmanapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

	/** Opens the screen that from asked for, as the system would. */
	static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/** Waits until the screen shows text (the server data file's items). */
	static void waitForText(final Activity screen, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return texts(screen.getWindow().getDecorView()).contains(text);
			}
		});
	}

	@Test
	public void startOpensTheHomePageAndEachTabOpensItsPage() throws Exception {
		// a signed-in user: the discover page asks for its counts only then
		new cn.obvato.util.SharedPreferencesUtil(org.robolectric.RuntimeEnvironment.getApplication()).setIsLog(true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainPage_Activity home = follow(main, MainPage_Activity.class);
		waitForText(home, "关于五一劳动节放假安排的通知");
		waitForText(home, "消防安全情景实训");

		main.findViewById(R.id.main_tab_task).performClick();
		waitForText(follow(main, MainTask_Activity.class), "每日签到");
		main.findViewById(R.id.main_tab_application).performClick();
		follow(main, MainApplication_Activity.class);
		waitForRequest("/school/comm/function/function/list");
		main.findViewById(R.id.main_tab_find).performClick();
		waitForText(follow(main, MainFind_Activity.class), "9+");
		main.findViewById(R.id.main_tab_home).performClick();
		follow(main, MainPage_Activity.class);
		assertTrue(server.last("/school/comm/gmJpushMessage/messageCount") != null);
	}
}
