package com.beltera.mcs.views.carousel.tiles;

import android.content.Context;

import com.beltera.mcs.AppLogger;
import com.beltera.mcs.R;

/**
 * A tile of the card carousel. Each subclass sets its own texts and image in {@link #init()}, says
 * whether it shows ({@link #isEnable()}) and handles its click.
 */
public abstract class CarouselTiles {

    protected static final AppLogger logger = new AppLogger();

    protected Context context;

    protected String name;

    private String title;

    private String subTitle;

    private int image;

    public abstract CarouselTiles init();

    public abstract void onTileClick(int position);

    public abstract boolean isEnable();

    void initTile(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    /** The spoken text of the tile: its texts and its place among the tiles shown. */
    public String getTalkBack(int position, int count) {
        StringBuilder talkBack = new StringBuilder();
        if (title != null) {
            talkBack.append(title).append(' ');
        }
        if (subTitle != null) {
            talkBack.append(subTitle).append(' ');
        }
        talkBack.append(position).append(' ').append(context.getString(R.string.of_for_page_indicator)).append(' ').append(count);
        return talkBack.toString();
    }
}
