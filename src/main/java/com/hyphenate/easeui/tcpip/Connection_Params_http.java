/*
 * Sends HTTP requests and wraps each reply in a Jresp holding the status code and body text, or
 * returns null when an exception ends the call. GET requests go through an Apache
 * DefaultHttpClient, JSON bodies for POST or another method go through HttpURLConnection, and
 * multipart image uploads use a client built by getNewHttpClient. Every public request method
 * first rebuilds the shared static preferencesUtil from its Context, and the stored cookie string
 * it holds is sent as the cookie header by every request except a GET with falg false. A GET with
 * type "8" also appends the server's JSESSIONID_M value to that stored string. The static
 * isThreadRunnable flag can end the body reading of the JSON calls early.
 */
package com.hyphenate.easeui.tcpip;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.obvato.util.SharedPreferencesUtil;

import com.alibaba.fastjson.JSON;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 多文件上传HTTP
 */
@SuppressLint("NewApi")
public class Connection_Params_http {

	/**
	 * Charset name passed to URLEncoder.encode in encodeParam; Java accepts "UTF8" as an alias of
	 * UTF-8.
	 */
	private static final String CHARSET = "UTF8";
	static String aUrl;
	/**
	 * Shared by all calls and threads: each public request method replaces it with a new instance
	 * for its Context before use, and excuteGet reads it without setting it, so excuteGet depends
	 * on get having run first.
	 */
	public static SharedPreferencesUtil preferencesUtil;
	static HttpURLConnection hconnect;
	static String aMainurl;
	static String sessionId = "";

	/**
	 * Get请求   拿到cookie
	 *
	 * @param context
	 * @param type
	 * @param falg
	 * @param targetURL
	 * @param params
	 * @return
	 */
	public static Jresp get(Context context, String type, boolean falg,
							String targetURL, Map<String, String> params) {
		preferencesUtil = new SharedPreferencesUtil(context);
		String urlParameters = encodeParam(params);

		return excuteGet(type, falg, targetURL, urlParameters);
	}

	/**
	 * 执行Get请求
	 *
	 * @param falg
	 * @param targetURL
	 * @param urlParameters
	 * @return
	 */
	private static Jresp excuteGet(String type, boolean falg, String targetURL,
								   String urlParameters) {

		System.out.println("targetURL=" + targetURL);
		Jresp jresp = null;
        org.apache.http.HttpResponse httpResponse = null;

		HttpGet httpRequest = new HttpGet(targetURL);

		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);

		// When falg is true the stored cookie string is sent under the header name "cookie". Both
		// branches add the same name and value, one as a plain pair and one as a BasicHeader. When
		// falg is false no cookie is sent.
		if (falg) {
			if (type.equals("8")) {
				httpRequest.addHeader("cookie",
						preferencesUtil.getCookie());
			} else {
				httpRequest.addHeader(new BasicHeader("cookie",
						preferencesUtil.getCookie()));
			}
		}

		try {
			// A new client per call, so no cookies or connections carry over between GET requests.
			// Connect and socket-read timeouts are both 30 seconds.
			DefaultHttpClient mDefaultHttpClient = new DefaultHttpClient();
			mDefaultHttpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
			mDefaultHttpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 30000);

			httpResponse = mDefaultHttpClient.execute(httpRequest);
			// Stays empty unless the status is 200, so a non-200 reply still yields a Jresp with
			// its real code and an empty body.
			String result = "";
			
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

				result = EntityUtils.toString(httpResponse.getEntity());

