/*
 * Drives the settings screen and the change-password, about and feedback screens it opens under
 * Robolectric. It checks their labels, dialogs and toasts, and the requests the recording server
 * receives. Each test starts from signIn, which stores a session cookie, a nickname and a
 * switch-account value in the shared preferences so later steps can show that sign-out or a
 * password change clears them. Screens are reached by clicking a button and handing the started
 * intent to follow. Server answers are replaced with putReply before the click that sends the
 * request, and asynchronous results are polled for with the waitFor helpers.
 */
package cn.obvato.manman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.obvato.downloadfile.DownloadService2;
import cn.obvato.manmanapp.R;
import cn.obvato.util.SharedPreferencesUtil;
import cn.obvato.util.Static;

import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import server.Recorded;

/**
 * The settings page and the screens it opens (change password, about, feedback), signed in as
 * the stand-in server's student.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {

	/**
	 * Preferences handle returned by the inherited signIn; tests read it back to check what
	 * sign-out and a password change cleared.
	 */
	private SharedPreferencesUtil prefs;

	@Before
	public void signIn() {
		// The cookie carries JSESSIONID_M=ABC, which the password test later expects on the
		// updatePassword request.
		prefs = signIn("JSESSIONID_M=ABC;access_token=token-1");
		// Static.isLog is set as well as the preferences, because the sign-out test checks that
		// both are reset.
		Static.isLog = true;
		prefs.setNickname("小明");
		// A non-empty switch-account value, so the sign-out test can see it reset to the empty
		// string.
		prefs.setswitchAccount("teacher");
	}

	private static SetingActivity settings() {
		// setup creates, starts and resumes a fresh activity, so its views are bound and its
		// start-up work has run before a test reads them.
		return Robolectric.buildActivity(SetingActivity.class).setup().get();
	}

	private static String dialogText(int id) {
		// Assumes a dialog has been shown and that the id is a TextView inside it; otherwise the
		// cast or lookup fails.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	/**
	 * Clicks a button on one screen and follows the intent that click started, returning the new
	 * screen as the given class.
	 */
	private static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
		from.findViewById(button).performClick();
		return follow(from, screen);
	}

	@Test
	public void cacheSizeIsShownAndClearedAfterTheConfirm() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// A 2048-byte file in the app cache directory; it is shown as 2.00KB (2048 / 1024 = 2.00)
		// and, once cleared, as 0.0Byte.
		File cached = new File(app.getCacheDir(), "liul-img-1.jpg");
		FileOutputStream out = new FileOutputStream(cached);
		out.write(new byte[2048]);
		out.close();
		// The screen is built only after the file is written, so the size it shows after setup
		// includes the file.
		SetingActivity settings = settings();
		assertEquals(settings.getString(R.string.seting_setinginfo_title), text(settings, R.id.item2));
		assertEquals("2.00KB", text(settings, R.id.getcacheinfo_text));
		assertEquals("1001", text(settings, R.id.useroid_info_text));
		assertEquals("V1.0", text(settings, R.id.getversion_code_text));

		// Clearing goes through a confirmation dialog; the file is deleted and the label reset
		// only after confirm presses its button.
		settings.findViewById(R.id.seting_clearcache_liner).performClick();
		assertEquals(settings.getString(R.string.clearcache_info_title), dialogText(R.id.message));
		confirm();
		assertFalse(cached.exists());
		assertEquals("0.0Byte", text(settings, R.id.getcacheinfo_text));
		assertEquals(settings.getString(R.string.clear_info_title), latestToast());
	}

	@Test
	public void versionCheckSaysLatestOrOffersTheUpdateDownload() throws Exception {
		SetingActivity settings = settings();
		// With the default reply, the check makes a GET and reports that the installed version is
		// current (version_tips1).
		settings.findViewById(R.id.seting_version).performClick();
		waitForToast(settings.getString(R.string.version_tips1));
		assertEquals("GET", server.last("/school/comm/gmAndroidVersion").method);

		// A reply listing version 1.1 with an apk URL on the test server makes the same button
		// offer an update instead.
		server.putReply("GET /school/comm/gmAndroidVersion", "{\"r\":{\"code\":1,\"desc\":\"成功\"},\"d\":[{\"id\":\"13\","
				+ "\"versionNum\":\"1.1\",\"apkUrl\":\"" + server.url() + "/download/manman-1.1.apk\"}]}");
		// Clearing recorded requests lets waitForRequest see only the second check, not the first.
		server.clearRequests();
		settings.findViewById(R.id.seting_version).performClick();
		waitForRequest("/school/comm/gmAndroidVersion");
		// The update dialog appears only after the asynchronous reply, so the test polls until a
		// showing dialog has the version-check title.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				return dialog != null && dialog.isShowing()
						&& "版本检测".equals(dialogText(R.id.dialog_title_text));
			}
		});
		assertEquals(settings.getString(R.string.version_tips3),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton)).getText().toString());
		// Confirming starts DownloadService2 as a service, passing the apk URL in the url extra.
		confirm();
		Intent download = shadowOf(settings).getNextStartedService();
		assertEquals(DownloadService2.class.getName(), download.getComponent().getClassName());
		assertEquals(server.url() + "/download/manman-1.1.apk", download.getStringExtra("url"));
	}

	@Test
	public void signOutAfterTheConfirmClearsTheSession() {
		SetingActivity settings = settings();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.return_outlogin).getVisibility());
		// Sign-out asks for confirmation first; nothing is cleared until confirm.
		settings.findViewById(R.id.return_outlogin).performClick();
		assertEquals(settings.getString(R.string.return_outlogin_title), dialogText(R.id.message));
		confirm();
		// After confirm, the login flag in both the preferences and Static is off, the cookie and
		// switch account are empty, and ifswitch is back to 0.
		assertFalse(prefs.getIsLog());
		assertFalse(Static.isLog);
		assertEquals("", prefs.getCookie());
		assertEquals("", prefs.getswitchAccount());
		assertEquals("0", prefs.getifswitch());
		// The push and chat clients here keep lists of the calls made on them; sign-out must have
		// made this setAlias call, and logout must be the last chat call.
		assertTrue(JPushInterface.calls.contains("setAlias 1 "));
		assertEquals("logout", EMClient.getInstance().calls.get(EMClient.getInstance().calls.size() - 1));
		assertTrue(settings.isFinishing());
	}

	@Test
	public void settingsOpenChangePasswordAboutAndFeedback() {
		SetingActivity settings = settings();
		// Each entry is clicked on the same settings instance; opened checks that the next started
		// intent targets the given class.
		settings.findViewById(R.id.seting_changepwd).performClick();
		opened(settings, ChangePassword_Activity.class);
		settings.findViewById(R.id.seting_aboutme).performClick();
		opened(settings, Aboutme_Activity.class);
		settings.findViewById(R.id.seting_feedback).performClick();
		opened(settings, Feedback_Activity.class);
	}

	@Test
	public void changePasswordPromptsThenSendsAndSignsOut() throws Exception {
		final ChangePassword_Activity change = open(settings(), R.id.seting_changepwd, ChangePassword_Activity.class);
		assertEquals(change.getString(R.string.changepassword_title), text(change, R.id.item2));
		ImageView submit = (ImageView) change.findViewById(R.id.item_imageView);
		EditText old = (EditText) change.findViewById(R.id.changepassword_old);
		EditText fresh = (EditText) change.findViewById(R.id.changepassword_new);
		EditText again = (EditText) change.findViewById(R.id.changepassword_nextnew);
		// The submit icon stays disabled until all three password fields hold text; filling only
		// two leaves it off.
		assertFalse(submit.isEnabled());
		old.setText("123456");
		fresh.setText("abc12345");
		assertFalse(submit.isEnabled());
		again.setText("abc12346");
		assertTrue(submit.isEnabled());

		// Each pair of new and repeated password must be refused with its own toast, in step with
		// prompts: mismatched entries, a three-character entry, digits only, letters only.
		String[][] cases = {{"abc12345", "abc12346"}, {"ab1", "ab1"}, {"123456", "123456"}, {"abcdefgh", "abcdefgh"}};
		int[] prompts = {R.string.changepassword_tips4, R.string.changepassword_tips1, R.string.changepassword_tips2,
				R.string.changepassword_tips3};
		for (int i = 0; i < cases.length; i++) {
			fresh.setText(cases[i][0]);
			again.setText(cases[i][1]);
			submit.performClick();
			assertEquals(change.getString(prompts[i]), latestToast());
		}
		// None of the four refusals reached the server.
		assertNull(server.last("/school/updatePassword"));

		fresh.setText("abc12345");
		again.setText("abc12345");
		// an unreadable answer: the failure is shown and the user stays signed in
		server.putReply("POST /school/updatePassword", "\"服务器繁忙\"");
		submit.performClick();
		waitForToast("请求失败，请稍后重试");
		// After the unreadable answer the session is intact, so the second attempt below runs
		// while still signed in.
		assertTrue(prefs.getIsLog());
		// A code 1 answer counts as success: the screen finishes, and the request carries type 1,
		// both passwords and the session cookie.
		server.putReply("POST /school/updatePassword", "{\"r\":{\"code\":1,\"desc\":\"密码修改成功\"}}");
		submit.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return change.isFinishing();
			}
		});
		Recorded sent = server.last("/school/updatePassword");
		assertEquals("1", sent.param("type"));
		assertEquals("123456", sent.param("oldPassword"));
		assertEquals("abc12345", sent.param("newPassword"));
		assertEquals("ABC", sent.cookie("JSESSIONID_M"));
		assertEquals(change.getString(R.string.changepassword_tips5), latestToast());
		// A successful change also signs the user out, clearing the login flag and the nickname
		// set in signIn.
		assertFalse(prefs.getIsLog());
		assertEquals("", prefs.getNickname());
	}

	@Test
	public void aboutShowsTheCompanyDataFromTheServer() throws Exception {
		final Aboutme_Activity about = open(settings(), R.id.seting_aboutme, Aboutme_Activity.class);
		// The about screen fills its contact fields asynchronously, so the test waits until the
		// phone label has text.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(about, R.id.aboutme_phone).length() > 0;
			}
		});
		assertEquals(about.getString(R.string.seting_about_title), text(about, R.id.item2));
		assertEquals("010-62345678", text(about, R.id.aboutme_phone));
		assertEquals("school_learning", text(about, R.id.aboutme_weixin));
		assertEquals("service@school.example", text(about, R.id.aboutme_email));
		assertEquals("http://www.school.example", text(about, R.id.aboutme_web));
		LinearLayout.LayoutParams banner = (LinearLayout.LayoutParams) about.findViewById(R.id.aboutme_img).getLayoutParams();
		// The banner's height follows its width at 7:4; for example, a width of 700 gives 700 * 4
		// / 7 = 400.
		assertEquals(banner.width * 4 / 7, banner.height);
		// Tapping the phone number starts a dial intent with a tel: URI; it does not place the
		// call.
		about.findViewById(R.id.aboutme_phone).performClick();
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-62345678", dial.getDataString());
	}

	@Test
	public void feedbackPromptsThenIsSent() throws Exception {
		Feedback_Activity feedback = open(settings(), R.id.seting_feedback, Feedback_Activity.class);
		assertEquals(feedback.getString(R.string.seting_fankui_title), text(feedback, R.id.item2));
		View send = feedback.findViewById(R.id.item_imageView);
		EditText phone = (EditText) feedback.findViewById(R.id.feedback_edit_title);
		EditText content = (EditText) feedback.findViewById(R.id.feedback_edit_content);
		// An empty form, a seven-digit phone number, and a valid number with no content each get
		// their own toast.
		send.performClick();
		assertEquals(feedback.getString(R.string.aboutme_feedback_tips4), latestToast());
		phone.setText("1380000");
		send.performClick();
		assertEquals(feedback.getString(R.string.fackbeak_infophone_tips4), latestToast());
		phone.setText("13800000001");
		send.performClick();
		assertEquals(feedback.getString(R.string.aboutme_feedback_tips5), latestToast());
		// None of these three attempts reached the server.
		assertNull(server.last("/school/comm/im/commitFeedBack"));

		content.setText("希望增加夜间模式");
		send.performClick();
		// With the default reply the send succeeds; the phone and content go out as request
		// parameters.
		waitForToast(feedback.getString(R.string.aboutme_feedback_tips3));
		Recorded sent = server.last("/school/comm/im/commitFeedBack");
		assertEquals("13800000001", sent.param("phone"));
		assertEquals("希望增加夜间模式", sent.param("content"));

		// an unreadable answer shows nothing; the next answer is still shown
		server.putReply("POST /school/comm/im/commitFeedBack", "\"服务器繁忙\"");
		server.clearRequests();
		send.performClick();
		// Waiting for the request makes sure the unreadable answer has been consumed before the
		// next reply is swapped in.
		waitForRequest("/school/comm/im/commitFeedBack");
		// A code 0 answer is shown by its desc text, proving the screen still reacts after the
		// unreadable answer.
		server.putReply("POST /school/comm/im/commitFeedBack", "{\"r\":{\"code\":0,\"desc\":\"请稍后再试\"},\"d\":[]}");
		send.performClick();
		waitForToast("请稍后再试");
	}
}
