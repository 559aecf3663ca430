/*
 * Declares an unchecked exception type with no fields or members of its own.
 */
package com.beltera.mcs.views.dynamiclink.uicomponent;

public class DynamicLinkActionRowComponent$NullPointerException extends RuntimeException {}
