/*
 * Implements HostnameVerifier by handing every check to whichever verifier HttpsURLConnection
 * currently returns as its default.
 */
package cn.obvato.tcpip;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 主机名验证
 */
public class MyHostnameVerifier implements HostnameVerifier {

	@Override
	public boolean verify(String hostname, SSLSession session) {
		// 交给系统默认的主机名校验
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}

}
