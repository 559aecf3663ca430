/*
 * Collects a merchant's card-on-file details through setters only, and this class defines no
 * getters. The two booleans read false until set, and the strings read null.
 */
package com.beltera.mcs.model.transactionenrichment;

/**
 * The card-on-file status of a transaction's merchant, as stored with the transaction's enrichment data.
 */
public class CofStatus {

    private boolean active;
    private String statusReason;
    private String detectionReason;
    private String cofType;
    /**
     * Independent of active; setting one does not change the other.
     */
    private boolean needCofFeedback;
    /**
     * merchantClass and merchantClassId are set separately, so nothing here keeps the name and the
     * id in step.
     */
    private String merchantClass;
    private String merchantClassId;

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setStatusReason(String statusReason) {
        this.statusReason = statusReason;
    }

    public void setDetectionReason(String detectionReason) {
        this.detectionReason = detectionReason;
    }

    public void setCofType(String cofType) {
        this.cofType = cofType;
    }

    public void setNeedCofFeedback(boolean needCofFeedback) {
        this.needCofFeedback = needCofFeedback;
    }

    public void setMerchantClass(String merchantClass) {
        this.merchantClass = merchantClass;
    }

    public void setMerchantClassId(String merchantClassId) {
        this.merchantClassId = merchantClassId;
    }
}
