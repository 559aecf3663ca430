/*
 * Unchecked exception without a message or cause; it declares nothing else.
 */
package com.beltera.mcs.handlers;

public class HybridLinkActionHandler$IOException extends RuntimeException {}
