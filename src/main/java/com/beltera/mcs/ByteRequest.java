/*
 * A Volley request that hands the response body on as raw bytes and adds an authorization header
 * to each send; the header value comes from AuthorizationHeaders.build with only the context given
 * and both other arguments null.
 */
package com.beltera.mcs;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Downloads a file from the server as raw bytes.
 */
public class ByteRequest extends Request<byte[]> {

    private final Context context;
    private final Map<String, String> headers;
    private final Response.Listener<byte[]> listener;

    public ByteRequest(int method, String url, Context context, Map<String, String> headers,
                       Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.context = context;
        this.headers = headers;
        this.listener = listener;
    }

    /**
     * The caller's headers are copied into a new map on each call, so the stored map is never
     * changed. The authorization header is put last, so it replaces any caller header of the same
     * name.
     */
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> requestHeaders = new HashMap<>();
        if (headers != null) {
            requestHeaders.putAll(headers);
        }
        requestHeaders.put(AuthorizationHeaders.HEADER_NAME, AuthorizationHeaders.build(null, null, context));
        return requestHeaders;
    }

    /**
     * The body is passed through unparsed, and the cache entry is derived from the response's own
     * headers.
     */
    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        listener.onResponse(response);
    }
}
