/*
 * Unchecked exception with no state beyond what RuntimeException provides.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.header;

public class HeaderViewCreator$NullPointerException extends RuntimeException {}
