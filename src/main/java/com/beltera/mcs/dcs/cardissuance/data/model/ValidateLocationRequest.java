/*
 * Request model built through setters. A caller creates a Region, fills in the zip code, address
 * and coordinates, and attaches it with setRegion; any field left unset stays null.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

/**
 * Body of the request that checks the applicant's address against the device location.
 */
public class ValidateLocationRequest {
    private Region region;

    public void setRegion(Region region) {
        this.region = region;
    }

    public static class Region {
        private String zipcode;
        private String address;
        /**
         * Coordinates are strings, so their number format is whatever the caller passes in.
         */
        private String latitude;
        private String longitude;

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
