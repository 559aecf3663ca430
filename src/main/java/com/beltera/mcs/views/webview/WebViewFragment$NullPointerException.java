/*
 * An empty RuntimeException subclass declaring no fields or methods of its own.
 */
package com.beltera.mcs.views.webview;

public class WebViewFragment$NullPointerException extends RuntimeException {}
