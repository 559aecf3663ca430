/*
 * A plain bean of seven text fields; coordinates are kept as strings, so whoever needs numbers
 * parses them.
 */
package com.beltera.mcs.spendinsights.model;

/**
 * The place of one transaction, sent to the server that groups transactions into location clusters.
 */
public class CentroidRequest {

    private String transactionId;
    /**
     * Latitude and longitude are the transaction's own text;
     * LocationInsightProvider.toCentroidRequests copies them only when both are non-empty.
     */
    private String latitude;
    private String longitude;
    private String city;
    /**
     * LocationInsightProvider.toCentroidRequests never sets the state or postal code, so both stay
     * null in requests built there.
     */
    private String state;
    private String countryCode;
    private String postalCode;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
