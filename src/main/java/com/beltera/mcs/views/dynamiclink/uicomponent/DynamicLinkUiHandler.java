/*
 * A holder class whose only declared member is a nested unchecked exception type.
 */
package com.beltera.mcs.views.dynamiclink.uicomponent;

public class DynamicLinkUiHandler {
    public static class ArrayOutOfBoundsException extends RuntimeException {}
}
