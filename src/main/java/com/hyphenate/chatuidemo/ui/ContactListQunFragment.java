/*
 * Shows the user's chat groups as a lettered, paged list. The user can pull to reload, swipe up
 * for more rows, jump by sidebar letter, open a joined group's chat or join a group. Requests go
 * out through LLAsyPostImageTask with this activity as the Qry callback. Replies arrive in
 * showResult, keyed by request id, and failures arrive in isSucceed. The paging window (start,
 * end) and the flags ifload, isSucceed, isRefresh and isLoadMore are shared by onResume, the retry
 * button, uiHandler, myHandler and showResult. totalArrayListtz is the single backing list:
 * showResult fills it, and UserAdapter and the sidebar read it.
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
import android.view.ViewGroup;
import android.view.View.OnClickListener;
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
 * Acts as its own request callback (Qry), list callback (downData/loadData) and sidebar listener,
 * so every network reply and gesture lands in methods of this class on the main thread.
 */
public class ContactListQunFragment extends BaseActivity implements Qry, View.OnClickListener , CustomerListView.Callback, SideBarView.LetterSelectListener {

    /**
     * Stays false until the first list reply, join reply or failure arrives, so pull and swipe
     * gestures do nothing before then.
     */
    private boolean isSucceed = false;

    private LinearLayout back_image_left; // 返回
    private LinearLayout search_image_left; // 搜索框
    private LinearLayout menu_image_right;// 添加
    private LinearLayout liner_goodstype;

    private RelativeLayout initLayout;

    private ShowProgress showProgress;
    private SwipeRefreshLayout refreshLayout;

    private CustomerListView mListView;
    public TextView mTip;

    private boolean isLoadMore = false; // 是加载更多
    /**
     * Request window sent with each list query. A reload resets it to start 0 and end 9, and a
     * load-more moves it to the current row count plus count.
     */
    private int start = 0;
    private int end = 10;

    /**
     * Step added to start for load-more and subtracted from start and end when a page comes back
     * empty or fails.
     */
    private int count = 10;
    private boolean isRefresh = true; // 是否刷新
    private Commonality commonality;// 公共类
    private CustomizeToast customizeToast;// toast
    private TextView restartTextView; // 刷新按钮
    private TextView restart_textView2; // 刷新按钮2
    private ProgressBar progressBar;
    private TextView p_textView;// loading
    private UserAdapter listAdapter;

    /**
     * The only data behind UserAdapter and the sidebar lookup. It is cleared on a refresh reply,
     * appended to on a load-more reply, and re-sorted with CompareSort after each added row.
     */
    private ArrayList<MyFindBean> totalArrayListtz = new ArrayList<MyFindBean>();// 填充的集合

    private Handler handler;
    private Handler mHandler;

    /**
     * Row index of the last tapped join button. It stays -1 until a join is tapped, and the join
     * reply uses it to mark that row as joined.
     */
    private int position_id = -1;

    public SideBarView sideBarView;

    /**
     * Set to true just before a page-one request from onResume or the retry button, and reset when
     * a list reply or failure arrives.
     */
    public boolean ifload = false;

