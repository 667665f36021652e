/*
 * Shows the user's learning records under three tabs: learning projects, micro-classes and a
 * divider between them. The tab taps in onClick and the retry link each set typeinfo and call
 * getInfoList, which sends a GET request whose results come back through the Qry callbacks.
 * showResult flattens the two record lists from Commonality into totalArrayListtz, adding header,
 * "more" and divider rows. setContent then attaches a fresh ListAdapter that draws those rows and
 * routes row taps to the more, detail, login or project screens. Failures arrive in
 * isSucceed(boolean), which shows the retry views, and MHandler can trigger a refresh or a next
 * page.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.audio.AudioPlayService;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.microclass.MicroclassDetail_Activity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyStudentRecordAllBean;
import cn.obvato.mvc.model.MyStudentRecordBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.MyMaxSDKHelper;

public class MyStudent_Activity extends BaseActivity implements Qry, View.OnClickListener {
    private LinearLayout back_image_left,menu_image_right;
    private ShowProgress showProgress;
    private Handler mHandler;
    private Intent intent;
    private PopupWindow mPopupWindow;
    private CustomizeToast customizeToast;
    private LinearLayout liner_goodstype,search_image_left;
    private ImageView imageView_pop,item_imageView;
    public TextView text_info1,text_info2,text_info3;
    public TextView text_line1,text_line2,text_line3;
    public LinearLayout liner_info1,liner_info2,liner_info3;
    private DisplayImageOptions options;
    private ListAdapter listAdapter;
    private Commonality commonality;
    private RelativeLayout initLayout;
    private Handler RefreshHandler;
    private ListView mListView;
    private TextView restart_textView2,p_textView;
    private ProgressBar progressBar;
    private TextView restartTextView;
    private String[] titles = {"师徒通知", "系统通知", "版本通知"};
    /**
     * Page offset: reset to 0 on a tab switch and on a what==0 handler message, and raised by one
     * on a what==1 message.
     */
    private int start = 0;
    private int end = 20;
    /**
     * Backing list of the adapter, holding real records mixed with the synthetic rows built in
     * showResult; the row kind is told apart by its type string and its id.
     */
    private ArrayList<MyStudentRecordBean> totalArrayListtz = new ArrayList<MyStudentRecordBean>();
    /**
     * Cleared together with totalArrayListtz; read only by linkDead to decide whether anything has
     * been loaded.
     */
    private ArrayList<MyStudentRecordAllBean> totalArrayListmn = new ArrayList<MyStudentRecordAllBean>();
    /**
     * Set true before each fresh request and false once showResult receives a non-empty section.
     */
    private boolean isRefresh = true;
    /**
     * Gate for MHandler: set true by showResult and cleared when the handler sends a request, so
     * at most one handler-driven request is in flight.
     */
    private boolean isSucceed = false;
    private boolean isLoadMore = false;
    private String type = "";
    private int pisition_id = -1;
    /**
     * Selected tab as "1", "2" or "3"; getInfoList maps it to URL index 0, 1 or 2, and it is also
     * passed to the more screen and parsed back to an int for retries.
     */
    public String typeinfo = "1";
    /**
     * Sets the layout, then builds image options shared by every row: memory and disk cache,
     * RGB_565, in-sample scaling, corners rounded with radius 10, and one placeholder for the
     * loading, empty and failed states. It then reads the optional "type" extra, wires the views
     * and loads the first tab. setTitle and initContent must run first because the response
     * callbacks touch the views they look up.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_mystudent);
        // Handler for paging messages: what 0 refreshes and what 1 loads the next page, as handled
        // in MHandler.
        RefreshHandler = new MHandler(this);
        options =  new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType. IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config. RGB_565)
                .showImageOnLoading(R.drawable.img_learningcircle_essay)
                .showImageForEmptyUri(R.drawable.img_learningcircle_essay)
                .showImageOnFail(R.drawable.img_learningcircle_essay)
                .displayer( new RoundedBitmapDisplayer(10))
                .build();
        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
        setTitle();
        initContent();
        // getInfoList picks its URL from typeinfo, so the field is set to the first tab before the
        // call.
        typeinfo = "1";
        getInfoList(1);
    }

    /**
     * Shows the back icon, the title and the history button, then finds the three tab containers
     * and their underlines. The first tab starts selected, matching the first request in initView.
     */
    private void setTitle() {
        ImageView button1 = (ImageView) this.findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);

        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setText(getResources().getString(R.string.myinfo_mystudent_title));
        textView.setVisibility(View.VISIBLE);

        back_image_left = (LinearLayout) this.findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) this.findViewById(cn.obvato.manman.R.id.liner_goodstype);
        search_image_left = (LinearLayout) this.findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) this.findViewById(cn.obvato.manman.R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        item_imageView = (ImageView) this.findViewById(R.id.item_imageView);
        item_imageView.setImageResource(R.drawable.btn_history);
        item_imageView.setOnClickListener(this);
        item_imageView.setVisibility(View.VISIBLE);
        liner_info1 = (LinearLayout) this.findViewById(R.id.liner_info1);
        liner_info1.setOnClickListener(this);
        liner_info2 = (LinearLayout) this.findViewById(R.id.liner_info2);
        liner_info2.setOnClickListener(this);
        liner_info3 = (LinearLayout) this.findViewById(R.id.liner_info3);
        liner_info3.setOnClickListener(this);
        text_info1 = (TextView) this.findViewById(R.id.text_info1);
        text_info2 = (TextView) this.findViewById(R.id.text_info2);
        text_info3 = (TextView) this.findViewById(R.id.text_info3);
        text_line1 = (TextView) this.findViewById(R.id.text_line1);
        text_line2 = (TextView) this.findViewById(R.id.text_line2);
        text_line3 = (TextView) this.findViewById(R.id.text_line3);
        // The selected tab's underline gets the mystudent color and the others are transparent and
        // INVISIBLE, so they keep their space. All three are 4 pixels high, and onClick repeats
        // this pattern for whichever tab is chosen.
        text_line1.setBackgroundColor(getResources().getColor(R.color.mystudent));
        text_line1.setHeight(4);
        text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
        text_line2.setHeight(4);
        text_line3.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
        text_line3.setHeight(4);
        text_line1.setVisibility(View.VISIBLE);
        text_line2.setVisibility(View.INVISIBLE);
        text_line3.setVisibility(View.INVISIBLE);
    }
    /**
     * Looks up the loading overlay, the progress views and the retry link; a tap on
     * restartTextView is handled by onClick as a retry.
     */
    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout)findViewById(R.id.initView_layout);
        mListView= (ListView) findViewById(R.id.xListView);
        mHandler = new Handler();
    }

    /**
     * Runs after every successful response: hides the loading overlay and attaches a new
     * ListAdapter over totalArrayListtz instead of notifying an existing one.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        listAdapter = new ListAdapter();
        mListView.setAdapter(listAdapter);
    }

    private void onLoad() {

    }

    @Override
    public void doQuery() {

    }

    /**
     * Dispatches taps by view id. Back and item1 both pop the page through ScreenManager and
     * finish. The history icon opens MyStudentHistory_Activity. The three tab cases follow the
     * same sequence of steps, and the retry link re-requests the current tab.
     */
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
            case R.id.item_imageView:
                Intent intent3 = new Intent(MyStudent_Activity.this, MyStudentHistory_Activity.class);
                ScreenManager.getScreenManager().StartPage(MyStudent_Activity.this,
                        intent3, true);
                break;
            case R.id.liner_info1:
                // Brings back the loading overlay and hides the retry views before the new
                // request, so the user sees progress rather than the old error state.
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                initLayout.setVisibility(View.VISIBLE);
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                text_line1.setBackgroundColor(getResources().getColor(R.color.mystudent));
                text_line1.setHeight(4);
                text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
                text_line2.setHeight(4);
                text_line3.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
                text_line3.setHeight(4);
                text_line1.setVisibility(View.VISIBLE);
                text_line2.setVisibility(View.INVISIBLE);
                text_line3.setVisibility(View.INVISIBLE);
                // typeinfo must change before getInfoList, because that method branches on the
                // field.
                typeinfo = "1";
                isRefresh = true;
                start = 0;
                // Both lists are emptied and the adapter notified so rows of the previous tab
                // vanish at once. The adapter only exists after a first successful response, hence
                // the null check.
                totalArrayListtz.clear();
                totalArrayListmn.clear();
                if (listAdapter != null) listAdapter.notifyDataSetChanged();
                getInfoList(1);
                // Disables the tab that is now selected, so tapping it again sends no duplicate
                // request until another tab is chosen.
                liner_info1.setEnabled(false);
                liner_info2.setEnabled(true);
                liner_info3.setEnabled(true);
                break;
            case R.id.liner_info2:
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                initLayout.setVisibility(View.VISIBLE);
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                text_line1.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
                text_line1.setHeight(4);
                text_line2.setBackgroundColor(getResources().getColor(R.color.mystudent));
                text_line2.setHeight(4);
                text_line3.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
                text_line3.setHeight(4);
                text_line1.setVisibility(View.INVISIBLE);
                text_line2.setVisibility(View.VISIBLE);
                text_line3.setVisibility(View.INVISIBLE);
                typeinfo = "2";
                isRefresh = true;
                start = 0;
                totalArrayListtz.clear();
                totalArrayListmn.clear();
                if (listAdapter != null) listAdapter.notifyDataSetChanged();
                getInfoList(2);
                liner_info1.setEnabled(true);
                liner_info2.setEnabled(false);
                liner_info3.setEnabled(true);
                break;
            case R.id.liner_info3:
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                initLayout.setVisibility(View.VISIBLE);
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                text_line1.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
                text_line1.setHeight(4);
                text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
                text_line2.setHeight(4);
                text_line3.setBackgroundColor(getResources().getColor(R.color.mystudent));
                text_line3.setHeight(4);
                text_line1.setVisibility(View.INVISIBLE);
                text_line2.setVisibility(View.INVISIBLE);
                text_line3.setVisibility(View.VISIBLE);
                typeinfo = "3";
                isRefresh = true;
                start = 0;
                totalArrayListtz.clear();
                totalArrayListmn.clear();
                if (listAdapter != null) listAdapter.notifyDataSetChanged();
                getInfoList(3);
                liner_info1.setEnabled(true);
                liner_info2.setEnabled(true);
                liner_info3.setEnabled(false);
                break;
            case R.id.restart_textView://重新连接
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                // Retries the current tab; parseInt is fed only "1", "2" or "3" by this class.
                getInfoList(Integer.parseInt(typeinfo));
                break;
        }
    }


    /**
     * 获取学习记录列表
     */
    public void getInfoList(int type) {
        Map<String, String> params = new HashMap<String, String>();
        if(typeinfo.equals("1")) {
            new LLAsyPostImageTask("1", true, this, this, false, true).execute
                    (new HttpQry("GET", Static.myLearningRecord, String.format(Static.urlmyLearningRecord,0), params, (File[]) null));
        }else if(typeinfo.equals("2")){
            new LLAsyPostImageTask("1", true, this, this, false, true).execute
                    (new HttpQry("GET", Static.myLearningRecord, String.format(Static.urlmyLearningRecord,1), params, (File[]) null));
        }else if(typeinfo.equals("3")){
            new LLAsyPostImageTask("1", true, this, this, false, true).execute
                    (new HttpQry("GET", Static.myLearningRecord, String.format(Static.urlmyLearningRecord,2), params, (File[]) null));
        }
    }


    /**
     * Handles only the record reply. A null Commonality changes nothing, so the loading views stay
     * up. Otherwise the row list is rebuilt from scratch: a project header (id -100), the project
     * records, an optional "more" row, a divider, a micro-class header (id -200), the micro-class
     * records and an optional "more" row. For example, 3 projects and 1 micro-class give 8 rows:
     * header, 3 records, more, divider, header, 1 record.
     */
    @Override
    public void showResult(int wat, Object object) {
        if(wat == Static.myLearningRecord){
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality)object;
            if(commonality!=null){
                totalArrayListtz.clear();
                totalArrayListmn.clear();
                if(commonality.getMyStudentRecordBean().size() !=0) {
                    //类型0项目,1微课,2横线
                    MyStudentRecordBean mystudent = new MyStudentRecordBean();
                    mystudent.setName("学习项目");
                    mystudent.setType("0");
                    mystudent.setId("-100");
                    totalArrayListtz.add(mystudent);
                    int size = commonality.getMyStudentRecordBean().size();
                    for(int i=0;i<size;i++){
                        // Each server project record is forced to type "0" so the adapter draws
                        // and routes it as a project row, whatever type it arrived with.
                        commonality.getMyStudentRecordBean().get(i).setType("0");
                        totalArrayListtz.add(commonality.getMyStudentRecordBean().get(i));
                    }
                    // A "more" row is added only when the section has more than 2 records. It
                    // shares the header's id, so only its name "更多" sets it apart in getView.
                    if(size > 2){
                        MyStudentRecordBean mystudent2 = new MyStudentRecordBean();
                        mystudent2.setName("更多");
                        mystudent2.setType("0");
                        mystudent2.setId("-100");
                        totalArrayListtz.add(mystudent2);
                    }
                    isRefresh = false;
                }else{
                    // The header is still added for an empty section, so the section title always
                    // shows.
                    MyStudentRecordBean mystudent = new MyStudentRecordBean();
                    mystudent.setName("学习项目");
                    mystudent.setType("0");
                    mystudent.setId("-100");
                    totalArrayListtz.add(mystudent);
                }
                // Divider row with type "2" and id "-000", always placed between the two sections.
                MyStudentRecordBean mystudent = new MyStudentRecordBean();
                mystudent.setId("-000");
                mystudent.setType("2");
                totalArrayListtz.add(mystudent);

                if(commonality.getMyStudentRecordAllBean().size() !=0) {
                    //类型0项目,1微课,2横线
                    MyStudentRecordBean mystudent2 = new MyStudentRecordBean();
                    mystudent2.setName("微课");
                    mystudent2.setId("-200");
                    mystudent2.setType("1");
                    totalArrayListtz.add(mystudent2);
                    int size = commonality.getMyStudentRecordAllBean().size();
                    for(int i=0;i<size;i++){
                        // Each micro-class record is copied field by field into a
                        // MyStudentRecordBean so a single list can feed the adapter. Only name,
                        // id, icons, tags, classify name, thumbnail, title and chargeGold are
                        // carried over.
                        MyStudentRecordBean mystudent3 = new MyStudentRecordBean();
                        mystudent3.setName(commonality.getMyStudentRecordAllBean().get(i).getName());
                        mystudent3.setId(commonality.getMyStudentRecordAllBean().get(i).getId());
                        mystudent3.setIcon(commonality.getMyStudentRecordAllBean().get(i).getIcon());
                        mystudent3.setCustomIcon(commonality.getMyStudentRecordAllBean().get(i).getCustomIcon());
                        mystudent3.setGlearnTagNames(commonality.getMyStudentRecordAllBean().get(i).getGlearnTagNames());
                        mystudent3.setClassifyName(commonality.getMyStudentRecordAllBean().get(i).getClassifyName());
                        mystudent3.setThumbnail(commonality.getMyStudentRecordAllBean().get(i).getThumbnail());
                        mystudent3.setTitle(commonality.getMyStudentRecordAllBean().get(i).getTitle());
                        mystudent3.setChargeGold(commonality.getMyStudentRecordAllBean().get(i).getChargeGold());
                        mystudent3.setType("1");
                        totalArrayListtz.add(mystudent3);
                    }
                    if(size > 2){
                        MyStudentRecordBean mystudent4 = new MyStudentRecordBean();
                        mystudent4.setName("更多");
                        mystudent4.setId("-200");
                        mystudent4.setType("1");
                        totalArrayListtz.add(mystudent4);
                    }
                    isRefresh = false;
                }else{
                    MyStudentRecordBean mystudent2 = new MyStudentRecordBean();
                    mystudent2.setName("微课");
                    mystudent2.setId("-200");
                    mystudent2.setType("1");
                    totalArrayListtz.add(mystudent2);
                }
               // Attaches a new adapter over the rebuilt list and clears the load-more flag.
               setContent();
               isLoadMore = false;
            }
        }
    }

    @Override
    public void showSuggestMsg() {
        // Gets the loading dialog with the loading text and shows it by posting to the inherited
        // handler, so the show runs on that handler's thread.
        showProgress = ShowProgress.getInstance(MyStudent_Activity.this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(MyStudent_Activity.this);

            }
        });
    }


    @Override
    public void hideSuggestMsg() {

    }

    /**
     * Whatever flag is passed, this shows the retry views through linkDead.
     */
    @Override
    public void isSucceed(boolean b) {
        linkDead();
        onLoad();
    }

    /**
     * Reads totalArrayListtz directly, so every change to that list must be followed by
     * notifyDataSetChanged or a new adapter.
     */
    class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return totalArrayListtz.size();
        }

        @Override
        public Object getItem(int position) {
            return totalArrayListtz.get(position);
        }

        @Override
        public long getItemId(int position) {
            return totalArrayListtz == null ? 0 : totalArrayListtz.size();
        }

        /**
         * Reuses row views through the ViewHolder stored as the tag. Because a recycled view keeps
         * the visibility set by its last row, every branch below sets the visibility of each view
         * it relies on.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(MyStudent_Activity.this).inflate(R.layout.adapter_mystudent_item, null);
                viewHolder.mystudent_logo_image = (ImageView) convertView.findViewById(R.id.mystudent_logo_image);
                viewHolder.mystudent_name_text = (TextView) convertView.findViewById(R.id.mystudent_name_text);
                viewHolder.mystudent_kstime_text = (TextView) convertView.findViewById(R.id.mystudent_kstime_text);
                viewHolder.title_info_text = (TextView) convertView.findViewById(R.id.title_info_text);
                viewHolder.title_info_text2 = (TextView) convertView.findViewById(R.id.title_info_text2);
                viewHolder.buju_content_liner = (LinearLayout) convertView.findViewById(R.id.buju_content_liner);
                viewHolder.liner_fenge_text = (TextView) convertView.findViewById(R.id.liner_fenge_text);
                viewHolder.mystudent_jinbi_text = (ImageView) convertView.findViewById(R.id.mystudent_jinbi_text);
                viewHolder.mystudent_jinbinum_text = (TextView) convertView.findViewById(R.id.mystudent_jinbinum_text);
                viewHolder.mystudent_mianfei_text = (TextView) convertView.findViewById(R.id.mystudent_mianfei_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //类型0项目,1微课,2横线
            if(totalArrayListtz.get(position).getType().equals("0")) {
                viewHolder.mystudent_jinbi_text.setVisibility(View.GONE);
                viewHolder.mystudent_jinbinum_text.setVisibility(View.GONE);
                viewHolder.mystudent_mianfei_text.setVisibility(View.GONE);
                viewHolder.liner_fenge_text.setVisibility(View.GONE);
                if (totalArrayListtz.get(position).getId().equals("-200")) {
                    if (totalArrayListtz.get(position).getName().equals("更多")) {
                        viewHolder.title_info_text.setVisibility(View.GONE);
                        viewHolder.title_info_text2.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.title_info_text.setVisibility(View.VISIBLE);
                        viewHolder.title_info_text2.setVisibility(View.GONE);
                    }
                    viewHolder.buju_content_liner.setVisibility(View.GONE);
                    viewHolder.title_info_text.setText(totalArrayListtz.get(position).getName());
                    viewHolder.title_info_text2.setText(totalArrayListtz.get(position).getName());
                } else if (totalArrayListtz.get(position).getId().equals("-100")) {
                    if (totalArrayListtz.get(position).getName().equals("更多")) {
                        viewHolder.title_info_text.setVisibility(View.GONE);
                        viewHolder.title_info_text2.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.title_info_text.setVisibility(View.VISIBLE);
                        viewHolder.title_info_text2.setVisibility(View.GONE);
                    }
                    viewHolder.buju_content_liner.setVisibility(View.GONE);
                    viewHolder.title_info_text.setText(totalArrayListtz.get(position).getName());
                    viewHolder.title_info_text2.setText(totalArrayListtz.get(position).getName());
                } else {
                    viewHolder.title_info_text2.setVisibility(View.GONE);
                    viewHolder.title_info_text.setVisibility(View.GONE);
                    viewHolder.buju_content_liner.setVisibility(View.VISIBLE);
                    viewHolder.mystudent_name_text.setText(totalArrayListtz.get(position).getName());
                    viewHolder.mystudent_kstime_text.setText(totalArrayListtz.get(position).getGlearnTagNames());
                    mImagerLoader.displayImage(Static.getStudentPath(totalArrayListtz.get(position).getCustomIcon()), viewHolder.mystudent_logo_image, options);
                }
            }else if(totalArrayListtz.get(position).getType().equals("1")) {
                viewHolder.liner_fenge_text.setVisibility(View.GONE);
                if (totalArrayListtz.get(position).getId().equals("-100")) {
                    viewHolder.mystudent_jinbi_text.setVisibility(View.GONE);
                    viewHolder.mystudent_jinbinum_text.setVisibility(View.GONE);
                    viewHolder.mystudent_mianfei_text.setVisibility(View.GONE);
                    if (totalArrayListtz.get(position).getName().equals("更多")) {
                        viewHolder.title_info_text.setVisibility(View.GONE);
                        viewHolder.title_info_text2.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.title_info_text.setVisibility(View.VISIBLE);
                        viewHolder.title_info_text2.setVisibility(View.GONE);
                    }
                    viewHolder.buju_content_liner.setVisibility(View.GONE);
                    viewHolder.title_info_text.setText(totalArrayListtz.get(position).getName());
                    viewHolder.title_info_text2.setText(totalArrayListtz.get(position).getName());
                } else if (totalArrayListtz.get(position).getId().equals("-200")) {
                    viewHolder.mystudent_jinbi_text.setVisibility(View.GONE);
                    viewHolder.mystudent_jinbinum_text.setVisibility(View.GONE);
                    viewHolder.mystudent_mianfei_text.setVisibility(View.GONE);
                    if (totalArrayListtz.get(position).getName().equals("更多")) {
                        viewHolder.title_info_text.setVisibility(View.GONE);
                        viewHolder.title_info_text2.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.title_info_text.setVisibility(View.VISIBLE);
                        viewHolder.title_info_text2.setVisibility(View.GONE);
                    }
                    viewHolder.buju_content_liner.setVisibility(View.GONE);
                    viewHolder.title_info_text.setText(totalArrayListtz.get(position).getName());
                    viewHolder.title_info_text2.setText(totalArrayListtz.get(position).getName());
                } else {
                    viewHolder.title_info_text2.setVisibility(View.GONE);
                    viewHolder.title_info_text.setVisibility(View.GONE);
                    viewHolder.buju_content_liner.setVisibility(View.VISIBLE);
                    viewHolder.mystudent_name_text.setText(totalArrayListtz.get(position).getTitle());
                    viewHolder.mystudent_kstime_text.setText(totalArrayListtz.get(position).getClassifyName());
                    mImagerLoader.displayImage(totalArrayListtz.get(position).getThumbnail(), viewHolder.mystudent_logo_image,options);
                    if (totalArrayListtz.get(position).getChargeGold() != null && !totalArrayListtz.get(position).getChargeGold().equals("")) {
                        if(totalArrayListtz.get(position).getChargeGold().equals("0")){
                            viewHolder.mystudent_jinbi_text.setVisibility(View.GONE);
                            viewHolder.mystudent_jinbinum_text.setVisibility(View.GONE);
                            viewHolder.mystudent_mianfei_text.setVisibility(View.VISIBLE);
                        }else{
                            viewHolder.mystudent_jinbinum_text.setText("x "+totalArrayListtz.get(position).getChargeGold());
                            viewHolder.mystudent_jinbi_text.setVisibility(View.VISIBLE);
                            viewHolder.mystudent_jinbinum_text.setVisibility(View.VISIBLE);
                            viewHolder.mystudent_mianfei_text.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.mystudent_jinbi_text.setVisibility(View.GONE);
                        viewHolder.mystudent_jinbinum_text.setVisibility(View.GONE);
                        viewHolder.mystudent_mianfei_text.setVisibility(View.VISIBLE);
                    }
                }
            }else if(totalArrayListtz.get(position).getType().equals("2")){
                viewHolder.liner_fenge_text.setVisibility(View.VISIBLE);
                viewHolder.title_info_text2.setVisibility(View.GONE);
                viewHolder.title_info_text.setVisibility(View.GONE);
                viewHolder.buju_content_liner.setVisibility(View.GONE);
            }
            // Giving the title text a listener makes it clickable, so taps on it go to this empty
            // handler instead of the row listener below.
            viewHolder.title_info_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // The listener is replaced on each getView call and captures the current position, so
            // a recycled view never keeps a stale position. It routes by the same type and id
            // rules used for drawing.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(totalArrayListtz.get(position).getType().equals("0")) {
                        if (totalArrayListtz.get(position).getId().equals("-200")) {

                        } else if (totalArrayListtz.get(position).getId().equals("-100")) {
                            // The project header and project "more" row both open the more screen
                            // with "student" and the current tab.
                            Intent intent4 = new Intent(
                                    MyStudent_Activity.this,
                                    MyStudentMore_Activity.class);
                            intent4.putExtra("more", "student");
                            intent4.putExtra("typeinfo", typeinfo);
                            ScreenManager.getScreenManager().StartPage(MyStudent_Activity.this,
                                    intent4, true);
                        } else {
                            // A logged-in user's project row starts the project screen through
                            // MyMaxSDKHelper. The project info is a JSON object of id, title and
                            // sceneType, and Integer.parseInt throws if either id or sceneType is
                            // null or not a decimal integer. Server URL, company code and access
                            // token are set before start, and the shared audio player is paused. A
                            // user who is not logged in is sent to LoginActivity.
                            if (preferencesUtil.getIsLog()) {
                                Map<String, Object> params = new HashMap<>();
                                params.put("id", Integer.parseInt(totalArrayListtz.get(position).getId()));
                                params.put("title", totalArrayListtz.get(position).getName());
                                params.put("sceneType", Integer.parseInt(totalArrayListtz.get(position).getSceneType()));
                                String json = JSON.toJSONString(params);
                                MyMaxSDKHelper.setServerUrl(Static.CONFIG_SERVER_URL + "/school");
                                MyMaxSDKHelper.setProjectInfo(json);
                                MyMaxSDKHelper.setCompanyCode(preferencesUtil.getcode());
                                MyMaxSDKHelper.setAccessToken(preferencesUtil.getaccess_token());
                                MyMaxSDKHelper.start(MyStudent_Activity.this);
                                if (AudioPlayService.mediaPlayer != null) {
                                    AudioPlayService.mediaPlayer.pause();
                                }
                            } else {
                                Intent intent3 = new Intent(MyStudent_Activity.this, LoginActivity.class);
                                ScreenManager.getScreenManager().StartPage(MyStudent_Activity.this,
                                        intent3, true);
                            }
                        }
                    }else if(totalArrayListtz.get(position).getType().equals("1")) {
                        if (totalArrayListtz.get(position).getId().equals("-100")) {

                        } else if (totalArrayListtz.get(position).getId().equals("-200")) {
                            // The micro-class "more" row opens the more screen with "weike" and
                            // the current tab.
                            Intent intent5 = new Intent(
                                    MyStudent_Activity.this,
                                    MyStudentMore_Activity.class);
                            intent5.putExtra("more", "weike");
                            intent5.putExtra("typeinfo", typeinfo);
                            ScreenManager.getScreenManager().StartPage(MyStudent_Activity.this,
                                    intent5, true);
                        } else {
                            //微课详情传参
                            Intent intent3 = new Intent(
                                    MyStudent_Activity.this,
                                    MicroclassDetail_Activity.class);
                            // Passes the id, title and raw price to the detail screen. freenum is
                            // "0" for the same null, empty or "0" cases that show the free label,
                            // and "1" otherwise, so the flag matches what the row displayed.
                            intent3.putExtra("wkkcid", totalArrayListtz.get(position).getId());
                            intent3.putExtra("wkkcname", totalArrayListtz.get(position).getTitle());
                            intent3.putExtra("freeValue", totalArrayListtz.get(position).getChargeGold());
                            String chargeGold = totalArrayListtz.get(position).getChargeGold();
                            if (chargeGold == null || chargeGold.equals("") || chargeGold.equals("0")) {
                                //表示免费
                                intent3.putExtra("freenum", "0");
                            } else {
                                //表示收费
                                intent3.putExtra("freenum", "1");
                            }
                            ScreenManager.getScreenManager().StartPage(MyStudent_Activity.this,
                                    intent3, true);
                            // Pauses the shared audio player, if one exists, when leaving for the
                            // detail screen.
                            if(AudioPlayService.mediaPlayer!=null){
                                AudioPlayService.mediaPlayer.pause();
                            }
                        }
                    }else if(totalArrayListtz.get(position).getType().equals("2")) {

                    }
                }
            });

            return convertView;
        }
    }
    /**
     * Holds the child views of one row so recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        private LinearLayout buju_content_liner;
        private ImageView mystudent_logo_image;
        private ImageView mystudent_jinbi_text;
        private TextView mystudent_jinbinum_text,title_info_text,title_info_text2,liner_fenge_text,mystudent_mianfei_text;
        private TextView mystudent_name_text,mystudent_kstime_text;
    }
    /**
     * Shows the retry link and text and hides the progress views. The overlay stays only when both
     * lists are empty, so a failure after data was shown leaves the existing rows visible.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if(totalArrayListtz.size() <=0 && totalArrayListmn.size() <=0){
            initLayout.setVisibility(View.VISIBLE);
        }else{
            initLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Shows only the retry link and hides the progress bar, leaving the other loading views as
     * they are.
     */
    private void dataIsEmpty() {
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
    /**
     * what 0 reloads the current tab from offset 0, and what 1 raises the offset and marks a
     * load-more. Both act only while isSucceed is true and clear it, so a second message is
     * ignored until showResult sets the flag again. Messages are dropped once the weakly held
     * activity is gone.
     */
    class MHandler extends Handler {
        final WeakReference<MyStudent_Activity> activityWeakReference;

        MHandler(MyStudent_Activity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyStudent_Activity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        if (isSucceed) {
                            isRefresh = true;
                            start = 0;
                            getInfoList(Integer.parseInt(typeinfo));
                            isSucceed = false;
                        }
                        break;
                    case 1:
                        if (isSucceed) {
                            isRefresh = false;
                            start++;
                            getInfoList(Integer.parseInt(typeinfo));
                            isSucceed = false;
                            isLoadMore = true;
                        }
                        break;
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Only forwards to the base class; no request codes are handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
