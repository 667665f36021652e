/*
 * Shows one class member's settings to a teacher: their group, whether they lead the group,
 * whether they lead the class, and a link to their home-school communication records. initView
 * reads the member's data from the launching intent, and setTitle binds the views and turns the
 * "1" flags into yes/no labels. Clicks open the group list or add-credit pages, or show a
 * confirmation dialog that posts a request through LLAsyPostImageTask. Replies come back through
 * showResult, keyed by Static request ids, and update the labels and the local flags. When the
 * group list page returns a group, onActivityResult applies it and resets the group-leader flag.
 */
package cn.obvato.manman.teacher;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.util.HashMap;
import java.util.Map;

/**班级成员设置界面
 */
public class MyTeacherMemberMenu_Activity extends BaseActivity implements Qry, View.OnClickListener{
	//toast对象
	private CustomizeToast customizeToast;
	//顶部退出按钮
	public ImageView item1;
	//返回
	private LinearLayout liner_goodstype,back_image_left;
	private ShowProgress showProgress;
	private Intent intent;
	public  void initView() {
		// Lets the window resize instead of being covered when the soft keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_teacher_member_menu);
		// Sets up the process-wide cookie sync manager before any web request uses cookies.
		CookieSyncManager.createInstance(context);
		
		intent=getIntent();
		// The other extras are read only when sceneId is present. setTitle calls equals on
		// isGroupLeader, isClassLeader, groupId and status, so the launching intent must carry all
		// of them together with sceneId.
		if(intent.hasExtra("sceneId")){
			sceneId=intent.getStringExtra("sceneId");
			classId=intent.getStringExtra("classId");
			playerId=intent.getStringExtra("playerId");
			playerName=intent.getStringExtra("playerName");
			groupId=intent.getStringExtra("groupId");
			groupName=intent.getStringExtra("groupName");
			isGroupLeader=intent.getStringExtra("isGroupLeader");
			isClassLeader=intent.getStringExtra("isClassLeader");
			status=intent.getStringExtra("status");
		}
		// Must run after the extras are read, because it fills the title and labels from these
		// fields.
		setTitle();
	}

	
	/**
	 * All are strings from the intent. The two leader flags use "1" for yes, and any other value
	 * counts as no.
	 */
	private String sceneId,playerId,playerName,classId,groupId,groupName,isGroupLeader,isClassLeader,status;
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        // A null data intent means nothing was chosen, so the screen is left unchanged.
	        if(data!=null){
		        switch (resultCode) {
				case Activity.RESULT_OK:
					// Only a reply carrying groupId changes state, such as the one from the group
					// list page.
					if(data.hasExtra("groupId")){
						groupId=data.getStringExtra("groupId");
						groupName=data.getStringExtra("groupName");
						myteacher_membermenu2_tip.setText(groupName);
						myteacher_membermenu3_tip.setText(getResources().getString(R.string.myteacher_membermenu_no));
						// After a move to another group the member is no longer that group's
						// leader, so the flag and label both drop to no.
						isGroupLeader="0";
						// An empty groupId means the member is now ungrouped, so the group-leader
						// row is hidden, matching the rule in setTitle.
						myteacher_membermenu33.setVisibility("".equals(groupId)?View.GONE:View.VISIBLE);

					}
					
					break;
				default:
					break;
				}
			}
	}
	
	/**
	 * The rows and their "_tip" value labels for records, group, group leader and class leader.
	 */
	private TextView myteacher_membermenu1,myteacher_membermenu2,myteacher_membermenu3,myteacher_membermenu4,
	myteacher_membermenu2_tip,myteacher_membermenu3_tip,myteacher_membermenu4_tip;
	
	private LinearLayout myteacher_membermenu22,myteacher_membermenu33,myteacher_membermenu44;

	
	private void setTitle(){
		customizeToast=new CustomizeToast(this);
		
		TextView titleString = (TextView) findViewById(R.id.item2);
		titleString.setText(playerName);
		titleString.setVisibility(View.VISIBLE);
        //退出
		item1=(ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		//返回
		back_image_left=(LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		
		liner_goodstype=(LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		//家校沟通记录
		myteacher_membermenu1=(TextView) findViewById(R.id.myteacher_membermenu1);
		myteacher_membermenu1.setOnClickListener(this);
		//所属组织
		myteacher_membermenu2=(TextView) findViewById(R.id.myteacher_membermenu2);
		//是否为组长
		myteacher_membermenu3=(TextView) findViewById(R.id.myteacher_membermenu3);
		//是否为班长
		myteacher_membermenu4=(TextView) findViewById(R.id.myteacher_membermenu4);
		
		//所属组织
		myteacher_membermenu22=(LinearLayout) findViewById(R.id.myteacher_membermenu22);
		myteacher_membermenu22.setOnClickListener(this);
		//是否为组长
		myteacher_membermenu33=(LinearLayout) findViewById(R.id.myteacher_membermenu33);
		myteacher_membermenu33.setOnClickListener(this);
		//是否为班长
		myteacher_membermenu44=(LinearLayout) findViewById(R.id.myteacher_membermenu44);
		myteacher_membermenu44.setOnClickListener(this);
		
		
		//所属组织 提示
		myteacher_membermenu2_tip=(TextView) findViewById(R.id.myteacher_membermenu2_tip);
		//是否为组长  提示
		myteacher_membermenu3_tip=(TextView) findViewById(R.id.myteacher_membermenu3_tip);
		//是否为班长  提示
		myteacher_membermenu4_tip=(TextView) findViewById(R.id.myteacher_membermenu4_tip);
	
		myteacher_membermenu2_tip.setText(groupName);
		// For example, "1" shows yes, while "0" or any other string shows no.
		if(isGroupLeader.equals("1")){
			myteacher_membermenu3_tip.setText(getResources().getString(R.string.myteacher_membermenu_yes));

		}else{
			myteacher_membermenu3_tip.setText(getResources().getString(R.string.myteacher_membermenu_no));

		}
		if(isClassLeader.equals("1")){
			myteacher_membermenu4_tip.setText(getResources().getString(R.string.myteacher_membermenu_yes));

		}else{
			myteacher_membermenu4_tip.setText(getResources().getString(R.string.myteacher_membermenu_no));

		}	
		//未分组时不能设置组长
		if(groupId.equals("")){
			myteacher_membermenu33.setVisibility(View.GONE);
		}
		// When status is "1", the communication-record entry is hidden.
		if(status.equals("1")){
			myteacher_membermenu1.setVisibility(View.GONE);
		}
		
		
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back button and the exit icon do the same thing: pop the screen stack and finish.
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1://退出
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		// Passes the member's ids to the add-credit page.
		case R.id.myteacher_membermenu1:
			Intent addCreditIntent=new Intent(this,MyTeacherAddCredit_Activity.class);
			addCreditIntent.putExtra("sceneId", sceneId);
			addCreditIntent.putExtra("classId", classId);
			addCreditIntent.putExtra("playerId", playerId);
			addCreditIntent.putExtra("groupId", groupId);
			ScreenManager.getScreenManager().StartPage(this, addCreditIntent, true);
			break;
		// Opens the group picker. The chosen group is applied in onActivityResult.
		case R.id.myteacher_membermenu22:
			Intent groupListIntent=new Intent(this,MyTeacherGroupList_Activity.class);
			groupListIntent.putExtra("sceneId", sceneId);
			groupListIntent.putExtra("classId", classId);
			groupListIntent.putExtra("playerId", playerId);
			groupListIntent.putExtra("groupId", groupId);
			ScreenManager.getScreenManager().StartPage(this, groupListIntent, true);
			break;
		case R.id.myteacher_membermenu33:
			setGroupDialog();
			break;
		case R.id.myteacher_membermenu44://设置班长
			setClassDialog();
			break;
		default:
			break;
		}
		
	}

	
	@Override
	public void showResult(int id, Object object) {
		Commonality c;
		if(id==Static.teacherSetGroupManager){//设置组长
			 c=(Commonality) object;
			 if(c!=null){
				 if(c.getCode()==1){
					 customizeToast.SetToastShow(getResources().getString(R.string.myteacher_membermenu_tips5));
					 myteacher_membermenu3_tip.setText(getResources().getString(R.string.myteacher_membermenu_yes));
					 isGroupLeader="1";
				 }else{
					 customizeToast.SetToastShow(c.getDesc());
				 }
			 }else{
				 customizeToast.SetToastShow("设置失败");
			 }	
		}
		if(id==Static.teacherSetMonitor){//设置班长
			 c=(Commonality) object;
			 if(c!=null){
				 if(c.getCode()==1){
					 customizeToast.SetToastShow(getResources().getString(R.string.myteacher_membermenu_tips5));
					 myteacher_membermenu4_tip.setText(getResources().getString(R.string.myteacher_membermenu_yes));
					 isClassLeader="1";
				 }else{
					 customizeToast.SetToastShow(c.getDesc());
				 }
			 }else{
				 customizeToast.SetToastShow("设置失败");
			 }	
		}

	}
	
	@Override
	public void doQuery() {

		
	}

	
	
	@Override
	public void isSucceed(boolean isSu) {
		
	}
	
	/**设置组长
	 * @Title: setGroupLeader 
	 */
	public void setGroupLeader(){
		// sceneId and classId go in the POST body, while groupId and playerId are formatted into
		// the URL template in that order.
		Map<String, String> params=new HashMap<String, String>();
		params.put("sceneId", sceneId);
		params.put("classId", classId);
		new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("POST", Static.teacherSetGroupManager, 
				String.format(Static.urlTeacherSetGroupManager,groupId,playerId), params, null));
	}
	
	
	/**设置班长
	 * @Title: setClassLeader 
	 */
	public void setClassLeader(){
		// The body is empty. sceneId, classId and playerId are all formatted into the URL template
		// in that order.
		Map<String, String> params=new HashMap<String, String>();

		new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("POST", Static.teacherSetMonitor, 
				String.format(Static.urlTeacherSetMonitor,sceneId,classId,playerId), params, null));
	}
	
	/** 设置组长确认框
	 * @Title: setGroupDialog 
	 */
	protected CustomizeBgDialog m_updateDlg = null;
	/**
	 * Both dialogs share the m_updateDlg field and build a fresh dialog on every call, so the
	 * button listeners always dismiss the dialog shown last.
	 */
	public void setGroupDialog() {
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.myteacher_membermenu_tips3);
		// Builds an HTML message with the member name and group name in bold.
		m_updateDlg.setMessage(Html.fromHtml("<font>是否设置 </font>"+"<strong>"+playerName+"</strong>"+" 为 "+"<strong>"+groupName+"</strong>"+" 组长"));
		m_updateDlg.setLeftButton(R.string.myteacher_membermenu_no, new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				m_updateDlg.dismiss();
				
			}
		});
		m_updateDlg.setRightButton(R.string.myteacher_membermenu_yes, new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				m_updateDlg.dismiss();
				// If the member already leads the group, only a toast is shown and no request is
				// sent.
				if(isGroupLeader.equals("1")){
					customizeToast.SetToastShow(getResources().getString(R.string.myteacher_membermenu_tips7));
				}else{
					setGroupLeader();
				}
			}
		});
		m_updateDlg.FullWithCostomizeShow();
	  }
	
	
	/** 设置班长确认框
	 * @Title: setClassDialog 
	 */
	public void setClassDialog() {
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.myteacher_membermenu_tips3);
		m_updateDlg.setMessage(Html.fromHtml("<font>是否设置 </font>"+"<strong>"+playerName+"</strong>"+" 为班长"));
		m_updateDlg.setLeftButton(R.string.myteacher_membermenu_no, new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				m_updateDlg.dismiss();
				
			}
		});
		m_updateDlg.setRightButton(R.string.myteacher_membermenu_yes, new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				m_updateDlg.dismiss();
				// If the member already leads the class, only a toast is shown and no request is
				// sent.
				if(isClassLeader.equals("1")){
					customizeToast.SetToastShow(getResources().getString(R.string.myteacher_membermenu_tips8));
				}else{
					setClassLeader();
				}
			}
		});
		m_updateDlg.FullWithCostomizeShow();
	  }
	

	@Override
	public void showSuggestMsg() {
		// Gets the shared progress indicator and posts showing it to the handler, so it is
		// displayed from the handler's thread.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(MyTeacherMemberMenu_Activity.this);
			}
		});
	}
	
	
	@Override
	public void hideSuggestMsg() {

	}

	
}
