/*
 * Shows a grid of feature tiles whose set and order come from a server response, and opens the
 * matching screen when a tile is tapped. The list is fetched on the first resume after creation
 * and again on pull-to-refresh or a tap on the reload text. Pull-to-refresh goes through a delayed
 * handler message before the query runs. doQuery posts an asynchronous request with this activity
 * as its callback, and showResult parses the reply into totalArrayList. The grid adapter reads
 * totalArrayList directly, so the list and adapter are always read and written together.
 */
package cn.obvato.manman;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.punchclock.PunchClock_Activity;
import cn.obvato.manman.reward.RewardTaskMain_Activity;
import cn.obvato.manman.shop.ShopMainList_Activity;
import cn.obvato.manman.wish.WishMain_Activity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * 应用栏目
 *
 */
public class MainApplication_Activity extends BaseActivity implements Qry,View.OnClickListener, CustomerListView.Callback  {
    /**
     * Set from getIntent in initView, but nothing in this class reads it afterwards.
     */
    private Intent intent;
    private LinearLayout menu_image_right,back_image_left,search_image_left,liner_goodstype;
    private RelativeLayout initLayout;
    private ProgressBar progressBar;
    private TextView restartTextView;
    private GridView application_gridview;
    private ListAdapter listAdapter;
    private Commonality commonality;
    private int start = 0;
    private int end = 20;
    /**
     * Backing store for the grid adapter. It is cleared and refilled only in showResult when the
     * reply code is 1.
     */
    private ArrayList<OptInfo> totalArrayList = new ArrayList<OptInfo>();
    private Handler mHandler;

    /**
     * Not read or written anywhere in this class.
     */
    private boolean isRefresh = true;
    public Context context; // 上下文对象
    private CustomizeToast customizeToast;
    private SwipeRefreshLayout refreshLayout;
    /**
     * An MHandler, so that a refresh request is sent as a delayed message that
     * MHandler.handleMessage turns into a doQuery call.
     */
    private Handler RefreshHandler;
    private ShowProgress showProgress;
    // 实例化一个DisplayImageOptions对象
    private DisplayImageOptions options;


