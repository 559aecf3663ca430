/*
 * Unchecked exception with no state; only its type tells it apart.
 */
package com.beltera.mcs.dcs.cardissuance.views.utils;

public class DcsDialogUtils$Exception extends RuntimeException {}
