/*
 * Reports success only when the response and its status exist and the response code is zero.
 */
package com.beltera.mcs;

import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;

public class DcsResponseHelper {

    public static boolean isSuccessful(BaseDcsResponse response) {

        return response != null && response.getResponseStatus() != null && response.getResponseStatus().getResponseCode() == 0;

    }
}
