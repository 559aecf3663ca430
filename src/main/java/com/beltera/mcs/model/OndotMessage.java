/*
 * Carries one subscriber message as string fields, filled through setters and read through
 * getters. Some setters fill a field whose name differs from their own, and any code that maps
 * input into this object must use the exact names: setcardId fills cardId, setTxnId fills transId,
 * and setDesc fills msgDetail. Every value, including read and msgTime, is stored as text, so no
 * flag or time is parsed or checked here.
 */
package com.beltera.mcs.model;

/**
 * A message of the subscriber, as MessagesActivity reads it from MessageProvider.
 */
public class OndotMessage {

    /**
     * Each field is null until its setter runs, and its getter then returns null.
     */
    private String msgId;
    private String actId;
    private String cardId;
    private String transId;
    private String fraudId;
    private String alertType;
    private String alertTypeCode;
    private String msgDetail;
    private String merchantClass;
    private String merchantClassId;
    private String merchantCode;
    private String msgGroupId;
    /**
     * The time stays a string, so its format is whatever the caller passed in.
     */
    private String msgTime;
    /**
     * A string, not a boolean: a value such as true, yes or 1 is kept exactly as given, and
     * nothing here compares it.
     */
    private String read;
    private String refrenceId;
    private String responseCode;
    private String statusId;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setcardId(String cardId) {
        this.cardId = cardId;
    }

    public String getTransId() {
        return transId;
    }

    public void setTxnId(String transId) {
        this.transId = transId;
    }

    public String getFraudId() {
        return fraudId;
    }

    public void setFraudId(String fraudId) {
        this.fraudId = fraudId;
    }

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public String getAlertTypeCode() {
        return alertTypeCode;
    }

    public void setAlertTypeCode(String alertTypeCode) {
        this.alertTypeCode = alertTypeCode;
    }

    public String getMsgDetail() {
        return msgDetail;
    }

    public void setDesc(String msgDetail) {
        this.msgDetail = msgDetail;
    }

    public String getMerchantClass() {
        return merchantClass;
    }

    public void setMerchantClass(String merchantClass) {
        this.merchantClass = merchantClass;
    }

    public String getMerchantClassId() {
        return merchantClassId;
    }

    public void setMerchantClassId(String merchantClassId) {
        this.merchantClassId = merchantClassId;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getMsgGroupId() {
        return msgGroupId;
    }

    public void setMsgGroupId(String msgGroupId) {
        this.msgGroupId = msgGroupId;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    /**
     * Stores the given text and nothing else; no other field changes.
     */
    public void setRead(String read) {
        this.read = read;
    }

    public void setRefrenceId(String refrenceId) {
        this.refrenceId = refrenceId;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }
}
