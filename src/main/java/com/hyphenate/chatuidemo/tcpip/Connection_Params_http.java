/*
 * Static HTTP helpers that send app requests and wrap the outcome in a Jresp built from the status
 * code and the body text. GETs go through a new Apache DefaultHttpClient, JSON POST/PUT bodies
 * through HttpURLConnection, and multipart uploads through the client from getNewHttpClient. Each
 * public request method first replaces the shared static preferencesUtil with one built from its
 * Context, then sends the cookie stored there as a "cookie" header. A swallowed I/O or protocol
 * exception leaves the result null. The static isThreadRunnable flag, guarded by mLocker, can cut
 * short the response-reading loops of postParam and postPut.
 */
package com.hyphenate.chatuidemo.tcpip;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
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
import java.io.OutputStream;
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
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

@SuppressLint("NewApi")
public class Connection_Params_http {
    /**
     * Charset name passed to URLEncoder.encode in encodeParam; Java accepts "UTF8" as an alias of
     * UTF-8.
     */
    private static final String CHARSET = "UTF8";

    static String aMainurl, aUrl;
    /**
     * Shared by every request method and reassigned at the start of each public one, so excuteGet
     * reads the cookie from the instance most recently set by get.
     */
    public static SharedPreferencesUtil preferencesUtil;

    static HttpURLConnection hconnect;

    static String sessionId = "";

    /**
     * 发送 GET 请求
     */
    public static Jresp get(Context context, String string, boolean falg,
                            String targetURL, Map<String, String> urlParameters) {

        // Must be assigned before excuteGet runs, because excuteGet reads the cookie and access
        // token through this field.
        preferencesUtil = new SharedPreferencesUtil(context);
        String param = encodeParam(urlParameters);
        return excuteGet(string, falg, targetURL, param);
    }

    /**
     * Sends a GET to targetURL exactly as given. It attaches the stored cookie only when falg is
     * true, and for string "8" it also saves the server's JSESSIONID_M after a 200. Returns null
     * if the client throws.
     */
    private static Jresp excuteGet(String string, boolean falg,
                                   String targetURL, String urlParameters) {
        Jresp jresp = null;
        {
            System.out.println("targetURL=" + targetURL);
            HttpGet httpRequest = new HttpGet(targetURL);


            HttpParams httpParams = new BasicHttpParams();
            // 设置连接超时
            HttpConnectionParams.setConnectionTimeout(httpParams, 30 * 1000);
            // With falg false no cookie header is sent at all.
            if (falg) {
                // Both branches send the same stored cookie; the "8" branch additionally reads the
                // access token, but only to log whether it is null.
                if (string.equals("8")) {
                    httpRequest.addHeader("cookie", preferencesUtil.getCookie());
                    String access_token = preferencesUtil.getaccess_token();
                    System.out.print("access_token==" + (access_token == null ? "null" : "***"));
                } else {
                    httpRequest.addHeader(new BasicHeader("cookie",
                            preferencesUtil.getCookie()));
                    System.out.print("cookie==" + (preferencesUtil.getCookie() == null ? "null" : "***"));
                }
            }
            HttpResponse httpResponse;
            String strResult;
            try {
                // A new client per call has an empty cookie store, so after execute it holds only
                // cookies set by this response.
                DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
                // 设置请求参数
                defaultHttpClient.getParams().setParameter(
                        CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000); // 连接超时
                defaultHttpClient.getParams().setParameter(
                        CoreConnectionPNames.SO_TIMEOUT, 30 * 1000); // 请求超时

                // Blocks until a response arrives, bounded by the 30 s connect timeout and the 30
                // s socket read timeout set above.
                httpResponse = defaultHttpClient.execute(httpRequest);// 发送请求并等待响应

                // Only a 200 has its body read; any other status still yields a Jresp with the
                // real code and an empty body.
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    // 获得响应信息
                    strResult = EntityUtils.toString(httpResponse.getEntity());

                    if (string.equals("8")) {
                        //获去新cookie
                        CookieStore mCookieStore = defaultHttpClient.getCookieStore();
                        List<Cookie> mCookies = mCookieStore.getCookies();
                        String mSESSIONID = null;
                        for (int i = 0; i < mCookies.size(); i++) {
                            //这里是读取Cookie['key']的数据
                            if ("JSESSIONID_M".equals(mCookies.get(i).getName())) {
                                mSESSIONID = mCookies.get(i).getValue();
                                // The session value is appended, not replaced: stored "a=1" plus a
                                // response cookie JSESSIONID_M=xyz becomes "a=1;JSESSIONID_M=xyz",
                                // and each later "8" request appends again.
                                preferencesUtil.setCookie(preferencesUtil.getCookie() + ";JSESSIONID_M=" + mSESSIONID);
                                String cookie = preferencesUtil.getCookie();
                                System.out.print("cookie=" + (cookie == null ? "null" : "***"));
                                // Stops at the first cookie with that name.
                                break;
                            }
                        }
                    }
                } else {
                    strResult = "";
                }
                jresp = new Jresp(httpResponse.getStatusLine().getStatusCode(), strResult);
                System.out.println("code=" + httpResponse.getStatusLine().getStatusCode() + " = result = " + strResult);
            } catch (ClientProtocolException e) {
            } catch (IOException e) {
            }

        }

