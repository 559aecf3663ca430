/*
 * A ButtonActionHandler bound to one fixed decoded code, so it handles the same two button actions
 * under that code.
 */
package com.beltera.mcs;

import android.app.Activity;

public class SecondaryActionHandler extends ButtonActionHandler
{
	public SecondaryActionHandler(Activity activity, DataCallback dataCallback)
	{
		super(activity, dataCallback, StringDecoder.decodeString("", 3));
	}
}
