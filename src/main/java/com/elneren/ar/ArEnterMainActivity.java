/*
 * Shows a full-screen AMap map for an AR treasure hunt and places treasure-box markers around the
 * user. In onResume the activity starts a one-shot location fix, clears the map and fetches data
 * for one of two modes chosen by AsyncHttpClientUtils.getArType(). Mode 1 groups server boxes that
 * lie within 100 m of each other and puts one marker per group. The other mode scatters randomly
 * placed boxes for the first listed activity. Latitude and Longitude are shared by both location
 * listeners, the marker code and the search code, and marker clicks within 500 m open a dialog or
 * ARCameraActivity.
 */
package com.elneren.ar;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.obvato.manman.R;

import com.FennoZa.Utils.AsyncHttpClientUtils;
import com.FennoZa.Utils.HttpJsonCallBack;
import com.FennoZa.beans.ArMapAllBoxesBean;
import com.FennoZa.beans.ArMapStickerActivity;
import com.FennoZa.beans.AsyncHttpCustom;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.Header;
import org.cocos2dx.lua.FSdkManager;

/**
 * Acts as its own location source, location listener, marker-click handler, info-window adapter,
 * click handler and POI search listener, so each of these callbacks reads and writes the same
 * instance fields.
 */
public class ArEnterMainActivity extends Activity implements PoiSearch.OnPoiSearchListener, LocationSource,
		AMapLocationListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, View.OnClickListener {
	private MapView mapView;

	/**
	 * 搜索的时候调用
	 */
	private PoiSearch.Query query;

	private ImageView item1;
	/**
	 * Radius in metres, so getDistance returns metres.
	 */
	private static final double EARTH_RADIUS = 6378137;
	private AMap aMap;
	private LinearLayout back_image_left;
	private PopupWindow popupWindow;
	private RadioGroup mGPSModeGroup;

	public Bitmap bmp;
	/**
	 * 半径彩色边框
	 */
	public Circle mCircle;
	public LinearLayout LinearLayout1, LinearLayout2;

	public RelativeLayout ar_sticker_name_layout;
	public TextView ar_sticker_name_text;
	public TextView baobeicangbao, baobeitext, pastertext, zhanlipintext;
	/**
	 * Server box list for mode 1; addMarkersToMap removes every entry as it groups them, so the
	 * list is empty after each grouping pass.
	 */
	public List<com.FennoZa.beans.ArMapAllBoxesBean.D2Object> baobeiqingdan;
	/**
	 * These static fields are filled from the first activity in the sticker response and read by
	 * onMarkerClick and initPopuptWindow. sourceTreasureCount minus treasureCount is treated as
	 * the number of boxes already opened.
	 */
	public static int treasureCount = 0;
	public static int sourceTreasureCount = 0;
	public static String activityName = "";
	public static int activityId = 0;
	public static String trackUrl = "";
	public static int activityStatus = 0;
	public static int openNum = 0;
	private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
	private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
	/**
	 * 定位的小蓝点
	 */
	private LocationSource.OnLocationChangedListener mListener;

	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;

	/**
	 * Reusable canvas target with the same size as bmp; drawTextAtBitmap paints into it and
	 * returns it, so every location icon shares this one bitmap.
	 */
	public Bitmap newbit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_arentermain);
		// Title bar text and visibility are set here, as is the close icon, which is wired to
		// onClick.
		View item = (TextView) findViewById(R.id.item2);
		((TextView) item).setText("AR实景寻宝");
		((TextView) item).setVisibility(View.VISIBLE);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		baobeicangbao = (TextView) findViewById(R.id.baobeicangbao);
		baobeicangbao.setOnClickListener(this);
		baobeitext = (TextView) findViewById(R.id.baobeitext);
		baobeitext.setOnClickListener(this);
		zhanlipintext = (TextView) findViewById(R.id.zhanlipin);
		zhanlipintext.setOnClickListener(this);
		pastertext = (TextView) findViewById(R.id.paster);
		pastertext.setOnClickListener(this);
		LinearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		LinearLayout2 = (LinearLayout) findViewById(R.id.linearLayout2);
		ar_sticker_name_layout = (RelativeLayout) findViewById(R.id.ar_sticker_name_layout);
		ar_sticker_name_text = (TextView) findViewById(R.id.ar_sticker_name_text);
		ar_sticker_name_layout.setVisibility(View.GONE);
		// 获取地图控件引用
		mapView = (MapView) findViewById(R.id.map);
		// 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
		mapView.onCreate(savedInstanceState);
		mapView.setClipChildren(true);

		Resources res = getResources();
		// Mode 1 shows the first button row and the gps_point2 icon, and the other mode shows the
		// second row and ar_gps_point3; the chosen bmp fixes the size of newbit.
		if (AsyncHttpClientUtils.getArType() == 1) {
			LinearLayout2.setVisibility(View.GONE);
			bmp = BitmapFactory.decodeResource(res, R.drawable.gps_point2);
		} else {
			LinearLayout1.setVisibility(View.GONE);
			bmp = BitmapFactory.decodeResource(res, R.drawable.ar_gps_point3);

		}
		int x = bmp.getWidth();
		int y = bmp.getHeight();
		newbit = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_4444);
		// Registers this activity with FSdkManager; each exit path in onClick, search,
		// onPoiSearched and onKeyDown calls cleanHXQuitAfterCloseActivity before finish().
		FSdkManager.addHXQuitAfterCloseActivity(this);

	}

	// 添加活动名称
	private void addStickerName() {
		// Called only after a sticker response has filled activityName.
		ar_sticker_name_text.setText(activityName + "进行中");
		ar_sticker_name_layout.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化AMap对象
	 */
	private void init() {
		// getMap() and setUpMap() run only on the first call, because onResume calls this method
		// on every resume.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
		// 点击信息窗口时将其隐藏
		AMap.OnInfoWindowClickListener listener = new AMap.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick(Marker marker) {
				marker.hideInfoWindow();
			}
		};
		aMap.setOnInfoWindowClickListener(listener);

	}

	/**
	 * 设置自定义定位蓝点
	 */

	private void setupLocationStyle() {
		// 自定义系统定位蓝点
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		// Transparent stroke and fill hide the accuracy circle around the location icon;
		// onLocationChanged draws its own 500 m circle instead.
		myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
		myLocationStyle.strokeWidth(0.1f);// 设置圆形的边框粗细
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.getUiSettings().setZoomControlsEnabled(false);

		Bitmap newBitmap;
		// luck is set from the mode 1 response before this call; in the other mode it keeps its
		// default of 0.
		newBitmap = drawTextAtBitmap(bmp, "幸运指数:" + luck, 100, 100);

		if (newBitmap != null) {
			myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(newBitmap));
		}

		aMap.setMyLocationStyle(myLocationStyle);
		// Zoom level 17 is applied each time a response arrives, so a refresh on resume also
		// resets the zoom.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(17));

		// 设置地图监听事件
		aMap.setOnMarkerClickListener(this);
		aMap.setInfoWindowAdapter(this);
		// 设置默认定位按钮是否显示
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
	}

	/**
	 * 在指定的位置画字
	 */
	private Bitmap drawTextAtBitmap(Bitmap bitmap, String text, float textX, float textY) {
		// newbit is null after onDestroy, and a null return keeps the previous location icon.
		if (newbit == null) {
			return null;
		}
		Canvas canvas = new Canvas(newbit);

		Paint p = new Paint();

		// bmp is drawn at the origin of newbit, which has the same width and height, so it fills
		// the whole bitmap.
		canvas.drawBitmap(bitmap, 0, 0, p);

		p.setColor(getResources().getColor(R.color.white));
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 得到宽度
		int width = dm.widthPixels;
		int heigth = dm.heightPixels;
		System.out.println("heigth : " + heigth);
		System.out.println("width : " + width);
		// 按屏幕分辨率调整文字大小和位置
		if (com.FennoZa.Utils.AsyncHttpClientUtils.getArType() == 1) {
			if (heigth == 1920 && width == 1080) {
				p.setTextSize(25);
				canvas.drawText(text, 20, 30, p);
			} else if (heigth == 1280 && width == 720) {
				p.setTextSize(16);
				canvas.drawText(text, 13, 22, p);
			} else if (heigth == 1184 && width == 720) {
				p.setTextSize(16);
				canvas.drawText(text, 11, 21, p);
			} else {
				p.setTextSize(19);
				canvas.drawText(text, 20, 28, p);
			}
		}

		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return newbit;
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// init() must run before the callbacks below, because they use aMap to add markers and set
		// the location style.
		init();

		// Starts a separate one-shot client that updates Latitude and Longitude through
		// mLocationListener. The distance checks in the callbacks use whatever position is stored
		// when the response arrives, which is the default coordinates if no fix has come in yet.
		initLocation();
		if (aMap != null) {
			// Removes the old markers and the old circle before new ones are added. mCircle still
			// points at the removed circle, so onLocationChanged only moves it.
			aMap.clear();
		}
		if (com.FennoZa.Utils.AsyncHttpClientUtils.getArType() == 1) {
			AsyncHttpCustom.arMapAllBoxes(this, new HttpJsonCallBack<ArMapAllBoxesBean>() {
				@SuppressWarnings("deprecation")
				@Override
				public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ArMapAllBoxesBean response) {
					// Clears the previous list before the new one replaces it.
					if (baobeiqingdan != null) {
						baobeiqingdan.clear();
					}
					// 给全局的宝贝清单赋值
					baobeiqingdan = response.getD().getD2();
					luck = response.getD().getLucky();
					// 清空上次的数据
					if (allarraylist != null) {
						allarraylist.clear();
					}
					if (mapqq != null) {
						mapqq.clear();
					}

					// 设置自定义定位蓝点
					setupLocationStyle();
					// 按距离分组宝贝
					addMarkersToMap();
					LatLng CHENGDU1;

					// 输出allarraylist数组里面的数据内容
					System.out.println("size = " + allarraylist.size());
					if (allarraylist != null && allarraylist.size() > 0) {
						// One marker per group, placed at the group's first box. Empty or missing
						// coordinates become 0. jingdu holds the latitude and weidu the longitude,
						// so the getDistance arguments keep its longitude-then-latitude order.
						for (int i = 0; i < allarraylist.size(); i++) {
							double addres1 = 0;
							if (allarraylist.get(i).get(0).getLatitude1() != null
									&& !allarraylist.get(i).get(0).getLatitude1().equals("")) {
								addres1 = (Double.valueOf(allarraylist.get(i).get(0).getLatitude1()));
							}
							double addres2 = 0;
							if (allarraylist.get(i).get(0).getLongitude1() != null
									&& !allarraylist.get(i).get(0).getLongitude1().equals("")) {
								addres2 = (Double.valueOf(allarraylist.get(i).get(0).getLongitude1()));
							}
							double jingdu = addres1;
							double weidu = addres2;

							double juli = getDistance(Longitude, Latitude, weidu, jingdu);
							// Boxes within 500 m, the radius of the circle drawn around the user,
							// get the ar_box2 icon and farther ones get ar_box, which matches the
							// reach check in onMarkerClick.
							if (juli <= 500) {
								CHENGDU1 = new LatLng(addres1, addres2);
								MarkerOptions mo = new MarkerOptions().anchor(0, 0.5f).position(CHENGDU1)
										.draggable(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.ar_box2));
								aMap.addMarker(mo);

							} else {
								CHENGDU1 = new LatLng(addres1, addres2);

								MarkerOptions mo = new MarkerOptions().anchor(0, 0.5f).position(CHENGDU1)
										.draggable(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.ar_box));
								aMap.addMarker(mo);

							}
							// Maps the marker position to the group index i, so onMarkerClick can
							// find the group in allarraylist by that exact LatLng.
							mapqq.put(CHENGDU1, i);

						}
					}

				}

			});

		} else {
			AsyncHttpCustom.arStickerActivity(new HttpJsonCallBack<ArMapStickerActivity>() {
				@SuppressWarnings("deprecation")
				@Override
				public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ArMapStickerActivity response) {
					LatLng CHENGDU1;
					// Only the first activity in the response is used. An empty list leaves the map without boxes.
					if (response.getD().isEmpty()) {
						return;
					}
					// Only the first activity is read. Its counts drive how many boxes are drawn
					// and the daily open limit checked in onMarkerClick.
					treasureCount = response.getD().get(0).getTreasureCount();
					sourceTreasureCount = response.getD().get(0).getSourceTreasureCount();
					activityName = response.getD().get(0).getActivityName();
					activityId = response.getD().get(0).getActivityId();
					trackUrl = response.getD().get(0).getTrackUrl();
					activityStatus = response.getD().get(0).getStatus();
					openNum = response.getD().get(0).getDrawCount();

					addStickerName();
					// 清空上次的数据
					if (mapqq != null) {
						mapqq.clear();
					}

					// 设置自定义定位蓝点
					setupLocationStyle();

					// 在当前位置周围随机放置宝箱
					for (int i = 1; i <= treasureCount; i++) {
						Random random = new Random();
						int x;
						int y;
						if (i <= 5) {
							x = (random.nextInt(80) + 150);
							y = (random.nextInt(80) + 150);
						} else {
							x = random.nextInt(80) + 30;
							y = random.nextInt(80) + 30;
						}
						double jingdu;
						double weidu;
						if (i % 4 == 1) {
							jingdu = Latitude + 0.000025 * x;
							weidu = Longitude + 0.000025 * y;
						} else if (i % 4 == 2) {
							jingdu = Latitude + 0.000025 * x;
							weidu = Longitude - 0.000025 * y;
						} else if (i % 4 == 3) {
							jingdu = Latitude - 0.000025 * x;
							weidu = Longitude + 0.000025 * y;
						} else {
							jingdu = Latitude - 0.000025 * x;
							weidu = Longitude - 0.000025 * y;
						}

						double juli = getDistance(Longitude, Latitude, weidu, jingdu);

						System.out.println("size ========= " + juli);
						if (juli <= 500) {
							CHENGDU1 = new LatLng(jingdu, weidu);
							MarkerOptions mo = new MarkerOptions().anchor(0, 0.5f).position(CHENGDU1).draggable(true)
									.icon(BitmapDescriptorFactory.fromResource(R.drawable.ar_box2));
							aMap.addMarker(mo);

						} else {
							CHENGDU1 = new LatLng(jingdu, weidu);

							MarkerOptions mo = new MarkerOptions().anchor(0, 0.5f).position(CHENGDU1).draggable(true)
									.icon(BitmapDescriptorFactory.fromResource(R.drawable.ar_box));
							aMap.addMarker(mo);

						}
						// Keys here start at 1. In this mode onMarkerClick only needs the key to
						// be present and does not use its value as a list index.
						mapqq.put(CHENGDU1, i);
					}

				}
			});
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Stops and destroys the map's own location client; the next activate() call creates a new
		// one.
		deactivate();
	}

	@Override
	public void onClick(View v) {
		// Each navigation button closes this activity and, except for item1, passes a different
		// resume flag (1, 2, 3 or 8) to FSdkManager after finish(). baobeicangbao starts a POI
		// search instead, and that search closes the activity when it completes.
		switch (v.getId()) {
			case R.id.item1:
				FSdkManager.cleanHXQuitAfterCloseActivity(this);
				finish();

				break;
			case R.id.back_image_left:
				FSdkManager.cleanHXQuitAfterCloseActivity(this);
				finish();
				FSdkManager.setOpenglResumeEventFlag(3);
				break;
			case R.id.baobeicangbao:
				search();
				break;
			case R.id.baobeitext:
				FSdkManager.cleanHXQuitAfterCloseActivity(this);
				finish();
				FSdkManager.setOpenglResumeEventFlag(1);
				break;
			case R.id.zhanlipin:
				FSdkManager.cleanHXQuitAfterCloseActivity(this);
				finish();
				FSdkManager.setOpenglResumeEventFlag(2);
				break;
			case R.id.paster:
				FSdkManager.cleanHXQuitAfterCloseActivity(this);
				finish();
				FSdkManager.setOpenglResumeEventFlag(8);
				break;

			default:
				break;
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mLocationClient was created by initLocation in onResume, so it is not null here.
		mLocationClient.stopLocation();
		// Recycling the bitmaps and nulling them makes drawTextAtBitmap return null if it is
		// called later.
		bmp.recycle();
		bmp = null;
		newbit.recycle();
		newbit = null;
		mapView.onDestroy();
		if (mlocationClient != null) {
			mlocationClient.onDestroy();
		}
		if (baobeiqingdan != null) {
			baobeiqingdan.clear();
			baobeiqingdan = null;
		}
		if (allarraylist != null) {
			allarraylist.clear();
			allarraylist = null;
		}
		if (mapqq != null) {
			mapqq.clear();
			mapqq = null;
		}
		if (aMap != null) {
			aMap.clear();
		}
		System.gc();
	}

	/**
	 * 定位成功后回调函数
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (mListener != null && amapLocation != null) {
			// The fix is passed to the map's listener only on success. The circle and the stored
			// coordinates below are updated in either case.
			if (amapLocation != null && amapLocation.getErrorCode() == 0) {
				mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
			} else {
				String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
				Log.e("AmapErr", errText);
			}
			// The first fix creates a 500 m circle around the user, and later fixes only move its
			// center. removeCircle nulls the reference so the next fix creates a new circle.
			if (mCircle == null) {
				CircleOptions circleOptions = new CircleOptions();
				circleOptions.radius(500);
				circleOptions.strokeWidth(2);
				circleOptions.center(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
				circleOptions.strokeColor(Color.argb(125, 153, 153, 153));
				circleOptions.fillColor(Color.argb(102, 168, 200, 255));
				mCircle = aMap.addCircle(circleOptions);
			} else {
				mCircle.setCenter(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
			}
			Latitude = amapLocation.getLatitude();
			Longitude = amapLocation.getLongitude();
			addres = amapLocation.getAddress();
		}
	}

	/**
	 * Default coordinates used for distances and offsets until a location fix arrives; search
	 * treats 0.0 as no position.
	 */
	private double Latitude = 34.227666;
	private double Longitude = 108.884625;
	private boolean flag = false;
	public String addres = "";
	public int luck = 0;
	/**
	 * Holds exact marker positions mapped to group indexes in mode 1, or to box numbers starting
	 * at 1 in the other mode. It is cleared before each refill and nulled in onDestroy.
	 */
	Map<LatLng, Integer> mapqq = new HashMap<LatLng, Integer>();

	/**
	 * 激活定位
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		// The client is created only when none exists. deactivate nulls it so this method builds a
		// new one after a pause. It keeps reporting fixes in high-accuracy mode because
		// once-location is not set.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			// 设置定位监听
			mlocationClient.setLocationListener(this);
			// 设置为高精度定位模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			mlocationClient.setLocationOption(mLocationOption);
			mlocationClient.startLocation();// 启动定位
		}
	}

	/**
	 * Groups of nearby mode 1 boxes; a group's index matches the value stored in mapqq for its
	 * marker.
	 */
	List<List<ArMapAllBoxesBean.D2Object>> allarraylist = new ArrayList<>();

	public void getresult() {

	}

	// 把相距小于100米的宝贝分为一组，每组存入allarraylist
	private void addMarkersToMap() {
		// Takes the first remaining box as the seed, moves it into a new group, then moves every
		// later box within 100 m of the seed into the same group. i-- keeps the index on the next
		// item after each removal. The method then recurses on what is left, and because each call
		// removes at least the seed, the recursion ends with one level per group. For example,
		// with A, B 50 m from A, and C 300 m from A, the first call forms [A, B] and the second
		// forms [C]. Distances are measured from the seed, not between group members.
		if (baobeiqingdan != null && baobeiqingdan.size() > 0) {
			List<ArMapAllBoxesBean.D2Object> newbaobeiqingdan = new ArrayList<>();
			ArMapAllBoxesBean.D2Object d2o = null;
			for (int i = 0; i < baobeiqingdan.size(); i++) {
				if (d2o != null) {
					ArMapAllBoxesBean.D2Object d2o2 = baobeiqingdan.get(i);
					double addres1 = 0;
					if (d2o.getLatitude1() != null && !d2o.getLatitude1().equals("")) {
						// A non-numeric coordinate string makes parseDouble throw
						// NumberFormatException.
						addres1 = (Double.parseDouble(d2o.getLatitude1()));
					}
					double addres2 = 0;
					if (d2o.getLongitude1() != null && !d2o.getLongitude1().equals("")) {
						addres2 = (Double.parseDouble(d2o.getLongitude1()));
					}
					double addres3 = 0;
					if (d2o2.getLatitude1() != null && !d2o2.getLatitude1().equals("")) {
						addres3 = (Double.parseDouble(d2o2.getLatitude1()));
					}
					double addres4 = 0;
					if (d2o2.getLongitude1() != null && !d2o2.getLongitude1().equals("")) {
						addres4 = (Double.parseDouble(d2o2.getLongitude1()));
					}
					if (getDistance(addres2, addres1, addres4, addres3) < 100) {
						newbaobeiqingdan.add(d2o2);
						baobeiqingdan.remove(i);
						i--;
					}
				} else {
					d2o = baobeiqingdan.get(i);
					newbaobeiqingdan.add(d2o);
					baobeiqingdan.remove(i);
					i--;
				}
			}
			if (newbaobeiqingdan.size() > 0) {
				allarraylist.add(newbaobeiqingdan);
			}
			if (baobeiqingdan.size() > 0) {
				addMarkersToMap();
			}
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		double jingdu = marker.getPosition().latitude;
		double weidu = marker.getPosition().longitude;
		double juli = getDistance(Longitude, Latitude, weidu, jingdu);
		LatLng CHENGDU1 = new LatLng(jingdu, weidu);
		// Requires the marker's position to equal a key stored in mapqq; an absent key makes the
		// unboxing to int fail.
		int idinfo = mapqq.get(CHENGDU1);
		System.out.println("size ========= " + juli);
		// 500 m matches the radius of the circle drawn around the user.
		if (juli <= 500) {
			if (com.FennoZa.Utils.AsyncHttpClientUtils.getArType() == 1) {
				// In mode 1 the dialog receives every box in the clicked group.
				List<ArMapAllBoxesBean.D2Object> shouresult = allarraylist.get(idinfo);
				ArFuJinbaobeiDailog fujinbaobei = new ArFuJinbaobeiDailog(this, jingdu, weidu, shouresult);
				fujinbaobei.setCanceledOnTouchOutside(true);
				fujinbaobei.show();
			} else {
				// Opened boxes are sourceTreasureCount minus treasureCount. For example, 10 − 7 =
				// 3 reaches a limit of 3, so the info window shows the daily-limit message instead
				// of opening the camera.
				if ((sourceTreasureCount - treasureCount) >= (openNum)) {
					marker.setTitle("每天最多开启" + openNum + "个宝箱哦，明天再来吧！");
					marker.showInfoWindow();

				} else {
					// actionType 1 is passed to ARCameraActivity, and this activity finishes once
					// it starts.
					Intent intent = new Intent(ArEnterMainActivity.this, ARCameraActivity.class);
					intent.putExtra("actionType", 1);
					startActivity(intent);
					finish();
					System.gc();
				}

			}
		} else {
			if (com.FennoZa.Utils.AsyncHttpClientUtils.getArType() == 1) {
				marker.setTitle("距离太远啦，走近一点才能找哦！");
			} else {
				if ((sourceTreasureCount - treasureCount) >= (openNum)) {
					marker.setTitle("每天最多开启" + openNum + "个宝箱哦，明天再来吧！");
				} else {
					marker.setTitle("距离太远啦，走近一点才能找哦！");
				}

			}

			// The title set above is shown through the default info window, because getInfoWindow
			// and getInfoContents return null.
			marker.showInfoWindow();

		}
		return false;
	}

	// 弹出窗口的方法
	protected void initPopuptWindow() {
		// 获取自定义布局文件的视图
		View popupWindow_view = getLayoutInflater().inflate(R.layout.activity_popupwindow_left, null, false);
		// 创建PopupWindow实例
		popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 显示PopupWindow对话框在屏幕的中间位置
		popupWindow.showAtLocation(zhanlipintext, Gravity.CENTER, 0, 0);
		// Chooses the same messages as onMarkerClick, but checks against a fixed limit of 3 rather
		// than openNum.
		popupWindow.setOutsideTouchable(false);
		TextView dialog_title = (TextView) popupWindow_view.findViewById(R.id.dialog_title);
		if (com.FennoZa.Utils.AsyncHttpClientUtils.getArType() == 1) {
			dialog_title.setText("距离太远啦，走近一点才能找哦！");
		} else {
			if ((sourceTreasureCount - treasureCount) >= (3)) {
				dialog_title.setText("每天最多开启三个宝箱哦，明天再来吧！");
			} else {
				dialog_title.setText("距离太远啦，走近一点才能找哦！");
			}

		}

		TextView dialog_makesure = (TextView) popupWindow_view.findViewById(R.id.dialog_makesuretext);
		TextView dialog_cancel = (TextView) popupWindow_view.findViewById(R.id.dialog_canceltext);
		// Only the confirm button is shown; both buttons just dismiss the popup.
		dialog_makesure.setVisibility(View.VISIBLE);
		dialog_cancel.setVisibility(View.GONE);
		dialog_makesure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});
		dialog_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();

			}
		});

	}

	/**
	 * 停止定位
	 */

	@Override
	public void deactivate() {
		// Clearing the listener makes onLocationChanged skip any fix that still arrives.
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}

	/**
	 * Separate one-shot client from initLocation, replaced on every onResume and stopped in
	 * onDestroy.
	 */
	public AMapLocationClient mLocationClient = null;
	/**
	 * Updates the stored coordinates only on a successful fix, unlike the map listener, which
	 * stores them in either branch.
	 */
	public AMapLocationListener mLocationListener = new AMapLocationListener() {

		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			if (amapLocation != null) {
				if (amapLocation.getErrorCode() == 0) {
					// 定位成功回调信息，设置相关消息
					Latitude = amapLocation.getLatitude();// 获取纬度
					Longitude = amapLocation.getLongitude();// 获取经度

				} else {
					// 显示错误信息ErrCode是错误码，errInfo是错误信息
					Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:"
							+ amapLocation.getErrorInfo());
				}

			}
		}
	};

	/**
	 * 初始化定位
	 */
	private void initLocation() {
		// 初始化client
		mLocationClient = new AMapLocationClient(getApplicationContext());
		// 设置定位回调监听
		mLocationClient.setLocationListener(mLocationListener);
		// Replaces mLocationOption, which activate() also assigns.
		mLocationOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 设置是否返回地址信息
		mLocationOption.setNeedAddress(true);
		// 设置是否只定位一次
		mLocationOption.setOnceLocation(true);
		// 设置是否强制刷新WIFI
		mLocationOption.setWifiActiveScan(true);
		// 设置是否允许模拟位置
		mLocationOption.setMockEnable(true);
		mLocationOption.setInterval(3000);
		mLocationClient.setLocationOption(mLocationOption);
		mLocationClient.startLocation();// 启动定位
	}

	// 搜索当前位置周边的POI
	private void search() {
		// Empty keyword, type and city leave the bounded search below to pick POIs around the
		// user.
		query = new PoiSearch.Query("", "", "");// 第一个参数表示查询关键字，第二个参数表示查询类型，第三个参数表示城市区号或者城市名
		query.setPageSize(10);// 设置每页多少条数据
		query.setPageNum(1);// 设置查询第几页

		PoiSearch poiSearch = new PoiSearch(this, query);

		// A latitude or longitude equal to 0.0 counts as no position. In that case the camera
		// opens at once with a null POI list instead of waiting for a search.
		if (Latitude != 0.0 && Longitude != 0.0) {
			poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Latitude, Longitude), 500));// 设置周边搜索的中心点以及区域
			poiSearch.setOnPoiSearchListener(this);// 设置数据返回的监听器
			poiSearch.searchPOIAsyn();// 开始搜索
		} else {
			Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT).show();

			FSdkManager.cleanHXQuitAfterCloseActivity(this);

			Intent intent = new Intent(this, ARCameraActivity.class);
			intent.putExtra("addres", addres);
			intent.putExtra("Latitude", Latitude);
			intent.putExtra("Longitude", Longitude);

			Bundle bundle = new Bundle();
			bundle.putSerializable("addreslist", null);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		}
	}

	// 点击 search的回调
	@Override
	public void onPoiItemSearched(PoiItem poiItem, int errorCode) {
	}

	@Override
	public void onPoiSearched(PoiResult result, int code) {
		// Logs the first POI's coordinates only when the list is non-empty.
		if (result.getPois() != null && !result.getPois().isEmpty()) {
			System.out.println("Result" + result.getPois().get(0).getLatLonPoint());
		}
		System.out.println("Code" + code);
		ArrayList<PoiItem> arrayList = result.getPois();

		FSdkManager.cleanHXQuitAfterCloseActivity(this);

		Intent intent = new Intent(this, ARCameraActivity.class);
		intent.putExtra("addres", addres);
		intent.putExtra("Latitude", Latitude);
		intent.putExtra("Longitude", Longitude);

		Bundle bundle = new Bundle();
		// The POI list is passed as a Serializable extra with the address and coordinates; a null
		// or empty list is passed as it is.
		bundle.putSerializable("addreslist", arrayList);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	@Override
	public View getInfoContents(Marker marker) {
		// Returning null for both the window and the contents leaves the default info window in
		// use.
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	/**
	 * 计算两点之间距离
	 * 
	 * @param longitude1 起点经度
	 * @param latitude1 起点纬度
	 * @param longitude2 终点经度
	 * @param latitude2 终点纬度
	 * @return 米
	 */
	public static double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
		// Haversine formula: s = 2·asin(√(sin²(Δlat/2) + cos lat1·cos lat2·sin²(Δlon/2))), scaled
		// by EARTH_RADIUS. For example, two points 0.001° of latitude apart give 1.745e-5 rad ×
		// 6378137 ≈ 111.32 m.
		double Lat1 = rad(latitude1); // 纬度
		double Lat2 = rad(latitude2);
		double a = Lat1 - Lat2; // 纬度之差
		double b = rad(longitude1) - rad(longitude2); // 经度之差
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(Lat1) * Math.cos(Lat2)
				* Math.pow(Math.sin(b / 2), 2)));/* 两点最短球面距离 */
		s = s * EARTH_RADIUS;/* 两点最短球面距离乘以地球半径 */
		// Rounds to four decimal places, which is 0.1 mm.
		s = Math.round(s * 10000) / 10000.0;/* 四舍五入 */
		return s;
	}

	/**
	 * 经纬度转换成弧度
	 * 
	 * @param d
	 * @return 弧度
	 */
	private static double rad(double d) {
		// Degrees to radians; for example, 180 becomes π.
		return d * Math.PI / 180.0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// The back key finishes with resume flag 3, the same as back_image_left, and then
			// still passes the event to super.
			FSdkManager.cleanHXQuitAfterCloseActivity(this);
			finish();
			FSdkManager.setOpenglResumeEventFlag(3);
			System.gc();

		}
		return super.onKeyDown(keyCode, event);
	}

	public void removeCircle() {
		// Nulling the reference lets the next onLocationChanged create a new circle.
		if (mCircle != null) {
			mCircle.remove();
			mCircle = null;
		}
	}

}
