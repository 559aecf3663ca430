/*
 * Holds a process-wide on/off flag in a static field, false until setEnabled(true) is called.
 */
package com.beltera.mcs;

public class SessionFlags
{
	private static boolean enabled = false;
	
	public static void setEnabled(boolean enable)
	{
		enabled = enable;
	}
	
	public static boolean isEnabled()
	{
		return enabled;
	}
}
