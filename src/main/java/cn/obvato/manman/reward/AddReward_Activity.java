/*
 * Lets the user fill in a new reward task (title, description, a picked date, a category and
 * amounts of three currencies) and post it to the server. initView inflates the layout and seeds
 * the date fields with today, then setTitle binds every view and routes all clicks to onClick. The
 * category comes back from RewardChooseType_Activity through onActivityResult and the date through
 * onDateSetListener; both are held in fields that addReward reads. addReward validates the form,
 * checks the amounts against the stored balances and starts an LLAsyPostJsonTask, whose reply
 * reaches showResult, which closes the screen with RESULT_OK on success.
 */
package cn.obvato.manman.reward;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostJsonTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 添加任务
 *
 */
public class AddReward_Activity extends BaseActivity implements Qry ,View.OnClickListener {
	private LinearLayout liner_goodstype;
	public ImageView item_imageView;
	private ShowProgress showProgress;
	public ImageView item1;

	private TextView reward_addedit_remarkDate;
	private LinearLayout reward_addedit_remark;

	private Intent intent;
	// 分类
	private LinearLayout reward_choosetype;
	private TextView reward_addedit_typetext;
	// 类型
	private int type = 2;
	// 标题内容
	private EditText reward_addedit_title, reward_addedit_content;

	private LinearLayout back_image_left, menu_image_right;

	/**
	 * Picker state: seeded with today in initView and overwritten by every picked date, so
	 * reopening the dialog starts from the last choice.
	 */
	private int mYear;										// 系统年份
	private int mMonth;										// 系统月份
	private int mDay;										// 系统日份
	// 自定义提示
	private CustomizeToast customizeToast;
	private EditText reward_addedit_goldnum,reward_addedit_crystalnum,reward_addedit_diamondnum;
	private ImageView reward_minusbtn_gold,reward_addbtn_gold,reward_minusbtn_crystal,reward_addbtn_crystal,
	reward_minusbtn_diamon,reward_addbtn_diamon;

	@Override
	public void initView() {
	
		// Resizes the window when the soft keyboard opens rather than panning it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_reward_addreward);

		// context comes from the base class; this sets up the WebView cookie sync singleton before
		// any request runs.
		CookieSyncManager.createInstance(context);
		intent = getIntent();
		// Calendar.MONTH is zero-based (0 to 11), the form DatePickerDialog expects; onDateSet
		// adds 1 only when building the display text.
		Calendar ca = Calendar.getInstance();
		mYear = ca.get(Calendar.YEAR);							// 获取当前年份
		mMonth = ca.get(Calendar.MONTH);  						// 获取当前月份
		mDay = ca.get(Calendar.DAY_OF_MONTH);					// 获取当前月份的日期号码
		setTitle();
		
	}
	
	private void setTitle() {
		// Built first because every validation and server message on this screen is shown through
		// it.
		customizeToast=new CustomizeToast(AddReward_Activity.this);
		TextView item2Text = (TextView) findViewById(R.id.item2);
		item2Text.setText(getResources().getString(R.string.reward_addreward_title));
		item2Text.setVisibility(View.VISIBLE);

		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);

		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		item_imageView.setImageResource(R.drawable.green_btn_sumbit);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		// These two ids are looked up through cn.obvato.manman.R, not the imported
		// cn.obvato.manmanapp.R.
		liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
		menu_image_right.setVisibility(View.VISIBLE);

		// Tapping this row opens the date picker; the result text lands in
		// reward_addedit_remarkDate, which addReward compares with a placeholder string to tell
		// whether a date was chosen.
		reward_addedit_remark = (LinearLayout) findViewById(R.id.reward_addedit_remark);
		reward_addedit_remark.setOnClickListener(this);
		reward_addedit_remarkDate = (TextView) findViewById(R.id.reward_addedit_remarkDate);
		reward_addedit_title = (EditText) findViewById(R.id.reward_addedit_title);
		reward_addedit_content = (EditText) findViewById(R.id.reward_addedit_content);
		
