package com.torrator.android.dyscan;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;

/**
 * The TLS setup the scanner accepts for its server connections: TLS 1.2 or later.
 */
public class TlsConfigurator {

    private static TlsConfigurator instance;

    private final SSLContext sslContext;

    private TlsConfigurator(SSLContext sslContext) {
        this.sslContext = sslContext;
    }

    public static synchronized TlsConfigurator getInstance() throws NoSuchAlgorithmException, KeyManagementException {
        if (instance == null) {
            SSLContext context = SSLContext.getInstance("TLSv1.2");
            context.init(null, null, null);
            instance = new TlsConfigurator(context);
        }
        return instance;
    }

    /**
     * Checks a connected connection: its cipher suite must be one that the configurator's TLS
     * context supports, otherwise the handshake counts as failed.
     */
    public static void verifyConnection(TlsConfigurator configurator, HttpsURLConnection connection) throws SSLHandshakeException {
        String cipherSuite = connection.getCipherSuite();
        if (!Arrays.asList(configurator.sslContext.getSupportedSSLParameters().getCipherSuites()).contains(cipherSuite)) {
            throw new SSLHandshakeException("Unsupported cipher suite " + cipherSuite);
        }
    }

    public static class ConnectionFailedException extends RuntimeException {}
}
