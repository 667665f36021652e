/*
 * Presents three category options, keeps exactly one ticked and hands the selection back to the
 * caller as the activity result code. setTitle binds the views and, when the caller passed a
 * "type" extra, pre-selects it through chooseType, which keeps the type field and the tick images
 * in step. The submit button returns type through setResult and closes; the back controls close
 * without a result.
 */
package cn.obvato.manman.reward;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

/**
 * 
 * 选择对象类型
 * 
 *
 */
public class RewardChooseType_Activity extends BaseActivity implements View.OnClickListener {
	private LinearLayout liner_goodstype;
	public ImageView item_imageView;
	private ShowProgress showProgress;
	public ImageView item1;

	private Intent intent;
	private TextView reward_addedit_typetext;
	// 类型
	private int type = 2;
	private LinearLayout back_image_left, menu_image_right;
	private LinearLayout reward_addtype1,reward_addtype2,reward_addtype3;
	private ImageView reward_addtypeimg1,reward_addtypeimg2,reward_addtypeimg3;
	// 自定义提示
	private CustomizeToast customizeToast;

	@Override
	public void initView() {
	
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_reward_addtype);

		CookieSyncManager.createInstance(context);
		intent = getIntent();
		setTitle();
	}
	
	private void setTitle() {
		customizeToast=new CustomizeToast(RewardChooseType_Activity.this);
		TextView item2Text = (TextView) findViewById(R.id.item2);
		// Shows the same title string as the add-reward screen.
		item2Text.setText(getResources().getString(R.string.reward_addreward_title));
		item2Text.setVisibility(View.VISIBLE);

		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);

		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		item_imageView.setImageResource(R.drawable.green_btn_sumbit);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
		menu_image_right.setVisibility(View.VISIBLE);

		reward_addtype1 = (LinearLayout) findViewById(R.id.reward_addtype1);
		reward_addtype1.setOnClickListener(this);
		reward_addtype2 = (LinearLayout) findViewById(R.id.reward_addtype2);
		reward_addtype2.setOnClickListener(this);
		reward_addtype3 = (LinearLayout) findViewById(R.id.reward_addtype3);
		reward_addtype3.setOnClickListener(this);
		reward_addtypeimg1  = (ImageView) findViewById(R.id.reward_addtypeimg1);
		reward_addtypeimg2  = (ImageView) findViewById(R.id.reward_addtypeimg2);
		reward_addtypeimg3  = (ImageView) findViewById(R.id.reward_addtypeimg3);

		// The extra is a decimal string: "3" ticks the third option before the user touches
		// anything.
		intent = getIntent();
		if (intent.hasExtra("type")) {
			type = Integer.parseInt(intent.getStringExtra("type"));
			chooseType(type);
		}
		
	}
	@Override
	public void onClick(View arg0) {
		int buttonId = arg0.getId();
		switch (buttonId) {
		// Finishing without setResult leaves the caller with null data, so it keeps its current
		// category.
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item_imageView: 	// 完成
			// type itself is the result code; 1 to 3 cannot collide with RESULT_OK (-1) or
			// RESULT_CANCELED (0), and the empty Intent makes data non-null so the caller's null
			// check lets the code through.
			Intent it=new Intent();
			setResult(type, it);
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.reward_addtype1:
			chooseType(1);
			break;
		case R.id.reward_addtype2:
			chooseType(2);
			break;
		case R.id.reward_addtype3:
			chooseType(3);
			break;
		}
		
	}
	// 选择类型
	private void chooseType(int ty){
		// All three ticks are cleared before one is shown, so at most one is visible; a value
		// other than 1 to 3 leaves none ticked and type unchanged.
		reward_addtypeimg1.setVisibility(View.INVISIBLE);
		reward_addtypeimg2.setVisibility(View.INVISIBLE);
		reward_addtypeimg3.setVisibility(View.INVISIBLE);
		if(ty==1){
			type = 1;
			reward_addtypeimg1.setVisibility(View.VISIBLE);
		}else if(ty==2){
			type = 2;
			reward_addtypeimg2.setVisibility(View.VISIBLE);
		}else if(ty==3){
			type = 3;
			reward_addtypeimg3.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void doQuery() {

	}

	@Override
	public void showSuggestMsg() {

	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean bower) {
	}

}
