/*
 * Builds the home screen: a pull-to-refresh list whose header holds a rotating banner, or a
 * fallback header when the banner response is empty, and whose four rows each embed a one-line
 * grid for a content section, plus a vertical notice ticker. initView, onResume and swipe refresh
 * fire HTTP queries through LLAsyPostImageTask, and showResult handles each response by its task
 * code. A successful response refills one of four shared ArrayLists and calls setContent, which
 * builds a new ListAdapter1; each outer row then creates a fresh inner adapter that reads its list
 * directly. Taps open detail, list, login or MyMaxSDKHelper screens through ScreenManager. The
 * banner advances through a self-rescheduling Handler message every 8 seconds, which onDestroy and
 * initFocus cancel.
 */
package cn.obvato.manman;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.audio.AudioPlayService;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.audiobook.AudioBookDetail_Activity;
import cn.obvato.manman.audiobook.AudioBookList_Activity;
import cn.obvato.manman.microclass.MicroclassDetail_Activity;
import cn.obvato.manman.microclass.MicroclassMain_Activity;
import cn.obvato.manman.readbook.ReadBookDetail_Activity;
import cn.obvato.manman.readbook.ReadBookList_Activity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.BookListBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MainPageProjectBean;
import cn.obvato.mvc.model.MicroclassCurriculumBean;
import cn.obvato.mvc.model.ReadBookListBean;
import cn.obvato.mvc.model.SystemNoticeBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.FlowIndicator;
import cn.obvato.wight.GuideGallery;
import cn.obvato.wight.MyGridView;
import cn.obvato.wight.MyVerticalTextview;
import cn.obvato.wight.ShowProgressHide;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.MyMaxSDKHelper;

/**
 * Implements Qry for the network callbacks (doQuery, showResult, isSucceed, showSuggestMsg,
 * hideSuggestMsg), OnClickListener for the title-bar and retry views, and
 * CustomerListView.Callback so the list can call downData and loadData.
 */
@SuppressLint("ResourceAsColor")
@SuppressWarnings("deprecation")
public class MainPage_Activity extends BaseActivity implements Qry, OnClickListener, CustomerListView.Callback {

	private Intent intent;
	private RelativeLayout initLayout;
	private SwipeRefreshLayout refreshLayout;
	public CustomerListView mainpage_listview;
	private TextView restartTextView;
	private ProgressBar progressBar;

	private ProjectAdapter listAdapter;
	/**
	 * Replaced by a new instance on every setContent call, so its rows always measure their grids
	 * against the current list sizes.
	 */
	private ListAdapter1 listAdapter1;
	private MyGridView maianpage_info_gridview1;

	public View header;
	/**
	 * Paging bounds formatted into the microclass, audiobook and read-book URLs; nothing in this
	 * class changes them, so each of those queries asks for the same 0 to 5 window on every load.
	 */
	private int start = 0;
	private int end = 5;
	public View normalHeader;
	/**初始化设置imageloader*/
	private DisplayImageOptions options,options2,options3;
	private CustomizeToast customizeToast;

	public FrameLayout lunbo_image_liner;
	private LinearLayout back_image_left,search_image_left,menu_image_right;
	private LinearLayout liner_goodstype,mainpage_horn;

	/**
	 * Each list is filled only in showResult and read live by its inner grid adapter. Row 2 shows
	 * totalArrayList4 and row 3 shows totalArrayList3, so the list numbers don't follow the row
	 * order.
	 */
	private ArrayList<MainPageProjectBean> totalArrayList=new ArrayList<MainPageProjectBean>();//首页项目
	private ArrayList<MicroclassCurriculumBean> totalArrayList2=new ArrayList<MicroclassCurriculumBean>();//首页微课程
	private ArrayList<BookListBean> totalArrayList3=new ArrayList<BookListBean>();//首页有声书
	private ArrayList<ReadBookListBean> totalArrayList4=new ArrayList<ReadBookListBean>();//首页读书圈

	/**
	 * Latest banner response; initFocus, GalleryAdapter and the banner listeners all read its
	 * banner list. showResult's other branches use a local variable with the same name, so only
	 * the banner branch writes this field.
	 */
	private Commonality commonality;
	/**
	 * havedate_liner lives in the banner header made by showLunch, and normal_liner in the
	 * fallback header that showResult inflates when no banners arrive.
	 */
	private LinearLayout havedate_liner,normal_liner;
	private ShowProgressHide showProgress;
	private GuideGallery mGallery;
	private FlowIndicator mMyView;
	/**
	 * Starts as a plain Handler in initContent; initFocus replaces it with one that advances the
	 * banner. Pending MSG_CHANGE_PHOTO messages are removed by both initFocus and onDestroy.
	 */
	private Handler mHandler;
	private final static int MSG_CHANGE_PHOTO = 1;
	/**
	 * Milliseconds between automatic banner advances, used for the first tick and for every
	 * rescheduled one.
	 */
	private final static int PHOTO_CHANGE_TIME = 8000;
	private MyVerticalTextview mainpage_horn_text;
	/**
	 * Kept in the same order as the titles passed to the ticker, so a ticker click position
	 * indexes the matching notice.
	 */
	private ArrayList<SystemNoticeBean> systemNoticeList= new ArrayList<SystemNoticeBean>();

	private Handler RefreshHandler;
	/**
	 * Nothing in this class sets it false, so every successful section response clears its list
	 * before appending. Lists are replaced, not extended.
	 */
	private boolean isRefresh=true;

