/*
 * A full-window dialog over ARCameraActivity that runs three looping animations from
 * R.anim.my_anim, lets the user pick an address, hold a button to preview the clue image, switch
 * the flashlight, and shows timed tips from photo checks. User actions are not handled here but
 * posted to the handler passed in: what 2 when the dialog closes, and 3 or 4 from the two action
 * buttons. An address picked in ArDailog comes back through myHandler and is written both to the
 * label and to activity.addres. All view fields are set in onCreate, so the public methods need
 * the dialog to have been shown first.
 */
package com.elneren.ar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvato.manman.R;

import com.FennoZa.Utils.AsyncHttpClientUtils;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

// AR藏宝 主布局
public class ArMainDailog extends Dialog {

	public LinearLayout back_image_left;
	public CheckBox flash_check_box;
	private TextView title;
	public ImageView saomiaodonghua, saomiaodonghua2, saomiaodonghua3;
	public TextView zhantingyihui;
	public FrameLayout onclickaddres;
	private ImageView selectaddresinfolist;
	public Button cangzaizheli;
	public Button selectxianshuo;
	private EditText edit, edit1, edit2;
	private ListView listview;
	/**
	 * Clue preview dialog, created in onCreate and shown only while selectxianshuo is held down.
	 */
	public ArxianshuoDailog xianshuo;
	/** 定义旋转动画 **/
	Animation circle_anim, circle_anim2, circle_anim3;
	/** 定义线性插播器 **/
	public LinearInterpolator interpolator, interpolator2, interpolator3;
	public ImageView item3;
	private TextView btn;
	private TextView huangedifang;

	public TextView baobeiqingdan;
	private TextView baobeicangbao;
	public LinearLayout xianshuoliner;
	public TextView locationaddres;
	/**
	 * Candidate addresses handed unchanged to each ArDailog opened from the address row.
	 */
	public ArrayList<PoiItem> arrayList;
	public Context context;

	public ArMainDailog(Context context, ArrayList<PoiItem> arrayList, Handler handler, ARCameraActivity activity, String addres) {
		super(context, R.style.MyDialog2);
		this.context = context;
		this.arrayList = arrayList;
		// Receives the what codes 2, 3 and 4 posted by this dialog's buttons and back key.
		this.msgHandler = handler;
		this.activity = activity;
		this.addres = addres;
	}

	public Handler msgHandler;
	public ARCameraActivity activity;
	public String addres;

