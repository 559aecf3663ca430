/*
 * Checks that the manage-funding-account navigation of a payoff page starts the funding-account
 * list only once the shared StateModel holds a card reference id. The same state object is given
 * to two handlers in turn: the first call, made before any card is set, must start nothing, and
 * the second, made after setCardReferenceId, must start PaymentFundingAccountListActivity.
 */
package com.beltera.mcs.views.paymentpayoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.beltera.mcs.ManageFundingAccountHandler;
import com.beltera.mcs.dynamicworkflow.common.constant.NavigationType;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job J91: the manage-funding-account link of a payoff page opens the card's funding accounts. */
@RunWith(RobolectricTestRunner.class)
public class ManageFundingAccountTest {

    @Test
    public void theLinkOpensTheFundingAccountsOfTheCardOnly() {
        PaymentFundingAccountListActivity host = Robolectric.buildActivity(PaymentFundingAccountListActivity.class).setup().get();
        StateModel state = new StateModel();
        // With no card reference id on the state, the handler is expected to return without
        // starting any activity, which the next line checks through the host's shadow.
        new ManageFundingAccountHandler(host, state).onNavigation(null, NavigationType.NAVIGATION_TYPE_MANAGE_FUNDING_ACCOUNT, null);
        assertNull("no card, nothing opens", shadowOf(host).getNextStartedActivity());

        state.setCardReferenceId("card-1");
        new ManageFundingAccountHandler(host, state).onNavigation(null, NavigationType.NAVIGATION_TYPE_MANAGE_FUNDING_ACCOUNT, null);
        // Robolectric's getNextStartedActivity removes the intent it returns from the queue, so
        // this reads the one activity started by the second call.
        assertEquals(PaymentFundingAccountListActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
