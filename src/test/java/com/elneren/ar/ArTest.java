/*
 * Drives the AR treasure hunt end to end under Robolectric, the way a logged-in player reaches it.
 * Each test logs in through shared preferences, follows the app from its main screen to a
 * project's game shell, then calls FSdkManager as the game does to open the AR map. Tests feed the
 * location, nearby places and camera frame files through static setters on the map, search and
 * camera classes. They poll with the inherited waitFor until asynchronous work settles, then check
 * the requests recorded by the inherited server and the screens, dialogs and game calls that
 * follow. Static settings are reset in openGame and closeGame so one test's values never reach the
 * next.
 */
package com.elneren.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvato.manman.AppTest;
import cn.obvato.manman.MainActivity;
import cn.obvato.manman.MainPage_Activity;
import cn.obvato.manman.R;
import cn.obvato.util.SharedPreferencesUtil;
import cn.obvato.wight.MyGridView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.FSdkManager;
import org.cocos2dx.lua.MyMaxSDKHelper;
import org.cocos2dx.lua.ShadowFSdkManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.JavaCameraView;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import server.Recorded;

/**
 * The AR treasure hunt as the game opens it: a learning project opens the game shell
 * (AppActivity), the game hands the AR requests their server (setServerInfoForAsyncHttp) and calls
 * enterAR. The map, the location and the place search are the AMap stand-ins (a position and
 * places set here), the camera is the JavaCameraView stand-in, which sees an image file made here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowFSdkManager.class})
public class ArTest extends AppTest {

	// Request path prefix the box-map tests match recorded requests against; the sticker map's own
	// requests go under stickerActivity instead.
	static final String SCENE = "/school/comm/m/ar/scene/5";
	// Session id given to setServerInfoForAsyncHttp; tests check it returns as the JSESSIONID_M
	// cookie on the AR requests.
	static final String SESSION = "AR-SESSION-1";

	// Game shell built from the intent the home screen starts; enterAR pauses it, runGL drains its
	// glEvents, and tests resume it to bring the game back.
	private ActivityController<AppActivity> shell;
	/** The cameras opened: paused at the end, so that no camera runs on into the next test. */
	private final List<ActivityController<?>> cameras = new ArrayList<ActivityController<?>>();

	@Before
	public void openGame() throws Exception {
		// These static settings outlive a test in the same JVM, so each is cleared before any
		// screen opens and could read a leftover value.
		ShadowFSdkManager.calls.clear();
		AMapLocationClient.setLocation(null);
		PoiSearch.setPlaces(null);
		JavaCameraView.setFrameFile(null);
		// Short frame interval so camera-driven waits finish sooner; closeGame sets it back to 33.
		JavaCameraView.frameIntervalMs = 10;
		// the game asks for these before the AR screens; allowed, as on a device
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		// The login flag and token must be stored before MainActivity starts, since the next call
		// asserts that MainPage_Activity is the screen it opens.
		SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
		prefs.setIsLog(true);
		prefs.setaccess_token("token-1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final MainPage_Activity home = follow(main, MainPage_Activity.class);
		final ListView list = (ListView) home.findViewById(cn.obvato.manmanapp.R.id.mainpage_listview);
		final MyGridView[] projects = new MyGridView[1];
		// The project grid fills asynchronously, so poll until the first row after the list's
		// headers holds a grid with at least one project; the one-element array lets the anonymous
		// class hand the grid out.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				projects[0] = (MyGridView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
						.findViewById(cn.obvato.manmanapp.R.id.maianpage_info_gridview);
				return projects[0].getAdapter() != null && projects[0].getAdapter().getCount() > 0;
			}
		});
		// Tapping the first project starts the game; its intent is taken from the home screen and
		// used to build the shell, so the shell gets whatever extras the home screen set.
		projects[0].getAdapter().getView(0, null, projects[0]).performClick();
		Intent game = shadowOf(home).getNextStartedActivity();
		shell = Robolectric.buildActivity(AppActivity.class, game).setup();
	}

	@After
	public void closeGame() {
		for (ActivityController<?> camera : cameras) {
			// Pausing every recorded camera controller stops its frame loop before the next test
			// changes the frame file.
			camera.pause();
		}
		// the game's end (MyMaxSDKHelper.stop) would run this after its GL events
		ReflectionHelpers.callStaticMethod(MyMaxSDKHelper.class, "cleanup");
		AMapLocationClient.setLocation(null);
		JavaCameraView.setFrameFile(null);
		// Restores the interval openGame lowered to 10.
		JavaCameraView.frameIntervalMs = 33;
	}

	/** Opens the screen that from asked for, as the system would. */
	<T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected, boolean setup) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing opened", next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(expected, next);
		if (expected == ARCameraActivity.class) {
			cameras.add(c);
		}
		return setup ? c.setup() : c;
	}

	/** As the game does: the AR server and session, then enterAR; the map covers the game. */
	private ActivityController<ArEnterMainActivity> enterAR(int sceneId, int type) {
		// Appending /school puts every AR request under the /school/comm/m/ar paths the tests
		// match.
		FSdkManager.setServerInfoForAsyncHttp(server.url() + "/school", SESSION);
		FSdkManager.enterAR(sceneId, type);
		ActivityController<ArEnterMainActivity> map = follow(shell.get(), ArEnterMainActivity.class, false);
		shell.pause();
		return map.setup();
	}

	/** Where the player stands: the first fix arrives once the map is up. */
	static AMapLocation here() {
		AMapLocation here = new AMapLocation(34.2300, 108.8900, 1);
		here.setAddress("陕西省西安市雁塔区学府路1号");
		return here;
	}

	static AMap mapOf(Activity screen) {
		return ((MapView) screen.findViewById(R.id.map)).getMap();
	}

	private static void idle() {
		// Runs the tasks posted to the main looper, for screen updates that arrive through post.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the events handed to the game's GL thread, in its place. */
	private void runGL() {
		List<Runnable> events = new ArrayList<Runnable>(shell.get().glEvents);
		shell.get().glEvents.clear();
		for (Runnable r : events) {
			r.run();
		}
	}

	// Waits for an exact count, so a map still partway through drawing is not accepted early.
	private static void waitForMarkers(final AMap map, final int count) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return map.getMapScreenMarkers().size() == count;
			}
		});
	}

	// Measures each marker from the player's fixed position (getDistance takes longitude first);
	// near means 500 m or less, the circle's radius. Returns the first match in screen order, or
	// fails the test if there is none.
	private static Marker markerWithin(AMap map, boolean near) {
		for (Marker m : map.getMapScreenMarkers()) {
			double d = ArEnterMainActivity.getDistance(108.8900, 34.2300, m.getPosition().longitude, m.getPosition().latitude);
			if ((d <= 500) == near) {
				return m;
			}
		}
		throw new AssertionError("no " + (near ? "near" : "far") + " marker");
	}

	// Only the latest dialog is checked: it must be showing and its view texts must contain the
	// given text.
	private static void waitForDialog(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text);
			}
		});
	}

	@Test
	public void boxMapShowsMeTheCircleAndTheBoxesGroupedAndOpensANearOne() throws Exception {
		// Map type 1 is the box map; its boxes come from the listBuriedTreasure request checked
		// below.
		ActivityController<ArEnterMainActivity> controller = enterAR(5, 1);
		ArEnterMainActivity screen = controller.get();
		AMap map = mapOf(screen);
		// Four boxes arrive as three markers, because the two close ones share a marker.
		waitForMarkers(map, 3);
		assertEquals(SESSION, server.last(SCENE + "/listBuriedTreasure").cookie("JSESSIONID_M"));
		assertEquals("AR实景寻宝", ((TextView) screen.findViewById(R.id.item2)).getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayout1).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.linearLayout2).getVisibility());
		// four boxes: two within 100 m of each other, one 156 m north of them, one far away
		List<Marker> markers = map.getMapScreenMarkers();
		assertEquals(34.2310, markers.get(0).getPosition().latitude, 1e-9);
		assertEquals(34.2324, markers.get(1).getPosition().latitude, 1e-9);
		assertEquals(34.2450, markers.get(2).getPosition().latitude, 1e-9);
		assertEquals(6, screen.luck);
		// Compared with ==, so the location icon must be the very Bitmap instance the screen holds
		// in newbit.
		assertTrue(map.getMyLocationStyle().getMyLocationIcon().getBitmap() == screen.newbit);
		assertTrue(map.cameraMoves.contains("zoomTo 17.0"));

		// the first fix: me, and the 500 m circle around me
		AMapLocationClient.setLocation(here());
		assertEquals(34.2300, map.getMyLocation().getLatitude(), 1e-9);
		List<Circle> circles = map.getCircles();
		assertEquals(1, circles.size());
		assertEquals(500, circles.get(0).getRadius(), 0);
		assertEquals(34.2300, circles.get(0).getCenter().latitude, 1e-9);
		assertEquals(108.8900, circles.get(0).getCenter().longitude, 1e-9);

		// back on the map, the boxes are drawn again around where I am: near ones and a far one
		controller.pause().resume();
		waitForMarkers(map, 3);
		markers = map.getMapScreenMarkers();
		assertEquals(R.drawable.ar_box2, markers.get(0).getIcon().getResourceId());
		assertEquals(R.drawable.ar_box2, markers.get(1).getIcon().getResourceId());
		assertEquals(R.drawable.ar_box, markers.get(2).getIcon().getResourceId());

		// far: not yet
		map.clickMarker(markers.get(2));
		assertEquals("距离太远啦，走近一点才能找哦！", markers.get(2).getTitle());
		assertTrue(markers.get(2).isInfoWindowShown());
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

		// near: the treasures there, each with its picture; one opens the camera to find it
		map.clickMarker(markers.get(0));
		Dialog nearby = ShadowDialog.getLatestDialog();
		assertTrue(nearby instanceof ArFuJinbaobeiDailog);
		ListView list = (ListView) nearby.findViewById(R.id.listview);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		// texts joins the texts of a view tree, each followed by "|", the format every expected
		// string here uses.
		assertEquals("铅笔|图书馆东侧|", texts(row));
		waitForRequest(SCENE + "/treasure/12/showImage");
		// Tapping row 0 closes the dialog, finishes the map and stores the chosen treasure in the
		// static takeTreasureData (id 21) before the camera opens with actionType 1.
		list.getAdapter().getView(0, null, list).performClick();
		assertFalse(nearby.isShowing());
		assertTrue(screen.isFinishing());
		assertEquals(21, ArFuJinbaobeiDailog.takeTreasureData.getId());
		Intent camera = opened(screen, ARCameraActivity.class);
		assertEquals(1, camera.getIntExtra("actionType", 0));
	}

	/** The sticker activity of the server's data, with this many boxes left of its ten today. */
	static String stickerActivity(int left) {
		return "{\"r\":{\"code\":1,\"desc\":\"成功\"},\"d\":[{\"activityId\":3,\"activityName\":\"校园贴纸节\","
				+ "\"drawCount\":3,\"sourceTreasureCount\":10,\"treasureCount\":" + left + ",\"status\":1,"
				+ "\"trackUrl\":\"/ar/sticker/track-3.png\"}]}";
	}

	@Test
	public void stickerMapShowsTheActivityAndBoxesAroundMeUpToTheDailyLimit() throws Exception {
		// The location is set before the map opens, so the sticker boxes are placed around the
		// player from the start.
		AMapLocationClient.setLocation(here());
		// three of today's boxes are opened already: as many as a day allows
		server.putReply("GET /school/comm/m/ar/stickerActivity/list", stickerActivity(7));
		ActivityController<ArEnterMainActivity> controller = enterAR(6, 2);
		ArEnterMainActivity screen = controller.get();
		AMap map = mapOf(screen);
		waitForMarkers(map, 7);
		assertEquals(SESSION, server.last("/school/comm/m/ar/stickerActivity/list").cookie("JSESSIONID_M"));
		assertEquals("校园贴纸节进行中|", texts(screen.findViewById(R.id.ar_sticker_name_layout)));
		assertEquals(View.GONE, screen.findViewById(R.id.linearLayout1).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayout2).getVisibility());
		// Every box is placed between 50 m and 1000 m from the player.
		for (Marker m : map.getMapScreenMarkers()) {
			double d = ArEnterMainActivity.getDistance(108.8900, 34.2300, m.getPosition().longitude, m.getPosition().latitude);
			assertTrue(d + " m", d > 50 && d < 1000);
		}
		Marker near = markerWithin(map, true);
		map.clickMarker(near);
		// At the daily limit a near box only shows the limit message in its title, and the map
		// stays open.
		assertEquals("每天最多开启3个宝箱哦，明天再来吧！", near.getTitle());
		assertTrue(near.isInfoWindowShown());
		assertFalse(screen.isFinishing());

		// the next day: eight left; a box near me opens the camera
		server.putReply("GET /school/comm/m/ar/stickerActivity/list", stickerActivity(8));
		// The new reply is served on the list request the resume sends, and the resulting 8
		// markers show it was read.
		controller.pause().resume();
		waitForMarkers(map, 8);
		map.clickMarker(markerWithin(map, true));
		assertTrue(screen.isFinishing());
		Intent camera = opened(screen, ARCameraActivity.class);
		assertEquals(1, camera.getIntExtra("actionType", 0));
	}

	@Test
	public void theMapsExitsCloseItAndTellTheGameWhatToShow() throws Exception {
		// exit, map type, what the game gets when it comes back (arMapIntoLuaUI)
		Object[][] exits = {
				{R.id.back_image_left, 1, "arMapIntoLuaUI 4"},
				{R.id.baobeitext, 1, "arMapIntoLuaUI 0"},
				{R.id.zhanlipin, 1, "arMapIntoLuaUI 1"},
				{R.id.paster, 2, "arMapIntoLuaUI 3"},
				{KeyEvent.KEYCODE_BACK, 1, "arMapIntoLuaUI 4"},
				{R.id.item1, 1, null},
		};
		// Each row is a view id or the back key, the map type, and the game call expected once the
		// shell returns, or null for none.
		for (Object[] exit : exits) {
			ShadowFSdkManager.calls.clear();
			ArEnterMainActivity screen = enterAR(5, (Integer) exit[1]).get();
			// The back-key row is sent as a key event to onKeyDown; every other row is a click on
			// the view with that id.
			if (exit[0].equals(KeyEvent.KEYCODE_BACK)) {
				screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			} else {
				screen.findViewById((Integer) exit[0]).performClick();
			}
			assertTrue(screen.isFinishing());
			// The finished map must not be left in gHXQuitAfterCloseActivityList.
			assertFalse(FSdkManager.gHXQuitAfterCloseActivityList.contains(screen));
			// the game waits until it is shown again
			runGL();
			assertTrue(ShadowFSdkManager.calls.isEmpty());
			shell.resume();
			runGL();
			// The item1 exit expects an empty list: the map closes and the game gets no call.
			assertEquals(exit[2] == null ? Arrays.asList() : Arrays.asList(exit[2]), ShadowFSdkManager.calls);
		}
	}

	/** An image of random grey blocks (a textured, sharp scene), saved as PNG. */
	static File blocks(String name, int width, int height, long seed) {
		// Loads the OpenCV native library before any Mat is made. Each 8 by 8 block gets one grey
		// level from a seeded Random, so one seed always makes the same image; the end corner x +
		// 7 with thickness -1 fills 8 pixels, and blocks past the edge are clipped, for example a
		// 470 wide image ends in a 6 pixel column. The file is overwritten when a name is reused.
		OpenCVLoader.initDebug();
		Mat img = new Mat(height, width, CvType.CV_8UC3);
		Random random = new Random(seed);
		for (int y = 0; y < height; y += 8) {
			for (int x = 0; x < width; x += 8) {
				int v = random.nextInt(256);
				Imgproc.rectangle(img, new Point(x, y), new Point(x + 7, y + 7), new Scalar(v, v, v), -1);
			}
		}
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
		Imgcodecs.imwrite(file.getPath(), img);
		return file;
	}

	private static void waitForVisible(final View view) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return view.getVisibility() == View.VISIBLE;
			}
		});
	}

	// Requires the view to be visible as well as show the exact text, so a hidden view holding
	// that text does not count.
	private static void waitForText(final TextView view, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return view.getVisibility() == View.VISIBLE && text.equals(view.getText().toString());
			}
		});
	}

	@Test
	public void hideTreasureAtAPlaceAroundMeWhereTheViewIsSteadyAndSharp() throws Exception {
		AMapLocationClient.setLocation(here());
		// The third place lies about 3.3 km north; only the two near ones reach the hide screen's
		// place list.
		PoiSearch.setPlaces(Arrays.asList(
				new PoiItem("p1", new LatLonPoint(34.2305, 108.8901), "学府路图书馆", "学府路1号"),
				new PoiItem("p2", new LatLonPoint(34.2298, 108.8906), "第一食堂", "学府路3号"),
				new PoiItem("p3", new LatLonPoint(34.2600, 108.8900), "大雁塔", "雁塔路")));
		// A textured frame lets the camera judge the view steady and sharp.
		JavaCameraView.setFrameFile(blocks("shelf", 470, 320, 1));
		ArEnterMainActivity map = enterAR(5, 1).get();
		map.findViewById(R.id.baobeicangbao).performClick();
		// The map hands the camera its address, latitude and the names of the places around the
		// player.
		Intent open = waitForStarted(map);
		assertTrue(map.isFinishing());
		assertEquals("陕西省西安市雁塔区学府路1号", open.getStringExtra("addres"));
		assertEquals(34.2300, open.getDoubleExtra("Latitude", 0), 1e-9);
		assertEquals("[学府路图书馆, 第一食堂]", String.valueOf(open.getSerializableExtra("addreslist")));

		// the camera: first held unsteady, then steady on a sharp view, where it may be hidden
		ARCameraActivity camera = follow(map, ARCameraActivity.class, true).get();
		ArMainDailog ui = camera.cangbao;
		assertEquals("藏宝贝|", texts(ui.findViewById(R.id.item2)));
		assertEquals("陕西省西安市雁塔区学府路1号", ui.locationaddres.getText().toString());
		// The hint shows first; once the view holds steady the hide button appears and the hint
		// goes away.
		waitForText(ui.zhantingyihui, "请对准镜头，停留一会");
		waitForVisible(ui.cangzaizheli);
		assertEquals(View.GONE, ui.zhantingyihui.getVisibility());

		// the place, from the places around me
		ui.onclickaddres.performClick();
		ListView places = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		assertEquals(2, places.getAdapter().getCount());
		places.getAdapter().getView(1, null, places).performClick();
		idle();
		assertEquals("第一食堂", ui.locationaddres.getText().toString());

		// hide here: the form; the treasure from my list
		ui.cangzaizheli.performClick();
		idle();
		ArCangBaoDailog form = camera.cangbaolocation;
		assertTrue(form.isShowing());
		// Row 0 of the player's treasures: name, then a count of 5.
		ArBaobeiQDActivity mine = chooseTreasure(camera, form, 0);
		ListView list = (ListView) mine.findViewById(R.id.xListView);
		assertEquals("小红花|5|", texts(list.getAdapter().getView(0, null, list)));
		assertTrue(mine.isFinishing());
		assertEquals("小红花", ((TextView) form.findViewById(R.id.btn)).getText().toString());
		((EditText) form.findViewById(R.id.edit)).setText("2");
		((EditText) form.findViewById(R.id.edit1)).setText("3");
		assertEquals("即可以被扫描5次", ((TextView) form.findViewById(R.id.auto_tip)).getText().toString());
		((EditText) form.findViewById(R.id.edit2)).setText("书架第二层");

		// the clue picture goes up, then the treasure is buried with it
		form.findViewById(R.id.baobeicangbao).performClick();
		waitForRequest(SCENE + "/buriedTreasure");
		Recorded upload = server.last(SCENE + "/uploadImage");
		assertEquals("image/jpeg", upload.contentType);
		Mat clue = Imgcodecs.imdecode(new MatOfByte(upload.raw), Imgcodecs.IMREAD_COLOR);
		assertEquals(new Size(208, 207), clue.size());
		Recorded buried = server.last(SCENE + "/buriedTreasure");
		assertEquals(SESSION, buried.cookie("JSESSIONID_M"));
		assertEquals("书架第二层", buried.param("name"));
		assertEquals("2", buried.param("num"));
		assertEquals("3", buried.param("substituteNum"));
		assertEquals("11", buried.param("treasureId"));
		assertEquals("34.23", buried.param("latitude1"));
		assertEquals("108.89", buried.param("longitude2"));
		assertEquals("第一食堂", buried.param("address"));
		assertEquals("/ar/clue/clue-31.png", buried.param("trackUrl"));

		// done: back to the map
		Intent back = waitForStarted(camera);
		assertEquals(ArEnterMainActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(camera.isFinishing());
		assertFalse(form.isShowing());
	}

	/**
	 * What the camera sees when the clue is inside its scan box: the background with the clue
	 * over the part of the scan box the camera keeps (as ARCameraActivity.setClipRect takes it:
	 * the box less 100 by 105 pixels, centred), turned as the camera delivers its frames.
	 */
	static File cluePointedAt(ARCameraActivity camera, File clueFile, File backgroundFile, String name) {
		View box = camera.cangbao.saomiaodonghua;
		int[] at = new int[2];
		box.getLocationOnScreen(at);
		int w = box.getWidth() - 100;
		int h = box.getHeight() - (int) (100 * 1.05f);
		int left = at[0] + box.getWidth() / 2 - w / 2;
		int top = at[1] + box.getHeight() / 2 - h / 2;
		// the scene as the screen shows it (the camera's frames are transposed and mirrored)
		Mat frame = Imgcodecs.imread(backgroundFile.getPath());
		Mat shown = new Mat();
		Core.transpose(frame, shown);
		Core.flip(shown, shown, 1);
		Mat clue = Imgcodecs.imread(clueFile.getPath());
		Imgproc.resize(clue, clue, new Size(w, h));
		clue.copyTo(shown.submat(new Rect(left, top, w, h)));
		Core.flip(shown, shown, 1);
		Core.transpose(shown, frame);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
		Imgcodecs.imwrite(file.getPath(), frame);
		return file;
	}

	@Test
	public void findTreasureByItsClueAndTakeIt() throws Exception {
		AMapLocationClient.setLocation(here());
		File clue = blocks("clue-21", 208, 207, 21);
		// The picture request for treasure 21 is answered with the clue image file.
		server.putReply("GET " + SCENE + "/buriedTreasure/21/showImage", "{\"_image\":\"" + clue.getPath() + "\"}");
		File elsewhere = blocks("elsewhere", 470, 320, 2);
		// Frames first show a different seed's blocks, so no match can be found yet.
		JavaCameraView.setFrameFile(elsewhere);
		ArEnterMainActivity map = enterAR(5, 1).get();
		waitForMarkers(mapOf(map), 3);
		mapOf(map).clickMarker(mapOf(map).getMapScreenMarkers().get(0));
		ListView nearby = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		nearby.getAdapter().getView(0, null, nearby).performClick();

		// the camera downloads the clue; pointed elsewhere, it finds no match
		ARCameraActivity camera = follow(map, ARCameraActivity.class, true).get();
		ArMainDailog ui = camera.cangbao;
		assertEquals("找宝贝|", texts(ui.findViewById(R.id.item2)));
		waitForRequest(SCENE + "/buriedTreasure/21/showImage");
		waitForText(ui.zhantingyihui, "换个位置或角度扫扫试试");
		// No take request is sent before a match.
		assertTrue(server.last(SCENE + "/takeTreasure/21") == null);
		// held down, the clue button shows the clue and where it is
		ui.selectxianshuo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(ui.xianshuo.isShowing());
		assertEquals("图书馆门口|", texts(ui.xianshuo.findViewById(R.id.xianshuoaddres)));
		ui.selectxianshuo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		assertFalse(ui.xianshuo.isShowing());

		// pointed at the clue: it matches, the treasure is taken and shown
		JavaCameraView.setFrameFile(cluePointedAt(camera, clue, elsewhere, "at-clue"));
		waitForRequest(SCENE + "/takeTreasure/21");
		assertEquals(SESSION, server.last(SCENE + "/takeTreasure/21").cookie("JSESSIONID_M"));
		waitForDialog("找到宝贝");
		Dialog found = ShadowDialog.getLatestDialog();
		assertEquals("找到宝贝|小红花|发布人:李老师|确定|", texts(found.getWindow().getDecorView()));
		// The found dialog loads the picture of the treasure received, id 11.
		waitForRequest(SCENE + "/treasure/11/showImage");

		// closing it returns to the map
		found.findViewById(R.id.baobeimakesure).performClick();
		Intent back = waitForStarted(camera);
		assertEquals(ArEnterMainActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(camera.isFinishing());
	}

	@Test
	public void stickerTakeMatchesTheActivitysPictureAndWinsASticker() throws Exception {
		AMapLocationClient.setLocation(here());
		File track = blocks("track-3", 260, 240, 3);
		// The reply depends on the fileUrl parameter: the activity's track URL gets the track
		// image, any other URL a default sticker image.
		server.putReply("GET /school/comm/m/ar/stickerActivity/showImage", "{\"_byParam\":\"fileUrl\","
				+ "\"/ar/sticker/track-3.png\":{\"_image\":\"" + track.getPath() + "\"},"
				+ "\"*\":{\"_image\":\"stubs/server/ar/sticker.png\"}}");
		File elsewhere = blocks("elsewhere", 470, 320, 2);
		JavaCameraView.setFrameFile(elsewhere);
		ArEnterMainActivity map = enterAR(6, 2).get();
		waitForMarkers(mapOf(map), 8);
		mapOf(map).clickMarker(markerWithin(mapOf(map), true));
		ARCameraActivity camera = follow(map, ARCameraActivity.class, true).get();
		waitForRequest("/school/comm/m/ar/stickerActivity/showImage");
		assertEquals("fileUrl=/ar/sticker/track-3.png", server.last("/school/comm/m/ar/stickerActivity/showImage").query);
		waitForText(camera.cangbao.zhantingyihui, "换个位置或角度扫扫试试");

		// the middle of the activity's picture, in the scan box
		Mat middle = Imgcodecs.imread(track.getPath()).submat(new Rect(26, 16, 208, 207));
		File clue = new File(track.getParentFile(), "track-3-middle.png");
		Imgcodecs.imwrite(clue.getPath(), middle);
		JavaCameraView.setFrameFile(cluePointedAt(camera, clue, elsewhere, "at-sticker"));
		waitForRequest("/school/comm/m/ar/stickerActivity/3/takeTreasure");
		waitForDialog("恭喜您获得 小熊贴纸");
		// After the win the prize picture is asked for by its own fileUrl, so wait until the
		// latest picture request carries it.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Recorded r = server.last("/school/comm/m/ar/stickerActivity/showImage");
				return r != null && "fileUrl=/ar/sticker/bear.png".equals(r.query);
			}
		});
		ShadowDialog.getLatestDialog().findViewById(R.id.ar_result_closebtn).performClick();
		assertEquals(ArEnterMainActivity.class.getName(), waitForStarted(camera).getComponent().getClassName());
	}

	/** The hide form's treasure button opens my treasures; row i is tapped and the choice handed back. */
	private static ArBaobeiQDActivity chooseTreasure(ARCameraActivity camera, ArCangBaoDailog form, int i) throws Exception {
		form.findViewById(R.id.btn).performClick();
		Intent choose = shadowOf(camera).getNextStartedActivity();
		ArBaobeiQDActivity mine = Robolectric.buildActivity(ArBaobeiQDActivity.class, choose).setup().get();
		final ListView list = (ListView) mine.findViewById(R.id.xListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		list.getAdapter().getView(i, null, list).performClick();
		shadowOf(camera).receiveResult(choose, shadowOf(mine).getResultCode(), shadowOf(mine).getResultIntent());
		return mine;
	}

	/** From the map's hide button to the camera, which sees frame. */
	private ARCameraActivity hideCamera(File frame) throws Exception {
		JavaCameraView.setFrameFile(frame);
		ArEnterMainActivity map = enterAR(5, 1).get();
		map.findViewById(R.id.baobeicangbao).performClick();
		waitForStarted(map);
		return follow(map, ARCameraActivity.class, true).get();
	}

	@Test
	public void theHideFormRefusesUntilItIsCompleteAndWithinStock() throws Exception {
		AMapLocationClient.setLocation(here());
		ARCameraActivity camera = hideCamera(blocks("shelf", 470, 320, 1));
		waitForVisible(camera.cangbao.cangzaizheli);
		camera.cangbao.cangzaizheli.performClick();
		idle();
		ArCangBaoDailog form = camera.cangbaolocation;
		View hide = form.findViewById(R.id.baobeicangbao);
		EditText count = (EditText) form.findViewById(R.id.edit);
		EditText standIns = (EditText) form.findViewById(R.id.edit1);
		EditText message = (EditText) form.findViewById(R.id.edit2);
		hide.performClick();
		// With no treasure chosen the form refuses before it checks anything else.
		assertEquals("请选择一个要藏的宝贝", latestToast());
		// a pencil: two in stock
		chooseTreasure(camera, form, 1);

		String[][] steps = {
				// count, stand-ins, message, what the form says
				{"", "", "", "请输入宝贝个数"},
				{"3", "", "", "请输入宝贝替身个数"},
				{"3", "0", "", "请输入留言"},
				{"3", "0", "藏在树下\uD83D\uDE00", "留言中不能包含表情符"},
				{"3", "0", "藏在树下", "库存不足"},
				{"0", "0", "藏在树下", "请输入宝贝个数不能为0"},
		};
		// Each step sets all three fields before the tap, so one step's input never carries into
		// the next; the order follows the checks, ending with a count of 3 refused for two in
		// stock and a count of 0.
		for (String[] step : steps) {
			count.setText(step[0]);
			standIns.setText(step[1]);
			message.setText(step[2]);
			hide.performClick();
			assertEquals(step[3], latestToast());
		}
		// No picture was uploaded, so every refusal happens before any request.
		assertTrue(server.last(SCENE + "/uploadImage") == null);

		// the server refuses to bury it: its reason, and the form stays for another try
		server.putReply("POST " + SCENE + "/buriedTreasure", "{\"r\":{\"code\":0,\"desc\":\"这里已经藏满了\"}}");
		count.setText("2");
		hide.performClick();
		// The hide button stays disabled while the requests run and is enabled again after the
		// refusal.
		assertFalse(hide.isEnabled());
		waitForRequest(SCENE + "/buriedTreasure");
		waitForToast("这里已经藏满了");
		assertTrue(hide.isEnabled());
		assertTrue(form.isShowing());
		// Row 1, the pencil, is treasure 12.
		assertEquals("12", server.last(SCENE + "/buriedTreasure").param("treasureId"));
	}

	@Test
	public void withoutAFixOrOnABlurryViewNothingIsHidden() throws Exception {
		AMapLocationClient.setLocation(new AMapLocation(12, "缺少定位权限"));
		File plain = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wall.png");
		OpenCVLoader.initDebug();
		// A plain grey frame has no texture to judge sharpness by.
		Imgcodecs.imwrite(plain.getPath(), new Mat(320, 470, CvType.CV_8UC3, new Scalar(180, 180, 180)));
		ARCameraActivity camera = hideCamera(plain);
		// After the failed location the camera keeps latitude 0 and never gets a place list.
		assertEquals("定位失败", latestToast());
		assertEquals(0, camera.Latitude, 0);
		assertTrue(camera.arrayList == null);
		// a plain wall: nothing there to find it by
		waitForText(camera.cangbao.zhantingyihui, "这个地方不能藏");
		assertEquals(View.GONE, camera.cangbao.cangzaizheli.getVisibility());
	}

	@Test
	public void aMatchThatWinsNothingSaysSo() throws Exception {
		AMapLocationClient.setLocation(here());
		File clue = blocks("clue-21", 208, 207, 21);
		server.putReply("GET " + SCENE + "/buriedTreasure/21/showImage", "{\"_image\":\"" + clue.getPath() + "\"}");
		server.putReply("GET /school/comm/m/ar/stickerActivity/showImage", "{\"_image\":\"" + clue.getPath() + "\"}");
		File elsewhere = blocks("elsewhere", 470, 320, 2);
		// a box someone else emptied first; a sticker draw that wins nothing
		server.putReply("POST " + SCENE + "/takeTreasure/21",
				"{\"r\":{\"code\":1,\"desc\":\"成功\"},\"d\":[{\"find\":false,\"name\":\"\"}]}");
		// An empty name and picture URL mean the draw won nothing.
		server.putReply("POST /school/comm/m/ar/stickerActivity/3/takeTreasure",
				"{\"r\":{\"code\":1,\"desc\":\"成功\"},\"d\":[{\"name\":\"\",\"picUrl\":\"\"}]}");
		// Each outcome is a map type and the full text expected in the result dialog.
		String[][] outcomes = {{"1", "没有找到宝贝|很遗憾|没有找到宝贝|确定|"}, {"2", "没有获得贴纸|关闭|"}};
		for (String[] outcome : outcomes) {
			int type = Integer.parseInt(outcome[0]);
			JavaCameraView.setFrameFile(elsewhere);
			ArEnterMainActivity map = enterAR(5, type).get();
			// The box map draws 3 markers and the sticker map 8 under the server's default
			// replies.
			waitForMarkers(mapOf(map), type == 1 ? 3 : 8);
			if (type == 1) {
				mapOf(map).clickMarker(mapOf(map).getMapScreenMarkers().get(0));
				ListView nearby = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
				nearby.getAdapter().getView(0, null, nearby).performClick();
			} else {
				mapOf(map).clickMarker(markerWithin(mapOf(map), true));
			}
			ARCameraActivity camera = follow(map, ARCameraActivity.class, true).get();
			waitForText(camera.cangbao.zhantingyihui, "换个位置或角度扫扫试试");
			JavaCameraView.setFrameFile(cluePointedAt(camera, clue, elsewhere, "at-clue-" + type));
			// Waits on the first four characters, then compares the dialog's whole text.
			waitForDialog(outcome[1].substring(0, 4));
			assertEquals(outcome[1], texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
			// The shell is resumed so the next loop's enterAR can pause it again.
			shell.resume();
		}
	}
}
