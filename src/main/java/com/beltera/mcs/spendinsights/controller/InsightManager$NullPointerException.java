/*
 * An unchecked exception that is unrelated to java.lang.NullPointerException and declares no
 * members.
 */
package com.beltera.mcs.spendinsights.controller;

/**
 * Handlers for java.lang.NullPointerException do not catch it, because it extends RuntimeException
 * directly.
 */
public class InsightManager$NullPointerException extends RuntimeException {}
