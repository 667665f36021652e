/*
 * Shows the outcome of an exam: a five-second countdown is drawn in examination_progress_text,
 * then the score is fetched from the server and shown, along with the rank for a regular exam.
 * initView reads the id, name, typeinfo and ismyexam extras and calls setTitle to bind the views.
 * Only after that does it start the countdown runnable, because the runnable writes to those
 * views. When the count reaches zero, the runnable picks the request by typeinfo, and showResult
 * fills in the text for whichever id comes back. Every close control returns result code 1 to the
 * caller.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgressHide;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ExaminationResult_Activity extends BaseActivity implements Qry,
		View.OnClickListener {

	/**
	 * Exam id from the "id" extra, formatted into the request URL; stays empty if the extra is
	 * absent.
	 */
	public String idinfo = "";
	public String name = "";
	/**
	 * Chooses the request sent when the countdown ends: "3" sends the simulated-exam request, "1"
	 * the regular one, and any other value sends none.
	 */
	public String typeinfo = "";
	/**
	 * Only the exact value "ismyexam" swaps in the alternate background in setTitle.
	 */
	public String ismyexam = "";
	public TextView examination_chengji_text;
	public TextView examination_progress_text;
	public TextView examination_paiming_text;
	private LinearLayout examresult_bg;
	private CustomizeToast customizeToast;
	public ImageView item1;
	public Button makesure_but;
	private LinearLayout back_image_left, liner_goodstype, search_image_left,
			menu_image_right;
	private ShowProgressHide showProgress;
	private Intent intent;
	/**
	 * Seconds left in the countdown; the runnable decrements before drawing, so the first tick
	 * shows 4s and the request fires on the tick that reaches 0.
	 */
	private long time = 5;
	Handler handlertime = new Handler();

	@Override
	public void initView() {
		setContentView(R.layout.activity_examinationresult);
		intent = getIntent();
		if (intent.hasExtra("id")) {
			idinfo = intent.getStringExtra("id");
		}
		if (intent.hasExtra("name")) {
			name = intent.getStringExtra("name");
		}
		if (intent.hasExtra("typeinfo")) {
			typeinfo = intent.getStringExtra("typeinfo");
		}
		if (intent.hasExtra("ismyexam")) {
			ismyexam = intent.getStringExtra("ismyexam");
		}
		setTitle();
		// Started after setTitle because the runnable writes to examination_progress_text, which
		// is bound there.
		handlertime.postDelayed(runnable, 1000);
	}

	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(name);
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
		examination_chengji_text = (TextView) findViewById(R.id.examination_chengji_text);
		examination_progress_text = (TextView) findViewById(R.id.examination_progress_text);
		examination_paiming_text = (TextView) findViewById(R.id.examination_paiming_text);
		examresult_bg = (LinearLayout) findViewById(R.id.examresult_bg);
		// Score and rank stay hidden until showResult receives status "1"; until then only the
		// countdown text is visible.
		examination_chengji_text.setVisibility(View.INVISIBLE);
		examination_paiming_text.setVisibility(View.INVISIBLE);
		makesure_but = (Button) findViewById(R.id.makesure_but);
		makesure_but.setOnClickListener(this);
		if (ismyexam.equals("ismyexam")) {
			examresult_bg.setBackground(getResources().getDrawable(
					R.drawable.mainmy_bg_image));
		}
	}

	@Override
	public void onClick(View v) {
		// All three controls do the same thing: return result code 1 with an empty intent and
		// close the page.
		switch (v.getId()) {
		case R.id.back_image_left:
			Intent resultIntent = new Intent();
			setResult(1, resultIntent);
			finish();
			break;
		case R.id.makesure_but: {
			Intent resultIntent1 = new Intent();
			setResult(1, resultIntent1);
			finish();
		}
			break;
		case R.id.item1:
			Intent resultIntent2 = new Intent();
			setResult(1, resultIntent2);
			finish();
			break;
		default:
			break;
		}
	}

	/** 获取当前考试的结果 */
	private void getExaminationDetail() {
		// The exam id goes into the URL through String.format, so the parameter map stays empty
		// for this GET.
		Map<String, String> params = new HashMap<String, String>();
		// Static.getResulltscore is the id that showResult matches to route this response.
		HttpQry qry = new HttpQry("GET", Static.getResulltscore,
				String.format(Static.urlgetResulltscore, idinfo), params, (File[]) null);
		new LLAsyPostImageTask("1", true, this, this, true, true)
				.execute(new HttpQry[] { qry });
	}

	private void getExaminationMNKSDetail() {
		// Same request shape as getExaminationDetail, but its id, Static.getSimulateResulltscore,
		// is handled in showResult without a rank.
		Map<String, String> params = new HashMap<String, String>();
		HttpQry qry = new HttpQry("GET", Static.getSimulateResulltscore,
				String.format(Static.urlgetSimulateResulltscore, idinfo),
				params, (File[]) null);
		new LLAsyPostImageTask("1", true, this, this, true, true)
				.execute(new HttpQry[] { qry });
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void showResult(int id, Object object) {
		// A null result or any status other than "1" leaves the countdown text shown and the score
		// hidden.
		if (id == Static.getResulltscore) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getExaminationResultScoreBean().getStatus()
						.equals("1")) {
					examination_chengji_text.setVisibility(View.VISIBLE);
					examination_paiming_text.setVisibility(View.VISIBLE);
					examination_progress_text.setVisibility(View.INVISIBLE);
					String chengji = getResources().getString(
							R.string.examination_chengji_title);
					// The resource string is a format pattern whose placeholder takes the score
					// from the bean.
					String chengjiinfo = String.format(chengji,
							commonality.getExaminationResultScoreBean()
									.getScore());
					examination_chengji_text.setText(chengjiinfo);
					String paiming = getResources().getString(
							R.string.examination_paiming_title);
					String paiminginfo = String.format(paiming, commonality
							.getExaminationResultScoreBean().getRank());
					examination_paiming_text.setText(paiminginfo);
				}
			}
		}
		if (id == Static.getSimulateResulltscore) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getExaminationResultScoreBean().getStatus()
						.equals("1")) {
					examination_chengji_text.setVisibility(View.VISIBLE);
					examination_paiming_text.setVisibility(View.VISIBLE);
					examination_progress_text.setVisibility(View.INVISIBLE);
					String chengji = getResources().getString(
							R.string.examination_chengji_title);
					String chengjiinfo = String.format(chengji,
							commonality.getExaminationResultScoreBean()
									.getScore());
					examination_chengji_text.setText(chengjiinfo);
					// Simulated exams show no rank, so the rank line made visible above is removed
					// from the layout again.
					examination_paiming_text.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgressHide
				.getInstance(this,
						getResources().getString(R.string.loading));
		// Showing the dialog is posted to handler, so it runs on that handler's thread after the
		// current call returns.
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgressHide(ExaminationResult_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Runs once a second, drawing the seconds left; on the tick that reaches zero it sends the
	 * result request chosen by typeinfo.
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			time--;
			String str = formatLongToTimeStr(time);
			// Splits on the same full-width colon that formatLongToTimeStr joins with; splitting
			// on a plain colon would give one element and never reach the i == 2 branch.
			String[] timelength = str.split("：");
			for (int i = 0; i < timelength.length; i++) {
				if (i == 2) {
					String daojitimevalue = getResources().getString(
							R.string.examination_daojitime_title);
					String daojitimevis = String.format(daojitimevalue,
							timelength[2] + "s");
					examination_progress_text.setText(daojitimevis);
					String second = "" + timelength[2];
					// Only the seconds field is checked, so with a count below 60 this fires once,
					// when time reaches 0.
					if (Integer.parseInt(second) == 0) {
						if (typeinfo.equals("3")) {
							getExaminationMNKSDetail();
						} else {
							if (typeinfo.equals("1")) {
								getExaminationDetail();
							}
						}
					}
				}
			}
			// Rescheduling stops once time is 0, so the request is not sent again.
			if (time > 0) {
				handler.postDelayed(this, 1000);
			}
		}
	};

	/**
	 * Splits a count of seconds into hour：minute：second joined with full-width colons and no zero
	 * padding; for example 125 gives minute 2 and second 5, returning 0：2：5.
	 */
	public String formatLongToTimeStr(Long l) {
		int second = 0;
		int minute = 0;
		int hour = 0;
		String strtime = "";
		second = l.intValue();
		if (second > 60) {
			minute = second / 60;
			second = second % 60;
		}
		if (minute > 60) {
			hour = minute / 60;
			minute = minute % 60;
		}
		strtime = hour + "：" + minute + "：" + second;
		return strtime;
	}
}
