package com.beltera.mcs.views.carousel.tiles;

import android.content.Context;

/**
 * Creates the carousel tile of a configured name: the class of that simple name in this package.
 */
public class CarouselTilesFactory {

    private static CarouselTilesFactory instance;

    private CarouselTilesFactory() {
    }

    public static CarouselTilesFactory getInstance() {
        if (instance == null) {
            instance = new CarouselTilesFactory();
        }
        return instance;
    }

    public CarouselTiles getTiles(Context context, String simpleClassName) {
        try {
            CarouselTiles tile = (CarouselTiles) Class.forName(CarouselTiles.class.getPackage().getName() + "." + simpleClassName)
                    .getDeclaredConstructor().newInstance();
            tile.initTile(context, simpleClassName);
            return tile.init();
        } catch (Exception e) {
            // unknown or unusable tile class: no tile
            return null;
        }
    }
}
