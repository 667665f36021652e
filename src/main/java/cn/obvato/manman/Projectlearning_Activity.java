/*
 * Shows a grid of learning scenes fetched from the server and starts the chosen one through
 * MyMaxSDKHelper. initView builds the shared image options, reads the optional "type" extra, wires
 * the title bar and grid, then calls doQuery, whose reply arrives through the Qry methods
 * showSuggestMsg, showResult and isSucceed. showResult copies the returned beans into
 * totalArrayList, the only data the ListAdapter reads, and linkDead then refreshes the grid and
 * toggles the empty-state layout. Tapping a cell either hands the scene's id, name and type plus
 * the stored access token to MyMaxSDKHelper, or sends a user who is not logged in to
 * LoginActivity.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.audio.AudioPlayService;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MainPageProjectBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.MyMaxSDKHelper;

import cn.obvato.manmanapp.R;

/**
 * Implements Qry so the async request can report back to it, and OnClickListener for the title-bar
 * and retry clicks.
 */
public class Projectlearning_Activity extends BaseActivity implements Qry,View.OnClickListener{

	private ProgressBar progressBar;
	private TextView p_textView;
	private TextView restart_textView2;
	private TextView restartTextView;
	private RelativeLayout initLayout;
	private GridView application_gridview;
	private ListAdapter listAdapter;
	/**
	 * Backing list for the grid; created in the constructor so it is non-null before any callback,
	 * and filled only in showResult.
	 */
	private ArrayList<MainPageProjectBean> totalArrayList;

	private Commonality commonality;
	
	private Handler mHandler;
	private Intent intent;
	private LinearLayout back_image_left;
	private LinearLayout search_image_left;
	private LinearLayout liner_goodstype;

	private LinearLayout menu_image_right;
	
	private DisplayImageOptions options;

	private ShowProgress showProgress;
	private CustomizeToast customizeToast;
	private int start = 0;
	private int end = 20;

	/**
	 * Never reassigned in this class, so each successful result replaces the list rather than
	 * appending to it.
	 */
	private boolean isRefresh = true;
	/**
	 * Empty unless the launching intent carries a "type" extra.
	 */
	public String type="";
	
