/*
 * A carousel tile that always reports itself disabled, whose init sets an image and blank title
 * and subtitle and returns itself for chaining.
 */
package com.beltera.mcs.views.carousel.tiles;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;

public class TileSetMonthlyLimit extends CarouselTiles {

    @Override
    public CarouselTiles init() {
        setImage(R.drawable.tile_google_pay);
        setTitle("");
        setSubTitle("");
        return this;
    }

    @Override
    public void onTileClick(int position) {
        // A click only logs a decoded message with the tile's name.
        logger.log(StringDecoder.decodeString("WmicTm}Gdbyfci]{~}a6Ttpypyy", 1443), name);
    }

    @Override
    public boolean isEnable() {
        return false;
    }
}
