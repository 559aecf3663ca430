/*
 * Loads a group's off-network transactions from the server, lists each as merchant and amount, and
 * lets a row open the dispute dialog. A load request goes out from onPreLayout; onData turns the
 * answer's transactions list into OndotTransaction objects through Gson and refills the
 * transactions list and the adapter together. openDispute hands the row position to the dialog,
 * and onReceiveActivityResult uses the position that comes back to find the transaction's
 * reference id and send the dispute with the dialog's note and long value.
 */
package com.beltera.mcs.views;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.TransactionEventHandler;
import com.beltera.mcs.model.OndotTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The off-network transactions a message is about: each can be disputed with a note
 * ({@link OFWTransDisputeDialogActivity}), which is sent to the server.
 */
public class OFWTransactionActivity extends BaseActivity {

    /** The list of transactions in the server's answer. */
    static final String KEY_TRANSACTIONS = "transactions";
    /**
     * Request code that ties the dialog's result to this screen; results with any other code are
     * ignored.
     */
    private static final int REQUEST_DISPUTE = 21;

    private String groupId;
    private final List<OndotTransaction> transactions = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    @Override
    public void onPreLayout() {
        // An existing handler is kept rather than replaced.
        if (handler == null)
            handler = new TransactionEventHandler(this, this);
        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder2.decodeString(1755, ""), groupId);
        showProgress(true);
        handler.sendRequest(StringDecoder2.decodeString(43, ""), params);
    }

    @Override
    public void initViews() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_ofw_transaction, null);
        setContentLayout(view);
        setupToolbar(true, true, false, getString(R.string.app_transaction_title_text));
        groupId = getIntent().getStringExtra(StringDecoder2.decodeString(1755, ""));

        emptyView = view.findViewById(R.id.ofw_empty_view);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = view.findViewById(R.id.ofw_transaction_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, row, position, id) -> openDispute(position));
    }

    @Override
    public void onData(Map<String, Object> data) {
        hideProgress();
        // A null answer, or one that handleResult takes (returns true for), stops here and leaves
        // the list as it was.
        if (data == null || handleResult(extractResult(data))) {
            return;
        }
        Object list = data.get(KEY_TRANSACTIONS);
        if (list == null) {
            return;
        }
        Gson gson = new Gson();
        // The raw list is turned back into JSON so Gson can map each entry onto OndotTransaction
        // fields; a list of two entries yields two transactions.
        List<OndotTransaction> loaded = gson.fromJson(gson.toJson(list), new TypeToken<List<OndotTransaction>>() { }.getType());
        // The list and the adapter are cleared and refilled in step, so a row position always
        // indexes the same transaction.
        transactions.clear();
        adapter.clear();
        for (OndotTransaction transaction : loaded) {
            transactions.add(transaction);
            adapter.add(transaction.getTransMerchant() + "  " + transaction.gettransAmount());
        }
        // The empty text shows only when the answer held no transactions.
        emptyView.setVisibility(transactions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openDispute(int position) {
        OndotTransaction transaction = transactions.get(position);
        Intent intent = new Intent(this, OFWTransDisputeDialogActivity.class);
        // The row position travels to the dialog and comes back in its result, which is how the
        // answer finds its transaction.
        intent.putExtra(StringDecoder2.decodeString(4, ""), position);
        intent.putExtra(StringDecoder2.decodeString(163, ""), 1);
        intent.putExtra(StringDecoder2.decodeString(1827, ""), transaction.getTransDate());
        getActivityResultHelper().launch(intent, REQUEST_DISPUTE, this);
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        super.onReceiveActivityResult(requestCode, resultCode, data);
        // Only an OK result of the dispute request that carries data goes on.
        if (requestCode != REQUEST_DISPUTE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // A missing position reads as -1 and fails the range check, as does a position beyond a
        // list that has since been reloaded shorter.
        int position = data.getIntExtra(StringDecoder.decodeString("", 159), -1);
        if (position < 0 || position >= transactions.size()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder2.decodeString(1755, ""), groupId);
        params.put(StringDecoder.decodeString("", 159), transactions.get(position).getTransactionReferenceId());
        params.put(StringDecoder.decodeString("", 59), data.getStringExtra(StringDecoder.decodeString("", 59)));
        // Long.MIN_VALUE is sent when the dialog's result holds no such long extra.
        params.put(StringDecoder.decodeString("", 45), data.getLongExtra(StringDecoder.decodeString("", 45), Long.MIN_VALUE));
        showProgress(true);
        handler.sendRequest(StringDecoder2.decodeString(79, ""), params);
    }
}
