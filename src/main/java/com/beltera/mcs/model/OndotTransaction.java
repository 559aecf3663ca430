/*
 * Holds one card transaction. Most values are strings, the transaction and posted times are long
 * values, and two enrichment objects, CofStatus and EnrichmentData, are attached by reference. It
 * is filled through setters, and only some fields have getters. Several accessor names differ from
 * their field or from the usual casing: getCrdNoMask reads cardNumberMask, gettransAmount and
 * gettransStatus use a lower-case letter, and getIsOffNetwork reads isOffNetwork. Mapping code
 * must use these exact names. alertGenerated is the only value the class derives;
 * setalertGenerated turns a true-or-false text into one of two display strings.
 */
package com.beltera.mcs.model;

import com.beltera.mcs.model.transactionenrichment.CofStatus;
import com.beltera.mcs.model.transactionenrichment.EnrichmentData;

/**
 * A transaction of a card, as the transaction lists read it from TransactionsProvider.
 */
public class OndotTransaction {

    private String transactionReferenceId;
    private String transactionId;
    private String cardReferenceId;
    private String cardNumberMask;
    private String cardTypeLabel;
    private String transMerchant;
    private String transMerchantAddress;
    /**
     * transDate and postedDate are primitive longs, so they read 0 until set. This class fixes no
     * unit for them.
     */
    private long transDate;
    private long postedDate;
    /**
     * The amount stays text, and no number parsing, rounding or currency handling happens here.
     */
    private String transAmount;
    private String transStatus;
    private String tag;
    /**
     * There are three alert fields. alertStatus and generatedAlert hold whatever text is passed.
     * alertGenerated is filled only by setalertGenerated, which picks between two caller-supplied
     * texts.
     */
    private String alertStatus;
    private String generatedAlert;
    private String alertGenerated;
    private String tranCurrency;
    private String tranType;
    private String tranSubType;
    private String cardUsed;
    private String actNumber;
    private String city;
    private String state;
    private String country;
    private String countryCode;
    private String merchantPostalCode;
    private String merchantType;
    private String mccCode;
    private String transactionGroupId;
    /**
     * Subscriber, transaction and postal-code positions are three separate pairs of strings, and
     * none is converted to a number here. The subscriber and postal-code pairs each have their own
     * accuracy field.
     */
    private String subscriberLat;
    private String subscriberLong;
    private String subscriberLocationAccuracy;
    private String transactionLatitude;
    private String transactionLongitude;
    private String postalCodeLatitude;
    private String postalCodeLongitude;
    private String postalCodeLocationAccuracy;
    /**
     * A primitive boolean, so it reads false until setIsOffNetwork is called.
     */
    private boolean isOffNetwork;
    private boolean disputable;
    private String disputableInfo;
    /**
     * cofStatus and enrichmentData are stored by reference, so later changes to those objects show
     * through this transaction.
     */
    private CofStatus cofStatus;
    private EnrichmentData enrichmentData;

    public String getTransactionReferenceId() {
        return transactionReferenceId;
    }

