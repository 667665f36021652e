/*
 * Runs the sign-in screen. setContent refills the fields from stored preferences and wires the
 * buttons; userLogin posts the credentials through an LLAsyPostImageTask, which reports back
 * through the Qry callbacks, mainly showResult. When the user login returns code 1, showResult
 * copies the returned profile and session into preferencesUtil and registers a JPush alias. It
 * then starts a second, shop login and either signs in to the EMClient chat server through login
 * or closes the screen. The shop reply only rewrites the log flag and cookie. The keyboard-hiding
 * helpers are shared by the password-visibility toggle and the touch dispatcher.
 */
package cn.obvato.manman;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 用户登录
 */
public class LoginActivity extends BaseActivity implements Qry, View.OnClickListener {
	
	private Button user_login,login_applyuse_but,select_server_but,forget_pass_but;//登录，申请 按钮
	public ImageView item1;      //返回按钮
	private Button version_info_but;      //版本号
	private EditText editText_name,editText_psw;
	private CustomizeToast customizeToast;
	public ImageView login_ifshowpassword_image;
	/**
	 * True while the password is shown as plain text. Only the eye branch of onClick changes it,
	 * and the icon set there and in setContent must stay in step with it.
	 */
	public boolean flag = false;  //判断是否是明文
	private Intent intent;
	private ShowProgress showProgress;
	
	@Override
	public void initView() {
		// The layout must be set before setContent runs its findViewById lookups, or every view
		// field would be null.
		setContentView(R.layout.activity_login);
		// Initializes CookieSyncManager before any request can be sent from this screen.
		CookieSyncManager.createInstance(context);
		intent=getIntent();
		if(intent.hasExtra("logintype")){
		}
		setTitle();
		setContent();
	}
	
	private void setTitle(){
		// onClick and showResult use this toast for validation and server messages, so it is
		// created before setContent registers any click listener.
		customizeToast=new CustomizeToast(this);
		
	}
	
