/*
 * Shows a paged list of articles fetched from the server, with pull-to-refresh, load-more and a
 * multi-select delete mode. Pull and scroll callbacks post delayed messages to MHandler, which
 * sets the start/end window and calls getExaminationRank. The reply comes back through showResult,
 * which either replaces or extends totalArrayList and refreshes ListAdapter, or rolls the window
 * back and shows the retry layout through linkDead. In delete mode, row taps flip each bean's
 * isdel flag and collect its id in delString; the header button joins them into delStr, confirms
 * in a dialog and posts the delete, after which the list reloads from zero. isSucceed lets
 * MHandler start only one list request at a time, while initView, onActivityResult and the delete
 * success path request directly without checking it.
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

import cn.com.example.imagedemo.ImagePagerActivity;
import cn.com.example.imagedemo.ItemEntity;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.learningcircle.ArticleAddAction_Activity;
import cn.obvato.manman.learningcircle.ArticleDetail_Activity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.CircleDynamicBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.DateUtil;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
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
import java.util.List;
import java.util.Map;

public class MyArticleList_Activity extends BaseActivity implements Qry,View.OnClickListener,CustomerListView.Callback {

    private Intent intent;

    /**
     * Holds the "id" extra from the launching intent, or stays empty when the extra is absent.
     */
    public String idinfo="";

    private LinearLayout back_image_left;
    public Commonality commonality;
    private LinearLayout liner_goodstype;
    private LinearLayout menu_image_right;
    private LinearLayout search_image_left;
    public ImageView item_imageView;
    private RelativeLayout initLayout;
    private ProgressBar progressBar;
    private TextView p_textView;
    private TextView restart_textView2;
    private TextView restartTextView;
    private CustomizeToast customizeToast;//自定义提示框
    private ShowProgress showProgress;
    public ImageView item1;
    /**
     * Set in initView before any message is posted; downData and loadData depend on it being
     * non-null.
     */
    private Handler RefreshHandler;
    private SwipeRefreshLayout refreshLayout;
    private CustomerListView xListView;
    /**
     * Created on the first refreshing reply or on the first linkDead call, whichever comes first;
     * later replies only notify it, unless a refresh rebuilds it.
     */
    private ListAdapter listAdapter;
    /**
     * Shared by every row's image load, so the placeholder, caching and RGB_565 decoding are set
     * once here.
     */
    private DisplayImageOptions options;


    /**
     * start and end form the window formatted into the list URL; the first request asks for 0 to
     * 10.
     */
    private  int start=0;
    private  int end=10;
    /**
     * Page size used to move the window forward on load-more and to roll it back when a page comes
     * back empty.
     */
    private  int count=10;
    /**
     * Starts false, so any pull or scroll before the first reply arrives is dropped by MHandler.
     */
    private boolean isSucceed =false;
    /**
     * Marks a reply as coming from load-more, so that an empty reply also rolls start back, not
     * only end.
     */
    private boolean isLoadMore=false;
    /**
     * When true, the next list reply clears totalArrayList before adding, and setContent builds a
     * new adapter instead of notifying the old one.
     */
    private boolean isRefresh=true;

    /**
     * Backing data for ListAdapter; rows read it by position, and delete mode stores its selection
     * flags on these beans.
     */
    private ArrayList<CircleDynamicBean> totalArrayList=new ArrayList<>();
    public String[] str={"文章标题","文章标题","文章标题"};

    /**
     * True while the list is in multi-select delete mode; rows show a checkmark and taps select
     * instead of opening the article.
     */
    public boolean ifdel=false;
    public int delarticleid=-1;
    /**
     * Ids of the rows currently selected for deletion, kept in step with each bean's isdel flag.
     */
    private List<String> delString=new ArrayList<>();
    /**
     * delString joined with commas, rebuilt on each press of the confirm button.
     */
    private String delStr="";

    @Override
    public void initView() {
        setContentView(R.layout.activity_myarticlelist);
        RefreshHandler=new MHandler(this);

        /**
         * 初始化加载Options
         */
        options =new DisplayImageOptions.Builder().
                cacheInMemory(true).
                cacheOnDisc(true).
                imageScaleType(ImageScaleType.EXACTLY_STRETCHED).
                bitmapConfig(Bitmap.Config.RGB_565).
                showImageOnLoading(R.drawable.img_learningcircle_essay).
                showImageForEmptyUri(R.drawable.img_learningcircle_essay).
                showImageOnFail(R.drawable.img_learningcircle_essay).
                displayer(new RoundedBitmapDisplayer(0)).
                build();

        intent=getIntent();
        // Without this check, idinfo would keep its empty default.
        if(intent.hasExtra("id")){
            idinfo=intent.getStringExtra("id");
        }


        // setTitle assigns refreshLayout, so it has to run first or the next line would throw a
        // NullPointerException.
        setTitle();
        refreshLayout.setRefreshing(true);
        // The first page is requested directly, not through MHandler, so the isSucceed check does
        // not apply to it.
        getExaminationRank();
    }

    /**
     * Binds the header, status views and list, and wires their listeners; it runs once from
     * initView.
     */
    private void setTitle(){
        customizeToast=new CustomizeToast(this);
        TextView textView=(TextView)findViewById(R.id.item2);
        textView.setText(getResources().getString(R.string.myarticle_title_string));
        textView.setVisibility(View.VISIBLE);
        item1=(ImageView)findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);

        back_image_left=(LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);

        liner_goodstype=(LinearLayout)findViewById(R.id.liner_goodstype);
        search_image_left=(LinearLayout)findViewById(R.id.search_image_left);
        menu_image_right=(LinearLayout)findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        item_imageView=(ImageView)findViewById(R.id.item_imageView);
        // The delete button starts hidden and becomes visible only once a non-empty page or a
        // non-empty list is on screen.
        item_imageView.setImageResource(R.drawable.btn_del);
        item_imageView.setOnClickListener(this);
        item_imageView.setVisibility(View.INVISIBLE);

        progressBar=(ProgressBar)findViewById(R.id.progress);
        p_textView=(TextView)findViewById(R.id.p_textView);
        restart_textView2=(TextView)findViewById(R.id.restart_textView2);
        restartTextView=(TextView)findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout=(RelativeLayout)findViewById(R.id.initView_layout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
        // A pull goes through downData, so it obeys the 500 ms delay and the isSucceed check in
        // MHandler.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });
        xListView=(CustomerListView)findViewById(R.id.xListView);
        // The list calls back into downData and loadData through this callback.
        xListView.setCallback(this);
    }

    @Override
    public void downData() {
        // Message 0 means refresh; the delay gives the pull animation time before MHandler checks
        // isSucceed.
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void loadData() {
        // Message 1 means load the next page.
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Ends both loading indicators; every list reply and every failure report calls it.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        xListView.hideFootView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The back arrow and item1 both leave the page the same way.
            case R.id.back_image_left:
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.restart_textView:
                refreshLayout.setRefreshing(true);
                downData();
                break;
            // The first press enters delete mode and swaps the icon to a confirm button; the
            // second press either confirms or leaves.
            case R.id.item_imageView:
                if(!ifdel) {
                    ifdel = true;
                    item_imageView.setImageResource(R.drawable.btn_green_submit);
                    listAdapter.notifyDataSetChanged();
                }else{
                    delStr="";
                    // Joins the selected ids with a trailing comma, for example ids 12 and 15 give
                    // "12,15,".
                    for (int i=0;i<delString.size();i++){
                          delStr=delStr+delString.get(i)+",";
                    }
                    // With nothing selected, the second press simply leaves delete mode and
                    // redraws rows without checkmarks.
                    if(delStr.equals("")){
                      ifdel = false;
                      item_imageView.setImageResource(R.drawable.btn_del);
                      listAdapter.notifyDataSetChanged();
                    }else {
                        deleteDialog();
                    }
                }
                break;
        }

    }
    /**
     * Kept in a field so the button listeners can dismiss the same dialog they belong to.
     */
    protected CustomizeBgDialog m_updateDlg = null;
    public void deleteDialog(){
        m_updateDlg = new CustomizeBgDialog(this);
        m_updateDlg.setTitle(R.string.network_hint);
        m_updateDlg.setMessage(getResources().getString(R.string.mydownload_tips1));
        m_updateDlg.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The delete is posted before the dialog closes; its result arrives in showResult
                // under Static.delMyArticle.
                delArticleOpt();
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }

    /**
     * Sends delStr inside the formatted URL; the params map is empty, so the ids travel only in
     * the URL.
     */
    public void delArticleOpt() {
        Map<String, String> params = new HashMap<>();
        new LLAsyPostImageTask("", true, this, this, true, true)
                .execute(new HttpQry[]{new HttpQry("POST", Static.delMyArticle, String.format(Static.urlDelMyArticle, delStr), params, (File[]) null)});
    }

    /**
     * Builds the list URL from the current window, for example start 0 and end 10 give that range
     * with "?orderBy=1" appended; the reply arrives in showResult under Static.myarticleList.
     */
    private void getExaminationRank(){
        Map<String,String> params=new HashMap<String,String>();
        new LLAsyPostImageTask("1",true,this, this,false,true)
                .execute(
                        new HttpQry("GET", Static.myarticleList,
                                String.format(Static.urlmyarticleList,start,end)+"?orderBy=1", params, (File[]) null)
                );
    }

    @Override
    public void doQuery() {

    }

    /**
     * Handles both the list reply and the delete reply, told apart by the request code in what.
     */
    @Override
    public void showResult(int what, Object in) {
        Commonality commonality;
        if(what== Static.myarticleList){
            // Any list reply, even a null one, stops the spinners and re-opens MHandler for new
            // requests.
            onLoad();
            isSucceed=true;
            commonality=(Commonality)in;
            if (commonality!=null){
                // A refresh discards the old rows only once a reply object exists, so a null reply
                // leaves the current list on screen.
                if(isRefresh){
                    totalArrayList.clear();
                }
                if(commonality.getCircleDynamicBean()!=null){
                    if(commonality.getCircleDynamicBean().size()!=0){
                        totalArrayList.addAll(commonality.getCircleDynamicBean());
                        item_imageView.setVisibility(View.VISIBLE);
                        // setContent runs while isRefresh is still true, so a refresh rebuilds the
                        // adapter; only after that does isRefresh switch to false.
                        setContent();
                        isRefresh=false;
                    }else{
                        item_imageView.setVisibility(View.INVISIBLE);
                        linkDead();
                        // Undoes the window advance for an empty page; for example, a load-more
                        // from 10 to 20 that returns nothing leaves start 0 and end 10.
                        end = end - count;
                        if (isLoadMore) {
                            start = start - count;
                        }
                    }
                }else{
                    // Code -1 sends the user to the login page, and the window is left as it was.
                    if(commonality.getCode()==-1){
                        Intent intent =new Intent(this,LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(this, intent, false);
                    }else{
                        end = end - count;
                        if (isLoadMore) {
                            start = start - count;
                        }
                        linkDead();
                    }
                }
                // Cleared on every non-null reply, so the next empty refresh does not roll start
                // back.
                isLoadMore = false;
            }
        }
        if(what== Static.delMyArticle) {
            commonality = (Commonality) in;
            if (commonality != null) {
                 if (commonality.getCode()==1){
                     item_imageView.setImageResource(R.drawable.btn_del);
                     ifdel=false;
                     isRefresh=true;
                     delString.clear();
                     // After a delete, the list restarts at the 0 to 10 window and any earlier
                     // selections are dropped.
                     start = 0;
                     end = 10;
                     getExaminationRank();
                     // The reload is sent directly, so isSucceed is cleared here to keep MHandler
                     // from overlapping it.
                     isSucceed = false;
                     customizeToast.SetToastShow(getResources().getString(R.string.wish_delete_tips3));
                 }else {
                     customizeToast.SetToastShow(commonality.getDesc());
                 }
            }else{
                // A null reply to the delete shows this fixed message and keeps delete mode and
                // the selection as they were.
                customizeToast.SetToastShow("请求失败，请稍后重试");
            }
        }
    }
    /**
     * 设置内容
     */
    private void setContent() {
        // Hides the loading and empty-state views once data exists, then either installs a fresh
        // adapter on refresh or notifies the current one on append.
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if(isRefresh) {
            listAdapter = new ListAdapter();
            xListView.setAdapter(listAdapter);
        }else{
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSuggestMsg() {
        // The progress dialog is shown through a post on the base class handler, not directly from
        // the caller.
        showProgress = ShowProgress.getInstance(this,
                getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(MyArticleList_Activity.this);
            }
        });
    }

    /**
     * Left empty, so the progress shown by showSuggestMsg is not closed here.
     */
    @Override
    public void hideSuggestMsg() {

    }
    /**
     * Treats the Long as seconds and splits it into hours, minutes and seconds; for example 3725
     * gives minute 62 and second 5, then hour 1 and minute 2, so "1：2：5".
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = l.intValue();
        if (second > 60) {
            minute = second / 60;         // 取整
            second = second % 60;         // 取余
        }
        if (minute > 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        // Uses a full-width colon and no zero padding, so single-digit parts stay one digit wide.
        String strtime=hour + "："+ minute + "："+ second;
        return strtime ;
    }
    /**
     * Ignores its argument: it always re-opens MHandler, shows the retry views and stops the
     * spinners.
     */
    @Override
    public void isSucceed(boolean bln) {
        isSucceed = true;
        linkDead();
        onLoad();
    }

    /**
     * Shows the retry prompt and chooses between the list and the empty-state layout based on
     * whether any rows are held.
     */
    private void linkDead(){
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        // Makes sure an adapter is attached even when the very first request fails, so later
        // notify calls have a target.
        if(listAdapter==null) {
            listAdapter =new ListAdapter();
            xListView.setAdapter(listAdapter);
        }else{
            listAdapter.notifyDataSetChanged();
        }
        // With rows still held, as after an empty load-more, the list and delete button stay
        // visible; otherwise the empty-state layout replaces them.
        if(totalArrayList.size()>0){
            initLayout.setVisibility(View.GONE);
            item_imageView.setVisibility(View.VISIBLE);
        }else{
            item_imageView.setVisibility(View.GONE);
            initLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the views of one row so the click listeners can reach that row's checkmark.
     */
    public class ViewHolder{
        private ImageView myarticle_image;
        private TextView myarticle_title_text;
        private TextView myarticle_content_text;
        private TextView myarticle_dz_text;
        private TextView myarticle_gz_text;
        private TextView myarticle_pl_text;
        private TextView myarticle_weipush_text;
        private ImageView myarticle_del_image;
        private LinearLayout dz_sc_pl_liner;
    }
    /**
     * Reads straight from totalArrayList, so any change to that list must be followed by
     * notifyDataSetChanged or a new adapter.
     */
    class ListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return totalArrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return totalArrayList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; rows are identified by position only.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // Each call inflates a fresh row and a fresh holder, so convertView is not reused.
            final ViewHolder viewHolder = new ViewHolder();
            View childView = LayoutInflater.from(MyArticleList_Activity.this).inflate(R.layout.adapter_myarticle_item,null);
            viewHolder.myarticle_image=(ImageView)childView.findViewById(R.id.myarticle_image);//首图
            viewHolder.myarticle_del_image=(ImageView)childView.findViewById(R.id.myarticle_del_image);//删除状态
            viewHolder.myarticle_title_text=(TextView)childView.findViewById(R.id.myarticle_title_text);//标题
            viewHolder.myarticle_content_text=(TextView)childView.findViewById(R.id.myarticle_content_text);//创建时间
            viewHolder.myarticle_gz_text=(TextView)childView.findViewById(R.id.myarticle_gz_text);//关注
            viewHolder.myarticle_dz_text=(TextView)childView.findViewById(R.id.myarticle_dz_text);//点赞
            viewHolder.myarticle_pl_text=(TextView)childView.findViewById(R.id.myarticle_pl_text);//评论
            viewHolder.myarticle_weipush_text=(TextView)childView.findViewById(R.id.myarticle_weipush_text);//状态
            viewHolder.dz_sc_pl_liner=(LinearLayout)childView.findViewById(R.id.dz_sc_pl_liner);
            childView.setTag(viewHolder);

            //标题
            viewHolder.myarticle_title_text.setText(totalArrayList.get(position).getTitle());
            //创建时间
            viewHolder.myarticle_content_text.setText(DateUtil.getTimeDelsfm(totalArrayList.get(position).getCreateDate()));
            //关注数
            viewHolder.myarticle_gz_text.setText(totalArrayList.get(position).getSpotNum());
            //点赞数
            viewHolder.myarticle_dz_text.setText(totalArrayList.get(position).getPraiseNumber());
            //评论数
            viewHolder.myarticle_pl_text.setText(totalArrayList.get(position).getCommentNumber());
            //首图
            if(totalArrayList.get(position).getSourceList()!=null&&!totalArrayList.get(position).getSourceList().equals("")){
                // Takes the first entry of the source list text; for example ["a.jpg","b.jpg"]
                // becomes "a.jpg","b.jpg", then "a.jpg" after the split, then a.jpg once the
                // quotes are gone.
                String imageurl=totalArrayList.get(position).getSourceList().toString().replace("[", "").replace("]", "").trim();
                if(!imageurl.equals("")){
                    String image[]=imageurl.split(",");
                    String imageurlinfo=image[0].toString().replace("\"", "");
                    // The size parameters are added only for this thumbnail; the editor and the
                    // full-screen viewer get the URL without them.
                    String urlimage= Static.getCircleImageURL(imageurlinfo)+ "&width=110&height=80";
                    mImagerLoader.displayImage(urlimage, viewHolder.myarticle_image, options);
                }else{
                    // An empty URI makes the image loader show the empty-URI placeholder from
                    // options.
                    mImagerLoader.displayImage("", viewHolder.myarticle_image, options);
                }
            }else{
                mImagerLoader.displayImage("", viewHolder.myarticle_image, options);
            }
            //状态
            if(totalArrayList.get(position).getStatus()!=null){
                if(totalArrayList.get(position).getStatus().equals("1")){
                    viewHolder.dz_sc_pl_liner.setVisibility(View.VISIBLE);
                    viewHolder.myarticle_weipush_text.setVisibility(View.GONE);
                }else{
                    viewHolder.dz_sc_pl_liner.setVisibility(View.GONE);
                    viewHolder.myarticle_weipush_text.setVisibility(View.VISIBLE);
                }
            }else{
                viewHolder.dz_sc_pl_liner.setVisibility(View.GONE);
                viewHolder.myarticle_weipush_text.setVisibility(View.VISIBLE);
            }
            //删除状态
            if(ifdel){
                viewHolder.myarticle_del_image.setVisibility(View.VISIBLE);
                if(totalArrayList.get(position).getIsdel()==0){
                    viewHolder.myarticle_del_image.setImageResource(R.drawable.icon_selectedmark_default);
                }else{
                    viewHolder.myarticle_del_image.setImageResource(R.drawable.task_serchselect_image);
                }
            }else{
                viewHolder.myarticle_del_image.setVisibility(View.INVISIBLE);
            }

            //点击事件
            childView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //当前正在删除操作
                    if(ifdel){
                        // Flips isdel and adds or removes the id in delString together, so the
                        // joined delStr matches the checkmarks on screen.
                        if(totalArrayList.get(position).getIsdel()==0){//未选择
                            viewHolder.myarticle_del_image.setImageResource(R.drawable.task_serchselect_image);
                            totalArrayList.get(position).setIsdel(1);
                            delString.add(totalArrayList.get(position).getId());
                        }else{//选择
                            viewHolder.myarticle_del_image.setImageResource(R.drawable.icon_selectedmark_default);
                            totalArrayList.get(position).setIsdel(0);
                            // Removes every entry equal to this row's id.
                            for (int i=0;i<delString.size();i++){
                                if(delString.get(i).equals(totalArrayList.get(position).getId())){
                                    delString.remove(i);
                                }
                            }
                        }
                    }else{
                        // Status "1" opens the detail page with the row's position; any other
                        // status opens the editor prefilled with the article's fields and type
                        // "1".
                        if("1".equals(totalArrayList.get(position).getStatus())){//已发布
                            Intent intent=new Intent(MyArticleList_Activity.this,ArticleDetail_Activity.class);
                            intent.putExtra("id",totalArrayList.get(position).getId());
                            intent.putExtra("playerid",preferencesUtil.getUid());
                            intent.putExtra("position",position);
                            ScreenManager.getScreenManager().StartPage(MyArticleList_Activity.this, intent,true);
                        }else{
                            Intent intent=new Intent(MyArticleList_Activity.this,ArticleAddAction_Activity.class);
                            intent.putExtra("id",totalArrayList.get(position).getId());
                            intent.putExtra("title",totalArrayList.get(position).getTitle());
                            intent.putExtra("tag",totalArrayList.get(position).getLabel());
                            intent.putExtra("content",totalArrayList.get(position).getContent());
                            String urlimage="";
                            // Extracts the first image the same way as the thumbnail, or passes an
                            // empty string when there is none.
                            if(totalArrayList.get(position).getSourceList()!=null&&!totalArrayList.get(position).getSourceList().equals("")){
                                String imageurl=totalArrayList.get(position).getSourceList().toString().replace("[", "").replace("]", "").trim();
                                if(!imageurl.equals("")){
                                    String image[]=imageurl.split(",");
                                    String imageurlinfo=image[0].toString().replace("\"", "");
                                    urlimage= Static.getCircleImageURL(imageurlinfo);
                                }
                            }
                            intent.putExtra("urlimage",urlimage);
                            intent.putExtra("type","1");
                            ScreenManager.getScreenManager().StartPage(MyArticleList_Activity.this, intent,true);
                        }
                    }
                }
            });

            //图片放大
            viewHolder.myarticle_image.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // With no source list the tap does nothing; otherwise the first image
                        // opens full screen as a one-item gallery at index 0.
                        if (totalArrayList.get(position).getSourceList() == null) {
                            return;
                        }
                        Intent intent = new Intent(MyArticleList_Activity.this, ImagePagerActivity.class);
                        String imageurl = totalArrayList.get(position).getSourceList().toString().replace("[", "").replace("]", "").trim();
                            String image[] = imageurl.split(",");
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
            return childView;
        }

    }
    /**
     * Results without data are ignored; any result with data first drops the pending delete
     * selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        if(data!=null){
            delString.clear();
            int positionid=0;
            int ponum=0;
            switch(resultCode){
                case 1:
                    // The "look" value is read and discarded.
                    data.getExtras().getString("look");
                    break;
                case 6:
                    //刷新数据
                    refreshLayout.setRefreshing(true);
                    // Reloads from the 0 to 9 window directly, without going through MHandler's
                    // isSucceed check.
                    isRefresh=true;
                    start = 0;
                    end = 9;
                    getExaminationRank();
                    break;
                case 7:
                    // Adds one to the spot count of the row at the returned position; for example
                    // "4" becomes "5", and an empty or null count is left alone.
                    positionid=data.getExtras().getInt("positionOnClick");
                        if(totalArrayList.get(positionid).getSpotNum()!=null&&!totalArrayList.get(positionid).getSpotNum().equals("")) {
                            ponum = Integer.parseInt(totalArrayList.get(positionid).getSpotNum());
                            ponum++;
                            totalArrayList.get(positionid).setSpotNum(ponum + "");
                            listAdapter.notifyDataSetChanged();
                        }
                    break;
                default:
                    break;
            }

        }

    }
    /**
     * Runs the delayed refresh and load-more messages on the main thread; the weak reference lets
     * messages that arrive after the activity is collected do nothing.
     */
    class MHandler extends Handler {
        final WeakReference<MyArticleList_Activity> activityWeakReference;

        MHandler(MyArticleList_Activity activity) {
            activityWeakReference = new WeakReference<MyArticleList_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyArticleList_Activity activity = activityWeakReference.get();
            if (activity != null)
                switch (msg.what) {
                    case 0://刷新
                        // isSucceed is the single in-flight guard. It is set true when a list
                        // response arrives and false when a request is sent, so repeated pull or
                        // scroll triggers during a pending request are dropped. A failure that
                        // only reaches isSucceed(boolean) sets it true again.
                        if (isSucceed) {
                            // A refresh drops any pending selection and asks for the 0 to 9
                            // window, replacing the list on reply.
                            isRefresh = true;
                            delString.clear();
                            start = 0;
                            end = 9;
                            getExaminationRank();
                            isSucceed = false;
                        }
                        break;
                    case 1://加载更多
                        if (isSucceed) {
                            isRefresh = false;
                            // The next page starts after the rows already shown; for example, 10
                            // rows give start 10 and end 20.
                            start = listAdapter.getCount();
                            end = start + count;
                            getExaminationRank();
                            isSucceed = false;
                            // Set so that an empty reply also moves start back by count.
                            isLoadMore = true;
                        }
                        break;
                    default:
                        break;
                }
        }
    }
}
