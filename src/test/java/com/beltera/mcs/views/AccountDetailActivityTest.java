package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.model.OndotAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * An account's detail (job J34): of the stored accounts (read by LoaderCardsController, handed over
 * here) the one asked for is shown; its balances are then read from the database, which does not load
 * under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailActivityTest {

    @Test
    public void theAccountAskedForIsShownBeforeItsBalancesAreRead() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountDetailActivity.class)
                .putExtra(AccountDetailActivity.EXTRA_ACCOUNT_ID, "account-2");
        AccountDetailActivity activity = Robolectric.buildActivity(AccountDetailActivity.class, intent).setup().get();
        OndotAccount other = new OndotAccount();
        other.setAccountReferenceId("account-1");
        other.setactNumber("1111 2222");
        OndotAccount asked = new OndotAccount();
        asked.setAccountReferenceId("account-2");
        asked.setactNumber("9 9012");

        try {
            activity.onResult(0, Arrays.asList(other, asked));
        } catch (RuntimeException balancesNotReadable) {
            // the balances come from the encrypted database, whose native part doesn't load on this host
        }
        LinearLayout row = activity.findViewById(R.id.account_detail_row);
        assertEquals(1, row.getChildCount());
        TextView number = row.getChildAt(0).findViewById(R.id.txtAccountTypeNumber);
        assertEquals("**012", number.getText().toString());
    }
}
