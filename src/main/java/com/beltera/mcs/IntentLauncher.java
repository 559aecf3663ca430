/*
 * Starts a flow from a Context, then passes its activity result and request code to a
 * ResultCallback4.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.Intent;

public interface IntentLauncher {
    void launch(Context context);

    void handleActivityResult(int requestCode, Intent data, ResultCallback4 callback);
}