	public Projectlearning_Activity() {
		totalArrayList = new ArrayList<MainPageProjectBean>();
	}
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_projectlearning);

		// Shared by every cell: caches in memory and on disk, downsamples by an integer factor,
		// decodes as RGB_565 to use half the memory of ARGB_8888, shows one placeholder while
		// loading, for an empty URI or on failure, and rounds corners with radius 15.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.mainpage_iamgyulan_image)
				.showImageForEmptyUri(R.drawable.mainpage_iamgyulan_image)
				.showImageOnFail(R.drawable.mainpage_iamgyulan_image)
				.displayer(new RoundedBitmapDisplayer(15)).build();
		customizeToast = new CustomizeToast(this);
		// The extra must be read before setTitle, which branches on type.
		intent=getIntent();
		if(intent.hasExtra("type")){
			type=intent.getStringExtra("type");
		}
		setTitle();
		initContent();
		// The request goes out last, so every view that linkDead touches already exists when the
		// reply arrives.
		doQuery();
	}

	@SuppressWarnings({ "deprecation", "unused" })
	private void setTitle() {
		ImageView button1 = (ImageView) this.findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView=(TextView) this.findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		// Only "1" or "2" set the title text; any other value, including the empty default, leaves
		// item2 with its layout text.
		if(type.equals("1")){
			textView.setText(getResources().getString(R.string.learning_projecttitle_title));
		}else if(type.equals("2")){
			textView.setText(getResources().getString(R.string.learning_projecttitle_title));
		}
		back_image_left = (LinearLayout) this
				.findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype=(LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		search_image_left = (LinearLayout) this
				.findViewById(R.id.search_image_left);
		menu_image_right=(LinearLayout) this.findViewById(cn.obvato.manman.R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
	}

	private void initContent() {
		progressBar = (ProgressBar) this.findViewById(R.id.progress);
		p_textView = (TextView) this.findViewById(R.id.p_textView);
		
		restart_textView2 = (TextView) this.findViewById(R.id.restart_textView2);
        
		restartTextView = (TextView) this.findViewById(R.id.restart_textView);
		// The retry view reissues doQuery through onClick.
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) this.findViewById(R.id.initView_layout);
		application_gridview = (GridView) this.findViewById(R.id.application_gridview);
		mHandler = new Handler();
		setContent();
	}
 
		/**
		 * Puts a fresh adapter over totalArrayList; called at start-up and after each non-empty
		 * result.
		 */
		private void setContent() {
			listAdapter = new ListAdapter();
			application_gridview.setAdapter(listAdapter);
		}
		
	@Override
	public void onClick(View v) {
		// Both the back area and item1 pop the ScreenManager page and finish; restart_textView
		// sends the request again.
		switch (v.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.restart_textView:
			doQuery();
			break;
		}
	}

	public void showResult(int result, Object obj) {
		// Only replies tagged with the GlearnMyScenes request code are handled, and a null payload
		// skips linkDead too.
		if (result == Static.GlearnMyScenes) {
			Commonality commonality = (Commonality) obj;
			if (commonality != null) {
				// Code 1 marks success; for any other code the list is kept as it was and linkDead
				// still refreshes the view.
				if (commonality.getCode() == 1) {
					if (isRefresh){
						totalArrayList.clear();
					}					 
						// An empty reply after the clear leaves the list empty, so linkDead then
						// shows initLayout.
						if (commonality.getMainPageProjectBean().size() != 0) {
							int size = commonality.getMainPageProjectBean().size();
							for (int i = 0; i < size; i++) {
								totalArrayList.add(commonality.getMainPageProjectBean().get(i));
							}
							setContent();
						}
				}
				linkDead();
			}
			
		}
	}

	public void doQuery() {
		Map<String, String> params = new HashMap<String, String>();

		// Runs the GET asynchronously with an empty parameter map, passing this activity to the
		// task.
		new LLAsyPostImageTask("1", true, this, this, false, true)
				.execute(new HttpQry[] { new HttpQry("GET",
						Static.GlearnMyScenes, Static.urlGlearnMyScenes, params,
						(File[]) null) });
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {
		// The progress dialog is created here, but its show call is posted to handler, so it runs
		// from that handler's queue rather than inline.
		showProgress = ShowProgress.getInstance(this, this.getResources()
				.getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(Projectlearning_Activity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean result) {
		// Runs whatever result is, so a failed request still hides the spinner and shows the retry
		// views.
		linkDead();
	}

	@Override
	public void hideSuggestMsg() {
	}

	@SuppressWarnings("unused")
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);

		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		// initContent already sets listAdapter, so the null branch only matters if this runs
		// before it.
		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			application_gridview.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();
		}
		
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}

	}
		/**
		 * Caches each recycled cell's three views so getView avoids repeated findViewById calls.
		 */
		public class ViewHolder {
			private LinearLayout bottom_bg_liner;
			private ImageView learning_info_logo_image;
			private TextView learning_info_name_image;
		}

		class ListAdapter extends BaseAdapter {

			@Override
			public int getCount() {
				// Reads the live list, so notifyDataSetChanged after showResult is enough to
				// resize the grid.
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
				ViewHolder viewHolder;
				// A new cell is inflated only when no recycled view is offered; otherwise the
				// holder stored in its tag is reused.
				if (convertView == null) {
					viewHolder = new ViewHolder();
					convertView = LayoutInflater.from(Projectlearning_Activity.this).inflate(R.layout.adapter_projectlearning_item, null);
					viewHolder.learning_info_logo_image=(ImageView) convertView.findViewById(R.id.learning_info_logo_image);
					viewHolder.learning_info_name_image=(TextView) convertView.findViewById(R.id.learning_info_name_image);
					viewHolder.bottom_bg_liner=(LinearLayout) convertView.findViewById(R.id.bottom_bg_liner);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				viewHolder.learning_info_name_image.setText(totalArrayList.get(position).getName());
				
				// Size the item relative to half of the screen width
				FrameLayout.LayoutParams bottomParams=(FrameLayout.LayoutParams) viewHolder.bottom_bg_liner.getLayoutParams();
				// Width is 9/11 of half the screen width, using integer division: on a 1080 px
				// wide display w is 540 and the width becomes 4860/11 = 441 px. The cast requires
				// the view's parent in the item layout to be a FrameLayout.
				Display bottom= getWindowManager().getDefaultDisplay();
				Point bottomPoint=new Point();
				bottom.getSize(bottomPoint);
				int w=(bottomPoint.x)/2;
				int h=(bottomPoint.x)/2;
				System.out.print(""+w);
				bottomParams.width=w*9/11;
				viewHolder.bottom_bg_liner.setLayoutParams(bottomParams);
				
				// On the same 1080 px display the image is 441 px wide and 540*6/11 = 294 px high;
				// both sizes derive from the screen width, so the image keeps a 9:6 shape.
				FrameLayout.LayoutParams params=(FrameLayout.LayoutParams) viewHolder.learning_info_logo_image.getLayoutParams();
				Display display= getWindowManager().getDefaultDisplay();
				Point point=new Point();
				display.getSize(point);
				int ws=(point.x)/2;
				int hs=(point.x)/2;
				System.out.print(""+ws);
				params.width=ws*9/11;
				params.height=hs*6/11;
				viewHolder.learning_info_logo_image.setLayoutParams(params);
				// The icon URL is Static.imageUrl plus the bean's custom icon, passed through
				// Static.getURL and loaded with the shared rounded-corner options.
				mImagerLoader.displayImage(Static.getURL(Static.imageUrl+totalArrayList.get(position).getCustomIcon()), viewHolder.learning_info_logo_image, options);
				
				// A new listener is set on each bind, so a recycled cell always opens the item at
				// its current position.
				convertView.setOnClickListener(new View.OnClickListener() {								
					@Override
					public void onClick(View arg0) {
						// Only logged-in users start the scene; others are sent to LoginActivity.
						if (preferencesUtil.getIsLog()) {
							Map<String, Object> map=new HashMap<String,Object>();
							// id and sceneType must hold decimal integers, or parseInt throws
							// NumberFormatException inside the click handler.
							map.put("id", Integer.parseInt(totalArrayList.get(position).getId()));
							map.put("title", totalArrayList.get(position).getName());
							map.put("sceneType", Integer.parseInt(totalArrayList.get(position).getSceneType()));
							
							// The map becomes a JSON object with id, title and sceneType fields,
							// handed to MyMaxSDKHelper as project info together with the stored
							// access token before start.
							String json=JSON.toJSONString(map);
							MyMaxSDKHelper.setProjectInfo(json);
							MyMaxSDKHelper.setAccessToken(preferencesUtil.getaccess_token());
							MyMaxSDKHelper.start(Projectlearning_Activity.this);
							// Background audio is paused once the scene starts, if a player
							// exists.
							if(AudioPlayService.mediaPlayer!=null)
							AudioPlayService.mediaPlayer.pause();
						}else{
							Intent loginIntent = new Intent(Projectlearning_Activity.this, LoginActivity.class);
							ScreenManager.getScreenManager().StartPage(Projectlearning_Activity.this, loginIntent, true);
						}
					}
				});
				
				return convertView;
			}

		}

	
}
