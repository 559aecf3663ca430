/*
 * An empty RuntimeException subclass with no fields, constructors or methods.
 */
package com.beltera.mcs.views.statements;

public class ViewStatementActivity$Exception extends RuntimeException {}
