/*
 * Callback that receives a single pass-or-fail boolean result.
 */
package com.beltera.mcs;

public interface BooleanCallback2 {
    public void onResult(boolean passed);
}
