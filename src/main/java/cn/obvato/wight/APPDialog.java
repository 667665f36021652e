/*
 * Base Dialog that keeps a cancel-on-touch-outside flag, true unless the three-argument
 * constructor passes false, and applies it in onCreate; two button fields are exposed through
 * getters.
 */
package cn.obvato.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

public class APPDialog extends Dialog {

	Button btn_close;
	Button btn_dismiss;
	Context context;
	boolean isanceledOnTouchOutside = true;

	public APPDialog(Context context) {
		super(context);
		this.context = context;
		isanceledOnTouchOutside = true;
	}

	public APPDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		isanceledOnTouchOutside = true;
	}

	public APPDialog(Context context, int theme, boolean cancel) {
		super(context, theme);
		this.context = context;
		this.isanceledOnTouchOutside = cancel;
	}


	/**
	 * The flag is applied here, once, when the dialog is first created for showing.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCanceledOnTouchOutside(isanceledOnTouchOutside);
	}

	public Button getCloseBtn() {
		return this.btn_close;
	}

	public Button getDismissBtn() {
		return this.btn_dismiss;
	}

}
