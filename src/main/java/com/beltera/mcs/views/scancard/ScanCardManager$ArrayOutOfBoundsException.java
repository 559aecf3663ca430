/*
 * An unchecked exception that adds nothing to what RuntimeException provides.
 */
package com.beltera.mcs.views.scancard;

public class ScanCardManager$ArrayOutOfBoundsException extends RuntimeException {}
