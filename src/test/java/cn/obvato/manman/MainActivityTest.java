/*
 * Starts MainActivity as a signed-in user and walks its tab bar. Each tab click is followed into
 * the page activity it hosts, and the test waits for text or requests that show the page loaded
 * its data. Going back to the home tab ends the walk, and the discover page's message-count
 * request must have been sent by then; it only goes out because isLog was set before the activity
 * was built.
 */
package cn.obvato.manman;

import static org.junit.Assert.assertTrue;

import cn.obvato.manmanapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

	@Test
	public void startOpensTheHomePageAndEachTabOpensItsPage() throws Exception {
		// a signed-in user: the discover page asks for its counts only then
		new cn.obvato.util.SharedPreferencesUtil(org.robolectric.RuntimeEnvironment.getApplication()).setIsLog(true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainPage_Activity home = follow(main, MainPage_Activity.class);
		waitForText(home, "关于五一劳动节放假安排的通知");
		waitForText(home, "消防安全情景实训");

		// The order matters: each click must switch the hosted page before follow looks for the
		// next one.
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
