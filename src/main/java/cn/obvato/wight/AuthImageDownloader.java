/*
 * Makes Universal Image Loader attach the stored login cookie to every image connection it opens,
 * so images served only to a logged-in session can load.
 */
package cn.obvato.wight;

import android.content.Context;

import cn.obvato.util.SharedPreferencesUtil;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * 图片下载带上登录cookie，服务器上需要登录才能取的图片也能显示。
 */
public class AuthImageDownloader extends BaseImageDownloader {

	public AuthImageDownloader(Context context) {
		super(context);
	}

	@Override
	protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
		HttpURLConnection conn = super.createConnection(url, extra);
		// The cookie is read again for every connection, so a new login applies to the next image
		// without rebuilding the loader.
		String cookie = new SharedPreferencesUtil(context).getCookie();
		if (cookie != null && !cookie.equals("")) {
			conn.setRequestProperty("cookie", cookie);
		}
		return conn;
	}
}
