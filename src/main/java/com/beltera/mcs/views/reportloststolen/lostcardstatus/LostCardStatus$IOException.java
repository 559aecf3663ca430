/*
 * Declares an unchecked exception with no message, cause or members.
 */
package com.beltera.mcs.views.reportloststolen.lostcardstatus;

public class LostCardStatus$IOException extends RuntimeException {}
