package com.beltera.mcs;

import android.app.Activity;

/**
 * The request handler base under the name its older subclasses use.
 */
public class ApiClient extends BaseActionHandler {

    public ApiClient(Activity activity, LoaderCallback callback, String requestName) {
        super(activity, callback, requestName);
    }
}
