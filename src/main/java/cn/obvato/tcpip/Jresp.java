/*
 * Carries one server reply: body text in data, a status code in response, and a message that keeps
 * its default failure text unless a constructor replaces it. After a request, tasks call
 * successisOK, which treats only 200 as success and can show message in a one-button dialog.
 */
package cn.obvato.tcpip;

import android.app.Activity;
import android.view.View;

import cn.obvato.manmanapp.R;
import cn.obvato.wight.CustomizeBgDialog;

public class Jresp {

	public String data;
	public int response;
	public String sessID;
	public String message="请求失败!";

	public Jresp() {
	}
	
	public Jresp(int response,String message) {
		this.response=response;
		this.message=message;
	}
	public Jresp(String data, int response, String message,String sessID) {
		this.data = data;
		this.response = response;
		this.message = message;
		this.sessID=sessID;
	}
	protected CustomizeBgDialog customizeDialog;
	
	/**
	 * Only 200 returns true; any other code returns false and shows the alert when
	 * isShowErrorAlert is set. That includes the 0 left by the no-argument constructor.
	 */
	public boolean successisOK(Activity act,boolean isShowErrorAlert){
		boolean flag=false;
		switch (response) {
		case 200:
			flag=true;
			break;

		default:
			if (isShowErrorAlert) {
				errAlert(act);
			}
			break;
		}
		return flag;
	}
	private void errAlert(Activity act){
		// A null activity skips the dialog. An exception while building or showing it is printed
		// and dropped, so the caller still gets false.
		if (act!=null) {
			try {
				customizeDialog = new CustomizeBgDialog(act,true);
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
