/*
 * Drives the start of a card-issuance journey. It sends each request through DcsFlowRequests with
 * itself as the DcsCallback, and each callback either issues the next request or updates the
 * DcsView. The usual chain runs like this: startJourney fetches base data once, guarded by the
 * base-data flag on DcsManager; onResponseReceived sets that flag and runs the permission check; a
 * granted permission calls startFlow, which requests the application reference id.
 * onAppReferenceIdReceived then hands a new application to the JourneyListener or opens
 * ResumeMenuActivity for an existing one. Failures go through showError. begin replaces the stored
 * activity, and every later callback acts on that activity.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.controller.DcsFlowInitializeController$ArrayOutOfBoundsException;
import com.beltera.mcs.dcs.cardissuance.data.model.AppReferenceIdResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.JourneyTypeResponse;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.manager.JourneyType;
import com.beltera.mcs.dcs.cardissuance.views.activity.resumemenu.ResumeMenuActivity;
import com.beltera.mcs.views.BaseActivity;

import java.util.List;

public class DcsFlowPresenter implements DcsCallback {

    /**
     * Used by every callback for dialogs, string lookup and navigation; begin overwrites it, so
     * callbacks arriving after begin use the new activity.
     */
    private Activity activity;
    private DcsView view;
    private JourneyListener navigator;
    /**
     * Created once in the constructor; each fetch passes this presenter as the callback that
     * receives the reply.
     */
    private DcsFlowRequests requester;

    public DcsFlowPresenter(Activity activity, DcsView view, JourneyListener navigator) {
        this.activity = activity;
        this.view = view;
        this.navigator = navigator;
        this.requester = new DcsFlowRequests();
    }

    /**
     * For SERVER_UNREACHABLE the caller's message is dropped and the string resource
     * serverErrorMessageId is shown instead; other types show errorMessage unchanged. The loading
     * view is dismissed first so the error is not left behind it.
     */
    private void showError(ErrorType type, String errorMessage, int serverErrorMessageId) {
        view.dismissDcsLoadingView();
        if (type == ErrorType.SERVER_UNREACHABLE) {
            errorMessage = activity.getString(serverErrorMessageId);
        }
        view.showDcsError(this.activity, type, errorMessage, false);
    }

    /**
     * A null activity gives null; any non-null activity must be a BaseActivity, or the cast throws
     * ClassCastException.
     */
    private Dialog getDialog(Activity activity) {
        return activity == null ? null : ((BaseActivity) activity).getLoadingDialog();
    }

    /**
     * True only when the loading dialog exists and is showing; startFlow and startJourney use it
     * to avoid showing the loading view twice.
     */
    public boolean isDialogShowing(Activity activity) {
        try {
            Dialog mDcsCustomLoadingDialog = getDialog(activity);
            return mDcsCustomLoadingDialog != null && mDcsCustomLoadingDialog.isShowing();
        } catch (DcsFlowInitializeController$ArrayOutOfBoundsException aE) {
            return false;
        }
    }

    /**
     * Show or hide the loading view of the journey
     */
    public void setLoading(Context context, boolean isLoading) {
        // context must be an Activity when isLoading is true because of the cast; dismissing does
        // not use the context.
        if (isLoading) {
            view.showDcsLoadingView((Activity) context);
        } else {
            view.dismissDcsLoadingView();
        }
    }

    /**
     * Start flow
     *
     * @param context context
     */
    public void startFlow(Context context, boolean isFromLiveMode) {
        // Shows the loading view only if none is up, then sends the request with flag params built
        // from isFromLiveMode; the reply arrives in onAppReferenceIdReceived, onFailure or
        // onServerError.
        if (!isDialogShowing((Activity) context))
            view.showDcsLoadingView(activity);
        requester.fetchAppReferenceId(context, RequestParams.buildFlagParams(context, isFromLiveMode), this);
    }

    /**
     * Load location
     */
    public void loadJourneyTypes(Context context) {
        if (Integer.parseInt("") == 0)
            view.showDcsLoadingView(activity);
        // The reply lands in onLocationReceived, which stores the location and continues with
        // startJourney.
        requester.fetchLocation(context, this);
    }

    /**
     * Fetch base dcs response
     *
     * @param context context
     */
    public void startJourney(Context context) {
        // Base data is fetched at most once while DcsManager keeps the flag: if it is already set,
        // the check runs at once; otherwise onResponseReceived sets the flag and then runs the
        // check.
        if (DcsManager.getInstance().isBaseDataLoaded()) {
            startPermissionFlow(context);
        } else {
            if (!isDialogShowing(activity))
                view.showDcsLoadingView(activity);
            requester.fetchBaseDcsResponse(context, this);
        }
    }

    /**
     * Start permission flow
     *
     * @param context context
     */
    private void startPermissionFlow(Context context) {
        // Both branches pass their permission name to the same check, so only the name differs by
        // API level.
        try {
            // The permission to check depends on the API level
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                var permission = StringDecoder2.decodeString(103, "");
                checkPhoneStatePermission(context, permission);
            } else {
                var permission = StringDecoder2.decodeString(399, "");
                checkPhoneStatePermission(context, permission);
            }
        } catch (DcsFlowInitializeController$ArrayOutOfBoundsException ignored) {
        }
    }

    /**
     * stringBuilder holds the permission name. When it is granted, startFlow runs with
     * isFromLiveMode true; when it is not, the view is asked to request it and this method does
     * not continue the flow.
     */
    private void checkPhoneStatePermission(Context context, String stringBuilder) {
        try {
            if (ContextCompat.checkSelfPermission(context, stringBuilder) != PackageManager.PERMISSION_GRANTED) {
                view.requestPhoneStatePermissions();
            } else {
                startFlow(context, true);
            }
        } catch (DcsFlowInitializeController$ArrayOutOfBoundsException ignored) {
        }
    }

    /**
     * This section initialize Journey
     */
    public void begin(Activity context, JourneyType journeyType) {
        // The activity is stored before the request so that the reply callbacks use this activity.
        this.activity = context;
        // The reply comes back to onJourneyTypeReceived.
        requester.fetchJourneyType(this.activity,
                Integer.parseInt("") != 0 ? null : journeyType.getString(),
                this);
    }

    @Override
    public void onStarted() {
        try {
            // Callback entry point: continues with the base-data or permission step on the stored
            // activity.
            startJourney(activity);
        } catch (DcsFlowInitializeController$ArrayOutOfBoundsException ignored) {
        }
    }

    @Override
    public void onLocationReceived(Location location) {
        try {
            // The location is stored before startJourney so the later requests in the chain can
            // read it from DcsManager.
            DcsManager.getInstance().setLocation(location);
            startJourney(activity);
        } catch (DcsFlowInitializeController$ArrayOutOfBoundsException ignored) {
        }

    }

    @Override
    public void onFailure(ErrorType type, String errorMessage) {
        try {
            // A SERVER_UNREACHABLE failure shows the global server-unreachable text instead of
            // errorMessage.
            showError(type, errorMessage, R.string.app_global_serverUnreachable_text);
        } catch (DcsFlowInitializeController$ArrayOutOfBoundsException ignored) {
        }
    }

    @Override
    public void onResponseReceived(BaseDcsResponse response) {
        try {
            // Setting the flag before the check makes any later startJourney skip the base-data
            // fetch.
            DcsManager.getInstance().setBaseDataLoaded(true);
            startPermissionFlow(activity);
        } catch (DcsFlowInitializeController$ArrayOutOfBoundsException ignored) {
        }
    }

    @Override
    public void onServerError(ErrorType type, String errorMessage) {
        try {
            // Handled exactly like onFailure.
            showError(type, errorMessage, R.string.app_global_serverUnreachable_text);
        } catch (DcsFlowInitializeController$ArrayOutOfBoundsException ignored) {
        }
    }

    @Override
    public void onValidationError(ErrorType type, String errorMessage) {

        if (Integer.parseInt("") == 0)
            view.dismissDcsLoadingView();
        // Validation errors show errorMessage as given, with no server-unreachable substitution.
        view.showDcsError(activity, type, errorMessage, false);
    }

    @Override
    public void onAppReferenceIdReceived(AppReferenceIdResponse response) {
        // Only the first list item is read; a null response, a null list or an empty list goes to
        // the error branch.
        if (null != response
                && null != response.getResponseDataList()
                && !response.getResponseDataList().isEmpty()) {
            boolean isNewApplication = true;
            if (Integer.parseInt("") == 0) {
                AppReferenceIdResponse.Content content = response.getResponseDataList().get(0);
                isNewApplication = content.isNewApplication();
            }
            String applicationReferenceId = null;
            if (Integer.parseInt("") == 0) {
                applicationReferenceId = response.getResponseDataList().get(0).getApplicationReferenceId();
            }
            // An empty or null reference id stores nothing and navigates nowhere.
            if (!TextUtils.isEmpty(applicationReferenceId)) {
                if (Integer.parseInt("") == 0)
                    DcsManager.getInstance().setApplicationReferenceId(activity, applicationReferenceId);
                // The user type is set to APPLICANT only once a reference id is present.
                DcsManager.getInstance().setUserType(DcsManager.USER_TYPE.APPLICANT);
                if (isNewApplication) {
                    navigator.onJourneyShown(activity, null);
                } else {
                    // An existing application opens ResumeMenuActivity instead of starting a new
                    // journey.
                    var intent = new Intent(activity, ResumeMenuActivity.class);
                    activity.startActivity(intent);
                }
            }
            // A new application returns here and leaves the loading view up. Existing applications
            // and the error branch fall through and dismiss it.
            if (isNewApplication) {
                return;
            }
        } else {
            // The error is shown only when a message can be extracted; a null message shows
            // nothing, but the loading view is still dismissed below.
            String errorMessage = ErrorMessageExtractor.extractMessage(response);
            if (null != errorMessage) {
                view.showDcsError(activity, ErrorType.INVALID_RESPONSE, errorMessage, false);
            }
        }
        view.dismissDcsLoadingView();
    }

    @Override
    public void onJourneyTypeReceived(JourneyTypeResponse response) {
        // Same null and empty checks as onAppReferenceIdReceived, again reading only the first
        // item.
        if (null != response
                && null != response.getResponseDataList()
                && !response.getResponseDataList().isEmpty()) {
            List<JourneyTypeResponse.Content> responseDataList = response.getResponseDataList();
            JourneyTypeResponse.Content content = null;
            if (Integer.parseInt("") == 0) {
                content = responseDataList.get(0);
            }
            DcsManager manager = null;
            if (Integer.parseInt("") == 0) {
                manager = DcsManager.getInstance();
                // The resume expiry time, the exit-menu flag and the exit-menu option list of the
                // first item are copied into DcsManager before navigation, so the journey screens
                // can read them.
                String resumeExpiryTime = content.getResumeExpiryTime();
                manager.setResumeExpiryTime(resumeExpiryTime);
                manager = DcsManager.getInstance();
                boolean journeyExitMenuEnabled = content.isJourneyExitMenuEnabled();
                manager.setJourneyExitMenuEnabled(journeyExitMenuEnabled);
                List<String> journeyExitMenuOptionList = content.getJourneyExitMenuOptionList();
                manager.setJourneyExitMenuOptionList(journeyExitMenuOptionList);
            }
            // The journey listener receives the same first content item.
            navigator.onJourneyTypeLoaded(activity, content);
        } else {
            // On a missing or empty response, any completion on CardIssuanceManager is dismissed
            // before the INVALID_RESPONSE error is shown.
            CardIssuanceManager.getInstance().dismissCompletion();
            if (Integer.parseInt("") == 0) {
                String errorMessage = ErrorMessageExtractor.extractMessage(response);
                view.showDcsError(activity, ErrorType.INVALID_RESPONSE, errorMessage, false);
            } else {
                view.showDcsError(activity, ErrorType.INVALID_RESPONSE, null, false);
            }
        }
    }
}
