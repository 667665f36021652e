/*
 * Sends a JSON request on the worker thread using paramsImagebase64 and files. "POST" goes through
 * postParamJson, "PUT" through postParamJsonPut, and any other method through get with params.
 * string and falg are passed unchanged to every sender. In onPostExecute, a reply that is not 404
 * and passes successisOK is parsed by httpQry.id and passed to showResult. Any other non-null
 * reply calls isSucceed(false), as does a null result while the activity is live.
 */
package cn.obvato.tcpip;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import cn.obvato.interfaces.Qry;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.parse.JsonParse;
import cn.obvato.util.NetWorkConnected;
import cn.obvato.util.Static;

import java.lang.ref.SoftReference;

/**
 * Stops early on no network, returning a Static.NETWORK_ERR result instead of sending.
 */
public class LLAsyPostJsonTask extends
		AsyncTask<HttpQry, Integer, Jresp> {

	public SoftReference<Activity> actref;
	public SoftReference<Qry> qryref;
	private boolean isShowSuggestMsg = false;
	private boolean isShowErrAlert = false;
	private Context context;
	private String string;
	private boolean falg;
	
	public LLAsyPostJsonTask(String string, boolean falg, Activity act, Qry qry,
			boolean isShowSuggestMsg, boolean isShowErrAlert) {
		this.string=string;
		this.falg=falg;
		actref = new SoftReference<Activity>(act);
		context = act;
		qryref = new SoftReference<Qry>(qry);
		this.isShowSuggestMsg = isShowSuggestMsg;
		this.isShowErrAlert = isShowErrAlert;
	}

	@Override
	protected Jresp doInBackground(HttpQry... params) {
		Jresp jresponse = null;
		if (isShowSuggestMsg) {
			// showSuggestMsg runs here on the worker thread, before the network check, so the
			// message is shown even when the request stops early.
			qryref.get().showSuggestMsg();
		}
		httpQry = params[0];
		if (!NetWorkConnected.isNetworkConnected(actref.get())) {
			// The message comes from a string resource through context. onPostExecute handles this
			// result like any reply code, so with isShowErrAlert set, successisOK can show that
			// text.
			jresponse = new Jresp(Static.NETWORK_ERR,context.getResources().getString(R.string.internetbzc_title_string));
			return jresponse;
		}			
		// The method strings are case-sensitive; for example, "put" falls to the GET branch and
		// sends params instead of paramsImagebase64.
		if (httpQry.method.equals("POST")) {
			jresponse = Connection_Params_http.postParamJson(context,string, falg,
					Static.getURL(httpQry.url), httpQry.paramsImagebase64, httpQry.files, "file");
		}else if(httpQry.method.equals("PUT")){
			jresponse = Connection_Params_http.postParamJsonPut(context,string, falg,
					Static.getURL(httpQry.url), httpQry.paramsImagebase64, httpQry.files, "file");
		}
		else {
			jresponse=Connection_Params_http.get(context,string, falg, Static.getURL(httpQry.url), httpQry.params);
		}
		return jresponse;
	}

	public HttpQry httpQry;
	private JsonParse jsonParse;

	@Override
	protected void onPostExecute(Jresp result) {
		super.onPostExecute(result);
		Qry qry = qryref.get();
		jsonParse = JsonParse.getInstance();
		if (isShowSuggestMsg) {
			qryref.get().showSuggestMsg();
		}
		// Only a null result reaches the first branch; the no-network path returns a Jresp, so it
		// goes through successisOK instead.
		if (result == null && !actref.get().isFinishing()) {
			qryref.get().isSucceed(false);
		} else {
			if (!actref.get().isFinishing()) {
				// A 404 skips the error alert and reports failure.
				if (result.response !=404 && result.successisOK(actref.get(), isShowErrAlert)) {
					qryref.get().isSucceed(true);
					Commonality outComing = (Commonality) jsonParse.toJsonParse(result, httpQry.id);
					qry.showResult(httpQry.id, outComing);
				} else {
					qryref.get().isSucceed(false);
				}
			}
		}
	}

}
