package com.beltera.mcs.views.primespot;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.beltera.mcs.DynamicLinkPage;
import com.beltera.mcs.DynamicLinkViewBuilder;
import com.beltera.mcs.views.fragment.CardDetailFragment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The prime spot of the card detail: the offers of a card. The link sections of the card that carry
 * an offer page (a page URL) are its prime spots, keyed by section code; the card detail shows them in
 * its prime-spot area and the link menu leaves them out.
 */
public class PrimeSpotManager {

    public enum PRIME_SPOT {
        SHOW,
        HIDE
    }

    private static PrimeSpotManager instance;

    private final Map<String, DynamicLinkPage> primeSpots = new LinkedHashMap<>();

    public static PrimeSpotManager getInstance() {
        if (instance == null) {
            instance = new PrimeSpotManager();
        }
        return instance;
    }

    public Map<String, DynamicLinkPage> getPrimeSpots() {
        return primeSpots;
    }

    /** Finds the offer sections among the card's link sections and tells the callback whether any. */
    public void load(List<DynamicLinkPage> sections, PrimeSpotCallback callback) {
        primeSpots.clear();
        try {
            if (sections != null) {
                for (DynamicLinkPage section : sections) {
                    if (section != null && !TextUtils.isEmpty(section.getUrl())) {
                        primeSpots.put(section.getCode(), section);
                    }
                }
            }
        } catch (RuntimeException e) {
            callback.onFailure();
            return;
        }
        callback.onPrimeSpot(primeSpots.isEmpty() ? PRIME_SPOT.HIDE : PRIME_SPOT.SHOW);
    }

    /** Shows the offer sections in the card detail's prime-spot area, when the prime spot is enabled. */
    public void show(FragmentActivity activity, CardDetailFragment fragment, boolean enabled) {
        LinearLayout container = fragment.getPrimeSpotContainer();
        if (!enabled || container == null || primeSpots.isEmpty()) {
            fragment.onPrimeSpotHidden();
            return;
        }
        container.removeAllViews();
        for (DynamicLinkPage section : primeSpots.values()) {
            DynamicLinkViewBuilder.getInstance().addGroupViews(activity, container.getChildCount(), true, false, container,
                    section, fragment.dynamicLinkListener);
        }
        container.setVisibility(View.VISIBLE);
    }
}
