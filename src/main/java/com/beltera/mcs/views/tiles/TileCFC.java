/*
 * Tile with its own title and drawable that is shown only when a preference flag is enabled and
 * the supported-feature store holds a given entry.
 */
package com.beltera.mcs.views.tiles;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.utils.SupportedFeatureStore;
import com.beltera.mcs.utils.PreferenceListStore;

public class TileCFC extends Tile
{

	// --------------------------------------------------------------------------------------------------------------
	@Override
	public Tile init()
	{
		setTitle(mContext.getString(R.string.tile_cfc_title));
		setImage(R.drawable.tile_cfc);
		return this;
	}

	// --------------------------------------------------------------------------------------------------------------
	@Override
	public boolean isEnable()
	{
		// Both checks must pass, and because && short-circuits, the feature store is not consulted
		// when the preference is off.
		return (PreferenceListStore.getInstance(mContext).isEnabled(StringDecoder2.decodeString(391, "")))
				&& (SupportedFeatureStore.getInstance(mContext).hasEntry(StringDecoder2.decodeString(-75, "")));
	}

}
