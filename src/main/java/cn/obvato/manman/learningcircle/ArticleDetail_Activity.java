/*
 * Shows one article with its comment list below it, and lets the user comment on the article, like
 * it and collect it. initView reads the article id, type and player id from the launching Intent,
 * builds the title bar and a list header that holds the article and the comment box, then starts
 * the detail request and the first comment-page request. Every reply comes back through
 * showResult, which branches on the Static constant the request was built with, fills
 * totalArrayListdetail or totalArrayListwk, and updates the views. Pull-to-refresh and load-more
 * go through MHandler, which sends a new comment request only after an earlier reply has set
 * isSucceed. Leaving returns result 6 when refreshtype has become "1"; otherwise it returns result
 * 7 or changes page through ScreenManager.
 */
package cn.obvato.manman.learningcircle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import cn.obvato.mvc.model.CircleDynamicBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MicorclassPLBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.DateUtil;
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

/***
 * 文章详情页面
 */
public class ArticleDetail_Activity extends BaseActivity implements Qry,View.OnClickListener, CustomerListView.Callback {
    /** 返回按钮 */
    private LinearLayout back_image_left;
    /**
     * Pull-to-refresh container; onLoad stops its spinner after each comment or detail reply and
     * after the failure callback.
     */
    private SwipeRefreshLayout refreshLayout;
    /**
     * start and end are sent as query bounds of the comment request, and count is the page step.
     * Example: a load-more with 10 rows shown asks for start=10&end=20; if that page is empty,
     * showResult moves both back by count to 0 and 10.
     */
    private int start = 0, end = 10, count = 10;
    private CustomizeToast customizeToast;
    private ShowProgress showProgress;
    /**
     * When true, the next comment reply clears totalArrayListwk and setContent2 builds a new
     * adapter; when false, rows are appended and the existing adapter is notified.
     */
    private boolean isRefresh = true;
    /**
     * Set by every comment or detail reply and cleared by MHandler when it sends a new comment
     * request, so refresh and load-more gestures do nothing until a reply has arrived.
     */
    private boolean isSucceed = false;

    /**
     * True while a load-more request is pending, so failure handling in showResult also moves
     * start back; reset after any non-null comment or detail reply.
     */
    private boolean isLoadMore = false;
    /**
     * MHandler instance that receives the delayed messages 0 and 1 posted by downData and
     * loadData.
     */
    private Handler RefreshHandler;
    private DisplayImageOptions options;
    /**
     * id goes into every request URL, type ("1" or other) picks the background and the back
     * behaviour, and playerid becomes the playerId query of the detail request; each stays empty
     * when its extra is missing.
     */
    private String id = "",type = "",playerid = "";
    //标记点击的是哪个item
    private int pisition_id = -1,positionOnClick = 0;
    public String typeinfo = "1";
    public float ratbarnum = 0;
    /**
     * Becomes "1" after any successful comment, like, unlike, collect or uncollect; the back paths
     * in onClick then return result 6 with the like state instead of result 7 or the ScreenManager
     * path.
     */
    public String refreshtype = "0";
    private Intent intent;
    private RelativeLayout initLayout;
    private CustomerListView mListView;
    private ProgressBar progressBar;
    private Handler mHandler;

    /**
     * Only element 0 of this list is read. The like and collect handlers in showResult,
     * sendCanceldianzan and getIfCancelSave index it directly, while onClick checks that it is
     * non-empty before starting those requests.
     */
    private ArrayList<CircleDynamicBean> totalArrayListdetail = new ArrayList<CircleDynamicBean>();
    /**
     * Rows shown by ListAdapter2; a comment posted here is inserted at index 0.
     */
    private ArrayList<MicorclassPLBean> totalArrayListwk = new ArrayList<MicorclassPLBean>();
    private LinearLayout liner_goodstype,menu_image_right;

    public ImageView create_user_id;
    public TextView user_lavel_text, user_lavelname_text, wkdetail_title_text, wkjianjie_jiesao_text, wkpingfen_text;

