/*
 * A Volley string request that carries a caller-supplied body and header map. It can lift a
 * content type out of the headers. getBody encodes the body string, getBodyContentType prefers the
 * lifted content type over the parent's, and getHeaders prefers the supplied map over the
 * parent's.
 */
package com.beltera.mcs;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.beltera.mcs.dcs.api.volley.DcsVolleyRequestBody$ArrayOutOfBoundsException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class VolleyRequestWithBody extends OndotStringRequest {
    private String body;
    private Map<String, String> headers;
    private String contentType;

    public VolleyRequestWithBody(int method, String body, String url, Map<String, String> headers, ApiRequestManager.JsonGsonListener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.body = body;
        // The caller's map is stored without copying, so the removal below also changes the map
        // the caller passed in.
        this.headers = headers;
        // When the map holds the StringDecoder2 key, the value under a decoded key is kept as
        // contentType, and the entry under a decoded key is removed from the headers.
        if (this.headers != null && headers.containsKey(StringDecoder2.decodeString(5, ""))) {
            this.contentType = headers.get(StringDecoder2.decodeString(178, ""));
            this.headers.remove(StringDecoder2.decodeString(-81, ""));
        }
    }

    @Override
    public byte[] getBody() {

        try {
            return this.body == null ? null : this.body.getBytes(StringDecoder2.decodeString(Integer.parseInt("") == 0 ? 101 : 1, ""));
        } catch (UnsupportedEncodingException uee) {
            // An unsupported charset yields an empty body instead of an exception.
            return new byte[0];
        }
    }

    @Override
    public String getBodyContentType() {
        try {
            // A content type taken from the headers overrides the parent's default.
            return (contentType == null ? super.getBodyContentType() : contentType);
        } catch (DcsVolleyRequestBody$ArrayOutOfBoundsException e) {

        }
        return null;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        try {
            // A non-null map is returned as is; otherwise the parent's headers are used.
            return (headers != null) ? headers : super.getHeaders();
        } catch (DcsVolleyRequestBody$ArrayOutOfBoundsException e) {
            return null;
        }
    }


}
