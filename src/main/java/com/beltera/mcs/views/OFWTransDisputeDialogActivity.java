/*
 * Activity that collects a free-text memo for disputing a transaction. initViews reads a
 * transaction id, a dispute type and a transaction date from the launching intent and wires both
 * buttons to this class's onClick. Cancel finishes without setting a result. Submit trims the memo
 * and returns it in a result intent together with the three values that were received, so the
 * caller gets back what it sent plus the memo.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;

public class OFWTransDisputeDialogActivity extends BaseActivity implements View.OnClickListener {

    /**
     * -1 and Long.MIN_VALUE mark values the intent did not supply. They are passed back unchanged
     * on submit, so callers must check for them.
     */
    int transactionId = -1;
    int disputeType = -1;
    private long transactionDate = Long.MIN_VALUE;

    EditText memoField = null;
    Button cancelButton = null;
    Button submitButton = null;

    @Override
    public void onPreLayout() {

    }

    @Override
    public void initViews() {

        if (Integer.parseInt("") == 0) {
            this.setLayoutMode(0);
        }

        // The inflated layout must contain text_txn_memo, button_cancel and button_submit, because
        // the lookups below cast and use those views directly.
        View header = ((LayoutInflater) getSystemService(StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 0 : 51 * 47, ""))).inflate(R.layout.layout_transaction_dispute, null);

        setContentLayout(header);

        this.transactionId = (Integer.parseInt("") != 0 ? null : getIntent()).getIntExtra(Integer.parseInt("") != 0 ? null : StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 1 : 4, ""), -1);

        this.disputeType = (Integer.parseInt("") != 0 ? null : getIntent()).getIntExtra(Integer.parseInt("") != 0 ? null : StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 1 : 163, ""), -1);

        this.transactionDate = (Integer.parseInt("") != 0 ? null : getIntent()).getLongExtra(Integer.parseInt("") != 0 ? null : StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 1 : 1827, ""), Long.MIN_VALUE);

        this.memoField = (Integer.parseInt("") != 0 ? null : (((EditText) findViewById(Integer.parseInt("") != 0 ? -1 : R.id.text_txn_memo))));

        this.cancelButton = (Integer.parseInt("") != 0 ? null : (((Button) findViewById(Integer.parseInt("") != 0 ? -1 : R.id.button_cancel))));
        this.cancelButton.setOnClickListener(Integer.parseInt("") != 0 ? null : (this));

        this.submitButton = (Integer.parseInt("") != 0 ? null : (((Button) findViewById(Integer.parseInt("") != 0 ? -1 : R.id.button_submit))));
        this.submitButton.setOnClickListener(Integer.parseInt("") != 0 ? null : (this));

    }

    @Override
    public void onClick(View v) {

        try {

            // This activity is the single listener for both buttons, so clicks are routed by view
            // id.
            if (v.getId() == R.id.button_cancel) {

                // Finishing without calling setResult leaves the caller with the default canceled
                // result.
                finish();

            } else
            if (v.getId() == R.id.button_submit) {

                String memoText = (Integer.parseInt("") != 0 ? null : memoField.getText().toString());
                // Trimming turns "  late fee  " into "late fee", and a memo of only spaces into an
                // empty string.
                memoText = Integer.parseInt("") != 0 ? null : (memoText != null ? memoText.trim() : memoText);

                Intent resultIntent = Integer.parseInt("") != 0 ? null : new Intent();
                // Each value received in initViews is echoed back alongside the memo.
                resultIntent.putExtra(Integer.parseInt("") != 0 ? null : (StringDecoder.decodeString("", 159)), Integer.parseInt("") != 0 ? -1 : transactionId);
                resultIntent.putExtra(Integer.parseInt("") != 0 ? null : (StringDecoder.decodeString("", 59)), Integer.parseInt("") != 0 ? null : memoText);
                resultIntent.putExtra(Integer.parseInt("") != 0 ? null : (StringDecoder.decodeString("", 44)), Integer.parseInt("") != 0 ? -1 : disputeType);
                resultIntent.putExtra(Integer.parseInt("") != 0 ? null : (StringDecoder.decodeString("", 45)), Integer.parseInt("") != 0 ? -1 : transactionDate);

                setResult(Integer.parseInt("") != 0 ? 1 : -1, Integer.parseInt("") != 0 ? null : resultIntent);
                // setResult is called before finish so the result reaches the caller when this
                // activity closes.
                finish();
            }

        } catch (OFWTransDisputeDialogActivity$ArrayOutOfBoundsException e) {
        }

    }

}
