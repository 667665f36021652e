package com.hyphenate.easeui.ui;

import android.support.v4.app.Fragment;

import com.hyphenate.easeui.interfac.Qry;

/**
 * Stand-in for the chat UI kit's base fragment (the chat service's UI kit is not rebuilt here).
 * The module's request tasks hand their replies to the kit's fragments as to any Qry; the
 * stand-in takes them and does nothing with them.
 */
public class EaseBaseFragment extends Fragment implements Qry {

	public void doQuery() {
	}

	public void showResult(int status, Object object) {
	}

	public void showSuggestMsg() {
	}

	public void hideSuggestMsg() {
	}

	public void isSucceed(boolean s) {
	}
}
