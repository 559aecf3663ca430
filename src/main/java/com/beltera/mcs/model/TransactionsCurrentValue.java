/*
 * Keeps the transaction list screen's state in one process-wide object reached through
 * getSharedInstance, so every caller reads and writes the same fields. The first call creates the
 * object. The method is synchronized, so two threads that call it at once still get one instance.
 * The getters and setters are not synchronized, so this class does not order a write on one thread
 * before a read on another. The values live only in memory.
 */
package com.beltera.mcs.model;

/**
 * The state of the transaction list being shown: the paging of the last sync, the search and
 * filter modes, and the transaction currently open.
 */
public class TransactionsCurrentValue {

    private static TransactionsCurrentValue sharedInstance;

    private int noOfTransactionReturned;
    /**
     * False until set, so a freshly created instance reports that no further page exists.
     */
    private boolean haveNext;
    private boolean searching;
    private boolean filteringTransaction;
    /**
     * The open transaction's reference id, time and memo are set separately, so a caller that
     * changes the open transaction must update all three.
     */
    private String currentTransactionReferenceId;
    private String currentTransactionTime;
    private String currentMemo;

    public static synchronized TransactionsCurrentValue getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new TransactionsCurrentValue();
        }
        return sharedInstance;
    }

    public void setNoOfTransactionReturned(int noOfTransactionReturned) {
        this.noOfTransactionReturned = noOfTransactionReturned;
    }

    public boolean getHaveNext() {
        return haveNext;
    }

    public void setHaveNext(boolean haveNext) {
        this.haveNext = haveNext;
    }

    public boolean isSearching() {
        return searching;
    }

    public void setSearching(boolean searching) {
        this.searching = searching;
    }

    public boolean isFilteringTransaction() {
        return filteringTransaction;
    }

    public void setFilteringTransaction(boolean filteringTransaction) {
        this.filteringTransaction = filteringTransaction;
    }

    public String getCurrentTransactionReferenceId() {
        return currentTransactionReferenceId;
    }

    public void setCurrentTransactionReferenceId(String currentTransactionReferenceId) {
        this.currentTransactionReferenceId = currentTransactionReferenceId;
    }

    public String getCurrentTransactionTime() {
        return currentTransactionTime;
    }

    public void setCurrentTransactionTime(String currentTransactionTime) {
        this.currentTransactionTime = currentTransactionTime;
    }

    public String getCurrentMemo() {
        return currentMemo;
    }

    public void setCurrentMemo(String currentMemo) {
        this.currentMemo = currentMemo;
    }
}
