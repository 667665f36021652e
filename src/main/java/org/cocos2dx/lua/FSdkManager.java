/*
 * Bridges the native game layer and Android services. Native methods receive the results, and each
 * __ wrapper posts its call onto the GL thread through the shared static activity. Android work
 * such as cookies, permissions, clipboard and location is posted to the UI thread. init must run
 * first to set activity. onDestroy clears it, and most static methods dereference it. Location
 * flows from getlocationSdk through the permission check and startLocation to the listener, which
 * builds a CustomLocation and reports through __getlocationCallback. Deferred events are stored in
 * mOpenglResumeEventFlag and dispatched at once unless GL is paused.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.FennoZa.Utils.AsyncHttpClientUtils;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.elneren.ar.ArEnterMainActivity;
import com.calsato.PermissionsManager;
import com.calsato.PermissionsResultAction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class FSdkManager
{
	private static final int DATE_DIALOG_ID = 1;
	private static final int SHOW_DATAPICK = 0;
	private static final int SHOW_TIMEPICK = 2;
	private static final int TIME_DIALOG_ID = 3;
	/**
	 * Created lazily on the first getInstance call and reused after that.
	 */
	private static FSdkManager instance = null;
	/**
	 * Written by init through an instance reference and cleared by onDestroy. Every static helper
	 * reads it.
	 */
	static AppActivity activity = null;
	/**
	 * Stays null until location permission is granted and initLocation runs.
	 */
	private static AMapLocationClient locationClient = null;// 定位AMap
	/**
	 * The shared option that resetOption adjusts before each start. It is a separate object from
	 * the one getDefaultOption builds.
	 */
	private static AMapLocationClientOption locationOption = new AMapLocationClientOption();

	//arMapIntoLuaUI(0)isSiteComeInterface  arMapIntoLuaUI(1)isExchangeCallback  arMapIntoLuaUI(4)isPhotoCallback
	public native static void arMapIntoLuaUI(int typeInt);
	/**
	 * In the shown code, the native callbacks are called only from the __ wrappers, which run them
	 * on the GL thread.
	 */
	public native static void getTimeCallback(String nowTimeStr);
	public native static void getlocationCallback(String straddr,String simpleAddr, String strla, String strlo);
	public native static void onWebViewCookieCallback(String cookieString);
	public native static void tickHeartCallback();
	public native static void onGrantedExStorageRWPermCallback();

	/**
	 * Set by getSetTime and read by __getTimeCallback when its runnable runs.
	 */
	public static String gTimeString = "";
	//opengl resume 事件标识，在从别的界面返回之前有些操作要等它唤起，用此来统一调用
	public static int mOpenglResumeEventFlag = 0;

	//收到关闭指令后，需要关闭的activity列表
	public static List<Activity> gHXQuitAfterCloseActivityList = new ArrayList<Activity>();

	private int mYear;
	private int mDay;
	private int mHour;
	private boolean isSetTime = false;
	private int mMonth;
	private int mMinute;

	/**
	 * gTimeString is read when the runnable executes, not when it is posted. A getSetTime call in
	 * between therefore changes the value that is sent.
	 */
	public static void __getTimeCallback()
	{
		//cocos 就在这个接口里  设置当前系统时间
		activity.runOnGLThread(new Runnable()
		{
			@Override
			public void run()
			{
				getTimeCallback(gTimeString);
			}
		});
	}

	public static void __getlocationCallback(String straddr, String simpleAddr, String strla, String strlo)
	{
		activity.runOnGLThread(new Runnable()
		{
			@Override
			public void run()
			{
				getlocationCallback(straddr, simpleAddr, strla, strlo);
			}
		});
	}

	public static void __onWebViewCookieCallback(String cookieString)
	{
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onWebViewCookieCallback(cookieString);
			}
		});
	}

	public static void __onGrantedExStorageRWPermCallback() {
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onGrantedExStorageRWPermCallback();
			}
		});
	}

	public static FSdkManager getInstance()
	{
		if (instance == null)
		{
			instance = new FSdkManager();
		}
		return instance;
	}

	public static void addHXQuitAfterCloseActivity(Activity act)
	{
		// Inserts at index 0, so the list runs newest first. The same activity can be added more
		// than once.
		gHXQuitAfterCloseActivityList.add(0, act);
	}

	public static void cleanHXQuitAfterCloseActivity(Activity act)
	{
		// Removes every entry that is the same object as act. Going through the iterator lets
		// entries be removed during the loop without a ConcurrentModificationException.
		Iterator<Activity> iter = gHXQuitAfterCloseActivityList.iterator();
		while (iter.hasNext())
		{
			Activity curAct = iter.next();
			if (curAct == act)
			{
				iter.remove();
			}
		}
	}
	
	public void init(AppActivity activity)
	{
		// This writes the static field, so all static helpers see this activity from here on.
		this.activity = activity;
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);

		// 定位资源初始化
		initLocationForPermissions();
	}

	public void onDestroy()
	{
		// Static helpers that touch activity need init to run again after this.
		activity = null;
		if (gHXQuitAfterCloseActivityList != null)
		{
			gHXQuitAfterCloseActivityList.clear();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{

	}
	
	public static void setServerInfoForAsyncHttp(String serverUrl, String session)
	{
		// The app's internal files directory is passed as the storage path.
		String path = activity.getFilesDir().getAbsolutePath();
		AsyncHttpClientUtils.setServerInfo(serverUrl, session, path);
	}

	/**
	 * With an empty name, returns every cookie for url with spaces removed. Otherwise it returns
	 * the first pair whose key equals name, or "" if none matches. For example, "a=1; sid=xy" with
	 * name "sid" gives "sid=xy". The result goes from the UI thread to the GL thread through
	 * __onWebViewCookieCallback.
	 */
	public static void getWebViewCookie(final String url, final String name)
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				CookieManager cookieManager = CookieManager.getInstance();

				String cookies = cookieManager.getCookie(url);
				// 没有cookie时按空串处理
				String strimCookie = cookies == null ? "" : cookies.replace(" ","");

				String realCookies = "";
				// name must be non-null, because its length is read.
				if (name.length() > 0)
				{
					String[] spCookies = strimCookie.split(";");
					for (int i=0; i<spCookies.length; i++)
					{
						String[] spCookie = spCookies[i].split("=");

						if (spCookie[0].equals(name))
						{
							realCookies = spCookies[i];
							break;
						}
					}
				}
				else
				{
					realCookies = strimCookie;
				}

				__onWebViewCookieCallback(realCookies);
			}
		});
	}

	public static void removeWebViewCookie(final String url)
	{
		// Clears all session and persistent cookies, not only those for url, then syncs.
		// cleanWebViewCookieAndCache runs the same steps.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.setAcceptCookie(true);
				cookieManager.removeSessionCookie();
				cookieManager.removeAllCookie();
				// CookieSyncManager.getInstance throws if createInstance has not been called
				// first.
				CookieSyncManager.createInstance(activity);
				CookieSyncManager.getInstance().sync();
			}
		});
	}

	public static void cleanWebViewCookieAndCache() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.setAcceptCookie(true);
				cookieManager.removeSessionCookie();
				cookieManager.removeAllCookie();
				CookieSyncManager.createInstance(activity);
				CookieSyncManager.getInstance().sync();
			}
		});
	}

	public static void setWebViewCookie(final String url, final String name, final String value)
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				CookieManager cookieManager = CookieManager.getInstance();
				// For example, name "sid", value "xy" and url "/app" give "sid=xy;path=/app".
				String cookieValue = String.format("%s=%s", name, value) + String.format(";path=%s", url);
				cookieManager.setCookie(url, cookieValue);
				CookieSyncManager.createInstance(activity);
				CookieSyncManager.getInstance().sync();
			}
		});
	}

	public static String URLEncoder(String utf8Str)
	{
		String urlStr = utf8Str;

		try
		{
			// Uses form encoding, so a space becomes '+': "a b" gives "a+b". If the encoding
			// fails, the input is returned unchanged.
			urlStr = java.net.URLEncoder.encode(utf8Str, "utf-8");
		}
		catch (IOException e)
		{
			Log.e("QuickHTTPInterface", e.toString());
		}

		return urlStr;
	}
	
	public static void getlocationSdk()
	{
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				startLocationForPermissions();
			}
		});
	}
	
	/**
	 * The float distance from AMapUtils is truncated toward zero, so 12.9 becomes 12.
	 */
	public static long getLatLngDistance(double la1,double lo1,double la2,double lo2)
	{
		System.out.println("la1:"+la1+"lo1:"+lo1+"la2:"+la2+"lo2:"+lo2);
		LatLng start = new LatLng(la1,lo1);
		LatLng end = new LatLng(la2,lo2);
		long distance = (long) AMapUtils.calculateLineDistance(start,end);
		return distance;
	}

	/**
	 * 初始化定位，只在第一次需要用到时调用
	 */
	private void initLocationForPermissions()
	{
		// Location client is created only once permission is granted; if denied, locationClient
		// stays null until startLocation creates it.
		PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION},
				new PermissionsResultAction() {
					@Override
					public void onGranted() {
						initLocation();
					}

					@Override
					public void onDenied(String permission) {
					}
				});
	}

	/**
	 * Uses the continuous, 2-second, address-returning options from getDefaultOption and the
	 * singleton's locationListener.
	 */
	private void initLocation()
	{
		//初始化client
		locationClient = new AMapLocationClient(activity);
		//设置定位参数
		locationClient.setLocationOption(getDefaultOption());
		// 设置定位监听
		locationClient.setLocationListener(locationListener);
	}

	/**
	 * 开始定位
	 */
	private static void startLocationForPermissions()
	{
		PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION},
				new PermissionsResultAction() {
					@Override
					public void onGranted() {
						startLocation();
					}

					@Override
					public void onDenied(String permission) {
					}
				});
	}

	/**
	 * Runs initLocation first if locationClient has not been created yet.
	 */
	private static void startLocation(){
		// Covers the case where permission was denied during init but granted later.
		if (locationClient == null)
		{
			getInstance().initLocation();
		}
		//设置定位参数
		resetOption();
		// The shared locationOption replaces the option that initLocation set.
		locationClient.setLocationOption(locationOption);
		// 启动定位
		locationClient.startLocation();
	}

	/**
	 * Any non-null result stops updates, even an error, so each start gives at most one report. A
	 * null result only shows a short "location failed" toast, and updates keep running.
	 */
	AMapLocationListener locationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation location)
		{
			if (null != location)
			{
				CustomLocation customLoc = CustomLocation.create(location);
				// Results with a non-zero error code are dropped without telling the native side.
				if (customLoc.errorCode == 0)
				{
					__getlocationCallback(customLoc.address, customLoc.simpleAddress, Double.toString(customLoc.latitude), Double.toString(customLoc.longitude));
				}

				stopLocation();
			}
			else
			{
				Toast.makeText(activity.getApplicationContext(),"定位失败",0).show();
			}
		}
	};

	/**
	 * 停止定位
	 */
	private void stopLocation()
	{
		// 停止定位
		locationClient.stopLocation();
	}

	/**
	 * 获取默认option设置
	 */
	private AMapLocationClientOption getDefaultOption()
	{
		AMapLocationClientOption mOption = new AMapLocationClientOption();
		//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
		mOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
		//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
		mOption.setGpsFirst(false);
		//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
		mOption.setHttpTimeOut(30000);
		//可选，设置定位间隔。默认为2秒
		mOption.setInterval(2000);
		//可选，设置是否返回逆地理地址信息。默认是true
		mOption.setNeedAddress(true);
		//可选，设置是否单次定位。默认是false
		mOption.setOnceLocation(false);

		return mOption;
	}
	/**
	 * 重新设置定位参数
	 */
	private static void resetOption() {
		// 设置是否需要显示地址信息
		locationOption.setNeedAddress(true);
		/**
		 * 设置是否优先返回GPS定位结果，如果30秒内GPS没有返回定位结果则进行网络定位
		 * 注意：只有在高精度模式下的单次定位有效，其他方式无效
		 */
		locationOption.setGpsFirst(false);
		// 设置是否开启wifi扫描，如果设置为false时同时会停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
		locationOption.setWifiActiveScan(true);
		String strInterval = "";
		if(!TextUtils.isEmpty(strInterval)){
			try{
				// 设置发送定位请求的时间间隔,最小值为1000，如果小于1000，按照1000算
				locationOption.setInterval(Long.valueOf(strInterval));
			}catch(Throwable e){
				e.printStackTrace();
			}
		}

		String strTimeout ="";
		if(!TextUtils.isEmpty(strTimeout)){
			try{
				// 设置网络请求超时时间
				locationOption.setHttpTimeOut(Long.valueOf(strTimeout));
			}catch(Throwable e){
				e.printStackTrace();
			}
		}
	}
		
	public static void enterAR(final int sceneId, final int type)
	{
		activity.runOnUiThread(new Runnable(){
	    public void run(){
	    	enterArForPermissions(sceneId, type);
	    }
		});
	}

	public static void enterArForPermissions(final int sceneId, final int type)
	{
		// All five permissions must be granted before the AR activity starts. A denial does
		// nothing.
		PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity,
				new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
						Manifest.permission.ACCESS_FINE_LOCATION,
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.CAMERA
						}, new PermissionsResultAction() {
					@Override
					public void onGranted() {
						// A sceneId of 0 leaves the scene id and AR type already stored in
						// AsyncHttpClientUtils as they are.
						if(sceneId!=0)
						{
							AsyncHttpClientUtils.setSceneId(sceneId);
							AsyncHttpClientUtils.setArType(type);
						}

						Intent arIntent = new Intent(activity, ArEnterMainActivity.class);
						activity.startActivity(arIntent);
					}

					@Override
					public void onDenied(String permission) {
					}
				});
	}

	public static void __arMapIntoLuaUI(final int type)
	{
		activity.runOnGLThread(new Runnable()
		{
			public void run()
			{
				arMapIntoLuaUI(type);
			}
		});
	}
	
	public static void gettime()
	{
		Intent intentfj =new Intent("com.test.time");
		activity.sendBroadcast(intentfj);
	}
	
	public  void getSetTime(String time)
	{
		// Flag 5 makes callOpenglResumeEvent send gTimeString through __getTimeCallback, either
		// now or when GL resumes.
		gTimeString = time;
		setOpenglResumeEventFlag(5);
	}

	public static void systemVibrate()
	{
		Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
		// Waits 100 ms, vibrates 400 ms, and repeats that once. The -1 means the pattern does not
		// loop.
		long[] pattern = { 100,400,100,400 };
		vib.vibrate( pattern , -1);
	}

	public static void setOpenglResumeEventFlag(int eventFlag)
	{
		// Only one event can be pending, so a later flag overwrites an earlier one that has not
		// been dispatched. While GL is paused, the flag waits for a later callOpenglResumeEvent
		// call.
		mOpenglResumeEventFlag = eventFlag;
		if (!activity.isOpenglPause())
		{
			callOpenglResumeEvent();
		}
	}

	public static void callOpenglResumeEvent()
	{
		// Flags map as follows: 1 gives arMapIntoLuaUI(0), 2 gives 1, 3 gives 4, 5 sends the time,
		// and 8 gives 3. Any other value, including 0, does nothing.
		switch (mOpenglResumeEventFlag)
		{
			case 1:	//isSiteComeInterface
			{
				__arMapIntoLuaUI(0);
				break;
			}
			case 2: //isExchangeCallback
			{
				__arMapIntoLuaUI(1);
				break;
			}
			case 3: //isPhotoCallback
			{
				__arMapIntoLuaUI(4);
				break;
			}
			case 5:	//getSetTime
			{
				__getTimeCallback();
				break;
			}
			case 8:	//isFragmentStillSuccess
			{
				__arMapIntoLuaUI(3);
				break;
			}
			default:
			{
				break;
			}
		}

		// Resetting the flag makes each stored event fire only once.
		mOpenglResumeEventFlag = 0;
	}

	public static void callTelephone(String phoneNumber)
	{
		// ACTION_DIAL opens the dialer with the number filled in. It does not place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneNumber));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void pasteTextToClipBoard(final String text)
	{
        activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                {
                    // 得到剪贴板管理器
                    ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData myClipData =ClipData.newPlainText("text",text);
                    // 将ClipData内容放到系统剪贴板里。
                    clipboardManager.setPrimaryClip(myClipData);
                }
                else
                {
                    ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(text);
                }
            }
        });
	}

	public static void setActivityOrientation(final int orientation)
	{
		int oldOrientation = activity.getRequestedOrientation();
		// The request is skipped when the orientation already matches.
		if (oldOrientation != orientation)
		{
			activity.setRequestedOrientation(orientation);
		}
	}

	public static void requestExStorageRWPerm()
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// On grant, the native side is told through the GL thread. A denial gets no
				// callback.
				PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity,
						new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
								Manifest.permission.WRITE_EXTERNAL_STORAGE},
						new PermissionsResultAction()
						{
							@Override
							public void onGranted()
							{
								__onGrantedExStorageRWPermCallback();
							}

							@Override
							public void onDenied(String permission)
							{
							}
						});
			}
		});
	}
}
