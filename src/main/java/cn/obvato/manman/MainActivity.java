/*
 * Main screen that wires four bottom tabs to page activities and opens the home page as soon as
 * its layout is set. The first page and every tab click go through showPage, which pushes this
 * screen onto the ScreenManager stack before starting the chosen page.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.view.View;

import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.R;

/**
 * 主界面：应用的起点，打开首页；底部四个入口在首页、任务、应用、发现之间切换。
 * Each page opens over this screen through ScreenManager, so its back returns here.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void initView() {
		setContentView(R.layout.activity_main);
		findViewById(R.id.main_tab_home).setOnClickListener(this);
		findViewById(R.id.main_tab_task).setOnClickListener(this);
		findViewById(R.id.main_tab_application).setOnClickListener(this);
		findViewById(R.id.main_tab_find).setOnClickListener(this);
		// Runs on every initView, so the home page opens on top at once instead of waiting for a
		// tab click.
		showPage(MainPage_Activity.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_tab_home:
			showPage(MainPage_Activity.class);
			break;
		case R.id.main_tab_task:
			showPage(MainTask_Activity.class);
			break;
		case R.id.main_tab_application:
			showPage(MainApplication_Activity.class);
			break;
		case R.id.main_tab_find:
			showPage(MainFind_Activity.class);
			break;
		}
	}

	private void showPage(Class<?> page) {
		// Each call pushes this screen again, so repeated tab taps add one stack entry per tap.
		ScreenManager.getScreenManager().StartPage(this, new Intent(this, page), true);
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
