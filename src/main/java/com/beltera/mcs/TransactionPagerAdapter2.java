/*
 * Shows one TransactionFragment per entry in the shared TransactionCache inside a ViewPager2. Each
 * page is identified by the transaction id or the reference id parsed as a long, chosen by
 * useTransactionId. getItemId and containsItem use the same choice, so FragmentStateAdapter can
 * match kept fragments to items after the cache changes.
 */
package com.beltera.mcs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.views.transaction.TransactionFragment;
import com.beltera.mcs.views.transaction.TransactionPagerAdapter$ParseException;

import java.util.List;

public class TransactionPagerAdapter2 extends FragmentStateAdapter {

    private boolean useTransactionId;
    private FragmentActivity activity;

    public TransactionPagerAdapter2(FragmentActivity fragmentActivity, boolean useTransactionId) {
        super(fragmentActivity);
        this.useTransactionId = useTransactionId;

        this.activity = fragmentActivity;
    }

    /**
     * The "" + tag concatenation turns a null tag into the text "null".
     */
    public TransactionFragment findFragmentByTag(String tag){
        return (TransactionFragment)activity.getSupportFragmentManager().findFragmentByTag("" + tag);
    }

    @Override
    public boolean containsItem(long itemId) {
        try {
            List<OndotTransaction> transactions = TransactionCache.getInstance().getTransactions();
            for (OndotTransaction transaction : transactions) {
                // This is a linear scan of the cache. The chosen id must be a numeric string for
                // Long.parseLong to succeed.
                if(itemId == Long.parseLong(
                        useTransactionId ?  transaction.getTransactionId() : transaction.getTransactionReferenceId())) {
                    return true;
                }
            }
        }
        catch (TransactionPagerAdapter$ParseException ignored){

        }
        return false;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = new TransactionFragment();
        Bundle args = new Bundle();
        // Only the position is passed in the arguments, so the fragment looks up its transaction
        // by index.
        args.putInt(StringDecoder.decodeString("9%8%9' >", 585), position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemCount() {
        try {
            // If the caught exception type is thrown, the pager shows zero pages.
            return TransactionCache.getInstance().getCount();
        }
        catch (TransactionPagerAdapter$ParseException pe){
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        List<OndotTransaction> transactions = TransactionCache.getInstance().getTransactions();

        // The position must lie within the cache's current list, or get throws
        // IndexOutOfBoundsException.
        OndotTransaction transaction = transactions.get(position);

        return Long.parseLong(
                useTransactionId ?  transaction.getTransactionId() : transaction.getTransactionReferenceId());
    }
}