    @Override
    public void initView() {
        setContentView(R.layout.activity_articledetail);
        // ADJUST_RESIZE shrinks the layout when the keyboard opens so the comment box in the
        // header stays reachable, and STATE_HIDDEN keeps the keyboard closed when the page opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        RefreshHandler = new MHandler(this);
        // Shared by every avatar load: memory and disc caching, RGB_565 at two bytes per pixel,
        // photo_default shown while loading, for an empty URL and on failure, and corners rounded
        // with radius 10.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.photo_default).showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default)
                .displayer(new RoundedBitmapDisplayer(10)).build();
        customizeToast = new CustomizeToast(this);


        // Each extra is read only when present, so a missing one keeps its default; "position" is
        // handed back as positionOnClick in the result Intents.
        intent = getIntent();
        if(intent.hasExtra("id")){
            id = intent.getStringExtra("id");
        }
        if(intent.hasExtra("type")){
            type = intent.getStringExtra("type");
        }
        if(intent.hasExtra("playerid")){
            playerid = intent.getStringExtra("playerid");
        }
        if (intent.hasExtra("position")) {
            positionOnClick = intent.getIntExtra("position", 0);
        }

        LinearLayout bg_liner = (LinearLayout)findViewById(R.id.bg_liner);
        // type defaults to "", so equals never runs on null here.
        if(type.equals("1")){
            bg_liner.setBackgroundResource(R.drawable.find_bg_image);
        }else{
            bg_liner.setBackgroundResource(R.drawable.mainmy_bg_image);
        }

        // Both setup calls must run before the two requests, because articleDetail reads
        // weikecontent_edit, which initContent assigns, and the replies write into the header
        // views.
        setTitle();
        initContent();

        articleDetail();
        // The first comment request runs with start 0, end 10 and isRefresh true, so a non-empty
        // reply creates the adapter through setContent2.
        getComment();
    }


    public ImageView item_imageView,item_imageView2;

    /**
     * item1 and back_image_left both take the leave path in onClick. item_imageView toggles the
     * like and item_imageView2 toggles the collect; both start with the unselected icon until the
     * detail reply sets the real state.
     */
    private void setTitle() {
        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setText(getResources().getString(R.string.articledetail_wztitle_string));
        textView.setVisibility(View.VISIBLE);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
        menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);

        item_imageView = (ImageView)findViewById(R.id.item_imageView);
        item_imageView.setVisibility(View.VISIBLE);
        item_imageView.setOnClickListener(this);
        item_imageView.setImageResource(R.drawable.btn_like);

