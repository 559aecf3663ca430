/*
 * An unchecked exception that is unrelated to the JDK's index-out-of-bounds exceptions.
 */
package com.beltera.mcs.spendinsights.database.convertors;

/**
 * It declares no members, so every instance is created with a null message.
 */
public class InsightsTypeConverter$ArrayOutOfBoundsException extends RuntimeException {}
