/*
 * Runs a timed exam screen that shows one question at a time from a paper passed in as JSON, keeps
 * the user's answers inside the parsed ExaminationaAllTiXingBean and posts them to the server.
 * initView reads the intent extras, then setTitle parses the paper, restores any saved answers,
 * renders the current question through getExaminationInfo and starts a one-second countdown.
 * Button clicks, swipes, option taps and the answer-card result all go through nextExamination or
 * upStartShiTiInfo, which clear the shared view lists and tag counters before re-rendering. Each
 * forward move saves all answers silently with submitResultInfo(0), while an explicit submit or
 * the countdown reaching zero calls submitResultInfo(1), whose save response in showResult starts
 * the final commit and then the result screen.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ExaminationResultBean;
import cn.obvato.mvc.model.ExaminationaAllTiXingBean;
import cn.obvato.mvc.model.ExaminationaXuanZheTXBean;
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

import io.vov.vitamio.utils.Log;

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

//试题
public class ExaminationOption_Activity extends BaseActivity implements Qry, View.OnClickListener, GestureDetector.OnGestureListener{
    private CustomizeToast customizeToast;
    private LinearLayout back_image_left;
    private LinearLayout search_image_left;
    private LinearLayout menu_image_right;
    /**
     * Title-bar icon whose click finishes the screen with result code 1, exactly like
     * back_image_left.
     */
    public ImageView item1;
    public TextView item2;
    /**
     * Title-bar image used as the answer-card button; its click opens ExaminationDaTiKa_Activity
     * and hands it the whole response bean with the answers recorded so far.
     */
    public ImageView item_imageView;
    private Intent intent;
    /**
     * Only its animations and its screen bounds are used here: onFling sets its in and out
     * animations and dispatchTouchEvent hides the keyboard for presses outside it, while the
     * question content itself is added to add_layout.
     */
    private ViewFlipper rs_viewFlipper;
    public Button up_examination_but;
    public Button down_examination_but;
    /**
     * Shown whenever the current question has an answer; its click opens the confirmation dialog
     * in submitKaoShi.
     */
    public Button submit_examination_but;
    /**
     * Shown in place of submit_examination_but while the current question is unanswered; no click
     * listener is attached to it in this class.
     */
    public Button submit_examination2_but;
    public TextView examination_munbertitle_text;
    /**
     * Container for the option rows of the current choice question; it is reassigned on every
     * getSimpleSelect call and emptied by the navigation methods before the next render.
     */
    public LinearLayout add_childlayout;
    /**
     * Holds the one inflated view of the question on screen; the true/false, fill-in and
     * short-answer renderers clear it themselves, and the navigation methods clear it before any
     * render.
     */
    private LinearLayout add_layout;
    private LinearLayout examination_showtime_liner;
    private LinearLayout examination_bg;
    /**
     * The parsed paper and the only store of answers: the option-level and question-level
     * resultInfo values written by the click and text handlers are what submitResultInfo
     * serializes, and the same object is passed to the answer card.
     */
    public  ExaminationaAllTiXingBean response;
    public Commonality commonality;
    private DisplayImageOptions options;

    /**
     * Paper JSON from the intent; setTitle parses it with org.json and then maps it onto
     * ExaminationaAllTiXingBean with fastjson.
     */
    public String jsoninfo="";
    public String name="";
    /**
     * Paper id from the intent extra "id"; the save and commit methods format it into their
     * request URLs and the result screen receives it.
     */
    public String idinfo="";
    /**
     * Inflated views of the current question; it is cleared before every render, so it holds a
     * single view and the num tag 0 set on that view's children indexes it.
     */
    ArrayList<View> allView = new ArrayList<View>();
    /**
     * Option rows of the current choice question in option order, so a row's tag is both its index
     * here and its index in getOpts() of the same question.
     */
    ArrayList<View> allView2 = new ArrayList<View>();
    /**
     * Index of the question on screen; it is -1 for a moment when the answer card asks for the
     * first question, and nextExamination then moves it to 0.
     */
    public int examinationNumber=0;
    /**
     * Counters that supply view tags: num for the question view and num2 for option rows; both go
     * back to 0 before each render so tags start at 0.
     */
    private int num=0;
    private int num2=0;
    /**
     * Per-question answer entries built by submitResultInfo; showResult sends jsonStr.toString()
     * again for the commit, so the field must still hold the saved answers when the save response
     * comes back.
     */
    public ArrayList<String> jsonStr=new ArrayList<String>();
    /**
     * Scratch list for one question's [id, answer] pair, cleared and refilled for each question
     * during serialization.
     */
    public ArrayList<String> jsonList=new ArrayList<String>();

    public String selectPanduan="";
    private int simpleSelectNum=0;
    public TextView examination_endtime_text;
    public TextView examination_endtime2_text;
    /**
     * Buffer created fresh on each getJianDaTi call.
     */
    public StringBuffer str;
    /**
     * Buffer that rebuilds a choice answer from saved letters in setTitle; it is recreated for
     * each question compared.
     */
    public StringBuffer simple;
    /**
     * Buffer that collects the selected option letters of one choice question during
     * submitResultInfo.
     */
    public StringBuffer strSelect;
    /**
     * endTime and curDate are timestamp strings; setTitle treats their difference as milliseconds
     * and parses both with Long.parseLong, so both extras must hold numeric text, since the empty
     * default makes parseLong throw NumberFormatException.
     */
    public String endTime="";
    public String curDate="";
    /**
     * Answers saved in an earlier session, as a JSON array of [questionId, answer] arrays, the
     * same shape submitResultInfo produces; an empty value means the paper starts with no answers.
     */
    public String resultjson="";
    /**
     * "1" is the real exam and restores resultjson when present, "3" the simulated exam; setTitle
     * parses the paper only for these two values.
     */
    public String status="";
    /**
     * Paper type from the intent: "1" and "3" show the countdown row and select which server
     * endpoints submitResultInfo posts to, while "2" hides the countdown and submitResultInfo
     * sends nothing for it.
     */
    public String typeinfo="";
    public ImageView examination_tixing_image;
    public TextView examination_tixing_text;
    private LinearLayout liner_changdu;
    private LinearLayout liner_goodstype;
    public LinearLayout guide_root;
    /**
     * The value "ismyexam" switches the screen background; it is also forwarded to the answer card
     * and the result screen.
     */
    public String ismyexam="";
    @Override
    public void initView() {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); //输入法遮盖问题
        setContentView(R.layout.activity_examinationoption);
        // Question images are cached in memory and on disk, decoded as RGB_565 and subsampled by
        // an integer factor to cut memory use; the same placeholder is shown while loading, for an
        // empty URL and on failure.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.mainpage_iamgyulan_image)
                .showImageForEmptyUri(R.drawable.mainpage_iamgyulan_image)
                .showImageOnFail(R.drawable.mainpage_iamgyulan_image)
                .build();
        // Each extra is read only when present, so an absent one keeps its empty-string default
        // and the equals checks in setTitle match none of their cases.
        intent=getIntent();
        if(intent.hasExtra("jsoninfo")){
            jsoninfo = intent.getStringExtra("jsoninfo");
        }
        if(intent.hasExtra("name")){
            name = intent.getStringExtra("name");
        }
        if(intent.hasExtra("id")){
            idinfo = intent.getStringExtra("id");
        }
        if(intent.hasExtra("endTime")){
            endTime = intent.getStringExtra("endTime");
        }
        if(intent.hasExtra("curDate")){
            curDate = intent.getStringExtra("curDate");
        }
        if(intent.hasExtra("resultjson")){
            resultjson = intent.getStringExtra("resultjson");
        }
        if(intent.hasExtra("status")){
            status = intent.getStringExtra("status");
        }
        if(intent.hasExtra("typeinfo")){
            typeinfo = intent.getStringExtra("typeinfo");
        }
        if(intent.hasExtra("ismyexam")){
            ismyexam = intent.getStringExtra("ismyexam");
        }

        //初始化对象
        mGestureDetector = new GestureDetector(getApplicationContext(), this);

        // Has to come after all extras are read, since it parses the paper and starts the
        // countdown from them.
        setTitle();

    }
    @Override
    protected void onDestroy() {
        timer.cancel();
        handlertime.removeCallbacks(runnable);
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
    public TextView examination_pdcontent_text;
    public ImageView examination_pdcorrect_image;
    public ImageView examination_pdincorrect_image;
    public ImageView examination_pd_image;

    public TextView examination_jdttitle_text;
    public EditText examination_jdtcontent_text;
    public ImageView examination_jdt_image;

    public TextView examination_tkttitle_text;
    public EditText examination_tktcontent_text;
    public ImageView examination_tk_image;

    /**
     * Binds the title bar and navigation views, parses the paper for the exam mode, restores saved
     * answers, shows the current question and starts the countdown; it relies on the fields that
     * initView filled.
     */
    private void setTitle() {
        customizeToast = new CustomizeToast(this);
        item2=(TextView)findViewById(R.id.item2);
        item2.setText(this.name);
        item2.setVisibility(View.VISIBLE);

        item1=(ImageView)findViewById(R.id.item1);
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
        rs_viewFlipper=(ViewFlipper)findViewById(R.id.rs_ViewFlipper);

        item_imageView=(ImageView)findViewById(R.id.item_imageView);
        item_imageView.setVisibility(View.VISIBLE);
        item_imageView.setOnClickListener(this);
        item_imageView.setImageResource(R.drawable.btn_result_card);

        up_examination_but=(Button)findViewById(R.id.up_examination_but);
        up_examination_but.setOnClickListener(this);
        down_examination_but=(Button)findViewById(R.id.down_examination_but);
        down_examination_but.setOnClickListener(this);
        submit_examination_but=(Button)findViewById(R.id.submit_examination_but);
        submit_examination_but.setOnClickListener(this);
        submit_examination2_but=(Button)findViewById(R.id.submit_examination2_but);

        examination_munbertitle_text=(TextView)findViewById(R.id.examination_munbertitle_text);
        add_layout=(LinearLayout)findViewById(R.id.add_layout);
        examination_showtime_liner=(LinearLayout)findViewById(R.id.examination_showtime_liner);
        examination_bg=(LinearLayout)findViewById(R.id.examination_bg);
        liner_changdu=(LinearLayout)findViewById(cn.obvato.manman.R.id.liner_changdu);
        examination_endtime_text=(TextView)findViewById(R.id.examination_endtime_text);
        examination_endtime2_text=(TextView)findViewById(R.id.examination_endtime2_text);

        examination_tixing_image=(ImageView)findViewById(R.id.examination_tixing_image);
        examination_tixing_text=(TextView)findViewById(R.id.examination_tixing_text);

        //判断智能试卷
        if(ismyexam.equals("ismyexam")){
            // The "ismyexam" marker swaps in a different background drawable; other values keep
            // the layout's own background.
            examination_bg.setBackground(getResources().getDrawable(R.drawable.mainmy_bg_image));
        }
        //是否有倒计时
        if(typeinfo.equals("3")){
            // Paper types "1" and "3" show the countdown row and "2" hides it; any other value
            // leaves the layout's default visibility.
            examination_showtime_liner.setVisibility(View.VISIBLE);
        }else if(typeinfo.equals("1")){
            examination_showtime_liner.setVisibility(View.VISIBLE);
        }else if(typeinfo.equals("2")){
            examination_showtime_liner.setVisibility(View.GONE);
        }
        //真实考试
        if(status.equals("1")){
            //继续考试
            if(!resultjson.equals("")){
                // Restore path: each element of resultjson is itself a JSON array whose element 0
                // is the question id and element 1 the answer, so [[17,"AC"],[18,""]] yields two
                // ExaminationResultBean entries.
                List<ExaminationResultBean> list =null;
                try {
                    // The paper text goes through org.json first, which throws JSONException on
                    // malformed input, and the same text is then mapped onto the bean by fastjson.
                    JSONObject jsonObj1 = new JSONObject(jsoninfo);
                    System.out.print("jsonObj1==" + jsonObj1);
                    response = JSON.parseObject(jsonObj1.toString(), ExaminationaAllTiXingBean.class);
                    System.out.print("" + response);

                    JSONArray jsonObj2 = new JSONArray(resultjson);
                    System.out.print("jsonObj1==" + jsonObj2);
                    list =new ArrayList<>();
                    for (int i = 0; i <jsonObj2.length(); i++) {
                        ExaminationResultBean result=new ExaminationResultBean();
                        String info=jsonObj2.get(i).toString();
                        JSONArray jsonObj3 = new JSONArray(info);
                        result.setResultid(jsonObj3.get(0).toString());
                        result.setResultinfo(jsonObj3.get(1).toString());
                        list.add(result);
                    }
                    System.out.print("list=="+list.size());
                } catch (JSONException e) {
                }
                // Matches every saved answer to the question with the same id and skips empty
                // answers. examinationNumber is set at each match, so afterwards it points at the
                // question matched by the last non-empty saved entry, and the exam resumes there.
                for(int o=0; o<list.size(); o++){
                    String listid=list.get(o).getResultid();
                    String listinfo=list.get(o).getResultinfo();
                    for(int p=0; p<response.getQuestionsList().size(); p++ ){
                        // Created anew for every question compared, so letters from one question
                        // never carry into the next.
                        simple= new StringBuffer();
                        String id=response.getQuestionsList().get(p).getId();
                        String type=response.getQuestionsList().get(p).getType();
                        if(listid.equals(id)&&(listinfo!=null&&!listinfo.equals(""))){
                            examinationNumber=p;
                            // For single and multiple choice, each letter present in the saved
                            // string marks the option at its alphabet position, A as 0 up to G as
                            // 6; "AC" marks options 0 and 2. A letter present needs the option at
                            // that index to exist.
                            if(type.equals("1")||type.equals("2")){
                            if(listinfo.contains("A")){
                                response.getQuestionsList().get(p).getOpts().get(0).setResultInfo("A");
                                simple.append("A");
                            }
                            if(listinfo.contains("B")){
                                response.getQuestionsList().get(p).getOpts().get(1).setResultInfo("B");
                                simple.append("B");
                            }
                            if(listinfo.contains("C")){
                                response.getQuestionsList().get(p).getOpts().get(2).setResultInfo("C");
                                simple.append("C");
                            }
                            if(listinfo.contains("D")){
                                response.getQuestionsList().get(p).getOpts().get(3).setResultInfo("D");
                                simple.append("D");
                            }
                            if(listinfo.contains("E")){
                                response.getQuestionsList().get(p).getOpts().get(4).setResultInfo("E");
                                simple.append("E");
                            }
                            if(listinfo.contains("F")){
                                response.getQuestionsList().get(p).getOpts().get(5).setResultInfo("F");
                                simple.append("F");
                            }
                            if(listinfo.contains("G")){
                                response.getQuestionsList().get(p).getOpts().get(6).setResultInfo("G");
                                simple.append("G");
                            }
                            // Letters are tested in A to G order, so the question-level value is
                            // rebuilt sorted: a saved "CA" becomes "AC".
                            response.getQuestionsList().get(p).setResultInfo(simple.toString());
                            }else{
                                // Fill-in, true/false and short-answer types keep the saved text
                                // unchanged, for example "A" or "B" for a true/false question.
                                response.getQuestionsList().get(p).setResultInfo(listinfo);
                            }
                        }
                    }
                }
            }else{
                //重新考试
                try {
                    // Status "1" with no saved answers parses the paper only, so every question
                    // starts unanswered and examinationNumber stays 0.
                    JSONObject jsonObj1 = new JSONObject(jsoninfo);
                    System.out.print("jsonObj1==" + jsonObj1);
                    response = JSON.parseObject(jsonObj1.toString(), ExaminationaAllTiXingBean.class);
                    System.out.print("" + response);
                } catch (JSONException e) {
                }
            }

        }else if(status.equals("3")){
            //模拟考试
            try {
                // The simulated exam never restores answers and always starts at the first
                // question.
                JSONObject jsonObj1 = new JSONObject(jsoninfo);
                System.out.print("jsonObj1==" + jsonObj1);
                response = JSON.parseObject(jsonObj1.toString(), ExaminationaAllTiXingBean.class);
                System.out.print("" + response);
            } catch (JSONException e) {
            }
        }
        // Renders the starting question with typepush -1, which applies no slide-in animation.
        if(examinationNumber<response.getQuestionsList().size()){
            getExaminationInfo(-1);
        }

        // Remaining time in whole seconds: curDate 1000000 and endTime 1600000 give 600, a
        // ten-minute countdown. A result of 0 or below makes the first tick submit at once.
        long  dqtime=Long.parseLong(curDate);
        long  jstime=Long.parseLong(endTime);
        long sulutime=(jstime-dqtime)/1000;
        time =sulutime;
        // Only the first tick is posted here, one second from now; each later tick is posted by
        // the runnable itself.
        handlertime.postDelayed(runnable, 1000);// 每1s执行一次
        // The swipe guide appears only while the stored guide flag is null or empty, and the flag
        // is set to "1" right after, so it shows once.
        if(preferencesUtil.getGuideShow()==null||preferencesUtil.getGuideShow().equals("")){
            showGuideSlide();
            preferencesUtil.setGuideShow("1");
        }
    }
    private APPDialog sharedialog2;
    /**
     * Shows a full-screen overlay dialog sized to the default display; it closes on a tap on its
     * root view or on a touch outside it.
     */
    private void showGuideSlide() {
        sharedialog2 = new APPDialog(this, R.style.DialogStyle);
        sharedialog2.setContentView(R.layout.view_examinationpage);
        sharedialog2.setCanceledOnTouchOutside(true);
        sharedialog2.show();
        guide_root = (LinearLayout) sharedialog2.findViewById(R.id.guide_root);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p =sharedialog2. getWindow().getAttributes();
        p.height = d.getHeight();
        p.width = d.getWidth();
        sharedialog2.getWindow().setAttributes(p);
        guide_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedialog2.dismiss();
            }
        });
    }
    //显示内容
    public void getExaminationInfo(int typepush){
        // The local typeinfo is the question type, not the paper-type field. "1" and "2" share the
        // choice renderer, "3" is fill-in, "4" true/false, and "5" and "6" both use the
        // short-answer layout. typepush 1 slides in for a backward move, 0 for a forward move, any
        // other value has no animation. An unknown type renders nothing, but the counter below is
        // still updated.
        String typeinfo=response.getQuestionsList().get(examinationNumber).getType();
        if(typeinfo.equals("1")){
            examination_tixing_image.setImageResource(R.drawable.icon_sigle_choice);
            examination_tixing_text.setText(getResources().getString(R.string.return_dxtitle_title));
            getSimpleSelect(response,typepush);
        }else if(typeinfo.equals("2")){
            examination_tixing_image.setImageResource(R.drawable.icon_multi_choice);
            examination_tixing_text.setText(getResources().getString(R.string.return_duoxtitle_title));
            getSimpleSelect(response,typepush);
        }else if(typeinfo.equals("3")){
            examination_tixing_image.setImageResource(R.drawable.icon_filling);
            examination_tixing_text.setText(getResources().getString(R.string.return_tktitle_title));
            getTianKongInfo(response,typepush);
        }else if(typeinfo.equals("4")){
            examination_tixing_image.setImageResource(R.drawable.panduanti_image);
            examination_tixing_text.setText(getResources().getString(R.string.return_pdtitle_title));
            getJudgeInfo(response,typepush);
        }else if(typeinfo.equals("5")){
            examination_tixing_image.setImageResource(R.drawable.icon_frq);
            examination_tixing_text.setText(getResources().getString(R.string.return_jdtitle_title));
            getJianDaInfo(response,typepush);
        }else if(typeinfo.equals("6")){
            examination_tixing_image.setImageResource(R.drawable.icon_frq);
            examination_tixing_text.setText(getResources().getString(R.string.return_jdtitle_title));
            getJianDaInfo(response,typepush);
        }
        // The counter is 1-based, so index 2 of a ten-question paper shows "3/10".
        int number=examinationNumber+1;
        examination_munbertitle_text.setText(number+"/"+response.getQuestionsList().size());

    }
    public TextView examination_content_text;
    public TextView examination_selectinfo_text;
    public ImageView examination_xz_image;

    public ImageView examination_selectinfo_image1;
    public ImageView examination_selectinfo_image2;
    //单选题
    public void getSimpleSelect(ExaminationaAllTiXingBean response,int typepush){
        // Renders a single or multiple choice question. Unlike the other renderers it neither
        // resets num nor clears add_layout or allView, so callers have to do that first; both
        // navigation methods do, and the first call from setTitle starts from empty lists.
        int l=response.getQuestionsList().size();
        View simpleselect=null;
        simpleselect= LayoutInflater.from(this).inflate(R.layout.view_danxuan, null);
        if(typepush==1){
            simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));

        }else if(typepush==0){
            simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
        }
        examination_content_text=(TextView)simpleselect.findViewById(R.id.examination_content_text);
        // Tags carry num, which was 0 before this render, matching the view's index in allView.
        examination_content_text.setTag(num);

        examination_xz_image=(ImageView)simpleselect.findViewById(R.id.examination_xz_image);
        examination_xz_image.setTag(num);
        add_childlayout=(LinearLayout)simpleselect.findViewById(R.id.add_childlayout);
        add_childlayout.setTag(num);
        add_layout.addView(simpleselect);
        allView.add(simpleselect);
        num+=1;
        int number=examinationNumber+1;
        examination_content_text.setText(number+"、"+ response.getQuestionsList().get(examinationNumber).getAsk_content());
        // A null or empty image URL hides the image; a URL containing "http" is loaded as given,
        // and any other value is passed through Static.getImageURL first.
        if(response.getQuestionsList().get(examinationNumber).getContentImgUrl()!=null&&!response.getQuestionsList().get(examinationNumber).getContentImgUrl().equals("")){
            examination_xz_image.setVisibility(View.VISIBLE);
            setImage(examination_xz_image);
            if (response.getQuestionsList().get(examinationNumber).getContentImgUrl().contains("http")){
                mImagerLoader.displayImage(response.getQuestionsList().get(examinationNumber).getContentImgUrl(), examination_xz_image, options);
            }else{
                mImagerLoader.displayImage(Static.getImageURL(response.getQuestionsList().get(examinationNumber).getContentImgUrl()), examination_xz_image, options);
            }
        }else{
            examination_xz_image.setVisibility(View.GONE);
        }
        // One row per option; num2 was reset to 0 before rendering, so row m gets tag m, which
        // selectItem uses to find both the row in allView2 and the option in getOpts().
        for(int m=0; m<response.getQuestionsList().get(examinationNumber).getOpts().size(); m++){
            View selectitem=LayoutInflater.from(this).inflate(R.layout.view_danxuan_item, null);
            examination_selectinfo_text=(TextView) selectitem.findViewById(R.id.examination_selectinfo_text);
            examination_selectinfo_text.setTag(num2);
            examination_selectinfo_text.setOnClickListener(selectItem);

            examination_selectinfo_image1=(ImageView) selectitem.findViewById(R.id.examination_selectinfo_image1);
            examination_selectinfo_image1.setTag(num2);

            examination_selectinfo_image2=(ImageView) selectitem.findViewById(R.id.examination_selectinfo_image2);
            examination_selectinfo_image2.setTag(num2);
            add_childlayout.addView(selectitem);
            allView2.add(selectitem);
            num2+=1;
            examination_selectinfo_text.setText(response.getQuestionsList().get(examinationNumber).getOpts().get(m).getContent());

            // A non-empty option resultInfo means the option is selected: image2 becomes the
            // visible marker and image1 is hidden, and selectItem later reads image1's visibility
            // to decide whether a tap selects or deselects.
            if(response.getQuestionsList().get(examinationNumber).getOpts().get(m).getResultInfo()!=null&&!response.getQuestionsList().get(examinationNumber).getOpts().get(m).getResultInfo().equals("")){
                examination_selectinfo_image1.setVisibility(View.INVISIBLE);
                examination_selectinfo_image2.setVisibility(View.VISIBLE);
            }else{
                examination_selectinfo_image1.setVisibility(View.VISIBLE);
                examination_selectinfo_image2.setVisibility(View.INVISIBLE);
            }
        }
        // A stored question-level answer shows the real submit button; otherwise the placeholder
        // button stands in its place.
        if(response.getQuestionsList().get(examinationNumber).getResultInfo()!=null&&!response.getQuestionsList().get(examinationNumber).getResultInfo().equals("")){
            submit_examination_but.setVisibility(View.VISIBLE);
            submit_examination2_but.setVisibility(View.GONE);
        }else{
            submit_examination_but.setVisibility(View.GONE);
            submit_examination2_but.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Handles taps on option text for the current choice question; the tapped row's tag is its
     * option index and the question type decides between single and multiple selection.
     */
    private View.OnClickListener selectItem=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String typeinfo=response.getQuestionsList().get(examinationNumber).getType();
            // Single choice clears every row marker and option value first, so exactly one option
            // stays marked, then marks the tapped one, records its letter and advances.
            if(typeinfo.equals("1")){
            int ob=(Integer)v.getTag();
            LinearLayout view= (LinearLayout) allView2.get(ob);
            TextView view1=(TextView)view.findViewById(R.id.examination_selectinfo_text);

            ImageView examination_selectinfo_image1=(ImageView)view.findViewById(R.id.examination_selectinfo_image1);
            ImageView examination_selectinfo_image2=(ImageView)view.findViewById(R.id.examination_selectinfo_image2);

            // allView2 and getOpts() have equal length here, because allView2 was cleared before
            // this question's rows were added.
            for(int i=0; i<allView2.size(); i++) {
                LinearLayout view11= (LinearLayout) allView2.get(i);
                TextView view2=(TextView)view11.findViewById(R.id.examination_selectinfo_text);
                ImageView examination_selectinfo_image12=(ImageView)view11.findViewById(R.id.examination_selectinfo_image1);
                ImageView examination_selectinfo_image22=(ImageView)view11.findViewById(R.id.examination_selectinfo_image2);
                examination_selectinfo_image12.setVisibility(View.VISIBLE);
                examination_selectinfo_image22.setVisibility(View.INVISIBLE);
                response.getQuestionsList().get(examinationNumber).getOpts().get(i).setResultInfo("");
            }
            examination_selectinfo_image1.setVisibility(View.INVISIBLE);
            examination_selectinfo_image2.setVisibility(View.VISIBLE);
            simpleSelectNum=ob;
            String strxz="";

            // Maps the option index to a letter by position, 0 to A through 10 to K; a tag above
            // 10 leaves strxz empty, so the option stays unanswered.
            if(ob==0){
                strxz="A";
            }else if(ob==1){
                strxz="B";
            }else if(ob==2){
                strxz="C";
            }else if(ob==3){
                strxz="D";
            }else if(ob==4){
                strxz="E";
            }else if(ob==5){
                strxz="F";
            }else if(ob==6){
                strxz="G";
            }else if(ob==7){
                strxz="H";
            }else if(ob==8){
                strxz="I";
            }else if(ob==9){
                strxz="J";
            }else if(ob==10){
                strxz="K";
            }
            // The letter is written to both the option and the question, so the restore path and
            // the submit-button checks agree.
            response.getQuestionsList().get(examinationNumber).getOpts().get(ob).setResultInfo(strxz);
            response.getQuestionsList().get(examinationNumber).setResultInfo(strxz);

            submit_examination_but.setVisibility(View.VISIBLE);
            submit_examination2_but.setVisibility(View.GONE);
            // Moves to the next question at once; nextExamination first saves all answers
            // silently.
            nextExamination();
            }else if(typeinfo.equals("2")){
                // Multiple choice toggles the tapped option and stays on the same question.
                int ob=(Integer)v.getTag();
                LinearLayout view= (LinearLayout) allView2.get(ob);
                TextView view1=(TextView)view.findViewById(R.id.examination_selectinfo_text);

                ImageView examination_selectinfo_image1=(ImageView)view.findViewById(R.id.examination_selectinfo_image1);
                ImageView examination_selectinfo_image2=(ImageView)view.findViewById(R.id.examination_selectinfo_image2);
                // image1 not shown means this option was selected, so the tap deselects it and the
                // method returns without recording a letter.
                if(!examination_selectinfo_image1.isShown()){
                examination_selectinfo_image1.setVisibility(View.VISIBLE);
                examination_selectinfo_image2.setVisibility(View.INVISIBLE);
                // Only the option entry is cleared; the question-level resultInfo keeps the last
                // letter set. submitResultInfo builds choice answers from option entries, so the
                // question value only decides the submit buttons when this question is rendered
                // again.
                response.getQuestionsList().get(examinationNumber).getOpts().get(ob).setResultInfo("");
                    // Shows the real submit button and returns as soon as another option is still
                    // selected; if none is, the loop ends with the placeholder button showing.
                    for(int i=0; i<response.getQuestionsList().get(examinationNumber).getOpts().size(); i++){
                        if(response.getQuestionsList().get(examinationNumber).getOpts().get(i).getResultInfo()!=null&&!response.getQuestionsList().get(examinationNumber).getOpts().get(i).getResultInfo().equals("")){
                            submit_examination_but.setVisibility(View.VISIBLE);
                            submit_examination2_but.setVisibility(View.GONE);
                            return;
                        }else{
                            submit_examination_but.setVisibility(View.GONE);
                            submit_examination2_but.setVisibility(View.VISIBLE);
                        }
                    }
                    return;
                }
                // Selecting: the marker swaps to image2, and the letter is recorded below.
                examination_selectinfo_image1.setVisibility(View.INVISIBLE);
                examination_selectinfo_image2.setVisibility(View.VISIBLE);
                String strxz="";

                if(ob==0){
                    strxz="A";
                }else if(ob==1){
                    strxz="B";
                }else if(ob==2){
                    strxz="C";
                }else if(ob==3){
                    strxz="D";
                }else if(ob==4){
                    strxz="E";
                }else if(ob==5){
                    strxz="F";
                }else if(ob==6){
                    strxz="G";
                }else if(ob==7){
                    strxz="H";
                }else if(ob==8){
                    strxz="I";
                }else if(ob==9){
                    strxz="J";
                }else if(ob==10){
                    strxz="K";
                }
                response.getQuestionsList().get(examinationNumber).getOpts().get(ob).setResultInfo(strxz);
                // The question value keeps only the latest letter, not the set: picking A then C
                // stores "C" here while options 0 and 2 hold "A" and "C", and submitResultInfo
                // sends "AC".
                response.getQuestionsList().get(examinationNumber).setResultInfo(strxz);

                submit_examination_but.setVisibility(View.VISIBLE);
                submit_examination2_but.setVisibility(View.GONE);
            }

        }
    };
    public void getJudgeInfo(ExaminationaAllTiXingBean response,int typepush){
        // Resets num so the tags set below are 0, the index the view gets in the freshly cleared
        // allView that selectSuccess and selectFailes read.
        num=0;
        add_layout.removeAllViews();
        allView.clear();
        int l=response.getQuestionsList().size();
        View simpleselect=null;
        simpleselect= LayoutInflater.from(this).inflate(R.layout.view_panduanti, null);
        if(typepush==1){
            simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));

        }else if(typepush==0){
            simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
        }
        examination_pdcontent_text=(TextView)simpleselect.findViewById(R.id.examination_pdcontent_text);
        examination_pdcontent_text.setTag(num);
        examination_pdcorrect_image=(ImageView)simpleselect.findViewById(R.id.examination_pdcorrect_image);
        examination_pdcorrect_image.setTag(num);
        examination_pdcorrect_image.setOnClickListener(selectSuccess);
        examination_pd_image=(ImageView)simpleselect.findViewById(R.id.examination_pd_image);
        examination_pd_image.setTag(num);
        examination_pdincorrect_image=(ImageView)simpleselect.findViewById(R.id.examination_pdincorrect_image);
        examination_pdincorrect_image.setTag(num);
        examination_pdincorrect_image.setOnClickListener(selectFailes);
        add_layout.addView(simpleselect);
        allView.add(simpleselect);
        num+=1;
        int number=examinationNumber+1;
        examination_pdcontent_text.setText(number+"、"+ response.getQuestionsList().get(examinationNumber).getAsk_content());
        if(response.getQuestionsList().get(examinationNumber).getContentImgUrl()!=null&&!response.getQuestionsList().get(examinationNumber).getContentImgUrl().equals("")){
            examination_pd_image.setVisibility(View.VISIBLE);
            setImage(examination_pd_image);
            if (response.getQuestionsList().get(examinationNumber).getContentImgUrl().contains("http")){
                mImagerLoader.displayImage(response.getQuestionsList().get(examinationNumber).getContentImgUrl(), examination_pd_image, options);
            }else{
                mImagerLoader.displayImage(Static.getImageURL(response.getQuestionsList().get(examinationNumber).getContentImgUrl()), examination_pd_image, options);
            }
        }else{
            examination_pd_image.setVisibility(View.GONE);
        }
        String result=response.getQuestionsList().get(examinationNumber).getResultInfo();
        System.out.print("result=="+result);
        // A stored "A" lights the correct button; any other non-empty value, such as "B", lights
        // the incorrect one.
        if(response.getQuestionsList().get(examinationNumber).getResultInfo()!=null&&!response.getQuestionsList().get(examinationNumber).getResultInfo().equals("")){
            if(response.getQuestionsList().get(examinationNumber).getResultInfo().equals("A")){
                examination_pdcorrect_image.setImageResource(R.drawable.btn_correct_selected);
                examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect);
            }else{
                examination_pdcorrect_image.setImageResource(R.drawable.btn_correct);
                examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect_selceted);
            }
            submit_examination_but.setVisibility(View.VISIBLE);
            submit_examination2_but.setVisibility(View.GONE);
        }else{
            submit_examination_but.setVisibility(View.GONE);
            submit_examination2_but.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Records "A" for a true answer, updates both buttons inside the view found through allView
     * and advances to the next question.
     */
    private View.OnClickListener selectSuccess=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int ob=(Integer)v.getTag();
            LinearLayout view= (LinearLayout) allView.get(ob);
            ImageView examination_pdcorrect_image=(ImageView)view.findViewById(R.id.examination_pdcorrect_image);
            ImageView examination_pdincorrect_image=(ImageView)view.findViewById(R.id.examination_pdincorrect_image);
            examination_pdcorrect_image.setImageResource(R.drawable.btn_correct_selected);
            examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect);
            response.getQuestionsList().get(examinationNumber).setResultInfo("A");

            submit_examination_but.setVisibility(View.VISIBLE);
            submit_examination2_but.setVisibility(View.GONE);
            nextExamination();
        }
    };
    /**
     * Records "B" for a false answer, updates both buttons and advances to the next question.
     */
    private View.OnClickListener selectFailes=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        int ob=(Integer)v.getTag();
            LinearLayout view= (LinearLayout) allView.get(ob);
            ImageView examination_pdcorrect_image=(ImageView)view.findViewById(R.id.examination_pdcorrect_image);
            ImageView examination_pdincorrect_image=(ImageView)view.findViewById(R.id.examination_pdincorrect_image);
            examination_pdcorrect_image.setImageResource(R.drawable.btn_correct);
            examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect_selceted);
            response.getQuestionsList().get(examinationNumber).setResultInfo("B");

            submit_examination_but.setVisibility(View.VISIBLE);
            submit_examination2_but.setVisibility(View.GONE);
            nextExamination();
    }
    };
    //填空题
    public void getTianKongInfo(ExaminationaAllTiXingBean response,int typepush){
        // Renders a fill-in question with a single text field whose content is copied into the
        // model on every edit.
        num=0;
        add_layout.removeAllViews();
        allView.clear();
        int l=response.getQuestionsList().size();
        View simpleselect=null;
        simpleselect= LayoutInflater.from(this).inflate(R.layout.view_tiankongti, null);
        if(typepush==1){
            simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));

        }else if(typepush==0){
            simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
        }
        examination_tkttitle_text=(TextView)simpleselect.findViewById(R.id.examination_tkttitle_text);
        examination_tkttitle_text.setTag(num);
        examination_tktcontent_text=(EditText)simpleselect.findViewById(R.id.examination_tktcontent_text);
        examination_tktcontent_text.setTag(num);

        examination_tk_image=(ImageView)simpleselect.findViewById(R.id.examination_tk_image);
        examination_tk_image.setTag(num);

        // On every edit it toggles the submit buttons and calls getJianDaTi, which writes the
        // field's text into the current question; the model therefore stays current and moving
        // back needs no separate copy.
        examination_tktcontent_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(examination_tktcontent_text.getText().toString().length()>0){
                    submit_examination_but.setVisibility(View.VISIBLE);
                    submit_examination2_but.setVisibility(View.GONE);
                }else{
                    submit_examination_but.setVisibility(View.GONE);
                    submit_examination2_but.setVisibility(View.VISIBLE);
                }
                getJianDaTi();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The view is added to allView before the saved answer is put into the field, because that
        // setText fires the watcher and getJianDaTi finds the field only through allView.
        add_layout.addView(simpleselect);
        allView.add(simpleselect);
        num+=1;
        int number=examinationNumber+1;
        examination_tkttitle_text.setText(number+"、"+ response.getQuestionsList().get(examinationNumber).getAsk_content());

        if(response.getQuestionsList().get(examinationNumber).getContentImgUrl()!=null&&!response.getQuestionsList().get(examinationNumber).getContentImgUrl().equals("")){
            examination_tk_image.setVisibility(View.VISIBLE);
            setImage(examination_tk_image);
            if (response.getQuestionsList().get(examinationNumber).getContentImgUrl().contains("http")){
                mImagerLoader.displayImage(response.getQuestionsList().get(examinationNumber).getContentImgUrl(), examination_tk_image, options);
            }else{
                mImagerLoader.displayImage(Static.getImageURL(response.getQuestionsList().get(examinationNumber).getContentImgUrl()), examination_tk_image, options);
            }
        }else{
            examination_tk_image.setVisibility(View.GONE);
        }
        if(response.getQuestionsList().get(examinationNumber).getResultInfo()!=null&&!response.getQuestionsList().get(examinationNumber).getResultInfo().equals("")){
            // Fires the watcher above, which writes the same text back into the question and sets
            // the buttons again.
            examination_tktcontent_text.setText(response.getQuestionsList().get(examinationNumber).getResultInfo());
            submit_examination_but.setVisibility(View.VISIBLE);
            submit_examination2_but.setVisibility(View.GONE);
        }else{
            submit_examination_but.setVisibility(View.GONE);
            submit_examination2_but.setVisibility(View.VISIBLE);
        }
    }
    //简答题
    public void getJianDaInfo(ExaminationaAllTiXingBean response,int typepush){
        // Renders question types 5 and 6 with the short-answer layout; the saved answer, the text
        // watcher and the image handling follow the same rules as the fill-in renderer.
        num=0;
        add_layout.removeAllViews();
        allView.clear();
        int l=response.getQuestionsList().size();
        View simpleselect=null;
        simpleselect= LayoutInflater.from(this).inflate(R.layout.view_jiandati, null);
        if(typepush==1){
            simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));

        }else if(typepush==0){
            simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
        }
        examination_jdttitle_text=(TextView)simpleselect.findViewById(R.id.examination_jdttitle_text);
        examination_jdttitle_text.setTag(num);
        examination_jdt_image=(ImageView)simpleselect.findViewById(R.id.examination_jdt_image);
        examination_jdt_image.setTag(num);
        examination_jdtcontent_text=(EditText)simpleselect.findViewById(R.id.examination_jdtcontent_text);
        examination_jdtcontent_text.setTag(num);
        // Same watcher rules as the fill-in field: each edit sets the submit buttons and copies
        // the text into the current question through getJianDaTi.
        examination_jdtcontent_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(examination_jdtcontent_text.getText().toString().length()>0){
                    submit_examination_but.setVisibility(View.VISIBLE);
                    submit_examination2_but.setVisibility(View.GONE);
                }else{
                    submit_examination_but.setVisibility(View.GONE);
                    submit_examination2_but.setVisibility(View.VISIBLE);
                }
                getJianDaTi();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Added to allView before the saved answer is set below, so the watcher fired by setText
        // finds this field.
        add_layout.addView(simpleselect);
        allView.add(simpleselect);
        num+=1;
        int number=examinationNumber+1;
        examination_jdttitle_text.setText(number+"、"+ response.getQuestionsList().get(examinationNumber).getAsk_content());

        if(response.getQuestionsList().get(examinationNumber).getResultInfo()!=null&&!response.getQuestionsList().get(examinationNumber).getResultInfo().equals("")){
            examination_jdtcontent_text.setText(response.getQuestionsList().get(examinationNumber).getResultInfo());
            submit_examination_but.setVisibility(View.VISIBLE);
            submit_examination2_but.setVisibility(View.GONE);
        }else{
            submit_examination_but.setVisibility(View.GONE);
            submit_examination2_but.setVisibility(View.VISIBLE);
        }
        if(response.getQuestionsList().get(examinationNumber).getContentImgUrl()!=null&&!response.getQuestionsList().get(examinationNumber).getContentImgUrl().equals("")){
            examination_jdt_image.setVisibility(View.VISIBLE);
            setImage(examination_jdt_image);
            if (response.getQuestionsList().get(examinationNumber).getContentImgUrl().contains("http")){
                mImagerLoader.displayImage(response.getQuestionsList().get(examinationNumber).getContentImgUrl(), examination_jdt_image, options);
            }else{
                mImagerLoader.displayImage(Static.getImageURL(response.getQuestionsList().get(examinationNumber).getContentImgUrl()), examination_jdt_image, options);
            }
        }else{
            examination_jdt_image.setVisibility(View.GONE);
        }

    }

    public void setImage(ImageView image){
    }
   
    /**
     * Back arrow and item1 both finish with result code 1; onActivityResult treats code 1 from a
     * child screen the same way, so it closes this screen too.
     */
    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id){
            case R.id.back_image_left:
                Intent intent2 =new Intent();
                setResult(1,intent2);
                finish();
                break;
            case R.id.item1:
                Intent intent1 =new Intent();
                setResult(1,intent1);
                finish();
                break;
            case R.id.submit_examination_but:
                submitKaoShi();
                break;
            case R.id.item_imageView://答题卡
                Intent intent3 =new Intent(this,ExaminationDaTiKa_Activity.class);
                Bundle bundle = new Bundle();

                // The whole bean, with every answer recorded so far, goes to the answer card as a
                // serializable extra.
                bundle.putSerializable("response",response);
                intent3.putExtras(bundle);
                intent3.putExtra("ismyexam",ismyexam);

                ScreenManager.getScreenManager().StartPage(this, intent3, true);
                break;
            case R.id.down_examination_but://下一题
                nextExamination();
                break;
            case R.id.up_examination_but:
                upStartShiTiInfo();
                break;
        }
    }

 ///////显示对话框
    protected CustomizeBgDialog m_updateDlg = null;//对话框
    /**
     * Asks for confirmation before submitting; only the right button submits, through
     * submitResultInfo(1), which saves and then, once showResult gets the save response, commits
     * the paper.
     */
    public void submitKaoShi() {
        m_updateDlg= new CustomizeBgDialog(this);
        m_updateDlg.setTitle(R.string.examination_titlets_title);
        m_updateDlg.setMessage(getResources().getString(R.string.examination_titletscontent2_title));

        m_updateDlg.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.setRightButton(R.string.examination_submit_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交试卷答案
                submitResultInfo(1);
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }


    //上一题
    public void upStartShiTiInfo(){
        // Leaving any question but the first restores the green styling and the previous and next
        // labels; moving onto index 0 then greys the back button. At index 0 nothing else happens.
        if(examinationNumber!=0){
            up_examination_but.setBackgroundResource(R.drawable.green_bg_click);
            down_examination_but.setBackgroundResource(R.drawable.green_bg_click);
            up_examination_but.setText(getResources().getString(R.string.return_startti_title));
            down_examination_but.setText(getResources().getString(R.string.return_nextti_title));
        }
        if(examinationNumber>0){
            examinationNumber-=1;
            // Counters and view lists are reset so the tags on the new views start at 0 and the
            // lists hold only the new question.
            num=0;
            num2=0;
            add_layout.removeAllViews();
            if(add_childlayout!=null){
                add_childlayout.removeAllViews();
            }
            allView.clear();
            allView2.clear();
            getExaminationInfo(1);

            if(examinationNumber==0){
                up_examination_but.setText(getResources().getString(R.string.examination_oneshiti_title));
                up_examination_but.setBackgroundResource(R.drawable.gry_bg_click);
            }

        }
    }

    //下一题
    public void nextExamination(){
        // typeid 0 posts to the second save endpoint, whose response showResult does not act on,
        // so no commit follows a silent save.
        submitResultInfo(0);

        // Any question but the last restores the green styling and the previous and next labels.
        if(examinationNumber!=response.getQuestionsList().size()-1){
            up_examination_but.setBackgroundResource(R.drawable.green_bg_click);
            down_examination_but.setBackgroundResource(R.drawable.green_bg_click);
            up_examination_but.setText(getResources().getString(R.string.return_startti_title));
            down_examination_but.setText(getResources().getString(R.string.return_nextti_title));
        }
        // Typed answers for types 3, 5 and 6 are copied from the field into the model before the
        // index changes. Otherwise the lookup would use the next question.
        if(examinationNumber!=-1){
            // The local typeinfo is the question type; the guard above keeps the index -1 set by
            // the answer card from reaching get(-1).
            String typeinfo=response.getQuestionsList().get(examinationNumber).getType();
            if(typeinfo.equals("1")||typeinfo.equals("2")){
            }else if(typeinfo.equals("3")){//填空题
                getJianDaTi();
            }else if(typeinfo.equals("4")){//判断题
            }else if(typeinfo.equals("5")||typeinfo.equals("6")){//简答题
                getJianDaTi();
            }
        }
        // On the last question the index cannot pass size - 1, so the click only saves; arriving
        // at the last question relabels the next button with the submit text and greys it.
        if(examinationNumber<response.getQuestionsList().size()-1){
            examinationNumber+=1;
            num=0;
            num2=0;
            add_layout.removeAllViews();
            if(add_childlayout!=null){
                add_childlayout.removeAllViews();
            }
            allView.clear();
            allView2.clear();
            getExaminationInfo(0);
            if(examinationNumber==response.getQuestionsList().size()-1){
                down_examination_but.setText(getResources().getString(R.string.return_submitst_title));
                down_examination_but.setBackgroundResource(R.drawable.gry_bg_click);
            }
        }
    }

    //提交真实考试结果--typeid:1要提示，0不提示
    public void submitResultInfo(int typeid){

        // Serializes every question in paper order as "[id, answer]" with the answer JSON-quoted
        // and the id unquoted by ArrayList.toString. Question 17 answered "AC" and an unanswered
        // question 18 give [[17, "AC"], [18, ""]] from jsonStr.toString(), the shape setTitle
        // restores from resultjson.
        jsonStr.clear();
        for(int m=0; m<response.getQuestionsList().size(); m++){
            String type=response.getQuestionsList().get(m).getType();
            strSelect=new StringBuffer();
            // Choice answers are the option letters joined in option order, so an empty selection
            // is the empty string and serializes as "".
            if(type.equals("1")){//单选
                jsonList.clear();
                for(int n=0; n<response.getQuestionsList().get(m).getOpts().size(); n++){
                    String strDb=response.getQuestionsList().get(m).getOpts().get(n).getResultInfo();
                    if(strDb!=null&&!strDb.equals("")){
                        strSelect.append(strDb);
                    }
                }
                if(!strSelect.toString().equals("")){
                    jsonList.add(response.getQuestionsList().get(m).getId());
                }else{
                    jsonList.add(response.getQuestionsList().get(m).getId());
                }
                // Both branches above add the id, so each entry starts with the question id
                // whatever the answer.
                jsonList.add(JSON.toJSONString(strSelect.toString()));

                if(!strSelect.toString().equals("")){
                    jsonStr.add(jsonList.toString());
                }else{
                    jsonStr.add((jsonList.toString().replace("null", "")));
                }
            }else if(type.equals("2")){  //多选
                jsonList.clear();
                for(int n=0; n<response.getQuestionsList().get(m).getOpts().size(); n++){
                    String strDb=response.getQuestionsList().get(m).getOpts().get(n).getResultInfo();
                    if(strDb!=null&&!strDb.equals("")){
                        strSelect.append(strDb);
                    }
                }
                if(!strSelect.toString().equals("")){
                    jsonList.add(response.getQuestionsList().get(m).getId());
                }else{
                    jsonList.add(response.getQuestionsList().get(m).getId());
                }
                jsonList.add(JSON.toJSONString(strSelect.toString()));
                if(!strSelect.toString().equals("")){
                    jsonStr.add(jsonList.toString());
                }else{
                    jsonStr.add((jsonList.toString().replace("null", "")));
                }
            }else if(type.equals("3")){  //填空题
                jsonList.clear();
                if(response.getQuestionsList().get(m).getResultInfo()!=null&&!response.getQuestionsList().get(m).getResultInfo().equals("")){
                    jsonList.add(response.getQuestionsList().get(m).getId());
                }else{
                    jsonList.add(response.getQuestionsList().get(m).getId());
                }
                 // fastjson writes a null answer as the text null, which the else branch below
                 // replaces with "" so an unanswered question still serializes as [id, ""].
                 jsonList.add(JSON.toJSONString(response.getQuestionsList().get(m).getResultInfo()));

                if(response.getQuestionsList().get(m).getResultInfo()!=null&&!response.getQuestionsList().get(m).getResultInfo().equals("")){
                    jsonStr.add(jsonList.toString());
                }else{
                    jsonStr.add((jsonList.toString().replace("null", "\"\"")));
                }
            }else if(type.equals("4")){  //判断题
                jsonList.clear();
                if(response.getQuestionsList().get(m).getResultInfo()!=null&&!response.getQuestionsList().get(m).getResultInfo().equals("")){
                    jsonList.add(response.getQuestionsList().get(m).getId());
                }else{
                    jsonList.add(response.getQuestionsList().get(m).getId());
                }

                  jsonList.add(JSON.toJSONString(response.getQuestionsList().get(m).getResultInfo()));

                if(response.getQuestionsList().get(m).getResultInfo()!=null&&!response.getQuestionsList().get(m).getResultInfo().equals("")){
                    jsonStr.add(jsonList.toString());
                }else{
                    jsonStr.add((jsonList.toString().replace("null", "\"\"")));
                }
            }else if(type.equals("5")||type.equals("6")){  //简答题
                jsonList.clear();
                if(response.getQuestionsList().get(m).getResultInfo()!=null&&!response.getQuestionsList().get(m).getResultInfo().equals("")){
                    jsonList.add(response.getQuestionsList().get(m).getId());
                }else{
                    jsonList.add(response.getQuestionsList().get(m).getId());
                }
                // Types 5 and 6 are short answer and are serialized in the same way.
                jsonList.add(JSON.toJSONString(response.getQuestionsList().get(m).getResultInfo()));

                if(response.getQuestionsList().get(m).getResultInfo()!=null&&!response.getQuestionsList().get(m).getResultInfo().equals("")){
                    jsonStr.add(jsonList.toString());
                }else{
                    jsonStr.add((jsonList.toString().replace("null", "\"\"")));
                }
            }
        }
        // At this point jsonList holds only the last question's pair.
        Log.d("json==", jsonList);
        // Paper type "3" goes to the simulated-exam endpoints and "1" to the real-exam ones; for
        // any other type nothing is posted.
        if(typeinfo.equals("3")){
            getExaminationMNKSUpdate(jsonStr.toString(),typeid);//模拟考试保存结果
        }else if(typeinfo.equals("1")){
            getExaminationUpdate(jsonStr.toString(),typeid);//智能试卷保存结果
        }

    }


    /****
     * 保存真实考试结果
     */
    private void getExaminationUpdate(String submitInfo,int typeid){
        // Posts the answers as resultJson to a URL formatted with the paper id. typeid 1 uses
        // Static.updateResult as the query id, and showResult answers it with the commit; typeid 0
        // uses Static.updateResult2, whose response has no effect.
        Map<String, String> params = new HashMap<String, String>();
        params.put("resultJson", submitInfo);
        if(typeid==1){
            new LLAsyPostImageTask("1", true, this, this, false,true).execute(new HttpQry("POST",Static.updateResult,
                    String.format(Static.urlupdateResult,idinfo), params,(File[]) null));
        }else{
            new LLAsyPostImageTask("1", true, this, this, false,true).execute(new HttpQry("POST",Static.updateResult2,
                    String.format(Static.urlupdateResult,idinfo), params,(File[]) null));
        }

    }
    /****
     * 模拟考试保存结果
     */
    private void getExaminationMNKSUpdate(String submitInfo,int typeid){
        // Simulated-exam counterpart of getExaminationUpdate: typeid 1 uses
        // Static.updateSimulateResult, which showResult follows with the simulated commit, and
        // typeid 0 uses Static.updateSimulateResult2.
        Map<String, String> params = new HashMap<String, String>();
        params.put("resultJson", submitInfo);
        if(typeid==1){
            new LLAsyPostImageTask("1", true, this, this, false,true).execute(new HttpQry("POST",Static.updateSimulateResult,
                    String.format(Static.urlupdateSimulateResult,idinfo), params,(File[]) null));
        }else{
            new LLAsyPostImageTask("1", true, this, this, false,true).execute(new HttpQry("POST",Static.updateSimulateResult2,
                    String.format(Static.urlupdateSimulateResult,idinfo), params,(File[]) null));
        }

    }
    /****
     * 提交真实考试
     */
    private void getExaminationSubmit(String submitInfo,int typeid){
        // Called from showResult after a prompted save succeeds, with typeid 1; its commitResult
        // response opens the result screen when typeinfo is "1".
        Map<String, String> params = new HashMap<String, String>();
        params.put("resultJson", submitInfo);
        if(typeid==1){
            new LLAsyPostImageTask("1", true, this, this, true,true).execute(new HttpQry("POST",Static.commitResult,
                    String.format(Static.urlcommitResult,idinfo), params,(File[]) null));
        }else{
            new LLAsyPostImageTask("1", true, this, this, false,true).execute(new HttpQry("POST",Static.commitResult2,
                    String.format(Static.urlcommitResult,idinfo), params,(File[]) null));
        }

    }
    /****
     * 提交模拟考试
     */
    private void getExaminationMNKSSubmit(String submitInfo,int typeid){
        // Called from showResult after a prompted simulated save succeeds; its
        // commitSimulateResult response cancels the timer and opens the result screen when
        // typeinfo is "3".
        Map<String, String> params = new HashMap<String, String>();
        params.put("resultJson", submitInfo);
        if(typeid==1){
            new LLAsyPostImageTask("1", true, this, this, true,true).execute(new HttpQry("POST",Static.commitSimulateResult,
                    String.format(Static.urlcommitSimulateResult,idinfo), params,(File[]) null));
        }else{
            new LLAsyPostImageTask("1", true, this, this, false,true).execute(new HttpQry("POST",Static.commitSimulateResult2,
                    String.format(Static.urlcommitSimulateResult,idinfo), params,(File[]) null));
        }

    }

    //获取灭简答题信息
    public String getJianDaTi(){
        // Copies the current fill-in or short-answer field into the question at examinationNumber.
        // It reaches the field through allView, so it must run while allView holds the view of
        // that same question, and an empty allView makes it do nothing. str is never appended to,
        // so the method returns null and callers rely only on the copy.
        str = new StringBuffer();
        // For choice and true/false questions neither branch matches, so nothing is written.
        for(int i=0; i<allView.size(); i++) {
            LinearLayout view= (LinearLayout) allView.get(i);
            String typeinfo=response.getQuestionsList().get(examinationNumber).getType();
            if(typeinfo.equals("3")){
            EditText examination_tktcontent_text=(EditText)view.findViewById(R.id.examination_tktcontent_text);
            if(examination_tktcontent_text!=null){
                    String tk_info=examination_tktcontent_text.getText().toString();
                    response.getQuestionsList().get(examinationNumber).setResultInfo(tk_info);
                }
            }else if(typeinfo.equals("5")||typeinfo.equals("6")){
                EditText examination_jdtcontent_text=(EditText)view.findViewById(R.id.examination_jdtcontent_text);
                if(examination_jdtcontent_text!=null){
                    String jd_info=examination_jdtcontent_text.getText().toString();
                    response.getQuestionsList().get(examinationNumber).setResultInfo(jd_info);
                }
            }
        }
        String strlxr= str.toString();
        String strRes = null;
        if (!strlxr.equals("")) {
            strRes = strlxr.substring(0, strlxr.length() - 1);
        }

         return strRes;
    }

    /**
     * Handles responses by query id. A prompted save chains to the matching commit with the
     * jsonStr built earlier, a commit opens ExaminationResult_Activity for its paper type, and the
     * ids of silent saves and commits bring no action.
     */
    @Override
    public void showResult(int id, Object object) {
        if (id == Static.evaluationActivity) {
            Commonality commonality = (Commonality) object;
            if (commonality!=null&&commonality.getExaminationDetailBean()!=null){
                try {
                    String jsoninfo=commonality.getExaminationDetailBean().getPaperData();
                    JSONObject jsonObj1 = new JSONObject(jsoninfo);
                    System.out.print("jsonObj1==" + jsonObj1);
                } catch (JSONException e) {
                }

            }
        }
        //提交智能试卷
        if (id == Static.updateResult) {
            // A null result stops the chain here, so the answers stay saved but the paper is not
            // committed.
            Commonality commonality = (Commonality) object;
            if (commonality!=null){
                getExaminationSubmit(jsonStr.toString(),1);//智能试卷提交
            }
        }
        if (id == Static.updateResult2) {
            Commonality commonality = (Commonality) object;
        }
        //提交模拟试卷试卷
        if (id == Static.updateSimulateResult) {
            Commonality commonality = (Commonality) object;
            if (commonality!=null){
                getExaminationMNKSSubmit(jsonStr.toString(),1);//模拟考试提交
            }
        }
        if (id == Static.updateSimulateResult2) {
            Commonality commonality = (Commonality) object;

        }
        //提交试卷答案
        if (id ==Static.commitResult) {
            Commonality commonality = (Commonality) object;
            if (commonality!=null){
                // Only paper type "1" leads to the result screen from the real-exam commit,
                // carrying the id, paper type, name and ismyexam marker.
                if(typeinfo.equals("3")){

                }else if(typeinfo.equals("1")){
                    Intent intent1 =new Intent(this,ExaminationResult_Activity.class);
                    intent1.putExtra("id", idinfo);
                    intent1.putExtra("typeinfo", typeinfo);
                    intent1.putExtra("name", name);
                    intent1.putExtra("ismyexam", ismyexam);
                    ScreenManager.getScreenManager().StartPage(this, intent1, true);
                }else if(typeinfo.equals("2")){

                }
            }
        }
        //提交试卷答案---消除提示信息
        if (id ==Static.commitResult2) {
            Commonality commonality = (Commonality) object;

        }
        //提交试卷答案
        if (id ==Static.commitSimulateResult) {
            Commonality commonality = (Commonality) object;
            // Only paper type "3" leads to the result screen from the simulated commit, after the
            // timer is cancelled.
            if (commonality!=null){
                if(typeinfo.equals("3")){
                    timer.cancel();
                    Intent intent1 =new Intent(this,ExaminationResult_Activity.class);
                    intent1.putExtra("id", idinfo);
                    intent1.putExtra("typeinfo", typeinfo);
                    intent1.putExtra("name", name);
                    ScreenManager.getScreenManager().StartPage(this, intent1, true);
                }else if(typeinfo.equals("1")){

                }else if(typeinfo.equals("2")){

                }

            }

        }
        //提交试卷答案---消除提示信息
        if (id ==Static.commitSimulateResult2) {
            Commonality commonality = (Commonality) object;

        }
    }

    @Override
    public void doQuery() {

    }

    private ShowProgress showProgress;
    /**
     * The progress dialog is shown from a runnable posted to handler rather than directly in the
     * caller.
     */
    @Override
    public void showSuggestMsg() {
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(ExaminationOption_Activity.this);
            }
        });
    }

    @Override
    public void isSucceed(boolean isSucceed) {

    }

    @Override
    public void hideSuggestMsg() {

    }
    /**
     * Results without data are ignored. Code 1 passes code 1 on to this screen's caller and
     * finishes; code 2 is the answer card jumping to a question.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (resultCode) {
                case 1:
                    Intent intent1 =new Intent();
                    setResult(1,intent1);
                    finish();
                    break;
                case 2:
                    // The answer card returns the chosen index minus 1. nextExamination moves
                    // forward from there, so the chosen question is shown; allView is cleared so
                    // the shown field is not saved onto another question.
                    int position = data.getIntExtra("position",0);
                    allView.clear();
                    examinationNumber=position;
                    nextExamination();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Remaining seconds; the 400 default is overwritten in setTitle before the first tick runs.
     */
    long time = 400;
    /**
     * Carries only the first tick; later ticks are posted on handler.
     */
    Handler handlertime = new Handler();
    /**
     * One tick per second: decrements time, shows minutes and seconds, reposts itself on handler
     * while time is above 0, and submits with the prompt (typeid 1) on the tick that reaches 0. No
     * repost follows that tick, so the submission happens once.
     */
    Runnable runnable  = new Runnable() {
        public void run() {
            // The else branch runs when the countdown starts at 0 or below, so a paper whose end
            // time has passed submits on the first tick.
            if(time>0) {
                --time;
                String gettime=formatLongToTimeStr(time);
                // Splits on the same full-width colon that formatLongToTimeStr joins with; index 1
                // is minutes and index 2 seconds, each padded to two digits. Hours are not shown:
                // 3725 seconds gives 1：2：5 and displays 02 and 05.
                String gettime2[]=gettime.split("：");
                   for(int i=0; i<gettime2.length;i++){
                    if(i==1){
                        if(gettime2[1].length()==1){
                            examination_endtime_text.setText("0"+gettime2[1]);
                        }else{
                            examination_endtime_text.setText(""+gettime2[1]);
                        }
                    }
                    if(i==2){
                        if(gettime2[2].length()==1){
                            examination_endtime2_text.setText("0"+gettime2[2]);
                        }else{
                            examination_endtime2_text.setText(""+gettime2[2]);
                        }
                    }
                   }

                if(time>0) {
                    handler.postDelayed(this, 1000);// 每1s执行一次
                }
                if(time==0){
                    //交卷
                   submitResultInfo(1);
                }
            }else{
                //交卷
                submitResultInfo(1);
            }
        }
    };

    //时间倒计时
    public String formatLongToTimeStr(Long l) {
        // Splits whole seconds into hours, minutes and seconds without padding, joined by a
        // full-width colon: 3725 gives minute 62 and second 5, then hour 1 and minute 2, so
        // "1：2：5". intValue truncates values outside the int range.
        int hour = 0;
        int minute = 0;
        int second = l.intValue();
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        String strtime=(hour+"："+minute+"："+second);
        return strtime;
    }

    ////**滑动变化****////////////////////////////////////////////
    GestureDetector mGestureDetector;//表示触摸事件的类
    final int FLIP_DISTANCE = 100;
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
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        System.out.print("2222");
    }

    /**
     * A horizontal travel of more than 250 pixels between the press and the release counts as a
     * swipe, and velocity is not checked: right to left moves to the next question, left to right
     * to the previous one. The flipper animations are set, but the question view slides in with
     * the renderer's own animation.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1.getX() - e2.getX() > 250) {//左滑
            rs_viewFlipper.setInAnimation(this, R.anim.push_left_in);
            rs_viewFlipper.setOutAnimation(this, R.anim.push_right_out);
            //下一题功能
            nextExamination();
        }

        if (e2.getX() - e1.getX() > 250){//右滑
            rs_viewFlipper.setInAnimation(this, R.anim.push_right_in);
            rs_viewFlipper.setOutAnimation(this, R.anim.push_left_out);
            //上一题功能
            upStartShiTiInfo();
        }
        // Returning false does not stop the event; dispatchTouchEvent always continues with normal
        // dispatch.
        return false;
    }
    /**
     * Runs only for touches that no view consumed. While a view has focus it hides the keyboard
     * and returns that result without handing the event to the detector here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(getCurrentFocus()!=null){
            //点击空白位置 隐藏软键盘
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
           return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
       return  mGestureDetector.onTouchEvent(event);
    }

    /**
     * Feeds each touch to the gesture detector before normal dispatch, so swipes over option rows,
     * buttons and text fields still navigate; a press outside rs_viewFlipper's bounds also hides
     * the keyboard.
     */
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
    /**
     * Compares the event position with the view's rectangle in window coordinates, e.g. a view at
     * (0,200) sized 1080x1500 keeps the keyboard for a press at y 900 and hides it for one at y
     * 150. Bounds are exclusive, so a press exactly on an edge counts as outside; a null view
     * never hides the keyboard.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            System.out.println("位置:("+left+","+top+")("+right+","+bottom+")");
            System.out.println("event-x:"+event.getX());
            System.out.println("event-y:"+event.getY());
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 不隐藏
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS; a null token skips the call.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, 2);
        }
    }

    /////////////////////////////////////////////////////////////
    private Timer timer = new Timer(true);
    /**
     * Each run sends a message with arg1 1 to handlerrefresh, whose handler takes no action for
     * that value.
     */
    private TimerTask task = new TimerTask() {
        public void run() {
            Message msg = new Message();
            msg.arg1 = 1;
            handlerrefresh.sendMessage(msg);
        }
    };
    /**
     * Receives the timer messages on the thread this handler was created on, after
     * super.handleMessage, and does nothing further for arg1 1.
     */
    private Handler handlerrefresh = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
            }
        }
    };
}
