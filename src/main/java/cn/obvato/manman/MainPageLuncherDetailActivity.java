/*
 * Web detail page that reads a title and a URL from the launching intent, shows the title in the
 * header and loads the URL in a WebView with JavaScript enabled. Either header button pops the
 * ScreenManager entry and closes the page.
 */
package cn.obvato.manman;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.R;

/**
 * 网页详情：显示传入的 accessUrl 页面，标题取 activityName 或 titleName。
 */
public class MainPageLuncherDetailActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void initView() {
		setContentView(R.layout.activity_mainpage_luncherdetail);
		String title = getIntent().getStringExtra("activityName");
		// "activityName" wins when it is present; "titleName" is read only when it is absent.
		if (title == null) {
			title = getIntent().getStringExtra("titleName");
		}
		((TextView) findViewById(R.id.item2)).setText(title);
		findViewById(R.id.back_image_left).setOnClickListener(this);
		findViewById(R.id.item1).setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.luncherdetail_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("accessUrl"));
	}

	@Override
	public void onClick(View v) {
		// The clicked view is not checked, so both header buttons behave the same way.
		ScreenManager.getScreenManager().goBlackPage();
		finish();
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void showSuggestMsg() {
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}
}
