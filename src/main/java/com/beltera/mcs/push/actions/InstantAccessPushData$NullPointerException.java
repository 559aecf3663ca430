/*
 * An unchecked exception type with no message or members of its own beyond RuntimeException.
 */
package com.beltera.mcs.push.actions;

public class InstantAccessPushData$NullPointerException extends RuntimeException {}
