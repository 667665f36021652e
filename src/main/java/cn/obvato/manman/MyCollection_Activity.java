/*
 * Shows the user's collected items in a paged list with pull-to-refresh and load-more, and lets
 * the user mark items and delete them. doQuery posts a request for the row window start to end,
 * and showResult handles the answer under the Static.getMyCollection id: it clears the rows on a
 * refresh or appends them on load more, then builds or notifies the ListAdapter. Refresh and
 * load-more go through MHandler after a 500 ms delay and run only when isSucceed shows that the
 * previous list request has been answered. In delete mode a tap on a row toggles that item's isdel
 * flag and keeps its id in delString; confirming joins the ids and posts a delete request, and its
 * success reloads the first page. Each row's layout and the detail activity it opens depend on the
 * item's source type.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.audiobook.AudioBookDetail_Activity;
import cn.obvato.manman.learningcircle.ArticleDetail_Activity;
import cn.obvato.manman.microclass.MicroclassDetail_Activity;
import cn.obvato.manman.readbook.ReadBookDetail_Activity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyCollectionItemBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏
 * 包括文章，微课堂，有声读物，悦读圈
 */

public class MyCollection_Activity extends BaseActivity implements Qry,
		View.OnClickListener,CustomerListView.Callback {
	private Intent intent;
	private CustomizeToast customizeToast;
	/**
	 * True while the list is in selection mode: rows show their delete mark, taps toggle selection
	 * instead of opening details, and the title delete button acts as submit.
	 */
	private boolean isStartDelete = false;
	/**
	 * Gate read by MHandler: set true when a list response or failure callback arrives and set
	 * false right after a new query is sent, so refresh or scroll events while a query is pending
	 * are dropped.
	 */
	private boolean isSucceed = false;
	/**
	 * True only between a load-more query and its response, so that an empty page can step start
	 * back by one.
	 */
	private boolean isLoadMore= false;
	private PopupWindow mPopupWindow;
	private String type = "";
	// 自定义对话框
	protected CustomizeBgDialog m_updateDlg = null;
	/**
	 * Row window formatted into Static.urlGetMyCollection; a refresh resets it to 0 and 10, and
	 * load more moves start to the current row count and end to start plus count.
	 */
	private int start = 0;
	private int end = 10;
	private int count = 10;

	/**
	 * Backing rows of ListAdapter; a refresh response clears it before adding, a load-more
	 * response only appends.
	 */
	private ArrayList<MyCollectionItemBean> totalArrayList = new ArrayList<MyCollectionItemBean>();
	private Commonality commonality;
	/**
	 * Chooses whether the next list response replaces the rows and sets a new adapter (true) or
	 * appends and notifies the existing adapter (false); set back to false once a non-empty page
	 * is shown.
	 */
	private boolean isRefresh = true;
	private ShowProgress showProgress;

	private RelativeLayout initLayout;
	private ProgressBar progressBar;
	private TextView restartTextView;
	private TextView p_textView;
	private TextView restart_textView2;
	private ImageView imageView_pop;
	private LinearLayout liner_goodstype,search_image_left;
	private DisplayImageOptions options;
	/**
	 * Ids of the rows marked for deletion, kept in step with each item's isdel flag by the row
	 * click handler and cleared on every reload.
	 */
	private List<String> delString = new ArrayList<String>();

	private ListAdapter listAdapter;
	private CustomerListView mListView;
	/**
	 * Handles message 0 to reload from the first page and message 1 to fetch the next page.
	 */
	private Handler RefreshHandler;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * Marked ids joined with commas by deleteStart and formatted into the delete URL by delete.
	 */
	private String delStr="";
	
	private LinearLayout back_image_left;
	private LinearLayout menu_image_right;
	private ImageView deleteBtn;
	@Override
	public void initView() {
		setContentView(R.layout.activity_mycollectioin_list);
		RefreshHandler = new MHandler(this);
		customizeToast = new CustomizeToast(this);
		// Shared by every row image: cached in memory and on disk, decoded as RGB_565 with
		// sampling, drawn with rounded corners of 10, and showing photo_default while loading, for
		// an empty URI and on failure.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.photo_default)
		.showImageForEmptyUri(R.drawable.photo_default)
		.showImageOnFail(R.drawable.photo_default)
		.displayer(new RoundedBitmapDisplayer(10)).build();
		// setTitle must run before doQuery, because doQuery disables deleteBtn, which is looked up
		// in setTitle.
		setTitle();
		doQuery();
	}
	/**
	 * Holds the views of one row; only the fields of the inflated layout are filled, plus
	 * mycollection_delbtn, which every branch of getView looks up.
	 */
	public class ViewHolder {
		private ImageView mycollection_article_img,mycollection_class_img,
		book_item_img,mycollection_article_uimg, mycollection_delbtn;
		private TextView mycollection_article_dz, mycollection_article_gz, mycollection_article_pl,
		mycollection_article_title,mycollection_article_uname, mycollection_article_date,mycollection_class_title,
		mycollection_class_name,book_item_title,book_item_desc;
	}

	/**
	 * Binds totalArrayList to rows; each row's layout, shown fields and tap target are chosen by
	 * its source type.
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
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			
			// A new holder is made on each call and each branch inflates its layout again, so the
			// passed convertView is replaced by a freshly bound view.
			final ViewHolder viewHolder = new ViewHolder();
			// Source type "0" uses the article layout with title, nickname, date, three counts,
			// the author photo and a thumbnail.
			if(totalArrayList.get(position).getSourceType().equals("0")){
				convertView = LayoutInflater.from(MyCollection_Activity.this).inflate(R.layout.adapter_mycollection_article,null);
				viewHolder.mycollection_article_title=(TextView)convertView.findViewById(R.id.mycollection_article_title);
				viewHolder.mycollection_article_uname=(TextView)convertView.findViewById(R.id.mycollection_article_uname);
				viewHolder.mycollection_article_date=(TextView)convertView.findViewById(R.id.mycollection_article_date);
				viewHolder.mycollection_article_gz=(TextView)convertView.findViewById(R.id.mycollection_article_gz);
				viewHolder.mycollection_article_dz=(TextView)convertView.findViewById(R.id.mycollection_article_dz);
				viewHolder.mycollection_article_pl=(TextView)convertView.findViewById(R.id.mycollection_article_pl);
				viewHolder.mycollection_article_img = (ImageView)convertView.findViewById(R.id.mycollection_article_img);
				viewHolder.mycollection_article_uimg = (ImageView)convertView.findViewById(R.id.mycollection_article_uimg);
				viewHolder.mycollection_delbtn = (ImageView)convertView.findViewById(R.id.mycollection_delbtn);
				convertView.setTag(viewHolder);
				
				viewHolder.mycollection_article_title.setText(totalArrayList.get(position).getTitle());
				viewHolder.mycollection_article_uname.setText(totalArrayList.get(position).getNickName());
				if(totalArrayList.get(position).getCreateDate()!=null){
				// Shows the first ten characters of a non-null date; the string must be at least
				// ten characters long.
				viewHolder.mycollection_article_date.setText(totalArrayList.get(position).getCreateDate().substring(0, 10));
				}
				viewHolder.mycollection_article_gz.setText(totalArrayList.get(position).getSpotNum());
				viewHolder.mycollection_article_dz.setText(totalArrayList.get(position).getPraiseNum());
				viewHolder.mycollection_article_pl.setText(totalArrayList.get(position).getCommentNum());

				// The author photo URL is built by Static.getPhotoURL from the item's player id.
				mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(position).getPlayerId()),
						viewHolder.mycollection_article_uimg, options);
				 // The thumbnail is sized from half the screen width: for a 1080-pixel-wide screen
				 // the half is 540, width is 540*9/16 = 303 and height is 540*13/32 = 219 in
				 // integer math.
				 FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)viewHolder.mycollection_article_img.getLayoutParams();
					Display display = getWindowManager().getDefaultDisplay();
					Point size = new Point();
					display.getSize(size);
					int width_item = size.x/2, height_item = size.x/2;
					params.width=width_item*9/16; params.height=height_item*13/32;
				// The thumbnail is loaded only when present, its URL built by
				// Static.getCircleImageURL from the thumbnail list.
				if(totalArrayList.get(position).getThumbnailList()!=null){
					String urlimage=Static.getCircleImageURL(totalArrayList.get(position).getThumbnailList());
					mImagerLoader.displayImage(urlimage, viewHolder.mycollection_article_img, options);
				}
			}else if(totalArrayList.get(position).getSourceType().equals("4")){
				convertView = LayoutInflater.from(MyCollection_Activity.this).inflate(R.layout.adapter_mycollection_class,null);
				viewHolder.mycollection_class_title=(TextView)convertView.findViewById(R.id.mycollection_class_title);
				viewHolder.mycollection_class_name=(TextView)convertView.findViewById(R.id.mycollection_class_name);
				viewHolder.mycollection_class_img=(ImageView)convertView.findViewById(R.id.mycollection_class_img);
				viewHolder.mycollection_delbtn = (ImageView)convertView.findViewById(R.id.mycollection_delbtn);
				convertView.setTag(viewHolder);
				
				viewHolder.mycollection_class_title.setText(totalArrayList.get(position).getTitle());
				viewHolder.mycollection_class_name.setText(totalArrayList.get(position).getPlayerName());
				 FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)viewHolder.mycollection_class_img.getLayoutParams();
					Display display = getWindowManager().getDefaultDisplay();
					Point size = new Point();
					display.getSize(size);
					int width_item = size.x/2, height_item = size.x/2;
					params.width=width_item*9/16; params.height=height_item*13/32;
				if(totalArrayList.get(position).getThumbnail()!=null){
					String urlimage=totalArrayList.get(position).getThumbnail();
					mImagerLoader.displayImage(urlimage, viewHolder.mycollection_class_img, options);
				}
			}else if(totalArrayList.get(position).getSourceType().equals("5")){
				convertView = LayoutInflater.from(MyCollection_Activity.this).inflate(R.layout.adapter_booklist_item2,null);
				viewHolder.book_item_img=(ImageView)convertView.findViewById(R.id.book_item_img);
				viewHolder.book_item_title=(TextView)convertView.findViewById(R.id.book_item_title);
				viewHolder.book_item_desc=(TextView)convertView.findViewById(R.id.book_item_desc);
				viewHolder.mycollection_delbtn = (ImageView)convertView.findViewById(R.id.mycollection_delbtn);
				convertView.setTag(viewHolder);
				viewHolder.book_item_title.setText(totalArrayList.get(position).getTitle());
				viewHolder.book_item_desc.setText(totalArrayList.get(position).getContent());
				
				mImagerLoader.displayImage(Static.getBookImageURL(totalArrayList.get(position).getThumbnailList()),
						viewHolder.book_item_img, options);
			}else if(totalArrayList.get(position).getSourceType().equals("6")){
				convertView = LayoutInflater.from(MyCollection_Activity.this).inflate(R.layout.adapter_booklist_item2,null);
				viewHolder.book_item_img=(ImageView)convertView.findViewById(R.id.book_item_img);
				viewHolder.book_item_title=(TextView)convertView.findViewById(R.id.book_item_title);
				viewHolder.book_item_desc=(TextView)convertView.findViewById(R.id.book_item_desc);
				viewHolder.mycollection_delbtn = (ImageView)convertView.findViewById(R.id.mycollection_delbtn);
				convertView.setTag(viewHolder);
				viewHolder.book_item_title.setText(totalArrayList.get(position).getTitle());
				viewHolder.book_item_desc.setText(totalArrayList.get(position).getContent());
				
				mImagerLoader.displayImage(Static.getBookImageURL(totalArrayList.get(position).getThumbnailList()),
						viewHolder.book_item_img, options);
			}
			// In selection mode the mark is shown and drawn from isdel, 0 meaning unmarked;
			// otherwise it stays INVISIBLE so the row keeps its layout space.
			if (isStartDelete) {
				viewHolder.mycollection_delbtn.setVisibility(View.VISIBLE);
				if (totalArrayList.get(position).getIsdel() == 0) {
					viewHolder.mycollection_delbtn
							.setImageResource(R.drawable.icon_selectedmark_default);
				} else {
					viewHolder.mycollection_delbtn
							.setImageResource(R.drawable.task_serchselect_image);
				}
			} else {
				viewHolder.mycollection_delbtn.setVisibility(View.INVISIBLE);
			}
			// The listener captures this position and holder, so a tap updates the mark image in
			// place without rebinding the list.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isStartDelete) {
						// Marking sets isdel to 1 and adds the id; unmarking sets it to 0 and
						// removes the matching id, keeping delString equal to the marked items.
						if (totalArrayList.get(position).getIsdel() == 0) {
							viewHolder.mycollection_delbtn
									.setImageResource(R.drawable.task_serchselect_image);
							totalArrayList.get(position).setIsdel(1);
							delString.add(totalArrayList.get(position)
									.getId());
						} else {
							viewHolder.mycollection_delbtn
									.setImageResource(R.drawable.icon_selectedmark_default);
							totalArrayList.get(position).setIsdel(0);
							for(int i=0;i<delString.size();i++){
								if(delString.get(i).equals(totalArrayList.get(position).getId())){
									delString.remove(i);
								}
							}
						}

					} else {
						// Outside selection mode the tap opens the detail activity for the source
						// type, passing that type's own id field.
						if(totalArrayList.get(position).getSourceType().equals("0")){
							Intent intent = new Intent(
									MyCollection_Activity.this,
									ArticleDetail_Activity.class);
							intent.putExtra("id", totalArrayList.get(position).getArticleId());
							intent.putExtra("playerid", preferencesUtil.getUid());
							ScreenManager.getScreenManager().StartPage(
									MyCollection_Activity.this, intent, true);
						}else if(totalArrayList.get(position).getSourceType().equals("4")){
							Intent intent = new Intent(MyCollection_Activity.this, MicroclassDetail_Activity.class);
							intent.putExtra("wkkcid", totalArrayList.get(position).getCourseId());
							intent.putExtra("wkkcname", totalArrayList.get(position).getTitle());
							intent.putExtra("freeValue", totalArrayList.get(position).getChargeGold());
							// A charge value of "0" sends freenum "0"; any other value sends "1".
							if(totalArrayList.get(position).getChargeGold().equals("0")){
								intent.putExtra("freenum", "0");
							}else{
								intent.putExtra("freenum", "1");
							}
							ScreenManager.getScreenManager().StartPage(MyCollection_Activity.this, intent, true);
						}else if(totalArrayList.get(position).getSourceType().equals("5")){
							Intent intent = new Intent(MyCollection_Activity.this,AudioBookDetail_Activity.class);
							intent.putExtra("audioBooksId", totalArrayList.get(position).getAudioBooksId());
							ScreenManager.getScreenManager().StartPage(MyCollection_Activity.this, intent, true);
						}else if(totalArrayList.get(position).getSourceType().equals("6")){
							Intent intent = new Intent(MyCollection_Activity.this,ReadBookDetail_Activity.class);
							intent.putExtra("readbookId", totalArrayList.get(position).getReadCircleId());
							ScreenManager.getScreenManager().StartPage(MyCollection_Activity.this, intent, true);
						}
					}
				}
			});
			
			return convertView;
		}
	}

	private void setTitle() {
		// 标题
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);

		deleteBtn = (ImageView) findViewById(R.id.item_imageView2);
		// Hidden until a response with at least one row makes it visible.
		deleteBtn.setVisibility(View.INVISIBLE);
		deleteBtn.setBackgroundResource(R.drawable.btn_del);
		deleteBtn.setOnClickListener(this);

		TextView textView2 = (TextView) findViewById(R.id.item2);
		textView2.setVisibility(View.VISIBLE);
		textView2.setText(getResources().getString(
				R.string.my_myshoucang_title));
		
		back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype=(LinearLayout)findViewById(cn.obvato.manman.R.id.liner_goodstype);
		search_image_left=(LinearLayout)findViewById(R.id.search_image_left);
		menu_image_right=(LinearLayout)findViewById(cn.obvato.manman.R.id.menu_image_right);
		
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		progressBar = (ProgressBar) this.findViewById(R.id.progress);
		p_textView = (TextView) this.findViewById(R.id.p_textView);
		restart_textView2 = (TextView) this.findViewById(R.id.restart_textView2);

		restartTextView = (TextView) this.findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) this.findViewById(R.id.initView_layout);
		mListView = (CustomerListView) findViewById(R.id.xListView);
		mListView.setCallback(this);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		// 设置下拉圆圈上的颜色
		refreshLayout.setColorSchemeResources(R.color.loading_color1,
				R.color.loading_color1, R.color.loading_color2,
				R.color.loading_color3);
		// A pull-down goes through downData, so it only reloads after the delay and when isSucceed
		// allows it.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				downData();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Both back controls pop the page through ScreenManager and finish; the retry text sends
		// message 0 at once, still gated by isSucceed.
		int id = v.getId();
		switch (id) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1: // 返回
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item_imageView2:// 删除
			deleteStart();
			break;
		case R.id.restart_textView:
			RefreshHandler.sendEmptyMessage(0);
			break;
		}
	}

	/**
	 * 开始编辑
	 */
	public void deleteStart() {
		// First press enters selection mode and swaps the button to the submit image; the second
		// press joins the marked ids and either leaves the mode when none are marked or asks for
		// confirmation.
		if (!isStartDelete) {
			isStartDelete = true;
			deleteBtn.setBackgroundResource(R.drawable.btn_green_submit);
			listAdapter.notifyDataSetChanged();
		} else {
			delStr = "";
			for (int i = 0; i < delString.size(); i++) {
				// Each id is followed by a comma, so ids "a" and "b" give "a,b," and no marks give
				// "".
				delStr += delString.get(i) + ",";
			}
			if (delStr.equals("")) {
				isStartDelete = false;
				deleteBtn.setBackgroundResource(R.drawable.btn_del);
				listAdapter.notifyDataSetChanged();
			}  else {
				deleteDialog();
			}
		}
	}

	/**
	 * 删除
	 */
	public void deleteDialog() {
		// The right button posts the delete and closes the dialog; the left button only closes it,
		// keeping the marks and selection mode.
		m_updateDlg = new CustomizeBgDialog(MyCollection_Activity.this);
		m_updateDlg.setTitle(R.string.network_hint);
		m_updateDlg.setMessage(getResources().getString(
				R.string.mydownload_tips1));
		m_updateDlg.setLeftButton(R.string.common_cancel,
				new View.OnClickListener() {

					public void onClick(View v) {
						m_updateDlg.dismiss();
					}
				});
		m_updateDlg.setRightButton(R.string.dilog_ok,
				new View.OnClickListener() {
					public void onClick(View v) {
						delete();
						m_updateDlg.dismiss();
					}
				});
		m_updateDlg.FullWithCostomizeShow();
	}

	/**
	 * Stops both the pull-down spinner and the list footer; called for every list response and for
	 * the failure callback.
	 */
	private void onLoad() {
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}


	/**
	 * Hides the loading views; a refresh sets a new adapter on the list, while a page append only
	 * notifies the existing one.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if(isRefresh){
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		isRefresh = true;
		delString.clear();
		start = 0;
		end = 10;
		doQuery();
		isSucceed = false;
	}

	/**
	 * Handles both list and delete responses, branching on the request id given to HttpQry. A null
	 * list response leaves the spinner stopped but keeps isLoadMore and the views unchanged.
	 */
	@Override
	public void showResult(int id, Object obj) {
		Commonality commonality;
		if (id== Static.getMyCollection) {
			// The gate opens as soon as a list response arrives, even before the rows are handled.
			onLoad();
			isSucceed=true;
			commonality = (Commonality) obj;
			if (commonality != null) {
				if (commonality.getMyCollectionItemBean() != null) {
					deleteBtn.setEnabled(true);
					// On a refresh the old rows are cleared and the adapter notified before the
					// new page is added.
					if(isRefresh){
						totalArrayList.clear();
						if (listAdapter != null) {
							listAdapter.notifyDataSetChanged();
						}
					}
					// A non-empty page is appended, the delete button shown and later responses
					// switch to append mode.
					if (commonality.getMyCollectionItemBean().size() != 0) {
						int size = commonality.getMyCollectionItemBean().size();
						for (int i = 0; i < size; i++) {
							totalArrayList.add(commonality
									.getMyCollectionItemBean().get(i));
						}
						deleteBtn.setVisibility(View.VISIBLE);
						setContent();
						isRefresh=false;
					}else{
						// An empty page shows the empty state; on load more start is stepped back
						// by one.
						deleteBtn.setVisibility(View.INVISIBLE);
						dataIsEmpty();
						if(isLoadMore){
							start--;
						}
					}
				}else{
					// Without a row list, code -1 sends the user to LoginActivity with a toast;
					// any other code is treated as an empty result.
					if(commonality.getCode() == -1){
						Intent intent = new Intent(MyCollection_Activity.this, LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(MyCollection_Activity.this,intent, false);
						customizeToast.SetToastShow("请您先登录！");
					}else{
						dataIsEmpty();
						if(isLoadMore){
							start--;
						}
					}
				}
				// Cleared for every non-null list response so that only the next load-more can
				// step start back.
				isLoadMore=false;
			}
		}

		// On code 1 the delete succeeded: selection mode ends, marks clear and the first page is
		// fetched again; any other code shows the server's description.
		if (id== Static.delMyCollection) {
			commonality = (Commonality) obj;
			if (commonality != null) {
				if (commonality.getCode()==1) {
					deleteBtn.setBackgroundResource(R.drawable.btn_del);
					isStartDelete = false;
					isRefresh = true;
					delString.clear();
					start = 0;
					end = 10;
					doQuery();
					isSucceed=false;
					customizeToast.SetToastShow(getResources().getString(
							R.string.wish_delete_tips3));
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			} else {
				customizeToast.SetToastShow("请求失败，请稍后重试");
			}
		}

	}

	/**
	 * Disables the delete button until the response arrives, then posts the list request with
	 * start and end formatted into Static.urlGetMyCollection and an empty parameter map.
	 */
	@Override
	public void doQuery() {
		
		deleteBtn.setEnabled(false);
		Map<String, String> queryMap = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, MyCollection_Activity.this,
				MyCollection_Activity.this, false, true)
				.execute(new HttpQry(
						"POST",
						Static.getMyCollection,
						String.format(Static.urlGetMyCollection,start,end),
						queryMap, (File[]) null));
	}

	/**
	 * Posts delStr formatted into Static.urlDelMyCollection; the fifth task argument is true here
	 * but false in doQuery.
	 */
	public void delete() {
		
		Map<String, String> queryMap = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, MyCollection_Activity.this,
				MyCollection_Activity.this, true, true)
				.execute(new HttpQry("POST", Static.delMyCollection, String
						.format(Static.urlDelMyCollection,delStr), queryMap,
						(File[]) null));
	}

	@Override
	public void showSuggestMsg() {
		// Shows the loading progress through a Runnable posted on handler.
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(MyCollection_Activity.this);

			}
		});

	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void downData() {
		// Asks for a reload from the first page after 500 ms; MHandler drops it while a query is
		// pending.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}
	
	@Override
	public void loadData() {
		// Asks for the next page after 500 ms; MHandler drops it while a query is pending.
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}
	
	@Override
	public void isSucceed(boolean isSucceed) {
		// The argument is not read: the spinners stop, the gate reopens so retry or refresh can
		// run, and the retry views appear.
		onLoad();
		this.isSucceed = true;
		linkDead();
	}
	/**
	 * Holds the activity weakly and acts only while it is still reachable.
	 */
	class MHandler extends Handler{

    	final WeakReference<MyCollection_Activity > activityWeakReference;
        MHandler(MyCollection_Activity activity) {
        	activityWeakReference = new WeakReference<MyCollection_Activity>(activity);
        }

    	@Override
    	public void handleMessage(Message msg) {
    		MyCollection_Activity activity = activityWeakReference.get();
    		if (activity != null) {
    			switch (msg.what) {
    			case 0 :
    				if(isSucceed){
    					// Reload resets the window to rows 0 to 10 and clears marks, then closes
    					// the gate until a response arrives.
    					isRefresh = true;
    					delString.clear();
    					start = 0;
    					end = 10;
    					doQuery();
    					isSucceed=false;
    				}
    				break;
    			case 1 :
    				if(isSucceed){
    					isRefresh = false;
    					// Next page starts at the current row count: with 10 rows shown start is
    					// 10 and end is 20.
    					start=listAdapter.getCount();
    		    		end=start+count;
    					doQuery();
    					isSucceed=false;
    					isLoadMore=true;
    				}
    				break;
    			}
    		}
    	}
    }
	/**
	 * Shows the retry views over the list and sets an adapter if none exists yet, so rows loaded
	 * earlier stay visible.
	 */
	private void linkDead(){
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if(listAdapter==null){
		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();
		}
	}
	
	private void dataIsEmpty() {
		// With rows already shown, the list and delete button stay; with none, the initial layout
		// is shown in place of the list.
		if(totalArrayList.size()>0){
			initLayout.setVisibility(View.GONE);
			deleteBtn.setVisibility(View.VISIBLE);
		}else{
			deleteBtn.setVisibility(View.GONE);
			initLayout.setVisibility(View.VISIBLE);
		}
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
}
