/*
 * Lets the user view and edit their profile (nickname, real name, sex and description) and replace
 * their avatar, sending each change to a server. initView builds the image-loader options and the
 * avatar file Uri, then setTitle binds the views and fills them from preferencesUtil. Saving posts
 * the form through LLAsyPostImageTask. The avatar path runs a camera permission check, a choice
 * popup, the camera or album, the system crop activity and finally an upload through
 * LLAsyImageTask. Both tasks get this activity as callback, and showResult tells them apart by
 * request id, either storing accepted profile values in preferences or reloading the avatar.
 */
package cn.obvato.manman;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.obvato.app.TzbApplication;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyImageTask;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgressHide;
import cn.syviza.utils.CropUtils;
import cn.syviza.utils.FileUtil;
import cn.syviza.utils.PermissionUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity passes itself as the Qry callback to both network tasks, so the Qry methods below
 * are where request progress and results arrive.
 */
public class MyInfoActivity extends BaseActivity implements Qry,OnClickListener{
	public EditText myinfo_nickname_text,myinfo_username_text,myinfo_jieshao_edit;//昵称//姓名//简介
	public TextView myinfo_sex_text;//性别
	public ImageView myinfo_photo_image;
	private LinearLayout back_image_left,search_image_left,show_onclick_liner,menu_image_right;
	private LinearLayout liner_goodstype,select_sex_liner;
	public ImageView item1,item_imageView;
	
	private Intent intent;
	private ShowProgressHide showProgress;
	private CustomizeToast customizeToast;
	private static final String IMAGE_FILE = Environment.getExternalStorageDirectory() + "/Yun/Images";
	private static final String IMAGE_FILE_LOCATION = Environment.getExternalStorageDirectory() + "/Yun/Images/avatar_crop";	//temp file
	private Bitmap imageBitmap;
	private Uri imageUri;
	
	
	private DisplayImageOptions options;
	
	
	/**
	 * Points at file. On SDK 24 and later it is a FileProvider content Uri, otherwise a file Uri.
	 * The camera writes into it, and the crop step reads from it after a photo.
	 */
	private Uri uri;//头像Uri
	private File file;//头像文件
	
	/**
	 * Also used as the startActivityForResult code for the camera. Its value 1 equals
	 * REQUEST_CODE_TAKE_PHOTO, which is how onActivityResult routes the camera result to the crop
	 * step.
	 */
	private final int CAMERA_REQUEST_CODE = 1;//请求码要设成全局变量,下面onRequestPermissionsResult方法也要用
	
	
	
	private PopupWindow mPopupWindow;
	//显示上传图片的popupwindow
	private PopupWindow popupWindowcheck;
	
	 private ImageView imageView_pop;//弹出框显示的图片的ImageView
	
