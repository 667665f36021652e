/*
 * Shows one micro-class course: its summary, its catalogue of sections and its comments, with a
 * video player on top that plays, gates and tracks the sections. initView reads the course id and
 * access extras and sends the detail request; replies come back through showResult, keyed by
 * request ID. The detail reply fills totalArrayList, and its element 0 with its section list is
 * then read by the catalogue, the player callbacks, clickCourse and onActivityResult. clickCourse
 * opens a section: it checks the ordering rule, records positioninfo and courseId, then plays a
 * video or requests document images or questions, whose replies start other activities whose
 * result codes move progress on here. The comment tab shares one list view with the catalogue,
 * pages through MHandler, and switches between commenting and replying through isCommentOrReply.
 */
package cn.obvato.manman.microclass;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.example.imagedemo.ItemEntity;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.CoursesectionListBean;
import cn.obvato.mvc.model.MicorclassPLBean;
import cn.obvato.mvc.model.MicroClassCePingResource;
import cn.obvato.mvc.model.MicroClassZuoyeList;
import cn.obvato.mvc.model.MicroclassCurriculumBean;
import cn.obvato.mvc.model.gmPlayer;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.DateUtil;
import cn.obvato.util.Static;
import cn.obvato.video.IJKNewMPlayer;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;
import cn.obvato.wight.WkAddGradeDialog;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Qry supplies the request callbacks (showResult, showSuggestMsg, isSucceed),
 * CustomerListView.Callback supplies downData and loadData for the list, and the layout listener
 * is used to notice the soft keyboard closing.
 */
