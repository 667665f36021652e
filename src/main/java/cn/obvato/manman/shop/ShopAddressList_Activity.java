/*
 * Shows the signed-in user's saved shipping addresses and hands a chosen address back to the
 * screen that opened it. initView reads the launch extras, wires the title bar and calls doQuery.
 * Each network reply comes back through showResult, keyed by its request code. totalArrayList is
 * the one list that the adapter and every click handler read. The addressId, name and related
 * fields hold the last picked row. Those fields are later copied into the result Intent, either
 * right away or after the set-default reply succeeds.
 */
package cn.obvato.manman.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ShopAddressItemBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * <P>
 * Title: ShopAddressList_Activity.java
 * </P>
 * <P>
 * Description:收货地址
 * </P>
 */
public class ShopAddressList_Activity extends BaseActivity implements Qry, OnClickListener {
	/** 返回 */
	private LinearLayout back_image_left;
	/** 地址列表 */
	private ListView mydownload_list;
	/**
	 * Title-bar containers; setTitle only makes them visible and attaches no listeners.
	 */
	private LinearLayout liner_goodstype, menu_image_right;
	/** 自定义提示 */
	private CustomizeToast customizeToast;
	/** 是否成功 */
	private boolean isSucceed = false;
	/**
	 * Declared but never assigned in this class, so no pull-to-refresh is wired here.
	 */
	private SwipeRefreshLayout refreshLayout;
	/**
	 * Rebuilt on each successful list reply instead of notified, because totalArrayList may then
	 * point to a new list object.
	 */
	private ListAdapter listAdapter;
	/** 加载更多 */
	private boolean isLoadMore = false;
	/** 内容 */
	private Commonality commonality;
	/**
	 * Image display settings built in initView: memory and disk caching, RGB_565 decoding, and the
	 * launcher icon as placeholder, empty-URI and failure image.
	 */
	private DisplayImageOptions options;
	/**
	 * Launch mode from the "type" extra; it defaults to "" so the equals check on row taps cannot
	 * hit null. Only "1" makes a row tap return immediately.
	 */
	private String type = "";
	private String defaultAddressId;// 默认地址id
	/**
	 * These eight fields hold the last chosen address. Row taps and the back button fill them, and
	 * the set-default reply reads them back into its result Intent.
	 */
	private String addressId;
	private String name;
	private String shengName;
	private String shiName;
	private String quName;
	private String address;
	private String phone;
	private String remark;
	/** 无内容提示 */
	private TextView shop_address_list_tips;
	/**
	 * Title-bar add button that opens the add-address screen.
	 */
	private ImageView addBtn;

	@Override
	public void initView() {
		setContentView(R.layout.activity_mydownload);
		customizeToast = new CustomizeToast(this);
		// 修改图片显示
		options = new DisplayImageOptions.Builder()
				// 设置图片缓存内存
				.cacheInMemory(true)
				// 设置图片缓存磁盘
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				// 设置图片解码为RGB565
				.bitmapConfig(Bitmap.Config.RGB_565)
				// 设置图片在下载期间显示的图片
				.showImageOnLoading(R.drawable.ic_launcher)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(R.drawable.ic_launcher)
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(R.drawable.ic_launcher)
				// 创建配置过得DisplayImageOption对象
				.build();
		// 读取传入参数
		intent = getIntent();
		// hasExtra guards keep the defaults ("" and null) when the caller passes nothing.
		if (intent.hasExtra("type")) {
			type = intent.getStringExtra("type");
		}
		if (intent.hasExtra("defaultAddressId")) {
			defaultAddressId = intent.getStringExtra("defaultAddressId");
		}
		// 加载控件
		setTitle();
		// 网络获取数据
		doQuery();
	}

