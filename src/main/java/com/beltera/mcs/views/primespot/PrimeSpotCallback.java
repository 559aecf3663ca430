package com.beltera.mcs.views.primespot;

/**
 * Told whether the selected card has offers to show in its prime spot.
 */
public interface PrimeSpotCallback {

    void onPrimeSpot(PrimeSpotManager.PRIME_SPOT spot);

    void onFailure();
}
