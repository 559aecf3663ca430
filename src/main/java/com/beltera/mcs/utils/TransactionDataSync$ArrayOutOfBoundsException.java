/*
 * Declares an unchecked exception type adding nothing to RuntimeException.
 */
package com.beltera.mcs.utils;

public class TransactionDataSync$ArrayOutOfBoundsException extends RuntimeException {}
