/*
 * Shows a paged list of achievements with pull-to-refresh and load-more, and lets the user claim
 * achievements they qualify for. initView builds the screen and sends the first doQuery, and every
 * server reply comes back through showResult, which fills totalArrayList and refreshes
 * ListAdapter. Pull and list-end events go through MHandler after a 500 ms delay, and a new query
 * only starts when isSucceed shows the previous list reply has arrived. The start/end window and
 * the isRefresh/isLoadMore flags are shared state that must be set before doQuery runs, because
 * the request URL is built from start and end at that moment.
 */
package cn.obvato.manman;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyAchieveItemBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomerListView.Callback;
import cn.obvato.wight.CustomizeBgDialog;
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

public class MyAchieve_Activity extends BaseActivity implements Qry, OnClickListener, Callback {

	private ShowProgress showProgress;
	/**
	 * Gate for list requests: showResult sets it true when a list reply arrives, and each new
	 * query from MHandler or a successful claim sets it false. It starts false, so pulls and
	 * load-more do nothing until the first reply from initView's query comes back.
	 */
	private boolean isSucceed = false;
	private CustomizeToast customizeToast;
	/**
	 * Marks a pending page append; showResult reads it to step start back on an empty or failed
	 * page, then clears it.
	 */
	private boolean isLoadMore = false;
	private LinearLayout back_image_left;
	private ProgressBar progressBar;
	private RelativeLayout initLayout;
	private TextView restartTextView, restart_textView2, p_textView;
	private LinearLayout liner_goodstype;
	private String type = "";
	protected CustomizeBgDialog m_updateDlg = null;
	private CustomerListView mListView;
	private Handler RefreshHandler;
	private Intent intent;
	private ListAdapter listAdapter;
	private PopupWindow mPopupWindow;
	private ImageView imageView_pop;
	/**
	 * start and end fill the range in urlGmInsignias and count is the page size; after 20 loaded
	 * rows, load-more asks for start 20, end 30.
	 */
	private int start = 0;
	private int end = 10;
	private int count = 10;

	// 0 下拉刷新, 1 加载更多
	static class MHandler extends Handler {

		/**
		 * Weak reference so delayed messages still queued do not keep a finished activity alive;
		 * such messages are dropped once the activity is collected.
		 */
		final WeakReference<MyAchieve_Activity> activityWeakReference;

		MHandler(MyAchieve_Activity activity) {

			activityWeakReference = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {

			MyAchieve_Activity activity = activityWeakReference.get();

			if (activity != null) {

				switch (msg.what) {
				// Pull-to-refresh: goes back to the first window and sets isRefresh so the reply
				// replaces the list instead of appending.
				case 0:
					if (activity.isSucceed) {

						activity.isRefresh = true;
						activity.start = 0;
						activity.end = 10;
						activity.doQuery();
						activity.isSucceed = false;

					}
					break;
				case 1:
					if (activity.isSucceed) {

						activity.isRefresh = false;
						// The next page begins at the number of rows already shown, so pages
						// follow each other without overlap.
						activity.start = activity.listAdapter.getCount();
						activity.end = activity.start + activity.count;
						activity.doQuery();
						activity.isSucceed = false;
						activity.isLoadMore = true;
					}
					break;
				}
			}
		}

	}

	private DisplayImageOptions options;
	private Commonality commonality;
	/**
	 * Single backing list for ListAdapter; refresh replies clear it and load-more replies append
	 * to it.
	 */
	private ArrayList<MyAchieveItemBean> totalArrayList = new ArrayList<MyAchieveItemBean>();
	/**
	 * Starts true so the first reply makes setContent create and attach the adapter.
	 */
	private boolean isRefresh = true;

