/*
 * Builds the dialog through the same steps as ProgressCustomizeDialog's factory, so it shows the
 * same spinner and message; the static method returns the subclass type.
 */
package cn.obvato.wight;

import android.content.Context;

/**
 * 可点外面关闭的加载提示框（ShowProgressHide 用）。
 */
public class ProgressCustomizeCancelDialog extends ProgressCustomizeDialog {

	public ProgressCustomizeCancelDialog(Context context) {
		super(context);
	}

	public static ProgressCustomizeCancelDialog CreatProgressCustomize(Context context, String message, boolean indeterminate) {
		ProgressCustomizeCancelDialog dialog = new ProgressCustomizeCancelDialog(context);
		dialog.setProgress(message, indeterminate);
		return dialog;
	}
}
