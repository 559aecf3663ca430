/*
 * Exercises the transaction screens: the list and its paging listener, the detail opened from a
 * push, the search filter, the tag and memo rows of the detail, and the OFW list with its dispute
 * dialog. Shared state lives in singletons, TransactionCache for the transactions the screens read
 * and TransactionsCurrentValue for the paging flag and the selected transaction, so each test
 * loads what it needs before building a screen. pushedDetail turns push parameters into the detail
 * intent through TransactionLauncher, and detailRow builds on it to click one row and return the
 * intent it starts.
 */
package com.beltera.mcs.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;

import com.beltera.mcs.JobRuns;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.TransactionCache;
import com.beltera.mcs.TransactionLauncher;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.TransactionsCurrentValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Transactions: list (J53), detail (J54), search (J55), tag (J56), memo (J57), OFW dispute (J58). */
@RunWith(RobolectricTestRunner.class)
public class TransactionScreensTest {

    /**
     * Builds a transaction with only the three fields these tests read: reference id, merchant and
     * amount, the amount kept as a string.
     */
    private static OndotTransaction txn(String id, String merchant, String amount) {
        OndotTransaction t = new OndotTransaction();
        t.setTransactionReferenceId(id);
        t.setTransMerchant(merchant);
        t.settransAmount(amount);
        return t;
    }

    @Test
    public void listAsksTheServerForThePageAndStopsOnAHiddenString() {
        // Building the list screen must end in a NumberFormatException from the dispatcher's
        // handleAction, reached from onPreLayout.
        JobRuns.assertStops(NumberFormatException.class, "TransactionDispatcher.handleAction", "TransactionActivity.onPreLayout",
                () -> Robolectric.buildActivity(TransactionActivity.class).setup());
    }

    @Test
    public void theListAsksForItsNextPageOnceWhenItsEndComesIntoView() {
        // Constructed directly and never created, so the listener's effect on pageNumber can be
        // read without a running screen.
        TransactionActivity screen = new TransactionActivity();
        TransactionActivity.PageListener pages = new TransactionActivity.PageListener(screen);
        TransactionsCurrentValue.getSharedInstance().setHaveNext(true);
        pages.onLayoutChanged(1, 5, 5, 40, false);
        pages.onLayoutChanged(1, 35, 5, 40, true);
        // After the first two reports pageNumber is still 1, so neither of them counted as asking
        // for the next page.
        assertEquals(1, screen.pageNumber);
        // the request goes out through the screen's dispatcher, which only a started screen has
        assertThrows(NullPointerException.class, () -> pages.onLayoutChanged(1, 35, 5, 40, false));
        // This report differs from the throwing one in its second and third arguments; after it
        // pageNumber is 2, a single step from 1 across both calls.
        pages.onLayoutChanged(1, 36, 4, 40, false);
        assertEquals(2, screen.pageNumber);
    }

