/*
 * Runs the payment payoff screens and helpers under Robolectric and pins down where each run
 * stops, giving JobRuns.assertStops the expected exception type, the method that throws and the
 * frame that called it. The review page and the payoff request stop with NumberFormatException,
 * and the replace-account page with NullPointerException. The history adapter test mostly runs
 * through: it binds a row, clicks its controls, then rebinds the same holder to another payment.
 * Only its last step, the due labels, stops.
 */
package com.beltera.mcs.views.paymentpayoff;

import static com.beltera.mcs.JobRuns.assertStops;
import static com.beltera.mcs.JobRuns.page;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.ObjectPairCallback;
import com.beltera.mcs.PaymentDueLabels;
import com.beltera.mcs.PaymentHistoryAdapter;
import com.beltera.mcs.PaymentPayOffCoordinator;
import com.beltera.mcs.R;
import com.beltera.mcs.SessionManager;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.paymentpayoff.PaymentHistoryModel;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

/** Payment payoff (J90-J92): runs stop on hidden strings where the frames say. */
@RunWith(RobolectricTestRunner.class)
public class PaymentPayoffScreensTest {

    @Test
    public void j90ReviewPageAndPayoffRequest() {
        // JobRuns.page supplies the launch intent for the activity; setup is expected to stop
        // inside initViews, reached from BaseActivity.onCreate.
        assertStops(NumberFormatException.class, "PaymentPayoffReviewActivity.initViews", "BaseActivity.onCreate",
                () -> Robolectric.buildActivity(PaymentPayoffReviewActivity.class, page(PaymentPayoffReviewActivity.class)).setup());
        // The card has an id and payoff enabled, and a session id is stored for the host, so that
        // requestPayOffForCards goes on to call requestPayOff, which the assertion expects as the
        // throwing frame.
        OndotCard card = new OndotCard();
        card.setcardId("c1");
        card.setPaymentPayOffEnabled(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SessionManager.setSessionId("s1", host);
        assertStops(NumberFormatException.class, "PaymentPayOffCoordinator.requestPayOff", "PaymentPayOffCoordinator.requestPayOffForCards",
                () -> new PaymentPayOffCoordinator().requestPayOffForCards(List.of(card), host));
    }

    @Test
    public void j91ReplaceAccountPage() {
        assertStops(NullPointerException.class, "PaymentPayoffReplaceAccount.initViews", "BaseActivity.onCreate",
                () -> Robolectric.buildActivity(PaymentPayoffReplaceAccount.class, page(PaymentPayoffReplaceAccount.class)).setup());
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void j92HistoryRowAndDueLabels() throws Exception {
        List<Object> cancelled = new ArrayList<>();
        // Host is both the adapter's context and its callback; accept records each payment a row
        // hands back, so the cancel click can be checked through the contents of the list.
        class Host extends ContextWrapper implements ObjectPairCallback {
            Host() { super(RuntimeEnvironment.getApplication()); }
            @Override public void accept(Object view, Object payment) { cancelled.add(payment); }
        }
        // Jackson fills the model from JSON; this payment allows cancelling, and clicking the
        // row's cancel button below must pass this very object to accept.
        PaymentHistoryModel payment = new ObjectMapper().readValue("{\"fiName\":\"Bank\",\"cancelPaymentAllowed\":true}", PaymentHistoryModel.class);
        RecyclerView.Adapter adapter = new PaymentHistoryAdapter(new Host());
        ((PaymentHistoryAdapter) adapter).setPayments(List.of(payment));
        // createViewHolder and bindViewHolder are the public RecyclerView.Adapter entry points,
        // which is why the adapter is held by its raw type and the warnings are suppressed.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(new Host()), 0);
        adapter.bindViewHolder(row, 0);
        View item = row.itemView;
        assertEquals("Bank", ((TextView) item.findViewById(R.id.fi_name).findViewById(R.id.label2)).getText().toString());
        // A click on the row's container must leave the additional details GONE afterwards.
        item.findViewById(R.id.parent_container).performClick();
        assertEquals(View.GONE, item.findViewById(R.id.additional_details).getVisibility());
        item.findViewById(R.id.cancel_payment).performClick();
        // The list must hold exactly this one payment, so a click that reached the callback twice,
        // or not at all, fails here.
        assertEquals(List.of(payment), cancelled);

        // the same row shows another payment: the earlier one's cancel button does not stay, its hidden rows come back
        PaymentHistoryModel noCancel = new ObjectMapper().readValue("{}", PaymentHistoryModel.class);
        ((PaymentHistoryAdapter) adapter).setPayments(List.of(noCancel, payment));
        // Position 0 is now the empty payment without cancelPaymentAllowed, bound into the holder
        // that last showed a cancellable one; its cancel button must be GONE, so the bind has to
        // reset what the earlier bind set.
        adapter.bindViewHolder(row, 0);
        assertEquals(View.GONE, item.findViewById(R.id.cancel_payment).getVisibility());
        // Rebinding position 1, the original payment, into the same holder must show the
        // institution-name row as VISIBLE again.
        adapter.bindViewHolder(row, 1);
        assertEquals(View.VISIBLE, item.findViewById(R.id.fi_name).getVisibility());
        // A default OndotCard is enough to reach the stop, which is expected inside
        // getPaymentDueLabels itself.
        assertStops(NumberFormatException.class, "PaymentDueLabels.getPaymentDueLabels", "PaymentDueLabels.getPaymentDueLabels",
                () -> PaymentDueLabels.getPaymentDueLabels(new Host(), new OndotCard()));
    }
}
