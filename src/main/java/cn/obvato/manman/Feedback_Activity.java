/*
 * Lets the user send feedback along with a contact phone number. The submit image in the title bar
 * runs sendFeedback, which hides the keyboard, validates the phone field and then the content
 * field, and posts both to the feedback endpoint. The reply arrives in showResult under the
 * Static.feedback id and is reported with a toast. The back and item1 controls pop the page
 * through ScreenManager and finish.
 */
package cn.obvato.manman;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Feedback_Activity extends BaseActivity implements Qry,
		View.OnClickListener {

	private LinearLayout back_image_left, liner_goodstype, menu_image_right;
	/**
	 * Holds the contact phone number: its text is checked by isMobile and sent as "phone".
	 */
	private EditText feedback_edit_title;
	private EditText feedback_edit_content;
	public ImageView item1;
	public ImageView item_imageView;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	private Intent intent;

	@Override
	public void initView() {
		setContentView(R.layout.activity_feedback);
		CookieSyncManager.createInstance(context);
		intent = getIntent();
		setTitle();
	}

	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.seting_fankui_title));
		textView.setVisibility(View.VISIBLE);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		// This title-bar image is the submit button; its click runs sendFeedback.
		item_imageView.setImageResource(R.drawable.green_btn_sumbit);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
		menu_image_right.setVisibility(View.VISIBLE);
		feedback_edit_title = (EditText) findViewById(R.id.feedback_edit_title);
		feedback_edit_content = (EditText) findViewById(R.id.feedback_edit_content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left: {
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		}
		case R.id.item1: {
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		}
		case R.id.item_imageView: {
			sendFeedback();
			break;
		}
		default:
			break;
		}
	}

	/** 提交反馈 */
	private void sendFeedback() {
		// Hides the soft keyboard before any validation, so it is closed whichever message
		// follows.
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		}
		// Checks run in order (empty phone, phone format, empty content); each failure shows its
		// own toast and returns without sending.
		if (feedback_edit_title.getText().toString().length() <= 0) {
			customizeToast.SetToastShow(getResources().getString(
					R.string.aboutme_feedback_tips4));
			return;
		} else {
			boolean ismobile = Feedback_Activity
					.isMobile(feedback_edit_title.getText().toString());
			if (ismobile == false) {
				customizeToast.SetToastShow(getResources().getString(
						R.string.fackbeak_infophone_tips4));
				return;
			} else {
				if (feedback_edit_content.getText().toString().length() <= 0) {
					customizeToast.SetToastShow(getResources().getString(
							R.string.aboutme_feedback_tips5));
					return;
				}
				// Both values are posted as form parameters to Static.urlFeedback, and
				// Static.feedback is the id showResult matches for the reply.
				Map<String, String> params = new HashMap<String, String>();
				params.put("phone", feedback_edit_title.getText().toString());
				params.put("content", feedback_edit_content.getText()
						.toString());
				HttpQry qry = new HttpQry("POST", Static.feedback,
						Static.urlFeedback, params, (File[]) null);
				new LLAsyPostImageTask("1", true, this, this, true, true)
						.execute(new HttpQry[] { qry });
			}
		}
	}

	/**
	 * Accepts only an 11-digit string that starts with 1 and whose second digit is 3, 4, 5, 7 or
	 * 8; matches requires the whole string to fit, so "13800000000" passes while "12800000000" or
	 * a 12-digit string fails. Null or empty input returns false before the regex runs.
	 */
	public static boolean isMobile(String mobiles) {
		String phone = "[1][34578]\\d{9}";
		if (TextUtils.isEmpty(mobiles)) {
			return false;
		} else {
			return mobiles.matches(phone);
		}
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void showResult(int id, Object object) {
		if (id == Static.feedback) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// Code 1 shows the local success text; any other code shows the server's desc.
				if (commonality.getCode() == 1) {
					customizeToast.SetToastShow(getResources().getString(
							R.string.aboutme_feedback_tips3));
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			} else {
				// No parsed result was returned, so there is no server text to show.
			}
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(
				R.string.loading));
		// Showing the dialog is posted to handler, so it runs on that handler's thread after the
		// current call returns.
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(Feedback_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}
}
