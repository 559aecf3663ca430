/*
 * An unchecked exception type that adds no members of its own.
 */
package com.beltera.mcs.dcs.cardissuance.views.fragment.pushprovisioning;

public class AddGooglePayFragment$NullPointerException extends RuntimeException {}
