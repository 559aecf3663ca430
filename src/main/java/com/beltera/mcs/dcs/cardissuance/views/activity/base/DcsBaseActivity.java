/*
 * Abstract base activity for the card issuance screens. onCreate runs six empty set-up hooks in a
 * fixed order, and each screen overrides the ones it needs. The title setters record a leave mode,
 * which onBackPressed reads to pick a dialog. All leave dialogs here except the processing one
 * answer through one shared callback: it either deletes the application on the server and then
 * exits the journey, or exits at once. Loading, messages and errors go through BaseActivity's
 * progress and message methods, and the phone permission answer starts the flow in
 * CardIssuanceManager.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.base;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.beltera.mcs.BaseDcsCallback;
import com.beltera.mcs.CardIssuanceDialogs;
import com.beltera.mcs.DcsResponseHelper;
import com.beltera.mcs.DcsView;
import com.beltera.mcs.DiscardApplicationService;
import com.beltera.mcs.ErrorMessageExtractor;
import com.beltera.mcs.JourneyNavigator;
import com.beltera.mcs.PendingApplicationChecker;
import com.beltera.mcs.PendingApplicationListener;
import com.beltera.mcs.R;
import com.beltera.mcs.ScreenCallback;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.views.BaseActivity;

/**
 * Base of the card issuance screens: the title and what leaving the screen offers (save, discard,
 * exit), the loading view, the error and message dialogs, and the requests every screen of the
 * journey can make (discard the application, check for a pending one).
 */
public abstract class DcsBaseActivity extends BaseActivity implements DcsView {

    /** What leaving a journey screen offers. */
    public enum DCS_DISCARD_POPUP {
        /** Save the application for later or discard it, as the journey allows. */
        ENABLED,
        /** Discard the application. */
        SHOW,
        /** Leave the setup of the issued card. */
        INSTANT_ISSUANCE
    }

    /**
     * This request code links the answer in onRequestPermissionsResult to
     * requestPhoneStatePermissions.
     */
    private static final int REQUEST_PHONE_STATE = 7001;

    /**
     * Null until a title setter runs. While it is null, back behaves as a plain back press.
     */
    private DCS_DISCARD_POPUP discardPopup;

    /** Answers the leave dialogs: save for later, discard the application, or leave the setup. */
    private final ScreenCallback leaveCallback = new ScreenCallback() {
        // The confirming answer deletes the application on the server before the journey is left.
        @Override
        public void onAction() {
            discardApplication();
        }

        // onReset and onDismiss both leave the journey without any server request.
        @Override
        public void onReset() {
            JourneyNavigator.exitJourney(DcsBaseActivity.this);
        }

        @Override
        public void onDismiss() {
            JourneyNavigator.exitJourney(DcsBaseActivity.this);
        }
    };

    /**
     * The base builds the frame and calls initViews; the journey screens build their views in one
     * of the other set-up hooks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so BaseActivity is set up before any hook runs. The hooks
        // then run in this fixed order, so a later hook can use views made by an earlier one.
        super.onCreate(savedInstanceState);
        initView();
        setupView();
        setupContent();
        setupLayout();
        initScreen();
        setUpScreen();
    }

    //region screen set-up, overridden by the screens
    public void initView() {
    }

    public void setupView() {
    }

    public void setupContent() {
    }

    public void setupLayout() {
    }

    public void initScreen() {
    }

    public void setUpScreen() {
    }

    /**
     * Empty defaults that nothing in this class calls. Overriding one adds behaviour only where
     * other code invokes it.
     */
    public void onNoData() {
    }

    public void onDataCleared() {
    }

    public void onCardIssuanceStart() {
    }

    public void onDataRefresh() {
    }

    public void onDataLoaded() {
    }

    public void onBackHandled() {
    }

    public void onDcsCallback() {
    }

    public void onIdle() {
    }

    public void onSessionReady() {
    }

    public void onCancel() {
    }
    //endregion

    public void setDcsContentView(View view) {
        // Hands the screen's view to BaseActivity's content area.
        setContentLayout(view);
    }

    //region title and leave popup
    public void setToolbarTitle(String title, DCS_DISCARD_POPUP discardPopup) {
        // Always shows the title bar and the back icon, with no subtitle or description. It then
        // records the leave mode that onBackPressed reads.
        setUpToolbar(true, true, title, null, null);
        this.discardPopup = discardPopup;
    }

