package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.AccountDetailLauncher;
import com.beltera.mcs.JobRuns;
import com.beltera.mcs.MCSApplication;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.model.OndotAccount;
import com.beltera.mcs.model.OndotMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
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
}
