/*
 * Declares an unchecked exception in its own package, adding no members.
 */
package com.beltera.mcs.controller.LoginViewController;

public class ArrayOutOfBoundsException extends RuntimeException {}
