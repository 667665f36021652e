/*
 * Callback for a permission request: onResult maps each answer to onGranted or onDenied and
 * returns true to make PermissionsManager drop the action, so one denial ends the wait even with
 * answers outstanding.
 */
package com.calsato;

/**
 * What to do once the permissions asked for through PermissionsManager are answered: onGranted
 * when all of them are granted, onDenied with the first one refused.
 */
public abstract class PermissionsResultAction {

	public abstract void onGranted();

	public abstract void onDenied(String permission);

	/**
	 * Called with each permission's answer; calls onGranted or onDenied and returns true once that
	 * permission ends the wait (refused, or the last one outstanding).
	 */
	protected final synchronized boolean onResult(String permission, Permissions result, boolean last) {
		if (result == Permissions.DENIED) {
			onDenied(permission);
			return true;
		}
		if (last) {
			onGranted();
			return true;
		}
		return false;
	}
}
