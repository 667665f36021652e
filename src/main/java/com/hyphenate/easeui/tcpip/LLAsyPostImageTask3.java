/*
 * Follows the same asynchronous flow as LLAsyPostImageTask2, with two differences. The constructor
 * takes an EaseChatFragment as the callback and stores it as a Qry. A POST whose url is not the
 * literal "url" goes through Connection_Params_http.postImageOnlen, which gets only the context,
 * the resolved url, paramsImage and files, so requestTag and flag are not used on that path. A GET
 * and a POST to the literal "url" behave as in the other task, and onPostExecute applies the same
 * finishing, 404 and successisOK checks before calling isSucceed and showResult.
 */
package com.hyphenate.easeui.tcpip;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.hyphenate.easeui.interfac.Qry;
import com.hyphenate.easeui.model.Commonality;
import com.hyphenate.easeui.parse.JsonParse;
import com.hyphenate.easeui.ui.EaseChatFragment;
import cn.obvato.util.NetWorkConnected;
import com.hyphenate.easeui.utils.Static;

import java.lang.ref.SoftReference;

/**
 * 异步框架 全接口（POST默认多文件）
 */
public class LLAsyPostImageTask3 extends AsyncTask<HttpQry, Integer, Jresp> {
    /**
     * Holds the query taken from the first parameter in doInBackground; onPostExecute reads its id
     * once the request has finished.
     */
    public HttpQry httpQry;
    // 请求唯一标记
    private String requestTag;
    //判断是否需要token
    private boolean flag;
    // 转码数据对象
    private JsonParse jsonParse;
    // 接口返回给界面调用
    public SoftReference<Qry> qryref;
    public SoftReference<Activity> actref;
    // 环境，
    private Context context;
    // 是否加载现实等待对话框,默认局部刷新
    private boolean isShowSuggestMsg = false;
    //是否错误提示：false TOKEN问题，true,提示接口返回错误
    private boolean isShowErrAlert = false;

    /**
     * Only an EaseChatFragment is accepted as the callback here; act supplies the Context, the
     * network check and the finishing test.
     */
    public LLAsyPostImageTask3(String tag, boolean flag, Activity act, EaseChatFragment qry, boolean isShowSuggestMsg, boolean isShowErrAlert) {
        this.requestTag = tag;
        this.flag = flag;
        this.actref = new SoftReference<Activity>(act);
        this.context = act;
        this.qryref = new SoftReference<Qry>(qry);
        this.isShowSuggestMsg = isShowSuggestMsg;
        this.isShowErrAlert = isShowErrAlert;
    }

    @Override
    protected Jresp doInBackground(HttpQry... params) {
        if (isShowSuggestMsg) {
            // 切换到主线程（显示等待对话框）
            qryref.get().showSuggestMsg();
        }
        httpQry = params[0];
        Jresp jresp = null;
        // With no connected network, isSucceed(false) is reported at once, yet the request below
        // still runs.
        if (!NetWorkConnected.isNetworkConnected((Activity) this.actref.get())) {
            this.qryref.get().isSucceed(false);
        }
        if (httpQry.method.equals("POST")) {            //POST
            if (httpQry.url.equals("url")) {             //不拼接
                jresp = Connection_Params_http.postParam(context, requestTag, flag, httpQry.url, httpQry.paramsImage, httpQry.files, "file");
            } else {
                // postImageOnlen receives no tag or token flag, unlike the other two request paths
                // in this method.
                jresp = Connection_Params_http.postImageOnlen(context, Static.getURL(httpQry.url), httpQry.paramsImage, httpQry.files);
            }
        } else {  //GET
            jresp = Connection_Params_http.get(context, requestTag, flag, Static.getURL(httpQry.url), httpQry.params);
        }
        return jresp;
    }

    @Override
    protected void onPostExecute(Jresp result) {
        super.onPostExecute(result);
        Qry qry = qryref.get();
        //实例化转码对象
        jsonParse = JsonParse.getInstance();
        if (isShowSuggestMsg) {
            qryref.get().showSuggestMsg();
        }
        if (result == null && !actref.get().isFinishing()) {//实现失败访问
            this.qryref.get().isSucceed(false);
        } else if (!actref.get().isFinishing()) {
            // Only a 404 status is treated here as failure; any other status is left for
            // successisOK to judge.
            if (result.response != 404) {
                if (result.successisOK((Activity) actref.get(), isShowErrAlert)) {   //有些参数 错误不需要提示
                    this.qryref.get().isSucceed(true);
                    // The parsed Commonality for this query id is delivered to showResult, which
                    // onPostExecute calls on the main thread.
                    Commonality bf = (Commonality) jsonParse.toJsonParse(result, httpQry.id);// 转码
                    qry.showResult(httpQry.id, bf);
                }
            } else {
                this.qryref.get().isSucceed(false);//服务器404错误
            }
        }
    }
}
