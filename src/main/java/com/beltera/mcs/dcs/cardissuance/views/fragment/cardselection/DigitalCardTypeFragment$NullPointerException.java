/*
 * An unchecked exception type that adds no members of its own.
 */
package com.beltera.mcs.dcs.cardissuance.views.fragment.cardselection;

public class DigitalCardTypeFragment$NullPointerException extends RuntimeException {}
