/*
 * Unchecked exception whose only constructor is the implicit no-argument one.
 */
package com.beltera.mcs.dcs.cardissuance.views.utils;

public class DcsCardDotAnimationUtils$Exception extends RuntimeException {}
