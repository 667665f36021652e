/*
 * Shows a finished exam paper one question at a time so each saved answer can be reviewed against
 * its solution. initView reads the intent extras, then setTitle parses the paper JSON into
 * response and copies every saved answer from resultjson into the matching question and option
 * beans. getExaminationInfo picks a layout by the question's type code and inflates it into
 * add_layout for the question at examinationNumber. The buttons, horizontal flings and the answer
 * sheet's result all change examinationNumber, clear the shared view lists and counters, and
 * rebuild the view. The beans in response are the shared state; the setResultInfo calls change
 * them as questions are shown.
 */
package cn.obvato.manman.myexam;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.ExaminationDaTiKa_Activity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ExaminationResultBean;
import cn.obvato.mvc.model.ExaminationaAllTiXingBean;
import cn.obvato.mvc.model.ExaminationaXuanZheTXBean;
import cn.obvato.util.Static;
import cn.obvato.wight.APPDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Review screen that also acts as a Qry callback, click listener for its header and navigation
 * views, and gesture listener for horizontal swipes.
 */
public class MyExamResult_Activity extends BaseActivity implements Qry,View.OnClickListener,GestureDetector.OnGestureListener
{
	private LinearLayout back_image_left,search_image_left,menu_image_right,examinationoption_btn_layout;
	public ImageView item1;
	public TextView item2;
	private LinearLayout liner_goodstype;
	private ViewFlipper rs_viewFlipper;
	private ShowProgress showProgress;
	public TextView examination_munbertitle_text;//题目编号
	public Button up_examination_but,down_examination_but;//上一题，下一题按钮
	/**
	 * Parsed paper shared by every rendering method; its question and option beans carry the saved
	 * answers written by setTitle and the later setResultInfo calls.
	 */
	public  ExaminationaAllTiXingBean  response;
	private LinearLayout add_layout,examination_bg;//添加试题布局
	/**
	 * Option container of the most recently inflated choice view; the navigation methods clear it
	 * before building the next question, so it may still point at a view that is no longer on
	 * screen.
	 */
	public LinearLayout add_childlayout;//添加选题布局
	
