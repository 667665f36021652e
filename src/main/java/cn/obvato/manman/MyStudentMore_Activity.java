/*
 * Shows a paged list of records split across three tabs, loaded over HTTP, with pull-to-refresh
 * and load-more. The "more" extra picks the mode: "student" lists names and tags and a tap starts
 * an external project through MyMaxSDKHelper, while any other value lists courses with a gold
 * price and a tap opens the course detail screen. Tab clicks, the retry button and the handler
 * messages all call getInfoList, which formats a URL from start and end. The response comes back
 * to showResult, which fills totalArrayList, and ListAdapter renders straight from that list.
 * isRefresh, isSucceed and isLoadMore carry state between a request and its response, and start
 * and end are rolled back when a load-more page fails.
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
import cn.obvato.mvc.model.MyStudentRecordAllBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.MyMaxSDKHelper;

public class MyStudentMore_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback{

	// 定义全局的异步方法
	private Handler mHandler;
	// mListView
	private CustomerListView mListView;
	// 请求的页码数
	private int start = 0;
	/**
	 * end is the upper bound sent with each page request; count is the page size used to roll
	 * start and end back when a load-more page comes back empty or fails. With start=0, end=10,
	 * count=10, a failed first page leaves end at 10.
	 */
	private int end = 10;
	private int count = 10;
	private LinearLayout menu_image_right;
	private LinearLayout back_image_left;
	private RelativeLayout initLayout;
	private ImageView item_imageView;
	//进度条
	private ProgressBar progressBar;
	//重试按钮
	private TextView restartTextView;
	// 换页面存数据
	private ArrayList<MyStudentRecordAllBean> totalArrayList = new ArrayList<MyStudentRecordAllBean>();
	// 保存对象
	private Commonality commonality;
	private ListAdapter listAdapter;
	private Intent intent;
	/**
	 * True makes the next successful response clear totalArrayList and build a new adapter; false
	 * appends to the list and only notifies the existing adapter.
	 */
	private boolean isRefresh = true;
	/**
	 * Gate for the swipe and load-more messages in MHandler. It starts false, so both gestures are
	 * ignored until the first response or failure callback arrives.
	 */
	private boolean isSucceed = false;
	/**
	 * True only between a load-more request and its response, so showResult knows to roll start
	 * and end back when that page is empty or fails.
	 */
	private boolean isLoadMore = false;
	private CustomizeToast customizeToast;
	private Handler RefreshHandler;
	private SwipeRefreshLayout refreshLayout;
	private ShowProgress showProgress;
	private DisplayImageOptions options;
	private String type = "";
	/**
	 * Equal to "student" selects the learning-project mode everywhere in this screen; any other
	 * value, including the default empty string, selects course mode.
	 */
	private String more = "";
	private int pisition_id = -1;

	private PopupWindow mPopupWindow;
	private ImageView imageView_pop;
	private LinearLayout search_image_left;
	private LinearLayout liner_goodstype;

    /**
     * typeinfo is the tab currently shown and is parsed to an int for getInfoList. typeinfo1 is
     * the starting tab taken from the intent.
     */
    public String typeinfo = "1";//1、2、3 分别表示第一、二、三个tab
    public String typeinfo1 = "1";//1、2、3 分别表示第一、二、三个tab
	public LinearLayout liner_info1, liner_info2, liner_info3;
	public TextView text_info1, text_info2, text_info3;
	public TextView text_line1, text_line2, text_line3;
	private String[] titles = new String[] { "师徒通知", "系统通知",
			"版本通知" };
	private TextView p_textView, restart_textView2;


	@Override
	public void initView() {
		setContentView(R.layout.activity_mystudentmore);

		RefreshHandler = new MHandler(this);

		// Rows load their icons with memory and disc caching, rounded corners of radius 10 and
		// RGB_565, which stores 2 bytes per pixel instead of 4. The same placeholder is used while
		// loading, for an empty URI and on failure.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.img_learningcircle_essay)
				.showImageForEmptyUri(R.drawable.img_learningcircle_essay)
				.showImageOnFail(R.drawable.img_learningcircle_essay)
				.displayer(new RoundedBitmapDisplayer(10))
				.build();

		customizeToast = new CustomizeToast(this);
		// Extras must be read before setTitle, because the title text depends on more and the
		// starting underline depends on typeinfo1.
		intent = getIntent();
		if (intent.hasExtra("type")) {
			type = intent.getStringExtra("type");
		}
		if (intent.hasExtra("more")) {
			more = intent.getStringExtra("more");
		}
		if (intent.hasExtra("typeinfo")) {
			typeinfo1 = intent.getStringExtra("typeinfo");
		}
		// 设置标题
		setTitle();
		initContent();
		// A starting tab of "1" to "3" sends the first page request. Any other value sends no
		// request and highlights no underline, while typeinfo stays "1".
		if (typeinfo1.equals("1")) {
			typeinfo = "1";
            getInfoList(Integer.parseInt(typeinfo));
		} else if (typeinfo1.equals("2")) {
			typeinfo = "2";
            getInfoList(Integer.parseInt(typeinfo));
		} else if (typeinfo1.equals("3")) {
			typeinfo = "3";
            getInfoList(Integer.parseInt(typeinfo));
		}

    }

	/**
	 * 设置标题
     */
	private void setTitle() {
		// Both item1 and back_image_left close the screen in onClick.
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);

		TextView textView = (TextView) findViewById(R.id.item2);
		if (more.equals("student")) {
			textView.setText(getResources().getString(
					R.string.learning_projecttitle_title));
		}else {
			textView.setText(getResources().getString(
					R.string.main_search_itemtitle1));
		}

		textView.setVisibility(View.VISIBLE);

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
		item_imageView.setImageResource(R.drawable.btn_history);
		item_imageView.setOnClickListener(this);
		item_imageView.setVisibility(View.VISIBLE);

        liner_info1 = (LinearLayout) findViewById(R.id.liner_info1);
        liner_info1.setOnClickListener(this);
        liner_info2 = (LinearLayout) findViewById(R.id.liner_info2);
        liner_info2.setOnClickListener(this);
        liner_info3 = (LinearLayout) findViewById(R.id.liner_info3);
        liner_info3.setOnClickListener(this);

        text_info1 = (TextView) findViewById(R.id.text_info1);
        text_info2 = (TextView) findViewById(R.id.text_info2);
        text_info3 = (TextView) findViewById(R.id.text_info3);

        text_line1 = (TextView) findViewById(R.id.text_line1);
        text_line2 = (TextView) findViewById(R.id.text_line2);
        text_line3 = (TextView) findViewById(R.id.text_line3);

        // Only the starting tab's 4-pixel underline gets the highlight colour and stays visible;
        // the other two are made transparent and invisible.
        if (typeinfo1.equals("1")) {
            text_line1.setBackgroundColor(getResources().getColor(R.color.mystudent));
            text_line1.setHeight(4);

            text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
            text_line2.setHeight(4);

            text_line3.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
            text_line3.setHeight(4);

            text_line1.setVisibility(View.VISIBLE);
            text_line2.setVisibility(View.INVISIBLE);
            text_line3.setVisibility(View.INVISIBLE);
        }else if (typeinfo1.equals("2")) {
            text_line1.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
            text_line1.setHeight(4);

            text_line2.setBackgroundColor(getResources().getColor(R.color.mystudent));
            text_line2.setHeight(4);

            text_line3.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
            text_line3.setHeight(4);

            text_line1.setVisibility(View.INVISIBLE);
            text_line2.setVisibility(View.VISIBLE);
            text_line3.setVisibility(View.INVISIBLE);
        }else if (typeinfo1.equals("3")) {
            text_line1.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
            text_line1.setHeight(4);

            text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
            text_line2.setHeight(4);

            text_line3.setBackgroundColor(getResources().getColor(R.color.mystudent));
            text_line3.setHeight(4);

            text_line1.setVisibility(View.INVISIBLE);
            text_line2.setVisibility(View.INVISIBLE);
            text_line3.setVisibility(View.VISIBLE);
        }

	}

	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);

		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);

		// 再次加载的按钮按钮
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);

		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		// A pull gesture goes through downData, so the reload happens 500 ms later in MHandler and
		// only if the previous request has finished.
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,
				R.color.loading_color1, R.color.loading_color2,
				R.color.loading_color3);
		refreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						downData();
					}
				});

		mListView = (CustomerListView) findViewById(R.id.xListView);
		// The list's callback reaches loadData when the user asks for more rows.
		mListView.setCallback(this);
		mHandler = new Handler();

	}

	@Override
	public void downData() {
		// Message 0 is a refresh in MHandler; the paging reset happens there, not here.
		RefreshHandler.sendEmptyMessageDelayed(0, 500L);
	}

	@Override
	public void loadData() {
		// Message 1 is a load-more in MHandler, which derives start from the current row count.
		RefreshHandler.sendEmptyMessageDelayed(1, 500L);
	}

	/**
	 * Hides the loading and empty layouts, then either installs a new adapter on a refresh or
	 * notifies the existing one after an append.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh) {
			listAdapter = new ListAdapter();
			// 添加适配器
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Called for every response, empty or not, so the swipe spinner and footer never stay visible.
	 */
	private void onLoad() {
		// 结束下拉刷新
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
			case R.id.item_imageView:
				intent = new Intent(MyStudentMore_Activity.this, MyStudentHistory_Activity.class);
				ScreenManager.getScreenManager().StartPage(MyStudentMore_Activity.this, intent, true);
				break;
			// Switching tabs clears the rows at once, resets paging to 0..10 and sends the request
			// directly, without the isSucceed gate. The chosen tab is disabled so tapping it again
			// cannot refetch, and the other two are re-enabled.
			case R.id.liner_info1:
				progressBar.setVisibility(View.VISIBLE);
				p_textView.setVisibility(View.VISIBLE);
				initLayout.setVisibility(View.VISIBLE);
				restartTextView.setVisibility(View.GONE);
				restart_textView2.setVisibility(View.GONE);
				text_line1.setBackgroundColor(getResources().getColor(R.color.mystudent));
				text_line1.setHeight(4);

				text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
				text_line2.setHeight(4);

				text_line3.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
				text_line3.setHeight(4);

				text_line1.setVisibility(View.VISIBLE);
				text_line2.setVisibility(View.INVISIBLE);
				text_line3.setVisibility(View.INVISIBLE);

				typeinfo = "1";
				isRefresh = true;

				start = 0;
				end = 10;
				count = 10;

				totalArrayList.clear();
				if (listAdapter != null) {
					listAdapter.notifyDataSetChanged();
				}

				getInfoList(Integer.parseInt(typeinfo));

				liner_info1.setEnabled(false);
				liner_info2.setEnabled(true);
				liner_info3.setEnabled(true);
				break;

			case R.id.liner_info2:
				progressBar.setVisibility(View.VISIBLE);
				p_textView.setVisibility(View.VISIBLE);
				initLayout.setVisibility(View.VISIBLE);
				restartTextView.setVisibility(View.GONE);
				restart_textView2.setVisibility(View.GONE);
				text_line1.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
				text_line1.setHeight(4);

				text_line2.setBackgroundColor(getResources().getColor(R.color.mystudent));
				text_line2.setHeight(4);

				text_line3.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
				text_line3.setHeight(4);

				text_line1.setVisibility(View.INVISIBLE);
				text_line2.setVisibility(View.VISIBLE);
				text_line3.setVisibility(View.INVISIBLE);

				typeinfo = "2";
				isRefresh = true;

				start = 0;
				end = 10;
				count = 10;

				totalArrayList.clear();
				if (listAdapter != null) {
					listAdapter.notifyDataSetChanged();
				}

				getInfoList(Integer.parseInt(typeinfo));

				liner_info1.setEnabled(true);
				liner_info2.setEnabled(false);
				liner_info3.setEnabled(true);
				break;

			case R.id.liner_info3:
				progressBar.setVisibility(View.VISIBLE);
				p_textView.setVisibility(View.VISIBLE);
				initLayout.setVisibility(View.VISIBLE);
				restartTextView.setVisibility(View.GONE);
				restart_textView2.setVisibility(View.GONE);
				text_line1.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
				text_line1.setHeight(4);

				text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
				text_line2.setHeight(4);

				text_line3.setBackgroundColor(getResources().getColor(R.color.mystudent));
				text_line3.setHeight(4);

				text_line1.setVisibility(View.INVISIBLE);
				text_line2.setVisibility(View.INVISIBLE);
				text_line3.setVisibility(View.VISIBLE);

				typeinfo = "3";
				isRefresh = true;

				start = 0;
				end = 10;
				count = 10;

				totalArrayList.clear();
				if (listAdapter != null) {
					listAdapter.notifyDataSetChanged();
				}

				getInfoList(Integer.parseInt(typeinfo));

				liner_info1.setEnabled(true);
				liner_info2.setEnabled(true);
				liner_info3.setEnabled(false);
				break;

			// Retries with the current start, end and tab and leaves isRefresh as it is, so a
			// retried refresh still replaces the list.
			case R.id.restart_textView:
				restartTextView.setVisibility(View.GONE);
				restart_textView2.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				p_textView.setVisibility(View.VISIBLE);
				getInfoList(Integer.parseInt(typeinfo));
				break;
		default:
			break;
		}
	}

	/**
	 * The argument is a tab number, and it is mapped to 0, 1 or 2 as the third format argument
	 * after start and end. For example, tab 2 on the first page formats (0, 10, 1). Values other
	 * than 1 to 3 send nothing. Both modes report under the id Static.mySceneLearningRecord, so
	 * showResult has only one case to handle.
	 */
	public void getInfoList(int type) {
		Map<String, String> params = new HashMap<String, String>();
		if (more.equals("student")) {
			if (type == 1) {
				new LLAsyPostImageTask("1", true, this, this, false, true)
						.execute(new HttpQry("GET",
								Static.mySceneLearningRecord, String.format(
										Static.urlmySceneLearningRecord, start, end, 0), params, null));
			}else if (type == 2) {
				new LLAsyPostImageTask("1", true, this, this, false, true)
						.execute(new HttpQry("GET",
								Static.mySceneLearningRecord, String.format(
								Static.urlmySceneLearningRecord, start, end, 1), params, null));
			}else if (type == 3) {
				new LLAsyPostImageTask("1", true, this, this, false, true)
						.execute(new HttpQry("GET",
								Static.mySceneLearningRecord, String.format(
								Static.urlmySceneLearningRecord, start, end, 2), params, null));
			}
		}else {
			if (type == 1) {
				new LLAsyPostImageTask("1", true, this, this, false, true)
						.execute(new HttpQry("GET",
								Static.mySceneLearningRecord, String.format(
										Static.urlmyRecourseLearningRecord, start, end, 0), params, null));
			}else if (type == 2) {
				new LLAsyPostImageTask("1", true, this, this, false, true)
						.execute(new HttpQry("GET",
								Static.mySceneLearningRecord, String.format(
								Static.urlmyRecourseLearningRecord, start, end, 1), params, null));
			}else if (type == 3) {
				new LLAsyPostImageTask("1", true, this, this, false, true)
						.execute(new HttpQry("GET",
								Static.mySceneLearningRecord, String.format(
								Static.urlmyRecourseLearningRecord, start, end, 2), params, null));
			}
		}
	}

	@Override
	public void showResult(int id, Object object) {
		switch (id) {
		case Static.mySceneLearningRecord:
			// The spinners stop and the gate reopens before the result is checked, so the next
			// swipe or load-more is allowed whether this page succeeded or not. A null result
			// skips everything after this, including clearing isLoadMore.
			onLoad();
			isSucceed = true;

			Commonality commonality = (Commonality) object;
			if (null != commonality) {
				// The list is cleared on a refresh even if the new page turns out empty, in which
				// case linkDead shows the empty layout.
				if (isRefresh) {
					totalArrayList.clear();
				}
				if (commonality.getMyStudentRecordAllBean() != null) {
					if (commonality.getMyStudentRecordAllBean().size() != 0) {
						totalArrayList.addAll(commonality.getMyStudentRecordAllBean());
						setContent();
						// After the first page succeeds, later successes append until a refresh or
						// a tab switch sets the flag again.
						isRefresh = false;
					}else {
						// An empty page after load-more undoes the page step. For example, with 10
						// rows the request used start=10 and end=20, and both go back to 0 and 10.
						// The next load-more recomputes them from the row count anyway.
						linkDead();
						if (isLoadMore) {
							end = end - count;
							start = start - count;
						}
					}
				}else {
					// A code of -1 opens the login screen. No rollback or retry state is applied
					// in that case.
					if (commonality.getCode() == -1) {
						Intent intent = new Intent(MyStudentMore_Activity.this,
								LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(
								MyStudentMore_Activity.this, intent, false);
					} else {
						if (isLoadMore) {
							end = end - count;
							start = start - count;
						}
						linkDead();
					}
				}
				isLoadMore = false;
			}

			break;

		default:
			break;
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
		// Builds the loading dialog and posts the call that shows it through the inherited handler
		// rather than showing it inline.
		showProgress = ShowProgress.getInstance(this,getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(MyStudentMore_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// The argument is not read: the gate is always reopened, the retry state is shown and the
		// spinners stop. start, end and isLoadMore are left unchanged.
		this.isSucceed = true;
		linkDead();
		onLoad();
	}

	/**
	 * 列表项控件缓存
	 */
	public class ViewHolder {
		private ImageView mystudent_logo_image;
		private TextView mystudent_name_text;
		private TextView mystudent_kstime_text;
		private ImageView mystudent_jinbi_text;
		private TextView mystudent_jinbinum_text;
		private TextView mystudent_mianfei_text;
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
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(MyStudentMore_Activity.this)
						.inflate(R.layout.adapter_mystudentmore_item, null);

				viewHolder.mystudent_logo_image = (ImageView) convertView.findViewById(R.id.mystudent_logo_image);
				viewHolder.mystudent_name_text = (TextView) convertView.findViewById(R.id.mystudent_name_text);
				viewHolder.mystudent_kstime_text = (TextView) convertView.findViewById(R.id.mystudent_kstime_text);
				viewHolder.mystudent_jinbi_text = (ImageView) convertView.findViewById(R.id.mystudent_jinbi_text);
				viewHolder.mystudent_jinbinum_text = (TextView) convertView.findViewById(R.id.mystudent_jinbinum_text);
				viewHolder.mystudent_mianfei_text = (TextView) convertView.findViewById(R.id.mystudent_mianfei_text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Student rows hide all three price views and load their icon through
			// Static.getStudentPath. Setting visibility on every bind matters because recycled
			// rows keep the previous row's state.
			if (more.equals("student")) {
				viewHolder.mystudent_jinbi_text.setVisibility(View.GONE);
				viewHolder.mystudent_jinbinum_text.setVisibility(View.GONE);
				viewHolder.mystudent_mianfei_text.setVisibility(View.GONE);

				viewHolder.mystudent_name_text.setText(totalArrayList.get(position).getName());
				viewHolder.mystudent_kstime_text.setText(totalArrayList.get(position).getGlearnTagNames());

				mImagerLoader.displayImage(Static.getStudentPath(totalArrayList.get(position).getCustomIcon()), viewHolder.mystudent_logo_image,
						options);
			}else {
				viewHolder.mystudent_name_text.setText(totalArrayList.get(position).getTitle());
				viewHolder.mystudent_kstime_text.setText(totalArrayList.get(position).getClassifyName());

				mImagerLoader.displayImage(totalArrayList.get(position).getThumbnail(), viewHolder.mystudent_logo_image,
						options);

				// A null, empty or "0" price shows the free label. Any other value shows the coin
				// icon and, for example, "x 5" for "5". Each branch sets all three views for the
				// same recycling reason.
				if (totalArrayList.get(position).getChargeGold() != null && !totalArrayList.get(position).getChargeGold().equals("")) {
					if (totalArrayList.get(position).getChargeGold().equals("0")) {
						viewHolder.mystudent_jinbi_text.setVisibility(View.GONE);
						viewHolder.mystudent_jinbinum_text.setVisibility(View.GONE);
						viewHolder.mystudent_mianfei_text.setVisibility(View.VISIBLE);
					} else {
						viewHolder.mystudent_jinbinum_text.setText("x " + totalArrayList.get(position).getChargeGold());
						viewHolder.mystudent_jinbi_text.setVisibility(View.VISIBLE);
						viewHolder.mystudent_jinbinum_text.setVisibility(View.VISIBLE);
						viewHolder.mystudent_mianfei_text.setVisibility(View.GONE);
					}
				} else {
					viewHolder.mystudent_jinbi_text.setVisibility(View.GONE);
					viewHolder.mystudent_jinbinum_text.setVisibility(View.GONE);
					viewHolder.mystudent_mianfei_text.setVisibility(View.VISIBLE);
				}
			}

			// A new listener is attached on every bind and captures this row's position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (more.equals("student")) {
						Intent intent;
						// When logged in, the SDK receives JSON with id, title and sceneType. id
						// and sceneType are parsed with Integer.parseInt, so non-numeric values
						// throw NumberFormatException. The server URL is CONFIG_SERVER_URL plus
						// "/school", along with the stored company code and access token. The
						// shared audio player is paused after the start call.
						if (preferencesUtil.getIsLog()) {
							Map<String, Object> params = new HashMap<String, Object>();
							params.put("id", Integer.parseInt(totalArrayList.get(position).getId()));
							params.put("title", totalArrayList.get(position).getName());
							params.put("sceneType", Integer.parseInt(totalArrayList.get(position).getSceneType()));

							String json = JSON.toJSONString(params);
							MyMaxSDKHelper.setServerUrl(Static.CONFIG_SERVER_URL + "/school");
							MyMaxSDKHelper.setProjectInfo(json);
							MyMaxSDKHelper.setCompanyCode(preferencesUtil.getcode());
							MyMaxSDKHelper.setAccessToken(preferencesUtil.getaccess_token());
							MyMaxSDKHelper.start(MyStudentMore_Activity.this);

							if (AudioPlayService.mediaPlayer != null) {
								AudioPlayService.mediaPlayer.pause();
							}

						} else {
							intent = new Intent(MyStudentMore_Activity.this, LoginActivity.class);
							ScreenManager.getScreenManager().StartPage(MyStudentMore_Activity.this, intent, true);
						}
					}else {
						Intent intent = null;
						intent = new Intent(MyStudentMore_Activity.this, MicroclassDetail_Activity.class);
						intent.putExtra("wkkcid", totalArrayList.get(position).getId());
						intent.putExtra("wkkcname", totalArrayList.get(position).getTitle());
						intent.putExtra("freeValue", totalArrayList.get(position).getChargeGold());

						// 没有金币值的课程按免费处理，与列表显示一致
						if (totalArrayList.get(position).getChargeGold() == null || totalArrayList.get(position).getChargeGold().equals("")
								|| totalArrayList.get(position).getChargeGold().equals("0")) {
							intent.putExtra("freenum", "0");
						}else {
							intent.putExtra("freenum", "1");
						}
						ScreenManager.getScreenManager().StartPage(MyStudentMore_Activity.this, intent,
								true);

						if (AudioPlayService.mediaPlayer != null) {
							AudioPlayService.mediaPlayer.pause();
						}
					}
				}
			});

			return convertView;
		}
	}

	/**
	 * Shows the retry button and hides the spinner, without touching the list or the empty layout.
	 */
	private void dataIsEmpty() {
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Shows both retry views and creates the adapter if no page has loaded yet, so the list
	 * matches totalArrayList. The empty layout is shown only when no rows exist, so a failed
	 * load-more keeps the rows already shown.
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		// 网络异常
		if (listAdapter == null) {
			if (typeinfo.equals("1")) {
				listAdapter = new ListAdapter();
			}else if (typeinfo.equals("2")) {
				listAdapter = new ListAdapter();
			}else if (typeinfo.equals("3")) {
				listAdapter = new ListAdapter();
			}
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	// 全局异步方法
	class MHandler extends Handler {
		/**
		 * A weak reference lets a message that arrives after the activity is collected be dropped
		 * instead of touching it.
		 */
		final WeakReference<MyStudentMore_Activity> activityWeakReference;

		MHandler(MyStudentMore_Activity activity) {
			activityWeakReference = new WeakReference<MyStudentMore_Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MyStudentMore_Activity myStudentMore_activity = activityWeakReference.get();
			if (myStudentMore_activity != null) {
				switch (msg.what) {
				// 下拉刷新
				case 0:
					// A refresh runs only if the previous request has finished. It restarts from
					// start 0 with end 9 and closes the gate until the response arrives.
					if (isSucceed) {
						isRefresh = true;
						start = 0;
						end = 9;
						getInfoList(Integer.parseInt(typeinfo));
						isSucceed = false;
					}
					break;
				// 加载更多
				case 1:
					if (isSucceed) {
						isRefresh = false;
						// The next page starts at the current row count. For example, with 20 rows
						// and count 10 it requests 20..30, and isLoadMore lets showResult undo
						// this step if the page fails.
						start = listAdapter.getCount();
						end = start + count;
						getInfoList(Integer.parseInt(typeinfo));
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
}
