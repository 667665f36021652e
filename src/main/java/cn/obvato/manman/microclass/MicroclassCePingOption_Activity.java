/*
 * Runs a question-by-question quiz screen that shows one item of cpList at a time, records the
 * user's answers on the list items, and posts them together to the server. initView reads the
 * intent extras; setTitle binds the views, replays stored answers in review mode (resultType "3"),
 * and shows the first question through getExaminationInfo. getExaminationInfo picks one of four
 * builders by question type, and each builder inflates a layout into add_layout. Buttons, swipes
 * and onActivityResult change examinationNumber, clear the shared view lists and counters, and
 * render again. getJianDaTi must copy typed text into cpList before the index moves. On submit,
 * submitResultInfo serializes the answers, getExaminationUpdate posts them, and showResult opens
 * the submitOk dialog, which sets a result code and finishes.
 */
package cn.obvato.manman.microclass;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import cn.com.example.imagedemo.ItemEntity;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.ExaminationResult_Activity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MicroClassCePingList;
import cn.obvato.mvc.model.MicroClassCePingResource;
import cn.obvato.mvc.model.MicroClassZuoyeList;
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
import org.json.JSONObject;

/**
 * Each request method passes a Static id to HttpQry, and showResult branches on those same ids
 * when a response comes back. The gesture methods are fed from dispatchTouchEvent through
 * mGestureDetector, which turns horizontal flings into next and previous question moves.
 */
public class MicroclassCePingOption_Activity extends BaseActivity implements Qry, View.OnClickListener, GestureDetector.OnGestureListener {
    //定义Gestur
    GestureDetector mGestureDetector;
    final int FLIP_DISTANCE = 100;

    private Intent intent;
    private CustomizeToast customizeToast;
    private LinearLayout back_image_left, menu_image_right, search_image_left, liner_goodstype, qr_neum_liner, show_page_liner;
    private DisplayImageOptions options;
    public TextView item2, microclass_time_text, microclass_grade_tip, examination_jdttitle_text, examination_munbertitle_text,
            examination_tkttitle_text, examination_youdatitle_text, examination_jdyoudatitle_text, examination_content_text,
            examination_endtime_text, examination_endtime2_text, examination_tixing_text, cankaoda_info1_text, danxuan_jiangjie_text,
            examination_pdcontent_text, examination_selectinfo_text, result_type_text, jiangjie_danxuan_jj_title,
            cankaoda_info1_textjd, cankaoda_info1_textdanxuan, cankaoda_info1_textpd,
            danxuan_jiangjie2_text, danxuan_jiangjie2_title, danxuan_jiangjie3_text, danxuan_jiangjie3_title,
            danxuan_jiangjie4_text, danxuan_jiangjie4_title;

    public ImageView examination_jdt_image, examination_tixing_image, item1, item_imageView, examination_pd_image,
            examination_pdcorrect_image, examination_pdincorrect_image, examination_tk_image, examination_xz_image, examination_selectinfo_image1, examination_selectinfo_image2;
    public EditText examination_tktcontent_text, examination_jdtcontent_text;
    private ViewFlipper rs_viewFlipper;
    private LinearLayout add_layout, examination_showtime_liner;
    public LinearLayout add_childlayout, guide_root, jiangjie_danxuan_liner, jiangjie_danxuan2_liner, jiangjie_danxuan3_liner, jiangjie_danxuan4_liner;
    public Button submit_examination_but, up_examination_but, down_examination_but;
    //引导页对话框
    private APPDialog sharedialog2;
    private ShowProgress showProgress;
    public Commonality commonality;
    //  列表实体
    public String jsoninfo = "", name = "", idinfo = "";
    /**
     * strSelect is rebuilt for every question in submitResultInfo and joins the option letters of
     * a choice question. str is reset in getJianDaTi and nothing is appended to it there.
     */
    public StringBuffer str, strSelect, simple;
    /**
     * Parsed from resultJson only in review mode. Entry i is itself an array whose element at
     * index 2 holds the stored answer for question i, so the array has to follow the same order as
     * cpList.
     */
    public JSONArray resultJsonArray;
    //初始化组件数据
    ArrayList<View> allView = new ArrayList<View>();
    /**
     * One row view per option of the current choice question, added in option order. A row's tag
     * (num2) is therefore its index here and also its index in the question's getQoList.
     */
    ArrayList<View> allView2 = new ArrayList<View>();
    /**
     * Index into cpList of the question on screen. It starts at 0, so the first render shows the
     * first item, and the counter text shows it plus one.
     */
    public int examinationNumber = 0;
    /**
     * Tag counters. Navigation sets both back to 0 before each render, so tags restart at 0 for
     * every question shown.
     */
    private int num = 0, num2 = 0;
    /**
     * jsonStr gathers one serialized entry per question during submit. jsonList is scratch space
     * for a single question; it is cleared on each pass and turned into a string at once.
     */
    public ArrayList<String> jsonStr = new ArrayList<String>();
    public ArrayList<String> jsonList = new ArrayList<String>();
    public String selectPanduan = "";
    private int simpleSelectNum = 0;
    /**
     * Taken in milliseconds when the activity object is constructed. updateWkTime sends it as
     * startTime, paired with an end time read when that call runs.
     */
    public String startTime = "" + System.currentTimeMillis();
    public String resultjson = "";
    public String status = "";
    /**
     * Read only in the commitResult branch of showResult. The local variables named typeinfo in
     * the other methods shadow this field and leave it unchanged.
     */
    public String typeinfo = "";
    public String lxresult = "";
    public String wkkcid = "";
    public String courseId = "";
    public String isFinish = "";
    public String title = "";
    public String timeExam = "";
    public String passScore = "";
    /**
     * The value "3" puts the screen in review mode: stored answers are shown, the submit button is
     * hidden, tap handlers do nothing, the fill-in field is locked, and reference answers are
     * displayed.
     */
    public String resultType = "";
    public String resultJson = "";
    public String isscore = "";
    public String grade = "";
    public boolean updatesubmit = false;
    public boolean isPassed;
    /**
     * A single field shared by the confirmation dialog and the result dialog. Each of the two
     * methods builds a new dialog and replaces the old one here.
     */
    protected CustomizeBgDialog m_updateDlg;
    /**
     * The true argument makes the timer thread a daemon, so the thread does not keep the process
     * alive. The timer is cancelled in onDestroy and again by the two close buttons.
     */
    private Timer timer = new Timer(true);
    /**
     * The course section list passed along with isEnd. Element 0's getCoursesectionList at
     * positioninfo is the section this screen belongs to, and it is marked finished or read when
     * the next screen is opened.
     */
    private ArrayList<MicroclassCurriculumBean> totalArrayList = new ArrayList<MicroclassCurriculumBean>();
    public int positioninfo;
    public String score = "";
    public List<MicroClassCePingList> cpList;
    /**
     * "1" when this section is the last one in the list. submitOk reads it to choose the
     * right-hand button, so the launching intent needs the isEnd extra before a submit succeeds.
     */
    public String isEnd;
    // **************************************************************************************
    private TimerTask task = new TimerTask() {
        public void run() {
            //执行体
            Message msg = new Message();
            // arg1 1 matches the only case in handlerrefresh, which leaves that case empty, so the
            // message has no visible effect.
            msg.arg1 = 1;
            handlerrefresh.sendMessage(msg);
        }
    };

