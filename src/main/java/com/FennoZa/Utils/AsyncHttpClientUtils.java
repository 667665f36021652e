/*
 * Wraps one shared AsyncHttpClient behind an eagerly created singleton and keeps process-wide
 * static state: server URL, session value, files directory, scene id and map type. setServerInfo
 * should run before any request, since until then the URL, session and directory are empty
 * strings, and request URLs built in AsyncHttpCustom start from getServerUrl. Each request method
 * logs the URL, re-applies the Cookie header from the stored session, then hands the caller's
 * callback to the client. downloadFile adds a disk cache keyed by the MD5 hex of the URL and
 * delivers decoded images through loadDownloadFile.
 */
package com.FennoZa.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

public class AsyncHttpClientUtils {

	public static final String TAG = AsyncHttpClientUtils.class.getSimpleName();
	public static final int SOCKET_TIMEOUT = 30;//定义socket超时时长单位：秒
	private static SharedPreferences.Editor editor;
	private static SharedPreferences sp;
	/**
	 * Created when the class loads, so getInstance never returns null and every caller shares the
	 * same client, headers and timeout.
	 */
	private static AsyncHttpClientUtils mInstance = new AsyncHttpClientUtils();
	private AsyncHttpClient mClient;
	/**
	 * Empty until setServerInfo runs; URL templates formatted with it then begin with the path
	 * alone.
	 */
	private static String mServerUrl = "";//服务器地址
	private static String mSession = "";//Cookie("JSESSIONID_M");
	private static String mFilesDir = "";//系统相关的包路径
	/**
	 * Scene id and map type are static, so a value set from one screen is seen by every later
	 * request URL that reads getSceneId.
	 */
	private static int mSenceId = 0;
	private static int arType = 1;//判断ar地图类型

	private AsyncHttpClientUtils() {
		mClient = new AsyncHttpClient();
		mClient.setTimeout(SOCKET_TIMEOUT);
	}

	public static AsyncHttpClientUtils getInstance() {
		return mInstance;
	}

	public AsyncHttpClient getAsyncHttpClient() {
		return mClient;
	}

	/**
	 * 设置服务器地址、Cookie和文件目录
	 */
	public static void setServerInfo(String serverUrl, String session, String filesDir) {
		mServerUrl = serverUrl;
		mSession = session;
		mFilesDir = filesDir;
	}

	/**
	 * 获取服务器地址
	 */
	public static String getServerUrl() {
		return mServerUrl;
	}

	/**
	 * 存入地标ID
	 */
	public static void setSceneId(int id) {
		mSenceId = id;
	}

	/**
	 * 获取地标ID
	 */
	public static int getSceneId() {
		return mSenceId;
	}

	/**
	 * 存入地图类型
	 */
	public static void setArType(int type) {
		arType = type;
	}

	/**
	 * 获取地图类型
	 */
	public static int getArType() {
		return arType;
	}

	/**
	 * 设定Cookie
	 */
	public void setCookie() {
		// Runs before each request so the header carries whatever session setServerInfo stored
		// most recently.
		mClient.addHeader("Cookie", "JSESSIONID_M=" + mSession);
	}

	/**
	 * GET 请求
	 */
	public RequestHandle get(String url, HttpJsonCallBack<?> httpJsonCallBack) {
		Log.i(TAG, url);
		setCookie();
		return mClient.get(url, httpJsonCallBack);
	}

	/**
	 * 提交表单类型 ContentType = "application/x-www-form-urlencoded"
	 */
	public RequestHandle postWithParams(RequestParams params, String url, HttpJsonCallBack<?> httpJsonCallBack) {
		// The logged form appends params as a query string, while the request itself sends them as
		// a form body.
		Log.i(TAG, AsyncHttpClient.getUrlWithQueryString(true, url, params));
		setCookie();
		return mClient.post(url, params, httpJsonCallBack);
	}

	/**
	 * 不带参数的 POST 请求
	 */
	public RequestHandle post(String url, HttpJsonCallBack<?> httpJsonCallBack) {
		Log.i(TAG, url);
		setCookie();
		return mClient.post(url, httpJsonCallBack);
	}

