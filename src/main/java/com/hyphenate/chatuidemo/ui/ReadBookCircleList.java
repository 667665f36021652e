/*
 * Shows the reading-circle groups fetched page by page over HTTP, sorted by first letter, with a
 * side letter bar for jumping and a way to join a group or open its group chat. onCreate builds
 * the views and asks for the first page through getInfoList; the request task reports back through
 * showResult, which merges rows into totalArrayListtz and binds UserAdapter through setContent, or
 * shows the retry layout through linkDead. Pull-to-refresh and scroll-to-bottom go through
 * downData and loadData, which post delayed messages to uiHandler; a request is only sent there
 * once a previous reply has arrived (isSucceed true, ifload false). Joining a group posts through
 * enterQunZU; on success the row is marked joined, and myHandler clears Glide caches and reloads
 * the first page.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.interfac.Qry;
import cn.obvato.manager.ScreenManager;
import com.hyphenate.chatuidemo.model.Commonality;
import com.hyphenate.chatuidemo.model.MyFindBean;
import com.hyphenate.chatuidemo.tcpip.HttpQry;
import com.hyphenate.chatuidemo.tcpip.LLAsyPostImageTask;
import com.hyphenate.chatuidemo.utils.ChineseToEnglish;
import com.hyphenate.chatuidemo.utils.CompareSort;
import com.hyphenate.chatuidemo.utils.SideBarView;
import com.hyphenate.chatuidemo.utils.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 读书圈联系人
 */
