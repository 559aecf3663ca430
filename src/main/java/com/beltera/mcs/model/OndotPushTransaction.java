/*
 * Gathers the fields of one pushed transaction, each a String set through its own setter. The
 * class defines no getters. Five setters put a lower-case letter after set: settransAmount,
 * settransStatus, settranCurrency, settranType and settranSubType. Callers must match those names
 * exactly, because setTransAmount and the like do not exist here.
 */
package com.beltera.mcs.model;

/**
 * A transaction as a push message describes it (read by TransactionParser).
 */
public class OndotPushTransaction {

    private String transactionReferenceId;
    private String transMerchant;
    /**
     * The amount and currency stay text, so no parsing, rounding or currency arithmetic happens in
     * this class.
     */
    private String transAmount;
    private String transStatus;
    private String tranCurrency;
    private String tranType;
    private String tranSubType;
    /**
     * A separate field from tranType and tranSubType; setting one leaves the others unchanged.
     */
    private String transactionTypeDisplay;
    private String tranDescription;
    private String cardNumberMask;
    private String cardTypeLabel;
    private String primaryAccountNumberMask;
    private String primaryAccountTypeLabel;
    private String secondaryAccountNumberMask;
    private String secondaryAccountTypeLabel;
    /**
     * city, state and country are three independent strings, and nothing here checks that they
     * agree.
     */
    private String city;
    private String state;
    private String country;
    private String terminalId;
    private String traceId;
    /**
     * Stored as given, without parsing as a time.
     */
    private String validTime;

    public void setTransactionReferenceId(String transactionReferenceId) {
        this.transactionReferenceId = transactionReferenceId;
    }

    public void setTransMerchant(String transMerchant) {
        this.transMerchant = transMerchant;
    }

    public void settransAmount(String transAmount) {
        this.transAmount = transAmount;
    }

    public void settransStatus(String transStatus) {
        this.transStatus = transStatus;
    }

    public void settranCurrency(String tranCurrency) {
        this.tranCurrency = tranCurrency;
    }

    public void settranType(String tranType) {
        this.tranType = tranType;
    }

    public void settranSubType(String tranSubType) {
        this.tranSubType = tranSubType;
    }

    public void setTransactionTypeDisplay(String transactionTypeDisplay) {
        this.transactionTypeDisplay = transactionTypeDisplay;
    }

    public void setTranDescription(String tranDescription) {
        this.tranDescription = tranDescription;
    }

    public void setCardNumberMask(String cardNumberMask) {
        this.cardNumberMask = cardNumberMask;
    }

    public void setCardTypeLabel(String cardTypeLabel) {
        this.cardTypeLabel = cardTypeLabel;
    }

    public void setPrimaryAccountNumberMask(String primaryAccountNumberMask) {
        this.primaryAccountNumberMask = primaryAccountNumberMask;
    }

    public void setPrimaryAccountTypeLabel(String primaryAccountTypeLabel) {
        this.primaryAccountTypeLabel = primaryAccountTypeLabel;
    }

    public void setSecondaryAccountNumberMask(String secondaryAccountNumberMask) {
        this.secondaryAccountNumberMask = secondaryAccountNumberMask;
    }

    public void setSecondaryAccountTypeLabel(String secondaryAccountTypeLabel) {
        this.secondaryAccountTypeLabel = secondaryAccountTypeLabel;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }
}
