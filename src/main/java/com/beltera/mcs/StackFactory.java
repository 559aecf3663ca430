/*
 * Builds the Volley HTTP stack, choosing by auth mode and key list. Plain HurlStack is used unless
 * the mode is public-key pinning and at least one key is given. Otherwise the stack gets a TLS
 * socket factory whose trust manager first runs the platform's chain check. It then requires one
 * certificate in the chain to carry a pinned key.
 */
package com.beltera.mcs;

import android.content.Context;
import android.util.Base64;

import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HurlStack;
import com.beltera.mcs.http.HttpAuthModeEnum;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Creates the HTTP stack of the request queues: the platform's stack, or one that also pins the
 * server's public keys.
 */
public class StackFactory {

    public BaseHttpStack create(Context context, int authMode, String[] publicKeys) {
        // A null or empty key list falls back to the plain stack even in pinning mode, since there
        // would be nothing to match.
        if (authMode != HttpAuthModeEnum.PUBLIC_KEY_PINNING.getValue() || publicKeys == null || publicKeys.length == 0) {
            return new HurlStack();
        }
        try {
            X509TrustManager platform = platformTrustManager();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers and default randomness; only the trust step is replaced.
            sslContext.init(null, new TrustManager[]{new PinningTrustManager(platform, Arrays.asList(publicKeys))}, null);
            return new HurlStack(null, sslContext.getSocketFactory());
        } catch (GeneralSecurityException e) {
            // Setup failures become unchecked, so callers of create need no checked-exception
            // handling but see a crash if TLS cannot be set up.
            throw new IllegalStateException(e);
        }
    }

    private static X509TrustManager platformTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trusted certificates.
        factory.init((KeyStore) null);
        // The first X509TrustManager found is taken; a factory with none ends in the exception
        // below.
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new GeneralSecurityException("No X509TrustManager");
    }

    /**
     * Trusts a server whose chain the platform trusts and that presents one of the pinned keys
     * (Base64 of the SHA-256 of the key's SubjectPublicKeyInfo).
     */
    static class PinningTrustManager implements X509TrustManager {
        private final X509TrustManager platform;
        private final List<String> pins;

        PinningTrustManager(X509TrustManager platform, List<String> pins) {
            this.platform = platform;
            this.pins = pins;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platform.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // The platform check runs first, so a matching pin alone never accepts a chain the
            // platform rejects.
            platform.checkServerTrusted(chain, authType);
            // Any certificate in the chain may match, leaf or issuer, so pinning an intermediate's
            // key also passes.
            for (X509Certificate certificate : chain) {
                if (pins.contains(pinOf(certificate))) {
                    return;
                }
            }
            throw new CertificateException("Server public key not pinned");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return platform.getAcceptedIssuers();
        }

        /**
         * getEncoded on the public key yields its DER SubjectPublicKeyInfo. The 32-byte digest
         * becomes a 44-character padded Base64 string, and NO_WRAP keeps a trailing newline out so
         * the exact-string comparison with the pins can match.
         */
        static String pinOf(X509Certificate certificate) throws CertificateException {
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(certificate.getPublicKey().getEncoded());
                return Base64.encodeToString(digest, Base64.NO_WRAP);
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
        }
    }
}
