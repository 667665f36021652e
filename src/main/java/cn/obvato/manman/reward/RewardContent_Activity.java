/*
 * Shows the detail screen of a reward task: extras from the launching Intent fill the header, and
 * a paged comment list is fetched from the server and shown through the inner ListAdapter. Every
 * request goes through LLAsyPostImageTask with this activity as the Qry callback, so each response
 * comes back through showResult, which branches on the method code. Paging state (start, end,
 * isRefresh, isLoadMore, isSucceed) is shared by MHandler, getComment and showResult. Sending a
 * comment resets paging, reloads the list and sets a result code for the caller. Sharing copies an
 * icon to external storage and reports a completed share to the server.
 */
package cn.obvato.manman.reward;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import cn.obvato.mvc.model.CommentAndPraiseBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.RewardListItemBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeDemo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 悬赏任务详情
 * 
 */
public class RewardContent_Activity extends BaseActivity implements Qry,
		View.OnClickListener, CustomerListView.Callback {

	/**
	 * Created on the first page in setContent, or in linkDead if still null. The load-more branch
	 * of MHandler reads its count, so it must exist before a load-more message is handled.
	 */
	private ListAdapter listAdapter;
	public ImageView rewardcontentuser_photo_image, rewardcontentmy_photo_image;
	private CustomerListView mListView;
	private TextView rewardcontent_username, rewardcontent_title,
			rewardcontent_remark, rewardcontent_sendText,
			rewardcontent_date, rewardcontent_type, rewardcontent_jzdate, restartTextView,
			p_textView, restart_textView2;
	private TextView rewardcontent_gold_num, rewardcontent_crystal_num,
			rewardcontent_diamond_num;
	private LinearLayout rewardcontent_gold, rewardcontent_crystal,
			rewardcontent_diamond, reward_image_left;
	public ImageView rewardcontent_send, rewardcontent_share;
	private EditText rewardcontent_edit;
	private Intent intent;
	private RelativeLayout initLayout;
	private SwipeRefreshLayout refreshLayout;
	private Handler mHandler,RefreshHandler;
    private ProgressBar progressBar;
	private DisplayImageOptions options;
	/**
	 * rewardid is parsed from the "id" extra and stays 0 without it; it is the sourceId of sent
	 * comments and part of the list URL. sendCommentType records which send branch showResult
	 * takes.
	 */
	public int rewardid, sendCommentType;

	/**
	 * start and end are the window put into the comment list URL; the first page asks for 0 to 9.
	 * count is the page step for load-more: with 10 items listed, the next request uses start 10
	 * and end 20.
	 */
	private int start = 0, end = 9, count = 10;
	/**
	 * isRefresh makes the next list response replace totalArrayList instead of appending to it.
	 * isSucceed is set only when a list response reaches showResult, and MHandler starts a pull
	 * only while it is true. isLoadMore marks a paging request, so start can be stepped back if
	 * that page brings nothing.
	 */
	private boolean isRefresh = true, isSucceed = false, isLoadMore = false;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;

	/**
	 * Every page is appended here, and the adapter reads this list directly, so it must only
	 * change on the UI thread before notifyDataSetChanged.
	 */
	private ArrayList<CommentAndPraiseBean> totalArrayList = new ArrayList<CommentAndPraiseBean>();
	/**
	 * Set from the "getType" extra; after a successful send it picks the result code returned to
	 * the caller.
	 */
	public  String getType = "1";

	@Override
	public void initView() {
		setContentView(R.layout.activity_reward_content);
		RefreshHandler=new MHandler(this);
		// One option set serves every avatar: memory and disc caching, RGB_565 bitmaps, corners
		// rounded by 10, and the default photo while loading, for an empty URI and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_default)
				.displayer(new RoundedBitmapDisplayer(10))
				.build();
		CookieSyncManager.createInstance(context);
		// The Intent must be stored before setTitle reads its extras, and setTitle must run before
		// getComment, because it parses rewardid, which goes into the request URL.
		intent = getIntent();
		setTitle();
		// Writes the share image ahead of time so showShare usually finds it already on storage.
		copyToSD(this);
		getComment();
	}

	private void setTitle() {
		progressBar=(ProgressBar)findViewById(R.id.progress);
		p_textView=(TextView)findViewById(R.id.p_textView);
		restart_textView2=(TextView)findViewById(R.id.restart_textView2);
		restartTextView=(TextView)findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout=(RelativeLayout)findViewById(R.id.initView_layout);
		mListView = (CustomerListView) findViewById(R.id.xListView);
		mListView.setCallback(this);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2,R.color.loading_color3);
		// A pull-down goes through downData, which only queues a delayed message; the actual
		// reload happens in MHandler.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			public void onRefresh()
			{
				downData();
			}
		});
		mHandler = new Handler();
		customizeToast=new CustomizeToast(this);
		rewardcontent_share = (ImageView) findViewById(R.id.rewardcontent_share);
		rewardcontent_share.setOnClickListener(this);
		rewardcontent_send = (ImageView) findViewById(R.id.rewardcontent_send);
		rewardcontent_send.setOnClickListener(this);
		rewardcontentuser_photo_image = (ImageView) findViewById(R.id.rewardcontentuser_photo_image);
		rewardcontentmy_photo_image = (ImageView) findViewById(R.id.rewardcontentmy_photo_image);
		reward_image_left = (LinearLayout) findViewById(R.id.reward_image_left);
		reward_image_left.setOnClickListener(this);
		rewardcontent_edit = (EditText) findViewById(R.id.rewardcontent_edit);
		rewardcontent_username = (TextView) findViewById(R.id.rewardcontent_username);
		rewardcontent_title = (TextView) findViewById(R.id.rewardcontent_title);
		rewardcontent_date = (TextView) findViewById(R.id.rewardcontent_date);
		rewardcontent_remark = (TextView) findViewById(R.id.rewardcontent_remark);
		rewardcontent_type = (TextView) findViewById(R.id.rewardcontent_type);
		rewardcontent_jzdate = (TextView) findViewById(R.id.rewardcontent_jzdate);
		rewardcontent_sendText = (TextView) findViewById(R.id.rewardcontent_sendText);
		rewardcontent_sendText.setOnClickListener(this);
		rewardcontent_gold = (LinearLayout) findViewById(R.id.rewardcontent_gold);
		rewardcontent_crystal = (LinearLayout) findViewById(R.id.rewardcontent_crystal);
		rewardcontent_diamond = (LinearLayout) findViewById(R.id.rewardcontent_diamond);
		rewardcontent_gold_num = (TextView) findViewById(R.id.rewardcontent_gold_num);
		rewardcontent_crystal_num = (TextView) findViewById(R.id.rewardcontent_crystal_num);
		rewardcontent_diamond_num = (TextView) findViewById(R.id.rewardcontent_diamond_num);	
		// parseInt throws NumberFormatException if the extra is not a plain integer, and fails on
		// a null extra.
		if (intent.hasExtra("id")) {
			rewardid = Integer.parseInt(intent.getStringExtra("id"));
		}
		if (intent.hasExtra("name")) {
			rewardcontent_title.setText(intent.getStringExtra("name"));
		}
		if (intent.hasExtra("remark")) {
			rewardcontent_remark.setText(intent.getStringExtra("remark"));
		}
		if (intent.hasExtra("publishPlayerName")) {
			rewardcontent_username.setText(intent
					.getStringExtra("publishPlayerName"));
		}
		if (intent.hasExtra("publishDate")) {
			// Keeps only the first ten characters; a shorter string throws
			// StringIndexOutOfBoundsException.
			rewardcontent_date.setText(intent.getStringExtra("publishDate")
					.substring(0, 10));
		}
		// Only the values "1", "2" and "3" pick a label; any other value leaves the view as the
		// layout defines it.
		if (intent.hasExtra("type")) {
			if (intent.getStringExtra("type").equals("1")) {
				rewardcontent_type.setText(getResources().getString(
						R.string.reward_content_type1));
			} else if (intent.getStringExtra("type").equals("2")) {
				rewardcontent_type.setText(getResources().getString(
						R.string.reward_content_type2));
			} else if (intent.getStringExtra("type").equals("3")) {
				rewardcontent_type.setText(getResources().getString(
						R.string.reward_content_type3));
			}
		}
		if (intent.hasExtra("require")) {
			rewardcontent_jzdate.setText(getResources().getString(
					R.string.reward_content_jzdate)
					+ intent.getStringExtra("require"));
		}
		// Each entry shows one resource row, chosen by its amount type: "1" fills the gold row,
		// "3" the crystal row and "2" the diamond row. A row is made visible only when its amount
		// parses above zero; an entry of type "3" and amount "5" shows the crystal row with "x 5".
		// A non-numeric amount makes parseInt throw.
		if (intent.hasExtra("rewardList")) {
			List<RewardListItemBean.rewardList> rewardLists = (List<RewardListItemBean.rewardList>) intent
					.getSerializableExtra("rewardList");
			for (int i = 0; i < rewardLists.size(); i++) {
				if (rewardLists.get(i).getAmountType().equals("1")) {
					if (Integer.parseInt(rewardLists.get(i).getAmount()) > 0) {
						rewardcontent_gold.setVisibility(View.VISIBLE);
						rewardcontent_gold_num.setText("x "
								+ rewardLists.get(i).getAmount());
					}
				} else if (rewardLists.get(i).getAmountType().equals("3")) {
					if (Integer.parseInt(rewardLists.get(i).getAmount()) > 0) {
						rewardcontent_crystal.setVisibility(View.VISIBLE);
						rewardcontent_crystal_num.setText("x "
								+ rewardLists.get(i).getAmount());
					}
				} else if (rewardLists.get(i).getAmountType().equals("2")) {
					if (Integer.parseInt(rewardLists.get(i).getAmount()) > 0) {
						rewardcontent_diamond.setVisibility(View.VISIBLE);
						rewardcontent_diamond_num.setText("x "
								+ rewardLists.get(i).getAmount());
					}
				}
			}
		}
		if (intent.hasExtra("getType")) {
			getType = intent.getStringExtra("getType");
		}
		// The publisher's avatar comes from the "publishPlayerId" extra, and the viewer's own
		// avatar from the uid kept in preferences.
		mImagerLoader.displayImage(
				Static.getPhotoURL(intent.getStringExtra("publishPlayerId")),
				rewardcontentuser_photo_image, options);
		mImagerLoader.displayImage(Static.getPhotoURL(preferencesUtil.getUid()),
				rewardcontentmy_photo_image, options);
		// Swaps the send icon for the send text whenever the trimmed input is non-empty, so the
		// clickable send text only shows once there is something to send.
		rewardcontent_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int start, int before,
					int count) {
				if (rewardcontent_edit.getText().toString().trim().equals("")) {
					rewardcontent_send.setVisibility(View.VISIBLE);
					rewardcontent_sendText.setVisibility(View.GONE);
				} else {
					rewardcontent_send.setVisibility(View.GONE);
					rewardcontent_sendText.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.reward_image_left:// 左上角返回
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.rewardcontent_sendText:// 发送
			// This check is untrimmed, but the watcher above keeps the send text hidden while the
			// trimmed input is empty.
			if (!rewardcontent_edit.getText().toString().equals("")) {
				// Type 2 is the one case showResult handles for a sent comment.
				sendComment(2);
			}
			break;
		case R.id.rewardcontent_share:// 分享
			showShare();
			break;
		default:
			break;
		}
	}

	public void showShare() {
		 // The task's remark extra serves as both the share title and the share text.
		 String title = intent.getStringExtra("remark");
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 标题
		oks.setTitle(title);
		// 标题链接
		oks.setTitleUrl(Static.sharelink);
		// 分享文本
		oks.setText(title);
		// 分享本地图片
		String pathpath=Environment.getExternalStorageDirectory().getPath()+"/share/share_manmanv4.png";
		// Same path that copyToSD writes; if the file is missing it is copied again before use,
		// and the path is set either way.
		if(isExist(pathpath)){
			oks.setImagePath(pathpath);
		}else{
			copyToSD(this);
			oks.setImagePath(pathpath);
		}
		
		// 分享链接
		oks.setUrl(Static.sharelink);
		// 评论
		oks.setComment(intent.getStringExtra("content"));
		// 网站名称
		oks.setSite(getString(R.string.app_name));
		// 网站地址
		oks.setSiteUrl(Static.sharelink);
		// 按平台自定义分享内容
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
		// Only a completed share does anything: onComplete posts message 0 to myHandler, which
		// shows the toast and reports the share. Errors and cancels are ignored.
		oks.setCallback(new PlatformActionListener() {
			public void onComplete(Platform platform, int i,
					HashMap<String, Object> stringObjectHashMap) {
				Message message=new Message();
				message.what=0;
				myHandler.sendMessage(message);
			}

			public void onError(Platform platform, int i, Throwable throwable) {

			}

			public void onCancel(Platform platform, int i) {

			}
		});
		// 启动分享GUI
		oks.show(this);
	}
	/**
	 * 分享回调
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 0 is the only one handled; it comes from the share callback's onComplete.
			switch (msg.what) {
			case 0:
				customizeToast.SetToastShow(getResources().getString(
						R.string.share_success_title));
				shareGetInfo();
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	public void shareGetInfo(){
		// Sends an empty parameter map; the reply reaches the lotteryShare branch of showResult.
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, RewardContent_Activity.this,
				RewardContent_Activity.this, false, true).execute(new HttpQry(
				"POST", Static.lotteryShare,
				Static.urllotteryShare, params, null));
	}
	/**
	 * Reports only whether something exists at the path, not whether it is a readable file.
	 */
	public  boolean isExist(String path){
		File file = new File(path);
		return file.exists();
		 
	}
	/**
	 * Copies the ic_launcher resource to share/share_manmanv4.png on external storage, only when
	 * that file does not exist yet. mkdir creates just the last directory level. Any exception in
	 * the copy is swallowed, so a failed copy is only seen later when the file is missing.
	 */
	public static void copyToSD(Context ctx) {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			String path = Environment.getExternalStorageDirectory().getPath();
			path = path + "/share";
			String dbPathAndName = path + "/share_manmanv4.png";
			File file = new File(path);
			if (!file.exists()) {
				file.mkdir();
			}
			File dbFile = new File(dbPathAndName);
			if (!dbFile.exists()) {
				is = ctx.getResources().openRawResource(R.drawable.ic_launcher);
				fos = new FileOutputStream(dbFile);
				byte[] buffer = new byte[8192];
				int count = 0;
				// read returns -1 at the end of the stream, which ends the loop; each pass writes
				// only the bytes read.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
			}
		} catch (Exception e) {
		} finally {
			// Both streams are closed here whether the copy ended normally or by an exception;
			// each is null when it was never opened.
			try {
				if (is != null)
					is.close();
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Posts the raw edit text with the same source type 4 and type 2 that the list query uses, and
	 * the task id as sourceId. The reply is routed by sendCommentType in showResult.
	 */
	private void sendComment(int type) {
		sendCommentType = type;
		Map<String, String> params = new HashMap<String, String>();
		params.put("content", rewardcontent_edit.getText().toString());
		params.put("sourceType", "4");
		params.put("sourceId", rewardid + "");
		params.put("type", "2");
		new LLAsyPostImageTask("6", true, RewardContent_Activity.this,
				RewardContent_Activity.this, true, true).execute(new HttpQry(
				"POST", Static.sendComment,
				Static.urlSendComment, params, null));
	}

	private void getComment() {
		Map<String, String> params = new HashMap<String, String>();
		// The URL is built from the fixed source type and comment type, rewardid and the current
		// start/end window, so callers set start and end before calling this.
		new LLAsyPostImageTask("1", true, RewardContent_Activity.this,
				RewardContent_Activity.this, false, true).execute(new HttpQry(
				"GET", Static.commentList,
				String.format(Static.urlCommentList, 4, rewardid, 2, start, end), params, null));
	}

	/**
	 * Routes by the method code that each request was created with: the comment list, a sent
	 * comment, or a share report.
	 */
	@Override
	public void showResult(int method, Object object) {
		//获取评论;
		if (method==Static.commentList) {
			// Stops the refresh spinner and the footer loader whatever the response holds.
			onLoad();
			isSucceed = true;
			final Commonality commonality = (Commonality) object;
			if (commonality!=null) {
				if (commonality.getCommentAndPraiseBean()!=null) {
					// A refresh drops all earlier pages before the new one is appended.
					if (isRefresh) {
						totalArrayList.clear();
					}
					if (commonality.getCommentAndPraiseBean().size() != 0) {
						int size = commonality.getCommentAndPraiseBean().size();
						for (int i = 0; i < size; i++) {
							totalArrayList.add(commonality.getCommentAndPraiseBean().get(i));
						}
						// setContent runs while isRefresh is still true, so a refresh builds a new
						// adapter; only afterwards is isRefresh cleared so later pages just
						// notify.
						setContent();
						isRefresh = false;
					} else {
						dataIsEmpty();
						if (isLoadMore) {
							// An empty page after load-more steps start back by one, for example
							// from 10 to 9.
							start--;
						}
					}
				}else if(commonality.getCode()==-1){
					Intent intent = new Intent(RewardContent_Activity.this,
							LoginActivity.class);
					ScreenManager.getScreenManager()
							.StartPage(RewardContent_Activity.this, intent, false);
					customizeToast.SetToastShow("请您先登录！");
				}else{
					if (isLoadMore) {
						start--;
					}
					linkDead();
				}
				// Cleared for every non-null list response; a null response leaves isLoadMore and
				// start unchanged.
				isLoadMore = false;
			}
		}
		//发送评论
		if (method==Static.sendComment) {
			// This activity only calls sendComment with 2, so case 1 is never reached from here.
			switch (sendCommentType) {
			case 1:

				break;
			case 2:
				Commonality sendComnmentBean = (Commonality) object;
				if (sendComnmentBean!=null) {
					// On code 1 the input is cleared and paging goes back to the first page before
					// reloading. The result code is 1, 2 or 3 for those getType values, 100 for
					// "4" to "7", and no result is set for any other value.
					if (sendComnmentBean.getCode()==1) {
						rewardcontent_edit.setText("");
						isRefresh = true;
						start = 0;
						end = 9;
						getComment();
						isSucceed = false;
						Intent intent=new Intent();
						if (getType.equals("1")) {
							setResult(1, intent);
						}else if (getType.equals("2")) {
							setResult(2, intent);
						}else if (getType.equals("3")) {
							setResult(3, intent);
						}else if (getType.equals("4")) {
							setResult(100, intent);
						}else if (getType.equals("5")) {
							setResult(100, intent);
						}else if (getType.equals("6")) {
							setResult(100, intent);
						}else if (getType.equals("7")) {
							setResult(100, intent);
						}
					}else {
						// Any other code shows the server's description; a null reply is taken as
						// a network failure.
						customizeToast.SetToastShow(sendComnmentBean.getDesc());
					}
				}else {
					customizeToast.SetToastShow("发送失败，请检查网络！");
				}
				break;
			}
		}
		if (method==Static.lotteryShare) {
			// The share report reply is read, but none of its branches takes any action.
			Commonality bean=(Commonality)object;
			if (bean!=null) {
				if (bean.getCode()==1) {
					
				}else {
					if (bean.getCode() == -1) {
						
					} else {
						
					}
				}
			} 
		}
	}
	/**
	 * getView inflates a fresh row on every call and does not reuse convertView; getItemId returns
	 * 0 for every row.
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
			ViewHolder viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(RewardContent_Activity.this).inflate(
					R.layout.adapter_wish_comment_item, null);
			viewHolder.wish_comment_username = (TextView) convertView
					.findViewById(R.id.wish_comment_username);
			viewHolder.wish_comment_date = (TextView) convertView
					.findViewById(R.id.wish_comment_date);
			viewHolder.wish_comment_content = (TextView) convertView
					.findViewById(R.id.wish_comment_content);
			viewHolder.wish_comment_userhead = (ImageView) convertView
					.findViewById(R.id.wish_comment_userhead);

			convertView.setTag(viewHolder);
			// A missing or empty nickname falls back to the default user label followed by the
			// player id.
			if (totalArrayList.get(position).getGmPlayer().getNickName()!=null&&!totalArrayList.get(position).getGmPlayer().getNickName().equals("")) {
				viewHolder.wish_comment_username.setText(totalArrayList.get(
						position).getGmPlayer().getNickName());
			}else {
				viewHolder.wish_comment_username.setText(getResources().getString(R.string.userinfo_normal_string)+totalArrayList.get(
						position).getGmPlayer().getId());
			}
			// Keeps characters 5 to 9 of curDate; a string shorter than ten characters throws.
			viewHolder.wish_comment_date.setText(totalArrayList.get(position)
					.getCurDate().substring(5, 10));
			viewHolder.wish_comment_content.setText(totalArrayList.get(position)
					.getContent());
			mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(position)
					.getGmPlayer().getId()), viewHolder.wish_comment_userhead, options);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					
				}
			});

			return convertView;
		}
	}

	public class ViewHolder {
		private ImageView wish_comment_userhead;
		private TextView wish_comment_username, wish_comment_date,
				wish_comment_content;
	}
	/**
	 * Called only with a non-empty page. Hides the loading views, then either attaches a new
	 * adapter on a refresh or notifies the existing one.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh) {
			listAdapter = new ListAdapter();
			this.mListView.setAdapter(this.listAdapter);
		} else {
			this.listAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void downData() {
		// Message 0 after 500 ms asks MHandler for a first-page reload; loadData below sends
		// message 1 for the next page.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	@Override
	public void loadData() {
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}
	/**
	 * Ends both loading indicators: the swipe spinner and the list footer.
	 */
	private void onLoad() {
		this.refreshLayout.setRefreshing(false);
		this.mListView.hideFootView();
	}
	/**
	 * 数据为空的UI变动
	 */
	private void dataIsEmpty(){
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	/**
	 * 网络故障的UI变动
	 */
	private void linkDead(){
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if (this.listAdapter == null) {
			this.listAdapter = new ListAdapter();
			this.mListView.setAdapter(this.listAdapter);
		} else {
			this.listAdapter.notifyDataSetChanged();
		}
		if (totalArrayList.size()>0) {
		   initLayout.setVisibility(View.GONE);
		}else {
		  initLayout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Holds the activity weakly and returns when it is gone. Message 0 resets the window to 0..9
	 * for a refresh. Message 1 starts at the current item count and adds count, so 20 listed items
	 * give start 20 and end 30. Both cases act only while isSucceed is true, then clear it until
	 * the next list response.
	 */
	class MHandler extends Handler{
		final WeakReference<RewardContent_Activity> activityWeakReference;
		MHandler(RewardContent_Activity activity) {
			this.activityWeakReference = new WeakReference<RewardContent_Activity>(activity);
		}
		public void handleMessage(Message msg)
		{
			RewardContent_Activity activity = this.activityWeakReference.get();
			if (activity == null)
			{
				return;
			}
			switch (msg.what)
			{
			case 0:   //下滑
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					end = 9;
					getComment();
					isSucceed = false;
				}
				break;
			case 1:   //上滑
				if (isSucceed) {
					isRefresh = false;
					start=listAdapter.getCount();
					end = start + count;
					getComment();
					isSucceed = false;
					isLoadMore = true;
				}
				break;
			}
		}
	};

	@Override
	public void doQuery() {
		
	}

	@Override
	public void showSuggestMsg() { 
	         // Builds the loading dialog here and posts its display to handler, so it is shown
	         // from the main thread's queue.
	         showProgress=ShowProgress.getInstance(this, getResources().getString(R.string.loading));
			handler.post(new Runnable(){   
				public void run() {   
				   showProgress.showProgress(RewardContent_Activity.this);
			}});
	}

	/**
	 * Whatever the flag passed in, shows the failure layout and stops the loaders; it does not set
	 * the isSucceed field, so pulls stay blocked until a list response arrives.
	 */
	@Override
	public void isSucceed(boolean isSucceed) {
		linkDead();
		onLoad();
	}

	@Override
	public void hideSuggestMsg() {
		
	}
}
