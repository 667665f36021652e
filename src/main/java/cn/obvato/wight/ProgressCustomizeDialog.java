/*
 * Builds a spinner dialog: the factory creates it, then setProgress puts a new ProgressBar in
 * CustomizeDialog's custom view and sets the message.
 */
package cn.obvato.wight;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载提示框：转圈加提示文字，用 CustomizeDialog 的布局。
 */
public class ProgressCustomizeDialog extends CustomizeDialog {

	public ProgressCustomizeDialog(Context context) {
		super(context, false);
	}

	public static ProgressCustomizeDialog CreatProgressCustomize(Context context, String message, boolean indeterminate) {
		ProgressCustomizeDialog dialog = new ProgressCustomizeDialog(context);
		dialog.setProgress(message, indeterminate);
		return dialog;
	}

	/**
	 * Protected so the cancel subclass can reuse it; each call makes a new bar.
	 */
	protected void setProgress(String message, boolean indeterminate) {
		ProgressBar bar = new ProgressBar(getContext());
		bar.setIndeterminate(indeterminate);
		setCustomView(bar);
		setMessage(message);
	}
}
