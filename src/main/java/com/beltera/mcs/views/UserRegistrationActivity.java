package com.beltera.mcs.views;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.beltera.mcs.R;

/**
 * Registers a card (opened with the card's details and a {@link RegistrationState}): its button registers
 * the card in the wallet through push provisioning; the token of the registered card goes back to the
 * screen that opened this one.
 */
public class UserRegistrationActivity extends BaseActivity {

    /** Why the page is opened: for a card the user looks at, first registration, or a card to register. */
    public enum RegistrationState {
        DEFAULT,
        INITIAL,
        REGISTER_CARD
    }

    static final int REQUEST_PUSH_PROVISIONING = 101;

    @Override
    public void initViews() {
        View content = getLayoutInflater().inflate(R.layout.activity_user_registration, null);
        setContentLayout(content);
        setupTitleBar(true, true, false, getString(getTitleRes()));
        Button register = content.findViewById(R.id.button_register_card);
        register.setText(getTitleRes());
        register.setOnClickListener(v -> startProvisioning());
    }

    protected int getTitleRes() {
        return R.string.user_registration_title;
    }

    /** Push provisioning gets the card's details this page was opened with. */
    private void startProvisioning() {
        Intent intent = new Intent(this, InAppPushProvisioningActivity.class);
        intent.putExtras(getIntent());
        getActivityResultHelper().launch(intent, REQUEST_PUSH_PROVISIONING, this);
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PUSH_PROVISIONING && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
