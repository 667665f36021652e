/*
 * Settings screen that shows the cache size, the installed version and the stored user id, and
 * offers logout, cache clearing, password change, about, feedback and a server version check.
 * initView must run first: it sets the layout and calls setTitle, which wires every view and,
 * through getVersionName, records the installed version in oldversion. The version check sends a
 * GET through LLAsyPostImageTask with this activity as the Qry callback, and the response comes
 * back through showResult. The logout, cache and update dialogs all share the single field
 * m_updateDlg.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.obvato.audio.AudioPlayService;
import cn.obvato.downloadfile.DownloadService2;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.VersionBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.DataCleanManager;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.hyphenate.EMCallBack;
import com.hyphenate.chatuidemo.DemoHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置页面
 */
public class SetingActivity extends BaseActivity implements  Qry,OnClickListener{
	private LinearLayout back_image_left,menu_image_right,search_image_left,liner_goodstype;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	private DisplayImageOptions options;
	public ImageView item1;
	private Intent intent;
	/**
	 * Filled from the optional "sex" intent extra; stays "" when the extra is absent.
	 */
	public String sex ="";
	public String sexselect ="";
	public Button return_outlogin;
	@Override
	public void initView() {
		// Has to come before setTitle, because every findViewById there depends on this layout.
		setContentView(R.layout.activity_seting);
		options = new DisplayImageOptions.Builder().cacheInMemory(true) .cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565) .showImageOnLoading(R.drawable.infotop_image)  
				.showImageForEmptyUri(R.drawable.infotop_image)  
				.showImageOnFail(R.drawable.infotop_image).build();
		intent =getIntent();
		if(intent.hasExtra("sex")){
			sex = intent.getStringExtra("sex");
		}
		setTitle();
	}
	private void setTitle() {
		// Created here and used later by showResult and clearCache, so those must not run before
		// setTitle.
		customizeToast = new CustomizeToast(this);
		TextView  item2= (TextView) findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.seting_setinginfo_title));
		item2.setVisibility(View.VISIBLE);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		back_image_left= (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		search_image_left= (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right= (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		seting_clearcache_liner = (LinearLayout) findViewById(R.id.seting_clearcache_liner);
		seting_clearcache_liner.setOnClickListener(this);
		seting_changepwd = (TextView) findViewById(R.id.seting_changepwd);
		seting_changepwd.setOnClickListener(this);
		seting_aboutme = (TextView) findViewById(R.id.seting_aboutme);
		seting_aboutme.setOnClickListener(this);
		seting_feedback = (TextView) findViewById(R.id.seting_feedback);
		seting_feedback.setOnClickListener(this);
		seting_version = (LinearLayout) findViewById(R.id.seting_version);
		seting_version.setOnClickListener(this);
		useroid_info_text = (TextView) findViewById(R.id.useroid_info_text);
		getcacheinfo_text = (TextView) findViewById(R.id.getcacheinfo_text);
		getversion_code_text = (TextView) findViewById(R.id.getversion_code_text);
		return_outlogin = (Button) findViewById(R.id.return_outlogin);
		return_outlogin.setOnClickListener(this);
		// Measures the image-cache folder under the app's own cache storage; if measuring fails,
		// the exception is caught so the rest of the screen still loads.
		File file = StorageUtils.getOwnCacheDirectory(context, "liul/imgCache"); 
		try {
			getcacheinfo_text.setText(DataCleanManager.getCacheSize(file));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The logout button appears only while the stored login flag is set.
		if(preferencesUtil.getIsLog()){
			return_outlogin.setVisibility(View.VISIBLE);
		}else{
			return_outlogin.setVisibility(View.GONE);
		}
		// getVersionName also stores oldversion; if it throws, oldversion stays null and a later
		// version check compares as equal, so no update dialog is offered.
		try {
			//获取软件版本
			getversion_code_text.setText(new StringBuilder("V").append(this.getVersionName()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		useroid_info_text.setText(preferencesUtil.getUid());
	}
	/**
	 * Set only by getVersionName and read by showResult as the local side of compareVersion.
	 */
	public String oldversion;
	/**
	 * 返回当前程序版本名
	 */
	private String getVersionName()throws Exception
	{  
		PackageManager packageManager = getPackageManager();  
		// Flag 0 asks only for the basic package info, which includes versionName.
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);  
		String version = packInfo.versionName;
		oldversion = version;
		return version;
	} 
	private LinearLayout seting_clearcache_liner,seting_version;
	public TextView seting_changepwd,seting_feedback,useroid_info_text,getcacheinfo_text,getversion_code_text,seting_aboutme;
	@Override
	public void onClick(View v) {
		// Both the back area and the item1 icon close the page by returning through ScreenManager
		// and then finishing.
		int id =v.getId();
		switch (id) {
		case R.id.back_image_left:
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.return_outlogin:
			MakesureCancel();
			break;
		case R.id.seting_aboutme:
			Intent intents3 =new Intent(this,Aboutme_Activity.class);
			ScreenManager.getScreenManager().StartPage(this, intents3, true);
			break;
		case R.id.seting_changepwd:
			// Changing the password needs a logged-in user; otherwise the login page opens
			// instead.
			if(preferencesUtil.getIsLog()){
			Intent intents2 =new Intent(this,ChangePassword_Activity.class);
			ScreenManager.getScreenManager().StartPage(this, intents2, true);
			}else{
				Intent intents5 =new Intent(this,LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, intents5, true);
			}
			break;
		case R.id.seting_clearcache_liner:
			clearCache();
			break;
		case R.id.seting_feedback:
			Intent intents4 =new Intent(this,Feedback_Activity.class);
			ScreenManager.getScreenManager().StartPage(this, intents4, true);
			break;
		case R.id.seting_version:
			getVersion();
			break;
		default:
			break;
		}
	}
	/**
	 * Set from a successful version response; the update dialog's confirm button reads its apk
	 * URL.
	 */
	public VersionBean versionBean;
	/**
	 * 获取最新版本
	 */
	public void getVersion(){
		Map<String, String> param = new HashMap<String, String>();
		// The request runs asynchronously with this activity passed as the callback; its result
		// reaches showResult tagged with Static.getVersion.
		new LLAsyPostImageTask("", true, this,this, true,true)
		.execute(new HttpQry("GET",Static.getVersion, Static.urlGetVersion, 
				param,null));
	}
	
	@Override
	public void doQuery() {
		
	}
	@SuppressWarnings("unchecked")
	@Override
	public void showResult(int transID, Object object) {
		// Only the version transaction is handled; any other transID is ignored.
		if(transID==Static.getVersion){
			Commonality	commonality = (Commonality) object;
			// Code 1 means a VersionBean came back; any other code shows the server's description
			// as a toast.
			if(commonality.getCode()==1){
			versionBean = commonality.getVersionBean();
			// A negative result means the server version is newer. For example, "1.2" against
			// "1.10": the second segments have lengths 1 and 2, so the result is -1 and the update
			// dialog opens.
			int  th	= compareVersion(oldversion, versionBean.getVersionNum());
			if(th<0){
				updateDialog();
			}else{
				// Reached when the versions are equal or the installed one is newer.
				customizeToast.SetToastShow(getResources().getString(R.string.version_tips1));
			}
			}else{
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
	}

	@Override
	public void isSucceed(boolean blsucceed) {
		
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		// The progress display is posted through handler rather than shown directly in this call.
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(SetingActivity.this);
			} 
		});
	}

	@Override
	public void hideSuggestMsg() {
		
	}
	/**
	 * Shared by the update, logout and clear-cache dialogs; each opener replaces it, and the
	 * listeners read the field at click time, so they act on whichever dialog was opened last.
	 */
	protected CustomizeBgDialog m_updateDlg=null;
	public void updateDialog() {
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg
				.setTitleString("版本检测");
		m_updateDlg.setMessage("有新的版本,是否更新？");
		m_updateDlg.setLeftButton(R.string.version_tips2, new OnClickListener() {

			@Override
			public void onClick(View v) {
				m_updateDlg.dismiss();
			}
		});
		m_updateDlg.setRightButton(R.string.version_tips3,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Starts the download before the dialog closes; versionBean is always set
						// here, because this dialog only opens after a successful response.
						download(versionBean.getApkUrl());
						m_updateDlg.dismiss();
					}
				});
		m_updateDlg.FullWithCostomizeShow();
	}
	
	public void MakesureCancel(){
		 m_updateDlg = new CustomizeBgDialog(this);
		 m_updateDlg.setTitle(R.string.warm_prompt);
         m_updateDlg.setMessage(getResources().getString(R.string.return_outlogin_title)); 
	     m_updateDlg.setLeftButton(R.string.common_cancel, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_updateDlg.dismiss();
			}
		});
	     m_updateDlg.setRightButton(R.string.dilog_ok, new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed and the field cleared before the session state is reset
				// below.
				m_updateDlg.dismiss();
				m_updateDlg=null;
				// Clears the login flag in preferences and in Static, plus the cookie and the
				// switch-account values, so later screens treat the user as logged out.
				preferencesUtil.setIsLog(false);
				Static.isLog =false;
				preferencesUtil.setCookie("");
				preferencesUtil.setswitchAccount("");
				preferencesUtil.setswitchswitchname("");
				preferencesUtil.setifswitch("0");
				// The audio service notification is touched only when its data list exists.
				if(AudioPlayService.datas!=null){
					AudioPlayService.notifiClour();
				}
				//JPush退出登录 取消推送
				Map<String, String> tags =new HashMap<String, String>();
				LoginActivity.TagAliasBean tagAliasBean =new LoginActivity.TagAliasBean();
				tagAliasBean.setAlias("");
				// Sends a push alias update with sequence 1; the existing comment says this
				// cancels pushes on logout.
				JPushInterface.setAlias(context, 1, "");
				logout();
				// The page closes right away, without waiting for the chat logout started above to
				// finish.
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});
	     m_updateDlg.FullWithCostomizeShow();
	}
	// 执行退出
		void logout() {
			final String st = getResources().getString(R.string.Are_logged_out);
			// The chat logout runs asynchronously and reports through the callback, so this method
			// returns before it completes.
			DemoHelper.getInstance().logout(true,new EMCallBack() {
				@Override
				public void onSuccess() {
					runOnUiThread(new Runnable() {
						public void run() {
						}
					});
				}
				@Override
				public void onProgress(int progress, String status) {}
				@Override
				public void onError(int code, String message) {
					runOnUiThread(new Runnable() {
						public void run() {
						}
					});
				}
			});
		}
	/**
	 * 清除缓存数据
	 */
	public void clearCache(){
		 m_updateDlg = new CustomizeBgDialog(this);
		 m_updateDlg.setTitle(R.string.clearcache_type_title);
         m_updateDlg.setMessage(getResources().getString(R.string.clearcache_info_title)); 
	     m_updateDlg.setLeftButton(R.string.common_cancel, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_updateDlg.dismiss();
			}
		});
	     m_updateDlg.setRightButton(R.string.dilog_ok, new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empties the image loader's memory and disk caches, then removes the app cache
				// directory contents through DataCleanManager.
				ImageLoader.getInstance().clearMemoryCache();
				ImageLoader.getInstance().clearDiskCache();
				DataCleanManager.cleanApplicationData(SetingActivity.this, context.getCacheDir().getPath());
				try {
					File file = StorageUtils.getOwnCacheDirectory(context, "liul/imgCache"); 
					// The label is set to a fixed zero value rather than measuring the folder
					// again.
					getcacheinfo_text.setText("0.0Byte");
					customizeToast.SetToastShow(getResources().getString(R.string.clear_info_title));
				} catch (Exception e) {
					e.printStackTrace();
				}
				m_updateDlg.dismiss();
			}
		});
	     m_updateDlg.FullWithCostomizeShow();
	}
	
	public void download(String aurl){
		// DownloadService2 takes the apk address from the "url" extra.
		Intent intent = new Intent(this, DownloadService2.class);
		intent.putExtra("url", aurl);
		startService(intent);
	}
	
	/**
	 * 比较版本号的大小,前者大则返回一个正数,后者大返回一个负数,相等则返回0
	 * @param version1
	 * @param version2
	 * @return
	 */
	public static int compareVersion(String version1, String version2) {
	    // A null on either side counts as equal, so a missing version never triggers an update.
	    if (version1 == null || version2 == null) {
	        return 0;
	    }
	    int result=0;
	    String[] versionArr1 = version1.split("\\.");
	    String[] versionArr2 = version2.split("\\.");
	    int minLen = Math.min(versionArr1.length, versionArr2.length);//得到较少位数的版本号的位数

	    for (int x=0; x<minLen; x++) {
	        // Segment lengths are compared first, so "9" against "10" gives -1 and numeric order
	        // holds without parsing; this assumes segments have no leading zeros.
	        if((result = versionArr1[x].length()-versionArr2[x].length())!=0){
	            break;
	        }
	        // Segments of equal length fall back to string order, which matches numeric order for
	        // digit strings of the same length.
	        if((result = versionArr1[x].compareTo(versionArr2[x]))!=0){
	            break;
	        }
	    }
	    // When every shared segment matches, the version with more segments wins: "1.2" against
	    // "1.2.1" gives 2 - 3 = -1.
	    if(result!=0){
	        return result;
	    }else {
	        return versionArr1.length - versionArr2.length;
	    }
	}
}
