/*
 * Shows the user's tasks in two groups, growth tasks and daily tasks, which come back in one GET
 * request and are then filtered on the device. doQuery sends the request, and showResult fills
 * totalArrayList1 and totalArrayList2 from the reply and rebuilds totalArrayList, the only list
 * ListAdapter reads. Filter taps and broadcasts on the action com.mymax.task rebuild
 * totalArrayList from the two cached groups without a new request; linkDead then refreshes the
 * adapter, the empty layout and the spinner. Pull and load-more gestures reach MHandler after a
 * 500 ms delay, and the isSucceed flag lets a new request start only once the previous reply has
 * arrived. Tapping a row starts MyMaxSDKHelper with that task, while tapping its claim label asks
 * for confirmation and sends a second request whose success reloads the list.
 */
package cn.obvato.manman;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyTaskBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lua.MyMaxSDKHelper;

/**
 * 每日任务
 * 
 */
public class MainTask_Activity extends BaseActivity implements Qry,
        View.OnClickListener, CustomerListView.Callback {
    /**
     * Launch intent; initView reads its optional "type" extra from it.
     */
    private Intent intent;
    private ImageView imageView_pop;
    /** 请求数据start取值 **/
    private int start = 0;
    /** 请求数据size取值 **/
    private int end = 20;
    /** 接口返回实体类 **/
    private Commonality commonality;
    /** 总数组对象 **/
    private ArrayList<MyTaskBean> totalArrayList = new ArrayList<MyTaskBean>();
    /**
     * Growth tasks from getMyCZTaskBean. They are kept across filter changes so a filter can
     * rebuild totalArrayList without asking the server again.
     */
    private ArrayList<MyTaskBean> totalArrayList1 = new ArrayList<MyTaskBean>();
    /**
     * Daily tasks from getMyTaskBean. In the "all" view they come after every growth task.
     */
    private ArrayList<MyTaskBean> totalArrayList2 = new ArrayList<MyTaskBean>();
    /**
     * Status views of the empty layout. linkDead and setContent hide the bar, and linkDead shows
     * both retry texts whatever the result was.
     */
    private ProgressBar progressBar;
    private TextView restartTextView;
    private TextView p_textView, restart_textView2;
    /** 列表数据出错时的提示布局 **/
    private RelativeLayout initLayout;
    /** 有数据错误提示的情况下再重新请求数据时使用 **/
    private boolean isRefresh = true;
    private PopupWindow mPopupWindow;
    /** 下拉刷新控件 **/
    private SwipeRefreshLayout refreshLayout;
    /** 自定义listview控件 **/
    private CustomerListView mListView;
    /** 公用加载框 **/
    private ShowProgress showProgress;
    /** listview的内容布局适配器 **/
    private ListAdapter listAdapter;
    /** 自定义弹出框 **/
    protected CustomizeBgDialog m_updateDlg = null;
    private CustomizeToast customizeToast;
    /**
     * Title bar slots. setTitle shows liner_goodstype and the right menu slot and hides the back
     * and search slots, so the visible back button is item1.
     */
    private LinearLayout liner_goodstype;
    private LinearLayout back_image_left;
    private LinearLayout search_image_left;
    private LinearLayout menu_image_right;
    /**
     * Registered in regiestReceiver for the action com.mymax.task. It switches the visible group
     * the same way the filter rows do.
     */
    private ReBroadcast reBroadcast;
    /** 更换title的图标 **/
    private ImageView item_imageView4;
    private ImageView learning_title_btn2;
    /** 筛选布局 **/
    private LinearLayout learning_screen_layout;
    /** 筛选布局的内容View **/
    private LinearLayout task_screen_qbrw;
    /**
     * Filter rows for growth and daily tasks; onClick maps them to isChoose 1 and 2, while
     * task_screen_qbrw maps to 0.
     */
    private LinearLayout task_screen_czrw;
    private LinearLayout task_screen_mrrw;
    /** 判断数据应该显示哪个trype的数据 **/
    private int isChoose = 0;
    /**
     * Selection markers. When the filter layout opens, only the one matching isChoose is VISIBLE;
     * the others are INVISIBLE, so they keep their space in the row.
     */
    private ImageView task_all_red;
    private ImageView task_czrw_red;
    private ImageView task_mrrw_red;
    /** 是否请求结束的判断 **/
    private boolean isSucceed = false;
    // 当下啦刷新与上拉加载同时使用时时判断拉去的数据是刷新还是加载
    private boolean isLoadMore = false;
    private Handler mHandler;
    /** 刷新数据专用Handler **/
    private Handler RefreshHandler;
    /**
     * Holds the launch intent's "type" extra when one is present, otherwise the empty string.
     */
    private String type = "";
    /** 图片显示配置 **/
    private DisplayImageOptions options;
    private int pisition_id = -1;
    private Long nowTime = System.currentTimeMillis();


    /**
     * Builds the image options, then the title bar, which also registers the receiver, then the
     * list views. RefreshHandler is created first because downData and loadData post to it as soon
     * as the list or the swipe layout can call them.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void initView() {
        setContentView(R.layout.activity_maintask);
        RefreshHandler = new MHandler(this);
        // Images are cached in memory and on disk, down-sampled by a power of two and decoded as
        // RGB_565. One drawable serves for loading, for an empty URI and for failure, and corners
        // are rounded by 10.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.img_learningcircle_essay)
                .showImageForEmptyUri(R.drawable.img_learningcircle_essay)
                .showImageOnFail(R.drawable.img_learningcircle_essay)
                .displayer(new RoundedBitmapDisplayer(10)).build();
        customizeToast = new CustomizeToast(this);
        setTitle();
        initContent();
        intent = this.getIntent();
        //判断跳转类型
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
    }

    /**
     * Each return to the front clears all three lists and notifies the adapter, so old rows
     * disappear before the new reply arrives. The spinner is then shown and a full request is
     * sent. This depends on listAdapter and refreshLayout, which initContent creates.
     */
    @Override
    protected void onResume() {
        totalArrayList.clear();
        totalArrayList1.clear();
        totalArrayList2.clear();
        listAdapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(true);
        doQuery();
        super.onResume();
    }

    /**
     * Looks up the title bar and the three filter rows, wires their clicks to onClick, and finally
     * registers the broadcast receiver.
     */
    private void setTitle() {
        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setVisibility(View.VISIBLE);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.GONE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        item_imageView4 = (ImageView) findViewById(R.id.item_imageView4);
        item_imageView4.setVisibility(View.VISIBLE);
        item_imageView4.setImageResource(R.drawable.menu_btn_filter);
        task_screen_qbrw = (LinearLayout) findViewById(R.id.task_screen_qbrw);
        task_screen_qbrw.setOnClickListener(this);
        task_screen_czrw = (LinearLayout) findViewById(R.id.task_screen_czrw);
        task_screen_czrw.setOnClickListener(this);
        task_screen_mrrw = (LinearLayout) findViewById(R.id.task_screen_mrrw);
        task_screen_mrrw.setOnClickListener(this);
        task_all_red = (ImageView) findViewById(R.id.task_all_red);
        task_czrw_red = (ImageView) findViewById(R.id.task_czrw_red);
        task_mrrw_red = (ImageView) findViewById(R.id.task_mrrw_red);
        // Registered broadcasts are delivered on the main thread, so onReceive cannot run before
        // initView has also finished initContent and created the views it touches.
        regiestReceiver();
    }

    /**
     * 注册广播
     */
    private void regiestReceiver() {
        reBroadcast = new ReBroadcast();
        IntentFilter filter = new IntentFilter("com.mymax.task");
        registerReceiver(reBroadcast, filter);
    }

    /**
     * Wires the empty layout, the filter overlay, the swipe layout and the list. The retry text,
     * the overlay background and the filter button all go through onClick.
     */
    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        learning_screen_layout = (LinearLayout) findViewById(R.id.learning_screen_layout);
        learning_screen_layout.setOnClickListener(this);
        learning_title_btn2 = (ImageView) findViewById(R.id.learning_title_btn2);
        learning_title_btn2.setOnClickListener(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1,
                R.color.loading_color1, R.color.loading_color2,
                R.color.loading_color3);
        // A swipe calls the same downData as the list's own pull callback, so both paths share the
        // delayed message 0 and the isSucceed gate.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });
        mListView = (CustomerListView) findViewById(R.id.xListView);
        // The list calls back into downData for a pull and loadData for a scroll to the footer.
        mListView.setCallback(this);
        mHandler = new Handler();
        // First adapter over totalArrayList. setContent may replace it later, and linkDead makes
        // one if it is ever null.
        listAdapter = new ListAdapter();
        mListView.setAdapter(listAdapter);
    }

    // 下拉刷新
    @Override
    public void downData() {
        // Message 0 reaches MHandler after 500 ms and refreshes only if the previous reply has
        // arrived.
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    // 上拉加载
    @Override
    public void loadData() {
        // Message 1 reaches MHandler after 500 ms. It always hides the footer and reloads only if
        // the previous reply has arrived.
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Hides the progress bar and the empty layout. While isRefresh is true, which doQuery and the
     * receiver set, a new adapter is attached; otherwise the existing one is only notified.
     * linkDead usually runs right after and decides again whether the empty layout shows.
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
    public void onClick(View v) {
        // One handler for the back button, the three filter rows, the overlay, the filter toggle
        // and the retry text.
        int id = v.getId();
        switch (id) {
        // Both back buttons clear the screen stack through ScreenManager first, then close this
        // activity.
        case R.id.back_image_left:
            ScreenManager.getScreenManager().goBlackPage();
            finish();
            break;
        case R.id.item1:
            ScreenManager.getScreenManager().goBlackPage();
            finish();
            break;
        // Filters use only the cached groups, and no request is sent. Example: with 3 growth and 5
        // daily tasks, "all" gives 8 rows, growth gives 3 and daily gives 5. The overlay is hidden
        // so the rows it covered become visible.
        case R.id.task_screen_qbrw:
            // 全部任务
            isChoose = 0;
            learning_screen_layout.setVisibility(View.GONE);
            totalArrayList.clear();
            totalArrayList.addAll(totalArrayList1);
            totalArrayList.addAll(totalArrayList2);
            setContent();
            // Called after setContent so the empty layout shows when the chosen group has no rows,
            // even if the other group has some.
            linkDead();
            break;
        case R.id.task_screen_czrw:
            // 成长任务
            isChoose = 1;
            learning_screen_layout.setVisibility(View.GONE);
            totalArrayList.clear();
            totalArrayList.addAll(totalArrayList1);
            setContent();
            linkDead();
            break;
        case R.id.task_screen_mrrw:
            // 每日任务
            isChoose = 2;
            learning_screen_layout.setVisibility(View.GONE);
            totalArrayList.clear();
            totalArrayList.addAll(totalArrayList2);
            setContent();
            linkDead();
            break;
        // A tap on the overlay background only closes it and keeps the current filter.
        case R.id.learning_screen_layout:
            // 隐藏筛选布局
            learning_screen_layout.setVisibility(View.GONE);
            break;
        case R.id.learning_title_btn2:
            // 切换筛选布局的显示
            if (learning_screen_layout.getVisibility() == View.VISIBLE) {
                learning_screen_layout.setVisibility(View.GONE);
            } else {
                // 显示筛选布局并标记当前选中项
                learning_screen_layout.setVisibility(View.VISIBLE);
                if (isChoose == 0) {
                    task_all_red.setVisibility(View.VISIBLE);
                    task_czrw_red.setVisibility(View.INVISIBLE);
                    task_mrrw_red.setVisibility(View.INVISIBLE);
                } else if (isChoose == 1) {
                    task_all_red.setVisibility(View.INVISIBLE);
                    task_czrw_red.setVisibility(View.VISIBLE);
                    task_mrrw_red.setVisibility(View.INVISIBLE);
                } else if (isChoose == 2) {
                    task_all_red.setVisibility(View.INVISIBLE);
                    task_czrw_red.setVisibility(View.INVISIBLE);
                    task_mrrw_red.setVisibility(View.VISIBLE);
                }
            }
            break;
        // Retry sends a full request without clearing the lists. doQuery sets isRefresh, so a
        // successful reply replaces them anyway.
        case R.id.restart_textView:
            doQuery();
            break;
        default:
            break;
        }
    }

    /**
     * Dispatches on the id given to HttpQry and casts the reply to Commonality for both ids. Code
     * 1 means success and code -1 opens the login page. For the task list, any other code rolls
     * back start on load-more and refreshes the status views; for a claim, other codes do nothing.
     */
    @Override
    public void showResult(int id, Object object) {
        Commonality commonality;
        // 查询每日任务数据
        if (id == Static.myTasks) {
            // These run before the null check, so even a null reply stops the spinner and footer
            // and lets the next pull or load-more send a request.
            onLoad();
            isSucceed = true;
            commonality = (Commonality) object;
            if (commonality != null) {
                // 接口正常返回数据时执行代码
                if (commonality.getCode() == 1) {
                    // doQuery always sets isRefresh, so every reply replaces the cached groups. If
                    // it were false, the new items would be appended after the old ones.
                    if (isRefresh) {
                        totalArrayList.clear();
                        totalArrayList1.clear();
                        totalArrayList2.clear();
                    }
                    // 成长任务
                    if (commonality.getMyCZTaskBean().size() != 0) {
                        for (int i = 0, size = commonality.getMyCZTaskBean()
                                .size(); i < size; i++) {
                            totalArrayList1.add(commonality.getMyCZTaskBean()
                                    .get(i));
                        }

                    }
                    // 每日任务
                    if (commonality.getMyTaskBean().size() != 0) {
                        for (int i = 0, size = commonality.getMyTaskBean()
                                .size(); i < size; i++) {
                            totalArrayList2.add(commonality.getMyTaskBean()
                                    .get(i));
                        }
                    }
                    // After a reply the visible list is always growth tasks followed by daily
                    // tasks, whatever filter isChoose holds; the filter is not applied again here.
                    totalArrayList.addAll(totalArrayList1);
                    totalArrayList.addAll(totalArrayList2);
                    setContent();
                    // Cleared after setContent has attached its adapter, so later filter taps only
                    // notify the existing adapter instead of creating new ones.
                    isRefresh = false;
                    linkDead();
                } else if (commonality.getCode() == -1) {
                    Intent intent = new Intent(MainTask_Activity.this,
                            LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(
                            MainTask_Activity.this, intent, false);
                } else {
                    // 上啦数据错误回滚数据位置
                    if (isLoadMore) {
                        start--;
                    }
                    linkDead();
                }
                // Cleared only when a reply object exists, so after a null reply isLoadMore stays
                // set until the next non-null one.
                isLoadMore = false;
            }
        }
        // 确认并领取今日任务
        if (id == Static.dailyTaskId) {
            commonality = (Commonality) object;
            if (commonality != null) {
                // 接口正常返回数据时执行代码
                if (commonality.getCode() == 1) {
                    customizeToast.SetToastShow(getResources().getString(
                            R.string.task_jianlgilq_title));
                    doQuery();
                } else if (commonality.getCode() == -1) {
                    Intent intent = new Intent(MainTask_Activity.this,
                            LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(
                            MainTask_Activity.this, intent, false);
                } 
            }
        }
    }

    /**
     * 查询数据
     */
    @Override
    public void doQuery() {
        isRefresh = true;
        start = 0;
        Map<String, String> map = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, false, true)
                .execute(new HttpQry("GET", Static.myTasks,
                        Static.urlmyTasks, map, (File[]) null));
    }

    /**
     * 停止刷新并隐藏底部加载视图
     */
    private void onLoad() {
        // Stops the swipe spinner and hides the list footer. Both gesture paths and every
        // task-list reply end here.
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches the shared progress dialog with the loading text and shows it through a runnable
     * posted to handler rather than directly.
     */
    @Override
    public void showSuggestMsg() {
        showProgress = ShowProgress.getInstance(this, getResources()
                .getString(R.string.loading));
        handler.post(new Runnable() {

            @Override
            public void run() {
                showProgress.showProgress(MainTask_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    /**
     * Asks for confirmation before claiming the task with the given id. Cancel only closes the
     * dialog. Confirm closes it and sends a GET whose reply reaches showResult under
     * Static.dailyTaskId.
     */
    public void MakesureCancel(final String id) {
        m_updateDlg = new CustomizeBgDialog(MainTask_Activity.this);
        m_updateDlg.setTitle(R.string.warm_prompt);
        m_updateDlg.setMessage(getResources().getString(
                R.string.task_makesure_title));
        m_updateDlg.setLeftButton(R.string.common_cancel,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        m_updateDlg.dismiss();
                    }
                });
        m_updateDlg.setRightButton(R.string.dilog_ok,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        m_updateDlg.dismiss();
                        m_updateDlg = null;
                        Map<String, String> map = new HashMap<String, String>();
                        // The id goes into the URL through String.format on urldailyTaskId, and
                        // the parameter map is empty. The fifth argument is true here but false in
                        // doQuery.
                        new LLAsyPostImageTask("1", true,
                                MainTask_Activity.this, MainTask_Activity.this,
                                true, true)
                                .execute(new HttpQry("GET",
                                        Static.dailyTaskId,
                                        String.format(Static.urldailyTaskId,
                                                id), map, (File[]) null));
                    }
                });
        m_updateDlg.FullWithCostomizeShow();
    }

    /**
     * Caches the 16 child views of one row so that recycled rows skip findViewById. getView stores
     * it as the row's tag.
     */
    public class ViewHolder {
        private ImageView task_image;
        private LinearLayout maintask_reward0;
        private LinearLayout maintask_reward1;
        private LinearLayout maintask_reward2;
        private LinearLayout maintask_reward3;
        private ImageView maintask_reward_img0;
        private ImageView maintask_reward_img1;
        private ImageView maintask_reward_img2;
        private ImageView maintask_reward_img3;
        private TextView maintask_reward_num0;
        private TextView maintask_reward_num1;
        private TextView maintask_reward_num2;
        private TextView maintask_reward_num3;
        private TextView task_title_text;
        private TextView task_content_text;
        private TextView task_getlingqu_text;
    }

    /**
     * Reads totalArrayList directly. Every change to that list is followed by notifyDataSetChanged
     * or a new adapter, through setContent or linkDead.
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
            // Every row reports id 0; rows are told apart by position only.
            return 0;
        }

        /**
         * A row is inflated only when no recycled view is given. Rows with a non-empty code are
         * built from recordStatus and the rewardJson string; rows without one are built from
         * getRewardDescriptors and never show the claim label. Both paths first hide all four
         * reward slots and set their amounts to "?", so a recycled row keeps no slot visibility or
         * amount from its previous task.
         */
        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflated with a null parent, so the root's layout parameters come from the
                // ListView rather than from the layout file.
                convertView = LayoutInflater.from(MainTask_Activity.this)
                        .inflate(R.layout.adapter_maintask, null);
                viewHolder.task_title_text = (TextView) convertView
                        .findViewById(R.id.task_title_text);
                viewHolder.task_content_text = (TextView) convertView
                        .findViewById(R.id.task_content_text);
                viewHolder.task_getlingqu_text = (TextView) convertView
                        .findViewById(R.id.task_getlingqu_text);
                viewHolder.maintask_reward_num0 = (TextView) convertView
                        .findViewById(R.id.maintask_reward_num0);
                viewHolder.maintask_reward_num1 = (TextView) convertView
                        .findViewById(R.id.maintask_reward_num1);
                viewHolder.maintask_reward_num2 = (TextView) convertView
                        .findViewById(R.id.maintask_reward_num2);
                viewHolder.maintask_reward_num3 = (TextView) convertView
                        .findViewById(R.id.maintask_reward_num3);
                viewHolder.task_image = (ImageView) convertView
                        .findViewById(R.id.task_image);
                viewHolder.maintask_reward0 = (LinearLayout) convertView
                        .findViewById(R.id.maintask_reward0);
                viewHolder.maintask_reward1 = (LinearLayout) convertView
                        .findViewById(R.id.maintask_reward1);
                viewHolder.maintask_reward2 = (LinearLayout) convertView
                        .findViewById(R.id.maintask_reward2);
                viewHolder.maintask_reward3 = (LinearLayout) convertView
                        .findViewById(R.id.maintask_reward3);
                viewHolder.maintask_reward_img0 = (ImageView) convertView
                        .findViewById(R.id.maintask_reward_img0);
                viewHolder.maintask_reward_img1 = (ImageView) convertView
                        .findViewById(R.id.maintask_reward_img1);
                viewHolder.maintask_reward_img2 = (ImageView) convertView
                        .findViewById(R.id.maintask_reward_img2);
                viewHolder.maintask_reward_img3 = (ImageView) convertView
                        .findViewById(R.id.maintask_reward_img3);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // 根据code类型进行数据处理
            if (totalArrayList.get(position).getCode() != null
                    && !totalArrayList.get(position).getCode().equals("")) {
                viewHolder.task_title_text.setText(totalArrayList
                        .get(position).getName());
                viewHolder.task_content_text.setText(totalArrayList
                        .get(position).getRemark());
                viewHolder.task_image.setImageResource(R.drawable.pic_mission02);
                // A recordStatus of "2" shows the claim label; any other value hides it.
                // recordStatus must not be null here.
                if (totalArrayList.get(position).getRecordStatus()
                        .equals("2")) {
                    viewHolder.task_getlingqu_text.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.task_getlingqu_text.setVisibility(View.GONE);
                }
                viewHolder.maintask_reward_num0.setText("?");
                viewHolder.maintask_reward_num1.setText("?");
                viewHolder.maintask_reward_num2.setText("?");
                viewHolder.maintask_reward_num3.setText("?");
                // 先隐藏全部奖励
                viewHolder.maintask_reward0.setVisibility(View.GONE);
                viewHolder.maintask_reward1.setVisibility(View.GONE);
                viewHolder.maintask_reward2.setVisibility(View.GONE);
                viewHolder.maintask_reward3.setVisibility(View.GONE);
                // rewardJson must hold a JSON array whose objects carry "type", "amountMin" and
                // "amount" strings.
                JSONArray jsStr = JSONArray.parseArray(totalArrayList
                        .get(position).getRewardJson());
                // Only entries 0 to 3 are shown, and later entries fail the i <= 3 test. Type "1"
                // picks icon_coin_small, "2" icon_diamond_small, "3" icon_crystal_small and "50"
                // icon_exprience_small. Any other type sets no background.
                for (int i = 0; i < jsStr.size(); i++) {
                    if (i <= 3) {
                        if (i == 0) {
                            // 开启奖励显示
                            viewHolder.maintask_reward0
                                    .setVisibility(View.VISIBLE);
                            // 处理图片加载
                            if (jsStr.getJSONObject(i).getString("type")
                                    .equals("1")) {
                                viewHolder.maintask_reward_img0
                                        .setBackgroundResource(R.drawable.icon_coin_small);
                            } else if (jsStr.getJSONObject(i)
                                    .getString("type").equals("2")) {
                                viewHolder.maintask_reward_img0
                                        .setBackgroundResource(R.drawable.icon_diamond_small);
                            } else if (jsStr.getJSONObject(i)
                                    .getString("type").equals("3")) {
                                viewHolder.maintask_reward_img0
                                        .setBackgroundResource(R.drawable.icon_crystal_small);
                            } else if (jsStr.getJSONObject(i)
                                    .getString("type").equals("50")) {
                                viewHolder.maintask_reward_img0
                                        .setBackgroundResource(R.drawable.icon_exprience_small);
                            }
                            // 处理数量显示
                            // 两者相等显示具体数据，若不想等则显示问号
                            if (jsStr.getJSONObject(i).getString("amountMin")
                                    .equals(jsStr.getJSONObject(i).getString("amount"))) {
                                viewHolder.maintask_reward_num0
                                        .setText(jsStr.getJSONObject(i).getString("amountMin"));
                            } else {
                                viewHolder.maintask_reward_num0.setText("?");
                            }
                        } else if (i == 1) {
                            // 开启奖励显示
                            viewHolder.maintask_reward1
                                    .setVisibility(View.VISIBLE);
                            // 处理图片加载
                            if (jsStr.getJSONObject(i).getString("type")
                                    .equals("1")) {
                                viewHolder.maintask_reward_img1
                                        .setBackgroundResource(R.drawable.icon_coin_small);
                            } else if (jsStr.getJSONObject(i)
                                    .getString("type").equals("2")) {
                                viewHolder.maintask_reward_img1
                                        .setBackgroundResource(R.drawable.icon_diamond_small);
                            } else if (jsStr.getJSONObject(i)
                                    .getString("type").equals("3")) {
                                viewHolder.maintask_reward_img1
                                        .setBackgroundResource(R.drawable.icon_crystal_small);
                            } else if (jsStr.getJSONObject(i)
                                    .getString("type").equals("50")) {
                                viewHolder.maintask_reward_img1
                                        .setBackgroundResource(R.drawable.icon_exprience_small);
                            }
                            // 处理数量显示
                            // 两者相等显示具体数据，若不想等则显示问号
                            if (jsStr.getJSONObject(i).getString("amountMin")
                                    .equals(jsStr.getJSONObject(i).getString("amount"))) {
                                viewHolder.maintask_reward_num1
                                        .setText(jsStr.getJSONObject(i).getString("amountMin"));
                            } else {
                                viewHolder.maintask_reward_num1.setText("?");
                            }
                        } else if (i == 2) {
                            // 开启奖励显示
                            viewHolder.maintask_reward2
                                    .setVisibility(View.VISIBLE);
                            // 处理图片加载
                            if (jsStr.getJSONObject(i).getString("type")
                                    .equals("1")) {
                                viewHolder.maintask_reward_img2
                                        .setBackgroundResource(R.drawable.icon_coin_small);
                            } else if (jsStr.getJSONObject(i)
                                    .getString("type").equals("2")) {
                                viewHolder.maintask_reward_img2
                                        .setBackgroundResource(R.drawable.icon_diamond_small);
                            } else if (jsStr.getJSONObject(i)
                                    .getString("type").equals("3")) {
                                viewHolder.maintask_reward_img2
                                        .setBackgroundResource(R.drawable.icon_crystal_small);
                            } else if (jsStr.getJSONObject(i)
                                    .getString("type").equals("50")) {
                                viewHolder.maintask_reward_img2
                                        .setBackgroundResource(R.drawable.icon_exprience_small);
                            }
                            // 处理数量显示
                            // 两者相等显示具体数据，若不想等则显示问号
                            if (jsStr.getJSONObject(i).getString("amountMin")
                                    .equals(jsStr.getJSONObject(i).getString("amount"))) {
                                viewHolder.maintask_reward_num2
                                        .setText(jsStr.getJSONObject(i).getString("amountMin"));
                            } else {
                                viewHolder.maintask_reward_num2.setText("?");
                            }
                        } else if (i == 3) {
                            // 开启奖励显示
                            viewHolder.maintask_reward3
                                    .setVisibility(View.VISIBLE);
                            // 处理图片加载
                            if (jsStr.getJSONObject(i).getString("type")
                                    .equals("1")) {
                                viewHolder.maintask_reward_img3
                                        .setBackgroundResource(R.drawable.icon_coin_small);
                            } else if (jsStr.getJSONObject(i)
                                    .getString("type").equals("2")) {
                                viewHolder.maintask_reward_img3
                                        .setBackgroundResource(R.drawable.icon_diamond_small);
                            } else if (jsStr.getJSONObject(i)
                                    .getString("type").equals("3")) {
                                viewHolder.maintask_reward_img3
                                        .setBackgroundResource(R.drawable.icon_crystal_small);
                            } else if (jsStr.getJSONObject(i)
                                    .getString("type").equals("50")) {
                                viewHolder.maintask_reward_img3
                                        .setBackgroundResource(R.drawable.icon_exprience_small);
                            }
                            // 处理数量显示
                            // 两者相等显示具体数据，若不想等则显示问号
                            if (jsStr.getJSONObject(i).getString("amountMin")
                                    .equals(jsStr.getJSONObject(i).getString("amount"))) {
                                viewHolder.maintask_reward_num3
                                        .setText(jsStr.getJSONObject(i).getString("amountMin"));
                            } else {
                                viewHolder.maintask_reward_num3.setText("?");
                            }
                        }
                    }
                }
            } else {
                // 进行新数据处理
                viewHolder.task_title_text.setText(totalArrayList
                        .get(position).getName());
                viewHolder.task_content_text.setText(totalArrayList.get(position)
                        .getTaskName());
                viewHolder.task_image.setImageResource(R.drawable.pic_mission01);
                viewHolder.maintask_reward_num0.setText("?");
                viewHolder.maintask_reward_num1.setText("?");
                viewHolder.maintask_reward_num2.setText("?");
                viewHolder.maintask_reward_num3.setText("?");
                // 先隐藏全部奖励
                viewHolder.maintask_reward0.setVisibility(View.GONE);
                viewHolder.maintask_reward1.setVisibility(View.GONE);
                viewHolder.maintask_reward2.setVisibility(View.GONE);
                viewHolder.maintask_reward3.setVisibility(View.GONE);
                viewHolder.task_getlingqu_text.setVisibility(View.GONE);
                // The descriptor path applies the same four-slot, icon and amount rules, reading
                // typed getters instead of parsing JSON.
                List<MyTaskBean.RewardDescriptors> rlist = totalArrayList.get(position).getRewardDescriptors();
                for (int i = 0; i < rlist.size(); i++) {
                    if (i <= 3) {
                        if (i == 0) {
                            // 开启奖励显示
                            viewHolder.maintask_reward0
                                    .setVisibility(View.VISIBLE);
                            // 处理图片加载
                            if (rlist.get(i).getType()
                                    .equals("1")) {
                                viewHolder.maintask_reward_img0
                                        .setBackgroundResource(R.drawable.icon_coin_small);
                            } else if (rlist.get(i)
                                    .getType().equals("2")) {
                                viewHolder.maintask_reward_img0
                                        .setBackgroundResource(R.drawable.icon_diamond_small);
                            } else if (rlist.get(i)
                                    .getType().equals("3")) {
                                viewHolder.maintask_reward_img0
                                        .setBackgroundResource(R.drawable.icon_crystal_small);
                            } else if (rlist.get(i)
                                    .getType().equals("50")) {
                                viewHolder.maintask_reward_img0
                                        .setBackgroundResource(R.drawable.icon_exprience_small);
                            }
                            // 处理数量显示
                            // 两者相等显示具体数据，若不想等则显示问号
                            if (rlist.get(i).getAmountMin()
                                    .equals(rlist.get(i).getAmount())) {
                                viewHolder.maintask_reward_num0
                                        .setText(rlist.get(i).getAmountMin());
                            } else {
                                viewHolder.maintask_reward_num0.setText("?");
                            }
                        } else if (i == 1) {
                            // 开启奖励显示
                            viewHolder.maintask_reward1
                                    .setVisibility(View.VISIBLE);
                            // 处理图片加载
                            if (rlist.get(i).getType()
                                    .equals("1")) {
                                viewHolder.maintask_reward_img1
                                        .setBackgroundResource(R.drawable.icon_coin_small);
                            } else if (rlist.get(i)
                                    .getType().equals("2")) {
                                viewHolder.maintask_reward_img1
                                        .setBackgroundResource(R.drawable.icon_diamond_small);
                            } else if (rlist.get(i)
                                    .getType().equals("3")) {
                                viewHolder.maintask_reward_img1
                                        .setBackgroundResource(R.drawable.icon_crystal_small);
                            } else if (rlist.get(i)
                                    .getType().equals("50")) {
                                viewHolder.maintask_reward_img1
                                        .setBackgroundResource(R.drawable.icon_exprience_small);
                            }
                            // 处理数量显示
                            // 两者相等显示具体数据，若不想等则显示问号
                            if (rlist.get(i).getAmountMin()
                                    .equals(rlist.get(i).getAmount())) {
                                viewHolder.maintask_reward_num1
                                        .setText(rlist.get(i).getAmountMin());
                            } else {
                                viewHolder.maintask_reward_num1.setText("?");
                            }
                        } else if (i == 2) {
                            // 开启奖励显示
                            viewHolder.maintask_reward2
                                    .setVisibility(View.VISIBLE);
                            // 处理图片加载
                            if (rlist.get(i).getType()
                                    .equals("1")) {
                                viewHolder.maintask_reward_img2
                                        .setBackgroundResource(R.drawable.icon_coin_small);
                            } else if (rlist.get(i)
                                    .getType().equals("2")) {
                                viewHolder.maintask_reward_img2
                                        .setBackgroundResource(R.drawable.icon_diamond_small);
                            } else if (rlist.get(i)
                                    .getType().equals("3")) {
                                viewHolder.maintask_reward_img2
                                        .setBackgroundResource(R.drawable.icon_crystal_small);
                            } else if (rlist.get(i)
                                    .getType().equals("50")) {
                                viewHolder.maintask_reward_img2
                                        .setBackgroundResource(R.drawable.icon_exprience_small);
                            }
                            // 处理数量显示
                            // 两者相等显示具体数据，若不想等则显示问号
                            if (rlist.get(i).getAmountMin()
                                    .equals(rlist.get(i).getAmount())) {
                                viewHolder.maintask_reward_num2
                                        .setText(rlist.get(i).getAmountMin());
                            } else {
                                viewHolder.maintask_reward_num2.setText("?");
                            }
                        } else if (i == 3) {
                            // 开启奖励显示
                            viewHolder.maintask_reward3
                                    .setVisibility(View.VISIBLE);
                            // 处理图片加载
                            if (rlist.get(i).getType()
                                    .equals("1")) {
                                viewHolder.maintask_reward_img3
                                        .setBackgroundResource(R.drawable.icon_coin_small);
                            } else if (rlist.get(i)
                                    .getType().equals("2")) {
                                viewHolder.maintask_reward_img3
                                        .setBackgroundResource(R.drawable.icon_diamond_small);
                            } else if (rlist.get(i)
                                    .getType().equals("3")) {
                                viewHolder.maintask_reward_img3
                                        .setBackgroundResource(R.drawable.icon_crystal_small);
                            } else if (rlist.get(i)
                                    .getType().equals("50")) {
                                viewHolder.maintask_reward_img3
                                        .setBackgroundResource(R.drawable.icon_exprience_small);
                            }
                            // 处理数量显示
                            // 两者相等显示具体数据，若不想等则显示问号
                            if (rlist.get(i).getAmountMin()
                                    .equals(rlist.get(i).getAmount())) {
                                viewHolder.maintask_reward_num3
                                        .setText(rlist.get(i).getAmountMin());
                            } else {
                                viewHolder.maintask_reward_num3.setText("?");
                            }
                        }
                    }
                }
            }

            // The listener reads totalArrayList.get(position) when the row is tapped, not when it
            // is bound, so it acts on whatever that position holds at tap time.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a logged-in user can open a task; otherwise the login page opens, with
                    // true as the third argument, unlike the false used for the -1 reply code.
                    if (preferencesUtil.getIsLog()) {
                        // A null or empty taskId makes the tap do nothing.
                        if (totalArrayList.get(position).getTaskId() != null
                                && !totalArrayList.get(position).getTaskId()
                                        .equals("")) {
                            Map<String, Object> params = new HashMap<String, Object>();
                            // id, sceneType and taskId must be decimal integer strings;
                            // Integer.parseInt throws NumberFormatException for anything else,
                            // including null.
                            params.put("id",
                                    Integer.parseInt(totalArrayList.get(
                                            position).getId()));
                            params.put("title", totalArrayList.get(position)
                                    .getName());
                            params.put("sceneType",
                                    Integer.parseInt(totalArrayList.get(
                                            position).getSceneType()));
                            params.put("taskId",
                                    Integer.parseInt(totalArrayList.get(
                                            position).getTaskId()));
                            // 将数据转换为json格式
                            String json = JSON.toJSONString(params);
                            // start is called last, after the server URL, the project JSON, the
                            // company code and the access token are set. Example: id 12, sceneType
                            // 1 and taskId 34 give JSON with the numeric fields 12, 1 and 34 plus
                            // the task name as "title". The URL is CONFIG_SERVER_URL with
                            // "/school" appended.
                            MyMaxSDKHelper.setServerUrl(Static.CONFIG_SERVER_URL
                                    + "/school");
                            MyMaxSDKHelper.setProjectInfo(json);
                            MyMaxSDKHelper.setCompanyCode(preferencesUtil
                                    .getcode());
                            MyMaxSDKHelper.setAccessToken(preferencesUtil
                                    .getaccess_token());
                            MyMaxSDKHelper.start(MainTask_Activity.this);
                        }
                    } else {
                        Intent intent = new Intent(MainTask_Activity.this,
                                LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(
                                MainTask_Activity.this, intent, true);
                    }
                }
            });
            // Set on every bind, but it only matters on rows where the claim label is visible,
            // that is, where the code is non-empty and recordStatus is "2".
            viewHolder.task_getlingqu_text
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MakesureCancel(totalArrayList.get(position).getId());
                        }
                    });
            return convertView;
        }
    }

    /**
     * 显示重载按钮并隐藏加载进度
     */
    private void dataIsEmpty() {
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Runs the delayed gesture messages. The weak reference only decides whether the message is
     * handled; the fields and methods used belong to the enclosing activity.
     */
    class MHandler extends Handler {
        final WeakReference<MainTask_Activity> activityWeakReference;

        MHandler(MainTask_Activity activity) {
            this.activityWeakReference = new WeakReference<MainTask_Activity>(
                    activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has been collected, the message is dropped.
            MainTask_Activity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                // Example: a pull while a request is still out finds isSucceed false, so it only
                // stops the spinner and sends nothing. A pull after the reply sends one request
                // and clears isSucceed until showResult sets it again.
                case 0:
                    // 刷新数据重新请求网络
                    if (isSucceed) {
                        isRefresh = true;
                        start = 0;
                        doQuery();
                        isSucceed = false;
                    } else {
                        onLoad();
                    }
                    break;
                // Load-more reloads the list from the first page and flags the next reply as a
                // load-more, then hides the footer right away.
                case 1:
                    // 上拉加载时标记为加载更多
                    if (isSucceed) {
                        isRefresh = true;
                        start = 0;
                        isSucceed = false;
                        isLoadMore = true;
                        doQuery();
                    }
                    // Runs in both branches, so the footer hides at once even when a new request
                    // has just started.
                    onLoad();
                    break;
                default:
                    break;
                }
            }
        }
    };

    /**
     * 刷新列表并根据数据是否为空显示提示布局
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // The restart text and progress bar are set a second time here with the same values, so
        // the result is unchanged.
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
        // Decided by the visible list only. Example: the daily filter with 0 daily and 4 growth
        // tasks shows the empty layout.
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
        onLoad();
    }

    /**
     * The flag passed in is ignored, and the status views are refreshed the same way in either
     * case.
     */
    @Override
    public void isSucceed(boolean isSucceed) {
        linkDead();
    }

    /**
     * 接受消息
     */
    class ReBroadcast extends BroadcastReceiver {

        /**
         * Expects a "type" extra of "1" (all), "2" (growth) or "3" (daily). The intent must carry
         * the extra, because equals is called on it directly. Other values change only isRefresh
         * and start.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            // Because isRefresh is set here, the setContent calls below attach a new adapter, and
            // isRefresh stays true until the next successful reply.
            isRefresh = true;
            start = 0;
            // Unlike the filter rows, this leaves isChoose unchanged, so the marker shown when the
            // filter opens still reflects the last tapped row.
            if (type.equals("1")) {
                totalArrayList.clear();
                totalArrayList.addAll(totalArrayList1);
                totalArrayList.addAll(totalArrayList2);
                setContent();
                linkDead();
            } else if (type.equals("2")) {
                totalArrayList.clear();
                totalArrayList.addAll(totalArrayList1);
                setContent();
                linkDead();
            } else if (type.equals("3")) {
                totalArrayList.clear();
                totalArrayList.addAll(totalArrayList2);
                setContent();
                linkDead();
            }
        }
    }
}
