/*
 * Shows a teacher the students of one scene and class, grouped by team, with an optional search by
 * player name. The sceneId and classId intent extras are formatted into a POST URL by doQuery. The
 * reply comes back through the Qry callback showResult, which rebuilds totalArrayList. When there
 * is no search, it first adds a synthetic group "-1" holding the class manager. The outer
 * ListAdapter draws one row per group, and each row holds a nested ListAdapter2 for that group's
 * members. Returning from any started page sets isRefresh to 2, so the next result refreshes the
 * existing adapter instead of replacing it.
 */
package cn.obvato.manman.teacher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyTeacherGroupBean;
import cn.obvato.mvc.model.MyTeacherMemberBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.NoScrollListView;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 此页面为老师查看学生信息页面
 */
public class MyTeacherMemberList_Activity extends BaseActivity implements Qry,OnClickListener{
	/**
	 * Rounded-corner avatar options shared by every member row in ListAdapter2; built in initView
	 * before any adapter can run.
	 */
	private DisplayImageOptions options;
	private ImageView item_imageView2;
	private LinearLayout liner_goodstype;
	private LinearLayout back_image_left;
	private ListView member_listview;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;
	private ProgressBar progressBar;
	private TextView p_textView;
	private TextView restart_textView2;
	private TextView restartTextView;
	private RelativeLayout initLayout;
	private CustomizeToast customizeToast;
	private Intent intent;
	private ListAdapter listAdapter;
	private ListAdapter2 listAdapter2;
	/**
	 * Backing data for both adapters, which read it live by index. It is cleared on every non-null
	 * group result. Index 0 is the synthetic manager group "-1" when one was added.
	 */
	private ArrayList<MyTeacherGroupBean> totalArrayList = new ArrayList<MyTeacherGroupBean>();
	private String type = "";
	private ShowProgress showProgress;
	private Commonality commonality;
	private EditText teacher_memberlist_search;
	/**
	 * Stay null when the matching extra is absent; they are still formatted into the request URL
	 * and forwarded to the pages opened from here.
	 */
	private String sceneId,classId;
	protected CustomizeBgDialog m_updateDlg = null;
	private Handler RefreshHandler;
	/**
	 * Trimmed search box text; empty means no filter. It also decides whether the manager row is
	 * built and whether group credit is shown.
	 */
	private String searchText="";
	private int isRefresh=1; //1：正常进入此页面 2：关闭操作页面后返回
	private SwipeRefreshLayout refreshLayout;