    /**
     * Only binds views and listeners here. The first data request is made in onResume, which runs
     * right after onCreate.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactqun);

        customizeToast = new CustomizeToast(this);

        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);


        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setText(getResources().getString(R.string.messagequn_infotitle_string));
        textView.setVisibility(View.VISIBLE);

        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);

        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);

        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        // 返回按钮
        back_image_left.setVisibility(View.VISIBLE);
        // 隐藏搜索按钮
        search_image_left.setVisibility(View.GONE);


        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);

        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        mTip = (TextView) findViewById(R.id.tip);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
        // A pull does not query directly. downData queues a delayed message, and uiHandler decides
        // whether the request may go out.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                downData();
            }
        });

        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);

        // 侧边letter
        sideBarView = (SideBarView) findViewById(R.id.sidebarview);

        mHandler = new Handler();
        handler = new Handler();
    }

    @Override
    protected void onResume() {

        try {
            // Glide allows clearMemory only on the main thread, so the call is skipped on any
            // other thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(ContactListQunFragment.this).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clears both Glide caches before loading, so group avatars fetched afterwards come from
        // the network again.
        clearImageDiskCache(ContactListQunFragment.this);

        // ifload makes onResume fetch only while no load is pending. showResult and a failed
        // request clear it, so each later resume fetches page one again.
        if(!ifload){
            ifload = true;
            refreshLayout.setRefreshing(true);
            isRefresh = true;
            start =0;
            end = 9;
            getInfoList();
        }

        super.onResume();
    }

    /**
     * Glide allows clearDiskCache only off the main thread. When called on the main thread the
     * work moves to a new thread; otherwise it runs in place. Any exception is printed and
     * ignored.
     */
    public void clearImageDiskCache(final Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {

                    public void run() {
                        Glide.get(ContactListQunFragment.this).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(ContactListQunFragment.this).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard for the window that owns the token. A null token does nothing.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // The header item and the back layout take the same action: they call ScreenManager
            // and then close this activity.
            case R.id.item1:

                ScreenManager.getScreenManager().goBlackPage();
                ContactListQunFragment.this.finish();
                break;

            case R.id.back_image_left:

                ScreenManager.getScreenManager().goBlackPage();
                ContactListQunFragment.this.finish();

                break;

            // The retry button starts the same page-one load as onResume and is ignored while
            // ifload is set.
            case R.id.restart_textView:
                if(!ifload){
                    ifload = true;
                    refreshLayout.setRefreshing(true);
                    isRefresh = true;
                    start =0;
                    end = 9;
                    getInfoList();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sends the list query for the current start and end. The reply comes back to showResult with
     * id Static.listChatGroups, and a failure comes back to isSucceed.
     */
    public void getInfoList() {

        Map<String, String> mmap = new HashMap<String, String>();

        new LLAsyPostImageTask("1", true, this,
                ContactListQunFragment.this, false, true).execute(new HttpQry(
                "POST", Static.listChatGroups,
                String.format(Static.urllistChatGroups, start, end), mmap, (File[]) null));

    }
    /**
     * On a refresh reply a new adapter replaces the old one, which also brings the list back to
     * the top. On load-more the existing adapter is only notified. The sidebar listener is
     * registered only here, so letter taps can reach setListviewPosition only after this has run.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if (isRefresh) {
            listAdapter = new UserAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        sideBarView.setOnLetterSelectListen(this);
    }

    @Override
    public void downData() {
        // 下拉
        uiHandler.sendEmptyMessageDelayed(0,500);
    }

    @Override
    public void loadData() {
        // 上滑
        uiHandler.sendEmptyMessageDelayed(1,500);
    }

    /**
     * Stops the pull spinner and hides the list footer. Every list or join reply passes through
     * here.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    /**
     * Created with the no-argument Handler constructor while the activity is built, so it runs on
     * the main thread with the other callbacks.
     */
    private Handler uiHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    // isSucceed is set by a completed list or join reply or a failed request, and
                    // ifload guards against overlapping requests. Together they drop a pull or swipe that
                    // arrives before the previous request has answered, or before the first load.
                    if(isSucceed){
                        if(!ifload){

                            isRefresh = true;
                            start =0;
                            end = 9;
                            getInfoList();
                            isSucceed = false;
                        }
                    }
                    break;
                case 1:
                    if(isSucceed){
                        if(!ifload){
                            isRefresh = false;
                            // Load-more continues from the number of rows already shown. With 10
                            // rows loaded, the next request asks for start 10 and end 20.
                            // The row count is read from the list itself, so no adapter is needed
                            // here yet.
                            start = totalArrayListtz.size();
                            end = start + count;
                            getInfoList();
                            isSucceed =false;
                            isLoadMore = true;
                        }

                    }

                    break;

                default:
                    break;
            }
        };
    };

    @Override
    public void showResult(int id, Object object) {

        // List reply: clears ifload and sets isSucceed before the body is checked, so gestures are
        // accepted again whatever the outcome.
        if(id == Static.listChatGroups) {
            onLoad();
            isSucceed = true;
            ifload = false;
            Commonality commonality = (Commonality) object;

            if (commonality != null) {

                if (commonality.getMyFindBean() != null) {
                    // Only a refresh replaces the rows. A load-more reply appends to the rows
                    // already shown.
                    if (isRefresh) {
                        totalArrayListtz.clear();
                    }

                    if (commonality.getMyFindBean().size() != 0) {
                        int size = commonality.getMyFindBean().size();
                        int i;
                        for (i = 0; i < size; i++) {
                            MyFindBean user = new MyFindBean();
                            user.setGroupId(commonality.getMyFindBean().get(i).getGroupId());
                            user.setJoinHuanxinGroupStatus(commonality.getMyFindBean().get(i).getJoinHuanxinGroupStatus());
                            user.setGroupName(commonality.getMyFindBean().get(i).getGroupName());
                            user.setSceneId(commonality.getMyFindBean().get(i).getSceneId());
                            user.setCustomIcon(commonality.getMyFindBean().get(i).getCustomIcon());

                            String name = commonality.getMyFindBean().get(i).getGroupName();
                            System.out.print("nam="+name);

                            // The prefix is the first character of getFirstSpell's result,
                            // upper-cased. A result starting "b" gives "B", and one starting "3"
                            // gives "#". An empty result makes substring throw, so the code
                            // expects a non-empty result here.
                            String substring = ChineseToEnglish.getFirstSpell(commonality.getMyFindBean().get(i).getGroupName()).substring(0,1).toUpperCase();

                            if (substring.matches("[A-Z]")) {
                                user.setNamePrefix(substring);
                            } else {
                                user.setNamePrefix("#");
                            }

                            totalArrayListtz.add(user);
                            // Sorting inside the loop keeps the list ordered after each added row.
                            // CompareSort decides the order.
                            Collections.sort(totalArrayListtz, new CompareSort());
                        }
                        // isRefresh is reset only after setContent has checked it. The next reply
                        // then appends, unless a reload sets isRefresh again.
                        setContent();
                        isRefresh = false;
                    } else {
                        // Empty page: the window is moved back by count. A load-more that asked
                        // for start 10, end 20 returns to start 0, end 10, so the next swipe sends
                        // the same request again.
                        linkDead();
                        dataIsEmpty();
                        end = end - count;
                        if (isLoadMore) {
                            start = start - count;
                        }
                    }
                    isLoadMore = false;
                } else if (commonality.getCode() != -1) {
                    end = end - count;
                    if (isLoadMore) {
                        start = start - count;
                    }
                    linkDead();
                }
                isLoadMore = false;
            }
        }

        // Join reply: only code 1 counts as success. It marks the tapped row as joined and asks
        // myHandler to reload, so the joined state also comes from the server.
        if(id == Static.addChatGroupsMember) {
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1){
                    customizeToast.SetToastShow("您已加入该群组");
                    totalArrayListtz.get(position_id).setJoinHuanxinGroupStatus("1");
                    Message message = new Message();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    message.setData(bundle);
                    myHandler.sendMessage(message);
                }
            }
        }
    }

    @Override
    public void doQuery() {

    }

    @Override
    public void showSuggestMsg() {
        // handler was created on the main thread in onCreate, so the dialog is shown there even if
        // this is called from another thread.
        showProgress = ShowProgress.getInstance(this,getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(ContactListQunFragment.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }
    // 联系人的adapter
    public class UserAdapter  extends BaseAdapter {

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

        /**
         * Views are recycled through ViewHolder, and both click listeners are set again on every
         * bind, so a reused view always acts on its current position.
         */
        @Override
        public View getView(final  int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
               holder = new ViewHolder();
                convertView = LayoutInflater.from(ContactListQunFragment.this).inflate(R.layout.ease_qun_contact, null);
                holder.avatar = (ImageView) convertView.findViewById(com.hyphenate.easeui.R.id.avatar);
                holder.nameView = (TextView)convertView.findViewById(com.hyphenate.easeui.R.id.name);
                holder.headerView = (TextView) convertView.findViewById(com.hyphenate.easeui.R.id.header);

                holder.enter_jiaru_text = (TextView)convertView.findViewById(com.hyphenate.easeui.R.id.enter_jiaru_text);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String name =totalArrayListtz.get(position).getGroupName();
            System.out.print("nam="+name);

            // The letter header appears only on the row that getFirstLetterPosition returns for
            // this row's prefix, and never for prefix "@". On the other rows of the same group it
            // is hidden.
            int section = getFirstLetterPosition(position);
            if (position == section && !totalArrayListtz.get(position).getNamePrefix().equals("@")) {
                holder.headerView.setVisibility(View.VISIBLE);
                holder.headerView.setText(totalArrayListtz.get(position).getNamePrefix());

            } else {
                holder.headerView.setVisibility(View.GONE);
            }

            // Join status "0" shows the join button, and tapping the row then only shows a toast.
            // Any other status hides the button and opens the group chat.
            if(totalArrayListtz.get(position).getJoinHuanxinGroupStatus().equals("0")){
                holder.enter_jiaru_text.setVisibility(View.VISIBLE);
            }else {
                holder.enter_jiaru_text.setVisibility(View.GONE);
            }

            holder.nameView.setText(totalArrayListtz.get(position).getGroupName());

            String imagephoto = Static.getQunPhotoURL(totalArrayListtz.get(position).getGroupId());

            Glide.with(ContactListQunFragment.this).load(imagephoto).skipMemoryCache(true).placeholder(com.hyphenate.easeui.R.drawable.ease_groups_icon).into(holder.avatar);

            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    if(totalArrayListtz.get(position).getJoinHuanxinGroupStatus().equals("0")){
                        customizeToast.SetToastShow("你还没有加入此群！");
                    }else {
                        Intent intent = new Intent(ContactListQunFragment.this, ChatActivity.class);
                        // 2 = 群聊
                        intent.putExtra("chatType", 2);
                        intent.putExtra("userId", totalArrayListtz.get(position).getGroupId());
                        startActivity(intent);
                    }
                }
            });

            // Remembers the position before the request, because the join reply only carries a
            // status and needs the row index to update.
            holder.enter_jiaru_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    position_id = position;
                    enterQunZU(totalArrayListtz.get(position).getGroupId());
                }
            });

            return convertView;
        }

        /**
         * Turns the row's upper-cased prefix into a code with getCnAscii. It returns the first
         * index whose prefix starts with a character equal to that code, or -1 when none does.
         */
        private int getFirstLetterPosition(int position) {
            String letter = totalArrayListtz.get(position).getNamePrefix();
            int section = ChineseToEnglish.getCnAscii(letter.toUpperCase().charAt(0));
            int j = 0;
            int s = totalArrayListtz.size();
            for (; j < s; j++) {
                if (section == totalArrayListtz.get(j).getNamePrefix().charAt(0)) {
                    return j;
                }
            }
            return -1;
        }

        /**
         * Compares catalog with the whole prefix, ignoring case, and returns the first matching
         * index or -1.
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
         * Compares only first characters and is case-sensitive, so "B" finds the first row with
         * prefix "B" but "b" does not. Returns -1 when nothing matches.
         */
        public int getFirstLetterPosition(String letter){
            int j = 0;
            int s = totalArrayListtz.size();
            for (; j < s; j++) {
                if (letter.charAt(0) ==  totalArrayListtz.get(j).getNamePrefix().charAt(0)) {
                    return j;
                }
            }
            return -1;
        }

        class ViewHolder {
            ImageView avatar;
            TextView nameView,enter_jiaru_text;
            TextView headerView;
        }
    }

    @Override
    public void onLetterSelected(String letter) {
        setListviewPosition(letter);
        mTip.setText(letter);
        mTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLetterChanged(String letter) {
        setListviewPosition(letter);
        mTip.setText(letter);
    }

    @Override
    public void onLetterReleased(String letter) {
        mTip.setVisibility(View.GONE);
    }

    /**
     * Jumps only when a row with that letter exists. With -1 the list stays where it is.
     */
    private void setListviewPosition(String letter) {
        int position = listAdapter.getFirstLetterPosition(letter);
        if (position != -1){
            mListView.setSelection(position);
        }
    }

    /**
     * Reads s as epoch milliseconds and formats it in the device's default time zone. In a UTC
     * zone, "0" gives "1970-01-01 00:00:00". Text that is not a number throws
     * NumberFormatException.
     */
    public static String stampToDate(String s){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        String res = sdf.format(date);
        return res;
    }

    /**
     * Sends the join request for one group. The reply comes back to showResult with id
     * Static.addChatGroupsMember.
     */
    public void enterQunZU(String groupid){

        Map<String, String> mmap = new HashMap<String, String>();

        new LLAsyPostImageTask("1", true, this,
                ContactListQunFragment.this, true, true).execute(new HttpQry(
                "POST", Static.addChatGroupsMember,
                String.format(Static.urladdChatGroupsMember, groupid), mmap, (File[]) null));
    }

    /**
     * Reports a failed request. It shows the retry views, stops the spinners and re-enables
     * pull, swipe and resume loading.
     */
    @Override
    public void isSucceed(boolean isSucceed) {
        linkDead();
        onLoad();
        this.isSucceed = true;
        ifload = false;
    }

    private void dataIsEmpty() {
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows both retry views and hides the loading views. The list keeps the rows it already has.
     * The empty-state layout is shown only when no rows are loaded.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        // linkDead can run before setContent ever has, so an adapter is created here when none
        // exists yet.
        if (listAdapter == null) {
            listAdapter = new UserAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        if (totalArrayListtz.size() >  0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Message 1, sent after a successful join, clears the Glide caches and reloads page one so the
     * list shows the new membership.
     */
    Handler myHandler = new Handler() {
        // 重写handleMessage方法，根据msg中what的值判断是否执行后续操作
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            Glide.get(ContactListQunFragment.this).clearMemory();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    clearImageDiskCache(ContactListQunFragment.this);
                    // This reload does not touch ifload, so onResume or the retry button can still
                    // start a load while it is in flight.
                    isRefresh = true;
                    start =0;
                    end = 9;
                    getInfoList();
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
