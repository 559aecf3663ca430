/*
 * One tile cell that inflates the tile item layout into itself, exposing an icon and a label, and
 * sizes itself to an equal share of a horizontal row. The icon comes either from a tile's
 * drawable, tinted with the app icon color except for the add-card-to-wallet tile, or from a URL
 * loaded by Picasso with the rewards drawable as placeholder.
 */
package com.beltera.mcs.views.tiles;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class TileView extends LinearLayout
{

	private Context context;

	private ImageView tileImage;

	private TextView tileName;

	// --------------------------------------------------------------------------------------------------------------
	public TileView(Context context)
	{
		// Chains through to the three-argument constructor, so init runs once on every creation
		// path.
		this(context, null);
	}

	// --------------------------------------------------------------------------------------------------------------
	public TileView(Context context, @Nullable AttributeSet attrs)
	{
		this(context, attrs, -1);
	}

	// --------------------------------------------------------------------------------------------------------------
	public TileView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init(context);
	}

	// --------------------------------------------------------------------------------------------------------------
	private void init(Context context)
	{
		this.context = context;

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// attachToRoot is true, so this view becomes the parent and the children found below
		// belong to this tile.
		View view = layoutInflater.inflate(R.layout.tile_item, this, true);
		tileImage = ((ImageView) view.findViewById(R.id.tile_item_image));
		tileName = ((TextView) view.findViewById(R.id.tile_item_text));
		// Focusable, clickable and marked important for accessibility, so the whole tile acts as
		// one tappable target.
		setFocusable(true);
		setClickable(true);
		setImportantForAccessibility(1);

		// equal-weight layout params so tiles share the row width
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, -2);
		// With width 0, weight 1 splits the row evenly; four tiles each take a quarter.
		llp.weight = 1.0F;
		setLayoutParams(llp);
	}

	// --------------------------------------------------------------------------------------------------------------
	public void setTileImage(Tile tile)
	{
		tileImage.setImageDrawable(ContextCompat.getDrawable(context, tile.getImage()));

		// the add-card-to-wallet tile keeps its own colors
		if (!tile.getName().equals(context.getString(R.string.tile_add_Card_to_wallet)))
		{
			// SRC_IN replaces the drawable's colors with the app icon color while keeping its
			// shape. The name check above is case-sensitive, unlike the lookups in TileManager.
			tileImage.setColorFilter(ContextCompat.getColor(context, R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
		}
	}

	// --------------------------------------------------------------------------------------------------------------
	public void setTileImage(String imageSrc)
	{
		// Loading is asynchronous, and the placeholder shows until it finishes; the empty
		// callbacks ignore both success and failure.
		Picasso.get().load(imageSrc).placeholder(R.drawable.tile_rewards).into(tileImage, new Callback()
		{

			@Override
			public void onError(Exception e)
			{
			}

			@Override
			public void onSuccess()
			{
			}

		});
	}

	// --------------------------------------------------------------------------------------------------------------
	public void setTileName(String name)
	{
		tileName.setText(name);
	}

}
