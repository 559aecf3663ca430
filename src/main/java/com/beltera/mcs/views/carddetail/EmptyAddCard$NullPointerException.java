/*
 * An unchecked exception type with no fields or constructors of its own.
 */
package com.beltera.mcs.views.carddetail;

public class EmptyAddCard$NullPointerException extends RuntimeException {}
