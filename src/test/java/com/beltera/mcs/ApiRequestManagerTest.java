/*
 * Tests two parts of the request layer. The manager's error listener turns each Volley error into
 * a NETWORK_ERROR callback carrying the error's message. A multipart upload carries its text
 * params into the request body.
 */
package com.beltera.mcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;
import com.beltera.mcs.dcs.api.ErrorType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestManagerTest {

    @Test
    public void failedCardIssuanceRequestIsANetworkErrorWithItsMessage() {
        final List<String> answers = new ArrayList<>();
        // Records each answer as one string so the test can compare both order and content; a
        // successful response would add "response".
        DcsResponseCallback2<Object> callback = new DcsResponseCallback2<Object>() {
            @Override
            public void onResponse(Object response) {
                answers.add("response");
            }

            @Override
            public void onError(ErrorType errorType, String message) {
                answers.add(errorType + " " + message);
            }
        };
        // ErrorListener is an inner class of the manager, so it is created through the singleton
        // instance.
        ApiRequestManager.ErrorListener listener = ApiRequestManager.getInstance().new ErrorListener(callback);
        listener.onErrorResponse(new VolleyError("timed out"));
        listener.onErrorResponse(new VolleyError());
        // The second error has no message, and the expected "NETWORK_ERROR " ends in a space: the
        // callback must receive an empty message, since concatenating a null would give
        // "NETWORK_ERROR null".
        assertEquals(Arrays.asList("NETWORK_ERROR timed out", "NETWORK_ERROR "), answers);
    }

    @Test
    public void anUploadsTextFieldIsSentInTheRequestsParamsEncoding() throws Exception {
        // as requestObjectList builds the card-issuance upload
        MultipartRequest upload = new MultipartRequest(1, "http://localhost/upload", null, Map.of("name", "Zoë Müller"), null, null, null);
        // Decoding the body as UTF-8 and finding the accented letters unchanged shows the params
        // were encoded in UTF-8.
        String body = new String(upload.getBody(), StandardCharsets.UTF_8); // Volley's params encoding
        assertTrue(body, body.contains("Zoë Müller"));
    }
}