	/**
	 * Set to 1 when a microclass cell opens its detail screen. The next onResume then reloads only
	 * the microclass row and resets it to 0.
	 */
	private int ifpaymoney=0;
	/**
	 * Guards the ticker setup in showResult so the hold time, animation time and startAutoScroll
	 * are applied only on the first non-empty notice response.
	 */
	private boolean isNotice = true;//是否是第一次
	/**
	 * Builds the screen and starts the first loads. setTitle runs before initContent because
	 * initContent's showLunch adds a header to mainpage_listview, which setTitle looks up. The
	 * spinner is turned on before the queries go out; onLoad turns it off when a section response
	 * arrives.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_mainpage);

		// Must exist before the first swipe, since downData posts its delayed message here.
		RefreshHandler=new MHandler(this);//下拉刷新用的Handler，弱引用持有Activity

		/**
		 * 相关初始化
		 */
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.img_default)
				.showImageForEmptyUri(R.drawable.img_default)
				.showImageOnFail(R.drawable.img_default)
				.displayer(new RoundedBitmapDisplayer(18))//(弧度)
				.build();

		// Same settings as options except for the smaller corner radius; GalleryAdapter uses it
		// for banner images.
		options2 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.showImageOnLoading(R.drawable.img_default)
				.showImageForEmptyUri(R.drawable.img_default)
				.showImageOnFail(R.drawable.img_default)
				.displayer(new RoundedBitmapDisplayer(12))//(弧度)
				.build();//构建完成

		// Uses the audiobook placeholder for loading, empty and failed images; both book-row
		// adapters use it.
		options3 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.showImageOnLoading(R.drawable.audiobook_default)
				.showImageForEmptyUri(R.drawable.audiobook_default)
				.showImageOnFail(R.drawable.audiobook_default)
				.displayer(new RoundedBitmapDisplayer(12))//(弧度)
				.build();//构建完成

		customizeToast=new CustomizeToast(MainPage_Activity.this);
		intent=getIntent();
		// Order matters: setTitle assigns refreshLayout and mainpage_listview, which initContent
		// and the setRefreshing call below both use.
		setTitle();
		initContent();
		refreshLayout.setRefreshing(true);

		// A non-empty stored switch value allows the five section queries only when it equals "1".
		// An empty value always runs them. When the value is "0", onResume runs the full load
		// instead and flips the value to "1".
		if(!preferencesUtil.getifswitch().equals("") && preferencesUtil.getifswitch()!= null){
			if(preferencesUtil.getifswitch().equals("1")){
				doQuery();//查询轮播图片
				studentProject();//学习项目
				getExaminationList();//首页课件列表
				getAudioBookList();//有声书
				getReadBookList();//读书圈
			}
		}else{
			doQuery();//查询轮播图片
			studentProject();//学习项目
			getExaminationList();//首页课件列表
			getAudioBookList();//有声书
			getReadBookList();//读书圈
		}
		// The notice query runs whatever the switch value is.
		getNotice();
	}
	/**
	 * Picks at most one reload path, checked in order. Switch "0" triggers a full reload,
	 * including banner and notice, and stores "1". Otherwise a return from a microclass detail
	 * reloads only that row. Otherwise a main-refresh flag of "0" reloads the four sections, but
	 * not the banner or notice, and stores "1".
	 */
	@Override
	protected void onResume() {
		if(preferencesUtil.getifswitch().equals("0")){
			doQuery();//查询轮播图片
			studentProject();//学习项目
			getExaminationList();//首页课件列表
			getAudioBookList();//有声书
			getReadBookList();//读书圈
			getNotice();
			preferencesUtil.setifswitch("1");
		}else if(ifpaymoney == 1){
			getExaminationList();//首页课件列表
			ifpaymoney =0;
		}else if(preferencesUtil.getMainrefresh().equals("0")){
			studentProject();//学习项目
			getExaminationList();//首页课件列表
			getAudioBookList();//有声书
			getReadBookList();//读书圈
			preferencesUtil.setMainrefresh("1");
		}

		super.onResume();
	}
	/**
	 * Wires the title bar, notice ticker container, swipe layout and list. item1 and
	 * back_image_left both reach onClick, which closes this screen. Ticker items get their own
	 * listener in showResult.
	 */
	private void setTitle(){
		ImageView button1=(ImageView)findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView1=(TextView)findViewById(R.id.item2);
		textView1.setVisibility(View.VISIBLE);
		back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype=(LinearLayout)findViewById(R.id.liner_goodstype);
		search_image_left=(LinearLayout)findViewById(R.id.search_image_left);
		menu_image_right=(LinearLayout)findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		mainpage_horn=(LinearLayout)findViewById(R.id.mainpage_horn);
		mainpage_horn.setOnClickListener(this);
		mainpage_horn_text=(MyVerticalTextview)findViewById(R.id.mainpage_horn_text);
		refreshLayout=(SwipeRefreshLayout)findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,
				R.color.loading_color1,
				R.color.loading_color2,
				R.color.loading_color3);// 旋转进度条颜色
		// The gesture only schedules work: downData posts a message that MHandler handles 500 ms
		// later.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			// 用于刷新任务
			@Override
			public void onRefresh() {
				downData();
			}
		});
		mainpage_listview=(CustomerListView)findViewById(R.id.mainpage_listview);
		// Lets CustomerListView call back into downData and loadData.
		mainpage_listview.setCallback(this);
	}
	@SuppressLint("InflateParams")
	public void showFoot(){
		//添加页脚(页脚需要在设置适配器之前添加，否则会报错!)
		View footer = View.inflate(this, R.layout.view_footerpage, null);
		mainpage_listview.addFooterView(footer);
	}
	/**
	 * Posts message 0 with a 500 ms delay. MHandler then refires the four section queries and the
	 * notice, but not the banner query.
	 */
	@Override
	public void downData() {
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}
	/**
	 * Loading more fetches nothing; it only stops the spinner and shows the list footer through
	 * onLoad.
	 */
	@Override
	public void loadData() {
		onLoad();
	}
	/**
	 * showLunch runs before setContent, so the banner header is added to the list before the first
	 * setAdapter call. A plain mHandler is created so onDestroy has a handler to clear even when
	 * no banner ever loads.
	 */
	@SuppressWarnings("deprecation")
	private void initContent() {
		progressBar=(ProgressBar)findViewById(R.id.progress);
		restartTextView=(TextView)findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout=(RelativeLayout)findViewById(R.id.initView_layout);
		showLunch();
		mHandler = new Handler();
		setContent();
	}

	/**
	 * Inflates the banner header and adds it to the list. header and havedate_liner are kept so
	 * initFocus can find the gallery and indicator, and so showResult can show or hide the banner
	 * area.
	 */
	@SuppressLint("InflateParams")
	public void showLunch(){
		//添加轮播图头部视图
		header = View.inflate(this, R.layout.view_luncherpage, null);
		lunbo_image_liner=(FrameLayout)header.findViewById(R.id.lunbo_image_liner);
		havedate_liner=(LinearLayout)header.findViewById(R.id.havedate_liner);
		mainpage_listview.addHeaderView(header);
	}
	/**
	 * Called once at startup and again after each successful section response. The label order
	 * fixes the positions ListAdapter1 switches on: 0 projects, 1 microclasses, 2 read-book list,
	 * 3 audiobooks. Icons are matched to labels by index.
	 */
	@SuppressWarnings({ "deprecation", "unchecked", "rawtypes" })
	private void setContent() {
		String[] title1={"学习项目","微课","读书圈","有声书"};
		listAdapter1=new ListAdapter1(title1, new int[]{R.drawable.icon_project,R.drawable.icon_ml,R.drawable.icon_book,R.drawable.icon_type});
		mainpage_listview.setAdapter(listAdapter1);
	}
	/**
	 * Stops the swipe spinner and asks the list to show its footer. Called by the section
	 * responses, the banner response, loadData and MHandler.
	 */
	@SuppressWarnings("static-access")
	private void onLoad() {
		refreshLayout.setRefreshing(false);
		mainpage_listview.showFootView();
	}
	public class ViewHolder2 {
		private ImageView mainpage_info_logo_image;
		private TextView mainpage_info_name_text;
	}
	class TitleImageAdapter extends BaseAdapter{
		public String [] title;
		public int [] image;
		public TitleImageAdapter(String[] title,int[] image){
			super();
			this.title=title;
			this.image=image;
		}
		@Override
		public int getCount() {
			return title.length;
		}
		@Override
		public Object getItem(int position) {
			return title[position];
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder2 viewHolder;
			if(convertView==null){
				viewHolder = new ViewHolder2();
				convertView=LayoutInflater.from(MainPage_Activity.this).inflate(R.layout.adapter_maianpagelist_item,null);

				viewHolder. mainpage_info_logo_image=(ImageView)convertView.findViewById(R.id.mainpage_info_logo_image);
				viewHolder.mainpage_info_name_text=(TextView)convertView.findViewById(R.id.mainpage_info_name_text);
				convertView.setTag(viewHolder);
			}
			else{
				viewHolder = (ViewHolder2) convertView.getTag();
			}
			FrameLayout.LayoutParams image_params= (FrameLayout.LayoutParams)viewHolder.mainpage_info_logo_image.getLayoutParams();
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);

			int width= size.x / 2 ;
			int height=size.x / 2 ;
			System.out.print(""+width);
			image_params.width = width-170;
			image_params.height = height-150;

			viewHolder.mainpage_info_logo_image.setLayoutParams(image_params);
			// 外层帧布局,内层线性布局
			viewHolder.mainpage_info_logo_image.setImageResource(image[position]);

			viewHolder.mainpage_info_name_text.setText(""+title[position]);
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//跳转至详情页（暂时没有做）
				}
			});
			return convertView;
		}

	}

	/**
	 * Cached views for one project cell, stored in the cell's tag so recycled cells skip the
	 * findViewById calls.
	 */
	public class ViewHolder {
		private ImageView mainpage_info_logo_image;
		private TextView mainpage_info_name_text;
	}

	/**
	 * Grid adapter for outer row 0. It reads totalArrayList live and reports 0 as the id for every
	 * item; ListAdapter1 makes a new one each time the row binds.
	 */
	class ProjectAdapter extends BaseAdapter{

		public ProjectAdapter(){
			super();
		}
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
			final ViewHolder viewHolder;
			if(convertView==null){
				viewHolder = new ViewHolder();
				convertView=LayoutInflater.from(MainPage_Activity.this).inflate(R.layout.adapter_maianpagelist_item,null);

				viewHolder. mainpage_info_logo_image=(ImageView)convertView.findViewById(R.id.mainpage_info_logo_image);
				viewHolder.mainpage_info_name_text=(TextView)convertView.findViewById(R.id.mainpage_info_name_text);
				convertView.setTag(viewHolder);
			}
			else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Cell images are sized from half the screen width. On a 1080-pixel-wide screen half
			// is 540, so the width is 540*5/6-20 = 430 and the height is 540*6/11-20 = 274 with
			// integer division. The unshrunk 450 is the per-column width that ListAdapter1 gives
			// the grid.
			FrameLayout.LayoutParams image_params= (FrameLayout.LayoutParams)viewHolder.mainpage_info_logo_image.getLayoutParams();
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);

			int width= size.x / 2 ;
			int height=size.x / 2 ;
			image_params.width = (width*5/6)-20;
			image_params.height = (height*6/11)-20;

			viewHolder.mainpage_info_logo_image.setLayoutParams(image_params);
			// 外层帧布局,内层线性布局
			viewHolder.mainpage_info_name_text.setText(totalArrayList.get(position).getName());
			// The icon URL is the image base plus the item's custom icon path, passed through
			// Static.getURL, and it is drawn with 18-pixel rounded corners from options.
			mImagerLoader.displayImage(Static.getURL(Static.imageUrl+totalArrayList.get(position).getCustomIcon()),viewHolder.mainpage_info_logo_image,options);

			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Logged-in users start the MyMaxSDKHelper flow; everyone else is sent to the
					// login screen. id and sceneType go through Integer.parseInt, so a non-numeric
					// value throws NumberFormatException inside this click.
					if(preferencesUtil.getIsLog()){
						/** 跳转到 SDK 输入项目信息页面 */
						Map<String, Object> params = new HashMap<String, Object>();

						params.put("id", Integer.parseInt(totalArrayList.get(position).getId()));
						params.put("title", totalArrayList.get(position).getName());
						params.put("sceneType",Integer.parseInt(totalArrayList.get(position).getSceneType()));
						String json = JSON.toJSONString(params);
						// Server URL, project JSON and access token are all set before start is
						// called. Audio still playing in AudioPlayService is paused afterwards.
						MyMaxSDKHelper.setServerUrl(Static.CONFIG_SERVER_URL+"/school");
						MyMaxSDKHelper.setProjectInfo(json);
						MyMaxSDKHelper.setAccessToken(preferencesUtil.getaccess_token());
						MyMaxSDKHelper.start(MainPage_Activity.this);
						if(AudioPlayService.mediaPlayer != null) {
							AudioPlayService.mediaPlayer.pause();
						}
					}else{
						Intent intent = new Intent(MainPage_Activity.this, LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(MainPage_Activity.this, intent, true);
					}
				}
			});
			return convertView;
		}

	}

	public class ViewHolder12 {
		private ImageView mainpage_info_logo_image;
		private TextView mainpage_info_name_text;
	}

	/**
	 * Grid adapter for outer row 1, reading totalArrayList2. Cells use the same layout and the
	 * same size formula as ProjectAdapter.
	 */
	class MicroclassAdapter extends BaseAdapter{

		public MicroclassAdapter(){
			super();
		}
		@Override
		public int getCount() {
			return totalArrayList2.size();
		}
		@Override
		public Object getItem(int position) {
			return totalArrayList2.get(position);
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder12 viewHolder;
			if(convertView==null){
				viewHolder = new ViewHolder12();
				convertView=LayoutInflater.from(MainPage_Activity.this).inflate(R.layout.adapter_maianpagelist_item,null);

				viewHolder. mainpage_info_logo_image=(ImageView)convertView.findViewById(R.id.mainpage_info_logo_image);
				viewHolder.mainpage_info_name_text=(TextView)convertView.findViewById(R.id.mainpage_info_name_text);
				convertView.setTag(viewHolder);
			}
			else{
				viewHolder = (ViewHolder12) convertView.getTag();
			}
			FrameLayout.LayoutParams image_params= (FrameLayout.LayoutParams)viewHolder.mainpage_info_logo_image.getLayoutParams();
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);

			int width= size.x / 2 ;
			int height=size.x / 2 ;
			System.out.print(""+width);
			image_params.width = (width*5/6)-20;
			image_params.height = (height*6/11)-20;

			viewHolder.mainpage_info_logo_image.setLayoutParams(image_params);
			// 外层帧布局,内层线性布局

			viewHolder.mainpage_info_name_text.setText(totalArrayList2.get(position).getTitle());
			// Unlike project icons, the thumbnail is passed to the image loader as-is, with no
			// base URL added.
			mImagerLoader.displayImage(totalArrayList2.get(position).getThumbnail(), viewHolder.mainpage_info_logo_image, options);

			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//跳转至详情页
					if(preferencesUtil.getIsLog()){
						// Flags the return for onResume. freenum is "0" when chargeGold equals "0"
						// and "1" for any other value, and the raw chargeGold also travels as
						// freeValue.
						ifpaymoney=1;
						Intent intent = new Intent(MainPage_Activity.this, MicroclassDetail_Activity.class);
						intent.putExtra("wkkcid", totalArrayList2.get(position).getId());
						intent.putExtra("wkkcname", totalArrayList2.get(position).getTitle());
						intent.putExtra("freeValue", totalArrayList2.get(position).getChargeGold());
						if(totalArrayList2.get(position).getChargeGold().equals("0")){
							intent.putExtra("freenum", "0");
						}else{
							intent.putExtra("freenum", "1");
						}



						ScreenManager.getScreenManager().StartPage(MainPage_Activity.this, intent, true);
						if(AudioPlayService.mediaPlayer != null) {
							AudioPlayService.mediaPlayer.pause();
						}
					}
					else{
						Intent intent = new Intent(MainPage_Activity.this, LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(MainPage_Activity.this, intent, true);
					}
				}
			});
			return convertView;
		}
	}


	/**
	 * Shared by ReadBookAdapter and AudioBookAdapter, which inflate the same book-cell layout.
	 */
	public class ViewHolder3 {
		private ImageView mainpage_info_logo_image;
		private TextView mainpage_info_name_text;
	}
	/**
	 * Grid adapter for outer row 2, reading totalArrayList4. Unlike the first two rows it keeps
	 * the layout's image size and opens the detail screen without checking login.
	 */
	class ReadBookAdapter extends BaseAdapter{

		public ReadBookAdapter(){
			super();
		}
		@Override
		public int getCount() {
			return totalArrayList4.size();
		}
		@Override
		public Object getItem(int position) {
			return totalArrayList4.get(position);
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder3 viewHolder;
			if(convertView==null){
				viewHolder = new ViewHolder3();
				convertView=LayoutInflater.from(MainPage_Activity.this).inflate(R.layout.adapter_maianpagebook_item,null);
				viewHolder. mainpage_info_logo_image=(ImageView)convertView.findViewById(R.id.mainpage_info_logo_image);
				viewHolder.mainpage_info_name_text=(TextView)convertView.findViewById(R.id.mainpage_info_name_text);
				convertView.setTag(viewHolder);
			}
			else{
				viewHolder = (ViewHolder3) convertView.getTag();
			}
			viewHolder.mainpage_info_name_text.setText(totalArrayList4.get(position).getTitle());
			// Book images resolve through Static.getBookImageURL and use the audiobook placeholder
			// from options3.
			mImagerLoader.displayImage(Static.getBookImageURL(totalArrayList4.get(position).getThumbnail()), viewHolder.mainpage_info_logo_image, options3);
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//跳转至详情页
					Intent intent = new Intent(MainPage_Activity.this, ReadBookDetail_Activity.class);
					intent.putExtra("readbookId", totalArrayList4.get(position).getId());
					ScreenManager.getScreenManager().StartPage(MainPage_Activity.this, intent, true);
				}
			});
			return convertView;
		}
	}

	/**
	 * Grid adapter for outer row 3, reading totalArrayList3. It passes the item id as audioBooksId
	 * and, like the read-book row, skips the login check.
	 */
	class AudioBookAdapter extends BaseAdapter{

		public AudioBookAdapter(){
			super();
		}
		@Override
		public int getCount() {
			return totalArrayList3.size();
		}
		@Override
		public Object getItem(int position) {
			return totalArrayList3.get(position);
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder3 viewHolder;
			if(convertView==null){
				viewHolder = new ViewHolder3();
				convertView=LayoutInflater.from(MainPage_Activity.this).inflate(R.layout.adapter_maianpagebook_item,null);

				viewHolder. mainpage_info_logo_image=(ImageView)convertView.findViewById(R.id.mainpage_info_logo_image);
				viewHolder.mainpage_info_name_text=(TextView)convertView.findViewById(R.id.mainpage_info_name_text);
				convertView.setTag(viewHolder);
			}
			else{
				viewHolder = (ViewHolder3) convertView.getTag();
			}
			viewHolder.mainpage_info_name_text.setText(totalArrayList3.get(position).getTitle());
			mImagerLoader.displayImage(Static.getBookImageURL(totalArrayList3.get(position).getImgUrl()), viewHolder.mainpage_info_logo_image, options3);
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//跳转至详情页
					Intent intent = new Intent(MainPage_Activity.this, AudioBookDetail_Activity.class);
					intent.putExtra("audioBooksId", totalArrayList3.get(position).getId());
					ScreenManager.getScreenManager().StartPage(MainPage_Activity.this, intent, true);
				}
			});
			return convertView;
		}
	}

	/**
	 * Outer list adapter: one row per label, each with a section icon, a title, a "more" image and
	 * a MyGridView. Each grid's column count equals its section's item count, so all items of a
	 * section sit on one line whose width the row sets explicitly.
	 */
	class ListAdapter1 extends BaseAdapter{
		public String [] title;
		public int [] image;
		public ListAdapter1(String[] title,int[] image){
			super();
			this.title=title;
			this.image=image;
		}
		@Override
		public int getCount() {
			return title.length;
		}
		@Override
		public Object getItem(int position) {
			return title[position];
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder1 viewHolder;
			if(convertView==null){
				viewHolder = new ViewHolder1();
				convertView=LayoutInflater.from(MainPage_Activity.this).inflate(R.layout.adapter_mainpagelist_item,null);
				viewHolder. mainpage_logo_image=(ImageView)convertView.findViewById(R.id.mainpage_logo_image);
				viewHolder. projectlinering_more_image=(ImageView)convertView.findViewById(R.id.projectlinering_more_image);
				viewHolder.mainpage_title_text=(TextView)convertView.findViewById(R.id.mainpage_title_text);
				viewHolder. maianpage_info_gridview=(MyGridView)convertView.findViewById(R.id.maianpage_info_gridview);

				convertView.setTag(viewHolder);
			}
			else{
				viewHolder = (ViewHolder1) convertView.getTag();
			}
			viewHolder. mainpage_logo_image.setImageResource(image[position]);
			viewHolder.mainpage_title_text.setText(""+title[position]);
			// Item taps come from the click listener each inner adapter sets on its own cell, not
			// from the grid.
			viewHolder.maianpage_info_gridview.setClickable(false);
			viewHolder.maianpage_info_gridview.setPressed(false);
			viewHolder.maianpage_info_gridview.setEnabled(false);
			// Rows 0 and 1 get a grid width of (half width*5/6) times the item count and a height
			// of half*6/11. On a 1080-pixel screen with 3 projects that is 450*3 = 1350 wide and
			// 294 tall.
			if(position ==0){
				LinearLayout.LayoutParams  relativeParams = (LinearLayout.LayoutParams)viewHolder.maianpage_info_gridview.getLayoutParams();
				Display display = getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);

				int width= size.x / 2 ;
				int height=size.x / 2 ;
				System.out.print(""+width);
				relativeParams.width = (width*5/6)*totalArrayList.size();
				relativeParams.height = height*6/11;
				viewHolder.maianpage_info_gridview.setLayoutParams(relativeParams);
			}else  if(position ==1){
				LinearLayout.LayoutParams  relativeParams = (LinearLayout.LayoutParams)viewHolder.maianpage_info_gridview.getLayoutParams();
				Display display = getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);

				int width= size.x / 2 ;
				int height=size.x / 2 ;
				System.out.print(""+width);
				relativeParams.width = (width*5/6)*totalArrayList2.size();
				relativeParams.height = height*6/11;
				viewHolder.maianpage_info_gridview.setLayoutParams(relativeParams);
			}else  if(position ==2){
				LinearLayout.LayoutParams  relativeParams = (LinearLayout.LayoutParams)viewHolder.maianpage_info_gridview.getLayoutParams();
				Display display = getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);

				int width= size.x / 2 ;
				int height=size.x / 2 ;
				System.out.print(""+width);
				// Rows 2 and 3 use 4/6 of the half width per item, 360 on a 1080-pixel screen, and
				// keep the layout's height.
				relativeParams.width =(width*4/6)*totalArrayList4.size();
				viewHolder.maianpage_info_gridview.setLayoutParams(relativeParams);
			}else  if(position ==3){
				LinearLayout.LayoutParams  relativeParams = (LinearLayout.LayoutParams)viewHolder.maianpage_info_gridview.getLayoutParams();
				Display display = getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);

				int width= size.x / 2 ;
				int height=size.x / 2 ;
				System.out.print(""+width);
				relativeParams.width =(width*4/6)*totalArrayList3.size();
				viewHolder.maianpage_info_gridview.setLayoutParams(relativeParams);

			}else{
				// setContent always passes four labels, so positions above 3 do not reach this
				// branch. It would reapply the params unchanged.
				LinearLayout.LayoutParams  relativeParams = (LinearLayout.LayoutParams)viewHolder.maianpage_info_gridview.getLayoutParams();
				Display display = getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);

				int width= size.x / 2 ;
				int height=size.x / 2 ;
				System.out.print(""+width);
				viewHolder.maianpage_info_gridview.setLayoutParams(relativeParams);
			}

			// 外层帧布局,内层线性布局
			if(position==0){
				// An empty section gives zero columns and an adapter with no cells.
				ProjectAdapter projectAdapter=new ProjectAdapter();
				viewHolder.maianpage_info_gridview.setNumColumns(totalArrayList.size());
				viewHolder.maianpage_info_gridview.setAdapter(projectAdapter);
			}else if(position==1){
				MicroclassAdapter microclassAdapter=new MicroclassAdapter();
				viewHolder.maianpage_info_gridview.setNumColumns(totalArrayList2.size());
				viewHolder.maianpage_info_gridview.setAdapter(microclassAdapter);
			}else if(position==2){
				ReadBookAdapter readBookAdapter=new ReadBookAdapter();
				viewHolder.maianpage_info_gridview.setNumColumns(totalArrayList4.size());
				viewHolder.maianpage_info_gridview.setAdapter(readBookAdapter);
			}else if(position==3){
				AudioBookAdapter audioBookAdapter=new AudioBookAdapter();
				viewHolder.maianpage_info_gridview.setNumColumns(totalArrayList3.size());
				viewHolder.maianpage_info_gridview.setAdapter(audioBookAdapter);
			}

			// The "more" image opens the full list for its row. Rows 0 and 1 pass type "1"; rows 2
			// and 3 pass no extras.
			viewHolder.projectlinering_more_image.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(position==0){
						Intent intent = new Intent(MainPage_Activity.this, Projectlearning_Activity.class);
						intent.putExtra("type", "1");//首页更多跳转首页项目列表
						ScreenManager.getScreenManager().StartPage(MainPage_Activity.this, intent, true);
					}else if(position==1){
						Intent intent = new Intent(MainPage_Activity.this, MicroclassMain_Activity.class);
						intent.putExtra("type", "1");//首页更多跳转首页微课列表
						ScreenManager.getScreenManager().StartPage(MainPage_Activity.this, intent, true);
					}else if(position==2){
						Intent intent = new Intent(MainPage_Activity.this, ReadBookList_Activity.class);
						ScreenManager.getScreenManager().StartPage(MainPage_Activity.this, intent, true);
					}else if(position==3){
						Intent intent = new Intent(MainPage_Activity.this, AudioBookList_Activity.class);
						ScreenManager.getScreenManager().StartPage(MainPage_Activity.this, intent, true);
					}


				}
			});
			return convertView;
		}
	}
	/**
	 * Views of one outer row, kept in its tag. The grid is reused across binds, but its adapter is
	 * replaced every time.
	 */
	public class ViewHolder1 {                  //提高listview滑动效率
		private ImageView mainpage_logo_image,projectlinering_more_image;
		private TextView mainpage_title_text;
		private MyGridView maianpage_info_gridview;
	}

	/**
	 * Both title-bar back views ask ScreenManager to go back and then finish this activity. The
	 * retry text reruns only the banner query.
	 */
	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id) {
			case R.id.item1:
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;
			case R.id.back_image_left:
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;
			case R.id.restart_textView:
				doQuery();
				break;
		}
	}
	/**
	 * Handles each response by taskCode in separate if blocks, each casting object to Commonality.
	 * A section block with code 1 replaces its list and calls setContent. The microclass,
	 * audiobook, read-book and notice blocks send code -1 to the login screen with a toast. Other
	 * codes change nothing.
	 */
	@SuppressWarnings("static-access")
	@Override
	public void showResult(int taskCode, Object object) {
		// With one or more banners, the banner area is shown and any fallback header is hidden and
		// emptied. initFocus then rebuilds the carousel from the commonality field set just above.
		if(taskCode == Static.carousels) {//轮播图
			this.commonality=(Commonality)object;
			if(commonality!=null){
				if((commonality.getLunchImageBean() != null) && (commonality.getLunchImageBean().size()>0)){
					havedate_liner.setVisibility(View.VISIBLE);
					if(havedate_liner == null){
						showLunch();
					}
					if(normal_liner != null){
						normal_liner.setVisibility(View.GONE);
						normalHeader.setVisibility(View.GONE);
						normal_liner.removeAllViews();
					}
					initFocus();
					onLoad();
				}else{
					// The first empty banner response inflates the fallback header and keeps it in
					// normalHeader, so later responses with banners can hide it.
					if(normalHeader == null){
						normalHeader = View.inflate(this, R.layout.view_lunchernormal, null);
						normal_liner=(LinearLayout)normalHeader.findViewById(R.id.normal_liner);
						mainpage_listview.addHeaderView(normalHeader);
					}
					if(havedate_liner != null) {
						havedate_liner.setVisibility(View.GONE);
						normal_liner.setVisibility(View.VISIBLE);
						normalHeader.setVisibility(View.VISIBLE);

						normal_liner.removeAllViews();
						normalHeader =View.inflate(this, R.layout.view_lunchernormal, null);
						normal_liner=(LinearLayout)normalHeader.findViewById(R.id.normal_liner);
						mainpage_listview.addHeaderView(normalHeader);
					}
				}
			}
		}

		// The project block calls onLoad only when the response is non-null; the other section
		// blocks call it before the null check.
		if(taskCode == Static.GlearnMyScenes) {//首页项目
			Commonality commonality= (Commonality)object;
			if(commonality!=null){
				onLoad();
				if(commonality.getCode()==1){
					if(isRefresh){
						totalArrayList.clear();
					}
					// As with the other lists, the project row is rebuilt on every successful
					// response.
					if(commonality.getMainPageProjectBean().size()!=0){//返回不为空时
						int size=commonality.getMainPageProjectBean().size();
						for(int i=0;i<size;i++){
							totalArrayList.add(commonality.getMainPageProjectBean().get(i));
						}
					}
					// Rebuilding the outer adapter re-measures row 0's grid for the new item
					// count.
					setContent();
				}
			}
		}

		// Responses for the four sections arrive independently, so each block refreshes only its
		// own list; setContent redraws all four rows from whatever the lists hold at that moment.
		if(taskCode == Static.listResourceCourse) {//首页微课程
			onLoad();
			Commonality commonality= (Commonality)object;
			if(commonality!=null){
				if(commonality.getCode()==1){
					if(isRefresh){
						totalArrayList2.clear();
					}
					if(commonality.getMicroclassCurriculumBean().size()!=0){//返回不为空时
						for(int i=0;i<commonality.getMicroclassCurriculumBean().size();i++){
							totalArrayList2.add(commonality.getMicroclassCurriculumBean().get(i));
						}
					}
					setContent();
				}
				else if(commonality.getCode()==-1){//强制登录
					// A forced login opens the login screen and shows a toast asking the user to
					// sign in first. The microclass, audiobook, read-book and notice blocks share
					// this handling.
					Intent intent = new Intent(MainPage_Activity.this, LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(MainPage_Activity.this, intent, false);
					customizeToast.SetToastShow("请您先登录！");
				}
			}
		}

		if(taskCode == Static.audioBookList) {//首页有声书
			onLoad();
			Commonality commonality= (Commonality)object;
			if(commonality!=null){
				if(commonality.getCode()==1){
					if(isRefresh){
						totalArrayList3.clear();
					}
					if(commonality.getBookListBean().size()!=0){//返回不为空时
						for(int i=0;i<commonality.getBookListBean().size();i++){
							totalArrayList3.add(commonality.getBookListBean().get(i));
						}
					}
					setContent();
				}
				else if(commonality.getCode()==-1){//强制登录
					Intent intent = new Intent(MainPage_Activity.this, LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(MainPage_Activity.this, intent, false);
					customizeToast.SetToastShow("请您先登录！");
				}
			}
		}
		if(taskCode == Static.readBookList) {//首页读书圈
			onLoad();
			Commonality commonality= (Commonality)object;
			if(commonality!=null){
				if(commonality.getCode()==1){
					if(isRefresh){
						totalArrayList4.clear();
					}
					if(commonality.getReadBookListBean().size()!=0){//返回不为空时
						for(int i=0;i<commonality.getReadBookListBean().size();i++){
							totalArrayList4.add(commonality.getReadBookListBean().get(i));
						}
					}
					setContent();
				}
				else if(commonality.getCode()==-1){//强制登录
					Intent intent = new Intent(MainPage_Activity.this, LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(MainPage_Activity.this, intent, false);
					customizeToast.SetToastShow("请您先登录！");
				}
			}
		}
		// An empty notice list leaves the ticker, its titles and systemNoticeList as they were.
		if (taskCode == Static.getSystemNotice){//首页通知
			Commonality commonality= (Commonality)object;
			if(commonality!=null){
				if(commonality.getCode()==1){
					if(commonality.getSystemNoticeBean().size()!=0){//返回不为空时
						final int size=commonality.getSystemNoticeBean().size();
						ArrayList<String> titleList = new ArrayList<String>();
						// Both lists are rebuilt from each response, so a click position on the
						// ticker indexes the notice it shows.
						systemNoticeList.clear();
						for(int i=0;i<size;i++){
							systemNoticeList.add(commonality.getSystemNoticeBean().get(i));
							titleList.add(commonality.getSystemNoticeBean().get(i).getTitle());
						}
						mainpage_horn.setVisibility(View.VISIBLE);
						mainpage_horn_text.setTextList(titleList);
						// Only the first non-empty response sets the 10-second hold and the 500 ms
						// animation and starts auto-scrolling. Later responses swap the titles and
						// reinstall the listener.
						if(isNotice){
							//设置停留时长间隔
							mainpage_horn_text.setTextStillTime(10000);
							//设置动画时间
							mainpage_horn_text.setAnimTime(500);
							//开始自动滚动
							mainpage_horn_text.startAutoScroll();
						}
						isNotice = false;
						// The click builds the detail URL from the server base plus the notice id,
						// and passes the notice title and date along.
						mainpage_horn_text.setOnItemClickListener(new MyVerticalTextview.OnItemClickListener() {
							@Override
							public void onItemClick(int position) {
								//点击监听
								Intent intent = new Intent(MainPage_Activity.this, MainPageLuncherDetailActivity.class);
								intent.putExtra("activityName",systemNoticeList.get(position).getTitle());
								intent.putExtra("accessUrl", Static.CONFIG_SERVER_URL+"/school/player/im/sys_notification_detail.html?id="+systemNoticeList.get(position).getId());
								intent.putExtra("createDate",systemNoticeList.get(position).getCurDate());
								ScreenManager.getScreenManager().StartPage(MainPage_Activity.this, intent, true);
							}
						});
					}
				}
				else if(commonality.getCode()==-1){//强制登录
					Intent intent = new Intent(MainPage_Activity.this, LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(MainPage_Activity.this, intent, false);
					customizeToast.SetToastShow("请您先登录！");
				}
			}
		}
	}
	/**
	 * Each query method builds an HttpQry with a method, a task code and a URL and runs it on a
	 * new LLAsyPostImageTask. showResult handles the matching task code when the response arrives.
	 */
	public void getNotice(){//首页通知
		Map<String,String> params=new HashMap<String,String>();
		new LLAsyPostImageTask("1", true, MainPage_Activity.this, MainPage_Activity.this, false, true).execute(new HttpQry("GET",Static.getSystemNotice,Static.urlGetSystemNotice, params, null));
	}
	/**
	 * Banner query; the retry text and the switch-driven reloads also call it.
	 */
	@Override
	public void doQuery() {
		Map<String,String> params=new HashMap<String,String>();
		new LLAsyPostImageTask("1", true, MainPage_Activity.this, MainPage_Activity.this, false, true).execute(new HttpQry("GET",Static.carousels,Static.urlcarousels, params, null));
	}
	/**
	 * The 0 to 5 window is written into the URL here instead of coming from start and end.
	 */
	public void studentProject(){//学习项目数据
		Map<String,String> params=new HashMap<String,String>();
		new LLAsyPostImageTask("1", true, MainPage_Activity.this, MainPage_Activity.this, false, true).execute(new HttpQry("GET",Static.GlearnMyScenes,Static.urlGlearnMyScenes+"?startIndex=0&endIndex=5", params, null));
	}
	public void getExaminationList(){//首页课件列表
		Map<String,String> params=new HashMap<String,String>();
		// String.format fills the URL template's placeholders with start and end.
		new LLAsyPostImageTask("1", true, MainPage_Activity.this, MainPage_Activity.this, false, true).execute(new HttpQry("GET",Static.listResourceCourse,String.format(Static.urllistResourceCourse, start, end), params, null));

	}
	public void getAudioBookList(){//首页有声书
		Map<String,String> params=new HashMap<String,String>();
		params.put("orderBy", "1");
		// The one POST among these queries; it sends orderBy "1" in the form parameters.
		new LLAsyPostImageTask("1", true, MainPage_Activity.this, MainPage_Activity.this, false, true).execute(new HttpQry("POST",Static.audioBookList,String.format(Static.urlAudioBookList, start, end), params, null));

	}
	public void getReadBookList(){//首页读书圈
		Map<String,String> params=new HashMap<String,String>();
		// The template takes a third argument, "1", after start and end.
		new LLAsyPostImageTask("1", true, MainPage_Activity.this, MainPage_Activity.this, false, true).execute(new HttpQry("GET",Static.readBookList,String.format(Static.urlReadBookList, start, end,"1"), params, null));

	}

	@Override
	public void isSucceed(boolean succeed) {

	}
	/**
	 * Pending banner ticks are removed before teardown, so the self-rescheduling handler stops
	 * advancing a gallery that is gone.
	 */
	@Override
	protected void onDestroy() {
		if (mHandler != null) {
			mHandler.removeMessages(MSG_CHANGE_PHOTO);
		}
		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {
		// Fetches a ShowProgressHide with the loading string and shows it through a Runnable
		// posted on the inherited handler.
		showProgress = ShowProgressHide.getInstance(MainPage_Activity.this,getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgressHide(MainPage_Activity.this);
			}
		});
	}
	@Override
	public void hideSuggestMsg() {

	}
	/**
	 * 内部使用类
	 */
	private static class ViewHolderFocus {
		/**
		 * The single banner image view, kept in the cell's tag for recycling.
		 */
		ImageView imageView;
	}

	/**
	 * Reports Integer.MAX_VALUE items so the gallery can keep moving right. getView maps any
	 * position onto the real banners with position modulo count; with 3 banners, position 7 shows
	 * banner 1. initFocus only creates it after showResult has found the list non-empty, which
	 * keeps the divisor above zero.
	 */
	@SuppressLint("InflateParams")
	class GalleryAdapter extends BaseAdapter {

		private Context mContext;
		private Commonality commonality;
		public int[] image;
		LinearLayout.LayoutParams params;// 参数

		public GalleryAdapter(Context cnt,Commonality commonality) {
			this.mContext = cnt;
			this.commonality=commonality;
		}

		@Override
		public int getCount() {
			// 为了达到无限循环
			return Integer.MAX_VALUE;
		}

		@Override
		public Object getItem(int position) {
			return this.commonality.getLunchImageBean().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolderFocus holder;
			View view=convertView;
			if (view == null) {
				holder = new ViewHolderFocus();
				view = LayoutInflater.from(mContext).inflate(R.layout.focus_gallery_item, null);
				holder.imageView = (ImageView) view.findViewById(R.id.home_img);
				view.setTag(holder);
			} else {
				holder = (ViewHolderFocus) view.getTag();
			}

			String imageurl=Static.getURL(Static.imageUrl+commonality.getLunchImageBean().get(position%(this.commonality.getLunchImageBean().size())).getActivityLogo());
			System.out.print("imageurl=="+imageurl);
			mImagerLoader.displayImage(Static.getURL(Static.imageUrl+commonality.getLunchImageBean().get(position%(this.commonality.getLunchImageBean().size())).getActivityLogo()),holder.imageView, options2);
			return view;
		}
	}
	/**
	 * 初始化轮播图及自动翻页
	 */
	private void initFocus() {
		// The old handler's pending tick is removed and the handler dropped before a new one is
		// made.
		if (mGallery != null) {
			mGallery = null;
		}
		if (mMyView != null) {
			mMyView = null;
		}
		if (mHandler != null) {
			mHandler.removeMessages(MSG_CHANGE_PHOTO);
			mHandler = null;
		}
		// The gallery and indicator come from the banner header that showLunch inflated. The
		// gallery size and the indicator count both equal the banner count.
		mGallery = (GuideGallery) header.findViewById(R.id.home_gallery);
		mGallery.setVisibility(View.VISIBLE);
		mGallery.setSize(this.commonality.getLunchImageBean().size());

		mMyView=(FlowIndicator)header.findViewById(R.id.myView);
		// Runs on the main looper. Each MSG_CHANGE_PHOTO simulates a right D-pad press to move the
		// gallery one image, then queues the next tick 8 seconds later, so one message keeps the
		// loop going until it is removed.
		mHandler = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case MSG_CHANGE_PHOTO:
						System.out.println("1");
						mGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,null);
						mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,PHOTO_CHANGE_TIME);
						break;
					default:
						break;
				}
			}
		};
		GalleryAdapter mGalleryAdapter=new GalleryAdapter(this, commonality);

		mMyView.setCount(this.commonality.getLunchImageBean().size());
		// The first tick is queued before the adapter is set, but it fires only after 8 seconds.
		mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);

		mGallery.setAdapter(mGalleryAdapter);
		// Selection positions grow without limit, so the indicator takes the position modulo the
		// banner count; with 4 banners, position 10 lights dot 2.
		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				if(commonality.getLunchImageBean().size() > 0) {
					mMyView.setSeletion(position % (commonality.getLunchImageBean().size()));
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Opens the banner detail screen with the name, access URL and creation date of the banner
		// at position modulo the count.
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unused")
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
									final int position, long id) {
				Intent intent = new Intent(MainPage_Activity.this, MainPageLuncherDetailActivity.class);
				intent.putExtra("activityName", commonality.getLunchImageBean().get(position%(commonality.getLunchImageBean().size())).getActivityName());
				intent.putExtra("accessUrl", commonality.getLunchImageBean().get(position%(commonality.getLunchImageBean().size())).getAccessUrl());
				intent.putExtra("createDate", commonality.getLunchImageBean().get(position%(commonality.getLunchImageBean().size())).getCreateDate());
				ScreenManager.getScreenManager().StartPage(MainPage_Activity.this, intent, true);

			}
		});
	}

	/**
	 * Holds the activity through a WeakReference and acts only while get still returns it. Message
	 * 0, sent by downData, reloads the four sections and the notice; message 1 only calls onLoad.
	 */
	class MHandler extends Handler {
		final WeakReference<MainPage_Activity> activityWeakReference;
		MHandler(MainPage_Activity activity){
			super();
			activityWeakReference = new WeakReference<>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			MainPage_Activity activity = activityWeakReference.get();
			if ( activity != null ){

				switch (msg.what) {
					case 0:
						studentProject();
						getExaminationList();//首页课件列表
						getAudioBookList();//有声书
						getReadBookList();//读书圈
						getNotice();
						break;
					case 1:
						onLoad();
						break;
				}

			}
		}
	}



}
