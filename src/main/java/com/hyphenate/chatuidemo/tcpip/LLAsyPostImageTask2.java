/*
 * Runs one HTTP request on a background thread and reports the outcome to a Qry callback on the UI
 * thread. A "POST" request is sent through Connection_Params_http.postImageOnlen with paramsImage
 * and files, and every other method goes through Connection_Params_http.get with the constructor's
 * string and falg. In onPostExecute, a null result or a 404 response reports isSucceed(false).
 * Otherwise, if successisOK passes, it reports isSucceed(true), parses the response by httpQry.id
 * and hands it to showResult. The Activity and the Qry are held through SoftReferences, but
 * context keeps a strong reference to the same Activity.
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

public class LLAsyPostImageTask2 extends AsyncTask<HttpQry, Integer, Jresp> {
	private String string;
	private boolean falg;
	/**
	 * Dereferenced with get() without a null check in both callbacks.
	 */
	public SoftReference<Activity> actref;
	public SoftReference<Qry> qryref;
	public HttpQry httpQry;
	private boolean isShowSuggestMsg = false;
	private boolean isShowErrAlert = false;
	private Context context;
	private JsonParse jsonParse;

	public LLAsyPostImageTask2(String string, boolean falg, Activity act,
							   Qry qry, boolean isShowSuggestMsg, boolean isShowErrAlert) {
		super();
		this.string = string;
		this.falg = falg;
		this.actref = new SoftReference<Activity>(act);
		this.context = act;
		this.qryref = new SoftReference<Qry>(qry);
		this.isShowSuggestMsg = isShowSuggestMsg;
		this.isShowErrAlert = isShowErrAlert;
	}

	@Override
	protected Jresp doInBackground(HttpQry... params) {
		//showSuggestMsg
		if(isShowSuggestMsg){
			qryref.get().showSuggestMsg();
		}
		// Only the first HttpQry is used. It is stored in a field so that onPostExecute can read
		// its id for parsing and for showResult.
		httpQry = params[0];
		if(!NetWorkConnected.isNetworkConnected(actref.get())){
			qryref.get().isSucceed(false);
		}
		Jresp jresp=null;

		// The match is exact and case-sensitive, so "PUT", "post" or any other value takes the get
		// branch.
		if(httpQry.method.equals("POST"))
			jresp = Connection_Params_http.postImageOnlen(context,Static.getURL(httpQry.url),httpQry.paramsImage,httpQry.files);
		else
			jresp = Connection_Params_http.get(context,string,falg,Static.getURL(httpQry.url),httpQry.params);
		return jresp;
	}

	@Override
	protected void onPostExecute(Jresp result) {
		super.onPostExecute(result);
		Jresp jresp = result;
		Qry qry = qryref.get();
		jsonParse = JsonParse.getInstance();
		if(isShowSuggestMsg)
		{
			qryref.get().showSuggestMsg();
		}

		// Every failure branch is skipped once the Activity is finishing, so a closed screen
		// receives no callback.
		if (jresp == null) {
			if(!actref.get().isFinishing())
			qryref.get().isSucceed(false);
		} else if(!actref.get().isFinishing()) {
			if (jresp.response == 404) {
				qryref.get().isSucceed(false);
			}else {
				// If this check fails, neither isSucceed nor showResult is called from here.
				if (jresp.successisOK(actref.get(), isShowErrAlert)) { // 请求结果成功
					qryref.get().isSucceed(true);
					// The parser is chosen by httpQry.id, and the same id is passed to showResult
					// so the callback can tell requests apart.
					Commonality mCom = (Commonality)jsonParse.toJsonParse(jresp, httpQry.id);
					qry.showResult(httpQry.id,mCom); // 显示结果
				}
			}
		}
	}
}
