/*
 * Lets the user pick visibility "1" or "2" and hands the choice back to the caller. The current
 * value arrives in the "look" extra and sets which of the two check marks shows. Tapping a row
 * moves the mark and updates lookselect, and the submit image returns lookselect with result code
 * 1. Leaving by item1 or back finishes with no result set.
 */
package cn.obvato.manman.learningcircle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 选择谁可以看：公开或私密
 * 
 */
public class LearningCricle_LookActivity extends BaseActivity implements Qry, View.OnClickListener {

	public LinearLayout myinfo_gongkai_liner, myinfo_shimi_liner;

	private LinearLayout back_image_left;

	public ImageView item_imageView;

	public ImageView myinfo_gongkai_text, myinfo_shimi_text, item1;

	private CustomizeToast customizeToast;

	private ShowProgress showProgress;

	/**
	 * look is the value received and lookselect is the pending choice; only lookselect is
	 * returned.
	 */
	public String look = "", lookselect = "";

	private DisplayImageOptions options;

	private LinearLayout menu_image_right, liner_goodstype, search_image_left;

	private Intent intent;

	@Override
	public void initView() {

		setContentView(R.layout.activity_studentcirclelook);

		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.infotop_image).showImageForEmptyUri(R.drawable.infotop_image)
				.showImageOnFail(R.drawable.infotop_image).build();

		intent = getIntent();
		if (intent.hasExtra("look"))
			look = intent.getStringExtra("look");
		setTitle();
	}

	private void setTitle() {

		customizeToast = new CustomizeToast(this);

		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.studentcircle_wholook_string));
		item2.setVisibility(View.VISIBLE);

		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);

		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		item_imageView.setImageResource(R.drawable.btn_green_submit);

		myinfo_gongkai_liner = (LinearLayout) findViewById(R.id.myinfo_gongkai_liner);
		myinfo_shimi_liner = (LinearLayout) findViewById(R.id.myinfo_shimi_liner);
		myinfo_gongkai_liner.setOnClickListener(this);
		myinfo_shimi_liner.setOnClickListener(this);

		myinfo_gongkai_text = (ImageView) findViewById(R.id.myinfo_gongkai_text);
		myinfo_shimi_text = (ImageView) findViewById(R.id.myinfo_shimi_text);

		// Seeding lookselect with look lets an unchanged choice be submitted directly. A value
		// other than "1" or "2" shows no mark, but it is still returned on submit.
		lookselect = look;

		myinfo_gongkai_text.setVisibility(View.GONE);
		myinfo_shimi_text.setVisibility(View.GONE);

		if (look.equals("1")) {
			myinfo_gongkai_text.setVisibility(View.VISIBLE);
			myinfo_shimi_text.setVisibility(View.GONE);
		} else if (look.equals("2")) {
			myinfo_gongkai_text.setVisibility(View.GONE);
			myinfo_shimi_text.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Finishing here without setResult gives the caller RESULT_CANCELED and null data.
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.item_imageView:
			// With no extra and no row tapped, lookselect is "", so the toast shows and return
			// leaves the page open. Callers must match result code 1, not RESULT_OK, and read the
			// "look" extra.
			if (lookselect.equals("")) {
				customizeToast.SetToastShow(getResources().getString(R.string.studentcircle_selectfs_string));
				return;
			}
			Intent resultIntent = new Intent();
			resultIntent.putExtra("look", lookselect);

			setResult(1, resultIntent);
			finish();
			break;
		// Each row click overwrites lookselect, so only the last tap before submit counts.
		case R.id.myinfo_gongkai_liner:
			myinfo_gongkai_text.setVisibility(View.VISIBLE);
			myinfo_shimi_text.setVisibility(View.GONE);
			lookselect = "1";
			break;
		case R.id.myinfo_shimi_liner:
			myinfo_gongkai_text.setVisibility(View.GONE);
			myinfo_shimi_text.setVisibility(View.VISIBLE);
			lookselect = "2";
			break;

		default:
			break;
		}
	}

	@Override
	public void showResult(int result, Object object) {
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void isSucceed(boolean result) {
	}

	@Override
	public void showSuggestMsg() {
		// The dialog instance is fetched on the calling thread, but showing it is queued through
		// handler.post.
		showProgress = ShowProgress.getInstance(LearningCricle_LookActivity.this,
				getResources().getString(R.string.loading));

		handler.post(new Runnable() {
			public void run() {

				showProgress.showProgress(LearningCricle_LookActivity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

}
