/*
 * Base activity with the same setup, heartbeat polling, back-key exit and screen measuring as
 * BaseActivity, plus audio playback through AudioPlayService. setPlay starts and binds the
 * service. On connection, conn sends message 0 carrying this activity, with uiMessenger as
 * replyTo. When a what-0 message reaches mHandler, msg.obj is stored as audioPlayService, and
 * openAudio is called if arg1 is -1. A HomeWatcherReceiver registered in onCreate stops and
 * unbinds the service on a Home-key close of system dialogs. onDestroy unregisters the receiver
 * and tries the unbind again.
 */
package cn.obvato.manman;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.obvato.audio.AudioPlayService;
import cn.obvato.interfaces.Qry;
import cn.obvato.interfaces.video.AudioUI;
import cn.obvato.interfaces.video.IPlayAudio;
import cn.obvato.manager.ScreenManager;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MusicItem;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.SharedPreferencesUtil;
import cn.obvato.util.Static;
import cn.obvato.util.UserHelper;
import cn.obvato.wight.AuthImageDownloader;
import cn.obvato.wight.CustomizeToast;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseUIActivity extends Activity implements Qry,AudioUI{
	
	/**
	 * Every onCreate overwrites these statics, so they follow the latest created activity.
	 */
	public static Handler handler = null;
	public static String shortClassName = null;
	public static Context context;
	public InputMethodManager manager;
	private static final int CWJ_HEAP_SIZE = 6 * 1024 * 1024;
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;
	public static SharedPreferencesUtil preferencesUtil;
	protected ImageLoader mImagerLoader = ImageLoader.getInstance();
	private Timer timer;
	private File cacheDir;
	private CustomizeToast customizeToast;
	public HomeWatcherReceiver mHomeWatcherReceiver = null;//动态注册home键监听
	public Intent service;
	/**
	 * This is static and set by any what-0 message, so all instances share the last proxy
	 * received.
	 */
	public static IPlayAudio audioPlayService;
	public static final int UPDATE_PLAY_TIME = 1;
	public static final int UPDATE_LYRICS = 2;
	/**
	 * mHandler is a static field, set when the class loads, so it is already assigned when this
	 * instance field is built.
	 */
	public Messenger uiMessenger = new Messenger(mHandler);
	/**
	 * It is built with the no-argument constructor, so it posts to the looper of the thread that
	 * first loads this class. Only what 0 is acted on: obj is taken as the IPlayAudio proxy, and
	 * arg1 == -1 triggers openAudio.
	 */
	public static Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				audioPlayService = (IPlayAudio) msg.obj;
				int status = msg.arg1;
				if(status==-1){
					audioPlayService.openAudio();
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
		
	};

	//启动广播接收home键被按下事件
	public class HomeWatcherReceiver extends BroadcastReceiver {
		// receive intent back.in it,we can get the reason _
		// why to leave current Activity.
		private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
		// home key Pressed
		private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			// This broadcast is sent for several reasons; only the "homekey" reason is acted on.
			if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason)) {
					// 无论是否在播放音乐，此函数均有可能执行
					cancelLyricsMessage();
					if (service != null) {
						stopService(service);
					}
					if (conn != null) {
						// Unbinding a connection that is not bound throws
						// IllegalArgumentException. That happens, for example, when setPlay never
						// ran or an earlier Home press already unbound it.
						try {
							unbindService(conn);
						} catch (IllegalArgumentException e) {
							// 服务未绑定
						}
					}
				}
			}
		}
	};
	
	/**
	 * One connection object per activity serves every bind and unbind. On connect, the binder is
	 * wrapped in a Messenger and sent message 0. A disconnect is ignored, and audioPlayService
	 * keeps its last value.
	 */
	public ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Messenger messenger = new Messenger(service);
			Message message = Message.obtain();
			message.what =0;//获得音频播放的服务的代理对象
			message.obj = BaseUIActivity.this;
			message.replyTo = uiMessenger;
			try {
				messenger.send(message);//发送信息
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}
	};

	
	/**
	 * 导入UI,在onCreate中被调用.
	 */
	public abstract void initView();
	

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		preferencesUtil = new SharedPreferencesUtil(this);
		super.onCreate(savedInstanceState);
		customizeToast=new CustomizeToast(this);
		context = getBaseContext();
		cacheDir = StorageUtils.getOwnCacheDirectory(context, "liul/imgCache");
		handler = new Handler();
		// Same loader limits as BaseActivity: a 2097152-byte memory cache, a 480x800 in-memory
		// limit, three threads at priority 3, and disk files under cacheDir.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.memoryCacheExtraOptions(480, 800) 
		.threadPoolSize(3)
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) 
		.memoryCacheSize(2 * 1024 * 1024)
		.discCache(new UnlimitedDiscCache(cacheDir)) 
		.discCacheFileCount(1000)
		.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
		.imageDownloader(new AuthImageDownloader(getApplicationContext()))
		.writeDebugLogs() 
		.build();
		mImagerLoader.init(config);
		getScreen();
		manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Only the first onCreate wraps the current handler; later calls find an ExHandler already
		// installed.
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new ExHandler(Thread.getDefaultUncaughtExceptionHandler()));
		}
		// Registered once per onCreate and unregistered in onDestroy; every instance owns its own
		// receiver.
		registerReceiver();//动态注册监听Home键
		// Called last, after the receiver and all shared state are in place.
		initView();
	}
	
	
	/**
	 * Prints the stack trace to /sdcard/liul/ex/ under the yyyyMMdd_HHmmss pattern plus ".ex",
	 * then passes the crash to the wrapped handler. An IOException is only printed. Crashes within
	 * one second reuse the name, and the earlier file is truncated.
	 */
	private static class ExHandler implements Thread.UncaughtExceptionHandler {   
		      
		    private Thread.UncaughtExceptionHandler internal;
		  
		    private ExHandler(Thread.UncaughtExceptionHandler eh) {   
		        internal = eh;   
		    }  
		    public void uncaughtException(Thread thread, Throwable ex) {   
		        new File("/sdcard/liul/ex").mkdir();
		        
		        SimpleDateFormat    sdf     =   new SimpleDateFormat( "yyyyMMdd_HHmmss" );
		        String fname = sdf.format(new Date())+".ex";
		        try {   
		           (new File("/sdcard/liul/ex/"+fname)).createNewFile();
		           PrintStream ps = new PrintStream("/sdcard/liul/ex/"+fname);
		           ex.printStackTrace(ps);
		           ps.close();
		        } catch (IOException e) {
					e.printStackTrace();
				}

		        internal.uncaughtException(thread, ex);   
		        
		    }   
		}   

	//注册home键监听
	private void registerReceiver(){
		// Listens only for ACTION_CLOSE_SYSTEM_DIALOGS. The instance is kept in a field so that
		// onDestroy unregisters the same object.
		mHomeWatcherReceiver = new HomeWatcherReceiver();  
		final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(mHomeWatcherReceiver, filter);
	}
	@Override
	protected void onPause() {
		// A cancelled Timer cannot be reused, so it is dropped and onResume replaces it.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// A timer is created only when none exists. onPause and showResult null it, and the
		// next onResume restarts polling: first after 1000 ms, then every 30000 ms, only while
		// getIsLog() is true.
		if(timer == null){
			timer=new Timer();
			TimerTask task = new TimerTask() {
			@Override
			public void run() {
			    // This runs on the Timer's background thread, so dsqOpt starts its request off the
			    // UI thread.
			    if(preferencesUtil.getIsLog()){
			    	dsqOpt();
			    }
		    }
			};
			timer.schedule(task, 1000,1000*30);
		}
		super.onResume();
	}
	
	
	
	@Override
	public void showResult(int type, Object data) {
		// Any non-null reply stops polling, code 1 included, and the next onResume restarts it. A
		// null reply is ignored and the timer keeps running.
		if (type == Static.checkHeat) {
			Commonality cmt = (Commonality) data;
			if (cmt != null) {
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				if (cmt.getCode() != 1) {
					//登录失效,回到登录页面
					Intent intent = new Intent(this, LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(this, intent,true);
					customizeToast.SetToastShow("登录失效！");
				}
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no view consumed reach this point; the focused view's keyboard is then
		// hidden.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null  &&  getCurrentFocus().getWindowToken() != null) {
            	manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
		return super.onTouchEvent(event);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 捕捉返回事件按钮
		boolean bol = false;
		// Back always returns true: the page finishes when goBlackPage() is true, else the
		// double-press exit starts. Other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (ScreenManager.getScreenManager().goBlackPage()) {
					finish();
				} else {
					OnEventExit();
				}
				break;
			}
			bol = true;
		} else {
			bol = super.onKeyDown(keyCode, event);
		}
		return bol;
	}
	/**
	 * 两秒内连按两次返回键退出程序
	 */
	public void OnEventExit() {
		// The flag is stored in UserHelper and shared by all activities. A second press within
		// 2000 ms clears every activity and kills the process. After 2000 ms the posted runnable
		// resets the flag.
		if (!UserHelper.getIsExit()) {
			UserHelper.setIsExit(true); // 准备退出
			Toast.makeText(context, getResources().getString(cn.obvato.manmanapp.R.string.back), Toast.LENGTH_SHORT).show();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					UserHelper.setIsExit(false);
				}
			}, 2000);

		} else {
			UserHelper.setIsExit(false);
			ScreenManager.getScreenManager().clearAllActivity();
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	
	/**
	 * 获取设备IMEI
	 */
	public String getImieStatus() {
		 TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		 String  imei = tm.getDeviceId();
		 Log.e("DEVICE_ID ", imei+" ");
		 return imei;
	}
	
	private void getScreen() {
		// Measuring happens only while Static.windos_With_ is 0, i.e. once per process. Example:
		// 1280 high, with a 50 status bar and a 96 title bar, leaves view_Height_ at 1134.
		if(Static.windos_With_ == 0){
		Static.statusBarHeight_ = GetStatusBarHeight();
		Static.windos_With_ = GetWidth();
		Static.windos_Height_ = GetHeight();
		Static.titleBarHeight_ = GetTitleBarHeight_();
		Static.view_Height_ = Static.windos_Height_ - Static.statusBarHeight_ - Static.titleBarHeight_;
		}
	}

	public  int GetTitleBarHeight_() {
        Bitmap imageBitmap = BitmapFactory.decodeResource(context.getResources(), cn.obvato.manmanapp.R.drawable.t_bar); 
        int titleBarHeight_ = imageBitmap.getHeight();
        
		return titleBarHeight_;
	}

	public int GetWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		return screenWidth;
	}

	public int GetHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		return screenHeight;
	}
	 
	public int GetStatusBarHeight()
		{
		int height=0;
		try
		{
	        // Looks up the internal dimen id by reflection; on any failure the height stays 0.
	        Class<?> clazz = Class.forName("com.android.internal.R$dimen");
	        Object object = clazz.newInstance();
	        int exposedValue = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
	        height = this.getResources().getDimensionPixelSize(exposedValue);
		}catch (Exception e)
		{
		e.printStackTrace();
		}
		return height;
	}
	
	@Override
	protected void onDestroy() {
		// unregisterReceiver throws if the receiver is not registered; onCreate registers it
		// without condition.
		unregisterReceiver(mHomeWatcherReceiver);
		if (service != null) {
			// The Home receiver may have unbound it already.
			try {
				unbindService(conn);
			} catch (IllegalArgumentException e) {
				// 服务未绑定
			}
		}
		super.onDestroy();
		System.gc();
	}
	
	//定时查询心跳
	public void dsqOpt(){
		Map<String, String > params = new HashMap<String, String>();
		// Sends a GET to Static.urlCheckHeat with an empty parameter map, tagged Static.checkHeat
		// so showResult recognises the reply. This activity is passed to the task twice.
		new LLAsyPostImageTask("1", true, this, this,false,true).execute(new HttpQry("GET", Static.checkHeat, Static.urlCheckHeat, params,null));
	}


	/**
	 * Stores the list and start index in this activity's own intent: position 0 when what is 0,
	 * otherwise pos. If that intent has no int "what" extra (read as -1), the whole intent goes to
	 * the service as "ui_intent"; otherwise only "what" is passed. Example: setPlay(list, 3, 1)
	 * with no "what" extra sends ui_intent holding the list and position 3.
	 */
	public void setPlay(ArrayList<MusicItem> lists,int pos,int what) {
		if(what==0){
			getIntent().putExtra("position",0);
		}else{
			getIntent().putExtra("position", pos);
		}
		getIntent().putExtra("data", lists);
		service = new Intent(this, AudioPlayService.class);
		int action = getIntent().getIntExtra("what", -1);
		if(action==-1){
			service.putExtra("ui_intent", getIntent());
		}else{
			service.putExtra("what", action);
		}
		// The service is started as well as bound, so unbinding alone leaves it running until
		// stopService, which the Home receiver calls. Each call replaces the service field.
		startService(service);
		bindService(service, conn, BIND_AUTO_CREATE);
	}
	
	public void cancelLyricsMessage() {
		// mHandler is static, so this removes pending UPDATE_LYRICS messages queued by any
		// instance.
		mHandler.removeMessages(UPDATE_LYRICS);
	}
}
