/*
 * Launches the app end to end under Robolectric instead of testing it. The server comes up first,
 * and both address constants point at it before any activity reads them. MainActivity is built,
 * and its queued Intent is fed to MainPage_Activity. The main looper then runs for a fixed time so
 * that server replies get applied, and after that the home page's texts are printed and its window
 * is drawn into a PNG.
 */
package cn.obvato.manman;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import cn.obvato.util.Static;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;

import server.SchoolServer;

/**
 * The program's start under Robolectric, its host here (see README): the stand-in school server on
 * its data file (-Ddata=FILE, default stubs/server/data.json), then MainActivity, which opens the
 * home page. Prints the texts the home page shows and writes a screenshot of it to
 * target/start.png (-Dshot=FILE). Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		String data = System.getProperty("data");
		// Port 0 lets the system choose a free port. An unset or empty -Ddata passes null, which
		// lets the server use its default file.
		SchoolServer server = SchoolServer.start(0, data == null || data.isEmpty() ? null : Paths.get(data));
		try {
			// Set before the activities are built, because they read the address when they start
			// their requests.
			Static.CONFIG_SERVER_URL = server.url();
			com.hyphenate.chatuidemo.utils.Static.CONFIG_SERVER_URL = server.url(); // the chat modules' own address
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			// MainActivity only queues the home page. Building that page from the queued Intent
			// gives it the extras MainActivity set.
			Intent home = shadowOf(main).getNextStartedActivity();
			MainPage_Activity page = Robolectric.buildActivity(MainPage_Activity.class, home).setup().get();
			long end = System.currentTimeMillis() + 5000;
			// Unlike waitFor, this loop has no end condition: it runs the looper for a fixed 5 s
			// so that replies from request threads are applied.
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
			}
			View screen = page.getWindow().getDecorView();
			System.out.println("server: " + server.url());
			System.out.println("screen: " + page.getClass().getSimpleName());
			// texts joins every visible text with '|'. split drops the trailing empty piece, so
			// each text prints on its own line.
			for (String text : AppTest.texts(screen).split("\\|")) {
				System.out.println("  " + text);
			}
			// NATIVE graphics mode makes draw paint real pixels. The size comes from the laid-out
			// decor view.
			Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(shot));
			String file = System.getProperty("shot", "target/start.png");
			OutputStream out = new FileOutputStream(file);
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("screenshot: " + file);
		} finally {
			// The server stops even when a step above throws.
			server.stop();
		}
	}
}
