/*
 * Declares an unchecked exception; only the inherited no-argument constructor exists.
 */
package com.beltera.mcs.adapters;

public class MerchantAndTransactionControlModel$Exception extends RuntimeException {}