	/**
	 * Handler given to each ArDailog; a what=1 message carries the chosen address under the
	 * "title" key.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Bundle bundle = msg.getData();
				String title = bundle.getString("title");
				// 设置当前地址
				locationaddres.setText(title);
				// 用于显示所在的地址信息。
				activity.addres = title;
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	private ImageView cancel;
    public Handler checkPhotoHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.arcangbaodialog);
		// Created here, so showCheckPhotoTip and its delayed hide only work after onCreate has
		// run; it is bound to the thread that runs onCreate.
		checkPhotoHandler = new Handler();
		
		title = (TextView) findViewById(R.id.item2);
		onclickaddres = (FrameLayout) findViewById(R.id.onclickaddres);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		flash_check_box = (CheckBox) findViewById(R.id.flash_check_box);
		// 扫描图片
		saomiaodonghua = (ImageView) findViewById(R.id.saomiaodonghua);
		saomiaodonghua2 = (ImageView) findViewById(R.id.saomiaodonghua2);
		saomiaodonghua3 = (ImageView) findViewById(R.id.saomiaodonghua3);
		zhantingyihui = (TextView) findViewById(R.id.zhantingyihui);

		selectaddresinfolist = (ImageView) findViewById(R.id.selectaddresinfolist);
		// Starting icon of the address row; the click handler below swaps it with ar_list_expand
		// on each tap.
		selectaddresinfolist.setBackgroundResource(R.drawable.ar_list_expand1);

		cangzaizheli = (Button) findViewById(R.id.cangzaizheli);
		selectxianshuo = (Button) findViewById(R.id.selectxianshuo);
		huangedifang = (TextView) findViewById(R.id.huangedifang);
		xianshuoliner = (LinearLayout) findViewById(R.id.xianshuoliner);
		xianshuoliner.setVisibility(View.VISIBLE);
		locationaddres = (TextView) findViewById(R.id.locationaddres);
		// The address given to the constructor stays shown until the user picks another in
		// ArDailog.
		locationaddres.setText(addres);

		// Each image gets its own Animation instance from the same resource, so each can be
		// cancelled and restarted on its own by stopScanAnimation and startScanAnimation.
		circle_anim = AnimationUtils.loadAnimation(context, R.anim.my_anim);
		interpolator = new LinearInterpolator();
		circle_anim.setInterpolator(interpolator);
		if (circle_anim != null) {
			saomiaodonghua.startAnimation(circle_anim);
		}

		circle_anim2 = AnimationUtils.loadAnimation(context, R.anim.my_anim);
		interpolator2 = new LinearInterpolator();
		circle_anim2.setInterpolator(interpolator2);
		if (circle_anim2 != null) {
			saomiaodonghua2.startAnimation(circle_anim2);
		}

		circle_anim3 = AnimationUtils.loadAnimation(context, R.anim.my_anim);
		interpolator3 = new LinearInterpolator();
		circle_anim3.setInterpolator(interpolator3);

		if (circle_anim3 != null) {
			saomiaodonghua3.startAnimation(circle_anim3);
		}
		xianshuo = new ArxianshuoDailog(context);
		// Anchors the clue dialog's window to the bottom of the screen.
		xianshuo.getWindow().setGravity(Gravity.BOTTOM);

		// 按住时显示线索图片，松开或点到外面时隐藏
		selectxianshuo.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					System.out.println("");
					// show() comes before the setters because ArxianshuoDailog finds its views in
					// onCreate, which runs on the first show; calling the setters earlier would
					// reach null views.
					xianshuo.show();
					xianshuo.setImageCl(activity.mTemplateBitmap);
					// Type 1 labels the clue with the address from the shared
					// ArFuJinbaobeiDailog.takeTreasureData; any other type uses a fixed label.
					if(AsyncHttpClientUtils.getArType()==1){
						xianshuo.setAddr(ArFuJinbaobeiDailog.takeTreasureData.getAddress());
					}else{
						xianshuo.setAddr("线索图片");
					}
					
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					System.out.println("");
					xianshuo.dismiss();
				} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					System.out.println("");
					xianshuo.dismiss();
				}
				// Returning false leaves the event unconsumed, so the button keeps its default
				// touch handling.
				return false;
			}
		});

		onclickaddres.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// flag only tracks which icon is shown; a new ArDailog is opened on every tap
				// whichever way it flips.
				if (flag == false) {
					selectaddresinfolist
							.setBackgroundResource(R.drawable.ar_list_expand);
					flag = true;
				} else {
					selectaddresinfolist
							.setBackgroundResource(R.drawable.ar_list_expand1);
					flag = false;
				}
				com.elneren.ar.ArDailog cangbaoaddres = new com.elneren.ar.ArDailog(
						context, arrayList, myHandler);
				cangbaoaddres.setCanceledOnTouchOutside(true);
				cangbaoaddres.show();
			}
		});

		back_image_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the dialog, stops all three animations, then tells the owner with what=2;
				// the cleanup runs only when all six animation and view fields are set.
				dismiss();
				System.gc();
				if (circle_anim != null && saomiaodonghua != null
						&& circle_anim2 != null && saomiaodonghua2 != null
						&& circle_anim3 != null && saomiaodonghua3 != null) {
					circle_anim.cancel();
					saomiaodonghua.clearAnimation();
					circle_anim2.cancel();
					saomiaodonghua2.clearAnimation();
					circle_anim3.cancel();
					saomiaodonghua3.clearAnimation();
				}
				Message message = new Message();
				message.what = 2;
				msgHandler.sendMessage(message);
			}
		});

		flash_check_box
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Forwards the checkbox state to the activity's flashlight; setFlashOff
						// unchecks the box and so reaches this listener too.
						if (isChecked) {
							activity.controlFlashlight(true);
						} else {
							activity.controlFlashlight(false);
						}
					}
				});

		cangzaizheli.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message = new Message();
				// what=4 goes to the owner handler while this dialog stays open.
				message.what = 4;
				msgHandler.sendMessage(message);
			}
		});

		huangedifang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message = new Message();
				// what=3 goes to the owner handler while this dialog stays open.
				message.what = 3;
				msgHandler.sendMessage(message);
			}
		});

	}

	/**
	 * False while ar_list_expand1 is shown, true while ar_list_expand is shown.
	 */
	public boolean flag = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeats the back button's cleanup and what=2 message, and returns true so the default
		// back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (circle_anim != null && saomiaodonghua != null
					&& circle_anim2 != null && saomiaodonghua2 != null
					&& circle_anim3 != null && saomiaodonghua3 != null) {
				circle_anim.cancel();
				saomiaodonghua.clearAnimation();
				circle_anim2.cancel();
				saomiaodonghua2.clearAnimation();
				circle_anim3.cancel();
				saomiaodonghua3.clearAnimation();
			}
			dismiss();
			Message message = new Message();
			message.what = 2;
			msgHandler.sendMessage(message);
			System.gc();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Hides the optional controls first, then reveals the address row for 0 or the clue row for
	 * any other value; the two action buttons stay hidden until setBuriedTreasureVisible shows
	 * them. Needs onCreate to have run.
	 */
	public void initWithActionType(int actionType) {
		// 0 藏宝贝 其他 找宝贝
		onclickaddres.setVisibility(View.GONE);
		zhantingyihui.setVisibility(View.GONE);
		cangzaizheli.setVisibility(View.GONE);
		huangedifang.setVisibility(View.GONE);
		xianshuoliner.setVisibility(View.GONE);
		if (actionType == 0) {
			onclickaddres.setVisibility(View.VISIBLE);
			title.setText("藏宝贝");
		} else {
			xianshuoliner.setVisibility(View.VISIBLE);
			title.setText("找宝贝");
		}
	}

	/**
	 * Has no null guard, unlike the back handlers, so it must only be called after onCreate.
	 */
	public void stopScanAnimation() {
		circle_anim.cancel();
		saomiaodonghua.clearAnimation();
		circle_anim2.cancel();
		saomiaodonghua2.clearAnimation();
		circle_anim3.cancel();
		saomiaodonghua3.clearAnimation();
	}
	
	/**
	 * Restarts the same Animation objects that stopScanAnimation cancelled.
	 */
	public void startScanAnimation() {
		saomiaodonghua.startAnimation(circle_anim);
		saomiaodonghua2.startAnimation(circle_anim2);
		saomiaodonghua3.startAnimation(circle_anim3);
	}

	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to both
	 * action buttons.
	 */
	public void setBuriedTreasureVisible(int visible) {
		cangzaizheli.setVisibility(visible);
		huangedifang.setVisibility(visible);
	}
	
	/**
	 * Code of the tip now shown; 0 means no tip is up.
	 */
	public int checkPhotoRet = 0;
	/**
	 * Posted with a 6000 ms delay by showCheckPhotoTip to hide the tip again.
	 */
	Runnable checkPhotoRunnable = new Runnable() {
		
		@Override
		public void run() {
			try {
				dismissCheckPhotoTip();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	// -1 为请求失败，不处理；与上次相同的结果也不重复提示
	public void showCheckPhotoTip(int ret) {
		// Example: ret 2 twice in a row shows one tip; once the delayed hide resets checkPhotoRet
		// to 0, a later 2 shows it again.
		if (ret == -1 || checkPhotoRet == ret) {
			return;
		}
		checkPhotoRet = ret;
		String info = "";
		if (ret == 1) {
			info = "请对准镜头，停留一会";
		} else if (ret == 2) {
			info = "这个地方不能藏";
		} else if (ret == 3) {
			info = "线索图片不存在";
		} else if (ret == 4) {
			info = "换个位置或角度扫扫试试";
		} else if (ret == 5) {
			info = "请先到达宝贝所在的位置";
		} else {
			// Codes outside 1 to 5, including 0, hide any tip at once and reset the stored code.
			dismissCheckPhotoTip();
			return;
		}
		zhantingyihui.setVisibility(View.VISIBLE);
		zhantingyihui.setText(info);
		// Removing the pending hide first means each new tip stays a full six seconds instead of
		// being cut short by an earlier post.
		checkPhotoHandler.removeCallbacks(checkPhotoRunnable);
		checkPhotoHandler.postDelayed(checkPhotoRunnable, 6000);
	}
	
	public void dismissCheckPhotoTip() {
		// Resetting to 0 lets the next tip repeat the previous code.
		checkPhotoRet = 0;
		zhantingyihui.setVisibility(View.GONE);
	}
	

	public void setFlashOff() {
		// setChecked fires the change listener only if the box was checked, which then turns the
		// flashlight off.
		flash_check_box.setChecked(false);
	}
}
