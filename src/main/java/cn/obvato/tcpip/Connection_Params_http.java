/*
 * Sends HTTP requests for the app and wraps each reply's status code and body text in a Jresp,
 * returning null when the request fails with a caught I/O or protocol error and in a few other
 * cases. GET and form or JSON POST calls go through Apache DefaultHttpClient, the JSON POST/PUT
 * variants use HttpURLConnection, and multipart image uploads use a client from getNewHttpClient.
 * Most request methods first replace the shared static preferencesUtil with one built from the
 * caller's Context and send its stored cookie string; excuteGet with login "8" also appends the
 * server's JSESSIONID_M to that string. Line reading in the HttpURLConnection methods stops early
 * once the shared isThreadRunnable flag is cleared.
 */
package cn.obvato.tcpip;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Connection_Params_http {

    static String aMainurl;
    static String aUrl;

    static HttpURLConnection hconnect;
    static String sessionId = "";
    /**
     * Reassigned from the caller's Context by each public request method before use; excuteGet
     * reads it without setting it, so it depends on get having assigned it first.
     */
    public static SharedPreferencesUtil preferencesUtil;
    /**
     * Assigned by postP to the language_choice preferences, which decide the language header when
     * no cookie is sent.
     */
    public static SharedPreferences sharedPreferences;
    /**
     * Charset name passed to URLEncoder in encodeParam; Java accepts UTF8 as an alias of UTF-8.
     */
    private static final String CHARSET = "UTF8";

    /**
     * get方式获取数据
     *
     * @param targetURL
     * @param urlParameter
     * @return
     */
    public static Jresp get(Context mCtx, String login, boolean sure, String targetURL, Map<String, String> urlParameter) {
        String urlParameters = encodeParam(urlParameter);
        // The helper must be in place before excuteGet runs, because excuteGet reads and may
        // update the stored cookie through it.
        preferencesUtil = new SharedPreferencesUtil(mCtx);
        return excuteGet(login, sure, targetURL, urlParameters);
    }

    /**
     * Executes a GET with a fresh DefaultHttpClient and 30-second connect and read timeouts. It
     * returns a Jresp holding the status code and, only for 200, the body text; other codes give
     * empty text, and protocol or I/O failures return null.
     */
    private static Jresp excuteGet(String login, boolean sure, String targetURL, String urlParameters) {
        Jresp jresp = null;

        DefaultHttpClient mHttpClient = null;
        HttpResponse mHttpResponse = null;
        System.out.println("targetURL=" + targetURL);

        HttpGet httpRequest = new HttpGet(targetURL);
        HttpParams httpParameters = new BasicHttpParams();
        // Set the timeout in milliseconds until a connection is established.
        int timeoutConnection = 1000 * 30;
        HttpConnectionParams.setConnectionTimeout(httpParameters,
                timeoutConnection);
        // sure 判断是否使用token
        if (sure) {
            // Both branches send the same stored cookie string, one by name and value and one as a
            // BasicHeader; nothing is sent when sure is false.
            if (login.equals("8")) {
                httpRequest.addHeader("cookie", preferencesUtil.getCookie());
            } else {
                httpRequest.addHeader(new BasicHeader("cookie", preferencesUtil.getCookie()));
            }
        }
        try {
            mHttpClient = new DefaultHttpClient();
            //请求超时
            mHttpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
            //而读取超时
            mHttpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
            mHttpResponse = mHttpClient.execute(httpRequest);

            String result = "";
            // The body is read only on 200, so callers must check the code in the Jresp rather
            // than rely on the text.
            if (mHttpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
                //STRING get到字符串
                result = EntityUtils.toString(mHttpResponse.getEntity());
                //判断cookie
                if (login.equals("8")) {
                    CookieStore mCookieStore = mHttpClient.getCookieStore();
                    List<Cookie> cookies = mCookieStore.getCookies();
                    for (int i = 0; i < cookies.size(); i++) {
                        if ("JSESSIONID_M".equals(cookies.get(i).getName())) {
                            String mSESSIONID = cookies.get(i).getValue();
                            preferencesUtil.setCookie(preferencesUtil.getCookie() + ";JSESSIONID_M=" + mSESSIONID);
                            break;
                        }
                    }
                }
            }
            // Reached for every response, so non-200 codes still produce a Jresp, with empty text.
            jresp = new Jresp(mHttpResponse.getStatusLine().getStatusCode(), result);
            System.out.println("code=" + mHttpResponse.getStatusLine().getStatusCode() + " = result = " + result);
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }

        return jresp;
    }


    /**
     * get方式url传递参数编码
     *
     * @param params
     * @return
     */
    public static String encodeParam(Map<String, String> params) {
        // Joins key=value pairs with & in the map's iteration order; only values are URL-encoded,
        // keys are written unchanged. For a map iterating a=1 then b=x y the result is a=1&b=x+y.
        // A null map gives an empty string, and a null value gives b= with nothing after it.
        String result = "";
        if (params == null) {
            result = "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (String key : params.keySet()) {
                Object val = params.get(key);
                // The separator goes before every pair but the first, so the result has no leading
                // or trailing &.
                if (sb.length() != 0) {
                    sb.append("&");
                }
                try {
                    sb.append(key + "=" + (val == null ? "" : URLEncoder.encode(val.toString(), CHARSET)));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * 注销cookie
     */
    public static void removeAllCookie() {
        // Clears every cookie held by the WebView CookieManager, then flushes through
        // CookieSyncManager, whose getInstance requires createInstance to have been called earlier
        // in the process.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }


    public static Jresp postParam(Context mCtx, String type, boolean sure, String imageUrl,
                                     Map<String, String> param, File[] arrayImage, String key) {
        // Posts the map as the flat JSON object built by getRequestData over HttpURLConnection,
        // sending the stored cookie. HttpURLConnection throws IOException from getInputStream for
        // error statuses, so those calls return null rather than a Jresp carrying the code.
        Jresp jresp = null;
        int code = -9;
        preferencesUtil = new SharedPreferencesUtil(mCtx);
        try {

            if (type.equals("1")) {

            }
            // The body bytes use the platform default charset of getBytes, UTF-8 on Android, and
            // Content-Length is taken from this same array so it matches what is written.
            byte[] requestData = getRequestData(param, "UTF-8").toString().getBytes();
            URL url = new URL(imageUrl);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setConnectTimeout(1000 * 30);
            con.setReadTimeout(1000 * 30);

            con.setRequestProperty("accept", "*/*");
            con.setRequestProperty("connection", "Keep-Alive");
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setUseCaches(false);

            con.setRequestProperty("Content-Type", "application/json");
            con.setRequestProperty("cookie", preferencesUtil.getCookie());
            con.setRequestProperty("Content-Length", String.valueOf(requestData.length));
            // The body must be written before getResponseCode, which sends the request and reads
            // the status line.
            con.getOutputStream().write(requestData); // 输出流
            code = con.getResponseCode();

            System.out.println("post--code=" + code);
            InputStream inputStrean = con.getInputStream();

            InputStreamReader isr = new InputStreamReader(inputStrean);
            BufferedReader bis = new BufferedReader(isr);
            StringBuffer buffer = new StringBuffer();
            String line = null;
            // The shared flag is checked before each line; clearing it with setThreadRunnable
            // stops reading early and the Jresp then holds only the lines read so far, each
            // followed by a newline.
            while (getThreadRunnable()) {
                line = bis.readLine();
                if (line == null) {
                    break;
                }
                buffer.append(line);
                buffer.append("\n");
            }
            jresp = new Jresp(code, buffer.toString().replace("", ""));
            System.out.println("post===" + buffer.toString());
        } catch (IOException e) {
        }
        return jresp;
    }

    public static Jresp postParamJson(Context mCtx, String type, boolean sure, String imageUrl,
                                         Map<String, Object> param, File[] arrayImage, String key) {
        // Same flow as postParam, but the body comes from getRequestJson so values keep their JSON
        // types, e.g. {n=1} with an Integer value is sent as {"n":1} rather than {"n":"1"}; a
        // caught IOException is also printed.
        Jresp jresp = null;
        int code = -9;
        preferencesUtil = new SharedPreferencesUtil(mCtx);
        try {

            if (type.equals("1")) {

            }
            byte[] requestData = getRequestJson(param, "UTF-8").toString().getBytes();
            URL url = new URL(imageUrl);
            System.out.println("url===" + imageUrl);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setConnectTimeout(1000 * 30);
            con.setReadTimeout(1000 * 30);

            con.setRequestProperty("accept", "*/*");
            con.setRequestProperty("connection", "Keep-Alive");
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setUseCaches(false);

            con.setRequestProperty("Content-Type", "application/json");
            con.setRequestProperty("cookie", preferencesUtil.getCookie());
            con.setRequestProperty("Content-Length", String.valueOf(requestData.length));
            con.getOutputStream().write(requestData); // 输出流
            code = con.getResponseCode();

            System.out.println("post--code=" + code);
            InputStream inputStrean = con.getInputStream();

            InputStreamReader isr = new InputStreamReader(inputStrean);
            BufferedReader bis = new BufferedReader(isr);
            StringBuffer buffer = new StringBuffer();
            String line = null;
            while (getThreadRunnable()) {
                line = bis.readLine();
                if (line == null) {
                    break;
                }
                buffer.append(line);
                buffer.append("\n");
            }
            jresp = new Jresp(code, buffer.toString().replace("", ""));
            System.out.println("post===" + buffer.toString());
        } catch (IOException e) {
            System.out.print("" + e.toString());
        }
        return jresp;
    }

    public static Jresp postParamJsonPut(Context mCtx, String type, boolean sure, String imageUrl,
                                            Map<String, Object> param, File[] arrayImage, String key) {
        // PUT counterpart of postParamJson; apart from the method, the body, headers and response
        // reading are the same.
        Jresp jresp = null;
        int code = -9;
        preferencesUtil = new SharedPreferencesUtil(mCtx);
        try {

            if (type.equals("1")) {

            }
            byte[] requestData = getRequestJson(param, "UTF-8").toString().getBytes();
            URL url = new URL(imageUrl);
            System.out.println("url===" + imageUrl);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setConnectTimeout(1000 * 30);
            con.setReadTimeout(1000 * 30);

            con.setRequestProperty("accept", "*/*");
            con.setRequestProperty("connection", "Keep-Alive");
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setRequestMethod("PUT");
            con.setUseCaches(false);

            con.setRequestProperty("Content-Type", "application/json");
            con.setRequestProperty("cookie", preferencesUtil.getCookie());
            con.setRequestProperty("Content-Length", String.valueOf(requestData.length));
            con.getOutputStream().write(requestData); // 输出流
            code = con.getResponseCode();

            System.out.println("post--code=" + code);
            InputStream inputStrean = con.getInputStream();

            InputStreamReader isr = new InputStreamReader(inputStrean);
            BufferedReader bis = new BufferedReader(isr);
            StringBuffer buffer = new StringBuffer();
            String line = null;
            while (getThreadRunnable()) {
                line = bis.readLine();
                if (line == null) {
                    break;
                }
                buffer.append(line);
                buffer.append("\n");
            }
            jresp = new Jresp(code, buffer.toString().replace("", ""));
            System.out.println("post===" + buffer.toString());
        } catch (IOException e) {
        }
        return jresp;
    }

    /**
     * HTTP Post 发送消息
     */

    public static Jresp postP(Context mCtx, String login, boolean sure, String imageUrl,
                                 Map<String, String> param, File[] arrayImage, String key) {
        // Posts with DefaultHttpClient either as a URL-encoded form or, when login is "6", as
        // fastjson JSON of the same map. Returns a Jresp for 200, or for a non-200 JSON reply
        // containing error_description, which is reported as code 200 so callers treat it like a
        // normal reply; any other status, a non-JSON error body, or a caught failure gives null.
        Jresp jresp = null;
        preferencesUtil = new SharedPreferencesUtil(mCtx);
        HttpPost httpRequest = new HttpPost(imageUrl);
        System.out.println("imageUrl=" + imageUrl);
        httpRequest.addHeader("charset", "UTF-8");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The form pairs are built before the try block, so a null param map throws here instead
        // of being caught.
        for (String key1 : param.keySet()) {
            System.out.println("key= " + key1 + " and value= " + param.get(key1));
            params.add(new BasicNameValuePair(key1, param.get(key1)));
        }
        try {


            HttpEntity entity = new UrlEncodedFormEntity(params, "utf-8");

            // Without sure no cookie is sent; a language header goes instead, en_US when the
            // stored language_choice id is 3 and zh_CN for any other id, including the default 0
            // when nothing was saved.
            if (!sure) {
                sharedPreferences = mCtx.getSharedPreferences("language_choice", 0);
                int id = sharedPreferences.getInt("id", 0);
                String langer = "";
                if (id == 3) {
                    langer = "en_US";
                } else {
                    langer = "zh_CN";
                }
                httpRequest.addHeader("language", langer);
            } else {
                httpRequest.addHeader("cookie", preferencesUtil.getCookie());
            }
            // The form entity built above is attached only in the else branch; for "6" the JSON
            // body is used and Content-Type is set to application/json explicitly.
            if (login.equals("6")) {
                httpRequest.setEntity(new StringEntity(JSON.toJSONString(param), "UTF-8"));
                httpRequest.setHeader("Content-Type", "application/json");
                System.out.println("json==" + JSON.toJSONString(param));
            } else {
                httpRequest.setEntity(entity);
            }


            // A new client per call, so its cookie store and connections do not carry over between
            // postP calls.
            DefaultHttpClient mHttpClient = new DefaultHttpClient();
            //请求超时
            mHttpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
            //而读取超时
            mHttpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
            HttpResponse httpResponse = mHttpClient.execute(httpRequest);
            if (httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
                String str = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                jresp = new Jresp(httpResponse.getStatusLine().getStatusCode(), str.toString().replace("", ""));
                System.out.println(" str.toString()==" + str.toString());
            } else {
                String str = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                JSONObject obj = null;
                try {
                    // JSONObject throws JSONException for a body that is not a JSON object; that
                    // is only printed and leaves jresp null.
                    obj = new JSONObject(str);

                    //非200响应中含error_description时按200返回
                    if (obj.toString().contains("error_description")) {

                        jresp = new Jresp(200, str.toString().replace("", ""));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jresp;
    }


    /**
     * 按指定请求方式上传
     *
     * @param mCtx
     * @param type
     * @param sure
     * @param imageUrl
     * @param param
     * @param arrayImage
     * @param method
     * @return
     */
    public static Jresp postPut(Context mCtx, String type, boolean sure, String imageUrl,
                                   Map<String, String> param, File[] arrayImage, String method) {
        // Like postParam but with the caller's method string, e.g. "PUT"; setRequestMethod rejects
        // names HttpURLConnection does not support with ProtocolException, an IOException, so such
        // a call returns null.
        Jresp jresp = null;
        int code = -9;
        preferencesUtil = new SharedPreferencesUtil(mCtx);
        try {

            if (type.equals("1")) {

            }
            byte[] requestData = getRequestData(param, "UTF-8").toString().getBytes();
            URL url = new URL(imageUrl);
            System.out.println("url===" + imageUrl);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setConnectTimeout(1000 * 30);
            con.setReadTimeout(1000 * 30);

            con.setRequestProperty("accept", "*/*");
            con.setRequestProperty("connection", "Keep-Alive");
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setRequestMethod(method);
            con.setUseCaches(false);

            con.setRequestProperty("Content-Type", "application/json");
            con.setRequestProperty("cookie", preferencesUtil.getCookie());
            con.setRequestProperty("Content-Length", String.valueOf(requestData.length));
            con.getOutputStream().write(requestData); // 输出流
            code = con.getResponseCode();

            System.out.println("post--code=" + code);
            InputStream inputStrean = con.getInputStream();

            InputStreamReader isr = new InputStreamReader(inputStrean);
            BufferedReader bis = new BufferedReader(isr);
            StringBuffer buffer = new StringBuffer();
            String line = null;
            while (getThreadRunnable()) {
                line = bis.readLine();
                if (line == null) {
                    break;
                }
                buffer.append(line);
                buffer.append("\n");
            }
            jresp = new Jresp(code, buffer.toString().replace("", ""));
            System.out.println("post===" + buffer.toString());
        } catch (IOException e) {
        }
        return jresp;
    }

    /**
     * Reads every cookie in the given java.net store and records name to value in a map local to
     * this call, a later cookie with the same name overwriting an earlier entry.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void responseUpdateCookieHttpURL(java.net.CookieStore httpURLConnectionDefaultCookieStore) {
        List<HttpCookie> cookies = httpURLConnectionDefaultCookieStore.getCookies();
        Map<String, String> cookiesMap = null;
        if (null == cookiesMap) {
            cookiesMap = new HashMap<String, String>();
        }

        for (HttpCookie cookie : cookies) {
            String name = cookie.getName();
            String value = cookie.getValue();
            if (cookiesMap.size() != 0 && !value.equals(cookiesMap.get(name))) {

            }
            cookiesMap.put(name, value);
        }
    }

    /**
     * Read by the response loops of the HttpURLConnection methods; taking mLocker keeps the read
     * ordered with setThreadRunnable.
     */
    public static boolean getThreadRunnable() {
        synchronized (mLocker) {
            return isThreadRunnable;
        }
    }

    /**
     * An instance method writing the static flag, so any instance affects reading in every request
     * in the process; while the flag is false, those methods read no lines and return empty text.
     */
    public void setThreadRunnable(boolean threadRunnable) {
        synchronized (mLocker) {
            isThreadRunnable = threadRunnable;
        }
    }

    /**
     * Lock for isThreadRunnable; both static fields are initialised when the class is initialised,
     * before any method can use them, even though they are declared below those methods.
     */
    private static Object mLocker = new Object();
    private static volatile boolean isThreadRunnable = true;

    /**
     * 将map型转为请求参数型
     *
     * @param params
     * @return
     */
    public static String getRequestData(Map<String, String> params, String encode) {
        // Hand-builds a flat JSON object whose values are all strings, e.g. {a=1, b=x} becomes
        // {"a":"1","b":"x"}; a null value becomes the string "null". An empty map gives {} and a
        // null map throws on size().
        String str = "";
        if (params.size() > 0) {


            String jsonStr = "";
            Set<?> keySet = params.keySet();
            for (Object key : keySet) {
                // Keys are inserted as given; each value is written as a JSON string, its quotes,
                // backslashes and line breaks escaped.
                jsonStr += "\"" + key + "\":" + JSON.toJSONString(String.valueOf(params.get(key))) + ",";
            }
            // For the single entry a=1 the loop yields "a":"1", and this substring drops the
            // leading quote and the final quote and comma, leaving a":"1; the lines below add the
            // closing quote and brace and the opening brace and quote back.
            jsonStr = jsonStr.substring(1, jsonStr.length() - 2);

            jsonStr += "\"}";
            System.out.println("post 参数==" + "{\"" + jsonStr);
            str = "{\"" + jsonStr;
        } else {
            str = "{}";
        }

        return str;
    }

    /**
     * 将map型转为请求参数型
     *
     * @param params
     * @return
     */
    public static String getRequestJson(Map<String, Object> params, String encode) {
        // Serialises the whole map with fastjson, so numbers, booleans and nested maps keep their
        // JSON types; an empty map gives {} and a null map throws on size().
        String jsonStr = "";
        if (params.size() > 0) {
            jsonStr = JSON.toJSONString(params);
            System.out.print("jsonStr==" + jsonStr);
        } else {
            jsonStr = "{}";
        }
        return jsonStr;
    }

    /******************************** 上传文件 ********************************/
    /**
     * 发送带参数的POST的HTTP请求
     *
     * @param imageUrl HTTP请求的URL地址
     * @param param    HTTP请求的参数
     * @param files    Http上传的图片
     * @return Jresp
     */
    public static Jresp postImageOnlen(Context mCtx, String imageUrl,
                                          Map<String, String> param, File[] files) {
        // Uploads a multipart form with the stored cookie: each parameter as a trimmed UTF-8 text
        // part and each file as an image/jpeg part. The body is read only for 200; other codes
        // give a Jresp with empty text, and caught exceptions give null.
        Jresp jresp = null;
        preferencesUtil = new SharedPreferencesUtil(mCtx);
        try {
            HttpPost request = new HttpPost(imageUrl);
            request.setHeader("cookie", preferencesUtil.getCookie());
            System.out.println("url post =" + imageUrl + "===" + String.valueOf(param));
            request.addHeader("charset", "UTF-8");
            MultipartEntity multipartEntity = new MultipartEntity();

            if (param != null && !param.isEmpty()) {
                for (Entry<String, String> entry : param.entrySet()) {
                    multipartEntity.addPart(entry.getKey(),
                            new StringBody(entry.getValue().trim(), Charset
                                    .forName("UTF-8")));
                }
            }
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    // Every file shares the part name files, so the server receives them as
                    // repeated fields in array order.
                    multipartEntity.addPart("files", new FileBody(files[i], "image/jpeg"));//files是与后台约定的字段名 类型为FILE
                }
            }
            request.setEntity(multipartEntity);
            // The client comes from getNewHttpClient, with 30-second timeouts set on top of its
            // params.
            HttpClient client = getNewHttpClient();
            //请求超时
            client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
            //而读取超时
            client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
            HttpResponse response = client.execute(request);
            // 取得服务器返回的数据
            int stateCode = response.getStatusLine().getStatusCode();
            StringBuffer sb = new StringBuffer();
            if (stateCode == HttpStatus.SC_OK) {
                HttpEntity result = response.getEntity();
                if (result != null) {
                    InputStream is = result.getContent();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    String tempLine;
                    // readLine drops line breaks and nothing is added back, so a multi-line reply
                    // is joined into one line, unlike the HttpURLConnection methods, which append
                    // a newline.
                    while ((tempLine = br.readLine()) != null) {
                        sb.append(tempLine);
                    }
                }
            }

            jresp = new Jresp(stateCode, sb.toString().replace("", ""));
            System.out.println("stateCode =" + stateCode + "=json=" + sb.toString().replace("", ""));
        } catch (UnsupportedEncodingException e) {
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
        return jresp;
    }

    /**
     * 发送带参数的POST的HTTP请求
     *
     * @param imageUrl HTTP请求的URL地址
     * @param param    HTTP请求的参数
     * @param files    Http上传的图片
     * @return Jresp
     */
    public static Jresp postImageOnlen2(Context mCtx, String imageUrl,
                                           Map<String, String> param, File[] files) {
        // Same upload as postImageOnlen except that every file is sent under the part name file
        // instead of files.
        Jresp jresp = null;
        preferencesUtil = new SharedPreferencesUtil(mCtx);
        try {
            HttpPost request = new HttpPost(imageUrl);
            request.setHeader("cookie", preferencesUtil.getCookie());
            System.out.println("url post =" + imageUrl + "===" + String.valueOf(param));
            request.addHeader("charset", "UTF-8");
            MultipartEntity multipartEntity = new MultipartEntity();

            if (param != null && !param.isEmpty()) {
                for (Entry<String, String> entry : param.entrySet()) {
                    multipartEntity.addPart(entry.getKey(),
                            new StringBody(entry.getValue().trim(), Charset
                                    .forName("UTF-8")));
                }
            }
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    multipartEntity.addPart("file", new FileBody(files[i], "image/jpeg"));//file是与后台约定的字段名 类型为FILE
                }
            }
            request.setEntity(multipartEntity);
            HttpClient client = getNewHttpClient();
            //请求超时
            client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
            //而读取超时
            client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
            HttpResponse response = client.execute(request);
            // 取得服务器返回的数据
            int stateCode = response.getStatusLine().getStatusCode();
            StringBuffer sb = new StringBuffer();
            if (stateCode == HttpStatus.SC_OK) {
                HttpEntity result = response.getEntity();
                if (result != null) {
                    InputStream is = result.getContent();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    String tempLine;
                    while ((tempLine = br.readLine()) != null) {
                        sb.append(tempLine);
                    }
                }
            }

            jresp = new Jresp(stateCode, sb.toString().replace("", ""));
            System.out.println("stateCode =" + stateCode + "=json=" + sb.toString().replace("", ""));
        } catch (UnsupportedEncodingException e) {
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
        return jresp;
    }

    /**
     * Builds a DefaultHttpClient using HTTP/1.1 and a UTF-8 content charset, with http on port 80
     * and https on port 443 using the default SSL socket factory; if any step throws, a
     * DefaultHttpClient with default settings is returned instead.
     */
    public static HttpClient getNewHttpClient() {
        try {
            // 使用系统默认的证书校验与主机名校验
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            // ThreadSafeClientConnManager lets one client serve several threads, although each
            // upload method here creates its own client.
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            return new DefaultHttpClient();
        }


    }
}
