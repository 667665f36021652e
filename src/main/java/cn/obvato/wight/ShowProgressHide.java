/*
 * One shared helper around ProgressCustomizeCancelDialog: getInstance builds it once,
 * showProgressHide opens or closes the dialog, and dismissProgressHide closes it.
 */
package cn.obvato.wight;

import android.content.Context;

public class ShowProgressHide {

	private  static ShowProgressHide showProgress=null;
	private static String progressMsg="请稍候...";
	private  Context context;
	private ProgressCustomizeCancelDialog progressDialog;
	
	private ShowProgressHide(Context mContext,String message)
	{
		context=mContext;
		progressMsg=message;
	}
	
	/**
	 * The message from the first call sticks; later messages are ignored.
	 */
	public static ShowProgressHide getInstance(Context mContext,String message) {
		if (showProgress==null) {
			showProgress=new ShowProgressHide(mContext,message);
		}
		return showProgress;
	}

	public void showProgressHide(Context mContext) {
		if (mContext==null) {
			return;
		}
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog=null;
		} else {
			progressDialog = null;
			progressDialog=ProgressCustomizeCancelDialog.CreatProgressCustomize(mContext,progressMsg, true);
			progressDialog.setCancelable(false);
			// A touch outside cancels it here; the field then still holds that dialog, but
			// isShowing() is false, so the next showProgressHide builds a fresh one.
			progressDialog.setCanceledOnTouchOutside(true);
			progressDialog.HalfWithCostomizeShow();
		}
	}
	
	public void dismissProgressHide(Context mContext) {
		if (mContext==null) {
			return;
		}
		// A null or already closed dialog leaves nothing to do.
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog=null;
		}
	}
	
}
