/*
 * Receives prime spot results for the card detail fragment. A failure calls onPrimeSpotFailed.
 * SHOW asks the PrimeSpotManager singleton to show with the fragment's activity, the fragment and
 * its primeSpotConfig enabled flag. HIDE calls onPrimeSpotHidden.
 */
package com.beltera.mcs.views.fragment;

import androidx.fragment.app.FragmentActivity;

import com.beltera.mcs.views.primespot.PrimeSpotCallback;
import com.beltera.mcs.views.primespot.PrimeSpotManager;

class PrimeSpotListener
implements PrimeSpotCallback {
    final CardDetailFragment fragment;

    PrimeSpotListener(CardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure() {
        // A CardDetailFragment$Exception thrown by the failure handler is caught and dropped.
        try {
            this.fragment.onPrimeSpotFailed();
        }
        catch (CardDetailFragment$Exception exception) {
        }
    }

    @Override
    public void onPrimeSpot(PrimeSpotManager.PRIME_SPOT spot) {
        // Any other PRIME_SPOT value falls through both checks and does nothing.
        if (spot == PrimeSpotManager.PRIME_SPOT.SHOW) {
            PrimeSpotManager primeSpotManager = PrimeSpotManager.getInstance();
            int n2 = Integer.parseInt("0");
            CardDetailFragment cardDetailFragment = null;
            int step;
            FragmentActivity fragmentActivity;
            PrimeSpotListener listener;
            // n2 is 0, so step is 3 and both fragment variables end up as this.fragment before
            // show is called.
            if (n2 != 0) {
                step = 6;
                fragmentActivity = null;
                listener = null;
            } else {
                fragmentActivity = this.fragment.getActivity();
                listener = this;
                step = 3;
            }
            CardDetailFragment cardDetailFragment2;
            if (step != 0) {
                cardDetailFragment2 = listener.fragment;
                cardDetailFragment = this.fragment;
            } else {
                cardDetailFragment2 = null;
            }
            primeSpotManager.show(fragmentActivity, cardDetailFragment2, cardDetailFragment.primeSpotConfig.isEnabled());
        } else if (spot == PrimeSpotManager.PRIME_SPOT.HIDE) {
            this.fragment.onPrimeSpotHidden();
        }
    }
}
