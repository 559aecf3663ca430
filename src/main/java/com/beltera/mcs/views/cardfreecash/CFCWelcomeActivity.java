/*
 * Shows the card-free cash welcome screen and can lead into enrollment. Callers build the launch
 * intent with createIntent, which packs account, currency, status and nickname as extras.
 * initViews inflates the layout, reads those extras back into fields, falls back to a default
 * currency and wires the two buttons. "How it works" starts CFCEnrollActivity through a result
 * launcher, and this screen closes itself when enrollment returns RESULT_OK. "Later" simply closes
 * it. The fields must be filled by initViews before any click, because launchEnrollment forwards
 * them unchanged.
 */
package com.beltera.mcs.views.cardfreecash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.model.cfc.CardFreeCashStatus;
import com.beltera.mcs.views.BaseActivity;

public class CFCWelcomeActivity extends BaseActivity implements View.OnClickListener {

    private String accountNumber;
    private String nickname;
    private String currencyCode;
    private CardFreeCashStatus cardStatus;
    private Button howItWorksButton;
    private Button laterButton;

    /**
     * Registered as a field initializer, so registration happens before the activity reaches
     * STARTED, as the Activity Result API requires.
     */
    ActivityResultLauncher<Intent> enrollLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> handleEnrollResult(result));

    /**
     * Counterpart of restoreState, which reads these extras back; each key written here must match
     * the key restoreState checks and reads, or the field stays null.
     */
    public static Intent createIntent(Context context, String accountNumber, String currencyCode, CardFreeCashStatus cardFreeCashStatus, String nickname) {
        Intent intent = new Intent(context, CFCWelcomeActivity.class);
        intent.putExtra(StringDecoder.a("", 6), accountNumber);
        intent.putExtra(StringDecoder.a("", 56), currencyCode);
        intent.putExtra(StringDecoder.a("", 46), cardFreeCashStatus);
        intent.putExtra(StringDecoder.a("", 69), nickname);
        return intent;
    }

    /**
     * Called with the launch intent's extras, not a saved instance state. Each field is assigned
     * only when its key is present, so a missing extra leaves that field null, and a null bundle
     * leaves all four null.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(StringDecoder.a("", -52))) {
                accountNumber = savedInstanceState.getString(StringDecoder.a("", 459));
            }
            if (savedInstanceState.containsKey(StringDecoder.a("", 903))) {
                currencyCode = savedInstanceState.getString(StringDecoder.a("", 5));
            }
            if (savedInstanceState.containsKey(StringDecoder.a("", 3))) {
                nickname = savedInstanceState.getString(StringDecoder.a("", 171));
            }
            if (savedInstanceState.containsKey(StringDecoder.a("", 48))) {
                // The cast throws ClassCastException if the stored value is not a
                // CardFreeCashStatus.
                cardStatus = (CardFreeCashStatus) savedInstanceState.getSerializable(StringDecoder.a("", 80));
            }
        }
    }

    private void bindViews() {
        howItWorksButton = findViewById(R.id.button_how_it_works);
        howItWorksButton.setOnClickListener(this);
        laterButton = findViewById(R.id.button_later);
        laterButton.setOnClickListener(this);
    }

    /**
     * Any other result code, such as RESULT_CANCELED from backing out of enrollment, keeps the
     * welcome screen open so the user can retry or choose "later".
     */
    private void handleEnrollResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            finish();
        }
    }

    private void launchEnrollment() {
        // Forwards the fields as set by initViews, with currencyCode already replaced by the
        // default when it was empty.
        enrollLauncher.launch(CFCEnrollActivity.newIntent(this, accountNumber, nickname, cardStatus, currencyCode, false));
    }

    @Override
    public void initViews() {
        // The root is inflated with no parent and then handed to BaseActivity.setRootView.
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.a("", 1221));
        View rootView = inflater.inflate(R.layout.activity_cfc_welcome, null);
        setRootView(rootView);

        restoreState(getIntent().getExtras());

        // TextUtils.isEmpty covers both a missing extra (null) and an empty string, and both get
        // the default currency from resources.
        if (TextUtils.isEmpty(currencyCode)) {
            currencyCode = getString(R.string.default_currency);
        }

        bindViews();
        setupToolbar(false, false, false, "");
    }

    @Override
    public void onPreLayout() {
    }

    @Override
    public void onClick(View v) {
        // Matches by reference against the two bound buttons; clicks from any other view are
        // ignored.
        if (v == howItWorksButton) {
            launchEnrollment();
        } else if (v == laterButton) {
            finish();
        }
    }
}
