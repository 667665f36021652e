/*
 * Lists the user's exams page by page, with pull-to-refresh and load-more, and opens a different
 * screen depending on each exam's status. initView calls getList for the first page; swipe and
 * list-end callbacks go through MHandler with a 500 ms delay, and MHandler only sends a new
 * request after the previous one has been answered. Responses arrive in showResult, which either
 * replaces or extends totalArrayList according to isRefresh and then updates ListAdapter. The
 * fields start, end, isRefresh, isLoadMore and isSucceed are shared between the request side and
 * showResult and must be set together before each getList call.
 */
package cn.obvato.manman.myexam;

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
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.ExaminationDetail_Activity;
import cn.obvato.manman.ExaminationRankList_Activity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ExaminationBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.DateUtil;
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

/** 我的考试记录 */

public class MyExamList_Activity extends BaseActivity implements Qry,
		View.OnClickListener, CustomerListView.Callback {

	private Intent intent;
	private Commonality commonality;
	private CustomizeToast customizeToast;
	// 回调接口数据更新
	private Handler RefreshHandler;

	private LinearLayout back_image_left, liner_goodstype;
	private ShowProgress showProgress;

	private SwipeRefreshLayout refreshLayout;
	private CustomerListView mListView;

	private RelativeLayout initLayout;
	private ProgressBar progressBar;
	private TextView p_textView, restart_textView2, restartTextView, item2;
	private DisplayImageOptions options;

	/**
	 * Values substituted into the list URL. A refresh resets them to 0 and 10, and each load-more
	 * adds one to start while end stays 10, so after two load-mores the request uses 2 and 10.
	 * start is stepped back by one when a load-more page comes back empty or fails.
	 */
	private int start = 0;
	private int end = 10;
	private int count = 10;
	private ArrayList<ExaminationBean> totalArrayList = new ArrayList<ExaminationBean>();
	private ListAdapter listAdapter;

	/**
	 * Set true when a list response is handled and false right after each request is sent.
	 * MHandler ignores refresh and load-more messages while it is false, so gestures made before
	 * the first response do nothing.
	 */
	private boolean isSucceed = false;
	private boolean isLoadMore = false;
	/**
	 * True while the next response should replace the list rather than append to it; it stays true
	 * until a non-empty page arrives.
	 */
	private boolean isRefresh = true;
	private boolean isFull = false;
	/**
	 * Set when a row opens an in-progress exam, so the list reloads when a result comes back;
	 * opening a finished exam clears it.
	 */
	private boolean goRefresh = false;
	private ImageView item1;

	@Override
	public void initView() {
		setContentView(R.layout.activity_mycollectioin_list);

		RefreshHandler = new MHandler(this);// 获取handler对象

		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_default)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		setTitle();
		initContent();
		// 获取考试列表
		getList();
	}

	private void setTitle() {
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		back_image_left.setVisibility(View.VISIBLE);
		liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item2 = (TextView) findViewById(R.id.item2);
		item2.setVisibility(View.VISIBLE);
		item2.setText(getResources().getString(R.string.my_mykaoshi_title));
	}

	// 页面初始化数据
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress); // 显示列表progressbar
		p_textView = (TextView) findViewById(R.id.p_textView); // 加载中
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2); // 网络异常TV
		restartTextView = (TextView) findViewById(R.id.restart_textView); // 再次加载
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (CustomerListView) findViewById(R.id.xListView);
		mListView.setCallback(this);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,
				R.color.loading_color1, R.color.loading_color2,
				R.color.loading_color3);

		// Swipes go through downData's delayed message path rather than requesting directly.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				downData();
			}
		});
	}

	// 显示考试列表
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		// A refresh installs a new adapter; an append only notifies the existing one so the rows
		// already shown stay.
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
		case R.id.restart_textView:
			// Retry resets paging like a pull-down refresh but skips the isSucceed check, so it
			// sends a request even while another one is pending.
			isRefresh = true;
			isFull = false;
			isLoadMore = false;
			start = 0;
			end = 10;
			getList();
			isSucceed = false;
			break;
		default:
			break;
		}
	}

	// 获取考试列表
	public void getList() {
		Map<String, String> params = new HashMap<String, String>();
		// The activity is passed as the task's callback; the response comes back in showResult
		// with action Static.myExamList.
		new LLAsyPostImageTask("1", true, MyExamList_Activity.this,
				MyExamList_Activity.this, false, true)
				.execute(new HttpQry[] { new HttpQry("GET",
						Static.myExamList, String.format(Static.urlMyExamList,
								start, end), params, (File[]) null) });
	}

	@Override
	public void showResult(int action, Object obj) {
		if (action == Static.myExamList) {
			// Both indicators are stopped first, so every outcome below, including empty and
			// failed pages, leaves neither the swipe spinner nor the footer running.
			onLoad();
			isSucceed = true;
			Commonality commonality = (Commonality) obj;
			if (commonality != null) {
				if (commonality.getExaminationBean() != null) {
					// 下拉列表
					if (isRefresh) {
						// Clearing before appending makes a refresh replace the old rows, and the
						// notify keeps the adapter in step with the emptied list.
						totalArrayList.clear();
						if (listAdapter != null) {
							listAdapter.notifyDataSetChanged();
						}
					}
					if (commonality.getExaminationBean().size() != 0) {
						int cnt = commonality.getExaminationBean().size();
						for (int i = 0; i < cnt; i++) {
							totalArrayList
									.add(commonality.getExaminationBean()
											.get(i));
						}
						setContent();
						isRefresh = false;
					} else {
						// An empty page shows the retry text; for a load-more, start is stepped
						// back so the next attempt asks for the same page again.
						dataIsEmpty();
						if (isLoadMore) {
							start--;
						}
					}
				} else {
					// A null list with code -1 sends the user to LoginActivity. Any other code is
					// handled as a network failure and shown by linkDead.
					if (commonality.getCode() == -1) {
						Intent intent = new Intent(MyExamList_Activity.this, LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(
								MyExamList_Activity.this, intent, false);
						customizeToast.SetToastShow("请您先登录！");
					} else {
						if (isLoadMore) {
							start--;
						}
						linkDead();
					}
				}
				// Cleared for every non-null response; a null Commonality leaves isLoadMore as it
				// was.
				isLoadMore = false;
			}
			
		}
	}

	// 下拉刷新
	@Override
	public void downData() {
		// MHandler treats message 0, delivered after 500 ms, as a pull-down refresh.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	// 加载更多
	@Override
	public void loadData() {
		// Message 1 is a load-more; when isFull is set, the footer is hidden and no request is
		// made.
		if (!isFull) {
			RefreshHandler.sendEmptyMessageDelayed(1, 500);
		} else {
			mListView.hideFootView();
		}
	}

	// 结束刷新并隐藏底部加载视图
	private void onLoad() {
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads from the first page only when the last row tapped opened an in-progress exam.
		if (goRefresh) {
			isRefresh=true;
			isFull=false;
			start = 0;
			end = 10;
			getList();
			isSucceed = false;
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
		showProgress = ShowProgress.getInstance(MyExamList_Activity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(MyExamList_Activity.this);
			}
		});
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
		// The adapter is created here if no page has loaded yet, so the list is attached even when
		// the first request fails. The full-screen init layout appears only when there are no rows
		// to show.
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

	@Override
	public void isSucceed(boolean status) {
		// Every call of this callback shows the failure state; the status argument is not read.
		linkDead();
	}

	@Override
	public void hideSuggestMsg() {
	}

	/**
	 * Holds the activity only weakly and drops messages once it has been collected; it reads and
	 * writes the enclosing activity's paging fields directly.
	 */
	class MHandler extends Handler {
		final WeakReference<MyExamList_Activity> activityWeakReference;

		MHandler(MyExamList_Activity activity) {
			activityWeakReference = new WeakReference<MyExamList_Activity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MyExamList_Activity activity = activityWeakReference.get();
			if (activity != null) {
				switch (msg.what) {
				// 下拉
				case 0:
					// A refresh needs the previous request to have finished. It resets paging to
					// the first page and sets isRefresh so that showResult replaces the list.
					if (isSucceed) {
						isRefresh = true;
						isFull = false;
						start = 0;
						end = 10;
						getList();
						isSucceed = false;
					}
					break;
				// 加载更多
				case 1:
					if (!isFull) {
						if (isSucceed) {
							isRefresh = false;
							// Asks for the next page and marks the request as a load-more, so
							// showResult can undo this increment if the page is empty or fails.
							start++;
							getList();
							isSucceed = false;
							isLoadMore = true;
						}
					} else {
						mListView.hideFootView();
					}
					break;
				default:
					break;
				}
			}
		}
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
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder = new ViewHolder();
			View newVersion_View = LayoutInflater.from(MyExamList_Activity.this)
					.inflate(R.layout.adapter_myexamlist_item, null);
			viewHolder.myexamlist_name = (TextView) newVersion_View.findViewById(R.id.myexamlist_name);
			viewHolder.myexamlist_num = (TextView) newVersion_View.findViewById(R.id.myexamlist_num);
			viewHolder.myexamlist_date = (TextView) newVersion_View.findViewById(R.id.myexamlist_date);
			viewHolder.myexamlist_img = (ImageView) newVersion_View.findViewById(R.id.myexamlist_img);
			viewHolder.myexamlist_name.setText(totalArrayList.get(position)
					.getEvaluationName());
			viewHolder.myexamlist_num.setText(getResources().getString(R.string.examination_allpeolple_tips2)+totalArrayList.get(position)
					.getParticipants()+getResources().getString(R.string.examination_canjiapeoplenumber_tips2));
			viewHolder.myexamlist_date.setText(getResources().getString(R.string.examination_time_tips2)+DateUtil.getTimeDelSs(totalArrayList.get(position)
					.getBegainDate())+getResources().getString(R.string.examination_zhongjian_tips2)+DateUtil.getTimeDelSs(totalArrayList.get(position)
					.getEndDate()));
				// Status "3" gets the completed icon and "2" the in-progress icon. This code sets
				// no image for any other status, and a null status throws here.
				if(totalArrayList.get(position).getStatus().equals("3")){//结束
					viewHolder.myexamlist_img.setImageResource(R.drawable.icon_exam_completed);
				}else if(totalArrayList.get(position).getStatus().equals("2")){//正在进行
					viewHolder.myexamlist_img.setImageResource(R.drawable.icon_exam_inprogress);
				}
			newVersion_View.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping a finished exam opens its rank list and an in-progress exam opens
					// the exam detail screen; other statuses do nothing.
					if(totalArrayList.get(position).getStatus().equals("3")){
						//考试已经结束，去查看排名
                        Intent myintent = new Intent(MyExamList_Activity.this,
                                ExaminationRankList_Activity.class);
                        myintent.putExtra("id", totalArrayList.get(position).getEvaluationId());
                        myintent.putExtra("type", "2");//我的考试
                        myintent.putExtra("name", totalArrayList.get(position).getEvaluationName());
                        ScreenManager.getScreenManager().StartPage(
                                MyExamList_Activity.this, myintent, true);
                        goRefresh = false;
					}else if(totalArrayList.get(position).getStatus().equals("2")){
						//考试已经开始，还没结束，去参加考试
						Intent myintent = new Intent(MyExamList_Activity.this,
								ExaminationDetail_Activity.class);
						myintent.putExtra("id", totalArrayList.get(position).getEvaluationId());
						myintent.putExtra("status", "2");//考试中
						myintent.putExtra("typeinfo", "1");
						myintent.putExtra("ismyexam", "ismyexam");//我的考试
						ScreenManager.getScreenManager().StartPage(
								MyExamList_Activity.this, myintent, true);
						goRefresh = true;
					}
					
				}
			});
			return newVersion_View;
		}
	}
	
	public class ViewHolder {
		private TextView myexamlist_name,myexamlist_num,myexamlist_date;
		private ImageView myexamlist_img;
	}
}
