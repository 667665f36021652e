/*
 * Shows a paged list of micro-class courses for one category, taken from the "wkid" intent extra,
 * with a sort popup, a keyword-and-price filter popup, pull-to-refresh and load-more. Every
 * request goes out through getExaminationList or getKcContent as an LLAsyPostImageTask, and each
 * reply comes back to showResult, which routes it by the id that was passed into HttpQry. The
 * fields start, end, count, isRefresh, isLoadMore and isSucceed are shared paging state: the
 * refresh and load-more callbacks post delayed messages to MHandler, which sets that state and
 * requests a page. Replies then append to or replace totalArrayList, which ListAdapter renders.
 * Keyword results fill totalArrayListcontent, which backs the filter popup's keyword grid.
 */
package cn.obvato.manman.microclass;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.audio.AudioPlayService;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MicroClassSearchBean;
import cn.obvato.mvc.model.MicroclassCurriculumBean;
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

public class MicroclassList_Activity extends BaseActivity implements Qry,
        View.OnClickListener, CustomerListView.Callback {
    private LinearLayout back_image_left;
    private ImageView imageView_pop;
    private Commonality commonality;
    private RelativeLayout initLayout;
    /**
     * Paging window sent in the list URL. A refresh resets it to 0..9; a load-more moves start to
     * the current row count, for example 10..20. When a reply is empty or fails, end, and start
     * too during a load-more, are moved back by count.
     */
    private int start = 0;
    private int end = 10;
    private int count = 10;
    /**
     * Courses shown by ListAdapter. It is cleared only when a successful list reply arrives while
     * isRefresh is true; otherwise new rows are appended.
     */
    private ArrayList<MicroclassCurriculumBean> totalArrayList = new ArrayList<>();
    /**
     * Keywords from the findKeywords reply. ListAdapter3 shows them in the filter popup, and a
     * tapped name becomes keystr.
     */
    private ArrayList<MicroClassSearchBean> totalArrayListcontent = new ArrayList<>();
    private ListAdapter listAdapter;
    /**
     * True while the next list reply should replace the list rather than extend it. setContent
     * also uses it to decide between a new adapter and a plain data-change notice.
     */
    private boolean isRefresh = true;
    private boolean isRefresh2 = true;
    private boolean isRefresh3 = true;
    /**
     * Gate for MHandler: a refresh or load-more message is acted on only after a reply has arrived
     * since the previous request, so repeated swipes cannot stack requests. It starts false, so
     * gestures before the first reply are ignored.
     */
    private boolean isSucceed = false;
    /**
     * Set by a load-more so that a failed or empty reply also rolls start back, not just end.
     */
    private boolean isLoadMore = false;
    private CustomerListView mListView;
    private ProgressBar progressBar;
    private TextView p_textView, restartTextView, restart_textView2;
    private Intent intent;
    private LinearLayout search_image_left, menu_image_right;
    private LinearLayout liner_goodstype;
    private ShowProgress showProgress;
    private Handler mHandler;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout top_meun_liner;
    private Handler RefreshHandler;
    /**
     * Category id from the launching intent, appended as classifyId to every list request. It
     * stays empty if the extra is absent.
     */
    private String wkid = "";
    private PopupWindow mPopupWindow;
    private DisplayImageOptions options;
    private LinearLayout liner_info1, liner_info2;
    public LinearLayout hotpx_all_liner, hplpx_all_liner, jgzd_all_liner,
            jgzg_all_liner;
    public TextView text_info1, text_info2;
    private ImageView image_line1, image_line2;
    private PopupWindow popupWindowcheck;
    /**
     * Current sort key "1" to "4". getExaminationList turns it into the orderBy parameter, and the
     * retry, refresh and filter actions all reuse it.
     */
    public String typeinfo = "1";
    private PopupWindow popupWindow;
    /**
     * -1 means no price filter. The parameters are sent only when both bounds differ from -1, so
     * the free option's 0..0 still counts as a filter.
     */
    public int minPrice = -1;
    public int maxPrice = -1;
    /**
     * Toggle flags for the two header buttons: 1 while that button is highlighted with an up
     * arrow, 0 otherwise. The popup dismiss listeners reset them to 0.
     */
    public int type1 = 0;
    public int type2 = 0;
    public String[] strtype = {"录播视频", "习题测验", "课件资料"};
    /**
     * Price labels shown in the filter grid. ListAdapter4 matches a tapped label by substring to
     * pick minPrice and maxPrice, so editing these texts changes which branch matches.
     */
    public String[] strprice = {"        免费        ", "  1-100金币  ",
            "100-200金币", "200-300金币", "300-400金币", "400-500金币"};
    private CustomizeToast customizeToast;
    public Button positiveButton;
    public Button neutralButton;
    private GridView xListViewdialog;
    private GridView xListView2;
    /**
     * Selected row in the keyword grid (positionid) and in the price grid (positionid2); -1 means
     * no selection. The positive button resets both.
     */
    public int positionid = -1;
    private int pisition_id = -1;
    /**
     * Keyword sent as the title parameter. An empty string means no keyword filter.
     */
    public String keystr = "";
    public int positionid2 = -1;

    @Override
    public void initView() {
        // 设置布局页面
        setContentView(R.layout.activity_microclasslist);
        RefreshHandler = new MHandler(MicroclassList_Activity.this);
        // Image options for course thumbnails: memory and disk cache, RGB_565 to halve bitmap
        // memory, the default image for loading, empty and failed URIs, and corners rounded with a
        // 10 px radius.
        options = new DisplayImageOptions.Builder().cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                // 图片缩放方式
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .displayer(new RoundedBitmapDisplayer(10)) // 设置成圆角图片
                .build(); // 创建配置过得DisplayImageOption对象
        customizeToast = new CustomizeToast(MicroclassList_Activity.this);
        // 获取页面传递过来的数据
        intent = getIntent();
        if (intent.hasExtra("wkid")) {
            wkid = intent.getStringExtra("wkid");
        }
        // 初始化头部布局标题
        setTitle();
        initContent();
        getExaminationList("-1");
        getKcContent();

    }

    // 初始化头部布局标题
    private void setTitle() {
        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setText(getResources().getString(
                R.string.microclass_kechengtype_title));
        textView.setVisibility(View.VISIBLE);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        // 构造图片的点击事件
        liner_info1 = (LinearLayout) findViewById(R.id.liner_info1);
        liner_info2 = (LinearLayout) findViewById(R.id.liner_info2);
        liner_info1.setOnClickListener(this);
        liner_info2.setOnClickListener(this);
        // 显示内容
        text_info1 = (TextView) findViewById(R.id.text_info1);
        text_info2 = (TextView) findViewById(R.id.text_info2);
        top_meun_liner = (LinearLayout) findViewById(R.id.top_meun_liner);
        image_line1 = (ImageView) findViewById(R.id.image_line1);
        image_line2 = (ImageView) findViewById(R.id.image_line2);
        image_line1.setBackgroundResource(R.drawable.icon_arrow_down);
        image_line2.setBackgroundResource(R.drawable.icon_arrow_down);
    }

    // 初始化页面内容
    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1,
                R.color.loading_color1, R.color.loading_color2,
                R.color.loading_color3);
        refreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        downData();
                    }
                });
        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);
        mHandler = new Handler();
        listAdapter = new ListAdapter();
        mListView.setAdapter(listAdapter);
    }

    // 绑定listview列表的显示内容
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
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void loadData() {
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    private void onLoad() {

        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.liner_info1:
                // Opens the sort popup and flips the highlight on the sort button. The popup's
                // dismiss listener restores white text and the down arrow.
                showPopupWindow(liner_info1);
                if (type1 == 0) {
                    text_info1
                            .setTextColor(getResources().getColor(
                                    R.color.yellovalue));
                    image_line1
                            .setBackgroundResource(R.drawable.icon_arrow_up);
                    type1 = 1;
                } else {
                    text_info1.setTextColor(getResources().getColor(
                            R.color.white));
                    image_line1
                            .setBackgroundResource(R.drawable.icon_arrow_down);
                    type1 = 0;
                }
                break;
            case R.id.liner_info2:
                showMicroclassWindow(liner_info2);
                if (type1 == 0) {
                    text_info2
                            .setTextColor(getResources().getColor(
                                    R.color.yellovalue));
                    image_line2
                            .setBackgroundResource(R.drawable.icon_arrow_up);
                    type2 = 1;
                } else {
                    text_info2.setTextColor(getResources().getColor(
                            R.color.white));
                    image_line2
                            .setBackgroundResource(R.drawable.icon_arrow_down);
                    type2 = 0;
                }

                break;
            case R.id.restart_textView:
                // Retry: puts the loading views back and re-requests with the current window and
                // sort.
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                getExaminationList(typeinfo);
                break;

        }
    }

    public void getKcContent() {
        // Requests the keyword list with a GET and type=2. The reply lands in showResult under
        // Static.findKeywords. Keywords appear in the filter grid only when the popup is opened
        // after this reply.
        Map<String, String> params = new HashMap<>();
        new LLAsyPostImageTask("1", true, this, MicroclassList_Activity.this,
                false, true)
                .execute(new HttpQry(
                        "GET",
                        Static.findKeywords,
                        String.format(Static.urlfindKeywords) + "?type=2",
                        params, (File[]) null));
    }

    // 获取课程排行
    public void getExaminationList(String type) {
        Map<String, String> params = new HashMap<>();
        // Maps the sort key to orderBy. Anything other than "2", "3" or "4", including "-1", sends
        // "1".
        if (type.equals("1")) {
            params.put("orderBy", "1");
        } else if (type.equals("2")) {
            params.put("orderBy", "2");
        } else if (type.equals("3")) {
            params.put("orderBy", "3");
        } else if (type.equals("4")) {
            params.put("orderBy", "4");
        } else {
            params.put("orderBy", "1");
        }
        if (!keystr.equals("")) {
            params.put("title", keystr);
        }
        if (minPrice != -1 && maxPrice != -1) {
            params.put("minPrice", "" + minPrice);
            params.put("maxPrice", "" + maxPrice);
        }
        // Static.listResourceCourse is both the id that showResult matches and the URL template,
        // filled with start and end. For example, a refresh formats it with 0 and 9, followed by
        // ?classifyId=<wkid>.
        new LLAsyPostImageTask("1", true, this, MicroclassList_Activity.this,
                false, true)
                .execute(new HttpQry(
                        "POST",
                        Static.listResourceCourse,
                        String.format(Static.urllistResourceCourse, start, end)
                                + "?classifyId=" + wkid, params, (File[]) null));
    }

    // 显示返回值
    @Override
    public void showResult(int id, Object object) {
        Commonality commonality;
        if (id == Static.listResourceCourse) {
            onLoad();
            isSucceed = true;
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // Clearing happens only here, after a successful reply, so a failed refresh
                    // leaves the old rows on screen.
                    if (isRefresh) {
                        totalArrayList.clear();
                    }
                    if (commonality.getMicroclassCurriculumBean().size() != 0) {
                        int size = commonality.getMicroclassCurriculumBean()
                                .size();
                        for (int i = 0; i < size; i++) {
                            totalArrayList.add(commonality
                                    .getMicroclassCurriculumBean().get(i));
                        }
                        setContent();
                        // After the first successful page, later replies append unless a refresh,
                        // sort or filter action sets isRefresh again.
                        isRefresh = false;
                    } else {
                        // Empty page: show the retry state and undo the window advance. For
                        // example, after a load-more of 10..20 returns nothing, start goes back to
                        // 0 and end to 10.
                        linkDead();
                        dataIsEmpty();
                        end -= count;
                        if (isLoadMore) {
                            start -= count;
                        }
                    }
                    isLoadMore = false;
                } else if (commonality.getCode() == -1) {
                    Intent intent = new Intent(MicroclassList_Activity.this,
                            LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(
                            MicroclassList_Activity.this, intent, false);
                    customizeToast.SetToastShow("请您先登录！");
                } else {
                    end -= count;
                    if (isLoadMore) {
                        start -= count;
                    }
                    linkDead();
                }
                isLoadMore = false;
            }
        }
        // 搜索内容
        if (id == Static.findKeywords) {

            onLoad();
            isSucceed = true;
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // Keywords are always replaced, never appended, so each successful reply holds
                    // the full current set.
                    totalArrayListcontent.clear();
                    if (commonality.getMicroClassSearchBean().size() != 0) {
                        int size = commonality.getMicroClassSearchBean().size();
                        for (int i = 0; i < size; i++) {
                            totalArrayListcontent.add(commonality
                                    .getMicroClassSearchBean().get(i));
                        }
                    }
                } else if (commonality.getCode() == -1) {
                    Intent intent = new Intent(MicroclassList_Activity.this,
                            LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(
                            MicroclassList_Activity.this, intent, false);
                    customizeToast.SetToastShow("请您先登录！");
                } else {
                    if (isLoadMore) {
                        start -= 1;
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
        // Shows a loading dialog by posting to the inherited handler, so it can be called from a
        // thread other than the UI thread.
        showProgress = ShowProgress.getInstance(this,
                getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(MicroclassList_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void isSucceed(boolean flag) {
        linkDead();
        onLoad();
    }

    /**
     * Shows only the retry text and hides the progress bar, on top of the state linkDead has
     * already set.
     */
    private void dataIsEmpty() {
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows the retry texts, refreshes the adapter, and leaves the full-screen overlay up only
     * when there are no rows. A failed load-more therefore keeps the existing list visible.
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
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the delayed refresh (0) and load-more (1) messages. The weak reference lets a
     * pending message find the activity gone and do nothing.
     */
    class MHandler extends Handler {
        final WeakReference<MicroclassList_Activity> activityWeakReference;

        MHandler(MicroclassList_Activity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // 从弱引用中取出页面
            final MicroclassList_Activity activity = activityWeakReference
                    .get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        if (isSucceed) {
                            isRefresh = true;
                            start = 0;
                            // Refresh window: start 0, end 9. isSucceed is cleared so no further
                            // message is acted on until the reply comes back.
                            end = start + count - 1;
                            getExaminationList(typeinfo);
                            isSucceed = false;
                        }
                        break;
                    case 1:
                        if (isSucceed) {
                            isRefresh = false;
                            // The next page starts at the number of rows already shown. For
                            // example, with 10 rows it requests 10..20 and marks isLoadMore so a
                            // failure also rolls start back.
                            start = listAdapter.getCount();
                            end = start + count;
                            getExaminationList(typeinfo);
                            isSucceed = false;
                            isLoadMore = true;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Renders totalArrayList rows, reusing views through ViewHolder.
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
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder viewHolder = null;

            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(MicroclassList_Activity.this)
                        .inflate(R.layout.adapter_microclasslist_item, null);
                // 头像
                viewHolder.microclass_logo_image = (ImageView) convertView
                        .findViewById(R.id.microclass_logo_image);
                // 已看或者未看
                viewHolder.microclass_type_image = (ImageView) convertView
                        .findViewById(R.id.microclass_type_image);
                // 课程名称
                viewHolder.microclass_name_text = (TextView) convertView
                        .findViewById(R.id.microclass_name_text);
                // 课程类型
                viewHolder.microclass_type_text = (TextView) convertView
                        .findViewById(R.id.microclass_type_text);
                // 金币
                viewHolder.microclass_jiangliimage_text = (ImageView) convertView
                        .findViewById(R.id.microclass_jiangliimage_text);
                // 是否免费
                viewHolder.microclass_jiangli_text = (TextView) convertView
                        .findViewById(R.id.microclass_jiangli_text);
                // 待解锁
                viewHolder.microclass_daijiesuo_text = (TextView) convertView
                        .findViewById(R.id.microclass_daijiesuo_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // 设置内容
            viewHolder.microclass_name_text
                    .setText((totalArrayList.get(position).getTitle()));
            // 设置标签
            if (totalArrayList.get(position).getHasFinish().equals("2")) {
                viewHolder.microclass_type_image.setVisibility(View.VISIBLE);
            } else {
                viewHolder.microclass_type_image.setVisibility(View.GONE);
            }
            // 设置是否免费
            if (totalArrayList.get(position).getChargeGold() != null
                    && !totalArrayList.get(position).getChargeGold().equals("")) {
                if (totalArrayList.get(position).getChargeGold().equals("0")) {
                    viewHolder.microclass_jiangli_text.setVisibility(View.GONE);
                    viewHolder.microclass_jiangliimage_text
                            .setVisibility(View.GONE);
                    viewHolder.microclass_type_text
                            .setVisibility(View.VISIBLE);
                    viewHolder.microclass_daijiesuo_text.setVisibility(View.GONE);
                    viewHolder.microclass_type_text
                            .setText(getResources()
                                    .getString(R.string.microclass_freenull_title));
                } else {
                    viewHolder.microclass_jiangli_text.setText("x "
                            + totalArrayList.get(position).getChargeGold());
                    viewHolder.microclass_jiangli_text
                            .setVisibility(View.VISIBLE);
                    viewHolder.microclass_jiangliimage_text
                            .setVisibility(View.VISIBLE);
                    viewHolder.microclass_type_text.setVisibility(View.GONE);
                    viewHolder.microclass_daijiesuo_text.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.microclass_jiangli_text.setVisibility(View.GONE);
                viewHolder.microclass_jiangliimage_text.setVisibility(View.GONE);
                viewHolder.microclass_type_text.setVisibility(View.VISIBLE);
                viewHolder.microclass_type_text
                        .setText(getResources().getString(R.string.microclass_freenull_title));
                viewHolder.microclass_daijiesuo_text.setVisibility(View.GONE);
            }
            mImagerLoader.displayImage(
                    totalArrayList.get(position).getThumbnail(),
                    viewHolder.microclass_logo_image, options);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-in users open the detail page; everyone else is sent to login.
                    if (BaseActivity.preferencesUtil.getIsLog()) {
                        Intent intent = new Intent(
                                MicroclassList_Activity.this,
                                MicroclassDetail_Activity.class);
                        intent.putExtra("wkkcid", totalArrayList.get(position)
                                .getId());
                        intent.putExtra("wkkcname", totalArrayList
                                .get(position).getTitle());
                        intent.putExtra("freeValue", totalArrayList
                                .get(position).getChargeGold());
                        // The row position is passed as a string, and onActivityResult parses it
                        // back to mark that row as paid.
                        intent.putExtra("positionpay", ""+position);
                        if("0".equals(totalArrayList
                                .get(position).getChargeGold())){
                            intent.putExtra("freenum", "0");
                        }else{
                            intent.putExtra("freenum", "1");
                        }
                        ScreenManager.getScreenManager().StartPage(
                                MicroclassList_Activity.this, intent, true);
                        // Pauses any shared audio playback before showing the course.
                        if (AudioPlayService.mediaPlayer != null) {
                            AudioPlayService.mediaPlayer.pause();
                        }
                    } else {
                        Intent intent = new Intent(
                                MicroclassList_Activity.this,
                                LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(
                                MicroclassList_Activity.this, intent, true);
                    }
                }
            });
            return convertView;
        }

    }

    /**
     * Caches the row's child views so getView skips findViewById on recycled rows.
     */
    public class ViewHolder {
        // 背景
        private ImageView microclass_logo_image, microclass_type_image,
                microclass_jiangliimage_text;
        // 文本
        private TextView microclass_name_text, microclass_type_text,
                microclass_jiangli_text, microclass_daijiesuo_text;
    }

    // 二次刷新 返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1:
                isRefresh = true;
                start = 0;
                end = start + count - 1;
                getExaminationList(typeinfo);
                break;
            case 2:
                if (data != null) {
                    // Integer.parseInt throws if the extra is missing or not a number, so callers
                    // returning code 2 must include positionpay.
                    int positionpay = Integer.parseInt(data.getStringExtra("positionpay"));
                    totalArrayList.get(positionpay).setChargeGold("0");
                    listAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    // 排序方式
    private void showPopupWindow(View v) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater
                .inflate(R.layout.popupmacroclass_searchinfo, null);
        hotpx_all_liner = (LinearLayout) contentView
                .findViewById(R.id.hotpx_all_liner);
        hplpx_all_liner = (LinearLayout) contentView
                .findViewById(R.id.hplpx_all_liner);
        jgzd_all_liner = (LinearLayout) contentView
                .findViewById(R.id.jgzd_all_liner);
        jgzg_all_liner = (LinearLayout) contentView
                .findViewById(R.id.jgzg_all_liner);

        hotpx_all_liner.setOnClickListener(this);
        hplpx_all_liner.setOnClickListener(this);
        jgzd_all_liner.setOnClickListener(this);
        jgzg_all_liner.setOnClickListener(this);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);
        int w = size.x;
        int h = size.y;

        // Popup width is half the screen plus 100 px; for example, a 1080 px wide screen gives 640
        // px.
        popupWindowcheck = new PopupWindow(contentView, w / 2 + 100,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowcheck.setFocusable(true);// 获取焦点
        popupWindowcheck.setOutsideTouchable(true);
        // A background drawable lets outside touches and the back key dismiss the popup.
        popupWindowcheck.setBackgroundDrawable(new BitmapDrawable());
        WindowManager wmManager = (WindowManager) getSystemService(this.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Keeps the window fully opaque; the dismiss listener restores the same value.
        layoutParams.alpha = 1.0f;
        getWindow().setAttributes(layoutParams);
        popupWindowcheck
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams layoutParams = getWindow()
                                .getAttributes();
                        layoutParams.alpha = 1.0f;
                        getWindow().setAttributes(layoutParams);

                        text_info1.setTextColor(getResources().getColor(
                                R.color.white));
                        image_line1
                                .setBackgroundResource(R.drawable.icon_arrow_down);
                        type1 = 0;
                    }
                });
        int popupw = wmManager.getDefaultDisplay().getWidth() / 2
                - popupWindowcheck.getWidth() / 2;
        popupWindowcheck.showAsDropDown(v, 0, 0);
        contentView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // These listeners replace the ones set to this activity above, so taps are handled here,
        // not in onClick.
        hotpx_all_liner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeinfo = "1";
                popupWindowcheck.dismiss();
                isRefresh = true;
                start = 0;
                end = start + count - 1;
                refreshLayout.setRefreshing(true);
                getExaminationList(typeinfo);
            }
        });

        hplpx_all_liner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeinfo = "2";
                popupWindowcheck.dismiss();
                isRefresh = true;
                start = 0;
                end = start + count - 1;
                refreshLayout.setRefreshing(true);
                getExaminationList(typeinfo);
            }
        });
        jgzd_all_liner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeinfo = "3";
                popupWindowcheck.dismiss();
                isRefresh = true;
                start = 0;
                end = start + count - 1;
                refreshLayout.setRefreshing(true);
                getExaminationList(typeinfo);
            }
        });
        jgzg_all_liner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeinfo = "4";
                popupWindowcheck.dismiss();
                isRefresh = true;
                start = 0;
                end = start + count - 1;
                refreshLayout.setRefreshing(true);
                getExaminationList(typeinfo);
            }
        });
    }

    // 筛选条件（关键字和价格）
    private void showMicroclassWindow(View v) {
        // 一个自定义的布局，作为显示的内容
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popupwindows_circle, null);
        xListViewdialog = (GridView) contentView.findViewById(R.id.xListView);
        xListView2 = (GridView) contentView.findViewById(R.id.xListView2);
        positiveButton = (Button) contentView.findViewById(R.id.positiveButton);
        neutralButton = (Button) contentView.findViewById(R.id.neutralButton);
        ListAdapter3 groupAdapter = new ListAdapter3();
        xListViewdialog.setAdapter(groupAdapter);
        ListAdapter4 groupAdapter4 = new ListAdapter4();
        xListView2.setAdapter(groupAdapter4);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);// 获取焦点
        popupWindow.setOutsideTouchable(true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // With the MATCH_PARENT width (-1), the expression is 1 / 2 = 0 in integer math, so the x
        // offset is 55 px.
        int xPos = -popupWindow.getWidth() / 2 + 55;
        popupWindow.showAsDropDown(v, xPos, 4);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
                text_info2.setTextColor(getResources().getColor(R.color.white));
                image_line2.setBackgroundResource(R.drawable.icon_arrow_down);
                type2 = 0;
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the keyword, price range and both highlights, rebuilds both grids so no
                // row stays selected, and reloads the first page without filters.
                keystr = "";
                minPrice = -1;
                maxPrice = -1;
                positionid = -1;
                positionid2 = -1;
                ListAdapter3 groupAdapter =new ListAdapter3();
                xListViewdialog.setAdapter(groupAdapter);
                ListAdapter4 groupAdapter4 = new ListAdapter4();
                xListView2.setAdapter(groupAdapter4);
                customizeToast.SetToastShow(getResources().getString(
                        R.string.microclass_sxsearch_title));
                isRefresh = true;
                start = 0;
                end = start + count - 1;
                getExaminationList(typeinfo);
                popupWindow.dismiss();
            }
        });
        neutralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the current keyword and price selection by reloading from the first
                // page.
                popupWindow.dismiss();
                isRefresh = true;
                start = 0;
                end = start + count - 1;
                refreshLayout.setRefreshing(true);
                getExaminationList(typeinfo);
            }
        });
    }

    /**
     * Keyword grid adapter. The highlighted row follows positionid, and a tap stores both the
     * position and the keyword text.
     */
    class ListAdapter3 extends BaseAdapter {

        @Override
        public int getCount() {
            return totalArrayListcontent.size();
        }

        @Override
        public Object getItem(int arg0) {
            return totalArrayListcontent.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder5 viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder5();
                convertView = LayoutInflater.from(MicroclassList_Activity.this)
                        .inflate(R.layout.adapter_microclasssearchitem, null);
                viewHolder.circle_role_name = (TextView) convertView
                        .findViewById(R.id.circle_role_name);
                viewHolder.roletag_liner = (LinearLayout) convertView
                        .findViewById(R.id.roletag_liner);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder5) convertView.getTag();
            }
            viewHolder.circle_role_name.setText(totalArrayListcontent.get(
                    position).getName());
            // With no selection, row 0 keeps its layout background while all other rows get the
            // default background.
            if (positionid != -1) {
                if (positionid == position) {
                    viewHolder.roletag_liner
                            .setBackgroundResource(R.drawable.option_selected);
                } else {
                    viewHolder.roletag_liner
                            .setBackgroundResource(R.drawable.option_default);
                }
            } else {
                if (position != 0) {
                    viewHolder.roletag_liner
                            .setBackgroundResource(R.drawable.option_default);
                }
            }
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Taps count only while a filter popup exists. notifyDataSetChanged redraws
                    // the grid so the highlight moves to the tapped row.
                    if (popupWindow != null) {
                        positionid = position;
                        notifyDataSetChanged();
                        keystr = totalArrayListcontent.get(position).getName();
                    }

                }
            });

            return convertView;
        }
    }

    /**
     * Holds the text and background views of a keyword cell.
     */
    public class ViewHolder5 {
        private TextView circle_role_name;
        private LinearLayout roletag_liner;

    }

    /**
     * Price grid adapter over strprice. A tap maps the label to minPrice and maxPrice by
     * substring.
     */
    class ListAdapter4 extends BaseAdapter {

        @Override
        public int getCount() {
            return strprice.length;
        }

        @Override
        public Object getItem(int arg0) {
            return strprice[arg0];
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder6 viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder6();
                convertView = LayoutInflater.from(MicroclassList_Activity.this)
                        .inflate(R.layout.adapter_microclassprecesearchitem,
                                null);
                viewHolder.circle_role_name = (TextView) convertView
                        .findViewById(R.id.circle_role_name);
                viewHolder.roletag_liner = (LinearLayout) convertView
                        .findViewById(R.id.roletag_liner);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder6) convertView.getTag();
            }
            viewHolder.circle_role_name.setText(""
                    + strprice[position]);
            // Same highlight rule as the keyword grid, driven by positionid2.
            if (positionid2 != -1) {
                if (positionid2 == position) {
                    viewHolder.roletag_liner
                            .setBackgroundResource(R.drawable.option_selected);
                } else {
                    viewHolder.roletag_liner
                            .setBackgroundResource(R.drawable.option_default);
                }
            } else {
                if (position != 0) {
                    viewHolder.roletag_liner
                            .setBackgroundResource(R.drawable.option_default);
                }
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        positionid2 = position;
                        notifyDataSetChanged();

                        String priceinfo = "" + strprice[position];
                        // The labels are padded with spaces, so contains is used rather than
                        // equals. For example, "  1-100金币  " matches the second branch and sets
                        // the range to 1..100.
                        if (priceinfo.contains("免费")) {
                            minPrice = 0;
                            maxPrice = 0;
                        } else if (priceinfo.contains("1-100金币")) {
                            minPrice = 1;
                            maxPrice = 100;
                        } else if (priceinfo.contains("100-200金币")) {
                            minPrice = 100;
                            maxPrice = 200;
                        } else if (priceinfo.contains("200-300金币")) {
                            minPrice = 200;
                            maxPrice = 300;
                        } else if (priceinfo.contains("300-400金币")) {
                            minPrice = 300;
                            maxPrice = 400;
                        } else if (priceinfo.contains("400-500金币")) {
                            minPrice = 400;
                            maxPrice = 500;
                        }
                    }

                }
            });

            return convertView;
        }
    }

    /**
     * Holds the text and background views of a price cell.
     */
    public class ViewHolder6 {
        private TextView circle_role_name;
        private LinearLayout roletag_liner;

    }
}