        // Null when ClientProtocolException or IOException was caught, so callers must check for
        // null before using the response.
        return jresp;
    }

    /**
     * Joins entries as key=value separated by "&" in the map's iteration order. Values are
     * URL-encoded and keys are not; a null value becomes empty, e.g. {q:"a b", r:null} gives
     * "q=a+b&r=". A null map gives "".
     */
    public static String encodeParam(Map<String, String> param) {
        if (param == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (String key : param.keySet()) {
            Object value = param.get(key);
            if (sb.length() != 0) {
                sb.append("&");
            }
            try {
                sb.append(key + "=" + (value == null ? "" : URLEncoder.encode(value.toString(), CHARSET)));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * 清空所有Cookie
     */
    public static void removeAllCookie() {
        // Clears all cookies held by the WebView CookieManager, then flushes that change through
        // CookieSyncManager.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        // CookieSyncManager.getInstance requires CookieSyncManager.createInstance to have run
        // earlier, otherwise it throws IllegalStateException.
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Starts true and is shared by all callers; once set false, the read loops in postParam and
     * postPut stop and return what they have read so far. Nothing here sets it back to true.
     */
    private static volatile boolean isThreadRunnable = true;
    private static Object mLocker = new Object();

    /**
     * 提交键值对
     */
    public static Jresp postParam(Context context, String string, boolean falg, String imageUrl,
                                  Map<String, String> param, File[] files, String filekey) {

        // Refreshes the shared preferences helper so the cookie header below uses this Context.
        preferencesUtil = new SharedPreferencesUtil(context);
        Jresp jresp = null;
        try {
            if (string.equals("1")) {

            }
            // param must be non-null: getRequestData calls size() on it, and the resulting
            // NullPointerException is not caught by the IOException handler.
            String req = getRequestData(param, "UTF-8");
            // Encoded with the platform default charset; Content-Length below is taken from these
            // same bytes, so it matches what is written.
            byte[] requestData = req.toString().getBytes();

            // The request goes to imageUrl exactly as given, with no query string added.
            HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);

            // Matches the JSON object text produced by getRequestData.
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("cookie", preferencesUtil.getCookie());

            conn.setRequestProperty("Content-Length", String.valueOf(requestData.length));

            OutputStream outputStream = conn.getOutputStream();
            outputStream.write(requestData);

            // Calling getResponseCode completes sending the body and reads the status line.
            int code = conn.getResponseCode();

            System.out.println("post--code=" + code);
            //获取到的结果
            InputStream is = conn.getInputStream();
            // No charset is given, so the body is decoded with the platform default.
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);

            StringBuffer buff = new StringBuffer();
            String line = "";
            // Ends at end of stream, or earlier if setThreadRunnable(false) was called.
            while (getThreadRunnable()) {
                line = br.readLine();
                if (line == null)
                    break;

                // A newline is re-added after every line, so a non-empty body always ends with
                // "\n".
                buff.append(line).append("\n");
            }
            // Strips every U+FEFF byte-order mark from the body before it is wrapped.
            jresp = new Jresp(code, buff.toString().replace("\uFEFF", ""));
            System.out.println("post===" + buff.toString());
        } catch (IOException e) {

        }
        return jresp;
    }

    /**
     * 提交键值对
     */
    public static Jresp postPut(Context context, String string, boolean falg, String imageUrl,
                                Map<String, String> param, File[] files, String method) {

        // Same flow as postParam, except that the HTTP verb comes from method, e.g. "PUT". An
        // invalid verb makes setRequestMethod throw ProtocolException, an IOException, so the
        // result is null.
        preferencesUtil = new SharedPreferencesUtil(context);
        Jresp jresp = null;
        try {
            if (string.equals("1")) {

            }
            String req = getRequestData(param, "UTF-8");
            byte[] requestData = req.toString().getBytes();
            URL url = new URL(imageUrl);
            System.out.println("url===" + imageUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod(method);
            conn.setUseCaches(false);

            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("cookie", preferencesUtil.getCookie());

            conn.setRequestProperty("Content-Length", String.valueOf(requestData.length));

            OutputStream outputStream = conn.getOutputStream();
            outputStream.write(requestData);

            int code = conn.getResponseCode();

            System.out.println("post--code=" + code);
            //获取到的结果
            InputStream is = conn.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);

            StringBuffer buff = new StringBuffer();
            String line = "";
            while (getThreadRunnable()) {
                line = br.readLine();
                if (line == null)
                    break;

                buff.append(line).append("\n");
            }

            jresp = new Jresp(code, buff.toString().replace("\uFEFF", ""));
            System.out.println("post===" + buff.toString());
        } catch (IOException e) {

        }
        return jresp;
    }

    /**
     * 遍历 CookieStore 中的 Cookie
     */
    @SuppressLint("NewApi")
    @TargetApi(9)
    public static void responseUpdateCookieHttpURL(
            java.net.CookieStore cookieStore) {
        // Builds a name-to-value map from the store's cookies. A later cookie with the same name
        // replaces the earlier value, and the map stays local to this method.
        List<HttpCookie> cookieList = cookieStore.getCookies();
        HashMap<String, String> map = null;
        map = new HashMap<String, String>();
        for (HttpCookie ck : cookieList) {
            String key = ck.getName();
            String value = ck.getValue();
            if (map.size() != 0
                    && !value.equals(map.get(key))) {
            }

            map.put(key, value);
        }
    }

    /**
     * Synchronized read of the flag that gates the read loops in postParam and postPut.
     */
    public static boolean getThreadRunnable() {
        synchronized (mLocker) {
            return isThreadRunnable;
        }
    }

    /**
     * An instance method, so callers need an object of this class, yet it changes the static flag
     * seen by every request.
     */
    public void setThreadRunnable(boolean threadRun) {
        synchronized (mLocker) {
            isThreadRunnable = threadRun;
        }
    }

    /**
     * Builds JSON object text by hand; the encode argument plays no part. Each value goes through
     * String.valueOf, so null becomes "null", and then through JSON.toJSONString to be quoted and
     * escaped. Keys are inserted unescaped.
     */
    public static String getRequestData(Map<String, String> paramsMap, String encode) {
        StringBuilder stringBuilder = new StringBuilder();
        if (paramsMap.size() > 0) {
            String str = "";
            Set<?> set = paramsMap.keySet();
            for (Object s : set) {

                // Each entry adds `"key":"value",`, so str always ends with a quote followed by a
                // comma.
                str += "\"" + s + "\":" + JSON.toJSONString(String.valueOf(paramsMap.get(s))) + ",";
            }

            // Drops the leading quote and the trailing `",` and then restores `"}`. For {a:1}:
            // `"a":"1",` becomes `a":"1`, then `a":"1"}`, and with the `{"` prefix the result is
            // `{"a":"1"}`.
            str = str.substring(1, str.length() - 2);
            str += "\"}";
            System.out.println("post 参数==" + "{\"" + str);
            stringBuilder.append("{\"").append(str);
        } else {

            // An empty map yields "{}"; a null map throws at size() above.
            stringBuilder.append("{}");
        }
        return stringBuilder.toString();
    }

    /**
     * Multipart POST: each parameter becomes a UTF-8 text part with its value trimmed, and each
     * file becomes an image/jpeg part. The body is read only on a 200; any exception gives null.
     */
    public static Jresp postImageOnlen(Context context, String url, Map<String, String> paramsImage, File[] files) {

        preferencesUtil = new SharedPreferencesUtil(context);
        Jresp jresp = null;
        try {
            HttpPost post = new HttpPost(url);
            post.setHeader("cookie", preferencesUtil.getCookie());

            // paramsImage must be non-null: toString() here runs before the null check below, and
            // the NullPointerException is not caught.
            System.out.println("url post =" + url + "===" + paramsImage.toString());

            post.addHeader("charset", HTTP.UTF_8);
            MultipartEntity multipartEntity = new MultipartEntity();
            if ((paramsImage != null) && (!paramsImage.isEmpty())) {
                for (Map.Entry<String, String> entry : paramsImage.entrySet()) {
                    // A null value in the map throws NullPointerException at trim().
                    multipartEntity.addPart(entry.getKey(), new StringBody(entry.getValue().trim(), Charset.forName("UTF-8")));
                }
            }
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    // Every file uses the same part name "files", so the server receives them as
                    // repeated fields under one name.
                    multipartEntity.addPart("files", new FileBody(files[i], "image/jpeg"));
                }
            }
            post.setEntity(multipartEntity);
            HttpClient client = getNewHttpClient();

            // 设置请求参数
            client.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000); // 连接超时
            client.getParams().setParameter(
                    CoreConnectionPNames.SO_TIMEOUT, 30 * 1000); // 请求超时
            HttpResponse response = client.execute(post);
            int stateCode = response.getStatusLine().getStatusCode();

            StringBuffer  sb = new StringBuffer();
            if (stateCode == 200) {
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    InputStream is = entity.getContent();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    String tempLine;
                    // Lines are joined without separators, unlike postParam, so line breaks in the
                    // body are lost.
                    while ((tempLine = br.readLine()) != null) {
                        sb.append(tempLine);
                    }
                }
            }
            jresp = new Jresp(stateCode, sb.toString().replace("\uFEFF", ""));
            System.out.println("stateCode =" + stateCode + "=json=" + sb.toString().replace("\uFEFF", ""));
        } catch (UnsupportedEncodingException e) {
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
        return jresp;
    }

    /**
     * Same as postImageOnlen, except that each file part is named "file" instead of "files".
     */
    public static Jresp postImageOnlen2(Context context, String url, Map<String, String> paramsImage, File[] files) {

        preferencesUtil = new SharedPreferencesUtil(context);
        Jresp jresp = null;
        try {
            HttpPost post = new HttpPost(url);
            post.setHeader("cookie", preferencesUtil.getCookie());

            System.out.println("url post =" + url + "===" + paramsImage.toString());

            post.addHeader("charset", HTTP.UTF_8);
            MultipartEntity multipartEntity = new MultipartEntity();
            if ((paramsImage != null) && (!paramsImage.isEmpty())) {
                for (Map.Entry<String, String> entry : paramsImage.entrySet()) {
                    multipartEntity.addPart(entry.getKey(), new StringBody(entry.getValue().trim(), Charset.forName("UTF-8")));
                }
            }
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    // The part name repeats for every file, as in postImageOnlen.
                    multipartEntity.addPart("file", new FileBody(files[i], "image/jpeg"));
                }
            }
            post.setEntity(multipartEntity);
            HttpClient client = getNewHttpClient();

            // 设置请求参数
            client.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000); // 连接超时
            client.getParams().setParameter(
                    CoreConnectionPNames.SO_TIMEOUT, 30 * 1000); // 请求超时
            HttpResponse response = client.execute(post);
            int stateCode = response.getStatusLine().getStatusCode();

            StringBuffer  sb = new StringBuffer();
            if (stateCode == 200) {
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    InputStream is = entity.getContent();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    String tempLine;
                    while ((tempLine = br.readLine()) != null) {
                        sb.append(tempLine);
                    }
                }
            }
            jresp = new Jresp(stateCode, sb.toString().replace("\uFEFF", ""));
            System.out.println("stateCode =" + stateCode + "=json=" + sb.toString().replace("\uFEFF", ""));
        } catch (UnsupportedEncodingException e) {
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
        return jresp;
    }

    /**
     * Returns a client using HTTP/1.1 and UTF-8 content, with a ThreadSafeClientConnManager that
     * can serve requests from several threads. Each call builds a new client and connection
     * manager.
     */
    public static HttpClient getNewHttpClient() {

        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore
                    .getDefaultType());
            trustStore.load(null, null);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            // Only plain http on port 80 is registered, so an https URL sent through this client
            // fails with the registry's IllegalStateException instead of connecting.
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));

            ClientConnectionManager ccm = new ThreadSafeClientConnManager(
                    params, registry);

            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            return new DefaultHttpClient();
        }
    }

}
