package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the cocos2d-x engine's activity (the engine, its GL surface and its GL thread can't
 * be had here). It is a plain Activity. The engine would run each event handed to
 * {@link #runOnGLThread} on its GL thread; there is no GL thread here, so the events are kept in
 * {@link #glEvents}, in order, for a run or test to read (or to run in the GL thread's place).
 * Like the engine, onCreate makes the frame layout the game's views go into ({@link #mFrameLayout},
 * the content view; no GL surface in it here) and the web-view helper on that layout.
 */
public class Cocos2dxActivity extends Activity {

	private static Cocos2dxActivity sContext = null;

	public final List<Runnable> glEvents = Collections.synchronizedList(new ArrayList<Runnable>());

	protected FrameLayout mFrameLayout = null;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		mFrameLayout = new FrameLayout(this);
		setContentView(mFrameLayout);
		new Cocos2dxWebViewHelper(mFrameLayout);
	}

	public void runOnGLThread(Runnable runnable) {
		glEvents.add(runnable);
	}
}
