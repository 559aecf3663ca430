/*
 * An unchecked exception type that adds no members of its own.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.useracceptance.dualcard;

public class UserAcceptanceDualCardActivity$ParseException extends RuntimeException {}
