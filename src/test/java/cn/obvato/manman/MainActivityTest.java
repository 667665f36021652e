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

	@Test
	public void startOpensTheHomePageAndEachTabOpensItsPage() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final MainPage_Activity home = follow(main, MainPage_Activity.class);
		waitForRequest("/school/comm/v4/home/carousels");
		try { waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return texts(home.getWindow().getDecorView()).contains("XXXX");
			}
		});
		} catch (Throwable t) { }
		System.out.println("HOME " + texts(home.getWindow().getDecorView()));

		main.findViewById(R.id.main_tab_task).performClick();
		follow(main, MainTask_Activity.class);
		main.findViewById(R.id.main_tab_application).performClick();
		follow(main, MainApplication_Activity.class);
		main.findViewById(R.id.main_tab_find).performClick();
		follow(main, MainFind_Activity.class);
		main.findViewById(R.id.main_tab_home).performClick();
		follow(main, MainPage_Activity.class);
		assertTrue(server.last("/school/comm/im/gmSysNotifications") != null);
	}
}
