/*
 * An unchecked exception that declares no fields or constructors of its own.
 */
package com.beltera.mcs.spendinsights.adapter;

/**
 * It extends RuntimeException directly, not the JDK's index-out-of-bounds exceptions.
 */
public class SummaryListAdaptor$ArrayOutOfBoundsException extends RuntimeException {}
