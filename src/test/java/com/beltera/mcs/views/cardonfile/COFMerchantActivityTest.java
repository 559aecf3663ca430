package com.beltera.mcs.views.cardonfile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.beltera.mcs.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Card-on-file merchants (J59): the server's merchants fill the card-on-file tab; one opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class COFMerchantActivityTest {

    @Test
    public void theServersMerchantsAreCountedOnTheirTab() {
        // Offline, the screen's own request ends in its network error at once; the answer is handed in below.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        COFMerchantActivity screen = Robolectric.setupActivity(COFMerchantActivity.class);
        Map<String, Object> merchant = Map.of("cofMerchantId", "m1", "enrichedMerchantName", "Stream",
                "lastTransactionDetails", Map.of("transactionDate", "1700000000000"));
        screen.onData(Collections.singletonMap("responseStatus",
                Collections.singletonMap(COFMerchantActivity.KEY_MERCHANTS, List.of(merchant))));
        TabLayout tabs = screen.findViewById(R.id.cof_merchant_tab_layout);
        assertEquals("Merchants (1)", tabs.getTabAt(0).getText().toString());
        assertEquals("Stream", COFMerchantDetailsActivity.findMerchant("m1").getEnrichedMerchantName());
    }
}
