/*
 * Runs the game's Android activity. At creation it hands itself to the helper and managers, and
 * registers a receiver that opens the time picker. After that it relays lifecycle, result,
 * permission and back-key events to those same components. The mOpenglPause flag is set in onPause
 * and read, then cleared, in onResume; it decides whether FSdkManager gets its GL resume event.
 * Everything set up in onCreate is torn down in onDestroy before the base class runs.
 */
package org.cocos2dx.lua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.calsato.PermissionsManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game shell's activity. MyMaxSDKHelper.start opens it, and it hands itself to
 * MyMaxSDKHelper.init, which the helper needs before anything else (stop, cleanup and the GL-thread
 * callbacks all go through the activity given there). It also wires the game's Java side:
 * FSdkManager, the inline video players (ObnoDexNode), the file picker, the time picker (the
 * "com.test.time" broadcast opens TimeDialog, whose result goes to FSdkManager.getSetTime) and
 * the permission results (PermissionsManager).
 */
public class AppActivity extends Cocos2dxActivity {

	/**
	 * Action the time receiver is registered for; public so other code of the app can send the
	 * broadcast.
	 */
	public static final String ACTION_TIME = "com.test.time";
	/**
	 * Request code that onActivityResult matches to pick out TimeDialog's answer.
	 */
	public static final int REQUEST_TIME = 1;
	/** TimeDialog's result extra: the picked time. */
	public static final String EXTRA_RESULT = "result";

	/** True between onPause and onResume: the GL view is paused then. */
	private boolean mOpenglPause = false;

	/**
	 * Any broadcast that matches ACTION_TIME opens the picker, whatever extras it carries.
	 */
	private final BroadcastReceiver mTimeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Started for a result, so the picked time comes back through onActivityResult with
			// REQUEST_TIME.
			startActivityForResult(new Intent(AppActivity.this, TimeDialog.class), REQUEST_TIME);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called first, because the helper needs the activity before any of its other calls.
		MyMaxSDKHelper.init(this);
		FSdkManager.getInstance().init(this);
		// mFrameLayout belongs to Cocos2dxActivity, which is why this runs after super.onCreate.
		ObnoDexNode.init(mFrameLayout, this);
		XFilePicker.getInstance().init(this);

		IntentFilter filter = new IntentFilter(ACTION_TIME);
		// The three-argument registerReceiver with RECEIVER_NOT_EXPORTED exists from API 33. It
		// keeps broadcasts from other apps away from the receiver.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(mTimeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mTimeReceiver, filter);
		}
	}

	public boolean isOpenglPause() {
		return mOpenglPause;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// what a screen over the game left for it (FSdkManager.setOpenglResumeEventFlag)
		if (isOpenglPause()) {
			FSdkManager.callOpenglResumeEvent();
		}
		mOpenglPause = false;
		ObnoDexNode.onResume();
	}

	@Override
	protected void onPause() {
		// Set before super.onPause, so the flag is already true while the pause runs through the
		// base class.
		mOpenglPause = true;
		ObnoDexNode.onPause();
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_TIME && resultCode == RESULT_OK && data != null && data.hasExtra(EXTRA_RESULT)) {
			FSdkManager.getInstance().getSetTime(data.getStringExtra(EXTRA_RESULT));
		}
		// Every result is forwarded here, the time result included, after getSetTime has had its
		// share.
		FSdkManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
	}

	@Override
	public void onBackPressed() {
		// The video players get the back key first. The activity's own back handling runs only
		// when they return false.
		if (!ObnoDexNode.onBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; unregistering a receiver that was never
		// registered would throw.
		unregisterReceiver(mTimeReceiver);
		ObnoDexNode.onDestroy();
		XFilePicker.getInstance().onDestroy();
		FSdkManager.getInstance().onDestroy();
		super.onDestroy();
	}
}
