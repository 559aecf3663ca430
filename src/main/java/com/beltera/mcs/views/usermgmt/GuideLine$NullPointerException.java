/*
 * An empty RuntimeException subclass that declares no members of its own.
 */
package com.beltera.mcs.views.usermgmt;

public class GuideLine$NullPointerException extends RuntimeException {}
