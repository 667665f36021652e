/*
 * Shows a paged list of read-book entries fetched over HTTP, with pull-to-refresh, load-more at
 * the list end and an overlay that switches the sort order between "1" (date) and "2" (praise
 * count). Every fetch goes through doQuery, which builds a GET URL from start, end and orderBy;
 * the response comes back through showResult, or through isSucceed when it fails. Rows are
 * appended to totalArrayList, which the inner ListAdapter reads directly. Swipe and load-more
 * callbacks post delayed messages to MHandler, which resets or advances the paging window before
 * querying. The flags isRefresh, isSucceed and isLoadMore are shared between these paths and
 * decide whether a response replaces or extends the list.
 */
package cn.obvato.manman.readbook;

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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ReadBookListBean;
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
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReadBookList_Activity extends BaseActivity implements Qry, View.OnClickListener,
        CustomerListView.Callback {
    /**
     * Paging window sent in the query URL; start and end are reset to 0 and 10 for a first page
     * and advanced by count for each load-more.
     */
    private int start = 0;
    private int end = 10;
    private int count = 10;
    /**
     * All rows fetched so far, in display order; cleared only when a refresh response arrives with
     * a non-null list.
     */
    private ArrayList<ReadBookListBean> totalArrayList = new ArrayList<>();
    private Intent intent;
    private SwipeRefreshLayout refreshLayout;
    private CustomerListView mListView;
    private ListAdapter listAdapter;
    /**
     * True while the next response should replace the list and rebuild the adapter; false once a
     * page has been shown, so later pages are appended and only notified.
     */
    private boolean isRefresh = true;
    private Commonality commonality;
    private ProgressBar progressBar;
    private RelativeLayout initLayout;
    private Handler RefreshHandler;
    private boolean isSucceed = false;
    /**
     * Marks an in-flight load-more so that an empty or failed response can step start back.
     */
    private boolean isLoadMore = false;
    private TextView p_textView, restartTextView, restart_textView2;
    private String type = "";

    //标题部分
    public LinearLayout book_image_left;
    public TextView book_title_text;
    public ImageView book_title_btn2;
    private DisplayImageOptions options;
    private CustomizeToast customizeToast;
    private ShowProgress showProgress;

    //屏幕过滤布局
    public LinearLayout wish_screen_layout;
    public LinearLayout wish_screen_date;
    public LinearLayout wish_screen_praise;
    public ImageView wish_screen_date_red;
    public ImageView wish_screen_praise_red;


    /**
     * Sort key placed in the query URL; also decides which red marker the filter overlay
     * highlights.
     */
    public String orderBy = "1";

    @Override
    public void initView() {
        // The steps below run in order: the handler and image options must exist before any
        // response or row rendering, and setTitle and initContent must bind the views that
        // getBookList touches.
        setContentView(R.layout.activity_book_list);
        RefreshHandler = new MHandler(this);
        // Images are cached in memory and on disk, decoded as RGB_565, drawn with 10-pixel rounded
        // corners, and show the default cover while loading, on an empty URL or on failure.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.audiobook_default)
                .showImageForEmptyUri(R.drawable.audiobook_default)
                .showImageOnFail(R.drawable.audiobook_default)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();
        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        setTitle();
        initContent();
        getBookList();
    }

    private void setTitle() {
        book_image_left = (LinearLayout) findViewById(R.id.book_image_left);
        book_image_left.setOnClickListener(this);
        book_title_text = (TextView) findViewById(R.id.book_title_text);
        book_title_text.setText(getResources().getString(R.string.readbook_title));
        book_title_btn2 = (ImageView) findViewById(R.id.book_title_btn2);
        book_title_btn2.setOnClickListener(this);

        //初始化过滤屏幕
        wish_screen_date_red = (ImageView) findViewById(R.id.wish_screen_date_red);
        wish_screen_praise_red = (ImageView) findViewById(R.id.wish_screen_praise_red);

        wish_screen_layout = (LinearLayout) findViewById(R.id.wish_screen_layout);
        wish_screen_layout.setOnClickListener(this);
        wish_screen_date = (LinearLayout) findViewById(R.id.wish_screen_date);
        wish_screen_date.setOnClickListener(this);
        wish_screen_praise = (LinearLayout) findViewById(R.id.wish_screen_praise);
        wish_screen_praise.setOnClickListener(this);
    }

    /**
     * Binds the loading, retry and list views and wires the list and swipe callbacks back to this
     * activity.
     */
    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1,
                R.color.loading_color1, R.color.loading_color2,
                R.color.loading_color3);
        refreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A swipe does not query directly; it posts message 0, which MHandler runs
                        // only when no other request is pending.
                        downData();
                    }
                });
    }

    /**
     * Hides the loading overlay. On a refresh it installs a fresh adapter; otherwise it notifies
     * the existing one, which must already exist from an earlier refresh.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if (isRefresh) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void downData() {
        // Message 0 means refresh from the first page; the 500 ms delay lets the swipe animation
        // start before the query.
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void loadData() {
        // Message 1 means fetch the next page.
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }


    /**
     * Stops both the swipe spinner and the list footer, whichever one started the request.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returning screen that sets result code 2 with non-null data triggers a reload from the
        // first page.
        if (data != null) {
            switch (resultCode) {
                case 2:
                    //刷新数据
                    getBookList();
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.book_image_left://返回按钮
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;

            case R.id.book_title_btn2://显示过滤屏幕
                // Toggles the filter overlay. When it opens, both markers are cleared first, then
                // only the one matching orderBy is shown.
                if(wish_screen_layout.getVisibility()==View.VISIBLE){
                    wish_screen_layout.setVisibility(View.GONE);
                }else{
                    wish_screen_date_red.setVisibility(View.INVISIBLE);
                    wish_screen_praise_red.setVisibility(View.INVISIBLE);
                    if(orderBy.equals("1")){
                        wish_screen_date_red.setVisibility(View.VISIBLE);
                    }else if(orderBy.equals("2")){
                        wish_screen_praise_red.setVisibility(View.VISIBLE);
                    }
                    wish_screen_layout.setVisibility(View.VISIBLE);
                }
                break;


            case R.id.restart_textView://重新加载
                getBookList();
                break;

            case R.id.wish_screen_layout://过滤屏幕

                wish_screen_layout.setVisibility(View.GONE);
                break;

            // Choosing a sort order shows the swipe spinner and reloads from the first page with
            // the new orderBy.
            case R.id.wish_screen_date://按投书日期过滤

                orderBy = "1";
                refreshLayout.setRefreshing(true);
                getBookList();
                wish_screen_layout.setVisibility(View.GONE);
                break;

            case R.id.wish_screen_praise://按点赞数量过滤

                orderBy = "2";
                refreshLayout.setRefreshing(true);
                getBookList();
                wish_screen_layout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Resets to the first page and shows the loading overlay. It calls doQuery directly, so unlike
     * swipe and load-more it is not held back by the isSucceed gate.
     */
    public void getBookList() {
        progressBar.setVisibility(View.VISIBLE);
        p_textView.setVisibility(View.VISIBLE);
        initLayout.setVisibility(View.VISIBLE);
        restartTextView.setVisibility(View.GONE);
        restart_textView2.setVisibility(View.GONE);
        isRefresh = true;
        start = 0;
        end = 10;
        doQuery();
    }

    @Override
    public void showResult(int queryId, Object result) {
        // Only responses tagged with the read-book-list query id are handled; any others are
        // ignored.
        if (queryId == Static.readBookList) {
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if (commonality.getReadBookListBean() != null) {
                    // The list is cleared only after a response with a non-null list arrives, so a
                    // failed refresh keeps the old rows on screen.
                    if (isRefresh)
                        totalArrayList.clear();
                    // An empty page shows the empty hint. On a refresh the list has already
                    // been cleared, and the adapter is notified.
                    if (commonality.getReadBookListBean().size() != 0) {
                        int size = commonality.getReadBookListBean().size();
                        for (int i = 0; i < size; i++) {
                            totalArrayList.add(commonality.getReadBookListBean().get(i));
                        }
                        setContent();
                        // After the first page is shown, later non-empty pages take the notify
                        // path in setContent.
                        isRefresh = false;
                    } else {
                        if (listAdapter != null)
                            listAdapter.notifyDataSetChanged();
                        dataIsEmpty();
                        // MHandler set start to the current row count before a load-more; an empty
                        // page steps it back by one.
                        if (isLoadMore)
                            start--;
                    }
                } else {
                    // Code -1 with no list opens the login screen and shows a login prompt; any
                    // other code shows the retry views.
                    if (commonality.getCode() == -1) {
                        Intent loginIntent = new Intent(ReadBookList_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(ReadBookList_Activity.this, loginIntent, false);
                        customizeToast.SetToastShow("请您先登录！");
                    } else {
                        if (isLoadMore)
                            start--;
                        linkDead();
                    }
                }
                // Reset only when a Commonality came back; a null result leaves isLoadMore as it
                // was.
                isLoadMore = false;
            }
        }
    }


    @Override
    public void doQuery() {
        // No body parameters are sent; everything goes in the URL. For example, a first page
        // sorted by date uses start 0, end 10 and orderBy "1".
        Map<String, String> mapParams = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, ReadBookList_Activity.this, this, false, true).execute(
                new HttpQry("GET", Static.readBookList, String.format(Static.urlReadBookList, start, end, orderBy), mapParams, (File[]) null));
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showSuggestMsg() {
        // The progress dialog is shown through handler.post, so the dialog call runs from that
        // handler's queue instead of from the caller's stack.
        showProgress = ShowProgress.getInstance(ReadBookList_Activity.this,
                getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(ReadBookList_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void isSucceed(boolean isProgress) {
        // This handles a failed request. It shows the retry views and stops the spinners.
        // isSucceed is set here, so later swipe and load-more messages are handled again.
        isSucceed = true;
        linkDead();
        onLoad();
    }

    /**
     * Holds one row's views; getView attaches it to the row as a tag.
     */
    public class ViewHolder {
        private TextView book_item_title, book_item_desc;// 书名,内容
        private TextView readbook_item_date;//读书会时间
        private ImageView book_item_img;// 书籍图片
    }

    /**
     * Reads totalArrayList directly, so every change to that list must be followed by
     * notifyDataSetChanged or a new adapter.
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
            // Every row reports id 0; clicks use the bean's own id instead.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is not reused.
            final ViewHolder viewHolder = new ViewHolder();
            View view = LayoutInflater.from(ReadBookList_Activity.this).inflate(R.layout.adapter_booklist_item, null);
            viewHolder.book_item_img = (ImageView) view.findViewById(R.id.book_item_img);
            viewHolder.book_item_title = (TextView) view.findViewById(R.id.book_item_title);
            viewHolder.book_item_desc = (TextView) view.findViewById(R.id.book_item_desc);
            viewHolder.readbook_item_date = (TextView) view.findViewById(R.id.readbook_item_date);
            view.setTag(viewHolder);
            viewHolder.book_item_title.setText(totalArrayList.get(position).getTitle());
            viewHolder.book_item_desc.setText(totalArrayList.get(position).getContent());
            viewHolder.readbook_item_date.setVisibility(View.VISIBLE);
            // The end date must have at least 10 characters, or substring throws; only its first
            // 10 characters are shown after the tip text.
            viewHolder.readbook_item_date.setText(getResources().getString(R.string.readbooklist_item_tips1) + totalArrayList.get(position).getEndDate().substring(0, 10));
            mImagerLoader.displayImage(Static.getBookImageURL(totalArrayList.get(position).getThumbnail()), viewHolder.book_item_img, options);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ReadBookList_Activity.this, ReadBookDetail_Activity.class);
                    // The detail screen receives the row's id under the "readbookId" key.
                    intent.putExtra("readbookId", totalArrayList.get(position).getId());
                    ScreenManager.getScreenManager().StartPage(ReadBookList_Activity.this, intent, true);
                }
            });
            return view;
        }
    }

    /**
     * Holds the activity weakly, so messages that arrive after the activity has been collected are
     * skipped by the null check.
     */
    class MHandler extends Handler {
        final WeakReference<ReadBookList_Activity> activityWeakReference;

        MHandler(ReadBookList_Activity activity) {
            activityWeakReference = new WeakReference<ReadBookList_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ReadBookList_Activity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        // isSucceed acts as a gate so only one request runs at a time. It starts
                        // false and is set when a readBookList request finishes. Until the first
                        // response arrives, a pull-to-refresh posts message 0 and it is dropped
                        // without a query.
                        if (isSucceed) {
                            isRefresh = true;
                            start = 0;
                            end = 10;
                            doQuery();
                            isSucceed = false;
                        }
                        break;
                    case 1:
                        if (isSucceed) {
                            isRefresh = false;
                            // The next page starts at the current row count; with 10 rows shown,
                            // start becomes 10 and end becomes 20 when count is 10. This assumes
                            // listAdapter has already been created.
                            start = listAdapter.getCount();
                            end = start + count;
                            doQuery();
                            isSucceed = false;
                            // Set after doQuery so that showResult knows this response extends the
                            // list.
                            isLoadMore = true;
                        }
                        break;

                }
            }
        }
    }

    /**
     * Shows the empty hint and stops the spinner but leaves the loading overlay's visibility as it
     * is.
     */
    private void dataIsEmpty() {
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows both retry texts and hides the spinner and loading text. It creates the adapter if
     * none exists yet so the list can still render.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if (listAdapter == null) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        // The overlay stays visible only when there are no rows, so existing rows remain readable
        // after a failed load-more.
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }
}
