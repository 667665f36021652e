/*
 * Activity that loads a chat group's members from the server page by page, sorts them by name
 * initial and shows them in a list with letter headers, a letter side bar, pull-to-refresh and
 * load-more. onCreate reads the group id and calls getGroupList, which posts a request whose reply
 * comes back through the Qry callback showResult. showResult copies each member into
 * totalArrayListtz, keeps that list sorted, and then setContent either builds a new adapter or
 * refreshes the current one. Swipe and load-more go through uiHandler, which only sends a new
 * request while isSucceed is true; start, end, isRefresh and isLoadMore carry the paging state
 * between request and reply.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.interfac.Qry;
import cn.obvato.manager.ScreenManager;
import com.hyphenate.chatuidemo.model.Commonality;
import com.hyphenate.chatuidemo.model.MyFindBean;
import com.hyphenate.chatuidemo.tcpip.HttpQry;
import com.hyphenate.chatuidemo.tcpip.LLAsyPostImageTask;
import com.hyphenate.chatuidemo.utils.ChineseToEnglish;
import com.hyphenate.chatuidemo.utils.CompareSort;
import com.hyphenate.chatuidemo.utils.SideBarView;
import com.hyphenate.chatuidemo.utils.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class QunFriendFragment extends BaseActivity  implements Qry,View.OnClickListener  , CustomerListView.Callback,SideBarView.LetterSelectListener{
	private RelativeLayout initLayout;// 未连接上网络时的页面
	private ProgressBar progressBar ;
	private TextView p_textView;
	private TextView restart_textView2;
	private TextView restartTextView;
	private SwipeRefreshLayout refreshLayout;
	private CustomerListView mListView;
	private UserAdapter listAdapter;
	/**
	 * Starts false, so the request sent from onCreate counts as pending and swipes or load-more
	 * before its reply do nothing.
	 */
	private boolean isSucceed = false;
	private boolean isLoadMore = false;
	/**
	 * start and end are formatted into the member-list URL as the requested range; count is the
	 * page step used to move or roll back that range.
	 */
	private int start = 0;
	private int end = 10;
	private int count = 10;
	/**
	 * While true, the next successful reply clears the list and installs a fresh adapter instead
	 * of appending.
	 */
	private boolean isRefresh = true;
	/**
	 * Shared by the adapter, the side bar lookup and the reply handlers; rows with the same prefix
	 * stay contiguous because CompareSort is applied after each add.
	 */
	private ArrayList<MyFindBean> totalArrayListtz = new ArrayList<MyFindBean>();
	private int position_id=-1;
	private  String groupId="";
	public TextView mTip;
	public SideBarView sideBarView;
	private Handler mHandler;
	private Handler handler;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	private Commonality commonality;
	private Intent intent;
	private LinearLayout search_image_left,liner_goodstype,menu_image_right,back_image_left;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contactqunfriend);
		customizeToast = new CustomizeToast(this);
		 intent = getIntent();
		// Without the extra, groupId stays empty and that value is still formatted into the
		// request URL.
		if (intent.hasExtra("groupId")) {
			groupId = intent.getStringExtra("groupId");
		}
		ImageView button1 = (ImageView) findViewById(R.id.item1);  // 返回
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView= (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.messagequn_infotitlecy_string));
		textView.setVisibility(View.VISIBLE);
		back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype =(LinearLayout)findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout)findViewById(R.id.search_image_left);
		menu_image_right=(LinearLayout)findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2=(TextView)findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mTip = (TextView) findViewById(R.id.tip);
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
		mListView = (CustomerListView) findViewById(R.id.xListView);
		mListView.setCallback(this);
		sideBarView = (SideBarView) findViewById(R.id.sidebarview);
		mHandler = new Handler();
		handler = new Handler();
		// Shows the refresh spinner for the first load; onLoad hides it when a reply or failure
		// arrives.
		refreshLayout.setRefreshing(true);
		getGroupList();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.item1: case R.id.back_image_left:// 退出
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;
			case R.id.restart_textView:
				refreshLayout.setRefreshing(true);
				downData();
				break;
		}
	}



/*
  获取群成员
 */
