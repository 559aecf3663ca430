/*
 * Holds only a nested unchecked exception type with no members.
 */
package com.beltera.mcs.views.fraudalert;

public class FraudAlertTransaction {
    public static class Exception extends RuntimeException {}
}
