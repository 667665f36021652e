/*
 * Shows notices fetched over HTTP as a paged list in a fragment. onActivityCreated binds the views
 * and sends the first request through getInfoList, which passes the fragment to an
 * LLAsyPostImageTask as its callback; results come back in showResult, and failures in isSucceed.
 * Pull-to-refresh and load-more go through downData and loadData, which post delayed messages to
 * uiHandler; it sets the start/end window and the isRefresh/isLoadMore flags, which showResult
 * then reads to decide whether to clear the list or roll the window back. The isSucceed flag lets
 * only one paged request run at a time, and the adapter reads totalArrayListtz directly.
 */
package com.hyphenate.chatuidemo.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.interfac.Qry;
import cn.obvato.manager.ScreenManager;
import com.hyphenate.chatuidemo.model.Commonality;
import com.hyphenate.chatuidemo.model.MyFindBean;
import com.hyphenate.chatuidemo.tcpip.HttpQry;
import com.hyphenate.chatuidemo.tcpip.LLAsyPostImageTask;
import com.hyphenate.chatuidemo.utils.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.ShowProgress;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MessageListNoticeFragment extends Fragment implements Qry, View.OnClickListener, CustomerListView.Callback {
	/**
	 * 是否成功获取数据
	 */
	private boolean isSucceed = false;
	
	/**
	 * 是否加载更多数据
	 */
	private boolean isLoadMore = false;
	
	/**
	 * 起始位置
	 */
	private int start = 0;
	
	/**
	 * 结束位置
	 */
	private int end = 10;
	
	/**
	 * 一次下载数量
	 */
	private int count = 10;
	
	/**
	 * 是否刷新数据
	 */
	private boolean isRefresh = true;
	
	/**
	 * handler对象，处理下拉刷新(0)和上拉加载(1)
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Pull gestures only act once the previous request has reached showResult or failed,
				// which sets isSucceed. Until then, refresh and load-more requests are dropped.
				// Resetting the flag here blocks a second request while this one is in flight.
				if(isSucceed) {
					isRefresh = true;
					start = 0;
					end = 9;
					getInfoList();
					isSucceed = false;
				}
				break;
			case 1:
				if(isSucceed) {
					isRefresh = false;
					// The next page starts after the rows already held, so with 10 rows this asks
					// for start 10 and end 20.
					start = listAdapter.getCount();
					end = start + count;
					getInfoList();
					isSucceed = false;
					// Tells showResult to roll back start as well as end if this page comes back
					// empty.
					isLoadMore = true;
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * handler对象
	 */
	private Handler mHandler;
	/**
	 * 下拉刷新控件
	 */
	private SwipeRefreshLayout refreshLayout;
	/**
	 * listView
	 */
	private CustomerListView mListView2;
	
	/**
	 * ListAdapter对象
	 */
	private ListAdapter listAdapter;
	
	/**
	 * 总数据集合
	 */
	private ArrayList<MyFindBean> totalArrayListtz = new ArrayList<MyFindBean>();
	
	/**
	 * progressBar对象
	 */
	private ProgressBar progressBar;
	
	/**
	 * 网断了提示值
	 */
	private TextView p_textView,restart_textView2,restartTextView;
	
	/***
	 * 返回键
	 */
	private LinearLayout back_image_left;
	
	/**
	 * 搜索键
	 */
	private LinearLayout search_image_left;
	
	/**
	 * 分类键
	 */
	private LinearLayout liner_goodstype;
	
	/**
	 * 菜单键
	 */
	private LinearLayout menu_image_right;
	
	/**
	 * 没有数据显示
	 */
	private RelativeLayout initLayout;
	
	private Commonality commonality;
	
	private ShowProgress showProgress;
	private Handler handler;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_messageinfo, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Returns before binding any view or sending a request when the saved state has the
		// conflict flag set.
		if(savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
	        return;
		ImageView button1 = (ImageView) getView().findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		
		TextView textView = (TextView) getView().findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.message_infotitle_string));
		textView.setVisibility(View.VISIBLE);
		
		back_image_left = (LinearLayout) getView().findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) getView().findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) getView().findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) getView().findViewById(R.id.menu_image_right);
		
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		
		/*********数据未加载出来时的效果**********/
		progressBar = (ProgressBar) getView().findViewById(R.id.progress);
		p_textView = (TextView) getView().findViewById(R.id.p_textView);
		restart_textView2 =  (TextView) getView().findViewById(R.id.restart_textView2);
		restartTextView = (TextView) getView().findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) getView().findViewById(R.id.initView_layout);
		/********************刷新控件**********************/
		refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				downData();
			}
		});
				
		/***********ListView***********/
		mListView2 = (CustomerListView) getView().findViewById(R.id.xListView2);
		mListView2.setCallback(this);
		// Both handlers are created here on the main thread; handler is later used to show the
		// progress dialog from showSuggestMsg.
		mHandler = new Handler();
		handler = new Handler();
		// The spinner runs until onLoad stops it, which happens on a mainFind result or on a
		// failure.
		refreshLayout.setRefreshing(true);
		getInfoList();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			getActivity().finish();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			getActivity().finish();
			break;
		case R.id.restart_textView:
			// Retry uses the same delayed refresh path as a pull, so it is ignored while isSucceed
			// is false.
			refreshLayout.setRefreshing(true);
			downData();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取信息列表
	 */
	public void getInfoList() {
		Map<String, String> params = new HashMap<String, String>();
		// The query string is built from Static.urlMainFind2 with the current start and end and a
		// third value of 0. The request is tagged with Static.mainFind, the code that showResult
		// checks before using the reply.
		new LLAsyPostImageTask("1",true,getActivity(),this,false, true).execute(new HttpQry("GET",Static.mainFind,String.format(Static.urlMainFind2, start,end,0),params,(File[]) null));
	}

	/**
	 * 设置数据适配
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
		// A refresh gives the list a new adapter, so it rebuilds from the first row; a load-more
		// only notifies, which keeps the rows already on screen in place.
		if(isRefresh) {
			listAdapter = new ListAdapter();
			mListView2.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 适配对象
	 */
	class ListAdapter extends BaseAdapter {

		/**
		 * Every adapter method reads the shared totalArrayListtz, so the count changes as soon as
		 * showResult appends or clears.
		 */
		@Override
		public int getCount() {
			return totalArrayListtz.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayListtz.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			// Rows are recycled: a new row is inflated and its views cached in a ViewHolder tag
			// only when the list has no view to reuse.
			if(convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_notice_item, null);
				viewHolder.notice_logo_image = (ImageView) convertView.findViewById(R.id.notice_logo_image);
				viewHolder.notice_name_text = (TextView) convertView.findViewById(R.id.notice_name_text);
				viewHolder.notice_cjmember_text = (TextView) convertView.findViewById(R.id.notice_cjmember_text);
				viewHolder.notice_kstime_text = (TextView) convertView.findViewById(R.id.notice_kstime_text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			// pushType values 1 to 4 each pick a title string; for any other value the title text
			// is left as it was on the recycled row.
			if(totalArrayListtz.get(position).getPushType().equals("1")) {
				viewHolder.notice_name_text.setText(getResources().getString(R.string.tongzhi_xxzx_title));
			} else if(totalArrayListtz.get(position).getPushType().equals("2")) {
				viewHolder.notice_name_text.setText(getResources().getString(R.string.tongzhi_xy_title));
			} else if(totalArrayListtz.get(position).getPushType().equals("3")) {
				viewHolder.notice_name_text.setText(getResources().getString(R.string.tongzhi_xs_title));
			} else if(totalArrayListtz.get(position).getPushType().equals("4")) {
				viewHolder.notice_name_text.setText(getResources().getString(R.string.tongzhi_zszx_title));
			}
			viewHolder.notice_kstime_text.setText(totalArrayListtz.get(position).getAlert());
			// createDate is read as milliseconds since the epoch. In the "yyyy-MM-dd HH:mm:ss"
			// result, characters 5 to 16 keep only "MM-dd HH:mm", dropping the year and the
			// seconds.
			String changetime = stampToDate(totalArrayListtz.get(position).getCreateDate());
			viewHolder.notice_cjmember_text.setText(changetime.substring(5,16));
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
				}
			});
			return convertView;
		}
	}
	
	/**
	 * Holds the four views of one notice row, stored as the row's tag so getView does not search
	 * for them again.
	 */
	public class ViewHolder {
		private ImageView notice_logo_image;
		private TextView notice_name_text;
		private TextView notice_cjmember_text;
		private TextView notice_kstime_text;
	}

	/******************
	 * 实现方法
	 ***************/
	@Override
	public void doQuery() {
		
	}

	@Override
	public void showSuggestMsg() {
		// A progress instance is fetched on every call, and showing it is posted to handler so it
		// runs on the main thread.
		showProgress = ShowProgress.getInstance(getActivity(), getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(getActivity());			
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
		
	}

	/**
	 * 下拉
	 */
	@Override
	public void downData() {
		// Message 0 reaches uiHandler after 500 ms and only starts a refresh if the last request
		// has finished.
		uiHandler.sendEmptyMessageDelayed(0, 500);
	}

	/**
	 * 上拉
	 */
	@Override
	public void loadData() {
		// Message 1 asks uiHandler for the next page after the same 500 ms delay.
		uiHandler.sendEmptyMessageDelayed(1, 500);
	}

	/**
	 * 停止刷新
	 */
	private void onLoad() {
		// Stops both the pull spinner and the list footer, so it serves refresh and load-more
		// alike.
		refreshLayout.setRefreshing(false);
		mListView2.hideFootView();
	}
	
	/**
	 * 显示HTTP返回结果
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	public void showResult(int method, Object showObject) {
		// Replies tagged with any other method code are ignored, and the spinners keep running.
		if(method == Static.mainFind) {
			onLoad();
			// Set before the reply is checked, so even an empty or null reply lets the next pull
			// go ahead.
			isSucceed = true;
			Commonality commonality = (Commonality) showObject;
			if(commonality != null) {
				if(commonality.getMyFindBean() != null) {
					// A refresh replaces the whole list, so the old rows are cleared before the
					// new page is appended.
					if(isRefresh) {
						totalArrayListtz.clear();
					}
					if(commonality.getMyFindBean().size() != 0) {
						int size = commonality.getMyFindBean().size();
						for(int i=0;i<size;i++) {
							totalArrayListtz.add(commonality.getMyFindBean().get(i));
						}
						setContent();
						// After a page is shown, isRefresh is false, so later pages only notify
						// the adapter until a pull sets it again.
						isRefresh = false;
					} else {
						// An empty page shows the retry views and moves the window back by count.
						// For example, a load-more with start 10 and end 20 becomes start 0 and
						// end 10, while a refresh lowers only end.
						linkDead();
						dataIsEmpty();
						end = end - count;
						if(isLoadMore) {
							start = start - count;
						}
					}
					isLoadMore = false;
				} else {
					// With no bean list, the window is rolled back and the retry views are shown
					// unless the code is -1; in that case only isLoadMore is cleared.
					if(commonality.getCode() != -1) {
						end = end - count;
						if(isLoadMore) {
							start = start - count;
						}
						linkDead();
					} 
					isLoadMore = false;
				}
			}
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// A failed request shows the retry views, stops the spinners and sets isSucceed so that
		// later requests are accepted.
		this.isSucceed = true;
		linkDead();
		onLoad();
	}
	
	/******************
	 * 自定义方法
	 ***************/
	/**
	 * 数据为空
	 */
	private void dataIsEmpty() {
		// Shows only the retry text and hides the spinner, without touching the empty-state
		// layout.
		restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
	}
	
	/**
	 * 链接死掉
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        // Creates the adapter if none exists, so rows already held are shown behind the retry
        // views.
        if(listAdapter == null) {
			listAdapter = new ListAdapter();
			mListView2.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
        // The empty-state layout appears only when no rows are held at all.
        if(totalArrayListtz.size() > 0) {
        	initLayout.setVisibility(View.GONE);
        } else {
        	initLayout.setVisibility(View.VISIBLE);
        }
	}
	
	/**
	 * 时间戳转换成时间
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("SimpleDateFormat")
	public static String stampToDate(String s){
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
        // The string must be a decimal number of milliseconds; any other text throws
        // NumberFormatException. The date is formatted in the device's default time zone.
        long lt = new Long(s);  
        Date date = new Date(lt);  
        res = simpleDateFormat.format(date);
        return res;
    }
}
