/*
 * Shows a paged contact list grouped by initial letter, with a side letter bar, pull-to-refresh
 * and load-more. On start it requests the current user's profile and the first page of contacts
 * through LLAsyPostImageTask. Replies come back to showResult keyed by the Static request id:
 * profile fields go into shared preferences, while contact rows are copied, given a one-letter
 * prefix, merged into totalArrayListtz and sorted. UserAdapter draws that list with a letter
 * header on the first row of each prefix, and the side bar scrolls to the first row of a chosen
 * letter. Paging fields are set before each request and read back, or rolled back, when the reply
 * arrives.
 */
package com.hyphenate.chatuidemo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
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
import com.hyphenate.chatuidemo.db.InviteMessgeDao;
import com.hyphenate.chatuidemo.interfac.Qry;
import cn.obvato.manager.ScreenManager;
import com.hyphenate.chatuidemo.model.Commonality;
import com.hyphenate.chatuidemo.model.LoginReturn;
import com.hyphenate.chatuidemo.model.MyFindBean;
import com.hyphenate.chatuidemo.tcpip.HttpQry;
import com.hyphenate.chatuidemo.tcpip.LLAsyPostImageTask;
import com.hyphenate.chatuidemo.utils.ChineseToEnglish;
import com.hyphenate.chatuidemo.utils.CompareSort;
import cn.obvato.util.SharedPreferencesUtil;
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
 * Receives network replies through the Qry callbacks, list paging requests through
 * CustomerListView.Callback and touches on the letter bar through
 * SideBarView.LetterSelectListener.
 */
public class ContactListTXLFragment extends Fragment implements
        Qry, View.OnClickListener, CustomerListView.Callback,
        SideBarView.LetterSelectListener

