/*
 * Runs a two-step phone registration screen: the next button first checks the typed number's
 * format and asks the server whether it may register, then, once the server accepts it, checks the
 * typed SMS code. The field phone holds the state between steps: while it is empty the next button
 * validates the number, and once filled it validates the code instead. The resend text asks the
 * server to send an SMS and, on success, starts a 60-second countdown that disables it. Each
 * server reply comes back through showResult, which is chosen by the request's tag and moves the
 * UI along.
 */
package cn.obvato.manman;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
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

public class RegisterPhone_Activity extends BaseActivity implements
		Qry, OnClickListener {

	private Intent intent;
	private EditText apply_username_input;//输入电话号码
	private EditText apply_userphone_input;//输值验证码
	public Button forgetpassword_next_but;
	public TextView daojishi_text;
	
	
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	private LinearLayout register_tips;
	private LinearLayout search_image_left;
	private LinearLayout back_image_left;
	public ImageView item1;
	private LinearLayout liner_goodstype;
	private LinearLayout register_phone_layout;
	private LinearLayout register_code_layout;
	private TextView register_line;//分割线
	private TextView register_openwebview;//服务页面协议链接
	/**
	 * Stays empty until the server accepts the number; a non-empty value switches the next button
	 * from number checking to code checking and supplies the number for the SMS and code requests.
	 */
	public String phone="";
	/**
	 * Created on the first successful SMS send and reused afterwards, so a resend restarts the
	 * same timer rather than running a second one.
	 */
	private MyCount mc;
	@Override
	public void initView() {
		setContentView(R.layout.activity_forgetpassword);// 设置布局
		CookieSyncManager.createInstance(context);
		intent = getIntent();
		setTitle();
		setContent();
	}

	// 设置标题栏
	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		
		TextView title_textView = (TextView) findViewById(R.id.item2);
		title_textView.setText(getResources().getString(R.string.register));
		title_textView.setVisibility(View.VISIBLE);
		
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype=(LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);

		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		forgetpassword_next_but=(Button) findViewById(R.id.forgetpassword_next_but);
		forgetpassword_next_but.setOnClickListener(this);
		daojishi_text =(TextView) findViewById(R.id.daojishi_text);
		daojishi_text.setOnClickListener(this);
		
		register_openwebview=(TextView) findViewById(R.id.register_openwebview);
		register_openwebview.setOnClickListener(this);
		String tip_=getResources().getString(R.string.app_name)+getResources().getString(R.string.register_xieyi_title);
		register_openwebview.setText("《"+tip_);
		
	}

	// 设置内容
	private void setContent() {

		apply_username_input =(EditText) findViewById(R.id.apply_username_input);//输入电话号码
		apply_userphone_input=(EditText) findViewById(R.id.apply_userphone_input);//输入验证码
		
		apply_username_input.setHint(R.string.register_inputphone_hint);
		apply_userphone_input.setHint(R.string.register_inputcode_hint);
		
		register_line=(TextView) findViewById(R.id.register_line);
		register_phone_layout=(LinearLayout) findViewById(R.id.register_phone_layout);
		register_code_layout=(LinearLayout) findViewById(R.id.register_code_layout);
		register_tips=(LinearLayout) findViewById(R.id.register_tips);
		
		// Initial state shows only the phone entry and the tips block; showResult reveals the code
		// layout after the number is accepted.
		register_code_layout.setVisibility(View.GONE);
		register_tips.setVisibility(View.VISIBLE);
		register_line.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Back and item1 share one branch that returns through ScreenManager and finishes this
		// screen.
		int vId = v.getId();
		switch (vId) {
		case R.id.back_image_left:
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.daojishi_text://重新发送验证码
			getRegisteryzm();
			break;	
		case R.id.forgetpassword_next_but:
			// The keyboard is dismissed before validation so the toast that follows is not hidden
			// behind it.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			 if (imm != null) {
			      imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
			    }
			// Which step runs depends only on phone: with it empty, an empty or badly formed
			// number shows a toast and keeps phone empty, while a valid one goes to the server
			// check.
			if (phone.equals("")) {
				if (apply_username_input.getText().toString().equals("")) {
					phone="";
					customizeToast.SetToastShow(getResources().getString(R.string.forgetpassword_inputphone_title));
				} else {
					if (Static.isPhone(apply_username_input.getText().toString())) {
						//验证手机号码是否已经注册过，如果已经注册过，则弹出提示。
						validateMobile();
					}else{
						phone="";
						customizeToast.SetToastShow(getResources().getString(R.string.check_phone_title));
					}
					
				}
			}else {
				// In step two only emptiness is checked locally; whether the code is right is left
				// to the server.
				if (apply_userphone_input.getText().toString().equals("")) {
					customizeToast.SetToastShow(getResources().getString(R.string.forgetpassword_inputyzm_title));
				} else {
					// 校验验证码
					getYanzyzm();
				}
			}
			break;
		case R.id.register_openwebview://用户注册协议
			Intent intent = new Intent(this, MainPageLuncherDetailActivity.class);
			// The agreement page is served from the configured server and opened in the detail
			// screen with a title and a type value of "2".
			intent.putExtra("accessUrl", Static.CONFIG_SERVER_URL+"/school/player/gm/registrationProtocol.html");
			intent.putExtra("titleName",getResources().getString(R.string.register_tips_title));
			intent.putExtra("types","2");
			ScreenManager.getScreenManager().StartPage(RegisterPhone_Activity.this, intent, true);
			break;
		}
	}

	//验证手机号码是否已经注册过，如果已经注册过，则弹出提示。
	private void validateMobile() {
		// 请求提交参数
		Map<String, String> p = new HashMap<String, String>();
		// **************************加载数据***************************************
		new LLAsyPostImageTask("1", false, this, this, true, true)
				.execute(new HttpQry[] { new HttpQry(
						"GET",
						Static.registerValidateMobile,
						String.format(Static.urlRegisterValidateMobile,apply_username_input.getText().toString()),
						p,(File[]) null) });
	}
	
	//获取验证码
	private void getRegisteryzm() {
		// 请求提交参数
		Map<String, String> p = new HashMap<String, String>();
		// Uses phone, not the input field, so a request sent before step one succeeds carries an
		// empty number.
		p.put("mobile", phone);
		// The signature is the MD5 of the number joined with the configured server key, as
		// uppercase hex from md5sum.
		p.put("encryptInfo", md5sum(phone+Static.CONFIG_SERVER_KEY));
		// **************************加载数据***************************************
		new LLAsyPostImageTask("1", false, this, this, true, true)
				.execute(new HttpQry[] { new HttpQry(
						"POST",
						Static.registerSendMessage,
						String.format(Static.urlRegisterSendMessage),
						p,(File[]) null) });
	}

	//验证输入验证码是否正确
	private void getYanzyzm() {
		// 请求提交参数
		Map<String, String> p = new HashMap<String, String>();
		// **************************加载数据***************************************
		new LLAsyPostImageTask("1", true, this, this, true, true)
				.execute(new HttpQry[] { new HttpQry(
						"GET",
						Static.registerValidateRankCode,
						String.format(Static.urlRegisterValidateRankCode,
								phone,apply_userphone_input.getText().toString()), p,(File[]) null) });
	}
	
	
	
	/**
	 * Three separate tag checks route each reply to its own handling; a reply matches at most one
	 * of them.
	 */
	@Override
	public void showResult(int tag, Object object) {
		// A null result on this path shows a generic message instead of the server's description.
		if (tag==Static.registerValidateMobile) {
			Commonality commonality = (Commonality) object;
			if (commonality!=null) {
				if (commonality.getCode()==1) {
					// The number is copied from the input only after the server returns code 1,
					// which moves the screen to step two.
					phone=apply_username_input.getText().toString();
					register_code_layout.setVisibility(View.VISIBLE);
					register_phone_layout.setVisibility(View.GONE);
					register_tips.setVisibility(View.GONE);
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}else {
				customizeToast.SetToastShow("网络异常,请稍后重试");
			}
		}
		if (tag==Static.registerSendMessage) {
			Commonality commonality = (Commonality) object;
			// As in the branch above, a null result shows a generic message.
			if (commonality == null) {
				customizeToast.SetToastShow("网络异常,请稍后重试");
				return;
			}
			if (commonality.getCode()==1) {
				// On a successful send the s_code value from the reply is saved as a JSESSIONID_M
				// cookie through the inherited preferences helper.
				preferencesUtil.setCookie("JSESSIONID_M="+commonality.getS_code());
				phone=apply_username_input.getText().toString();
				customizeToast.SetToastShow("验证码已发送,请注意查收!");
				if (mc==null) {
					// 60000 ms total with a 1000 ms interval gives about one tick per second for a
					// minute.
					mc=new MyCount(60000, 1000);
				}
				mc.start();
			}else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
		if (tag==Static.registerValidateRankCode) {
			Commonality commonality = (Commonality) object;
			if (commonality == null) {
				customizeToast.SetToastShow("网络异常,请稍后重试");
				return;
			}
			if (commonality.getCode()==1) {
				// Code 1 opens the next registration screen, passing the confirmed number and the
				// code the user typed.
				Intent intent = new Intent(this,RegisterActivity.class);
				intent.putExtra("mobile", phone);
				intent.putExtra("randomCode",apply_userphone_input.getText().toString());
				ScreenManager.getScreenManager().StartPage(this, intent,
						false);
			}else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
	}

	@Override
	public void isSucceed(boolean b) {

	}

	@Override
	public void showSuggestMsg() {
		// The progress dialog is fetched here and shown through the inherited handler.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(RegisterPhone_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void doQuery() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
	
	
	/**
	 * 计时器
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
	
		@Override
		public void onFinish() {
			// When the countdown ends, the resend text is enabled and visible again with its
			// resend label.
			daojishi_text.setEnabled(true);
			daojishi_text.setVisibility(View.VISIBLE);
			daojishi_text.setText("重新获取");
		}
	
		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick keeps the text disabled and shows whole seconds left; 59 980 ms left gives
			// 59 by integer division.
			daojishi_text.setEnabled(false);
			daojishi_text.setText(millisUntilFinished / 1000 + "秒后重发");
			daojishi_text.setTextColor(getResources().getColor(R.color.white));
		}
	}
	
	/**
	 * Hashes the UTF-8 bytes of the given string with MD5 and returns 32 uppercase hex characters,
	 * or null if the digest or encoding throws.
	 */
	public static String md5sum(String filename) {
		String value=null;
		try{
			//定义一个信息摘要对象
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			//把需要加密的信息放入信息摘要对象中
			md5.update(filename.getBytes("UTF-8"));
			//利用信息摘要对象完成最终的摘要计算
			byte[] encryption = md5.digest();
	
			StringBuffer strBuf = new StringBuffer();
			for (int i = 0; i < encryption.length; i++) {
				// Masking with 0xff turns a negative byte into 0–255, and one-digit values get a
				// leading zero: 0x0A becomes "0a", while byte -1 becomes 255 and "ff".
				if (Integer.toHexString(0xff & encryption[i]).length() == 1) {	
					strBuf.append("0").append(Integer.toHexString(0xff & encryption[i]));
				} else {
					strBuf.append(Integer.toHexString(0xff & encryption[i]));
				}
			}
			// Upper-casing the result makes the bytes 0x0A, 0xFF come out as "0AFF".
			value=strBuf.toString().toUpperCase();
		}catch (Exception e) {
			System.out.println("error");
		}
		return value ;	
		}
}
