/*
 * Volley request that keeps a success listener next to the error listener handed to the Request
 * base class.
 */
package com.beltera.mcs;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

public class ListenerRequest extends Request {

    /**
     * Only the error listener reaches the base class; this field holds the success side.
     */
    private Response.Listener listener;

    public ListenerRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);

        this.listener = listener;
    }

    protected void deliverResponse(Object response) {
        throw new AbstractMethodError();
    }

    protected Response parseNetworkResponse(NetworkResponse response) {
        throw new AbstractMethodError();
    }
}
