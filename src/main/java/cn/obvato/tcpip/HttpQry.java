/*
 * Holds one request for the task classes below. Each constructor fills only the fields for its
 * request shape and leaves the rest null, or 0 for id. Tasks read method and url, then take
 * params, paramsImage with files, or paramsImagebase64 depending on the method string. The parser
 * and Qry.showResult get id back to tell which request produced a result.
 */
package cn.obvato.tcpip;

import java.io.File;
import java.util.Map;

public class HttpQry {
	public String url;
	public Map<String, String> params;
	public String method;
	public int id;
	//for image upload files
	public Map<String, String> paramsImage;
	public File[] files;
	
	public String attachmentFile;
	public String fileUrl;
	public Map<String, String> paramstr;
	//resource file
	public String filesurl;
	public Map<String, Object> paramsImagebase64;
	public String filesbase64;	
	
	/**
	 * The GET branches of the tasks read params; the multipart POST branches read paramsImage and
	 * files instead.
	 */
	public HttpQry(String method,int id, String url, Map<String, String> params) {
		this.method = method;
		this.id = id;
		this.url = url;
		this.params = params;
	}
	public HttpQry(String method,int id, String url, Map<String, String> paramsImage,File[] files) {
		this.method = method;
		this.id = id;
		this.url = url;
		this.paramsImage = paramsImage;		
		this.files = files;
	}	
	/**
	 * method stays null and id 0 here; tasks that branch on method call method.equals, so method
	 * must be set before this object is executed.
	 */
	public HttpQry(String url, Map<String, String> paramsImage,File[] files) {
		this.url = url;
		this.paramsImage = paramsImage;		
		this.files = files;
	}
	/**
	 * Like the previous constructor, this one leaves method null and id 0.
	 */
	public HttpQry(String url, Map<String, String> paramsImage,String filesurl) {
		this.url = url;
		this.paramsImage = paramsImage;
		this.filesurl = filesurl;
	}
	
	public HttpQry(String method,int id, String url, Map<String, Object> paramsImagebase64,String filesbase64) {
		this.method = method;
		this.id = id;
		this.url = url;
		this.paramsImagebase64 = paramsImagebase64;
		this.filesbase64 = filesbase64;
	}
	public HttpQry(String method,int id, String url, String fileUrl,String attachmentFile,Map<String, String> paramstr) {
		this.method = method;
		this.id = id;
		this.url = url;
		this.paramstr = paramstr;
		this.fileUrl = fileUrl;
		this.attachmentFile = attachmentFile;
	}
}
