/*
 * Declares a plain unchecked exception type without constructors or fields.
 */
package com.beltera.mcs.views.reportloststolen.lostcardstatus;

public class LostCardStatusController$IOException extends RuntimeException {}
