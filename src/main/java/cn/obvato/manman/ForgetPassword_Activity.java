/*
 * Runs a two-step password recovery screen. The user types a mobile number in apply_username_input
 * and asks for a code, then types the code in apply_userphone_input and submits it. Both steps
 * post through LLAsyPostImageTask, and each reply comes back to showResult under its Static
 * function id. A successful send stores a cookie, records the number in phone and starts MyCount.
 * A successful check opens ForgetPasswordMakesure_Activity with the code and the number.
 * Submitting is only accepted after a send has succeeded for the number currently typed.
 */
package cn.obvato.manman;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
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
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.io.File;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */
public class ForgetPassword_Activity extends BaseActivity implements Qry,View.OnClickListener{

	private LinearLayout back_image_left,search_image_left;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	private EditText apply_username_input;
	private LinearLayout liner_goodstype;
	public Button forgetpassword_next_but;
	public TextView daojishi_text,daojishi_text2;
	/**
	 * Created on the first successful send and reused after that, so a later resend restarts the
	 * same timer instead of adding a second one.
	 */
	private MyCount mc;
	private Intent intent ;
	private EditText apply_userphone_input;
	public ImageView item1;
	/**
	 * Holds the number of the last successful send. The next button checks the typed number
	 * against it, so a send must succeed before a code can be verified.
	 */
	public String phone = "";
	public void initView() {
		setContentView(R.layout.activity_forgetpassword);
		// The cookie sync manager is created before any request is made, so session cookie
		// handling is ready when the first reply arrives.
		CookieSyncManager.createInstance(context);
		intent = getIntent();
		setTitle();
		setContent();
	}
	private void setTitle() {
		// Every toast in this screen uses this instance, so setTitle must run before any click or
		// reply is handled.
		customizeToast = new CustomizeToast(this);

		TextView item2 = (TextView)findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.forgetpassword_title));
		item2.setVisibility(View.VISIBLE);
		item1 = (ImageView)findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		back_image_left = (LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		search_image_left = (LinearLayout)findViewById(R.id.search_image_left);

		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		forgetpassword_next_but = (Button)findViewById(R.id.forgetpassword_next_but);
		forgetpassword_next_but.setOnClickListener(this);

		daojishi_text = (TextView) findViewById(R.id.daojishi_text);
		daojishi_text2 = (TextView) findViewById(R.id.daojishi_text2);
		daojishi_text.setOnClickListener(this);
		daojishi_text2.setOnClickListener(this);

	}
	private void setContent() {
		apply_username_input  = (EditText) findViewById(R.id.apply_username_input);		
		apply_userphone_input  = (EditText) findViewById(R.id.apply_userphone_input);		
	}


	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;

		case R.id.daojishi_text:
			View view1 = getCurrentFocus();
			if(view1 != null){
				hideKeyboard(view1.getWindowToken());
			}
			// A blank or spaces-only number only shows a prompt and sends nothing; the keyboard
			// has already been hidden at this point.
			if(apply_username_input.getText().toString().trim().equals("")){
				customizeToast.SetToastShow(getResources().getString(R.string.forgetpassword_inputphone_title));
				return;
			}
			getRegisteryzm();
			break;
		case R.id.daojishi_text2:
			// Same check as above, but here a blank number leaves the keyboard open, because the
			// check runs before the keyboard is hidden.
			if(apply_username_input.getText().toString().trim().equals("")){
				customizeToast.SetToastShow(getResources().getString(R.string.forgetpassword_inputphone_title));
				return;
			}
			View view2 = getCurrentFocus();
			if(view2 != null){
				hideKeyboard(view2.getWindowToken());
			}
			getRegisteryzm();
			break;

		case R.id.forgetpassword_next_but:
			View view = getCurrentFocus();
			if(view != null){
				hideKeyboard(view.getWindowToken());
			}
			if(apply_userphone_input.getText().toString().trim().equals("")){
				customizeToast.SetToastShow(getResources().getString(R.string.forgetpassword_inputyzm_title));
				return;
			}
			// The trimmed input must equal phone. For example, if the user sends a code to one
			// number and then edits the field, the code is refused until a new send succeeds.
			if(!apply_username_input.getText().toString().trim().equals(phone)){
				customizeToast.SetToastShow(getResources().getString(R.string.forgetpassword_phoneyzm_title));
				return;
			}
			getYanzyzm();
			break;

		case R.id.user_login:
			Intent intent = new Intent(this,MainActivity.class);
			ScreenManager.getScreenManager().StartPage(this, intent, true);
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * The typed mobile is sent untrimmed with type "2". encryptInfo is the uppercase hex MD5 of
	 * the mobile joined with Static.CONFIG_SERVER_KEY, and the reply returns under
	 * Static.forgetpasswordSendMsg.
	 */
	private void getRegisteryzm() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile",apply_username_input.getText().toString());
		params.put("type", "2");
		params.put("encryptInfo",md5sum(apply_username_input.getText().toString() + Static.CONFIG_SERVER_KEY));
		new LLAsyPostImageTask("1", false,this, this, true, true).execute(new HttpQry[] { 
				new HttpQry("POST", Static.forgetpasswordSendMsg, Static.urlforgetpasswordSendMsg, params, (File[]) null) });
	}
	/**
	 * Only the typed code is posted here, and the reply returns under Static.forgetpasswordjyyzm.
	 */
	private void getYanzyzm() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("randomCode",apply_userphone_input.getText().toString());
		new LLAsyPostImageTask("1", true,this, this, true, true).execute(new HttpQry[] { 
				new HttpQry("POST", Static.forgetpasswordjyyzm, Static.urlforgetpasswordjyyzm, params, (File[]) null) });
	}

	/**
	 * The two function ids are handled by separate checks. A null reply is shown as a network
	 * error, code 1 counts as success, and any other code shows the server's desc text.
	 */
	public void showResult(int functionID, Object obj) {
		Commonality commonality = null;
		if(functionID == Static.forgetpasswordjyyzm){
			commonality = (Commonality) obj;
			if(commonality != null){
				if(commonality.getCode() == 1){
					Intent it = new Intent(ForgetPassword_Activity.this,ForgetPasswordMakesure_Activity.class);
					it.putExtra("randomCode", apply_userphone_input.getText().toString());
					it.putExtra("mobile", apply_username_input.getText().toString());
					ScreenManager.getScreenManager().StartPage(ForgetPassword_Activity.this, it, true);
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}

			}else{
				customizeToast.SetToastShow("网络异常,请稍后重试");
			}
		}
		if(functionID == Static.forgetpasswordSendMsg){
			commonality = (Commonality) obj;
			if(commonality == null){
				customizeToast.SetToastShow("网络异常,请稍后重试");
				return;
			}
			if(commonality.getCode() == 1){ 
				// The reply's s_code becomes the JSESSIONID_M cookie value, and phone is set only
				// on this success path.
				preferencesUtil.setCookie("JSESSIONID_M=" + commonality.getS_code());	
				phone = apply_username_input.getText().toString();
				customizeToast.SetToastShow("验证码已发送,请注意查收!");
				if( mc == null){
					// The timer runs 60000 ms in 1000 ms ticks, so the label counts down about
					// sixty whole seconds.
					mc = new MyCount(60000, 1000);
				}
				mc.start();
			}else{
				customizeToast.SetToastShow(commonality.getDesc());
			}

		}
	}
	public void doQuery() {

	}
	/**
	 * The progress dialog is posted through handler, so it is shown from the main thread even when
	 * this is called from elsewhere.
	 */
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(ForgetPassword_Activity.this);
			}
		});
	}


	/**
	 * Only daojishi_text is updated by this timer; daojishi_text2 keeps its state.
	 */
	class MyCount extends CountDownTimer{
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		public void onFinish() {
			daojishi_text.setEnabled(true);
			daojishi_text.setVisibility(View.VISIBLE);
			daojishi_text.setText("重新获取");
		}
		public void onTick(long millisUntilFinished) {
			daojishi_text.setEnabled(false);
			// Integer division drops the fraction. For example, 42500 ms left shows "42秒后重发".
			daojishi_text.setText(millisUntilFinished / 1000 + "秒后重发");
			daojishi_text.setTextColor(getResources().getColor(  
					R.color.white)); 
		}
	}

	public void hideSuggestMsg() {
	}

	public void isSucceed(boolean paramBoolean) {

	}
	/**
	 * Does nothing when data is null. Result 1 passes result 1 back to this screen's caller and
	 * closes it; result 6 goes back through ScreenManager and closes this screen.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null){
			switch (resultCode) {
			case 1:
				Intent intent = new Intent();
				//setResult 方法使Intent返回穿着数据
				this.setResult(1, intent);
				this.finish();
				break;

			case 6:
				ScreenManager.getScreenManager().goBlackPage();
				this.finish();
				break;
			}
		}
	}
	private void hideKeyboard(IBinder token) {
		// A null window token is ignored, so calling with no focused view is harmless.
		if (token != null) {
			InputMethodManager im = 
					(InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/** 
	 * MD5加密码 
	 *  
	 * @param filename 要加密的字符串 
	 * @return md5加密后字符串 
	 */  
	public static String md5sum(String filename){  
		// The text is encoded as UTF-8 before hashing, so the same characters always give the same
		// digest.
		MessageDigest md5;  
		try{  
			md5 = MessageDigest.getInstance("MD5");  
			md5.update(filename.getBytes("UTF-8"));  
			byte[] encryption = md5.digest(); 
			StringBuffer strBuf = new StringBuffer();  
			for (int i = 0; i < encryption.length; i++) {  
				// Each byte is masked to 0–255 and padded to two hex digits. For example, 0x0a
				// becomes "0a" rather than "a", so the result is always 32 characters before it is
				// uppercased.
				if (Integer.toHexString(0xff & encryption[i]).length() == 1) {  
					strBuf.append("0").append(  
							Integer.toHexString(0xff & encryption[i]));  
				} else {  
					strBuf.append(Integer.toHexString(0xff & encryption[i]));  
				}  
			}
			return strBuf.toString().toUpperCase();  
		}catch(Exception e){  
			// Any exception prints "error" and returns null, so the caller then receives null as
			// the encryptInfo value.
			System.out.println("error");  
			return null;  
		}  
	}
}
