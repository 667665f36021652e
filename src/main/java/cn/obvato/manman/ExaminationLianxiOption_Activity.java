/*
 * Runs a practice question paper inside one activity. initView and setTitle parse the paper JSON
 * from the intent into response, optionally merge earlier answers into it, and render the question
 * at examinationNumber. getExaminationInfo picks a page builder by the question's type code; each
 * builder inflates one page into add_layout and records it in allView, with option rows in
 * allView2, and tap or confirm handlers judge the answer against the solution and show the
 * explanation. Answers live in the question and option beans' resultInfo fields, so navigation
 * rebuilds pages from that model, and submitResultInfo serialises the whole paper after each
 * judged answer. Server replies come back through showResult, which closes the activity or opens
 * the result page depending on the request id.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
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

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ExaminationResultBean;
import cn.obvato.mvc.model.ExaminationaAllTiXingBean;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Qry so the LLAsyPostImageTask uploads report back through showResult and
 * showSuggestMsg, and OnGestureListener so horizontal flings move between questions.
 */
public class ExaminationLianxiOption_Activity extends BaseActivity implements Qry,OnClickListener, OnGestureListener
{
    private LinearLayout back_image_left,liner_goodstype,search_image_left,menu_image_right,
            add_layout,show_page_liner,qr_neum_liner,examination_showtime_liner;
    public LinearLayout add_childlayout,jiangjie_danxuan2_liner,jiangjie_danxuan_liner,
                    guide_root,jiangjie_danxuan3_liner,jiangjie_danxuan4_liner;
    public TextView item2, examination_munbertitle_text
            ,cankaoda_info1_text,danxuan_jiangjie_text,examination_selectinfo_text,result_type_text,
            examination_content_text,danxuan_jiangjie2_text,danxuan_jiangjie3_text,
            examination_pdcontent_text,danxuan_jiangjie4_text,examination_jdttitle_text,
            examination_jdyoudatitle_text,examination_tixing_text,cankaoda_info1_textjd,
            examination_tkttitle_text,examination_youdatitle_text,examination_endtime_text,examination_endtime2_text;
    public EditText examination_tktcontent_text,examination_jdtcontent_text;
    public ImageView examination_selectinfo_image1,examination_selectinfo_image2,
            examination_xz_image,examination_pdcorrect_image,examination_pdincorrect_image,
            examination_jdt_image,examination_tk_image,examination_pd_image,item1,item_imageView,
            examination_tixing_image;
    public Button up_examination_but,down_examination_but,submit_examination_but,
            makesure_examination_but;
    private DisplayImageOptions options;
    /**
     * Parsed paper and the single store of answers: the tap and confirm handlers write each
     * question's and each option's resultInfo, and page builders and submitResultInfo read them
     * back.
     */
    public ExaminationaAllTiXingBean  response;
    public Commonality commonality;
    private CustomizeToast customizeToast;
    private ViewFlipper rs_viewFlipper;
    private Intent intent;
    private ShowProgress showProgress;
    private APPDialog sharedialog2;
    /**
     * Intent extras read in initView; each keeps its "" default when its extra is absent, so the
     * later equals checks see "" rather than a missing value.
     */
    public String jsoninfo="";
    public String name="";
    public String idinfo="";
    /**
     * Pages currently in add_layout; each builder adds exactly one, so allView.get(0) is the
     * current question page for the tap listeners, makesureResult, inputInfo and inputJianDaInfo.
     */
    ArrayList<View> allView = new ArrayList<View>();
    /**
     * Option rows of the current choice question in option order; a row's index here equals its
     * tag and its option index, as long as num2 is reset whenever this list is cleared.
     */
    ArrayList<View> allView2 = new ArrayList<View>();
    /**
     * Index into response.getQuestionsList() of the question on screen; rendering and judging read
     * it directly instead of taking it as a parameter.
     */
    public int examinationNumber=0;
    /**
     * Tag counters for the current page and its option rows; navigation resets both to 0 together
     * with clearing allView and allView2, so tags start again at 0.
     */
    private int num=0,num2=0;
    /**
     * One serialised [id, answer] entry per question, rebuilt from scratch by submitResultInfo;
     * getExaminationUpdate counts answered questions from it.
     */
    public ArrayList<String> jsonStr =new ArrayList<String>();
    /**
     * Scratch list reused for each question's entry; only its toString snapshot is stored, so
     * clearing it for the next question leaves earlier entries untouched.
     */
    public ArrayList<String> jsonList =new ArrayList<String>();
    public String selectPanduan="";
    private int simpleSelectNum=0;
    /**
     * Buffers recreated on each use: strSelect per question in submitResultInfo, str per call in
     * getJianDaTi, simple per candidate question while initView merges saved choice answers.
     */
    public StringBuffer str;
    public StringBuffer strSelect;
    /**
     * status decides how setTitle loads the paper ("1" may merge saved answers, "3" loads it
     * bare); typeinfo decides whether the time row shows and where a commit reply leads.
     */
    public String resultjson="",status="",typeinfo="";
    /**
     * Mode flag: "0" hides the explanation of correctly answered choice and judge questions, shows
     * the confirm button for multi-choice and typed questions, and makes setTitle open at the last
     * saved answer; other values show those explanations and hide confirm and submit for those
     * question types.
     */
    public String lxresult="";
    GestureDetector mGestureDetector;
    /**
     * Set only by the submit button; tells showResult to close the activity when the updateResult2
     * reply arrives, so the automatic uploads after each answer keep it open.
     */
    public  boolean updatesubmit=false;
    final int FLIP_DISTANCE = 100;
    public StringBuffer simple;
    /**
     * Daemon Timer (the true flag), cancelled in onDestroy and on the close paths in onClick and
     * showResult.
     */
    private Timer timer = new Timer(true);
    /**
     * Posts a Message with arg1 1 to handlerrefresh, handing each timer tick from the timer thread
     * to the Handler.
     */
    private TimerTask task = new TimerTask()
    {
        public void run()
        {
            Message msg = new Message();
            msg.arg1 = 1;
            handlerrefresh.sendMessage(msg);
        }
    };
    /**
     * Created with the activity, so messages posted by task are handled on the activity's thread.
     */
    private Handler handlerrefresh = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if(msg.arg1==1)
            {
            }
        }
    };
    /**
     * Confirmation dialog built by submitKaoShi; kept in a field so its own button listeners can
     * dismiss it.
     */
    protected CustomizeBgDialog m_updateDlg = null;

    /**
     * 选择题选项点击：单选题立即判定，多选题切换选中状态
     */
    private OnClickListener selectItem = new OnClickListener()
    {
        public void onClick(View v)
        {
            // Shared by every option row; the type is read on each tap, so code "1" gets exclusive
            // picking with instant judging and code "2" gets toggling with judging left to
            // makesureResult.
            String typeinfo=response.getQuestionsList().get(examinationNumber).getType();
            if(typeinfo.equals("1"))
            {
                int ob=(Integer) v.getTag();
                String resultStr=response.getQuestionsList().get(examinationNumber).getResultInfo();
                // A non-empty question resultInfo means the question was already judged, so
                // further taps do nothing.
                if(resultStr==null||resultStr.equals(""))
                {
                    // allView.get(0) is the question page holding the explanation panel;
                    // allView2.get(ob) is the tapped row, since the tag equals its index.
                    LinearLayout view0=(LinearLayout) allView.get(0);
                    LinearLayout view=(LinearLayout) allView2.get(ob);
                    TextView view1=(TextView) view.findViewById(R.id.examination_selectinfo_text);
                    ImageView examination_selectinfo_image1=(ImageView) view.findViewById(R.id.examination_selectinfo_image1);
                    ImageView examination_selectinfo_image2=(ImageView) view.findViewById(R.id.examination_selectinfo_image2);
                    TextView result_type_text=(TextView) view.findViewById(R.id.result_type_text);
                    LinearLayout jiangjie_danxuan_liner=(LinearLayout) view0.findViewById(R.id.jiangjie_danxuan_liner);
                    TextView cankaoda_info1_text=(TextView) view0.findViewById(R.id.cankaoda_info1_text);
                    TextView danxuan_jiangjie_text=(TextView) view0.findViewById(R.id.danxuan_jiangjie_text);
                    // Clears every row's mark and every option's stored letter first, so after
                    // this tap only the tapped option carries a letter.
                    for(int i=0;i<allView2.size();i++)
                    {
                        LinearLayout view11=(LinearLayout) allView2.get(i);
                        TextView view2=(TextView) view11.findViewById(R.id.examination_selectinfo_text);
                        ImageView examination_selectinfo_image12=(ImageView) view11.findViewById(R.id.examination_selectinfo_image1);
                        ImageView examination_selectinfo_image22=(ImageView) view11.findViewById(R.id.examination_selectinfo_image2);
                        examination_selectinfo_image12.setVisibility(View.VISIBLE);
                        examination_selectinfo_image22.setVisibility(View.INVISIBLE);
                        response.getQuestionsList().get(examinationNumber).getOpts().get(i).setResultInfo("");
                    }
                    examination_selectinfo_image1.setVisibility(View.INVISIBLE);
                    examination_selectinfo_image2.setVisibility(View.VISIBLE);
                    simpleSelectNum=ob;
                    String strxz="";
                    // Option index to letter: 0 gives "A" up to 10 giving "K"; an index past 10
                    // leaves strxz empty, so that option stores "" and counts as unpicked.
                    if(ob==0)
                    {
                        strxz="A";
                    }else if(ob==1)
                    {
                        strxz="B";
                    }else if(ob==2)
                    {
                        strxz="C";
                    }else if(ob==3)
                    {
                        strxz="D";
                    }else if(ob==4)
                    {
                        strxz="E";
                    }else if(ob==5)
                    {
                        strxz="F";
                    }else if(ob==6)
                    {
                        strxz="G";
                    }else if(ob==7)
                    {
                        strxz="H";
                    }else if(ob==8)
                    {
                        strxz="I";
                    }else if(ob==9)
                    {
                        strxz="J";
                    }else if(ob==10)
                    {
                        strxz="K";
                    }
                    response.getQuestionsList().get(examinationNumber).getOpts().get(ob).setResultInfo(strxz);
                    // The question's resultInfo is set to the solution, not the pick; here it
                    // works as the answered flag, while the real pick stays on the option and is
                    // what submitResultInfo sends.
                    response.getQuestionsList().get(examinationNumber).setResultInfo(response.getQuestionsList().get(examinationNumber).getSolution());
                    String solution=response.getQuestionsList().get(examinationNumber).getSolution();
                    // A correct pick advances at once; e.g. with solution "C", a tap on row 2
                    // gives "C" and the next question is built.
                    if(strxz.equals(solution))
                    {
                        nextExamination(0);
                    }else
                    {
                        // Letter to row index, the reverse of the mapping above; the solution must
                        // be one of A to K so idposi names a row in allView2. E.g. solution "C"
                        // with a tap on row 1 marks row 2 with btn_submit and row 1 with
                        // btn_close.
                        int idposi=-1;
                        if(solution.equals("A"))
                        {
                            idposi=0;
                        }else if(solution.equals("B"))
                        {
                            idposi=1;
                        }else if(solution.equals("C"))
                        {
                            idposi=2;
                        }else if(solution.equals("D"))
                        {
                            idposi=3;
                        }else if(solution.equals("E"))
                        {
                            idposi=4;
                        }else if(solution.equals("F"))
                        {
                            idposi=5;
                        }else if(solution.equals("G"))
                        {
                            idposi=6;
                        }else if(solution.equals("H"))
                        {
                            idposi=7;
                        }else if(solution.equals("I"))
                        {
                            idposi=8;
                        }else if(solution.equals("J"))
                        {
                            idposi=9;
                        }else if(solution.equals("K"))
                        {
                            idposi=10;
                        }
                        TextView result_type_text3=(TextView) allView2.get(idposi).findViewById(R.id.result_type_text);
                        result_type_text3.setVisibility(View.VISIBLE);
                        result_type_text3.setBackgroundResource(R.drawable.btn_submit);
                        result_type_text.setVisibility(View.VISIBLE);
                        result_type_text.setBackgroundResource(R.drawable.btn_close);
                        jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
                        cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+solution);
                        danxuan_jiangjie_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
                    }
                    // Runs on both outcomes, after nextExamination when correct; it reads only the
                    // model, so the rebuilt page does not change what is sent.
                    submitResultInfo(0);
                }
            }else if(typeinfo.equals("2"))
            {
                // Toggle mode: a tap flips one row between picked and unpicked and stores or
                // clears its letter, without judging.
                int ob=(Integer) v.getTag();
                String resultStr=response.getQuestionsList().get(examinationNumber).getResultInfo();
                if(resultStr==null||resultStr.equals(""))
                {
                    LinearLayout view=(LinearLayout) allView2.get(ob);
                    TextView view1=(TextView) view.findViewById(R.id.examination_selectinfo_text);
                    ImageView examination_selectinfo_image1=(ImageView) view.findViewById(R.id.examination_selectinfo_image1);
                    ImageView examination_selectinfo_image2=(ImageView) view.findViewById(R.id.examination_selectinfo_image2);
                    String strxz="";
                    // image1 visible means the row is unpicked, so this branch picks it and stores
                    // its letter; the else branch unpicks it and stores "".
                    if(examination_selectinfo_image1.isShown())
                    {
                        examination_selectinfo_image1.setVisibility(View.INVISIBLE);
                        examination_selectinfo_image2.setVisibility(View.VISIBLE);
                        if(ob==0)
                        {
                            strxz="A";
                        }else if(ob==1)
                        {
                            strxz="B";
                        }else if(ob==2)
                        {
                            strxz="C";
                        }else if(ob==3)
                        {
                            strxz="D";
                        }else if(ob==4)
                        {
                            strxz="E";
                        }else if(ob==5)
                        {
                            strxz="F";
                        }else if(ob==6)
                        {
                            strxz="G";
                        }else if(ob==7)
                        {
                            strxz="H";
                        }else if(ob==8)
                        {
                            strxz="I";
                        }else if(ob==9)
                        {
                            strxz="J";
                        }else if(ob==10)
                        {
                            strxz="K";
                        }
                        response.getQuestionsList().get(examinationNumber).getOpts().get(ob).setResultInfo(strxz);
                    }else
                    {
                        examination_selectinfo_image1.setVisibility(View.VISIBLE);
                        examination_selectinfo_image2.setVisibility(View.INVISIBLE);
                        response.getQuestionsList().get(examinationNumber).getOpts().get(ob).setResultInfo("");
                    }
                }
            }
        }
    };

    /**
     * 判断题选择“正确”
     */
    private OnClickListener selectSuccess = new OnClickListener()
    {
        public void onClick(View v)
        {
            // The tag is the page's index in allView, 0 for the single page getJudgeInfo builds.
            int ob=(Integer) v.getTag();
            String resultStr=response.getQuestionsList().get(examinationNumber).getResultInfo();
            if(resultStr==null||resultStr.equals(""))
            {
                LinearLayout view=(LinearLayout) allView.get(ob);
                ImageView examination_pdcorrect_image=(ImageView) view.findViewById(R.id.examination_pdcorrect_image);
                ImageView examination_pdincorrect_image=(ImageView) view.findViewById(R.id.examination_pdincorrect_image);
                LinearLayout jiangjie_danxuan_liner=(LinearLayout) view.findViewById(R.id.jiangjie_danxuan2_liner);
                TextView cankaoda_info1_text=(TextView) view.findViewById(R.id.cankaoda_info1_text);
                TextView danxuan_jiangjie_text=(TextView) view.findViewById(R.id.danxuan_jiangjie2_text);
                examination_pdcorrect_image.setImageResource(R.drawable.btn_correct_selected);
                examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect);
                // Storing the pick "A" before judging also marks the question answered, so later
                // taps are ignored.
                response.getQuestionsList().get(examinationNumber).setResultInfo("A");
                // Solutions may arrive as numbers such as "1.0"; removing ".0" gives "1" or "2",
                // and "1" means this "correct" pick is the right one.
                String solution=response.getQuestionsList().get(examinationNumber).getSolution().replace(".0", "");
                if(solution.equals("1"))
                {
                    nextExamination(0);
                }else
                {
                    jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
                    if(solution.equals("1"))
                    {
                        cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+getResources().getString(R.string.examination_zhegnque_title));
                    }else if(solution.equals("2"))
                    {
                        cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+getResources().getString(R.string.examination_cuowu_title));
                    }
                    danxuan_jiangjie_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
                    // On a wrong pick the stored answer stays "A", so getJudgeInfo will later
                    // show the "correct" pick with the explanation.
                    response.getQuestionsList().get(examinationNumber).setResultInfo("A");
                }
                // Uploads progress whether or not the pick was right.
                submitResultInfo(0);
            }
        }
    };

    /**
     * 判断题选择“错误”
     */
    private OnClickListener selectFailes = new OnClickListener()
    {
        public void onClick(View v)
        {
            int ob=(Integer) v.getTag();
            String resultStr=response.getQuestionsList().get(examinationNumber).getResultInfo();
            if(resultStr==null||resultStr.equals(""))
            {
                LinearLayout view=(LinearLayout) allView.get(ob);
                ImageView examination_pdcorrect_image=(ImageView) view.findViewById(R.id.examination_pdcorrect_image);
                ImageView examination_pdincorrect_image=(ImageView) view.findViewById(R.id.examination_pdincorrect_image);
                LinearLayout jiangjie_danxuan_liner=(LinearLayout) view.findViewById(R.id.jiangjie_danxuan2_liner);
                TextView cankaoda_info1_text=(TextView) view.findViewById(R.id.cankaoda_info1_text);
                TextView danxuan_jiangjie_text=(TextView) view.findViewById(R.id.danxuan_jiangjie2_text);
                examination_pdcorrect_image.setImageResource(R.drawable.btn_correct);
                examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect_selceted);
                // Mirrors selectSuccess with "B" as the pick; a solution of "2" means this pick is
                // right and the paper advances.
                response.getQuestionsList().get(examinationNumber).setResultInfo("B");
                String solution=response.getQuestionsList().get(examinationNumber).getSolution().replace(".0", "");
                if(solution.equals("2"))
                {
                    nextExamination(0);
                }else
                {
                    jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
                    if(solution.equals("1"))
                    {
                        cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+getResources().getString(R.string.examination_zhegnque_title));
                    }else if(solution.equals("2"))
                    {
                        cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+getResources().getString(R.string.examination_cuowu_title));
                    }
                    danxuan_jiangjie_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
                    // As in selectSuccess, the stored value stays the pick, "B".
                    response.getQuestionsList().get(examinationNumber).setResultInfo("B");
                }
                submitResultInfo(0);
            }
        }
    };

    @Override
    public void initView()
    {
        // SOFT_INPUT_ADJUST_RESIZE lets the layout shrink above the keyboard, keeping the
        // typed-answer fields visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
        setContentView(R.layout.activity_examinationlianxioption);
        // Picture options: cached in memory and on disk, decoded at a power-of-two sample size in
        // RGB_565, with one placeholder for loading, empty URI and failure.
        options = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
        .showImageOnLoading(R.drawable.mainpage_iamgyulan_image)
        .showImageForEmptyUri(R.drawable.mainpage_iamgyulan_image)
        .showImageOnFail(R.drawable.mainpage_iamgyulan_image)
        .build();
        // Every extra is optional; a missing one keeps the field's "" default, which the status,
        // typeinfo and lxresult checks then treat as no match.
        intent=getIntent();
        if(intent.hasExtra("jsoninfo"))
        {
        	jsoninfo=intent.getStringExtra("jsoninfo");
        }
        if(intent.hasExtra("name"))
        {
        	name=intent.getStringExtra("name");
        }
        if(intent.hasExtra("id"))
        {
        	idinfo=intent.getStringExtra("id");
        }
        if(intent.hasExtra("resultjson"))
        {
        	resultjson=intent.getStringExtra("resultjson");
        }
        if(intent.hasExtra("status"))
        {
        	status=intent.getStringExtra("status");
        }
        if(intent.hasExtra("typeinfo"))
        {
        	typeinfo=intent.getStringExtra("typeinfo");
        }
        if(intent.hasExtra("lxresult"))
        {
        	lxresult=intent.getStringExtra("lxresult");
        }
        // Fed from dispatchTouchEvent and onTouchEvent; flings reach onFling for navigation.
        mGestureDetector= new GestureDetector(getApplicationContext(),this);
        
        // setTitle also parses the paper and renders the first question, so it must run after
        // setContentView has created the views it looks up.
        setTitle();
    }

    @Override
    protected void onDestroy()
    {
    	timer.cancel();
        super.onDestroy();
    }
    
	private void setTitle()
	{
		// Beyond binding the title bar and buttons, this loads the paper, merges saved answers and
		// renders the starting question.
		customizeToast= new CustomizeToast(this);
		item2=(TextView) findViewById(R.id.item2);
		item2.setText(name);
		item2.setVisibility(View.VISIBLE);
		
		item1=(ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		
		back_image_left=(LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype=(LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		search_image_left=(LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right=(LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		rs_viewFlipper=(ViewFlipper) findViewById(R.id.rs_ViewFlipper);
		item_imageView=(ImageView) findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		item_imageView.setImageResource(R.drawable.btn_result_card);
		up_examination_but=(Button) findViewById(R.id.up_examination_but);
		up_examination_but.setOnClickListener(this);
		down_examination_but=(Button) findViewById(R.id.down_examination_but);
		down_examination_but.setOnClickListener(this);
		makesure_examination_but=(Button) findViewById(R.id.makesure_examination_but);
		makesure_examination_but.setOnClickListener(this);
		examination_munbertitle_text=(TextView) findViewById(R.id.examination_munbertitle_text);
		add_layout=(LinearLayout) findViewById(R.id.add_layout);
		examination_showtime_liner=(LinearLayout) findViewById(R.id.examination_showtime_liner);
		qr_neum_liner=(LinearLayout) findViewById(R.id.qr_neum_liner);
		submit_examination_but=(Button) findViewById(R.id.submit_examination_but);
		submit_examination_but.setOnClickListener(this);
		show_page_liner=(LinearLayout) findViewById(R.id.show_page_liner);
		examination_endtime_text=(TextView) findViewById(R.id.examination_endtime_text);
		examination_endtime2_text=(TextView) findViewById(R.id.examination_endtime2_text);
		examination_tixing_image =(ImageView) findViewById(R.id.examination_tixing_image);
		examination_tixing_text=(TextView) findViewById(R.id.examination_tixing_text);
    	// typeinfo "1" and "3" show the time row, "2" hides it, and any other value leaves the
    	// layout's default.
    	if(typeinfo.equals("3"))
    	{
    		examination_showtime_liner.setVisibility(View.VISIBLE);
    	}else if(typeinfo.equals("1"))
    	{
    		examination_showtime_liner.setVisibility(View.VISIBLE);
    	}else if(typeinfo.equals("2"))
    	{
    		examination_showtime_liner.setVisibility(View.GONE);
    	}
    	List<ExaminationResultBean> list = null;
    	// status "1" with saved answers merges them into the parsed paper; status "1" without them
    	// and status "3" only parse the paper; any other status leaves response unset.
    	if(status.equals("1"))
		{
    		if(resultjson!=null&&!resultjson.equals(""))
    		{
    			try
    			{
    			    // The paper is checked with org.json and then bound to
    			    // ExaminationaAllTiXingBean by fastjson; a JSONException is swallowed, so
    			    // response and list keep whatever was assigned before it.
    			    JSONObject jsonObj1 = new JSONObject(jsoninfo);
    			    System.out.print("jsonObj1=="+jsonObj1);
    				response = JSON.parseObject(jsonObj1.toString(), ExaminationaAllTiXingBean.class);
    				System.out.print(""+response);
    				
    				// resultjson is an array of two-element arrays, each [questionId, answer];
    				// e.g. [["17","AC"],["18",""]] yields two beans, the second with an empty
    				// answer.
    				JSONArray jsonObj2 = new JSONArray(resultjson);
    				System.out.print("jsonObj1=="+jsonObj2);
    				list = new ArrayList<ExaminationResultBean>();
    				for(int i=0;i<jsonObj2.length();i++)
    				{
    					ExaminationResultBean result=new ExaminationResultBean();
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
    			// Mode "0": each non-empty saved answer also moves examinationNumber to its
    			// question, so the paper opens at the question of the last such answer in the
    			// saved list's order.
    			if(lxresult.equals("0"))
    			{
    				for(int o=0;o<list.size();o++)
	        		{
	        			String listid=list.get(o).getResultid();
	        			String listinfo=list.get(o).getResultinfo();
	        			// Linear search for the question with the saved id; if several questions
	        			// share the id, all receive the answer.
	        			for(int p=0;p<response.getQuestionsList().size();p++)
	        			{
	        				simple = new StringBuffer();
	        				String id=response.getQuestionsList().get(p).getId();
	        				String type=response.getQuestionsList().get(p).getType();
	        				if(listid.equals(id))
	        				{
	        					// Empty saved answers are skipped, leaving that question
	        					// unanswered.
	        					if(listinfo!=null&&!listinfo.equals(""))
	        					{
	        						examinationNumber=p;
		        					// For choice questions each letter A to G found in the answer
		        					// marks the option at that index, and resultInfo becomes those
		        					// letters in A to G order; e.g. "CA" marks options 0 and 2 and
		        					// stores "AC". The question needs an option at each marked
		        					// index.
		        					if(type.equals("1")||type.equals("2"))
			        				{
		        						if(listinfo.contains("A")==true)
		        						{
		        							response.getQuestionsList().get(p).getOpts().get(0).setResultInfo("A");
		        							simple.append("A");
		            					}
		        						if(listinfo.contains("B")==true)
		        						{
		        							response.getQuestionsList().get(p).getOpts().get(1).setResultInfo("B");
		        							simple.append("B");
		            					}
		        						if(listinfo.contains("C")==true)
		        						{
		        							response.getQuestionsList().get(p).getOpts().get(2).setResultInfo("C");
		        							simple.append("C");
		            					}
		        						if(listinfo.contains("D")==true)
		        						{
		        							response.getQuestionsList().get(p).getOpts().get(3).setResultInfo("D");
		        							simple.append("D");
		            					}
		        						if(listinfo.contains("E")==true)
		        						{
		        							response.getQuestionsList().get(p).getOpts().get(4).setResultInfo("E");
		        							simple.append("E");
		            					}
		        						if(listinfo.contains("F")==true)
		        						{
		        							response.getQuestionsList().get(p).getOpts().get(5).setResultInfo("F");
		        							simple.append("F");
		            					}
		        						if(listinfo.contains("G")==true)
		        						{
		        							response.getQuestionsList().get(p).getOpts().get(6).setResultInfo("G");
		        							simple.append("G");
		            					}
		        						response.getQuestionsList().get(p).setResultInfo(simple.toString());
			        				}else
			        				{
			        					// Other types keep the saved text unchanged as the answer.
			        					response.getQuestionsList().get(p).setResultInfo(listinfo);
		        					}
		        				}
	        				}
	        			}
	        		}
    			}else
    			{
    				// Same merge as above, but lxresult is not "0" in this branch, so the inner
    				// check leaves examinationNumber at 0 and the paper opens at its first
    				// question.
    				for(int o=0;o<list.size();o++)
	        		{
	        			String listid=list.get(o).getResultid();
	        			String listinfo=list.get(o).getResultinfo();
	        			for(int p=0;p<response.getQuestionsList().size();p++)
	        			{
	        				simple = new StringBuffer();
	        				String id=response.getQuestionsList().get(p).getId();
	        				String type=response.getQuestionsList().get(p).getType();
	        				if(listid.equals(id))
	        				{
	        					if(listinfo!=null&&!listinfo.equals(""))
	        					{
	        						if(lxresult.equals("0"))
	        						{
	        							examinationNumber=p;
	        						}
		        					if(type.equals("1")||type.equals("2"))
			        				{
		        						if(listinfo.contains("A")==true)
		        						{
		        							response.getQuestionsList().get(p).getOpts().get(0).setResultInfo("A");
		        							simple.append("A");
		            					}
		        						if(listinfo.contains("B")==true)
		        						{
		        							response.getQuestionsList().get(p).getOpts().get(1).setResultInfo("B");
		        							simple.append("B");
		            					}
		        						if(listinfo.contains("C")==true)
		        						{
		        							response.getQuestionsList().get(p).getOpts().get(2).setResultInfo("C");
		        							simple.append("C");
		            					}
		        						if(listinfo.contains("D")==true)
		        						{
		        							response.getQuestionsList().get(p).getOpts().get(3).setResultInfo("D");
		        							simple.append("D");
		            					}
		        						if(listinfo.contains("E")==true)
		        						{
		        							response.getQuestionsList().get(p).getOpts().get(4).setResultInfo("E");
		        							simple.append("E");
		            					}
		        						if(listinfo.contains("F")==true)
		        						{
		        							response.getQuestionsList().get(p).getOpts().get(5).setResultInfo("F");
		        							simple.append("F");
		            					}
		        						if(listinfo.contains("G")==true)
		        						{
		        							response.getQuestionsList().get(p).getOpts().get(6).setResultInfo("G");
		        							simple.append("G");
		            					}
		        						response.getQuestionsList().get(p).setResultInfo(simple.toString());
			        				}else
			        				{
			        					response.getQuestionsList().get(p).setResultInfo(listinfo);
		        					}
		        				}
	        				}
	        			}
	        		}
    			}
    		}else
    		{
    			try
    			{
    			    // No saved answers: only the paper is parsed, so every question starts
    			    // unanswered.
    			    JSONObject jsonObj1 = new JSONObject(jsoninfo);
    			    System.out.print("jsonObj1=="+jsonObj1);
    				response = JSON.parseObject(jsonObj1.toString(), ExaminationaAllTiXingBean.class);
    				System.out.print(""+response);
    			}catch (JSONException e)
    			 {
    			 }
    		}
		}else if(status.equals("3"))
		{
			try
   			{
			    // Status "3" loads the paper alone and ignores any saved answers.
			    JSONObject jsonObj1 = new JSONObject(jsoninfo);
			    System.out.print("jsonObj1=="+jsonObj1);
				response = JSON.parseObject(jsonObj1.toString(), ExaminationaAllTiXingBean.class);
				System.out.print(""+response);
   			}catch (JSONException e)
   			 {
   			 }
		}
		// Guards the first render. -1 means no slide animation and -8 is passed through as datika.
		if(examinationNumber<response.getQuestionsList().size())
		{
		    getExaminationInfo(-1,-8);
		}
	       // The swipe guide appears once: a missing or empty preference shows it and then stores
	       // "1".
	       if(preferencesUtil.getGuideShow() == null ||preferencesUtil.getGuideShow().equals("") )
	       {
	        	showGuideSlide();
	            preferencesUtil.setGuideShow("1");
	            
	        }
    }
	/**
	 * 按题型显示当前题目
	 */
	public void getExaminationInfo(int type,int datika)
	{
		// Dispatch on the current question's type code: "1" and "2" go to getSimpleSelect, "3" to
		// getTianKongInfo, "4" to getJudgeInfo, "5" and "6" to getJianDaInfo; other codes render
		// nothing but still update the counter.
		String typeinfo="";
		// The type parameter is the slide direction handed to the builder (1 from the right, 0
		// from the left, other values none); datika goes only to the typed-answer builders.
		typeinfo=response.getQuestionsList().get(examinationNumber).getType();
		if(typeinfo.equals("1"))
		{
			examination_tixing_image.setImageResource(R.drawable.icon_sigle_choice);
			examination_tixing_text.setText(this.getResources().getString(R.string.return_dxtitle_title));
			// Codes "1" and "4" are judged on tap, so in mode "0" the confirm row and both buttons
			// are hidden; in other modes only the confirm row is hidden and the buttons keep their
			// earlier visibility.
			if(lxresult.equals("0"))
			{
				 qr_neum_liner.setVisibility(View.GONE);
				 makesure_examination_but.setVisibility(View.GONE);
				 submit_examination_but.setVisibility(View.GONE);
			}else
			{
				qr_neum_liner.setVisibility(View.GONE);
			}
			getSimpleSelect(response,type);
		}else if(typeinfo.equals("2"))
		{
			examination_tixing_image.setImageResource(R.drawable.icon_multi_choice);
			examination_tixing_text.setText(this.getResources().getString(R.string.return_duoxtitle_title));
			// Codes "2", "3", "5" and "6" need an explicit confirm in mode "0"; in other modes
			// both buttons are hidden but the row stays visible.
			if(lxresult.equals("0"))
			{
				qr_neum_liner.setVisibility(View.VISIBLE);
				 makesure_examination_but.setVisibility(View.VISIBLE);
				 submit_examination_but.setVisibility(View.GONE);
			}else
			{
				makesure_examination_but.setVisibility(View.GONE);
				submit_examination_but.setVisibility(View.GONE);
				 qr_neum_liner.setVisibility(View.VISIBLE);
			}
			getSimpleSelect(response,type);
		}else if(typeinfo.equals("3"))
		{
			examination_tixing_image.setImageResource(R.drawable.icon_filling);
			examination_tixing_text.setText(this.getResources().getString(R.string.return_tktitle_title));
			if(lxresult.equals("0"))
			{
				qr_neum_liner.setVisibility(View.VISIBLE);
				 makesure_examination_but.setVisibility(View.VISIBLE);
				 submit_examination_but.setVisibility(View.GONE);
			}else
			{
				makesure_examination_but.setVisibility(View.GONE);
				submit_examination_but.setVisibility(View.GONE);
				qr_neum_liner.setVisibility(View.VISIBLE);
			}
			getTianKongInfo(response,type,datika);
		}else if(typeinfo.equals("4"))
		{
			examination_tixing_image.setImageResource(R.drawable.panduanti_image);
			examination_tixing_text.setText(this.getResources().getString(R.string.return_pdtitle_title));
			if(lxresult.equals("0"))
			{
				qr_neum_liner.setVisibility(View.GONE);
				 makesure_examination_but.setVisibility(View.GONE);
				 submit_examination_but.setVisibility(View.GONE);
			}else
			{
				qr_neum_liner.setVisibility(View.GONE);
			}
			getJudgeInfo(response,type);
		}else if(typeinfo.equals("5"))
		{
			examination_tixing_image.setImageResource(R.drawable.icon_frq);
			examination_tixing_text.setText(this.getResources().getString(R.string.return_jdtitle_title));
			if(lxresult.equals("0"))
			{
				qr_neum_liner.setVisibility(View.VISIBLE);
				 makesure_examination_but.setVisibility(View.VISIBLE);
				 submit_examination_but.setVisibility(View.GONE);
			}else
			{
				makesure_examination_but.setVisibility(View.GONE);
				submit_examination_but.setVisibility(View.GONE);
				qr_neum_liner.setVisibility(View.VISIBLE);
			}
			getJianDaInfo(response,type,datika);
		}else if(typeinfo.equals("6"))
		{
			examination_tixing_image.setImageResource(R.drawable.icon_frq);
			examination_tixing_text.setText(this.getResources().getString(R.string.return_jdtitle_title));
			if(lxresult.equals("0"))
			{
				qr_neum_liner.setVisibility(View.VISIBLE);
				 makesure_examination_but.setVisibility(View.VISIBLE);
				 submit_examination_but.setVisibility(View.GONE);
			}else
			{
				makesure_examination_but.setVisibility(View.GONE);
				submit_examination_but.setVisibility(View.GONE);
				qr_neum_liner.setVisibility(View.VISIBLE);
			}
			getJianDaInfo(response,type,datika);
		}
		// The counter is 1-based: index 4 in a paper of 10 shows "5/10".
		int number=examinationNumber+1;
		examination_munbertitle_text.setText(number+"/"+response.getQuestionsList().size());
	}
	
	private void showGuideSlide() {
	        // Full-screen guide dialog sized to the display's width and height; a tap on its root
	        // or outside it dismisses it.
	        sharedialog2 = new APPDialog(this, R.style.DialogStyle);
	        sharedialog2.setContentView(R.layout.view_examinationpage);
	        sharedialog2.setCanceledOnTouchOutside(true);
	        sharedialog2.show();
	        guide_root = (LinearLayout) sharedialog2.findViewById(R.id.guide_root);

	        WindowManager m = getWindowManager();
	        Display d = m.getDefaultDisplay();
	        WindowManager.LayoutParams p = sharedialog2.getWindow().getAttributes();
	        p.height = (int) (d.getHeight());
	        p.width = (int) (d.getWidth());
	        sharedialog2.getWindow().setAttributes(p);
	     
	     
	        guide_root.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					sharedialog2.dismiss();
					
				}
			});     
	    }
	
	/**
	 * 动态加载数据,循环添加的view视图
	 */
	public void getSimpleSelect(ExaminationaAllTiXingBean response,final int typepush)
	{
		// Unlike the other builders this one does not clear add_layout, allView or allView2;
		// callers clear them and reset num and num2 first, otherwise the new rows would get tags
		// that no longer match their index in allView2.
		int sizeNum=0;
		sizeNum=response.getQuestionsList().size();
		//添加view的方式
		LayoutInflater inflater = LayoutInflater.from(this);
        View simpleselect = inflater.inflate(R.layout.view_danxuan, null);
        // typepush 1 slides the page in from the right (going back), 0 from the left (going
        // forward), other values add no animation.
        if(typepush==1)
        {
        	 simpleselect.setAnimation( AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
        }else if(typepush==0)
        {
        	 simpleselect.setAnimation( AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
        }
        examination_content_text=(TextView) simpleselect.findViewById(R.id.examination_content_text);
        examination_content_text.setTag(num);
        examination_xz_image=(ImageView) simpleselect.findViewById(R.id.examination_xz_image);
        examination_xz_image.setTag(num);
        // add_childlayout is the container for option rows; navigation clears it through this
        // field, which points at the latest page's container.
        add_childlayout=(LinearLayout) simpleselect.findViewById(R.id.add_childlayout);
        add_childlayout.setTag(num);
        jiangjie_danxuan_liner=(LinearLayout) simpleselect.findViewById(R.id.jiangjie_danxuan_liner);
        jiangjie_danxuan_liner.setTag(num);
        danxuan_jiangjie_text=(TextView) simpleselect.findViewById(R.id.danxuan_jiangjie_text);
        danxuan_jiangjie_text.setTag(num);
        cankaoda_info1_text=(TextView) simpleselect.findViewById(R.id.cankaoda_info1_text);
        cankaoda_info1_text.setTag(num);
        // The page goes into add_layout and allView together, so allView.get(0) is this page for
        // the tap listeners and makesureResult.
        add_layout.addView(simpleselect);//垂直方式加载
        allView.add(simpleselect);//加载的view放到一个集合当中
        num+=1;
        int number=examinationNumber+1;
        examination_content_text.setText(number+"、"+response.getQuestionsList().get(examinationNumber).getAsk_content());
        // A picture URL containing "http" is loaded as is; anything else is expanded by
        // Static.getImageURL first.
        if(response.getQuestionsList().get(examinationNumber).getContentImgUrl()!=null&&!response.getQuestionsList().get(examinationNumber).getContentImgUrl().equals(""))
        {
			examination_xz_image.setVisibility(View.VISIBLE);
			setImage(examination_xz_image);
			if(response.getQuestionsList().get(examinationNumber).getContentImgUrl().contains("http"))
			{
				mImagerLoader.displayImage(response.getQuestionsList().get(examinationNumber).getContentImgUrl(),examination_xz_image,options);
			}else
			{
				mImagerLoader.displayImage(Static.getImageURL(response.getQuestionsList().get(examinationNumber).getContentImgUrl()),examination_xz_image,options);
			}
		}else
        {
        	examination_xz_image.setVisibility(View.GONE);
        }
        String type="";
        // One row per option in option order, so row m gets tag num2 equal to m and sits at
        // allView2 index m when num2 started at 0; only the text view receives the click listener.
        for(int m=0;m<response.getQuestionsList().get(examinationNumber).getOpts().size();m++)
        {
        	LayoutInflater inflater2 = LayoutInflater.from(this);
		    View selectitem = inflater2.inflate(R.layout.view_danxuan_item, null);
		    examination_selectinfo_text=(TextView) selectitem.findViewById(R.id.examination_selectinfo_text);
		    examination_selectinfo_text.setTag(num2);
		    examination_selectinfo_text.setOnClickListener(selectItem);
	        examination_selectinfo_image1=(ImageView) selectitem.findViewById(R.id.examination_selectinfo_image1);
	        examination_selectinfo_image1.setTag(num2);
	        examination_selectinfo_image2=(ImageView) selectitem.findViewById(R.id.examination_selectinfo_image2);
	        examination_selectinfo_image2.setTag(num2);
	        // result_type_text is the right or wrong badge of the row, shown only once the
	        // question is judged.
	        result_type_text=(TextView) selectitem.findViewById(R.id.result_type_text);
	        result_type_text.setTag(num2);
	        add_childlayout.addView(selectitem);//垂直方式加载
	        allView2.add(selectitem);//加载的view放到一个集合当中
	        num2+=1;
	        examination_selectinfo_text.setText(response.getQuestionsList().get(examinationNumber).getOpts().get(m).getContent());
	        // An option with a stored letter was picked earlier, so its row is redrawn as picked
	        // and judged.
	        if(response.getQuestionsList().get(examinationNumber).getOpts().get(m).getResultInfo()!=null&&!response.getQuestionsList().get(examinationNumber).getOpts().get(m).getResultInfo().equals(""))
	        {
	        	examination_selectinfo_image1.setVisibility(View.INVISIBLE);
	        	examination_selectinfo_image2.setVisibility(View.VISIBLE);
	        	String typeinfo="";
	        	typeinfo=response.getQuestionsList().get(examinationNumber).getType();
	        	if(typeinfo.equals("1"))
	        	{
	        		String solution=response.getQuestionsList().get(examinationNumber).getSolution();
	        		String result=response.getQuestionsList().get(examinationNumber).getOpts().get(m).getResultInfo();
		        	// Restoring a single-choice pick also sets resultInfo to the solution, which
		        	// blocks further taps just as selectItem does; type "1" records that the
		        	// restored pick was the correct one.
		        	response.getQuestionsList().get(examinationNumber).setResultInfo(solution);
		        	if(result.equals(solution))
	        		{
		        		jiangjie_danxuan_liner.setVisibility(View.GONE);
		        		result_type_text.setVisibility(View.VISIBLE);
	        			result_type_text.setBackgroundResource(R.drawable.btn_submit);
	        			type="1";
	        		}else
		        	{
		        		jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
		        		result_type_text.setVisibility(View.VISIBLE);
		        		result_type_text.setBackgroundResource(R.drawable.btn_close);
		        		cankaoda_info1_text.setText(this.getResources().getString(R.string.examination_ckda_title)+solution);
		        		danxuan_jiangjie_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
		        	}
	        	}else if(typeinfo.equals("2"))
	        	{
	        		String solution=response.getQuestionsList().get(examinationNumber).getSolution();
	        		String result=response.getQuestionsList().get(examinationNumber).getOpts().get(m).getResultInfo();
	        		// Any restored multi-choice pick sets resultInfo to the solution, blocking
	        		// further toggles; the row is then marked by testing whether its stored letter
	        		// contains the solution.
	        		response.getQuestionsList().get(examinationNumber).setResultInfo(solution);
	        		if(result.contains(solution)==true)
	        		{
	        			jiangjie_danxuan_liner.setVisibility(View.GONE);
		        		result_type_text.setVisibility(View.GONE);
	        			type="1";
	        		}else
		        	{
	        			if(!result.equals(""))
	        			{
	        				jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
			        		result_type_text.setVisibility(View.VISIBLE);
			        		result_type_text.setBackgroundResource(R.drawable.btn_close);
			        		cankaoda_info1_text.setText(this.getResources().getString(R.string.examination_ckda_title)+solution);
			        		danxuan_jiangjie_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
			        		makesure_examination_but.setVisibility(View.GONE);
	        			}else
	        			{
	        				makesure_examination_but.setVisibility(View.VISIBLE);
	        			}
		        		
		        	}
	        	}
	        	
	        }else
	        {
	        	examination_selectinfo_image1.setVisibility(View.VISIBLE);
	        	examination_selectinfo_image2.setVisibility(View.INVISIBLE);
	        }
        }
        // Once the rows exist, an answered question whose restore loop found no matching pick
        // (type not "1") gets its correct rows marked green through returnResult.
        if(response.getQuestionsList().get(examinationNumber).getResultInfo()!=null&&!response.getQuestionsList().get(examinationNumber).getResultInfo().equals(""))
        {
        	String typeinfo="";
        	typeinfo=response.getQuestionsList().get(examinationNumber).getType();
        	if(typeinfo.equals("1"))
        	{
        		String resultInfo=response.getQuestionsList().get(examinationNumber).getResultInfo();
        		String solution2=response.getQuestionsList().get(examinationNumber).getSolution();
        		// For judged single choice resultInfo holds the solution, so these checks mark the
        		// correct row; the chain covers A to J, one row index each.
        		if(!type.equals("1"))
        		{
        			 if(resultInfo.equals("A"))
 	                {
 	                    returnResult(0);
 	                }
 	                 if(resultInfo.equals("B"))
 	                {
 	                    returnResult(1);
 	                }
 	                  if(resultInfo.equals("C"))
 	                {
 	                    returnResult(2);
 	                }
 	                 if(resultInfo.equals("D"))
 	                {
 	                    returnResult(3);
 	                }
 	                 if(resultInfo.equals("E"))
	                {
	                    returnResult(4);
	                }
	                if(resultInfo.equals("F"))
	                {
	                    returnResult(5);
	                }
	                if(resultInfo.equals("G"))
	                {
	                    returnResult(6);
	                }
	                if(resultInfo.equals("H"))
	                {
	                    returnResult(7);
	                }
	                if(resultInfo.equals("I"))
	                {
	                    returnResult(8);
	                }
	                if(resultInfo.equals("J"))
	                {
	                    returnResult(9);
	                }
 	                // Outside mode "0" the explanation is shown even for a correct answer;
 	                // resultInfo equals the solution here because the restore loop set it.
 	                if(!lxresult.equals("0"))
 		        	{
 		        		if(resultInfo.equals(solution2))
 		        		{
 		        			jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
 		        			cankaoda_info1_text.setVisibility(View.VISIBLE);
 		        			danxuan_jiangjie_text.setVisibility(View.VISIBLE);
 			        		cankaoda_info1_text.setText(this.getResources().getString(R.string.examination_ckda_title)+solution2);
 			        		danxuan_jiangjie_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
 		        		}
 		        	}
        		}else 
        		{
        			if(!lxresult.equals("0"))
    	        	{
    	        		if(resultInfo.equals(solution2))
    	        		{
    	        			jiangjie_danxuan_liner.setVisibility(View.VISIBLE); 
    	        			cankaoda_info1_text.setVisibility(View.VISIBLE);
    	        			danxuan_jiangjie_text.setVisibility(View.VISIBLE);
    		        		cankaoda_info1_text.setText(this.getResources().getString(R.string.examination_ckda_title)+solution2);
    		        		danxuan_jiangjie_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
    	        		}
    	        	}
        		}
        	}else if (typeinfo.equals("2"))
        	{
        		// Letters A to F are tested with contains and G to J with equals; e.g. resultInfo
        		// "AC" marks rows 0 and 2 green.
        		if(!type.equals("1"))
        		{
        			String resultInfo=response.getQuestionsList().get(examinationNumber).getResultInfo();
        			String solution3=response.getQuestionsList().get(examinationNumber).getSolution();
        			if(resultInfo.contains("A")==true)
       				{
       					returnResult(0);
       				}
       				if(resultInfo.contains("B")==true)
       				{
       					returnResult(1);
       				}
       				if(resultInfo.contains("C")==true)
       				{
       					returnResult(2);
       				}
       				if(resultInfo.contains("D")==true)
       				{
       					returnResult(3);
       				}
       				if(resultInfo.contains("E")==true)
       				{
       					returnResult(4);
       				}
       				if(resultInfo.contains("F")==true)
       				{
       					returnResult(5);
       				}
       				if(resultInfo.equals("G"))
	                {
	                    returnResult(6);
	                }
	                if(resultInfo.equals("H"))
	                {
	                    returnResult(7);
	                }
	                if(resultInfo.equals("I"))
	                {
	                    returnResult(8);
	                }
	                if(resultInfo.equals("J"))
	                {
	                    returnResult(9);
	                }
        		}
        	}
        }
	}
	
	
	/**
	  * 单选题结果回显
	  */
	 public void returnResult(int idinfo)
	 {
		 // Marks row idinfo of allView2 with the btn_submit background, the correct-answer badge;
		 // idinfo must be a current row index.
		 TextView result_type_text3=(TextView) allView2.get(idinfo).findViewById(R.id.result_type_text);
		 result_type_text3.setVisibility(View.VISIBLE);
		 result_type_text3.setBackgroundResource(R.drawable.btn_submit);
	 }
	 
	/**
	 * 判断体
	 */
	public void getJudgeInfo(ExaminationaAllTiXingBean response,final int typepush)
	{
		int sizeNum=0;
		// This builder clears add_layout and allView and resets num itself, so its page is always
		// allView.get(0) with tag 0, which the judge listeners use to find it.
		num=0;//点击值
		add_layout.removeAllViews();
		allView.clear();
		sizeNum=response.getQuestionsList().size();
		//添加view的方式
		LayoutInflater inflater = LayoutInflater.from(this);
        View simpleselect = inflater.inflate(R.layout.view_panduanti, null);
        if(typepush==1)
        {
        	simpleselect.setAnimation( AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
        }else if(typepush==0)
        {
        	 simpleselect.setAnimation( AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
        }
        examination_pdcontent_text=(TextView) simpleselect.findViewById(R.id.examination_pdcontent_text);
        examination_pdcontent_text.setTag(num);
        examination_pdcorrect_image=(ImageView) simpleselect.findViewById(R.id.examination_pdcorrect_image);
        examination_pdcorrect_image.setTag(num);
        // The first image picks "correct" through selectSuccess; the second, wired below, picks
        // "wrong" through selectFailes.
        examination_pdcorrect_image.setOnClickListener(selectSuccess);
        examination_pd_image=(ImageView) simpleselect.findViewById(R.id.examination_pd_image);
        examination_pd_image.setTag(num);
        jiangjie_danxuan2_liner=(LinearLayout) simpleselect.findViewById(R.id.jiangjie_danxuan2_liner);
        jiangjie_danxuan2_liner.setTag(num);
        danxuan_jiangjie2_text=(TextView) simpleselect.findViewById(R.id.danxuan_jiangjie2_text);
        danxuan_jiangjie2_text.setTag(num);
        cankaoda_info1_text=(TextView) simpleselect.findViewById(R.id.cankaoda_info1_text);
        cankaoda_info1_text.setTag(num);
        examination_pdincorrect_image=(ImageView) simpleselect.findViewById(R.id.examination_pdincorrect_image);
        examination_pdincorrect_image.setTag(num);
        examination_pdincorrect_image.setOnClickListener(selectFailes);
        add_layout.addView(simpleselect);//垂直方式加载
        allView.add(simpleselect);//加载的view放到一个集合当中
        num+=1;
        int number=examinationNumber+1;
        examination_pdcontent_text.setText(number+"、"+response.getQuestionsList().get(examinationNumber).getAsk_content());
        if(response.getQuestionsList().get(examinationNumber).getContentImgUrl()!=null&&!response.getQuestionsList().get(examinationNumber).getContentImgUrl().equals(""))
        {
        	examination_pd_image.setVisibility(View.VISIBLE);
        	setImage(examination_pd_image);
        	if(response.getQuestionsList().get(examinationNumber).getContentImgUrl().contains("http"))
			{
				mImagerLoader.displayImage(response.getQuestionsList().get(examinationNumber).getContentImgUrl(),examination_pd_image,options);
			}else
			{
				mImagerLoader.displayImage(Static.getImageURL(response.getQuestionsList().get(examinationNumber).getContentImgUrl()),examination_pd_image,options);
			}
		}else
        {
        	examination_pd_image.setVisibility(View.GONE);
        }
        if(response.getQuestionsList().get(examinationNumber).getResultInfo()!=null&&!response.getQuestionsList().get(examinationNumber).getResultInfo().equals(""))
        {
        	
        	// Any stored value other than "A" is drawn as a "false" pick.
        	if(response.getQuestionsList().get(examinationNumber).getResultInfo().equals("A"))
    		{
    			examination_pdcorrect_image.setImageResource(R.drawable.btn_correct_selected);
    			examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect);
    		}else
    		{
    			examination_pdcorrect_image.setImageResource(R.drawable.btn_correct);
    			examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect_selceted);
    		}
        	// Solution "1" (after removing ".0") expects "A", any other solution expects "B"; on a
        	// mismatch the reference answer and explanation are shown, e.g. solution "2.0" with
        	// stored "A".
        	String solution=response.getQuestionsList().get(examinationNumber).getSolution().replace(".0", "");
        	String result = response.getQuestionsList().get(examinationNumber).getResultInfo();
        	String resultinfo="";
        	if(solution.equals("1"))
        	{
        		resultinfo="A";
        	}else
        	{
        		resultinfo="B";
        	}
        	if(!resultinfo.equals(result))
        	{
        		jiangjie_danxuan2_liner.setVisibility(View.VISIBLE);
        		if(solution.equals("1"))
        		{
        			cankaoda_info1_text.setText(this.getResources().getString(R.string.examination_ckda_title)+this.getResources().getString(R.string.examination_zhegnque_title));
        		}else if(solution.equals("2"))
        		{
        			cankaoda_info1_text.setText(this.getResources().getString(R.string.examination_ckda_title)+this.getResources().getString(R.string.examination_cuowu_title));
        		}
        		danxuan_jiangjie2_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
        	}else
        	{
        		// A matching pick hides the explanation in mode "0" and shows it with the
        		// reference answer otherwise.
        		if(lxresult.equals("0"))
	        	{
	        		jiangjie_danxuan2_liner.setVisibility(View.GONE);
	        	}else
	        	{
	        		jiangjie_danxuan2_liner.setVisibility(View.VISIBLE);
	        		if(solution.equals("1"))
	        		{
	        			cankaoda_info1_text.setText(this.getResources().getString(R.string.examination_ckda_title)+this.getResources().getString(R.string.examination_zhegnque_title));
	        		}else if(solution.equals("2"))
	        		{
	        			cankaoda_info1_text.setText(this.getResources().getString(R.string.examination_ckda_title)+this.getResources().getString(R.string.examination_cuowu_title));
	        		}
	        		danxuan_jiangjie2_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
	        	}
        		
        	}
        }
	}
	
	/**
	 * 简答体
	 */
	public void getJianDaInfo(ExaminationaAllTiXingBean response,final int typepush,final int datika)
	{
		int sizeNum=0;
		// Clears the page list and resets num itself, so inputJianDaInfo and getJianDaTi find this
		// page at allView.get(0).
		num=0;//点击值
		add_layout.removeAllViews();
		allView.clear();
		sizeNum=response.getQuestionsList().size();
		//添加view的方式
		LayoutInflater inflater = LayoutInflater.from(this);
        View simpleselect = inflater.inflate(R.layout.view_jiandati, null);
        if(typepush==1)
        {
        	simpleselect.setAnimation( AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
        }else if(typepush==0)
        {
        	 simpleselect.setAnimation( AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
        }
        //添加子view
        examination_jdttitle_text=(TextView) simpleselect.findViewById(R.id.examination_jdttitle_text);
        examination_jdttitle_text.setTag(num);
        examination_jdyoudatitle_text=(TextView) simpleselect.findViewById(R.id.examination_jdyoudatitle_text);
        examination_jdyoudatitle_text.setTag(num);
        examination_jdt_image=(ImageView) simpleselect.findViewById(R.id.examination_jdt_image);
        examination_jdt_image.setTag(num);
        examination_jdtcontent_text=(EditText) simpleselect.findViewById(R.id.examination_jdtcontent_text);
        examination_jdtcontent_text.setTag(num);
        jiangjie_danxuan3_liner=(LinearLayout) simpleselect.findViewById(R.id.jiangjie_danxuan3_liner);
        jiangjie_danxuan3_liner.setTag(num);
        danxuan_jiangjie3_text=(TextView) simpleselect.findViewById(R.id.danxuan_jiangjie3_text);
        danxuan_jiangjie3_text.setTag(num);
        cankaoda_info1_textjd=(TextView) simpleselect.findViewById(R.id.cankaoda_info1_textjd);
        cankaoda_info1_textjd.setTag(num);
        add_layout.addView(simpleselect);//垂直方式加载
        allView.add(simpleselect);//加载的view放到一个集合当中
        num+=1;
        
        int number=examinationNumber+1;
        examination_jdttitle_text.setText(number+"、"+response.getQuestionsList().get(examinationNumber).getAsk_content());
        // A saved answer goes back into the text field and is compared with the solution by exact
        // string equality; a mismatch shows the reference answer and explanation and hides the
        // confirm button.
        if(response.getQuestionsList().get(examinationNumber).getResultInfo()!=null&&!response.getQuestionsList().get(examinationNumber).getResultInfo().equals(""))
        {
        	// examination_jdyoudatitle_text is hidden in mode "0" and shown otherwise once an
        	// answer exists.
        	if(lxresult.equals("0"))
        	{
        		examination_jdyoudatitle_text.setVisibility(View.GONE);
        	}else
        	{
        		examination_jdyoudatitle_text.setVisibility(View.VISIBLE);
        	}
        	
        	examination_jdtcontent_text.setText(response.getQuestionsList().get(examinationNumber).getResultInfo());
        	String solution=response.getQuestionsList().get(examinationNumber).getSolution();
        	String result = response.getQuestionsList().get(examinationNumber).getResultInfo();
        	if(!solution.equals(result))
        	{
        		jiangjie_danxuan3_liner.setVisibility(View.VISIBLE);
        		cankaoda_info1_textjd.setText(this.getResources().getString(R.string.examination_ckda_title)+solution);
        		danxuan_jiangjie3_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
        		makesure_examination_but.setVisibility(View.GONE);
        	}else
        	{
        		if(result!=null&&!result.equals(""))
        		{
        			jiangjie_danxuan3_liner.setVisibility(View.GONE);
    				makesure_examination_but.setVisibility(View.GONE);
        		}else
        		{
        			makesure_examination_but.setVisibility(View.VISIBLE);
        		}
        	}
        }
        if(response.getQuestionsList().get(examinationNumber).getContentImgUrl()!=null&&!response.getQuestionsList().get(examinationNumber).getContentImgUrl().equals(""))
        {
        	examination_jdt_image.setVisibility(View.VISIBLE);
        	setImage(examination_jdt_image);
        	if(response.getQuestionsList().get(examinationNumber).getContentImgUrl().contains("http"))
			{
				mImagerLoader.displayImage(response.getQuestionsList().get(examinationNumber).getContentImgUrl(),examination_jdt_image,options);
			}else
			{
				mImagerLoader.displayImage(Static.getImageURL(response.getQuestionsList().get(examinationNumber).getContentImgUrl()),examination_jdt_image,options);
			}
		}else
        {
        	examination_jdt_image.setVisibility(View.GONE);
        }	
	}
	
	
	/**
	 * 填空体
	 */
	public void getTianKongInfo(ExaminationaAllTiXingBean response,final int typepush, final int datika)
	{
		int sizeNum=0;
		// Same clearing as getJianDaInfo, so inputInfo and getJianDaTi find this page at
		// allView.get(0).
		num=0;//点击值
		add_layout.removeAllViews();
		allView.clear();
		sizeNum=response.getQuestionsList().size();
		//添加view的方式
		LayoutInflater inflater = LayoutInflater.from(this);
        View simpleselect = inflater.inflate(R.layout.view_tiankongti, null);
        if(typepush==1)
        {
        	simpleselect.setAnimation( AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
        }else if(typepush==0)
        {
        	 simpleselect.setAnimation( AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
        }
        examination_tkttitle_text=(TextView) simpleselect.findViewById(R.id.examination_tkttitle_text);
        examination_tkttitle_text.setTag(num);
        examination_youdatitle_text=(TextView) simpleselect.findViewById(R.id.examination_youdatitle_text);
        examination_youdatitle_text.setTag(num);
        examination_tktcontent_text=(EditText) simpleselect.findViewById(R.id.examination_tktcontent_text);
        examination_tktcontent_text.setTag(num);
        examination_tk_image=(ImageView) simpleselect.findViewById(R.id.examination_tk_image);
        examination_tk_image.setTag(num);
        jiangjie_danxuan4_liner=(LinearLayout) simpleselect.findViewById(R.id.jiangjie_danxuan4_liner);
        jiangjie_danxuan4_liner.setTag(num);
        danxuan_jiangjie4_text=(TextView) simpleselect.findViewById(R.id.danxuan_jiangjie4_text);
        danxuan_jiangjie4_text.setTag(num);
        cankaoda_info1_text=(TextView) simpleselect.findViewById(R.id.cankaoda_info1_text);
        cankaoda_info1_text.setTag(num);
        add_layout.addView(simpleselect);//垂直方式加载
        allView.add(simpleselect);//加载的view放到一个集合当中
        num+=1;
        
        int number=examinationNumber+1;
        examination_tkttitle_text.setText(number+"、"+response.getQuestionsList().get(examinationNumber).getAsk_content());
        if(response.getQuestionsList().get(examinationNumber).getContentImgUrl()!=null&&!response.getQuestionsList().get(examinationNumber).getContentImgUrl().equals(""))
        {
        	examination_tk_image.setVisibility(View.VISIBLE);
        	setImage(examination_tk_image);
        	if(response.getQuestionsList().get(examinationNumber).getContentImgUrl().contains("http"))
			{
				mImagerLoader.displayImage(response.getQuestionsList().get(examinationNumber).getContentImgUrl(),examination_tk_image,options);
			}else
			{
				mImagerLoader.displayImage(Static.getImageURL(response.getQuestionsList().get(examinationNumber).getContentImgUrl()),examination_tk_image,options);
			}
		}else
        {
        	examination_tk_image.setVisibility(View.GONE);
        }
        // Fill-in answers follow the same restore path as getJianDaInfo, using the
        // jiangjie_danxuan4 panel and cankaoda_info1_text for the reference answer.
        if(response.getQuestionsList().get(examinationNumber).getResultInfo()!=null&&!response.getQuestionsList().get(examinationNumber).getResultInfo().equals(""))
        {
        	if(lxresult.equals("0"))
        	{
        		examination_youdatitle_text.setVisibility(View.GONE);
        	}else
        	{
        		examination_youdatitle_text.setVisibility(View.VISIBLE);
        	}
        	
        	examination_tktcontent_text.setText(response.getQuestionsList().get(examinationNumber).getResultInfo());
        	String solution=response.getQuestionsList().get(examinationNumber).getSolution();
        	String result = response.getQuestionsList().get(examinationNumber).getResultInfo();
        	if(!solution.equals(result))
        	{
        		jiangjie_danxuan4_liner.setVisibility(View.VISIBLE);
        		cankaoda_info1_text.setText(this.getResources().getString(R.string.examination_ckda_title)+solution);
        		danxuan_jiangjie4_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
        		makesure_examination_but.setVisibility(View.GONE);
        	}else
        	{
        		if(!result.equals(""))
        		{
        			jiangjie_danxuan4_liner.setVisibility(View.GONE);
        			makesure_examination_but.setVisibility(View.GONE);
        		}else
        		{
        			makesure_examination_but.setVisibility(View.VISIBLE);
        		}
        	}
        }
	}
	
	public void setImage(ImageView image)
	{
		
	}

	/**
	 * 判断选中哪一页
	 */
	public void onClick(View v) 
	{
		// Click dispatch for the title bar and bottom buttons; option rows and judge images use
		// their own listeners.
		int id = v.getId();
		switch (id) {
		case R.id.back_image_left:
			// Result code 1 is also what this activity returns after a successful upload, and
			// onActivityResult passes a child's 1 on the same way.
			Intent intent2=new Intent();
			setResult(1, intent2);
			finish();
			timer.cancel();
			break;
		case R.id.item1:
			Intent intent1=new Intent();
			setResult(1, intent1);
			finish();
			timer.cancel();
			break;
		case R.id.up_examination_but:
			upStartShiTiInfo();
			break;
		case R.id.down_examination_but:
			nextExamination(0);
			break;
		case R.id.item_imageView:
			// Opens the answer-sheet activity with the whole paper, answers included, serialised
			// into the bundle; its result returns through onActivityResult.
			Intent intent3=new Intent(this,ExaminationDaTiKa_Activity.class);
			Bundle bundle=new Bundle();
            bundle.putSerializable("response",  response);  
            intent3.putExtras(bundle);
			ScreenManager.getScreenManager().StartPage(ExaminationLianxiOption_Activity.this, intent3, true);
			break;
		case R.id.makesure_examination_but:
			// Only multi-choice and typed questions are judged here; codes "1" and "4" are judged
			// on tap, so their branches do nothing.
			String typeinfo="";
			typeinfo=response.getQuestionsList().get(examinationNumber).getType();
			if(typeinfo.equals("1"))
			{
			}else
				if(typeinfo.equals("2"))
				{
					makesureResult();
				}else
				if(typeinfo.equals("3"))
				{
					inputInfo();
				}else
				if(typeinfo.equals("4"))
				{
					
				}else
				if(typeinfo.equals("5")||typeinfo.equals("6"))
				{
					inputJianDaInfo();
				}
			break;
		case R.id.submit_examination_but:
			// The flag makes the updateResult2 reply close the activity.
			updatesubmit=true;
			submitResultInfo(0);
			break;
		default:
			break;
		}
	}
	/**
	 * 上一题方法
	 */
	public void upStartShiTiInfo()
	{
		// Any question past the first restores both buttons to their normal previous and next look
		// before moving.
		if(examinationNumber!=0)
		{
			up_examination_but.setBackgroundResource(R.drawable.green_bg_click);
			down_examination_but.setBackgroundResource(R.drawable.green_bg_click);
			up_examination_but.setText(this.getResources().getString(R.string.return_startti_title));
			down_examination_but.setText(this.getResources().getString(R.string.return_nextti_title));
		}
		if(examinationNumber>0)
		{
			// The index is decremented first, so the type checks below look at the question being
			// returned to.
			examinationNumber-=1;
			String typeinfo="";
			typeinfo=response.getQuestionsList().get(examinationNumber).getType();
			if(typeinfo.equals("1"))
			{
				
			}else
				if(typeinfo.equals("2"))
				{
					// An unanswered multi-choice question loses its partial picks, so its rows are
					// rebuilt unpicked.
					String resultjson=response.getQuestionsList().get(examinationNumber).getResultInfo();
					if(resultjson==null||resultjson.equals(""))
					{
						for(int n=0;n<response.getQuestionsList().get(examinationNumber).getOpts().size();n++)
						{
							response.getQuestionsList().get(examinationNumber).getOpts().get(n).setResultInfo("");
						}
					}
				}else
				if(typeinfo.equals("3"))
				{
					
				}else
				if(typeinfo.equals("4"))
				{
					
				}else
				if(typeinfo.equals("5"))
				{
					
				}
			// Resets tags and drops the old views before rendering, which getSimpleSelect relies
			// on for matching row indexes.
			num=0;//点击值
			num2=0;
			add_layout.removeAllViews();
			if(add_childlayout!=null)
			{
				add_childlayout.removeAllViews();
			}
			allView.clear();
			allView2.clear();
			// Direction 1 slides the page in from the right.
			getExaminationInfo(1,-8);
			// At the first question the previous button shows the first-question text on a grey
			// background.
			if(examinationNumber==0)
			{
				up_examination_but.setText(this.getResources().getString(R.string.examination_oneshiti_title));
				up_examination_but.setBackgroundResource(R.drawable.gry_bg_click);
			}
		}
	}
	
	/**
	 * 再次确认选择的结果
	 */
	public void makesureResult()
	{
		// Judges a multi-choice question: picked letters are joined in option order, e.g. picks on
		// rows 0 and 2 give "AC", and compared with the solution by exact string equality, so the
		// solution must list its letters in the same order.
		int idposi=0;
		LinearLayout itemStr0=(LinearLayout) allView.get(0);
		LinearLayout jiangjie_danxuan_liner=(LinearLayout) itemStr0.findViewById(R.id.jiangjie_danxuan_liner);
		TextView cankaoda_info1_text=(TextView) itemStr0.findViewById(R.id.cankaoda_info1_text);
		TextView danxuan_jiangjie_text=(TextView) itemStr0.findViewById(R.id.danxuan_jiangjie_text);
		StringBuffer moreSelect = new StringBuffer();
		for(int n=0;n<response.getQuestionsList().get(examinationNumber).getOpts().size();n++)
        {
        	String strDb=response.getQuestionsList().get(examinationNumber).getOpts().get(n).getResultInfo();
			if(strDb!=null&&!strDb.equals(""))
			{
				moreSelect.append(strDb);
			}
        }
		String solution=response.getQuestionsList().get(examinationNumber).getSolution();
		// Correct: store the solution as the answer, advance, then upload.
		if(moreSelect.toString().equals(solution))
		{
			response.getQuestionsList().get(examinationNumber).setResultInfo(response.getQuestionsList().get(examinationNumber).getSolution());
			nextExamination(0);
			submitResultInfo(0);
		}else
		{
			// Wrong: for each letter A to K, a solution letter marks its row green and a picked
			// letter outside the solution marks its row red; e.g. solution "AC" with picks "AB"
			// marks A green, B red, C green. Each solution letter needs a row at that index.
			if(solution.contains("A")==true)
			{
				idposi=0;
				moreSelect(idposi);
			}else
	        {
	        	if(moreSelect.toString().contains("A")==true)
	        	{
	        		idposi=0;
	        		moreSelectFailes(idposi);
	        	}
	        }
			if(solution.contains("B")==true)
			{
				idposi=1;
				moreSelect(idposi);
			}else
			{
				if(moreSelect.toString().contains("B")==true)
				{
					idposi=1;
	        		moreSelectFailes(idposi);
	        	}
	        }
			if(solution.contains("C")==true)
			{
				idposi=2;
				moreSelect(idposi);
			}else
	        {
	        	if(moreSelect.toString().contains("C")==true)
	        	{
	        		idposi=2;
	        		moreSelectFailes(idposi);
	        	}
	        }
			if(solution.contains("D")==true)
			{
				idposi=3;
				moreSelect(idposi);
			}else
	        {
	        	if(moreSelect.toString().contains("D")==true)
	        	{
	        		idposi=3;
	        		moreSelectFailes(idposi);
	        	}
	        }
			if(solution.contains("E")==true)
			{
				idposi=4;
				moreSelect(idposi);
			}else
	        {
	        	if(moreSelect.toString().contains("E")==true)
	        	{
	        		idposi=4;
	        		moreSelectFailes(idposi);
	        	}
	        }
			if(solution.contains("F")==true)
			{
				idposi=5;
				moreSelect(idposi);
			}else
	        {
	        	if(moreSelect.toString().contains("F")==true)
	        	{
	        		idposi=5;
	        		moreSelectFailes(idposi);
	        	}
	        }
			if(solution.contains("G")==true)
			{
				idposi=6;
				moreSelect(idposi);
			}else
	        {
	        	if(moreSelect.toString().contains("G")==true)
	        	{
	        		idposi=6;
	        		moreSelectFailes(idposi);
	        	}
	        }
			if(solution.contains("H")==true)
			{
				idposi=7;
				moreSelect(idposi);
			}else
	        {
	        	if(moreSelect.toString().contains("H")==true)
	        	{
	        		idposi=7;
	        		moreSelectFailes(idposi);
	        	}
	        }
			if(solution.contains("I")==true)
			{
				idposi=8;
				moreSelect(idposi);
			}else
	        {
	        	if(moreSelect.toString().contains("I")==true)
	        	{
	        		idposi=8;
	        		moreSelectFailes(idposi);
	        	}
	        }
			if(solution.contains("J")==true)
			{
				idposi=9;
				moreSelect(idposi);
			}else
	        {
	        	if(moreSelect.toString().contains("J")==true)
	        	{
	        		idposi=9;
	        		moreSelectFailes(idposi);
	        	}
	        }
			if(solution.contains("K")==true)
			{
				idposi=10;
				moreSelect(idposi);
			}else
	        {
	        	if(moreSelect.toString().contains("K")==true)
	        	{
	        		idposi=10;
	        		moreSelectFailes(idposi);
	        	}
	        }
			jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
			cankaoda_info1_text.setText(this.getResources().getString(R.string.examination_ckda_title)+solution);
    		danxuan_jiangjie_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
    		makesure_examination_but.setVisibility(View.GONE);
			// The solution, not the picks, becomes resultInfo and blocks further toggles; the
			// picks stay on the options and are what submitResultInfo sends.
			response.getQuestionsList().get(examinationNumber).setResultInfo(response.getQuestionsList().get(examinationNumber).getSolution());
			submitResultInfo(0);
		}
	}
	
	/**
	 * 点击下一题方法
	 */
	public void nextExamination(final int type)
	{
		// type 0 moves one question forward; type 1 re-renders the question already in
		// examinationNumber, as set by onActivityResult.
		jsonStr.clear();
		// Unless on the last question, both buttons get their normal look back.
		if(examinationNumber!=response.getQuestionsList().size()-1)
		{
			up_examination_but.setBackgroundResource(R.drawable.green_bg_click);
			down_examination_but.setBackgroundResource(R.drawable.green_bg_click);
			up_examination_but.setText(this.getResources().getString(R.string.return_startti_title));
			down_examination_but.setText(this.getResources().getString(R.string.return_nextti_title));
		}
		if(examinationNumber!=-1)
		{
			// Before leaving, the current question is tidied: unanswered multi-choice picks are
			// dropped, and answered questions of codes "3" and "5" copy their field text back into
			// the model.
			if(examinationNumber<response.getQuestionsList().size()-1)
			{
				if(type==1)
				{
					if(examinationNumber!=0)
					{
						
					}
				}
				String typeinfo="";
				typeinfo=response.getQuestionsList().get(examinationNumber).getType();
				if(typeinfo.equals("1"))
				{
					
				}else
					if(typeinfo.equals("2"))
					{
						String resultjson=response.getQuestionsList().get(examinationNumber).getResultInfo();
						if(resultjson==null||resultjson.equals(""))
						{
							for(int n=0;n<response.getQuestionsList().get(examinationNumber).getOpts().size();n++)
							{
								response.getQuestionsList().get(examinationNumber).getOpts().get(n).setResultInfo("");
							}
						}
					}else
					if(typeinfo.equals("3"))
					{
						String resultinfo=response.getQuestionsList().get(examinationNumber).getResultInfo();
						if(resultinfo!=null&&!resultinfo.equals(""))
						{
							// getJianDaTi reads the field from the page still in allView, so it
							// must run before removeAllViews and allView.clear below.
							getJianDaTi();
						}
					}else
					if(typeinfo.equals("4"))
					{
						
					}else
					if(typeinfo.equals("5"))
					{
						String resultinfo=response.getQuestionsList().get(examinationNumber).getResultInfo();
						if(resultinfo!=null&&!resultinfo.equals(""))
						{
							getJianDaTi();
						}
					}
				// Only type 0 advances; e.g. a paper of 10 at index 3 moves to 4, shown as "5/10".
				if(type==0)
				{
					examinationNumber+=1;
				}
				// Reset tags and views before the builder runs.
				num=0;//点击值
				num2=0;
				add_layout.removeAllViews();
				if(add_childlayout!=null)
				{
					add_childlayout.removeAllViews();
				}
				allView.clear();
				allView2.clear();
				getExaminationInfo(0,type);
				// On reaching the last question the next button switches to the submit text on
				// grey.
				if(examinationNumber==response.getQuestionsList().size()-1)
				{
					down_examination_but.setText(this.getResources().getString(R.string.return_submitst_title));
					down_examination_but.setBackgroundResource(R.drawable.gry_bg_click);
				}
			}else //容器中的题已经全部展示过了
			{
				// At the last question a forward move rebuilds nothing and only the confirm row
				// and submit button change with the mode; e.g. a paper of 10 at index 9 stays at
				// 9.
				if(lxresult.equals("0"))
				{
					qr_neum_liner.setVisibility(View.VISIBLE);
					submit_examination_but.setVisibility(View.GONE);
				}else
				{
					qr_neum_liner.setVisibility(View.GONE);
				}
				// A type 1 request for an index within the paper still renders it, with the same
				// tidy-up as above and no advance, since the increment below runs only for type 0.
				if(type==1&&examinationNumber<=response.getQuestionsList().size()-1)
				{
					if(type==1)
					{
						if(examinationNumber!=0)
						{
							
						}
					}
					String typeinfo="";
					typeinfo=response.getQuestionsList().get(examinationNumber).getType();
					if(typeinfo.equals("1"))
					{
						
					}else
						if(typeinfo.equals("2"))
						{
							String resultjson=response.getQuestionsList().get(examinationNumber).getResultInfo();
							if(resultjson==null||resultjson.equals(""))
							{
								for(int n=0;n<response.getQuestionsList().get(examinationNumber).getOpts().size();n++)
								{
									response.getQuestionsList().get(examinationNumber).getOpts().get(n).setResultInfo("");
								}
							}
						}else
						if(typeinfo.equals("3"))
						{
							String resultinfo=response.getQuestionsList().get(examinationNumber).getResultInfo();
							if(resultinfo!=null&&!resultinfo.equals(""))
							{
								getJianDaTi();
							}
						}else
						if(typeinfo.equals("4"))
						{
							
						}else
						if(typeinfo.equals("5"))
						{
							String resultinfo=response.getQuestionsList().get(examinationNumber).getResultInfo();
							if(resultinfo!=null&&!resultinfo.equals(""))
							{
								getJianDaTi();
							}
						}
					if(type==0)
					{
						examinationNumber+=1;
					}
					num=0;//点击值
					num2=0;
					add_layout.removeAllViews();
					if(add_childlayout!=null)
					{
						add_childlayout.removeAllViews();
					}
					allView.clear();
					allView2.clear();
					getExaminationInfo(0,type);
					if(examinationNumber==response.getQuestionsList().size()-1)
					{
						down_examination_but.setText(this.getResources().getString(R.string.return_submitst_title));
						down_examination_but.setBackgroundResource(R.drawable.gry_bg_click);
					}
				}
			}
		}
	}
	
	
	/**
	  * 多选题结果回显
	  */
	 public void moreSelect(int idinfo)
	 {
		 // Same green badge as returnResult, used while judging multi-choice.
		 TextView result_type_text3=(TextView) allView2.get(idinfo).findViewById(R.id.result_type_text);
		 result_type_text3.setVisibility(View.VISIBLE);
		 result_type_text3.setBackgroundResource(R.drawable.btn_submit);
	 }
	 
	 /**
	  * 多选题结果回显
	  */
	 public void moreSelectFailes(int idinfo)
	 {
		 // Red btn_close badge for a picked row whose letter is not in the solution.
		 TextView result_type_text3=(TextView) allView2.get(idinfo).findViewById(R.id.result_type_text);
		 result_type_text3.setVisibility(View.VISIBLE);
		 result_type_text3.setBackgroundResource(R.drawable.btn_close);
	 }
	 

	public void inputInfo()
	{
		// A typed answer is judged only once; an existing resultInfo means it already was.
		String resultStr=response.getQuestionsList().get(examinationNumber).getResultInfo();
		if(resultStr==null||resultStr.equals(""))
		{
			LinearLayout itemStr0=(LinearLayout) allView.get(0);
			LinearLayout jiangjie_danxuan4_liner=(LinearLayout) itemStr0.findViewById(R.id.jiangjie_danxuan4_liner);
			TextView cankaoda_info1_text=(TextView) itemStr0.findViewById(R.id.cankaoda_info1_text);
			TextView danxuan_jiangjie4_text=(TextView) itemStr0.findViewById(R.id.danxuan_jiangjie4_text);
			EditText examination_tktcontent_text=(EditText) itemStr0.findViewById(R.id.examination_tktcontent_text);
			// The field is locked before reading, so the judged text can't be edited afterwards.
			examination_tktcontent_text.setFocusable(false);//禁止EditText编辑操作
			examination_tktcontent_text.setClickable(false);//禁止EditText屏幕点击操作
			String solution=response.getQuestionsList().get(examinationNumber).getSolution();
			String result = examination_tktcontent_text.getText().toString();
			// Exact comparison, so case and spacing must match; the typed text is stored either
			// way, and an empty entry stores "", which later checks treat as unanswered.
			if(result.toString().equals(solution))
			{
				response.getQuestionsList().get(examinationNumber).setResultInfo(result.toString());
				nextExamination(0);
			}else
			{
				
				response.getQuestionsList().get(examinationNumber).setResultInfo(result.toString());
				jiangjie_danxuan4_liner.setVisibility(View.VISIBLE);
				cankaoda_info1_text.setText(this.getResources().getString(R.string.examination_ckda_title)+solution);
        		danxuan_jiangjie4_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
        		makesure_examination_but.setVisibility(View.GONE);
			}
			// Uploads after both outcomes.
			submitResultInfo(0);
		}
	}

    public void inputJianDaInfo()
    {
        // Same flow as inputInfo for codes "5" and "6", using the jiangjie_danxuan3 panel and
        // cankaoda_info1_textjd.
        String resultStr=response.getQuestionsList().get(examinationNumber).getResultInfo();
		if(resultStr==null||resultStr.equals(""))
		{
			LinearLayout itemStr0=(LinearLayout) allView.get(0);
			LinearLayout jiangjie_danxuan3_liner=(LinearLayout) itemStr0.findViewById(R.id.jiangjie_danxuan3_liner);
			TextView cankaoda_info1_textjd=(TextView) itemStr0.findViewById(R.id.cankaoda_info1_textjd);
			TextView danxuan_jiangjie3_text=(TextView) itemStr0.findViewById(R.id.danxuan_jiangjie3_text);
			EditText examination_jdtcontent_text=(EditText) itemStr0.findViewById(R.id.examination_jdtcontent_text);
			examination_jdtcontent_text.setFocusable(false);//禁止EditText编辑操作
			examination_jdtcontent_text.setClickable(false);//禁止EditText屏幕点击操作
			String solution=response.getQuestionsList().get(examinationNumber).getSolution();
			String result = examination_jdtcontent_text.getText().toString();
			if(result.toString().equals(solution))
			{
				response.getQuestionsList().get(examinationNumber).setResultInfo(result);
				nextExamination(0);
			}else
			{
				response.getQuestionsList().get(examinationNumber).setResultInfo(result);
				jiangjie_danxuan3_liner.setVisibility(View.VISIBLE);
				cankaoda_info1_textjd.setText(this.getResources().getString(R.string.examination_ckda_title)+solution);
        		danxuan_jiangjie3_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
        		makesure_examination_but.setVisibility(View.GONE);
			}
			submitResultInfo(0);
		}
    }


		public void submitResultInfo(final int typeid)
		{
			// Serialises every question, answered or not, into jsonStr as [id, answer] strings
			// built by ArrayList.toString, then uploads; typeid 1 selects the final updateResult
			// request, other values the progress request updateResult2.
			jsonStr.clear();
			for(int m=0;m<response.getQuestionsList().size();m++)
			{
				String type=response.getQuestionsList().get(m).getType();
				strSelect = new StringBuffer();
				// Choice questions send the letters stored on their options, joined in option
				// order, not the question's resultInfo, which holds the solution once judged; e.g.
				// id 17 with options 0 and 2 picked gives [17, "AC"].
				if(type.equals("1"))
				{
					jsonList.clear();
					for(int n=0;n<response.getQuestionsList().get(m).getOpts().size();n++)
		            {
						String strDb=response.getQuestionsList().get(m).getOpts().get(n).getResultInfo();
						if(strDb!=null&&!strDb.equals(""))
						{
							strSelect.append(strDb);
						}
		            }
					if(!strSelect.toString().equals(""))
					{
						jsonList.add(response.getQuestionsList().get(m).getId());
					}else
					{
						jsonList.add(response.getQuestionsList().get(m).getId());
					}
					
					// JSON.toJSONString quotes the letters, so an empty pick becomes [17, ""]; the
					// replace strips any "null" text from the entry.
					jsonList.add(JSON.toJSONString(strSelect.toString()));
					if(!strSelect.toString().equals(""))
					{
						jsonStr.add(jsonList.toString());
					}else
					{
						jsonStr.add(jsonList.toString().replace("null", ""));
					}
				}else if(type.equals("2"))
				{
					jsonList.clear();
					for(int n=0;n<response.getQuestionsList().get(m).getOpts().size();n++)
		            {
						String strDb=response.getQuestionsList().get(m).getOpts().get(n).getResultInfo();
						if(strDb!=null&&!strDb.equals(""))
						{
							strSelect.append(strDb);
						}
		            }
					if(!strSelect.toString().equals(""))
					{
						jsonList.add(response.getQuestionsList().get(m).getId());
					}else
					{
						jsonList.add(response.getQuestionsList().get(m).getId());
					}
					jsonList.add(JSON.toJSONString(strSelect.toString()));
					if(!strSelect.toString().equals(""))
					{
						jsonStr.add(jsonList.toString());
					}else
					{
						jsonStr.add(jsonList.toString().replace("null", ""));
					}
				}else if(type.equals("3"))
				{
					jsonList.clear();
					if(response.getQuestionsList().get(m).getResultInfo()!=null&&!response.getQuestionsList().get(m).getResultInfo().equals(""))
					{
						jsonList.add(response.getQuestionsList().get(m).getId());
					}else
					{
						jsonList.add(response.getQuestionsList().get(m).getId());
					}
					// Other types send resultInfo as is; fastjson writes a null answer as null,
					// and the replace turns it into "", so an unanswered entry reads [18, ""].
					jsonList.add(JSON.toJSONString(response.getQuestionsList().get(m).getResultInfo()));
					if(response.getQuestionsList().get(m).getResultInfo()!=null&&!response.getQuestionsList().get(m).getResultInfo().equals(""))
					{
						jsonStr.add(jsonList.toString());
					}else
					{
						jsonStr.add(jsonList.toString().replace("null", "\"\""));
					}
				}else if(type.equals("4"))
				{
					jsonList.clear();
					if(response.getQuestionsList().get(m).getResultInfo()!=null&&!response.getQuestionsList().get(m).getResultInfo().equals(""))
					{
						jsonList.add(response.getQuestionsList().get(m).getId());
					}else
					{
						jsonList.add(response.getQuestionsList().get(m).getId());
					}
					jsonList.add(JSON.toJSONString(response.getQuestionsList().get(m).getResultInfo()));
					if(response.getQuestionsList().get(m).getResultInfo()!=null&&!response.getQuestionsList().get(m).getResultInfo().equals(""))
					{
						jsonStr.add(jsonList.toString());
					}else
					{
						jsonStr.add(jsonList.toString().replace("null", "\"\""));
					}
				}else if(type.equals("5")||type.equals("6"))
				{
					jsonList.clear();
					if(response.getQuestionsList().get(m).getResultInfo()!=null&&!response.getQuestionsList().get(m).getResultInfo().equals(""))
					{
						jsonList.add(response.getQuestionsList().get(m).getId());
					}else
					{
						jsonList.add(response.getQuestionsList().get(m).getId());
					}
					jsonList.add(JSON.toJSONString(response.getQuestionsList().get(m).getResultInfo()));
					if(response.getQuestionsList().get(m).getResultInfo()!=null&&!response.getQuestionsList().get(m).getResultInfo().equals(""))
					{
						jsonStr.add(jsonList.toString());
					}else
					{
						jsonStr.add(jsonList.toString().replace("null", "\"\""));
					}
				}
			}
			// Questions of any type other than 1 to 6 are left out of the list.
			getExaminationUpdate(jsonStr.toString(),typeid);
		}
		
	public void submitKaoShi()
	{
		// Asks before the final upload: cancel only dismisses, confirm calls submitResultInfo(1),
		// whose reply closes the activity.
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.examination_titlets_title);
		m_updateDlg.setMessage(this.getResources().getString(R.string.examination_titletscontent_title));
		m_updateDlg.setLeftButton(R.string.common_cancel, new OnClickListener() 
		{
			public void onClick(View v) 
			{
				m_updateDlg.dismiss();
			}
		});
		m_updateDlg.setRightButton(R.string.examination_submit_title, new OnClickListener() 
		{
			public void onClick(View v) 
			{
				m_updateDlg.dismiss();
				submitResultInfo(1);
			}
		});
		m_updateDlg.FullWithCostomizeShow();
	}
	
	/**
	 * 提交答题结果
	 */
	private void getExaminationUpdate(String submitInfo,final int typeid)
	{
		// Counts answered questions from the serialised entries, for the "complete" parameter.
		int numberResult=0;
		for(int i=0;i<jsonStr.size();i++)
		{
			String json=jsonStr.get(i).toString();
			System.out.print("json="+json);
			// The text after the first comma, with a trailing ""] removed, is non-blank only when
			// an answer was given; e.g. [17, "AC"] leaves "AC"] and counts, while [18, ""] leaves
			// a blank and does not.
			String resultStr=json.split(",")[1].toString().replace("\"\"]", "");
			if(!resultStr.trim().equals(""))
			{
				numberResult=numberResult+1;
			}
		}
		HttpQry httpQry = null;
		final Map<String, String> params = new HashMap<String, String>();
		// Sends the full answer list with the answered count and the question total; idinfo fills
		// the URL template.
		params.put("resultJson", submitInfo);
		int a=examinationNumber+1;
		params.put("complete", ""+numberResult);
		params.put("total", ""+response.getQuestionsList().size());
		// typeid 1 posts under id Static.updateResult, whose reply always closes the activity;
		// otherwise under Static.updateResult2, whose reply closes only after the submit button.
		// The two differ in one boolean passed to LLAsyPostImageTask.
		if(typeid==1)
		{
			httpQry = new HttpQry("POST", Static.updateResult, String.format(Static.urlupdateResult, idinfo), params, (File[])null);
			new LLAsyPostImageTask("1",true,this,this,true, true).execute(httpQry);
		}else
		{
			httpQry = new HttpQry("POST", Static.updateResult2, String.format(Static.urlupdateResult, idinfo), params, (File[])null);
			new LLAsyPostImageTask("1",true,this,this,false, true).execute(httpQry);
		}
    }
	
	/**
	 * 提交考试结果
	 */
	private void getExaminationSubmit(String submitInfo)
	{
		// Posts the answer list under Static.commitResult; showResult's commitResult branch then
		// opens the result page or closes, depending on typeinfo.
		HttpQry httpQry = null;
		final Map<String, String> params = new HashMap<String, String>();
		params.put("resultJson", submitInfo);
		httpQry = new HttpQry("POST", Static.commitResult, String.format(Static.urlcommitResult, idinfo), params, (File[])null);
		new LLAsyPostImageTask("1",true,this,this,false, true).execute(httpQry);
    }
	
	/**
	 * 保存当前填空题/简答题输入的答案
	 */
	public  String  getJianDaTi()
	{
		// Copies the current page's field text into the current question's resultInfo for codes
		// "3" and "5"; a missing field stores null. str starts empty and nothing is appended here,
		// so the method returns null, and nextExamination ignores the return.
		str = new StringBuffer();
		for(int i=0;i<allView.size();i++)
		{
			LinearLayout view = (LinearLayout)allView.get(i);
			String typeinfo="";
			typeinfo=response.getQuestionsList().get(examinationNumber).getType();
			if(typeinfo.equals("3"))
			{
				EditText examination_tktcontent_text=(EditText) view.findViewById(R.id.examination_tktcontent_text);
				String tk_info=null;
				if(examination_tktcontent_text!=null)
				{
					tk_info=examination_tktcontent_text.getText().toString();
				}
				response.getQuestionsList().get(examinationNumber).setResultInfo(tk_info);
			}else if(typeinfo.equals("5"))
			{
				EditText examination_jdtcontent_text=(EditText) view.findViewById(R.id.examination_jdtcontent_text);
				String jd_info=null;
				if(examination_jdtcontent_text!=null)
				{
					jd_info=examination_jdtcontent_text.getText().toString();
				}
				
				response.getQuestionsList().get(examinationNumber).setResultInfo(jd_info);
			}
		}
		String  strlxr = str.toString();
		String strRes=null;
		if(!strlxr.equals("")){strRes=strlxr.substring(0, strlxr.length() - 1);}
		return strRes;
	}

	/**
	 *接收加载数据接口 
	 */
	public void showResult(int id, Object object) 
	{
		// Qry callback for every request; id selects the branch, and a null Commonality leads to
		// no action.
		if(id == Static.evaluationActivity)
        {
            Commonality commonality=(Commonality) object;
            if(commonality!=null&&commonality.getExaminationDetailBean()!=null)
            {
            	try 
    			{
                    // Only parses and prints the paper data; nothing on screen changes.
                    String jsoninfo=commonality.getExaminationDetailBean().getPaperData();
                    JSONObject jsonObj1 = new JSONObject(jsoninfo);
                    System.out.print("jsonObj1=="+jsonObj1);
	                
	            } catch (JSONException e) 
				{
	            }
				
            }
            
        }
		if(id == Static.updateResult)
        {
			// Final upload reply: returns result 1, closes and stops the timer.
			Commonality  commonality=(Commonality) object;
        	if(commonality!=null)
        	{
        		Intent intent1=new Intent();
        		setResult(1, intent1);
        		finish();
        		timer.cancel();
        	}
        }
		if(id == Static.updateResult2)
        {
			Commonality  commonality=(Commonality) object;
        	if(commonality!=null)
        	{
        		// Progress replies close the activity only after the submit button set
        		// updatesubmit.
        		if(updatesubmit==true)
        		{
        			Intent intent1=new Intent();
                    setResult(1, intent1);
                    finish();
        		}
        		
        	}
        }
        if(id== Static.commitResult)
        {
        	Commonality  commonality=(Commonality) object;
        	if(commonality!=null)
        	{
        		// Commit reply: typeinfo "1" and "3" open ExaminationResult_Activity with the
        		// paper id, "2" returns result 1 and closes, other values do nothing.
        		if(typeinfo.equals("3"))
        		{
        			Intent intent1=new Intent(ExaminationLianxiOption_Activity.this,ExaminationResult_Activity.class);
            		intent1.putExtra("id",idinfo);
            		ScreenManager.getScreenManager().StartPage(ExaminationLianxiOption_Activity.this, intent1, true);
        		}else if(typeinfo.equals("1"))
        		{
        			Intent intent1=new Intent(ExaminationLianxiOption_Activity.this,ExaminationResult_Activity.class);
            		intent1.putExtra("id",idinfo);
            		ScreenManager.getScreenManager().StartPage(ExaminationLianxiOption_Activity.this, intent1, true);
        		}else if(typeinfo.equals("2"))
        		{
        			Intent intent1=new Intent();
            		setResult(1, intent1);
            		finish();
        		}
        		
        	}
        	
        }
	}

	@Override
	public void doQuery() 
	{
		
	}

	@Override
	public void showSuggestMsg() 
	{
		// The dialog is shown by posting to handler rather than directly, so it runs on the
		// handler's thread whichever thread calls this.
		showProgress = ShowProgress.getInstance(this, this.getResources().getString(R.string.loading));
		handler.post(new Runnable() 
		{
			public void run() 
			{
				showProgress.showProgress(ExaminationLianxiOption_Activity.this);
			}
		});
	}
	
	@Override
	public void isSucceed(boolean isSucceed) 
	{
		
	}

	@Override
	public void hideSuggestMsg() 
	{

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only results carrying a data Intent are handled; result 1 from the child closes this
		// activity too and passes 1 on.
		if(data != null)
		{
			switch (resultCode)
			{
				case 1:
					Intent intent1=new Intent();
					setResult(1, intent1);
					finish();
					break;
				case 2:
					// Result 2 jumps: position p sets examinationNumber to p+1 and -1 sets it to
					// 0, then nextExamination(1) renders it without advancing again; e.g. position
					// 3 in a paper of 10 shows the question at index 4.
					int position = data.getIntExtra("position", 0);
					if(position != -1)
					{
						examinationNumber=position+1;
					}else
					{
						examinationNumber=0;
					}
				    nextExamination(1);
					break;

				default:
					break;
			}

		}
		
	}
	
	public String formatLongToTimeStr(Long l) {  
        // Splits a second count into hours, minutes and seconds joined by the full-width colon the
        // countdown splits on, without padding. E.g. 400 gives minute 6, second 40, "0：6：40"; 3700
        // gives minute 61, then hour 1, minute 1, "1：1：40". The tests are strict, so exactly 60
        // stays in the seconds field.
        int hour = 0;  
        int minute = 0;  
        int second = l.intValue();

        if (second > 60) {  
            minute = second / 60;         //取整  
            second = second % 60;         //取余  
        }  
        if (minute > 60) {  
            hour = minute / 60;  
            minute = minute % 60;  
        }  
        String strtime= hour + "："+ minute + "："+ second;
          
        return strtime;  
    }  
	/**
	 * Countdown in seconds, decremented by runnable on each tick.
	 */
	private long time = 400;
	Handler handlertime = new Handler();
	Runnable runnable = new Runnable() {  
        public void run() {  
              
            this.update();  
        }  
        void update(){  
            // Decrements before formatting, so from 400 the first tick shows 06 and 39; only
            // minutes and seconds are shown, each padded to two digits.
            time--;
            String str[]=formatLongToTimeStr(time).split("："); 
            for(int i=0;i<str.length;i++)
            {
            	if(i==1)
            	{
            		if(str[1].length()==1)
            		{
            			examination_endtime_text.setText("0"+str[1]);
            		}else
            		{
            			examination_endtime_text.setText(""+str[1]);
            		}
            		
            	}
            	if(i==2)
            	{
            		if(str[2].length()==1)
            		{
            			examination_endtime2_text.setText("0"+str[2]);
            		}else
            		{
            			examination_endtime2_text.setText(""+str[2]);
            		}
            		
            	}
            }
            // Reposts itself through handler one second later while time is positive; at 0 it
            // stops and makes the final upload with submitResultInfo(1).
            if(time > 0)
            {
                handler.postDelayed(runnable, 1000);
            }  
            if(time==0)
            {
            	submitResultInfo(1);
            }
        }  
          
  
    }; 

	@Override
	public boolean onDown(MotionEvent e) 
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) 
	{
		System.out.print("1111");
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		System.out.print("2222");
		
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A horizontal drag of more than 250 pixels from right to left goes to the next question,
		// left to right to the previous one, each with matching ViewFlipper animations; returning
		// false leaves the event unconsumed.
		if (e1.getX() - e2.getX() > 250)
		{
			rs_viewFlipper.setInAnimation(this,R.anim.push_left_in);
			rs_viewFlipper.setOutAnimation(this,R.anim.push_right_out);
			nextExamination(0);
		}
		if (e2.getX() - e1.getX() > 250)
		{
			rs_viewFlipper.setInAnimation(this,R.anim.push_right_in);
			rs_viewFlipper.setOutAnimation(this,R.anim.push_left_out);
			upStartShiTiInfo();
		}
		return false;
	}
	/**
     * 让GestureDetector生效的方法
     */
    public boolean onTouchEvent(MotionEvent event) {
    	// While any view has focus, a touch only hides the keyboard and the detector is skipped;
    	// without focus the detector gets the event.
    	boolean flag = false;
    	if (this.getCurrentFocus() != null) //隐藏软键盘
    	{
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            flag = mInputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        } else
        {
            flag = mGestureDetector.onTouchEvent(event);
        }
        return flag;
    }
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Every event reaches the detector before the view tree, so flings register even over
        // children that consume touches.
        mGestureDetector.onTouchEvent(ev);
        // On ACTION_DOWN outside rs_viewFlipper's bounds the keyboard is hidden; the event is
        // still dispatched normally afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            View v =rs_viewFlipper;
            if (isShouldHideKeyboard(v, ev))
            {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null)
        {
            // Compares the touch with the view's window position; e.g. a flipper at (0,200) sized
            // 1080 by 1500 makes a touch at y 150 fall outside and returns true. Edges count as
            // outside because the tests are strict; a null view returns false.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            System.out.println("位置:(" + left + "," + top + ")(" + right + "," + bottom + ")");
            System.out.println("event-x:" + event.getX());
            System.out.println("event-y:" + event.getY());
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom)//根据触屏点x,y监听当前是否位于指定的view中
            {
                return false;
            } else
            {
                return true;
            }
        }
        return false;
    }
    private void hideKeyboard(IBinder token)
    {
        // A null token is ignored; HIDE_NOT_ALWAYS hides the keyboard unless it was forced open.
        if (token != null)
        {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);//隐藏软键盘
        }
    }

}
