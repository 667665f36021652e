/*
 * Shows a ranking of users by glamour score, loaded from the server, with the current user's own
 * rank in a header row above the list. initView reads the intent extras, wires the views in
 * setTitle and sends the first GET through LLAsyPostImageTask. The answer comes back through the
 * Qry callbacks: showResult fills totalArrayList and the header, then setContent or linkDead binds
 * ListAdapter to the list. Pull-to-refresh and load-more both go through MHandler after a 500 ms
 * delay. The isSucceed flag lets a new request start only after the previous one has answered, and
 * isRefresh decides whether a result replaces the rows or is appended.
 */
package cn.obvato.manman;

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
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.GiftListBean;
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
 * Acts as its own network callback (Qry: showResult, isSucceed, showSuggestMsg, hideSuggestMsg),
 * its own click listener and the list's paging callback (downData, loadData).
 */
public class GiftMLRankList_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback {

    private LinearLayout liner_goodstype;
    private Intent intent;
    /**
     * Holds the "id" extra, or stays empty when the extra is absent.
     */
    public String idinfo = "";
    /**
     * start is reset to 0 on every refresh and stepped back by one when a load-more page comes
     * back empty.
     */
    private int start = 0, end = 20;
    private ListAdapter listAdapter;
    private TextView restart_textView2;
    private DisplayImageOptions options;
    private Handler RefreshHandler;
    private ProgressBar progressBar;
    private TextView p_textView, restartTextView;
    private CustomerListView xListView;
    /**
     * True once a response or failure callback has arrived. The handler and the retry text start a
     * new request only while it is true, and clear it when they do.
     */
    private boolean isSucceed = false;
    /**
     * When true, an empty page steps start back. It is cleared after every non-null result.
     */
    private boolean isLoadMore = false;
    /**
     * When true, the next non-empty result clears totalArrayList and installs a fresh adapter. It
     * is cleared once rows are appended.
     */
    private boolean isRefresh = true;
    private SwipeRefreshLayout refreshLayout;
    private ShowProgress showProgress;
    private CustomizeToast customizeToast;
    /**
     * Backing list read directly by ListAdapter; row position i is shown as rank i + 1.
     */
    private ArrayList<GiftListBean> totalArrayList = new ArrayList<>();
    public TextView myrank_ph_text, myrank_name_text, myrank_score_text;
    public ImageView myrank_phphoto_image;
    private LinearLayout myrank_liner, myrank_ph_bg;
    private RelativeLayout initLayout;
    /**
     * "2" switches setTitle to the alternate header. It defaults to empty so that equals works
     * when the extra is missing.
     */
    private String type = "";
    private String name;
    public TextView item2;
    public ImageView item1, item_imageView;
    private LinearLayout back_image_left;
    private LinearLayout search_image_left;
    private LinearLayout menu_image_right;
    public Commonality commonality;

