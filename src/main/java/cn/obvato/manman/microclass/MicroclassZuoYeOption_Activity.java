/*
 * Runs a question-by-question answer screen over the MicroClassZuoyeList passed in the launching
 * Intent. It draws one question at a time into add_layout according to its question type, keeps
 * each answer in the model's resultInfo fields, and posts all answers as one bracketed string.
 * Moving between questions goes through nextExamination, upStartShiTiInfo, horizontal flings and
 * the answer card result. Each move clears allView, allView2, num and num2 before
 * getExaminationInfo rebuilds the views, so option tags match option indexes. When resultType is
 * "3", the stored resultJson is copied into the model first, and input and the submit button are
 * turned off. Server replies arrive in showResult, keyed by request id, and open a dialog or the
 * next screen.
 */
package cn.obvato.manman.microclass;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.example.imagedemo.ItemEntity;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MicroClassCePingResource;
import cn.obvato.mvc.model.MicroClassZuoyeList;
import cn.obvato.mvc.model.MicroClassZuoyeQuestionOp;
import cn.obvato.mvc.model.MicroclassCurriculumBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.APPDialog;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

public class MicroclassZuoYeOption_Activity extends BaseActivity implements Qry,OnClickListener,OnGestureListener{
	public String jsoninfo ="";
	public String name="",idinfo="",typeType;
	private LinearLayout add_layout,examination_showtime_liner,show_page_liner;
	public LinearLayout jiangjie_danxuan4_liner,jiangjie_danxuan_liner;
	
	/**
	 * Holds the inflated question block for the current question. Index 0 is the one the click
	 * listeners and text readers look up, and every redraw clears this list first.
	 */
	ArrayList<View> allView=new ArrayList<View>();
	/**
	 * Holds one inflated option row per option of the current question, in option order. An
	 * option's tag (num2 when it was inflated) is therefore its index both here and in
	 * getOptionList().
	 */
	ArrayList<View> allView2=new ArrayList<View>();
	/**
	 * Zero-based index of the question on screen into cpList.getQuestionsList(); the move methods
	 * keep it between 0 and size-1.
	 */
	public int examinationNumber = 0; 
	public TextView  examination_tixing_text,danxuan_jiangjie4_text,danxuan_jiangjie_text,examination_selectinfo_text,examination_selectinfo_text2,
	result_type_text,result_type_text2,examination_tkttitle_text,examination_youdatitle_text,microclass_time_text,microclass_time_tip,
	examination_content_text2,cankaoda_info1_text,microclass_grade_tip,microclass_grade_text,item2,examination_endtime_text,examination_endtime2_text,
	examination_munbertitle_text;
	public TextView examination_content_text;
	public EditText examination_tktcontent_edit,examination_tktcontent_text;
	/**
	 * Daemon timer that is cancelled in onDestroy and when leaving through the back or item1
	 * buttons.
	 */
	private Timer timer = new Timer(true);
	public ImageView examination_xz_image,examination_tixing_image,
	item_imageView,  examination_xz_image2,examination_selectinfo_image12,examination_selectinfo_image22,
	examination_selectinfo_image2,examination_selectinfo_image1,item1, examination_tk_image;
	public LinearLayout  add_childlayout2,examination_tktcontent_wk2;
	
