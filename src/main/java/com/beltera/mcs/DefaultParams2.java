/*
 * Supplies default request parameters by calling ParamFactory.create with a null argument.
 */
package com.beltera.mcs;

import java.util.Map;

public final class DefaultParams2 {

    public static Map<String,Object> getDefaultParams(){
        return ParamFactory.create(null);
    }
}
