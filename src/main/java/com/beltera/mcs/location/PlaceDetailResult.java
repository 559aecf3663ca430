/*
 * Gson target for one place answer: the object under the result key. Its address, phone number and
 * secondary text come from snake_case JSON names.
 */
package com.beltera.mcs.location;

import com.google.gson.annotations.SerializedName;

/** The answer of the places API for one place (details, or the geocoding of a zip code). */
public class PlaceDetailResult {

    public static class PlaceDetail {
        /**
         * name has no annotation, so it is read from the JSON key name.
         */
        private String name;
        @SerializedName("formatted_address")
        public String formattedAddress;
        @SerializedName("formatted_phone_number")
        private String phoneNumber;
        @SerializedName("secondary_text")
        private String secondaryText;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return formattedAddress;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getSecondaryText() {
            return secondaryText;
        }
    }

    private PlaceDetail result;

    public PlaceDetail getResult() {
        return result;
    }

    /**
     * Returns the same object as getResult; either is null when the answer has no result.
     */
    public PlaceDetail getPlaceDetail() {
        return result;
    }
}
