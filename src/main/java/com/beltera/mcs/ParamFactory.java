package com.beltera.mcs;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameter map of a request: a copy of the caller's parameters, so that later changes
 * to either map do not reach the other.
 */
public final class ParamFactory {

    private ParamFactory() {
    }

    public static Map<String, Object> build(Map<String, Object> params) {
        Map<String, Object> built = new HashMap<>();
        if (params != null) {
            built.putAll(params);
        }
        return built;
    }

    public static Map<String, Object> create(Map<String, Object> params) {
        return build(params);
    }
}
