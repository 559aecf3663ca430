/*
 * Holds an alert id, its type and its data, all set once in the constructor with no setters.
 * Equality and hashing use all three fields, so items with the same contents compare and hash
 * alike.
 */
package com.beltera.mcs;

import com.beltera.mcs.views.controlsalerts.ControlsAlertsFragment;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertData;

import java.util.Objects;

public class ControlAlertItem {

    private String alertId;
    private ControlsAlertsFragment.Type alertType;
    private ControlAlertData alertData;

    public ControlAlertItem(String alertId, ControlsAlertsFragment.Type alertType, ControlAlertData alertData){
        this.alertId = alertId;
        this.alertType = alertType;
        this.alertData = alertData;
    }

    public ControlAlertData getAlertData(){
        return alertData;
    }

    public String getAlertId() {
        return alertId;
    }

    public ControlsAlertsFragment.Type getAlertType() {
        return alertType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ControlAlertItem)) return false;
        ControlAlertItem that = (ControlAlertItem) o;
        // Two items are equal only when id, type and data all match. Id and data may be null, and
        // the type is compared by reference with ==.
        return Objects.equals(this.getAlertId(), that.getAlertId()) && this.getAlertType() == that.getAlertType()
                && Objects.equals(this.getAlertData(), that.getAlertData());
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal items always share a hash
        // code.
        return Objects.hash(
                this.getAlertId(),
                this.getAlertType(),
                this.getAlertData());
    }
}
