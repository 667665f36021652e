package cn.obvato.manman;

import cn.obvato.manmanapp.R;

/**
 * 主界面：应用的起点，登录、注册和找回密码后打开。
 */
public class MainActivity extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.activity_main);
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
