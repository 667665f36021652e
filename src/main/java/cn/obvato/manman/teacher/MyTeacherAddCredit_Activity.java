/*
 * Lets the user pick one task from a server-fed list for a member and award or deduct between 1
 * and 5 points, then submit it. initView reads the scene, class, player and group ids from the
 * launching Intent, binds the views and calls doQuery. showResult handles both the task-list reply
 * and the submit reply, told apart by the act code. The selection lives in the shared fields
 * taskId and credit: a row click sets taskId and shows the score panel, a score button sets
 * credit, and addCredit sends only when both are filled. A successful submit clears the selection,
 * reloads the list and sets RESULT_OK for the caller.
 */
package cn.obvato.manman.teacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyTeacherTaskBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the click listener for most title and score controls, and as the Qry callback passed
 * to each LLAsyPostImageTask, so network replies come back through showSuggestMsg, showResult and
 * isSucceed.
 */
public class MyTeacherAddCredit_Activity extends BaseActivity implements Qry, View.OnClickListener{
    private TextView p_textView,restartTextView,restart_textView2;
    private ProgressBar progressBar;
    private LinearLayout back_image_left,search_image_left,menu_image_right,liner_goodstype;
    private ShowProgress showProgress;
    private CustomizeToast customizeToast;
    private RelativeLayout initLayout;
    private SwipeRefreshLayout refreshLayout;
    private ListView public_listview;
    private LinearLayout myteacher_dialogPanel;
    private ImageView myteacher_dialog_close;
    private Commonality commonality;
    /**
     * Ten score buttons. In onClick the single-underscore ids give +1 to +5 and the
     * double-underscore ids give -1 to -5. chooseCredit resets all ten so that at most one looks
     * selected.
     */
    private LinearLayout credit_level_1,credit_level_2,credit_level_3,credit_level_4,credit_level_5
            ,credit_level__1,credit_level__2,credit_level__3,credit_level__4,credit_level__5;
    private ImageView item_imageView2;
    /**
     * Rows the adapter draws. Each task-list reply refills it, and ListAdapter reads it by
     * position.
     */
    private ArrayList<MyTeacherTaskBean> totalArrayList = new ArrayList<>();//总数组
    private String type="";
    /**
     * Filled from Intent extras in initView. An extra that is absent leaves its field null, and
     * that null is then formatted into the task-list URL or put into the submit parameters.
     */
    private String sceneId ,classId , playerId ,groupId ,groupName;
    private Handler RefreshHandler;
    protected CustomizeBgDialog m_updateDlg = null;
    private ListAdapter listAdapter;
    private MyTeacherAddCre_Dialog exchangeDialog = null;
    private DisplayImageOptions options;
    private Intent intent;
    /**
     * An empty string means nothing is chosen. credit holds a signed value from "-5" to "5", never
     * "0". addCredit checks both fields, and both the close button and a successful submit reset
     * them to empty.
     */
    private String credit="",taskId="";

    @Override
    public void initView() {
        setContentView(R.layout.activity_teacher_topiclist);
        customizeToast = new CustomizeToast(this);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .build();
        // Each id is read only when its extra is present.
        intent=getIntent();
        if (intent.hasExtra("sceneId")){
            sceneId=intent.getStringExtra("sceneId");
        }
        if(intent.hasExtra("classId")){
            classId=intent.getStringExtra("classId");
        }
        if(intent.hasExtra("playerId")){
            playerId=intent.getStringExtra("playerId");
        }
        if(intent.hasExtra("groupId")){
            groupId=intent.getStringExtra("groupId");
        }
        // setTitle must run before doQuery, because the reply handlers use the views it looks up,
        // such as progressBar, restartTextView and public_listview.
        setTitle();
        doQuery();
    }

