/*
 * A holder class whose only member is a nested, empty unchecked exception.
 */
package com.beltera.mcs.utils;

public class ManageCardUiHelper {
    public static class NullPointerException extends RuntimeException {}
}
