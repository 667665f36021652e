/*
 * Opens documents through other installed apps. init stores the activity and makes sure a download
 * folder exists on external storage. openFile builds a view Intent for the file on the UI thread
 * and starts it. getFileIntent picks the MIME type from the extension and chooses a file Uri or a
 * FileProvider Uri by SDK level.
 */
package org.cocos2dx.lua;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;

public class XFilePicker {
    private static XFilePicker sInstance = null;
    private static Cocos2dxActivity sActivity = null;
    private static String sManmanAppDownloadDir = null;

    /**
     * Lazily creates one instance, but init stores its state in static fields that the static
     * methods read.
     */
    public static XFilePicker getInstance() {
        if (sInstance == null) {
            sInstance = new XFilePicker();
        }

        return sInstance;
    }

    public void init(Cocos2dxActivity act) {
        sActivity = act;

        // The path ends with a slash, so callers can append a file name directly.
        sManmanAppDownloadDir = Environment.getExternalStorageDirectory() + "/ManmanAppDownload/";

        File file = new File(sManmanAppDownloadDir);
        if (!file.exists()) {
            // mkdir creates only the last folder, and a failure here is ignored.
            file.mkdir();
        }
    }

    public void onDestroy() {
        sActivity = null;
    }

    public static String getManmanAppDownloadDir() {
        return sManmanAppDownloadDir;
    }

    public static Intent getFileIntent(File file, String extname) {
        String type = "";

        // The match is exact and case-sensitive and includes the dot, so ".PDF" or "pdf" returns
        // null.
        if(extname.equals(".txt")) {
            type = "text/plain";
        } else if(extname.equals(".docx") || extname.equals(".doc")){
            type = "application/msword";
        } else if(extname.equals(".xlsx") || extname.equals(".xls")){
            type = "application/vnd.ms-excel";
        } else if(extname.equals(".pdf")) {
            type = "application/pdf";
        } else if(extname.equals(".ppt") || extname.equals(".pptx")){
            type = "application/vnd.ms-powerpoint";
        } else {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri;
        // Before API 24, a plain file Uri plus NEW_TASK is used. From 24 on, a content Uri from
        // the FileProvider is used, whose authority is the package name plus ".fileprovider", and
        // read permission is granted. That branch needs init to have run.
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(file);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            String authority = sActivity.getApplicationContext().getPackageName();
            uri = FileProvider.getUriForFile(sActivity, authority + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, type);
        return intent;
    }

    public static void openFile(final String path, final String extname) {
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                Intent intent = XFilePicker.getFileIntent(file, extname);
                // A null intent, meaning an unsupported extension, is dropped silently, and so is
                // the case where no app handles it.
                if(intent != null) {
                    try {
                        sActivity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app can open this type.
                    }
                }
            }
        });
    }
}
