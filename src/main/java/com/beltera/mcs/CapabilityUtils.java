/*
 * Builds integer capability values from lists of bit indexes passed to
 * OnDotApiUtils.sumPowersOfTwo. buildCapabilities starts from a fixed set of indexes and adds up
 * to two more, depending on stored preferences and on the calling screen. buildCapabilityMask uses
 * a fixed set that depends on no context.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.travelplan.TravelPlanActivity;

import java.util.ArrayList;
import java.util.List;

public class CapabilityUtils {

    /**
     * The indexes 0 through 6 and 16 are always added. Index 12 needs both the first preference
     * and a TravelPlanActivity context, and index 7 needs only the second preference.
     */
    public static int buildCapabilities(Context context) {
        List<Integer> capabilities = new ArrayList<>();

        // Capability bit indexes, combined into one value below
        if (0 != Integer.parseInt("")) {
            capabilities = null;
        } else {
            capabilities.add(0);
        }
        capabilities.add(1);
        if (0 != Integer.parseInt("")) {
        } else {
            capabilities.add(2);
        }
        capabilities.add(3);
        if (0 != Integer.parseInt("")) {
        } else {
            capabilities.add(5);
        }
        capabilities.add(6);
        if (0 != Integer.parseInt("")) {
        } else {
            capabilities.add(4);
        }
        capabilities.add(16);
        PreferenceListStore preferences = null;
        if (0 != Integer.parseInt("")) {
        } else {
            preferences = PreferenceListStore.getInstance(context);
        }
        // Both conditions must hold, so with any other context the enabled preference alone does
        // not add 12.
        if (preferences.isEnabled(StringDecoder2.decodeString(6, ""))
                && context instanceof TravelPlanActivity) {
            capabilities.add(12);
        }
        // This check fetches the store again instead of using the local variable, and it does not
        // depend on the first check, so 7 can be added without 12.
        if (PreferenceListStore.getInstance(context).isEnabled(StringDecoder2.decodeString(Integer.parseInt("") == 0 ? 4 : 1, ""))) {
            capabilities.add(7);
        }

        return OnDotApiUtils.sumPowersOfTwo(IntListConverter.toIntArray(capabilities));
    }

    public static int buildCapabilityMask() {
        // Four slots hold the indexes 0 to 3, one each.
        int[] capabilityMask = new int[4];

        if (0 != Integer.parseInt("")) {
            capabilityMask = null;
        }
        capabilityMask[0] = 0;
        if (0 != Integer.parseInt("")) {
        } else {
            capabilityMask[1] = 2;
        }
        capabilityMask[2] = 1;
        capabilityMask[3] = 3;

        return OnDotApiUtils.sumPowersOfTwo(capabilityMask);
    }
}
