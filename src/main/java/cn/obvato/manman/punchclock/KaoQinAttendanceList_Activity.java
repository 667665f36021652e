/*
 * Shows an attendance ranking list for the id passed in the starting Intent, fetched page by page
 * through a GET request whose result comes back asynchronously in showResult. Pull-to-refresh, the
 * retry text and the list's load-more callback all post delayed messages to MHandler, which resets
 * or advances the start/end row window and sends a new request. The isSucceed flag is cleared when
 * MHandler sends a request and set again when a response or failure arrives, so refresh and
 * load-more messages cannot overlap. Rows are appended to totalArrayList, which backs ListAdapter,
 * while a header view shows the current user's own rank and punch counts; empty or failed pages
 * roll the window back and show retry views.
 */
package cn.obvato.manman.punchclock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import cn.obvato.mvc.model.PunchClockRankBean;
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

/**
 * Qry supplies the network callbacks (showResult, isSucceed, progress hooks) and
 * CustomerListView.Callback supplies downData and loadData.
 */
public class KaoQinAttendanceList_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback {
    private ProgressBar progressBar;
    private LinearLayout back_image_left,search_image_left;
    private LinearLayout menu_image_right;
    private LinearLayout liner_goodstype;
    private TextView restart_textView2, restartTextView,p_textView;
    /**
     * start and end form the row window formatted into each request URL, and count is the page
     * size; the first load from initView asks for rows 0 to 10.
     */
    private int start = 0;
    private int end = 10;
    private int count = 10;
    private RelativeLayout initLayout;
    private Intent intent;
    private CustomerListView mListView;
    private ListAdapter listAdapter;
    public ImageView item1;
    private ShowProgress showProgress;
    public String id="";
    /**
     * Gate for MHandler: while false a request is in flight and refresh or load-more messages are
     * dropped. It starts false, so gestures made during the first load are ignored until its
     * response arrives.
     */
    private boolean isSucceed = false;
    private Handler RefreshHandler;
    /*下拉刷新*/
    private SwipeRefreshLayout refreshLayout;
    /**
     * isRefresh makes showResult clear the rows and setContent build a fresh adapter; isLoadMore
     * makes a failed or empty page also roll back start, not just end.
     */
    private boolean isLoadMore = false;// 是否为上拉加载更多
    private boolean isRefresh= true;// 是否为下拉刷新
    private DisplayImageOptions options;
    /**
     * Every row loaded so far, read directly by ListAdapter, so any change must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<PunchClockRankBean> totalArrayList = new ArrayList<>();
    /**
     * Cached child views stored in each row's tag, so recycled rows skip findViewById.
     */
    public class ViewHolder {
        private ImageView punchrank_phphoto_image;// 头像
        private TextView punchrank_name_text;
        private TextView punchrank_ph_text;
        private TextView punchrank_score_text;
    }
    private CustomizeToast customizeToast;

    @Override
    public void initView() {
        // Resizes the window when the soft keyboard opens instead of covering the list.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_kaoqinattendance);
        // Created before the first request so downData and loadData always have a handler to post
        // to.
        RefreshHandler = new MHandler(this);
        // Shared by the header avatar and every row avatar: RGB_565 uses two bytes per pixel
        // instead of four, corners are rounded with radius 10, and the default photo covers
        // loading, empty URIs and failures.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.photo_default)
                .showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();
        intent = getIntent();
        if (intent.hasExtra("id")){
            // Without this extra, id stays empty and is still formatted into the request URL.
            id= intent.getStringExtra("id");
        }
        // Must run before setRefreshing below, because it is where refreshLayout and the other
        // views are assigned.
        setTitle();
        isRefresh= true;
        start = 0;
        refreshLayout.setRefreshing(true);
        getPunchAttendance();
    }

