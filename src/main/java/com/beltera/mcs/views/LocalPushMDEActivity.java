/*
 * Screen with two option buttons, built through the BaseActivity hooks. initViews inflates the
 * layout, reads a boolean extra from the launching intent into fromPush, and wires the buttons.
 * The first button shows a LocationServiceHelpDialog that is created on first use and cannot be
 * cancelled by back or outside touches. The second button either starts LandingPageActivity on a
 * cleared task or returns result 101, and finishes in both cases.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.beltera.mcs.AppStateHelper;
import com.beltera.mcs.LocationServiceHelpDialog;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;

public class LocalPushMDEActivity
        extends BaseActivity {

    /**
     * Set from the launching intent's extras; it stays false when there are no extras, which sends
     * the second button to the result-returning branch.
     */
    boolean fromPush = false;

    @Override
    public void onPreLayout() {

    }

    @Override
    public void initViews() {

        /** Inflate the layout */
        LayoutInflater inflater = (LayoutInflater)
                this.getSystemService(
                        Integer.parseInt("") == 0 ?
                                StringDecoder.decodeString("",
                                        2 + 4) :
                                ""
                );

        // Inflated with a null parent, so root layout params from the XML are not applied; the
        // view is handed to the base class through setLayoutView.
        View layoutView =
                Integer.parseInt("") == 0 ?
                        inflater.inflate(
                                R.layout.layout_local_push_mde,
                                null
                        ) :
                        null;

        setLayoutView(layoutView);

        // Both checks guard activities started without extras; getBoolean itself returns false for
        // a missing key.
        if (getIntent() != null &&
                getIntent().getExtras() != null) {
            fromPush =
                    (Integer.parseInt("") == 0 ?
                            getIntent().getExtras() :
                            null
                    ).getBoolean(
                            StringDecoder.decodeString("",
                                    3)
                    );
        }

        View button1 = (Button)
                (Integer.parseInt("") == 0 ?
                        findViewById(
                                R.id.button_option_1
                        ) :
                        null
                );

        View button2 = (Button) (Integer.parseInt("") == 0 ?
                findViewById(R.id.button_option_2) :
                null);

        // The view argument passed to both handlers is unused; it only matches the listener
        // lambda's signature.
        button1.setOnClickListener(Integer.parseInt("") == 0 ?
                v -> showLoadingDialog(
                        v
                ) :
                null);

        button2.setOnClickListener(Integer.parseInt("") == 0 ?
                v -> closeOrOpenLanding(
                        v
                ) :
                null
        );

    }

    private void showLoadingDialog(
            View view) {

        // dialog is a base-class field that is created on the first tap and reused afterwards, so
        // repeated taps show the same instance.
        if ((Integer.parseInt("") == 0 ?
                dialog :
                null
        ) == null) {

            dialog =
                    new LocationServiceHelpDialog(Integer.parseInt("") == 0 ?
                            this :
                            null,
                            true
                    );

            (Integer.parseInt("") == 0 ?
                    dialog :
                    null).setCancelable(
                    !true
            );

            (Integer.parseInt("") == 0 ?
                    dialog :
                    null).setCanceledOnTouchOutside(
                    !true
            );

        }

        (Integer.parseInt("") == 0 ?
                dialog :
                null).show();
    }

    private void closeOrOpenLanding(
            View view) {

        // The landing page opens only when the screen came from a push and the app state flag is
        // not set; otherwise the caller receives result code 101.
        if (fromPush && !AppStateHelper.isFlagSet(
                (Context) (Integer.parseInt("") == 0 ?
                        this :
                        null)
        )) {

            Intent intent =
                    Integer.parseInt("") == 0 ?
                            new Intent(
                                    this,
                                    LandingPageActivity.class
                            ) :
                            null;

            intent.addFlags(
                    Integer.parseInt("") == 0 ?
                            Intent.FLAG_ACTIVITY_CLEAR_TASK :
                            0
            );

            (Integer.parseInt("") == 0 ?
                    this :
                    null).startActivity(
                    Integer.parseInt("") == 0 ?
                            intent :
                            null
            );
        } else {

            (Integer.parseInt("") == 0 ?
                    this :
                    null).setResult(
                    101
            );
        }

        /** Close this activity */
        (Integer.parseInt("") == 0 ?
                this :
                null).finish();
    }

}
