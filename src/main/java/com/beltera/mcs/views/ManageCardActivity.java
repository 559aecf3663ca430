/*
 * Shows the management options for one payment card and starts the action the user picks. Loader 0
 * queries the cards provider for the card id taken from the launching intent, and each returned
 * row fills the card header and the shared-users row. The intent extras also fill the feature
 * store, and updateOptionVisibility then uses that store to decide which option rows to show. A
 * click either hands off to ClickToCallManager or starts an in-app flow: another activity, or a
 * dynamic workflow run through a fresh RequestManager. Responses come back through the
 * WorkflowCallback2 methods, and a successful click-to-call response marks the screen so that Back
 * returns RESULT_OK.
 */
package com.beltera.mcs.views;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.beltera.mcs.ActivityEventHandler2;
import com.beltera.mcs.AppSettings;
import com.beltera.mcs.CardSummaryRepository;
import com.beltera.mcs.CharJoiner;
import com.beltera.mcs.DeploymentConfigHolder;
import com.beltera.mcs.DynamicWorkflowConfig;
import com.beltera.mcs.JsonUtils;
import com.beltera.mcs.MessageSender;
import com.beltera.mcs.R;
import com.beltera.mcs.RequestDispatcher;
import com.beltera.mcs.RequestManager;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.WorkflowCallback2;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.model.clicktocall.ClickToCallModel;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.SupportedFeatureStore;
import com.beltera.mcs.views.activatecard.ActivateCardStatusActivity;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.views.reissuance.CardReIssuanceStatusActivity;
import com.beltera.mcs.views.reportloststolen.lostcardstatus.LostCardStatusActivity;
import com.beltera.mcs.views.travelplan.TravelPlanActivity;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the workflow callback for its own requests, as the click listener for every option row,
 * and as the click-to-call listener that asks for the phone permission.
 */
public class ManageCardActivity extends BaseActivity implements WorkflowCallback2, View.OnClickListener, ClickToCallManager.ClickToCallListener {

    /**
     * Option rows found in setupViews. Only updateSharedUsers ever hides a row; for the others,
     * updateOptionVisibility only sets VISIBLE, so their starting visibility comes from the
     * layout.
     */
    LinearLayout reportLostOption;
    LinearLayout sharedUsersOption;
    LinearLayout activateCardOption;
    LinearLayout reissuanceOption;
    LinearLayout travelPlanOption;
    LinearLayout setPinOption;
    /**
     * Read from the intent, or set to app_default_group_id when missing, then overwritten by every
     * cursor row. It is used to look up the card-type name and error text, and it is passed to the
     * shared-users and travel-plan screens.
     */
    private String groupId;
    /**
     * Taken from the intent. It is the selection argument of loader 0, the card id in both
     * requests and the session id of every workflow. sendCardInfoRequest parses it with new
     * BigInteger, which throws on null or non-numeric text.
     */
    private String cardId;
    /**
     * Defaults to false when the extra is absent. It decides whether report-lost opens the status
     * screen directly, and it sets offline mode for the reissuance workflow.
     */
    private boolean isLostCard;
    /**
     * getSerializableExtra returns null when the extra is absent, and the null is then passed on
     * to every feature-config lookup and every startClickToCall call.
     */
    private ClickToCallModel clickToCallModel;
    /**
     * Set from each cursor row, cleared after a successful click-to-call response, and passed to
     * startClickToCall.
     */
    private boolean hasPhone;

    /**
     * Only the success branch of onData sets this to true. onBackPressed reads it to decide
     * whether to report RESULT_OK.
     */
    private boolean hasResult = false;

    // Columns read from the cards provider
    static final String[] PROJECTION = new String[]{StringDecoder.decodeString("", 3), StringDecoder.decodeString("", 101), StringDecoder.decodeString("", -13), StringDecoder.decodeString("", 38), StringDecoder.decodeString("", -14), StringDecoder.decodeString("", 425)};

    /**
     * Both error overloads drop the response details and fall back to the no-argument onError.
     */
    @Override
    public void onError(McsApiResponse<?> mcsApiResponse) {
        this.onError();
    }

    @Override
    public void onError(int i, String str) {
        this.onError();
    }

    @Override
    public void onPreLayout() {
    }