		// Each currency has a text field plus minus and plus buttons; onClick reads the field,
		// treats empty text as 0 and writes the new count back.
		reward_addedit_goldnum = (EditText) findViewById(R.id.reward_addedit_goldnum);
		reward_addedit_crystalnum = (EditText) findViewById(R.id.reward_addedit_crystalnum);
		reward_addedit_diamondnum = (EditText) findViewById(R.id.reward_addedit_diamondnum);
		reward_minusbtn_gold = (ImageView) findViewById(R.id.reward_minusbtn_gold);
		reward_minusbtn_gold.setOnClickListener(this);
		reward_addbtn_gold = (ImageView) findViewById(R.id.reward_addbtn_gold);
		reward_addbtn_gold.setOnClickListener(this);
		reward_minusbtn_crystal = (ImageView) findViewById(R.id.reward_minusbtn_crystal);
		reward_minusbtn_crystal.setOnClickListener(this);
		reward_addbtn_crystal = (ImageView) findViewById(R.id.reward_addbtn_crystal);
		reward_addbtn_crystal.setOnClickListener(this);
		reward_minusbtn_diamon = (ImageView) findViewById(R.id.reward_minusbtn_diamon);
		reward_minusbtn_diamon.setOnClickListener(this);
		reward_addbtn_diamon = (ImageView) findViewById(R.id.reward_addbtn_diamon);
		reward_addbtn_diamon.setOnClickListener(this);
		reward_choosetype = (LinearLayout) findViewById(R.id.reward_choosetype);
		reward_choosetype.setOnClickListener(this);
		reward_addedit_typetext = (TextView) findViewById(R.id.reward_addedit_typetext);
	}
	@Override
	public void onClick(View arg0) {
		// Dispatches on view id; both back controls pop the screen stack and finish without
		// setting a result.
		int buttonId = arg0.getId();
		Intent it;
		switch (buttonId) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item_imageView: 	// 完成
			addReward();
			break;
		case R.id.reward_addedit_remark: 		// 日付
			// 启动日期对话框
			new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT,
					onDateSetListener, mYear, mMonth, mDay).show();
			break;
		case R.id.reward_choosetype: 		// 分类
			// 跳转到对象类型选择页面
			it = new Intent(AddReward_Activity.this,RewardChooseType_Activity.class);
			it.putExtra("type", ""+type);
			ScreenManager.getScreenManager().StartPage(AddReward_Activity.this, it, true);	
			break;
		case R.id.reward_minusbtn_gold: 		//金币
			// 选择减号
			int goldnum1;
			// Empty text counts as 0, and the field is rewritten only when the count is at least
			// 1, so it never drops below 0; an empty field stays empty instead of turning into
			// "0".
			if(reward_addedit_goldnum.getText().toString().equals("")){
				goldnum1=0;
			}else{
				goldnum1 = Integer.parseInt(reward_addedit_goldnum.getText().toString());
			}
			if(goldnum1>=1){
				reward_addedit_goldnum.setText(""+(goldnum1 - 1));
			}
			break;
		// Empty text becomes "1", "4" becomes "5"; there is no upper limit here, the balance check
		// happens in addReward.
		case R.id.reward_addbtn_gold: 			// 选择加号
			int goldnum2;
			if(reward_addedit_goldnum.getText().toString().equals("")){
				goldnum2=0;
			}else{
				goldnum2 = Integer.parseInt(reward_addedit_goldnum.getText().toString());
			}
			reward_addedit_goldnum.setText(""+(goldnum2 + 1));
			break;
		case R.id.reward_minusbtn_crystal: 		//水晶
			// 选择减号
			int crystalnum1;
			// Same rule as gold: no change at 0 or when empty.
			if(reward_addedit_crystalnum.getText().toString().equals("")){
				crystalnum1=0;
			}else{
				crystalnum1 = Integer.parseInt(reward_addedit_crystalnum.getText().toString());
			}
			if(crystalnum1>=1){
				reward_addedit_crystalnum.setText(""+(crystalnum1 - 1));
			}
			break;
		case R.id.reward_addbtn_crystal: 			// 选择加号
			int crystalnum2;
			if(reward_addedit_crystalnum.getText().toString().equals("")){
				crystalnum2=0;
			}else{
				crystalnum2 = Integer.parseInt(reward_addedit_crystalnum.getText().toString());
			}
			reward_addedit_crystalnum.setText(""+(crystalnum2 + 1));
			break;
		case R.id.reward_minusbtn_diamon: 		//钻石
			// 选择减号
			int diamonnum1;
			// Same rule as gold: no change at 0 or when empty.
			if(reward_addedit_diamondnum.getText().toString().equals("")){
				diamonnum1=0;
			}else{
				diamonnum1 = Integer.parseInt(reward_addedit_diamondnum.getText().toString());
			}
			if(diamonnum1>=1){
				reward_addedit_diamondnum.setText(""+(diamonnum1 - 1));
			}
			break;
		case R.id.reward_addbtn_diamon: 			// 选择加号
			int diamonnum2;
			if(reward_addedit_diamondnum.getText().toString().equals("")){
				diamonnum2=0;
			}else{
				diamonnum2 = Integer.parseInt(reward_addedit_diamondnum.getText().toString());
			}
			reward_addedit_diamondnum.setText(""+(diamonnum2 + 1));
			break;
		}
		
	}
	// 选择类型回调
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when the chooser closed through a back control without setResult, so type
		// and the label keep their values; codes 1, 2 and 3 set both, any other code is ignored.
		if (data != null) {
			switch (resultCode) {
			case 1:
				type = 1;
				reward_addedit_typetext.setText("官方");
				break;
			case 2:
				type = 2;
				reward_addedit_typetext.setText("团队");
				break;
			case 3:
				type = 3;
				reward_addedit_typetext.setText("个人");
				break;
			}
		}
	}
	
	// 日历对话框关闭时调用
	private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener(){
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            String days="";
            // Builds year年MM月DD日 with the zero-based month shifted by 1 and month and day padded
            // to two digits: monthOfYear 8 with day 3 gives "09月03日", monthOfYear 10 with day 15
            // gives "11月15日".
            if(mMonth+1<10){
            	if(mDay<10){
            		days = new StringBuffer().append(mYear)
                            .append("年")
                            .append("0")
                            .append(mMonth+1)
                            .append("月")
                            .append("0")
                            .append(mDay)
                            .append("日").toString();
            	}else{
            		days = new StringBuffer().append(mYear)
                            .append("年")
                            .append("0")
                            .append(mMonth+1)
                            .append("月")
                            .append(mDay)
                            .append("日").toString();
            	}
            	
            }else{
            	if(mDay<10){
            		days = new StringBuffer().append(mYear)
                            .append("年")
                            .append(mMonth+1)
                            .append("月")
                            .append("0")
                            .append(mDay)
                            .append("日").toString();  
            	}else{
            		days = new StringBuffer().append(mYear)
                            .append("年")
                            .append(mMonth+1)
                            .append("月")
                            .append(mDay)
                            .append("日").toString();  
            	}
            	
            }
            
            // This text is also what addReward sends as "require".
            reward_addedit_remarkDate.setText(days);
        }
    };
	
	// 添加任务
	private void addReward() {
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    // The keyboard is hidden before any check, whichever branch follows.
	    if (imm != null) {
	        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	    }
		// 判断
		if(reward_addedit_title.getText().toString().length()<=0){
			// Checks run in order and stop at the first failure, each with its own toast: title,
			// content, date, category, then the amounts.
			customizeToast.SetToastShow(getResources().getString(R.string.reward_addedit_title));
		}else if(reward_addedit_content.getText().toString().length()<=0){
			customizeToast.SetToastShow(getResources().getString(R.string.reward_addedit_content));
		}else if(reward_addedit_remarkDate.getText().toString().equals(getResources().getString(R.string.reward_addedit_tps3))){
			customizeToast.SetToastShow(getResources().getString(R.string.reward_addedit_tps1));
		}else if(reward_addedit_typetext.getText().toString().equals(getResources().getString(R.string.reward_addedit_tps3))){
			customizeToast.SetToastShow(getResources().getString(R.string.reward_addedit_tps2));
		}else if(!Static.checkInteger(reward_addedit_goldnum.getText().toString()+reward_addedit_diamondnum.getText().toString()+reward_addedit_crystalnum.getText().toString())){
			customizeToast.SetToastShow(getResources().getString(R.string.reward_addreward_tips1));
		}else{
			int goldnum;
			// Empty fields become 0 here as well, matching the plus and minus buttons.
			if(reward_addedit_goldnum.getText().toString().equals("")){
				goldnum=0;
			}else{
				goldnum= Integer.parseInt(reward_addedit_goldnum.getText().toString());
			}
			int crystalnum;
			if(reward_addedit_crystalnum.getText().toString().equals("")){
				crystalnum=0;
			}else{
				crystalnum= Integer.parseInt(reward_addedit_crystalnum.getText().toString());
			}
			int diamondnum;
			if(reward_addedit_diamondnum.getText().toString().equals("")){
				diamondnum=0;
			}else{
				diamondnum= Integer.parseInt(reward_addedit_diamondnum.getText().toString());
			}
			// Each amount must not exceed the matching balance that preferencesUtil returns as a
			// string; gold 30 against a gold balance of 20 blocks submission even if the other two
			// fit.
			if(goldnum>Integer.parseInt(preferencesUtil.getGlodNum()) || crystalnum>Integer.parseInt(preferencesUtil.getCrystalNum()) || diamondnum >Integer.parseInt(preferencesUtil.getDiamondNum())){
				customizeToast.SetToastShow(getResources().getString(R.string.reward_addreward_tips2));
			}else{
				// The list always has three entries, zero amounts included, in the order gold
				// ("1"), crystal ("3"), diamond ("2") by amountType.
				List<Map<String, Object>> rewardList=new ArrayList<Map<String, Object>>();
				Map<String, Object> itemGold=new HashMap<String, Object>();
				itemGold.put("amount", goldnum);
				itemGold.put("amountType", "1");
				rewardList.add(itemGold);
				
				Map<String, Object> itemcrystal=new HashMap<String, Object>();
				itemcrystal.put("amount", crystalnum);
				itemcrystal.put("amountType", "3");
				rewardList.add(itemcrystal);
				
				Map<String, Object> itemdiamond=new HashMap<String, Object>();
				itemdiamond.put("amount", diamondnum);
				itemdiamond.put("amountType", "2");
				rewardList.add(itemdiamond);
				
				
				
				// Body fields: title as name, content as remark, the date text as require, the
				// category number as type, a fixed guaranteeGold of "10", and the reward list.
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("name", reward_addedit_title.getText().toString());
				params.put("remark", reward_addedit_content.getText().toString());
				params.put("require", reward_addedit_remarkDate.getText().toString());
				params.put("type", type);
				params.put("guaranteeGold", "10");
				params.put("rewardList", rewardList);
				// The activity is both the context and the Qry callback, so the task reports back
				// through showSuggestMsg and showResult.
				LLAsyPostJsonTask asyPostTask=new LLAsyPostJsonTask("",true,this,this, true,true);
				// Static.addRewardTask is the id that showResult matches to recognise this reply.
				asyPostTask.execute(new HttpQry[]{new HttpQry("POST",Static.addRewardTask,Static.urlAddRewardTask,params,null)});
			}
			
		}
	}
	
	/**
	 * Has no body; the only request on this screen is built and started in addReward.
	 */
	@Override
	public void doQuery() {

	}

	@Override
	public void showResult(int id, Object object) {
		// Replies with other ids are ignored; code 1 shows the success toast, returns RESULT_OK to
		// the caller and closes, any other code shows the server's desc, and a null object shows a
		// generic retry message.
		if(id==Static.addRewardTask){
			Commonality com= (Commonality) object;
			if(com!=null){
				if(com.getCode()==1){
					customizeToast.SetToastShow(getResources().getString(R.string.wish_addwishok));
					Intent it=new Intent();
					setResult(RESULT_OK, it);
					ScreenManager.getScreenManager().goBlackPage();
					finish();
				}else{
					customizeToast.SetToastShow(com.getDesc());
				}
			}else{
				customizeToast.SetToastShow("请求失败，请稍后重试");
			}
			
		}
	}

	@Override
	public void showSuggestMsg() {
		// The dialog is obtained on the calling thread but shown through handler.post, so the show
		// call runs on the handler's looper.
		showProgress = ShowProgress.getInstance(AddReward_Activity.this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(AddReward_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean bower) {
	}

}
