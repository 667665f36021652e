/*
 * Base activity that each screen extends. Every onCreate rewrites shared static state, configures
 * the image loader singleton, measures the screen once into Static fields and chains a
 * crash-logging default handler. Only after that does it call the subclass's initView. While the
 * activity is resumed, a Timer calls dsqOpt every 30 s as long as preferencesUtil.getIsLog() is
 * true. showResult handles replies of type Static.checkHeat and opens LoginActivity when the code
 * is not 1. The back key either finishes the page or, through OnEventExit, needs a second press
 * within 2 s to end the process.
 */
package cn.obvato.manman;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.mvc.model.Commonality;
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
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends Activity implements Qry{
	
	/**
	 * Every onCreate overwrites these statics, so they point at the most recently created
	 * activity, not always at the one reading them.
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
		// This field is static, so the timer task of any instance reads the helper made by the
		// latest onCreate.
		preferencesUtil = new SharedPreferencesUtil(this);
		super.onCreate(savedInstanceState);
		customizeToast=new CustomizeToast(this);
		context = getBaseContext();
		cacheDir = StorageUtils.getOwnCacheDirectory(context, "liul/imgCache");
		handler = new Handler();
		// The memory cache is capped at 2 * 1024 * 1024 = 2097152 bytes and images are kept in
		// memory at no more than 480x800. Three loader threads run at NORM_PRIORITY - 2 = 3, and
		// disk files go under cacheDir.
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
		// This runs before initView so that subclasses can already read the Static sizes.
		getScreen();
		manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// The first onCreate wraps whatever handler is installed at that moment; later ones keep
		// it. The link writes its own file before passing the crash on.
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new ExHandler(Thread.getDefaultUncaughtExceptionHandler()));
		}
		initView();
	}
	
	/**
	 * Writes the stack trace to /sdcard/liul/ex/, in a file named by the yyyyMMdd_HHmmss pattern
	 * plus ".ex", then hands the crash to the wrapped handler. An IOException is only printed, so
	 * the handoff still happens. Two crashes in the same second share one name, and the
	 * PrintStream truncates the earlier file.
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

	/**
	 * A cancelled Timer cannot schedule again, so it is dropped here and onResume builds a fresh
	 * one.
	 */
	@Override
	protected void onPause() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The first check comes after 1000 ms, then one every 1000*30 = 30000 ms. The task runs on
		// the Timer's own thread, not the UI thread.
		if(timer == null){
			timer=new Timer();
			TimerTask task = new TimerTask() {
			@Override
			public void run() {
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
		// Any non-null heartbeat reply stops the timer, code 1 included, so no further heartbeat
		// is sent until the next onResume. A null reply leaves polling running.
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
		// The activity gets only touches that no view consumed; on such a press the focused view's
		// keyboard is hidden.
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
		// Back is always consumed. The page finishes when goBlackPage() is true; otherwise the
		// double-press exit runs. Other keys get the default handling.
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
		// The flag lives in UserHelper and is shared by all activities. Example: a press at 0 s
		// sets it and shows the hint. A press at 1.5 s clears every activity and kills the
		// process. A press at 2.5 s finds the flag reset and shows the hint again.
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
		// This runs only while Static.windos_With_ is 0, so measuring happens once per process.
		// Example: height 1280, status bar 50 and title bar 96 give a view_Height_ of 1134.
		if(Static.windos_With_ == 0){
			Static.statusBarHeight_ = GetStatusBarHeight();
			Static.windos_With_ = GetWidth();
			Static.windos_Height_ = GetHeight();
			Static.titleBarHeight_ = GetTitleBarHeight_();
			Static.view_Height_ = Static.windos_Height_ - Static.statusBarHeight_ - Static.titleBarHeight_;
		}
	}

	public  int GetTitleBarHeight_() {
        // Uses the pixel height of the decoded t_bar bitmap, which BitmapFactory scales to the
        // screen density.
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
	        // Reads the internal dimen id by reflection. On any failure the height stays 0 and
	        // goes into view_Height_ unchanged.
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
		super.onDestroy();
		System.gc();
	}
	
	//定时查询心跳
	public void dsqOpt(){
		Map<String, String > params = new HashMap<String, String>();
		// Sends a GET to Static.urlCheckHeat with an empty parameter map. The request is tagged
		// Static.checkHeat so that showResult can recognise the reply, and this activity is passed
		// to the task twice.
		new LLAsyPostImageTask("1", true, this, this,false,true).execute(new HttpQry("GET", Static.checkHeat, Static.urlCheckHeat, params,null));
	}
}
