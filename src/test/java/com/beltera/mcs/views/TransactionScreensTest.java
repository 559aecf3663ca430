package com.beltera.mcs.views;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;

import com.beltera.mcs.TransactionCache;
import com.beltera.mcs.model.OndotTransaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Transactions: list (J53), detail (J54), search (J55). */
@RunWith(RobolectricTestRunner.class)
public class TransactionScreensTest {

    private static OndotTransaction txn(String id, String merchant, String amount) {
        OndotTransaction t = new OndotTransaction();
        t.setTransactionReferenceId(id);
        t.setTransMerchant(merchant);
        t.settransAmount(amount);
        return t;
    }

    @Test
    public void listAsksTheServerForThePageAndStopsOnAHiddenString() {
        NumberFormatException stop = assertThrows(NumberFormatException.class,
                () -> Robolectric.buildActivity(TransactionActivity.class).setup());
        assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(e -> e.getClassName().endsWith("TransactionDispatcher")));
    }

    @Test
    public void detailOpensOnTheTransactionAskedFor() {
        TransactionCache.getInstance().updateTransactions(Arrays.asList(txn("11", "Cafe", "4.5"), txn("12", "Books", "20")), false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionDetailActivity.class)
                .putExtra(TransactionDetailActivity.EXTRA_TRANSACTION_ID, "12");
        assertEquals(1, Robolectric.buildActivity(TransactionDetailActivity.class, intent).setup().get().viewPager.getCurrentItem());
    }

    @Test
    public void searchKeepsTheMerchantsAmountsInsideTheRange() {
        TransactionCache.getInstance().updateTransactions(Arrays.asList(txn("1", "Cafe", "4.5"), txn("2", "Cafe", "20"), txn("3", "Books", "9")), false);
        TransactionSearchActivity search = Robolectric.setupActivity(TransactionSearchActivity.class);
        search.merchantText.setText("caf");
        search.filterSpinner.setSelection(2);
        ((EditText) search.rangeStartControl).setText("1");
        ((EditText) search.rangeEndControl).setText("10");
        search.search();
        assertEquals(1, search.results.size());
        assertEquals("1", search.results.get(0).getTransactionReferenceId());
    }
}
