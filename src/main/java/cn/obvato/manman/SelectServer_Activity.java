/*
 * Shows a title bar and a list built from a fixed array of server names. Back and item1 return
 * through ScreenManager and finish the screen. A login reply handled by showResult opens the
 * user-info screen when the server returns code 1 and otherwise shows the server's description as
 * a toast. The loading dialog is shown through the inherited handler when a request starts.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

public class SelectServer_Activity extends BaseActivity implements Qry, OnClickListener {

	private Intent intent;
	public ListView select_server_list;//ListView
	public ImageView item_imageView;

	/**
	 * Only data source for the list: the adapter's row count is this array's length and each row
	 * shows one entry.
	 */
	public String str[]={"服务器名称","服务器名称2","服务器名称3"};
	
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;

	private LinearLayout search_image_left;
	private LinearLayout back_image_left;
	private LinearLayout menu_image_right;
	public ImageView item1;
	private LinearLayout liner_goodstype;
	@Override
	public void initView() {
		setContentView(R.layout.activity_selectserver);// 设置布局
		CookieSyncManager.createInstance(context);
		intent = getIntent();
		setTitle();
		setContent();
	}

	// 设置标题栏
	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		
		TextView title_textView = (TextView) findViewById(R.id.item2);
		title_textView.setText(getResources().getString(R.string.selectserver_title));
		title_textView.setVisibility(View.VISIBLE);
		
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype=(LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);

		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right=(LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		
		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setOnClickListener(this);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setImageResource(R.drawable.btn_green_submit);
		// Only looked up here; the adapter is attached in setContent, which initView calls after
		// setTitle so this field is set first.
		select_server_list=(ListView) findViewById(R.id.select_server_list);
	}

	// 设置内容
	private void setContent() {
		// One adapter is built and attached once; the list does not change after this.
		ListAdapter listAdapter=new ListAdapter();
		select_server_list.setAdapter(listAdapter);

	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		// Back and item1 share a branch that leaves the screen; the user_login case opens the main
		// screen instead.
		switch (vId) {
		case R.id.back_image_left:
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.user_login:
			Intent intent = new Intent(this, MainActivity.class);
			ScreenManager.getScreenManager().StartPage(SelectServer_Activity.this, intent,
					true);
			break;
		}
	}

	// 用户登录
	private void userLogin() {
		// 请求提交参数
		Map<String, String> p = new HashMap<String, String>();
		// **************************加载数据***************************************
		new LLAsyPostImageTask("1", false, this, this, true, true)
				.execute(new HttpQry[] { new HttpQry(
						"POST",
						Static.userlogin,
						Static.urluserlogin,
						 p,(File[]) null) });
	}

	@Override
	public void showResult(int tag, Object object) {
		// Only the login tag is handled; code 1 opens the user-info screen, and any other code
		// shows the server's description as a toast.
		if (tag==Static.userlogin) {
			Commonality commonality = (Commonality) object;
			if (commonality!=null) {
				if (commonality.getCode()==1) {
					Intent intent = new Intent(this, MainPeopleInfo_Activity.class);
					ScreenManager.getScreenManager().StartPage(SelectServer_Activity.this, intent,
							true);
				}else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
	}

	@Override
	public void isSucceed(boolean b) {

	}

	@Override
	public void showSuggestMsg() {
		// The progress dialog is fetched here and then shown by a runnable posted to the inherited
		// handler.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(SelectServer_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void doQuery() {

	}


	/**
	 * list数据适配器
	 */
	class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Three entries in str give three rows.
			return str.length;
		}

		@Override
		public Object getItem(int position) {
			return str[position];
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so ids cannot tell rows apart.
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder viewHolder;
			// A new row is inflated and its TextView cached in a ViewHolder only when no recycled
			// view is passed in; recycled rows reuse the holder kept in their tag.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(SelectServer_Activity.this).inflate(R.layout.adapter_selectserver_item, null);
				viewHolder.selectserver_title_text=(TextView) view.findViewById(R.id.selectserver_title_text);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			
			// Concatenating with an empty string gives setText a String even if the entry were not
			// one.
			viewHolder.selectserver_title_text.setText(""+str[position]);
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});

			return view;
		}
	}

	/**
	 * Holds the row's title view so getView need not search the layout again for recycled rows.
	 */
	public class ViewHolder {
		private TextView selectserver_title_text;
	}
}
