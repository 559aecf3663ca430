/*
 * A carousel tile that is always disabled and keeps the base setup, since init only returns
 * itself.
 */
package com.beltera.mcs.views.carousel.tiles;

import com.beltera.mcs.StringDecoder;

public class TileSupplementaryCard extends CarouselTiles {

    @Override
    public void onTileClick(int position) {
        // A click just logs a decoded message along with the tile name.
        logger.log(StringDecoder.decodeString( "QokmZ\u007f{|akbu\u007ffrflUvj}:Xpt}t%%", 1701), name);
    }

    @Override
    public CarouselTiles init() {
        return this;
    }


    @Override
    public boolean isEnable() {
        return false;
    }
}