	/**
	 * Finds the shared list layout's views, shows the title icon, text and add button, and
	 * registers this activity as click listener for back and add.
	 */
	private void setTitle() {
		((RelativeLayout) findViewById(R.id.public_list))
				.setBackgroundResource(R.drawable.application_bg_image);

		ImageView localdownload = (ImageView) findViewById(R.id.item1);
		localdownload.setVisibility(View.VISIBLE);
		addBtn = (ImageView) findViewById(R.id.item_imageView2);
		addBtn.setVisibility(View.VISIBLE);
		addBtn.setBackgroundResource(R.drawable.btn_add);
		addBtn.setOnClickListener(this);
		TextView mydownload = (TextView) findViewById(R.id.item2);
		mydownload.setVisibility(View.VISIBLE);
		mydownload.setText(getResources().getString(R.string.shop_mine_myaddress));

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		
		// These two ids are read from cn.obvato.manman.R, while the rest come from
		// cn.obvato.manmanapp.R.
		liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);

		shop_address_list_tips = (TextView) findViewById(R.id.shop_address_list_tips);
		mydownload_list = (ListView) findViewById(R.id.mydownload_list);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
			// 返回时把默认地址作为结果传回
			for (int i = 0; i < totalArrayList.size(); i++) {
				if (totalArrayList.get(i).getId().equals(defaultAddressId)) {
					addressId = totalArrayList.get(i).getId();
					name = totalArrayList.get(i).getReceiver();
					shengName = totalArrayList.get(i).getSheng().getName();
					shiName = totalArrayList.get(i).getShi().getName();
					quName = totalArrayList.get(i).getQu().getName();
					address = totalArrayList.get(i).getDetailed();
					phone = totalArrayList.get(i).getPhone();
					remark = totalArrayList.get(i).getRemark();
					Intent intent = new Intent();
					intent.putExtra("addressId", addressId);
					intent.putExtra("name", name);
					intent.putExtra("shengName", shengName);
					intent.putExtra("shiName", shiName);
					intent.putExtra("quName", quName);
					intent.putExtra("moreAddress", address);
					intent.putExtra("phone", phone);
					intent.putExtra("remark", remark);
					setResult(RESULT_OK, intent);
					break;
				}
			}

			// Pops this page from ScreenManager's stack before finishing, the same sequence used
			// on every exit path here.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item_imageView2:
			// 添加地址
			
