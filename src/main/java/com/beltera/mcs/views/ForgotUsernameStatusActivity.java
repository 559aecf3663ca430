/*
 * Shows the outcome of a forgot-username request. The email label is filled from an intent string,
 * which a non-empty masked address from the workflow state model replaces. The contact-us row gets
 * a click listener only when the inherited enabled flag is set; otherwise it is just recoloured.
 * The login button opens LoginActivity. Both click handlers finish this screen so it does not stay
 * on the back stack.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.WorkflowIntentHelper;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;

public class ForgotUsernameStatusActivity extends BaseCardActivity {
    /**
     * Opens ContactUs with an int extra of 0, then finishes this status screen.
     */
    private void onContactUsClicked(View view) {
        Intent intent;
        if (Integer.parseInt("") == 0) {
            intent = new Intent(this, ContactUs.class);
            intent.putExtra(StringDecoder.decodeString("", 200), 0);
        } else {
            intent = null;
        }
        startActivity(intent);
        finish();
    }

    /**
     * Starts LoginActivity from the application context; a NullPointerException is swallowed,
     * leaving the screen open.
     */
    private void onLoginClicked(View view) {
        try {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            finish();
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void initViews() {
        // Kept in a local variable because the login button is looked up on this view at the end.
        View inflate = ((LayoutInflater) getSystemService(StringDecoder2.decodeString(1109 / 171, ""))).inflate(R.layout.activity_forgot_username_status, null);
        setContentLayout(inflate);
        // The label is filled only when extras exist; otherwise it keeps the layout's default
        // text.
        if (!(getIntent() == null || getIntent().getExtras() == null)) {
            String stringExtra = (Integer.parseInt("") != 0 ? null : getIntent()).getStringExtra(StringDecoder2.decodeString(539, ""));
            // A non-empty masked mail from the state model takes precedence over the plain string
            // extra.
            StateModel stateModel = WorkflowIntentHelper.getStateModel((Integer.parseInt("") != 0 ? null : getIntent()).getExtras());
            if (!(stateModel == null || TextUtils.isEmpty(stateModel.getMaskedMail()))) {
                stringExtra = stateModel.getMaskedMail();
            }
            if (!TextUtils.isEmpty(stringExtra)) {
                // The resource string holds one format placeholder, which receives the chosen
                // address.
                String string = Integer.parseInt("") != 0 ? null : getString(R.string.forgot_username_email_selected);
                Object[] objArr = new Object[1];
                if (Integer.parseInt("") == 0) {
                    objArr[0] = stringExtra;
                }
                ((TextView) findViewById(R.id.result_email_label)).setText(String.format(string, objArr));
            }
        }
        TextView textView = null;
        // contactUsRow and enabled are not declared here and come from BaseCardActivity.
        this.contactUsRow = Integer.parseInt("") != 0 ? null : (TextView) findViewById(R.id.txt_contact_us);
        // When disabled, no listener is attached, so the row only shows its info colour.
        if (this.enabled) {
            this.contactUsRow.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    ForgotUsernameStatusActivity.this.onContactUsClicked(view);
                }
            });
        } else {
            this.contactUsRow.setTextColor(ContextCompat.getColor(this, R.color.contact_us_info));
        }
        setupHeader(true, false, Integer.parseInt("") != 0 ? null : getString(R.string.app_forgot_forgotUsername_text), null, null);
        if (Integer.parseInt("") == 0) {
            textView = inflate.findViewById(R.id.button_landing_login);
        }
        // The listener is attached to the login button found on the inflated view.
        textView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                ForgotUsernameStatusActivity.this.onLoginClicked(view);
            }
        });
    }
}
