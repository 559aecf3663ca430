package com.beltera.mcs;

import java.util.Map;

public interface RequestCallback {
    /**
     * Hands over the payload for the named request and the ApiRequest that built it.
     */
    void onPayloadReady(String requestName, Map<String, Object> data, ApiRequest caller);
}
