/*
 * Callback that receives a numeric result code and an untyped result object.
 */
package com.beltera.mcs;

public interface ResultListener
{
	void onResult(int resultCode, Object data);
}
