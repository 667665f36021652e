/*
 * Shows a paged list of reading plans for one book, fetched from the server, and lets a logged-in,
 * enrolled user join a plan's group chat. initView reads the intent extras and issues the first
 * GET. Every response or failure comes back through the Qry callbacks showResult and isSucceed,
 * which update the shared totalArrayList and the adapter that renders it. Pull-to-refresh and
 * load-more reach doQuery only through MHandler after a 500 ms delay, gated by isSucceed so
 * neither starts a request while one is pending. start and end form the paging window sent in the
 * URL, and isRefresh decides whether the next response replaces or extends the list.
 */
package cn.obvato.manman.readbook;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import cn.obvato.mvc.model.ReadBookPlanBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomerListView.Callback;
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

public class ReadBookPlanList_Activity extends BaseActivity implements Qry, OnClickListener, Callback {
    private RelativeLayout initLayout;
    private LinearLayout public_list;
    private LinearLayout liner_goodstype, menu_image_right;
    private LinearLayout back_image_left, search_image_left;
    private ProgressBar progressBar;
    private TextView p_textView, restartTextView, restart_textView2;
    private Intent intent;
    private ShowProgress showProgress;
    private Handler RefreshHandler;
    private CustomizeToast customizeToast;
    /**
     * Read from the intent in setTitle, sent in each plan-list URL and passed on to the circle
     * page; stays null when the extra is absent.
     */
    private String readbookId;
    /**
     * Row position of the last join click; the add-chat response uses it to mark that row joined,
     * so it must still index the same plan in totalArrayList when the response arrives.
     */
    private int planindex;
    private CustomerListView mListView;

    private ListAdapter listAdapter;
    private boolean isStartDelete = false;
    /**
     * Starts false, so refresh and load-more are ignored until the first plan-list request
     * completes; showResult and isSucceed set it true and MHandler clears it when it starts a
     * request.
     */
    private boolean isSucceed = false;
    private SwipeRefreshLayout refreshLayout;
    /**
     * True from a load-more request until its non-null response, telling showResult to step start
     * back when that page comes back empty.
     */
    private boolean isLoadMore = false;
    private String type = "";
    // 删除的对话框
    protected CustomizeBgDialog m_updateDlg = null;
    /**
     * Paging window sent as the start and end URL parameters; a refresh resets it to 0 and 10, and
     * a load-more moves it past the rows already shown.
     */
    private int start = 0;
    private int end = 10;
    private int count = 10;
    private DisplayImageOptions options;
    /**
     * The one list the adapter reads; showResult clears it on refresh and appends each page to it.
     */
    private ArrayList<ReadBookPlanBean> totalArrayList = new ArrayList<ReadBookPlanBean>();
    /**
     * When true, the next non-empty plan-list response replaces the list and installs a new
     * adapter; when false it appends and only notifies the existing adapter.
     */
    private boolean isRefresh = true;
    //报名状态
    private String enrollStatus = "";
    //阅读状态
    private String dateStatus = "";
    private PopupWindow mPopupWindow;
    private ImageView imageView_pop;

