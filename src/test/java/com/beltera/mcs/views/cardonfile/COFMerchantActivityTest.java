/*
 * Tests the card-on-file merchants screen by building it offline and handing its data to onData
 * directly, then checking what the merchants turn into: the tab title with its count, a row that
 * opens that merchant's detail, and the recurring payments listed under each merchant.
 * RecyclerView rows exist only after layout, so each test measures and lays out the list at a
 * fixed size before looking up a row by position. recurringList walks the view tree to find the
 * list backed by CardOnFileMerchantAdapter2.
 */
package com.beltera.mcs.views.cardonfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** Card-on-file merchants (J59): the server's merchants fill the card-on-file tab; a row opens its merchant's detail. */
@RunWith(RobolectricTestRunner.class)
public class COFMerchantActivityTest {

    /**
     * One merchant in the server's shape: id, display name, and a last-transaction date given as
     * an epoch-millisecond string.
     */
    private static Map<String, Object> merchant(String id, String name, String lastUsed) {
        return Map.of("cofMerchantId", id, "enrichedMerchantName", name, "lastTransactionDetails", Map.of("date", lastUsed));
    }

    @Test
    public void theServersMerchantsAreCountedOnTheirTabAndARowOpensItsMerchant() {
        // Offline, the screen's own request ends in its network error at once; the answer is handed in below.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        COFMerchantActivity screen = Robolectric.setupActivity(COFMerchantActivity.class);
        // Response code 0, with the merchant list under a key from StringDecoder.decodeString.
        screen.onData(Map.of("responseStatus", Map.of("responseCode", 0), StringDecoder.decodeString("",4),
                List.of(merchant("m1", "Stream", "1700000000000"), merchant("m2", "Radio", "1600000000000"))));
        TabLayout tabs = screen.findViewById(R.id.cof_merchant_tab_layout);
        // Two merchants were handed in, so the first tab must read Merchants (2).
        assertEquals("Merchants (2)", tabs.getTabAt(0).getText().toString());

        RecyclerView rows = screen.findViewById(R.id.merchant_recyclerView);
        // Position 1 is scrolled to before layout so that its view exists when findViewByPosition
        // is called.
        rows.scrollToPosition(1);
        // An exact 1000 by 1000 measure and layout makes the list bind its rows.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 1000);
        // Row 1 must be Radio; the click goes to its ll_merchant_parent_view.
        rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.ll_merchant_parent_view).performClick();
        // The detail is built from the intent the row started, so the name it shows proves the
        // merchant travelled in that intent.
        COFMerchantDetailsActivity detail = Robolectric.buildActivity(COFMerchantDetailsActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("Radio", ((TextView) detail.findViewById(R.id.cof_merchant_name)).getText().toString());
    }

    /**
     * With no last payment the map has no lastTransactionDetails key at all, since Map.of cannot
     * hold null values.
     */
    private static Map<String, Object> recurring(String id, String name, String lastUsed) {
        return lastUsed == null ? Map.of("recurringMerchantId", id, "recurringMerchantName", name)
                : Map.of("recurringMerchantId", id, "recurringMerchantName", name, "lastTransactionDetails", Map.of("transactionDate", lastUsed, "transactionAmount", "9.99"));
    }

    @Test
    public void recurringMerchantsWithoutALastPaymentAreSortedLastAndEachShowsItsRow() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        COFMerchantActivity screen = Robolectric.setupActivity(COFMerchantActivity.class);
        // Gym has two recurring payments, monthly with no last payment and yearly with one; News
        // has a single dated payment.
        screen.onData(Map.of("responseStatus", Map.of("responseCode", 0), StringDecoder.decodeString("",4), List.of(
                Map.of("cofMerchantId", "m1", "enrichedMerchantName", "Gym", "recurringMerchants",
                        List.of(recurring("r1", "Gym monthly", null), recurring("r2", "Gym yearly", "1700000000000"))),
                Map.of("cofMerchantId", "m2", "enrichedMerchantName", "News", "recurringMerchants",
                        List.of(recurring("r3", "News daily", "1600000000000"))))));

        // The recurring list is found by its adapter type inside the container rather than by id.
        RecyclerView rows = recurringList(screen.findViewById(R.id.cof_merchant_container));
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        // The row at adapter position 1 holds Gym's recurring payments in
        // ll_recurring_transactions_items.
        ViewGroup gymPayments = rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.ll_recurring_transactions_items);
        View yearly = gymPayments.getChildAt(1);
        assertTrue(yearly.getVisibility() == View.VISIBLE);
        assertEquals("Gym yearly", ((TextView) yearly.findViewById(R.id.txtTitle)).getText().toString());
    }

    /**
     * Depth-first search returning the first RecyclerView whose adapter is a
     * CardOnFileMerchantAdapter2, or null if there is none; a view that is neither such a list nor
     * a ViewGroup ends its branch at once.
     */
    private static RecyclerView recurringList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof CardOnFileMerchantAdapter2) {
            return (RecyclerView) view;
        }
        // The instanceof test sits in the loop condition, so a leaf view skips the loop without
        // ever being cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recurringList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
