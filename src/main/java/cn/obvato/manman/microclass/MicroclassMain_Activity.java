/*
 * Shows a two-level category screen. initView sets up the title bar and content views, then
 * doQuery sends a GET request, and the answer arrives through the Qry callback showResult. When
 * the response has code 1 and at least one first-level entry, those entries are copied into
 * totalArrayList, the loading and retry layout is hidden, and setContent binds a list of
 * first-level names and a grid of the first entry's children. Tapping a list row stores its index
 * in positionid and refreshes the list, and the row that matches then rebuilds the grid from its
 * own children. Tapping a grid cell opens MicroclassList_Activity for that child, the search icon
 * opens the search screen, and the retry text calls doQuery again.
 */
package cn.obvato.manman.microclass;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MicroclassTreeListBean;
import cn.obvato.mvc.model.MicroclassTypeOneBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ScrollListView;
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
 * Serves as the Qry callback target for the request started in doQuery and as the click listener
 * for the title icons and the retry text.
 */
public class MicroclassMain_Activity extends BaseActivity implements Qry, View.OnClickListener{
	
	private LinearLayout back_image_left,liner_goodstype,search_image_left,menu_image_right;
	private TextView p_textView, restart_textView2,restartTextView;
	private ProgressBar progressBar;//加载进度条 
	private RelativeLayout initLayout;
	
	private Intent intent;
	private Commonality commonality;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	private DisplayImageOptions options;
	
    public ImageView item_imageView;//搜索
    
    public ScrollListView microclass_type1_list;
    public GridView microclass_type2_grid;
    
    private ListAdapter listAdapter;
    private ListAdapter2 listAdapter2;
    private Handler mHandler;
    
    private TextView cicroclass_type1name_text;

	@Override
	public void initView() {
		setContentView(R.layout.activity_microclassmain);
		// Caches images in memory and on disc, decodes them as RGB_565, uses img_default while
		// loading and for empty or failed URIs, and draws them with corners of radius 10.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.img_default)
				.showImageForEmptyUri(R.drawable.img_default)
				.showImageOnFail(R.drawable.img_default)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		customizeToast = new CustomizeToast(MicroclassMain_Activity.this);
		intent=getIntent();
		// If the extra is missing, type keeps its field default of an empty string.
		if(intent.hasExtra("type")){
			type = intent.getStringExtra("type");
		}
		// The views are looked up before doQuery, so the views used by showResult and linkDead are
		// already assigned when the response comes back.
		setTitle();
		initContent();
		doQuery();
	}
	
    private void setTitle() {
    	
        ImageView button1 = (ImageView)findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        TextView textView=(TextView)findViewById(R.id.item2);
        textView.setVisibility(View.VISIBLE);
        textView.setText(getResources().getString(R.string.microclass_weiketitle_title));
        
        back_image_left = (LinearLayout)findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);        
        
