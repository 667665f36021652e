/*
 * Shows a user's exam score summary and opens their wrong questions. On every resume it sends a
 * GET for the summary, keyed by the "id" extra. The async task reports back through showResult,
 * which fills four summary text views and binds the history list through ListAdapter. The two
 * wrong-question buttons set opttype and send a second GET. For that response, showResult parses
 * each question's JSON into an item bean, gathers the beans in allcuoti and starts the
 * wrong-question page with the list, the mode and the id. opttype is read only when the response
 * arrives, so the last button tapped decides the mode.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ExaminatinMyChengJiBean;
import cn.obvato.mvc.model.ExaminationaQueryAllCTBean;
import cn.obvato.mvc.model.ExaminationaQueryAllItemBean;
import cn.obvato.mvc.model.OptsBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ScrollListView;
import cn.obvato.wight.ShowProgress;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Qry so the LLAsyPostImageTask requests below can hand progress and results back to
 * this screen through showSuggestMsg and showResult.
 */
public class Myachievement_Activity extends BaseActivity implements
		Qry, View.OnClickListener {

	private CustomizeToast customizeToast;// 提示

	private ShowProgress showProgress;

	private Intent intent;

	private LinearLayout back_image_left;

	private LinearLayout search_image_left;

	private LinearLayout menu_image_right;
	private LinearLayout liner_goodstype;

	public ImageView item1;

	public Button query_all_failes;
	public Button lianxi_all_failes;
	public Button my_zhangji_but;

	public TextView examination_goodcj_text;
	public TextView examination_ksnumber_text;
	public TextView examination_failter_text;
	public TextView examination_success_text;

	/**
	 * Comes from the launching intent's "id" extra and stays empty when the extra is absent. It is
	 * formatted into both request URLs and passed on to the wrong-question page.
	 */
	public String idinfo = "";

	/**
	 * Holds the wrong questions from the latest findQuestionWrongs response and is handed to the
	 * next page as the "file" extra.
	 */
	public List<ExaminationaQueryAllCTBean> allcuoti = new ArrayList<ExaminationaQueryAllCTBean>();

	public String name = "";

	private ScrollListView mListView;

	private ListAdapter listAdapter;

	/**
	 * Mode of the pending wrong-question request: "1" for the query button, "0" for the practice
	 * button. onClick sets it just before the request and showResult reads it.
	 */
	public String opttype = "";

	@Override
	public void initView() {
		setContentView(R.layout.activity_myachievement);
		intent = getIntent();
		if (intent.hasExtra("id")) {
			idinfo = intent.getStringExtra("id");
		}
		if (intent.hasExtra("name")) {
			name = intent.getStringExtra("name");
		}
		setTitle();
	}

	@Override
	protected void onResume() {
		// Runs before super.onResume, so the summary is fetched again each time the screen returns
		// to the front, including after coming back from the wrong-question page.
		getMyChengJi();
		super.onResume();
	}

	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		TextView title_middle_item = (TextView) findViewById(R.id.item2);
		title_middle_item.setText(getResources().getString(
				R.string.examinationnycj_title_title));
		title_middle_item.setVisibility(View.VISIBLE);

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
		// INVISIBLE keeps the right menu's space in the title bar, while GONE removes the search
		// area entirely.
		menu_image_right.setVisibility(View.INVISIBLE);
		search_image_left.setVisibility(View.GONE);

		examination_goodcj_text = (TextView) findViewById(R.id.examination_goodcj_text);
		examination_ksnumber_text = (TextView) findViewById(R.id.examination_ksnumber_text);
		examination_failter_text = (TextView) findViewById(R.id.examination_failter_text);
		examination_success_text = (TextView) findViewById(R.id.examination_success_text);

		mListView = (ScrollListView) findViewById(R.id.xListView);

		query_all_failes = (Button) findViewById(R.id.query_all_failes);
		query_all_failes.setOnClickListener(this);
		lianxi_all_failes = (Button) findViewById(R.id.lianxi_all_failes);
		lianxi_all_failes.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The item1 image and the back area both pop the screen stack and finish.
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.query_all_failes:
			opttype = "1";
			queryALLCuoTi();
			break;
		case R.id.lianxi_all_failes:
			opttype = "0";
			queryALLCuoTi();
			break;
		}

	}

	/**
	 * Sends a GET for the score summary. The request tag Static.getSimulateResultList comes back
	 * as the key of showResult, which is how the two responses are told apart. The map is empty,
	 * so idinfo in the URL is the only parameter.
	 */
	private void getMyChengJi() {
		Map<String, String> map = new HashMap<String, String>();
		LLAsyPostImageTask chengjiTask = new LLAsyPostImageTask("1", true,
				Myachievement_Activity.this, Myachievement_Activity.this,
				true, true);
		// 参数为请求类型,请求标识,URL,参数Map,文件数组
		HttpQry qry = new HttpQry("GET",
				Static.getSimulateResultList, String.format(
						Static.urlgetSimulateResultList, idinfo), map, (File[]) null);
		chengjiTask.execute(qry);
	}

	/**
	 * Sends the same request for both buttons; only opttype tells the two modes apart once the
	 * result arrives.
	 */
	private void queryALLCuoTi() {
		Map<String, String> map = new HashMap<String, String>();
		LLAsyPostImageTask chengjiTask = new LLAsyPostImageTask("1", true,
				Myachievement_Activity.this, Myachievement_Activity.this,
				true, true);
		// 参数为请求类型,请求标识,URL,参数Map,文件数组
		HttpQry qry = new HttpQry("GET",
				Static.findQuestionWrongs, String.format(
						Static.urlfindQuestionWrongs, idinfo), map, (File[]) null);
		chengjiTask.execute(qry);
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void showResult(int key, Object result) {
		Commonality psBean = null;
		// The two key checks are independent ifs, and each handles only its own request's result.
		if (key == Static.getSimulateResultList) {
			psBean = (Commonality) result;
			// A null result is treated as a failed request and only shows the failure toast.
			if (psBean != null) {
				ExaminatinMyChengJiBean myChengJi = psBean
						.getExaminatinMyChengJiBean();

				String one = myChengJi.getMaxscore();
				examination_goodcj_text.setText(one);
				String two = myChengJi.getSresNum();
				examination_ksnumber_text.setText(two);
				String three = myChengJi.getWrongNum();
				examination_failter_text.setText(three);
				String foure = myChengJi.getRightNum();
				examination_success_text.setText(foure);

				// With an empty history the adapter is not replaced, so a list bound on an earlier
				// resume stays on screen.
				if (myChengJi.getDataList().size() > 0) {
					listAdapter = new ListAdapter(myChengJi);
					mListView.setAdapter(listAdapter);
				}

			} else {
				customizeToast.SetToastShow("请求失败");
			}
		}
		if (key == Static.findQuestionWrongs) {
			psBean = (Commonality) result;
			if (psBean != null) {
				// Cleared first so a second request does not append to the questions of the
				// previous one.
				allcuoti.clear();
				// 如果存在错题重新封装成model
				if (psBean.getExaminationaQueryAllCTBean() != null
						&& psBean.getExaminationaQueryAllCTBean().size() != 0) {
					int i = psBean.getExaminationaQueryAllCTBean().size();
					// Query mode also copies the answer onto the item and marks an option.
					// Practice mode, in the else branch, only attaches the parsed item.
					if (opttype.equals("1")) {
						for (int j = 0; j < i; j++) {
							JSONObject jsonObj1;
							try {
								// questionJson is a string on each wrong-question bean. org.json
								// parses it first and throws JSONException on bad input; the
								// re-serialized text is then parsed with fastjson into
								// ExaminationaQueryAllItemBean.
								jsonObj1 = new JSONObject(psBean
										.getExaminationaQueryAllCTBean().get(j)
										.getQuestionJson());
								System.out.print("jsonObj1==" + jsonObj1);
								ExaminationaQueryAllItemBean items = JSON
										.parseObject(jsonObj1.toString(),
												ExaminationaQueryAllItemBean.class);
								psBean.getExaminationaQueryAllCTBean().get(j)
										.setIteminfo(items);
								psBean.getExaminationaQueryAllCTBean().get(j)
										.getIteminfo()
										.setResultInfo(
												psBean.getExaminationaQueryAllCTBean()
														.get(j).getAnswer());

								for (int a = 0; a < psBean
										.getExaminationaQueryAllCTBean().get(j)
										.getIteminfo().getOpts().size(); a++) {
									String optresult = psBean
											.getExaminationaQueryAllCTBean()
											.get(j).getAnswer();
									// The letters are tested in order from A to G, and only the
									// first match is applied, to the option at that letter's
									// index. An answer of "BD" sets resultInfo "B" on opts.get(1)
									// and leaves opts.get(3) unchanged.
									if (optresult.contains("A")) {
										psBean.getExaminationaQueryAllCTBean()
												.get(j).getIteminfo().getOpts()
												.get(0).setResultInfo("A");
									} else if (optresult.contains("B")) {
										psBean.getExaminationaQueryAllCTBean()
												.get(j).getIteminfo().getOpts()
												.get(1).setResultInfo("B");
									} else if (optresult.contains("C")) {
										psBean.getExaminationaQueryAllCTBean()
												.get(j).getIteminfo().getOpts()
												.get(2).setResultInfo("C");
									} else if (optresult.contains("D")) {
										psBean.getExaminationaQueryAllCTBean()
												.get(j).getIteminfo().getOpts()
												.get(3).setResultInfo("D");
									} else if (optresult.contains("E")) {
										psBean.getExaminationaQueryAllCTBean()
												.get(j).getIteminfo().getOpts()
												.get(4).setResultInfo("E");
									} else if (optresult.contains("F")) {
										psBean.getExaminationaQueryAllCTBean()
												.get(j).getIteminfo().getOpts()
												.get(5).setResultInfo("F");
									} else if (optresult.contains("G")) {
										psBean.getExaminationaQueryAllCTBean()
												.get(j).getIteminfo().getOpts()
												.get(6).setResultInfo("G");
									}
								}
								// Only beans whose JSON parsed reach allcuoti, so the next page
								// can receive fewer questions than the response held.
								allcuoti.add(psBean
										.getExaminationaQueryAllCTBean().get(j));
							} catch (JSONException e) {
								// 题目JSON无法解析时跳过该题
							}
						}
					} else {
						for (int j = 0; j < i; j++) {
							JSONObject jsonObj1;
							try {
								jsonObj1 = new JSONObject(psBean
										.getExaminationaQueryAllCTBean().get(j)
										.getQuestionJson());
								System.out.print("jsonObj1==" + jsonObj1);
								ExaminationaQueryAllItemBean items = JSON
										.parseObject(jsonObj1.toString(),
												ExaminationaQueryAllItemBean.class);
								psBean.getExaminationaQueryAllCTBean().get(j)
										.setIteminfo(items);

								allcuoti.add(psBean
										.getExaminationaQueryAllCTBean().get(j));
							} catch (JSONException e) {
								// 题目JSON无法解析时跳过该题
							}
						}
					}
					// Navigation runs whenever the response list was non-empty, even if every
					// question failed to parse and allcuoti is empty.
					Intent intent = new Intent(Myachievement_Activity.this,
							ExaminationQueryErrorOption_Activity.class);
					if (opttype.equals("1")) {
						intent.putExtra("lxresult", "1");
					} else {
						intent.putExtra("lxresult", "0");
					}
					intent.putExtra("id", idinfo);
					Bundle bundle = new Bundle();
					// ArrayList implements Serializable, so the cast holds for the list this field
					// is initialised with.
					bundle.putSerializable("file",
							(Serializable) allcuoti);
					intent.putExtras(bundle);
					ScreenManager.getScreenManager().StartPage(
							Myachievement_Activity.this, intent, true);

				} else {
					customizeToast.SetToastShow(getResources().getString(
							R.string.kaoshi_zsmyct_title));
				}
			} else {
				customizeToast.SetToastShow("请求失败");
			}

		}
	}

	@Override
	public void showSuggestMsg() {
		// Fetches the progress instance on each call and posts the show call to handler, so it
		// runs on that handler's thread rather than the caller's.
		showProgress = ShowProgress.getInstance(Myachievement_Activity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(Myachievement_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean flag) {
	}

	/**
	 * Holds one history row's four text views. It is stored as the row's tag so recycled rows skip
	 * findViewById.
	 */
	public class ViewHolder {
		private TextView historycj_number_text;
		private TextView historycj_time_text;
		private TextView historycj_score_text;
		private TextView historycj_date_text;

	}

	/**
	 * Reads getDataList() of the bean on every call instead of keeping its own copy of the
	 * entries.
	 */
	class ListAdapter extends BaseAdapter {
		public ExaminatinMyChengJiBean mychengji;

		public ListAdapter(ExaminatinMyChengJiBean data2) {
			mychengji = data2;
		}

		@Override
		public int getCount() {
			return mychengji.getDataList().size();
		}

		@Override
		public Object getItem(int position) {
			return mychengji.getDataList().get(position);
		}

		@Override
		public long getItemId(int paramInt) {
			// All rows report id 0.
			return 0;
		}

		@Override
		public View getView(final int paramInt, View paramView,
				ViewGroup paramViewGroup) {
			final ViewHolder viewHolder;
			// A null paramView means no recycled row is available, so a new one is inflated and
			// given a holder; otherwise the holder comes back from the tag.
			if (paramView == null) {
				viewHolder = new ViewHolder();
				paramView = LayoutInflater.from(Myachievement_Activity.this)
						.inflate(R.layout.adapter_historycj_item, null);
				viewHolder.historycj_number_text = (TextView) paramView
						.findViewById(R.id.historycj_number_text);
				viewHolder.historycj_time_text = (TextView) paramView
						.findViewById(R.id.historycj_time_text);
				viewHolder.historycj_score_text = (TextView) paramView
						.findViewById(R.id.historycj_score_text);
				viewHolder.historycj_date_text = (TextView) paramView
						.findViewById(R.id.historycj_date_text);
				paramView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) paramView.getTag();
			}
			// Row numbers are 1-based: position 0 shows "1".
			int a = paramInt + 1;
			viewHolder.historycj_number_text.setText(a + "");

			// The score is shown with the examination_rankscore_title text appended to it.
			viewHolder.historycj_score_text.setText(mychengji.getDataList()
					.get(paramInt).getScore()
					+ getResources().getString(
							R.string.examination_rankscore_title));

			viewHolder.historycj_time_text.setText(mychengji.getDataList()
					.get(paramInt).getTimeLong());

			viewHolder.historycj_date_text.setText(mychengji.getDataList()
					.get(paramInt).getCommitDate());

			paramView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View paramAnonymousView) {
				}
			});

			return paramView;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
