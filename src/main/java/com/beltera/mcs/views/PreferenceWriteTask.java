/*
 * Writes card entries to the activity's private SharedPreferences and then asks the activity to
 * reload and redraw the card details. Each callback opens a preferences file named by a decoded
 * string. It builds a key by appending a value read from that same file to a decoded prefix,
 * overwrites that key, and then calls the activity. onStart also resets the card state first.
 * onStop writes a second key as well, whose value also comes from decoded text.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltera.mcs.DcsCallbackAdapter;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;

class PreferenceWriteTask extends DcsCallbackAdapter
{
	final CardDetailActivity owner;

	PreferenceWriteTask(CardDetailActivity activity)
	{
		super();
		owner = activity;
	}

	@Override
	public void onStart()
	{
		final SharedPreferences prefs = owner.getSharedPreferences(
			StringDecoder.decodeString("", 5), Context.MODE_PRIVATE);

		final SharedPreferences.Editor prefsEdit = prefs.edit();

		String charsString = StringDecoder.decodeString("", 84);

		StringBuilder keyBuilder = new StringBuilder();
		keyBuilder.append(charsString);

		// The suffix is looked up in the same preferences that receive the write.
		final String key = keyBuilder
			.append(prefs.getString(StringDecoder.decodeString("", 3), ""))
			.toString();

		final String value = "";
		// commit writes synchronously, so the entry is stored before the activity calls below
		// reload the details.
		prefsEdit.putString(key, value).commit();

		// The order is reset, then reload, then redraw the screen.
		owner.resetCardState();
		owner.reloadCardDetails();
		owner.refreshScreen();
	}

	@Override
	public void onStop()
	{
		final SharedPreferences prefs = owner.getSharedPreferences(
			StringDecoder2.decodeString(90, ""), Context.MODE_PRIVATE);

		final SharedPreferences.Editor prefsEdit = prefs.edit();

		String charsString = StringDecoder2.decodeString(-54, "");

		StringBuilder keyBuilder = new StringBuilder();
		keyBuilder.append(charsString);
		final String key = keyBuilder
			.append(prefs.getString(StringDecoder2.decodeString(217, ""), ""))
			.toString();

		final String value = "";
		prefsEdit.putString(key, value).commit();

		// A separate editor writes the second key, committed only after the first write has
		// finished.
		final SharedPreferences.Editor prefsEdit2 = prefs.edit();

		String charsString2 = StringDecoder2.decodeString(5, "");

		StringBuilder key2Builder = new StringBuilder();
		key2Builder.append(charsString2);
		final String key2 = key2Builder
			.append(prefs.getString(StringDecoder2.decodeString(4, ""), ""))
			.toString();

		final String value2 = StringDecoder2.decodeString(4, "");
		prefsEdit2.putString(key2, value2).commit();

		owner.reloadCardDetails();
		owner.refreshScreen();
	}

	@Override
	public void onReset()
	{
		final SharedPreferences prefs = owner.getSharedPreferences(
			StringDecoder2.decodeString(225, ""), Context.MODE_PRIVATE);

		final SharedPreferences.Editor prefsEdit = prefs.edit();

		StringBuilder keyBuilder = new StringBuilder();
		keyBuilder.append(StringDecoder2.decodeString(715, ""));
		final String key = keyBuilder
			.append(prefs.getString(StringDecoder2.decodeString(77, ""), ""))
			.toString();

		final String value = "";
		prefsEdit.putString(key, value).commit();

		// Unlike onStart, no resetCardState call comes before the reload.
		owner.reloadCardDetails();
		owner.refreshScreen();
	}
}
