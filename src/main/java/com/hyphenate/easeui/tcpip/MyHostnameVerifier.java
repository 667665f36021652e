/*
 * Host name checks are delegated to the platform default HttpsURLConnection verifier, whose answer
 * is returned unchanged, so results match a plain HTTPS connection.
 */
package com.hyphenate.easeui.tcpip;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class MyHostnameVerifier implements HostnameVerifier{
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
