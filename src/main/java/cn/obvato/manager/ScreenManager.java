/*
 * Keeps one process-wide stack of activities that have opened another page, so that any screen can
 * drive back navigation or a full close. StartPage pushes the opener before launching the new page
 * for a result. goBlackPage pops one entry. clearAllActivity finishes every entry and removes it.
 */
package cn.obvato.manager;

import android.app.Activity;
import android.content.Intent;

import java.util.Stack;

/**
 * 页面栈：记录每个打开新页面的页面，返回时逐个弹出。
 * The stack holds the pages that can be gone back to; the first page (the main screen) is never
 * on it, so goBlackPage answers false there.
 */
public class ScreenManager {

	/**
	 * Created lazily by the first getScreenManager call; the method is synchronized so two threads
	 * cannot each create an instance.
	 */
	private static ScreenManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static synchronized ScreenManager getScreenManager() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	/**
	 * Opens intent from activity for a result (callers read it in onActivityResult) and keeps
	 * activity as the page to go back to.
	 */
	public void StartPage(Activity activity, Intent intent, boolean isAnim) {
		activityStack.push(activity);
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * Pops the page that the current one returns to.
	 * @return false when there is no page to return to
	 */
	public boolean goBlackPage() {
		if (activityStack.isEmpty()) {
			return false;
		}
		// Only drops the entry; the popped activity is not finished here, which is why every
		// caller shown calls finish() itself right after.
		activityStack.pop();
		return true;
	}

	/** Finishes every page on the stack and empties it. */
	public void clearAllActivity() {
		while (!activityStack.isEmpty()) {
			Activity activity = activityStack.pop();
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
