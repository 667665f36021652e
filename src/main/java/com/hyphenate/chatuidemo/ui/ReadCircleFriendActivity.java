/*
 * Shows the members of one group, picked by the "groupId" intent extra, as a list grouped by first
 * letter, with a letter side bar for jumping; tapping a row opens a chat with that member. Pages
 * are fetched by an asynchronous POST task, and its results come back through the Qry callbacks
 * showResult and isSucceed. showResult copies each member into totalArrayListtz, which UserAdapter
 * reads directly, so the list and the adapter always show the same data. Pull-to-refresh and
 * scroll-to-end requests go through uiHandler with a 500 ms delay before they change the paging
 * fields start, end and isRefresh.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.os.Bundle;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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

public class ReadCircleFriendActivity extends BaseActivity implements Qry, View.OnClickListener,CustomerListView.Callback,SideBarView.LetterSelectListener{

    /**
     * Gate for uiHandler. It is false until the first reply or failure callback arrives, so the
     * first load from onCreate must finish before any refresh or load-more is accepted.
     */
    private boolean isSucceed = false;
    /**
     * True only while a load-more page is in flight. showResult uses it to also roll back start
     * when that page fails or is empty.
     */
    private boolean isLoadMore = false;
    private Intent intent;
    private LinearLayout liner_goodstype,back_image_left,search_image_left;
    private RelativeLayout initLayout;
    private UserAdapter listAdapter;
    private Commonality commonality;
    private ProgressBar progressBar;
    private CustomerListView mListView ;
    private TextView p_textView;
    private TextView restart_textView2;
    private TextView restartTextView;
    public TextView mTip;
    /**
     * Paging window that getGroupList formats into the request URL together with groupId. onCreate
     * requests start 0 and end 10 directly.
     */
    private int start = 0;
    private int end = 10;
    /**
     * Page size. It is added to start for load-more and subtracted from start and end to roll back
     * a failed page.
     */
    private int count = 10;
    /**
     * When true, the next successful reply clears totalArrayListtz and setContent installs a new
     * adapter. When false, rows are appended and the existing adapter is notified.
     */
    private boolean isRefresh = true;
    private ShowProgress showProgress;
    private Handler handler;
    /**
     * Backing list for UserAdapter. It is kept sorted by CompareSort and holds rows whose prefix
     * is one uppercase letter or "#".
     */
    private ArrayList<MyFindBean> totalArrayListtz = new ArrayList<MyFindBean>();
    private int position_id = -1;
    private CustomizeToast customizeToast;
    public SideBarView sideBarView;
    private SwipeRefreshLayout refreshLayout;
    private Handler mHandler;
    private LinearLayout menu_image_right;
    private String groupId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactqunfriend);
        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        // Without the extra, groupId stays empty and is still formatted into the request URL.
        if (intent.hasExtra("groupId"))
            groupId = intent.getStringExtra("groupId");
        ImageView item1_Img = (ImageView) findViewById(R.id.item1);
        item1_Img.setVisibility(View.VISIBLE);
        item1_Img.setOnClickListener(this);
        TextView item2_textview = (TextView) findViewById(R.id.item2);
        item2_textview.setText(getResources().getString(R.string.messagequn_infotitlecy_string));
        item2_textview.setVisibility(View.VISIBLE);

        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);

        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);//可見
        back_image_left.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        mTip = (TextView) findViewById(R.id.tip);
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });
        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);
        sideBarView = (SideBarView)findViewById(R.id.sidebarview);
        mHandler = new Handler();
        handler = new Handler();
        // Shows the spinner before the first request. onLoad hides it again from either callback
        // path.
        refreshLayout.setRefreshing(true);
        // Called directly rather than through downData, so this first request bypasses the
        // isSucceed gate.
        getGroupList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title-bar item and the back layout act the same: both step the screen manager
            // back and close this activity.
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;

            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;

            // The retry text goes through the same delayed, gated path as a pull-to-refresh.
            case R.id.restart_textView:
                refreshLayout.setRefreshing(true);
                downData();
                break;
        }
    }

    /**
     * Uses the same listChatGroupsMembers id for refresh and load-more. showResult tells the two
     * apart only by isRefresh and isLoadMore.
     */
    public void getGroupList() {
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, false,
                true).execute(new HttpQry[]{
                new HttpQry(
                        "POST",
                        Static.listChatGroupsMembers,
                        String.format(Static.urllistReadingCircleMember,groupId, start, end),
                        params, (File[]) null)});
    }

    /**
     * Setting a new adapter on refresh resets the list to the top. Notifying the old one on
     * load-more keeps the scroll position.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if (isRefresh) {
            this.listAdapter = new UserAdapter();
            mListView.setAdapter(this.listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        // The listener is registered only once rows exist. Before that, the side-bar callbacks are
        // not wired.
        sideBarView.setOnLetterSelectListen(this);
    }

    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Refresh: the window restarts at start 0, end 9, and isRefresh makes the reply
                // replace the list.
                case 0:
                    // isSucceed is set only when a reply or a connection failure arrives, so a pull
                    // or scroll that comes before that is dropped, and only one request is outstanding.
                    if (isSucceed) {
                        isRefresh = true;
                        start = 0;
                        end = 9;
                        getGroupList();
                        isSucceed = false;
                    }
                    break;
                // Load-more: the window starts after the rows already shown. For example, with 25
                // rows, start becomes 25 and end becomes 35.
                case 1:
                    if (isSucceed) {
                        isRefresh = false;
                        start = listAdapter.getCount();
                        end = start + count;
                        getGroupList();
                        isSucceed = false;
                        isLoadMore = true;
                    }
                    break;
            }
        };
    };
    @Override
    public void downData() {
        // The 500 ms delay lets the pull animation show before the gate in uiHandler is checked.
        uiHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void loadData() {
        uiHandler.sendEmptyMessageDelayed(1, 500);
    }

    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    @Override
    public void showResult(int id, Object object) {
        // Any reply to the member request reopens the gate and stops both loading indicators,
        // whether or not it carries data.
        if (id == Static.listChatGroupsMembers) {
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getMyFindBean() != null) {
                    // Cleared only after a reply arrives, so the old rows stay visible while a
                    // refresh is loading.
                    if (isRefresh) {
                        totalArrayListtz.clear();
                    }

                    if (commonality.getMyFindBean().size() != 0) {
                        int n = commonality.getMyFindBean().size();
                        for (int i = 0; i < n; i++) {
                            MyFindBean user = new MyFindBean();
                            user.setPlayerId(commonality.getMyFindBean().get(i).getPlayerId());
                            user.setPlayerName(commonality.getMyFindBean().get(i).getPlayerName());
                            user.setHuanxinId(commonality.getMyFindBean().get(i).getHuanxinId());
                            user.setNickName(commonality.getMyFindBean().get(i).getNickName());
                            // The prefix is the uppercased first character of the spelling
                            // ChineseToEnglish returns for the player name. Anything outside A–Z
                            // is grouped under "#".
                            String pinyin = ChineseToEnglish.getFirstSpell(commonality.getMyFindBean().get(i).getPlayerName());
                            String sortString = pinyin.substring(0, 1).toUpperCase();
                            if (sortString.matches("[A-Z]")) {
                                user.setNamePrefix(sortString);
                            } else {
                                user.setNamePrefix("#");
                            }
                            totalArrayListtz.add(user);
                            // The list is re-sorted after every insert, so it stays ordered across
                            // appended pages as well as within one page.
                            Collections.sort(totalArrayListtz, new CompareSort());
                        }
                        setContent();
                        // Later replies append unless a refresh message sets isRefresh again.
                        isRefresh = false;
                    } else {
                        // An empty page shows the retry views and rolls back the window. For
                        // example, a load-more at start 25, end 35 goes back to start 15, end 25,
                        // while a refresh only lowers end.
                        linkDead();
                        dataIsEmpty();
                        end -= count;
                        if (isLoadMore) {
                            start -= count;
                        }
                    }
                    isLoadMore = false;
                } else {
                    // A missing member list with code -1 leaves the window and views unchanged.
                    // Any other code rolls back like an empty page and shows the retry views.
                    if (commonality.getCode() != -1) {
                        end -= count;
                        if (isLoadMore) {
                            start -= count;
                        }
                        linkDead();
                    }
                }
                isLoadMore = false;
            }
        }



        // Reply to enterQunZU. Only code 1 is acted on, with a confirmation toast.
        if (id==Static.addChatGroupsMember){
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode()==1){
                    customizeToast.SetToastShow("您已加入该群组");
                    // position_id starts at -1 and is never assigned in this class: no row is
                    // marked then.
                    if (position_id != -1) {
                        totalArrayListtz.get(position_id).setJoinHuanxinGroupStatus("1");
                    }
                }
            }
        }
    }

    @Override
    public void doQuery() {

    }

    @Override
    public void showSuggestMsg() {
        // The progress dialog is shown through a posted Runnable, so it appears on the main looper
        // even if this callback comes from another thread.
        showProgress = ShowProgress.getInstance(this, getResources()
                .getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(ReadCircleFriendActivity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    /**
     * 触摸事件监听
     */
    @Override
    public void onLetterSelected(String s) {
        // Pressing a letter scrolls to its group and shows the large overlay tip. Dragging updates
        // the tip, and releasing hides it.
        setListviewPosition(s);
        mTip.setText(s);
        mTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLetterChanged(String s) {
        setListviewPosition(s);
        mTip.setText(s);
    }

    @Override
    public void onLetterReleased(String s) {
        mTip.setVisibility(View.GONE);
    }

    /**
     * Letters with no matching row return -1 and leave the scroll position unchanged.
     */
    private void setListviewPosition(String s) {
        int p = listAdapter.getFirstLetterPosition(s);
        if (p != -1) {
            mListView.setSelection(p);
        }
    }
    /**
     * Treats time as epoch milliseconds and formats it in the device's default time zone. A
     * non-numeric string throws NumberFormatException from the Long constructor.
     */
    public static String stampToDate(String time){
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(time);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * Sends a join request for groupid. Its reply is handled in showResult under
     * addChatGroupsMember.
     */
    public void enterQunZU(String groupid){
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, true,
                true).execute(new HttpQry[] { new HttpQry("POST",
                Static.addChatGroupsMember,
                String.format(Static.urladdChatGroupsMember,groupid),
                params, (File[]) null) });
    }

    @Override
    public void isSucceed(boolean isSucceed) {
        this.isSucceed = true;
        linkDead();
        onLoad();
    }

    private void dataIsEmpty() {
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
    /**
     * Creates the adapter if no reply has done so yet, so the list is always bound. The
     * empty-state layout shows only when totalArrayListtz has no rows.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if (listAdapter == null) {
            this.listAdapter = new UserAdapter();
            mListView.setAdapter(this.listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }

        if (totalArrayListtz.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }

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
            // Every row reports id 0, so row ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ReadCircleFriendActivity.this).inflate(
                        R.layout.em_qunfriend_contact, null);
                holder.avatar = (ImageView) convertView.findViewById(com.hyphenate.easeui.R.id.avatar);
                holder.nameView = (TextView) convertView.findViewById(com.hyphenate.easeui.R.id.name);
                holder.headerView = (TextView) convertView.findViewById(com.hyphenate.easeui.R.id.header);
                holder.enter_jiaru_text = (TextView) convertView.findViewById(com.hyphenate.easeui.R.id.enter_jiaru_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A header is drawn only on the first row of each prefix group. Because the list is
            // sorted by prefix, that row starts the group, and a prefix of "@" never gets a
            // header.
            if (position == getFirstLetterPosition(position) && !totalArrayListtz.get(position).getNamePrefix().equals("@")) {
                holder.headerView.setVisibility(View.VISIBLE);
                holder.headerView.setText(totalArrayListtz.get(position).getNamePrefix());
            } else {
                holder.headerView.setVisibility(View.GONE);
            }
            holder.nameView.setText(totalArrayListtz.get(position).getPlayerName());
            String imagephoto = Static.getPhotoURL(totalArrayListtz.get(position).getPlayerId());
            Glide.with(ReadCircleFriendActivity.this)
                    .load(imagephoto)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(com.hyphenate.easeui.R.drawable.photo_default).into(holder.avatar);
            // The listener reads totalArrayListtz at click time, using the position captured when
            // the row was bound. It passes the member's chat id, name and player id to
            // ChatActivity.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ReadCircleFriendActivity.this, ChatActivity.class);
                    intent.putExtra("userId",totalArrayListtz.get(position).getHuanxinId());
                    intent.putExtra("userName",totalArrayListtz.get(position).getPlayerName());
                    intent.putExtra("playerid",totalArrayListtz.get(position).getPlayerId());
                    ScreenManager.getScreenManager().StartPage(ReadCircleFriendActivity.this, intent, true);
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView avatar;
            TextView headerView;
            TextView nameView;
            TextView enter_jiaru_text;
        }

        /**
         * Converts this row's uppercased prefix character with ChineseToEnglish.getCnAscii. It
         * then returns the first row whose prefix character equals that value, or -1 if none
         * matches.
         */
        private int getFirstLetterPosition(int position) {
            String str = totalArrayListtz.get(position).getNamePrefix();
            char c = str.toUpperCase().charAt(0);
            int requestposition = ChineseToEnglish.getCnAscii(c);
            for (int i = 0, n = totalArrayListtz.size(); i < n; i++) {
                if (requestposition == totalArrayListtz.get(i).getNamePrefix().charAt(0)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Used by the side bar. It matches only the first character of string against each row's
         * prefix, so "#" finds the non-letter group.
         */
        public int getFirstLetterPosition(String string) {
            for (int i = 0, n = totalArrayListtz.size(); i < n; i++) {
                if (string.charAt(0) == totalArrayListtz.get(i).getNamePrefix().charAt(0)) {
                    return i;
                }
            }
            return -1;
        }
    }
}
