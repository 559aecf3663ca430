/*
 * Dispatches navigation actions to the message sender by matching the action name, ignoring case,
 * against five decoded names. The handler is built with a fixed decoded code, and every call
 * forwards that code, the activity, itself and the parameters.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class NavigationActionHandler extends BaseActionHandler
{
	public NavigationActionHandler(Activity activity, DataCallback dataCallback)
	{
		// The code passed to the base class is fixed, so every instance reports the same code
		// through getCode.
		super(activity, dataCallback, StringDecoder2.decodeString(197, ""));
	}

	@Override
	public void handle(String action, Map<String, Object> acionParams)
	{
		// In this if/else chain only the first matching name runs; an unmatched action sends
		// nothing.
		if (action.equalsIgnoreCase(StringDecoder.decodeString("", 5)))
		{
			messageSender.sendActivityRequest2((Integer.parseInt("") != 0 ? null : getCode()), activity, this, acionParams);
		}
		else if (action.equalsIgnoreCase(StringDecoder.decodeString("", 3)))
		{
			messageSender.reportError((Integer.parseInt("") != 0 ? null : getCode()), (Context) activity, this, acionParams);
		}
		else if (action.equalsIgnoreCase(StringDecoder.decodeString("", 1189)))
		{
			messageSender.notifyStop((Integer.parseInt("") != 0 ? null : getCode()), activity, this, acionParams);
		}
		else if (action.equalsIgnoreCase(StringDecoder.decodeString("", 357)))
		{
			messageSender.notifyDestroy((Integer.parseInt("") != 0 ? null : getCode()), activity, this, acionParams);
		}
		else if (action.equalsIgnoreCase(StringDecoder.decodeString("", 6)))
		{
			messageSender.sendTertiary(getCode(), activity, this, acionParams);
		}
		
		// Runs after every action, whether or not a branch matched.
		SessionTracker.track((short) 1);
	}
}
