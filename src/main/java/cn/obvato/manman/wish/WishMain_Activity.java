/*
 * Shows two lists of wishes on one screen, the user's own wishes (typeinfo "1") and the shared
 * wish pool (typeinfo "2"), and lets the user page, sort, praise, reward, copy, apply for, or
 * delete wishes. Every server call goes out through an LLAsyPostImageTask that has this activity
 * as its callback, and each reply comes back to showResult, which dispatches on the Static request
 * constant. Both tabs share totalArrayList and one ListAdapter; typeinfo decides which row layout
 * the adapter builds and which list view it is attached to. Pool paging runs through the start/end
 * window, with isRefresh choosing replace or append, and isSucceed lets a pull or load-more
 * message send a request only after a list reply has arrived.
 */
package cn.obvato.manman.wish;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyWishListBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;
import cn.obvato.wight.WishRewardDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements Qry to receive request results, and CustomerListView.Callback so the pool list can
 * ask for pull-down refresh (downData) and bottom load-more (loadData).
 */
public class WishMain_Activity extends BaseActivity implements Qry,
		OnClickListener, CustomerListView.Callback {

	private Intent intent;
	/**
	 * Set to true by each my-wishes or pool list reply and set back to false when MHandler sends a
	 * new page request, so a refresh gesture made before any reply has arrived is dropped.
	 */
	private boolean isSucceed = false;
	private CustomizeToast customizeToast;
	private Commonality commonality;
	private CustomerListView mListView;
	private DisplayImageOptions options;
	private ListAdapter listAdapter;
	/**
	 * True only while a load-more request is pending; when that request fails or returns an empty
	 * page, showResult decrements start once, then clears the flag.
	 */
	private boolean isLoadMore = false;
	/**
	 * True means the next list reply replaces totalArrayList and, on the pool tab, gets a fresh
	 * adapter; false means the reply is appended to the current items.
	 */
	private boolean isRefresh = true;
	private TextView restartTextView, restart_textView2;
	private ProgressBar progressBar;
	private TextView p_textView;
	private RelativeLayout initLayout;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * The pool request window, formatted into urlWishGetWishs. It starts at 0..10 and loadData
	 * moves it to start = current item count, end = start + count; with 10 items loaded the next
	 * request asks for 10..20.
	 */
	private int start = 0, end = 10, count = 10;
	/**
	 * Backing list for the adapter on both tabs, so switching tabs must set isRefresh, otherwise
	 * the new tab's rows are appended to the old tab's rows.
	 */
	private ArrayList<MyWishListBean> totalArrayList = new ArrayList<MyWishListBean>();
	private ShowProgress showProgress;

	public ImageView wish_back_btn;
	public LinearLayout wish_image_left;//左侧返回按钮
	public LinearLayout wish_liner_info1;//我的许愿池
	public LinearLayout wish_liner_info2;//许愿池
	public LinearLayout mywish_titletop;//我的许愿标题
	public TextView wish_text_line1;//线条
	public TextView wish_text_line2;
	public TextView wish_mywish_titletips;//我的许愿标题文字
	
	public ImageView wish_title_btn1;//右侧刷选按钮
	public LinearLayout wish_screen_layout;//筛选无名布局
	public LinearLayout wish_screen_date;//按创建时间筛选
	public LinearLayout wish_screen_praise;//按点赞数筛选
	public ImageView wish_screen_date_red;
	public ImageView wish_screen_praise_red;
	public LinearLayout wishmain_mywishlayout;//我的许愿布局
	public LinearLayout wishmain_wishlistlayout;//许愿池布局
	public ListView wishmain_mywishlist;//我的许愿列表
	
	public ImageView wish_title_btn2;//右侧我要许愿
	
	public TextView list_praisenum;
	/**
	 * Number of the user's own wishes; set from the my-wishes list size and adjusted by one after
	 * each successful add or delete. iwantDialog allows a copy only while it is below 3.
	 */
	public int wishnumner = 0;
	/**
	 * Read from the launching intent's "type" extra when present; getWishList's int parameter of
	 * the same name hides this field inside that method.
	 */
	private String type="";
	public String typeinfo = "1";//1为我的许愿，2为许愿池
	public String screenType = "CREATE_DATE";//许愿池排序类型
	
	/**
	 * Row index of the last tapped praise button, read again when the praise or unpraise reply
	 * arrives so that row's count can be changed in place.
	 */
	public int posiotionid = -1;  //点赞位置
	/**
	 * Decided by the my-wishes reply in showResult; it gates the add-wish button.
	 */
	public boolean canAddWish = false;//能否添加许愿

	/**
	 * Gold amount sent with a reward. It defaults to level1 from each pool reply and is changed by
	 * the level buttons in rewardDialog.
	 */
	public String rewardGold;
	public String level1;
	public String level2;
	public String level3;
	public String rewardUsername;
	
	protected CustomizeBgDialog m_updateDlg = null;
	protected WishRewardDialog rewardDlg = null; //许愿赏弹窗
	/**
	 * Builds the screen in a fixed order: set the layout, create the handler, then bind views in
	 * setTitle and initContent before getWishList(1), because the reply handler writes to those
	 * views. The avatar options cache images in memory and on disk, use RGB_565, show
	 * photo_default while loading, for empty URIs and on failure, and round corners with a radius
	 * of 10.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_wish_main);
		RefreshHandler = new MHandler(this);
		//圆角设置，是否圆角，有圆角的角度
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default).showImageOnFail(R.drawable.photo_default)
				.displayer(new RoundedBitmapDisplayer(10))
				.build();
		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		// The "type" extra is optional; without it the field keeps its empty-string default.
		if(intent.hasExtra("type")){
			type = intent.getStringExtra("type");
		}

		setTitle();
		initContent();
		getWishList(1);
	}
	/**
	 * 设置标题，按钮，点击事件
	 */
	private void setTitle(){
		wish_back_btn = (ImageView) findViewById(R.id.wish_back_btn);
		wish_back_btn.setOnClickListener(this);
		wish_image_left = (LinearLayout) findViewById(R.id.wish_image_left);
		wish_image_left.setOnClickListener(this);
		wish_liner_info1 = (LinearLayout) findViewById(R.id.wish_liner_info1);
		wish_liner_info1.setOnClickListener(this);
		wish_liner_info2 = (LinearLayout) findViewById(R.id.wish_liner_info2);
		wish_liner_info2.setOnClickListener(this);

		mywish_titletop = (LinearLayout) findViewById(R.id.mywish_titletop);
		wish_text_line1 = (TextView) findViewById(R.id.wish_text_line1);
		wish_text_line2 = (TextView) findViewById(R.id.wish_text_line2);
		wish_mywish_titletips = (TextView) findViewById(R.id.wish_mywish_titletips);
		//界面默认号我的许愿
		wish_text_line1.setBackgroundColor(getResources().getColor(R.color.examinationliner));
		wish_text_line1.setHeight(4);
		wish_text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
		wish_text_line2.setHeight(4);
		wish_text_line1.setVisibility(View.VISIBLE);
		wish_text_line2.setVisibility(View.INVISIBLE);
		
		// The sort button and the add-wish button; getWishsList and getMyWishList toggle the sort
		// button's visibility for each tab.
		wish_title_btn1 = (ImageView) findViewById(R.id.wish_title_btn1);
		wish_title_btn1.setOnClickListener(this);
		wish_title_btn2 = (ImageView) findViewById(R.id.wish_title_btn2);
		wish_title_btn2.setOnClickListener(this);
		wishmain_mywishlayout = (LinearLayout) findViewById(R.id.wishmain_mywishlayout);
		wishmain_wishlistlayout = (LinearLayout) findViewById(R.id.wishmain_wishlistlayout);
		wishmain_mywishlist = (ListView) findViewById(R.id.wishmain_mywishlist);
		wish_screen_layout = (LinearLayout) findViewById(R.id.wish_screen_layout);
		wish_screen_layout.setOnClickListener(this);
		wish_screen_date = (LinearLayout) findViewById(R.id.wish_screen_date);
		wish_screen_date.setOnClickListener(this);
		wish_screen_praise = (LinearLayout) findViewById(R.id.wish_screen_praise);
		wish_screen_praise.setOnClickListener(this);
		wish_screen_date_red =(ImageView) findViewById(R.id.wish_screen_date_red);
		wish_screen_praise_red = (ImageView) findViewById(R.id.wish_screen_praise_red);
	}
	/**
	 * 初始化组件
	 */
	private void initContent(){
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		// The custom pool list reports pull and bottom-reached events through the Callback
		// implemented here.
		mListView = (CustomerListView) findViewById(R.id.xListView);
		mListView.setCallback(this);
		
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,
				R.color.loading_color1, R.color.loading_color2,
				R.color.loading_color3);
		// A swipe gesture takes the same delayed path as the list callback's pull-down refresh.
		refreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						downData();
					}
				});
	
	}

	/**
	 * Receives the delayed refresh (0) and load-more (1) messages posted by downData and loadData.
	 */
	private Handler RefreshHandler;

	/**
	 * Keeps only a weak reference to the activity and drops a message when that reference has been
	 * cleared; otherwise it works on the fields of the enclosing activity instance.
	 */
	class MHandler extends Handler {
	    // WeakReference to the outer class's instance.
	    final WeakReference<WishMain_Activity> activityWeakReference;

	    MHandler(WishMain_Activity activity) {
	        activityWeakReference = new WeakReference<WishMain_Activity>(activity);
	    }

	    @Override
	    public void handleMessage(Message msg) {
	        WishMain_Activity activity = activityWeakReference.get();
	         if(activity!=null){
	             switch (msg.what) {
	                // Refresh: reset the window to 0..10 and request the pool with replace
	                // semantics, but only if the previous list reply has arrived.
	                case 0:
	        			if (isSucceed) {
	        				isRefresh = true;
	        				start = 0;
	        				end = 10;
	        				getWishList(2);
	        				isSucceed = false;
	        			}
	        			break;
	                // Load more: the next window starts at the adapter's item count, so with 20
	                // rows shown it requests 20..30 and the reply is appended.
	                case 1:
	        			if (isSucceed) {
	        				isRefresh = false;
	        				start = listAdapter.getCount();
	        				end = start + count;
	        				getWishList(2);
	        				isSucceed = false;
	        				isLoadMore = true;
	        			}
	        			break;
	             }
	         }
	    }
	}

	/**
	 * Hides the loading views and shows totalArrayList. My wishes always goes to
	 * wishmain_mywishlist, reusing one adapter. The pool goes to mListView: a new adapter on
	 * refresh, otherwise a notify so the scroll position is kept while appending.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if(typeinfo.equals("1")){
			if (listAdapter == null) {
				listAdapter = new ListAdapter();
			}
			wishmain_mywishlist.setAdapter(listAdapter);
		}else {
			if (isRefresh) {
				listAdapter = new ListAdapter();
				mListView.setAdapter(listAdapter);
			} else {
				listAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * The 500 ms delay goes through MHandler, which then checks isSucceed before sending a
	 * request.
	 */
	@Override
	public void downData() {
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	@Override
	public void loadData() {
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}

	/**
	 * Ends both the swipe spinner and the list footer; called on every pool reply and on
	 * connection failure.
	 */
	private void onLoad() {
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}

	/**
	 * Reloads a tab when a started screen returns with data: result codes 1 and 2 reload my wishes
	 * and 3 reloads the pool. Any other code, or a null data intent, leaves the screen unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null){
			switch (resultCode) {
			case 1:
				wish_title_btn1.setVisibility(View.INVISIBLE);
				getMyWishList();
				break;
			case 2:
				wish_title_btn1.setVisibility(View.INVISIBLE);
				getMyWishList();
				break;
			case 3:
				wish_title_btn1.setVisibility(View.INVISIBLE);
				// Case 3 has no break, but it falls only into the empty default.
				getWishsList();
			default:
				break;
			}
		}
	}
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.restart_textView:
			doQuery();
			break;
		// Both back controls pop the screen from ScreenManager's stack and finish the activity.
		case R.id.wish_back_btn: //返回按钮
		case R.id.wish_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		// Tab buttons are disabled until the list reply arrives and showResult re-enables them, so
		// a tab switch cannot start while another load is pending.
		case R.id.wish_liner_info1:  //我的许愿
			enabledTop(false);
			getMyWishList();
			break;
		case R.id.wish_liner_info2: //许愿池
			enabledTop(false);
			getWishsList();
			break;
		// Changing the sort restarts the pool from window 0..10 with replace semantics and shows
		// the swipe spinner until the reply calls onLoad.
		case R.id.wish_screen_date: //许愿池按日期排序
			screenType = "CREATE_DATE";
			isRefresh = true;
			start = 0;
			end = 10;
			refreshLayout.setRefreshing(true);
			getWishList(2);
			wish_screen_layout.setVisibility(View.GONE);
			break;
		case R.id.wish_screen_layout:
			wish_screen_layout.setVisibility(View.GONE);
			break;
		case R.id.wish_screen_praise: //许愿池按点赞数排序
			screenType = "PRAISE_NUM";
			isRefresh = true;
			start = 0;
			end = 10;
			refreshLayout.setRefreshing(true);
			getWishList(2);
			wish_screen_layout.setVisibility(View.GONE);
			break;
		// Toggles the sort panel. When it opens, the red mark is placed next to the active
		// screenType, so it always reflects the current sort.
		case R.id.wish_title_btn1: //筛选许愿
			if(wish_screen_layout.getVisibility() == View.VISIBLE){
				wish_screen_layout.setVisibility(View.GONE);
			}else {
				wish_screen_date_red.setVisibility(View.INVISIBLE);
				wish_screen_praise_red.setVisibility(View.INVISIBLE);
				if(screenType.equals("CREATE_DATE")){
					wish_screen_date_red.setVisibility(View.VISIBLE);
				}else if (screenType.equals("PRAISE_NUM")) {
					wish_screen_praise_red.setVisibility(View.VISIBLE);
				}
				wish_screen_layout.setVisibility(View.VISIBLE);
			}
			break;
		// canAddWish comes from the last my-wishes reply; it is false until that reply arrives.
		case R.id.wish_title_btn2: //添加许愿
			if(canAddWish){
				Intent addWishIntent = new Intent(this, AddWish_Activity.class);
				ScreenManager.getScreenManager().StartPage(this, addWishIntent, true);
			}else {
				customizeToast.SetToastShow(getResources().getString(R.string.wishmain_tips4));
			}
			break;
		default:
			break;
		}
		
	}
	/**
	 * 获取我的祝福
	 */
	public void getMyWishList(){
		// Switches to the my-wishes tab: hides the sort button, swaps layouts, shows the loading
		// views, and moves the highlight to the first underline. It then resets the paging state
		// so the reply replaces the pool rows in totalArrayList.
		wish_title_btn1.setVisibility(View.INVISIBLE);
		wishmain_mywishlayout.setVisibility(View.VISIBLE);
		wishmain_wishlistlayout.setVisibility(View.GONE);
		mywish_titletop.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.VISIBLE);
		initLayout.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		restart_textView2.setVisibility(View.GONE);
		wish_text_line1.setBackgroundColor(getResources().getColor(R.color.examinationliner));
		wish_text_line1.setHeight(4);
		wish_text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
		wish_text_line2.setHeight(4);
		wish_text_line1.setVisibility(View.VISIBLE);
		wish_text_line2.setVisibility(View.INVISIBLE);
		//加载我的许愿
		typeinfo = "1";
		isRefresh = true;
		start = 0;
		end = 10;
		getWishList(1);
	}
	/**
	 * 获取许愿池
	 */
	public void getWishsList(){
		// Mirror of getMyWishList for the pool tab. It shows the sort button, moves the highlight
		// to the second underline, and requests the first 0..10 window using the current
		// screenType.
		wish_title_btn1.setVisibility(View.VISIBLE);
		wishmain_mywishlayout.setVisibility(View.GONE);
		wishmain_wishlistlayout.setVisibility(View.VISIBLE);
		mywish_titletop.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.VISIBLE);
		initLayout.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		restart_textView2.setVisibility(View.GONE);
		wish_text_line1.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
		wish_text_line1.setHeight(4);
		wish_text_line2.setBackgroundColor(getResources().getColor(R.color.examinationliner));
		wish_text_line2.setHeight(4);
		wish_text_line1.setVisibility(View.INVISIBLE);
		wish_text_line2.setVisibility(View.VISIBLE);
		//加载许愿池
		typeinfo = "2";
		isRefresh = true;
		start = 0;
		end = 10;
		getWishList(2);
	}
	/**
	 * 发送请求——获取许愿列表(type=1,我的许愿；type=2，许愿池)
	 */
	public void getWishList(int type) {
		// Both list requests post an empty parameter map, and the reply arrives in showResult
		// under the Static constant passed to HttpQry. Type 1 sends no window, while type 2 puts
		// start, end, and screenType into the URL. Any other type value sends nothing.
		Map<String, String> params = new HashMap<String, String>();
		if(type==1){
			LLAsyPostImageTask mytask = new LLAsyPostImageTask("1", true, WishMain_Activity.this,
					WishMain_Activity.this,false,true);
			mytask.execute(new HttpQry("POST", Static.wishGetMyWishs,
					Static.urlWishGetMyWishs, params, null));
		}else if (type==2) {
			// Same task options as the my-wishes request; only the request constant and the
			// formatted URL differ.
			LLAsyPostImageTask wishstask = new LLAsyPostImageTask("1", true, WishMain_Activity.this,
					WishMain_Activity.this,false,true);
			wishstask.execute(new HttpQry("POST", Static.wishGetWishs,
					String.format(Static.urlWishGetWishs, start,end,screenType), params, null));
		}	
	}
	/**
	 * 发送请求——许愿申请成真
	 */
	public void getApply(int id) {
		// The wish id goes into the URL and the body is empty; the reply is handled in showResult
		// under wishApplyComeTrue.
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask mytask = new LLAsyPostImageTask("1", true, WishMain_Activity.this,
				WishMain_Activity.this,true,true);
		mytask.execute(new HttpQry("POST", Static.wishApplyComeTrue,
				String.format(Static.urlWishApplyComeTrue,id), params, null));
	}
	/**
	 * 发送请求——删除我的许愿
	 */
	public void getDelete(int id) {
		// On a success reply showResult decrements wishnumner and reloads the my-wishes tab.
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask mytask = new LLAsyPostImageTask("1", true, WishMain_Activity.this,
				WishMain_Activity.this,true,true);
		mytask.execute(new HttpQry("POST", Static.wishDeleteWish,
				String.format(Static.urlWishDeleteWish,id), params, null));
	}
	/**
	 * 发送请求——许愿赏
	 */
	public void sendReward(int id) {
		Map<String, String> params = new HashMap<String, String>();
		// rewardGold must already hold the chosen level's amount; rewardDialog sets it before its
		// confirm button calls this method.
		params.put("rewardGold", rewardGold);
		LLAsyPostImageTask mytask = new LLAsyPostImageTask("1", true, WishMain_Activity.this,
				WishMain_Activity.this,true,true);
		mytask.execute(new HttpQry("POST", Static.wishReward,
				String.format(Static.urlWishReward,id), params, null));
	}
	/**
	 * 发送请求——点击我想要
	 */
	public void getIWant(String content,String goodsWorth,String remark,String goodsWebsite) {
		// Adds a new wish for the current user built from another wish's fields; a success reply
		// increments wishnumner.
		Map<String, String> params = new HashMap<String, String>();
		params.put("content", content);
		params.put("goodsWorth", goodsWorth);
		params.put("remark", remark);
		params.put("goodsWebsite", goodsWebsite);
		LLAsyPostImageTask mytask = new LLAsyPostImageTask("1", true, WishMain_Activity.this,
				WishMain_Activity.this,true,true);
		mytask.execute(new HttpQry("POST", Static.wishAddWish,
				Static.urlWishAddWish, params, null));
	}
	//刷新用户信息
	public void refreshUserInfo(){
		// A GET with no parameters; showResult copies the returned player record into
		// preferencesUtil, and after a reward this updates the stored gold count.
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this,false,true);
		task.execute(new HttpQry("GET", 
				Static.playerinfo,Static.urlplayerinfo, params, null));
	}
	/**
	 * 获取服务器返回代码
	 */
	@Override
	public void showResult(int what, Object object) {
		// Each block below checks one request constant, so one reply runs exactly one block. A
		// null reply object means no parsed response: the list, apply, delete, and praise blocks
		// then call linkDead, while the others do nothing.
		Commonality comm;
		// The my-wishes reply also sets the header text and canAddWish, and it re-enables the tab
		// buttons whether or not the reply is null.
		if (what == Static.wishGetMyWishs) {
			isSucceed = true;
			comm = (Commonality) object;
			if (comm != null) {
				// A count of "0" means no wishes yet, so adding is allowed. A quarter count equal
				// to the total count blocks adding. Otherwise adding is allowed and the header
				// depends on progress: "1" shows tips2 and any other value shows tips3.
				if(comm.getCount().equals("0")){
					wish_mywish_titletips.setText(getResources().getText(R.string.wishmain_tips6));
					canAddWish = true;
				}else if (comm.getQuarterCounts().equals(comm.getCount())) {
					wish_mywish_titletips.setText(getResources().getText(R.string.wishmain_tips4));
					canAddWish = false;
				}else {
					canAddWish = true;
					if (comm.getProgress().equals("1")) {
						wish_mywish_titletips.setText(getResources().getText(R.string.wishmain_tips2));
					}else if (comm.getProgress().equals("2")) {
						wish_mywish_titletips.setText(getResources().getText(R.string.wishmain_tips3));
					}else {
						wish_mywish_titletips.setText(getResources().getText(R.string.wishmain_tips3));
					}
				}
				// A non-null list is a successful reply and the page is merged. With no list, code
				// -1 sends the user to login, and any other case shows the connection-failure
				// views.
				if (comm.getMyWishListBean() != null) {
					if (isRefresh) {
						totalArrayList.clear();
					}
					int sizes = comm.getMyWishListBean().size();
					for (int i = 0; i < sizes; i++) {
						totalArrayList.add(comm.getMyWishListBean().get(i));
					}
					// This tab has no paging, so its size is the user's total wish count used by
					// iwantDialog.
					wishnumner = totalArrayList.size();
					setContent();
					
					// Later replies append until some action sets isRefresh to true again.
					isRefresh = false;
				} else if("-1".equals(String.valueOf(comm.getCode()))){
					Intent loginIntent = new Intent(this,LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(this, loginIntent, false);
					customizeToast.SetToastShow("请您先登录！");
				}else {
					if (isLoadMore) {
						start--;
					}
					linkDead();
				}
				isLoadMore = false;
			}
			enabledTop(true);
		} 
		// Pool reply: stop the spinners, store the three reward levels for rewardDialog and the
		// detail screen, then merge the page.
		if (what == Static.wishGetWishs) {
			onLoad();
			isSucceed = true;
			comm = (Commonality) object;
			if (comm != null) {
				level1 = comm.getRewardGoldsCount1();
				rewardGold = level1;
				level2 = comm.getRewardGoldsCount2();
				level3 = comm.getRewardGoldsCount3();
				
				if (comm.getMyWishListBean() != null) {
					if (isRefresh) {
						totalArrayList.clear();
					}
					// An empty page still refreshes the adapter, because a refresh has just
					// cleared totalArrayList, and it shows the no-data hint; isRefresh stays true
					// so the next reply also replaces.
					if(comm.getMyWishListBean().size()!=0){
						int sizes = comm.getMyWishListBean().size();
						for (int i = 0; i < sizes; i++) {
							totalArrayList.add( comm.getMyWishListBean().get(i));
						}
						setContent();							
						isRefresh = false;
					}else {
						if (listAdapter != null) {
							listAdapter.notifyDataSetChanged();
						}
						dataIsEmpty();
						if (isLoadMore) {
							start--;
						}
					}
				}  else if("-1".equals(String.valueOf(comm.getCode()))){
					Intent loginIntent = new Intent(this,LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(this, loginIntent, false);
					customizeToast.SetToastShow("请您先登录！");
				} else {
					if (isLoadMore) {
						start--;
					}
					linkDead();
				}
				isLoadMore = false;
			}
			enabledTop(true);
		}
		
		// Code 1 means success and shows a fixed message; any other code shows the server's desc
		// text.
		if (what == Static.wishApplyComeTrue) {
			comm = (Commonality) object;
			if (comm != null) {
				if (comm.getCode()==1) {
					customizeToast.SetToastShow(getResources().getString(R.string.wish_apply_tips3));
				}else {
					customizeToast.SetToastShow(comm.getDesc());
				}
			}else {
				linkDead();
			}
		}
		if (what == Static.wishDeleteWish) {
			comm = (Commonality) object;
			if (comm != null) {
				if (comm.getCode()==1) {
					// After a successful delete, wishnumner is lowered at once and the my-wishes
					// list is reloaded in full.
					wishnumner--;
					customizeToast.SetToastShow(getResources().getString(R.string.wish_delete_tips3));
					getMyWishList();
				}else {
					customizeToast.SetToastShow(comm.getDesc());
				}
			}else {
				linkDead();
			}
		}
		// A success reply to sendPraise updates only the tapped row: a count of "5" becomes "6"
		// and hasPraise becomes "1". posiotionid must still point at that row, so the list must
		// not be reloaded between the tap and the reply.
		if (what == Static.sendComment) {
			comm = (Commonality) object;
			if (comm != null) {
				if (comm.getCode()==1) {
					int number = Integer.parseInt(totalArrayList.get(posiotionid).getPraiseNumber())+1;
					totalArrayList.get(posiotionid).setPraiseNumber(""+number);
					totalArrayList.get(posiotionid).setHasPraise("1");
					listAdapter.notifyDataSetChanged();
				}else {
					customizeToast.SetToastShow(comm.getDesc());
				}
			}else {
				linkDead();
			}  
		}
		// Reverse of the praise reply: the count drops by one and hasPraise becomes "0" for the
		// row at posiotionid.
		if (what == Static.removePraise) {
			comm = (Commonality) object;
			if (comm != null) {
				if (comm.getCode()==1) {
					int number = Integer.parseInt(totalArrayList.get(posiotionid).getPraiseNumber())-1;
					totalArrayList.get(posiotionid).setPraiseNumber(""+number);
					totalArrayList.get(posiotionid).setHasPraise("0");
					listAdapter.notifyDataSetChanged();
				}else {
					customizeToast.SetToastShow(comm.getDesc());
				}
			}
		}
		// A successful reward refreshes the stored player info and shows the dialog in mode 2 with
		// the name and amount kept from rewardDialog.
		if (what == Static.wishReward) {
			comm = (Commonality) object;
			if (comm != null) {
				if (comm.getCode()==1) {
					refreshUserInfo();
					rewardDlg = new WishRewardDialog(this, 2);
					rewardDlg.setRewardName(rewardUsername);
					rewardDlg.setRewardNum(rewardGold);
					rewardDlg.WishRewardShow();
				}else {
					customizeToast.SetToastShow(comm.getDesc());
				}
			}
		}
		// Only the first entry of the login return list is read and copied field by field into the
		// stored preferences.
		if (what == Static.playerinfo) {
			Commonality loginComm = (Commonality) object;
			if(loginComm!=null){
				if(loginComm.getCode()==1){
					preferencesUtil.setLevel(loginComm.getLoginReturnList().get(0).getLevel());
					preferencesUtil.setLevelName(loginComm.getLoginReturnList().get(0).getLevelName());
					preferencesUtil.setUid(loginComm.getLoginReturnList().get(0).getId());
					preferencesUtil.setUsername(loginComm.getLoginReturnList().get(0).getName());
					preferencesUtil.setMobileNumbers(loginComm.getLoginReturnList().get(0).getMobileNumber());
					preferencesUtil.setGlodNum(loginComm.getLoginReturnList().get(0).getCurrentGold());
					preferencesUtil.setCrystalNum(loginComm.getLoginReturnList().get(0).getCurrentCrystal());
					preferencesUtil.setDiamondNum(loginComm.getLoginReturnList().get(0).getCurrentDiamond());
					preferencesUtil.setSex(loginComm.getLoginReturnList().get(0).getSex());
				}
			}
		}
		// Raising wishnumner here keeps the limit in iwantDialog current without reloading the
		// my-wishes list.
		if (what == Static.wishAddWish) {
			comm = (Commonality) object;
			if(comm!=null){
				if(comm.getCode()==1){
					wishnumner++;
					customizeToast.SetToastShow(getResources().getString(R.string.wish_addwishok2));
				}else {
					customizeToast.SetToastShow(comm.getDesc());
				}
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
	public void hideSuggestMsg() {
		
	}
	@Override
	public void showSuggestMsg() {
		// The progress dialog is shown through the inherited handler's post, not called here
		// directly.
		showProgress = ShowProgress.getInstance(WishMain_Activity.this,getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(WishMain_Activity.this);
			}
		});
	}
	/**
	 * Reads totalArrayList directly, so its count always matches the list the activity last
	 * filled; typeinfo picks the row layout, and every row opens the detail screen when clicked.
	 */
	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayList.get(position);
		}

		/**
		 * Every row returns id 0; rows are addressed by position in totalArrayList.
		 */
		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * A new row is inflated on every call and convertView is never reused. Visibility is only
		 * changed in the come-true and own-wish cases, with no else branch to reset it, so reusing
		 * recycled rows would also require resetting those views.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if(typeinfo.equals("1")){
				ViewHolder viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(WishMain_Activity.this).inflate(R.layout.adapter_wish_mywishitem, null);
				
				viewHolder.mywish_item_title = (TextView) convertView.findViewById(R.id.mywish_item_title);
				viewHolder.mywish_item_date = (TextView) convertView.findViewById(R.id.mywish_item_date);
				viewHolder.mywish_item_worth = (TextView) convertView.findViewById(R.id.mywish_item_worth);
				viewHolder.mywish_progressbar = (ProgressBar) convertView.findViewById(R.id.mywish_progressbar);
				viewHolder.wish_progress_text = (TextView) convertView.findViewById(R.id.wish_progress_text);
				viewHolder.wish_apply_btn = (ImageView) convertView.findViewById(R.id.wish_apply_btn);
				viewHolder.wish_delete_btn = (ImageView) convertView.findViewById(R.id.wish_delete_btn);
				viewHolder.wish_cometrue_text = (TextView) convertView.findViewById(R.id.wish_cometrue_text);
				convertView.setTag(viewHolder);
				
				viewHolder.mywish_item_title.setText(totalArrayList.get(position).getContent());
				// Keeps the first ten characters of the creation date string, for example the date
				// part of "yyyy-MM-dd HH:mm:ss"; a string shorter than ten characters throws.
				viewHolder.mywish_item_date.setText(totalArrayList.get(position).getCreateDate().substring(0,10));
				viewHolder.mywish_item_worth.setText("价值"+totalArrayList.get(position).getGoodsWorth()+"元");
				// completePercent must be an integer string; it fills the progress bar and, with
				// "%" added, the label.
				viewHolder.mywish_progressbar.setProgress(Integer.parseInt(totalArrayList.get(position).getCompletePercent()));
				viewHolder.wish_progress_text.setText(totalArrayList.get(position).getCompletePercent()+"%");
				// isComeTrue "2" marks a fulfilled wish: the fulfilled label is shown and the
				// apply and delete buttons are hidden.
				if (totalArrayList.get(position).getIsComeTrue().equals("2")) {
					viewHolder.wish_cometrue_text.setVisibility(View.VISIBLE);
					viewHolder.wish_apply_btn.setVisibility(View.GONE);
					viewHolder.wish_delete_btn.setVisibility(View.GONE);
				}
				viewHolder.wish_apply_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Applying is offered only when completePercent is exactly "100"; any
						// other value shows the progress hint.
						if (totalArrayList.get(position).getCompletePercent().equals("100")) 
							applyDialog(Integer.parseInt(totalArrayList.get(position).getId()));
						else 
							customizeToast.SetToastShow(getResources().getString(R.string.wish_progress_tips));
					}
				});
				viewHolder.wish_delete_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						deleteDialog(Integer.parseInt(totalArrayList.get(position).getId()));
					}
				});
				
			}else if (typeinfo.equals("2")) {
				// Pool rows add praise, comment, and owner details and the reward, praise, and
				// copy buttons to the fields of a my-wish row.
				ViewHolder viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(WishMain_Activity.this).inflate(R.layout.adapter_wish_listitem, null);
				
				viewHolder.mywish_item_title = (TextView) convertView.findViewById(R.id.mywish_item_title);
				viewHolder.mywish_item_date = (TextView) convertView.findViewById(R.id.mywish_item_date);
				viewHolder.mywish_item_worth = (TextView) convertView.findViewById(R.id.mywish_item_worth);
				viewHolder.mywish_progressbar = (ProgressBar) convertView.findViewById(R.id.mywish_progressbar);
				viewHolder.wish_progress_text = (TextView) convertView.findViewById(R.id.wish_progress_text);
				viewHolder.wish_item_praisenum = (TextView) convertView.findViewById(R.id.wish_item_praisenum);
				viewHolder.wish_item_commentnum = (TextView) convertView.findViewById(R.id.wish_item_commentnum);
				viewHolder.wish_username = (TextView) convertView.findViewById(R.id.wish_username);
				viewHolder.wishuser_photo_image = (ImageView) convertView.findViewById(R.id.wishuser_photo_image);
				viewHolder.wish_reward_btn = (LinearLayout) convertView.findViewById(R.id.wish_reward_btn);
				viewHolder.wish_praise_btn = (LinearLayout) convertView.findViewById(R.id.wish_praise_btn);
				viewHolder.wish_iwant_btn = (LinearLayout) convertView.findViewById(R.id.wish_iwant_btn);
				viewHolder.wish_cometrue_text = (TextView) convertView.findViewById(R.id.wish_cometrue_text);
				viewHolder.wish_praise_icon = (ImageView) convertView.findViewById(R.id.wish_praise_icon);
				convertView.setTag(viewHolder);
				
				viewHolder.mywish_item_title.setText(totalArrayList.get(position).getContent());
				viewHolder.mywish_item_date.setText(totalArrayList.get(position).getCreateDate().substring(0,10));
				viewHolder.mywish_item_worth.setText("价值"+totalArrayList.get(position).getGoodsWorth()+"元");
				viewHolder.mywish_progressbar.setProgress(Integer.parseInt(totalArrayList.get(position).getCompletePercent()));
				viewHolder.wish_progress_text.setText(totalArrayList.get(position).getCompletePercent()+"%");
				viewHolder.wish_item_praisenum.setText(totalArrayList.get(position).getPraiseNumber());
				viewHolder.wish_item_commentnum.setText(totalArrayList.get(position).getCommentNumber());
				// A null or empty nickname falls back to the default user string followed by the
				// player id, and the row click below uses the same rule.
				if (totalArrayList.get(position).getGmPlayer().getNickName() == null || totalArrayList.get(position).getGmPlayer().getNickName().equals("")) {
					viewHolder.wish_username.setText(getResources().getString(R.string.userinfo_normal_string)+totalArrayList.get(position).getGmPlayer().getId());
				}else {
					viewHolder.wish_username.setText(totalArrayList.get(position).getGmPlayer().getNickName());
				}
				// The avatar URL is built from the owner's player id and loaded with the
				// rounded-corner options from initView.
				mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(position).getGmPlayer().getId()),
						viewHolder.wishuser_photo_image, options);
				// hasPraise "1" shows the liked icon; null or any other value shows the default
				// icon.
				if (totalArrayList.get(position).getHasPraise() != null && totalArrayList.get(position).getHasPraise().equals("1")){
					viewHolder.wish_praise_icon.setBackgroundResource(R.drawable.btn_like_s);
				}else {
					viewHolder.wish_praise_icon.setBackgroundResource(R.drawable.btn_like_s_defout);
				}
				if (totalArrayList.get(position).getIsComeTrue().equals("2")) {
					viewHolder.wish_cometrue_text.setVisibility(View.VISIBLE);
					viewHolder.wish_progress_text.setVisibility(View.GONE);
				}
				// The copy button is hidden on the user's own wishes by comparing the stored uid
				// with the owner's id.
				if (preferencesUtil.getUid().equals(totalArrayList.get(position).getGmPlayer().getId())) {
					viewHolder.wish_iwant_btn.setVisibility(View.INVISIBLE);
				}
				
				// Rewarding one's own wish shows a toast instead of the dialog; otherwise the wish
				// id and the owner's name go to rewardDialog.
				viewHolder.wish_reward_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (preferencesUtil.getUid().equals(totalArrayList.get(position).getGmPlayer().getId())) {
							customizeToast.SetToastShow(getResources().getString(R.string.wish_reward_nosend));
						}else {
							rewardDialog(Integer.parseInt(totalArrayList.get(position).getId()),totalArrayList.get(position).getGmPlayer().getName());
						} 
					}
				});
				viewHolder.wish_praise_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Stores the row index for the reply handler, then praises or unpraises
						// based on the current hasPraise, so each tap toggles the state.
						posiotionid = position;
						if ("1".equals(totalArrayList.get(position).getHasPraise())) {
							removePraise(totalArrayList.get(position).getId());
						}else {
							sendPraise(totalArrayList.get(position).getId());
						}
					}
				});
				viewHolder.wish_iwant_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						iwantDialog(totalArrayList.get(position).getContent(),
								totalArrayList.get(position).getGoodsWorth(), totalArrayList.get(position).getRemark(),
								totalArrayList.get(position).getGoodsWebsite());
					}
				});
				
			}
			// Row clicks pass the wish fields, the current tab, and the three reward levels to the
			// detail screen; level1 to level3 are null until a pool reply has arrived.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent contentIntent = new Intent(WishMain_Activity.this,WishContent_Activity.class);
					contentIntent.putExtra("id", totalArrayList.get(position).getId());
					contentIntent.putExtra("content", totalArrayList.get(position).getContent());
					contentIntent.putExtra("createDate", totalArrayList.get(position).getCreateDate());
					contentIntent.putExtra("remark", totalArrayList.get(position).getRemark());
					contentIntent.putExtra("wishuserid", totalArrayList.get(position).getGmPlayer().getId());
					if (totalArrayList.get(position).getGmPlayer().getNickName() == null || totalArrayList.get(position).getGmPlayer().getNickName().equals("")) {
						contentIntent.putExtra("wishusername", getResources().getString(R.string.userinfo_normal_string)+totalArrayList.get(position).getGmPlayer().getId());
					}else {
						contentIntent.putExtra("wishusername", totalArrayList.get(position).getGmPlayer().getNickName());
					}
					contentIntent.putExtra("hasPraise", totalArrayList.get(position).getHasPraise());
					contentIntent.putExtra("typeinfo", typeinfo);
					contentIntent.putExtra("level1", level1);
					contentIntent.putExtra("level2", level2);
					contentIntent.putExtra("level3", level3);
					ScreenManager.getScreenManager().StartPage(WishMain_Activity.this, contentIntent, true);
				}
			});
			return convertView;
		}
	}
	/**
	 * Filled per row in getView and set as the row tag; the pool-only fields stay null in my-wish
	 * rows.
	 */
	public class ViewHolder {
		private TextView mywish_item_title,mywish_item_date,wish_progress_text;
		private TextView mywish_item_worth,wish_cometrue_text,wish_item_commentnum;
		private TextView wish_item_praisenum,wish_username;
		private ImageView wish_apply_btn,wish_delete_btn,wishuser_photo_image,wish_praise_icon;
		private ProgressBar mywish_progressbar;
		private LinearLayout wish_reward_btn,wish_praise_btn,wish_iwant_btn;
	}
	/**
	 * 许愿申请成真弹窗
	 */
	public void applyDialog(final int id){
		// Confirm before applying: cancel only closes the dialog, and OK closes it and then sends
		// getApply with the wish id.
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.wish_apply_tips1);
		m_updateDlg.setMessage(getResources().getString(R.string.wish_apply_tips2));
		m_updateDlg.setLeftButton(R.string.common_cancel, new OnClickListener() {
			@Override
			public void onClick(View view) {
				m_updateDlg.dismiss();
			}
		});
		m_updateDlg.setRightButton(R.string.dilog_ok, new OnClickListener() {
			@Override
			public void onClick(View view) {
				m_updateDlg.dismiss();
				getApply(id);
			}
		});
		m_updateDlg.FullWithCostomizeShow();
	}
	/**
	 * 删除我的许愿弹窗
	 */
	public void deleteDialog(final int id){
		// Same confirm pattern as applyDialog, leading to getDelete.
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.wish_delete_tips1);
		m_updateDlg.setMessage(getResources().getString(R.string.wish_delete_tips2));
		m_updateDlg.setLeftButton(R.string.common_cancel, new OnClickListener() {
			@Override
			public void onClick(View view) {
				m_updateDlg.dismiss();
			}
		});
		m_updateDlg.setRightButton(R.string.dilog_ok, new OnClickListener() {
			@Override
			public void onClick(View view) {
				m_updateDlg.dismiss();
				getDelete(id);
			}
		});
		m_updateDlg.FullWithCostomizeShow();
	}

	/**
	 * 许愿赏弹窗
	 */
	public void rewardDialog(final int id,final String name){
		// The name is kept in a field because the success dialog in showResult needs it after this
		// dialog has closed.
		rewardUsername = name;
		// Mode 1 is the choice dialog and mode 2 the success dialog shown in showResult.
		// rewardGold is not reset here, so unless a level is tapped it keeps its last value:
		// level1 from the latest pool reply or the previous choice.
		rewardDlg = new WishRewardDialog(this,1);
		rewardDlg.setLevel(level1, level2, level3);
		rewardDlg.setRewardName(rewardUsername);
		// Each level button highlights its level and sets rewardGold to that level's amount, which
		// sendReward then sends.
		rewardDlg.setLevel1Button(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rewardDlg.changeLevelButton(1);
				rewardDlg.setRewardName(name);
				rewardGold = level1;
			}
		});
		rewardDlg.setLevel2Button(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rewardDlg.changeLevelButton(2);
				rewardGold = level2;
			}
		});
		rewardDlg.setLevel3Button(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rewardDlg.changeLevelButton(3);
				rewardGold = level3;
			}
		});
		rewardDlg.setLeftButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rewardDlg.dismiss();
			}
		});
		// Sends the reward before closing the dialog; the result arrives later in showResult.
		rewardDlg.setRightButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendReward(id);
				rewardDlg.dismiss();
			}
		});
		rewardDlg.WishRewardShow();
	}

	/**
	 * 点击我想要弹窗
	 */
	public void iwantDialog(final String content, final String goodsWorth, final String remark, final String goodsWebsite){
		// Confirm before copying another wish as the user's own. The check on wishnumner runs only
		// after OK, so at 3 or more wishes the limit toast appears instead of a request.
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.wish_iwant_tips1);
		m_updateDlg.setMessage(getResources().getString(R.string.wish_iwant_tips2));
		m_updateDlg.setLeftButton(R.string.common_cancel, new OnClickListener() {
			@Override
			public void onClick(View view) {
				m_updateDlg.dismiss();
			}
		});
		m_updateDlg.setRightButton(R.string.dilog_ok, new OnClickListener() {
			@Override
			public void onClick(View view) {
				m_updateDlg.dismiss();
				if (wishnumner < 3 ) {
					getIWant(content,goodsWorth,remark,goodsWebsite);
				}else {
					customizeToast.SetToastShow(getResources().getString(R.string.wishmain_tips4));
				}
			}
		});
		m_updateDlg.FullWithCostomizeShow();
	}
	/**
	 * 发送请求——给许愿点赞
	 */
	public void sendPraise(String getwishid) {
		// The praise request is a form post of sourceType "7", the wish id as sourceId, and type
		// "1"; it uses task key "6", unlike the other requests, which use "1".
		Map<String, String> params = new HashMap<String, String>();
		params.put("sourceType", "7");
		params.put("sourceId", getwishid);
		params.put("type", "1");
		LLAsyPostImageTask mytask = new LLAsyPostImageTask("6", true, this, this,true,true);
		mytask.execute(new HttpQry("POST", Static.sendComment,
				Static.urlSendComment, params, null));
	}
	/**
	 * 发送请求——取消许愿点赞
	 */
	public void removePraise(String getwishid) {
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask mytask = new LLAsyPostImageTask("1", true, this, this,true,true);
		// The wish id must be an integer string, because it is parsed and formatted into the URL
		// together with 7.
		mytask.execute(new HttpQry("POST", Static.removePraise,
				String.format(Static.urlRemovePraise,Integer.parseInt(getwishid),7), params, null));
	}
	/**
	 * 获取服务器连接情况
	 */
	@Override
	public void isSucceed(boolean is) {
		// Called on connection failure; the boolean is ignored, the failure views are shown, and
		// any refresh spinner or footer is stopped.
		linkDead();
		onLoad();
	}
	/**
	 * 数据为空的时候调用
	 */
	private void dataIsEmpty() {
		// 提示无数据
		restart_textView2.setVisibility(View.VISIBLE);
		// Only the no-data hint is shown; the retry text and loading label keep their current
		// visibility.
		progressBar.setVisibility(View.GONE);
	}
	/**
	 * 提示无法连接网络
	 */
	private void linkDead() {
		// Shows the retry and hint texts and hides the loading views. Without an adapter it
		// attaches a new one to the pool list, otherwise it refreshes the existing one. The init
		// overlay stays only when there are no items, so any rows already loaded stay visible.
		restartTextView.setVisibility(View.VISIBLE);
		// 提示无数据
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
	 * Enables or disables both tab buttons together; showResult calls it with true after each list
	 * reply to undo the disabling done by the tab clicks.
	 */
	public void enabledTop(boolean type){
		wish_liner_info1.setEnabled(type);
		wish_liner_info2.setEnabled(type);
	}
}