				// With type "8", only the first JSESSIONID_M cookie the server set is appended to
				// the stored string. For example, a stored "a=1" and a server value "xyz" become
				// "a=1;JSESSIONID_M=xyz".
				if (type.equals("8")) {

					CookieStore mCookieStore = mDefaultHttpClient
							.getCookieStore();
					List<Cookie> cookies = mCookieStore.getCookies();
					for (int i = 0; i < cookies.size(); i++) {
						// 读取 JSESSIONID_M 的值，追加到保存的 cookie 中
						if ("JSESSIONID_M".equals(cookies.get(i).getName())) {
							String mSESSIONID = cookies.get(i).getValue();

							preferencesUtil.setCookie(preferencesUtil
									.getCookie()
									+ ";" + "JSESSIONID_M=" + mSESSIONID);
							break;
						}
					}
				}

			}
			// Reached only when execute returned. On ClientProtocolException or IOException, jresp
			// stays null and the caller receives null.
			jresp = new Jresp(httpResponse.getStatusLine().getStatusCode(),
					result);
			System.out.println("code="
					+ httpResponse.getStatusLine().getStatusCode()
					+ " = result = " + result);
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}

		return jresp;
	}

	/**
	 * RequestPrams To String
	 *
	 * @desc
	 */
	public static String encodeParam(Map<String, String> map) {
		String params = "";
		// A null map gives an empty string; an empty map also gives "" because the loop never
		// runs.
		if (map == null) {
			return params;
		}

		StringBuilder builder = new StringBuilder();

		// Pair order follows the map's iteration order. Keys are appended as they are and only
		// values are URL-encoded. For example, q -> "a b" and n -> null give "q=a+b&n=" in that
		// iteration order.
		for (String key : map.keySet()) {
			Object value = map.get(key);

			// If we added a param before, it indicates we are not the first
			// one,
			// we should add '&'
			if (builder.length() != 0) {
				// The builder is empty only before the first pair, so '&' goes between pairs and
				// never leads.
				builder.append('&');
			}
			try {
				builder.append(key + "="
						+ (value == null ? "" : URLEncoder.encode(value
								.toString(), CHARSET)));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
		params = builder.toString();

		return params;
	}

	/**
	 * 删除客户端所有的Cookie
	 */
	public static void removeAllCookie() {
		// Clears only the WebView CookieManager store; the cookie string held by preferencesUtil
		// is not touched. The sync call asks CookieSyncManager to write the change to storage.
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}

	/****************************************************************************
	 **************** POST ******************
	 ****************************************************************************
	 */

	/**
	 * Post请求，携带cookie，请求体为 JSON
	 *
	 * @param context
	 * @param type
	 * @param falg
	 * @param url
	 * @param param
	 * @param files
	 * @param string
	 * @return
	 */
	public static Jresp postParam(Context context, String type, boolean falg,
								  String url, Map<String, String> param, File[] files,
								  String string) {
		preferencesUtil = new SharedPreferencesUtil(context);
		Jresp jresp = null;

		try {
			if (type.equals("1")) {
			}

			// The body is the JSON text from getRequestData, turned into bytes with the platform
			// default charset. The Content-Length set below counts these bytes, not characters.
			// param must not be null.
			byte[] data = getRequestData(param, HTTP.UTF_8).toString()
					.getBytes();// 获得请求体
			URL url_http = new URL(url);

			System.out.println("url===" + url);
			HttpURLConnection httpURLConnection = (HttpURLConnection) url_http
					.openConnection();
			httpURLConnection.setConnectTimeout(30000); // 连接超时30秒
			httpURLConnection.setReadTimeout(30000); // 读取超时30秒
			httpURLConnection.setRequestProperty("accept", "*/*");
			httpURLConnection.setRequestProperty("connection", "Keep-Alive");
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection
					.setRequestMethod("POST");
			httpURLConnection.setUseCaches(false); // 不使用缓存
			httpURLConnection.setRequestProperty("Content-Type",
					"application/json");
			// The stored cookie is always sent here, whatever falg says.
			httpURLConnection.setRequestProperty("cookie",
					preferencesUtil.getCookie());

			httpURLConnection.setRequestProperty("Content-Length",
					String.valueOf(data.length));
			// The body must be written before getResponseCode, which sends the request and reads
			// the status line.
			httpURLConnection.getOutputStream().write(data);
			int response = httpURLConnection.getResponseCode(); // 获得服务器的响应码
			System.out.println("post--code=" + response);
			// For statuses of 400 and above, getInputStream throws IOException, so such replies
			// end in a null result rather than a Jresp carrying the error code.
			InputStream inptStream = httpURLConnection.getInputStream();
			InputStreamReader inputStreamReader = new InputStreamReader(
					inptStream);
			BufferedReader bufferedReader = new BufferedReader(
					inputStreamReader);
			String tempLine = null;
			StringBuffer resultBuffer = new StringBuffer();
			// Each line gets a trailing "\n". If isThreadRunnable is false, the loop stops at once
			// and a partial or empty body is returned with the real status code.
			while (getThreadRunnable()) {
				tempLine = bufferedReader.readLine();
				if (tempLine == null) {
					break;
				}
				resultBuffer.append(tempLine).append("\n");
			}
			jresp = new Jresp(response, resultBuffer.toString().replace(
					"", ""));
			System.out.println("post===" + resultBuffer.toString());
		} catch (IOException e) {
		}

		return jresp;
	}
	

	/**
	 * 以 JSON 请求体发送请求，请求方法由 string 指定
	 *
	 * @param context
	 * @param type
	 * @param falg
	 * @param url
	 * @param param
	 * @param files
	 * @param string
	 * @return
	 */
	public static Jresp postPut(Context context, String type, boolean falg,
								String url, Map<String, String> param, File[] files,
								String string) {
		preferencesUtil = new SharedPreferencesUtil(context);
		Jresp jresp = null;

		try {
			if (type.equals("1")) {
			}

			// Same request building as postParam; only the method name differs.
			byte[] data = getRequestData(param, HTTP.UTF_8).toString()
					.getBytes();// 获得请求体
			URL url_http = new URL(url);

			System.out.println("url===" + url);
			HttpURLConnection httpURLConnection = (HttpURLConnection) url_http
					.openConnection();
			httpURLConnection.setConnectTimeout(30000); // 连接超时30秒
			httpURLConnection.setReadTimeout(30000); // 读取超时30秒
			httpURLConnection.setRequestProperty("accept", "*/*");
			httpURLConnection.setRequestProperty("connection", "Keep-Alive");
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			// The method name comes from the string parameter. HttpURLConnection accepts only
			// standard names such as PUT or DELETE; any other value throws ProtocolException,
			// which is caught as an IOException and gives null.
			httpURLConnection.setRequestMethod(string);
			httpURLConnection.setUseCaches(false); // 不使用缓存
			httpURLConnection.setRequestProperty("Content-Type",
					"application/json");
			httpURLConnection.setRequestProperty("cookie",
					preferencesUtil.getCookie());

			httpURLConnection.setRequestProperty("Content-Length",
					String.valueOf(data.length));
			httpURLConnection.getOutputStream().write(data);
			int response = httpURLConnection.getResponseCode(); // 获得服务器的响应码
			System.out.println("post--code=" + response);
			InputStream inptStream = httpURLConnection.getInputStream();
			InputStreamReader inputStreamReader = new InputStreamReader(
					inptStream);
			BufferedReader bufferedReader = new BufferedReader(
					inputStreamReader);
			String tempLine = null;
			StringBuffer resultBuffer = new StringBuffer();
			// Reads the body the same way as postParam, one line at a time with "\n" appended,
			// stopping when isThreadRunnable is false.
			while (getThreadRunnable()) {
				tempLine = bufferedReader.readLine();
				if (tempLine == null) {
					break;
				}
				resultBuffer.append(tempLine).append("\n");
			}
			jresp = new Jresp(response, resultBuffer.toString().replace(
					"", ""));
			System.out.println("post===" + resultBuffer.toString());
		} catch (IOException e) {
		}

		return jresp;
	}

	/**
	 * 解析服务器返回的cookies
	 *
	 * @param cookieStore
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static void responseUpdateCookieHttpURL(java.net.CookieStore cookieStore) {

		// 使用 java.net 包的cookiemanager
		List<HttpCookie> cookies = cookieStore.getCookies();

		// 这里nvp没什么用，只是用来记录解析的结果，每解析1个，就存到nvp
		Map<String, String> nvp = null;

		if (nvp == null) {
			nvp = new HashMap<String, String>();
		}

		String key;
		// Each cookie's name and value go into nvp; a later cookie with the same name replaces the
		// earlier value.
		for (HttpCookie cookie : cookies) {

			key = cookie.getName();

			String value = cookie.getValue();
			String namevalue = value;

			if (nvp.size() == 0 || value.equals(nvp.get(key)) == false) {

			}
			nvp.put(key, namevalue);
		}
	}

	/**
	 * Starts true and is read under mLocker by getThreadRunnable before every line that postParam
	 * and postPut read. Once set false, those loops read nothing more until it is set true again.
	 */
	private static volatile boolean isThreadRunnable = true;
	private static Object mLocker = new Object();

	public static boolean getThreadRunnable() {
		synchronized (mLocker) {
			return isThreadRunnable;
		}
	}

	/**
	 * An instance method that writes the static field, so calling it on any instance changes the
	 * reading loops of every caller in the process.
	 */
	public void setThreadRunnable(boolean flag) {
		synchronized (mLocker) {
			Connection_Params_http.isThreadRunnable = flag;
		}
	}

	/**
	 * @param params  请求参数
	 * @param encode  编码格式
	 * @return
	 * @desc 构造请求数据
	 */
	public static String getRequestData(Map<String, String> params, String encode) {
		// Builds a flat JSON object whose values are all strings. params must not be null because
		// size() is called on it directly.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("{");

		if (params.size() > 0) {

			String str = "";
			Set<?> mset = params.keySet();
			for (Object object : mset) {
				// Each entry becomes "key":"value", followed by a comma. Keys and values are
				// escaped first, so quotes inside them cannot close the string.
				str += "\"" + escapeJson(object) + "\":" + "\"" + escapeJson(params.get(object)) + "\",";

			}
			// Drops the leading quote and the final two characters. For example, a->1 and b->2
			// give "a":"1","b":"2", which becomes a":"1","b":"2. The quote and brace added next,
			// with the "{" and quote prepended, rebuild {"a":"1","b":"2"}.
			str = str.substring(1, str.length() - 2);
			str += "\"}";

			System.out.println("post 参数==" + "{\"" + str);

			stringBuilder.append("\"" + str);

			return stringBuilder.toString();
		} else {
			// An empty map yields "{}".
			stringBuilder.append("}");

			return stringBuilder.toString();
		}

	}

	// 转义 JSON 字符串中的反斜杠、双引号和控制字符
	private static String escapeJson(Object value) {
		// fastjson serialises the text as a quoted JSON string, and the substring strips the outer
		// quotes. For example, a"b becomes "a\"b", which is returned as a\"b. A null value becomes
		// the text null through String.valueOf.
		String quoted = JSON.toJSONString(String.valueOf(value));
		return quoted.substring(1, quoted.length() - 1);
	}

	/**
	 * 网络执行 post请求，文件字段名为 files
	 *
	 * @param context
	 * @param url
	 * @param param
	 * @param files
	 * @return
	 */
	public static Jresp postImageOnlen(Context context,
									   String url, Map<String, String> param, File[] files) {
		preferencesUtil = new SharedPreferencesUtil(context);
		Jresp jresp = null;

        org.apache.http.HttpResponse response;
        HttpPost request = null;
		try {
			request = new HttpPost(url);
			request.setHeader("cookie",
					preferencesUtil.getCookie());
			System.out.println("url post =" + url + "===" + String.valueOf(param));

			// 添加参数 到 request 中
			request.addHeader("charset", HTTP.UTF_8);
			// 创建对象
			MultipartEntity reqEntity = new MultipartEntity();

			// Each value is trimmed before being added as a UTF-8 text part. A null value throws
			// NullPointerException, which the catch clauses below do not cover.
			if (param != null && !param.isEmpty()) {
                for (Map.Entry<String, String> entry : param.entrySet()) {
					reqEntity.addPart(
							entry.getKey(),
							new StringBody(entry.getValue().trim(), Charset
									.forName("UTF-8")));
				}
			}
			// Every file goes into a part with the same field name "files" and the type
			// image/jpeg, whatever its real content. The parts keep the array order.
			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					FileBody fileBody = new FileBody(files[i], "image/jpeg");
					reqEntity.addPart("files", fileBody);
				}
			}
			request.setEntity(reqEntity);
			// The client comes from getNewHttpClient, and its connect and read timeouts are each
			// set to 30 seconds.
			org.apache.http.client.HttpClient httpClient = getNewHttpClient();
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 30000);
			// 相应返回结果
			response = null;
			response = httpClient.execute(request);

			// 判断
			int stateCode = response.getStatusLine().getStatusCode();
			StringBuffer sb = new StringBuffer();
			// The body is read only for status 200; any other code gives a Jresp with that code
			// and an empty body.
			if (stateCode == HttpStatus.SC_OK) {

				org.apache.http.HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					InputStream is = resEntity.getContent();
					BufferedReader br = new BufferedReader(
							new InputStreamReader(is));
					String tempLine;
					// Lines are joined without separators, unlike postParam and postPut, which
					// keep a "\n" after each line.
					while ((tempLine = br.readLine()) != null) {
						sb.append(tempLine);
					}
				}

			}

            // Built only after execute returned. UnsupportedEncodingException,
            // ClientProtocolException and other IOExceptions leave jresp null.
            jresp = new Jresp(stateCode, sb.toString().replace("", ""));

            System.out.println("stateCode ="+stateCode+"=json="+sb.toString().replace("", ""));
		} catch (UnsupportedEncodingException e) {

		} catch (ClientProtocolException e) {

		} catch (IOException e) {

		}

		return jresp;
	}

	/**
	 * 发送post请求 上传文件，文件字段名为 file
	 * @param context
	 * @param url
	 * @param param
	 * @param files
     * @return
     */
	public static Jresp postImageOnlen2(Context context, String url, Map<String, String> param, File[] files) {
		preferencesUtil = new SharedPreferencesUtil(context);
		Jresp jresp = null;

		org.apache.http.HttpResponse response;
		HttpPost request = null;
		try {
			request = new HttpPost(url);
			request.setHeader("cookie",
					preferencesUtil.getCookie());
			System.out.println("url post =" + url + "===" + String.valueOf(param));

			// 添加参数 到 request 中
			request.addHeader("charset", HTTP.UTF_8);
			// 创建对象
			MultipartEntity reqEntity = new MultipartEntity();

			// Text parts are built exactly as in postImageOnlen, including the trim that fails on
			// a null value.
			if (param != null && !param.isEmpty()) {
				for (Map.Entry<String, String> entry : param.entrySet()) {
					reqEntity.addPart(
							entry.getKey(),
							new StringBody(entry.getValue().trim(), Charset
									.forName("UTF-8")));
				}
			}
			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					FileBody fileBody = new FileBody(files[i], "image/jpeg");
					// The only difference from postImageOnlen: each file is sent under the field
					// name "file" instead of "files".
					reqEntity.addPart("file", fileBody);
				}
			}
			request.setEntity(reqEntity);
			org.apache.http.client.HttpClient httpClient = getNewHttpClient();
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 30000);
			// 相应返回结果
			response = null;
			response = httpClient.execute(request);

			// 判断
			int stateCode = response.getStatusLine().getStatusCode();
			StringBuffer sb = new StringBuffer();
			if (stateCode == HttpStatus.SC_OK) {

				org.apache.http.HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					InputStream is = resEntity.getContent();
					BufferedReader br = new BufferedReader(
							new InputStreamReader(is));
					String tempLine;
					while ((tempLine = br.readLine()) != null) {
						sb.append(tempLine);
					}
				}

			}

			// Same result rules as postImageOnlen: the body is read only for status 200, and an
			// exception gives null.
			jresp = new Jresp(stateCode, sb.toString().replace("", ""));

			System.out.println("stateCode ="+stateCode+"=json="+sb.toString().replace("", ""));
		} catch (UnsupportedEncodingException e) {

		} catch (ClientProtocolException e) {

		} catch (IOException e) {

		}

		return jresp;
	}




	/**
	 * Builds a client with a thread-safe pooled connection manager, HTTP/1.1 and a UTF-8 content
	 * charset. The upload methods call it once per request.
	 */
	public static HttpClient getNewHttpClient() {
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			trustStore.load(null, null);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			// Only the "http" scheme on port 80 is registered with this connection manager, so a
			// client from the try branch serves plain http URLs.
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, registry);

			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			// Any exception during setup falls back to a DefaultHttpClient with library defaults;
			// the callers then apply their own timeouts to it.
			return new DefaultHttpClient();
		}
	}

}
