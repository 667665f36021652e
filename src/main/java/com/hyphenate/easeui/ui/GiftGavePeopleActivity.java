/*
 * Shows the members of one chat group, leaving out the signed-in user, as a letter-indexed list;
 * one person can be picked and is returned to the caller. onCreate reads groupId from the intent
 * and calls getGroupList, which runs LLAsyPostImageTask2 with a start and end range; the task
 * calls back into showResult or isSucceed. Pull-to-refresh and load-more go through downData and
 * loadData, which post delayed messages to uiHandler, and the handler starts a new query only
 * after an earlier reply has set isSucceed. Replies are merged into totalArrayListtz, sorted with
 * CompareSort and shown through UserAdapter, whose letter lookup lets SideBarView jump to a
 * section.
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

public class GiftGavePeopleActivity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback, SideBarView.LetterSelectListener {
    /**
     * Static, so the value outlives this activity instance; it is returned to the caller together
     * with selectId.
     */
    public static String selectName = "";
    /**
     * Compared with each row's playerId in getView to mark the chosen member, including rows
     * rebuilt after a refresh.
     */
    public static String selectId = "";
    private Intent intent;
    private LinearLayout back_image_left;
    private LinearLayout search_image_left;
    private LinearLayout menu_image_right;
    private LinearLayout liner_goodstype;
    public ImageView item_imageView;
    private ProgressBar progressBar;
    private TextView p_textView;
    private TextView restartTextView;
    private TextView restart_textView2;

    public SideBarView sideBarView;
    private ShowProgress showProgress;
    private SwipeRefreshLayout refreshLayout;
    private CustomerListView mListView;
    public TextView mTip;
    private Handler mHandler;
    /**
     * Set by showResult and isSucceed; uiHandler starts a new query only when it is true and
     * clears it at once, so a refresh or load-more asked for while a query is pending is dropped.
     */
    private boolean isSucceed = false;
    private boolean isLoadMore = false;
    /**
     * start and end form the member range formatted into the request url; count is the step used
     * to advance them and to roll them back.
     */
    private int start = 0;
    private int end = 10;
    private int count = 10;
    /**
     * True when the next reply should replace the list rather than extend it; showResult clears it
     * after a non-empty reply.
     */
    private boolean isRefresh = true;
    private UserAdapter listAdapter;
    private Commonality commonality;
    private Handler handler;
    public static SharedPreferencesUtil preferencesUtil;
    /**
     * Every member shown so far, without the signed-in user; UserAdapter reads this list directly.
     */
    private ArrayList<MyFindBean> totalArrayListtz = new ArrayList<MyFindBean>();
    private CustomizeToast customizeToast;
    private int position_id = -1;
    private String groupId = "";
    private RelativeLayout initLayout;
    /**
     * Row index the user last tapped; getView marks it along with any row whose id matches
     * selectId.
     */
    public int positionid = -1;
    /**
     * Set to 1 when a reply contained the signed-in user, whose row was skipped; load-more then
     * starts one row further on.
     */
    public int ifziji = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactgevagift);
        preferencesUtil = new SharedPreferencesUtil(GiftGavePeopleActivity.this);
        customizeToast = new CustomizeToast(GiftGavePeopleActivity.this);
        intent = getIntent();
        // Without the extra, groupId stays at its initial value and is still formatted into the
        // request url.
        if (intent.hasExtra("groupId")) {
            groupId = intent.getStringExtra("groupId");
        }

        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        TextView shared_sun = (TextView) findViewById(R.id.item2);
        shared_sun.setText(getResources().getString(R.string.gavewho));
        shared_sun.setVisibility(View.VISIBLE);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        item_imageView = (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setOnClickListener(this);
        item_imageView.setImageResource(R.drawable.btn_green_submit);
        item_imageView.setVisibility(View.VISIBLE);

        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);

        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

        this.mTip = (TextView) findViewById(R.id.tip);
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        this.refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });

        this.mListView = (CustomerListView) findViewById(R.id.xListView);
        this.mListView.setCallback(this);
        this.sideBarView = (SideBarView) findViewById(R.id.sidebarview);
        mHandler = new Handler();
        handler = new Handler();

        // The spinner is shown before the first load; onLoad hides it when a reply or a failure
        // arrives.
        this.refreshLayout.setRefreshing(true);
        getGroupList();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.item1) {
            ScreenManager.getScreenManager().goBlackPage();
            finish();
        } else if (id == R.id.back_image_left) {
            ScreenManager.getScreenManager().goBlackPage();
            finish();
        } else if (id == R.id.item_imageView) {
            Intent intent = new Intent();
            intent.putExtra("selectName", selectName);
            intent.putExtra("selectId", selectId);
            setResult(1011, intent);
            finish();
        } else if (id == R.id.restart_textView) {
            refreshLayout.setRefreshing(true);
            downData();
        }
    }

    //获取群成员列表
    public void getGroupList() {
        Map<String, String> params = new HashMap<String, String>(); // 存放参数
        // Tag "1", token flag true, no waiting dialog and error alerts on; the activity serves as
        // both the Activity and the Qry callback.
        LLAsyPostImageTask2 getTask = new LLAsyPostImageTask2("1", true, this, this, false, true);
        // The url template receives groupId, start and end in that order; the request sends an
        // empty parameter map and no files.
        getTask.execute(new HttpQry("POST", Static.listChatGroupsMembers, String.format(Static.urllistChatGroupsMembers, groupId, start, end), params, (File[]) null));
    }

    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Refresh resets the range to start 0 and end 9 and clears ifziji; the first load
                // from onCreate uses end 10 instead.
                case 0:  //下拉
                    if (isSucceed) {
                        ifziji = -1;
                        isRefresh = true;
                        start = 0;
                        end = 9;
                        getGroupList();
                        isSucceed = false;
                    }
                    break;
                case 1:  //上拉
                    if (isSucceed) {
                        isRefresh = false;
                        if (ifziji == 1) {
                            // Load-more continues after the rows already shown, plus one when the
                            // signed-in user was skipped; for example 10 shown rows with ifziji 1
                            // give start 11 and end 21.
                            start = listAdapter.getCount() + 1;
                        } else {
                            start = listAdapter.getCount();
                        }
                        end = start + count;
                        getGroupList();
                        isSucceed = false;
                        // isLoadMore tells showResult to roll start back as well if this page
                        // comes back empty or without a member list.
                        isLoadMore = true;
                    }
                    break;
            }
        }
    };

    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        // A refresh binds a new adapter, which returns the list to its top; load-more only
        // notifies, so the scroll position is kept.
        if (isRefresh) {
            listAdapter = new UserAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        // The letter listener is attached once an adapter is bound, so setListviewPosition has an
        // adapter to query.
        sideBarView.setOnLetterSelectListen(this);
    }

    @Override
    public void doQuery() {

    }

    @Override
    public void downData() {
        // Posts message 0 to uiHandler after 500 ms; the query itself runs only if isSucceed is
        // set by then.
        uiHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void loadData() {
        // Posts message 1 to uiHandler after 500 ms, on the same isSucceed condition as downData.
        uiHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Ends both loading indicators, the swipe spinner and the list footer.
     */
    private void onLoad() {
        this.refreshLayout.setRefreshing(false);
        this.mListView.hideFootView();
    }

    @Override
    public void showSuggestMsg() {
        // Called from the task's worker thread, so the dialog is shown by posting to handler,
        // which was created on the main thread in onCreate.
        showProgress = ShowProgress.getInstance(GiftGavePeopleActivity.this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {

                showProgress.showProgress(GiftGavePeopleActivity.this);
            }
        });

    }

    @Override
    public void showResult(final int id, Object object) {
        int key = id;
        if (key == Static.listChatGroupsMembers) {
            onLoad();
            // Any non-null reply for this id, even an empty one, lets uiHandler start the next
            // request.
            isSucceed = true;
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getMyFindBean() != null) {
                    // The old list is cleared only when the reply carries a member list, so a
                    // refresh whose reply has no list keeps the earlier rows.
                    if (isRefresh) {
                        totalArrayListtz.clear();
                    }
                    if (commonality.getMyFindBean().size() != 0) {
                        for (int i = 0, len = commonality.getMyFindBean().size(); i < len; i++) {
                            // The signed-in user is left out by comparing the stored uid with each
                            // playerId, and ifziji records that this user was seen.
                            if (!preferencesUtil.getUid().equals(commonality.getMyFindBean().get(i).getPlayerId())) {
                                MyFindBean user = new MyFindBean();
                                user.setPlayerId(commonality.getMyFindBean().get(i).getPlayerId());
                                user.setPlayerName(commonality.getMyFindBean().get(i).getPlayerName());
                                user.setHuanxinId(commonality.getMyFindBean().get(i).getHuanxinId());
                                user.setNickName(commonality.getMyFindBean().get(i).getNickName());
                                String pingyin = ChineseToEnglish.getFirstSpell(commonality.getMyFindBean().get(i).getPlayerName());
                                // The upper-cased first character of getFirstSpell's output
                                // becomes the section prefix; anything outside A to Z is filed
                                // under "#", so a spelling that starts with "z" gives "Z".
                                String sortString = pingyin.substring(0, 1).toUpperCase();
                                if (sortString.matches("[A-Z]")) {
                                    user.setNamePrefix(sortString);
                                } else {
                                    user.setNamePrefix("#");
                                }
                                totalArrayListtz.add(user);
                                // The list is sorted again after each insert, so it is in
                                // CompareSort order after every step.
                                Collections.sort(totalArrayListtz, new CompareSort());
                            } else {
                                ifziji = 1;
                            }
                        }

                        setContent();
                        // After a non-empty reply, later replies append rows until a refresh sets
                        // isRefresh again.
                        isRefresh = false;
                    } else {
                        // An empty page shows the retry views and takes count off end, and off
                        // start after a load-more; for example start 10 and end 20 become start 0
                        // and end 10.
                        linkDead();
                        dataIsEmpty();
                        end = end - count;
                        if (isLoadMore) {
                            start = start - count;
                        }
                    }
                    isLoadMore = false;
                } else {
                    // A reply without a member list rolls the range back in the same way, except
                    // when its code is -1, which leaves the range and the views as they are.
                    if (commonality.getCode() != -1) {
                        end = end - count;
                        if (isLoadMore) {
                            start = start - count;
                        }
                        linkDead();
                    }
                }
                // isLoadMore is cleared for every non-null reply; a null commonality leaves it and
                // the range unchanged.
                isLoadMore = false;
            }
        }
    }

    @Override
    public void onLetterSelected(String letter) {
        // The tip shows the touched letter while the sidebar is held; onLetterReleased hides it
        // again.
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

    private void setListviewPosition(String letter) {
        int position = listAdapter.getFirstLetterPosition(letter);
        // -1 means no row has that prefix, so the list does not move.
        if (position != -1) {
            mListView.setSelection(position);
        }
    }

    @Override
    public void hideSuggestMsg() {

    }

    /**
     * Reads totalArrayListtz directly, so it has to be notified after that list changes.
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
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(GiftGavePeopleActivity.this).inflate(R.layout.em_giftitem_contact, null);
                holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.headerView = (TextView) convertView.findViewById(R.id.header);
                holder.enter_jiaru_text = (TextView) convertView.findViewById(R.id.enter_jiaru_text);
                holder.select_type_text = (TextView) convertView.findViewById(R.id.select_type_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A section header appears only on the row that getFirstLetterPosition(int) returns
            // for that row's prefix; prefix "@" never gets a header.
            if (position == getFirstLetterPosition(position) && !totalArrayListtz.get(position).getNamePrefix().equals("@")) {
                holder.headerView.setVisibility(View.VISIBLE);
                holder.headerView.setText(totalArrayListtz.get(position).getNamePrefix());
            } else {
                holder.headerView.setVisibility(View.GONE);
            }
            // A row is marked when it is the last tapped position or its id equals the static
            // selectId.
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
            String imagephoto = Static.getPhotoURL(totalArrayListtz.get(position).getPlayerId());
            // The avatar url is built from the player id; Glide shows photo_default until the
            // image loads and keeps it in its disk cache.
            Glide.with(GiftGavePeopleActivity.this).load(imagephoto).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.photo_default).into(holder.avatar);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping stores the row as the selection and redraws the list, so the marks
                    // follow the new positionid and selectId.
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
            TextView nameView;
            TextView headerView;
            TextView enter_jiaru_text;
            TextView select_type_text;
        }

        /**
         * Returns the first row whose prefix begins with the char value that getCnAscii gives for
         * this row's upper-cased prefix letter, or -1 when none matches.
         */
        private int getFirstLetterPosition(int position) {
            String letter = totalArrayListtz.get(position).getNamePrefix();
            int i = ChineseToEnglish.getCnAscii(letter.toUpperCase().charAt(0));
            for (int j = 0, len = totalArrayListtz.size(); j < len; j++) {
                if (i == totalArrayListtz.get(j).getNamePrefix().charAt(0)) {
                    return j;
                }
            }
            return -1;
        }

        /**
         * Used by the sidebar: returns the first row whose prefix begins with the same character
         * as letter, or -1 when there is none.
         */
        public int getFirstLetterPosition(String letter) {
            for (int j = 0, len = totalArrayListtz.size(); j < len; j++) {
                if (letter.charAt(0) == totalArrayListtz.get(j).getNamePrefix().charAt(0)) {
                    return j;
                }
            }
            return -1;
        }
    }

    /**
     * Turns a string of epoch milliseconds into default-zone time as yyyy-MM-dd HH:mm:ss; a
     * non-numeric string throws NumberFormatException from the Long constructor.
     */
    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    @Override
    public void isSucceed(boolean flag) {
        isSucceed = true;
        linkDead();
        onLoad();
    }

    /**
     * Shows only the retry text and hides the progress bar; showResult calls it after linkDead for
     * an empty page.
     */
    private void dataIsEmpty() {
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows the retry texts and binds an adapter if none exists yet, so the list can be redrawn
     * before any data; the empty layout stays visible only while no members are held.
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