    /** The detail that a push about the transaction opens (TransactionLauncher, J54). */
    private static Intent pushedDetail(String transactionId) {
        // Two push parameters under keys from StringDecoder.decode: one holds the value alert, the
        // other the transaction id.
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode("cq}", 55), "alert");
        params.put(StringDecoder.decode("k)%", 63), transactionId);
        // The intent is read only after launchTransaction has run on this launcher.
        TransactionLauncher push = new TransactionLauncher(RuntimeEnvironment.getApplication(), 1, params);
        push.launchTransaction();
        return push.getIntent();
    }

    @Test
    public void detailOpensOnTheTransactionThePushAskedFor() {
        // Loads the shared cache with 11 at index 0 and 12 at index 1, so a push for 12 must put
        // the pager on item 1.
        TransactionCache.getInstance().updateTransactions(Arrays.asList(txn("11", "Cafe", "4.5"), txn("12", "Books", "20")), false);
        assertEquals(1, Robolectric.buildActivity(TransactionDetailActivity.class, pushedDetail("12")).setup().get().viewPager.getCurrentItem());
    }

    @Test
    public void searchKeepsTheMerchantsAmountsInsideTheRange() {
        // Two transactions at Cafe, 4.5 and 20, and one at Books, 9.
        TransactionCache.getInstance().updateTransactions(Arrays.asList(txn("1", "Cafe", "4.5"), txn("2", "Cafe", "20"), txn("3", "Books", "9")), false);
        TransactionSearchActivity search = Robolectric.setupActivity(TransactionSearchActivity.class);
        search.merchantText.setText("caf");
        search.filterSpinner.setSelection(2);
        ((EditText) search.rangeStartControl).setText("1");
        ((EditText) search.rangeEndControl).setText("10");
        // With merchant text caf, spinner choice 2 and a range of 1 to 10, Books fails the
        // merchant match and 20 at Cafe falls outside the range, leaving only 4.5 at Cafe,
        // reference 1; the lowercase caf matching Cafe is part of what is checked.
        search.search();
        assertEquals(1, search.results.size());
        assertEquals("1", search.results.get(0).getTransactionReferenceId());
    }

    /** The detail of transaction 7 that a push opens, one of whose rows is clicked: the screen the row starts. */
    private static Intent detailRow(int row, Class<?> screen) {
        // A single cached transaction, 7, so the pushed detail opens on it.
        TransactionCache.getInstance().updateTransactions(Arrays.asList(txn("7", "Cafe", "4.5")), false);
        TransactionDetailActivity detail = Robolectric.buildActivity(TransactionDetailActivity.class, pushedDetail("7")).setup().get();
        // The click must both record 7 as the current transaction on the shared singleton and
        // start the next screen; both are checked before the intent is returned.
        detail.findViewById(row).performClick();
        assertEquals("7", TransactionsCurrentValue.getSharedInstance().getCurrentTransactionReferenceId());
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void tagRowOpensTheTagListUpToItsHiddenServiceName() {
        Intent tags = detailRow(R.id.transaction_detail_tag, TagListActivity.class);
        // The tag list's create must then end in a NullPointerException in its initViews.
        JobRuns.assertStops(NullPointerException.class, "TagListActivity.initViews", "BaseActivity.onCreate",
                () -> Robolectric.buildActivity(TagListActivity.class, tags).setup());
    }

    @Test
    public void memoRowOpensTheMemoUpToItsHiddenServiceName() {
        Intent memo = detailRow(R.id.transaction_detail_memo, TransactionMemoActivity.class);
        JobRuns.assertStops(NullPointerException.class, "TransactionMemoActivity.initViews", "BaseActivity.onCreate",
                () -> Robolectric.buildActivity(TransactionMemoActivity.class, memo).setup());
    }

    @Test
    public void anOfwRowOpensItsDisputeUpToAHiddenString() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clears the active network before the screen is built, so the list is filled only by the
        // onData call below.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OFWTransactionActivity.class)
                .putExtra(StringDecoder2.decodeString(1755, ""), "group-3");
        OFWTransactionActivity screen = Robolectric.buildActivity(OFWTransactionActivity.class, intent).setup().get();
        // A response code of 0 and one transaction under KEY_TRANSACTIONS; its date is epoch
        // milliseconds as a long.
        screen.onData(Map.of("responseStatus", Map.of("responseCode", 0), OFWTransactionActivity.KEY_TRANSACTIONS,
                List.of(Map.of("transactionReferenceId", "31", "transMerchant", "Remit", "transAmount", "12.50", "transDate", 1700000000000L))));
        ListView rows = screen.findViewById(R.id.ofw_transaction_list);
        // The row text is the merchant, two spaces, then the amount string exactly as given.
        assertEquals("Remit  12.50", rows.getAdapter().getItem(0));
        rows.performItemClick(null, 0, 0);
        Intent dispute = shadowOf(screen).getNextStartedActivity();
        // The transaction's date reaches the dispute screen unchanged as a long extra; 0 is only
        // the default if the extra is absent.
        assertEquals(1700000000000L, dispute.getLongExtra(StringDecoder2.decodeString(1827, ""), 0));
        // The dispute dialog's create must then end in a NumberFormatException in its initViews.
        JobRuns.assertStops(NumberFormatException.class, "OFWTransDisputeDialogActivity.initViews", "BaseActivity.onCreate",
                () -> Robolectric.buildActivity(OFWTransDisputeDialogActivity.class, dispute).setup());
    }
}
