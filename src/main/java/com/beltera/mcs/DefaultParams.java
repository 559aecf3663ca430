package com.beltera.mcs;

import java.util.Map;

/**
 * Utility for obtaining the parameter map built by {@link ParamFactory} without input.
 */
public final class DefaultParams {

    public static Map<String, Object> getDefaultParams() {
        return ParamFactory.build(null);
    }
}
