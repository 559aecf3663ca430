/*
 * An unchecked exception type that adds nothing to RuntimeException, so no throws clause is
 * needed.
 */
package com.beltera.mcs.push.actions;

public class ActionablePushData$ParseException extends RuntimeException {}
