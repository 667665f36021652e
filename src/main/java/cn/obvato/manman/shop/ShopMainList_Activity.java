/*
 * Shows a paged, searchable shop list together with the player's gold, diamond and crystal
 * balances. initView fetches the player info first, and only a successful reply to that request
 * leads to the first list request. Both replies arrive in showResult. Pull-to-refresh, the search
 * key and scrolling to the end all post delayed messages to MHandler. MHandler changes the shared
 * paging state (start, loadNum, isFull, isRefresh) and requests the next list only after the
 * previous list reply set isSucceed. Items collect in totalArrayList, which ListAdapter renders,
 * and a sentinel item with id "-1" marks the end of the list.
 */
package cn.obvato.manman.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import cn.obvato.mvc.model.LoginReturn;
import cn.obvato.mvc.model.ShopMainListBean;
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
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShopMainList_Activity extends BaseActivity implements Qry,
		View.OnClickListener, CustomerListView.Callback{
	private LinearLayout back_image_left,shopmain_right;
	private Intent intent;
	private RelativeLayout initLayout;
	private ProgressBar progressBar;
	private TextView restartTextView,restart_textView2;
	private TextView p_textView;
	private CustomerListView mListView;
	private SwipeRefreshLayout refreshLayout;

	private ShowProgress showProgress;
    private ImageView shopmain_right_btn1,shopmain_right_btn2;
	private String type="";
	private CustomizeToast customizeToast;
	private Commonality commonality;
	private EditText shop_search_edit;
	/**
	 * Search text taken from shop_search_edit; when it is empty, showResult keeps every item of a
	 * page.
	 */
	private String key="";
	public TextView myriches_goldnum,myriches_diamondnum,
	myriches_crystalnum;
	private ListAdapter listAdapter;
	private DisplayImageOptions options;
	/**
	 * start is the first format argument of the list URL: it is 0 on a refresh and goes up by one
	 * per load-more. end is reset to 10 each time and never changes otherwise.
	 */
	private int start,end;
	private  int count=10;
	/**
	 * Gate for MHandler: false while a list request is in flight, set true when its reply reaches
	 * showResult, so repeated swipes or scrolls send at most one request at a time.
	 */
	private boolean isSucceed=false;
	/**
	 * Marks a load-more request so that a failed or empty reply can undo its start++.
	 */
	private boolean isLoadMore=false;
	/**
	 * Backing list of ListAdapter; it holds filtered items plus, once the list is full, one
	 * sentinel item with id "-1".
	 */
	private ArrayList<ShopMainListBean> totalArrayList=new ArrayList<ShopMainListBean>();
	/**
	 * True means the next list reply replaces the list and gets a new adapter; false means the
	 * reply is appended.
	 */
	private boolean isRefresh=true;
	private String defaultNamePhone;
	private String defaultAddress;
	/**
	 * Id of the default address from the last list reply, or "" when there is none; it is passed
	 * on to ShopMine_Activity and to the item detail screen.
	 */
	private String defaultAddressId="";
	/**
	 * Running count of items received from the server before search filtering, compared with
	 * totalElements to detect the end.
	 */
	private int loadNum=0;
	private boolean isFull=false;
	@Override
	public void initView() {
		start=0;
		end=10;
		setContentView(R.layout.activity_shop_mainlist);
		// Must exist before downData or loadData run, because both post to it.
		RefreshHandler = new MHandler(this);
	// Rounded corners of radius 10; the same placeholder is shown while loading, for an empty URI
	// and on failure.
	options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_default)
				.displayer(new RoundedBitmapDisplayer(10))
				.build();
		customizeToast = new CustomizeToast(this);
       intent=getIntent();
        if(intent.hasExtra("type")){
	     type=intent.getStringExtra("type");
        }

		setTitle();
		initContent();
	   // Starts the request chain; getList is called only from the player-info reply in showResult
	   // or from MHandler.
	   refreshUserInfo();
	}
	private void setTitle() {
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		back_image_left.setVisibility(View.VISIBLE);

		shopmain_right = (LinearLayout) findViewById(R.id.shopmain_right);
		shopmain_right.setVisibility(View.VISIBLE);

		shopmain_right_btn1 = (ImageView) findViewById(R.id.shopmain_right_btn1);
		shopmain_right_btn1.setOnClickListener(this);
		shopmain_right_btn2 = (ImageView) findViewById(R.id.shopmain_right_btn2);
		shopmain_right_btn2.setOnClickListener(this);

		myriches_goldnum=(TextView)findViewById(R.id.myriches_goldnum);
		myriches_diamondnum=(TextView)findViewById(R.id.myriches_diamondnum);
		myriches_crystalnum=(TextView)findViewById(R.id.myriches_crystalnum);

		shop_search_edit =(EditText)findViewById(R.id.shop_search_edit);
		shop_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handle=false;
				View view=getCurrentFocus();
				// IME_NULL also covers the hardware enter key, so either one starts a search.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_NULL) {
					key=shop_search_edit.getText().toString().trim();
					// Goes through the delayed handler, so a search is ignored until the previous
					// list reply has arrived.
					downData();
					handle=true;
				}
				return handle;
			}
		});
	}
	/**初始化布局元素*/
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

		mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
                downData();
			}
		});


	}


	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);

		// After a refresh the adapter is rebuilt and reattached, which also resets the scroll
		// position; appended pages only notify.
		if (isRefresh) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
            ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
         case R.id.shopmain_right_btn1 :
			 Intent intent1=new Intent(ShopMainList_Activity.this, ShopSearchList_Activity.class);
			 ScreenManager.getScreenManager().StartPage(ShopMainList_Activity.this,intent1,true);
			 break;
            case R.id.shopmain_right_btn2 :
				Intent intent2=new Intent(ShopMainList_Activity.this, ShopMine_Activity.class);
				intent2.putExtra("defaultAddressId",defaultAddressId);
				ScreenManager.getScreenManager().StartPage(ShopMainList_Activity.this,intent2,true);
				break;

		default:
			break;
		}
	}

	public void getList() {
		final Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, ShopMainList_Activity.this,
				ShopMainList_Activity.this, false, true)
				.execute(new HttpQry("POST", Static.shopMainList,
						String.format(Static.urlShopMainList, start, end,1), params,
						(File[]) null));
	}
	/**个人账户信息*/
	public void refreshUserInfo(){
		// Its reply (Static.playerinfo) stores the profile and then triggers getList, so the user
		// info is refreshed before the list each time this runs.
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, false,true).execute(new HttpQry("GET",
				Static.playerinfo, Static.urlplayerinfo, params, (File[]) null));
	}

		@Override
	public void showResult(int id, Object object) {
		// Any list reply clears the in-flight gate, whether it succeeded or not.
		if (id == Static.shopMainList) {
			isSucceed = true;
			commonality = (Commonality) object;
			if (commonality != null) {

				if (commonality.getShopMainListBean() != null) {
					//地址
					if (commonality.getShopAddressBean() != null) {
						// Joins the getSheng, getShi and getQu names with the detailed address
						// into one line, for the item detail screen.
						defaultNamePhone = commonality.getShopAddressBean().getReceiver() + "          " + commonality.getShopAddressBean().getPhone();
						defaultAddress = commonality.getShopAddressBean().getSheng().getName() + commonality.getShopAddressBean().getShi().getName()
								+ commonality.getShopAddressBean().getQu().getName() + commonality.getShopAddressBean().getDetailed();
						defaultAddressId=commonality.getShopAddressBean().getId();
					}else{
						defaultNamePhone = "";
						defaultAddress = getResources().getString(R.string.shop_address_tips);
						defaultAddressId="";
					}

					// Cleared only here, after a reply arrives, so the old items stay visible
					// during the request.
					if (isRefresh) {
						totalArrayList.clear();
					}

					// An empty page takes the else branch: it shows the retry text, and a
					// load-more undoes its start++.
					if(commonality.getShopMainListBean().size()!=0){
						int num=commonality.getShopMainListBean().size();
						for(int i=0;i<num;i++){
							// A search keeps only the goods whose name holds the key.
							String name=commonality.getShopMainListBean().get(i).getName();
							if(key.equals("")||(name!=null&&name.contains(key))){
								totalArrayList.add(commonality.getShopMainListBean().get(i));
							}
						}
						// The unfiltered size is added. Example: with totalElements "25" and pages
						// of 10, loadNum goes 10, 20, 30, so the third reply sets isFull and
						// appends the sentinel.
						loadNum=loadNum+num;
						if (loadNum >= Integer.parseInt(commonality
								.getTotalElements())) {
							isFull = true;
							ShopMainListBean shopMainListBean=new ShopMainListBean();
							shopMainListBean.setId("-1");
							totalArrayList.add(shopMainListBean);
						}
						setContent();
						// Later replies append until a swipe refresh, a search or RESULT_OK sets
						// isRefresh again.
						isRefresh=false;
					}else{
						dataIsEmpty();
						if (isLoadMore) {
							// Undoing the increment makes the next scroll request the same start
							// value again.
							start--;
						}
					}

				}else {
					// A null goods list with code -1 means the session is not logged in; the
					// login screen is opened instead of showing the failure layout.
					if(commonality.getCode()==-1){
						Intent intent2=new Intent(ShopMainList_Activity.this, LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(ShopMainList_Activity.this,intent2,false);
						customizeToast.SetToastShow("请您先登录！");
					}else {
						if (isLoadMore) {
							start--;
						}
						linkDead();
					}
				}
				// Reset here for every reply with a non-null Commonality.
				isLoadMore=false;
			}
		}

		if (id == Static.playerinfo) {
			commonality=(Commonality)object;
			if(commonality!=null){
				// Only code 1 reads element 0 of getLoginReturnList; any other code leaves the
				// balances and the list untouched.
				if(commonality.getCode()==1){
					preferencesUtil.setLevel(commonality.getLoginReturnList().get(0).getLevel());
					preferencesUtil.setLevelName(commonality.getLoginReturnList().get(0).getLevelName());
					preferencesUtil.setUid(commonality.getLoginReturnList().get(0).getId());
					preferencesUtil.setUsername(commonality.getLoginReturnList().get(0).getName());
					preferencesUtil.setMobileNumbers(commonality.getLoginReturnList().get(0).getMobileNumber());
					preferencesUtil.setGlodNum(commonality.getLoginReturnList().get(0).getCurrentGold());
					preferencesUtil.setCrystalNum(commonality.getLoginReturnList().get(0).getCurrentCrystal());
					preferencesUtil.setDiamondNum(commonality.getLoginReturnList().get(0).getCurrentDiamond());
					preferencesUtil.setSex(commonality.getLoginReturnList().get(0).getSex());

					myriches_goldnum.setText(preferencesUtil.getGlodNum());
					myriches_crystalnum.setText(preferencesUtil.getCrystalNum());
					myriches_diamondnum.setText(preferencesUtil.getDiamondNum());
					// First list request of the screen, and the one after each RESULT_OK; it is
					// made only after the balances are stored.
					getList();
				}
			}
		}
	}
	// 进行列表的刷新
	private Handler RefreshHandler;

	@Override
	public void downData() {
		// Message 0 is a full refresh; the 500 ms delay lets the swipe animation start, and
		// MHandler ignores it while a request is in flight.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	@Override
	public void loadData() {
		// Once isFull is set, scrolling to the end only hides the footer and sends no message.
		if (!isFull) {
			RefreshHandler.sendEmptyMessageDelayed(1, 500);
		}else {
			mListView.hideFootView();
		}
	}

    /**
     * 加载完数据后初始化页面
     */
    private void onLoad() {
        // Stops both indicators, the swipe spinner and the list footer.
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }


	class ListAdapter extends BaseAdapter {


        public ListAdapter() {
        }

		@Override
		public int getCount() {
			// Includes the sentinel item when it is present.
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = null;
			// The sentinel from showResult has no other fields set, so it gets the tips layout and
			// no click handler.
			if(totalArrayList.get(position).getId().equals("-1")){

				view = LayoutInflater.from(ShopMainList_Activity.this).inflate(
						R.layout.adapter_shop_tips_item, null);

            }else {

				// A new view and holder are inflated on each call, and convertView is ignored.
				final ViewHolder viewHolder = new ViewHolder();
				view = LayoutInflater.from(ShopMainList_Activity.this).inflate(
						R.layout.adapter_shop_mainlist_item, null);

				viewHolder.shop_mainitem_title = (TextView) view.findViewById(R.id.shop_mainitem_title);
				viewHolder.shop_mainitem_kucun= (TextView) view.findViewById(R.id.shop_mainitem_kucun);
				viewHolder.shop_mainitem_level = (TextView) view.findViewById(R.id.shop_mainitem_level);
				viewHolder.shop_mainitem_goldnum = (TextView) view.findViewById(R.id.shop_mainitem_goldnum);
				viewHolder.shop_mainitem_diamondnum = (TextView) view.findViewById(R.id.shop_mainitem_diamondnum);
				viewHolder.shop_mainitem_crystalnum = (TextView) view.findViewById(R.id.shop_mainitem_crystalnum);
				viewHolder.shop_mainitem_img = (ImageView) view.findViewById(R.id.shop_mainitem_img);

				view.setTag(viewHolder);

				viewHolder.shop_mainitem_title.setText(totalArrayList.get(position).getName());
				viewHolder.shop_mainitem_kucun.setText(getResources().getString(R.string.shop_mainlist_kucun)+totalArrayList.get(position).getStoreNum());
				// A null buy level is shown as "0".
				if(totalArrayList.get(position).getBuyLevel()==null){
					viewHolder.shop_mainitem_level.setText(getResources().getString(R.string.shop_mainlist_level)+"0");
				}else{
					viewHolder.shop_mainitem_level.setText(getResources().getString(R.string.shop_mainlist_level)+totalArrayList.get(position).getBuyLevel());
				}


				viewHolder.shop_mainitem_goldnum.setText(totalArrayList.get(position).getGold());
				viewHolder.shop_mainitem_diamondnum.setText(totalArrayList.get(position).getDiamond());
				viewHolder.shop_mainitem_crystalnum.setText(totalArrayList.get(position).getCrystal());

				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.shop_mainitem_img
						.getLayoutParams();
				Display display = getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				// The image is 11/16 of half the screen width, in both sides. Example: a 1080 px
				// wide screen gives 540, and 540 * 11 / 16 = 371 px square.
				int viewWidth = size.x / 2;
				int viewHeight = size.x / 2;
				layoutParams.width = viewWidth * 11 / 16;
				layoutParams.height = viewHeight * 11 / 16;

				// An empty logo skips the loader, so the view keeps whatever its layout sets.
				if(!totalArrayList.get(position).getLogo().equals("")){
					mImagerLoader.displayImage(Static.getShopImageURL(totalArrayList.get(position).getLogo()), viewHolder.shop_mainitem_img,
							options);
				}

				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        // Sends the item's fields and the current default address, so the detail
                        // screen gets them without a new request.
                        Intent intent=new Intent(ShopMainList_Activity.this, ShopBabyContent_Activity.class);
						intent.putExtra("logo",totalArrayList.get(position).getLogo());
						intent.putExtra("babyId",totalArrayList.get(position).getId());
                        intent.putExtra("title",totalArrayList.get(position).getName());
						intent.putExtra("kucun",totalArrayList.get(position).getStoreNum());
						intent.putExtra("level",totalArrayList.get(position).getBuyLevel());
						intent.putExtra("gold",totalArrayList.get(position).getGold());
						intent.putExtra("diamond",totalArrayList.get(position).getDiamond());
						intent.putExtra("crystal",totalArrayList.get(position).getCrystal());
						intent.putExtra("description",totalArrayList.get(position).getDescription());
						intent.putExtra("listPic",(Serializable)totalArrayList.get(position).getListPic());
						intent.putExtra("defaultNamePhone",defaultNamePhone);
						intent.putExtra("defaultAddress",defaultAddress);
						intent.putExtra("defaultAddressId",defaultAddressId);
                        ScreenManager.getScreenManager().StartPage(ShopMainList_Activity.this,intent,true);
					}
				});
			}
			return view;
		}
	}
	/**
	 * 封装的listview
	 */
	public class ViewHolder {
		/**
		 * Filled and attached as the row's tag in getView.
		 */
		private TextView shop_mainitem_title,shop_mainitem_kucun,shop_mainitem_level,shop_mainitem_goldnum,shop_mainitem_diamondnum,
				shop_mainitem_crystalnum;
		private ImageView shop_mainitem_img;
	}

	@Override
	public void doQuery() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void showSuggestMsg() {
		// Shows the progress dialog through handler.post, so it runs on the thread of that
		// handler.
		showProgress=ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(ShopMainList_Activity.this);

			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// Whatever the flag, it shows the retry texts, refreshes the adapter and stops both
		// indicators.
		linkDead();
		onLoad();
	}

	private void dataIsEmpty(){
    /*数据为空时执行*/
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	/**
	 *断网--加载数据失败
	 */
	private void linkDead(){
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);

		// Creates the adapter if no successful reply has created one yet, so the list is never
		// left without one.
		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}

		// The full-screen init layout stays only when there are no items to show.
		if(totalArrayList.size()>0){
			initLayout.setVisibility(View.GONE);
		}else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without data is ignored, even with RESULT_OK.
		if(data==null){
			return;
		}
		switch (resultCode) {
			case RESULT_OK:
				// Resets paging the same way as a swipe refresh, but starts with refreshUserInfo,
				// so the balances update before the list reloads.
				isRefresh=true;
				loadNum=0;
				isFull=false;
				start=0;
				end=10;
				refreshUserInfo();
				// Blocks refresh and load-more until the list reply that follows the player info
				// arrives.
				isSucceed=false;
				break;
			default:
				break;
		}
	}

	/**
	 * Holds the activity weakly and does nothing once it has been collected; the cases below use
	 * the outer activity's fields directly.
	 */
	class MHandler extends Handler {
		final WeakReference<ShopMainList_Activity> activityWeakReference;

		MHandler(ShopMainList_Activity activity) {
			activityWeakReference = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {

			ShopMainList_Activity activity = activityWeakReference.get();
			if (activity != null) {
				switch (msg.what) {
					case 0:
						// A refresh sent while a request is in flight is dropped, not queued.
						if (isSucceed) {
							isRefresh=true;
							loadNum=0;
							isFull=false;
							start=0;
							end=10;
							getList();
							isSucceed=false;
						}
						break;
					case 1:
						if (!isFull) {
							if (isSucceed) {
								isRefresh=false;
								// Moves to the next start value; showResult undoes this if the
								// page is empty or the request fails.
								start++;
								getList();
								isSucceed=false;
							    isLoadMore=true;
							}

						}else {
							mListView.hideFootView();
						}
						break;

					default:
						break;
				}
			}
		}
	}
}
