/*
 * Shows the screen that follows a password reset and then decides where the user goes next: back
 * into the workflow, a fingerprint login, passcode setup, user migration, onboarding or the
 * dashboard. initViews takes the StateModel from the launching Intent, inflates the layout and
 * calls updateUi. While the state is not yet completed, updateUi only labels the screen; once it
 * is completed, updateUi dispatches follow-up actions through actionController. Replies arrive in
 * onData, which branches on a numeric status and the action name, and biometric prompt results
 * arrive in onBiometricSuccess and onBiometricError. The flags biometricPending, pendingCheck,
 * completionPending and biometricLockedOut are shared by these callbacks, handleResume and
 * onWindowFocusChanged to decide whether a prompt is started again.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltera.cardappbiometric.CardAppBiometricCallback;
import com.beltera.mcs.R;
import com.beltera.mcs.AppSettings;
import com.beltera.mcs.SessionManager;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.CryptoUtils;
import com.beltera.mcs.WorkflowIntentHelper;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.DialogCallback;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.views.usermigration.UserMigrationSetup;
import com.beltera.mcs.McsActionController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResetPassStatusActivity extends BaseCardActivity implements CardAppBiometricCallback {

    /**
     * Opened in initViews and read in onBiometricSuccess, so it stays null if initViews fails
     * before that point.
     */
    SharedPreferences preferences;
    protected StateModel stateModel;
    /**
     * Set to true by startBiometricAuth whenever a stored token and biometric hardware are both
     * present, even when the skip extra stops the prompt from showing; updateUi and onData branch
     * on it, and it is forwarded to LoginFingerprint.
     */
    private boolean biometricAttempted = false;
    private TextView  reviewInfo, reviewInfoDetails;
    /**
     * String form of the state id, or null when no StateModel came in; it is sent as the state
     * identifier in onBiometricSuccess and passed to retryLogin in the authToken position.
     */
    private String stateId = null;
    private Button backButton;
    /**
     * Parameters sent with the action dispatched in onBiometricSuccess; onData clears the map on
     * one reply, and findValue reads from it.
     */
    HashMap<String, Object> stateParams = new HashMap<>();
    /**
     * Set only in onBiometricSuccess; onData uses it to decide whether the stored fingerprint
     * token must be sent for revocation.
     */
    private boolean biometricSucceeded = false;
    private boolean biometricPending;
    private boolean pendingCheck = false;
    private boolean completionPending = false;
    private boolean biometricLockedOut;

    /**
     * If any step throws, the remaining steps are skipped, including the flag reset at the end.
     */
    @Override
    public void initViews() {
        try {
            preferences = getSharedPreferences(StringDecoder2.decodeString(3, ""), MODE_PRIVATE);
            Intent data = getIntent();

            // Get the state model from intent
            stateModel = WorkflowIntentHelper.getStateModelFromIntent(data);
            if (stateModel != null) {
                // Concatenating with "" turns the numeric id into a String.
                stateId = "" + stateModel.getStateId();
            }
            LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder2.decodeString(-31, ""));
            View view = inflater.inflate(R.layout.activity_forgotpass_completion, null);
            setScreenContent(view);
            showTitle();
            // bindViews has to run before updateUi, because updateUi dereferences backButton
            // straight away.
            bindViews();
            updateUi();

            pendingCheck = false;
            completionPending = false;
        } catch (Exception e) {
        }
    }

    /**
     * Returns "" when value is not a HashMap; when the map has no entry for key, concatenating ""
     * with null gives the four-character text "null" rather than "".
     */
    public String getMapValue(Object value, String key) {
        String mapValue = "";
        if (value instanceof HashMap) {
            HashMap<String, Object> dataMap = (HashMap<String, Object>) value;
            mapValue = "" + dataMap.get(key);
        }
        return mapValue;
    }
    /**
     * Posts openLoginFingerprint to the main looper after fingerPrintAuth milliseconds; both
     * callers pass 0, so it runs on the next pass of the main loop after the current callback
     * returns.
     */
    private void retryLogin(String subscriberId, String authToken, HashMap params, int fingerPrintAuth) {
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> openLoginFingerprint(params, authToken, subscriberId), fingerPrintAuth);
        } catch (NullPointerException e) {
        }
    }

    /**
     * Forwards the params map, token, subscriber id and biometricAttempted to LoginFingerprint;
     * the launch uses request code 102, whose results 101 and 202 are handled in
     * onReceiveActivityResult.
     */
    private void openLoginFingerprint(HashMap data, String authToken, String subscriberId) {
        Intent intent = new Intent(this, LoginFingerprint.class);
        intent.putExtra(StringDecoder2.decodeString(989, ""), data);
        intent.putExtra(StringDecoder2.decodeString(663, ""), authToken);
        intent.putExtra(StringDecoder2.decodeString(14, ""), subscriberId);
        intent.putExtra(StringDecoder2.decodeString(693, ""), biometricAttempted);
        // The extra flag is added only when the Intent that opened this screen carried the checked
        // key.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(StringDecoder2.decodeString(363, ""))) {
                intent.putExtra(StringDecoder2.decodeString(-26, ""), true);
            }
        }
        getResultHelper().launch(intent, 102, this);

    }

    /**
     * Looks up the app's default group id and delegates to findValue, which reads stateParams; a
     * NullPointerException along the way yields null.
     */
    public Object getStateValue(String key) {
        try {
            String defaultStateGroupId = getApplicationContext().getString(R.string.app_default_group_id);
            return findValue(key, defaultStateGroupId);
        } catch (NullPointerException e) {
            return null;
        }
    }
    /**
     * Dispatches an action carrying the stored fingerprint token only when one exists, then clears
     * both the token and the fingerprint subscriber, whether or not a token was found.
     */
    private void clearFingerprintAuth() {
        ensureFlow();
        if(!TextUtils.isEmpty(MCSUserModel.getSharedInstance(getApplicationContext()).getFingerprintAuthToken())){
            HashMap<String, Object> optRequestMap = new HashMap<>();
            optRequestMap.put(StringDecoder.decodeString("", 87),
                    MCSUserModel.getSharedInstance(getApplicationContext()).getFingerprintAuthToken());
            actionController.dispatchAction(StringDecoder.decodeString("", 31 * 37), optRequestMap);
        }
        MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintAuthToken(null);
        MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintForSub(null);
    }
    /**
     * Reads every row of the passcode provider, keeping the last row's column value.
     * PasscodeActivity opens with request 1007 only when no passcode is stored, the preference is
     * enabled and passcode support is on; otherwise the flow continues straight to
     * proceedAfterReset.
     */
    private void checkPasscode() {
        Cursor pascode = queryCursor();
        String passcode = null;
        if (pascode != null) {
            while (pascode.moveToNext()) {
                passcode = pascode.getString(pascode.getColumnIndex(StringDecoder.decodeString("", 6)));
            }
        }
        // A null cursor leaves passcode null, which TextUtils.isEmpty treats the same as an empty
        // value.
        if (pascode != null) {
            pascode.close();
        }
        if (TextUtils.isEmpty(passcode) && PreferenceListStore.getInstance(getApplicationContext()).isEnabled(StringDecoder.decodeString("", -40)) &&  isPasscodeEnabled()) {
            Intent intent = new Intent(getApplicationContext(), PasscodeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(StringDecoder.decodeString("", 3), 1);
            intent.putExtra(StringDecoder.decodeString("", 6), true);
            // The 1007 result is handled by calling proceedAfterReset whatever the result code is,
            // so the flow continues even if the user leaves the passcode screen.
            getResultHelper().launch(intent, 1007, this);
        } else {
            proceedAfterReset();
        }
    }
    /**
     * Starts a prompt only when the preference is enabled and neither pendingCheck nor
     * completionPending is set. Both flags are cleared afterwards in every case, so a completed
     * prompt blocks only the next call.
     */
    private void handleResume() {
        if (PreferenceListStore.getInstance(getApplicationContext()).isEnabled(StringDecoder2.decodeString(47 * 39, "")) && !pendingCheck && !completionPending) {
            startBiometricAuth();
        }
        completionPending = false;
        pendingCheck = false;
    }
    /**
     * Unlike resetPending, this sets completionPending to true, so the following handleResume does
     * not prompt again right after a finished prompt.
     */
    private void resetBiometricFlags() {
        biometricPending = false;
        pendingCheck = false;
        completionPending = true;
    }
    /**
     * Creates the controller lazily; paths that dispatch before onPreLayout has run depend on this
     * call.
     */
    private void ensureFlow() {
        if (actionController == null) {
            actionController = new McsActionController(this, this);
        }
    }
    /**
     * The message text comes from AppSettings using a payload value and is filled as a template
     * only when the payload has the checked key and the text contains the marker. The payload must
     * hold the values read here; a missing one makes toString() throw NullPointerException.
     */
    private void showResult(Map<String, Object> payload) {
        AppSettings appSettings = AppSettings.getInstance();
        String message = appSettings.getCombinedString(getApplicationContext(), payload.get(StringDecoder2.decodeString(507, "")).toString(), null);
        message = payload.containsKey(StringDecoder2.decodeString(6, "")) && message.contains(StringDecoder2.decodeString(-45, "")) ?
                AppSettings.formatTemplate(message, payload.get(StringDecoder2.decodeString(3, ""))) : message;
        // The choice between a dialog with the app name as its title and a plain alert depends on
        // another payload value.
        if (OnDotAppUtils.shouldShowDialog(payload.get(StringDecoder2.decodeString(6, "")).toString())) {
            showDialog((DialogCallback) null, getString(R.string.app_appName_value),
                    message, getString(R.string.app_global_ok_text), null, null);
        } else {
            showAlert(message, false);
        }
    }
    private void bindViews() {
        backButton = ((Button) findViewById(R.id.back_to_sign_btn));
        reviewInfo = findViewById(R.id.review_info);
        reviewInfoDetails = findViewById(R.id.review_info_details);
    }
    /**
     * Migration is chosen when the per-subscriber flag (the key prefix joined with the subscriber
     * credentials) is false and migration is enabled; otherwise onboarding if it is enabled,
     * otherwise the dashboard. This screen then finishes, and launchUrl runs for two strings.
     */
    private void proceedAfterReset() {
        SharedPreferences sharedPreference = getSharedPreferences(StringDecoder.decodeString("", 255), MODE_PRIVATE);
        if (!sharedPreference.getBoolean(StringDecoder.decodeString("", 805) + MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials(), false) && needsMigration()) {
            Intent intent = new Intent(this, UserMigrationSetup.class);
            startActivity(intent);
        } else if (needsOnboarding()) {
            Intent intent = new Intent(this, OnboardingSetupScreeen.class);
            startActivity(intent);
        } else {
            openHome();
        }
        finish();
        launchUrl(StringDecoder.decodeString("", 683 / 196));
        launchUrl(StringDecoder.decodeString("", -55 - 16));
    }
    /**
     * CLEAR_TOP removes the screens above an existing dashboard instance; the two boolean extras
     * are read by the dashboard.
     */
    private void openHome() {
        Intent dashboard = OnDotAppUtils.getDashboardIntent(this);
        dashboard.putExtra(StringDecoder2.decodeString(5, ""), true);
        dashboard.putExtra(StringDecoder2.decodeString(62, ""), true);
        dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(dashboard);
    }
    /**
     * Clears the pending flags first so that a later focus change does not bring the prompt back,
     * then hands the current state to the controller.
     */
    private void onBackToSignIn() {
        resetPending();
        ensureFlow();
        bindController(this);
        ((McsActionController) actionController).handleState(stateModel);
    }
    private void showTitle() {
        // Falls back to the reset-password string when there is no state or it has no title.
        if (stateModel != null && stateModel.getPageTitle() != null) {
            setTitleBar(true, false, true, stateModel.getPageTitle());
        } else {
            setTitleBar(true, false, true, getString(R.string.reset_password));
        }
    }

    /**
     * Needs a non-empty stored token and available biometrics. The prompt is skipped when the
     * launching Intent's boolean extra is true, but biometricAttempted is still set. The flags set
     * here stay in place until a biometric callback resets them.
     */
    private void startBiometricAuth() {
        Intent intent = getIntent();
        boolean skipChecking = intent.getBooleanExtra(StringDecoder.decodeString("", 1321 / 216), false);
        if (!TextUtils.isEmpty(MCSUserModel.getSharedInstance(this).getFingerprintAuthToken()) && getBiometricHelper().isBiometricAvailable()) {
            biometricAttempted = true;
            if (!skipChecking) {
                pendingCheck = true;
                biometricLockedOut = false;
                completionPending = false;
                biometricPending = true;
                getBiometricHelper().authenticate(this);
            }
        }
    }
    /**
     * The back button listener is set before the null check, so the button works even when no
     * StateModel came in.
     */
    private void updateUi() {
        String subscriberId = MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials();
        backButton.setAllCaps(false);
        backButton.setOnClickListener(this);
        if (stateModel == null) {
            return;
        }
        // The else branch also runs when the operation is not completed but the parameter list is
        // null.
        if (!stateModel.isOperationCompleted() && stateModel.getStateParameterList() != null) {
            for (Object stateParameter : stateModel.getStateParameterList()) {
                StateParameterModel stateParameterModel = (StateParameterModel) stateParameter;
                // Type is checked before key, so a submit-button parameter never sets either text
                // view.
                if (stateParameterModel.getParamType().equalsIgnoreCase(StateParameterType.SUBMIT_BUTTON.getType())) {
                    backButton.setText(stateParameterModel.getDisplayLabel());
                    backButton.setContentDescription(stateParameterModel.getDisplayLabel());
                } else if (stateParameterModel.getStateParamKey().equalsIgnoreCase(StringDecoder.decodeString("", 17-42))) {
                    reviewInfo.setText ( stateParameterModel.getDisplayLabel ());
                } else if (stateParameterModel.getStateParamKey().equalsIgnoreCase(StringDecoder.decodeString("", 26 + 96))) {
                    reviewInfoDetails.setText ( stateParameterModel.getDisplayLabel ());
                }
            }
        }
        else {
            // Result 102 is given to the caller before any follow-up action is dispatched.
            setResult(102);
            if (getResources().getBoolean(R.bool.app_isStubData_enabled)) {
                SessionManager.setSessionId(StringDecoder.decodeString("", -82), this);
            }
            String primarySubscriberId = MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials();
            String attemptedSubscriberId = MCSUserModel.getSharedInstance(this).getFingerPrintAttemptedSubscriberId();
            // When a different subscriber made the last fingerprint attempt and biometrics are
            // available, the attempted id is cleared and the fingerprint login opens again for the
            // current subscriber.
            if( attemptedSubscriberId != null && attemptedSubscriberId.equals(primarySubscriberId) == false && getBiometricHelper().isBiometricAvailable()) {
                MCSUserModel.getSharedInstance(this).setFingerPrintAttemptedSubscriberId(null);
                retryLogin(subscriberId.trim(), stateId, null, 0);
            } else {
                // If biometrics were never attempted, any stored auth is cleared before
                // dispatching; if a prompt succeeded, a different action is dispatched.
                if (!biometricAttempted) {
                    clearFingerprintAuth();
                    actionController.dispatchAction(StringDecoder.decodeString("", 7 * 195), null);
                }
                else if(biometricSucceeded){
                    actionController.dispatchAction(StringDecoder.decodeString("", 13 * 7), null);
                }
                else {
                    // A null attemptedSubscriberId fails this test. For example, with
                    // biometricAttempted true, no success and a null id, the flow goes to
                    // retryLogin without the availability check made above.
                    if(primarySubscriberId.equalsIgnoreCase(attemptedSubscriberId)) {
                        // The action chosen here depends on whether the fingerprint option is
                        // enabled for the user.
                        if (MCSUserModel.getSharedInstance(this).isFingerprintOptionEnabled()) {
                            actionController.dispatchAction(StringDecoder.decodeString("", 61 * 33), null);
                        } else {
                            actionController.dispatchAction(StringDecoder.decodeString("", 1693 / 245), null);
                        }
                    } else {
                        MCSUserModel.getSharedInstance(this).setFingerPrintAttemptedSubscriberId(null);
                        retryLogin(subscriberId.trim(), stateId, null, 0);
                    }
                }
            }
        }
    }
    /**
     * Makes sure the controller exists; the 202 result path also calls this.
     */
    @Override
    public void onPreLayout() {
        ensureFlow();
    }
    /**
     * Result 100 is set before finish so that the caller receives it.
     */
    @Override
    public void onBackPressed() {
        try {
            setResult(100);
            finish();
            super.onBackPressed();
        } catch (NullPointerException e) {
        }
    }

    /**
     * Code 106 keeps the prompt pending so onWindowFocusChanged starts it again, and 108 restarts
     * it at once. Any other code resets the flags; 105 also sets the lockout flag, which makes
     * handleBiometricCode clear the stored fingerprint auth and stops focus-driven restarts.
     */
    @Override
    public void onBiometricError(int code, CharSequence errString) {
        if (code == 106) {
            biometricPending = true;
        } else if (108 == code) {
            startBiometricAuth();
        } else {
            if (105 == code) {
                biometricLockedOut = true;
            }
            resetBiometricFlags();
            handleBiometricCode(code);
        }
    }

    /**
     * Resets the flags, so completionPending becomes true and the next handleResume does not
     * prompt.
     */
    @Override
    public void onBiometricSuccess() {
        resetBiometricFlags();
        bindController(this);
        fingerprintVerified = true;
        biometricSucceeded = true;
        HashMap<String, Object> action = new HashMap<>();
        HashMap<String, Object> stateData = stateParams;
        // Each entry is looked up again through getStateValue, which reads stateParams itself, so
        // only entries whose value is a HashMap with a matching type are replaced by the
        // fingerprint token. Putting to an existing key during keySet iteration is not a
        // structural change to a HashMap, so it does not throw ConcurrentModificationException.
        for (String key : stateData.keySet()) {
            Object paramObj = getStateValue(key);
            String paramType = getMapValue(paramObj, StringDecoder.decodeString("", 2279));
            if (paramType.equalsIgnoreCase(StringDecoder.decodeString("", 33 * 33))) {
                stateParams.put(key, MCSUserModel.getSharedInstance(this).getFingerprintAuthToken());
            }
        }
        // Only when both keys are present, one entry is blanked and another receives a value that
        // CryptoUtils resolves from the stored preference string.
        if (stateParams.containsKey(StringDecoder.decodeString("", 83 - 76)) && stateParams.containsKey(StringDecoder.decodeString("", -28 + 38))) {
            stateParams.put(StringDecoder.decodeString("", 1171 / 222), "");
            Object passCode = CryptoUtils.resolveValue(null, preferences.getString(StringDecoder.decodeString("", 795 / 236), "").trim(), this);
            stateParams.put(StringDecoder.decodeString("", 52 - 27), passCode);
        }
        // The state id and the parameter map go together as the payload of the dispatched action.
        action.put(StringDecoder.decodeString("", 533), stateId);
        action.put(StringDecoder.decodeString("", 1 + 4), stateParams);
        actionController.dispatchAction(StringDecoder.decodeString("", 3 * 5), action);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_to_sign_btn) {
            onBackToSignIn();
        }
    }
    /**
     * Reads the StateModel early; initViews reads it again from the same Intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            Intent data = getIntent();
            stateModel = WorkflowIntentHelper.getStateModelFromIntent(data);
        } catch (NullPointerException e) {
        }
    }

    /**
     * Returns early unless data holds the checked key. Integer.parseInt throws
     * NumberFormatException on a non-numeric status. A status of 4 reaches the second block only
     * when the action equals the name excluded by the first test; with any other action, status 4
     * takes the first block.
     */
    @Override
    public void onData(Map<String, Object> data) {
        resetState();
        String action = resolveAction(data);
        if(data != null && data.containsKey(StringDecoder2.decodeString(3, ""))) {
            Map<String, Object> outMap = (Map<String, Object>) data.get(StringDecoder2.decodeString(1225, ""));
            int status = Integer.parseInt(outMap.get(StringDecoder2.decodeString(121, "")).toString());
            if (status != 0 && !action.equalsIgnoreCase(StringDecoder2.decodeString(114, ""))) {
                if (outMap.containsKey(StringDecoder2.decodeString(5, "")) && outMap.get(StringDecoder2.decodeString(5, "")) != null) {
                    // When the response value matches one of four values and a biometric prompt
                    // has succeeded, the stored fingerprint token is sent in an action before the
                    // result is shown.
                    if (outMap.get(StringDecoder2.decodeString(93, "")).toString().equalsIgnoreCase(StringDecoder2.decodeString(908/161, "")) || outMap.get(StringDecoder2.decodeString(95, "")).toString().equalsIgnoreCase(StringDecoder2.decodeString(-61+59, "")) || outMap.get(StringDecoder2.decodeString(86, "")).toString().equalsIgnoreCase(StringDecoder2.decodeString(-41+53, "")) || outMap.get(StringDecoder2.decodeString(98, "")).toString().equalsIgnoreCase(StringDecoder2.decodeString(47+60, ""))) {
                        if (biometricSucceeded) {
                            ensureFlow();
                            HashMap<String, Object> optRequestMap = new HashMap<>();
                            optRequestMap.put(StringDecoder2.decodeString(-33, ""), MCSUserModel.getSharedInstance(getApplicationContext()).getFingerprintAuthToken());
                            actionController.dispatchAction(StringDecoder2.decodeString(75, ""), optRequestMap);
                        }
                    }
                    if (action.equalsIgnoreCase(StringDecoder2.decodeString(36, ""))) {
                        checkPasscode();
                    } else {
                        showResult(outMap);
                    }
                } else if (hasField(outMap, StringDecoder2.decodeString(265, ""))) {
                    showAlert(outMap.get(StringDecoder2.decodeString(-16, "")).toString(), false);
                }
            } else if ( status == 0 || status == 4) {
                // This branch also needs a non-empty session id, and click-to-call takes
                // precedence over the passcode check.
                if (action.equalsIgnoreCase(StringDecoder2.decodeString(6, "")) &&
                        !SessionManager.getSessionId(this).equalsIgnoreCase("")) {
                    if (ClickToCallManager.getInstance().isEnabled(this)) {
                        actionController.dispatchAction(StringDecoder2.decodeString(99, ""), new HashMap<>());
                    } else {
                        checkPasscode();
                    }
                } else if (status == 0 && action.equalsIgnoreCase(StringDecoder2.decodeString(315, ""))) {
                    MCSUserModel.getSharedInstance(this).setFingerPrintAuthToken(null);
                    MCSUserModel.getSharedInstance(this).setFingerPrintForSub(null);
                } else if (status == 0 && action.equalsIgnoreCase(StringDecoder2.decodeString(-105, ""))) {
                    // The prompt is offered only when no biometric attempt has been made in this
                    // screen.
                    if (!biometricAttempted) {
                        handleResume();
                    }
                    stateParams.clear();
                    ArrayList<HashMap<String, Object>> array = (ArrayList<HashMap<String, Object>>) data.get(StringDecoder2.decodeString(82, ""));
                    HashMap<String, Object> outputMap = null;
                    // Only the last element of the list is kept; an empty list leaves outputMap
                    // null and skips the UI refresh.
                    for (HashMap<String, Object> outMapTmp : array) {
                        outputMap = outMapTmp;
                    }
                    if (outputMap != null && hasField(outputMap, StringDecoder2.decodeString(1295, ""))) {
                        if (outputMap.get(StringDecoder2.decodeString(-99, "")).toString().equalsIgnoreCase(StringDecoder2.decodeString(49 * 15, ""))) {
                            // Runs updateUi again so that it reads the state model once more.
                            updateUi();
                        }
                    }
                } else if (action.equalsIgnoreCase(StringDecoder2.decodeString(40, ""))) {
                    Object foundValue = data.get(StringDecoder2.decodeString(101, ""));
                    List<HashMap<String, Object>> outputArrayList = null;
                    // Copy the output into a list of HashMaps
                    if (foundValue instanceof Collection<?>) {
                        outputArrayList = new ArrayList<HashMap<String, Object>>((Collection<? extends HashMap<String, Object>>) foundValue);
                    }
                    HashMap<String, Object> outputMap = null;

                    if (outputArrayList != null) {
                        for (HashMap<String, Object> outMapTemp : outputArrayList) {
                            outputMap = outMapTemp;
                        }
                    }
                    MCSUserModel.getSharedInstance(getApplicationContext()).shouldFingerprintOptionEnabled(true);
                    if(outputMap != null) {
                        // A new token and subscriber are stored only when their entries are
                        // non-null, so existing values are kept otherwise.
                        if (outputMap.get(StringDecoder2.decodeString(1595, "")) != null) {
                            MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintAuthToken(outputMap.get(StringDecoder2.decodeString(183, "")).toString());
                        }
                        if (outputMap.get(StringDecoder2.decodeString(-14, "")) != null)
                            MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintForSub(outputMap.get(StringDecoder2.decodeString(6, "")).toString());
                    }
                    String fingerprintAuthToken = StringDecoder2.decodeString(6, "");
                    // The string obtained above is dispatched as an action with no payload.
                    actionController.dispatchAction(fingerprintAuthToken, null);
                } else if(action.equalsIgnoreCase(StringDecoder2.decodeString(-15, ""))){
                    checkPasscode();
                }
            }
        }
    }
    @Override
    public void onError() {
        try {
            super.onError();
            // Runs after the superclass handling; a NullPointerException from either call is
            // ignored.
            resetState();
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        super.onReceiveActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 &&
                resultCode == 100) {
            if (data != null && data.getExtras() != null && data.getExtras().containsKey(StringDecoder.decodeString("", 478 / 87))) {
                showAlert(data.getExtras().getString(StringDecoder.decodeString("", 600 / 142)), true);
            }
        } else if (requestCode == 1007) {
            proceedAfterReset();
        } else if (requestCode == 102 &&
                resultCode == 101) {
            if (data != null && data.getExtras() != null && data.getExtras().containsKey(StringDecoder.decodeString("", -35))) {
                String title = getString(R.string.app_appName_value);
                String message = data.getExtras().getString(StringDecoder.decodeString("", 5));
                showDialog((DialogCallback) null, title, message, getString(R.string.app_global_ok_text), null, null);
            }
        } else if (requestCode == 102 &&
                resultCode == 202) {
            stateId = null;
            onPreLayout();
        }
    }

    // Restart a pending biometric prompt once the window regains focus
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // A lockout blocks the restart even when a prompt is still pending.
            if (!biometricLockedOut && biometricPending) {
                startBiometricAuth();
            }
        }
    }

    /**
     * Returns null for an unknown key.
     */
    private Object findValue(String key, String groupId) {
        return stateParams.get(key);
    }

    /**
     * Queries all columns and rows; the returned cursor may be null, and the caller handles that.
     */
    private Cursor queryCursor() {
        return getContentResolver().query(com.beltera.mcs.database.PasscodeProvider.CONTENT_URI, null, null, null, null);
    }

    private boolean isPasscodeEnabled() {
        return getResources().getBoolean(R.bool.app_passcode_enabled);
    }

    private boolean needsMigration() {
        return getResources().getBoolean(R.bool.app_userMigration_enabled);
    }

    private boolean needsOnboarding() {
        return getResources().getBoolean(R.bool.app_onboarding_enabled);
    }

    /**
     * Null or empty strings are skipped; otherwise an ACTION_VIEW Intent is started, and Android
     * throws ActivityNotFoundException if nothing can handle it.
     */
    private void launchUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
        }
    }

    /**
     * Clears all three flags, including completionPending, so the next handleResume can prompt
     * again.
     */
    private void resetPending() {
        biometricPending = false;
        pendingCheck = false;
        completionPending = false;
    }

    /**
     * Builds a new manager on every call, so no state is carried between the availability check
     * and authenticate.
     */
    private com.beltera.cardappbiometric.CardAppBiometricManager getBiometricHelper() {
        return new com.beltera.cardappbiometric.CardAppBiometricManager.CardAppBiometricBuilder(this)
                .setTitle(getString(R.string.app_appName_value))
                .setNegativeButtonText(getString(R.string.app_global_ok_text))
                .build();
    }

    /**
     * Acts only when the lockout flag is set, by clearing the stored fingerprint auth.
     */
    private void handleBiometricCode(int code) {
        if (biometricLockedOut) {
            clearFingerprintAuth();
        }
    }

    /**
     * A null map gives "", which matches none of the action names compared in onData.
     */
    private String resolveAction(Map<String, Object> data) {
        return data == null ? "" : getActionName(data);
    }
}
