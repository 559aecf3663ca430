/*
 * Hosts a WebView that shows either a URL or inline HTML taken from the launching intent, and lets
 * the page import one device contact. The listener callback importContactsFromDevice, which is
 * registered with the JavaScript bridge object, does one of three things: it opens the contact
 * picker if READ_CONTACTS is held, shows a disclosure dialog if the user has not declined before,
 * or does nothing. The presenter reads the picked contact's name, emails and phone numbers. When
 * there are several values the user picks one, and the resulting JSON goes back to the page
 * through handleSelectedContact. A declined permission is remembered in shared preferences.
 */
package com.q2.pridalia_zelle.webview;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;

import com.q2.pridalia_zelle.R;
import com.q2.pridalia_zelle.js_interfaces.ImportContactsJsInterface;
import com.q2.pridalia_zelle.listeners.ImportContactCallbackListener;
import com.q2.pridalia_zelle.web_view_clients.Q2SSOWebChromeClient;
import com.q2.pridalia_zelle.web_view_clients.Q2SSOWebViewClient;
import com.q2.q2_ui_components.theme.AppColors;
import com.q2.q2_ui_components.theme.Theme;
import com.q2.q2_ui_components.utils.ButtonTheme;
import com.q2.q2_ui_components.utils.ColorParser;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

public class Q2SSOWebViewActivity extends AppCompatActivity implements Q2SSOWebViewContract.View, ImportContactCallbackListener {

    private static final String TAG = "Q2SSOWebViewActivity";
    private String htmlData;
    private WebView webView;
    private Q2SSOWebViewContract.Presenter presenter;
    /**
     * Intent extra key under which getIntent stores the page content; initData reads it back with
     * the same key.
     */
    private static final String HTML_DATA = "com.q2.sso.overbrowser.html";
    /**
     * Request codes that route results back: 1 to onRequestPermissionsResult and 12345 to
     * onActivityResult.
     */
    private static final int READ_CONTACTS_PERMISSIONS_REQUEST = 1;
    private static final int PICK_CONTACT = 12345;
    /**
     * Preference file and key for the declined-contacts flag; once it is true,
     * getPermissionToReadUserContacts stops offering the disclosure dialog, and nothing in this
     * class resets it.
     */
    private static final String PREFS_NAME = "com.q2.pridalia_zelle.webview.q2ssowebviewactivity";
    private static final String USER_DENIED_CONTACTS = "com.q2.pridalia_zelle.webview.userdeniedcontacts";

    /**
     * The presenter is built with this activity as its view, so createContactObject can call back
     * into onSelectingContactDetails.
     */
    public Q2SSOWebViewActivity() {
        presenter = new Q2SSOWebViewPresenter(this);
    }

    /**
     * htmlData may be a full http or https URL or raw HTML; initViews decides which by matching
     * the scheme.
     */
    public static Intent getIntent(Context context, String htmlData) {
        Intent intent = new Intent(context, Q2SSOWebViewActivity.class);
        intent.putExtra(HTML_DATA, htmlData);
        return intent;
    }

