/*
 * Shows a list of previously missed questions one at a time and lets the user either redo them
 * (lxresult "0") or review them with the answers shown (lxresult "1"). The list arrives in the
 * "file" intent extra. getExaminationInfo picks a builder by question type; the builder inflates
 * the question into add_layout and records it in allView, and choice questions also record one row
 * per option in allView2. The click handlers, the confirm button and navigation later find
 * subviews by index in those lists, so the lists must always belong to the question at
 * examinationNumber. After grading, submitResultInfo serialises every answered question in the
 * list and posts it; showResult handles the reply.
 */
package cn.obvato.manman;

import android.content.Context;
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
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ExaminationaQueryAllCTBean;
import cn.obvato.mvc.model.ExaminationaQueryAllItemBean;
import cn.obvato.mvc.model.OptsBean;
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

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 解析
 */

public class ExaminationQueryErrorOption_Activity extends BaseActivity
		implements Qry, View.OnClickListener, GestureDetector.OnGestureListener {
	private LinearLayout back_image_left, menu_image_right, search_image_left;
	public ImageView item_imageView;
	private Intent intent;
	public TextView item2;
	public ImageView item1;
	private LinearLayout liner_goodstype;
	private CustomizeToast customizeToast;
	private ViewFlipper rs_viewFlipper;
	public LinearLayout add_childlayout;
	public Button up_examination_but, down_examination_but, makesure_examination_but;
	public TextView examination_munbertitle_text;
	private ShowProgress showProgress;
	private LinearLayout add_layout;
	private LinearLayout examination_showtime_liner, qr_neum_liner;
	public Button submit_examination_but;
	public String jsoninfo = "";
	/**
	 * lxresult and idinfo come from the intent. lxresult "0" turns on answering and grading by
	 * tap; any other value leaves the screen read-only, and "1" also shows the reference answer
	 * for unanswered questions. idinfo becomes a path segment of the update URL built in
	 * getExaminationUpdate.
	 */
	public String lxresult = "", idinfo = "";
	public ExaminationaQueryAllItemBean response;
	/**
	 * Filled from the "file" extra and indexed everywhere by examinationNumber. getExaminationInfo
	 * reads element 0 during initView, so the extra must be present and non-empty or the screen
	 * fails while it is being built.
	 */
	public List<ExaminationaQueryAllCTBean> allcuoti;
	private LinearLayout show_page_liner;
	public TextView examination_endtime_text, examination_endtime2_text;
	public Commonality commonality;
	public ImageView examination_tixing_image;
	public TextView examination_tixing_text;
	public LinearLayout guide_root;
	private APPDialog sharedialog2;
	GestureDetector mGestureDetector;
	private DisplayImageOptions options;

	/**
	 * These view fields are rebound every time a question is inflated, so they refer to the most
	 * recently built question. The listeners look their views up again through allView and
	 * allView2 instead of trusting these fields.
	 */
	public TextView examination_content_text;
	public ImageView examination_xz_image;
	public LinearLayout jiangjie_danxuan_liner;
	public TextView danxuan_jiangjie_text;
	public TextView cankaoda_info1_text;
	public TextView examination_selectinfo_text;
	public ImageView examination_selectinfo_image1;
	public ImageView examination_selectinfo_image2;
	public TextView result_type_text;
	public TextView examination_pdcontent_text;
	public ImageView examination_pdcorrect_image;
	public ImageView examination_pdincorrect_image;
	public ImageView examination_pd_image;
	public LinearLayout jiangjie_danxuan2_liner;
	public TextView danxuan_jiangjie2_text;
	public TextView examination_jdttitle_text;
	public TextView examination_jdyoudatitle_text;
	public ImageView examination_jdt_image;
	public EditText examination_jdtcontent_text;
	public LinearLayout jiangjie_danxuan3_liner;
	public TextView danxuan_jiangjie3_text;
	public TextView cankaoda_info1_textjd;
	public TextView examination_tkttitle_text;
	public TextView examination_youdatitle_text;
	public EditText examination_tktcontent_text;
	public ImageView examination_tk_image;
	public LinearLayout jiangjie_danxuan4_liner;
	public TextView danxuan_jiangjie4_text;

	private Timer timer = new Timer(true);
	/**
	 * Posts a message with arg1 = 1 through handlerrefresh so that any refresh work runs on the
	 * main thread rather than on the Timer's own thread.
	 */
	private TimerTask task = new TimerTask() {

		@Override
		public void run() {
			Message msg = new Message();
			msg.arg1 = 1;
			handlerrefresh.sendMessage(msg);
		}
	};
	/**
	 * Receives the timer's messages on the main thread; it checks for arg1 == 1 and takes no
	 * action in that branch.
	 */
	private Handler handlerrefresh = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.arg1 == 1) {
			}
		}
	};

	/**
	 * 单选题、多选题选项的点击
	 */
	private View.OnClickListener selectItem = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Taps only count in practice mode. For a single-choice question, a tap grades at
			// once; for a multi-choice question, a tap only toggles the option and grading waits
			// for the confirm button (makesureResult).
			if (lxresult.equals("0")) {
				String typeinfo = allcuoti.get(examinationNumber).getIteminfo().getType();
				if (typeinfo.equals("1")) {// 单选题
					// The tag is the option's position in allView2. num2 is reset to 0 before each
					// rebuild, so a tag of 2 is the third option, letter "C".
					int ob = (Integer) v.getTag();
					String resultStr = allcuoti.get(examinationNumber).getIteminfo().getResultInfo();
					// A non-empty resultInfo on the question means it has already been graded, so
					// later taps on a graded question are ignored.
					if (resultStr == null || resultStr.equals("")) {
						// allView holds a single entry, the question container, and the analysis
						// panel lives inside it. The option rows are in allView2.
						LinearLayout view0 = (LinearLayout) allView.get(0);
						LinearLayout view = (LinearLayout) allView2.get(ob);
						ImageView examination_selectinfo_image1 = (ImageView) view
								.findViewById(R.id.examination_selectinfo_image1);
						ImageView examination_selectinfo_image2 = (ImageView) view
								.findViewById(R.id.examination_selectinfo_image2);
						TextView result_type_text = (TextView) view.findViewById(R.id.result_type_text);
						LinearLayout jiangjie_danxuan_liner = (LinearLayout) view0.findViewById(R.id.jiangjie_danxuan_liner);// 解析与答案
						TextView cankaoda_info1_text = (TextView) view0.findViewById(R.id.cankaoda_info1_text);// 参考答案
						TextView danxuan_jiangjie_text = (TextView) view0.findViewById(R.id.danxuan_jiangjie_text);// 解析
						// Clears the selected mark and the stored letter on every option first, so
						// that afterwards only the tapped option carries a letter.
						for (int i = 0; i < allView2.size(); i++) {
							LinearLayout view11 = (LinearLayout) allView2.get(i);
							ImageView examination_selectinfo_image12 = (ImageView) view11
									.findViewById(R.id.examination_selectinfo_image1);
							ImageView examination_selectinfo_image22 = (ImageView) view11
									.findViewById(R.id.examination_selectinfo_image2);
							examination_selectinfo_image12.setVisibility(View.VISIBLE);
							examination_selectinfo_image22.setVisibility(View.INVISIBLE);
							allcuoti.get(examinationNumber).getIteminfo().getOpts().get(i).setResultInfo("");
						}
						examination_selectinfo_image1.setVisibility(View.INVISIBLE);
						examination_selectinfo_image2.setVisibility(View.VISIBLE);
						simpleSelectNum = ob;
						String strxz = "";
						// Maps the option index to its letter, 0 to "A" up to 10 to "K". An index
						// above 10 leaves strxz empty.
						if (ob == 0)
							strxz = "A";
						else if (ob == 1)
							strxz = "B";
						else if (ob == 2)
							strxz = "C";
						else if (ob == 3)
							strxz = "D";
						else if (ob == 4)
							strxz = "E";
						else if (ob == 5)
							strxz = "F";
						else if (ob == 6)
							strxz = "G";
						else if (ob == 7)
							strxz = "H";
						else if (ob == 8)
							strxz = "I";
						else if (ob == 9)
							strxz = "J";
						else if (ob == 10)
							strxz = "K";
						// The chosen letter is stored on the option itself. submitResultInfo and
						// getSimpleSelect read it back from there.
						allcuoti.get(examinationNumber).getIteminfo().getOpts().get(ob).setResultInfo(strxz);
						// The question's own resultInfo is set to the solution and not to the
						// choice. It serves as the "graded" marker tested above, and
						// getSimpleSelect uses it to mark the correct row.
						allcuoti.get(examinationNumber).getIteminfo()
								.setResultInfo(allcuoti.get(examinationNumber).getIteminfo().getSolution());
						String solution = allcuoti.get(examinationNumber).getIteminfo().getSolution();// 正确答案
						// On a match, the user moves straight on to the next question.
						// nextExamination submits before advancing, and submitResultInfo below
						// runs again once it returns.
						if (strxz.equals(solution)) {
							nextExamination();
						} else {
							// Converts the solution letter back to a row index to mark the right
							// answer. Example: solution "C" gives 2, so row 2 gets the btn_submit
							// background and the tapped row gets btn_close.
							int idposi = -1;
							if (solution.equals("A"))
								idposi = 0;
							else if (solution.equals("B"))
								idposi = 1;
							else if (solution.equals("C"))
								idposi = 2;
							else if (solution.equals("D"))
								idposi = 3;
							else if (solution.equals("E"))
								idposi = 4;
							else if (solution.equals("F"))
								idposi = 5;
							else if (solution.equals("G"))
								idposi = 6;
							else if (solution.equals("H"))
								idposi = 7;
							else if (solution.equals("I"))
								idposi = 8;
							else if (solution.equals("J"))
								idposi = 9;
							else if (solution.equals("K"))
								idposi = 10;
							TextView result_type_text3 = (TextView) ((LinearLayout) allView2.get(idposi))
									.findViewById(R.id.result_type_text);
							result_type_text3.setVisibility(View.VISIBLE);
							result_type_text3.setBackgroundResource(R.drawable.btn_submit);
							result_type_text.setVisibility(View.VISIBLE);
							result_type_text.setBackgroundResource(R.drawable.btn_close);
							jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
							cankaoda_info1_text
									.setText(getResources().getString(R.string.examination_ckda_title) + solution);
							danxuan_jiangjie_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
						}
						// Posts the whole answer set with typeid 0, so the screen stays open after
						// the server replies.
						submitResultInfo(0);
					}
				} else if (typeinfo.equals("2")) {// 多选题
					// For multi-choice, isShown on the unselected image shows whether the option
					// is currently off. Selecting it stores its letter and deselecting it stores
					// "", and nothing is graded here.
					int ob = (Integer) v.getTag();
					String resultStr = allcuoti.get(examinationNumber).getIteminfo().getResultInfo();
					if (resultStr == null || resultStr.equals("")) {
						LinearLayout view = (LinearLayout) allView2.get(ob);
						ImageView examination_selectinfo_image1 = (ImageView) view
								.findViewById(R.id.examination_selectinfo_image1);
						ImageView examination_selectinfo_image2 = (ImageView) view
								.findViewById(R.id.examination_selectinfo_image2);
						String strxz = "";
						if (examination_selectinfo_image1.isShown()) {
							examination_selectinfo_image1.setVisibility(View.INVISIBLE);
							examination_selectinfo_image2.setVisibility(View.VISIBLE);
							if (ob == 0)
								strxz = "A";
							else if (ob == 1)
								strxz = "B";
							else if (ob == 2)
								strxz = "C";
							else if (ob == 3)
								strxz = "D";
							else if (ob == 4)
								strxz = "E";
							else if (ob == 5)
								strxz = "F";
							else if (ob == 6)
								strxz = "G";
							else if (ob == 7)
								strxz = "H";
							else if (ob == 8)
								strxz = "I";
							else if (ob == 9)
								strxz = "J";
							else if (ob == 10)
								strxz = "K";
							allcuoti.get(examinationNumber).getIteminfo().getOpts().get(ob).setResultInfo(strxz);
						} else {
							// Deselecting clears the option's letter, so makesureResult and
							// submitResultInfo no longer include it.
							examination_selectinfo_image1.setVisibility(View.VISIBLE);
							examination_selectinfo_image2.setVisibility(View.INVISIBLE);
							allcuoti.get(examinationNumber).getIteminfo().getOpts().get(ob).setResultInfo("");
						}
					}
				}
			}
		}
	};

	/**
	 * 判断题选择“对”
	 */
	private View.OnClickListener selectSuccess = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Handles a tap on the "true" button of a true/false question. The tag is num, which
			// is 0 for the single judge view, so the view is allView.get(0).
			if (lxresult.equals("0")) {
				int ob = (Integer) v.getTag();
				String resultStr = allcuoti.get(examinationNumber).getIteminfo().getResultInfo();
				if (resultStr == null || resultStr.equals("")) {
					LinearLayout view = (LinearLayout) allView.get(ob);
					ImageView examination_pdcorrect_image = (ImageView) view.findViewById(R.id.examination_pdcorrect_image);
					ImageView examination_pdincorrect_image = (ImageView) view
							.findViewById(R.id.examination_pdincorrect_image);
					LinearLayout jiangjie_danxuan_liner = (LinearLayout) view.findViewById(R.id.jiangjie_danxuan2_liner);// 解析与答案
					TextView cankaoda_info1_text = (TextView) view.findViewById(R.id.cankaoda_info1_text);// 参考答案
					TextView danxuan_jiangjie_text = (TextView) view.findViewById(R.id.danxuan_jiangjie2_text);// 解析
					examination_pdcorrect_image.setImageResource(R.drawable.btn_correct_selected);
					examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect);
					// "A" records "true". selectFailes records "B" for "false". getJudgeInfo
					// relies on this pair when it redraws the buttons.
					allcuoti.get(examinationNumber).getIteminfo().setResultInfo("A");
					// Solutions here are "1" for true and "2" for false. replace(".0", "") also
					// accepts a numeric form, so "1.0" becomes "1".
					String solution = allcuoti.get(examinationNumber).getIteminfo().getSolution().replace(".0", "");// 正确答案
					if (solution.equals("1")) {
						nextExamination();
					} else {
						// Wrong answer: the panel shows the reference answer, built from the title
						// string plus the true or false label chosen by the solution, followed by
						// the analysis.
						jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
						if (solution.equals("1"))
							cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)
									+ getResources().getString(R.string.examination_zhegnque_title));
						else if (solution.equals("2"))
							cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)
									+ getResources().getString(R.string.examination_cuowu_title));
						danxuan_jiangjie_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
						// Only the wrong branch overwrites resultInfo with the raw solution. A
						// correct "true" keeps "A". Example: solution "2" and a tap on true leaves
						// resultInfo as "2".
						allcuoti.get(examinationNumber).getIteminfo()
								.setResultInfo(allcuoti.get(examinationNumber).getIteminfo().getSolution());
					}
					submitResultInfo(0);
				}
			}
		}
	};

	/**
	 * 判断题选择“错”
	 */
	private View.OnClickListener selectFailes = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Mirror of selectSuccess for the "false" button. It stores "B" and counts as correct
			// only when the normalised solution is "2".
			if (lxresult.equals("0")) {
				int ob = (Integer) v.getTag();
				String resultStr = allcuoti.get(examinationNumber).getIteminfo().getResultInfo();
				if (resultStr == null || resultStr.equals("")) {
					LinearLayout view = (LinearLayout) allView.get(ob);
					ImageView examination_pdcorrect_image = (ImageView) view.findViewById(R.id.examination_pdcorrect_image);
					ImageView examination_pdincorrect_image = (ImageView) view
							.findViewById(R.id.examination_pdincorrect_image);
					LinearLayout jiangjie_danxuan_liner = (LinearLayout) view.findViewById(R.id.jiangjie_danxuan2_liner);// 解析与答案
					TextView cankaoda_info1_text = (TextView) view.findViewById(R.id.cankaoda_info1_text);// 参考答案
					TextView danxuan_jiangjie_text = (TextView) view.findViewById(R.id.danxuan_jiangjie2_text);// 解析
					examination_pdcorrect_image.setImageResource(R.drawable.btn_correct);
					examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect_selceted);
					allcuoti.get(examinationNumber).getIteminfo().setResultInfo("B");
					String solution = allcuoti.get(examinationNumber).getIteminfo().getSolution().replace(".0", "");// 正确答案
					if (solution.equals("2")) {
						nextExamination();
					} else {
						jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
						if (solution.equals("1"))
							cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)
									+ getResources().getString(R.string.examination_zhegnque_title));
						else if (solution.equals("2"))
							cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)
									+ getResources().getString(R.string.examination_cuowu_title));
						danxuan_jiangjie_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
						// As in selectSuccess, a wrong pick leaves the solution in resultInfo, so
						// on redisplay getJudgeInfo highlights "false" for a solution of "2" and
						// opens the analysis panel.
						allcuoti.get(examinationNumber).getIteminfo()
								.setResultInfo(allcuoti.get(examinationNumber).getIteminfo().getSolution());
					}
					submitResultInfo(0);
				}
			}
		}
	};

	/**
	 * Builds the screen. It reads the mode, the record id and the question list from the intent,
	 * prepares the image options and the gesture detector, and then setTitle renders the first
	 * question.
	 */
	@Override
	public void initView() {

		// With adjustResize the window shrinks when the keyboard opens, so the fill-in and
		// short-answer fields stay visible while the user types.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_examinationqueryerrorption);

		// Question images are cached in memory and on disk and decoded as RGB_565, which uses two
		// bytes per pixel. The same placeholder is shown while loading, for an empty URI and on
		// failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.mainpage_iamgyulan_image)
				.showImageForEmptyUri(R.drawable.mainpage_iamgyulan_image)
				.showImageOnFail(R.drawable.mainpage_iamgyulan_image).build();
		intent = this.getIntent();
		if (intent.hasExtra("lxresult")) {
			lxresult = intent.getStringExtra("lxresult");
		}
		if (intent.hasExtra("id")) {
			idinfo = intent.getStringExtra("id");
		}
		if (intent.hasExtra("file")) {
			// An unchecked cast of the serialized list. Without the "file" extra, allcuoti stays
			// null and the first getExaminationInfo call throws.
			allcuoti = (List<ExaminationaQueryAllCTBean>) getIntent().getSerializableExtra("file");
		}
		// dispatchTouchEvent feeds every touch to this detector, and onFling turns horizontal
		// swipes into question navigation.
		mGestureDetector = new GestureDetector(getApplicationContext(), this); // 向手势识别类传递参数
		setTitle();
	}

	/**
	 * 初始化标题
	 * 
	 */
	private void setTitle() {
		// Sets up the header and the navigation buttons, then draws question 0 with typepush -1,
		// so it appears without a slide animation.
		customizeToast = new CustomizeToast(this);
		item2 = (TextView) findViewById(R.id.item2);
		// The title reads "review errors" only when lxresult is "1". Every other value gets the
		// "practice errors" title.
		if (lxresult.equals("1"))
			item2.setText(getResources().getString(R.string.examination_queryerror_title));
		else
			item2.setText(getResources().getString(R.string.examination_opterror_title));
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
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		item_imageView.setImageResource(R.drawable.btn_result_card);
		rs_viewFlipper = (ViewFlipper) this.findViewById(R.id.rs_ViewFlipper);

		up_examination_but = (Button) findViewById(R.id.up_examination_but);
		up_examination_but.setOnClickListener(this);
		down_examination_but = (Button) findViewById(R.id.down_examination_but);
		down_examination_but.setOnClickListener(this);
		makesure_examination_but = (Button) findViewById(R.id.makesure_examination_but);
		makesure_examination_but.setOnClickListener(this);
		examination_munbertitle_text = (TextView) findViewById(R.id.examination_munbertitle_text);

		add_layout = (LinearLayout) findViewById(R.id.add_layout);
		examination_showtime_liner = (LinearLayout) findViewById(R.id.examination_showtime_liner);
		qr_neum_liner = (LinearLayout) findViewById(R.id.qr_neum_liner);
		submit_examination_but = (Button) findViewById(R.id.submit_examination_but);
		submit_examination_but.setOnClickListener(this);
		show_page_liner = (LinearLayout) findViewById(R.id.show_page_liner);
		examination_endtime_text = (TextView) findViewById(R.id.examination_endtime_text);
		examination_endtime2_text = (TextView) findViewById(R.id.examination_endtime2_text);

		examination_tixing_image = (ImageView) findViewById(R.id.examination_tixing_image);
		examination_tixing_text = (TextView) findViewById(R.id.examination_tixing_text);
		examination_showtime_liner.setVisibility(View.GONE);
		getExaminationInfo(-1);

		// The swipe guide appears only while the stored guide flag is null or empty. Storing "1"
		// right after showing it keeps it from appearing again.
		if (preferencesUtil.getGuideShow() == null || preferencesUtil.getGuideShow().equals("")) {
			showGuideSlide();
			preferencesUtil.setGuideShow("1");
		}
	}

	/**
	 * 分型处理获取考试题的信息
	 * 
	 * @param typepush
	 *            0:下一题
	 * @param typepush
	 *            1：上一题
	 */
	public void getExaminationInfo(int typepush) {
		// Dispatches on the type string: "1" single, "2" multi, "3" fill-in, "4" true/false, "5"
		// and "6" short answer. A type outside this set draws nothing, but the counter below still
		// updates.
		String typeinfo = allcuoti.get(examinationNumber).getIteminfo().getType();
		if (typeinfo.equals("1")) {// 单选题
			examination_tixing_image.setImageResource(R.drawable.icon_sigle_choice);
			examination_tixing_text.setText(getResources().getString(R.string.return_dxtitle_title));
			// In practice mode, single-choice and true/false questions grade on tap, so the
			// confirm bar is hidden for them. Types 2, 3, 5 and 6 show it because they need a
			// confirm step. Review mode hides the bar.
			if (lxresult.equals("0")) {
				qr_neum_liner.setVisibility(View.GONE);
				makesure_examination_but.setVisibility(View.GONE);
				submit_examination_but.setVisibility(View.GONE);
			} else {
				qr_neum_liner.setVisibility(View.GONE);
			}
			getSimpleSelect(allcuoti, typepush);
		} else if (typeinfo.equals("2")) {// 多选题
			examination_tixing_image.setImageResource(R.drawable.icon_multi_choice);
			examination_tixing_text.setText(getResources().getString(R.string.return_duoxtitle_title));
			if (lxresult.equals("0")) {
				qr_neum_liner.setVisibility(View.VISIBLE);
				makesure_examination_but.setVisibility(View.VISIBLE);
				submit_examination_but.setVisibility(View.GONE);
			} else {
				qr_neum_liner.setVisibility(View.GONE);
			}
			getSimpleSelect(allcuoti, typepush);
		} else if (typeinfo.equals("3")) {// 填空题
			examination_tixing_image.setImageResource(R.drawable.icon_filling);
			examination_tixing_text.setText(getResources().getString(R.string.return_tktitle_title));
			if (lxresult.equals("0")) {
				qr_neum_liner.setVisibility(View.VISIBLE);
				makesure_examination_but.setVisibility(View.VISIBLE);
				submit_examination_but.setVisibility(View.GONE);
			} else {
				qr_neum_liner.setVisibility(View.GONE);
			}
			getTianKongInfo(allcuoti, typepush);
		} else if (typeinfo.equals("4")) {// 判断题
			examination_tixing_image.setImageResource(R.drawable.panduanti_image);
			examination_tixing_text.setText(getResources().getString(R.string.return_pdtitle_title));
			if (lxresult.equals("0")) {
				qr_neum_liner.setVisibility(View.GONE);
				makesure_examination_but.setVisibility(View.GONE);
				submit_examination_but.setVisibility(View.GONE);
			} else {
				qr_neum_liner.setVisibility(View.GONE);
			}
			getJudgeInfo(allcuoti, typepush);
		} else if (typeinfo.equals("5")) {// 简答题
			examination_tixing_image.setImageResource(R.drawable.icon_frq);
			examination_tixing_text.setText(getResources().getString(R.string.return_jdtitle_title));
			if (lxresult.equals("0")) {
				qr_neum_liner.setVisibility(View.VISIBLE);
				makesure_examination_but.setVisibility(View.VISIBLE);
				submit_examination_but.setVisibility(View.GONE);
			} else {
				qr_neum_liner.setVisibility(View.GONE);
			}
			getJianDaInfo(allcuoti, typepush);
		} else if (typeinfo.equals("6")) {// 论述示
			examination_tixing_image.setImageResource(R.drawable.icon_frq);
			examination_tixing_text.setText(getResources().getString(R.string.return_jdtitle_title));
			if (lxresult.equals("0")) {
				qr_neum_liner.setVisibility(View.VISIBLE);
				makesure_examination_but.setVisibility(View.VISIBLE);
				submit_examination_but.setVisibility(View.GONE);
			} else {
				qr_neum_liner.setVisibility(View.GONE);
			}
			getJianDaInfo(allcuoti, typepush);
		}
		// The counter is 1-based. The third of twelve questions shows "3/12".
		int number = examinationNumber + 1;
		examination_munbertitle_text.setText(number + "/" + allcuoti.size());
	}

	/**
	 * Shows the swipe guide as a dialog stretched to the full display size. Tapping anywhere on
	 * its root view dismisses it.
	 */
	private void showGuideSlide() {
		sharedialog2 = new APPDialog(ExaminationQueryErrorOption_Activity.this, R.style.DialogStyle);
		sharedialog2.setContentView(R.layout.view_examinationpage);
		sharedialog2.setCanceledOnTouchOutside(true);
		sharedialog2.show();
		guide_root = (LinearLayout) sharedialog2.findViewById(R.id.guide_root);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高

		// The window attributes are changed after show(), because the dialog's window and
		// guide_root are only looked up once show has been called.
		android.view.WindowManager.LayoutParams p = sharedialog2.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.height = d.getHeight();
		p.width = d.getWidth();

		sharedialog2.getWindow().setAttributes(p); // 设置生效

		guide_root.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sharedialog2.dismiss();
			}
		});

	}

	/**
	 * 得到单选信息
	 * 
	 * @param typepush
	 *            0:下一题
	 * @param typepush
	 *            1：上一题
	 * @return void 返回类型
	 * 
	 */

	public void getSimpleSelect(List<ExaminationaQueryAllCTBean> allcuoti, int typepush) {
		// Builds a single- or multi-choice question. Unlike the other builders, it does not clear
		// add_layout or allView itself. The navigation methods clear them before calling it, and
		// the first call starts with empty lists.
		int size = allcuoti.size();
		View simpleselect = LayoutInflater.from(this).inflate(R.layout.view_danxuan, null);
		// typepush 1 (previous question) slides the view in from the right, 0 (next question) from
		// the left, and -1 uses no animation.
		if (typepush == 1) {
			simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
		} else if (typepush == 0) {
			simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));
		}
		examination_content_text = (TextView) simpleselect.findViewById(R.id.examination_content_text);
		examination_content_text.setTag(num);

		examination_xz_image = (ImageView) simpleselect.findViewById(R.id.examination_xz_image);
		examination_xz_image.setTag(num);

		add_childlayout = (LinearLayout) simpleselect.findViewById(R.id.add_childlayout);
		add_childlayout.setTag(num);
		jiangjie_danxuan_liner = (LinearLayout) simpleselect.findViewById(R.id.jiangjie_danxuan_liner);
		jiangjie_danxuan_liner.setTag(num);
		danxuan_jiangjie_text = (TextView) simpleselect.findViewById(R.id.danxuan_jiangjie_text);
		danxuan_jiangjie_text.setTag(num);
		cankaoda_info1_text = (TextView) simpleselect.findViewById(R.id.cankaoda_info1_text);
		cankaoda_info1_text.setTag(num);
		// The container is added at allView index 0 because num starts at 0. selectItem and
		// makesureResult read the analysis panel through allView.get(0).
		add_layout.addView(simpleselect);
		allView.add(simpleselect);
		num++;
		int number = examinationNumber + 1;
		examination_content_text.setText(number + "、" + allcuoti.get(examinationNumber).getIteminfo().getAsk_content());
		// A URL containing "http" is loaded as is. Any other value goes through Static.getImageURL
		// to build the full address.
		if (allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl() != null
				&& !allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl().equals("")) {
			examination_xz_image.setVisibility(View.VISIBLE);
			setImage(examination_xz_image);
			if (allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl().contains("http"))
				mImagerLoader.displayImage(allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl(),
						examination_xz_image, options);
			else
				mImagerLoader.displayImage(
						Static.getImageURL(allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl()),
						examination_xz_image, options);
		} else {
			examination_xz_image.setVisibility(View.GONE);
		}
		// Set to "1" when a stored choice exactly matches the solution. That then skips the green
		// marking in the block after the loop.
		String type = "";

		// One row per option, in the order of getOpts(). Rows go into allView2 in that order, so
		// the index-to-letter mapping used by every handler lines up with the options.
		for (int m = 0; m < allcuoti.get(examinationNumber).getIteminfo().getOpts().size(); m++) {
			View selctitem = LayoutInflater.from(this).inflate(R.layout.view_danxuan_item, null);
			examination_selectinfo_text = (TextView) selctitem.findViewById(R.id.examination_selectinfo_text);
			// The tag num2 equals the option index because num2 was reset before the rebuild, and
			// selectItem reads it back as ob.
			examination_selectinfo_text.setTag(num2);
			examination_selectinfo_text.setOnClickListener(selectItem);
			examination_selectinfo_image1 = (ImageView) selctitem.findViewById(R.id.examination_selectinfo_image1);
			examination_selectinfo_image1.setTag(num2);
			examination_selectinfo_image2 = (ImageView) selctitem.findViewById(R.id.examination_selectinfo_image2);
			examination_selectinfo_image2.setTag(num2);

			result_type_text = (TextView) selctitem.findViewById(R.id.result_type_text);
			result_type_text.setTag(num2);
			add_childlayout.addView(selctitem);
			allView2.add(selctitem);
			num2++;

			examination_selectinfo_text
					.setText(allcuoti.get(examinationNumber).getIteminfo().getOpts().get(m).getContent());
			// An option with a stored letter is one the user picked earlier. Its selected image is
			// shown again when the question is revisited.
			if (allcuoti.get(examinationNumber).getIteminfo().getOpts().get(m).getResultInfo() != null
					&& !allcuoti.get(examinationNumber).getIteminfo().getOpts().get(m).getResultInfo().equals("")) {
				examination_selectinfo_image1.setVisibility(View.INVISIBLE);
				examination_selectinfo_image2.setVisibility(View.VISIBLE);
				String typeinfo = allcuoti.get(examinationNumber).getIteminfo().getType();
				if (typeinfo.equals("1")) {
					String solution = allcuoti.get(examinationNumber).getIteminfo().getSolution();// 正确答案
					String result = allcuoti.get(examinationNumber).getIteminfo().getOpts().get(m).getResultInfo();// 返回回来的答案
					// Marks the question as graded with its solution, which blocks further taps
					// through selectItem and triggers the green marking after the loop.
					allcuoti.get(examinationNumber).getIteminfo().setResultInfo(solution);
					// Exact match for single choice. Otherwise, the picked row gets the red
					// btn_close mark and the reference answer and analysis are filled in.
					if (result.equals(solution)) {
						jiangjie_danxuan_liner.setVisibility(View.GONE);
						result_type_text.setVisibility(View.GONE);
						type = "1";
					} else {
						if (!result.equals("")) {
							jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
							result_type_text.setVisibility(View.VISIBLE);
							result_type_text.setBackgroundResource(R.drawable.btn_close);
							cankaoda_info1_text.setText(
									getResources().getString(R.string.examination_ckda_title) + solution);
							danxuan_jiangjie_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
						} else {
							cankaoda_info1_text.setText(
									getResources().getString(R.string.examination_ckda_title) + solution);
							danxuan_jiangjie_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
						}

					}
				} else if (typeinfo.equals("2")) {
					String solution = allcuoti.get(examinationNumber).getIteminfo().getSolution();// 正确答案
					String result = allcuoti.get(examinationNumber).getIteminfo().getOpts().get(m).getResultInfo();// 返回回来的答案
					allcuoti.get(examinationNumber).getIteminfo().setResultInfo(solution);
					// result is one letter, so it contains the solution only when the solution is
					// that same single letter. Example: solution "AB", picks A and C. For A, "A"
					// does not contain "AB", but "AB" contains "A", so the row shows a red mark
					// for now. For C, neither holds, so its marks are hidden. The block after the
					// loop then turns A and B green.
					if (result.contains(solution)) {
						jiangjie_danxuan_liner.setVisibility(View.GONE);
						result_type_text.setVisibility(View.GONE);
						type = "1";
					} else {
						if (solution.contains(result)) {
							jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
							result_type_text.setVisibility(View.VISIBLE);
							result_type_text.setBackgroundResource(R.drawable.btn_close);
							examination_selectinfo_image2.setVisibility(View.VISIBLE);
						} else {
							result_type_text.setVisibility(View.GONE);
							examination_selectinfo_image2.setVisibility(View.GONE);
						}

						cankaoda_info1_text
								.setText(getResources().getString(R.string.examination_ckda_title) + solution);
						danxuan_jiangjie_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
					}
				}
			} else {
				// An option the user did not pick. In review mode ("1"), the reference answer and
				// analysis panel are shown even though nothing was chosen.
				examination_selectinfo_image1.setVisibility(View.VISIBLE);
				examination_selectinfo_image2.setVisibility(View.INVISIBLE);
				if (lxresult.equals("1")) {// 查看错题显示解析与正确答案
					String solution = allcuoti.get(examinationNumber).getIteminfo().getSolution();// 正确答案
					cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) + solution);
					danxuan_jiangjie_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
					cankaoda_info1_text.setVisibility(View.VISIBLE);
					danxuan_jiangjie_text.setVisibility(View.VISIBLE);
					jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
				}

			}

		}

		// Runs after all rows exist because returnResult indexes allView2. For single choice,
		// resultInfo holds the solution letter, so "C" marks row 2 green. For multi choice, each
		// letter contained in the solution marks its row, which overrides the red marks set on
		// correct letters in the loop.
		if (allcuoti.get(examinationNumber).getIteminfo().getResultInfo() != null
				&& !allcuoti.get(examinationNumber).getIteminfo().getResultInfo().equals("")) {
			String typeinfo = allcuoti.get(examinationNumber).getIteminfo().getType();
			if (typeinfo.equals("1")) {// 单选
				if (!type.equals("1")) {
					String resultInfo = allcuoti.get(examinationNumber).getIteminfo().getResultInfo();
					if (resultInfo.equals("A"))
						returnResult(0);
					if (resultInfo.equals("B"))
						returnResult(1);
					if (resultInfo.equals("C"))
						returnResult(2);
					if (resultInfo.equals("D"))
						returnResult(3);
					if (resultInfo.equals("E"))
						returnResult(4);
					if (resultInfo.equals("F"))
						returnResult(5);
					if (resultInfo.equals("G"))
						returnResult(6);
					if (resultInfo.equals("H"))
						returnResult(7);
					if (resultInfo.equals("I"))
						returnResult(8);
					if (resultInfo.equals("J"))
						returnResult(9);
					if (resultInfo.equals("K"))
						returnResult(10);
				}
			} else if (typeinfo.equals("2")) {// 多选
				if (!type.equals("1")) {
					String resultInfo = allcuoti.get(examinationNumber).getIteminfo().getResultInfo();
					if (resultInfo.contains("A"))
						returnResult(0);
					if (resultInfo.contains("B"))
						returnResult(1);
					if (resultInfo.contains("C"))
						returnResult(2);
					if (resultInfo.contains("D"))
						returnResult(3);
					if (resultInfo.contains("E"))
						returnResult(4);
					if (resultInfo.contains("F"))
						returnResult(5);
					if (resultInfo.contains("G"))
						returnResult(6);
					if (resultInfo.contains("H"))
						returnResult(7);
					if (resultInfo.contains("I"))
						returnResult(8);
					if (resultInfo.contains("J"))
						returnResult(9);
					if (resultInfo.contains("K"))
						returnResult(10);
				}

			}
		}

	}

	/**
	 * Gives the option row at idinfo the green btn_submit mark. The index must be below
	 * allView2.size(), so a solution letter beyond the number of options throws.
	 */
	public void returnResult(int idinfo) {
		TextView result_type_text3 = (TextView) (((LinearLayout) allView2.get(idinfo)).findViewById(R.id.result_type_text));
		result_type_text3.setVisibility(View.VISIBLE);
		result_type_text3.setBackgroundResource(R.drawable.btn_submit);
	}

	/**
	 * 得到判断题信息
	 * 
	 * @param typepush
	 *            0:下一题
	 * @param typepush
	 *            1：上一题
	 * 
	 * 
	 * @return void 返回类型
	 * 
	 */
	public void getJudgeInfo(List<ExaminationaQueryAllCTBean> allcuoti, int typepush) {
		// Builds a true/false question. It resets num and clears add_layout and allView itself, so
		// the single judge view is at allView index 0 for selectSuccess and selectFailes.
		num = 0;
		add_layout.removeAllViews();
		allView.clear();
		int size = allcuoti.size();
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
		jiangjie_danxuan2_liner.setTag(num);
		danxuan_jiangjie2_text = (TextView) simpleselect.findViewById(R.id.danxuan_jiangjie2_text);
		danxuan_jiangjie2_text.setTag(num);
		cankaoda_info1_text = (TextView) simpleselect.findViewById(R.id.cankaoda_info1_text);
		cankaoda_info1_text.setTag(num);
		examination_pdincorrect_image = (ImageView) simpleselect.findViewById(R.id.examination_pdincorrect_image);
		examination_pdincorrect_image.setTag(num);
		examination_pdincorrect_image.setOnClickListener(selectFailes);
		add_layout.addView(simpleselect);

		allView.add(simpleselect);
		num++;
		int number = examinationNumber + 1;
		examination_pdcontent_text.setText(number + "、" + allcuoti.get(examinationNumber).getIteminfo().getAsk_content());
		if (allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl() != null
				&& !allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl().equals("")) {
			examination_pd_image.setVisibility(View.VISIBLE);
			setImage(examination_pd_image);
			if (allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl().contains("http"))
				mImagerLoader.displayImage(allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl(),
						examination_pd_image, options);
			else
				mImagerLoader.displayImage(
						Static.getImageURL(allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl()),
						examination_pd_image, options);
		} else {
			examination_pd_image.setVisibility(View.GONE);
		}

		if (allcuoti.get(examinationNumber).getIteminfo().getResultInfo() != null
				&& !allcuoti.get(examinationNumber).getIteminfo().getResultInfo().equals("")) {
			// Redraws the earlier choice: "A" highlights "true", and any other stored value
			// highlights "false", including a raw solution "2" written by a wrong tap.
			if (allcuoti.get(examinationNumber).getIteminfo().getResultInfo().equals("A"))// 表示的是“对”
			{
				examination_pdcorrect_image.setImageResource(R.drawable.btn_correct_selected);
				examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect);
			} else {
				// 表示的是“错”
				examination_pdcorrect_image.setImageResource(R.drawable.btn_correct);
				examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect_selceted);

			}
			String solution = allcuoti.get(examinationNumber).getIteminfo().getSolution().replace(".0", "");// 正确答案
			String result = allcuoti.get(examinationNumber).getIteminfo().getResultInfo();
			// Turns the solution into the expected button letter: "1" gives "A", and every other
			// value gives "B". The analysis panel opens only when the stored value differs.
			// Example: solution "1" with stored "A" keeps the panel hidden.
			String resultinfo = "B";
			if (solution.equals("1"))
				resultinfo = "A";
			if (!resultinfo.equals(result)) {
				jiangjie_danxuan2_liner.setVisibility(View.VISIBLE);
				if (solution.equals("1"))
					cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)
							+ getResources().getString(R.string.examination_zhegnque_title));
				else if (solution.equals("2"))
					cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)
							+ getResources().getString(R.string.examination_cuowu_title));
				danxuan_jiangjie2_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
			} else {
				jiangjie_danxuan2_liner.setVisibility(View.GONE);
			}

		} else {
			// An unanswered question in review mode still shows the reference answer and analysis.
			if (lxresult.equals("1")) {
				String solution = allcuoti.get(examinationNumber).getIteminfo().getSolution().replace(".0", "");// 正确答案
				jiangjie_danxuan2_liner.setVisibility(View.VISIBLE);
				if (solution.equals("1"))
					cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)
							+ getResources().getString(R.string.examination_zhegnque_title));
				else if (solution.equals("2"))
					cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)
							+ getResources().getString(R.string.examination_cuowu_title));
				danxuan_jiangjie2_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());

			}

		}

	}

	/**
	 * 得到简答题信息
	 * 
	 * @param typepush
	 *            0:下一题
	 * @param typepush
	 *            1：上一题
	 * 
	 * @return void 返回类型
	 * 
	 */
	public void getJianDaInfo(List<ExaminationaQueryAllCTBean> allcuoti, int typepush) {
		// Builds a short-answer question (types 5 and 6). It clears add_layout and allView so that
		// inputJianDaInfo and getJianDaTi find this container at index 0.
		num = 0;
		add_layout.removeAllViews();
		allView.clear();
		int size = allcuoti.size();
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
		jiangjie_danxuan3_liner.setTag(num);
		danxuan_jiangjie3_text = (TextView) simpleselect.findViewById(R.id.danxuan_jiangjie3_text);
		danxuan_jiangjie3_text.setTag(num);

		cankaoda_info1_textjd = (TextView) simpleselect.findViewById(R.id.cankaoda_info1_textjd);
		cankaoda_info1_textjd.setTag(num);

		add_layout.addView(simpleselect);

		allView.add(simpleselect);
		num++;
		// In review mode the answer field cannot take focus, so no keyboard opens.
		if (lxresult.equals("1"))
			examination_jdtcontent_text.setFocusable(false);
		int number = examinationNumber + 1;
		examination_jdttitle_text.setText(number + "、" + allcuoti.get(examinationNumber).getIteminfo().getAsk_content());

		// An answered question shows the stored text in a locked field. The analysis opens only
		// when that text differs from the solution, comparing exact characters.
		if (allcuoti.get(examinationNumber).getIteminfo().getResultInfo() != null
				&& !allcuoti.get(examinationNumber).getIteminfo().getResultInfo().equals("")) {
			examination_jdyoudatitle_text.setVisibility(View.VISIBLE);
			examination_jdtcontent_text.setText(allcuoti.get(examinationNumber).getIteminfo().getResultInfo());
			examination_jdtcontent_text.setFocusable(false);
			String solution = allcuoti.get(examinationNumber).getIteminfo().getSolution();// 正确答案
			String result = allcuoti.get(examinationNumber).getIteminfo().getResultInfo();// 用户输入的答案

			// After inputJianDaInfo grades a question, it sets resultInfo to the solution, so a
			// graded question redisplays with the panel hidden even if the typed answer was wrong.
			if (!solution.equals(result)) {
				jiangjie_danxuan3_liner.setVisibility(View.VISIBLE);
				cankaoda_info1_textjd
						.setText(getResources().getString(R.string.examination_ckda_title) + solution);
				danxuan_jiangjie3_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
			} else {
				jiangjie_danxuan3_liner.setVisibility(View.GONE);
			}
		} else {
			if (lxresult.equals("1")) {// 查看错题显示解析与正确答案
				String solution = allcuoti.get(examinationNumber).getIteminfo().getSolution();// 正确答案
				jiangjie_danxuan3_liner.setVisibility(View.VISIBLE);
				cankaoda_info1_textjd.setText(getResources().getString(R.string.examination_ckda_title) + solution);
				danxuan_jiangjie3_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
			}

		}
		// Same image rule as the other builders: absolute "http" URLs are used directly, and
		// anything else is resolved through Static.getImageURL.
		if (allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl() != null
				&& !allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl().equals("")) {
			examination_jdt_image.setVisibility(View.VISIBLE);
			setImage(examination_jdt_image);
			if (allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl().contains("http"))
				mImagerLoader.displayImage(allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl(),
						examination_jdt_image, options);
			else
				mImagerLoader.displayImage(
						Static.getImageURL(allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl()),
						examination_jdt_image, options);
		} else {
			examination_jdt_image.setVisibility(View.GONE);
		}
	}

	/**
	 * 得到填空题信息
	 * 
	 * @param typepush
	 *            0:下一题
	 * @param typepush
	 *            1：上一题
	 * 
	 * @return void 返回类型
	 * 
	 */
	public void getTianKongInfo(List<ExaminationaQueryAllCTBean> allcuoti, int typepush) {
		// Builds a fill-in question. The structure matches getJianDaInfo but uses the fill-in
		// layout, the fourth analysis panel and cankaoda_info1_text.
		num = 0;
		add_layout.removeAllViews();
		allView.clear();
		int size = allcuoti.size();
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

		examination_tk_image = (ImageView) simpleselect.findViewById(R.id.examination_tk_image);
		examination_tk_image.setTag(num);

		jiangjie_danxuan4_liner = (LinearLayout) simpleselect.findViewById(R.id.jiangjie_danxuan4_liner);
		jiangjie_danxuan4_liner.setTag(num);
		danxuan_jiangjie4_text = (TextView) simpleselect.findViewById(R.id.danxuan_jiangjie4_text);
		danxuan_jiangjie4_text.setTag(num);
		cankaoda_info1_text = (TextView) simpleselect.findViewById(R.id.cankaoda_info1_text);
		cankaoda_info1_text.setTag(num);
		add_layout.addView(simpleselect);

		allView.add(simpleselect);
		num++;
		// Review mode locks the input field. In practice mode it stays editable until inputInfo or
		// an existing answer locks it.
		if (lxresult.equals("1"))
			examination_tktcontent_text.setFocusable(false);
		int number = examinationNumber + 1;
		examination_tkttitle_text.setText(number + "、" + allcuoti.get(examinationNumber).getIteminfo().getAsk_content());

		if (allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl() != null
				&& !allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl().equals("")) {
			examination_tk_image.setVisibility(View.VISIBLE);
			setImage(examination_tk_image);
			if (allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl().contains("http"))
				mImagerLoader.displayImage(allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl(),
						examination_tk_image, options);
			else
				mImagerLoader.displayImage(
						Static.getImageURL(allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl()),
						examination_tk_image, options);
		} else {
			examination_tk_image.setVisibility(View.GONE);
		}
		// A stored answer fills and locks the field. A difference from the solution opens the
		// reference answer and analysis.
		if (allcuoti.get(examinationNumber).getIteminfo().getResultInfo() != null
				&& !allcuoti.get(examinationNumber).getIteminfo().getResultInfo().equals("")) {
			examination_youdatitle_text.setVisibility(View.VISIBLE);
			examination_tktcontent_text.setText(allcuoti.get(examinationNumber).getIteminfo().getResultInfo());
			examination_tktcontent_text.setFocusable(false);
			String solution = allcuoti.get(examinationNumber).getIteminfo().getSolution();// 正确答案
			String result = allcuoti.get(examinationNumber).getIteminfo().getResultInfo();// 用户输入的答案
			if (!solution.equals(result)) {
				jiangjie_danxuan4_liner.setVisibility(View.VISIBLE);
				cankaoda_info1_text
						.setText(getResources().getString(R.string.examination_ckda_title) + solution);
				danxuan_jiangjie4_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
			} else {
				jiangjie_danxuan4_liner.setVisibility(View.GONE);
			}
		} else {
			if (lxresult.equals("1")) {// 查看错题显示解析与正确答案
				jiangjie_danxuan4_liner.setVisibility(View.VISIBLE);
				String solution = allcuoti.get(examinationNumber).getIteminfo().getSolution();// 正确答案
				cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) + solution);
				danxuan_jiangjie4_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
			}

		}

	}

	/**
	 * 用于图片的设置
	 * 
	 */
	public void setImage(ImageView image) {
	}

	/**
	 * Cancels the timer when the activity is destroyed, which stops its background thread.
	 */
	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Routes all header and footer clicks registered in setTitle.
		int id = v.getId();
		switch (id) {
		// The header item and the back area both close the screen with result code 1 and an empty
		// intent. The successful final submission in showResult does the same.
		case R.id.item1:
			timer.cancel();
			Intent intent1 = new Intent();
			this.setResult(1, intent1);
			finish();
			break;

		case R.id.back_image_left:
			timer.cancel();
			Intent intent2 = new Intent();
			this.setResult(1, intent2);
			finish();
			break;
		// The previous and next buttons share their logic with right and left swipes in onFling.
		case R.id.up_examination_but:
			upStartShiTiInfo();
			break;
		case R.id.down_examination_but:
			nextExamination();
			break;
		// The confirm button dispatches by type: multi-choice to makesureResult, fill-in to
		// inputInfo, and types 5 and 6 to inputJianDaInfo.
		case R.id.makesure_examination_but:// 确定选择

			String typeinfo = allcuoti.get(examinationNumber).getIteminfo().getType();
			// Single-choice and true/false questions are judged on tap, so confirm does nothing
			// for types "1" and "4".
			if (typeinfo.equals("1")) {

			} else if (typeinfo.equals("2")) {
				makesureResult();
			} else if (typeinfo.equals("3")) {
				inputInfo();
			} else if (typeinfo.equals("4")) {

			} else if (typeinfo.equals("5") || typeinfo.equals("6")) {
				inputJianDaInfo();
			}

			break;
		case R.id.submit_examination_but:// 提交考试
			submitKaoShi();
			break;
		// Opens the answer-card screen with dtktype "1" and the whole list under "errorrespones".
		// Result codes 1 and 2 from launched screens are handled in onActivityResult.
		case R.id.item_imageView:// 答题卡
			Intent intent3 = new Intent(ExaminationQueryErrorOption_Activity.this,
					ExaminationDaTiKa_Activity.class);
			intent3.putExtra("dtktype", "1");
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("errorrespones", (Serializable) allcuoti);
			intent3.putExtras(bundle2);
			ScreenManager.getScreenManager().StartPage(ExaminationQueryErrorOption_Activity.this, intent3, true);
			break;
		default:
			break;
		}
	}

	/**
	 * 上一题
	 * 
	 */
	public void upStartShiTiInfo() {

		// Except on the first question, both buttons return to the green style and their normal
		// labels, which undoes the grey end-of-list labels set elsewhere.
		if (examinationNumber != 0) {
			up_examination_but.setBackgroundResource(R.drawable.green_bg_click);
			down_examination_but.setBackgroundResource(R.drawable.green_bg_click);
			up_examination_but.setText(getResources().getString(R.string.return_startti_title));
			down_examination_but.setText(getResources().getString(R.string.return_nextti_title));
		}
		String typeinfo = allcuoti.get(examinationNumber).getIteminfo().getType();
		if (typeinfo.equals("1")) {

		} else if (typeinfo.equals("2")) {
			// Leaving an ungraded multi-choice question wipes its tentative option letters, so
			// half-made picks are neither redrawn nor sent by submitResultInfo.
			String resultjson = allcuoti.get(examinationNumber).getIteminfo().getResultInfo();
			if (resultjson == null || resultjson.equals("")) {
				for (int n = 0; n < allcuoti.get(examinationNumber).getIteminfo().getOpts().size(); n++) {
					allcuoti.get(examinationNumber).getIteminfo().getOpts().get(n).setResultInfo("");
				}
			}
		} else if (typeinfo.equals("3")) {

		} else if (typeinfo.equals("4")) {

		} else if (typeinfo.equals("5")) {

		}
		// On question 0 nothing moves. Otherwise the index goes back one, the tag counters and
		// both view lists are reset, and the earlier question is rebuilt sliding in from the
		// right.
		if (examinationNumber > 0) {
			examinationNumber--;
			num = 0;
			num2 = 0;
			add_layout.removeAllViews();
			if (add_childlayout != null)
				add_childlayout.removeAllViews();
			allView.clear();
			allView2.clear();
			getExaminationInfo(1);
			// Reaching the first question greys out the previous button and changes its label.
			if (examinationNumber == 0) {
				up_examination_but.setText(getResources().getString(R.string.examination_oneshiti_title));
				up_examination_but.setBackgroundResource(R.drawable.gry_bg_click);
			}

		}
	}

	/**
	 * 多选题确定选择结果
	 * 
	 */
	public void makesureResult() {
		// Grades a multi-choice question. The analysis views are taken from the container at
		// allView index 0, which getSimpleSelect placed there.
		LinearLayout view0 = (LinearLayout) allView.get(0);
		LinearLayout jiangjie_danxuan_liner = (LinearLayout) view0.findViewById(R.id.jiangjie_danxuan_liner);// 解析与答案
		TextView cankaoda_info1_text = (TextView) view0.findViewById(R.id.cankaoda_info1_text);// 参考答案
		TextView danxuan_jiangjie_text = (TextView) view0.findViewById(R.id.danxuan_jiangjie_text);// 解析

		// Joins the option letters in option order, so picking C and then A still produces "AC".
		StringBuffer moreSelect = new StringBuffer();
		for (int n = 0; n < allcuoti.get(examinationNumber).getIteminfo().getOpts().size(); n++) {
			String strDb = allcuoti.get(examinationNumber).getIteminfo().getOpts().get(n).getResultInfo();
			if (strDb != null && !strDb.equals(""))
				moreSelect.append(strDb);
		}

		String solution = allcuoti.get(examinationNumber).getIteminfo().getSolution();
		int idposi = 0;
		// Only an exact string match with the solution counts as correct. A correct answer stores
		// the solution as resultInfo and moves on, and nextExamination submits.
		if (moreSelect.toString().equals(solution)) {
			allcuoti.get(examinationNumber).getIteminfo().setResultInfo(allcuoti.get(examinationNumber).getIteminfo().getSolution());
			nextExamination();
		} else {
			// Letter by letter from A to K: a letter in the solution gets a green mark, and a
			// picked letter not in the solution gets a red one. Example: solution "AC", picks
			// "AB": A green, B red, C green.
			if (solution.contains("A")) {
				idposi = 0;
				moreSelect(idposi);
			} else {
				if (moreSelect.toString().contains("A")) {
					idposi = 0;
					moreSelectFailes(idposi);
				}
			}
			if (solution.contains("B")) {
				idposi = 1;
				moreSelect(idposi);
			} else {
				if (moreSelect.toString().contains("B")) {
					idposi = 1;
					moreSelectFailes(idposi);
				}
			}
			if (solution.contains("C")) {
				idposi = 2;
				moreSelect(idposi);
			} else {
				if (moreSelect.toString().contains("C")) {
					idposi = 2;
					moreSelectFailes(idposi);
				}
			}
			if (solution.contains("D")) {
				idposi = 3;
				moreSelect(idposi);
			} else {
				if (moreSelect.toString().contains("D")) {
					idposi = 3;
					moreSelectFailes(idposi);
				}
			}
			if (solution.contains("E")) {
				idposi = 4;
				moreSelect(idposi);
			} else {
				if (moreSelect.toString().contains("E")) {
					idposi = 4;
					moreSelectFailes(idposi);
				}
			}
			if (solution.contains("F")) {
				idposi = 5;
				moreSelect(idposi);
			} else {
				if (moreSelect.toString().contains("F")) {
					idposi = 5;
					moreSelectFailes(idposi);
				}
			}
			if (solution.contains("G")) {
				idposi = 6;
				moreSelect(idposi);
			} else {
				if (moreSelect.toString().contains("G")) {
					idposi = 6;
					moreSelectFailes(idposi);
				}
			}
			if (solution.contains("H")) {
				idposi = 7;
				moreSelect(idposi);
			} else {
				if (moreSelect.toString().contains("H")) {
					idposi = 7;
					moreSelectFailes(idposi);
				}
			}
			if (solution.contains("I")) {
				idposi = 8;
				moreSelect(idposi);
			} else {
				if (moreSelect.toString().contains("I")) {
					idposi = 8;
					moreSelectFailes(idposi);
				}
			}
			if (solution.contains("J")) {
				idposi = 9;
				moreSelect(idposi);
			} else {
				if (moreSelect.toString().contains("J")) {
					idposi = 9;
					moreSelectFailes(idposi);
				}
			}
			if (solution.contains("K")) {
				idposi = 10;
				moreSelect(idposi);
			} else {
				if (moreSelect.toString().contains("K")) {
					idposi = 10;
					moreSelectFailes(idposi);
				}
			}
			// The wrong-answer path shows the reference answer and analysis, marks the question
			// graded with the solution, and submits the whole set without leaving the question.
			jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
			cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) + solution);
			danxuan_jiangjie_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
			allcuoti.get(examinationNumber).getIteminfo().setResultInfo(allcuoti.get(examinationNumber).getIteminfo().getSolution());
			submitResultInfo(0);
		}

	}

	/**
	 * 下一题
	 * 
	 */
	public void nextExamination() {
		// Submits the current answers before moving, so progress is posted even when the move
		// fails at the last question.
		submitResultInfo(0);
		// Except on the last question, both buttons return to the green style and their normal
		// labels.
		if (examinationNumber != allcuoti.size() - 1) {
			up_examination_but.setBackgroundResource(R.drawable.green_bg_click);
			down_examination_but.setBackgroundResource(R.drawable.green_bg_click);
			up_examination_but.setText(getResources().getString(R.string.return_startti_title));
			down_examination_but.setText(getResources().getString(R.string.return_nextti_title));

		}
		// Keeps a -1 index from being used to read the list before the per-type cleanup.
		if (examinationNumber != -1) {
			String typeinfo = allcuoti.get(examinationNumber).getIteminfo().getType();
			if (typeinfo.equals("1")) {
			} else if (typeinfo.equals("2")) {
				// Ungraded multi-choice picks are wiped, as in upStartShiTiInfo.
				String resultjson = allcuoti.get(examinationNumber).getIteminfo().getResultInfo();
				if (resultjson == null || resultjson.equals("")) {
					for (int n = 0; n < allcuoti.get(examinationNumber).getIteminfo().getOpts().size(); n++) {
						allcuoti.get(examinationNumber).getIteminfo().getOpts().get(n).setResultInfo("");
					}
				}
			} else if (typeinfo.equals("3")) {
				// For fill-in and short-answer questions, the typed text is copied into resultInfo
				// before the views are replaced. On return, the question redisplays as answered
				// and later submissions include the text.
				getJianDaTi();
			} else if (typeinfo.equals("4")) {

			} else if (typeinfo.equals("5") || typeinfo.equals("6")) {
				getJianDaTi();
			}
		}
		// Moves forward one question and rebuilds it sliding in from the left. Reaching the last
		// index greys the next button and changes its label.
		if (examinationNumber < allcuoti.size() - 1) {
			examinationNumber++;
			num = 0;
			num2 = 0;
			add_layout.removeAllViews();
			if (add_childlayout != null)
				add_childlayout.removeAllViews();
			allView.clear();
			allView2.clear();
			getExaminationInfo(0);
			if (examinationNumber == allcuoti.size() - 1) {
				down_examination_but.setText(getResources().getString(R.string.return_submitst_title));
				down_examination_but.setBackgroundResource(R.drawable.gry_bg_click);
			}
		} else {
			// At the last question nothing advances. In practice mode the bar stays visible with
			// its confirm and submit buttons hidden.
			if (lxresult.equals("0")) {
				qr_neum_liner.setVisibility(View.VISIBLE);
				makesure_examination_but.setVisibility(View.GONE);
				submit_examination_but.setVisibility(View.GONE);
			} else {
				qr_neum_liner.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 设置多选题单个选项正确结果
	 * 
	 * @param idposi
	 *            选择框的下标
	 * 
	 */
	public void moreSelect(int idposi) {
		// Green btn_submit mark for an option that belongs to the solution. The index must exist
		// in allView2.
		TextView result_type_text3 = (TextView) (((LinearLayout) allView2.get(idposi)).findViewById(R.id.result_type_text));
		result_type_text3.setVisibility(View.VISIBLE);
		result_type_text3.setBackgroundResource(R.drawable.btn_submit);
	}

	/**
	 * 设置多选题单个选项的错误结果
	 * 
	 * @param idposi
	 *            选择框的下标
	 * 
	 */
	public void moreSelectFailes(int idposi) {
		// Red btn_close mark for an option that was picked but is not part of the solution.
		TextView result_type_text3 = (TextView) (((LinearLayout) allView2.get(idposi)).findViewById(R.id.result_type_text));
		result_type_text3.setVisibility(View.VISIBLE);
		result_type_text3.setBackgroundResource(R.drawable.btn_close);
	}

	/**
	 * 填空题的解析
	 * 
	 */
	public void inputInfo() {
		// Grades a fill-in answer once: a question whose resultInfo is already set is ignored. The
		// field is locked before comparing, so the text cannot change afterwards.
		String resultStr = allcuoti.get(examinationNumber).getIteminfo().getResultInfo();
		if (resultStr == null || resultStr.equals("")) {
			LinearLayout view3 = (LinearLayout) allView.get(0);
			LinearLayout jiangjie_danxuan4_liner = (LinearLayout) view3.findViewById(R.id.jiangjie_danxuan4_liner);// 解析与答案
			TextView cankaoda_info1_text = (TextView) view3.findViewById(R.id.cankaoda_info1_text);// 参考答案
			TextView danxuan_jiangjie4_text = (TextView) view3.findViewById(R.id.danxuan_jiangjie4_text);// 解析
			// The lookup goes through allView index 0, which getTianKongInfo fills with this
			// question's container.
			TextView examination_tktcontent_text = (TextView) view3.findViewById(R.id.examination_tktcontent_text);// 答案输入框
			examination_tktcontent_text.setFocusable(false);
			examination_tktcontent_text.setClickable(false);
			// 填写答案进行判断
			String solution = allcuoti.get(examinationNumber).getIteminfo().getSolution();// 正确答案
			String result = examination_tktcontent_text.getText().toString();
			// nextExamination increments examinationNumber, so the graded question's index is
			// saved here to mark the right question after a correct answer moves on.
			int current = examinationNumber;
			// Exact, case- and space-sensitive comparison: typed "12 " against solution "12"
			// counts as wrong and opens the analysis.
			if (result.toString().equals(solution)) {
				nextExamination();
			} else {
				jiangjie_danxuan4_liner.setVisibility(View.VISIBLE);
				cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) + solution);
				danxuan_jiangjie4_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
			}
			// Overwrites whatever getJianDaTi stored during nextExamination, leaving the solution
			// as the graded marker for the question at current.
			allcuoti.get(current).getIteminfo().setResultInfo(allcuoti.get(current).getIteminfo().getSolution());
		}
	}

	/**
	 * 简答题的解析
	 * 
	 */
	public void inputJianDaInfo() {
		// Grades a short answer exactly as inputInfo grades a fill-in, using the third analysis
		// panel and the short-answer field.
		String resultStr = allcuoti.get(examinationNumber).getIteminfo().getResultInfo();
		if (resultStr == null || resultStr.equals("")) {
			LinearLayout view3 = (LinearLayout) allView.get(0);
			LinearLayout jiangjie_danxuan3_liner = (LinearLayout) view3.findViewById(R.id.jiangjie_danxuan3_liner);// 解析与答案
			TextView cankaoda_info1_textjd = (TextView) view3.findViewById(R.id.cankaoda_info1_textjd);// 参考答案
			TextView danxuan_jiangjie3_text = (TextView) view3.findViewById(R.id.danxuan_jiangjie3_text);// 解析
			EditText examination_jdtcontent_text = (EditText) view3.findViewById(R.id.examination_jdtcontent_text);// 答案输入框
			examination_jdtcontent_text.setFocusable(false);
			examination_jdtcontent_text.setClickable(false);
			// 填写答案进行判断
			String solution = allcuoti.get(examinationNumber).getIteminfo().getSolution();// 正确答案
			String result = examination_jdtcontent_text.getText().toString();
			// Saved before a possible nextExamination so that the solution is written back to the
			// graded question and not to the next one.
			int current = examinationNumber;
			if (result.toString().equals(solution)) {
				nextExamination();
			} else {
				jiangjie_danxuan3_liner.setVisibility(View.VISIBLE);
				cankaoda_info1_textjd
						.setText(getResources().getString(R.string.examination_ckda_title) + solution);
				danxuan_jiangjie3_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
			}
			allcuoti.get(current).getIteminfo().setResultInfo(allcuoti.get(current).getIteminfo().getSolution());
		}
	}

	/**
	 * allView holds the current question container, one entry after each build. allView2 holds the
	 * option rows of a choice question, in option order, and the other builders leave it as it is.
	 */
	ArrayList<View> allView = new ArrayList<View>();
	ArrayList<View> allView2 = new ArrayList<View>();
	/**
	 * Zero-based index of the question on screen. Navigation, onActivityResult and every handler
	 * read or change it.
	 */
	public int examinationNumber = 0;
	/**
	 * Tag counters for the current build. They are reset to 0 before each rebuild so that tags
	 * match the list indexes.
	 */
	private int num = 0;
	private int num2 = 0;
	/**
	 * Scratch buffers reused by submitResultInfo on every call: jsonList holds one question's
	 * entry and jsonStr collects all the entries.
	 */
	public ArrayList<String> jsonStr = new ArrayList<String>();
	public ArrayList<String> jsonList = new ArrayList<String>();
	public StringBuffer str;
	public StringBuffer strSelect;
	public String selectPanduan = "";
	private int simpleSelectNum = 0;

	/**
	 * 保存每道题的结果到服务器
	 * 
	 * @param typeid
	 *            是否提交考试 0：否 1：是
	 * 
	 */
	public void submitResultInfo(int typeid) {

		// Serializes every question in the list, not just the current one. Questions with no
		// recorded answer are left out.
		jsonStr.clear();
		for (int m = 0; m < allcuoti.size(); m++) {
			String type = allcuoti.get(m).getIteminfo().getType();
			strSelect = new StringBuffer();
			// Choice questions are sent as the concatenated option letters, in option order,
			// rather than the question's resultInfo.
			if (type.equals("1")) {// 单选题
				jsonList.clear();
				for (int n = 0; n < allcuoti.get(m).getIteminfo().getOpts().size(); n++) {
					String strDb = allcuoti.get(m).getIteminfo().getOpts().get(n).getResultInfo();
					if (strDb != null && !strDb.equals("")) {
						strSelect.append(strDb);
					}
				}
				if (!strSelect.toString().equals("")) {
					jsonList.add(allcuoti.get(m).getIteminfo().getId());// 题目id
				}
				// fastjson's toJSONString quotes and escapes the answer string, so "AC" is added
				// as "\"AC\"". An unanswered question still gets this entry, but the whole list is
				// dropped below.
				jsonList.add(JSON.toJSONString(strSelect.toString()));
				if (!strSelect.toString().equals("")) {
					jsonStr.add(jsonList.toString());
				}
			} else if (type.equals("2")) {// 多选题
				jsonList.clear();
				for (int n = 0; n < allcuoti.get(m).getIteminfo().getOpts().size(); n++) {
					String strDb = allcuoti.get(m).getIteminfo().getOpts().get(n).getResultInfo();
					if (strDb != null && !strDb.equals("")) {
						strSelect.append(strDb);
					}
				}
				if (!strSelect.toString().equals("")) {
					jsonList.add(allcuoti.get(m).getIteminfo().getId());// 题目id
				}
				jsonList.add(JSON.toJSONString(strSelect.toString()));
				if (!strSelect.toString().equals("")) {
					jsonStr.add(jsonList.toString());
				}
			} else if (type.equals("3")) {// 填空题
				// Fill-in, true/false and short-answer questions send their resultInfo: the typed
				// text, "A"/"B", or the solution once graded.
				jsonList.clear();
				if (allcuoti.get(m).getIteminfo().getResultInfo() != null
						&& !allcuoti.get(m).getIteminfo().getResultInfo().equals("")) {
					jsonList.add(allcuoti.get(m).getIteminfo().getId());// 题目id
				}
				jsonList.add(JSON.toJSONString(allcuoti.get(m).getIteminfo().getResultInfo()));
				if (allcuoti.get(m).getIteminfo().getResultInfo() != null
						&& !allcuoti.get(m).getIteminfo().getResultInfo().equals("")) {
					jsonStr.add(jsonList.toString());
				}
			} else if (type.equals("4")) {// 判断题

				jsonList.clear();
				if (allcuoti.get(m).getIteminfo().getResultInfo() != null
						&& !allcuoti.get(m).getIteminfo().getResultInfo().equals("")) {
					jsonList.add(allcuoti.get(m).getIteminfo().getId());// 题目id
				}
				jsonList.add(JSON.toJSONString(allcuoti.get(m).getIteminfo().getResultInfo()));
				if (allcuoti.get(m).getIteminfo().getResultInfo() != null
						&& !allcuoti.get(m).getIteminfo().getResultInfo().equals("")) {
					jsonStr.add(jsonList.toString());
				}
			} else if (type.equals("5") || type.equals("6")) {// 简答题
				jsonList.clear();
				if (allcuoti.get(m).getIteminfo().getResultInfo() != null
						&& !allcuoti.get(m).getIteminfo().getResultInfo().equals("")) {
					jsonList.add(allcuoti.get(m).getIteminfo().getId());// 题目id
				}
				jsonList.add(JSON.toJSONString(allcuoti.get(m).getIteminfo().getResultInfo()));
				if (allcuoti.get(m).getIteminfo().getResultInfo() != null
						&& !allcuoti.get(m).getIteminfo().getResultInfo().equals("")) {
					jsonStr.add(jsonList.toString());
				}
			}
		}
		// ArrayList.toString produces the payload. Question id 17 answered "AC" and id 20 answered
		// "A" give [[17, "AC"], [20, "A"]], with ids unquoted.
		getExaminationUpdate(jsonStr.toString(), typeid);
	}

	protected CustomizeBgDialog m_updateDlg;

	/**
	 * 用于提交考试
	 */
	public void submitKaoShi() {
		// Asks for confirmation before the final submission. Cancel only closes the dialog.
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.examination_titlets_title);
		m_updateDlg.setMessage(getResources().getString(R.string.examination_titletscontent_title));

		m_updateDlg.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
			public void onClick(View v) {
				m_updateDlg.dismiss();
			}
		});
		// Confirming posts all answers with typeid 1, and showResult then closes the screen when
		// the server replies.
		m_updateDlg.setRightButton(R.string.examination_submit_title, new View.OnClickListener() {
			public void onClick(View v) {
				m_updateDlg.dismiss();
				submitResultInfo(1);
			}
		});
		m_updateDlg.FullWithCostomizeShow();
	}

	/**
	 * 用于存储做过的每道题的结果
	 * 
	 * @param submitInfo
	 *            返回错题或考题的json
	 * @param typeid
	 *            是否提交考试 0：否 1：是
	 */
	private void getExaminationUpdate(String submitInfo, int typeid) {
		// Posts the payload as the resultJson form field to the base update URL plus idinfo plus
		// "/updateQuestionWrongs".
		Map<String, String> params = new HashMap<String, String>();
		params.put("resultJson", submitInfo);
		// The two branches differ in the request code and in the fifth constructor argument. Only
		// an updateQuestionWrongs reply closes the screen in showResult.
		if (typeid == 1) {
			new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("POST",
					Static.updateQuestionWrongs,
					Static.urlupdateQuestionWrongs + idinfo + "/updateQuestionWrongs", params, (File[]) null));
		} else {
			new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("POST",
					Static.updateQuestionWrongs2,
					Static.urlupdateQuestionWrongs + idinfo + "/updateQuestionWrongs", params, (File[]) null));
		}
	}

	/**
	 * 读取填空题、简答题输入的答案
	 */
	public String getJianDaTi() {
		// Copies the text typed into the current fill-in or short-answer field into that
		// question's resultInfo. A null check skips a container that lacks the field.
		str = new StringBuffer();
		for (int i = 0; i < allView.size(); i++) {
			LinearLayout view = (LinearLayout) allView.get(i);
			String tk_info;
			String jd_info;
			String typeinfo = allcuoti.get(examinationNumber).getIteminfo().getType();
			if (typeinfo.equals("3")) {
				EditText examination_tktcontent_text = (EditText) view
						.findViewById(R.id.examination_tktcontent_text);// 填空题
				if (examination_tktcontent_text != null) {
					tk_info = examination_tktcontent_text.getText().toString();
					allcuoti.get(examinationNumber).getIteminfo().setResultInfo(tk_info);
				}
			} else if (typeinfo.equals("5") || typeinfo.equals("6")) {
				EditText examination_jdtcontent_text = (EditText) view
						.findViewById(R.id.examination_jdtcontent_text);// 简答题
				if (examination_jdtcontent_text != null) {
					jd_info = examination_jdtcontent_text.getText().toString();
					allcuoti.get(examinationNumber).getIteminfo().setResultInfo(jd_info);
				}
			}
		}
		// str gets no appends in this method, so strlxr is empty and the method returns null.
		// nextExamination ignores the return value and relies on the stored text.
		String strlxr = str.toString();
		String strRes = null;
		if (!strlxr.equals("")) {
			strRes = strlxr.substring(0, strlxr.length() - 1);
		}
		return strRes;
	}

	@Override
	public void showResult(int id, Object object) {
		// Parses the paper data of an evaluation reply into a JSONObject only to print it. A parse
		// error is caught and ignored.
		if (id == Static.evaluationActivity) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getExaminationDetailBean() != null) {
					try {
						String jsoninfo = commonality.getExaminationDetailBean().getPaperData();
						JSONObject jsonObj1 = new JSONObject(jsoninfo);
						System.out.print("jsonObj1==" + jsonObj1);
					} catch (JSONException e) {
					}
				}
			}
		}
		// Reply to the final submission: a non-null result closes the screen with result code 1.
		if (id == Static.updateQuestionWrongs) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				Intent intent1 = new Intent();
				this.setResult(1, intent1);
				finish();
			}
		}
		// Reply to an intermediate save. It is cast, and no action follows.
		if (id == Static.updateQuestionWrongs2) {
			Commonality commonality = (Commonality) object;
		}
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void showSuggestMsg() {
		// Creates the loading indicator and posts its display through handler, so it is shown on
		// that handler's thread even when the request starts elsewhere.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(ExaminationQueryErrorOption_Activity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result intents without data are ignored.
		if (data != null) {
			switch (resultCode) {
			case 1:

				Intent intent1 = new Intent();
				this.setResult(1, intent1);
				finish();
				break;
			// Result code 2 carries a question position. The code sets it as the current index and
			// calls nextExamination, which advances one further. Example: position 3 shows index
			// 4, "5/N". If position is the last index, the screen does not move.
			case 2:
				int position = data.getIntExtra("position", 0);
				examinationNumber = position;
				nextExamination();

				break;
			default:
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

	final int FLIP_DISTANCE = 100;

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A horizontal travel of more than 250 pixels counts as a swipe, whatever the velocity.
		// Example: from x 600 to x 300 moves 300 pixels left and goes to the next question.
		if (e1.getX() - e2.getX() > 250.0F) {
			rs_viewFlipper.setInAnimation(this, R.anim.push_left_in);
			rs_viewFlipper.setOutAnimation(this, R.anim.push_right_out);
			nextExamination();
		}
		// A swipe to the right by more than 250 pixels goes to the previous question.
		if (e2.getX() - e1.getX() > 250.0F) {
			rs_viewFlipper.setInAnimation(this, R.anim.push_right_in);
			rs_viewFlipper.setOutAnimation(this, R.anim.push_left_out);
			upStartShiTiInfo();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While some view holds focus, a touch that reaches the activity only hides the keyboard,
		// and the gesture detector does not see it.
		boolean b = false;
		if (this.getCurrentFocus() != null) {
			InputMethodManager mInputMethodManager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE); // 隐藏软键盘
			b = mInputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);

		} else {
			b = mGestureDetector.onTouchEvent(event);
		}
		return b;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event goes to the gesture detector before normal dispatch, so swipes work even
		// over child views that consume the touch. The returned value is not used.
		boolean result = mGestureDetector.onTouchEvent(ev);

		// Only the initial down event is tested. A touch that starts outside the flipper's area
		// hides the keyboard, and the event is then dispatched as usual.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = rs_viewFlipper;
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘
	 * 
	 * @param v
	 * @param event
	 * @return
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		// Compares the touch point with the view's on-screen rectangle from getLocationInWindow.
		// Example: a view at (0, 200) sized 1080×1500 covers (0, 200) to (1080, 1700), so a touch
		// at y = 100 returns true. Points on the edges count as outside, and a null view returns
		// false.
		if (v != null) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			System.out.println("位置:(" + left + "," + top + ")(" + right + "," + bottom + ")");
			System.out.println("event-x:" + event.getX());
			System.out.println("event-y:" + event.getY());
			if ((event.getX() > left && event.getX() < right) && (event.getY() > top && event.getY() < bottom))
				return false;
			else
				return true;
		}
		return false;
	}

	/**
	 * 当点击EditText以外的空白位置时，隐藏软键盘
	 * 
	 * @param token
	 */
	private void hideKeyboard(IBinder token) {
		// HIDE_NOT_ALWAYS leaves the keyboard open if it was opened with SHOW_FORCED. A null token
		// does nothing.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
