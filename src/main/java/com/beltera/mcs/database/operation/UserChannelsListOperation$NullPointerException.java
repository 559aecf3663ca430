/*
 * Unchecked exception that adds no fields or behavior to RuntimeException.
 */
package com.beltera.mcs.database.operation;

public class UserChannelsListOperation$NullPointerException extends RuntimeException {}
