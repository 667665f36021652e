/*
 * Keeps one process-wide list of pending actions, each with the permissions it still waits for.
 * requestPermissionsIfNecessaryForResult narrows the asked permissions to declared, not yet
 * granted ones and either runs the action at once or queues it and asks the system;
 * notifyPermissionsChange, fed from onRequestPermissionsResult, removes each answer from every
 * queued set and lets the action decide whether its wait is over.
 */
package com.calsato;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Asks for runtime permissions and runs a PermissionsResultAction when they are answered. The
 * activity hands its onRequestPermissionsResult to notifyPermissionsChange. A permission the
 * manifest does not declare can't be asked for and counts as granted (NOT_FOUND).
 */
public class PermissionsManager {

	public static final int REQUEST_CODE = 1;

	private static PermissionsManager sInstance = null;

	/**
	 * Only touched inside synchronized methods of the single instance, so a request and an answer
	 * never update it at once.
	 */
	private final List<Pending> mPending = new ArrayList<Pending>();

	private static class Pending {
		final PermissionsResultAction action;
		final Set<String> waiting;

		Pending(PermissionsResultAction action, Set<String> waiting) {
			this.action = action;
			this.waiting = waiting;
		}
	}

	public static synchronized PermissionsManager getInstance() {
		if (sInstance == null) {
			sInstance = new PermissionsManager();
		}
		return sInstance;
	}

	/**
	 * Runs action.onGranted at once when every permission is granted already (or undeclared);
	 * else asks the activity for the missing ones and runs the action when they are answered.
	 */
	public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
			PermissionsResultAction action) {
		Set<String> declared = declaredPermissions(activity);
		List<String> missing = new ArrayList<String>();
		for (String permission : permissions) {
			if (!declared.contains(permission)) {
				continue; // NOT_FOUND
			}
			// Below API 23 nothing is counted missing and the action runs at once;
			// checkSelfPermission is only reached where it exists.
			if (Build.VERSION.SDK_INT >= 23
					&& activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (missing.isEmpty()) {
			if (action != null) {
				action.onGranted();
			}
			return;
		}
		// A null action still brings up the system dialog, but nothing is queued to hear the
		// answer.
		if (action != null) {
			// The HashSet drops duplicates, so a permission listed twice is waited for once.
			mPending.add(new Pending(action, new HashSet<String>(missing)));
		}
		activity.requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_CODE);
	}

	/** Hands the answers of a permission request to the actions waiting for them. */
	public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
		for (int i = 0; i < permissions.length && i < results.length; i++) {
			Permissions result = results[i] == PackageManager.PERMISSION_GRANTED ? Permissions.GRANTED : Permissions.DENIED;
			Iterator<Pending> iter = mPending.iterator();
			while (iter.hasNext()) {
				Pending pending = iter.next();
				if (!pending.waiting.remove(permissions[i])) {
					continue;
				}
				// Example: CAMERA and RECORD_AUDIO missing; CAMERA granted leaves {RECORD_AUDIO},
				// onResult returns false and the entry stays; RECORD_AUDIO granted empties the
				// set, onGranted runs and the entry is removed. A refusal removes it at once, so
				// later answers skip it.
				if (pending.action.onResult(permissions[i], result, pending.waiting.isEmpty())) {
					iter.remove();
				}
			}
		}
	}

	private static Set<String> declaredPermissions(Activity activity) {
		Set<String> declared = new HashSet<String>();
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
					PackageManager.GET_PERMISSIONS);
			if (info.requestedPermissions != null) {
				declared.addAll(Arrays.asList(info.requestedPermissions));
			}
		} catch (PackageManager.NameNotFoundException e) {
			// nothing declared
		}
		return declared;
	}
}
