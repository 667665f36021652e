/*
 * A form for making a wish. initView sets the keyboard resize mode, inflates the layout, creates
 * the cookie sync manager and then binds the title bar and the four fields. The submit image calls
 * addWish, which hides the keyboard, requires content and worth, and posts the four fields under
 * Static.wishAddWish. showResult handles only that id. On code 1 it toasts, answers result code 1
 * and closes; otherwise it shows the server's desc. doQuery is empty, so requests start only from
 * addWish.
 */
package cn.obvato.manman.wish;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 我要许愿
 * 
 * Opened by WishMain_Activity without extras. The wish is sent with the same fields as "我也要"
 * (content, goodsWorth, remark, goodsWebsite); on success the result code 1 with an empty Intent
 * makes the caller reload "my wishes".
 */
public class AddWish_Activity extends BaseActivity implements Qry, View.OnClickListener {
	private ShowProgress showProgress;
	public ImageView item1, item_imageView;
	private LinearLayout back_image_left, liner_goodstype, menu_image_right;
	private EditText addwish_content_edit, addwish_worth_edit, addwish_remark_edit,
			addwish_website_edit;
	// 自定义提示
	private CustomizeToast customizeToast;

	@Override
	public void initView() {
		// Set before setContentView. With ADJUST_RESIZE the window shrinks when the soft keyboard
		// opens, instead of being covered.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_wish_add);
		// Creates the process-wide CookieSyncManager instance, which has to exist before
		// CookieSyncManager.getInstance is used.
		CookieSyncManager.createInstance(context);
		setTitle();
	}

	private void setTitle() {
		// The toast is built here, in initView's path, so it exists before any click can need it.
		customizeToast = new CustomizeToast(AddWish_Activity.this);
		TextView item2Text = (TextView) findViewById(R.id.item2);
		item2Text.setText(getResources().getString(R.string.wish_add_title));
		item2Text.setVisibility(View.VISIBLE);

		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);

		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		item_imageView.setImageResource(R.drawable.green_btn_sumbit);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		back_image_left.setVisibility(View.VISIBLE);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		menu_image_right.setVisibility(View.VISIBLE);

		addwish_content_edit = (EditText) findViewById(R.id.addwish_content_edit);
		addwish_worth_edit = (EditText) findViewById(R.id.addwish_worth_edit);
		addwish_remark_edit = (EditText) findViewById(R.id.addwish_remark_edit);
		addwish_website_edit = (EditText) findViewById(R.id.addwish_website_edit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item_imageView: // 完成
			addWish();
			break;
		default:
			break;
		}
	}

	// 添加许愿
	private void addWish() {
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// The keyboard is hidden on every submit, before validation, so it also closes when a
			// check fails.
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
		// Content is checked before worth, so only one prompt appears at a time. Remark and
		// website may be empty.
		if (addwish_content_edit.getText().toString().trim().length() <= 0) {
			customizeToast.SetToastShow(getResources().getString(R.string.wish_add_content_tips));
		} else if (addwish_worth_edit.getText().toString().trim().length() <= 0) {
			customizeToast.SetToastShow(getResources().getString(R.string.wish_add_worth_tips));
		} else {
			Map<String, String> params = new HashMap<String, String>();
			// Content and remark are sent as typed, without trimming, while worth and website are
			// trimmed. So "  hi " goes out with its spaces.
			params.put("content", addwish_content_edit.getText().toString());
			params.put("goodsWorth", addwish_worth_edit.getText().toString().trim());
			params.put("remark", addwish_remark_edit.getText().toString());
			params.put("goodsWebsite", addwish_website_edit.getText().toString().trim());
			LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, AddWish_Activity.this,
					AddWish_Activity.this, true, true);
			// The wish is sent with no files.
			task.execute(new HttpQry("POST", Static.wishAddWish, Static.urlWishAddWish, params, null));
		}
	}

	@Override
	public void showResult(int id, Object object) {
		if (id == Static.wishAddWish) {
			Commonality comm = (Commonality) object;
			if (comm != null) {
				if (comm.getCode() == 1) {
					customizeToast.SetToastShow(getResources().getString(R.string.wish_addwishok2));
					// Result code 1 reloads "my wishes" in WishMain_Activity.
					setResult(1, new Intent());
					ScreenManager.getScreenManager().goBlackPage();
					finish();
				} else {
					// Any code other than 1 shows the server's desc and keeps the page open.
					customizeToast.SetToastShow(comm.getDesc());
				}
			}
		}
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void showSuggestMsg() {
		// The loading dialog is fetched per request and shown through the inherited handler.
		showProgress = ShowProgress.getInstance(AddWish_Activity.this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(AddWish_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean result) {
	}
}
