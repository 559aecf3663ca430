/*
 * Base type for the dashboard tiles: each subclass supplies a title and a drawable in init() and
 * decides in isEnable() whether it may be shown. A tile first needs initTile(context), which
 * stores the context and sets the name to the concrete class's simple name. init() comes after
 * that, because init reads mContext; TileFactory calls them in that order. The added flag is
 * written by TileManager when it lays the row out and is read back through isTileAdded.
 */
package com.beltera.mcs.views.tiles;

import android.content.Context;

import com.beltera.mcs.AppLogger;
import com.beltera.mcs.StringDecoder;

public abstract class Tile
{

	public static final AppLogger logger = new AppLogger();

	/**
	 * Set only by initTile and null until then, so a subclass's init and isEnable must not run
	 * before initTile.
	 */
	protected Context mContext;

	/**
	 * Drawable resource id; it stays 0 until a subclass's init sets it.
	 */
	private int image = 0;

	/**
	 * True once TileManager has placed this tile in the row; tiles beyond the row's capacity are
	 * set to false.
	 */
	private boolean isAdded = false;

	private String name;

	private String title;

	// --------------------------------------------------------------------------------------------------------------
	private void setContext(Context context)
	{
		mContext = context;
	}

	// --------------------------------------------------------------------------------------------------------------
	// abstract init method which all sub classes has to implement
	public abstract Tile init();

	// --------------------------------------------------------------------------------------------------------------
	public int getImage()
	{
		return image;
	}

	// --------------------------------------------------------------------------------------------------------------
	public String getName()
	{
		return name;
	}

	// --------------------------------------------------------------------------------------------------------------
	public String getTitle()
	{
		return title;
	}

	// --------------------------------------------------------------------------------------------------------------
	public void initTile(Context context)
	{
		// The name set below is what isTileAdded, removeTile and TileView compare against, so the
		// names they are given must be simple class names such as TileRewards.
		setContext(context);
		// default name set to className
		name = this.getClass().getSimpleName();
	}

	// --------------------------------------------------------------------------------------------------------------
	// abstract method which sub classes has to implement
	public abstract boolean isEnable();

	// --------------------------------------------------------------------------------------------------------------
	public boolean isAdded()
	{
		return isAdded;
	}

	// --------------------------------------------------------------------------------------------------------------
	public void setAdded(boolean isAdded)
	{
		this.isAdded = isAdded;
	}

	// --------------------------------------------------------------------------------------------------------------
	public void setImage(int image)
	{
		this.image = image;
	}

	// --------------------------------------------------------------------------------------------------------------
	public void setTitle(String title)
	{
		this.title = title;
	}

	// --------------------------------------------------------------------------------------------------------------
	@Override
	public String toString()
	{
		// Joins name, title and image id with separator text from StringDecoder; a null name or
		// title prints as null.
		return StringDecoder.decodeString("", 729) + name + StringDecoder.decodeString("", 3) + title + StringDecoder.decodeString("", -25) + image + "";
	}

}
