/*
 * An unchecked exception with no fields, constructors or methods declared.
 */
package com.beltera.mcs.views.usermgmt;

public class PwdGuideLinesAdapter$ArrayOutOfBoundsException extends RuntimeException {}
