/*
 * Bundles what one request needs: a method, an id that is echoed back to tell results apart, a
 * url, and one of several combinations of parameter maps and files. Each constructor fills only
 * its own fields, and the others stay null. The last two constructors also leave method null and
 * id 0.
 */
package com.hyphenate.easeui.tcpip;

import java.io.File;
import java.util.Map;

/*http协议交互对象
* 
*/
public class HttpQry {

	public String method;
	public int id;
	public String url;
	public Map<String, String> params;// 参数
	public String fileUrl;
	public String attachmentFile;
	public Map<String, String> paramsImage;// 参数
	public File[] files;// 图片、视频、音频
	public Map<String, String> paramstr;// 参数
	public Map<String, Object> paramsImagebase64;// 参数
	public String filesbase64;// base编码的图片、视频、音频
	public String filesurl;// 图片、视频、音频
	
	
	public HttpQry( String method, int id, String url, String fileUrl,String attachmentFile, Map<String, String> paramstr) {
		this.method = method;
		this.id = id;
		this.url = url;
		this.paramstr = paramstr;
		this.fileUrl=fileUrl;
		this.attachmentFile=attachmentFile;
	}

	public HttpQry( String method, int id, String url, Map<String, String> paramsImage, File[] files) {
		this.method = method;
		this.id = id;
		this.url = url;
		this.paramsImage = paramsImage;
		this.files=files;
	}
	
	/**
	 * The map goes into paramsImagebase64 and the String argument into filesbase64, not into
	 * filesurl.
	 */
	public HttpQry( String method, int id, String url, Map<String, Object> paramsImage, String filesurl) {
		this.method = method;
		this.id = id;
		this.url = url;
		this.paramsImagebase64 = paramsImage;
		this.filesbase64=filesurl;
	}
	
	public HttpQry(String method, int id, String url, Map<String, String> params) {
		this.method = method;
		this.id = id;
		this.url = url;
		this.params = params;
	}
	
	public HttpQry( String url, Map<String, String> paramsImage, File[] files) {
		this.url = url;
		this.paramsImage = paramsImage;
		this.files=files;
	}
	
	public HttpQry( String url, Map<String, String> paramsImage, String filesurl) {
		this.url = url;
		this.paramsImage = paramsImage;
		this.filesurl=filesurl;
	}
	
}
