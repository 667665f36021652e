/*
 * Answers whether the camera permission is held right now, through ContextCompat so the check also
 * runs on Android versions before runtime permissions.
 */
package cn.syviza.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Permission checks for the avatar screen.
 */
public class PermissionUtil {

	/** Whether the app may use the camera now; asks for nothing. */
	public static boolean hasCameraPermission(Context context) {
		return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
				== PackageManager.PERMISSION_GRANTED;
	}
}
