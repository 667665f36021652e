/*
 * Shows the score details of one of the user's exams and lets the user open the full answer
 * review. initView reads the exam id from the launching intent's "idinfo" extra and binds the
 * title bar and detail views; each onResume then requests the score for that id. The response
 * comes back through the Qry callback showResult, which fills the text views and keeps the bean in
 * mychengji. startResult reads that same bean to build the intent for MyExamResult_Activity, so
 * the button has no effect until a response has arrived.
 */
package cn.obvato.manman.myexam;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ExaminationaQueryAllCTBean;
import cn.obvato.mvc.model.MyExamChengJiBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 考试详情 */
public class MyExamDetail_Activity extends BaseActivity implements Qry,
		View.OnClickListener {

	private Intent intent;
	private CustomizeToast customizeToast;
	private LinearLayout back_image_left, liner_goodstype, search_image_left,
			menu_image_right;

	/**
	 * Stays empty when the launching intent has no "idinfo" extra; the score URL is then formatted
	 * with an empty id.
	 */
	public String idinfo = "";

	public TextView myexam_detail_name_text, myexam_detail_content_text,
			myexam_detail_type_text, myexam_detail_time_text, myexam_detail_cj,
			myexam_detail_errnum, myexam_detail_succnum;
	public Button myexam_startbtn;
	/**
	 * Set only by showResult and null until the first non-null score response arrives, which
	 * startResult checks before reading it.
	 */
	public MyExamChengJiBean mychengji;
	public ImageView item1;
	public List<ExaminationaQueryAllCTBean> allcuoti = new ArrayList<ExaminationaQueryAllCTBean>();
	public String opttype = "";
	private ShowProgress showProgress;

	@Override
	public void initView() {
		setContentView(R.layout.activity_myexam_detail);
		intent = getIntent();
		if (intent.hasExtra("idinfo")) {
			this.idinfo = intent.getStringExtra("idinfo");
		}
		setTitle();
	}

	@Override
	protected void onResume() {
		// Fetching here rather than in initView reloads the score every time the screen comes back
		// to the foreground, for example after returning from the result page.
		getMyChengJi();
		super.onResume();
	}

	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.myexam_score_title));
		item2.setVisibility(View.VISIBLE);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.INVISIBLE);
	      search_image_left.setVisibility(View.GONE);
		myexam_detail_name_text = (TextView) findViewById(R.id.myexam_detail_name_text);
		myexam_detail_content_text = (TextView) findViewById(R.id.myexam_detail_content_text);
		myexam_detail_type_text = (TextView) findViewById(R.id.myexam_detail_type_text);
		myexam_detail_time_text = (TextView) findViewById(R.id.myexam_detail_time_text);
		myexam_detail_cj = (TextView) findViewById(R.id.myexam_detail_cj);
		myexam_detail_errnum = (TextView) findViewById(R.id.myexam_detail_errnum);
		myexam_detail_succnum = (TextView) findViewById(R.id.myexam_detail_succnum);
		myexam_startbtn = (Button) findViewById(R.id.myexam_startbtn);
		myexam_startbtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.myexam_startbtn:// 开始查看
			startResult();
			break;
		default:
			break;
		}
	}

	private void getMyChengJi() {
		Map<String, String> params = new HashMap<String, String>();
		// The activity is handed to the task as its callback, so the response arrives in
		// showResult with action Static.myExamScore; the id is substituted into the URL template
		// and params stays empty.
		new LLAsyPostImageTask("1", true, MyExamDetail_Activity.this,
				MyExamDetail_Activity.this, true, true)
				.execute(new HttpQry[] { new HttpQry("GET",
						Static.myExamScore,
						String.format(Static.urlMyExamScore, idinfo), params,
						(File[]) null) });
	}

	// 显示回调数据
	@Override
	public void showResult(int action, Object obj) {
		// Responses for other actions are ignored, and a null Commonality leaves whatever values
		// are already shown in place.
		if (action == Static.myExamScore) {
			Commonality commonality = (Commonality) obj;
			if (commonality != null) {
				mychengji = commonality.getMyExamChengJiBean();
				myexam_detail_name_text.setText(mychengji.getEval_Info()
						.getEvaluationActivity().getTitle());
				myexam_detail_content_text.setText(mychengji.getEval_Info()
						.getEvaluationActivity().getRemark());
				myexam_detail_type_text.setText(mychengji.getEval_Info().getQuestionStr());
				// Only the first 16 characters of each date are shown; substring throws if a date
				// string is shorter than that, so both begin and end dates must be at least 16
				// characters long.
				myexam_detail_time_text.setText(getResources().getString(
						R.string.examination_time_tips2)
						+ mychengji
								.getEval_Info()
								.getEvaluationActivity()
								.getBeginDate()
								.substring(0, 16)
						+ getResources().getString(
								R.string.examination_zhongjian_tips2)
						+ mychengji.getEval_Info().getEvaluationActivity()
								.getEndDate().substring(0, 16));
				myexam_detail_cj.setText(mychengji.getResult().getScore());
				myexam_detail_errnum.setText(mychengji.getDtInfo().getWrongNum());
				myexam_detail_succnum.setText(mychengji.getDtInfo().getRightNum());
			}
		}
	}

	/**
	 * Depends on mychengji set by a successful score response; tapping the button before it
	 * arrives does nothing.
	 */
	public void startResult() {
		if (mychengji == null) {
			return;
		}
		Intent intent = new Intent(MyExamDetail_Activity.this,
				MyExamResult_Activity.class);
		// The result screen receives the raw result JSON and paper data as strings, plus this
		// exam's id and title; "status", "typeinfo" and "curDate" are fixed values for this entry
		// point.
		intent.putExtra("status", "1");
		intent.putExtra("resultjson", mychengji.getResult().getResultJson());
		intent.putExtra("jsoninfo", mychengji.getResult().getPaperData());
		intent.putExtra("name",
				mychengji.getEval_Info().getEvaluationActivity().getTitle());
		intent.putExtra("id", idinfo);
		intent.putExtra("typeinfo", "1");// 来自个人考试历史
		intent.putExtra("endTime",mychengji.getResult().getEndTime());
		intent.putExtra("curDate", "0");
		ScreenManager.getScreenManager().StartPage(MyExamDetail_Activity.this,
				intent, true);
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void showSuggestMsg() {
		// The show call is posted to handler so it runs on that handler's thread rather than on
		// whichever thread invokes this callback.
		showProgress = ShowProgress.getInstance(MyExamDetail_Activity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(MyExamDetail_Activity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean status) {
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