	private LinearLayout qr_neum_liner;
	public LinearLayout guide_root,add_childlayout;
	public Button down_examination_but,submit_examination_but,up_examination_but;
	private LinearLayout back_image_left,menu_image_right,search_image_left,liner_goodstype;
	public Commonality commonality;
	/**
	 * Running tag counters: num tags the views of the question block and num2 tags option rows.
	 * Both are set back to 0 before a redraw so tags start at 0 again.
	 */
	private int num = 0,num2=0;
	GestureDetector mGestureDetector;
	final int FLIP_DISTANCE = 100;   
	/**
	 * jsonStr collects one bracketed entry per question during submitResultInfo. jsonList is the
	 * per-question builder, reused and cleared at the start of every question.
	 */
	public ArrayList<String> jsonStr = new ArrayList<String>(); 
	public  ArrayList<String> jsonList = new ArrayList<String>();
	public  StringBuffer simple,strSelect,str,str2;
	public  String selectPanduan="";
	private int simpleSelectNum=0;      //单选题选中的题目如第一个是0
	private CustomizeToast customizeToast;
	public MicroClassZuoyeList  cpList;
	private ViewFlipper rs_viewFlipper;
	/**
	 * Fields filled from Intent extras in initView keep their empty default when the extra is
	 * absent. isEnd has no default and stays null in that case.
	 */
	public String startTime,status="",typeinfo="",wkkcid ="",courseId="",isFinish="",title="",timeExam="",resultType="",resultJson="",isscore="",isEnd;
	public boolean updatesubmit=false;
	private ShowProgress showProgress;
	private DisplayImageOptions options;  
	private APPDialog sharedialog2;
	/**
	 * Parsed form of resultJson, set only when resultType is "3".
	 */
	public JSONArray resultJsonArray;
	private Intent intent;
	public boolean isPassed;
	/**
	 * Section tree passed along with the isEnd extra; only element 0 and its section at
	 * positioninfo are read or changed here.
	 */
	private ArrayList<MicroclassCurriculumBean> totalArrayList = new ArrayList<MicroclassCurriculumBean>();
	public int positioninfo;
	public String score="";
	private TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.arg1 = 1;
			handlerrefresh.sendMessage(message);
		}
	};
	/**
	 * Captures the construction time in milliseconds as text; updateWkTime later sends it as
	 * startTime, with the current time as endTime.
	 */
	public MicroclassZuoYeOption_Activity(){
		startTime = System.currentTimeMillis()+"";
	}
	@SuppressLint("HandlerLeak")
	private Handler handlerrefresh = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.arg1==1){
			}
		}
	};
	@Override
	public void initView() {
		//调整editext在键盘弹出时同时弹出键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_microclass_ceping); 
		options = new DisplayImageOptions.Builder()  
	     .cacheInMemory(true)  
	     .cacheOnDisc(true)  
	     .imageScaleType(ImageScaleType.IN_SAMPLE_INT)  
	     .bitmapConfig(Bitmap.Config.RGB_565)  
	     .showImageOnLoading(R.drawable.mainpage_iamgyulan_image)  
	     .showImageForEmptyUri(R.drawable.mainpage_iamgyulan_image)  
	     .showImageOnFail(R.drawable.mainpage_iamgyulan_image)  
	     .build();	
		// Each extra is read only when present, so a missing one leaves the field default.
		// resourceList has no default and must be present, because the loop below dereferences
		// cpList.
		intent = getIntent();
		if(intent.hasExtra("wkkcid")){
			wkkcid = intent.getStringExtra("wkkcid"); 
		}
		if(intent.hasExtra("courseId")){
			courseId = intent.getStringExtra("courseId");
		}
		if(intent.hasExtra("isFinish")){
			isFinish =getIntent().getStringExtra("isFinish"); 
		}
		if(intent.hasExtra("title")){
			title = intent.getStringExtra("title");
		}
		if(intent.hasExtra("timeExam")){
			timeExam = intent.getStringExtra("timeExam");
		}
		if(intent.hasExtra("resourceList")){
			cpList = (MicroClassZuoyeList)intent.getSerializableExtra("resourceList");	
		}
		if(intent.hasExtra("resultType")){
			resultType = intent.getStringExtra("resultType");
		}
		if(intent.hasExtra("resultJson")){
			resultJson = intent.getStringExtra("resultJson");
		}
		if(intent.hasExtra("isscore")){
			isscore = intent.getStringExtra("isscore");
		}
		// totalArrayList and positioninfo are read only together with isEnd; positioninfo falls
		// back to 1 when absent.
		if(intent.hasExtra("isEnd")){
			isEnd = intent.getStringExtra("isEnd");
			totalArrayList = (ArrayList<MicroclassCurriculumBean>) intent.getSerializableExtra("totalArrayList");
			positioninfo = intent.getIntExtra("positioninfo", 1);
		}
		if(intent.hasExtra("isPassed")){
			isPassed = intent.getBooleanExtra("isPassed", false); 
		}
		// Every type "3" question gets an extra last option with id "0" and the label that
		// selectOther compares against. Code elsewhere therefore treats the last option index
		// (size-1) as the free-text choice. The list of the deserialized object is changed in
		// place.
		for (int i = 0; i < cpList.getQuestionsList().size(); i++) {
			if(cpList.getQuestionsList().get(i).getQuestionType().equals("3")){
				MicroClassZuoyeQuestionOp myone = new MicroClassZuoyeQuestionOp();
				myone.setId("0");
				myone.setResult("其他");
				cpList.getQuestionsList().get(i).getOptionList().add(myone);
			}
		}
		// The detector calls back into this Activity's OnGestureListener methods;
		// dispatchTouchEvent feeds it every touch.
		mGestureDetector = new GestureDetector(getApplicationContext(),    
				this);
		// setTitle finds the views and then draws the first question, so it has to run after
		// setContentView and after cpList is set.
		setTitle();
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}
	/**
	 * Binds the title bar and question area views, copies stored answers into the model when
	 * resultType is "3", draws the first question without animation, and shows the guide dialog
	 * once.
	 */
	private void setTitle(){
		customizeToast = new CustomizeToast(this);
		item2 = (TextView) findViewById(R.id.item2);
		item2.setText(title);
		item2.setVisibility(View.VISIBLE);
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
		search_image_left.setVisibility(View.GONE);
		microclass_time_text = (TextView) findViewById(R.id.microclass_time_text);
		microclass_grade_text = (TextView) findViewById(R.id.microclass_grade_text);
		microclass_time_tip= (TextView) findViewById(R.id.microclass_time_tip);
		microclass_grade_tip= (TextView) findViewById(R.id.microclass_grade_tip);
		microclass_grade_tip.setVisibility(View.GONE);
		microclass_time_tip.setText(R.string.microclass_ceping_tips1);
		// timeExam is read as whole seconds and shown as minutes using integer division: "600"
		// shows 10 and "90" shows 1. A missing or non-numeric timeExam makes parseInt throw.
		microclass_time_text.setText(Integer.parseInt(timeExam)/60+"分钟");
		rs_viewFlipper=(ViewFlipper)findViewById(R.id.rs_ViewFlipper);
		item_imageView = (ImageView)findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		item_imageView.setImageResource(R.drawable.btn_result_card);
		examination_munbertitle_text=(TextView) findViewById(R.id.examination_munbertitle_text);
		add_layout=(LinearLayout) findViewById(R.id.add_layout);
		examination_showtime_liner=(LinearLayout) findViewById(R.id.examination_showtime_liner);
		qr_neum_liner=(LinearLayout) findViewById(R.id.qr_neum_liner);
		submit_examination_but=(Button) findViewById(R.id.submit_examination_but);
		submit_examination_but.setOnClickListener(this);
		// With resultType "3" the submit button is hidden, and the block below loads the stored
		// answers into the model.
		if(resultType.equals("3")){
			submit_examination_but.setVisibility(View.GONE);
		}
		show_page_liner=(LinearLayout) findViewById(R.id.show_page_liner);
		examination_endtime_text=(TextView) findViewById(R.id.examination_endtime_text);
		examination_endtime2_text=(TextView) findViewById(R.id.examination_endtime2_text);
		examination_tixing_image=(ImageView) findViewById(R.id.examination_tixing_image);
		examination_tixing_text=(TextView) findViewById(R.id.examination_tixing_text);
		if(resultType.equals("3")){
			try {
				// resultJson is an array with one entry per question, in the same order as cpList.
				// Element 2 of an entry is an array whose first item holds the answer text. A
				// JSONException stops the loop at the failing entry, and answers copied for
				// earlier questions stay.
				resultJsonArray = new JSONArray(resultJson);
				for (int i = 0; i < cpList.getQuestionsList().size(); i++) {
					if(cpList.getQuestionsList().get(i).getQuestionType().equals("1")){
						if(resultJsonArray.getJSONArray(i).getJSONArray(2).get(0).toString().equals("A")){
							cpList.getQuestionsList().get(i).getOptionList().get(0).setResultInfo("A");
						}else if(resultJsonArray.getJSONArray(i).getJSONArray(2).get(0).toString().equals("B")){
							cpList.getQuestionsList().get(i).getOptionList().get(1).setResultInfo("B");
						}else if(resultJsonArray.getJSONArray(i).getJSONArray(2).get(0).toString().equals("C")){
							cpList.getQuestionsList().get(i).getOptionList().get(2).setResultInfo("C");
						}else if(resultJsonArray.getJSONArray(i).getJSONArray(2).get(0).toString().equals("D")){
							cpList.getQuestionsList().get(i).getOptionList().get(3).setResultInfo("D");
						}else if(resultJsonArray.getJSONArray(i).getJSONArray(2).get(0).toString().equals("E")){
							cpList.getQuestionsList().get(i).getOptionList().get(4).setResultInfo("E");
						}else if(resultJsonArray.getJSONArray(i).getJSONArray(2).get(0).toString().equals("F")){
							cpList.getQuestionsList().get(i).getOptionList().get(5).setResultInfo("F");
						}else if(resultJsonArray.getJSONArray(i).getJSONArray(2).get(0).toString().equals("G")){
							cpList.getQuestionsList().get(i).getOptionList().get(6).setResultInfo("G");
						}else if(resultJsonArray.getJSONArray(i).getJSONArray(2).get(0).toString().equals("H")){
							cpList.getQuestionsList().get(i).getOptionList().get(7).setResultInfo("H");
						}else if(resultJsonArray.getJSONArray(i).getJSONArray(2).get(0).toString().equals("I")){
							cpList.getQuestionsList().get(i).getOptionList().get(8).setResultInfo("I");
						}
					}else if(cpList.getQuestionsList().get(i).getQuestionType().equals("2")){
						// Type "2" keeps the whole answer text on the question itself, and
						// getTianKongInfo later puts it into its text box.
						cpList.getQuestionsList().get(i).setResultInfo(resultJsonArray.getJSONArray(i).getJSONArray(2).get(0).toString());
					}else if(cpList.getQuestionsList().get(i).getQuestionType().equals("3")){
						// An answer longer than one character is taken as free text and stored
						// whole on the added last option. getSimpleSelectTiankong later drops its
						// first character when showing it.
						if(resultJsonArray.getJSONArray(i).getJSONArray(2).get(0).toString().length()>1){
							int sizes =cpList.getQuestionsList().get(i).getOptionList().size()-1;
							int len = resultJsonArray.getJSONArray(i).getJSONArray(2).get(0).toString().length();
							cpList.getQuestionsList().get(i).getOptionList().get(sizes).setResultInfo(resultJsonArray.getJSONArray(i).getJSONArray(2).get(0).toString().substring(0, len));
							
						}else{
							if(resultJsonArray.getJSONArray(i).getJSONArray(2).get(0).toString().equals("A")){
								cpList.getQuestionsList().get(i).getOptionList().get(0).setResultInfo("A");
							}else if(resultJsonArray.getJSONArray(i).getJSONArray(2).get(0).toString().equals("B")){
								cpList.getQuestionsList().get(i).getOptionList().get(1).setResultInfo("B");
							}else if(resultJsonArray.getJSONArray(i).getJSONArray(2).get(0).toString().equals("C")){
								cpList.getQuestionsList().get(i).getOptionList().get(2).setResultInfo("C");
							}else if(resultJsonArray.getJSONArray(i).getJSONArray(2).get(0).toString().equals("D")){
								cpList.getQuestionsList().get(i).getOptionList().get(3).setResultInfo("D");
							}else if(resultJsonArray.getJSONArray(i).getJSONArray(2).get(0).toString().equals("E")){
								cpList.getQuestionsList().get(i).getOptionList().get(4).setResultInfo("E");
							}else if(resultJsonArray.getJSONArray(i).getJSONArray(2).get(0).toString().equals("F")){
								cpList.getQuestionsList().get(i).getOptionList().get(5).setResultInfo("F");
							}else if(resultJsonArray.getJSONArray(i).getJSONArray(2).get(0).toString().equals("G")){
								cpList.getQuestionsList().get(i).getOptionList().get(6).setResultInfo("G");
							}else if(resultJsonArray.getJSONArray(i).getJSONArray(2).get(0).toString().equals("H")){
								cpList.getQuestionsList().get(i).getOptionList().get(7).setResultInfo("H");
							}else if(resultJsonArray.getJSONArray(i).getJSONArray(2).get(0).toString().equals("I")){
								cpList.getQuestionsList().get(i).getOptionList().get(8).setResultInfo("I");
							}
						}
					}else if(cpList.getQuestionsList().get(i).getQuestionType().equals("4")){
						// Here element 2 is turned into text as a whole, brackets and quotes
						// included, and each character is checked. For ["AC"] the characters [, ",
						// A, C, ", ] mark options 0 and 2 and skip the rest.
						char[] ss = resultJsonArray.getJSONArray(i).get(2).toString().toCharArray(); 
						for (int m = 0; m < ss.length; m++) {
							if((ss[m]+"").equals("A")){
								cpList.getQuestionsList().get(i).getOptionList().get(0).setResultInfo("A");
							}else if((ss[m]+"").equals("B")){
								cpList.getQuestionsList().get(i).getOptionList().get(1).setResultInfo("B");
							}else if((ss[m]+"").equals("C")){
								cpList.getQuestionsList().get(i).getOptionList().get(2).setResultInfo("C");
							}else if((ss[m]+"").equals("D")){
								cpList.getQuestionsList().get(i).getOptionList().get(3).setResultInfo("D");
							}else if((ss[m]+"").equals("E")){
								cpList.getQuestionsList().get(i).getOptionList().get(4).setResultInfo("E");
							}else if((ss[m]+"").equals("F")){
								cpList.getQuestionsList().get(i).getOptionList().get(5).setResultInfo("F");
							}else if((ss[m]+"").equals("G")){
								cpList.getQuestionsList().get(i).getOptionList().get(6).setResultInfo("G");
							}else if((ss[m]+"").equals("H")){
								cpList.getQuestionsList().get(i).getOptionList().get(7).setResultInfo("H");
							}else if((ss[m]+"").equals("I")){
								cpList.getQuestionsList().get(i).getOptionList().get(8).setResultInfo("I");
							}
						}
					}else if(cpList.getQuestionsList().get(i).getQuestionType().equals("5")){
						
					}
				}
			} catch (JSONException e) {
			}
		}
		// -1 matches neither animation branch, so the first question appears without sliding in.
		// This line runs even when the resultJson parsing above stopped part way.
		getExaminationInfo(-1);
		// The guide dialog appears only while the stored flag is null or empty; setting it to "1"
		// straight after keeps it from showing again.
		if (preferencesUtil.getGuideShow() == null||preferencesUtil.getGuideShow().equals("")) {
			showGuideSlide();
			preferencesUtil.setGuideShow("1");
		}
	}
	/**
	 * Draws the question at examinationNumber. It sets the type icon and label, passes typepush to
	 * the builder for that type (1 slides in from the right, 0 from the left, any other value has
	 * no animation), and writes the position counter. Types "1", "4" and "5" share
	 * getSimpleSelect. A type outside "1" to "5" draws no body, but the counter is still updated.
	 */
	public void getExaminationInfo(int type){
		String typeinfo = cpList.getQuestionsList().get(examinationNumber).getQuestionType();
		if(typeinfo.equals("1")){ 
			 examination_tixing_image.setImageResource(R.drawable.icon_sigle_choice); 
			 examination_tixing_text.setText(getResources().getString(R.string.return_dxtitle_title));
			 getSimpleSelect(type);
		}else if(typeinfo.equals("2")){ 
			 examination_tixing_image.setImageResource(R.drawable.icon_filling);
			 examination_tixing_text.setText(getResources().getString(R.string.return_tktitle_title));
			 getTianKongInfo(type);
		}else if(typeinfo.equals("3")){ 
			 examination_tixing_image.setImageResource(R.drawable.icon_filling);
			 examination_tixing_text.setText(getResources().getString(R.string.return_dxtktitle_title));
			 getSimpleSelectTiankong(type);
		}else if(typeinfo.equals("4")){ 
			 examination_tixing_image.setImageResource(R.drawable.icon_multi_choice);
			 examination_tixing_text.setText(getResources().getString(R.string.return_duoxtitle_title));
			 getSimpleSelect(type);
		}else if(typeinfo.equals("5")){
			 examination_tixing_image.setImageResource(R.drawable.icon_filling);
			 examination_tixing_text.setText(getResources().getString(R.string.return_fjtitle_title));
			 getSimpleSelect(type);
		}
		// The counter is one-based: index 2 out of 10 questions shows "3/10".
		int number = examinationNumber+1;
		examination_munbertitle_text.setText(number+"/"+cpList.getQuestionsList().size()+"");
	}
	/***指南页面***/
	private void showGuideSlide() {
		// Shows the guide layout in a dialog sized to the full display width and height; a tap on
		// guide_root or outside the dialog closes it.
		sharedialog2 = new APPDialog(this,R.style.DialogStyle);  
        sharedialog2.setContentView(R.layout.view_examinationpage);
        //在点击非提示框的其他位置的时候关闭提示框 
        sharedialog2.setCanceledOnTouchOutside(true);
        sharedialog2.show();
        guide_root=(LinearLayout) sharedialog2.findViewById(R.id.guide_root);
        WindowManager windowManager = getWindowManager();   
        Display display = windowManager.getDefaultDisplay();  
        WindowManager.LayoutParams params = sharedialog2.getWindow()   
                .getAttributes();   
        params.height = display.getHeight();   
        params.width = display.getWidth();   
        sharedialog2.getWindow().setAttributes(params); 
        
        guide_root.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sharedialog2.dismiss();
			}
		});
	}
	
	/***获取单选题,类型1***/
	public void getSimpleSelect(int typepush){
		// Unlike getTianKongInfo, this method does not clear add_layout itself. Callers clear it
		// and reset num and num2 first; otherwise views and tags would pile up.
		View simpleselect = LayoutInflater.from(this).inflate(R.layout.view_danxuan, null);
		if(typepush==1){
			simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
		}else if(typepush==0){
			simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
		}
		examination_content_text = (TextView) simpleselect.findViewById(R.id.examination_content_text);
		// Tag num is 0 after a reset, so this block becomes allView index 0, which the click
		// listeners read back.
		examination_content_text.setTag(num); 
		examination_xz_image = (ImageView) simpleselect.findViewById(R.id.examination_xz_image);
		examination_xz_image.setTag(num); 
		add_childlayout = (LinearLayout) simpleselect.findViewById(R.id.add_childlayout);
		add_childlayout.setTag(num); 
		add_layout.addView(simpleselect); 
		allView.add(simpleselect);
		num++; 
		int number = examinationNumber+1;
		examination_content_text.setText(number+"、"+cpList.getQuestionsList().get(examinationNumber).getContents());
		// Builds one row per option, in option order. Row m gets tag num2, which equals m when
		// num2 started at 0, and selectItem uses that tag as both the allView2 index and the
		// option index.
		for (int m = 0; m < cpList.getQuestionsList().get(examinationNumber).getOptionList().size(); m++) {
			 View selectitem = LayoutInflater.from(this).inflate(R.layout.view_danxuan_item, null); 
			 examination_selectinfo_text = (TextView) selectitem.findViewById(R.id.examination_selectinfo_text);
			 examination_selectinfo_text.setTag(num2); 
			 examination_selectinfo_text.setOnClickListener(selectItem);
			 examination_selectinfo_image1 = (ImageView) selectitem.findViewById(R.id.examination_selectinfo_image1);
			 examination_selectinfo_image1.setTag(num2); 
			 examination_selectinfo_image2 =  (ImageView) selectitem.findViewById(R.id.examination_selectinfo_image2);
			 examination_selectinfo_image2.setTag(num2); 
			 result_type_text = (TextView) selectitem.findViewById(R.id.result_type_text);
			 result_type_text.setTag(num2);
			 add_childlayout.addView(selectitem);
			allView2.add(selectitem);
			num2++;
			examination_selectinfo_text.setText(cpList.getQuestionsList().get(examinationNumber).getOptionList().get(m).getResult());
			// An option counts as chosen when its resultInfo is non-empty; chosen rows show image2
			// and the others show image1.
			if (cpList.getQuestionsList().get(examinationNumber).getOptionList().get(m).getResultInfo() != null && !cpList.getQuestionsList().get(examinationNumber).getOptionList().get(m).getResultInfo().equals("")) {
				examination_selectinfo_image1.setVisibility(View.INVISIBLE);
				examination_selectinfo_image2.setVisibility(View.VISIBLE);
			}else{
				examination_selectinfo_image1.setVisibility(View.VISIBLE);
				examination_selectinfo_image2.setVisibility(View.INVISIBLE);
			}
		}
	}
	/***获取单选加填空题,类型3***/
	public void getSimpleSelectTiankong(int typepush){
		// Uses the same layout as getSimpleSelect, plus a free-text box for the added last option;
		// its rows use selectOther instead of selectItem.
		View simpleselect = LayoutInflater.from(this).inflate(R.layout.view_danxuan, null);
		if(typepush==1){
			simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
		}else if(typepush==0){
			simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
		}
		examination_content_text2 = (TextView) simpleselect.findViewById(R.id.examination_content_text);
		examination_content_text2.setTag(num); 
		
		examination_xz_image2 = (ImageView) simpleselect.findViewById(R.id.examination_xz_image);
		examination_xz_image2.setTag(num); 
		examination_tktcontent_wk2 = (LinearLayout) simpleselect.findViewById(R.id.examination_tktcontent_wk);
		examination_tktcontent_wk2.setTag(num); 
		examination_tktcontent_edit = (EditText) simpleselect.findViewById(R.id.examination_tktcontent_edit);
		examination_tktcontent_edit.setTag(num); 
		add_childlayout2 = (LinearLayout) simpleselect.findViewById(R.id.add_childlayout);
		add_childlayout2.setTag(num); 
		add_layout.addView(simpleselect); 
		allView.add(simpleselect);
		num++; 
		int number = examinationNumber+1;
		examination_content_text2.setText(number+"、"+cpList.getQuestionsList().get(examinationNumber).getContents());
		// Every keystroke copies the box into the last option through getSelectEdit, so the typed
		// text is already in the model before the user leaves the question. The watcher is
		// attached before the options are filled, so the setText call below also fires it.
		examination_tktcontent_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				getSelectEdit();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		for (int m = 0; m < cpList.getQuestionsList().get(examinationNumber).getOptionList().size(); m++) {
			 View selectitem = LayoutInflater.from(this).inflate(R.layout.view_danxuan_item, null); 
			 examination_selectinfo_text2 = (TextView) selectitem.findViewById(R.id.examination_selectinfo_text);
			 examination_selectinfo_text2.setTag(num2); 
			 examination_selectinfo_text2.setOnClickListener(selectOther);
			 examination_selectinfo_image12 = (ImageView) selectitem.findViewById(R.id.examination_selectinfo_image1);
			 examination_selectinfo_image12.setTag(num2); 
			 examination_selectinfo_image22 =  (ImageView) selectitem.findViewById(R.id.examination_selectinfo_image2);
			 examination_selectinfo_image22.setTag(num2); 
			 result_type_text2 = (TextView) selectitem.findViewById(R.id.result_type_text);
			 result_type_text2.setTag(num2);
			 add_childlayout2.addView(selectitem);
			allView2.add(selectitem);
			num2++;
			examination_selectinfo_text2.setText(cpList.getQuestionsList().get(examinationNumber).getOptionList().get(m).getResult());
			if (cpList.getQuestionsList().get(examinationNumber).getOptionList().get(m).getResultInfo() != null && !cpList.getQuestionsList().get(examinationNumber).getOptionList().get(m).getResultInfo().equals("")) {
				examination_selectinfo_image12.setVisibility(View.INVISIBLE);
				examination_selectinfo_image22.setVisibility(View.VISIBLE);
				// Only the last option is the free-text one. When it is chosen, the box opens and
				// shows the stored value without its first character, the "#" that getSelectEdit
				// puts in front: "#abc" shows as "abc".
				if(m==cpList.getQuestionsList().get(examinationNumber).getOptionList().size()-1){
					examination_tktcontent_wk2.setVisibility(View.VISIBLE);
					String res =cpList.getQuestionsList().get(examinationNumber).getOptionList().get(m).getResultInfo();
					examination_tktcontent_edit.setText(res.substring(1,res.length()));
				}else{
					examination_tktcontent_wk2.setVisibility(View.GONE);
				}
			}else{
				examination_selectinfo_image12.setVisibility(View.VISIBLE);
				examination_selectinfo_image22.setVisibility(View.INVISIBLE);
			}
		}
		// With resultType "3" the text box cannot be focused or edited, so the watcher cannot
		// change the loaded answer.
		if(resultType.equals("3")){
			examination_tktcontent_edit.setClickable(false);
			examination_tktcontent_edit.setFocusable(false);
			examination_tktcontent_edit.setEnabled(false);
		}
	}
	/**
	 * Shows the result_type_text badge, with the submit background, on the option row at allView2
	 * index idinfo; the index has to be within the current options.
	 */
	public void returnResult(int idinfo){
		LinearLayout guoguanl = (LinearLayout) allView2.get(idinfo);
		TextView ss = (TextView) guoguanl.findViewById(R.id.result_type_text);
		ss.setVisibility(View.VISIBLE);
		ss.setBackgroundResource(R.drawable.btn_submit);
	}
	
	public void getTianKongInfo(int typepush){
		// This builder clears num, add_layout and allView on its own, so its single text block is
		// always allView index 0.
		num=0;
		add_layout.removeAllViews();
		allView.clear();
		View simpleselect = LayoutInflater.from(this).inflate(R.layout.view_tiankongti, null);
		if(typepush==1){
			simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
		}else if(typepush==0){
			simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
		}
		examination_tkttitle_text = (TextView) simpleselect.findViewById(R.id.examination_tkttitle_text);
		examination_tkttitle_text.setTag(num); 
		examination_youdatitle_text = (TextView) simpleselect.findViewById(R.id.examination_youdatitle_text);
		examination_youdatitle_text.setTag(num); 
		examination_tktcontent_text = (EditText) simpleselect.findViewById(R.id.examination_tktcontent_text);
		examination_tktcontent_text.setTag(num); 
		
		examination_tk_image = (ImageView) simpleselect.findViewById(R.id.examination_tk_image);
		examination_tk_image.setTag(num);  
		
		add_layout.addView(simpleselect); 
		allView.add(simpleselect);
		num++; 
		int number = examinationNumber+1;
		examination_tkttitle_text.setText(number+"、"+cpList.getQuestionsList().get(examinationNumber).getContents());
		// Each change copies the trimmed text into the question's resultInfo through getJianDaTi.
		examination_tktcontent_text.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				getJianDaTi();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// A stored answer is put back into the box; this fires the watcher, which writes the same
		// trimmed text back.
		if(cpList.getQuestionsList().get(examinationNumber).getResultInfo()!=null&&!cpList.getQuestionsList().get(examinationNumber).getResultInfo().equals("")){
			examination_tktcontent_text.setText(cpList.getQuestionsList().get(examinationNumber).getResultInfo());
		}
		// With resultType "3" the box cannot be edited, so the loaded answer stays as it is.
		if(resultType.equals("3")){
			examination_tktcontent_text.setClickable(false);
			examination_tktcontent_text.setFocusable(false);
			examination_tktcontent_text.setEnabled(false);
		}
		
	}
	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Both title-bar buttons (back_image_left and item1) return result code 1 and cancel the
		// timer; the submit button sets updatesubmit and runs submitResultInfo.
		switch (id) {
		case R.id.back_image_left:
			Intent rr = new Intent();
			setResult(1, rr);
			finish();
			timer.cancel();
			break;
		case R.id.item1:
			Intent rl = new Intent();
			setResult(1, rl);
			finish();
			timer.cancel();
			break;
		case R.id.submit_examination_but: 
			updatesubmit = true;
			submitResultInfo(0);
			break;
		default:
			break;
		}
	};
	/***上一题***/
	public void upStartShiTiInfo(){
		// Nothing happens on the first question. Otherwise the index moves back, counters and view
		// lists are reset so new tags start at 0, and the question is redrawn sliding in from the
		// right (typepush 1).
		if(examinationNumber>0){
			examinationNumber = examinationNumber-1;
			num = 0;
			num2 = 0;
			add_layout.removeAllViews();
			if(add_childlayout!=null){
				add_childlayout.removeAllViews();
			}
			allView.clear();
			allView2.clear();
			getExaminationInfo(1);
		}
	}
	/***下一题***/
	public void nextExamination(int type){
		// Before the views are removed, a type "2" or "3" question's typed text is copied into the
		// model. Choice answers are already in the model from the click listeners.
		if(examinationNumber != -1){
			String typeinfo = cpList.getQuestionsList().get(examinationNumber).getQuestionType(); 
			if(typeinfo.equals("1")){ 
			}else if(typeinfo.equals("2")){ 
				getJianDaTi();
			}else if(typeinfo.equals("3")){ 
				getSelectEdit();
			}else if(typeinfo.equals("4")){ 
			}else if(typeinfo.equals("5")){ 
			}
		}
		// On the last question the index stays and nothing is redrawn, so a choice made there
		// stays on screen. Otherwise the next question slides in from the left (typepush 0).
		if(examinationNumber<cpList.getQuestionsList().size()-1){
			examinationNumber = examinationNumber +1; 
			num = 0;
			num2 = 0;
			add_layout.removeAllViews();
			if(add_childlayout!=null){
				add_childlayout.removeAllViews();
			}
			allView.clear();
			allView2.clear();
			getExaminationInfo(0);
		}
	}
	
	/**
	 * Hides the keyboard, builds one entry per question in order, and posts them through
	 * getExaminationUpdate only when the loop reaches the end. At the first unanswered question it
	 * stops and shows a toast, and nothing is sent.
	 */
	public void submitResultInfo(int typeid){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {   
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);   
		}
		jsonStr.clear();
		int isNum=-1;	
		// Each entry is the toString of a three-item list: the id, the type, and a one-item list
		// holding the answer as a quoted JSON string. For id 17 with option A chosen the entry
		// reads [17, 1, ["A"]], and jsonStr joins entries as [[17, 1, ["A"]], [18, 4, ["AC"]]].
		for (int m = 0; m < cpList.getQuestionsList().size(); m++) {
			ArrayList<String> jsonList2 = new ArrayList<String>();
			String type = cpList.getQuestionsList().get(m).getQuestionType();
			strSelect = new StringBuffer();
			jsonList.clear();
			if(type.equals("1")){
				// Types "1", "3" and "4" join the resultInfo letters of all options in option
				// order, skipping empty ones: options 0 and 2 marked give "AC".
				for (int n = 0; n < cpList.getQuestionsList().get(m).getOptionList().size(); n++) {
					String strDb  = cpList.getQuestionsList().get(m).getOptionList().get(n).getResultInfo();
					if(strDb!=null&&!strDb.equals("")){
						strSelect.append(strDb);
					}	
				}
		        jsonList.add(cpList.getQuestionsList().get(m).getId());  
		        jsonList.add("1");  
		        jsonList2.add(JSON.toJSONString(strSelect.toString()));
		        jsonList.add(jsonList2.toString());  
			     // An empty join marks this question as unanswered. The loop stops here, so later
			     // questions are not checked and nothing is sent.
			     if(strSelect.toString().equals("")){
			    	 isNum = m;
			    	 jsonStr.add(jsonList.toString().replace("null", "") );
			    	 break;
			     }else{
			    	 jsonStr.add(jsonList.toString() );
			     }

			}else if(type.equals("2")){
				jsonList.add(cpList.getQuestionsList().get(m).getId());  
		        jsonList.add("2"); 
		        // A null resultInfo becomes the text null through JSON.toJSONString. The replace
		        // below only changes the entry that gets logged, because an unanswered question
		        // blocks sending.
		        jsonList2.add(JSON.toJSONString(cpList.getQuestionsList().get(m).getResultInfo()));
		        jsonList.add(jsonList2.toString()); 
				if(cpList.getQuestionsList().get(m).getResultInfo()!=null&&!cpList.getQuestionsList().get(m).getResultInfo().equals("")){
					jsonStr.add(jsonList.toString() );
			     }else{
			    	 isNum = m;
			    	 jsonStr.add(jsonList.toString().replace("null", "\"\"") );
			    	 break;
			     }
			}else if(type.equals("3")){
				for (int n = 0; n < cpList.getQuestionsList().get(m).getOptionList().size(); n++) {
					String strDb  = cpList.getQuestionsList().get(m).getOptionList().get(n).getResultInfo();
					if(strDb!=null&&!strDb.equals("")){
						strSelect.append(strDb);
					}	
				}
		        jsonList.add(cpList.getQuestionsList().get(m).getId());  
		        jsonList.add("3");  
		        jsonList2.add(JSON.toJSONString(strSelect.toString()));
		        jsonList.add(jsonList2.toString());
			     // For type "3" a lone "#" also counts as unanswered. A chosen free-text option
			     // stores "#" followed by its text, so "#abc" passes.
			     if(strSelect.toString().equals("")||strSelect.toString().equals("#")){
			    	 isNum = m;
			    	 jsonStr.add(jsonList.toString().replace("null", ""));
			    	 break;
			     }else{
			    	 jsonStr.add(jsonList.toString() );
			     }
			}else if(type.equals("4")){ 
				for (int n = 0; n < cpList.getQuestionsList().get(m).getOptionList().size(); n++) {
					String strDb  = cpList.getQuestionsList().get(m).getOptionList().get(n).getResultInfo();
					if(strDb!=null&&!strDb.equals("")){
						strSelect.append(strDb);
					}	
				}
		        jsonList.add(cpList.getQuestionsList().get(m).getId());  
		        jsonList.add("4");  
		        jsonList2.add(JSON.toJSONString(strSelect.toString()));
		        jsonList.add(jsonList2.toString());
			     if(strSelect.toString().equals("")){
			    	 isNum = m;
			    	 jsonStr.add(jsonList.toString().replace("null", ""));
			    	 break;
			     }else{
			    	 jsonStr.add(jsonList.toString() );
			     }
			}else if(type.equals("5")){ 
				jsonList.add(cpList.getQuestionsList().get(m).getId());  
		        jsonList.add("5");  
		        jsonList.add(JSON.toJSONString(cpList.getQuestionsList().get(m).getResultInfo()));
		        jsonStr.add(jsonList.toString());
			}
		}
		Log.v("jsList==", jsonStr.toString());
		// isNum stays -1 only when the loop went through every question without a break.
		if(isNum==-1){
			getExaminationUpdate(jsonStr.toString());
		}else{
			customizeToast.SetToastShow(getResources().getString(R.string.microclass_ceping_tips3));
		}
	}
	protected CustomizeBgDialog m_updateDlg = null;
	/**
	 * Called after a successful submit. It shows a dialog whose buttons each run updateWkTime,
	 * call ScreenManager.goBlackPage and finish with a result code for the caller.
	 */
	public void submitOk() {
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.article_submittitle_string);
		m_updateDlg.setMessage(getResources().getString(R.string.microclass_doc_tips3));
		//带左键
		m_updateDlg.setLeftButton(R.string.microclass_doc_tips1,new View.OnClickListener() {
			// The left button returns result code 11.
			public void onClick(View v) {
				m_updateDlg. dismiss();
				updateWkTime();
				Intent rl = new Intent();
				setResult(11, rl);
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});
		// isEnd must be set by this point, because it is only read from the Intent when the extra
		// is present and has no default. With "1", the right button marks the section at
		// positioninfo finished and returns the updated totalArrayList with result 13; otherwise
		// it returns result 10.
		if(isEnd.equals("1")){
			//带右键
			m_updateDlg.setRightButton(R.string.reward_myitem_btntext1, new View.OnClickListener() {
				public void onClick(View v) {
					updateWkTime();
					totalArrayList.get(0).getCoursesectionList().get(positioninfo).setIsFinish("1");;
					Intent rl = new Intent();
					rl.putExtra("totalArrayList", totalArrayList);
					rl.putExtra("positioninfo", positioninfo);
					setResult(13, rl);
					ScreenManager.getScreenManager().goBlackPage();
					finish();
					m_updateDlg.dismiss();
				}
			});
		}else{
			//带右键
			m_updateDlg.setRightButton(R.string.microclass_doc_tips2, new View.OnClickListener() {
				public void onClick(View v) {
					updateWkTime();
					Intent rl = new Intent();
					setResult(10, rl);
					ScreenManager.getScreenManager().goBlackPage();
					finish();
					m_updateDlg.dismiss();
				}
			});
		}
		// The dialog cannot be cancelled, so the user leaves through one of its two buttons.
		m_updateDlg.setCancelable(false);
		m_updateDlg.FullWithCostomizeShow();
	}
	
	/**
	 * Receives the replies of the four request kinds made here, keyed by the request id passed to
	 * HttpQry. Every branch casts the reply object to Commonality and skips a null one.
	 */
	@Override
	public void showResult(int id, Object object) {
		// Only a reply with code 1 counts as success here.
		if(id == Static.wkCommitResult){
			Commonality commonality = (Commonality) object;
			if(commonality!=null&&commonality.getCode()==1){
				submitOk();
			}
		}
		// The document reply becomes a list of full image URLs via Static.getResourceImageURL.
		// MicroclassDoc_Activity is opened with them, starting at image 0, together with the
		// section data, and this screen finishes.
		if(id == Static.getWkDocImg){
			Commonality commonality = (Commonality) object;
			if(commonality!=null){
				if(commonality.getCode()==1){
					List<String> urllist = commonality.getMainSearchSuggest();
					Intent intent = new Intent(MicroclassZuoYeOption_Activity.this, MicroclassDoc_Activity.class);
					ArrayList<ItemEntity> itemEntities = new ArrayList<ItemEntity>();
					ArrayList<String> urls_2 = new ArrayList<String>();
					for (int i = 0; i < urllist.size(); i++) {
						urls_2.add(Static.getResourceImageURL(urllist.get(i)));//获得图片的url地址
					}
					ItemEntity entity3 = new ItemEntity("", "", "", urls_2);
					itemEntities.add(entity3);
					ItemEntity itemEntity2 = itemEntities.get(0);
					ArrayList<String> imageUrls =itemEntity2.getImageUrls();
					intent.putExtra("image_urls", imageUrls);
					intent.putExtra("image_index", 0);
					intent.putExtra("wkkcid", wkkcid);
					intent.putExtra("courseId",courseId);
					intent.putExtra("title", totalArrayList.get(0).getCoursesectionList().get(positioninfo).getTitle());
					intent.putExtra("isFinish", totalArrayList.get(0).getCoursesectionList().get(positioninfo).getIsFinish());
					// isEnd is "1" only when positioninfo is the last section index: with 5
					// sections, position 4 sends "1" and position 3 sends "0".
					if((totalArrayList.get(0).getCoursesectionList().size()-1)==positioninfo){
						intent.putExtra("isEnd", "1");
					}else{
						intent.putExtra("isEnd", "0");
					}
					intent.putExtra("totalArrayList", totalArrayList);
					intent.putExtra("positioninfo", positioninfo);
					startActivityForResult(intent, 1002);
					finish();
				}
			}
		}
		if(id == Static.getWkQuestion){
			Commonality commonality = (Commonality) object;
			if(commonality!=null){
				if(commonality.getCode()==1){
					// Without a CePing resource, a non-null question list reopens this same
					// Activity for the new list; with one, MicroclassCePingOption_Activity is
					// opened. The current screen finishes after either branch, and also when the
					// list is null and nothing is opened.
					if(commonality.getMicroClassCePingResource()==null){
						if (commonality.getMicroClassZuoyeList()!=null) {
							MicroClassZuoyeList list = commonality.getMicroClassZuoyeList();
							Intent intent = new Intent(MicroclassZuoYeOption_Activity.this, MicroclassZuoYeOption_Activity.class);
							intent.putExtra("wkkcid", wkkcid);
							intent.putExtra("courseId",courseId);
							intent.putExtra("isFinish",totalArrayList.get(0).getCoursesectionList().get(positioninfo).getIsFinish());
							intent.putExtra("title", list.getTools().getToolName());
							intent.putExtra("timeExam", list.getTools().getTimeExam());
							intent.putExtra("resourceList",list);
							intent.putExtra("resultType",resultType);
							intent.putExtra("resultJson",resultJson);
							intent.putExtra("isscore",score);
							intent.putExtra("isPassed", isPassed);
							if((totalArrayList.get(0).getCoursesectionList().size()-1)==positioninfo){
								intent.putExtra("isEnd", "1");
							}else{
								intent.putExtra("isEnd", "0");
							}
							intent.putExtra("totalArrayList", totalArrayList);
							intent.putExtra("positioninfo", positioninfo);
							startActivityForResult(intent, 1000);
						}
					}else{
						MicroClassCePingResource resource = commonality.getMicroClassCePingResource();
						Intent intent = new Intent(MicroclassZuoYeOption_Activity.this, MicroclassCePingOption_Activity.class);
						intent.putExtra("wkkcid", wkkcid);
						intent.putExtra("courseId",courseId);
						intent.putExtra("isFinish",totalArrayList.get(0).getCoursesectionList().get(positioninfo).getIsFinish());
						intent.putExtra("title", resource.getTitle());
						intent.putExtra("timeExam", resource.getTimeExam());
						intent.putExtra("passScore", resource.getPassScore());
						intent.putExtra("resourceList", (Serializable)commonality.getMicroClassCePingList());
						intent.putExtra("resultType",resultType);
						intent.putExtra("resultJson",resultJson);
						intent.putExtra("isscore",score);
						intent.putExtra("isPassed", isPassed);
						if((totalArrayList.get(0).getCoursesectionList().size()-1)==positioninfo){
							intent.putExtra("isEnd", "1");
						}else{
							intent.putExtra("isEnd", "0");
						}
						intent.putExtra("totalArrayList", totalArrayList);
						intent.putExtra("positioninfo", positioninfo);
						startActivityForResult(intent, 10001);
					}
					finish();
				}
			}
		}
		// Only the first result in the reply is used. resultType "1" updates resultType alone; any
		// other value also takes resultJson, score and isPassed. The questions are then requested
		// with typeType, and the screen that opens carries these values.
		if(id == Static.getWkQuestionResult){
			Commonality commonality = (Commonality) object;
			if(commonality!=null){
				if(commonality.getCode()==1){
					if(commonality.getMicroClassCePingResult().get(0).getResultType().equals("1")){
						resultType = commonality.getMicroClassCePingResult().get(0).getResultType();
					}else{
						resultType = commonality.getMicroClassCePingResult().get(0).getResultType();
						resultJson = commonality.getMicroClassCePingResult().get(0).getResultJson();
						score = commonality.getMicroClassCePingResult().get(0).getScore();
						isPassed = commonality.getMicroClassCePingResult().get(0).isPassed();
					}
					getWkQuestion(typeType);
				}
			}
		}
	}
	@Override
	public void doQuery() {
	}
	/**网络请求的进度条显示**/
	@Override
	public void showSuggestMsg() {
		// The progress dialog is shown from a Runnable posted to the inherited handler, not
		// directly inside this call.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(MicroclassZuoYeOption_Activity.this);
			}
		});
	}
	@Override
	public void isSucceed(boolean isSucceed) {
		
	}
	@Override
	public void hideSuggestMsg() {
	}
	
	/**获取要练习的文档**/
	private void getWkDocImg(String url) {
		// The request id given to HttpQry (Static.getWkDocImg here) comes back as the id in
		// showResult, which uses it to pick the branch.
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask t = new LLAsyPostImageTask("1", true, this, this,true,true);
		t.execute(new HttpQry("GET", Static.getWkDocImg,String.format(Static.urlGetWkDocImg, url), params,(File[]) null));
	}
	/**获取微课问题/测评**/
	private void getWkQuestion(String type) {
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask t = new LLAsyPostImageTask("1", true, this, this,true,true);
		// Sends a GET with wkkcid, courseId and the given type filled into
		// Static.urlGetWkQuestion; the reply is handled in the getWkQuestion branch of showResult.
		t.execute(new HttpQry("GET", Static.getWkQuestion,String.format(Static.urlGetWkQuestion, wkkcid,courseId,type), params,(File[]) null));
	}
	
	/**获取微课测评/作业的结果**/
	private void getWkQuestionResult() {
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask t = new LLAsyPostImageTask("1", true, this, this,true,true);
		// Sends a GET with wkkcid and courseId; the reply updates resultType and the related
		// fields, and then asks for the questions again.
		t.execute(new HttpQry("GET", Static.getWkQuestionResult,String.format(Static.urlGetWkQuestionResult, wkkcid, courseId), params,(File[]) null));
	}
	
	
	/**微课作业/测评提交**/
	private void getExaminationUpdate(String submitInfo) {
		Map<String, String> params = new HashMap<String, String>();
		// The whole joined string from submitResultInfo goes in the resultJson form field, and the
		// fixed "4" is the third value formatted into Static.urlWkCommitResult. A code 1 reply
		// opens submitOk.
		params.put("resultJson",submitInfo);
		LLAsyPostImageTask t = new LLAsyPostImageTask("1", true, this, this,false,true);
		t.execute(new HttpQry("POST", Static.wkCommitResult,String.format(Static.urlWkCommitResult, wkkcid,courseId,"4"), params,(File[]) null));
	}
	/**微课提交**/
	private void updateWkTime() {
		// The time record is posted only when isFinish was "0" on entry. startTime is the
		// Activity's construction time and endTime is the current time, both in milliseconds as
		// text.
		if(isFinish.equals("0")){
			Map<String, String> params = new HashMap<String, String>();
			params.put("startTime", startTime );
			params.put("endTime", System.currentTimeMillis()+"" );
			params.put("status", "2");
			LLAsyPostImageTask t = new LLAsyPostImageTask("1", true, this, this,false,true);
			t.execute(new HttpQry("POST", Static.updateWkTime,String.format(Static.urlUpdateWkTime, wkkcid, courseId), params,(File[]) null));
		}
	}
	
	/**多行文字更新**/
	public String getJianDaTi(){
		str = new StringBuffer();  
		// Reads the text box of the block in allView only when the current question is type "2";
		// for other layouts findViewById finds nothing and the null check skips it. The trimmed
		// text replaces the question's resultInfo, so an emptied box stores an empty answer.
		for (int i = 0; i < allView.size(); i++) {
			LinearLayout xuanzelinear = (LinearLayout) allView.get(i);  
			if(cpList.getQuestionsList().get(examinationNumber).getQuestionType().equals("2")){
				EditText examination_tktcontent_text2 = (EditText) xuanzelinear.findViewById(R.id.examination_tktcontent_text);
				if(examination_tktcontent_text2!=null){
					String tk_info = examination_tktcontent_text2.getText().toString().trim();
					cpList.getQuestionsList().get(examinationNumber).setResultInfo(tk_info);
	            }
			}
		}
		String strlxr = str.toString();  
		String strRes = null;  
		if(!strlxr.equals("")){  
			strRes = strlxr.substring(0,strlxr.length()-1);  
		}  
		return strRes;
	}
	
	/**单选加填空题更新**/
	public String getSelectEdit(){
		str2 = new StringBuffer();
		for (int i = 0; i < allView.size(); i++) {
			LinearLayout xuanzelinear = (LinearLayout) allView.get(i);
			if(cpList.getQuestionsList().get(examinationNumber).getQuestionType().equals("3")){
				// For a type "3" question, non-empty trimmed text is stored on the added last
				// option as "#" plus the text, so "abc" becomes "#abc". An empty box leaves the
				// last option's earlier value.
				EditText examination_tktcontent_edit = (EditText) xuanzelinear.findViewById(R.id.examination_tktcontent_edit);
				if(examination_tktcontent_edit!=null){
					String tk_info = examination_tktcontent_edit.getText().toString().trim();
					if(tk_info!=null&&!tk_info.equals("")){
						int sizes =cpList.getQuestionsList().get(examinationNumber).getOptionList().size()-1;
						cpList.getQuestionsList().get(examinationNumber).getOptionList().get(sizes).setResultInfo("#"+tk_info);
					}
	            }
			}
		}
		String strlxr = str2.toString();  
		String strRes = null;  
		if(!strlxr.equals("")){  
			strRes = strlxr.substring(0,strlxr.length()-1);  
		}  
		return strRes;
	}
	
	/**点击作答选项结果选中显示和图片提示**/
	private View.OnClickListener selectOther = new View.OnClickListener() {
		public void onClick(View v) { 
			
			// Taps are ignored when resultType is "3". The tag gives both the allView2 row and the
			// option index.
			if(!resultType.equals("3")){
			String typeinfo = cpList.getQuestionsList().get(examinationNumber).getQuestionType();
				int ob = (Integer) v.getTag();
				String resultStr = cpList.getQuestionsList().get(examinationNumber).getResultInfo();
				LinearLayout mainlinear = (LinearLayout) allView.get(0);
				LinearLayout guoguanl = (LinearLayout) allView2.get(ob);
				TextView s = (TextView) guoguanl.findViewById(R.id.examination_selectinfo_text);
				ImageView g = (ImageView) guoguanl.findViewById(R.id.examination_selectinfo_image1);
				ImageView f = (ImageView) guoguanl.findViewById(R.id.examination_selectinfo_image2);
				TextView k = (TextView) guoguanl.findViewById(R.id.result_type_text);
				LinearLayout jss = (LinearLayout) mainlinear.findViewById(R.id.examination_tktcontent_wk);
				EditText edit = (EditText) mainlinear.findViewById(R.id.examination_tktcontent_edit);
				// Every row is shown as not chosen, and every option except the added last one is
				// cleared. The last one keeps its value until a letter option is chosen below.
				for (int i = 0; i < allView2.size(); i++) {
					LinearLayout xuanzelinear = (LinearLayout) allView2.get(i);
					TextView s2 = (TextView) xuanzelinear.findViewById(R.id.examination_selectinfo_text);
					ImageView g2 = (ImageView) xuanzelinear.findViewById(R.id.examination_selectinfo_image1);
					ImageView f2 = (ImageView) xuanzelinear.findViewById(R.id.examination_selectinfo_image2);
					g2.setVisibility(View.VISIBLE);
					f2.setVisibility(View.INVISIBLE);
					if(i<allView2.size()-1){
						cpList.getQuestionsList().get(examinationNumber).getOptionList().get(i).setResultInfo("");
						
					}
				}
				g.setVisibility(View.INVISIBLE);
				f.setVisibility(View.VISIBLE);
				simpleSelectNum=ob;
				String strxz = "";
				// Choosing the free-text option only opens and focuses the box. Its answer is
				// written as the user types, and the screen does not move on.
				if(s.getText().equals("其他")){
					jss.setVisibility(View.VISIBLE);
					edit.setFocusable(true);
					edit.setFocusableInTouchMode(true);
					edit.requestFocus();
				}else{
					// A letter option first clears the free-text answer and the box. Clearing the
					// box fires the watcher, which stores nothing for empty text. The option then
					// stores its letter and the screen moves to the next question.
					int sizes =cpList.getQuestionsList().get(examinationNumber).getOptionList().size()-1;
					cpList.getQuestionsList().get(examinationNumber).getOptionList().get(sizes).setResultInfo("");
					jss.setVisibility(View.GONE);
					edit.setFocusable(false);
					edit.setText("");
					// Tag 0 maps to A, 1 to B, and so on up to 10 for K. A tag above 10 leaves
					// strxz empty, so the tapped option is stored as empty.
					if(ob==0){
						strxz = "A";
					}else if(ob==1){
						strxz = "B";
					}else if(ob==2){
						strxz = "C";
					}else if(ob==3){
						strxz = "D";
					}else if(ob==4){
						strxz = "E";
					}else if(ob==5){
						strxz = "F";
					}else if(ob==6){
						strxz = "G";
					}else if(ob==7){
						strxz = "H";
					}else if(ob==8){
						strxz = "I";
					}else if(ob==9){
						strxz = "J";
					}else if(ob==10){
						strxz = "K";
					}
					cpList.getQuestionsList().get(examinationNumber).getOptionList().get(ob).setResultInfo(strxz);
					nextExamination(1);
				}
			}
		}
	};
	/**点击作答选项结果选中显示和图片提示**/
	private View.OnClickListener selectItem = new View.OnClickListener() {
		public void onClick(View v) { 
			// Taps do nothing when resultType is "3". Type "5" questions also use this listener
			// but match neither branch, so their taps change nothing.
			if(!resultType.equals("3")){
			String typeinfo = cpList.getQuestionsList().get(examinationNumber).getQuestionType(); 
			if(typeinfo.equals("1")){
				int ob = (Integer) v.getTag();
				String resultStr = cpList.getQuestionsList().get(examinationNumber).getResultInfo();
				// The choice is taken only while the question's own resultInfo is empty. In that
				// case all options are cleared, the tapped one is marked with its letter, and the
				// screen moves on.
				if (resultStr==null||resultStr.equals("")) {
					LinearLayout mainlinear = (LinearLayout) allView.get(0);
					LinearLayout guoguanl = (LinearLayout) allView2.get(ob);
					TextView s = (TextView) guoguanl.findViewById(R.id.examination_selectinfo_text);
					ImageView g = (ImageView) guoguanl.findViewById(R.id.examination_selectinfo_image1);
					ImageView f = (ImageView) guoguanl.findViewById(R.id.examination_selectinfo_image2);
					TextView k = (TextView) guoguanl.findViewById(R.id.result_type_text);
					LinearLayout linkeda = (LinearLayout) mainlinear.findViewById(R.id.jiangjie_danxuan_liner);
					TextView answer = (TextView) mainlinear.findViewById(R.id.cankaoda_info1_text);
					TextView jiangjie_text = (TextView) mainlinear.findViewById(R.id.danxuan_jiangjie_text);
					for (int i = 0; i < allView2.size(); i++) {
						LinearLayout xuanzelinear = (LinearLayout) allView2.get(i);
						TextView s2 = (TextView) xuanzelinear.findViewById(R.id.examination_selectinfo_text);
						ImageView g2 = (ImageView) xuanzelinear.findViewById(R.id.examination_selectinfo_image1);
						ImageView f2 = (ImageView) xuanzelinear.findViewById(R.id.examination_selectinfo_image2);
						g2.setVisibility(View.VISIBLE);
						f2.setVisibility(View.INVISIBLE);
						cpList.getQuestionsList().get(examinationNumber).getOptionList().get(i).setResultInfo("");
					}
					g.setVisibility(View.INVISIBLE);
					f.setVisibility(View.VISIBLE);
					simpleSelectNum=ob;
					
					String strxz = "";
					if(ob==0){
						strxz = "A";
					}else if(ob==1){
						strxz = "B";
					}else if(ob==2){
						strxz = "C";
					}else if(ob==3){
						strxz = "D";
					}else if(ob==4){
						strxz = "E";
					}else if(ob==5){
						strxz = "F";
					}else if(ob==6){
						strxz = "G";
					}else if(ob==7){
						strxz = "H";
					}else if(ob==8){
						strxz = "I";
					}else if(ob==9){
						strxz = "J";
					}else if(ob==10){
						strxz = "K";
					}
					cpList.getQuestionsList().get(examinationNumber).getOptionList().get(ob).setResultInfo(strxz);
				}
				// This move to the next question runs whether or not the choice above was taken.
				nextExamination(1);
			}else if(typeinfo.equals("4")){
				// Type "4" toggles the tapped option and stays on the question. A row showing
				// image1 gets its letter and a row showing image2 is cleared, so picking A and
				// then C stores A and C, which submitResultInfo joins into "AC".
				int ob = (Integer) v.getTag();
				String resultStr = cpList.getQuestionsList().get(examinationNumber).getResultInfo();
				if (resultStr==null||resultStr.equals("")) {
					LinearLayout guoguanl = (LinearLayout) allView2.get(ob);
					TextView s = (TextView) guoguanl.findViewById(R.id.examination_selectinfo_text);
					ImageView g = (ImageView) guoguanl.findViewById(R.id.examination_selectinfo_image1);
					ImageView f = (ImageView) guoguanl.findViewById(R.id.examination_selectinfo_image2);
					String strxz ="";
				if(g.isShown()){
						g.setVisibility(View.INVISIBLE);
						f.setVisibility(View.VISIBLE);
						if(ob==0){
							strxz = "A";
						}else if(ob==1){
							strxz = "B";
						}else if(ob==2){
							strxz = "C";
						}else if(ob==3){
							strxz = "D";
						}else if(ob==4){
							strxz = "E";
						}else if(ob==5){
							strxz = "F";
						}else if(ob==6){
							strxz = "G";
						}else if(ob==7){
							strxz = "H";
						}else if(ob==8){
							strxz = "I";
						}else if(ob==9){
							strxz = "J";
						}else if(ob==10){
							strxz = "K";
						}
						cpList.getQuestionsList().get(examinationNumber).getOptionList().get(ob).setResultInfo(strxz);
					}else{
						g.setVisibility(View.VISIBLE);
						f.setVisibility(View.INVISIBLE);
						cpList.getQuestionsList().get(examinationNumber).getOptionList().get(ob).setResultInfo("");
					} 
				}
			}
			}
		}
	};
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		System.out.print("1111");

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		System.out.print("2222");
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A fling counts only past 250 pixels along x. Dragging right to left (start x minus end x
		// above 250) moves to the next question, and left to right moves to the previous one. The
		// flipper animations are set here, but the question itself is redrawn in add_layout.
		if(e1.getX()-e2.getX() > 250){
			rs_viewFlipper.setInAnimation(this, R.anim.push_left_in);
			rs_viewFlipper.setOutAnimation(this, R.anim.push_right_out);
			nextExamination(0);
		}
		if(e2.getX() - e1.getX() > 250){
			rs_viewFlipper.setInAnimation(this, R.anim.push_right_in);
			rs_viewFlipper.setOutAnimation(this, R.anim.push_left_out);
			upStartShiTiInfo();
			
		}
		return false;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While a view has focus, a touch that reaches the Activity only hides the keyboard;
		// otherwise it goes to the gesture detector.
		if (getCurrentFocus() != null) {
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
			return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); 
		} else {
			return mGestureDetector.onTouchEvent(event);  
		}
	}
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event goes to the detector before normal dispatch, so flings are seen even when a
		// child view consumes the touch. A press outside rs_viewFlipper hides the keyboard.
		mGestureDetector.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v=rs_viewFlipper;
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}

		}
		return super.dispatchTouchEvent(ev);

	}
	/**
	 * Returns true when the event lies outside v's bounds in window coordinates; points on the
	 * edges count as outside, and a null view gives false. Example: a view at (0,100) of size
	 * 1080x1500 has bottom 1600, so a touch at y 1700 returns true.
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if (v != null) {
			int[] leftTop = { 0, 0 };
			//获取视图在窗口中的位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			System.out.println("位置:("+left+","+top+")("+right+","+bottom+")");
			System.out.println("event-x:"+event.getX());
			System.out.println("event-y:"+event.getY());
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击在视图区域内，不隐藏键盘
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data); 
		// Replies without data are ignored. Code 1 from a child screen is passed up with code 1,
		// and this screen closes.
		if(data !=null){
		switch(resultCode){
		case 1:
		    Intent rl = new Intent();
			setResult(1, rl);
			finish();
			break;
		// Jump from the answer card, which sends the chosen index minus 1. The current question's
		// text is saved first, then the chosen question is shown: position 3 shows index 4, and a
		// position of -1 shows index 0.
		case 2:
			 int position = data.getIntExtra("position", 0);
			 getJianDaTi();
			 getSelectEdit();
			 if(position!=-1){
			    examinationNumber = position + 1; 
			 }else{
				 examinationNumber = 0; 
			 }
			 // As in the other moves, counters and view lists are reset before the redraw so tags
			 // start at 0 again; the new question slides in from the left.
			 num = 0;
			 num2 = 0;
			 add_layout.removeAllViews();
			 if(add_childlayout!=null){
				 add_childlayout.removeAllViews();
			 }
			 allView.clear();
			 allView2.clear();
			 getExaminationInfo(0);
			 break;
		}
		}
	}
}
