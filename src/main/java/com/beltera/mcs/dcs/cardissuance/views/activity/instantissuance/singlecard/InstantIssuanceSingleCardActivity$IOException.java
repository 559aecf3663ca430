/*
 * An unchecked exception type that adds no members of its own.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.instantissuance.singlecard;

public class InstantIssuanceSingleCardActivity$IOException extends RuntimeException {}
