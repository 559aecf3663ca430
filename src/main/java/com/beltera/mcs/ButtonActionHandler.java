/*
 * Routes a button action to the shared message sender by comparing the action name, ignoring case,
 * with two decoded names. The handler passes its code, activity, itself and the parameters, then
 * records a session event.
 */
package com.beltera.mcs;

import android.app.Activity;

import java.util.Map;

public class ButtonActionHandler extends BaseActionHandler
{
	public ButtonActionHandler(Activity activity, DataCallback dataCallback, String code)
	{
		super(activity, dataCallback, code);
	}
	
	@Override
	public void onMessage(String message) { }
	
	@Override
	public void handle(String action, Map<String, Object> actionParams)
	{
		// The two checks are separate ifs rather than an if/else chain, so each check runs on
		// every call. SessionTracker.track runs whether or not either name matched.
		if (action.equalsIgnoreCase(StringDecoder2.decodeString(-18, "")))
		{
			messageSender.sendActivityRequest2(getCode(), activity, this, actionParams);
		}
		
		if (action.equalsIgnoreCase(StringDecoder2.decodeString(-55, "")))
		{
			messageSender.notifyPause(getCode(), activity, this, actionParams);
		}
		
		SessionTracker.track((short) 1);
	}
}
