/*
 * An unchecked exception unrelated to java.text.ParseException, with no members of its own.
 */
package com.beltera.mcs.spendinsights.adapter;

/**
 * Only the implicit constructor exists, so every instance has a null message.
 */
public class DigitalWalletListAdapter$ParseException extends RuntimeException {}
