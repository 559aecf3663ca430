/*
 * An unchecked exception with only the implicit constructor, so its message is null.
 */
package com.beltera.mcs.spendinsights.adapter;

/**
 * It declares no members, so callers can throw it without declaring it.
 */
public class SummaryListItemException extends RuntimeException {}
