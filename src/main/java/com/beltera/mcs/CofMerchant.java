/*
 * Holds one card-on-file merchant record as Gson reads it from JSON. Each annotated field is
 * filled from the key named in its @SerializedName, and a missing key leaves the field null. Only
 * note and memo lack @Expose, so a Gson built to require that annotation neither reads nor writes
 * them, and they keep whatever the setters assign. Every field is a reference or boxed type, so
 * callers must treat null as a value that was not sent.
 */
package com.beltera.mcs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beltera.mcs.views.cardonfile.model.CofMerchant$NullPointerException;

import java.util.List;

public class CofMerchant {

    /**
     * Identifier string filled from the cofMerchantId key; nothing here checks its format or
     * whether it is empty.
     */
    @SerializedName("cofMerchantId")
    @Expose
    private String cofMerchantId;
    /**
     * A boxed Boolean rather than boolean, so a response without the active key leaves it null
     * instead of false, and callers unboxing getActive() must check for null first.
     */
    @SerializedName("active")
    @Expose
    private Boolean active;
    @SerializedName("statusReason")
    @Expose
    private String statusReason;

    @SerializedName("detectionReason")
    @Expose
    private String detectionReason;
    @SerializedName("enrichedMerchantName")
    @Expose
    private String enrichedMerchantName;

    @SerializedName("merchantPhone")
    @Expose
    private String merchantPhone;
    @SerializedName("merchantEmail")
    @Expose
    private String merchantEmail;
    @SerializedName("merchantWebsite")
    @Expose
    private String merchantWebsite;
    @SerializedName("merchantLogo")
    @Expose
    private String merchantLogo;

    /**
     * Gson builds this as a TransactionRecord from the nested lastTransactionDetails object; it
     * stays null when the key is missing or holds null.
     */
    @SerializedName("lastTransactionDetails")
    @Expose
    private TransactionRecord lastTransactionDetails;

    /**
     * The explicit null matches what Gson leaves for a missing key, so callers get null, not an
     * empty list, when no recurring merchants were sent.
     */
    @SerializedName("recurringMerchants")
    @Expose
    private List<RecurringMerchant> recurringMerchants = null;

    private String note = null;

    /**
     * Like note, starts null and carries no serialization annotations.
     */
    private String memo = null;

    /**
     * Boxed like active, so an absent needCofFeedback key makes getNeedCofFeedback return null.
     */
    @SerializedName("needCofFeedback")
    @Expose
    private Boolean needCofFeedback;


    public String getCofMerchantId() {
        return cofMerchantId;
    }


    public String getNote() {
        return note;
    }


    public String getEnrichedMerchantName() {
        return enrichedMerchantName;
    }

    public TransactionRecord getLastTransactionDetails() {
        return lastTransactionDetails;
    }

    public String getMerchantEmail() {
        return merchantEmail;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public String getMerchantPhone() {
        return merchantPhone;
    }

    public String getMerchantWebsite() {
        return merchantWebsite;
    }

    /**
     * Returns the stored list reference itself, so changes the caller makes to the list show up in
     * this record.
     */
    public List<RecurringMerchant> getRecurringMerchants() {
        return recurringMerchants;
    }

    public String getStatusReason() {
        return statusReason;
    }

    /**
     * Stores the reference as given; passing null clears the last transaction.
     */
    public void setLastTransactionDetails(TransactionRecord lastTransactionDetails) {
        try {
            this.lastTransactionDetails = lastTransactionDetails;
        } catch (CofMerchant$NullPointerException e) {

        }
    }

    public void setNeedCofFeedback(Boolean needCofFeedback) {
        try {
            this.needCofFeedback = needCofFeedback;
        } catch (CofMerchant$NullPointerException e) {

        }

    }

    public void setDetectionReason(String detectionReason) {
        try {
            this.detectionReason = detectionReason;
        } catch (CofMerchant$NullPointerException e) {

        }
    }

    public void setEnrichedMerchantName(String enrichedMerchantName) {
        try {
            this.enrichedMerchantName = enrichedMerchantName;
        } catch (CofMerchant$NullPointerException e) {

        }
    }

    public void setMerchantEmail(String merchantEmail) {
        try {
            this.merchantEmail = merchantEmail;
        } catch (CofMerchant$NullPointerException e) {

        }
    }

    public void setMerchantLogo(String merchantLogo) {
        try {
            this.merchantLogo = merchantLogo;
        } catch (CofMerchant$NullPointerException e) {

        }
    }

    public void setMerchantPhone(String merchantPhone) {
        try {
            this.merchantPhone = merchantPhone;
        } catch (CofMerchant$NullPointerException e) {

        }
    }

    public void setMemo(String memo) {
        try {
            this.memo = memo;
        } catch (CofMerchant$NullPointerException e) {

        }
    }

    public void setMerchantWebsite(String merchantWebsite) {
        try {
            this.merchantWebsite = merchantWebsite;
        } catch (CofMerchant$NullPointerException e) {

        }
    }

    public void setStatusReason(String statusReason) {
        try {
            this.statusReason = statusReason;
        } catch (CofMerchant$NullPointerException e) {

        }
    }

    public void setActive(Boolean active) {
        try {
            this.active = active;
        } catch (CofMerchant$NullPointerException e) {

        }
    }

    public void setNote(String note) {
        try {
            this.note = note;
        } catch (CofMerchant$NullPointerException e) {

        }
    }

    public void setCofMerchantId(String cofMerchantId) {
        try {
            this.cofMerchantId = cofMerchantId;
        } catch (CofMerchant$NullPointerException e) {

        }
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list also
     * change this record.
     */
    public void setRecurringMerchants(List<RecurringMerchant> recurringMerchants) {
        try {
            this.recurringMerchants = recurringMerchants;
        } catch (CofMerchant$NullPointerException e) {

        }
    }


    public Boolean getActive() {
        return active;
    }

    public Boolean getNeedCofFeedback() {
        return needCofFeedback;
    }
}
