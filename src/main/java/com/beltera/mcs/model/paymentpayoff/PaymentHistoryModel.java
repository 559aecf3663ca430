/*
 * Exposes one payment through getters only. No setter or constructor fills the fields in this
 * class, so each reads null, or false for cancelPaymentAllowed, unless it is assigned some other
 * way. Amounts and dates are strings, and the currency symbol is held apart from the amount, so no
 * arithmetic or date handling happens here.
 */
package com.beltera.mcs.model.paymentpayoff;

/**
 * A payment of the payment history of a card (the records PaymentHistoryProvider keeps as JSON).
 */
public class PaymentHistoryModel {

    private String paymentScheduledDate;
    private String paymentPostedDate;
    private String paymentCancelDate;
    private String paymentMemo;
    private String paymentAmount;
    private String currencySymbol;
    private String paymentStatus;
    private String paymentTransactionType;
    private String fiName;
    /**
     * Held as text, not as a reference to a FundingAccountModel.
     */
    private String fundingAccountNickName;
    private String confirmationNumber;
    /**
     * Read through getCancelPaymentAllowed rather than an is-prefixed getter, and false by
     * default.
     */
    private boolean cancelPaymentAllowed;

    public String getPaymentScheduledDate() {
        return paymentScheduledDate;
    }

    public String getPaymentPostedDate() {
        return paymentPostedDate;
    }

    public String getPaymentCancelDate() {
        return paymentCancelDate;
    }

    public String getPaymentMemo() {
        return paymentMemo;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPaymentTransactionType() {
        return paymentTransactionType;
    }

    public String getFiName() {
        return fiName;
    }

    public String getFundingAccountNickName() {
        return fundingAccountNickName;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public boolean getCancelPaymentAllowed() {
        return cancelPaymentAllowed;
    }
}