    /**
     * onCreateLoader handles only loader id 0, and its query uses cardId as the selection
     * argument, so cardId has to be read from the intent before the query is built. A
     * NullPointerException during base setup or loader start is caught, so the activity stays
     * open.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            initLoaders(new int[]{0});
        } catch (NullPointerException e) {
        }
    }

    /**
     * Hides the progress indicator before base error handling runs, so a dialog shown by the base
     * class does not sit under a spinner.
     */
    @Override
    public void onError() {
        try {
            hideProgress();
            super.onError();
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onData(Map<String, Object> map) {
        // Hidden before any early return, so every response, even an ignored one, clears the
        // progress indicator.
        hideProgress();
        if (map == null) {
            return;
        }
        Map<String, Object> data = getResponseData(map);
        if (data == null) {
            return;
        }
        String message = "";
        int errorStatus = getErrorStatus(data);
        String errorCode = getErrorCode(map);
        // Session errors are checked before the status, so they take priority over both the error
        // branch and the success branch.
        if (handleSessionError(errorCode)) {
            return;
        }
        if (errorStatus != 0) {
            // One specific error code means the click-to-call request failed: the status banner is
            // updated and the manager is told, and no error dialog is shown.
            if (errorCode != null && errorCode.equalsIgnoreCase(StringDecoder2.decodeString(1275, ""))) {
                showStatusBanner(0, 8, 0, null);
                ClickToCallManager.getInstance().onRequestFailed();
            } else {
                try {
                    // The message stays as an empty string when the response has an unexpected
                    // type; the cast failure is only logged, and the length check below then
                    // suppresses the dialog.
                    message = getErrorMessage(data, groupId);
                } catch (ClassCastException e) {
                    errorLogger.logDebug(StringDecoder2.decodeString(129, ""), e.getMessage());
                }
                if (message.length() > 0) {
                    showError(message, false);
                }
            }
        } else if (map.containsKey(StringDecoder2.decodeString(1403, ""))
                && StringDecoder2.decodeString(6, "").equalsIgnoreCase((String) map.get(StringDecoder2.decodeString(214, "")))) {
            // After click-to-call succeeds, the phone flag is cleared and the card info is
            // requested again. The manager is told, and hasResult makes Back return RESULT_OK.
            hasPhone = false;
            sendCardInfoRequest();
            showStatusBanner(0, 8, 0, null);
            ClickToCallManager.getInstance().onRequestSucceeded();
            hasResult = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            super.onRequestPermissionsResult(i, permissions, grantResults);
            // Request code 1 is the one requestPhonePermission uses; results for other codes are
            // left to the base class only.
            if (i == 1) {
                // An empty grantResults array, as in a cancelled request, counts as a denial. The
                // value 0 is PackageManager.PERMISSION_GRANTED.
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    ClickToCallManager.getInstance().onPermissionGranted();
                } else {
                    // Denials are split into two cases: the user may still be shown a rationale,
                    // or the system will no longer show the prompt.
                    boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, StringDecoder2.decodeString(29, ""));
                    if (shouldShowRequestPermissionRationale) {
                        ClickToCallManager.getInstance().onPermissionRationaleNeeded();
                    } else {
                        ClickToCallManager.getInstance().onPermissionDenied();
                    }
                }
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Handles only the error path. A nonzero status with a non-empty parsed message shows an
     * error, and a successful response does nothing.
     */
    @Override
    public void onResponse(Map<String, Object> map) {
        hideProgress();
        Map<String, Object> data = getResponseData(map);
        int errorStatus = getErrorStatus(data);
        if (handleSessionError(getErrorCode(map))) {
            return;
        }
        if (errorStatus != 0) {
            String parseMessage = parseMessage(data);
            if (parseMessage != null && parseMessage.length() > 0) {
                showError(parseMessage, false);
            }
        }
    }

    @Override
    public void progressedToNextState(String str) {
        hideProgress();
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        if (hasResult) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onRetry() {
        // Retrying repeats only the card-status request, not the click-to-call request.
        requestCardStatus();
    }

    /**
     * The URI is CardsProvider.BASE_URI plus a fixed path segment, and the selection takes cardId
     * as its only argument. Any other loader id gets null.
     */
    @Override
    public Loader onCreateLoader(int i, Bundle bundle) {
        if (i == 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(CardsProvider.BASE_URI);
            builder.append(StringDecoder.decodeString("", 149));
            Uri uri = Uri.parse(builder.toString());
            return new CursorLoader(this, uri, PROJECTION, StringDecoder.decodeString("", 3), new String[]{cardId}, null);
        }
        return null;
    }

    @Override
    public void onCursorLoaded(Loader loader, Cursor cursor) {
        super.onCursorLoaded(loader, cursor);
        if (cursor != null && loader.getId() == 0) {
            // Each row overwrites groupId and hasPhone and rebinds the same header views, so with
            // several rows the last row wins.
            while (cursor.moveToNext()) {
                String cardNumber = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(96, "")));
                String userName = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(5, "")));
                groupId = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(5, "")));
                String cardType = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(92, "")));
                int sharingType = cursor.getInt(cursor.getColumnIndex(StringDecoder2.decodeString(6, "")));
                // hasPhone is true exactly when that column holds an empty string.
                hasPhone = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(539, ""))).equals("");
                // The shared-user count is read only when its column is present in the cursor;
                // otherwise 0 is passed, and updateSharedUsers then leaves the count text
                // unchanged.
                bindCardRow(cardNumber, userName, cardType, sharingType,
                        cursor.getColumnIndex(StringDecoder2.decodeString(34, "")) > -1
                        ? cursor.getInt(cursor.getColumnIndex(StringDecoder2.decodeString(6, ""))) : 0);
            }
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        try {
            // Forwards the loader result as a Cursor; a NullPointerException during binding is
            // caught.
            onCursorLoaded(loader, (Cursor) data);
        } catch (NullPointerException e) {
        }
    }

    /**
     * The header text is the card-type name, then a prefix string, then the last digits. When
     * cardNumber is null the header text is left as it is, and the content description falls back
     * to the user name alone.
     */
    private void bindCardRow(String cardNumber, String userName, String cardType, int sharingType, int sharedUserCount) {
        String contentDescription = userName;
        updateSharedUsers(sharingType, sharedUserCount);
        TextView cardNumberView = findViewById(R.id.txtCardNumber);
        if (cardNumber != null) {
            String lastDigits = OnDotAppUtils.getLastDigits(cardNumber, 4);
            // The card type is resolved against the current groupId, so the result depends on
            // groupId having been set from this same row first.
            String cardTypeName = AppSettings.resolveValue(getApplicationContext(), cardType, groupId);
            StringBuilder builder = new StringBuilder();
            builder.append(cardTypeName);
            builder.append(getString(R.string.app_card_number_prefix_text));
            cardNumberView.setText(builder.append(lastDigits).toString());
            StringBuilder descriptionBuilder = new StringBuilder();
            descriptionBuilder.append(userName);
            descriptionBuilder.append(StringDecoder.decodeString("", 224));
            descriptionBuilder.append(cardTypeName);
            descriptionBuilder.append(getString(R.string.app_global_placeholderEndingIn_text));
            // The accessibility label runs: user name, separator, card-type name, the "ending in"
            // text, then the last digits joined with commas.
            contentDescription = descriptionBuilder.append(CharJoiner.joinWithCommas(lastDigits)).toString();
        }
        OnDotAppUtils.showUserNames(this, userName, (ViewFlipper) findViewById(R.id.vfUserNames), null, true);
        View dataView = findViewById(R.id.vfData);
        StringBuilder builder = new StringBuilder();
        dataView.setContentDescription(builder.append(getString(R.string.app_cardrow_content_description)).append(contentDescription).toString());
    }

    /**
     * The row shows only when the preference flag is on and sharingType is 0 or 1. For example,
     * sharingType 2 hides it. With sharingType 1 and a count of 3, the formatted count text gets
     * "3" and the row becomes visible.
     */
    private void updateSharedUsers(int sharingType, int sharedUserCount) {
        TextView titleView = sharedUsersOption.findViewById(R.id.txt_shares_card_user);
        TextView countView = sharedUsersOption.findViewById(R.id.txt_shared_user_count);
        PreferenceListStore preferences = PreferenceListStore.getInstance(getApplicationContext());
        if (preferences.isEnabled(StringDecoder2.decodeString(-58, ""))) {
            if (sharingType != 0 && sharingType != 1) {
                sharedUsersOption.setVisibility(View.GONE);
            } else {
                titleView.setText(getResources().getString(R.string.app_cards_sharedCardUsers_text));
                // With a count of 0 or less, the count view keeps whatever text it had before.
                if (sharedUserCount > 0) {
                    countView.setText(String.format(getString(R.string.app_cards_sharedUserCounts_text), "" + sharedUserCount));
                    if (sharedUserCount > 1) {
                        countView.append("");
                    }
                }
                sharedUsersOption.setVisibility(View.VISIBLE);
            }
        } else {
            sharedUsersOption.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    /**
     * For report-lost and activate-card: when click-to-call is enabled for the feature, the row
     * shows only if the model has a config for it; otherwise the in-app check decides. && binds
     * tighter than ||, so each condition is two separate cases.
     */
    private void updateOptionVisibility() {
        ClickToCallManager manager = ClickToCallManager.getInstance();
        ClickToCallManager.FEATURE_TYPE activateCard = ClickToCallManager.FEATURE_TYPE.ACTIVATE_CARD;
        boolean activateCardCallEnabled = manager.isFeatureEnabled(this, activateCard);
        // canReportLost is the in-app check used for the activate-card row.
        if (activateCardCallEnabled && ClickToCallManager.getInstance().getFeatureConfig(clickToCallModel, activateCard) != null
                || !activateCardCallEnabled && canReportLost()) {
            activateCardOption.setVisibility(View.VISIBLE);
        }
        ClickToCallManager manager1 = ClickToCallManager.getInstance();
        ClickToCallManager.FEATURE_TYPE reportLost = ClickToCallManager.FEATURE_TYPE.REPORT_LOST_STOLEN;
        boolean reportLostCallEnabled = manager1.isFeatureEnabled(this, reportLost);
        // canShareCard is the in-app check used for the report-lost row.
        if (reportLostCallEnabled && ClickToCallManager.getInstance().getFeatureConfig(clickToCallModel, reportLost) != null
                || !reportLostCallEnabled && canShareCard()) {
            reportLostOption.setVisibility(View.VISIBLE);
        }
        ClickToCallManager manager2 = ClickToCallManager.getInstance();
        ClickToCallManager.FEATURE_TYPE setPin = ClickToCallManager.FEATURE_TYPE.SET_PIN;
        // Set PIN can only be done through click-to-call, so there is no in-app fallback and the
        // row needs both the feature enabled and its config.
        if (manager2.isFeatureEnabled(this, setPin) && ClickToCallManager.getInstance().getFeatureConfig(clickToCallModel, setPin) != null) {
            setPinOption.setVisibility(View.VISIBLE);
        }
        if (SupportedFeatureStore.getInstance(this).hasEntry(StringDecoder2.decodeString(78, ""))) {
            reissuanceOption.setVisibility(View.VISIBLE);
        }
        // Travel plan needs both the preference flag and the feature entry; reissuance needs only
        // its feature entry.
        if (PreferenceListStore.getInstance(this).isEnabled(StringDecoder2.decodeString(725, ""))) {
            if (SupportedFeatureStore.getInstance(this).hasEntry(StringDecoder2.decodeString(138, ""))) {
                travelPlanOption.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Must run before updateOptionVisibility, because the JSON extra parsed here fills the
     * SupportedFeatureStore entries that the visibility checks read.
     */
    private void readIntentExtras() {
        isLostCard = getIntent().getBooleanExtra(StringDecoder.decodeString("", 6), false);
        cardId = getIntent().getStringExtra(StringDecoder.decodeString("", 3));
        // groupId comes from the extras only when both checks pass, and its value is whatever
        // toString returns. Otherwise the default group id below is used.
        if (getIntent().hasExtra(StringDecoder.decodeString("", 4))) {
            if (getIntent().getExtras().get(StringDecoder.decodeString("", 101)) != null) {
                groupId = getIntent().getExtras().get(StringDecoder.decodeString("", -8)).toString();
            }
        }
        if (groupId == null) {
            groupId = getApplicationContext().getString(R.string.app_default_group_id);
        }
        String stringExtra = getIntent().getStringExtra(StringDecoder.decodeString("", 30));
        if (stringExtra != null) {
            Map<String, Object> map = null;
            try {
                // A parse failure leaves map null, so the feature store keeps the entries it
                // already had.
                map = JsonUtils.parseJsonToMap(stringExtra);
            } catch (IOException e) {
            }
            if (map != null && map.containsKey(StringDecoder.decodeString("", -94))) {
                // The extra value is cast without a type check; a value that is not an ArrayList
                // throws ClassCastException here.
                ArrayList list = (ArrayList) map.get(StringDecoder.decodeString("", 4));
                SupportedFeatureStore.getInstance(this).saveEntries(list);
            }
        }
        clickToCallModel = (ClickToCallModel) getIntent().getSerializableExtra(StringDecoder.decodeString("", 2623));
    }

    /**
     * A card already marked lost opens its status screen directly with the card id; any other card
     * starts the lost-card workflow.
     */
    private void startReportLostFlow() {
        if (isLostCard) {
            Intent intent = new Intent(this, LostCardStatusActivity.class);
            intent.putExtra(StringDecoder2.decodeString(44, ""), cardId);
            startActivity(intent);
            return;
        }
        startLostCardFlow();
    }

    /**
     * Both this screen and the travel-plan screen receive the card id and the current groupId.
     */
    private void openSharedUsers() {
        Intent intent = new Intent(getApplicationContext(), ShareCardUsersListActivity.class);
        intent.putExtra(StringDecoder.decodeString("", 60), cardId);
        intent.putExtra(StringDecoder.decodeString("", -71), groupId);
        startActivity(intent);
    }

    private void openTravelPlan() {
        Intent intent = new Intent(getApplicationContext(), TravelPlanActivity.class);
        intent.putExtra(StringDecoder.decodeString("", -44), cardId);
        intent.putExtra(StringDecoder.decodeString("", 6), groupId);
        startActivity(intent);
    }

    /**
     * The order matters: the layout must be set before findViewById, and readIntentExtras must run
     * before updateOptionVisibility. Focus moves from the title bar to the card summary row, and
     * accessibility traversal places the bar after the title text.
     */
    @RequiresApi
    private void setupViews() {
        View inflate = ((LayoutInflater) getSystemService(StringDecoder2.decodeString(875, ""))).inflate(R.layout.app_manage_card_options, null);
        setContentLayout(inflate);
        setupTitleBar();
        titleBarView.setNextFocusForwardId(R.id.row_card_summary);
        titleBarView.setAccessibilityTraversalAfter(R.id.titlebar_text);
        readIntentExtras();
        reportLostOption = findViewById(R.id.manage_card_option_report_lost);
        reportLostOption.setOnClickListener(this);

        activateCardOption = findViewById(R.id.manage_card_option_activate_card);
        activateCardOption.setOnClickListener(this);

        sharedUsersOption = findViewById(R.id.manage_card_option_shared_card_users);
        sharedUsersOption.setOnClickListener(this);

        reissuanceOption = findViewById(R.id.manage_card_reissuance);
        reissuanceOption.setOnClickListener(this);

        travelPlanOption = findViewById(R.id.manage_card_option_travel_plan);
        travelPlanOption.setOnClickListener(this);

        setPinOption = findViewById(R.id.manage_card_option_set_pin);
        setPinOption.setOnClickListener(this);
        updateOptionVisibility();
    }

    /**
     * Returns true only when the feature entry exists and the preference flag is on. A
     * NullPointerException from either store gives false.
     */
    private boolean canReportLost() {
        boolean isEnabled = false;
        try {
            SupportedFeatureStore features = SupportedFeatureStore.getInstance(this);
            if (features.hasEntry(StringDecoder.decodeString("", 16))) {
                if (PreferenceListStore.getInstance(getApplicationContext()).isEnabled(StringDecoder.decodeString("", 5))) {
                    isEnabled = true;
                }
            }
        } catch (NullPointerException ex) {
        }
        return isEnabled;
    }

    /**
     * Looks up the error text with no group id and turns a NullPointerException into null;
     * onResponse checks for that null.
     */
    private String parseMessage(Map<String, Object> map) {
        try {
            return getErrorMessage(map, (String) null);
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * A NullPointerException from the store counts as the feature not being supported.
     */
    private boolean canShareCard() {
        try {
            return SupportedFeatureStore.getInstance(this).hasEntry(StringDecoder.decodeString("", 155));
        } catch (NullPointerException ex) {
            return false;
        }
    }

    private void setupTitleBar() {
        setupHeader(true, true, false, getString(R.string.app_cards_manage_card_text));
    }

    @Override
    @RequiresApi
    public void initViews() {
        setupViews();
    }

    /**
     * Passes lists of bit indexes to sumPowersOfTwo. With the preference flag on, index 7 is added
     * to the same seven indexes. A NullPointerException gives 0 flags.
     */
    private int computeFlags() {
        try {
            if (PreferenceListStore.getInstance(getApplicationContext()).isEnabled(StringDecoder2.decodeString(159, ""))) {
                int[] iArr = new int[]{0, 1, 2, 3, 5, 6, 4, 7};
                return OnDotApiUtils.sumPowersOfTwo(iArr);
            }
            int[] iArr2 = new int[]{0, 1, 2, 3, 5, 6, 4};
            return OnDotApiUtils.sumPowersOfTwo(iArr2);
        } catch (NullPointerException e) {
            return 0;
        }
    }

    private void onActivateCardSelected() {
        startActivateCardFlow();
    }

    /**
     * Sends the flags from computeFlags and a one-item list holding the card id as a BigInteger.
     * The request goes through the existing actionHandler.
     */
    protected void sendCardInfoRequest() {
        Map<String, Object> map = new HashMap<>();
        map.put(StringDecoder2.decodeString(72, ""), computeFlags());
        ArrayList<BigInteger> arrayList = new ArrayList<>();
        arrayList.add(new BigInteger(cardId));
        map.put(StringDecoder2.decodeString(-44, ""), arrayList);
        actionHandler.sendRequest(StringDecoder2.decodeString(144, ""), map);
    }

    /**
     * Creates the handler on first use, with this activity as both of its arguments. The nested
     * map holds fixed numeric options, and the activity is registered after the send so the
     * response can reach it.
     */
    public void requestCardStatus() {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> map3 = new HashMap<>();
        if (actionHandler == null) {
            actionHandler = new ActivityEventHandler2(this, this);
        }
        map3.put(StringDecoder.decodeString("", 133), 0);
        map.put(StringDecoder.decodeString("", 55), cardId);
        map.put(StringDecoder.decodeString("", 7), OnDotApiUtils.sumPowersOfTwo(new int[]{6}));
        map3.put(StringDecoder.decodeString("", 3), OnDotApiUtils.sumPowersOfTwo(new int[]{1}));
        map3.put(StringDecoder.decodeString("", 76), 2);
        map.put(StringDecoder.decodeString("", 17), map3);
        actionHandler.sendRequest(StringDecoder.decodeString("", 37), map);
        registerActivity(this);
    }

    /**
     * Rows are matched by reference against the fields set in setupViews. Report-lost and
     * activate-card prefer click-to-call when it is enabled. Set PIN always uses click-to-call,
     * since its row only appears when that is configured.
     */
    @Override
    public void onClick(View view) {
        if (view == reportLostOption) {
            ClickToCallManager manager = ClickToCallManager.getInstance();
            ClickToCallManager.FEATURE_TYPE featureType = ClickToCallManager.FEATURE_TYPE.REPORT_LOST_STOLEN;
            if (manager.isFeatureEnabled(this, featureType)) {
                ClickToCallManager.getInstance().startClickToCall(this, featureType, hasPhone, clickToCallModel, this);
            } else {
                startReportLostFlow();
            }
        } else if (view == sharedUsersOption) {
            openSharedUsers();
        } else if (view == activateCardOption) {
            ClickToCallManager manager = ClickToCallManager.getInstance();
            ClickToCallManager.FEATURE_TYPE featureType = ClickToCallManager.FEATURE_TYPE.ACTIVATE_CARD;
            if (manager.isFeatureEnabled(this, featureType)) {
                ClickToCallManager.getInstance().startClickToCall(this, featureType, hasPhone, clickToCallModel, this);
            } else {
                onActivateCardSelected();
            }
        } else if (view == reissuanceOption) {
            startReissuance();
        } else if (view == travelPlanOption) {
            openTravelPlan();
        } else if (view == setPinOption) {
            ClickToCallManager manager = ClickToCallManager.getInstance();
            manager.startClickToCall(this, ClickToCallManager.FEATURE_TYPE.SET_PIN, hasPhone, clickToCallModel, this);
        }
    }

    /**
     * Clears any existing RequestManager singleton first, so the new workflow starts with this
     * config instead of one left over from an earlier flow. The client id is always the default
     * group id, not the groupId field.
     */
    public void startLostCardFlow() {
        if (RequestManager.hasInstance()) {
            RequestManager.clearInstance();
        }
        DynamicWorkflowConfig options = DynamicWorkflowConfig.newBuilder(this)
                .start(StringDecoder.decodeString("", 19))
                .partnerId(StringDecoder.decodeString("", 53))
                .clientId(getString(R.string.app_default_group_id))
                .appToken(DeploymentConfigHolder.getInstance().getConfiguration().getAppToken())
                .fiToken(DeploymentConfigHolder.getInstance().getConfiguration().getFiToken())
                .setActivityClass(LostCardStatusActivity.class)
                .setSessionId(cardId)
                .build();
        // The manager gets a dispatcher, a card-summary repository and this activity as the
        // callback. Responses therefore come back to onData, onResponse or the onError methods.
        RequestManager requestManager = RequestManager.newInstance(getApplication(), this, options, new RequestDispatcher(this, MessageSender.getInstance()), new CardSummaryRepository(this, AppSettings.getInstance()), this);
        requestManager.start(null);
        registerActivity(this);
    }

    /**
     * Built the same way as the lost-card flow, but with its own start and partner values and the
     * activation status screen.
     */
    public void startActivateCardFlow() {
        if (RequestManager.hasInstance()) {
            RequestManager.clearInstance();
        }
        DynamicWorkflowConfig options = DynamicWorkflowConfig.newBuilder(this)
                .start(StringDecoder.decodeString("", 16))
                .partnerId(StringDecoder.decodeString("", 6))
                .clientId(getString(R.string.app_default_group_id))
                .appToken(DeploymentConfigHolder.getInstance().getConfiguration().getAppToken())
                .fiToken(DeploymentConfigHolder.getInstance().getConfiguration().getFiToken())
                .setActivityClass(ActivateCardStatusActivity.class)
                .setSessionId(cardId)
                .build();
        RequestManager requestManager = RequestManager.newInstance(getApplication(), this, options, new RequestDispatcher(this, MessageSender.getInstance()), new CardSummaryRepository(this, AppSettings.getInstance()), this);
        requestManager.start(null);
        registerActivity(this);
    }

    /**
     * Like the other workflows, except that offline mode follows isLostCard, so a card marked lost
     * runs reissuance in offline mode.
     */
    private void startReissuance() {
        if (RequestManager.hasInstance()) {
            RequestManager.clearInstance();
        }
        DynamicWorkflowConfig options = DynamicWorkflowConfig.newBuilder(this)
                .start(StringDecoder.decodeString("", 1701))
                .partnerId(StringDecoder.decodeString("", 24))
                .clientId(getString(R.string.app_default_group_id))
                .appToken(DeploymentConfigHolder.getInstance().getConfiguration().getAppToken())
                .fiToken(DeploymentConfigHolder.getInstance().getConfiguration().getFiToken())
                .setActivityClass(CardReIssuanceStatusActivity.class)
                .setSessionId(cardId)
                .setOfflineMode(isLostCard)
                .build();
        RequestManager requestManager = RequestManager.newInstance(getApplication(), this, options, new RequestDispatcher(this, MessageSender.getInstance()), new CardSummaryRepository(this, AppSettings.getInstance()), this);
        requestManager.start(null);
        registerActivity(this);
    }

    /**
     * Uses request code 1, which onRequestPermissionsResult checks before passing the outcome to
     * ClickToCallManager.
     */
    @Override
    public void requestPhonePermission() {
        String[] strArr = new String[1];
        strArr[0] = StringDecoder.decodeString("", 5);
        ActivityCompat.requestPermissions(this, strArr, 1);
    }
}
