/*
 * Shows a pull-to-refresh, paged feed of posts for the reading plan that the launching intent
 * names by readbookId and planId, with likes, comments, pinning and an editable guide-reader note
 * as a list header. Each server call is sent through LLAsyPostImageTask, and the reply comes back
 * to showResult tagged with a Static message flag that picks the branch to run. Pull-down and
 * load-more gestures go through MHandler after 500 ms and run only while isSucceed is true, which
 * showResult sets when a list reply arrives. Like, comment and pin taps store the tapped row index
 * in a field, and showResult reads that field when the reply arrives to update that row of
 * totalArrayList in place.
 */
package cn.obvato.manman.readbook;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.example.imagedemo.ImagePagerActivity;
import cn.com.example.imagedemo.ItemEntity;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.learningcircle.PostedAction_Activity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.CircleDynamicBean;
import cn.obvato.mvc.model.CircleDynamicCommentBean;
import cn.obvato.mvc.model.CircleDynamicPraiseBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.DateUtil;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomerListView.Callback;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.NoScrollListView;
import cn.obvato.wight.NoTouchLinearLayout;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the click listener for the title-bar and comment-bar views, and as the
 * CustomerListView callback through setCallback in initContent, so downData and loadData are its
 * list hooks.
 */
public class ReadBookCircle_Activity extends BaseActivity implements
		Qry, OnClickListener, Callback {
	private LinearLayout back_image_left;
	private LinearLayout menu_image_right;
	private LinearLayout search_image_left;
	private LinearLayout liner_goodstype;
	private EditText mCommentEdittext;
	public ImageView item_imageView;
	public Button but_comment_send;
	public NoTouchLinearLayout mLytEdittextVG;
	private TextView p_textView;
	private ShowProgress showProgress;
	private ProgressBar progressBar;

	/**
	 * Filled from the launching intent's extras in initView and formatted into every request URL;
	 * each stays null when its extra is absent.
	 */
	public String readbookId;
	public String planId;
	public String title;

	/**
	 * Set from each successful list reply; guideReader is the header note text, and isGuideReader
	 * equal to "1" turns on the pin buttons in each row and the header's edit button.
	 */
	public String guideReader;
	public String isGuideReader;
	private ImageView imageView_pop;
	/** 分页查询加载的数量 */
	private int start = 0, end = 10, count = 10;
	/** listView的adapter */
	private ListAdapter listAdapter;

	/**
	 * Reassigned to a new GridAdapter each time a row with images is bound, so it refers to the
	 * adapter of the most recently bound row.
	 */
	private GridAdapter gridAdapter;
	/** 请求标识 */
	private boolean isRefresh = true, isSucceed = false, isLoadMore = false;
	/**头像记录位置id*/
	private int pisition_id = -1;
	/** 评论的id */
	private String dymId = "";
	private String more = "";
	/** 用于存放查询来的所有班级动态数据 */
	private ArrayList<CircleDynamicBean> totalArrayList = new ArrayList<CircleDynamicBean>();
	/** 接口返回结果 */
	private Commonality commonality;
	/** 提示框 */
	private CustomizeToast customizeToast;
	/** 处理列表刷新的handler */
	private Handler mHandler;
	/** 处理刷新的handler */
	private Handler RefreshHandler;
	/** 刷新 */
	private SwipeRefreshLayout refreshLayout;
	/** 自定义刷新listview */
	private CustomerListView mListView;
	/**
	 * Built in initView: options for avatars with 10 px rounded corners, options2 for post
	 * thumbnails, options3 with the article placeholder and stretched scaling; each falls back to
	 * its drawable while loading, on an empty URI or on failure.
	 */
	private DisplayImageOptions options, options2, options3;
	/**
	 * Placeholder layout shown when the list is empty and guideReader is blank, and hidden by
	 * setContent once a page is shown.
	 */
	private RelativeLayout initLayout;
	private RelativeLayout readworkcircle_nodata;
	private LinearLayout back_image_layout;
	private TextView restartTextView;
	private TextView restart_textView2;
	private ImageView learning_title_btn2, learning_title_btn1;
	private Intent intent;
	/**
	 * Header widgets created by addheadview; they stay null until the first successful refresh
	 * builds the header.
	 */
	public EditText readbook_circle_guidereader;
	private EditText readbook_circle_update;
	public Button readbook_circle_updatebtn;
	/**
	 * Index in totalArrayList of the row whose like icon was tapped last. The addPraise and
	 * delPraise replies read it, so a second tap before the first reply returns makes that reply
	 * update the second row.
	 */
	private int pisition_del = -1;
	/**评论数据响应的position*/
	private int positionnewid=-1;
	/**置顶数据响应的position*/
	private int position_zd=-1;
	public String enterpeo = "0";
	public String []string=
		{
		"动态内容1",
		"动态内容2",
		"动态内容3",
		"动态内容4",
		"动态内容5",
		};
	/**
	 * 0 until addheadview has built the header once, so later refreshes do not inflate or attach a
	 * second header.
	 */
	public int isAdd=0;
	/**
	 * 0 while the guide note is read-only, 1 after the header button was tapped; the next tap then
	 * saves through updateQuestion, and a successful readUpdate reply sets it back to 0.
	 */
	public int isEdit=0;
	/**
	 * The order is required: setTitle and initContent must bind the views, including
	 * refreshLayout, before setRefreshing is called and the first query runs. That query uses
	 * start 0 and end at its field value of 10.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_readworkcircle);
		// 设置软键盘不弹出
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Receives the delayed gesture messages from downData (what 0) and loadData (what 1).
		RefreshHandler = new MHandler(ReadBookCircle_Activity.this);
		/** 头像使用默认头像压缩处理 **/
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_default)
				.displayer(new RoundedBitmapDisplayer(10))
				.considerExifParams(true).build();
		/** 图片使用默认图片压缩处理 **/
		options2 = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.img_learningcircle_photo)
				.showImageForEmptyUri(R.drawable.img_learningcircle_photo)
				.showImageOnFail(R.drawable.img_learningcircle_photo)
				.displayer(new RoundedBitmapDisplayer(0))
				.considerExifParams(true).build();
		/** 文章使用默认文章压缩处理 **/
		options3 = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.img_learningcircle_essay)
				.showImageForEmptyUri(R.drawable.img_learningcircle_essay)
				.showImageOnFail(R.drawable.img_learningcircle_essay)
				.displayer(new RoundedBitmapDisplayer(0))
				.considerExifParams(true).build();
		customizeToast = new CustomizeToast(this);
		// Each extra is read only if present, so a missing one leaves the field null rather than
		// overwriting it.
		intent = getIntent();
		if (intent.hasExtra("readbookId")) {
			readbookId = intent.getStringExtra("readbookId");
		}
		if (intent.hasExtra("planId")) {
			planId = intent.getStringExtra("planId");
		}
		if (intent.hasExtra("title")) {
			title = intent.getStringExtra("title");
		}
		setTitle();
		initContent();
		enterpeo="1";
		refreshLayout.setRefreshing(true);
		isRefresh = true;
		start = 0;
		doQuery();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Binds the title and comment bars and registers this activity for clicks; ids without a case
	 * in onClick fall through to its default branch and nothing happens.
	 */
	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.read_circle_title);
		textView.setText(title);
		textView.setVisibility(View.VISIBLE);
		Button item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.GONE);
		item3.setOnClickListener(this);
		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setImageResource(R.drawable.btn_add);
		item_imageView.setOnClickListener(this);
		item_imageView.setVisibility(View.VISIBLE);
		but_comment_send = (Button) findViewById(R.id.but_comment_send);
		but_comment_send.setOnClickListener(this);
		/** 数据为空显示全屏显示图片 */
		readworkcircle_nodata = (RelativeLayout) findViewById(R.id.readworkcircle_nodata);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		// These two ids come from cn.obvato.manman.R, not the imported app R class.
		liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		mCommentEdittext = (EditText) findViewById(R.id.edit_comment);
		mLytEdittextVG = (NoTouchLinearLayout) findViewById(R.id.edit_vg_lyt);
		back_image_layout = (LinearLayout) findViewById(R.id.back_image_layout);
		back_image_layout.setOnClickListener(this);
		learning_title_btn2 = (ImageView) findViewById(R.id.learning_title_btn2);
		learning_title_btn2.setOnClickListener(this);
		learning_title_btn1 = (ImageView) findViewById(R.id.learning_title_btn1);
		learning_title_btn1.setOnClickListener(this);
	}

	/** 初始化刷新界面 */
	private void initContent() {
		// Binds the loading and retry views and the list. A swipe on refreshLayout calls downData,
		// the same path the list callback uses.
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,
				R.color.loading_color1, R.color.loading_color2,
				R.color.loading_color3);
		// The swipe listener only queues a delayed message, so a swipe while a list query is
		// pending is dropped in MHandler because isSucceed is false.
		refreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						downData();
					}
				});
		mListView = (CustomerListView) findViewById(R.id.xListView);
		mListView.setCallback(this);
		but_comment_send = (Button) findViewById(R.id.but_comment_send);
		but_comment_send.setOnClickListener(this);
		mCommentEdittext = (EditText) findViewById(R.id.edit_comment);
		mLytEdittextVG = (NoTouchLinearLayout) findViewById(R.id.edit_vg_lyt);
		mHandler = new Handler();
	}

	/** 设置界面值 */
	private void setContent() {
		// On a refresh it builds and sets a new adapter, which resets the list to its top; when
		// appending a page it only notifies the existing adapter.
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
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
		// Queues a refresh request 500 ms later; MHandler runs it only if the last list query has
		// answered.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	/** 加载更多 */
	@Override
	public void loadData() {
		// Queues a load-more request 500 ms later, gated the same way as downData.
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}

	/**
	 *  刷新完成
	 *  */
	private void onLoad() {
		// Stops the swipe spinner and hides the list footer once any list reply arrives.
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}

	/** 查询数据成功之后的回调函数 */
	@Override
	public void showResult(int messageFlage, Object object) {
		/** 获取动态列表数据 */
		if (messageFlage == Static.readReviewList) {
			// A list reply always ends the loading indicators and reopens the MHandler gate
			// through isSucceed, even when the reply object is null.
			onLoad();
			isSucceed = true;
			commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					isGuideReader = commonality.getIsGuideReader();
					if(isGuideReader.equals("1"))
					{
					}
					// guideReader must be stored before addheadview runs, because the header reads
					// it to fill its text and to decide whether to attach.
					guideReader = commonality.getGuideReader();
					// A refresh drops the old rows before appending, so the new first page
					// replaces the list instead of being added after it.
					if (isRefresh) {
						totalArrayList.clear();
						addheadview();
					}
					// Rows are appended in reply order, and isRefresh is cleared so that later
					// pages only notify the adapter instead of replacing it.
					if (commonality.getCircleDynamicBean().size() != 0) {
						// 添加数据
						int sizes = commonality.getCircleDynamicBean().size();
						for (int i = 0; i < sizes; i++) {
							totalArrayList.add(commonality.getCircleDynamicBean().get(i));
						}
						setContent();
						linkDead();
						isRefresh = false;
					} else {
						linkDead();
						dataIsEmpty();
						end -= count;
						if (isLoadMore) {
							start -= count;
						}
					}
					isLoadMore = false;
				} else if (commonality.getCode() == -1) {
					Intent intent = new Intent(this, LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(this, intent,
							false);
					customizeToast.SetToastShow("请您先登录！");
				} else {
					// Any other code rolls back the range the same way as an empty page.
					end -= count;
					if (isLoadMore) {
						start -= count;
					}
					linkDead();
				}

				isLoadMore = false;
			}
		}
		/** 点赞成功 */
		if (messageFlage == Static.addPraise) {
			// On success it appends a like entry for the current user, named by nickname or by the
			// default name plus uid, sets hasPraise to "1", adds 1 to the count and stores the
			// reply's desc as praiseId, which cancelPraiseOpt later sends.
			commonality = (Commonality) object;
			if (commonality.getCode() == 1) {
				CircleDynamicPraiseBean d = new CircleDynamicPraiseBean();
				d.setPlayerId(preferencesUtil.getUid());
				d.setPlayerName(preferencesUtil.getUsername());
				if (preferencesUtil.getNickname() != null&&!preferencesUtil.getNickname().equals("")) {
					d.setNickName(preferencesUtil.getNickname());
				}else {
					d.setNickName(getResources().getString(R.string.userinfo_normal_string)+preferencesUtil.getUid());
				}
				totalArrayList.get(pisition_del).getPraiseList()
				.add(d);
				totalArrayList.get(pisition_del).setHasPraise("1");
				totalArrayList
						.get(pisition_del)
						.setPraiseNumber(
								String.valueOf(Integer.parseInt(totalArrayList
										.get(pisition_del).getPraiseNumber()) + 1));
				totalArrayList.get(pisition_del).setPraiseId(
						commonality.getDesc());
				listAdapter.notifyDataSetChanged();
				if (totalArrayList.size() <= 0) {
					linkDead();
				}
			} else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
		/** 取消点赞成功 */
		if (messageFlage == Static.delPraise) {
			// On success it sets hasPraise to "0", subtracts 1 from the count string and removes
			// the user's local like entry, matched by name.
			commonality = (Commonality) object;
			if (commonality.getCode() == 1) {
				totalArrayList.get(pisition_del).setHasPraise("0");
				totalArrayList
						.get(pisition_del)
						.setPraiseNumber(
								String.valueOf(Integer.parseInt(totalArrayList
										.get(pisition_del).getPraiseNumber()) - 1));
				/**如果点赞信息有值*/
				if (totalArrayList.get(pisition_del).getPraiseList().size()>0) {
					// The local like entry is found by nickname, not by player id. Every entry
					// whose name equals the stored nickname, or the default name when none is
					// stored, is removed. Removing at i shifts the
					// next entry into i, so that entry is not checked in the same pass.
					String myName;
					if (preferencesUtil.getNickname() != null&&!preferencesUtil.getNickname().equals("")) {
						myName = preferencesUtil.getNickname();
					}else {
						myName = getResources().getString(R.string.userinfo_normal_string)+preferencesUtil.getUid();
					}
					for (int i = 0; i <totalArrayList.get(pisition_del).getPraiseList().size(); i++) {
						String name =totalArrayList.get(pisition_del).getPraiseList().get(i).getNickName();
						if (myName.equals(name)) {
							totalArrayList.get(pisition_del).getPraiseList().remove(i);
						}
					}
				}
				listAdapter.notifyDataSetChanged();
				if (totalArrayList.size() <= 0) {
					linkDead();
				}
			} else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
		/** 评论提交成功 */
		if (messageFlage == Static.addComment) {
			// The comment text is read from the input box when the reply arrives, not when it was
			// sent, so the row shows whatever the box holds at that moment.
			commonality = (Commonality) object;
			if (commonality.getCode() == 1) {
				CircleDynamicCommentBean dynamicCommentBean = new CircleDynamicCommentBean();
				dynamicCommentBean.setContent(mCommentEdittext.getText().toString());
				dynamicCommentBean.setPlayerName(preferencesUtil.getUsername());
				dynamicCommentBean.setPlayerId(preferencesUtil.getUid());
				if (preferencesUtil.getNickname() != null&&!preferencesUtil.getNickname().equals("")) {
					dynamicCommentBean.setNickName(preferencesUtil.getNickname());
				}else {
					dynamicCommentBean.setNickName(getResources().getString(R.string.userinfo_normal_string)+preferencesUtil.getUid());
				}
				// positionnewid is the row index saved when the comment icon was tapped.
				totalArrayList.get(positionnewid).getCommentList()
						.add(dynamicCommentBean);
				totalArrayList
						.get(positionnewid)
						.setCommentNumber(
								String.valueOf(Integer.parseInt(totalArrayList
										.get(positionnewid).getCommentNumber()) + 1));
				listAdapter.notifyDataSetChanged();
				if (totalArrayList.size() <= 0) {
					linkDead();
				}
				//但评论完成之后清空编辑框
				mCommentEdittext.setText("");
				// Clearing the text alone would leave the box without its hint, so the hint is set
				// back as well.
				mCommentEdittext.setHint(getResources().getString(R.string.studentcircle_plmsg_string));
			} else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
		/** 置顶成功之后把该条数据移到列表首位 */
		if (messageFlage == Static.readAddSticky) {
			// The row is inserted at index 0 before the old copy is removed, which shifts the old
			// copy down by one. For example, with position_zd 3 the copy at index 4 is the one
			// removed.
			commonality = (Commonality) object;
			if (commonality.getCode() == 1) {
				CircleDynamicBean a = totalArrayList.get(position_zd);
				a.setIsSticky("1");
				totalArrayList.add(0, a);
				totalArrayList.remove(position_zd+1);
				listAdapter.notifyDataSetChanged();
				if (totalArrayList.size() <= 0) {
					linkDead();
				}
				// Scrolls to the first data row just below the header, so the pinned row is in
				// view.
				mListView.setSelectionAfterHeaderView();
			} else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
		/** 取消置顶 */
		if (messageFlage == Static.readDelSticky) {
			// Unpinning does not move the row locally; the list is reloaded from the first page
			// with start 0 and end 9 so the server decides the order.
			commonality = (Commonality) object;
			if (commonality.getCode() == 1) {
				refreshLayout.setRefreshing(true);
				isRefresh = true;
				start = 0;
				end = 9;
				doQuery();
				customizeToast.SetToastShow(getResources().getString(R.string.readbook_circle_tips7));
			} else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
		/** 更新成功 */
		if(messageFlage==Static.readUpdate)
		{
			// On success the note box is made unfocusable again, the button goes back to green
			// with its normal text, and pull-to-refresh, which is disabled while editing, is
			// turned back on.
			commonality = (Commonality) object;
			if(commonality.getCode()==1)
			{
				readbook_circle_guidereader.setFocusable(false);
				readbook_circle_updatebtn.setBackground(getResources().getDrawable(R.drawable.green_bg_click));
				readbook_circle_updatebtn.setText(getResources().getString(R.string.readbook_circle_tips2));
				customizeToast.SetToastShow(getResources().getString(R.string.readbook_circle_tips9));
				refreshLayout.setEnabled(true);
				isEdit=0;
			}else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
	}

	/**
	 * Caches the child views of one inflated feed row so findViewById runs only when a row view is
	 * first created.
	 */
	public class ViewHolder {
		private LinearLayout mysend_message_liner;
		private EditText readbook_circle_guidereader;
		private Button readbook_circle_updatebtn;
		private TextView circle_peoname_text;
		private TextView article_title_text;
		private TextView circle_msgtime_text;
		private TextView circle_content_text;
		private TextView circle_parsename_text;
		private ImageView circle_massage_image;
		private GridView photo_message_imagesource;
		private NoScrollListView pinglun_date_list;
		private ImageView praise_opt_image;
		private ImageView pinglun_opt_image;
		private TextView praise_number;
		private TextView pinglun_number;
		private TextView pl_info_text;
		private LinearLayout praise_pl_liner;
		private TextView circle_top_text;
		private LinearLayout praise_info_liner;
		private TextView circle_top_lw;
		private LinearLayout article_title_liner;
		private ImageView article_title_iamge;
		private Button circle_cancle_topbtn;
		private Button circle_topbtn;
		private RelativeLayout circle_topbtn_layout;
	}

	/**
	 * Reads totalArrayList directly, so any change to that list must be followed by
	 * notifyDataSetChanged. getItemId returns 0 for every row.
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

		/**
		 * Recycled row views keep their old visibility and listeners, so every branch below sets
		 * both cases, and the listeners are attached again on each bind with the current position.
		 */
		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder holder;
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(ReadBookCircle_Activity.this).inflate(
						R.layout.adapter_readbook_circle, null);
				holder.mysend_message_liner = (LinearLayout) view
						.findViewById(R.id.mysend_message_liner);
				holder.praise_pl_liner = (LinearLayout) view
						.findViewById(R.id.praise_pl_liner);
				holder.praise_info_liner = (LinearLayout) view
						.findViewById(R.id.praise_info_liner);
				holder.article_title_liner = (LinearLayout) view
						.findViewById(R.id.article_title_liner);
				holder.circle_massage_image = (ImageView) view
						.findViewById(R.id.circle_massage_image);
				holder.circle_peoname_text = (TextView) view
						.findViewById(R.id.circle_peoname_text);
				holder.pl_info_text = (TextView) view
						.findViewById(R.id.pl_info_text);
				holder.article_title_text = (TextView) view
						.findViewById(R.id.article_title_text);
				holder.circle_msgtime_text = (TextView) view
						.findViewById(R.id.circle_msgtime_text);
				holder.circle_content_text = (TextView) view
						.findViewById(R.id.circle_content_text);
				holder.circle_parsename_text = (TextView) view
						.findViewById(R.id.circle_parsename_text);
				holder.photo_message_imagesource = (GridView) view
						.findViewById(R.id.photo_message_imagesource);
				/** 评论内容 */
				holder.pinglun_date_list = (NoScrollListView) view
						.findViewById(R.id.pinglun_date_list);
				/** 点赞操作 */
				holder.praise_opt_image = (ImageView) view
						.findViewById(R.id.praise_opt_image);
				/** 评论操作 */
				holder.pinglun_opt_image = (ImageView) view
						.findViewById(R.id.pinglun_opt_image);
				holder.article_title_iamge = (ImageView) view
						.findViewById(R.id.article_title_iamge);
				holder.circle_top_text = (TextView) view
						.findViewById(R.id.circle_top_text);
				holder.circle_top_lw = (TextView) view
						.findViewById(R.id.circle_top_lw);
				holder.praise_number = (TextView) view
						.findViewById(R.id.praise_number);
				holder.pinglun_number = (TextView) view
						.findViewById(R.id.pinglun_number);
				holder.circle_cancle_topbtn = (Button) view
						.findViewById(R.id.circle_cancle_topbtn);
				holder.circle_topbtn = (Button) view
						.findViewById(R.id.circle_topbtn);
				holder.circle_topbtn_layout = (RelativeLayout) view
						.findViewById(R.id.circle_topbtn_layout);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// A guide reader sees the unpin button on pinned rows and the pin button on other
			// rows; other users get neither button and only see the pinned label.
			if(isGuideReader.equals("1"))
			{
				if(totalArrayList.get(position).getIsSticky().equals("1"))
				{
					holder.circle_top_text.setVisibility(View.VISIBLE);
					holder.circle_cancle_topbtn.setVisibility(View.VISIBLE);
					holder.circle_topbtn_layout.setVisibility(View.GONE);
				}else {
					holder.circle_topbtn_layout.setVisibility(View.VISIBLE);
					holder.circle_cancle_topbtn.setVisibility(View.GONE);
					holder.circle_top_text.setVisibility(View.GONE);
				}
			}else {
				holder.circle_cancle_topbtn.setVisibility(View.GONE);
				holder.circle_topbtn_layout.setVisibility(View.GONE);
				if(totalArrayList.get(position).getIsSticky().equals("1"))
				{
					holder.circle_top_text.setVisibility(View.VISIBLE);
				}else {
					holder.circle_top_text.setVisibility(View.GONE);
				}
			}
	
			holder.praise_number.setText(totalArrayList.get(position).getPraiseNumber());
			
			holder.pinglun_number.setText(totalArrayList.get(position).getCommentNumber());
			// position_zd is set before the request so the readAddSticky reply knows which row to
			// move.
			holder.circle_topbtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					position_zd=position;
					readAddSticky(totalArrayList.get(position)
							.getId());
				}
			});
			holder.circle_cancle_topbtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					readDelSticky(totalArrayList.get(position)
							.getId(), totalArrayList.get(position).getCreateDate());
				}
			});
			/** 昵称 */
			if (totalArrayList.get(position).getNickName() != null&&!totalArrayList.get(position).getNickName().equals("")) {
				// Falls back to the default user-name string followed by the player id when the
				// nickname is null or empty.
				holder.circle_peoname_text.setText(totalArrayList.get(position)
						.getNickName());
			}else {
				holder.circle_peoname_text.setText(getResources().getString(R.string.userinfo_normal_string)+totalArrayList.get(position).getPlayerId());
			}
			/** 时间 */
			String timeformat = DateUtil.getTimeDelSs(totalArrayList.get(position).getCreateDate());
			// Drops the first five characters of the formatted date; a formatted string shorter
			// than five characters would make substring throw.
			holder.circle_msgtime_text.setText(timeformat.substring(5,timeformat.length()));
			/** 动态内容 */
			holder.circle_content_text.setText(totalArrayList.get(position)
					.getContent());
			/** 头像存在 */
			mImagerLoader.displayImage(
					Static.getPhotoURL(totalArrayList.get(position).getPlayerId()),
					holder.circle_massage_image, options);
			/** 是否点赞 */
			if (totalArrayList.get(position).getHasPraise().equals("0")) {
				// hasPraise "0" shows the unliked icon; any other value shows the liked one.
				holder.praise_opt_image
						.setImageResource(R.drawable.btn_like_s_defout);
			} else {
				holder.praise_opt_image
						.setImageResource(R.drawable.btn_like_s);
			}
			/** 点赞信息 */
			if (totalArrayList.get(position).getPraiseList().size() > 0) {
				// Each name is written with a trailing comma and the last comma is then cut off.
				// For example, names A and B build "A,B," and show "A,B".
				StringBuffer str = new StringBuffer();
				for (int i = 0; i < totalArrayList.get(position).getPraiseList()
						.size(); i++) {
					String name="";
					if (totalArrayList.get(position).getPraiseList().get(i).getNickName() != null&&!totalArrayList.get(position).getPraiseList().get(i).getNickName().equals("")) {
						name = totalArrayList.get(position).getPraiseList().get(i)
								.getNickName()
								+ ",";
					}else {
						name = getResources().getString(R.string.userinfo_normal_string)+totalArrayList.get(position).getPraiseList().get(i)
								.getPlayerId()
								+ ",";
					}
					str.append(name);
				}
				String info = null;
				if (!str.toString().equals("")) {
					info = str.toString().substring(0,
							str.toString().length() - 1);
				}
				holder.circle_parsename_text.setText(info);
			} else {
				holder.circle_parsename_text.setText("");
			}
			// 评论
			holder.pinglun_opt_image.setOnClickListener(new OnClickListener() {
				// A logged-in tap saves the row index and post id for pinglunMsg and the
				// addComment reply, shows the input bar and focuses it after onFocusChange's 100
				// ms delay; a logged-out tap opens the login screen.
				@Override
				public void onClick(View v) {
					/** 先判断是否登录，然后弹出评论输入框 */
					if (preferencesUtil.getIsLog()) {
						positionnewid=position;
						dymId = totalArrayList.get(position).getId();
						mLytEdittextVG.setVisibility(View.VISIBLE);
						onFocusChange(true);
					} else {
						Intent intent = new Intent(ReadBookCircle_Activity.this,
								LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(ReadBookCircle_Activity.this,
								intent, true);
					}
				}
			});
			/** 点赞 */
			holder.praise_opt_image.setOnClickListener(new OnClickListener() {
				// Sends a like when hasPraise is "0" and a cancel with the stored praiseId
				// otherwise; the reply branch in showResult updates the row at pisition_del.
				@Override
				public void onClick(View v) {
					/** 先判断是否登录，然后点赞或取消点赞 */
					if (preferencesUtil.getIsLog()) {
						pisition_del = position;
						if (totalArrayList.get(position).getHasPraise()
								.equals("0")) {
							praiseOpt(totalArrayList.get(position).getId());
						} else {
							cancelPraiseOpt(totalArrayList.get(position)
									.getId(), totalArrayList.get(position)
									.getPraiseId());
						}
					} else {
						Intent intent = new Intent(ReadBookCircle_Activity.this,
								LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(ReadBookCircle_Activity.this,
								intent, true);
					}
				}
			});
			// ====================分数据显示
			holder.article_title_liner.setVisibility(View.GONE);
			// Resets the sections shown for every row before the image check below sets the image
			// grid's visibility for this row.
			holder.photo_message_imagesource.setVisibility(View.VISIBLE);
			holder.circle_content_text.setVisibility(View.VISIBLE);
			/** 动态图片 */
			if (totalArrayList.get(position).getSourceList()!=null&&!totalArrayList.get(position).getSourceList().equals("")) {
				// The source list's text form has its brackets removed and is split on commas. For
				// example, a value printing as [x, y] becomes "x" and " y"; GridAdapter then
				// strips double quotes from each piece.
				String imageurl = totalArrayList.get(position).getSourceList().toString().replace("[", "").replace("]", "").trim();
				if(!imageurl.equals("")){
					holder.photo_message_imagesource.setVisibility(View.VISIBLE);
					String[] image = imageurl.split(",");
					gridAdapter = new GridAdapter(image);
					holder.photo_message_imagesource.setAdapter(gridAdapter);
				}else {
					holder.photo_message_imagesource.setVisibility(View.GONE);
				}
			} else {
				holder.photo_message_imagesource.setVisibility(View.GONE);
			}
			/** 把子评论放进去 */
			if (totalArrayList.get(position).getCommentList()!=null&&totalArrayList.get(position).getCommentList().size() > 0) {
				holder.pinglun_date_list.setVisibility(View.VISIBLE);
				// A new comment adapter is made for each bind, so the nested list always reflects
				// the row's current comment list.
				ListAdapter3 list2 = new ListAdapter3(totalArrayList
						.get(position).getCommentList());
				holder.pinglun_date_list.setAdapter(list2);
			} else {
				holder.pinglun_date_list.setVisibility(View.GONE);
			}
			// The like-and-comment block is hidden when the row has neither; the like line is
			// hidden when there are no likes, and pl_info_text is shown only when the row has both
			// likes and comments.
			if (totalArrayList.get(position).getPraiseList().size() <= 0&&totalArrayList.get(position).getCommentList().size() <= 0) {
				holder.praise_pl_liner.setVisibility(View.GONE);
			}else {
				holder.praise_pl_liner.setVisibility(View.VISIBLE);
				if (totalArrayList.get(position).getPraiseList().size() <= 0) {
					holder.praise_info_liner.setVisibility(View.GONE);
					holder.pl_info_text.setVisibility(View.GONE);
				}else {
					holder.praise_info_liner.setVisibility(View.VISIBLE);
					holder.pl_info_text.setVisibility(View.VISIBLE);
					if (totalArrayList.get(position).getCommentList().size() <= 0) {
						holder.pl_info_text.setVisibility(View.GONE);
					} else {
						holder.pl_info_text.setVisibility(View.VISIBLE);
					}
				}
			}
			// Tapping the row body only does something when logged out, opening the login screen.
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!preferencesUtil.getIsLog()) {
						Intent intent = new Intent(ReadBookCircle_Activity.this,
								LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(ReadBookCircle_Activity.this,
								intent, true);
					}
				}
			});
			return view;
		}
	}

	/**
	 * Caches the single image view of a grid cell.
	 */
	public class ViewHolder1 {
		private ImageView image_item;
	}

	/**
	 * 评论数据适配器
	 * 
	 */
	class ListAdapter3 extends BaseAdapter {
		private List<CircleDynamicCommentBean> commentList;

		public ListAdapter3(List<CircleDynamicCommentBean> commentList) {
			this.commentList = commentList;
		}

		@Override
		public int getCount() {
			return commentList.size();
		}

		@Override
		public Object getItem(int position) {
			return commentList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Binds one comment line per entry, recycling the view through ViewHolder3.
		 */
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder3 holder;
			if (view == null) {
				holder = new ViewHolder3();
				view = LayoutInflater.from(ReadBookCircle_Activity.this).inflate(
						R.layout.adapter_circleactionitem, null);
				holder.xxpl_massage_name = (TextView) view
						.findViewById(R.id.xxpl_massage_name);
				holder.xxpl_massage_content = (TextView) view
						.findViewById(R.id.xxpl_massage_content);
				view.setTag(holder);
			} else {
				holder = (ViewHolder3) view.getTag();
			}
			/** 评论人昵称 */
			if (commentList.get(position).getNickName()!= null&&!commentList.get(position).getNickName().equals("")) {
				// A nickname gets ": " with a trailing space; the fallback name plus player id
				// gets ":" without one.
				holder.xxpl_massage_name.setText(commentList.get(position)
					.getNickName()+": ");
			}else {
				holder.xxpl_massage_name.setText(getResources().getString(R.string.userinfo_normal_string)+commentList.get(position)
						.getPlayerId()+":");
			}
			holder.xxpl_massage_content.setText(commentList.get(position)
					.getContent());
			return view;
		}
	}

	/**
	 * Caches the name and content views of one comment line.
	 */
	public class ViewHolder3 {
		private TextView xxpl_massage_name;
		private TextView xxpl_massage_content;
	}

	// 页面点击事件
	@Override
	public void onClick(View v) {
		// Both back controls leave through ScreenManager and then finish this activity.
		int id = v.getId();
		switch (id) {
		// 发送评论
		case R.id.but_comment_send:
			pinglunMsg();
			break;
		case R.id.back_image_layout:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		// Opens the posting screen with an "isRead" marker and the current readbookId and planId.
		case R.id.learning_title_btn2:
			Intent intent = new Intent(ReadBookCircle_Activity.this,
					PostedAction_Activity.class);
			intent.putExtra("isRead", "isRead");
			intent.putExtra("readbookId", readbookId);
			intent.putExtra("planId", planId);
			ScreenManager.getScreenManager().StartPage(ReadBookCircle_Activity.this,
					intent, true);
			break;
		// Retry swaps the retry texts for the progress views and reruns doQuery with the current
		// start, end and isRefresh values.
		case R.id.restart_textView:
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			p_textView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			doQuery();
			break;
		default:
			break;
		}
	}
	/**
	 * Builds the guide-note header the first time a refresh succeeds. The placeholder is shown
	 * when the note is blank, and the edit button is INVISIBLE rather than GONE for non-guide
	 * readers, so it still takes its space.
	 */
	public void addheadview()
	{
		if(isAdd==0)
		{
			View hview = LayoutInflater.from(ReadBookCircle_Activity.this).inflate(R.layout.adapter_readbook_circle_item, null);
			readbook_circle_guidereader = (EditText) hview.findViewById(R.id.readbook_circle_guidereader);
			readbook_circle_updatebtn = (Button) hview.findViewById(R.id.readbook_circle_updatebtn);
			
			readbook_circle_guidereader.setText(guideReader);
			if(guideReader==null||guideReader.equals(""))
			{
				initLayout.setVisibility(View.VISIBLE);
			}else {
				initLayout.setVisibility(View.GONE);
			}
			if(isGuideReader.equals("1"))
			{
				readbook_circle_updatebtn.setVisibility(View.VISIBLE);
			}else {
				readbook_circle_updatebtn.setVisibility(View.INVISIBLE);
			}
			readbook_circle_updatebtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The first tap makes the note editable, opens the keyboard, turns the button
					// yellow and disables pull-to-refresh so a swipe cannot rebuild the list
					// mid-edit; any later tap saves.
					if(isEdit==0)
					{
						readbook_circle_guidereader.setFocusable(true);
						readbook_circle_guidereader.setFocusableInTouchMode(true);
						readbook_circle_guidereader.requestFocus();  
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
						imm.showSoftInput(readbook_circle_guidereader,0);  
						readbook_circle_updatebtn.setBackground(getResources().getDrawable(R.drawable.yellow_bg_click));
						readbook_circle_updatebtn.setText(getResources().getString(R.string.readbook_circle_tips8));
						refreshLayout.setEnabled(false);
					}else {
						updateQuestion();
					}
					// Set after either branch, so after a failed save the next tap tries to save
					// again instead of re-entering edit mode.
					isEdit=1;
				}
			});
			// The header is attached only when the note text is not blank; isAdd still becomes 1
			// either way, so later refreshes do not attach it.
			if(guideReader==null||guideReader.equals(""))
			{
				
			}else {
				//添加头布局
				mListView.addHeaderView(hview, null, true);
			}
			isAdd=1;
		}
	}
	/** 点赞网络请求 */
	public void praiseOpt(String sourceId) {
		// Sends a like for sourceId; the reply arrives in showResult under Static.addPraise.
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("", true, this, this, true, true).execute(new HttpQry("POST", Static.addPraise,
				 String.format(Static.urladdPraise, sourceId, "6",
						"1"), params, null));
	}

	/** 取消点赞网络请求 */
	public void cancelPraiseOpt(String sourceId, String praiseId) {
		// Cancels a like by post id and praiseId; the reply arrives under Static.delPraise.
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("", true, this, this, true, true).execute(new HttpQry("POST", Static.delPraise,
				String.format(Static.urldelPraise, sourceId, "6", "1", praiseId), params, null));
	}

	/** 查询班级圈数据接口 **/
	@Override
	public void doQuery() {
		// Requests rows start to end for this book and plan. A refresh uses start 0 and end 9, and
		// a load-more uses start equal to the current row count with end = start + count. For
		// example, with 10 rows loaded the request asks for 10 to 20.
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("", true, this, this, false, true).execute(new HttpQry("GET", Static.readReviewList, String.format(
				Static.urlReadReviewList,readbookId,planId, start, end), params, null));
	}
	/**发表评论网络请求*/
	public void pinglunMsg() {
		// A blank or whitespace-only box only shows the hint as a toast; otherwise the untrimmed
		// text is posted as content with type "2" to the post in dymId, which stays empty until a
		// comment icon has been tapped.
		if (mCommentEdittext.getText().toString().trim().equals("")) {
			customizeToast.SetToastShow(getResources().getString(R.string.studentcircle_plmsg_string));
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("content", mCommentEdittext.getText().toString());
			params.put("type", "2");
			new LLAsyPostImageTask("", true, this, this, true, true).execute(new HttpQry("POST",
					Static.addComment, String.format(Static.urladdComment,
							dymId, "6"), params, null));
		}
	}
	/** 活动回调函数 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results that carry data are handled; the result code, not the request code, selects
		// the case.
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (resultCode) {
			case 1:
				data.getExtras().getString("look");
				break;
			// Code 7 reloads the first page, with start 0 and end 9.
			case 7:
				// 刷新主页
				refreshLayout.setRefreshing(true);
				isRefresh = true;
				start = 0;
				end = 9;
				doQuery();
				break;
			// 点赞操作状态
			case 6:
				// Code 6 copies the returned like state and praiseId into the row at
				// positionOnClick; Bundle.getInt gives 0 if that extra is missing. The like count
				// and like names are left unchanged.
				String hasPraise = data.getExtras().getString("hasPraise");
				String praiseId = data.getExtras().getString("praiseId");
				int positionid = data.getExtras().getInt("positionOnClick");
				if (hasPraise != null && !hasPraise.equals("")) {
					totalArrayList.get(positionid).setHasPraise(hasPraise);
					totalArrayList.get(positionid).setPraiseId(praiseId);
					listAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Runs the delayed gesture requests if the weak reference still yields the activity; each
	 * request clears isSucceed, so further gestures are ignored until the next list reply.
	 */
	class MHandler extends Handler {
		/** 弱引用持有Activity，避免泄漏 **/
		final WeakReference<ReadBookCircle_Activity> activityWeakReference;

		MHandler(ReadBookCircle_Activity activity) {
			activityWeakReference = new WeakReference<ReadBookCircle_Activity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ReadBookCircle_Activity activity = activityWeakReference.get();
			if (activity != null) {
				switch (msg.what) {
				case 0:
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
						// The adapter count equals totalArrayList.size(), so the next page starts
						// right after the last loaded row; isLoadMore tells showResult to roll
						// start back if that page comes back empty or fails.
						start = listAdapter.getCount();
						end = start + count;
						doQuery();
						isSucceed = false;
						isLoadMore = true;
					}
					break;
				}
			}
		}
	}

	// 图片适配器
	class GridAdapter extends BaseAdapter {
		/**
		 * Image names for one row, as split from the row's source list; they may still contain
		 * double quotes.
		 */
		public String[] image;

		/**
		 * 图片数据
		 * 
		 * @param image
		 */
		public GridAdapter(String[] image) {
			this.image = image;
		}

		@Override
		public int getCount() {
			return image.length;
		}

		@Override
		public Object getItem(int position) {
			return image[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Each cell is a square a quarter of the screen width; for example, a 1080 px wide display
		 * gives 270 by 270 px.
		 */
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder1 holder;
			if (view == null) {
				holder = new ViewHolder1();
				view = LayoutInflater.from(ReadBookCircle_Activity.this).inflate(
						R.layout.adapter_anquanimageshow, null);
				holder.image_item = (ImageView) view
						.findViewById(R.id.image_item);
				view.setTag(holder);
			} else {
				holder = (ViewHolder1) view.getTag();
			}
			// Double quotes are removed before the name is turned into a full URL.
			String imageurl = image[position].toString().replace("\"", "");
			String url = Static.getCircleImageURL(imageurl);
			Display currDisplay = getWindowManager().getDefaultDisplay();// 获取屏幕当前分辨率
			int displayWidth = currDisplay.getWidth();
			int displayHeight = currDisplay.getHeight();
			// 每张图片宽高都设为屏幕宽度的四分之一
			android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) holder.image_item
					.getLayoutParams();
			int side = displayWidth;
			params.width = side / 4;
			params.height = side / 4;
			holder.image_item.setLayoutParams(params);
			mImagerLoader.displayImage(url, holder.image_item, options2);
			// A tap builds URLs for all images in this row and opens ImagePagerActivity at the
			// tapped index.
			holder.image_item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ReadBookCircle_Activity.this,
							ImagePagerActivity.class);
					String imageurl = image[position].toString().replace("\"",
							"");
					String urlimage = Static.getCircleImageURL(imageurl);
					System.out.println("urlimage=" + urlimage);
					ArrayList<ItemEntity> itemEntities = new ArrayList<ItemEntity>();
					ArrayList<String> urls_2 = new ArrayList<String>();
					for (int i = 0; i < image.length; i++) {
						String imageurlinfo = image[i].toString().replace("\"",
								"");
						urls_2.add(Static.getCircleImageURL(imageurlinfo));
					}
					ItemEntity entity3 = new ItemEntity("", "", "", urls_2);
					itemEntities.add(entity3);
					ItemEntity itemEntity = itemEntities.get(0);
					ArrayList<String> imageUrls = itemEntity.getImageUrls();
					intent.putExtra("image_urls", imageUrls);
					intent.putExtra("image_index", position);
					startActivity(intent);
				}
			});
			return view;
		}
	}

	// 页面销毁
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/** 显示加载进度 */

	@Override
	public void showSuggestMsg() {
		// Gets the ShowProgress instance with the loading text and posts the show call to the
		// handler's queue rather than calling it directly.
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(ReadBookCircle_Activity.this);
			}
		});
	};

	@Override
	public void hideSuggestMsg() {
	};

	/** 置顶 */

	public void readAddSticky(String sourceId) {
		Map<String, String> params = new HashMap<String, String>();
		// Pins the post for this book and plan; the URL gets "?type=1", and the reply arrives
		// under Static.readAddSticky.
		new LLAsyPostImageTask("", true, this, this, true, true).execute(new HttpQry("POST", Static.readAddSticky, String.format(
				Static.urlReadAddSticky,readbookId,planId,sourceId)
				+"?type=1", params, null));
	}

	/** 取消置顶 */
	public void readDelSticky(String sourceId,String stickDate) {
		Map<String, String> params = new HashMap<String, String>();
		// Unpins the post with "?type=0" appended to the URL; the reply arrives under
		// Static.readDelSticky.
		new LLAsyPostImageTask("", true, this, this, true, true).execute(new HttpQry("POST", Static.readDelSticky, String.format(
				Static.urlReadDelSticky,readbookId,planId,sourceId)
				+"?type=0", params, null));
	}

	/**更新问答*/
	public void updateQuestion() {
		Map<String, String> params = new HashMap<String, String>();
		// Sends the header box's current text as remark; the reply arrives under
		// Static.readUpdate.
		params.put("remark", readbook_circle_guidereader.getText().toString());
		new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("POST", Static.readUpdate, String.format(
				Static.urlReadUpdate,readbookId,planId), params, null));
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// Ignores the flag and reapplies the loading, retry and placeholder visibility through
		// linkDead.
		linkDead();
	}

	/** 查询到数据为空之后显示数据为空界面 */
	private void dataIsEmpty() {
		// Runs after an empty or failed page: it hides the placeholder if rows already exist;
		// otherwise it shows the placeholder only when the note is blank and shows the retry
		// texts.
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			if(guideReader==null||guideReader.equals(""))
			{
				initLayout.setVisibility(View.VISIBLE);
			}else {
				initLayout.setVisibility(View.GONE);
			}
			readworkcircle_nodata.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			p_textView.setVisibility(View.GONE);
			restartTextView.setVisibility(View.VISIBLE);
			restart_textView2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化数据不显示按钮，查询到数据后显示输入框和按钮
	 */
	private void linkDead() {
		// Called after each list, like, comment and pin reply. It hides the progress views and
		// shows the retry texts, creates and sets the adapter if none exists yet, and otherwise
		// notifies it.
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		readworkcircle_nodata.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
		// The placeholder is shown only when there are no rows and no guide note, because the
		// header holds the note otherwise.
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			if(guideReader==null||guideReader.equals(""))
			{
				initLayout.setVisibility(View.VISIBLE);
			}else {
				initLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 监听软键盘
	 * 
	 * @param hasFocus
	 */
	private void onFocusChange(final boolean hasFocus) {
		// Runs 100 ms later: true focuses the comment box and toggles the keyboard; false hides
		// the keyboard and the comment bar.
		final boolean isFocus = hasFocus;
		(new Handler()).postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) mCommentEdittext
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				if (isFocus) {
					mCommentEdittext.requestFocus();
					// toggleSoftInput flips the keyboard state, so calling it while the keyboard
					// is already open closes it.
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					imm.hideSoftInputFromWindow(mCommentEdittext
							.getWindowToken(), 0);
					mLytEdittextVG.setVisibility(View.GONE);
				}
			}
		}, 100);
	}

	/**
	 * 实现判断是否隐藏软键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each ACTION_DOWN outside the focused input's widened area, the comment bar is closed
		// before the touch is passed on; other actions go to the window and then to onTouchEvent.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				onFocusChange(false);
			}
			return super.dispatchTouchEvent(ev);
		}
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * 判断是否需要隐藏软键盘
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			// Widens the input's area by 50 px on the left and top, 70 px on the right and 250 px
			// below. For example, a 800x100 box at (100, 1500) keeps touches with 50 < x < 970 and
			// 1450 < y < 1850.
			int left = leftTop[0]-50, top = leftTop[1]-50, bottom = top + v.getHeight()+300, right = left
					+ v.getWidth()+120;
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		// A focused view that is not an EditText, or no focused view at all, never closes the bar.
		return false;
	}
}
