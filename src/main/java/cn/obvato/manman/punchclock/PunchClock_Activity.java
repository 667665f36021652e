/*
 * Runs the attendance punch-clock screen. It loads the current attendance record from the server
 * and tracks the device position through the AMap location client. It lets the user sign in, then
 * sign out, only while within the record's scope radius. initView binds the views, starts location
 * updates, requests the record and the server time, then schedules a timer that re-requests the
 * time every 50 s. Every server reply comes back through showResult, keyed by request id. The
 * first PunchClockBean in totalArrayList drives both the on-screen state and the punch request.
 * lat and lng are shared between the location callback and punchClockOpt.
 */
package cn.obvato.manman.punchclock;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.PunchClockBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 考勤打卡
 */

public class PunchClock_Activity extends BaseActivity implements Qry,View.OnClickListener {
    /**
     * Title-bar image that setTitle makes visible.
     */
    public ImageView item1;
    public String sexselect = "";
    private LinearLayout back_image_left, liner_goodstype, search_image_left, menu_image_right;
    private Intent intent;
    public LinearLayout kaoqinrecord_liner, kaoqinpaihanglist_liner;
    public TextView lunchcolcktime_text, signintime_text, signouttime_text, newtime_yue_text, newtime_sfm_text, addres_text;
    public ImageView signin_image, signout_image, lunchclock_logo_image;
    /**
     * Filled by showResult from the clockActivity reply; onClick, punchClockOpt and the UI read
     * only element 0. It is cleared on every non-null reply, so an empty list means either no
     * record or a failed load.
     */
    private ArrayList<PunchClockBean> totalArrayList = new ArrayList<>();
    private ShowProgress showProgress;
    private DisplayImageOptions options;
    private CustomizeToast customizeToast;
    /**
     * Created as a daemon timer (true), so its thread cannot keep the process alive; onDestroy
     * cancels it.
     */
    private Timer timer = new Timer(true);
    /**
     * Device position in degrees, written by locationListener or getLocation; both stay 0.0 until
     * a fix succeeds.
     */
    public double lat,lng;
    //声明AMapLocationClient类对象
    public AMapLocationClient mlocationClient;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;


