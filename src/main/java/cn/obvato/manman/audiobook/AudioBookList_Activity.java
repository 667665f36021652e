/*
 * Shows a pageable list of audiobooks fetched by HTTP POST, sorted by newest or most popular.
 * initView builds the views and calls getBookList, which resets the window to start 0 and end 10
 * and calls doQuery; responses with the audioBookList ID arrive in showResult, which fills
 * totalArrayList and updates ListAdapter. Pull-down refresh and load-more go through MHandler
 * after a 500 ms delay, and they only send a request when isSucceed shows that the last one has
 * come back. The fields start, end, isRefresh, isLoadMore and isSucceed carry the state between
 * these steps.
 */
package cn.obvato.manman.audiobook;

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
import cn.obvato.manman.LoginActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.BookListBean;
import cn.obvato.mvc.model.Commonality;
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
 * Qry supplies the request callbacks (doQuery, showResult, isSucceed and the progress hooks), and
 * CustomerListView.Callback supplies downData and loadData.
 */
public class AudioBookList_Activity extends BaseActivity implements
		Qry, View.OnClickListener, CustomerListView.Callback {
	private ListAdapter listAdapter;
	private CustomerListView mListView;
	private Handler RefreshHandler;// 下拉刷新与加载更多的handler
	private int start = 0;// 从第几条加载
	/**
	 * Passed to the URL after start. On load-more it becomes start plus count, so with 10 rows
	 * shown start is 10 and end is 20.
	 */
	private int end = 10;// 从start起查询的条数
	private int count = 10;// 每次加载更多时，从start起查询的条数
	private SwipeRefreshLayout refreshLayout;
	private ShowProgress showProgress;
	public ImageView book_title_btn2;
	private TextView restartTextView;
	private TextView restart_textView2;
	private TextView p_textView;
	private ProgressBar progressBar;
	private RelativeLayout initLayout;
	private ArrayList<BookListBean> totalArrayList = new ArrayList<BookListBean>();
	/**
	 * True means the next response replaces the list and binds a new adapter. showResult sets it
	 * to false once rows arrive, so later pages only notify the adapter.
	 */
	private boolean isRefresh = true;
	/**
	 * This flag starts false and only showResult or isSucceed sets it to true. So a pull or load-more message
	 * sent before the first list response does nothing.
	 */
	private boolean isSucceed = false;// 上次请求已返回，可以发起新的请求
	/**
	 * Set only by the load-more message. showResult clears it after any response whose Commonality
	 * is not null.
	 */
	private boolean isLoadMore = false;// 加载更多时进行start-1
	private Intent intent;
	private String type = "";
	private CustomizeToast customizeToast;
	public LinearLayout book_image_left;
	public LinearLayout wish_screen_date;
	public LinearLayout wish_screen_praise;
	public LinearLayout wish_screen_layout;
	public ImageView wish_screen_date_red;
	public ImageView wish_screen_praise_red;
	private DisplayImageOptions options;
	/**
	 * Sent as the "orderBy" POST parameter and also used to choose which red mark the sort menu
	 * shows.
	 */
	public String orderBy = "1";//排序:1-最新 2-最火
	private Commonality commonality;

	@Override
	public void initView() {
		setContentView(R.layout.activity_book_list);
		RefreshHandler = new MHandler(this);
		// Cached in memory and on disc, decoded as RGB_565, with corners rounded by radius 10;
		// audiobook_default shows while loading, for an empty URI and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.audiobook_default)
				.showImageForEmptyUri(R.drawable.audiobook_default)
				.showImageOnFail(R.drawable.audiobook_default)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		setTitle();
		initContent();
		// This first load skips the isSucceed gate, which is still false; its response is what
		// sets the gate to true.
		getBookList();
	}

	private void setTitle() {
		book_image_left = (LinearLayout) findViewById(R.id.book_image_left);
		book_image_left.setOnClickListener(this);
		book_title_btn2 = (ImageView) findViewById(R.id.book_title_btn2);
		book_title_btn2.setOnClickListener(this);

		wish_screen_date_red = (ImageView) findViewById(R.id.wish_screen_date_red);
		wish_screen_praise_red = (ImageView) findViewById(R.id.wish_screen_praise_red);
		wish_screen_layout = (LinearLayout) findViewById(R.id.wish_screen_layout);
		wish_screen_layout.setOnClickListener(this);
		wish_screen_date = (LinearLayout) findViewById(R.id.wish_screen_date);
		wish_screen_date.setOnClickListener(this);
		wish_screen_praise = (LinearLayout) findViewById(R.id.wish_screen_praise);
		wish_screen_praise.setOnClickListener(this);
	}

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
		refreshLayout.setColorSchemeResources(R.color.loading_color1,
				R.color.loading_color1, R.color.loading_color2,
				R.color.loading_color3);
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
		// A refresh binds a fresh adapter over totalArrayList, and an appended page only notifies
		// the existing one.
		if (isRefresh) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void downData() {
		// Message 0 is a full refresh. The 500 ms delay lets the pull animation show before the
		// request goes out.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	@Override
	public void loadData() {
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}

	/**
	 * Holds the activity weakly, so a message still queued after the activity is gone does not
	 * keep it alive.
	 */
	class MHandler extends Handler {
		final WeakReference<AudioBookList_Activity> activityWeakReference;

		MHandler(AudioBookList_Activity activity) {
			activityWeakReference = new WeakReference<AudioBookList_Activity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			AudioBookList_Activity activity = activityWeakReference.get();
			// When the activity has been collected, the message is dropped.
			if (activity != null) {
				switch (msg.what) {
				case 0:
					if (isSucceed) {
						isRefresh = true;
						start = 0;
						end = 10;
						doQuery();
						// Closing the gate here blocks a second pull or load-more until showResult
						// or isSucceed reopens it.
						isSucceed = false;
					}
					break;
				case 1:
					if (isSucceed) {
						isRefresh = false;
						// The next page starts at the number of rows already shown. With 10 rows,
						// this asks for start 10 and end 20.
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

	private void onLoad() {
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode 2 with non-null data reloads from the first page. Any other result
		// leaves the list as it is.
		if (data != null) {
			switch (resultCode) {
			case 2:
				getBookList();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.book_image_left:// 返回
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.book_title_btn2:// 排序选择
			// The sort button toggles the menu. On opening, only the mark that matches the current
			// orderBy is shown.
			if (wish_screen_layout.getVisibility() == View.VISIBLE) {
				wish_screen_layout.setVisibility(View.GONE);
			} else {
				wish_screen_date_red.setVisibility(View.INVISIBLE);
				wish_screen_praise_red.setVisibility(View.INVISIBLE);

				if (orderBy.equals("1")) {
					wish_screen_date_red.setVisibility(View.VISIBLE);
				} else if (orderBy.equals("2")) {
					wish_screen_praise_red.setVisibility(View.VISIBLE);
				}
				wish_screen_layout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.wish_screen_date:// 最新
			orderBy = "1";
			// Shows the swipe spinner while the reload runs; onLoad in showResult or isSucceed
			// hides it again.
			refreshLayout.setRefreshing(true);
			getBookList();
			wish_screen_layout.setVisibility(View.GONE);
			break;
		case R.id.wish_screen_praise:// 最火
			orderBy = "2";
			refreshLayout.setRefreshing(true);
			getBookList();
			wish_screen_layout.setVisibility(View.GONE);
			break;
		case R.id.wish_screen_layout:
			wish_screen_layout.setVisibility(View.GONE);
			break;
		case R.id.restart_textView:
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the full-screen loading views and resets the window to start 0 and end 10 with
	 * isRefresh true, so the response replaces the list.
	 */
	public void getBookList() {
		progressBar.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.VISIBLE);
		initLayout.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		restart_textView2.setVisibility(View.GONE);
		isRefresh = true;
		start = 0;
		end = 10;
		doQuery();
	}

	@Override
	public void showResult(int ID, Object obj) {
		// Responses with other IDs are ignored. For this ID the spinners stop and the gate reopens
		// before the body is checked.
		if (ID == Static.audioBookList) {
			onLoad();
			isSucceed = true;
			Commonality commonality = (Commonality) obj;
			if (commonality != null) {
				if (commonality.getBookListBean() != null) {
					if (isRefresh) {
						// A refresh empties the list before new rows are appended, and the adapter
						// is notified at once so it never shows stale rows.
						totalArrayList.clear();
						if (listAdapter != null) {
							listAdapter.notifyDataSetChanged();
						}
					}
					// Rows are appended in server order. An empty page shows the empty notice, and
					// on load-more start is stepped back by one.
					if (commonality.getBookListBean().size() != 0) {
						int size = commonality.getBookListBean().size();
						for (int i = 0; i < size; i++) {
							totalArrayList
									.add(commonality.getBookListBean().get(i));
						}
						setContent();
						isRefresh = false;
					} else {
						dataIsEmpty();
						if (isLoadMore) {
							start--;
						}
					}
				} else if (commonality.getCode() == -1) {
					Intent loginIntent = new Intent(this, LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(this,
							loginIntent, false);
					customizeToast.SetToastShow("请您先登录！");
				} else {
					// Any other missing list is treated as a failed link: on load-more start is
					// stepped back, then the retry views are shown.
					if (isLoadMore) {
						start--;
					}
					linkDead();
				}
				isLoadMore = false;
			}
		}
	}

	@Override
	public void doQuery() {
		// The sort order goes in the POST body, and start and end go into the URL through
		// String.format.
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderBy", orderBy);
		LLAsyPostImageTask userLoginAsyTask = new LLAsyPostImageTask("1", true,
				this, this, false, true);
		// Static.audioBookList is the request ID that showResult matches when the response comes
		// back.
		userLoginAsyTask.execute(new HttpQry("POST", Static.audioBookList,
				String.format(Static.urlAudioBookList, start, end), params,
				(File[]) null));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Reads totalArrayList directly, so every change to that list must be followed by a notify or
	 * a new adapter.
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

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = new ViewHolder();
			// A new row view is inflated for every position, and the title, description and image
			// are set from that position's BookListBean.
			View view = LayoutInflater.from(AudioBookList_Activity.this).inflate(R.layout.adapter_booklist_item, null);
			viewHolder.book_item_img = (ImageView)view.findViewById(R.id.book_item_img);
			viewHolder.book_item_title = (TextView)view.findViewById(R.id.book_item_title);
			viewHolder.book_item_desc = (TextView)view.findViewById(R.id.book_item_desc);
			
			view.setTag(viewHolder);
			viewHolder.book_item_title.setText(totalArrayList.get(position).getTitle());
			viewHolder.book_item_desc.setText(totalArrayList.get(position).getDesc());
			mImagerLoader.displayImage(Static.getBookImageURL(totalArrayList.get(position).getImgUrl()), viewHolder.book_item_img, options);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(AudioBookList_Activity.this, AudioBookDetail_Activity.class);
					// The detail screen receives the book's ID under the key "audioBooksId".
					intent.putExtra("audioBooksId", totalArrayList.get(position).getId());
					ScreenManager.getScreenManager().StartPage(AudioBookList_Activity.this, intent, true);
				}
			});
			return view;
		}
	}
	
	public class ViewHolder{
		private ImageView book_item_img;
		private TextView book_item_title;
		private TextView book_item_desc;
	}
	@Override
	public void showSuggestMsg() {
		 showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		 // The show call is posted through handler rather than run inline.
		 handler.post(new Runnable() {
		 @Override
		 public void run() {
		 showProgress.showProgress(AudioBookList_Activity.this);
		 }
		 });
	}

	@Override
	public void hideSuggestMsg() {
		
	}

	/**
	 * Called with any result, it shows the retry text and stops both spinners. It also sets
	 * isSucceed so a new request may be sent.
	 */
	@Override
	public void isSucceed(boolean result) {
		isSucceed = true;
		linkDead();
		onLoad();
	}

	/**
	 * Leaves initLayout as it is, so on a first load with no rows the loading area stays on screen
	 * with the empty notice.
	 */
	private void dataIsEmpty() {
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Creates the adapter if no page has loaded yet, so the list view is always bound.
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
		// Rows that are already loaded stay visible over a failure. initLayout with the retry text
		// covers the screen only when the list is empty.
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}

}
