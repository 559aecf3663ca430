/*
 * Declares an empty unchecked exception type with no added fields or behavior.
 */
package com.beltera.mcs.views;

public class InstantAccessAuthorizationDialogActivity$ParseException extends RuntimeException {}
