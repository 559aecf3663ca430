/*
 * Creates a parameter map by delegating to ParamFactory.build with a null argument.
 */
package com.beltera.mcs;

import java.util.Map;

public final class ParamsFactory {

    public static Map<String, Object> createParams() {
        return ParamFactory.build(null);
    }
}
