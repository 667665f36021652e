/*
 * Keeps one process-wide instance that owns at most one progress dialog. getInstance creates that
 * instance only on its first call, so a context or message passed later is ignored. showProgress
 * toggles: if a dialog is showing it dismisses it, otherwise it builds and shows a new one that
 * cannot be cancelled.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;

public class ShowProgress {
	/**
	 * 定义一个全局的进度等待条
	 */
	private ProgressCustomizeDialog progressDialog; 
    private Context context; 
    private static ShowProgress showProgress = null;
    /**
     * Default text, replaced by the message given to the first getInstance call.
     */
    private static String progressMsg = "请稍候...";
    
    private ShowProgress(Context context, String progressMsg){
    	this.context = context;
    	ShowProgress.progressMsg = progressMsg;
    }
    
    public static ShowProgress getInstance(Context context, String progressMsg){
    	if(showProgress == null){
    		showProgress = new ShowProgress(context, progressMsg);
    	}
    	return showProgress;
    }
    
    public void showProgress(Context context){
    	if(context != null){
    		if(null != progressDialog && progressDialog.isShowing()){
    			//消失
    			progressDialog.dismiss();
    			progressDialog = null;
    		}else{
    			progressDialog = null;
    			// Built with the context passed to this call, not the stored one.
    			progressDialog = ProgressCustomizeDialog.CreatProgressCustomize(context, progressMsg, true);
    			// The back key and outside touches cannot close it; only dismissProgress or
    			// another showProgress call does.
    			progressDialog.setCancelable(false);
    			progressDialog.setCanceledOnTouchOutside(false);
    			progressDialog.HalfWithCostomizeShow();
    		}
    	}
    }
    
    public void dismissProgress(Context context){
    	if(context != null){
    		if(null != progressDialog && progressDialog.isShowing()){
    			//消失
    			progressDialog.dismiss();
    			// Clearing the reference makes the next showProgress build a new dialog.
    			progressDialog = null;
    		}
    	}
    }

}
