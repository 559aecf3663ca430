/*
 * Shows the channel from the intent and sends the trimmed code to the presenter. The user can also
 * ask for a new code, or open the help page for a result. Presenter callbacks drive the rest:
 * onCancel moves the journey on, onDone clears the field after a resend, and onErrorCode shows
 * text in the error label. A help page that returns RESULT_HELP_CANCEL exits the journey.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.userverification;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltera.mcs.ActionCallback;
import com.beltera.mcs.JourneyNavigator;
import com.beltera.mcs.PushProvisioningCallbacks;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.UserVerificationPresenter;
import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannel;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.utils.HavingTroublePageBuilder;

/**
 * The applicant enters the one-time code sent to the chosen channel; the code can be sent again,
 * and the help page is one tap away.
 */
public class VerificationTokenActivity extends DcsBaseActivity implements PushProvisioningCallbacks, View.OnClickListener, ActionCallback {

    private static final int REQUEST_HAVING_TROUBLE = 1;
    /**
     * Only this result code, and only for the REQUEST_HAVING_TROUBLE request, ends the journey;
     * any other result leaves the screen as it was.
     */
    private static final int RESULT_HELP_CANCEL = 1011;

    private UserVerificationPresenter presenter;
    private EditText tokenInput;
    private TextView tokenError;

    @Override
    public void initView() {
        presenter = new UserVerificationPresenter(this, this);
        setContentLayout(getLayoutInflater().inflate(R.layout.dcs_activity_verification_token, null));
        setToolbarTitle(getString(R.string.dcs_token_verification_title), DCS_DISCARD_POPUP.ENABLED);

        // A missing channel extra leaves the label with its layout text.
        TenureChannel channel = (TenureChannel) getIntent().getSerializableExtra(StringDecoder.decodeString("", 28));
        if (channel != null) {
            ((TextView) findViewById(R.id.token_channel_text)).setText(channel.getChannel());
        }
        tokenInput = findViewById(R.id.token_input);
        tokenError = findViewById(R.id.token_error);
        findViewById(R.id.button_next).setOnClickListener(this);
        findViewById(R.id.resend_token).setOnClickListener(this);
        findViewById(R.id.having_trouble).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_next) {
            String token = tokenInput.getText().toString().trim();
            // An empty code never reaches the presenter; it reuses onErrorCode with code 0 to show
            // the mandatory message.
            if (TextUtils.isEmpty(token)) {
                onErrorCode(0, getString(R.string.dcs_error_mandatory));
            } else {
                // An earlier error is hidden before the new request, so only the presenter's reply
                // can show one again.
                tokenError.setVisibility(View.GONE);
                presenter.requestVerification(token);
            }
        } else if (v.getId() == R.id.resend_token) {
            // Resend shows no loading view; onDone clears the field when the new code is out.
            presenter.requestUserVerification();
        } else if (v.getId() == R.id.having_trouble) {
            startActivityForResult(HavingTroublePageBuilder.createIntent(this), REQUEST_HAVING_TROUBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_HAVING_TROUBLE && resultCode == RESULT_HELP_CANCEL) {
            JourneyNavigator.exitJourney(this);
        }
    }

    /**
     * The code was accepted: the journey moves on.
     */
    @Override
    public void onCancel() {
        // This screen is passed as both context and callback, and onAction dismisses the loading
        // view.
        CardIssuanceManager.getInstance().onJourneyHidden(this, this);
    }

    /**
     * A new code was sent.
     */
    @Override
    public void onDone() {
        // Clears the old code so it is not sent by mistake after a resend.
        tokenInput.setText("");
    }

    @Override
    public void onErrorCode(int errorCode, String message) {
        // The error code is ignored; a null or empty message falls back to the generic
        // unknown-error text.
        tokenError.setText(TextUtils.isEmpty(message) ? getString(R.string.unknown_error) : message);
        tokenError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAction() {
        dismissDcsLoadingView();
    }
}
