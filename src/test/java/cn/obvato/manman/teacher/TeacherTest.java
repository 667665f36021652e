/*
 * Drives the teacher screens end to end under Robolectric against the recording server inherited
 * from AppTest. Each test walks from the scene list into classes, members, the member menu or
 * topics through the chained open helpers, clicks views, then checks the rendered rows and the
 * paths, parameters and cookies the server recorded. The open helpers build on one another, and
 * each waits for its expected row count before returning, so later lookups of rows by index find
 * filled lists. signIn runs before every test and seeds the logged-in flag and session cookie
 * before any activity is built.
 */
package cn.obvato.manman.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import cn.obvato.manman.AppTest;
import cn.obvato.manmanapp.R;
import cn.obvato.util.SharedPreferencesUtil;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeBgDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import server.Recorded;

/**
 * The teacher tools, reached by MyTeacherMain_Activity's Intent: scenes → classes (add, edit,
 * delete) → members by group (search, member menu: credit, group, leaders) → class topics.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherTest extends AppTest {

	/**
	 * Paths looked up in the server record. SCENES is the first page, with segments 0 and 10.
	 * MEMBERS and the later paths carry 101 and 701, the ids that the first scene and first class
	 * send in their own requests.
	 */
	static final String SCENES = "/school/comm/m/glearnings/teacherScenes/0/10";
	static final String CLASSES = "/school/comm/m/glearnings/glearnClasses";
	static final String MEMBERS = "/school/comm/m/glearnClass/101/701/getClassMembersByGroup";
	static final String TOPICS = "/school/comm/glearnings/glearnTopics/findByClassId";

	/**
	 * Runs before each test so the activities find a logged-in user. The JSESSIONID_M value set
	 * here is the one scenesArePagedAndASceneOpensItsClasses reads back from the scenes request.
	 */
	@Before
	public void signIn() {
		SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
		prefs.setIsLog(true);
		prefs.setCookie("JSESSIONID_M=ABC123;access_token=token-1");
	}

	/**
	 * Builds the main screen from an explicit Intent and waits for two scene rows, so callers can
	 * index rows 0 and 1 without racing the load.
	 */
	MyTeacherMain_Activity openMain() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTeacherMain_Activity.class);
		MyTeacherMain_Activity main = Robolectric.buildActivity(MyTeacherMain_Activity.class, intent).setup().get();
		waitForRows((ListView) main.findViewById(R.id.xListView), 2);
		return main;
	}

	/**
	 * Opens the first scene. Waiting for three class rows is what lets callers use row(list, 2)
	 * right away.
	 */
	MyTeacherClassList_Activity openClasses() throws Exception {
		MyTeacherMain_Activity main = openMain();
		row((ListView) main.findViewById(R.id.xListView), 0).performClick();
		MyTeacherClassList_Activity classes = follow(main, MyTeacherClassList_Activity.class);
		waitForRows((ListView) classes.findViewById(R.id.teacher_class_list), 3);
		return classes;
	}

	/**
	 * Opens the first class. The four rows are the manager row, two named groups and a last row
	 * headed without a group name, as membersAreGroupedAndSearchedByName shows.
	 */
	MyTeacherMemberList_Activity openMembers() throws Exception {
		MyTeacherClassList_Activity classes = openClasses();
		row((ListView) classes.findViewById(R.id.teacher_class_list), 0).performClick();
		MyTeacherMemberList_Activity members = follow(classes, MyTeacherMemberList_Activity.class);
		waitForRows((ListView) members.findViewById(R.id.member_listview), 4);
		return members;
	}

	/** The member row at index of the group row at group. */
	static View member(ListView groups, int group, int index) {
		// A group row holds its own nested member ListView, so a member is found in two steps: the
		// outer group row, then its inner row.
		ListView inner = (ListView) row(groups, group).findViewById(R.id.group_listview);
		return row(inner, index);
	}

	/**
	 * Clicks a member and returns the menu screen that click started. The caller picks a member
	 * that has a menu; the manager at group 0, index 0 starts nothing.
	 */
	MyTeacherMemberMenu_Activity openMenu(MyTeacherMemberList_Activity members, int group, int index) {
		member((ListView) members.findViewById(R.id.member_listview), group, index).performClick();
		return follow(members, MyTeacherMemberMenu_Activity.class);
	}

	@Test
	public void scenesArePagedAndASceneOpensItsClasses() throws Exception {
		MyTeacherMain_Activity main = openMain();
		ListView scenes = (ListView) main.findViewById(R.id.xListView);
		assertEquals(main.getString(R.string.my_mylaoshi_title), text(main, R.id.item2));
		assertEquals("消防安全情景实训", text(row(scenes, 0), R.id.mainsearch_projectitem_title));
		assertEquals("礼仪,沟通", text(row(scenes, 1), R.id.mainsearch_projectitem_content));
		// The cookie set in signIn reaches the server on the very first request.
		assertEquals("ABC123", server.last(SCENES).cookie("JSESSIONID_M"));

		// the next page starts after the rows shown; an empty page keeps them
		((CustomerListView) scenes).getCallback().loadData();
		// Gives the load-more callback time to fire before its request is awaited.
		later(600);
		// The first segment moves from 0 to 2, the two rows already shown. The count stays 2
		// because the stub's next page is empty.
		waitForRequest("/school/comm/m/glearnings/teacherScenes/2/12");
		assertEquals(2, rows(scenes));

		row(scenes, 0).performClick();
		MyTeacherClassList_Activity classes = follow(main, MyTeacherClassList_Activity.class);
		ListView list = (ListView) classes.findViewById(R.id.teacher_class_list);
		waitForRows(list, 3);
		// The class request is tied to the clicked scene through sceneId, here 101 for row 0.
		assertEquals("101", server.last(CLASSES).param("sceneId"));
		assertEquals("一班", text(row(list, 0), R.id.teacher_class_name));
		assertEquals("三班", text(row(list, 2), R.id.teacher_class_name));
	}

	@Test
	public void addsAndEditsAClassAndTheListReloads() throws Exception {
		MyTeacherClassList_Activity classes = openClasses();
		ListView list = (ListView) classes.findViewById(R.id.teacher_class_list);

		// add: from the menu, with the scene
		classes.findViewById(R.id.teacher_class_btn2).performClick();
		// The menu button only reveals the screen layout; the add, delete and edit entries sit
		// inside it.
		assertEquals(View.VISIBLE, classes.findViewById(R.id.class_screen_layout).getVisibility());
		classes.findViewById(R.id.class_screen1).performClick();
		Intent asked = shadowOf(classes).peekNextStartedActivity();
		// The form is told its mode by the types extra: "1" for add here, "2" for edit below.
		assertEquals("1", asked.getStringExtra("types"));
		MyTeacherAddClass_Activity add = follow(classes, MyTeacherAddClass_Activity.class);
		type(add, R.id.teacher_addclass_name, "四班");
		type(add, R.id.teacher_addclass_gold, "100");
		add.findViewById(R.id.item_imageView).performClick();
		// The add path carries scene 101, the scene the class list was opened from.
		Recorded sent = waitForRequest("/school/comm/m/glearnClass/101/add");
		assertEquals("四班", sent.param("classNum"));
		assertEquals("100", sent.param("budgetGold"));
		// The screen finishes only after the add request is answered. RESULT_OK then makes the
		// list fetch again, which shows up as the second CLASSES request.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return add.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		returnTo(classes, add);
		waitForCount(CLASSES, 2);

		// edit: the edit mode opens a row's form filled in; saving renames it and reloads
		classes.findViewById(R.id.teacher_class_btn2).performClick();
		classes.findViewById(R.id.class_screen3).performClick();
		waitForRows(list, 3);
		// In edit mode each row shows the teacher_class_img marker; a click then opens the form
		// instead of the members.
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.teacher_class_img).getVisibility());
		row(list, 1).performClick();
		asked = shadowOf(classes).peekNextStartedActivity();
		assertEquals("2", asked.getStringExtra("types"));
		MyTeacherAddClass_Activity edit = follow(classes, MyTeacherAddClass_Activity.class);
		EditText name = (EditText) edit.findViewById(R.id.teacher_addclass_name);
		assertEquals("二班", name.getText().toString());
		// The form arrives filled from the chosen row, including fields the test never types into.
		assertEquals("30", ((EditText) edit.findViewById(R.id.teacher_addclass_diamond)).getText().toString());
		name.setText("二班（新）");
		edit.findViewById(R.id.item_imageView).performClick();
		waitForRequest("/school/comm/m/glearnClass/101/702/rename");
		assertEquals("二班（新）", server.last("/school/comm/m/glearnClass/101/702/rename").param("classNum"));
		// closedTime is never typed, so the value sent is the one the form was filled with.
		assertEquals("2027-01-20", server.last("/school/comm/m/glearnClass/101/702/rename").param("closedTime"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return edit.isFinishing();
			}
		});
		returnTo(classes, edit);
		// Third class request: the initial load, after add, and after edit.
		waitForCount(CLASSES, 3);
		waitForRows(list, 3);
		// After the reload the list is back in browse mode and the marker is hidden again.
		assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.teacher_class_img).getVisibility());
	}

	@Test
	public void deletesTheChosenClassesAfterTheConfirm() throws Exception {
		MyTeacherClassList_Activity classes = openClasses();
		ListView list = (ListView) classes.findViewById(R.id.teacher_class_list);
		classes.findViewById(R.id.teacher_class_btn2).performClick();
		// class_screen2 switches the list into delete mode, where row clicks toggle a choice.
		classes.findViewById(R.id.class_screen2).performClick();
		row(list, 0).performClick();
		row(list, 2).performClick();
		View again = row(list, 1);
		// Clicking row 1 twice chooses it and then unchooses it, so only rows 0 and 2 stay chosen.
		again.performClick();
		again.performClick();
		classes.findViewById(R.id.teacher_class_btn2).performClick();
		// Pressing the button again only asks for confirmation; nothing is deleted before the
		// dialog is confirmed.
		assertNull(server.last("/school/comm/m/glearnClass/101/701,703,/delete"));
		confirmCloses();
		// The chosen ids 701 and 703 are joined into the path in row order, each followed by a
		// comma.
		waitForRequest("/school/comm/m/glearnClass/101/701,703,/delete");
		waitForToast(classes.getString(R.string.wish_delete_tips3));
		// A successful delete reloads the list once, giving the second CLASSES request.
		waitForCount(CLASSES, 2);
	}

	@Test
	public void membersAreGroupedAndSearchedByName() throws Exception {
		final MyTeacherMemberList_Activity members = openMembers();
		final ListView groups = (ListView) members.findViewById(R.id.member_listview);
		// the manager first, without a group heading
		assertEquals(View.GONE, row(groups, 0).findViewById(R.id.myteacher_group_layout).getVisibility());
		assertEquals("王老师", text(member(groups, 0, 0), R.id.myteacher_member_name));
		assertEquals("第一组", text(row(groups, 1), R.id.myteacher_group_name));
		// The group heading shows the credit label followed by the group's credit, here 4.5.
		assertEquals(members.getString(R.string.myteacher_memberlist_credit) + "4.5", text(row(groups, 1), R.id.myteacher_group_credit));
		assertEquals("张小明", text(member(groups, 1, 0), R.id.myteacher_member_name));
		// The first member of the first group carries the tips4 label, while the member below it
		// has no label at all.
		assertEquals(members.getString(R.string.myteacher_memberlist_tips4), text(member(groups, 1, 0), R.id.myteacher_member_leader));
		assertEquals(View.GONE, member(groups, 1, 1).findViewById(R.id.myteacher_member_leader).getVisibility());
		// A different label, tips3, marks the first member of the second group.
		assertEquals(members.getString(R.string.myteacher_memberlist_tips3), text(member(groups, 2, 0), R.id.myteacher_member_leader));
		// The last row has no group name of its own and is headed with tips2.
		assertEquals(members.getString(R.string.myteacher_memberlist_tips2), text(row(groups, 3), R.id.myteacher_group_name));

		EditText search = (EditText) members.findViewById(R.id.teacher_memberlist_search);
		// The padding around the name is trimmed before sending: " 李华 " goes out as playerName
		// "李华".
		search.setText(" 李华 ");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Submitting from the keyboard's search action sends a second member request and replaces
		// the list.
		waitForCount(MEMBERS, 2);
		waitForRows(groups, 1);
		assertEquals("李华", server.last(MEMBERS).param("playerName"));
		assertEquals("李华", text(member(groups, 0, 0), R.id.myteacher_member_name));
		// A search result row hides the credit heading, using INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, row(groups, 0).findViewById(R.id.myteacher_group_credit).getVisibility());
	}

	@Test
	public void memberMenuAddsCreditForATask() throws Exception {
		MyTeacherMemberList_Activity members = openMembers();
		MyTeacherMemberMenu_Activity menu = openMenu(members, 1, 1);
		assertEquals("李华", text(menu, R.id.item2));
		menu.findViewById(R.id.myteacher_membermenu1).performClick();
		final MyTeacherAddCredit_Activity credit = follow(menu, MyTeacherAddCredit_Activity.class);
		ListView tasks = (ListView) credit.findViewById(R.id.public_listview);
		waitForRows(tasks, 2);
		assertEquals("火场逃生演练", text(row(tasks, 0), R.id.teacher_grouplist_name));
		assertEquals("4分", text(row(tasks, 0), R.id.teacher_grouplist_credit));

		// Submitting with no task chosen only shows tip2.
		credit.findViewById(R.id.item_imageView2).performClick();
		assertEquals(credit.getString(R.string.myteacher_addcredit_tip2), latestToast());
		row(tasks, 1).performClick();
		assertEquals(View.VISIBLE, credit.findViewById(R.id.myteacher_dialogPanel).getVisibility());
		// With a task chosen but no credit level picked, tip3 is shown and nothing is sent.
		credit.findViewById(R.id.item_imageView2).performClick();
		assertEquals(credit.getString(R.string.myteacher_addcredit_tip3), latestToast());
		assertNull(server.last("/school/comm/glearnClassGroupMember/addMemmberCredit"));

		// The credit_level__2 choice is sent as credit -2.
		credit.findViewById(R.id.credit_level__2).performClick();
		credit.findViewById(R.id.item_imageView2).performClick();
		Recorded sent = waitForRequest("/school/comm/glearnClassGroupMember/addMemmberCredit");
		// taskId 902 belongs to the second task row, and memberPlayerId 1002 to the member at
		// group 1, index 1.
		assertEquals("902", sent.param("taskId"));
		assertEquals("-2", sent.param("credit"));
		assertEquals("1002", sent.param("memberPlayerId"));
		assertEquals("701", sent.param("classId"));
		waitForToast(credit.getString(R.string.myteacher_addcredit_tip4));
		// On success the level panel is hidden again and the screen's result is set to RESULT_OK.
		assertEquals(View.INVISIBLE, credit.findViewById(R.id.myteacher_dialogPanel).getVisibility());
		assertEquals(Activity.RESULT_OK, shadowOf(credit).getResultCode());
	}

	@Test
	public void memberMenuChangesGroupAndSetsLeaders() throws Exception {
		MyTeacherMemberList_Activity members = openMembers();
		MyTeacherMemberMenu_Activity menu = openMenu(members, 1, 0); // 张小明, leader of 第一组
		assertEquals("第一组", text(menu, R.id.myteacher_membermenu2_tip));
		// membermenu3_tip shows yes because this member already leads the group.
		assertEquals(menu.getString(R.string.myteacher_membermenu_yes), text(menu, R.id.myteacher_membermenu3_tip));

		// already group leader: a prompt, nothing sent
		menu.findViewById(R.id.myteacher_membermenu33).performClick();
		confirmCloses();
		assertEquals(menu.getString(R.string.myteacher_membermenu_tips7), latestToast());
		// class leader: asked after the confirm
		menu.findViewById(R.id.myteacher_membermenu44).performClick();
		// Class leader is asked through the same confirm dialog, and the request is sent only
		// after it closes.
		confirmCloses();
		// setMonitor carries scene 101, class 701 and player 1001, the member opened from the
		// menu.
		waitForRequest("/school/comm/m/glearnClass/101/701/1001/setMonitor");
		waitForToast(menu.getString(R.string.myteacher_membermenu_tips5));
		// The class leader label turns to yes once the request succeeds.
		assertEquals(menu.getString(R.string.myteacher_membermenu_yes), text(menu, R.id.myteacher_membermenu4_tip));

		// change group: own group or a full one is refused, another is sent
		menu.findViewById(R.id.myteacher_membermenu22).performClick();
		final MyTeacherGroupList_Activity groups = follow(menu, MyTeacherGroupList_Activity.class);
		ListView list = (ListView) groups.findViewById(R.id.public_listview);
		waitForRows(list, 3);
		// Row 1 shows the teacher_grouplist_tips marker, the full group this step refuses.
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.teacher_grouplist_tips).getVisibility());
		row(list, 1).performClick();
		groups.findViewById(R.id.item_imageView2).performClick();
		// Picking a full group gives tips12 and sends nothing.
		assertEquals(groups.getString(R.string.myteacher_addclass_tips12), latestToast());
		row(list, 0).performClick();
		groups.findViewById(R.id.item_imageView2).performClick();
		// Picking the member's own group, row 0, is refused with the same tips12.
		assertEquals(groups.getString(R.string.myteacher_addclass_tips12), latestToast());
		assertNull(server.last("/school/comm/glearnClassGroups/turnGroup/1001/803"));
		row(list, 2).performClick();
		groups.findViewById(R.id.item_imageView2).performClick();
		waitForRequest("/school/comm/glearnClassGroups/turnGroup/1001/803");
		// The move sends the member id 1001 and the target group 803 in the path, and the class as
		// the classId parameter.
		assertEquals("701", server.last("/school/comm/glearnClassGroups/turnGroup/1001/803").param("classId"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return groups.isFinishing();
			}
		});
		returnTo(menu, groups);
		// Back on the menu, the group label shows the new group and the leader label resets to no.
		assertEquals("第三组", text(menu, R.id.myteacher_membermenu2_tip));
		assertEquals(menu.getString(R.string.myteacher_membermenu_no), text(menu, R.id.myteacher_membermenu3_tip));

		// now not leader of the new group: set after the confirm
		menu.findViewById(R.id.myteacher_membermenu33).performClick();
		confirmCloses();
		// Group leader is now requested for group 803, because the member no longer leads a group.
		waitForRequest("/school/comm/glearnClassGroup/803/setGroupManager/1001");
		assertEquals("101", server.last("/school/comm/glearnClassGroup/803/setGroupManager/1001").param("sceneId"));
	}

	@Test
	public void classTopicsAreListedAddedViewedAndDeleted() throws Exception {
		MyTeacherMemberList_Activity members = openMembers();
		members.findViewById(R.id.item_imageView2).performClick();
		MyTeacherTopicList_Activity topics = follow(members, MyTeacherTopicList_Activity.class);
		ListView list = (ListView) topics.findViewById(R.id.public_listview);
		waitForRows(list, 2);
		// Topics are fetched for the opened class, 701.
		assertEquals("701", server.last(TOPICS).param("classId"));
		View first = row(list, 0);
		assertEquals("校园消防隐患排查", text(first, R.id.myteacher_topic_name));
		assertEquals("王老师", text(first, R.id.myteacher_topic_playername));
		assertEquals("2026-11-20", text(first, R.id.myteacher_topic_date1));
		// The time stamp is split over two views: the date in date1 and the time in date2.
		assertEquals("09:30", text(first, R.id.myteacher_topic_date2));

		// add: name and content are required
		topics.findViewById(R.id.item_imageView2).performClick();
		final MyTeacherAddTopic_Activity add = follow(topics, MyTeacherAddTopic_Activity.class);
		add.findViewById(R.id.item_imageView).performClick();
		// A missing name is checked first with tips3; a missing content is checked only after a
		// name is typed, with tips4.
		assertEquals(add.getString(R.string.myteacher_addtopic_tips3), latestToast());
		type(add, R.id.teacher_addtopic_name, "疏散路线图");
		add.findViewById(R.id.item_imageView).performClick();
		assertEquals(add.getString(R.string.myteacher_addtopic_tips4), latestToast());
		type(add, R.id.teacher_addtopic_content, "画出本班教室到操场的疏散路线。");
		// an unreadable answer: the failure is shown and the form stays
		server.putReply("POST /school/comm/glearnings/glearnTopic", "\"服务器繁忙\"");
		add.findViewById(R.id.item_imageView).performClick();
		waitForToast("请求失败，请稍后重试");
		assertFalse(add.isFinishing());
		// Only a reply with the object shape counts as success; the next click sends again and
		// closes the form.
		server.putReply("POST /school/comm/glearnings/glearnTopic", "{\"r\":{\"code\":1,\"desc\":\"添加成功\"}}");
		add.findViewById(R.id.item_imageView).performClick();
		Recorded sent = waitForRequest("/school/comm/glearnings/glearnTopic");
		assertEquals("疏散路线图", sent.param("name"));
		assertEquals("101", sent.param("sceneId"));
		assertEquals("1", sent.param("type"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return add.isFinishing();
			}
		});
		returnTo(topics, add);
		// The topic list fetches again once the add form returns.
		waitForCount(TOPICS, 2);

		// view one, then delete it after the confirm
		row(list, 1).performClick();
		final MyTeacherAddTopic_Activity view = follow(topics, MyTeacherAddTopic_Activity.class);
		View screen = view.getWindow().getDecorView();
		assertEquals(view.getString(R.string.myteacher_addtopic_title2), text(screen, R.id.item2));
		assertEquals("灭火器的正确使用", text(screen, R.id.teacher_addtopic_name));
		// The view mode shows date and time together in a single field.
		assertEquals("2026-11-27 14:05", text(screen, R.id.teacher_addtopic_date));
		view.findViewById(R.id.item_imageView).performClick();
		// Pressing delete only asks for confirmation; no request is sent yet.
		assertNull(server.last("/school/comm/glearnings/glearnTopic/602"));
		// Replies are keyed by method and a path template, so {id} covers 602.
		server.putReply("DELETE /school/comm/glearnings/glearnTopic/{id}", "\"服务器繁忙\"");
		confirmCloses();
		waitForToast("请求失败，请稍后重试");
		assertFalse(view.isFinishing());
		server.putReply("DELETE /school/comm/glearnings/glearnTopic/{id}", "{\"r\":{\"code\":1,\"desc\":\"删除成功\"}}");
		view.findViewById(R.id.item_imageView).performClick();
		confirmCloses();
		// Count 2: the failed attempt and the successful one both reached the server.
		waitForCount("/school/comm/glearnings/glearnTopic/602", 2);
		assertEquals("DELETE", server.last("/school/comm/glearnings/glearnTopic/602").method);
		waitForToast(view.getString(R.string.myteacher_addtopic_tips5));
		returnTo(topics, view);
		// The third topic request is the reload after the view screen returns.
		waitForCount(TOPICS, 3);
	}

	@Test
	public void deletingWithNothingChosenAsksNothing() throws Exception {
		MyTeacherClassList_Activity classes = openClasses();
		ListView list = (ListView) classes.findViewById(R.id.teacher_class_list);
		classes.findViewById(R.id.teacher_class_btn2).performClick();
		classes.findViewById(R.id.class_screen2).performClick();
		View chosen = row(list, 1);
		chosen.performClick();
		chosen.performClick();
		classes.findViewById(R.id.teacher_class_btn2).performClick();
		// With every choice toggled off, pressing the button shows no confirm dialog and leaves
		// delete mode.
		assertFalse(ShadowDialog.getLatestDialog() instanceof CustomizeBgDialog);
		// back in browse mode: a row opens its members again
		assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.teacher_class_img).getVisibility());
		row(list, 1).performClick();
		Intent next = opened(classes, MyTeacherMemberList_Activity.class);
		// The member list learns its class from the classId extra, 702 for row 1.
		assertEquals("702", next.getStringExtra("classId"));
	}

	@Test
	public void memberMenuOffersOnlyWhatTheMemberAllows() throws Exception {
		MyTeacherMemberList_Activity members = openMembers();
		// the manager has no menu
		member((ListView) members.findViewById(R.id.member_listview), 0, 0).performClick();
		// The manager row starts no activity when clicked.
		assertNull(shadowOf(members).getNextStartedActivity());
		// status "1": no credit
		MyTeacherMemberMenu_Activity done = openMenu(members, 2, 1);
		assertEquals(View.GONE, done.findViewById(R.id.myteacher_membermenu1).getVisibility());
		assertEquals(View.VISIBLE, done.findViewById(R.id.myteacher_membermenu33).getVisibility());
		// no group: no group leader, and no group to change from
		MyTeacherMemberMenu_Activity alone = openMenu(members, 3, 0);
		assertEquals("孙丽", text(alone, R.id.item2));
		// A member without a group has no group leader entry, yet the change-group entry still
		// opens the list.
		assertEquals(View.GONE, alone.findViewById(R.id.myteacher_membermenu33).getVisibility());
		alone.findViewById(R.id.myteacher_membermenu22).performClick();
		MyTeacherGroupList_Activity groups = follow(alone, MyTeacherGroupList_Activity.class);
		ListView list = (ListView) groups.findViewById(R.id.public_listview);
		waitForRows(list, 3);
		row(list, 2).performClick();
		groups.findViewById(R.id.item_imageView2).performClick();
		// Moving a member without a group is refused with tips13, and no turnGroup request is sent
		// for member 1005.
		assertEquals(groups.getString(R.string.myteacher_addclass_tips13), latestToast());
		assertNull(server.last("/school/comm/glearnClassGroups/turnGroup/1005/803"));
	}
}
