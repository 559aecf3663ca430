/*
 * Declares an unchecked exception type that adds nothing to RuntimeException.
 */
package com.beltera.mcs.views.dynamiclink.uicomponent;

public class DynamicLinkActionRowBoldComponent$Exception extends RuntimeException {}
