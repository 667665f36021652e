/*
 * Holds the outcome of one request and decides whether it counts as success. successisOK treats
 * only status 200 as success and, when asked, shows the text in message in a dialog on the given
 * activity.
 */
package com.hyphenate.easeui.tcpip;

import android.app.Activity;
import android.view.View;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.CustomizeBgDialog;

import java.net.HttpURLConnection;

/**
 * http 响应对象
 */
public class Jresp {
    public String data ;
    public int response;
    /**
     * Shown by the error dialog whenever no constructor replaces it.
     */
    public String message = "请求失败!";
    public String sessID;
    protected CustomizeBgDialog customizeDialog;
    
    public Jresp(){}
    
    /**
     * The body text goes into message, not data, so data stays null and the error dialog shows the
     * server's body; for example, Jresp(500, "oops") shows "oops".
     */
    public Jresp(int response, String data) {
        this.response = response;
        this.message = data;
    }
       
    public  Jresp(String data, int response, String message,String sessID){
        this.data = data;
        this.response = response;
        this.message = message;
        this.sessID = sessID;
    }

    //网络请求是否成功
    public boolean successisOK(Activity activity,boolean isShowErrAlert){
        boolean re = false;
        switch (response) {
        case HttpURLConnection.HTTP_OK://200
            re = true;
            break;
            
        default:
            if (isShowErrAlert)errAlert(activity);
            break;
        }
        return re;
    }
    
    /**
     * Does nothing when activity is null. The dialog is kept in a field so the button's listener
     * can dismiss it, and any exception while building or showing it is only printed.
     */
    private void errAlert(final Activity activity) {
        if (null != activity)
            try {
                customizeDialog = new CustomizeBgDialog(activity,true);
                customizeDialog.setTitle(R.string.warm_prompt);
                customizeDialog.setMessage(message);//传值
                customizeDialog.setCenterButton(R.string.dilog_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customizeDialog.dismiss();
                    }

                });
                customizeDialog.FullWithCostomizeShow();
            } catch (Exception e) {
                System.out.println(e);
            }
    }
    

}
