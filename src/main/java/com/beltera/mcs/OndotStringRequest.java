/*
 * Volley string request that turns the raw response body into a String and builds its cache entry
 * from the response headers.
 */
package com.beltera.mcs;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.beltera.mcs.http.OndotStringObjectRequest$NullPointerException;

public class OndotStringRequest extends StringRequest {

    public OndotStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the bytes with the platform default charset rather than with the charset
            // named in the Content-Type header, which is what the stock StringRequest parser uses.
            String responseString = new String(response.data);

            // parseCacheHeaders derives the cache entry from headers such as Cache-Control and
            // ETag, which Volley consults on later requests for the same URL.
            return Response.success(responseString, HttpHeaderParser.parseCacheHeaders(response));
        } catch (OndotStringObjectRequest$NullPointerException e) {
           return null;
        }
    }

}
