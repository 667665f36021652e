/*
 * Shows the detail screen of one reading activity, chosen by the "readbookId" intent extra, and
 * lets a logged-in user enroll in it, add or remove it as a favourite, share it, or open its plan
 * list. initView binds the views, copies a share image to external storage and sends the detail
 * GET. Each network call goes through LLAsyPostImageTask with this activity as callback, and
 * showResult branches on the request constant to update the screen. The string fields
 * enrollStatus, dateStatus, isCollect and collectId hold server state; the detail response fills
 * them, enroll and favourite responses change them locally, and onClick reads them to decide what
 * each button does.
 */
package cn.obvato.manman.readbook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ReadBookDetailBean;
import cn.obvato.mvc.model.ReadBookPlanBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.NoScrollListView;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReadBookDetail_Activity extends BaseActivity implements Qry,
		OnClickListener {
	private LinearLayout readbook_detail_left;
	private Intent intent;
	private ListAdapter listAdapter;
	/**
	 * Never set to false in this class, so setContent always builds a fresh adapter.
	 */
	private boolean isRefresh = true;
	private NoScrollListView readbook_detail_planlist;
	private TextView readbook_detail_content;
	private TextView readbook_detail_title;
	private TextView readbook_detail_bm_num;
	private TextView readbook_detail_bm_enddate;
	private TextView readbook_detail_bm_btntext;
	private Button readbook_detail_bm_btn;
	private ImageView readbook_detail_img,readbook_detail_btn1,readbook_detail_btn2,
	readbook_detail_planbtn;
	private CustomizeToast customizeToast;
	private DisplayImageOptions options;
	private LinearLayout readbook_detail_bottom;
	private String readbookId;
	private boolean isSucceed=false;
	/**
	 * Kept from the detail response so the enroll result can show the enroll count plus one
	 * without fetching the detail again.
	 */
	public ReadBookDetailBean readBookDetailBean;
	/**
	 * Server flags compared against "0" and "1"; they start empty, so the favourite button does
	 * nothing until the detail response has arrived.
	 */
	public String enrollStatus="";
	public String dateStatus="";
	public String isCollect = "";
	public String collectId = "";
	private ShowProgress showProgress;
	/**
	 * Replaced by the plan list of the detail response; ListAdapter reads this field directly, so
	 * the new list must be assigned before setContent runs.
	 */
	public List<ReadBookPlanBean> totalArrayList = new ArrayList<ReadBookPlanBean>();
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_readbook_detail);
		// Images are cached in memory and on disc, decoded as RGB_565 (two bytes per pixel), use
		// one placeholder for loading, empty URI and failure, and get corners rounded with radius
		// 10.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.photo_default)
		.showImageForEmptyUri(R.drawable.photo_default)
		.showImageOnFail(R.drawable.photo_default)
		.displayer(new RoundedBitmapDisplayer(10)).build();
		CookieSyncManager.createInstance(context); 
		// The intent must be read before setTitle, which takes readbookId from it, and setTitle
		// must run before doQuery, which formats readbookId into the request URL.
		intent = getIntent();
		setTitle();
		// Prepares the share image up front so showShare usually finds it already on external
		// storage.
		copyToSD(this);
		doQuery();
	}

	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		readbook_detail_btn1=(ImageView)this.findViewById(R.id.readbook_detail_btn1);
		readbook_detail_btn1.setOnClickListener(this);
		readbook_detail_btn2=(ImageView)this.findViewById(R.id.readbook_detail_btn2);
		readbook_detail_btn2.setOnClickListener(this);
		readbook_detail_planbtn=(ImageView)this.findViewById(R.id.readbook_detail_planbtn);
		readbook_detail_planbtn.setOnClickListener(this);
		readbook_detail_left = (LinearLayout) this
				.findViewById(R.id.readbook_detail_left);
		readbook_detail_left.setOnClickListener(this);
		readbook_detail_bottom = (LinearLayout) this
				.findViewById(R.id.readbook_detail_bottom);
		readbook_detail_bm_btn = (Button) this
				.findViewById(R.id.readbook_detail_bm_btn);
		readbook_detail_bm_btn.setOnClickListener(this);
		readbook_detail_img = (ImageView) this
				.findViewById(R.id.readbook_detail_img);
		readbook_detail_planlist=(NoScrollListView)findViewById(R.id.readbook_detail_planlist);
		readbook_detail_content=(TextView)findViewById(R.id.readbook_detail_content);
		readbook_detail_title=(TextView)findViewById(R.id.readbook_detail_title);
		readbook_detail_bm_num=(TextView)findViewById(R.id.readbook_detail_bm_num);
		readbook_detail_bm_enddate=(TextView)findViewById(R.id.readbook_detail_bm_enddate);
		readbook_detail_bm_btntext=(TextView)findViewById(R.id.readbook_detail_bm_btntext);
		// readbookId stays null when the extra is absent, and every request below formats it into
		// its URL as it is.
		if (intent.hasExtra("readbookId")) {
			readbookId = intent.getStringExtra("readbookId");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.readbook_detail_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.readbook_detail_bm_btn:
			if (preferencesUtil.getIsLog()) {
				// Login is checked first; dateStatus "1" only shows a tip, and any other value
				// opens the confirmation dialog before enrolling.
				if(dateStatus.equals("1")){
					customizeToast.SetToastShow(getResources().getString(R.string.readbook_bm_tips));
				}else{
					enrollDialog();
				}
			} else {
				Intent intent3 = new Intent(this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, intent3, true);
			}
			break;
		case R.id.readbook_detail_btn1:
			if (preferencesUtil.getIsLog()) {
				// "1" removes the favourite and "0" adds it; any other value, including the empty
				// initial one, does nothing.
				if (isCollect.equals("1")) {
					getIfCancelSave();
				} else if(isCollect.equals("0")){
					getIfSave();
				}
			} else {
				Intent intent3 = new Intent(this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, intent3, true);
			}
			break;
		case R.id.readbook_detail_btn2:
			if (preferencesUtil.getIsLog()) {
				showShare();
			} else {
				Intent intent3 = new Intent(this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, intent3, true);
			}
			break;
		case R.id.readbook_detail_planbtn:
			// Opens the plan list without a login check, passing the id and both status flags as
			// they are now.
			Intent intent4 = new Intent(this, ReadBookPlanList_Activity.class);
			intent4.putExtra("readbookId", readbookId);
			intent4.putExtra("enrollStatus", enrollStatus);
			intent4.putExtra("dateStatus", dateStatus);
			ScreenManager.getScreenManager().StartPage(this, intent4, true);
			break;
		}
	}

	//分享
	public void showShare() {
		String title = readbook_detail_title.getText().toString();
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(title);
		oks.setTitleUrl("https://www.share-app.example/website/download");
		oks.setText(title);
		// Same path that copyToSD writes; when the file is missing it is copied again before the
		// path is handed to the share dialog.
		String path = Environment.getExternalStorageDirectory().getPath()+"/share/share_manmanv4.png";
		boolean isGo = isExist(path);
		if (isGo) {
			oks.setImagePath(path);
		} else {
			copyToSD(this);
			oks.setImagePath(path);
		}

		oks.setUrl("https://www.share-app.example/website/download");
		oks.setComment(readbook_detail_content.getText().toString());
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("https://www.share-app.example/website/download");

		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
		oks.setCallback(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
			}

			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				// 分享成功
				Message message=new Message();
				message.what=0;
				myHandler.sendMessage(message);
			}

			@Override
			public void onCancel(Platform platform, int action) {
			}
		});
		oks.show(this);
	}
	
	/**
	 * Only message 0 is handled: it confirms the share with a toast and then reports it to the
	 * server.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				customizeToast.SetToastShow(getResources().getString(R.string.share_success_title));
				shareGetInfo();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	// 上传分享信息
	public void shareGetInfo() {
		// Sends no parameters; the reply reaches showResult under Static.lotteryShare, where both
		// the success and the -1 codes are ignored.
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask pit = new LLAsyPostImageTask("1", true, this,
				this, false, true);
		HttpQry hq = new HttpQry("POST", Static.lotteryShare,
				Static.urllotteryShare, params, null);
		pit.execute(hq);
	}

	//收藏
	private void getIfSave(){
		Map<String, String> params = new HashMap<String, String>();	
		LLAsyPostImageTask pit=new LLAsyPostImageTask("1",true,this,this,true,true);
		// On success the server returns the favourite id, which showResult stores in collectId for
		// a later cancel.
		HttpQry hq=new HttpQry("POST",Static.readBookAddCollect,String.format(Static.urlReadBookAddCollect, readbookId),params,null);
		pit.execute(hq);
	}
	//取消收藏
	private void getIfCancelSave(){
		Map<String, String> params = new HashMap<String, String>();	
		LLAsyPostImageTask pit=new LLAsyPostImageTask("1",true,this,this,true,true);
		// Needs both readbookId and collectId, so a cancel only makes sense after the detail or
		// add response has set collectId.
		HttpQry hq=new HttpQry("POST",Static.readBookDelCollect,String.format(Static.urlReadBookDelCollect, readbookId,collectId),params,null);
		pit.execute(hq);
	}
	//报名
	private void enroll(){
		Map<String, String> params = new HashMap<String, String>();	
		LLAsyPostImageTask pit=new LLAsyPostImageTask("1",true,this,this,true,true);
		// Called only from the confirmation dialog's right button.
		HttpQry hq=new HttpQry("POST",Static.readBookEnroll,String.format(Static.urlReadBookEnroll, readbookId),params,null);
		pit.execute(hq);
	}
	
	// 判断当前文件是否存在
	public boolean isExist(String path) {
		File file = new File(path);
		return file.exists();
	}

	/**
	 * @param context
	 * 
	 *             写入数据到手机
	 */
	public static void copyToSD(Context context) {
		InputStream is = null;
		FileOutputStream fos = null;
		try{
		String path = Environment.getExternalStorageDirectory().getPath();
		path +="/share";
		String dbPathAndName = path + "/share_manmanv4.png";
		File file = new File(path);
		if (!file.exists()) {
			file.mkdir();// 创建文件夹
		}
		File dbFile = new File(dbPathAndName);
		if (!dbFile.exists()) {
			int length = -1;
			is = context.getResources().openRawResource(
					R.drawable.ic_launcher);
			fos = new FileOutputStream(dbFile);
			byte[] buffer = new byte[8192];
			// Copies in 8192-byte chunks until read returns -1 at the end of the resource.
			while ((length =is.read(buffer)) >0) {
				fos.write(buffer, 0, length);
			}
		}
		}catch (Exception e) {
		}finally{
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

	@Override
	public void showResult(int which, Object object) {
		// Request code for the detail GET sent by doQuery; code 1 fills the screen and code -1
		// sends the user to login.
		if (which == Static.readBookDetail) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					readBookDetailBean=commonality.getReadBookDetailBean();
					enrollStatus=readBookDetailBean.getEnrollStatus();
					dateStatus=readBookDetailBean.getDateStatus();
					// Not enrolled with dateStatus "0" or "1" shows the button, where "1" later
					// only shows a tip on click; other date states hide it and show the text
					// instead. Once enrolled, INVISIBLE hides the button but keeps its layout
					// space.
					if(enrollStatus.equals("0")){
						if(dateStatus.equals("0")||dateStatus.equals("1")){
							readbook_detail_bm_btn.setVisibility(View.VISIBLE);
						}else{
							readbook_detail_bm_btn.setVisibility(View.GONE);
							readbook_detail_bm_btntext.setVisibility(View.VISIBLE);
						}
					}else{
						readbook_detail_bm_btn.setVisibility(View.INVISIBLE);
					}
					isCollect = readBookDetailBean.getHasCollect();
					collectId = readBookDetailBean.getCollectId();
					// Values other than "0" and "1" leave the favourite icon from the layout.
					if (isCollect.equals("0")) {
						readbook_detail_btn1.setImageResource(R.drawable.btn_favorite);
					}else if(isCollect.equals("1")){
						readbook_detail_btn1.setImageResource(R.drawable.btn_favorite_alr);
					}					
					mImagerLoader.displayImage(Static.getBookImageURL(readBookDetailBean.getThumbnail())
							, readbook_detail_img,options);
					readbook_detail_title.setText(readBookDetailBean.getTitle());
					readbook_detail_bm_num.setText(getResources().getString(R.string.readbooklist_item_tips2)+readBookDetailBean.getEnrollCount()+"人");
					// Keeps the first 16 characters of each date, so a "yyyy-MM-dd HH:mm:ss" value
					// loses its seconds; each date needs at least 16 characters or substring
					// throws. ToDBC then turns any full-width characters into half-width ones.
					String ss=ToDBC(readBookDetailBean.getStartDate().substring(0, 16)+" ~ "+readBookDetailBean.getEndDate().substring(0, 16));
					readbook_detail_bm_enddate.setText(ss);
					readbook_detail_content.setText(readBookDetailBean.getContent());
					
					totalArrayList = readBookDetailBean.getPlanList();
					// The plan list must not be null here; an empty list hides the bottom bar but
					// keeps its space.
					if(totalArrayList.size()>0){
						setContent();
						readbook_detail_bottom.setVisibility(View.VISIBLE);
					}else{
						readbook_detail_bottom.setVisibility(View.INVISIBLE);
					}
				}else if(commonality.getCode() == -1){
					Intent intent = new Intent(this,LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(this, intent,false);
					customizeToast.SetToastShow("请您先登录！");
				}
			}
		}
		if(which==Static.readBookAddCollect){
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					customizeToast.SetToastShow(getResources().getString(
							R.string.microclass_wksavekc_title));
					readbook_detail_btn1.setImageResource(R.drawable.btn_favorite_alr);
					isCollect = "1";
					// The id returned by the add call is kept so getIfCancelSave can remove this
					// favourite.
					collectId = commonality.getFavoriteId();
				}else if (commonality.getCode() == -1) {
					Intent intent = new Intent(this, LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(this, intent,
							false);
					customizeToast.SetToastShow("请您先登录！");
				}
			}
		}
		if(which==Static.readBookDelCollect){
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					customizeToast.SetToastShow(getResources().getString(
							R.string.microclass_wkcancelsavekc_title));
					readbook_detail_btn1.setImageResource(R.drawable.btn_favorite);
					isCollect = "0";
				}else if (commonality.getCode() == -1) {
					Intent intent = new Intent(this, LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(this, intent,
							false);
					customizeToast.SetToastShow("请您先登录！");
				}
			}
		}
		if(which==Static.readBookEnroll){
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					customizeToast.SetToastShow(getResources().getString(R.string.readbook_detail_tips6));
					readbook_detail_bm_btn.setVisibility(View.INVISIBLE);
					// Updates the count locally: an enroll count of "12" is shown as 13. parseInt
					// throws if the stored count is not a plain integer.
					enrollStatus="1";
					readbook_detail_bm_num.setText(getResources().getString(R.string.readbooklist_item_tips2)
							+(Integer.parseInt(readBookDetailBean.getEnrollCount())+1)+"人");
				}else if (commonality.getCode() == -1) {
					Intent intent = new Intent(this, LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(this, intent,
							false);
					customizeToast.SetToastShow("请您先登录！");
				}
			}
		}
		// 上传分享信息
		if (which == Static.lotteryShare) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
				} else if (commonality.getCode() == -1) {
				}
			}
		}
	}
	
	//过滤特殊字符
	public static String stringFilter(String str){
		// Swaps full-width 【】！： for [ ] ! :, removes 『 and 』, then trims, e.g. "【书】！" becomes
		// "[书]!".
		String s=str.replaceAll("【", "[").replaceAll("】", "]")
				.replaceAll("！","!").replaceAll("：",":");
		String regEx="[『』]"; 
		Pattern p=Pattern.compile(regEx);
		Matcher m=p.matcher(s); 
		return m.replaceAll("").trim();
	}
	
	//全角转半角
	public static String ToDBC(String input) { 
		// Full-width to half-width: 12288, the ideographic space, becomes a normal space (32).
		// Characters 65281 to 65374 move down by 65248, e.g. 'Ａ' (65313) becomes 'A' (65). All
		// other characters are kept.
		char c[] = input.toCharArray(); 
		for (int i = 0; i < c.length; i++) { 
		if (c[i] == 12288) 
			{ 
		c[i] = (char) 32; 
		continue; 
		} 

		if (c[i] > 65280 && c[i] < 65375) 
		c[i] = (char) (c[i] - 65248); 
		} 
		return new String(c); 
		} 

	private void setContent() {
		// Because isRefresh stays true, each call installs a new ListAdapter over the current
		// totalArrayList.
		if (isRefresh) {
			listAdapter = new ListAdapter();
			readbook_detail_planlist.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void doQuery() {
		Map<String, String> params = new HashMap<String, String>();	
		LLAsyPostImageTask pit=new LLAsyPostImageTask("1",true,this,this,true,true);
		// GET request for the detail data; showResult receives it under Static.readBookDetail.
		HttpQry hq=new HttpQry("GET",Static.readBookDetail,String.format(Static.urlReadBookDetail, readbookId),params,null);
		pit.execute(hq);
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this,getResources().getString(R.string.loading));
		// Shows the progress indicator by posting to the handler, so it appears on that handler's
		// thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(ReadBookDetail_Activity.this);	
			}
		});
		
	}

	@Override
	public void hideSuggestMsg() {
		
	}

	@Override
	public void isSucceed(boolean success) {
		
	}

	public class ViewHolder {
		private TextView  readbook_detail_itemtext;
	}

	/**
	 * Shows one row per plan item, reading the activity's totalArrayList on every call.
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
			// Returns 0 as the id of every row.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on each call and sets its text to the item name, a full-width
			// colon and the plan date.
			ViewHolder viewHolder = new ViewHolder();
			View view=LayoutInflater.from(ReadBookDetail_Activity.this).inflate(R.layout.adapter_readbook_detail_item, null);
			viewHolder.readbook_detail_itemtext = (TextView) view.findViewById(R.id.readbook_detail_itemtext);
			view.setTag(viewHolder);	
			viewHolder.readbook_detail_itemtext.setText(totalArrayList.get(position).getName()+"："+totalArrayList.get(position).getPlanDate());					
			
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			
			return view;
		}
	}
	
	protected CustomizeBgDialog m_updateDlg = null;
	/**
	 * Asks for confirmation before enrolling: the left button only closes the dialog, and the
	 * right one closes it and then sends the enroll request.
	 */
	public void enrollDialog() {
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.article_submittitle_string);
		m_updateDlg.setMessage(getResources().getString(R.string.readbook_detail_tips3));
		m_updateDlg.setLeftButton(R.string.common_cancel, new OnClickListener() {
			@Override
			public void onClick(View v) {
				m_updateDlg.dismiss();
			}
		});
		m_updateDlg.setRightButton(R.string.readbook_detail_tips5, new OnClickListener() {
			@Override
			public void onClick(View v) {
				m_updateDlg.dismiss();
				enroll();
			}
		});

		m_updateDlg.FullWithCostomizeShow();
	}
	
}
