/*
 * Activity showing one of three server-side evaluation lists: exams (tab "1"), practice (tab "2")
 * and mock exams (tab "3"), chosen by typeinfo. initView builds the header and list views, then
 * getExaminationList sends a paged GET whose reply comes back to showResult, keyed by request tag.
 * showResult appends the reply to that tab's list, and setContent or linkDead binds the list to a
 * ListAdapter. Pull-to-refresh and load-more go through MHandler after a 500 ms delay, using
 * start, isRefresh, isLoadMore and isSucceed to pick the page and decide whether to replace or
 * append. Failures and empty pages show retry views and roll back the page counter.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ExaminationBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.DateUtil;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity for the evaluation lists; as Qry it receives network replies (showResult, isSucceed,
 * showSuggestMsg), and as CustomerListView.Callback it receives downData and loadData.
 */
public class Examination_Activity extends BaseActivity implements
		Qry, View.OnClickListener, CustomerListView.Callback{

	private SwipeRefreshLayout refreshLayout;
	private CustomerListView mListView;
	private CustomizeToast customizeToast;
	private ProgressBar progressBar;
	private RelativeLayout initLayout;// 网络异常，初始化页面
	private ImageView imageView_pop;// 右上角图片
	private Handler mHandler;
	private LinearLayout back_image_left;
	private Intent intent;
	private TextView p_textView,restartTextView,restart_textView2;// 正在加载，重新加载
	/**
	 * Page index sent as the number= query parameter, not an item offset. A load-more adds 1 to
	 * it, and an empty or failed load-more subtracts 1 again; refresh, tab switch and returning
	 * from a child page reset it to 0. Example: after two load-mores start is 2; a third that
	 * returns nothing takes it 3 → 2, so the next scroll asks for page 3 again.
	 */
	private int start=0;//分页开始item
	private int end=20;//分页结束数目
	private ListAdapter listAdapter;
	private PopupWindow mPopupWindow;
	private Commonality commonality;
	private ShowProgress showProgress;// 等待框
	private Handler RefreshHandler;
	/**
	 * The three lists below each belong to one tab. ListAdapter keeps a reference to the list it
	 * was given, so rows appended here appear after notifyDataSetChanged.
	 */
	private ArrayList<ExaminationBean> totalArrayListks=new ArrayList<ExaminationBean>();//考试
	private ArrayList<ExaminationBean> totalArrayListmn=new ArrayList<ExaminationBean>();//模拟
	private ArrayList<ExaminationBean> totalArrayListlx=new ArrayList<ExaminationBean>();//练习

	/**
	 * True while the next reply is the first page. showResult then clears the active list and
	 * setContent builds a fresh adapter. It is set false after a non-empty page so that later
	 * pages append.
	 */
	private boolean isRefresh=true;//刷新第一页时设为true
	private boolean isRefresh2=true;
	private boolean isRefresh3=true;
	/**
	 * Gate for MHandler: refresh and load-more messages run only while this is true. It starts
	 * false, so a pull before the first reply arrives is dropped.
	 */
	private boolean isSucceed=false;//异常刷新

	/**
	 * Marks the pending request as a load-more, so an empty or failed reply can undo the start
	 * increment.
	 */
	private boolean isLoadMore=false;//加载更多时设为true
	private String type = "";
	private int pisition_id=-1;//菜单item选择判断
	private DisplayImageOptions options;
	private LinearLayout menu_image_right,liner_goodstype,search_image_left;
	public LinearLayout liner_info1,liner_info2,liner_info3;
	public TextView text_info1,text_info2,text_info3,text_line1,text_line2,text_line3;
	/**
	 * "1", "2" or "3". Integer.parseInt turns it into the request type, and showResult,
	 * ListAdapter and linkDead read it to choose the list, icons and click targets.
	 */
	public String typeinfo="1";//判断请求哪个模块

	@Override
	public void initView(){
		setContentView(R.layout.activity_examimation);
		RefreshHandler = new MHandler(Examination_Activity.this);
		options=new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher)
				.build();
		customizeToast=new CustomizeToast(this);
		intent = getIntent();
		// When the intent carries no "type" extra, type keeps its initial empty value.
		if (intent.hasExtra("type")) {
			type = intent.getStringExtra("type");
		}
		setTitle();
		initContent();
		getExaminationList(1);
	}
	/**
	 * Wires the back buttons and the three tabs, and marks tab 1 as selected to match the initial
	 * typeinfo. The selected tab gets a coloured 4-pixel underline that is visible; the other two
	 * underlines are transparent and invisible.
	 */
	private void setTitle(){
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.examination_title_title));
		textView.setVisibility(View.VISIBLE);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left=(LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right=(LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		
		liner_info1 = (LinearLayout) findViewById(R.id.liner_info1);
		liner_info1.setOnClickListener(this);
		liner_info2 = (LinearLayout) findViewById(R.id.liner_info2);
		liner_info2.setOnClickListener(this);
		liner_info3 = (LinearLayout) findViewById(R.id.liner_info3);
		liner_info3.setOnClickListener(this);
		//文本
		text_info1 =(TextView) findViewById(R.id.text_info1);
		text_info2 =(TextView) findViewById(R.id.text_info2);
		text_info3 =(TextView) findViewById(R.id.text_info3);
		//线
		text_line1 =(TextView) findViewById(R.id.text_line1);
		text_line2 =(TextView) findViewById(R.id.text_line2);
		text_line3 =(TextView) findViewById(R.id.text_line3);
		//选中或者未选中颜色
		text_line1.setBackgroundColor(getResources().getColor(R.color.examinationliner));
		text_line1.setHeight(4);
		text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
		text_line2.setHeight(4);
		text_line3.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
		text_line3.setHeight(4);
		//选中线条显示
		text_line1.setVisibility(View.VISIBLE);
		text_line2.setVisibility(View.INVISIBLE);
		text_line3.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Looks up the loading, retry and full-page error views. A swipe on refreshLayout calls
	 * downData, and registering this activity as the list's callback hands it loadData.
	 */
	private void initContent(){
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView=(TextView) findViewById(R.id.p_textView);
		restart_textView2=(TextView) findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout =(RelativeLayout) findViewById(R.id.initView_layout);

		refreshLayout=(SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1,R.color.loading_color2, R.color.loading_color3);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
					downData();
			}
		});
		mListView=(CustomerListView) findViewById(R.id.xListView);
		mListView.setCallback(this);
		mHandler = new Handler();
	}

	/**
	 * On a refresh, builds a new adapter over the given list and installs it. Otherwise it only
	 * notifies the current adapter, because the list was appended in place. That branch reuses the
	 * adapter made by an earlier refresh or by linkDead.
	 */
	private void setContent(ArrayList<ExaminationBean> totalArrayList){
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if(isRefresh){
			listAdapter=new ListAdapter(totalArrayList);
			mListView.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 *更新数据，
	 */
	@Override
	public void downData() {
		// Posts message 0 to MHandler after 500 ms; the handler reloads page 0 only if isSucceed
		// is true at that moment.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	/**
	 * 加载更多，
	 */
	@Override
	public void loadData() {
		// Posts message 1 to MHandler after 500 ms; the handler requests the next page only if
		// isSucceed is true.
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}
	/**
	 * 关闭加载栏
	 */
	private void onLoad() {
		// Stops the swipe spinner and hides the list footer. It runs on every reply under either
		// tag and through isSucceed.
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.item1:
			// Both the header icon (item1) and back_image_left leave through ScreenManager's back
			// navigation and then finish this activity.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.liner_info1:	
			// Switching tabs shows the loading state with initLayout covering the list and hides
			// both retry views until the reply arrives.
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			initLayout.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			//选中或者未选中颜色
			text_line1.setBackgroundColor(getResources().getColor(R.color.examinationliner));
			text_line1.setHeight(4);
			text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
			text_line2.setHeight(4);
			text_line3.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
			text_line3.setHeight(4);
			//选中线条显示
			text_line1.setVisibility(View.VISIBLE);
			text_line2.setVisibility(View.INVISIBLE);
			text_line3.setVisibility(View.INVISIBLE);

			// Resets paging for the new tab. All three lists are cleared, start goes to 0, and
			// isRefresh is true so the first reply builds a new adapter over this tab's list.
			typeinfo="1";
			isRefresh = true;
			isRefresh2 = true;
			isRefresh3 = true;
			start=0;
			totalArrayListks.clear();
			totalArrayListlx.clear();
			totalArrayListmn.clear();
			getExaminationList(1);
			// The selected tab is disabled so tapping it again sends no request; the other two
			// stay tappable.
			liner_info1.setEnabled(false);
			liner_info2.setEnabled(true);
			liner_info3.setEnabled(true);
			break;
		case R.id.liner_info2:		
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			initLayout.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			//选中或者未选中颜色
			text_line1.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
			text_line1.setHeight(4);
			text_line2.setBackgroundColor(getResources().getColor(R.color.examinationliner));
			text_line2.setHeight(4);
			text_line3.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
			text_line3.setHeight(4);
			//选中线条显示
			text_line1.setVisibility(View.INVISIBLE);
			text_line2.setVisibility(View.VISIBLE);
			text_line3.setVisibility(View.INVISIBLE);

			// Same reset as tab 1, but it selects the practice request (type 2) and tab 2's
			// underline.
			typeinfo="2";
			isRefresh = true;
			isRefresh2 = true;
			isRefresh3 = true;
			start=0;
			totalArrayListks.clear();
			totalArrayListlx.clear();
			totalArrayListmn.clear();
			getExaminationList(2);
			liner_info1.setEnabled(true);
			liner_info2.setEnabled(false);
			liner_info3.setEnabled(true);
			break;
		case R.id.liner_info3:		
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			initLayout.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			//选中或者未选中颜色
			text_line1.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
			text_line1.setHeight(4);
			text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
			text_line2.setHeight(4);
			text_line3.setBackgroundColor(getResources().getColor(R.color.examinationliner));
			text_line3.setHeight(4);
			//选中线条显示
			text_line1.setVisibility(View.INVISIBLE);
			text_line2.setVisibility(View.INVISIBLE);
			text_line3.setVisibility(View.VISIBLE);

			// Same reset as tab 1, but it selects the mock-exam request (type 3) and tab 3's
			// underline.
			typeinfo="3";
			isRefresh = true;
			isRefresh2 = true;
			isRefresh3 = true;
			start=0;
			totalArrayListks.clear();
			totalArrayListlx.clear();
			totalArrayListmn.clear();
			getExaminationList(3);
			liner_info1.setEnabled(true);
			liner_info2.setEnabled(true);
			liner_info3.setEnabled(false);
			break;
		case R.id.restart_textView:
			// Retry sends the current tab's request again with start and the refresh flags left as
			// they are.
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			getExaminationList(Integer.parseInt(typeinfo));
			break;
		default:
			break;
		}
	}

	/***
	 *
	 * 考试/模拟考试列表
	 */
	public void getExaminationList(int type){
		Map<String, String> params = new HashMap<String, String>();
		if(type==1){ //考试
		new LLAsyPostImageTask("1", true, this, Examination_Activity.this, false,true).execute(
				new HttpQry("GET",Static.evaluationActivitys, Static.urlevaluationActivitys+"?number="+start, params, (File[]) null));
		}else if(type==2){ //练习
			new LLAsyPostImageTask("1", true, this, Examination_Activity.this, false,true).execute(
					new HttpQry("GET",Static.findPracticePage, Static.urlfindPracticePage+"4&number="+start, params, (File[]) null));
		}else if(type==3){ //模拟
			new LLAsyPostImageTask("1", true, this, Examination_Activity.this, false,true).execute(
					new HttpQry("GET",Static.findPracticePage, Static.urlfindPracticePage+"3&number="+start, params, (File[]) null));
		}
	}

	/**
	 * 处理请求返回的结果
	 *
	 * @param tag
	 *            请求标识
	 * @param result
	 *            数据
	 */

	@Override
	public void showResult(int tag, Object result) {
		Commonality commonality;
		if (tag==Static.evaluationActivitys) {
			// The spinners are stopped and the gate reopened before the result is inspected, so
			// even a null result lets later pulls through.
			onLoad();
			isSucceed=true;
			commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getExaminationBean() != null) {
					// Only a tab-1 refresh clears the exam list; load-more replies append to it.
					if(typeinfo.equals("1") && isRefresh){//只有当是刷新数据时,才清除原来listview数据
						totalArrayListks.clear();
					}
					if(commonality.getExaminationBean().size()!=0){
						int size=commonality.getExaminationBean().size();
						// Data under this tag is kept only while tab 1 is selected. If the user
						// switched tabs before the reply came, it is dropped and isRefresh stays
						// unchanged.
						if(typeinfo.equals("1")){
						for (int i = 0; i < size; i++) {
							totalArrayListks.add(commonality.getExaminationBean().get(i));//考试
						}
						setContent(totalArrayListks);							
						// Once the first page is shown, later replies append instead of replacing
						// the list.
						isRefresh=false;
						}
					}else{
						// An empty page shows the error and retry views, and a load-more undoes
						// its page step. Example: load-more moved start 1 → 2; the empty reply
						// sets it back to 1.
						linkDead();
						dataIsEmpty();
						if(isLoadMore){
							start--;
						}
					}				
					// isLoadMore is cleared after every reply that carries a list, empty or not.
					isLoadMore=false;
				} else {
					// With no list in the reply, code -1 sends the user to LoginActivity with a
					// toast. Any other code is handled like a network failure, including the
					// load-more rollback.
					if (commonality.getCode() == -1) {//表示未登入
						Intent intent=new Intent(this,LoginActivity.class);  
						ScreenManager.getScreenManager().StartPage(this, intent, false);
						customizeToast.SetToastShow("请您先登录！");
					}else{
						if(isLoadMore){
							start--;
						}
						linkDead();
					}
					isLoadMore=false;
				}

			}
		}
		// Replies for practice and mock exams; typeinfo "2" or "3" selects which list is cleared
		// on refresh and which one is filled.
		if (tag==Static.findPracticePage) {
			onLoad();
			isSucceed=true;
			commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getExaminationBean() != null) {
					if(typeinfo.equals("2")){//只有当是刷新数据时,才清除原来listview数据
						if(isRefresh){
							totalArrayListlx.clear();
						}
					}else if(typeinfo.equals("3")){
						if(isRefresh){
							totalArrayListmn.clear();
						}
					}
					// If typeinfo is neither "2" nor "3" here, a non-empty reply changes no list.
					if(commonality.getExaminationBean().size()!=0){
						int size=commonality.getExaminationBean().size();
						if(typeinfo.equals("2")){
							for (int i = 0; i < size; i++) {
								totalArrayListlx.add(commonality.getExaminationBean().get(i));//练习
							}
							setContent(totalArrayListlx);	
							isRefresh=false;						
						}else if(typeinfo.equals("3")){
							for (int i = 0; i < size; i++) {
								totalArrayListmn.add(commonality.getExaminationBean().get(i));//模拟
							}
							setContent(totalArrayListmn);	
							isRefresh=false;	
						}						
					}else{
						// Same empty-page handling as the exam branch: error and retry views, plus
						// a start rollback for load-more.
						linkDead();
						dataIsEmpty();
						if(isLoadMore){
							start--;
						}
					}				
					isLoadMore=false;
				} else {
					// Same login redirect for code -1, and failure handling with rollback for any
					// other code.
					if (commonality.getCode() == -1) {//表示未登入
						Intent intent=new Intent(this,LoginActivity.class);  
						ScreenManager.getScreenManager().StartPage(this, intent, false);
						customizeToast.SetToastShow("请您先登录！");
					}else{
						if(isLoadMore){
							start--;
						}
						linkDead();
					}
					isLoadMore=false;
				}

			}
		}
	}

	@Override
	public void doQuery() {
	}

	@Override 
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {
		// Gets the shared ShowProgress instance with the loading text. The show call is posted
		// through handler, so it runs on that handler's thread rather than the caller's.
		showProgress = ShowProgress
				.getInstance(Examination_Activity.this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(Examination_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	/**
	 * Holds a row's four views in the row's tag, so recycled rows skip the findViewById lookups.
	 */
	public class ViewHolder {
		private ImageView examination_logo_image;//logo
		private TextView examination_name_text;//标题
		private TextView examination_cjmember_text;//已有多少人参加/总共多少人
		private TextView examination_kstime_text;//开始时间到结束时间
	}

	/**
	 * Adapter over the list it is given, kept by reference. Its rows read typeinfo at bind time,
	 * so icons, texts and clicks follow the selected tab, not the list.
	 */
	class ListAdapter extends BaseAdapter {
		public ArrayList<ExaminationBean> totalArrayList;
		public ListAdapter(      //构造函数
							 ArrayList<ExaminationBean> totalArrayList                 
				){
			this.totalArrayList=totalArrayList;
		}
		public int getCount() {
			return totalArrayList.size();//返回数组的长度 
		}
		public Object getItem(int position) {
			return totalArrayList.get(position);//获得某个位置的数据  
		}
		public long getItemId(int position) {
			return 0;
		}
		/**
		 * Reuses convertView through the ViewHolder and fills the icon, texts and click handler
		 * for the item at position.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(Examination_Activity.this).inflate(R.layout.adapter_examination_item, null);
				viewHolder.examination_logo_image=(ImageView) convertView.findViewById(R.id.examination_logo_image);//logo
				viewHolder.examination_name_text = (TextView)convertView.findViewById(R.id.examination_name_text);//名称 
				viewHolder.examination_cjmember_text = (TextView)convertView.findViewById(R.id.examination_cjmember_text);//内容
				viewHolder.examination_kstime_text = (TextView)convertView.findViewById(R.id.examination_kstime_text);//时间
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Exam icon: the start time and the current time are both parsed at minute precision.
			// A start later than now shows the not-started icon. Otherwise status "3" shows
			// completed and "1" or "2" shows in progress. Other statuses, an empty start time or a
			// ParseException leave the icon the recycled row already had.
			if(typeinfo.equals("1")){
				SimpleDateFormat    CurrentTime   =   new   SimpleDateFormat("yyyy-MM-dd HH:mm");
                String systemtime= DateUtil.getSystemDateJson();  //当前系统时间
                String statrtime=DateUtil.getTimeDelSs(totalArrayList.get(position).getBegainDate());//考试开始时间

   			if (statrtime!=null&&!statrtime.equals("")) {
   				try {
   					Date nowdateTime = CurrentTime.parse(systemtime);
    						Date startTimes = CurrentTime.parse(statrtime);
				         if (startTimes.getTime()>nowdateTime.getTime()) {
				        	viewHolder.examination_logo_image.setImageResource(R.drawable.icon_exam_uncompleted);
				         }else{
				        	 if(totalArrayList.get(position).getStatus().equals("3")){
				        		 viewHolder.examination_logo_image.setImageResource(R.drawable.icon_exam_completed);//已考完
				        	 }else if(totalArrayList.get(position).getStatus().equals("1")){
				        		 viewHolder.examination_logo_image.setImageResource(R.drawable.icon_exam_inprogress);//进行中状态
				        	 }else if(totalArrayList.get(position).getStatus().equals("2")){
				        		 viewHolder.examination_logo_image.setImageResource(R.drawable.icon_exam_inprogress);//进行中状态
				        	 }
						}                                                                      
    				} catch (ParseException e) {
    					e.printStackTrace();
    				}
   				   }
			}else if(typeinfo.equals("2")){
				if(totalArrayList.get(position).getStatus().equals("1")){
					viewHolder.examination_logo_image.setImageResource(R.drawable.icon_exam_uncompleted);//未完成
				}else if(totalArrayList.get(position).getStatus().equals("2")){
       		 		viewHolder.examination_logo_image.setImageResource(R.drawable.icon_exam_inprogress);//进行中状态
       	 		}else if(totalArrayList.get(position).getStatus().equals("3") || totalArrayList.get(position).getStatus().equals("4")){
       	 			viewHolder.examination_logo_image.setImageResource(R.drawable.icon_exam_completed);//已考完
				}
				}else if(typeinfo.equals("3")){
				if(totalArrayList.get(position).getStatus().equals("1")){
					viewHolder.examination_logo_image.setImageResource(R.drawable.icon_exam_uncompleted);//未完成
				}else if(totalArrayList.get(position).getStatus().equals("2")){
       		 		viewHolder.examination_logo_image.setImageResource(R.drawable.icon_exam_inprogress);//进行中状态
       	 		}else if(totalArrayList.get(position).getStatus().equals("3") || totalArrayList.get(position).getStatus().equals("4")){
       	 			viewHolder.examination_logo_image.setImageResource(R.drawable.icon_exam_completed);//已考完
				}
			}

			// Exam text: the name, a time range built as prefix + begin + middle text + end, and a
			// participants line. The participants line is then replaced by the not-started text
			// when the start time is still in the future.
			if(typeinfo.equals("1")){
			viewHolder.examination_name_text.setText(totalArrayList.get(position).getEvaluationName());
		    viewHolder.examination_kstime_text.setText(getResources().getString(R.string.examination_time_tips2)
		    		+DateUtil.getTimeDelSs(totalArrayList.get(position).getBegainDate())+
		    		getResources().getString(R.string.examination_zhongjian_tips2)+
		    		DateUtil.getTimeDelSs(totalArrayList.get(position).getEndDate()));
		    viewHolder.examination_cjmember_text.setText(getResources().getString(R.string.examination_allpeolple_tips2)
		    		+totalArrayList.get(position).getParticipants()+
		    		getResources().getString(R.string.examination_canjiapeoplenumber_tips2));
			SimpleDateFormat    CurrentTime   =   new   SimpleDateFormat("yyyy-MM-dd HH:mm");
            String systemtime= DateUtil.getSystemDateJson();  //当前系统时间
            String statrtime=DateUtil.getTimeDelSs(totalArrayList.get(position).getBegainDate());//考试开始时间

			// When the start time is empty or fails to parse, the participants text set just above
			// stays in place.
			if (statrtime!=null&&!statrtime.equals("")) {
				try {
					Date nowdateTime = CurrentTime.parse(systemtime);
					Date startTimes = CurrentTime.parse(statrtime);
			         if (startTimes.getTime()>nowdateTime.getTime()) {
			        	 viewHolder.examination_cjmember_text.setText(getResources().getString(R.string.kaoshi_weikaishi_title));
			         }else{
			        	 viewHolder.examination_cjmember_text.setText(getResources().getString(R.string.examination_allpeolple_tips2)
			                +totalArrayList.get(position).getParticipants()+
			        		getResources().getString(R.string.examination_canjiapeoplenumber_tips2));
					}                                                                      
				} catch (ParseException e) {
					e.printStackTrace();
				}
			   }		    
			}else if(typeinfo.equals("2")){
				// Practice rows hide the participants line and show the completion percentage
				// after a prefix.
				viewHolder.examination_name_text.setText(totalArrayList.get(position).getEvaluationName());
				viewHolder.examination_cjmember_text.setVisibility(View.GONE);
				viewHolder.examination_kstime_text.setText(getResources().getString(R.string.examination_overnumber_tips2)
						+totalArrayList.get(position).getCompletePercent());
		    }else if(typeinfo.equals("3")){
		    	viewHolder.examination_name_text.setText(totalArrayList.get(position).getEvaluationName());
		    	viewHolder.examination_cjmember_text.setVisibility(View.GONE);
		    	// The result count is inserted into the format placeholders of the
		    	// examination_overcinum_tips2 string resource.
		    	String lavel=getResources().getString(R.string.examination_overcinum_tips2);
		    	String info=String.format(lavel, totalArrayList.get(position).getResultNum());
				viewHolder.examination_kstime_text.setText(info);
		    }

			// A new listener is set on every bind. It captures this position and this adapter's
			// list, so a recycled row always acts on its current item.
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// For exams, a click does something only once the start time has passed.
					// Status "3" opens the ranking list with the evaluation id. Status "1" or "2"
					// opens the detail page with the same status value plus typeinfo. A future
					// start time does nothing.
					if(typeinfo.equals("1")){
						SimpleDateFormat    CurrentTime   =   new   SimpleDateFormat("yyyy-MM-dd HH:mm");
		                String systemtime= DateUtil.getSystemDateJson();  //当前系统时间
		                String statrtime=DateUtil.getTimeDelSs(totalArrayList.get(position).getBegainDate());//考试开始时间
		                try {
		                	Date nowdateTime = CurrentTime.parse(systemtime);
		    				Date startTimes = CurrentTime.parse(statrtime);
					         if (startTimes.getTime()<=nowdateTime.getTime()) {//考试已开始
					        	 if(totalArrayList.get(position).getStatus().equals("3")){//考试已完成，查看结果排行表
					        		   Intent intent2 = new Intent(Examination_Activity.this, ExaminationRankList_Activity.class);
						 					intent2.putExtra("id", totalArrayList.get(position).getEvaluationId());//考试id
						 					ScreenManager.getScreenManager().StartPage(Examination_Activity.this, intent2, true);
						        	}else if(totalArrayList.get(position).getStatus().equals("1")){//考试未完成,去参加考试
						        		   Intent intent2 = new Intent(Examination_Activity.this, ExaminationDetail_Activity.class);
						 					intent2.putExtra("id", totalArrayList.get(position).getEvaluationId());//考试id
						 					intent2.putExtra("status", "1");
						 					intent2.putExtra("typeinfo", typeinfo);
						 					ScreenManager.getScreenManager().StartPage(Examination_Activity.this, intent2, true);
						        	}else if(totalArrayList.get(position).getStatus().equals("2")){//考试已参加,
						        		Intent intent2 = new Intent(Examination_Activity.this, ExaminationDetail_Activity.class);
							 			intent2.putExtra("id", totalArrayList.get(position).getEvaluationId());//考试id
							 			intent2.putExtra("status", "2");
							 			intent2.putExtra("typeinfo", typeinfo);
							 			ScreenManager.getScreenManager().StartPage(Examination_Activity.this, intent2, true);
						        	}
							}
    				} catch (ParseException e) {
    					e.printStackTrace();
    				}
					}else if(typeinfo.equals("2")){//练习部分逻辑
						if(totalArrayList.get(position).getStatus().equals("1")){//未开始
							Intent intent2 = new Intent(Examination_Activity.this, ExaminationDetail_Activity.class);
				 			intent2.putExtra("id", totalArrayList.get(position).getEvaluationId());//考试id
				 			intent2.putExtra("status", "3");
				 			intent2.putExtra("typeinfo", typeinfo);
				 			intent2.putExtra("name", "lx");
				 			ScreenManager.getScreenManager().StartPage(Examination_Activity.this, intent2, true);
						}else if(totalArrayList.get(position).getStatus().equals("2")){//进行中
							Intent intent2 = new Intent(Examination_Activity.this, ExaminationDetail_Activity.class);
				 			intent2.putExtra("id", totalArrayList.get(position).getEvaluationId());//考试id
				 			intent2.putExtra("status", "3");
				 			intent2.putExtra("typeinfo", typeinfo);
				 			intent2.putExtra("name", "lx");
				 			ScreenManager.getScreenManager().StartPage(Examination_Activity.this, intent2, true);
        		 		}else if(totalArrayList.get(position).getStatus().equals("3") || totalArrayList.get(position).getStatus().equals("4")){//已完成
        		 			Intent intent2 = new Intent(Examination_Activity.this, ExaminationDetail_Activity.class);
				 			intent2.putExtra("id", totalArrayList.get(position).getEvaluationId());//考试id
				 			intent2.putExtra("status", "3");
				 			intent2.putExtra("typeinfo", typeinfo);
				 			intent2.putExtra("name", "lx");
				 			ScreenManager.getScreenManager().StartPage(Examination_Activity.this, intent2, true);
						}
						
					}else if(typeinfo.equals("3")){//模拟考试逻辑
						if(totalArrayList.get(position).getStatus().equals("1")){//未开始
							Intent intent2 = new Intent(Examination_Activity.this, ExaminationDetail_Activity.class);
				 			intent2.putExtra("id", totalArrayList.get(position).getEvaluationId());//考试id
				 			intent2.putExtra("status", "1");
				 			intent2.putExtra("typeinfo", typeinfo);
				 			intent2.putExtra("name", "mnks");
				 			ScreenManager.getScreenManager().StartPage(Examination_Activity.this, intent2, true);
						}else if(totalArrayList.get(position).getStatus().equals("2")){//进行中
							Intent intent2 = new Intent(Examination_Activity.this, ExaminationDetail_Activity.class);
				 			intent2.putExtra("id", totalArrayList.get(position).getEvaluationId());//考试id
				 			intent2.putExtra("status", "2");
				 			intent2.putExtra("typeinfo", typeinfo);
				 			intent2.putExtra("name", "mnks");
				 			ScreenManager.getScreenManager().StartPage(Examination_Activity.this, intent2, true);
        		 		}else if(totalArrayList.get(position).getStatus().equals("3") || totalArrayList.get(position).getStatus().equals("4")){//已完成
        		 			Intent intent2 = new Intent(Examination_Activity.this, ExaminationDetail_Activity.class);
				 			intent2.putExtra("id", totalArrayList.get(position).getEvaluationId());//考试id
				 			intent2.putExtra("status", "1");
				 			intent2.putExtra("typeinfo", typeinfo);
				 			intent2.putExtra("name", "mnks");
				 			ScreenManager.getScreenManager().StartPage(Examination_Activity.this, intent2, true);
        		 		}
					}

				}
			});

			return convertView;
		}

	}

	/**
	 * Handles the delayed messages from downData (0) and loadData (1). It acts only while the weak
	 * reference still returns the activity.
	 */
	class MHandler extends Handler {
		final WeakReference<Examination_Activity> activityWeakReference;

		MHandler(Examination_Activity activity) {
			this.activityWeakReference = new WeakReference<Examination_Activity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			Examination_Activity activity = activityWeakReference.get();
			if (activity != null) {
				switch (msg.what) {
				case 0:
					// isSucceed acts as a gate: it is set back to true only when a response
					// reaches showResult or the request fails, so pulls or scrolls that fire while a request is pending
					// are dropped instead of sending duplicate requests.
					if(isSucceed){
						// Refresh sets start to 0 and isRefresh to true, so the reply replaces the
						// current tab's list. It closes the gate until a reply or failure arrives.
						isRefresh=true;
						start=0;
						getExaminationList(Integer.parseInt(typeinfo));
						isSucceed=false;
					}			
					break;				
				case 1:
					if(isSucceed){
						// Load-more moves to the next page (e.g. start 0 → 1) and appends its
						// rows. isLoadMore lets a failure or empty reply undo the step.
						isRefresh=false;
						start=start+1;
						getExaminationList(Integer.parseInt(typeinfo));
						isSucceed=false;
						isLoadMore=true;
					}	
					break;
				default:
					break;

				}
			}
		}
	}
	@Override
	public void isSucceed(boolean isSucceed) {
		// Called with true before each result and with false when a request fails; it shows the
		// retry views and stops the refresh and footer indicators.
		linkDead();
		onLoad();
		// The parameter shadows the field, so the gate is reopened through this.isSucceed. On
		// failure a load-more's page step is undone, e.g. start 3 → 2, so scrolling asks for page
		// 3 again.
		if(!isSucceed){
			if(isLoadMore){
				start--;
			}
			isLoadMore=false;
			this.isSucceed=true;
		}
	}
	/**
	 * 无数据时显示的页面
	 */
	private void dataIsEmpty(){
		// Shows the retry button and hides the spinner. In showResult it always follows linkDead,
		// so the second retry text and the loading text stay as linkDead set them.
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	/**
	 * 当网络异常时显示的页面
	 */
	private void linkDead(){
		// Swaps the loading state for the retry views, and makes sure an adapter exists over the
		// current tab's list (or notifies the existing one).
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if(listAdapter==null){
			if(typeinfo.equals("1")){
			listAdapter=new ListAdapter(totalArrayListks);
			}else if(typeinfo.equals("2")){
			listAdapter=new ListAdapter(totalArrayListlx);
			}else if(typeinfo.equals("3")){
			listAdapter=new ListAdapter(totalArrayListmn);
			}
			mListView.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();
		}
		// The full-page error layout appears only when all three lists are empty; otherwise the
		// rows already loaded stay visible under the retry views.
		if(totalArrayListks.size()<=0 && totalArrayListmn.size() <=0 && totalArrayListlx.size()<=0){
			initLayout.setVisibility(View.VISIBLE);
		}else{
			initLayout.setVisibility(View.GONE);
		}

	}
    //从第二个页面回来,需要刷新页面
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only when the child page returned data with result code 1; other results leave the
		// list as it is.
		if (data!=null) {
			switch (resultCode) {
			case 1:
				// Reloads the current tab from page 0 with isRefresh true, so the reply replaces
				// the list instead of appending to it.
				isRefresh = true;
				isSucceed=true;
				start=0;
				// Restores the selected tab's underline with the same styling that onClick
				// applies, before sending the new request.
				if(typeinfo.equals("1")){
					text_line1.setBackgroundColor(getResources().getColor(R.color.examinationliner));
					text_line1.setHeight(4);
					text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
					text_line2.setHeight(4);
					text_line3.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
					text_line3.setHeight(4);
					//选中线条显示
					text_line1.setVisibility(View.VISIBLE);
					text_line2.setVisibility(View.INVISIBLE);
					text_line3.setVisibility(View.INVISIBLE);
				}else if(typeinfo.equals("2")){
					text_line1.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
					text_line1.setHeight(4);
					text_line2.setBackgroundColor(getResources().getColor(R.color.examinationliner));
					text_line2.setHeight(4);
					text_line3.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
					text_line3.setHeight(4);
					//选中线条显示
					text_line1.setVisibility(View.INVISIBLE);
					text_line2.setVisibility(View.VISIBLE);
					text_line3.setVisibility(View.INVISIBLE);
				}else if(typeinfo.equals("3")){
					text_line1.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
					text_line1.setHeight(4);
					text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
					text_line2.setHeight(4);
					text_line3.setBackgroundColor(getResources().getColor(R.color.examinationliner));
					text_line3.setHeight(4);
					//选中线条显示
					text_line1.setVisibility(View.INVISIBLE);
					text_line2.setVisibility(View.INVISIBLE);
					text_line3.setVisibility(View.VISIBLE);
				}
				getExaminationList(Integer.parseInt(typeinfo));
				break;
			default:
				break;
			}

		}
	}

}
