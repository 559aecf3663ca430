package com.beltera.mcs;

import java.util.Map;

public interface RequestCallback {
    /**
     * Hands over the payload for the named request and the listener of its answer.
     */
    void onPayloadReady(String requestName, Map<String, Object> data, ResponseListener caller);
}
