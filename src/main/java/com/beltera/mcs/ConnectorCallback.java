package com.beltera.mcs;

import java.util.Map;

/**
 * Callback interface for connector operations.
 * Provides updates via {@link #onStatus(String)}, {@link #onSuccess(Map, Map)},
 * and {@link #onError(int, String)}.
 */
public interface ConnectorCallback {
    void onStatus(String status);
    void onSuccess(Map<String, Object> data, Map<String, Object> headers);
    void onError(int errorCode, String msg);
}
