/*
 * A holder class whose only member is a nested unchecked exception type.
 */
package com.beltera.mcs.views;

public class StatusActivity {
    public static class ArrayOutOfBoundsException extends RuntimeException {}
}
