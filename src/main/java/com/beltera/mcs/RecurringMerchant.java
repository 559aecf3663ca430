/*
 * Gson model for a recurring merchant. Its name, id, and last and next transaction details are
 * read from the JSON keys named in SerializedName, and Expose includes each field when Gson
 * serializes only exposed fields.
 */
package com.beltera.mcs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecurringMerchant {
    @SerializedName("recurringMerchantName")
    @Expose
    private String recurringMerchantName;

    @SerializedName("recurringMerchantId")
    @Expose
    private String recurringMerchantId;

    @SerializedName("lastTransactionDetails")
    @Expose
    private TransactionRecord lastTransactionDetails;

    /**
     * The next transaction details use TransactionData, while the last details use
     * TransactionRecord.
     */
    @SerializedName("nextTransactionDetails")
    @Expose
    private TransactionData nextTransactionDetails;

    public TransactionRecord getLastTransactionDetails() {
        return lastTransactionDetails;
    }

    public String getRecurringMerchantId() {
        return recurringMerchantId;
    }

    public String getRecurringMerchantName() {
        return recurringMerchantName;
    }
}