			Intent intent1 = new Intent(ShopAddressList_Activity.this,
					ShopAddAddress_Activity.class);
			// Opens the add-address screen; a successful return is handled in onActivityResult,
			// which reloads the list.
			ScreenManager.getScreenManager().StartPage(ShopAddressList_Activity.this,
					intent1, true);
			
			
			break;
		default:
			break;
		}

	}

	@Override
	public void showResult(int requestCode, Object t) {
		// List reply. A null Commonality is treated as "not logged in": the login page opens and a
		// toast is shown. A code other than 1 shows the server's desc text. A code of 1 with a
		// null list changes nothing on screen.
		if (requestCode == Static.shopAddressList) {
			commonality = (Commonality) t;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					if (commonality.getShopAddressItemBean() != null) {

						if ((commonality.getShopAddressItemBean()).size() != 0) {

							// Takes the server's list object itself, replacing the one the
							// previous adapter was bound to.
							totalArrayList = (ArrayList<ShopAddressItemBean>) commonality
									.getShopAddressItemBean();

							listAdapter = new ListAdapter();
							mydownload_list
									.setAdapter(listAdapter);

							shop_address_list_tips.setVisibility(View.GONE);
						} else {
							// An empty reply clears the old rows and rebinds so stale addresses
							// disappear, then shows the empty tip.
							totalArrayList.clear();
							listAdapter = new ListAdapter();
							mydownload_list
									.setAdapter(listAdapter);
							dataIsEmpty();
						}

					}
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}

			} else {
				Intent loginIntent = new Intent(ShopAddressList_Activity.this,
						LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(ShopAddressList_Activity.this,
						loginIntent, false);
				customizeToast.SetToastShow("请您先登录！");
			}
		}

		// Reply to setDefaultAddress. On success it returns the fields stored by the last row tap,
		// so a row must be tapped before that request is sent.
		if (requestCode == Static.shopSetDefaultAddress) {
			// 默认地址设置成功
			commonality = (Commonality) t;
			if (commonality != null) {
				if (commonality.getCode() == 1) {

					Intent intent1 = new Intent();
					intent1.putExtra("addressId", addressId);
					intent1.putExtra("name", name);
					intent1.putExtra("shengName", shengName);
					intent1.putExtra("shiName", shiName);
					intent1.putExtra("quName", quName);
					intent1.putExtra("moreAddress", address);
					intent1.putExtra("phone", phone);
					intent1.putExtra("remark", remark);
					setResult(RESULT_OK, intent1);
					ScreenManager.getScreenManager().goBlackPage();
					finish();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			} else {
				customizeToast.SetToastShow("请您先登录！");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Any OK result that carries an Intent triggers a full reload, whichever screen it came
		// from.
		if (intent != null && resultCode == RESULT_OK) {
			// 添加地址回来
			doQuery();
		}
	}

	@Override
	public void isSucceed(boolean result) {
	}

	@Override
	public void showSuggestMsg() {
		// The progress dialog is shown through handler.post so the UI update runs on the handler's
		// thread even when the task calls this from elsewhere.
		showProgress = ShowProgress
				.getInstance(ShopAddressList_Activity.this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(ShopAddressList_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void doQuery() {
		// The list request sends no parameters; the server is expected to identify the user from
		// the session.
		Map<String, String> map = new HashMap<String, String>();
		LLAsyPostImageTask task = new LLAsyPostImageTask("1", true,
				ShopAddressList_Activity.this, ShopAddressList_Activity.this, true, true);
		// GET tagged with Static.shopAddressList so showResult can tell this reply apart from the
		// set-default reply.
		task.execute(new HttpQry("GET", Static.shopAddressList,
				Static.urlShopAddressList, map, (File[]) null));
	}

	public void setDefaultAddress() {
		Map<String, String> map = new HashMap<String, String>();
		LLAsyPostImageTask task = new LLAsyPostImageTask("1", true,
				ShopAddressList_Activity.this, ShopAddressList_Activity.this, true, true);
		// The chosen addressId is put into the URL template with String.format; the POST body map
		// stays empty.
		task.execute(new HttpQry("POST", Static.shopSetDefaultAddress, String
				.format(Static.urlShopSetDefaultAddress, addressId), map, (File[]) null));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Backing data for the adapter, starting empty so getCount returns 0 before the first reply.
	 */
	private ArrayList<ShopAddressItemBean> totalArrayList = new ArrayList<ShopAddressItemBean>();
	protected CustomizeBgDialog m_updateDlg = null;
	/**
	 * Created in showSuggestMsg; hideSuggestMsg is empty, so closing it is left to the caller of
	 * the Qry methods.
	 */
	private ShowProgress showProgress;
	/** 启动本页的Intent */
	private Intent intent;

	/**
	 * Caches a row's child views in the row's tag so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		private TextView shop_addressitem_name, shop_addressitem_phone,
				shop_addressitem_address, shop_addressitem_update;

		private ImageView shop_addressitem_ischoose;
	}

	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayList.get(position);
		}

		@Override
		public long getItemId(int arg0) {
			// Every row reports id 0, so ListView item ids cannot tell rows apart.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder = null;
			// Inflates and fills a holder only for a new row; a recycled convertView reuses the
			// holder stored in its tag.
			if (convertView == null) {
				viewholder = new ViewHolder();
				convertView = LayoutInflater.from(
						ShopAddressList_Activity.this).inflate(
						R.layout.adapter_shop_addressitem, null);
				viewholder.shop_addressitem_name = (TextView) convertView
						.findViewById(R.id.shop_addressitem_name);
				viewholder.shop_addressitem_phone = (TextView) convertView
						.findViewById(R.id.shop_addressitem_phone);
				viewholder.shop_addressitem_address = (TextView) convertView
						.findViewById(R.id.shop_addressitem_address);
				viewholder.shop_addressitem_update = (TextView) convertView
						.findViewById(R.id.shop_addressitem_update);
				viewholder.shop_addressitem_ischoose = (ImageView) convertView
						.findViewById(R.id.shop_addressitem_ischoose);

				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}

			viewholder.shop_addressitem_name.setText(totalArrayList.get(
					position).getReceiver());
			viewholder.shop_addressitem_phone.setText(totalArrayList.get(
					position).getPhone());
			// Province, city, district and detail are joined with no separator, for example
			// "A"+"B"+"C"+"12 Road" gives "ABC12 Road".
			viewholder.shop_addressitem_address.setText(totalArrayList.get(
					position).getSheng().getName()
					+ totalArrayList.get(position).getShi().getName()
					+ totalArrayList.get(position).getQu().getName()
					+ totalArrayList.get(position).getDetailed());

			// The check mark appears only on the row matching defaultAddressId. INVISIBLE keeps
			// its space so row layouts stay aligned.
			if (totalArrayList.get(position).getId()
					.equals(defaultAddressId)) {
				viewholder.shop_addressitem_ischoose.setVisibility(View.VISIBLE);
			} else {
				viewholder.shop_addressitem_ischoose.setVisibility(View.INVISIBLE);
			}

			// 更新
			viewholder.shop_addressitem_update
					.setOnClickListener(new OnClickListener() {
						// Listeners are replaced on every bind, so a recycled row always uses its
						// current position rather than the one it was first built for.
						@Override
						public void onClick(View v) {
							// 更新地址
							Intent intent = new Intent(
									ShopAddressList_Activity.this,
									ShopAddAddress_Activity.class);
							// Type "2" plus the full address, including province, city and
							// district ids, opens the add screen in edit mode.
							intent.putExtra("type", "2");

							intent.putExtra("addressId", totalArrayList.get(
									position).getId());
							intent.putExtra("name", totalArrayList.get(position)
									.getReceiver());
							intent.putExtra("shengId", totalArrayList.get(
									position).getSheng().getId());
							intent.putExtra("shengName", totalArrayList.get(
									position).getSheng().getName());
							intent.putExtra("shiId", totalArrayList.get(position)
									.getShi().getId());
							intent.putExtra("shiName", totalArrayList.get(
									position).getShi().getName());
							intent.putExtra("quId", totalArrayList.get(position)
									.getQu().getId());
							intent.putExtra("quName", totalArrayList.get(
									position).getQu().getName());
							intent.putExtra("moreAddress",
									totalArrayList.get(position).getDetailed());
							intent.putExtra("phone",
									totalArrayList.get(position).getPhone());
							intent.putExtra("remark",
									totalArrayList.get(position).getRemark());
							ScreenManager.getScreenManager().StartPage(
									ShopAddressList_Activity.this, intent, true);
						}
					});

			// 选择地址
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(final View v) {
					addressId = totalArrayList.get(position).getId();
					name = totalArrayList.get(position).getReceiver();
					shengName = totalArrayList.get(position).getSheng()
							.getName();
					shiName = totalArrayList.get(position).getShi().getName();
					quName = totalArrayList.get(position).getQu().getName();
					address = totalArrayList.get(position).getDetailed();
					phone = totalArrayList.get(position).getPhone();
					remark = totalArrayList.get(position).getRemark();
					if (type.equals("1")) {
						Intent intent = new Intent();
						intent.putExtra("addressId", addressId);
						intent.putExtra("name", name);
						intent.putExtra("shengName", shengName);
						intent.putExtra("shiName", shiName);
						intent.putExtra("quName", quName);
						intent.putExtra("moreAddress", address);
						intent.putExtra("phone", phone);
						intent.putExtra("remark", remark);
						setResult(RESULT_OK, intent);
						ScreenManager.getScreenManager().goBlackPage();
						finish();
					}
				}
			});

			return convertView;
		}

	}

	/**
	 * Shows the empty-list tip.
	 */
	private void dataIsEmpty() {
		shop_address_list_tips.setVisibility(View.VISIBLE);
	}
}
