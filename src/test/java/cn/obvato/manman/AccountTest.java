/*
 * Drives the account screens under Robolectric, as a user would: the app starts from the sign-in
 * page, fields are typed, buttons tapped, and each step's toast is read. fromSignIn opens a
 * screen, and follow or waitForStarted moves on to the screen it starts. Checks that need no
 * network read latestToast at once. Steps that wait for a server reply use waitForToast or
 * waitFor, because the app's requests run on real threads. After each step the test checks the
 * request the server recorded last on a path: its parameters, method, cookie or query. A null from
 * server.last proves that client-side validation stopped the request.
 */
package cn.obvato.manman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvato.manmanapp.R;
import cn.obvato.util.SharedPreferencesUtil;
import cn.obvato.util.Static;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.Recorded;

/**
 * The sign-in page's account screens (register, forgotten password, server choice) and the
 * apply-for-use form, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

	/**
	 * Toast both code-sending screens show after a verification code has been sent.
	 */
	private static final String SENT = "验证码已发送,请注意查收!";

	/** Opens the sign-in page, taps the given button and opens the screen it starts. */
	private static <T extends Activity> T fromSignIn(int button, Class<T> screen) {
		// setup() runs the create, start and resume steps of the lifecycle, so the layout and its
		// click listeners exist.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(button).performClick();
		// follow takes the started Intent off the queue and fails the test unless it names screen.
		return follow(login, screen);
	}

	@Test
	public void registerChecksThePhoneSendsTheCodeAndCreatesTheAccount() throws Exception {
		final RegisterPhone_Activity phone = fromSignIn(R.id.login_applyuse_but, RegisterPhone_Activity.class);
		View next = phone.findViewById(R.id.forgetpassword_next_but);
		// The first tap with an empty field is caught locally, so its toast can be read at once.
		next.performClick();
		assertEquals(phone.getString(R.string.forgetpassword_inputphone_title), latestToast());
		type(phone, R.id.apply_username_input, "12345");
		next.performClick();
		// "12345" gets past the empty check but fails the phone-format check. No request has been
		// made yet.
		assertEquals(phone.getString(R.string.check_phone_title), latestToast());
		type(phone, R.id.apply_username_input, "13800000001");
		next.performClick();
		// This number is taken on the server side. The code step stays hidden.
		waitForToast("该手机号已注册");
		assertEquals(View.GONE, phone.findViewById(R.id.register_code_layout).getVisibility());

		type(phone, R.id.apply_username_input, "13912345678");
		next.performClick();
		// The code layout appears only after the server's reply has been handled on the main
		// looper.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return phone.findViewById(R.id.register_code_layout).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("13912345678", server.last("/school/comm/register/validateMobile").param("mobile"));
		assertEquals(View.GONE, phone.findViewById(R.id.register_phone_layout).getVisibility());

		// the code: sent, then the resend button counts down
		TextView resend = (TextView) phone.findViewById(R.id.daojishi_text);
		// Tapping the countdown text requests the SMS code.
		resend.performClick();
		waitForToast(SENT);
		Recorded sms = server.last("/school/comm/register/sendMessage");
		assertEquals("POST", sms.method);
		assertEquals("13912345678", sms.param("mobile"));
		// encryptInfo is md5sum of the mobile number followed by Static.CONFIG_SERVER_KEY,
		// computed with the screen's own helper.
		assertEquals(RegisterPhone_Activity.md5sum("13912345678" + Static.CONFIG_SERVER_KEY), sms.param("encryptInfo"));
		// While the countdown runs, the text is a number of seconds followed by the resend label,
		// and the view takes no taps.
		assertTrue(resend.getText().toString().matches("\\d+秒后重发"));
		assertFalse(resend.isEnabled());
		// later moves only the looper's clock, so 61 s pass at once. The countdown ends within
		// that time and enables the view again.
		later(61000);
		assertEquals("重新获取", resend.getText().toString());
		assertTrue(resend.isEnabled());

		// Tapping next with the code field still empty brings back the code prompt.
		next.performClick();
		assertEquals(phone.getString(R.string.forgetpassword_inputyzm_title), latestToast());
		type(phone, R.id.apply_userphone_input, "246810");
		next.performClick();
		// The Intent is peeked, not taken, so it stays queued for any later follow.
		Intent step2 = waitForStarted(phone);
		Recorded check = server.last("/school/comm/register/validateRandCode");
		assertEquals("246810", check.param("randomCode"));
		// The code check must carry the JSESSIONID_M cookie with this exact value.
		assertEquals("5E0C2B7A9D1F4C3E8A6B2D7F1C9E4A30", check.cookie("JSESSIONID_M"));
		assertEquals(RegisterActivity.class.getName(), step2.getComponent().getClassName());
		// Mobile and code travel to the password step as extras, so the second screen can register
		// without asking again.
		assertEquals("13912345678", step2.getStringExtra("mobile"));
		assertEquals("246810", step2.getStringExtra("randomCode"));

		// the password step
		final RegisterActivity password = Robolectric.buildActivity(RegisterActivity.class, step2).setup().get();
		View done = password.findViewById(R.id.forgetpassword_next_but);
		type(password, R.id.apply_username_input, "abc12345");
		type(password, R.id.apply_userphone_input, "abc12346");
		done.performClick();
		// Two different passwords are stopped on the client.
		assertEquals(password.getString(R.string.forgetpassword_pmbuyizhi_title), latestToast());
		type(password, R.id.apply_username_input, "ab12");
		type(password, R.id.apply_userphone_input, "ab12");
		done.performClick();
		assertEquals(password.getString(R.string.forgetpassword_inputpass_title2), latestToast());
		// A matching pair that fails the screen's rules is rejected the same way, and no
		// registerPlayer request goes out.
		assertNull(server.last("/school/comm/register/registerPlayer"));
		type(password, R.id.apply_username_input, "abc12345");
		type(password, R.id.apply_userphone_input, "abc12345");
		done.performClick();
		// Success finishes the screen once the reply is handled; the toast is read only after
		// that.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return password.isFinishing();
			}
		});
		assertEquals(password.getString(R.string.register_successinfo_title), latestToast());
		Recorded created = server.last("/school/comm/register/registerPlayer");
		assertEquals("13912345678", created.param("mobile"));
		assertEquals("abc12345", created.param("password"));
	}

	@Test
	public void registerAgreementOpensTheDetailPage() {
		RegisterPhone_Activity phone = fromSignIn(R.id.login_applyuse_but, RegisterPhone_Activity.class);
		TextView link = (TextView) phone.findViewById(R.id.register_openwebview);
		// The link text opens with the book-title bracket and the app name.
		assertTrue(link.getText().toString().startsWith("《" + phone.getString(R.string.app_name)));
		link.performClick();
		// opened takes the Intent off the queue and checks its target.
		Intent page = opened(phone, MainPageLuncherDetailActivity.class);
		// The URL is built from server.url(), so it follows Static.CONFIG_SERVER_URL as set in
		// AppTest.
		assertEquals(server.url() + "/school/player/gm/registrationProtocol.html", page.getStringExtra("accessUrl"));
		assertEquals(phone.getString(R.string.register_tips_title), page.getStringExtra("titleName"));
		MainPageLuncherDetailActivity detail = Robolectric.buildActivity(MainPageLuncherDetailActivity.class, page).setup().get();
		// The detail page shows the title extra in its item2 view.
		assertEquals(phone.getString(R.string.register_tips_title), text(detail, R.id.item2));
	}

	@Test
	public void forgottenPasswordSendsChecksTheCodeAndSetsANewOne() throws Exception {
		final ForgetPassword_Activity forgot = fromSignIn(R.id.forget_pass_but, ForgetPassword_Activity.class);
		EditText phone = (EditText) forgot.findViewById(R.id.apply_username_input);
		// The phone field is given focus, as a user's tap on it would.
		shadowOf(forgot).setCurrentFocus(phone);
		View send = forgot.findViewById(R.id.daojishi_text);
		View next = forgot.findViewById(R.id.forgetpassword_next_but);
		send.performClick();
		assertEquals(forgot.getString(R.string.forgetpassword_inputphone_title), latestToast());

		phone.setText("13800000001");
		send.performClick();
		waitForToast(SENT);
		Recorded sms = server.last("/school/userinfo/sendMessage");
		assertEquals("13800000001", sms.param("mobile"));
		// The forgotten-password flow sends its codes to a path of its own, with type "2".
		assertEquals("2", sms.param("type"));
		assertEquals(ForgetPassword_Activity.md5sum("13800000001" + Static.CONFIG_SERVER_KEY), sms.param("encryptInfo"));

		next.performClick();
		assertEquals(forgot.getString(R.string.forgetpassword_inputyzm_title), latestToast());
		type(forgot, R.id.apply_userphone_input, "111111");
		// the number was changed after the code was sent
		phone.setText("13800000002");
		next.performClick();
		assertEquals(forgot.getString(R.string.forgetpassword_phoneyzm_title), latestToast());
		// Null proves no code check reached the server.
		assertNull(server.last("/school/validataRandCode"));
		phone.setText("13800000001");
		next.performClick();
		// With the number restored, the wrong code "111111" reaches the server, and the screen
		// shows the server's rejection.
		waitForToast("验证码错误");
		type(forgot, R.id.apply_userphone_input, "246810");
		next.performClick();
		Intent step2 = waitForStarted(forgot);
		assertEquals("7A3D9C1E5B2F4A6C8E0D2B4F6A8C1E3D", server.last("/school/validataRandCode").cookie("JSESSIONID_M"));
		// Only "246810" passes; the next screen is the reset screen.
		assertEquals(ForgetPasswordMakesure_Activity.class.getName(), step2.getComponent().getClassName());

		final ForgetPasswordMakesure_Activity reset = Robolectric.buildActivity(ForgetPasswordMakesure_Activity.class, step2).setup().get();
		EditText first = (EditText) reset.findViewById(R.id.apply_username_input);
		shadowOf(reset).setCurrentFocus(first);
		View ok = reset.findViewById(R.id.forgetpassword_next_but);
		first.setText("newpass1");
		type(reset, R.id.apply_userphone_input, "newpass2");
		ok.performClick();
		assertEquals(reset.getString(R.string.forgetpassword_pmbuyizhi_title), latestToast());
		first.setText("np1");
		type(reset, R.id.apply_userphone_input, "np1");
		ok.performClick();
		// "np1" matches but fails the length or format rule, and the reset is refused locally.
		assertEquals(reset.getString(R.string.forgetpassword_passwordvalue_title), latestToast());
		assertNull(server.last("/school/updatePassword"));
		first.setText("newpass1");
		type(reset, R.id.apply_userphone_input, "newpass1");
		ok.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return reset.isFinishing();
			}
		});
		assertEquals(reset.getString(R.string.forgetpassword_czsuccess_title), latestToast());
		// The reset screen finishes with result code 6 for its caller.
		assertEquals(6, shadowOf(reset).getResultCode());
		Recorded sent = server.last("/school/updatePassword");
		assertEquals("13800000001", sent.param("mobile"));
		// The code from step one reaches updatePassword through the Intent, together with the new
		// password.
		assertEquals("246810", sent.param("randomCode"));
		assertEquals("newpass1", sent.param("newPassword"));
		assertEquals("2", sent.param("type"));
	}

	@Test
	public void selectServerOpensWithItsList() {
		SelectServer_Activity select = fromSignIn(R.id.select_server_but, SelectServer_Activity.class);
		assertEquals(select.getString(R.string.selectserver_title), text(select, R.id.item2));
		ListView list = (ListView) select.findViewById(R.id.select_server_list);
		// The adapter holds three servers. getView(1) binds the second one.
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("服务器名称2", ((TextView) row.findViewById(R.id.selectserver_title_text)).getText().toString());
	}

	@Test
	public void applyForUseRequestsTheCode() throws Exception {
		// Opened on its own, not from the sign-in page.
		ApplyUse_Activity apply = Robolectric.buildActivity(ApplyUse_Activity.class).setup().get();
		assertEquals(apply.getString(R.string.applyuse_title), text(apply, R.id.item2));
		TextView code = (TextView) apply.findViewById(R.id.daojishi_text);
		code.performClick();
		assertEquals(apply.getString(R.string.forgetpassword_inputphone_title), latestToast());
		// Seven digits fail the phone-format check.
		type(apply, R.id.apply_userphone_input, "1391234");
		code.performClick();
		assertEquals(apply.getString(R.string.check_phone_title), latestToast());
		type(apply, R.id.apply_userphone_input, "13912345678");
		code.performClick();
		waitForToast(apply.getString(R.string.applyuse_sendcode_success));
		// This code request goes to /comm/im/sendMessage, with the number as a query string.
		assertEquals("phoneNum=13912345678", server.last("/comm/im/sendMessage").query);
		// The screen stores the session cookie as "name=value" in SharedPreferencesUtil, where
		// later requests read it.
		assertEquals("JSESSIONID_M=2C4E6A8B0D1F3E5C7A9B1D3F5E7C9A0B",
				new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).getCookie());
		assertTrue(code.getText().toString().matches("\\d+" + apply.getString(R.string.sendcode_remaintime)));
		assertFalse(code.isEnabled());
	}

	@Test
	public void applyForUsePromptsEachFieldAndSendsTheForm() throws Exception {
		final ApplyUse_Activity apply = Robolectric.buildActivity(ApplyUse_Activity.class).setup().get();
		View send = apply.findViewById(R.id.apply_btn);
		int[] fields = {R.id.apply_username_input, R.id.apply_userphone_input, R.id.apply_userphonecode_input,
				R.id.apply_useremail_input, R.id.apply_userproject_input};
		int[] prompts = {R.string.applyuse_inputname_title, R.string.forgetpassword_inputphone_title,
				R.string.forgetpassword_inputyzm_title, R.string.applyuse_inputyouxiang_title,
				R.string.applyuse_inputcompany_title};
		String[] values = {"王芳", "12345678901", "135790", "wangfang@", "第一中学"};
		// Each tap with some fields still empty prompts for the first empty field in form order.
		// After the check, that field is filled, so the next tap moves on to the next field.
		for (int i = 0; i < fields.length; i++) {
			send.performClick();
			assertEquals(apply.getString(prompts[i]), latestToast());
			type(apply, fields[i], values[i]);
		}
		send.performClick();
		// With every field filled, "wangfang@" is caught by the email-format check. That check
		// runs before the phone-format check.
		assertEquals(apply.getString(R.string.check_email_title), latestToast());
		type(apply, R.id.apply_useremail_input, "wangfang@school.cn");
		send.performClick();
		assertEquals(apply.getString(R.string.check_phone_title), latestToast());
		// Gives any request thread a moment, so that the null below shows that nothing was sent.
		Thread.sleep(100);
		assertNull(server.last("/school/comm/applyProbationPost"));

		type(apply, R.id.apply_userphone_input, "13912345678");
		send.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return apply.isFinishing();
			}
		});
		assertEquals(apply.getString(R.string.applyuse_success), latestToast());
		Recorded form = server.last("/school/comm/applyProbationPost");
		// The form's five fields arrive under these parameter names.
		assertEquals("王芳", form.param("applicantName"));
		assertEquals("13912345678", form.param("applicantPhone"));
		assertEquals("135790", form.param("randomCode"));
		assertEquals("wangfang@school.cn", form.param("applicantEmail"));
		assertEquals("第一中学", form.param("applyCompany"));
	}
}
