/*
 * Shows a grid of virtual gifts loaded from the server and lets the user send one to the player
 * whose id comes in the "playerid" intent extra. doQuery starts an async GET whose result comes
 * back through showResult, which fills totalArrayList and rebinds the grid through setContent.
 * Tapping a cell stores the selection in the shared fields positionid, giftid, valueinfo and
 * currencytype. The title button then opens a quantity dialog, which checks the locally cached
 * balance before sendGift posts the gift. On a successful send the cost is subtracted from the
 * cached balance and from the header counters.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.interfac.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.LoginActivity;
import com.hyphenate.chatuidemo.model.Commonality;
import com.hyphenate.chatuidemo.model.MyFindBean;
import com.hyphenate.chatuidemo.tcpip.HttpQry;
import com.hyphenate.chatuidemo.tcpip.LLAsyPostImageTask;
import com.hyphenate.chatuidemo.tcpip.LLAsyPostImageTask2;
import cn.obvato.util.SharedPreferencesUtil;
import com.hyphenate.chatuidemo.utils.Static;
import cn.obvato.wight.APPDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;
import com.hyphenate.easeui.utils.GlideRoundTransform;
import com.hyphenate.easeui.widget.CustomizeBgDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ZSGiftList_Activity extends BaseActivity implements Qry,View.OnClickListener{
    private Intent intent;
    /**
     * Static holder for the cached gold, diamond and crystal balances, stored as strings; each
     * onCreate replaces it.
     */
    public static SharedPreferencesUtil preferencesUtil;
    private ShowProgress showProgress;
    private LinearLayout rewardmylist_bg,rewardmylist_back;
    private ImageView rewardmylist_right_btn;
    private TextView rewardmylist_title;
    private GridView xgridView;
    private ProgressBar progressBar;
    private TextView p_textView,restart_textView2;
    /**
     * start, end and count form the paging window, with count as the page size; showResult moves
     * start and end back by count when a page comes back empty or fails.
     */
    private int start = 0;
    private int end = 10;
    private int count = 10;
    private RelativeLayout initLayout;
    private TextView restartTextView;
    private ListAdapter listAdapter;
    private ArrayList<MyFindBean> totalArrayList = new ArrayList<>();
    /**
     * When true, the next list result replaces totalArrayList instead of appending to it; it is
     * cleared after the first non-empty page arrives.
     */
    private boolean isRefresh = true;
    /**
     * Set by every list response; MHandler only issues a new query while it is true, so a second
     * request waits for the first to return.
     */
    private boolean isSucceed = false;
    private Handler RefreshHandler;
    private boolean isLoadMore = false;
    private CustomizeToast customizeToast;
    /**
     * Plain Handler created on the UI thread in onCreate; showSuggestMsg posts the progress dialog
     * through it.
     */
    public static Handler handler;
    private String type="";
    private TextView jinbi_lw_text,zhuanshi_lw_text,shuijing_lw_text;
    /**
     * Recipient id used in the send URL; it stays "1" unless the intent carries a playerid extra.
     */
    private String  playerid="1";
    private Commonality commonality;
    public Button giftbzs_left,giftzs_right;
    public ImageView jianshao_image,tianjia_image;
    public EditText sendliwu_number_edit;
    private PopupWindow mPopupWindow;
    private APPDialog sharedialog2;
    private String itemId="";
    public LinearLayout parentPanel;
    private ImageView imageView_pop;
    private int queryType = 1;
    private Long nowTime = System.currentTimeMillis();
    /**
     * positionid, giftid, valueinfo and currencytype describe the selected cell; a successful send
     * resets positionid to -1 and giftid to "", which means nothing is selected.
     */
    public int positionid=-1;
    public String giftid="";
    public String currencytype="";
    /**
     * Unit price of the selected gift in its own currency, parsed from the item's currency amount
     * when the cell is tapped.
     */
    public int  valueinfo=0;
    protected CustomizeBgDialog m_updateDlg2=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zsgift_list);
        // Must be created before initContent, which reads the cached balances into the header.
        preferencesUtil = new SharedPreferencesUtil(this);
        RefreshHandler = new MHandler(this);
        handler = new Handler();
        customizeToast=new CustomizeToast(this);
        intent=getIntent();

        if(intent.hasExtra("playerid")){
            playerid=intent.getStringExtra("playerid");
        }
        // Views are bound before doQuery, because the query's result calls setContent and
        // linkDead, which use them.
        setTitle();
        initContent();
        doQuery();
    }
    private void setTitle(){
        rewardmylist_bg = (LinearLayout) findViewById(R.id.rewardmylist_bg);
        rewardmylist_right_btn = (ImageView) findViewById(R.id.rewardmylist_right_btn);
        rewardmylist_right_btn.setBackgroundResource(R.drawable.btn_green_submit);
        rewardmylist_right_btn.setOnClickListener(this);
        rewardmylist_back=(LinearLayout)findViewById(R.id.rewardmylist_back);
        rewardmylist_back.setOnClickListener(this);
        rewardmylist_title=(TextView)findViewById(R.id.rewardmylist_title);
        rewardmylist_title.setText("赠送礼物");

    }
    private void initContent(){
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout=(RelativeLayout) findViewById(R.id.initView_layout);
        xgridView =(GridView)findViewById(R.id.xgridView);
        //初始化数据
        listAdapter = new ListAdapter();
        xgridView.setAdapter(listAdapter);
        jinbi_lw_text = (TextView) findViewById(R.id.jinbi_lw_text);
        zhuanshi_lw_text = (TextView) findViewById(R.id.zhuanshi_lw_text);
        shuijing_lw_text = (TextView) findViewById(R.id.shuijing_lw_text);
        jinbi_lw_text.setText(preferencesUtil.getGlodNum());
        shuijing_lw_text.setText(preferencesUtil.getCrystalNum());
        zhuanshi_lw_text.setText(preferencesUtil.getDiamondNum());

    }

    private void setContent(){
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        // A refresh installs a new adapter over the rebuilt list. A load-more only notifies the
        // existing adapter, because the new items were appended to the same totalArrayList it
        // reads.
        if(isRefresh) {
            listAdapter = new ListAdapter();
            xgridView.setAdapter(listAdapter);

        }
        else {
            listAdapter.notifyDataSetChanged();
        }
    }

    private void onLoad(){

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rewardmylist_back) {
            ScreenManager.getScreenManager().goBlackPage();
            finish();
        }
        if (id == R.id.restart_textView) {
            doQuery();
        }
        if(id==R.id.rewardmylist_right_btn)//赠送礼物
        {
            // An empty giftid means no cell is selected, so a toast is shown instead of the
            // quantity dialog.
            if(giftid.equals("")){
                customizeToast.SetToastShow(getResources().getString(com.hyphenate.easeui.R.string.info_selectlw_string));
            }else {
                showGuideSlide();
            }

        }
    }


    /**
     * type picks the currency named in the message: 1 gold, 2 diamond, 3 crystal. Any other value
     * leaves the message unset. The dialog reference is dropped when the right button closes it.
     */
    public void setCaifu(int type){
        m_updateDlg2 = new CustomizeBgDialog(ZSGiftList_Activity.this, false);
        m_updateDlg2.setTitle("");
        if(type==1) {
            m_updateDlg2.setMessage(getResources().getString(com.hyphenate.easeui.R.string.info_jinbi_string)+"不足，先努力赚取"+getResources().getString(com.hyphenate.easeui.R.string.info_jinbi_string)+"吧");
        }else if(type==2) {
            m_updateDlg2.setMessage(getResources().getString(com.hyphenate.easeui.R.string.info_zhuanshi_string)+"不足，先努力赚取"+getResources().getString(com.hyphenate.easeui.R.string.info_zhuanshi_string)+"吧");
        }else if(type==3) {
            m_updateDlg2.setMessage(getResources().getString(com.hyphenate.easeui.R.string.info_shuijing_string)+"不足，先努力赚取"+getResources().getString(com.hyphenate.easeui.R.string.info_shuijing_string)+"吧");
        }
        m_updateDlg2.setRightButton(com.hyphenate.easeui.R.string.common_jixu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    m_updateDlg2.dismiss();
                    m_updateDlg2 = null;
            }
        });
        m_updateDlg2.setLeftButtonCancel();
        m_updateDlg2.FullWithCostomizeShow();

    }
    //赠送礼物
    public void sendGift(){
        // The quantity is read from the dialog's edit field, so this must only run after
        // showGuideSlide has bound sendliwu_number_edit; the confirm button is its only caller.
        // The gift id and player id are formatted into the URL, and the result returns to
        // showResult under Static.giveAwayGift.
        Map<String, String> params = new HashMap<>();
        params.put("amount",sendliwu_number_edit.getText().toString());
        new LLAsyPostImageTask2("1",true,ZSGiftList_Activity.this,this,true,true).execute(new HttpQry("POST",Static.giveAwayGift,String.format(Static.urlgiveAwayGift,giftid,playerid),params,(File[])null));
    }
    @Override
    public void showResult(int requestCode, Object object) {
        Commonality commonality;
        // List response. Code 1 stores the items, -1 opens the login page, and any other code
        // rolls the paging window back and shows the retry view.
        if(requestCode == Static.virtualGiftList){
            onLoad();
            isSucceed = true;
            commonality = (Commonality) object;
            if(commonality != null){
                if(commonality.getCode()==1){
                    //更新数据
                    if(isRefresh){
                        totalArrayList.clear();
                    }
                    // An empty page undoes the window move. Example: with 10 items loaded, a
                    // load-more sets start to 10 and end to 20; an empty result brings end back to
                    // 10 and, because isLoadMore is set, start back to 0.
                    if(commonality.getMyFindBean().size()!=0){
                        int size = commonality.getMyFindBean().size();
                        for(int i = 0; i < size; i++){
                            totalArrayList.add(commonality.getMyFindBean().get(i));
                        }
                        setContent();
                        isRefresh=false;
                    }
                    else {
                        dataIsEmpty();
                        end -= count;
                        if(isLoadMore) {
                            start -= count;
                        }
                    }
                }
                else if(commonality.getCode() == -1) {
                    Intent intent8 = new Intent(this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(this, intent8, false);
                    customizeToast.SetToastShow("请您先登录！");
                }
                else {
                    end -= count;
                    if(isLoadMore) {
                        start -= count;
                    }
                    linkDead();
                }
                // Reset only when the response object is non-null; a null result leaves isLoadMore
                // as it was.
                isLoadMore = false;
            }
        }
        // Send response. On success the selection is cleared and the grid redrawn, so the
        // highlight goes away. The cost valueinfo times quantity is then deducted from the cached
        // balance of the gift's currency, e.g. 100 coins minus 5 × 3 leaves 85.
        if(requestCode == Static.giveAwayGift){
            commonality = (Commonality) object;
            if(commonality != null){
                if(commonality.getCode()==1){
                    customizeToast.SetToastShow(getResources().getString(R.string.zslwinfo_zsonged));
                    positionid=-1;
                    giftid="";
                    listAdapter.notifyDataSetChanged();
                    // The dismissed dialog's edit field still holds the confirmed quantity, which
                    // is read again here.
                    int sendnum = Integer.valueOf(sendliwu_number_edit.getText().toString());
                    if(currencytype.equals("1")){//金币
                        // If no balance is cached (empty string), the deduction and the header
                        // update are skipped.
                        if(!preferencesUtil.getGlodNum().equals("")) {//存起来的金币数量
                            int allnum = Integer.valueOf(preferencesUtil.getGlodNum());
                            int syvalue = allnum - (valueinfo * sendnum);
                            preferencesUtil.setGlodNum(syvalue + "");
                            jinbi_lw_text.setText(syvalue + "");
                        }
                    }else if(currencytype.equals("2")){//钻石
                        if(!preferencesUtil.getDiamondNum().equals("")) {//存起来的钻石数量
                            int allnum = Integer.valueOf(preferencesUtil.getDiamondNum());
                            int syvalue = allnum - (valueinfo * sendnum);
                            preferencesUtil.setDiamondNum(syvalue + "");
                            zhuanshi_lw_text.setText(syvalue + "");
                        }

                    }else{//水晶
                        if(!preferencesUtil.getCrystalNum().equals("")) {//存起来的水晶数量
                            int allnum = Integer.valueOf(preferencesUtil.getCrystalNum());
                            int syvalue = allnum - (valueinfo * sendnum);
                            preferencesUtil.setCrystalNum(syvalue + "");
                            shuijing_lw_text.setText(syvalue + "");
                        }
                    }
                }else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }

            }
        }

    }



    /**
     * Builds the quantity dialog each time it opens. The dialog's fields are reassigned, so
     * sendGift and the send branch of showResult read the latest dialog's edit field.
     */
    private void showGuideSlide (){
        sharedialog2 = new APPDialog(ZSGiftList_Activity.this,R.style.DialogStyle);
        sharedialog2.setContentView(R.layout.alert_giftselectnumber);
        sharedialog2.setCanceledOnTouchOutside(true);
        sharedialog2.show();
        parentPanel = (LinearLayout) sharedialog2.findViewById(R.id.parentPanel);
        jianshao_image = (ImageView) sharedialog2.findViewById(R.id.jianshao_image);
        tianjia_image= (ImageView) sharedialog2.findViewById(R.id.tianjia_image);
        sendliwu_number_edit = (EditText) sharedialog2.findViewById(R.id.sendliwu_number_edit);
        giftbzs_left = (Button) sharedialog2.findViewById(R.id.giftbzs_left);
        giftzs_right = (Button) sharedialog2.findViewById(R.id.giftzs_right);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = sharedialog2.getWindow().getAttributes();  //获取对话框当前的参数值

        // The dialog window is sized to the full screen width and height, so its layout covers the
        // whole screen.
        p.height = (int) (d.getHeight());   //高度设置为屏幕的1.0

        p.width = (int) (d.getWidth());    //宽度设置为屏幕的1.0

        sharedialog2.getWindow().setAttributes(p);     //设置生效

        jianshao_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String numText = sendliwu_number_edit.getText().toString();
                // An empty field counts as 0, and the count never drops below 0. There is no upper
                // limit on the plus side.
                int num = numText.equals("") ? 0 : Integer.parseInt(numText);
                if(num>=1){
                    num--;
                    sendliwu_number_edit.setText(num+"");
                }
            }
        });
        tianjia_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String numText = sendliwu_number_edit.getText().toString();
                int num = numText.equals("") ? 0 : Integer.parseInt(numText);
                num++;
                sendliwu_number_edit.setText(num+"");
            }
        });
        giftbzs_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedialog2.dismiss();
            }
        });
        giftzs_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before validation, so an empty quantity simply closes it
                // without sending.
                sharedialog2.dismiss();
                if(sendliwu_number_edit.getText().toString().equals("")){
                    return;
                }
                // Non-numeric text makes Integer.valueOf throw here.
                int sendnum = Integer.valueOf(sendliwu_number_edit.getText().toString());
                if(currencytype.equals("1")){//金币
                    if(!preferencesUtil.getGlodNum().equals("")) {//存起来的金币数量
                        int allnum = Integer.valueOf(preferencesUtil.getGlodNum());
                        // Example: a balance of 10 with a price of 4 and a quantity of 3 costs 12,
                        // which is more than 10, so the shortage dialog appears and nothing is
                        // sent. A quantity of 0 costs 0 and passes, and an empty cached balance
                        // skips the check altogether.
                        if (allnum < valueinfo * sendnum) {
                            setCaifu(1);
                            return;
                        }
                    }
                }else if(currencytype.equals("2")){//钻石
                    if(!preferencesUtil.getDiamondNum().equals("")) {//存起来的钻石数量
                        int allnum = Integer.valueOf(preferencesUtil.getDiamondNum());
                        if (allnum < valueinfo * sendnum) {
                            setCaifu(2);
                            return;
                        }
                    }

                }else{//水晶
                    if(!preferencesUtil.getCrystalNum().equals("")) {//存起来的水晶数量
                        int allnum = Integer.valueOf(preferencesUtil.getCrystalNum());
                        if (allnum < valueinfo * sendnum) {
                            setCaifu(3);
                            return;
                        }
                    }
                }
                sendGift();
            }
        });
    }


    @Override
    public void doQuery() {
        Map<String, String> params = new HashMap<>();


        // Sends no parameters and no paging values. Static.virtualGiftList is the request code
        // that routes the result to the list branch of showResult.
        new LLAsyPostImageTask("1",true,ZSGiftList_Activity.this,this,true,true).execute(new HttpQry("GET",Static.virtualGiftList, String.format(Static.urlvirtualGiftList),params,(File[])null));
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
    public void showSuggestMsg() {//显示状态
        // Posted through the UI-thread handler, so the progress dialog is shown on the main thread
        // whichever thread calls this.
        showProgress = ShowProgress.getInstance(ZSGiftList_Activity.this, this.getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(ZSGiftList_Activity.this);
            }
        });
    }

    @Override
    public void isSucceed(boolean flag) {
        linkDead();
        onLoad();
    }

    /**
     * Shows the retry text for an empty page; the grid keeps whatever items it already holds.
     */
    private void dataIsEmpty(){
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void linkDead(){
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        // Reuses the current adapter when there is one, so the items already loaded stay visible.
        if(listAdapter == null) {
            listAdapter = new ListAdapter();
            xgridView.setAdapter(listAdapter);
        }else{
            listAdapter.notifyDataSetChanged();
        }
        // The full-screen init layout appears only when no items are held, so a failed load-more
        // keeps the grid showing.
        if(totalArrayList.size() > 0)
            initLayout.setVisibility(View.GONE);
        else
            initLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSuggestMsg() {

    }
    /**
     * Turns message codes into paging queries. The weak reference is only checked for null; both
     * cases then work directly on the enclosing activity's fields.
     */
    class MHandler extends Handler {

        final WeakReference<ZSGiftList_Activity> activityWeakReference;

        MHandler(ZSGiftList_Activity activity) {
            activityWeakReference = new WeakReference<ZSGiftList_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ZSGiftList_Activity activity = activityWeakReference.get();
            if (activity != null) {
                switch(msg.what) {
                    case 0:  //下拉刷新
                        // Case 0 restarts from the first page with end set to 9, and the next
                        // result clears the list.
                        if(isSucceed) {
                            isRefresh = true;
                            start = 0;
                            end = 9;

                            doQuery();

                            isSucceed = false;
                        }
                        break;
                    case 1:  //上拉获取更多
                        if(isSucceed) {
                            isRefresh = false;
                            // Case 1 starts right after the items already shown, e.g. 10 items
                            // give start 10 and end 20. It also sets isLoadMore, so showResult can
                            // roll start back if that page fails.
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
     * Holds a cell's child views so that a recycled cell skips repeating the findViewById lookups.
     */
    public class ViewHolder{
        private LinearLayout liwu_bg_liner;
        private TextView my_community_point;
        private ImageView imageview,free_type_image;
        private TextView textView,jinbi_info_text,mlvalue_info_text;
    }

    /**
     * Reads totalArrayList directly, so adding items must be followed by a notify or a new
     * adapter, as setContent does.
     */
    class ListAdapter extends BaseAdapter{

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
            return 0;
        }
        @Override
        public View getView(final int arg0, View arg1, ViewGroup arg2) {
            ZSGiftList_Activity.ViewHolder holder = null;
            if (arg1 == null) {
                holder = new ZSGiftList_Activity.ViewHolder();
                arg1 = LayoutInflater.from(ZSGiftList_Activity.this).inflate(R.layout.wuye_item, null);
                holder.my_community_point = (TextView) arg1.findViewById(R.id.my_community_point);
                holder.imageview = (ImageView) arg1.findViewById(R.id.imageview);
                holder.free_type_image = (ImageView) arg1.findViewById(R.id.free_type_image);
                holder.textView = (TextView) arg1.findViewById(R.id.textview);
                holder.jinbi_info_text = (TextView) arg1.findViewById(R.id.jinbi_info_text);
                holder.mlvalue_info_text = (TextView) arg1.findViewById(R.id.mlvalue_info_text);
                holder.liwu_bg_liner = (LinearLayout) arg1.findViewById(R.id.liwu_bg_liner);
                arg1.setTag(holder);
            } else {
                holder = (ZSGiftList_Activity.ViewHolder) arg1.getTag();
            }

            // Text colours and backgrounds are set on every bind, because a recycled view may
            // still carry another position's state.
            holder.textView.setTextColor(Color.parseColor("#ffffff"));
            holder.jinbi_info_text.setTextColor(Color.parseColor("#ffffff"));
            holder.mlvalue_info_text.setTextColor(Color.parseColor("#ffffff"));
            holder.textView.setText(totalArrayList.get(arg0).getGiftName());
            holder.jinbi_info_text.setText(totalArrayList.get(arg0).getCurrencyAmount());
            holder.mlvalue_info_text.setText("+"+totalArrayList.get(arg0).getGlamour());
            Glide.with(ZSGiftList_Activity.this).load(com.hyphenate.easeui.utils.Static.getCircleImageURL(totalArrayList.get(arg0).getThumbnail())).transform(new GlideRoundTransform(ZSGiftList_Activity.this, 5)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.photo_default).into(holder.imageview);
            holder.liwu_bg_liner.setBackgroundResource(R.drawable.allclick_selector);
            // Only the cell at positionid gets the translucent white highlight; a positionid of -1
            // matches no cell.
            if(positionid==arg0){
                holder.liwu_bg_liner.setBackgroundColor(Color.parseColor("#66ffffff"));
            }else{
                holder.liwu_bg_liner.setBackgroundResource(R.drawable.allclick_selector);
            }
            // Currency "1" shows the coin icon, "2" the diamond icon, and any other value the
            // crystal icon, matching the branches in showResult and the confirm button.
            if(totalArrayList.get(arg0).getCurrencyType().equals("1")) {//金币
                holder.free_type_image.setImageResource(R.drawable.icon_coin_small);
            }else if(totalArrayList.get(arg0).getCurrencyType().equals("2")) {//钻石
                holder.free_type_image.setImageResource(R.drawable.icon_diamond_small);
            }else{
                holder.free_type_image.setImageResource(R.drawable.icon_crystal_small);//水晶
            }
            // The listener captures this cell's position. It records the selection for the title
            // button and the send path, then redraws the grid so the highlight moves. valueinfo is
            // parsed from the item's currency amount string.
            arg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    positionid=arg0;
                    giftid=totalArrayList.get(arg0).getId();
                    notifyDataSetChanged();
                    valueinfo=Integer.valueOf(totalArrayList.get(arg0).getCurrencyAmount());
                    currencytype=totalArrayList.get(arg0).getCurrencyType();
                }
            });
            return arg1;
        }
    }
}
