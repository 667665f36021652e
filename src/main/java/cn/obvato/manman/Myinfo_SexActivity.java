/*
 * Lets the user pick one of three sex codes and returns the choice to the calling screen. The
 * current code arrives in the "sex" extra and decides which of three check marks starts visible.
 * Tapping a row moves the mark and sets sexselect. The submit image returns sexselect in the "sex"
 * extra with result code 1011, then finishes. Back and item1 finish without setting a result.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.R;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class Myinfo_SexActivity extends BaseActivity implements Qry, View.OnClickListener{
	private CustomizeToast customizeToast;//提示

    private ShowProgress showProgress;
    
    private Intent intent;
    
    private LinearLayout back_image_left;
    
    private LinearLayout search_image_left;
    
    private DisplayImageOptions options;
    
    private LinearLayout menu_image_right;
    
    public ImageView item1;
    
    private LinearLayout liner_goodstype;
    
    public EditText myinfo_jieshao_edit;
    
    /**
     * Code received in the "sex" extra; empty when the extra is absent.
     */
    public String sex="";
    
    /**
     * Code returned on submit: "1", "2" or "3" after a row is tapped, otherwise the incoming
     * value.
     */
    public String sexselect="";
    
    public LinearLayout myinfo_sexboy_liner;
    public LinearLayout myinfo_sexgirl_liner;
    public LinearLayout myinfo_sexbaomi_liner;
    public ImageView myinfo_sexboy_text;
    public ImageView myinfo_sexgirl_text;
    public ImageView myinfo_sexbaomi_text;
    
    public ImageView item_imageView;
    
	@Override
	public void initView() {
		setContentView(R.layout.activity_myinfosex);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.infotop_image)// 加载时显示图片
				.showImageForEmptyUri(R.drawable.infotop_image)// 空链接显示图片
				.showImageOnFail(R.drawable.infotop_image)// 加载失败显示图片
				.build();
		intent=getIntent();
		if(intent.hasExtra("sex")){
			sex=intent.getStringExtra("sex");
		}
		setTitle();
	}

	private void setTitle() {
		customizeToast=new CustomizeToast(Myinfo_SexActivity.this);
		TextView title_middle_item=(TextView) findViewById(R.id.item2);
		title_middle_item.setText(getResources().getString(R.string.peopleinfo_sex_title));
		title_middle_item.setVisibility(View.VISIBLE);
		item1=(ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		back_image_left=(LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		
		liner_goodstype=(LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		
		search_image_left=(LinearLayout) findViewById(R.id.search_image_left);
		
		menu_image_right=(LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		
		item_imageView=(ImageView) findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		// This title-bar image is the submit action, handled by the item_imageView case in
		// onClick.
		item_imageView.setImageResource(R.drawable.btn_green_submit);
		
		myinfo_jieshao_edit=(EditText) findViewById(R.id.myinfo_jieshao_edit);
		
		myinfo_sexboy_liner=(LinearLayout) findViewById(R.id.myinfo_sexboy_liner);
		myinfo_sexgirl_liner=(LinearLayout) findViewById(R.id.myinfo_sexgirl_liner);
		myinfo_sexbaomi_liner=(LinearLayout) findViewById(R.id.myinfo_sexbaomi_liner);
		
		myinfo_sexboy_liner.setOnClickListener(this);
		myinfo_sexgirl_liner.setOnClickListener(this);
		myinfo_sexbaomi_liner.setOnClickListener(this);
		
		
		myinfo_sexboy_text=(ImageView) findViewById(R.id.myinfo_sexboy_text);
		myinfo_sexgirl_text=(ImageView) findViewById(R.id.myinfo_sexgirl_text);
		myinfo_sexbaomi_text=(ImageView) findViewById(R.id.myinfo_sexbaomi_text);
		
		myinfo_sexboy_text.setVisibility(View.GONE);
		myinfo_sexgirl_text.setVisibility(View.GONE);
		myinfo_sexbaomi_text.setVisibility(View.GONE);
		
		
		// Because the selection starts from the incoming code, submitting without a tap returns it
		// unchanged. With no extra, the selection stays empty and submit shows the selection
		// prompt even though the third mark is visible.
		sexselect=sex;
		
		myinfo_sexboy_text.setVisibility(View.GONE);
		myinfo_sexgirl_text.setVisibility(View.GONE);
		myinfo_sexbaomi_text.setVisibility(View.GONE);
		// Any value other than "1" or "2", including an empty one, marks the third row.
		if(sex.equals("1")){
			myinfo_sexboy_text.setVisibility(View.VISIBLE);
		}else if(sex.equals("2")){
			myinfo_sexgirl_text.setVisibility(View.VISIBLE);
		}else{
			myinfo_sexbaomi_text.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item_imageView:
			// An empty selection only shows a prompt and keeps the screen open.
			if(sexselect.equals("")){
				customizeToast.SetToastShow(getResources().getString(R.string.updateuserinfo_selectsexmsg_title));
			}else{
				Intent data=new Intent();
				data.putExtra("sex", sexselect);
				// The caller gets result code 1011 and reads the chosen code from the "sex" extra.
				setResult(1011, data);
				finish();
			}
			break;
		case R.id.myinfo_sexboy_liner:
			// Each row shows its own mark and hides the other two, so exactly one mark stays
			// visible. It then records its code: 1, 2 or 3.
			myinfo_sexboy_text.setVisibility(View.VISIBLE);
			myinfo_sexgirl_text.setVisibility(View.GONE);
			myinfo_sexbaomi_text.setVisibility(View.GONE);
			sexselect="1";
			break;
		case R.id.myinfo_sexgirl_liner:
			myinfo_sexboy_text.setVisibility(View.GONE);
			myinfo_sexgirl_text.setVisibility(View.VISIBLE);
			myinfo_sexbaomi_text.setVisibility(View.GONE);
			sexselect="2";
			break;
		case R.id.myinfo_sexbaomi_liner:
			myinfo_sexboy_text.setVisibility(View.GONE);
			myinfo_sexgirl_text.setVisibility(View.GONE);
			myinfo_sexbaomi_text.setVisibility(View.VISIBLE);
			sexselect="3";
			break;
		}
	}

	@Override
	public void doQuery() {
		
	}

	@Override
	public void showResult(int key, Object result) {
		
	}

	@Override
	public void showSuggestMsg() {
		// Fetches the progress instance on each call and posts the show call to handler, so it
		// runs on that handler's thread.
		showProgress = ShowProgress.getInstance(Myinfo_SexActivity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(Myinfo_SexActivity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean flag) {
		
	}

	
}
