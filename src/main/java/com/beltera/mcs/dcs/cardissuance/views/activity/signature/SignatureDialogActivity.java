/*
 * A plain AppCompatActivity, outside the card issuance base screen, with a clear button and a done
 * button. Clear wipes the pad. Done takes the pad's PNG and stores it, with the drawn method and
 * the trimmed name, in the SignatureData singleton, then finishes with RESULT_OK.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.signature;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.beltera.mcs.R;
import com.beltera.mcs.dcs.cardissuance.data.model.SignatureData;
import com.beltera.mcs.dcs.cardissuance.views.customviews.SignaturePadView;

/**
 * Captures the applicant's signature and name; the signature screen picks them up from
 * SignatureData when this returns RESULT_OK.
 */
public class SignatureDialogActivity extends AppCompatActivity implements View.OnClickListener {

    /** How the signature was given: drawn on the pad. */
    public static final String SIGNATURE_METHOD_DRAWN = "DRAWN";

    private SignaturePadView signaturePad;
    private EditText signedName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dcs_activity_signature_dialog);
        signaturePad = findViewById(R.id.signature_pad);
        signedName = findViewById(R.id.signed_name);
        findViewById(R.id.button_clear_signature).setOnClickListener(this);
        findViewById(R.id.button_done_signature).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons have this listener, so any other click is Done.
        if (v.getId() == R.id.button_clear_signature) {
            signaturePad.clear();
            return;
        }
        byte[] signature = signaturePad.getSignaturePng();
        // Done on an unsigned or not yet laid out pad does nothing: no result is set and the
        // dialog stays open.
        if (signature == null) {
            return;
        }
        // The name is not validated and may be an empty string.
        SignatureData.getInstance().setSignature(signature, SIGNATURE_METHOD_DRAWN, signedName.getText().toString().trim());
        setResult(Activity.RESULT_OK);
        finish();
    }
}
