/*
 * Runs one HttpQry off the main thread and reports back to a Qry callback. doInBackground picks
 * the request by method: "POST" sends paramsImage as a JSON body via postParam, "PUT" sends
 * paramsImage and files as a multipart POST via postImageOnlen, and anything else is a GET with
 * params. onPostExecute then maps the Jresp to isSucceed. On status 200 it also parses the
 * response by the query id and hands the result to showResult.
 */
package com.hyphenate.chatuidemo.tcpip;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.hyphenate.chatuidemo.interfac.Qry;
import com.hyphenate.chatuidemo.model.Commonality;
import com.hyphenate.chatuidemo.parse.JsonParse;
import cn.obvato.util.NetWorkConnected;
import com.hyphenate.chatuidemo.utils.Static;

import java.lang.ref.SoftReference;

/**
 * @Description: 有图片上传到服务器的 ，异步通讯类
 */
public class LLAsyPostImageTask extends AsyncTask<HttpQry, Integer, Jresp> {
    public HttpQry httpQry;

    /**
     * Soft references let the Activity and callback be reclaimed while the request runs, whereas
     * context holds the Activity strongly for the request methods.
     */
    public SoftReference<Activity> actref;

    public SoftReference<Qry> qryref;
    private JsonParse jsonParse;
    private Context context;
    private boolean isShowSuggestMsg = false, isShowErrAlert = false;
    private String string;
    private boolean falg;

    /**
     * @param isShowData    提示
     * @param isShowErrAlert 提示错误
     */
    public LLAsyPostImageTask(String string, boolean falg, Activity act, Qry qny, boolean isShowData, boolean isShowErrAlert) {
        super();
        this.string = string;
        this.falg = falg;
        this.actref = new SoftReference<Activity>(act);
        this.context = act;
        this.qryref = new SoftReference<Qry>(qny);
        this.isShowSuggestMsg = isShowData;
        this.isShowErrAlert = isShowErrAlert;
    }

    @Override
    protected Jresp doInBackground(HttpQry... params) {
        if (isShowSuggestMsg) {
            qryref.get().showSuggestMsg();
        }

        httpQry = params[0];
        // Reports failure when offline, but the request below still runs.
        if (!NetWorkConnected.isNetworkConnected(actref.get())) {
            qryref.get().isSucceed(false);
        }
        Jresp jresp;
        if (httpQry.method.equals("POST")) {
            jresp = Connection_Params_http.postParam(context, string, falg, Static.getURL(httpQry.url), httpQry.paramsImage, httpQry.files, "file");
        } else if (httpQry.method.equals("PUT")) {
            jresp = Connection_Params_http.postImageOnlen(context, Static.getURL(httpQry.url), httpQry.paramsImage, httpQry.files);
        } else {
            jresp = Connection_Params_http.get(context, string, falg, Static.getURL(httpQry.url), httpQry.params);
        }
        return jresp;
    }

    @Override
    protected void onPostExecute(Jresp resp) {
        super.onPostExecute(resp);
        Qry qry = qryref.get();
        jsonParse = JsonParse.getInstance();
        if (isShowSuggestMsg) {
            qryref.get().showSuggestMsg();
        }
        // Results are dropped once the Activity is finishing. A null result or a 404 reports
        // failure. For other non-200 codes, successisOK may show the error dialog, but isSucceed
        // is not called.
        if (resp == null && !actref.get().isFinishing()) {
            qryref.get().isSucceed(false);
        } else if (!actref.get().isFinishing()) {
            if (resp.response != 404) {
                if (resp.successisOK(actref.get(), isShowErrAlert)) {
                    qryref.get().isSucceed(true);
                    Commonality commonality = (Commonality) jsonParse.toJsonParse(resp, httpQry.id);
                    qry.showResult(httpQry.id, commonality);

                }

            } else {
                qryref.get().isSucceed(false);
            }
        }
    }
}
