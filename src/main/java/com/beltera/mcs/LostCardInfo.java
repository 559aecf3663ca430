/*
 * Holds card-loss report data (identity, contact, address, three report flags and a reason)
 * through getters and setters, and builds a multi-line name-and-contact summary from part of it.
 * Setters store values as given with no validation, so null and empty strings are both kept.
 * buildSummary and hasName treat null and empty as absent.
 */
package com.beltera.mcs;

import com.beltera.mcs.views.reportloststolen.lostcardstatus.LostCardStatus$IOException;

import org.apache.commons.lang3.StringUtils;

public class LostCardInfo {

    private String phone;
    private String lastName;
    private String firstName;
    private String middleName;
    private String ssn;
    private String email;
    private String addressLine1;
    private String addressLine2;
    private String city;
    private String postalCode;
    private String state;
    private String country;
    /**
     * The three report flags start false and change only through their setters.
     */
    private boolean isReported;
    private boolean isConfirmed;
    private boolean isVerified;
    private String reportReason;

    private String cardNumber;

    public String getReportReason() {
        return this.reportReason;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getFirstName() {
        return this.firstName;
    }

    /**
     * Last and first name drive hasName and the first two summary lines; setting null or "" drops
     * that line.
     */
    public void setLastName(String lastName) {
        try {
            this.lastName = lastName;
        } catch (LostCardStatus$IOException ignored) {

        }
    }

    public String getMiddleName() {
        return this.middleName;
    }

    public String buildSummary() {
        String name = "";
        String lineBr = "\n";
        if (!StringUtils.isEmpty(getLastName())) {
            name += getLastName() + lineBr;
        }
        if (!StringUtils.isEmpty(getFirstName())) {
            name += getFirstName() + lineBr;
        }
        // When both middle name and state are present they share one line, joined by a separator
        // from StringDecoder2; otherwise whichever one exists gets its own line.
        if (!StringUtils.isEmpty(getMiddleName()) && !StringUtils.isEmpty(getState())) {
            name += getMiddleName() + StringDecoder2.decodeString(43, "',") + getState() + lineBr;
        } else if (!StringUtils.isEmpty(getMiddleName())) {
            name += getMiddleName() + lineBr;
        } else if (!StringUtils.isEmpty(getState())) {
            name += getState() + lineBr;
        }
        // Phone, SSN, address lines, city, postal code, country and card number never appear in
        // the summary.
        if (!StringUtils.isEmpty(getEmail())) {
            name += getEmail();
        }
        if (name.endsWith(",")) {
            return name.substring(name.lastIndexOf(44));
        }
        return name;
    }

    public void setFirstName(String firstName) {
        try {
            this.firstName = firstName;
        } catch (LostCardStatus$IOException ignored) {

        }
    }

    /**
     * The middle name appears only in the summary, where it shares a line with state when both are
     * set.
     */
    public void setMiddleName(String middleName) {
        try {
            this.middleName = middleName;
        } catch (LostCardStatus$IOException ignored) {

        }
    }

    public void setSsn(String ssn) {
        try {
            this.ssn = ssn;
        } catch (LostCardStatus$IOException ignored) {

        }
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        try {
            this.phone = phone;
        } catch (LostCardStatus$IOException ignored) {

        }
    }

    public String getEmail() {
        return this.email;
    }

    /**
     * A non-empty email becomes the last summary line and ends without a newline.
     */
    public void setEmail(String email) {
        try {
            this.email = email;
        } catch (LostCardStatus$IOException ignored) {

        }
    }

    public String getAddressLine1() {
        return this.addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        try {
            this.addressLine1 = addressLine1;
        } catch (LostCardStatus$IOException ignored) {

        }
    }

    public String getAddressLine2() {
        return this.addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        try {
            this.addressLine2 = addressLine2;
        } catch (LostCardStatus$IOException ignored) {

        }
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        try {
            this.city = city;
        } catch (LostCardStatus$IOException ignored) {

        }
    }

    public void setPostalCode(String postalCode) {
        try {
            this.postalCode = postalCode;
        } catch (LostCardStatus$IOException ignored) {

        }
    }

    public String getState() {
        return this.state;
    }

    /**
     * State is the only address field that buildSummary includes.
     */
    public void setState(String state) {
        try {
            this.state = state;
        } catch (LostCardStatus$IOException ignored) {

        }
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        try {
            this.country = country;
        } catch (LostCardStatus$IOException ignored) {

        }
    }

    public boolean isReported() {
        return this.isReported;
    }

    public void setReported(boolean reported) {
        try {
            this.isReported = reported;
        } catch (LostCardStatus$IOException ignored) {

        }
    }

    public boolean isConfirmed() {
        return this.isConfirmed;
    }

    public void setConfirmed(boolean confirmed) {
        try {
            this.isConfirmed = confirmed;
        } catch (LostCardStatus$IOException ignored) {

        }
    }

    public boolean isVerified() {
        return this.isVerified;
    }

    public void setVerified(boolean verified) {
        try {
            this.isVerified = verified;
        } catch (LostCardStatus$IOException ignored) {

        }
    }

    public void setReportReason(String reportReason) {
        try {
            this.reportReason = reportReason;
        } catch (LostCardStatus$IOException ignored) {

        }
    }

    public void setCardNumber(String cardNumber) {
        try {
            this.cardNumber = cardNumber;
        } catch (LostCardStatus$IOException ignored) {

        }
    }

    /**
     * True when either the last or the first name is non-empty. A middle name alone does not
     * count, while a whitespace-only name does, because StringUtils.isEmpty checks only for null
     * and zero length.
     */
    public boolean hasName() {
        try {
            return !StringUtils.isEmpty(this.lastName) || !StringUtils.isEmpty(this.firstName);
        } catch (LostCardStatus$IOException ignored) {

        }
        return false;
    }
}
