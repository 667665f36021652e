/*
 * Shows the profile of one chat contact, filled from Intent extras, and offers actions on that
 * contact: open a chat, edit the remark, open the contact's circle, medals or gift list, and
 * delete the friend. Deleting follows a fixed chain: a menu tap opens a confirm dialog, then
 * delfriend posts an HTTP request with this activity as the Qry callback. showResult then reacts
 * to the reply; on success it closes the screen and starts deleteContact, which clears the contact
 * from the chat SDK, the local database and the in-memory contact list. getScreen caches screen
 * metrics in shared static fields the first time any instance runs. An edited remark comes back
 * through onActivityResult and replaces the remark text.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.db.InviteMessgeDao;
import com.hyphenate.chatuidemo.db.UserDao;
import com.hyphenate.chatuidemo.interfac.Qry;
import cn.obvato.manager.ScreenManager;
import com.hyphenate.chatuidemo.model.Commonality;
import com.hyphenate.chatuidemo.tcpip.HttpQry;
import com.hyphenate.chatuidemo.tcpip.LLAsyPostImageTask;
import cn.obvato.util.SharedPreferencesUtil;
import com.hyphenate.easeui.widget.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;
import com.hyphenate.easeui.utils.Static;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Qry lets this activity receive the request lifecycle callbacks (doQuery, showSuggestMsg,
 * showResult and the rest) from LLAsyPostImageTask. OnClickListener routes most taps through one
 * onClick that switches on the view id.
 */
public class QunFriendDetailActivity extends Activity implements Qry,OnClickListener{
	
