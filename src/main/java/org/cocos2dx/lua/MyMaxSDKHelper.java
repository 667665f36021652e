/*
 * Holds the running AppActivity and a few session strings in static fields, and drives its
 * shutdown across the UI, GL and Handler threads. init stores the activity and creates the
 * Handler. stop ends the director on the GL thread and schedules a cleanup runnable 50 ms later.
 * That runnable clears the project info and server URL and asks native code to quit. Once native
 * code has quit, MESSAGE_CLEANUP makes the Handler finish the activity and drop both references.
 * Each native method is called only from its double-underscore wrapper, which posts it to the GL
 * thread.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import org.cocos2dx.lib.Cocos2dxHelper;

public class MyMaxSDKHelper {
    public static final String TAG = "ManManSDKHelper";

    /**
     * Set by init and cleared by cleanup. start reads it to tell whether a session is running.
     * Every method that posts to the UI or GL thread needs it to be non-null.
     */
    private static AppActivity sActivity = null;
    /**
     * Created in init, so it is bound to the Looper of the thread that calls init. It runs the
     * delayed cleanup runnable and receives MESSAGE_CLEANUP.
     */
    private static SDKHandler sHandler = null;
    /**
     * At most one cleanup runnable is pending at a time; delayCleanup cancels any earlier one
     * before posting.
     */
    private static Runnable sCleanupRunnable = null;
    /**
     * The access token and company code survive stop, because the cleanup runnable resets only the
     * project info and the server URL.
     */
    private static String sManManAccessToken = "";
    private static String sManManCompanyCode = "";
    private static String sProjectInfo = "";
    private static String sServerUrl = "";

    private static final int VERSION_NUMBER = 100000200;
    private static final String VERSION_STRING = "1.0.2";
    public static final int MESSAGE_CLEANUP = 1;

    public static native void directorEnd();
    public static native void quitAppFromThirdAfterCleanup();
    public static native void getVersionCallback(String version);

    /**
     * Posts the native call to the GL thread, so native code runs on the engine's thread whichever
     * thread calls this.
     */
    protected static void __directorEnd() {
        sActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                directorEnd();
            }
        });
    }

    protected static void __quitAppFromThirdAfterCleanup() {
        sActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                quitAppFromThirdAfterCleanup();

                // This message is sent only after the native quit call has returned, so the
                // activity is finished after native cleanup, not during it.
                sHandler.sendEmptyMessage(MESSAGE_CLEANUP);
            }
        });
    }

    protected static void __getVersionCallback(final String version) {
        sActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                getVersionCallback(version);
            }
        });
    }

    public static void init(AppActivity _activity) {
        sActivity = _activity;
        sHandler = new SDKHandler();

        // Tells the engine not to end the process when the director ends, so cleanup can still
        // finish the activity afterwards.
        Cocos2dxHelper.setTerminateProcessAtTheEnd(false);
    }

    public static int versionNumber() {
        return VERSION_NUMBER;
    }

    public static String versionString() {
        return VERSION_STRING;
    }

    public static void setAccessToken(String accessToken) {
        sManManAccessToken = accessToken;
    }

    public static String getAccessToken() {
        return sManManAccessToken;
    }

    public static void setCompanyCode(String companyCode) {
        sManManCompanyCode = companyCode;
    }

    public static String getCompanyCode() {
        return sManManCompanyCode;
    }

    public static void setProjectInfo(String projectInfo) {
        sProjectInfo = projectInfo;
    }

    public static String getProjectInfo() {
        return sProjectInfo;
    }

    public static void setServerUrl(String url) {
        sServerUrl = url;
    }

    public static String getServerUrl() {
        return sServerUrl;
    }

    public static void start(Activity _activity) {
        // A non-null activity means init has run and cleanup has not, so no second AppActivity is
        // launched.
        if (sActivity != null) {
            Log.v(TAG, "MyMaxSDK had been started!");
        } else {
            Intent appAct = new Intent(_activity, AppActivity.class);
            _activity.startActivity(appAct);
        }
    }

    public static void stop() {
        // Starts the shutdown chain: the director ends on the GL thread, and cleanup follows after
        // the delay. Any exception in this step is swallowed.
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    __directorEnd();
                    delayCleanup();
                } catch (Exception e) {}
            }
        });
    }

    /**
     * Cookies are switched on before both cookie kinds are removed. createInstance must run before
     * CookieSyncManager.getInstance, or the sync call has no instance to use.
     */
    public static void removeWebCookiesAndCaches(Activity _activitiy) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();

        CookieSyncManager.createInstance(_activitiy);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Deletes four fixed subfolders under the app's internal files directory, each through
     * Utils.deleteFiles.
     */
    public static void removeLocalCaches(Activity _activitiy) {
        String writeablePath = _activitiy.getFilesDir().getAbsolutePath();

        String HSCachePath = writeablePath + "/HSCache";
        Utils.deleteFiles(HSCachePath);

        String interactInforPath = writeablePath + "/InteractInfor";
        Utils.deleteFiles(interactInforPath);

        String netSpritePath = writeablePath + "/netSprite";
        Utils.deleteFiles(netSpritePath);

        String asyncFilesPath = writeablePath + "/asyncFiles";
        Utils.deleteFiles(asyncFilesPath);
    }

    protected static void removeCleanupRunnable() {
        // The null check makes repeated calls do nothing, and nulling the field marks that nothing
        // is pending.
        if (sCleanupRunnable != null) {
            sHandler.removeCallbacks(sCleanupRunnable);
            sCleanupRunnable = null;
        }
    }

    protected static void delayCleanup() {
        // Cancels any earlier pending runnable, so calling stop twice restarts the 50 ms delay
        // instead of queuing two cleanups.
        removeCleanupRunnable();

        sCleanupRunnable = new Runnable() {
            @Override
            public void run() {
                // Cleared first, so a later removeCleanupRunnable does not try to cancel the
                // runnable that is already running.
                sCleanupRunnable = null;
                sProjectInfo = "";
                sServerUrl = "";
                __quitAppFromThirdAfterCleanup();
            }
        };

        // Runs on sHandler's thread 50 ms after stop, which comes after the GL-thread directorEnd
        // was posted.
        sHandler.postDelayed(sCleanupRunnable, 50);
    }

    protected static void cleanup() {
        // The guard makes a second MESSAGE_CLEANUP do nothing, because sActivity is already null
        // by then.
        if (sActivity != null) {
            // Must run before sHandler is nulled, since removeCleanupRunnable calls
            // sHandler.removeCallbacks.
            sHandler.stop();

            sActivity.finish();
            sActivity = null;
            sHandler = null;
        }
    }

    public static void getJniVersionCode() {
        // Goes through the UI thread and then the GL thread before native code receives
        // VERSION_STRING; exceptions are swallowed.
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    __getVersionCallback(VERSION_STRING);
                } catch (Exception e) {}
            }
        });
    }

    public static String getJniVersionString() {
        return VERSION_STRING;
    }

    protected static class SDKHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_CLEANUP:
                    cleanup();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }

        /**
         * Drops both the pending cleanup runnable and any queued MESSAGE_CLEANUP, so nothing fires
         * against an activity that is being finished.
         */
        public void stop() {
            MyMaxSDKHelper.removeCleanupRunnable();
            removeMessages(MESSAGE_CLEANUP);
        }
    }
}
