/*
 * Base activity whose back method lets layouts close the screen through an onClick attribute.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.view.View;

/**
 * 聊天模块页面的基类：标题栏的返回（布局里 android:onClick="back"）关掉当前页面。
 */
public class BaseActivity extends Activity {

	public void back(View view) {
		finish();
	}
}
