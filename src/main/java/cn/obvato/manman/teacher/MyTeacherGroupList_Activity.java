/*
 * Shows the groups of one class and lets a teacher move a player into another group. initView
 * reads the scene, class, player and current group ids from the launching intent, finds the views
 * and posts the group-list query. The reply is handled in showResult, which refills totalArrayList
 * and attaches a fresh ListAdapter. Tapping a row stores groupId and groupName and rebuilds the
 * adapter so the selection mark moves. The submit button posts a move request, and on success the
 * chosen id and name go back to the caller with RESULT_OK.
 */
package cn.obvato.manman.teacher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import cn.obvato.mvc.model.MyTeacherGroupListBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyTeacherGroupList_Activity extends BaseActivity implements
Qry, View.OnClickListener
{
	private LinearLayout back_image_left;
	private Commonality commonality;
	private Handler RefreshHandler;
	private CustomizeToast customizeToast;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * Rows shown by ListAdapter; positions passed to the adapter index straight into this list,
	 * which showResult clears and refills on each non-null list reply.
	 */
	private ArrayList<MyTeacherGroupListBean> totalArrayList = new ArrayList<MyTeacherGroupListBean>();
	private LinearLayout liner_goodstype, search_image_left, menu_image_right;
	private ImageView item_imageView2;
	private TextView restartTextView, p_textView;
	private String type = "";
	protected CustomizeBgDialog m_updateDlg = null;
	private TextView restart_textView2;
	private ProgressBar progressBar;
	private RelativeLayout initLayout;
	private ListAdapter listAdapter;
	private DisplayImageOptions options;
	private Intent intent;
	/**
	 * groupId is the row the user tapped and stays "" until a tap. The other three stay null when
	 * their extra is absent.
	 */
	private String sceneId, classId, playerId, groupId = "";
	/**
	 * oldgroupId is the player's current group from the intent's groupId extra; groupName is set
	 * together with groupId when a row is tapped.
	 */
	private String oldgroupId, groupName;
	private ShowProgress showProgress;
	private ListView public_listview;

	@Override
	public void initView()
	{
		setContentView(R.layout.activity_teacher_topiclist);
		customizeToast = new CustomizeToast(this);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
		.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.ic_launcher) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.ic_launcher)// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.ic_launcher) // 设置图片加载/解码过程中错误时候显示的图片
		.build();
		intent = getIntent();
		// Each extra is copied only when present, so a missing one leaves its field at its initial
		// value.
		if (intent.hasExtra("sceneId"))
		{
			sceneId = intent.getStringExtra("sceneId");
		}
		if (intent.hasExtra("classId"))
		{
			classId = intent.getStringExtra("classId");
		}
		if (intent.hasExtra("playerId"))
		{
			playerId = intent.getStringExtra("playerId");
		}
		if (intent.hasExtra("groupId"))
		{
			oldgroupId = intent.getStringExtra("groupId");
		}
		// setTitle must run before doQuery, because the reply handlers and the adapter use the
		// views it looks up.
		setTitle();
		doQuery();
	}

	private void setTitle()
	{
		// 返回
		ImageView item_imageView1 = (ImageView) findViewById(R.id.item1);
		item_imageView1.setVisibility(View.VISIBLE);
		item_imageView1.setOnClickListener(this);
		item_imageView2 = (ImageView) findViewById(R.id.item_imageView2);
		// The submit button stays hidden until showResult receives a non-empty group list.
		item_imageView2.setVisibility(View.INVISIBLE);
		item_imageView2.setBackgroundResource(R.drawable.btn_submit);
		item_imageView2.setOnClickListener(this);
		// 标题
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setVisibility(View.VISIBLE);
		item2.setText(getResources().getString(R.string.myteacher_membermenu_tips2));
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		// 注册LinearLayout
		liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		// The search area is hidden, leaving only back, title and submit in the bar.
		search_image_left.setVisibility(View.GONE);

		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

		public_listview = (ListView) findViewById(R.id.public_listview);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// 保存
		case R.id.item_imageView2:
			update();
			break;
		// 返回
		case R.id.item1:
			// Both back controls leave the screen without calling setResult.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;

		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.restart_textView:
			// The retry text re-posts the same group-list query.
			doQuery();
			break;
		default:
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK, so the list reloads only after a started activity reports
		// success.
		if (resultCode == -1)
		{
			doQuery();
		}
	}

	@Override
	public void showResult(int type, Object m)
	{
		// type is the constant given to HttpQry when the request was posted, so it tells which of
		// the two requests this reply answers.
		if (type == Static.teacherGetGroupList)
		{
			commonality = (Commonality) m;
			if (commonality != null)
			{
				if (commonality.getMyTeacherGroupListBean() != null)
				{
					// Clearing before refilling makes a repeated query replace the rows instead of
					// appending to them.
					totalArrayList.clear();
					if (commonality.getMyTeacherGroupListBean().size() != 0)
					{
						item_imageView2.setVisibility(View.VISIBLE);
						for (int i = 0, len = commonality
								.getMyTeacherGroupListBean().size(); i < len; i++)
						{
							totalArrayList.add(commonality
									.getMyTeacherGroupListBean().get(i));
						}
						setContent();
					}
					else
					{
						// totalArrayList was just cleared, so dataIsEmpty shows initLayout.
						dataIsEmpty();
					}
				}
				else
				{
					// A null list with code -1 means the session is not logged in, so the login
					// page is opened; any other null-list reply changes nothing on screen.
					if (commonality.getCode() == -1)
					{
						Intent intent = new Intent(this, LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(this, intent,
								false);
						customizeToast.SetToastShow("请您先登录！");
					}
				}
			}
		}
		if (type == Static.teacherTurnGroup)
		{
			commonality = (Commonality) m;
			if (commonality != null)
			{
				// Code 1 means the move succeeded; the caller receives the new group under the
				// extras "groupId" and "groupName".
				if (commonality.getCode() == 1)
				{
					customizeToast.SetToastShow(getResources().getString(
							R.string.myteacher_membermenu_tips5));
					Intent intent = new Intent();
					intent.putExtra("groupId", groupId);
					intent.putExtra("groupName", groupName);
					setResult(RESULT_OK, intent);
					ScreenManager.getScreenManager().goBlackPage();
					finish();
				}
				else
				{
					// On any other code the server's description is shown and the screen stays
					// open.
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
	}

	/**
	 * The checks run in order. With no current group it shows tips13. If nothing is picked, or the
	 * pick equals the current group, it shows tips12. For example, with oldgroupId "7", a groupId
	 * of "" or "7" is rejected, while "9" posts with playerId and "9" in the URL.
	 */
	public void update()
	{
		if (oldgroupId.equals(""))
		{
			customizeToast.SetToastShow(getResources().getString(
					R.string.myteacher_addclass_tips13));
			return;
		}
		if (groupId.equals("") && !oldgroupId.equals(""))
		{
			customizeToast.SetToastShow(getResources().getString(
					R.string.myteacher_addclass_tips12));
			return;
		}
		else if (groupId.equals(oldgroupId))
		{
			customizeToast.SetToastShow(getResources().getString(
					R.string.myteacher_addclass_tips12));
			return;
		}
		// The body carries the same sceneId and classId as the list query; the target group
		// travels only in the formatted URL.
		Map<String, String> postparamsMap = new HashMap<String, String>();
		postparamsMap.put("sceneId", sceneId);
		postparamsMap.put("classId", classId);
		// The reply comes back to showResult tagged teacherTurnGroup.
		new LLAsyPostImageTask("1", true, MyTeacherGroupList_Activity.this,
				MyTeacherGroupList_Activity.this, false, true)
				.execute(new HttpQry("POST", Static.teacherTurnGroup,
						String.format(
								Static.urlTeacherTurnGroup,
								playerId,
								groupId),
								postparamsMap, (File[]) null));
	}

	@Override
	public void doQuery()
	{
		Map<String, String> postparamsMap = new HashMap<String, String>();
		postparamsMap.put("sceneId", sceneId);
		postparamsMap.put("classId", classId);
		// Its reply comes back to showResult tagged teacherGetGroupList.
		new LLAsyPostImageTask("1", true, MyTeacherGroupList_Activity.this,
				MyTeacherGroupList_Activity.this, false, true)
				.execute(new HttpQry("POST", Static.teacherGetGroupList,
						Static.urlTeacherGetGroupList, postparamsMap, (File[]) null));
	}

	private void setContent()
	{
		// A new adapter is attached on every load instead of notifying the old one, so every row
		// is rebuilt from totalArrayList.
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		listAdapter = new ListAdapter();
		public_listview.setAdapter(listAdapter);
	}

	protected void onDestroy()
	{
		super.onDestroy();
	}

	public class ViewHolder
	{
		private ImageView teacher_grouplist_img;
		private TextView teacher_grouplist_name, teacher_grouplist_tips;
	}

	class ListAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return totalArrayList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(final int position, View layoutView,
				ViewGroup parent)
		{

			ViewHolder viewHolder = null;
			// All binding happens inside this branch and relies on the layout's defaults, so
			// recycled views are not reused and every row is inflated fresh.
			layoutView = null;
			if (layoutView == null)
			{
				viewHolder = new ViewHolder();
				layoutView = LayoutInflater
						.from(MyTeacherGroupList_Activity.this).inflate(
								R.layout.adapter_myteacher_grouplist, null);
				viewHolder.teacher_grouplist_name = (TextView) layoutView
						.findViewById(R.id.teacher_grouplist_name);
				viewHolder.teacher_grouplist_tips = (TextView) layoutView
						.findViewById(R.id.teacher_grouplist_tips);
				viewHolder.teacher_grouplist_img = (ImageView) layoutView
						.findViewById(R.id.teacher_grouplist_img);
				layoutView.setTag(viewHolder);
				viewHolder.teacher_grouplist_name
						.setText((totalArrayList.get(position)).getName());
				// The full-group check applies only to groups other than the player's current one.
				// A row whose getMaxMembers equals getMemberCount, say "5" and "5", shows the tips
				// text in place of the image. Compared with equals, values that differ in type or
				// form count as not full.
				if(!oldgroupId.equals(totalArrayList.get(position).getId())){
					if ((totalArrayList.get(position)).getMaxMembers().equals(
							(totalArrayList.get(position)).getMemberCount()))
					{
						viewHolder.teacher_grouplist_tips
								.setVisibility(View.VISIBLE);
						viewHolder.teacher_grouplist_img
								.setVisibility(View.GONE);
					}
					else
					{
						viewHolder.teacher_grouplist_tips
								.setVisibility(View.GONE);
						viewHolder.teacher_grouplist_img
								.setVisibility(View.VISIBLE);
					}
				}
				// Before any tap the current group's row gets the selected mark; after a tap only
				// the tapped row's image gets it.
				if (groupId.equals(""))
				{
					if (oldgroupId.equals((totalArrayList.get(position).getId())))
					{
						viewHolder.teacher_grouplist_tips.setVisibility(View.GONE);
						viewHolder.teacher_grouplist_img.setVisibility(View.VISIBLE);
						viewHolder.teacher_grouplist_img.setImageResource(R.drawable.icon_selectedmark);
					}
				}
				else
				{
					if (groupId.equals((totalArrayList.get(position).getId())))
					{
						viewHolder.teacher_grouplist_img.setImageResource(R.drawable.icon_selectedmark);
					}
				}
			}
			else
			{
				viewHolder = (ViewHolder) layoutView.getTag();
			}
			
			// A new listener is attached on each getView call and captures this position.
			layoutView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Taps on a full group are ignored unless it is the current group, which can
					// always be picked again.
					if ((totalArrayList.get(position)).getMaxMembers().equals(
							(totalArrayList.get(position)).getMemberCount())&&!oldgroupId.equals(totalArrayList.get(position).getId()))
					{
						return;
					}
					groupId = (totalArrayList.get(position)).getId();
					groupName = (totalArrayList.get(position)).getName();
					// Setting a new adapter re-runs getView for every row, which moves the
					// selected mark to the tapped row.
					listAdapter = new ListAdapter();
					public_listview.setAdapter(listAdapter);
					return;
				}
			});
			return layoutView;
		}
	}

	@Override
	public void showSuggestMsg()
	{
		// The dialog is fetched with the loading text, then shown through a Runnable posted to
		// handler, so it appears when that handler runs it rather than during this call.
		showProgress = ShowProgress.getInstance(this, getResources()
				.getString(R.string.loading));
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				showProgress.showProgress(MyTeacherGroupList_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg()
	{
	}

	@Override
	public void isSucceed(boolean isSucceed)
	{
		// linkDead runs whatever value isSucceed holds.
		linkDead();
	}

	/**
	 * Shows the retry controls, hides the progress, then attaches an adapter if none exists yet,
	 * or refreshes the current one, so the list keeps showing whatever rows remain.
	 */
	private void linkDead()
	{
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if (listAdapter == null)
		{
			listAdapter = new ListAdapter();
			public_listview.setAdapter(listAdapter);
		}
		else
		{
			listAdapter.notifyDataSetChanged();
		}
	}

	private void dataIsEmpty()
	{
		// initLayout is shown only when no rows remain; in both cases the retry text appears and
		// the progress bar hides.
		if (totalArrayList.size() > 0)
		{
			initLayout.setVisibility(View.GONE);
		}
		else
		{
			initLayout.setVisibility(View.VISIBLE);
		}
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
}
