/*
 * An unchecked exception type that adds no members of its own.
 */
package com.beltera.mcs.dcs.cardissuance.views.adapter;

public class CardChoiceDescriptionAdapter$NullPointerException extends RuntimeException {}
