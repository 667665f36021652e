/*
 * Profile page that fills its header, its name-and-department line and its level line from the
 * stored user preferences when the view is built. Either header button pops the ScreenManager
 * entry and closes the page.
 */
package cn.obvato.manman;

import android.view.View;
import android.widget.TextView;

import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.R;

/**
 * 个人信息：登录后的用户名、部门和等级（SelectServer_Activity 登录成功后打开）。
 */
public class MainPeopleInfo_Activity extends BaseActivity implements View.OnClickListener {

	@Override
	public void initView() {
		// The values are read only once here, so a change to the stored profile shows only when
		// the page is opened again.
		setContentView(R.layout.activity_mainpeopleinfo);
		((TextView) findViewById(R.id.item2)).setText(preferencesUtil.getUsername());
		((TextView) findViewById(R.id.peopleinfo_name)).setText(preferencesUtil.getUsername()
				+ "  " + preferencesUtil.getdepartmentName());
		((TextView) findViewById(R.id.peopleinfo_level)).setText(preferencesUtil.getsLevelName());
		findViewById(R.id.back_image_left).setOnClickListener(this);
		findViewById(R.id.item1).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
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
