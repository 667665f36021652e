/*
 * Drives a daily check-in screen. initView inflates the layout, wires the title bar and the
 * check-in button, then doQuery requests the sign records. Replies come back through the Qry
 * callback showResult, keyed by request code: a records reply (Static.signRecords) refills
 * totalArrayList and, when the first record carries rewards, binds the reward grid and colours the
 * button; a check-in reply (Static.signRecord) starts a new query and shows a reward popup. All
 * screen logic reads only element 0 of totalArrayList, whose times and hasSign values decide which
 * grid cells get a check mark and whether the button sends a check-in. The popup dims the window
 * and closes on a tap or through a timed runnable after three seconds.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.SignBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.MyGridView;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 每日签到activity
 *
 */

public class Sign_Activity extends BaseActivity implements Qry,View.OnClickListener {

    private ProgressBar progressBar;//加载时的loading
    private TextView restartTextView;//失败后的重新加载按钮
    private RelativeLayout initLayout;//初始化布局
    private MyGridView application_gridview;
    private int start = 0;
    private int end = 20;
    private TextView sign_daynumber_text;//已连续签到天数
    public ImageView sign_msg_image;//连续签到成功返回给用户的提示图片
    public TextView sign_msg_text;//连续签到成功 给用户提示的文字
    public Button sign_click_but;//立即签到 按钮
    private  ListAdapter listAdapter;
    private LinearLayout liner_goodstype;
    private LinearLayout search_image_left;//搜索按钮
    private LinearLayout menu_image_right;//右侧按钮
    private CustomizeToast customizeToast;
    private LinearLayout back_image_left;
    private PopupWindow popupWindow;
    private Intent intent;
    private Commonality commonality;
    private ArrayList<SignBean> totalArrayList = new  ArrayList<SignBean>();
    private Handler mHandler;
    private ShowProgress showProgress;
    private boolean isRefresh = true;//是否刷新
    private DisplayImageOptions options;

    /**
     * Handler used only to schedule runnable, which closes the reward popup after a delay.
     */
    Handler timehandler=new Handler();

    @Override
    public void initView() {
        setContentView(R.layout.activity_sign);
        // Image loader options: cached in memory and on disk, decoded as RGB_565, with the
        // launcher icon shown while loading, for empty URIs and on failure.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .build();
        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        // setTitle and initContent run before doQuery because showResult writes into
        // sign_daynumber_text and sign_click_but, which initContent looks up.
        setTitle();//设置标题
        initContent();//初始化控件
        doQuery();//查询数据

    }

    /***
     * 设置标题内容
     */
    private void setTitle(){

        // item1 is made visible as a title-bar button, and onClick treats it the same as the back
        // button.
        ImageView goodscar = (ImageView)findViewById(R.id.item1);
        goodscar.setVisibility(View.VISIBLE);
        goodscar.setOnClickListener(this);

        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setText(getResources().getString(R.string.sign_info_title));
        textView.setVisibility(View.VISIBLE);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
    }

    /**
     * 初始化控件
     */
    private void initContent(){
        progressBar = (ProgressBar) findViewById(R.id.progress);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        application_gridview = (MyGridView) findViewById(R.id.application_gridview);
        mHandler = new Handler();
        sign_daynumber_text = (TextView) findViewById(R.id.sign_daynumber_text);
        sign_click_but = (Button) findViewById(R.id.sign_click_but);
        sign_click_but.setOnClickListener(this);

    }



