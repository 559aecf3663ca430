/*
 * An empty RuntimeException subclass that adds no state or behaviour.
 */
package com.beltera.mcs.utils;

public class CardsAttributeHelper$ParseException extends RuntimeException {}
