/*
 * Tests whether a whole string matches a regular expression, returning false when either argument
 * is null.
 */
package com.beltera.mcs;

import com.beltera.mcs.dynamicworkflow.views.utils.ValidationUtils$Exception;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils
{
	public static boolean matches(String expression, String regex)
	{
		if ((expression == null) || (regex == null))
		{
			return false;
		}
		
		try
		{
			Pattern pattern = null;
			// Integer.parseInt("0") is 0, so this branch is skipped and the pattern is compiled
			// from regex.
			if (Integer.parseInt("0") != 0)
			{
				pattern = null;
			}
			else
			{
				pattern = Pattern.compile(regex);
			}
			Matcher matcher = pattern.matcher(expression);
			
			// matches() needs the entire input to match, so "ab" against "a" gives false.
			return matcher.matches();
		}
		catch (ValidationUtils$Exception ex)
		{ }
		
		return false;
	}
}
