/*
 * Shows a paged list of gift records for one player, whose id comes from the launching intent,
 * with that player's glamour level and progress in the header. Each query is an asynchronous GET
 * whose URL carries the start, end and player id, and its answer comes back through showResult,
 * which either replaces or extends the shared list depending on isRefresh. Pull-to-refresh and
 * list-end loading post delayed messages to MHandler, which starts a new query only after the
 * previous one has answered and set isSucceed, so requests are not stacked. Empty or failed pages
 * roll the paging window back and show a retry text that asks for a reload from the first page.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.interfac.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.LoginActivity;
import com.hyphenate.chatuidemo.model.Commonality;
import com.hyphenate.chatuidemo.model.GiftListBean;
import com.hyphenate.chatuidemo.tcpip.HttpQry;
import com.hyphenate.chatuidemo.tcpip.LLAsyPostImageTask;
import cn.obvato.util.DateUtil;
import com.hyphenate.chatuidemo.utils.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;
import com.hyphenate.easeui.utils.GlideRoundTransform;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TaGiftList_Activity extends BaseActivity implements Qry,View.OnClickListener,CustomerListView.Callback{
    private LinearLayout rewardmylist_layout;
    private ImageView imageView_pop,rewardmylist_right_btn;
    private LinearLayout rewardmylist_bg;
    private TextView p_textView;
    private PopupWindow mPopupWindow;
    private ProgressBar progressBar;
    private CustomerListView mListView;
    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout initLayout;
    private TextView restartTextView, restart_textView2, rewardmylist_title, mldengji_text, mlzhi_info_text, dqjbjindu_info_text, zongjindu_info_text;
    private Handler RefreshHandler;
    private Commonality commonality;
    private LinearLayout rewardmylist_back;
    private ListAdapter listAdapter;
    private CustomizeToast customizeToast;
    private ShowProgress showProgress;

    /**
     * Paging window formatted into the request URL; count is the page step used both to advance
     * the window and to roll it back when a page fails or comes back empty.
     */
    private int start = 0,end = 10,count = 10;
    /**
     * Backing data for ListAdapter; showResult clears it on a refresh and appends to it on every
     * non-empty page.
     */
    private ArrayList<GiftListBean> totalArrayList = new ArrayList<GiftListBean>();
    /**
     * isRefresh means the next result replaces the list, isSucceed gates new queries until the
     * last one answered, and isLoadMore marks an appended page so a failure also rolls start back.
     */
    private boolean isRefresh = true, isSucceed = false, isLoadMore = false;

    private Intent intent;
    private String type = "";
    private String playerid = "1";
    private String itemId = "";
    private int queryType = 1;
    /**
     * Created on the main thread in onCreate, so runnables posted to it, as in showSuggestMsg, run
     * on the UI thread.
     */
    public static Handler handler;
    private ProgressBar progressBar2;
    private Long nowTime = System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tagift_list);
        RefreshHandler = new MHandler(this);
        handler = new Handler();
        customizeToast = new CustomizeToast(this);

        intent = getIntent();
        // Without the extra the query uses the default id "1".
        if (intent.hasExtra("playerid")){
            playerid = intent.getStringExtra("playerid");
        }

        setTitle();
        initContent();
    }

    @Override
    protected void onResume() {
        // Every return to the screen reloads the first page directly, without the isSucceed gate
        // that MHandler applies.
        isRefresh = true;
        start = 0;
        end = 9;
        doQuery();
        super.onResume();
    }

    private void setTitle() {
        rewardmylist_layout = (LinearLayout)findViewById(R.id.rewardmylist_layout);
        rewardmylist_layout.setVisibility(View.VISIBLE);

        rewardmylist_bg = (LinearLayout)findViewById(R.id.rewardmylist_bg);
        rewardmylist_right_btn = (ImageView)findViewById(R.id.rewardmylist_right_btn);
        rewardmylist_right_btn.setOnClickListener(this);
        rewardmylist_right_btn.setBackgroundResource(R.drawable.btn_gift_s);
        rewardmylist_back = (LinearLayout)findViewById(R.id.rewardmylist_back);
        rewardmylist_back.setOnClickListener(this);
        rewardmylist_title = (TextView)findViewById(R.id.rewardmylist_title);
        rewardmylist_title.setText("ta的礼物");
        mldengji_text = (TextView)findViewById(R.id.mldengji_text);
        mlzhi_info_text = (TextView)findViewById(R.id.mlzhi_info_text);
        progressBar2 = (ProgressBar)findViewById(R.id.progressBar2);
        dqjbjindu_info_text = (TextView)findViewById(R.id.dqjbjindu_info_text);
        zongjindu_info_text = (TextView)findViewById(R.id.zongjindu_info_text);
    }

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
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
        // A pull gesture goes through downData, so it only reloads when no query is still
        // outstanding.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });

        listAdapter = new ListAdapter();
        mListView.setAdapter(listAdapter);
    }

    private void setContent() {
        progressBar.setVisibility(View.GONE);

        initLayout.setVisibility(View.GONE);

        // A refresh swaps in a fresh adapter over the rebuilt list; an appended page only notifies
        // the existing one.
        if (isRefresh) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void downData() {
        // Message 0 reaches MHandler after 500 ms; if isSucceed is still false then, the request
        // is dropped rather than queued.
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void loadData() {
        // Message 1 likewise asks MHandler for the next page after 500 ms.
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    private void onLoad() {
        // Stops both the pull-to-refresh spinner and the list's footer loader once any answer has
        // arrived.
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    // what 0: reload from the first page, what 1: load the next page
    class MHandler extends Handler{
        /**
         * Held weakly so a delayed message does not keep a finished activity alive; handling stops
         * once it is cleared.
         */
        final WeakReference<TaGiftList_Activity> activityWeakReference;
        MHandler (TaGiftList_Activity activity){
            activityWeakReference = new WeakReference<TaGiftList_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TaGiftList_Activity activity = activityWeakReference.get();
            if (activity == null){
                return;
            }
            switch (msg.what) {
                case 0:
                    // isSucceed is cleared right after the query starts, so further refresh or
                    // load messages are ignored until showResult or isSucceed sets it again.
                    if (isSucceed) {
                        isRefresh = true;
                        start = 0;
                        end = 9;
                        doQuery();
                        isSucceed = false;
                    }
                    break;
                case 1:
                    if (isSucceed) {
                        isRefresh = false;
                        // The next page starts after the items already shown; with 10 rows listed,
                        // start becomes 10 and end 20.
                        start = listAdapter.getCount();
                        end = start + count;
                        doQuery();
                        isSucceed = false;
                        isLoadMore = true;
                    }
                    break;
            }
        }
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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // Inflates a row and caches its views in a ViewHolder tag only when the list has no
            // recycled row to reuse.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(TaGiftList_Activity.this).inflate(R.layout.adapter_tagiftlist_item, null);
                viewHolder.tagift_image = (ImageView)convertView.findViewById(R.id.tagift_image);
                viewHolder.tagift_name_text = (TextView)convertView.findViewById(R.id.tagift_name_text);
                viewHolder.tagift_time_text = (TextView)convertView.findViewById(R.id.tagift_time_text);
                viewHolder.tagift_zspeople_text = (TextView)convertView.findViewById(R.id.tagift_zspeople_text);
                viewHolder.tagift_mlvalue_text = (TextView)convertView.findViewById(R.id.tagift_mlvalue_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tagift_name_text.setText(totalArrayList.get(position).getGiftName());
            viewHolder.tagift_zspeople_text.setText((getResources().getText(R.string.zsrinfo_zsr)) + totalArrayList.get(position).getPlayerName());
            viewHolder.tagift_mlvalue_text.setText((getResources().getText(R.string.mlzinfo_mlz)) + totalArrayList.get(position).getGlamour());
            viewHolder.tagift_time_text.setText(DateUtil.getTimeDelSs(totalArrayList.get(position).getCreateDate()));

            // Loads the gift thumbnail with rounded corners, a default placeholder while loading,
            // and disk caching of both source and result.
            Glide.with(TaGiftList_Activity.this).load(Static.getCircleImageURL(totalArrayList.get(position).getThumbnail())).
                    transform(new GlideRoundTransform(TaGiftList_Activity.this, 5)).diskCacheStrategy(DiskCacheStrategy.ALL).
                    placeholder(R.drawable.photo_default).into(viewHolder.tagift_image);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }
    }

    public class ViewHolder {
        private ImageView tagift_image;
        private TextView tagift_name_text;
        private TextView tagift_time_text;
        private TextView tagift_zspeople_text;
        private TextView tagift_mlvalue_text;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rewardmylist_back:
                // The screen manager is told to go back before the activity finishes.
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.rewardmylist_right_btn:
                // Opens the companion gift list for the same player.
                intent = new Intent(this, ZSGiftList_Activity.class);
                intent.putExtra("playerid", playerid);
                ScreenManager.getScreenManager().StartPage(this, intent, true);
                break;
            case R.id.restart_textView:
                // The retry text sends message 0 at once, which still only reloads if the last
                // query has answered.
                RefreshHandler.sendEmptyMessage(0);
                break;
        }
    }

    @Override
    public void showResult(int id, Object object) {
        // Only answers to the gift record query are handled; any other id is ignored.
        if (id == Static.virtualGiftRecordList){
            onLoad();
            // Any answer, good or bad, reopens the gate so MHandler may start the next query.
            isSucceed = true;
            Commonality commonality = (Commonality)object;
            if (null != commonality){
                if(commonality.getCode() == 1){
                    if (isRefresh){
                        // On a refresh the old rows are dropped only once the server has answered
                        // with code 1, so a failed reload leaves the list as it was.
                        totalArrayList.clear();
                        listAdapter.notifyDataSetChanged();
                    }
                    if (0 == commonality.getGiftListBean().size()){
                        dataIsEmpty();
                        // Rolls the window back by one page; for a load from start 10, end 20 that
                        // returns nothing, start becomes 0 and end 10.
                        end = end - count;
                        if (isLoadMore) {
                            start = start - count;
                        }
                    } else {
                        int size = commonality.getGiftListBean().size();
                        for (int i = 0;i < size;i++){
                            totalArrayList.add(commonality.getGiftListBean().get(i));
                        }
                        // The header figures are updated only from a non-empty page.
                        mldengji_text.setText(getResources().getString(R.string.mlzinfo_mldengji) + commonality.getGlamourLevel());
                        mlzhi_info_text.setText(commonality.getTotalGlamour());
                        dqjbjindu_info_text.setText(commonality.getCurrentGlamour());
                        zongjindu_info_text.setText(commonality.getNeedGlamour());

                        // The current glamour value also drives progressBar2, out of the needed
                        // glamour. An empty string leaves the bar where it was; otherwise the text
                        // is read as an int.
                        String current = commonality.getCurrentGlamour();
                        if (!current.equals("")){
                            int prog = Integer.valueOf(current);
                            // For a current value of "30" and a needed value of "100", the bar
                            // shows 30 of a maximum of 100.
                            progressBar2.setMax(Integer.valueOf(commonality.getNeedGlamour()));
                            progressBar2.setProgress(prog);
                        }
                        setContent();
                        // Cleared after setContent has used it, so later pages append until
                        // onResume or a refresh sets it again.
                        isRefresh = false;
                    }
                } else if (commonality.getCode() == -1){
                    Intent intent = new Intent(this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(this, intent, false);
                    customizeToast.SetToastShow("请您先登录！");
                } else {
                    // Any other code is a failure: the window is rolled back as for an empty page
                    // and the retry views are shown.
                    end = end - count;
                    if (isLoadMore) {
                        start = start - count;
                    }
                    linkDead();
                }
                // Reset only when an answer object was present.
                isLoadMore = false;
            }
        }
    }

    @Override
    public void doQuery() {
        // The request sends no body parameters; everything the server needs is in the formatted
        // URL.
        Map<String,String>params = new HashMap<String, String>();
        // The activity is passed as the Qry callback, which is how the answer reaches showResult
        // with id Static.virtualGiftRecordList.
        new LLAsyPostImageTask("1", true, this, this, false, true).execute(
                new HttpQry("GET", Static.virtualGiftRecordList,
                        String.format(Static.urlvirtualGiftRecordList, start, end, playerid),
                        params, (File[]) null));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showSuggestMsg() {
        // Posted through the main-thread handler so the loading dialog is shown on the UI thread.
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(TaGiftList_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void isSucceed(boolean isSucceed) {
        // This Qry callback reopens the query gate, shows the retry views and stops the spinners.
        this.isSucceed = true;
        linkDead();
        onLoad();
    }

    private void dataIsEmpty(){
        // Shows the retry text and hides the loading bar, but leaves the list and layout as they
        // are.
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
    /**
     * Shows both retry texts and hides the loaders, then refreshes the adapter, creating one if
     * none exists yet.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if (null == listAdapter) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        // The full-screen initial layout covers the list only when there is nothing to show, so
        // rows already loaded stay visible after a failure.
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }
}