    @Override
    public void initView() {
        // setTitle must run before any request is sent, because showResult writes into the views
        // and customizeToast that setTitle creates.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//调整屏幕避免输入法挡住界面
        setContentView(R.layout.activity_punchclock);
        // Rounded corners of radius 10, and RGB_565 uses two bytes per pixel; photo_default is
        // shown while loading, for an empty URI and on failure.
        this.options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.photo_default).showImageForEmptyUri(R.drawable.photo_default).showImageOnFail(R.drawable.photo_default).displayer(new RoundedBitmapDisplayer(10)).build();
        intent = getIntent();
        setTitle();
        getGaodeLocation();
        getPunchClock();
        getServerTime();
        // The first tick comes after 50 s because getServerTime was already called just above.
        timer.schedule(task, 50000, 50000); // 50s后启动任务，每50s刷新一次服务器时间
    }


    private void setTitle() {
        // Created here, before any request, since showResult and punchClockOpt show messages
        // through it.
        customizeToast = new CustomizeToast(PunchClock_Activity.this);

        TextView text=(TextView)findViewById(R.id.item2);
        text.setText(getResources().getString(R.string.punchclock_punchclock_title));
        text.setVisibility(View.VISIBLE);
        item1=(ImageView)findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        back_image_left = findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = findViewById(cn.obvato.manman.R.id.liner_goodstype);
        search_image_left = findViewById(R.id.search_image_left);
        menu_image_right = findViewById(cn.obvato.manman.R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);

        kaoqinrecord_liner = findViewById(R.id.kaoqinrecord_liner);
        kaoqinrecord_liner.setOnClickListener(this);

        kaoqinpaihanglist_liner = findViewById(R.id.kaoqinpaihanglist_liner);
        kaoqinpaihanglist_liner.setOnClickListener(this);

        lunchcolcktime_text=(TextView)findViewById(R.id.lunchcolcktime_text);
        signin_image=(ImageView)findViewById(R.id.signin_image);
        signout_image=(ImageView)findViewById(R.id.signout_image);
        signintime_text=(TextView)findViewById(R.id.signintime_text);
        signouttime_text=(TextView)findViewById(R.id.signouttime_text);
        lunchclock_logo_image=(ImageView)findViewById(R.id.lunchclock_logo_image);
        lunchclock_logo_image.setOnClickListener(this);

        newtime_yue_text=(TextView)findViewById(R.id.newtime_yue_text);
        newtime_sfm_text=(TextView)findViewById(R.id.newtime_sfm_text);
        addres_text=(TextView)findViewById(R.id.addres_text);
    }

    @Override
    public void onClick(View v) {
        // Clicks on the record and ranking rows do nothing until getPunchClock has returned at
        // least one bean, because both pages need that bean's id.
        switch (v.getId()) {
            case R.id.back_image_left:
                // Location updates are stopped before leaving; onDestroy later releases the client
                // itself.
                mlocationClient.stopLocation();
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.lunchclock_logo_image://考勤打卡
                punchClockOpt();
                break;
            case R.id.kaoqinrecord_liner://考勤记录
                if(totalArrayList.size()>0) {
                    Intent intent = new Intent(PunchClock_Activity.this, KaoQinRecord_Activity.class);
                    intent.putExtra("id", totalArrayList.get(0).getId());

                    String signin=totalArrayList.get(0).getSignInDate();
                    String signout=totalArrayList.get(0).getSignOutDate();
                    intent.putExtra("signin",signin);
                    intent.putExtra("signout",signout);

                    // Joins begin and end times with a dash, e.g. "09:00" and "18:00" give
                    // "09:00-18:00".
                    String timepoint=totalArrayList.get(0).getBeginSignDate()+"-"+totalArrayList.get(0).getEndSignDate();
                    intent.putExtra("timepoint",timepoint);

                    ScreenManager.getScreenManager().StartPage(this, intent, true);
                }
                break;
            case R.id.kaoqinpaihanglist_liner://考勤排行榜
                if(totalArrayList.size()>0) {
                    Intent intent2 = new Intent(PunchClock_Activity.this, KaoQinAttendanceList_Activity.class);
                    intent2.putExtra("id", totalArrayList.get(0).getId());
                    ScreenManager.getScreenManager().StartPage(this, intent2, true);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // The back key takes the same path as the title-bar back button and returns false instead
        // of delegating to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mlocationClient.stopLocation();
            ScreenManager.getScreenManager().goBlackPage();
            finish();
            flag = false;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }



    /**
     * Runs on the Timer's background thread, so it only posts a message; handlerrefresh was
     * created during construction on the main thread, so getServerTime and the later UI update run
     * there.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            // arg1 of 1 marks a time refresh; handleMessage ignores any other value.
            message.arg1 = 1;
            handlerrefresh.sendMessage(message);
        }
    };
    private android.os.Handler handlerrefresh = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                getServerTime();
            }
        }
    };


    /**
     * Configures a high-accuracy AMap client that reports every 10 s to locationListener until
     * stopLocation or onDestroy is called.
     */
    private void getGaodeLocation(){
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(locationListener);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //10秒刷新一次经纬度值
        mLocationOption.setInterval(10000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Error code 0 means success. On a failure the error is logged and the previous
                // lat/lng, possibly still 0.0, are kept.
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    amapLocation.getLocationType();//获取当前定位结果来源
                    lat=amapLocation.getLatitude();
                    lng=amapLocation.getLongitude();

                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息
                    Log.e("AmapError","location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };


    // 手机定位获取软件要访问的系统位置权限，来精确定位
    private void getLocation() {
        // Fallback through the system LocationManager. It requires fine or coarse permission,
        // takes the last known fix from the best enabled provider and stores it only if reverse
        // geocoding succeeds.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // When both the network and GPS providers are off, the location settings screen is opened
        // and no position is read.
        if (!locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER) && !locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            Toast.makeText(this, "无法定位，请打开定位服务", Toast.LENGTH_SHORT).show();
            // 转到手机设置界面，用户设置GPS
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        } else {
            // 检查权限
            if (ActivityCompat.checkSelfPermission(PunchClock_Activity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(PunchClock_Activity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Asks for a coarse, low-power provider with bearing support and no altitude;
                // getBestProvider(criteria, true) considers only enabled providers.
                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_COARSE);//低精度
                criteria.setAltitudeRequired(false);//不需要海拔信息
                criteria.setBearingRequired(true);//需要方位信息
                criteria.setCostAllowed(true);//允许有花费
                criteria.setPowerRequirement(Criteria.POWER_LOW);//低功耗

                // 从可用的位置提供器中，匹配以上标准的最佳提供器
                String provider = locationManager.getBestProvider(criteria, true);
                Location location = locationManager.getLastKnownLocation(provider);
                try {
                    Geocoder ge = new Geocoder(this);
                    List<Address> list = ge.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    // Coordinates are committed only when the geocoder resolves at least one
                    // address; an IOException leaves lat/lng unchanged.
                    if (list.size() > 0) {
                        lat=location.getLatitude();
                        lng=location.getLongitude();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private void getPunchClock() {
        Map<String, String> head = new HashMap<String, String>();
        // The first HttpQry argument is the id that showResult compares against to route the
        // reply.
        new LLAsyPostImageTask("1", true, PunchClock_Activity.this, PunchClock_Activity.this, true, true).execute(new HttpQry("POST", Static.clockActivity, Static.urlclockActivity, head, null));
    }

    private void getServerTime() {
        Map<String, String> head = new HashMap<String, String>();
        // Same task setup as getPunchClock except that the fifth flag is false; the reply is
        // routed under Static.servertime.
        new LLAsyPostImageTask("1", true, PunchClock_Activity.this, PunchClock_Activity.this, false, true).execute(new HttpQry("GET", Static.servertime, Static.urlservertime, head, null));
    }


    /**
     * Checks the distance between the record's point and the device; outside the radius it shows a
     * toast. Inside, it sends sign-in if there is no sign-in time yet, otherwise sign-out if there
     * is no sign-out time yet, otherwise nothing.
     */
    private void punchClockOpt(){
        if(totalArrayList.size()>0) {

            // Coordinates arrive as strings; a non-numeric value makes Double.parseDouble throw
            // NumberFormatException.
            double jianglng=Double.parseDouble(totalArrayList.get(0).getLongitude());
            double jianglat=Double.parseDouble(totalArrayList.get(0).getLatitude());

            // Longitude is passed before latitude, matching getDistance's parameter order.
            double returnvalue=getDistance(jianglng, jianglat, lng, lat);

            // Example: a radius of "500" and a distance of 620.3 m shows the out-of-range message
            // and sends no request.
            if(returnvalue>Double.parseDouble(totalArrayList.get(0).getScopeRadius())) {
                customizeToast.SetToastShow(getResources().getString(R.string.microclass_dkhdadd_title2));
            }else{
                String signin=totalArrayList.get(0).getSignInDate();
                String signout=totalArrayList.get(0).getSignOutDate();
                if(signin.equals("")){
                    Map<String, String> head = new HashMap<String, String>();
                    // The URL is the formatted template with the record id, followed by "1" for
                    // sign-in; the sign-out branch appends "2".
                    new LLAsyPostImageTask("1", true, PunchClock_Activity.this, PunchClock_Activity.this, true, true).execute(new HttpQry("POST", Static.addpunchclock, String.format(Static.urladdpunchclock, totalArrayList.get(0).getId())+"1", head, null));


                } else if(signout.equals("")){
                    Map<String, String> head = new HashMap<String, String>();
                    new LLAsyPostImageTask("1", true, PunchClock_Activity.this, PunchClock_Activity.this, true, true).execute(new HttpQry("POST", Static.addpunchclock, String.format(Static.urladdpunchclock, totalArrayList.get(0).getId())+"2", head, null));

                }
            }
        }else{
            customizeToast.SetToastShow(getResources().getString(R.string.microclass_dkhdadd_title));
        }
    }

    /**
     * Earth's equatorial radius in metres, the WGS-84 semi-major axis.
     */
    private static final double EARTH_RADIUS = 6378137.0;
    /**
     * Degrees to radians, e.g. 180 gives π.
     */
    private static double rad(double d){
        return d * Math.PI / 180.0;
    }
    // 两点间距离，单位米
    public static double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        // Haversine distance between two points given in degrees, returned in metres. Example:
        // latitudes 0 and 1 at the same longitude give a = 0.0174533 rad, so s ≈ 111319.49 m.
        double radLat1 = rad(latitude1);
        double radLat2 = rad(latitude2);
        double a = radLat1 - radLat2;
        double b = rad(longitude1) - rad(longitude2);
        // s is the central angle in radians: 2·asin(sqrt(sin²(Δlat/2) + cos·cos·sin²(Δlng/2))).
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds to four decimal places, e.g. 123.456789 becomes 1234567.89, rounds to 1234568 and
        // returns 123.4568.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    @Override
    public void showResult(int id, Object object) {
        // The three id checks are independent, and each handles a null reply by logging only.
        if (id == Static.clockActivity) {

            Commonality commonality = ((Commonality) object);
            if (commonality!= null) {
                // The list is cleared before the code check, so a failed reply empties it and
                // turns record, ranking and punch clicks into no-ops or the no-record toast.
                totalArrayList.clear();
                if(commonality.getCode()==1) {

                    int totalAmount = commonality.getPunchClockBean().size();
                    for (int i = 0; i < totalAmount; i++) {
                        totalArrayList.add(commonality.getPunchClockBean().get(i));
                    }
                    if(totalArrayList.size()>0){
                        lunchcolcktime_text.setText(getResources().getString(R.string.punchclock_dksj_title)+totalArrayList.get(0).getBeginSignDate()
                                +"-"+totalArrayList.get(0).getEndSignDate());
                        String signin=totalArrayList.get(0).getSignInDate();
                        String signout=totalArrayList.get(0).getSignOutDate();
                        // Three states: no sign-in leaves both marks off with the button active;
                        // sign-in only checks the first mark; both done checks both marks and
                        // disables the button.
                        if(signin.equals("")){
                            signin_image.setImageResource(R.drawable.icon_selectedmark_disabled);
                            signout_image.setImageResource(R.drawable.icon_selectedmark_disabled);
                            signintime_text.setText("- -:- -");
                            signouttime_text.setText("- -:- -");
                            lunchclock_logo_image.setImageResource(R.drawable.btn_clockin);
                            lunchclock_logo_image.setFocusable(true);

                        } else if(signout.equals("")){
                            signin_image.setImageResource(R.drawable.icon_selectedmark);
                            signout_image.setImageResource(R.drawable.icon_selectedmark_disabled);
                            signintime_text.setText(totalArrayList.get(0).getSignInDate());
                            signouttime_text.setText("- -:- -");
                            lunchclock_logo_image.setImageResource(R.drawable.btn_clockin);
                            lunchclock_logo_image.setFocusable(true);
                        }else {
                            signin_image.setImageResource(R.drawable.icon_selectedmark);
                            signout_image.setImageResource(R.drawable.icon_selectedmark);
                            signintime_text.setText(totalArrayList.get(0).getSignInDate());
                            signouttime_text.setText(totalArrayList.get(0).getSignOutDate());
                            lunchclock_logo_image.setImageResource(R.drawable.btn_clockin_nofouse);
                            lunchclock_logo_image.setFocusable(false);
                            lunchclock_logo_image.setEnabled(false);
                        }
                        addres_text.setText(totalArrayList.get(0).getAddress());
                    }
                }else{
                    // A non-success code resets both marks and times, shows the placeholder
                    // address and toasts the server's description.
                    signin_image.setImageResource(R.drawable.icon_selectedmark_disabled);
                    signout_image.setImageResource(R.drawable.icon_selectedmark_disabled);
                    signintime_text.setText("- -:- -");
                    signouttime_text.setText("- -:- -");
                    addres_text.setText(getResources().getString(R.string.punchclock_addtext));
                    customizeToast.SetToastShow(commonality.getDesc());

                }
            } else {
                Log.e("PunchClock_Activity", "empty result for request " + id);
            }
        }


        if (id == Static.servertime) {
            Commonality commonality = ((Commonality) object);
            if (commonality!= null) {
                if(commonality.getCode()==1) {
                    // The description carries epoch milliseconds as text; a non-numeric value
                    // throws NumberFormatException.
                    long currentlongTime = Long.parseLong(commonality.getDesc());
                    Date date = new Date(currentlongTime);
                    // Formats in the device's default time zone; the single space in the pattern
                    // makes split return exactly two parts, the date and HH:mm.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String stringTime = simpleDateFormat.format(date);
                    String[] stringTimes = stringTime.split(" ");
                    System.out.println(stringTime);
                    newtime_yue_text.setText(""+stringTimes[0]);
                    newtime_sfm_text.setText(""+stringTimes[1]);
                }else{
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            } else {
                Log.e("PunchClock_Activity", "empty result for request " + id);
            }
        }

        if (id == Static.addpunchclock) {
            Commonality commonality = ((Commonality) object);
            if (commonality!= null) {
                // After a successful punch, both the record and the time are reloaded so the
                // marks, times and button reflect the new state.
                if(commonality.getCode()==1) {
                    getPunchClock();
                    getServerTime();
                }else{
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            } else {
                Log.e("PunchClock_Activity", "empty result for request " + id);
            }
        }

    }

    @Override
    public void doQuery() {
    }

    @Override
    public void isSucceed(boolean succeed) {
    }

    @Override
    public void showSuggestMsg() {
        // Gets the shared progress dialog and posts its display to handler rather than showing it
        // directly.
        showProgress = ShowProgress.getInstance(PunchClock_Activity.this,
                this.getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(PunchClock_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so no new tick is queued, then pending refresh messages are
        // dropped so getServerTime cannot run after destruction.
        timer.cancel();
        handlerrefresh.removeCallbacksAndMessages(null);
        // The client exists only after getGaodeLocation, hence the null check.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when the finished activity sent no result Intent.
        if (data == null) {
            return;
        }
        switch (resultCode) {
            case 1:
                Bundle extras = data.getExtras();
                extras.getString("sex");
                break;
        }
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        //触摸发生在窗口外时，按需隐藏键盘
        if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否需要隐藏键盘
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Bounds are in window coordinates with strict comparisons, so an edge touch counts as
        // outside. Example: left 100 and width 200 give right 300, so x = 300 returns true.
        if (v != null) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击焦点控件内部，忽略它
                return false;
            } else {
                return true;
            }
        }
        // 没有焦点控件则忽略
        return false;
    }

    /**
     * 隐藏键盘
     *
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        // A null token is ignored; HIDE_NOT_ALWAYS does not hide a keyboard that was shown with
        // SHOW_FORCED.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
