/*
 * Digital-card tile, enabled only when a preference flag is on, the feature store has an entry,
 * and TileManager's current rendering card reports operational status 1.
 */
package com.beltera.mcs.views.tiles;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.utils.SupportedFeatureStore;
import com.beltera.mcs.utils.PreferenceListStore;

public class TileViewDigitalCard extends Tile
{

	// --------------------------------------------------------------------------------------------------------------
	@Override
	public Tile init()
	{
		setTitle(mContext.getString(R.string.tile_view_digital_card_title));
		setImage(R.drawable.tile_view_digital_card);
		return this;
	}

	// --------------------------------------------------------------------------------------------------------------
	@Override
	public boolean isEnable()
	{
		if ((PreferenceListStore.getInstance(mContext).isEnabled(StringDecoder.decodeString("", 67)))
				&& (SupportedFeatureStore.getInstance(mContext).hasEntry(StringDecoder.decodeString("", 7))))
		{
			// Requires TileManager's current rendering card to be set before tiles are built in
			// initUI.
			int cardStatus = TileManager.getInstance().getCurrentRenderingCard().getOperationalStatus();

			// Any status other than 1 hides the tile, as does a failed preference or feature
			// check.
			if (cardStatus == 1)
			{
				return true;
			}
			return false;
		}

		return false;
	}
}
