package org.cocos2dx.lib;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the cocos2d-x engine's activity (the engine, its GL surface and its GL thread can't
 * be had here). It is a plain Activity. The engine would run each event handed to
 * {@link #runOnGLThread} on its GL thread; there is no GL thread here, so the events are kept in
 * {@link #glEvents}, in order, for a run or test to read (or to run in the GL thread's place).
 */
public class Cocos2dxActivity extends Activity {

	public final List<Runnable> glEvents = Collections.synchronizedList(new ArrayList<Runnable>());

	public void runOnGLThread(Runnable runnable) {
		glEvents.add(runnable);
	}
}
