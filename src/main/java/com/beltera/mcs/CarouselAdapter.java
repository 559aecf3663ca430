/*
 * Shows carousel tiles as pages of a ViewPager. Each page inflates carousel_item and binds the
 * tile's icon, title, subtitle and spoken description, and its clicks go to an optional
 * TileClickListener. tiles is never null after construction, because both the constructor and
 * setTiles refuse null. getItemPosition always returns POSITION_NONE, so every
 * notifyDataSetChanged makes the ViewPager destroy and rebuild all pages from the current list.
 */
package com.beltera.mcs;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.beltera.mcs.views.carousel.CarouselPagerAdapter$ArrayOutOfBoundsException;
import com.beltera.mcs.views.carousel.tiles.CarouselTiles;

import java.util.ArrayList;
import java.util.List;

public class CarouselAdapter extends PagerAdapter {

    private List<CarouselTiles> tiles;
    private Context context;
    private TileClickListener listener;

    public interface TileClickListener {
        void onTileClick(View view, final CarouselTiles tile, int position);
    }

    /**
     * Clicks are dropped when no listener was supplied.
     */
    private void notifyTileClick(final CarouselTiles tile, int position, View view) {
        if (this.listener != null) {
            listener.onTileClick(view, tile, position);
        }
    }

    /**
     * A zero image id leaves the layout's own icon untouched. The resource is read through
     * tiles.get(position), which is the same tile when this is called from instantiateItem via
     * getTile(position).
     */
    private void bindIcon(int position, ImageView imageView, CarouselTiles tile) {
        try {
            if (tile.getImage() != 0) {
                imageView.setImageResource(tiles.get(position).getImage());
                // Only a background that already exists is tinted with the app icon colour.
                if (imageView.getBackground() != null) {
                    imageView.getBackground().setTint(ContextCompat.getColor(context, R.color.color_app_icon_image));
                }
            }
        } catch (CarouselPagerAdapter$ArrayOutOfBoundsException e) {
        }
    }

    /**
     * Reached only when the subtitle is non-empty. For one tile name, compared ignoring case, the
     * title and subtitle are joined with a space into the title and the subtitle is hidden. For
     * example, "Pay" and "Bills" become "Pay Bills".
     */
    private void bindTitles(TextView title, TextView subtitle, CarouselTiles tile) {
        if (tile
                .getName()
                .equalsIgnoreCase(StringDecoder.decodeString("", 945))
        ) {
            title.setText(tile.getTitle() + " " + tile.getSubTitle());

            subtitle.setVisibility(View.GONE);
        } else {
            title.setText(tile.getTitle());
            subtitle.setText(tile.getSubTitle());
            subtitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any exception, such as one from an out-of-range position, yields null instead of
     * propagating.
     */
    public CarouselTiles getTile(int position) {
        try {
            return tiles.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null list keeps the current tiles, but the change notice is still sent.
     */
    public void setTiles(List<CarouselTiles> tiles) {
        if (tiles != null) {
            this.tiles = tiles;
        }
        notifyDataSetChanged();
    }

    public CarouselAdapter(List<CarouselTiles> tiles, Context context, TileClickListener listener) {
        this.tiles = tiles;
        if (this.tiles == null) {
            this.tiles = new ArrayList<>();
        }
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        try {
            container.removeView((View) object);
        } catch (CarouselPagerAdapter$ArrayOutOfBoundsException e) {
        }
    }

    @Override
    public int getCount() {
        try {
            return tiles != null ? tiles.size() : 0;
        } catch (CarouselPagerAdapter$ArrayOutOfBoundsException e) {
            return 0;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        try {
            final View view = LayoutInflater.from(context).inflate(R.layout.carousel_item, container, false);

            ImageView imageView = Integer.parseInt("") == 0 ? view.findViewById(R.id.icon) : null;
            TextView title = Integer.parseInt("") == 0 ? view.findViewById(R.id.carouselTxtTitle) : null;
            TextView txtSubTitle = Integer.parseInt("") == 0 ? view.findViewById(R.id.carouselTxtSubTitle) : null;

            // When there is no tile, the view is never added to the container, though it is still
            // returned.
            final CarouselTiles data = getTile(position);
            if (data != null) {
                if (Integer.parseInt("") == 0) {
                    bindIcon(position, imageView, data);
                }

                // With no subtitle, the subtitle is hidden and the title is shown only if it is
                // non-empty.
                if (TextUtils.isEmpty(data.getSubTitle())) {
                    txtSubTitle.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(data.getTitle())) {
                        title.setVisibility(View.GONE);
                    } else {
                        title.setText(data.getTitle());
                    }
                } else {
                    bindTitles(title, txtSubTitle, data);
                }

                // The spoken description uses 1-based positions: page 0 of 4 tiles calls
                // getTalkBack(1, 4).
                view.setContentDescription(data.getTalkBack(position + 1, getCount()));

                if (Integer.parseInt("") == 0) {
                    view.setOnClickListener(clicked -> notifyTileClick(data, position, clicked));
                }

                container.addView(view, 0);
            } else {
                container.removeView(view);
            }
            return view;
        } catch (CarouselPagerAdapter$ArrayOutOfBoundsException e) {
            return null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        try {
            return view.equals(object);
        } catch (CarouselPagerAdapter$ArrayOutOfBoundsException e) {
            return false;
        }
    }
}
