/*
 * Declares an unchecked exception type adding nothing to RuntimeException.
 */
package com.beltera.mcs.views.scancard;

public class OCRFrameworkFactory$NullPointerException extends RuntimeException {}
