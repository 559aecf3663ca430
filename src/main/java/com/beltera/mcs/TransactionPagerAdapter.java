/*
 * Feeds the transaction screen's pager one purchases tab, or purchases and fee tabs when hasFeeTab
 * is set, each backed by a TransactionPageFragment. Every page the adapter creates or gets back
 * from saved state receives the current listener and is kept in pages by position. This lets
 * setPageData push rows into a live page using 1-based page numbers.
 */
package com.beltera.mcs;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.transaction.TransactionTypePagerAdapter$ArrayOutOfBoundsException;

import java.util.ArrayList;

public class TransactionPagerAdapter extends FragmentStatePagerAdapter {

    private final FragmentActivity activity;
    private int[] titleResIds = {R.string.app_transaction_purchases_option_text};
    protected TransactionPageListener listener;
    private boolean hasFeeTab;
    private boolean isSummary;
    ArrayList<TransactionPageFragment> pages = new ArrayList<TransactionPageFragment>();

    /**
     * Only pages created or instantiated after this call get the new listener; pages already held
     * keep the old one.
     */
    public void setListener(TransactionPageListener listener) {
        try {
            this.listener = listener;
        } catch (TransactionTypePagerAdapter$ArrayOutOfBoundsException ae) {

        }
    }

    public TransactionPagerAdapter(FragmentActivity activity, boolean hasFeeTab, FragmentManager fm, boolean isSummary) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page reaches
        // the resumed state.
        super(fm, 1);

        this.activity = activity;
        this.hasFeeTab = hasFeeTab;
        this.isSummary = isSummary;
        pages.clear();
        initTitles();
    }

    private void initTitles() {
        if (hasFeeTab) {
            titleResIds = (((0 != Integer.parseInt("0")) ? null : new int[2]));
            if (0 == Integer.parseInt("0")) {
                titleResIds[0] = R.string.app_transaction_purchases_option_text;
            }
            titleResIds[1] = R.string.app_transaction_fee_option_text;
        } else {
            titleResIds = new int[]{R.string.app_transaction_purchases_option_text};
        }
    }

    public void setPageData(int position, ArrayList<BaseActivity.TransactionRow> transactionRowArrayList) {
        // position is 1-based like the fragment numbers, so setPageData(2, rows) with two pages
        // held updates pages.get(1).
        if (pages.size() >= position) {
            pages.get(position - 1).setTransactionRows(transactionRowArrayList);
        }
    }

    @Override
    public int getCount() {
        try {
            return titleResIds.length;
        } catch (TransactionTypePagerAdapter$ArrayOutOfBoundsException ae) {
            return 0;
        }
    }

    @Override
    public Fragment getItem(int position) {
        boolean summary = true;
        if (0 == Integer.parseInt("0")) {
            // Fragments are numbered from 1: pager position 0 makes page 1, and the fee tab makes
            // page 2.
            position++;
            summary = isSummary;
        }
        TransactionPageFragment page = TransactionPageFragment.newInstance(position, summary);
        page.setListener(listener);
        return page;
    }

    /** Keeps the page that the pager shows at each position, whether getItem made it or the saved state restored it. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TransactionPageFragment page = (TransactionPageFragment) super.instantiateItem(container, position);
        page.setListener(listener);
        // Pads the list with nulls so set works when positions arrive out of order; for example,
        // position 1 arriving first gives [null, page].
        while (pages.size() <= position) {
            pages.add(null);
        }
        pages.set(position, page);
        return page;
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is POSITION_NONE, so after notifyDataSetChanged the pager removes every current page
        // and instantiates it again.
        return -2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        try {
            return (((0 != Integer.parseInt("0")) ? null : activity.getResources())).getString(
                    (((0 != Integer.parseInt("0")) ? null : titleResIds))[position]);
        } catch (TransactionTypePagerAdapter$ArrayOutOfBoundsException ae) {
            return null;
        }
    }

    /**
     * Handed to every page; onLayoutChanged carries four counts and whether a pager scroll caused
     * the change.
     */
    public interface TransactionPageListener {
        void onTabSelected(int pos);

        void onLayoutChanged(int countTotalCount, int fundsTotalCount, int countFee, int rewardsCount, boolean isPagerScroll);
    }

}