    public void setTransactionReferenceId(String transactionReferenceId) {
        this.transactionReferenceId = transactionReferenceId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getCardReferenceId() {
        return cardReferenceId;
    }

    public void setCardReferenceId(String cardReferenceId) {
        this.cardReferenceId = cardReferenceId;
    }

    /**
     * Returns cardNumberMask despite the shorter name.
     */
    public String getCrdNoMask() {
        return cardNumberMask;
    }

    public void setCardNumberMask(String cardNumberMask) {
        this.cardNumberMask = cardNumberMask;
    }

    public void setCardTypeLabel(String cardTypeLabel) {
        this.cardTypeLabel = cardTypeLabel;
    }

    public String getTransMerchant() {
        return transMerchant;
    }

    /**
     * Lower-case t after get; it returns the amount text exactly as set, or null.
     */
    public String gettransAmount() {
        return transAmount;
    }

    public void setTransMerchant(String transMerchant) {
        this.transMerchant = transMerchant;
    }

    public void settransMerchantAddress(String transMerchantAddress) {
        this.transMerchantAddress = transMerchantAddress;
    }

    public long getTransDate() {
        return transDate;
    }

    public void setTransDate(long transDate) {
        this.transDate = transDate;
    }

    /**
     * Lower-case p after set, so callers must write setpostedDate; it fills the same postedDate
     * field that stays 0 until then.
     */
    public void setpostedDate(long postedDate) {
        this.postedDate = postedDate;
    }

    public void settransAmount(String transAmount) {
        this.transAmount = transAmount;
    }

    public String gettransStatus() {
        return transStatus;
    }

    public void settransStatus(String transStatus) {
        this.transStatus = transStatus;
    }

    public void settag(String tag) {
        this.tag = tag;
    }

    public void setalertStatus(String alertStatus) {
        this.alertStatus = alertStatus;
    }

    /**
     * Fills generatedAlert, which is a different field from alertGenerated. The text is stored as
     * given, with no mapping to yes or no.
     */
    public void setGeneratedAlert(String generatedAlert) {
        this.generatedAlert = generatedAlert;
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

    public void setcardUsed(String cardUsed) {
        this.cardUsed = cardUsed;
    }

    public void setactNumber(String actNumber) {
        this.actNumber = actNumber;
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

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setMerchantPostalCode(String merchantPostalCode) {
        this.merchantPostalCode = merchantPostalCode;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public void setMccCode(String mccCode) {
        this.mccCode = mccCode;
    }

    public String getTransactionGroupId() {
        return transactionGroupId;
    }

    public void setTransactionGroupId(String transactionGroupId) {
        this.transactionGroupId = transactionGroupId;
    }

    public void setSubscriberLat(String subscriberLat) {
        this.subscriberLat = subscriberLat;
    }

    public void setSubscriberLong(String subscriberLong) {
        this.subscriberLong = subscriberLong;
    }

    public void setSubscriberLocationAccuracy(String subscriberLocationAccuracy) {
        this.subscriberLocationAccuracy = subscriberLocationAccuracy;
    }

    public void setTransactionLatitude(String transactionLatitude) {
        this.transactionLatitude = transactionLatitude;
    }

    public void setTransactionLongitude(String transactionLongitude) {
        this.transactionLongitude = transactionLongitude;
    }

    /**
     * The latitude and longitude getters return the strings as stored, or null if never set.
     * Callers that need numbers must parse them.
     */
    public String getTransactionLatitude() {
        return transactionLatitude;
    }

    public String getTransactionLongitude() {
        return transactionLongitude;
    }

    public String getCity() {
        return city;
    }

    public void setPostalCodeLatitude(String postalCodeLatitude) {
        this.postalCodeLatitude = postalCodeLatitude;
    }

    public void setPostalCodeLongitude(String postalCodeLongitude) {
        this.postalCodeLongitude = postalCodeLongitude;
    }

    public void setPostalCodeLocationAccuracy(String postalCodeLocationAccuracy) {
        this.postalCodeLocationAccuracy = postalCodeLocationAccuracy;
    }

    /**
     * Reads the isOffNetwork field. The get prefix is part of the name callers must use.
     */
    public boolean getIsOffNetwork() {
        return isOffNetwork;
    }

    public void setIsOffNetwork(boolean isOffNetwork) {
        this.isOffNetwork = isOffNetwork;
    }

    public void setDisputable(boolean disputable) {
        this.disputable = disputable;
    }

    public void setDisputableInfo(String disputableInfo) {
        this.disputableInfo = disputableInfo;
    }

    public void setCofStatus(CofStatus cofStatus) {
        this.cofStatus = cofStatus;
    }

    public void setEnrichmentData(EnrichmentData enrichmentData) {
        this.enrichmentData = enrichmentData;
    }

    /** Stores whether the transaction raised an alert, as the yes or no text shown for it. */
    public void setalertGenerated(String value, String yesText, String noText) {
        // Boolean.parseBoolean ignores case and yields true only for the text true. So value TRUE
        // picks yesText, while yes, 1, empty text and null all pick noText. For example, ("True",
        // "Yes", "No") stores Yes, and ("1", "Yes", "No") stores No.
        this.alertGenerated = Boolean.parseBoolean(value) ? yesText : noText;
    }
}
