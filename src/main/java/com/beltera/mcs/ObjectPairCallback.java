/*
 * Callback that receives two untyped objects in a single accept call.
 */
package com.beltera.mcs;

public interface ObjectPairCallback {
	void accept(Object first, Object second);
}
