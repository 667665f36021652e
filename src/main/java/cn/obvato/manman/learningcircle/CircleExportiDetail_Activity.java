/*
 * Shows an expert's profile header, filled from the launching Intent's extras, above a paged list
 * of that expert's articles fetched from the server. The pull-down and load-more callbacks post
 * delayed messages to MHandler, which sets the start/end window and calls courserList. Replies
 * arrive in showResult, which fills totalArrayList and rebinds ListAdapter. The isSucceed flag
 * blocks a new list request until the last list reply has arrived. The like icon sends an add or
 * cancel praise request depending on haspraise; a successful reply sets typepraise to "1", so
 * going back returns the new praise state with result code 6.
 */
package cn.obvato.manman.learningcircle;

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

import cn.com.example.imagedemo.ImagePagerActivity;
import cn.com.example.imagedemo.ItemEntity;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.CircleDynamicBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.DateUtil;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *Title:CircleExportiDetail_Activity
 *Description:学圈专家信息页面
 */
public class CircleExportiDetail_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback {

	private LinearLayout back_image_left;//返回键
	private LinearLayout menu_image_right; //右边菜单

	private LinearLayout liner_goodstype;//商品详情

	private Intent intent;
	private ShowProgress showProgress;
	private RelativeLayout initLayout;
    private TextView p_textView;
    private ProgressBar progressBar;
    private TextView restart_textView2;
    private TextView restartTextView;
	
	private Commonality commonality;
	private CustomizeToast customizeToast;
    private PopupWindow mPopupWindow;
	
	private ImageView imageView_pop;
	public TextView circledetail_content_text,expertidetail_type_text,expertidetail_content_text;
	public TextView praisedetail_number_text,circledetail_peoname_text;

	public ImageView circledetail_massage_image,praisedetail_opt_image;
	
	private SwipeRefreshLayout refreshLayout;
	private CustomerListView mListView;
	private Handler mHandler;

	private ListAdapter listAdapter;  
	
    private Handler RefreshHandler;
    
    /**
     * Paging window formatted into the article-list URL; count is the page step, so a load-more
     * after 10 loaded items asks for start 10, end 20.
     */
    private int start = 0;
    private int end = 10;
    private int count = 10;
    /**
     * isRefresh makes the next list reply replace totalArrayList and build a new adapter;
     * isSucceed is set by each list reply and is the gate MHandler checks; isLoadMore records that
     * start was advanced, so an empty reply moves it back.
     */
    private boolean isRefresh = true;
    private boolean isSucceed = false;
    private boolean isLoadMore = false;
    private  DisplayImageOptions options;  
    private  DisplayImageOptions options2;  

    
    /**
     * Only read by MHandler's load-more case, where "2" stops paging and just closes the footer.
     */
    public String typeinfo = "1";  //1:点击返回  2：需求删除
    /**
     * Set to "1" after any successful add or cancel praise reply; while it is "1", both back
     * buttons return the praise state to the caller instead of simply closing.
     */
    public String typepraise = "0"; //0: 无修改  1：有修改
    
    private String id = "";
    private String playerid = "";
    private String name = "";

    /**
     * Kept as text and parsed with Integer.parseInt on each praise change, so it must hold a plain
     * integer when a praise reply arrives.
     */
    private String praisenumber = "0";
    
    /**
     * Starts from the extra, is replaced by the add-praise reply's desc, and is sent in the
     * cancel-praise URL.
     */
    private String praiseId = "";
    
    private String expritetype = "";
    private String expritecontent = "";
    private String expritesummary = "";
    
    /**
     * Only "0" means not yet praised; every other value, the empty default included, shows the
     * liked icon and makes a tap send a cancel.
     */
    private String haspraise = "";

	/**
	 * Stays -1 unless the caller passed "position"; it is handed back unchanged in the result
	 * Intent.
	 */
	private int positionOnClick = -1;

