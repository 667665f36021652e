/*
 * Carries one request's description from the caller to LLAsyPostImageTask: the verb in method, a
 * result id, the url, and whichever parameter maps or files the chosen constructor fills. Fields a
 * constructor does not set stay null, and id stays 0.
 */
package com.hyphenate.chatuidemo.tcpip;

import java.io.File;
import java.util.Map;

public class HttpQry {
    public String url;
    public Map<String, String> params;
    public Map<String, String> paramstr;
    public Map<String, String> paramsImage;
    public Map<String, Object> paramsImagebase64;
    /**
     * Passed back with the parsed result so the callback can tell which request finished.
     */
    public int id;
    public String filesurl;
    public String fileUrl;
    public String attachmentFile;
    public File[] files;
    public String method, filesbase64;

    public HttpQry(String method,int id,String url, Map<String, String> params) {
        this.method = method;
        this.id = id;
        this.url = url;
        this.params = params;

    }

    public HttpQry(String method,int id,String url, Map<String, String> paramsImage, File[] files) {
        this.method = method;
        this.id = id;
        this.url = url;
        this.paramsImage = paramsImage;
        this.files = files;
    }

    /**
     * Leaves method null, and LLAsyPostImageTask calls method.equals, so a query built this way
     * needs method set before it goes to that task.
     */
    public HttpQry(String url, Map<String, String> paramsImage, File[] files) {
        this.url = url;
        this.paramsImage = paramsImage;
        this.files = files;
    }
    public HttpQry(String url, Map<String, String> paramsImage, String filesurl) {
        this.url = url;
        this.paramsImage = paramsImage;
        this.filesurl = filesurl;
    }
    public HttpQry(String method,int id,String url, Map<String, Object> paramsImagebase64, String filesbase64) {
        this.method = method;
        this.id = id;
        this.url = url;
        this.paramsImagebase64 = paramsImagebase64;
        this.filesbase64 = filesbase64;
    }

    public HttpQry(String method,int id,String url, String fileUrl,String attachmentFile,Map<String, String> paramstr) {
        this.method = method;
        this.id = id;
        this.url = url;
        this.paramstr = paramstr;
        this.fileUrl=fileUrl;
        this.attachmentFile=attachmentFile;
    }
}
