/*
 * Shows a paged list of wealth records fetched from the server, with a header that switches
 * between two record kinds and displays three totals. Every fetch goes through getRichList, which
 * posts the current start/end window and richType. The reply arrives in showResult, which appends
 * to totalArrayList (clearing it first when isRefresh is set) and rebinds ListAdapter. Swipe-down
 * and list-end gestures become delayed messages on MHandler. MHandler issues a new request only
 * when isSucceed shows the previous one has finished, so pull requests do not overlap.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyRichListBean;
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
 * 财富明细列表页
 */
public class MyRichList_Activity extends BaseActivity implements Qry,
		View.OnClickListener, CustomerListView.Callback {

	private Commonality commonality;
	private ShowProgress showProgress;

	//日志列表
	private CustomerListView mListView;
	private ListAdapter listAdapter;
	//公共
	private RelativeLayout initLayout;
	private TextView p_textView;
	private TextView restartTextView;
	private TextView restart_textView2;
	private ProgressBar progressBar;
	private SwipeRefreshLayout refreshLayout;
	private CustomizeToast customizeToast;
	private Intent intent;
	private DisplayImageOptions options;

	//标题栏
	public ImageView myrich_back_btn;
	public LinearLayout myrich_image_left;
	public LinearLayout myrich_liner_info1;
	public LinearLayout myrich_liner_info2;
	public LinearLayout myrich_text_line1;
	public LinearLayout myrich_text_line2;

	public TextView myrich_list_goldnum,myrich_list_diamondnum,myrich_list_crystalnum;


	/**
	 * start and end form the request window sent to the server; count is the page size added to
	 * start on load-more, so with 20 rows shown the next window is 20 to 30.
	 */
	private int start = 0;
	private int end = 10;
	private int count = 10;
	/**
	 * Acts as a gate: false while a request is outstanding and true once a reply or failure
	 * arrives; it starts false, so pull gestures are ignored until the first request completes.
	 */
	private boolean isSucceed = false;
	/**
	 * Marks that the pending request appends a page, so an empty or failed reply can step start
	 * back; showResult clears it after any non-null reply.
	 */
	private boolean isLoadMore = false;
	private ArrayList<MyRichListBean> totalArrayList = new ArrayList<>();
	/**
	 * Tells showResult to clear totalArrayList and setContent to build a fresh adapter instead of
	 * notifying the current one; it starts true so the first reply does both.
	 */
	private boolean isRefresh = true;

	private Handler RefreshHandler;
	private String type = "";

	/**
	 * Selects the record kind put into the request: 2 for the first header tab (the default) and 1
	 * for the second; any other value makes getRichList send nothing.
	 */
	public int richType = 2;

	@Override
	public void initView() {

		setContentView(R.layout.activity_myrich_list);
		// Must exist before initContent registers the swipe listener and list callback, since both
		// post their messages to it.
		RefreshHandler = new MHandler(this);
		// 圆角显示
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher)
				.displayer(new RoundedBitmapDisplayer(15)).build();

		customizeToast = new CustomizeToast(this);

		intent = getIntent();

		// type stays empty when the launching intent carries no such extra.
		if (intent.hasExtra("type")) {
			type = intent.getStringExtra("type");
		}
		// Views are bound before getRichList so showResult can write the totals and rows as soon
		// as the reply arrives.
		setTitle();
		initContent();
		getRichList();

	}

	private void setTitle() {
		myrich_back_btn = (ImageView) findViewById(R.id.myrich_back_btn);
		myrich_back_btn.setOnClickListener(this);
		myrich_image_left= (LinearLayout) findViewById(R.id.myrich_image_left);
		myrich_image_left.setOnClickListener(this);
		myrich_liner_info1= (LinearLayout) findViewById(R.id.myrich_liner_info1);
		myrich_liner_info1.setOnClickListener(this);
		myrich_liner_info2= (LinearLayout) findViewById(R.id.myrich_liner_info2);
		myrich_liner_info2.setOnClickListener(this);
		myrich_text_line1= (LinearLayout) findViewById(R.id.myrich_text_line1);
		myrich_text_line2= (LinearLayout) findViewById(R.id.myrich_text_line2);
		myrich_list_goldnum= (TextView) findViewById(R.id.myrich_list_goldnum);
		myrich_list_diamondnum= (TextView) findViewById(R.id.myrich_list_diamondnum);
		myrich_list_crystalnum= (TextView) findViewById(R.id.myrich_list_crystalnum);
	}

	/**
	 * 设置基本参数
	 */
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (CustomerListView) findViewById(R.id.xListView);
		// The list view reports reaching its end through loadData on this activity.
		mListView.setCallback(this);
		// 设置下拉刷新的按钮
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
		// 设置下拉刷新监听器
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
		// On a refresh a new adapter replaces the old one so the list redraws from the top;
		// otherwise appended rows appear by notifying the current adapter.
		if (isRefresh) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void downData() {
		// Message 0 is handled after 500 ms by MHandler, which restarts from the first page only
		// if no request is in flight.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	/**
	 * 上拉刷新
	 */
	@Override
	public void loadData() {
		// Message 1 asks MHandler for the next page after 500 ms, again skipped while a request is
		// pending.
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}

	/**
	 * 停止上下拉刷新
	 */
	private void onLoad() {
		// 刷新完毕后,停止刷新
		refreshLayout.setRefreshing(false);
		// Both the swipe spinner and the list footer are cleared, whichever gesture started the
		// load.
		mListView.hideFootView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myrich_back_btn:
		case R.id.myrich_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;

		case R.id.myrich_liner_info1:
			// Tabs stay disabled until showResult or isSucceed re-enables them, so a second tab
			// switch cannot start while this request is pending; paging resets to the first window
			// and isRefresh makes the reply replace the current rows.
			enabledTop(false);
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			initLayout.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			richType=2;
			isRefresh = true;
			start=0;
			end=10;
			myrich_text_line1.setVisibility(View.VISIBLE);
			myrich_text_line2.setVisibility(View.INVISIBLE);
			getRichList();
			break;

		case R.id.myrich_liner_info2:
			enabledTop(false);
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			initLayout.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			richType=1;
			isRefresh = true;
			start=0;
			end=10;

			myrich_text_line1.setVisibility(View.INVISIBLE);
			myrich_text_line2.setVisibility(View.VISIBLE);
			getRichList();
			break;
		default:
			break;
		}

	}

	public void getRichList() {
		Map<String, String> params = new HashMap<String, String>();
		// The two branches differ only in the last format argument; the URL template receives
		// start, end and the record kind in that order, and the reply reaches showResult under the
		// Static.richList id.
		if(richType==1){
			new LLAsyPostImageTask("1", true, this, this, false, true)
					.execute(new HttpQry("POST", Static.richList, String.format(
							Static.urlRichList,start,end,1), params,
							(File[]) null));
		}else if(richType==2){
			new LLAsyPostImageTask("1", true, this, this, false, true)
					.execute(new HttpQry("POST", Static.richList, String.format(
							Static.urlRichList,start,end,2), params,
							(File[]) null));
		}

	}

	/**
	 * 请求获取日志
	 */
	@Override
	public void showResult(int id, Object object) {
		if (id == Static.richList) {
			// Any reply with this id reopens the gesture gate, even one that carries no data.
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// A reply with a list, even an empty one, counts as data; a reply without one
				// falls through to the login and error branches.
				if (commonality != null && (commonality.getMyRichListBean() != null)) {
					// 判断是否清除旧数据
					if (isRefresh) {
						// Old rows are dropped before the new page is appended, so a refresh shows
						// only the reply's items.
						totalArrayList.clear();
						if (listAdapter != null) {
							listAdapter.notifyDataSetChanged();
						}
					}
					if(commonality.getMyRichesBean() !=null){
						myrich_list_goldnum.setText(commonality.getMyRichesBean().getGoldAmount());
						myrich_list_diamondnum.setText(commonality.getMyRichesBean().getDiamondAmount());
						myrich_list_crystalnum.setText(commonality.getMyRichesBean().getCrystalAmount());
					}
					// After a non-empty page isRefresh is cleared, so later replies append and
					// setContent only notifies the adapter.
					if (commonality.getMyRichListBean().size() != 0) {
						int size = commonality.getMyRichListBean().size();
						for (int i = 0; i < size; i++) {
							totalArrayList.add(commonality.getMyRichListBean().get(i));
						}
						setContent();
						isRefresh = false;
					} else {
						// An empty page shows the retry text; on load-more start is stepped back
						// by one, for example from 20 to 19, and the next load-more recomputes it
						// from the adapter count anyway.
						dataIsEmpty();
						if (isLoadMore) {
							start--;
						}
					}

				} else if(commonality.getCode() == -1) { //未登录
					// Code -1 without list data sends the user to the login screen.
					Intent intent = new Intent(this, LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(this, intent, false);
					customizeToast.SetToastShow("请您先登录！");
				}else{
					// Any other reply without list data shows the error view through linkDead.
					if (isLoadMore) {
						start--;
					}
					linkDead();
				}
				isLoadMore = false;
			}
			// Tabs and pull indicators are released whether or not the reply held data; a null
			// reply skips the branches above but still reaches here.
			enabledTop(true);
			onLoad();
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
	public void showSuggestMsg() {
		// Showing the dialog is posted to the handler inherited from the base activity rather than
		// run inline.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(MyRichList_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// The argument is not read: the gate is reopened and the error view shown in every case,
		// so a failed request does not leave gestures or tabs locked.
		this.isSucceed = true;
		linkDead();
		onLoad();
		enabledTop(true);
	}

	private void dataIsEmpty() {
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		// Attaches an adapter if no reply has created one yet, so the list exists even when the
		// first request fails; the full-screen layout stays visible only when there are no rows to
		// show.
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

	class ListAdapter extends BaseAdapter {

		@Override
		public View getView(final int position, View convertView,
                            ViewGroup parent) {
			// A new row view is inflated on every call rather than reusing convertView.
			ViewHolder viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(MyRichList_Activity.this).inflate(
					R.layout.adapter_myrich_item, null);
			viewHolder.myrich_item_yeartext = (TextView) convertView
					.findViewById(R.id.myrich_item_yeartext);
			viewHolder.myrich_item_hourtext = (TextView) convertView
					.findViewById(R.id.myrich_item_hourtext);
			viewHolder.myrich_item_content = (TextView) convertView
					.findViewById(R.id.myrich_item_content);
			viewHolder.myrich_item_richnum = (TextView) convertView
					.findViewById(R.id.myrich_item_richnum);
			viewHolder.myrich_imgtype=(ImageView) convertView
					.findViewById(R.id.myrich_imgtype);

			convertView.setTag(viewHolder);
			// curDate must be at least 16 characters: characters 0 to 9 fill the date field and 11
			// to 15 the time field, skipping the separator at index 10.
			viewHolder.myrich_item_yeartext.setText(totalArrayList.get(position).getCurDate().substring(0,10));
			viewHolder.myrich_item_hourtext.setText(totalArrayList.get(position).getCurDate().substring(11,16));
			viewHolder.myrich_item_content.setText(totalArrayList.get(position).getEventContent());
			viewHolder.myrich_item_richnum.setText(totalArrayList.get(position).getAmount());

			// Type "1" and "2" each pick their own icon and every other value gets the third; type
			// must be non-null for equals to be called.
			if(totalArrayList.get(position).getType().equals("1")){
				viewHolder.myrich_imgtype.setBackgroundResource(R.drawable.sign_icon_coin);
			}else if(totalArrayList.get(position).getType().equals("2")){
				viewHolder.myrich_imgtype.setBackgroundResource(R.drawable.sign_icon_zhuanshi);
			}else{
				viewHolder.myrich_imgtype.setBackgroundResource(R.drawable.sign_icon_shuijing);
			}


			return convertView;
		}

		@Override
		public Object getItem(int arg0) {
			return totalArrayList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// Every row reports id 0, so ids cannot tell rows apart.
			return 0;
		}

		@Override
		public int getCount() {
			// The count follows totalArrayList directly, so the adapter must be notified after
			// each change to that list.
			return totalArrayList.size();
		}

	}

	public class ViewHolder {
		private TextView myrich_item_yeartext,myrich_item_hourtext,myrich_item_content,myrich_item_richnum;
		private ImageView myrich_imgtype;
	}

	class MHandler extends Handler {
		/**
		 * Holds the activity weakly so queued delayed messages do not keep it alive; messages
		 * arriving after it is collected are dropped.
		 */
		final WeakReference<MyRichList_Activity> activityWeakReference;

		MHandler(MyRichList_Activity activity) {
			activityWeakReference = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final MyRichList_Activity activity = activityWeakReference.get();
			if (activity != null) {
				switch (msg.what) {
				case 0:
					// Proceeds only when the last request has finished, resets the window to the
					// first ten rows and closes the gate until the reply arrives.
					if (isSucceed) {
						isRefresh = true;
						start = 0;
						end = 10;
						getRichList();
						isSucceed = false;

					}
					break;
				case 1:
					if (isSucceed) {
						isRefresh = false;
						// The next window starts at the number of rows already loaded, e.g. 10
						// rows give start 10 and end 20; listAdapter must already exist, which
						// holds once a reply or failure has created it.
						start = listAdapter.getCount();
						end = start + count;
						getRichList();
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

	/**
	 * 是否可点标题栏
	 * @param status
     */
	public void enabledTop(boolean status) {
		// Only the two tab containers are toggled; the back controls stay active.
		myrich_liner_info1.setEnabled(status);
		myrich_liner_info2.setEnabled(status);
	}

}
