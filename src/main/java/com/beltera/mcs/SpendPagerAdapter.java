/*
 * Holds the three spend-insight pages of a pager and their tab titles. The constructor builds each
 * page once and wires its listener, trend data or view, and getItem hands back those same
 * instances. Positions run 0 to 2 as what, when and where, and titles follow the same order.
 */
package com.beltera.mcs;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.beltera.mcs.spendinsights.model.TrendGraphData;
import com.beltera.mcs.spendinsights.view.LocationInsightProvider;
import com.beltera.mcs.spendinsights.view.PerCardInsightProvider;
import com.beltera.mcs.spendinsights.view.TrendInsightProvider;

/**
 * The three pages of spend insights: what (spend by category), when (monthly trend) and where
 * (location clusters).
 */
public class SpendPagerAdapter extends FragmentPagerAdapter {

    /**
     * Used only to resolve the tab titles from string resources.
     */
    private final FragmentActivity activity;
    private final PerCardInsightProvider whatPage;
    private final TrendInsightProvider whenPage;
    private final LocationInsightProvider wherePage;
    private boolean hasSelectedCard;

    public SpendPagerAdapter(FragmentActivity activity, TrendGraphData trendGraphData, SpendInsightsListener whatListener,
                             MonthlyInsightListener whenListener, SpendInsightsView whereView, boolean animate,
                             String pageExtra) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED; the
        // pages beside it stop at STARTED.
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
        whatPage = new PerCardInsightProvider();
        whatPage.setListener(whatListener, animate);
        whenPage = new TrendInsightProvider();
        whenPage.setListener(whenListener, trendGraphData, animate);
        wherePage = new LocationInsightProvider();
        wherePage.setView(whereView);
    }

    public void setHasSelectedCard(boolean hasSelectedCard) {
        this.hasSelectedCard = hasSelectedCard;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Position 1 gives the trend page and 2 the location page. Any other value, 0 included,
        // falls through to the per-card page.
        if (position == 1) {
            return whenPage;
        }
        return position == 2 ? wherePage : whatPage;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The array index is the page position, so a position outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException rather than returning a title.
        int[] titles = {R.string.tab_spend_what, R.string.tab_spend_when, R.string.tab_spend_where};
        return activity.getString(titles[position]);
    }
}
