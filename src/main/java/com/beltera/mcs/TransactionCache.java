/*
 * Process-wide holder for the most recently loaded list of transactions and a flag that tells
 * whether more can be fetched. A single instance is created in the static initializer and returned
 * by getInstance. Callers replace the whole list through updateTransactions and read it back by
 * count, as the full list, or by position.
 */
package com.beltera.mcs;

import androidx.annotation.Nullable;

import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.views.transaction.TransactionRepositoryException;

import java.util.ArrayList;
import java.util.List;

public class TransactionCache {
    private static TransactionCache instance;

    private List<OndotTransaction> transactions;
    private boolean hasMore;

    static {
        try {
            instance = new TransactionCache();
        } catch (TransactionRepositoryException e) {
        }
    }

    private TransactionCache() {
        transactions = new ArrayList<>(0);
        hasMore = false;
    }

    public static TransactionCache getInstance() {
        return instance;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through here. A
     * null list makes getCount return 0.
     */
    public void updateTransactions(List<OndotTransaction> transactions, boolean hasMore) {
        try {
            this.transactions = transactions;
            this.hasMore = hasMore;
        } catch (TransactionRepositoryException e) {
        }
    }

    public int getCount() {
        try {
            if (transactions != null) {
                return transactions.size();
            }
        } catch (TransactionRepositoryException e) {
        }
        return 0;
    }

    public List<OndotTransaction> getTransactions() {
        return transactions;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    @Nullable
    public OndotTransaction getTransaction(int position) {
        try {
            return transactions.get(position);
        } catch (IndexOutOfBoundsException e) {
        }
        return null;
    }
}
