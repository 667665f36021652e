/*
 * Shows shop orders as a paged list split across three status tabs, fetching each page with a POST
 * request whose URL carries start, end and the selected status. initView wires the views and fires
 * the first load. Tab clicks, onActivityResult and pull-down refresh restart from the first page,
 * while the list's load-more callback advances start. Answers arrive in showResult, which either
 * replaces or extends totalArrayList and refreshes ListAdapter. isSucceed holds back delayed pull
 * or load requests until the previous answer has come in, and a code of -1 opens the login page.
 */
package cn.obvato.manman.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ShopOrderItemBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**   
 * @Description: 商城订单列表
 */
public class ShopOrderList_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback {
	//主页面
	public LinearLayout shop_orderlist_layout;
	public LinearLayout liner_goodstype;//上修组合布局
	/**
	 * Tab rows; a click sets status to 0, 1 or 2 and reloads from the first page.
	 */
	public LinearLayout shop_orderlist_top1;
	public LinearLayout shop_orderlist_top2;
	public LinearLayout shop_orderlist_top3;
	public LinearLayout back_image_left;
	/**
	 * Indicator under each tab; onClick makes the selected one VISIBLE and the other two
	 * INVISIBLE, so exactly one shows.
	 */
	public TextView shop_orderlist_line1;
	public TextView shop_orderlist_line2;
	public TextView shop_orderlist_line3;
	//内容布局
	private CustomerListView mListView;
	/**
	 * Loading layer holding the progress bar, p_textView and the restart texts; linkDead keeps it
	 * visible only while totalArrayList has no rows.
	 */
	private RelativeLayout initLayout;
	private TextView restartTextView;
	private TextView restart_textView2;
	private TextView p_textView;
	private ProgressBar progressBar;
	private SwipeRefreshLayout refreshLayout;
	// other
	private Handler RefreshHandler;
	private Intent intent;
	private DisplayImageOptions options;
	/**
	 * getList and pull-down reset start and end to 0 and 10; each load-more adds 1 to start and
	 * leaves end at 10, so the second request sends 1 and 10.
	 */
	private int start = 0, end = 10, count = 10;
	/**
	 * Rows behind ListAdapter; cleared when a refresh answer arrives and appended to by every
	 * non-empty page.
	 */
	private ArrayList<ShopOrderItemBean> totalArrayList = new ArrayList<ShopOrderItemBean>();
	private Commonality commonality;
	private ShowProgress showProgress;
	private CustomizeToast customizeToast;
	private ListAdapter listAdapter;
	/**
	 * True while the next answer should replace the list rather than extend it; set by getList and
	 * pull-down, cleared after a non-empty page.
	 */
	private boolean isRefresh = true;
	/**
	 * Gate for MHandler: set by any answer for the order request, cleared when a delayed pull or
	 * load request is sent, so a second one waits for the first.
	 */
	private boolean isSucceed = false;
	/**
	 * Marks the in-flight request as a load-more so a failed answer can roll start back.
	 */
	private boolean isLoadMore = false;
	/**
	 * Selected tab, sent as the third URL argument.
	 */
	private int status=0;