    /**
     * Looks up the title bar, the status views, the list and the score panel, and points their
     * click listeners at this activity. back_image_left and item1 both go back, and
     * item_imageView2 is shown with the submit drawable.
     */
    private void setTitle() {
        ImageView button1=(ImageView)findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        item_imageView2=(ImageView)findViewById(R.id.item_imageView2);
        item_imageView2.setVisibility(View.VISIBLE);
        item_imageView2.setBackgroundResource(R.drawable.btn_submit);
        item_imageView2.setOnClickListener(this);
        TextView textView=(TextView)findViewById(R.id.item2);
        textView.setVisibility(View.VISIBLE);
        textView.setText(getResources().getString(R.string.myteacher_membermenu_tips1));
        back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype=(LinearLayout)findViewById(cn.obvato.manman.R.id.liner_goodstype);
        search_image_left=(LinearLayout)findViewById(R.id.search_image_left);
        menu_image_right=(LinearLayout)findViewById(cn.obvato.manman.R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        // Only the search slot of the title bar is hidden; the back, menu and goods-type slots are
        // shown.
        search_image_left.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout=(RelativeLayout)findViewById(R.id.initView_layout);
        public_listview=(ListView)findViewById(R.id.public_listview);
        myteacher_dialogPanel=(LinearLayout)findViewById(R.id.myteacher_dialogPanel);
        credit_level_1=(LinearLayout)findViewById(R.id.credit_level_1);
        credit_level_2=(LinearLayout)findViewById(R.id.credit_level_2);
        credit_level_3=(LinearLayout)findViewById(R.id.credit_level_3);
        credit_level_4=(LinearLayout)findViewById(R.id.credit_level_4);
        credit_level_5=(LinearLayout)findViewById(R.id.credit_level_5);
        credit_level__1=(LinearLayout)findViewById(R.id.credit_level__1);
        credit_level__2=(LinearLayout)findViewById(R.id.credit_level__2);
        credit_level__3=(LinearLayout)findViewById(R.id.credit_level__3);
        credit_level__4=(LinearLayout)findViewById(R.id.credit_level__4);
        credit_level__5=(LinearLayout)findViewById(R.id.credit_level__5);
        myteacher_dialog_close=(ImageView)findViewById(R.id.myteacher_dialog_close);
        credit_level_1.setOnClickListener(this);
        credit_level_2.setOnClickListener(this);
        credit_level_3.setOnClickListener(this);
        credit_level_4.setOnClickListener(this);
        credit_level_5.setOnClickListener(this);
        credit_level__1.setOnClickListener(this);
        credit_level__2.setOnClickListener(this);
        credit_level__3.setOnClickListener(this);
        credit_level__4.setOnClickListener(this);
        credit_level__5.setOnClickListener(this);
        myteacher_dialog_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image_left://返回
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            // Behaves exactly like back_image_left: pops the screen from ScreenManager and
            // finishes.
            case R.id.item1://返回
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            // Submission goes through addCredit, which validates taskId and credit before anything
            // is sent.
            case R.id.item_imageView2://提交
                addCredit();
                break;
            // Closing resets the button highlights and clears both selections. It then redraws the
            // list so the row highlight is recomputed against the now-empty taskId, and hides the
            // panel.
            case R.id.myteacher_dialog_close://关闭对话框
                chooseCredit();
                taskId="";
                credit="";
                listAdapter.notifyDataSetChanged();
                myteacher_dialogPanel.setVisibility(View.INVISIBLE);
                break;
            // For example, tapping credit_level__3 resets all ten backgrounds, highlights that
            // button and sets credit to "-3". A later tap on credit_level_2 replaces this with
            // "2".
            case R.id.credit_level_1://选择加分
                chooseCredit();
                credit_level_1.setBackgroundResource(R.drawable.score_selected);
                credit="1";
                break;
            case R.id.credit_level_2://选择加分
                chooseCredit();
                credit_level_2.setBackgroundResource(R.drawable.score_selected);
                credit="2";
                break;
            case R.id.credit_level_3://选择加分
                chooseCredit();
                credit_level_3.setBackgroundResource(R.drawable.score_selected);
                credit="3";
                break;
            case R.id.credit_level_4://选择加分
                chooseCredit();
                credit_level_4.setBackgroundResource(R.drawable.score_selected);
                credit="4";
                break;
            case R.id.credit_level_5://选择加分
                chooseCredit();
                credit_level_5.setBackgroundResource(R.drawable.score_selected);
                credit="5";
                break;
            case R.id.credit_level__1://选择扣分
                chooseCredit();
                credit_level__1.setBackgroundResource(R.drawable.score_selected);
                credit="-1";
                break;
            case R.id.credit_level__2://选择扣分
                chooseCredit();
                credit_level__2.setBackgroundResource(R.drawable.score_selected);
                credit="-2";
                break;
            case R.id.credit_level__3://选择扣分
                chooseCredit();
                credit_level__3.setBackgroundResource(R.drawable.score_selected);
                credit="-3";
                break;
            case R.id.credit_level__4://选择扣分
                chooseCredit();
                credit_level__4.setBackgroundResource(R.drawable.score_selected);
                credit="-4";
                break;
            case R.id.credit_level__5://选择扣分
                chooseCredit();
                credit_level__5.setBackgroundResource(R.drawable.score_selected);
                credit="-5";
                break;
            default:
                break;
        }
    }

