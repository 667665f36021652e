/*
 * Shows a paged list of teacher entries from the server, with pull-to-refresh, load-more and a
 * retry view. initView builds the image options and header views, then doQuery posts a request for
 * rows start to end. showResult takes the Static.teacherMainList reply, replaces or appends rows
 * in totalArrayList and rebinds ListAdapter. Refresh and load-more go through MHandler after a 500
 * ms delay, and the isSucceed flag lets a new request start only after the last one answered
 * through showResult or isSucceed(). isRefresh and isLoadMore record which kind of request is
 * pending, so the reply can clear the list or move start back.
 */
package cn.obvato.manman.teacher;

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
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MainPageProjectBean;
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
import java.util.Map;

public class MyTeacherMain_Activity extends BaseActivity implements Qry,View.OnClickListener,CustomerListView.Callback{
    private CustomizeToast customizeToast;
    private ImageView imageView_pop;
    private PopupWindow mPopupWindow;
    private LinearLayout liner_goodstype;
    private LinearLayout back_image_left;
    private LinearLayout search_image_left;
    private DisplayImageOptions options;
    private ProgressBar progressBar;
    private TextView p_textView;
    private TextView restartTextView;
    private RelativeLayout initLayout;
    private CustomerListView mListView;
    private TextView restart_textView2;
    private Handler RefreshHandler;
    private boolean isStartDelete = false;
    private SwipeRefreshLayout refreshLayout;
    private Intent intent;
    protected CustomizeBgDialog m_updateDlg = null;
    private Commonality commonality;
    private String type = "";
    /**
     * Gate read by MHandler. It starts false, so pulls made during the first query are dropped. It
     * is set true by a reply or a failure and cleared as soon as MHandler sends the next query, so
     * at most one handler-started query is pending.
     */
    private boolean isSucceed = false;
    private boolean isLoadMore = false;
    /**
     * True when the next non-empty reply must replace the rows and attach a new adapter. It starts
     * true for the first query and is cleared once a non-empty page has been shown.
     */
    private boolean isRefresh=true;
    /**
     * start and end form the row window written into the request URL. A refresh resets them to 0
     * and 10, and load-more moves them to the row count and count plus 10, e.g. 20 rows loaded
     * gives 20 and 30.
     */
    private int start=0;
    private int end=10;
    private int count = 10;
    /**
     * ListAdapter reads this list directly, so each change below is followed by
     * notifyDataSetChanged or a new adapter.
     */
    private ArrayList<MainPageProjectBean> totalArrayList =new ArrayList<MainPageProjectBean>();
    private ListAdapter listAdapter;
    private ShowProgress showProgress;
    @Override
    public void initView() {
        setContentView(R.layout.activity_mycollectioin_list);
        // Created before setTitle registers the swipe listener, whose downData call sends messages
        // to this handler.
        RefreshHandler = new MHandler(this);
        customizeToast = new CustomizeToast(this);
        // Images are cached in memory and on disc, decoded as RGB_565 and drawn with a 10-pixel
        // corner radius. img_default shows while loading, for an empty URI and on failure.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();
        setTitle();
        // The first page, rows 0 to 10, is requested directly rather than through MHandler, so
        // isSucceed stays false until it answers.
        doQuery();

    }
    private void setTitle() {
        ImageView ItemRight = (ImageView) findViewById(R.id.item1);
        ItemRight.setVisibility(View.VISIBLE);
        ItemRight.setOnClickListener(this);
        TextView ItemTitle = (TextView) findViewById(R.id.item2);
        ItemTitle.setVisibility(View.VISIBLE);
        ItemTitle.setText(getResources().getString(R.string.my_mylaoshi_title));
        back_image_left = (LinearLayout)findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        //类型选择
        liner_goodstype = (LinearLayout)findViewById(cn.obvato.manman.R.id.liner_goodstype);
        //搜索按钮
        search_image_left = (LinearLayout)findViewById(R.id.search_image_left);
        //顶部的所有显示
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        progressBar=(ProgressBar)findViewById(R.id.progress);
        p_textView=(TextView)findViewById(R.id.p_textView);
        restart_textView2 =(TextView)findViewById(R.id.restart_textView2);
        restartTextView =(TextView)findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout)findViewById(R.id.initView_layout);
        mListView = (CustomerListView)findViewById(R.id.xListView);
        mListView.setCallback(this);
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1,R.color.loading_color1,R.color.loading_color2,R.color.loading_color3);
        // Pull-to-refresh goes through downData, so it is delayed 500 ms and ignored while a query
        // is pending.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item1:
                // The title icon and the back area both call goBlackPage on ScreenManager before
                // finishing this screen.
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.restart_textView:
                // The retry text takes the same path as pull-to-refresh and restarts from row 0.
                downData();
                break;
            default:
                break;
        }
    }
    /**
     * Ends both loading indicators, the swipe spinner and the list footer, whichever one started
     * the request.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        // After a refresh the rows were cleared and refilled, so a new adapter is attached. For
        // load-more the existing adapter only redraws with the appended rows.
        if(isRefresh){
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        }else{
            listAdapter.notifyDataSetChanged();
        }
    }
    public class ViewHolder{
        private TextView mainsearch_projectitem_title;
                private TextView mainsearch_projectitem_content;
                private ImageView mainsearch_projectitem_image;
        private ImageView mystudent_jinbi_text;
        private TextView mystudent_jinbinum_text;
        private TextView mystudent_mianfei_text;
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
            // Every row reports id 0, so item ids cannot tell rows apart.
            return 0;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on each call; convertView is not reused, and the holder
            // set as the tag is not read back here.
            ViewHolder viewHolder = new ViewHolder();
            View contentView= LayoutInflater.from(MyTeacherMain_Activity.this).inflate(R.layout.adapter_mainsearch_projectitem, null);
            viewHolder.mainsearch_projectitem_title=(TextView)contentView.findViewById(R.id.mainsearch_projectitem_title);
            viewHolder.mainsearch_projectitem_content=(TextView)contentView.findViewById(R.id.mainsearch_projectitem_content);
            viewHolder.mainsearch_projectitem_image=(ImageView)contentView.findViewById(R.id.mainsearch_projectitem_image);
            viewHolder.mystudent_jinbi_text=(ImageView) contentView.findViewById(R.id.mystudent_jinbi_text);
            viewHolder.mystudent_jinbinum_text=(TextView)contentView.findViewById(R.id.mystudent_jinbinum_text);
            viewHolder.mystudent_mianfei_text=(TextView)contentView.findViewById(R.id.mystudent_mianfei_text);
            contentView.setTag(viewHolder);
            // The coin icon, coin count and free label are hidden with INVISIBLE, so unlike GONE
            // they still take up their space in the row.
            viewHolder.mystudent_jinbi_text.setVisibility(View.INVISIBLE);
            viewHolder.mystudent_jinbinum_text.setVisibility(View.INVISIBLE);
            viewHolder.mystudent_mianfei_text.setVisibility(View.INVISIBLE);
            viewHolder.mainsearch_projectitem_title.setText(totalArrayList.get(position).getName());
            viewHolder.mainsearch_projectitem_content.setText(totalArrayList.get(position).getGlearnTagNames());
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewHolder.mainsearch_projectitem_image.getLayoutParams();
            Display display = getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            // Image size comes from half the screen width with integer math. On a 1080-pixel-wide
            // screen half is 540, so the width is 540*9/16 = 303 and the height is 540*2/5 = 216.
            int width = point.x / 2;
            int height = point.x / 2;
            params.width = width * 9 / 16;
            params.height = height * 2 / 5;
            // The image is requested only when the icon path is not the empty string; otherwise
            // the layout's own image stays.
            if (!totalArrayList.get(position).getCustomIcon().equals("")) {
                mImagerLoader.displayImage(Static.getURL(Static.imageUrl + totalArrayList.get(position).getCustomIcon()), viewHolder.mainsearch_projectitem_image, options);
            }
            // Tapping a row opens MyTeacherClassList_Activity, passing that row's id as the
            // sceneId extra.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                Intent intent = new Intent(MyTeacherMain_Activity.this,MyTeacherClassList_Activity.class);
                    intent.putExtra("sceneId",totalArrayList.get(position).getId());
                    ScreenManager.getScreenManager().StartPage(MyTeacherMain_Activity.this,intent,true);
                }
            });
            return contentView;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showResult(int qryId, Object result) {
        // Responses for other query ids are ignored; a teacherMainList reply, or a failed request,
        // opens the refresh again.
        if(qryId == Static.teacherMainList){
            // Stops the spinners and reopens the gate before the body is checked, so a later
            // refresh can run even when the result is null.
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality)result;
            if (commonality != null){
                if (commonality.getMainPageProjectBean()!=null){
                    // A refresh drops the old rows first and notifies any existing adapter right
                    // away, so the adapter does not keep reporting the old count.
                    if(isRefresh) {
                        totalArrayList.clear();
                        if (listAdapter != null)
                            listAdapter.notifyDataSetChanged();
                    }
                    if (commonality.getMainPageProjectBean().size()!=0){
                        for (int i=0;i<commonality.getMainPageProjectBean().size();i++){
                            totalArrayList.add(commonality.getMainPageProjectBean().get(i));
                        }
                        setContent();
                        // Cleared only after setContent, which reads it to decide whether to
                        // create a new adapter. An empty refresh reply leaves it true.
                        isRefresh=false;
                    }else{
                        // An empty page shows the empty view only if no rows remain. After an
                        // empty load-more, start is moved back by one.
                        dataIsEmpty();
                        if(isLoadMore)
                            start--;
                    }
                }else{
                    // A reply with no list and code -1 opens LoginActivity and shows a toast
                    // asking the user to log in first. Any other code only moves start back by one
                    // when this was a load-more.
                    if (commonality.getCode() == -1) {
                        Intent intent = new Intent(MyTeacherMain_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(MyTeacherMain_Activity.this, intent, false);
                        customizeToast.SetToastShow("请您先登录！");
                    }else{
						if(isLoadMore)
	                        start--;
                    }
                }
                // Reset only when the reply body is non-null; a null result leaves isLoadMore as
                // it was.
                isLoadMore=false;
            }
        }
    }
    @Override
    public void doQuery() {
        Map<String, String> params = new HashMap<String, String>();
        // The request carries no form fields; the row window goes into the URL built from
        // Static.urlTeacherMainList with start and end. Static.teacherMainList is the id that
        // showResult checks for.
        new LLAsyPostImageTask("1",true, this, this, false, true).execute(
                new HttpQry("POST", Static.teacherMainList, String.format(Static.urlTeacherMainList,start,end), params, (File[]) null));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    @Override
    public void showSuggestMsg() {
        // The progress dialog is fetched with the loading text, and showing it is posted through
        // handler rather than done inline.
        showProgress = ShowProgress.getInstance(MyTeacherMain_Activity.this,getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(MyTeacherMain_Activity.this);
            }
        });
    }
    @Override
    public void hideSuggestMsg() {

    }
    @Override
    public void downData() {
        // Message 0 asks MHandler for a refresh after 500 ms. The handler drops it unless
        // isSucceed is set.
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void loadData() {
        // Message 1 asks for the next page after 500 ms, under the same isSucceed check.
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }


    @Override
    public void isSucceed(boolean flag) {
        // The flag argument is not read. Any call stops the spinners, reopens the gate and shows
        // the retry views.
        onLoad();
        isSucceed = true;
        linkDead();
    }

    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        // If the failure comes before any page has loaded there is no adapter yet, so one is
        // created over the possibly empty list.
        if(listAdapter ==null){
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        }else{
            listAdapter.notifyDataSetChanged();
        }
    }
    private void dataIsEmpty() {
        // The empty view shows only when no rows are held, while the retry text is shown either
        // way.
        if (totalArrayList.size()>0){
            initLayout.setVisibility(View.GONE);
        }else{
            initLayout.setVisibility(View.VISIBLE);
        }
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
    class MHandler extends Handler {
        /**
         * The weak reference lets handleMessage skip messages that arrive after the activity has
         * been collected.
         */
        final WeakReference<MyTeacherMain_Activity> activityWeakReference;
        MHandler(MyTeacherMain_Activity activity) {
            activityWeakReference = new WeakReference<MyTeacherMain_Activity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            MyTeacherMain_Activity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // Refresh resets the window to 0 and 10, marks the reply as replacing the
                    // rows, sends the query and closes the gate until an answer arrives.
                    if(isSucceed){
                        isRefresh=true;
                        start = 0;
                        end = 10;
                        doQuery();
                        isSucceed = false;
                    }
                    break;
                case 1:
                    if(isSucceed){
                        isRefresh=false;
                        // Load-more starts at the number of rows shown, e.g. 10 rows give start 10
                        // and end 20. isLoadMore tells showResult to move start back by one if
                        // that page comes back empty.
                        start = listAdapter.getCount();
                        end = start + count;
                        doQuery();
                        isSucceed = false;
                        isLoadMore=true;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
