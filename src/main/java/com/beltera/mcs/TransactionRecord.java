/*
 * Gson model of one transaction. @SerializedName maps each JSON key to a field, and @Expose marks
 * the fields for Gson builders set to honour it. The date is kept as a string and parsed when
 * requested.
 */
package com.beltera.mcs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionRecord {
    @SerializedName("transactionStatusCode")
    @Expose
    private String transactionStatusCode;
    @SerializedName("merchantTypeCode")
    @Expose
    private String merchantTypeCode ;
    @SerializedName("parsedMerchantName")
    @Expose
    private String parsedMerchantName ;
    /**
     * The field names differ from the JSON keys here; Gson follows the annotations, so renaming
     * these fields leaves the JSON keys unchanged.
     */
    @SerializedName("transactionReferenceId")
    @Expose
    private String referenceId ;
    @SerializedName("transactionAmount")
    @Expose
    private String amount ;
    @SerializedName("sourceMerchantName")
    @Expose
    private String sourceMerchantName;
    @SerializedName("transactionDate")
    @Expose
    private String date;

    public String getMerchantTypeCode(){
        return merchantTypeCode;
    }

    public String getAmount(){
        return amount;
    }

    /**
     * Returns the same value as getDate.
     */
    public Long getTransactionTime() { return getDate(); }

    public Long getDate(){
        // Parses the stored string with Long.parseLong, so "42" yields 42. A null date gives 0,
        // while a non-numeric string throws NumberFormatException.
        return (this.date != null) ? Long.parseLong(this.date) : 0;
    }

    /**
     * Returns the same value as getTransactionStatusCode.
     */
    public String getStatusCode() { return getTransactionStatusCode(); }

    public String getTransactionStatusCode(){
        return transactionStatusCode;
    }
}
