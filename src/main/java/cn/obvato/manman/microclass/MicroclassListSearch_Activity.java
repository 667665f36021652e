/*
 * Searches micro classes by name. Submitting the search box posts the trimmed text to the server
 * through LLAsyPostImageTask, and the Qry callback showResult fills totalArrayList and hands it to
 * ListAdapter, which filters the list by the same text and colors the matched part of each name.
 * Any edit to the text clears the list at once, so results appear only after a search is submitted
 * or a pull-to-refresh runs. Pull-to-refresh and load-more go through MHandler after a 500 ms
 * delay, and isSucceed makes a refresh wait until the previous response or failure callback has
 * arrived. Tapping a row opens MicroclassList_Activity for that item.
 */
package cn.obvato.manman.microclass;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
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
import cn.obvato.mvc.model.MicroClassTypeSearchBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * details   检索微班列表数据Activity
 *
 * */
public class MicroclassListSearch_Activity extends BaseActivity implements Qry, OnClickListener, CustomerListView.Callback {
    private CustomerListView mListView;
    private ListAdapter listAdapter;
    /**
     * Paging offset. It is reset to 0 on each new search or refresh, and decremented when a
     * load-more request returns nothing or fails.
     */
    private int start = 0;
    private int end = 20;
    private ArrayList<MicroClassTypeSearchBean> totalArrayList = new ArrayList<MicroClassTypeSearchBean>();
    /**
     * When true, the next setContent builds a fresh adapter and the next successful response
     * replaces totalArrayList instead of appending to it. It is set back to false once results are
     * shown.
     */
    private boolean isRefresh = true;
    private boolean isRefresh2 = true;
    private boolean isRefresh3 = true;
    private RelativeLayout initLayout;
    private SwipeRefreshLayout refreshLayout;
    private TextView p_textView;
    private ProgressBar progressBar;
    private Commonality commonality;
    private CustomizeToast customizeToast;
    private TextView restartTextView, restart_textView2;
    /**
     * Cleared when a refresh query is sent, and set again by showResult or isSucceed(boolean).
     * Refresh messages are dropped while it is false.
     */
    private boolean isSucceed = true;
    private Handler mHandler;
    private LinearLayout back_image_left;
    public EditText edit_info1;
    private Handler RefreshHandler;
    private boolean isLoadMore = false;
    private LinearLayout search_image_left, menu_image_right, liner_goodstype;
    private String type = "";
    private ShowProgress showProgress;
    private DisplayImageOptions options;
    private Intent intent;
    public String typeinfo = "1";
    public String[] str = {"\u65b0\u5458\u5de5\u57f9\u8bad", "\u65b0\u5175\u7279\u8bad\u8425",
            "\u65b0\u5b66\u671f\u65b0\u6c14\u8c61"};

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_microclasslistsearch);
        // MHandler holds the activity only through a weak reference and ignores messages once the
        // activity is gone.
        RefreshHandler = new MHandler(this);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .build();
        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        // The type extra is optional; without it, type stays the empty string.
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
        setTitle();
        initContent();
    }

    /**
     * Shows the title icon and the back area, both wired to onClick, shows the goods-type bar and
     * hides the search icon area.
     */
    private void setTitle() {
        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setText(getResources().getString(R.string.microclass_searchinfo_title));
        textView.setVisibility(View.VISIBLE);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
    }

    private void initContent() {

        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
        // A swipe does not query directly; downData defers the query through RefreshHandler.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });
        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);
        mHandler = new Handler();
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        edit_info1 = (EditText) findViewById(R.id.edit_info1);
        edit_info1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the Enter key on keyboards without a search action. A blank
                // query only shows a toast and returns false, so the event is not consumed. A real
                // query resets start and isRefresh so that the response replaces the list.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    if (edit_info1.getText().toString().trim().equals("")) {
                        customizeToast.SetToastShow(getResources().getString(R.string.microclass_entersearchinfo_title));
                    } else {
                        isRefresh = true;
                        start = 0;
                        getExaminationList();
                        return true;
                    }
                }
                return false;
            }
        });
        edit_info1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every edit empties the shared result list and rebuilds the adapter over it, so
                // earlier results vanish as soon as the text changes. They return only through a
                // new query.
                totalArrayList.clear();
                isRefresh = true;
                setContent();
                if (edit_info1.getText().toString().trim().equals("")) {

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Hides the progress bar and the empty-state layout. It then wraps totalArrayList in a new
     * adapter when isRefresh is set, or notifies the existing one, and finally runs the adapter's
     * filter with the current search text so only matching names are shown and highlighted. When
     * isRefresh is false, an adapter must already exist from an earlier call or from linkDead.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if (isRefresh) {
            listAdapter = new ListAdapter(totalArrayList);
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        listAdapter.getFilter().filter(edit_info1.getText().toString().trim());
    }

    /**
     * Entry point for pull-to-refresh. Message 0 asks MHandler to rerun the search after 500 ms.
     */
    @Override
    public void downData() {
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Load-more only ends the loading indicators after 500 ms (message 1); no further page is
     * requested here.
     */
    @Override
    public void loadData() {
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Stops the swipe spinner and hides the list footer. Called after each response, on failure,
     * and by the load-more message.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    class MHandler extends Handler {
        final WeakReference<MicroclassListSearch_Activity> activityWeakReference;

        MHandler(MicroclassListSearch_Activity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MicroclassListSearch_Activity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        // A pull-to-refresh only requeries after a previous response has arrived,
                        // as signalled by isSucceed. This stops overlapping requests. If a
                        // request is still pending, the refresh spinner is not stopped here.
                        if (isSucceed) {
                            isRefresh = true;
                            start = 0;
                            getExaminationList();
                            isSucceed = false;
                        }
                        break;
                    case 1:
                        onLoad();
                        break;
                }
            }
        }
    }

    /**
     * The title icon and the back area leave the page the same way: ScreenManager's goBlackPage
     * followed by finish.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item1: //返回上一页
                ScreenManager.getScreenManager().goBlackPage();
                this.finish();
                break;
            case R.id.back_image_left://返回上一页
                ScreenManager.getScreenManager().goBlackPage();
                this.finish();
                break;
        }
    }

    /**
     * Sends the trimmed search text as the name parameter by POST. The response comes back to
     * showResult with Static.searchclassname as its type.
     */
    public void getExaminationList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", edit_info1.getText().toString().trim());
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("POST", Static.searchclassname, Static.urlsearchclassname, params, (File[]) null));

    }

    @Override
    public void showResult(int types, Object object) {
        // Results for any other request type are ignored.
        if (types == Static.searchclassname) {
            // The spinner is stopped and isSucceed is reset before the response is inspected, so
            // even a null or error response lets the next pull-to-refresh query again.
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                // Code 1 means success, and -1 opens the login page. Any other code is handled
                // like a connection failure through linkDead.
                if (commonality.getCode() == 1) {
                    // A new search or refresh replaces the list; otherwise the new page is
                    // appended.
                    if (isRefresh) {
                        totalArrayList.clear();
                    }
                    // After a new search the list has just been cleared, so an empty page leaves
                    // totalArrayList empty and linkDead shows initLayout as the empty view.
                    if (commonality.getMicroClassTypeSearchBean().size() != 0) {
                        int size = commonality.getMicroClassTypeSearchBean().size();
                        for (int i = 0; i < size; i++) {
                            totalArrayList.add(commonality.getMicroClassTypeSearchBean().get(i));
                        }
                        setContent();
                        // Later successful responses append until a search, refresh or text edit
                        // sets isRefresh again.
                        isRefresh = false;
                    } else {
                        linkDead();
                        dataIsEmpty();
                        if (isLoadMore) {
                            start--;
                        }
                    }
                    isLoadMore = false;
                } else if (commonality.getCode() == -1) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(this, intent, false);
                    customizeToast.SetToastShow("请您先登录！");
                } else {
                    if (isLoadMore) {
                        start--;
                    }
                    linkDead();
                }
                isLoadMore = false;
            }
        }
    }

    @Override
    public void doQuery() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showSuggestMsg() {
        // The progress dialog is shown through a post on handler rather than by a direct call.
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(MicroclassListSearch_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    /**
     * The argument is ignored. The flag is reset so a refresh can run again, and the list and the
     * loading indicators return to their resting state.
     */
    @Override
    public void isSucceed(boolean isSucceed) {
        this.isSucceed = true;
        linkDead();
        onLoad();
    }

    private void dataIsEmpty() {
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows the retry texts and makes sure an adapter over totalArrayList is attached and
     * refreshed. The adapter is created here if no result has been shown yet.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if (listAdapter == null) {
            listAdapter = new ListAdapter(totalArrayList);
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        //如果有数据，则显示list，否则显示空图
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Caches a row's name TextView so recycled rows skip findViewById.
     */
    public class ViewHolder {
        private TextView microclass_name_text;
    }

    //检索到的信息显示的适配器
    class ListAdapter extends BaseAdapter implements Filterable {
        private final Object mLock = new Object();//线程安全锁
        /**
         * Rows currently shown. At first this is the list passed in, which is the activity's
         * totalArrayList; after filtering it is whatever list the filter publishes.
         */
        private List<MicroClassTypeSearchBean> mObjects;
        /**
         * Copy of mObjects taken on the first filtering run and used as the source for every later
         * run. Items added to totalArrayList after that copy are not part of it.
         */
        private ArrayList<MicroClassTypeSearchBean> mOriginalValues;
        /**
         * Lower-cased text last matched by the filter, used by getView to color matches. An empty
         * value means no highlighting.
         */
        private String keyWrold = "";

        public ListAdapter(ArrayList<MicroClassTypeSearchBean> items) {
            mObjects = items;
        }

        @Override
        public int getCount() {
            return mObjects.size();
        }

        @Override
        public Object getItem(int position) {
            return mObjects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row reuses its ViewHolder from the tag; only new rows are inflated and
            // tagged.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(MicroclassListSearch_Activity.this).inflate(R.layout.adapter_microclasssearchinfo_item, null);
                viewHolder.microclass_name_text = (TextView) convertView.findViewById(R.id.microclass_name_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String name = mObjects.get(position).getName();
            //根据关键字高亮显示搜索的信息
            if (!keyWrold.equals("")) {
                String patten = "" + keyWrold;
                // Pattern.quote makes the keyword match literally, so characters such as '.' or
                // '(' are not read as regex. For example, the name "java and javascript" with
                // keyword "java" gets colored spans at 0–4 and 9–13.
                Pattern p = Pattern.compile(Pattern.quote(patten));
                Matcher m = p.matcher(name);
                SpannableString spannableString = new SpannableString(name);
                while (m.find()) {
                    if (name.contains(m.group())) {
                        spannableString.setSpan(new ForegroundColorSpan(0xffEC8B44), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                viewHolder.microclass_name_text.setText(spannableString);
            } else {
                SpannableString spannableString = new SpannableString(name);
                spannableString.setSpan(new ForegroundColorSpan(0xff000000), 0, name.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.microclass_name_text.setText(mObjects.get(position).getName());
            }
            //适配器内的item点击事件
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MicroclassListSearch_Activity.this, MicroclassList_Activity.class);
                    intent.putExtra("wkid", mObjects.get(position).getId());
                    ScreenManager.getScreenManager().StartPage(MicroclassListSearch_Activity.this, intent, true);
                }
            });
            return convertView;
        }

        @Override
        public Filter getFilter() {
            return filter;
        }

        /**
         * Android runs performFiltering on a worker thread and publishResults on the UI thread.
         * That is why mOriginalValues is copied under mLock before it is read.
         */
        Filter filter = new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The published list replaces mObjects, so after any filtering the adapter no
                // longer reads totalArrayList directly. A zero count invalidates the list instead
                // of only notifying it.
                mObjects = (List<MicroClassTypeSearchBean>) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults filterResults = new FilterResults();
                // The unfiltered snapshot is taken only once, from whatever mObjects holds at the
                // first run.
                if (mOriginalValues == null) {
                    synchronized (mLock) {
                        mOriginalValues = new ArrayList<MicroClassTypeSearchBean>(mObjects);
                    }
                }
                // A null or empty prefix restores every original item and clears the highlight
                // keyword.
                if (prefix == null || prefix.length() == 0) {
                    ArrayList<MicroClassTypeSearchBean> list;
                    synchronized (mLock) {
                        list = new ArrayList<MicroClassTypeSearchBean>(mOriginalValues);
                    }
                    filterResults.values = list;
                    filterResults.count = list.size();
                    keyWrold = "";
                } else {
                    // Both sides are lower-cased, and a name is kept if it contains the text
                    // anywhere, not only at the start. Example: prefix "JA" over "Java Intro" and
                    // "Drawing" keeps only "Java Intro" and sets keyWrold to "ja".
                    String prefixString = prefix.toString().toLowerCase();

                    final ArrayList<MicroClassTypeSearchBean> values;
                    synchronized (mLock) {
                        values = new ArrayList<MicroClassTypeSearchBean>(mOriginalValues);
                    }

                    final int count = values.size();
                    final ArrayList<MicroClassTypeSearchBean> newValues = new ArrayList<MicroClassTypeSearchBean>();

                    for (int i = 0; i < count; i++) {
                        final MicroClassTypeSearchBean value = values.get(i);
                        final String valueText = value.getName().toLowerCase();

                        if (valueText.contains(prefixString)) {
                            newValues.add(value);
                            // keyWrold changes only when a name matches, so a search with no
                            // matches keeps the previous keyword.
                            keyWrold = prefixString;
                        }
                    }
                    filterResults.values = newValues;
                    filterResults.count = newValues.size();
                }
                return filterResults;
            }
        };
    }
}
