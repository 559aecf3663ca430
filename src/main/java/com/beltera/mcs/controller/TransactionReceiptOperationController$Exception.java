/*
 * Declares an unchecked exception; only the inherited no-argument constructor exists.
 */
package com.beltera.mcs.controller;

public class TransactionReceiptOperationController$Exception extends RuntimeException {}
