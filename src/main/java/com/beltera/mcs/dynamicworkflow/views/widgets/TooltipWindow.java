/*
 * The nested Exception type shadows java.lang.Exception by simple name inside this class.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

public class TooltipWindow {
    public static class Exception extends RuntimeException {}
}
