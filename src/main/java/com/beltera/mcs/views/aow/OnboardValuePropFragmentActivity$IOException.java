/*
 * An unchecked exception type with no fields or constructors of its own.
 */
package com.beltera.mcs.views.aow;

public class OnboardValuePropFragmentActivity$IOException extends RuntimeException {}
