/*
 * Calls FSdkManager's static entry points after the game shell is open, and checks what they
 * report back to the game. ShadowFSdkManager records each callback as a string in a static list.
 * Callbacks are queued as GL events, so a test runs them with GameShellTest.runGL before reading
 * the list. The shell is opened before each test through GameShellTest.startShell. Afterwards the
 * fixed location and MyMaxSDKHelper are reset, so no state leaks into the next test.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Vibrator;
import android.webkit.CookieManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * FSdkManager's entry points as the game calls them once the game shell is open: location, the
 * time picker, web-view cookies, device services and the storage permission. What went back to
 * the game is read from ShadowFSdkManager's records after running the GL thread's events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowFSdkManager.class})
public class FSdkManagerTest {

	// Kept so a test can pause and resume the shell as the system would.
	private ActivityController<AppActivity> controller;
	private AppActivity shell;

	@Before
	public void openShell() {
		// The record list is static and would otherwise still hold the previous test's callbacks.
		ShadowFSdkManager.calls.clear();
		controller = GameShellTest.startShell();
		shell = controller.get();
	}

	@After
	public void closeShell() {
		// The location fixture is static; clearing it stops a later test from receiving a fix it
		// never set.
		AMapLocationClient.setLocation(null);
		MyMaxSDKHelper.cleanup();
	}

	private static void idle() {
		// Runs everything already posted to the main looper, without advancing the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void locationFixReachesTheGameAndDistanceIsInMetres() {
		AMapLocation fix = new AMapLocation(39.9087, 116.3975, 1);
		fix.setAddress("北京市东城区东长安街");
		fix.setPoiName("天安门");
		AMapLocationClient.setLocation(fix);
		// The request only queues work; runGL below delivers the callback into the records.
		FSdkManager.getlocationSdk();
		GameShellTest.runGL(shell);
		// A callback names the method and then gives the address, POI, latitude and longitude,
		// separated by spaces.
		assertEquals("[getlocationCallback 北京市东城区东长安街 天安门 39.9087 116.3975]", ShadowFSdkManager.calls.toString());
		// one report per request: a later fix is not handed on
		AMapLocationClient.setLocation(new AMapLocation(31.2304, 121.4737, 1));
		GameShellTest.runGL(shell);
		// The size stays 1, so a request is answered once and then stops listening.
		assertEquals(1, ShadowFSdkManager.calls.size());

		// Tian'anmen to People's Square, Shanghai: about 1068 km
		long metres = FSdkManager.getLatLngDistance(39.9087, 116.3975, 31.2304, 121.4737);
		// A range check rather than an exact value, since distance formulas differ slightly. The
		// bounds are in metres, roughly 1060 to 1075 km.
		assertTrue(String.valueOf(metres), metres > 1060000 && metres < 1075000);
		// Identical points give a distance of 0.
		assertEquals(0, FSdkManager.getLatLngDistance(31.2304, 121.4737, 31.2304, 121.4737));
	}

	@Test
	public void failedFixIsDroppedAndMissingAddressesFallBack() {
		// A fix built with an error code and message is a failure, and no callback is queued for
		// it.
		AMapLocationClient.setLocation(new AMapLocation(12, "缺少定位权限"));
		FSdkManager.getlocationSdk();
		GameShellTest.runGL(shell);
		assertTrue(ShadowFSdkManager.calls.isEmpty());

		// no POI: street and number; no address at all: the fallback text for both
		AMapLocation street = new AMapLocation(31.2304, 121.4737, 1);
		street.setAddress("上海市黄浦区人民大道200号");
		street.setStreet("人民大道");
		street.setStreetNum("200号");
		AMapLocationClient.setLocation(street);
		// Two requests are queued before one runGL, and their callbacks come out in request order.
		FSdkManager.getlocationSdk();
		AMapLocationClient.setLocation(new AMapLocation(30.0, 120.0, 1));
		FSdkManager.getlocationSdk();
		GameShellTest.runGL(shell);
		// With no POI, the second field is the street and the street number joined without a
		// space.
		assertEquals("getlocationCallback 上海市黄浦区人民大道200号 人民大道200号 31.2304 121.4737", ShadowFSdkManager.calls.get(0));
		// With no address at all, the same fallback text fills both the address and the POI field.
		assertEquals("getlocationCallback 定位成功,但获取地址详细信息失败 定位成功,但获取地址详细信息失败 30.0 120.0",
				ShadowFSdkManager.calls.get(1));
	}

	@Test
	public void pickedTimeGoesToTheGameWhenTheShellResumes() {
		FSdkManager.gettime();
		// The picker is started through a posted task, so the looper must run before the started
		// activity can be read.
		idle();
		ShadowActivity.IntentForResult asked = shadowOf(shell).getNextStartedActivityForResult();
		assertEquals(TimeDialog.class.getName(), asked.intent.getComponent().getClassName());
		// The shell is paused while the picker is in front, as the system would do; this matters
		// for when the result reaches the game.
		controller.pause();

		TimeDialog picker = Robolectric.buildActivity(TimeDialog.class, asked.intent).setup().get();
		idle();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month argument is zero-based, so 2 is reported as month 03.
		date.updateDate(2026, 2, 5);
		date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		idle();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(9, 7);
		time.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
		// Confirming the date opens the time dialog, and confirming the time finishes the picker
		// with RESULT_OK.
		idle();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

		// The two activities were built separately, so the picker's result is handed to the shell
		// by hand.
		shadowOf(shell).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		GameShellTest.runGL(shell);
		assertTrue(ShadowFSdkManager.calls.isEmpty()); // the game waits for the GL view
		controller.resume();
		GameShellTest.runGL(shell);
		// The hour is not zero-padded while the minutes are, and seconds are always ":00": 9 and 7
		// become "9:07:00".
		assertEquals("[getTimeCallback 2026-03-05 9:07:00]", ShadowFSdkManager.calls.toString());
	}

	@Test
	public void webViewCookiesAreSetReadAndRemoved() {
		String url = "http://127.0.0.1:1/school";
		FSdkManager.setWebViewCookie(url, "sid", "abc");
		FSdkManager.setWebViewCookie(url, "lang", "zh");
		// All reads are queued and then delivered in order by one runGL.
		FSdkManager.getWebViewCookie(url, "lang");
		FSdkManager.getWebViewCookie(url, "");
		FSdkManager.getWebViewCookie(url, "uid");
		FSdkManager.removeWebViewCookie(url);
		FSdkManager.getWebViewCookie(url, "");
		GameShellTest.runGL(shell);
		// Reading a named cookie gives "name=value". An empty name gives the whole cookie string
		// joined by ";". A missing name, or any read after removal, gives an empty string.
		assertEquals("[onWebViewCookieCallback lang=zh, onWebViewCookieCallback sid=abc;lang=zh, "
				+ "onWebViewCookieCallback , onWebViewCookieCallback ]", ShadowFSdkManager.calls.toString());

		CookieManager cookies = CookieManager.getInstance();
		// A cookie is set again before each clean-up path, so each assertion proves that path
		// removed it.
		FSdkManager.setWebViewCookie(url, "sid", "abc");
		FSdkManager.cleanWebViewCookieAndCache();
		assertFalse(cookies.hasCookies());
		FSdkManager.setWebViewCookie(url, "sid", "abc");
		MyMaxSDKHelper.removeWebCookiesAndCaches(shell);
		assertFalse(cookies.hasCookies());

		// UTF-8 percent-encoding as in java.net.URLEncoder: a space becomes "+", and "&" and "="
		// are escaped.
		assertEquals("%E5%AD%A6%E4%B9%A0+a%26b%3D1", FSdkManager.URLEncoder("学习 a&b=1"));
	}

	@Test
	public void deviceServicesVibrateDialCopyAndTurn() {
		FSdkManager.systemVibrate();
		Vibrator vibrator = (Vibrator) shell.getSystemService(Context.VIBRATOR_SERVICE);
		// The pattern alternates off and on times in milliseconds, and a repeat index of -1 plays
		// it once.
		assertArrayEquals(new long[] {100, 400, 100, 400}, shadowOf(vibrator).getPattern());
		assertEquals(-1, shadowOf(vibrator).getRepeat());

		FSdkManager.callTelephone("13800138000");
		Intent dial = shadowOf(shell).getNextStartedActivity();
		// ACTION_DIAL only fills in the dialer with the number; the user still places the call.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800138000", dial.getDataString());

		FSdkManager.pasteTextToClipBoard("邀请码 M2026");
		ClipboardManager clipboard = (ClipboardManager) shell.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("邀请码 M2026", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		// Orientation changes apply straight to the shell, without waiting for GL events.
		FSdkManager.setActivityOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, shell.getRequestedOrientation());
		FSdkManager.setActivityOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, shell.getRequestedOrientation());
	}

	@Test
	public void storagePermissionGrantedIsReportedRefusedIsNot() {
		String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
		FSdkManager.requestExStorageRWPerm();
		ShadowActivity.PermissionsRequest asked = shadowOf(shell).getLastRequestedPermission();
		// Read and write storage are requested together in a single request.
		assertArrayEquals(storage, asked.requestedPermissions);
		int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
		shell.onRequestPermissionsResult(asked.requestCode, storage, granted);
		GameShellTest.runGL(shell);
		// Granting both permissions yields exactly one callback, with no arguments.
		assertEquals("[onGrantedExStorageRWPermCallback]", ShadowFSdkManager.calls.toString());

		// Cleared so the refusal below is judged alone.
		ShadowFSdkManager.calls.clear();
		FSdkManager.requestExStorageRWPerm();
		int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
		// Reuses the first request's code; the second request is not read back.
		shell.onRequestPermissionsResult(asked.requestCode, storage, refused);
		GameShellTest.runGL(shell);
		// A refusal sends nothing back to the game.
		assertTrue(ShadowFSdkManager.calls.isEmpty());
	}
}
