/*
 * Unchecked exception with no members; its message and cause stay null.
 */
package com.beltera.mcs.dcs.cardissuance.views.fragment.pushprovisioning;

public class SelectDigitalWalletException extends RuntimeException {}