    private Handler handlerrefresh = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 1:
                    break;
            }
        }
    };

    @Override
    public void initView() {
        // With ADJUST_RESIZE the window shrinks when the soft keyboard opens, which keeps the
        // fill-in and short-answer fields visible above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_microclass_ceping);
        //初始化img异步加载框架
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.mainpage_iamgyulan_image)
                .showImageForEmptyUri(R.drawable.mainpage_iamgyulan_image)
                .showImageOnFail(R.drawable.mainpage_iamgyulan_image)
                .build();
        intent = getIntent();
        // Every extra is read only if it is present, so a missing one leaves the field at its
        // default. For example, a missing resultType stays "" and the screen runs in answering
        // mode, not review mode.
        if (intent.hasExtra("wkkcid")) {
            wkkcid = intent.getStringExtra("wkkcid");
        }
        if (intent.hasExtra("courseId")) {
            courseId = intent.getStringExtra("courseId");
        }
        if (intent.hasExtra("isFinish")) {
            isFinish = getIntent().getStringExtra("isFinish");
        }
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title");
        }
        if (intent.hasExtra("timeExam")) {
            timeExam = intent.getStringExtra("timeExam");
        }
        if (intent.hasExtra("passScore")) {
            passScore = intent.getStringExtra("passScore");
        }
        if (intent.hasExtra("resourceList")) {
            // An unchecked cast. getExaminationInfo indexes cpList with no null check, so the
            // intent must carry a resourceList with at least one item.
            cpList = (List<MicroClassCePingList>) intent.getSerializableExtra("resourceList");
        }

        if (intent.hasExtra("resultType")) {
            resultType = intent.getStringExtra("resultType");
        }
        if (intent.hasExtra("resultJson")) {
            resultJson = intent.getStringExtra("resultJson");
        }
        if (intent.hasExtra("isscore")) {
            isscore = intent.getStringExtra("isscore");
        }
        if (intent.hasExtra("isPassed")) {
            isPassed = intent.getBooleanExtra("isPassed", false);
        }
        if (intent.hasExtra("isEnd")) {
            // These three values are read together and only when isEnd is present. positioninfo
            // falls back to 1 if its extra is missing.
            isEnd = intent.getStringExtra("isEnd");
            totalArrayList = (ArrayList<MicroclassCurriculumBean>) intent.getSerializableExtra("totalArrayList");
            positioninfo = intent.getIntExtra("positioninfo", 1);
        }
        //初始化Gesture监听
        mGestureDetector = new GestureDetector(this.getApplicationContext(), this);
        // setTitle binds views, replays stored answers and renders the first question, so it has
        // to run after all the extras above are in the fields.
        setTitle();
    }


    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Binds the header and navigation views and hides submit in review mode. In review mode it
     * also maps the stored answers onto cpList before getExaminationInfo(-1) renders the first
     * question, and it shows the guide dialog on the first run.
     */
    private void setTitle() {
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
        // Shows the exam length as the timeExam extra followed by a minutes suffix. For example,
        // "30" is displayed as "30分钟".
        microclass_time_text.setText(timeExam + "分钟");
        microclass_grade_tip = (TextView) findViewById(R.id.microclass_grade_tip);
        microclass_grade_tip.setVisibility(View.GONE);
        rs_viewFlipper = (ViewFlipper) findViewById(R.id.rs_ViewFlipper);
        //考试记分位置
        item_imageView = (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setVisibility(View.VISIBLE);
        item_imageView.setOnClickListener(this);
        item_imageView.setImageResource(R.drawable.btn_result_card);
        //上一题按键
        up_examination_but = (Button) findViewById(R.id.up_examination_but);
        up_examination_but.setOnClickListener(this);
        //下一题按键
        down_examination_but = (Button) findViewById(R.id.down_examination_but);
        down_examination_but.setOnClickListener(this);
        //试题题号
        examination_munbertitle_text = (TextView) findViewById(R.id.examination_munbertitle_text);
        add_layout = (LinearLayout) findViewById(R.id.add_layout);
        examination_showtime_liner = (LinearLayout) findViewById(R.id.examination_showtime_liner);
        qr_neum_liner = (LinearLayout) findViewById(R.id.qr_neum_liner);
        submit_examination_but = (Button) findViewById(R.id.submit_examination_but);
        submit_examination_but.setOnClickListener(this);
        // Review mode shows past answers only, so the submit button is removed.
        if (resultType.equals("3")) {
            submit_examination_but.setVisibility(View.GONE);
        }
        show_page_liner = (LinearLayout) findViewById(R.id.show_page_liner);
        examination_endtime_text = (TextView) findViewById(R.id.examination_endtime_text);
        examination_endtime2_text = (TextView) findViewById(R.id.examination_endtime2_text);
        examination_tixing_image = (ImageView) findViewById(R.id.examination_tixing_image);
        examination_tixing_text = (TextView) findViewById(R.id.examination_tixing_text);

        // Writes each stored answer back onto cpList in the same shape that answering produces, so
        // the builders can draw it. For example, a single-choice entry "C" marks option index 2
        // with "C", and a multi-choice entry "AC" marks options 0 and 2. A JSONException, such as
        // resultJson having fewer entries than cpList, ends the loop silently and leaves the
        // earlier questions marked.
        if (resultType.equals("3")) {
            try {
                resultJsonArray = new JSONArray(resultJson);
                for (int i = 0; i < cpList.size(); i++) {
                    if (cpList.get(i).getType().equals("1")) {
                        if (resultJsonArray.getJSONArray(i).get(2).equals("A")) {
                            cpList.get(i).getQoList().get(0).setResultInfo("A");
                        } else if (resultJsonArray.getJSONArray(i).get(2).equals("B")) {
                            cpList.get(i).getQoList().get(1).setResultInfo("B");
                        } else if (resultJsonArray.getJSONArray(i).get(2).equals("C")) {
                            cpList.get(i).getQoList().get(2).setResultInfo("C");
                        } else if (resultJsonArray.getJSONArray(i).get(2).equals("D")) {
                            cpList.get(i).getQoList().get(3).setResultInfo("D");
                        } else if (resultJsonArray.getJSONArray(i).get(2).equals("E")) {
                            cpList.get(i).getQoList().get(4).setResultInfo("E");
                        } else if (resultJsonArray.getJSONArray(i).get(2).equals("F")) {
                            cpList.get(i).getQoList().get(5).setResultInfo("F");
                        } else if (resultJsonArray.getJSONArray(i).get(2).equals("G")) {
                            cpList.get(i).getQoList().get(6).setResultInfo("G");
                        } else if (resultJsonArray.getJSONArray(i).get(2).equals("H")) {
                            cpList.get(i).getQoList().get(7).setResultInfo("H");
                        } else if (resultJsonArray.getJSONArray(i).get(2).equals("I")) {
                            cpList.get(i).getQoList().get(8).setResultInfo("I");
                        }
                    } else if (cpList.get(i).getType().equals("2")) {
                        char[] ss = resultJsonArray.getJSONArray(i).get(2).toString().toCharArray();
                        for (int m = 0; m < ss.length; m++) {
                            if (("" + ss[m]).equals("A")) {
                                cpList.get(i).getQoList().get(0).setResultInfo("A");
                            } else if (("" + ss[m]).equals("B")) {
                                cpList.get(i).getQoList().get(1).setResultInfo("B");
                            } else if (("" + ss[m]).equals("C")) {
                                cpList.get(i).getQoList().get(2).setResultInfo("C");
                            } else if (("" + ss[m]).equals("D")) {
                                cpList.get(i).getQoList().get(3).setResultInfo("D");
                            } else if (("" + ss[m]).equals("E")) {
                                cpList.get(i).getQoList().get(4).setResultInfo("E");
                            } else if (("" + ss[m]).equals("F")) {
                                cpList.get(i).getQoList().get(5).setResultInfo("F");
                            } else if (("" + ss[m]).equals("G")) {
                                cpList.get(i).getQoList().get(6).setResultInfo("G");
                            } else if (("" + ss[m]).equals("H")) {
                                cpList.get(i).getQoList().get(7).setResultInfo("H");
                            } else if (("" + ss[m]).equals("I")) {
                                cpList.get(i).getQoList().get(8).setResultInfo("I");
                            }
                        }
                    } else if (cpList.get(i).getType().equals("3")) {
                        // Fill-in, judge and short-answer types keep the stored answer whole on
                        // the question itself, which is where their builders and getJianDaTi read
                        // it.
                        cpList.get(i).setResultInfo(resultJsonArray.getJSONArray(i).get(2).toString());
                    } else if (cpList.get(i).getType().equals("4")) {
                        cpList.get(i).setResultInfo(resultJsonArray.getJSONArray(i).get(2).toString());
                    } else if (cpList.get(i).getType().equals("5") || cpList.get(i).getType().equals("6")) {
                        cpList.get(i).setResultInfo(resultJsonArray.getJSONArray(i).get(2).toString());
                    }
                }
            } catch (JSONException e) {
            }
        }

        //默认加载第一题。
        getExaminationInfo(-1);

        //显示滑动屏
        if (preferencesUtil.getGuideShow() == null || preferencesUtil.getGuideShow().equals("")) {
            showGuideSlide();
            preferencesUtil.setGuideShow("1");
        }

    }

    //执行弟几个考试
    public void getExaminationInfo(int type) {
        String typeinfo = cpList.get(examinationNumber).getType();
        if (typeinfo.equals("1")) {
            examination_tixing_image.setImageResource(R.drawable.icon_sigle_choice);
            examination_tixing_text.setText(getResources().getString(R.string.return_dxtitle_title));
            getSimpleSelect(type);
        } else if (typeinfo.equals("2")) {
            examination_tixing_image.setImageResource(R.drawable.icon_multi_choice);
            examination_tixing_text.setText(getResources().getString(R.string.return_duoxtitle_title));
            getSimpleSelect(type);
        } else if (typeinfo.equals("3")) {
            examination_tixing_image.setImageResource(R.drawable.icon_filling);
            examination_tixing_text.setText(getResources().getString(R.string.return_tktitle_title));
            getTianKongInfo(type);
        } else if (typeinfo.equals("4")) {
            examination_tixing_image.setImageResource(R.drawable.panduanti_image);
            examination_tixing_text.setText(getResources().getString(R.string.return_pdtitle_title));
            getJudgeInfo(type);
        } else if (typeinfo.equals("5")) {
            examination_tixing_image.setImageResource(R.drawable.icon_frq);
            examination_tixing_text.setText(getResources().getString(R.string.return_jdtitle_title));
            getJianDaInfo(type);
        } else if (typeinfo.equals("6")) {
            examination_tixing_image.setImageResource(R.drawable.icon_frq);
            examination_tixing_text.setText(getResources().getString(R.string.return_jdtitle_title));
            getJianDaInfo(type);
        }
        int number = examinationNumber + 1;
        examination_munbertitle_text.setText(number + "/" + cpList.size());
    }

    //显示滑动屏
    private void showGuideSlide() {
        sharedialog2 = new APPDialog(this, R.style.DialogStyle);
        sharedialog2.setContentView(R.layout.view_examinationpage);
        sharedialog2.setCanceledOnTouchOutside(true);
        sharedialog2.show();
        guide_root = (LinearLayout) sharedialog2.findViewById(R.id.guide_root);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = sharedialog2.getWindow().getAttributes();
        p.height = (int) (d.getHeight());
        p.width = (int) (d.getWidth());
        sharedialog2.getWindow().setAttributes(p);
        guide_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedialog2.dismiss();
            }
        });
    }

    // 单选院
    public void getSimpleSelect(int typepush) {
        View simpleselect = LayoutInflater.from(this).inflate(R.layout.view_danxuan, null);
        if (typepush == 1) {
            simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
        } else if (typepush == 0) {
            simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
        }
        examination_content_text = (TextView) simpleselect.findViewById(R.id.examination_content_text);
        // Each part is tagged with num (0 after navigation resets it), which is the index of this
        // view in allView that the listeners look up.
        examination_content_text.setTag(num);
        examination_xz_image = (ImageView) simpleselect.findViewById(R.id.examination_xz_image);
        examination_xz_image.setTag(num);
        jiangjie_danxuan_liner = (LinearLayout) simpleselect.findViewById(R.id.jiangjie_danxuan_liner);
        jiangjie_danxuan_liner.setTag(num);
        cankaoda_info1_textdanxuan = (TextView) simpleselect.findViewById(R.id.cankaoda_info1_text);
        cankaoda_info1_textdanxuan.setTag(num);
        jiangjie_danxuan_jj_title = (TextView) simpleselect.findViewById(R.id.jiangjie_danxuan_jj_title);
        jiangjie_danxuan_jj_title.setTag(num);
        // Review mode shows only the reference-answer line, so the explanation title and text stay
        // hidden here.
        jiangjie_danxuan_jj_title.setVisibility(View.GONE);
        danxuan_jiangjie_text = (TextView) simpleselect.findViewById(R.id.danxuan_jiangjie_text);
        danxuan_jiangjie_text.setTag(num);
        danxuan_jiangjie_text.setVisibility(View.GONE);
        add_childlayout = (LinearLayout) simpleselect.findViewById(R.id.add_childlayout);
        add_childlayout.setTag(num);
        //添加到布局中
        add_layout.addView(simpleselect);
        allView.add(simpleselect);
        num++;
        int number = examinationNumber + 1;
        // Builds the heading from the position, score and question text. For example,
        // examinationNumber 2 with score "5" gives "3.  (5分) " followed by the text.
        examination_content_text.setText(number + ".  (" + cpList.get(examinationNumber).getScore() + "分) " + cpList.get(examinationNumber).getAsk_content());
        for (int m = 0; m < cpList.get(examinationNumber).getQoList().size(); m++) {
            View selectitem = LayoutInflater.from(this).inflate(R.layout.view_danxuan_item, null);
            examination_selectinfo_text = (TextView) selectitem.findViewById(R.id.examination_selectinfo_text);
            examination_selectinfo_text.setTag(num2);
            examination_selectinfo_text.setOnClickListener(selectItem);
            examination_selectinfo_image1 = (ImageView) selectitem.findViewById(R.id.examination_selectinfo_image1);
            examination_selectinfo_image1.setTag(num2);
            examination_selectinfo_image2 = (ImageView) selectitem.findViewById(R.id.examination_selectinfo_image2);
            examination_selectinfo_image2.setTag(num2);
            result_type_text = (TextView) selectitem.findViewById(R.id.result_type_text);
            result_type_text.setTag(num2);
            add_childlayout.addView(selectitem);
            allView2.add(selectitem);
            num2++;
            examination_selectinfo_text.setText(cpList.get(examinationNumber).getQoList().get(m).getContent());
            // A non-empty resultInfo on an option means it was chosen, so the filled icon replaces
            // the empty one.
            if (cpList.get(examinationNumber).getQoList().get(m).getResultInfo() != null
                    && !cpList.get(examinationNumber).getQoList().get(m).getResultInfo().equals("")) {
                examination_selectinfo_image1.setVisibility(View.INVISIBLE);
                examination_selectinfo_image2.setVisibility(View.VISIBLE);
                if (resultType.equals("3")) {
                    // In review mode the chosen option's mark is btn_submit if its letter appears
                    // in the solution and btn_close if it does not. A mismatch sets btn_close but
                    // the loop keeps going, and a match sets btn_submit and breaks. For example,
                    // with solution "AC" and option C chosen, 'A' first sets btn_close and then
                    // 'C' sets btn_submit. With an empty solution the loop never runs and the mark
                    // keeps its layout default.
                    char[] ss = cpList.get(examinationNumber).getSolution().toCharArray();
                    for (int x = 0; x < ss.length; x++) {
                        if (("" + ss[x]).equals(cpList.get(examinationNumber).getQoList().get(m).getResultInfo())) {
                            result_type_text.setBackgroundResource(R.drawable.btn_submit);
                            result_type_text.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            result_type_text.setBackgroundResource(R.drawable.btn_close);
                            result_type_text.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                examination_selectinfo_image1.setVisibility(View.VISIBLE);
                examination_selectinfo_image2.setVisibility(View.INVISIBLE);
                if (resultType.equals("3")) {
                    // For an option that was not chosen, the mark is shown with its layout-default
                    // background when the option's letter (index 0 to 8 as A to I) is in the
                    // solution. This points out correct options that were missed; for example,
                    // solution "BD" shows the marks on rows 1 and 3.
                    char[] ss = cpList.get(examinationNumber).getSolution().toCharArray();
                    for (int x = 0; x < ss.length; x++) {
                        if (m == 0 && ("" + ss[x]).equals("A")) {
                            result_type_text.setVisibility(View.VISIBLE);
                        } else if (m == 1 && ("" + ss[x]).equals("B")) {
                            result_type_text.setVisibility(View.VISIBLE);
                        } else if (m == 2 && ("" + ss[x]).equals("C")) {
                            result_type_text.setVisibility(View.VISIBLE);
                        } else if (m == 3 && ("" + ss[x]).equals("D")) {
                            result_type_text.setVisibility(View.VISIBLE);
                        } else if (m == 4 && ("" + ss[x]).equals("E")) {
                            result_type_text.setVisibility(View.VISIBLE);
                        } else if (m == 5 && ("" + ss[x]).equals("F")) {
                            result_type_text.setVisibility(View.VISIBLE);
                        } else if (m == 6 && ("" + ss[x]).equals("G")) {
                            result_type_text.setVisibility(View.VISIBLE);
                        } else if (m == 7 && ("" + ss[x]).equals("H")) {
                            result_type_text.setVisibility(View.VISIBLE);
                        } else if (m == 8 && ("" + ss[x]).equals("I")) {
                            result_type_text.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        // Shows the reference answer as the answer prefix string followed by the raw solution, for
        // example the prefix plus "AC".
        if (resultType.equals("3")) {
            jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
            cankaoda_info1_textdanxuan.setText(getResources().getString(R.string.examination_ckda_title) + cpList.get(examinationNumber).getSolution());
        }
    }

    /**
     * Shows the mark on option row idinfo of allView2 with the btn_submit background. idinfo is an
     * index into the rows in option order.
     */
    public void returnResult(int idinfo) {
        LinearLayout selected = (LinearLayout) allView2.get(idinfo);
        TextView result_type_text3 = (TextView) selected.findViewById(R.id.result_type_text);
        result_type_text3.setVisibility(View.VISIBLE);
        result_type_text3.setBackgroundResource(R.drawable.btn_submit);

    }
    public String typeType;
    /**
     * Handles taps on option text when not in review mode. The tag is the option index, and the
     * letter is worked out from it: 0 is A, 1 is B, up to 10 as K. Choice answers are stored on
     * the option items, and changes happen only while the question-level resultInfo is empty.
     */
    private View.OnClickListener selectItem = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!resultType.equals("3")) {
                String typeinfo = cpList.get(examinationNumber).getType();
                if (typeinfo.equals("1")) {
                    int ob = (Integer) v.getTag();
                    String resultStr = cpList.get(examinationNumber).getResultInfo();
                    if (resultStr == null || resultStr.equals("")) {
                        // Single choice: every option's icon and stored letter is reset first and
                        // then only the tapped one is set, so at most one option has a letter.
                        // This relies on allView2 having exactly one row per option of the current
                        // question.
                        LinearLayout view0 = (LinearLayout) allView.get(0);
                        LinearLayout view = (LinearLayout) allView2.get(ob);
                        TextView view1 = (TextView) view.findViewById(R.id.examination_selectinfo_text);
                        ImageView examination_selectinfo_image1 = (ImageView) view.findViewById(R.id.examination_selectinfo_image1);
                        ImageView examination_selectinfo_image2 = (ImageView) view.findViewById(R.id.examination_selectinfo_image2);
                        TextView view2 = (TextView) view.findViewById(R.id.result_type_text);
                        LinearLayout layout = (LinearLayout) view0.findViewById(R.id.jiangjie_danxuan_liner);
                        TextView view3 = (TextView) view0.findViewById(R.id.cankaoda_info1_text);
                        TextView view4 = (TextView) view0.findViewById(R.id.danxuan_jiangjie_text);

                        for (int i = 0; i < allView2.size(); i++) {
                            LinearLayout view11 = (LinearLayout) allView2.get(i);
                            TextView view5 = (TextView) view11.findViewById(R.id.examination_selectinfo_text);
                            ImageView examination_selectinfo_image12 = (ImageView) view11.findViewById(R.id.examination_selectinfo_image1);
                            ImageView examination_selectinfo_image22 = (ImageView) view11.findViewById(R.id.examination_selectinfo_image2);
                            examination_selectinfo_image12.setVisibility(View.VISIBLE);
                            examination_selectinfo_image22.setVisibility(View.INVISIBLE);
                            cpList.get(examinationNumber).getQoList().get(i).setResultInfo("");
                        }
                        examination_selectinfo_image1.setVisibility(View.INVISIBLE);
                        examination_selectinfo_image2.setVisibility(View.VISIBLE);
                        simpleSelectNum = ob;
                        String strxz = "";
                        if (ob == 0) {
                            strxz = "A";
                        } else if (ob == 1) {
                            strxz = "B";
                        } else if (ob == 2) {
                            strxz = "C";
                        } else if (ob == 3) {
                            strxz = "D";
                        } else if (ob == 4) {
                            strxz = "E";
                        } else if (ob == 5) {
                            strxz = "F";
                        } else if (ob == 6) {
                            strxz = "G";
                        } else if (ob == 7) {
                            strxz = "H";
                        } else if (ob == 8) {
                            strxz = "I";
                        } else if (ob == 9) {
                            strxz = "J";
                        } else if (ob == 10) {
                            strxz = "K";
                        }
                        // For example, tapping the third row (tag 2) stores "C" on
                        // getQoList().get(2). An index above 10 would store "", which submit
                        // treats as no answer.
                        cpList.get(examinationNumber).getQoList().get(ob).setResultInfo(strxz);
                    }
                    // Single choice moves forward straight after a tap, even when the guard above
                    // skipped the change. nextExamination saves nothing for type "1", since the
                    // letter is already stored.
                    nextExamination(1);
                } else if (typeinfo.equals("2")) {
                    int ob = (Integer) v.getTag();
                    String resultStr = cpList.get(examinationNumber).getResultInfo();
                    if (resultStr == null || resultStr.equals("")) {
                        LinearLayout view = (LinearLayout) allView2.get(ob);
                        TextView view1 = (TextView) view.findViewById(R.id.examination_selectinfo_text);
                        ImageView examination_selectinfo_image1 = (ImageView) view.findViewById(R.id.examination_selectinfo_image1);
                        ImageView examination_selectinfo_image2 = (ImageView) view.findViewById(R.id.examination_selectinfo_image2);
                        String strxz = "";
                        // Multi choice toggles the option: a visible empty icon means it is not
                        // selected yet, so the option is selected and its letter stored; otherwise
                        // it is cleared to "". There is no automatic move forward, so several
                        // options can be picked.
                        if (examination_selectinfo_image1.isShown()) {
                            examination_selectinfo_image1.setVisibility(View.INVISIBLE);
                            examination_selectinfo_image2.setVisibility(View.VISIBLE);

                            if (ob == 0) {
                                strxz = "A";
                            } else if (ob == 1) {
                                strxz = "B";
                            } else if (ob == 2) {
                                strxz = "C";
                            } else if (ob == 3) {
                                strxz = "D";
                            } else if (ob == 4) {
                                strxz = "E";
                            } else if (ob == 5) {
                                strxz = "F";
                            } else if (ob == 6) {
                                strxz = "G";
                            } else if (ob == 7) {
                                strxz = "H";
                            } else if (ob == 8) {
                                strxz = "I";
                            } else if (ob == 9) {
                                strxz = "J";
                            } else if (ob == 10) {
                                strxz = "K";
                            }
                            cpList.get(examinationNumber).getQoList().get(ob).setResultInfo(strxz);
                        } else {
                            examination_selectinfo_image1.setVisibility(View.VISIBLE);
                            examination_selectinfo_image2.setVisibility(View.INVISIBLE);
                            cpList.get(examinationNumber).getQoList().get(ob).setResultInfo("");
                        }

                    }
                }
            }
        }
    };

    //初始化判断题
    public void getJudgeInfo(int typepush) {
        num = 0;
        add_layout.removeAllViews();
        allView.clear();
        View simpleselect = LayoutInflater.from(this).inflate(R.layout.view_panduanti, null);
        if (typepush == 1) {
            simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
        } else if (typepush == 0) {
            simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
        }
        examination_pdcontent_text = (TextView) simpleselect.findViewById(R.id.examination_pdcontent_text);
        examination_pdcontent_text.setTag(num);
        examination_pdcorrect_image = (ImageView) simpleselect.findViewById(R.id.examination_pdcorrect_image);
        examination_pdcorrect_image.setTag(num);
        examination_pdcorrect_image.setOnClickListener(selectSuccess);
        examination_pd_image = (ImageView) simpleselect.findViewById(R.id.examination_pd_image);
        examination_pd_image.setTag(num);
        jiangjie_danxuan2_liner = (LinearLayout) simpleselect.findViewById(R.id.jiangjie_danxuan2_liner);
        cankaoda_info1_textpd = (TextView) simpleselect.findViewById(R.id.cankaoda_info1_text);
        danxuan_jiangjie2_title = (TextView) simpleselect.findViewById(R.id.danxuan_jiangjie2_title);
        danxuan_jiangjie2_title.setVisibility(View.GONE);
        danxuan_jiangjie2_text = (TextView) simpleselect.findViewById(R.id.danxuan_jiangjie2_text);
        danxuan_jiangjie2_text.setVisibility(View.GONE);
        examination_pdincorrect_image = (ImageView) simpleselect.findViewById(R.id.examination_pdincorrect_image);
        examination_pdincorrect_image.setTag(num);
        examination_pdincorrect_image.setOnClickListener(selectFailes);
        add_layout.addView(simpleselect);
        allView.add(simpleselect);
        num++;
        int number = examinationNumber + 1;
        examination_pdcontent_text.setText(number + ".  (" + cpList.get(examinationNumber).getScore() + "分) " + cpList.get(examinationNumber).getAsk_content());
        //中间结果集
        if ("0".equals(cpList.get(examinationNumber).getResultInfo())) {
            examination_pdcorrect_image.setImageResource(R.drawable.btn_correct_selected);
            examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect);
        } else if ("1".equals(cpList.get(examinationNumber).getResultInfo())) {
            examination_pdcorrect_image.setImageResource(R.drawable.btn_correct);
            examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect_selceted);
        } else {
            examination_pdcorrect_image.setImageResource(R.drawable.btn_correct);
            examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect);
        }
        if (resultType.equals("3")) {
            jiangjie_danxuan2_liner.setVisibility(View.VISIBLE);
            String solu = cpList.get(examinationNumber).getSolution();
            // The solution uses "1" and "2" to pick which of the two title strings follows the
            // answer prefix, while the stored choice uses "0" and "1". The code does not convert
            // between them here. Any other solution value leaves the text as the layout set it.
            if (solu.equals("1")) {
                cankaoda_info1_textpd.setText(getResources().getString(R.string.examination_ckda_title) + getResources().getString(R.string.examination_zhegnque_title));
            } else if (solu.equals("2")) {
                cankaoda_info1_textpd.setText(getResources().getString(R.string.examination_ckda_title) + getResources().getString(R.string.examination_cuowu_title));
            }
        }
    }

    //判断题选择正确
    private View.OnClickListener selectSuccess = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!resultType.equals("3")) {
                int ob = (Integer) v.getTag();
                String resultStr = cpList.get(examinationNumber).getResultInfo();
                LinearLayout selected = (LinearLayout) allView.get(ob);
                ImageView correct = (ImageView) selected.findViewById(R.id.examination_pdcorrect_image);
                ImageView incorrect = (ImageView) selected.findViewById(R.id.examination_pdincorrect_image);
                LinearLayout layout = (LinearLayout) selected.findViewById(R.id.jiangjie_danxuan2_liner);
                TextView view1 = (TextView) selected.findViewById(R.id.cankaoda_info1_text);
                TextView view2 = (TextView) selected.findViewById(R.id.danxuan_jiangjie2_text);
                correct.setImageResource(R.drawable.btn_correct_selected);
                incorrect.setImageResource(R.drawable.btn_incorrect);
                cpList.get(examinationNumber).setResultInfo("0");
            }
        }
    };

    //判断题选择错误
    private View.OnClickListener selectFailes = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!resultType.equals("3")) {
                int ob = (Integer) v.getTag();
                String resultStr = cpList.get(examinationNumber).getResultInfo();
                LinearLayout selected = (LinearLayout) allView.get(ob);

                ImageView correct = (ImageView) selected.findViewById(R.id.examination_pdcorrect_image);
                ImageView incorrect = (ImageView) selected.findViewById(R.id.examination_pdincorrect_image);

                LinearLayout layout = (LinearLayout) selected.findViewById(R.id.jiangjie_danxuan2_liner);
                TextView view1 = (TextView) selected.findViewById(R.id.cankaoda_info1_text);
                TextView view2 = (TextView) selected.findViewById(R.id.danxuan_jiangjie2_text);
                correct.setImageResource(R.drawable.btn_correct);
                incorrect.setImageResource(R.drawable.btn_incorrect_selceted);
                cpList.get(examinationNumber).setResultInfo("1");
            }
        }
    };

    //简答题
    public void getJianDaInfo(int typepush) {
        num = 0;
        add_layout.removeAllViews();
        allView.clear();
        View simpleselect = LayoutInflater.from(this).inflate(R.layout.view_jiandati, null);
        if (typepush == 1) {
            simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
        } else if (typepush == 0) {
            simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
        }
        examination_jdttitle_text = (TextView) simpleselect.findViewById(R.id.examination_jdttitle_text);
        examination_jdttitle_text.setTag(num);
        examination_jdyoudatitle_text = (TextView) simpleselect.findViewById(R.id.examination_jdyoudatitle_text);
        examination_jdyoudatitle_text.setTag(num);
        examination_jdt_image = (ImageView) simpleselect.findViewById(R.id.examination_jdt_image);
        examination_jdt_image.setTag(num);
        examination_jdtcontent_text = (EditText) simpleselect.findViewById(R.id.examination_jdtcontent_text);
        examination_jdtcontent_text.setTag(num);
        jiangjie_danxuan3_liner = (LinearLayout) simpleselect.findViewById(R.id.jiangjie_danxuan3_liner);
        cankaoda_info1_textjd = (TextView) simpleselect.findViewById(R.id.cankaoda_info1_textjd);
        danxuan_jiangjie3_text = (TextView) simpleselect.findViewById(R.id.danxuan_jiangjie3_text);
        danxuan_jiangjie3_text.setVisibility(View.GONE);
        danxuan_jiangjie3_title = (TextView) simpleselect.findViewById(R.id.danxuan_jiangjie3_title);
        danxuan_jiangjie3_title.setVisibility(View.GONE);
        add_layout.addView(simpleselect);
        allView.add(simpleselect);
        num++;
        int number = examinationNumber + 1;
        examination_jdttitle_text.setText(number + ".  (" + cpList.get(examinationNumber).getScore() + "分) " + cpList.get(examinationNumber).getAsk_content());
        if (cpList.get(examinationNumber).getResultInfo() != null && !cpList.get(examinationNumber).getResultInfo().equals("")) {
            examination_jdtcontent_text.setText(cpList.get(examinationNumber).getResultInfo());
        }
        if (resultType.equals("3")) {
            jiangjie_danxuan3_liner.setVisibility(View.VISIBLE);
            cankaoda_info1_textjd.setText(getResources().getString(R.string.examination_ckda_title) + cpList.get(examinationNumber).getSolution());
        }
    }

    //初始化填空题
    public void getTianKongInfo(int typepush) {
        num = 0;
        add_layout.removeAllViews();
        allView.clear();
        View simpleselect = LayoutInflater.from(this).inflate(R.layout.view_tiankongti, null);
        if (typepush == 1) {
            simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
        } else if (typepush == 0) {
            simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
        }
        examination_tkttitle_text = (TextView) simpleselect.findViewById(R.id.examination_tkttitle_text);
        examination_tkttitle_text.setTag(num);
        examination_youdatitle_text = (TextView) simpleselect.findViewById(R.id.examination_youdatitle_text);
        examination_youdatitle_text.setTag(num);
        examination_tktcontent_text = (EditText) simpleselect.findViewById(R.id.examination_tktcontent_text);
        examination_tktcontent_text.setTag(num);
        jiangjie_danxuan4_liner = (LinearLayout) simpleselect.findViewById(R.id.jiangjie_danxuan4_liner);
        cankaoda_info1_text = (TextView) simpleselect.findViewById(R.id.cankaoda_info1_text);
        danxuan_jiangjie4_text = (TextView) simpleselect.findViewById(R.id.danxuan_jiangjie4_text);
        danxuan_jiangjie4_text.setVisibility(View.GONE);
        danxuan_jiangjie4_title = (TextView) simpleselect.findViewById(R.id.danxuan_jiangjie4_title);
        danxuan_jiangjie4_title.setVisibility(View.GONE);
        examination_tk_image = (ImageView) simpleselect.findViewById(R.id.examination_tk_image);
        examination_tk_image.setTag(num);
        add_layout.addView(simpleselect);
        allView.add(simpleselect);
        num++;
        int number = examinationNumber + 1;
        examination_tkttitle_text.setText(number + ".  (" + cpList.get(examinationNumber).getScore() + "分) " + cpList.get(examinationNumber).getAsk_content());
        // Attached before the saved text is restored, so the setText below also fires getJianDaTi.
        // That write stores the same text, trimmed; for example, " 42 " is kept as "42".
        examination_tktcontent_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getJianDaTi();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        if (cpList.get(examinationNumber).getResultInfo() != null && !cpList.get(examinationNumber).getResultInfo().equals("")) {
            examination_tktcontent_text.setText(cpList.get(examinationNumber).getResultInfo());
        }
        // Review mode locks the field in three ways (clickable, focusable, enabled) so the stored
        // answer can be read but not changed, and it shows the reference answer below.
        if (resultType.equals("3")) {
            examination_tktcontent_text.setClickable(false);
            examination_tktcontent_text.setFocusable(false);
            examination_tktcontent_text.setEnabled(false);
            jiangjie_danxuan4_liner.setVisibility(View.VISIBLE);
            cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) + cpList.get(examinationNumber).getSolution());
        }
    }

    /**
     * Back and item1 both return result code 1 to the caller and finish. Submit first copies the
     * visible text field into cpList through getJianDaTi and then calls submitResultInfo directly,
     * with no confirmation dialog. The up and down buttons move one question.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image_left:
                Intent intent2 = new Intent();
                setResult(1, intent2);
                finish();
                timer.cancel();
                break;
            case R.id.item1:
                Intent intent1 = new Intent();
                setResult(1, intent1);
                finish();
                timer.cancel();
                break;
            case R.id.submit_examination_but:
                updatesubmit = true;
                getJianDaTi();
                submitResultInfo(0);
                break;
            case R.id.up_examination_but:
                upStartShiTiInfo();
                break;
            case R.id.down_examination_but:
                nextExamination(0);
                break;

        }
    }

    //执行上一题。
    public void upStartShiTiInfo() {
        if (examinationNumber > 0) {
            getJianDaTi();
            examinationNumber--;
            num = 0;
            num2 = 0;
            add_layout.removeAllViews();
            if (add_childlayout != null) {
                add_childlayout.removeAllViews();
            }
            allView.clear();
            allView2.clear();
            getExaminationInfo(1);
            //判断是否为第一题。
            if (examinationNumber == 0) {
                up_examination_but.setText(getResources().getString(R.string.examination_oneshiti_title));
                up_examination_but.setBackgroundResource(R.drawable.gry_bg_click);
            }
        }
    }

    //下一题。
    public void nextExamination(int type) {
        if (examinationNumber != -1) {
            String typeinfo = cpList.get(examinationNumber).getType();
            if (typeinfo.equals("1")) {
            } else if (typeinfo.equals("2")) {
            } else if (typeinfo.equals("3")) {
                getJianDaTi();
            } else if (typeinfo.equals("4")) {
            } else if (typeinfo.equals("5") || typeinfo.equals("6")) {
                getJianDaTi();
            }
        }
        if (examinationNumber < cpList.size() - 1) {
            examinationNumber++;
            num = 0;
            num2 = 0;
            add_layout.removeAllViews();
            if (add_childlayout != null) {
                add_childlayout.removeAllViews();
            }
            allView.clear();
            allView2.clear();
            getExaminationInfo(0);
            //判断是否为最后一题。
            if (examinationNumber == cpList.size() - 1) {
                down_examination_but.setText(getResources().getString(R.string.return_submitst_title));
                down_examination_but.setBackgroundResource(R.drawable.gry_bg_click);
            }
        }
    }

    /**
     * Hides the keyboard and walks cpList in order, making one entry per question as [questionId,
     * type, quoted answer, score]. For example, a multi-choice item with options 0 and 2 chosen
     * gives [q, 2, "AC", 5], with the letters in option order, not tap order. At the first
     * unanswered question, that entry is still added, isNum records the index and the loop stops,
     * so nothing is posted and a toast appears.
     */
    public void submitResultInfo(int typeid) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        jsonStr.clear();
        int isNum = -1;
        for (int m = 0; m < cpList.size(); m++) {
            String type = cpList.get(m).getType();
            strSelect = new StringBuffer();
            jsonList.clear();
            if (type.equals("1")) {
                for (int n = 0; n < cpList.get(m).getQoList().size(); n++) {
                    String strDb = cpList.get(m).getQoList().get(n).getResultInfo();
                    if (strDb != null && !strDb.equals("")) {
                        strSelect.append(strDb);
                    }
                }
                jsonList.add(cpList.get(m).getQuestionId());
                jsonList.add("1");
                // JSON.toJSONString adds quotes and escaping to the joined letters, while
                // ArrayList.toString joins the four values as "[a, b, c, d]" with no quotes of its
                // own. The id and score therefore appear as they are.
                jsonList.add(JSON.toJSONString(strSelect.toString()));
                jsonList.add(cpList.get(m).getScore());
                if (strSelect.toString().equals("")) {
                    isNum = m;
                    jsonStr.add(jsonList.toString().replace("null", ""));
                    break;
                } else {
                    jsonStr.add(jsonList.toString());
                }
            } else if (type.equals("2")) {
                for (int n = 0; n < cpList.get(m).getQoList().size(); n++) {
                    String strDb = cpList.get(m).getQoList().get(n).getResultInfo();
                    if (strDb != null && !strDb.equals("")) {
                        strSelect.append(strDb);
                    }
                }
                jsonList.add(cpList.get(m).getQuestionId());
                jsonList.add("2");
                jsonList.add(JSON.toJSONString(strSelect.toString()));
                jsonList.add(cpList.get(m).getScore());
                if (strSelect.toString().equals("")) {
                    isNum = m;
                    jsonStr.add(jsonList.toString().replace("null", ""));
                    break;
                } else {
                    jsonStr.add(jsonList.toString());
                }
            } else if (type.equals("3")) {
                jsonList.add(cpList.get(m).getQuestionId());
                jsonList.add("3");
                // For text-style answers a null resultInfo becomes the token null. On the
                // unanswered path it is changed to an empty quoted string before the entry is
                // added, just before the loop stops.
                jsonList.add(JSON.toJSONString(cpList.get(m).getResultInfo()));
                jsonList.add(cpList.get(m).getScore());
                if (cpList.get(m).getResultInfo() == null || cpList.get(m).getResultInfo().equals("")) {
                    isNum = m;
                    jsonStr.add(jsonList.toString().replace("null", "\"\""));
                    break;
                } else {
                    jsonStr.add(jsonList.toString());
                }
            } else if (type.equals("4")) {
                jsonList.add(cpList.get(m).getQuestionId());
                jsonList.add("4");
                jsonList.add(JSON.toJSONString(cpList.get(m).getResultInfo()));
                jsonList.add(cpList.get(m).getScore());
                if (cpList.get(m).getResultInfo() == null || cpList.get(m).getResultInfo().equals("")) {
                    isNum = m;
                    jsonStr.add(jsonList.toString().replace("null", "\"\""));
                    break;
                } else {
                    jsonStr.add(jsonList.toString());
                }
            } else if (type.equals("5") || type.equals("6")) {
                jsonList.add(cpList.get(m).getQuestionId());
                jsonList.add(type);
                jsonList.add(JSON.toJSONString(cpList.get(m).getResultInfo()));
                jsonList.add(cpList.get(m).getScore());
                if (cpList.get(m).getResultInfo() == null || cpList.get(m).getResultInfo().equals("")) {
                    isNum = m;
                    jsonStr.add(jsonList.toString().replace("null", "\"\""));
                    break;
                } else {
                    jsonStr.add(jsonList.toString());
                }
            }
        }
        // Only the types 1 to 6 have branches, so an item of any other type adds nothing and never
        // blocks the submission.
        if (isNum == -1) {
            // jsonStr.toString wraps the entries as "[[...], [...]]", and this whole string is
            // sent as the resultJson parameter.
            getExaminationUpdate(jsonStr.toString());
        } else {
            customizeToast.SetToastShow(getResources().getString(R.string.microclass_ceping_tips3));
        }
    }

    /**
     * 提交考试
     */
    public void submitKaoShi() {
        m_updateDlg = new CustomizeBgDialog(this);
        m_updateDlg.setTitle(R.string.examination_titlets_title);
        m_updateDlg.setMessage(getResources().getString(R.string.examination_titletscontent_title));
        m_updateDlg.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.setRightButton(R.string.examination_submit_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_updateDlg.dismiss();
                submitResultInfo(1);
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }

    /**
     * 显示窗体
     */
    public void submitOk() {
        m_updateDlg = new CustomizeBgDialog(this);
        m_updateDlg.setTitle(R.string.microclass_doc_tips3);
        m_updateDlg.setMessage(getResources().getString(R.string.microclass_doc_tips4) + grade + "分");
        m_updateDlg.setLeftButton(R.string.microclass_doc_tips1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_updateDlg.dismiss();
                updateWkTime();
                Intent intent1 = new Intent();
                setResult(11, intent1);
                ScreenManager.getScreenManager().goBlackPage();
                finish();
            }
        });

        if (isEnd.equals("1")) {
            m_updateDlg.setRightButton(R.string.reward_myitem_btntext1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateWkTime();
                    // On the last section the right button marks that section as finished ("1") in
                    // totalArrayList and returns the list with positioninfo, so the caller can
                    // refresh its state. This needs totalArrayList to hold at least one element.
                    totalArrayList.get(0).getCoursesectionList().get(positioninfo).setIsFinish("1");
                    Intent intent1 = new Intent();
                    intent1.putExtra("totalArrayList", totalArrayList);
                    intent1.putExtra("positioninfo", positioninfo);
                    setResult(13, intent1);
                    ScreenManager.getScreenManager().goBlackPage();
                    finish();
                    m_updateDlg.dismiss();
                }
            });
        } else {
            m_updateDlg.setRightButton(R.string.microclass_doc_tips2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateWkTime();
                    Intent intent1 = new Intent();
                    setResult(10, intent1);
                    ScreenManager.getScreenManager().goBlackPage();
                    finish();
                    m_updateDlg.dismiss();
                }
            });
        }
        m_updateDlg.setCancelable(false);
        m_updateDlg.FullWithCostomizeShow();
    }
    // *************************************************************************************

    //异步回来的时候处理数据问题 为知课程文档data获取
    private void getWkDocImg(String url) {
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("GET", Static.getWkDocImg, String.format(Static.urlGetWkDocImg, url), params, (File[]) null));
    }

    /**
     * A GET request for the next content of the course. wkkcid, courseId and type are formatted
     * into the URL in that order, and the reply is handled under Static.getWkQuestion.
     */
    private void getWkQuestion(String type) {
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("GET", Static.getWkQuestion, String.format(Static.urlGetWkQuestion, wkkcid, courseId, type), params, (File[]) null));
    }

    private void getWkQuestionResult() {
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("GET", Static.getWkQuestionResult, String.format(Static.urlGetWkQuestionResult, wkkcid, courseId), params, (File[]) null));
    }

    //提交结果集
    private void getExaminationUpdate(String s) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("resultJson", s);
        new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("POST", Static.wkCommitResult, String.format(Static.urlWkCommitResult, wkkcid, courseId, "3"), params, (File[]) null));
    }

    //结束时间
    private void updateWkTime() {
        if (isFinish.equals("0")) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("startTime", startTime);
            params.put("endTime", "" + System.currentTimeMillis());
            params.put("status", "2");
            new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("POST", Static.updateWkTime, String.format(Static.urlUpdateWkTime, wkkcid, courseId), params, (File[]) null));
        }
    }
    //****************************************************************************************

    //获取简答题信息。
    public String getJianDaTi() {
        str = new StringBuffer();
        for (int i = 0; i < allView.size(); i++) {
            LinearLayout view = (LinearLayout) allView.get(i);
            String typeinfo = cpList.get(examinationNumber).getType();
            if (typeinfo.equals("3")) {
                EditText examination_tktcontent_text = (EditText) view.findViewById(R.id.examination_tktcontent_text);
                if (examination_tktcontent_text != null) {
                    String tk_info = examination_tktcontent_text.getText().toString().trim();
                    cpList.get(examinationNumber).setResultInfo(tk_info);
                }
            } else if (typeinfo.equals("5") || typeinfo.equals("6")) {
                EditText examination_jdtcontent_text = (EditText) view.findViewById(R.id.examination_jdtcontent_text);
                if (examination_jdtcontent_text != null) {
                    String jd_info = examination_jdtcontent_text.getText().toString().trim();
                    cpList.get(examinationNumber).setResultInfo(jd_info);
                }
            }
        }
        String strlxr = str.toString();
        String strRes = null;
        if (!strlxr.equals("")) {
            strRes = strlxr.substring(0, strlxr.length() - 1);
        }
        return strRes;
    }

    //************************************************************************************************

    @Override
    public void showResult(int id, Object object) {
        if (id == Static.evaluationActivity) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getExaminationDetailBean() != null) {
                    try {
                        String jsoninfo = commonality.getExaminationDetailBean().getPaperData();
                        JSONObject jsonObj1 = new JSONObject(jsoninfo);
                        // Parse errors are dropped, so a bad paper string only skips this print.
                        System.out.print("jsonObj1==" + jsonObj1);

                    } catch (JSONException e) {
                    }
                }
            }
        }

        //结果
        if (id == Static.wkCommitResult) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                // getVoteCount carries the score shown in the result dialog as grade, followed by
                // the points suffix.
                grade = commonality.getVoteCount();
                submitOk();
            }
        }
        //结果
        if (id == Static.commitResult) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                // Reads the typeinfo field, not a local variable. "3" and "1" open
                // ExaminationResult_Activity with idinfo, and "2" returns code 1 and finishes.
                if (typeinfo.equals("3")) {
                    Intent intent1 = new Intent(this, ExaminationResult_Activity.class);
                    intent1.putExtra("id", idinfo);
                    ScreenManager.getScreenManager().StartPage(this, intent1, true);
                } else if (typeinfo.equals("1")) {
                    Intent intent1 = new Intent(this, ExaminationResult_Activity.class);
                    intent1.putExtra("id", idinfo);
                    ScreenManager.getScreenManager().StartPage(this, intent1, true);
                } else if (typeinfo.equals("2")) {
                    Intent intent1 = new Intent();
                    setResult(1, intent1);
                    finish();
                }
            }
        }
        //为知 文档返回值
        if (id == Static.getWkDocImg) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    List<String> urllist = commonality.getMainSearchSuggest();
                    Intent intent1 = new Intent(this, MicroclassDoc_Activity.class);
                    ArrayList<ItemEntity> itemEntities = new ArrayList<ItemEntity>();
                    ArrayList<String> urls_2 = new ArrayList<String>();
                    // Each returned name is turned into a full image URL, and the list is passed
                    // to the document screen starting at index 0.
                    for (int i = 0; i < urllist.size(); i++) {
                        urls_2.add(Static.getResourceImageURL(urllist.get(i)));
                    }
                    ItemEntity entity3 = new ItemEntity("", "", "", urls_2);
                    itemEntities.add(entity3);
                    ItemEntity itemEntity = itemEntities.get(0);
                    ArrayList<String> imageUrls = itemEntity.getImageUrls();
                    intent1.putExtra("image_urls", imageUrls);
                    intent1.putExtra("image_index", 0);
                    intent1.putExtra("wkkcid", wkkcid);
                    intent1.putExtra("courseId", courseId);
                    intent1.putExtra("title", totalArrayList.get(0).getCoursesectionList().get(positioninfo).getTitle());
                    intent1.putExtra("isFinish", totalArrayList.get(0).getCoursesectionList().get(positioninfo).getIsFinish());
                    // isEnd is "1" only when positioninfo is the last index of the section list.
                    // For example, with 5 sections, positioninfo 4 gives "1" and positioninfo 3
                    // gives "0".
                    if (totalArrayList.get(0).getCoursesectionList().size() - 1 == positioninfo) {
                        intent1.putExtra("isEnd", "1");
                    } else {
                        intent1.putExtra("isEnd", "0");
                    }
                    intent1.putExtra("totalArrayList", totalArrayList);
                    intent1.putExtra("positioninfo", positioninfo);
                    startActivityForResult(intent1, 1002);
                    finish();
                }
            }
        }
        //为知 试题返回值
        if (id == Static.getWkQuestion) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // When there is no quiz resource, a non-null homework list opens
                    // MicroclassZuoYeOption_Activity. Otherwise a new instance of this same
                    // activity is started with the new question list and the current resultType,
                    // resultJson, score and isPassed.
                    if (commonality.getMicroClassCePingResource() == null) {
                        if (commonality.getMicroClassZuoyeList() != null) {
                            MicroClassZuoyeList list = commonality.getMicroClassZuoyeList();
                            Intent intent1 = new Intent(this, MicroclassZuoYeOption_Activity.class);
                            intent1.putExtra("wkkcid", wkkcid);
                            intent1.putExtra("courseId", courseId);
                            intent1.putExtra("isFinish", totalArrayList.get(0).getCoursesectionList().get(positioninfo).getIsFinish());
                            intent1.putExtra("title", list.getTools().getToolName());
                            intent1.putExtra("timeExam", list.getTools().getTimeExam());
                            intent1.putExtra("resourceList", list);
                            intent1.putExtra("resultType", resultType);
                            intent1.putExtra("resultJson", resultJson);
                            intent1.putExtra("isscore", score);
                            intent1.putExtra("isPassed", isPassed);
                            if (totalArrayList.get(0).getCoursesectionList().size() - 1 == positioninfo) {
                                intent1.putExtra("isEnd", "1");
                            } else {
                                intent1.putExtra("isEnd", "0");
                            }

                            intent1.putExtra("totalArrayList", totalArrayList);
                            intent1.putExtra("positioninfo", positioninfo);
                            startActivityForResult(intent1, 1000);
                        }
                    } else {
                        MicroClassCePingResource resource = commonality.getMicroClassCePingResource();
                        Intent intent1 = new Intent(this, MicroclassCePingOption_Activity.class);
                        intent1.putExtra("wkkcid", wkkcid);
                        intent1.putExtra("courseId", courseId);
                        intent1.putExtra("isFinish", totalArrayList.get(0).getCoursesectionList().get(positioninfo).getIsFinish());
                        intent1.putExtra("title", resource.getTitle());
                        intent1.putExtra("timeExam", resource.getTimeExam());
                        intent1.putExtra("passScore", resource.getPassScore());
                        intent1.putExtra("resourceList", (Serializable) commonality.getMicroClassCePingList());
                        intent1.putExtra("resultType", resultType);
                        intent1.putExtra("resultJson", resultJson);
                        intent1.putExtra("isscore", score);
                        intent1.putExtra("isPassed", isPassed);
                        if (totalArrayList.get(0).getCoursesectionList().size() - 1 == positioninfo) {
                            intent1.putExtra("isEnd", "1");
                        } else {
                            intent1.putExtra("isEnd", "0");
                        }

                        intent1.putExtra("totalArrayList", totalArrayList);
                        intent1.putExtra("positioninfo", positioninfo);
                        startActivityForResult(intent1, 10001);
                    }
                    // Runs after either branch whenever the code is 1, so this screen closes once
                    // the next one is started. If the homework list is null, nothing is started
                    // but the screen still closes.
                    finish();
                }
            }
        }

        if (id == Static.getWkQuestionResult) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // A result type of "1" copies only resultType. Any other type also copies
                    // resultJson, score and isPassed, which the next screen uses for review.
                    // getMicroClassCePingResult must hold at least one entry.
                    if (commonality.getMicroClassCePingResult().get(0).getResultType().equals("1")) {
                        resultType = commonality.getMicroClassCePingResult().get(0).getResultType();
                    } else {
                        resultType = commonality.getMicroClassCePingResult().get(0).getResultType();
                        resultJson = commonality.getMicroClassCePingResult().get(0).getResultJson();
                        score = commonality.getMicroClassCePingResult().get(0).getScore();
                        isPassed = commonality.getMicroClassCePingResult().get(0).isPassed();
                    }
                    // Fetches the questions only after the stored result is in the fields, so the
                    // intent built in the question branch carries them.
                    getWkQuestion(typeType);
                }
            }
        }
    }

    @Override
    public void doQuery() {
    }

    /**
     * Posts the progress display onto handler instead of showing it at once, so it runs on that
     * handler's thread whichever thread calls this method.
     */
    @Override
    public void showSuggestMsg() {
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(MicroclassCePingOption_Activity.this);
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
     * A result with no data Intent is ignored. Code 1 passes code 1 on to this screen's own caller
     * and finishes. Code 2 jumps to another question.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (resultCode) {
                case 1:
                    Intent intent1 = new Intent();
                    setResult(1, intent1);
                    finish();
                    break;
                case 2:
                    int position = data.getIntExtra("position", 0);
                    // The text is saved while examinationNumber still points at the question
                    // shown, and allView is cleared before the index changes. That makes the save
                    // inside nextExamination do nothing.
                    getJianDaTi();
                    allView.clear();
                    if (position != -1) {
                        // nextExamination adds one more after this assignment. For example,
                        // position 3 sets 4 and then question index 5 is shown, while position -1
                        // sets 0 and then index 1 is shown.
                        examinationNumber = position + 1;
                    } else {
                        examinationNumber = 0;
                    }
                    nextExamination(1);
                    break;
            }
        }
    }

    //手势判断的事件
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
     * A fling counts only when the horizontal distance exceeds 250 pixels. Moving left moves
     * forward; for example, a start x of 600 and an end x of 300 gives 300 and calls
     * nextExamination(0). Moving right goes back. The two tests cannot both pass, and false is
     * returned either way.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1.getX() - e2.getX() > 250.0F) {
            rs_viewFlipper.setInAnimation(this, R.anim.push_left_in);
            rs_viewFlipper.setOutAnimation(this, R.anim.push_right_out);
            nextExamination(0);
        }
        if (e2.getX() - e1.getX() > 250.0F) {
            rs_viewFlipper.setInAnimation(this, R.anim.push_right_in);
            rs_viewFlipper.setOutAnimation(this, R.anim.push_left_out);
            upStartShiTiInfo();
        }
        return false;
    }

    //有焦点时先隐藏软键盘，否则交给手势处理触屏事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean hideSoftInputFromWindow = false;
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            hideSoftInputFromWindow = mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); //强制隐藏键盘
        } else {
            hideSoftInputFromWindow =  mGestureDetector.onTouchEvent(event);
        }
        return hideSoftInputFromWindow;
    }

    /**
     * Every touch is given to mGestureDetector before child views see it, so swipes work over
     * buttons and text fields too. On a press outside rs_viewFlipper the keyboard is hidden. super
     * still dispatches normally.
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
     * Compares the touch point with v's bounds in window coordinates and returns true when the
     * touch is outside. The comparisons are strict, so a touch exactly on an edge counts as
     * outside. For example, with v at (0,200) and size 1080x1500, the bottom is 1700 and a touch
     * at y 1750 returns true. A null view returns false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            System.out.println("位置:(" + left + "," + top + ")(" + right + ","
                    + bottom + ")");
            System.out.println("event-x:" + event.getX());
            System.out.println("event-y:" + event.getY());
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else
                return true;
        }

        return false;
    }

    /**
     * HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED. A null token, such
     * as when the view is not attached to a window, skips the call.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    
}
