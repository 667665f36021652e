/*
 * Lists the home-school communication topics of one class for a teacher. initView reads sceneId
 * and classId, binds the views and calls doQuery, which sends a GET for the topic list. showResult
 * copies the returned topics into totalArrayList and binds a fresh ListAdapter, shows the empty
 * layout when none come back, or sends the user to login when the code is -1. The add icon opens
 * the topic page in mode "1", and tapping a row opens it in mode "2" with that topic's fields. A
 * RESULT_OK return reloads the list, and a failed link shows a reconnect control that queries
 * again.
 */
package cn.obvato.manman.teacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyTeacherTopicBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**家校沟通
 */
public class MyTeacherTopicList_Activity extends BaseActivity implements Qry, View.OnClickListener{

	//listview
	private ListView public_listview;
	//toast对象
	private CustomizeToast customizeToast;
	
	/**
	 * Title-bar containers; the search container is hidden and the others are shown.
	 */
	private LinearLayout liner_goodstype,back_image_left,search_image_left,menu_image_right;
	/**
	 * Created on first success or failure and read from totalArrayList, so later changes only need
	 * a notify or a new adapter.
	 */
	private ListAdapter listAdapter;
	//取全部数据
	private ArrayList<MyTeacherTopicBean> totalArrayList=new ArrayList<MyTeacherTopicBean>();
	//显示加载进度条
	private ProgressBar progressBar = null;
	private TextView p_textView;
	//链接失败
	private TextView restart_textView2;
	//再次连接
	private TextView restartTextView;
	//无数据时显示
	private RelativeLayout initLayout;
	private ShowProgress showProgress;
	//数据操作几类
	private String type="";
	//下拉刷新
	private SwipeRefreshLayout refreshLayout;
	//添加
	private ImageView item_imageView2;
	protected CustomizeBgDialog m_updateDlg = null;
	public  void initView() {
		setContentView(R.layout.activity_teacher_topiclist);
		customizeToast=new CustomizeToast(this);
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.ic_launcher).showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher).build();
		
		/**接收数据*/
		intent=getIntent();
		if(intent.hasExtra("sceneId")){
			sceneId=intent.getStringExtra("sceneId");
			
		}
		if(intent.hasExtra("classId")){
			classId=intent.getStringExtra("classId");
			
		}		
		setTitle();
		// Runs after setTitle, because the result handlers use the views bound there.
		doQuery();//得到数据
	}
	
	/**
	 * 标题
	 * 
	 * @Title: setTitle
	 */
	private void setTitle() {
		//item1
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		
		item_imageView2 = (ImageView) findViewById(R.id.item_imageView2);
		item_imageView2.setVisibility(View.VISIBLE);
		item_imageView2.setBackgroundResource(R.drawable.btn_add);
		item_imageView2.setOnClickListener(this);
		//item2:TextView
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(getResources().getString(R.string.myteacher_topiclist_title));
		
		//返回
		back_image_left=(LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype=(LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		search_image_left=(LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right=(LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		//加载进度
		//显示框
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		//链接失败
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		//再次连接
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		// The reconnect text re-runs doQuery.
		restartTextView.setOnClickListener(this);
		
		initLayout=(RelativeLayout) findViewById(R.id.initView_layout);
		public_listview = (ListView) findViewById(R.id.public_listview);
		
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		 case R.id.back_image_left:
			 ScreenManager.getScreenManager().goBlackPage();
	  		 finish();
		     break; 
		case R.id.item1:
			 ScreenManager.getScreenManager().goBlackPage();
	  		 finish();
			break;
		case R.id.restart_textView://再次连接
			doQuery();
			break;
		case R.id.item_imageView2://添加
			Intent addTopicIntent=new Intent(this,MyTeacherAddTopic_Activity.class);
			addTopicIntent.putExtra("sceneId", sceneId);
			addTopicIntent.putExtra("classId", classId);
			// Mode "1" opens the topic page for a new topic, while rows open it in mode "2" with
			// existing data.
			addTopicIntent.putExtra("types","1");
			ScreenManager.getScreenManager().StartPage(this, addTopicIntent, true);
			break;	
		default:
			break;
		}
		
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	         // Any RESULT_OK return reloads the list, whatever the requestCode. The returned data
	         // is not read.
	         switch (resultCode) {
			case Activity.RESULT_OK:
				/**数据刷新*/
				doQuery();
			    break;
			}
	}

	
	@Override
	public void showResult(int id, Object object) {
		Commonality c;
		if(id==Static.teacherTopicList){	
			 c=(Commonality) object;
			 if(c!=null){
				 if(c.getMyTeacherTopicBean()!=null){
					 // Clearing first makes each reply replace the list rather than add to it.
					 totalArrayList.clear();
					 if(c.getMyTeacherTopicBean().size()!=0){
						 int size=c.getMyTeacherTopicBean().size();
						 for(int i=0;i<size;i++){
							 totalArrayList.add(c.getMyTeacherTopicBean().get(i));
						 }
						 
						 //显示
						 setContent();
						 
					 }else{
						 // On an empty reply, any existing adapter is told the cleared list has no
						 // rows before the empty layout is shown.
						 if(listAdapter!=null){
							 listAdapter.notifyDataSetChanged();
						 }
						 dataIsEmpty();
					 }		 
				 }else{
					 // A null topic list with code -1 sends the user to login. Other codes leave
					 // the screen as it was.
					 if("-1".equals(String.valueOf(c.getCode()))){
						 Intent intent=new Intent(MyTeacherTopicList_Activity.this,LoginActivity.class);
						 ScreenManager.getScreenManager().StartPage(MyTeacherTopicList_Activity.this, intent, false);
						 customizeToast.SetToastShow("请您先登录！");
					 }
				 }	
			 } 
		}
		
	}
	


	@Override
	public void doQuery() {
		
		
		Map<String, String> params = new HashMap<String, String>();
		
		// The parameter map is empty. sceneId and classId are formatted into the URL template in
		// that order.
		new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("GET", Static.teacherTopicList, 
				String.format(Static.urlTeacherTopicList,sceneId,classId), params, null));
	}
	
	/**
	 * 显示
	 * @Title: setContent 
	 */
	private void setContent(){
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		// A new adapter is bound on each successful load, reading the refilled totalArrayList.
		listAdapter=new ListAdapter();
		public_listview.setAdapter(listAdapter);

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
				showProgress.showProgress(MyTeacherTopicList_Activity.this);
			}
		});
	}
	
	
	@Override
	public void isSucceed(boolean isSu) {
		// The flag is not read, so any call shows the reconnect state.
		linkDead();
	}
	
	/**
	 * 没有网络
	 */
	private void linkDead(){
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		// Binds an adapter if none exists yet, so the list still reflects totalArrayList after a
		// first load that failed.
		if(listAdapter==null){
			listAdapter=new ListAdapter();
			public_listview.setAdapter(listAdapter);	
		}else{
			listAdapter.notifyDataSetChanged();
		}
	}
	
	/**无数据时的显示效果
	 * @Title: dataIsEmpty 
	 */
	private void dataIsEmpty(){
		// On the path from showResult the list has just been cleared, so the size is 0 there and
		// the empty layout is shown.
		if(totalArrayList.size()>0){
			initLayout.setVisibility(View.GONE);
		}else{
			initLayout.setVisibility(View.VISIBLE);
		}
		// The reconnect text stays visible so the user can reload from an empty screen.
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	

	@Override
	public void hideSuggestMsg() {
		
	}
	 private String sceneId;
	 private String classId;
	 /**接收从上一个视图传过来的数据*/
	private Intent intent;
	private DisplayImageOptions options;
	/**
	 * Caches the four text views of a row, so recycled rows skip findViewById.
	 */
	public class ViewHolder{
		private TextView myteacher_topic_name,myteacher_topic_playername,myteacher_topic_date1,myteacher_topic_date2;
		
	}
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
		public long getItemId(int position) {
			// Every row reports id 0; rows are told apart by their position.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder=null;
		    // Inflates and tags a new row only when no recycled view is offered; otherwise it
		    // reuses the tagged holder.
		    if(convertView==null){
		    	viewHolder=new ViewHolder();
		    	convertView = LayoutInflater.from(MyTeacherTopicList_Activity.this).inflate(R.layout.adapter_myteacher_topicitem, null);
		    	viewHolder.myteacher_topic_name=(TextView) convertView.findViewById(R.id.myteacher_topic_name);
		    	viewHolder.myteacher_topic_playername=(TextView) convertView.findViewById(R.id.myteacher_topic_playername);
		    	viewHolder.myteacher_topic_date1=(TextView) convertView.findViewById(R.id.myteacher_topic_date1);
		    	viewHolder.myteacher_topic_date2=(TextView) convertView.findViewById(R.id.myteacher_topic_date2);

		        convertView.setTag(viewHolder);
		    }else{
		    	viewHolder = (ViewHolder)convertView.getTag();
		    }
		    viewHolder.myteacher_topic_name.setText(totalArrayList.get(position).getName());
		    viewHolder.myteacher_topic_playername.setText(totalArrayList.get(position).getCreatePlayerName());
		    // The first ten characters of curDate go to the date field, and characters 11 to 15 go
		    // to the time field, skipping the character at index 10. A curDate shorter than 16
		    // characters throws StringIndexOutOfBoundsException.
		    viewHolder.myteacher_topic_date1.setText(totalArrayList.get(position).getCurDate().substring(0, 10));
		    viewHolder.myteacher_topic_date2.setText(totalArrayList.get(position).getCurDate().substring(11, 16));
          
          //点击
          convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent topicIntent=new Intent(MyTeacherTopicList_Activity.this,MyTeacherAddTopic_Activity.class);
						topicIntent.putExtra("sceneId", sceneId);
						topicIntent.putExtra("classId", classId);
						// Mode "2" passes the topic's name, content, date and id so the page shows
						// that topic.
						topicIntent.putExtra("types","2");
						topicIntent.putExtra("name", totalArrayList.get(position).getName());
						topicIntent.putExtra("content",totalArrayList.get(position).getContent());
						topicIntent.putExtra("date", totalArrayList.get(position).getCurDate());
						topicIntent.putExtra("id", totalArrayList.get(position).getId());
						ScreenManager.getScreenManager().StartPage(MyTeacherTopicList_Activity.this,topicIntent, true);	
						
					}
				});
          
          return convertView;
		}
	}
    
}
