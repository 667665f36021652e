/*
 * Shows the detail page for one assessment item and starts or resumes it, in one of three modes
 * set by the "typeinfo" extra: "1" an exam, "2" a practice, "3" a simulated exam. initView reads
 * the extras, and setTitle binds the views and sends the GET that loads the mode's details. Every
 * request in this class is an LLAsyPostImageTask whose answer returns through the Qry callback
 * showResult, routed by the Static id given to HttpQry. showResult fills the text views and also
 * sends the next request, so the Commonality fields must be filled in chain order: for an exam,
 * enter, then updateResultTime, then getResult, then getCurDate, then ExaminationOption_Activity
 * opens. A child or a back control that returns result code 1 closes this screen with code 1 as
 * well.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ExaminatinUpdateTimeBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.DateUtil;
import cn.obvato.util.NoDoubleClickUtil;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own request callback (Qry) and its own click listener, so each task and button hands
 * its work back to this one instance.
 */
public class ExaminationDetail_Activity extends BaseActivity implements Qry, View.OnClickListener {
    
    private ShowProgress showProgress;
    private LinearLayout back_image_left;
    private LinearLayout liner_goodstype;
    private LinearLayout search_image_left;
    private LinearLayout menu_image_right;

    private Intent intent;
    public ImageView item1;
    public Button my_lianxiquery_but;
    public Button my_zhangji_but;
    public TextView examination_detail_type_text;
    public TextView examination_detail_time_text;
    public TextView examination_detail_content_text;
    public TextView examination_detail_name_text;
    /**
     * Response to the exam detail request (Static.evaluationActivity); the exam page later reads
     * its activity title from here.
     */
    public Commonality commonality1;
    /**
     * Response to Static.getResult; its paper data, result JSON and end time are forwarded when
     * the exam page opens.
     */
    public Commonality commonality2;
    /**
     * Response to Static.viewPractice; its result status picks the button label, the dialog
     * message and the branch taken in the getResult2 handler.
     */
    public Commonality commonalitylx;
    /**
     * Response to Static.viewSimulate; supplies the title for the achievement page and for the
     * simulated exam page.
     */
    public Commonality commonalitymnks1;
    /**
     * Response to Static.getSimulateResult; its paper data, result JSON and end time are forwarded
     * to the simulated exam page.
     */
    public Commonality commonalitymnks2;
    /**
     * Item id from the "id" extra, inserted into every request URL; it stays "" when the extra is
     * absent.
     */
    public String idinfo = "";
    /**
     * Mode selector; a value other than "1", "2" or "3" sends no detail request, and the start
     * button then does nothing.
     */
    public String typeinfo = "";
    /**
     * Besides choosing between entering first and only reading the result, this sets the status
     * extra passed on: "3" with an empty result JSON when it is "1", and "1" otherwise.
     */
    public String status = "";//status=1 新建
    private CustomizeToast customizeToast;
    /**
     * Replaced by the bean from each update-time response before the chain moves on to fetch the
     * result.
     */
    public ExaminatinUpdateTimeBean updatetime = new ExaminatinUpdateTimeBean();
    private LinearLayout examination_time_liner;
    public Button start_examination_but;
    public String name = "";
    private LinearLayout examdetail_bg;
    /**
     * Only the exact value "ismyexam" changes the background; in exam mode the value is also
     * passed to the exam page.
     */
    public String ismyexam = "";
    
    /*是否重新答题*/
    public int ifcxdt = 0;
    
