/*
 * Sets up an ActionDispatchHandler with the given activity, callback and a decoded third argument.
 */
package com.beltera.mcs;

import android.app.Activity;

public class ActivityConfig extends ActionDispatchHandler {

    public ActivityConfig(Activity c, DataCallback handler) {
        super(c, handler, StringDecoder.decodeString("", 53));
    }
}
