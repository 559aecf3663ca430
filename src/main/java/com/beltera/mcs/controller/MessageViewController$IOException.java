/*
 * An unchecked exception type with no members beyond RuntimeException's defaults.
 */
package com.beltera.mcs.controller;

public class MessageViewController$IOException extends RuntimeException {}