        liner_goodstype = (LinearLayout)findViewById(cn.obvato.manman.R.id.liner_goodstype);
        search_image_left = (LinearLayout)findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout)findViewById(cn.obvato.manman.R.id.menu_image_right);
        
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        menu_image_right.setVisibility(View.VISIBLE);
        
        //搜索
        item_imageView= (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setVisibility(View.VISIBLE);
        item_imageView.setOnClickListener(this);
        item_imageView.setImageResource(R.drawable.meun_btn_search);
    }
	
    private void initContent() {
		progressBar = (ProgressBar)findViewById(R.id.progress);
		p_textView=(TextView)findViewById(R.id.p_textView);
		
		restart_textView2 = (TextView)findViewById(R.id.restart_textView2);
		
		restartTextView = (TextView)findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		
		initLayout = (RelativeLayout)findViewById(R.id.initView_layout);
		
		microclass_type1_list = (ScrollListView)findViewById(R.id.microclass_type1_list);
		microclass_type2_grid = (GridView)findViewById(R.id.microclass_type2_grid);
		
		mHandler = new Handler();
		
		cicroclass_type1name_text = (TextView)findViewById(R.id.cicroclass_type1name_text);
	}
    
    /**
     * Call this only when totalArrayList is not empty, because the grid starts with entry 0's
     * children. This matches ListAdapter, which highlights row 0 while positionid is still -1.
     */
    private void setContent() {
    	listAdapter = new ListAdapter();
    	microclass_type1_list.setAdapter(listAdapter);
    	
    	listAdapter2 = new ListAdapter2(totalArrayList.get(0).getTreeList());
    	microclass_type2_grid.setAdapter(listAdapter2);
	}

	@Override
	public void onClick(View vv) {
        int viewId=vv.getId();
		switch (viewId) {
		case R.id.item1:
			// Back from the title icon and from the left back area behave the same way:
			// goBlackPage on the screen manager, then finish.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item_imageView://搜索
			Intent intent2 = new Intent(MicroclassMain_Activity.this,MicroclassListSearch_Activity.class);
			ScreenManager.getScreenManager().StartPage(MicroclassMain_Activity.this, intent2, true);
			break;
		case R.id.restart_textView:
			doQuery();
			break;
		default:
			break;
		}
	}

	@Override
	public void showResult(int eventId, Object object) {
		// Events with any other id are ignored. A null result or a code other than 1 also changes
		// nothing, so the views stay as they were.
		if (eventId==Static.getTreeList) {
			Commonality commonality = (Commonality) object;
			if (commonality!=null) {
				if (commonality.getCode()==1) {
					
					// The old entries are cleared before the copy, so pressing retry after a load
					// does not add the same entries twice.
					totalArrayList.clear();
					
					if (commonality.getMicroclassTypeOneBean().size()!=0) {
						int len = commonality.getMicroclassTypeOneBean().size();
		            	for (int i = 0; i < len; i++) {							
		            		totalArrayList.add(commonality.getMicroclassTypeOneBean().get(i));
						}
		            	if (totalArrayList.size()>0) {
		            		restartTextView.setVisibility(View.GONE);
		            		restart_textView2.setVisibility(View.GONE);
		            		
		        	        progressBar.setVisibility(View.GONE);
		        	        p_textView.setVisibility(View.GONE);
		        	        
		        	        initLayout.setVisibility(View.GONE);
		        	        setContent();
						}else {
							restartTextView.setVisibility(View.VISIBLE);
		            		restart_textView2.setVisibility(View.VISIBLE);
		        	        initLayout.setVisibility(View.VISIBLE);
		        	        progressBar.setVisibility(View.GONE);
		        	        p_textView.setVisibility(View.GONE);
						}
					}else {
						restartTextView.setVisibility(View.VISIBLE);
	            		restart_textView2.setVisibility(View.VISIBLE);
	        	        progressBar.setVisibility(View.GONE);
	        	        p_textView.setVisibility(View.GONE);
	        	        initLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		}		
	}
	
    private boolean isRefresh = true;
    private int start = 0;
    private int end = 20;
    /**
     * Set from the "type" extra in initView. It is not added to the request parameters in doQuery.
     */
    public String type = "";
    /**
     * Holds the first-level entries from the last successful response. It backs ListAdapter
     * directly, and its elements supply the children for each ListAdapter2.
     */
    private ArrayList<MicroclassTypeOneBean> totalArrayList = new ArrayList<MicroclassTypeOneBean>();
    

	@Override
	public void doQuery() {
		
        // The parameter map is empty, so the request carries only the URL. Static.getTreeList is
        // passed as the id, and showResult checks for that same id.
        Map<String, String> aParams = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, MicroclassMain_Activity.this,true,true).execute(new HttpQry("GET", Static.getTreeList,Static.urlgetTreeList,aParams,(File [])null));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Caches a row's views through setTag, so a recycled row skips findViewById.
	 */
	public class ViewHolder {
		private LinearLayout typeone_liner;
		private TextView cicroclass_type1_text;
	}
	
	class ListAdapter extends BaseAdapter{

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
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (view==null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(MicroclassMain_Activity.this).inflate(R.layout.adapter_microclasstype1_item, null);
				viewHolder.cicroclass_type1_text = (TextView)view.findViewById(R.id.cicroclass_type1_text);
				viewHolder.typeone_liner = (LinearLayout)view.findViewById(R.id.typeone_liner);
				
				view.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder)view.getTag();
			}
			
			viewHolder.cicroclass_type1_text.setText(totalArrayList.get(position).getName());
			
			// Selection rule: the row whose index equals positionid gets the highlight, and
			// binding it also replaces the grid adapter with that entry's children. While
			// positionid is -1, no tap has happened yet and row 0 is treated as selected. Example:
			// tapping row 2 sets positionid to 2, and the refresh highlights row 2, makes rows 0,
			// 1 and 3 transparent, and fills the grid from entry 2. The grid is rebuilt each time
			// the selected row is rebound, not only when it is tapped.
			if (positionid==position) {
				viewHolder.typeone_liner.setBackgroundResource(R.drawable.login_input_bg_image);
				listAdapter2 = new ListAdapter2(totalArrayList.get(position).getTreeList());
				microclass_type2_grid.setAdapter(listAdapter2);
			}else if (positionid==-1) {
				if (position==0) {
					viewHolder.typeone_liner.setBackgroundResource(R.drawable.login_input_bg_image);
				}else {
					viewHolder.typeone_liner.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
				}
			}else {
				viewHolder.typeone_liner.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
			}
			
			// The listener is set again on every bind so that it captures the current position of
			// a recycled view, not the row it was first built for.
			view.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					positionid = position; 
					notifyDataSetChanged();
					
					// The header name changes only on a tap, so before the first tap it shows
					// whatever text the layout gives it.
					cicroclass_type1name_text.setText(totalArrayList.get(position).getName());
				}
			});
			return view;
		}
		
	}
	
	/**
	 * Shows the children of one first-level entry. The selection logic in ListAdapter swaps in a
	 * new instance instead of updating treeList in place.
	 */
	class ListAdapter2 extends BaseAdapter{
		
		public List<MicroclassTreeListBean> treeList;
		public ListAdapter2(List<MicroclassTreeListBean> treeList) {
			this.treeList = treeList;
		}

		@Override
		public int getCount() {
			return treeList.size();
		}

		@Override
		public Object getItem(int position) {
			return treeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder2 viewHolder = null;
			if (view == null) {
				viewHolder = new ViewHolder2();
				view = LayoutInflater.from(MicroclassMain_Activity.this).inflate(R.layout.adapter_microclasstype2_item, null);
				viewHolder.cicroclass_name_text = (TextView)view.findViewById(R.id.cicroclass_name_text);
				view.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder2)view.getTag();
			}
			viewHolder.cicroclass_name_text.setText(treeList.get(position).getName());
			
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MicroclassMain_Activity.this,MicroclassList_Activity.class);
					// The child's id goes to MicroclassList_Activity under the extra "wkid".
					intent.putExtra("wkid", treeList.get(position).getId());
					ScreenManager.getScreenManager().StartPage(MicroclassMain_Activity.this, intent, true);
				}
			});
			return view;
		}
		
	}
	
	public class ViewHolder2 {
		private TextView cicroclass_name_text;
	}
	
	/**
	 * Index of the tapped first-level row. -1 means no tap yet, which ListAdapter treats as row 0
	 * being selected. showResult does not reset it when new data arrives.
	 */
	public int positionid = -1;

	@Override
	public void showSuggestMsg() {
		// The dialog is shown through a Runnable posted to handler, which is a different handler
		// from the mHandler field set up in initContent.
		showProgress = ShowProgress.getInstance(MicroclassMain_Activity.this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
					@Override
					public void run() {
						showProgress.showProgress(MicroclassMain_Activity.this);
					}
				});
	}

	@Override
	public void hideSuggestMsg() {
		
	}
	
	@Override
	public void isSucceed(boolean isSuccess) {
		
	}
	
	/**
	 * Shows the retry texts and hides the progress views. It makes sure the first-level list has
	 * an adapter, creating one or refreshing the existing one. The full-screen init layout appears
	 * only when no entries are loaded, so data from an earlier load stays visible.
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
		
		if (listAdapter == null) {			
			listAdapter=new ListAdapter();
			microclass_type1_list.setAdapter(listAdapter);
		}else {			
			listAdapter.notifyDataSetChanged();
		}
		
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		}else{
			initLayout.setVisibility(View.VISIBLE);
		}
	}

}
