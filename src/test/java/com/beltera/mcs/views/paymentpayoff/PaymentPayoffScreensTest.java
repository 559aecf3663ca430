package com.beltera.mcs.views.paymentpayoff;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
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
import com.beltera.mcs.WorkflowIntentHelper;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.paymentpayoff.PaymentHistoryModel;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

/** Payment payoff (J90-J92). A run that stops must stop on a hidden string (guard, or null hidden service) in {@code frame}. */
@RunWith(RobolectricTestRunner.class)
public class PaymentPayoffScreensTest {

    public static void stopsIn(Runnable run, String frame) {
        try {
            run.run();
            fail("ran past " + frame);
        } catch (RuntimeException stop) {
            String trace = "";
            Throwable root = stop;
            for (Throwable t = stop; t != null; root = t, t = t.getCause()) trace += t + Arrays.toString(t.getStackTrace());
            assertTrue(trace, (root instanceof IllegalArgumentException || root instanceof NullPointerException) && trace.contains(frame));
        }
    }

    /** As StateNavigator opens a page the server names. */
    @SuppressWarnings("unchecked")
    public static void page(Class<?> screen, String frame) {
        Intent intent = WorkflowIntentHelper.createIntentForClassName(RuntimeEnvironment.getApplication(), null, new State(), screen.getName());
        stopsIn(() -> Robolectric.buildActivity((Class<Activity>) screen, intent).setup(), frame);
    }

    @Test
    public void j90ReviewPageAndPayoffRequest() {
        page(PaymentPayoffReviewActivity.class, "PaymentPayoffReviewActivity.initViews(");
        OndotCard card = new OndotCard();
        card.setcardId("c1");
        card.setPaymentPayOffEnabled(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SessionManager.setSessionId("s1", host);
        stopsIn(() -> new PaymentPayOffCoordinator().requestPayOffForCards(List.of(card), host), "PaymentPayOffCoordinator.requestPayOff(");
    }

    @Test
    public void j91ReplaceAccountPage() {
        page(PaymentPayoffReplaceAccount.class, "PaymentPayoffReplaceAccount.initViews(");
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void j92HistoryRowAndDueLabels() throws Exception {
        List<Object> cancelled = new ArrayList<>();
        class Host extends ContextWrapper implements ObjectPairCallback {
            Host() { super(RuntimeEnvironment.getApplication()); }
            @Override public void accept(Object view, Object payment) { cancelled.add(payment); }
        }
        PaymentHistoryModel payment = new ObjectMapper().readValue("{\"fiName\":\"Bank\",\"cancelPaymentAllowed\":true}", PaymentHistoryModel.class);
        RecyclerView.Adapter adapter = new PaymentHistoryAdapter(new Host());
        ((PaymentHistoryAdapter) adapter).setPayments(List.of(payment));
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(new Host()), 0);
        adapter.bindViewHolder(row, 0);
        View item = row.itemView;
        assertEquals("Bank", ((TextView) item.findViewById(R.id.fi_name).findViewById(R.id.label2)).getText().toString());
        item.findViewById(R.id.parent_container).performClick();
        assertEquals(View.GONE, item.findViewById(R.id.additional_details).getVisibility());
        item.findViewById(R.id.cancel_payment).performClick();
        assertEquals(List.of(payment), cancelled);
        stopsIn(() -> PaymentDueLabels.getPaymentDueLabels(new Host(), new OndotCard()), "PaymentDueLabels.getPaymentDueLabels(");
    }
}
