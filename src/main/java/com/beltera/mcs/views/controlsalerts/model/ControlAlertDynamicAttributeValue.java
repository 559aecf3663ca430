/*
 * Holds a card's four amounts as an immutable value: two alert thresholds and two authorization
 * limits, set once in the constructor and only read afterwards. Equality and hashing both cover
 * all four amounts, so two instances holding the same numbers count as the same value in
 * comparisons and as map keys.
 */
package com.beltera.mcs.views.controlsalerts.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * The limits of a card: for alerts, the minimum transaction amount that raises an alert and the
 * monthly spend after which alerts are sent; for controls, the largest transaction amount allowed
 * and the monthly spend after which transactions are declined.
 */
public class ControlAlertDynamicAttributeValue implements Serializable {

    private final double alertMinimumTransactionAmount;
    private final double alertMonthlySpend;
    private final double authMaxTransactionAmount;
    private final double authMonthlySpend;

    public ControlAlertDynamicAttributeValue(double alertMinimumTransactionAmount, double alertMonthlySpend,
                                             double authMaxTransactionAmount, double authMonthlySpend) {
        this.alertMinimumTransactionAmount = alertMinimumTransactionAmount;
        this.alertMonthlySpend = alertMonthlySpend;
        this.authMaxTransactionAmount = authMaxTransactionAmount;
        this.authMonthlySpend = authMonthlySpend;
    }

    public double getAlertMinimumTransactionAmount() {
        return alertMinimumTransactionAmount;
    }

    public double getAlertMonthlySpend() {
        return alertMonthlySpend;
    }

    public double getAuthMaxTransactionAmount() {
        return authMaxTransactionAmount;
    }

    public double getAuthMonthlySpend() {
        return authMonthlySpend;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Returns false for null, and also admits subclass instances.
        if (!(o instanceof ControlAlertDynamicAttributeValue)) return false;
        ControlAlertDynamicAttributeValue that = (ControlAlertDynamicAttributeValue) o;
        // Double.compare, unlike ==, treats NaN as equal to NaN and 0.0 as unequal to -0.0. This
        // matches the boxed Double equality that Objects.hash relies on, so equal objects always
        // hash alike.
        return Double.compare(alertMinimumTransactionAmount, that.alertMinimumTransactionAmount) == 0
                && Double.compare(alertMonthlySpend, that.alertMonthlySpend) == 0
                && Double.compare(authMaxTransactionAmount, that.authMaxTransactionAmount) == 0
                && Double.compare(authMonthlySpend, that.authMonthlySpend) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(alertMinimumTransactionAmount, alertMonthlySpend, authMaxTransactionAmount, authMonthlySpend);
    }
}
