/*
 * Runs a two-tab feed: posts and articles with their likes and comments, or a list of experts,
 * with typeinfo ("1" or "2") choosing the tab that each query, reply and redraw uses. doQuery
 * sends a paged GET built from the shared start and end fields. showResult takes every reply by
 * request id, fills totalArrayList or totalArrayList2 and refreshes the adapters. Pull-to-refresh
 * and load-more pass through MHandler after 500 ms and run only once an earlier list reply has set
 * isSucceed. Like and comment requests record the tapped row first, so that their replies can
 * patch that row in memory.
 */
package cn.obvato.manman.learningcircle;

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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.example.imagedemo.ImagePagerActivity;
import cn.com.example.imagedemo.ItemEntity;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.CircleDynamicBean;
import cn.obvato.mvc.model.CircleDynamicCommentBean;
import cn.obvato.mvc.model.CircleDynamicPraiseBean;
import cn.obvato.mvc.model.CircleExpertiBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.DateUtil;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.NoScrollListView;
import cn.obvato.wight.NoTouchLinearLayout;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements Qry so the request task can report back through showResult, showSuggestMsg,
 * hideSuggestMsg and isSucceed, and CustomerListView.Callback, whose listener initContent sets to
 * this activity. preferencesUtil, mImagerLoader and handler are not declared here and come from a
 * supertype.
 */
public class LearningCircle_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback {

    /**
     * Add button in the header. It anchors the publish popup from showPopupWindow, which opens
     * only for a logged-in user.
     */
    public ImageView item_imageView;
    private Intent intent;
    /**
     * Receives delayed what=0 (refresh) and what=1 (load more) messages as an MHandler. When they
     * arrive, MHandler reads and changes this activity's paging fields.
     */
    private Handler RefreshHandler;

    private ProgressBar progressBar;
    private TextView p_textView;
    private TextView restartTextView;
    private TextView restart_textView2;
    private RelativeLayout initLayout;
    private CustomizeToast customizeToast;
    private SwipeRefreshLayout refreshLayout;
    private CustomerListView mListView;
    private Commonality commonality;

    /**
     * Paging window that doQuery formats into the list URLs. The first load asks for 0 to 10,
     * while tab switches, refreshes and result code 7 ask for 0 to 9. Load-more sets start to the
     * current row count and end to start plus count.
     */
    private int start = 0;
    private int end = 10;
    /**
     * Page size, used by load-more and by showResult to roll the window back when a page comes
     * back empty. Example: load-more with 10 rows shown asks for 10 to 20, and an empty reply then
     * moves end back to 10 and start back to 0.
     */
    private int count = 10;
    public LinearLayout liner_info1;
    public LinearLayout liner_info2;
    public TextView text_info1;
    public TextView text_info2;
    public TextView text_line1;
    public TextView text_line2;
    public Button but_comment_send;
    public NoTouchLinearLayout mLytEdittextVG;
    private ArrayList<CircleDynamicBean> totalArrayList = new ArrayList<CircleDynamicBean>();
    private ArrayList<CircleExpertiBean> totalArrayList2 = new ArrayList<CircleExpertiBean>();
    private ListAdapter listAdapter;
    private ListAdapter2 listAdapter2;
    /**
     * True when the next list reply should replace the tab's rows. In that case showResult clears
     * the list first, and setContent or setContent2 create a new adapter instead of notifying. It
     * turns false after the first non-empty page, so later pages append.
     */
    private boolean isRefresh = true;
    public String enterpeo = "0";
    /**
     * Gate for MHandler: refresh and load-more messages do nothing until a list reply has set this
     * to true, and each accepted message sets it back to false after sending its query. It starts
     * false, so a pull made before the first reply is dropped.
     */
    private boolean isSucceed = false;
    /**
     * Set only by MHandler's load-more message, and cleared by every non-null list reply.
     */
    private boolean isLoadMore = false;
    private int pisition_id = -1;
    /**
     * Id of the post whose comment bar was opened. The comment icon sets it, and pinglunMsg
     * formats it into the comment URL.
     */
    private String dymId = "";
    private LinearLayout back_image_left;
    private EditText mCommentEdittext;
    private boolean falg = true;
    private boolean dialogfalg = true;
    private boolean dialogfalg2 = false;
    private boolean dialogfalg3 = true;
    private String more = "";
    private Handler mHandler;
    /**
     * Also decides which endpoint doQuery calls, which adapter load-more counts, which list
     * linkDead checks for emptiness, and which branch onActivityResult takes for result code 6.
     */
    public String typeinfo = "1";//1动态2专家
    /**
     * Row of totalArrayList whose like icon was tapped last. The addPraise and delPraise replies
     * patch this row, so it must be set before praiseOpt or cancelPraiseOpt is called.
     */
    private int pisition_del = -1;
    /**
     * Row of totalArrayList whose comment bar was opened. The addComment reply appends the new
     * comment to this row.
     */
    private int positionnewid = -1;
    /**
     * Avatar options use corners rounded by 10 and the default photo as the loading, empty and
     * failure image. options2 serves grid thumbnails with square corners, and options3 serves
     * article thumbnails stretched to exactly the target size.
     */
    private DisplayImageOptions options;//头像
    private DisplayImageOptions options2;//图片
    private DisplayImageOptions options3;//文章图片
    /**
     * Replaced each time a post row with images is bound. Each grid keeps its own adapter, so this
     * field only holds the latest one.
     */
    private GridAdapter gridAdapter;


    /**
     * Publish menu, built anew by each showPopupWindow call.
     */
    private PopupWindow popupWindowcheck;
    public LinearLayout studentcircle_fbwz_liner;
    public LinearLayout studentcircle_fbxq_liner;
    private ImageView learning_title_btn2;
    private LinearLayout learning_screen_layout;
    private LinearLayout learning_screen_xq;
    private LinearLayout learning_screen_wz;
    private LinearLayout liner_goodstype;
    private ImageView imageView_pop;
    private LinearLayout search_image_left;
    private LinearLayout back_image_layout;
    private PopupWindow mPopupWindow;
    private ShowProgress showProgress;
    private LinearLayout menu_image_right;
    public String[] string = {"动态内容1", "动态内容2", "动态内容3", "动态内容4", "动态内容5"};

    /**
     * Static nested handler that holds the activity only through a WeakReference, so a message
     * still queued after the 500 ms delay does not keep a finished activity alive. If the activity
     * has already been collected, the message is dropped.
     */
    static class MHandler extends Handler {
        final WeakReference<LearningCircle_Activity> activityWeakReference;

