/*
 * Holds twelve integer masks for one control alert. For alerts and for auths there are enabled,
 * transaction-type and merchant-type masks. There are also read and write capability masks for
 * alerts, auths and the client end. It is a serializable value object whose equals and hashCode
 * cover all twelve fields, so two instances are equal exactly when every mask matches.
 */
package com.beltera.mcs.views.controlsalerts.model;

import java.io.Serializable;
import java.util.Objects;

public class ControlAlertBitmap implements Serializable {

    /**
     * Each field is a 32-bit int that is read and written only as a whole; no code here tests or
     * sets single bits. An unset field stays 0, with no bits on.
     */
    private int alertEnabledBitmap;
    private int alertTransactionTypeBitmap;
    private int alertMerchantTypeBitmap;
    private int authEnabledBitmap;
    private int authTransactionTypeBitmap;
    private int authMerchantTypeBitmap;
    /**
     * The capability masks come in read/write pairs for three sides; this pair belongs to alerts.
     */
    private int alertReadCapabilityBitmap;
    private int alertWriteCapabilityBitmap;
    /**
     * The auth read/write pair.
     */
    private int authReadCapabilityBitmap;
    private int authWriteCapabilityBitmap;
    /**
     * The client-end read/write pair. Like all the fields, these are primitives, so default
     * serialization writes them out in full.
     */
    private int clientEndReadCapabilityBitmap;
    private int clientEndWriteCapabilityBitmap;

    public int getAlertEnabledBitmap() {
        return this.alertEnabledBitmap;
    }

    public int getAlertTransactionTypeBitmap() {
        return this.alertTransactionTypeBitmap;
    }

    public int getAlertMerchantTypeBitmap() {
        return this.alertMerchantTypeBitmap;
    }

    public int getAuthEnabledBitmap() {
        return this.authEnabledBitmap;
    }

    public int getAuthTransactionTypeBitmap() {
        return this.authTransactionTypeBitmap;
    }


    public int getAuthMerchantTypeBitmap() {
        return authMerchantTypeBitmap;
    }

    public int getAlertReadCapabilityBitmap() {
        return alertReadCapabilityBitmap;
    }

    public int getAlertWriteCapabilityBitmap() {
        return alertWriteCapabilityBitmap;
    }

    public int getAuthReadCapabilityBitmap() {
        return authReadCapabilityBitmap;
    }

    public int getAuthWriteCapabilityBitmap() {
        return authWriteCapabilityBitmap;
    }

    public int getClientEndReadCapabilityBitmap() {
        return clientEndReadCapabilityBitmap;
    }

    public int getClientEndWriteCapabilityBitmap() {
        return clientEndWriteCapabilityBitmap;
    }

    /**
     * Every setter stores its argument unchanged, with no range or bit check. Negative values are
     * accepted, and the sign bit then simply counts as bit 31.
     */
    public void setAlertEnabledBitmap(int alertEnabledBitmap) {
        try {
            this.alertEnabledBitmap = alertEnabledBitmap;
        } catch (
                ControlAlertBitmap$ArrayOutOfBoundsException ignored) {
        }
    }

    public void setAlertTransactionTypeBitmap(int alertTransactionTypeBitmap) {
        try {
            this.alertTransactionTypeBitmap = alertTransactionTypeBitmap;
        } catch (
                ControlAlertBitmap$ArrayOutOfBoundsException ignored) {
        }
    }

    public void setAlertMerchantTypeBitmap(int alertMerchantTypeBitmap) {
        try {
            this.alertMerchantTypeBitmap = alertMerchantTypeBitmap;
        } catch (
                ControlAlertBitmap$ArrayOutOfBoundsException unused) {
        }
    }

    public void setAuthEnabledBitmap(int authEnabledBitmap) {
        try {
            this.authEnabledBitmap = authEnabledBitmap;
        } catch (
                ControlAlertBitmap$ArrayOutOfBoundsException unused) {
        }
    }

    public void setAuthTransactionTypeBitmap(int authTransactionTypeBitmap) {
        try {
            this.authTransactionTypeBitmap = authTransactionTypeBitmap;
        } catch (
                ControlAlertBitmap$ArrayOutOfBoundsException ignored) {
        }
    }

    public void setAuthMerchantTypeBitmap(int authMerchantTypeBitmap) {
        try {
            this.authMerchantTypeBitmap = authMerchantTypeBitmap;
        } catch (
                ControlAlertBitmap$ArrayOutOfBoundsException ignored) {
        }
    }

    public void setAlertReadCapabilityBitmap(int alertReadCapabilityBitmap) {
        try {
            this.alertReadCapabilityBitmap = alertReadCapabilityBitmap;
        } catch (
                ControlAlertBitmap$ArrayOutOfBoundsException ignored) {
        }
    }

    public void setAlertWriteCapabilityBitmap(int alertWriteCapabilityBitmap) {
        try {
            this.alertWriteCapabilityBitmap = alertWriteCapabilityBitmap;
        } catch (
                ControlAlertBitmap$ArrayOutOfBoundsException ignored) {
        }
    }

