/*
 * Shows the ranking list for one exam. It reads an exam id, an optional type and an optional name
 * from the launching intent, requests ranking pages over HTTP, and fills a swipe-to-refresh list
 * plus a "my rank" header from each response. Pull-down and load-more callbacks post delayed
 * messages to MHandler, which resets or advances the page index and calls getExaminationRank only
 * when the isSucceed gate is open. Results arrive in showResult, which replaces or extends
 * totalArrayList depending on isRefresh. isSucceed(false) reports a failure and rolls back a
 * failed load-more page.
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
import cn.obvato.manman.myexam.MyExamDetail_Activity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ExaminationaRankItemBean;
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
 * 测试排行榜页面
 * 
 */
public class ExaminationRankList_Activity extends BaseActivity implements Qry,
		View.OnClickListener, CustomerListView.Callback {

	public Commonality commonality;

	/**
	 * Exam id taken from the "id" extra; it is substituted into the request URL and passed on as
	 * "idinfo" when the detail page is opened.
	 */
	public String idinfo = "";

	/**
	 * Page number sent as "number": 0 on refresh, plus one per load-more, and minus one again when
	 * a load-more fails or returns an empty page.
	 */
	private int start = 0;

	/**
	 * Page size sent as "size"; it is never changed here, so every request asks for 20 rows.
	 */
	private int end = 20;

	private DisplayImageOptions options;
	private ShowProgress showProgress;
	private LinearLayout back_image_left;
	private LinearLayout menu_image_right;
	private LinearLayout liner_goodstype;
	private LinearLayout search_image_left;
	public ImageView item1;
	public ImageView item_imageView;
	public TextView item2;
	private Intent intent;
	private CustomerListView xListView;
	private SwipeRefreshLayout refreshLayout;
	private Handler RefreshHandler;
	private ListAdapter listAdapter;
	/**
	 * Gate for MHandler: it starts false, is cleared each time the handler sends a request, and is
	 * set again by a result or a failure, so a new swipe or load-more is ignored until the
	 * previous request has finished.
	 */
	private boolean isSucceed = false;
	/**
	 * Marks the outstanding request as a load-more, so a failure or an empty page knows to undo
	 * the increment of start.
	 */
	private boolean isLoadMore = false;
	/**
	 * Starts true so the first result clears the list and setContent creates the adapter; it is
	 * set to false after any page that contains rows.
	 */
	private boolean isRefresh = true;
	/**
	 * Backing list for ListAdapter, holding the rows of every page loaded since the last refresh.
	 */
	private ArrayList<ExaminationaRankItemBean> totalArrayList = new ArrayList<ExaminationaRankItemBean>();
	private RelativeLayout initLayout;
	private CustomizeToast customizeToast;
	private ProgressBar progressBar;
	private TextView p_textView;
	private TextView restart_textView2;
	private TextView restartTextView;
	// 我的排名的布局
	private LinearLayout myrank_ph_bg;
	public TextView myrank_ph_text;
	public TextView myrank_name_text;
	public TextView myrank_score_text;
	public TextView myrank_time_text;
	public ImageView myrank_phphoto_image;
	private LinearLayout myrank_liner;
	
	/**
	 * Defaults to "" so the type.equals("2") check in setTitle still works when the intent has no
	 * "type" extra.
	 */
	private String  type="";
	private String  name;

	@Override
	public void initView() {
		setContentView(R.layout.activity_examinationranklist);
		// The handler receives the delayed refresh (0) and load-more (1) messages posted by
		// downData and loadData.
		RefreshHandler = new MHandler(this);

		// Shared by the header avatar and every row: images are cached in memory and on disc,
		// drawn with a corner radius of 10, and the default photo is shown while loading, for an
		// empty URI and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_default).displayer(

				new RoundedBitmapDisplayer(10)).build();

		intent = getIntent();

		if (intent.hasExtra("id")) {
			idinfo = intent.getStringExtra("id");

		}
		if (intent.hasExtra("type")) {
			  type = intent.getStringExtra("type");

		}
		if (intent.hasExtra("name")) {
			name = intent.getStringExtra("name");

		}
		// Must run after the extras are read, because setTitle checks type and name, and before
		// setRefreshing, because setTitle is what assigns refreshLayout.
		setTitle();
		refreshLayout.setRefreshing(true);
		// The first page is requested directly rather than through MHandler, because isSucceed
		// starts false and the handler would skip the request.
		getExaminationRank();

	}

	// 设置标题
	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(
				R.string.examination_rankph_title));
		textView.setVisibility(View.VISIBLE);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.INVISIBLE);
		search_image_left.setVisibility(View.GONE);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		
		//我的排名
		myrank_ph_text=(TextView) findViewById(R.id.myrank_ph_text);
		myrank_name_text=(TextView) findViewById(R.id.myrank_name_text);
		myrank_score_text=(TextView) findViewById(R.id.myrank_score_text);
		myrank_time_text=(TextView) findViewById(R.id.myrank_time_text);
		myrank_phphoto_image=(ImageView) findViewById(R.id.myrank_phphoto_image);
		myrank_liner=(LinearLayout) findViewById(R.id.myrank_liner);
		
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,
				R.color.loading_color1, R.color.loading_color2,
				R.color.loading_color3);
		// A pull-down goes through downData, so it only takes effect once the current request has
		// finished.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				downData();
			}
		});
		xListView = (CustomerListView) findViewById(R.id.xListView);
		xListView.setCallback(this);
		// Type "2" switches to an alternate header: a different background, the passed name as the
		// title, and a visible right button that opens the exam detail page.
		if(type.equals("2")){
			myrank_ph_bg=(LinearLayout) findViewById(R.id.myrank_ph_bg);
			myrank_ph_bg.setBackground(getResources().getDrawable(R.drawable.mainmy_bg_image));
			
			item2 = (TextView) findViewById(R.id.item2);
			item2.setText(name);
			menu_image_right.setVisibility(View.VISIBLE);
			item_imageView = (ImageView) findViewById(R.id.item_imageView);
			item_imageView.setVisibility(View.VISIBLE);
			item_imageView.setOnClickListener(this);
			item_imageView.setBackground(getResources().getDrawable(R.drawable.btn_more));
		}
	}

	// 下拉刷新
	@Override
	public void downData() {
		// Message 0 is a refresh; the 500 ms delay is applied before MHandler checks the gate.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	@Override
	public void loadData() {
		// Message 1 loads the next page, using the same delay and gate as downData.
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}

	/**
	 * Stops both loading indicators; it is called on success and on failure.
	 */
	private void onLoad() {
		// 停止刷新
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
		// Opens the exam detail page for the same exam, passing the id under the key "idinfo".
		case R.id.item_imageView:
			Intent intent = new Intent(ExaminationRankList_Activity.this,
					MyExamDetail_Activity.class);
			
			intent.putExtra("idinfo", idinfo);
			ScreenManager.getScreenManager().StartPage(
					ExaminationRankList_Activity.this, intent, true);
			break;
		// The retry text shown by linkDead starts a full refresh through the same gated path as a
		// pull-down.
		case R.id.restart_textView:
			refreshLayout.setRefreshing(true);
			downData();
			break;
		default:
			break;
		}
	}

	// 获取某次考试得排行榜
	private void getExaminationRank() {
		Map<String, String> params = new HashMap<String, String>();
		// idinfo is filled into the URL template and the paging query is appended; for example,
		// start 2 gives "?number=2&size=20". The id Static.findRankPage is what showResult matches
		// on.
		new LLAsyPostImageTask("1",
				true, this, this, false, true)
				.execute(new HttpQry(
						"GET",
						Static.findRankPage,
						String.format(Static.urlfindRankPage, idinfo)
								+ "?number="
								+ start + "&size=" + end,
						params, (File[]) null));

	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// Runs on every outcome, so the retry views appear and the list is redrawn with whatever
		// rows it already holds.
		linkDead();
		onLoad();
		if (!isSucceed) {
			if (isLoadMore) {
				// Undoes the load-more step; for example, a failed request for page 2 puts start
				// back to 1, so the next load-more asks for page 2 again.
				start--;
			}
			isLoadMore = false;
			// Reopens the gate so that the user can retry after a failure.
			this.isSucceed = true;
		}

	}

	@Override
	public void showResult(int id, Object object) {
		// Only responses tagged with this request id are handled; any other id is ignored.
		if (id == Static.findRankPage) {
			onLoad();
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// On a refresh the old rows are dropped before the new page is added, so rank
				// positions restart at 1.
				if (isRefresh) {
					totalArrayList.clear();
				}
				if (commonality.getExaminationaRankListBean() != null) {
					if(commonality.getExaminationaRankListBean()
							.getMyRank()!=null){
						// The header is shown only when the response contains the user's own rank;
						// otherwise it is hidden.
						myrank_liner.setVisibility(View.VISIBLE);
						//设置我的排名
						if (commonality.getExaminationaRankListBean().getMyRank() != null){
							
							// Ranks "1" to "3" are shown as medal icons with empty text, and any
							// other rank is shown as plain text.
							if (commonality.getExaminationaRankListBean().getMyRank().getRank().equals("1")) {
								myrank_ph_text.setBackgroundResource(R.drawable.icon_1);
								myrank_ph_text.setText("");
							} else if (commonality.getExaminationaRankListBean().getMyRank().getRank().equals("2")) {
								myrank_ph_text.setBackgroundResource(R.drawable.icon_2);
								myrank_ph_text.setText("");
							} else if (commonality.getExaminationaRankListBean().getMyRank().getRank().equals("3")) {
								myrank_ph_text.setBackgroundResource(R.drawable.icon_3);
								myrank_ph_text.setText("");
							} else {
								myrank_ph_text.setText(commonality.getExaminationaRankListBean().getMyRank().getRank()
										);
							}
							// Falls back to a fixed prefix plus the player id when there is no
							// nickname.
							if(commonality.getExaminationaRankListBean().getMyRank().getNickName()!=null&&
								!commonality.getExaminationaRankListBean().getMyRank().getNickName().equals(""))
							{
								myrank_name_text.setText(commonality.getExaminationaRankListBean().getMyRank().getNickName());
							}else{
								myrank_name_text.setText(getResources().getString(R.string.userinfo_normal_string)
										+commonality.getExaminationaRankListBean().getMyRank().getPlayerId());
							}
							myrank_score_text.setText(commonality.getExaminationaRankListBean().getMyRank().getScore() + 
									getResources().getString(R.string.examination_rankscore_title));
							
							// The time is a count of seconds; for example, "125" becomes "2m5s"
							// after the call below. A missing value is shown as "0m0s".
							if(commonality.getExaminationaRankListBean().getMyRank().getSubTimes()!=null
									&&!commonality.getExaminationaRankListBean().getMyRank().getSubTimes().equals("")){
								String timestr =formatLongToTimeStr(Long.parseLong(commonality.getExaminationaRankListBean().getMyRank().getSubTimes()));
								String times[] =timestr.split("：");
								myrank_time_text.setText(times[1] + "m" + times[2] + "s");
							}else{
								myrank_time_text.setText("0m0s");
							}
							
						       // 加载图片
							mImagerLoader.displayImage(
									Static.getPhotoURL(commonality.getExaminationaRankListBean().getMyRank().getPlayerId()),
									myrank_phphoto_image, options);
						}
						
					}else{
						myrank_liner.setVisibility(View.GONE);
					}
					// An empty page means there are no more rows: the list keeps its current rows
					// and a load-more step is undone.
					if (commonality.getExaminationaRankListBean().getPage()
							.getContent().size() != 0) {

						totalArrayList.addAll(commonality
								.getExaminationaRankListBean().getPage()
								.getContent());

						setContent();
						// After any non-empty page, later responses extend the list and setContent
						// only notifies the existing adapter.
						isRefresh = false;
					} else {
						linkDead();
						if (isLoadMore) {
							start--;
						}
					}
				} else if (commonality.getCode() == -1) {

					// Reached only when the response has no rank list and its code is -1; the
					// login page is then opened.
					Intent intent = new Intent(
							ExaminationRankList_Activity.this,
							LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(
							ExaminationRankList_Activity.this, intent, false);
				}
				// Cleared once any response has been handled, so a later failure will not roll
				// back start again.
				isLoadMore = false;
			}
		}

	}

	/**
	 * A refresh binds a fresh adapter; a load-more only notifies the current one, which keeps the
	 * scroll position.
	 */
	private void setContent() {

		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh) {
			listAdapter = new ListAdapter();
			xListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void doQuery() {

	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(ExaminationRankList_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	/**
	 * Caches the five child views of each inflated row, so findViewById runs once per row instead
	 * of once per bind.
	 */
	public class ViewHolder {
		private TextView rank_ph_text;
		private TextView rank_name_text;
		private TextView rank_score_text;
		private TextView rank_time_text;
		private ImageView rank_phphoto_image;

	}

	/**
	 * Renders totalArrayList; each row's rank is taken from its position in the list rather than
	 * from the row data.
	 */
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

			// Every row reports the same id, 0.
			return 0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			ViewHolder holder = null;
			if (arg1 == null) {
				holder = new ViewHolder();
				arg1 = LayoutInflater.from(ExaminationRankList_Activity.this)
						.inflate(R.layout.adapter_ranklist_item, null);
				holder.rank_ph_text = (TextView) arg1
						.findViewById(R.id.rank_ph_text);
				holder.rank_name_text = (TextView) arg1
						.findViewById(R.id.rank_name_text);
				holder.rank_score_text = (TextView) arg1
						.findViewById(R.id.rank_score_text);
				holder.rank_time_text = (TextView) arg1
						.findViewById(R.id.rank_time_text);
				holder.rank_phphoto_image = (ImageView) arg1
						.findViewById(R.id.rank_phphoto_image);

				arg1.setTag(holder);
			} else {
				holder = (ViewHolder) arg1.getTag();
			}

			// Position 0 is rank 1; for example, position 4 shows the text "5".
			int pois_id = arg0 + 1;
			if (pois_id <= 3) {
				holder.rank_ph_text.setText("");
				if (pois_id == 1) {
					holder.rank_ph_text.setBackgroundResource(R.drawable.icon_1);
				} else if (pois_id == 2) {
					holder.rank_ph_text.setBackgroundResource(R.drawable.icon_2);
				} else if (pois_id == 3) {
					holder.rank_ph_text.setBackgroundResource(R.drawable.icon_3);
				}

			} else {
				// Clears any medal icon left on a recycled view from one of the top three rows.
				holder.rank_ph_text.setBackgroundResource(0);
				holder.rank_ph_text.setText(pois_id + "");
			}

			// Uses the same nickname fallback as the header: a fixed prefix followed by the player
			// id.
			if(totalArrayList.get(arg0).getNickName()!=null&&
				!totalArrayList.get(arg0).getNickName().equals("")){
				holder.rank_name_text.setText(totalArrayList.get(arg0)
						.getNickName());
			}else{
				holder.rank_name_text.setText(getResources().getString(R.string.userinfo_normal_string)
						+totalArrayList.get(arg0)
						.getPlayerId());
			}

			holder.rank_score_text.setText(totalArrayList.get(arg0).getScore()
					+ getResources().getString(R.string.examination_rankscore_title));
			if(totalArrayList.get(arg0).getSubTimes()!=null
					&&!totalArrayList.get(arg0).getSubTimes().equals("")){
				// Only the minute and second fields of the result are shown, as "Xm Ys" without
				// spaces; the split must use the same full-width colon that formatLongToTimeStr
				// joins with.
				String timestr =formatLongToTimeStr(Long.parseLong(totalArrayList.get(arg0).getSubTimes()));
				String times[] =timestr.split("：");
				holder.rank_time_text.setText(times[1] + "m" + times[2] + "s");
			}else{
				holder.rank_time_text.setText("0m0s");
			}
			
			// 加载图片
			mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(arg0).getPlayerId()),
					holder.rank_phphoto_image, options);

			arg1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

				}
			});

			return arg1;
		}
	}

	/**
	 * Holds the activity only weakly, so a pending delayed message does not keep a finished
	 * activity in memory.
	 */
	class MHandler extends Handler {
		final WeakReference<ExaminationRankList_Activity> activityWeakReference;

		MHandler(ExaminationRankList_Activity activity) {
			activityWeakReference = new WeakReference<ExaminationRankList_Activity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// If the activity has already been collected, the message is dropped.
			ExaminationRankList_Activity activity = activityWeakReference.get();
			if (activity != null) {
				switch (msg.what) {
				case 0:
					// A refresh resets to page 0 and marks the next result to replace the list.
					if (isSucceed) {
						isRefresh = true;
						start = 0;
						getExaminationRank();
						isSucceed = false;
					}
					break;

				case 1:
					if (isSucceed) {
						isRefresh = false;
						// Moves to the next page; isRefresh is false, so the result is appended to
						// the list.
						start++;
						getExaminationRank();
						isSucceed = false;
						isLoadMore = true;
					}
					break;
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shows the retry views and redraws the list, creating the adapter if the first request failed
	 * before any adapter existed.
	 */
	private void linkDead() {
		// 链接超时
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);

		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			xListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}

		// The empty or retry layout covers the list only when there are no rows to show.
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}

	}
	
	
	/**
	 * Splits a count of seconds into hour, minute and second fields; for example, 125 gives minute
	 * 2 and second 5.
	 */
	public String formatLongToTimeStr(Long l) { 
		        int hour = 0; 
		        int minute = 0; 
		        int second = l.intValue(); 
		        if (second >= 60) { 
		            minute = second / 60; //取整 
		            second = second % 60; //取余 
		        } 
		        if (minute > 60) { 
		            hour = minute / 60; 
		            minute = minute % 60; 
		        } 
		        // The fields are joined with a full-width colon, so the result for 125 is "0：2：5".
		        String strtime = hour+"："+minute+"："+second;
		        return strtime; 
       }
}
