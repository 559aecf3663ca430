/*
 * An empty unchecked exception type with no members of its own.
 */
package com.beltera.mcs.spendinsights.view;

public class MySpendViewPager$ArrayOutOfBoundsException extends RuntimeException {}