public class ReadBookCircleList extends BaseActivity implements Qry, OnClickListener,
        CustomerListView.Callback,SideBarView.LetterSelectListener {
    private RelativeLayout initLayout;//初始化界面
    private TextView restartTextView;//重新拉取
    private TextView restart_textView2;//没有网络
    private CustomerListView mListView;
    private UserAdapter listAdapter;
    /**
     * Set true by every showResult call and cleared when uiHandler sends a request, so pull or
     * scroll gestures made before a reply arrives are dropped instead of stacking requests.
     */
    private boolean isSucceed = false;
    /**
     * True only while a load-more request is in flight; showResult uses it to decide whether start
     * must be rolled back too when the page comes back empty.
     */
    private boolean isLoadMore = false;
    private Handler mHandler;


   public TextView mTip;
    private Commonality commonality;

    /**
     * start and end are the row window put into the list URL. onCreate and refreshes use 0..9, and
     * load-more moves to the current row count plus count, e.g. 10..20 after a first page of ten.
     */
    private int start = 0;
    private int end = 10;//尾
    private int count = 10;//个数
    /**
     * Chooses in showResult whether the list is cleared and the adapter rebuilt (first page) or
     * rows are appended and the adapter notified (next page).
     */
    private boolean isRefresh = true;
    private LinearLayout back_image_left, liner_goodstype,search_image_left,menu_image_right;

    private ProgressBar progressBar;//加载框
    private TextView p_textView;

    private ArrayList<MyFindBean> totalArrayListtz = new ArrayList<MyFindBean>();//数据源
    private CustomizeToast customizeToast;
    private SwipeRefreshLayout refreshLayout;// 继承自ViewGroup，内部只允许有一个直接子View，在子View的基础上，多了一个滚动条
    private ShowProgress showProgress;
    private Handler handler;
    /**
    右侧字母滚动条
     */
    public SideBarView sideBarView;
    /**
     * Row index whose join button was last tapped; showResult uses it to mark that row as joined
     * when the join request succeeds.
     */
    private int position_id = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactqun);
        customizeToast = new CustomizeToast(this);

        ImageView button1=( ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        TextView textView2 = (TextView) findViewById(R.id.item2);
        textView2.setText(getResources().getString(R.string.messagedsq_infotitle_string));
        textView2.setVisibility(View.VISIBLE);
        back_image_left= (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype= (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left= (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right= (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.progress);//加载框
        p_textView = (TextView) findViewById(R.id.p_textView);//加载文字
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);//没有网络
        restartTextView = (TextView) findViewById(R.id.restart_textView);//重新拉取
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);//初始化界面
        mTip = (TextView) findViewById(R.id.tip);//弹出页
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);// 进度条动画颜色
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });
        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);
        sideBarView = (SideBarView) findViewById(R.id.sidebarview);
        mHandler = new Handler();
        handler=new Handler();
        // ifload starts true so uiHandler ignores gestures until the first reply clears it in
        // showResult.
        ifload = true;
        refreshLayout.setRefreshing(true);
        isRefresh = true;
        start = 0;
        // The first page uses end 9 rather than the field's 10, matching the window that refreshes
        // in uiHandler and myHandler use.
        end = 9;
        getInfoList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void isSucceed(boolean isSucceed) {
        linkDead();//网络请求失败
        onLoad();
    }
    /**
     * Guards uiHandler together with isSucceed; showResult sets it to false, and only onCreate
     * sets it to true.
     */
    public boolean ifload = false;
    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // What 0 comes from downData and reloads the first page; what 1 comes from
                // loadData and asks for the next count rows after those already shown.
                case 0: {
                    if (isSucceed && !ifload) {
                        isRefresh = true;
                        start = 0;
                        end = 9;
                        getInfoList();
                        isSucceed = false;
                    }
                }
                break;
                case 1: {
                    if (isSucceed && !ifload) {
                        isRefresh = false;
                        start = listAdapter.getCount();
                        end = start + count;
                        getInfoList();
                        isSucceed = false;
                        isLoadMore = true;
                    }
                }
                break;
            }
        }
    };

    /**
     * Glide's disk cache clear may not run on the main thread, so on the main looper it is pushed
     * to a new thread and otherwise run in place; errors are only printed.
     */
    public void clearImageDiskCache(Context mContext) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(ReadBookCircleList.this).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(this).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Runs after a successful join: drops Glide's memory cache (only valid on the main thread),
     * clears the disk cache, then reloads the first page so the joined state comes from the
     * server.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            Glide.get(ReadBookCircleList.this).clearMemory();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    clearImageDiskCache(ReadBookCircleList.this);
                    isRefresh = true;
                    start = 0;
                    end = 9;
                    getInfoList();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void hideKeyboard(IBinder binder) {
        if (binder != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The header image item1 and the back layout both leave the screen the same way, through
     * ScreenManager and then finish.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the GET for the current start..end window; the reply comes back in showResult tagged
     * with Static.readingCircleGroups.
     */
    public void getInfoList() {
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, false, true).
                execute(new HttpQry("GET", Static.readingCircleGroups, String.format(Static.urlreadingCircleGroups, start, end), params, (File[]) null));
    }


    /**
     * Hides the loading views; a refresh installs a new adapter over the whole list, while a next
     * page only notifies the existing one. The letter listener is set here, so the side bar acts
     * only after the first data arrives.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);//加载框
        initLayout.setVisibility(View.GONE);//初始化界面
        if (isRefresh) {
           listAdapter = new UserAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        sideBarView.setOnLetterSelectListen(this);
    }

    @Override
    public void loadData() {
        uiHandler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    public void downData() {
        uiHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Stops both loading indicators; called on every reply and on failure.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    //内容页
    public class UserAdapter extends BaseAdapter {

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
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ReadBookCircleList.this).inflate(R.layout.ease_readcircle_contact, null);
                holder.avatar = (ImageView) convertView.findViewById(com.hyphenate.easeui.R.id.avatar);//头像
                holder.nameView = (TextView) convertView.findViewById(com.hyphenate.easeui.R.id.name);//备注
                holder.headerView = (TextView) convertView.findViewById(com.hyphenate.easeui.R.id.header);//标题
                holder.enter_jiaru_text = (TextView) convertView.findViewById(com.hyphenate.easeui.R.id.enter_jiaru_text);//加入或者查看
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //获取首字母
             String name =totalArrayListtz.get(position).getGroupName() ;
            System.out.print("nam="+name);

            if (position == getFirstLetterPosition(position) && !totalArrayListtz.get(position).getNamePrefix().equals("@")) {
                holder.headerView.setVisibility(View.VISIBLE);
                holder.headerView.setText(totalArrayListtz.get(position).getNamePrefix());
            } else {
                holder.headerView.setVisibility(View.GONE);
            }
            if (totalArrayListtz.get(position).getJoinHuanxinGroupStatus().equals("0")){
                holder.enter_jiaru_text.setVisibility(View.VISIBLE);
            }else {
                holder.enter_jiaru_text.setVisibility(View.GONE);
            }
            holder.nameView.setText(totalArrayListtz.get(position).getGroupName());
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (totalArrayListtz.get(position).getJoinHuanxinGroupStatus().equals("0")){
                        customizeToast.SetToastShow(getResources().getString(R.string.add_readbookcircle));
                    }else {
                        Intent intent = new Intent(ReadBookCircleList.this, ChatActivity.class);
                        intent.putExtra("chatType", 2);
                        intent.putExtra("userId", totalArrayListtz.get(position).getGroupId());
                        startActivity(intent);
                    }

                }
            });
            holder.enter_jiaru_text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                 // Remembered before the request so showResult can update this row when the join
                 // reply comes back.
                 position_id=position;
                    enterQunZU(totalArrayListtz.get(position).getGroupId());
                }
            });


            return convertView;
        }

        /**
         * Converts this row's prefix through ChineseToEnglish.getCnAscii and returns the first
         * index whose prefix starts with that value, or -1; getView compares the result with the
         * row's own index to decide on the header.
         */
        private int getFirstLetterPosition(int position) {
            String letter = totalArrayListtz.get(position).getNamePrefix();
            int enStart = 0;
            //汉字转换成ASCII码
            int cnStart = ChineseToEnglish.getCnAscii(letter.toUpperCase().charAt(enStart));
            //遍历汉字列表，获取第一个字相同的item位置
            int listLength = totalArrayListtz.size();
            for (int i = 0; i < listLength; i++) {
                char firstCharEn = totalArrayListtz.get(i).getNamePrefix().charAt(enStart);
                if (cnStart == firstCharEn) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Returns the first row whose whole prefix equals catalog ignoring case, or -1 when none
         * does.
         */
        public int getPositionForSection(String catalog) {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = totalArrayListtz.get(i).getNamePrefix();
                if (catalog.equalsIgnoreCase(sortStr)) {
                    return i;
                }
            }


            return -1;
        }

        /**
         * Exact, case-sensitive match on first characters; with prefixes A, B, B, C, the letter
         * "B" returns 1, and a letter with no rows returns -1.
         */
        public int getFirstLetterPosition(String letter) {
            int length = totalArrayListtz.size();
            for (int i = 0; i < length; i++) {
                char firstCharEn = totalArrayListtz.get(i).getNamePrefix().charAt(0);
                if (letter.charAt(0) == firstCharEn) {
                    return i;
                }
            }
            return -1;
        }
        class ViewHolder {
            ImageView avatar;
            TextView nameView;
            TextView headerView;
            TextView enter_jiaru_text;

        }

    }

    @Override
    public void showSuggestMsg() {
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(ReadBookCircleList.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {
    }

    @Override
    public void showResult(int id, Object object) {
        Commonality commonality;
        if (id == Static.readingCircleGroups) {
            onLoad();
            isSucceed = true;
            ifload = false;
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getMyFindBean() != null) {
                    if (isRefresh) {
                        // Only the first page replaces existing rows; later pages append to them.
                        totalArrayListtz.clear();

                    }
                    if (commonality.getMyFindBean().size() != 0) {
                        int size = commonality.getMyFindBean().size();
                        for (int i = 0; i < size; i++) {
                            // Each row is copied field by field into a new MyFindBean, and its
                            // prefix is set from the group name.
                            MyFindBean user=new MyFindBean();

                            user.setGroupId(commonality.getMyFindBean().get(i).getGroupId());
                            user.setJoinHuanxinGroupStatus(commonality.getMyFindBean().get(i).getJoinHuanxinGroupStatus());
                            user.setGroupName(commonality.getMyFindBean().get(i).getGroupName());
                            user.setSceneId(commonality.getMyFindBean().get(i).getSceneId());
                            user.setCustomIcon(commonality.getMyFindBean().get(i).getCustomIcon());

                            String name =commonality.getMyFindBean().get(i).getGroupName();
                            System.out.print("nam="+name);
                            //首字母
                             String    pinyin = ChineseToEnglish.getFirstSpell(commonality.getMyFindBean().get(i).getGroupName());
                            // Only the first letter of the spelling is kept, uppercased; anything
                            // outside A-Z, such as digits, gets "#".
                            String sortString = pinyin.substring(0, 1).toUpperCase();
                            if (sortString.matches("[A-Z]"))
                            {
                                user.setNamePrefix(sortString);
                            }
                            else
                            {
                                user.setNamePrefix("#");
                            }

                            totalArrayListtz.add(user);
                            // 根据a-z进行排序源数据
                            Collections.sort(totalArrayListtz, new CompareSort());

                        }
                        setContent();
                        // Set false after the first page so later replies append unless a refresh
                        // sets it true again.
                        isRefresh = false;
                    } else {
                        linkDead();//网络请求失败
                        dataIsEmpty();
                        end = end - count;
                        if (isLoadMore) {
                            start = start - count;
                        }
                    }
                    isLoadMore = false;
                } else {
                    if (commonality.getCode() != -1) {
                        end = end - count;
                        if (isLoadMore) {
                            start = start - count;
                        }
                        linkDead();//网络请求失败
                    }
                }
                isLoadMore = false;
            }
        }
        // Join reply: code 1 marks the remembered row as joined and asks myHandler to reload; any
        // other code shows the server's desc text.
        if (id == Static.addReadingCircleMember) {
            onLoad();
            isSucceed = true;

            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    customizeToast.SetToastShow("您已加入该读书圈");
                    totalArrayListtz.get(position_id).setJoinHuanxinGroupStatus("1");
                    Message message = new Message();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    message.setData(bundle);
                    myHandler.sendMessage(message);
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }
    }

    @Override
    public void doQuery() {

    }


    @Override
    public void onLetterSelected(String item) {
        setListviewPosition(item);
        mTip.setText(item);
        mTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLetterChanged(String item) {
        setListviewPosition(item);
        mTip.setText(item);
    }

    @Override
    public void onLetterReleased(String item) {
        mTip.setVisibility(View.GONE);
    }

    /**
     * A -1 result means no row has that letter, and the list is left where it is.
     */
    private void setListviewPosition(String item) {
        int position = listAdapter.getFirstLetterPosition(item);

        if (position != -1) {
            mListView.setSelection(position);
        }
    }

    /**
     * 将时间戳转换为时间
     */
    public static String stampToDate(String s){
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }
    /**
     * 加入圈组
     */
    public void enterQunZU(String groupId) {
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, true, true).
                execute(new HttpQry("POST", Static.addReadingCircleMember, String.format(Static.urladdReadingCircleMember, groupId), params, (File[]) null));
    }
    //内容列表无数据
    private void dataIsEmpty() {
        // Shows only the retry text; linkDead, called just before it in showResult, already shows
        // the no-network text.
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    //网络请求失败
    private void linkDead() {

        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if (listAdapter == null) {
            listAdapter = new UserAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        if (totalArrayListtz.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }
}
