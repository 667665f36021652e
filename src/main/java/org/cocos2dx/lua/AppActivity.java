package org.cocos2dx.lua;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game shell's activity. MyMaxSDKHelper.start opens it, and it hands itself to
 * MyMaxSDKHelper.init, which the helper needs before anything else (stop, cleanup and the GL-thread
 * callbacks all go through the activity given there).
 */
public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyMaxSDKHelper.init(this);
	}
}
