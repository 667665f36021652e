/*
 * Second step of a password reset. It takes the randomCode and mobile passed in by the previous
 * screen, asks for the new password twice, and posts it with both values to the update-password
 * endpoint. The next button hides the keyboard and runs userLogin, which validates the two fields
 * before anything is sent. When showResult sees code 1, the page returns result code 6 and closes.
 * The back and item1 controls instead pop the page through ScreenManager.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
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
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordMakesure_Activity extends BaseActivity implements
		Qry, View.OnClickListener {

	private LinearLayout back_image_left, liner_goodstype, search_image_left;
	private EditText apply_username_input;
	private EditText apply_userphone_input;
	public ImageView item1;
	public Button forgetpassword_next_but;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	private Intent intent;
	/**
	 * Filled from the intent extras in initView and sent with the new password; both stay empty if
	 * the extras are missing.
	 */
	public String mobile = "";
	public String randomCode = "";

	@Override
	public void initView() {
		setContentView(R.layout.activity_forgetpasswordmakesure);
		CookieSyncManager.createInstance(context);
		intent = getIntent();
		if (intent.hasExtra("randomCode")) {
			randomCode = intent.getStringExtra("randomCode");
		}
		if (intent.hasExtra("mobile")) {
			mobile = intent.getStringExtra("mobile");
		}
		setTitle();
		setContent();
	}

	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(
				R.string.chongzhipassword_title));
		textView.setVisibility(View.VISIBLE);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		forgetpassword_next_but = (Button) findViewById(R.id.forgetpassword_next_but);
		forgetpassword_next_but.setOnClickListener(this);
	}

	private void setContent() {
		apply_username_input = (EditText) findViewById(R.id.apply_username_input);
		apply_userphone_input = (EditText) findViewById(R.id.apply_userphone_input);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.forgetpassword_next_but: {
			// getCurrentFocus can return null when no view has focus; the keyboard is then left.
			View hide_view = getCurrentFocus();
			if (hide_view != null) {
				hideKeyboard(hide_view.getWindowToken());
			}
			userLogin();
			break;
		}
		case R.id.item1: {
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		}
		default:
			break;
		}
	}

	/** 确认 */
	private void userLogin() {
		// Checks run in order: both fields equal after trimming, at least six characters, then
		// Static.checkPassword on each field; the request is sent only when all of them pass.
		if (!apply_username_input.getText().toString().trim()
				.equals(apply_userphone_input.getText().toString().trim())) {
			customizeToast.SetToastShow(getResources().getString(
					R.string.forgetpassword_pmbuyizhi_title));
			return;
		} else if (apply_username_input.getText().toString().trim().length() < 6
				|| apply_username_input.getText().toString().trim().length() < 6) {
			customizeToast.SetToastShow(getResources().getString(
					R.string.forgetpassword_passwordvalue_title));
		} else if (Static.checkPassword(apply_username_input.getText()
				.toString().trim()) == false
				|| Static.checkPassword(apply_userphone_input.getText()
						.toString().trim()) == false) {
			customizeToast.SetToastShow(getResources().getString(
					R.string.changepassword_tips3));
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("randomCode", randomCode);
			params.put("mobile", mobile);
			params.put("newPassword", apply_userphone_input.getText().toString());
			// The type is fixed at "2" for this request, and Static.updatePassword is the id
			// showResult matches for the reply.
			params.put("type", "2");
			HttpQry qry = new HttpQry("POST", Static.updatePassword,
					Static.urlupdatePassword, params, (File[]) null);
			new LLAsyPostImageTask("1", true, this, this, true, true)
					.execute(new HttpQry[] { qry });
		}
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void showResult(int id, Object object) {
		if (id == Static.updatePassword) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// Success returns result code 6, distinct from the 1 set by the DeleteItem dialog
				// button; any other code shows the server's desc and keeps the page open.
				if (commonality.getCode() == 1) {
					customizeToast.SetToastShow(getResources().getString(
							R.string.forgetpassword_czsuccess_title));
					Intent resultIntent = new Intent();
					setResult(6, resultIntent);
					finish();
				} else
					customizeToast.SetToastShow(commonality.getDesc());
			}
		}
	}

	protected CustomizeBgDialog m_updateDlg = null;

	/**
	 * Builds a dialog with the reset-success title and message; its right button dismisses it,
	 * returns result code 1 and closes the page.
	 */
	public void DeleteItem(String updateresult, String updateresultinfo) {
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.forgetpassword_czsuccess_title);
		m_updateDlg.setMessageLift(getResources().getString(
				R.string.forgetpassword_successinfo_title));
		m_updateDlg.setRightButton(R.string.forgetpassword_result_title,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
						Intent resultIntent = new Intent();
						setResult(1, resultIntent);
						finish();
					}
				});
		m_updateDlg.FullWithCostomizeShow();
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
				showProgress.showProgress(ForgetPasswordMakesure_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	/**
	 * A null token does nothing; otherwise HIDE_NOT_ALWAYS hides the keyboard unless it was shown
	 * by a forced request.
	 */
	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