public class MicroclassDetail_Activity extends BaseActivity implements
		Qry, View.OnClickListener, CustomerListView.Callback, View.OnLayoutChangeListener {

	/**
	 * Comment paging values formatted into the comment-list URL; start returns to 1 on every
	 * refresh or tab switch, grows by one per load-more, and is stepped back by one when a
	 * load-more brings nothing or fails.
	 */
	private int start = 1;
	private int end = 20;
	/**
	 * Course detail beans from the detail reply; only element 0 is read, and its section list
	 * drives the catalogue, playback and progress, so most handlers need the detail reply to have
	 * arrived first.
	 */
	private ArrayList<MicroclassCurriculumBean> totalArrayList = new ArrayList<MicroclassCurriculumBean>();
	/**
	 * Comments shown by ListAdapter2, which reads this list directly; a refresh clears it, a
	 * load-more appends, and an accepted post is inserted at the front.
	 */
	private ArrayList<MicorclassPLBean> totalArrayListwk = new ArrayList<MicorclassPLBean>();

	// 刷新参数
	private boolean isRefresh = true;
	// 防止连点多次刷新的标识
	private boolean isSucceed = false;
	// 加载更多标识
	private boolean isLoadMore = false;

	private Handler mHandler;
	private LinearLayout menu_image_right;
	private LinearLayout back_image_left;
	/**
	 * Receives the pull-to-refresh and load-more messages 500 ms after they are sent; MHandler
	 * decides whether to act on them.
	 */
	private Handler RefreshHandler;
	/**
	 * ListAdapter shows sections and ListAdapter2 shows comments; both are set on the same
	 * mListView, so whichever setContent call runs last decides what the list shows.
	 */
	private ListAdapter listAdapter;
	private ListAdapter2 listAdapter2;
	private PopupWindow mPopupWindow;
	private ImageView imageView_pop;
	private ProgressBar progressBar;
	private TextView restartTextView,restart_textView2, p_textView;
	private RelativeLayout initLayout;
	private LinearLayout liner_goodstype;
	private SwipeRefreshLayout refreshLayout;
	public TextView wkpingfen_text, user_lavelname_text, user_lavel_text,
			wkjianjie_jiesao_text, wkplcontent_send, wkplcontent_sendText,
			wkdetail_title_text, weike_normal_text;
	public EditText weikecontent_edit;
	public TextView text_line1, text_line2, text_line3,text_info1,text_info2,text_info3;
	public LinearLayout liner_info1,liner_info2,liner_info3;
	public RatingBar e_ratingbar;
	public ImageView wkshouchang_text,wkfenxiang_text;
	public ImageView create_user_id,rewardcontentmy_photo_image; 
	
	private DisplayImageOptions options;

	private LinearLayout weike_detail_liner, weike_mulu_liner,
			pingjia_info_liner;
	public LinearLayout wkdetail_add_grade;

	/**
	 * Read by the player back callback: when true, back is passed to player.returnBack() instead
	 * of leaving the page. It is static, so all instances share it, and this class never writes
	 * it.
	 */
	public static boolean iffull = false;

	/**
	 * Each value keeps its default unless the starting intent carries the extra. freenum equal to
	 * "0" is the state set after a successful purchase; only then is play time recorded and the
	 * full player options used. isGrade "0" lets the grade dialog open, and gradeScore keeps the
	 * last star picked.
	 */
	private String wkkcid = "", courseId="", isOrder="", wkkcname = "",positionpay="",entertype="",freenum="",freeValue="0",isGrade="0",gradeScore="1";
	
	private int pisition_id = -1;

	private CustomizeToast customizeToast;

	private Intent intent;

	private CustomerListView mListView;

	private ShowProgress showProgress;

	// video
	public IJKNewMPlayer player;

	/**
	 * Container into which each IJKNewMPlayer is created; a new player is built into it every time
	 * a section or placeholder is shown.
	 */
	public FrameLayout video_show_fram;

	// 1为详情，2为目录，3为评价
	public String typeinfo = "1";
	
	/**
	 * Follows the rating bar, including the server score set after the detail reply, and is sent
	 * as the score of every comment and reply.
	 */
	public float ratbarnum = 0;

	/**
	 * Index of the section last started with getVideo; the detail and purchase replies add one to
	 * it when there is more than one section, and the end-of-playback handler compares it with the
	 * last index.
	 */
	public int pisitionVideo = 0;
	
	/**
	 * Index of the selected section; it picks the highlighted catalogue row, the title shown in
	 * the player and the section that progress updates mark as finished.
	 */
	public int positioninfo = 0;
	
	//当前页面是否已暂停视频
	public boolean paushvideo = false;
	
	/**
	 * Set only by a successful purchase; it makes the player back action return result code 2 with
	 * positionpay instead of result code 1.
	 */
	public boolean ifpaymoney = false;
	
	//记录视频开始播放的时间
	public String startTime = "";
	
	//当前离开页面是否记录视频播放时间
	public boolean isStartTime = false;
	
	//用于存储测试、作业结果
	public String resultJson = "";
	/**
	 * score, typeType and isPassed are filled by the result query and passed on as extras to the
	 * question activity opened next.
	 */
	public String score = "";
	public String typeType;
	public boolean isPassed;
	
	//回调参数
	public String resultType, replyId = "", replyName = "";
	// what the last comment or reply sent, for the row added when the server accepts it
	private String sentContent = "", sentReplyName = "";
	/**
	 * 0 while the comments tab has not been opened (or another tab was chosen), 1 for writing a
	 * new comment, 2 for replying after a comment row was tapped; onLayoutChange and the tab three
	 * click return it from 2 to 1.
	 */
	public int isCommentOrReply = 0;
	
	//键盘来判断文本框
	private int screenHeight = 0;// 屏幕高度
	private int keyHeight = 0;// 软件盘弹起后所占高度阀值

	private View activityRootView;
	
	/**
	 * Screen size read in initContent; width also sets the size passed to every player this class
	 * creates.
	 */
	public int width,height;

	@Override
	public void initView() {
		Window window = getWindow();
		 // requestWindowFeature has to run before setContentView, so window setup comes first in
		 // this method.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
		 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_microclassdetail);
		// Pull and load-more messages go through this handler, which keeps only a weak reference
		// to the activity.
		RefreshHandler = new MHandler(this);

		// Shared by all avatar loads: memory and disc cache, RGB_565 bitmaps, a placeholder for
		// loading, empty and failed images, and corners rounded with radius 10.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_default)
				.displayer(new RoundedBitmapDisplayer(10)).build();

		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		if (intent.hasExtra("wkkcid")) {
			wkkcid = intent.getStringExtra("wkkcid");
		}
		if (intent.hasExtra("wkkcname")) {
			wkkcname = intent.getStringExtra("wkkcname");
		}
		
		if(intent.hasExtra("freenum")){
			freenum = intent.getStringExtra("freenum");
		}
		
		if(intent.hasExtra("entertype")){
			entertype = intent.getStringExtra("entertype");
		}
		
		if(intent.hasExtra("freeValue")){
			freeValue = intent.getStringExtra("freeValue");
		}
		
		if(intent.hasExtra("positionpay")){
			positionpay = intent.getStringExtra("positionpay").toString();
		}
		
		// Puts the share image in external storage now, so showShare usually finds it already
		// there.
		copyToSD(MicroclassDetail_Activity.this);

		setTitle();
		// setTitle finds the tab containers that initContent shows and hides, so it has to run
		// first; initContent also sends the first detail request.
		initContent();

		// Root layout changes call onLayoutChange, which is how the page notices the soft keyboard
		// closing.
		activityRootView = findViewById(R.id.activityRootView);
		
		screenHeight = this.getWindowManager().getDefaultDisplay()
				.getHeight(); // 获取屏幕高度
		keyHeight = screenHeight / 3;// 弹起高度为屏幕高度的1/3
		
		//绑定layout 改变和界面大小事件（用于弹起软键盘时，定位焦点位置）
		activityRootView.addOnLayoutChangeListener(this);
	}

	/**
	 * Finds the header, tab and detail views, wires their clicks, and starts with the first tab
	 * selected.
	 */
	private void setTitle() {
		/******************************title初始化********************************/
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		
		TextView title2 = (TextView) findViewById(R.id.item2);
		title2.setText(getResources().getString(R.string.microclass_weiketitle_title));
		title2.setVisibility(View.VISIBLE);
		
		
		
		/******************************header初始化********************************/
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);

		menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);

		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		
		liner_info1 = (LinearLayout) findViewById(R.id.liner_info1);
		liner_info1.setOnClickListener(this);

		liner_info2 = (LinearLayout) findViewById(R.id.liner_info2);
		liner_info2.setOnClickListener(this);

		liner_info3 = (LinearLayout) findViewById(R.id.liner_info3);
		liner_info3.setOnClickListener(this);
		
		wkshouchang_text = (ImageView)findViewById(R.id.wkshouchang_text);
		wkshouchang_text.setOnClickListener(this);
		
		wkfenxiang_text = (ImageView)findViewById(R.id.wkfenxiang_text);
		wkfenxiang_text.setOnClickListener(this);

		weike_detail_liner = (LinearLayout) findViewById(R.id.weike_detail_liner);
		weike_mulu_liner = (LinearLayout) findViewById(R.id.weike_mulu_liner);
		pingjia_info_liner = (LinearLayout) findViewById(R.id.pingjia_info_liner);

		text_info1 = (TextView) findViewById(R.id.text_info1);
		text_info2 = (TextView) findViewById(R.id.text_info2);
		text_info3 = (TextView) findViewById(R.id.text_info3);

		text_line1 = (TextView) findViewById(R.id.text_line1);
		text_line2 = (TextView) findViewById(R.id.text_line2);
		text_line3 = (TextView) findViewById(R.id.text_line3);

		// Only the selected tab shows a coloured 4-pixel underline; each tab click repeats this
		// same pattern for its own line.
		text_line1.setBackgroundColor(getResources().getColor(
				R.color.examinationliner));
		text_line1.setHeight(4);
		text_line2.setBackgroundColor(getResources().getColor(
				io.vov.vitamio.R.color.transparent));
		text_line2.setHeight(4);
		text_line3.setBackgroundColor(getResources().getColor(
				io.vov.vitamio.R.color.transparent));
		text_line3.setHeight(4);

		text_line1.setVisibility(View.VISIBLE);
		text_line2.setVisibility(View.INVISIBLE);
		text_line3.setVisibility(View.INVISIBLE);
		
		
		e_ratingbar = (RatingBar)findViewById(R.id.e_ratingbar);
		
		wkdetail_add_grade = (LinearLayout)findViewById(R.id.wkdetail_add_grade);
		wkdetail_add_grade.setOnClickListener(this);
		// Kept disabled until the detail reply has set isGrade, so the grade dialog cannot open on
		// the default value.
		wkdetail_add_grade.setEnabled(false);
		
		weikecontent_edit = (EditText)findViewById(R.id.weikecontent_edit);
		wkdetail_title_text = (TextView) findViewById(R.id.wkdetail_title_text);
		wkjianjie_jiesao_text = (TextView) findViewById(R.id.wkjianjie_jiesao_text);
		user_lavelname_text = (TextView)findViewById(R.id.user_lavelname_text);
		
		create_user_id = (ImageView) findViewById(R.id.create_user_id);
		user_lavel_text = (TextView) findViewById(R.id.user_lavel_text);
		wkpingfen_text = (TextView) findViewById(R.id.wkpingfen_text);
		wkplcontent_send = (TextView) findViewById(R.id.wkplcontent_send);
		wkplcontent_send.setOnClickListener(this);
		
		wkplcontent_sendText = (TextView) findViewById(R.id.wkplcontent_sendText);
		wkplcontent_sendText.setOnClickListener(this);
		
		rewardcontentmy_photo_image = (ImageView) findViewById(R.id.rewardcontentmy_photo_image);
		weike_normal_text = (TextView) findViewById(R.id.weike_normal_text);
		
		// RatingBar also calls this for programmatic setRating, so ratbarnum and the score text
		// follow both user drags and the score set from the server.
		e_ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener(){
			 @Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				
				ratbarnum = rating;
				wkpingfen_text.setText(ratbarnum+getResources().getString(R.string.microclass_barfen_title));
			}
        });

	}
	
	/**
	 * The visible frame bottom is compared with the root layout bottom: a root bottom of 1920 with
	 * a visible bottom of 1200 gives 720, keyboard open, and nothing changes; equal bottoms give
	 * 0, the keyboard is closed, and any reply in progress is dropped back to plain comment mode
	 * with an empty box.
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		Rect r = new Rect();
		
		getWindow().getDecorView().getWindowVisibleDisplayFrame(r);//获得当前窗体界面的相对位置，左上右下
				// Zero bottoms come from the first layout pass, before any real size exists, so
				// those calls are skipped.
				if (bottom != 0 && oldBottom != 0) {
					int height = bottom - r.bottom;// 布局底部与可见区域底部的差值，大于0说明软键盘遮挡
					// 软键盘收起时，恢复为评论状态
					if (height <= 0 && isCommentOrReply != 0) {
								replyId = "";
								replyName = "";
								isCommentOrReply = 1;
								weikecontent_edit.setText("");
								weikecontent_edit.setHint(getResources().getString(R.string.wish_content_tips));
					}
				}
	}
	
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,
				R.color.loading_color1, R.color.loading_color2,
				R.color.loading_color3);
		// A pull calls downData, which only queues a delayed message; MHandler then refreshes the
		// comments or, on the catalogue tab, just stops the spinner.
		refreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// 下拉刷新
						downData();

					}
				});

		mListView = (CustomerListView) findViewById(R.id.xListView);
		mListView.setCallback(this);
		mHandler = new Handler();

		weike_detail_liner.setVisibility(View.VISIBLE);
		weike_mulu_liner.setVisibility(View.GONE);
		pingjia_info_liner.setVisibility(View.GONE);

		video_show_fram = (FrameLayout) findViewById(R.id.video_show_fram);
		LinearLayout.LayoutParams face_linear_layout_params = (LinearLayout.LayoutParams) video_show_fram.getLayoutParams();
		
        // Real screen size; for a 1080-pixel-wide screen each player gets 1080*3/6 = 540 as its
        // last argument.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
         width = size.x;
        height = size.y;
		
		// First request for the course; its reply fills totalArrayList and opens the first
		// unfinished section.
		wkDetail();
		
		// Empty or blank text shows the icon send view; any other text shows the text send view,
		// which is the one that actually posts.
		weikecontent_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if ( weikecontent_edit.getText().toString().trim().equals("")) {
					wkplcontent_send.setVisibility(View.VISIBLE);
					wkplcontent_sendText.setVisibility(View.GONE);
				} else {
					wkplcontent_send.setVisibility(View.GONE);
					wkplcontent_sendText.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}
	
	/**
	 * Marks the start of a timed viewing as a millisecond string; updateWkTime sends it with the
	 * end time and clears it.
	 */
	private void startRecordTime()
	{
		startTime = ""+System.currentTimeMillis();
	}
	
	private void endRecordTime()
	{
		
	}
	
	/**
	 * Status "3" means a document is being opened, and positioninfo already points at that
	 * document, so the time is booked to pisitionVideo, the last video section; other statuses use
	 * positioninfo. Only video sections (type "1") with a started clock are reported, and a
	 * finished section is always reported with status "2".
	 */
	private void updateWkTime(String status)
	{
		int index ;
		if(status.equals("3"))
		{
			index = pisitionVideo;
		}else{
			index = positioninfo;
		}
		
		// An index past the end of the section list skips both the report and the clock reset.
		if(index <= totalArrayList.get(0).getCoursesectionList().size()-1)
		{
			//只记录视频课程的播放时间
			if(totalArrayList.get(0).getCoursesectionList().get(index).getType().equals("1"))
			{
				if(!startTime.equals("")){
					Map<String, String> params = new HashMap<String, String>();
					params.put("startTime", startTime);
					params.put("endTime", ""+System.currentTimeMillis());
					
					if(totalArrayList.get(0).getCoursesectionList().get(index).getIsFinish().equals("1")){
						params.put("status", "2");
					}else{
						params.put("status", status);
					}
					
					new LLAsyPostImageTask("1", true, this, this, false,true).execute(new HttpQry("POST", Static.updateWkTime,String.format(Static.urlUpdateWkTime, wkkcid,courseId),params,null));
				}
				
			}
			// The clock is cleared here even for a non-video section, so a stale start time cannot
			// be booked to a later section.
			startTime = "";
		}
		
	}
	
	/**
	 * The reply lands in the getWkDocImg branch of showResult, which opens the document viewer.
	 */
	private void getWkDocImg(String url)
	{
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, true,true).execute(new HttpQry("GET", Static.getWkDocImg,String.format(Static.urlGetWkDocImg, url),params,null));
	}
	
	/**
	 * type is the section type, "3" or "4"; the reply opens the matching question activity.
	 */
	private void getWkQuestion(String type)
	{
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, true,true).execute(new HttpQry("GET", Static.getWkQuestion,String.format(Static.urlGetWkQuestion, wkkcid,courseId,type),params,null));
	}
	
	/**
	 * Used for a finished homework or test section: the reply stores the earlier result, then
	 * requests the questions with typeType.
	 */
	private void getWkQuestionResult()
	{
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, true,true).execute(new HttpQry("GET", Static.getWkQuestionResult,String.format(Static.urlGetWkQuestionResult, wkkcid,courseId),params,null));
	}
	
	/**
	 * Saves the resume point for the current section; callers pass seconds, and the start event
	 * multiplies the stored value by 1000 before seeking.
	 */
	private void updateSeek(int seek)
	{
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, false,true).execute(new HttpQry("POST", Static.videoUpdateSeek,String.format(Static.urlVideoUpdateSeek, wkkcid,courseId,""+seek),params,null));
	}
	
	
    /**
     * paushvideo keeps the seek save and pause to the first onPause after a resume; the value from
     * getDurationTime is divided by 1000 before saving.
     */
    @Override
    protected void onPause() {
    	if(!paushvideo)
    	{
    		if(player != null)
        	{
        		int seek = player.getDurationTime();
        		
        		updateSeek(seek/1000);
        		
        		player.onPause();
        	}
        	paushvideo = true;
    	}
    	// A running viewing clock is reported with status "1", and isStartTime lets onResume start
    	// a new one.
    	if(!startTime.equals(""))
    	{
    		isStartTime = true;
    		updateWkTime("1");
    	}
        super.onPause();
    }

    /**
     * The player owns native playback resources, so it is released and removed from its container
     * here.
     */
    @Override
    protected void onDestroy() {
        if(player != null) {
        	player.releasePlayer();
        	player.remove();
        }
        super.onDestroy();
    }

    /**
     * A viewing that was timed at pause starts a fresh clock, so the time spent away is never
     * booked.
     */
    @Override
    protected void onResume() {
        if(player != null) {
        	player.onResume();
        }
        paushvideo = false;
        if(isStartTime)
        {
        	startTime = ""+System.currentTimeMillis(); 
        }
        super.onResume();
    }
	
	// 下拉刷新
	@Override
	public void downData() {
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	// 上拉加载
	@Override
	public void loadData() {
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}

	// 下拉刷新和上拉加载结束时调用此方法
	private void onLoad() {
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}
	
	/**
	 * Hardware back always goes through goBlackPage, whatever entertype is, returns result code 1
	 * and finishes; returning false keeps the key from default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent intent = new Intent();
			setResult(1, intent);

			ScreenManager.getScreenManager().goBlackPage();
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_image_left:
			// Any entry type other than "new" also goes through goBlackPage; the break inside the
			// if keeps the "new" path below from running twice.
			if (!entertype.equals("new")) {
				Intent intent = new Intent();
				setResult(1, intent);

				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;
			}
			
			Intent intent = new Intent();
			setResult(1, intent);
			finish();
			break;

		case R.id.item1:
			if (!entertype.equals("new")) {
				Intent intent1 = new Intent();
				setResult(1, intent1);

				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;
			}
			Intent intent1 = new Intent();
			setResult(1, intent1);
			finish();
			
			break;
		// Detail tab: hides the keyboard, resets comment paging and the comment list, and sets
		// mode 0 so the keyboard listener no longer resets the input box.
		case R.id.liner_info1:
			InputMethodManager imm = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			if(imm != null) {
				imm.hideSoftInputFromWindow(
					getWindow().getDecorView().getWindowToken(), 0);
			}

			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			initLayout.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);

			text_line1.setBackgroundColor(getResources().getColor(
					R.color.examinationliner));
			text_line1.setHeight(4);
			text_line2.setBackgroundColor(getResources().getColor(
					io.vov.vitamio.R.color.transparent));
			text_line2.setHeight(4);
			text_line3.setBackgroundColor(getResources().getColor(
					io.vov.vitamio.R.color.transparent));
			text_line3.setHeight(4);

			text_line1.setVisibility(View.VISIBLE);
			text_line2.setVisibility(View.INVISIBLE);
			text_line3.setVisibility(View.INVISIBLE);

			typeinfo = "1";
			isRefresh = true;
			start = 1;
			totalArrayListwk.clear();
			
			weike_detail_liner.setVisibility(View.VISIBLE);
			weike_mulu_liner.setVisibility(View.GONE);
			pingjia_info_liner.setVisibility(View.GONE);
			
			liner_info1.setEnabled(false);
			liner_info2.setEnabled(true);
			liner_info3.setEnabled(true);
			isCommentOrReply = 0;
			
			break;

		// Catalogue tab: no request, the sections already loaded are shown again; isRefresh is
		// true here, so setContent builds a new ListAdapter in place of the comment adapter.
		case R.id.liner_info2:
			InputMethodManager imm2 = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			if(imm2 != null) {
				imm2.hideSoftInputFromWindow(
					getWindow().getDecorView().getWindowToken(), 0);
			}
			
			progressBar.setVisibility(View.GONE);
			p_textView.setVisibility(View.GONE);
			initLayout.setVisibility(View.GONE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);

			text_line1.setBackgroundColor(getResources().getColor(
					io.vov.vitamio.R.color.transparent));
			text_line1.setHeight(4);
			text_line2.setBackgroundColor(getResources().getColor(
					R.color.examinationliner));
			text_line2.setHeight(4);
			text_line3.setBackgroundColor(getResources().getColor(
					io.vov.vitamio.R.color.transparent));
			text_line3.setHeight(4);

			text_line1.setVisibility(View.INVISIBLE);
			text_line2.setVisibility(View.VISIBLE);
			text_line3.setVisibility(View.INVISIBLE);

			typeinfo = "2";
			isRefresh = true;
			start = 1;
			totalArrayListwk.clear();
			
			weike_detail_liner.setVisibility(View.GONE);
			weike_mulu_liner.setVisibility(View.VISIBLE);
			pingjia_info_liner.setVisibility(View.GONE);
			
			liner_info1.setEnabled(true);
			liner_info2.setEnabled(false);
			liner_info3.setEnabled(true);
			isCommentOrReply = 0;
			
			// Nothing is shown before the detail reply has filled totalArrayList.
			if(totalArrayList.size()>0){
				setContent(totalArrayList.get(0).getCoursesectionList());
			}
			
			
			
			break;

		// Mode 0 means the comments tab is being opened: select it, load page one and enter
		// comment mode. Mode 2 with an empty box cancels the reply. Mode 1 means the tab is
		// already showing, so the tap does nothing.
		case R.id.liner_info3:
			
			if(isCommentOrReply == 0)
			{
				progressBar.setVisibility(View.VISIBLE);
				p_textView.setVisibility(View.VISIBLE);
				initLayout.setVisibility(View.VISIBLE);
				restartTextView.setVisibility(View.GONE);
				restart_textView2.setVisibility(View.GONE);

				text_line1.setBackgroundColor(getResources().getColor(
						io.vov.vitamio.R.color.transparent));
				text_line1.setHeight(4);
				text_line2.setBackgroundColor(getResources().getColor(
						io.vov.vitamio.R.color.transparent));
				text_line2.setHeight(4);
				text_line3.setBackgroundColor(getResources().getColor(
						R.color.examinationliner));
				text_line3.setHeight(4);

				text_line1.setVisibility(View.INVISIBLE);
				text_line2.setVisibility(View.INVISIBLE);
				text_line3.setVisibility(View.VISIBLE);

				typeinfo = "3";
				isRefresh = true;
				start = 1;
				totalArrayListwk.clear();

				weike_detail_liner.setVisibility(View.GONE);
				// The catalogue container stays visible here too because the comment list is drawn
				// in the same list view.
				weike_mulu_liner.setVisibility(View.VISIBLE);
				pingjia_info_liner.setVisibility(View.VISIBLE);
				
				liner_info1.setEnabled(true);
				liner_info2.setEnabled(true);
				
				getComment();
				
				replyId = "";
				replyName = "";
				isCommentOrReply = 1;
				weikecontent_edit.setHint(getResources().getString(R.string.wish_content_tips));
			}else if(isCommentOrReply == 2){
				if (weikecontent_edit.getText().toString().equals("")) {
					replyId = "";
					replyName = "";
					isCommentOrReply = 1;
					weikecontent_edit.setHint(getResources().getString(R.string.wish_content_tips));
				}
			}
			break;
			
		// Only swaps the retry views back to the loading views; no request is sent again.
		case R.id.restart_textView:
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			break;
		// isGrade "0" opens the star dialog; "1" only shows a toast, and any other value does
		// nothing.
		case R.id.wkdetail_add_grade:
			if(isGrade.equals("0"))
			{
				addGradeDialog();
			}else if(isGrade.equals("1")){
				customizeToast.SetToastShow(getResources().getString(
								R.string.microclass_grade_title));
			}
			
			break;
		case R.id.wkfenxiang_text:
			showShare();
			break;
		// Keyboard is hidden first; an empty box only shows a toast. A blank replyId means a new
		// comment, otherwise a reply to the tapped comment's author.
		case R.id.wkplcontent_sendText:		
			View hide_view = getCurrentFocus();
			if (hide_view != null) {
				hideKeyboard(hide_view.getWindowToken());
			}
			
			if (weikecontent_edit.getText().toString().equals("")) {
				customizeToast.SetToastShow(getResources().getString(
								R.string.microclass_plinfo_title));
			} else {
				if(replyId.equals(""))
				{
					sendComment();
				}else{
					sendReply();
				}
				
			}
			
			break;
		// A null, empty or non-"1" hasCollect saves the course; "1" removes it. This reads element
		// 0, so the detail reply has to have arrived.
		case R.id.wkshouchang_text:
			if(totalArrayList.get(0).getHasCollect() == null || totalArrayList.get(0).getHasCollect().equals(""))
			{
				getIfSave();
			}else{
				if(totalArrayList.get(0).getHasCollect().equals("1"))
				{
					getIfCancelSave();
				}else{
					getIfSave();
				}
			}

			break;

		}
	}
	
	
	private void getIfSave()
	{
		Map<String, String> params = new HashMap<String, String>();
	    new LLAsyPostImageTask("1", true, this, this, true,true).execute(new HttpQry("POST", Static.saveFavoriteManage,String.format(Static.urlsaveFavoriteManage, wkkcid),params,null));
	}
	
	/**
	 * The favorite id comes from the detail reply object kept in the commonality field, which a
	 * successful save updates.
	 */
	private void getIfCancelSave()
	{
		String favorite = commonality.getFavoriteId();
		//收藏ID
		Map<String, String> params = new HashMap<String, String>();
	    new LLAsyPostImageTask("1", true, this, this, true,true).execute(new HttpQry("POST", Static.delFavorite,String.format(Static.urldelFavorite, wkkcid,favorite),params,null));
	}
	
	/**
	 * Holds the detail reply; the save-favorite branch writes the new favorite id into it for a
	 * later cancel.
	 */
	private Commonality commonality;
	/**
	 * Shares the course title and the share link with the local image; it reads element 0, so it
	 * needs the detail reply.
	 */
	public void showShare(){
		
		OnekeyShare oks = new OnekeyShare();
		
		oks.setTheme(OnekeyShareTheme.CLASSIC);
		
		oks.setDialogMode(true);
		
		
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setTitle(totalArrayList.get(0).getTitle());
		oks.setTitleUrl(Static.sharelink);
		// Has to match the path copyToSD writes, so that a missing file can be written again just
		// before sharing.
		String path = Environment.getExternalStorageDirectory().
				getPath() + "/share/share_manmanv4.png";
		oks.setText(totalArrayList.get(0).getTitle());
		if(isExist(path)){
			oks.setImagePath(path);
		}else{
			copyToSD(MicroclassDetail_Activity.this);
			oks.setImagePath(path);
		}
		oks.setUrl(Static.sharelink);
		
		oks.setComment(totalArrayList.get(0).getTitle());
		
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(Static.sharelink);
		// onComplete goes through myHandler, so the toast and the follow-up request run on the
		// thread that created myHandler; error and cancel do nothing.
		oks.setCallback(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				// 分享失败
			}

			@Override
			public void onComplete(Platform platform, int actionairl, HashMap<String, Object> hashMap) {
				// 分享成功
				Message cmd = new Message();
				cmd.what = 0;
				
				myHandler.sendMessage(cmd);
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				// 取消分享
			}
		});
		oks.show(this);
	}
	
	/**
	 * Built when the activity is constructed, so it runs messages on that thread; what 0 reports a
	 * finished share.
	 */
	Handler myHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: //分享成功
				customizeToast.SetToastShow(getResources().getString(
						R.string.share_success_title));
				
				shareGetInfo();
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * 分享成功请求接口
	 * */
	public void  shareGetInfo(){
		// Reports the share to the server; the lotteryShare branch of showResult takes no action
		// on the reply.
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("POST",
						Static.lotteryShare, Static.urllotteryShare, params, null));
	}
	
	/**
	 * True when a file or directory exists at the path.
	 */
	public boolean isExist(String path){
		File f = new File(path);
		if(f.exists()){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Writes the launcher icon to share/share_manmanv4.png in external storage when no such file
	 * exists, so sharing has a local image path.
	 */
	public static void copyToSD(Context context) {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			String rootdir = Environment.getExternalStorageDirectory()
					.getPath();
			String path = rootdir + "/share";
			String dbpath = path + "/share_manmanv4.png";
			File f = new File(path);
			// mkdir creates only this one level; if it fails, opening the output stream throws,
			// the catch ignores it, and no file is written.
			if (!f.exists()) {
				f.mkdir();
			}
			File f2 = new File(dbpath);
			// An existing file is never overwritten, so the copy happens once per device until the
			// file is deleted.
			if (!f2.exists()) {
				is = context.getResources().openRawResource(
						R.drawable.ic_launcher);
				/* 在SD卡的/share目录下创建share_manmanv4.png文件 */
				fos = new FileOutputStream(f2);
				// Copies in 8 KB blocks until read returns -1 at end of stream.
				byte[] buffer = new byte[8192];
				int byteread;
				while ((byteread = is.read(buffer)) > 0) {
					fos.write(buffer, 0, byteread);
				}
			}
		} catch (Exception e) {
			// 复制失败时不做处理
		} finally {
			// Both streams are closed whether or not the copy failed; if closing the input throws,
			// the output close is skipped.
			try {
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	
	
	
	private void courserList() {
		Map<String, String> params = new HashMap<String, String>();
		// 需要传递的参数
		params.put("content", weikecontent_edit.getText()
				.toString());
		// The reply branch for this request only stops the refresh indicators.
		new LLAsyPostImageTask("1", true, this, this, true,true)
				.execute(new HttpQry("GET", Static.getCourseSections,
						String.format(Static.urlgetCourseSections, wkkcid),params,null));
	}

	
	/**
	 * 获取课程详情
	 */
	private void wkDetail() {
		Map<String, String> params = new HashMap<String, String>();
		// 需要传递的参数
		params.put("content", weikecontent_edit.getText()
				.toString());
		new LLAsyPostImageTask("1", true, this, this, true,true)
				.execute(new HttpQry("GET", Static.getResourceCourse,
						String.format(Static.urlgetResourceCourse, wkkcid),params,null));
	}
	
	
	/**
	 * 发表评论
	 */
	private void sendComment() {
		// Type "2" marks a top-level comment; the text is kept in sentContent so the success
		// branch can show it without reading the box again.
		Map<String, String> params = new HashMap<String, String>();
		// 需要传递的参数
		sentContent = weikecontent_edit.getText().toString();
		params.put("content", sentContent);
		params.put("sourceId", "" + wkkcid);
	    params.put("type", "2");
		params.put("score", "" + ratbarnum);
		new LLAsyPostImageTask("6", true, this, this, true,true)
				.execute(new HttpQry("POST", Static.saveOrUpdateComment, Static.urlsaveOrUpdateComment, params, null));
	}
	
	/**
	 * 发表回复
	 */
	private void sendReply() {
		// Type "3" marks a reply; replyName is copied now because tapping another row or closing
		// the keyboard can change it before the reply arrives.
		Map<String, String> params = new HashMap<String, String>();
		// 需要传递的参数
		sentContent = weikecontent_edit.getText().toString();
		sentReplyName = replyName;
		params.put("content", sentContent);
		params.put("sourceId", "" + wkkcid);
	    params.put("type", "3");
		params.put("score", "" + ratbarnum);
		params.put("targetPlayerId", replyId);
		params.put("targetPlayerName", replyName);
		new LLAsyPostImageTask("6", true, this, this, true,true).execute(new HttpQry(
				"POST", Static.saveOrUpdateReply, Static.urlsaveOrUpdateReply, params, null));
	}

	/**
	 * 赞
	 */
	private void senddianzan() {
		Map<String, String> params = new HashMap<String, String>();
		// 需要传递的参数
		params.put("sourceId", "" + wkkcid);
	    params.put("type", "2");
		new LLAsyPostImageTask("6", true, this, this, true,true).execute(new HttpQry(
				"POST", Static.saveOrUpdateComment, Static.urlsaveOrUpdateComment, params, null));
	}
	
	
	/**
	 * 添加评价
	 */
	private void addGrade() {
		
		// Sends the star value last picked in the grade dialog, "1" to "5".
		Map<String, String> params = new HashMap<String, String>();
		// 需要传递的参数
		params.put("sourceId", "" + wkkcid);
	    params.put("score", gradeScore);
	    
		new LLAsyPostImageTask("1", true, this, this, true,true).execute(new HttpQry(
				"POST", Static.wkAddGrade, Static.urlWkAddGrade, params, null));
	}

	/**
	 * 获取评论
	 */
	private void getComment() {
		// Comment page for this course with the current start and end; a refresh or a load-more
		// decides how the reply is merged.
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, false,true)
				.execute(new HttpQry("GET", Static.getGmProjectTaskCommentList,
						String.format(
								Static.urlgetGmProjectTaskCommentList, wkkcid, start,end),params,null));
	}


	/**
	 * Each block handles one request ID: the result is cast to Commonality, code 1 means success
	 * and code -1 sends the user to the login page. A null result is ignored in every block.
	 */
	@Override
	public void showResult(int ID, Object result) {
		// 获取评论
		if (ID == Static.getGmProjectTaskCommentList) {
			// isSucceed becomes true on any reply, letting MHandler accept the next pull or
			// load-more.
			onLoad();
			isSucceed = true;
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getMicorclassPLBean() != null) {
					// 当刷新，则先清空总数组
					if (isRefresh) {
						// A refresh replaces the list; a load-more keeps the earlier rows and
						// appends the new page.
						totalArrayListwk.clear();
					}

					// 请求到数据且不为空
					if (commonality.getMicorclassPLBean().size() != 0) {
						int size = commonality.getMicorclassPLBean().size();

						for (int i = 0; i < size; i++) {
							totalArrayListwk.add(commonality.getMicorclassPLBean()
									.get(i));
						}
						
						
						// isRefresh is still true for the first page, so setContent2 builds the
						// adapter; clearing it afterwards makes later pages only call notify.
						setContent2();
						isRefresh = false;
					} else {
						setContent2();
						dataIsEmpty();// 请求数据为空
						if (isLoadMore) {
							// The load-more had already moved start forward; stepping it back lets
							// the next load-more ask for the same page again.
							start--;
						}
					}

				} else {
					// 返回码为 -1
					if (commonality.getCode() == -1) {
						Intent goLoginIntent = new Intent(this,
								LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(this,
								goLoginIntent, false);
						customizeToast.SetToastShow("请您先登录！");
					} else {
						if (isLoadMore) {
							start--;
						}
						linkDead();// 链接超时
					}
				}

				// Cleared after every reply, so a later failure cannot step start back twice.
				isLoadMore = false;
			}
		}
		
		/***************************************************/
		/** 课程详情和目录 ***/
		if (ID == Static.getResourceCourse ) {
			onLoad();
			isSucceed = true;
			// Assigns the field rather than a local, so the favorite id inside this reply is kept
			// for cancelling later.
			commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// 请求到数据且不为空
		            if(commonality.getMicroclassCurriculumBean().size()!=0)  
			        {  
			        	// isOrder from the first bean controls clickCourse: "1" needs the previous
			        	// section finished, "2" allows any order.
			        	isOrder = commonality.getMicroclassCurriculumBean().get(0).getIsOrder();
			        	int size = commonality.getMicroclassCurriculumBean().size();  
			        	
			            // Beans are appended, never cleared, so a second detail reply would add
			            // beans after element 0, which is the one read.
			            for(int i=0;i<size;i++)  
						{  
			            	totalArrayList.add(commonality.getMicroclassCurriculumBean().get(i));  
						}  
			            
			            // Float.valueOf throws if the score string is not a number; setting the
			            // bar also updates ratbarnum through the rating listener.
			            float barfen = Float.valueOf(totalArrayList.get(0).getScore());
						e_ratingbar.setRating(barfen);
						wkpingfen_text.setText(totalArrayList.get(0).getScore()+getResources().getString(R.string.microclass_barfen_title));

						//是否已经评分
						isGrade = totalArrayList.get(0).getIsGrade();
						wkdetail_add_grade.setEnabled(true);
			            
						wkdetail_title_text.setText(totalArrayList.get(0).getTitle());
			            wkjianjie_jiesao_text.setText(totalArrayList.get(0).getCourseSummary());
			            
			            mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(0)
						.getCreatePLayerId()), create_user_id, options);
			            user_lavelname_text.setText(totalArrayList.get(0).getCreatePLayerName());
			            user_lavel_text.setText(totalArrayList.get(0).getLearningGoal());
			            mImagerLoader.displayImage(Static.getPhotoURL(preferencesUtil.getUid())
								, rewardcontentmy_photo_image, options);
			            
			            //0为没收藏，1为收藏
			            if(totalArrayList.get(0).getHasCollect() == null || totalArrayList.get(0).getHasCollect().equals(""))
			            {
			            	wkshouchang_text.setImageResource(R.drawable.btn_favorite);
			    		}else{
			    			if(totalArrayList.get(0).getHasCollect().equals("1"))
			    			{
			    				wkshouchang_text.setImageResource(R.drawable.btn_favorite_alr);
			    			}else{
			    				wkshouchang_text.setImageResource(R.drawable.btn_favorite);
			    			}
			    		}
						
						if(totalArrayList.size()>0){
							setContent(totalArrayList.get(0).getCoursesectionList());
						}
						
						if(totalArrayList.get(0).getCoursesectionList().size()>0)
						{
							weike_normal_text.setVisibility(View.GONE);
							List<CoursesectionListBean> list = totalArrayList.get(0).getCoursesectionList();
							
							// Opens the first unfinished section: a video starts through
							// clickCourse, other types show the placeholder with that section's
							// title. Sections finished "1","1","0"(document) give positioninfo 2
							// and a placeholder; if all are finished, isfin stays 1 and the
							// placeholder uses positioninfo as it was.
							int isfin = 1;
							
							for(int i=0; i<list.size(); i++)
							{
								if(list.get(i).getIsFinish().equals("0"))
								{
									isfin = 2;
									
									if(list.get(i).getType().equals("1"))
									{
										String type = list.get(i).getType();
										String url = list.get(i).getUrl();
										String isFinish = list.get(i).getIsFinish();
										
										clickCourse(i,type,url,isFinish);
										// Set after clickCourse as well, so the row is selected
										// even if the ordering rule kept the video from starting.
										positioninfo = i;
										break;
									}else{
										
										positioninfo = i;
										addDefaultImg();
										break;
									}
								}
							}
							
							if(isfin == 1)
							{
								addDefaultImg();
							}
						}else{
							weike_normal_text.setVisibility(View.VISIBLE);
						}
						
						
			            // getVideo has just set pisitionVideo to the section it started, so with
			            // more than one section it now points one past that section.
			            if(totalArrayList.get(0).getCoursesectionList()!=null&&totalArrayList.get(0).getCoursesectionList().size()>1){
		                	pisitionVideo++;
		                }
			        }  
					
				} else {
					// 返回码为 -1
					if (commonality.getCode() == -1) {
						Intent goLoginIntent = new Intent(this,
								LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(this,
								goLoginIntent, false);
						customizeToast.SetToastShow("请您先登录！");
					} else {
						// The detail request is not paged, so this step only matters when a
						// load-more was pending at the time.
						if (isLoadMore) {
							start--;
						}
						linkDead();// 链接超时
					}
				}

				isLoadMore = false;
			}
		}
		
		//获取目录
		if(ID == Static.getCourseSections)
		{
			onLoad();
			Commonality commonality = (Commonality) result;
		}
		
		//发表评论
		if(ID == Static.saveOrUpdateComment)
		{
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// A local row is built from the stored user's name, nickname and id plus the
					// current time, since the reply does not include the saved comment.
					MicorclassPLBean pl = new MicorclassPLBean(); 
					
					gmPlayer letgp = new gmPlayer();
					
					letgp.setName(preferencesUtil.getUsername());
					letgp.setNickName(preferencesUtil.getNickname());
					letgp.setId(preferencesUtil.getUid());
					
					pl.setGmPlayer(letgp);
					pl.setContent(sentContent.trim());
					pl.setCurDate(DateUtil.getSystemDateAll());
					pl.setType("2");
					
					// A successful post is shown at once by putting a local copy at the top, with
					// no reload.
					ArrayList<MicorclassPLBean> total = new ArrayList<MicorclassPLBean>();
					// A new list puts the new row first and the earlier comments after it; the
					// adapter reads totalArrayListwk, so the merged rows are copied back into it.
					total.add(pl);
					total.addAll(totalArrayListwk);
					
					totalArrayListwk.clear();
					totalArrayListwk.addAll(total);

					// listAdapter2 exists by now, because the send box is only in comment mode
					// after the comment tab has loaded.
					listAdapter2.notifyDataSetChanged();
					
					customizeToast.SetToastShow(getResources().getString(
									R.string.microclass_wkpl_title));
					
					weikecontent_edit.setText("");
					wkplcontent_send.setText("");
					wkplcontent_send.setBackgroundResource(R.drawable.icon_edit);
					
					weikecontent_edit.setHint(getResources().getString(R.string.wish_content_tips));
					
					// After a successful comment the page stays in comment mode with an empty box.
					isCommentOrReply = 1;
				}else{
					if (commonality.getCode() == -1) {

						Intent goLoginIntent = new Intent(this,
								LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(this,
								goLoginIntent, false);
						customizeToast.SetToastShow("请您先登录！");
					}
				}
			}
		}
		
		//发表回复
		if(ID == Static.saveOrUpdateReply)
		{
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					
					MicorclassPLBean pl = new MicorclassPLBean(); 
					
					gmPlayer letgp = new gmPlayer();
					
					letgp.setName(preferencesUtil.getUsername());
					letgp.setNickName(preferencesUtil.getNickname());
					letgp.setId(preferencesUtil.getUid());
					
					pl.setGmPlayer(letgp);
					pl.setContent(sentContent.trim());
					pl.setCurDate(DateUtil.getSystemDateAll());
					pl.setType("3");
					// Uses the name saved when the reply was sent, not the present replyName.
					pl.setTargetPlayerName(sentReplyName);
					
					ArrayList<MicorclassPLBean> total = new ArrayList<MicorclassPLBean>();
					total.add(pl);
					total.addAll(totalArrayListwk);
					
					totalArrayListwk.clear();
					totalArrayListwk.addAll(total);
					
					listAdapter2.notifyDataSetChanged();
					
					customizeToast.SetToastShow(getResources().getString(
									R.string.microclass_wkpl_title));
					
					weikecontent_edit.setText("");
					wkplcontent_send.setText("");
					wkplcontent_send.setBackgroundResource(R.drawable.icon_edit);
					weikecontent_edit.setHint(getResources().getString(R.string.wish_content_tips));
					
					// The reply target is cleared so the next send is a plain comment.
					replyId = "";
					replyName = "";
					isCommentOrReply = 1;
				}else{
					if (commonality.getCode() == -1) {

						Intent goLoginIntent = new Intent(this,
								LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(this,
								goLoginIntent, false);
						customizeToast.SetToastShow("请您先登录！");
					}
				}
			}
		}
		
		
		//课程收藏
		if(ID == Static.saveFavoriteManage)
		{
			Commonality commonality = (Commonality) result;
			
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					
					customizeToast.SetToastShow(getResources().getString(R.string.microclass_wksavekc_title));
					wkshouchang_text.setImageResource(R.drawable.btn_favorite_alr);
					// hasCollect "1" makes the next tap cancel; the returned favorite id is stored
					// in the detail reply object that getIfCancelSave reads.
					totalArrayList.get(0).setHasCollect("1");
					this.commonality.setFavoriteId(commonality.getFavoriteId());
					
				} else{
					if (commonality.getCode() == -1) {
						Intent goLoginIntent = new Intent(this,
								LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(this,
								goLoginIntent, false);
						customizeToast.SetToastShow("请您先登录！");
					}
				}
			}
		}
		
		//课程取消收藏
		if(ID == Static.delFavorite)
		{
			Commonality commonality = (Commonality) result;
			
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					
					customizeToast.SetToastShow(getResources().getString(R.string.microclass_wkcancelsavekc_title));
					wkshouchang_text.setImageResource(R.drawable.btn_favorite);
					// hasCollect "0" makes the next tap save again.
					totalArrayList.get(0).setHasCollect("0");
					
				} else{
					if (commonality.getCode() == -1) {
						Intent goLoginIntent = new Intent(this,
								LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(this,
								goLoginIntent, false);
						customizeToast.SetToastShow("请您先登录！");
					}
				}
			}
		}
		
		//课程文档
		if(ID == Static.getWkDocImg)
		{
			Commonality commonality = (Commonality) result;
			
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					
					// Before the viewer opens, the video is released, its play time booked with
					// status "3" to the last video section, and the placeholder shown for the
					// document.
					releaseVideoPlayer();
					updateWkTime("3");
					addDefaultImg();
					
					List<String> urllist = commonality.getMainSearchSuggest();
					// 跳转大图查看
					Intent intent = new Intent(MicroclassDetail_Activity.this, MicroclassDoc_Activity.class);
					// 整理查看大图所需的数据
					ArrayList<ItemEntity> entitiesAll = new ArrayList<ItemEntity>();
					String title = "";
					String datetime = "";
					String name = "";
					ArrayList<String> urlsAll = new ArrayList<String>();
					// Each returned path becomes a full image URL, in server order.
					for(int j = 0;j<urllist.size();j++){
						urlsAll.add(Static.getResourceImageURL(urllist.get(j)));
					}
					// The image URLs are wrapped in an ItemEntity with empty title, date and name,
					// then read back as the image list.
					ItemEntity entity = new ItemEntity(title, datetime, name, urlsAll);
					entitiesAll.add(entity);
					
					
					ItemEntity allitemEntity = entitiesAll.get(0);
					// 图片列表
					ArrayList<String> imageUrls = allitemEntity.getImageUrls();
					
					intent.putExtra("image_urls", imageUrls);
					intent.putExtra("image_index", 0);
					
					intent.putExtra("wkkcid", wkkcid);
					intent.putExtra("courseId", courseId);
					intent.putExtra("title", totalArrayList.get(0).getCoursesectionList().get(positioninfo).getTitle());
					intent.putExtra("isFinish", totalArrayList.get(0).getCoursesectionList().get(positioninfo).getIsFinish());
					
					// isEnd is "1" only when the current section is the last one; for 4 sections,
					// positioninfo 3 gives "1".
					if((totalArrayList.get(0).getCoursesectionList().size()-1) == positioninfo)
					{
						intent.putExtra("isEnd", "1");
					}else{
						intent.putExtra("isEnd", "0");
					}
					// The whole course list and the index go along, so the viewer can send them
					// back with result code 13.
					intent.putExtra("totalArrayList", totalArrayList);
					intent.putExtra("positioninfo", positioninfo);
					startActivityForResult(intent, 1002);
					
				} else{
					if (commonality.getCode() == -1) {
						Intent goLoginIntent = new Intent(this,
								LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(this,
								goLoginIntent, false);
						customizeToast.SetToastShow("请您先登录！");
					}
				}
			}
		}
		
		//课程测评or作业
		if(ID == Static.getWkQuestion)
		{
			Commonality commonality = (Commonality) result;
			
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					
					releaseVideoPlayer();
					addDefaultImg();
					
					
					// A test resource opens MicroclassCePingOption_Activity with request code
					// 10001; without one, a homework list opens MicroclassZuoYeOption_Activity
					// with code 1000; if both are null nothing opens.
					if(commonality.getMicroClassCePingResource() == null)
					{
						if(commonality.getMicroClassZuoyeList() != null)
						{
							MicroClassZuoyeList list = commonality.getMicroClassZuoyeList();
							Intent intent = new Intent(this,MicroclassZuoYeOption_Activity.class);
							intent.putExtra("wkkcid", wkkcid);
							intent.putExtra("courseId", courseId);
							
							intent.putExtra("isFinish", totalArrayList.get(0).getCoursesectionList().get(positioninfo).getIsFinish());
							intent.putExtra("title", list.getTools().getToolName());
							
							intent.putExtra("timeExam", list.getTools().getTimeExam());
							
							intent.putExtra("resourceList", list);
							
							// resultType, resultJson, score and isPassed carry the last result
							// query, or resultType "1" set by clickCourse for an unfinished
							// section.
							intent.putExtra("resultType", resultType);
							intent.putExtra("resultJson", resultJson);
							intent.putExtra("isscore", this.score);
							intent.putExtra("isPassed", isPassed);
							
							if((totalArrayList.get(0).getCoursesectionList().size()-1) == positioninfo)
							{
								intent.putExtra("isEnd", "1");
							}else{
								intent.putExtra("isEnd", "0");
							}
							intent.putExtra("totalArrayList", totalArrayList);
							intent.putExtra("positioninfo", positioninfo);
							
							startActivityForResult(intent,1000);
						}
					}else{
						MicroClassCePingResource resource = commonality.getMicroClassCePingResource();
						Intent intent = new Intent(this,MicroclassCePingOption_Activity.class);
						intent.putExtra("wkkcid", wkkcid);
						intent.putExtra("courseId", courseId);
						
						intent.putExtra("isFinish", totalArrayList.get(0).getCoursesectionList().get(positioninfo).getIsFinish());
						
						intent.putExtra("title", resource.getTitle());
						
						intent.putExtra("timeExam", resource.getTimeExam());
						intent.putExtra("passScore", resource.getPassScore());
						
						intent.putExtra("resourceList", (Serializable)commonality.getMicroClassCePingList());
						
						intent.putExtra("resultType", resultType);
						intent.putExtra("resultJson", resultJson);
						intent.putExtra("isscore", this.score);
						intent.putExtra("isPassed", isPassed);
						
						if((totalArrayList.get(0).getCoursesectionList().size()-1) == positioninfo)
						{
							intent.putExtra("isEnd", "1");
						}else{
							intent.putExtra("isEnd", "0");
						}
						
						intent.putExtra("totalArrayList", totalArrayList);
						intent.putExtra("positioninfo", positioninfo);
						
						startActivityForResult(intent,10001);
					}
					
				} else{
					if (commonality.getCode() == -1) {
						Intent goLoginIntent = new Intent(this,
								LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(this,
								goLoginIntent, false);
						customizeToast.SetToastShow("请您先登录！");
					}
				}
			}
		}
		
		
		//课程测评or作业结果查询
		if(ID == Static.getWkQuestionResult)
		{
			Commonality commonality = (Commonality) result;
			
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					releaseVideoPlayer();
					addDefaultImg();
					
					// Reads the first result only and throws if the list is empty; resultType "1"
					// keeps the earlier resultJson, score and isPassed values.
					if(commonality.getMicroClassCePingResult().get(0).getResultType().equals("1"))
					{
						resultType = (commonality.getMicroClassCePingResult().get(0).getResultType());
					}else{
						resultType = (commonality.getMicroClassCePingResult().get(0).getResultType());
						resultJson = (commonality.getMicroClassCePingResult().get(0).getResultJson());
						score = (commonality.getMicroClassCePingResult().get(0).getScore());
						isPassed = commonality.getMicroClassCePingResult().get(0).isPassed();
					}
					// typeType was set by clickCourse to the section type, so the questions of
					// that type are requested next.
					getWkQuestion(typeType);
					
				} else{
					if (commonality.getCode() == -1) {
						Intent goLoginIntent = new Intent(this,
								LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(this,
								goLoginIntent, false);
						customizeToast.SetToastShow("请您先登录！");
					}
				}
			}
		}
		
		//添加评分
		if(ID == Static.wkAddGrade)
		{
			Commonality commonality = (Commonality) result;
			
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					
					// The rating bar shows the new average the server returns, and the rating
					// listener moves ratbarnum with it.
					float barfen = Float.valueOf(commonality.getWkScore());
					e_ratingbar.setRating(barfen);
					wkpingfen_text.setText(commonality.getWkScore()+getResources().getString(R.string.microclass_barfen_title));

					customizeToast.SetToastShow(getResources().getString(R.string.myteacher_addcredit_tip4));
					
					// Later taps on the grade button only show the already-graded toast.
					isGrade = "1";
					
				} else{
					if (commonality.getCode() == -1) {
						Intent goLoginIntent = new Intent(this,
								LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(this,
								goLoginIntent, false);
						customizeToast.SetToastShow("请您先登录！");
					}
				}
			}
		}
		
		//分享成功调用此接口获取分享信息
		if(ID == Static.lotteryShare)
		{
			Commonality commonality = (Commonality) result;
			
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					
				} else{
					if (commonality.getCode() == -1) {
						
					}
				}
			}
		}
		
		//购买课程  addCoursePayRecord
		if(ID == Static.addCoursePayRecord)
		{
			Commonality commonality = (Commonality) result;
			
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					
					// freenum "0" turns on full playback and time recording for every later
					// section.
					freenum = "0";
					
					ifpaymoney = true;
					
					//刷新一下
		            if(totalArrayList.get(0).getCoursesectionList().size()>0)
					{
						weike_normal_text.setVisibility(View.GONE);
						List<CoursesectionListBean> list = totalArrayList.get(0).getCoursesectionList();
						
						//处理未完成的课程
						for(int i=0; i<list.size(); i++)
						{
							//未完成
							if(list.get(i).getIsFinish().equals("0"))
							{
								if(list.get(i).getType().equals("1"))
								{
									String type = list.get(i).getType();
									String url = list.get(i).getUrl();
									String isFinish = list.get(i).getIsFinish();
									
									clickCourse(i,type,url,isFinish);
									positioninfo = i;
									break;
								}else{
									addDefaultImg();
									break;
								}
							}
						}
					}else{
						weike_normal_text.setVisibility(View.VISIBLE);
					}
					
		            // Matches the adjustment made after the detail reply, so the end-of-playback
		            // test sees the same index.
		            if(totalArrayList.get(0).getCoursesectionList()!=null&&totalArrayList.get(0).getCoursesectionList().size()>1){
						pisitionVideo++;
					}
					
				} else{
					if (commonality.getCode() == -1) {
						
					}else{
						//提示异常
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			}
		}
	}
	
	/**
	 * 初始化view 未选中前显示的图片
	 */
	public void addDefaultImg()
	{
		// Creates a player with an empty URL, showing the current section title and options
		// instead of a video; a section with a null or empty title gets no setup and no listener.
		String title = totalArrayList.get(0).getCoursesectionList().get(positioninfo).getTitle();
		
		player = IJKNewMPlayer.createWithUrl(MicroclassDetail_Activity.this, this, video_show_fram, 1, "", 0, 0, -1, width*3/6);
		
		if (title != null && !title.equals("")) {
			// After purchase the unlocked options are used and the document-start action is turned
			// on; otherwise the locked options carry freeValue.
			if(freenum.equals("0"))
			{
				player.setup(true, "1", true, true, true, title,1);
				player.unlockOpt(0,freeValue);
				
				player.setIjkm_doc_start(true);
			}else{
				player.setup(true, "1", true, true, true, title,1);
				player.unlockOpt(1,freeValue);
			}
			
			addPlayerListener();
		}
	}
	
	/**
	 * 音频视频调用的方法
	 */
	public void getVideo(int poitision)
	{
		// The earlier player is released first, so only one player lives in the container.
		releaseVideoPlayer();
		if(freenum.equals("0"))
		{
			// Only purchased access is timed; updateWkTime sends nothing while startTime is empty.
			startRecordTime();
		}
		pisitionVideo = poitision;
		
		String url= totalArrayList.get(0).getCoursesectionList().get(poitision).getUrl();
		if(url !=null && !url.equals(""))
		{
			// With an empty url no video player is made, and the default view is shown instead.
			player = IJKNewMPlayer.createWithUrl(MicroclassDetail_Activity.this, this, video_show_fram, 1, url, 0, 0, -1, width*3/6);
		}else{
			addDefaultImg();
			return;
		}

		// The title comes from positioninfo, which clickCourse has already set to the same index.
		String title = totalArrayList.get(0).getCoursesectionList().get(positioninfo).getTitle();
		// The saved seek has to be a decimal integer string; Integer.parseInt throws otherwise.
		int seek = Integer.parseInt(totalArrayList.get(0).getCoursesectionList().get(poitision).getSeek());
		if (title != null && !title.equals("")) {
			if(freenum.equals("0"))
			{
				player.setup(true, "", true, true, true, title,0);
				player.unlockOpt(0,freeValue);
				// A positive seek, in seconds, shows the resume view; the start event seeks there
				// once playback begins.
				if(seek>0){
					player.showLastDisplayView(seek);
				}
			}else{
				player.setup(true, "1", true, true, true, title,1);
				player.unlockOpt(1,freeValue);
			}
			
		}
		addPlayerListener();
	}
	
	private void releaseVideoPlayer()
	{
		if(player != null) {
			player.releasePlayer();
			player.remove();
		}
	}
	
	/**
	 * 视频相关的监听方法
	 */
	public void addPlayerListener(){
		// One listener per player: event 2 ends a video and moves on, event 1 resumes at the saved
		// second, and the other callbacks handle the document start, back and purchase actions.
		player.setObnoDexListener(new IJKNewMPlayer.ObnoDexListener() {
			@Override
			public void onObnoDexStateChanged(int position, int event_type) {
				System.out.print("");
				// 2为播放结束
				if(event_type == 2){
					
					// A finished video is reported with status "2" and its seek reset to 0, so it
					// starts from the beginning next time; both branches send the same two
					// requests.
					if(freenum.equals("0"))
					{
						if(totalArrayList.get(0).getCoursesectionList().size()!= 1)
						{
							updateWkTime("2");
							updateSeek(0);
						}else{
							updateWkTime("2");
							updateSeek(0);
						}
					}
					
					
					// With one section the page closes when its video ends; with more, playback
					// moves on while pisitionVideo is still a valid index.
					if(totalArrayList.get(0).getCoursesectionList().size()!= 1)
		            {
						if((totalArrayList.get(0).getCoursesectionList().size()-1)>= pisitionVideo){
			            	if(totalArrayList.get(0).getCoursesectionList()!=null){
			            		int position_id = pisitionVideo-1;
			            		if(pisitionVideo==0){
			            		}
			            		// The section just played is marked finished locally, which also
			            		// satisfies the ordering rule for the next one.
			            		totalArrayList.get(0).getCoursesectionList().get(positioninfo).setIsFinish("1");
			            	}
		            
			            	// Example: 3 sections, video 0 ends with pisitionVideo 1; section 0 is
			            	// marked done, positioninfo becomes 1 and clickCourse opens it; a
			            	// video there sets pisitionVideo to 1 and the increment below makes it
			            	// 2.
			            	positioninfo++;
			            	
			            	if(totalArrayList.get(0).getCoursesectionList().size()-1 >= positioninfo)
			            	{
			            		String type = totalArrayList.get(0).getCoursesectionList().get(positioninfo).getType();
								String url = totalArrayList.get(0).getCoursesectionList().get(positioninfo).getUrl();
								String isFinish = totalArrayList.get(0).getCoursesectionList().get(positioninfo).getIsFinish();
								
								clickCourse(positioninfo,type,url,isFinish);
			            	}else{
			            		Intent intent = new Intent();
			   				 	setResult(1, intent);

			   					ScreenManager.getScreenManager().goBlackPage();
			   					finish();
			            	}
			            	 
		                	// Redraws the catalogue so the finished tick and the highlighted row
		                	// move.
		                	listAdapter.notifyDataSetChanged();
		                	pisitionVideo++;
		            	}else{
		            		// pisitionVideo is already past the last index, so the page closes;
		            		// only entries other than "new" also go through goBlackPage.
		            		if (!entertype.equals("new")) {
		    					Intent intent = new Intent();
		    					setResult(1, intent);

		    					ScreenManager.getScreenManager().goBlackPage();
		    					finish();
		    				}else{
		    					Intent intent = new Intent();
		   					 	setResult(1, intent);
		   						finish();
		    				}
		            	}
		            }else{
		            	if (!entertype.equals("new")) {
							Intent intent = new Intent();
							setResult(1, intent);

							ScreenManager.getScreenManager().goBlackPage();
							finish();
						}else{
							
							Intent intent = new Intent();
		   					setResult(1, intent);
		   					finish();
						}
		            }
				// 1为开始播放，跳到上次的进度
				}else if(event_type == 1){
					int seek = Integer.parseInt(totalArrayList.get(0).getCoursesectionList().get(positioninfo).getSeek());
					player.seekWithCurrentTime(seek*1000);
				}
			}
			@Override
			public void onObnoDexTimeChanged(int position, int currentposition, float current) {
				if(current == 100){
					System.out.print("");
				}
			}
			@Override
			public void onObnoDexStartDoc() {
				// The document-start action reopens the current section through clickCourse, so
				// the ordering rule and type dispatch apply again.
				String type = totalArrayList.get(0).getCoursesectionList().get(positioninfo).getType();
				String url = totalArrayList.get(0).getCoursesectionList().get(positioninfo).getUrl();
				String isFinish = totalArrayList.get(0).getCoursesectionList().get(positioninfo).getIsFinish();
				
				clickCourse(positioninfo,type,url,isFinish);
			}
			@Override
			public void onObnoDexBack(int position) {
				
				// Outside full screen, purchased access books its time with status "1" before the
				// page closes.
				boolean returnsucc = iffull;
				if(returnsucc){
					player.returnBack();
				}else{
					
					if(freenum.equals("0"))
					{
						updateWkTime("1");
					}
					
					if (!entertype.equals("new")) {
						
						// Entries other than "new" return code 1 through goBlackPage, or code 2
						// with positionpay after a purchase; "new" entries always return code 1.
						if(!ifpaymoney){
							Intent intent = new Intent();
							setResult(1, intent);

							ScreenManager.getScreenManager().goBlackPage();
							finish();
						}else{
							//返回最新的数据刷新
							Intent intent = new Intent();
							intent.putExtra("positionpay", positionpay);
							setResult(2, intent);
							finish();
						}
						
					} else {
						Intent intent = new Intent();
						setResult(1, intent);
						finish();
					}
				}
			}
			@Override
			public void onObnoDexPayMoney(int position) {
				// The player's purchase action first asks for confirmation; only the right button
				// sends the purchase request.
				payMoneyDialog();
			}
		});
	}
	
	protected CustomizeBgDialog m_updateDlg = null;
	protected WkAddGradeDialog addDlg = null;

	/**
	 * Cancel only dismisses; confirm dismisses, drops the dialog reference and calls payMoney.
	 */
	public void payMoneyDialog()
	{
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.warm_prompt);
		m_updateDlg.setMessage(getResources().getString(R.string.weike_ifjiesuo_title));
		
		m_updateDlg.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_updateDlg.dismiss();
			}
		});
		m_updateDlg.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_updateDlg.dismiss();
				m_updateDlg = null;
				
				payMoney();
			}
		});
		m_updateDlg.FullWithCostomizeShow();
	}
	
	/**
	 * The reply lands in the addCoursePayRecord branch, which unlocks playback and reopens the
	 * first unfinished section.
	 */
	public void payMoney()
	{
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, true,true).execute(new HttpQry("POST", Static.addCoursePayRecord,String.format(Static.urladdCoursePayRecord, wkkcid),params,null));
	}
	
	
	/**
	 * 设置目录列表的内容
	 * 
	 * @param list
	 */
	private void setContent(List<CoursesectionListBean> list) {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh) {
			listAdapter = new ListAdapter(list);
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Same pattern for comments; ListAdapter2 takes no list because it reads totalArrayListwk
	 * directly.
	 */
	private void setContent2() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh) {
			listAdapter2 = new ListAdapter2();
			mListView.setAdapter(listAdapter2);
		} else {
			listAdapter2.notifyDataSetChanged();
		}
	}

	@Override
	public void doQuery() {

	}

	/**
	 * Builds the loading indicator and shows it through a Runnable posted to the handler field.
	 */
	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().
				getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(MicroclassDetail_Activity.this);
			}
		});
	}
	
	/**
	 * Position 0 always opens; a later one opens when isOrder is "2", or isOrder is "1" and the
	 * previous section is finished; with any other isOrder only position 0 opens. Example: isOrder
	 * "1", position 2 and section 1 at "0" leaves the tap ignored, so courseId and positioninfo
	 * stay unchanged.
	 */
	public void clickCourse(int MicroclassTeacherIDS_position,String type,String url,String isFinish)
	{
		//第一项总可进入；isOrder为2时不限制；为1时需前一项已完成
		
		if(MicroclassTeacherIDS_position==0 || (isOrder.equals("2"))
				|| (isOrder.equals("1") && totalArrayList.get(0).getCoursesectionList().get(MicroclassTeacherIDS_position-1).getIsFinish().equals("1")))
		{
			courseId = totalArrayList.get(0).getCoursesectionList().get(MicroclassTeacherIDS_position).getId();
			positioninfo = MicroclassTeacherIDS_position;
			
			// Type "1" plays a video, "2" requests document images, "3" and "4" request questions;
			// any other type only updates the selection.
			if(type.equals("1"))
			{
				//视频播放
				getVideo(MicroclassTeacherIDS_position);
			}else if(type.equals("2"))
			{
				//进入文档
				getWkDocImg(url);
			}else if(type.equals("3"))
			{
				// Unfinished work starts fresh with resultType "1"; finished work first requests
				// its stored result, and other isFinish values do nothing.
				if(isFinish.equals("0"))
				{
					//开始作业
					resultType = "1";
					getWkQuestion("3");
					
				}else if(isFinish.equals("1"))
				{
					//已完成则先查询结果
					typeType = type;
					getWkQuestionResult();
				}
				
			}else if(type.equals("4"))
			{
				//测试,isFinish,0未完成，1完成
				if(isFinish.equals("0"))
				{
					resultType = "1";
					getWkQuestion("4");
					
				}else if(isFinish.equals("1"))
				{
					typeType = type;
					getWkQuestionResult();
				}
			}
			
			// Redraws the catalogue so the highlighted row follows positioninfo.
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Called with a request outcome, but the flag is not read: the retry views are shown and the
	 * refresh indicators stopped.
	 */
	@Override
	public void isSucceed(boolean isSucceed) {
		linkDead();
		onLoad();
	}

	/**
	 * 数据为空
	 */
	private void dataIsEmpty() {
		// Shows only the retry text and hides the spinner, leaving the loading text as it is.
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 链接超时
	 */
	private void linkDead() {
		// Shows both retry texts and makes sure the comment adapter exists before the list
		// redraws.
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		
		if (listAdapter2 == null) {
			listAdapter2 = new ListAdapter2();
			mListView.setAdapter(listAdapter2);
		} else {
			listAdapter2.notifyDataSetChanged();
		}

		// The loading overlay stays only when no course detail has arrived, so an error after a
		// successful load leaves the page usable.
		if (totalArrayList.size() > 0) {

			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideSuggestMsg() {

	}
	
	
	/**
	 * 接收回调信息
	 * @param requestCode 请求码
	 * @param resultCode 返回码
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch is on resultCode, whatever the request code, and a result without data is
		// ignored.
		super.onActivityResult(requestCode, resultCode, data);
		if(data != null)
		{
			switch(resultCode){
			// Code 10 marks the current section done and opens the next one. Example: 3 sections
			// at index 2 go to 3, past the end, so the index goes back to 2 and the placeholder is
			// shown instead.
			case 10:
				//直接点击下一个
				if(totalArrayList.get(0).getCoursesectionList().size()-1>= positioninfo)
				{
					totalArrayList.get(0).getCoursesectionList().get(positioninfo).setIsFinish("1");
					
					positioninfo++;
					
					if(totalArrayList.get(0).getCoursesectionList().size()-1 >= positioninfo)
					{
						String type = totalArrayList.get(0).getCoursesectionList().get(positioninfo).getType();
						String url = totalArrayList.get(0).getCoursesectionList().get(positioninfo).getUrl();
						String isFinish = totalArrayList.get(0).getCoursesectionList().get(positioninfo).getIsFinish();
						
						clickCourse(positioninfo,type,url,isFinish);
					}else{
						listAdapter.notifyDataSetChanged();
						positioninfo--;
						
						releaseVideoPlayer();
						addDefaultImg();
					}
				}
				break;
			// Code 11 only marks the current section done and shows the placeholder, without
			// moving on.
			case 11:
				if(totalArrayList.get(0).getCoursesectionList().size()-1>= positioninfo)
				{
					totalArrayList.get(0).getCoursesectionList().get(positioninfo).setIsFinish("1");
					listAdapter.notifyDataSetChanged();
					
					releaseVideoPlayer();
					addDefaultImg();
				}
				break;
			// Code 12 moves the selection back to the first section and shows its placeholder; the
			// catalogue is not redrawn here.
			case 12:
				if(totalArrayList.get(0).getCoursesectionList().size()-1>= positioninfo)
				{
					positioninfo = 0;
					releaseVideoPlayer();
					addDefaultImg();
				}
				break;
			// Code 13 swaps in the course list sent back by the child activity, with the index
			// defaulting to 1 if absent, and points the catalogue adapter at the new section list.
			case 13:
				totalArrayList = (ArrayList<MicroclassCurriculumBean>) data.getSerializableExtra("totalArrayList");
				positioninfo = data.getIntExtra("positioninfo", 1);
				listAdapter.list = totalArrayList.get(0).getCoursesectionList();
				
				listAdapter.notifyDataSetChanged();
				
				releaseVideoPlayer();
				addDefaultImg();
				break;
			}
		}
		
	}
	
	/**
	 * Each star sets gradeScore and the dialog level to the same number, 1 to 5; with no tap the
	 * value left from the last dialog, first "1", is used.
	 */
	public void addGradeDialog()
	{
		addDlg = new WkAddGradeDialog(MicroclassDetail_Activity.this);
		addDlg.setStar1Button(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gradeScore = "1";
				addDlg.setLevel(1);
			}
		});
		addDlg.setStar2Button(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gradeScore = "2";
				addDlg.setLevel(2);
			}
		});
		addDlg.setStar3Button(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gradeScore = "3";
				addDlg.setLevel(3);
			}
		});
		addDlg.setStar4Button(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gradeScore = "4";
				addDlg.setLevel(4);
			}
		});
		addDlg.setStar5Button(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gradeScore = "5";
				addDlg.setLevel(5);
			}
		});
		addDlg.setLeftButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addDlg.dismiss();
			}
		});

		// Sends the grade and dismisses; the reply branch sets isGrade to "1".
		addDlg.setRightButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addGrade();
				addDlg.dismiss();
			}
		});

		addDlg.WishRewardShow();
	}
	
	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard(IBinder token) {
		// HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly on screen.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Messages are handled only while the activity is still reachable through the weak reference.
	 */
	class MHandler extends Handler {    
        final WeakReference<MicroclassDetail_Activity> activityWeakReference;    
        MHandler(MicroclassDetail_Activity activity) {    
            activityWeakReference = new WeakReference<MicroclassDetail_Activity>(activity);    
        }    
        @Override
        public void handleMessage(Message msg) {    
        	MicroclassDetail_Activity basePlatform = activityWeakReference.get();    
            if (basePlatform != null) {    
            	switch (msg.what) {
            	// Refresh resets paging and reloads comments, except on the catalogue tab where it
            	// just ends the spinner; isSucceed false blocks another refresh until the reply
            	// arrives.
            	case 0:
					if(isSucceed){
						isRefresh = true;
						start = 1;
						
						if(!typeinfo.equals("2"))
						{
							getComment();
						}else{
							onLoad();
						}
						isSucceed = false;
					}
            		break;
            	// Load-more asks for the next page and flags it, so an empty or failed reply can
            	// step start back; taps while a request is pending are dropped.
            	case 1:
            		if(!typeinfo.equals("2"))
            		{
            			if(isSucceed){
    						isRefresh = false;
    						start = start+1;
    						getComment();
    						isSucceed = false;
    						isLoadMore = true;
    					}	
            		}else{
            			onLoad();
            		}
					break;	
            	}
            }    
        }    
    }  

	/**
	 * Catalogue adapter over a section list; it highlights the positioninfo row, shows a tick for
	 * finished sections and opens sections through clickCourse.
	 */
	class ListAdapter extends BaseAdapter {

		/**
		 * Replaced directly when result code 13 delivers a new course list.
		 */
		List<CoursesectionListBean> list;
		public ListAdapter(List<CoursesectionListBean> list){
			this.list=list;
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; rows are told apart by position only.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder;
			// A recycled row keeps its holder in the view tag, so views are looked up only when
			// inflated.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(MicroclassDetail_Activity.this).inflate(
						R.layout.adapter_microclassmulu_item, null);
				viewHolder.examination_logo_image = (ImageView)convertView
						.findViewById(R.id.examination_logo_image);
				viewHolder.examination_name_text = (TextView)convertView.findViewById(
						R.id.examination_name_text);
				viewHolder.examination_cjmember_text = (TextView)convertView.findViewById(
						R.id.examination_cjmember_text);
				viewHolder.examination_kstime_text = (TextView)convertView.findViewById(
						R.id.examination_kstime_text);
				viewHolder.bg_info_liner = (LinearLayout)convertView.findViewById(R.id.bg_info_liner);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder)convertView.getTag();
			}
			
			
			viewHolder.examination_name_text.setText(list.get(position).getName());
			viewHolder.examination_kstime_text.setText(list.get(position).getTitle());
			
			// The tick shows for any isFinish other than "0", and stays hidden when it is null.
			if(list.get(position).getIsFinish() != null)
			{
				if(list.get(position).getIsFinish().equals("0"))
				{
					viewHolder.examination_logo_image.setVisibility(View.GONE);
				}else{
					viewHolder.examination_logo_image.setVisibility(View.VISIBLE);
				}
			}else{
				viewHolder.examination_logo_image.setVisibility(View.GONE);
			}
			
			
			//当前选中的子项背景变色
			if(positioninfo == position)
			{
				// The selected row gets a fixed grey background; the others use the click
				// selector.
				viewHolder.bg_info_liner.setBackgroundResource(R.drawable.grayqian_bg);
			}else{
				viewHolder.bg_info_liner.setBackgroundResource(R.drawable.allclick_selector);
			}
			
			// The click listener is set again on every bind, because a recycled view would
			// otherwise open the position it showed before.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					clickCourse(position,list.get(position).getType(),list.get(position).getUrl(),list.get(position).getIsFinish());
				}
			});
			return convertView;
		}
	}

	/**
	 * Comment adapter; the count and rows come straight from totalArrayListwk, so changes there
	 * show after notifyDataSetChanged.
	 */
	class ListAdapter2 extends BaseAdapter {

		@Override
		public int getCount() {
			return totalArrayListwk.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayListwk.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder2 viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder2();
				convertView = LayoutInflater.from(MicroclassDetail_Activity.this).inflate(
						R.layout.adapter_microclass_comment_item, null);
				viewHolder.wish_comment_username = (TextView)convertView.findViewById(
						R.id.wish_comment_username);
				viewHolder.wish_comment_date = (TextView)convertView.findViewById(
						R.id.wish_comment_date);
				viewHolder.wish_comment_content = (TextView)convertView.findViewById(
						R.id.wish_comment_content);
				viewHolder.wish_comment_userhead = (ImageView)convertView.findViewById(
						R.id.wish_comment_userhead);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder2)convertView.getTag();
			}
			
			
			// Without a player, the row keeps whatever name and avatar the recycled view showed;
			// without a nickname, the default user label plus the id is shown.
			if(totalArrayListwk.get(position).getGmPlayer() != null)
			{
				if(totalArrayListwk.get(position).getGmPlayer().getNickName() != null && !totalArrayListwk.get(position).getGmPlayer().getNickName().equals(""))
				{
					viewHolder.wish_comment_username.setText(totalArrayListwk.get(position)
						.getGmPlayer().getNickName());
				}else{
					viewHolder.wish_comment_username.setText(getResources().getString(R.string.userinfo_normal_string)
							+ totalArrayListwk.get(position).getGmPlayer().getId());
				}
				
				
				mImagerLoader.displayImage(Static.getPhotoURL(totalArrayListwk.get(position)
						.getGmPlayer().getId()), viewHolder.wish_comment_userhead, options);
			}
			
			
			// Characters 5 to 9 of the date; for a value shaped yyyy-MM-dd HH:mm:ss that is MM-dd,
			// and a shorter string throws.
			viewHolder.wish_comment_date.setText(totalArrayListwk.get(position)
					.getCurDate().substring(5, 10));
			
			// A reply (type "3") is prefixed with the reply-to text naming its target; other types
			// show the content alone.
			if(totalArrayListwk.get(position).getType().equals("3"))
			{
				viewHolder.wish_comment_content.setText(
						String.format(getResources().getString(
								R.string.wish_content_tips2), totalArrayListwk.get(position).getTargetPlayerName())
					+ totalArrayListwk.get(position).getContent());
			}else{
				viewHolder.wish_comment_content.setText(totalArrayListwk.get(position).getContent());
			}
			
			
			// Tapping a comment enters reply mode: clear the box, use the author's nickname or the
			// default label plus the id as hint and reply name, focus the box, open the keyboard,
			// and keep the author's id as replyId.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					weikecontent_edit.setText("");
					
					if(totalArrayListwk.get(position).getGmPlayer().getNickName() != null && !totalArrayListwk.get(position).getGmPlayer().getNickName().equals(""))
					{
						weikecontent_edit.setHint(String.format(getResources().getString(R.string.wish_content_tips2), totalArrayListwk.get(position)
								.getGmPlayer().getNickName()));
						
						replyName = totalArrayListwk.get(position)
								.getGmPlayer().getNickName();
					}else{
						weikecontent_edit.setHint(String.format(getResources().getString(R.string.wish_content_tips2), getResources().getString(R.string.userinfo_normal_string)
								+ totalArrayListwk.get(position).getGmPlayer().getId()));
						
						replyName = getResources().getString(R.string.userinfo_normal_string)
								+ totalArrayListwk.get(position).getGmPlayer().getId();
					}
					// The box is made focusable before requestFocus, so the soft keyboard has a
					// focused target.
					weikecontent_edit.setFocusable(true);//请求焦点
					weikecontent_edit.setFocusableInTouchMode(true);
					weikecontent_edit.requestFocus();
					
					InputMethodManager imm = 
							(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(weikecontent_edit, 0);
					
					replyId = totalArrayListwk.get(position).getGmPlayer().getId();
					isCommentOrReply = 2;
				}
			});
			return convertView;
		}
	}

	/**
	 * Holds the views of one catalogue row between binds.
	 */
	public class ViewHolder {
		private LinearLayout bg_info_liner;
		private ImageView examination_logo_image;
		private TextView examination_name_text, examination_cjmember_text,
				examination_kstime_text;
	}
	
	/**
	 * Holds the avatar, name, content and date views of one comment row between binds.
	 */
	public class ViewHolder2 {
		private ImageView wish_comment_userhead;
		private TextView wish_comment_username, wish_comment_content;
		private TextView wish_comment_date;
	}
	
	
}
