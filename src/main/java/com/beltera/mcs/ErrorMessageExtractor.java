package com.beltera.mcs;

import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;

/**
 * Reads the message a card issuance response carries for the user.
 */
public class ErrorMessageExtractor {

    /**
     * @return the user message of the response, or null when it has none
     */
    public static String extractMessage(BaseDcsResponse response) {
        if (response == null || response.getResponseStatus() == null) {
            return null;
        }
        return response.getResponseStatus().getUserMessage();
    }

    public static String extract(BaseDcsResponse response) {
        return extractMessage(response);
    }

    public static String getErrorMessage(BaseDcsResponse response) {
        return extractMessage(response);
    }
}
