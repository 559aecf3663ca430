package com.beltera.mcs.views;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.beltera.mcs.model.TransactionsCurrentValue;

class TransactionActivity$TabListener implements TabLayout.OnTabSelectedListener {
    final TransactionActivity owner;

    TransactionActivity$TabListener(TransactionActivity transactionActivity) {
        owner = transactionActivity;
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabSelected(TabLayout.Tab tab) {
        View child;
        View tabView = ((ViewGroup) owner.tabLayout.getChildAt(0)).getChildAt(tab.getPosition());
        ViewGroup vg = (ViewGroup) tabView;
        int tabChildsCount = vg.getChildCount();
        for (int i = 0; i < tabChildsCount; i++) {
            child = vg.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(null, Typeface.BOLD);
            }
        }
        owner.setTitleBarAction(owner.showTitleBarAction, owner.titleBarAction);
        if (tab.getPosition() == 0) {
            owner.setSelectedTab(TransactionActivity.TabSelection.TRANSACTIONS);
            owner.setHeaderTexts(
                    TransactionActivity.TabSelection.TRANSACTIONS,
                    owner.transactionsHeaderTitle, owner.transactionsHeaderSubtitle
            );
            owner.updateEmptyView(
                    TransactionActivity.TabSelection.TRANSACTIONS,
                    owner.transactions.isEmpty()
            );
            owner.showTabList(TransactionActivity.TabSelection.TRANSACTIONS);
            owner.updateFilterView(
                    TransactionActivity.TabSelection.TRANSACTIONS,
                    owner.transactions.isEmpty(),
                    TransactionsCurrentValue.getSharedInstance().isFilteringTransaction()
            );
        } else if (tab.getPosition() == 1) {
            owner.setSelectedTab(TransactionActivity.TabSelection.FEES);
            owner.updateEmptyView(
                    TransactionActivity.TabSelection.FEES,
                    owner.feesTransactions.isEmpty()
            );
            owner.showTabList(TransactionActivity.TabSelection.FEES);
            owner.setHeaderTexts(
                    TransactionActivity.TabSelection.FEES,
                    owner.feesHeaderTitle, owner.feesHeaderSubtitle

            );
            owner.onFeesTabShown();
        }
        owner.onTabChanged();
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabUnselected(TabLayout.Tab tab) {
        View tabView = ((ViewGroup) owner.tabLayout.getChildAt(0)).getChildAt(tab.getPosition());
        ViewGroup tabGroup = (ViewGroup) tabView;
        int childCount = tabGroup.getChildCount();
        int index = 0;

        for (int childIndex = index; index < childCount; ++index) {
            View child = tabGroup.getChildAt(childIndex);
            ++childIndex;
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(null, 0);
            }
        }
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
