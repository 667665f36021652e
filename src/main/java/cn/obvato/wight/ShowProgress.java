/*
 * Holds one process-wide helper: getInstance creates it on the first call, and showProgress and
 * dismissProgress open and close a ProgressCustomizeDialog kept in progressDialog.
 */
package cn.obvato.wight;

import android.content.Context;

public class ShowProgress {

	private  static ShowProgress showProgress=null;
	private static String progressMsg="请稍候...";
	private  Context context;
	private ProgressCustomizeDialog progressDialog;
	
	private ShowProgress(Context mContext,String message)
	{
		context=mContext;
		progressMsg=message;
	}
	
	/**
	 * Only the first call's message is kept; later calls return the same instance and leave
	 * progressMsg unchanged.
	 */
	public static ShowProgress getInstance(Context mContext,String message) {
		if (showProgress==null) {
			showProgress=new ShowProgress(mContext,message);
		}
		return showProgress;
	}

	public void showProgress(Context mContext) {
		if (mContext==null) {
			return;
		}
		// Works as a toggle: calling while a dialog is showing closes it instead of opening a
		// second.
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog=null;
		} else {
			progressDialog = null;
			progressDialog=ProgressCustomizeDialog.CreatProgressCustomize(mContext,progressMsg, true);
			// Neither the back key nor a touch outside closes it; dismissProgress or another
			// showProgress must.
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.HalfWithCostomizeShow();
		}
	}
	
	public void dismissProgress(Context mContext) {
		if (mContext==null) {
			return;
		}
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog=null;
		}
	}
	
}
