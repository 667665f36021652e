package com.hyphenate.easeui.ui;

import android.support.v4.app.Fragment;

import com.hyphenate.easeui.interfac.Qry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the chat UI kit's base fragment (the chat service's UI kit is not rebuilt here).
 * The module's request tasks hand their replies to the kit's fragments as to any Qry: each call is
 * recorded in {@link #calls}, so a run can read what reached them.
 */
public class EaseBaseFragment extends Fragment implements Qry {

	public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	public void doQuery() {
		calls.add("doQuery");
	}

	public void showResult(int status, Object object) {
		calls.add("showResult " + status + " " + object);
	}

	public void showSuggestMsg() {
		calls.add("showSuggestMsg");
	}

	public void hideSuggestMsg() {
		calls.add("hideSuggestMsg");
	}

	public void isSucceed(boolean s) {
		calls.add("isSucceed " + s);
	}
}
