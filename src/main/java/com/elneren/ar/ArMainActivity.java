/*
 * Shows the current address label with three looping scan animations, and lets the user pick a
 * different address from a popup list. The extras "addres" and "name" supply the PoiItem list and
 * the initial label. When they are absent, arrayList stays null and the label is empty. Tapping
 * onclickaddres opens ArDailog with that list and myHandler. The dialog answers with what = 1 and
 * a "title" string, which the handler writes into locationaddres. The back control finishes the
 * activity, while the item3 and baobeiqingdan cases do nothing.
 */
package com.elneren.ar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.manman.R;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class ArMainActivity extends Activity implements View.OnClickListener {
	public LinearLayout back_image_left;

	public FrameLayout onclickaddres;// 搜索并返回相关地址
	public TextView baobeiqingdan; // 宝藏清单
	public TextView locationaddres; // 当前地址
	public ArrayList<PoiItem> arrayList; // 存放寻找宝藏的地址
	// 显示的地址名称
	public String name = "";
	public Intent intent;
	public ImageView item3;
	public ImageView saomiaodonghua;
	public ImageView saomiaodonghua2;
	public ImageView saomiaodonghua3;

	/**
	 * The no-argument Handler binds to the looper of the thread constructing the activity, which
	 * is the main thread. That makes the TextView update in handleMessage allowed.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// The key must match the one ArDailog puts into the Bundle. A missing key yields
				// null, and setText then shows an empty label.
				String str = msg.getData().getString("title"); // 接收msg传递过来的参数
				locationaddres.setText(str);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_armain);
		intent = getIntent();
		baobeiqingdan = (TextView) findViewById(R.id.baobeiqingdan);
		baobeiqingdan.setOnClickListener(this);

		locationaddres = (TextView) findViewById(R.id.locationaddres);
		onclickaddres = (FrameLayout) findViewById(R.id.onclickaddres);
		onclickaddres.setOnClickListener(this);

		item3 = (ImageView) findViewById(R.id.item3);
		item3.setOnClickListener(this);

		if (intent.hasExtra("addres")) {
			// This is an unchecked cast of the Serializable extra. A value that is not an
			// ArrayList throws ClassCastException here.
			arrayList = (ArrayList<PoiItem>) intent.getSerializableExtra("addres");
		}
		if (intent.hasExtra("name")) {
			name = intent.getStringExtra("name");
		}
		locationaddres.setText(name);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		saomiaodonghua = (ImageView) findViewById(R.id.saomiaodonghua);
		saomiaodonghua2 = (ImageView) findViewById(R.id.saomiaodonghua2);
		saomiaodonghua3 = (ImageView) findViewById(R.id.saomiaodonghua3);

		// A separate Animation is loaded for each of the three views from the same resource, so
		// each view runs with its own animation state.
		Animation circle_anim = AnimationUtils.loadAnimation(ArMainActivity.this, R.anim.my_anim);// 设置动画
		LinearInterpolator interpolator = new LinearInterpolator(); // 设置动画匀速运动
		circle_anim.setInterpolator(interpolator);
		if (circle_anim != null) {
			saomiaodonghua.startAnimation(circle_anim); // 开始动画
		}
		Animation circle_anim2 = AnimationUtils.loadAnimation(ArMainActivity.this, R.anim.my_anim);// 设置动画
		LinearInterpolator interpolator2 = new LinearInterpolator(); // 设置动画匀速运动
		circle_anim2.setInterpolator(interpolator2);
		if (circle_anim2 != null) {
			saomiaodonghua2.startAnimation(circle_anim2); // 开始动画
		}
		Animation circle_anim3 = AnimationUtils.loadAnimation(ArMainActivity.this, R.anim.my_anim);// 设置动画
		LinearInterpolator interpolator3 = new LinearInterpolator(); // 设置动画匀速运动
		circle_anim3.setInterpolator(interpolator3);
		if (circle_anim3 != null) {
			saomiaodonghua3.startAnimation(circle_anim3); // 开始动画
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items, so the options menu has no entries.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item3:
			break;
		case R.id.onclickaddres: // 搜索寻找宝藏
			// A new dialog is built on every tap. When arrayList is null, the dialog shows no
			// rows, because ArDailog skips setting its adapter.
			ArDailog cangbaoaddres = new ArDailog(this, arrayList, myHandler); // 弹出半屏相关查找的地址
			cangbaoaddres.setCanceledOnTouchOutside(true); // 设置外面可取消
			cangbaoaddres.show();
			break;
		case R.id.back_image_left:
			finish();
			break;
		case R.id.baobeiqingdan:
			break;
		default:
			break;
		}
	}
}