        MHandler(LearningCircle_Activity activity) {
            activityWeakReference = new WeakReference<LearningCircle_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LearningCircle_Activity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    // Refresh: runs only after a list reply, and resets to the first window (0 to
                    // 9) with isRefresh set so that the reply replaces the rows.
                    case 0:
                        if (activity.isSucceed) {
                            activity.isRefresh = true;
                            activity.start = 0;
                            activity.end = 9;
                            activity.doQuery();
                            activity.isSucceed = false;
                        }
                        break;

                    // Load more: the new window starts at the number of rows the active tab's
                    // adapter shows, e.g. 10 rows shown gives start 10 and end 20. The adapter for
                    // that tab must already exist.
                    case 1:
                        if (activity.isSucceed) {
                            activity.isRefresh = false;
                            if (activity.typeinfo.equals("1")) {
                                activity.start = activity.listAdapter.getCount();
                                activity.end = activity.start + activity.count;
                            } else {
                                activity.start = activity.listAdapter2.getCount();
                                activity.end = activity.start + activity.count;
                            }
                            activity.doQuery();
                            activity.isSucceed = false;
                            // The flag marks this request as a page append, so that showResult
                            // knows to roll start back as well as end if the page turns out empty.
                            activity.isLoadMore = true;
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Called by the base class to build the screen. The order matters: setTitle finds text_line1
     * and text_line2, which initContent then styles, and initContent finds refreshLayout and
     * mListView, which the first query below needs. The first query uses the field-default window
     * of 0 to 10 on the posts tab.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_workcircle);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, keeping the comment bar above
        // it. STATE_HIDDEN keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        RefreshHandler = new MHandler(this);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.photo_default) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.photo_default) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.photo_default) // 设置图片加载或解码过程中发生错误显示的图片
                .displayer(new RoundedBitmapDisplayer(10))// 是否设置为圆角，弧度为多少
                .considerExifParams(true)
                .build();// 构建完成
        options2 = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.img_learningcircle_photo) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.img_learningcircle_photo) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.img_learningcircle_photo) // 设置图片加载或解码过程中发生错误显示的图片
                .displayer(new RoundedBitmapDisplayer(0))// 是否设置为圆角，弧度为多少
                .considerExifParams(true)
                .build();// 构建完成
        options3 = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.img_learningcircle_essay) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.img_learningcircle_essay) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.img_learningcircle_essay) // 设置图片加载或解码过程中发生错误显示的图片
                .displayer(new RoundedBitmapDisplayer(0))// 是否设置为圆角，弧度为多少
                .considerExifParams(true)
                .build();// 构建完成
        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        setTitle();
        initContent();
        enterpeo = "1";
        // Shows the pull-to-refresh spinner for the first load; onLoad hides it when the list
        // reply arrives.
        refreshLayout.setRefreshing(true);
        isRefresh = true;
        start = 0;
        // Sent directly rather than through MHandler, so it runs even though isSucceed starts
        // false.
        doQuery();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 设置头部
     */
    private void setTitle() {
        // Sets up the header and tab strip. The posts tab starts selected: its underline gets the
        // highlight color, while the experts underline is transparent and invisible. Both
        // underlines are 4 pixels high.
        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);

        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setText(getResources().getString(R.string.learningcircle_title_title));
        textView.setVisibility(View.VISIBLE);

        Button item3 = (Button) findViewById(R.id.item3);
        item3.setVisibility(View.GONE);
        item3.setOnClickListener(this);

        item_imageView = (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setImageResource(R.drawable.btn_add);
        item_imageView.setOnClickListener(this);
        item_imageView.setVisibility(View.VISIBLE);

        but_comment_send = (Button) findViewById(R.id.but_comment_send);
        but_comment_send.setOnClickListener(this);


        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);

        mCommentEdittext = (EditText) findViewById(R.id.edit_comment);
        mLytEdittextVG = (NoTouchLinearLayout) findViewById(R.id.edit_vg_lyt);


        liner_info1 = (LinearLayout) findViewById(R.id.liner_info1);
        liner_info1.setOnClickListener(this);
        liner_info2 = (LinearLayout) findViewById(R.id.liner_info2);
        liner_info2.setOnClickListener(this);
        text_info1 = (TextView) findViewById(R.id.text_info1);
        text_info2 = (TextView) findViewById(R.id.text_info2);
        text_line1 = (TextView) findViewById(R.id.text_line1);
        text_line2 = (TextView) findViewById(R.id.text_line2);
        text_line1.setBackgroundColor(getResources().getColor(R.color.studentcircle));
        text_line1.setHeight(4);
        text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
        text_line2.setHeight(4);
        text_line1.setVisibility(View.VISIBLE);
        text_line2.setVisibility(View.INVISIBLE);

        back_image_layout = (LinearLayout) findViewById(R.id.back_image_layout);
        back_image_layout.setOnClickListener(this);
        learning_screen_layout = (LinearLayout) findViewById(R.id.learning_screen_layout);
        learning_screen_layout.setOnClickListener(this);
        learning_screen_xq = (LinearLayout) findViewById(R.id.learning_screen_xq);
        learning_screen_xq.setOnClickListener(this);
        learning_screen_wz = (LinearLayout) findViewById(R.id.learning_screen_wz);
        learning_screen_wz.setOnClickListener(this);

        learning_title_btn2 = (ImageView) findViewById(R.id.learning_title_btn2);
        learning_title_btn2.setOnClickListener(this);

    }

    private void initContent() {
        // Finds the loading overlay views, the swipe layout and the list. It then links both
        // refresh gestures to this activity: a pull calls downData, and the list's callback is
        // this activity.
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1,
                R.color.loading_color2, R.color.loading_color3);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });

        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);

        // The send button and comment field are looked up again here by the same ids that setTitle
        // already used.
        but_comment_send = (Button) findViewById(R.id.but_comment_send);
        but_comment_send.setOnClickListener(this);

        mCommentEdittext = (EditText) findViewById(R.id.edit_comment);
        mLytEdittextVG = (NoTouchLinearLayout) findViewById(R.id.edit_vg_lyt);
        mHandler = new Handler();
        text_line1.setBackgroundColor(getResources().getColor(R.color.studentcircle));
        text_line1.setHeight(4);
        text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
        text_line2.setHeight(4);
        text_line1.setVisibility(View.VISIBLE);
        text_line2.setVisibility(View.INVISIBLE);

        // Starts on the posts tab; the first doQuery in initView relies on this.
        typeinfo = "1";
    }

    /**
     * Renders a posts page after showResult has filled totalArrayList. On a refresh, a fresh
     * ListAdapter is set, which also replaces an experts adapter left from the other tab. On a
     * later page the existing adapter is only notified, so the list keeps its scroll position.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if (isRefresh) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Experts counterpart of setContent, working on totalArrayList2 and listAdapter2.
     */
    private void setContent2() {

        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);

        if (isRefresh) {
            listAdapter2 = new ListAdapter2();
            mListView.setAdapter(listAdapter2);
        } else {
            listAdapter2.notifyDataSetChanged();
        }
    }

    /**
     * Pull-to-refresh entry point. It goes through MHandler after 500 ms, and MHandler ignores the
     * request unless a list reply has arrived since the last accepted one.
     */
    @Override
    public void downData() {
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Load-more entry point, handled as message 1 by MHandler after 500 ms under the same
     * isSucceed gate.
     */
    @Override
    public void loadData() {
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Ends both loading indicators. It is called on every list reply, whatever its code.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    /**
     * Dispatches clicks by view id. The header back controls close the screen through
     * ScreenManager before finish. learning_screen_layout is an overlay that its own taps and both
     * of its entries hide; the entries also open the post or the article editor.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            // Logged-in users get the publish popup under the add button; others are sent to the
            // login screen.
            case R.id.item_imageView:
                if (preferencesUtil.getIsLog()) {
                    enterpeo = "1";
                    more = "";
                    showPopupWindow(item_imageView);
                } else {
                    Intent intent = new Intent(LearningCircle_Activity.this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent, true);
                }
                break;
            case R.id.but_comment_send:
                pinglunMsg();
                break;
            case R.id.back_image_layout:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.learning_screen_layout://popwindow
                learning_screen_layout.setVisibility(View.GONE);
                break;
            case R.id.learning_screen_xq:
                learning_screen_layout.setVisibility(View.GONE);
                Intent intent1 = new Intent(LearningCircle_Activity.this, PostedAction_Activity.class);
                ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent1, true);
                break;
            case R.id.learning_screen_wz:
                learning_screen_layout.setVisibility(View.GONE);
                Intent intent2 = new Intent(LearningCircle_Activity.this, ArticleAddAction_Activity.class);
                ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent2, true);
                break;
            case R.id.learning_title_btn2:
                if (learning_screen_layout.getVisibility() == View.VISIBLE) {
                    learning_screen_layout.setVisibility(View.GONE);
                } else {
                    learning_screen_layout.setVisibility(View.VISIBLE);
                }
                break;
            // Switching to the posts tab shows the loading overlay, clears both lists and notifies
            // any adapters so no old rows stay drawn, then asks for the first window. Both tabs
            // stay disabled until showResult receives a list reply, so a second reload cannot
            // start mid-request.
            case R.id.liner_info1:
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                initLayout.setVisibility(View.VISIBLE);
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                text_line1.setBackgroundColor(getResources().getColor(R.color.studentcircle));
                text_line1.setHeight(4);
                text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
                text_line2.setHeight(4);
                text_line1.setVisibility(View.VISIBLE);
                text_line2.setVisibility(View.INVISIBLE);
                totalArrayList.clear();
                totalArrayList2.clear();
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                if (listAdapter2 != null) {
                    listAdapter2.notifyDataSetChanged();
                }
                typeinfo = "1";
                isRefresh = true;
                start = 0;
                end = 9;
                doQuery();
                liner_info1.setEnabled(false);
                liner_info2.setEnabled(false);
                break;
            // Same as the posts tab, but for experts: the underline colors are swapped and
            // typeinfo becomes "2" before the query.
            case R.id.liner_info2:
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                initLayout.setVisibility(View.VISIBLE);
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                text_line1.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
                text_line1.setHeight(4);
                text_line2.setBackgroundColor(getResources().getColor(R.color.studentcircle));
                text_line2.setHeight(4);
                text_line1.setVisibility(View.INVISIBLE);
                text_line2.setVisibility(View.VISIBLE);
                totalArrayList.clear();
                totalArrayList2.clear();
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                if (listAdapter2 != null) {
                    listAdapter2.notifyDataSetChanged();
                }
                typeinfo = "2";
                isRefresh = true;
                start = 0;
                end = 9;
                doQuery();
                liner_info1.setEnabled(false);
                liner_info2.setEnabled(false);
                break;
            // Retry switches the overlay from the retry text back to the spinner and calls doQuery
            // again with whatever start, end and typeinfo currently hold.
            case R.id.restart_textView:
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                p_textView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                doQuery();
                break;
            default:
                break;
        }
    }

    /**
     * Receives every reply as a Commonality, keyed by the request id that was passed to HttpQry.
     * Code 1 means success, and -1 sends the user to log in. List replies fill the active tab.
     * Like, unlike and comment replies patch one row of totalArrayList in place and notify
     * listAdapter.
     */
    @Override
    public void showResult(int id, Object object) {
        // Re-enables the tabs that a tab switch disabled, stops the indicators and opens the
        // MHandler gate, even when the reply object is null.
        if (id == Static.listCircleDynamic) {
            liner_info1.setEnabled(true);
            liner_info2.setEnabled(true);
            onLoad();
            isSucceed = true;

            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // A refresh clears the rows only at this point, so the old rows stay visible
                    // while a pull-to-refresh request runs. A tab switch has already cleared them
                    // earlier.
                    if (isRefresh) {
                        totalArrayList.clear();
                    }

                    // Non-empty page: rows are appended in order, and linkDead then hides the
                    // overlay because the list is no longer empty.
                    if (commonality.getCircleDynamicBean().size() != 0) {
                        int size = commonality.getCircleDynamicBean().size();
                        for (int i = 0; i < size; i++) {
                            totalArrayList.add(commonality.getCircleDynamicBean().get(i));
                        }
                        setContent();
                        linkDead();
                        isRefresh = false;
                    } else {
                        linkDead();
                        dataIsEmpty();
                        end = end - count;
                        if (isLoadMore) {
                            start = start - count;
                        }
                    }
                    isLoadMore = false;
                } else if (commonality.getCode() == -1) {
                    //未登录
                    Intent intent = new Intent(this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent, false);
                    customizeToast.SetToastShow("请您先登录！");
                } else {
                    // Any other code keeps the requested window, so a retry repeats it, and then
                    // shows the retry views.
                    linkDead();
                }
                // Cleared again for every non-null reply, whatever its code, so a failed load-more
                // does not roll back start on a later empty reply.
                isLoadMore = false;
            }

        }

        // Experts list reply. It is handled the same way as the posts reply, but on
        // totalArrayList2 and through setContent2.
        if (id == Static.listCircleExpert) {
            liner_info1.setEnabled(true);
            liner_info2.setEnabled(true);
            onLoad();
            isSucceed = true;

            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    if (isRefresh) {
                        totalArrayList2.clear();
                    }

                    if (commonality.getCircleExpertiBean().size() != 0) {
                        int size = commonality.getCircleExpertiBean().size();
                        for (int i = 0; i < size; i++) {
                            totalArrayList2.add(commonality.getCircleExpertiBean().get(i));
                        }
                        setContent2();
                        linkDead();
                        isRefresh = false;
                    } else {
                        linkDead();
                        dataIsEmpty();
                        end = end - count;
                        if (isLoadMore) {
                            start = start - count;
                        }
                    }
                    isLoadMore = false;
                } else if (commonality.getCode() == -1) {
                    //未登录
                    Intent intent = new Intent(this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent, false);
                    customizeToast.SetToastShow("请您先登录！");
                } else {
                    linkDead();
                }
                isLoadMore = false;
            }

        }

        // Like succeeded: a praise entry for the current user is built from stored preferences and
        // appended to the row at pisition_del. The reply's desc is kept as the praise id that
        // cancelPraiseOpt needs to undo the like. Any other code shows desc as the message.
        if (id == Static.addPraise) {//点赞
            Commonality commonality = (Commonality) object;
            if (commonality.getCode() == 1) {

                CircleDynamicPraiseBean circleDynamicPraiseBean = new CircleDynamicPraiseBean();
                circleDynamicPraiseBean.setPlayerId(preferencesUtil.getUid());
                circleDynamicPraiseBean.setPlayerName(preferencesUtil.getUsername());
                // A missing or empty nickname falls back to the default user label followed by the
                // uid, the same fallback the row adapters use.
                if (preferencesUtil.getNickname() == null || preferencesUtil.getNickname().equals("")) {
                    circleDynamicPraiseBean.setNickName(getResources().getString(R.string.userinfo_normal_string) + preferencesUtil.getUid());
                } else {
                    circleDynamicPraiseBean.setNickName(preferencesUtil.getNickname());
                }
                totalArrayList.get(pisition_del).getPraiseList().add(circleDynamicPraiseBean);
                totalArrayList.get(pisition_del).setHasPraise("1");
                totalArrayList.get(pisition_del).setPraiseId(commonality.getDesc());
                listAdapter.notifyDataSetChanged();
                if (totalArrayList.size() <= 0) {
                    linkDead();
                }
            } else {
                customizeToast.SetToastShow(commonality.getDesc());
            }
        }
        // Unlike response. The current user's entry is found by player id.
        if (id == Static.delPraise) {  //取消点赞
            Commonality commonality = (Commonality) object;
            // Praise entries whose player id matches the uid are removed. Both ids go through
            // String.valueOf, so a number and its text form compare equal.
            if (commonality.getCode() == 1) {
                totalArrayList.get(pisition_del).setHasPraise("0");
                if(totalArrayList.get(pisition_del).getPraiseList().size()>0){
                    for (int i = 0; i < totalArrayList.get(pisition_del).getPraiseList().size(); i++) {
                        String name = totalArrayList.get(pisition_del).getPraiseList().get(i).getNickName();
                        if (String.valueOf(totalArrayList.get(pisition_del).getPraiseList().get(i).getPlayerId()).equals(String.valueOf(preferencesUtil.getUid()))) {
                            totalArrayList.get(pisition_del).getPraiseList().remove(i);
                        }

                    }
                }
                listAdapter.notifyDataSetChanged();
                if (totalArrayList.size() <= 0) {
                    linkDead();
                }
            } else {
                customizeToast.SetToastShow(commonality.getDesc());
            }
        }


        if (id == Static.addComment) {

            Commonality commonality = (Commonality) object;
            if (commonality.getCode() == 1) {

                // The comment text is read from the input before it is cleared below, so what gets
                // appended is whatever the field holds when the reply arrives. The new comment is
                // appended to the row at positionnewid.
                CircleDynamicCommentBean circleDynamicCommentBean = new CircleDynamicCommentBean();
                circleDynamicCommentBean.setContent(mCommentEdittext.getText().toString());
                circleDynamicCommentBean.setPlayerName(preferencesUtil.getUsername());
                circleDynamicCommentBean.setPlayerId(preferencesUtil.getUid());
                if (preferencesUtil.getNickname() == null || preferencesUtil.getNickname().equals("")) {
                    circleDynamicCommentBean.setNickName(getResources().getString(R.string.userinfo_normal_string) + preferencesUtil.getUid());
                } else {
                    circleDynamicCommentBean.setNickName(preferencesUtil.getNickname());
                }
                totalArrayList.get(positionnewid).getCommentList().add(circleDynamicCommentBean);
                listAdapter.notifyDataSetChanged();
                if (totalArrayList.size() <= 0) {
                    linkDead();
                }
                // Clears the input and restores the prompt hint once the comment is shown.
                mCommentEdittext.setText("");
                mCommentEdittext.setHint(getResources().getString(R.string.studentcircle_plmsg_string));
            } else {
                customizeToast.SetToastShow(commonality.getDesc());
            }
        }
    }

    /**
     * Sends a GET for the active tab, with start and end formatted into the URL template. The
     * request id chosen here routes the reply to the matching branch of showResult. The params map
     * is empty, so the request carries everything in its URL.
     */
    @Override
    public void doQuery() {
        if (typeinfo.equals("1")) {

            Map<String, String> params = new HashMap<String, String>();
            new LLAsyPostImageTask("", true,
                    LearningCircle_Activity.this, LearningCircle_Activity.this, false, true).execute(new HttpQry(
                    "GET", Static.listCircleDynamic, String.format(Static.urllistCircleDynamic,
                    start, end), params, (File[]) null));

        } else {
            Map<String, String> params = new HashMap<String, String>();
            new LLAsyPostImageTask("", true,
                    LearningCircle_Activity.this, LearningCircle_Activity.this, false, true).execute(new HttpQry(
                    "GET", Static.listCircleExpert, String.format(Static.urllistCircleExpert,
                    start, end), params, (File[]) null));
        }
    }

    /**
     * Posts a comment for dymId. Text that is blank or only whitespace just shows the prompt as a
     * toast; otherwise the untrimmed text is sent as content with type "2".
     */
    public void pinglunMsg() {
        if (mCommentEdittext.getText().toString().trim().equals("")) {
            customizeToast.SetToastShow(getResources().getString(R.string.studentcircle_plmsg_string));
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("content", mCommentEdittext.getText().toString());
            params.put("type", "2");
            new LLAsyPostImageTask("", true, LearningCircle_Activity.this, LearningCircle_Activity.this, true, true).execute(new HttpQry(
                    "POST", Static.addComment, String.format(Static.urladdComment, dymId, "0"), params, (File[]) null));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the shared loading dialog through a Runnable posted to the inherited handler.
     */
    @Override
    public void showSuggestMsg() {
        showProgress = ShowProgress.getInstance(LearningCircle_Activity.this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(LearningCircle_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    /**
     * Whatever the flag says, the outcome goes to linkDead, which shows the retry views and sets
     * the overlay from the active tab's row count.
     */
    @Override
    public void isSucceed(boolean isSucceed) {
        linkDead();
    }

    /**
     * 数据为空
     */
    private void dataIsEmpty() {
        // Shows the retry views and stops the spinner, but leaves p_textView and the overlay as
        // they are. showResult calls linkDead just before this, and linkDead has already set them.
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 连接失败
     */
    private void linkDead() {
        // Common end state after a reply. It shows the retry views and makes sure mListView has an
        // adapter, creating a posts adapter if none exists yet. The overlay then covers the list
        // only when the active tab's list is empty.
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
        if (typeinfo.equals("1")) {
            if (totalArrayList.size() > 0) {
                initLayout.setVisibility(View.GONE);
            } else {
                initLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (totalArrayList2.size() > 0) {
                initLayout.setVisibility(View.GONE);
            } else {
                initLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    public void huifu() {
    }

    /**
     * Like request for a post. The reply comes back as addPraise and uses pisition_del, which the
     * like icon sets before calling this. The two fixed values in the URL are passed as given.
     */
    public void praiseOpt(String sourceId) {
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("", true,
                LearningCircle_Activity.this, LearningCircle_Activity.this, true, true).execute(new HttpQry(
                "POST", Static.addPraise, String.format(Static.urladdPraise, sourceId, "0", "1"),
                params, (File[]) null));
    }

    /**
     * Unlike request. praiseId is the id stored on the row, either from an earlier like reply or
     * from the feed data.
     */
    public void cancelPraiseOpt(String sourceId, String praiseId) {


        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("", true,
                LearningCircle_Activity.this, LearningCircle_Activity.this, true, true).execute(new HttpQry("POST",
                Static.delPraise, String.format(Static.urldelPraise, sourceId, "0", "1", praiseId),
                params, (File[]) null));
    }

    /**
     * Runs 100 ms later on a Handler bound to the calling thread. With true, it focuses the
     * comment field and forces the keyboard open. With false, it closes the keyboard for the
     * field's window and hides the comment bar.
     */
    private void onFocusChange(boolean hasFocus) {
        final boolean isFocus = hasFocus;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) mCommentEdittext.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    // 打开键盘
                    mCommentEdittext.requestFocus();
                    imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                } else {
                    // 关闭键盘
                    imm.hideSoftInputFromWindow(mCommentEdittext.getWindowToken(), 0);
                    mLytEdittextVG.setVisibility(View.GONE);
                }
            }
        }, 100L);
    }

    /**
     * On each finger-down, if a focused EditText is touched outside its enlarged area, its
     * keyboard and the comment bar are closed; the event is then dispatched normally. Other
     * actions go to the window and then to onTouchEvent, the same path Activity uses for them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                onFocusChange(false);
            }
            ret = super.dispatchTouchEvent(ev);
        } else {
            ret = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }

        return ret;
    }


    /**
     * Decides whether a touch falls outside the focused input. The kept area is the input's window
     * rectangle grown 50 px left and up, 70 px right and 250 px down. Example: an 800x100 field at
     * (100, 1600) keeps x 50 to 970 and y 1550 to 1950, so a tap at (500, 1000) returns true. A
     * null or non-EditText focus returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0] - 50;
            int top = leftTop[1] - 50;

            int bottom = top + v.getHeight() + 300;
            int right = left + v.getWidth() + 120;

            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击.

                return false;
            } else {

                return true;
            }

        }

        return false;
    }


    /**
     * Adapter for the comment list inside one post row. It reads the list it was given, and
     * ListAdapter rebuilds it on every bind of that row.
     */
    class ListAdapter3 extends BaseAdapter {
        private List<CircleDynamicCommentBean> commentList;

        public ListAdapter3(List<CircleDynamicCommentBean> commentList) {
            this.commentList = commentList;
        }

        @Override
        public int getCount() {
            return commentList.size();
        }

        @Override
        public Object getItem(int position) {
            return commentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates or reuses the row and writes the author prefix and the text. A missing nickname
         * falls back to the default label plus the player id and a colon with no space; a real
         * nickname is followed by a colon and a space.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder3 viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder3();
                convertView = LayoutInflater.from(LearningCircle_Activity.this).inflate(
                        R.layout.adapter_circleactionitem, null);
                viewHolder.xxpl_massage_name = (TextView) convertView.findViewById(R.id.xxpl_massage_name);
                viewHolder.xxpl_massage_content = (TextView) convertView.findViewById(R.id.xxpl_massage_content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder3) convertView.getTag();
            }
            //评论人昵称

            if (commentList.get(position).getNickName() == null || commentList.get(position).getNickName().equals("")) {
                viewHolder.xxpl_massage_name.setText(getResources().getString(R.string.userinfo_normal_string) + commentList.get(position).getPlayerId() + ":");
            } else {
                viewHolder.xxpl_massage_name.setText(commentList.get(position).getNickName() + ": ");
            }

            viewHolder.xxpl_massage_content.setText(commentList.get(position).getContent());
            return convertView;
        }
    }

    /**
     * Row view holders are cached in each convertView's tag, so findViewById runs only when a row
     * is first inflated. This one serves comment rows.
     */
    public class ViewHolder3 {
        private TextView xxpl_massage_name;
        private TextView xxpl_massage_content;

    }

    public class ViewHolder1 {
        private ImageView image_item;
    }


    public class ViewHolder2 {
        private ImageView circle_massage_image;
        private TextView circle_peoname_text;
        private TextView experti_type_text;
        private TextView circle_content_text;//信息
        private TextView experti_content_text;//信息
        private TextView praise_number_text;
        private ImageView praise_opt_image;
    }

    /**
     * Adapter for the experts tab. It reads totalArrayList2 directly, so changes to that list show
     * after notifyDataSetChanged.
     */
    class ListAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            return totalArrayList2.size();
        }

        @Override
        public Object getItem(int position) {
            return totalArrayList2.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder2 viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder2();
                convertView = LayoutInflater.from(LearningCircle_Activity.this).inflate(
                        R.layout.adapter_expertitem, null);
                viewHolder.circle_massage_image = (ImageView) convertView.findViewById(R.id.circle_massage_image);
                viewHolder.circle_peoname_text = (TextView) convertView.findViewById(R.id.circle_peoname_text);
                viewHolder.experti_type_text = (TextView) convertView.findViewById(R.id.experti_type_text);
                viewHolder.circle_content_text = (TextView) convertView.findViewById(R.id.circle_content_text);
                viewHolder.experti_content_text = (TextView) convertView.findViewById(R.id.experti_content_text);
                viewHolder.praise_number_text = (TextView) convertView.findViewById(R.id.praise_number_text);
                viewHolder.praise_opt_image = (ImageView) convertView.findViewById(R.id.praise_opt_image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder2) convertView.getTag();
            }

            // Loads the avatar by player id with the rounded avatar options. An empty belongField,
            // selfEvaluation or summary shows a shared placeholder string.
            mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList2.get(position).getPlayerId()), viewHolder.circle_massage_image, options);
            //姓名
            viewHolder.circle_peoname_text.setText(totalArrayList2.get(position).getPlayerName());
            //擅长领域
            if (totalArrayList2.get(position).getBelongField() == null || totalArrayList2.get(position).getBelongField().equals("")) {
                viewHolder.experti_type_text.setText(getResources().getString(R.string.info_datetype_string));
            } else {
                viewHolder.experti_type_text.setText(totalArrayList2.get(position).getBelongField());
            }
            //自我评价
            if (totalArrayList2.get(position).getSelfEvaluation() == null || totalArrayList2.get(position).getSelfEvaluation().equals("")) {
                viewHolder.circle_content_text.setText(getResources().getString(R.string.info_datetype_string));
            } else {
                viewHolder.circle_content_text.setText(totalArrayList2.get(position).getSelfEvaluation());
            }
            //个人简介
            if (totalArrayList2.get(position).getSummary() == null || totalArrayList2.get(position).getSummary().equals("")) {
                viewHolder.experti_content_text.setText(getResources().getString(R.string.info_datetype_string));
            } else {
                viewHolder.experti_content_text.setText(totalArrayList2.get(position).getSummary());
            }
            //点赞数
            viewHolder.praise_number_text.setText(totalArrayList2.get(position).getPraiseNumber());
            // The click listener is set on every bind so that the captured position matches the
            // row now shown. It opens the expert detail with the row's fields and its position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LearningCircle_Activity.this, CircleExportiDetail_Activity.class);
                    intent.putExtra("id", totalArrayList2.get(position).getId());
                    intent.putExtra("praiseId", totalArrayList2.get(position).getPraiseId());
                    intent.putExtra("playerid", totalArrayList2.get(position).getPlayerId());
                    intent.putExtra("name", totalArrayList2.get(position).getPlayerName());
                    intent.putExtra("praisenumber", totalArrayList2.get(position).getPraiseNumber());
                    intent.putExtra("haspraise", totalArrayList2.get(position).getHasPraise());
                    intent.putExtra("expritetype", totalArrayList2.get(position).getBelongField());
                    intent.putExtra("expritecontent", totalArrayList2.get(position).getSelfEvaluation());
                    intent.putExtra("expritesummary", totalArrayList2.get(position).getSummary());
                    intent.putExtra("position", position);
                    ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent, true);
                }
            });


            return convertView;
        }
    }

    public class ViewHolder {
        private ImageView circle_massage_image;
        private TextView circle_peoname_text;
        private TextView pl_info_text;
        private TextView article_title_text;
        private TextView circle_msgtime_text;
        private TextView circle_content_text;
        private TextView circle_parsename_text;
        private GridView photo_message_imagesource;
        private ImageView praise_opt_image;
        private ImageView pinglun_opt_image;
        private LinearLayout mysend_message_liner;
        private NoScrollListView pinglun_date_list;
        private ImageView article_title_iamge;

        private LinearLayout praise_info_liner;
        private LinearLayout praise_pl_liner;
        private LinearLayout article_title_liner;


    }


    /**
     * Adapter for the posts tab over totalArrayList. Rows of type "1" show text with an image
     * grid, and other types show as articles with a title and one thumbnail. Every row shows the
     * author, time, like state, liker names and comments.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(LearningCircle_Activity.this).inflate(
                        R.layout.adapter_learningcircle, null);
                viewHolder.mysend_message_liner = (LinearLayout) convertView.findViewById(R.id.mysend_message_liner);
                viewHolder.praise_pl_liner = (LinearLayout) convertView.findViewById(R.id.praise_pl_liner);
                viewHolder.praise_info_liner = (LinearLayout) convertView.findViewById(R.id.praise_info_liner);
                viewHolder.article_title_liner = (LinearLayout) convertView.findViewById(R.id.article_title_liner);
                viewHolder.circle_massage_image = (ImageView) convertView.findViewById(R.id.circle_massage_image);
                viewHolder.circle_peoname_text = (TextView) convertView.findViewById(R.id.circle_peoname_text);
                viewHolder.pl_info_text = (TextView) convertView.findViewById(R.id.pl_info_text);
                viewHolder.article_title_text = (TextView) convertView.findViewById(R.id.article_title_text);
                viewHolder.circle_msgtime_text = (TextView) convertView.findViewById(R.id.circle_msgtime_text);
                viewHolder.circle_content_text = (TextView) convertView.findViewById(R.id.circle_content_text);
                viewHolder.circle_parsename_text = (TextView) convertView.findViewById(R.id.circle_parsename_text);
                viewHolder.photo_message_imagesource = (GridView) convertView.findViewById(R.id.photo_message_imagesource);
                viewHolder.pinglun_date_list = (NoScrollListView) convertView.findViewById(R.id.pinglun_date_list);
                viewHolder.praise_opt_image = (ImageView) convertView.findViewById(R.id.praise_opt_image);
                viewHolder.pinglun_opt_image = (ImageView) convertView.findViewById(R.id.pinglun_opt_image);
                viewHolder.article_title_iamge = (ImageView) convertView.findViewById(R.id.article_title_iamge);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //名字
            if (totalArrayList.get(position).getNickName() == null || totalArrayList.get(position).getNickName().equals("")) {
                viewHolder.circle_peoname_text.setText(getResources().getString(R.string.userinfo_normal_string) + totalArrayList.get(position).getPlayerId());
            } else {
                viewHolder.circle_peoname_text.setText(totalArrayList.get(position).getNickName());
            }
            //时间
            String timeformat = DateUtil.getTimeDelSs(totalArrayList.get(position).getCreateDate());
            viewHolder.circle_msgtime_text.setText(timeformat.substring(5, timeformat.length()));
            //内容
            viewHolder.circle_content_text.setText(totalArrayList.get(position).getContent());
            //头像
            mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(position).getPlayerId()), viewHolder.circle_massage_image, options);
            // 是否点赞(图标)
            if (totalArrayList.get(position).getHasPraise().equals("0")) {//未点赞
                viewHolder.praise_opt_image.setImageResource(R.drawable.btn_like_s_defout);
            } else {//已点赞
                viewHolder.praise_opt_image.setImageResource(R.drawable.btn_like_s);
            }
            //赞昵称拼接
            if (totalArrayList.get(position).getPraiseList().size() > 0) {
                StringBuffer str = new StringBuffer();
                for (int i = 0; i < totalArrayList.get(position).getPraiseList().size(); i++) {
                    String name = "";
                    if (totalArrayList.get(position).getPraiseList().get(i).getNickName() == null || totalArrayList.get(position).getPraiseList().get(i).getNickName().equals("")) {
                        name = getResources().getString(R.string.userinfo_normal_string) + totalArrayList.get(position).getPraiseList().get(i).getPlayerId() + ",";
                    } else {
                        name = totalArrayList.get(position).getPraiseList().get(i).getNickName() + ",";
                    }
                    str.append(name);
                }
                String info = null;
                if (!(str.toString().equals(""))) {
                    info = str.toString().substring(0, str.toString().length() - 1);
                }
                viewHolder.circle_parsename_text.setText(info);
            } else {
                viewHolder.circle_parsename_text.setText("");
            }
            //评论
            viewHolder.pinglun_opt_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (preferencesUtil.getIsLog()) {
                        positionnewid = position;
                        dymId = totalArrayList.get(position).getId();
                        mLytEdittextVG.setVisibility(View.VISIBLE);
                        onFocusChange(true);
                    } else {
                        Intent intent = new Intent(LearningCircle_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent, true);
                    }
                }

            });
            //点赞
            viewHolder.praise_opt_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (preferencesUtil.getIsLog()) {
                        pisition_del = position;
                        if (totalArrayList.get(position).getHasPraise().equals("0")) {  //点赞
                            praiseOpt(totalArrayList.get(position).getId());

                        } else {//取消点赞
                            cancelPraiseOpt(totalArrayList.get(position).getId(), totalArrayList.get(position).getPraiseId());
                        }
                    } else {
                        Intent intent = new Intent(LearningCircle_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent, true);
                    }
                }
            });
            //图片视频
            if (totalArrayList.get(position).getType().equals("1")) {//不是文章
                viewHolder.article_title_liner.setVisibility(View.GONE);
                viewHolder.photo_message_imagesource.setVisibility(View.VISIBLE);
                viewHolder.circle_content_text.setVisibility(View.VISIBLE);
                if (totalArrayList.get(position).getSourceList() == null || totalArrayList.get(position).getSourceList().equals("")) {
                    viewHolder.photo_message_imagesource.setVisibility(View.GONE);
                } else {
                    //视频与图片
                    String imageurl = totalArrayList.get(position).getSourceList().toString().replace("[", "").replace("]", "").trim();
                    if (!imageurl.equals("")) {
                        viewHolder.photo_message_imagesource.setVisibility(View.VISIBLE);
                        String[] image;
                        image = imageurl.split(",");
                        gridAdapter = new GridAdapter(image);
                        viewHolder.photo_message_imagesource.setAdapter(gridAdapter);
                    } else {//数据为空
                        viewHolder.photo_message_imagesource.setVisibility(View.GONE);
                    }
                }
            } else {//文章
                // Article row: only the title and one thumbnail show. The first source entry,
                // unquoted, becomes the image URL with width 110 and height 80 appended. When
                // there is no entry, an empty URI is passed, and the loader answers with the
                // options3 empty-URI image.
                viewHolder.article_title_liner.setVisibility(View.VISIBLE);
                viewHolder.photo_message_imagesource.setVisibility(View.GONE);
                viewHolder.circle_content_text.setVisibility(View.GONE);
                viewHolder.article_title_text.setText(totalArrayList.get(position).getTitle());
                if (totalArrayList.get(position).getSourceList() == null || totalArrayList.get(position).getSourceList().equals("")) {
                    mImagerLoader.displayImage("", viewHolder.article_title_iamge, options3);
                } else {
                    //图片
                    String imageurl = totalArrayList.get(position).getSourceList().toString().replace("[", "").replace("]", "").trim();
                    if (!imageurl.equals("")) {
                        String[] image = imageurl.split(",");
                        String imageurlinfo = image[0].toString().replace("\"", "");
                        String urlimage = Static.getCircleImageURL(imageurlinfo) + "&width=110&height=80";
                        mImagerLoader.displayImage(urlimage, viewHolder.article_title_iamge, options3);


                    } else {//数据为空
                        mImagerLoader.displayImage("", viewHolder.article_title_iamge, options3);
                    }

                }
            }
            //评论点赞列表内容
            if (totalArrayList.get(position).getCommentList() != null && totalArrayList.get(position).getCommentList().size() > 0) {
                viewHolder.pinglun_date_list.setVisibility(View.VISIBLE);
                ListAdapter3 list2 = new ListAdapter3(totalArrayList.get(position).getCommentList());
                viewHolder.pinglun_date_list.setAdapter(list2);
            } else {
                viewHolder.pinglun_date_list.setVisibility(View.GONE);
            }
            // The like-and-comment block hides when both lists are empty. pl_info_text shows only
            // when both lists have entries. With likes only it is hidden; with comments only it is
            // hidden together with the liker names.
            if (totalArrayList.get(position).getPraiseList().size() <= 0 && totalArrayList.get(position).getCommentList().size() <= 0) {
                viewHolder.praise_pl_liner.setVisibility(View.GONE);
            } else {
                viewHolder.praise_pl_liner.setVisibility(View.VISIBLE);
                if (totalArrayList.get(position).getPraiseList().size() <= 0) {
                    viewHolder.praise_info_liner.setVisibility(View.GONE);
                    viewHolder.pl_info_text.setVisibility(View.GONE);
                } else {
                    viewHolder.praise_info_liner.setVisibility(View.VISIBLE);
                    viewHolder.pl_info_text.setVisibility(View.VISIBLE);
                    if (totalArrayList.get(position).getCommentList().size() <= 0) {
                        viewHolder.pl_info_text.setVisibility(View.GONE);
                    } else {
                        viewHolder.pl_info_text.setVisibility(View.VISIBLE);
                    }
                }
            }

            //动态或者文章详情
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (preferencesUtil.getIsLog()) {
                        if (totalArrayList.get(position).getType().equals("2")) {//文章
                            Intent intent = new Intent(LearningCircle_Activity.this, ArticleDetail_Activity.class);
                            intent.putExtra("id", totalArrayList.get(position).getId());
                            intent.putExtra("type", "1");
                            if (preferencesUtil.getIsLog()) {
                                intent.putExtra("playerid", preferencesUtil.getUid());
                            } else {
                                intent.putExtra("playerid", "-1");
                            }
                            intent.putExtra("position", position);
                            ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent, true);
                        }
                    } else {
                        Intent intent = new Intent(LearningCircle_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent, true);
                    }
                }
            });
            //文章大图
            viewHolder.article_title_iamge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LearningCircle_Activity.this, ImagePagerActivity.class);
                    String imageurl = totalArrayList.get(position).getSourceList().toString().replace("[", "").replace("]", "").trim();
                    String[] image = imageurl.split(",");
                    String imageurlinfo = image[0].toString().replace("\"", "");
                    ArrayList<ItemEntity> itemEntities = new ArrayList<ItemEntity>();
                    ArrayList<String> urls_2 = new ArrayList<String>();
                    urls_2.add(Static.getCircleImageURL(imageurlinfo));
                    ItemEntity entity3 = new ItemEntity("", "", "", urls_2);
                    itemEntities.add(entity3);
                    ItemEntity itemEntity = itemEntities.get(0);
                    ArrayList<String> imageUrls = itemEntity.getImageUrls();
                    intent.putExtra("image_urls", imageUrls);
                    intent.putExtra("image_index", 0);
                    startActivity(intent);
                }
            });

            //学友详情
            viewHolder.circle_massage_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (totalArrayList.get(position).getType().equals("2")) {
                        Intent intent = new Intent(LearningCircle_Activity.this, ExportiPeopleActivity.class);
                        intent.putExtra("id", totalArrayList.get(position).getId());
                        intent.putExtra("name", totalArrayList.get(position).getNickName());
                        intent.putExtra("playerid", totalArrayList.get(position).getPlayerId());
                        ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent, true);
                    }
                }
            });

            return convertView;
        }
    }


    /**
     * Image grid for one post. Each string is one source entry as split in ListAdapter, possibly
     * still quoted.
     */
    class GridAdapter extends BaseAdapter {

        public String[] image;

        public GridAdapter(String[] image) {

            this.image = image;
        }

        @Override
        public int getCount() {
            return image.length;
        }

        @Override
        public Object getItem(int position) {

            return image[position];
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder1 viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder1();
                convertView = LayoutInflater.from(LearningCircle_Activity.this).inflate(
                        R.layout.adapter_anquanimageshow, null);
                viewHolder.image_item = (ImageView) convertView.findViewById(R.id.image_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder1) convertView.getTag();
            }
            //图片视频
            String imageurl = image[position].toString().replace("\"", "");
            String url = Static.getCircleImageURL(imageurl);
            WindowManager wm = getWindowManager();
            Display currDisplay = wm.getDefaultDisplay();  //获取屏幕当前分辨率
            int displayWidth = currDisplay.getWidth(); //获取屏幕当前宽度
            int displayHeight = currDisplay.getHeight();//获取屏幕当前高度
            int one = displayWidth;
            LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) viewHolder.image_item.getLayoutParams();
            mParams.width = one / 4;
            mParams.height = one / 4;
            viewHolder.image_item.setLayoutParams(mParams);
            mImagerLoader.displayImage(url, viewHolder.image_item, options2);
            // Tapping an image opens the pager with the full URLs of every image in this grid,
            // starting at the tapped index; tapping the second of three starts at index 1.
            viewHolder.image_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    falg = false;
                    Intent intent = new Intent(LearningCircle_Activity.this, ImagePagerActivity.class);
                    String imageurlinfo = image[position].toString().replace("\"", "");
                    String urlimage = Static.getCircleImageURL(imageurlinfo);
                    System.out.println("urlimage=" + urlimage);
                    ArrayList<ItemEntity> itemEntities = new ArrayList<ItemEntity>();
                    ArrayList<String> urls_2 = new ArrayList<String>();
                    for (int i = 0; i < image.length; i++) {
                        String imageurlinfoinfo = image[i].toString().replace("\"", "");
                        urls_2.add(Static.getCircleImageURL(imageurlinfoinfo));
                    }

                    ItemEntity entity3 = new ItemEntity("", "", "", urls_2);
                    itemEntities.add(entity3);
                    ItemEntity itemEntity = itemEntities.get(0);
                    ArrayList<String> imageUrls = itemEntity.getImageUrls();
                    intent.putExtra("image_urls", imageUrls);
                    intent.putExtra("image_index", position);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * Builds the publish menu under the add button. Its width is half the screen plus 70 px, e.g.
     * 610 px on a 1080 px screen.
     */
    private void showPopupWindow(View parent) {
        //设置contentView
        View contentView = LayoutInflater.from(LearningCircle_Activity.this).
                inflate(R.layout.popupstucirclemeun_searchinfo, null);
        studentcircle_fbxq_liner = (LinearLayout) contentView.findViewById(R.id.studentcircle_fbxq_liner);
        studentcircle_fbwz_liner = (LinearLayout) contentView.findViewById(R.id.studentcircle_fbwz_liner);
        studentcircle_fbxq_liner.setOnClickListener(this);
        studentcircle_fbwz_liner.setOnClickListener(this);
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        // API level 13 获得屏幕大小：
        display.getSize(outSize);
        int mScreenWidth = outSize.x;
        int mScreenHeight = outSize.y;
        popupWindowcheck = new PopupWindow(contentView, mScreenWidth / 2 + 70, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowcheck.setFocusable(true);
        popupWindowcheck.setOutsideTouchable(true);
        // Being focusable and outside-touchable with a background drawable, the popup closes on
        // outside taps and on back. The window alpha is set to 1 and restored to 1 on dismiss, so
        // nothing dims.
        popupWindowcheck.setBackgroundDrawable(new BitmapDrawable());
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1.0f;
        getWindow().setAttributes(params);
        popupWindowcheck.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        // The x offset is half the screen minus half the popup, 540 - 305 = 235 px on a 1080 px
        // screen, and the popup is raised 60 px onto its anchor.
        int xpos = windowManager.getDefaultDisplay().getWidth()
                / 2 - popupWindowcheck.getWidth()
                / 2;
        popupWindowcheck.showAsDropDown(parent, xpos, -60);
        contentView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        // These listeners replace the ones set to this above. Each closes the popup before opening
        // the post or article editor.
        studentcircle_fbxq_liner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowcheck.dismiss();
                Intent intent = new Intent(LearningCircle_Activity.this, PostedAction_Activity.class);
                ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent, true);
            }
        });
        studentcircle_fbwz_liner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowcheck.dismiss();
                Intent intent = new Intent(LearningCircle_Activity.this, ArticleAddAction_Activity.class);
                ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent, true);
            }
        });
    }

    /**
     * Acts on the result code rather than the request code, and only when data is present. Code 6
     * brings back like state from a detail screen and redraws the active tab's underline. Code 7
     * reloads the active tab from the first window.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (resultCode) {
                case 6:
                    if (typeinfo.equals("1")) {
                        text_line1.setBackgroundColor(getResources().getColor(R.color.studentcircle));
                        text_line1.setHeight(4);
                        text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
                        text_line2.setHeight(4);
                        text_line1.setVisibility(View.VISIBLE);
                        text_line2.setVisibility(View.INVISIBLE);
                        String hasPraise;
                        String praiseId;
                        int positionid;
                        // hasPraise, praiseId and positionOnClick come back from the detail
                        // screen. The row at that index is patched only when hasPraise is
                        // non-empty, and the index must still lie inside totalArrayList.
                        hasPraise = data.getExtras().getString("hasPraise");
                        praiseId = data.getExtras().getString("praiseId");
                        positionid = data.getExtras().getInt("positionOnClick");
                        if (hasPraise != null && !hasPraise.equals("")) {
                            totalArrayList.get(positionid).setHasPraise(hasPraise);
                            totalArrayList.get(positionid).setPraiseId(praiseId);
                            listAdapter.notifyDataSetChanged();

                        }
                    } else {
                        text_line1.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
                        text_line1.setHeight(4);
                        text_line2.setBackgroundColor(getResources().getColor(R.color.studentcircle));
                        text_line2.setHeight(4);
                        text_line1.setVisibility(View.INVISIBLE);
                        text_line2.setVisibility(View.VISIBLE);
                        int positionid;
                        String positionMenber;
                        String haspraise;
                        String praiseId;
                        positionid = data.getExtras().getInt("positionOnClick");
                        positionMenber = data.getExtras().getString("positionMenber");
                        haspraise = data.getExtras().getString("haspraise");
                        praiseId = data.getExtras().getString("praiseId");
                        // The expert's like count comes back as text, is parsed, and is stored
                        // again as text; a non-numeric value throws NumberFormatException. The row
                        // at positionOnClick in totalArrayList2 also gets the returned like state
                        // and praise id.
                        if (positionMenber != null && !positionMenber.equals("")) {
                            int ponum = Integer.parseInt(positionMenber);
                            totalArrayList2.get(positionid).setPraiseNumber("" + ponum);
                            totalArrayList2.get(positionid).setHasPraise(haspraise);
                            totalArrayList2.get(positionid).setPraiseId(praiseId);
                            listAdapter2.notifyDataSetChanged();
                        }
                    }
                    break;
                case 7:
                    // Full reload of the active tab, shown with the pull-to-refresh spinner. The
                    // reply replaces the rows because isRefresh is set.
                    refreshLayout.setRefreshing(true);
                    isRefresh = true;
                    start = 0;
                    end = 9;
                    doQuery();
                    break;
                case 1:
                    String looks = data.getExtras().getString("look");
                    break;
            }

        }
    }


}
