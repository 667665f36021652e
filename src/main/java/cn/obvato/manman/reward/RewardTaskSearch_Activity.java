/*
 * Searches reward tasks. The keyword, sent from the keyboard search action or from the button,
 * requests one fixed page of the reward list for the tab handed in, and each reply replaces the
 * rows shown. The adapter builds rows from totalArrayList and opens the task detail for a tapped
 * row. getType flows from the launching intent into the request URL, the detail extras and the
 * result code.
 */
package cn.obvato.manman.reward;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.RewardListItemBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 悬赏搜索
 * 
 * Opened by RewardTaskMain_Activity with the current tab as the "getType" extra ("1" to "3"). The
 * keyword goes to the reward list request as its searchCondition, for that tab's list. A row opens
 * the task detail with the same extras the main list passes. Leaving returns the tab as the result
 * code (with an empty Intent), so the main page reloads that tab.
 */
public class RewardTaskSearch_Activity extends BaseActivity implements Qry, View.OnClickListener {
	/**
	 * START and END are formatted into urlRewardTaskList ahead of getType; every search uses this
	 * same range, so only that one page is ever requested.
	 */
	private static final int START = 0, END = 10;

	private ImageView item1;
	private EditText rewardsearch_edit;
	private ListView rewardsearch_list;
	private TextView rewardsearch_empty;
	private ListAdapter listAdapter;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	private DisplayImageOptions options;
	/**
	 * The tab number, which stays 1 when no extra is given.
	 */
	private int getType = 1;
	/**
	 * The rows that ListAdapter shows; a successful reply replaces them all and never appends.
	 */
	private ArrayList<RewardListItemBean> totalArrayList = new ArrayList<RewardListItemBean>();

	@Override
	public void initView() {
		setContentView(R.layout.activity_reward_search);
		// Avatar options: cached, sampled down by an integer factor, decoded as RGB_565, with the
		// default photo while loading, for an empty URI and on failure, and rounded corners of
		// radius 10.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_default)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		customizeToast = new CustomizeToast(this);
		Intent intent = getIntent();
		if (intent.hasExtra("getType")) {
			// The extra must be a decimal String; parseInt throws on anything else, including a
			// null returned for a value that is not a String.
			getType = Integer.parseInt(intent.getStringExtra("getType"));
		}
		// The result is set before any search, so the tab goes back as the result code however the
		// screen closes, including the system back key.
		setResult(getType, new Intent());
		setTitle();
	}

