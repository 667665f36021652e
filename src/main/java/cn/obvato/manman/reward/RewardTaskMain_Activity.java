/*
 * Shows a paged, pull-to-refresh list of reward tasks in three categories, plus a "my" panel whose
 * four entries open a personal list screen. A tab click goes through getList, which resets paging,
 * shows the loading overlay and calls getRewardList to post the request. The response comes back
 * through showResult, keyed by request id, and fills totalArrayList, which ListAdapter renders.
 * Refresh and load-more go through MHandler after a 500 ms delay. They fire only while isSucceed
 * is true, so a new list request waits for the previous one to return. Grab and praise actions
 * post their own requests. On success, showResult updates either the whole list or the single row
 * saved in posiotionid.
 */
package cn.obvato.manman.reward;

import android.app.Activity;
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
import cn.obvato.wight.CustomerListView.Callback;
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

/**
 * 功能：悬赏主页面；
 */
public class RewardTaskMain_Activity extends BaseActivity implements Qry,
		OnClickListener, Callback {

	/**
	 * Reports load-more to this activity through the Callback set in initContent; its footer is
	 * hidden again in onLoad.
	 */
	private CustomerListView mListView;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * One underline per tab; switchTop makes at most one of them visible.
	 */
	private TextView rewardmain_line1, rewardmain_line2, rewardmain_line3,
			rewardmain_line4;
	/**
	 * rewardmain_new/ing/been/my are the four tabs that enabledTop locks while a list request is
	 * running; rewardmain_mytitle holds the four "my" entries and replaces
	 * rewardmain_rewardlistlayout when the "my" tab is chosen.
	 */
	private LinearLayout rewardmain_new, rewardmain_ing, rewardmain_been,
			rewardmain_my, rewardmain_mytitle1, rewardmain_mytitle2,
			rewardmain_mytitle3, rewardmain_mytitle4, rewardmain_mytitle,
			rewardmain_back, rewardmain_rewardlistlayout;

	/**
	 * Title buttons: btn1 opens search, btn2 opens the add-reward screen or login.
	 */
	private ImageView rewardmain_title_btn1, rewardmain_title_btn2;
	private ListAdapter listAdapter;
	private CustomizeToast customizeToast;
	/**
	 * restartTextView is the clickable retry control; restart_textView2 is shown with it only on
	 * request failure, not on an empty page.
	 */
	private TextView p_textView, restart_textView2, restartTextView;// 文字提示
	private ProgressBar progressBar;// 进度条
	/**
	 * Overlay holding the progress bar and hints, shown while the first page loads or while the
	 * list is empty.
	 */
	private RelativeLayout initLayout;// 提示框布局；
	/**
	 * Receives what 0 (reload first page) and 1 (load next page), posted by downData and loadData.
	 */
	private Handler RefreshHandler;// 下载数据handler
	private DisplayImageOptions options;// 图片配置对象
	private Intent intent;
	private String type = "";
	/**
	 * Paging window formatted into the list URL as its first two arguments; count is the page
	 * size. Example: with 20 rows loaded, load-more sends start 20, end 30.
	 */
	private int start = 0, end = 10, count = 10;
	/**
	 * Current category, 1 to 3, reused by refresh, load-more, retry, the grab reload and the
	 * extras passed to search and detail screens.
	 */
	private int getType = 1;// 加载的数据前3种;
	/**
	 * isRefresh: the next list result replaces rows instead of appending. isSucceed: set when a
	 * list or grab result arrives; MHandler needs it true and clears it before sending.
	 * isLoadMore: marks an append request, so an empty or failed page steps start back.
	 */
	private boolean isRefresh = true, isSucceed = false, isLoadMore = false;
	/**
	 * Backing data for ListAdapter and the rows that praise results update by index.
	 */
	private ArrayList<RewardListItemBean> totalArrayList = new ArrayList<>();
	/**
	 * Index into totalArrayList saved on a praise click, read when the praise or unpraise result
	 * arrives; -1 until the first click.
	 */
	public int posiotionid = -1;// 点赞时对应的listview项的位置
	protected CustomizeBgDialog m_updateDlg = null;
	private ShowProgress showProgress;

	/**
	 * initContent must run before getList(1), because getList changes the views that initContent
	 * looks up.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_reward_main);
		// Created here rather than at declaration because MHandler needs the activity instance for
		// its weak reference.
		RefreshHandler = new MHandler(this);
		// 使用DisplayImageOptions.Builder()创建DisplayImageOptions
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.photo_default) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.photo_default) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.photo_default) // 设置图片加载或解码过程中发生错误显示的图片
				.displayer(new RoundedBitmapDisplayer(10)).build();// 设置成圆角图片
		customizeToast = new CustomizeToast(RewardTaskMain_Activity.this);
		intent = getIntent();
		initContent();
		// Opens on category 1, so the first underline and the first request match.
		getList(1);
	}

	/**
	 * Looks up every view and sends every tab, title button, "my" entry, back and retry click to
	 * onClick; the list and the swipe layout get their refresh hooks here.
	 */
	public void initContent() {

		rewardmain_rewardlistlayout = (LinearLayout) findViewById(R.id.rewardmain_rewardlistlayout);
		rewardmain_back = (LinearLayout) findViewById(R.id.rewardmain_back);
		rewardmain_back.setOnClickListener(this);
		rewardmain_new = (LinearLayout) findViewById(R.id.rewardmain_new);
		rewardmain_ing = (LinearLayout) findViewById(R.id.rewardmain_ing);
		rewardmain_been = (LinearLayout) findViewById(R.id.rewardmain_been);
		rewardmain_my = (LinearLayout) findViewById(R.id.rewardmain_my);
		rewardmain_new.setOnClickListener(this);
		rewardmain_ing.setOnClickListener(this);
		rewardmain_been.setOnClickListener(this);
		rewardmain_my.setOnClickListener(this);
		rewardmain_line1 = (TextView) findViewById(R.id.rewardmain_line1);
		rewardmain_line2 = (TextView) findViewById(R.id.rewardmain_line2);
		rewardmain_line3 = (TextView) findViewById(R.id.rewardmain_line3);
		rewardmain_line4 = (TextView) findViewById(R.id.rewardmain_line4);
		rewardmain_mytitle = (LinearLayout) findViewById(R.id.rewardmain_mytitle);
		rewardmain_mytitle1 = (LinearLayout) findViewById(R.id.rewardmain_mytitle1);
		rewardmain_mytitle2 = (LinearLayout) findViewById(R.id.rewardmain_mytitle2);
		rewardmain_mytitle3 = (LinearLayout) findViewById(R.id.rewardmain_mytitle3);
		rewardmain_mytitle4 = (LinearLayout) findViewById(R.id.rewardmain_mytitle4);
		rewardmain_mytitle1.setOnClickListener(this);
		rewardmain_mytitle2.setOnClickListener(this);
		rewardmain_mytitle3.setOnClickListener(this);
		rewardmain_mytitle4.setOnClickListener(this);
		rewardmain_title_btn1 = (ImageView) findViewById(R.id.rewardmain_title_btn1);
		rewardmain_title_btn2 = (ImageView) findViewById(R.id.rewardmain_title_btn2);
		rewardmain_title_btn1.setOnClickListener(this);
		rewardmain_title_btn2.setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);// 获取提示框
		mListView = (CustomerListView) findViewById(R.id.xListView);// 获取ListView
		// Connects the list's load-more to this activity's Callback methods.
		mListView.setCallback(this);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,
				R.color.loading_color1, R.color.loading_color2,
				R.color.loading_color3);// 刷新时由左到右显示的颜色
		// A pull gesture goes through downData, so a pull only reloads when MHandler finds
		// isSucceed true.
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				downData();
			}
		});

	}

	/**
	 * Routes each click by view id; category tabs reload from page one, the rest open other
	 * screens, most of them only after a login check.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rewardmain_back:
			// The screen manager is told to go back before finish() closes this page.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		// getList takes the category as an argument, so getType can be set afterwards; it is ready
		// before any response or later gesture reads it.
		case R.id.rewardmain_new:
			getList(1);
			getType = 1;
			break;
		case R.id.rewardmain_ing:
			getList(2);
			getType = 2;
			break;
		case R.id.rewardmain_been:
			getList(3);
			getType = 3;
			break;
		// Shows the "my" panel and hides the list and all loading and retry views without sending
		// a request; getType keeps the last category, so search still uses it.
		case R.id.rewardmain_my:
			switchTop(4);
			rewardmain_rewardlistlayout.setVisibility(View.GONE);
			rewardmain_mytitle.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			p_textView.setVisibility(View.GONE);
			initLayout.setVisibility(View.GONE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			break;
		case R.id.rewardmain_title_btn1:
			Intent searchIntent = new Intent(RewardTaskMain_Activity.this,
					RewardTaskSearch_Activity.class);
			// Passed as a string, e.g. "2" for the second tab.
			searchIntent.putExtra("getType", getType + "");
			ScreenManager.getScreenManager().StartPage(
					RewardTaskMain_Activity.this, searchIntent, true);
			break;
		// Logged-out users are sent to login instead of the add screen; the same check guards each
		// "my" entry below.
		case R.id.rewardmain_title_btn2:
			if (preferencesUtil.getIsLog()) {
				Intent addRewardIntent = new Intent(
						RewardTaskMain_Activity.this, AddReward_Activity.class);
				ScreenManager.getScreenManager().StartPage(
						RewardTaskMain_Activity.this, addRewardIntent, true);
			} else {
				Intent loginIntent = new Intent(RewardTaskMain_Activity.this,
						LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(
						RewardTaskMain_Activity.this, loginIntent, true);
			}
			break;
		case R.id.rewardmain_mytitle1:
			if (preferencesUtil.getIsLog()) {
				Intent myListIntent7 = new Intent(RewardTaskMain_Activity.this,
						RewardMyList_Activity.class);
				// Each "my" entry opens the same list screen and differs only in the "type" extra
				// it sends.
				myListIntent7.putExtra("type", "7");
				ScreenManager.getScreenManager().StartPage(
						RewardTaskMain_Activity.this, myListIntent7, true);
			} else {
				Intent loginIntent = new Intent(RewardTaskMain_Activity.this,
						LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(
						RewardTaskMain_Activity.this, loginIntent, true);
			}
			break;
		case R.id.rewardmain_mytitle2:
			if (preferencesUtil.getIsLog()) {
				Intent myListIntent4 = new Intent(RewardTaskMain_Activity.this,
						RewardMyList_Activity.class);
				myListIntent4.putExtra("type", "4");
				ScreenManager.getScreenManager().StartPage(
						RewardTaskMain_Activity.this, myListIntent4, true);
			} else {
				Intent loginIntent = new Intent(RewardTaskMain_Activity.this,
						LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(
						RewardTaskMain_Activity.this, loginIntent, true);
			}
			break;
		case R.id.rewardmain_mytitle3:
			if (preferencesUtil.getIsLog()) {
				Intent myListIntent5 = new Intent(RewardTaskMain_Activity.this,
						RewardMyList_Activity.class);
				myListIntent5.putExtra("type", "5");
				ScreenManager.getScreenManager().StartPage(
						RewardTaskMain_Activity.this, myListIntent5, true);
			} else {
				Intent loginIntent = new Intent(RewardTaskMain_Activity.this,
						LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(
						RewardTaskMain_Activity.this, loginIntent, true);
			}
			break;
		// Retry reloads the current category from the first page, with tabs locked and the overlay
		// shown again.
		case R.id.restart_textView:
			getList(getType);
			break;
		case R.id.rewardmain_mytitle4:
			if (preferencesUtil.getIsLog()) {
				Intent myListIntent6 = new Intent(RewardTaskMain_Activity.this,
						RewardMyList_Activity.class);
				myListIntent6.putExtra("type", "6");
				ScreenManager.getScreenManager().StartPage(
						RewardTaskMain_Activity.this, myListIntent6, true);
			} else {
				Intent loginIntent = new Intent(RewardTaskMain_Activity.this,
						LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(
						RewardTaskMain_Activity.this, loginIntent, true);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Reloads only when the returning screen supplied an Intent. RESULT_OK (-1) and code 1 both
	 * select category 1; codes 2 and 3 select those categories; any other code leaves the list as
	 * it is.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (resultCode) {
			case Activity.RESULT_OK:
				getList(1);
				getType = 1;
				break;
			case 1:
				getList(1);
				getType = 1;
				break;
			case 2:
				getList(2);
				getType = 2;
				break;
			case 3:
				getList(3);
				getType = 3;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Start of every category switch or reload. It locks the tabs until showResult handles the
	 * list response, moves the underline, and resets paging to start 0, end 10 with isRefresh
	 * true, so the response replaces the rows. It then shows the list panel with the loading
	 * overlay before posting.
	 */
	public void getList(int type) {
		enabledTop(false);
		switchTop(type);
		isRefresh = true;
		start = 0;
		end = 10;
		rewardmain_rewardlistlayout.setVisibility(View.VISIBLE);
		rewardmain_mytitle.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.VISIBLE);
		initLayout.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		restart_textView2.setVisibility(View.GONE);
		getRewardList(type);
	}

	/**
	 * 抢悬赏
	 * 
	 * */
	public void rushReward(int ids) {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, true, true)
				.execute(new HttpQry("POST", Static.rushRewardTask, String
						.format(Static.urlRushRewardTask, ids), params,
						(File[]) null));
	}

	/**
	 * Sends whatever start and end currently hold; callers set them and isRefresh first, and the
	 * response is handled under Static.rewardTaskList.
	 */
	public void getRewardList(int types) {
		// The search condition is always empty here; category and paging travel in the URL.
		Map<String, String> params = new HashMap<String, String>();
		params.put("searchCondition", "");
		new LLAsyPostImageTask("1", true, this, this, false, true)
				.execute(new HttpQry("POST", Static.rewardTaskList, String
						.format(Static.urlRewardTaskList, start, end, types),
						params, (File[]) null));
	}

	/**
	 * 赞一个sendPraise(String rewardid);
	 * */
	public void sendPraise(String rewardid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sourceType", 4 + "");
		params.put("sourceId", rewardid);
		params.put("type", "1");
		new LLAsyPostImageTask("6", true, this, this, true, true)
				.execute(new HttpQry("POST", Static.sendComment,
						Static.urlSendComment, params, (File[]) null));
	}

	/**
	 * 删除赞：removePraise(String rewardid);
	 * */
	public void removePraise(String rewardid) {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, true, true)
				.execute(new HttpQry("POST", Static.removePraise, String
						.format(Static.urlRemovePraise,
								Integer.parseInt(rewardid), 4), params,
						(File[]) null));
	}

	/**
	 * The boolean argument is not read; any call shows the retry state and stops both the swipe
	 * spinner and the list footer.
	 */
	@Override
	public void isSucceed(boolean isSucceed) {
		linkDead();
		onLoad();
	}

	/**
	 * 返回数据为空时
	 */
	private void dataIsEmpty() {
		if (!isLoadMore)
			initLayout.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 当 service请求失败时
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

	/**
	 * Four independent id checks, one per request kind. A null result gives a toast for grab and
	 * praise, shows nothing for unpraise, and for the list only re-enables the tabs.
	 */
	@Override
	public void showResult(int id, Object object) {
		if (id == Static.rewardTaskList) {
			// Reopens the MHandler gate on any list response, even a null one.
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getRewardListItemBean() != null) {
					// Rows are cleared only once a list actually arrives, so a failed refresh
					// keeps the old rows on screen.
					if (isRefresh) {
						totalArrayList.clear();
					}
					// Example: a refresh returning 10 items gives 10 rows and a new adapter, since
					// isRefresh is still true inside setContent; a later page of 5 gives 15 rows
					// and only a notify.
					if (commonality.getRewardListItemBean().size() != 0) {
						int size = commonality.getRewardListItemBean().size();
						for (int i = 0; i < size; i++) {
							totalArrayList.add(commonality
									.getRewardListItemBean().get(i));
						}
						setContent();
						isRefresh = false;
					} else {
						// An empty page ends load-more. start is stepped back by one, and MHandler
						// recomputes start from the adapter count before the next page.
						dataIsEmpty();
						if (isLoadMore)
							start--;
					}
				} else {
					// Code -1 with no list sends the user to login and leaves the paging state
					// as it was.
					if (commonality.getCode() == -1) {
						Intent loginIntent = new Intent(
								RewardTaskMain_Activity.this,
								LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(
								RewardTaskMain_Activity.this, loginIntent,
								false);
						customizeToast.SetToastShow("请您先登录！");
					} else {
						if (isLoadMore)
							start--;
						linkDead();
					}

				}
				// Cleared after every non-null list response, success or not.
				isLoadMore = false;

			}
			// Undoes the lock set in getList.
			enabledTop(true);
		}
		// 抢悬赏
		if (id == Static.rushRewardTask) {
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// Code 1 means the grab succeeded: paging resets and the first page of the current
				// category is fetched again, so the row shows its new status.
				if (commonality.getCode() == 1) {
					customizeToast.SetToastShow(getResources().getString(
							R.string.reward_iwant_tips3));
					isRefresh = true;
					start = 0;
					end = 10;
					getRewardList(getType);
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			} else {
				customizeToast.SetToastShow("请求失败，请稍后重试");
			}
		} // 赞一个
		if (id == Static.sendComment) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// The count is kept as a string. Example: "12" becomes "13" and the row's flag
					// becomes "1". A count that does not parse as an int throws.
					int number = Integer.parseInt(totalArrayList
							.get(posiotionid).getPariseCount()) + 1;
					totalArrayList.get(posiotionid).setPariseCount(
							"" + number);
					totalArrayList.get(posiotionid).setHasPraise("1");
					listAdapter.notifyDataSetChanged();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			} else {
				customizeToast.SetToastShow("请求失败，请稍后重试");
			}
		} // 删除赞
		if (id == Static.removePraise) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// Mirrors the praise case: "13" becomes "12" and the flag becomes "0".
					int number = Integer.parseInt(totalArrayList
							.get(posiotionid).getPariseCount()) - 1;
					totalArrayList.get(posiotionid).setPariseCount(
							"" + number);
					totalArrayList.get(posiotionid).setHasPraise("0");
					listAdapter.notifyDataSetChanged();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
	}

	/**
	 * Rebuilds the adapter while isRefresh is set; otherwise it only notifies, so appended rows
	 * show under the existing ones.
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

	/**
	 * Holds one row's views. getView fills it from a freshly inflated row each time and stores it
	 * as the row's tag.
	 */
	public class ViewHolder {
		private RelativeLayout rewarditem_success;
		private ImageView rewarditem_photoimg, rewarditem_recieveimg,
				rewarditem_praise_icon;
		private TextView rewarditem_username, rewarditem_title,
				rewarditem_publishdate, rewarditem_remark,
				rewarditem_gold_num, rewarditem_crystal_num,
				rewarditem_diamond_num, rewarditem_commentnum,
				rewarditem_praisenum, rewarditem_recieveName,
				rewarditem_recieveDate, rewarditem_iwant_text;
		private LinearLayout rewarditem_gold, rewarditem_crystal,
				rewarditem_diamond, rewarditem_praise_btn,
				rewarditem_iwant_btn, rewarditem_recievePanel;

	}

	/**
	 * Renders totalArrayList directly, so any change to that list must be followed by
	 * notifyDataSetChanged or a new adapter; getItemId always returns 0.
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated for each call, so every row starts from the layout's default
			// visibility. The reward icons and result badges are therefore only ever switched on.
			ViewHolder viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(RewardTaskMain_Activity.this)
					.inflate(R.layout.adapter_reward_listitem, null);
			viewHolder.rewarditem_username = (TextView) convertView
					.findViewById(R.id.rewarditem_username);
			viewHolder.rewarditem_title = (TextView) convertView
					.findViewById(R.id.rewarditem_title);
			viewHolder.rewarditem_publishdate = (TextView) convertView
					.findViewById(R.id.rewarditem_publishdate);
			viewHolder.rewarditem_remark = (TextView) convertView
					.findViewById(R.id.rewarditem_remark);
			viewHolder.rewarditem_gold_num = (TextView) convertView
					.findViewById(R.id.rewarditem_gold_num);
			viewHolder.rewarditem_crystal_num = (TextView) convertView
					.findViewById(R.id.rewarditem_crystal_num);
			viewHolder.rewarditem_diamond_num = (TextView) convertView
					.findViewById(R.id.rewarditem_diamond_num);
			viewHolder.rewarditem_commentnum = (TextView) convertView
					.findViewById(R.id.rewarditem_commentnum);
			viewHolder.rewarditem_praisenum = (TextView) convertView
					.findViewById(R.id.rewarditem_praisenum);
			viewHolder.rewarditem_recieveName = (TextView) convertView
					.findViewById(R.id.rewarditem_recieveName);
			viewHolder.rewarditem_recieveDate = (TextView) convertView
					.findViewById(R.id.rewarditem_recieveDate);
			viewHolder.rewarditem_iwant_text = (TextView) convertView
					.findViewById(R.id.rewarditem_iwant_text);
			viewHolder.rewarditem_photoimg = (ImageView) convertView
					.findViewById(R.id.rewarditem_photoimg);
			viewHolder.rewarditem_recieveimg = (ImageView) convertView
					.findViewById(R.id.rewarditem_recieveimg);
			viewHolder.rewarditem_praise_icon = (ImageView) convertView
					.findViewById(R.id.rewarditem_praise_icon);
			viewHolder.rewarditem_gold = (LinearLayout) convertView
					.findViewById(R.id.rewarditem_gold);
			viewHolder.rewarditem_crystal = (LinearLayout) convertView
					.findViewById(R.id.rewarditem_crystal);
			viewHolder.rewarditem_diamond = (LinearLayout) convertView
					.findViewById(R.id.rewarditem_diamond);
			viewHolder.rewarditem_praise_btn = (LinearLayout) convertView
					.findViewById(R.id.rewarditem_praise_btn);
			viewHolder.rewarditem_iwant_btn = (LinearLayout) convertView
					.findViewById(R.id.rewarditem_iwant_btn);
			viewHolder.rewarditem_recievePanel = (LinearLayout) convertView
					.findViewById(R.id.rewarditem_recievePanel);
			viewHolder.rewarditem_success = (RelativeLayout) convertView
					.findViewById(R.id.rewarditem_success);

			convertView.setTag(viewHolder);

			// A null or empty nickname falls back to the default user label followed by the
			// publisher id.
			if (totalArrayList.get(position).getPublishNickName() != null
					&& !totalArrayList.get(position).getPublishNickName()
							.equals("")) {
				viewHolder.rewarditem_username.setText(totalArrayList.get(
						position).getPublishNickName());
			} else {
				viewHolder.rewarditem_username.setText(getResources()
						.getString(R.string.userinfo_normal_string)
						+ totalArrayList.get(position).getPublishPlayerId());
			}
			viewHolder.rewarditem_title.setText(totalArrayList.get(position)
					.getName());
			// Keeps the first ten characters of the publish date; a shorter string throws
			// StringIndexOutOfBoundsException.
			viewHolder.rewarditem_publishdate.setText(totalArrayList.get(
					position).getPublishDate().substring(0, 10));
			viewHolder.rewarditem_remark.setText(totalArrayList.get(position)
					.getRemark());
			viewHolder.rewarditem_commentnum.setText(totalArrayList
					.get(position).getCommentCount());
			viewHolder.rewarditem_praisenum.setText(totalArrayList
					.get(position).getPariseCount());
			// Each reward entry is matched by amountType: "1" fills gold, "3" crystal, "2"
			// diamond. Only amounts above zero are shown, e.g. "5" becomes "x 5". A later entry of
			// the same type overwrites the text, and a non-numeric amount throws.
			for (int i = 0; i < totalArrayList.get(position).getRewardList()
					.size(); i++) {
				if (totalArrayList.get(position).getRewardList().get(i)
						.getAmountType().equals("1")) {
					if (Integer.parseInt(totalArrayList.get(position)
							.getRewardList().get(i).getAmount()) > 0) {
						viewHolder.rewarditem_gold.setVisibility(View.VISIBLE);
						viewHolder.rewarditem_gold_num.setText("x "
								+ totalArrayList.get(position).getRewardList()
										.get(i).getAmount());
					}
				} else if (totalArrayList.get(position).getRewardList().get(i)
						.getAmountType().equals("3")) {
					if (Integer.parseInt(totalArrayList.get(position)
							.getRewardList().get(i).getAmount()) > 0) {
						viewHolder.rewarditem_crystal
								.setVisibility(View.VISIBLE);
						viewHolder.rewarditem_crystal_num.setText("x "
								+ totalArrayList.get(position).getRewardList()
										.get(i).getAmount());
					}
				} else if (totalArrayList.get(position).getRewardList().get(i)
						.getAmountType().equals("2")) {
					if (Integer.parseInt(totalArrayList.get(position)
							.getRewardList().get(i).getAmount()) > 0) {
						viewHolder.rewarditem_diamond
								.setVisibility(View.VISIBLE);
						viewHolder.rewarditem_diamond_num.setText("x "
								+ totalArrayList.get(position).getRewardList()
										.get(i).getAmount());
					}
				}
			}
			// 赞
			if (totalArrayList.get(position).getHasPraise() != null
					&& totalArrayList.get(position).getHasPraise().equals("1")) {
				viewHolder.rewarditem_praise_icon
						.setBackgroundResource(R.drawable.btn_like_s);
			} else {
				viewHolder.rewarditem_praise_icon
						.setBackgroundResource(R.drawable.btn_like_s_defout);
			}
			// Statuses "2" and "5" get the red button and the only click handler on it. Rows with
			// statuses outside those handled below keep the layout defaults and have no grab
			// action.
			if (totalArrayList.get(position).getStatus().equals("2")
					|| totalArrayList.get(position).getStatus().equals("5")) {// 未被领取
																				// 红色
				viewHolder.rewarditem_iwant_btn
						.setBackgroundResource(R.drawable.bg_rewarditem_red);
				viewHolder.rewarditem_iwant_text.setVisibility(View.VISIBLE);
				viewHolder.rewarditem_recieveimg.setVisibility(View.GONE);
				viewHolder.rewarditem_recievePanel.setVisibility(View.GONE);
				viewHolder.rewarditem_iwant_btn
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Grabbing needs a login, and a user's own task is refused with a
								// toast. Otherwise the confirm dialog gets the parsed task id.
								if (preferencesUtil.getIsLog()) {
									if (preferencesUtil.getUid().equals(
											totalArrayList.get(position)
													.getPublishPlayerId())) {
										customizeToast
												.SetToastShow(getResources()
														.getString(
																R.string.reward_iwant_tips4));
									} else {
										iwantDialog(Integer
												.parseInt(totalArrayList.get(
														position).getId()));
									}
								} else {
									Intent loginIntent = new Intent(
											RewardTaskMain_Activity.this,
											LoginActivity.class);
									ScreenManager.getScreenManager().StartPage(
											RewardTaskMain_Activity.this,
											loginIntent, true);
								}
							}
						});

			} else if (totalArrayList.get(position).getStatus().equals("3")) {// 被领取
																				// 黄色
				viewHolder.rewarditem_iwant_btn
						.setBackgroundResource(R.drawable.bg_rewarditem_yellow);
				if (totalArrayList.get(position).getRecieveNickName() != null
						&& !totalArrayList.get(position).getRecieveNickName()
								.equals("")) {
					viewHolder.rewarditem_recieveName
							.setText("猎人："
									+ totalArrayList.get(position)
											.getRecieveNickName());
				} else {
					viewHolder.rewarditem_recieveName
							.setText("猎人："
									+ getResources().getString(
											R.string.userinfo_normal_string)
									+ totalArrayList.get(position)
											.getRecievePlayerId());

				}
				viewHolder.rewarditem_recieveDate.setText(totalArrayList.get(
						position).getRecieveDate().substring(0, 10));
				viewHolder.rewarditem_iwant_text.setVisibility(View.GONE);
				viewHolder.rewarditem_recieveimg.setVisibility(View.VISIBLE);
				viewHolder.rewarditem_recievePanel.setVisibility(View.VISIBLE);
			} else if (totalArrayList.get(position).getStatus().equals("6")
					|| totalArrayList.get(position).getStatus().equals("8")) {// 成功
																				// 绿色
				viewHolder.rewarditem_iwant_btn
						.setBackgroundResource(R.drawable.bg_rewarditem_green);
				if (totalArrayList.get(position).getRecieveNickName() != null
						&& !totalArrayList.get(position).getRecieveNickName()
								.equals("")) {
					viewHolder.rewarditem_recieveName
							.setText("猎人："
									+ totalArrayList.get(position)
											.getRecieveNickName());
				} else {
					viewHolder.rewarditem_recieveName
							.setText("猎人："
									+ getResources().getString(
											R.string.userinfo_normal_string)
									+ totalArrayList.get(position)
											.getRecievePlayerId());
				}
				viewHolder.rewarditem_recieveDate.setText(totalArrayList.get(
						position).getRecieveDate().substring(0, 10));
				viewHolder.rewarditem_iwant_text.setVisibility(View.GONE);
				viewHolder.rewarditem_recieveimg.setVisibility(View.VISIBLE);
				viewHolder.rewarditem_recievePanel.setVisibility(View.VISIBLE);
				viewHolder.rewarditem_success
						.setBackgroundResource(R.drawable.reward_successful);
				viewHolder.rewarditem_success.setVisibility(View.VISIBLE);
			} else if (totalArrayList.get(position).getStatus().equals("9")) {// 失败
																				// 绿色
				viewHolder.rewarditem_iwant_btn
						.setBackgroundResource(R.drawable.bg_rewarditem_green);
				if (totalArrayList.get(position).getRecieveNickName() != null
						&& !totalArrayList.get(position).getRecieveNickName()
								.equals("")) {
					viewHolder.rewarditem_recieveName
							.setText("猎人："
									+ totalArrayList.get(position)
											.getRecieveNickName());
				} else {
					viewHolder.rewarditem_recieveName
							.setText("猎人："
									+ getResources().getString(
											R.string.userinfo_normal_string)
									+ totalArrayList.get(position)
											.getRecievePlayerId());
				}
				viewHolder.rewarditem_recieveDate.setText(totalArrayList.get(
						position).getRecieveDate().substring(0, 10));
				viewHolder.rewarditem_iwant_text.setVisibility(View.GONE);
				viewHolder.rewarditem_recieveimg.setVisibility(View.VISIBLE);
				viewHolder.rewarditem_recievePanel.setVisibility(View.VISIBLE);
				viewHolder.rewarditem_success
						.setBackgroundResource(R.drawable.reward_failed);
				viewHolder.rewarditem_success.setVisibility(View.VISIBLE);
			}
			// Both avatars are requested for every row, the receiver's too, even when the receiver
			// panel is hidden.
			mImagerLoader.displayImage(
					Static.getPhotoURL(totalArrayList.get(position)
							.getPublishPlayerId()),
					viewHolder.rewarditem_photoimg, options);
			mImagerLoader.displayImage(
					Static.getPhotoURL(totalArrayList.get(position)
							.getRecievePlayerId()),
					viewHolder.rewarditem_recieveimg, options);
			// Saves the row index before sending, because the praise result only carries the
			// response, not the row; the current flag decides between unpraise and praise.
			viewHolder.rewarditem_praise_btn
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							posiotionid = position;
							if ("1".equals(totalArrayList.get(position)
									.getHasPraise())) {
								removePraise(totalArrayList.get(position).getId());
							} else {
								sendPraise(totalArrayList.get(position).getId());
							}
						}
					});
			// Opens the detail screen with the row's fields, the same publisher-name fallback and
			// the current category. The reward list is cast to Serializable for the extra, and the
			// cast throws if that list type is not Serializable.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent contentIntent = new Intent(
							RewardTaskMain_Activity.this,
							RewardContent_Activity.class);
					contentIntent.putExtra("id", totalArrayList.get(position)
							.getId());
					contentIntent.putExtra("remark", totalArrayList.get(
							position).getRemark());
					contentIntent.putExtra("publishDate", totalArrayList.get(
							position).getPublishDate());
					contentIntent.putExtra("name", totalArrayList
							.get(position).getName());
					contentIntent.putExtra("publishPlayerId", totalArrayList
							.get(position).getPublishPlayerId());
					if (totalArrayList.get(position).getPublishNickName() != null
							&& !totalArrayList.get(position)
									.getPublishNickName().equals("")) {
						contentIntent.putExtra("publishPlayerName",
								totalArrayList.get(position)
										.getPublishNickName());
					} else {
						contentIntent
								.putExtra(
										"publishPlayerName",
										getResources()
												.getString(
														R.string.userinfo_normal_string)
												+ totalArrayList.get(position)
														.getPublishPlayerId());
					}
					contentIntent.putExtra("type", totalArrayList.get(position)
							.getType());
					contentIntent.putExtra("require", totalArrayList
							.get(position).getRequire());
					contentIntent.putExtra("rewardList", (Serializable) totalArrayList.get(position).getRewardList());
					contentIntent.putExtra("getType", getType+"");
					ScreenManager.getScreenManager().StartPage(
							RewardTaskMain_Activity.this, contentIntent, true);
				}
			});

			return convertView;
		}
	}

	/**
	 * 抢悬赏确认对话框
	 * 
	 * @param ids
	 *            悬赏id
	 */
	public void iwantDialog(final int ids) {
		m_updateDlg = new CustomizeBgDialog(RewardTaskMain_Activity.this);
		m_updateDlg.setTitle(R.string.reward_iwant_tips1);
		m_updateDlg.setMessage(getResources().getString(
				R.string.reward_iwant_tips2));
		m_updateDlg.setLeftButton(R.string.common_cancel,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
					}
				});
		m_updateDlg.setRightButton(R.string.dilog_ok,
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
						rushReward(ids);
					}
				});
		m_updateDlg.FullWithCostomizeShow();

	}

	/**
	 * Holds the activity weakly and skips the message once the activity is gone.
	 */
	class MHandler extends Handler {
		final WeakReference<RewardTaskMain_Activity> activityWeakReference;

		MHandler(RewardTaskMain_Activity activity) {
			super();
			activityWeakReference = new WeakReference<RewardTaskMain_Activity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			RewardTaskMain_Activity activity = activityWeakReference.get();
			if (activity != null) {
				switch (msg.what) {
				// Refresh: resets to the first page with replace mode, then closes the gate until
				// the next response.
				case 0:
					if (isSucceed) {
						isRefresh = true;
						start = 0;
						end = 10;
						getRewardList(getType);
						isSucceed = false;
					}
					break;
				// Load-more: pages from the current row count, e.g. 20 rows give start 20, end 30,
				// appended because isRefresh is false. It reads listAdapter, so an adapter must
				// already be attached.
				case 1:
					if (isSucceed) {
						isRefresh = false;
						start = listAdapter.getCount();
						end = start + count;
						getRewardList(getType);
						isSucceed = false;
						isLoadMore = true;
					}
					break;
				}
			}
		}

	}

	/**
	 * Stops both loading indicators; called from the isSucceed callback.
	 */
	private void onLoad() {
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}

	@Override
	public void downData() {
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	@Override
	public void loadData() {
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}

	@Override
	public void doQuery() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Takes the shared ShowProgress instance with the loading text and posts its display through
	 * the base class handler.
	 */
	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(RewardTaskMain_Activity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(RewardTaskMain_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	/**
	 * Hides all four underlines, then shows the one for type 1 to 4; any other value leaves them
	 * all hidden.
	 */
	public void switchTop(int type) {
		rewardmain_line1.setVisibility(View.INVISIBLE);
		rewardmain_line2.setVisibility(View.INVISIBLE);
		rewardmain_line3.setVisibility(View.INVISIBLE);
		rewardmain_line4.setVisibility(View.INVISIBLE);
		if (type == 1) {
			rewardmain_line1.setVisibility(View.VISIBLE);
		} else if (type == 2) {
			rewardmain_line2.setVisibility(View.VISIBLE);
		} else if (type == 3) {
			rewardmain_line3.setVisibility(View.VISIBLE);
		} else if (type == 4) {
			rewardmain_line4.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only the four category tabs are toggled; title buttons, back and the "my" entries stay
	 * clickable while a list request runs.
	 */
	public void enabledTop(boolean status) {
		rewardmain_new.setEnabled(status);
		rewardmain_ing.setEnabled(status);
		rewardmain_been.setEnabled(status);
		rewardmain_my.setEnabled(status);
	}
}
