/*
 * Drives the app's global search screen, which has three display modes: a default page, a
 * suggestion dropdown and a grouped results page. The default page shows saved search history and
 * keyword chips fetched from the server. Typing in the search box swaps that page for a live
 * suggestion list, and submitting runs startSearch, which records the keyword in history and
 * requests results. Every network reply comes back through showResult, which dispatches on the
 * request id. For results, it fills five sections (courses, articles, projects, audiobooks,
 * leading reads), shows up to three rows in each, and exposes a "more" link that opens
 * MainSearch_MoreList with the same keyword. searchType records whether the screen is in default
 * mode (1) or a search mode (2), and onExit uses it to decide between leaving the screen and
 * resetting it.
 */
package cn.obvato.manman;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.IBinder;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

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
import cn.obvato.mvc.model.MicroClassSearchBean;
import cn.obvato.mvc.model.RewardListItemBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.DisplayUtils;
import cn.obvato.util.DrawableUtils;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.FlowLayout;
import cn.obvato.wight.NoScrollListView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.lua.MyMaxSDKHelper;

/**
 * Acts as the network callback (Qry.showResult), the click handler for the header, clear and
 * "more" views, and a CustomerListView.Callback whose three methods are empty here.
 */
public class MainSearch_Activity extends BaseActivity implements Qry, OnClickListener, CustomerListView.Callback{
	private LinearLayout back_image_left;
	
	private EditText main_search_edit;
	private ImageView main_search_btn,mainsearch_cleanbtn;
	private ScrollView mainsearch_searchlist,mainsearch_toplayout;
	private LinearLayout mainsearch_course,mainsearch_article,mainsearch_project,mainsearch_book,mainsearch_read;
	private LinearLayout main_search_layout,mainsearchlist_layout;
	/**
	 * Holds search history newest-first, as returned by getHistory. Each reload reassigns this
	 * field, and ListAdapter2 reads it through the field, so a new adapter is bound after every
	 * reload.
	 */
	private List<String> historyListData;
	/**
	 * Starts null and is only assigned in showResult when a suggestion reply succeeds;
	 * ListAdapter3 is created only after that assignment.
	 */
	private List<String> suggestListData;
	/**
	 * Maps each adapter to a list: ListAdapter shows courses, 2 history, 3 suggestions, 4
	 * articles, 5 projects, 6 audiobooks and 7 leading reads. Each one is rebuilt from scratch
	 * whenever its data changes.
	 */
	private ListAdapter listAdapter;
	private ListAdapter2 listAdapter2;
	private ListAdapter3 listAdapter3;
	private ListAdapter4 listAdapter4;
	private ListAdapter5 listAdapter5;
	private ListAdapter6 listAdapter6;
	private ListAdapter7 listAdapter7;
	private NoScrollListView mainsearch_historylist;
	private ListView mainsearch_suggestlist;
	private NoScrollListView mainsearch_courselist;
	private NoScrollListView mainsearch_articlelist;
	private NoScrollListView mainsearch_projectlist;
	private NoScrollListView mainsearch_booklist;
	private NoScrollListView mainsearch_readlist;
	private FlowLayout mainsearch_flowlayout;

