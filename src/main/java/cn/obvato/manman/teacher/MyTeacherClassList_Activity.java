/*
 * Shows the classes of one scene, whose sceneId comes from the launching intent, and lets a
 * teacher open, edit or delete them. doQuery and delete each send a POST request, and showResult
 * handles the reply by the same id that was given to that HttpQry. Class records build up in
 * totalArrayList, and ListAdapter draws rows from that list. The delOrUpdate mode (1 browse, 2
 * edit, 3 delete selection) is read when a row is drawn, when a row is clicked and when
 * teacher_class_btn2 is tapped, so after any mode change notifyDataSetChanged must run. In delete
 * mode the chosen ids build up in delString, are joined into delStr and are sent after a confirm
 * dialog; a successful delete or a finished child screen reloads the list.
 */
package cn.obvato.manman.teacher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyTeacherClassBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the Qry callback target for its own requests and as the one click listener for the
 * header and popup views, which onClick routes by view id.
 */
public class MyTeacherClassList_Activity extends BaseActivity implements Qry,OnClickListener{

	private SwipeRefreshLayout refreshLayout;
	private Intent intent;
	private Handler RefreshHandler;
	private DisplayImageOptions options;

	private TextView teacher_class_list_tips;
	private TextView restartTextView;
	private RelativeLayout initLayout;
	private ImageView teacher_class_btn1,teacher_class_btn2;

	private TextView p_textView,restart_textView2;
	private ProgressBar progressBar;

	private CustomizeToast customizeToast;//弹出提示
	private Commonality commonality;

	private ListView teacher_class_list;
	/**
	 * Stays null until setContent, linkDead, updateStart or deleteStart creates it, so each of
	 * those checks or replaces it before use.
	 */
	private ListAdapter listAdapter;//主要用来适配布局中的内容的
	private LinearLayout teacher_class_left;
	
	private LinearLayout class_screen_layout,class_screen1,class_screen2,class_screen3;
	
	private ShowProgress showProgress;
	/**
	 * Starts false and is not read in the code shown here.
	 */
	private boolean isSucceed = false; //判断是不是网络异常回来的

	/**
	 * When true, an empty or failed list response makes showResult decrement start; it is reset to
	 * false after every non-null list response.
	 */
	private boolean isLoadMore=false;//判断是不是再次加载
	private String type="";
	protected CustomizeBgDialog m_updateDlg=null;
	private PopupWindow mPopupWindow;
	
	private int start=0;//开始条数
	private int end=10;//结束条数
	private int count=10;
	/**
	 * Backing list for ListAdapter; it is cleared only when a list response arrives with isRefresh
	 * true, otherwise new records are appended.
	 */
	private ArrayList<MyTeacherClassBean> totalArrayList=new ArrayList<MyTeacherClassBean>();
	/**
	 * True means the next list response replaces totalArrayList and setContent builds a new
	 * adapter; it goes false after a non-empty load and back to true after a child screen returns
	 * OK or a delete succeeds.
	 */
	private boolean isRefresh=true;
	
