/*
 * Edits the signed-in user's expert profile: a summary, a self-evaluation and a field. initView
 * calls doQuery, which sends a GET through LLAsyPostImageTask; the reply returns to showResult
 * under the flag Static.getExpertInfo and fills the three fields and infoId. The submit button
 * sends the edited values as a POST tagged Static.updateExpertInfo, and showResult closes the
 * screen when that reply has code 1, or otherwise shows its desc as a toast.
 */
package cn.obvato.manman;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MyExpertSummery_Activity extends BaseActivity implements Qry,OnClickListener{
	private Intent intent;
	private LinearLayout back_image_left,liner_goodstype,menu_image_right;
	public ImageView item1,item_imageView;
	private EditText my_expert_summary,my_expert_evaluation,my_expert_belong;
	private ShowProgress showProgress;
	private CustomizeToast customizeToast;
	/**
	 * Stays empty until a getExpertInfo reply carries a profile; sendFeedback checks it only to
	 * decide whether to send an "id" parameter.
	 */
	private String infoId = "";
	@Override
	public void initView() {
		setContentView(R.layout.activity_my_expert);
		// Creates the cookie sync singleton before doQuery sends the first request.
		CookieSyncManager.createInstance(context);
		intent = getIntent();
		setTitle();
		// Runs after setTitle, because showResult writes the reply into the EditTexts that
		// setTitle looks up.
		doQuery();
	}

	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.my_myexpert_title));
		textView.setVisibility(View.VISIBLE);
		
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		
		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		item_imageView.setImageResource(R.drawable.green_btn_sumbit);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		menu_image_right.setVisibility(View.VISIBLE);
		
		my_expert_summary = (EditText) findViewById(R.id.my_expert_summary);
		my_expert_evaluation = (EditText) findViewById(R.id.my_expert_evaluation);
		my_expert_belong = (EditText) findViewById(R.id.my_expert_belong);
		
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_image_left:
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.item_imageView://确定按钮
			sendFeedback();
			break;
		}
	}
	


	private void sendFeedback() {
		// Hides the soft keyboard before validating, so the toast or the progress view is not
		// covered.
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE); 
	     if (imm != null) { 
	    	 imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
			  }
		// All three fields must be non-empty; a field holding only spaces still counts as filled.
		if(!my_expert_summary.getText().toString().equals("") && !my_expert_evaluation.getText().toString().equals("")&& !my_expert_belong.getText().toString().equals("")){
			Map<String, String> params = new HashMap<String, String>();
			// Only a profile that was loaded earlier (infoId non-empty) adds the "id" parameter; a
			// first submission leaves it out.
			if(!infoId.equals("")){
				params.put("id",preferencesUtil.getUid());
			}
			params.put("summary",my_expert_summary.getText().toString());
			params.put("selfEvaluation",my_expert_evaluation.getText().toString());
			params.put("belongField",my_expert_belong.getText().toString());
			
			// Uses the same task arguments as doQuery; the reply reaches showResult under
			// Static.updateExpertInfo.
			new LLAsyPostImageTask("1", true, this,MyExpertSummery_Activity.this,true,true).execute(new HttpQry("POST",
				 Static.updateExpertInfo, Static.urlUpdateExpertInfo, params,(File[]) null));
		}else{
			customizeToast.SetToastShow(getResources().getString(R.string.myexpert_tips4));
		}
	}
	public void showResult(int QueryFlag, Object QryResult){
		// The two flag checks are separate ifs, and each reply matches one flag only.
		if (QueryFlag == Static.getExpertInfo) {
			Commonality commonality = (Commonality) QryResult;
			if(commonality != null){
				if((commonality.getCode() == 1)){
					// A code of 1 with no profile bean leaves the fields blank and infoId empty.
					if(commonality.getMyExpertInfoBean() != null){
						infoId = commonality.getMyExpertInfoBean().getId();
						my_expert_summary.setText(commonality.getMyExpertInfoBean().getSummary());
						my_expert_evaluation.setText(commonality.getMyExpertInfoBean().getSelfEvaluation());
						my_expert_belong.setText(commonality.getMyExpertInfoBean().getBelongField());
					}
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}else{
				// Here commonality is null, so a generic failure toast is shown.
				customizeToast.SetToastShow("请求失败，请稍后重试");
			}
		}
		if (QueryFlag == Static.updateExpertInfo) {
			Commonality commonality = (Commonality) QryResult;
			if(commonality != null){
				if((commonality.getCode() == 1)){
					customizeToast.SetToastShow(getResources().getString(R.string.reward_wancheng_tips3));
					ScreenManager.getScreenManager().goBlackPage();
					this.finish();
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}else{
				customizeToast.SetToastShow("请求失败，请稍后重试");
			}
		}
    }

	public void doQuery() {
		// The GET sends no parameters of its own.
		Map<String, String> params = new HashMap<String, String>();
 		new LLAsyPostImageTask("1", true, this, MyExpertSummery_Activity.this,
 		true, true).execute(new HttpQry("GET", Static.getExpertInfo,
	 		Static.urlGetExpertInfo, params,(File[]) null));

     }
	
	public void showSuggestMsg(){
		showProgress = ShowProgress.getInstance(this,
				this.getResources().getString(R.string.loading));
		// Shows the progress view from the inherited handler's queue, as in the download list
		// screen.
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(MyExpertSummery_Activity.this);
			}
		});
	}

	public void hideSuggestMsg(){}
	public void isSucceed(boolean QryResult){}

	
}
