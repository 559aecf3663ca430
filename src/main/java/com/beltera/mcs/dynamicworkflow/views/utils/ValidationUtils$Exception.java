/*
 * Unchecked exception with no members, so callers need not declare it.
 */
package com.beltera.mcs.dynamicworkflow.views.utils;

public class ValidationUtils$Exception extends RuntimeException {}
