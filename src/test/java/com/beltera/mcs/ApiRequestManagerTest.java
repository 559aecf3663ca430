package com.beltera.mcs;

import static org.junit.Assert.assertEquals;

import com.android.volley.VolleyError;
import com.beltera.mcs.dcs.api.ErrorType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestManagerTest {

    @Test
    public void failedCardIssuanceRequestIsANetworkErrorWithItsMessage() {
        final List<String> answers = new ArrayList<>();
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
        ApiRequestManager.ErrorListener listener = ApiRequestManager.getInstance().new ErrorListener(callback);
        listener.onErrorResponse(new VolleyError("timed out"));
        listener.onErrorResponse(new VolleyError());
        assertEquals(Arrays.asList("NETWORK_ERROR timed out", "NETWORK_ERROR "), answers);
    }
}
