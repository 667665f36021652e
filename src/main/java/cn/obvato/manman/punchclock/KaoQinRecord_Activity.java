/*
 * Shows a punch-clock history on a month calendar and lets the user attach a remark to a chosen
 * day. The launching Intent supplies an id, the first sign-in and sign-out times and a time point.
 * initView fills the header from these and then requests the record list. Replies arrive in
 * showResult, which keeps the records in totalArrayList and marks them on the calendar. Tapping a
 * day looks that list up to show its times and remark and stores the day in date. Pressing Done in
 * the remark box sends the remark for the record matching date, and a successful save reloads the
 * list.
 */
package cn.obvato.manman.punchclock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.PunchClockBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.KCalendar;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class KaoQinRecord_Activity extends BaseActivity implements Qry,View.OnClickListener{

	/**
	 * Compared with the result code in onActivityResult.
	 */
	private static final int EDIT = 1;
	private LinearLayout back_image_left;
	private LinearLayout menu_image_right;
	private LinearLayout search_image_left;
	private ShowProgress showProgress;
	private LinearLayout liner_goodstype;
	private CustomizeToast customizeToast;
	public ImageView item1;
	public EditText punchremark_edit;
	public TextView dakatime_text;
	public String id="";
	public String signin="";
	public String signout="";
	public String timepoint="";
	public TextView signin_text;
	public TextView signout_text;
	public ImageView signout_image;
	public ImageView signin_image;
	private KCalendar calendar;
	private TextView popupwindow_calendar_month;
	/**
	 * Records from the latest successful list reply. The calendar click handler and addRemark both
	 * search it by sign date, so it must be filled before either can find anything.
	 */
	private ArrayList<PunchClockBean> totalArrayList=new ArrayList<PunchClockBean>();
	private ArrayList<PunchClockBean> totalArrayList2=new ArrayList<PunchClockBean>();
	/**
	 * Day last tapped on the calendar, in the same year-month-day text form as the records' sign
	 * dates; it stays null until a day is tapped.
	 */
	private String date=null;
	private Intent intent;


	private DisplayImageOptions options;
	@Override
	public void initView() {
		/*初始化软键盘的状态*/
		//软键盘弹出时调整布局大小
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		setContentView(R.layout.activity_kaoqinrecord);
		// Images decode as RGB_565 (no alpha, two bytes per pixel) with corners rounded by 10
		// pixels, and the default photo stands in while loading, for an empty URI or on failure.
		options = new  DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_default)
				.displayer(  new RoundedBitmapDisplayer(10))
				.build();

		intent=getIntent();

		// Each extra is read only when present, so a missing one leaves its field as the empty
		// string that setTitle tests for.
		if(intent.hasExtra("id")){
			id=intent.getStringExtra("id");
		}

		if(intent.hasExtra("signin")){
			signin=intent.getStringExtra("signin");
		}
		if(intent.hasExtra("signout")){
			signout=intent.getStringExtra("signout");
		}

		if(intent.hasExtra("timepoint")){
			timepoint=intent.getStringExtra("timepoint");
		}

		setTitle();
		// Runs after setTitle so that calendar and customizeToast exist when the reply reaches
		// showResult.
		punchClockRecord(true);
	}
	private void setTitle(){
		customizeToast=new CustomizeToast(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.punchclock_kqjl_title));
		item2.setVisibility(View.VISIBLE);
		item1= (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		//back返回
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);

		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);



		punchremark_edit=(EditText) findViewById(R.id.punchremark_edit);
		dakatime_text=(TextView) findViewById(R.id.dakatime_text);
		signin_text=(TextView) findViewById(R.id.signin_text);
		signout_text=(TextView) findViewById(R.id.signout_text);
		signout_image=(ImageView) findViewById(R.id.signout_image);
		signin_image=(ImageView) findViewById(R.id.signin_image);
		//设置数据
		dakatime_text.setText(timepoint);

		// Three display states: no sign-in greys both marks and shows dashes; sign-in only marks
		// the first; both times mark both.
		if(signin.equals("")){
			signin_image.setImageResource(R.drawable.icon_selectedmark_disabled);
			signout_image.setImageResource(R.drawable.icon_selectedmark_disabled);
			signin_text.setText("- -:- -");
			signout_text.setText("- -:- -");
		}else{

			if(signout.equals("")){
				signin_image.setImageResource(R.drawable.icon_selectedmark);
				signout_image.setImageResource(R.drawable.icon_selectedmark_disabled);
				signin_text.setText(signin);
				signout_text.setText("- -:- -");
			}else{
				signin_image.setImageResource(R.drawable.icon_selectedmark);
				signout_image.setImageResource(R.drawable.icon_selectedmark);
				signin_text.setText(signin);
				signout_text.setText(signout);
			}

		}

		punchremark_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				// Only the Done key is handled. Returning false for an empty remark lets the
				// editor's default Done handling go on, while true consumes the action after
				// sending.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					View hide_view = getCurrentFocus();
					hideKeyboard(hide_view.getWindowToken());
					if(punchremark_edit.getText().toString().trim().equals("")){
						customizeToast.SetToastShow(getResources().getString(R.string.punchclock_remarkinfo_title));
						return false;
					}else{
						addRemark();
						return true;
					}


				}
				return false;
			}
		});



		//初始化日历
		popupwindow_calendar_month = (TextView) findViewById(R.id.popupwindow_calendar_month);
		calendar = (KCalendar)findViewById(R.id.popupwindow_calendar);
		popupwindow_calendar_month.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");


		if (date!=null) {
			// Year is the text before the first dash and month the text between the first and last
			// dash.
			int years= Integer.parseInt(date.substring(0,date.indexOf("-")));
			int month=Integer.parseInt(date.substring(date.indexOf("-") + 1, date.lastIndexOf("-")));
			popupwindow_calendar_month.setText(years + "年" + month + "月");
			calendar.showCalendar(years, month);
			calendar.setCalendarDayBgColor(String.valueOf(date), 0);
		}

		//监听所选中的日期
		calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
			public void onCalendarClick(int row, int col, String dateFormat) {
				// dateFormat is expected as year-month-day, so the month is the text between the
				// first and last dash. A tapped cell may belong to a neighbouring month shown in
				// the grid.
				int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));

				// A tap on the previous month's cell pages back. The -11 case covers the year
				// wrap: shown month 1 and tapped month 12 gives 1 - 12 = -11.
				if (calendar.getCalendarMonth() - month == 1//跨年跳转
						|| calendar.getCalendarMonth() - month == -11) {
					calendar.lastMonth();

				} else if (month - calendar.getCalendarMonth() == 1 //跨年跳转
						|| month - calendar.getCalendarMonth() == -11) {
					calendar.nextMonth();

				} else {

					calendar.removeAllBgColor();
					//判断是否该日期有数据
					String remark="";
					String signin="";
					String signout="";
					// The loop does not break, so if several records share the day, the last one
					// wins; with no match every field stays empty and the dashes state is shown.
					for(int i=0;i<totalArrayList.size();i++){
						String time=totalArrayList.get(i).getSignDate();
						if(time.equals(dateFormat)){
							remark=totalArrayList.get(i).getRemark();
							signin=totalArrayList.get(i).getSignInDate();
							signout=totalArrayList.get(i).getSignOutDate();
						}
					}

					//设置数据
					punchremark_edit.setText(remark);

					if(signin.equals("")){
						signin_image.setImageResource(R.drawable.icon_selectedmark_disabled);
						signout_image.setImageResource(R.drawable.icon_selectedmark_disabled);
						signin_text.setText("- -:- -");
						signout_text.setText("- -:- -");
					}else{

						if(signout.equals("")){
							signin_image.setImageResource(R.drawable.icon_selectedmark);
							signout_image.setImageResource(R.drawable.icon_selectedmark_disabled);
							signin_text.setText(signin);
							signout_text.setText("- -:- -");
						}else{
							signin_image.setImageResource(R.drawable.icon_selectedmark);
							signout_image.setImageResource(R.drawable.icon_selectedmark);
							signin_text.setText(signin);
							signout_text.setText(signout);
						}

					}


					// Marks are re-added first, then the tapped day's mark is removed and replaced
					// by the highlight background, so the selection shows as a highlight rather
					// than a mark.
					calendar.addMarks(totalArrayList, 1);
					calendar.removeMark(dateFormat);
					calendar.removeAllBgColor();
					calendar.setCalendarDayBgColor(dateFormat, R.drawable.img_calendar_today_remark);
					// addRemark uses this value to find the record to update.
					date=dateFormat;//记录选中的日期
				}
			}

		});

		//监听当前月份
		calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
			public void onCalendarDateChanged(int year, int month) {
				popupwindow_calendar_month.setText(year + "年" + month + "月");
			}

		});

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_image_left:
				// Both the back area and item1 leave the page the same way.
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;

			case R.id.item1:
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;

			default:
				break;
		}
	}

	/**
	 * 打卡记录
	 */
	private void punchClockRecord(boolean type) {
		Map<String, String> params = new HashMap<String, String>();
		// The reply comes back to showResult, matched by Static.punchClockRecord. The id from the
		// Intent is formatted into the request URL.
		new LLAsyPostImageTask("1", true, this, KaoQinRecord_Activity.this, true, true).execute(new HttpQry("POST",
				Static.punchClockRecord, String.format(Static.urlpunchClockRecord,id), params, null));
	}


	/**
	 * 添加备注
	 */
	private void addRemark() {
		String timeid="";
		//判断是否该日期有数据
		for(int i=0;i<totalArrayList.size();i++){
			String time=totalArrayList.get(i).getSignDate();

			if(time.equals(date)){
				timeid=totalArrayList.get(i).getId();
			}
		}


		if(timeid==null||timeid.equals("")){
			customizeToast.SetToastShow(getResources().getString(R.string.punchclock_selectdate_title));
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("remark", punchremark_edit.getText().toString());
		// Only the remark text is posted, to a URL built from the record id; the reply is matched
		// in showResult by Static.dkupdate.
		new LLAsyPostImageTask("1", true, this, KaoQinRecord_Activity.this, true, true).execute(new HttpQry("POST",
				Static.dkupdate, String.format(Static.urldkupdate,timeid), params, null));
	}





	@Override
	public void isSucceed(boolean result) {

	}

	@Override
	public void showResult(int ip, Object object) {
		Commonality commonality = null;
		//打卡记录
		if (ip == Static.punchClockRecord) {
			commonality = (Commonality) object;
			if (commonality != null) {
				// Clearing before refilling makes the reload after a saved remark replace the list
				// instead of appending duplicates.
				totalArrayList.clear();
				// A code of 1 means success; any other code shows the server's description as a
				// toast.
				if (commonality.getCode() == 1) {
					int size=commonality.getPunchClockBean().size();
					for(int i=0;i<size;i++){
						totalArrayList.add(commonality.getPunchClockBean().get(i));
					}
					if(totalArrayList.size()>0){
						calendar.addMarks(totalArrayList, 1);
					}
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			} else {
				// No result came back, so there is no description to show.
			}
		}
		//添加备注
		if (ip == Static.dkupdate) {
			commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					customizeToast.SetToastShow(getResources().getString(R.string.punchclock_kqremark_title));
					// Reloads the records so the list and calendar marks include the new remark.
					punchClockRecord(false);
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			} else {
				// No result came back, so there is no description to show.
			}
		}

	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, this.getResources().getString(R.string.loading));
		// The progress dialog is shown through the handler's post rather than directly in this
		// callback.
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(KaoQinRecord_Activity.this);
			}
		});
	}

	@Override
	public void doQuery() {

	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// arg2 is the returned Intent, so it is checked for null before its extras are read.
		if (arg2!=null) {
			String sex;
			switch (arg1) {

				case EDIT:
					sex = arg2.getExtras().getString("sex");

					break;
			}
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		//触摸非编辑模块，键盘消失
		if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {

			View v = getCurrentFocus();

			if (isShouldHideKeyboard(v, ev)) {

				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isShouldHideKeyboard(View v, MotionEvent event) {

		if (v != null) {

			//获取EditText的控件位置
			int[] l = { 0, 0 };
			// Position is measured in window coordinates and compared with the event's X and Y.
			// For example, left 20 and width 100 give right 120; a touch at x 50 inside the
			// vertical range counts as inside.
			v.getLocationInWindow(l);
			int left = l[0],
					top = l[1],
					bottom = top +v.getHeight(),
					right =left + v.getWidth();
			// The comparisons are strict, so a touch exactly on an edge counts as outside and
			// hides the keyboard.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				//点击的是输入框,保留点击EditText的事件
				return false;
			} else {

				return true;
			}
		}
		//没有焦点控件，不处理
		return false;
	}

	private void hideKeyboard(IBinder token) {
		// A null token, such as one taken from a view without a window, is ignored instead of
		// being passed to the input manager.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
			im.hideSoftInputFromWindow(token,InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
