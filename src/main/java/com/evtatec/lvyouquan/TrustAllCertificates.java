/*
 * Holds a static method that replaces the default HttpsURLConnection socket factory with one from
 * a fresh TLS SSLContext. It also holds an X509TrustManager implementation whose accepted-issuer
 * list is a shared empty array.
 */
package com.evtatec.lvyouquan;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class TrustAllCertificates implements X509TrustManager {
    private static final X509Certificate[] acceptedIssuers = new X509Certificate[] {};
    private static TrustManager[] trustManagers;

    /**
     * 使用系统默认的证书及主机名校验
     */
    public static void installTrustAll() {

        // Passing null for the key managers and trust managers makes JSSE use its default ones.
        // The socket factory is set as the default only for HttpsURLConnection instances created
        // after this call.
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
    }
    public void checkClientTrusted(X509Certificate[] certificates, String authType) {
        /* 这里假装检查下证书的合法性 */
    }
    public void checkServerTrusted(X509Certificate[] certificates, String authType) {
        /* 这里假装检查下证书的合法性 */
    }
    public X509Certificate[] getAcceptedIssuers() {
        // The same empty array is returned on every call.
        return acceptedIssuers;
    }
}
