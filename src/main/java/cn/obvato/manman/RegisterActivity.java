/*
 * Completes registration for a mobile number taken from the launching intent. The user enters the
 * password twice. Once both entries match, are 6 to 18 characters long and pass
 * Static.checkPassword, the mobile and password are posted to the registration endpoint through
 * LLAsyPostImageTask. Replies come back through showResult and are sorted by request number. A
 * registerPlayer reply toasts and leaves the screen. A userlogin reply stores an access token and
 * triggers loginByToken, whose loginByToken3 reply saves the login state and opens MainActivity.
 * The header and back buttons clear the login state and return to LoginActivity.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity passes itself to each LLAsyPostImageTask as the Qry listener, so request progress
 * and results come back through the Qry methods at the end of this class.
 */
public class RegisterActivity extends BaseActivity implements Qry, View.OnClickListener {
    private EditText apply_username_input;
    private EditText apply_userphone_input;
    private LinearLayout back_image_left;
    private CustomizeToast customizeToast;
    public Button forgetpassword_next_but;
    private Intent intent;
    public ImageView item1;
    private LinearLayout liner_goodstype;
    private LinearLayout search_image_left;
    private ShowProgress showProgress;
    /**
     * Starts empty and stays empty if the intent has no "mobile" extra. It is sent as the
     * registration account and later saved as the stored account.
     */
    public String mobile = "";
    public String randomCode = "";
    /**
     * Kept in a field so the listener created in DeleteItem can dismiss the same dialog.
     */
    protected CustomizeBgDialog m_updateDlg = null;

    @Override
    public void initView() {
        setContentView(cn.obvato.manmanapp.R.layout.activity_forgetpasswordmakesure);
        CookieSyncManager.createInstance(this.context);
        this.intent = getIntent();
        // Both extras are optional; a missing key keeps the default empty string.
        if (this.intent.hasExtra("randomCode")) {
            this.randomCode = this.intent.getStringExtra("randomCode");
        }
        if (this.intent.hasExtra("mobile")) {
            this.mobile = this.intent.getStringExtra("mobile");
        }
        setTitle();
        setContent();
    }

    private void setTitle() {
        this.customizeToast = new CustomizeToast(this);
        TextView title_text = (TextView) findViewById(cn.obvato.manmanapp.R.id.item2);
        title_text.setText(getResources().getString(cn.obvato.manmanapp.R.string.register));
        title_text.setVisibility(View.VISIBLE);
        this.item1 = (ImageView) findViewById(cn.obvato.manmanapp.R.id.item1);
        this.item1.setVisibility(View.VISIBLE);
        this.item1.setOnClickListener(this);
        this.back_image_left = (LinearLayout) findViewById(cn.obvato.manmanapp.R.id.back_image_left);
        this.back_image_left.setOnClickListener(this);
        // This id comes from cn.obvato.manman.R, while every other view here uses
        // cn.obvato.manmanapp.R, so the two R classes must both define a matching id.
        this.liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        this.search_image_left = (LinearLayout) findViewById(cn.obvato.manmanapp.R.id.search_image_left);
        this.liner_goodstype.setVisibility(View.VISIBLE);
        this.back_image_left.setVisibility(View.VISIBLE);
        this.search_image_left.setVisibility(View.GONE);
        this.forgetpassword_next_but = (Button) findViewById(cn.obvato.manmanapp.R.id.forgetpassword_next_but);
        this.forgetpassword_next_but.setOnClickListener(this);
    }

