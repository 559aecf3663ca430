/*
 * Marks a ValueHolder as a container and adds no methods.
 */
package com.beltera.mcs;

public interface ValueContainer extends ValueHolder {
}
