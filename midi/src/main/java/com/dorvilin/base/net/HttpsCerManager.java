package com.dorvilin.base.net;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * 只信任给定的证书：把证书装入KeyStore，据此给OkHttpClient.Builder设置SSLSocketFactory
 */
@Deprecated
public class HttpsCerManager {

    private final OkHttpClient.Builder builder;

    public HttpsCerManager(OkHttpClient.Builder builder) {
        this.builder = builder;
    }

    /**
     * Each stream is read and closed. If a certificate cannot be read, the builder keeps the
     * system's default trust.
     */
    public void setCertificates(List<InputStream> certificates) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            int index = 0;
            for (InputStream stream : certificates) {
                try {
                    Certificate certificate = factory.generateCertificate(stream);
                    keyStore.setCertificateEntry(String.valueOf(index++), certificate);
                } finally {
                    HttpUtils.closeIO(stream);
                }
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (Exception e) {
            HttpUtils.eLog(e);
        } finally {
            if (certificates != null) {
                for (InputStream stream : certificates) {
                    HttpUtils.closeIO(stream);
                }
            }
        }
    }
}
