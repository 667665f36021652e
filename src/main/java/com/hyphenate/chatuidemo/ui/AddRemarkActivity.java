/*
 * Screen for editing a friend's remark. It reads playerid and beizu_text from the launching Intent
 * and prefills the editor with the current remark. Pressing Done, or Enter, with non-blank text
 * calls addRemark, which sends a "PUT" request tagged Static.setFriendName to a URL formatted with
 * playerid. Results come back through the Qry callbacks. When showResult sees code 1, it returns
 * the new remark to the caller with result code 1011 and closes the screen.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.interfac.Qry;
import cn.obvato.manager.ScreenManager;
import com.hyphenate.chatuidemo.model.Commonality;
import com.hyphenate.chatuidemo.tcpip.HttpQry;
import com.hyphenate.chatuidemo.tcpip.LLAsyPostImageTask;
import com.hyphenate.chatuidemo.utils.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AddRemarkActivity extends BaseActivity implements
        View.OnClickListener, Qry {
    private LinearLayout back_image_left;
    private LinearLayout liner_goodstype;
    private LinearLayout menu_image_right;
    private LinearLayout search_image_left;
    private String toAddUsername;
    private EditText editText;
    private ProgressDialog progressDialog;
    private TextView nameText;

    private CustomizeToast customizeToast;
    /**
     * Static and reassigned on each onCreate. Because it is created in onCreate, runnables posted
     * to it run on the main thread.
     */
    public static Handler handler;
    private ShowProgress showProgress;
    Commonality commonality;
    public Intent intent;
    /**
     * These empty defaults stay in place when the Intent lacks the matching extra.
     */
    public String playerid = "";
    public String name = "";
    public String beizu_text="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_addremark);
        customizeToast=new CustomizeToast(this);
        TextView textView = (TextView) findViewById(R.id.add_list_friends);
        ImageView item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        TextView item2 = (TextView) findViewById(R.id.item2);
        item2.setText(getResources().getString(R.string.update_remark));
        item2.setVisibility(View.VISIBLE);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);

        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);

        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        menu_image_right.setVisibility(View.VISIBLE);

        editText = (EditText) findViewById(R.id.edit_note);
        String strAdd = getResources().getString(R.string.add_friend);
        textView.setText(strAdd);
        nameText = (TextView) findViewById(R.id.name);
        handler = new Handler();
        intent = getIntent();
        if (intent.hasExtra("playerid")) {
            playerid = intent.getStringExtra("playerid");
        }
        if (intent.hasExtra("name")) {
            name = intent.getStringExtra("name");
        }
        if (intent.hasExtra("beizu_text")) {
            beizu_text = intent.getStringExtra("beizu_text");
        }
        editText.setText(beizu_text);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                // The keyboard is hidden before the action is checked, so it closes on any editor
                // action, including ones that are not handled.
                View hide_view = AddRemarkActivity.this.getCurrentFocus();
                hideKeyboard(hide_view.getWindowToken());
                // IME_NULL is the action id reported when Enter is pressed, so a hardware Enter
                // also submits.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_NULL) {
                    //不使用默认的提交方式，自定义提交事件
                    if (v.getText().toString().trim().equals("")) {
                        customizeToast.SetToastShow(getResources().getString(
                                R.string.addremarkeditinfo));
                    } else {
                        addRemark();
                    }

                    // Returning true for Done or Enter stops the editor from running its default
                    // action after the custom submit.
                    handled = true;
                } else {

                    System.out.print("");
                }
                return handled;
            }
        });
    }

    /**
     * 修改备注
     */
    public void addRemark() {
        Map<String, String> params = new HashMap<String, String>();

        // The new remark travels under the key "name", not "remark".
        params.put("name", editText.getText().toString());

        // This activity is passed as both the Activity argument and the Qry argument, so the
        // request's outcome returns to this class's callbacks.
        LLAsyPostImageTask sptask = new LLAsyPostImageTask("1", true,
                AddRemarkActivity.this, AddRemarkActivity.this, true, true);
        // The id Static.setFriendName is the value showResult matches on. The cast gives null a
        // File[] type because no files are sent.
        sptask.execute(new HttpQry[]{new HttpQry("PUT",
                Static.setFriendName, String.format(Static.urlsetFriendName,
                playerid), params, (File[]) null)});


    }

    /**
     * 隐藏软件盘
     *
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        // A null token (no focused window) skips hiding instead of calling the input manager.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        // The title-bar icon and the back area share the same exit path: hide the keyboard, call
        // ScreenManager.goBlackPage(), then finish.
        switch (v.getId()) {
            case R.id.item1:
                View hide_view = AddRemarkActivity.this.getCurrentFocus();
                hideKeyboard(hide_view.getWindowToken());
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.back_image_left:
                View hide_view1 = AddRemarkActivity.this.getCurrentFocus();
                hideKeyboard(hide_view1.getWindowToken());
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void back(View view) {
        // Finishes directly, without hiding the keyboard or going through ScreenManager as onClick
        // does.
        finish();
    }

    @Override
    public void doQuery() {
    }

    @Override
    public void showSuggestMsg() {
        // Posting through the main-thread handler lets this be called from a worker thread while
        // the progress view is still shown on the UI thread.
        showProgress = ShowProgress.getInstance(AddRemarkActivity.this,
                getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(AddRemarkActivity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void isSucceed(boolean isSucceed) {

    }

    @Override
    public void showResult(int id, Object object) {
        if (Static.setFriendName == id) {
            Commonality mCom = (Commonality) object;
            if (mCom != null) {
                // Only code 1 counts as success. A null result or any other code leaves the screen
                // open with no message from this method.
                if (mCom.getCode() == 1) {
                    customizeToast.SetToastShow(getResources().getString(
                            R.string.update_remarksuccess));
                    Intent intent = new Intent();
                    intent.putExtra("remark",editText.getText().toString());
                    // The caller gets the edited text under "remark" with result code 1011, which
                    // it can match in onActivityResult.
                    setResult(1011, intent);
                    finish();
                }
            }
        }
    }
}
