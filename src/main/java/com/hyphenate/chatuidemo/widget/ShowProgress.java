/*
 * Process-wide holder for one progress dialog: getInstance creates the single instance on first
 * use, and showProgress and dismissProgress create, show and release the dialog it tracks. The
 * loading message is static and set by whichever call creates the instance.
 */
package com.hyphenate.chatuidemo.widget;

import android.content.Context;

/**
 * 此类作用： 显示整个应用程序下，统一的显示风格
 * @categroy 通用工具
 *
 */
public class ShowProgress {

    private Context context;
    private ProgressCustomizeDialog progressDialog;
    private static String progressMsg = "请稍候..."; // 加载时的提示信息
    private static ShowProgress showProgress = null;

    /**
     * Writes the shared static message; because getInstance constructs only once, messages passed
     * to later getInstance calls are ignored.
     */
    private ShowProgress(Context context, String progressMsg) {
        this.context = context;
        ShowProgress.progressMsg = progressMsg;
    }

    /**
     *基于单例模式的实现 ,保证在一个应用程序中，只有一个ShowProgress对象，在一个应用程序中，只有一种显示风格
     * @param context
     * @param progressMsg
     * @return
     */
    public static ShowProgress getInstance(Context context, String progressMsg) {
        if (showProgress == null) {
            showProgress = new ShowProgress(context, progressMsg);
        }
        return showProgress;
    }

    /**
     * 显示提示信息
     * @param context
     */
    public void showProgress(Context context) {
        if (context != null) {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                } else {
                    progressDialog = null;
                    progressDialog = ProgressCustomizeDialog.CreatProgressCustomize(
                            context, progressMsg, true);
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.HalfWithCostomizeShow();
                }
            } else {   //progressdialog  为null
                // A new dialog is built for this call, locked against the back key and outside
                // touches, and shown at half the screen width.
                progressDialog = ProgressCustomizeDialog.CreatProgressCustomize(
                        context, progressMsg, true);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.HalfWithCostomizeShow();
            }

        }
    }

    /**
     * 关闭提示信息
     * @param context
     */
    public void dismissProgress(Context context) {
        if (context != null) {
            // 关闭显示
            if (progressDialog == null) {
                return;
            }
            // Clearing the reference lets the next showProgress build a fresh dialog; a dialog
            // that is not showing keeps its reference.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }
}
