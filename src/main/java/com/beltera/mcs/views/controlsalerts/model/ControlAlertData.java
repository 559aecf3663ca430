/*
 * Holds one set of alert settings: two alert flags, a follow-me flag, a bitmap, a card summary and
 * a dynamic attribute value. Instances are built empty and filled through setters, or filled at
 * once through the full constructor. Two instances count as equal when all six values match, and
 * equals and hashCode read the same six values, so matching instances behave alike as map or set
 * keys.
 */
package com.beltera.mcs.views.controlsalerts.model;

import com.beltera.mcs.model.CardSummary;

import java.io.Serializable;
import java.util.Objects;

/**
 * Java serialization of an instance also writes every non-null referenced field, so those objects
 * must be serializable too or writing throws NotSerializableException.
 */
public class ControlAlertData implements Serializable {

    private boolean alertNone;
    private boolean alertAlways;
    private boolean isFollowMeEnabled;
    private ControlAlertBitmap controlAlertBitmap;
    private CardSummary cardSummary;
    private ControlAlertDynamicAttributeValue dynamicAttributeValue;

    /**
     * Booleans start false and the three references start null until set.
     */
    public ControlAlertData() {}

    public ControlAlertData(boolean alertNone, boolean alertAlways, boolean isFollowMeEnabled, ControlAlertBitmap controlAlertBitmap, CardSummary cardSummary, ControlAlertDynamicAttributeValue dynamicAttributeValue) {
        this.alertNone = alertNone;
        this.alertAlways = alertAlways;
        this.isFollowMeEnabled = isFollowMeEnabled;
        this.controlAlertBitmap = controlAlertBitmap;
        this.cardSummary = cardSummary;
        this.dynamicAttributeValue = dynamicAttributeValue;
    }

    public boolean isAlertAlways() {
        return alertAlways;
    }

    public boolean isAlertNone() {
        return alertNone;
    }

    /**
     * Same value as isFollowMeEnabled under a second name, since both read the one field.
     */
    public boolean isMyLocationEnabled() { return isFollowMeEnabled(); }

    public boolean isFollowMeEnabled() {
        return isFollowMeEnabled;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        try {
            // instanceof is false for null, so equals(null) returns false before the cast.
            if (!(object instanceof ControlAlertData)) return false;
            ControlAlertData controlAlertData = (ControlAlertData) object;
            // Booleans are compared with ==, references with Objects.equals, so two null bitmaps
            // count as equal while a null and a non-null one do not.
            return  (this.isAlertNone() == controlAlertData.isAlertNone()) &&
                    (this.isAlertAlways() == controlAlertData.isAlertAlways()) &&
                    (this.isFollowMeEnabled() == controlAlertData.isFollowMeEnabled()) &&
                    (Objects.equals(this.getControlAlertBitmap(), controlAlertData.getControlAlertBitmap())) &&
                    (Objects.equals(this.getCardSummary(), controlAlertData.getCardSummary())) &&
                    (Objects.equals(this.getDynamicAttributeValue(), controlAlertData.getDynamicAttributeValue()));
        } catch (Exception e) {
            return false;
        }
    }

    public CardSummary getCardSummary() {
        return cardSummary;
    }

    public ControlAlertBitmap getControlAlertBitmap() {
        return controlAlertBitmap;
    }

    public ControlAlertDynamicAttributeValue getDynamicAttributeValue() {
        return dynamicAttributeValue;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the values equals compares, so equal objects get equal hashes; a field
        // added to one method must be added to the other.
        return Objects.hash(this.isAlertNone(), this.isAlertAlways(), this.isFollowMeEnabled(), this.getControlAlertBitmap(), this.getCardSummary(), this.getDynamicAttributeValue());
    }

    public void setAlertAlways(boolean alertAlways) {
        try {
            this.alertAlways = alertAlways;
        } catch (Exception e) {}
    }

    public void setAlertNone(boolean alertNone) {
        try {
            this.alertNone = alertNone;
        } catch (Exception e) {}
    }

    public void setCardSummary(CardSummary cardSummary) {
        try {
            this.cardSummary = cardSummary;
        } catch (Exception e) {}
    }

    public void setControlAlertBitmap(ControlAlertBitmap controlAlertBitmap) {
        try {
            this.controlAlertBitmap = controlAlertBitmap;
        } catch (Exception e) {}
    }

    public void setDynamicAttributeValue(ControlAlertDynamicAttributeValue dynamicAttributeValue) {
        try {
            this.dynamicAttributeValue = dynamicAttributeValue;
        } catch (Exception e) {}
    }

    /**
     * The parameter is followMeEnabled but the field it sets is isFollowMeEnabled, which both
     * isFollowMeEnabled and isMyLocationEnabled read.
     */
    public void setFollowMeEnabled(boolean followMeEnabled) {
        try {
            this.isFollowMeEnabled = followMeEnabled;
        } catch (Exception e) {}
    }
}
