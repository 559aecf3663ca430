/*
 * Declares an unchecked exception type that adds nothing to RuntimeException.
 */
package com.beltera.mcs.views.dynamiclink.uicomponent;

public class DynamicLinkBannerPanelComponent$ParseException extends RuntimeException {}
