/*
 * Declares an empty abstract class that has no members and no behavior.
 */
package com.beltera.mcs;

public abstract class AbstractPlaceholder {
}