    /**
     * Only resets the look of the ten score buttons to score_default. The credit field is left to
     * the caller.
     */
    private void chooseCredit(){
        credit_level_1.setBackgroundResource(R.drawable.score_default);
        credit_level_2.setBackgroundResource(R.drawable.score_default);
        credit_level_3.setBackgroundResource(R.drawable.score_default);
        credit_level_4.setBackgroundResource(R.drawable.score_default);
        credit_level_5.setBackgroundResource(R.drawable.score_default);
        credit_level__1.setBackgroundResource(R.drawable.score_default);
        credit_level__2.setBackgroundResource(R.drawable.score_default);
        credit_level__3.setBackgroundResource(R.drawable.score_default);
        credit_level__4.setBackgroundResource(R.drawable.score_default);
        credit_level__5.setBackgroundResource(R.drawable.score_default);
    }
    /**
     * Any child screen that returns RESULT_OK triggers a reload of the task list. requestCode is
     * not checked.
     */
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            doQuery();
        }
    }
    @Override
    public void doQuery() {
        Map<String, String> params = new HashMap<>();
        new LLAsyPostImageTask("1", true, this, this,false, true)
                .execute(new HttpQry("POST", Static.teacherGetTasks,
                        String.format(Static.urlTeacherGetTasks,sceneId,classId,playerId),
                        params, (File[]) null));
    }
    /**
     * The task is checked before the score, so with neither chosen only the task tip is shown.
     * When both are set it posts the scene, the class, the fixed type "2", the member's playerId,
     * the task and the signed credit. The request is tagged Static.teacherAddCredit for
     * showResult.
     */
    public void addCredit(){
      if(taskId.equals("")){
          customizeToast.SetToastShow(getResources().getString(R.string.myteacher_addcredit_tip2));
      }else if(credit.equals("")){
          customizeToast.SetToastShow(getResources().getString(R.string.myteacher_addcredit_tip3));
      }else {
          Map<String, String> params = new HashMap<>();
          params.put("sceneId", sceneId);
          params.put("classId", classId);
          params.put("type", "2");
          params.put("memberPlayerId", playerId);
          params.put("taskId", taskId);
          params.put("credit", credit);
          new LLAsyPostImageTask("1", true, this, this, false, true)
                  .execute(new HttpQry("POST", Static.teacherAddCredit, Static.urlTeacherAddCredit, params, (File[]) null));
      }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void showSuggestMsg() {
        // Gets the shared progress instance with the loading text. The show call is posted through
        // the inherited handler, so it runs on that handler's thread whatever thread calls this
        // method.
        showProgress = ShowProgress.getInstance(MyTeacherAddCredit_Activity.this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(MyTeacherAddCredit_Activity.this);

            }
        });
    }

    @Override
    public void showResult(int act, Object result) {
        if(act== Static.teacherGetTasks){//读取任务列表
            // A null result is ignored, and the screen stays as it was.
            commonality=(Commonality)result;
            if(commonality!=null){
                if(commonality.getMyTeacherTaskBean()!=null){
                    // The list is cleared before it is refilled, so each reply replaces the rows
                    // instead of appending to them. On an empty reply the existing adapter is
                    // notified so that old rows disappear, and then dataIsEmpty shows the empty
                    // layout.
                    totalArrayList.clear();
                    if(commonality.getMyTeacherTaskBean().size()==0){
                        if(listAdapter!=null){
                            listAdapter.notifyDataSetChanged();
                        }
                        dataIsEmpty();
                    }else {
                        // Each bean is copied in order, and setContent then attaches a fresh
                        // adapter.
                        for (int i = 0; i < commonality.getMyTeacherTaskBean().size(); i++) {
                            totalArrayList.add(commonality.getMyTeacherTaskBean().get(i));
                        }
                        setContent();
                    }
                }else if("-1".equals(String.valueOf(commonality.getCode()))){//当前未登录
                    Intent intent=new Intent(this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(this,intent,false);
                    customizeToast.SetToastShow("请您先登录！");
                }
            }
        }
        if(act== Static.teacherAddCredit){//提交加分
            commonality = (Commonality) result;
            if(commonality!=null){
                // Code 1 means success. The reset matches the close button, and the reload
                // refreshes the credits shown per task. setResult does not finish the screen; it
                // only fixes what the caller receives when the screen ends.
                if(commonality.getCode()==1){
                    customizeToast.SetToastShow(getResources().getString(R.string.myteacher_addcredit_tip4));
                    chooseCredit();
                    taskId="";
                    credit="";
                    myteacher_dialogPanel.setVisibility(View.INVISIBLE);
                    doQuery();
                    Intent intent=new Intent();
                    setResult(Activity.RESULT_OK,intent);
                }else {
                    // On failure the server's desc text is shown, and taskId and credit are kept
                    // so the user can resubmit.
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void isSucceed(boolean f) {
        linkDead();
    }

    /**
     * Shows the two restart texts and hides the progress views. It makes sure the list has an
     * adapter, creating one on first use, so any rows already loaded stay visible.
     */
    private void linkDead(){
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if(listAdapter==null){
            listAdapter = new ListAdapter();
            public_listview.setAdapter(listAdapter);
        }else {
            listAdapter.notifyDataSetChanged();
        }

    }
    /**
     * When reached from showResult, totalArrayList has just been cleared, so the size check makes
     * initLayout visible.
     */
    private void dataIsEmpty() {//数据为空
        if(totalArrayList.size()>0){
            initLayout.setVisibility(View.GONE);
        }else{
            initLayout.setVisibility(View.VISIBLE);
        }
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

    }
    /**
     * Replaces the adapter instead of notifying the old one; the new adapter reads the same
     * totalArrayList.
     */
    private void setContent() {//添加数据
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        // 将数据添加到Adapter
        listAdapter = new ListAdapter();
        public_listview.setAdapter(listAdapter);
    }
    /**
     * Caches the row's child views in the row's tag, so recycled rows skip the findViewById
     * lookups.
     */
    public class ViewHolder {
        private TextView teacher_grouplist_name,teacher_grouplist_credit;
        private ImageView teacher_grouplist_img;
        private LinearLayout teacher_grouplist_layout;
    }
    /**
     * Reads totalArrayList and taskId from the activity directly. Changing either and then calling
     * notifyDataSetChanged is how the list and its highlight stay in step.
     */
    class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return totalArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return totalArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated, its views are cached in a ViewHolder tag, and its name and
            // credit are filled in, with the image hidden and the credit shown.
            if (convertView == null) {
                ViewHolder viewHolder=new ViewHolder();
                convertView = LayoutInflater.from(MyTeacherAddCredit_Activity.this).inflate(R.layout.adapter_myteacher_grouplist, null);
                viewHolder.teacher_grouplist_name=(TextView)convertView.findViewById(R.id.teacher_grouplist_name);
                viewHolder.teacher_grouplist_credit=(TextView)convertView.findViewById(R.id.teacher_grouplist_credit);
                viewHolder.teacher_grouplist_img=(ImageView)convertView.findViewById(R.id.teacher_grouplist_img);
                viewHolder.teacher_grouplist_layout=(LinearLayout)convertView.findViewById(R.id.teacher_grouplist_layout);
                convertView.setTag(viewHolder);
                viewHolder.teacher_grouplist_name.setText(totalArrayList.get(position).getTaskName());
                viewHolder.teacher_grouplist_img.setVisibility(View.GONE);
                viewHolder.teacher_grouplist_credit.setVisibility(View.VISIBLE);
                // The credit is shown with the 分 suffix, so a task credit of 3 reads "3分".
                viewHolder.teacher_grouplist_credit.setText(totalArrayList.get(position).getCredit()+"分");
            } else {
                ViewHolder viewHolder =(ViewHolder) convertView.getTag();
                viewHolder.teacher_grouplist_name.setText(totalArrayList.get(position).getTaskName());
                viewHolder.teacher_grouplist_credit.setText(totalArrayList.get(position).getCredit()+"分");
                // A recycled row compares its task id with the selected taskId. It uses the
                // myteacher1 colour on a match and myteacher2 otherwise; with taskId empty, no row
                // with a non-empty id matches.
                if(taskId.equals(totalArrayList.get(position).getTaskId())){
                    viewHolder.teacher_grouplist_layout.setBackgroundResource(R.color.myteacher1);
                }else {
                    viewHolder.teacher_grouplist_layout.setBackgroundResource(R.color.myteacher2);
                }
            }
            // The listener is set again on every getView so that it captures the current position.
            // A tap selects that row's task, redraws the list and shows the score panel. credit is
            // left as it is, so a score chosen earlier stays with the newly selected task.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    taskId=totalArrayList.get(position).getTaskId();
                    listAdapter.notifyDataSetChanged();
                    myteacher_dialogPanel.setVisibility(View.VISIBLE);
                }
            });
            return convertView;
        }
    }
    /**
     * Builds a MyTeacherAddCre_Dialog whose close button and ten score buttons each only dismiss
     * it; none of them sets credit or taskId.
     */
    public void openDialog() {//dialog
        exchangeDialog = new MyTeacherAddCre_Dialog(MyTeacherAddCredit_Activity.this);
        exchangeDialog.setCloseButton(new View.OnClickListener() {//关闭
            public void onClick(View v) {
                exchangeDialog.dismiss();
            }
        });
        exchangeDialog.setButton1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchangeDialog.dismiss();
            }
        });
        exchangeDialog.setButton2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchangeDialog.dismiss();
            }
        });
        exchangeDialog.setButton3(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchangeDialog.dismiss();
            }
        });
        exchangeDialog.setButton4(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchangeDialog.dismiss();
            }
        });
        exchangeDialog.setButton5(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchangeDialog.dismiss();
            }
        });
        exchangeDialog.setButton_1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchangeDialog.dismiss();
            }
        });
        exchangeDialog.setButton_2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchangeDialog.dismiss();
            }
        });
        exchangeDialog.setButton_3(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchangeDialog.dismiss();
            }
        });
        exchangeDialog.setButton_4(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchangeDialog.dismiss();
            }
        });
        exchangeDialog.setButton_5(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchangeDialog.dismiss();
            }
        });
        // The window settings are applied before the show call: the dialog sits at the bottom,
        // fills the width, wraps its content height and uses the shop_dialog_animation style.
        Window dialogWindow = exchangeDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.shop_dialog_animation);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        exchangeDialog.ShopExchangeDialogShow();
    }
}
