/*
 * Unchecked exception with no members, so callers need not declare it.
 */
package com.beltera.mcs.dcs.cardissuance.views.utils;

public class DcsImageUtils$IOException extends RuntimeException {}
