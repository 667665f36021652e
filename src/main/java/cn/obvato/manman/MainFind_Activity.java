package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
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

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.learningcircle.LearningCircle_Activity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MainFind_Activity extends BaseActivity implements Qry, View.OnClickListener {
    //加载分页初始数据
    private int start = 0, end = 10, count = 10;
    private boolean isRefresh = true, isSucceed = false, isLoadMore = false;
    private Handler RefreshHandler;
    private String type = "";
    private Long nowTime = System.currentTimeMillis();
    private Intent intent;
    private Commonality commonality;
    //自定义对象
    private ListView mainfind_list;
    private CustomerListView mListView;
    private TextView p_textView;
    private RelativeLayout initLayout;
    private TextView restartTextView;
    private TextView restart_textView2;
    private ProgressBar progressBar;
    private ListAdapter listAdapter;
    //顶部菜单栏对象定义
    private LinearLayout search_image_left, menu_image_right, back_image_left, liner_goodstype;
    private SwipeRefreshLayout refreshLayout;
    /*展示等待进度框*/
    private ShowProgress showProgress;
    /*弹出菜单对象*/
    private PopupWindow mPopupWindow;
    private ImageView imageView_pop;
    private DisplayImageOptions options;

    private int pisition_id = -1;
    private String enrollCount = "0", voteCount = "0", resourceCount = "0";

    /*自定义对象*/
    private CustomizeToast customizeToast;

    @Override
    public void initView() {
        setContentView(R.layout.activity_mainfind);

        customizeToast = new CustomizeToast(this);
        //图片加载配置
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.img_learningcircle_essay)
                .showImageForEmptyUri(R.drawable.img_learningcircle_essay)
                .showImageOnFail(R.drawable.img_learningcircle_essay)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();

        //初始化标题栏菜单
        setTitle();
        //初始化首页ListView
        //新建ListAdapter并加载标题和图标
        String[] title = {getResources().getString(R.string.mianfind_title1), getResources().getString(R.string.mianfind_title2),
                getResources().getString(R.string.mianfind_title3), getResources().getString(R.string.mianfind_title4)};

        // The icon array must be at least as long as the title array, because getCount uses the
        // title length and getView indexes both by position.
        listAdapter = new ListAdapter(title, new int[]{R.drawable.icon_learningcricle, R.drawable.icon_activity, R.drawable.icon_vote, R.drawable.icon_newcourse});
        //mainfind_list设置适配器
        mainfind_list.setAdapter(listAdapter);

    }

    @Override
    protected void onResume() {
        // Counts are fetched only for a logged-in user, and on every resume, so badges refresh
        // after returning from a list or from logging in.
        if (preferencesUtil.getIsLog()) {
            doQuery();
        }
        super.onResume();

    }

    private void setTitle() {
        /*标题栏按钮*/
        ImageView button1 = (ImageView) findViewById(R.id.item1);

        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setVisibility(View.VISIBLE);


        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);

        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);

        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        // The list view is found here, so setTitle must run before the adapter is set in initView,
        // or the list would still be null.
        mainfind_list = (ListView) findViewById(R.id.mainfind_list);


    }

    @Override
    public void onClick(View v){
        int id = v.getId();
        switch (id) {
            // The back arrow and item1 both pop the page from ScreenManager's stack before
            // finishing, so the stack and the activity stay in step.
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            // restart_textView is never bound in this activity, so this case fires only if some
            // other view has that id and this listener.
            case R.id.restart_textView:
                doQuery();
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            default:
                break;
        }
    }


    class ListAdapter extends BaseAdapter{
        public String [] title;
        public int [] image;

        public ListAdapter(String [] title, int [] image ){
            this.title = title;
            this.image=image;

        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public Object getItem(int position) {
            return title[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; clicks are handled by a listener on each row view, not by
            // item ids.
            return 0;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if(convertView == null){
                viewHolder = new ViewHolder();
                // Inflating with a null parent ignores the layout params of the item's root view.
                convertView = LayoutInflater.from(MainFind_Activity.this).inflate(R.layout.adapter_mainfind_item,null);
                viewHolder.find_logo_image = (ImageView) convertView.findViewById(R.id.find_logo_image);
                viewHolder.find_title_text = (TextView) convertView.findViewById(R.id.find_title_text);
                viewHolder.find_tipsnum = (TextView) convertView.findViewById(R.id.find_tipsnum);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }

            //data binding
            viewHolder.find_logo_image.setImageResource(image[position]);
            viewHolder.find_title_text.setText(title[position]+"");

            // Row 0 has no count from the server and its badge is always hidden.
            if (position == 0) {
                viewHolder.find_tipsnum.setVisibility(View.INVISIBLE);
            } else {
                // Badges are never reset to INVISIBLE here, so a recycled row keeps the visibility
                // left by its last use; this holds only because each position always gets the same
                // view back.
                if (position == 1) {
                    // parseInt throws NumberFormatException if the count is null, empty or not a
                    // number, so showResult must store digit strings; the field defaults to "0".
                    int nub = Integer.parseInt(enrollCount);
                    if (nub > 0) {
                        viewHolder.find_tipsnum.setVisibility(View.VISIBLE);
                        viewHolder.find_tipsnum.setText(enrollCount);
                        // Counts above 9 are capped to "9+" to fit the badge, so 10 shows "9+" and
                        // 9 shows "9"; zero or a negative count leaves the badge as the layout
                        // left it.
                        if (nub > 9) {
                            viewHolder.find_tipsnum.setText("9+");
                        }
                    }

                } else if (position == 2) {
                    int nub = Integer.parseInt(voteCount);
                    if (nub > 0) {
                        viewHolder.find_tipsnum.setVisibility(View.VISIBLE);
                        viewHolder.find_tipsnum.setText(voteCount);
                        if (nub > 9) {
                            viewHolder.find_tipsnum.setText("9+");
                        }
                    }
                } else if (position == 3) {
                    int nub = Integer.parseInt(resourceCount);
                    if (nub > 0) {
                        viewHolder.find_tipsnum.setVisibility(View.VISIBLE);
                        viewHolder.find_tipsnum.setText(resourceCount);

                        if (nub > 9) {
                            viewHolder.find_tipsnum.setText("9+");
                        }
                    }
                }

            }
            // A new listener is set on every bind so a recycled view opens the screen for its
            // current position, not the one it was first made for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row 0 opens without a login check; rows 1 to 3 need one and otherwise go to
                    // the login screen.
                    if (position == 0) {
                        Intent intent = new Intent(MainFind_Activity.this, LearningCircle_Activity.class);
                        ScreenManager.getScreenManager().StartPage(MainFind_Activity.this, intent, true);

                    } else if (position == 1) {
                        if (preferencesUtil.getIsLog()) {
                            Intent intent = new Intent(MainFind_Activity.this, MainFindList_Activity.class);
                            // Row 1 passes "1", row 2 passes "2" and row 3 passes "3" as "types",
                            // the same order as the titles built in initView.
                            intent.putExtra("types", "1");

                            ScreenManager.getScreenManager().StartPage(MainFind_Activity.this, intent, true);
                        } else {
                            Intent intent = new Intent(MainFind_Activity.this, LoginActivity.class);
                            ScreenManager.getScreenManager().StartPage(MainFind_Activity.this, intent, true);
                        }

                    } else if (position == 2) {
                        if (preferencesUtil.getIsLog()) {
                            Intent intent = new Intent(MainFind_Activity.this, MainFindList_Activity.class);
                            intent.putExtra("types", "2");

                            ScreenManager.getScreenManager().StartPage(MainFind_Activity.this, intent, true);
                        } else {
                            Intent intent = new Intent(MainFind_Activity.this, LoginActivity.class);
                            ScreenManager.getScreenManager().StartPage(MainFind_Activity.this, intent, true);
                        }

                    } else if (position == 3) {
                        if (preferencesUtil.getIsLog()) {
                            Intent intent = new Intent(MainFind_Activity.this, MainFindList_Activity.class);
                            intent.putExtra("types", "3");

                            ScreenManager.getScreenManager().StartPage(MainFind_Activity.this, intent, true);
                        } else {
                            Intent intent = new Intent(MainFind_Activity.this, LoginActivity.class);
                            ScreenManager.getScreenManager().StartPage(MainFind_Activity.this, intent, true);
                        }
                    }

                }
            });

            return convertView;
        }
    }

    public class ViewHolder{

        private ImageView find_logo_image;
        private TextView find_title_text;
        private TextView find_tipsnum;


    }
    @Override
    public void showSuggestMsg() {
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        // Posted to the handler so the dialog is shown on the main thread even if this is called
        // from elsewhere.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(MainFind_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void isSucceed(boolean isSucceed) {
    }

    private void dataIsEmpty() {
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /*
    显示返回结果
     */
    @Override
    public void showResult(int id, Object object) {
        if(id == Static.mainFindCount){
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                // Code 1 means success and updates the three counts; code -1 goes to the login
                // screen with a prompt; any other code, or a null result, leaves the old badges
                // unchanged.
                if (commonality.getCode() == 1) {

                    enrollCount = commonality.getEnrollCount();
                    voteCount = commonality.getVoteCount();
                    resourceCount = commonality.getResourceCount();
                    //新建ListAdapter并加载标题和图标
                    String[] title = {getResources().getString(R.string.mianfind_title1), getResources().getString(R.string.mianfind_title2),
                            getResources().getString(R.string.mianfind_title3), getResources().getString(R.string.mianfind_title4)};

                    // A new adapter is built instead of notifying the old one, so every row is
                    // bound again with the counts just stored; the titles and icons must stay in
                    // the same order as in initView.
                    listAdapter = new ListAdapter(title, new int[]{R.drawable.icon_learningcricle, R.drawable.icon_activity, R.drawable.icon_vote, R.drawable.icon_newcourse});
                    //mainfind_list设置适配器
                    mainfind_list.setAdapter(listAdapter);


                } else if (commonality.getCode() == -1) {
                    Intent intent = new Intent(MainFind_Activity.this,LoginActivity.class);
                    // Passing false here, unlike the list clicks, hands the login start to
                    // ScreenManager with a different flag.
                    ScreenManager.getScreenManager().StartPage(this,intent,false);
                    customizeToast.SetToastShow("请您先登录！");
                }


            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A result reloads the counts only when it carries data and resultCode is 1; other results
        // are ignored.
        if (data != null) {
            switch (resultCode) {
                case 1:
                    doQuery();
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void doQuery(){
        HttpQry httpQry = null;
        Map<String, String> params = new HashMap<>();
        // Each call creates a new task, since a single AsyncTask can execute only once.
        LLAsyPostImageTask asyPostImageTask = new LLAsyPostImageTask("1", true, MainFind_Activity.this, this, false, true);
        /*
        请求方式，请求标识，请求地址，请求参数，上传文件(图片)
         */
        httpQry = new HttpQry("GET", Static.mainFindCount, Static.urlMainFindCount, params, (File[]) null);
        // The response comes back through showResult with Static.mainFindCount as its id, which is
        // how showResult tells this request apart.
        asyPostImageTask.execute(new HttpQry[]{httpQry});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
