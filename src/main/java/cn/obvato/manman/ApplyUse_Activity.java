/*
 * Runs the apply-for-use form, which takes a name, phone, SMS code, email and company. Tapping
 * daojishi_text checks the phone and requests an SMS code; a code-1 reply stores the returned
 * s_code as a cookie and starts a 90-second countdown that keeps the text disabled. The apply
 * button, or Enter in the company field, goes through userApply, which validates the fields and
 * POSTs them. showResult tells the two replies apart by request id, Static.applyUse or
 * Static.applySendMsg, and a successful application returns to the previous page and finishes.
 * md5sum is a standalone hashing helper.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.io.File;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class ApplyUse_Activity extends BaseActivity implements Qry,
        View.OnClickListener {

    private Intent intent;
    private ShowProgress showProgress;
    public ImageView item1;
    private LinearLayout back_image_left,liner_goodstype,search_image_left;

    private Button apply_btn;
    private EditText apply_username_input,apply_userphone_input,apply_userphonecode_input,apply_useremail_input,apply_userproject_input;

    /**
     * Serves both as the send-code button and as the countdown label; MyCount toggles its enabled
     * state.
     */
    public TextView daojishi_text;  //验证码倒计时
    private CustomizeToast customizeToast;
    /**
     * Created on the first successful code send and reused on later sends.
     */
    private MyCount mc;//倒计时


    @Override
    public void initView() {
        setContentView(R.layout.activity_applyuse);
        CookieSyncManager.createInstance(context);
        intent = getIntent();
        setTitle();
        setContent();
    }
    /**
     * 设置布局
     */
    private void setTitle() {
        customizeToast = new CustomizeToast(this);
        TextView item2 = (TextView) findViewById(R.id.item2);
        item2.setText(getResources().getString(R.string.applyuse_title));
        item2.setVisibility(View.VISIBLE);
        item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype=(LinearLayout)findViewById(cn.obvato.manman.R.id.liner_goodstype);
        search_image_left=(LinearLayout)findViewById(R.id.search_image_left);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);


        daojishi_text = (TextView) findViewById(R.id.daojishi_text);
        daojishi_text.setOnClickListener(this);
        apply_btn = (Button) findViewById(R.id.apply_btn);
        apply_btn.setOnClickListener(this);

    }

    private void setContent() {

        apply_username_input = (EditText) findViewById(R.id.apply_username_input);
        apply_userphone_input = (EditText) findViewById(R.id.apply_userphone_input);
        apply_userphonecode_input = (EditText) findViewById(R.id.apply_userphonecode_input);
        apply_useremail_input = (EditText) findViewById(R.id.apply_useremail_input);
        apply_userproject_input = (EditText) findViewById(R.id.apply_userproject_input);
        // Enter in the last field submits just like apply_btn. Only ACTION_DOWN triggers it, so
        // one key press sends a single application rather than one for down and one for up.
        apply_userproject_input.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    userApply();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image_left:
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.apply_btn:
                userApply();
                break;

            case R.id.daojishi_text:
                // Emptiness is checked before format, so a blank phone gets its own message; a
                // number that passes Static.isPhone goes straight to the SMS request.
                if(apply_userphone_input.getText().toString().equals("")){
                    customizeToast.SetToastShow(getResources().getString(R.string.forgetpassword_inputphone_title));
                }else if(!Static.isPhone(apply_userphone_input.getText().toString())){
                    customizeToast.SetToastShow(getResources().getString(R.string.check_phone_title));
                }else{
                    getRegisteryzm();
                }
                break;

            default:
                break;

        }
    }

    @Override
    public void showResult(int id, Object o) {
        Commonality commonality;
        if (id == Static.applyUse) {
            commonality=(Commonality)o;
            if (commonality != null) {
                if(commonality.getCode()==1){
                    //应用申请成功
                    ScreenManager.getScreenManager().goBlackPage();
                    finish();
                    customizeToast.SetToastShow(getResources().getString(R.string.applyuse_success));
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());

                }
            } else {

            }
        }
        //验证码
        if (id==Static.applySendMsg){
            commonality=(Commonality)o;
            if(commonality==null){
                return;
            }
            if(commonality.getCode()==1){
                // The server's s_code is saved through preferencesUtil as the cookie string
                // JSESSIONID_M= followed by s_code.
                preferencesUtil.setCookie("JSESSIONID_M="+commonality.getS_code());
                customizeToast.SetToastShow(getResources().getString(R.string.applyuse_sendcode_success));
                if(mc==null){
                    // 90000 ms in total with 1000 ms ticks, which gives about 90 one-second
                    // updates of daojishi_text.
                    mc = new MyCount( 90000, 1000);
                }
                // Later successes call start() on the same timer, which restarts the full 90
                // seconds. onTick disables daojishi_text, so no new request can be tapped during a
                // countdown.
                mc.start();
            }else{
                customizeToast.SetToastShow(commonality.getDesc());
            }
        }

    }

    @Override
    public void doQuery() {

    }

    @Override
    public void showSuggestMsg() {

        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(ApplyUse_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }


    @Override
    public void isSucceed(boolean result) {

    }

    /**
     * 用户申请
     */
    private void userApply() {
        // Checks run in this order and stop at the first failure, each with its own toast: empty
        // name, phone, code, email and company, then email format, then phone format.
        if (apply_username_input.getText().toString().equals("")) {
            customizeToast.SetToastShow(getResources().getString(R.string.applyuse_inputname_title));
        } else if (apply_userphone_input.getText().toString().equals("")) {
            customizeToast.SetToastShow(getResources().getString(R.string.forgetpassword_inputphone_title));
        } else if (apply_userphonecode_input.getText().toString().equals("")) {
            customizeToast.SetToastShow(getResources().getString(R.string.forgetpassword_inputyzm_title));
        } else if (apply_useremail_input.getText().toString().equals("")) {
            customizeToast.SetToastShow(getResources().getString(R.string.applyuse_inputyouxiang_title));
        } else if (apply_userproject_input.getText().toString().equals("")) {
            customizeToast.SetToastShow(getResources().getString(R.string.applyuse_inputcompany_title));
        }  else if (!Static.isEmail(apply_useremail_input.getText().toString())) {
            customizeToast.SetToastShow(getResources().getString(R.string.check_email_title));
        }else if (!Static.isPhone(apply_userphone_input.getText().toString())) {
            customizeToast.SetToastShow(getResources().getString(R.string.check_phone_title));
        }   else {
            // The keys applicantName through applyCompany are sent as the POST parameters; the
            // values are the raw field texts with no trimming.
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("applicantName", apply_username_input.getText().toString());
            maps.put("applicantPhone", apply_userphone_input.getText().toString());
            maps.put("randomCode", apply_userphonecode_input.getText().toString());
            maps.put("applicantEmail", apply_useremail_input.getText().toString());
            maps.put("applyCompany", apply_userproject_input.getText().toString());
            // POST tagged Static.applyUse, which showResult matches to handle the application
            // reply.
            new LLAsyPostImageTask("6", true, this, this, true,
                    true).execute(new HttpQry("POST", Static.applyUse, Static.urlApplyUse, maps,
                    (File[]) null));
        }
    }

    /**
     * 发送短信验证码
     */
    private void getRegisteryzm(){
        Map<String, String> maps = new HashMap<String, String>();
        // The phone number is appended straight onto the URL as the phoneNum query parameter while
        // the map stays empty; the reply is tagged Static.applySendMsg.
        new LLAsyPostImageTask("1", false, this, this, true,
                true).execute(new HttpQry("GET", Static.applySendMsg,
                Static.urlApplySendMsg + "?phoneNum="+apply_userphone_input.getText().toString(), maps, (File[]) null));
    }

    //计算字符串的MD5值（大写十六进制），出错时返回null
    public static String md5sum(String filename) {
        // Despite the parameter name, it is the string itself that is hashed, as UTF-8 bytes, not
        // a file's contents. A null argument throws inside the try and also yields null.
        String temp = null;
        try {
            MessageDigest md5=MessageDigest.getInstance("MD5");
            md5.update(filename.getBytes("UTF-8"));
            byte b[]=md5.digest();
            int i;
            StringBuffer buf=new StringBuffer();
            for(int offset=0;offset<b.length;offset++){
                i=b[offset];
                // Java bytes are signed, so negatives are shifted into 0..255; for example, -1
                // becomes 255. The & 0xFF below does the same.
                if(i<0)
                    i+=256;
                // Values below 16 give one hex digit and are zero-padded, so 10 becomes "0a" and
                // the 16 digest bytes always give 32 characters.
                if(Integer.toHexString(i & 0xFF).length()==1){
                    buf.append("0").append(Integer.toHexString(i & 0xFF));
                } else{
                    buf.append(Integer.toHexString(i & 0xFF));
                }
            }
            // Upper-cased at the end, so "0a" becomes "0A".
            temp=buf.toString().toUpperCase();
        }
        catch(Exception e){
            // Any failure, such as an unavailable MD5 algorithm or encoding, only prints and
            // leaves temp null.
            System.out.println("error");
        }
        return temp;
    }

    /* 定义一个倒计时的内部类 */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            daojishi_text.setEnabled(true);
            daojishi_text.setVisibility(View.VISIBLE);
            daojishi_text.setText(getResources().getString(R.string.sendcode_again));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick shows the whole seconds left plus a suffix, so 45,600 ms left shows 45.
            // Disabling here blocks taps while the countdown runs.
            daojishi_text.setEnabled(false);
            daojishi_text.setText(millisUntilFinished / 1000 + getResources().getString(R.string.sendcode_remaintime));
            daojishi_text.setTextColor(getResources().getColor(R.color.white));
        }
    }

}