	@Override
	public void initView() {
		// The layout must be set before setTitle looks up views, and the views must exist before
		// doQuery's callbacks touch progressBar, initLayout and the list.
		setContentView(R.layout.activity_teacher_memberlist);
		customizeToast = new CustomizeToast(this);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)// 启用内存缓存
				.cacheOnDisc(true)// 启用外部缓存
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.showImageOnLoading(R.drawable.photo_default)// 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.photo_default)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.photo_default)// 设置图片加载或解码过程中发生错误显示的图片
				.displayer(new RoundedBitmapDisplayer(10)) // 设置成圆角图片
				.build();
		// The extras are read before doQuery because the request URL is built from sceneId and
		// classId.
		intent = getIntent();
		if(intent.hasExtra("sceneId")){
			sceneId = intent.getStringExtra("sceneId");
		}
		if(intent.hasExtra("classId")){
			classId = intent.getStringExtra("classId");
		}
		setTitle();
		doQuery();
	}
	
	/**
	 * 设置标题
	 */
	private void setTitle() {
		// Besides the title bar, this binds the retry views, the list and the search box that the
		// rest of the class relies on.
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		//设置该页能看到的菜单信息
		item_imageView2 = (ImageView) findViewById(R.id.item_imageView2);
		item_imageView2.setVisibility(View.VISIBLE);
		item_imageView2.setBackgroundResource(R.drawable.btn_notice);
		item_imageView2.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(getResources().getString(R.string.myteacher_memberlist_title));
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView)findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		member_listview =(ListView)findViewById(R.id.member_listview);
		teacher_memberlist_search = (EditText) findViewById(R.id.teacher_memberlist_search);
		teacher_memberlist_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME_NULL covers a hardware Enter key as well as the keyboard's search action.
				// Submitting an empty box clears the filter and reloads the full list.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
					searchText = teacher_memberlist_search.getText().toString().trim();
					// 隐藏软键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
					}
					// isRefresh is left as it is, so a search after returning from another page
					// refreshes the current adapter rather than building a new one.
					doQuery();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:

			// The title-bar item and the back layout both pop the screen stack and close this
			// page.
			ScreenManager.getScreenManager().goBlackPage();
			MyTeacherMemberList_Activity.this.finish();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			MyTeacherMemberList_Activity.this.finish();
			break;
		case R.id.item_imageView2:
			// Opens the topic list for the same scene and class.
			Intent intent3 = new Intent(MyTeacherMemberList_Activity.this, MyTeacherTopicList_Activity.class);
			intent3.putExtra("sceneId",sceneId);
			intent3.putExtra("classId",classId);
			ScreenManager.getScreenManager().StartPage(this, intent3, true);
			break;
		case R.id.restart_textView:
			// Retry hides the retry texts and shows the progress views again before querying,
			// undoing what linkDead set.
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			doQuery();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any return from a started activity triggers a reload, whatever the requestCode or
		// resultCode. Setting 2 first makes setContent call notifyDataSetChanged on the existing
		// adapter.
		isRefresh=2;
		doQuery();
	}

	@Override
	public void showResult(int id, Object object) {
		// Only replies tagged with the id that doQuery passed to HttpQry are handled; other ids
		// are ignored.
		if (id == Static.teacherPlayerList) {
			Commonality commonality = (Commonality) object;
			if (null == commonality) {
				return;
			}
			// The login check runs only when the group list is null. A reply with both a group
			// list and code -1 is treated as data.
			if (commonality.getMyTeacherGroupBean() != null) {
				// The list is cleared before the size check, so an empty reply leaves it empty
				// when dataIsEmpty runs.
				totalArrayList.clear();
				if(commonality.getMyTeacherGroupBean().size()!=0){
					// The manager row is added only when there is no search and the manager name
					// is non-empty. Example: a name plus 3 groups gives 4 entries, with index 0 as
					// group "-1".
					if(searchText.equals("") && commonality.getMyteacherManagerPlayerName() != null && ! commonality.getMyteacherManagerPlayerName().equals("")) {
						MyTeacherGroupBean gb = new MyTeacherGroupBean();
						MyTeacherMemberBean mb = new MyTeacherMemberBean();
						mb.setPlayerName(commonality.getMyteacherManagerPlayerName());
						mb.setNickName(commonality.getMyteacherManagerNickName());
						mb.setPlayerId(commonality.getMyteacherManagerPlayerId());

						List<MyTeacherMemberBean> mblist = new ArrayList<MyTeacherMemberBean>();
						mblist.add(mb);

						gb.setGroupId("-1");
						gb.setMembers(mblist);
						totalArrayList.add(gb);
					}

					int size=commonality.getMyTeacherGroupBean().size();
					for(int i=0;i<size;i++){
						totalArrayList.add(commonality.getMyTeacherGroupBean().get(i));
					}

					setContent();
					// Reset after a successful fill so later loads rebuild the adapter unless
					// onActivityResult sets 2 again.
					isRefresh=1;
				}else{
					dataIsEmpty();
				}
			} else if(commonality.getCode() == -1){//未登入的返回-1的code
				Intent intent;
				intent = new Intent(this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, intent, false);
				customizeToast.SetToastShow("请您先登录！");
			}
		}
	}

	@Override
	public void doQuery() {
		Map<String, String> params = new HashMap<String, String>();
		// The playerName parameter is sent only for a non-empty search; otherwise the body map is
		// empty.
		if(!searchText.equals("")) {
			params.put("playerName", searchText);
		}

		LLAsyPostImageTask asy = new LLAsyPostImageTask("1", true, MyTeacherMemberList_Activity.this,
				MyTeacherMemberList_Activity.this, false,true);
		// The id Static.teacherPlayerList passed here is the one showResult matches on. The URL
		// template receives sceneId and then classId.
		asy.execute(new HttpQry("POST",
		Static.teacherPlayerList,String.format(Static.urlTeacherPlayerList,sceneId,classId),
				params, (File[]) null));
	}

	/**
	 * Hides the loading views and either installs a fresh adapter when isRefresh is 1 or refreshes
	 * the current one when it is 2.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if(isRefresh==1){
			listAdapter = new ListAdapter();
			member_listview.setAdapter(listAdapter);
		}else if(isRefresh==2){
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Outer adapter with one row per entry of totalArrayList. Each row shows a group header and an
	 * embedded member list.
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
			return 0;
		}

		@Override
		public View getView(final int arg0, View arg1, ViewGroup arg2) {
			// Both branches build a brand-new row and a new nested adapter in the same way; the
			// recycled view arg1 is not reused, and only the second branch logs the group id.
			View view = null;
			if (arg1 == null) {
				ViewHolder viewHolder = new ViewHolder();
				view = LayoutInflater.from(MyTeacherMemberList_Activity.this).inflate(
						R.layout.adapter_myteacher_groupitem, null);
				viewHolder.myteacher_group_name = (TextView) view
						.findViewById(R.id.myteacher_group_name);//小组名称
				viewHolder.myteacher_group_credit = (TextView) view
						.findViewById(R.id.myteacher_group_credit);//评星数
				viewHolder.myteacher_group_layout = (LinearLayout) view
						.findViewById(R.id.myteacher_group_layout);//标题整体布局
				viewHolder.group_listview = (NoScrollListView)view
						.findViewById(R.id.group_listview);

				// For the manager group the whole header is hidden, so only its single member row
				// shows.
				if(totalArrayList.get(arg0).getGroupId().equals("-1")) { //-1表示管理员账号，不需要显示小组信息
					viewHolder.myteacher_group_layout.setVisibility(View.GONE);
				}else{//不等于-1的为小组信息
					if(totalArrayList.get(arg0).getGroupName().equals("")){
						viewHolder.myteacher_group_name.setText(getResources().getString(R.string.myteacher_memberlist_tips2));
					}else{
						viewHolder.myteacher_group_name.setText(totalArrayList.get(arg0).getGroupName());
					}

					// Average credit is shown only on the unfiltered list; during a search the
					// text is made invisible, which still keeps its space.
					if(searchText.equals("")) {
						viewHolder.myteacher_group_credit.setText(getResources().getString(
								R.string.myteacher_memberlist_credit) + totalArrayList.get(arg0).getAvgCredit());
					}else {
						viewHolder.myteacher_group_credit.setVisibility(View.INVISIBLE);
					}
				}

				//子表listview
				listAdapter2 = new ListAdapter2(arg0);
				viewHolder.group_listview.setAdapter(listAdapter2);
			} else {
				Log.v("++++++000===",totalArrayList.get(arg0).getGroupId());
				ViewHolder viewHolder = new ViewHolder();
				view = LayoutInflater.from(MyTeacherMemberList_Activity.this).inflate(
						R.layout.adapter_myteacher_groupitem, null);
				viewHolder.myteacher_group_name = (TextView) view
						.findViewById(R.id.myteacher_group_name);
				viewHolder.myteacher_group_credit = (TextView) view
						.findViewById(R.id.myteacher_group_credit);
				viewHolder.myteacher_group_layout = (LinearLayout) view
						.findViewById(R.id.myteacher_group_layout);//标题整体布局
				viewHolder.group_listview = (NoScrollListView)view
						.findViewById(R.id.group_listview);

				if(totalArrayList.get(arg0).getGroupId().equals("-1")) { //-1表示管理员账号，不需要显示小组信息
					viewHolder.myteacher_group_layout.setVisibility(View.GONE);
				}else{//不等于-1的为小组信息
					if(totalArrayList.get(arg0).getGroupName().equals("")){
						viewHolder.myteacher_group_name.setText(getResources().getString(R.string.myteacher_memberlist_tips2));
					}else{
						viewHolder.myteacher_group_name.setText(totalArrayList.get(arg0).getGroupName());
					}

					if(searchText.equals("")) {
						viewHolder.myteacher_group_credit.setText(getResources().getString(
								R.string.myteacher_memberlist_credit) + totalArrayList.get(arg0).getAvgCredit());
					}else {
						viewHolder.myteacher_group_credit.setVisibility(View.INVISIBLE);
					}
				}

				//子表listview
				listAdapter2 = new ListAdapter2(arg0);
				viewHolder.group_listview.setAdapter(listAdapter2);
			}

			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			return view;
		}
	}

	public class ViewHolder {
		private LinearLayout myteacher_group_layout;
		private TextView myteacher_group_name;
		private TextView myteacher_group_credit;
		private NoScrollListView group_listview;
	}

	/**
	 * Member adapter for the group at index num of totalArrayList. It reads the shared list on
	 * every call, so it always reflects its current contents at that index.
	 */
	class ListAdapter2 extends BaseAdapter {
		public int num;

		public ListAdapter2(Integer key) {
			num = key;
		}

		@Override
		public int getCount() {
			// The count comes from the group's member list, so a null member list would fail here.
			return totalArrayList.get(num).getMembers().size();
		}
		@Override
		public Object getItem(int arg0) {
			return totalArrayList.get(num).getMembers().get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int arg0, View arg1, ViewGroup arg2) {
			View view = null;
			if (arg1 == null) {
				ViewHolder2 viewHolder2 = new ViewHolder2();
				view = LayoutInflater.from(MyTeacherMemberList_Activity.this).inflate(
						R.layout.adapter_myteacher_memberitem, null);

				viewHolder2.myteacher_member_name = (TextView) view
						.findViewById(R.id.myteacher_member_name);
				viewHolder2.myteacher_member_leader = (TextView) view
						.findViewById(R.id.myteacher_member_leader);
				viewHolder2.myteacher_member_img = (ImageView) view
						.findViewById(R.id.myteacher_member_img);

				viewHolder2.myteacher_member_name.setText(totalArrayList.get(num).getMembers().get(arg0).getPlayerName());
				// Every member of the manager group gets the tips3 label without checking any
				// flags.
				if(totalArrayList.get(num).getGroupId().equals("-1")) {
					viewHolder2.myteacher_member_leader.setText(getResources().getString(R.string.myteacher_memberlist_tips3));
					viewHolder2.myteacher_member_leader.setVisibility(View.VISIBLE);
				}else{
					// Leader flags are strings compared with "1". Group leader sets tips4; class
					// leader sets tips3 unless also group leader, where tips4 wins. Example: both
					// "1" gives tips4. With neither flag set, the label keeps its layout default.
					if(totalArrayList.get(num).getMembers().get(arg0).getIsGroupLeader().equals("1")) {
						viewHolder2.myteacher_member_leader.setText(getResources().getString(R.string.myteacher_memberlist_tips4));
						viewHolder2.myteacher_member_leader.setVisibility(View.VISIBLE);
					}

					if(totalArrayList.get(num).getMembers().get(arg0).getIsClassLeader().equals("1")) {
						if(totalArrayList.get(num).getMembers().get(arg0).getIsGroupLeader().equals("1")) {
							viewHolder2.myteacher_member_leader.setText(getResources().getString(R.string.myteacher_memberlist_tips4));
						}else{
							viewHolder2.myteacher_member_leader.setText(getResources().getString(R.string.myteacher_memberlist_tips3));
						}
						viewHolder2.myteacher_member_leader.setVisibility(View.VISIBLE);
					}
				}
				// The avatar URL is built from playerId; options supply the placeholder and
				// rounded corners.
				mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(num).getMembers().get(arg0).getPlayerId()),
						viewHolder2.myteacher_member_img, options);
			} else {
				ViewHolder2 viewHolder2 = new ViewHolder2();
				view = LayoutInflater.from(MyTeacherMemberList_Activity.this).inflate(
						R.layout.adapter_myteacher_memberitem, null);

				viewHolder2.myteacher_member_name = (TextView) view
						.findViewById(R.id.myteacher_member_name);
				viewHolder2.myteacher_member_leader = (TextView) view
						.findViewById(R.id.myteacher_member_leader);
				viewHolder2.myteacher_member_img = (ImageView) view
						.findViewById(R.id.myteacher_member_img);

				viewHolder2.myteacher_member_name.setText(totalArrayList.get(num).getMembers().get(arg0).getPlayerName());
				if(totalArrayList.get(num).getGroupId().equals("-1")) {
					viewHolder2.myteacher_member_leader.setText(getResources().getString(R.string.myteacher_memberlist_tips3));
					viewHolder2.myteacher_member_leader.setVisibility(View.VISIBLE);
				}else{
					if(totalArrayList.get(num).getMembers().get(arg0).getIsGroupLeader().equals("1")) {
						viewHolder2.myteacher_member_leader.setText(getResources().getString(R.string.myteacher_memberlist_tips4));
						viewHolder2.myteacher_member_leader.setVisibility(View.VISIBLE);
					}
					if(totalArrayList.get(num).getMembers().get(arg0).getIsClassLeader().equals("1")) {
						if(totalArrayList.get(num).getMembers().get(arg0).getIsGroupLeader().equals("1")) {
							viewHolder2.myteacher_member_leader.setText(getResources().getString(R.string.myteacher_memberlist_tips4));
						}else{
							viewHolder2.myteacher_member_leader.setText(getResources().getString(R.string.myteacher_memberlist_tips3));
						}
						viewHolder2.myteacher_member_leader.setVisibility(View.VISIBLE);
					}
				}
				mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(num).getMembers().get(arg0).getPlayerId()),
						viewHolder2.myteacher_member_img, options);
			}

			//点击小组成员进入成员操作页面
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Members of the manager group "-1" do nothing on tap. Other members open the
					// member menu with their ids, group data and leader and status flags.
					if(!totalArrayList.get(num).getGroupId().equals("-1")) {
						Intent intent = new Intent(MyTeacherMemberList_Activity.this, MyTeacherMemberMenu_Activity.class);
						intent.putExtra("sceneId", sceneId);
						intent.putExtra("classId",classId);
						intent.putExtra("playerName",totalArrayList.get(num).getMembers().get(arg0).getPlayerName());
						intent.putExtra("playerId",totalArrayList.get(num).getMembers().get(arg0).getPlayerId());
						intent.putExtra("groupId",totalArrayList.get(num).getGroupId());
						intent.putExtra("groupName",totalArrayList.get(num).getGroupName());
						intent.putExtra("isGroupLeader",totalArrayList.get(num).getMembers().get(arg0).getIsGroupLeader());
						intent.putExtra("isClassLeader",totalArrayList.get(num).getMembers().get(arg0).getIsClassLeader());
						intent.putExtra("status",totalArrayList.get(num).getMembers().get(arg0).getStatus());
						ScreenManager.getScreenManager().StartPage(MyTeacherMemberList_Activity.this, intent, true);
					}
				}
			});
			return view;
		}
	}

	public class ViewHolder2 {
		public TextView myteacher_member_name;
		public TextView myteacher_member_leader;
		public ImageView myteacher_member_img;

	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(MyTeacherMemberList_Activity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(MyTeacherMemberList_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean isSucceed) {
		linkDead();
	}

	/**
	 * Shows the retry texts, hides the progress views and makes sure an adapter is attached, so
	 * the list shows whatever totalArrayList still holds.
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			member_listview.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Its only caller runs right after totalArrayList.clear(), so the size is 0 there and
	 * initLayout is made visible together with the retry text.
	 */
	private void dataIsEmpty() {
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
}
