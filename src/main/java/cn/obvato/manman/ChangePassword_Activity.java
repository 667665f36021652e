/*
 * Lets the user change their password. Three input fields drive a submit icon that is enabled only
 * while all three hold text. Tapping it runs local checks and then posts the old and new passwords
 * through LLAsyPostImageTask, with this activity as the Qry callback. The server's answer
 * therefore arrives in showResult under the Static.updatePassword id, and showSuggestMsg is the
 * hook that shows a progress dialog. On success the stored login flag and nickname are cleared and
 * the screen closes; otherwise a toast shows why.
 */
package cn.obvato.manman;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class ChangePassword_Activity extends BaseActivity implements Qry,
		View.OnClickListener { // 修改密码
	public ImageView item1, item_imageView;
	private LinearLayout back_image_left;;
	/**
	 * Built in showSuggestMsg from ShowProgress.getInstance, so it stays null until a request
	 * starts.
	 */
	private ShowProgress showProgress;
	private Intent intent;
	private EditText changepassword_old;
	private EditText changepassword_new;
	private EditText changepassword_nextnew;
	/**
	 * Created in setTitle, which initView runs before setContent, so every later toast call finds
	 * it set.
	 */
	private CustomizeToast customizeToast;
	private LinearLayout liner_goodstype;
	private LinearLayout menu_image_right;

	/**
	 * Order matters: setTitle wires the submit icon and creates the toast helper before setContent
	 * attaches watchers that toggle that icon.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_changepassword);
		CookieSyncManager.createInstance(context);
		intent = getIntent();
		setTitle();
		setContent();
	}

	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		TextView title = (TextView) findViewById(R.id.item2);
		title.setText(getResources().getString(R.string.changepassword_title));
		title.setVisibility(View.VISIBLE);

		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);

		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		item_imageView.setImageResource(R.drawable.useredit_bg_click);
		// Starts disabled; only the text watchers added in setContent can enable it.
		item_imageView.setEnabled(false);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);

		menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
		menu_image_right.setVisibility(View.VISIBLE);
	}

	private void setContent() {
		changepassword_old = (EditText) findViewById(R.id.changepassword_old);
		changepassword_new = (EditText) findViewById(R.id.changepassword_new);
		changepassword_nextnew = (EditText) findViewById(R.id.changepassword_nextnew);
		// Each watcher re-checks all three fields, not just its own, so clearing any one field
		// disables the submit icon again.
		changepassword_old.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Enables submit only when old, new and confirm fields are all non-empty; content
				// rules are left to changepassword.
				if (changepassword_old.getText().toString().length() > 0
						&& changepassword_new.getText().toString().length() > 0
						&& changepassword_nextnew.getText().toString().length() > 0) {
					item_imageView.setEnabled(true);
				} else {
					item_imageView.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

		// Same three-field rule as the old-password watcher, so typing in this field re-evaluates
		// the icon too.
		changepassword_new.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (changepassword_old.getText().toString().length() > 0
						&& changepassword_new.getText().toString().length() > 0
						&& changepassword_nextnew.getText().toString().length() > 0) {
					item_imageView.setEnabled(true);
				} else {
					item_imageView.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		// Same rule again for the confirm field.
		changepassword_nextnew.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (changepassword_old.getText().toString().length() > 0
						&& changepassword_new.getText().toString().length() > 0
						&& changepassword_nextnew.getText().toString().length() > 0) {
					item_imageView.setEnabled(true);
				} else {
					item_imageView.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		// Returning true for an Enter key-down consumes it, so pressing Enter in the confirm field
		// has no further effect; key-up and other keys return false and pass through.
		changepassword_nextnew.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return (KeyEvent.KEYCODE_ENTER == keyCode)
						&& (event.getAction() == KeyEvent.ACTION_DOWN);
			}
		});

	}

	/**
	 * Both the back area and the item1 icon pop the ScreenManager stack and finish; only the
	 * submit icon reaches changepassword.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.item_imageView:
			changepassword();
			break;

		}
	}

	/**
	 * Hides the keyboard, then validates in a fixed order and stops at the first failure. A toast
	 * shows tips4 for a mismatch, tips1 for fewer than 6 characters, tips2 for a new password
	 * equal to the old one, and tips3 when Static.checkPassword rejects it. For example, new "abc"
	 * with confirm "abd" shows tips4, not the length tip, because the mismatch test runs first.
	 */
	private void changepassword() {
		// Uses the decor view's window token, so the keyboard closes whichever field has focus.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		}
		if (!changepassword_nextnew.getText().toString()
				.equals(changepassword_new.getText().toString())) {
			customizeToast
					.SetToastShow(getResources().getString(
							R.string.changepassword_tips4));
		} else if (changepassword_new.getText().toString().length() < 6
				|| changepassword_nextnew.getText().toString().length() < 6) {
			customizeToast
					.SetToastShow(getResources().getString(
							R.string.changepassword_tips1));
		} else if (changepassword_old.getText().toString()
				.equals(changepassword_new.getText().toString())) {
			customizeToast
					.SetToastShow(getResources().getString(
							R.string.changepassword_tips2));
		} else if (!Static.checkPassword(changepassword_new.getText().toString())) {
			customizeToast
					.SetToastShow(getResources().getString(
							R.string.changepassword_tips3));
		} else {
			// The old and new passwords are sent as typed, with no hashing applied here.
			Map<String, String> reqs = new HashMap<String, String>();
			reqs.put("type", "1");
			reqs.put("oldPassword", changepassword_old.getText().toString());
			reqs.put("newPassword", changepassword_new.getText().toString());
			reqs.put("randomCode", "");
			// Passing this as the callback routes the server reply to showResult, where it is
			// matched by Static.updatePassword.
			new LLAsyPostImageTask("1", true, this, this,
					true, true).execute(new HttpQry("POST",
					Static.updatePassword, Static.urlupdatePassword, reqs,
					(File[]) null));
		}

	}

	/**
	 * 功能：计算字符串的MD5摘要（大写十六进制字符串） 参数：filename 待计算的字符串 返回：摘要字符串，出错时返回null
	 */
	public static String md5sum(String filename) {
		// Stays null unless hashing succeeds; any exception, including a null argument, returns
		// null early.
		String strDes = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(filename.getBytes("UTF-8"));
			byte[] bts = md.digest();
			StringBuffer strBuf = new StringBuffer();
			for (int i = 0; i < bts.length; i++) {
				// Integer.toHexString drops leading zeros, so a byte 0x0A becomes "a" and is
				// padded to "0a"; this keeps each byte at two characters and the whole digest at
				// 32.
				if (Integer.toHexString(0xFF & bts[i]).length() == 1) {
					strBuf.append("0").append(Integer.toHexString(0xFF & bts[i]));
				} else {
					strBuf.append(Integer.toHexString(0xFF & bts[i]));
				}
			}
			// Uppercasing turns a pair such as "0a" into "0A".
			strDes = strBuf.toString().toUpperCase();
		} catch (Exception e) {
			System.out.println("error");
			return null;
		}
		return strDes;
	}

	@Override
	public void doQuery() {
	}

	/**
	 * Ignores replies with other ids. A null response shows a fixed retry message, code 1 counts
	 * as success, and any other code shows the server's own desc text.
	 */
	@Override
	public void showResult(int id, Object object) {
		if (id == Static.updatePassword) {
			Commonality response = (Commonality) object;
			if (response != null) {
				if (response.getCode() == 1) {
					customizeToast
							.SetToastShow(getResources().getString(
									R.string.changepassword_tips5));
					// Clears the login state both in stored preferences and in the in-memory
					// Static.isLog, so the app is logged out now and after a restart.
					preferencesUtil.setIsLog(false);
					Static.isLog = false;
					preferencesUtil.setNickname("");
					ScreenManager.getScreenManager().goBlackPage();
					this.finish();
				} else {
					customizeToast.SetToastShow(response.getDesc());
				}
			} else {
				customizeToast.SetToastShow("请求失败，请稍后重试");
			}
		}

	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	/**
	 * Obtains the dialog with the loading text, then posts the show call through the handler
	 * inherited from BaseActivity.
	 */
	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources()
				.getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(ChangePassword_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

}
