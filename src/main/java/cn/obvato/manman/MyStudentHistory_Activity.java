/*
 * Shows a paged list of study-history records fetched over HTTP, with pull-to-refresh, load-more
 * and a retry view when a page comes back empty or the request fails. Paging state lives in start,
 * end and count, which MHandler sets before each getExaminationRank request, and showResult either
 * appends the returned rows to totalArrayList or rolls that state back. The isSucceed flag is set
 * when a list response arrives and cleared when a new request starts, so swipe and load-more
 * gestures are ignored while a request is still open. Deleting a record goes through a
 * confirmation dialog, a POST request, and then removal by list index.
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
import cn.obvato.mvc.model.StudentHistoryBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.DateUtil;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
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

public class MyStudentHistory_Activity extends BaseActivity implements Qry, View.OnClickListener,
		CustomerListView.Callback {
	private Handler RefreshHandler;
	private ListAdapter listAdapter;
	private ShowProgress showProgress;
	private Intent intent;
	public String idinfo = "";// id
	private int start = 0; // 开始
	private int end = 10; // 结束
	/**
	 * Page size, used both to move the window forward and to roll it back after an empty or failed
	 * page.
	 */
	private int count = 10;
	/**
	 * Starts false, so no swipe or load-more request is sent until the first list response has
	 * arrived.
	 */
	private boolean isSucceed = false;// 刷新标识符
	private boolean isLoadMore = false;// 加载更多标识符
	/**
	 * When true, the next list response replaces totalArrayList instead of adding to it, and
	 * setContent builds a new adapter.
	 */
	private boolean isRefresh = true;// 是否刷新
	/**
	 * Backing list for ListAdapter, so every change here must be followed by a
	 * notifyDataSetChanged or a new adapter.
	 */
	private ArrayList<StudentHistoryBean> totalArrayList = new ArrayList<StudentHistoryBean>();
	public Commonality commonality;
	public String[] str = { "文章标题", "文章标题", "文章标题" };
	public boolean ifdel = false;
	/**
	 * Index into totalArrayList that is removed when a delete response with code 1 arrives, so it
	 * must hold a valid position before delArticleOpt is called.
	 */
	public int delarticleid = -1;
	protected CustomizeBgDialog m_updateDlg = null;// 清理对话框
	private DisplayImageOptions options;
	private CustomizeToast customizeToast;

	// ========================刷新控件
	private CustomerListView xListView;// 下拉控件
	private LinearLayout back_image_left;
	private LinearLayout menu_image_right;
	private LinearLayout search_image_left;
	public ImageView item_imageView;
	public ImageView item1;
	private ProgressBar progressBar;
	private TextView p_textView;// 提示词
	private TextView restart_textView2;// 重新加载提示词
	private RelativeLayout initLayout;
	private TextView restartTextView;// 重新加载
	private TextView mystudent_content_text;
	private LinearLayout liner_goodstype;
	private SwipeRefreshLayout refreshLayout;

	@Override
	public void initView() {
		setContentView(R.layout.activity_mystudenthistory);
		RefreshHandler = new MHandler(this);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.img_learningcircle_essay)
				.showImageForEmptyUri(R.drawable.img_learningcircle_essay)
				.showImageOnFail(R.drawable.img_learningcircle_essay)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		intent = getIntent();
		if (intent.hasExtra("id")) {
			idinfo = intent.getStringExtra("id");
		}
		// setTitle must run before the next line, because it is what assigns refreshLayout.
		setTitle();
		refreshLayout.setRefreshing(true);
		// The first request uses the field defaults, start 0 and end 10.
		getExaminationRank();
	}

	/**
	 * 标题
	 */
	private void setTitle() {
		customizeToast = new CustomizeToast(this);

		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(getResources().getString(
				R.string.myinfo_mystudenthistory_title));
		item2.setVisibility(View.VISIBLE);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);

		menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);

		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setImageResource(R.drawable.btn_del);
		item_imageView.setOnClickListener(this);
		item_imageView.setVisibility(View.GONE);

		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		mystudent_content_text = (TextView) findViewById(R.id.mystudent_content_text);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,
				R.color.loading_color1, R.color.loading_color2,
				R.color.loading_color3);
		refreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Only posts a delayed message; MHandler decides whether a request is
						// actually sent.
						downData();
					}

				});
		xListView = (CustomerListView) findViewById(R.id.xListView);
		xListView.setCallback(this);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void downData() {
		// What 0 means here is handled in MHandler (refresh from the top), after a 500 ms delay.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	/**
	 * 加载更多
	 */
	@Override
	public void loadData() {
		// What 1 means here is handled in MHandler (next page), after a 500 ms delay.
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}

	/**
	 * Stops both progress indicators, whichever gesture started the request.
	 */
	private void onLoad() {
		refreshLayout.setRefreshing(false);
		xListView.hideFootView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();

			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item_imageView:// 删除单选蒙板
			// Switches the delete icon between its two images and redraws the list.
			if (ifdel) {
				item_imageView.setImageResource(R.drawable.btn_del);
				ifdel = false;
			} else {
				item_imageView.setImageResource(R.drawable.btn_green_submit);
				ifdel = true;
			}
			listAdapter.notifyDataSetChanged();
			break;
		// Hides the retry views, shows loading, and asks again for the first page.
		case R.id.restart_textView:// 重新加载
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			refreshLayout.setRefreshing(true);
			isRefresh = true;
			start = 0;
			end = 9;
			getExaminationRank();
			break;

		default:
			break;
		}
	}

	/**
	 * 数据下载
	 */
	private void getExaminationRank() {
		Map<String, String> params = new HashMap<String, String>();
		// The query string is built from the current start and end, so callers must set both
		// before calling this.
		new LLAsyPostImageTask("1", true, MyStudentHistory_Activity.this,
				MyStudentHistory_Activity.this, false, true)
				.execute(new HttpQry("GET",
						Static.glearnigHistoryRecord, String.format(
								Static.urlglearnigHistoryRecord, start, end),
						params, null));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void showResult(int type, Object result) {
		Commonality commonality;
		// Paging response: the refresh indicators stop and new gestures are accepted again,
		// whatever the result turns out to be.
		if (type == Static.glearnigHistoryRecord) {
			onLoad();
			isSucceed = true;
			commonality = (Commonality) result;
			if (null != commonality) {
				// On refresh the old rows are cleared before the null-list check, so a refresh
				// that returns no rows leaves an empty list and linkDead shows the empty layout.
				if (isRefresh) {
					totalArrayList.clear();
				}
				if (commonality.getStudentHistoryBean() != null) {
					if (commonality.getStudentHistoryBean().size() != 0) {
						totalArrayList.addAll(commonality
								.getStudentHistoryBean());
						setContent();
						mystudent_content_text.setText(commonality.getDesc()
								+ getResources().getString(
										R.string.myinfo_stuhistorytime_title));
						// Cleared only after setContent has already seen the refresh flag and
						// built a fresh adapter, so later pages reuse that adapter.
						isRefresh = false;
					} else {
						linkDead();
						// Undoes the window move. For example, load-more after 10 rows sets start
						// 10 and end 20; an empty page gives end 10 and start 0. The next
						// load-more works start out again from the adapter count.
						end = end - count;
						if (isLoadMore) {
							start = start - count;
						}
					}
				} else {
					// No list and code -1 opens LoginActivity; any other code is handled like an
					// empty page.
					if (commonality.getCode() == -1) {
						Intent intent8 = new Intent(this, LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(this,
								intent8, false);
					} else {
						end = end - count;
						if (isLoadMore) {
							start = start - count;
						}
						linkDead();
					}

				}
				isLoadMore = false;
			}
		}
		if (type == Static.delartiicle) {
			commonality = (Commonality) result;
			// Code 1 means the server deleted it, so the local row at delarticleid is removed;
			// otherwise the server's message is shown as a toast.
			if (commonality.getCode() == 1) {
				totalArrayList.remove(delarticleid);
				listAdapter.notifyDataSetChanged();
				if (totalArrayList.size() > 0) {

				} else {
					linkDead();
				}

			} else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
	}

	/**
	 * 赋值操作
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		// The test reads isRefresh before showResult clears it, so a new adapter is made for the
		// first page and the old one is only notified for later pages.
		if (isRefresh) {
			listAdapter = new ListAdapter();
			xListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	public class ViewHolder {
		private TextView mystudent_title_text;
		private TextView mystudent_time_text;
		private TextView mystudent_content_text;
	}

	class ListAdapter extends BaseAdapter {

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
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			ViewHolder viewHolder;
			// Reuses a recycled row and its ViewHolder tag, so findViewById runs only once for
			// each inflated row.
			if (arg1 == null) {
				viewHolder = new ViewHolder();
				arg1 = LayoutInflater.from(MyStudentHistory_Activity.this)
						.inflate(R.layout.adapter_mystuitem_item, null);
				viewHolder.mystudent_title_text = (TextView) arg1
						.findViewById(R.id.mystudent_title_text);
				viewHolder.mystudent_time_text = (TextView) arg1
						.findViewById(R.id.mystudent_time_text);
				viewHolder.mystudent_content_text = (TextView) arg1
						.findViewById(R.id.mystudent_content_text);

				arg1.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) arg1.getTag();
			}
			viewHolder.mystudent_title_text.setText(DateUtil
					.getTimeDelsfm(totalArrayList.get(arg0).getStartDate()));
			// Shows characters 11 to 15 of the start date (the HH:mm part of a "yyyy-MM-dd
			// HH:mm:ss" string); any value shorter than 16 characters throws
			// StringIndexOutOfBoundsException.
			viewHolder.mystudent_time_text.setText(totalArrayList.get(arg0)
					.getStartDate().substring(11, 16));
			viewHolder.mystudent_content_text.setText(totalArrayList.get(arg0)
					.getContent());

			return arg1;
		}
	}

	/**
	 * 下拉加载
	 */
	class MHandler extends Handler {
		final WeakReference<MyStudentHistory_Activity> activityWeakReference;

		MHandler(MyStudentHistory_Activity activity) {
			activityWeakReference = new WeakReference<MyStudentHistory_Activity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// If the activity has already been collected, the message is dropped.
			MyStudentHistory_Activity activity = activityWeakReference.get();
			if (activity != null) {
				switch (msg.what) {
				/** 下拉刷新 **/
				case 0:
					// Skipped while an earlier request has not yet returned a list response.
					if (isSucceed) {
						isRefresh = true;
						start = 0;
						end = 9;
						getExaminationRank();
						isSucceed = false;
					}
					break;
				/** 加载更多 **/
				case 1:
					if (isSucceed) {
						isRefresh = false;
						// The next page starts just past the rows on screen. For example, 10 rows
						// give start 10 and end 20.
						start = listAdapter.getCount();
						end = start + count;
						getExaminationRank();
						isSucceed = false;
						// Marks this request as load-more, so an empty reply rolls back start as
						// well as end.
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
	public void doQuery() {

	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(
				this,
				getResources().getString(R.string.loading));
		// Showing the dialog is posted to a handler instead of being done right away.
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(MyStudentHistory_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	// 删除文章
	public void delArticle(final String id) {
		// Each call builds a new dialog and stores it in m_updateDlg, which the button listeners
		// dismiss through that field.
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.warm_prompt_showdialog);
		m_updateDlg.setMessage(getResources().getString(
				R.string.myarticle_del_title));
		m_updateDlg.setLeftButton(R.string.common_cancel,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
					}
				});
		m_updateDlg.setRightButton(R.string.dilog_ok,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
						// Cleared before the request, so the field no longer refers to the
						// dismissed dialog.
						m_updateDlg = null;
						delArticleOpt(id);

					}

				});
		m_updateDlg.FullWithCostomizeShow();
	}

	public void delArticleOpt(String id) {
		Map<String, String> params = new HashMap<String, String>();
		// The reply comes to showResult with type Static.delartiicle, where the row at
		// delarticleid is removed.
		new LLAsyPostImageTask("", true, MyStudentHistory_Activity.this,
				MyStudentHistory_Activity.this, true, true)
				.execute(new HttpQry("POST", Static.delartiicle,
						String.format(Static.urldelartiicle,
								id), params, null));
	};

	/**
	 * Turns a count of seconds into hours, minutes and seconds joined by a full-width colon, with
	 * no zero padding. For example, 3725 gives 1：2：5. The value is cut to int first, so long
	 * values outside int range give wrong results.
	 */
	public String formatLongToTimeStr(Long l) {
		int hour = 0;
		int Minute = 0;
		int second = 0;
		second = l.intValue();
		if (second >= 60) {
			Minute = second / 60; // 取整
			second = second % 60; // 取余
		}
		if (Minute >= 60) {
			hour = Minute / 60; // 取整
			Minute = Minute % 60; // 取余
		}
		String strtime = hour + "：" + Minute + "：" + second;
		return strtime;
	}

	@Override
	public void isSucceed(boolean isSuccedd) {
		linkDead();
		onLoad();

	}

	/**
	 * Shows the retry prompt. The list stays visible if it has rows, and the full-screen empty
	 * layout appears only when totalArrayList is empty.
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		// Makes sure an adapter exists even when no page has loaded yet, so later
		// notifyDataSetChanged calls have an adapter to use.
		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			xListView.setAdapter(listAdapter);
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (null != data) {
			// Runs only when the returned Intent is not null. Result code 6 reloads the first
			// page; code 1 reads the "look" extra and drops the value.
			switch (resultCode) {
			case 1:
				data.getExtras().getString("look");
				break;
			case 6:
				refreshLayout.setRefreshing(true);
				isRefresh = true;
				start = 0;
				end = 9;
				getExaminationRank();
				break;

			default:
				break;
			}
		}

	}
}