    /**
     * Builds the screen. The shared refresh flag is reset to "0" here so that the following
     * onResume runs the first query.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_mainapplication);
        RefreshHandler = new MHandler(this);
        context = this;
        // Image loader options: memory and disk caching, in-sample scaling, RGB_565 bitmaps, and
        // the launcher icon for loading, empty and failed images.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .build();
        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        setTitle();
        initContent();


        // Must come before onResume reads the flag. Without it a "1" left by an earlier instance
        // would skip the initial fetch and leave the grid empty.
        preferencesUtil.setifrefresh("0");
        /************************实现下拉刷新*************************/


        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1,
                R.color.loading_color1, R.color.loading_color2,
                R.color.loading_color3);
        // A pull gesture calls downData, which posts message 0 after 500 ms. The spinner keeps
        // showing until showResult calls onLoad.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            public void onRefresh()
            {
                downData();
            }

        });

    }

    /**
     * Queries only when the shared flag is empty or "0", then sets it to "1". Later resumes
     * therefore reuse the current grid until the flag is set back to "0" elsewhere.
     */
    @Override
    protected void onResume() {
        String ifrefresh = preferencesUtil.getifrefresh();
        /**是否需要刷新*/
        if (ifrefresh.equals("") || ifrefresh.equals("0")) {
            doQuery();
            preferencesUtil.setifrefresh("1");
        }
        super.onResume();
    }

    /**
     * 设置主题信息
     */
    private void setTitle() {
        // 返回按钮
        ImageView button1 = (ImageView) findViewById(R.id.item1);
        // Both the item1 icon and back_image_left are routed to onClick, where they share the back
        // action.
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setVisibility(View.VISIBLE);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        // The search area is hidden while the goods-type area and the back area are shown.
        // menu_image_right is looked up here but its visibility is left as the layout sets it.
        search_image_left.setVisibility(View.GONE);
    }

    /**
     * 初始化内容信息
     */
    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        application_gridview = (GridView) findViewById(R.id.application_gridview);

        // A plain Handler kept in mHandler. The refresh path uses RefreshHandler instead.
        mHandler = new Handler();

        // Attaches an empty adapter straight away, so the grid can render before any reply
        // arrives.
        setContent();
    }

    /**
     * 隐藏加载视图并设置列表适配器
     */
    private void setContent() {
        // Hides the loading views and replaces the adapter with a new one over totalArrayList.
        // Calling it after the list changes makes the grid redraw from the current contents.
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        listAdapter = new ListAdapter();
        application_gridview.setAdapter(listAdapter);
    }

    /**
     * 停止刷新
     */
    private void onLoad() {
        // Ends the pull-to-refresh spinner. A reply of any code, or a null reply, still passes
        // through here.
        refreshLayout.setRefreshing(false);
    }


    /**
     * item1 and back_image_left fall through to the same back action. The reload text starts a new
     * query without touching the refresh flag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item1:
            case R.id.back_image_left:// 返回
                // 跳回上一个页面
                ScreenManager.getScreenManager().goBlackPage();
                // Closes this activity after ScreenManager goes back a page.
                finish();
                break;
            case R.id.restart_textView:// 重新加载
                doQuery();
                break;

        }
    }



    /**
     * Handles only the reply type requested by doQuery. Other types are ignored.
     */
    @Override
    public void showResult(int resultType, Object obj) {
        switch (resultType) {
            case Static.getFunctionList:
                /** 应用功能列表 */
                onLoad();
                // This local shadows the commonality field, so the field is never set from a
                // reply.
                Commonality commonality = (Commonality) obj;
                if (commonality != null) {
                    // Code 1 rebuilds the tile list, and code -1 sends the user to log in. Any
                    // other code, or a null reply, leaves the list and grid as they were.
                    if (commonality.getCode() == 1) {
                        totalArrayList.clear();
                        // If wkScore is null, the list is still cleared but the grid's visibility
                        // is not changed, so setContent shows an empty grid.
                        if(commonality.getWkScore() != null ){
                            if(!commonality.getWkScore().equals("")){
                                // wkScore is a comma-separated list of feature ids, one tile per
                                // token, in the same order. For example "2,5" gives a shop tile
                                // and then a wishing tile. "2,,5" gives three tiles, because the
                                // empty token matches no branch.
                                String[] ss = commonality.getWkScore().split(",");
                                for (int i=0;i<ss.length;i++){
                                    OptInfo o = new OptInfo();
                                    // A token other than "1" to "6" still adds an OptInfo with id
                                    // 0, image 0 and a null name. The click handler matches no
                                    // case for it.
                                    if(ss[i].equals("1")){
                                        o.setId(1);
                                        o.setIamgeid(R.drawable.icon_signin_iamge);
                                        o.setName(getResources().getString(R.string.application_qiandao_title));
                                    } else if (ss[i].equals("2")){
                                        o.setId(2);
                                        o.setIamgeid(R.drawable.icon_shop_image);
                                        o.setName(getResources().getString(R.string.application_shop_title));
                                    } else if (ss[i].equals("3")){
                                        o.setId(3);
                                        o.setIamgeid(R.drawable.icon_exam_image);
                                        o.setName(getResources().getString(R.string.application_kaoshi_title));
                                    } else if (ss[i].equals("4")){
                                        o.setId(4);
                                        o.setIamgeid(R.drawable.icon_post_a_reward);
                                        o.setName(getResources().getString(R.string.reward_title));
                                    } else if (ss[i].equals("5")){
                                        o.setId(5);
                                        o.setIamgeid(R.drawable.icon_wishing_image);
                                        o.setName(getResources().getString(R.string.application_xuyuan_title));
                                    } else if (ss[i].equals("6")){
                                        o.setId(6);
                                        o.setIamgeid(R.drawable.icon_checkin);
                                        o.setName(getResources().getString(R.string.application_daka_title));
                                    }
                                    totalArrayList.add(o);
                                    // Shown once at least one token has been added. An empty
                                    // wkScore splits to no tiles, and the else branch hides the
                                    // grid instead.
                                    application_gridview.setVisibility(View.VISIBLE);
                                }
                            }else{
                                application_gridview.setVisibility(View.INVISIBLE);
                            }
                        }
                        // A new adapter is needed here because the list was just refilled.
                        setContent();
                    } else if (commonality.getCode() == -1) {
                        // 重新登录
                        Intent intent = new Intent(this, LoginActivity.class);
                        // The false flag is passed to ScreenManager for the login page, while tile
                        // clicks pass true.
                        ScreenManager.getScreenManager().StartPage(this, intent, false);
                        customizeToast.SetToastShow("请您先登录！");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts an empty parameter map and no files to the function-list URL. The request type
     * Static.getFunctionList is what showResult switches on when the reply comes back. Both
     * trailing arguments passed as this are this activity, in its roles as the Qry callback and
     * the context.
     */
    @Override
    public void doQuery() {
        Map<String, String> params = new HashMap<String, String>();
        // 获取应用功能列表
        LLAsyPostImageTask llAsyPostImageTask = new LLAsyPostImageTask("1", true, this,
                this, true, true);
        llAsyPostImageTask.execute(new HttpQry("POST", Static.getFunctionList,
                Static.urlGetFunctionList, params, (File[]) null));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void isSucceed(boolean flag) {

    }

    /**
     * Creates a progress indicator with the loading text and shows it through a posted Runnable on
     * the handler field inherited from BaseActivity. hideSuggestMsg is empty, so nothing in this
     * class dismisses it.
     */
    @Override
    public void showSuggestMsg() {
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            public void run() {
                showProgress.showProgress(MainApplication_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    /**
     * Called from the pull-to-refresh listener. The 500 ms delay passes through MHandler before
     * doQuery runs.
     */
    @Override
    public void downData() {
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Empty, so the list has no load-more step. The start and end fields are never used for
     * paging.
     */
    @Override
    public void loadData() {

    }

    /**
     * Caches a recycled tile's image and text views in its tag, so getView does not look them up
     * again.
     */
    public class ViewHolder {
        private ImageView application_logo_image;
        private TextView application_name_text;
    }

    /**
     * One grid tile: a display name, a drawable resource id, and the feature id the click handler
     * switches on.
     */
    public class OptInfo  implements Serializable {
        String name;
        int iamgeid;
        int id;
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIamgeid() {
            return iamgeid;
        }

        public void setIamgeid(int iamgeid) {
            this.iamgeid = iamgeid;
        }
        public int getId() {
            return id;
        }

        /**
         * Returns this so calls can be chained. The other setters return void.
         */
        public OptInfo setId(int id) {
            this.id = id;
            return this;
        }
    }

    /**
     * Reads totalArrayList live, so the list must only change on the UI thread, followed by
     * setContent.
     */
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
            // Every tile reports id 0. Clicks use the OptInfo id captured by position, not this
            // value.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            ViewHolder viewHolder;
            // Inflates a new tile only when no recycled view is given. A recycled view reuses the
            // ViewHolder stored in its tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(MainApplication_Activity.this).inflate(R.layout.adapter_mainapplicat_item,
                        null);
                viewHolder.application_logo_image = (ImageView) convertView
                        .findViewById(R.id.application_logo_image);
                viewHolder.application_name_text = (TextView) convertView.findViewById(R.id.application_name_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.application_logo_image.setImageResource( totalArrayList.get(position).getIamgeid());

            viewHolder.application_name_text.setText(totalArrayList.get(position).getName());

            // A new listener replaces the old one on each bind, so a recycled view always acts on
            // its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each feature id opens its own screen when the stored login state is true,
                    // and otherwise opens LoginActivity. Id 0 opens nothing.
                    if(totalArrayList.get(position).getId() == 1){
                        if(BaseActivity.preferencesUtil.getIsLog()){
                            Intent  intent = new Intent(MainApplication_Activity.this, Sign_Activity.class);
                            ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this, intent, true);
                        }else{
                            Intent  intent = new Intent(MainApplication_Activity.this, LoginActivity.class);
                            ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this, intent, true);
                        }
                    }else if(totalArrayList.get(position).getId() == 2){
                        if(BaseActivity.preferencesUtil.getIsLog()){
                            // Before the shop opens, the image loader's memory and disk caches are
                            // both cleared, so its images are loaded again.
                            ImageLoader.getInstance().clearMemoryCache();
                            ImageLoader.getInstance().clearDiskCache();
                            Intent  intent = new Intent(MainApplication_Activity.this, ShopMainList_Activity.class);
                            ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this, intent, true);
                        }else{
                            Intent  intent = new Intent(MainApplication_Activity.this, LoginActivity.class);
                            ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this, intent, true);
                        }
                    }else if(totalArrayList.get(position).getId() == 3){
                        if(BaseActivity.preferencesUtil.getIsLog()){
                            Intent  intent = new Intent(MainApplication_Activity.this, Examination_Activity.class);
                            ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this, intent, true);
                        }else{
                            Intent  intent = new Intent(MainApplication_Activity.this, LoginActivity.class);
                            ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this, intent, true);
                        }
                    }else if(totalArrayList.get(position).getId() == 4){
                        if(BaseActivity.preferencesUtil.getIsLog()){
                            Intent  intent = new Intent(MainApplication_Activity.this, RewardTaskMain_Activity.class);
                            ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this, intent, true);
                        }else{
                            Intent  intent = new Intent(MainApplication_Activity.this, LoginActivity.class);
                            ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this, intent, true);
                        }
                    }else if(totalArrayList.get(position).getId() == 5){
                        if(BaseActivity.preferencesUtil.getIsLog()){
                            Intent  intent = new Intent(MainApplication_Activity.this, WishMain_Activity.class);
                            ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this, intent, true);
                        }else{
                            Intent  intent = new Intent(MainApplication_Activity.this, LoginActivity.class);
                            ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this, intent, true);
                        }
                    } else if(totalArrayList.get(position).getId() == 6){
                        if(BaseActivity.preferencesUtil.getIsLog()){
                            Intent  intent = new Intent(MainApplication_Activity.this, PunchClock_Activity.class);
                            ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this, intent, true);
                        }else{
                            Intent  intent = new Intent(MainApplication_Activity.this, LoginActivity.class);
                            ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this, intent, true);
                        }
                    }
                }
            });
            return convertView;
        }

    }

    /**
     * Turns message 0 into a query, and does nothing once the weakly held activity has been
     * collected. Because it is an inner class, the doQuery it calls belongs to the enclosing
     * instance.
     */
    class MHandler extends Handler {
        /**
         * Weak reference, so a pending delayed message does not by itself keep the activity
         * reachable.
         */
        final WeakReference<MainApplication_Activity> activityWeakReference;

        MHandler(MainApplication_Activity activity){
            activityWeakReference = new WeakReference<MainApplication_Activity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            MainApplication_Activity activity = activityWeakReference.get();
            if(activity != null){
                // Only message 0, sent by downData, is handled. Other what values are ignored.
                switch (msg.what) {
                    case 0:
                        /** 加载数据 */
                        doQuery();
                        break;
                }
            }
        }
    }

}
