/*
 * Lists the files downloaded for the current user and lets the user open one or delete a marked
 * set. initView scans the user's folder under the app's external files directory into dlist, then
 * loads the saved section list blist through SaveListUtil; ListAdapter draws one row per dlist
 * entry. The delete button toggles isStartDelete, a mode in which row taps flip each item's isdel
 * flag instead of opening the detail screen. Pressing it while any item is marked opens a
 * confirmation dialog that deletes the marked files, clears dlist and rescans the folder to
 * rebuild the list.
 */
package cn.obvato.manman;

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
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.audiobook.AudioBookDetail_Activity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.BookSectionListBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyDownloadListBean;
import cn.obvato.util.SaveListUtil;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MyDownload_Activity extends BaseActivity implements Qry,OnClickListener{
	private Intent intent;
	private LinearLayout back_image_left,liner_goodstype,mydownload_layout,search_image_left,menu_image_right,mydownload_notips;
	private ListView mydownload_list;
	private ImageView deleteBtn,imageView_pop;
	private PopupWindow mPopupWindow;
	/**
	 * isStartDelete is mark mode: while true, rows show their mark icon and taps toggle isdel
	 * instead of opening the detail screen.
	 */
	private boolean isStartDelete = false,isSucceed=false,isLoadMore=false;
	private String type = "";
	private Commonality commonality;
	private CustomizeToast customizeToast;
	protected CustomizeBgDialog m_updateDlg = null;
	/**
	 * Filled only by getAllFiles, which appends and never clears, so deleteDialog clears it before
	 * each rescan.
	 */
	public ArrayList<MyDownloadListBean> dlist = new ArrayList<MyDownloadListBean>();
	private ListAdapter listAdapter ;
	private List<String> delString = new ArrayList<String>();
	private ShowProgress showProgress;
	private Handler RefreshHandler;
	private DisplayImageOptions options;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * Saved section entries read from the "bookDownList" key; a row is matched to an entry when
	 * getOssFileUrl equals the file's absolute path, and the whole list is handed to the detail
	 * screen.
	 */
	List<BookSectionListBean> blist = new ArrayList<BookSectionListBean>();
	public SaveListUtil saveListUtil;
	
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_mydownload);
		customizeToast = new CustomizeToast(this);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).build();
		setTitle();
		// setTitle must run first, because getAllFiles sets the visibility of deleteBtn and fills
		// mydownload_list. The scanned root is <external files dir>/manmanvideo/<uid>/.
		getAllFiles(getExternalFilesDir(null).getPath()+"/"+"manmanvideo"+"/"+preferencesUtil.getUid()+"/");
		//获取下载过的列表
		saveListUtil = new SaveListUtil(getApplicationContext(),"saveBook");
		String list = saveListUtil.getDataList("bookDownList");
		if(list!=null){
			// With nothing saved, blist keeps its empty initial list, so a row tap sends index 0
			// with an empty list.
			blist = JSON.parseArray(list, BookSectionListBean.class);
		}
		
	}

	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		
		deleteBtn = (ImageView) findViewById(R.id.item_imageView2);
		deleteBtn.setVisibility(View.VISIBLE);
		deleteBtn.setBackgroundResource(R.drawable.btn_del);
		deleteBtn.setOnClickListener(this);
		
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(getResources().getString(R.string.my_myxiazai_title));
		
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		mydownload_layout = (LinearLayout) findViewById(R.id.mydownload_layout);
		mydownload_notips = (LinearLayout) findViewById(R.id.mydownload_notips);
		mydownload_list = (ListView) findViewById(R.id.mydownload_list);
	}
	
	
	//递归遍历文件夹所有文件
		 public void getAllFiles(String dirPath){
			 File dir = new File(dirPath);
			 if (!dir.exists()) {
				 
			 }
			 // listFiles returns null when the path is missing or is not a directory, so the loop
			 // is skipped and only the empty-state branch below runs.
			 File[] files = dir.listFiles();

			 if (files != null) {
				 for (File file : files) {
					 if (file.isFile()) {
						 file.getAbsolutePath();
						 file.getPath();
						 file.toURI();
						 file.getAbsoluteFile();
						 
						 String name = file.getName();
						 String filePath = file.getAbsolutePath();
						 // Takes the last four characters as a dot plus a three-letter extension:
						 // "ch01.mp3" gives name "ch01" and type "mp3", and the type picks the row
						 // icon.
						 String fileName = name.substring(0, name.length()-4);
						 String fileType = name.substring(name.length()-3, name.length());
						 MyDownloadListBean dl = new MyDownloadListBean();
						 dl.setName(fileName);
						 dl.setPath(filePath);
						 dl.setFile(file);
						 dl.setType(fileType);
						 dlist.add(dl);
						 
					 } else if (file.isDirectory()) {
						 // Nested files go into the same dlist; each nested call also runs the
						 // adapter and visibility step below, and the outermost call runs it last
						 // with the full list.
						 getAllFiles(file.getAbsolutePath());
					 }
				 }
			 }
			 if(dlist.size()>0){
				 listAdapter = new ListAdapter();
				 mydownload_list.setAdapter(listAdapter);
				 deleteBtn.setVisibility(View.VISIBLE);
				 mydownload_notips.setVisibility(View.INVISIBLE);
			 }else{
				 // The delete button is hidden here and shown again whenever a scan finds files.
				 deleteBtn.setVisibility(View.INVISIBLE);
				 mydownload_notips.setVisibility(View.VISIBLE);
			 }
		 }
		 
		 /**
		  * Looks only at direct children, not subfolders, and keeps names ending in ".mp3" after
		  * trimming and lower-casing; returns bare file names, or an empty vector when the path
		  * cannot be listed.
		  */
		 public static Vector<String> GetVideoFileName(String fileAbsolutePath) {
               Vector<String> vecFile = new Vector<String>();
               File file = new File(fileAbsolutePath);
               File[] subFile = file.listFiles();
               if (subFile == null) {
                    return vecFile;
               }
             
               for (int iFileLength = 0; iFileLength < subFile.length; iFileLength++) {
                    // 判断是否为文件夹
                    if (!subFile[iFileLength].isDirectory()) {
                         String filename = subFile[iFileLength].getName();
                        
                         // 判断是否为mp3结尾
                         if (filename.trim().toLowerCase().endsWith(".mp3")) {
                              vecFile.add(filename);
                         }
                    }
               }
               return vecFile;
         }

	/**
	 * Holds a row's child views in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	public class ViewHolder {
		private ImageView mydownload_item_icon;
		private TextView mydownload_item_title, mydownload_item_content;
		private ImageView mydownload_item_ischoose;
	}
	

	class ListAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return dlist.size();
		}

		@Override
		public Object getItem(int position) {
			return dlist.get(position);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A null convertView means a new row must be inflated; otherwise the recycled row's
			// holder is read back from its tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(MyDownload_Activity.this).inflate(R.layout.adapter_mydownload_item, null);
				viewHolder.mydownload_item_icon = (ImageView) convertView.findViewById(R.id.mydownload_item_icon);
				viewHolder.mydownload_item_title = (TextView) convertView.findViewById(R.id.mydownload_item_title);
				viewHolder.mydownload_item_content = (TextView) convertView.findViewById(R.id.mydownload_item_content);
				viewHolder.mydownload_item_ischoose = (ImageView) convertView.findViewById(R.id.mydownload_item_ischoose);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			// Only "mp3" rows set the sound icon; for other types the icon is left as the row view
			// already has it.
			if(dlist.get(position).getType().equals("mp3")){
				viewHolder.mydownload_item_icon.setImageResource(R.drawable.mydownload_sound);
			}
			viewHolder.mydownload_item_title.setText(dlist.get(position).getName());
			// The mark icon is shown or hidden here, and its checked image is set from isdel.
			if(dlist.get(position).getIsdel()==1){
				viewHolder.mydownload_item_ischoose.setImageResource(R.drawable.task_serchselect_image);
			}else{
				viewHolder.mydownload_item_ischoose.setImageResource(R.drawable.icon_selectedmark_default);
			}
			// Visibility follows the mode alone, so a redraw after leaving mark mode hides every
			// mark icon while each item keeps its isdel value.
			if(isStartDelete){
				viewHolder.mydownload_item_ischoose.setVisibility(View.VISIBLE);
			}else{
				viewHolder.mydownload_item_ischoose.setVisibility(View.INVISIBLE);
			}
			// The listener captures this holder and position; rebinding a recycled row replaces
			// the listener, so a tap acts on the item the row now shows.
			final ViewHolder finalViewHolder = viewHolder;
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(isStartDelete){
						// Flips isdel between 0 and 1 and swaps the image on this row directly,
						// without notifying the adapter.
						if(dlist.get(position).getIsdel()==0){
							dlist.get(position).setIsdel(1);
							finalViewHolder.mydownload_item_ischoose.setImageResource(R.drawable.task_serchselect_image);
						}else if(dlist.get(position).getIsdel()==1){
							dlist.get(position).setIsdel(0);
							finalViewHolder.mydownload_item_ischoose.setImageResource(R.drawable.icon_selectedmark_default);
						}
					}else{
						Intent intent = new Intent(MyDownload_Activity.this,AudioBookDetail_Activity.class);
						// The detail screen gets the index of this file's saved entry in blist.
						int saved = 0;
						// The loop has no break, so with duplicate paths the last match wins; with
						// no match the index stays 0.
						for (int i = 0; i < blist.size(); i++) {
							if (blist.get(i).getOssFileUrl().equals(dlist.get(position).getPath())) {
								saved = i;
							}
						}
						intent.putExtra("position", saved);
						intent.putExtra("typeinfo", "typeinfo");
						intent.putExtra("fromDown", "fromDown");
						intent.putExtra("bookSectionList", (Serializable)blist);
						ScreenManager.getScreenManager().StartPage(MyDownload_Activity.this, intent, true);
					}
				}
			});
			
			return convertView;
		}
		
	}
	 
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_image_left:
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.item_imageView2://删除按钮
			// Any marked item sends the press to the confirmation dialog; with none marked the
			// press only toggles mark mode, swaps the button image and redraws every row.
			boolean godel = false;
			for(int i = 0;i<dlist.size();i++){
				if(dlist.get(i).getIsdel() == 1){
					godel = true;
					break;
				}
			}
			if(godel){
				deleteDialog();
			}else{
				if(isStartDelete){
					isStartDelete = false;
					deleteBtn.setBackgroundResource(R.drawable.btn_del);
				}else{
					isStartDelete = true;
					deleteBtn.setBackgroundResource(R.drawable.btn_green_submit);
				}
				listAdapter.notifyDataSetChanged();
			}
			break;
		}
	}
	/**
	 * The right button runs the deletion; the left button only dismisses, so marks and mark mode
	 * stay as they were.
	 */
	public void deleteDialog() {
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.network_hint);
		m_updateDlg.setMessage(
				getResources().getString(R.string.mydownload_tips1));
		m_updateDlg.setLeftButton(R.string.common_cancel,
				new OnClickListener() {
					public void onClick(View v) {
						m_updateDlg.dismiss();
					}
				});
		m_updateDlg.setRightButton(R.string.dilog_ok, new OnClickListener() {
			public void onClick(View v) {
				for(int i = 0;i<dlist.size();i++){
					if(dlist.get(i).getIsdel() == 1){
						// The result of File.delete is not checked; the rescan below lists
						// whatever files remain.
						dlist.get(i).getFile().delete();
					}
				}
				// Cleared first because getAllFiles only appends; without this the old entries
				// would show up twice.
				dlist.clear();
				getAllFiles(getExternalFilesDir(null).getPath()+"/"+"manmanvideo"+"/"+preferencesUtil.getUid()+"/");
				mydownload_list.setAdapter(listAdapter);
				deleteBtn.setBackgroundResource(R.drawable.btn_del);
				// Mark mode ends here, and the rows come from the fresh beans built by the rescan.
				isStartDelete = false;
				m_updateDlg.dismiss();
				customizeToast.SetToastShow(getResources().getString(R.string.wish_delete_tips3));
			}
		});
		m_updateDlg.FullWithCostomizeShow();
	}
	
	@Override
	public void showResult(int QueryFlag, Object QryResult){}

	public void doQuery() {
     }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	public void showSuggestMsg(){
		showProgress = ShowProgress.getInstance(this,
				this.getResources().getString(R.string.loading));
		// Posting to the handler inherited from BaseActivity shows the progress view from that
		// handler's queue rather than in the current call.
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(MyDownload_Activity.this);
			}
		});
	}

	private void dataIsEmpty(){
	}
	@Override
	public void isSucceed(boolean QryResult) {
		
	}
	public void hideSuggestMsg(){}

	
}
