/*
 * Play services task listener that captures a counter, two strings, two lists, a number and a
 * token-list callback when it is built. When the task completes, it passes all of these, together
 * with the task, to WalletTokenManager.forwardTokenResult.
 */
package com.beltera.mcs;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class CompletionCallback implements com.google.android.gms.tasks.OnCompleteListener {
    /**
     * Held by reference, so any change forwardTokenResult makes is seen by every holder of the
     * same AtomicInteger.
     */
    public final AtomicInteger counter;
    public final String firstValue;
    public final List firstList;
    public final String secondValue;
    public final int number;
    public final List secondList;
    public final TokenListCallback callback;

    public CompletionCallback(AtomicInteger counter, String firstValue, List firstList, String secondValue, int number, List secondList, TokenListCallback callback) {
        this.counter = counter;
        this.firstValue = firstValue;
        this.firstList = firstList;
        this.secondValue = secondValue;
        this.number = number;
        this.secondList = secondList;
        this.callback = callback;
    }

    /**
     * Runs when the task finishes, whether it succeeded, failed or was cancelled;
     * forwardTokenResult must check the outcome.
     */
    @Override
    public final void onComplete(com.google.android.gms.tasks.Task task) {
        WalletTokenManager.forwardTokenResult(this.counter, this.firstValue, this.firstList, this.secondValue, this.number, this.secondList, this.callback, task);
    }
}