    /**
     * Each extra is read only if present, so a missing extra leaves its "" default and the equals
     * checks in setTitle still run. setContentView has to come before setTitle because setTitle
     * looks up views in this layout.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_examinationdetail);

        intent = getIntent();
        if (intent.hasExtra("id")) {
            idinfo = intent.getStringExtra("id");
        }
        if (intent.hasExtra("typeinfo")) {
            typeinfo = intent.getStringExtra("typeinfo");
        }
        if (intent.hasExtra("status")) {
            status = intent.getStringExtra("status");
        }
        if (intent.hasExtra("name")) {
            name = intent.getStringExtra("name");
        }
        if (intent.hasExtra("ismyexam")) {
            ismyexam = intent.getStringExtra("ismyexam");
        }

        setTitle();
    }
    
    /*UI*/
    private void setTitle() {
        customizeToast = new CustomizeToast(this);
        TextView textView = (TextView) findViewById(R.id.item2);
        // The header text comes from the "name" extra: "lx" and "mnks" have their own titles, and
        // any other value, including "", gets the default title.
        if (name.equals("lx")) {
            textView.setText(getResources().getString(R.string.examination_lianxititle_title));
        } else if (name.equals("mnks")) {
            textView.setText(getResources().getString(R.string.examination_mnks_title));
        } else {
            textView.setText(getResources().getString(R.string.examinationdq_title_title));
        }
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
        menu_image_right.setVisibility(View.INVISIBLE);
        search_image_left.setVisibility(View.GONE);
        
        my_lianxiquery_but = (Button) findViewById(R.id.my_lianxiquery_but);
        my_lianxiquery_but.setOnClickListener(this);
        
        examination_time_liner = (LinearLayout) findViewById(R.id.examination_time_liner);
        
        examdetail_bg = (LinearLayout) findViewById(R.id.examdetail_bg);
        examination_detail_name_text = (TextView) findViewById(R.id.examination_detail_name_text);
        examination_detail_content_text = (TextView) findViewById(R.id.examination_detail_content_text);
        examination_detail_type_text = (TextView) findViewById(R.id.examination_detail_type_text);
        examination_detail_time_text = (TextView) findViewById(R.id.examination_detail_time_text);
        my_zhangji_but = (Button) findViewById(R.id.my_zhangji_but);
        my_zhangji_but.setOnClickListener(this);
        start_examination_but = (Button) findViewById(R.id.start_examination_but);
        start_examination_but.setOnClickListener(this);
        
        // Only the background changes here; the rest of the layout is the same for both values.
        if (ismyexam.equals("ismyexam")) {
            examdetail_bg.setBackground(getResources().getDrawable(R.drawable.mainmy_bg_image));
        }
        
        // For each mode this sets which views are visible and the start label, then sends the
        // mode's detail request. The text views stay empty until showResult handles the response.
        if (typeinfo.equals("3")) {
            my_zhangji_but.setVisibility(View.VISIBLE);
            examination_time_liner.setVisibility(View.GONE);
            start_examination_but.setText(getResources().getString(R.string.examination_start_title));
            getExaminationMNKSDetail();
        } else if (typeinfo.equals("1")) {
            my_zhangji_but.setVisibility(View.GONE);
            examination_time_liner.setVisibility(View.VISIBLE);
            start_examination_but.setText(getResources().getString(R.string.examination_start_title));
            getExaminationDetail();
        } else if (typeinfo.equals("2")) {
            my_zhangji_but.setVisibility(View.GONE);
            examination_time_liner.setVisibility(View.GONE);
            start_examination_but.setText(getResources().getString(R.string.kaoshi_dati_title));
            getExaminationLianXiInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // Both back controls return result code 1 and finish, which is the same exit
        // onActivityResult takes when a child returns code 1.
        switch (v.getId()) {
            case R.id.item1:
                Intent intent11 = new Intent();
                setResult(1, intent11);
                finish();
                break;
            case R.id.back_image_left:
                Intent intent12 = new Intent();
                setResult(1, intent12);
                finish();
                break;
            // Sets the re-answer flag before sending enterPractice; that response leads to
            // getResult2, whose handler sees the flag and opens the answer page. Nothing shown
            // resets the flag, so later getResult2 responses in this activity take the same
            // branch.
            case R.id.my_lianxiquery_but:
                ifcxdt = 1;
                getExaminationLXonStartInfo();
                break;
            case R.id.my_zhangji_but:
                Intent intent1 = new Intent(this, Myachievement_Activity.class);
                // The achievement page needs the simulated exam title, so the tap is ignored until
                // the viewSimulate response has arrived.
                if (commonalitymnks1 == null || commonalitymnks1.getExaminationDetailBean() == null) {
                    break;
                }
                intent1.putExtra("name", commonalitymnks1.getExaminationDetailBean().getEvaluationActivity().getTitle());
                intent1.putExtra("id", idinfo);
                ScreenManager.getScreenManager().StartPage(ExaminationDetail_Activity.this, intent1, true);
                break;
            case R.id.start_examination_but:
                if (typeinfo.equals("2")) {
                    // commonalitylx is null until the viewPractice response arrives, so tapping
                    // this button before then does nothing.
                    if (commonalitylx == null || commonalitylx.getExaminationDetailBean() == null) {
                        break;
                    }
                    // A practice with result status "3" shows the view-result prompt (message 1);
                    // any other status, including null, shows the answer prompt (message 0).
                    if ("3".equals(commonalitylx.getExaminationDetailBean().getResultStatus())) {
                        MakesureCancel(1);
                    } else {
                        MakesureCancel(0);
                    }
                } else if (typeinfo.equals("1")) {//考试模块
                    // Exam and simulated exam share the exam prompt; what happens on confirm
                    // depends on status, checked in the dialog.
                    MakesureCancel(2);
                } else if (typeinfo.equals("3")) {//模拟考试
                    MakesureCancel(2);
                }
                break;
            default:
                break;
        }

    }

    /*确定开始答题按键*/
    protected CustomizeBgDialog m_updateDlg = null;

    /**
     * x picks the prompt: 0 for the answer prompt, 1 for the check-result prompt, and any other
     * value for the exam prompt. Cancel only closes the dialog. Confirm closes it and sends the
     * first request of the mode's chain, and the responses in showResult carry the flow on to the
     * next page.
     */
    public void MakesureCancel(int x) {

        m_updateDlg = new CustomizeBgDialog(this);
        m_updateDlg.setTitle(R.string.warm_prompt);
        if (x == 0) {
            m_updateDlg.setMessage(getResources().getString(R.string.kaoshi_dati_title));
        } else if (x == 1) {
            m_updateDlg.setMessage(getResources().getString(R.string.kaoshi_ckresult_title));
        } else {
            m_updateDlg.setMessage(getResources().getString(R.string.kaoshi_kaoshi_title));
        }
        m_updateDlg.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_updateDlg.dismiss();
                m_updateDlg = null;
                if (typeinfo.equals("2")) {
                    // When NoDoubleClickUtil reports a fast repeat, the confirmation sends
                    // nothing, so quick double taps do not start two request chains.
                    if (NoDoubleClickUtil.isFastDoubleClick()) {
                        return;
                    }

                    // Result status "1" enters the practice first, and that response chains to
                    // getResult2; any other status fetches the stored result directly.
                    // commonalitylx is non-null here because the start button only opens this
                    // dialog after that check.
                    if ("1".equals(commonalitylx.getExaminationDetailBean().getResultStatus())) {
                        getLinxiInfo();
                    } else {
                        getResult2Info();
                    }

                } else if (typeinfo.equals("1")) {//考试模块
                    if (NoDoubleClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    // status "1" starts a new attempt through enter (or enterAnalog for simulated
                    // exams); any other status only fetches the existing result, which still goes
                    // on through getCurDate to the exam page.
                    if (status.equals("1")) {
                        getStartExamination();
                    } else {
                        getResultInfo();
                    }

                } else if (typeinfo.equals("3")) {//模拟考试
                    if (NoDoubleClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    if (status.equals("1")) {
                        getMNKSStartExamination();
                    } else {
                        getMNKSResultInfo();
                    }

                }
            }

        });
        m_updateDlg.FullWithCostomizeShow();
    }

