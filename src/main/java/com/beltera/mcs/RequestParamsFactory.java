/*
 * Builds a new HashMap with one entry, the integer 15, under a key from StringDecoder2; returns
 * null if GetCustInfoRequest$Exception is raised.
 */
package com.beltera.mcs;

import com.beltera.mcs.sdk.internal.api.request.GetCustInfoRequest$Exception;

import java.util.HashMap;
import java.util.Map;

public final class RequestParamsFactory {
    public static Map<String, Object> buildParams() {
        try {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put(StringDecoder2.decodeString(429, ""), 15);
            return hashMap;
        } catch (GetCustInfoRequest$Exception ignored) {
            return null;
        }
    }
}
