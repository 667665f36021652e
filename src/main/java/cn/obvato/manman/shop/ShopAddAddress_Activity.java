/*
 * Screen for entering a new shipping address, or editing and deleting an existing one. initView
 * reads the "type" extra, where 1 means add and 2 means edit, and setTitle then binds the views
 * and, in edit mode, pre-fills them from the launching intent. Tapping the region label opens
 * ShopChooseArea_Activity, and onActivityResult stores the returned ids and names. Saving
 * validates the inputs and posts through LLAsyPostImageTask. showResult routes each reply by its
 * request id, and on code 1 it sets RESULT_OK and closes the screen.
 */
package cn.obvato.manman.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShopAddAddress_Activity extends BaseActivity implements Qry,OnClickListener{
	public ImageView item1,item_imageView;
	private LinearLayout back_image_left,liner_goodstype,menu_image_right;
	private TextView shop_add_address;
	private EditText 	shop_add_name,
									shop_add_moreaddress,
									shop_add_phone,
									shop_add_remark;
	//地址信息
	private String quName,shengName,shiName;
	/**
	 * shengId, shiId and quId are sent with every add or update. In add mode they stay null until
	 * onActivityResult fills them. addressId is set only in edit mode and is formatted into the
	 * update and delete URLs.
	 */
	private String shengId,shiId,quId,addressId;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	private Intent intent;
	/**
	 * Decides which URL the save uses, the title text, and whether the intent is used to pre-fill
	 * the fields.
	 */
	private int type = 1;//1：增加地址；2：修改地址
	private Button shop_address_delbtn;
	protected CustomizeBgDialog m_updateDlg = null;
	@Override
	public void initView() {
		super.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
	    //设置界面视图
		super.setContentView(R.layout.activity_shop_addaddress);
		CookieSyncManager.createInstance(context);
		
		intent = getIntent();
		if(intent.hasExtra("type")){
			// The extra must be a String holding a number, or parseInt throws; with no extra the
			// screen stays in add mode.
			type = Integer.parseInt(intent.getStringExtra("type"));
		}
		//加载控件
		setTitle();
	}
	
	/**
	 * Must run after setContentView, because every findViewById here depends on that layout.
	 */
	private void setTitle(){
		customizeToast = new CustomizeToast(this);
		//标题
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.shop_add_address_title));
		textView.setVisibility(View.VISIBLE);
	    item1 = (ImageView) findViewById(R.id.item1);
	    item1.setVisibility(View.VISIBLE);
	    item1.setOnClickListener(this);
	    item_imageView = (ImageView) findViewById(R.id.item_imageView);
	    item_imageView.setVisibility(View.VISIBLE);
	    item_imageView.setOnClickListener(this);
	    item_imageView.setImageResource(R.drawable.myinfo_btn_save_normal);

	    back_image_left	= (LinearLayout) findViewById(R.id.back_image_left);
	    back_image_left.setOnClickListener(this);
	    
	    liner_goodstype	= (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
	    liner_goodstype.setVisibility(View.VISIBLE);
	    back_image_left.setVisibility(View.VISIBLE);
	    
	    menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
		menu_image_right.setVisibility(View.VISIBLE);
		
		shop_add_address = (TextView) findViewById(R.id.shop_add_address);
		shop_add_address.setOnClickListener(this);
		
		shop_add_name = (EditText) findViewById(R.id.shop_add_name);
		shop_add_moreaddress = (EditText) findViewById(R.id.shop_add_moreaddress);
		shop_add_phone = (EditText) findViewById(R.id.shop_add_phone);
		shop_add_remark = (EditText) findViewById(R.id.shop_add_remark);
		
		shop_address_delbtn = (Button) findViewById(R.id.shop_address_delbtn);
		shop_address_delbtn.setOnClickListener(this);
		
		// In edit mode the region label is given real names, so the placeholder check in
		// addAddress passes without choosing the area again.
		if (type == 2) {
			textView.setText(getResources().getString(R.string.shop_update_address_title));
			//设置原始收货地址信息
			shop_add_name.setText(intent.getStringExtra("name"));
			shop_add_moreaddress.setText(intent.getStringExtra("moreAddress"));
			shop_add_phone.setText(intent.getStringExtra("phone"));
			shop_add_remark.setText(intent.getStringExtra("remark"));
			// White text marks a chosen region, matching what onActivityResult sets after a
			// choice.
			shop_add_address.setTextColor(getResources().getColor(R.color.white));
			shop_add_address.setText(intent.getStringExtra("shengName")+"  "+intent.getStringExtra("shiName")+"  "+intent.getStringExtra("quName"));
			shengId = intent.getStringExtra("shengId");
			shiId = intent.getStringExtra("shiId");
			quId = intent.getStringExtra("quId");
			addressId = intent.getStringExtra("addressId");
			shop_address_delbtn.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_image_left:
					ScreenManager.getScreenManager().goBlackPage();
					finish();
		        break;
			case R.id.item1:
					ScreenManager.getScreenManager().goBlackPage();
					finish();
		        break;
			case R.id.item_imageView:
					addAddress();
				break;
			case R.id.shop_add_address:
					//选择地区
					Intent intent = new Intent(this, ShopChooseArea_Activity.class);
					ScreenManager.getScreenManager().StartPage(this, intent, true);
				break;
			case R.id.shop_address_delbtn:
					//删除地址
					delDialog();
				break;
			default:
		        break;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-null data overwrites the region regardless of request or result code; a null
		// result keeps the previous selection and the label text.
		if (data != null) {
			//收货地址
			shengId = data.getStringExtra("shengId");
			shiId = data.getStringExtra("shiId");
			quId = data.getStringExtra("quId");
			shengName = data.getStringExtra("shengName");
			shiName = data.getStringExtra("shiName");
			quName = data.getStringExtra("quName");
			shop_add_address.setTextColor(getResources().getColor(R.color.white));
			// The names are joined with two spaces, e.g. "A", "B", "C" gives "A  B  C".
			shop_add_address.setText(shengName+"  "+shiName+"  "+quName);
		}
	}
	
	/**
	 * 增加收货地址
	 */
	private void addAddress(){
		// Hides the soft keyboard before validating, using the decor view's window token.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
     	if (imm != null) {  
     		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);  
     	}
     	// Checks run in order and the first failure shows its tip and stops. A whitespace-only
     	// name passes, because only length zero fails. The label still equal to
     	// shop_add_address_title2 means no area was chosen. The remark is never checked, so it may
     	// be empty.
     	if (shop_add_name.getText().toString().length() <= 0) {
     		customizeToast.SetToastShow(getResources().getString(R.string.shop_add_address_tips1));
		}else if (shop_add_address.getText().toString().equals(getResources().getString(R.string.shop_add_address_title2))) {
			customizeToast.SetToastShow(getResources().getString(R.string.shop_add_address_tips2));
		}else if (shop_add_moreaddress.getText().toString().equals("")) {
			customizeToast.SetToastShow(getResources().getString(R.string.shop_add_address_tips3));
		}else if (shop_add_phone.getText().toString().equals("")) {
			customizeToast.SetToastShow(getResources().getString(R.string.shop_add_address_tips4));
		}else if (!Static.isPhone(shop_add_phone.getText().toString())) {
			customizeToast.SetToastShow(getResources().getString(R.string.check_phone_title));
		}else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("receiver", shop_add_name.getText().toString());
			params.put("detailed", shop_add_moreaddress.getText().toString());
			params.put("phone", shop_add_phone.getText().toString());
			params.put("remark", shop_add_remark.getText().toString());
			params.put("shengId", shengId);
			params.put("shiId", shiId);
			params.put("quId", quId);
			// Type 1 posts to the add URL. Type 2 formats addressId into the update URL. Each call
			// passes its own request id constant so showResult can tell the replies apart; any
			// other type sends nothing.
			if (type == 1) {
				new LLAsyPostImageTask("1", true, this ,this ,true,true).execute(new HttpQry("POST",Static.shopAddAddress,Static.urlShopAddAddress,params,(File[])null));
			}else if (type == 2) {
				new LLAsyPostImageTask("1", true, this ,this ,true,true).execute(new HttpQry("POST",Static.shopUpdateAddress,String.format(Static.urlShopUpdateAddress,addressId),params,(File[])null));
			}
		}
	}
	
	/**
	 * 删除地址
	 */
	private void delAddress(){
		Map<String, String> params = new HashMap<String, String>();
		// The params map is empty; the address is identified only by addressId in the formatted
		// URL.
		new LLAsyPostImageTask("1", true, this ,this ,true,true).execute(new HttpQry("POST",Static.shopDelAddress,String.format(Static.urlShopDelAddress,addressId),params,(File[])null));
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	public void showResult(int id,Object object) {
		if (id == Static.shopAddAddress) {
			Commonality commmon = (Commonality) object;
			if(commmon != null){
				if (commmon.getCode() == 1) {
					//添加成功
					customizeToast.SetToastShow(getResources().getString(R.string.wish_addwishok));
					Intent intent = new Intent();
					setResult(Activity.RESULT_OK, intent);
					ScreenManager.getScreenManager().goBlackPage();
					finish();
				}else{
					customizeToast.SetToastShow(commmon.getDesc());
				}
			}
		}
		if(id ==Static.shopUpdateAddress) {
			Commonality commmon = (Commonality) object;
			if(commmon != null){
				if (commmon.getCode() == 1) {
					//修改成功
					customizeToast.SetToastShow(getResources().getString(R.string.shop_address_update_tips));
					Intent intent = new Intent();
					setResult(Activity.RESULT_OK, intent);
					ScreenManager.getScreenManager().goBlackPage();
					finish();
				}else{
					customizeToast.SetToastShow(commmon.getDesc());
				}
			}
		}
		if(id ==Static.shopDelAddress) {
			Commonality commmon = (Commonality) object;
			if(commmon != null){
				if (commmon.getCode() == 1) {
					//删除成功
					customizeToast.SetToastShow(getResources().getString(R.string.wish_delete_tips3));
					Intent intent = new Intent();
					setResult(Activity.RESULT_OK, intent);
					ScreenManager.getScreenManager().goBlackPage();
					finish();
				}else{
					customizeToast.SetToastShow(commmon.getDesc());
				}
			}
		}
	}
	
	
	/**
	 * *@effect:删除地址对话框
	 */
	public void delDialog() {
		// A new dialog is built on every tap. Only the right button leads to delAddress, after
		// dismissing the dialog; the left button just dismisses it.
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.shop_del_address_tips1);
		m_updateDlg.setMessage(getResources().getString(R.string.shop_del_address_tips2));
		
		m_updateDlg.setLeftButton(R.string.common_cancel,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
					}
				});
		m_updateDlg.setRightButton(R.string.dilog_ok,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
						delAddress();
					}
				});
		m_updateDlg.FullWithCostomizeShow();

	}

	
	/**
	 * Left empty; queries are started directly from addAddress and delAddress instead.
	 */
	@Override
	public void doQuery() {
		
	}

	/**
	 * Left empty, so success or failure is handled only through the codes in showResult.
	 */
	@Override
	public void isSucceed(boolean isSucceed) {
		
	}
	
	
	@Override
	public void showSuggestMsg() {
		// The dialog is obtained with getInstance, and showing it is posted to handler rather than
		// done inline.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(ShopAddAddress_Activity.this);
			}
		});
	}


	/**
	 * Left empty, so the progress shown by showSuggestMsg is not hidden from here.
	 */
	@Override
	public void hideSuggestMsg() {
		
	}
}