    /**
     * Called only after a records reply whose first bean has a non-empty reward list. It hides the
     * loading spinner and placeholder layout and attaches a new ListAdapter, which reads the
     * reward list of totalArrayList.get(0) each time it binds.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        listAdapter = new ListAdapter();
        application_gridview.setAdapter(listAdapter);
    }

    /**
     * 点击事件监听
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){

            // Both title buttons pop the screen through ScreenManager and then finish this
            // activity.
            case R.id.back_image_left://点击返回之前的页面
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item1://直接跳转回主界面
                ScreenManager.getScreenManager().goBlackPage();
                finish();

                break;
            case R.id.sign_click_but://签到按钮
                // 0 表示当天未签到，其他表示当天已签到
                if(totalArrayList.size()>0)
                      if(totalArrayList.get(0).getHasSign().equals("0")){
                          signOpt();
                      }
                break;
            default:
                   break;
        }
    }

    /**
     * Two separate if blocks compare the request code, so a reply is handled by whichever block
     * matches its code. A null reply object is ignored in both.
     */
    @Override
    public void showResult(int signRecords, Object object) {
        Commonality commonality;
        // Records reply: code 1 replaces the list contents with the returned beans, and any other
        // code shows the server's desc in a toast.
        if (signRecords == Static.signRecords) { //查询
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    totalArrayList.clear();
                    // An empty bean list leaves totalArrayList cleared and the screen untouched,
                    // so the spinner and placeholder stay visible.
                    if(commonality.getSignBean().size()==0){
                    }else{
                        for (int i = 0; i < commonality.getSignBean().size(); i++) {
                            totalArrayList.add(commonality.getSignBean().get(i));
                        }
                        // The grid is bound only if the first bean has at least one reward;
                        // otherwise the button is greyed and no adapter is set.
                        if(commonality.getSignBean().get(0).getRewardList()!=null&&commonality.getSignBean().get(0).getRewardList().size()>0){
                            setContent();
                            String sign = getResources().getString(R.string.sign_daynumner_title);
                            // getTimes is formatted into the sign_daynumner_title template; for
                            // example, times "3" fills its placeholder with "3".
                            String info = String.format(sign,""+totalArrayList.get(0).getTimes());
                            sign_daynumber_text.setText(info);

                            // The button colour mirrors the test in onClick: green while hasSign
                            // is "0", gray once today's check-in is recorded.
                            if (totalArrayList.get(0).getHasSign().equals("0")) {
                                //可以进行签到
                                sign_click_but.setBackgroundResource(R.drawable.green_bg_click);
                            } else {
                                //当天已签到
                                sign_click_but.setBackgroundResource(R.drawable.gray_bg);
                            }
                        }else{
                            //没有奖励数据
                            sign_click_but.setBackgroundResource(R.drawable.gray_bg);
                        }
                    }
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }
        //签到
        if (signRecords == Static.signRecord) {
            commonality = (Commonality) object;
            if (commonality != null) {
                // On a successful check-in, a fresh records query is started, and the popup index
                // is then read from times of the record already held in totalArrayList.
                if (commonality.getCode() == 1) {
                    doQuery();
                    // times is parsed as an int and used as the reward index. For example, times
                    // "3" with seven rewards shows the fourth entry (index 3), while a negative
                    // value or one at or past the list size shows no popup.
                    int signday = Integer.parseInt(totalArrayList.get(0).getTimes());
                    if (totalArrayList.get(0).getRewardList() != null && signday >= 0
                            && signday < totalArrayList.get(0).getRewardList().size()) {
                        showPopupWindow(sign_click_but,signday);
                    }
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }
    }

    /**
     * 设置签到给用户的提示popupWindow
     * @param parent
     */
    private void showPopupWindow(View parent,int position) {

        // Inflates the popup layout with no parent and keeps its image and text views in fields so
        // runnable can hide them later.
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popupwindow_signmsg, null);

        sign_msg_image = (ImageView) view.findViewById(R.id.sign_msg_image);
        sign_msg_text = (TextView) view.findViewById(R.id.sign_msg_text);

        // The popup is full-screen and focusable. The empty BitmapDrawable background, together
        // with setOutsideTouchable, lets outside touches and the back key dismiss it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // Window alpha drops to 0.5 while the popup shows; the dismiss listener, the tap handler
        // and runnable each set it back to 1.
        setBackgroundAlpha(0.5f);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
         /** 判断是金币还是钻石，存在图片不一样 */
        String  rewardType = totalArrayList.get(0).getRewardList().get(position).getRewardType();
        // The reward type code picks the icon and label prefix: "1" uses the coin image, "2" the
        // diamond image, "50" the experience image, and any other code the crystal image. The
        // reward count is appended to the prefix string.
        if(rewardType.equals("1")){
            sign_msg_image.setImageResource(R.drawable.icon_coin_big);
            sign_msg_text.setText(getResources().getString(R.string.sign_jbinfo_title)+totalArrayList.get(0).getRewardList().get(position).getRewardCount());
        }else if(rewardType.equals("2")){
            sign_msg_image.setImageResource(R.drawable.icon_diamond_big);
            sign_msg_text.setText(getResources().getString(R.string.sign_zsinfo_title)+totalArrayList.get(0).getRewardList().get(position).getRewardCount());
        }else if(rewardType.equals("50")){
            sign_msg_image.setImageResource(R.drawable.icon_exprience_big);
            sign_msg_text.setText(getResources().getString(R.string.sign_jyzinfo_title)+totalArrayList.get(0).getRewardList().get(position).getRewardCount());
        }else{
            sign_msg_image.setImageResource(R.drawable.icon_crystal_big);
            sign_msg_text.setText(getResources().getString(R.string.sign_sjinfo_title)+totalArrayList.get(0).getRewardList().get(position).getRewardCount());

        }
        // Runs however the popup closes, including outside touches, and restores full window
        // alpha.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
                setBackgroundAlpha(1f);
            }
        });
        // Tapping anywhere on the popup content closes it if it is still showing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    setBackgroundAlpha(1f);
                }
            }
        });

        // Three seconds after the popup appears, runnable closes it.
        timehandler.postDelayed(runnable, 3000);
    }

    /**
     * One shared instance serves every popup. It dismisses whatever popup popupWindow holds when
     * it runs and hides the image and text of the most recently inflated popup.
     */
    Runnable runnable =new Runnable(){
        public void run(){
            popupWindow.dismiss();
            setBackgroundAlpha(1f);
            sign_msg_image.setVisibility(View.GONE);
            sign_msg_text.setVisibility(View.GONE);
        }
    };




    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Sets the alpha of this activity's window attributes; 0.5 dims the screen behind the
        // popup and 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }




    @Override
    public void doQuery() {
        // Both requests send an empty parameter map. The request code passed to HttpQry,
        // Static.signRecords or Static.signRecord, is the value showResult later compares.
        Map<String, String> bizParams = new HashMap<String, String>();
        // GET to the records URL; its reply reaches showResult with Static.signRecords.
        new LLAsyPostImageTask("1",true,this,this,true,true).execute(new HttpQry("GET", Static.signRecords, Static.urlsignRecords, bizParams, (File[]) null));  // 获取签到记录
    }

    /**
     *签到加载
     */
    public void signOpt() {
        Map<String, String> bizParams = new HashMap<String, String>();
        // POST to the check-in URL; its reply reaches showResult with Static.signRecord.
        new LLAsyPostImageTask("1",true,this,this,true,true).execute(new HttpQry("POST", Static.signRecord, Static.urlsignRecord, bizParams, (File[]) null));  // 签到
    }

    /**
     * 对数加载进行处理
     */
    class ListAdapter extends BaseAdapter{

        /**
         * The grid size equals the first record's reward list. The adapter is attached only after
         * showResult has confirmed that this list is non-empty.
         */
        @Override
        public int getCount() {
            return totalArrayList.get(0).getRewardList().size();
        }

        @Override
        public Object getItem(int position) {
            return totalArrayList.get(0).getRewardList().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are not used; every item reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new cell is inflated and its child views are cached in a ViewHolder stored as the
            // tag, and recycled cells read that holder back.
            if (convertView==null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(Sign_Activity.this).inflate(R.layout.adapter_sign_item, null);
                viewHolder.sign_day_text = (TextView) convertView.findViewById(R.id.sign_day_text);
                viewHolder.sign_jiangli_text = (TextView) convertView.findViewById(R.id.sign_jiangli_text);
                viewHolder.sign_makesure_text = (TextView) convertView.findViewById(R.id.sign_makesure_text);
                viewHolder.sign_rewardtype_image = (ImageView) convertView.findViewById(R.id.sign_rewardtype_image);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Positions 0 through 6 each get their own day-label string; for higher positions this
            // code sets no label.
            if(position==0){
                viewHolder.sign_day_text.setText(""+getResources().getString(R.string.sign_dyt_title));
            }else if(position==1){
                viewHolder.sign_day_text.setText(""+getResources().getString(R.string.sign_drt_title));
            }else if(position==2){
                viewHolder.sign_day_text.setText(""+getResources().getString(R.string.sign_dst_title));
            }else if(position==3){
                viewHolder.sign_day_text.setText(""+getResources().getString(R.string.sign_dsit_title));
            }else if(position==4){
                viewHolder.sign_day_text.setText(""+getResources().getString(R.string.sign_dwt_title));
            }else if(position==5){
                viewHolder.sign_day_text.setText(""+getResources().getString(R.string.sign_dlt_title));
            }else if(position==6){
                viewHolder.sign_day_text.setText(""+getResources().getString(R.string.sign_dqt_title));
            }
            /** 判断是金币还是钻石，存在图片不一样 */
            if(totalArrayList.get(0).getRewardList().get(position).getRewardType().equals("1")){
                viewHolder.sign_rewardtype_image.setImageResource(R.drawable.sign_icon_coin);
            }else if(totalArrayList.get(0).getRewardList().get(position).getRewardType().equals("2")){
                viewHolder.sign_rewardtype_image.setImageResource(R.drawable.sign_icon_zhuanshi);
            }else if(totalArrayList.get(0).getRewardList().get(position).getRewardType().equals("50")){
                viewHolder.sign_rewardtype_image.setImageResource(R.drawable.sign_icon_jingyan);
            }else{
                viewHolder.sign_rewardtype_image.setImageResource(R.drawable.sign_icon_shuijing);
            }

            // Shows the reward count with an "X " prefix, for example "X 20".
            viewHolder.sign_jiangli_text.setText("X "+totalArrayList.get(0).getRewardList().get(position).getRewardCount());
            /**
             *  是否确认签到 通过连续签到的时间和hassign来进行确定位置
             */
            int hassign =Integer.parseInt((totalArrayList.get(0).getTimes()));//连续签到个数
            // times counts consecutive check-ins, and the first times cells get the mark. For
            // example, times "3" shows it on positions 0, 1 and 2 and hides it from position 3 on,
            // while a negative value hides every mark.
            if(hassign>=0){
                if(position+1<=hassign){
                    viewHolder.sign_makesure_text.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.sign_makesure_text.setVisibility(View.INVISIBLE);
                }
            }else{
                viewHolder.sign_makesure_text.setVisibility(View.INVISIBLE);
            }
            // The cell click listener has an empty body, so tapping a grid cell has no effect.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }


            });
            return convertView;
        }
    }
    /**
     * Holds one grid cell's child views so that getView does not look them up again when the cell
     * is reused.
     */
    public class ViewHolder{

        private ImageView sign_rewardtype_image; //奖励类型图片 金币或者钻石
        private TextView sign_day_text;         //签到个数文字
        private TextView sign_jiangli_text;     //签到奖励值的个数
        private TextView sign_makesure_text;       // 是否确认签到
    }

    @Override
    public void isSucceed(boolean isSucceed) {

    }

    @Override
    public void showSuggestMsg() {

        // ShowProgress.getInstance builds the loading dialog with the loading string, and showing
        // it is posted through handler rather than called directly.
        showProgress = ShowProgress.getInstance(Sign_Activity.this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {

                showProgress.showProgress(Sign_Activity.this);

            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
