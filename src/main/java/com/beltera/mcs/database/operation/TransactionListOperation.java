/*
 * Holds only a nested unchecked exception that adds nothing to RuntimeException.
 */
package com.beltera.mcs.database.operation;

public class TransactionListOperation {
    public static class Exception extends RuntimeException {}
}
