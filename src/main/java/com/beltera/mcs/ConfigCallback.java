/*
 * Declares one initialization hook that takes a Context and a ValueListener.
 */
package com.beltera.mcs;

import android.content.Context;

interface ConfigCallback {
    void initialize(Context context, ValueListener listener);
}
