/*
 * Runs a card camera scanner and hands the scanned card back to the calling screen as an activity
 * result. initViews builds a secure layout, then wires the scanner's result listener and two tap
 * targets. On a successful scan, onSuccess packs the card number and a month-plus-year expiry into
 * an Intent, sets RESULT_OK and closes. Tapping enter manually closes without setting a result, so
 * the caller receives Android's default cancelled result. The lifecycle overrides forward pause,
 * resume and destroy to the scanner view.
 */
package com.beltera.mcs.views.scancard;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torrator.android.dyscan.CreditCard;
import com.torrator.android.dyscan.DyScanView;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.views.BaseActivity;

import java.util.Objects;

public class ScanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in setUpResultListener during initViews; the click handler and lifecycle overrides
     * use it afterwards.
     */
    private DyScanView scanView;

    /**
     * Returns the number unchanged when the boolean resource is true; otherwise replaces every
     * regex match with the decoded replacement plus a trailing space. Returns null only if the
     * caught exception occurs.
     */
    private String maskCardNumber(String cardNumberString) {
        try {
            if (getResources().getBoolean(R.bool.app_registration_cardNumberMask_enabled)) {
                return cardNumberString;
            } else {
                return cardNumberString.replaceAll(StringDecoder2.decodeString(6, ""), StringDecoder2.decodeString(495, "") + " ");
            }
        } catch (ScanActivity$IOException exception) {
        }
        return null;
    }

    private void setUpResultListener() {
        scanView = findViewById(R.id.dyscanview);
        // Tells the scanner it may use the camera before the result listener is attached.
        scanView.onPermissionsGranted();

        scanView.setResultListener(new DyScanView.DyScanResultListener() {
            @Override
            public void onFailure(int errorCode) {
                // The error code is neither logged nor acted on, and the activity stays open so
                // scanning can continue.
                Log.e(ScanActivity.class.getSimpleName(), StringDecoder2.decodeString(27 * 59, ""));
            }

            @Override
            public void onSuccess(CreditCard cardDetails) {
                Intent data = new Intent();
                data.putExtra(StringDecoder2.decodeString(5, ""), maskCardNumber(cardDetails.getCardNumber()));
                // Expiry is built as the month digits followed by the last two year digits; for
                // example, month 11 and year 2027 give "11" + "27" = "1127".
                String yearString = String.valueOf(cardDetails.getExpiryYear());
                int month = cardDetails.getExpiryMonth();
                String monthString = "" + month;
                if (month < 10) {
                    monthString = "" + monthString;
                }
                // A two-character year passes this check and yields an empty suffix from
                // substring(2); a one-character year takes the else branch, which stores an empty
                // string under a different key.
                if (yearString.length() > 1) {
                    data.putExtra(StringDecoder2.decodeString(6, ""), monthString + "" + yearString.substring(2));
                } else {
                    data.putExtra(StringDecoder2.decodeString(2989, ""), "");
                }
                // The result must be set before finish; otherwise the caller sees the default
                // cancelled result.
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });

    }

    private void initView() {
        // Marks the window secure so Android blocks screenshots and display on non-secure screens
        // while card data is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decodeString("", 166));
        Objects.requireNonNull(inflater);
        View view = inflater.inflate(R.layout.app_scan_card, null);
        setContentLayout(view);

        setUpTitleBar();
        // Must run before the click listeners and lifecycle callbacks touch scanView, because this
        // call assigns the field.
        setUpResultListener();
        setEnterManuallyListener();
        setFlipCardListener();
    }

    private void setUpTitleBar() {
        try {
            setUpToolbar(true, false, true, getString(R.string.app_text_scan_card_title));

        } catch (ScanActivity$IOException exception) {

        }
    }

    @Override
    public void onPreLayout() {
    }

    @Override
    public void initViews() {
        initView();
    }

    protected void setEnterManuallyListener() {
        TextView enterManuallyTV = findViewById(R.id.enter_manually);
        enterManuallyTV.setOnClickListener(this);
    }

    protected void setFlipCardListener() {
        TextView flipTV = findViewById(R.id.flip_card_frame);
        flipTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.enter_manually) {
            // Closes with no result set, so the caller gets a cancelled result and can offer
            // manual entry.
            finish();
        } else if (v.getId() == R.id.flip_card_frame) {
            // Each tap flips the scanner between vertical and horizontal card orientation.
            if (!scanView.isVertical()) {
                scanView.setVertical(true);
            } else {
                scanView.setVertical(false);
            }
            TextView textView = (TextView) v;
            CharSequence tv = textView.getText();
            // The current label is compared with the vertical prompt to choose the next prompt and
            // icon; any other text falls to the else branch and switches to the vertical prompt.
            if (tv.equals(getResources().getString(R.string.app_tap_here_if_card_vertical))) {
                textView.setText(getResources().getString(R.string.app_tap_here_if_card_horizontal));
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.ic_horizontal_card), null, null);

            } else {
                textView.setText(getResources().getString(R.string.app_tap_here_if_card_vertical));
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.ic_vertical_card), null, null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // The superclass callback runs first, then the scanner is released.
            super.onDestroy();
            scanView.onDestroy();
        } catch (ScanActivity$IOException exception) {

        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
            scanView.onPause();
        } catch (ScanActivity$IOException exception) {

        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            scanView.onResume();
        } catch (ScanActivity$IOException exception) {

        }
    }
}