        item_imageView2 = (ImageView)findViewById(R.id.item_imageView2);
        item_imageView2.setVisibility(View.VISIBLE);
        item_imageView2.setOnClickListener(this);
        item_imageView2.setImageResource(R.drawable.btn_favorite);
    }

    private TextView restartTextView, p_textView, restart_textView2;

    /**
     * Finds the loading and retry views, hooks the swipe gesture to downData, and inflates
     * view_articledetail as the list header holding the article fields and the comment input. The
     * header is added before any adapter is set on the list.
     */
    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        // In onClick this only swaps the retry texts for the progress views; no request is sent
        // from there.
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

        // 刷新
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2,
                R.color.loading_color3);
        // A swipe calls downData, which posts message 0 to MHandler after 10 ms.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });

        // 自定义列表
        mListView = (CustomerListView) findViewById(R.id.xListView);
        // This activity is the list's CustomerListView.Callback; its downData and loadData
        // overrides post messages 0 and 1 to MHandler.
        mListView.setCallback(this);
        View header = View.inflate(this, R.layout.view_articledetail, null);
        mysend_photo_image = (ImageView)header.findViewById(R.id.mysend_photo_image);
        weikecontent_edit = (EditText)header.findViewById(R.id.weikecontent_edit);
        wkplcontent_send = (TextView)header.findViewById(R.id.wkplcontent_send);
        wkplcontent_send.setOnClickListener(this);
        articledetail_title1_text = (TextView)header.findViewById(R.id.articledetail_title1_text);
        articledetail_photo_image = (ImageView)header.findViewById(R.id.articledetail_photo_image);
        articledetail_name_text = (TextView)header.findViewById(R.id.articledetail_name_text);
        articledetail_gz_text = (TextView)header.findViewById(R.id.articledetail_gz_text);
        articledetail_time_text = (TextView)header.findViewById(R.id.articledetail_time_text);
        articledetail_content_text = (TextView)header.findViewById(R.id.articledetail_content_text);
        articledetail_tagname_text = (TextView)header.findViewById(R.id.articledetail_tagname_text);
        mListView.addHeaderView(header);

        mHandler = new Handler();

        // Shows the current user's avatar beside the comment box, built from the stored uid.
        mImagerLoader.displayImage(Static.getPhotoURL(preferencesUtil.getUid()), mysend_photo_image, options);
        // Once the trimmed text has at least one character, the icon background is replaced by a
        // transparent one and the send label is shown. Deleting the text does not undo this; only
        // the successful-comment branch of showResult restores the icon.
        weikecontent_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() >= 1) {
                    wkplcontent_send.setBackgroundResource(0);
                    wkplcontent_send.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
                    wkplcontent_send.setText(getResources().getText(R.string.pinglun_fabu_title));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Caches the row views so a recycled row skips findViewById.
     */
    public class ViewHolder2 {
        private TextView wish_comment_username, wish_comment_date, wish_comment_content;
        private ImageView wish_comment_userhead;
    }

    /**
     * Builds comment rows from totalArrayListwk; a recycled row gets its ViewHolder2 back through
     * the view tag.
     */
    class ListAdapter2 extends BaseAdapter {
        @Override
        public int getCount() {
            return totalArrayListwk.size();
        }

        @Override
        public Object getItem(int i) {
            return totalArrayListwk.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder2 viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder2();
                view = LayoutInflater.from(ArticleDetail_Activity.this).inflate(R.layout.adapter_microclass_comment_item, null);
                viewHolder.wish_comment_username = (TextView) view.findViewById(R.id.wish_comment_username);
                viewHolder.wish_comment_date = (TextView) view.findViewById(R.id.wish_comment_date);
                viewHolder.wish_comment_content = (TextView) view.findViewById(R.id.wish_comment_content);
                viewHolder.wish_comment_userhead = (ImageView) view.findViewById(R.id.wish_comment_userhead);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder2) view.getTag();
            }

            // A null or empty nickname falls back to the default user label followed by the player
            // id.
            if(totalArrayListwk.get(i).getNickName() != null && !totalArrayListwk.get(i).getNickName().equals("")){
                viewHolder.wish_comment_username.setText(totalArrayListwk.get(i).getNickName());
            }else{
                viewHolder.wish_comment_username.setText(getResources().getString(R.string.userinfo_normal_string) + totalArrayListwk.get(i).getPlayerId());
            }
            // Keeps the characters at indexes 5 through 9 of createDate; a string shorter than 10
            // characters makes substring throw StringIndexOutOfBoundsException.
            viewHolder.wish_comment_date.setText(totalArrayListwk.get(i).getCreateDate().substring(5,10));
            viewHolder.wish_comment_content.setText(totalArrayListwk.get(i).getContent());
            mImagerLoader.displayImage(Static.getPhotoURL(totalArrayListwk.get(i).getPlayerId()), viewHolder.wish_comment_userhead, options);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return view;
        }
    }
    private ListAdapter2 listAdapter2;

    /**
     * Static, and it holds the activity only through a WeakReference, so a pending delayed message
     * does not keep a finished activity reachable; a message that arrives after the activity is
     * collected is dropped.
     */
    static class MHandler extends Handler {
        final WeakReference<ArticleDetail_Activity> activityWeakReference;

        MHandler(ArticleDetail_Activity activity) {
            activityWeakReference = new WeakReference<ArticleDetail_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ArticleDetail_Activity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    // Pull-to-refresh: this sets end to 10 - 1 = 9, so the request asks for
                    // start=0&end=9, and isRefresh makes the reply replace the list.
                    case 0:
                        if (activity.isSucceed) {
                            activity.isRefresh = true;
                            activity.start = 0;
                            activity.end = 10 - 1;
                            activity.getComment();
                            activity.isSucceed = false;
                        }
                        break;
                    // Load-more: start is the number of rows shown and end is one page further,
                    // e.g. 10 rows gives start=10&end=20. This reads listAdapter2, which exists
                    // only after setContent2 or linkDead has built it.
                    case 1:
                        if (activity.isSucceed) {
                            activity.isRefresh = false;
                            activity.start = activity.listAdapter2.getCount();
                            activity.end = activity.start + activity.count;
                            activity.getComment();
                            activity.isSucceed = false;
                            activity.isLoadMore = true;
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void downData() {
        // The 10 ms delay hands the work to MHandler, where the isSucceed gate applies.
        RefreshHandler.sendEmptyMessageDelayed(0, 10);
    }

    @Override
    public void loadData() {
        RefreshHandler.sendEmptyMessageDelayed(1, 10);
    }

    /**
     * Stops the swipe spinner and hides the list footer used while loading more.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image_left:
                //收软键盘
                View hide_view2 = this.getCurrentFocus();
                if (hide_view2 != null) {
                    hideKeyboard(hide_view2.getWindowToken());
                }
                // After a change, returns result 6 with the position and, once the detail has
                // loaded, hasPraise.
                if(refreshtype.equals("1")){
                    Intent intent1 = new Intent();
                    intent1.putExtra("positionOnClick", positionOnClick);
                    // The like state goes back only once the detail request has succeeded.
                    if (totalArrayListdetail.size() > 0) {
                        intent1.putExtra("hasPraise", totalArrayListdetail.get(0).getHasPraise());
                    }
                    setResult(6, intent1);
                    finish();
                    return;
                }else{
                    // With type "1", ScreenManager.goBlackPage runs and no result is set; any
                    // other type returns result 7 with only the position.
                    if(type.equals("1")){
                        ScreenManager.getScreenManager().goBlackPage();
                        finish();
                        return;
                    }else{
                        Intent intent1 = new Intent();
                        intent1.putExtra("positionOnClick", positionOnClick);
                        setResult(7, intent1);
                        finish();
                        return;
                    }
                }
            // Same as the back area, except that result 6 also carries praiseId.
            case R.id.item1:
                //收软键盘
                View hide_view = this.getCurrentFocus();
                if (hide_view != null) {
                    hideKeyboard(hide_view.getWindowToken());
                }
                if(refreshtype.equals("1")){
                    Intent intent1 = new Intent();
                    intent1.putExtra("positionOnClick", positionOnClick);
                    if (totalArrayListdetail.size() > 0) {
                        intent1.putExtra("hasPraise", totalArrayListdetail.get(0).getHasPraise());
                        intent1.putExtra("praiseId", totalArrayListdetail.get(0).getPraiseId());
                    }
                    setResult(6, intent1);
                    finish();
                    return;
                }else{
                    if(type.equals("1")){
                        ScreenManager.getScreenManager().goBlackPage();
                        finish();
                        return;
                    }else{
                        Intent intent1 = new Intent();
                        intent1.putExtra("positionOnClick", positionOnClick);
                        setResult(7, intent1);
                        finish();
                        return;
                    }
                }
            // Works only when logged in and the detail has loaded. hasPraise "1" sends the unlike
            // request; null, empty or any other value sends the like request. A logged-out user is
            // sent to LoginActivity.
            case R.id.item_imageView:
                if (preferencesUtil.getIsLog()) {
                    if(totalArrayListdetail.size() > 0){
                        if (totalArrayListdetail.get(0).getHasPraise() != null && !totalArrayListdetail.get(0).getHasPraise().equals("")) {
                            if (totalArrayListdetail.get(0).getHasPraise().equals("1")) {
                                sendCanceldianzan();
                            } else {
                                senddianzan();
                            }
                        } else {
                            senddianzan();
                        }
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(this, intent, true);
                }
                break;
            // Same decision for collecting, keyed on hasCollect; "1" sends the uncollect request.
            case R.id.item_imageView2:
                if (preferencesUtil.getIsLog()) {
                    if(totalArrayListdetail.size() > 0) {
                        if (totalArrayListdetail.get(0).getHasCollect() != null && !totalArrayListdetail.get(0).getHasCollect().equals("")) {
                            if (totalArrayListdetail.get(0).getHasCollect().equals("1")) {
                                getIfCancelSave();
                            } else {
                                getIfSave();
                            }
                        } else {
                            getIfSave();
                        }
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(this, intent, true);
                }
                break;
            case R.id.restart_textView:
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                break;
            // The keyboard is hidden in every case, but the comment is sent only when logged in
            // and the trimmed text is not empty.
            case R.id.wkplcontent_send:
                //收软键盘
                View hide_view3 = this.getCurrentFocus();
                if (hide_view3 != null) {
                    hideKeyboard(hide_view3.getWindowToken());
                }
                if (preferencesUtil.getIsLog()) {
                    if(!weikecontent_edit.getText().toString().trim().equals("")){
                        sendComment();
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(this, intent, true);
                }
                break;
        }
    }

    /**
     * Uses the same URL format as senddianzan but with "4" as the last argument; its reply is
     * handled under addPraiseOrCollect2, the collect branch of showResult.
     */
    private void getIfSave() {
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, true, true)
                .execute(new HttpQry("POST", Static.addPraiseOrCollect2, String.format(
                        Static.urladdPraiseOrCollect, id,"0","4" ), params, (File[]) null));
    }

    /**
     * Sends the collectId stored by the collect reply and reads element 0 of totalArrayListdetail,
     * so the detail must already have loaded, which onClick checks.
     */
    private void getIfCancelSave() {
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, true, true)
                .execute(new HttpQry("POST", Static.delPraiseOrCollect2, String.format(
                        Static.urldelPraiseOrCollect, id,"0","4",totalArrayListdetail.get(0).getCollectId()), params, (File[]) null));
    }

    /**
     * GET for the article with the playerId query; the current comment-box text is also put in
     * params as "content".
     */
    private void articleDetail() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", weikecontent_edit.getText().toString());
        new LLAsyPostImageTask("1", true, this, this, true, true)
                .execute(new HttpQry("GET", Static.articleDetail, String.format(
                        Static.urlarticleDetail, id) + "?playerId=" + playerid, params, (File[]) null));
    }

    /**
     * POSTs the comment text with type "2"; on success showResult inserts a local copy at the top
     * instead of reloading the list.
     */
    private void sendComment() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", weikecontent_edit.getText().toString());
        params.put("type", "2");
        new LLAsyPostImageTask("1", true, this, this, true, true)
                .execute(new HttpQry("POST", Static.articleaddComment, String.format(
                        Static.urlarticleaddComment, id,"0"), params, (File[]) null));
    }

    /**
     * Like request; on success the returned desc becomes praiseId, which sendCanceldianzan sends
     * later.
     */
    private void senddianzan() {
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, true, true)
                .execute(new HttpQry("POST", Static.addPraiseOrCollect, String.format(
                        Static.urladdPraiseOrCollect, id,"0","1"), params, (File[]) null));
    }

    /**
     * Unlike request for the praiseId held on element 0; it is reached only from onClick after the
     * size check.
     */
    private void sendCanceldianzan() {
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, true, true)
                .execute(new HttpQry("POST", Static.delPraiseOrCollect, String.format(
                        Static.urldelPraiseOrCollect, id,"0","1",totalArrayListdetail.get(0).getPraiseId()), params, (File[]) null));
    }

    public ImageView mysend_photo_image, articledetail_photo_image;
    public EditText weikecontent_edit;
    public TextView wkplcontent_send,articledetail_title1_text,articledetail_name_text,articledetail_gz_text,articledetail_time_text,
            articledetail_content_text,articledetail_tagname_text;

    /**
     * GET one comment page bounded by the start and end fields; MHandler sets them before the
     * call, and showResult moves them back on an empty or failed reply.
     */
    private void getComment() {
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, false, true)
                .execute(new HttpQry("GET", Static.articlegetCommentList, String.format(
                        Static.urlarticlegetCommentList, id,"0") + "?start=" + start + "&end=" + end, params, (File[]) null));
    }

    @Override
    public void showResult(int id, Object obj) {
        Commonality commonality;
        if (id == Static.articlegetCommentList) {
            onLoad();
            isSucceed = true;
            commonality = (Commonality) obj;
            if (commonality != null) {
                if (commonality.getMicorclassPLBean() != null) {
                    // Cleared before appending so a refresh replaces the rows. setContent2 must
                    // run while isRefresh still holds its value, because it chooses between a new
                    // adapter and notifying the old one.
                    if (isRefresh) {
                        totalArrayListwk.clear();
                    }
                    if (commonality.getMicorclassPLBean().size() != 0) {
                        int size = commonality.getMicorclassPLBean().size();
                        for (int i = 0; i < size; i++) {
                            totalArrayListwk.add(commonality.getMicorclassPLBean().get(i));
                        }
                        setContent2();
                        isRefresh = false;
                    } else {
                        // Empty page: end always drops by count, and start drops too during
                        // load-more. Example: start 10, end 20 becomes start 0, end 10.
                        dataIsEmpty();
                        end -= count;
                        if (isLoadMore) {
                            start -= count;
                        }
                    }
                } else {
                    // Code -1 opens LoginActivity with a toast; any other failure runs linkDead
                    // and the same rollback as an empty page.
                    if (commonality.getCode() == -1) {
                        Intent intent8 = new Intent(this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(this, intent8, false);
                        customizeToast.SetToastShow("请您先登录！");
                    } else {
                        linkDead();
                        end -= count;
                        if (isLoadMore) {
                            start -= count;
                        }
                    }
                }
                isLoadMore = false;
            }
        }

        if (id == Static.articleDetail) {
            onLoad();
            isSucceed = true;
            commonality = (Commonality) obj;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // Every returned item is appended, but the header is filled only from element
                    // 0; the content goes through Html.fromHtml and the time through DateUtil.
                    if (commonality.getCircleDynamicBean().size() != 0) {
                        int size = commonality.getCircleDynamicBean().size();
                        for (int i = 0; i < size; i++) {
                            totalArrayListdetail.add(commonality.getCircleDynamicBean().get(i));
                        }

                        articledetail_title1_text.setText(totalArrayListdetail.get(0).getTitle());
                        mImagerLoader.displayImage(Static.getPhotoURL(totalArrayListdetail.get(0).getPlayerId()), articledetail_photo_image, options);
                        if(totalArrayListdetail.get(0).getNickName() != null && !totalArrayListdetail.get(0).getNickName().equals("")){
                            articledetail_name_text.setText(totalArrayListdetail.get(0).getNickName());
                        }else{
                            articledetail_name_text.setText(getResources().getString(R.string.userinfo_normal_string) + totalArrayListdetail.get(0).getPlayerId());
                        }
                        articledetail_gz_text.setText(totalArrayListdetail.get(0).getSpotNum());
                        articledetail_time_text.setText(DateUtil.getTimeDelsfm(totalArrayListdetail.get(0).getCreateDate()));
                        articledetail_content_text.setText(Html.fromHtml(totalArrayListdetail.get(0).getContent()));
                        articledetail_tagname_text.setText(totalArrayListdetail.get(0).getLabel());

                        // A missing hasPraise or hasCollect shows as not liked or not collected.
                        if ("1".equals(totalArrayListdetail.get(0).getHasPraise())) {
                            item_imageView.setImageResource(R.drawable.btn_like_preeesd);
                        } else {
                            item_imageView.setImageResource(R.drawable.btn_like);
                        }

                        if ("1".equals(totalArrayListdetail.get(0).getHasCollect())) {
                            item_imageView2.setImageResource(R.drawable.btn_favorite_alr);
                        } else {
                            item_imageView2.setImageResource(R.drawable.btn_favorite);
                        }
                    }

                } else {
                    // Code -1 sends the user to log in; otherwise a pending load-more moves start
                    // back by one, not by count, before linkDead.
                    if (commonality.getCode() == -1) {
                        Intent intent8 = new Intent(this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(this, intent8, false);
                        customizeToast.SetToastShow("请您先登录！");
                    } else {
                        if (isLoadMore) {
                            start--;
                        }
                        linkDead();
                    }
                }
                isLoadMore = false;
            }
        }

        // On success, builds a comment from the stored profile and the current system time and
        // puts it at the front by copying into a new list. The edit text is read here before it is
        // cleared further down, so these steps must keep this order.
        if (id == Static.articleaddComment) {
            commonality = (Commonality) obj;
            if (commonality != null) {
                if (commonality.getCode() == 1) {

                    MicorclassPLBean pl = new MicorclassPLBean();
                    pl.setContent(weikecontent_edit.getText().toString());
                    pl.setPlayerName(preferencesUtil.getUsername());
                    pl.setNickName(preferencesUtil.getNickname());
                    pl.setPlayerId(preferencesUtil.getUid());
                    pl.setCreateDate(DateUtil.getSystemDateAll());

                    ArrayList<MicorclassPLBean> total = new ArrayList<MicorclassPLBean>();
                    total.add(pl);
                    total.addAll(totalArrayListwk);
                    totalArrayListwk.clear();
                    totalArrayListwk.addAll(total);
                    listAdapter2.notifyDataSetChanged();
                    // This lets the leave paths report result 6 to the caller.
                    refreshtype = "1";
                    customizeToast.SetToastShow(getResources().getString(R.string.microclass_wkpl_title));
                    weikecontent_edit.setText("");
                    wkplcontent_send.setText("");
                    wkplcontent_send.setBackgroundResource(R.drawable.icon_edit);
                    weikecontent_edit.setHint(getResources().getString(R.string.wish_content_tips));

                } else {
                    if (commonality.getCode() == -1) {
                        Intent intent8 = new Intent(this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(this, intent8, false);
                        customizeToast.SetToastShow("请您先登录！");
                    }
                }
            }
        }

        // The server's desc is kept as praiseId for a later unlike; a failure shows desc as a
        // toast.
        if (id == Static.addPraiseOrCollect) {
            commonality = (Commonality) obj;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    refreshtype = "1";
                    totalArrayListdetail.get(0).setPraiseId(commonality.getDesc());
                    item_imageView.setImageResource(R.drawable.btn_like_preeesd);
                    totalArrayListdetail.get(0).setHasPraise("1");
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }

        // A successful unlike clears praiseId and sets hasPraise to "0", so the next tap sends a
        // like.
        if (id == Static.delPraiseOrCollect) {
            commonality = (Commonality) obj;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    refreshtype = "1";
                    totalArrayListdetail.get(0).setPraiseId("");
                    item_imageView.setImageResource(R.drawable.btn_like);
                    totalArrayListdetail.get(0).setHasPraise("0");
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }

        // Collect success stores desc as collectId, which getIfCancelSave sends later.
        if (id == Static.addPraiseOrCollect2) {
            commonality = (Commonality) obj;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    refreshtype = "1";
                    totalArrayListdetail.get(0).setCollectId(commonality.getDesc());
                    item_imageView2.setImageResource(R.drawable.btn_favorite_alr);
                    totalArrayListdetail.get(0).setHasCollect("1");
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }

        // A successful uncollect clears collectId and sets hasCollect to "0", so the next tap
        // collects again.
        if (id == Static.delPraiseOrCollect2) {
            commonality = (Commonality) obj;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    refreshtype = "1";
                    totalArrayListdetail.get(0).setCollectId("");
                    item_imageView2.setImageResource(R.drawable.btn_favorite);
                    totalArrayListdetail.get(0).setHasCollect("0");
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }

    }

    /**
     * Hides the loading overlay, then creates and attaches a new adapter on refresh or notifies
     * the existing one on append.
     */
    private void setContent2() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if (isRefresh) {
            listAdapter2 = new ListAdapter2();
            mListView.setAdapter(listAdapter2);
        } else {
            listAdapter2.notifyDataSetChanged();
        }
    }

    @Override
    public void doQuery() {

    }

    @Override
    public void showSuggestMsg() {
        // Gets the shared ShowProgress and shows it through a Runnable posted on handler.
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            public void run() {
                showProgress.showProgress(ArticleDetail_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {
    }

    /**
     * Ignores its flag: both success and failure run linkDead and onLoad, which ends the loading
     * state either way.
     */
    @Override
    public void isSucceed(boolean mIsSucceed) {
        linkDead();
        onLoad();
    }

    /**
     * Hides the retry text and progress bar but leaves initLayout as it is.
     */
    private void dataIsEmpty() {
        restartTextView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Hides all loading and retry views and makes sure an adapter is attached. initLayout stays
     * visible only while the detail list is still empty.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.GONE);
        restart_textView2.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if (listAdapter2 == null) {
            listAdapter2 = new ListAdapter2();
            mListView.setAdapter(listAdapter2);
        } else {
            listAdapter2.notifyDataSetChanged();
        }
        if(totalArrayListdetail.size() > 0){
            initLayout.setVisibility(View.GONE);
        }else{
            initLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A null token is skipped; HIDE_NOT_ALWAYS leaves a keyboard open when the user opened it
     * explicitly.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
