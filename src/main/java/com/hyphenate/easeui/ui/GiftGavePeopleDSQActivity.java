/*
 * Lets the user pick one member of a chat group as a gift recipient and hands the choice back to
 * the calling screen. getGroupList posts a paged member request, and the async task reports back
 * through the Qry callbacks showResult and isSucceed. showResult drops the current user, gives
 * each member an uppercase initial or "#", keeps the list sorted and refreshes UserAdapter.
 * Pull-to-refresh and load-more pass through uiHandler and run only while isSucceed is true, which
 * a finished request sets again. The side bar scrolls to a letter's first row, and the confirm
 * button returns the selected name and id with result code 1011.
 */
package com.hyphenate.easeui.ui;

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
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.interfac.Qry;
import cn.obvato.manager.ScreenManager;
import com.hyphenate.easeui.model.Commonality;
import com.hyphenate.easeui.model.MyFindBean;
import com.hyphenate.easeui.tcpip.HttpQry;
import com.hyphenate.easeui.tcpip.LLAsyPostImageTask2;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.hyphenate.chatuidemo.utils.ChineseToEnglish;
import com.hyphenate.easeui.utils.CompareSort;
import cn.obvato.util.SharedPreferencesUtil;
import com.hyphenate.chatuidemo.utils.SideBarView;
import com.hyphenate.easeui.utils.Static;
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
 * 送礼选人处理
 */
public class GiftGavePeopleDSQActivity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback, SideBarView.LetterSelectListener {
    private CustomizeToast customizeToast;
    private ShowProgress showProgress;
    public TextView mTip;
    private CustomerListView mListView;
    private UserAdapter listAdapter;
    public SideBarView sideBarView;
    /**
     * Static and assigned in onCreate; showResult reads the current user's id from it to leave
     * that user out of the list.
     */
    public static SharedPreferencesUtil preferencesUtil;
    /**
     * Handler
     */
    private Handler mHandler;
    /**
     * Used only to post the loading dialog in showSuggestMsg.
     */
    private Handler handler;
    private LinearLayout back_image_left;
    private LinearLayout liner_goodstype;
    private LinearLayout search_image_left;
    private LinearLayout menu_image_right;

    private ProgressBar progressBar;
    private TextView p_textView;
    private TextView restart_textView2;
    private RelativeLayout initLayout;
    private TextView restartTextView;
    private SwipeRefreshLayout refreshLayout;

    // 上拉加载更多和下拉刷新
    private boolean isSucceed = false; // true表示当前已加载完成,可以开始下一次的加载;false表示停止加载
    private boolean isLoadMore = false; // true表示上拉加载更多;false表示下拉刷新
    /**
     * start and end are formatted into the request as the member range; count is the page size,
     * added for the next page and subtracted again to roll back a page that fails or comes back
     * empty.
     */
    private int start = 0;
    private int end = 10;
    private int count = 10;
    private boolean isRefresh = true; // true表示重新加载

    private Commonality commonality;
    /**
     * Rows that UserAdapter reads directly; it never contains the current user and is re-sorted
     * after every insert.
     */
    private ArrayList<MyFindBean> totalArrayListtz = new ArrayList<>();
    private Intent intent;
    private int position_id = -1;

