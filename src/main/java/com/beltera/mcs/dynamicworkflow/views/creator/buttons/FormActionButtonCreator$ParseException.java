/*
 * Unchecked exception carrying no message, cause or fields.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.buttons;

public class FormActionButtonCreator$ParseException extends RuntimeException {}
