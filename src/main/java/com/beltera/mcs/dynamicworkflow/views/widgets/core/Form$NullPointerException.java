/*
 * An unchecked exception with no message, cause or members of its own.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.core;

public class Form$NullPointerException extends RuntimeException {}
