/*
 * An unchecked exception type with no members of its own, so throwing it needs no throws clause.
 */
package com.beltera.mcs.push;

public class QueuedPushMessagesHelper$NullPointerException extends RuntimeException {}