    @Override
    public void initView() {
        setContentView(R.layout.activity_giftmlranklist);
        // Delays from downData and loadData arrive here as messages 0 and 1.
        RefreshHandler = new MHandler(this);
        // Caches images in memory and on disk, decodes them as RGB_565 to use less memory per
        // pixel, rounds corners with radius 10, and shows photo_default while loading, for an
        // empty URI and on failure.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.photo_default)
                .showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default).displayer(new
                RoundedBitmapDisplayer(10))
                .build();
        intent = getIntent();
        if (intent.hasExtra("id")) {
            idinfo = intent.getStringExtra("id");
        }
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
        if (intent.hasExtra("name")) {
            name = intent.getStringExtra("name");
        }
        // Must come after the extras are read, because it branches on type and uses name. It must
        // also come before the next line, because it assigns refreshLayout.
        setTitle();
        // Shows the spinner for the first load. getExaminationRank does not check isSucceed, so
        // this first request is always sent.
        refreshLayout.setRefreshing(true);
        getExaminationRank();

    }

    private void setTitle() {
        customizeToast = new CustomizeToast(this);
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setText(getResources().getString(R.string.giftml_rankph_title));
        textView.setVisibility(View.VISIBLE);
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
        menu_image_right.setVisibility(View.INVISIBLE);
        search_image_left.setVisibility(View.GONE);

        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        myrank_ph_text = (TextView) findViewById(R.id.myrank_ph_text);
        myrank_name_text = (TextView) findViewById(R.id.myrank_name_text);
        myrank_score_text = (TextView) findViewById(R.id.myrank_score_text);
        myrank_phphoto_image = (ImageView) findViewById(R.id.myrank_phphoto_image);
        myrank_liner = (LinearLayout) findViewById(R.id.myrank_liner);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
        // A pull gesture takes the same path as the list's own refresh callback.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });
        xListView = (CustomerListView) findViewById(R.id.xListView);
        xListView.setCallback(this);
        // Type "2" replaces the header background with mainmy_bg_image, shows the name extra as
        // the title and shows the right-hand more button.
        if (type.equals("2")) {
            myrank_ph_bg = (LinearLayout) findViewById(R.id.myrank_ph_bg);
            myrank_ph_bg.setBackground(getResources().getDrawable(R.drawable.mainmy_bg_image));
            item2 = (TextView) findViewById(R.id.item2);
            item2.setText(name);
            menu_image_right.setVisibility(View.VISIBLE);
            item_imageView = (ImageView) findViewById(R.id.item_imageView);
            item_imageView.setVisibility(View.VISIBLE);
            item_imageView.setOnClickListener(this);
            item_imageView.setBackground(getResources().getDrawable(R.drawable.btn_more));
        }
    }

    @Override
    public void downData() {
        // After 500 ms, MHandler takes message 0 and reloads from offset 0 if the last request has
        // finished.
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void loadData() {
        // After 500 ms, MHandler takes message 1, which only stops the loading indicators; no
        // request is sent on this path.
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Stops both the swipe spinner and the list footer. It is called from every answer path, so
     * neither indicator stays visible after a response.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        xListView.hideFootView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow and the title icon behave the same: pop the page from ScreenManager,
            // then finish.
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.restart_textView:
                // Works only after the previous request has answered. It repeats the
                // pull-to-refresh steps and also turns on the swipe spinner.
                if (isSucceed) {
                    isRefresh = true;
                    start = 0;
                    refreshLayout.setRefreshing(true);
                    getExaminationRank();
                    isSucceed = false;
                }
                break;

        }
    }

    private void getExaminationRank() {
        Map<String, String> params = new HashMap<String, String>();
        // This activity is passed both as context and as the Qry that gets the result.
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this, false, true);
        // The request id Static.rankByGlamour is what showResult matches on. The URL is built from
        // the urlrankByGlamour template with offset 0 and count 20, and no parameters or files are
        // sent.
        task.execute(new HttpQry("GET", Static.rankByGlamour,
                String.format(Static.urlrankByGlamour, 0, 20), params, (File[]) null));

    }

    @Override
    public void showResult(int id, Object object) {
        // Responses with any other id are ignored.
        if (id == Static.rankByGlamour) {
            onLoad();
            // Set before the null check, so a null response still lets refresh and retry run
            // again.
            isSucceed = true;
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                // Rows are cleared only when new data is present, so a refresh that brings no list
                // keeps the old rows on screen.
                if (isRefresh && commonality.getGiftListBean() != null) totalArrayList.clear();
                if (commonality.getGiftListBean() != null) {
                    if (commonality.getGiftListBean() != null) {
                        myrank_liner.setVisibility(View.VISIBLE);
                        if (commonality.getGiftListBean() != null) {
                            // Ranks "1" to "3" use medal drawables with blank text. Any other rank
                            // is shown as text, for example "7".
                            if (commonality.getRankNo().equals("1")) {
                                myrank_ph_text.setBackgroundResource(R.drawable.icon_1);
                                myrank_ph_text.setText("");
                            } else if (commonality.getRankNo().equals("2")) {
                                myrank_ph_text.setBackgroundResource(R.drawable.icon_2);
                                myrank_ph_text.setText("");
                            } else if (commonality.getRankNo().equals("3")) {
                                myrank_ph_text.setBackgroundResource(R.drawable.icon_3);
                                myrank_ph_text.setText("");
                            } else {
                                myrank_ph_text.setText(commonality.getRankNo());
                            }
                            // Name and photo come from the stored preferences of the signed-in
                            // user; only the score comes from the response.
                            myrank_name_text.setText(preferencesUtil.getUsername());
                            myrank_score_text.setText(commonality.getCurrentGlamour());
                            mImagerLoader.displayImage(Static.getPhotoURL(preferencesUtil.getUid()), myrank_phphoto_image, options);
                        }
                    } else {
                        myrank_liner.setVisibility(View.GONE);
                    }
                    // Example: a refresh returns 20 rows. The list was cleared above, the 20 rows
                    // are added, setContent installs a new adapter, and isRefresh becomes false,
                    // so the next page only notifies that adapter.
                    if (commonality.getGiftListBean().size() != 0) {
                        totalArrayList.addAll(commonality.getGiftListBean());
                        setContent();
                        isRefresh = false;
                    } else {
                        // An empty page shows the retry and empty state. During load-more, start
                        // is also stepped back by one.
                        linkDead();
                        if (isLoadMore) {
                            start--;
                        }
                    }
                } else if (commonality.getCode() == -1) {
                    Intent intent8 = new Intent(this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(this, intent8, false);
                }
                isLoadMore = false;
            }
        }
    }

    @Override
    public void doQuery() {

    }

    @Override
    public void showSuggestMsg() {
        // Gets the shared loading dialog and posts its display through the handler inherited from
        // the base activity.
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(GiftMLRankList_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void isSucceed(boolean isSucceed) {
        linkDead();
        onLoad();
        this.isSucceed = true;
    }

    /**
     * A refresh installs a new adapter; appends only call notifyDataSetChanged on the existing
     * one.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if (isRefresh) {
            listAdapter = new ListAdapter();
            xListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows both retry texts and makes sure an adapter is bound, so the list reflects the current
     * totalArrayList. The empty-state layout shows only when there are no rows at all.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if (listAdapter == null) {
            listAdapter = new ListAdapter();
            xListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cached in each row's tag, so recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        private TextView rank_ph_text, rank_name_text, rank_score_text;
        private ImageView rank_phphoto_image;
    }

    /**
     * Being an inner class, it reads and writes the activity's fields directly. The weak reference
     * is only checked for null before acting.
     */
    class MHandler extends Handler {
        final WeakReference<GiftMLRankList_Activity> activityWeakReference;

        MHandler(GiftMLRankList_Activity activity) {
            activityWeakReference = new WeakReference<GiftMLRankList_Activity>(activity);
        }

        // what 0: pull-to-refresh, what 1: load more
        @Override
        public void handleMessage(Message msg) {
            GiftMLRankList_Activity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        // Same steps as the retry text, but without turning on the spinner,
                        // because the swipe gesture already shows it.
                        if (isSucceed) {
                            isRefresh = true;
                            start = 0;
                            getExaminationRank();
                            isSucceed = false;
                        }
                        break;
                    case 1:
                        // Load-more only hides the footer and spinner once the last request has
                        // finished.
                        if (isSucceed) {
                            onLoad();
                        }
                        break;
                }
            }
        }
    }

    class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return totalArrayList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return totalArrayList.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // All rows report id 0.
            return 0;
        }

        @Override
        public View getView(int arg0, View view, ViewGroup arg2) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(GiftMLRankList_Activity.this).inflate(R.layout.adapter_giftmlranklist_item, null);
                viewHolder.rank_ph_text = (TextView) view.findViewById(R.id.rank_ph_text);
                viewHolder.rank_name_text = (TextView) view.findViewById(R.id.rank_name_text);
                viewHolder.rank_score_text = (TextView) view.findViewById(R.id.rank_score_text);
                viewHolder.rank_phphoto_image = (ImageView) view.findViewById(R.id.rank_phphoto_image);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Rank comes from position, not from the data. Position 0 becomes 1 and shows icon_1
            // with blank text. Position 4 becomes "5" with the background cleared, because a
            // recycled row may still carry a medal.
            int pois_id = arg0 + 1;
            if (pois_id <= 3) {
                viewHolder.rank_ph_text.setText("");
                if (pois_id == 1) {
                    viewHolder.rank_ph_text.setBackgroundResource(R.drawable.icon_1);
                } else if (pois_id == 2) {
                    viewHolder.rank_ph_text.setBackgroundResource(R.drawable.icon_2);
                } else if (pois_id == 3) {
                    viewHolder.rank_ph_text.setBackgroundResource(R.drawable.icon_3);
                }
            } else {
                viewHolder.rank_ph_text.setBackgroundResource(0);
                viewHolder.rank_ph_text.setText(pois_id + "");
            }
            // A null or empty player name falls back to the userinfo_normal_string text followed
            // by the player id.
            if (totalArrayList.get(arg0).getPlayerName() != null && !totalArrayList.get(arg0).getPlayerName().equals("")) {
                viewHolder.rank_name_text.setText(totalArrayList.get(arg0).getPlayerName());
            } else {
                viewHolder.rank_name_text.setText(getResources().getString(R.string.userinfo_normal_string) + totalArrayList.get(arg0).getPlayerId());
            }
            viewHolder.rank_score_text.setText(totalArrayList.get(arg0).getCurrentGlamour());
            // The avatar URL comes from the player id, and the image loads with the shared
            // rounded-corner options.
            mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(arg0).getPlayerId()), viewHolder.rank_phphoto_image, options);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return view;
        }
    }

}
