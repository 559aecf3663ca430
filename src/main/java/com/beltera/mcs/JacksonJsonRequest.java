/*
 * Volley request that decodes the response body with the charset named in the response headers,
 * falling back to a fixed default. It logs the response and parses the body with Jackson into a
 * JSON tree, which is delivered to the listener.
 */
package com.beltera.mcs;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class JacksonJsonRequest extends JsonRequest {
    public JacksonJsonRequest(int method, String url, String requestBody,
                            Response.Listener listener, Response.ErrorListener errorListener)
    {
        super(method, url, requestBody, listener, errorListener);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            String encoding = HttpHeaderParser.parseCharset(response.headers,
                    StringDecoder2.decodeString(38, "")
            );
            String json = new String(response.data, encoding);
            AppLogger logger = new AppLogger();
            String TAG = StringDecoder2.decodeString(55, "");
            String logMessage = StringDecoder2.decodeString(8, "") + response;
            logger.logError(TAG, logMessage);
            ObjectMapper mapper = new ObjectMapper();
            // readTree yields a generic tree node rather than a bound type; malformed JSON and an
            // unsupported charset both raise IOException and become a ParseError.
            Object parsed = mapper.readTree(json);

            // Cache headers parsed from the same response let Volley cache the result.
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));

        } catch (IOException e) {
            return Response.error(new ParseError(e));
        }
    }
}
