/*
 * Unchecked exception with no members, so callers need not declare it.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.DestinationPicker;

public class DestinationViewCreator$ArrayOutOfBoundsException extends RuntimeException {}