	private void setContent(){
		user_login=(Button)findViewById(R.id.user_login);   //登录
		user_login.setOnClickListener(this);
		
		login_applyuse_but=(Button)findViewById(R.id.login_applyuse_but);//申请
		login_applyuse_but.setOnClickListener(this);
		
		select_server_but=(Button)findViewById(R.id.select_server_but); //选择服务器
		select_server_but.setOnClickListener(this);
		
		forget_pass_but=(Button)findViewById(R.id.forget_pass_but); //忘记密码
		forget_pass_but.setOnClickListener(this);
		
		item1=(ImageView)findViewById(R.id.item1); //返回
		item1.setOnClickListener(this);
		
		version_info_but=(Button)findViewById(R.id.version_info_but); //版本号
		
		editText_name=(EditText)findViewById(R.id.username_input);
		editText_psw=(EditText)findViewById(R.id.pswd_input);      //输入密码
		
		//显隐密码键
		login_ifshowpassword_image=(ImageView)findViewById(R.id.login_ifshowpassword_image);
		login_ifshowpassword_image.setOnClickListener(this);
		// The icon starts as the hidden-password image, matching the initial flag value of false.
		login_ifshowpassword_image.setImageResource(R.drawable.btn_hidepassword_image);
		
		
		// The fields are refilled only when a stored account is non-empty. The account comes from
		// the server's loginName, while the refilled text comes from loginaccount and password,
		// which hold what was typed at the last successful login.
		if(!preferencesUtil.getAccount().equals("")){
			editText_name.setText(preferencesUtil.getloginaccount());
			editText_psw.setText(preferencesUtil.getpassword());
		}
		
		editText_psw.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isenter=false;
				// Only the key-down of Enter calls userLogin, so the matching key-up does not send
				// a second request. Returning true consumes that key event.
				if(KeyEvent.KEYCODE_ENTER==keyCode&&event.getAction()==KeyEvent.ACTION_DOWN){//回车键直接登录
	
					isenter=true;
					userLogin();
				}
				return isenter;
			}
		});
		
		
		
		// getVersionName declares Exception because getPackageInfo can throw. If it fails, the
		// button keeps its layout text.
		try {
			version_info_but.setText(getResources().getString(R.string.version_code_title)+getVersionName());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/** 
     * 获取 版本号
     * @return 当前应用的版本名称
     */


    private  String getVersionName() throws Exception
    {
        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        //getPackageName()是当前应用的包名，0代表是获取版本信息
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
        String version = packInfo.versionName;
        return version;
    }
    /**
     * Paired with onPause so that JPush is told about every resume and pause of this screen.
     */
    protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	@Override
	public void onClick(View v) {
		int id=v.getId();
		Intent intent1;
		switch (id) {
			case R.id.user_login: //点击登录
				// The name is checked before the password, so only the first empty field is
				// reported. Text made of spaces counts as filled.
				if(editText_name.getText().toString().equals("")){
					customizeToast.SetToastShow(getResources().getString(R.string.username_setnfo_title));
					return;
				}else if(editText_psw.getText().toString().equals("")){
					customizeToast.SetToastShow(getResources().getString(R.string.password_setnfo_title));
					return;
				}else{
					userLogin();
				}
				break;
			case R.id.login_applyuse_but: //点击申请
				
				intent1=new Intent(this,RegisterPhone_Activity.class);
				ScreenManager.getScreenManager().StartPage(this, intent1, true);
				
				break;
			case R.id.select_server_but: //点击选择服务器
				intent1=new Intent(this,SelectServer_Activity.class);
				ScreenManager.getScreenManager().StartPage(this, intent1, true);
				
				break;
			case R.id.forget_pass_but: //忘记密码
				
				intent1=new Intent(this,ForgetPassword_Activity.class);
				ScreenManager.getScreenManager().StartPage(this, intent1, true);
				
				break;
			case R.id.item1:
				
				// The back icon returns through ScreenManager and then finishes this activity so
				// it leaves the stack.
				ScreenManager.getScreenManager().goBlackPage();	
				finish();
				break;
			case R.id.login_ifshowpassword_image: //显隐设置密码
				
				// The focused view is used only for its window token. hideKeyboard does nothing
				// when that token is null.
				View hide_view=getCurrentFocus();
				hideKeyboard(hide_view.getWindowToken());
				
				if(flag!=true){    //判断小眼睛的状态，如果是隐藏，就切换为明文
					editText_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());  //传入可见的方式，也就是明文
					login_ifshowpassword_image.setImageResource(R.drawable.btn_showpassword_image);   //更改图片
					flag=true;
				}else{
					editText_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());   //传入隐形的方式，也就是密文
					login_ifshowpassword_image.setImageResource(R.drawable.btn_hidepassword_image);   //更改图片
					flag=false;
				}
				// Changing the transformation method moves the cursor, so it is put back after the
				// last character.
				editText_psw.setSelection(editText_psw.getText().length()); //保持光标在最后
			default:
				break;
		}
	}
	
	protected CustomizeDialog m_updateDlg = null;
	/**
	 * Builds a dialog whose left button only dismisses it. The right button is set as a cancel
	 * button, and the dialog is shown full width.
	 */
	public void DeleteItem(String updateresult, String updateresultinfo) {
		m_updateDlg = new CustomizeDialog(this);
		m_updateDlg.setTitle(R.string.forgetpassword_czsuccess_title);
		m_updateDlg.setMessage(getResources().getString(R.string.forgetpassword_successinfo_title));
		m_updateDlg.setLeftButton(R.string.forgetpassword_result_title,
				new View.OnClickListener() {
					public void onClick(View v) {
						m_updateDlg.dismiss();
						}
						}
				);
		m_updateDlg.setRightButtonCancel();
        m_updateDlg.FullWithCostomizeShow();
	}
	
	/**
	 * 用户登录操作
	 */
	private void userLogin(){
		// The typed values are sent unmodified as the form fields "username" and "password". The
		// id Static.userlogin routes the reply to the first branch of showResult.
		Map<String, String> map=new HashMap<String, String>();
		map.put("username",editText_name.getText().toString());
		map.put("password",editText_psw.getText().toString());
		new LLAsyPostImageTask("1", false, this, this, true, true).execute(new HttpQry("POST",Static.userlogin,Static.urluserlogin, map,(File[]) null));
	}
	
	
	//shop 登录
	private void loginShop(){
		Map<String, String> map=new HashMap<String, String>();
		// GET with an empty parameter map. Its id, Static.shopLogin, selects the second branch of
		// showResult.
		new LLAsyPostImageTask("8", true, this, this, false, true).execute(new HttpQry("GET",Static.shopLogin,Static.urlShopLogin, map,(File[]) null));
	}
	@Override
	public void showResult(int id, Object object) {
		//展示远程返回数据结果
		Commonality c;
		// Replies are dispatched by request id. A null result is ignored, so the screen stays open
		// without any message.
		if(id==Static.userlogin){
			c = (Commonality)object;
			if(c!=null){
				// Only code 1 counts as success. Any other code shows the server's description in
				// a toast.
				if(c.getCode()==1){//登录成功
					preferencesUtil.setIsLog(true);
					Static.isLog=true;
					preferencesUtil.getCookie();
					// The cookie joins both values with a semicolon. For example, a session "a1"
					// and a token "t9" give "JSESSIONID_M=a1;access_token=t9".
					preferencesUtil.setCookie("JSESSIONID_M="+c.getLoginReturn().getJSESSIONID_M()
							+";access_token="+c.getLoginReturn().getAccess_token());
					preferencesUtil.sethuanXinGroupId(c.getLoginReturn().getHuanXinGroupId());
					preferencesUtil.setSex(c.getLoginReturn().getPlayer().getSex());
					preferencesUtil.setaccess_token(c.getLoginReturn().getAccess_token());
					preferencesUtil.setEmail(c.getLoginReturn().getPlayer().getEmail());
					preferencesUtil.setUsername(c.getLoginReturn().getPlayer().getName());
					preferencesUtil.setLevelName(c.getLoginReturn().getPlayer().getLevelName());
					preferencesUtil.setLevel(c.getLoginReturn().getPlayer().getLevel());
					preferencesUtil.setMobileNumbers(c.getLoginReturn().getPlayer().getMobileNumber());
					preferencesUtil.setUid(c.getLoginReturn().getPlayer().getId());
					preferencesUtil.setDetail(c.getLoginReturn().getPlayer().getYourselfDescribe());
					preferencesUtil.setjob(c.getLoginReturn().getPlayer().getJob());
					preferencesUtil.settitle(c.getLoginReturn().getPlayer().getTitle());	
					preferencesUtil.setnextLevelName(c.getLoginReturn().getPlayer().getNextLevelName());
					preferencesUtil.setAccount(c.getLoginReturn().getPlayer().getLoginName());
					// The text as typed is saved here, and setContent restores it the next time
					// this screen opens.
					preferencesUtil.setloginaccount(editText_name.getText().toString());
					preferencesUtil.setpassword(editText_psw.getText().toString());
					preferencesUtil.setNickname(c.getLoginReturn().getPlayer().getNickname());
					preferencesUtil.setTruename(c.getLoginReturn().getPlayer().getName());
					preferencesUtil.setdepartmentName(c.getLoginReturn().getPlayer().getDepartmentName());
					preferencesUtil.sethuanxinId(c.getLoginReturn().getPlayer().getHuanxinId());
					preferencesUtil.setcurrentExperience(c.getLoginReturn().getPlayer().getCurrentExperience());
					//jpsh
					JPushInterface.setDebugMode(true);	// 设置开启日志,发布时请关闭日志
					JPushInterface.init(getApplicationContext());
			        Map<String, Object> map = new HashMap<String, Object>();
					TagAliasBean tagAliasBean = new TagAliasBean();
					tagAliasBean.setAlias(preferencesUtil.getAccount());
			        JPushInterface.setAlias(context,1,preferencesUtil.getAccount());
			        // The shop login is sent before the chat login. Its reply arrives later
			        // through showResult and overwrites the cookie with the values from the shop
			        // response.
			        loginShop();
					// Chat login runs only for a non-empty stored chat id, and in that case login
					// closes the screen. Otherwise the screen is closed here.
					if(preferencesUtil.gethuanxinId()!=null && !preferencesUtil.gethuanxinId().equals("")){
						login(preferencesUtil.gethuanxinId(),"<huanxin-password>");
					}else{
						ScreenManager.getScreenManager().goBlackPage();	
						finish();
					}
			}else{
				customizeToast.SetToastShow(c.getDesc());
			}
		}
		}
		if(id==Static.shopLogin){
			c = (Commonality)object;
			if(c!=null){
				if(c.getCode()==1){
					// The shop reply reuses the user-login success handling for the log flag and
					// cookie only. The profile fields set by the user login stay as they are.
					preferencesUtil.setIsLog(true);
					Static.isLog=true;
					preferencesUtil.setCookie("JSESSIONID_M="+c.getLoginReturn().getJSESSIONID_M()
							+";access_token="+c.getLoginReturn().getAccess_token());
					 
				}else{
					customizeToast.SetToastShow(c.getDesc());
				}
			}
		}
	}
	
	/**
	 * Plain holder for tag and alias fields. In this activity only the alias is ever set.
	 */
	public static class TagAliasBean{
		int action;
		Set<String> tags;
		String alias;
		boolean isAliasAction;
		public int getAction() {
			return action;
		}
		public void setAction(int action) {
			this.action = action;
		}
		public Set<String> getTags() {
			return tags;
		}
		public void setTags(Set<String> tags) {
			this.tags = tags;
		}
		public String getAlias() {
			return alias;
		}
		public void setAlias(String alias) {
			this.alias = alias;
		}
		public boolean isAliasAction() {
			return isAliasAction;
		}
		public void setAliasAction(boolean isAliasAction) {
			this.isAliasAction = isAliasAction;
		}
		@Override
		public String toString() {
			return "TagAliasBean{" +
					"action=" + action +
					", tags=" + tags +
					", alias='" + alias + '\'' +
					", isAliasAction=" + isAliasAction +
					'}';
		}
	}
	
	
	
	
	public void login(String userneme,String password){
		// After logout，the DemoDB may still be accessed due to async callback, so the DemoDB will be re-opened again.
		// close it before login to make sure DemoDB not overlap
		String currentUsername = userneme.trim();
        String currentPassword = password.trim();
        // The helper's handler is bound to the main looper before the chat database is closed and
        // the user name reset.
        DemoHelper.getInstance().initHandler(getMainLooper());
		DemoDBManager.getInstance().closeDB();
		
        // reset current user name before login
        DemoHelper.getInstance().setCurrentUserName(currentUsername);
        
		final long start = System.currentTimeMillis();
		
        // 调用sdk登陆方法登陆聊天服务器
        EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

            @Override
            public void onSuccess() {
            	
            	// ** manually load all local groups and conversation 
				EMClient.getInstance().groupManager().loadAllGroups();
				// Groups and conversations are loaded before the push nickname update. A failed
				// nickname update is only logged and does not stop the profile fetch.
				EMClient.getInstance().chatManager().loadAllConversations();
            	
                boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname(
                        DemoApplication.currentUserNick.trim());
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }
                // get user's info (this should be get from App's server or 3rd party service)
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
            }

            @Override
            public void onProgress(int progress, String status) {
            	Log.d("ContentValues", "login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
            	// Chat-login errors are only logged. The activity may already be finished by the
            	// time this callback arrives.
            	Log.d("ContentValues", "login: onError: " + code);
            	runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
            }
        });
        // These lines run as soon as EMClient.login returns, without waiting for its callback, so
        // the screen closes while the chat login is still pending.
        preferencesUtil.setifrefresh("0");
		ScreenManager.getScreenManager().goBlackPage();	
		finish();
	}
	
	@Override
	public void doQuery() {
	}
	
	@Override
	public void showSuggestMsg() {
		//展示提示加载框
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		// The progress view is shown through the base activity's handler. showSuggestMsg may be
		// called from the request task, so the display is posted there instead of being drawn
		// directly.
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(LoginActivity.this);
			}
		});
	}
	@Override
	public void isSucceed(boolean isSucceed) {
		
	}
	@Override
	public void hideSuggestMsg() {
		
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Only ACTION_OUTSIDE events are checked. Every event is still passed on to super, so
		// normal touch handling is unchanged.
		if(ev.getAction()==MotionEvent.ACTION_OUTSIDE){//获得焦点view
			View v=getCurrentFocus();
			if(isShouldHideKeyboard(v,ev)){

				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	//判断触摸点是否在焦点view之外
	private boolean isShouldHideKeyboard(View v, MotionEvent event){
		boolean ret=false;
		if(v!=null){
			// Bounds are taken in window coordinates and compared with strict inequalities. For a
			// view with left 100 and width 200, a touch at x = 100 or x = 300 counts as outside.
			// With no focused view the method returns false.
			int[] l={0,0};
			v.getLocationInWindow(l);
			int left=l[0];
			int top=l[1];
			int bottom=top+v.getHeight();
			int right=left+v.getWidth();
			ret=!(event.getX()>left&&event.getX()<right
					&&event.getY()>top&&event.getY()<bottom);
		}
		return ret;
	}
	/**
	 * 多种隐藏软件盘方法的其中一种
	 */
	private void hideKeyboard(IBinder token){
		if(token!=null){
			InputMethodManager im=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS asks the system to hide the keyboard unless it was opened explicitly
			// by the user.
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	
}
