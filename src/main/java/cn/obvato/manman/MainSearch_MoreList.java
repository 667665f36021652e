/*
 * Shows one paged list of search results, picking one of five result kinds from the "types" extra
 * and using the "title" extra as the search text. initView reads the extras, sets the header,
 * wires the list and the swipe refresh, then calls doQuery. doQuery puts title, start and end into
 * a URL and posts it through LLAsyPostImageTask; the reply comes back to showResult tagged with a
 * mark for the kind. showResult fills that kind's list, and setContent attaches or notifies the
 * matching adapter. Refresh and load-more go through MHandler after a 500 ms delay, and each waits
 * until isSucceed shows the earlier reply has arrived.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.audio.AudioPlayService;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.audiobook.AudioBookDetail_Activity;
import cn.obvato.manman.learningcircle.ArticleDetail_Activity;
import cn.obvato.manman.microclass.MicroclassDetail_Activity;
import cn.obvato.manman.readbook.ReadBookDetail_Activity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MainSearchArticleBean;
import cn.obvato.mvc.model.MainSearchBookBean;
import cn.obvato.mvc.model.MainSearchCourseBean;
import cn.obvato.mvc.model.MainSearchProjectBean;
import cn.obvato.mvc.model.MainSearchReadBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.lua.MyMaxSDKHelper;

@SuppressWarnings("unused")
public class MainSearch_MoreList extends BaseActivity implements Qry,View.OnClickListener,CustomerListView.Callback{

    /**
     * Shows the login prompt when a reply carries code -1.
     */
    private CustomizeToast customizeToast;
    /**
     * The launching intent; its extras choose the result kind and the search text.
     */
    private Intent intent;
    private PopupWindow mPopupWindow;
    /**
     * Image options for the course, article and project rows, with img_default for loading, empty
     * and failed images.
     */
    private DisplayImageOptions options;
    /**
     * Image options for the book and read rows: audiobook_default placeholders and corners rounded
     * with radius 10.
     */
    private DisplayImageOptions options2;
    private LinearLayout rewardmylist_layout,rewardmylist_bg,rewardmylist_back;
    private TextView rewardmylist_title,restartTextView,restart_textView2;
    private ImageView imageView_pop;
    /**
     * List that shows the rows; this activity is set as its Callback, and onLoad hides its footer
     * when a reply or failure arrives.
     */
    private CustomerListView mListView;
    /**
     * Pull-down refresh control; its listener calls downData, and onLoad stops its spinner.
     */
    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout initLayout;
    private TextView p_textView;
    private ProgressBar progressBar;
    
    /**
     * MHandler instance: message 0 means refresh and message 1 means load-more, both sent with a
     * 500 ms delay.
     */
    private Handler RefreshHandler;
    private ShowProgress showProgress;
    /**
     * One adapter per result kind; only the adapter whose kind matches types is ever created and
     * attached.
     */
    private ListAdapter1 listAdapter1;
    private ListAdapter2 listAdapter2;
    private ListAdapter3 listAdapter3;
    private ListAdapter4 listAdapter4;
    private ListAdapter5 listAdapter5;

    /**
     * Last reply handed to showResult; its code and per-kind lists drive what happens next.
     */
    private Commonality commonality;
    /**
     * start and end are formatted into the request URL as its second and third arguments. A
     * refresh resets them to 0 and 99, a load-more adds 1 to start, and an empty page subtracts
     * count from end.
     */
    private int start=0,end=99,count=10;
	/**
	 * Row data for each kind; each ListAdapter reads exactly one of these lists, and showResult is
	 * the only place that adds to them.
	 */
	private List<MainSearchCourseBean> mainSearchCourseBean=new ArrayList<MainSearchCourseBean>();
	private List<MainSearchArticleBean> mainSearchArticleBean=new ArrayList<MainSearchArticleBean>();
	private List<MainSearchProjectBean> mainSearchProjectBean=new ArrayList<MainSearchProjectBean>();
	private List<MainSearchBookBean> mainSearchBookBean=new ArrayList<MainSearchBookBean>();
	private List<MainSearchReadBean> mainSearchReadBean=new ArrayList<MainSearchReadBean>();
	/**
	 * isRefresh true means the next good reply replaces the list rather than appending; isSucceed
	 * true means a reply arrived so MHandler may send the next request; isLoadMore is true while a
	 * load-more request is pending.
	 */
	private boolean isRefresh=true,isSucceed=false,isLoadMore=false;
	/**
	 * types defaults to "1" (courses) when the intent has no "types" extra, and title then stays
	 * "", which turns off highlighting in the adapters.
	 */
	private String types="1";
	private String title="";
	
	/**
	 * Sets the layout, builds the handler and the two image option sets, reads the extras, then
	 * runs setTitle, initContent and doQuery in that order. doQuery comes last, so every view that
	 * showResult, linkDead and onLoad touch has already been looked up.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_reward_mylist);
		// Created before any request so that downData and loadData always have a handler to post
		// to.
		RefreshHandler=new MHandler(this);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.img_default)
				.showImageForEmptyUri(R.drawable.img_default)
				.showImageOnFail(R.drawable.img_default)
				.build();
		options2 = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.audiobook_default)
				.showImageForEmptyUri(R.drawable.audiobook_default)
				.showImageOnFail(R.drawable.audiobook_default).displayer(new RoundedBitmapDisplayer(10))
				.build();
		customizeToast=new CustomizeToast(this);
		intent=getIntent();
		// title is only read when "types" is present; without that extra the activity searches
		// courses with an empty search text.
		if(intent.hasExtra("types")){
			types=intent.getStringExtra("types");
			// getStringExtra returns null when the intent has no "title" extra.
			title=intent.getStringExtra("title");
		}

		setTitle();
		initContent();
		doQuery();
	}
	
	/**
	 * Shows the header bar and its background, makes the back button clickable, and sets the
	 * heading from types. A types value outside "1" to "5" leaves the heading text as the layout
	 * has it.
	 */
	private void setTitle(){
		rewardmylist_layout=(LinearLayout) findViewById(R.id.rewardmylist_layout);
		rewardmylist_layout.setVisibility(View.VISIBLE);
		rewardmylist_bg = (LinearLayout)findViewById(R.id.rewardmylist_bg);
		rewardmylist_bg.setBackgroundResource(R.drawable.mainpage_bg_image);
		rewardmylist_back=(LinearLayout) findViewById(R.id.rewardmylist_back);
		rewardmylist_back.setOnClickListener(this);
		rewardmylist_title=(TextView) findViewById(R.id.rewardmylist_title);
		if(types.equals("1")){
			rewardmylist_title.setText(getResources().getString(R.string.main_search_coursemore));
		}else if(types.equals("2")){
			rewardmylist_title.setText(getResources().getString(R.string.main_search_articlemore));
		}else if(types.equals("3")){
			rewardmylist_title.setText(getResources().getString(R.string.main_search_projectmore));
		}else if(types.equals("4")){
			rewardmylist_title.setText(getResources().getString(R.string.main_search_bookmore));
		}else if(types.equals("5")){
			rewardmylist_title.setText(getResources().getString(R.string.main_search_readmore));
		}
	}
	
	/**
	 * Looks up the progress bar, restart texts, placeholder layout and list, and hooks the restart
	 * text, list callback and swipe refresh back to this activity.
	 */
	private void initContent(){
		progressBar=(ProgressBar) findViewById(R.id.progress);
		p_textView=(TextView) findViewById(R.id.p_textView);
		restart_textView2=(TextView) findViewById(R.id.restart_textView2);
		restartTextView=(TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout=(RelativeLayout) findViewById(R.id.initView_layout);
		mListView=(CustomerListView) findViewById(R.id.xListView);
		// Makes this activity the list's Callback, which is how it receives calls such as downData
		// and loadData.
		mListView.setCallback(this);
        refreshLayout=(SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1,R.color.loading_color1,R.color.loading_color2,R.color.loading_color3);
		// A pull-down goes through downData, so it takes the same delayed, isSucceed-gated path as
		// any other refresh.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
	            downData();
			}						
		});
	}
	
	/**
	 * Called by showResult only after a non-empty page was appended. It hides the progress bar and
	 * the initLayout placeholder, then either attaches a fresh adapter or notifies the current
	 * one, depending on isRefresh.
	 */
	private void setContent(){
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		// On a refresh, a new adapter is built over the list that showResult just cleared and
		// refilled, and it replaces any adapter already attached.
		if(isRefresh){
			if(types.equals("1")){
				listAdapter1=new ListAdapter1();
				mListView.setAdapter(listAdapter1);
			}else if(types.equals("2")){
				listAdapter2=new ListAdapter2();
				mListView.setAdapter(listAdapter2);
			}else if(types.equals("3")){
				listAdapter3=new ListAdapter3();
				mListView.setAdapter(listAdapter3);
			}else if(types.equals("4")){
				listAdapter4=new ListAdapter4();
				mListView.setAdapter(listAdapter4);
			}else if(types.equals("5")){
				listAdapter5=new ListAdapter5();
				mListView.setAdapter(listAdapter5);
			}
		}else{
			if(types.equals("1")){
				listAdapter1.notifyDataSetChanged();
			}else if(types.equals("2")){
				listAdapter2.notifyDataSetChanged();
			}else if(types.equals("3")){
				listAdapter3.notifyDataSetChanged();
			}else if(types.equals("4")){
				listAdapter4=new ListAdapter4();
				mListView.setAdapter(listAdapter4);
			}else if(types.equals("5")){
				listAdapter5=new ListAdapter5();
				mListView.setAdapter(listAdapter5);
			}
		}
	}
	
	/**
	 * Asks for a refresh by posting message 0 with a 500 ms delay; MHandler ignores it unless the
	 * previous reply has arrived.
	 */
	@Override
	public void downData() {
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	/**
	 * Asks for the next page by posting message 1 with a 500 ms delay; like downData, it does
	 * nothing until isSucceed is true.
	 */
	@Override
	public void loadData() {
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}
	
	/**
	 * Ends both loading indicators. It runs at the start of every handled reply and in isSucceed,
	 * so a request always leaves neither spinner nor footer showing.
	 */
	private void onLoad(){
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
	}

	/**
	 * Only the back button is handled; it goes back through ScreenManager and then finishes this
	 * activity.
	 */
	@Override
	public void onClick(View v) {
		int viewId=v.getId();
		switch(viewId){
	        case R.id.rewardmylist_back:
	        	ScreenManager.getScreenManager().goBlackPage();
        		finish();
	        	break;
		}
	}

	/**
	 * Receives each reply from doQuery; the mark tells which of the five blocks handles it, and
	 * each block repeats the same steps for its own list and adapter.
	 */
	@Override
	public void showResult(int mark, Object object) {
		// Course replies. onLoad runs and isSucceed turns true even when the reply object is null,
		// so the next refresh or load-more can go ahead.
		if(mark==Static.moreCourseList){
			onLoad();
			isSucceed=true;
			commonality=(Commonality) object;
			// A null reply changes no list, no bounds and no isLoadMore.
			if(commonality!=null){
				// Code 1 carries data; code -1 sends the user to the login page with a prompt; any
				// other code changes nothing but isLoadMore.
				if(commonality.getCode() == 1){
					// Worked case: a refresh returning 3 courses clears the list and leaves 3
					// rows; a later load-more returning 2 appends them, for 5 rows. Notifying here
					// means the adapter sees the cleared list before new rows are appended.
					if(isRefresh){
						mainSearchCourseBean.clear();
						if(listAdapter1!=null){
							listAdapter1.notifyDataSetChanged();
						}
					}
					// Only a non-empty page reaches setContent and clears isRefresh, so until one
					// arrives every reply keeps replacing the list.
					if(commonality.getMainSearchCourseBean().size()!=0){
						int len=commonality.getMainSearchCourseBean().size();
						for (int i = 0; i < len; i++) {
							mainSearchCourseBean.add(commonality.getMainSearchCourseBean().get(i));
						}	
						setContent();
						// Cleared after setContent, because setContent uses isRefresh to decide
						// between attaching a new adapter and notifying the current one.
						isRefresh=false;
					}else{
						// Shows the restart text and leaves any rows already shown in the list.
						dataIsEmpty();
						// An empty page takes the bounds back by count; for example end 99 becomes
						// 89. On a load-more, start is also taken back by the 1 that load-more added.
						end=end-count;
						if(isLoadMore){
							start=start-1;
						}
					}
				}else{
					// Code -1 opens LoginActivity through ScreenManager and shows a toast asking
					// the user to log in first.
					if(commonality.getCode() == -1){
						Intent loginIntent=new Intent(MainSearch_MoreList.this,LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(MainSearch_MoreList.this, loginIntent, false);
						customizeToast.SetToastShow("请您先登录！");
					}
				}
				// Cleared only when the reply object was not null; it is read solely in the
				// empty-page branch above.
				isLoadMore=false;
			}
		}
		// Article replies: the same steps as the course block, using mainSearchArticleBean and
		// listAdapter2.
		if(mark==Static.moreArticleList){
			onLoad();
			isSucceed=true;
			commonality=(Commonality) object;
			if(commonality!=null){
				if(commonality.getCode() == 1){
					if(isRefresh){
						mainSearchArticleBean.clear();
						if(listAdapter2!=null){
							listAdapter2.notifyDataSetChanged();
						}
					}
					if(commonality.getMainSearchArticleBean().size()!=0){
						int len=commonality.getMainSearchArticleBean().size();
						for (int i = 0; i < len; i++) {
							mainSearchArticleBean.add(commonality.getMainSearchArticleBean().get(i));
						}
						setContent();
						isRefresh=false;
					}else{
						dataIsEmpty();
						end=end-count;
						if(isLoadMore){
							start=start-1;
						}
					}
				}else{
					if(commonality.getCode() == -1){
						Intent loginIntent=new Intent(MainSearch_MoreList.this,LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(MainSearch_MoreList.this, loginIntent, false);
						customizeToast.SetToastShow("请您先登录！");
					}
				}
				isLoadMore=false;
			}
		}
		// Project replies: the same steps, using mainSearchProjectBean and listAdapter3.
		if(mark==Static.moreProjectList){
			onLoad();
			isSucceed=true;
			commonality=(Commonality) object;
			if(commonality!=null){
				if(commonality.getCode() == 1){
					if(isRefresh){
						mainSearchProjectBean.clear();
						if(listAdapter3!=null){
							listAdapter3.notifyDataSetChanged();
						}
					}
					if(commonality.getMainSearchProjectBean().size()!=0){
						int len=commonality.getMainSearchProjectBean().size();
						for (int i = 0; i < len; i++) {
							mainSearchProjectBean.add(commonality.getMainSearchProjectBean().get(i));
						}
						setContent();
						isRefresh=false;
					}else{
						dataIsEmpty();
						end=end-count;
						if(isLoadMore){
							start=start-1;
						}
					}
				}else{
					if(commonality.getCode() == -1){
						Intent loginIntent=new Intent(MainSearch_MoreList.this,LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(MainSearch_MoreList.this, loginIntent, false);
						customizeToast.SetToastShow("请您先登录！");
					}
				}
				isLoadMore=false;
			}
		}
		// Book replies: the same steps, using mainSearchBookBean and listAdapter4.
		if(mark==Static.moreBookList){
			onLoad();
			isSucceed=true;
			commonality=(Commonality) object;
			if(commonality!=null){
				if(commonality.getCode() == 1){
					if(isRefresh){
						mainSearchBookBean.clear();
						if(listAdapter4!=null){
							listAdapter4.notifyDataSetChanged();
						}
					}
					if(commonality.getMainSearchBookBean().size()!=0){
						int len=commonality.getMainSearchBookBean().size();
						for (int i = 0; i < len; i++) {
							mainSearchBookBean.add(commonality.getMainSearchBookBean().get(i));
						}
						setContent();
						isRefresh=false;
					}else{
						dataIsEmpty();
						end=end-count;
						if(isLoadMore){
							start=start-1;
						}
					}
				}else{
					if(commonality.getCode() == -1){
						Intent loginIntent=new Intent(MainSearch_MoreList.this,LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(MainSearch_MoreList.this, loginIntent, false);
						customizeToast.SetToastShow("请您先登录！");
					}
				}
				isLoadMore=false;
			}
		}
		// Read replies: the same steps, using mainSearchReadBean and listAdapter5.
		if(mark==Static.moreReadList){
			onLoad();
			isSucceed=true;
			commonality=(Commonality) object;
			if(commonality!=null){
				if(commonality.getCode() == 1){
					if(isRefresh){
						mainSearchReadBean.clear();
						if(listAdapter5!=null){
							listAdapter5.notifyDataSetChanged();
						}
					}
					if(commonality.getMainSearchReadBean().size()!=0){
						int len=commonality.getMainSearchReadBean().size();
						for (int i = 0; i < len; i++) {
							mainSearchReadBean.add(commonality.getMainSearchReadBean().get(i));
						}
						setContent();
						isRefresh=false;
					}else{
						dataIsEmpty();
						end=end-count;
						if(isLoadMore){
							start=start-1;
						}
					}
				}else{
					if(commonality.getCode() == -1){
						Intent loginIntent=new Intent(MainSearch_MoreList.this,LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(MainSearch_MoreList.this, loginIntent, false);
						customizeToast.SetToastShow("请您先登录！");
					}
				}
				isLoadMore=false;
			}
		}
	}

	/**
	 * Sends one request for the current kind. Each kind has its own mark, which showResult uses to
	 * route the reply, and its own URL template formatted with title, start and end in that order.
	 * The params map is empty, so everything the query needs travels in the URL. A types value
	 * outside "1" to "5" sends nothing.
	 */
	@Override
	public void doQuery() {
		if(types.equals("1")){
			Map<String, String> params = new HashMap<String, String>();
			// Example: on the first load, kind 1 formats urlMoreCourseList with (title, 0, 99);
			// after one load-more it uses (title, 1, 99).
			new LLAsyPostImageTask("1",true,this,this,false,true).execute(new HttpQry[] { new HttpQry("POST",
					Static.moreCourseList, String.format(Static.urlMoreCourseList,title, start,end), params, (File[]) null)
			});
		}else if(types.equals("2")){
			Map<String, String> params = new HashMap<String, String>();
			new LLAsyPostImageTask("1",true,this,this,false,true).execute(new HttpQry[] { new HttpQry("POST",
					Static.moreArticleList, String.format(Static.urlMoreArticleList,title, start,end), params, (File[]) null)
			});
		}else if(types.equals("3")){
			Map<String, String> params = new HashMap<String, String>();
			new LLAsyPostImageTask("1",true,this,this,false,true).execute(new HttpQry[] { new HttpQry("POST",
					Static.moreProjectList, String.format(Static.urlMoreProjectList,title, start,end), params, (File[]) null)
			});
		}else if(types.equals("4")){
			Map<String, String> params = new HashMap<String, String>();
			new LLAsyPostImageTask("1",true,this,this,false,true).execute(new HttpQry[] { new HttpQry("POST",
					Static.moreBookList, String.format(Static.urlMoreBookList,title, start,end), params, (File[]) null)
			});
		}else if(types.equals("5")){
			Map<String, String> params = new HashMap<String, String>();
			new LLAsyPostImageTask("1",true,this,this,false,true).execute(new HttpQry[] { new HttpQry("POST",
					Static.moreReadList, String.format(Static.urlMoreReadList,title, start,end), params, (File[]) null)
			});
		}
	}

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }

	/**
	 * Gets the ShowProgress instance with the loading text and shows it. The show call is posted
	 * to the inherited handler rather than run in place.
	 */
	@Override
	public void showSuggestMsg() {
		showProgress=ShowProgress.getInstance(this,getResources().getString(R.string.loading));
	  	handler.post(new Runnable() {
	  		@Override
		    public void run() {
	  			showProgress.showProgress(MainSearch_MoreList.this);
		    }
	    });
	}

	@Override
	public void hideSuggestMsg() {
		
	}

	/**
	 * Shows the restart views through linkDead, then ends both loading indicators; the boolean
	 * argument is not read.
	 */
	@Override
	public void isSucceed(boolean issucceed) {
		linkDead();
		onLoad();
	}
	
	/**
	 * Empty-page state: shows the restart text and hides the progress bar, leaving the list and
	 * placeholder as they are.
	 */
	private void dataIsEmpty(){
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	
	/**
	 * Shows both restart texts and hides the progress bar and its label. For kinds 1 to 3 it also
	 * makes sure an adapter is attached, and shows the initLayout placeholder only while that
	 * kind's list has no rows.
	 */
	private void linkDead(){
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		// Attaching an adapter here lets the list show rows from earlier pages, or nothing, even
		// when no reply ever reached setContent.
		if(types.equals("1")){
			if(listAdapter1==null){
				listAdapter1=new ListAdapter1();
				mListView.setAdapter(listAdapter1);
			}else{
				listAdapter1.notifyDataSetChanged();
			}

			if (mainSearchCourseBean.size() > 0) {
				initLayout.setVisibility(View.GONE);
			}else{
				initLayout.setVisibility(View.VISIBLE);
			}
		}else if(types.equals("2")){
			if(listAdapter2==null){
				listAdapter2=new ListAdapter2();
				mListView.setAdapter(listAdapter2);
			}else{
				listAdapter2.notifyDataSetChanged();
			}

			if (mainSearchArticleBean.size() > 0) {
				initLayout.setVisibility(View.GONE);
			}else{
				initLayout.setVisibility(View.VISIBLE);
			}
		}else if(types.equals("3")){
			if(listAdapter3==null){
				listAdapter3=new ListAdapter3();
				mListView.setAdapter(listAdapter3);
			}else{
				listAdapter3.notifyDataSetChanged();
			}

			if (mainSearchProjectBean.size() > 0) {
				initLayout.setVisibility(View.GONE);
			}else{
				initLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Runs the delayed refresh and load-more requests on the handler's thread. The weak reference
	 * is only checked for null; the fields it changes belong to the enclosing activity.
	 */
	class MHandler extends Handler {
		final WeakReference<MainSearch_MoreList> activityWeakReference;
		MHandler(MainSearch_MoreList activity) {
			activityWeakReference = new WeakReference<MainSearch_MoreList>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			// When the activity is no longer reachable, the message is dropped and no request goes
			// out.
			final MainSearch_MoreList activity = activityWeakReference.get();
			if (activity != null) {
				switch (msg.what) {
					// Refresh: resets the bounds to 0 and 99 and marks the next reply as a
					// replacement. Only runs while isSucceed is true, so a pull during a pending
					// request is skipped.
					case 0:
						if(isSucceed){
							isRefresh=true;
							start=0;
							end=99;
							doQuery();
							// Cleared after doQuery so no further refresh or load-more runs until
							// showResult sets it back to true.
							isSucceed=false;
						}
						break;
					// Load-more: keeps the rows, adds 1 to start and leaves end alone. For
					// example, start 0 and end 99 become 1 and 99.
					case 1:
						if(isSucceed){
							isRefresh=false;
							start+=1;
							doQuery();
							isSucceed=false;
							// Set so that an empty reply to this request takes start back by the 1
							// added above.
							isLoadMore=true;
						}
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * Adapter for course results. It reads mainSearchCourseBean directly, so showResult must
	 * notify it or set a new one after changing that list.
	 */
	class ListAdapter1 extends BaseAdapter {
		@Override
		public int getCount() {
			return mainSearchCourseBean.size();

		}

		@Override
		public Object getItem(int position) {
			return mainSearchCourseBean.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Inflates a new row on every call, fills it from the course at position, sizes the
		 * thumbnail from the screen width, shows the price state and sets the click action.
		 * convertView is not used.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = new ViewHolder();
			View view = LayoutInflater.from(MainSearch_MoreList.this).inflate(
					R.layout.adapter_mainsearch_projectitem, null);
			viewHolder.mystudent_jinbi_text = (ImageView) view.findViewById(R.id.mystudent_jinbi_text);
			viewHolder.mystudent_mianfei_text = (TextView) view.findViewById(R.id.mystudent_mianfei_text);
            viewHolder.mainsearch_projectitem_title=(TextView) view.findViewById(R.id.mainsearch_projectitem_title);
            viewHolder.mainsearch_projectitem_content=(TextView) view.findViewById(R.id.mainsearch_projectitem_content);
            viewHolder.mainsearch_projectitem_image=(ImageView) view.findViewById(R.id.mainsearch_projectitem_image);
            viewHolder.mystudent_jinbinum_text=(TextView) view.findViewById(R.id.mystudent_jinbinum_text);
            view.setTag(viewHolder);
			String nameString=mainSearchCourseBean.get(position).getTitle();
			// With a search text, every occurrence in the row title gets the highlight colour
			// span. Pattern.quote makes the text match literally and case-sensitively, so "Java"
			// in "Java and JavaScript" is coloured at 0–4 and at 9–13.
			if(!title.equals("")){
				String patten = ""+title;
				Pattern pattern = Pattern.compile(Pattern.quote(patten));
				Matcher matcher = pattern.matcher(nameString);
                SpannableString msp = new SpannableString(nameString);
				while(matcher.find()){
					if(nameString.contains(matcher.group())){   					
						msp.setSpan(new ForegroundColorSpan(0xFFFFB200), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
					}
			    }
				viewHolder.mainsearch_projectitem_title.setText(msp);
			}else{
                SpannableString msp = new SpannableString(nameString);
                ForegroundColorSpan colorSpann = new ForegroundColorSpan(0xff000000);
                msp.setSpan(colorSpann, 0, nameString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.mainsearch_projectitem_title.setText(mainSearchCourseBean.get(position).getTitle());
            }
			// The second line is the course's classify name, highlighted the same way as the
			// title.
			String nameStrings=mainSearchCourseBean.get(position).getClassifyName();
			if(!title.equals("")){
				String patten = ""+title;
				Pattern pattern = Pattern.compile(Pattern.quote(patten));
				Matcher matcher = pattern.matcher(nameStrings);
				SpannableString msp = new SpannableString(nameStrings);
				while(matcher.find()){
					if(nameStrings.contains(matcher.group())){
						msp.setSpan(new ForegroundColorSpan(0xFFFFB200), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				viewHolder.mainsearch_projectitem_content.setText(msp);
			}else{
				SpannableString msp = new SpannableString(nameStrings);
				ForegroundColorSpan colorSpann = new ForegroundColorSpan(0xff000000);
				msp.setSpan(colorSpann, 0, nameStrings.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.mainsearch_projectitem_content.setText(mainSearchCourseBean.get(position).getClassifyName());
			}
			// These are the image's existing layout params, changed in place, so the cast needs
			// the image's parent in the row layout to be a FrameLayout.
			FrameLayout.LayoutParams params=(FrameLayout.LayoutParams) viewHolder.mainsearch_projectitem_image.getLayoutParams();
			Display display = getWindowManager().getDefaultDisplay(); 
			Point outSize = new Point();
			display.getSize(outSize);
			int imageViewWidth=0;
			int imageViewHeight=0;
			// Both sizes start from half the screen width. On a 1080 px wide screen, width =
			// 540*9/16 = 303 and height = 540*2/5 = 216, with integer division.
			imageViewWidth=outSize.x/2;
			imageViewHeight=(outSize.x)/2;
			params.width=imageViewWidth*9/16;
			params.height=imageViewHeight*2/5;
			// The image loader is only called for a non-empty thumbnail; an empty one leaves the
			// image as the layout sets it.
			if(!mainSearchCourseBean.get(position).getThumbnail().equals("")){
				mImagerLoader.displayImage(mainSearchCourseBean.get(position).getThumbnail(), viewHolder.mainsearch_projectitem_image,options);
			}
			if(types.equals("1")){
  				// A null or empty charge, or "0", shows only the free label; any other value hides
  				// that label and shows the coin icon with the amount, so "30" reads "x 30".
  				if(mainSearchCourseBean.get(position).getChargeGold()!=null&&!mainSearchCourseBean.get(position).getChargeGold().equals("")){
  					if(mainSearchCourseBean.get(position).getChargeGold().equals("0")){
                        viewHolder.mystudent_jinbi_text.setVisibility(View.GONE);
                        viewHolder.mystudent_jinbinum_text.setVisibility(View.GONE);
                        viewHolder.mystudent_mianfei_text.setVisibility(View.VISIBLE);
  					}else{
                        viewHolder.mystudent_jinbinum_text.setText("x "+mainSearchCourseBean.get(position).getChargeGold());
                        viewHolder.mystudent_jinbi_text.setVisibility(View.VISIBLE);
                        viewHolder.mystudent_jinbinum_text.setVisibility(View.VISIBLE);
                        viewHolder.mystudent_mianfei_text.setVisibility(View.GONE);
  					}
  				}else{
                    viewHolder.mystudent_jinbi_text.setVisibility(View.GONE);
                    viewHolder.mystudent_jinbinum_text.setVisibility(View.GONE);
                    viewHolder.mystudent_mianfei_text.setVisibility(View.VISIBLE);
  				}
  			}else{
                viewHolder.mystudent_jinbi_text.setVisibility(View.GONE);
                viewHolder.mystudent_jinbinum_text.setVisibility(View.GONE);
                viewHolder.mystudent_mianfei_text.setVisibility(View.GONE);
  			}
			// Logged-in users go to the course detail page and any playing audio is paused; others
			// are sent to the login page.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (preferencesUtil.getIsLog()) {
						Intent detailIntent=new Intent(MainSearch_MoreList.this, MicroclassDetail_Activity.class);
						detailIntent.putExtra("wkkcid", mainSearchCourseBean.get(position).getId());
						detailIntent.putExtra("wkkcname", mainSearchCourseBean.get(position).getTitle());
						detailIntent.putExtra("freeValue", mainSearchCourseBean.get(position).getChargeGold());
						// Uses "0".equals, so freenum is "0" only for an exact "0" charge; a null
						// or empty charge gives "1".
						if("0".equals(mainSearchCourseBean.get(position).getChargeGold())){
							detailIntent.putExtra("freenum", "0");
						}else{
							detailIntent.putExtra("freenum", "1");
						}
						ScreenManager.getScreenManager().StartPage(MainSearch_MoreList.this, detailIntent, true);
						// mediaPlayer is a shared static player on AudioPlayService; it is only
						// paused when one exists.
						if (AudioPlayService.mediaPlayer!=null) {
							AudioPlayService.mediaPlayer.pause();
						}
					}else{
						Intent loginIntent=new Intent(MainSearch_MoreList.this,LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(MainSearch_MoreList.this, loginIntent, true);
					}
				}

			});
			return view;
		}

	}

	/**
	 * Holds one row's views. ListAdapter1 fills all six fields, while ListAdapter2 and
	 * ListAdapter3 fill only the title, content and image.
	 */
	public class ViewHolder {
		private ImageView mystudent_jinbi_text;
		private TextView mystudent_jinbinum_text,mainsearch_projectitem_title,mainsearch_projectitem_content,
				mystudent_mianfei_text;
		private ImageView mainsearch_projectitem_image;
	}
	
	/**
	 * Adapter for article results. It builds rows the same way as ListAdapter1 but shows the label
	 * as the second line and no price views.
	 */
	class ListAdapter2 extends BaseAdapter {
		@Override
		public int getCount() {
			return mainSearchArticleBean.size();

		}

		@Override
		public Object getItem(int position) {
			return mainSearchArticleBean.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = new ViewHolder();
			View view = LayoutInflater.from(MainSearch_MoreList.this).inflate(
					R.layout.adapter_mainsearch_projectitem, null);
            viewHolder.mainsearch_projectitem_title=(TextView) view.findViewById(R.id.mainsearch_projectitem_title);
            viewHolder.mainsearch_projectitem_content=(TextView) view.findViewById(R.id.mainsearch_projectitem_content);
            viewHolder.mainsearch_projectitem_image=(ImageView) view.findViewById(R.id.mainsearch_projectitem_image);
            view.setTag(viewHolder);
			String nameString=mainSearchArticleBean.get(position).getTitle();
			if(!title.equals("")){
				String patten = ""+title;
				Pattern pattern = Pattern.compile(Pattern.quote(patten));
				Matcher matcher = pattern.matcher(nameString);
                SpannableString msp = new SpannableString(nameString);
				while(matcher.find()){
					if(nameString.contains(matcher.group())){
						msp.setSpan(new ForegroundColorSpan(0xFFFFB200), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
			    }
				viewHolder.mainsearch_projectitem_title.setText(msp);
			}else{
                SpannableString msp = new SpannableString(nameString);
                ForegroundColorSpan colorSpann = new ForegroundColorSpan(0xff000000);
                msp.setSpan(colorSpann, 0, nameString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.mainsearch_projectitem_title.setText(mainSearchArticleBean.get(position).getTitle());
            }
			// The article label is highlighted the same way as the title.
			String nameStrings=mainSearchArticleBean.get(position).getLabel();
			if(!title.equals("")){
				String patten = ""+title;
				Pattern pattern = Pattern.compile(Pattern.quote(patten));
				Matcher matcher = pattern.matcher(nameStrings);
				SpannableString msp = new SpannableString(nameStrings);
				while(matcher.find()){
					if(nameStrings.contains(matcher.group())){
						msp.setSpan(new ForegroundColorSpan(0xFFFFB200), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				viewHolder.mainsearch_projectitem_content.setText(msp);
			}else{
				SpannableString msp = new SpannableString(nameStrings);
				ForegroundColorSpan colorSpann = new ForegroundColorSpan(0xff000000);
				msp.setSpan(colorSpann, 0, nameStrings.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.mainsearch_projectitem_content.setText(mainSearchArticleBean.get(position).getLabel());
			}
			FrameLayout.LayoutParams params=(FrameLayout.LayoutParams) viewHolder.mainsearch_projectitem_image.getLayoutParams();
			Display display = getWindowManager().getDefaultDisplay(); 
			Point outSize = new Point();
			display.getSize(outSize);
			int imageViewWidth=0;
			int imageViewHeight=0;
			imageViewWidth=outSize.x/2;
			imageViewHeight=(outSize.x)/2;
			params.width=imageViewWidth*9/16;
			params.height=imageViewHeight*2/5;
			// A non-empty thumbnail path is turned into a full address by Static.getCircleImageURL
			// before loading.
			if(!mainSearchArticleBean.get(position).getThumbnailPath().equals("")){
				mImagerLoader.displayImage(Static.getCircleImageURL(mainSearchArticleBean.get(position).getThumbnailPath()), viewHolder.mainsearch_projectitem_image,options);
			}
			// Logged-in users go to the article detail page; others go to the login page.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (preferencesUtil.getIsLog()) {
						Intent detailIntent=new Intent(MainSearch_MoreList.this,ArticleDetail_Activity.class);
						detailIntent.putExtra("id", mainSearchArticleBean.get(position).getId());
						// The current user's uid goes along with the article id.
						detailIntent.putExtra("playerid", preferencesUtil.getUid());
						ScreenManager.getScreenManager().StartPage(MainSearch_MoreList.this, detailIntent, true);
					}else{
						Intent loginIntent=new Intent(MainSearch_MoreList.this,LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(MainSearch_MoreList.this, loginIntent, true);
					}
				}

			});
			return view;
		}

	}

	/**
	 * Adapter for project results. It shows the name and the tag names, and opens projects through
	 * MyMaxSDKHelper rather than an activity.
	 */
	class ListAdapter3 extends BaseAdapter {
		@Override
		public int getCount() {
			return mainSearchProjectBean.size();

		}

		@Override
		public Object getItem(int position) {
			return mainSearchProjectBean.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = new ViewHolder();
			View view = LayoutInflater.from(MainSearch_MoreList.this).inflate(
					R.layout.adapter_mainsearch_projectitem, null);
            viewHolder.mainsearch_projectitem_title=(TextView) view.findViewById(R.id.mainsearch_projectitem_title);
            viewHolder.mainsearch_projectitem_content=(TextView) view.findViewById(R.id.mainsearch_projectitem_content);
            viewHolder.mainsearch_projectitem_image=(ImageView) view.findViewById(R.id.mainsearch_projectitem_image);
            view.setTag(viewHolder);
			String nameString=mainSearchProjectBean.get(position).getName();
			if(!title.equals("")){
				String patten = ""+title;
				Pattern pattern = Pattern.compile(Pattern.quote(patten));
				Matcher matcher = pattern.matcher(nameString);
                SpannableString msp = new SpannableString(nameString);
				while(matcher.find()){
					if(nameString.contains(matcher.group())){
						msp.setSpan(new ForegroundColorSpan(0xFFFFB200), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
			    }
				viewHolder.mainsearch_projectitem_title.setText(msp);
			}else{
                SpannableString msp = new SpannableString(nameString);
                ForegroundColorSpan colorSpann = new ForegroundColorSpan(0xff000000);
                msp.setSpan(colorSpann, 0, nameString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.mainsearch_projectitem_title.setText(mainSearchProjectBean.get(position).getName());
            }
			// The tag names form the second line, highlighted the same way as the name.
			String nameStrings=mainSearchProjectBean.get(position).getGlearnTagNames();
			if(!title.equals("")){
				String patten = ""+title;
				Pattern pattern = Pattern.compile(Pattern.quote(patten));
				Matcher matcher = pattern.matcher(nameStrings);
				SpannableString msp = new SpannableString(nameStrings);
				while(matcher.find()){
					if(nameStrings.contains(matcher.group())){
						msp.setSpan(new ForegroundColorSpan(0xFFFFB200), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				viewHolder.mainsearch_projectitem_content.setText(msp);
			}else{
				SpannableString msp = new SpannableString(nameStrings);
				ForegroundColorSpan colorSpann = new ForegroundColorSpan(0xff000000);
				msp.setSpan(colorSpann, 0, nameStrings.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.mainsearch_projectitem_content.setText(mainSearchProjectBean.get(position).getGlearnTagNames());
			}
			FrameLayout.LayoutParams params=(FrameLayout.LayoutParams) viewHolder.mainsearch_projectitem_image.getLayoutParams();
			Display display = getWindowManager().getDefaultDisplay(); 
			Point outSize = new Point();
			display.getSize(outSize);
			int imageViewWidth=0;
			int imageViewHeight=0;
			imageViewWidth=outSize.x/2;
			imageViewHeight=(outSize.x)/2;
			params.width=imageViewWidth*9/16;
			params.height=imageViewHeight*2/5;
			// A non-empty custom icon is turned into a full address by Static.getCircleImageURL
			// before loading.
			if(!mainSearchProjectBean.get(position).getCustomIcon().equals("")){
				mImagerLoader.displayImage(Static.getCircleImageURL(mainSearchProjectBean.get(position).getCustomIcon()), viewHolder.mainsearch_projectitem_image,options);
			}
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (preferencesUtil.getIsLog()) {
						// The id and sceneType strings must hold decimal integers;
						// Integer.parseInt throws NumberFormatException otherwise. An id of "12"
						// goes into the map as the number 12.
						Map<String, Object> MapInfo = new HashMap<String, Object>();
						MapInfo.put("id", Integer.parseInt(mainSearchProjectBean.get(position).getId()));
						MapInfo.put("title", mainSearchProjectBean.get(position).getName());
						MapInfo.put("sceneType", Integer.parseInt(mainSearchProjectBean.get(position).getSceneType()));
						// fastjson turns the map into a JSON object with numeric id and sceneType
						// and a string title, which is passed to MyMaxSDKHelper.
						String projectString = JSON.toJSONString(MapInfo);
						// The project info and access token are set before start, so the helper
						// has both when it launches.
						MyMaxSDKHelper.setProjectInfo(projectString);
						MyMaxSDKHelper.setAccessToken(preferencesUtil.getaccess_token());
						MyMaxSDKHelper.start(MainSearch_MoreList.this);
						if (AudioPlayService.mediaPlayer!=null) {
							AudioPlayService.mediaPlayer.pause();
						}
					}else{
						Intent loginIntent=new Intent(MainSearch_MoreList.this,LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(MainSearch_MoreList.this, loginIntent, true);
					}
				}

			});
			return view;
		}

	}

	/**
	 * Adapter for book results. It uses the book list row and ViewHolder6, with the title and
	 * description as text and options2 for the cover.
	 */
	class ListAdapter4 extends BaseAdapter {
		@Override
		public int getCount() {
			return mainSearchBookBean.size();

		}

		@Override
		public Object getItem(int position) {
			return mainSearchBookBean.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder6 viewHolder = new ViewHolder6();
			View view = LayoutInflater.from(MainSearch_MoreList.this).inflate(
					R.layout.adapter_booklist_item, null);
            viewHolder.book_item_img=(ImageView) view.findViewById(R.id.book_item_img);
            viewHolder.book_item_title=(TextView) view.findViewById(R.id.book_item_title);
            viewHolder.book_item_desc=(TextView) view.findViewById(R.id.book_item_desc);
            view.setTag(viewHolder);
            // These plain texts are set first and then replaced by the highlight pass that
            // follows.
            viewHolder.book_item_title.setText(mainSearchBookBean.get(position).getTitle());
            viewHolder.book_item_desc.setText(mainSearchBookBean.get(position).getDescription());
			String nameString=mainSearchBookBean.get(position).getTitle();
			if(!title.equals("")){
				String patten = ""+title;
				Pattern pattern = Pattern.compile(Pattern.quote(patten));
				Matcher matcher = pattern.matcher(nameString);
                SpannableString msp = new SpannableString(nameString);
				while(matcher.find()){
					if(nameString.contains(matcher.group())){
						msp.setSpan(new ForegroundColorSpan(0xFFFFB200), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
			    }
				viewHolder.book_item_title.setText(msp);
			}else{
                SpannableString msp = new SpannableString(nameString);
                ForegroundColorSpan colorSpann = new ForegroundColorSpan(0xff000000);
                msp.setSpan(colorSpann, 0, nameString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.book_item_title.setText(mainSearchBookBean.get(position).getTitle());
            }
			String nameStrings=mainSearchBookBean.get(position).getDescription();
			if(!title.equals("")){
				String patten = ""+title;
				Pattern pattern = Pattern.compile(Pattern.quote(patten));
				Matcher matcher = pattern.matcher(nameStrings);
				SpannableString msp = new SpannableString(nameStrings);
				while(matcher.find()){
					if(nameStrings.contains(matcher.group())){
						msp.setSpan(new ForegroundColorSpan(0xFFFFB200), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				viewHolder.book_item_desc.setText(msp);
			}else{
				SpannableString msp = new SpannableString(nameStrings);
				ForegroundColorSpan colorSpann = new ForegroundColorSpan(0xff000000);
				msp.setSpan(colorSpann, 0, nameStrings.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.book_item_desc.setText(mainSearchBookBean.get(position).getDescription());
			}
			// Unlike kinds 1 to 3, the cover is requested even when the file URL is empty;
			// Static.getBookImageURL builds the address.
			mImagerLoader.displayImage(Static.getBookImageURL(mainSearchBookBean.get(position).getFileUrl()), viewHolder.book_item_img,options2);
			// Opens the audiobook detail page directly, with no login check.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent detailIntent=new Intent(MainSearch_MoreList.this,AudioBookDetail_Activity.class);
					detailIntent.putExtra("audioBooksId", mainSearchBookBean.get(position).getId());
					ScreenManager.getScreenManager().StartPage(MainSearch_MoreList.this, detailIntent, true);
				}

			});
			return view;
		}
	}

	/**
	 * Row views for the book list layout; only ListAdapter5 fills and shows readbook_item_date.
	 */
	public class ViewHolder6 {
		private ImageView book_item_img;
		private TextView book_item_title,book_item_desc,readbook_item_date;
	}

	/**
	 * Adapter for read results. It builds the same rows as ListAdapter4 from title and content,
	 * and adds a visible end-date line.
	 */
	class ListAdapter5 extends BaseAdapter {
		@Override
		public int getCount() {
			return mainSearchReadBean.size();
		}

		@Override
		public Object getItem(int position) {
			return mainSearchReadBean.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder6 viewHolder = new ViewHolder6();
			View view = LayoutInflater.from(MainSearch_MoreList.this).inflate(
					R.layout.adapter_booklist_item, null);
            viewHolder.book_item_img=(ImageView) view.findViewById(R.id.book_item_img);
            viewHolder.book_item_title=(TextView) view.findViewById(R.id.book_item_title);
            viewHolder.book_item_desc=(TextView) view.findViewById(R.id.book_item_desc);
            viewHolder.readbook_item_date=(TextView) view.findViewById(R.id.readbook_item_date);
            view.setTag(viewHolder);
            viewHolder.book_item_title.setText(mainSearchReadBean.get(position).getTitle());
            viewHolder.book_item_desc.setText(mainSearchReadBean.get(position).getContent());
            // The date line is made visible here, since only this adapter uses it.
            viewHolder.readbook_item_date.setVisibility(View.VISIBLE);
            // Keeps the first 10 characters of the end date after the tips text. A value shorter
            // than 10 characters, or null, throws before the row is returned.
            viewHolder.readbook_item_date.setText(getResources().getString(R.string.readbooklist_item_tips1)+mainSearchReadBean.get(position).getEndDate().substring(0, 10));
			String nameString=mainSearchReadBean.get(position).getTitle();
			if(!title.equals("")){
				String patten = ""+title;
				Pattern pattern = Pattern.compile(Pattern.quote(patten));
				Matcher matcher = pattern.matcher(nameString);
                SpannableString msp = new SpannableString(nameString);
				while(matcher.find()){
					if(nameString.contains(matcher.group())){
						msp.setSpan(new ForegroundColorSpan(0xFFFFB200), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
			    }
				viewHolder.book_item_title.setText(msp);
			}else{
                SpannableString msp = new SpannableString(nameString);
                ForegroundColorSpan colorSpann = new ForegroundColorSpan(0xff000000);
                msp.setSpan(colorSpann, 0, nameString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.book_item_title.setText(mainSearchReadBean.get(position).getTitle());
            }
			String nameStrings=mainSearchReadBean.get(position).getContent();
			if(!title.equals("")){
				String patten = ""+title;
				Pattern pattern = Pattern.compile(Pattern.quote(patten));
				Matcher matcher = pattern.matcher(nameStrings);
				SpannableString msp = new SpannableString(nameStrings);
				while(matcher.find()){
					if(nameStrings.contains(matcher.group())){
						msp.setSpan(new ForegroundColorSpan(0xFFFFB200), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				viewHolder.book_item_desc.setText(msp);
			}else{
				SpannableString msp = new SpannableString(nameStrings);
				ForegroundColorSpan colorSpann = new ForegroundColorSpan(0xff000000);
				msp.setSpan(colorSpann, 0, nameStrings.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.book_item_desc.setText(mainSearchReadBean.get(position).getContent());
			}
			// The thumbnail goes through Static.getBookImageURL and uses the rounded options2,
			// with no check for an empty value.
			mImagerLoader.displayImage(Static.getBookImageURL(mainSearchReadBean.get(position).getThumbnail()), viewHolder.book_item_img,options2);
			// Opens the read detail page with the item id, with no login check.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent detailIntent=new Intent(MainSearch_MoreList.this,ReadBookDetail_Activity.class);
					detailIntent.putExtra("readbookId", mainSearchReadBean.get(position).getId());
					ScreenManager.getScreenManager().StartPage(MainSearch_MoreList.this, detailIntent, true);
				}

			});
			return view;
		}
	}

}
