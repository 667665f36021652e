/*
 * Shows the details of one points-exchange order. Every value comes from extras on the launching
 * Intent; the screen makes no request to load them. initView builds the image options, then
 * setTitle sizes the product image and maps the "status" extra to labels and to the exchange
 * button's visibility. It also builds the delivery line and copies the other extras into their
 * views. Pressing the exchange button opens a confirm dialog, and confirming posts a status update
 * for orderId. The reply comes back through showResult, which on code 1 shows the order as
 * rejected.
 */
package cn.obvato.manman.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/*
 * 点数兑换订单查询详细
 */
public class ShopOrderContent_Activity extends BaseActivity implements Qry,
		View.OnClickListener {
	private DisplayImageOptions options;
	private ShowProgress showProgress;
	private LinearLayout back_image_left, liner_goodstype;// 标题
	private Intent intent;
	private CustomizeToast customizeToast;
	private TextView shop_ordercontent_status,shop_ordercontent_express,shop_ordercontent_namephone,
	shop_ordercontent_address,shop_ordercontent_fahuodate,shop_ordercontent_status2,shop_ordercontent_title,
	shop_ordercontent_num,shop_orderlist_goldnum,shop_orderlist_diamondnum,shop_orderlist_crystalnum,
	shop_ordercontent_createdate,shop_ordercontent_ordernumber;
	private Button shop_ordercontent_exchange;
	private ImageView shop_ordercontent_img;
	private String logo;
	private Commonality commonality;
	/**
	 * Empty until setTitle copies the "id" extra into it; updateStatus formats it into the update
	 * URL.
	 */
	private String orderId="";
	// 公共提示框对象
	protected CustomizeBgDialog m_updateDlg = null;


	// /创建Activity时所作的动作
	@Override
	public void initView() {
		setContentView(R.layout.activity_shop_ordercontent);// Activity综合显示界面
		// Product image options: cached in memory and on disc, RGB_565 bitmaps, and the launcher
		// icon while loading, for an empty URI and on failure. Corners are rounded with radius 10.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher)
				.displayer(new RoundedBitmapDisplayer(10))// 圆角显示
				.build();
		customizeToast = new CustomizeToast(this);
		intent = getIntent();// 接收传值用
		setTitle();
	}
	/**
	 * 更新Actionbar的显示，以及控件的状态
	 */
	@SuppressWarnings("deprecation")
	private void setTitle() {
		ImageView item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(0);
		item1.setOnClickListener(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setVisibility(0);
		item2.setText(getResources().getString(R.string.shop_ordercontent_title));
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		back_image_left.setVisibility(0);
		liner_goodstype = (LinearLayout) this.findViewById(cn.obvato.manman.R.id.liner_goodstype);
		liner_goodstype.setVisibility(0);
		
		
		shop_ordercontent_status=(TextView) findViewById(R.id.shop_ordercontent_status);
		shop_ordercontent_express=(TextView) findViewById(R.id.shop_ordercontent_express);
		shop_ordercontent_namephone=(TextView) findViewById(R.id.shop_ordercontent_namephone);
		shop_ordercontent_address=(TextView) findViewById(R.id.shop_ordercontent_address);
		shop_ordercontent_fahuodate=(TextView) findViewById(R.id.shop_ordercontent_fahuodate);
		shop_ordercontent_status2=(TextView) findViewById(R.id.shop_ordercontent_status2);
		shop_ordercontent_title=(TextView) findViewById(R.id.shop_ordercontent_title);
		shop_ordercontent_num=(TextView) findViewById(R.id.shop_ordercontent_num);
		shop_orderlist_goldnum=(TextView) findViewById(R.id.shop_orderlist_goldnum);
		shop_orderlist_diamondnum=(TextView) findViewById(R.id.shop_orderlist_diamondnum);
		shop_orderlist_crystalnum=(TextView) findViewById(R.id.shop_orderlist_crystalnum);
		shop_ordercontent_createdate=(TextView) findViewById(R.id.shop_ordercontent_createdate);
		shop_ordercontent_ordernumber=(TextView) findViewById(R.id.shop_ordercontent_ordernumber);
		shop_ordercontent_exchange=(Button) findViewById(R.id.shop_ordercontent_exchange);
		shop_ordercontent_exchange.setOnClickListener(this);
		
		
		shop_ordercontent_img=(ImageView) findViewById(R.id.shop_ordercontent_img);
		logo=intent.getStringExtra("logo");
		// The cast assumes the image's parent is a FrameLayout; any other parent type throws
		// ClassCastException here.
		FrameLayout.LayoutParams linearParams3 = (android.widget.FrameLayout.LayoutParams) shop_ordercontent_img.getLayoutParams(); 
		Display wdefaultdisplay = getWindowManager().getDefaultDisplay();
		Point wpoint = new Point();
		wdefaultdisplay.getSize(wpoint);
		// Both sides are taken from the screen width, so the image is square. With integer
		// division a 1080-pixel-wide screen gives 1080/2 = 540, then 540*7/16 = 236 for each side.
		int wscreenWidth = wpoint.x/2;
		int wscreenHeight= wpoint.x/2;
		linearParams3.width=wscreenWidth*7/16;
		linearParams3.height=wscreenHeight*7/16;
		// The "logo" extra must be present, since a null would throw here; an empty logo skips the
		// load and leaves the image as the layout set it.
		if(!logo.equals("")){
			mImagerLoader.displayImage(Static.getShopImageURL(logo), shop_ordercontent_img, options);
		}
		orderId=intent.getStringExtra("id");
		// "status" must also be present. 0 and 1 both mean awaiting shipment, and the exchange
		// button is hidden. Of the codes handled, only 2 does not hide the button, so a rejection
		// can only be started from that state. Any other code leaves the labels and button as the
		// layout set them.
		if(intent.getStringExtra("status").equals("0")||intent.getStringExtra("status").equals("1")){
			shop_ordercontent_status.setText(getResources().getString(R.string.shop_orderlist_top4));//待发货
			shop_ordercontent_status2.setText(getResources().getString(R.string.shop_orderlist_top4));
			shop_ordercontent_exchange.setVisibility(View.GONE);
		}
		else if(intent.getStringExtra("status").equals("2")){
			// For status 2 the two labels use different strings, top5 and top2, while the other
			// branches show the same string in both.
			shop_ordercontent_status.setText(getResources().getString(R.string.shop_orderlist_top5));//派送中
			shop_ordercontent_status2.setText(getResources().getString(R.string.shop_orderlist_top2));
		}
		else if(intent.getStringExtra("status").equals("3")){
			shop_ordercontent_status.setText(getResources().getString(R.string.shop_orderlist_top7));//已收货
			shop_ordercontent_status2.setText(getResources().getString(R.string.shop_orderlist_top7));
			// INVISIBLE hides the delivery line but keeps its space in the layout, unlike GONE.
			shop_ordercontent_express.setVisibility(View.INVISIBLE);
			shop_ordercontent_exchange.setVisibility(View.GONE);//没有退貨
		}else if(intent.getStringExtra("status").equals("4")){
			shop_ordercontent_status.setText(getResources().getString(R.string.shop_orderlist_top6));//已拒收
			shop_ordercontent_status2.setText(getResources().getString(R.string.shop_orderlist_top6));
			shop_ordercontent_exchange.setVisibility(View.GONE);//没有退貨
		}
		
		// With a non-empty "expressDelivery", the line reads courier name, the courier label, nine
		// spaces, the tracking number label, then "deliveryNo". Without one, statuses 2 and 4 get
		// tips2 and every other status gets tips1; for status 3 that text is hidden anyway.
		if(intent.getStringExtra("expressDelivery")!=null&&!intent.getStringExtra("expressDelivery").equals("")){//派送/快递
			shop_ordercontent_express.setText(
					intent.getStringExtra("expressDelivery")+
					getResources().getString(R.string.shop_ordercontent_kuaidi)+
					"         "+getResources().getString(R.string.shop_ordercontent_danhao)+intent.getStringExtra("deliveryNo"));
		}else if(intent.getStringExtra("status").equals("2")||intent.getStringExtra("status").equals("4")){
			shop_ordercontent_express.setText(getResources().getString(R.string.shop_ordercontent_tips2));
		}else{
			shop_ordercontent_express.setText(getResources().getString(R.string.shop_ordercontent_tips1));
		}
		// The remaining extras are copied as they arrive, with no formatting or checks.
		shop_ordercontent_namephone.setText(intent.getStringExtra("namePhone"));//姓名、电话
		shop_ordercontent_address.setText(intent.getStringExtra("address"));//地址
		shop_ordercontent_fahuodate.setText(intent.getStringExtra("fahuodate"));//時間
		
		shop_ordercontent_title.setText(intent.getStringExtra("title"));//產品名
		shop_ordercontent_num.setText(intent.getStringExtra("orderNum"));//數量
		shop_orderlist_goldnum.setText(intent.getStringExtra("gold"));//金幣
		shop_orderlist_diamondnum.setText(intent.getStringExtra("diamond"));//鑽石
		shop_orderlist_crystalnum.setText(intent.getStringExtra("crystal"));//水晶
		
		shop_ordercontent_createdate.setText(intent.getStringExtra("createDate"));
		shop_ordercontent_ordernumber.setText(intent.getStringExtra("orderNumber"));
	}

	@Override
	public void doQuery() {

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (resultCode) {
			
			}
		}
	}
	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(ShopOrderContent_Activity.this);
			}
		});
	}

	@Override
	public void showResult(int resultCode, Object result) {
		// Only the order status update result is handled. A null result is ignored.
		if(resultCode==Static.shopUpdateOrderStatus){
			Commonality commonality=(Commonality) result;
			if(commonality!=null){
				// Code 1 means the update succeeded. The screen then shows the same rejected state
				// that status 4 gets in setTitle, hides the button and toasts tips3. Any other
				// code shows the server's description instead.
				if(commonality.getCode()==1){
					shop_ordercontent_status.setText(getResources().getString(R.string.shop_orderlist_top6));//已拒收
					shop_ordercontent_status2.setText(getResources().getString(R.string.shop_orderlist_top6));
					shop_ordercontent_exchange.setVisibility(View.GONE);//没有退貨
					customizeToast.SetToastShow(getResources().getString(R.string.shop_updateorder_tips3));
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
	}

	@Override
	public void isSucceed(boolean flag) {
	}

	@Override
	public void hideSuggestMsg() {

	}
	
	// 更新订单状态
	public void updateStatus() {
		// The body is an empty map; the order is named only through orderId in the formatted URL.
		Map<String, String> params = new HashMap<String, String>();
		// Static.shopUpdateOrderStatus is the request code here and the code showResult checks, so
		// the two must stay the same.
		HttpQry baseQry = new HttpQry("POST", Static.shopUpdateOrderStatus,
				String.format(Static.urlShopUpdateOrderStatus,orderId), params, (File[]) null);
		new LLAsyPostImageTask("1", true, this, ShopOrderContent_Activity.this,
				true, true).execute(baseQry);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:// -------------返回-----------------
			// Both back controls set result code 1 with an empty Intent before leaving, so a
			// caller that started this screen for a result gets 1 either way.
			Intent intent1 = new Intent();
			setResult(1, intent1);
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			Intent intenttwo = new Intent();
			setResult(1, intenttwo);
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.shop_ordercontent_exchange:
			openUpdateDialog();
			break;
		}
	}
	
	/**
	 * Builds a confirm dialog. Cancel only dismisses it; OK dismisses it and then sends the
	 * update.
	 */
	public void openUpdateDialog(){
		// Each call makes a new dialog and overwrites m_updateDlg, and the button listeners
		// dismiss through that field, so they act on the latest dialog.
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.article_submittitle_string);
		m_updateDlg.setMessage(getResources().getString(R.string.shop_updateorder_tips2));
		m_updateDlg.setLeftButton(R.string.common_cancel,
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						m_updateDlg.dismiss();
					}
				});
		m_updateDlg.setRightButton(R.string.dilog_ok,
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The dialog is closed before the request starts, so a second tap on OK
						// cannot send it twice from the same dialog.
						m_updateDlg.dismiss();
						updateStatus();
					}
				});
		m_updateDlg.FullWithCostomizeShow();
	}
	


	 private static class ViewHolderFocus {
			ImageView imageView;
		}


	@Override
		protected void onDestroy() {
			super.onDestroy();
		}


	
}
