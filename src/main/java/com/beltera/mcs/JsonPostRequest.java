package com.beltera.mcs;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts a JSON body to the card-management server; the answer is parsed into a Jackson tree.
 */
public class JsonPostRequest extends JacksonJsonRequest {

    private final Context context;

    public JsonPostRequest(String body, String url, Context context,
                           Response.Listener listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, body, listener, errorListener);
        this.context = context;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put(AuthorizationHeaders.HEADER_NAME, AuthorizationHeaders.build(null, null, context));
        return headers;
    }
}
