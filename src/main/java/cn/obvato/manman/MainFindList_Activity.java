/*
 * Shows a paged, pull-to-refresh list of entries of one of three kinds, chosen by the "types"
 * extra, and opens the matching detail screen when a row is tapped. initView builds the image
 * options, picks the title and query type, wires the views and issues the first query. Later
 * swipes and scroll-to-end events go through MHandler, which rewrites start/end and calls doQuery.
 * Results come back through showResult, which fills totalArrayList (the single list ListAdapter
 * renders) and rolls the paging window back on empty or error replies. The flags isSucceed,
 * isRefresh and isLoadMore are shared by the handler and the callbacks; they gate requests and
 * decide whether a reply replaces or extends the list.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.audio.AudioPlayService;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.microclass.MicroclassDetail_Activity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyFindBean;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MainFindList_Activity extends BaseActivity implements Qry,View.OnClickListener,CustomerListView.Callback{
	private LinearLayout rewardmylist_back,rewardmylist_layout,rewardmylist_bg;
	private TextView restartTextView,rewardmylist_title,restart_textView2;
	private ProgressBar progressBar;
	private RelativeLayout initLayout;
	private CustomerListView mListView;
	private TextView p_textView;
	private SwipeRefreshLayout refreshLayout;
	private DisplayImageOptions options;
	private CustomizeToast customizeToast;
	private PopupWindow mPopupWindow ;
	private ImageView imageView_pop;
	private Intent intent;
	
	/**
	 * start and end form the window sent with each mainFind query, and count is the page size. A
	 * refresh resets them to 0 and 9, and load-more sets start to the current row count and end to
	 * start + count.
	 */
	private int start = 0;
	private int end = 10;
	private int count = 10;
	private ArrayList<MyFindBean>totalArrayList = new ArrayList<MyFindBean>();
	private ListAdapter listAdapter;
	private Handler RefreshHandler;
	/**
	 * isRefresh makes the next successful reply clear the list and install a fresh adapter.
	 * isSucceed starts false, so swipes or scrolls made before the first reply are dropped.
	 */
	private boolean isRefresh = true,isSucceed = false;
	/**
	 * isLoadMore is true only while a load-more request is pending, so a failed or empty reply
	 * rolls start back only in that case.
	 */
	private boolean isLoadMore = false;
	private ShowProgress showProgress;
	private Commonality commonality;
	private String type = "";
	private String types = "1";
	/**
	 * itemId is set when a row is tapped and is later sent by updateStatus once a detail screen
	 * returns result code 1.
	 */
	private String itemId = "";
	/**
	 * queryType is sent as the last query argument. setTitle maps types "1" to 19, "2" to 20 and
	 * "3" to 16; any other types value leaves it at 1 and the title unset.
	 */
	private int queryType = 1;
	private Long nowTime = System.currentTimeMillis();
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_reward_mylist);
		// RefreshHandler has to exist before the views are wired, because downData and loadData
		// post to it.
		RefreshHandler = new MHandler(this);

    /**
     *  对ImageLoader类的配置
     *  */

		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.img_default)
				.showImageForEmptyUri(R.drawable.img_default)
				.showImageOnFail(R.drawable.img_default)
				.displayer(new RoundedBitmapDisplayer(10))
				.build();
		customizeToast = new CustomizeToast(this);
		
		intent = getIntent();
		// Without a "types" extra the screen uses the default kind "1".
		if (intent.hasExtra("types")) {
			types = intent.getStringExtra("types");
		}
		
		// setTitle must run before doQuery, since it sets the queryType used in the request URL.
		setTitle();
		initContent();
		doQuery();
	}
	private void setTitle() {// 标题栏初始化
		rewardmylist_layout = (LinearLayout)findViewById(R.id.rewardmylist_layout);
		rewardmylist_layout.setVisibility(View.VISIBLE);
		
		rewardmylist_bg = (LinearLayout)findViewById(R.id.rewardmylist_bg);
		rewardmylist_bg.setBackgroundResource(R.drawable.find_bg_image);
		rewardmylist_back = (LinearLayout)findViewById(R.id.rewardmylist_back);
		rewardmylist_back.setOnClickListener(this);
		
		
		rewardmylist_title = (TextView)findViewById(R.id.rewardmylist_title);
		if (types.equals("1")) {
			rewardmylist_title.setText(getResources().getString(R.string.mianfind_title2));
			queryType = 19;
		}else if(types.equals("2")){
			rewardmylist_title.setText(getResources().getString(R.string.mianfind_title3));
			queryType = 20;
		}else if (types.equals("3")) {
			rewardmylist_title.setText(getResources().getString(R.string.mianfind_title4));
			queryType = 16;
		}
		
	
	}

	private void initContent(){
		progressBar = (ProgressBar)findViewById(R.id.progress);
		p_textView = (TextView)findViewById(R.id.p_textView);
		
		restart_textView2 = (TextView)findViewById(R.id.restart_textView2);
		restartTextView = (TextView)findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		
		initLayout = (RelativeLayout)findViewById(R.id.initView_layout);
		mListView = (CustomerListView)findViewById(R.id.xListView);
		mListView.setCallback(this);
		
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,R.color.loading_color1,R.color.loading_color2,R.color.loading_color3);
		// A swipe only posts a delayed message; the actual reload happens in MHandler and only if
		// no other request is pending.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				downData();
			}
		});
		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);
	}
	private void setContent(){
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		// A refresh replaces the adapter, while load-more only notifies the existing one that rows
		// were appended.
		if (isRefresh) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void downData() {
		// Message 0 means refresh. It is delivered 500 ms later to MHandler.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	@Override
	public void loadData() {
		// Message 1 means load the next page. This is the CustomerListView callback.
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}
	/**
	 * Called on every reply or failure to stop the swipe spinner and hide the list footer.
	 */
	private void onLoad() {
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();

	}
	
	

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// The retry text re-sends the query with the current start/end and isRefresh values.
		case R.id.restart_textView:
			doQuery();
			break;
		case R.id.rewardmylist_back://返回页面
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		default:
			break;
		}
		
	}

	class ListAdapter extends BaseAdapter{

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

		/**
		 * Rows are recycled through a ViewHolder stored as the view tag, so every visibility below
		 * is set in both branches so that a reused row does not keep an earlier row's state.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(MainFindList_Activity.this).inflate(R.layout.adapter_mainfindlist_item, null);
				holder.find_title_text = (TextView)convertView.findViewById(R.id.find_title_text);
				holder.find_date_text = (TextView)convertView.findViewById(R.id.find_date_text);
				holder.find_status = (TextView)convertView.findViewById(R.id.find_status);
				holder.find_image = (ImageView)convertView.findViewById(R.id.find_image);
				holder.mystudent_jinbi_text = (ImageView)convertView.findViewById(R.id.mystudent_jinbi_text);
				holder.mystudent_jinbinum_text = (TextView)convertView.findViewById(R.id.mystudent_jinbinum_text);
				holder.mystudent_mianfei_text = (TextView)convertView.findViewById(R.id.mystudent_mianfei_text);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			// createDate is parsed as epoch milliseconds. todayStartMillis is now minus the hours,
			// minutes and seconds elapsed today. For example, at 14:30:15, todayMillis = (50400 +
			// 1800 + 15) * 1000 = 52215000, so any stamp after 00:00:00 gets the today prefix with
			// HH:mm.
			long timeStamp = Long.parseLong(((MyFindBean)totalArrayList.get(position)).getCreateDate());
			long curTimeMillis = System.currentTimeMillis();
			Date curDate = new Date(curTimeMillis);
			int todayHoursSeconds = curDate.getHours() * 60 * 60;
			int todayMinutesSeconds = curDate.getMinutes() * 60;
			int todaySeconds = curDate.getSeconds();
			int todayMillis = (todayHoursSeconds + todayMinutesSeconds + todaySeconds) * 1000;
			long todayStartMillis = curTimeMillis - todayMillis;
			if (timeStamp >= todayStartMillis) {
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
				holder.find_date_text.setText("今天" + sdf.format(timeStamp));
			} else {
				// Stamps in the 86400000 ms before today's start get the yesterday prefix. Older
				// stamps show the month and day as well as the time.
				int oneDayMillis = 24 * 60 * 60 * 1000;
				long yesterdayStartMilis = todayStartMillis - oneDayMillis;

				if (timeStamp >= yesterdayStartMilis) {
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
					holder.find_date_text.setText("昨天" + sdf.format(timeStamp));
				} else {
					SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
					holder.find_date_text.setText(sdf.format(timeStamp));
				}

			}
			
			
			
			holder.find_title_text.setText(""+totalArrayList.get(position).getAlert());
			// A status of "0" shows the find_status marker.
			if (((MyFindBean)totalArrayList.get(position)).getStatus().equals("0")) {
				holder.find_status.setVisibility(View.VISIBLE);
			}else{
				holder.find_status.setVisibility(View.GONE);
			}
			
			// Only kind "3" shows a price. A null, empty or "0" chargeGold shows the free label,
			// and any other value shows the gold icon and "x " plus the value. The other kinds
			// hide all three views.
			if (types.equals("3")) {
				if (((MyFindBean)totalArrayList.get(position)).getChargeGold() != null && !((MyFindBean)totalArrayList.get(position)).getChargeGold().equals("")) {
					if (((MyFindBean)totalArrayList.get(position)).getChargeGold().equals("0")) {
						holder.mystudent_jinbi_text.setVisibility(View.GONE);
						holder.mystudent_jinbinum_text.setVisibility(View.GONE);
						holder.mystudent_mianfei_text.setVisibility(View.VISIBLE);
					}else {
						holder.mystudent_jinbinum_text.setText("x "+((MyFindBean)totalArrayList.get(position)).getChargeGold());
						holder.mystudent_jinbi_text.setVisibility(View.VISIBLE);
						holder.mystudent_jinbinum_text.setVisibility(View.VISIBLE);
						holder.mystudent_mianfei_text.setVisibility(View.GONE);
					}
				}else {
					holder.mystudent_jinbi_text.setVisibility(View.GONE);
					holder.mystudent_jinbinum_text.setVisibility(View.GONE);
					holder.mystudent_mianfei_text.setVisibility(View.VISIBLE);
				}
			}else {
				holder.mystudent_jinbi_text.setVisibility(View.GONE);
				holder.mystudent_jinbinum_text.setVisibility(View.GONE);
				holder.mystudent_mianfei_text.setVisibility(View.GONE);
			}
			
			// Kind "3" loads the thumbnail URL as it is, while the other kinds pass it through
			// Static.getCircleImageURL. An empty thumbnail is passed as "", which the options map
			// to img_default.
			if (!((MyFindBean)totalArrayList.get(position)).getThumbnail().equals("")) {
				if (types.equals("3")) {
					mImagerLoader.displayImage(
							((MyFindBean)totalArrayList.get(position)).getThumbnail(),//图片网址
							holder.find_image, options);
				}else {
					mImagerLoader.displayImage(Static.getCircleImageURL(((MyFindBean)totalArrayList.get(position)).getThumbnail()),
							holder.find_image, options);
				}
				
			}else {
				mImagerLoader.displayImage("", holder.find_image, options);
			}
		
			
			// Tapping a row opens the login screen if the user is not logged in. Otherwise it
			// records itemId and opens the detail screen for the row's kind.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (preferencesUtil.getIsLog()) {
						if (types.equals("3")) {
							itemId = totalArrayList.get(position).getId();
							Intent intent = new Intent(MainFindList_Activity.this,MicroclassDetail_Activity.class);
					    	intent.putExtra("entertype","new");
							intent.putExtra("wkkcid", totalArrayList.get(position).getNewsId());
							intent.putExtra("wkkcname", totalArrayList.get(position).getAlert());
							intent.putExtra("freeValue", totalArrayList.get(position).getChargeGold());
							
							// freenum is "0" for a free item and "1" otherwise. It is omitted when
							// chargeGold is null.
							if (totalArrayList.get(position).getChargeGold() != null) {
								if (totalArrayList.get(position).getChargeGold().equals("0")) {
									intent.putExtra("freenum", "0");
								} else {
									intent.putExtra("freenum", "1");
								}
							}
							
							ScreenManager.getScreenManager().StartPage(MainFindList_Activity.this, intent, true);
							
							// Playback in the shared AudioPlayService player is paused when a
							// class detail screen opens.
							if (AudioPlayService.mediaPlayer != null) {
								AudioPlayService.mediaPlayer.pause();
							}
						}else {
							Intent intent = new Intent(MainFindList_Activity.this,MainPageLuncherDetailActivity.class);
							// accessUrl is built from the row's newsId with the enroll template
							// for kind "1" and the vote template for kind "2".
							if (types.equals("1")) {
								intent.putExtra("accessUrl", String.format(Static.getURL(Static.urlEnrollContent), totalArrayList.get(position).getNewsId()));
							}else if (types.equals("2")) {
								intent.putExtra("accessUrl", String.format(Static.getURL(Static.urlVoteContent), totalArrayList.get(position).getNewsId()));
							}
							intent.putExtra("titleName", totalArrayList.get(position).getAlert());
							intent.putExtra("types", "1");
							
							itemId = totalArrayList.get(position).getId();
							
							ScreenManager.getScreenManager().StartPage(MainFindList_Activity.this, intent, true);
						}

					}else{
						Intent intent = new Intent(MainFindList_Activity.this,LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(MainFindList_Activity.this, intent, true);
					}
					
				
				}
			});
			return convertView;
		}
		
	}
	
	public class ViewHolder{
		private TextView find_title_text,find_date_text,find_status;
		private ImageView find_image;
		private ImageView mystudent_jinbi_text;
		private TextView mystudent_jinbinum_text,mystudent_mianfei_text;
	}

	@Override
	public void showResult(int id, Object object) {
		Commonality commonality;
		if (id == Static.mainFind) {
			// The spinner is stopped and isSucceed set to true before the reply is checked, so a
			// null reply still re-enables further queries.
			onLoad();
			isSucceed = true;
			commonality = (Commonality)object;
			if (commonality !=null) {
				if (commonality.getCode() == 1) {
					// On refresh, the old rows are cleared before the new page is appended. If
					// that page is empty, the list stays empty and dataIsEmpty shows the retry
					// text.
					if (isRefresh) {
						totalArrayList.clear();
						listAdapter.notifyDataSetChanged();
					}
					if (commonality.getMyFindBean().size() !=0 ) {
						int size = commonality.getMyFindBean().size();
						for (int i = 0; i < size; i++) {
							totalArrayList.add(commonality.getMyFindBean().get(i));
						}
						setContent();
						// isRefresh turns false only after a non-empty reply, so after an empty
						// refresh the next reply still replaces the list.
						isRefresh = false;
					}else {
						dataIsEmpty();
						// An empty or failed page undoes the window advance. For example, a
						// load-more at start 10, end 20 rolls back to 0 and 10; start is
						// recomputed from the row count on the next load-more anyway.
						end = end - count;
						if (isLoadMore) {
							start = start - count;
						}
					}
				}else if(commonality.getCode() == -1){
					// Code -1 sends the user to the login screen with a toast and leaves the
					// paging values unchanged.
					Intent intent = new Intent(this, LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(this, intent, false);
					customizeToast.SetToastShow("请您先登录！");
				}else {
					end = end - count;
					if (isLoadMore) {
						start = start - count;
					}
					linkDead();
				}
				isLoadMore = false;
			}
		}
		
		// After the status update succeeds, the list reloads from the first page. Result code 1 is
		// set for whichever screen started this one.
		if (id == Static.findUpdataStatus) {
			commonality = (Commonality)object;
			if (commonality !=null) {
				if (commonality.getCode() == 1) {
					isRefresh = true;
					start = 0;
					end = 9;
					doQuery();
					Intent intent = new Intent();
					setResult(1, intent);
				}else if(commonality.getCode() == -1){
					Intent intent = new Intent(this, LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(this, intent, false);
					customizeToast.SetToastShow("请您先登录！");
				}
			}
		}
		
		
	}

	@Override
	public void doQuery() {
		Map<String, String> params = new HashMap<String, String>();
		// The request carries start, end, the constant 1 and queryType in that order. The reply
		// arrives in showResult with id Static.mainFind.
		LLAsyPostImageTask qryTask = new LLAsyPostImageTask("1", true, this,this,false,true);
		qryTask.execute(new HttpQry("GET", Static.mainFind,
				String.format(Static.urlMainFind, start,end,1,queryType), params, (File[])null));
	
	}
	public void updateStatus(){
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask qryTask = new LLAsyPostImageTask("1", true, this,this,true,true);
		// The update differs from doQuery only in its fifth constructor argument and in sending
		// itemId to the update URL. The reply is handled under Static.findUpdataStatus.
		qryTask.execute(new HttpQry("GET", Static.findUpdataStatus,
				String.format(Static.urlFindUpdataStatus, itemId), params, (File[])null));
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 with a non-null data Intent triggers the update. A detail screen
		// closed without data changes nothing.
		if (data != null) {
			switch (resultCode) {
			case 1:
				updateStatus();
				break;
			default:
				break;
			}
		}
		
	}
	/**
	 * Runs the delayed refresh (0) and load-more (1) messages. It does nothing if the weak
	 * reference has been cleared.
	 */
	class MHandler extends Handler{
		final WeakReference<MainFindList_Activity> activityWeakReference;
		MHandler(MainFindList_Activity t){
			activityWeakReference = new WeakReference<MainFindList_Activity>(t);
		}
		@Override
		public void handleMessage(Message msg) {
			final MainFindList_Activity mainFindList_Activity = activityWeakReference.get();
			if (mainFindList_Activity != null) {
				switch (msg.what) {
				case 0:
					// isSucceed lets only one query run at a time. Only a mainFind result or a
					// failed query sets it back to true, so swipes or scrolls made while a request
					// is pending are dropped.
					if (isSucceed) {
						isRefresh = true;
						start = 0;
						end = 9;
						doQuery();
						isSucceed = false;
					}
					break;
				case 1:
					if (isSucceed) {
						isRefresh = false;
						// The next page starts at the number of rows already shown. For example,
						// 10 rows give start 10 and end 20.
						start = listAdapter.getCount();
						end = start + count;
						doQuery();
						isSucceed = false;
						isLoadMore = true;
					}
					break;
				default:
					break;
				}
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {
		// The progress view is shown through a Runnable posted to handler rather than directly.
		showProgress = ShowProgress.getInstance(MainFindList_Activity.this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(MainFindList_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	/**
	 * Called when a request finishes. A false flag re-enables queries and clears the load-more
	 * state. In every case, the retry views are shown and the spinners are stopped.
	 */
	@Override
	public void isSucceed(boolean flag) {
		if (!flag) {
			isSucceed = true;
			isLoadMore = false;
		}
		linkDead();
		onLoad();
	}
	private void dataIsEmpty(){
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	
	/**
	 * Shows the retry views, hides the progress views and refreshes the adapter. The centred
	 * initLayout is shown only when no rows are loaded, so rows loaded earlier stay visible after
	 * a failure.
	 */
	private void linkDead(){
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		}else {
			listAdapter.notifyDataSetChanged();
		}
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		}else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}

	
}
