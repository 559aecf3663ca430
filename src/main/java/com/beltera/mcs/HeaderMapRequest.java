/*
 * A Volley request with a body whose parameters are sent as a URL-encoded form when no body string
 * produces bytes.
 */
package com.beltera.mcs;

import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * A card-issuance request that sends its parameters as a form when it has no body, with the given
 * headers.
 */
public class HeaderMapRequest extends VolleyRequestWithBody {

    private final Map<String, String> params;

    public HeaderMapRequest(int method, String body, Map<String, String> params, String url, Map<String, String> headers,
                            ApiRequestManager.JsonGsonListener listener, Response.ErrorListener errorListener) {
        super(method, body, url, headers, listener, errorListener);
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    /**
     * A body from the superclass always wins. The form is built only when there is no body and the
     * parameters are non-empty.
     */
    @Override
    public byte[] getBody() {
        byte[] body = super.getBody();
        if (body != null || params == null || params.isEmpty()) {
            return body;
        }
        StringBuilder form = new StringBuilder();
        try {
            // The pairs follow the map's iteration order. For example, {a=1, b=x y} gives
            // "a=1&b=x+y", and a null value gives just "key=".
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param.getKey(), getParamsEncoding())).append('=');
                if (param.getValue() != null) {
                    form.append(URLEncoder.encode(param.getValue(), getParamsEncoding()));
                }
            }
            return form.toString().getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            // If the encoding is unsupported, an empty body is sent instead of a partial form.
            return new byte[0];
        }
    }
}
