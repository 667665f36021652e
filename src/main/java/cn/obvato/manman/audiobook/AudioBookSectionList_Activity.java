/*
 * Shows the sections of one audiobook in a list, marks the current section, and hands the user's
 * choice back to the calling screen. initView reads the section list, current index, detail text
 * and book id from the launching intent, finds the views, then builds the adapter over the shared
 * totalArrayList. Tapping a row finishes with result 1011 and that row's data; the back control
 * finishes with result 1012 and the unchanged index. getBookList and the handler's messages reload
 * the list from the server: doQuery posts a request for the start..end window, and showResult
 * merges each page into totalArrayList, with the isRefresh, isLoadMore and isSucceed flags
 * deciding whether to replace, append or roll back.
 */
package cn.obvato.manman.audiobook;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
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
import cn.obvato.mvc.model.BookSectionListBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioBookSectionList_Activity extends BaseActivity implements Qry,  View.OnClickListener, CustomerListView.Callback{
/**
 * Backing list for the adapter. It is replaced by the intent's list when one is passed, otherwise
 * it is filled by showResult, and both result intents send it back to the caller.
 */
private List<BookSectionListBean> totalArrayList =new ArrayList<BookSectionListBean>();

    private Intent intent;
    private ListView mListView;
    private ListAdapter listAdapter;

    public LinearLayout book_image_left;
    public ImageView book_title_btn2;
    public TextView book_title_text;

    /**
     * Used to build the query URL and echoed back in both result intents.
     */
    public String audioBooksId = "";
    public String detail = "";
    /**
     * Index of the row drawn with the pause icon; it stays 0 (first row) when the intent carries
     * no list.
     */
    public int sectionIndex =0;

    private ProgressBar progressBar;
    private TextView p_textView;
    private TextView restartTextView;
    private TextView restart_textView2;
    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout initLayout;
    private DisplayImageOptions options;
    private Commonality commonality;//model


    private Handler RefreshHandler;
    private ShowProgress showProgress;
    private CustomizeToast customizeToast;
    /**
     * Request window: start and end go into the URL, and count is the page size used by load-more
     * (for example, 10 rows loaded gives start 10 and end 20).
     */
    private int start = 0;
    private int end = 10;
    private int count = 10;
    /**
     * While true, the next successful page clears the list and setContent creates a fresh adapter
     * instead of only notifying the existing one.
     */
    private boolean isRefresh = true;//默认正在刷新
    /**
     * Gates the handler's refresh and load-more messages so no new request is sent until the
     * previous response has arrived.
     */
    private boolean isSucceed = false;//默认请求数据未成功
    private boolean isLoadMore = false;//是否正在加载更多的数据

    private String type = "";







    public void initView() {
        setContentView(R.layout.activity_book_list);

        // Image options with memory and disk caching, RGB_565 bitmaps, the default photo for
        // loading, empty or failed images, and corners rounded with radius 10.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.photo_default)
                .showImageForEmptyUri(R.drawable.photo_default).showImageOnFail(R.drawable.photo_default)
                .displayer(new RoundedBitmapDisplayer(10)).build();

        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        // The list and its index are read only together, so without the list extra the index keeps
        // its default of 0.
        if (intent.hasExtra("bookSectionList")) {
            totalArrayList = (List<BookSectionListBean>)intent.getSerializableExtra("bookSectionList");
            sectionIndex = intent.getIntExtra("sectionIndex", 0);
        }
        if (intent.hasExtra("detail")) {
            detail = intent.getStringExtra("detail");
        }
        if (intent.hasExtra("audioBooksId")) {
            audioBooksId = intent.getStringExtra("audioBooksId");
        }
        // Order matters: setTitle and initContent must look up the views before setContent touches
        // progressBar, initLayout and mListView.
        setTitle();
        initContent();
        setContent();
    }




    private void setTitle() {
        book_image_left = (LinearLayout) findViewById(R.id.book_image_left);
        book_image_left.setOnClickListener(this);
        book_title_text = (TextView) findViewById(R.id.book_title_text);
        book_title_text.setText(R.string.book_section_title);

        book_title_btn2 = (ImageView) findViewById(R.id.book_title_btn2);
        book_title_btn2.setVisibility(View.INVISIBLE);

    }

    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        //加载失败重新加载提示
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        //初始化加载状态及失败提示页面
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        //初始化listview
        mListView = (ListView) findViewById(R.id.booksectionlist);
        mListView.setVisibility(View.VISIBLE);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        // The swipe layout is hidden, but onLoad still calls it, so it must be looked up here.
        refreshLayout.setVisibility(View.GONE);
    }

    private void setContent() {
        //隐藏提示
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        // isRefresh starts true, so the first call creates the adapter; later calls only notify
        // it.
        if (isRefresh) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void downData(){}

    @Override
    public void loadData(){}



    //结束刷新状态
    private void onLoad() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result with code 2 triggers a reload of the list.
        if (data != null) {
            switch (resultCode) {
                case 2:
                    getBookList();
                    break;
                default:
                    break;
            }
        }
    }




    /**
     * 响应点击事件
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.book_image_left:
                // Back returns the current index and list as they are, so the caller can restore
                // its state without a reload.
                Intent phoneintent = new Intent();
                phoneintent.putExtra("typeinfo", "typeinfo");
                phoneintent.putExtra("position", sectionIndex);
                phoneintent.putExtra("imagepath", detail);
                phoneintent.putExtra("audioBooksId", audioBooksId);
                phoneintent.putExtra("bookSectionList", (Serializable) totalArrayList);
                setResult(1012, phoneintent);
                finish();
                break;
            default:
                break;
        }
    }

    //加载章节列表
    public void getBookList(){
        // Shows the loading overlay and hides both retry prompts before the request is sent.
        progressBar.setVisibility(View.VISIBLE);
        p_textView.setVisibility(View.VISIBLE);
        initLayout.setVisibility(View.VISIBLE);
        restartTextView.setVisibility(View.GONE);
        restart_textView2.setVisibility(View.GONE);
        // Resets to the first page (start 0, end 10) and sets isRefresh so showResult replaces the
        // list rather than appending to it.
        isRefresh = true;
        start = 0;
        end = 10;
        doQuery();
    }


    /**
     * 异步通信
     */
    public void showResult(int type, Object object) {
        // Responses of any other type are ignored.
        if (type == Static.audioBookSectionList) {
            onLoad();
            // Marks the response as received so the handler's next refresh or load-more can fire.
            isSucceed = true;
            Commonality commonality = (Commonality) object;//返回的json串被解析成为model
            if (commonality != null) {
                if (commonality.getBookSectionListBean() != null) {
                    if (isRefresh) {
                        //刷新 ，数据清零
                        totalArrayList.clear();
                        listAdapter.notifyDataSetChanged();
                    }
                    // An empty page shows the empty prompt; during load-more, start is also
                    // decremented by one, so a next window of 10 becomes 9.
                    if(commonality.getBookSectionListBean().size() == 0){
                        dataIsEmpty();
                        if(isLoadMore) {
                            start--;
                        }
                    }else {
                        for(int i=0,len=commonality.getBookSectionListBean().size();i<len;i++){
                            totalArrayList.add(commonality.getBookSectionListBean().get(i));
                        }
                        setContent();//加载数据
                        // After the first filled page, isRefresh is false, so later pages append
                        // and only notify the adapter.
                        isRefresh = false;
                    }
                } else {
                    // A missing list with code -1 opens the login page and shows a login toast;
                    // any other code shows the network-failure prompts.
                    if(commonality.getCode() == -1){
                        Intent i = new Intent(this,LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(this, i, false);
                        customizeToast.SetToastShow("请您先登录！");
                    }else {
                        if(isLoadMore){
                            start--;
                        }
                        linkDead();
                    }
                }
                // Cleared for every non-null response; a null model leaves all flags, including
                // isSucceed, as they were.
                isLoadMore = false;
            }
        }
    }

    @Override
    public void doQuery(){
        Map<String, String> params = new HashMap<String, String>();
        // Empty POST parameters; the URL template is filled with audioBooksId, start and end, in
        // that order.
        new LLAsyPostImageTask("1", true, this, this, false, true).execute( new HttpQry("POST", Static.audioBookSectionList, String.format(Static.urlAudioBookSectionList,audioBooksId,start,end), params, (File[]) null));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showSuggestMsg() {
        showProgress = ShowProgress
                .getInstance(this, getResources().getString(R.string.loading));
        // The progress dialog is shown from a runnable posted to the handler instead of being
        // shown directly.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(AudioBookSectionList_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void isSucceed(boolean bool) {
        // The argument is ignored: every call shows the failure prompts and ends the refresh
        // indicator.
        linkDead();
        onLoad();
    }

    //数据为空
    private void dataIsEmpty(){
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    //网络问题
    private void linkDead(){
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        // Creates the adapter if none exists, otherwise redraws the rows that are already held.
        if(listAdapter == null) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        }else {
            listAdapter.notifyDataSetChanged();
        }
        // The overlay is hidden while rows exist, so the prompts never cover a filled list; it
        // shows only when the list is empty.
        if(totalArrayList.size() >0){
            initLayout.setVisibility(View.GONE);
        }else{
            initLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 章节列表适配器
     */
    class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the shared list directly, so any change to totalArrayList must be followed by
            // notifyDataSetChanged.
            return totalArrayList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return totalArrayList.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int arg0, View view, ViewGroup arg2) {
            // A new row view is inflated on each call; the recycled view passed in is not reused,
            // and the holder is only stored as its tag.
            ViewHolder holder = new ViewHolder();
            view = LayoutInflater.from(AudioBookSectionList_Activity.this).inflate(R.layout.adapter_booksectionlist_item, null);
            holder.booksection_item_img = (ImageView) view.findViewById(R.id.booksection_item_img);
            holder.booksection_item_right = (ImageView) view.findViewById(R.id.booksection_item_right);
            holder.booksection_item_title = (TextView) view.findViewById(R.id.booksection_item_title);
            holder.booksection_item_time = (TextView) view.findViewById(R.id.booksection_item_time);
            view.setTag(holder);

            holder.booksection_item_title.setText(totalArrayList.get(arg0).getTitle());
            holder.booksection_item_time.setText(totalArrayList.get(arg0).getTimes());
            // The row at sectionIndex shows the pause icon and all other rows show the play icon.
            if(sectionIndex == arg0){
                holder.booksection_item_img.setBackgroundResource(R.drawable.btn_pause_s);
            }else{
                holder.booksection_item_img.setBackgroundResource(R.drawable.btn_play_s);
            }
            // Tapping a row finishes with code 1011 and passes that row's title, file URL and
            // position together with the whole list.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("typeinfo", "typeinfo");
                    intent.putExtra("title", totalArrayList.get(arg0).getTitle());
                    intent.putExtra("urlpath", totalArrayList.get(arg0).getOssFileUrl());
                    intent.putExtra("position", arg0);
                    intent.putExtra("imagepath", AudioBookSectionList_Activity.this.detail);
                    intent.putExtra("audioBooksId", audioBooksId);
                    intent.putExtra("bookSectionList", (Serializable) totalArrayList);
                    setResult(1011, intent);
                    finish();
                }
            });

            return view;
        }
    }

    public class ViewHolder {
        private ImageView booksection_item_img;
        private ImageView booksection_item_right;
        private TextView booksection_item_title;
        private TextView booksection_item_time;
    }

    /**
     * Handles list reload messages: what 0 reloads the first page and what 1 fetches the next
     * page; other codes and a collected activity are ignored.
     */
    class MHandler extends Handler {
        /**
         * A weak reference, so a queued message does not by itself keep the activity from being
         * collected.
         */
        final WeakReference<AudioBookSectionList_Activity> activityWeakReference;

        MHandler(AudioBookSectionList_Activity activity) {
            activityWeakReference = new WeakReference<AudioBookSectionList_Activity>(activity);
        }

        public void handleMessage(Message msg) {
            AudioBookSectionList_Activity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        //下拉刷新，重新加载数据
                        if (isSucceed) {
                            isRefresh = true;
                            start = 0;
                            end = 10;
                            doQuery();
                            isSucceed = false;
                        }
                        break;
                    case 1:
                        //刷新加载更多的数据
                        if (isSucceed) {
                            isRefresh = false;
                            // The next window starts after the rows already held; with 10 rows,
                            // start is 10 and end is 20.
                            start = listAdapter.getCount();
                            end =  start + count;
                            doQuery();
                            isSucceed = false;
                            // isLoadMore lets showResult undo the start change when this page
                            // comes back empty or fails.
                            isLoadMore = true;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
