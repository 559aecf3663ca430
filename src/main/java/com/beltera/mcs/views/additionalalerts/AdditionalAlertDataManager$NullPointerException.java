/*
 * An unchecked exception type with no members beyond RuntimeException's own.
 */
package com.beltera.mcs.views.additionalalerts;

public class AdditionalAlertDataManager$NullPointerException extends RuntimeException {}
