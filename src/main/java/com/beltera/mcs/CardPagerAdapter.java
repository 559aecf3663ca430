/*
 * Supplies a ViewPager with one front-of-card fragment per card in a list. The page count comes
 * from that list.
 */
package com.beltera.mcs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.beltera.mcs.dcs.cardissuance.data.model.ProductListResponse;
import com.beltera.mcs.dcs.cardissuance.views.adapter.CardChoiceAdapter$Exception;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter
{
    private ArrayList<ProductListResponse.Card> cards;

    public CardPagerAdapter(FragmentManager fragmentManager, List<ProductListResponse.Card> cards)
    {
        // Behavior value 1 is FragmentStatePagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
        // so only the visible page's fragment reaches the resumed state.
        super(fragmentManager, 1);

        // The list is cast rather than copied, so callers must pass an ArrayList or construction
        // throws ClassCastException.
        this.cards = (ArrayList<ProductListResponse.Card>) cards;
    }

    @Override
    public int getCount()
    {
        try
        {
            return cards.size();
        }
        catch (CardChoiceAdapter$Exception e)
        {
            // getCount reports 0 when the size lookup throws CardChoiceAdapter$Exception.
            return 0;
        }
    }

    @Override
    public Fragment getItem(int position)
    {
        // Each fragment is built from its position alone, so it must find its card through that
        // index.
        return CardFrontFragment.newInstance(position);
    }
}