    /*请求练习信息*/
    private void getExaminationLXonStartInfo() {
        Map<String, String> params = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this, false, true);
        // The URL is built by String.format on the pattern with idinfo. The request has an empty
        // parameter map and no files; the id Static.enterPractice routes the reply to its branch
        // in showResult.
        task.execute(new HttpQry[] {new HttpQry("POST", Static.enterPractice, String.format(Static.urlenterPractice, idinfo), params, (File[]) null) });
    }

    /*请求练习信息*/
    private void getLinxiInfo() {
        Map<String, String> params = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this, false, true);
        task.execute(new HttpQry[] {new HttpQry("POST", Static.enterPractice, String.format(Static.urlenterPractice, idinfo), params, (File[]) null) });
    }

    /*请求练习详情*/
    private void getExaminationLianXiInfo() {
        Map<String, String> params = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this, true, true);
        // Detail request for practice mode; its reply fills commonalitylx, which the start and
        // re-answer flows depend on.
        task.execute(new HttpQry[] {new HttpQry("GET", Static.viewPractice, String.format(Static.urlviewPractice, idinfo), params, (File[]) null) });
    }

    /*请求考试结果*/
    private void getResultInfo() {
        Map<String, String> params = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this, false, true);
        task.execute(new HttpQry[] {new HttpQry("GET", Static.getResult, String.format(Static.urlgetResult, idinfo), params, (File[]) null) });
    }

    /*请求练习结果*/
    private void getResult2Info() {
        Map<String, String> params = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this, false, true);
        // Uses the same URL as getResultInfo; only the id Static.getResult2 differs, and that id
        // sends the reply to the practice branch of showResult instead of the exam branch.
        task.execute(new HttpQry[] {new HttpQry("GET", Static.getResult2, String.format(Static.urlgetResult, idinfo), params, (File[]) null) });
    }

    /*请求模拟考试结果*/
    private void getMNKSResultInfo() {
        Map<String, String> params = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this, false, true);
        task.execute(new HttpQry[] {new HttpQry("GET", Static.getSimulateResult, String.format(Static.urlgetSimulateResult, idinfo), params, (File[]) null) });
    }

    /*请求开始考试*/
    private void getStartExamination() {
        Map<String, String> params = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this, false, true);
        // First step of a new exam; its reply triggers updateResultTime and then getResult.
        task.execute(new HttpQry[] {new HttpQry("POST", Static.enter, String.format(Static.urlenter, idinfo), params, (File[]) null) });
    }

    /*请求开始模拟考试*/
    private void getMNKSStartExamination() {
        Map<String, String> params = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this, false, true);
        // First step of a new simulated exam; its reply goes straight on to getSimulateResult.
        task.execute(new HttpQry[] {new HttpQry("POST", Static.enterAnalog, String.format(Static.urlenterAnalog, idinfo), params, (File[]) null) });
    }

    /*请求考试信息*/
    private void getExaminationDetail() {
        Map<String, String> params = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this, true, true);
        // This URL is built by concatenating the id and a path suffix instead of formatting a
        // pattern like the other requests.
        task.execute(new HttpQry[] {new HttpQry("GET", Static.evaluationActivity, Static.urlevaluationActivity + idinfo + "/viewEvaluation", params, (File[]) null) });
    }

    /*请求模拟考试信息*/
    private void getExaminationMNKSDetail() {
        Map<String, String> params = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this, true, true);
        task.execute(new HttpQry[] {new HttpQry("GET", Static.viewSimulate, String.format(Static.urlviewSimulate, idinfo), params, (File[]) null) });
    }

    /*更新剩余考试时间*/
    private void getUpdateResultTime() {
        Map<String, String> params = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this, true, true);
        // Its reply stores the update-time bean and then requests the exam result.
        task.execute(new HttpQry[] {new HttpQry("POST", Static.updateResultTime, String.format(Static.urlupdateResultTime, idinfo), params, (File[]) null) });
    }

    /*更新剩余考试时间 模拟考试*/
    private void getMNKSUpdateResultTime() {
        Map<String, String> params = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this, true, true);
        task.execute(new HttpQry[] {new HttpQry("POST", Static.updateSimulateResultTime, String.format(Static.urlupdateSimulateResultTime, idinfo), params, (File[]) null) });
    }

    /*获取服务器当前时间*/
    private void getUpdateNowTime() {
        Map<String, String> params = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this, false, true);
        // The server's current time is fetched last and passed as "curDate" next to the result's
        // end time, so the exam page gets both values from the server.
        task.execute(new HttpQry[] {new HttpQry("GET", Static.getCurDate, String.format(Static.urlgetCurDate, idinfo), params, (File[]) null) });
    }

    @Override
    public void doQuery() {
    }

    /**
     * Creates the loading dialog and shows it through handler.post, so showing happens when the
     * handler runs the Runnable and not inside this call.
     */
    @Override
    public void showSuggestMsg() {
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {

            @Override
            public void run() {
                showProgress.showProgress(ExaminationDetail_Activity.this);

            }
        });

    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void isSucceed(boolean issuccess) {

    }

    /**
     * The ids are tested as separate if statements in order, and a block for a request id sets
     * fields or sends the next request in its chain. The text views are only changed by the three
     * detail responses.
     */
    @Override
    public void showResult(int id, Object obj) {
        // Fills the page from the exam detail, and the time line joins the begin and end dates
        // (each formatted by DateUtil.getTimeDelSs) with a separator string.
        if (id == Static.evaluationActivity) {//考试详情
            commonality1 = (Commonality) obj;
            if (commonality1 != null) {
                if (commonality1.getExaminationDetailBean() != null) {
                    examination_detail_name_text.setText(commonality1.getExaminationDetailBean().getEvaluationActivity().getTitle());
                    examination_detail_content_text.setText(commonality1.getExaminationDetailBean().getEvaluationActivity().getRemark());
                    examination_detail_type_text.setText(commonality1.getExaminationDetailBean().getQuestionStr());
                    examination_detail_time_text.setText(getResources().getString(R.string.examination_kstime_title) + DateUtil.getTimeDelSs(commonality1.getExaminationDetailBean().getEvaluationActivity().getBeginDate())
                            + getResources().getString(R.string.examination_zhongjian_tips2) + DateUtil.getTimeDelSs(commonality1.getExaminationDetailBean().getEvaluationActivity().getEndDate()));
                }
            }
        }
        // Same text as the exam detail but without a time line, because setTitle hid the time row
        // for this mode.
        if (id == Static.viewSimulate) {//模拟考试详情
            commonalitymnks1 = (Commonality) obj;
            if (commonalitymnks1 != null) {
                if (commonalitymnks1.getExaminationDetailBean() != null) {
                    examination_detail_name_text.setText(commonalitymnks1.getExaminationDetailBean().getEvaluationActivity().getTitle());
                    examination_detail_content_text.setText(commonalitymnks1.getExaminationDetailBean().getEvaluationActivity().getRemark());
                    examination_detail_type_text.setText(commonalitymnks1.getExaminationDetailBean().getQuestionStr());
                }
            }

        }
        // The chain goes on only when the simulated result has a non-null, non-empty end time;
        // otherwise no time is fetched and no page opens.
        if (id == Static.getSimulateResult) { // 有结束时间时去取当前时间
            commonalitymnks2 = (Commonality) obj;
            if (commonalitymnks2 != null && commonalitymnks2.getExaminationDetailBean() != null) { // 判断有没有返回结束时间
                if (commonalitymnks2.getExaminationDetailBean().getEndTime() != null && !commonalitymnks2.getExaminationDetailBean().getEndTime().equals("")) {
                getUpdateNowTime();
                }
            }
        }
        // Practice mode is excluded so that only exam responses go on to fetch the time; as with
        // simulated exams, an empty end time stops the chain.
        if (id == Static.getResult) { // 有结束时间时去取当前时间
            commonality2 = (Commonality) obj;
            if (commonality2 != null && commonality2.getExaminationDetailBean() != null && !typeinfo.equals("2")) { // 判断有没有返回结束时间
                if (commonality2.getExaminationDetailBean().getEndTime() != null && !commonality2.getExaminationDetailBean().getEndTime().equals("")) {
                getUpdateNowTime();
                }
            }
        }
        // Opens the practice answer page, choosing among three ways to fill it. If the re-answer
        // flag is 1, status comes from commonalitylx and lxresult is "0". Otherwise a result
        // status other than "1" passes this response's status and result JSON, with lxresult "1"
        // only for status "3". For example, status "3" gives lxresult "1" and status "2" gives
        // "0".
        if (id == Static.getResult2) {
            Commonality commonality = (Commonality) obj;
            if (commonality != null && commonality.getExaminationDetailBean() != null) {

                /*跳答题页面*/
                 if (ifcxdt==1) {
                     String jsoninfo = commonality.getExaminationDetailBean().getPaperData();
                     Intent intent = new Intent(this, ExaminationLianxiOption_Activity.class);
                     intent.putExtra("resultjson", commonality.getExaminationDetailBean().getResultJson());
                     intent.putExtra("status", commonalitylx.getExaminationDetailBean().getStatus());
                     intent.putExtra("jsoninfo", jsoninfo);
                     intent.putExtra("name", commonalitylx.getExaminationDetailBean().getTitle());
                     intent.putExtra("id", idinfo);
                     intent.putExtra("typeinfo", typeinfo);
                     intent.putExtra("lxresult", "0");
                     intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                     ScreenManager.getScreenManager().StartPage(ExaminationDetail_Activity.this, intent, true);
    
                } else if (!"1".equals(commonalitylx.getExaminationDetailBean().getResultStatus())) {
                     String jsoninfo = commonality.getExaminationDetailBean().getPaperData();
                     
                     Intent intent = new Intent(this, ExaminationLianxiOption_Activity.class);
                     intent.putExtra("resultjson", commonality.getExaminationDetailBean().getResultJson());
                     intent.putExtra("status", commonality.getExaminationDetailBean().getStatus());
                     intent.putExtra("jsoninfo", jsoninfo);
                     intent.putExtra("name", commonalitylx.getExaminationDetailBean().getTitle());
                     intent.putExtra("id", idinfo);
                     intent.putExtra("typeinfo", typeinfo);
                     if ("3".equals(commonalitylx.getExaminationDetailBean().getResultStatus())) {
                         intent.putExtra("lxresult", "1");
                     } else {
                         intent.putExtra("lxresult", "0");
                     }
                     intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                     ScreenManager.getScreenManager().StartPage(ExaminationDetail_Activity.this, intent, true);
    
                } else {
                     // This branch only runs with result status "1", so the inner checks always
                     // pick an empty resultjson and lxresult "0".
                     String jsoninfo = commonality.getExaminationDetailBean().getPaperData();
                     Intent intent = new Intent(this, ExaminationLianxiOption_Activity.class);
                     if (!"1".equals(commonalitylx.getExaminationDetailBean().getResultStatus())) {
                         intent.putExtra("resultjson", commonality.getExaminationDetailBean().getResultJson());
                     } else {
                         intent.putExtra("resultjson", "");
                     }
                     intent.putExtra("status", commonality.getExaminationDetailBean().getStatus());
                     intent.putExtra("jsoninfo", jsoninfo);
                     intent.putExtra("name", commonalitylx.getExaminationDetailBean().getTitle());
                     intent.putExtra("id", idinfo);
                     intent.putExtra("typeinfo", typeinfo);
                     if ("3".equals(commonalitylx.getExaminationDetailBean().getResultStatus())) {
                         intent.putExtra("lxresult", "1");
                     } else {
                         intent.putExtra("lxresult", "0");
                     }
                     intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                     ScreenManager.getScreenManager().StartPage(ExaminationDetail_Activity.this, intent, true);
                }
            }

        }

        // Once entering succeeds, the practice result is fetched; a null response ends the chain
        // here.
        if (id == Static.enterPractice) {
            Commonality commonality = (Commonality) obj;
            if (commonality != null) {
                getResult2Info();
            }
        }

        // Fills the practice detail, hides the time text and shows the re-answer button. The start
        // label becomes view-result only for result status "3"; null and any other value give the
        // answer label.
        if (id == Static.viewPractice) {
            commonalitylx = (Commonality) obj;
            if (commonalitylx != null) {
                if (commonalitylx.getExaminationDetailBean() != null) {
                    examination_detail_name_text.setText(commonalitylx.getExaminationDetailBean().getTitle());
                    examination_detail_content_text.setText(commonalitylx.getExaminationDetailBean().getRemark());
                    examination_detail_type_text.setText(commonalitylx.getExaminationDetailBean().getQuestionStr());
                    examination_detail_time_text.setVisibility(View.GONE);
                    my_lianxiquery_but.setVisibility(View.VISIBLE);
                    if(commonalitylx.getExaminationDetailBean().getResultStatus()!=null){
                        if ("3".equals(commonalitylx.getExaminationDetailBean().getResultStatus())) {
                            start_examination_but.setText(getResources().getString(R.string.examination_queryresult_title));
                        } else {
                            start_examination_but.setText(getResources().getString(R.string.kaoshi_dati_title));
                        }
                    }else{
                        start_examination_but.setText(getResources().getString(R.string.kaoshi_dati_title));
                    }
                }
            }
        }

        // Continues to getResult2 only when the response carries an update-time bean.
        if (id == Static.restartPractice) {
            Commonality commonality = (Commonality) obj;
            if (commonality != null) {
                if (commonality.getExaminatinUpdateTimeBean() != null) {
                    getResult2Info();
                }
            }
        }

        // A simulated exam goes from entering straight to its result, with no update-time step
        // between them.
        if (id == Static.enterAnalog) {//开始模拟考试
            Commonality commonality = (Commonality) obj;
            if (commonality != null) {
                getMNKSResultInfo();
            }
        }

        // A non-null enter response moves the exam on to the remaining-time update; a null one
        // ends the chain.
        if (id == Static.enter) {//开始考试
            Commonality commonality = (Commonality) obj;
            if (commonality != null) {
                getUpdateResultTime();
            }
        }

        // The result is requested only after the update-time bean is stored, so a response without
        // that bean stops the exam chain.
        if (id == Static.updateResultTime) {
            Commonality commonality = (Commonality) obj;
            if (commonality != null) {
                if (commonality.getExaminatinUpdateTimeBean() != null) {
                    updatetime = commonality.getExaminatinUpdateTimeBean();
                    getResultInfo();
                }
            }
        }

        if (id == Static.updateSimulateResultTime) {
            Commonality commonality = (Commonality) obj;
            if (commonality != null) {
                if (commonality.getExaminatinUpdateTimeBean() != null) {
                    updatetime = commonality.getExaminatinUpdateTimeBean();
                    getMNKSResultInfo();
                }
            }
        }

        // Opens the exam page after the server time arrives. It reads the earlier detail and
        // result responses: commonality1 and commonality2 for exams, commonalitymnks1 and
        // commonalitymnks2 for simulated exams. For status "1" the page gets status "3" and an
        // empty result JSON; otherwise it gets status "1" and the stored result JSON. Both modes
        // also forward the end time and the current time.
        if (id == Static.getCurDate) {
            Commonality commonality = (Commonality) obj;
            if (commonality != null) {
                if (commonality.getExaminatinNowTimeBean() != null) {//判断有没有返回当前时间
                    if (typeinfo.equals("1")) {
                        Intent intent = new Intent(this, ExaminationOption_Activity.class);
                        if (status.equals("1")) {
                            String jsoninfo = commonality2.getExaminationDetailBean().getPaperData();
                            intent.putExtra("status", "3");
                            intent.putExtra("resultjson","");
                            intent.putExtra("jsoninfo", jsoninfo);
                        } else {
                            String jsoninfo = commonality2.getExaminationDetailBean().getPaperData();
                            intent.putExtra("resultjson",commonality2.getExaminationDetailBean().getResultJson());
                            intent.putExtra("status", "1");
                            intent.putExtra("jsoninfo", jsoninfo);
                        }
                        intent.putExtra("name", commonality1.getExaminationDetailBean().getEvaluationActivity().getTitle());
                        intent.putExtra("id", idinfo);
                        intent.putExtra("typeinfo", typeinfo);
                        intent.putExtra("endTime", commonality2.getExaminationDetailBean().getEndTime());
                        intent.putExtra("curDate", commonality.getExaminatinNowTimeBean().getCurDate());
                        intent.putExtra("ismyexam", ismyexam);
                        ScreenManager.getScreenManager().StartPage(ExaminationDetail_Activity.this, intent, true);
                    } else {
                        // Any mode other than "1" takes this branch, but only simulated exams
                        // reach getCurDate here, since the getResult path skips practice mode.
                        // Unlike the exam branch, this one sets FLAG_ACTIVITY_SINGLE_TOP and does
                        // not forward ismyexam.
                        Intent intent = new Intent(this, ExaminationOption_Activity.class);
                        if (!status.equals("1")) {
                            String jsoninfo = commonalitymnks2.getExaminationDetailBean().getPaperData();
                            intent.putExtra("resultjson",commonalitymnks2.getExaminationDetailBean().getResultJson());
                            intent.putExtra("status", "1");
                            intent.putExtra("jsoninfo", jsoninfo);
                        } else {
                            String jsoninfo = commonalitymnks2.getExaminationDetailBean().getPaperData();
                            intent.putExtra("status", "3");
                            intent.putExtra("resultjson","");
                            intent.putExtra("jsoninfo", jsoninfo);
                        }
                        intent.putExtra("name", commonalitymnks1.getExaminationDetailBean().getEvaluationActivity().getTitle());
                        intent.putExtra("id", idinfo);
                        intent.putExtra("typeinfo", typeinfo);
                        intent.putExtra("endTime", commonalitymnks2.getExaminationDetailBean().getEndTime());
                        intent.putExtra("curDate", commonality.getExaminatinNowTimeBean().getCurDate());
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        ScreenManager.getScreenManager().StartPage(ExaminationDetail_Activity.this, intent, true);
                    }
                }
            }
        }

    }

    /**
     * Only result code 1 with non-null data is handled: it passes code 1 up and finishes, matching
     * the back controls. Any other code, or null data, leaves the screen open.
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
            }
        }
    }

}