    /**
     * Stays empty when the intent has no "groupId" extra, and is formatted into the request as
     * given.
     */
    private String groupId = "";
    public ImageView item_imageView;
    /**
     * Because this and selectId are static, a selection carries over to later instances of this
     * screen in the same process, and getView marks any row whose player id equals selectId.
     */
    public static String selectName = "";// 选中的名字
    public static String selectId = "";// 选中的id
    public int positionid = -1;// 选中的人
    /**
     * Set to 1 once a page contained the current user; load-more then adds one to the offset
     * because that user's row was dropped from the adapter count.
     */
    public int ifziji = -1;// 是否是自己，等于1是自己

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactgevagift);
        // Must exist before the first response arrives, since showResult calls getUid on it.
        preferencesUtil = new SharedPreferencesUtil(this);

        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        if (intent.hasExtra("groupId")) {
            groupId = intent.getStringExtra("groupId");
        }
        ImageView item1View = findViewById(R.id.item1);
        item1View.setVisibility(View.VISIBLE);
        item1View.setOnClickListener(this);
        TextView textView = findViewById(R.id.item2);
        textView.setText(getResources().getString(R.string.gavewho));
        textView.setVisibility(View.VISIBLE);
        back_image_left = findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = findViewById(R.id.liner_goodstype);

        search_image_left = findViewById(R.id.search_image_left);
        menu_image_right = findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        item_imageView = findViewById(R.id.item_imageView);
        item_imageView.setOnClickListener(this);
        item_imageView.setImageResource(R.drawable.btn_green_submit);
        item_imageView.setVisibility(View.VISIBLE);
        progressBar = findViewById(R.id.progress);
        p_textView = findViewById(R.id.p_textView);
        restart_textView2 = findViewById(R.id.restart_textView2);
        restartTextView = findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = findViewById(R.id.initView_layout);
        mTip = findViewById(R.id.tip);
        refreshLayout = findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                downData();
            }
        });
        mListView = findViewById(R.id.xListView);
        mListView.setCallback(this);
        sideBarView = findViewById(R.id.sidebarview);
        /**
         * 初始化
         */
        mHandler = new Handler();
        handler = new Handler();
        // The spinner shows while the first page (start 0, end 10) loads; isSucceed is still
        // false, so refresh messages are ignored until that response arrives.
        refreshLayout.setRefreshing(true);
        getGroupList();

    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.item1) {
            ScreenManager.getScreenManager().goBlackPage();
            finish();
        } else if (viewId == R.id.back_image_left) {
            ScreenManager.getScreenManager().goBlackPage();
            finish();
        } else if (viewId == R.id.item_imageView) {
            Intent intent = new Intent();
            intent.putExtra("selectName", selectName);
            intent.putExtra("selectId", selectId);
            setResult(1011, intent);
            finish();
        } else if (viewId == R.id.restart_textView) {
            restartTextView.setVisibility(View.GONE);
            restart_textView2.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(true);
            isLoadMore = false;
            uiHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 群成员列表
     **/
    public void getGroupList() {
        // The form map stays empty; the group id and range travel in the formatted string, and the
        // request id lets showResult recognise the reply.
        Map<String, String> params = new HashMap<>();
        new LLAsyPostImageTask2("1",
                true, this, this, false, true
        ).execute(new HttpQry("POST", Static.listChatGroupsMembers, (String.format(Static.urllistReadingCircleMember, groupId, start, end)), params, (File[]) null));
    }

    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        // A refresh installs a new adapter so the list starts again from the top; load-more only
        // notifies the existing one.
        if (isRefresh) {
            listAdapter = new UserAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        // Registered here, after an adapter exists, because setListviewPosition calls listAdapter.
        sideBarView.setOnLetterSelectListen(this);
    }

    // 上拉加载更多和下拉刷新相关方法
    @Override
    public void downData() {
        // Both gestures go through uiHandler after 500 ms, and the message is dropped there unless
        // the last request has finished.
        uiHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void loadData() {
        uiHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Message 0 resets paging and reloads from the first row; message 1 appends the next page.
     * Both clear isSucceed right after the request, so repeated gestures before a reply send
     * nothing.
     */
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// 下拉刷新
                    if (isSucceed) {
                        ifziji = -1;
                        isRefresh = true;
                        start = 0;
                        end = 9;
                        getGroupList();
                        isSucceed = false;
                    }
                    break;
                case 1:// 上拉加载更多
                    if (isSucceed) {
                        isRefresh = false;
                        if (ifziji == 1) {
                            // Example: a page of 10 that included the current user leaves 9 rows,
                            // so the next page starts at 10, not 9.
                            start = listAdapter.getCount() + 1;
                        } else {
                            start = listAdapter.getCount();
                        }
                        // With start 10 and count 10 this requests the range 10 to 20.
                        end = start + count;
                        getGroupList();
                        isSucceed = false;
                        isLoadMore = true;
                    }
                    break;
            }
        }
    };

    /**
     * Stops both the pull-to-refresh spinner and the footer loader, whichever one started the
     * request.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView(); // 加载完成隐藏
    }

    @Override
    public void showResult(int id, Object object) {
        // Only the member-list request is handled; any other id is ignored and leaves isSucceed
        // unchanged.
        if (id == Static.listChatGroupsMembers) {
            onLoad();
            // Set before parsing so paging works again even when the reply carries no members.
            isSucceed = true;
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getMyFindBean() != null) {
                    // A refresh replaces the earlier rows; load-more keeps them and appends.
                    if (isRefresh) {
                        totalArrayListtz.clear();
                    }
                    if (commonality.getMyFindBean().size() != 0) {
                        int length = commonality.getMyFindBean().size();
                        for (int i = 0; i < length; i++) {
                            // The current user is never offered as a recipient; seeing them only
                            // sets ifziji for the load-more offset.
                            if (!preferencesUtil.getUid().equals(commonality.getMyFindBean().get(i).getPlayerId())) {
                                MyFindBean myFindBean = new MyFindBean();
                                myFindBean.setPlayerId(commonality.getMyFindBean().get(i).getPlayerId());
                                myFindBean.setPlayerName(commonality.getMyFindBean().get(i).getPlayerName());
                                myFindBean.setHuanxinId(commonality.getMyFindBean().get(i).getHuanxinId());
                                myFindBean.setNickName(commonality.getMyFindBean().get(i).getNickName());
                                // The first letter of the name's spelling becomes the section key;
                                // anything outside A to Z, such as a leading digit, goes under
                                // "#".
                                String namePrefix = ChineseToEnglish.getFirstSpell(commonality.getMyFindBean().get(i).getPlayerName());
                                String startWord = namePrefix.substring(0, 1).toUpperCase();
                                if (startWord.matches("[A-Z]")) {
                                    myFindBean.setNamePrefix(startWord);
                                } else {
                                    myFindBean.setNamePrefix("#");
                                }
                                totalArrayListtz.add(myFindBean);
                                // Sorting after each insert keeps the list in CompareSort order,
                                // which the header logic and the side bar both rely on.
                                Collections.sort(totalArrayListtz, new CompareSort());
                            } else {
                                ifziji = 1;
                            }
                        }
                        setContent();
                        // Cleared so that later notify calls update the current adapter instead of
                        // replacing it.
                        isRefresh = false;
                    } else {
                        // An empty page shows retry and rolls the range back. Example: load-more
                        // with start 10 and end 20 returns to start 0 and end 10, the values the
                        // previous page was requested with.
                        linkDead();
                        dataIsEmpty();
                        end = end - count;
                        if (isLoadMore) {
                            start = start - count;
                        }
                    }

                    isLoadMore = false;
                } else {
                    // Without a member list, the range is rolled back and retry shown only when
                    // the code is not -1; with -1 only the load-more flag is cleared.
                    if (commonality.getCode() != -1) {
                        end = end - count;
                        if (isLoadMore) {
                            start = start - count;
                        }
                        linkDead();
                    }
                    isLoadMore = false;
                }
            }
        }
    }

    @Override
    public void doQuery() {

    }

    @Override
    public void showSuggestMsg() {
        // The dialog is fetched here and shown through handler.post.
        showProgress = ShowProgress.getInstance(GiftGavePeopleDSQActivity.this,
                getResources().getString(R.string.loading));
        handler.post(new Runnable() {

            @Override
            public void run() {
                showProgress.showProgress(GiftGavePeopleDSQActivity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    /**
     * Reads totalArrayListtz directly, so every change to that list needs a notifyDataSetChanged
     * or a new adapter before the list redraws.
     */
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
            // Ids are not used; every row reports 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled, so every branch below must set visibility both ways, or a reused
            // row keeps the previous row's header or check mark.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(GiftGavePeopleDSQActivity.this).inflate(R.layout.em_giftitem_contact, null);
                holder.avatar = convertView.findViewById(R.id.avatar);
                holder.nameView = convertView.findViewById(R.id.name);
                holder.headerView = convertView.findViewById(R.id.header);
                holder.enter_jiaru_text = convertView.findViewById(R.id.enter_jiaru_text);
                holder.select_type_text = convertView.findViewById(R.id.select_type_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The header appears only on the first row of its prefix group, and never for the
            // prefix "@".
            if ((position == getFirstLetterPosition(position)) && (!totalArrayListtz.get(position).getNamePrefix().equals("@"))) {
                holder.headerView.setVisibility(View.VISIBLE);
                holder.headerView.setText(totalArrayListtz.get(position).getNamePrefix());
            } else {
                holder.headerView.setVisibility(View.GONE);
            }
            // The check mark follows the tapped index, or any row whose player id matches the
            // static selectId.
            if (positionid == position) {
                holder.select_type_text.setVisibility(View.VISIBLE);
            } else {
                if (selectId.equals(totalArrayListtz.get(position).getPlayerId())) {
                    holder.select_type_text.setVisibility(View.VISIBLE);
                } else {
                    holder.select_type_text.setVisibility(View.GONE);
                }

            }
            holder.nameView.setText(totalArrayListtz.get(position).getPlayerName());
            // The avatar URL is built from the player id, and the placeholder shows until Glide
            // has loaded the image.
            String s = Static.getPhotoURL(totalArrayListtz.get(position).getPlayerId());
            Glide.with(GiftGavePeopleDSQActivity.this)
                    .load(s)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.photo_default)
                    .into(holder.avatar);
            // A tap stores the index, name and id, and then redraws all rows so the mark moves to
            // this one.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positionid = position;
                    selectName = totalArrayListtz.get(position).getPlayerName();
                    selectId = totalArrayListtz.get(position).getPlayerId();
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView avatar;
            TextView headerView;
            TextView nameView;
            TextView select_type_text;
            TextView enter_jiaru_text;
        }

        /**
         * Turns this row's prefix into a code with getCnAscii and returns the first index whose
         * prefix character equals that code, or -1 when none does.
         */
        private int getFirstLetterPosition(int position) {
            String sortStr = totalArrayListtz.get(position).getNamePrefix();
            int ascii = ChineseToEnglish.getCnAscii(sortStr.toUpperCase().charAt(0));
            int size = totalArrayListtz.size();
            for (int index = 0; index < size; index++) {
                if (ascii == totalArrayListtz.get(index).getNamePrefix().charAt(0)) {
                    return index;
                }
            }
            return -1;
        }

        /**
         * Used by the side bar: returns the first row whose prefix starts with the same character
         * as str, or -1.
         */
        public int getFirstLetterPosition(String str) {
            int size = totalArrayListtz.size();
            for (int index = 0; index < size; index++) {
                if (str.charAt(0) == totalArrayListtz.get(index).getNamePrefix().charAt(0)) {
                    return index;
                }
            }
            return -1;
        }

    }

    @Override
    public void onLetterSelected(String letter) {
        // Jumps to the letter and shows it large in the tip view while the finger stays on the
        // bar.
        setListviewPosition(letter);
        mTip.setText(letter);
        mTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLetterChanged(String letter) {
        setListviewPosition(letter);
        mTip.setText(letter);
    }

    /**
     * The tip hides on release; the list keeps the position it reached.
     */
    @Override
    public void onLetterReleased(String letter) {
        mTip.setVisibility(View.GONE);
    }

    private void setListviewPosition(String letter) {
        int position1 = listAdapter.getFirstLetterPosition(letter);
        // Letters with no members leave the list where it is.
        if (position1 != -1) {
            mListView.setSelection(position1);
        }
    }

    /**
     * Parses stamp as epoch milliseconds and formats it in the device's default time zone; a
     * non-numeric string throws NumberFormatException. Example: "0" gives 1970-01-01 00:00:00 when
     * the zone is UTC.
     */
    public static String stampToDate(String stamp) {
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(stamp);
        Date date = new Date(lt);
        String s = simpleDateformat.format(date);
        return s;
    }

    @Override
    public void isSucceed(boolean is) {
        isSucceed = true;
        linkDead();
        onLoad();
    }

    private void dataIsEmpty() {
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Makes sure an adapter is attached so the rows already loaded stay visible; the init layout
     * shows only when there are no rows.
     */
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
