/*
 * Runs a request off the UI thread. "POST" uses postImageOnlen with only the context, URL,
 * paramsImage and files, so string and falg affect only the GET branch through get. showSuggestMsg
 * runs in onPreExecute on the UI thread and again in onPostExecute. A reply that is not 404 and
 * passes successisOK is parsed by httpQry.id and shown. A null result calls isSucceed(false) while
 * the activity is live. A 404 and other failed codes call no isSucceed.
 */
package cn.obvato.tcpip;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import cn.obvato.interfaces.Qry;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.parse.JsonParse;
import cn.obvato.util.NetWorkConnected;
import cn.obvato.util.Static;

import java.lang.ref.SoftReference;

public class LLAsyPostTask extends
		AsyncTask<HttpQry, Integer, Jresp> {
	public SoftReference<Activity> actref;
	public SoftReference<Qry> qryref;
	private boolean isShowSuggestMsg = false;
	private boolean isShowErrAlert = false;
	private Context context;
	private String string;
	private boolean falg;

	public LLAsyPostTask(String string, boolean falg, Activity act, Qry qry,
			boolean isShowSuggestMsg, boolean isShowErrAlert) {
		this.string=string;
		this.falg=falg;
		actref = new SoftReference<Activity>(act);			
		qryref = new SoftReference<Qry>(qry);
		this.isShowSuggestMsg = isShowSuggestMsg;
		this.isShowErrAlert = isShowErrAlert;
		this.context=act;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (isShowSuggestMsg) {
			qryref.get().showSuggestMsg();
		}
	}

	@Override
	protected Jresp doInBackground(HttpQry... params) {
		Jresp jresponse = null;
		// Only the first HttpQry is used; it is stored so onPostExecute can read its id.
		httpQry = params[0];
		if (!NetWorkConnected.isNetworkConnected(actref.get())) {
		}
		if (httpQry.method.equals("POST")) {
			jresponse = Connection_Params_http.postImageOnlen(context,
					Static.getURL(httpQry.url), httpQry.paramsImage, httpQry.files);
		}else {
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
		if (result == null && !actref.get().isFinishing()) {
			qryref.get().isSucceed(false);
		} else {
			if (!actref.get().isFinishing()) {
				// A 404 skips successisOK, so no alert appears and no callback runs; other codes
				// other than 200 may show the alert but also call no callback.
				if (result.response !=404 ) {
					if (result.successisOK(actref.get(), isShowErrAlert)) {
						qryref.get().isSucceed(true);
						Commonality outComing = (Commonality) jsonParse.toJsonParse(result, httpQry.id);
						qry.showResult(httpQry.id, outComing);
					}
				}
			}
		}
	}
}
