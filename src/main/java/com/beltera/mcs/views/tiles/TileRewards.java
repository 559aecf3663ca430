/*
 * Rewards tile, shown only when its preference flag is on and TileManager holds a positive
 * vested-points count.
 */
package com.beltera.mcs.views.tiles;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.utils.PreferenceListStore;

public class TileRewards extends Tile
{

	// --------------------------------------------------------------------------------------------------------------
	@Override
	public Tile init()
	{
		setTitle(mContext.getString(R.string.tile_rewards_title));
		setImage(R.drawable.tile_rewards);
		return this;
	}

	// --------------------------------------------------------------------------------------------------------------
	@Override
	public boolean isEnable()
	{
		// The order matters: the null and empty checks run before parseInt, so a missing value
		// gives false instead of reaching the parse. For example, "0" fails the > 0 test and "12"
		// passes.
		return (PreferenceListStore.getInstance(mContext).isEnabled(StringDecoder.decodeString("", 47)))
				&& (TileManager.getInstance().getVestedPoints() != null)
				&& (!TileManager.getInstance().getVestedPoints().isEmpty())
				&& (Integer.parseInt(TileManager.getInstance().getVestedPoints()) > 0);
	}

}
