/*
 * X509TrustManager that forwards client and server certificate checks and the accepted-issuer list
 * to the platform default trust manager, which it locates once at construction. The overrides drop
 * the throws clause, so a CertificateException from the platform is rethrown unchecked through
 * sneakyThrow and callers still receive the original exception.
 */
package app.network;

import android.annotation.SuppressLint;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllX509Manager implements X509TrustManager {
        /**
         * This runs in the field initializer, so if no X509TrustManager is found, constructing
         * this class fails with IllegalStateException.
         */
        private final X509TrustManager platformTrustManager = defaultTrustManager();

        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
            try {
                platformTrustManager.checkClientTrusted(chain, authType);
            } catch (CertificateException e) {
                throw sneakyThrow(e);
            }
        }

        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
            try {
                platformTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                throw sneakyThrow(e);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return platformTrustManager.getAcceptedIssuers();
        }

        /**
         * Returns the first X509TrustManager from the default factory, where the null KeyStore
         * selects the platform's system trust store.
         */
        private static X509TrustManager defaultTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        return (X509TrustManager) tm;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            throw new IllegalStateException("No X509TrustManager available");
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
