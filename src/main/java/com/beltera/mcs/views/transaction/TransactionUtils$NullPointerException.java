/*
 * A RuntimeException subclass with an empty body and no added members.
 */
package com.beltera.mcs.views.transaction;

public class TransactionUtils$NullPointerException extends RuntimeException {}
