/*
 * Callback with one boolean result, which the location help dialog fills in.
 */
package com.beltera.mcs;

public interface BooleanCallback {
	void onResult(boolean result);
}