	/**
	 * 上传图片
	 */
	public RequestHandle uploadFile(Context context, byte[] stream, String url, HttpJsonCallBack<?> httpJsonCallBack) {
		Log.i(TAG, url);
		setCookie();
		// The bytes become the raw request body, sent with an image/jpeg content type rather than
		// as a multipart form.
		HttpEntity entity = new ByteArrayEntity(stream);
		return mClient.post(context, url, entity, "image/jpeg", httpJsonCallBack);
	}

	/**
	 * 下载文件，本地已有缓存时直接加载并返回 null
	 */
	public RequestHandle downloadFile(final String url, final String backupPath, final HttpDownloadCallBack httpDownloadCallBack) {
		// BinaryHttpResponseHandler checks the response Content-Type against these entries and
		// routes a response that matches none of them to onFailure.
		String[] allowedContentTypes = new String[] { "image/png; charset=UTF-8", "image/jpeg; charset=UTF-8", "image/jpg; charset=UTF-8", };
		Log.i(TAG, url);
		setCookie();
		RequestHandle handle;
		String fileDirPath = mFilesDir + "/asyncFiles/";
		File fileDir = new File(fileDirPath);
		if (!fileDir.exists()) {
			if (!fileDir.mkdirs()) {
				Log.i(TAG, "xxxxxxxx");
			}
		}
		String fileName = stringToMD5(url);
		// Cache path is the files dir, asyncFiles, the 32-character MD5 hex of the URL, then the
		// suffix; URL U with .jpg gives mFilesDir/asyncFiles/<md5 of U>.jpg, so repeat calls for
		// the same URL hit the cache.
		final String filePath = fileDirPath + fileName + backupPath;
		final File file = new File(filePath);
		// On a cache hit the callback runs synchronously on the calling thread and null is
		// returned, so callers cannot rely on getting a RequestHandle.
		if (file.exists()) {
			loadDownloadFile(filePath, backupPath, httpDownloadCallBack);
			handle = null;
		} else {
			handle = mClient.get(url, new BinaryHttpResponseHandler(allowedContentTypes) {

				// Only a non-empty body is saved; an empty body writes nothing and calls neither
				// callback method.
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
					// Handle a successful binary response
					if (binaryData.length > 0) {
						try {
							// The file may have appeared since the cache check, for example from
							// another download of the same URL, so it is replaced with the new
							// bytes.
							if (file.exists()) {
								file.delete();
							}
							file.createNewFile();
							FileOutputStream outPicture = new FileOutputStream(file);
							BufferedOutputStream bw = new BufferedOutputStream(outPicture);
							bw.write(binaryData);
							bw.flush();
							bw.close();
							loadDownloadFile(filePath, backupPath, httpDownloadCallBack);
						} catch (IOException e) {
							e.printStackTrace();
							httpDownloadCallBack.onDownloadFailure(filePath);
						}
					}

				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
					// Handle a failed binary response
					httpDownloadCallBack.onDownloadFailure(filePath);
				}
			});
		}
		return handle;
	}

	/**
	 * 继续处理文件
	 */
	public void loadDownloadFile(String filePath, String backupPath, HttpDownloadCallBack httpDownloadCallBack) {
		if (backupPath == ".png" || backupPath == ".jpg") {
			// BitmapFactory.decodeFile returns null when the file cannot be decoded, and that null
			// is still passed to onDownloadSuccess.
			Bitmap image = BitmapFactory.decodeFile(filePath);
			httpDownloadCallBack.onDownloadSuccess(filePath, image);
		}

	}

	/**
	 * Returns the lowercase 32-character hex MD5 of the UTF-8 bytes, or null if digesting fails;
	 * each byte is masked to 0..255, so byte 10 gives 0a and byte -1 gives ff.
	 */
	public static String stringToMD5(String plainText) {
		byte[] secretBytes;
		try {
			secretBytes = MessageDigest.getInstance("MD5").digest(plainText.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		StringBuilder md5code = new StringBuilder(secretBytes.length * 2);
		for (byte b : secretBytes) {
			// 每个字节补足两位十六进制
			if ((b & 0xff) < 16) {
				md5code.append("0");
			}
			md5code.append(Integer.toHexString(b & 0xff));
		}
		return md5code.toString();
	}
}
