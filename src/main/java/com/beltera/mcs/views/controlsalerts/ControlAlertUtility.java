/*
 * Holds only a nested unchecked exception class, with no other members.
 */
package com.beltera.mcs.views.controlsalerts;

public class ControlAlertUtility {
    public static class ArrayOutOfBoundsException extends RuntimeException {}
}
