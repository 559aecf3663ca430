/*
 * Declares an empty abstract base type with no members or behavior of its own.
 */
package com.beltera.mcs;

public abstract class AbstractBase {
}
