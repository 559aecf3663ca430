/*
 * Lets a host react to a tapped tile, with its view and position.
 */
package com.beltera.mcs;

import android.view.View;

import com.beltera.mcs.views.carousel.tiles.CarouselTiles;

/**
 * Click listener for carousel tiles.
 */
public interface CarouselTileClickListener {
    void onTileClicked(View view, CarouselTiles carouselTiles, int position);
}
