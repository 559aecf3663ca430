/*
 * A disabled carousel tile whose init sets only the image, leaving title and subtitle to the base
 * class.
 */
package com.beltera.mcs.views.carousel.tiles;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;

public class TileViewMonthlyTrend extends CarouselTiles {

    @Override
    public CarouselTiles init() {
        setImage(R.drawable.tile_google_pay);
        return this;
    }

    @Override
    public boolean isEnable() {
        return false;
    }

    @Override
    public void onTileClick(int position) {
        // Clicking changes nothing; it logs a string decoded with key 4 and the tile name.
        logger.log(StringDecoder.decodeString( "Pljb^`o|Ab`{x}kGfpxs8Zvr\u007fv{{", 4), name);
    }
}
