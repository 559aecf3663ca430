/*
 * An unchecked exception type with an empty body and no members.
 */
package com.beltera.mcs.views.webview;

public class DisplayWebPageActivity$ParseException extends RuntimeException {}
