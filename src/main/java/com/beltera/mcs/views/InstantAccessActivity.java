package com.beltera.mcs.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.beltera.mcs.push.actions.ActionablePushReceiver;

/**
 * Opened by a notification button that needs the user's passcode: asks for it with
 * {@link InstantAccessAuthorizationDialogActivity}, and once it is right hands the button's action (the
 * extras it was opened with) to {@link ActionablePushReceiver}, which sends it.
 */
public class InstantAccessActivity extends AppCompatActivity {

    private static int retryCount;

    public static void incrementRetryCount() {
        retryCount++;
    }

    public static void resetRetryCount() {
        retryCount = 0;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    private final ActivityResultLauncher<Intent> authorization = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent action = new Intent(this, ActionablePushReceiver.class);
                    if (getIntent().getExtras() != null) {
                        action.putExtras(getIntent().getExtras());
                    }
                    sendBroadcast(action);
                }
                finish();
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            authorization.launch(new Intent(this, InstantAccessAuthorizationDialogActivity.class));
        }
    }
}
