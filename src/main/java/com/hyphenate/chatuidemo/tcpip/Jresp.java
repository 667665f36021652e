/*
 * Holds the outcome of one HTTP call, meaning the status code and the text returned. It decides
 * whether the call counts as a success, optionally telling the user about a failure in a dialog.
 */
package com.hyphenate.chatuidemo.tcpip;

import android.app.Activity;
import android.view.View;

import com.hyphenate.chatuidemo.R;
import com.hyphenate.easeui.widget.CustomizeBgDialog;

import java.net.HttpURLConnection;

public class Jresp {
    public String sessID;
    public String data;
    public int response;
    /**
     * Kept only by the no-argument constructor. The two-argument constructor overwrites it with
     * the response body, which for a failed GET is empty.
     */
    public String message = "请求失败!";

    protected CustomizeBgDialog customizeDialog;

    public Jresp() {
        super();
    }

    public Jresp(int response, String message) {
        this.response = response;
        this.message = message;

    }

    public Jresp(String data, int response, String message, String sessID) {
        this.data = data;
        this.response = response;
        this.message = message;
        this.sessID = sessID;
    }

    /**
     * True only for status 200. Any other code, such as 201 or 404, returns false and, if
     * isShowErrAlert is set, shows message in a dialog.
     */
    public boolean successisOK(Activity act, boolean isShowErrAlert) {
        boolean isFlag = false;
        switch (response) {
            case HttpURLConnection.HTTP_OK:
                isFlag = true;
                break;

            default:
                if (isShowErrAlert) {
                    errAlert(act);
                }

                break;
        }
        return isFlag;
    }

    private void errAlert(Activity act) {
        // Shows no dialog without an Activity. Errors while building or showing the dialog are
        // printed and not rethrown.
        if (act != null) {
            try {
                customizeDialog = new CustomizeBgDialog(act, true);
                customizeDialog.setTitle(R.string.warm_prompt);

                customizeDialog.setMessage(message);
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
}