	//请求码
	private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    private static final int REQUEST_CODE_ALBUM = 2;
    private static final int REQUEST_CODE_CROUP_PHOTO = 3;
    //临时文件路径fileProvider生成的url路径
    private Uri mAvatarUri;
    //个人头像路径
    private String mFilePath;
    //头像图片名称
    private String mFileName;

    
	@Override
	public void initView() {
		//键盘弹出时挤压顶起布局
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.setContentView(R.layout.activity_myinfo);
		
		
		
		//具体参数可以根据需求自己设定
				options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)//设置最低配置
				.showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default)//设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.photo_default)
				.displayer(new RoundedBitmapDisplayer(10))//设置成圆角图片
				.build();
		
		
		intent = this.getIntent();
		//内存卡目录
		mFilePath = getRootPath() + "/" + "honjane" + File.separator;

		// The single avatar file reused for camera output, crop output and upload, so every new
		// avatar overwrites the previous one.
		file = new File(FileUtil.getCachePath(this), "user-avatar.jpg");
		// 若SDK不低于7.0，要用fileProvider提供的Uri
				if (Build.VERSION.SDK_INT < 24) {
					uri = Uri.fromFile(file);
				}else{
					uri = FileProvider.getUriForFile(TzbApplication.getApp(), "cn.obvato.manmanapp.fileprovider", file);	
				}
		setTitle();
	}
	
	public static String getRootPath() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED; when storage is not mounted, the
        // app data directory plus "/data" is used instead.
        return ("mounted".equals(android.os.Environment.getExternalStorageState()) ?
                android.os.Environment.getExternalStorageDirectory().getAbsolutePath() :
                        android.os.Environment.getDataDirectory().getAbsolutePath() + "/data");
    }
	
	/**
	 * Binds the title bar and form views, wires their clicks to onClick and fills the form from
	 * preferencesUtil. It also creates customizeToast, which later handlers use, so it must run
	 * before any click is handled.
	 */
	private void setTitle(){
		customizeToast = new CustomizeToast(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.peopleinfo_info_title));
		textView.setVisibility(View.VISIBLE);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		
		liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		
		
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		
		menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		
		select_sex_liner = (LinearLayout) findViewById(R.id.select_sex_liner);
		select_sex_liner.setOnClickListener(this);
		
		show_onclick_liner = (LinearLayout) findViewById(R.id.show_onclick_liner);
		show_onclick_liner.setOnClickListener(this);
		
		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		item_imageView.setImageResource(R.drawable.useredit_bg_click);
		
		myinfo_photo_image = (ImageView) findViewById(R.id.myinfo_photo_image);
		myinfo_photo_image.setOnClickListener(this);
		
		myinfo_nickname_text = (EditText) findViewById(R.id.myinfo_nickname_text);
		myinfo_username_text = (EditText) findViewById(R.id.myinfo_username_text);
		myinfo_sex_text = (TextView) findViewById(R.id.myinfo_sex_text);
		myinfo_jieshao_edit = (EditText) findViewById(R.id.myinfo_jieshao_edit);
		
		// A null or empty nickname is shown as the default label followed by the uid.
		if(preferencesUtil.getNickname()!=null && !preferencesUtil.getNickname().equals("")){
			myinfo_nickname_text.setText(preferencesUtil.getNickname());
		}else{
			myinfo_nickname_text.setText(getResources().getString(R.string.userinfo_normal_string)+preferencesUtil.getUid());
		}
		// sexselect starts from the stored value, so a save without visiting the sex page sends it
		// unchanged.
		sexselect = preferencesUtil.getSex();
		if(!preferencesUtil.getTruename().equals("")){
			myinfo_username_text.setText(preferencesUtil.getTruename());
		}
		// Only "1" and "2" have labels; any other stored value leaves the sex text as the layout
		// defines it.
		if(preferencesUtil.getSex().equals("1")){
			myinfo_sex_text.setText(getResources().getString(R.string.peopleinfo_boy_title));	
		}else if(preferencesUtil.getSex().equals("2")){
			myinfo_sex_text.setText(getResources().getString(R.string.peopleinfo_girl_title));
		}
		myinfo_jieshao_edit.setText(preferencesUtil.getDetail());
		// Static.getPhotoURL depends only on the uid, so the URL stays the same after an avatar
		// change; showResult clears the caches to force a fresh fetch.
		mImagerLoader.displayImage(Static.getPhotoURL(preferencesUtil.getUid()), myinfo_photo_image, options);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left://返回
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.item_imageView://保存
			
            // Only an exactly empty real name is rejected here, and break skips the request. Text
            // made of spaces passes this check but is sent trimmed, as an empty value.
            if(myinfo_username_text.getText().toString().equals("")){
            	customizeToast.SetToastShow(getResources().getString(R.string.updateuserinfo_username_title));
            	break;
            }
            // The keyboard is hidden before the request so the progress display is not covered.
            View hide_view = getCurrentFocus();
			if (hide_view != null) {
				hideKeyboard(hide_view.getWindowToken());
			}
			getUpdateUserInfo();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.myinfo_photo_image://修改头像
			// Changing the avatar always starts with the camera permission check, even when the
			// user then picks from the album.
			requestPermission();
			break;
		case R.id.select_sex_liner:
			Intent activity = new Intent(MyInfoActivity.this,Myinfo_SexActivity.class);
			// The current value is passed along. onActivityResult reads a new value from any
			// result carrying result code 1011.
			activity.putExtra("sex", sexselect);
			ScreenManager.getScreenManager().StartPage(this, activity, true);	
			break;

		default:
			break;
		}
	}
	/**
	 * Builds a full-screen popup showing the avatar large. The popup and its views are created
	 * once and reused; each call clears the old image, reloads from the photo URL and shows the
	 * popup centred over show_onclick_liner.
	 */
	private void initPopuptWindow() {
        if (mPopupWindow == null) {
        // 获取自定义布局文件imageview_pop.xml​的视图
        View popupWindow_view = LayoutInflater.from(this).inflate(
                R.layout.imageview_pop, null, false);
        // 创建全屏的PopupWindow实例
        imageView_pop = (ImageView) popupWindow_view.findViewById(R.id.img_pop);
        mPopupWindow = new PopupWindow(popupWindow_view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setFocusable(true);// 取得焦点
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //点击外部消失
        mPopupWindow.setOutsideTouchable(true);
        
        mPopupWindow.update();
        // The popup is already showing whenever this image is visible, so a tap on it dismisses
        // it.
        imageView_pop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断PopupWindow是否显示
                if (mPopupWindow.isShowing())
                    mPopupWindow.dismiss();
                else
                    mPopupWindow.showAsDropDown(v);
            }
        });
        }
        // Clearing first keeps the previous bitmap from appearing before the loader's placeholder
        // or new image.
        imageView_pop.setImageDrawable(null);
        mImagerLoader.displayImage(Static.getPhotoURL(preferencesUtil.getUid()), imageView_pop, options);
        mPopupWindow.showAtLocation((View) findViewById(R.id.show_onclick_liner), Gravity.CENTER, 0, 0);
    }
	 @TargetApi(23)
	 private void requestPermission(){
		 if(ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
			 if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)){
	 			ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},CAMERA_REQUEST_CODE);
	 		 }else{
	 			ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},CAMERA_REQUEST_CODE);
	 		 }
		}else{
	            System.out.print("11111111");
	            showPopupWindow(myinfo_photo_image); //读取信息,弹出头像更改对话框
		 }
	 }
	 
	 @Override
	    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			 if(requestCode == CAMERA_REQUEST_CODE){
				 if(grantResults[0]==PackageManager.PERMISSION_GRANTED){
							 showPopupWindow(myinfo_photo_image); //读取信息,弹出头像更改对话框
				 }else if (!ActivityCompat.shouldShowRequestPermissionRationale(this,	    	       
				            Manifest.permission.CAMERA)) {	    	          
				        //用户拒绝授权并点击不再提示	    	           
				       customizeToast.SetToastShow(getResources().getString(R.string.photo_jzpress_string));	    	           
				       }
			 }
	    }
	
	

	/**
	 * Shows the camera/album choice centred on the avatar and dims the activity to half opacity
	 * while it is open. The dismiss listener restores full opacity whether the popup closes by
	 * button, outside touch or back key.
	 */
	private void showPopupWindow(View view) {

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);  
		   final View popView = inflater.inflate(R.layout.alert_setphoto_menu_layout, null);  
       
		   Display display = getWindowManager().getDefaultDisplay(); 
				Point size = new Point();  
				display.getSize(size);  
				int popWidth = size.x;  
				int popHeight = size.y; 
		
		
		popupWindowcheck = new PopupWindow(popView,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		popupWindowcheck.setFocusable(true);   
		//点击区域以外关闭popupWindow
		popupWindowcheck.setOutsideTouchable(true);
		//点击返回键popupWindow区关闭
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// The next call replaces this ColorDrawable, so the popup's effective background is the
		// empty BitmapDrawable. A non-null background is what lets outside touches and the back
		// key dismiss it.
		popupWindowcheck.setBackgroundDrawable(dw);  
		popupWindowcheck.setBackgroundDrawable(new BitmapDrawable());
		
		
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

		//弹出时降低窗口透明度
		WindowManager.LayoutParams lp = getWindow().getAttributes();

		// Changing alpha on the activity's own window attributes dims the whole screen behind the
		// popup.
		lp.alpha = 0.5f;

		getWindow().setAttributes(lp);
		popupWindowcheck.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();

				lp.alpha = 1f;

				getWindow().setAttributes(lp);
			}
		});
		// 居中显示  
		popupWindowcheck.showAtLocation(myinfo_photo_image,  
		                Gravity.CENTER, 0,0);  
		      
        //测量弹出视图  
		popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED); 
		
		Button btnTakePhoto = (Button) popView.findViewById(R.id.btn_take_photo);
        btnTakePhoto.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                popupWindowcheck.dismiss();
                Log.e("TAG", ".....");
                // If the camera permission is no longer granted, the tap only closes the popup.
                if (PermissionUtil.hasCameraPermission(MyInfoActivity.this)){
                    uploadAvatarFromPhotoRequest();                           
                }
            }
        });
        Button btnCheckFromGallery = (Button) popView.findViewById(R.id.btn_check_from_gallery);
        btnCheckFromGallery.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                popupWindowcheck.dismiss();
                uploadAvatarFromAlbumRequest();
            }
        });
        
        
	}
	
	  /**
	   * Scans char by char and returns true as soon as one char falls outside what
	   * isEmojiCharacter accepts; an empty string gives false. Java stores characters above 0xFFFF
	   * as two surrogate chars in 0xD800–0xDFFF, which no accepted range covers, so text
	   * containing such an emoji returns true, while plain CJK text returns false.
	   */
	  public static boolean containsEmoji(String source) {
	        int len = source.length();

	        for (int i = 0; i < len; i++) {
	            char codePoint = source.charAt(i);

	            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
	                return true;
	            }
	        }

	        return false;
	    }
	    /**
	     * Accepts NUL, tab, newline, carriage return and the listed ranges. The last range lies
	     * above the largest value a char can hold.
	     */
	    private static boolean isEmojiCharacter(char codePoint) {
	        return (codePoint == 0x0) ||
	                (codePoint == 0x9) ||
	                (codePoint == 0xA) ||
	                (codePoint == 0xD) ||
	                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
	                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
	                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
	    }
	
	
	
	
	 /**
	  * Posts the whole form, not only the changed fields; loginname and phone come from
	  * preferences. Preferences are updated only in showResult, under request id
	  * Static.updateInfoData, after the server accepts.
	  */
	 private void getUpdateUserInfo(){
			Map<String, String> params = new HashMap<String, String>();
		    	params.put("sex", sexselect);//性别
		    	params.put("loginname", preferencesUtil.getUsername());
		    	params.put("trueName", myinfo_username_text.getText().toString().trim());//姓名
		    	params.put("nickname", myinfo_nickname_text.getText().toString().trim());//昵称
		    	params.put("phone", preferencesUtil.getsMobileNumbers());
		    	params.put("yourselfDescribe",myinfo_jieshao_edit.getText().toString().trim());//个人简介
				
		    	new LLAsyPostImageTask("6", true, this, this, true, true).execute(new HttpQry("POST", Static.updateInfoData, Static.urlupdateInfoData, params,(File[]) null));
		    	
		    }
		   
	@Override
	public void showResult(int id, Object object) {
		if (id == Static.updateInfoData) {
			Commonality commonality = (Commonality) object;
			if (commonality!=null) {
				if (commonality.getCode()==1) {
					preferencesUtil.setDetail(myinfo_jieshao_edit.getText().toString());
					preferencesUtil.setNickname(myinfo_nickname_text.getText().toString());
					preferencesUtil.setSex(sexselect);
					preferencesUtil.setTruename(myinfo_username_text.getText().toString());
					// Any value other than "1", including an empty sexselect, is labelled as girl
					// here, whereas setTitle leaves unknown values unlabelled.
					if(preferencesUtil.getSex().equals("1")){
						myinfo_sex_text.setText(getResources().getString(R.string.peopleinfo_boy_title));	
					}else{
						myinfo_sex_text.setText(getResources().getString(R.string.peopleinfo_girl_title));
					}
					
					customizeToast.SetToastShow(getResources().getString(R.string.updateuserinfo_czsuccess_title));
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}else {
				Log.e("TAG", "updateInfoData: no result");
			}
		}
		if (id == Static.updatePhoto) {
			Commonality commonality = (Commonality) object;
			if (commonality!=null) {
				if (commonality.getCode()==1) {
					// The avatar URL never changes, so without emptying both caches displayImage
					// would show the old photo. This clears every cached image, not just the
					// avatar.
					ImageLoader.getInstance().clearMemoryCache();
					ImageLoader.getInstance().clearDiskCache();
					mImagerLoader.displayImage(Static.getPhotoURL(preferencesUtil.getUid()), myinfo_photo_image, options);
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}else {
				Log.e("TAG", "updatePhoto: no result");
			}
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		
	}

	@Override
	public void doQuery() {
		
	}
	/**
	 * Holds "1" or "2" from preferences or the sex page. It is what getUpdateUserInfo sends and
	 * what showResult stores.
	 */
	public String sexselect = "";
	/**
	 * Paths of images waiting for upload. compressAndUploadAvatar resets it to a single path
	 * before updatePhoto reads it.
	 */
	private List<String> strings = new  ArrayList<String>();
	/**
	 * 显示准备信息
	 */
	@Override
	public void showSuggestMsg() {
		// The Runnable is posted to handler, so the progress display appears when the handler runs
		// it rather than inside this call.
		showProgress= ShowProgressHide.getInstance(this,getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				showProgress.showProgressHide(MyInfoActivity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
		
	}
	
	
	/**
     * 激活相机操作
     */
    private void uploadAvatarFromPhotoRequest() {
        // EXTRA_OUTPUT makes the camera write the full-size photo to uri. The result Intent can
        // then be null, so onActivityResult handles this case without reading data.
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        
        //授予相机读取Uri的权限
        it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        it.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
        
        //指定调用相机拍照后的照片存储的路径
        it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(it, CAMERA_REQUEST_CODE);
        
    }

    /**
     * 激活相册操作
     */
    private void uploadAvatarFromAlbumRequest() {

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*"); //选择图片
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }
    
    
    /**
     * By this point the crop step has written its output into file, so the cropped image is what
     * gets uploaded.
     */
    private void uploadAvatarFromPhoto() {
    	compressAndUploadAvatar(file.getPath());
    }
    
    /**
     * 压缩并上传头像
     *
     * @param fileSrc
     */
    private void compressAndUploadAvatar(String fileSrc) {
          FileUtil.getSmallBitmap(this, fileSrc);
          strings.clear();
          strings.add(fileSrc);
          // Two-pass decode: the first pass reads only the dimensions, a sample size is chosen for
          // a 480x800 target, and the second pass decodes the reduced bitmap. For example, with
          // sample size 2 a 960x1600 image decodes as 480x800, a quarter of the pixels. The bitmap
          // only feeds the on-screen preview; updatePhoto uploads the file at fileSrc as stored.
          BitmapFactory.Options options = new BitmapFactory.Options();
          options.inJustDecodeBounds = true;
          BitmapFactory.decodeFile(fileSrc,options);
          options.inSampleSize = FileUtil.calculateInSampleSize(options, 480, 800);
          Log.i("ContentValues", "options.inSampleSize-->" + options.inSampleSize);
          //option.inSampleSize = 2表示这个bitmap的宽高都是原大小的1/2,在上几个方法设置成true的时候我们能孤获得图片的宽高,所以先设置成true,再设置回false为的是得到采样率之后的实际图片的宽高
          options.inJustDecodeBounds =false;

          Bitmap img=BitmapFactory.decodeFile(fileSrc, options);
          myinfo_photo_image.setImageBitmap(img);
  		updatePhoto();
    }
    
    
    
    
  public void startPhotoZoom(Uri uri) {
      // Asks the system crop activity for a 1:1 region and writes a JPEG into file, which
      // uploadAvatarFromPhoto then reads. The output is always a file Uri, unlike uri, which
      // switches by SDK level.
      Intent intent = new Intent("com.android.camera.action.CROP");
      intent.setDataAndType(uri, "image/*");
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      
      intent.putExtra("crop", "true");
      intent.putExtra("aspectX", 1);
      intent.putExtra("aspectY", 1);

      intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));

      intent.putExtra("outputFormat", "JPEG");
      startActivityForResult(intent, REQUEST_CODE_CROUP_PHOTO);
  }
  
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(data!=null){
			
			switch (resultCode) {
				
			case 1011:
				String sexfinfo = data.getExtras().getString("sex");
				sexselect = sexfinfo;
				if(sexselect.equals("1")){
					myinfo_sex_text.setText(getResources().getString(R.string.peopleinfo_boy_title));
				}else if(sexselect.equals("2")){
					myinfo_sex_text.setText(getResources().getString(R.string.peopleinfo_girl_title));
				}
				break;

			default:
				break;
			}
		}


		// Result code 1011 is excluded so a sex result never reaches the photo switch.
		if(resultCode!=1011){
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ALBUM:
                    if (data != null) {
                        Uri u;
                      //从相册选择图片
                        if (Build.VERSION.SDK_INT < 24) {
                        	u =Uri.parse("file:///" + CropUtils.getPath(this, data.getData()));
                            
                        } else{
                        	u = data.getData();
                            
                        }
                        if (u != null) {
                      	  startPhotoZoom(u);
                        } else {
                            Toast.makeText(this, "没有得到相册图片", Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                // No data is needed here because the camera wrote its photo to uri.
                case REQUEST_CODE_TAKE_PHOTO:
            		startPhotoZoom(uri);//照相
                    break;
                case REQUEST_CODE_CROUP_PHOTO:
             		uploadAvatarFromPhoto();//上传裁剪后的头像
                    break;
            }
        }
		}
	}
	
	/**
	 * 上传图片
	 */
	private void updatePhoto(){
		// Builds one File per queued path; each file's length is printed to standard output.
		File[] files = new File[strings.size()];
		for (int i = 0; i < strings.size(); i++) {
			files[i] = new File(strings.get(i));
			System.out.println(files[i].length()+"");
		}
	   	Map<String, String> params = new HashMap<String, String>();
		// Uploads under method "IMAGE" and request id Static.updatePhoto, which showResult answers
		// by reloading the avatar. No form fields are added to params.
		new LLAsyImageTask(this, this, true, true).execute(new HttpQry("IMAGE", Static.updatePhoto, Static.urlupdatePhoto, params,files));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The check runs only for ACTION_OUTSIDE events. Every event, these included, still goes
		// to super, so normal touch handling continues.
		if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
		    View v = getCurrentFocus();
		    if (isShouldHideKeyboard(v, ev)) {
		        hideKeyboard(v.getWindowToken());
		    }
		}
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Returns true when the touch lies outside the focused view's rectangle in window coordinates.
	 * The bounds are strict, so a touch exactly on an edge counts as outside: for a view at left
	 * 100 with width 200, x 150 keeps the keyboard and x 300 hides it. With no focused view it
	 * returns false.
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if (v != null) {
		    int[] l = { 0, 0 };
		    v.getLocationInWindow(l);
		    int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
		            + v.getWidth();
		    if (event.getX() > left && event.getX() < right
		            && event.getY() > top && event.getY() < bottom) {
		        return false;
		    } else {
		        return true;
		    }
		}
		// 没有获得焦点的视图时不处理
		return false;
	}
	
	private void hideKeyboard(IBinder token) {
		if (token != null) {
		    InputMethodManager im = (InputMethodManager) getSystemService(
		            Context.INPUT_METHOD_SERVICE);
		    // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
		    im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
