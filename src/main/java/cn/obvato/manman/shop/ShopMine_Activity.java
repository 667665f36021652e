/*
 * The points shop's personal center screen. initView shows the layout, keeps an optional default
 * address id from the launching Intent, then calls setTitle to wire the title bar and the two
 * links and to fill in the gold, crystal and diamond balances kept in preferencesUtil. In onClick,
 * both back controls leave through ScreenManager, the address link opens ShopAddressList_Activity
 * with the stored id, and the order link opens ShopOrderList_Activity. Of the Qry callbacks, only
 * showSuggestMsg does anything.
 */
package cn.obvato.manman.shop;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

/*
 * 点数商城我的中心
 */
public class ShopMine_Activity extends BaseActivity implements Qry,View.OnClickListener {
	public ImageView item1;
	private LinearLayout back_image_left,liner_goodstype;//标题
	private Intent intent;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	private TextView wishriches_goldnum,wishriches_diamondnum,
	wishriches_crystalnum,shop_mine_myorder,shop_mine_myaddress;
	/**
	 * Stays null when the launching Intent has no "defaultAddressId" extra; it is only passed on
	 * to the address list, never used here.
	 */
	private String defaultAddressId;//默认的地址ID

	// /创建Activity时所作的动作
	@Override
	public void initView() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_shop_mine);//Activity综合显示界面
		CookieSyncManager.createInstance(context);
		intent=getIntent();//接收传值用
		// The extra is optional, so it is checked first and the field stays null when absent.
		if(intent.hasExtra("defaultAddressId")){
			defaultAddressId=intent.getStringExtra("defaultAddressId");
		}
		setTitle();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 更新Actionbar的显示，以及控件的状态
	 */
	@SuppressWarnings("deprecation")
	private void setTitle(){
		customizeToast=new CustomizeToast(this);
		TextView item2=(TextView) findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.shop_mine_title));
		// 0 is the value of View.VISIBLE, so these calls force the title bar parts visible
		// whatever the layout says.
		item2.setVisibility(0);
		item1=(ImageView) findViewById(R.id.item1);
		item1.setVisibility(0);
		item1.setOnClickListener(this);
		back_image_left=(LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype=(LinearLayout)this.findViewById(cn.obvato.manman.R.id.liner_goodstype);
		liner_goodstype.setVisibility(0);
		back_image_left.setVisibility(0);
		wishriches_goldnum=(TextView) findViewById(R.id.wishriches_goldnum);
		wishriches_diamondnum=(TextView) findViewById(R.id.wishriches_diamondnum);
		wishriches_crystalnum=(TextView) findViewById(R.id.wishriches_crystalnum);
		
		// The balances are read once here; nothing in this class writes them again, and
		// onActivityResult only calls super.
		wishriches_goldnum.setText(preferencesUtil.getGlodNum());
		wishriches_crystalnum.setText(preferencesUtil.getCrystalNum());
		wishriches_diamondnum.setText(preferencesUtil.getDiamondNum());
		
		shop_mine_myorder=(TextView) findViewById(R.id.shop_mine_myorder);
		shop_mine_myorder.setOnClickListener(this);
		shop_mine_myaddress=(TextView) findViewById(R.id.shop_mine_myaddress);
		shop_mine_myaddress.setOnClickListener(this);
	}

	@Override
	public void doQuery() {
		
	}

	@Override
	public void showSuggestMsg() {
		// The progress instance is fetched on the calling thread, but showing it is posted to
		// handler so it runs on that handler's thread.
		showProgress=ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable(){
			@Override
			public void run() {
				showProgress.showProgress(ShopMine_Activity.this);
			}
		});
	}

	@Override
	public void showResult(int resultCode,Object result) {
	}

	@Override
	public void isSucceed(boolean flag) {
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back area and item1 act the same: go back one page in ScreenManager, then finish
		// this screen.
		case R.id.back_image_left:// -------------返回-----------------
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.shop_mine_myaddress:
			Intent i1=new Intent(ShopMine_Activity.this,ShopAddressList_Activity.class);
			 // The address list gets type "2" plus the default id, which is null when this screen
			 // was opened without one.
			 i1.putExtra("type", "2");
			 i1.putExtra("defaultAddressId", defaultAddressId);
			 ScreenManager.getScreenManager().StartPage(ShopMine_Activity.this, i1, true);
			break;
		case R.id.shop_mine_myorder:
			Intent i=new Intent(ShopMine_Activity.this,ShopOrderList_Activity.class);
			ScreenManager.getScreenManager().StartPage(ShopMine_Activity.this, i, true);
			break;
		}
	}

}