	/**
	 * Backing list shared by ListAdapter, showResult and MHandler, which uses its size as the next
	 * page's start.
	 */
	private ArrayList<CircleDynamicBean> totalArrayList = new ArrayList<CircleDynamicBean>();
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_circleexportidetail);
        // Created before initContent, because the refresh listener and list callbacks post to it.
        RefreshHandler = new MHandler(this);

		// Avatar style: sampled down to the view, rounded with radius 10, and the default photo
		// for loading, empty or failed loads.
		options = new DisplayImageOptions.Builder()  
	    .cacheInMemory(true)//加载图片时会在内存中加载缓存  
	    .cacheOnDisc(true)//加在图片时会在磁盘中加载缓存  
	    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)  
	    .bitmapConfig(Bitmap.Config.RGB_565)  
	    .showImageOnLoading(R.drawable.photo_default) //设置图片正在加载时的显示图片  
	    .showImageForEmptyUri(R.drawable.photo_default)  //设置图片Uri为空时显示的图片  
	    .showImageOnFail(R.drawable.photo_default) //设置加载失败后的显示图片  
	    .displayer(new RoundedBitmapDisplayer(10))  //显示圆角图片,由于默认解码方式是RGB_565类型的，像素占用2个字节，所以背景要用不透光的背景，否则会出现背景为黑色。
	    .build(); 
		
		// Article-thumbnail style: stretched to fill, no rounding, and the article placeholder for
		// loading, empty or failed loads.
		options2 = new DisplayImageOptions.Builder()  
	    .cacheInMemory(true)//加载图片时会在内存中加载缓存  
	    .cacheOnDisc(true)//加在图片时会在磁盘中加载缓存  
	    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)  
	    .bitmapConfig(Bitmap.Config.RGB_565)  
	    .showImageOnLoading(R.drawable.img_learningcircle_essay) //设置图片正在加载时的显示图片  
	    .showImageForEmptyUri(R.drawable.img_learningcircle_essay)  //设置图片Uri为空时显示的图片  
	    .showImageOnFail(R.drawable.img_learningcircle_essay) //设置加载失败后的显示图片  
	    .displayer(new RoundedBitmapDisplayer(0))  //显示圆角图片,由于默认解码方式是RGB_565类型的，像素占用2个字节，所以背景要用不透光的背景，否则会出现背景为黑色。
	    .build(); 
		
		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		// Each extra overwrites its default only when present; a missing one keeps "" ("0" for
		// praisenumber).
		if(intent.hasExtra("id")){
			id = intent.getStringExtra("id");
		}
		if(intent.hasExtra("praiseId")){  //  赞id
			praiseId = intent.getStringExtra("praiseId");
		}
		if(intent.hasExtra("haspraise")){ // 是否被赞 0：未赞  1：已赞
			haspraise = intent.getStringExtra("haspraise");
		}
		if(intent.hasExtra("name")){
			name = intent.getStringExtra("name");
		}
		if(intent.hasExtra("playerid")){
			playerid = intent.getStringExtra("playerid");
		}
		
		if(intent.hasExtra("praisenumber")){
			praisenumber = intent.getStringExtra("praisenumber");
		}
		if(intent.hasExtra("expritetype")){
			expritetype = intent.getStringExtra("expritetype");
		}
		if(intent.hasExtra("expritecontent")){
			expritecontent = intent.getStringExtra("expritecontent");
		}
		if(intent.hasExtra("expritesummary")){
			expritesummary = intent.getStringExtra("expritesummary");
		}
		
		if(intent.hasExtra("position")){
			positionOnClick=intent.getIntExtra("position", 0);
		}

		setTitle();
		initContent();
	}
	
	/**
	 * 设置标题布局
	 */
	private void setTitle() {
		// item1 is a second back control; onClick handles it the same way as back_image_left.
		ImageView item1 = (ImageView)findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		TextView item2 = (TextView)findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.exporti_detailtitle_string));
		item2.setVisibility(View.VISIBLE);
		
		back_image_left = (LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		
		liner_goodstype = (LinearLayout)findViewById(cn.obvato.manman.R.id.liner_goodstype);
		menu_image_right = (LinearLayout)findViewById(cn.obvato.manman.R.id.menu_image_right);
		
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
	}
	
	/** 
	 * 初始化数据
	 */
	private void initContent() {
		progressBar = (ProgressBar)findViewById(R.id.progress);
		p_textView = (TextView)findViewById(R.id.p_textView);
        restart_textView2 = (TextView)findViewById(R.id.restart_textView2);
		restartTextView = (TextView)findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout)findViewById(R.id.initView_layout);
		refreshLayout = ((SwipeRefreshLayout) findViewById(R.id.swipe_id));
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1,
                R.color.loading_color2, R.color.loading_color3);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            	// Routed through downData, so the request goes out only after MHandler's 500 ms
            	// delay and only if the last list reply has arrived.
            	downData();
            }
        });
		
        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);
        // The header holds the expert's photo, name, praise count and texts, and scrolls with the
        // article rows.
        View header = View.inflate(this,R.layout.view_exportidetail,null);
        circledetail_massage_image = (ImageView)header.findViewById(R.id.circledetail_massage_image);
        circledetail_massage_image.setOnClickListener(this);
        
        circledetail_peoname_text = (TextView)header.findViewById(R.id.circledetail_peoname_text);
        praisedetail_number_text = (TextView)header.findViewById(R.id.praisedetail_number_text);
        
        expertidetail_type_text = (TextView)header.findViewById(R.id.expertidetail_type_text);
        circledetail_content_text = (TextView)header.findViewById(R.id.circledetail_content_text);
        expertidetail_content_text = (TextView)header.findViewById(R.id.expertidetail_content_text);
        
        praisedetail_opt_image = (ImageView)header.findViewById(R.id.praisedetail_opt_image);
        praisedetail_opt_image.setOnClickListener(this);
        
        mListView.addHeaderView(header);
        mHandler = new Handler();
        
        // First page uses the field defaults start 0, end 10; onLoad stops this spinner when the
        // reply comes in.
        refreshLayout.setRefreshing(true);
        courserList();

        mImagerLoader.displayImage(Static.getPhotoURL(playerid),circledetail_massage_image,options);
        circledetail_peoname_text.setText(name);
        praisedetail_number_text.setText(praisenumber);
        
        // Each text falls back to the same placeholder string when its extra is null or empty.
        if(expritetype != null && !expritetype.equals("")){
        	expertidetail_type_text.setText(expritetype);
        }else{
        	expertidetail_type_text.setText(getResources().getString(R.string.info_datetype_string));
        }
        if(expritecontent != null && !expritecontent.equals("")){
        	circledetail_content_text.setText(expritecontent);
        }else{
        	circledetail_content_text.setText(getResources().getString(R.string.info_datetype_string));
        }
        
        if(expritesummary != null && !expritesummary.equals("")){
        	expertidetail_content_text.setText(expritesummary);
        }else{
        	expertidetail_content_text.setText(getResources().getString(R.string.info_datetype_string));
        }
      
        if(haspraise.equals("0")){
        	praisedetail_opt_image.setImageResource(R.drawable.btn_like_s_defout);
        }else{
        	praisedetail_opt_image.setImageResource(R.drawable.btn_like_s);
        }
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
        super.onDestroy();
	}

	@Override
	public void downData() {
        // Message 0 is a full refresh; loadData posts message 1 for the next page, both after 500
        // ms.
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
		
	}

	@Override
	public void loadData() {
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
		
	}
	
	/**
	 * Ends both the pull-down spinner and the load-more footer; called first on every list reply.
	 */
	private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// If a praise reply succeeded, returns result code 6 with the list position, the shown
		// count, haspraise and praiseId so the caller can update its row; otherwise calls
		// goBlackPage and closes.
		case R.id.item1:
			if(typepraise.equals("1")){
				Intent intent = new Intent();
				intent.putExtra("positionOnClick", positionOnClick);
				intent.putExtra("positionMenber", praisedetail_number_text.getText().toString());
				intent.putExtra("haspraise", haspraise);
				intent.putExtra("praiseId", praiseId);
				setResult(6, intent);
				finish();
			}else{
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
			break;
		case R.id.back_image_left:
			if(typepraise.equals("1")){
				Intent intent = new Intent();
				intent.putExtra("positionOnClick", positionOnClick);
				intent.putExtra("positionMenber", praisedetail_number_text.getText().toString());
				intent.putExtra("haspraise", haspraise);
				intent.putExtra("praiseId", praiseId);
				setResult(6, intent);
				finish();
			}else{
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
			break;
		case R.id.praisedetail_opt_image:    //判断是不是登陆过  根据点赞状态 调用不同接口 修改列表点赞状态
			// Logged-out users go to the login page; otherwise the current haspraise picks add or
			// cancel.
			if(preferencesUtil.getIsLog()){
				if(haspraise.equals("0")){	
					//点赞操作
					exportiPrise();
				}else{
					//取消操作
					cancelPraiseOpt();
				}
			}else{
				Intent intent = new Intent(this,LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(CircleExportiDetail_Activity.this, intent, true);
			}
			break;
		case R.id.circledetail_massage_image:
			// Opens the expert's own page with the same id, name and playerid this screen
			// received.
			Intent intent = new Intent(this,ExportiPeopleActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("name", name);
			intent.putExtra("playerid", playerid);
			ScreenManager.getScreenManager().StartPage(
					CircleExportiDetail_Activity.this, intent, true);
			break;
		case R.id.restart_textView:
			// Swaps the retry texts for the progress bar and its label.
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			break;

		default:
			
			break;
		}
		
	}
	
	/**
	 * 下来刷新  上拉加载
	 */
	private void courserList(){
		Map<String,String> params = new HashMap<String, String>();
		// A GET whose URL is built from start, end and playerid; the request code
		// Static.articleList sends the reply to the list branch of showResult. Initial load,
		// refresh and load-more all use this, so the page returned depends only on start and end
		// at call time.
		new LLAsyPostImageTask("1",true,this,this,false,true).execute(new HttpQry("GET", Static.articleList,String.format(Static.urlarticleList,start,end,playerid),params,(File[]) null));
	}
	
    // 点赞操作
	private void exportiPrise(){
		Map<String,String> params = new HashMap<String, String>();
		// Adds a praise for this expert id; its reply goes to the zjaddPraiseOrCollect branch of
		// showResult.
		new LLAsyPostImageTask("1",true,this,this,true,true).execute(new HttpQry("POST", Static.zjaddPraiseOrCollect,String.format(Static.urlzjaddPraiseOrCollect,id,"1","1"),params,(File[]) null));
	}
	
	// 取消点赞操作	
	public void cancelPraiseOpt(){
		Map<String,String> params = new HashMap<String, String>();
		// Sends praiseId with the id, so a cancel works only after praiseId came from the extra or
		// from an earlier add reply.
		new LLAsyPostImageTask("",true,this,this,true,true).execute(new HttpQry("POST", Static.delPraise,String.format(Static.urldelPraise,id,"1","1",praiseId),params,(File[]) null));
	}
	
	@Override
	public void showResult(int requestCode, Object object) {
		 if (requestCode == Static.articleList) {
			 // Setting isSucceed lets MHandler issue the next refresh or load-more; a null reply
			 // object skips everything below, so isLoadMore stays as it was.
			 onLoad();
			 isSucceed = true;
			 Commonality commonality = (Commonality)object;
			 if(commonality != null){
				 // On refresh, old rows are dropped before the new page is added, so a failed or
				 // empty refresh leaves the list empty.
				 if (isRefresh){
					 totalArrayList.clear();
				 }
				 if(commonality.getCircleDynamicBean() != null){
					 if(commonality.getCircleDynamicBean().size() != 0){
						 totalArrayList.addAll(commonality.getCircleDynamicBean());			 
						 setContent();
						 // Cleared after the first non-empty page, so later pages only notify the
						 // existing adapter.
						 isRefresh = false;
					 }else{
						 // Empty page: the window is moved back one step; e.g. a load-more with
						 // start 10 and end 20 leaves end 10 and start 0.
						 linkDead();
						 end = end - count;
						 if(isLoadMore){
							 start = start - count;
						 }
					 }
				 }else{
					// A null list with code -1 opens the login page and leaves the window as it
					// was; any other code moves it back like an empty page.
					if ("-1".equals(String.valueOf(commonality.getCode()))) {
						Intent intent = new Intent(this, LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(CircleExportiDetail_Activity.this, intent, false);
					} else {
						end = end - count;
						if (isLoadMore) {
							start = start - count;
						}
						linkDead();
					}
				 }
				 isLoadMore = false;
			 }
		 }
     
		 if (requestCode == Static.zjaddPraiseOrCollect) {
			 Commonality commonality = (Commonality)object;
			 // Code 1 means success: desc holds the new praise id, and the count goes up at once,
			 // e.g. "5" becomes "6".
			 if(commonality.getCode() == 1){
				 praiseId = commonality.getDesc();
				 praisedetail_opt_image.setImageResource(R.drawable.btn_like_s);
				// 点赞操作 是即时变化UI 数目+1
				 typepraise = "1";  
				 int munber = Integer.parseInt(praisenumber);
				 int munber1 = munber+1;
				 praisenumber = ""+munber1;
				 haspraise = "1";
				 praisedetail_number_text.setText(""+munber1);
			 }else{
				 customizeToast.SetToastShow(commonality.getDesc());
			 }
		 }
		 
		// 取消点赞操作 是即时变化UI  数目-1
		 if (requestCode == Static.delPraise) {
			 Commonality commonality = (Commonality)object;
			 // On success the icon and haspraise go back to not-praised and the count drops, e.g.
			 // "6" becomes "5"; typepraise is set as for an add.
			 if(commonality.getCode() == 1){
				 praisedetail_opt_image.setImageResource(R.drawable.btn_like_s_defout);
				 typepraise = "1";  
				 int munber = Integer.parseInt(praisenumber);
				 int munber1 = munber-1;
				 praisenumber = ""+munber1;
				 haspraise = "0";
				 praisedetail_number_text.setText(""+munber1);
			 }else{
				 customizeToast.SetToastShow(commonality.getDesc());
			 }
		 }
	}
	
	/**
	 * The first page after a refresh gets a new adapter, which resets the list; later pages only
	 * notify the adapter. The loading views are hidden either way.
	 */
	private void setContent(){
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if(isRefresh){
			listAdapter = new ListAdapter();  
			mListView.setAdapter(listAdapter); 
		}else{
			listAdapter.notifyDataSetChanged();
		}
	}
	
	 /**
	  * Reads totalArrayList directly, so every change to it is followed by setAdapter or
	  * notifyDataSetChanged in setContent or linkDead.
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
            // Every row reports id 0.
            return 0;
        }
        
        @Override
        public View getView(final int arg0,View arg1,ViewGroup arg2) {
             ViewHolder holder=null;
             // Row views are inflated once and their children cached in a ViewHolder tag; recycled
             // rows reuse them.
             if (arg1==null) {
                 holder=new ViewHolder();
                 arg1=LayoutInflater.from(CircleExportiDetail_Activity.this).inflate(R.layout.adapter_exportiarticle_item, null);
                 holder.myarticle_image = (ImageView)arg1.findViewById(R.id.myarticle_image);
                 holder.myarticle_title_text = (TextView)arg1.findViewById(R.id.myarticle_title_text);
                 holder.myarticle_content_text= (TextView)arg1.findViewById(R.id.myarticle_content_text);
		           
                 holder.myarticle_gz_text= (TextView)arg1.findViewById(R.id.myarticle_gz_text);
                 holder.myarticle_dz_text= (TextView)arg1.findViewById(R.id.myarticle_dz_text);
                 holder.myarticle_pl_text = (TextView)arg1.findViewById(R.id.myarticle_pl_text);
                 holder.dz_sc_pl_liner= (LinearLayout)arg1.findViewById(R.id.dz_sc_pl_liner);
                
                 arg1.setTag(holder);
             } else {
                 holder=(ViewHolder)arg1.getTag();
             }
             holder.myarticle_title_text.setText(totalArrayList.get(arg0).getTitle());
             // This text shows the creation date formatted by DateUtil, not the article body.
             holder.myarticle_content_text.setText(DateUtil.getTimeDelsfm(totalArrayList.get(arg0).getCreateDate()));
             holder.myarticle_gz_text.setText(totalArrayList.get(arg0).getCollectNum());
             holder.myarticle_dz_text.setText(totalArrayList.get(arg0).getPraiseNumber());
             holder.myarticle_pl_text.setText(totalArrayList.get(arg0).getCommentNumber());
			 // The counts are bound, but their container is hidden on every row.
			 holder.dz_sc_pl_liner.setVisibility(View.GONE);
			 
			 //0.图片
			 if(totalArrayList.get(arg0).getSourceList() != null && !totalArrayList.get(arg0).getSourceList().equals("")){
					// sourceList's text form has its brackets removed and is split on commas; only
					// the first entry is used, with quotes removed, e.g. ["a.jpg","b.jpg"] gives
					// a.jpg.
					String imageurl = totalArrayList.get(arg0).getSourceList().toString().replace("[","").replace("]","").trim();
					if(!imageurl.equals("")){
						String imageurlinfo =imageurl.split(",")[0].toString().replace("\"", "");
					    String urlimage =  Static.getCircleImageURL(imageurlinfo);
					    mImagerLoader.displayImage(urlimage,holder.myarticle_image,options2);
					}else{
						// An empty URI makes options2 show the article placeholder, which also
						// clears any image left on a recycled row.
						mImagerLoader.displayImage("",holder.myarticle_image,options2);
					}
				}else{
					mImagerLoader.displayImage("",holder.myarticle_image,options2);
		        }

             //1.文章 
             arg1.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                  Intent intent = new Intent(CircleExportiDetail_Activity.this, ArticleDetail_Activity.class);
                  intent.putExtra("id", totalArrayList.get(arg0).getId());
                  intent.putExtra("type", "1");
                  // The article page gets the logged-in user's uid, or "-1" when no one is logged
                  // in.
                  if(preferencesUtil.getIsLog()){
                     intent.putExtra("playerid", preferencesUtil.getUid());
                  }else{
                     intent.putExtra("playerid", "-1");
                  }
                  ScreenManager.getScreenManager().StartPage(
                  CircleExportiDetail_Activity.this, intent, true);
                 }
             });
             
             //2.图片浏览
             holder.myarticle_image.setOnClickListener(new View.OnClickListener() {
     			
     			@Override
     			public void onClick(View v) {
     				Intent intent=new Intent(CircleExportiDetail_Activity.this,ImagePagerActivity.class);
     				// Returns before launching when there is no source list; otherwise only the
     				// first image is shown, at index 0.
     				if(totalArrayList.get(arg0).getSourceList() == null){
     					return;
     				}
     				String[] image =totalArrayList.get(arg0).getSourceList().toString().replace("[","").replace("]","").trim().split(",");
     				String imageurlinfo =image[0].toString().replace("\"", "");
     				
     				ArrayList<ItemEntity> itemEntities = new ArrayList<ItemEntity>();
     				ArrayList<String> urls_2=new ArrayList<String>();

     				urls_2.add(Static.getCircleImageURL(imageurlinfo));
     				ItemEntity entity3=new ItemEntity("","","",urls_2);
     				itemEntities.add(entity3);
     				ItemEntity itemEntity=itemEntities.get(0);
     				
     				ArrayList<String> imageUrls =itemEntity.getImageUrls();
     				intent.putExtra("image_urls",imageUrls);
     				intent.putExtra("image_index",0);
     				startActivity(intent);
     			}
     		});
             
             return arg1;
        }
	 }

	@Override
	public void showSuggestMsg() {
		// Shows the loading dialog through the inherited handler's post.
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(CircleExportiDetail_Activity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean success) {
		linkDead();
	}

	@Override
	public void hideSuggestMsg() {
		
	}
	
	private void dataIsEmpty(){
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	
    /**
     * Hides the retry and progress views and makes sure an adapter is attached and up to date;
     * initLayout ends up hidden in both branches whatever the list size.
     */
    private void linkDead(){
		restartTextView.setVisibility(View.GONE);
		restart_textView2.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
		if(listAdapter == null){
			listAdapter = new ListAdapter();  
			mListView.setAdapter(listAdapter); 
		}else{
			listAdapter.notifyDataSetChanged();
		}
		if(totalArrayList.size() > 0){
			initLayout.setVisibility(View.GONE);
		}else{
			initLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Cached child views of one article row, stored as the row's tag.
	 */
	public class ViewHolder{
		
		private LinearLayout dz_sc_pl_liner;
		private TextView  myarticle_title_text;
		private TextView  myarticle_content_text;
	    private TextView  myarticle_pl_text;
	    private TextView  myarticle_dz_text;
	    private TextView  myarticle_gz_text;
	    private ImageView  myarticle_image;
}
	
	
	@Override
	public void doQuery() {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data); 

		
	}
    /**
     * Only the null check goes through the weak reference; the cases read and write the enclosing
     * activity's fields directly.
     */
    class MHandler extends Handler{
        final WeakReference<CircleExportiDetail_Activity> activityWeakReference;  
        MHandler(CircleExportiDetail_Activity activity){  
            activityWeakReference = new WeakReference<CircleExportiDetail_Activity>(activity);  
            }  
        @Override  
        public void handleMessage(Message msg) {  
        	CircleExportiDetail_Activity activityRef = activityWeakReference.get();  
          if(activityRef != null){  
            switch (msg.what) {
            // A refresh runs only after the last list reply; it resets the window to start 0, end
            // 9, where the first load used 0 to 10.
            case 0:
            	// 下来刷新，重连
                if (isSucceed) {
                    isRefresh = true;
                    start = 0;
                    end = 9;
                    courserList();
                    isSucceed = false;
                }
                break;
            case 1:
            	// 上拉加载
            	if(typeinfo.equals("2")){
                    // 需求被删  不能加载
            	    onLoad();
            	    
            	}else{
                    if (isSucceed) {
                        isRefresh = false;
                        // The next page starts after the rows already shown, e.g. 10 rows give
                        // start 10 and end 20; isLoadMore lets an empty reply move start back.
                        start = listAdapter.getCount();
                        end = start + count;
                        courserList();
                        isSucceed = false;
                        isLoadMore = true;
                    }
            	}
                break;
            default:
                break;
            }
            
          }
		}
	}
}
