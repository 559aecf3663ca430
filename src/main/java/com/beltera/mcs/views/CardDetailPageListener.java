/*
 * Handles the card pager's events for the detail activity. Scroll states are collected in the
 * activity's list. A page selection updates the shown card and its index, may refresh that one
 * card through the card updater, and refreshes the pager only after a scroll with a positive
 * offset.
 */
package com.beltera.mcs.views;

import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.model.OndotCard;

import java.util.ArrayList;
import java.util.List;

class CardDetailPageListener implements ViewPager.OnPageChangeListener
{
	int lastOffsetPixels;

	final CardDetailActivity owner;

	CardDetailPageListener(CardDetailActivity activity)
	{
		owner = activity;
		lastOffsetPixels = 0;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels)
	{

		// Remember the last scroll offset, checked when a page gets selected
		try
		{
			lastOffsetPixels = positionOffsetPixels;
		}
		catch (CardDetailActivity.NullPointerException ex)
		{
		}
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

		// States build up until the pager goes idle (0), when the list is cleared.
		owner.pageScrollStates.add(state);

		if (state == 0)
		{
			owner.pageScrollStates.clear();
		}
	}

	@Override
	public void onPageSelected(int position)
	{
		owner.onCardPageSelected(position);

		// A drag (1) followed by settling (2) leaves exactly two states when the selection
		// arrives, so this case is marked as a swipe.
		if (owner.pageScrollStates.size() == 2)
		{
			owner.pageSwiped = true;
		}

		owner.updateCardPage(position);

		if (owner.shouldUpdateSelectedCard())
		{
			List<OndotCard> card = new ArrayList<OndotCard>();
			card.add(owner.cards.get(position));
			owner.cardUpdater.refreshCarousel(owner.getApplicationContext(), card);
		}

		boolean positionChanged = false;
		final boolean screenChanged = false;

		// Uses the offset kept by onPageScrolled.
		if (lastOffsetPixels > 0)
		{
			owner.refreshPagerFragment(screenChanged);
			owner.updatePagerViews();
		}

		// This is checked before setCurrentViewPagerIndex overwrites currentIndex.
		if (owner.currentIndex != position)
		{
			positionChanged = true;
		}

		owner.setCurrentViewPagerIndex(position);

		if (!owner.cards.isEmpty())
		{
			owner.setCard(owner.cards.get(position));
		}

		owner.refreshIO(true, positionChanged);
	}
}
