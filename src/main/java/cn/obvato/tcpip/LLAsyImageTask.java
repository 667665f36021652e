/*
 * Sends a multipart image request on the AsyncTask worker thread and reports back to a Qry on the
 * UI thread. doInBackground keeps the HttpQry in httpQry and picks a sender by method. "POST" uses
 * postImageOnlen, "IMAGE" uses postImageOnlen2, and any other method leaves the result null.
 * onPostExecute parses a 200 reply by httpQry.id for showResult and reports other outcomes through
 * isSucceed(false). The activity and Qry are held through SoftReference, and context also points
 * at the same activity.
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

public class LLAsyImageTask extends
		AsyncTask<HttpQry, Integer, Jresp> {

	public SoftReference<Activity> actref;
	public SoftReference<Qry> qryref;
	private boolean isShowSuggestMsg = false;
	private boolean isShowErrAlert = false;
	private Context context;

	public LLAsyImageTask(Activity act, Qry qry,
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
			qryref.get().showSuggestMsg();
		}
		// Only the first HttpQry is used. It is kept in a field because onPostExecute needs its id
		// after the background step ends.
		httpQry = params[0];
		if (!NetWorkConnected.isNetworkConnected(actref.get())) {
		}
		// The match is case-sensitive, so "post" or "image" sends nothing and returns null.
		if (httpQry.method.equals("POST")) {
			jresponse = Connection_Params_http.postImageOnlen(context,
					Static.getURL(httpQry.url), httpQry.paramsImage, httpQry.files);
		} else if (httpQry.method.equals("IMAGE")) {
			jresponse = Connection_Params_http.postImageOnlen2(context,
					Static.getURL(httpQry.url), httpQry.paramsImage, httpQry.files);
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
		// A null result counts as failure only while the activity is live; if it is finishing,
		// neither callback runs.
		if (result == null && !actref.get().isFinishing()) {
			qryref.get().isSucceed(false);
		} else {
			if (!actref.get().isFinishing()) {
				// The 200 check repeats the one inside successisOK; other statuses go to it in the
				// else branch so its error alert can show.
				if (result.response == 200) {
					if (result.successisOK(actref.get(), isShowErrAlert)) {
						qryref.get().isSucceed(true);
						// The parser picks what to build from the body using httpQry.id, and the
						// result is cast to Commonality.
						Commonality outComing = (Commonality) jsonParse.toJsonParse(result, httpQry.id);
						qry.showResult(httpQry.id, outComing);
					}
				} else {
					result.successisOK(actref.get(), isShowErrAlert);
					qryref.get().isSucceed(false);
				}
			}
		}
	}

}
