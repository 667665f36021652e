/*
 * doInBackground shows the message if asked, stores the first HttpQry, and returns the null it
 * started with, without sending a request. onPostExecute therefore takes the null branch: it calls
 * isSucceed(false) while the activity is live and does nothing if the activity is finishing. The
 * successisOK path, which has no 404 filter, parses the reply by httpQry.id when a non-null result
 * arrives.
 */
package cn.obvato.tcpip;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import cn.obvato.interfaces.Qry;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.parse.JsonParse;
import cn.obvato.util.NetWorkConnected;

import java.lang.ref.SoftReference;

public class LLAsyTask extends
		AsyncTask<HttpQry, Integer, Jresp> {

	public SoftReference<Activity> actref;
	public SoftReference<Qry> qryref;
	private boolean isShowSuggestMsg = false;
	private boolean isShowErrAlert = false;
	private Context context;

	public LLAsyTask(Activity act, Qry qry,
			boolean isShowSuggestMsg, boolean isShowErrAlert) {
		actref = new SoftReference<Activity>(act);
		qryref = new SoftReference<Qry>(qry);
		this.isShowSuggestMsg = isShowSuggestMsg;
		this.isShowErrAlert = isShowErrAlert;
		context = act;
	}

	@Override
	protected Jresp doInBackground(HttpQry... params) {
		Jresp jresponse = null;
		if (isShowSuggestMsg) {
			// This runs on the worker thread, and onPostExecute calls showSuggestMsg again.
			qryref.get().showSuggestMsg();
		}
		httpQry = params[0];
		if (!NetWorkConnected.isNetworkConnected(actref.get())) {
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
		// A null result with a finishing activity falls to the else branch, where the isFinishing
		// check stops every callback.
		if (result == null && !actref.get().isFinishing()) {
			qryref.get().isSucceed(false);
		} else {
			if (!actref.get().isFinishing()) {
				if (result.successisOK(actref.get(), isShowErrAlert)) {
					qryref.get().isSucceed(true);
					Commonality outComing = (Commonality) jsonParse.toJsonParse(result, httpQry.id);
						qry.showResult(httpQry.id, outComing);
				}
			}
		}
	}

}