	private String sceneId = "";
	/**
	 * 1 browse, 2 edit, 3 delete selection; 2 and 3 also switch teacher_class_btn2 to the submit
	 * image, and it goes back to btn_more on return to 1.
	 */
	private int delOrUpdate = 1; //修改OR删除
	/**
	 * Ids of the rows marked for deletion, in the order they were tapped.
	 */
	private List<String> delString = new ArrayList<String>();
	/**
	 * Comma-joined ids with a trailing comma, e.g. ids "7" and "9" give "7,9,"; it is formatted
	 * into the delete URL.
	 */
	private String delStr = "";
	@Override
	public void initView() {
		setContentView(R.layout.activity_teacher_classlist);
		customizeToast=new CustomizeToast(this);
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT) 
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.photo_default)// 设置图片下载期间显示的图片  
		.showImageForEmptyUri(R.drawable.photo_default)// 设置图片Uri为空或是错误的时候显示的图片  
		.showImageOnFail(R.drawable.photo_default)// 设置图片加载或解码过程中发生错误显示的图片 
		.displayer(new RoundedBitmapDisplayer(10))  
		.build();
		intent = getIntent();
		// Without the extra, sceneId stays "" and that empty value is formatted into both request
		// URLs.
		if(intent.hasExtra("sceneId")){
			sceneId = intent.getStringExtra("sceneId");
		}
		setTitle();
		doQuery();
	}

	private void setTitle(){
		teacher_class_btn1 = (ImageView) findViewById(R.id.teacher_class_btn1);
		teacher_class_btn1.setOnClickListener(this);
		teacher_class_btn2 = ((ImageView) findViewById(R.id.teacher_class_btn2));
		teacher_class_btn2.setOnClickListener(this);
		teacher_class_left = (LinearLayout)findViewById(R.id.teacher_class_left);
		teacher_class_left.setOnClickListener(this);
		teacher_class_list_tips = (TextView) findViewById(R.id.teacher_class_list_tips);
		teacher_class_list=(ListView)findViewById(R.id.teacher_class_list);
		progressBar = (ProgressBar) this
				.findViewById(R.id.progress);
		p_textView = (TextView) this
				.findViewById(R.id.p_textView);
		restart_textView2 = (TextView) this
				.findViewById(R.id.restart_textView2);
		restartTextView = (TextView) this.findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) this.findViewById(R.id.initView_layout);
		class_screen_layout = (LinearLayout)findViewById(R.id.class_screen_layout);
		class_screen_layout.setOnClickListener(this);
		class_screen1 = (LinearLayout)findViewById(R.id.class_screen1);
		class_screen1.setOnClickListener(this);
		class_screen2 = (LinearLayout)findViewById(R.id.class_screen2);
		class_screen2.setOnClickListener(this);
		class_screen3 = (LinearLayout)findViewById(R.id.class_screen3);
		class_screen3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teacher_class_btn1:
		case R.id.teacher_class_left://返回老师主页
			// The back button and the left header area share this branch.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
		break;
		
		case R.id.class_screen_layout:
			class_screen_layout.setVisibility(View.GONE);
			break;
		case R.id.class_screen1:
			class_screen_layout.setVisibility(View.GONE);
			// The same screen is opened with types "2" from a row in edit mode, along with that
			// class's fields; here only sceneId and types "1" are passed.
			Intent intent1 = new Intent(this,MyTeacherAddClass_Activity.class);
			intent1.putExtra("sceneId", sceneId);
			intent1.putExtra("types", "1");
			ScreenManager.getScreenManager().StartPage(this, intent1, true);
			return;
		case R.id.class_screen2:
			class_screen_layout.setVisibility(View.GONE);
			deleteStart();
			return;
		case R.id.class_screen3:
			class_screen_layout.setVisibility(View.GONE);
			updateStart();
			return;
		case R.id.teacher_class_btn2://修改OR删除
			// In browse mode the button only toggles the action popup.
			if(delOrUpdate == 1){
				if(class_screen_layout.getVisibility() == View.VISIBLE){
					class_screen_layout.setVisibility(View.GONE);
				}else{
					class_screen_layout.setVisibility(View.VISIBLE);
				}
			}else if(delOrUpdate == 2){ //修改完成
				// Leaving edit mode needs the redraw so getView hides the row icons again.
				delOrUpdate = 1;
				teacher_class_btn2.setBackgroundResource(R.drawable.btn_more);
				listAdapter.notifyDataSetChanged();
			}else if(delOrUpdate == 3){ //删除完成
				delStr = "";
				// Builds delStr afresh from the current selection each time, so a cancelled dialog
				// followed by another tap gives the same string again.
				for (int i = 0; i < delString.size(); i++) {
					delStr = delStr + delString.get(i) + ",";
				}
				// With nothing selected, delete mode is left without any request or dialog.
				if(delStr.equals("")){
					delOrUpdate = 1;
					teacher_class_btn2.setBackgroundResource(R.drawable.btn_more);
					listAdapter.notifyDataSetChanged();
					return;
				}
				deleteDialog();
			}
			break;
		default:
			break;
		}
	}
	private void setContent() {
		// Hides the loading and empty-state views before the rows are shown.
		progressBar.setVisibility(View.GONE);

		initLayout.setVisibility(View.GONE);
			
		if(isRefresh){
			listAdapter = new ListAdapter();
			teacher_class_list.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result resets to browse mode and reloads with isRefresh set, so the returned list
		// fully replaces the old one; requestCode is not checked.
		if(resultCode == RESULT_OK){
			isRefresh = true;
			teacher_class_btn2.setBackgroundResource(R.drawable.btn_more);
			delOrUpdate = 1;
			doQuery();
		}
	}
	
	@Override
	public void showResult(int id, Object obj) {
		Commonality commonality;
		if(id==Static.teacherClassList){
			commonality = (Commonality) obj;
			if(commonality!=null){
				if(commonality.getMyTeacherClassBean()!=null){
					if(isRefresh){
						// Load-more replies skip this, so their records are appended after the
						// existing ones.
						totalArrayList.clear();
					}
					if(commonality.getMyTeacherClassBean().size()==0){
						setContent();
						// dataIsEmpty shows the empty layout only if the whole list is empty, so
						// an empty page after earlier records keeps them visible.
						dataIsEmpty();
						if(isLoadMore==true){
							start--;
						}
					}else{
						int siza=commonality.getMyTeacherClassBean().size();
						for(int i=0;i<siza;i++){
							totalArrayList.add(commonality.getMyTeacherClassBean().get(i));
						}
						setContent();
						isRefresh=false;
					}
				}else{
					// A missing class list with code -1 sends the user to the login screen; any
					// other code only undoes the load-more step.
					if(commonality.getCode() == -1){
						//未登录
						Intent intent=new Intent(MyTeacherClassList_Activity.this,LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(MyTeacherClassList_Activity.this, intent, false);
						customizeToast.SetToastShow("请您先登录！");
					}else{
						if(isLoadMore==true){
							start--;
						}
					}
				}
				isLoadMore=false;
			}
		}
		if(id==Static.teacherDelClass){
			commonality = (Commonality) obj;
			
			if(commonality != null){
				// On success the selection is dropped and the list is reloaded; the reload clears
				// totalArrayList, so the per-record isdel flags go with the old records.
				if(commonality.getCode() == 1){
					delString.clear();
						isRefresh = true;
						teacher_class_btn2.setBackgroundResource(R.drawable.btn_more);
						delOrUpdate = 1;
						doQuery();
						customizeToast.SetToastShow(getResources().getString(R.string.wish_delete_tips3));						
				}else{
					// The server's desc text is shown as the failure message.
					customizeToast.SetToastShow(commonality.getDesc());	
				}
			}else{
				customizeToast.SetToastShow("请求失败，请稍后重试");
			}
		}
	}

	@Override
	public void doQuery() {
		teacher_class_list_tips.setVisibility(View.GONE);
		Map<String, String> parameters = new HashMap<String, String>();
		LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this, true,true);
		// sceneId goes into the URL through String.format; the parameter map is sent empty.
		task.execute(new HttpQry("POST", Static.teacherClassList, String.format(
							Static.urlTeacherClassList, sceneId), parameters, (File[]) null));
	}
	/**
	 * Call only after onClick has built delStr; the ids reach the server through the URL, not the
	 * parameter map.
	 */
	public void delete() {
		Map<String, String> parameters = new HashMap<String, String>();
		LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this, true,true);
		task.execute(new HttpQry("POST", Static.teacherDelClass, String.format(
							Static.urlTeacherDelClass, sceneId,delStr), parameters, (File[]) null));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void showSuggestMsg() {
		showProgress=ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		// The dialog is shown through a Runnable posted to handler instead of directly from this
		// callback.
		handler.post(new Runnable(){

            @Override
            public void run() {
            	showProgress.showProgress(MyTeacherClassList_Activity.this);
            }
        });
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// linkDead runs whatever the flag value is.
		linkDead();
	}

	private void linkDead(){
		// Shows the restart prompts so the user can retry, and hides the loading indicator.
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		
		// An adapter is made here if none exists yet. updateStart and deleteStart make one the
		// same way when none exists.
		if(listAdapter==null){
			listAdapter = new ListAdapter();
			teacher_class_list.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 数据为空
	 */
	private void dataIsEmpty() {
		// The restart text is shown in both branches; only initLayout depends on whether any
		// records are held.
		if(totalArrayList.size()<=0){
			initLayout.setVisibility(View.VISIBLE);
		}else{
			initLayout.setVisibility(View.GONE);
		}
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 功能描述：组装界面
	 */
	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayList.get(position);
		}

		@Override
		public long getItemId(int id) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup group) {
			// Each call inflates a new row and ignores the recycled view; the holder set as the
			// tag is not read back here.
			ViewHolder holder=new ViewHolder();
			view=LayoutInflater.from(MyTeacherClassList_Activity.this).inflate(R.layout.adapter_teacher_class_item, null);
			holder.teacher_class_name = (TextView) view.findViewById(R.id.teacher_class_name);
			holder.teacher_class_img = (ImageView) view.findViewById(R.id.teacher_class_img);
			view.setTag(holder);
			holder.teacher_class_name.setText(totalArrayList.get(position).getClassNum());
			
			// Browse mode keeps the icon's space but hides it, so row layout stays the same in all
			// modes.
			if(delOrUpdate == 1){ //查看班级成员
				holder.teacher_class_img.setVisibility(View.INVISIBLE);
			}else if(delOrUpdate == 2){ //修改班级
				holder.teacher_class_img.setVisibility(View.VISIBLE);
				holder.teacher_class_img.setImageResource(R.drawable.icon_edit);
			}else if(delOrUpdate == 3){ //删除班级
				holder.teacher_class_img.setVisibility(View.VISIBLE);
				// isdel 0 means not selected; it is set only by taps in delete mode.
				if(totalArrayList.get(position).getIsdel() == 0){
					holder.teacher_class_img.setImageResource(R.drawable.icon_selectedmark_default);						
				}else {
					holder.teacher_class_img.setImageResource(R.drawable.task_serchselect_image);
				}
			}
			//指进入的是选择
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if(delOrUpdate == 1){ //查看班级成员
						Intent intent = new Intent(MyTeacherClassList_Activity.this,MyTeacherMemberList_Activity.class);
						// The record's own sceneId is passed on, not the activity's sceneId.
						intent.putExtra("sceneId", totalArrayList.get(position).getSceneId());
						intent.putExtra("classId", totalArrayList.get(position).getId());
						ScreenManager.getScreenManager().StartPage(MyTeacherClassList_Activity.this, intent, true);					
					}else if(delOrUpdate == 2){ //修改班级
						Intent intent1 = new Intent(MyTeacherClassList_Activity.this,MyTeacherAddClass_Activity.class);
						intent1.putExtra("sceneId", totalArrayList.get(position).getSceneId());
						intent1.putExtra("classId", totalArrayList.get(position).getId());
						intent1.putExtra("name", totalArrayList.get(position).getClassNum());
						intent1.putExtra("startTime", totalArrayList.get(position).getOpenningTime());
						intent1.putExtra("endTime", totalArrayList.get(position).getClosedTime());
						intent1.putExtra("gold", totalArrayList.get(position).getBudgetGold());
						intent1.putExtra("diamond", totalArrayList.get(position).getBudgetDiamond());
						intent1.putExtra("crystal", totalArrayList.get(position).getBudgetCrystal());
						intent1.putExtra("types", "2");
						ScreenManager.getScreenManager().StartPage(MyTeacherClassList_Activity.this, intent1, true);
					}else if(delOrUpdate == 3){ //删除班级
						// Selection changes the icon through this row's holder directly, with no
						// full redraw, and keeps the isdel flag and delString in step.
						if(totalArrayList.get(position).getIsdel() == 0){
							holder.teacher_class_img.setImageResource(R.drawable.task_serchselect_image);
							totalArrayList.get(position).setIsdel(1);
							delString.add(totalArrayList.get(position).getId());
						}else{
							holder.teacher_class_img.setImageResource(R.drawable.icon_selectedmark_default);
							totalArrayList.get(position).setIsdel(0);
							// Removes the tapped record's id from the selection list.
							for (int i = 0; i < delString.size(); i++) {
								if(delString.get(i).equals(totalArrayList.get(position).getId())){
									delString.remove(i);
								}
							}
						}
					}
				}
			});
			return view;
		}
	}
	
	/**
	 * Holds one row's name and icon views so the click listener can change the icon.
	 */
	public class ViewHolder{
		private TextView teacher_class_name;
		private ImageView teacher_class_img;
	}

    /**
     * The adapter is created if none exists, so entering edit mode before the first load still has
     * something to redraw.
     */
    public void updateStart(){
    	delOrUpdate = 2;
		teacher_class_btn2.setBackgroundResource(R.drawable.btn_green_submit);
		if(listAdapter==null){
			listAdapter = new ListAdapter();
			teacher_class_list.setAdapter(listAdapter);
		}
		listAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Earlier isdel flags on the current records remain, so rows marked before show as selected
	 * again.
	 */
	public void deleteStart(){
		delOrUpdate = 3;
		teacher_class_btn2.setBackgroundResource(R.drawable.btn_green_submit);
		if(listAdapter==null){
			listAdapter = new ListAdapter();
			teacher_class_list.setAdapter(listAdapter);
		}
		listAdapter.notifyDataSetChanged();
	}
	/**
	 * Cancel only closes the dialog and leaves delete mode and the selection as they are; OK sends
	 * delete, whose reply comes through showResult.
	 */
	public void deleteDialog(){
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.network_hint);
		m_updateDlg.setMessage(getResources().getString(R.string.mydownload_tips1));
		m_updateDlg.setLeftButton(R.string.common_cancel, new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				m_updateDlg.dismiss();
			}
		});
		m_updateDlg.setRightButton(R.string.dilog_ok, new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				delete();
				m_updateDlg.dismiss();
			}
		});
		m_updateDlg.FullWithCostomizeShow();//显示对话框
   }
	
}
