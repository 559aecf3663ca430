/*
 * Declares an unchecked exception; it adds nothing to RuntimeException's behaviour.
 */
package com.beltera.mcs.controller;

public class OfwTransactionViewController$NullPointerException extends RuntimeException {}
