/*
 * Unchecked exception whose only constructor is the implicit no-argument one.
 */
package com.beltera.mcs.dynamicworkflow.views.creator;

public class HybridLinkViewCreator$ParseException extends RuntimeException {}
