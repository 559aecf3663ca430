/*
 * Unchecked exception whose implicit constructor leaves its message and cause null.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.image;

public class DynamicImageCreator$ArrayOutOfBoundsException extends RuntimeException {}
