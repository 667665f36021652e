/*
 * Posts either a learning-circle dynamic with a visibility choice and pictures or a text-only
 * reading-circle review, chosen by the isRead extra. initView reads the extras, and setTitle binds
 * the views and hides the picture and visibility controls for a review. onClick launches the
 * picker or the visibility screen, or runs the submit checks. Returning pages land in
 * onActivityResult, which refreshes the label and the thumbnails. doQuery builds the request, and
 * showResult handles success, code -1 and other codes. The picture state lives in the static
 * Bimp.drr, which the picker fills and this screen reads and clears.
 */
package cn.obvato.manman.learningcircle;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyImageTask;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.DisplayUtils;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;
import cn.syviza.Bimp;
import cn.syviza.TestPicActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 发表动态。
 * <p>
 * Opened from the learning circle screens with no extras: the text is posted as a dynamic
 * (type "1") together with who may see it, picked on {@link LearningCricle_LookActivity}.
 * Opened from the reading circle with isRead, readbookId and planId: the text is posted as a
 * review of that reading circle. After a successful post the caller gets result code 7, which
 * makes it reload its list.
 * <p>
 * A dynamic may carry up to 9 pictures, picked through {@link TestPicActivity}: the picker leaves
 * them in {@link Bimp#drr}, this screen shows them and sends them as multipart files under the
 * field "file". Bimp.drr is cleared once the post is done or the screen is left.
 */
public class PostedAction_Activity extends BaseActivity implements Qry, View.OnClickListener {

	private LinearLayout back_image_left, menu_image_right, liner_goodstype, search_image_left;

	public ImageView item1, item_imageView;

	private EditText postedaction_content_edit;

	private LinearLayout postedaction_look_liner;

	private TextView postedaction_look_text;

	/** The picked pictures' thumbnails, followed by the add-picture control. */
	private LinearLayout postedaction_pictures_liner;

	private ImageView postedaction_addpic_image;

	private CustomizeToast customizeToast;

	private ShowProgress showProgress;

	private Intent intent;

	/** "isRead" when posting into a reading circle, "" otherwise. */
	public String isRead = "", readbookId = "", planId = "";

	/** Who may see the dynamic: "1" public, "2" private. */
	public String look = "1";

	@Override
	public void initView() {
		// Lets the window shrink above the keyboard so the text box and the picture row stay
		// visible.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_postedaction);
		customizeToast = new CustomizeToast(this);

		intent = getIntent();
		// An absent extra leaves its field as ""; isRead must stay non-null because setTitle and
		// doQuery call equals on it. readbookId and planId are used only for a review, formatted
		// into urlReadAddCircle in that order.
		if (intent.hasExtra("isRead"))
			isRead = intent.getStringExtra("isRead");
		if (intent.hasExtra("readbookId"))
			readbookId = intent.getStringExtra("readbookId");
		if (intent.hasExtra("planId"))
			planId = intent.getStringExtra("planId");

		setTitle();
	}

	private void setTitle() {
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.postedaction_title_string));
		item2.setVisibility(View.VISIBLE);

		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);

		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		item_imageView.setImageResource(R.drawable.btn_green_submit);

		postedaction_content_edit = (EditText) findViewById(R.id.postedaction_content_edit);
		postedaction_look_liner = (LinearLayout) findViewById(R.id.postedaction_look_liner);
		postedaction_look_liner.setOnClickListener(this);
		postedaction_look_text = (TextView) findViewById(R.id.postedaction_look_text);

		postedaction_pictures_liner = (LinearLayout) findViewById(R.id.postedaction_pictures_liner);
		postedaction_addpic_image = (ImageView) findViewById(R.id.postedaction_addpic_image);
		postedaction_addpic_image.setOnClickListener(this);

		// A reading-circle review has no "who can see" choice and no pictures.
		if (isRead.equals("isRead")) {
			postedaction_look_liner.setVisibility(View.GONE);
			findViewById(R.id.postedaction_pictures_scroll).setVisibility(View.GONE);
		}
		// Both run on the first build, so the label and any paths already in Bimp.drr show at
		// once.
		showLook();
		showPictures();
	}

	/** One thumbnail per picture in Bimp.drr; the add control goes once 9 are picked. */
	private void showPictures() {
		// Removes every child except the last one, which must be the add control in the layout, so
		// the thumbnails are rebuilt from scratch each time. Example: 3 thumbnails plus the
		// control give a childCount of 4, and removeViews(0, 3) leaves only the control.
		postedaction_pictures_liner.removeViews(0, postedaction_pictures_liner.getChildCount() - 1);
		// Converted from dp, so each thumbnail is 64dp square with an 8dp right gap at any screen
		// density.
		int size = DisplayUtils.dp2Px(this, 64);
		int gap = DisplayUtils.dp2Px(this, 8);
		for (int i = 0; i < Bimp.drr.size(); i++) {
			ImageView picture = new ImageView(this);
			picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.rightMargin = gap;
			// Inserting at index i keeps the thumbnails in pick order, ahead of the add control.
			postedaction_pictures_liner.addView(picture, i, lp);
			mImagerLoader.displayImage("file://" + Bimp.drr.get(i), picture);
		}
		// Example: 9 picks hide the control; 8 picks keep it, and the picker would then allow 1
		// more.
		postedaction_addpic_image.setVisibility(Bimp.drr.size() < 9 ? View.VISIBLE : View.GONE);
	}

	private void showLook() {
		// Any value other than "2", including the default "1", is shown as public.
		if (look.equals("2")) {
			postedaction_look_text.setText(getResources().getString(R.string.lc_look_private));
		} else {
			postedaction_look_text.setText(getResources().getString(R.string.lc_look_public));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.postedaction_addpic_image:
			// The picker's "type" is how many more pictures may be ticked.
			Intent picIntent = new Intent(this, TestPicActivity.class);
			// Example: with 4 pictures already picked, the picker gets 5.
			picIntent.putExtra("type", 9 - Bimp.drr.size());
			ScreenManager.getScreenManager().StartPage(this, picIntent, true);
			break;
		case R.id.postedaction_look_liner:
			Intent lookIntent = new Intent(this, LearningCricle_LookActivity.class);
			// The current value goes along as the "look" extra; the answer comes back through
			// onActivityResult.
			lookIntent.putExtra("look", look);
			ScreenManager.getScreenManager().StartPage(this, lookIntent, true);
			break;
		case R.id.item_imageView:
			// When not logged in, login opens over this screen; nothing is cleared or finished, so
			// the text and picks stay.
			if (!preferencesUtil.getIsLog()) {
				Intent loginIntent = new Intent(this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, loginIntent, true);
				return;
			}
			// Only the text is required, checked after trimming; a post with pictures but blank
			// text is still refused.
			if (postedaction_content_edit.getText().toString().trim().equals("")) {
				customizeToast.SetToastShow(getResources().getString(R.string.postedaction_content_empty));
				return;
			}
			doQuery();
			break;
		default:
			break;
		}
	}

	@Override
	public void doQuery() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("content", postedaction_content_edit.getText().toString());
		// A review sends only the content, with no type, no canSee and no files.
		if (isRead.equals("isRead")) {
			new LLAsyPostImageTask("", true, this, this, true, true).execute(new HttpQry("POST",
					Static.readAddCircle, String.format(Static.urlReadAddCircle, readbookId, planId), params,
					(File[]) null));
		} else {
			params.put("type", "1");
			params.put("canSee", look);
			// One File per stored path, in pick order; with no picks the array is empty and the
			// same IMAGE request is still sent.
			File[] files = new File[Bimp.drr.size()];
			for (int i = 0; i < files.length; i++) {
				files[i] = new File(Bimp.drr.get(i));
			}
			// "IMAGE" sends a multipart form with each picture under the field "file".
			new LLAsyImageTask(this, this, true, true).execute(new HttpQry("IMAGE",
					Static.addCircleDynamic, Static.urladdCircleDynamic, params, files));
		}
	}

	@Override
	public void showResult(int id, Object object) {
		// Replies for other ids are ignored, and so are null replies.
		if (id == Static.addCircleDynamic || id == Static.readAddCircle) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					customizeToast.SetToastShow(getResources().getString(R.string.postedaction_success_string));
					// Picks are dropped here only on success; after a failed reply they stay, so a
					// resend carries them again.
					Bimp.drr.clear();
					// Code 7 tells the list screen to reload from its first page.
					setResult(7, new Intent());
					ScreenManager.getScreenManager().goBlackPage();
					finish();
				} else if (commonality.getCode() == -1) {
					// Code -1 opens login over this screen and keeps the text, picks and
					// visibility for a resend.
					Intent loginIntent = new Intent(this, LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(this, loginIntent, false);
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every page that returns, including login, because all of them are started for a
		// result; the thumbnails are rebuilt whichever page answered.
		super.onActivityResult(requestCode, resultCode, data);
		// LearningCricle_LookActivity answers with code 1 and the chosen "look".
		if (data != null && resultCode == 1 && data.hasExtra("look")) {
			look = data.getStringExtra("look");
			showLook();
		}
		// The picture picker answers with no result; what it picked is in Bimp.drr.
		showPictures();
	}

	@Override
	protected void onDestroy() {
		// Leaving the screen drops the picks, so the next post starts with none.
		if (isFinishing()) {
			// isFinishing is false when the activity is destroyed for a configuration change, so
			// the picks survive a rotation.
			Bimp.drr.clear();
		}
		super.onDestroy();
	}

	@Override
	public void isSucceed(boolean result) {
	}

	@Override
	public void showSuggestMsg() {
		// The dialog is fetched here and shown later on the handler's thread through handler.post.
		showProgress = ShowProgress.getInstance(PostedAction_Activity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(PostedAction_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}
}
