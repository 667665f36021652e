/*
 * Shows one expert's profile from the launching intent's extras and lets the viewer open that
 * person's learning circle or wish list, send a friend request, or start a chat. initView reads
 * the extras, then setTitle binds the views, loads the avatar and sends the info request. The
 * reply comes back through showResult, which stores it in commonality and labels the friend
 * button. onClick later reads that stored reply to choose between addContact and ChatActivity.
 */
package cn.obvato.manman.learningcircle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.audio.AudioPlayService;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.wish.PlayerWishList_Activity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 名称：专家个人信息
 */
public class ExportiPeopleActivity extends BaseActivity implements Qry, View.OnClickListener {

	public TextView add_circlefriend_text, stu_circle_text, xuyuan_circle_text;

	public String name = "", playerid = "", sex = "", id = "";

	public TextView name_text;

	public ImageView sex_text, myinfo_photo_image;

	private LinearLayout back_image_left, menu_image_right, liner_goodstype, search_image_left;

	private Intent intent;

	public ImageView item1;

	private CustomizeToast customizeToast;

	private ShowProgress showProgress;

	/**
	 * Set only by showResult for the getExpertInfoiffriend reply; onClick and addContact read its
	 * isFriend flag and Huanxin id from here.
	 */
	private Commonality commonality;

	private DisplayImageOptions options;

