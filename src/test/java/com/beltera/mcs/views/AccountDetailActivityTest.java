package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.AccountDetailLauncher;
import com.beltera.mcs.BalanceListAdapter;
import com.beltera.mcs.JobRuns;
import com.beltera.mcs.MCSApplication;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.model.OndotAccount;
import com.beltera.mcs.model.OndotMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An account's detail (job J34). A push's AccountDetailLauncher stops on its first hidden guard (line 20), before it
 * builds the detail's intent. In the card app (in the SDK an account message opens nothing), MessagesActivity opens
 * it for an account message, putting the message's group id after the account id, each under its hidden name. Of
 * the stored accounts (read by LoaderCardsController, handed over here) the detail shows the one that the intent
 * names under the account's name, with its balances read from the database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MCSApplication.class)
public class AccountDetailActivityTest {

    private static OndotAccount account(String id, String number) {
        OndotAccount account = new OndotAccount();
        account.setAccountReferenceId(id);
        account.setactNumber(number);
        return account;
    }

    @Test
    public void theAccountTheMessageNamesIsShownBeforeItsBalancesAreRead() {
        Context app = RuntimeEnvironment.getApplication();
        JobRuns.assertStops(NumberFormatException.class, "AccountDetailLauncher.openAccountDetail",
                "AccountDetailLauncher.openAccountDetail", () -> new AccountDetailLauncher(app, Map.of()).openAccountDetail());
        MessagesActivity inbox = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        MCSApplicationInstance.setCurrentActivity(inbox); // as the app's activity callbacks do
        OndotMessage message = new OndotMessage();
        message.setAlertType(StringDecoder2.decodeString(71+30,""));
        message.setActId("account-2");
        message.setMsgGroupId("group-5");
        View row = new View(inbox);
        row.setTag(inbox.new MessageItem(message));
        inbox.onItemClick(null, row, 0, 0);
        Intent opened = shadowOf(inbox).getNextStartedActivity();

        AccountDetailActivity activity = Robolectric.buildActivity(AccountDetailActivity.class, opened).setup().get();
        String named = opened.getStringExtra(StringDecoder2.decodeString(3,""));
        activity.onResult(0, Arrays.asList(account("account-1", "1111 2222"), account(named, "9 9012")));
        LinearLayout shown = activity.findViewById(R.id.account_detail_row);
        assertEquals(1, shown.getChildCount());
        assertEquals("**012", ((TextView) shown.getChildAt(0).findViewById(R.id.txtAccountTypeNumber)).getText().toString());
    }

    /** A balance whose status marks it as an alert shows the alert in place of its attributes. */
    @Test
    public void aBalanceThatIsAnAlertShowsTheAlert() {
        AccountDetailActivity activity = Robolectric.buildActivity(AccountDetailActivity.class).setup().get();
        RecyclerView balances = activity.findViewById(R.id.account_detail_balances);
        HashMap<String, Object> alert = new HashMap<>(); // under the names that BalanceViewHolder.bindPosition reads
        alert.put(StringDecoder.decodeString(22,""), StringDecoder.decodeString(1421,""));
        alert.put(StringDecoder.decodeString(-53,""), StringDecoder.decodeString(189,""));
        ((BalanceListAdapter) balances.getAdapter()).setItems(new ArrayList<>(List.of(alert)));
        balances.getAdapter().notifyDataSetChanged();
        balances.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        balances.layout(0, 0, 1080, 1920);
        assertEquals(View.VISIBLE, balances.getChildAt(0).findViewById(R.id.layout_balance_extended_alert).getVisibility());
        assertEquals(View.GONE, balances.getChildAt(0).findViewById(R.id.layout_attributes).getVisibility());
    }
}
