/*
 * A screen where a teacher either creates a topic for a class scene or, when launched with types
 * "2", views an existing topic read-only and deletes it. initView copies the launch extras into
 * string fields, then setTitle binds the views and switches the layout into view mode when needed.
 * The right-hand image either validates the inputs and POSTs the name and content, or asks for
 * confirmation and then sends a DELETE for the stored id. showResult handles both request types:
 * code 1 sets RESULT_OK and closes the screen, any other code shows the server's description, and
 * a null result shows a generic failure toast.
 */
package cn.obvato.manman.teacher;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.tcpip.LLAsyPostPutTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.util.HashMap;
import java.util.Map;

public class MyTeacherAddTopic_Activity extends BaseActivity implements Qry, View.OnClickListener {
	
	 /**
     * 返回按钮
     */
    private LinearLayout back_image_left;
    
    /**
     * 标题
     */
    private LinearLayout liner_goodstype;
    
    /**
     * Holds the launching intent; its extras are read only once, in initView.
     */
    private Intent intent;
    
    // 系统提示
	private CustomizeToast customizeToast;
	
	/**
	 * Fetched again on every showSuggestMsg call rather than once at startup.
	 */
	private ShowProgress showProgress;
	
	/**
	 * Rebuilt on each delDialog call; both button listeners dismiss whichever instance this field
	 * holds at that moment.
	 */
	protected CustomizeBgDialog m_updateDlg = null;
	
	/**
	 * 按钮
	 */
	private LinearLayout menu_image_right;
	
	public ImageView item_imageView,item1;
	
	private EditText teacher_addtopic_name,teacher_addtopic_content;
	
	private TextView teacher_addtopic_date;
	
	/**
	 * Each value comes from an intent extra of the same name and stays null when that extra is
	 * absent; types must be supplied, because setTitle and onClick call types.equals on it.
	 */
	private String sceneId,classId,name,content,date,types,id;

	/**
	 * The extras are read before setTitle runs, because setTitle depends on types, name, content
	 * and date.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_teacher_addtopic);
        CookieSyncManager.createInstance(context);
        intent = getIntent();
        if (intent.hasExtra("sceneId")) {
        	sceneId = intent.getStringExtra("sceneId");
        }
        if (intent.hasExtra("classId")) {
        	classId = intent.getStringExtra("classId");
        }
        if (intent.hasExtra("types")) {
        	types = intent.getStringExtra("types");
        }
        if (intent.hasExtra("name")) {
        	name = intent.getStringExtra("name");
        }
        if (intent.hasExtra("content")) {
        	content = intent.getStringExtra("content");
        }
        if (intent.hasExtra("date")) {
        	date = intent.getStringExtra("date");
        }
        if (intent.hasExtra("id")) {
        	id = intent.getStringExtra("id");
        }
		 //标题
        setTitle();
	}
	
	/**
	 * Besides the title bar, this creates customizeToast, so no toast can be shown before initView
	 * has run.
	 */
	private void setTitle(){
		customizeToast=new CustomizeToast(MyTeacherAddTopic_Activity.this);
		TextView title=(TextView) findViewById(R.id.item2);
		title.setText(getResources().getString(R.string.myteacher_addtopic_title));
		title.setVisibility(View.VISIBLE);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		item_imageView.setImageResource(R.drawable.green_btn_sumbit);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this); 
       
        liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        
        menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
        menu_image_right.setVisibility(View.VISIBLE);
        teacher_addtopic_name = (EditText) findViewById(R.id.teacher_addtopic_name);
        teacher_addtopic_content = (EditText) findViewById(R.id.teacher_addtopic_content);
        teacher_addtopic_date = (TextView) findViewById(R.id.teacher_addtopic_date);
        // View mode: the text fields lose focusability so they cannot be edited, they are filled
        // from the extras, and the submit image is swapped for a delete image.
        if (types.equals("2")) {
        	title.setText(getResources().getString(R.string.myteacher_addtopic_title2));
        	item_imageView.setImageResource(R.drawable.btn_del);
        	teacher_addtopic_name.setFocusable(false);
        	teacher_addtopic_content.setFocusable(false);
        	teacher_addtopic_name.setText(name);
        	teacher_addtopic_content.setText(content);
        	// Only the first 16 characters of date are shown, so date must hold at least 16
        	// characters in this mode.
        	teacher_addtopic_date.setText(date.substring(0,16));
        	teacher_addtopic_date.setVisibility(View.VISIBLE);
        }
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void showSuggestMsg() {
		// Showing the progress is posted through the inherited handler rather than done directly
		// on the calling thread.
		showProgress=ShowProgress.getInstance(MyTeacherAddTopic_Activity.this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(MyTeacherAddTopic_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back arrow and item1 both leave through ScreenManager and finish without setting a
		// result.
		case R.id.back_image_left:
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.item_imageView:
			// The same image deletes in view mode and submits in every other mode.
			if (types.equals("2")) {
				delDialog();
			}else {
				doQuery();	
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void showResult(int type, Object result) {
		// Add request: a code of 1 means success, and any other code shows the server's desc text.
		if (type == Static.teacherAddTopic) {
			Commonality c = (Commonality) result;
			if (c != null) {
				if (c.getCode() == 1) {
					customizeToast.SetToastShow(getResources().getString(R.string.wish_addwishok));
					Intent intent = new Intent();  
	                // An empty RESULT_OK intent reports success to the caller before the screen
	                // closes.
	                setResult(RESULT_OK, intent);  
					ScreenManager.getScreenManager().goBlackPage();
					this.finish();
				}else {
					customizeToast.SetToastShow(c.getDesc());
				}
			}else {
				// A null result means no parsed response arrived, so a fixed retry message is
				// shown.
				customizeToast.SetToastShow("请求失败，请稍后重试");
			}
		}
		// The delete branch follows the add branch and differs only in its success message.
		if (type == Static.teacherDelTopic) {
			Commonality c = (Commonality) result;
			if (c != null) {
				if (c.getCode() == 1) {
					customizeToast.SetToastShow(getResources().getString(R.string.myteacher_addtopic_tips5));
					Intent intent = new Intent();  
	                setResult(RESULT_OK, intent);  
					ScreenManager.getScreenManager().goBlackPage();
					this.finish();
				}else {
					customizeToast.SetToastShow(c.getDesc());
				}
			}else {
				customizeToast.SetToastShow("请求失败，请稍后重试");
			}
		}
	}

	@Override
	public void doQuery() {
		// The soft keyboard is hidden first, whether or not validation passes.
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm != null) {
		    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);
		}
		// Whitespace-only input is rejected here, but the text that is sent is not trimmed.
		if (teacher_addtopic_name.getText().toString().trim().length() <= 0) {
			customizeToast.SetToastShow(getResources().getString(R.string.myteacher_addtopic_tips3));
		}else if (teacher_addtopic_content.getText().toString().trim().length() <= 0) {
			customizeToast.SetToastShow(getResources().getString(R.string.myteacher_addtopic_tips4));
		}else {
			Map<String, String> params =new HashMap<String, String>();
	    	params.put("name", teacher_addtopic_name.getText().toString());
	    	params.put("content", teacher_addtopic_content.getText().toString());
	    	params.put("sceneId", sceneId);
	    	params.put("classId", classId);
	    	// type is always "1" for topics created from this screen.
	    	params.put("type", "1");
			new LLAsyPostImageTask("6", true, MyTeacherAddTopic_Activity.this,
					this, true, true).execute(new HttpQry("POST",
							Static.teacherAddTopic, Static.urlTeacherAddTopic, params,
							null));
		}
	}
	
    /**
     * The topic id is formatted into the URL and the body is an empty map; a null id is formatted
     * as the text "null".
     */
    private void delete(){
		
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostPutTask("", true, MyTeacherAddTopic_Activity.this, this, true, true).execute(new HttpQry(
				"DELETE", Static.teacherDelTopic, String.format(Static.urlTeacherDelTopic, id), params,
				null));
	}
    
    /**
     * Deletion only proceeds after the confirm button is tapped; cancel just closes the dialog.
     */
    public void delDialog() {
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.article_submittitle_string);
		m_updateDlg.setMessage(getResources().getString(R.string.myteacher_addtopic_tips6));
		m_updateDlg.setLeftButton(R.string.common_cancel,
				new View.OnClickListener() {
					public void onClick(View v) {
						m_updateDlg.dismiss();
					}
				});
		m_updateDlg.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
			public void onClick(View v) {
				m_updateDlg.dismiss();
				// The dialog is dismissed before the request starts, so the progress display is
				// not layered under it.
				delete();
			}
		});
		m_updateDlg.FullWithCostomizeShow();
	}
}
