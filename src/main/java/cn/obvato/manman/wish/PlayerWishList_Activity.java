/*
 * Shows one player's wishes in a paged, pull-to-refresh list that can be sorted by creation date
 * or praise count, with praise toggling and copying a wish as one's own. initView builds the
 * views, reads the player id from the launching intent and fetches the first page. Every request
 * runs through LLAsyPostImageTask with this activity as the Qry callback, and each response
 * returns to showResult, which branches on the query id. The paging fields (start, end, isRefresh,
 * isLoadMore) are shared by the click handlers, the delayed MHandler messages and showResult.
 * isSucceed gates refresh and load-more so that the next page is only requested after the previous
 * list response has been handled.
 */
package cn.obvato.manman.wish;

import android.annotation.SuppressLint;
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the Qry callback for its own requests, as the click listener for the title bar and sort
 * panel, and as the callback target of the custom list view.
 */
public class PlayerWishList_Activity extends BaseActivity implements Qry,OnClickListener,CustomerListView.Callback {

	private Intent intent;

	private SwipeRefreshLayout refreshLayout;
	private CustomerListView mListView;
	private ProgressBar progressBar;
	private TextView p_textView;
	private RelativeLayout initLayout;
	private ListAdapter listAdapter;
	private TextView restartTextView,restart_textView2;
	
	/**
	 * start and end are the row range put into the list URL, and count is the page size added to
	 * start on load-more; e.g. with 10 rows shown, load-more asks for 10 to 20.
	 */
	private int start = 0;
	private int end = 10;
	private int count = 10;
	private ArrayList<MyWishListBean> totalArrayList = new ArrayList<>();//心愿单返回数据的数组队列
	private Handler RefreshHandler;
	/**
	 * True means the next list response replaces totalArrayList and setContent installs a new
	 * adapter; false means rows are appended and the existing adapter is notified.
	 */
	private boolean isRefresh = true;
	/**
	 * Set when a list response or failure has been handled; the MHandler only issues a refresh or
	 * load-more while it is true, then clears it, so at most one such request is pending.
	 */
	private boolean isSucceed = false;
	/**
	 * Marks that the pending list request is a load-more page; showResult decrements start when
	 * that page comes back empty or failed, then clears the flag.
	 */
	private boolean isLoadMore = false;
	
	@SuppressWarnings("unused")
	private String type = "";

	/**
	 * Row index of the last praise click; showResult reads it to update that row when the praise
	 * or unpraise response arrives, so it must stay valid until then.
	 */
	public int posiotionid = -1;
	
	/**
	 * Sort key formatted into the list URL, either "CREATE_DATE" or "PRAISE_NUM"; it also decides
	 * which red marker the sort panel shows.
	 */
	public String screenType = "CREATE_DATE";
	public LinearLayout wishmain_mywishlayout,wishmain_wishlistlayout,wish_lab_layout,wish_image_left,wish_screen_layout,wish_screen_date,wish_screen_praise;
	public ImageView wish_screen_date_red,wish_screen_praise_red;
	public ImageView wish_back_btn,wish_title_btn1,wish_title_btn2;// 返回按钮
	public TextView wish_title_text;
	public LinearLayout mywish_titletop;
	public TextView list_praisenum;
	public String playerid;
	/**
	 * Reward gold counts from the latest list response, passed unchanged to the wish detail page.
	 */
	public String level1,level2,level3;
	
	private ShowProgress showProgress;// 网络进度提示
	private CustomizeToast customizeToast;
	private DisplayImageOptions options;
	@SuppressWarnings("unused")
	private Commonality commonality;
	
