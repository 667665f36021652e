/*
 * Shows one shop product and lets the user exchange it. initView builds the image options and
 * reads the launching Intent, then setTitle fills the price, stock and level labels from its
 * extras, loads the product detail page into the WebView with an access_token cookie, and builds
 * an auto-scrolling picture carousel when a picture list was passed. The exchange button checks
 * the user's level, then opens a bottom dialog. From that dialog the user can pick an address,
 * which comes back through onActivityResult into addressId and the dialog, or confirm, which
 * stores orderNum and posts shopSubmit. showResult then opens the order list on success.
 */
package cn.obvato.manman.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import cn.obvato.mvc.model.MyRichListBean;
import cn.obvato.mvc.model.ShopMainListBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.FlowIndicator;
import cn.obvato.wight.GuideGallery;
import cn.obvato.wight.ProgressWebView;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 展示商品详情界面
 */
public class ShopBabyContent_Activity extends BaseActivity implements
		Qry, View.OnClickListener {

	private LinearLayout back_image_left;// 返回按钮
	public TextView shop_babycontent_goldnum;// 黄金数量
	public TextView shop_babycontent_diamondnum;// 豆钻数量
	public TextView shop_babycontent_crystalnum;// 水晶数量
	private LinearLayout liner_goodstype;// 商品类型
	public TextView shop_babycontent_title;// 商品标题
	public TextView shop_babycontent_kucun;// 库存
	public TextView shop_babycontent_level;// 等级
	public TextView shop_babycontent_remark;// 备注
	public Button shop_babycontent_exchange;// 兑换按钮
	private ProgressWebView shop_babycontent_webview;// 商品详情
	private ShowProgress showProgress;

	private Intent intent;
	private ArrayList<MyRichListBean> totalArrayList = new ArrayList<MyRichListBean>();

	private CustomizeToast customizeToast;
	private DisplayImageOptions options;
	public LinearLayout havedate_liner;//有数据的时候
	private String productId;// 商品id
	/**
	 * Starts as the default address from the Intent and is replaced or cleared by
	 * onActivityResult; shopSubmit sends whatever value it holds when the user confirms.
	 */
	private String addressId = "";// 当前选中的地址ID
	private String defaultAddressId = "";// 默认地址ID
	/**
	 * Set only by the dialog's confirm button, just before shopSubmit reads it.
	 */
	private String orderNum;// 订单数量
	private String goldNum;// 黄金数量
	private String diamondNum;// 钻石数量
	private String crystalNum;// 水晶数量
	private String logo;// 商品缩略图
	private String defaultNamePhone;// 名字+手机号
	private String defaultAddress;// 地址
	private String oddKucun;// 当前剩余库存

	/**
	 * Rebuilt on every openDialog call; onActivityResult writes into it without a null check, so a
	 * dialog must have been opened before any activity result arrives.
	 */
	private ShopExchangeDialog exchangeDialog = null;
	
	public FrameLayout lunbo_image_liner;//轮播图
	/**
	 * Created only when the carousel has more than one picture, so it stays null otherwise and
	 * onDestroy checks for that.
	 */
	private Handler mHandler;
	/**
	 * Delay in milliseconds between automatic carousel steps, so each picture stays for ten
	 * seconds.
	 */
	private static final int PHOTO_CHANGE_TIME = 10000;// 10秒
	private final static int MSG_CHANGE_PHOTO = 1;
	private GuideGallery mGallery;
	private FlowIndicator mMyView; // 小圆点
	/**
	 * Filled only from the "listPic" Intent extra; it stays null when the extra is absent, and
	 * initFocus and the adapter are then never used.
	 */
	List<ShopMainListBean.listPic> listPic;//轮播图数组
	
	@Override
	public void initView() {
		// The layout must be set before setTitle runs, because setTitle looks up every view with
		// findViewById.
		setContentView(R.layout.activity_shop_babycontent);
		//设置图片加载的配置
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)// 缓存图片在内存中
				.cacheOnDisc(true)// 缓存图片在硬盘里
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.mainpage_iamgyulan_image) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.mainpage_iamgyulan_image)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.mainpage_iamgyulan_image) // 设置图片加载或解码过程中发生错误显示的图片
				.displayer(new RoundedBitmapDisplayer(10))// 设置成圆角图片
				.build(); // 创建配置过得DisplayImageOption对象
		
		customizeToast = new CustomizeToast(ShopBabyContent_Activity.this);
		// The Intent is stored before setTitle because setTitle and the exchange check in onClick
		// both read extras from it.
		intent = getIntent();
		setTitle();
	}

	/**
	 * 设置界面的title部分
	 */
	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(getResources().getString(R.string.shop_babycontent_title));
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		back_image_left.setVisibility(View.VISIBLE);
		liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);

		shop_babycontent_webview = (ProgressWebView) findViewById(R.id.shop_babycontent_webview);
		shop_babycontent_goldnum = (TextView) findViewById(R.id.shop_babycontent_goldnum);
		shop_babycontent_diamondnum = (TextView) findViewById(R.id.shop_babycontent_diamondnum);
		shop_babycontent_crystalnum = (TextView) findViewById(R.id.shop_babycontent_crystalnum);
		shop_babycontent_title = (TextView) findViewById(R.id.shop_babycontent_title);
		shop_babycontent_kucun = (TextView) findViewById(R.id.shop_babycontent_kucun);
		shop_babycontent_level = (TextView) findViewById(R.id.shop_babycontent_level);
		shop_babycontent_exchange = (Button) findViewById(R.id.shop_babycontent_exchange);
		shop_babycontent_exchange.setOnClickListener(this);

		goldNum = intent.getStringExtra("gold");
		diamondNum = intent.getStringExtra("diamond");
		crystalNum = intent.getStringExtra("crystal");
		logo = intent.getStringExtra("logo");
		defaultNamePhone = intent.getStringExtra("defaultNamePhone");
		defaultAddress = intent.getStringExtra("defaultAddress");
		defaultAddressId = intent.getStringExtra("defaultAddressId");
		// Starting from the default address means confirming without picking one submits the
		// default addressId.
		addressId = defaultAddressId;

		shop_babycontent_goldnum.setText(goldNum);
		shop_babycontent_diamondnum.setText(diamondNum);
		shop_babycontent_crystalnum.setText(crystalNum);

		shop_babycontent_title.setText(intent.getStringExtra("title"));
		oddKucun = intent.getStringExtra("kucun");
		// The label is the resource prefix plus the raw extra; if "kucun" is missing, Java string
		// concatenation appends the text "null".
		shop_babycontent_kucun.setText(getResources().getString(
				R.string.shop_mainlist_kucun)
				+ oddKucun);
		// A missing level extra is shown as 0, which matches the null handling in the exchange
		// check in onClick.
		if (intent.getStringExtra("level") == null) {
			shop_babycontent_level.setText(getResources().getString(
					R.string.shop_mainlist_level)
					+ "0");
		} else {
			shop_babycontent_level.setText(getResources().getString(
					R.string.shop_mainlist_level)
					+ intent.getStringExtra("level"));
		}
		intent.getStringExtra("description");
		// productId must be read before setWebView, because setWebView builds the page URL from
		// it.
		productId = intent.getStringExtra("babyId");
		String productUrl = Static.CONFIG_SERVER_URL
				+ "/shop/mobile/product_detail.html?id=" + productId;
		setWebView();
		// The background colour and its drawable alpha are both set to 0 so the page is drawn over
		// a transparent WebView.
		shop_babycontent_webview.setBackgroundColor(0);
		shop_babycontent_webview.getBackground().setAlpha(0);
		
		lunbo_image_liner = (FrameLayout) findViewById(R.id.lunbo_image_liner);
		havedate_liner = (LinearLayout) findViewById(R.id.havedate_liner);
		
		// The carousel frame is looked up just above because initFocus resizes it, so initFocus
		// may run only after that lookup.
		if(intent.hasExtra("listPic")){
			listPic = (List<ShopMainListBean.listPic>) intent.getSerializableExtra("listPic");
			initFocus();
		}
	}

	/**
	 * 设置webVeiw的界面
	 */
	private void setWebView() {
		// Turns on JavaScript, zoom, wide viewport with overview mode, and DOM storage. It
		// disables caching so each visit fetches the page again, and it injects the token cookie
		// before the first load.
		shop_babycontent_webview.getSettings().setJavaScriptEnabled(true);
		WebSettings settings = shop_babycontent_webview.getSettings();
		settings.setBuiltInZoomControls(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		settings.setSavePassword(true);
		settings.setSaveFormData(true);
		settings.setGeolocationEnabled(true);
		settings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		settings.setDomStorageEnabled(true);

		shop_babycontent_webview.requestFocus();
		shop_babycontent_webview.getSettings().setCacheMode(
				WebSettings.LOAD_NO_CACHE);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);

		// The cookie is written before loadUrl so the first request for the detail page already
		// carries the access_token.
		synCookies(this, Static.getURL(""));
		String urlpath = Static.CONFIG_SERVER_URL
				+ "/shop/mobile/product_detail.html?id=" + productId;
		shop_babycontent_webview.loadUrl(urlpath);

		// The client is attached after loadUrl is called. Every link is loaded inside this same
		// WebView instead of an external browser, and the start and finish callbacks only delegate
		// to the default behaviour.
		shop_babycontent_webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Cancelling means a page whose certificate fails validation is not shown at all.
				handler.cancel();
			}
		});

	}

	/**
	 * cookie 注入
	 * 
	 * @param context
	 * @param url
	 */
	public static void synCookies(Context context, String url) {
		// Clears all session and persistent cookies first, so afterwards the cookie store holds
		// only the token set here. For a token abc the value written is "access_token=abc;path="
		// followed by the url. The leading String.format with an empty first argument adds nothing
		// to that text.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();

		// access_token
		String cocik = String.format("%s%s", "", "access_token="
				+ preferencesUtil.getaccess_token());
		String cookieValue = cocik + String.format(";path=%s", url);

		cookieManager.setCookie(url, cookieValue);
		CookieSyncManager.getInstance().sync();
	}

	@Override
	public void onClick(View v) {
		// The title icon and the back area both pop the ScreenManager stack and close this screen.
		switch (v.getId()) {
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.shop_babycontent_exchange:
			// Both levels must be numeric strings, because Integer.parseInt throws on anything
			// else. For example, user level "3" against item level "5" shows the tips toast, while
			// a missing item level counts as 0 and lets any non-negative user level through.
			String level = intent.getStringExtra("level");
			// 未传等级时按0级处理，与界面显示一致
			if (Integer.parseInt(preferencesUtil.getsLevel()) >= Integer
					.parseInt(level == null ? "0" : level)) {
				openDialog();
			} else {
				customizeToast.SetToastShow(getResources().getString(
						R.string.shop_exchange_tips2));
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void doQuery() {
		// Sends a GET with productId formatted into the exchange URL, tagged with
		// Static.shopExchangeBuy. showResult acts only on Static.shopSubmit, so nothing is done
		// with this reply.
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, ShopBabyContent_Activity.this,
				true, true).execute(new HttpQry("GET",
				Static.shopExchangeBuy, String.format(
						Static.urlShopExchangeBuy, productId), params,
				(File[]) null));
	}

	/**
	 * Posts productId, orderNum and addressId. orderNum must already be set, which the confirm
	 * button in openDialog does right before calling this.
	 */
	public void shopSubmit() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("productId", productId);
		params.put("orderNum", orderNum);
		params.put("addressId", addressId);
		new LLAsyPostImageTask("1", true, this, ShopBabyContent_Activity.this,
				true, true).execute(new HttpQry("POST", Static.shopSubmit,
				Static.urlShopSubmit, params, (File[]) null));
	}

	private Commonality commonality;

	@Override
	public void showResult(int caseQry, Object object) {
		// Only the submit reply is handled, and a null reply is ignored. Code 1 opens the order
		// list with isin "-1" and closes this screen; any other code shows the server's
		// description in a toast.
		if (caseQry == Static.shopSubmit) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if(commonality.getCode()==1){
					Intent intent2 = new Intent(ShopBabyContent_Activity.this,
							ShopOrderList_Activity.class);
					intent2.putExtra("isin", "-1");
					ScreenManager.getScreenManager().StartPage(
							ShopBabyContent_Activity.this, intent2, true);
					finish();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}

		}
	}

	@Override
	protected void onDestroy() {
		// Removing every pending message stops the carousel loop, which otherwise re-posts itself
		// every ten seconds and would keep driving the gallery after destroy.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	/**
	 * 开始进度条
	 */
	@Override
	public void showSuggestMsg() {
		// The show call is posted through handler instead of being run inline.
		showProgress = ShowProgress.getInstance(ShopBabyContent_Activity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(ShopBabyContent_Activity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The address is reset to empty, with the tips text, before the result is read. So a
		// cancelled pick or a null data Intent leaves the dialog prompting for an address and
		// addressId empty. This runs for every requestCode.
		addressId = "";
		defaultAddressId = "";
		defaultNamePhone = "";
		defaultAddress = getResources().getString(
				R.string.shop_address_tips);
		exchangeDialog
				.setAddressContent(defaultNamePhone, defaultAddress);
		if (data != null) {
			switch (resultCode) {
			case RESULT_OK:
				addressId = data.getStringExtra("addressId");
				defaultAddressId = data.getStringExtra("addressId");
				// Name and phone are joined with ten spaces. The address line joins the shengName,
				// shiName, quName and moreAddress extras with no separator.
				defaultNamePhone = data.getStringExtra("name") + "          "
						+ data.getStringExtra("phone");
				defaultAddress = data.getStringExtra("shengName")
						+ data.getStringExtra("shiName")
						+ data.getStringExtra("quName")
						+ data.getStringExtra("moreAddress");
				exchangeDialog.setAddressContent(defaultNamePhone,
						defaultAddress);
				break;
			default:
				break;
			}
		}
	}

	public void openDialog() {
		// A fresh dialog receives the stock label text, the three prices, the current address
		// text, the logo and the remaining stock. Plus and minus buttons only change the count
		// inside the dialog.
		exchangeDialog = new ShopExchangeDialog(
				ShopBabyContent_Activity.this);
		exchangeDialog.setBabyContent(shop_babycontent_kucun.getText()
				.toString(), goldNum, diamondNum, crystalNum,
				defaultNamePhone, defaultAddress, logo, oddKucun);
		exchangeDialog.setCloseButton(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exchangeDialog.dismiss();
			}
		});
		exchangeDialog.setChooseButton(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the address list with type "1" and the current defaultAddressId; the
				// chosen address returns through onActivityResult.
				Intent intent = new Intent(ShopBabyContent_Activity.this,
						ShopAddressList_Activity.class);
				intent.putExtra("type", "1");
				intent.putExtra("defaultAddressId", defaultAddressId);
				ScreenManager.getScreenManager().StartPage(
						ShopBabyContent_Activity.this, intent, true);
			}
		});
		exchangeDialog.setConfirmButton(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The count is read from the dialog before dismissing it, so shopSubmit sends the
				// quantity the user last set.
				orderNum = exchangeDialog.getOrderNum();
				shopSubmit();
				exchangeDialog.dismiss();
			}
		});
		exchangeDialog.setMinusButton(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exchangeDialog.minusNum();
			}
		});
		exchangeDialog.setAddButton(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exchangeDialog.addNum();
			}
		});
		// The window is pinned to the bottom, full width and content height, with the shop
		// animation, all before the dialog is shown.
		Window dialogWindow = exchangeDialog.getWindow();
		// 设置显示位置
		dialogWindow.setGravity(Gravity.BOTTOM);
		// 设置显示动画
		dialogWindow.setWindowAnimations(R.style.shop_dialog_animation);
		// 设置显示的布局
		dialogWindow.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		exchangeDialog.ShopExchangeDialogShow();
	}
	
	/**
	 * 轮播图的热点整体布局
	 */
	private void initFocus() {
		if (mGallery != null) {
			mGallery = null;
		}
		if (mMyView != null) {
			mMyView = null;
		}
		Display currDisplay = getWindowManager().getDefaultDisplay();// 获取屏幕当前分辨率
		int displayWidth = currDisplay.getWidth();
		currDisplay.getHeight();
		// The carousel frame is sized to the screen width, and its height is half that minus 20
		// pixels: a 1080 pixel wide screen gives 1080 by 520. The cast requires the frame's parent
		// to be a LinearLayout.
		int one = displayWidth;// 1个Tab页面
		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) this.lunbo_image_liner
				.getLayoutParams();
		params.width = one;
		params.height = one / 2 - 20;
		this.lunbo_image_liner.setLayoutParams(params);

		mGallery = (GuideGallery) findViewById(R.id.home_gallery);
		mGallery.setVisibility(View.VISIBLE);
		mGallery.setSize(listPic.size());
		mMyView = (FlowIndicator) findViewById(R.id.myView);

		// Auto-scroll is set up only for two or more pictures. Each MSG_CHANGE_PHOTO fakes a right
		// d-pad press on the gallery and schedules the next one ten seconds later, so the loop
		// runs until onDestroy clears it.
		if (listPic.size() > 1) {
			// 图片自动滚动
			mHandler = new Handler(ShopBabyContent_Activity.this.getMainLooper()) {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					// 如果是滑动广告
					case MSG_CHANGE_PHOTO:
						System.out.println("1");
						mGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
						mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
								PHOTO_CHANGE_TIME);
						break;
					default:
						break;
					}
				}
			};
		}
		GalleryAdapter mGalleryAdapter = new GalleryAdapter(this);
		mMyView.setCount(listPic.size());
		// This first delayed message starts the self-repeating loop; without it handleMessage
		// would never run.
		if (listPic.size() > 1) {
			mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
					PHOTO_CHANGE_TIME);
		}
		mGallery.setAdapter(mGalleryAdapter);
		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The gallery reports virtual positions, so the remainder picks the dot: with 3
				// pictures, position 7 lights dot 1.
				mMyView.setSeletion(position % listPic.size());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
			}
		});
	}

	/**
	 * Keeps the item's ImageView in the row's tag so recycled rows skip findViewById.
	 */
	private static class ViewHolderFocus {
		ImageView imageView;
	}

	/**
	 * 轮播图的热点布局
	 */
	class GalleryAdapter extends BaseAdapter {

		private Context mContext;
		public int[] image;
		LinearLayout.LayoutParams params;

		public GalleryAdapter(Context cnt) {
			this.mContext = cnt;
		}

		@Override
		public int getCount() {
			// Reporting Integer.MAX_VALUE makes the gallery scroll without end, and getView maps
			// each virtual position back into listPic with a modulo.
			return Integer.MAX_VALUE;
		}

		@Override
		public Object getItem(int position) {
			return listPic.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderFocus holder;
			if (convertView == null) {
				holder = new ViewHolderFocus();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.focus_gallery_item, null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.home_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderFocus) convertView.getTag();
			}

			Display currDisplay = getWindowManager().getDefaultDisplay();// 获取屏幕当前分辨率
			int displayWidth = currDisplay.getWidth();
			currDisplay.getHeight();
			int one = displayWidth;// 1个Tab页面
			LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) holder.imageView
					.getLayoutParams();
			// Each picture is the screen width minus 130 pixels wide and half the width minus 50
			// high: 1080 gives 950 by 490.
			params.width = one - 130;
			params.height = one / 2 - 50;
			holder.imageView.setLayoutParams(params);

			// The image URL comes from the picture id at position modulo the list size and is
			// loaded with the rounded, cached options built in initView.
			mImagerLoader
					.displayImage(
							Static.getShopImageURL(listPic.get(
									position % listPic.size()).getPicId()),
							holder.imageView, options);
			/**
			 * Gallery api 达不到循环的目的，需要自己在adapter中处理
			 */
			return convertView;
		}
	}
}