	//单选题
	public TextView examination_content_text,danxuan_jiangjie_text,cankaoda_info1_text;//单选题答案内容
	public TextView examination_selectinfo_text,result_type_text;//单选题答案内容
	public ImageView examination_xz_image,examination_selectinfo_image1,examination_selectinfo_image2;//单选图片，右侧未选择图片
	public LinearLayout jiangjie_danxuan_liner;//单选解析参考大布局
	// DisplayImageOptions既可以用于ImageLoader.displayImage()或-.loadImage()以及这两个方法其中之一的重载方法:
	private DisplayImageOptions options;
	//从上个页面传过来的参数
	public String jsoninfo="",name="",idinfo="",endTime="",curDate="",resultjson="",status="",typeinfo="",lxresult="1";
	private Intent intent;
	private LinearLayout liner_changdu;
	private LinearLayout examination_showtime_liner;//考试时间布局
	public ImageView item_imageView;//答题卡图标
	private APPDialog sharedialog2;//滑动引导页
	public  LinearLayout guide_root;//滑动整体布局
	GestureDetector mGestureDetector;
	//判断题
	public TextView examination_pdcontent_text,danxuan_jiangjie2_text;//判断题答案内容
	public ImageView examination_pdcorrect_image,examination_pdincorrect_image,examination_pd_image;
	public LinearLayout jiangjie_danxuan2_liner;
	//主观题
	public TextView examination_jdttitle_text,danxuan_jiangjie3_text,cankaoda_info1_textjd,examination_jdyoudatitle_text;//主观题答案内容
	public ImageView examination_jdt_image;
	public EditText examination_jdtcontent_text;
	public LinearLayout jiangjie_danxuan3_liner;
	//填空题
	public TextView examination_youdatitle_text,examination_tkttitle_text,danxuan_jiangjie4_text;//填空题答案内容
	public EditText examination_tktcontent_text;
	public ImageView examination_tk_image;
	public LinearLayout jiangjie_danxuan4_liner;
	//选项布局
	ArrayList<View> allView = new ArrayList<View>();
	/**
	 * Option rows in the order they were added, so index m is option m of the current question;
	 * returnResult relies on this and needs the list cleared before each choice question is built.
	 */
	ArrayList<View> allView2 = new ArrayList<View>();
	//添加json
	public ArrayList<String> jsonStr=new ArrayList<String>();
	/**
	 * Zero-based index into response.getQuestionsList(); screens show it plus one.
	 */
	public int examinationNumber=0;//定义题目编号
	public TextView examination_tixing_text;//题型文字描述
	public ImageView examination_tixing_image;
	/**
	 * Counters used as view tags; num counts question roots, num2 counts option rows, and
	 * navigation resets both to 0.
	 */
	private int num = 0;
	private int num2 = 0;
	public Commonality commonality;
	public ArrayList<String> jsonList=new ArrayList<String>();
	public String selectPanduan="";
	public StringBuffer strSelect;
	public StringBuffer str;
	/**
	 * Holds the option letters of one saved answer, rebuilt in A to G order for each question in
	 * setTitle.
	 */
	public StringBuffer simple;//多选答案组装
	private int simpleSelectNum = 0;
	private CustomizeToast customizeToast;
	final int FLIP_DISTANCE=100;//滑动距离
	@Override
	public  void initView(){
		// ADJUST_RESIZE lets the soft keyboard shrink the window instead of covering the lower
		// part of the question.
		this.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_myexaminationoption);
		// One placeholder drawable is shown while loading, for an empty URI and on failure;
		// RGB_565 uses two bytes per pixel instead of the four of ARGB_8888, halving image memory.
		options = new DisplayImageOptions.Builder()
        .cacheInMemory(true)//设置下载的图片是否缓存在内存中
        .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .bitmapConfig(Bitmap.Config.RGB_565)//图片的解码类型//
        .showImageOnLoading(R.drawable.mainpage_iamgyulan_image) //设置图片在下载期间显示的图片
        .showImageForEmptyUri(R.drawable.mainpage_iamgyulan_image)//设置图片Uri为空或是错误的时候显示的图片
        .showImageOnFail(R.drawable.mainpage_iamgyulan_image)
        .build();
		// Each extra is read only when present, so a missing one keeps its empty default instead
		// of becoming null.
		intent=getIntent();
		if(intent.hasExtra("jsoninfo")){
			jsoninfo=intent.getStringExtra("jsoninfo");
		}
		if(intent.hasExtra("name")){
			name=intent.getStringExtra("name");
		}
		if(intent.hasExtra("id")){
			idinfo=intent.getStringExtra("id");
		}
		if(intent.hasExtra("endTime")){
			endTime=intent.getStringExtra("endTime");
		}
		if(intent.hasExtra("curDate")){
			curDate=intent.getStringExtra("curDate");
		}
		if(intent.hasExtra("resultjson")){
			resultjson=intent.getStringExtra("resultjson");
		}
		if(intent.hasExtra("status")){
			status=intent.getStringExtra("status");
		}
		if(intent.hasExtra("typeinfo")){
			typeinfo=intent.getStringExtra("typeinfo");
		}
		//创建一个手势对象
		mGestureDetector = new GestureDetector(getApplicationContext(),this);
		// Must run after the extras are read, because it parses jsoninfo and resultjson.
		setTitle();
	}
	@Override
	protected void onDestroy() 
	{
		// Stops the timer's thread so it cannot post to handlerrefresh after the activity is
		// destroyed.
		timer.cancel();
		super.onDestroy();
	}
	//定时器执行
		private Timer timer = new Timer(true);  
		/**
		 * Runs on the timer thread, so it only posts a message with arg1 = 1 and leaves any UI
		 * work to handlerrefresh on the thread that owns it.
		 */
		private TimerTask task = new TimerTask() {  
		    @Override  
		    public void run() {  
		        // 需要做的事:发送消息  
		        Message msg = new Message();
		        msg.arg1 = 1;
		        handlerrefresh.sendMessage(msg); 
		    }  
		};
		/**
		 * Created during field initialisation, so it binds to the looper of the thread that builds
		 * the activity and handles messages posted by task there.
		 */
		private Handler handlerrefresh =new Handler() {

			@Override
			public void handleMessage(Message msg) 
			{
				super.handleMessage(msg);
				if (msg.arg1 ==1) 
				{
				}
			}
		};
	/**
	 * Binds and shows the header views, hides the answer button bar and the countdown row, loads
	 * the paper with any saved answers, renders the first question and shows the swipe guide once.
	 */
	private void setTitle( ) 
	{
		customizeToast = new CustomizeToast(this);
		item2= (TextView) findViewById(R.id.item2);
		item2.setText("查看试卷");
		item2.setVisibility(View.VISIBLE);
		item1= (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype=(LinearLayout)findViewById(cn.obvato.manman.R.id.liner_goodstype);
		search_image_left=(LinearLayout)findViewById(R.id.search_image_left);
		menu_image_right=(LinearLayout)findViewById(cn.obvato.manman.R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		examinationoption_btn_layout=(LinearLayout)findViewById(R.id.examinationoption_btn_layout);
		examinationoption_btn_layout.setVisibility(View.GONE);
		examination_bg=(LinearLayout)findViewById(R.id.examination_bg);
		examination_bg.setBackground(this.getResources().getDrawable(R.drawable.mainmy_bg_image));//主页背景颜色
		rs_viewFlipper=(ViewFlipper)findViewById(R.id.rs_ViewFlipper);
		item_imageView=(ImageView)findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		item_imageView.setImageResource(R.drawable.btn_result_card);
		up_examination_but = (Button)findViewById(R.id.up_examination_but);
		up_examination_but.setOnClickListener(this);
		down_examination_but=(Button)findViewById(R.id.down_examination_but);
		down_examination_but.setOnClickListener(this);
		examination_munbertitle_text=(TextView)findViewById(R.id.examination_munbertitle_text);
		add_layout=(LinearLayout)findViewById(R.id.add_layout);
		examination_showtime_liner=(LinearLayout)findViewById(R.id.examination_showtime_liner);//倒计时布局。
		examination_showtime_liner.setVisibility(View.GONE);
		liner_changdu=(LinearLayout)findViewById(cn.obvato.manman.R.id.liner_changdu);
		examination_tixing_image=(ImageView)findViewById(R.id.examination_tixing_image);
		examination_tixing_text=(TextView)findViewById(R.id.examination_tixing_text);
		// A non-empty resultjson means saved answers exist, so they are copied into the parsed
		// paper before anything is drawn.
		if(!resultjson.equals("")){
			
			List<ExaminationResultBean> list=null;
			try {
				// jsoninfo is parsed with org.json and serialised again, so the text fastjson maps
				// onto ExaminationaAllTiXingBean is known to be a JSON object.
				JSONObject jsonObj1 = new JSONObject(jsoninfo);
				System.out.print("jsonObj1=="+jsonObj1);
				response=JSON.parseObject(jsonObj1.toString(), ExaminationaAllTiXingBean.class);
				System.out.print(""+response);
				// resultjson is expected to be an array of two-element arrays, question id then
				// answer; for example [["q7","CA"]] gives one bean with resultid "q7" and
				// resultinfo "CA".
				JSONArray jsonObj2 = new JSONArray(resultjson);
				System.out.print("jsonObj1=="+jsonObj2);
				list=new ArrayList<ExaminationResultBean>();
				for(int i=0;i<jsonObj2.length();i++){
					ExaminationResultBean  result=new ExaminationResultBean();
					String info=jsonObj2.get(i).toString();
					JSONArray jsonObj3 = new JSONArray(info);
					result.setResultid(jsonObj3.get(0).toString());
					result.setResultinfo(jsonObj3.get(1).toString());
					list.add(result);
				}
				System.out.print("list=="+list.size());
			} catch (JSONException e) 
			{
				
			
			}
			// Every saved answer is checked against every question, and a match needs identical id
			// strings; questions with no entry keep the resultInfo the paper gave them.
			for(int o=0;o<list.size();o++)
			{
				String listid=list.get(o).getResultid();
				String listinfo=list.get(o).getResultinfo();
				for(int p=0;p<response.getQuestionsList().size();p++)
				{
					// A fresh buffer per question keeps letters from one question out of the next.
					simple=new StringBuffer();
					String id=response.getQuestionsList().get(p).getId();
					String type=response.getQuestionsList().get(p).getType();//试题类型
					if(listid.equals(id)){
						// A null or empty saved answer leaves the question untouched.
						if(listinfo!=null&&!listinfo.equals("")){
							// For types "1" and "2" each letter found marks the option at a fixed
							// index, A = 0 up to G = 6, and the question's answer is rebuilt in
							// letter order; "CA" marks options 0 and 2 and stores "AC". A letter
							// past the last option would make get throw IndexOutOfBoundsException.
							if(type.equals("1")||type.equals("2")){
								if(listinfo.contains("A"))
								{
									response.getQuestionsList().get(p).getOpts().get(0).setResultInfo("A");
									simple.append("A");
								}
								if(listinfo.contains("B"))
								{
									response.getQuestionsList().get(p).getOpts().get(1).setResultInfo("B");
									simple.append("B");
								}
								if(listinfo.contains("C"))
								{
									response.getQuestionsList().get(p).getOpts().get(2).setResultInfo("C");
									simple.append("C");
								}
								if(listinfo.contains("D"))
								{
									response.getQuestionsList().get(p).getOpts().get(3).setResultInfo("D");
									simple.append("D");
								}
								if(listinfo.contains("E"))
								{
									response.getQuestionsList().get(p).getOpts().get(4).setResultInfo("E");
									simple.append("E");
								}
								if(listinfo.contains("F"))
								{
									response.getQuestionsList().get(p).getOpts().get(5).setResultInfo("F");
									simple.append("F");
								}
								if(listinfo.contains("G"))
								{
									response.getQuestionsList().get(p).getOpts().get(6).setResultInfo("G");
									simple.append("G");
								}
								response.getQuestionsList().get(p).setResultInfo(simple.toString());
							}
							else
							{
								// Other types keep the saved text exactly as stored.
								response.getQuestionsList().get(p).setResultInfo(listinfo);
							}
							
						}
						
					}
					
				}
			}
		}
		else
		{
			// With no saved answers only the paper is parsed, so questions have no resultInfo and
			// the lxresult branches decide what is shown.
			try {
				JSONObject jsonObj1 = new JSONObject(jsoninfo);
				System.out.print("jsonObj1=="+jsonObj1);
				response=JSON.parseObject(jsonObj1.toString(), ExaminationaAllTiXingBean.class);
				System.out.print(""+response);
			} catch (JSONException e) {
				
			
			}
		}
		//动态添加上去布局显示首道考试题   -1表示为正常显示
		getExaminationInfo(-1);
		//判断是否第一次进入应用
			if(preferencesUtil.getGuideShow()==null||preferencesUtil.getGuideShow().equals("")){
					showGuideSlide();
					preferencesUtil.setGuideShow("1");
			}
	}
	/**
	 * Shows the swipe guide in a dialog stretched to the screen size; a tap on guide_root or
	 * outside the dialog closes it.
	 */
	private void showGuideSlide() {
		//首页的引导页
		sharedialog2 = new APPDialog(this, R.style.DialogStyle);
		sharedialog2.setContentView(R.layout.view_examinationpage);
		sharedialog2.setCanceledOnTouchOutside(true);
		sharedialog2.show();
		guide_root=(LinearLayout)sharedialog2.findViewById(R.id.guide_root);
		WindowManager m = getWindowManager();  
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高    
        WindowManager.LayoutParams p = sharedialog2.getWindow().getAttributes();  //获取对话框当前的参数值  
        p.height = (int) (d.getHeight());   //高度设置为屏幕的高度
        p.width = (int) (d.getWidth());    //宽度设置为屏幕的宽度
        // The changed attributes take effect only when they are set back on the dialog's window.
        sharedialog2.getWindow().setAttributes(p);     //设置生效
		guide_root.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				sharedialog2.dismiss();
			}
		});
		
	}
	/**
	 * 方法：执行题目内容
	 */
	//思路：根据试题类型动态加载试题信息
	 public void getExaminationInfo(int typepush){
		 // This local shadows the typeinfo field read from the intent.
		 String typeinfo=response.getQuestionsList().get(examinationNumber).getType();
		 if(typeinfo.equals("1")){//单选题
			 examination_tixing_image.setImageResource(R.drawable.icon_sigle_choice);
			 examination_tixing_text.setText(this.getResources().getString(R.string.return_dxtitle_title));
			 getSimpleSelect(response,typepush);
		 }else if(typeinfo.equals("2")){//多选题
			 examination_tixing_image.setImageResource(R.drawable.icon_multi_choice);
			 examination_tixing_text.setText(this.getResources().getString(R.string.return_duoxtitle_title));
			 getSimpleSelect(response,typepush);
		 }else if(typeinfo.equals("3")){//填空题
			 examination_tixing_image.setImageResource(R.drawable.icon_filling);
			 examination_tixing_text.setText(this.getResources().getString(R.string.return_tktitle_title));
			 getTianKongInfo(response,typepush);
		 }else if(typeinfo.equals("4")){//判断题
			 examination_tixing_image.setImageResource(R.drawable.panduanti_image);
			 examination_tixing_text.setText(this.getResources().getString(R.string.return_pdtitle_title));
			 getJudgeInfo(response,typepush);
		 }else if(typeinfo.equals("5")){//简答题
			 examination_tixing_image.setImageResource(R.drawable.icon_frq);
			 examination_tixing_text.setText(this.getResources().getString(R.string.return_jdtitle_title));
			 getJianDaInfo(response,typepush);
		 }
		 else if(typeinfo.equals("6")){//简答题
			 examination_tixing_image.setImageResource(R.drawable.icon_frq);
			 examination_tixing_text.setText(this.getResources().getString(R.string.return_jdtitle_title));
			 getJianDaInfo(response,typepush);
		 }
		 int number=examinationNumber+1;
		 examination_munbertitle_text.setText(number+"/"+response.getQuestionsList().size());//题型编号标题显示
	}
	 
   /**
    * 方法：简单选择题内容信息
    * @param response
    * 过程：直接插入到题目布局中
    */
	public void getSimpleSelect(ExaminationaAllTiXingBean response,int typepush) {
		//思路：先加载单选的布局文件    然后动态的添加题目答案选择布局  面临添加N个布局  然后动态添加。
		 response.getQuestionsList().size();
		 
		 //动态加载简单选择布局
		 View simpleselect=LayoutInflater.from(this).inflate(R.layout.view_danxuan, null);
		 // typepush 1 (going back) slides the view in with push_ksright_in, 0 (going forward) with
		 // push_ksleft_in.
		 if(typepush==1){//左边往右移动
			 simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
		 }else if(typepush==0){//往左边移动
			 simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
		 }
		 //题目实体id
		 examination_content_text=(TextView)simpleselect.findViewById(R.id.examination_content_text);//试题内容
		 // Tags come from num; it is incremented only after the view is added, so every view of
		 // one question shares the same tag.
		 examination_content_text.setTag(num);//给控件加标记，用于和对应的数据源绑定
		 examination_xz_image=(ImageView)simpleselect.findViewById(R.id.examination_xz_image);
		 examination_xz_image.setTag(num);
		 add_childlayout=(LinearLayout)simpleselect.findViewById(R.id.add_childlayout);//添加具体的选择题控件
		 add_childlayout.setTag(num);
		 jiangjie_danxuan_liner=(LinearLayout)simpleselect.findViewById(R.id.jiangjie_danxuan_liner);
		 jiangjie_danxuan_liner.setTag(num);
		 danxuan_jiangjie_text=(TextView)simpleselect.findViewById(R.id.danxuan_jiangjie_text);
		 danxuan_jiangjie_text.setTag(num);
		 cankaoda_info1_text=(TextView)simpleselect.findViewById(R.id.cankaoda_info1_text);
		 cankaoda_info1_text.setTag(num);
		 add_layout.addView(simpleselect);//添加试题布局和试题内容
		 allView.add(simpleselect);
		 num++;
		 int number=examinationNumber+1;
		 // The question text is prefixed with its one-based number, so index 0 shows "1、" before
		 // the text.
		 examination_content_text.setText(number+"、"+response.getQuestionsList().get(examinationNumber).getAsk_content());
		 // An image row is shown only for a non-null, non-empty URL; a URL containing "http" is
		 // loaded as given, any other value first goes through Static.getImageURL.
		 if(response.getQuestionsList().get(examinationNumber).getContentImgUrl()!=null&&!response.getQuestionsList().get(examinationNumber).getContentImgUrl().equals("")){
			 examination_xz_image.setVisibility(View.VISIBLE);
			 setImage(examination_xz_image);
			if(response.getQuestionsList().get(examinationNumber).getContentImgUrl().contains("http")){
				mImagerLoader.displayImage(response.getQuestionsList().get(examinationNumber).getContentImgUrl(), examination_xz_image, options);
			}else
			{
				mImagerLoader.displayImage(Static.getImageURL(response.getQuestionsList().get(examinationNumber).getContentImgUrl()), examination_xz_image, options);
			}
		 }else
		 {
			 examination_xz_image.setVisibility(View.GONE);
		 }
		 
		 //动态加载简单选择布局
		for(int m=0;m<response.getQuestionsList().get(examinationNumber).getOpts().size();m++){
			 View selectitem=LayoutInflater.from(this).inflate(R.layout.view_danxuan_item, null);
			 examination_selectinfo_text=(TextView)selectitem.findViewById(R.id.examination_selectinfo_text);
			 examination_selectinfo_text.setTag(num2);
			 examination_selectinfo_image1=(ImageView)selectitem.findViewById(R.id.examination_selectinfo_image1);
			 examination_selectinfo_image1.setTag(num2);
			 examination_selectinfo_image2=(ImageView)selectitem.findViewById(R.id.examination_selectinfo_image2);
			 examination_selectinfo_image2.setTag(num2);
			 result_type_text=(TextView)selectitem.findViewById(R.id.result_type_text);
			 result_type_text.setTag(num2);
			 add_childlayout.addView(selectitem);
			 allView2.add(selectitem);
			 num2++;
			 examination_selectinfo_text.setText(response.getQuestionsList().get(examinationNumber).getOpts().get(m).getContent());
			 //开始判断是否有上次做过的题目。
			 if(response.getQuestionsList().get(examinationNumber).getOpts().get(m).getResultInfo()!=null&&!response.getQuestionsList().get(examinationNumber).getOpts().get(m).getResultInfo().equals("")){
				 examination_selectinfo_image1.setVisibility(View.INVISIBLE);
				 examination_selectinfo_image2.setVisibility(View.VISIBLE);
				 String typeinfo=response.getQuestionsList().get(examinationNumber).getType();
				 // For a single-choice question the question's resultInfo is overwritten with the
				 // solution, so the block after this loop marks the correct row. With "B" chosen
				 // and solution "A", row B gets btn_close and the explanation, then
				 // returnResult(0) marks row A with btn_submit.
				 if(typeinfo.equals("1")){//单选题
					 String  solution=response.getQuestionsList().get(examinationNumber).getSolution();
					 String result=response.getQuestionsList().get(examinationNumber).getOpts().get(m).getResultInfo();
					 response.getQuestionsList().get(examinationNumber).setResultInfo(solution);
					// A matching answer hides the explanation panel and this row's mark; a wrong
					// non-empty one shows both, with the reference answer after the
					// examination_ckda_title prefix.
					if (result.equals(solution)) {
						jiangjie_danxuan_liner.setVisibility(View.GONE);
						result_type_text.setVisibility(View.GONE);
					} else if (!result.equals("")) {
						jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
						result_type_text.setVisibility(View.VISIBLE);
						result_type_text.setBackgroundResource(R.drawable.btn_close);
						cankaoda_info1_text.setText(this.getResources().getString(R.string.examination_ckda_title)+solution);
						danxuan_jiangjie_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());//题目解析
					} else {
						cankaoda_info1_text.setText(this.getResources().getString(R.string.examination_ckda_title)+solution);
						danxuan_jiangjie_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
					}
					 
				 }else if(typeinfo.equals("2")){
					 String  solution=response.getQuestionsList().get(examinationNumber).getSolution();
					 String result=response.getQuestionsList().get(examinationNumber).getOpts().get(m).getResultInfo();
					 response.getQuestionsList().get(examinationNumber).setResultInfo(solution);
					 if (result.contains(solution)) {
						jiangjie_danxuan_liner.setVisibility(View.GONE);
						result_type_text.setVisibility(View.GONE);
					 } else if(!solution.contains(result)){
						jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
						result_type_text.setVisibility(View.VISIBLE);
						result_type_text.setBackgroundResource(R.drawable.btn_close);
						cankaoda_info1_text.setText(this.getResources().getString(R.string.examination_ckda_title)+solution);
						examination_selectinfo_image2.setVisibility(View.VISIBLE);
						danxuan_jiangjie_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
					 }else
					 {
						 	cankaoda_info1_text.setText(this.getResources().getString(R.string.examination_ckda_title)+solution);
							danxuan_jiangjie_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
					 }
					 
					 
				 }
				 
				 
			 }else
			 {
				 examination_selectinfo_image1.setVisibility(View.VISIBLE);
				 examination_selectinfo_image2.setVisibility(View.INVISIBLE);
				 if(lxresult.equals("1")){
					 String  solution=response.getQuestionsList().get(examinationNumber).getSolution();
					 cankaoda_info1_text.setText(this.getResources().getString(R.string.examination_ckda_title)+solution);
					 danxuan_jiangjie_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
					 cankaoda_info1_text.setVisibility(View.VISIBLE);
					 danxuan_jiangjie_text.setVisibility(View.VISIBLE);
					 jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
				 }
			 }
		}
		 //判断是否是重新考试。
		 if(response.getQuestionsList().get(examinationNumber).getResultInfo()!=null&&!response.getQuestionsList().get(examinationNumber).getResultInfo().equals("")){
			 String typeinfo=response.getQuestionsList().get(examinationNumber).getType();
			 if(typeinfo.equals("1")){//单选题
				 String result=response.getQuestionsList().get(examinationNumber).getResultInfo();
				 if(result.equals("A")){
					 returnResult(0);
				 }
				 if(result.equals("B")){
					 returnResult(1);
				
				 }
				 if(result.equals("C")){
					 returnResult(2);
				 }
				 if(result.equals("D")){
					 returnResult(3);
				 }
				 if(result.equals("E")){
					 returnResult(4);
				 }
				 if(result.equals("F")){
					 returnResult(5);
				 }
				 if(result.equals("G")){
					 returnResult(6);
				 }
				 if(result.equals("H")){
					 returnResult(7);
				 }
				 if(result.equals("I")){
					 returnResult(8);
				 }
				 if(result.equals("J")){
					 returnResult(9);
				 }
				 if(result.equals("K")){
					 returnResult(10);
				 }
			 }
			 else if(typeinfo.equals("2"))
			 {
				 String result=response.getQuestionsList().get(examinationNumber).getResultInfo();
				 if(result.contains("A")){
					 returnResult(0);
				 }
				 if(result.contains("B")){
					 returnResult(1);
				 }
				 if(result.contains("C")){
					 returnResult(2);
				 }
				 if(result.contains("D")){
					 returnResult(3);
				 }
				 if(result.contains("E")){
					 returnResult(4);
				 }
				 if(result.contains("F")){
					 returnResult(5);
				 }
				 if(result.contains("G")){
					 returnResult(6);
				 }
				 if(result.contains("H")){
					 returnResult(7);
				 }
				 if(result.contains("I")){
					 returnResult(8);
				 }
				 if(result.contains("J")){
					 returnResult(9);
				 }
				 if(result.contains("K")){
					 returnResult(10);
				 }
			 }
		 }
		 
	}	
	/**
	 * Shows the mark on the option row at the given index of allView2 with the btn_submit
	 * background, replacing any btn_close set earlier on that row; the index must be below the
	 * number of option rows. The parameter shadows the idinfo field.
	 */
	public void returnResult(int idinfo){
		LinearLayout selectitem=(LinearLayout)allView2.get(idinfo);
		TextView  result_type_text3=(TextView)selectitem.findViewById(R.id.result_type_text);
		result_type_text3.setVisibility(View.VISIBLE);
		result_type_text3.setBackgroundResource(R.drawable.btn_submit);
	}

	/**
	   * 判断题布局控件显示
	   */
	 public void getJudgeInfo(ExaminationaAllTiXingBean response,int typepush){
		 	num=0;
		 	add_layout.removeAllViews();
			allView.clear();
			response.getQuestionsList().size();
			 //动态加载判断选择布局
			 View simpleselect=LayoutInflater.from(this).inflate(R.layout.view_panduanti, null);
			 if(typepush==1){//左边往右移动
				 simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
			 }else if(typepush==0){//往左边移动
				 simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
			 }
			 examination_pdcontent_text=(TextView)simpleselect.findViewById(R.id.examination_pdcontent_text);
			 examination_pdcontent_text.setTag(num);//给控件加标记，用于和对应的数据源绑定
			 examination_pdcorrect_image=(ImageView)simpleselect.findViewById(R.id.examination_pdcorrect_image);
			 examination_pdcorrect_image.setTag(num);
			 examination_pd_image=(ImageView)simpleselect.findViewById(R.id.examination_pd_image);
			 examination_pd_image.setTag(num);
			 jiangjie_danxuan2_liner=(LinearLayout)simpleselect.findViewById(R.id.jiangjie_danxuan2_liner);
			 jiangjie_danxuan2_liner.setTag(num);
			 danxuan_jiangjie2_text=(TextView)simpleselect.findViewById(R.id.danxuan_jiangjie2_text);
			 danxuan_jiangjie2_text.setTag(num);
			 cankaoda_info1_text=(TextView)simpleselect.findViewById(R.id.cankaoda_info1_text);
			 cankaoda_info1_text.setTag(num);
			 examination_pdincorrect_image=(ImageView)simpleselect.findViewById(R.id.examination_pdincorrect_image);
			 examination_pdincorrect_image.setTag(num);
			 add_layout.addView(simpleselect);//添加试题布局和试题内容
			 allView.add(simpleselect);
			 num++;
			 int number=examinationNumber+1;
			 examination_pdcontent_text.setText(""+number+"、"+response.getQuestionsList().get(examinationNumber).getAsk_content());
			 if(response.getQuestionsList().get(examinationNumber).getContentImgUrl()!=null&&!response.getQuestionsList().get(examinationNumber).getContentImgUrl().equals("")){
				 examination_pd_image.setVisibility(View.VISIBLE);
				 setImage(examination_pd_image);
				if(response.getQuestionsList().get(examinationNumber).getContentImgUrl().contains("http")){
					mImagerLoader.displayImage(response.getQuestionsList().get(examinationNumber).getContentImgUrl(), examination_pd_image, options);
				}else
				{
					mImagerLoader.displayImage(Static.getImageURL(response.getQuestionsList().get(examinationNumber).getContentImgUrl()), examination_pd_image, options);
				}
			 }else
			 {
				 examination_pd_image.setVisibility(View.GONE);
			 }
			 //重新考试。
			 if(response.getQuestionsList().get(examinationNumber).getResultInfo()!=null&&!response.getQuestionsList().get(examinationNumber).getResultInfo().equals("")){
				 if(response.getQuestionsList().get(examinationNumber).getResultInfo().equals("A")){
					 examination_pdcorrect_image.setImageResource(R.drawable.btn_correct_selected);
					 examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect);
				 }
				 else
				 {
					 examination_pdcorrect_image.setImageResource(R.drawable.btn_correct);
					 examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect_selceted);
				 }
					  // Every ".0" is removed, so a solution stored as "1.0" compares as "1"; "1"
					  // shows the examination_zhegnque_title text, "2" the examination_cuowu_title
					  // text, and any other value leaves the reference text unchanged.
					  String solution=response.getQuestionsList().get(examinationNumber).getSolution().replace(".0", ""); 
					  response.getQuestionsList().get(examinationNumber).getResultInfo();
					 if (solution.equals("1")){
					 }
					 // Here the explanation is shown whenever a saved answer exists, whether it is
					 // right or wrong, unlike the choice, blank and short-answer views.
					 jiangjie_danxuan2_liner.setVisibility(View.VISIBLE); 
					 if (solution.equals("1")){
						 cankaoda_info1_text.setText(this.getResources().getString(R.string.examination_ckda_title)+this.getResources().getString(R.string.examination_zhegnque_title));
					 }
					 else if (solution.equals("2"))
					 {
						 cankaoda_info1_text.setText(this.getResources().getString(R.string.examination_ckda_title)+this.getResources().getString(R.string.examination_cuowu_title));
					 }
					 danxuan_jiangjie2_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());//题目解析
				}else
				{
					if(lxresult.equals("1")){
						 String solution=response.getQuestionsList().get(examinationNumber).getSolution().replace(".0", ""); 
						 jiangjie_danxuan2_liner.setVisibility(View.VISIBLE); 
						 if (solution.equals("1")){
							 cankaoda_info1_text.setText(this.getResources().getString(R.string.examination_ckda_title)+this.getResources().getString(R.string.examination_zhegnque_title));
						 }
						 else if (solution.equals("2"))
						 {
							 cankaoda_info1_text.setText(this.getResources().getString(R.string.examination_ckda_title)+this.getResources().getString(R.string.examination_cuowu_title));
						 }
						 danxuan_jiangjie2_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());//题目解析
					}
				}
	  }
	 
		/**
		 * 方法：简答题显示页面
		 */
		//思路：直接显示问题信息即可
	
		public void getJianDaInfo(ExaminationaAllTiXingBean response,int typepush){
			//重置加载信息。
			num=0;
			add_layout.removeAllViews();//清空动态加载的布局，等待布局重新加载。
			allView.clear();
			response.getQuestionsList().size();
			 //动态加载简答题布局信息
			 View simpleselect=LayoutInflater.from(this).inflate(R.layout.view_jiandati, null);
			 if(typepush==1){//左边往右移动
				 simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
			 }else if(typepush==0){//往左边移动
				 simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
			 }
			 examination_jdttitle_text=(TextView)simpleselect.findViewById(R.id.examination_jdttitle_text);//问题内容
			 examination_jdttitle_text.setTag(num);//给控件加标记，用于和对应的数据源绑定
			 examination_jdt_image=(ImageView)simpleselect.findViewById(R.id.examination_jdt_image);
			 examination_jdt_image.setTag(num);
			 examination_jdtcontent_text=(EditText)simpleselect.findViewById(R.id.examination_jdtcontent_text);
			 examination_jdtcontent_text.setTag(num);//内容
			 examination_jdyoudatitle_text=(TextView)simpleselect.findViewById(R.id.examination_jdyoudatitle_text);
			 examination_jdyoudatitle_text.setTag(num);
			 jiangjie_danxuan3_liner=(LinearLayout)simpleselect.findViewById(R.id.jiangjie_danxuan3_liner);
			 jiangjie_danxuan3_liner.setTag(num);
			 danxuan_jiangjie3_text=(TextView)simpleselect.findViewById(R.id.danxuan_jiangjie3_text);
			 danxuan_jiangjie3_text.setTag(num);
			 cankaoda_info1_textjd=(TextView)simpleselect.findViewById(R.id.cankaoda_info1_textjd);//简答题参考答案
			 cankaoda_info1_textjd.setTag(num);
			 // Set before any saved text is loaded so the field never takes focus or opens the
			 // keyboard while reviewing.
			 examination_jdtcontent_text.setFocusable(false);
			 add_layout.addView(simpleselect);//添加试题布局和试题内容
			 allView.add(simpleselect);
			 num++;
			 int number=examinationNumber+1;
			 examination_jdttitle_text.setText(number+"、"+response.getQuestionsList().get(examinationNumber).getAsk_content());
			 if(response.getQuestionsList().get(examinationNumber).getContentImgUrl()!=null&&!response.getQuestionsList().get(examinationNumber).getContentImgUrl().equals("")){
				 examination_jdt_image.setVisibility(View.VISIBLE);
				 setImage(examination_jdt_image);
				if(response.getQuestionsList().get(examinationNumber).getContentImgUrl().contains("http")){
					mImagerLoader.displayImage(response.getQuestionsList().get(examinationNumber).getContentImgUrl(), examination_jdt_image, options);
				}else
				{
					mImagerLoader.displayImage(Static.getImageURL(response.getQuestionsList().get(examinationNumber).getContentImgUrl()), examination_jdt_image, options);
				}
			 }else
			 {
				 examination_jdt_image.setVisibility(View.GONE);
			 }
			 // With a saved answer the "your answer" label and text are shown; without one the
			 // panel depends only on lxresult.
			 if(response.getQuestionsList().get(examinationNumber).getResultInfo()!=null&&!response.getQuestionsList().get(examinationNumber).getResultInfo().equals("")){
				 examination_jdyoudatitle_text.setVisibility(View.VISIBLE); 
				 examination_jdtcontent_text.setText(response.getQuestionsList().get(examinationNumber).getResultInfo()); 
				 examination_jdtcontent_text.setFocusable(false);
				 String  solution=response.getQuestionsList().get(examinationNumber).getSolution();
				 String  answer=response.getQuestionsList().get(examinationNumber).getResultInfo();
				 if(!solution.equals(answer)){
					 jiangjie_danxuan3_liner.setVisibility(View.VISIBLE); 
					 cankaoda_info1_textjd.setText(this.getResources().getString(R.string.examination_ckda_title)+solution);
					 danxuan_jiangjie3_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());//题目解析
				 }
				 else
				 {
					 jiangjie_danxuan3_liner.setVisibility(View.GONE); 
				 }
			}
			 else
			 {
				 if(lxresult.equals("1")){
					 jiangjie_danxuan3_liner.setVisibility(View.VISIBLE); 
					 String solution=response.getQuestionsList().get(examinationNumber).getSolution();
					 cankaoda_info1_textjd.setText(this.getResources().getString(R.string.examination_ckda_title)+solution);
					 danxuan_jiangjie3_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());//题目解析
				 }
			 }
		}
		
		/**
		 * 方法：填空题显示页面
		 */
		//思路：直接显示问题信息即可
		public void getTianKongInfo(ExaminationaAllTiXingBean response,int typepush){
			num=0;
			add_layout.removeAllViews();//清空动态加载的布局，等待布局重新加载。
			allView.clear();
			response.getQuestionsList().size();
			 //动态加载填空题布局信息
			 View simpleselect=LayoutInflater.from(this).inflate(R.layout.view_tiankongti, null);
			 if(typepush==1){//左边往右移动
				 simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
			 }else if(typepush==0){//往左边移动
				 simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
			 }
			 examination_tkttitle_text=(TextView)simpleselect.findViewById(R.id.examination_tkttitle_text);
			 examination_tkttitle_text.setTag(num);//给控件加标记，用于和对应的数据源绑定
			 examination_youdatitle_text=(TextView)simpleselect.findViewById(R.id.examination_youdatitle_text);
			 examination_youdatitle_text.setTag(num);
			 examination_tktcontent_text=(EditText)simpleselect.findViewById(R.id.examination_tktcontent_text);
			 examination_tktcontent_text.setTag(num);
			 examination_tk_image=(ImageView)simpleselect.findViewById(R.id.examination_tk_image);
			 examination_tk_image.setTag(num);
			 jiangjie_danxuan4_liner=(LinearLayout)simpleselect.findViewById(R.id.jiangjie_danxuan4_liner);
			 jiangjie_danxuan4_liner.setTag(num);
			 danxuan_jiangjie4_text=(TextView)simpleselect.findViewById(R.id.danxuan_jiangjie4_text);
			 danxuan_jiangjie4_text.setTag(num);
			 cankaoda_info1_text=(TextView)simpleselect.findViewById(R.id.cankaoda_info1_text);
			 cankaoda_info1_text.setTag(num);
			 // Non-focusable so the keyboard stays closed and the shown answer cannot be edited
			 // here.
			 examination_tktcontent_text.setFocusable(false);
			 add_layout.addView(simpleselect);//添加试题布局和试题内容
			 allView.add(simpleselect);
			 num++;
			 int number=examinationNumber+1;
			 examination_tkttitle_text.setText(number+"、"+response.getQuestionsList().get(examinationNumber).getAsk_content());
			 if(response.getQuestionsList().get(examinationNumber).getContentImgUrl()!=null&&!response.getQuestionsList().get(examinationNumber).getContentImgUrl().equals("")){
				 examination_tk_image.setVisibility(View.VISIBLE);
				 setImage(examination_tk_image);
					if(response.getQuestionsList().get(examinationNumber).getContentImgUrl().contains("http")){
						mImagerLoader.displayImage(response.getQuestionsList().get(examinationNumber).getContentImgUrl(), examination_tk_image, options);
					}else
					{
						mImagerLoader.displayImage(Static.getImageURL(response.getQuestionsList().get(examinationNumber).getContentImgUrl()), examination_tk_image, options);
					}
			 }else
			 {
				 examination_tk_image.setVisibility(View.GONE);
			 }
			 if(response.getQuestionsList().get(examinationNumber).getResultInfo()!=null&&!response.getQuestionsList().get(examinationNumber).getResultInfo().equals("")){
				 examination_youdatitle_text.setVisibility(View.VISIBLE); 
				 examination_tktcontent_text.setText(response.getQuestionsList().get(examinationNumber).getResultInfo()); 
				 examination_tktcontent_text.setFocusable(false);
				 String  solution=response.getQuestionsList().get(examinationNumber).getSolution();
				 String  answer=response.getQuestionsList().get(examinationNumber).getResultInfo();
				 if(!solution.equals(answer)){
					 jiangjie_danxuan4_liner.setVisibility(View.VISIBLE); 
					 cankaoda_info1_text.setText(this.getResources().getString(R.string.examination_ckda_title)+solution);
					 danxuan_jiangjie4_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());//题目解析
				 }
				 else
				 {
					 jiangjie_danxuan4_liner.setVisibility(View.GONE); 
				 }
			 
			 }
			 else
			 {
				 if(lxresult.equals("1")){
					 jiangjie_danxuan4_liner.setVisibility(View.VISIBLE); 
					 String solution=response.getQuestionsList().get(examinationNumber).getSolution();
					 cankaoda_info1_text.setText(this.getResources().getString(R.string.examination_ckda_title)+solution);
					 danxuan_jiangjie4_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());//题目解析
				 }
			 }
		}
		
		public void setImage(ImageView image){
		}
		/**
		 * The back view and item1 both return result code 1 and finish; item_imageView opens the
		 * answer sheet with the paper serialised under "response" and the "ismyexam" marker.
		 */
		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
			case R.id.back_image_left:
				Intent intent2 = new Intent();
				setResult(1, intent2);
				finish();
				break;
			case R.id.item1:
				Intent intent1 = new Intent();
				setResult(1, intent1);
				finish();
				break;
			case R.id.item_imageView:
				Intent intent3 = new Intent(MyExamResult_Activity.this, ExaminationDaTiKa_Activity.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("response", response);
				intent3.putExtras(bundle);
				intent3.putExtra("ismyexam", "ismyexam");
				ScreenManager.getScreenManager().StartPage(MyExamResult_Activity.this, intent3, true);
				break;
			case R.id.down_examination_but:
				nextExamination();
				break;
			case R.id.up_examination_but:
				upStartShiTiInfo();
				break;
			}
		}
	    
		/**
		 * 方法：上一页试题
		 */
		//思路：根据题号和题型展开布局文件。
		public void upStartShiTiInfo(){
			if(examinationNumber!=0){
				up_examination_but.setBackgroundResource(R.drawable.green_bg_click);
				down_examination_but.setBackgroundResource(R.drawable.green_bg_click);
				up_examination_but.setText(this.getResources().getString(R.string.return_startti_title));
				down_examination_but.setText(this.getResources().getString(R.string.return_nextti_title));
			}
			if(examinationNumber>0){
				examinationNumber--;
				num=0;
				num2=0;
				// Both containers and both view lists are cleared, and the counters reset, before
				// rebuilding, which getSimpleSelect depends on.
				add_layout.removeAllViews();//清空动态加载的布局，等待布局重新加载。
				if(add_childlayout!=null){
					add_childlayout.removeAllViews();
				}
				allView.clear();
				allView2.clear();
				getExaminationInfo(1);//动态添加上一道考试题布局
				if(examinationNumber==0){
					 up_examination_but.setText(this.getResources().getString(R.string.examination_oneshiti_title));
					 up_examination_but.setBackgroundResource(R.drawable.gry_bg_click);
				}
			}
			
		}
		
		/**
		 * 方法：下一页试题.
		 */
		//思路：根据题号和题型展开布局文件。
		public void nextExamination(){
			if(examinationNumber!=(response.getQuestionsList().size()-1)){
				up_examination_but.setBackgroundResource(R.drawable.green_bg_click);
				down_examination_but.setBackgroundResource(R.drawable.green_bg_click);
				up_examination_but.setText(this.getResources().getString(R.string.return_startti_title));
				down_examination_but.setText(this.getResources().getString(R.string.return_nextti_title));
			}
			if(examinationNumber!=-1){
				String typeinfo=response.getQuestionsList().get(examinationNumber).getType();
				if(typeinfo.equals("1")){//单选题
				}else if(typeinfo.equals("2")){//多选题
				}else if(typeinfo.equals("3")){//填空题
					 getJianDaTi();
				}else if(typeinfo.equals("4")){//判断题
				}else if(typeinfo.equals("5")){//简答题
					getJianDaTi();
				}
			}
			// Also called by onActivityResult after examinationNumber is set to the chosen
			// position, so the question shown there is position + 1; position 3 shows index 4,
			// that is "5/N".
			if(examinationNumber<(response.getQuestionsList().size()-1)){
				examinationNumber++;
				num=0;
				num2=0;
				add_layout.removeAllViews();//清空动态加载的布局，等待布局重新加载。
				if(add_childlayout!=null){
					add_childlayout.removeAllViews();
				}
				allView.clear();
				allView2.clear();
			    getExaminationInfo(0);//动态添加下一道考试题布局
			    if(examinationNumber==(response.getQuestionsList().size()-1)){
			    	down_examination_but.setText(this.getResources().getString(R.string.return_submitst_title));
			    	down_examination_but.setBackgroundResource(R.drawable.gry_bg_click);
			    }
			}
		}
		/**
		 * 方法：保存简答题和填空题的信息
		 */
		//思路：遍历所有布局视图获得里面内容。
		public  String  getJianDaTi(){
			str = new StringBuffer();
			for(int i=0;i<allView.size();i++){
				LinearLayout view=(LinearLayout)allView.get(i);
				String typeinfo=response.getQuestionsList().get(examinationNumber).getType();
				if(typeinfo.equals("3")){
					EditText examination_tktcontent_text=(EditText)view.findViewById(R.id.examination_tktcontent_text);
					if(examination_tktcontent_text!=null){
						String tk_info=examination_tktcontent_text.getText().toString();
						response.getQuestionsList().get(examinationNumber).setResultInfo(tk_info);
					}
				}else if(typeinfo.equals("5")){
					EditText examination_jdtcontent_text=(EditText)view.findViewById(R.id.examination_jdtcontent_text);
					if(examination_jdtcontent_text!=null){
						String jd_info=examination_jdtcontent_text.getText().toString();
						response.getQuestionsList().get(examinationNumber).setResultInfo(jd_info);
					}
				}
			}
			String strlxr=str.toString();
			String	strRes = null;
			if(!strlxr.equals("")){
				strRes=strlxr.substring(0, strlxr.length()-1);
			}
			return strRes;
		}
		
	/**
	 * Qry callback that reacts only to Static.evaluationActivity; it parses the paper data of the
	 * returned bean, and a JSONException is caught with no further action.
	 */
	@Override
	public void showResult(int id, Object object) {
		if(id==Static.evaluationActivity){
				Commonality commonality=(Commonality)object;
			if(commonality!=null&&commonality.getExaminationDetailBean()!=null){
				 try {
						String jsoninfo=commonality.getExaminationDetailBean().getPaperData();
						JSONObject jsonObj1 = new JSONObject(jsoninfo);
						System.out.print("jsonObj1=="+jsonObj1);
					} catch (JSONException e) {
					} 
			}
		}
	}

	@Override
	public void doQuery() {
	}

	/**
	 * Gets the shared progress instance, then shows it through a Runnable posted to the inherited
	 * handler, so the dialog is shown on that handler's thread.
	 */
	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this,this.getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
            public void run() {
				showProgress.showProgress(MyExamResult_Activity.this);
			}
		});
		
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}

	@Override
	public void hideSuggestMsg() {
	}
	//接收从答题卡跳转过来的信息
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null){
			int position=0;
			switch (resultCode) {
			case 1:
				Intent intent1 = new Intent();
				setResult(1, intent1);
				finish();
				break;
			case 2:
				position=data.getIntExtra("position", 0);
				examinationNumber=position;
				nextExamination();
				break;
			
			}
		}
	}
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
		//显示按压信息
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
	/**
	 * A horizontal move of more than 250 px chooses the direction: start x 600 and end x 300 is a
	 * leftward fling and opens the next question; the reverse opens the previous one. Returning
	 * false leaves the event unconsumed.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (e1.getX() - e2.getX() > 250){//向左移动
			rs_viewFlipper.setInAnimation(this, R.anim.push_left_in);
            rs_viewFlipper.setOutAnimation(this, R.anim.push_right_out);
            nextExamination();
		}
		if (e2.getX() - e1.getX() > 250){//向右移动
			rs_viewFlipper.setInAnimation(this, R.anim.push_right_in);  
            rs_viewFlipper.setOutAnimation(this, R.anim.push_left_out);  
			upStartShiTiInfo();
		}
		return false;
	}
		@Override
		public boolean onTouchEvent(MotionEvent event) 
		{
			boolean result = true;
			if (MyExamResult_Activity.this.getCurrentFocus() != null)
			{
				InputMethodManager mInputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				result = mInputMethodManager.hideSoftInputFromWindow(MyExamResult_Activity.this
		                .getCurrentFocus().getWindowToken(), 0);
			}
			else
			{
				result = mGestureDetector.onTouchEvent(event);
			}
			return result;
		}
		
		@Override
	    public boolean dispatchTouchEvent(MotionEvent ev) {

	       mGestureDetector.onTouchEvent(ev);
	       if (ev.getAction() == MotionEvent.ACTION_DOWN) {
	           View v = rs_viewFlipper;
	           if (isShouldHideKeyboard(v, ev)) {
	               hideKeyboard(v.getWindowToken());                   
	           }
	       }
	       return super.dispatchTouchEvent(ev);
	    }

	    // 判断触摸点是否落在视图区域之外
	    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
	        if (v != null) {
	            int[] l = { 0, 0 };
	            v.getLocationInWindow(l);
	            int left = l[0],
	                    top = l[1],
	                    bottom = top + v.getHeight(),
	                    right = left + v.getWidth();
	            System.out.println("位置:(" + left + "," + top +")"+"("+right+","+bottom+")");
	            System.out.println("event-x:" + event.getX());
	            System.out.println("event-y:" + event.getY());
	            if (event.getX() > left && event.getX() < right
	                    && event.getY() > top && event.getY() < bottom) {
	               return false;
	            } else {
	               return true;
	            }
	        }
	        return false;
	    }

	    /**
	     * HIDE_NOT_ALWAYS hides the keyboard unless it was opened with SHOW_FORCED; a null token
	     * skips the call.
	     */
	    private void hideKeyboard(IBinder token) {
	        if (token != null) {
	           InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	           im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
	        }
	    }
}
