/*
 * Builds tiles by reflection from a simple class name, as listed in the tile priority array, and
 * runs their two-step initialization before handing them out.
 */
package com.beltera.mcs.views.tiles;

import android.content.Context;

import com.beltera.mcs.AppLogger;
import com.beltera.mcs.StringDecoder2;

public class TileFactory
{

	protected AppLogger logger = new AppLogger();

	private static TileFactory instance;

	// --------------------------------------------------------------------------------------------------------------
	private TileFactory()
	{
	}

	// --------------------------------------------------------------------------------------------------------------
	public static TileFactory getInstance()
	{
		// Created lazily on the first call, with no locking.
		if (instance == null)
		{
			instance = new TileFactory();
		}
		return instance;
	}

	// --------------------------------------------------------------------------------------------------------------
	public Tile getTile(Context context, String simpleClassName)
	{
		try
		{
			// The full class name is a prefix from StringDecoder2 plus the given simple name. The
			// class needs a public no-argument constructor, and a class that is not a Tile fails
			// the cast.
			Tile tile = (Tile) Class.forName(StringDecoder2.decodeString(163, "") + simpleClassName).newInstance();
			tile.initTile(context);
			tile.init();
			return tile;
		}
		catch (Exception e)
		{
			// unknown or unusable tile class: no tile
		}
		// Reached when class lookup, instantiation, the cast or either init step throws;
		// addTilesByPriority skips the null.
		return null;
	}

}
