package cn.obvato.downloadfile;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import cn.obvato.manmanapp.R;
import cn.syviza.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's package named by the "url" extra (SetingActivity's update dialog
 * starts it) into the app's cache and hands it to the system installer. Each start downloads on
 * its own thread; the service stops itself once the last one is done.
 */
public class DownloadService2 extends Service {

	private static final String AUTHORITY = "cn.obvato.manmanapp.fileprovider";

	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String url = intent == null ? null : intent.getStringExtra("url");
		if (url == null || url.trim().length() == 0) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		Toast.makeText(this, R.string.version_downloading, Toast.LENGTH_SHORT).show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File apk = download(url.trim());
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (apk != null) {
							install(apk);
						} else {
							Toast.makeText(DownloadService2.this, R.string.version_download_failed, Toast.LENGTH_SHORT).show();
						}
						stopSelf(startId);
					}
				});
			}
		}, "DownloadService2").start();
		return START_NOT_STICKY;
	}

	/** The downloaded file, or null when the server did not answer 200 or the transfer failed. */
	private File download(String url) {
		File dir = new File(FileUtil.getCachePath(this));
		String name = Uri.parse(url).getLastPathSegment();
		if (name == null || !name.endsWith(".apk")) {
			name = "update.apk";
		}
		File target = new File(dir, name);
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return target;
		} catch (IOException e) {
			target.delete();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private void install(File apk) {
		Intent install = new Intent(Intent.ACTION_VIEW);
		Uri uri;
		if (Build.VERSION.SDK_INT >= 24) {
			uri = FileProvider.getUriForFile(this, AUTHORITY, apk);
			install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(apk);
		}
		install.setDataAndType(uri, "application/vnd.android.package-archive");
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(install);
	}
}
