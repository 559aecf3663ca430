/*
 * Shows an information screen for one card and one click-to-call feature, and for a lost-or-stolen
 * report on an active card sends a request to the server. Intent extras supply the card id, the
 * feature type and a starting active flag; initViews inflates the layout, binds the buttons and
 * draws the feature title, subtitle and icon from those. A cursor loader with id 1 then queries
 * CardsProvider for that card, and each returned row refreshes the masked number, the active and
 * digital flags and the feature UI. onData handles replies, dismissing progress and closing the
 * screen on the outcomes it recognises.
 */
package com.beltera.mcs.views.clicktocall;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.loader.content.Loader;

import com.beltera.mcs.R;
import com.beltera.mcs.AppSettings;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.CharJoiner;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.ActivityEventHandler2;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class ClickToCallInfoActivity extends BaseActivity {

    /**
     * Columns requested by the card loader; onCreateLoader passes this array, so every column that
     * onCursorLoaded looks up with getColumnIndex must appear here or the lookup fails.
     */
    static final String[] PROJECTION = new String[] {
            StringDecoder2.decode(4, ""),
            StringDecoder2.decode(-23, ""),
            StringDecoder2.decode(85, ""),
            StringDecoder2.decode(297, ""),
            StringDecoder2.decode(3, ""),
            StringDecoder2.decode(-21, ""),
            StringDecoder2.decode(795, "") };

    private String cardId;
    private String featureTypeName;
    /**
     * Starts from the intent extra and is overwritten by each loaded card row; it picks the
     * lost-or-stolen subtitle and decides whether submit sends a request.
     */
    private boolean cardActive;

    /**
     * Stays null when the extra is missing or matches none of the three names, and then the header
     * title, subtitle and icon are left unset.
     */
    private ClickToCallManager.FEATURE_TYPE featureType;

    private TextView cardNumberView;
    private ImageView featureIcon;
    private TextView subtitleText;
    private Button submitButton;
    private Button cancelButton;

    /**
     * Only set from the card row, so until the loader delivers, an activation screen shows the
     * physical-card subtitle.
     */
    private boolean isDigital = false;

    /**
     * Fills the card number view with the resolved card label, a prefix and the masked number, and
     * sets a content description built with CharJoiner.joinWithCommas on the masked number; the
     * user name flipper is set up from the alias even when the number is null.
     */
    public void showCardNumber(String primaryAccountNumberLTD,
                               String cardCategory, String cardAlias, String cardDescription) {
        if (null != primaryAccountNumberLTD) {
            // keep only the last four digits of longer numbers
            String maskedCardNumber = primaryAccountNumberLTD.replace(" ", "");
            // Example: "1234 5678 9012 3456" loses its spaces, has 16 characters and becomes
            // "3456"; a number of five or fewer characters is shown whole.
            if (maskedCardNumber.length() > 5) {
                maskedCardNumber = maskedCardNumber.substring(maskedCardNumber.length() - 4, maskedCardNumber.length());
            }
            this.cardNumberView.setText(new StringBuilder()
                    .append(AppSettings.resolveValue(getApplicationContext(),
                            cardCategory, cardDescription))
                    .append(getString(R.string.app_card_number_prefix_text))
                    .append(maskedCardNumber).toString());

            this.cardNumberView.setContentDescription(new StringBuilder()
                    .append(AppSettings.resolveValue(getApplicationContext(),
                            cardCategory, cardDescription))
                    .append(getString(R.string.app_global_placeholderEndingIn_text))
                    .append(CharJoiner.joinWithCommas(maskedCardNumber))
                    .toString());
        }
        OnDotAppUtils.setupUserNameFlipper(this,
                cardAlias, (ViewFlipper)findViewById(R.id.vfUserNames), null, true);
    }

    @Override
    public void onCursorLoaded(Loader loader, Cursor cursor) {
        super.onCursorLoaded(loader, cursor);

        // Only loader 1 is handled; other ids are passed to the base class and then ignored here.
        switch (loader.getId()) {
            case 1:
                if (null != cursor) {
                    // Each row overwrites the views and flags, so if the query returned several
                    // rows the last one would decide what is shown.
                    while (cursor.moveToNext()) {
                        String primaryAccountNumberLTD = cursor
                                .getString(cursor
                                        .getColumnIndex(StringDecoder2.decode(-101, "")));
                        String cardAlias = cursor
                                .getString(cursor
                                        .getColumnIndex(StringDecoder2.decode(40, "")));
                        String cardCategory = cursor
                                .getString(cursor
                                        .getColumnIndex(StringDecoder2.decode(138, "")));
                        String cardDescription = cursor
                                .getString(cursor
                                        .getColumnIndex(StringDecoder2.decode(285, "")));
                        String cardStatus = cursor
                                .getString(cursor
                                        .getColumnIndex(StringDecoder2.decode(2107, "")));

                        cardActive = cardStatus.equals("");
                        // Any value other than 1 in this integer column counts as a physical card.
                        isDigital = cursor.getInt(cursor.getColumnIndex(StringDecoder2.decode(2907, ""))) == 1;

                        showCardNumber(primaryAccountNumberLTD, cardCategory,
                                cardAlias, cardDescription);

                        // Redraws the subtitle now that cardActive and isDigital come from the
                        // database rather than the intent.
                        updateFeatureUi();
                    }
                }
                break;
        }

    }


    /**
     * Finishes the activity and clears the shared ClickToCallManager state; onData uses it when a
     * nonzero status arrives with the matched message.
     */
    private void closeFlow() {
        finish();
        ClickToCallManager.getInstance().reset();

    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        this.cardId = intent.getStringExtra(StringDecoder2.decode(61, ""));

        featureTypeName = getIntent().getStringExtra(StringDecoder2.decode(2115, ""));

        // Defaults to false when absent; a loaded row later replaces it.
        this.cardActive = getIntent().getBooleanExtra(StringDecoder2.decode(3, ""), false);

        if (featureTypeName != null) {
            // Matching ignores case, so the extra may be any casing of the enum's toString.
            if (featureTypeName.equalsIgnoreCase(ClickToCallManager.FEATURE_TYPE.ACTIVATE_CARD.toString())) {
                featureType = ClickToCallManager.FEATURE_TYPE.ACTIVATE_CARD;
            } else if (featureTypeName.equalsIgnoreCase(ClickToCallManager.FEATURE_TYPE.REPORT_LOST_STOLEN.toString())) {
                featureType = ClickToCallManager.FEATURE_TYPE.REPORT_LOST_STOLEN;
            } else if (featureTypeName.equalsIgnoreCase(ClickToCallManager.FEATURE_TYPE.SET_PIN.toString())){
                featureType = ClickToCallManager.FEATURE_TYPE.SET_PIN;
            }
        }
    }

    private void bindViews() {
        cardNumberView = findViewById(R.id.txtCardNumber);
        featureIcon = findViewById(R.id.feature_icon);
        subtitleText = findViewById(R.id.subtitle_text);
        LinearLayout buttonContainer = findViewById(R.id.button_container);

        View subView = null;

        subView = buttonContainer.findViewById(R.id.buttonSubmit);
        submitButton = (Button) subView;

        subView = buttonContainer.findViewById(R.id.buttonCancel);
        cancelButton = (Button) subView;

        // Labels are set in code, so the layout's generic buttons become Call and Cancel.
        submitButton.setText(R.string.call);
        cancelButton.setText(R.string.app_global_cancel_text);

        submitButton.setOnClickListener(v -> {
            onSubmitClick(v);
        });
        cancelButton.setOnClickListener(v -> {
            onCancelClick(v);
        });
    }

    /**
     * Unlike the other exits, cancelling leaves ClickToCallManager state untouched.
     */
    private void onCancelClick(View v) {
        finish();
    }

    private void closeFlowAndReset() {
        finish();
        ClickToCallManager.getInstance().reset();
    }

    /**
     * Chooses title, subtitle and icon by feature type; each stays at its sentinel (null or -1)
     * when featureType is null, and the matching view is then left as it was.
     */
    private void updateFeatureUi() {
        String title = null;
        String subtitle = null;
        int iconRes = -1;

        if (featureType == ClickToCallManager.FEATURE_TYPE.ACTIVATE_CARD) {
            title = getString(R.string.app_activate_card_page_title);
            subtitle = isDigital ? getString(R.string.click_to_call_activate_card_digital_subtitle)
                    : getString(R.string.click_to_call_activate_card_physical_subtitle);
            iconRes = R.drawable.tile_activate_card;
        } else if (featureType == ClickToCallManager.FEATURE_TYPE.REPORT_LOST_STOLEN) {
            title = getString(R.string.app_manage_card_option_report_lost_title);
            // An active card gets the call subtitle; an inactive one gets a different message, and
            // submit then only closes the screen.
            subtitle = cardActive ? getString(R.string.click_to_call_report_lost_stolen_subtitle_card_on)
                    : getString(R.string.click_to_call_rcls_card_off_message);
            iconRes = R.drawable.manage_card_option_report_lost_icon;
        } else if (featureType == ClickToCallManager.FEATURE_TYPE.SET_PIN) {
            title = getString(R.string.app_manage_card_option_set_pin_text);
            subtitle = getString(R.string.click_to_call_set_pin_subtitle);
            iconRes = R.drawable.set_pin;
        }

        if (title != null) {
            super.setupHeader(true, true, false, title);
        }

        if (subtitle != null) {
            subtitleText.setText(subtitle);
        }

        if (iconRes != -1) {
            featureIcon.setImageDrawable(ContextCompat.getDrawable(this, iconRes));
            // SRC_IN keeps the drawable's shape but replaces its colours with the app icon colour.
            featureIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers the single card loader; onCreateLoader builds it for id 1.
        int[] loaders = new int[1];
        loaders[0] = 1;
        super.initLoaders(loaders);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle bundle) {
        switch (id) {
            case 1:
                // Selects the card whose column matches cardId, the sole selection argument, so
                // cardId must already be read from the intent; any other id gets null.
                return (new androidx.loader.content.CursorLoader(
                        this,
                        CardsProvider.CONTENT_URI,
                        PROJECTION,
                        StringDecoder2.decode(40, "") + "?", new String[] { this.cardId }, null));
        }
        return null;
    }

    @Override
    public void onData(Map<String, Object> data) {
        // Progress is dismissed first so no early return leaves the indicator showing.
        dismissProgress();
        if (data == null) {
            return;
        }

        Map<String, Object> meta = getMetadata(data);
        if (meta == null) {
            return;
        }


        int blockingStatus = getStatus(meta);
        String responseMessage = getResponseMessage(data);

        // When handleErrorMessage reports that it handled the message, the remaining checks are
        // skipped.
        if (handleErrorMessage(responseMessage)) {
            return;
        }

        // A nonzero status closes the screen only for one specific message and leaves it open for
        // others; a zero status closes and resets only when the checked field matches.
        if (blockingStatus != 0) {
            if ( responseMessage != null
                    && responseMessage.equalsIgnoreCase( StringDecoder.decodeString( "", 104 ) ) ) {
                super.updateStatus(0, 8, 0, null);
                closeFlow();
            }
        } else if ( data.containsKey( StringDecoder.decodeString( "", 11 ) )
                && StringDecoder.decodeString( "", 11 ).equalsIgnoreCase( (String)data.get( StringDecoder.decodeString( "", 90 ) ) ) ) {
            closeFlowAndReset();
        }
    }

    private void onSubmitClick(View v) {
        // Only a lost-or-stolen report on an active card places a request; every other case,
        // including a null featureType, just closes and resets.
        if (featureType == ClickToCallManager.FEATURE_TYPE.REPORT_LOST_STOLEN && cardActive) {
            sendCallRequest();
        } else {
            closeFlowAndReset();
        }
    }

    @Override
    public void onPreLayout() {

    }

    @Override
    public void initViews() {

        // Order matters: extras must be read before updateFeatureUi chooses texts, and views must
        // be bound before it sets them; the blank header is replaced once a title is known.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService( StringDecoder.decodeString( "", -98 ) );
        View viewContent = layoutInflater.inflate( R.layout.click_to_call_info_activity, null );
        setContentLayout( viewContent );
        readIntentExtras();
        super.setupHeader(true, true, false, "");
        bindViews();
        updateFeatureUi();
    }

    /**
     * Nests a payload map inside a metadata map that also carries the card id, sends it through
     * apiClient, and shows progress that onData dismisses.
     */
    public void sendCallRequest() {
        int status = 2;

        Map<String, Object> metadata = new HashMap<String, Object>();
        Map<String, Object> payload = new HashMap<String, Object>();
        // The client is created lazily on the first send, with this activity passed as both
        // arguments.
        if(apiClient == null){
            apiClient = new ActivityEventHandler2(this, this);
        }
        payload.put(StringDecoder.decodeString( "", 3 ), 0);
        metadata.put(StringDecoder.decodeString( "", 26 ), cardId);

        metadata.put(StringDecoder.decodeString( "", 6 ), OnDotApiUtils.sumPowersOfTwo( new int[]{6} ));

        payload.put(StringDecoder.decodeString( "", -55 ), OnDotApiUtils.sumPowersOfTwo( new int[]{1} ));

        payload.put(StringDecoder.decodeString( "", 6 ), status);
        metadata.put(StringDecoder.decodeString( "", 915 ), payload);
        apiClient.send(StringDecoder.decodeString( "", 643/158 ), metadata);
        showProgress(this);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The cast holds for the CursorLoader created in onCreateLoader.
        onCursorLoaded(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }
}