	@Override
	public void initView() {
		setContentView(R.layout.activity_mycollectioin_list);
		RefreshHandler = new MHandler(this);
		customizeToast = new CustomizeToast(this);
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.photo_default).showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_default).displayer(new RoundedBitmapDisplayer(10)).build();
		setTitle();
		// Runs before any reply exists, so isSucceed stays false and gestures are ignored until
		// this query answers.
		doQuery();

	}

	private void setTitle() {
		ImageView button1 = (ImageView) this.findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);

		deleteBtn = (ImageView) this.findViewById(R.id.item_imageView2);
		deleteBtn.setVisibility(View.VISIBLE);
		deleteBtn.setBackgroundResource(R.drawable.btn_del);
		deleteBtn.setOnClickListener(this);

		TextView textView = (TextView) this.findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(getResources().getString(R.string.my_mychengjiu_title));
		back_image_left = (LinearLayout) this.findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) this.findViewById(R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		progressBar = (ProgressBar) this.findViewById(R.id.progress);
		p_textView = (TextView) this.findViewById(R.id.p_textView);
		restart_textView2 = (TextView) this.findViewById(R.id.restart_textView2);
		restartTextView = (TextView) this.findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) this.findViewById(R.id.initView_layout);
		mListView = (CustomerListView) this.findViewById(R.id.xListView);
		// Registers this activity as the list's Callback, so reaching the end of the list reaches
		// loadData.
		mListView.setCallback(this);
		refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
		// A swipe goes through downData, which posts message 0 to MHandler instead of querying
		// directly.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			public void onRefresh() {

				downData();

			}
		});
	}

	private SwipeRefreshLayout refreshLayout;
	private ImageView deleteBtn;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item_imageView2:
			deleteStart();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		default:
			break;
		}
	}

	public void deleteStart() {
	}

	// 加載結束
	private void onLoad() {
		// Stops both loading indicators as soon as a list reply arrives, whatever it holds.
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}

	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		// On a refresh a new adapter over totalArrayList is attached; on an append the existing
		// one is only notified.
		if (isRefresh) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void showResult(int id, Object object) {
		Commonality commonality;
		if (id == Static.gmInsignias) {
			onLoad();
			// Set before the payload is checked, so even an error reply lets the next pull or
			// load-more run.
			isSucceed = true;
			commonality = (Commonality) object;
			if (commonality != null) {

				if (commonality.getMyAchieveItemBean() != null) {
					if (isRefresh) {
						// Cleared only on refresh so appended pages accumulate.
						totalArrayList.clear();
					}
					if (commonality.getMyAchieveItemBean().size() == 0) {

						// An empty page shows the empty view only when nothing is loaded; for a
						// load-more start is stepped back by one.
						dataIsEmpty();
						if (isLoadMore) {
							start--;
						}
					} else {
						int arrayListBeanSize = commonality.getMyAchieveItemBean().size();
						for (int i = 0; i < arrayListBeanSize; i++) {
							totalArrayList.add(commonality.getMyAchieveItemBean().get(i));
						}
						setContent();
						// Later replies append unless a refresh sets this flag again.
						isRefresh = false;
					}

				} else {

					// Code -1 with no list opens LoginActivity through ScreenManager and shows a
					// fixed toast.
					if (commonality.getCode() == -1) {
						Intent intent = new Intent(MyAchieve_Activity.this, LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(MyAchieve_Activity.this, intent, false);
						customizeToast.SetToastShow("\u8bf7\u60a8\u5148\u767b\u5f55\uff01");
					} else {
						if (isLoadMore) {
							start--;
						}
					}

				}
				// Cleared only when a reply object exists; a null reply leaves the flag as it was.
				isLoadMore = false;
			}

		}
		// Claim reply: code 1 reloads the first page and shows a success string, any other code
		// shows the server's desc, and a null reply shows a fixed failure message.
		if (id == Static.receiveInsignias) {
			commonality = (Commonality) object;
			if (commonality != null) {
				if(commonality.getCode()==1){
					isRefresh = true;
					start = 0;
					end = 10;
					doQuery();
					// Blocks pulls and load-more until the reload's reply arrives.
					isSucceed = false;
					customizeToast.SetToastShow(getResources().getString(R.string.reward_iwant_tips3));
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			} else {
				customizeToast.SetToastShow("请求失败，请稍后重试");
			}
		}

	}

	@Override
	public void doQuery() {
		// 参数1参数名称 参数2对应值
		Map<String, String> params = new HashMap<String, String>();
		// Posts with an empty parameter map and no files; the range travels only in the formatted
		// URL, and the reply returns under Static.gmInsignias.
		new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry[] { new HttpQry("POST", Static.gmInsignias, String.format(Static.urlGmInsignias, start, end), params,
				(File[]) null) });
	}

	public void receive(String insId) {
		Map<String, String> params = new HashMap<String, String>();
		// Claim request for one achievement id; its reply returns to showResult under
		// Static.receiveInsignias.
		new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry[] { new HttpQry("POST", Static.receiveInsignias,
					String.format(Static.urlReceiveInsignias, insId), params, (File[]) null) });
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		// The progress dialog is shown through a runnable posted to the inherited handler, not
		// directly here.
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(MyAchieve_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void downData() {

		// Message 0 is the refresh case in MHandler.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);

	}

	@Override
	public void loadData() {
		// Message 1 is the load-more case in MHandler.
		RefreshHandler.sendEmptyMessageDelayed(1, 500);

	}

	@Override
	public void isSucceed(boolean isLoadMore) {
		// The argument is ignored; every call shows the network-failure state.
		linkDead();

	}

	// 联网失败
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		// Creates an adapter if none exists yet, so the list still has one when the first load
		// failed.
		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}

	}

	// 沒有數據
	private void dataIsEmpty() {
		// The empty layout is shown only when no rows are held, so a failed append keeps existing
		// rows visible.
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	public class ViewHolder {

		private TextView myachieve_title;
		private TextView myachieve_content;
		private TextView myachieve_receivedate;
		private TextView myachieve_tips1;
		private ImageView myachieve_img;
		private Button myachieve_receivebtn;
	}

	class ListAdapter extends BaseAdapter {

		public ListAdapter() {
		}

		@Override
		public int getCount() {
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return totalArrayList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int arg0, View arg1, ViewGroup arg2) {
			// Each call inflates a new row and ViewHolder; arg1 is not reused.
			ViewHolder viewHolder = new ViewHolder();
			View view = LayoutInflater.from(MyAchieve_Activity.this).inflate(R.layout.adapter_my_achieve_item, null);
			viewHolder.myachieve_tips1 = (TextView) view.findViewById(R.id.myachieve_tips1);
			viewHolder.myachieve_receivedate = (TextView) view.findViewById(R.id.myachieve_receivedate);
			viewHolder.myachieve_title = (TextView) view.findViewById(R.id.myachieve_title);
			viewHolder.myachieve_content = (TextView) view.findViewById(R.id.myachieve_content);
			viewHolder.myachieve_img = (ImageView) view.findViewById(R.id.myachieve_img);
			viewHolder.myachieve_receivebtn = (Button) view.findViewById(R.id.myachieve_receivebtn);
			view.setTag(viewHolder);
			viewHolder.myachieve_title.setText(totalArrayList.get(arg0).getName());
			viewHolder.myachieve_content.setText(totalArrayList.get(arg0).getDescription());
			// isCan "0" means not earned and shows tips1 only; otherwise isGet "0" means earned
			// but unclaimed and shows the claim button; anything else is claimed and shows the
			// first ten characters of the receive date.
			if (totalArrayList.get(arg0).getIsCan().equals("0")) {
				viewHolder.myachieve_tips1.setVisibility(View.VISIBLE);
				viewHolder.myachieve_receivedate.setVisibility(View.INVISIBLE);
				viewHolder.myachieve_receivebtn.setVisibility(View.INVISIBLE);
			} else {
				if (totalArrayList.get(arg0).getIsGet().equals("0")) {
					viewHolder.myachieve_tips1.setVisibility(View.INVISIBLE);
					viewHolder.myachieve_receivedate.setVisibility(View.INVISIBLE);
					viewHolder.myachieve_receivebtn.setVisibility(View.VISIBLE);
					viewHolder.myachieve_receivebtn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Claims the achievement at this row's position through receive.
							receive(totalArrayList.get(arg0).getInsId());
						}
					});
				} else {
					viewHolder.myachieve_tips1.setVisibility(View.INVISIBLE);
					// The date view stays hidden when the receive date is null.
					if (totalArrayList.get(arg0).getReceiverDate() != null) {
						viewHolder.myachieve_receivedate.setText(totalArrayList.get(arg0).getReceiverDate().substring(0, 10));
						viewHolder.myachieve_receivedate.setVisibility(View.VISIBLE);
					}
					viewHolder.myachieve_receivebtn.setVisibility(View.INVISIBLE);
				}
			}
			// The icon is the drawable named from the type fields: type1 "a" and type2 "b" give
			// achieve_a_b, and with type3 "c" it becomes achieve_a_b_c. getIdentifier returns 0
			// when no drawable has that name.
			if (totalArrayList.get(arg0).getType3() == null || totalArrayList.get(arg0).getType3().equals("")) {
				viewHolder.myachieve_img.setBackgroundResource(MyAchieve_Activity.this.getResources().getIdentifier(
						"achieve_" + totalArrayList.get(arg0).getType1() + "_" + totalArrayList.get(arg0).getType2(), "drawable", MyAchieve_Activity.this.getPackageName()));
			} else {
				viewHolder.myachieve_img.setBackgroundResource(MyAchieve_Activity.this.getResources().getIdentifier(
						"achieve_" + totalArrayList.get(arg0).getType1() + "_" + totalArrayList.get(arg0).getType2() + "_" + totalArrayList.get(arg0).getType3(), "drawable",
						MyAchieve_Activity.this.getPackageName()));
			}

			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			return view;
		}
	}

}
