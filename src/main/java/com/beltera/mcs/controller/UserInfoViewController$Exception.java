/*
 * Declares an unchecked exception whose behaviour all comes from RuntimeException.
 */
package com.beltera.mcs.controller;

public class UserInfoViewController$Exception extends RuntimeException {}
