/*
 * A RuntimeException subclass that adds nothing to its parent class.
 */
package com.beltera.mcs.views.viewmodels;

public class CardDetailViewModel$ParseException extends RuntimeException {}