public void getGroupList(){
	Map<String, String> params = new HashMap<String, String>();
	// The request id Static.listChatGroupsMembers is what showResult checks to route the reply
	// back here.
	new LLAsyPostImageTask("1", true, QunFriendFragment.this, this,false,true)
			.execute(new HttpQry("POST", Static.listChatGroupsMembers,
					String.format(Static.urllistChatGroupsMembers,groupId,start,end), params, null));
}

	@Override
	public void hideSuggestMsg() {

	}

	/**
	 * A new adapter on refresh drops the old rows from view at once; otherwise appended rows only
	 * need a notify.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
			initLayout.setVisibility(View.GONE);
		if (isRefresh) {
			listAdapter = new UserAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
		sideBarView.setOnLetterSelectListen(QunFriendFragment.this);
	}

	@Override
	public void downData() {
		// Message 0 is handled by uiHandler after 500 ms as a refresh.
		uiHandler.sendEmptyMessageDelayed(0, 500L);
	}

	@Override
	public void loadData() {
		uiHandler.sendEmptyMessageDelayed(1, 500L);
	}

	/**
	 * Case 0 resets the range to 0..9 for a refresh; case 1 starts after the rows already held,
	 * e.g. 10 rows give start 10 and end 20.
	 */
	private Handler uiHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 0:
					if (isSucceed) {
						isRefresh = true;
						start = 0;
						end = 9;
						getGroupList();
						isSucceed = false;
					}
					break;
				case 1:
					if (isSucceed) {
						isRefresh = false;
						start = listAdapter.getCount();
						end = start + count;
						getGroupList();
						isSucceed = false;
						isLoadMore = true;
					}
					break;
			}
		};
	};

	/**
	 * Called from every reply path, so the swipe spinner and the list footer stop whether the page
	 * loaded or not.
	 */
	private void onLoad() {
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}

	@Override
	public void showResult(int id, Object object) {
		if (id == Static.listChatGroupsMembers) {//获取群成员

			onLoad();
			// isSucceed is set again only when a reply arrives or the request fails, so refresh and
			// load-more requests are ignored while one is still pending.
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getMyFindBean() != null) {
					if (isRefresh) {
						totalArrayListtz.clear();
					}if (commonality.getMyFindBean().size()==0){
					linkDead();
						dataIsEmpty();
					end -= count;
					if (isLoadMore){
						start-=count;}
				}else {
						// Each member is copied into a new bean whose prefix is the upper-cased
						// first letter of its name spell, or "#" when that letter is not A to Z.
						for (int i = 0, size = commonality.getMyFindBean().size(); i < size; i++) {
							MyFindBean user = new MyFindBean();
							user.setPlayerId(commonality.getMyFindBean().get(i).getPlayerId());
							user.setPlayerName(commonality.getMyFindBean().get(i).getPlayerName());
							user.setHuanxinId(commonality.getMyFindBean().get(i).getHuanxinId());
							user.setNickName(commonality.getMyFindBean().get(i).getNickName());
							String	namePrefix= ChineseToEnglish.getFirstSpell(commonality.getMyFindBean().get(i).getPlayerName());
							String   pinyin = namePrefix.substring(0, 1).toUpperCase();
							if (pinyin.matches("[A-Z]")) {
								user.setNamePrefix(pinyin.toString().toUpperCase());
							} else {
								user.setNamePrefix("#");
							}
							totalArrayListtz.add(user);
							Collections.sort(totalArrayListtz,new CompareSort());
						}
						setContent();
						// Later replies append until a refresh sets isRefresh again.
						isRefresh = false;}
				} else {
					// With no member list, a code of -1 leaves the range and the screen as they
					// are; any other code rolls the range back and shows the retry view.
					if (commonality.getCode() != -1) {
						end -= count;
						if (isLoadMore){
							start-=count;}
					linkDead();
				}}
				// Cleared on every non-null reply so the next empty page only rolls back start
				// when it came from load-more.
				isLoadMore = false;
			}}

		// Reply to the join request sent by enterQunZU; only code 1 shows the joined message.
		if (id == Static.addChatGroupsMember) {//新增群成员
			onLoad();
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if(commonality.getCode()==1){
					customizeToast.SetToastShow("您已加入该群组");
					// position_id starts at -1 and is never set in this class: no row is marked
					// then.
					if (position_id != -1) {
						totalArrayListtz.get(position_id).setJoinHuanxinGroupStatus("1");
					}
				}
			}}
	}

	@Override
	public void doQuery() {

	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		// handler was created on the main thread in onCreate, so the dialog is shown from the main
		// message queue.
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(QunFriendFragment.this);
			}
		});
	}

	@Override
	public void onLetterSelected(String letter) {
		setListviewPosition(letter);
		mTip.setText(letter);
		mTip.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLetterChanged(String letter) {
		setListviewPosition(letter);
		mTip.setText(letter);
	}

	@Override
	public void onLetterReleased(String letter) {
		mTip.setVisibility(View.GONE);
	}

	/**
	 * Cached in each row view's tag so findViewById runs once per inflated row.
	 */
	class ViewHolder {
		ImageView avatar;
		TextView headerView;
		TextView nameView;
		TextView enter_jiaru_text;
	}

	/**
	 * adapter
	 */
	public class UserAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return totalArrayListtz.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayListtz.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder ;
			if (convertView == null) {
				holder=new ViewHolder();
				convertView = LayoutInflater.from(QunFriendFragment.this).inflate(R.layout.em_qunfriend_contact, null);
				holder.avatar = (ImageView) convertView.findViewById(com.hyphenate.easeui.R.id.avatar);
				holder.nameView = (TextView) convertView.findViewById(com.hyphenate.easeui.R.id.name);
				holder.headerView = (TextView) convertView.findViewById(com.hyphenate.easeui.R.id.header);
				holder.enter_jiaru_text=(TextView) convertView.findViewById(com.hyphenate.easeui.R.id.enter_jiaru_text);
				convertView.setTag(holder);
			} else {
				holder=(ViewHolder)convertView.getTag();
			}

			// A header shows only on the first row of a prefix group; for example, in rows A, A, B
			// the header appears on rows 0 and 2. A prefix of "@" hides it, though this class only
			// assigns A to Z or "#".
			int section = getFirstLetterPosition(position);
			if (position == section) { // 是表头的话
				if (!totalArrayListtz.get(position).getNamePrefix().equals("@")) {
					holder.headerView.setVisibility(View.VISIBLE);
					holder.headerView.setText(totalArrayListtz.get(position).getNamePrefix());
				} else {
					holder.headerView.setVisibility(View.GONE);
				}
			} else {
				holder.headerView.setVisibility(View.GONE);
			}
			holder.nameView.setText(totalArrayListtz.get(position).getPlayerName());
			String imagephoto=	Static.getPhotoURL(totalArrayListtz.get(position).getPlayerId());
			Glide.with(QunFriendFragment.this)
					.load(imagephoto)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(com.hyphenate.easeui.R.drawable.photo_default)
					.into(holder.avatar);
				// Rebound on every getView so a recycled row opens the chat for its current
				// position, passing the member's huanxin id, name and player id.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(QunFriendFragment.this, ChatActivity.class);
						// it is single chat
						intent.putExtra("userId", totalArrayListtz.get(position).getHuanxinId());
						intent.putExtra("userName", totalArrayListtz.get(position).getPlayerName());
						intent.putExtra("playerid", totalArrayListtz.get(position).getPlayerId());
						ScreenManager.getScreenManager().StartPage(QunFriendFragment.this, intent, true);
					}
				});

			return convertView;
		}

		/**
		 * Compares the value getCnAscii gives for this row's prefix with the raw char code of each
		 * row's prefix; returns the first matching index, or -1.
		 */
		private int getFirstLetterPosition(int position) {
			String catalog = totalArrayListtz.get(position).getNamePrefix();
			int ccurFirstLetter = ChineseToEnglish.getCnAscii(catalog.toUpperCase().charAt(0));
			int pos = -1, firstLetter = -1;
			for (int i = 0, len = totalArrayListtz.size(); i < len; i++) {
				firstLetter = totalArrayListtz.get(i).getNamePrefix().charAt(0);
				if (ccurFirstLetter == firstLetter) {
					pos = i;
					break;
				}
			}
			return pos;
		}

		/**
		 * Returns the first row whose prefix starts with the letter's first character; for rows A,
		 * A, B and letter "B" that is 2, and -1 when no row matches.
		 */
		public int getFirstLetterPosition(String letter) {
			int	firstLetter = -1,pos=-1;
			for (int i = 0, len = totalArrayListtz.size(); i < len; i++) {
				firstLetter = totalArrayListtz.get(i).getNamePrefix().charAt(0);
				if (letter.charAt(0) == firstLetter) {
					pos = i;
					break;
				}
			}
			return pos;
		}
	}

	private void setListviewPosition(String letter) {
		// listAdapter is set by then, because the side bar listener is only attached in setContent
		// after an adapter exists.
		int position = listAdapter.getFirstLetterPosition(letter);
		// A letter with no members leaves the scroll position unchanged.
		if (position != -1)
			mListView.setSelection(position);
	}

	/**
	 * 时间戳转换成日期
	 */
	public static String stampToDate(String seconds) {
		// The string is parsed as milliseconds since the epoch and formatted in the default time
		// zone; a non-numeric value throws NumberFormatException.
		String res = "";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		long lSeconds = new Long(seconds);
		Date date = new Date(lSeconds);
		res = simpleDateFormat.format(date);
		return res;
	}
	public void enterQunZU(String groupid) {

		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, QunFriendFragment.this, this,true,true)
				.execute(new HttpQry("POST", Static.addChatGroupsMember,
						String.format(Static.urladdChatGroupsMember,groupid), params, null));
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		this.isSucceed = true;
		linkDead();
		onLoad();
	}
	private void dataIsEmpty() {

		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	private void linkDead() {
		// Makes sure an adapter is attached even when no page ever loaded, and shows the offline
		// layout only while the list is empty.
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if(listAdapter==null){
			listAdapter = new UserAdapter();
			mListView.setAdapter(listAdapter);
		}else{
		listAdapter.notifyDataSetChanged();}
		if(totalArrayListtz.size()>0){
			initLayout.setVisibility(View.GONE);
		}else{
			initLayout.setVisibility(View.VISIBLE);
		}
	}

}