	/**
	 * Kept as a field so the dialog's button listeners can dismiss it.
	 */
	protected CustomizeBgDialog m_updateDlg = null; 

	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void initView() {
		setContentView(R.layout.activity_wish_player);
		// Must exist before downData or loadData post to it; it holds the activity only weakly.
		RefreshHandler = new MHandler(this);
		// Avatar display options: memory and disc caching, RGB_565 bitmaps, a placeholder for
		// loading, empty URI and failure, and corners rounded by 10.
		options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(R.drawable.photo_default)     //默认加载时显示的图片
		    .showImageForEmptyUri(R.drawable.photo_default)   //为空白地址显示的图片
			.showImageOnFail(R.drawable.photo_default)        //获取图片失败的时候显示图片
		    .displayer(new RoundedBitmapDisplayer(10))        //设置圆角
			.build();
		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		if (intent.hasExtra("playerid")) {
			playerid= intent.getStringExtra("playerid");
		}
		// The title and content views must be looked up first, because getWishsList changes their
		// visibility straight away.
		setTitle();
		initContent();
		getWishsList();
	}
	private void setTitle() {
		wish_back_btn = (ImageView) findViewById(R.id.wish_back_btn);
		wish_back_btn.setOnClickListener(this);
		wish_image_left = (LinearLayout) findViewById(R.id.wish_image_left);
		wish_image_left.setOnClickListener(this);
		wish_title_text = (TextView) findViewById(R.id.wish_title_text);
		wish_title_text.setText(R.string.wish_main_tatitle);
		wish_title_btn2 = (ImageView) findViewById(R.id.wish_title_btn2);
		wish_title_btn2.setVisibility(View.GONE);
		wish_title_btn1 = (ImageView) findViewById(R.id.wish_title_btn1);
		wish_title_btn1.setVisibility(View.VISIBLE);
		wish_title_btn1.setOnClickListener(this);
		mywish_titletop = (LinearLayout) findViewById(R.id.mywish_titletop);
		mywish_titletop.setVisibility(View.GONE);
		
		wishmain_mywishlayout = (LinearLayout) findViewById(R.id.wishmain_mywishlayout);
        wishmain_wishlistlayout = (LinearLayout) findViewById(R.id.wishmain_wishlistlayout);
    	wish_lab_layout = (LinearLayout) findViewById(R.id.wish_lab_layout);
    	wish_lab_layout.setVisibility(View.GONE);
		wish_screen_layout = (LinearLayout) findViewById(R.id.wish_screen_layout);
		wish_screen_layout.setOnClickListener(this);
		wish_screen_date = (LinearLayout) findViewById(R.id.wish_screen_date);
		wish_screen_date.setOnClickListener(this);
		wish_screen_praise = (LinearLayout) findViewById(R.id.wish_screen_praise);
		wish_screen_praise.setOnClickListener(this);
		wish_screen_date_red = (ImageView) findViewById(R.id.wish_screen_date_red);
		wish_screen_praise_red = (ImageView) findViewById(R.id.wish_screen_praise_red);
	}
	@SuppressLint("InflateParams")
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		
		mListView = (CustomerListView) findViewById(R.id.xListView);
		// The list reports its events to this activity through the Callback interface.
		mListView.setCallback(this);
		
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,R.color.loading_color1,R.color.loading_color2, R.color.loading_color3);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			public void onRefresh() {
				// Goes through the delayed handler message, so a swipe only reloads when no list
				// request is pending.
				downData();
			}
		});
		
	}
	// 设置内容
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);	
		// A new adapter on refresh puts the list back at its first row; later pages only notify so
		// the scroll position is kept.
		if (isRefresh) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}
	public void downData() {
		// Message 0 asks for a refresh; isSucceed is checked when the message is delivered after
		// 500 ms, not when it is posted.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	public void loadData() {
		// Message 1 asks for the next page, under the same isSucceed check as downData.
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}

	private void onLoad() {
		// Stops both the pull-to-refresh spinner and the list footer, whichever one started the
		// request.
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}
	/**
	 * 功能：返回刷新数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results with no data intent are ignored; only result code 2 reloads the list from its
		// first page.
		if(data==null)
			return;
		switch (resultCode) {
		case 2:
			getWishsList();
			break;
		default:
			break;
		}
	}
	public void onClick(View v) {
		int viewID = v.getId();
		switch(viewID){
	    	case R.id.wish_back_btn:
		    case R.id.wish_image_left:
		    	// Tells the screen manager about the back navigation before this activity
		    	// finishes.
		    	ScreenManager.getScreenManager().goBlackPage();
		    	finish();
		    	break;
		    case R.id.wish_title_btn1:
		    	// Toggles the sort panel; on opening, both markers are hidden and only the one
		    	// matching screenType is shown again.
		    	if(wish_screen_layout.getVisibility()==View.VISIBLE){
		    		wish_screen_layout.setVisibility(View.GONE);
		    	}else{
		    		wish_screen_date_red.setVisibility(View.INVISIBLE);
		    		wish_screen_praise_red.setVisibility(View.INVISIBLE);
		    		if(screenType.equals("CREATE_DATE")){
		    			wish_screen_date_red.setVisibility(View.VISIBLE);
		    		}else if(screenType.equals("PRAISE_NUM")){
		    			wish_screen_praise_red.setVisibility(View.VISIBLE);
		    		}
		    		wish_screen_layout.setVisibility(View.VISIBLE);
		    	}
		    	break;
		    case R.id.wish_screen_layout:
		    	wish_screen_layout.setVisibility(View.GONE);
		    	break;
		    case R.id.restart_textView:
		    	downData();
		    	break;
		    case R.id.wish_screen_date:
		    	// Changing the sort resets paging and calls getWishList directly, so it is not
		    	// held back by isSucceed.
		    	screenType = "CREATE_DATE";
		    	isRefresh = true;
		    	start = 0;
				end = 10;
				refreshLayout.setRefreshing(true);
		    	getWishList();
		    	wish_screen_layout.setVisibility(View.GONE);
		    	break;
		    case R.id.wish_screen_praise:
		    	screenType = "PRAISE_NUM";
		    	isRefresh = true;
		    	start = 0;
				end = 10;
				refreshLayout.setRefreshing(true);
		    	getWishList();
		    	wish_screen_layout.setVisibility(View.GONE);
		    	break;	    	
	    	default:
	    		break;
		}
	}
	/**
	 *获取心愿单列表
	 * @return void
	 */
	public void getWishsList() {
		// Shows the full loading overlay and hides both retry texts before the first page is
		// requested.
		wishmain_mywishlayout.setVisibility(View.GONE);
        wishmain_wishlistlayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.VISIBLE);
		initLayout.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		restart_textView2.setVisibility(View.GONE);
		isRefresh = true;
		start = 0;
		end = 10;
		getWishList();
	}
	/**
	 *获取愿望单列表
	 * @return void
	 */
	public void getWishList() {
		Map<String, String> param = new HashMap<>();
		// The URL is the list template formatted with start, end and screenType with the player id
		// appended; the body map stays empty and the response arrives in showResult as
		// Static.wishGetWishs.
		new LLAsyPostImageTask("1",true, this, this, false, true).execute(new HttpQry[]{
				new HttpQry("POST",Static.wishGetWishs,String.format(Static.urlWishGetWishs, start,end,screenType)+"&playerId="+playerid,param,null)});
	}
	
	/**
	 * 功能：我要发布心愿单
	 * @param content
	 * @param goodsWorth
	 * @param remark
	 * @param goodsWebsite
	 * @return void
	 */
	public void getIWant(String content,String goodsWorth,String remark,String goodsWebsite){
		// Posts the copied wish fields as the body of a new wish; the response arrives in
		// showResult as Static.wishAddWish.
		Map<String, String> param = new HashMap<>();
		param.put("content", content);
		param.put("goodsWorth", goodsWorth);
		param.put("remark", remark);
		param.put("goodsWebsite", goodsWebsite);
		new LLAsyPostImageTask("1",true, this, this, true, true).execute(new HttpQry[]{
				new HttpQry("POST",Static.wishAddWish,Static.urlWishAddWish,param,null)});
			
	}
	
	@SuppressWarnings("unchecked")
	public void showResult(int qryid, Object result) {
		Commonality commonality;
		// Handles list responses: fills the list, shows the empty or retry state, or sends the
		// user to log in.
		if (qryid == Static.wishGetWishs) {
			onLoad();
			// Set even when the result is null, so later refreshes and load-more requests are not
			// blocked.
			isSucceed = true;
			commonality = (Commonality) result;
            if(commonality!=null){	
            	level1 = commonality.getRewardGoldsCount1();
    			level2 = commonality.getRewardGoldsCount2();
    			level3 = commonality.getRewardGoldsCount3();
				if(commonality.getMyWishListBean() != null){
					// On a refresh, the old rows are dropped before the new page is added, so the
					// first page replaces the list.
					if (isRefresh)
						totalArrayList.clear();
					if (commonality.getMyWishListBean().size() != 0) {
						int size = commonality.getMyWishListBean().size();
						for (int i = 0; i < size; i++) {
							totalArrayList.add(commonality.getMyWishListBean().get(i));
						}
						setContent();
						// After the first non-empty page, later pages are appended and only notify
						// the adapter.
						isRefresh = false;
					} else {
						// An empty page on refresh leaves the list cleared and shows the empty
						// notice; an empty load-more page keeps the current rows.
						dataIsEmpty();
						if (listAdapter != null)
							listAdapter.notifyDataSetChanged();
						if(isLoadMore)
							start--;
					}					
				} else {
					// A missing list with code -1 is treated as not logged in: the login page
					// opens and a toast asks the user to log in; any other code shows the retry
					// state.
					if(commonality.getCode()==-1){
						//未登录					
						Intent intent = new Intent(this,LoginActivity.class);					
						ScreenManager.getScreenManager().StartPage(this, intent, false);
						customizeToast.SetToastShow("请您先登录！");
					} else {
						if(isLoadMore)
							start--;
						linkDead();
					}
				}
				isLoadMore = false;
            }
		}
		// Praise response: on code 1 the clicked row's count goes up by one, e.g. "5" becomes "6",
		// and it is marked as praised; otherwise the server's description is shown.
		if(qryid == Static.sendComment){
			commonality = (Commonality)result;
			if(commonality != null){
				if(commonality.getCode()==1){
					int number =  Integer.parseInt(totalArrayList.get(posiotionid).getPraiseNumber())+1;
					totalArrayList.get(posiotionid).setPraiseNumber(""+ number);
					totalArrayList.get(posiotionid).setHasPraise("1");
					listAdapter.notifyDataSetChanged();
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		// Unpraise response: on code 1 the count goes down by one and hasPraise becomes "0";
		// otherwise the server's description is shown.
		if(qryid == Static.removePraise){
			commonality = (Commonality)result;
			if(commonality != null){
				if(commonality.getCode()==1){
					int number =  Integer.parseInt(totalArrayList.get(posiotionid).getPraiseNumber())-1;
					totalArrayList.get(posiotionid).setPraiseNumber(""+ number);
					totalArrayList.get(posiotionid).setHasPraise("0");
					listAdapter.notifyDataSetChanged();
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		// Add-wish response: code 1 shows the success string, any other code shows the server's
		// description.
		if(qryid == Static.wishAddWish){
			commonality = (Commonality)result;
			if(commonality != null){
				if(commonality.getCode()==1){
					customizeToast.SetToastShow(getResources().getString(R.string.wish_addwishok2));					
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}		
	}
// 数据重新加载显示
	private void dataIsEmpty() {
		// Shows the empty notice and hides the spinner, but leaves the overlay visible.
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	/**
	 * Shows the retry controls and makes sure an adapter is attached; the overlay stays only if no
	 * rows have been loaded, so earlier pages remain visible after a failed load-more.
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
		if (totalArrayList.size() > 0)
			initLayout.setVisibility(View.GONE);
		else
			initLayout.setVisibility(View.VISIBLE);
	}
	
	/**返回是否成功*/
	public void isSucceed(boolean isSucceed) {
		// Marks the request as finished so refresh and load-more are unblocked, then shows the
		// retry state and stops both loading indicators.
		this.isSucceed = true;
		linkDead();
		onLoad();
	}
	/**
	 * Reads totalArrayList directly, so every change to that list must be followed by
	 * notifyDataSetChanged or a new adapter.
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
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			 // Every call inflates a fresh row instead of reusing convertView, so no visibility
			 // change from another position carries over.
			 ViewHolder viewHolder = new ViewHolder();
				View view = LayoutInflater.from(PlayerWishList_Activity.this).inflate(R.layout.adapter_wish_listitem,null);
				viewHolder.mywish_item_title = (TextView) view.findViewById(R.id.mywish_item_title);
				viewHolder.mywish_item_date = (TextView) view.findViewById(R.id.mywish_item_date);
				viewHolder.mywish_item_worth = (TextView) view.findViewById(R.id.mywish_item_worth);
				viewHolder.mywish_progressbar = (ProgressBar) view.findViewById(R.id.mywish_progressbar);
				viewHolder.wish_progress_text = (TextView) view.findViewById(R.id.wish_progress_text);
				viewHolder.wish_item_praisenum = (TextView) view.findViewById(R.id.wish_item_praisenum);
				viewHolder.wish_item_commentnum = (TextView) view.findViewById(R.id.wish_item_commentnum);
				viewHolder.wish_username = (TextView) view.findViewById(R.id.wish_username);
				viewHolder.wishuser_photo_image = (ImageView) view.findViewById(R.id.wishuser_photo_image);
				viewHolder.wish_reward_btn = (LinearLayout) view.findViewById(R.id.wish_reward_btn);
				viewHolder.wish_praise_btn = (LinearLayout) view.findViewById(R.id.wish_praise_btn);
				viewHolder.wish_iwant_btn = (LinearLayout) view.findViewById(R.id.wish_iwant_btn);
				viewHolder.wish_cometrue_text = (TextView) view.findViewById(R.id.wish_cometrue_text);
				viewHolder.wish_praise_icon = (ImageView) view.findViewById(R.id.wish_praise_icon);
				view.setTag(viewHolder);
				
				viewHolder.mywish_item_title.setText(totalArrayList.get(position).getContent());
				// Keeps the first ten characters of the creation date; a shorter string throws.
				viewHolder.mywish_item_date.setText(totalArrayList.get(position).getCreateDate().substring(0, 10));
				viewHolder.mywish_item_worth.setText("价值"+totalArrayList.get(position).getGoodsWorth()+"元");
				// The percent must parse as an int; e.g. "40" sets progress 40 and the text "40%".
				viewHolder.mywish_progressbar.setProgress(Integer.parseInt(totalArrayList.get(position).getCompletePercent()));
				viewHolder.wish_progress_text.setText(totalArrayList.get(position).getCompletePercent()+"%");
				viewHolder.wish_item_praisenum.setText(totalArrayList.get(position).getPraiseNumber());
				viewHolder.wish_item_commentnum.setText(totalArrayList.get(position).getCommentNumber());
				
				// Falls back to the default user label followed by the player id when the nickname
				// is null or empty; the detail intent below uses the same rule.
				if(totalArrayList.get(position).getGmPlayer().getNickName() != null && !totalArrayList.get(position).getGmPlayer().getNickName().equals("")){
					viewHolder.wish_username.setText(totalArrayList.get(position).getGmPlayer().getNickName());
				} else {
					viewHolder.wish_username.setText(getResources().getString(R.string.userinfo_normal_string)+totalArrayList.get(position).getGmPlayer().getId());
				}
				mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(position).getGmPlayer().getId()), viewHolder.wishuser_photo_image, options);
				// Only a hasPraise of "1" shows the liked icon; null or any other value shows the
				// default one.
				if(totalArrayList.get(position).getHasPraise() !=null  && totalArrayList.get(position).getHasPraise().equals("1")){
					viewHolder.wish_praise_icon.setBackgroundResource(R.drawable.btn_like_s);
				} else {
					viewHolder.wish_praise_icon.setBackgroundResource(R.drawable.btn_like_s_defout);
				}
				//心愿已实现时显示实现标记
				if(totalArrayList.get(position).getIsComeTrue().equals("2")){
					viewHolder.wish_cometrue_text.setVisibility(View.VISIBLE);
					viewHolder.wish_progress_text.setVisibility(View.GONE);
				}
				if(BaseActivity.preferencesUtil.getUid().equals(totalArrayList.get(position).getGmPlayer().getId())){
					viewHolder.wish_iwant_btn.setVisibility(View.INVISIBLE);
				}
				viewHolder.wish_praise_btn.setOnClickListener(new OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	// Records the row before the request, because showResult only learns the
		            	// query id and needs this index to update the row.
		            	posiotionid = position;
		            	// The current praise state chooses the request: a praised row is
		            	// unpraised, any other row is praised.
		            	if("1".equals(totalArrayList.get(position).getHasPraise())){
							removePraise(totalArrayList.get(position).getId());
						}else{
							sendPraise(totalArrayList.get(position).getId());
						}
		            }
		        });
				//点击我也要许愿单
				viewHolder.wish_iwant_btn.setOnClickListener(new OnClickListener() {
		            @Override
		            public void onClick(View v) {	     
		            	// Passes this wish's content, worth, remark and website to the confirm
		            	// dialog, which reposts them as a new wish.
		            	iwantDialog(totalArrayList.get(position).getContent(),totalArrayList.get(position).getGoodsWorth(),totalArrayList.get(position).getRemark(),totalArrayList.get(position).getGoodsWebsite());
		            }
		        });
				//点击item
				view.setOnClickListener(new OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	// The detail page gets the wish fields, the owner's display name and the
		            	// reward levels from the latest list response.
		            	Intent intent = new Intent(PlayerWishList_Activity.this,WishContent_Activity.class);
		            	intent.putExtra("id", totalArrayList.get(position).getId());
		            	intent.putExtra("content", totalArrayList.get(position).getContent());
		            	intent.putExtra("createDate", totalArrayList.get(position).getCreateDate());
		            	intent.putExtra("remark", totalArrayList.get(position).getRemark());
		            	intent.putExtra("wishuserid", totalArrayList.get(position).getGmPlayer().getId());
		            	if(totalArrayList.get(position).getGmPlayer().getNickName() != null && !totalArrayList.get(position).getGmPlayer().getNickName().equals("")){
		            		intent.putExtra("wishusername", totalArrayList.get(position).getGmPlayer().getNickName());
		            	} else {
		            		intent.putExtra("wishusername", getResources().getString(R.string.userinfo_normal_string)+totalArrayList.get(position).getGmPlayer().getId());
		            	}
		            	intent.putExtra("hasPraise",totalArrayList.get(position).getHasPraise());
		            	intent.putExtra("level1",level1);
		            	intent.putExtra("level2",level2);
		            	intent.putExtra("level3",level3);
		 		        ScreenManager.getScreenManager().StartPage(PlayerWishList_Activity.this,intent,true);
		            }
		        });
				return view;
		}
	}	
	//我也要许愿dialog
	public void iwantDialog(String content,String goodsWorth,String remark,String goodsWebsite){
		// A new dialog is built each time; only the right button sends the add-wish request, after
		// the dialog is dismissed.
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.wish_iwant_tips1);
		m_updateDlg.setMessage(getResources().getString(R.string.wish_iwant_tips2));
		m_updateDlg.setLeftButton(R.string.common_cancel,
				new OnClickListener() {
					public void onClick(View v) {
						m_updateDlg.dismiss();
					}
				});
		m_updateDlg.setRightButton(R.string.dilog_ok, new OnClickListener() {
			public void onClick(View v) {
				m_updateDlg.dismiss();
				getIWant(content,goodsWorth,remark,goodsWebsite);
			}
		});
		m_updateDlg.FullWithCostomizeShow();
	}
	/**
	 * 功能：点赞
	 */
	public void sendPraise(String wishid) {
		Map<String, String> param = new HashMap<>();
		// Praise is posted to the comment endpoint using these fixed source and type values; the
		// response arrives as Static.sendComment.
		param.put("sourceType", "7");
		param.put("sourceId", wishid);
		param.put("type", "1");
		new LLAsyPostImageTask("6", true, this, this, true,true).execute(new HttpQry[] { new HttpQry("POST", Static.sendComment, Static.urlSendComment, param, null) });
	}
	
	/**
	 * 功能：取消点赞
	 */
	public void removePraise(String wishid) {
		Map<String, String> param = new HashMap<>();
		// The wish id must parse as an int, because it is formatted into the unpraise URL together
		// with 7; the response arrives as Static.removePraise.
		new LLAsyPostImageTask("1", true, this, this, true,true).execute(new HttpQry[] { new HttpQry( "POST", Static.removePraise, String.format(Static.urlRemovePraise,Integer.parseInt(wishid),7), param, null) });
	}
	public void doQuery() {
	}
	/** 功能：显示加载提示* */
	public void showSuggestMsg() {
		// The progress dialog is shown through a posted Runnable so that it runs on the handler's
		// thread.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(PlayerWishList_Activity.this);
			}
		});
	}

	/** 功能：隐藏加载提示* */
	public void hideSuggestMsg() {
		
	}
	public class ViewHolder{
		private TextView mywish_item_title,mywish_item_date,mywish_item_worth,wish_cometrue_text;
		private ProgressBar mywish_progressbar;
		private TextView wish_progress_text,wish_item_praisenum,wish_item_commentnum,wish_username;
		private ImageView wishuser_photo_image,wish_delete_btn,wish_apply_btn,wish_praise_icon;
		private LinearLayout wish_reward_btn,wish_praise_btn,wish_iwant_btn;
	}
	/**
	 * 功能：抽取Handler内部类
	 */
	class MHandler extends Handler {  
        /**
         * A weak reference lets the activity be collected while delayed messages are still queued;
         * a message delivered after that is dropped.
         */
        final WeakReference<PlayerWishList_Activity> activityWeakReference;  
  
        MHandler(PlayerWishList_Activity activity) {  
            activityWeakReference = new WeakReference<PlayerWishList_Activity>(activity);  
        }  
  
        @Override  
        public void handleMessage(Message msg) {  
        	PlayerWishList_Activity activity = activityWeakReference.get();  
            if (activity != null) {  
                switch (msg.what) {  
                // Refresh: starts again from the first page and replaces the list, then closes the
                // gate until the response arrives.
                case 0:
        			if (isSucceed) {
        				isRefresh = true;
        				start = 0;
        				end = 10;
        				getWishList();
        				isSucceed = false;
        			}
        			break;
        		case 1:
        			if (isSucceed) {
        				isRefresh = false;
        				// Load-more starts at the number of rows shown; e.g. 20 rows gives start
        				// 20 and end 30, and the page is appended.
        				start = listAdapter.getCount();
        				end = start + count;
        				getWishList();
        				isSucceed = false;
        				isLoadMore=true;
        			}
        			break;
                }  
                  
            }  
        }  
  
    }
}