    /**
     * Every back press reports RESULT_OK with an empty intent and then finishes; the WebView's
     * child views are cleared first.
     */
    @Override
    public void onBackPressed() {
        if (webView != null)
            webView.removeAllViews();
        setResult(RESULT_OK, new Intent());
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fiser_zelle_webview);
        initData();
        initViews();
    }

    /**
     * pauseTimers and resumeTimers act on all WebViews in the process, so page JavaScript timers
     * stop while this screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null)
            webView.pauseTimers();
    }

    /**
     * Only a single, granted result opens the picker; a denial, or an empty result array from an
     * interrupted request, sets the persistent declined flag instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == READ_CONTACTS_PERMISSIONS_REQUEST) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showDeviceContacts();
            } else {
                setUserDeniedContacts();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null)
            webView.resumeTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Defaults to false, so a user who has never answered still gets the disclosure dialog.
     */
    private boolean hasUserDeniedContacts() {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(USER_DENIED_CONTACTS, false);
    }

    /**
     * Replaces every 'webview' with 'webview_android' unless 'webview_android' already appears.
     * For example '.../webview/start' becomes '.../webview_android/start', while content that
     * already has 'webview_android' is left alone, so the rewrite never doubles into
     * 'webview_android_android'.
     */
    private void initData() {
        try {
            htmlData = getIntent().getStringExtra(HTML_DATA);
            if (htmlData != null && !htmlData.isEmpty()) {
                if (!htmlData.contains("webview_android")) {
                    if (htmlData.contains("webview")) {
                        htmlData = htmlData.replace("webview", "webview_android");
                    }
                }
            }
        } catch (Exception exception) {
            // A failure is only printed; htmlData keeps whatever value it had reached.
            exception.printStackTrace();
        }
    }

    /**
     * Settings, clients and the JavaScript bridge are installed before the load call, so the first
     * page already sees them.
     */
    private void initViews() {
        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new Q2SSOWebViewClient(this));
        webView.setWebChromeClient(new Q2SSOWebChromeClient(this));
        ImportContactsJsInterface importContactsJsInterface = new ImportContactsJsInterface(this);
        importContactsJsInterface.setImportContactCallbackListener(this);
        // Page scripts reach the bridge object under this name; it reports import requests back to
        // this activity as its listener.
        webView.addJavascriptInterface(importContactsJsInterface, "FTKAndroidInterface");

        if (htmlData.matches("^(http|https)://.*$")) {
            webView.loadUrl(htmlData);
        } else {
            webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
        }

        themeStatusBar(Theme.getThemeColors(this));
    }

    /**
     * Sets a flag in shared preferences recording that the user has denied contacts access.
     */
    private void setUserDeniedContacts() {
        SharedPreferences sp = getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(USER_DENIED_CONTACTS, true);
        editor.apply();
    }

    /**
     * The picker's result returns to onActivityResult under PICK_CONTACT.
     */
    private void showDeviceContacts() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        startActivityForResult(intent, PICK_CONTACT);
    }

    /**
     * Example: a white header has a contrast of 1.0 against white, which is not above 1.5, so the
     * else branch applies; a black header gives 21, and 0 clears all flags. The header color
     * string is parsed once for the contrast and again for the status bar.
     */
    private void themeStatusBar(AppColors colors) {
        Window window = getWindow();
        if (window == null || colors == null) return;

        // if the header color is light (low contrast with white), use dark status bar icons
        double colorWhiteForegroundContrast = ColorUtils.calculateContrast(Color.WHITE, Color.parseColor(colors.headerBackgroundColor));
        window.setStatusBarColor(Color.parseColor(colors.headerBackgroundColor));
        if (colorWhiteForegroundContrast > 1.5) {
            window.getDecorView().setSystemUiVisibility(0);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(8192);
        }
    }

    /**
     * With the permission held, the picker opens. Without it, and if the user has not declined
     * before, the disclosure dialog appears, and its positive button requests the permission. If
     * the user declined earlier, nothing happens and the page gets no callback.
     */
    public void getPermissionToReadUserContacts() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            showDeviceContacts();
        } else if (!hasUserDeniedContacts()) {
            ContactsPermissionsDisclosureDialogFragment disclosureDialog = new ContactsPermissionsDisclosureDialogFragment();
            disclosureDialog.show(getSupportFragmentManager(), "Zelle");
        } // else do nothing
    }

    @Override
    public void importContactsFromDevice() {
        getPermissionToReadUserContacts();
    }

    /**
     * Reads the display name and the list of emails followed by phone numbers for the picked
     * contact. Two or more values open a chooser and the tapped value is used, one value is used
     * directly, and no values or a cancelled pick send nothing to the page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_CONTACT && resultCode == RESULT_OK) {
            String selectedContactName = presenter.getSelectedContactDisplayName(data.getData(), getContentResolver());
            ArrayList<String> contactinformation = presenter.getContactInformation(data.getData(), getContentResolver());
            if (contactinformation.size() > 1) {
                AlertDialog.Builder a_builder = new AlertDialog.Builder(this);
                a_builder.setTitle("Choose one :");
                // The click listener captures this list; it stays intact because the presenter
                // makes a new list on each getContactInformation call.
                a_builder.setItems(contactinformation.toArray(new String[0]),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.createContactObject(selectedContactName, contactinformation.get(which));
                            }
                        });
                AlertDialog alert = a_builder.create();
                alert.show();
            } else if (!contactinformation.isEmpty()) {
                presenter.createContactObject(selectedContactName, contactinformation.get(0));
            }
        }
    }

    @Override
    public void onSelectingContactDetails(JSONObject selectedContact) {
        // JSONObject.quote turns the JSON text into a JavaScript string literal, so
        // handleSelectedContact receives the contact as a string argument rather than as an
        // object.
        webView.evaluateJavascript("handleSelectedContact(" + JSONObject.quote(String.valueOf(selectedContact)) + ")", null);
    }

    /**
     * Static nested class, so the fragment manager can recreate it. It reaches its host through
     * getActivity, which the negative button casts to Q2SSOWebViewActivity, so it must only be
     * shown from this activity.
     */
    public static class ContactsPermissionsDisclosureDialogFragment extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogRoundedCornersBackground);
            View dialogView = requireActivity().getLayoutInflater()
                    .inflate(R.layout.dialog_request_contacts_disclosure, null, false);

            Button noButton = dialogView.findViewById(R.id.zelle_permissions_negative_button);
            Button yesButton = dialogView.findViewById(R.id.zelle_permissions_positive_button);

            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Declining here sets the persistent flag, so later imports skip this dialog.
                    markContactsDenied((Q2SSOWebViewActivity) getActivity());
                    dismiss();
                }
            });

            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requested on the activity rather than the fragment, so the result arrives in
                    // the activity's onRequestPermissionsResult with request code 1.
                    Objects.requireNonNull(getActivity()).requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, READ_CONTACTS_PERMISSIONS_REQUEST);
                    dismiss();
                }
            });

            AppColors themeColors = Theme.getThemeColors(getContext());

            // Setup Zelle contact permissions negative button style
            noButton.setTextColor(ColorParser.getColorFromColorString(themeColors.negativeButtonTextColor));
            ButtonTheme.themeButton(getContext(),
                    noButton,
                    themeColors.negativeButtonColor,
                    themeColors.negativeButtonTextColor,
                    themeColors.negativeButtonHighlightColor,
                    themeColors.negativeButtonColor);

            // Setup Zelle contact permissions positive button style
            yesButton.setTextColor(ColorParser.getColorFromColorString(themeColors.submitButtonTextColor));
            ButtonTheme.themeButton(getContext(),
                    yesButton,
                    themeColors.submitButtonColor,
                    themeColors.submitButtonColor,
                    themeColors.submitButtonHighlightColor,
                    themeColors.submitButtonDisabledColor);

            builder.setView(dialogView);
            return builder.create();
        }
    }

    /**
     * Sets a flag in shared preferences recording that the user has denied contacts access.
     *
     * @param activity    the activity hosting the dialog
     */
    private static void markContactsDenied(Q2SSOWebViewActivity activity) {
        activity.setUserDeniedContacts();
    }
}
