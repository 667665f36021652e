/*
 * Shows the user's own reward tasks of one kind, chosen by a numeric getType taken from the
 * launching intent, and lets the user act on each task. initView reads the type, binds the views
 * and fetches the first page. All four request methods send through LLAsyPostImageTask, and each
 * reply returns through showResult, which branches on the same Static id the request passed to
 * HttpQry. Loaded pages build up in totalArrayList, which the inner ListAdapter draws; swipe and
 * load-more go through MHandler after a 500 ms delay and rewrite the start/end window. Confirm
 * dialogs send a status change and reload the first page on success, while praise taps update a
 * single row in place.
 */
package cn.obvato.manman.reward;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.RewardListItemBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**************************************************************************************
 * 我的悬赏任务列表
 *************************************************************************************/

public class RewardMyList_Activity extends BaseActivity implements Qry,
		OnClickListener, CustomerListView.Callback {

	/**
	 * Created by linkDead when absent, and replaced by setContent when a first page refreshes. It
	 * reads totalArrayList directly, so any change to that list needs notifyDataSetChanged on this
	 * adapter before it shows.
	 */
	private ListAdapter listAdapter;

	private Intent intent;

	/**
	 * initLayout is the placeholder panel shown while the first page loads or when no rows are
	 * loaded; the two restart texts appear on empty or failed replies.
	 */
	private RelativeLayout initLayout;
	private ProgressBar progressBar;
	private TextView p_textView;
	private TextView restart_textView2;
	private TextView restartTextView;

	/**
	 * Created in initView; it delays swipe and load-more requests by 500 ms before MHandler turns
	 * them into list requests.
	 */
	private Handler RefreshHandler;
	private CustomerListView mListView;
	private SwipeRefreshLayout refreshLayout;
	private LinearLayout rewardmylist_back;
	private TextView rewardmylist_title;
	private ShowProgress showProgress;
	private LinearLayout rewardmylist_layout;
	private String type = "";
	private CustomizeToast customizeToast;
	/**
	 * Paging window formatted into the list URL. getList and a successful status change reset it
	 * to 0..10; load-more sets start to the number of rows shown and end to start plus count, so
	 * 20 rows give 20..30.
	 */
	private int start = 0;
	private int end = 10;
	/**
	 * Page size that load-more adds to start to get end.
	 */
	private int count = 10;
	/**
	 * Selects which list this screen shows. It is 4 when the intent has no "type" extra. The
	 * values 4, 5, 6 and 7 each pick a title, a row layout and the dialogs the row buttons open.
	 * The extra is read with Integer.parseInt, so a non-numeric value throws in initView.
	 */
	private int getType=4;
	/**
	 * Set by each dialog's confirm button just before the status request, and read when the reply
	 * arrives to pick the success toast. It is -1 for cancel and 1 to 6 for the other six dialogs,
	 * in their order below.
	 */
	private int updateType=-1;
	/**
	 * True while the next list reply should replace the rows rather than append to them;
	 * setContent also reads it to decide whether to build a new adapter. It is cleared only after
	 * a non-empty page is appended.
	 */
	private boolean isRefresh = true;
	/**
	 * Gate for MHandler. It is set when a list reply reaches showResult and cleared when MHandler
	 * sends a new list request. A swipe or load-more made while a list request is pending, or
	 * before the first reply, therefore sends nothing.
	 */
	private boolean isSucceed = false;
	/**
	 * True from a load-more request until its reply is handled. It decides whether an empty or
	 * failed reply steps start back, and whether dataIsEmpty leaves the placeholder alone.
	 */
	private boolean isLoadMore = false;
	/**
	 * All rows loaded so far, in reply order across pages. The adapter, the praise reply handlers
	 * and the row click listeners all index into it by position.
	 */
	private ArrayList<RewardListItemBean> totalArrayList = new ArrayList<RewardListItemBean>();

	/**
	 * Shared by both avatar loads in every row. Images are cached in memory and on disc, decoded
	 * as RGB_565 with in-sample scaling and drawn with corner radius 10. photo_default is shown
	 * while loading, for an empty URI and on failure.
	 */
	private DisplayImageOptions options;

	/**
	 * Row index saved by a praise tap before its request goes out. The sendComment and
	 * removePraise replies update the row at this index, so the value it holds when the reply
	 * arrives decides which row changes. It is -1 until the first tap.
	 */
	public int posiotionid = -1;

	/*******************************************************************************************************/
	/******************************************* 初始化区域 *****************************************************/
	/*******************************************************************************************************/

	@Override
	public void initView() {
		setContentView(R.layout.activity_reward_mylist);
		// Must exist before any swipe or list callback can reach downData or loadData.
		RefreshHandler = new MHandler(this);

		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_default)
				.displayer(new RoundedBitmapDisplayer(10)).build();

		customizeToast = new CustomizeToast(RewardMyList_Activity.this);

		// getType must be parsed before initContent, which picks the title from it, and before the
		// first getList, which sends it to the server.
		intent = this.getIntent();
		if (intent.hasExtra("type")) {
			getType = Integer.parseInt(intent.getStringExtra("type"));
		}
		if (intent.hasExtra("search")) {
			getType = Integer.parseInt(intent.getStringExtra("type"));
		}

		// Order matters: initContent looks up the views that getList shows and hides, so calling
		// getList first would touch unbound views.
		initContent();
		getList(getType);
	}

	/**
	 * Binds the views, sets the title from getType and registers this activity as click listener
	 * for the back button and the restart text. Any getType outside 4 to 7 keeps the layout's own
	 * title.
	 */
	public void initContent() {

		rewardmylist_layout = (LinearLayout) findViewById(R.id.rewardmylist_layout);
		rewardmylist_back = (LinearLayout) findViewById(R.id.rewardmylist_back);
		rewardmylist_back.setOnClickListener(this);

		rewardmylist_title = (TextView) findViewById(R.id.rewardmylist_title);
		
		// Title per list type: 4, 5, 6 and 7 map to mytitle2, mytitle3, mytitle4 and mytitle1 in
		// that order.
		if(getType==4){
			rewardmylist_title.setText(this.getResources().getString(R.string.reward_main_mytitle2));
		}else if(getType==5){
			rewardmylist_title.setText(this.getResources().getString(R.string.reward_main_mytitle3));
		}else if(getType==6){
			rewardmylist_title.setText(this.getResources().getString(R.string.reward_main_mytitle4));
		}else if(getType==7){
			rewardmylist_title.setText(this.getResources().getString(R.string.reward_main_mytitle1));
		}

		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);

		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

		mListView = (CustomerListView) findViewById(R.id.xListView);
		// The list's Callback is this activity, whose downData and loadData schedule delayed
		// paging messages.
		mListView.setCallback(this);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,
				R.color.loading_color1, R.color.loading_color2,
				R.color.loading_color3);
		// A swipe goes through downData, so it waits 500 ms and is dropped unless the previous
		// list request has answered.
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				downData();
			}
		});
	}

	/*******************************************************************************************************/
	/*********************************************点击事件***************************************************/
	/*******************************************************************************************************/

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		case R.id.rewardmylist_back:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;

		default:
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without a data intent is ignored even when its code is 100. Code 100 with data
		// reloads the current list from the first page.
		if (data == null) {
			return;
		}
		switch (resultCode) {
		case 100:
			getList(getType);
			break;
		default:
			break;
		}
	}

	/*******************************************************************************************************/
	/*********************************************获取悬赏列表***************************************************/
	/*******************************************************************************************************/

	public void getList(int type) {
		// Starts a full reload. It resets paging to the first window, marks the reply as a
		// replacement, shows the loading placeholder with its spinner and hides both restart texts
		// before requesting.
		isRefresh = true;
		start = 0;
		end = 10;
		rewardmylist_layout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.VISIBLE);
		initLayout.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		restart_textView2.setVisibility(View.GONE);

		getRewardList(type);

	}

	/**
	 * Sends the list request with the current start and end and the given type formatted into
	 * urlRewardTaskList, plus an empty searchCondition. The reply returns to showResult under
	 * rewardTaskList, so callers must set start, end and isRefresh first.
	 */
	public void getRewardList(int type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("searchCondition", "");
		new LLAsyPostImageTask("1", true, RewardMyList_Activity.this,
				RewardMyList_Activity.this, false, true).execute(new HttpQry(
				"POST", Static.rewardTaskList, String.format(
						Static.urlRewardTaskList, start, end,type),
				params, (File[]) null));
	}

	/**
	 * Posts the new status for task ids as a string form field; the dialogs below pass codes 4 to
	 * 10. The reply is handled under rewardTaskUpdateStatus in showResult.
	 */
	public void updateRewardStatus(int ids,int status) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("status", ""+status);
		new LLAsyPostImageTask("1", true, RewardMyList_Activity.this,
				RewardMyList_Activity.this, true, true).execute(new HttpQry(
				"POST", Static.rewardTaskUpdateStatus, String.format(
						Static.urlRewardTaskUpdateStatus, ids),
				params, (File[]) null));
	}
	
	/**
	 * Posts a praise to the comment endpoint with sourceType 4, sourceId set to the task id, and
	 * type 1. The reply returns under sendComment.
	 */
	public void sendPraise(String rewardid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sourceType", "4");
		params.put("sourceId", rewardid);
		params.put("type", "1");
		new LLAsyPostImageTask("6", true, RewardMyList_Activity.this,
				RewardMyList_Activity.this, true, true).execute(new HttpQry(
				"POST", Static.sendComment, Static.urlSendComment, params, (File[]) null));
	}
	
	/**
	 * Sends no form fields. The task id, parsed to int, and source type 4 are formatted into the
	 * URL, so a non-numeric id throws NumberFormatException before any request is made.
	 */
	public void removePraise(String rewardid) {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, RewardMyList_Activity.this,
				RewardMyList_Activity.this, true, true).execute(new HttpQry(
				"POST", Static.removePraise, String.format(
						Static.urlRemovePraise, Integer.parseInt(rewardid),4),
				params, (File[]) null));
	}

	/**
	 * Shows both restart texts, creates or refreshes the adapter, and stops both the swipe spinner
	 * and the list footer. The flag passed in does not change any of this.
	 */
	@Override
	public void isSucceed(boolean isSucceed) {
		linkDead();
		onLoad();
	}

	/**
	 * Runs when a list page returns no rows. During load-more the placeholder's visibility is left
	 * as it was, so already loaded rows stay in view. Otherwise the placeholder shows with the
	 * restart text and no spinner.
	 */
	private void dataIsEmpty() {
		if (!isLoadMore) {
			initLayout.setVisibility(View.VISIBLE);
		}
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Failure state. It shows both restart texts, hides the spinner and loading text, and makes
	 * sure an adapter is attached and current. The placeholder stays hidden while any rows are
	 * loaded, so a failed load-more keeps the list.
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
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showResult(int id, Object object) {
		// isSucceed is set first, so the next swipe or load-more can go out whatever the outcome.
		// A null Commonality skips everything else, including the isLoadMore reset.
		if (id == Static.rewardTaskList) {
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getRewardListItemBean() != null) {
					// A refresh clears the old rows before the new page is checked, so a refresh
					// that returns zero rows leaves totalArrayList empty.
					if (isRefresh) {
						totalArrayList.clear();
					}

					// An empty page shows the empty state; on load-more start is also decremented
					// by one, from 10 to 9 for example.
					if (commonality.getRewardListItemBean().size() == 0) {
						dataIsEmpty();
						if (isLoadMore) {
							start--;
						}
					} else {
						// Rows are appended in reply order. setContent must run before isRefresh
						// is cleared, because it reads the flag to choose between a new adapter
						// and a notify.
						int size = commonality.getRewardListItemBean().size();
						for (int i = 0; i < size; i++) {
							totalArrayList.add(commonality
									.getRewardListItemBean().get(i));
						}
						setContent();
						isRefresh = false;
					}
				} else {
					// A null row list with code -1 opens LoginActivity and shows a toast asking
					// the user to log in first. Any other code counts as a failure: start steps
					// back on load-more and the restart state shows.
					if("-1".equals(String.valueOf(commonality.getCode()))){
						Intent loginIntent = new Intent(this,
								LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(this,
								loginIntent, false);
						customizeToast.SetToastShow("请您先登录！");
					}else{
						if (isLoadMore) {
							start--;
						}
						linkDead();
					}
				}
				// Reset after every non-null reply, so a later empty or failed reply is not
				// handled as load-more.
				isLoadMore = false;
			}
		} 
		
		// On code 1 the toast is chosen by updateType, which the confirming dialog set. The first
		// page is then fetched again with the same reset as getList, but without showing its
		// loading placeholder. Any other code shows the server's desc text.
		if(id == Static.rewardTaskUpdateStatus) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					if(updateType==-1){
						customizeToast.SetToastShow(this.getResources().getString(
								R.string.reward_cancel_tips3));
					}else if(updateType==1){
						customizeToast.SetToastShow(this.getResources().getString(
								R.string.reward_wancheng_tips3));
					}else if(updateType==2){
						customizeToast.SetToastShow(this.getResources().getString(
								R.string.reward_fangqi_tips3));
					}else if(updateType==3){
						customizeToast.SetToastShow(this.getResources().getString(
								R.string.reward_tongguo_tips3));
					}else if(updateType==4){
						customizeToast.SetToastShow(this.getResources().getString(
								R.string.reward_butongguo_tips3));
					}else if(updateType==5){
						customizeToast.SetToastShow(this.getResources().getString(
								R.string.reward_chenggong_tips3));
					}else if(updateType==6){
						customizeToast.SetToastShow(this.getResources().getString(
								R.string.reward_shibai_tips3));
					}
					
					isRefresh = true;
					start = 0;
					end = 10;
					
					getRewardList(getType);
					
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		} 
		
		// On code 1 the stored count of row posiotionid is parsed, raised by one and stored back
		// as text, so "7" becomes "8". hasPraise becomes "1", which switches the icon and makes
		// the next tap send a removal. A non-numeric count throws.
		if (id == Static.sendComment) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					int number=Integer.parseInt(totalArrayList.get(posiotionid).getPariseCount());
					number++;
					totalArrayList.get(posiotionid).setPariseCount(""+number);
					totalArrayList.get(posiotionid).setHasPraise("1");//1是指已点赞 0是未点赞
					listAdapter.notifyDataSetChanged();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		
		// Mirrors the praise reply: on code 1 the count drops by one, so "8" becomes "7", and
		// hasPraise becomes "0" so the next tap sends a praise again.
		if (id == Static.removePraise) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					int number=Integer.parseInt(totalArrayList.get(posiotionid).getPariseCount());
					number--;
					totalArrayList.get(posiotionid).setPariseCount(""+number);
					totalArrayList.get(posiotionid).setHasPraise("0");//1是指已点赞 0是未点赞
					listAdapter.notifyDataSetChanged();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			} 
		}
		
	}

	/**
	 * Hides the spinner and placeholder after a non-empty page. A refreshed first page gets a
	 * brand-new adapter on the list; an appended page only notifies the existing one, so
	 * listAdapter must already be set.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	/*******************************************************************************************************/
	/****************************************** 状态修改弹窗 ***************************************************/
	/*******************************************************************************************************/

	protected CustomizeBgDialog m_updateDlg = null;
	
	/**
	 * Every dialog below follows this pattern. The left button only dismisses. The right button
	 * dismisses, records updateType for the reply toast and sends the status for task id. Here
	 * updateType is -1 and the status is 10. m_updateDlg holds only the latest dialog built.
	 */
	public void cancelDialog(final int id){
		m_updateDlg = new CustomizeBgDialog(RewardMyList_Activity.this);
		m_updateDlg.setTitle(R.string.reward_cancel_tips1);
		m_updateDlg.setMessage(this.getResources().getString(R.string.reward_cancel_tips2));
		m_updateDlg.setLeftButton(R.string.common_cancel,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
					}

				});
		m_updateDlg.setRightButton(R.string.dilog_ok,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
						updateType=-1;
						updateRewardStatus(id,10);
					}
				});
		m_updateDlg.FullWithCostomizeShow();
	}
	
	//=======获赏完成=======
	
	public void wanchengDialog(final int id){
		// Opened by button one when getType is 4; confirming sends status 4 with updateType 1.
		m_updateDlg = new CustomizeBgDialog(RewardMyList_Activity.this);
		m_updateDlg.setTitle(R.string.reward_wancheng_tips1);
		m_updateDlg.setMessage(this.getResources().getString(R.string.reward_wancheng_tips2));
		m_updateDlg.setLeftButton(R.string.common_cancel,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
					}

				});
		m_updateDlg.setRightButton(R.string.dilog_ok,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
						updateType=1;
						updateRewardStatus(id,4);
					}
				});
		m_updateDlg.FullWithCostomizeShow();
	}
	
	//=======放弃领赏=======
	
	public void fangqiDialog(final int id){
		// Opened by button two when getType is 4; confirming sends status 5 with updateType 2.
		m_updateDlg = new CustomizeBgDialog(RewardMyList_Activity.this);
		m_updateDlg.setTitle(R.string.reward_fangqi_tips1);
		m_updateDlg.setMessage(this.getResources().getString(R.string.reward_fangqi_tips2));
		m_updateDlg.setLeftButton(R.string.common_cancel,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
					}

				});
		m_updateDlg.setRightButton(R.string.dilog_ok,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
						updateType=2;
						updateRewardStatus(id,5);
					}
				});
		m_updateDlg.FullWithCostomizeShow();
	}
	
	//=======同意示范=======
	
	public void tongguoDialog(final int id){
		// Opened by button one when getType is 5; confirming sends status 6 with updateType 3.
		m_updateDlg = new CustomizeBgDialog(RewardMyList_Activity.this);
		m_updateDlg.setTitle(R.string.reward_tongguo_tips1);
		m_updateDlg.setMessage(this.getResources().getString(R.string.reward_tongguo_tips2));
		m_updateDlg.setLeftButton(R.string.common_cancel,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
					}

				});
		m_updateDlg.setRightButton(R.string.dilog_ok,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
						updateType=3;
						updateRewardStatus(id,6);
					}
				});
		m_updateDlg.FullWithCostomizeShow();
	}
	
	//=======不同意示范=======
	
	public void butongguoDialog(final int id){
		// Opened by button two when getType is 5; confirming sends status 7 with updateType 4.
		m_updateDlg = new CustomizeBgDialog(RewardMyList_Activity.this);
		m_updateDlg.setTitle(R.string.reward_butongguo_tips1);
		m_updateDlg.setMessage(this.getResources().getString(R.string.reward_butongguo_tips2));
		m_updateDlg.setLeftButton(R.string.common_cancel,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
					}

				});
		m_updateDlg.setRightButton(R.string.dilog_ok,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
						updateType=4;
						updateRewardStatus(id,7);
					}
				});
		m_updateDlg.FullWithCostomizeShow();
	}
	
	//=======成功完成=======
	
	public void chenggongDialog(final int id){
		// Opened by button one when getType is 6; confirming sends status 8 with updateType 5.
		m_updateDlg = new CustomizeBgDialog(RewardMyList_Activity.this);
		m_updateDlg.setTitle(R.string.reward_chenggong_tips1);
		m_updateDlg.setMessage(this.getResources().getString(R.string.reward_chenggong_tips2));
		m_updateDlg.setLeftButton(R.string.common_cancel,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
					}

				});
		m_updateDlg.setRightButton(R.string.dilog_ok,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
						updateType=5;
						updateRewardStatus(id,8);
					}
				});
		m_updateDlg.FullWithCostomizeShow();
	}
	
	//=======完成失败=======
	
	public void shibaiDialog(final int id){
		// Opened by button two when getType is 6; confirming sends status 9 with updateType 6.
		m_updateDlg = new CustomizeBgDialog(RewardMyList_Activity.this);
		m_updateDlg.setTitle(R.string.reward_shibai_tips1);
		m_updateDlg.setMessage(this.getResources().getString(R.string.reward_shibai_tips2));
		m_updateDlg.setLeftButton(R.string.common_cancel,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
					}

				});
		m_updateDlg.setRightButton(R.string.dilog_ok,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
						updateType=6;
						updateRewardStatus(id,9);
					}
				});
		m_updateDlg.FullWithCostomizeShow();
	}

	/*******************************************************************************************************/
	/****************************************** ListView内部类 ***************************************************/
	/*******************************************************************************************************/

	class ListAdapter extends BaseAdapter {

		/**
		 * The row count is the current size of totalArrayList, so new rows appear only after a
		 * notify or a new adapter.
		 */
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
			// Every row reports id 0; rows are found by position throughout this class.
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Each call inflates a fresh row and fills a new ViewHolder, so each row starts from
			// its layout's default visibility. getType 7 uses the general reward layout with one
			// status-driven button; the other types use the two-button layout.
			View v;
			if (getType == 7) {
				ViewHolder hold = new ViewHolder();
				v = LayoutInflater.from(RewardMyList_Activity.this).inflate(
						R.layout.adapter_reward_listitem, null);
				hold.rewarditem_username = (TextView) v
						.findViewById(R.id.rewarditem_username);
				hold.rewarditem_title = (TextView) v
						.findViewById(R.id.rewarditem_title);
				hold.rewarditem_publishdate = (TextView) v
						.findViewById(R.id.rewarditem_publishdate);
				hold.rewarditem_remark = (TextView) v
						.findViewById(R.id.rewarditem_remark);
				hold.rewarditem_gold_num = (TextView) v
						.findViewById(R.id.rewarditem_gold_num);
				hold.rewarditem_crystal_num = (TextView) v
						.findViewById(R.id.rewarditem_crystal_num);
				hold.rewarditem_diamond_num = (TextView) v
						.findViewById(R.id.rewarditem_diamond_num);
				hold.rewarditem_commentnum = (TextView) v
						.findViewById(R.id.rewarditem_commentnum);
				hold.rewarditem_praisenum = (TextView) v
						.findViewById(R.id.rewarditem_praisenum);
				hold.rewarditem_recieveName = (TextView) v
						.findViewById(R.id.rewarditem_recieveName);
				hold.rewarditem_recieveDate = (TextView) v
						.findViewById(R.id.rewarditem_recieveDate);
				hold.rewarditem_iwant_text = (TextView) v
						.findViewById(R.id.rewarditem_iwant_text);
				hold.rewarditem_photoimg = (ImageView) v
						.findViewById(R.id.rewarditem_photoimg);
				hold.rewarditem_recieveimg = (ImageView) v
						.findViewById(R.id.rewarditem_recieveimg);
				hold.rewarditem_praise_icon = (ImageView) v
						.findViewById(R.id.rewarditem_praise_icon);
				hold.rewarditem_gold = (LinearLayout) v
						.findViewById(R.id.rewarditem_gold);
				hold.rewarditem_crystal = (LinearLayout) v
						.findViewById(R.id.rewarditem_crystal);
				hold.rewarditem_diamond = (LinearLayout) v
						.findViewById(R.id.rewarditem_diamond);
				hold.rewarditem_praise_btn = (LinearLayout) v
						.findViewById(R.id.rewarditem_praise_btn);
				hold.rewarditem_iwant_btn = (LinearLayout) v
						.findViewById(R.id.rewarditem_iwant_btn);
				hold.rewarditem_recievePanel = (LinearLayout) v
						.findViewById(R.id.rewarditem_recievePanel);
				hold.rewarditem_success = (RelativeLayout) v
						.findViewById(R.id.rewarditem_success);
				
				v.setTag(hold);
				
				// Shows the publisher's nickname when it is present and non-empty. Otherwise it
				// shows the userinfo_normal_string prefix followed by the publisher player id.
				if (totalArrayList.get(position).getPublishNickName() != null
				&& !totalArrayList.get(position).getPublishNickName().equals("")) {
					hold.rewarditem_username.setText(totalArrayList.get(position)
							.getPublishNickName());
				} else {
					hold.rewarditem_username
							.setText(RewardMyList_Activity.this.getResources()
									.getString(R.string.userinfo_normal_string)
									+ totalArrayList.get(position).getPublishPlayerId());
				}

				hold.rewarditem_title.setText(totalArrayList.get(position)
						.getName());
				// Only the first ten characters of the publish date are shown; a shorter or null
				// value throws here.
				hold.rewarditem_publishdate.setText(totalArrayList.get(position)
						.getPublishDate().substring(0, 10));
				hold.rewarditem_remark.setText(totalArrayList.get(position)
						.getRemark());
				hold.rewarditem_commentnum.setText(totalArrayList.get(position)
						.getCommentCount());
				hold.rewarditem_praisenum.setText(totalArrayList.get(position)
						.getPariseCount());

				// Reward entries: amount type "1" fills the gold panel, "3" the crystal panel and
				// "2" the diamond panel, each only when the parsed amount is above zero. For
				// example, type "3" with amount "5" shows the crystal panel reading "x 5". Other
				// types are skipped, and a non-numeric amount throws.
				for (int i = 0; i < totalArrayList.get(position).getRewardList()
						.size(); i++) {
					if (totalArrayList.get(position).getRewardList().get(i)
							.getAmountType().equals("1")) {
						if (Integer.parseInt(totalArrayList.get(position)
								.getRewardList().get(i).getAmount()) > 0) {
							hold.rewarditem_gold.setVisibility(View.VISIBLE);
							hold.rewarditem_gold_num.setText("x "
									+ totalArrayList.get(position)
											.getRewardList().get(i).getAmount());
						}
					} else if (totalArrayList.get(position).getRewardList()
							.get(i).getAmountType().equals("3")) {
						if (Integer.parseInt(totalArrayList.get(position)
								.getRewardList().get(i).getAmount()) > 0) {
							hold.rewarditem_crystal.setVisibility(View.VISIBLE);
							hold.rewarditem_crystal_num.setText("x "
									+ totalArrayList.get(position)
											.getRewardList().get(i).getAmount());
						}
					} else if (totalArrayList.get(position).getRewardList()
							.get(i).getAmountType().equals("2")) {
						if (Integer.parseInt(totalArrayList.get(position)
								.getRewardList().get(i).getAmount()) > 0) {
							hold.rewarditem_diamond.setVisibility(View.VISIBLE);
							hold.rewarditem_diamond_num.setText("x "
									+ totalArrayList.get(position)
											.getRewardList().get(i).getAmount());
						}
					}
				}

				// The icon is the filled variant only when hasPraise is exactly "1"; null or any
				// other value shows the default icon.
				if (totalArrayList.get(position).getHasPraise() != null
						&& totalArrayList.get(position).getHasPraise().equals("1")){
					hold.rewarditem_praise_icon.setBackgroundResource(R.drawable.btn_like_s);
				}else{
					hold.rewarditem_praise_icon.setBackgroundResource(R.drawable.btn_like_s_defout);
				}
				
				// Status "2" or "5" gives a yellow button labelled common_cancel, hides the
				// receiver avatar and panel, and makes a tap open cancelDialog for this task. A
				// null status throws here.
				if (totalArrayList.get(position).getStatus().equals("2")
						|| totalArrayList.get(position).getStatus().equals("5")) {
					hold.rewarditem_iwant_btn.setBackgroundResource(R.drawable.bg_rewarditem_yellow);
					hold.rewarditem_iwant_text.setVisibility(View.VISIBLE);

					hold.rewarditem_iwant_text
							.setText(RewardMyList_Activity.this.getResources()
									.getString(R.string.common_cancel));
					hold.rewarditem_recieveimg.setVisibility(View.GONE);
					hold.rewarditem_recievePanel.setVisibility(View.GONE);
					hold.rewarditem_iwant_btn
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									cancelDialog(Integer.parseInt(totalArrayList
											.get(position).getId()));
								}
							});
				} else if (totalArrayList.get(position).getStatus().equals("3")) {
					// Status "3" gives a yellow button without text and shows the receiver name,
					// the ten-character receive date, the receiver avatar and the panel.
					hold.rewarditem_iwant_btn.setBackgroundResource(R.drawable.bg_rewarditem_yellow);
					if (totalArrayList.get(position).getRecieveNickName() != null
					&& !totalArrayList.get(position).getRecieveNickName().equals("")) {
						hold.rewarditem_recieveName.setText("猎人："
								+ totalArrayList.get(position)
										.getRecieveNickName());
					} else {
						hold.rewarditem_recieveName
								.setText("猎人："
										+ RewardMyList_Activity.this
												.getResources()
												.getString(
														R.string.userinfo_normal_string)
										+ totalArrayList.get(position)
												.getRecievePlayerId());
					}
					hold.rewarditem_recieveDate.setText(totalArrayList.get(
							position).getRecieveDate().substring(0, 10));
					hold.rewarditem_iwant_text.setVisibility(View.GONE);
					hold.rewarditem_recieveimg.setVisibility(View.VISIBLE);
					hold.rewarditem_recievePanel.setVisibility(View.VISIBLE);
				} else if (totalArrayList.get(position).getStatus().equals("6")
						|| totalArrayList.get(position).getStatus().equals("8")) {
					// Status "6" or "8" is laid out like status 3, but with a green button and the
					// reward_successful badge.
					hold.rewarditem_iwant_btn.setBackgroundResource(R.drawable.bg_rewarditem_green);
					if (totalArrayList.get(position).getRecieveNickName() != null
					&& !totalArrayList.get(position).getRecieveNickName().equals("")) {
						hold.rewarditem_recieveName.setText("猎人："
								+ totalArrayList.get(position)
										.getRecieveNickName());
					} else {
						hold.rewarditem_recieveName
								.setText("猎人："
										+ RewardMyList_Activity.this
												.getResources()
												.getString(
														R.string.userinfo_normal_string)
										+ totalArrayList.get(position)
												.getRecievePlayerId());
					}
					hold.rewarditem_recieveDate.setText(totalArrayList.get(
							position).getRecieveDate().substring(0, 10));
					hold.rewarditem_iwant_text.setVisibility(View.GONE);
					hold.rewarditem_recieveimg.setVisibility(View.VISIBLE);
					hold.rewarditem_recievePanel.setVisibility(View.VISIBLE);
					hold.rewarditem_success.setBackgroundResource(R.drawable.reward_successful);
					hold.rewarditem_success.setVisibility(View.VISIBLE);
				}else if (totalArrayList.get(position).getStatus().equals("9")) {
					// Status "9" gets the same green layout with the reward_failed badge. Any
					// other status keeps the layout's defaults.
					hold.rewarditem_iwant_btn.setBackgroundResource(R.drawable.bg_rewarditem_green);
					if (totalArrayList.get(position).getRecieveNickName() != null
					&& !totalArrayList.get(position).getRecieveNickName().equals("")) {
						hold.rewarditem_recieveName.setText("猎人："
								+ totalArrayList.get(position)
										.getRecieveNickName());
					} else {
						hold.rewarditem_recieveName
								.setText("猎人："
										+ RewardMyList_Activity.this
												.getResources()
												.getString(
														R.string.userinfo_normal_string)
										+ totalArrayList.get(position)
												.getRecievePlayerId());
					}
					hold.rewarditem_recieveDate.setText(totalArrayList.get(
							position).getRecieveDate().substring(0, 10));
					hold.rewarditem_iwant_text.setVisibility(View.GONE);
					hold.rewarditem_recieveimg.setVisibility(View.VISIBLE);
					hold.rewarditem_recievePanel.setVisibility(View.VISIBLE);
					hold.rewarditem_success.setBackgroundResource(R.drawable.reward_failed);
					hold.rewarditem_success.setVisibility(View.VISIBLE);
				}

				// Both avatars load with the shared options, publisher first, from URLs that
				// Static.getPhotoURL builds from player ids.
				mImagerLoader.displayImage(
						Static.getPhotoURL(totalArrayList.get(position)
								.getPublishPlayerId()), hold.rewarditem_photoimg,
						options);
				mImagerLoader.displayImage(
						Static.getPhotoURL(totalArrayList.get(position)
								.getRecievePlayerId()), hold.rewarditem_recieveimg,
						options);
				
				hold.rewarditem_praise_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// posiotionid is set before the request so the reply updates this row.
						// hasPraise "1" sends a removal and anything else sends a praise; unlike
						// the icon check, a null hasPraise throws here.
						posiotionid = position;
						if (totalArrayList.get(position).getHasPraise().equals("1")) {
							removePraise(totalArrayList.get(position).getId());
						} else {
							sendPraise(totalArrayList.get(position).getId());
						}
					}
				});
			} else {
				ViewHolder hold = new ViewHolder();
				v = LayoutInflater.from(RewardMyList_Activity.this).inflate(
						R.layout.adapter_reward_mylistitem, null);
				hold.rewarditem_username = (TextView) v
						.findViewById(R.id.rewarditem_username);
				hold.rewarditem_title = (TextView) v
						.findViewById(R.id.rewarditem_title);
				hold.rewarditem_publishdate = (TextView) v
						.findViewById(R.id.rewarditem_publishdate);
				hold.rewarditem_remark = (TextView) v
						.findViewById(R.id.rewarditem_remark);
				hold.rewarditem_gold_num = (TextView) v
						.findViewById(R.id.rewarditem_gold_num);
				hold.rewarditem_crystal_num = (TextView) v
						.findViewById(R.id.rewarditem_crystal_num);
				hold.rewarditem_diamond_num = (TextView) v
						.findViewById(R.id.rewarditem_diamond_num);
				hold.rewarditem_commentnum = (TextView) v
						.findViewById(R.id.rewarditem_commentnum);
				hold.rewarditem_praisenum = (TextView) v
						.findViewById(R.id.rewarditem_praisenum);
				hold.rewarditem_recieveName = (TextView) v
						.findViewById(R.id.rewarditem_recieveName);
				hold.rewarditem_recieveDate = (TextView) v
						.findViewById(R.id.rewarditem_recieveDate);
				hold.rewarditem_photoimg = (ImageView) v
						.findViewById(R.id.rewarditem_photoimg);
				hold.rewarditem_recieveimg = (ImageView) v
						.findViewById(R.id.rewarditem_recieveimg);
				hold.rewarditem_praise_icon = (ImageView) v
						.findViewById(R.id.rewarditem_praise_icon);
				hold.rewarditem_gold = (LinearLayout) v
						.findViewById(R.id.rewarditem_gold);
				hold.rewarditem_crystal = (LinearLayout) v
						.findViewById(R.id.rewarditem_crystal);
				hold.rewarditem_diamond = (LinearLayout) v
						.findViewById(R.id.rewarditem_diamond);
				hold.rewarditem_praise_btn = (LinearLayout) v
						.findViewById(R.id.rewarditem_praise_btn);
				hold.rewarditem_iwant_btn = (LinearLayout) v
						.findViewById(R.id.rewarditem_iwant_btn);
				hold.rewarditem_recievePanel = (LinearLayout) v
						.findViewById(R.id.rewarditem_recievePanel);
				hold.rewarditem_mybtn1 = (LinearLayout) v
						.findViewById(R.id.rewarditem_mybtn1);
				hold.rewarditem_mybtn2 = (LinearLayout) v
						.findViewById(R.id.rewarditem_mybtn2);
				hold.rewarditem_btntext1 = (TextView) v
						.findViewById(R.id.rewarditem_btntext1);
				hold.rewarditem_btntext2 = (TextView) v
						.findViewById(R.id.rewarditem_btntext2);
				
				v.setTag(hold);
				if (totalArrayList.get(position).getPublishNickName() != null
						&& !totalArrayList.get(position).getPublishNickName().equals("")) {
					hold.rewarditem_username.setText(totalArrayList.get(position)
							.getPublishNickName());
				} else {
					hold.rewarditem_username
							.setText(RewardMyList_Activity.this.getResources()
									.getString(R.string.userinfo_normal_string)
									+ totalArrayList.get(position).getPublishPlayerId());
				}

				hold.rewarditem_title.setText(totalArrayList.get(position)
						.getName());
				hold.rewarditem_publishdate.setText(totalArrayList.get(position)
						.getPublishDate().substring(0, 10));
				hold.rewarditem_remark.setText(totalArrayList.get(position)
						.getRemark());
				hold.rewarditem_commentnum.setText(totalArrayList.get(position)
						.getCommentCount());
				hold.rewarditem_praisenum.setText(totalArrayList.get(position)
						.getPariseCount());

				for (int i = 0; i < totalArrayList.get(position).getRewardList()
						.size(); i++) {
					if (totalArrayList.get(position).getRewardList().get(i)
							.getAmountType().equals("1")) {
						if (Integer.parseInt(totalArrayList.get(position)
								.getRewardList().get(i).getAmount()) > 0) {
							hold.rewarditem_gold.setVisibility(View.VISIBLE);
							hold.rewarditem_gold_num.setText("x "
									+ totalArrayList.get(position)
											.getRewardList().get(i).getAmount());
						}
					} else if (totalArrayList.get(position).getRewardList()
							.get(i).getAmountType().equals("3")) {
						if (Integer.parseInt(totalArrayList.get(position)
								.getRewardList().get(i).getAmount()) > 0) {
							hold.rewarditem_crystal.setVisibility(View.VISIBLE);
							hold.rewarditem_crystal_num.setText("x "
									+ totalArrayList.get(position)
											.getRewardList().get(i).getAmount());
						}
					} else if (totalArrayList.get(position).getRewardList()
							.get(i).getAmountType().equals("2")) {
						if (Integer.parseInt(totalArrayList.get(position)
								.getRewardList().get(i).getAmount()) > 0) {
							hold.rewarditem_diamond.setVisibility(View.VISIBLE);
							hold.rewarditem_diamond_num.setText("x "
									+ totalArrayList.get(position)
											.getRewardList().get(i).getAmount());
						}
					}
				}

				if (totalArrayList.get(position).getHasPraise() != null
						&& totalArrayList.get(position).getHasPraise().equals("1")){
					hold.rewarditem_praise_icon.setBackgroundResource(R.drawable.btn_like_s);
				}else{
					hold.rewarditem_praise_icon.setBackgroundResource(R.drawable.btn_like_s_defout);
				}
				
				// Button colours and labels by getType: 4 gives green btntext1 and red btntext2; 5
				// gives green btntext3 and yellow btntext4; 6 gives green btntext5 and yellow
				// btntext6.
				if(getType==4){
					hold.rewarditem_mybtn1.setBackgroundResource(R.drawable.green_bg_click);
					hold.rewarditem_mybtn2.setBackgroundResource(R.drawable.red_bg_click);
					hold.rewarditem_btntext1.setText(RewardMyList_Activity.this.getResources().getString(R.string.reward_myitem_btntext1));
					hold.rewarditem_btntext2.setText(RewardMyList_Activity.this.getResources().getString(R.string.reward_myitem_btntext2));
				}else if(getType==5){
					hold.rewarditem_mybtn1.setBackgroundResource(R.drawable.green_bg_click);
					hold.rewarditem_mybtn2.setBackgroundResource(R.drawable.yellow_bg_click);
					hold.rewarditem_btntext1.setText(RewardMyList_Activity.this.getResources().getString(R.string.reward_myitem_btntext3));
					hold.rewarditem_btntext2.setText(RewardMyList_Activity.this.getResources().getString(R.string.reward_myitem_btntext4));
				}else if(getType==6){
					hold.rewarditem_mybtn1.setBackgroundResource(R.drawable.green_bg_click);
					hold.rewarditem_mybtn2.setBackgroundResource(R.drawable.yellow_bg_click);
					hold.rewarditem_btntext1.setText(RewardMyList_Activity.this.getResources().getString(R.string.reward_myitem_btntext5));
					hold.rewarditem_btntext2.setText(RewardMyList_Activity.this.getResources().getString(R.string.reward_myitem_btntext6));
				}
				

				mImagerLoader.displayImage(
						Static.getPhotoURL(totalArrayList.get(position)
								.getPublishPlayerId()), hold.rewarditem_photoimg,
						options);
				mImagerLoader.displayImage(
						Static.getPhotoURL(totalArrayList.get(position)
								.getRecievePlayerId()), hold.rewarditem_recieveimg,
						options);
				// This layout fills the receiver name and date for every row whatever its status,
				// so every row here needs a receive date of at least ten characters.
				if (totalArrayList.get(position).getRecieveNickName() != null
						&& !totalArrayList.get(position).getRecieveNickName().equals("")) {
					hold.rewarditem_recieveName.setText("猎人："
							+ totalArrayList.get(position).getRecieveNickName());
				} else {
					hold.rewarditem_recieveName.setText("猎人："
							+ RewardMyList_Activity.this.getResources()
									.getString(R.string.userinfo_normal_string)
							+ totalArrayList.get(position).getRecievePlayerId());
				}

				hold.rewarditem_recieveDate.setText(totalArrayList.get(position)
						.getRecieveDate().substring(0, 10));

				hold.rewarditem_praise_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						posiotionid = position;
						if (totalArrayList.get(position).getHasPraise().equals("1")) {
							removePraise(totalArrayList.get(position).getId());
						} else {
							sendPraise(totalArrayList.get(position).getId());
						}
					}
				});
				
				// Button one opens the confirm dialog for getType: 4 opens wanchengDialog, 5 opens
				// tongguoDialog and 6 opens chenggongDialog, each with the task id parsed to int.
				hold.rewarditem_mybtn1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(getType==4){
							wanchengDialog(Integer.parseInt(totalArrayList.get(position).getId()));
						}else if(getType==5){
							tongguoDialog(Integer.parseInt(totalArrayList.get(position).getId()));
						}else if(getType==6){
							chenggongDialog(Integer.parseInt(totalArrayList.get(position).getId()));
						}
					}
				});
				
				// Button two opens the second confirm dialog for getType: 4 opens fangqiDialog, 5
				// opens butongguoDialog and 6 opens shibaiDialog.
				hold.rewarditem_mybtn2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(getType==4){
							fangqiDialog(Integer.parseInt(totalArrayList.get(position).getId()));
						}else if(getType==5){
							butongguoDialog(Integer.parseInt(totalArrayList.get(position).getId()));
						}else if(getType==6){
							shibaiDialog(Integer.parseInt(totalArrayList.get(position).getId()));
						}
					}
				});
			}
			
			// Tapping the row opens RewardContent_Activity with the row's fields as extras. The
			// publisher name uses the same fallback as the list, the reward list is cast to
			// Serializable, and getType is sent as a string.
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent detailIntent = new Intent(RewardMyList_Activity.this,RewardContent_Activity.class);
					detailIntent.putExtra("id", totalArrayList.get(position).getId());
					detailIntent.putExtra("remark", totalArrayList.get(position).getRemark());
					detailIntent.putExtra("publishDate", totalArrayList.get(position).getPublishDate());
					detailIntent.putExtra("name", totalArrayList.get(position).getName());
					detailIntent.putExtra("publishPlayerId", totalArrayList.get(position).getPublishPlayerId());
					if (totalArrayList.get(position).getPublishNickName() != null
							&& !totalArrayList.get(position).getPublishNickName().equals("")) {
						detailIntent.putExtra("publishPlayerName", totalArrayList.get(position).getPublishNickName());
					} else {
						detailIntent.putExtra("publishPlayerName", RewardMyList_Activity.this.getResources().getString(R.string.userinfo_normal_string)
										+ totalArrayList.get(position).getPublishPlayerId());
					}
					detailIntent.putExtra("type", totalArrayList.get(position).getType());
					detailIntent.putExtra("require", totalArrayList.get(position).getRequire());
					detailIntent.putExtra("rewardList", (Serializable)totalArrayList.get(position).getRewardList());
					detailIntent.putExtra("getType", getType+"");
					ScreenManager.getScreenManager().StartPage(RewardMyList_Activity.this, detailIntent,true);
				}
			});
			return v;
		}
	}

	/**
	 * Holds a row's child views and is tagged on the row. Each getView branch fills only the
	 * fields its layout uses, so the rest stay null, for example the two-button fields in the
	 * getType 7 row.
	 */
	public class ViewHolder {
		private TextView rewarditem_username;
		private TextView rewarditem_title;
		private TextView rewarditem_publishdate;
		private TextView rewarditem_remark;
		private LinearLayout rewarditem_gold;
		private TextView rewarditem_gold_num;
		private LinearLayout rewarditem_crystal;
		private TextView rewarditem_crystal_num;
		private LinearLayout rewarditem_diamond;
		private TextView rewarditem_diamond_num;
		private ImageView rewarditem_praise_icon;
		private TextView rewarditem_commentnum;
		private TextView rewarditem_praisenum;
		private TextView rewarditem_recieveName;
		private TextView rewarditem_recieveDate;
		private TextView rewarditem_iwant_text;
		private ImageView rewarditem_photoimg;
		private ImageView rewarditem_recieveimg;
		private LinearLayout rewarditem_praise_btn;
		private LinearLayout rewarditem_iwant_btn;
		private LinearLayout rewarditem_mybtn1;
		private LinearLayout rewarditem_mybtn2;
		private TextView rewarditem_btntext1;
		private TextView rewarditem_btntext2;
		private LinearLayout rewarditem_recievePanel;
		private RelativeLayout rewarditem_success;
	}

	/*******************************************************************************************************/
	/******************************************* 下拉刷新控制 *****************************************************/
	/*******************************************************************************************************/

	private void onLoad() {// 加载结束
		// Ends both loading indicators: the swipe spinner and the list footer.
		refreshLayout.setRefreshing(false);// 下拉刷新
		mListView.hideFootView();
	}

	@Override
	public void downData() {// 下拉刷新
		// Posts message 0, a first-page reload, after 500 ms.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	@Override
	public void loadData() {// 上划加载
		// Posts message 1, the next page, after 500 ms.
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}

	/**
	 * Holds the activity weakly and ignores messages once it is gone. Otherwise message 0 reloads
	 * the first page and message 1 fetches the next page, each only when isSucceed shows the
	 * previous list reply arrived.
	 */
	class MHandler extends Handler {

		final WeakReference<RewardMyList_Activity> activityWeakReference;

		MHandler(RewardMyList_Activity activity) {
			activityWeakReference = new WeakReference<RewardMyList_Activity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			RewardMyList_Activity activity = activityWeakReference.get();
			if (activity != null) {
				switch (msg.what) {
				// Same reset as getList, but without switching to the loading placeholder, so the
				// current rows stay on screen until the reply replaces them.
				case 0:// 下拉刷新开始加载数据
					if (isSucceed) {
						isRefresh = true;
						start = 0;
						end = 10;
						getRewardList(getType);
						isSucceed = false;
					}
					break;
				case 1:// 加载更多开始加载数据
					if (isSucceed) {
						isRefresh = false;
						// The next window starts at the number of rows already shown, so 10 rows
						// give start 10 and end 20. listAdapter must already be set for getCount.
						start = listAdapter.getCount();
						end = start + count;
						getRewardList(getType);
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
	public void doQuery() {

	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void showSuggestMsg() {
		// Gets the ShowProgress instance with the loading text and posts its display through the
		// inherited handler instead of showing it here.
		showProgress = ShowProgress.getInstance(RewardMyList_Activity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(RewardMyList_Activity.this);
			}
		});
	}

	/*******************************************************************************************************/
	/***************************************** Android生命周期 ***************************************************/
	/*******************************************************************************************************/

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
