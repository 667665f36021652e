/*
 * Shows a long Toast whose body is a custom TextView. The Toast object is created and positioned
 * only on the first call, and later calls reuse it and replace only its view. So the position
 * argument given after the first call has no effect.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.R;

public class CustomizeToast {
	private Context context;

	public CustomizeToast(Context context) {
		this.context = context;
	}

	private Toast toast = null;

	/**
	 * weizhi: 0 底部, 1 居中, 2 顶部
	 * */
	public final void SetToastShow(String message, int weizhi) {
		if (null == toast) {
			// if(null == toast) 防止以下语句效果会叠加

			toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
			// Starts from the toast's own offsets, so positions 0 and 1 change only the gravity.
			float nY = toast.getYOffset();
			float nX = toast.getXOffset();

			switch (weizhi) {
				case 0:
					toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
							(int) nX, (int) nY);

					break;

				case 1:
					toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL,
							(int) nX, (int) nY);

					break;

				case 2:

					// Top placement swaps the default y offset for a fixed 30 px.
					toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
							(int) nX, 30);

					break;

				// Any other value keeps the toast's default gravity.
				default:
					break;
			}

		}
		// A fresh TextView each call carries the new message, since the text given to makeText
		// belongs only to the first call.
		TextView toastView = new TextView(context);
		toastView.setTextColor(context.getResources().getColor(R.color.black));
		toastView.setTextSize(17);
		toastView.setGravity(Gravity.CENTER);
		toastView.setBackgroundResource(R.drawable.shape_alert_bg);
		toastView.setText(message);
		toastView.setPadding(22, 8, 22, 8);
		toast.setView(toastView);
		toast.show();

	}

	public final void SetToastShow(String message) {
		SetToastShow(message, 0);
	}
}
