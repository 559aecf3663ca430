/*
 * Follows the card pager and keeps the fragment in step with the shown card. Scroll state changes
 * go into the fragment's scrollStates list until an idle state clears it, and onPageScrolled keeps
 * the latest pixel offset. On a page selection the fragment marks a swipe when exactly two states
 * were recorded, and updates the selected card. When tracking is on it refreshes the tracker
 * carousel with that card, and it refreshes its views if the last offset was positive. It then
 * runs its position and card helpers.
 */
package com.beltera.mcs.views.fragment;

import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.model.OndotCard;

import java.util.ArrayList;
import java.util.List;

class CardPageChangeListener
implements ViewPager.OnPageChangeListener {
    final CardDetailFragment fragment;
    int scrollOffset;

    CardPageChangeListener(CardDetailFragment fragment) {
        this.fragment = fragment;
        this.scrollOffset = 0;
    }

    @Override
    public void onPageScrollStateChanged(int n2) {
        CardDetailFragment cardDetailFragment = this.fragment;
        List list;
        Integer n3;
        if (Integer.parseInt("0") != 0) {
            list = null;
            n3 = null;
        } else {
            list = cardDetailFragment.scrollStates;
            n3 = n2;
        }
        // The state is appended before the idle check, so an idle state is cleared together with
        // the states of the gesture it ends.
        list.add(n3);
        // An idle state ends the gesture, so the recorded states start over
        if (n2 == 0) {
            this.fragment.scrollStates.clear();
        }
    }

    @Override
    public void onPageScrolled(int n2, float f2, int n3) {
        try {
            this.scrollOffset = n3;
        }
        catch (CardDetailFragment$Exception exception) {
        }
    }

    @Override
    public void onPageSelected(int n2) {
        CardDetailFragment.notifyPageSelected(n2);
        // Two recorded states, such as dragging (1) then settling (2), count as a swipe;
        // pageSwiped is never reset in this listener.
        if (this.fragment.scrollStates.size() == 2) {
            this.fragment.pageSwiped = true;
        }
        this.fragment.updateSelectedCard(n2);
        boolean tracking = this.fragment.isTrackingEnabled();
        String guard = "0";
        ArrayList cards = null;
        if (tracking) {
            List<OndotCard> selected = new ArrayList<>();
            int step;
            if (Integer.parseInt("0") != 0) {
                step = 5;
                selected = null;
            } else {
                selected.add((OndotCard) this.fragment.cards.get(n2));
                step = 7;
            }
            (step != 0 ? this.fragment : null).cardTracker.refreshCarousel(this.fragment.getApplicationContext(), selected);
        }
        int offset = this.scrollOffset;
        int stage = 0;
        if (offset > 0) {
            CardDetailFragment.access$5000(this.fragment, false);
            this.fragment.refreshViews();
        }
        // This is compared before access$5100 is called with the new index, so it reflects the
        // fragment's position on entry.
        boolean positionChanged = this.fragment.currentPosition != n2;
        CardDetailFragment cardDetailFragment = this.fragment;
        int step;
        String nextGuard;
        if (Integer.parseInt("0") != 0) {
            step = 6;
            nextGuard = "0";
        } else {
            CardDetailFragment.access$5100(cardDetailFragment, n2);
            nextGuard = "15";
            step = 9;
        }
        CardDetailFragment cardDetailFragment2;
        CardPageChangeListener listener;
        if (step != 0) {
            cardDetailFragment2 = this.fragment;
            listener = this;
        } else {
            stage = step + 9;
            cardDetailFragment2 = null;
            guard = nextGuard;
            listener = null;
        }
        // guard stays "0", so cards is the fragment's list, n2 keeps the selected index, and stage
        // ends at 11, letting access$4400 run with the selected card.
        if (Integer.parseInt(guard) != 0) {
            stage += 14;
            n2 = 1;
        } else {
            cards = listener.fragment.cards;
            stage += 11;
        }
        if (stage != 0) {
            CardDetailFragment.access$4400(cardDetailFragment2, (OndotCard) cards.get(n2));
        }
        CardDetailFragment.access$5200(this.fragment, true, positionChanged);
    }
}
