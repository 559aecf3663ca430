/*
 * A class whose only member is a nested unchecked exception with no members.
 */
package com.beltera.mcs.spendinsights.database;

public class MySpendTransactionOperation {
    /**
     * This nested exception has only the implicit constructor, so its message is always null.
     */
    public static class ArrayOutOfBoundsException extends RuntimeException {}
}
