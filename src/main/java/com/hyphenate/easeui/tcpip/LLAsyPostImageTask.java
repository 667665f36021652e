/*
 * Runs one HttpQry off the main thread and reports the outcome to a Qry callback. doInBackground
 * chooses the request from method: POST sends paramsImage as JSON through postParam, and anything
 * else is a GET through get. onPostExecute runs on the main thread and turns a 200 response into a
 * Commonality, parsed for the query's id and handed to showResult. The activity and the callback
 * are held through SoftReferences, and type and falg are passed on to the request methods.
 */
package com.hyphenate.easeui.tcpip;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.hyphenate.easeui.interfac.Qry;
import com.hyphenate.easeui.model.Commonality;
import com.hyphenate.easeui.parse.JsonParse;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import cn.obvato.util.NetWorkConnected;
import com.hyphenate.easeui.utils.Static;

import java.lang.ref.SoftReference;

/*
 * 代理  jsonParse  qry
 */
public class LLAsyPostImageTask extends AsyncTask<HttpQry, Integer, Jresp> {

    public SoftReference<Qry> qryref;
    private boolean isShowSuggestMsg;
    private boolean isShowErrAlert;
    public SoftReference<Activity> actref;
    private JsonParse jsonParse;
    public HttpQry httpQry;
    private String type;
    private boolean falg;
    /**
     * Holds a strong reference to the same activity that actref wraps, for as long as the task
     * itself is reachable.
     */
    private Context context;

    public LLAsyPostImageTask(String type, boolean falg,Activity act, EaseConversationListFragment qry,
            boolean isShowSuggestMsg, boolean isShowErrAlert) {
        // These defaults are replaced by the constructor arguments a few lines below.
        this.isShowSuggestMsg = false;
        this.isShowErrAlert = false;
        this.type = type;
        this.falg = falg;
        actref = new SoftReference<Activity>(act);
        this.context = act;
        qryref = new SoftReference<Qry>(qry);
        this.isShowSuggestMsg = isShowSuggestMsg;
        this.isShowErrAlert = isShowErrAlert;

    }

    @Override
    protected Jresp doInBackground(HttpQry... params) {

        if (isShowSuggestMsg)
            qryref.get().showSuggestMsg();

        httpQry = params[0];
        Jresp jresp = null;
        // With no network the callback is told of failure, but the request below is still
        // attempted.
        if (!NetWorkConnected.isNetworkConnected(actref.get())) {
            qryref.get().isSucceed(false);
             //没有网络      

        }

        // method must be non-null here; queries built by the constructors that leave it null would
        // throw at this call.
        if (httpQry.method.equals("POST")) {	
            // A url equal to "url" is passed through unchanged; any other value is first mapped
            // through Static.getURL.
            if (httpQry.url.equals("url")) {
            	jresp = Connection_Params_http.postParam(context, type,
                        falg, httpQry.url, httpQry.paramsImage, httpQry.files, "file");
             }  else {
                jresp = Connection_Params_http.postParam(context, type,
                        falg, Static.getURL(httpQry.url), httpQry.paramsImage, httpQry.files,
                        "file");
            }
        } else {
            jresp = Connection_Params_http.get(context, type, falg,
                    Static.getURL(httpQry.url), httpQry.params);
        }

        return jresp;
    }

    @Override
    protected void onPostExecute(Jresp jresp) {
        super.onPostExecute(jresp);
        Qry qry = qryref.get();
        jsonParse = JsonParse.getInstance();
        
        if (isShowSuggestMsg){
            qryref.get().showSuggestMsg();
        }
        
        // A null result with a live activity reports failure, and so does a 404, which shows no
        // dialog. A 200 reports success, parses the response for httpQry.id and passes it to
        // showResult. Any other code only shows the error dialog when isShowErrAlert is set. Once
        // the activity is finishing, nothing is done.
        if (jresp == null && !actref.get().isFinishing()) {
            qryref.get().isSucceed(false);
        }

        else if (!actref.get().isFinishing()) {
            if (jresp.response != 404) {
                if (jresp.successisOK(actref.get(), isShowErrAlert)) {
                    qryref.get().isSucceed(true);
                    Commonality commonality = (Commonality) jsonParse
                            .toJsonParse(jresp, httpQry.id);
                    qry.showResult(httpQry.id, commonality);
                }
            } else {
                qryref.get().isSucceed(false);
                 }
        }
    }

}