	@Override
	public void initView() {
		setContentView(R.layout.activity_shop_orderlist);
		// Receives the delayed refresh (0) and load-more (1) messages posted by downData and
		// loadData.
		RefreshHandler = new MHandler(this);
		// Images are cached in memory and on disk, decoded as RGB_565 and drawn with rounded
		// corners of radius 10; photo_default covers loading, empty URI and failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).
				cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.photo_default).showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_default).displayer(new RoundedBitmapDisplayer(10)).build();
		customizeToast = new CustomizeToast(this);
		// 获取intent
		intent = getIntent();
		if (intent.hasExtra("isin")) {
		}
		// setTitle must run before getList because getList hides shop_orderlist_layout, and
		// initContent must too because getList uses the progress and restart views.
		setTitle();
		initContent();
		getList();
	}

	/**
	 * @MethodName: setTitle
	 * @Description: 设置标题
	 */
	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(getResources().getString(R.string.shop_mine_myorder));
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		back_image_left.setVisibility(View.VISIBLE);
		liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);
		shop_orderlist_layout=(LinearLayout)findViewById(R.id.shop_orderlist_layout);
		shop_orderlist_top1=(LinearLayout)findViewById(R.id.shop_orderlist_top1);
		shop_orderlist_top1.setOnClickListener(this);
		shop_orderlist_top2=(LinearLayout)findViewById(R.id.shop_orderlist_top2);
		shop_orderlist_top2.setOnClickListener(this);
		shop_orderlist_top3=(LinearLayout)findViewById(R.id.shop_orderlist_top3);
		shop_orderlist_top3.setOnClickListener(this);
		shop_orderlist_line1=(TextView)findViewById(R.id.shop_orderlist_line1);
		shop_orderlist_line2=(TextView)findViewById(R.id.shop_orderlist_line2);
		shop_orderlist_line3=(TextView)findViewById(R.id.shop_orderlist_line3);
	}


	/**
	 * @MethodName: initContent
	 * @Description: 初始化的内容
	 */
	private void initContent() {
		// 初始化
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		// 内容
		mListView = (CustomerListView) findViewById(R.id.xListView);
		// The list's downData and loadData callbacks come back to this activity.
		mListView.setCallback(this);
		// 设置上拉下拉刷新
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() { // 该方法在刷新时回调
				// Routed through downData so pull-down gets the same 500 ms delay and isSucceed
				// gate as the list's own refresh callback.
				downData();
			}
		});
	}

	/**
	 * @MethodName: onClick
	 * @Description: 点击事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.back_image_left://返回上一个页面
				Intent resultIntent  = new Intent();
				// -1 is Activity.RESULT_OK.
				setResult(-1,resultIntent);

				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;

			case R.id.shop_orderlist_top1:
				status=0;
				shop_orderlist_line1.setVisibility(View.VISIBLE);
				shop_orderlist_line2.setVisibility(View.INVISIBLE);
				shop_orderlist_line3.setVisibility(View.INVISIBLE);
				// Tab switches call getList directly, so they are not held back by isSucceed.
				getList();
				break;
			case R.id.shop_orderlist_top2:
				status=1;
				shop_orderlist_line1.setVisibility(View.INVISIBLE);
				shop_orderlist_line2.setVisibility(View.VISIBLE);
				shop_orderlist_line3.setVisibility(View.INVISIBLE);
				getList();
				break;
			case R.id.shop_orderlist_top3:
				status=2;
				shop_orderlist_line1.setVisibility(View.INVISIBLE);
				shop_orderlist_line2.setVisibility(View.INVISIBLE);
				shop_orderlist_line3.setVisibility(View.VISIBLE);
				getList();
				break;
		}
	}

	/**
	 * Puts the screen into its loading state and requests the first page for the current status.
	 */
	public void getList() {
		progressBar.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.VISIBLE);
		initLayout.setVisibility(View.VISIBLE);
		shop_orderlist_layout.setVisibility(View.GONE);
		restartTextView.setVisibility(View.GONE);
		restart_textView2.setVisibility(View.GONE);
		isRefresh = true;
		start = 0;
		end = 10;
		getOrderList();
	}

	public void getOrderList() {
		Map<String, String> datas = new HashMap<String, String>();
		// The task reports back to this activity; the answer is matched in showResult by the
		// Static.shopOrderList type given to HttpQry.
		LLAsyPostImageTask mTask = new LLAsyPostImageTask("1", true, this, this, false, true);
		// Paging and status go in the URL while the form map is empty; the first page of the first
		// tab formats urlShopOrderList with 0, 10 and 0.
		mTask.execute(new HttpQry("POST", Static.shopOrderList, String.format(Static.urlShopOrderList, start, end, status), datas, (File[]) null));
	}

	/**
	 * @MethodName: showResult
	 * @Description: 接受返回值
	 */
	@Override
	public void showResult(int reqTyp, Object object) {
		// 查看订单信息
		if (reqTyp == Static.shopOrderList) {
			// Set for every answer of this type, even a null or failed one, which reopens the pull
			// and load gate.
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getShopOrderItemBean() != null) {
					// On a refresh the old rows go before the new page is added, so an empty
					// refreshed page leaves an empty list.
					if(isRefresh){
						totalArrayList.clear();
						if (listAdapter != null) {
							listAdapter.notifyDataSetChanged();
						}
					}
					if (commonality.getShopOrderItemBean().size()!=0) {
						int size = commonality.getShopOrderItemBean().size();
						for (int i = 0; i < size; i++) {
							totalArrayList.add(commonality.getShopOrderItemBean().get(i));
						}
						// setContent runs before isRefresh is cleared, so the first page of a
						// refresh attaches a new adapter and later pages only notify it.
						setContent();
						isRefresh = false;
					}else{
						// An empty page, whether first or load-more, shows the restart text; a
						// load-more page leaves the rows already in the list in place.
						dataIsEmpty();
					}
				}else if (commonality.getCode() == -1) {
					// Code -1 sends the user to LoginActivity instead of showing an error.
					Intent loginIntent = new Intent(this, LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(this,loginIntent,false);
					customizeToast.SetToastShow("请您先登录！");
				}else {
					// Undoes the +1 from MHandler so the next load-more asks for the same start
					// again; a failure while start is 1 sets it back to 0.
					if(isLoadMore){
						start = start - 1;
					}
					linkDead();
				}
				// Cleared after each non-null answer so a later refresh failure does not roll
				// start back.
				isLoadMore = false;
			}
			// Runs for every answer of this type, including a null one.
			enabledTop(true);
		}
	}

	/**
	 * Swaps the loading layer for the list, then attaches a new ListAdapter when refreshing or
	 * notifies the existing one otherwise.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		shop_orderlist_layout.setVisibility(View.VISIBLE);
		if (isRefresh) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		}else {
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void downData() {
		// Posts message 0 after 500 ms; MHandler sends the request only if the last one has
		// answered.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	@Override
	public void loadData() {
		// Posts message 1 after 500 ms for load-more, gated the same way.
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}

	/**
	 * Stops the swipe spinner and hides the list footer; in this class it is reached only through
	 * isSucceed(boolean).
	 */
	private void onLoad() {
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}

	/**
	 * Keeps only a weak link to the activity and drops messages once it is gone; the paging fields
	 * it changes belong to the enclosing activity.
	 */
	class MHandler extends Handler {
		final WeakReference<ShopOrderList_Activity> activityWeakReference;

		MHandler(ShopOrderList_Activity activity) {
			this.activityWeakReference = new WeakReference<ShopOrderList_Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ShopOrderList_Activity activity = activityWeakReference.get();
			if (activity != null) {
				switch (msg.what) {
					// 下拉刷新
					case 0:
						// Ignored while a request is still out, so repeated pulls inside the gap
						// send only one request.
						if (isSucceed) {
							isRefresh = true;
							start = 0;
							end = 10;
							getOrderList();
							isSucceed = false;
						}
						break;
					// 上拉加载更多
					case 1:
						if (isSucceed) {
							isRefresh = false;
							// start grows by one per load-more while end stays 10, so the third
							// page is requested with 2 and 10.
							start += 1;
							getOrderList();
							isSucceed = false;
							// Flagged after sending so showResult can undo the step if this page
							// fails.
							isLoadMore = true;
						}
						break;
				}
			}
		}
	}

	/**
	 * @MethodName: onActivityResult
	 * @Description: 回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a non-null data Intent with result code 1 reloads the list from the first page;
		// everything else is ignored.
		if (data != null) {
			switch (resultCode) {
				case 1:
					getList();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void doQuery() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {//开启进度条
		// The dialog is shown inside a Runnable posted to handler, so the call runs on that
		// handler's thread instead of the caller's.
		showProgress = ShowProgress.getInstance(this, this.getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(ShopOrderList_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	public void enabledTop(boolean status){
	}

	@Override
	public void isSucceed(boolean isSucceed){
		// Both steps run whatever the flag says: the restart texts appear and the refresh and
		// footer indicators stop.
		this.linkDead();
		onLoad();
	}

	/**
	 * Shows the restart text and hides the progress bar, leaving the list and p_textView as they
	 * are.
	 */
	private void dataIsEmpty(){
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Failure display: shows both restart texts, makes sure an adapter is attached, and shows the
	 * loading layer only when there are no rows, so earlier pages stay visible.
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads totalArrayList directly, so any change to that list needs notifyDataSetChanged or a
	 * new adapter.
	 */
	class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int i) {
			return totalArrayList.get(i);
		}

		@Override
		public long getItemId(int i) {
			// Every row reports id 0; rows are found by position.
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			final int position=i;
			ViewHolder viewHolder = new ViewHolder();
			// A new row is inflated on every call and the recycled view is not reused, so the
			// holder set as tag is rebuilt each time.
			final View v = LayoutInflater.from(ShopOrderList_Activity.this).inflate(R.layout.adapter_shop_orderlist_item, null);
			viewHolder.shop_orderlist_date=(TextView)v.findViewById(R.id.shop_orderlist_date);
			viewHolder.shop_orderlist_status=(TextView)v.findViewById(R.id.shop_orderlist_status);
			viewHolder.shop_orderlist_title=(TextView)v.findViewById(R.id.shop_orderlist_title);
			viewHolder.shop_orderlist_num=(TextView)v.findViewById(R.id.shop_orderlist_num);
			viewHolder.shop_orderlist_goldnum=(TextView)v.findViewById(R.id.shop_orderlist_goldnum);
			viewHolder.shop_orderlist_diamondnum=(TextView)v.findViewById(R.id.shop_orderlist_diamondnum);
			viewHolder.shop_orderlist_crystalnum=(TextView)v.findViewById(R.id.shop_orderlist_crystalnum);
			viewHolder.shop_orderlist_img=(ImageView)v.findViewById(R.id.shop_orderlist_img);
			v.setTag(viewHolder);

			viewHolder.shop_orderlist_date.setText(totalArrayList.get(i).getCreateDate());
			// Statuses 0, 1 and 2 all show the shop_orderlist_top2 text, 3 shows top7 and 4 shows
			// top3; any other value keeps the layout's default text.
			if(totalArrayList.get(i).getStatus().equals("0")||totalArrayList.get(i).getStatus().equals("1")){
				viewHolder.shop_orderlist_status.setText(getResources().getString(R.string.shop_orderlist_top2));
			}else if(totalArrayList.get(i).getStatus().equals("2")){
				viewHolder.shop_orderlist_status.setText(getResources().getString(R.string.shop_orderlist_top2));
			}else if(totalArrayList.get(i).getStatus().equals("3")){
				viewHolder.shop_orderlist_status.setText(getResources().getString(R.string.shop_orderlist_top7));
			}else if(totalArrayList.get(i).getStatus().equals("4")){
				viewHolder.shop_orderlist_status.setText(getResources().getString(R.string.shop_orderlist_top3));
			}
			viewHolder.shop_orderlist_title.setText(totalArrayList.get(i).getProduct().getName());
			viewHolder.shop_orderlist_num.setText("x "+totalArrayList.get(i).getOrderNum());
			viewHolder.shop_orderlist_goldnum.setText(totalArrayList.get(i).getGold());
			viewHolder.shop_orderlist_diamondnum.setText(totalArrayList.get(i).getDiamond());
			viewHolder.shop_orderlist_crystalnum.setText(totalArrayList.get(i).getCrystal());
			FrameLayout.LayoutParams imgparams = (FrameLayout.LayoutParams) viewHolder.shop_orderlist_img.getLayoutParams();
			Display displayimg = getWindowManager().getDefaultDisplay();
			Point sizeimg = new Point();
			displayimg.getSize(sizeimg);
			// Both sides come from the screen width, so the image is square: on a 1080 px wide
			// screen, 540 * 7 / 16 gives 236 px after integer division.
			int imgwidth = sizeimg.x / 2;int imgheight = sizeimg.x / 2;
			imgparams.width=imgwidth * 7 / 16;
			imgparams.height = imgheight * 7 / 16;
			//加载图片
			if (!totalArrayList.get(i).getProduct().getLogo().equals("")) {
				mImagerLoader.displayImage(Static.getShopImageURL(totalArrayList.get(i).getProduct().getLogo()),viewHolder.shop_orderlist_img, options);
			}
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent contentIntent = new Intent(ShopOrderList_Activity.this, ShopOrderContent_Activity.class);
					// position is a final copy of i so the click listener reads the row it was
					// built for.
					contentIntent.putExtra("id",totalArrayList.get(position).getId());
					contentIntent.putExtra("status",totalArrayList.get(position).getStatus());
					contentIntent.putExtra("expressDelivery",totalArrayList.get(position).getExpressDelivery());
					contentIntent.putExtra("deliveryNo",totalArrayList.get(position).getDeliveryNo());
					// Receiver and phone are joined into one string with a run of spaces between
					// them.
					contentIntent.putExtra("namePhone",totalArrayList.get(position).getReceiver()+"          "+totalArrayList.get(position).getPhone());
					contentIntent.putExtra("address",totalArrayList.get(position).getAddress());
					contentIntent.putExtra("fahuodate",totalArrayList.get(position).getModifyDate());
					contentIntent.putExtra("title",totalArrayList.get(position).getProduct().getName());
					contentIntent.putExtra("orderNum",totalArrayList.get(position).getOrderNum());
					contentIntent.putExtra("gold",totalArrayList.get(position).getGold());
					contentIntent.putExtra("diamond",totalArrayList.get(position).getDiamond());
					contentIntent.putExtra("crystal",totalArrayList.get(position).getCrystal());
					contentIntent.putExtra("createDate",totalArrayList.get(position).getCreateDate());
					contentIntent.putExtra("orderNumber",totalArrayList.get(position).getOrderNumber());
					contentIntent.putExtra("logo",totalArrayList.get(position).getProduct().getLogo());
					ScreenManager.getScreenManager().StartPage(ShopOrderList_Activity.this, contentIntent, true);
				}
			});
			return v;
		}
	}

	//列表项的控件
	public class ViewHolder{
		private TextView shop_orderlist_date,shop_orderlist_status,shop_orderlist_title,shop_orderlist_num,
				shop_orderlist_goldnum,shop_orderlist_diamondnum,shop_orderlist_crystalnum;
		private ImageView shop_orderlist_img;
	}
}