    private void setContent() {
        this.apply_username_input = (EditText) findViewById(cn.obvato.manmanapp.R.id.apply_username_input);
        this.apply_userphone_input = (EditText) findViewById(cn.obvato.manmanapp.R.id.apply_userphone_input);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This branch and back_image_left do the same thing. Each clears the saved and the
            // static login flag, clears the activity stack and opens LoginActivity.
            case cn.obvato.manmanapp.R.id.item1:
                this.preferencesUtil.setIsLog(false);
                Static.isLog = false;
                ScreenManager.getScreenManager().clearAllActivity();
                Intent intent2 = new Intent(this, LoginActivity.class);
                ScreenManager.getScreenManager().StartPage(this, intent2, false);
                return;
            case cn.obvato.manmanapp.R.id.back_image_left:
                this.preferencesUtil.setIsLog(false);
                Static.isLog = false;
                ScreenManager.getScreenManager().clearAllActivity();
                Intent intent3 = new Intent(this, LoginActivity.class);
                ScreenManager.getScreenManager().StartPage(this, intent3, false);
                return;
            case cn.obvato.manmanapp.R.id.forgetpassword_next_but:
                userLogin();
                return;
            default:
                return;
        }
    }

    private void userLogin() {
        // "input_method" is the input-method service name. The keyboard is hidden first so it does
        // not cover the toast that follows.
        InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        // The checks run in order and the first failure shows its toast and stops. For example,
        // "abc123" typed into both fields passes the match and the length check (6), so
        // Static.checkPassword decides the outcome.
        if (!this.apply_username_input.getText().toString().equals(this.apply_userphone_input.getText().toString())) {
            this.customizeToast.SetToastShow(getResources().getString(cn.obvato.manmanapp.R.string.forgetpassword_pmbuyizhi_title));
        } else if (this.apply_username_input.getText().toString().length() < 6 || this.apply_username_input.getText().toString().length() > 18) {
            this.customizeToast.SetToastShow(getResources().getString(cn.obvato.manmanapp.R.string.forgetpassword_inputpass_title2));
        } else if (!Static.checkPassword(this.apply_username_input.getText().toString())) {
            this.customizeToast.SetToastShow(getResources().getString(cn.obvato.manmanapp.R.string.changepassword_tips3));
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("mobile", this.mobile);
            // The password is read from the second field, which holds the same text as the first
            // once the check above has passed.
            map.put("password", this.apply_userphone_input.getText().toString());
            // The request number Static.registerPlayer is the value showResult matches to
            // recognise this reply. No files are attached.
            new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("POST", Static.registerPlayer, Static.urlRegisterPlayer, map, (File[]) null));
        }
    }

    @Override
    public void showResult(int number, Object result) {
        Commonality out;
        // The cast runs only when the number matches, and a null result is ignored here.
        if (number == Static.registerPlayer && (out = (Commonality) result) != null) {
            // A code of 1 counts as success. Any other code shows the server's own description
            // instead.
            if (out.getCode() == 1) {
                this.customizeToast.SetToastShow(getResources().getString(cn.obvato.manmanapp.R.string.register_successinfo_title));
                ScreenManager.getScreenManager().goBlackPage();
                finish();
            } else {
                this.customizeToast.SetToastShow(out.getDesc());
            }
        }
        // A userlogin reply that carries a login return stores its access token, and loginByToken
        // then sends that token in the next request.
        if (number == Static.userlogin) {
            Commonality out2 = (Commonality) result;
            if (out2 != null) {
                if (out2.getLoginReturn() != null) {
                    this.preferencesUtil.setaccess_token(out2.getLoginReturn().getAccess_token());
                    loginByToken();
                } else {
                    // The server text "Bad credentials" is replaced by a localized wrong-password
                    // message; any other description is shown as sent.
                    if (out2.getError_description().equals("Bad credentials")) {
                        this.customizeToast.SetToastShow(getResources().getString(cn.obvato.manmanapp.R.string.login_passwordfailer_title));
                    } else {
                        this.customizeToast.SetToastShow(out2.getError_description());
                    }
                    // showProgress is set only by showSuggestMsg or byLogin, so every dismissal
                    // checks it for null first.
                    if (this.showProgress != null) {
                        this.showProgress.dismissProgress(this);
                    }
                }
            } else if (this.showProgress != null) {
                this.showProgress.dismissProgress(this);
            }
        }
        // On code 1, the app saves the login flag, a cookie built as "JSESSIONID_M=" plus the
        // returned s_code, and the mobile and password. It then opens MainActivity. The return
        // skips the error toast below.
        if (number == Static.loginByToken3) {
            Commonality out3 = (Commonality) result;
            if (out3 != null) {
                if (out3.getCode() == 1) {
                    if (this.showProgress != null) {
                        this.showProgress.dismissProgress(this);
                    }
                    this.preferencesUtil.setIsLog(true);
                    Static.isLog = true;
                    this.preferencesUtil.setCookie("JSESSIONID_M=" + out3.getS_code());
                    this.preferencesUtil.setAccount(this.mobile);
                    this.preferencesUtil.setpassword(this.apply_userphone_input.getText().toString());
                    Intent intent1 = new Intent(this, MainActivity.class);
                    ScreenManager.getScreenManager().StartPage(this, intent1, false);
                    return;
                }
                this.customizeToast.SetToastShow(out3.getError_description());
            } else if (this.showProgress != null) {
                this.showProgress.dismissProgress(this);
            }
        }
    }

    /**
     * Unlike showSuggestMsg, this shows the progress dialog directly on the calling thread instead
     * of posting through the handler.
     */
    private void byLogin() {
        this.showProgress = ShowProgress.getInstance(this, getResources().getString(cn.obvato.manmanapp.R.string.loading));
        this.showProgress.showProgress(this);
    }

    private void loginByToken() {
        Map<String, String> map = new HashMap<>();
        // A GET request with no parameters. The stored access token is appended straight onto
        // Static.urlloginByToken3, and the reply arrives as Static.loginByToken3.
        new LLAsyPostImageTask("1", false, this, this, false, true).execute(new HttpQry("GET", Static.loginByToken3, Static.urlloginByToken3 + this.preferencesUtil.getaccess_token(), map, (File[]) null));
    }

    /**
     * Shows a dialog with the registration-success message. Its left button sets result code 1
     * with an empty intent and finishes, so a caller that used startActivityForResult receives 1.
     */
    public void DeleteItem() {
        this.m_updateDlg = new CustomizeBgDialog(this);
        this.m_updateDlg.setTitle(cn.obvato.manmanapp.R.string.network_hint);
        this.m_updateDlg.setMessage(getResources().getString(cn.obvato.manmanapp.R.string.register_successinfo_title));
        this.m_updateDlg.setLeftButton(cn.obvato.manmanapp.R.string.forgetpassword_result_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.this.m_updateDlg.dismiss();
                Intent intent = new Intent();
                RegisterActivity.this.setResult(1, intent);
                RegisterActivity.this.finish();
            }
        });
        this.m_updateDlg.setRightButtonCancel();
        this.m_updateDlg.FullWithCostomizeShow();
    }

    @Override
    public void showSuggestMsg() {
        // The dialog instance is created on the calling thread, but showing it is posted through
        // the handler.
        this.showProgress = ShowProgress.getInstance(this, getResources().getString(cn.obvato.manmanapp.R.string.loading));
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                RegisterActivity.this.showProgress.showProgress(RegisterActivity.this);
            }
        });
    }

    @Override
    public void isSucceed(boolean isSucceed) {
    }

    @Override
    public void hideSuggestMsg() {
    }

    @Override
    public void doQuery() {
    }
}
