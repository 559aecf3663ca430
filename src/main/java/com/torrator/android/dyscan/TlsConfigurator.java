package com.torrator.android.dyscan;

public class TlsConfigurator {
    public static class ConnectionFailedException extends RuntimeException {}
}