	private void setTitle() {
		TextView item2Text = (TextView) findViewById(R.id.item2);
		item2Text.setText(getResources().getString(R.string.reward_search_title));
		item2Text.setVisibility(View.VISIBLE);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		findViewById(R.id.back_image_left).setOnClickListener(this);

		rewardsearch_edit = (EditText) findViewById(R.id.rewardsearch_edit);
		// The keyboard's search key runs the same search as the button; other editor actions
		// return false so default handling continues.
		rewardsearch_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
					return true;
				}
				return false;
			}
		});
		findViewById(R.id.rewardsearch_btn).setOnClickListener(this);
		rewardsearch_list = (ListView) findViewById(R.id.rewardsearch_list);
		rewardsearch_empty = (TextView) findViewById(R.id.rewardsearch_empty);
		listAdapter = new ListAdapter();
		rewardsearch_list.setAdapter(listAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.rewardsearch_btn:
			search();
			break;
		default:
			break;
		}
	}

	/** Sends the keyword; an empty keyword sends nothing. */
	private void search() {
		// The keyboard is hidden first, even when the keyword then turns out to be empty.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(rewardsearch_edit.getWindowToken(), 0);
		}
		// Trimmed, so a keyword of only spaces counts as empty and only the trimmed text is sent.
		String keyword = rewardsearch_edit.getText().toString().trim();
		if (keyword.equals("")) {
			customizeToast.SetToastShow(getResources().getString(R.string.reward_search_hint));
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("searchCondition", keyword);
		// The reply arrives in showResult tagged Static.rewardTaskList. Example: tab 2 formats the
		// URL with 0, 10 and 2.
		new LLAsyPostImageTask("1", true, this, this, true, true)
				.execute(new HttpQry("POST", Static.rewardTaskList, String
						.format(Static.urlRewardTaskList, START, END, getType),
						params, (File[]) null));
	}

	@Override
	public void showResult(int id, Object object) {
		if (id == Static.rewardTaskList) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// A reply without a list shows its message and keeps the previous rows; any list,
				// even an empty one, replaces them, and an empty list shows rewardsearch_empty.
				if (commonality.getRewardListItemBean() != null) {
					totalArrayList.clear();
					totalArrayList.addAll(commonality.getRewardListItemBean());
					listAdapter.notifyDataSetChanged();
					rewardsearch_empty.setVisibility(totalArrayList.size() == 0 ? View.VISIBLE : View.GONE);
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
	}

	/**
	 * Adapter over totalArrayList. Each row is inflated fresh, filled from its bean, and opens
	 * RewardContent_Activity when clicked.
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
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = LayoutInflater.from(RewardTaskSearch_Activity.this).inflate(
					R.layout.adapter_reward_listitem, null);
			final RewardListItemBean item = totalArrayList.get(position);
			((TextView) v.findViewById(R.id.rewarditem_username)).setText(publisherName(item));
			((TextView) v.findViewById(R.id.rewarditem_title)).setText(item.getName());
			// Only the first ten characters are shown: a 19-character value keeps characters 0 to
			// 9, while null or shorter values are shown unchanged.
			String date = item.getPublishDate();
			((TextView) v.findViewById(R.id.rewarditem_publishdate)).setText(
					date != null && date.length() >= 10 ? date.substring(0, 10) : date);
			((TextView) v.findViewById(R.id.rewarditem_remark)).setText(item.getRemark());
			((TextView) v.findViewById(R.id.rewarditem_commentnum)).setText(item.getCommentCount());
			((TextView) v.findViewById(R.id.rewarditem_praisenum)).setText(item.getPariseCount());
			// Rushing, praising and the taker are handled on the main list; here a row only opens
			// the detail.
			v.findViewById(R.id.rewarditem_iwant_btn).setVisibility(View.GONE);
			// The avatar URL is built from the publisher id; it is not read from the bean.
			mImagerLoader.displayImage(Static.getPhotoURL(item.getPublishPlayerId()),
					(ImageView) v.findViewById(R.id.rewarditem_photoimg), options);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent contentIntent = new Intent(RewardTaskSearch_Activity.this,
							RewardContent_Activity.class);
					contentIntent.putExtra("id", item.getId());
					contentIntent.putExtra("remark", item.getRemark());
					contentIntent.putExtra("publishDate", item.getPublishDate());
					contentIntent.putExtra("name", item.getName());
					contentIntent.putExtra("publishPlayerId", item.getPublishPlayerId());
					contentIntent.putExtra("publishPlayerName", publisherName(item));
					contentIntent.putExtra("type", item.getType());
					contentIntent.putExtra("require", item.getRequire());
					// Cast to Serializable so it can travel in the Intent; the list object must
					// implement Serializable at run time, or the cast throws.
					contentIntent.putExtra("rewardList", (Serializable) item.getRewardList());
					// getType goes back as a String, the same form this screen reads it in.
					contentIntent.putExtra("getType", getType + "");
					ScreenManager.getScreenManager().StartPage(
							RewardTaskSearch_Activity.this, contentIntent, true);
				}
			});
			return v;
		}
	}

	/** The nickname, or the default user label followed by the player id when there is none. */
	private String publisherName(RewardListItemBean item) {
		// Example: a null or empty nickname with player id 42 yields the default user label
		// followed by 42.
		if (item.getPublishNickName() != null && !item.getPublishNickName().equals("")) {
			return item.getPublishNickName();
		}
		return getResources().getString(R.string.userinfo_normal_string) + item.getPublishPlayerId();
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void showSuggestMsg() {
		// The dialog is fetched here and shown later through handler.post.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(RewardTaskSearch_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean result) {
	}
}
