/*
 * Holds a transaction's date and amount, which Gson reads and writes under the JSON keys shown.
 */
package com.beltera.mcs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds transaction data.
 */

public class TransactionData {
  /**
   * Typed as Object, so Gson keeps whatever JSON type arrives, such as a string or number.
   */
  @SerializedName("transactionDate")
  @Expose
  private Object transactionDate;
  @SerializedName("transactionAmount")
  @Expose
  private Object transactionAmount;
}