    /**
     * Binds every view the activity uses, not only the title: back buttons, retry texts, the list
     * with its load-more callback, the swipe layout and the "my rank" header.
     */
    private void setTitle() {
        customizeToast = new CustomizeToast(this);
        TextView titleView = (TextView) findViewById(R.id.item2);
        titleView.setText(getResources().getString(R.string.punchclock_kqphbinfo_title));
        titleView.setVisibility(View.VISIBLE);
        item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView)findViewById(R.id.restart_textView2);
        restartTextView = (TextView)findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1,
                R.color.loading_color2, R.color.loading_color3);
        // A pull gesture goes through downData, so it is subject to the same delay and isSucceed
        // gate as the retry button.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });
        /**我的排行-头部设置***/
        View header = View.inflate(this, R.layout.view_kaoqiniteminfo, null);
        myrank_image = (ImageView) header.findViewById(R.id.myrank_image);
        myrank_name_text = (TextView) header.findViewById(R.id.myrank_name_text);
        myrank_new_text = (TextView) header.findViewById(R.id.myrank_new_text);
        punch_normal_text = (TextView) header.findViewById(R.id.punch_normal_text);
        punch_exceptional_text = (TextView) header.findViewById(R.id.punch_exceptional_text);
        // ListView offsets adapter positions past the header, so ListAdapter still sees the first
        // ranked row as position 0.
        mListView.addHeaderView(header);
    }

    /**获取考勤排行**/
    private void getPunchAttendance() {
        // Left empty because the query is carried entirely in the formatted URL of a GET request.
        Map<String, String> params = new HashMap<>();
        // Static.signRecordRank is the request id that showResult matches on to recognise this
        // response.
        new LLAsyPostImageTask("6", true, this, this, false, true)
                .execute(new HttpQry("GET", Static.signRecordRank, String.format(Static.urlsignRecordRank, id,start, end), params, (File[]) null));
    }

    /**
     * Called only after a non-empty page; on a refresh it replaces the adapter, otherwise the
     * appended rows are shown by notifying the existing one.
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
    public void doQuery() {

    }

    @Override
    public void showResult(int id, Object obj) {
        // Responses for other request ids are ignored, leaving isSucceed unchanged.
        if (id == Static.signRecordRank) {
            onLoad();
            // Re-arms MHandler even when the body is null, so the user can retry.
            isSucceed = true;
            Commonality commonality = (Commonality) obj;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    /** 下拉刷新清空数据列表**/
                    if (isRefresh){
                        // Clearing and notifying before appending keeps the ListView from reading
                        // a count that no longer matches the list.
                        totalArrayList.clear();
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                    if (commonality.getPunchClockRankBean().size()!=0){
                        int size = commonality.getPunchClockRankBean().size();
                        for (int i = 0; i < size; i++) {
                            PunchClockRankBean bean = commonality.getPunchClockRankBean().get(i);
                            totalArrayList.add(bean);
                        }
                        // The header is filled from the stored uid and nickname plus the rank item
                        // of this response, and only when the page has rows.
                        mImagerLoader.displayImage(Static.getPhotoURL(preferencesUtil.getUid()), myrank_image, options);
                        /**设置我的排行昵称***/
                        if ((preferencesUtil.getNickname()!=null) &&(!preferencesUtil.getNickname().equals(""))){
                            myrank_name_text.setText(preferencesUtil.getNickname());
                        }else{
                            myrank_name_text.setText(getResources().getString(R.string.userinfo_normal_string)+preferencesUtil.getUid());
                        }
                        /**设置我的排名**/
                        myrank_new_text.setText(commonality.getPunchClockRankItem().getMyRank());
                        /**设置正常打卡次数**/
                        punch_normal_text.setText(commonality.getPunchClockRankItem().getNormalCount());
                        /**设置异常打卡次数**/
                        punch_exceptional_text.setText(commonality.getPunchClockRankItem().getExceptionalCount());
                        setContent();
                        // Later pages append until a refresh message sets this back to true.
                        isRefresh = false;
                    }else{
                        if ((preferencesUtil.getNickname()!=null) &&(!preferencesUtil.getNickname().equals(""))){
                            myrank_name_text.setText(preferencesUtil.getNickname());
                        }else{
                            myrank_name_text.setText(getResources().getString(R.string.userinfo_normal_string)+preferencesUtil.getUid());
                        }
                        dataIsEmpty();
                        // Undoes the window advance for a page that brought nothing; e.g. a
                        // load-more after 10 rows asked for 10 to 20 and is set back to start 0,
                        // end 10, while the next load-more recomputes start from the list size.
                        end = end - count;
                        if (isLoadMore) {
                            start = start - count;
                        }
                    }
                }else if(commonality.getCode() == -1){
                    // Code -1 opens the login screen and leaves the row window as it was.
                    Intent intent = new Intent(this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(KaoQinAttendanceList_Activity.this, intent, false);
                    customizeToast.SetToastShow("请您先登录！");
                } else {
                    // Any other code is treated like a connection failure: roll the window back as
                    // for an empty page, then show the retry views.
                    end = end - count;
                    if (isLoadMore) {
                        start = start - count;
                    }
                    linkDead();
                }
                // Reset only when a body arrived; a null body leaves the flag as it was.
                isLoadMore = false;
            }
        }
    }

    @Override
    public void showSuggestMsg() {
        // The dialog is shown through a post to handler rather than directly.
        showProgress = ShowProgress.getInstance(KaoQinAttendanceList_Activity.this,
                getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(KaoQinAttendanceList_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {
    }

    @Override
    public void isSucceed(boolean isSucceed) {
        // Called on a failed request: re-arms the gate, stops both loading indicators and shows
        // the retry views.
        this.isSucceed = true;
        onLoad();
        linkDead();
    }

    /**
     * Keeps any rows already shown and only reveals the retry text.
     */
    private void dataIsEmpty() {
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Makes sure an adapter exists even if no page ever loaded, then shows the initial layout only
     * when there are no rows to show behind it.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if (listAdapter == null) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else
            listAdapter.notifyDataSetChanged();
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View view) {
        // Both the item1 image and the back layout leave the screen; the retry text runs the same
        // path as a pull-to-refresh.
        switch (view.getId()) {
            case R.id.item1:
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.restart_textView:
                downData();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (resultCode) {
                case 1:
                    data.getExtras().getString("sex");
                    break;
                default:
                    break;
            }
        }
    }

    /* 下拉刷新与上拉加载 */
    class MHandler extends Handler {
        /**
         * Holds the activity weakly so messages arriving after it is collected are skipped; the
         * cases then read the enclosing instance's fields directly.
         */
        final WeakReference<KaoQinAttendanceList_Activity> activityWeakReference;
        MHandler(KaoQinAttendanceList_Activity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            KaoQinAttendanceList_Activity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        if (isSucceed) {
                            isRefresh= true;
                            start = 0;
                            // Resets the window to the first page, here rows 0 to 9 since count is
                            // 10.
                            end = 0 + count-1;
                            refreshLayout.setRefreshing(true);
                            getPunchAttendance();
                            isSucceed = false;
                        }
                        break;
                    case 1:
                        if (isSucceed) {
                            isRefresh=false;
                            // totalArrayList holds every row loaded, so the next page starts
                            // right after the last row loaded.
                            start = totalArrayList.size();
                            // e.g. with 10 rows loaded the next request asks for rows 10 to 20.
                            end = start + count;
                            getPunchAttendance();
                            // Closed until showResult or isSucceed reopens it, so repeated
                            // load-more callbacks send only one request.
                            isSucceed = false;
                            isLoadMore = true;
                        }
                        break;
                }

            }

        }

    }

    @Override
    public void downData() {
        // Message 0 is a refresh; the 500 ms delay lets the gesture finish before the request
        // starts.
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void loadData() {
        // Message 1 is load-more, sent from the list's callback, with the same delay.
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Ends both indicators, the swipe spinner and the list footer, whichever one started the load.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }
    class ListAdapter extends BaseAdapter {
        ListAdapter() {
            super();
        }

        @Override
        public int getCount() {
            return totalArrayList.size();
        }

        @Override
        public Object getItem(int postion) {
            return totalArrayList.get(postion);
        }

        @Override
        public long getItemId(int postion) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(KaoQinAttendanceList_Activity.this).inflate(R.layout.adapter_punchrank_item, null);
                viewHolder.punchrank_ph_text = (TextView) convertView.findViewById(R.id.punchrank_ph_text);
                viewHolder.punchrank_name_text = (TextView) convertView.findViewById(R.id.punchrank_name_text);
                viewHolder.punchrank_score_text = (TextView) convertView.findViewById(R.id.punchrank_score_text);
                viewHolder.punchrank_phphoto_image = (ImageView)convertView.findViewById(R.id.punchrank_phphoto_image);
                convertView.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) convertView.getTag();
            // Rank shown is the position plus one, so the first row reads 1.
            int pois_id= position+1;
            viewHolder.punchrank_ph_text.setText(pois_id+"");
            // Falls back to the default user label followed by the player id when the nickname is
            // null or empty.
            if (totalArrayList.get(position).getNickName() != null && !totalArrayList.get(position).getNickName().equals("")) {
                viewHolder.punchrank_name_text.setText(totalArrayList.get(position).getNickName());
            } else {
                viewHolder.punchrank_name_text.setText(getResources().getString(R.string.userinfo_normal_string) + totalArrayList.get(position).getPlayerId());
            }
            // The score column shows the row's sign-in date.
            viewHolder.punchrank_score_text.setText(totalArrayList.get(position).getSignInDate());
            mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(position).getPlayerId()), viewHolder.punchrank_phphoto_image, options);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }

    }
    /**我的排行***/
    public ImageView myrank_image;
    /**
     * Views inside the "my rank" header, assigned in setTitle and filled in showResult.
     */
    private TextView myrank_name_text;
    private TextView myrank_new_text;
    private TextView punch_normal_text;
    private TextView punch_exceptional_text;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only touches reported outside the window are checked; other events pass straight
        // through.
        if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            final View v = getCurrentFocus();
            if(isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch point with the focused view's rectangle in window coordinates using
     * strict inequalities, so a touch exactly on an edge counts as outside; e.g. a view at left 0
     * and width 100 keeps the keyboard only for x between 1 and 99.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if(v != null) {
            int[] location = {0,0};
            v.getLocationInWindow(location);
            int left = location[0],top = location[1],bottom = top + v.getHeight(), right = left + v.getWidth();
            if(event.getX() > left && event.getX() < right && event.getY()>top && event.getY()<bottom) {
                return false;
            } else
                return true;
        }
        // With no focused view there is no keyboard to hide.
        return false;
    }

    private void hideKeyboard(IBinder token) {
        if(token != null) {
            InputMethodManager im = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
            im.hideSoftInputFromWindow(token,InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
