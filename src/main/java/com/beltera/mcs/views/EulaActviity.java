/*
 * Shows the end-user agreement in a web view with cancel and agree buttons and records acceptance
 * in shared preferences. initViews must run first, since it sets the preferences, the buttons and
 * the optional user key that onClick reads. Agreeing clears one flag, then either sets two global
 * flags (no key) or one flag tied to the agreement version and key. It then returns result -1 and
 * finishes. Cancelling only shows an alert, so the screen stays open.
 */
package com.beltera.mcs.views;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.beltera.mcs.DialogCallback;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;

public class EulaActviity extends BaseActivity implements View.OnClickListener {
    Button cancelButton;
    Button nextButton;
    private SharedPreferences preferences;
    /**
     * Stays empty unless the intent carries the extra, and may become null from the default passed
     * to getString; onClick treats both as "no key".
     */
    private String userKey = "";
    WebView webView;

    @Override public void onPreLayout() {}

    @Override
    public void initViews() {
        // The inflated view must become the content layout before the findViewById calls below can
        // find the buttons and web view.
        View eulaView = ((LayoutInflater) getSystemService(StringDecoder.decodeString("", 207))).inflate(R.layout.layout_eula_ui, null);
        setContentLayout(eulaView);
        setupToolbar(true, false, false, getResources().getString(R.string.eula_page_title));
        if (getIntent().hasExtra(StringDecoder.decodeString("", -45))) {
            this.userKey = getIntent().getExtras().getString(StringDecoder.decodeString("", 162), null);
        }
        // Mode 0 is Context.MODE_PRIVATE, so only this app reads these acceptance flags.
        this.preferences = getSharedPreferences(StringDecoder.decodeString("", 35 * 39), 0);
        this.cancelButton = findViewById(R.id.button_cancel);
        this.cancelButton.setText(getResources().getString(R.string.eula_label_cancel));
        this.cancelButton.setOnClickListener(this);
        this.nextButton = findViewById(R.id.button_login_next);
        this.nextButton.setOnClickListener(this);
        this.nextButton.setText(getResources().getString(R.string.eula_label_agree));
        this.webView = findViewById(R.id.webview);
        // The agreement text comes from a decoded URL rather than from local resources.
        this.webView.loadUrl(StringDecoder.decodeString("", 24));
    }

    /**
     * Does not call super, so the back button does nothing and the user must pick cancel or agree.
     */
    @Override
    public void onBackPressed() {}

    /**
     * Uses a null callback and a single button label, so the dialog only informs. Any exception
     * while showing it is swallowed and the screen is left as it was.
     */
    protected void showCancelDialog() {
        try {
            showAlertDialog((DialogCallback) null, getString(R.string.app_appName_value), getString(R.string.eula_canclation_msg), getString(R.string.eula_dialog_back), (String) null, (String) null);
        } catch (Exception e) {
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view.getId() == R.id.button_cancel) {
            showCancelDialog();
        } else if (view.getId() == R.id.button_login_next) {
            // Each edit is committed on its own and synchronously, so the flags are written in
            // this order before the activity finishes.
            this.preferences.edit().putBoolean(StringDecoder2.decodeString(43 * 13, ""), false).commit();
            if (this.userKey == null || this.userKey.length() <= 0) {
                this.preferences.edit().putBoolean(StringDecoder2.decodeString(717 / 208, ""), true).commit();
                this.preferences.edit().putBoolean(StringDecoder2.decodeString(32 - 2, ""), false).commit();
            } else {
                // The acceptance key combines the EULA version with the key passed in the intent
                int eulaVersion = getResources().getInteger(R.integer.app_eulaVersion_value);
                // With eulaVersion 3 and userKey "abc", the stored key is the decoded prefix
                // followed by "3abc". A new agreement version therefore needs a fresh acceptance.
                this.preferences.edit().putBoolean(new StringBuilder(StringDecoder2.decodeString(2279, "")).append(eulaVersion).append(this.userKey).toString(), true).commit();
            }
            // -1 is Activity.RESULT_OK; the cancel path never sets a result.
            setResult(-1, null);
            finish();
        }
    }
}
