/*
 * Shows a scrolling feed of circle entries for the player id passed in the intent, loads it from
 * the server in pages, and lets the user praise, un-praise and comment on entries. Each request
 * goes out through LLAsyPostImageTask with this activity as the callback. showResult dispatches on
 * the request id: it either merges a page into totalArrayList or patches one entry, and then
 * refreshes ListAdapter. Pull-to-refresh and load-more pass through MHandler after a 500 ms delay,
 * and the isSucceed flag lets only one such request run until its reply arrives. The paging window
 * lives in start, end and count, and showResult rolls it back when a page comes back empty or
 * fails.
 */
package cn.obvato.manman.learningcircle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.example.imagedemo.ImagePagerActivity;
import cn.com.example.imagedemo.ItemEntity;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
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
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.NoScrollListView;
import cn.obvato.wight.NoTouchLinearLayout;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人学习圈
 *
 */
public class PeopleLearningCircle_Activity extends BaseActivity implements
		Qry, android.view.View.OnClickListener, CustomerListView.Callback{
	//设置刷新的位置
	private int start = 0;
	//设置刷新的数量
	private int end = 10;
	//设置刷新的数量
    private int count = 10;
	//定义内嵌线程的handler
	private Handler RefreshHandler;
	/**
	 * Backing list for ListAdapter. It is cleared only when a refresh reply arrives and is
	 * appended to on each page. Praise and comment replies patch it in place at the positions
	 * recorded in pisition_del and positionnewid.
	 */
	private ArrayList<CircleDynamicBean> totalArrayList = new ArrayList<CircleDynamicBean>();
	//标记是否需要刷新
	private boolean isRefresh = true;
	//防止用户点击刷新过快，如果标记为true 表示请求数据已经返回
	private boolean isSucceed = false;
	//判断是否是加载更多
	private boolean isLoadMore = false;
	/**
	 * Error and empty state. linkDead and dataIsEmpty show the two restart texts, and tapping
	 * restartTextView sends doQuery again with the current paging values.
	 */
	private TextView p_textView, restartTextView,restart_textView2;
	private LinearLayout liner_goodstype,back_image_left,
			menu_image_right,search_image_left;
	/**
	 * Overlay that linkDead shows only while totalArrayList is empty. setContent hides it as soon
	 * as a non-empty page arrives.
	 */
	private RelativeLayout initLayout;
	public Button but_comment_send;
	/**
	 * Comment input bar. It becomes visible when a row's comment icon is tapped, and
	 * onFocusChange(false) hides it again.
	 */
	public NoTouchLinearLayout mLytEdittextVG;
	private EditText mCommentEdittext;
	
	// 自定义Toast
	private CustomizeToast customizeToast;
	private CustomerListView mListView;
	private Intent intent;

	private Handler mHandler;
	private ProgressBar progressBar;
	
	private Commonality commonality;
	
	/**
	 * Created by setContent on a refresh, or by linkDead if still null. MHandler reads its count
	 * to compute the next page start, so load-more relies on it having been created by an earlier
	 * reply.
	 */
	private ListAdapter listAdapter;
	private ShowProgress showProgress;

	public LinearLayout studentcircle_xq_liner,studentcircle_wz_liner;
	
	private ImageView imageView_pop;
	private PopupWindow mPopupWindow;
	//右上角添加图片按钮
	public ImageView item_imageView;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * Holds only the most recently built grid adapter. Each row builds its own GridAdapter in
	 * getView, and that adapter stays attached to the row's grid.
	 */
	private GridAdapter gridAdapter;
	private DisplayImageOptions options,options2,options3;
	private PopupWindow popupWindowcheck;
	/**
	 * Id of the entry whose comment icon was tapped last. pinglunMsg posts the typed comment to
	 * this entry.
	 */
	private String dymId = "";
	private boolean falg = true;
	//记录点赞点击的对应item位置
	private int pisition_del = -1;
	/**
	 * List index of the same entry as dymId. The addComment branch of showResult appends the new
	 * comment to the entry at this index.
	 */
	private int positionnewid = -1;
	public String enterpeo="0";
	/**
	 * Whose feed is listed. It comes from the "playerid" extra, is appended as playerId to the
	 * list URL, and stays "0" when the extra is absent.
	 */
	public String playerid="0";
	/**
	 * When this equals "tastucircle", setTitle shows the alternate title string. It defaults to ""
	 * so the equals check never meets null.
	 */
	public String tastucircle="";
	@Override
	public void initView() {
		setContentView(R.layout.activity_peoplestucircle);
		// Keeps the keyboard hidden when the screen opens and resizes the window when the keyboard
		// appears, so the comment bar is laid out above it.
		this.getWindow().setSoftInputMode(
		        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
		        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// MHandler holds the activity only weakly. It handles the delayed refresh message (0) and
		// load-more message (1) that downData and loadData post.
		RefreshHandler = new MHandler(this);
		//设置头像
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.photo_default) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.photo_default) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.photo_default) // 设置图片加载或解码过程中发生错误显示的图片
				.displayer(new RoundedBitmapDisplayer(10))
				.considerExifParams(true).build();

		// Same settings as options but without rounded corners. GridAdapter uses it for the image
		// thumbnails.
		options2 = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.photo_default) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.photo_default) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.photo_default) // 设置图片加载或解码过程中发生错误显示的图片
				.displayer(new RoundedBitmapDisplayer(0))
				.considerExifParams(true).build();
		
		// Stretches the image to the view's exact size and falls back to the article placeholder.
		// It is used for the cover image of article entries.
		options3 = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.img_learningcircle_essay) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.img_learningcircle_essay) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.img_learningcircle_essay) // 设置图片加载或解码过程中发生错误显示的图片
				.displayer(new RoundedBitmapDisplayer(0))
				.considerExifParams(true).build();
		
		
		customizeToast = new CustomizeToast(this);
		
		// The extras must be read before setTitle, which checks tastucircle, and before doQuery,
		// which sends playerid.
		intent = getIntent();
		if(intent.hasExtra("playerid")){
			playerid = intent.getStringExtra("playerid");
		}
		if(intent.hasExtra("tastucircle")){
			tastucircle = intent.getStringExtra("tastucircle");
		}
		
		// setTitle and initContent bind the views, and this must happen before refreshLayout and
		// doQuery are used below.
		setTitle();
		initContent();
		
		enterpeo = "1" ;
		
		// The first load is a refresh from index 0, with end still at its default of 10. isSucceed
		// starts false, so swipe and load-more messages are ignored until this first reply comes
		// back.
		refreshLayout.setRefreshing(true);
		isRefresh = true;
		start = 0 ;
		doQuery();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	/**
	 * Binds the title bar. item1 and back_image_left both leave the screen, item3 and the add
	 * button start hidden, and the comment field and its container are bound here and again in
	 * initContent.
	 */
	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		
		TextView textView = (TextView) findViewById(R.id.item2);
		// When the extra is absent, tastucircle keeps its default "", so this selects the standard
		// title.
		if(tastucircle.equals("tastucircle")){
			textView.setText(getResources().getString(R.string.learningcircleta_title_title));
		}else{
			textView.setText(getResources().getString(R.string.learningcircle_title_title));
		}
		textView.setVisibility(View.VISIBLE);
		
		Button item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.GONE);
		item3.setOnClickListener(this);
		
		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setImageResource(R.drawable.btn_add);
		item_imageView.setOnClickListener(this);
		item_imageView.setVisibility(View.GONE);
		
		but_comment_send = (Button) findViewById(R.id.but_comment_send);
		but_comment_send.setOnClickListener(this);
		
		back_image_left = (LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		
		//控制显示
		liner_goodstype = (LinearLayout)findViewById(cn.obvato.manman.R.id.liner_goodstype);
		search_image_left = (LinearLayout)findViewById(R.id.search_image_left);
		menu_image_right =(LinearLayout)findViewById(cn.obvato.manman.R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		mCommentEdittext = (EditText) findViewById(R.id.edit_comment);
		mLytEdittextVG = (NoTouchLinearLayout) findViewById(R.id.edit_vg_lyt);
	}
	private void initContent() {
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
		// A swipe goes through downData, which queues message 0 on RefreshHandler instead of
		// querying at once. That way it passes through the isSucceed gate.
		refreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						downData();
					}
				});
		mListView = (CustomerListView) findViewById(R.id.xListView);
		// The list reports its pull and scroll events to this activity through its Callback.
		mListView.setCallback(this);
		
		but_comment_send = (Button) findViewById(R.id.but_comment_send);
		but_comment_send.setOnClickListener(this);
		mCommentEdittext = (EditText) findViewById(R.id.edit_comment);
		mLytEdittextVG = (NoTouchLinearLayout) findViewById(R.id.edit_vg_lyt);
		mHandler = new Handler();
	}
	/**
	 * Called after a non-empty page arrives. A refresh attaches a new ListAdapter, which shows the
	 * list again from its first row. A load-more only notifies the existing adapter, so the rows
	 * already on screen stay where they are.
	 */
	private void setContent() {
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
	/*****************
	 * 加载更多数据和刷新数据的handler
	 */
	@Override
	public void downData() {
		// Message 0 means refresh and is delayed by 500 ms. MHandler drops it if the previous list
		// reply has not yet set isSucceed.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	@Override
	public void loadData() {
		// Message 1 means load the next page. It has the same 500 ms delay and the same isSucceed
		// gate as a refresh.
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}

	// 数据加载和恢复
	private void onLoad() {
		// Stops both loading indicators. showResult calls this first for every list reply, whether
		// it succeeded or failed.
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}

	@Override
	public void onClick(View v) {
		Intent intent3 = null;
		switch (v.getId()) {
		case R.id.item_imageView:
			enterpeo="1";
			showPopupWindow(item_imageView);
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.but_comment_send://发送评论
			// A user who is not logged in is sent to LoginActivity instead of posting. The typed
			// text stays in the field.
			if(preferencesUtil.getIsLog()){
				pinglunMsg();
			}else{
				intent3 = new Intent(PeopleLearningCircle_Activity.this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(
						PeopleLearningCircle_Activity.this, intent3, true);
			}
			break;
		case R.id.restart_textView:
			// Retry swaps the restart texts for the progress indicator and sends the query again.
			// It uses the current start and end, which showResult has already rolled back if the
			// last page was empty or failed.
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
	 * Reads and writes the outer activity's paging fields directly. The weak reference only
	 * decides whether a message is handled at all.
	 */
	class MHandler extends Handler {
		// Activity 类弱引用
		final WeakReference<PeopleLearningCircle_Activity> activityWeakReference;

		MHandler(PeopleLearningCircle_Activity activity) {
			activityWeakReference = new WeakReference<PeopleLearningCircle_Activity>(
					activity);
		}

		public void handleMessage(Message msg) {
			PeopleLearningCircle_Activity activity = activityWeakReference.get();
			if (activity != null) {
				switch (msg.what) {
				case 0:
					// Refresh resets the window to index 0. isSucceed is cleared after doQuery, so
					// further swipes are ignored until showResult sets it again.
					if (isSucceed) {
						isRefresh = true;
						start = 0;
						end = 9;
						doQuery();
						isSucceed = false;
					}
					break;
				case 1:
					// Load-more starts at the number of rows already shown. For example, with 10
					// rows and count 10, start becomes 10 and end becomes 20.
					if (isSucceed) {
						isRefresh = false;
						start = listAdapter.getCount();// 设置刷新的index
                        end = start + count;// 设置刷新的num
                        doQuery();
                        isSucceed = false;
                        // isLoadMore tells showResult to roll start back as well if this page
                        // comes back empty or fails.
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
	public void showResult(int id, Object object) {
		Commonality commonality;
		if(id == Static.listCircleDynamic ){
			onLoad();
			// Set before the reply is inspected, so a later swipe or load-more is accepted even if
			// this reply is null or reports failure.
			isSucceed = true;
		    commonality = (Commonality)object;
		    if(commonality != null){
			    if(commonality.getCode() == 1){
			    	
			    	// On a refresh the old rows are cleared only here, when the reply arrives, so
			    	// they stay visible while the request is in flight.
			    	if(isRefresh){
			    		totalArrayList.clear();
			    	}
			    	
			    	if(commonality.getCircleDynamicBean().size() != 0){
			    		int size = commonality.getCircleDynamicBean().size();
			    		for (int i = 0; i < size; i++) {
			    			totalArrayList.add(commonality.getCircleDynamicBean().get(i));
			    		}
			    		
				    	setContent();
				    	// After a page has been merged, isRefresh stays false until the next swipe
				    	// or result code sets it. Later pages therefore append rows instead of
				    	// replacing them.
				    	isRefresh = false;
			    	}else{
			    		// An empty page shows the restart state and takes count back off end.
			    		// After a load-more it also takes count off start.
			    		linkDead();
			    		dataIsEmpty();
			    		end = end - count;
			    		if(isLoadMore){
			    			start = start - count;
			    		}
			    	}
			    	isLoadMore = false;
			    }else if(commonality.getCode() == -1){
					Intent intent8 = new Intent(
							PeopleLearningCircle_Activity.this,
							LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(
							PeopleLearningCircle_Activity.this, intent8, false);
					customizeToast
							.SetToastShow("\u8bf7\u60a8\u5148\u767b\u5f55\uff01");
		    	}else {
		    		end = end - count;
		    		if(isLoadMore){
		    			start = start - count;
		    		}
			    	linkDead();
				}
			    isLoadMore = false;
		    }
		}
		//点赞处理
		if(id == Static.addPraise){
			commonality = (Commonality)object;
			if(commonality!=null){
				// On success, a praise entry is built from the stored user. It uses the nickname,
				// or the default name plus uid when the nickname is empty, which is the same name
				// the delete branch rebuilds to find this entry.
				if(commonality.getCode()==1){
					CircleDynamicPraiseBean praise = new CircleDynamicPraiseBean();
					praise.setPlayerId(preferencesUtil.getUid());
					praise.setPlayerName(preferencesUtil.getUsername());
					if (preferencesUtil.getNickname() != null
							&& !(preferencesUtil.getNickname()
									.equals(""))) {
						praise.setNickName(preferencesUtil.getNickname());
					}else{
						praise.setNickName(getResources().getString(R.string.userinfo_normal_string) + preferencesUtil.getUid());
					}
					totalArrayList.get(pisition_del).getPraiseList().add(praise);
					totalArrayList.get(pisition_del).setHasPraise("1");
					// The new praise id comes back in the reply's desc. cancelPraiseOpt later
					// sends this stored value.
					totalArrayList.get(pisition_del).setPraiseId(commonality.getDesc());
					listAdapter.notifyDataSetChanged();
					if(totalArrayList.size()<=0){
						linkDead();
					}
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		
		
		//取消赞
		if(id == Static.delPraise){
			commonality = (Commonality)object;
			if(commonality.getCode()==1){
				// Marks the entry as not praised, then walks its praise list from the end so that
				// removing an index does not shift the entries still to be checked.
				totalArrayList.get(pisition_del).setHasPraise("0");
				if(totalArrayList.get(pisition_del).getPraiseList().size()>0){
					String myName = (preferencesUtil.getNickname() != null && !(preferencesUtil.getNickname().equals("")))
							? preferencesUtil.getNickname()
							: getResources().getString(R.string.userinfo_normal_string) + preferencesUtil.getUid();
					for(int i =totalArrayList.get(pisition_del).getPraiseList().size()-1;i>=0;i--){
						String name = totalArrayList.get(pisition_del).getPraiseList().get(i).getNickName();
				    	// The user's own praise entry is found by comparing nicknames against the
				    	// name used when the praise was added.
				    	if(myName.equals(name)){
				    		totalArrayList.get(pisition_del).getPraiseList().remove(i);
				    	}
					}
				}
				listAdapter.notifyDataSetChanged();
				if(totalArrayList.size()<=0){
					linkDead();
				}
			}else{
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
		if(id==Static.addComment){
			//添加评论
			commonality = (Commonality)object;
			// On success, the comment text is read back from the input field, so the field must
			// not have been edited since the post. positionnewid picks the entry that receives the
			// comment, and the field is then cleared and its hint restored.
			if(commonality.getCode()==1){
				CircleDynamicCommentBean comment = new CircleDynamicCommentBean();
				comment.setContent(mCommentEdittext.getText().toString());
				comment.setPlayerName(preferencesUtil.getUsername());
				comment.setPlayerId(preferencesUtil.getUid());
				if (preferencesUtil.getNickname() != null
						&& !(preferencesUtil.getNickname()
								.equals(""))) {
					comment.setNickName(preferencesUtil.getNickname());
				}else{
					comment.setNickName(getResources().getString(R.string.userinfo_normal_string) + preferencesUtil.getUid());
				}
				totalArrayList.get(positionnewid).getCommentList().add(comment);
				listAdapter.notifyDataSetChanged();
				if(totalArrayList.size()<=0){
					linkDead();
				}
				mCommentEdittext.setText("");
				mCommentEdittext.setHint(getResources().getString(R.string.studentcircle_plmsg_string));
				
			}else{
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
	}
	
	@Override
	public void doQuery() {
		// Asks for rows start to end of playerid's feed with canSee=1, and sends an empty params
		// map with the GET. The first load, retry and result-code refreshes call this directly and
		// so skip the isSucceed gate.
		Map<String,String> params = new HashMap<String,String>();
		  new LLAsyPostImageTask("",true,this, this, false , true).execute(new HttpQry("GET", Static.listCircleDynamic,
				  String.format(Static.urllistCircleDynamic, start, end)+"?playerId="+playerid+"&canSee=1" , params, (File[]) null));
			
	}
	//发布评论消息
	public void pinglunMsg() {
		// Blank or whitespace-only text shows the hint as a toast and sends nothing. Otherwise the
		// untrimmed text is posted.
		if (mCommentEdittext.getText().toString().trim().equals("")) {
			customizeToast.SetToastShow(getResources().getString(R.string.studentcircle_plmsg_string));
		} else {
			Map<String,String> params = new HashMap<String,String>();
		    params.put("content",mCommentEdittext.getText().toString());
		    params.put("type","2");
			// Posts to entry dymId with type 2. The reply reaches showResult under
			// Static.addComment.
			new LLAsyPostImageTask("",true,this, this, true , true).execute(new HttpQry("POST", Static.addComment,
					  String.format(Static.urladdComment, dymId,"0") , params, (File[]) null));
				
		}
	}
	public void huifu(){
		
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	
	@Override
	public void showSuggestMsg() {
		// Shows the shared loading dialog, and posts it through the base class handler so it is
		// shown on the main thread.
		showProgress = ShowProgress.getInstance(PeopleLearningCircle_Activity.this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress
				.showProgress(PeopleLearningCircle_Activity.this);
			}
		});

	}
	
	@Override
	public void hideSuggestMsg() {
	}
	//点赞
	public void praiseOpt(String sourceId){
		// Praises one entry. The reply reaches showResult under Static.addPraise, which patches
		// the row recorded in pisition_del.
		Map<String,String> params = new HashMap<String,String>();
		  new LLAsyPostImageTask("",true,this, this, true , true).execute(new HttpQry("POST", Static.addPraise,
				  String.format(Static.urladdPraise,sourceId,"0","1") , params, (File[]) null));
			
	}
	//取消点赞
	public void cancelPraiseOpt(String sourceId,String praiseId){
		// Sends the entry id together with its stored praiseId. That id was loaded with the entry
		// or set by the add-praise branch.
		Map<String,String> params = new HashMap<String,String>();
		  new LLAsyPostImageTask("",true,this, this, true , true).execute(new HttpQry("POST", Static.delPraise,
				  String.format(Static.urldelPraise,sourceId,"0","1",praiseId) ,params, (File[]) null));
			
	}
	
	@Override
	public void isSucceed(boolean isSucceed) {
		// Any outcome reported here only redraws the error state and the list. The isSucceed field
		// is not changed by this callback.
		linkDead();
	}
	private void dataIsEmpty() {
		// Leaves p_textView and initLayout unchanged. showResult calls linkDead just before this,
		// and linkDead has already set both.
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		// Makes sure an adapter exists, so a failed first request still leaves the list bound.
		// initLayout is shown only while no rows are held.
		if(listAdapter == null){
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();
		}
		if(totalArrayList.size() > 0){
			initLayout.setVisibility(View.GONE);
		}else{
			initLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 修改焦点的产生和隐藏
	 */
	private void onFocusChange(final boolean isFocus) {
		// 延时100毫秒后再处理焦点和软键盘
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// When showing, the field takes focus and the keyboard is toggled. When hiding,
				// the keyboard is closed and the whole comment bar is hidden too.
				InputMethodManager imm = (InputMethodManager) mCommentEdittext
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				if (isFocus) {
					// 获取焦点弹出软键盘
					mCommentEdittext.requestFocus();
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					imm.hideSoftInputFromWindow(
							mCommentEdittext.getWindowToken(), 0); // 隐藏键盘
					mLytEdittextVG.setVisibility(View.GONE);
				}
			}
		}, 100);
	}

	/**
	 * 实现触类控制键盘隐藏显示
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each touch-down outside the widened field area, the keyboard and bar are hidden. The
		// touch is still passed on to its target.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				onFocusChange(false);
			}
			return super.dispatchTouchEvent(ev);
		}
 
		// Actions other than touch-down go straight to the window, and fall back to onTouchEvent
		// if nothing there consumes them.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}
	
	public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText can lead to hiding. With any other focus, or none, this returns
        // false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            // 偏移量
            int offSet = 50 ;
            
            // The hit box is widened by 50 px to the left and top, by 300 px below the field's
            // height, and by 120 px past its width on the right. For example, a 400x80 field at
            // (100,800) gives x from 50 to 570 and y from 750 to 1130, and taps inside that box
            // keep the bar open.
            int left = leftTop[0] - offSet;
            int top = leftTop[1] - offSet;
            int bottom = top + v.getHeight() + (offSet*6);
            int right = left + v.getWidth() + (offSet*2) + 20;
            
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
	
	private void showPopupWindow(View parent) {  
        // Inflates a two-item menu. The click listeners set on these items right away are replaced
        // by the anonymous ones further down, so onClick never receives their ids.
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupfriendoption_searchinfo, null);  
       
        studentcircle_xq_liner = (LinearLayout) view.findViewById(R.id.studentcircle_xq_liner);
        studentcircle_wz_liner = (LinearLayout) view.findViewById(R.id.studentcircle_wz_liner);
        studentcircle_xq_liner.setOnClickListener(this);
        studentcircle_wz_liner.setOnClickListener(this);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int y = size.y;
       
        // The width is half the screen plus 70 px; a 1080 px screen gives 610 px. The height wraps
        // its content.
        popupWindowcheck = new PopupWindow( view,(width/2)+70, ViewGroup.LayoutParams.WRAP_CONTENT);  
        popupWindowcheck.setFocusable(true);  
        popupWindowcheck.setOutsideTouchable(true);  
        popupWindowcheck.setBackgroundDrawable(new BitmapDrawable());  
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // 设置背景透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha is set to 1 both here and on dismiss, so the window behind the popup is not
        // dimmed.
        lp.alpha = 1f;
        getWindow().setAttributes(lp);

        // 设置好参数之后再show
        popupWindowcheck.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
            

        });

        // Horizontal offset from the anchor's left edge, made from half the display width minus
        // half the popup width. For example, 1080/2 - 610/2 = 235 px, and the popup is also
        // shifted 60 px up.
        int xpos = windowManager.getDefaultDisplay().getWidth() / 2
                - popupWindowcheck.getWidth() / 2;
        popupWindowcheck.showAsDropDown(parent, xpos, -60);
        
        view.measure(0, 0);
        
        // Logged-in users open the post composer, and everyone else goes to LoginActivity. The
        // article item below does the same with ArticleAddAction_Activity.
        studentcircle_xq_liner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	popupWindowcheck.dismiss();
            	if(preferencesUtil.getIsLog()){
                	Intent intent1 = new Intent(PeopleLearningCircle_Activity.this,PostedAction_Activity.class);
    				ScreenManager.getScreenManager().StartPage(PeopleLearningCircle_Activity.this, intent1, true);
    			}else{
    				Intent intent2 = new Intent(PeopleLearningCircle_Activity.this,LoginActivity.class);
    				ScreenManager.getScreenManager().StartPage(PeopleLearningCircle_Activity.this, intent2, true);
    			}
            	
            }
        });
        studentcircle_wz_liner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	popupWindowcheck.dismiss();
            	if(preferencesUtil.getIsLog()){
                	Intent intent1 = new Intent(PeopleLearningCircle_Activity.this,ArticleAddAction_Activity.class);
    				ScreenManager.getScreenManager().StartPage(PeopleLearningCircle_Activity.this, intent1, true);
    			}else{
    				Intent intent2 = new Intent(PeopleLearningCircle_Activity.this,LoginActivity.class);
    				ScreenManager.getScreenManager().StartPage(PeopleLearningCircle_Activity.this, intent2, true);
    			}
            }
        });
    }
	
	
	

    /**
     * Caches one feed row's views so that a recycled row skips the findViewById lookups.
     */
    public class ViewHolder
	{
    	private TextView circle_peoname_text,pl_info_text,article_title_text;
    	private TextView circle_msgtime_text,circle_content_text,circle_parsename_text;
    	private ImageView circle_massage_image,praise_opt_image,pinglun_opt_image,article_title_iamge;
    	private NoScrollListView pinglun_date_list;
    	private GridView photo_message_imagesource;
    	private LinearLayout mysend_message_liner,article_title_liner;
    	private LinearLayout praise_info_liner,praise_pl_liner;
	}
    
    
    /**
     * Caches the name and text views of one comment line.
     */
    public class ViewHolder3
	{
    	private TextView xxpl_massage_name,xxpl_massage_content;
	}

    
    /**
     * Renders one entry's comment list from the list object it was given. A comment appended by
     * showResult appears when notifyDataSetChanged rebinds the row.
     */
    class ListAdapter3 extends BaseAdapter{
    	private List<CircleDynamicCommentBean> commentList;
    	public ListAdapter3(List<CircleDynamicCommentBean> commentList){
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
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder3 viewHolder3 = null;
			if (convertView == null) {
				viewHolder3 = new ViewHolder3();
				convertView = LayoutInflater.from(PeopleLearningCircle_Activity.this).inflate(
						R.layout.adapter_circleactionitem, null);
				viewHolder3.xxpl_massage_name = (TextView) convertView.findViewById(R.id.xxpl_massage_name);
				viewHolder3.xxpl_massage_content = (TextView) convertView.findViewById(R.id.xxpl_massage_content);
				convertView.setTag(viewHolder3);
			} else {
				viewHolder3 = (ViewHolder3) convertView.getTag();
			}
			// A missing or empty nickname falls back to the default name plus the player id.
			if (commentList.get(position).getNickName() != null
					&& !(commentList.get(position).getNickName().equals(""))) {
				viewHolder3.xxpl_massage_name.setText(commentList.get(position).getNickName()
						+ ": ");
			}else{
				viewHolder3.xxpl_massage_name.setText(getResources().getString(R.string.userinfo_normal_string) + commentList.get(position).getPlayerId()
						+ ":");
			}
			
			viewHolder3.xxpl_massage_content.setText(commentList.get(position).getContent());
			
			return convertView;
		}
    	
    }
    
	/**
	 * Feed adapter over totalArrayList. getView rebinds every view and listener on each call,
	 * because convertView may hold another entry's state.
	 */
	class ListAdapter extends BaseAdapter
	{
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
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(PeopleLearningCircle_Activity.this).inflate(
						R.layout.adapter_learningcircle, null);
				viewHolder.mysend_message_liner = (LinearLayout) convertView.findViewById(R.id.mysend_message_liner);
				viewHolder.praise_pl_liner = (LinearLayout) convertView.findViewById(R.id.praise_pl_liner);
				viewHolder.praise_info_liner = (LinearLayout) convertView.findViewById(R.id.praise_info_liner);
				viewHolder.article_title_liner = (LinearLayout) convertView.findViewById(R.id.article_title_liner);
				
				//头像，姓名，评论信息，点赞用户名，文章标题，时间
				viewHolder.circle_massage_image = (ImageView) convertView.findViewById(R.id.circle_massage_image);
				viewHolder.circle_peoname_text = (TextView) convertView.findViewById(R.id.circle_peoname_text);
				viewHolder.pl_info_text = (TextView) convertView.findViewById(R.id.pl_info_text);
				viewHolder.article_title_text = (TextView) convertView.findViewById(R.id.article_title_text);
				viewHolder.circle_msgtime_text = (TextView) convertView.findViewById(R.id.circle_msgtime_text);
				viewHolder.circle_content_text = (TextView) convertView.findViewById(R.id.circle_content_text);
				viewHolder.circle_parsename_text = (TextView) convertView.findViewById(R.id.circle_parsename_text);
				viewHolder.photo_message_imagesource = (GridView) convertView.findViewById(R.id.photo_message_imagesource);
				viewHolder.pinglun_date_list = (NoScrollListView) convertView.findViewById(R.id.pinglun_date_list);
				viewHolder.praise_opt_image = (ImageView) convertView.findViewById(R.id.praise_opt_image);
				viewHolder.pinglun_opt_image = (ImageView) convertView.findViewById(R.id.pinglun_opt_image);
				viewHolder.article_title_iamge = (ImageView) convertView.findViewById(R.id.article_title_iamge);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			if (totalArrayList.get(position).getNickName() != null
					&& !(totalArrayList.get(position).getNickName().equals(""))) {
				viewHolder.circle_peoname_text.setText(totalArrayList.get(position).getNickName());
			}else{
				viewHolder.circle_peoname_text.setText(getResources().getString(R.string.userinfo_normal_string) + totalArrayList.get(position).getPlayerId());
			}
			
			String timeformat = DateUtil.getTimeDelSs(totalArrayList.get(position).getCreateDate());
			// Shows the formatted creation time without its first five characters.
			viewHolder.circle_msgtime_text.setText(timeformat.substring(5, timeformat.length()));
			viewHolder.circle_content_text.setText(totalArrayList.get(position).getContent());
			mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(position).getPlayerId()), viewHolder.circle_massage_image, options);
			
			// hasPraise "0" shows the empty icon, and any other value shows the filled one.
			if(totalArrayList.get(position).getHasPraise().equals("0")){
				viewHolder.praise_opt_image.setImageResource(R.drawable.btn_like_s_defout);
			}else {
				viewHolder.praise_opt_image.setImageResource(R.drawable.btn_like_s);
			}
			
			// Joins the praise names with commas and then drops the trailing comma. For example, A
			// and B give "A,B," and then "A,B".
			if(totalArrayList.get(position).getPraiseList().size()>0){
				StringBuffer str = new StringBuffer();
				
				for(int i=0;i<totalArrayList.get(position).getPraiseList().size();i++){
					String name;
					if (totalArrayList.get(position).getPraiseList().get(i).getNickName() != null
							&& !(totalArrayList.get(position).getPraiseList().get(i).getNickName()
									.equals(""))) {
						name = totalArrayList.get(position).getPraiseList().get(i).getNickName()+ ",";
					}else{
						name = getResources().getString(R.string.userinfo_normal_string)  + totalArrayList.get(position).getPraiseList().get(i).getPlayerId()+ ",";
					}
					str.append(name);
				}
				String info = null;
				if(!str.toString().equals("")){
					
					info = str.toString().substring(0, str.toString().length()-1);
				}
				viewHolder.circle_parsename_text.setText(info);
			}else{
				viewHolder.circle_parsename_text.setText("");
			}
			// A new listener is set on every bind, so it captures this row's current position.
			viewHolder.pinglun_opt_image.setOnClickListener(new View.OnClickListener() {
	        	 public void onClick(View v) {
	        		 // Stores the target entry for pinglunMsg and showResult, then opens the
	        		 // comment bar and the keyboard.
	        		 positionnewid = position;
	            	 dymId = totalArrayList.get(position).getId();
	    			 mLytEdittextVG.setVisibility(View.VISIBLE);
	    			 onFocusChange(true);
	        	 }
	        });
			
			viewHolder.praise_opt_image.setOnClickListener(new View.OnClickListener() {
	        	 public void onClick(View v) {
	        		 if(preferencesUtil.getIsLog()){
	        			
	        			// Records the row before sending the request, so showResult knows which
	        			// entry to patch. hasPraise decides between adding and cancelling a
	        			// praise.
	        			pisition_del = position;
	        			if(totalArrayList.get(position).getHasPraise().equals("0")){
	        				praiseOpt(totalArrayList.get(position).getId());
	        			}else{
	        				cancelPraiseOpt(totalArrayList.get(position).getId(),totalArrayList.get(position).getPraiseId());
	        				
	        			}
	    			}else{
	    				Intent intent3 = new Intent(PeopleLearningCircle_Activity.this,LoginActivity.class);
	    				ScreenManager.getScreenManager().StartPage(PeopleLearningCircle_Activity.this, intent3, true);
	    			}
	        		 
	        	 }
	        });
			
			
			// Type "1" shows the content text and the image grid. Any other type shows the title
			// and a cover image instead.
			if(totalArrayList.get(position).getType().equals("1")){
				viewHolder.article_title_liner.setVisibility(View.GONE);
				viewHolder.photo_message_imagesource.setVisibility(View.VISIBLE);
				viewHolder.circle_content_text.setVisibility(View.VISIBLE);
				if(totalArrayList.get(position).getSourceList()!=null && !totalArrayList.get(position).getSourceList().equals("")){
					// The string form of sourceList has its brackets removed and is split on
					// commas, and quotes are stripped later per item. For example,
					// ["a.jpg","b.jpg"] yields two quoted items for GridAdapter.
					String imageurl= totalArrayList.get(position).getSourceList().toString().replace("[", "").replace("]", "").trim();
					if(!(imageurl.equals(""))){
						viewHolder.photo_message_imagesource.setVisibility(View.VISIBLE);
						String[] image = imageurl.split(",");
						gridAdapter = new GridAdapter(image);
						viewHolder.photo_message_imagesource.setAdapter(gridAdapter);
						
						
					}else{
						viewHolder.photo_message_imagesource.setVisibility(View.GONE);
					}
				}else{
					viewHolder.photo_message_imagesource.setVisibility(View.GONE);
				}
			}else{
				viewHolder.article_title_liner.setVisibility(View.VISIBLE);
				viewHolder.photo_message_imagesource.setVisibility(View.GONE);
				viewHolder.circle_content_text.setVisibility(View.GONE);
				viewHolder.article_title_text.setText(totalArrayList.get(position).getTitle());
				if(totalArrayList.get(position).getSourceList()!=null && !totalArrayList.get(position).getSourceList().equals("")){
					String imageurl= totalArrayList.get(position).getSourceList().toString().replace("[", "").replace("]", "").trim();
					if(!(imageurl.equals(""))){
						String image[] = imageurl.split(",");
						// Only the first image is used as the cover. An empty list shows
						// img_default.
						String imageurlinfo= image[0].toString().replace("\"", "");
						String urlimage = Static.getCircleImageURL(imageurlinfo);
						mImagerLoader.displayImage(urlimage, viewHolder.article_title_iamge, options3);
					}else{
						viewHolder.article_title_iamge.setImageResource(R.drawable.img_default);
					}
				}else{
					viewHolder.article_title_iamge.setImageResource(R.drawable.img_default);
				}
				
			}
			// Builds a new ListAdapter3 on every bind, and hides the comment list when there are
			// no comments.
			if(totalArrayList.get(position).getCommentList()!=null && totalArrayList.get(position).getCommentList().size()>0){
				viewHolder.pinglun_date_list.setVisibility(View.VISIBLE);
				ListAdapter3 list2 = new ListAdapter3(totalArrayList.get(position).getCommentList());
				viewHolder.pinglun_date_list.setAdapter(list2);
			}else{
				viewHolder.pinglun_date_list.setVisibility(View.GONE);
			}
			
			// The praise and comment block hides when both lists are empty. pl_info_text shows
			// only when the entry has both praises and comments.
			if((totalArrayList.get(position).getPraiseList().size()<=0) && (totalArrayList.get(position).getCommentList().size()<=0)){
				viewHolder.praise_pl_liner.setVisibility(View.GONE);
			}else{
				viewHolder.praise_pl_liner.setVisibility(View.VISIBLE);
				if(totalArrayList.get(position).getPraiseList().size()<=0){
					viewHolder.praise_info_liner.setVisibility(View.GONE);
					viewHolder.pl_info_text.setVisibility(View.GONE);
				}else{
					viewHolder.praise_info_liner.setVisibility(View.VISIBLE);
					viewHolder.pl_info_text.setVisibility(View.VISIBLE);
					if(totalArrayList.get(position).getCommentList().size()<=0){
						viewHolder.pl_info_text.setVisibility(View.GONE);
					}else{
						viewHolder.pl_info_text.setVisibility(View.VISIBLE);
					}
				}
			}
			
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Only type "2" entries open ArticleDetail_Activity. It receives the entry id,
					// type "1", the viewer's uid (or "-1" when logged out) and the row position.
					if(totalArrayList.get(position).getType().equals("2")){
						Intent intent8 = new Intent(PeopleLearningCircle_Activity.this,ArticleDetail_Activity.class);
						intent8.putExtra("id",totalArrayList.get(position).getId());
						intent8.putExtra("type","1");
						if(preferencesUtil.getIsLog()){
							intent8.putExtra("playerid", preferencesUtil.getUid());
						}else{
							intent8.putExtra("playerid", "-1");
						}
						intent8.putExtra("position", position);
						ScreenManager.getScreenManager().StartPage(PeopleLearningCircle_Activity.this, intent8, true);
					} 
					
					
				}
			});
			return convertView;
		}
	}
	public class ViewHolder1
	{
		private ImageView image_item;
	}
	/**
	 * Thumbnail grid over the image strings split from one entry's sourceList.
	 */
	class GridAdapter extends BaseAdapter
	{
		public String[] image = null;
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
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder1 viewHolder1 = null;
			if (convertView == null) {
				viewHolder1 = new ViewHolder1();
				convertView = LayoutInflater.from(PeopleLearningCircle_Activity.this).inflate(R.layout.adapter_anquanimageshow, null);
				viewHolder1.image_item=(ImageView) convertView.findViewById(R.id.image_item);
				convertView.setTag(viewHolder1);
			} else {
				viewHolder1 = (ViewHolder1) convertView.getTag();
			}
			
			// Strips the quotes from the item and loads its full circle image URL with unrounded
			// options2.
			String imageurl= image[position].toString().replace("\"", "");
			String url = Static.getCircleImageURL(imageurl);
			mImagerLoader.displayImage(url, viewHolder1.image_item, options2);
			viewHolder1.image_item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					falg=false;
					Intent intent1 = new Intent(PeopleLearningCircle_Activity.this,ImagePagerActivity.class);
					String imageurl= image[position].toString().replace("\"", "");
					String urlimage = Static.getCircleImageURL(imageurl);
					
					System.out.println("urlimage="+urlimage);
					// Builds the URLs of all the entry's images and opens the pager at the tapped
					// index.
					ArrayList<ItemEntity> itemEntities = new ArrayList<ItemEntity>();
					ArrayList<String> urls_2=new ArrayList<String>();
					for(int i=0;i<image.length;i++){
						String imageurlinfo= image[i].toString().replace("\"", "");
						urls_2.add(Static.getCircleImageURL(imageurlinfo));
					}
					ItemEntity entity3 = new ItemEntity("", "", "", urls_2);
					itemEntities.add(entity3);
					
					ItemEntity itemEntity=itemEntities.get(0);
					ArrayList<String> imageUrls = itemEntity.getImageUrls();
					intent1.putExtra("image_urls", imageUrls);
					intent1.putExtra("image_index", position);
					startActivity(intent1);
				}
			});

			
			return convertView;
		}
			
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes 6 and 7 both reload the feed from index 0, as a swipe would, but skip the
		// isSucceed gate. With null data nothing happens.
		if(data != null){
			switch (resultCode) {
			case 1:
				String look = data.getExtras().getString("look");
				break;
			case 6:
				refreshLayout.setRefreshing(true);// 显示刷新状态
				isRefresh = true;
				start = 0;
				end = 9;
				doQuery();// 执行异步操作
				
				break;
			case 7:
				refreshLayout.setRefreshing(true);// 显示刷新状态
				isRefresh = true;
				start = 0;
				end = 9;
				doQuery();// 执行异步操作
				break;

			default:
				break;
			}
		}
		
	}

}
