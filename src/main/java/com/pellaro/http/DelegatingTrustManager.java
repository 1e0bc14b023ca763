/*
 * Wraps the platform's default X509 trust manager. The constructor initializes a
 * TrustManagerFactory of the default algorithm with the given key store, and each check is
 * forwarded unchanged to the first manager it returns. A null key store, as TlsSocketFactory
 * passes, makes the factory use the system's default trust anchors.
 */
package com.pellaro.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 委托给默认信任管理器的X509TrustManager
 */
public class DelegatingTrustManager implements X509TrustManager {
    private X509TrustManager delegate = null;

    public DelegatingTrustManager(KeyStore keystore) throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory
                .getDefaultAlgorithm());
        factory.init(keystore);
        TrustManager[] trustManagers = factory.getTrustManagers();
        if (trustManagers.length == 0) {
            throw new NoSuchAlgorithmException("no trust manager found");
        }
        // Assumes the first manager is an X509TrustManager; otherwise this cast throws
        // ClassCastException.
        this.delegate = (X509TrustManager)trustManagers[0];
    }

    public void checkClientTrusted(X509Certificate[] arg0, String arg1)
            throws CertificateException {
        delegate.checkClientTrusted(arg0, arg1);
    }
    
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s)
            throws CertificateException {
        delegate.checkServerTrusted(x509Certificates, s);
    }

    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