{
    /**
     * Stays null until setContent or linkDead creates it, so code that reads it (such as
     * setListviewPosition or the load-more branch of uiHandler) expects a contacts reply to have
     * arrived first.
     */
    private UserAdapter listAdapter;
    private RelativeLayout initLayout;
    private TextView p_textView;
    private ProgressBar progressBar;
    private TextView restartTextView;
    private TextView restart_textView2;
    private LinearLayout top_reliative;
    private LinearLayout top_reliative2;
    private LinearLayout top_reliative3;
    private InviteMessgeDao inviteMessgeDao;
    private TextView unread_msgtz_number;
    /**
     * Set true by each contacts reply and cleared when uiHandler sends the next request, so a pull
     * or load-more started while a request is still pending does nothing.
     */
    private boolean isSucceed = false;
    /**
     * Marks a load-more request, so an empty or failed reply also rolls back start, not only end.
     */
    private boolean isLoadMore = false;
    /**
     * start and end are the row range sent with the contacts request; count is the page size used
     * for load-more and for rolling end back.
     */
    private int start = 0;
    private int end = 10;
    private int count = 10;
    /**
     * True when the next contacts reply should replace the list rather than append to it;
     * showResult clears it after a non-empty reply.
     */
    private boolean isRefresh = true;
    private CustomizeToast customizeToast;
    /**
     * Static, so every instance of this fragment shares the one helper created last in
     * onActivityCreated.
     */
    public static SharedPreferencesUtil preferencesUtil;
    public TextView mTip;
    public SideBarView sideBarView;
    private CustomerListView mListView;
    /**
     * The only data source of UserAdapter; refresh replies clear it, load-more replies append to
     * it.
     */
    private ArrayList<MyFindBean> totalArrayListtz = new ArrayList<MyFindBean>();
    /**
     * Guards refresh() against starting a second full reload; a contacts reply clears it.
     */
    public boolean ifloading = false;// 判断是否正在刷新
    private SwipeRefreshLayout refreshLayout;
    private Handler mHandler;
    private Handler handler;
    private ShowProgress showProgress;
    private LinearLayout liner_goodstype;
    private Commonality commonality;
    private LinearLayout back_image_left, search_image_left;
    private LinearLayout menu_image_right;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_contacttxl, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the saved state carries the isConflict flag, setup stops here and no views,
        // listeners or requests are set up.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
        {
            return;
        }

        customizeToast = new CustomizeToast(getActivity());
        preferencesUtil = new SharedPreferencesUtil(getActivity());
        ImageView button1 = (ImageView) getView().findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        //添加页面的title
        TextView textView = (TextView) getView().findViewById(R.id.item2);
        textView.setText(getResources().getString(R.string.message_infotitle_string));
        textView.setVisibility(View.VISIBLE);
        back_image_left = (LinearLayout) getView().findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) getView().findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) getView().findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) getView().findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        progressBar = (ProgressBar) getView().findViewById(R.id.progress);
        p_textView = (TextView) getView().findViewById(R.id.p_textView);
        restart_textView2 = (TextView) getView().findViewById(R.id.restart_textView2);
        restartTextView = (TextView) getView().findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        unread_msgtz_number = (TextView) getView().findViewById(R.id.unread_msgtz_number);
        initLayout = (RelativeLayout) getView().findViewById(R.id.initView_layout);
        top_reliative = (LinearLayout) getView().findViewById(R.id.top_reliative);
        top_reliative.setOnClickListener(this);
        top_reliative2 = (LinearLayout) getView().findViewById(R.id.top_reliative2);
        top_reliative2.setOnClickListener(this);
        top_reliative3 = (LinearLayout) getView().findViewById(R.id.top_reliative3);
        top_reliative3.setOnClickListener(this);
        mTip = (TextView) getView().findViewById(R.id.tip);
        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2,
                R.color.loading_color3);
        // A pull on the refresh layout goes through downData, so it waits 500 ms and only runs if
        // the previous contacts reply has arrived.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                downData();
            }
        });
        mListView = (CustomerListView) getView().findViewById(R.id.xListView);
        mListView.setCallback(ContactListTXLFragment.this);
        sideBarView = (SideBarView) getView().findViewById(R.id.sidebarview);

        // mHandler and handler are both bound to the main thread's looper because
        // onActivityCreated runs there; handler is used by showSuggestMsg.
        mHandler = new Handler();
        handler = new Handler();

        // The profile request and the first contacts page are sent together, and their replies are
        // told apart in showResult by request id.
        doQueryInit();//获取用户信息
        refresh();
    }

    /**
     * Sends a GET with empty parameters; the reply reaches showResult with id Static.playerinfo.
     */
    public void doQueryInit() {
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, getActivity(), ContactListTXLFragment.this, false, true)
                .execute(new HttpQry("GET", Static.playerinfo, Static.urlplayerinfo, params, (File[]) null));
    }

    /**
     * Shows the unread badge only for a positive count and always clears its text, so the badge
     * appears as a plain mark without a number.
     */
    public void showinfo(int number) {

        if (number > 0) {
            unread_msgtz_number.setVisibility(View.VISIBLE);
        } else {
            unread_msgtz_number.setVisibility(View.INVISIBLE);
        }
        unread_msgtz_number.setText("");
    }

    /**
     * Starts a full reload only when none is running: the spinner is shown and the range is reset
     * to rows 0 to 9 before the request is sent.
     */
    public void refresh() {
        if (!ifloading)
        {
            ifloading = true;
            refreshLayout.setRefreshing(true);
            isRefresh = true;
            start = 0;
            end = 9;
            getInfoList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * get unread event notification count
     */
    public int getUnreadAddressCountTotal() {
        return inviteMessgeDao.getUnreadMessagesCount();
    }

    /**
     * Both back buttons return through ScreenManager and then close the host activity; the other
     * three rows open screens through ScreenManager.StartPage.
     */
    @Override
    @SuppressLint("ResourceType")
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.back_image_left:
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                getActivity().finish();
                break;
            case R.id.top_reliative:
                Intent intent8 = new Intent(getActivity(),
                        NewFriendsMsgActivity.class);
                ScreenManager.getScreenManager().StartPage(getActivity(),
                        intent8, true);
                break;
            case R.id.top_reliative2:
                Intent intent9 = new Intent(getActivity(),
                        ContactListQunFragment.class);
                ScreenManager.getScreenManager().StartPage(getActivity(),
                        intent9, true);
                // Besides opening the screen, this sends a broadcast with the action
                // com.mymax.video and type 8 for any receiver registered for it.
                Intent intentfj22 = new Intent("com.mymax.video");
                intentfj22.putExtra("type", "8");
                getActivity().sendBroadcast(intentfj22);
                break;
            case R.id.top_reliative3:
                Intent intent10 = new Intent(getActivity(), ReadBookCircleList.class);
                ScreenManager.getScreenManager().StartPage(getActivity(),
                        intent10, true);
                break;
        }
    }

    /**
     * Formats start and end into the contacts URL, so callers must set both fields before calling;
     * the reply arrives in showResult with id Static.listContactsUsers.
     */
    public void getInfoList() {
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, getActivity(),
                ContactListTXLFragment.this, false, true)
                .execute(new HttpQry("GET", Static.listContactsUsers,
                        String.format(Static.urllistContactsUsers, start, end),
                        params, (File[]) null));
    }

    /**
     * Builds a new adapter after a refresh, so the list view jumps back to the top; after
     * load-more it only notifies, which keeps the scroll position.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if (isRefresh)
        {
            listAdapter = new UserAdapter();
            mListView.setAdapter(listAdapter);
        } else
        {
            listAdapter.notifyDataSetChanged();
        }
        // The letter bar listener is attached only once data has been shown, so touches on the bar
        // before that are ignored.
        sideBarView.setOnLetterSelectListen(this);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void downData() {
        // Delays the reload by 500 ms through uiHandler message 0.
        uiHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * 上拉加载
     */
    @Override
    public void loadData() {
        // Delays the next page by 500 ms through uiHandler message 1.
        uiHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * 停止下拉刷新，加载更多
     */
    private void onLoad() {
        // Stops both loading indicators; it is called on every contacts reply and on isSucceed,
        // whatever the result.
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    /**
     * 下拉刷新或加载更多数据
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Runs only when the previous contacts reply has arrived; otherwise the
                    // message is dropped and no request is sent.
                    if (isSucceed) {
                        isRefresh = true;
                        start = 0;
                        end = 9;
                        getInfoList();
                        isSucceed = false;
                    }
                    break;
                case 1:
                    if (isSucceed) {
                        isRefresh = false;
                        // The next page starts after the rows already shown: with 10 rows loaded,
                        // start becomes 10 and end becomes 20.
                        start = listAdapter.getCount();
                        end = start + count;
                        getInfoList();
                        isSucceed = false;
                        isLoadMore = true;
                    }
                    break;
            }
        }

    };

    /**
     * Handles two replies: the contacts page (merged into the list) and the user profile (stored
     * in preferences).
     */
    @Override
    public void showResult(int id, Object object) {
        Commonality commonality;
        if (id == Static.listContactsUsers)
        {
            // Indicators are stopped and isSucceed and ifloading are released before the reply is
            // checked, so the next pull or load-more is allowed even if this reply held nothing.
            onLoad();
            isSucceed = true;
            ifloading = false;
            commonality = (Commonality) object;
            if (commonality != null)
            {
                if (commonality.getMyFindBean() != null)
                {
                    if (isRefresh)
                    {
                        // A refresh reply replaces the whole list, but only when the reply carries
                        // a row list.
                        totalArrayListtz.clear();
                    }
                    if (commonality.getMyFindBean().size() != 0)
                    {
                        sideBarView.setVisibility(View.VISIBLE);
                        int size = commonality.getMyFindBean().size();
                        for (int i = 0; i < size; i++)
                        {
                            // Each server row is copied field by field into a new bean, so the
                            // list keeps its own objects instead of the reply's.
                            MyFindBean user = new MyFindBean();
                            user.setSex(commonality.getMyFindBean().get(i).getSex());
                            user.setPlayerName(commonality.getMyFindBean().get(i).getPlayerName());
                            user.setNickName(commonality.getMyFindBean().get(i).getNickName());
                            user.setPlayerId(commonality.getMyFindBean().get(i).getPlayerId());
                            user.setHuanxinId(commonality.getMyFindBean().get(i).getHuanxinId());
                            user.setDeptName(commonality.getMyFindBean().get(i).getDeptName());
                            user.setPhone(commonality.getMyFindBean().get(i).getPhone());
                            user.setSex(commonality.getMyFindBean().get(i).getSex());
                            user.setJob(commonality.getMyFindBean().get(i).getJob());

                            String firstLetterPrefix;
                            if (commonality.getMyFindBean().get(i).getPlayerName() == null
                                    || commonality.getMyFindBean().get(i).getPlayerName().equals("")) {
                                // A row without a player name gets its letter from a fixed prefix
                                // string joined with the player id, the same text UserAdapter
                                // shows as its name.
                                firstLetterPrefix = ChineseToEnglish.getFirstSpell("\u533f\u540d\u7528\u6237" + commonality.getMyFindBean().get(i).getPlayerId());
                            } else {
                                firstLetterPrefix = ChineseToEnglish.getFirstSpell(commonality.getMyFindBean().get(i).getPlayerName());
                            }

                            // Rows whose spelling starts with A to Z get that capital letter; for
                            // example a spelling beginning with "w" gives "W". Any other first
                            // character falls into the "#" group.
                            String firstLetter = firstLetterPrefix.substring(0, 1).toUpperCase();
                            if (firstLetter.matches("[A-Z]"))
                            {
                                user.setNamePrefix(firstLetter);
                            }
                            else
                            {
                                // 其他符号用'#'号显示
                                user.setNamePrefix("#");
                            }
                            totalArrayListtz.add(user);
                            // The list is re-sorted with CompareSort after every added row, so it
                            // is ordered by CompareSort once the loop ends.
                            Collections.sort(totalArrayListtz, new CompareSort());
                        }
                        setContent();
                        isRefresh = false;
                    } else
                    {
                        // An empty page leaves the list as it is and rolls back the range: a
                        // load-more that asked for rows 10 to 20 returns to start 0 and end 10.
                        linkDead();
                        dataIsEmpty();
                        end = end - count;
                        if (isLoadMore)
                        {
                            start = start - count;
                        }
                    }
                    isLoadMore = false;
                } else
                {
                    // When the row list is missing, the range is rolled back and the view updated
                    // unless the reply code is -1.
                    if (commonality.getCode() != -1)
                    {
                        end = end - count;
                        if (isLoadMore)
                        {
                            start = start - count;
                        }
                        linkDead();
                    }
                }
                isLoadMore = false;
            }
        }
        if(id==Static.playerinfo){
            commonality = (Commonality) object;
            if(commonality!=null){
                if(commonality.getCode()==1){
                    // A success code of 1 stores the first entry of the login-return list in
                    // shared preferences; any other code shows the reply's desc text as a toast.
                    preferencesUtil.setLevel(commonality.getLoginReturnList().get(0).getLevel());
                    preferencesUtil.setLevelName(commonality.getLoginReturnList().get(0).getLevelName());
                    preferencesUtil.setUid(commonality.getLoginReturnList().get(0).getId());
                    preferencesUtil.setUsername(commonality.getLoginReturnList().get(0).getName());
                    preferencesUtil.setMobileNumbers(commonality.getLoginReturnList().get(0).getMobileNumber());
                    preferencesUtil.setGlodNum(commonality.getLoginReturnList().get(0).getCurrentGold());
                    preferencesUtil.setCrystalNum(commonality.getLoginReturnList().get(0).getCurrentCrystal());//水晶
                    preferencesUtil.setDiamondNum(commonality.getLoginReturnList().get(0).getCurrentDiamond());//蓝钻
                    preferencesUtil.setSex(commonality.getLoginReturnList().get(0).getSex());
                    preferencesUtil.setIsExpert(commonality.getLoginReturnList().get(0).getIsExpert());
                    preferencesUtil.setIsTeacher(commonality.getLoginReturnList().get(0).getIsTeacher());

                }else{
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }
    }

    @Override
    public void isSucceed(boolean isSucceed) {
        linkDead();
        onLoad();
    }

    /**
     * Hides the retry text and the progress bar for a page that came back empty.
     */
    private void dataIsEmpty() {
        restartTextView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void doQuery() {

    }

    /**
     * Hides every loading and retry view, creates the adapter if it is missing or refreshes it
     * otherwise, and shows the letter bar only when the list has rows.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.GONE);
        restart_textView2.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if (listAdapter == null)
        {
            listAdapter = new UserAdapter();
            mListView.setAdapter(listAdapter);
        } else
        {
            listAdapter.notifyDataSetChanged();
        }
        if (totalArrayListtz.size() > 0)
        {
            sideBarView.setVisibility(View.VISIBLE);
            initLayout.setVisibility(View.GONE);
        } else
        {
            sideBarView.setVisibility(View.GONE);
            initLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSuggestMsg() {
        // Builds the progress dialog now but shows it through a posted runnable, so it appears on
        // the next pass of the main looper.
        showProgress = ShowProgress.getInstance(getActivity(),getResources().getString(R.string.loading));
        handler.post(new Runnable(){
            @Override
            public void run(){
                showProgress.showProgress(getActivity());
            }}
        );
    }

    @Override
    public void hideSuggestMsg() {

    }

    /**
     * Dragging the letter bar scrolls to the letter and shows it in the floating tip; releasing
     * hides the tip again.
     */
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
     * A letter with no matching row returns -1, so the list stays where it is.
     */
    private void setListviewPosition(String letter) {
        int position = listAdapter.getFirstLetterPosition(letter);
        if (position != -1)
        {
            mListView.setSelection(position);
        }
    }

    public class UserAdapter extends BaseAdapter
    {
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
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.ease_tongxunlu_contact, null);
                holder.avatar = (ImageView) convertView.findViewById(com.hyphenate.easeui.R.id.avatar);
                holder.nameView = (TextView) convertView.findViewById(com.hyphenate.easeui.R.id.name);
                holder.headerView = (TextView) convertView.findViewById(com.hyphenate.easeui.R.id.header);
                convertView.setTag(holder);
            } else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            // A header is shown only on the row that getFirstLetterPosition returns for this row's
            // prefix, and never for the "@" prefix.
            if(position==getFirstLetterPosition(position)&&!totalArrayListtz.get(position).getNamePrefix().equals("@")){
                holder.headerView.setVisibility(View.VISIBLE);
                holder.headerView.setText(totalArrayListtz.get(position).getNamePrefix());
            }else{
                holder.headerView.setVisibility(View.GONE);
            }

            if(totalArrayListtz.get(position).getPlayerName()!=null&&!totalArrayListtz.get(position).getPlayerName().equals("")){
                holder.nameView.setText(totalArrayListtz.get(position).getPlayerName());
            }else{
                // A row without a player name shows the fixed prefix string followed by its player
                // id.
                holder.nameView.setText("\u533f\u540d\u7528\u6237"+totalArrayListtz.get(position).getPlayerId());
            }

            // Glide loads the avatar from the URL built from the player id, caches it on disk, and
            // shows the default photo until it arrives.
            Glide.with(getActivity())
                    .load(Static.getPhotoURL(totalArrayListtz.get(position).getPlayerId()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(com.hyphenate.easeui.R.drawable.photo_default).into(holder.avatar);

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intentDetail6 = new Intent(getActivity(), QunFriendDetailActivity.class);
                    // Extras are read from totalArrayListtz at click time using the captured
                    // position, so they reflect the list as it is when the row is tapped.
                    intentDetail6.putExtra("userhuanxinid", totalArrayListtz.get(position).getHuanxinId());
                    intentDetail6.putExtra("userhuanxinname", totalArrayListtz.get(position).getNickName());
                    intentDetail6.putExtra("playername", totalArrayListtz.get(position).getPlayerName());

                    intentDetail6.putExtra("depatname", totalArrayListtz.get(position).getDeptName());
                    intentDetail6.putExtra("phone", totalArrayListtz.get(position).getPhone());
                    intentDetail6.putExtra("job", totalArrayListtz.get(position).getJob());
                    intentDetail6.putExtra("playerid", totalArrayListtz.get(position).getPlayerId());
                    intentDetail6.putExtra("sex", totalArrayListtz.get(position).getSex());
                    startActivity(intentDetail6);
                }
            });
            return convertView;
        }

        class ViewHolder
        {
            ImageView avatar;
            TextView nameView;
            TextView headerView;
        }

        /**
         * Converts the first character of this row's prefix with getCnAscii and returns the first
         * index whose prefix starts with that value, or -1 if none does.
         */
        private int getFirstLetterPosition(int position) {
            int res = -1;
            String s = totalArrayListtz.get(position).getNamePrefix();
            int ascii = ChineseToEnglish.getCnAscii(s.toUpperCase().charAt(0));
            int size = totalArrayListtz.size();
            for (int i = 0; i < size; i++)
            {
                if (ascii == totalArrayListtz.get(i).getNamePrefix().charAt(0))
                {
                    res = i;
                    break;
                }
            }
            return res;
        }

        /**
         * Linear scan returning the first row whose prefix begins with the letter's first
         * character, or -1 when no row matches or the list is empty.
         */
        public int getFirstLetterPosition(String s) {
            int res = -1;
            int size = totalArrayListtz.size();
            for (int i = 0; i < size; i++)
            {
                if (s.charAt(0) == totalArrayListtz.get(i).getNamePrefix().charAt(0))
                {
                    res = i;
                    break;
                }
            }
            return res;
        }
    }

    /**
     * Reads the string as milliseconds since the epoch and formats it in the device's default time
     * zone; for example "1000" is one second after the epoch. Text that is not a whole number
     * throws NumberFormatException.
     */
    public static String stampToDate(String time) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(time);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }
}