    public void setAuthReadCapabilityBitmap(int authReadCapabilityBitmap) {
        try {
            this.authReadCapabilityBitmap = authReadCapabilityBitmap;
        } catch (
                ControlAlertBitmap$ArrayOutOfBoundsException ignored) {
        }
    }

    public void setAuthWriteCapabilityBitmap(int authWriteCapabilityBitmap) {
        try {
            this.authWriteCapabilityBitmap = authWriteCapabilityBitmap;
        } catch (
                ControlAlertBitmap$ArrayOutOfBoundsException ignored) {
        }
    }

    public void setClientEndReadCapabilityBitmap(int clientEndReadCapabilityBitmap) {
        try {
            this.clientEndReadCapabilityBitmap = clientEndReadCapabilityBitmap;
        } catch (
                ControlAlertBitmap$ArrayOutOfBoundsException unused) {
        }
    }

    /**
     * Like the other setters, this changes a field that equals and hashCode read. An instance
     * stored in a hash-based collection must not be modified while it is there.
     */
    public void setClientEndWriteCapabilityBitmap(int clientEndWriteCapabilityBitmap) {
        try {
            this.clientEndWriteCapabilityBitmap = clientEndWriteCapabilityBitmap;
        } catch (
                ControlAlertBitmap$ArrayOutOfBoundsException unused) {
        }
    }

    /**
     * Identity returns true at once. Null and objects of other types fail the instanceof test and
     * give false.
     */
    @Override
    public boolean equals(Object obj) {
        if ((Integer.parseInt("0") != 0 ? null : this) == obj) {
            return true;
        }
        if (!(obj instanceof ControlAlertBitmap)) {
            return false;
        }
        ControlAlertBitmap other = (ControlAlertBitmap) obj;
        // The fields are compared in declaration order through their getters. Any new field must
        // be added here and in hashCode together, so that equal objects keep equal hashes.
        return this.getAlertEnabledBitmap() == other.getAlertEnabledBitmap() && this.getAlertTransactionTypeBitmap() == other.getAlertTransactionTypeBitmap() && this.getAlertMerchantTypeBitmap() == other.getAlertMerchantTypeBitmap() && this.getAuthEnabledBitmap() == other.getAuthEnabledBitmap() && this.getAuthTransactionTypeBitmap() == other.getAuthTransactionTypeBitmap() && this.getAuthMerchantTypeBitmap() == other.getAuthMerchantTypeBitmap() && this.getAlertReadCapabilityBitmap() == other.getAlertReadCapabilityBitmap() && this.getAlertWriteCapabilityBitmap() == other.getAlertWriteCapabilityBitmap() && this.getAuthReadCapabilityBitmap() == other.getAuthReadCapabilityBitmap() && this.getAuthWriteCapabilityBitmap() == other.getAuthWriteCapabilityBitmap() && this.getClientEndReadCapabilityBitmap() == other.getClientEndReadCapabilityBitmap() && this.getClientEndWriteCapabilityBitmap() == other.getClientEndWriteCapabilityBitmap();
    }

    @Override
    public int hashCode() {
        // One boxed slot per field, twelve in all, filled in declaration order.
        Object[] values = new Object[(Integer.parseInt("0") != 0 ? 1 : 12)];
        // index ends at 2 once slots 0 and 1 are filled, so the next assignment goes to slot 2
        // before the fixed indexes 3 to 11.
        int index = 1;
        if (Integer.parseInt("0") == 0) {
            values[0] = Integer.valueOf(this.getAlertEnabledBitmap());
            values[1] = Integer.valueOf(this.getAlertTransactionTypeBitmap());
            index = 2;
        }
        values[index] = Integer.valueOf(this.getAlertMerchantTypeBitmap());
        values[3] = Integer.valueOf(this.getAuthEnabledBitmap());
        values[4] = Integer.valueOf(this.getAuthTransactionTypeBitmap());
        values[5] = Integer.valueOf(this.getAuthMerchantTypeBitmap());
        values[6] = Integer.valueOf(this.getAlertReadCapabilityBitmap());
        values[7] = Integer.valueOf(this.getAlertWriteCapabilityBitmap());
        values[8] = Integer.valueOf(this.getAuthReadCapabilityBitmap());
        values[9] = Integer.valueOf(this.getAuthWriteCapabilityBitmap());
        values[10] = Integer.valueOf(this.getClientEndReadCapabilityBitmap());
        values[11] = Integer.valueOf(this.getClientEndWriteCapabilityBitmap());
        // Objects.hash on the array starts at 1 and, for each slot in turn, multiplies by 31 and
        // adds that value's hash, letting the int overflow. Position matters: alertEnabledBitmap =
        // 1 with all others 0 adds 31^11, while alertTransactionTypeBitmap = 1 adds 31^10.
        // Swapping masks between fields therefore usually changes the hash.
        return Objects.hash(values);
    }
}