	@Override
	public void initView() {
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		setContentView(R.layout.activity_exportpeopleinfo);

		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.photo_default).showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_default).displayer(new RoundedBitmapDisplayer(10)).build();

		// Extras must be read before setTitle, which uses name, sex and playerid straight away; a
		// missing extra leaves its field at "".
		intent = getIntent();
		if (intent.hasExtra("name"))
			name = intent.getStringExtra("name");
		if (intent.hasExtra("sex"))
			sex = intent.getStringExtra("sex");
		if (intent.hasExtra("id"))
			id = intent.getStringExtra("id");
		if (intent.hasExtra("playerid"))
			playerid = intent.getStringExtra("playerid");

		setTitle();
	}

	/**
	 * Despite its name, this binds every view and wires the click listeners. It then fills in the
	 * name and sex, starts the avatar load and, last, sends the info request, so every view that
	 * showResult touches already exists.
	 */
	private void setTitle() {

		customizeToast = new CustomizeToast(this);

		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.exporti_detail_string));
		item2.setVisibility(View.VISIBLE);

		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);

		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		myinfo_photo_image = (ImageView) findViewById(R.id.myinfo_photo_image);
		
		stu_circle_text = (TextView) findViewById(R.id.stu_circle_text);
		xuyuan_circle_text = (TextView) findViewById(R.id.xuyuan_circle_text);
		stu_circle_text.setOnClickListener(this);
		xuyuan_circle_text.setOnClickListener(this);

		add_circlefriend_text = (TextView) findViewById(R.id.add_circlefriend_text);
		add_circlefriend_text.setOnClickListener(this);

		name_text = (TextView) findViewById(R.id.name_text);
		sex_text = (ImageView) findViewById(R.id.sex_text);

		name_text.setText(name);
		// Only "1" and "2" pick an icon; any other value leaves the ImageView as the layout
		// defines it.
		if (sex.equals("1"))
			sex_text.setImageResource(R.drawable.icon_male);
		else if (sex.equals("2"))
			sex_text.setImageResource(R.drawable.icon_female);
		sex_text.setVisibility(View.GONE);

		mImagerLoader.displayImage(Static.getPhotoURL(playerid), myinfo_photo_image, options);

		articleDetail();
	}

	/**
	 * Sends a GET with an empty parameter map to the expert-info URL formatted with playerid;
	 * showResult handles the reply under Static.getExpertInfoiffriend.
	 */
	private void articleDetail() {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask(

				"1", true, this, this, true, true)

				.execute(

						new HttpQry("GET",

								Static.getExpertInfoiffriend,

								String.format(Static.urlgetExpertInfoiffriend, playerid),

								params, (File[]) null));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// item1 and the back area behave alike: ScreenManager's goBlackPage is called, then
		// finish().
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.add_circlefriend_text:
			// Logged-out users go to LoginActivity. For logged-in users, an isFriend of "0" sends
			// a friend request, and any other value opens the chat with the stored Huanxin id as
			// userId.
			if (preferencesUtil.getIsLog()) {
				if (commonality.getExportDetailBean().getIsFriend().equals("0")) {
					addContact();
				} else {
					// 进入聊天页面
					Intent intent = new Intent(ExportiPeopleActivity.this, ChatActivity.class);
					intent.putExtra("userId", commonality.getExportDetailBean().getHuanxinId());
					intent.putExtra("userName", name);
					intent.putExtra("playerid", playerid);
					this.startActivity(intent);

					if (AudioPlayService.mediaPlayer != null)
						AudioPlayService.mediaPlayer.pause();
				}
			} else {
				Intent intent = new Intent(ExportiPeopleActivity.this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			}
			break;
		// The learning circle opens without a login check, unlike the wish list below;
		// "tastucircle" is both the extra's key and its value.
		case R.id.stu_circle_text:
			Intent circleIntent = new Intent(ExportiPeopleActivity.this, PeopleLearningCircle_Activity.class);
			circleIntent.putExtra("playerid", playerid);
			circleIntent.putExtra("tastucircle", "tastucircle");
			ScreenManager.getScreenManager().StartPage(this, circleIntent, true);
			break;
		case R.id.xuyuan_circle_text:
			if (preferencesUtil.getIsLog()) {
				Intent intent = new Intent(ExportiPeopleActivity.this, PlayerWishList_Activity.class);
				intent.putExtra("playerid", playerid);
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			} else {
				Intent intent = new Intent(ExportiPeopleActivity.this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * add buddy named hxid
	 * 
	 */
	public void addContact() {
		// Checks run in order: the viewer's own IM id, then the local contact list, and only then
		// a network request. Each early exit shows a toast and sends nothing.
		if (EMClient.getInstance().getCurrentUser().equals(commonality.getExportDetailBean().getHuanxinId())) {
			customizeToast.SetToastShow(getResources().getString(R.string.not_add_myself));
			return;
		}

		// For an id already in the contact list, being on the IM blacklist picks
		// user_already_in_contactlist; otherwise it picks This_user_is_already_your_friend.
		if (DemoHelper.getInstance().getContactList().containsKey(commonality.getExportDetailBean().getHuanxinId())) {
			// let the user know the contact already in your contactlist
			if (EMClient.getInstance().contactManager().getBlackListUsernames()
					.contains(commonality.getExportDetailBean().getHuanxinId())) {
				customizeToast.SetToastShow(getResources().getString(R.string.user_already_in_contactlist));
			} else {
				customizeToast.SetToastShow(getResources().getString(R.string.This_user_is_already_your_friend));
			}
			return;
		}

		showProgress = ShowProgress.getInstance(ExportiPeopleActivity.this,
				getResources().getString(R.string.loading));
		showProgress.showProgress(ExportiPeopleActivity.this);

		// The request runs on a worker thread. Both success and any exception post back through
		// runOnUiThread, so the progress dialog is dismissed and the toast is shown on the UI
		// thread.
		new Thread(new Runnable() {
			public void run() {
				try {
					String s = getResources().getString(R.string.Add_a_friend);
					EMClient.getInstance().contactManager().addContact(commonality.getExportDetailBean().getHuanxinId(),
							s);
					runOnUiThread(new Runnable() {
						public void run() {
							showProgress.dismissProgress(ExportiPeopleActivity.this);
							String toastMsg = getResources().getString(R.string.send_successful);
							customizeToast.SetToastShow(toastMsg);
						}
					});
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							showProgress.dismissProgress(ExportiPeopleActivity.this);
							String toastMsg = getResources().getString(R.string.Request_add_buddy_failure);
							customizeToast.SetToastShow(toastMsg);
						}
					});
				}
			}
		}).start();

	}

	/**
	 * 表情
	 * 
	 * @param source
	 * @return
	 */
	public static boolean containsEmoji(String source) {
		int len = source.length();
		for (int i = 0; i < len; i++) {
			char codePoint = source.charAt(i);
			if (!isEmojiCharacter(codePoint)) {
				return true;
			}
		}
		return false;
	}

	private static boolean isEmojiCharacter(char codePoint) {
		return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)
				|| ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
				|| ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
	}

	@Override
	public void showResult(int result, Object object) {
		// The local commonality shadows the field, so an updateInfoData reply never replaces the
		// stored expert info. Code 1 shows the success toast; any other code shows the server's
		// desc.
		if (result == Static.updateInfoData) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1)
					customizeToast.SetToastShow(getResources().getString(R.string.updateuserinfo_czsuccess_title));
				else
					customizeToast.SetToastShow(commonality.getDesc());
			} else
				customizeToast.SetToastShow(commonality.getDesc());
		}
		// The reply is stored even when its code is not 1. On code 1 the friend button becomes
		// visible, with the add label for isFriend "0" and the chat label otherwise.
		if (result == Static.getExpertInfoiffriend) {

			commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {

					if (commonality.getExportDetailBean().getIsFriend().equals("0")) {
						add_circlefriend_text.setText(getResources().getString(R.string.xxqadd_friend_title));
						add_circlefriend_text.setVisibility(View.VISIBLE);
					} else {
						add_circlefriend_text.setText(getResources().getString(R.string.xxqfqlt_friend_title));
						add_circlefriend_text.setVisibility(View.VISIBLE);
					}

				} else
					customizeToast.SetToastShow(commonality.getDesc());
			}
		}
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void isSucceed(boolean result) {
	}

	@Override
	public void showSuggestMsg() {
		// The dialog instance is fetched on the calling thread, but showing it is queued through
		// handler.post.
		showProgress = ShowProgress.getInstance(ExportiPeopleActivity.this,
				getResources().getString(R.string.loading));

		handler.post(new Runnable() {
			public void run() {

				showProgress.showProgress(ExportiPeopleActivity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 隐藏键盘开始
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_OUTSIDE is checked, and the event always goes on to super, so hiding the
		// keyboard never consumes the touch.
		if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	// 触摸点在焦点控件之外时需要隐藏键盘
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		// Compares the touch point with the focused view's window bounds using strict
		// inequalities, so a touch exactly on an edge counts as outside. Example: a view at (100,
		// 200) sized 50×40 keeps the keyboard for 100<x<150 and 200<y<240, so a touch at (150,
		// 210) returns true. With no focused view, the result is false.
		if (v != null) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * 多种隐藏软件盘方法的其中一种
	 * 
	 * @param token
	 */
	private void hideKeyboard(IBinder token) {
		// A null token skips the call; HIDE_NOT_ALWAYS leaves a keyboard that was explicitly
		// forced open.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	// 隐藏键盘结束

}
