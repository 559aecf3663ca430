/*
 * Declares one setup hook that receives an Android context and a connector callback.
 */
package com.beltera.mcs;

import android.content.Context;

public interface InsightsLoader {
    public abstract void setup(Context context, ConnectorCallback callback);
}
