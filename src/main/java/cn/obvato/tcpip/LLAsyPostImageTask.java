/*
 * Sends a multipart POST through postP, or a GET with params through get, on the worker thread. It
 * reports to Qry on the UI thread, and a missing network returns null, which counts as failure.
 * For POST, a url equal to the literal "url" goes to postP unchanged; any other url is first
 * passed through Static.getURL. onPostExecute calls showSuggestMsg a second time. It then sends a
 * non-404 reply through successisOK, while a 404 calls isSucceed(false).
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

public class LLAsyPostImageTask extends
		AsyncTask<HttpQry, Integer, Jresp> {

	public SoftReference<Activity> actref;
	public SoftReference<Qry> qryref;
	private boolean isShowSuggestMsg = false;
	private boolean isShowErrAlert = false;
	private Context context;
	private String string;
	private boolean falg;
	
	public LLAsyPostImageTask(String string, boolean falg, Activity act, Qry qry,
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
			qryref.get().showSuggestMsg();
		}
		httpQry = params[0];
		// Returning null here makes onPostExecute call isSucceed(false), as long as the activity
		// is live.
		if (!NetWorkConnected.isNetworkConnected(actref.get())) {
			return null;
		} 
			if (httpQry.method.equals("POST")) {
				// Example: method "POST" with url "url" sends to the string "url" as given, while
				// url "user/upload" goes through Static.getURL first.
				if (httpQry.url.equals("url")) {
					jresponse = Connection_Params_http.postP(context,string, falg,
							httpQry.url, httpQry.paramsImage, httpQry.files, "file");
				}else {
					jresponse = Connection_Params_http.postP(context,string, falg,
							Static.getURL(httpQry.url), httpQry.paramsImage, httpQry.files, "file");
				}
			}else {
				// The GET branch always passes the url through Static.getURL, even when it is
				// "url".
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
			// The second call hides the message: ShowProgress.showProgress dismisses a dialog that
			// is showing.
			qryref.get().showSuggestMsg();
		}
		if (result == null && !actref.get().isFinishing()) {
			qryref.get().isSucceed(false);
		} else {
			if (!actref.get().isFinishing()) {
				// A code other than 200 or 404 can show the alert through successisOK but calls no
				// isSucceed callback.
				if (result.response !=404 ) {
					if (result.successisOK(actref.get(), isShowErrAlert)) {
					qryref.get().isSucceed(true);
					Commonality outComing = (Commonality) jsonParse.toJsonParse(result, httpQry.id);
						qry.showResult(httpQry.id, outComing);
				}
				}else{
					qryref.get().isSucceed(false);					
				}
			}
		}
	}

}
