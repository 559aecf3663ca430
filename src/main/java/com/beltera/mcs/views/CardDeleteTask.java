/*
 * Removes one entry from a list when the callback starts, saves the shortened list through the
 * preference store, and tells the activity once no entries remain.
 */
package com.beltera.mcs.views;

import com.beltera.mcs.DcsCallbackAdapter;
import com.beltera.mcs.utils.PreferenceListStore;

import java.util.List;

class CardDeleteTask extends DcsCallbackAdapter
{
	@Override
	public void onStart()
	{
		// The int argument removes by index, so later entries shift down one place.
		items.remove(position);
		PreferenceListStore.getInstance(owner.getApplicationContext())
							.setNames(items);

		if (items.isEmpty())
		{
			owner.onItemsCleared(key);
		}
	}

	final CardDetailActivity owner;
	final List items;
	final int position;
	final String key;

	CardDeleteTask(CardDetailActivity activity, List list, int i, String string)
	{
		super();
		owner = activity;
		items = list;
		position = i;
		key = string;
	}
}
