/*
 * Drives the sign-in screen through Robolectric against the server object inherited from AppTest.
 * Each test types into the user and password fields, taps login, and then checks several results:
 * the request sent, the values SharedPreferencesUtil holds, the toast shown and whether the screen
 * closes. The success path also follows the two sign-ins that come after the school one: a shop
 * request carrying the session cookie and a chat login recorded by EMClient.
 */
package cn.obvato.manman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import cn.obvato.manmanapp.R;
import cn.obvato.util.SharedPreferencesUtil;

import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.Recorded;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTest {

	/**
	 * Builds a fresh LoginActivity through its full lifecycle so the views exist, fills both
	 * fields and clicks login. It returns at once, so callers must wait for the asynchronous
	 * result themselves.
	 */
	private LoginActivity signIn(String user, String password) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(activity, R.id.username_input, user);
		type(activity, R.id.pswd_input, password);
		activity.findViewById(R.id.user_login).performClick();
		return activity;
	}

	@Test
	public void signInStoresThePlayerAndSignsIntoShopAndChat() throws Exception {
		final LoginActivity activity = signIn("student", "123456");
		// The activity finishing marks the sign-in reply as fully handled, so the stored values
		// are read only after it.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		Recorded sent = server.last("/school/comm/uuap/cs");
		assertEquals("POST", sent.method);
		assertEquals("student", sent.param("username"));
		assertEquals("123456", sent.param("password"));

		// A new SharedPreferencesUtil over the same context reads what the activity persisted; the
		// account names are expected to be the typed user name.
		SharedPreferencesUtil prefs = new SharedPreferencesUtil(activity);
		assertTrue(prefs.getIsLog());
		assertEquals("1001", prefs.getUid());
		assertEquals("张小明", prefs.getUsername());
		assertEquals("student", prefs.getAccount());
		assertEquals("student", prefs.getloginaccount());
		assertTrue(prefs.getCookie().startsWith("JSESSIONID_M="));

		// The shop sign-in must reuse the stored session. For a stored cookie such as
		// JSESSIONID_M=abc; Path=/, split(";")[0] gives JSESSIONID_M=abc and the substring after
		// the name gives abc, which must equal the cookie the shop request carried.
		waitForRequest("/shop/comm/init_login");
		assertEquals(prefs.getCookie().split(";")[0].substring("JSESSIONID_M=".length()),
				server.last("/shop/comm/init_login").cookie("JSESSIONID_M"));
		assertTrue(EMClient.getInstance().calls.contains("login student-hx"));
	}

	@Test
	public void wrongPasswordShowsTheServersTextAndStays() throws Exception {
		// Polls for a toast rather than for finishing, since a refused password must keep the
		// screen open.
		final LoginActivity activity = signIn("student", "bad");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return latestToast() != null;
			}
		});
		assertEquals("用户名或密码错误", latestToast());
		assertFalse(activity.isFinishing());
		// A failed attempt must leave isLog false.
		assertFalse(new SharedPreferencesUtil(activity).getIsLog());
	}

	@Test
	public void emptyFieldsArePromptedWithoutARequest() throws Exception {
		// The prompts come in order: an empty name is reported even though a password is present,
		// and the password prompt appears only once the name is filled.
		LoginActivity activity = signIn("", "123456");
		assertEquals(activity.getString(R.string.username_setnfo_title), latestToast());
		type(activity, R.id.username_input, "student");
		type(activity, R.id.pswd_input, "");
		activity.findViewById(R.id.user_login).performClick();
		assertEquals(activity.getString(R.string.password_setnfo_title), latestToast());
		// The short sleep gives any stray request time to reach the server before asserting that
		// none was recorded.
		Thread.sleep(300);
		assertTrue(server.requests().isEmpty());
	}

	@Test
	public void eyeIconShowsAndHidesThePassword() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText password = (EditText) activity.findViewById(R.id.pswd_input);
		ImageView eye = (ImageView) activity.findViewById(R.id.login_ifshowpassword_image);
		// the user is typing in the password field (Robolectric's activity keeps its own focus)
		shadowOf(activity).setCurrentFocus(password);
		// Each click toggles: the first shows plain text with the show icon, the second masks it
		// again with the hide icon.
		eye.performClick();
		assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		assertEquals(R.drawable.btn_showpassword_image, icon(eye));
		eye.performClick();
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
		assertEquals(R.drawable.btn_hidepassword_image, icon(eye));
	}

	@Test
	public void savedAccountIsFilledIn() {
		// The first launch proves the field starts empty, so the second launch's values can only
		// come from the preferences written in between.
		LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
		SharedPreferencesUtil prefs = new SharedPreferencesUtil(first);
		assertEquals("", ((EditText) first.findViewById(R.id.username_input)).getText().toString());
		prefs.setAccount("student");
		prefs.setloginaccount("student");
		prefs.setpassword("123456");
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("student", ((EditText) again.findViewById(R.id.username_input)).getText().toString());
		assertEquals("123456", ((EditText) again.findViewById(R.id.pswd_input)).getText().toString());
		// Filling in saved credentials must not start a sign-in request by itself.
		assertNull(server.last("/school/comm/uuap/cs"));
	}
}
