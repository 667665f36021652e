/*
 * Drives the attendance screens under Robolectric against the recording server that AppTest
 * provides, and checks both what the screens show and which requests they send. Each test signs in
 * through the @Before method and opens PunchClock_Activity, either through the main screen's
 * applications tile or directly. Because the screens load over the network off the main thread,
 * the tests then wait on view texts or on recorded requests. A test replaces a reply with
 * server.putReply before the click that triggers a reload, so that the reload returns the new
 * state. Every opened punch screen goes into a list, so the @After method can cancel its timer and
 * clear the injected location.
 */
package cn.obvato.manman.punchclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import cn.obvato.manman.AppTest;
import cn.obvato.manman.MainActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.KCalendar;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;

import server.Recorded;

/**
 * Attendance (MainActivity → Applications → 打卡): today's activity and the server's clock, punching
 * in and out inside the radius, the records on the calendar with a day's remark, and the ranking.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest extends AppTest {

	/**
	 * The tests look up recorded requests by these paths and install replies under "POST " plus
	 * the path; 501 is the activity id that activityWith and the default activity reply carry.
	 */
	static final String ACTIVITY = "/school/comm/glearnings/punchClockRecord/clockActivity";
	static final String PUNCH = "/school/comm/glearnings/punchClockRecord/501/addSignRecord";
	/**
	 * The records path has no suffix; the remark test waits for it to be requested a second time
	 * to show that saving a remark reloads the records.
	 */
	static final String RECORDS = "/school/comm/glearnings/punchClockRecord/501";
	/** The activity's punch point (data.json) and a place about 3.7 km north of it. */
	static final AMapLocation AT_SCHOOL = new AMapLocation(39.9170, 116.3975, 1);
	/**
	 * With the activity's scopeRadius of 200 from activityWith, AT_SCHOOL lies inside the punch
	 * area and FAR, about 0.033 degrees of latitude further north, lies outside; tests pass these
	 * points to AMapLocationClient.setLocation before they click.
	 */
	static final AMapLocation FAR = new AMapLocation(39.9500, 116.3971, 1);

	@Before
	public void signIn() {
		// Only the cookie string is given; showsTodaysActivityAndTheServerClock checks that its
		// JSESSIONID_M value reaches the activity request.
		signIn("JSESSIONID_M=ABC123;access_token=token-1");
	}

	/** The attendance screens opened by a test (each keeps a 50 s server-clock timer running). */
	final java.util.List<PunchClock_Activity> opened = new java.util.ArrayList<PunchClock_Activity>();

	@After
	public void noLocation() throws Exception {
		// Clearing the injected location means a later test starts with none; a test that needs
		// one sets it before it opens the screen.
		AMapLocationClient.setLocation(null);
		// the screen stops its timer only when destroyed, which these tests never do: stop it here, so it asks no later test's server
		java.lang.reflect.Field timer = PunchClock_Activity.class.getDeclaredField("timer");
		timer.setAccessible(true);
		// Screens built directly with Robolectric are added to the list as well, so each one's
		// timer is cancelled, not only those opened through openAttendance.
		for (PunchClock_Activity punch : opened) {
			((java.util.Timer) timer.get(punch)).cancel();
		}
	}

	/**
	 * Polls through AppTest's waitFor until the view's text equals the expected one exactly; a
	 * text that never arrives fails inside waitFor.
	 */
	static void waitForText(final Activity activity, final int id, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(text(activity, id));
			}
		});
	}

	/** MainActivity → applications tab → the attendance tile, today's activity loaded. */
	PunchClock_Activity openAttendance() throws Exception {
		// The screen is recorded before the wait below, so that even when the wait fails the
		// @After method still cancels its timer.
		PunchClock_Activity punch = (PunchClock_Activity) openTile(R.string.application_daka_title, PunchClock_Activity.class);
		opened.add(punch);
		// The address comes from the activity reply, so seeing it proves that the reply has been
		// parsed before any test clicks.
		waitForText(punch, R.id.addres_text, "第一中学东门");
		return punch;
	}

	static String activityWith(String signIn, String signOut) {
		// Builds a one-activity reply in which only the sign-in and sign-out times vary; an empty
		// time makes the screen show the "- -:- -" placeholder, as the punch test checks after
		// signing in.
		return "{\"r\":{\"code\":1,\"desc\":\"成功\"},\"d\":[{\"id\":\"501\",\"address\":\"第一中学东门\","
				+ "\"longitude\":\"116.397128\",\"latitude\":\"39.916527\",\"scopeRadius\":\"200\","
				+ "\"beginSignDate\":\"08:00\",\"endSignDate\":\"17:30\",\"signDate\":\"2026-12-14\","
				+ "\"signInDate\":\"" + signIn + "\",\"signOutDate\":\"" + signOut + "\",\"remark\":\"\"}]}";
	}

	@Test
	public void showsTodaysActivityAndTheServerClock() throws Exception {
		final PunchClock_Activity punch = openAttendance();
		assertEquals(punch.getString(R.string.punchclock_punchclock_title), text(punch, R.id.item2));
		assertEquals(punch.getString(R.string.punchclock_dksj_title) + "08:00-17:30", text(punch, R.id.lunchcolcktime_text));
		// The default activity reply has no punch times yet, so both labels start at the
		// placeholder.
		assertEquals("- -:- -", text(punch, R.id.signintime_text));
		assertEquals("- -:- -", text(punch, R.id.signouttime_text));
		assertEquals("ABC123", server.last(ACTIVITY).cookie("JSESSIONID_M"));
		// the server's clock (its "t", epoch milliseconds) as day and time
		waitForRequest("/school/comm/m/school/time");
		// The server's time reply carries the clock as the string t inside its r object, which is
		// parsed here into epoch milliseconds.
		final long t = Long.parseLong(com.alibaba.fastjson.JSON.parseObject(server.last("/school/comm/m/school/time").response)
				.getJSONObject("r").getString("t"));
		// The time is formatted in the JVM's default zone and split at the space into a day part
		// and an hour:minute part, matching the two views the screen fills.
		String[] at = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t)).split(" ");
		// The test waits on the day view first, because the clock request is answered
		// asynchronously; the minute view is filled by the same update.
		waitForText(punch, R.id.newtime_yue_text, at[0]);
		assertEquals(at[1], text(punch, R.id.newtime_sfm_text));
		// The served time must lie within one minute of the local clock, so the server reports the
		// current time rather than a fixed one.
		assertTrue(Math.abs(System.currentTimeMillis() - t) < 60000);
	}

	@Test
	public void punchesInAndOutOnlyInsideTheRadius() throws Exception {
		AMapLocationClient.setLocation(FAR);
		// The location is set before the screen opens, so the first click already sees FAR.
		PunchClock_Activity punch = openAttendance();
		punch.findViewById(R.id.lunchclock_logo_image).performClick();
		assertEquals(punch.getString(R.string.microclass_dkhdadd_title2), latestToast());
		// No punch request was recorded, so the radius check runs before anything is sent.
		assertNull(server.last(PUNCH));

		// at school: the first punch signs in, the reloaded activity shows its time
		AMapLocationClient.setLocation(AT_SCHOOL);
		// The reply is swapped before the click, because after a successful punch the screen asks
		// for the activity again and shows the times from that reply.
		server.putReply("POST " + ACTIVITY, activityWith("07:55", ""));
		punch.findViewById(R.id.lunchclock_logo_image).performClick();
		waitForRequest(PUNCH);
		// The first punch of the day is sent with signType 1; the second is sent with 2.
		assertEquals("1", server.last(PUNCH).param("signType"));
		waitForText(punch, R.id.signintime_text, "07:55");
		assertEquals("- -:- -", text(punch, R.id.signouttime_text));

		// the next one signs out; then the button is done
		server.putReply("POST " + ACTIVITY, activityWith("07:55", "17:42"));
		punch.findViewById(R.id.lunchclock_logo_image).performClick();
		// A count of two is awaited because server.last(PUNCH) already holds the first punch.
		waitForCount(PUNCH, 2);
		assertEquals("2", server.last(PUNCH).param("signType"));
		waitForText(punch, R.id.signouttime_text, "17:42");
		// Once both times are set, the punch button is disabled.
		assertTrue(!punch.findViewById(R.id.lunchclock_logo_image).isEnabled());
	}

	/** The cell of the calendar showing date ("yyyy-MM-dd"). */
	static View cell(KCalendar calendar, String date) {
		// Scans the 6 by 7 grid of cells, 42 in all, and returns the first cell whose date string
		// matches.
		for (int r = 0; r < 6; r++) {
			for (int c = 0; c < 7; c++) {
				if (date.equals(calendar.getCellDate(r, c))) {
					return calendar.getCellView(r, c);
				}
			}
		}
		// Fails the test when the calendar does not show that date.
		throw new AssertionError("no cell " + date);
	}

	@Test
	public void recordsOnTheCalendarShowADayAndSaveItsRemark() throws Exception {
		// The current month is used because the record screen's calendar opens on it, so the first
		// two days of the month are visible.
		Calendar now = Calendar.getInstance();
		String month = new SimpleDateFormat("yyyy-MM").format(now.getTime());
		final String day1 = month + "-01";
		String day2 = month + "-02";
		// The reply key ends in the {id} placeholder, so it answers the records request whatever
		// id is asked; day 1 has both times and no remark, day 2 has only a sign-in time and a
		// remark.
		server.putReply("POST /school/comm/glearnings/punchClockRecord/{id}", "{\"r\":{\"code\":1,\"desc\":\"成功\"},\"d\":["
				+ "{\"id\":\"511\",\"signDate\":\"" + day1 + "\",\"signInDate\":\"07:52\",\"signOutDate\":\"17:40\",\"remark\":\"\"},"
				+ "{\"id\":\"512\",\"signDate\":\"" + day2 + "\",\"signInDate\":\"08:10\",\"signOutDate\":\"\",\"remark\":\"早上公交晚点\"}]}");
		PunchClock_Activity punch = openAttendance();
		punch.findViewById(R.id.kaoqinrecord_liner).performClick();
		final KaoQinRecord_Activity record = follow(punch, KaoQinRecord_Activity.class);
		assertEquals("08:00-17:30", text(record, R.id.dakatime_text));
		// Calendar.MONTH counts from 0, so 1 is added to give the month number shown in the title.
		assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", text(record, R.id.popupwindow_calendar_month));
		final KCalendar calendar = (KCalendar) record.findViewById(R.id.popupwindow_calendar);
		// The marks appear only after the records reply is applied, so the test waits for the
		// first one and then checks the second directly.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return calendar.hasMark(day1);
			}
		});
		assertTrue(calendar.hasMark(day2));

		cell(calendar, day2).performClick();
		assertEquals("08:10", text(record, R.id.signin_text));
		// Day 2's record has an empty sign-out time, which is shown as the placeholder.
		assertEquals("- -:- -", text(record, R.id.signout_text));
		EditText remark = (EditText) record.findViewById(R.id.punchremark_edit);
		assertEquals("早上公交晚点", remark.getText().toString());
		// After this click day 1 is the chosen day, so the saved remark goes to record 511, as the
		// update path shows.
		cell(calendar, day1).performClick();
		assertEquals("07:52", text(record, R.id.signin_text));
		assertEquals("17:40", text(record, R.id.signout_text));

		// a remark for the chosen day: empty is refused, text is saved and the records reload
		remark.requestFocus();
		shadowOf(record).setCurrentFocus(remark); // Robolectric keeps the focused view of an activity apart
		// A remark of spaces counts as empty: it only brings a toast and sends no update.
		remark.setText("  ");
		remark.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(record.getString(R.string.punchclock_remarkinfo_title), latestToast());
		assertNull(server.last("/school/comm/glearnings/punchClockRecord/511/update"));
		remark.setText("下午去医院");
		remark.onEditorAction(EditorInfo.IME_ACTION_DONE);
		waitForRequest("/school/comm/glearnings/punchClockRecord/511/update");
		assertEquals("下午去医院", server.last("/school/comm/glearnings/punchClockRecord/511/update").param("remark"));
		waitForToast(record.getString(R.string.punchclock_kqremark_title));
		// Two requests for the records path, the first load and the reload after the save, show
		// that the list was refreshed.
		waitForCount(RECORDS, 2);
	}

	static View rankRow(ListView list, int i) {
		// Skips the header views, so i counts ranked rows from 0; passing null as the old view
		// builds a fresh row from the adapter's current data.
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	@Test
	public void rankingIsPagedWithMyRank() throws Exception {
		PunchClock_Activity punch = openAttendance();
		punch.findViewById(R.id.kaoqinpaihanglist_liner).performClick();
		final KaoQinAttendanceList_Activity rank = follow(punch, KaoQinAttendanceList_Activity.class);
		final ListView list = (ListView) rank.findViewById(R.id.xListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until exactly three ranked rows are present, with header and footer views
				// not counted.
				return list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3;
			}
		});
		assertEquals(rank.getString(R.string.punchclock_kqphbinfo_title), text(rank, R.id.item2));
		View first = rankRow(list, 0);
		assertEquals("1", text(first, R.id.punchrank_ph_text));
		assertEquals("芳芳", text(first, R.id.punchrank_name_text));
		assertEquals("07:31", text(first, R.id.punchrank_score_text));
		// The third row shows the userinfo_normal_string text followed by 1004, the same form as
		// the user's own header row.
		assertEquals(rank.getString(R.string.userinfo_normal_string) + "1004", text(rankRow(list, 2), R.id.punchrank_name_text));
		// Position 0 is the header with the user's own rank and counts, not a ranked row.
		View mine = list.getAdapter().getView(0, null, list);
		assertEquals("2", text(mine, R.id.myrank_new_text));
		assertEquals("18", text(mine, R.id.punch_normal_text));
		assertEquals("2", text(mine, R.id.punch_exceptional_text));
		assertEquals(rank.getString(R.string.userinfo_normal_string) + "1001", text(mine, R.id.myrank_name_text));

		((CustomerListView) list).getCallback().loadData();
		later(600);
		waitForRequest("/school/comm/glearnings/signRecordRank/501/3/13");
		// The count stays at three ranked rows, so the reply to that page added no rows.
		assertEquals(3 + list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getAdapter().getCount());
	}

	@Test
	public void withoutAnActivityTodayNothingIsPunchedOrOpened() throws Exception {
		AMapLocationClient.setLocation(AT_SCHOOL);
		// An empty d list means there is no activity today.
		server.putReply("POST " + ACTIVITY, "{\"r\":{\"code\":1,\"desc\":\"成功\"},\"d\":[]}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PunchClock_Activity.class);
		// The screen is built directly rather than through openAttendance, because that helper
		// waits for an address that never arrives here.
		final PunchClock_Activity punch = Robolectric.buildActivity(PunchClock_Activity.class, intent).setup().get();
		opened.add(punch);
		waitForRequest(ACTIVITY);
		// Idling the main looper makes the handling of the empty reply run before the clicks
		// below.
		shadowOf(Looper.getMainLooper()).idle();
		punch.findViewById(R.id.lunchclock_logo_image).performClick();
		assertEquals(punch.getString(R.string.microclass_dkhdadd_title), latestToast());
		punch.findViewById(R.id.kaoqinrecord_liner).performClick();
		punch.findViewById(R.id.kaoqinpaihanglist_liner).performClick();
		// Neither the record screen nor the ranking was started, and no punch was sent.
		assertNull(shadowOf(punch).getNextStartedActivity());
		assertNull(server.last(PUNCH));
	}

	@Test
	public void aRemarkNeedsADayWithARecord() throws Exception {
		PunchClock_Activity punch = openAttendance();
		punch.findViewById(R.id.kaoqinrecord_liner).performClick();
		KaoQinRecord_Activity record = follow(punch, KaoQinRecord_Activity.class);
		// No day is chosen here, so after the records are applied the remark has no record to
		// attach to.
		waitForRequest(RECORDS);
		shadowOf(Looper.getMainLooper()).idle();
		EditText remark = (EditText) record.findViewById(R.id.punchremark_edit);
		remark.requestFocus();
		shadowOf(record).setCurrentFocus(remark);
		remark.setText("迟到");
		remark.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(record.getString(R.string.punchclock_selectdate_title), latestToast());
		// No recorded request of any kind is an update, not only the one for a particular record.
		for (Recorded r : server.requests()) {
			assertTrue(r.path, !r.path.endsWith("/update"));
		}
	}
}
