/*
 * Shows an answer sheet: a grid of numbered cells, one per question, with a cell drawn highlighted
 * once its question holds a result. All data arrives through intent extras read in initView. The
 * "dtktype" extra picks the source: "1" selects the wrong-answer list, and anything else selects
 * the full question-type bean, each with its own adapter. Tapping a cell returns result code 2
 * with a "position" extra and closes the sheet. The back controls close it through ScreenManager
 * without calling setResult.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ExaminationaAllTiXingBean;
import cn.obvato.mvc.model.ExaminationaQueryAllCTBean;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ExaminationDaTiKa_Activity extends BaseActivity implements Qry,
View.OnClickListener {
	private LinearLayout back_image_left; // 返回
	private TextView restartTextView;
	private RelativeLayout initLayout;

	private LinearLayout liner_goodstype;

	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;

	private ListAdapter listAdapter;
	private ListAdapter2 listAdapter2;

	private DisplayImageOptions options;
	private ShowProgress showProgress;
	private ProgressBar progressBar;
	private Handler mHandler;

	private CustomizeToast customizeToast;
	private Intent intent;
	private Commonality commonality;
	/**
	 * Data source for ListAdapter, used when dtktype is not "1"; filled from the "response" extra.
	 */
	public ExaminationaAllTiXingBean response; // 获取题型
	/**
	 * Data source for ListAdapter2, used when dtktype is "1"; filled from the "errorrespones"
	 * extra.
	 */
	public List<ExaminationaQueryAllCTBean> allcuoti;

	private int start = 0;
	private int end = 20;
	private boolean isRefresh = true;
	private GridView application_gridview;

	private LinearLayout examdatika_bg;

	/**
	 * Defaults to empty, so without the extra the equals check in setContent picks the
	 * full-question adapter.
	 */
	public String dtktype = "";
	/**
	 * Only the exact value "ismyexam" changes anything: setTitle then swaps the sheet background.
	 */
	public String ismyexam = "";

	/**
	 * The extras are read before setTitle and initContent because those calls branch on ismyexam
	 * and dtktype.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_examinationdatika);
		// Caches images in memory and on disk, decodes them as RGB_565, and shows the launcher
		// icon while loading, for an empty URI and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).build();

		customizeToast = new CustomizeToast(this);

		intent = getIntent();
		if (intent.hasExtra("response")) {
			response = (ExaminationaAllTiXingBean) intent.getSerializableExtra("response");
		}
		if (intent.hasExtra("errorrespones")) {
			// Unchecked cast: the extra must have been stored as a serializable list of
			// ExaminationaQueryAllCTBean.
			allcuoti = (List<ExaminationaQueryAllCTBean>) intent.getSerializableExtra("errorrespones");
		}
		if(intent.hasExtra("dtktype")){
			dtktype = intent.getStringExtra("dtktype");
		}
		
		if(intent.hasExtra("ismyexam")){
			ismyexam = intent.getStringExtra("ismyexam");
		}

		setTitle();
		initContent();
		doQuery();
	}

	private void setTitle() {

		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);

		TextView tTextView2 = (TextView) findViewById(R.id.item2);
		tTextView2.setText(getResources().getString(
				R.string.examination_datika_title));
		tTextView2.setVisibility(View.VISIBLE);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);

		menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);

		examdatika_bg = (LinearLayout) findViewById(R.id.examdatika_bg);
		
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		
		if(ismyexam.equals("ismyexam")){
			examdatika_bg.setBackground(getResources().getDrawable(R.drawable.mainmy_bg_image));
		}

	}

	/**
	 * Looks up the progress, retry and grid views first, because setContent hides the first two
	 * and binds the grid.
	 */
	private void initContent() {

		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);

		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

		application_gridview = (GridView) findViewById(R.id.application_gridview);

		mHandler = new Handler();
		setContent();

	}

	/**
	 * The progress bar and retry layout are hidden at once, since the data is already in memory
	 * from the intent.
	 */
	private void setContent() {

		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		// The matching extra must be present. Each adapter's getCount dereferences its source, so
		// a missing "response" (or "errorrespones" when dtktype is "1") fails on the first layout
		// pass.
		if(!dtktype.equals("1")){
			listAdapter = new ListAdapter(response);
			application_gridview.setAdapter(listAdapter);
		}else{
			// gridview 绑定适配器
			listAdapter2 = new ListAdapter2(allcuoti);
			application_gridview.setAdapter(listAdapter2);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.restart_textView:
			doQuery();
			break;
		}

	}

	@Override
	public void doQuery() {
	}

	@Override
	public void showResult(int id, Object object) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(ExaminationDaTiKa_Activity.this);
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
	 * Grid adapter over the full question list; a cell's index is its position in
	 * getQuestionsList.
	 */
	class ListAdapter extends BaseAdapter {
		public ExaminationaAllTiXingBean response;

		// 数据源
		public ListAdapter(ExaminationaAllTiXingBean response) {
			this.response = response;
		}

		@Override
		public int getCount() {
			return response.getQuestionsList().size();
		}

		@Override
		public Object getItem(int position) {
			return response.getQuestionsList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		// 具体给出每个条目显示界面如何显示
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Reuses the holder stored in a recycled view's tag, so findViewById runs only when a
			// new cell is inflated.
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(
						ExaminationDaTiKa_Activity.this).inflate(
								R.layout.adapter_examinationdatika_item, null);
				viewHolder.examination_datika_munber_text = (TextView) convertView
						.findViewById(R.id.examination_datika_munber_text);
				// 将viewholder和convertview绑定，将控件放进去
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Labels are one-based: position 0 shows "1" and position 9 shows "10".
			viewHolder.examination_datika_munber_text.setText(""+(position+1));

			// A null or empty resultInfo means the question is unanswered: normal background with
			// black text. Any other value gives the pressed background with white text. Both
			// branches set both properties, so a recycled cell never keeps the previous question's
			// look.
			if(((ExaminationaAllTiXingBean.questionsList) response.getQuestionsList().get(position)).getResultInfo()==null||((ExaminationaAllTiXingBean.questionsList) response.getQuestionsList().get(position)).getResultInfo().equals("")){

				viewHolder.examination_datika_munber_text.setBackgroundResource(R.drawable.examination_dtk_normal);
				viewHolder.examination_datika_munber_text.setTextColor(Color.parseColor("#000000"));
			}else{

				viewHolder.examination_datika_munber_text.setBackgroundResource(R.drawable.examination_dtk_pressed);
				viewHolder.examination_datika_munber_text.setTextColor(Color.parseColor("#ffffff"));

			}


			// The listener is replaced on every bind because a recycled view would otherwise keep
			// the position captured for its earlier row.
			convertView.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {

					Intent intent = new Intent();
					// Sends the zero-based position minus one: tapping the cell labelled "3"
					// (position 2) sends 1, and the first cell sends -1.
					intent.putExtra("position",position-1);
					setResult(2,intent);
					finish();

				}

			});

			// 返回当前convertview
			return convertView;
		}
	}

	/**
	 * Same grid for the wrong-answer list; answered state is read from each entry's getIteminfo()
	 * rather than from the question bean.
	 */
	class ListAdapter2 extends BaseAdapter {
		public List<ExaminationaQueryAllCTBean> allcuoti;

		// 数据源
		public ListAdapter2(List<ExaminationaQueryAllCTBean> allcuoti) {
			this.allcuoti = allcuoti;
		}

		@Override
		public int getCount() {
			return allcuoti.size();
		}

		@Override
		public Object getItem(int position) {
			return allcuoti.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		// 具体给出每个条目显示界面如何显示
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder2 viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder2();
				convertView = LayoutInflater.from(
						ExaminationDaTiKa_Activity.this).inflate(
								R.layout.adapter_examinationdatika_item, null);
				viewHolder.examination_datika_munber_text = (TextView) convertView
						.findViewById(R.id.examination_datika_munber_text);
				// 将viewholder和convertview绑定，将控件放进去
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder2) convertView.getTag();
			}

			viewHolder.examination_datika_munber_text.setText(""+(position+1));

			// Same null-or-empty rule as ListAdapter, applied to the nested item info.
			if(allcuoti.get(position).getIteminfo().getResultInfo()==null||allcuoti.get(position).getIteminfo().getResultInfo().equals("")){

				viewHolder.examination_datika_munber_text.setBackgroundResource(R.drawable.examination_dtk_normal);
				viewHolder.examination_datika_munber_text.setTextColor(Color.parseColor("#000000"));
			}else{

				viewHolder.examination_datika_munber_text.setBackgroundResource(R.drawable.examination_dtk_pressed);
				viewHolder.examination_datika_munber_text.setTextColor(Color.parseColor("#ffffff"));

			}


			convertView.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {

					Intent intent = new Intent();
					// Same offset as ListAdapter: the cell labelled "1" sends -1.
					intent.putExtra("position",position-1);
					setResult(2,intent);
					finish();

				}

			});

			// 返回当前convertview
			return convertView;
		}
	}

	/**
	 * Holds the single label view of a cell so that recycled cells can skip the lookup.
	 */
	public class ViewHolder {
		private TextView examination_datika_munber_text;
	}

	public class ViewHolder2 {
		private TextView examination_datika_munber_text;
	}
}
