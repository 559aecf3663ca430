/*
 * Lifecycle ViewModel that holds a loading flag and one RetryScheduler for its whole lifetime, and
 * clears the scheduler's listener when the ViewModel is cleared.
 */
package com.beltera.mcs;

import com.beltera.mcs.views.viewmodels.CardDetailViewModel$ParseException;

public class FlagViewModel extends androidx.lifecycle.ViewModel {

    private boolean loading = false;
    /**
     * Built once with a null argument and never replaced, so every getRepository call returns this
     * same instance.
     */
    private final RetryScheduler repository = new RetryScheduler(null);

    public RetryScheduler getRepository() {
        return repository;
    }

    public void setLoading(boolean loading) {
        try {
            FlagViewModel.this.loading = loading;
        } catch (CardDetailViewModel$ParseException ignored) {}
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    protected void onCleared() {
       try {
           super.onCleared();
           // Runs after super.onCleared, when the owning scope is being torn down.
           FlagViewModel.this.repository.clearListener();
       } catch (CardDetailViewModel$ParseException ignored){}
    }
}
