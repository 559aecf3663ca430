package com.beltera.mcs.views.tiles;

/**
 * Told which tile of the tile row the user tapped.
 */
public interface OnTileClickListener
{

	void onTileClick(Tile tile);

}
