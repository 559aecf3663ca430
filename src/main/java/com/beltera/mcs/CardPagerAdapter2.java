/*
 * Gives a ViewPager one page per card. Each page is a CardFrontView that is added at index 0 of
 * the container. The constructor reads a preference once and sets showExtraCard. When it is set,
 * the last position shows an EmptyAddCardHolder placeholder instead of the last card's front.
 * Pages are matched to their views by identity, so instantiateItem must return the exact view it
 * added.
 */
package com.beltera.mcs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.adapters.CardDetailPageAdapter$ArrayOutOfBoundsException;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.utils.PreferenceListStore;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter2 extends PagerAdapter {

    private List<OndotCard> cards;
    /**
     * Holds the most recently instantiated card page. Each instantiateItem overwrites it, so it
     * need not be the page on screen.
     */
    private CardFrontView currentPage;
    private boolean showExtraCard;
    private Context context;

    public CardPagerAdapter2(Context context, List<OndotCard> cards) {
        this.context = context;
        this.cards = cards;

        // showExtraCard keeps its default of false unless this preference entry exists.
        if (PreferenceListStore.getInstance(context.getApplicationContext()).containsEntry(StringDecoder.decodeString("", 33))) {
            showExtraCard = PreferenceListStore.getInstance(context.getApplicationContext())
                    .isEnabled(StringDecoder.decodeString("", 945));
        }
    }

    public void setCards(List<OndotCard> cards) {
        try {
            // The list is copied, so later changes to the caller's list don't alter the pages.
            this.cards = new ArrayList<>(cards);
            notifyDataSetChanged();
        } catch (CardDetailPageAdapter$ArrayOutOfBoundsException e) {
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            ((ViewPager) container).removeView((View) object);
        } catch (CardDetailPageAdapter$ArrayOutOfBoundsException e) {
        }
    }

    @Override
    public int getCount() {
        return cards != null ? cards.size() : 0;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The placeholder takes the last existing slot rather than adding one, because getCount is
        // just cards.size(). With 3 cards, position 2 is the placeholder and it is given
        // cards.get(1).
        if (showExtraCard && position == cards.size() - 1) {
            OndotCard lastCard = new OndotCard();
            // With a single card the index is -1, so the new empty OndotCard is kept.
            if (cards.size() - 2 >= 0) {
                lastCard = cards.get(cards.size() - 2);
            }
            EmptyAddCardHolder emptyAddCardHolder = new EmptyAddCardHolder(context, lastCard, cards);
            final View emptyView = Integer.parseInt("") == 0 ? emptyAddCardHolder.getRootView() : null;
            container.addView(emptyView, 0);

            return emptyView;
        }
        currentPage = new CardFrontView(context, cards.get(position));
        // A lone card gets no position-of-total content description.
        if (cards.size() > 1) {
            currentPage.updateContentDescription(position, cards.size());
        }
        final View view = currentPage.getCardView();
        container.addView(view, 0);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