    @Override
    public void initView() {
        setContentView(R.layout.activity_mycollectioin_list);

        // MHandler performs refresh and load-more when the delayed messages from downData and
        // loadData arrive.
        RefreshHandler = new MHandler(this);
        customizeToast = new CustomizeToast(this);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.photo_default)
                .showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();
        intent = getIntent();
        // setTitle must run before doQuery, because it reads readbookId and the status extras that
        // the request and getView depend on.
        setTitle();
        doQuery();
    }

    private void setTitle() {
        public_list = (LinearLayout) findViewById(R.id.public_list);
        public_list.setBackground(getResources().getDrawable(R.drawable.mainpage_bg_image));

        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setVisibility(View.VISIBLE);
        textView.setText(getResources().getString(R.string.readbook_detail_tips2));
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);

        liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        //加载进度 颜色
        refreshLayout.setColorSchemeResources(R.color.loading_color1,
                R.color.loading_color1,
                R.color.loading_color2,
                R.color.loading_color3);
        // A swipe goes through downData, so it is delayed 500 ms and dropped while a request is
        // pending.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });

        // Each extra is read only if present; otherwise readbookId stays null and the two status
        // strings keep their empty defaults, so the equals comparisons in getView and the join
        // click still work.
        if (intent.hasExtra("readbookId")) {
            readbookId = intent.getStringExtra("readbookId");
        }
        if (intent.hasExtra("enrollStatus")) {
            enrollStatus = intent.getStringExtra("enrollStatus");
        }
        if (intent.hasExtra("dateStatus")) {
            dateStatus = intent.getStringExtra("dateStatus");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.restart_textView:
                // Retry resets to the first page and queries directly, without the isSucceed check
                // that gates pull-to-refresh.
                isRefresh = true;
                start = 0;
                end = 10;
                doQuery();
                break;

            default:
                break;
        }
    }

    // 删除
    public void deleteDialog() {
        // The dialog is kept in m_updateDlg so both button listeners can dismiss it.
        m_updateDlg = new CustomizeBgDialog(this);
        m_updateDlg.setTitle(R.string.network_hint);
        m_updateDlg.setMessage(getResources().getString(R.string.mydownload_tips1));
        m_updateDlg.setLeftButton(R.string.common_cancel, new OnClickListener() {
            @Override
            public void onClick(View v) {
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.setRightButton(R.string.dilog_ok, new OnClickListener() {
            @Override
            public void onClick(View v) {
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }

    /**
     * Stops both loading indicators; called on each plan-list response and on failure so neither
     * is left running.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    /**
     * Row views looked up in getView and attached to the row as its tag.
     */
    public class ViewHolder {
        private TextView readbook_plan_name, readbook_plan_date, readbook_plan_status;
        private Button readbook_plan_joinbtn;
    }

    /**
     * Called only after a non-empty page was added: a refresh installs a new adapter over
     * totalArrayList, while a load-more just notifies the existing one.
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

    /**
     * Reads totalArrayList directly, so any change to that list must be followed by
     * notifyDataSetChanged or a new adapter.
     */
    class ListAdapter extends BaseAdapter {
        public ListAdapter() {
        }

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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each row's
            // visibility and listeners are set from scratch.
            final ViewHolder viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(ReadBookPlanList_Activity.this).inflate(R.layout.adapter_readbook_plan_item, null);
            viewHolder.readbook_plan_name = (TextView) convertView.findViewById(R.id.readbook_plan_name);
            viewHolder.readbook_plan_date = (TextView) convertView.findViewById(R.id.readbook_plan_date);
            viewHolder.readbook_plan_status = (TextView) convertView.findViewById(R.id.readbook_plan_status);
            viewHolder.readbook_plan_joinbtn = (Button) convertView.findViewById(R.id.readbook_plan_joinbtn);
            convertView.setTag(viewHolder);
            viewHolder.readbook_plan_name.setText(totalArrayList.get(position).getName());
            viewHolder.readbook_plan_date.setText(totalArrayList.get(position).getPlanDate());

            // Status rules apply in order, later ones overriding earlier: dataStatus 0 shows the
            // join button, 1 and 2 show a status label instead, and any other value leaves the
            // layout defaults. getDataStatus and getJoinHuanxinGroupStatus must be non-null, or
            // equals throws.
            if (totalArrayList.get(position).getDataStatus().equals("0")) {
                viewHolder.readbook_plan_joinbtn.setVisibility(View.VISIBLE);
                viewHolder.readbook_plan_status.setVisibility(View.GONE);
            } else if (totalArrayList.get(position).getDataStatus().equals("1")) {
                viewHolder.readbook_plan_joinbtn.setVisibility(View.GONE);
                viewHolder.readbook_plan_status.setText(getResources().getString(R.string.readbook_plan_tips2));
                viewHolder.readbook_plan_status.setVisibility(View.VISIBLE);
            } else if (totalArrayList.get(position).getDataStatus().equals("2")) {
                viewHolder.readbook_plan_joinbtn.setVisibility(View.GONE);
                viewHolder.readbook_plan_status.setText(getResources().getString(R.string.readbook_plan_tips3));
                viewHolder.readbook_plan_status.setVisibility(View.VISIBLE);
            }
            // The button is also hidden unless the user is enrolled or dateStatus is 0; for
            // example, dataStatus 0, enrollStatus 0 and dateStatus 1 first shows the button, then
            // hides it here.
            if (!enrollStatus.equals("1") && !dateStatus.equals("0")) {
                viewHolder.readbook_plan_joinbtn.setVisibility(View.GONE);
            }
            // A joined plan, or dateStatus 2, wins over both rules above: the button becomes
            // INVISIBLE, keeping its space, and the label is hidden.
            if (totalArrayList.get(position).getJoinHuanxinGroupStatus().equals("1") || dateStatus.equals("2")) {
                viewHolder.readbook_plan_joinbtn.setVisibility(View.INVISIBLE);
                viewHolder.readbook_plan_status.setVisibility(View.GONE);
            }
            viewHolder.readbook_plan_joinbtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When not logged in this opens the login page; when logged in but not
                    // enrolled it only shows a toast; otherwise the position is saved for the
                    // add-chat response before the request is sent.
                    if (BaseActivity.preferencesUtil.getIsLog()) {
                        if (enrollStatus.equals("1")) {
                            planindex = position;
                            addchat(totalArrayList.get(position).getId(), totalArrayList.get(position).getGroupId());
                        } else {
                            customizeToast.SetToastShow(getResources().getString(R.string.readbook_plan_tips5));
                        }
                    } else {
                        Intent intent = new Intent(ReadBookPlanList_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(ReadBookPlanList_Activity.this, intent, true);
                    }
                }
            });
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row opens the reading circle only after its group has been joined; other
                    // taps do nothing.
                    if (totalArrayList.get(position).getJoinHuanxinGroupStatus().equals("1")) {
                        Intent intent = new Intent(ReadBookPlanList_Activity.this, ReadBookCircle_Activity.class);
                        intent.putExtra("title", totalArrayList.get(position).getName());
                        intent.putExtra("readbookId", readbookId);
                        intent.putExtra("planId", totalArrayList.get(position).getId());
                        ScreenManager.getScreenManager().StartPage(ReadBookPlanList_Activity.this, intent, true);
                    }
                }
            });

            return convertView;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void showResult(int requestCode, Object obj) {
        Commonality commonality;
        if (requestCode == Static.readBookPlanList) {
            // Any plan-list response stops the indicators and reopens the isSucceed gate, even
            // when the body is null.
            onLoad();
            isSucceed = true;
            commonality = (Commonality) obj;
            if (commonality != null) {
                if (commonality.getReadBookPlanBean() != null) {
                    // The list is cleared only after a non-null list arrived, so a refresh that
                    // returns no list keeps the old rows.
                    if (isRefresh) {
                        totalArrayList.clear();
                    }
                    if (commonality.getReadBookPlanBean().size() != 0) {
                        int length = commonality.getReadBookPlanBean().size();
                        for (int i = 0; i < length; i++) {
                            totalArrayList.add(commonality.getReadBookPlanBean().get(i));
                        }
                        setContent();
                        isRefresh = false;//会出现加载更多进入到刷新请求
                    } else {
                        // For an empty refresh page the list was just cleared, so dataIsEmpty
                        // shows the empty layout; for an empty load-more page the existing rows
                        // stay and start is stepped back by one.
                        dataIsEmpty();
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                        }
                        if (isLoadMore) {
                            start--;
                        }
                    }
                } else if (String.valueOf(commonality.getCode()).equals("-1")) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(this, intent, false);
                    customizeToast.SetToastShow("请您先登录！");
                } else {
                    dataIsEmpty();
                    if (isLoadMore) {
                        start--;
                    }
                }
                // Reset only when a response body was present; a null body leaves isLoadMore as it
                // was.
                isLoadMore = false;
            }
        }
        if (requestCode == Static.readBookAddChat) {
            commonality = (Commonality) obj;
            if (commonality != null) {
                // Code 1 means joined: the row at planindex is updated and redrawn in place
                // instead of reloading the list, which makes its button invisible and lets the row
                // open the circle.
                if (commonality.getCode() == 1) {
                    customizeToast.SetToastShow(getResources().getString(R.string.readbook_plan_tips4));
                    totalArrayList.get(planindex).setJoinHuanxinGroupStatus("1");
                    listAdapter.notifyDataSetChanged();
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }
    }

    @Override
    public void doQuery() {
        Map<String, String> map = new HashMap<String, String>();
        LLAsyPostImageTask asyPostImageTask = new LLAsyPostImageTask("1", true, this, this, false, true);
        // The URL carries readbookId and the current start and end; the result returns to
        // showResult under Static.readBookPlanList.
        asyPostImageTask.execute(new HttpQry("GET", Static.readBookPlanList, String.format(Static.urlReadBookPlanList, readbookId, start, end), map, (File[]) null));
    }


    public void addchat(String planId, String groupId) {
        Map<String, String> map = new HashMap<>();
        LLAsyPostImageTask asyPostImageTask = new LLAsyPostImageTask("1", true, this, this, true, true);
        // Only groupId goes into the URL and the map is empty, so no form fields are sent; the
        // result returns to showResult under Static.readBookAddChat.
        asyPostImageTask.execute(new HttpQry("POST", Static.readBookAddChat, String.format(Static.urlReadBookAddChat, groupId), map, (File[]) null));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showSuggestMsg() {
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        // The progress dialog is shown through a post to the inherited handler, so it runs on that
        // handler's thread whichever thread calls this.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(ReadBookPlanList_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {
    }

    @Override
    public void downData() {
        // Schedules MHandler message 0 after 500 ms; the isSucceed gate is checked when the
        // message runs, not here.
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void loadData() {
        // Schedules MHandler message 1 after 500 ms, with the same gate check at run time.
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }


    @Override
    public void isSucceed(boolean isSucceed) {
        // Reopens the gate regardless of the argument, stops the indicators and shows the retry
        // views.
        this.isSucceed = true;
        onLoad();
        linkDead();
    }


    // 0: 刷新, 1: 加载更多
    class MHandler extends Handler {
        final WeakReference<ReadBookPlanList_Activity> activityWeakReference;

        MHandler(ReadBookPlanList_Activity activity) {
            activityWeakReference = new WeakReference<ReadBookPlanList_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is ignored.
            ReadBookPlanList_Activity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        // A refresh runs only after the previous plan-list response has arrived
                        // or failed (isSucceed is set in showResult and isSucceed), so a pull made while a request is
                        // still pending, including before the first one returns, is dropped rather
                        // than queued.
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
                            // The next page starts after the rows already shown: with 10 rows,
                            // start becomes 10 and end 20. isLoadMore lets showResult step start
                            // back if that page is empty.
                            start = listAdapter.getCount();
                            end = start + count;
                            doQuery();
                            isSucceed = false;
                            isLoadMore = true;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Shows the retry views and makes sure an adapter is attached, so rows already loaded stay
     * visible after a failure.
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
    }

    /**
     * The empty layout appears only when nothing has been loaded at all; otherwise existing rows
     * stay visible. The retry text is shown in both cases.
     */
    private void dataIsEmpty() {
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

}