	/**
	 * options gives rounded course, article and project thumbnails with the generic placeholder;
	 * options2 uses the audiobook placeholder and serves the book and leading-read lists.
	 */
	private DisplayImageOptions options,options2;
	/**
	 * Overlay holding the progress bar, its label and two retry texts; startSearch shows it and
	 * showResult hides it unless the result set is empty.
	 */
	private RelativeLayout initLayout;
	private ProgressBar progressBar;
	private TextView p_textView,restartTextView,restart_textView2;
	private Intent intent;
	protected CustomizeBgDialog m_updateDlg = null;
	private CustomizeToast customizeToast;
	private LinearLayout liner_goodstype;
	public ImageView item1;
	private String type="";
	private ArrayList<RewardListItemBean> totalArrayList=new ArrayList<RewardListItemBean>();
	/**
	 * These five lists are what the section adapters display. showResult clears them and refills
	 * them with at most three entries each on every successful search.
	 */
	private List<MainSearchCourseBean> mainSearchCourseBean = new ArrayList<MainSearchCourseBean>();
	private List<MainSearchArticleBean> mainSearchArticleBean = new ArrayList<MainSearchArticleBean>();
	private List<MainSearchProjectBean> mainSearchProjectBean = new ArrayList<MainSearchProjectBean>();
	private List<MainSearchBookBean> mainSearchBookBean = new ArrayList<MainSearchBookBean>();
	private List<MainSearchReadBean> mainSearchReadBean = new ArrayList<MainSearchReadBean>();
	/**
	 * Set to 2 both while suggestions are showing and while results are showing, so onExit treats
	 * either as a state to back out of rather than a reason to finish.
	 */
	public int searchType=1;//1默认搜索界面，2搜索列表界面
	public int courselistHeight,articlelist,projectlist=0;
	/**
	 * Each "more" link is shown only when its category returned more than three items; onClick
	 * maps them to types "1" to "5".
	 */
	private TextView mainsearch_coursemore,mainsearch_articlemore,mainsearch_projectmore,mainsearch_bookmore,mainsearch_readmore;
	/**
	 * Keyword of the most recent getSearch call; onClick forwards it as the "title" extra so the
	 * more-list screen receives the keyword behind the visible results.
	 */
	private String title;
	/**
	 * Sets the layout, builds two image-loading configurations, keeps the launching intent and
	 * then calls initContent. initContent depends on setContentView having run first, because it
	 * looks up every view by id. Both configurations cache in memory and on disk, decode as
	 * RGB_565 (2 bytes per pixel), downsample by an integer factor, round corners by 10 px and
	 * fall back to a placeholder while loading, on an empty URI or on failure.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void initView() {
		setContentView(R.layout.activity_main_search);
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)  
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.img_default)  
		.showImageForEmptyUri(R.drawable.img_default)  
		.showImageOnFail(R.drawable.img_default)  
		.displayer(new RoundedBitmapDisplayer(10)).build();
		
		options2 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)  
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.audiobook_default)  
		.showImageForEmptyUri(R.drawable.audiobook_default)  
		.showImageOnFail(R.drawable.audiobook_default)  
		.displayer(new RoundedBitmapDisplayer(10)).build();
		
		customizeToast=new CustomizeToast(this);
		intent=getIntent();
		initContent();
	}

	/**
	 * Looks up views and attaches listeners, loads saved history into the history list, sets chip
	 * spacing, and finally sends the hot-keyword request whose reply fills the flow layout.
	 */
	public void initContent() {
		TextView item2=(TextView) findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.microclass_searchinfo_title));
		item2.setVisibility(View.VISIBLE);
		back_image_left=(LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		back_image_left.setVisibility(View.VISIBLE);
		
		// Resolves this id through cn.obvato.manman.R, not the imported cn.obvato.manmanapp.R used
		// for every other lookup here.
		liner_goodstype=(LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);
		item1=(ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		progressBar=(ProgressBar) findViewById(R.id.progress);
		p_textView=(TextView) findViewById(R.id.p_textView);
		restart_textView2=(TextView) findViewById(R.id.restart_textView2);
		restartTextView=(TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		
		initLayout=(RelativeLayout) findViewById(R.id.initView_layout);
		// Hidden at start; only a submitted search brings it up.
		initLayout.setVisibility(View.GONE);
		mainsearch_toplayout=(ScrollView) findViewById(R.id.mainsearch_toplayout);
		mainsearch_cleanbtn=(ImageView) findViewById(R.id.mainsearch_cleanbtn);
		mainsearch_cleanbtn.setOnClickListener(this);
		
		main_search_btn=(ImageView) findViewById(R.id.main_search_btn);
		main_search_btn.setOnClickListener(this);
		main_search_edit=(EditText) findViewById(R.id.main_search_edit);
		// Hides the keyboard first, using the focused view's window token or the search box's
		// token when nothing has focus. Only the unspecified and search IME actions are consumed
		// (returning true); any other action returns false so the default editor handling still
		// runs.
		main_search_edit.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				View hide_view = getCurrentFocus();
				hideKeyboard((hide_view != null ? hide_view : main_search_edit).getWindowToken());
				if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
						|| actionId == EditorInfo.IME_ACTION_SEARCH) {
					// Trimming means a box holding only spaces counts as empty and produces the
					// hint toast instead of a request.
					if(v.getText().toString().trim().equals("")){
						customizeToast.SetToastShow(getResources().getString(R.string.main_searchputinfo_hottext));
					}else{
						startSearch();
					}
					return true;
				}
				System.out.print("");
				return false;
			}
		});
		main_search_edit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
		// Fires on every edit, including programmatic setText calls from chips, history rows,
		// suggestions and onExit. It references mainsearch_suggestlist, mainsearch_searchlist and
		// mainsearch_historylist, which are only assigned further down this method. This works
		// because no edit can reach the listener before initContent returns.
		main_search_edit.addTextChangedListener(new TextWatcher() {
									
									@Override
									public void onTextChanged(CharSequence s, int start, int before, int count) {
	
										// Empty text (after trim) returns to default mode: the
										// suggestion and result views, the overlay and all its
										// children are hidden, and history is reloaded from
										// SharedPreferences.
										if(main_search_edit.getText().toString().trim().equals("")){
											main_search_edit.setHint(getResources().getString(R.string.main_search_title));
											searchType=1;
											mainsearch_suggestlist.setVisibility(View.GONE);
											mainsearch_toplayout.setVisibility(View.VISIBLE);
											mainsearch_searchlist.setVisibility(View.GONE);
											progressBar.setVisibility(View.GONE);
											p_textView.setVisibility(View.GONE);
											initLayout.setVisibility(View.GONE);
											restartTextView.setVisibility(View.GONE);
											restart_textView2.setVisibility(View.GONE);
											
											// Empties the list the current adapter still holds
											// before the field is pointed at a freshly read list
											// and a new adapter is bound.
											historyListData.clear();
											historyListData = getHistory();
											// This branch only hides the clear button; onExit is
											// where it is made visible again when history exists.
											if(historyListData.size()==0){
												mainsearch_cleanbtn.setVisibility(View.INVISIBLE);
											}
											listAdapter2 = new ListAdapter2();
											mainsearch_historylist.setAdapter(listAdapter2);
										}else{
											// Any non-empty text switches to suggestion mode and
											// hides the results page. One suggestion request goes
											// out per keystroke, and each reply replaces the
											// dropdown's adapter.
											searchType=2;
											mainsearch_suggestlist.setVisibility(View.VISIBLE);
											mainsearch_toplayout.setVisibility(View.GONE);
											mainsearch_searchlist.setVisibility(View.GONE);
											
											getSuggest();
										}
	
									}
	
									@Override
									public void beforeTextChanged(CharSequence s, int start,int count, int after) {
	
									}
	
									@Override
									public void afterTextChanged(Editable s) {	
									}
								});
		// These lookups must come before the history adapter is bound below, and before any text
		// edit can reach the watcher above.
		mainsearch_searchlist=(ScrollView) findViewById(R.id.mainsearch_searchlist);
		mainsearch_historylist=(NoScrollListView) findViewById(R.id.mainsearch_historylist);
		mainsearch_suggestlist=(ListView) findViewById(R.id.mainsearch_suggestlist);
		mainsearch_courselist=(NoScrollListView) findViewById(R.id.mainsearch_courselist);
		mainsearch_articlelist=(NoScrollListView) findViewById(R.id.mainsearch_articlelist);
		mainsearch_projectlist=(NoScrollListView) findViewById(R.id.mainsearch_projectlist);
		mainsearch_booklist=(NoScrollListView) findViewById(R.id.mainsearch_booklist);
		mainsearch_readlist=(NoScrollListView) findViewById(R.id.mainsearch_readlist);
		mainsearch_course=(LinearLayout) findViewById(R.id.mainsearch_course);
		mainsearch_article=(LinearLayout) findViewById(R.id.mainsearch_article);
		mainsearch_project=(LinearLayout) findViewById(R.id.mainsearch_project);
		mainsearch_book=(LinearLayout) findViewById(R.id.mainsearch_book);
		mainsearch_read=(LinearLayout) findViewById(R.id.mainsearch_read);
		
		mainsearch_coursemore=(TextView) findViewById(R.id.mainsearch_coursemore);
        mainsearch_coursemore.setOnClickListener(this);
		mainsearch_articlemore=(TextView) findViewById(R.id.mainsearch_articlemore);
		mainsearch_articlemore.setOnClickListener(this);
		mainsearch_projectmore=(TextView) findViewById(R.id.mainsearch_projectmore);
		mainsearch_projectmore.setOnClickListener(this);
		mainsearch_bookmore=(TextView) findViewById(R.id.mainsearch_bookmore);
		mainsearch_bookmore.setOnClickListener(this);
		mainsearch_readmore=(TextView) findViewById(R.id.mainsearch_readmore);
		mainsearch_readmore.setOnClickListener(this);
		
		// Loaded newest-first. When nothing is stored, getHistory returns an empty list, so the
		// clear button starts invisible.
		historyListData = getHistory();
		if(historyListData.size()==0){
			mainsearch_cleanbtn.setVisibility(View.INVISIBLE);
		}
		listAdapter2 = new ListAdapter2();
		mainsearch_historylist.setAdapter(listAdapter2);
		
		mainsearch_flowlayout = (FlowLayout) findViewById(R.id.mainsearch_flowlayout);
		// Passes 10 dp and 7 dp, converted to pixels for this screen's density, as the gaps
		// between keyword chips.
		mainsearch_flowlayout.setSpace(DisplayUtils.dp2Px(this, 10),DisplayUtils.dp2Px(this, 7));
		// The request is asynchronous; its reply arrives in showResult under Static.findKeywords
		// and feeds displayUI.
		getKeyWords();
	}

	/**
	 * Appends one bordered chip per keyword to the flow layout without removing earlier chips.
	 * Tapping a chip puts its keyword in the box, which fires the text watcher and sends a
	 * suggestion request, and then startSearch submits the real search.
	 */
	private void displayUI(List<MicroClassSearchBean> mDatas){
		for (int i = 0; i < mDatas.size(); i++) {
			// Captured as final so the chip's click listener searches for this exact name.
			final String data = mDatas.get(i).getName();

			TextView tv = new TextView(MainSearch_Activity.this);
			tv.setText(data);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tv.setGravity(Gravity.CENTER);
			final int paddingy, paddingx;
			 paddingy = DisplayUtils.dp2Px(MainSearch_Activity.this, 7);
			 paddingx = DisplayUtils.dp2Px(MainSearch_Activity.this, 6);
			tv.setPadding(paddingx, paddingy, paddingx, paddingy);
			// Has no lasting effect, because setOnClickListener below marks the view clickable
			// again.
			tv.setClickable(false);
			
			int shape = GradientDrawable.RECTANGLE;//形状
			int radius = DisplayUtils.dp2Px(MainSearch_Activity.this, 4);//圆角
			int strokeWeight = DisplayUtils.dp2Px(MainSearch_Activity.this, 1);//线宽
			int stokeColor = getResources().getColor(R.color.yellovalue);//线的颜色
			int fillColor = getResources().getColor(R.color.white);//白色
			int pressStokeColor = getResources().getColor(R.color.yellovalue);//选中颜色
				
				 // Chip colours cycle through four values by position. For example, the sixth
				 // keyword has i = 5, and 5 % 4 = 1 selects examinationliner for both the border
				 // and the pressed state.
				 if(i % 4 == 0){
			        	 stokeColor = getResources().getColor(R.color.yellovalue);
			        	 pressStokeColor = getResources().getColor(R.color.yellovalue);
			         }else if(i % 4 == 1){
			        	 stokeColor = getResources().getColor(R.color.examinationliner);
			        	 pressStokeColor = getResources().getColor(R.color.examinationliner);
			         }else if(i % 4 == 2){
			        	 stokeColor = getResources().getColor(R.color.studentcircle);
			        	 pressStokeColor = getResources().getColor(R.color.studentcircle);
			         }else if(i % 4 == 3){
			        	 stokeColor = getResources().getColor(R.color.purple2);
			        	 pressStokeColor = getResources().getColor(R.color.purple2);
			         }
		
			
			// The normal state passes the cycle colour for both colour arguments, while the
			// pressed state passes white plus the cycle colour. The selector switches between them
			// as the chip is touched.
			GradientDrawable normalBg = DrawableUtils.getShape(shape, radius, strokeWeight, stokeColor, stokeColor);//默认背景
			GradientDrawable pressedBg = DrawableUtils.getShape(shape, radius, strokeWeight, fillColor, pressStokeColor);//按住形态背景
			StateListDrawable selector = DrawableUtils.getSelector(normalBg, pressedBg);//selector
			
			tv.setBackgroundDrawable(selector);
			// Text is always white, whatever the chip's colour.
			tv.setTextColor(fillColor);
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					main_search_edit.setText(data);
					startSearch();
				}
			});
			mainsearch_flowlayout.addView(tv);
		}
	}
	
	/**
	 * Submits the trimmed keyword and does nothing when it is empty. History is written before the
	 * asynchronous request is sent, so even a failed search is remembered. The loading overlay is
	 * shown with the retry texts hidden until showResult decides what to display.
	 */
	public void startSearch(){
		String keytag=main_search_edit.getText().toString().trim();
		if(!keytag.equals("")){
			historyList(keytag);
			getSearch(keytag);
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			initLayout.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Moves the keyword to the newest slot. For example, stored a, b, c (c newest) are read as [c,
	 * b, a] and reversed to [a, b, c]. Searching "a" removes index 0, leaving [b, c], and
	 * appending gives [b, c, a], which the next getHistory returns as [a, c, b]. Because each save
	 * first strips the keyword, entries written through this method stay distinct.
	 */
	public void historyList(String his){
		List<String> list=getHistory();
		// getHistory 返回最新在前，保存前恢复为时间顺序
		Collections.reverse(list);
		for(int i=0;i<list.size();i++){
			if(list.get(i).equals(his)){
				list.remove(i);
			}
		}
		
		list.add(his);
		saveHistory(list);
	}
	
	/**
	 * Wipes every key in the "historyList" preferences, including the stored size. The following
	 * getHistory therefore reads size 0 and returns an empty list, which hides the clear button
	 * and empties the history list.
	 */
	public void cleanHistory(){
		SharedPreferences  sp = getSharedPreferences("historyList",Activity.MODE_PRIVATE);
		SharedPreferences.Editor et=sp.edit();
		et.clear().commit();
		historyListData = getHistory();
		if(historyListData.size()==0){
			mainsearch_cleanbtn.setVisibility(View.INVISIBLE);
		}
		listAdapter2 = new ListAdapter2();
		mainsearch_historylist.setAdapter(listAdapter2);
	}
	
	/**
	 * Stores the list oldest-first: "historyListSize" holds the count and "history0" to
	 * "history(n-1)" hold the keywords, with index 0 the oldest. commit writes synchronously and
	 * returns whether the write succeeded.
	 */
	public boolean saveHistory(List<String> list){
		SharedPreferences  sp=getSharedPreferences("historyList",Activity.MODE_PRIVATE);
		SharedPreferences.Editor mEdit1 = sp.edit();
		mEdit1.putInt("historyListSize",list.size()); 
		for(int i=0;i<list.size();i++) 
		{  
			mEdit1.remove("history" + i); 
			mEdit1.putString("history" + i, list.get(i));  
		}
		return mEdit1.commit();
	}
	
	/**
	 * Reads the keys from the highest index down, so the newest keyword comes first. For example,
	 * with size 3 it reads history2, history1, history0. A missing key yields an empty string, and
	 * an absent size yields an empty list.
	 */
	public List<String> getHistory(){
		SharedPreferences sp = getSharedPreferences("historyList", Activity.MODE_PRIVATE);
		
		 Integer size = sp.getInt("historyListSize", 0); 
		 List<String> list = new ArrayList<String>();
		 for(int i=size-1;i>=0;i--){
			 list.add(sp.getString("history" + i, ""));
		 }
		 Log.v("listSize2==",""+list.size());
		 return list;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back_image_left:
			onExit();
            break;
		case R.id.mainsearch_cleanbtn://清除
			cleanDialog();
			break;
        case R.id.mainsearch_coursemore://课程列表
        	intent=new Intent(MainSearch_Activity.this,MainSearch_MoreList.class);
			intent.putExtra("types", "1");
			intent.putExtra("title", title);
			ScreenManager.getScreenManager().StartPage(MainSearch_Activity.this,
					intent, true);
			break;
		case R.id.mainsearch_articlemore://精品文章列表
			intent=new Intent(MainSearch_Activity.this,MainSearch_MoreList.class);
			intent.putExtra("types", "2");
			intent.putExtra("title", title);
			ScreenManager.getScreenManager().StartPage(MainSearch_Activity.this,
					intent, true);
			break;
		case R.id.mainsearch_projectmore://项目列表
			intent=new Intent(MainSearch_Activity.this,MainSearch_MoreList.class);
			intent.putExtra("types", "3");
			intent.putExtra("title", title);
			ScreenManager.getScreenManager().StartPage(MainSearch_Activity.this,
					intent, true);
			break;
		case R.id.mainsearch_bookmore://有声书列表
			intent=new Intent(MainSearch_Activity.this,MainSearch_MoreList.class);
			intent.putExtra("types", "4");
			intent.putExtra("title", title);
			ScreenManager.getScreenManager().StartPage(MainSearch_Activity.this,
					intent, true);
			break;
		case R.id.mainsearch_readmore://领读列表
			intent=new Intent(MainSearch_Activity.this,MainSearch_MoreList.class);
			intent.putExtra("types", "5");
			intent.putExtra("title", title);
			ScreenManager.getScreenManager().StartPage(MainSearch_Activity.this,
					intent, true);
			break;
		default:
			break;
		}
	}
	/**
	 * In default mode the screen is closed through ScreenManager and finished. In suggestion or
	 * result mode it resets to default instead. Clearing the text fires the text watcher, which
	 * hides most views itself; this method then sets them again and also restores the clear
	 * button's visibility in both directions.
	 */
	public void onExit() {
		if(searchType==1){
			ScreenManager.getScreenManager().goBlackPage();
			finish();
		}else {
			searchType=1;
			mainsearch_suggestlist.setVisibility(View.GONE);
			mainsearch_toplayout.setVisibility(View.VISIBLE);
			mainsearch_searchlist.setVisibility(View.GONE);
			main_search_edit.setText("");
			main_search_edit.clearFocus();
			initLayout.setVisibility(View.GONE);
			historyListData = getHistory();
			if(historyListData.size()==0){
				mainsearch_cleanbtn.setVisibility(View.INVISIBLE);
			}else{
				mainsearch_cleanbtn.setVisibility(View.VISIBLE);
			}
			listAdapter2 = new ListAdapter2();
			mainsearch_historylist.setAdapter(listAdapter2);
			
			View hide_view = getCurrentFocus();
			hideKeyboard((hide_view != null ? hide_view : main_search_edit).getWindowToken());
			
		}
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	public void loadData() {

	}

	@Override
	public void doQuery() {

	}

	/**
	 * POSTs an empty parameter map to the keyword URL with "?type=1" appended. The request id
	 * Static.findKeywords is what showResult uses to route the reply.
	 */
	public void getKeyWords() {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("POST", Static.findKeywords, Static.urlfindKeywords+"?type=1", params, (File[]) null));
	}
	/**
	 * GETs suggestions for the current trimmed text, which is placed in the URL template by
	 * String.format. Replies are routed by Static.mainSearchSuggestList.
	 */
	public void getSuggest() {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("GET", Static.mainSearchSuggestList, String.format(Static.urlMainSearchSuggestList,main_search_edit.getText().toString().trim()), params, (File[]) null));
	}
	
	/**
	 * Records the keyword for the "more" links and disables the back button while the request
	 * runs. The URL template is filled with the keyword, "0" and "4", and the reply is routed by
	 * Static.mainSearchList.
	 */
	public void getSearch(String keyword) {
		title=keyword;
		back_image_left.setEnabled(false);
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("GET", Static.mainSearchList, String.format(Static.urlMainSearchList,keyword,"0","4"), params, (File[]) null));
	}
	
	@Override
	public void downData() {

	}

	/**
	 * Runs once per finished request. The three id checks are independent, and each casts the
	 * payload to Commonality and ignores a null reply. In every branch, code 1 is handled as
	 * success and code -1 opens LoginActivity with a login toast; other codes change nothing.
	 */
	@Override
	public void showResult(final int id, final Object object) {
		Commonality commonality;
		if (id==Static.mainSearchSuggestList) {
			commonality= (Commonality) object;
			if(commonality!=null){
				if(commonality.getCode()==1){
					// Replaces the suggestion data and binds a new adapter, so an empty list
					// empties the dropdown.
					if(commonality.getMainSearchSuggest().size()>=0){
						suggestListData = commonality.getMainSearchSuggest();
						listAdapter3 = new ListAdapter3();
				        mainsearch_suggestlist.setAdapter(listAdapter3);
					}
				}else if(commonality.getCode()==-1){
					Intent intent=new Intent(MainSearch_Activity.this,LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(MainSearch_Activity.this, intent, false);
					customizeToast.SetToastShow("请您先登录！");
				}
			}
		}
		// Handles a finished search: on success it switches to the results page and rebuilds all
		// five sections from the reply.
		if (id==Static.mainSearchList) {
			commonality= (Commonality) object;
			if(commonality!=null){
				if(commonality.getCode()==1){
					searchType=2;
					main_search_edit.clearFocus();
					mainsearch_suggestlist.setVisibility(View.GONE);
					mainsearch_toplayout.setVisibility(View.GONE);
					mainsearch_searchlist.setVisibility(View.VISIBLE);
					
					// The section adapters read these fields directly, so stale rows from the
					// previous keyword must be removed before refilling.
					mainSearchCourseBean.clear();
					mainSearchArticleBean.clear();
					mainSearchProjectBean.clear();
					mainSearchBookBean.clear();
					mainSearchReadBean.clear();
					
					// When all five categories are empty, the overlay stays up with the retry
					// texts in place of the spinner. Otherwise the overlay is removed.
					if(commonality.getMainSearchCourseBean().size()==0&&commonality.getMainSearchArticleBean().size()==0&&commonality.getMainSearchProjectBean().size()==0&&commonality.getMainSearchBookBean().size()==0&&commonality.getMainSearchReadBean().size()==0){
						restartTextView.setVisibility(View.VISIBLE);
						restart_textView2.setVisibility(View.VISIBLE);
						p_textView.setVisibility(View.GONE);
						progressBar.setVisibility(View.GONE);
					}else{
						initLayout.setVisibility(View.GONE);
					}
					if(commonality.getMainSearchCourseBean().size()!=0){
						
						// Copies at most three items. For example, with 5 courses, items 0 to 2
						// are added and i = 3 shows the "more" link and stops. With 3 or fewer,
						// the loop ends naturally and the link stays hidden by the last iteration.
						for(int i=0;i<commonality.getMainSearchCourseBean().size();i++){
							if(i>2){
							   mainsearch_coursemore.setVisibility(View.VISIBLE);
								break;
							}
							mainsearch_coursemore.setVisibility(View.GONE);
							mainSearchCourseBean.add(commonality.getMainSearchCourseBean().get(i));
						}
						
						listAdapter = new ListAdapter();
				        mainsearch_courselist.setAdapter(listAdapter);
				        
				        mainsearch_course.setVisibility(View.VISIBLE);
					}else{
						mainsearch_course.setVisibility(View.GONE);
					}
					
					// Articles, projects, audiobooks and leading reads below follow the same
					// three-item rule with their own "more" links.
					if(commonality.getMainSearchArticleBean().size()!=0){

						for(int i=0;i<commonality.getMainSearchArticleBean().size();i++){
							if(i>2){
							   mainsearch_articlemore.setVisibility(View.VISIBLE);
								break;
							}
							mainsearch_articlemore.setVisibility(View.GONE);
							mainSearchArticleBean.add(commonality.getMainSearchArticleBean().get(i));
						}
						
						listAdapter4 = new ListAdapter4();
				        mainsearch_articlelist.setAdapter(listAdapter4);
				        
				        mainsearch_article.setVisibility(View.VISIBLE);
					}else{
						mainsearch_article.setVisibility(View.GONE);
					}
					
					if(commonality.getMainSearchProjectBean().size()!=0){
						
						for(int i=0;i<commonality.getMainSearchProjectBean().size();i++){
							if(i>2){
							   mainsearch_projectmore.setVisibility(View.VISIBLE);
								break;
							}
							mainsearch_projectmore.setVisibility(View.GONE);
							mainSearchProjectBean.add(commonality.getMainSearchProjectBean().get(i));
						}
						
						listAdapter5 = new ListAdapter5();
				        mainsearch_projectlist.setAdapter(listAdapter5);
				       
				        mainsearch_project.setVisibility(View.VISIBLE);
					}else{
						mainsearch_project.setVisibility(View.GONE);
					}
					
					if(commonality.getMainSearchBookBean().size()!=0){
						
						for(int i=0;i<commonality.getMainSearchBookBean().size();i++){
							if(i>2){
							   mainsearch_bookmore.setVisibility(View.VISIBLE);
								break;
							}
							mainsearch_bookmore.setVisibility(View.GONE);
							mainSearchBookBean.add(commonality.getMainSearchBookBean().get(i));
						}
						listAdapter6 = new ListAdapter6();
				        mainsearch_booklist.setAdapter(listAdapter6);
				        mainsearch_book.setVisibility(View.VISIBLE);
					}else{
						mainsearch_book.setVisibility(View.GONE);
					}
					
					if(commonality.getMainSearchReadBean().size()!=0){
						
						for(int i=0;i<commonality.getMainSearchReadBean().size();i++){
							if(i>2){
							   mainsearch_readmore.setVisibility(View.VISIBLE);
								break;
							}
							mainsearch_readmore.setVisibility(View.GONE);
							mainSearchReadBean.add(commonality.getMainSearchReadBean().get(i));
						}
						listAdapter7 = new ListAdapter7();
				        mainsearch_readlist.setAdapter(listAdapter7);
				        mainsearch_read.setVisibility(View.VISIBLE);
					}else{
						mainsearch_read.setVisibility(View.GONE);
					}
					// Only a successful reply re-enables the back button that getSearch disabled.
					back_image_left.setEnabled(true);
				}else if(commonality.getCode()==-1){
					Intent intent=new Intent(MainSearch_Activity.this,LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(MainSearch_Activity.this, intent, false);
					customizeToast.SetToastShow("请您先登录！");
				}
				
				// Runs for every non-null search reply, including the login-required case.
				View hide_view = getCurrentFocus();
				hideKeyboard((hide_view != null ? hide_view : main_search_edit).getWindowToken());
			}
		}
		// Hot keywords: a non-empty list is turned into chips, and an empty one adds nothing.
		if (id==Static.findKeywords) {
			commonality= (Commonality) object;
			if(commonality!=null){
				if(commonality.getCode()==1){
					if(commonality.getMicroClassSearchBean().size()!=0){
						displayUI(commonality.getMicroClassSearchBean());
					}
					
				}else if(commonality.getCode()==-1){
					Intent intent=new Intent(MainSearch_Activity.this,LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(MainSearch_Activity.this, intent, false);
					customizeToast.SetToastShow("请您先登录！");
				}
			}
		}
	}
	
	/**
	 * Builds a new confirmation dialog on each call and replaces the field. Only the right-hand
	 * button clears history; both buttons dismiss the dialog.
	 */
	public void cleanDialog() {
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.network_hint);
		m_updateDlg.setMessage(getResources().getString(R.string.main_search_cleantips1));
		m_updateDlg.setLeftButton(R.string.common_cancel,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
					}
				});
		m_updateDlg.setRightButton(R.string.dilog_ok,
					new OnClickListener() {
							@Override
							public void onClick(View v) {
								cleanHistory();
								m_updateDlg.dismiss();
							}
				});
				m_updateDlg.FullWithCostomizeShow();
	}
	
	//自定义适配器
		class ListAdapter extends BaseAdapter{
			/**
			 * Course rows come from mainSearchCourseBean, so this adapter shows at most three
			 * rows.
			 */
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
			 * Inflates a fresh row on every call, ignoring convertView. The tag set on the row is
			 * never read back here.
			 */
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				ViewHolder viewHolder=new ViewHolder();
				convertView=LayoutInflater.from(MainSearch_Activity.this).inflate(R.layout.adapter_mainsearch_projectitem,null);
				viewHolder.mainsearch_projectitem_title=(TextView) convertView.findViewById(R.id.mainsearch_projectitem_title);
				viewHolder.mainsearch_projectitem_content=(TextView) convertView.findViewById(R.id.mainsearch_projectitem_content);
				
				viewHolder.mainsearch_projectitem_image=(ImageView) convertView.findViewById(R.id.mainsearch_projectitem_image);
				viewHolder.mystudent_jinbi_text=(ImageView) convertView.findViewById(R.id.mystudent_jinbi_text);
				viewHolder.mystudent_jinbinum_text=(TextView) convertView.findViewById(R.id.mystudent_jinbinum_text);
				viewHolder.mystudent_mianfei_text=(TextView) convertView.findViewById(R.id.mystudent_mianfei_text);
				convertView.setTag(viewHolder);
				
				String str=mainSearchCourseBean.get(position).getTitle();
				String regEx, patten;
				
				// Uses the untrimmed box text, quoted with Pattern.quote so characters such as "+"
				// or "(" match literally. Every occurrence is coloured 0xffFFB200. For example,
				// the keyword "ab" in "abcab" colours ranges 0-2 and 3-5.
				if(!(main_search_edit.getText().toString().equals(""))){
					regEx = "" + main_search_edit.getText().toString();
					patten = regEx ;
					Pattern p = Pattern.compile(Pattern.quote(patten));
					Matcher m = p.matcher(str);
					SpannableString ss;
					ss = new SpannableString(str) ;
					
					while (m.find()) {
						if (str.contains(m.group())) {
							ss.setSpan(new ForegroundColorSpan(0xffFFB200), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					viewHolder.mainsearch_projectitem_title.setText(ss) ;
				}else {
					SpannableString ss = new SpannableString(str);
					ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, str.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewHolder.mainsearch_projectitem_title.setText(mainSearchCourseBean.get(position).getTitle());
				}
				
				
				// The classification name gets the same literal-match highlighting as the title.
				String str2=mainSearchCourseBean.get(position).getClassifyName();
				String regEx2, patten2;
				if(!(main_search_edit.getText().toString().equals(""))){
					regEx2 = "" + main_search_edit.getText().toString();
					patten2 = regEx2 ;
					Pattern p = Pattern.compile(Pattern.quote(patten2));
					Matcher m = p.matcher(str2);
					SpannableString ss;
					ss = new SpannableString(str2) ;
					
					while (m.find()) {
						if (str2.contains(m.group())) {
							ss.setSpan(new ForegroundColorSpan(0xffFFB200), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					viewHolder.mainsearch_projectitem_content.setText(ss) ;
				}else {
					SpannableString ss = new SpannableString(str2);
					ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, str2.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewHolder.mainsearch_projectitem_content.setText(mainSearchCourseBean.get(position).getClassifyName());
				}
				
				// Sizes the thumbnail from half the screen width. For example, a 1080 px wide
				// screen gives w = h = 540, a width of 540*9/16 = 303 px (integer division) and a
				// height of 540*2/5 = 216 px.
				FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) viewHolder.mainsearch_projectitem_image.getLayoutParams();
				Display display = getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				int w = size.x/2;
				int h = size.x/2;
				params3.width = w*9/16;
				params3.height = h*2/5;
				
				// An empty thumbnail URL skips loading, so the row keeps the image set in its
				// layout.
				if(!mainSearchCourseBean.get(position).getThumbnail().equals("")){
					mImagerLoader.displayImage(mainSearchCourseBean.get(position).getThumbnail(), viewHolder.mainsearch_projectitem_image, options);
				}
				// A null, empty or "0" price shows the free label. Any other value shows the coin
				// icon and "x " followed by the value.
				if(mainSearchCourseBean.get(position).getChargeGold()==null||mainSearchCourseBean.get(position).getChargeGold().equals("")){
					viewHolder.mystudent_jinbi_text.setVisibility(View.GONE);
					viewHolder.mystudent_jinbinum_text.setVisibility(View.GONE);
					viewHolder.mystudent_mianfei_text.setVisibility(View.VISIBLE);
				}else {
					if (mainSearchCourseBean.get(position).getChargeGold().equals("0")) {
						viewHolder.mystudent_jinbi_text.setVisibility(View.GONE);
						viewHolder.mystudent_jinbinum_text.setVisibility(View.GONE);
						viewHolder.mystudent_mianfei_text.setVisibility(View.VISIBLE);
					}else {
						viewHolder.mystudent_jinbinum_text.setText("x "+mainSearchCourseBean.get(position).getChargeGold());
						viewHolder.mystudent_jinbi_text.setVisibility(View.VISIBLE);
						viewHolder.mystudent_jinbinum_text.setVisibility(View.VISIBLE);
						viewHolder.mystudent_mianfei_text.setVisibility(View.GONE);
					}
				}
				
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Opening a course requires login. Course id, title and price are passed
						// on, and "freenum" is "0" for a free course and "1" otherwise, but it is
						// omitted when the price is null. After the detail page starts, any
						// playing audio from AudioPlayService is paused.
						if(preferencesUtil.getIsLog()){
							Intent intent=new Intent(MainSearch_Activity.this, MicroclassDetail_Activity.class);
							intent.putExtra("wkkcid", mainSearchCourseBean.get(position).getId());
							intent.putExtra("wkkcname", mainSearchCourseBean.get(position).getTitle());
							intent.putExtra("freeValue", mainSearchCourseBean.get(position).getChargeGold());
							
							if(mainSearchCourseBean.get(position).getChargeGold()!=null){
								if (mainSearchCourseBean.get(position).getChargeGold().equals("0")) {
									intent.putExtra("freenum", "0");
								}else {
									intent.putExtra("freenum", "1");
								}
							}
							ScreenManager.getScreenManager().StartPage(MainSearch_Activity.this, intent, true);
							if (AudioPlayService.mediaPlayer != null) {
								AudioPlayService.mediaPlayer.pause();
							}
						}else{
							Intent intent=new Intent(MainSearch_Activity.this, LoginActivity.class);
							ScreenManager.getScreenManager().StartPage(MainSearch_Activity.this, intent, true);
						}

					}
				});
				return convertView;
			}
		}
		
		/**
		 * Shared by the course, article and project adapters; only the course adapter fills the
		 * three price fields.
		 */
		public class ViewHolder {
			private TextView mainsearch_projectitem_title;
			private TextView mainsearch_projectitem_content;
			private ImageView mainsearch_projectitem_image;
			
			private ImageView mystudent_jinbi_text;
			private TextView mystudent_jinbinum_text,mystudent_mianfei_text;
		}
		
		
		/**
		 * History rows recycle convertView through the ViewHolder2 tag. Tapping a row puts the
		 * keyword in the box, which fires the text watcher, and then startSearch submits it and
		 * moves it to the top of history.
		 */
		class ListAdapter2 extends BaseAdapter{
			@Override
			public int getCount() {
				return historyListData.size();
			}
			@Override
			public Object getItem(int position) {
				return historyListData.get(position);
			}
			@Override
			public long getItemId(int position) {
				return 0;
			}
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				ViewHolder2 viewHolder2=null;
				if (convertView==null) {
					viewHolder2=new ViewHolder2();
					convertView=LayoutInflater.from(MainSearch_Activity.this).inflate(R.layout.adapter_mainsearch_historyitem,null);
					viewHolder2.search_history_item=(TextView) convertView.findViewById(R.id.search_history_item);
					convertView.setTag(viewHolder2);
				}else {
					viewHolder2=(ViewHolder2) convertView.getTag();
				}
				viewHolder2.search_history_item.setText(historyListData.get(position));
				
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						main_search_edit.setText(historyListData.get(position));
						startSearch();
					}
				});
				
				return convertView;
			}
		}
		
		/**
		 * Shared by the history and suggestion adapters, which inflate the same row layout.
		 */
		public class ViewHolder2 {
			private TextView search_history_item;
		}
		
		//自定义适配器
				class ListAdapter3 extends BaseAdapter{
					@Override
					public int getCount() {
						return suggestListData.size();
					}
					@Override
					public Object getItem(int position) {
						return suggestListData.get(position);
					}
					@Override
					public long getItemId(int position) {
						return 0;
					}
					/**
					 * Recycles rows like the history adapter, but highlights the typed text inside
					 * each suggestion. Tapping a suggestion submits it as the search keyword.
					 */
					@Override
					public View getView(final int position, View convertView, ViewGroup parent) {
						ViewHolder2 viewHolder3=null;
						Log.v("size==",""+suggestListData.size());
						String regEx, patten;
						Pattern p;
						Matcher m;
						SpannableString ss;
						if (convertView==null) {
							viewHolder3=new ViewHolder2();
							convertView=LayoutInflater.from(MainSearch_Activity.this).inflate(R.layout.adapter_mainsearch_historyitem,null);
							viewHolder3.search_history_item=(TextView) convertView.findViewById(R.id.search_history_item);
							convertView.setTag(viewHolder3);
						}else {
							viewHolder3=(ViewHolder2) convertView.getTag();
						}
						String str=suggestListData.get(position);
						if(!(main_search_edit.getText().toString().equals(""))){
							regEx = "" + main_search_edit.getText().toString();
							patten = regEx ;
							p = Pattern.compile(Pattern.quote(patten));
							m = p.matcher(str);
							
							ss = new SpannableString(str) ;
							
							while (m.find()) {
								if (str.contains(m.group())) {
									ss.setSpan(new ForegroundColorSpan(0xffFFB200), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
							}
							viewHolder3.search_history_item.setText(ss) ;
						}else {
							ss = new SpannableString(str);
							ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, str.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							viewHolder3.search_history_item.setText(suggestListData.get(position));
						}
							
						// The padding values are raw pixels, not dp, so the visible offset varies
						// with screen density.
						viewHolder3.search_history_item.setPadding(50, 30, 0, 0);
						
						convertView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								main_search_edit.setText(suggestListData.get(position));
								startSearch();
								
							}
						});
						
						return convertView;
					}
				}
				
				//自定义适配器
				class ListAdapter4 extends BaseAdapter{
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
					/**
					 * Article rows highlight the title and label, load the thumbnail through
					 * Static.getCircleImageURL, and size the image with the same half-screen-width
					 * rule as courses.
					 */
					@Override
					public View getView(final int position, View convertView, ViewGroup parent) {
						ViewHolder viewHolder=new ViewHolder();
						convertView=LayoutInflater.from(MainSearch_Activity.this).inflate(R.layout.adapter_mainsearch_projectitem,null);
						viewHolder.mainsearch_projectitem_title=(TextView) convertView.findViewById(R.id.mainsearch_projectitem_title);
						viewHolder.mainsearch_projectitem_content=(TextView) convertView.findViewById(R.id.mainsearch_projectitem_content);
						
						viewHolder.mainsearch_projectitem_image=(ImageView) convertView.findViewById(R.id.mainsearch_projectitem_image);
						convertView.setTag(viewHolder);
						
						String str=mainSearchArticleBean.get(position).getTitle();
						String regEx, patten;
						
						if(!(main_search_edit.getText().toString().equals(""))){
							regEx = "" + main_search_edit.getText().toString();
							patten = regEx ;
							Pattern p = Pattern.compile(Pattern.quote(patten));
							Matcher m = p.matcher(str);
							SpannableString ss;
							ss = new SpannableString(str) ;
							
							while (m.find()) {
								if (str.contains(m.group())) {
									ss.setSpan(new ForegroundColorSpan(0xffFFB200), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
							}
							viewHolder.mainsearch_projectitem_title.setText(ss) ;
						}else {
							SpannableString ss = new SpannableString(str);
							ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, str.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							viewHolder.mainsearch_projectitem_title.setText(mainSearchArticleBean.get(position).getTitle());
						}
						
						
						String str2=mainSearchArticleBean.get(position).getLabel();
						String regEx2, patten2;
						if(!(main_search_edit.getText().toString().equals(""))){
							regEx2 = "" + main_search_edit.getText().toString();
							patten2 = regEx2 ;
							Pattern p = Pattern.compile(Pattern.quote(patten2));
							Matcher m = p.matcher(str2);
							SpannableString ss;
							ss = new SpannableString(str2) ;
							
							while (m.find()) {
								if (str2.contains(m.group())) {
									ss.setSpan(new ForegroundColorSpan(0xffFFB200), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
							}
							viewHolder.mainsearch_projectitem_content.setText(ss) ;
						}else {
							SpannableString ss = new SpannableString(str2);
							ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, str2.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							viewHolder.mainsearch_projectitem_content.setText(mainSearchArticleBean.get(position).getLabel());
						}
						
						FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) viewHolder.mainsearch_projectitem_image.getLayoutParams();
						Display display = getWindowManager().getDefaultDisplay();
						Point size = new Point();
						display.getSize(size);
						int w = size.x/2;
						int h = size.x/2;
						params3.width = w*9/16;
						params3.height = h*2/5;
						
						if(!mainSearchArticleBean.get(position).getThumbnailPath().equals("")){
							mImagerLoader.displayImage(Static.getCircleImageURL(mainSearchArticleBean.get(position).getThumbnailPath()), viewHolder.mainsearch_projectitem_image, options);
						}
						
						convertView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// Opening an article requires login and passes the article id plus
								// the current user's uid as "playerid".
								if(preferencesUtil.getIsLog()){
									Intent intent=new Intent(MainSearch_Activity.this, ArticleDetail_Activity.class);
									intent.putExtra("id", mainSearchArticleBean.get(position).getId());
									intent.putExtra("playerid", preferencesUtil.getUid());
									ScreenManager.getScreenManager().StartPage(MainSearch_Activity.this, intent, true);
								}else{
									Intent intent=new Intent(MainSearch_Activity.this, LoginActivity.class);
									ScreenManager.getScreenManager().StartPage(MainSearch_Activity.this, intent, true);
								}
								
							}
						});
						return convertView;
					}
				}
				
				//自定义适配器
				class ListAdapter5 extends BaseAdapter{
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
					
					/**
					 * Project rows highlight the name and tag names and load the custom icon
					 * through Static.getCircleImageURL.
					 */
					@Override
					public View getView(final int position, View convertView, ViewGroup parent) {
						ViewHolder viewHolder=new ViewHolder();
						convertView=LayoutInflater.from(MainSearch_Activity.this).inflate(R.layout.adapter_mainsearch_projectitem,null);
						viewHolder.mainsearch_projectitem_title=(TextView) convertView.findViewById(R.id.mainsearch_projectitem_title);
						viewHolder.mainsearch_projectitem_content=(TextView) convertView.findViewById(R.id.mainsearch_projectitem_content);
						
						viewHolder.mainsearch_projectitem_image=(ImageView) convertView.findViewById(R.id.mainsearch_projectitem_image);
						convertView.setTag(viewHolder);
						
						String str=mainSearchProjectBean.get(position).getName();
						String regEx, patten;
						
						if(!(main_search_edit.getText().toString().equals(""))){
							regEx = "" + main_search_edit.getText().toString();
							patten = regEx ;
							Pattern p = Pattern.compile(Pattern.quote(patten));
							Matcher m = p.matcher(str);
							SpannableString ss;
							ss = new SpannableString(str) ;
							
							while (m.find()) {
								if (str.contains(m.group())) {
									ss.setSpan(new ForegroundColorSpan(0xffFFB200), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
							}
							viewHolder.mainsearch_projectitem_title.setText(ss) ;
						}else {
							SpannableString ss = new SpannableString(str);
							ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, str.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							viewHolder.mainsearch_projectitem_title.setText(mainSearchProjectBean.get(position).getName());
						}
						
						
						String str2=mainSearchProjectBean.get(position).getGlearnTagNames();
						String regEx2, patten2;
						if(!(main_search_edit.getText().toString().equals(""))){
							regEx2 = "" + main_search_edit.getText().toString();
							patten2 = regEx2 ;
							Pattern p = Pattern.compile(Pattern.quote(patten2));
							Matcher m = p.matcher(str2);
							SpannableString ss;
							ss = new SpannableString(str2) ;
							
							while (m.find()) {
								if (str2.contains(m.group())) {
									ss.setSpan(new ForegroundColorSpan(0xffFFB200), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
							}
							viewHolder.mainsearch_projectitem_content.setText(ss) ;
						}else {
							SpannableString ss = new SpannableString(str2);
							ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, str2.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							viewHolder.mainsearch_projectitem_content.setText(mainSearchProjectBean.get(position).getGlearnTagNames());
						}
						
						FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) viewHolder.mainsearch_projectitem_image.getLayoutParams();
						Display display = getWindowManager().getDefaultDisplay();
						Point size = new Point();
						display.getSize(size);
						int w = size.x/2;
						int h = size.x/2;
						params3.width = w*9/16;
						params3.height = h*2/5;
						
						if(!mainSearchProjectBean.get(position).getCustomIcon().equals("")){
							mImagerLoader.displayImage(Static.getCircleImageURL(mainSearchProjectBean.get(position).getCustomIcon()), viewHolder.mainsearch_projectitem_image, options);
						}
						
						convertView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if(preferencesUtil.getIsLog()){
									// The project id and scene type must be decimal integer
									// strings; Integer.parseInt throws NumberFormatException
									// otherwise. For example, id "12" becomes the number 12 in the
									// JSON.
									Map<String, Object> params = new HashMap<String, Object>();

									params.put("id", Integer.parseInt(mainSearchProjectBean.get(position).getId()));
									params.put("title", mainSearchProjectBean.get(position).getName());
									params.put("sceneType", Integer.parseInt(mainSearchProjectBean.get(position).getSceneType()));

									String projectinfo = JSON.toJSONString(params);	

									// The project info and access token are set before start, so
									// the launched screen receives both. Any playing audio is then
									// paused.
									MyMaxSDKHelper.setProjectInfo(projectinfo);
									MyMaxSDKHelper.setAccessToken(preferencesUtil.getaccess_token());
									MyMaxSDKHelper.start(MainSearch_Activity.this);

									if (AudioPlayService.mediaPlayer != null) {
										AudioPlayService.mediaPlayer.pause();
									}
								}else{
									Intent intent=new Intent(MainSearch_Activity.this, LoginActivity.class);
									ScreenManager.getScreenManager().StartPage(MainSearch_Activity.this, intent, true);
								}
								
							}
						});
						return convertView;
					}
				}
				
				
				//自定义适配器
				class ListAdapter6 extends BaseAdapter{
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
					/**
					 * Audiobook rows set plain title and description text first, then overwrite
					 * both with highlighted or plain versions. The cover always goes through
					 * Static.getBookImageURL with the audiobook placeholder options.
					 */
					@Override
					public View getView(final int position, View convertView, ViewGroup parent) {
						ViewHolder6 viewHolder=new ViewHolder6();
						convertView=LayoutInflater.from(MainSearch_Activity.this).inflate(R.layout.adapter_booklist_item,null);
						
						viewHolder.book_item_img=(ImageView) convertView.findViewById(R.id.book_item_img);
						viewHolder.book_item_title=(TextView) convertView.findViewById(R.id.book_item_title);
						viewHolder.book_item_desc=(TextView) convertView.findViewById(R.id.book_item_desc);
						
						convertView.setTag(viewHolder);
						
						viewHolder.book_item_title.setText(mainSearchBookBean.get(position).getTitle());
						viewHolder.book_item_desc.setText(mainSearchBookBean.get(position).getDescription());
						
						String str=mainSearchBookBean.get(position).getTitle();
						String regEx, patten;
						
						if(!(main_search_edit.getText().toString().equals(""))){
							regEx = "" + main_search_edit.getText().toString();
							patten = regEx ;
							Pattern p = Pattern.compile(Pattern.quote(patten));
							Matcher m = p.matcher(str);
							SpannableString ss;
							ss = new SpannableString(str) ;
							
							while (m.find()) {
								if (str.contains(m.group())) {
									ss.setSpan(new ForegroundColorSpan(0xffFFB200), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
							}
							viewHolder.book_item_title.setText(ss) ;
						}else {
							SpannableString ss = new SpannableString(str);
							ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, str.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							viewHolder.book_item_title.setText(mainSearchBookBean.get(position).getTitle());
						}
						
						
						String str2=mainSearchBookBean.get(position).getDescription();
						String regEx2, patten2;
						if(!(main_search_edit.getText().toString().equals(""))){
							regEx2 = "" + main_search_edit.getText().toString();
							patten2 = regEx2 ;
							Pattern p = Pattern.compile(Pattern.quote(patten2));
							Matcher m = p.matcher(str2);
							SpannableString ss;
							ss = new SpannableString(str2) ;
							
							while (m.find()) {
								if (str2.contains(m.group())) {
									ss.setSpan(new ForegroundColorSpan(0xffFFB200), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
							}
							viewHolder.book_item_desc.setText(ss) ;
						}else {
							SpannableString ss = new SpannableString(str2);
							ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, str2.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							viewHolder.book_item_desc.setText(mainSearchBookBean.get(position).getDescription());
						}
						
						
						mImagerLoader.displayImage(Static.getBookImageURL(mainSearchBookBean.get(position).getFileUrl()), viewHolder.book_item_img, options2);
						
						// Unlike courses, articles and projects, audiobooks open without a login
						// check.
						convertView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent=new Intent(MainSearch_Activity.this, AudioBookDetail_Activity.class);
								intent.putExtra("audioBooksId", mainSearchBookBean.get(position).getId());
								ScreenManager.getScreenManager().StartPage(MainSearch_Activity.this, intent, true);
							}
						});
						return convertView;
					}
				}
				
				
				//自定义适配器
				class ListAdapter7 extends BaseAdapter{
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
					/**
					 * Leading-read rows reuse the audiobook row layout and additionally show the
					 * date line.
					 */
					@Override
					public View getView(final int position, View convertView, ViewGroup parent) {
						ViewHolder6 viewHolder=new ViewHolder6();
						convertView=LayoutInflater.from(MainSearch_Activity.this).inflate(R.layout.adapter_booklist_item,null);
						
						viewHolder.book_item_img=(ImageView) convertView.findViewById(R.id.book_item_img);
						viewHolder.book_item_title=(TextView) convertView.findViewById(R.id.book_item_title);
						viewHolder.book_item_desc=(TextView) convertView.findViewById(R.id.book_item_desc);
						viewHolder.readbook_item_date=(TextView) convertView.findViewById(R.id.readbook_item_date);
						
						convertView.setTag(viewHolder);
						
						viewHolder.book_item_title.setText(mainSearchReadBean.get(position).getTitle());
						viewHolder.book_item_desc.setText(mainSearchReadBean.get(position).getContent());
						
						viewHolder.readbook_item_date.setVisibility(View.VISIBLE);
						// Keeps only the first ten characters of the end date, so getEndDate must
						// return at least ten characters or substring throws
						// StringIndexOutOfBoundsException.
						viewHolder.readbook_item_date.setText(getResources().getString(R.string.readbooklist_item_tips1)+mainSearchReadBean.get(position).getEndDate().substring(0, 10));
						
						String str=mainSearchReadBean.get(position).getTitle();
						String regEx, patten;
						
						if(!(main_search_edit.getText().toString().equals(""))){
							regEx = "" + main_search_edit.getText().toString();
							patten = regEx ;
							Pattern p = Pattern.compile(Pattern.quote(patten));
							Matcher m = p.matcher(str);
							SpannableString ss;
							ss = new SpannableString(str) ;
							
							while (m.find()) {
								if (str.contains(m.group())) {
									ss.setSpan(new ForegroundColorSpan(0xffFFB200), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
							}
							viewHolder.book_item_title.setText(ss) ;
						}else {
							SpannableString ss = new SpannableString(str);
							ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, str.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							viewHolder.book_item_title.setText(mainSearchReadBean.get(position).getTitle());
						}
						
						
						String str2=mainSearchReadBean.get(position).getContent();
						String regEx2, patten2;
						if(!(main_search_edit.getText().toString().equals(""))){
							regEx2 = "" + main_search_edit.getText().toString();
							patten2 = regEx2 ;
							Pattern p = Pattern.compile(Pattern.quote(patten2));
							Matcher m = p.matcher(str2);
							SpannableString ss;
							ss = new SpannableString(str2) ;
							
							while (m.find()) {
								if (str2.contains(m.group())) {
									ss.setSpan(new ForegroundColorSpan(0xffFFB200), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
							}
							viewHolder.book_item_desc.setText(ss) ;
						}else {
							SpannableString ss = new SpannableString(str2);
							ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, str2.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							viewHolder.book_item_desc.setText(mainSearchReadBean.get(position).getContent());
						}
						
						
						mImagerLoader.displayImage(Static.getBookImageURL(mainSearchReadBean.get(position).getThumbnail()), viewHolder.book_item_img, options2);
						
						// Opens the reading detail by id without a login check.
						convertView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent=new Intent(MainSearch_Activity.this, ReadBookDetail_Activity.class);
								intent.putExtra("readbookId", mainSearchReadBean.get(position).getId());
								ScreenManager.getScreenManager().StartPage(MainSearch_Activity.this, intent, true);
							}
						});
						return convertView;
					}
				}
				
				/**
				 * Row fields for the audiobook and leading-read layout; only the leading-read
				 * adapter fills readbook_item_date.
				 */
				public class ViewHolder6 {
					private TextView book_item_title,book_item_desc,readbook_item_date;
					private ImageView book_item_img;
				}
				
				private void onLoad() {
				}

				/**
				 * The CustomerListView.Callback methods have empty bodies in this activity.
				 */
				@Override
				public void isSucceed(boolean isSucceed) {
				}

				@Override
				public void showSuggestMsg() {
					
				}

				@Override
				public void hideSuggestMsg() {
					
				}

				/**
				 * A null token is ignored. HIDE_NOT_ALWAYS leaves the keyboard up if it was shown
				 * with SHOW_FORCED.
				 */
				private void hideKeyboard(IBinder token) {
					if (token != null) {
						InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						im.hideSoftInputFromWindow(token,
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
				/**
				 * Builds HTML font markup: the keyword in #FFB200 followed by the text after its
				 * first occurrence in white. The text before the keyword is dropped. The keyword
				 * is used as an unquoted regex, and content must contain it with text after it, or
				 * sArray[1] throws ArrayIndexOutOfBoundsException. For example, "abc-key-def" with
				 * "key" returns the coloured "key" then "-def".
				 */
				private String richText(String keyword,String content){
					String[] sArray=content.split(keyword);
					String ss = "";
					ss += "<font color='#FFB200'>"+keyword+"</font>";
					ss += "<font color='#ffffff'>"+sArray[1]+"</font>";
					
					return  ss;
				}
	
}
