/*
 * Unchecked exception that adds no fields or behavior to RuntimeException.
 */
package com.beltera.mcs.database.operation;

public class AccountListOpertation$ArrayOutOfBoundsException extends RuntimeException {}
