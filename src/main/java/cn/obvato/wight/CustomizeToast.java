package cn.obvato.wight;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import cn.obvato.manmanapp.R;

/**
 * 复用同一个Toast，连续调用会替换内容而不是叠加多个提示。
 */
public class CustomizeToast {


	// 定义Toast
	private Toast toast;
	private Context context = null;

	/**
	 * 初始化必须传入Context对象，不然无法具体显示
	 * @param context Context
	 */
	public CustomizeToast(Context context) {
		this.context = context;
	}

	/**
	 * show a toast.
	 *
	 * @param message 提示信息
	 * @param weizhi     0表示屏幕底部 1表示屏幕中间 2表示屏幕顶部
	 */
	public final void SetToastShow(String message, int weizhi)
	{
		// 位置只在第一次创建时设置，之后传入不同的weizhi不会改变位置。
		if (this.toast == null) {
			this.toast = Toast.makeText(this.context, message,
					Toast.LENGTH_LONG);
			float nY = toast.getYOffset();
			float nX = toast.getXOffset();

			switch (weizhi) {
				case 0:
					// 81 = Gravity.BOTTOM | CENTER_HORIZONTAL，保留默认偏移。
					this.toast.setGravity(81, (int) nX, (int) nY);
					break;
				case 1:
					// 17 = Gravity.CENTER。
					this.toast.setGravity(17, (int) nX, (int) nY);
					break;
				case 2:
					// 49 = Gravity.TOP | CENTER_HORIZONTAL，距顶部30像素。
					this.toast.setGravity(49, (int) nX, 30);
					break;

			}
		}
		// 设置显示信息
		TextView nTextView = new TextView(this.context);
		nTextView.setTextColor(this.context.getResources().getColor(
				R.color.black));
		nTextView.setTextSize(17.0F);
		nTextView.setGravity(17);
		nTextView.setBackgroundResource(R.drawable.shape_alert_bg);
		nTextView.setText(message);
		nTextView.setPadding(22, 8, 22, 8);
		// 每次都换成新的TextView，这样复用的Toast会显示本次的message。
		this.toast.setView(nTextView);
		// 显示信息
		this.toast.show();
	}

	/***
	 * show a toast ,and the show place is bottom
	 * @param message 提示信息
	 */
	public final void SetToastShow(String message) {
		SetToastShow(message, 0);
	}

}