    /**
     * Sets only the toolbar; unlike the two-argument forms, it leaves the leave mode unchanged.
     */
    public void setupToolbar(boolean showTitleBar, boolean showBackIcon, String title, String subtitle, String description) {
        setUpToolbar(showTitleBar, showBackIcon, title, subtitle, description);
    }

    public void setupToolbar(String title, DCS_DISCARD_POPUP discardPopup) {
        setToolbarTitle(title, discardPopup);
    }

    /**
     * Shows no dialog. Like the other two-argument setters here, it sets only the title and the
     * leave mode.
     */
    public void showPopup(String title, DCS_DISCARD_POPUP discardPopup) {
        setToolbarTitle(title, discardPopup);
    }

    public void setupDcsToolbar(String title, DCS_DISCARD_POPUP discardPopup) {
        setToolbarTitle(title, discardPopup);
    }

    public void setupDiscardPopup(String title, DCS_DISCARD_POPUP discardPopup) {
        setToolbarTitle(title, discardPopup);
    }

    public void setNavigationEnabled(boolean enabled) {
        // GONE also removes the button's space from the layout, which INVISIBLE would not.
        // backButton comes from BaseActivity.
        backButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setBackNavigationEnabled(boolean enabled) {
        setNavigationEnabled(enabled);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        setNavigationEnabled(enabled);
    }

    public void setBackEnabled(boolean enabled) {
        setNavigationEnabled(enabled);
    }

    public void setToolbarBackEnabled(boolean enabled) {
        setNavigationEnabled(enabled);
    }

    /**
     * Like the other aliases here, this changes only the back button's visibility.
     */
    public void setDiscardEnabled(boolean enabled) {
        setNavigationEnabled(enabled);
    }

    public void enableBackNavigation(boolean enabled) {
        setNavigationEnabled(enabled);
    }

    /**
     * This also toggles only the back button; it neither shows nor hides any progress view.
     */
    public void setProgressVisible(boolean enabled) {
        setNavigationEnabled(enabled);
    }

    /**
     * Leaving a journey screen asks first what becomes of the application.
     */
    @Override
    public void onBackPressed() {
        // Example: a screen set up with ENABLED gets the save-or-exit dialog when DcsManager
        // reports the exit menu on, and the discard dialog when it is off. SHOW always gets the
        // discard dialog.
        if (discardPopup == DCS_DISCARD_POPUP.ENABLED) {
            if (DcsManager.getInstance().isJourneyExitMenuEnabled()) {
                CardIssuanceDialogs.showSaveOrExitDialog(this, leaveCallback);
            } else {
                CardIssuanceDialogs.showDiscardDialog(this, leaveCallback);
            }
        } else if (discardPopup == DCS_DISCARD_POPUP.SHOW) {
            CardIssuanceDialogs.showDiscardDialog(this, leaveCallback);
        } else if (discardPopup == DCS_DISCARD_POPUP.INSTANT_ISSUANCE) {
            CardIssuanceDialogs.showCardSetupExitDialog(this, leaveCallback);
        } else {
            // No leave mode is recorded, so back behaves normally and no dialog is shown.
            super.onBackPressed();
        }
    }
    //endregion

    //region leave, decline and delete
    public void confirmDeleteApplication(Activity activity) {
        // The delete, decline and e-signature dialogs share leaveCallback, so their answers lead
        // to the same deletion or exit as the back dialogs.
        CardIssuanceDialogs.showDeleteDialog(activity, leaveCallback);
    }

    public void showDeclineConfirmation(Activity activity) {
        CardIssuanceDialogs.showTermsDeclineDialog(activity, leaveCallback);
    }

    public void showDiscardDialog(Activity activity) {
        // Shows the e-signature decline dialog, not the discard dialog that onBackPressed uses.
        CardIssuanceDialogs.showESignatureDeclineDialog(activity, leaveCallback);
    }

    public void handleBackWhileProcessing(Activity activity) {
        // No callback is passed, so this dialog cannot reach deletion or exit through
        // leaveCallback.
        CardIssuanceDialogs.showProcessingExitDialog(activity);
    }

    /**
     * Deletes the application on the server and ends the journey.
     */
    private void discardApplication() {
        // The loading view stays up until one of the two callbacks below dismisses it.
        showDcsLoadingView(this);
        new DiscardApplicationService().discardApplication(this, new BaseDcsCallback() {
            @Override
            public void onBaseResponse(BaseDcsResponse response) {
                dismissDcsLoadingView();
                // Only a successful response ends the journey. Otherwise the screen stays open and
                // shows the server's message, or shows nothing when no message can be extracted.
                if (DcsResponseHelper.isSuccessful(response)) {
                    JourneyNavigator.exitJourney(DcsBaseActivity.this);
                } else {
                    String message = ErrorMessageExtractor.extractMessage(response);
                    if (message != null) {
                        onMessage(message);
                    }
                }
            }

            @Override
            public void onFailure(ErrorType errorType, String message) {
                dismissDcsLoadingView();
                // false keeps this screen open after the error is shown.
                showDcsError(DcsBaseActivity.this, errorType, message, false);
            }
        });
    }

    //endregion

    //region pending application
    public void startPendingCheck(Activity activity) {
        // This only shows the loading view; checkPendingApplications does the check, and the view
        // stays until finishPendingCheck. The three calls belong together in that order.
        showDcsLoadingView(activity);
    }

    public void checkPendingApplications(Activity activity, PendingApplicationListener listener) {
        // Builds a new checker on each call and sends results to the listener. Nothing here hides
        // the loading view.
        new PendingApplicationChecker(activity, listener).checkPendingApplications();
    }

    public void finishPendingCheck() {
        dismissDcsLoadingView();
    }
    //endregion

    //region loading, messages and errors
    @Override
    public void showDcsLoadingView(Activity activity) {
        // The activity argument is not used. The progress view belongs to this screen and always
        // shows the standard loading title.
        showProgress(true, false, getString(R.string.dcs_loading_title_text), null, null);
    }

    @Override
    public void dismissDcsLoadingView() {
        hideProgress();
    }

    public void dismissProgressDialog() {
        dismissDcsLoadingView();
    }

    public void handleAction() {
        dismissDcsLoadingView();
    }

    public void finishScreen() {
        finish();
    }

    public void showError(String message) {
        showError(message, false);
    }

    @Override
    public void showDcsToast(Activity activity, String message, boolean isSuccess) {
        // isSuccess does not change the toast; every message is shown for the long duration.
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows why a request failed: the server's message, or the general text when the server could
     * not be reached or sent none. With finishActivity the screen closes afterwards.
     */
    @Override
    public void showDcsError(Activity activity, ErrorType errorType, String errorMessage, boolean finishActivity) {
        String message = errorMessage;
        // Example: NETWORK_ERROR with "Card declined" still shows the general text, and so does
        // any other type whose message is null or "". Any other type with "Card declined" shows
        // that text.
        if (errorType == ErrorType.SERVER_UNREACHABLE || errorType == ErrorType.NETWORK_ERROR || message == null || message.isEmpty()) {
            message = getString(R.string.app_global_serverUnreachable_text);
        }
        // The activity argument is not used here either; the message appears on this screen.
        showMessage(message, finishActivity);
    }

    @Override
    public void requestPhoneStatePermissions() {
        // From API level 30 (R) the request asks for READ_PHONE_NUMBERS; older versions ask for
        // READ_PHONE_STATE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? Manifest.permission.READ_PHONE_NUMBERS : Manifest.permission.READ_PHONE_STATE;
        ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PHONE_STATE);
    }

    /**
     * Once the phone permission is answered the journey goes on, with the phone number if granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are handled only by the superclass call above.
        if (requestCode == REQUEST_PHONE_STATE) {
            // An interrupted request can return an empty grantResults array, and the length check
            // treats that as denied. The flow starts either way; only the flag differs.
            CardIssuanceManager.getInstance().startFlow(this,
                    grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    public void onActivityReady(Activity activity) {
        showDcsLoadingView(activity);
    }

    public void onComplete() {
        dismissDcsLoadingView();
    }

    public void onMessage(String message) {
        showMessage(message, false);
    }

    public void onError(Activity activity, ErrorType errorType, String message, boolean finishActivity) {
        showDcsError(activity, errorType, message, finishActivity);
    }
    //endregion

    public int getColorFromAttr(int attr) {
        // With resolveRefs true, a reference to another resource is followed, so data holds the
        // final value, such as a packed color, rather than a resource id.
        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    public int resolveColorAttr(int attr) {
        // Gives the same result as getColorFromAttr.
        return getColorFromAttr(attr);
    }
}