	//返回按钮
	private LinearLayout back_image_layout;
	private LinearLayout learning_screen_layout;
	//筛选布局文字部分
	private LinearLayout learning_screen_xq;
	private LinearLayout learning_screen_wz;
	private LinearLayout tdxxq_liner;
	public ImageView learning_title_btn2;
	public Intent intent;
	/**
	 * These fields start as empty strings, so an extra that is missing from the Intent leaves ""
	 * rather than null. The empty checks and equals calls in onCreate rely on that.
	 */
	public String userhuanxinid = "";
	public String userhuanxinname = "";
	public String depatname = "";
	public String phone = "";
	public String job = "";
	public String playerid = "";
	public String sex = "";
	public String playername = "";
	private PopupWindow popupWindowcheck;
	public LinearLayout studentcircle_xq_liner;
	public LinearLayout studentcircle_wz_liner;
	protected CustomizeBgDialog m_updateDlg =null;
	public ImageView item_imageView;
	private ImageView sex_image; //性別圖標
	private ProgressDialog progressDialog;//進度條
	private String toAddUsername;
	private CustomizeToast customizeToast; //自定义Toast
    private ShowProgress showProgress;
    Commonality commonality;
    private LinearLayout liner_goodstype;
    /**
     * This handler is static and is only created in onCreate. showSuggestMsg posts to it, so it
     * must not run before onCreate on some instance.
     */
    public static Handler handler;
    private TextView beizu_text; //备注
    private TextView dianhuahaoma_text;
    private TextView sendinfo_ltrecord;
    private LinearLayout phone_ltrecord;
    private LinearLayout bumen_ltrecord;
    private LinearLayout zhiwei_ltrecord;
    private TextView bumen_text;
    private TextView zhiwei_text;
    private TextView nameText;
    private ImageView avatar;
    private LinearLayout back_image_left;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;
	private LinearLayout tdxy_liner;
	private LinearLayout tdlw_liner;
	/**
	 * This field is static and is replaced by each new instance's onCreate. Every open instance
	 * reads whichever one was created last.
	 */
	public  static  SharedPreferencesUtil preferencesUtil;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ease_activity_qunfriend_detail);
		customizeToast=new CustomizeToast(this);
		preferencesUtil = new SharedPreferencesUtil(this);
		intent = getIntent();
		// Each extra is read only when present, so absent keys keep the "" defaults declared
		// above.
		if(intent.hasExtra("userhuanxinid")){
			userhuanxinid = intent.getStringExtra("userhuanxinid");
		}
		if(intent.hasExtra("userhuanxinname")){
			userhuanxinname = intent.getStringExtra("userhuanxinname");
		}
		
		if(intent.hasExtra("depatname")){
			depatname = intent.getStringExtra("depatname");
		}
		
		if(intent.hasExtra("phone")){
			phone = intent.getStringExtra("phone");
		}
		
		if(intent.hasExtra("job")){
			job = intent.getStringExtra("job");
		}
		
		if(intent.hasExtra("playerid")){
			playerid = intent.getStringExtra("playerid");
		}
		
		if(intent.hasExtra("playername")){
			playername = intent.getStringExtra("playername");
		}
		
		if(intent.hasExtra("sex")){
			sex = intent.getStringExtra("sex");
		}
		// The screen metrics are cached before any view setup. After the first run the static
		// width is non-zero, so later instances skip the measuring.
		getScreen();
		ImageView button=(ImageView)findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);
		//顶部标题
		TextView title=(TextView)findViewById(R.id.item2);
		title.setText(getResources().getString(R.string.liaotianinfodetail));
		title.setVisibility(View.VISIBLE);
		back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		//标题加返回按钮布局
		liner_goodstype=(LinearLayout)findViewById(R.id.liner_goodstype);
		search_image_left=(LinearLayout)findViewById(R.id.search_image_left);
		menu_image_right=(LinearLayout)findViewById(R.id.menu_image_right);
		//标题加返回按钮布局
		back_image_layout = (LinearLayout) findViewById(R.id.back_image_layout);
		back_image_layout.setOnClickListener(this);
		learning_screen_xq = (LinearLayout)findViewById(R.id.learning_screen_xq);
		learning_screen_xq.setOnClickListener(this);
		learning_screen_wz = (LinearLayout)findViewById(R.id.learning_screen_wz);
		learning_screen_wz.setOnClickListener(this);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		menu_image_right.setVisibility(View.VISIBLE);
		nameText=(TextView)findViewById(R.id.name);
		avatar=(ImageView)findViewById(R.id.avatar);
		handler=new Handler();
		sex_image = (ImageView)findViewById(R.id.sex_image);
		item_imageView = (ImageView)findViewById(R.id.item_imageView);
		item_imageView.setImageResource(R.drawable.ease_mm_title_remove);
		item_imageView.setOnClickListener(this);
		item_imageView.setVisibility(View.VISIBLE);
		learning_title_btn2 = (ImageView)findViewById(R.id.learning_title_btn2);
		learning_title_btn2.setOnClickListener(this);
		learning_screen_layout = (LinearLayout)findViewById(R.id.learning_screen_layout);
		learning_screen_layout.setOnClickListener(this);
		//電話號碼列
		phone_ltrecord=(LinearLayout)findViewById(R.id.phone_ltrecord);
		phone_ltrecord.setOnClickListener(this);
		//部門列
		bumen_ltrecord=(LinearLayout)findViewById(R.id.bumen_ltrecord);
		bumen_ltrecord.setOnClickListener(this);
		//職位列
		zhiwei_ltrecord=(LinearLayout)findViewById(R.id.zhiwei_ltrecord);
		zhiwei_ltrecord.setOnClickListener(this);
		//他的学习圈
		tdxxq_liner=(LinearLayout) findViewById(R.id.tdxxq_liner);
		tdxxq_liner.setOnClickListener(this);
		//他的学勋
		tdxy_liner=(LinearLayout)findViewById(R.id.tdxy_liner);
		tdxy_liner.setOnClickListener(this);
		//他的礼物记录
		tdlw_liner=(LinearLayout)findViewById(R.id.tdlw_liner);
		tdlw_liner.setOnClickListener(this);

		//发送信息列
		sendinfo_ltrecord=(TextView)findViewById(R.id.sendinfo_ltrecord);
		sendinfo_ltrecord.setOnClickListener(this);
		beizu_text =(TextView)findViewById(R.id.beizu_text);
		dianhuahaoma_text=(TextView)findViewById(R.id.dianhuahaoma_text);
		bumen_text=(TextView)findViewById(R.id.bumen_text);
		zhiwei_text =(TextView)findViewById(R.id.zhiwei_text);

		// An empty or null name falls back to a fixed prefix followed by the uid stored in
		// SharedPreferencesUtil.
		if(userhuanxinname!=null&&!userhuanxinname.equals("")){
			nameText.setText(userhuanxinname);	
		}else{
			nameText.setText("匿名用户"+preferencesUtil.getUid());
		}
		// Glide loads the avatar from a URL built from the chat id. The placeholder shows until
		// the image arrives, and DiskCacheStrategy.ALL keeps both the source and the resized image
		// on disk.
		Glide.with(this).load(Static.getUserPhotoURL(userhuanxinid)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.photo_default).into(avatar);
		beizu_text.setText(playername);
		dianhuahaoma_text.setText(phone);
		// Writing the literal first keeps the comparison safe if the field is null. An empty
		// department or job shows the shared "no info" string instead.
		if(!"".equals(depatname)){
			bumen_text.setText(depatname);
		}else{
			bumen_text.setText(getResources().getString(R.string.detailzanwuinfo));
		}
		if(!"".equals(job)){
			zhiwei_text.setText(job);
		}else{
			zhiwei_text.setText(getResources().getString(R.string.detailzanwuinfo));
		}              
		//判断
		String switchaccount=preferencesUtil.getswitchAccount();
		System.out.print("switchname="+switchaccount);
		// A stored value of "1", or no value at all (empty string), hides the phone, department
		// and job rows. Any other value shows them.
		if(preferencesUtil.getswitchAccount().equals("1")||preferencesUtil.getswitchAccount().equals("")){
			//开关开启
			phone_ltrecord.setVisibility(View.GONE);
			bumen_ltrecord.setVisibility(View.GONE);
			zhiwei_ltrecord.setVisibility(View.GONE);
		}else{
			//开关关闭
			phone_ltrecord.setVisibility(View.VISIBLE);
			bumen_ltrecord.setVisibility(View.VISIBLE);
			zhiwei_ltrecord.setVisibility(View.VISIBLE);
		}
		// Only "1" selects the male icon. Anything else, including the empty default, shows the
		// female icon.
		if(sex.equals("1"))
			sex_image.setImageResource(R.drawable.icon_male);
		else
			sex_image.setImageResource(R.drawable.icon_female);

	}
	
	/**
	 * Does nothing for a null token. HIDE_NOT_ALWAYS only closes the keyboard if the user did not
	 * open it explicitly.
	 */
	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * The item1 button and back_image_layout both pop the ScreenManager page before finish(),
	 * which keeps its page stack in step with the activity stack.
	 */
	public void onClick(View v)
	{	int id=v.getId();
		if(id==R.id.item1){
			//退出当前界面
			ScreenManager.getScreenManager().goBlackPage();
			finish();
		}
		else if(id==R.id.back_image_layout){
			//退出当前界面
			ScreenManager.getScreenManager().goBlackPage();
			finish();
		}else if(id==R.id.clear_ltrecord){
			
		}else if(id==R.id.search_ltrecord){
			//跳转
			Intent intent=new Intent(this,QunFriendDetailActivity.class);
			startActivity(intent);
		}else if(id==R.id.sendinfo_ltrecord){
			//联系人发送信息 跳转到聊天界面 传递username hxIdString return
			//这里进入发送信息界面需要username 和hxidstring
			Intent intent = new Intent(this, ChatActivity.class);
			intent.putExtra("userId", userhuanxinid);
			intent.putExtra("userName", playername);
			intent.putExtra("playerid", playerid);
			startActivity(intent);
			Intent intentfj = new Intent("com.mymax.video");
			intentfj.putExtra("type", "8");
			sendBroadcast(intentfj);
		}else if(id==R.id.item_imageView){
			showPopupWindow(item_imageView);
		}else if(id==R.id.tdxxq_liner){
			//点击他的学习圈进入他的学习圈
			Intent intentfj = new Intent("com.mymax.tastucircle");
			intentfj.putExtra("type", "1");
			intentfj.putExtra("playerid", playerid);
			sendBroadcast(intentfj);
		}else if(id==R.id.tdxy_liner){
			//点击他的学勋进入他的学习圈
			Intent intentfj = new Intent("com.mymax.tastucircle");
			intentfj.putExtra("type", "2");
			intentfj.putExtra("playerid", playerid);
			sendBroadcast(intentfj);
		}else if(id==R.id.tdlw_liner){
			//点击他的礼物进入他的礼物记录
			Intent intent8 = new Intent(QunFriendDetailActivity.this, TaGiftList_Activity.class);
			intent8.putExtra("playerid", playerid);
			ScreenManager.getScreenManager().StartPage(QunFriendDetailActivity.this, intent8, true);
		}else if(id==R.id.learning_title_btn2){
			//显示或隐藏筛选布局
			if(learning_screen_layout.getVisibility()==View.VISIBLE){
				learning_screen_layout.setVisibility(View.GONE);
			}else{
				learning_screen_layout.setVisibility(View.VISIBLE);
			}
		}else if(id==R.id.learning_screen_layout){
			learning_screen_layout.setVisibility(View.GONE);
		}else if(id==R.id.learning_screen_xq){ //备注
			//详情
			Intent intent = new Intent(QunFriendDetailActivity.this, AddRemarkActivity.class);
			intent.putExtra("playerid", playerid);
			intent.putExtra("beizu_text", beizu_text.getText().toString());
			ScreenManager.getScreenManager().StartPage(QunFriendDetailActivity.this, intent, true);
		}else if(id==R.id.learning_screen_wz){
			//删除好友 
			deleteFriend();
		}
	}

	/**
	 * Builds a new popup menu on each call, below the anchor view, with two entries: edit remark
	 * and delete friend.
	 */
	private void showPopupWindow(View view) {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupWindowView = layoutInflater.inflate(R.layout.popupfriendoption_searchinfo, null);
        studentcircle_xq_liner = (LinearLayout)popupWindowView.findViewById(R.id.studentcircle_xq_liner);
        studentcircle_wz_liner = (LinearLayout)popupWindowView.findViewById(R.id.studentcircle_wz_liner);
        studentcircle_xq_liner.setOnClickListener(this);
        studentcircle_wz_liner.setOnClickListener(this);
        //得到屏幕大小
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        //内容，宽度，高度
        popupWindowcheck = new PopupWindow(popupWindowView,width/2+70, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindowcheck.setFocusable(true);
        popupWindowcheck.setOutsideTouchable(true);
        //点击外部关闭
        popupWindowcheck.setBackgroundDrawable(new BitmapDrawable());
        WindowManager windowManager =(WindowManager) getSystemService(WINDOW_SERVICE);
        //设置透明度
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window alpha is set to 1 both here and on dismiss, so the screen behind stays at
        // full brightness.
        params.alpha = 1f;
        getWindow().setAttributes(params);        //当PopupWindow消失 屏幕变亮
        popupWindowcheck.setOnDismissListener(new PopupWindow.OnDismissListener(){
			@Override
	    	public void onDismiss() { 
	    		WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
	    	}
	    	});
        
        //显示PopupWindow    x轴 y轴坐标
        int xpos =windowManager.getDefaultDisplay().getWidth()/2
        		- popupWindowcheck.getWidth()/2;
        popupWindowcheck.showAsDropDown(view, xpos, -60);
        popupWindowView.measure(0, 0);
        //点击取备注
        studentcircle_xq_liner.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				popupWindowcheck.dismiss();
				
				//取备注 跳转界面
				Intent intent = new Intent(QunFriendDetailActivity.this, AddRemarkActivity.class);
				intent.putExtra("playerid", playerid);
				intent.putExtra("beizu_text", beizu_text.getText().toString());
				ScreenManager.getScreenManager().StartPage(QunFriendDetailActivity.this, intent, true);
			}
        });
        studentcircle_wz_liner.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				//删除好友
				popupWindowcheck.dismiss();
				deleteFriend();
			}
        });
	}
	
	
	/**
	 * Sends the removal request with an empty parameter map and the player id formatted into the
	 * URL. The request id removeFriendship is what showResult later matches against.
	 */
	public void delfriend() {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("POST", com.hyphenate.chatuidemo.utils.Static.removeFriendship,
				String.format(com.hyphenate.chatuidemo.utils.Static.urlremoveFriendship, playerid), params, (File[]) null));
	}

	/**
	 * Nothing is sent to the server until the user confirms. Cancel only dismisses the dialog,
	 * while confirm also clears m_updateDlg and then calls delfriend.
	 */
	public void deleteFriend() {
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.warm_prompt);
		m_updateDlg.setMessage(getResources().getString(
				R.string.deletefriend_chats));
		m_updateDlg.setLeftButton(R.string.common_cancel,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
					}
				});

		m_updateDlg.setRightButton(R.string.dilog_ok,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
						m_updateDlg = null;
						// 删除好友
						delfriend();
					}
				});
		m_updateDlg.FullWithCostomizeShow();
	}
	
	public void back(View view){
		finish();
	}

	@Override
	public void doQuery() {
		
	}

	/**
	 * ShowProgress is fetched with a loading message and shown through the static handler. The
	 * handler belongs to the thread that ran onCreate, so the progress view is shown on the UI
	 * thread whichever thread calls this method.
	 */
	@Override
	public void showSuggestMsg() {
		//显示文字：正在加载...
		 showProgress = ShowProgress.getInstance(this,
	                getResources().getString(R.string.loading));
		 handler.post(new Runnable() {
				public void run() {
					showProgress.showProgress(QunFriendDetailActivity.this);
				}
			});
	}

	@Override
	public void hideSuggestMsg() {
		
	}

	@Override
	public void isSucceed(boolean issucceed) {
		
	}

	/**
	 * Handles only replies tagged with removeFriendship, and counts a reply as success only when
	 * it is a non-null Commonality with code 1. finish() does not stop this method, so the contact
	 * and invite-message cleanup still runs after the screen is closed.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void showResult(int id, Object entity) {
		//判断是哪个请求回来的 
		if(id == com.hyphenate.chatuidemo.utils.Static.removeFriendship){
			commonality=(Commonality) entity;
			if(commonality!=null && commonality.getCode()==1){
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				//删除好友之后
				deleteContact();
				InviteMessgeDao dao = new InviteMessgeDao(this);
				dao.deleteMessage(userhuanxinid);
			}
		}
	}

    /**
     * Runs on a new thread so the SDK delete call does not block the UI thread. The steps run in
     * order: SDK contact, local UserDao row, then the DemoHelper in-memory list. An exception at
     * any step skips the steps after it.
     */
    public void deleteContact() {
        new Thread(
          new Runnable(){
            public void run(){
                try{
                  EMClient.getInstance().contactManager().deleteContact(userhuanxinid);
                  UserDao dao = new UserDao(QunFriendDetailActivity.this);
                  dao.deleteContact(userhuanxinid);
                  DemoHelper.getInstance().getContactList().remove(userhuanxinid);
                }catch(Exception e){
                }
            }
          }).start();
    }
    
    /**
     * Fills the shared metrics only while the cached width is 0. The usable view height is the
     * window height minus the status bar and title bar heights. For example, 1920 − 72 − 96 = 1752
     * px.
     */
    private void getScreen(){
		if(com.hyphenate.chatuidemo.utils.Static.windos_With_==0){
			com.hyphenate.chatuidemo.utils.Static.statusBarHeight_=GetStatusBarHeight();
			com.hyphenate.chatuidemo.utils.Static.windos_With_= GetWidth();
			com.hyphenate.chatuidemo.utils.Static.windos_Height_= GetHeight();
			com.hyphenate.chatuidemo.utils.Static.titleBarHeight_=GetTitleBarHeight_();
			com.hyphenate.chatuidemo.utils.Static.view_Height_=com.hyphenate.chatuidemo.utils.Static.windos_Height_-com.hyphenate.chatuidemo.utils.Static.statusBarHeight_-com.hyphenate.chatuidemo.utils.Static.titleBarHeight_;
		}
	}
	/**
	 * Uses the pixel height of the t_bar drawable, as decoded for the current screen density, as
	 * the title bar height.
	 */
	public int GetTitleBarHeight_(){
		@SuppressWarnings("deprecation")
		Bitmap imageBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.t_bar);
		int height=imageBitmap.getHeight();
		return height;
	}
	public int GetWidth(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width=dm.widthPixels;
		return width;
	} 
	public int GetHeight(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height=dm.heightPixels;
		return height;
	} 
	/**
	 * Reads the status_bar_height resource id from the platform's internal dimen class through
	 * reflection, then converts it to pixels. Any failure along the way is printed and the method
	 * returns 0.
	 */
	public int GetStatusBarHeight(){
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0, statusBarHeight = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;
	}
	
  /**
   * Acts only when result data is present and the result code is 1011. It then copies the "remark"
   * extra into the remark text view.
   */
  @Override  
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
      super.onActivityResult(requestCode, resultCode, data);  
      if(data!=null){
          switch(resultCode){  
          case 1011:  
        	  Bundle bunde = data.getExtras();
        	  // 取得返回数据
  			  String remarkinfo = bunde.getString("remark");
  			  beizu_text.setText(remarkinfo);
              break;  
          }  
      }
  }  
  
}
