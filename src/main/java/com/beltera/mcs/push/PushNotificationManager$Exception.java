/*
 * An unchecked exception type that adds no fields or constructors to RuntimeException.
 */
package com.beltera.mcs.push;

public class PushNotificationManager$Exception extends RuntimeException {}
