/*
 * Drives MyInfoActivity under Robolectric against a server that records each request. Both @Before
 * methods run before any test builds the activity: one clears FileProvider's cached roots and the
 * other writes the player's profile into preferences. Each test then acts on the views and checks
 * three things: what the screen shows, which request the server recorded and what the preferences
 * hold afterwards. The sex and photo tests pass Intents between screens by hand, taking each
 * started Intent and answering it through receiveResult, so every step of the chain can be
 * checked.
 */
package cn.obvato.manman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.obvato.manmanapp.R;
import cn.obvato.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import server.Recorded;

/**
 * My info: the player's data as sign-in stored it, saving edits, the sex chooser and the avatar
 * (gallery or camera, crop, multipart upload).
 */
@RunWith(RobolectricTestRunner.class)
public class MyInfoTest extends AppTest {

	/**
	 * Handle returned by signIn; the save test reads it afterwards to show that a successful
	 * update is also written back locally.
	 */
	private SharedPreferencesUtil prefs;

	/**
	 * Each test has its own data directory, but the support library's FileProvider keeps the roots
	 * it read first in a static map; forget them so that they are read for this test's directories.
	 */
	@Before
	public void forgetFileProviderRoots() throws Exception {
		// sCache is a private static field, so it is reached by reflection; if the field is
		// absent, getDeclaredField throws NoSuchFieldException and every test fails in setup.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	/** What sign-in stores for the stand-in server's student. */
	@Before
	public void signIn() {
		// The session cookie set here, JSESSIONID_M=ABC, is what the save and upload tests expect
		// to see on their recorded requests.
		prefs = signIn("JSESSIONID_M=ABC;access_token=token-1");
		prefs.setUsername("张小明");
		prefs.setNickname("小明");
		prefs.setTruename("张小明");
		// Sex "1" is shown as the boy title and is the value the chooser receives as its starting
		// choice.
		prefs.setSex("1");
		prefs.setDetail("热爱学习");
		// Never shown on the screen, but the save test expects it sent as the phone parameter.
		prefs.setMobileNumbers("13800000001");
	}

	private static MyInfoActivity myInfo() {
		// setup() takes the activity through create, start and resume, so its views are already
		// filled from preferences when a test reads them.
		return Robolectric.buildActivity(MyInfoActivity.class).setup().get();
	}

	@Test
	public void showsThePlayersDataAndSavesEdits() throws Exception {
		MyInfoActivity info = myInfo();
		assertEquals(info.getString(R.string.peopleinfo_info_title), text(info, R.id.item2));
		assertEquals("小明", text(info, R.id.myinfo_nickname_text));
		assertEquals("张小明", text(info, R.id.myinfo_username_text));
		assertEquals(info.getString(R.string.peopleinfo_boy_title), text(info, R.id.myinfo_sex_text));
		assertEquals("热爱学习", text(info, R.id.myinfo_jieshao_edit));

		EditText nickname = (EditText) info.findViewById(R.id.myinfo_nickname_text);
		// The nickname field gets focus before its text changes, matching the state a typing user
		// leaves, and the save must then read the edited field rather than preferences.
		shadowOf(info).setCurrentFocus(nickname);
		nickname.setText("明明");
		type(info, R.id.myinfo_jieshao_edit, "爱读书");
		// item_imageView is the save action; the success toast is awaited before the recorded
		// request is read, so the POST has completed by then.
		info.findViewById(R.id.item_imageView).performClick();
		waitForToast(info.getString(R.string.updateuserinfo_czsuccess_title));
		Recorded sent = server.last("/school/comm/uuap/updateInfoData");
		assertEquals("POST", sent.method);
		assertEquals("明明", sent.param("nickname"));
		// Fields left unedited are sent from what sign-in stored: trueName and loginname both
		// carry the stored name, and sex stays "1".
		assertEquals("张小明", sent.param("trueName"));
		assertEquals("1", sent.param("sex"));
		assertEquals("张小明", sent.param("loginname"));
		assertEquals("13800000001", sent.param("phone"));
		assertEquals("爱读书", sent.param("yourselfDescribe"));
		assertEquals("ABC", sent.cookie("JSESSIONID_M"));
		// Only after the server accepts do preferences hold the new nickname and description.
		assertEquals("明明", prefs.getNickname());
		assertEquals("爱读书", prefs.getDetail());
	}

	@Test
	public void emptyRealNameIsPrompted() throws Exception {
		MyInfoActivity info = myInfo();
		// Clearing the real name makes the save stop at validation, so the prompt toast is already
		// there when the click returns.
		type(info, R.id.myinfo_username_text, "");
		info.findViewById(R.id.item_imageView).performClick();
		assertEquals(info.getString(R.string.updateuserinfo_username_title), latestToast());
		// The pause lets any background request reach the server, so the null below shows that
		// nothing was sent and not merely that nothing had arrived yet.
		Thread.sleep(100);
		assertNull(server.last("/school/comm/uuap/updateInfoData"));
	}

	@Test
	public void sexChooserReturnsItsChoice() {
		MyInfoActivity info = myInfo();
		info.findViewById(R.id.select_sex_liner).performClick();
		// The chooser is started with the current sex, "1", as its extra.
		Intent opened = opened(info, Myinfo_SexActivity.class);
		assertEquals("1", opened.getStringExtra("sex"));

		// The chooser is built from the very Intent MyInfoActivity started, so it sees the same
		// extras.
		Myinfo_SexActivity chooser = Robolectric.buildActivity(Myinfo_SexActivity.class, opened).setup().get();
		assertEquals(View.VISIBLE, chooser.findViewById(R.id.myinfo_sexboy_text).getVisibility());
		// The starting choice "1" marks boy and hides the girl mark; tapping the girl row swaps
		// the two.
		assertEquals(View.GONE, chooser.findViewById(R.id.myinfo_sexgirl_text).getVisibility());
		chooser.findViewById(R.id.myinfo_sexgirl_liner).performClick();
		assertEquals(View.GONE, chooser.findViewById(R.id.myinfo_sexboy_text).getVisibility());
		assertEquals(View.VISIBLE, chooser.findViewById(R.id.myinfo_sexgirl_text).getVisibility());
		chooser.findViewById(R.id.item_imageView).performClick();
		assertTrue(chooser.isFinishing());
		// The chooser answers with result code 1011, and the same code is handed back below so
		// that MyInfoActivity takes it as a sex choice.
		assertEquals(1011, shadowOf(chooser).getResultCode());
		Intent choice = shadowOf(chooser).getResultIntent();
		assertEquals("2", choice.getStringExtra("sex"));

		// Feeding the chooser's answer back changes both the shown text and the sexselect field to
		// "2".
		shadowOf(info).receiveResult(opened, 1011, choice);
		assertEquals(info.getString(R.string.peopleinfo_girl_title), text(info, R.id.myinfo_sex_text));
		assertEquals("2", info.sexselect);

		// opened with no sex, the chooser asks for one
		Myinfo_SexActivity empty = Robolectric.buildActivity(Myinfo_SexActivity.class).setup().get();
		// Built with no Intent extras, the chooser has nothing selected, so confirming only shows
		// the prompt.
		empty.findViewById(R.id.item_imageView).performClick();
		assertEquals(empty.getString(R.string.updateuserinfo_selectsexmsg_title), latestToast());
	}

	/** The picture menu, with the camera allowed. */
	private static View photoMenu(MyInfoActivity info) {
		Application app = RuntimeEnvironment.getApplication();
		// Granting the camera permission up front lets the menu's camera button start the capture
		// at once, with no permission request.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		info.findViewById(R.id.myinfo_photo_image).performClick();
		// The menu is a PopupWindow, not a view in the activity, so its buttons are found through
		// the latest popup's content view.
		PopupWindow menu = shadowOf(app).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		return menu.getContentView();
	}

	/** Stands in for the crop app: writes a picture where the crop request asks, answers OK. */
	private static void crop(MyInfoActivity info, Intent cropRequest) throws Exception {
		assertEquals("com.android.camera.action.CROP", cropRequest.getAction());
		// The output Uri's path is used directly as a file path, so this only works while the crop
		// request names a local file.
		Uri output = cropRequest.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		FileOutputStream out = new FileOutputStream(new File(output.getPath()));
		// A 300 by 300 JPEG at quality 90 gives the upload a real image file to read.
		Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// The empty result Intent with RESULT_OK is the signal that starts the upload; the picture
		// itself is read from the output file.
		shadowOf(info).receiveResult(cropRequest, Activity.RESULT_OK, new Intent());
	}

	private void assertUploaded() throws Exception {
		// The upload runs in the background, so the request is awaited rather than read at once.
		Recorded upload = waitForRequest("/school/comm/gmPlayer/uploadPlayerPhoto");
		assertEquals("POST", upload.method);
		assertTrue(upload.contentType.startsWith("multipart/"));
		// The multipart part named "file" must hold exactly one file called user-avatar.jpg,
		// whichever source the picture came from.
		assertEquals(Arrays.asList("user-avatar.jpg"), upload.files.get("file"));
		assertEquals("ABC", upload.cookie("JSESSIONID_M"));
	}

	@Test
	public void photoFromTheGalleryIsCroppedAndUploaded() throws Exception {
		MyInfoActivity info = myInfo();
		photoMenu(info).findViewById(R.id.btn_check_from_gallery).performClick();
		// getNextStartedActivity returns the Intents in the order they were started, so the pick
		// request comes before the crop request.
		Intent pick = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		Uri picture = Uri.parse("content://media/external/images/media/7");
		// A gallery answer carries the chosen picture as its data Uri.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		Intent cropRequest = shadowOf(info).getNextStartedActivity();
		// The crop is asked to work on exactly the Uri the gallery returned.
		assertEquals(picture, cropRequest.getData());
		crop(info, cropRequest);
		assertUploaded();
	}

	@Test
	public void photoFromTheCameraIsCroppedAndUploaded() throws Exception {
		MyInfoActivity info = myInfo();
		photoMenu(info).findViewById(R.id.btn_take_photo).performClick();
		Intent capture = shadowOf(info).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri shot = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera is told to write through the app's FileProvider, so the captured file is
		// shared by content Uri rather than by raw path.
		assertEquals("cn.obvato.manmanapp.fileprovider", shot.getAuthority());
		// The camera returns no data Intent because it has already written to EXTRA_OUTPUT; the
		// activity must crop from the Uri it kept.
		shadowOf(info).receiveResult(capture, Activity.RESULT_OK, null);
		Intent cropRequest = shadowOf(info).getNextStartedActivity();
		// The crop input is the same Uri the camera was told to write.
		assertEquals(shot, cropRequest.getData());
		crop(info, cropRequest);
		assertUploaded();
	}
}
