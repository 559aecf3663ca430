package com.beltera.mcs.views;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.core.app.NotificationManagerCompat;

import com.beltera.mcs.ActivityResultHelper;
import com.beltera.mcs.AppLogger;
import com.beltera.mcs.AppSettings;
import com.beltera.mcs.BaseActionHandler;
import com.beltera.mcs.DataCallback;
import com.beltera.mcs.DialogCallback;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.ServerConfigManager;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.CardAppNotificationData;
import com.beltera.mcs.views.fragment.ResultFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Base of the SDK's screens. It shows a frame with a title bar (back icon, title, action icon) above the
 * screen's content, a floating action button and a side drawer; the screen puts its own view into the
 * frame with {@link #setContentLayout(View)} and sets the bar with {@link #setupTitleBar}.
 *
 * <p>On creation the screen's hooks run in this order: {@link #initViews()} (build the views), then, once the
 * screen's own {@code onCreate} has read its extras, {@link #onPreLayout()} (create the request handler, send
 * the first requests). The screen is the callback of its
 * request handlers ({@link DataCallback}), of its loaders ({@link #onCursorLoaded}) and of the activities
 * it starts for a result ({@link #onReceiveActivityResult}).
 *
 * <p>The screens reach several members under more than one name (the title bar views, the content, the
 * title bar set-up, the progress dialog, the readers of a response); each name leads to the same member.
 */
public abstract class BaseActivity extends AppCompatActivity implements DataCallback,
        LoaderManager.LoaderCallbacks<Object>, ActivityResultHelper.ActivityResultReceiver {

    /** Keys of the answer of the card-management server. */
    private static final String KEY_OP_ID = "opId";
    private static final String KEY_RESPONSE_STATUS = "responseStatus";
    private static final String KEY_RESPONSE_CODE = "responseCode";
    private static final String KEY_MESSAGE_CODE = "messageCode";

    /** A row of the transaction list of a card. */
    public interface TransactionRow {
        View getView(ViewGroup parent);
    }

    // The frame: drawer, root, content and the title bar views under the names the screens use.
    protected DrawerLayout drawerLayout;
    protected View rootView;
    protected View contentView;
    protected View contentLayout;
    private FrameLayout contentFrame;
    private ProgressBar statusProgress;
    private TextView statusMessage;

    protected View titleBarLayout;
    protected View titleBarView;
    protected View titleBar;
    protected View toolbar;

    protected TextView titleView;
    protected TextView titleBarText;
    protected TextView titleText;
    protected TextView toolbarTitleView;
    protected TextView headerTitleView;
    protected TextView appBarTitleView;
    protected TextView headerView;
    protected TextView focusView;
    protected TextView accessibilityFocusView;

    protected ImageView titleBarLeftIcon;
    protected ImageView titleBarIcon;
    protected ImageView headerLeftView;
    protected ImageView appBarNavigationView;
    protected ImageView backButton;
    protected ImageView toolbarButton;

    public ImageView titleBarActionView;
    protected ImageView toolbarActionView;
    protected ImageView headerActionView;
    protected ImageView toolbarIcon;
    protected ImageView titleBarButton;
    protected ImageView secondaryView;

    protected FloatingActionButton fab;
    protected FloatingActionButton actionButton;
    protected FloatingActionButton submitButton;

    // The request handler of the screen, under the names the screens use.
    protected BaseActionHandler apiClient;
    protected BaseActionHandler actionHandler;
    protected BaseActionHandler requestHandler;
    protected BaseActionHandler handler;
    protected BaseActionHandler actionRouter;
    protected BaseActionHandler requestRouter;
    protected BaseActionHandler actionController;
    protected BaseActionHandler presenter;

    protected AppLogger logger = new AppLogger();
    protected AppLogger errorLogger = logger;
    protected Resources resources;
    protected Dialog dialog;

    /** Refuses the long click that would offer copy and paste. */
    protected View.OnLongClickListener blockLongClickListener = v -> true;

    // State flags the screens keep.
    protected boolean usesLoaders;
    protected String screenMode = "";
    protected boolean navigateBackFlag;
    protected boolean backFlag;
    protected boolean backRequested;
    protected boolean childScreen;
    protected boolean fingerprintVerified;
    protected boolean autoLockPending;
    protected boolean optionsMenuEnabled;

    private AppCompatDialog progressDialog;
    private final ActivityResultHelper activityResultHelper = new ActivityResultHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityResultHelper.registerWithActivity(this);
        resources = getResources();
        setContentView(R.layout.activity_base);
        bindFrame();
        initViews();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onPreLayout();
    }

    private void bindFrame() {
        drawerLayout = findViewById(R.id.base_drawer_layout);
        rootView = findViewById(R.id.base_root);
        contentFrame = findViewById(R.id.base_content_frame);
        statusProgress = findViewById(R.id.base_status_progress);
        statusMessage = findViewById(R.id.base_status_message);

        View bar = findViewById(R.id.titlebar);
        titleBarLayout = titleBarView = titleBar = toolbar = bar;

        TextView title = findViewById(R.id.titlebar_text);
        titleView = titleBarText = titleText = toolbarTitleView = headerTitleView = appBarTitleView = title;
        headerView = focusView = accessibilityFocusView = title;

        ImageView left = findViewById(R.id.titlebar_icon_left);
        left.setOnClickListener(v -> handleBack(true));
        titleBarLeftIcon = titleBarIcon = headerLeftView = appBarNavigationView = backButton = toolbarButton = left;

        ImageView right = findViewById(R.id.titlebar_icon_right);
        right.setOnClickListener(v -> finish());
        titleBarActionView = toolbarActionView = headerActionView = toolbarIcon = titleBarButton = secondaryView = right;

        FloatingActionButton action = findViewById(R.id.action_button);
        fab = actionButton = submitButton = action;
    }

    // region hooks of the screens

    /** Runs after the screen is created: the screen creates its request handler and asks for its data. */
    public void onPreLayout() {
    }

    /** Builds the screen's views. */
    public void initViews() {
    }

    /** A loader of the screen delivered its cursor. */
    public void onCursorLoaded(Loader loader, Cursor cursor) {
    }

    /** The card list was refreshed. */
    public void onCardsRefreshed() {
    }

    /** The Google Pay state of the cards was refreshed: the screen's card detail is told. */
    public void refreshGooglePayData() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ResultFragment) {
                ((ResultFragment) fragment).onGooglePayDataChanged();
            }
        }
    }

    /** The passcode lock timer was reset. */
    public void onAutoLockReset() {
    }

    /** The user left the passcode lock without unlocking. */
    public void onLockCancelled() {
    }

    // The request handler calls these (DataCallback / ActionCallbacks).

    @Override
    public void onData(Map<String, Object> data) {
    }

    @Override
    public void onError() {
        hideProgress();
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onQuit() {
        finish();
    }

    @Override
    public void onUpdateProgress() {
    }

    @Override
    public void onUpdateComplete(String message) {
        hideProgress();
    }

    @Override
    public void onNetworkError(String message) {
        hideProgress();
        showMessage(message, false);
    }

    @Override
    public void updateApplicationInfo() {
    }

    public void onPrimaryAction() {
    }

    public void onSecondaryAction() {
    }

    // endregion

    // region content and title bar

    /** Puts the screen's view into the frame, under the title bar. */
    public void setContentLayout(View view) {
        if (contentView != null) {
            contentFrame.removeView(contentView);
        }
        contentView = contentLayout = view;
        if (view != null) {
            contentFrame.addView(view, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Layout mode 0 shows the screen as a dialog, without the title bar; any other mode with it. */
    public void setLayoutMode(int mode) {
        titleBar.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
    }

    public void setBodyView(View view) {
        setContentLayout(view);
    }

    /** Opens the tips screen with the given tips, under the extra that {@link TellMeMore} reads them from. */
    public void showTips(java.util.ArrayList<com.beltera.mcs.model.Tip> tips) {
        Intent intent = new Intent(this, TellMeMore.class);
        intent.putExtra(com.beltera.mcs.StringDecoder.decodeString("", 87), tips);
        startActivity(intent);
    }

    /** Colours the title bar and the status bar of the screen. */
    public void setThemeColor(int color) {
        titleBar.setBackgroundColor(color);
        getWindow().setStatusBarColor(color);
    }

    public void setRootView(View view) {
        setContentLayout(view);
    }

    public void setScreenContent(View view) {
        setContentLayout(view);
    }

    public void setContentBody(View view) {
        setContentLayout(view);
    }

    public void setLayoutView(View view) {
        setContentLayout(view);
    }

    public void setPageContent(View view) {
        setContentLayout(view);
    }

    public void setPopupView(View view) {
        setContentLayout(view);
    }

    public void setContainerView(View view) {
        setContentLayout(view);
    }

    public void attachContentView(View view) {
        setContentLayout(view);
    }

    /**
     * Sets the title bar: whether it is shown, whether its back icon (left) and its close icon (right) are
     * shown, and its title.
     */
    public void setupTitleBar(boolean showTitleBar, boolean showBackIcon, boolean showCloseIcon, String title) {
        titleBarLayout.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
        titleBarLeftIcon.setVisibility(showBackIcon ? View.VISIBLE : View.GONE);
        titleBarActionView.setVisibility(showCloseIcon ? View.VISIBLE : View.GONE);
        titleView.setText(title);
        titleView.setContentDescription(title);
    }

    /** Sets the title bar with a title, a subtitle and the description that is spoken for the title. */
    public void setupTitleBar(boolean showTitleBar, boolean showBackIcon, String title, String subtitle, String description) {
        setupTitleBar(showTitleBar, showBackIcon, false, TextUtils.isEmpty(subtitle) ? title : title + "\n" + subtitle);
        if (!TextUtils.isEmpty(description)) {
            titleView.setContentDescription(description);
        }
    }

    public void setupToolbar(boolean showTitleBar, boolean showBackIcon, boolean showCloseIcon, String title) {
        setupTitleBar(showTitleBar, showBackIcon, showCloseIcon, title);
    }

    public void setUpToolbar(boolean showTitleBar, boolean showBackIcon, boolean showCloseIcon, String title) {
        setupTitleBar(showTitleBar, showBackIcon, showCloseIcon, title);
    }

    public void setUpTitleBar(boolean showTitleBar, boolean showBackIcon, boolean showCloseIcon, String title) {
        setupTitleBar(showTitleBar, showBackIcon, showCloseIcon, title);
    }

    public void setupHeader(boolean showTitleBar, boolean showBackIcon, boolean showCloseIcon, String title) {
        setupTitleBar(showTitleBar, showBackIcon, showCloseIcon, title);
    }

    public void configureHeader(boolean showTitleBar, boolean showBackIcon, boolean showCloseIcon, String title) {
        setupTitleBar(showTitleBar, showBackIcon, showCloseIcon, title);
    }

    public void configureTitle(boolean showTitleBar, boolean showBackIcon, boolean showCloseIcon, String title) {
        setupTitleBar(showTitleBar, showBackIcon, showCloseIcon, title);
    }

    public void configureToolbar(boolean showTitleBar, boolean showBackIcon, boolean showCloseIcon, String title) {
        setupTitleBar(showTitleBar, showBackIcon, showCloseIcon, title);
    }

    public void setupAppBar(boolean showTitleBar, boolean showBackIcon, boolean showCloseIcon, String title) {
        setupTitleBar(showTitleBar, showBackIcon, showCloseIcon, title);
    }

    public void setTitleBar(boolean showTitleBar, boolean showBackIcon, boolean showCloseIcon, String title) {
        setupTitleBar(showTitleBar, showBackIcon, showCloseIcon, title);
    }

    public void setupHeader(boolean showTitleBar, boolean showBackIcon, String title, String subtitle, String description) {
        setupTitleBar(showTitleBar, showBackIcon, title, subtitle, description);
    }

    public void configureHeader(boolean showTitleBar, boolean showBackIcon, String title, String subtitle, String description) {
        setupTitleBar(showTitleBar, showBackIcon, title, subtitle, description);
    }

    public void setupActionBar(boolean showTitleBar, boolean showBackIcon, String title, String subtitle, String description) {
        setupTitleBar(showTitleBar, showBackIcon, title, subtitle, description);
    }

    public void configureToolbar(boolean showTitleBar, boolean showBackIcon, String title, String subtitle, String description) {
        setupTitleBar(showTitleBar, showBackIcon, title, subtitle, description);
    }

    public void setUpToolbar(boolean showTitleBar, boolean showBackIcon, String title, String subtitle, String description) {
        setupTitleBar(showTitleBar, showBackIcon, title, subtitle, description);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    // endregion

    // region progress

    /** Shows the progress dialog of the screen (one at a time). */
    public void showProgress(Context context) {
        showProgress(true, false, getString(R.string.app_dialog_loading_processing), null, null);
    }

    /** Shows or hides the progress dialog. */
    public void showProgress(boolean show) {
        if (show) {
            showProgress(this);
        } else {
            hideProgress();
        }
    }

    /**
     * Shows or hides the progress dialog; a cancelable one closes with the back key. The message is shown
     * under the progress bar.
     */
    public void showProgress(boolean show, boolean cancelable, String message, String title, String description) {
        if (!show) {
            hideProgress();
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new AppCompatDialog(this);
            progressDialog.setContentView(R.layout.dialog_loading);
            if (progressDialog.getWindow() != null) {
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        progressDialog.setCancelable(cancelable);
        TextView messageView = progressDialog.findViewById(R.id.tv_progress_message);
        if (messageView != null) {
            messageView.setText(message);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showLoading() {
        showProgress(this);
    }

    public void showLoading(Context context) {
        showProgress(context);
    }

    public void showLoading(boolean show) {
        showProgress(show);
    }

    public void showProgressDialog(Context context) {
        showProgress(context);
    }

    public void showLoader(Context context) {
        showProgress(context);
    }

    /** A request of the screen started: its progress dialog shows until the answer. */
    public void registerActivity(Context context) {
        showProgress(context);
    }

    public void registerWorkflowCallback(Context context) {
        showProgress(context);
    }

    public void onWorkflowStarted(Context context) {
        showProgress(context);
    }

    public void bindController(Context context) {
        showProgress(context);
    }

    public void prepareRequest(Context context) {
        showProgress(context);
    }

    public void setLoading(boolean show) {
        showProgress(show);
    }

    /** The answer arrived: the screen stops waiting. */
    public void resetState() {
        hideProgress();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void hideLoading() {
        hideProgress();
    }

    public void hideProgressDialog() {
        hideProgress();
    }

    public void dismissProgress() {
        hideProgress();
    }

    public void hideLoader() {
        hideProgress();
    }

    public void hideLoadingDialog() {
        hideProgress();
    }

    public Dialog getLoadingDialog() {
        return progressDialog;
    }

    /**
     * Sets the status views over the content: the progress bar, and the message (its text, or the text
     * of {@code messageResId} when there is none).
     */
    public void updateViewVisibility(int progressVisibility, int messageVisibility, int messageResId, String message) {
        statusProgress.setVisibility(progressVisibility);
        statusMessage.setVisibility(messageVisibility);
        if (message != null) {
            statusMessage.setText(message);
        } else if (messageResId != 0) {
            statusMessage.setText(messageResId);
        }
    }

    public void updateLoadingViews(int progressVisibility, int messageVisibility, int messageResId, String message) {
        updateViewVisibility(progressVisibility, messageVisibility, messageResId, message);
    }

    public void updateStatus(int progressVisibility, int messageVisibility, int messageResId, String message) {
        updateViewVisibility(progressVisibility, messageVisibility, messageResId, message);
    }

    public void showStatusBanner(int progressVisibility, int messageVisibility, int messageResId, String message) {
        updateViewVisibility(progressVisibility, messageVisibility, messageResId, message);
    }

    public void showDialog(int progressVisibility, int messageVisibility, int messageResId, String message) {
        updateViewVisibility(progressVisibility, messageVisibility, messageResId, message);
    }

    // endregion

    // region dialogs and messages

    /** A dialog with up to three buttons; the pressed one is reported to the callback. */
    public void showDialog(DialogCallback callback, String title, String message, String positiveText,
                           String negativeText, String neutralText) {
        OnDotDialogUtils.showDialog(this, callback, title, message, positiveText, negativeText, neutralText);
    }

    public void showAlertDialog(DialogCallback callback, String title, String message, String positiveText,
                                String negativeText, String neutralText) {
        showDialog(callback, title, message, positiveText, negativeText, neutralText);
    }

    public void showAlert(DialogCallback callback, String title, String message, String positiveText,
                          String negativeText, String neutralText) {
        showDialog(callback, title, message, positiveText, negativeText, neutralText);
    }

    public void showConfirmDialog(DialogCallback callback, String title, String message, String positiveText,
                                  String negativeText, String neutralText) {
        showDialog(callback, title, message, positiveText, negativeText, neutralText);
    }

    public void confirm(DialogCallback callback, String title, String message, String positiveText,
                        String negativeText, String neutralText) {
        showDialog(callback, title, message, positiveText, negativeText, neutralText);
    }

    /** Shows a message with OK; with {@code finishOnClose} the screen closes with it. */
    public void showMessage(String message, boolean finishOnClose) {
        hideProgress();
        DialogCallback callback = new DialogCallback() {
            @Override
            public void onStart() {
                if (finishOnClose) {
                    finish();
                }
            }
        };
        showDialog(callback, getString(R.string.app_appName_value), message, getString(R.string.app_global_ok_text), null, null);
    }

    public void showAlert(String message, boolean finishOnClose) {
        showMessage(message, finishOnClose);
    }

    public void showMessage(String message, boolean finishOnClose, boolean cancelable) {
        showMessage(message, finishOnClose);
    }

    public void showError(String message, boolean finishOnClose) {
        showMessage(message, finishOnClose);
    }

    public void showErrorMessage(String message, boolean finishOnClose) {
        showMessage(message, finishOnClose);
    }

    // endregion

    // region the answer of the server: {opId, responseStatus: {responseCode, messageCode}, ...}

    /** The status part of an answer. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getResponseData(Map<String, Object> response) {
        if (response == null || !(response.get(KEY_RESPONSE_STATUS) instanceof Map)) {
            return null;
        }
        return (Map<String, Object>) response.get(KEY_RESPONSE_STATUS);
    }

    public Map<String, Object> getResult(Map<String, Object> response) {
        return getResponseData(response);
    }

    public Map<String, Object> getMetadata(Map<String, Object> response) {
        return getResponseData(response);
    }

    public Map<String, Object> extractResult(Map<String, Object> response) {
        return getResponseData(response);
    }

    /** The code of a status; -1 when there is none. */
    public int getResponseCode(Map<String, Object> status) {
        if (status == null || !(status.get(KEY_RESPONSE_CODE) instanceof Number)) {
            return -1;
        }
        return ((Number) status.get(KEY_RESPONSE_CODE)).intValue();
    }

    public int getResultCode(Map<String, Object> status) {
        return getResponseCode(status);
    }

    public int getStatusCode(Map<String, Object> status) {
        return getResponseCode(status);
    }

    public int getStatus(Map<String, Object> status) {
        return getResponseCode(status);
    }

    public int getErrorStatus(Map<String, Object> status) {
        return getResponseCode(status);
    }

    /** The message code of an answer. */
    public String getErrorCode(Map<String, Object> response) {
        Map<String, Object> status = getResponseData(response);
        Object code = status != null ? status.get(KEY_MESSAGE_CODE) : null;
        return code != null ? code.toString() : "";
    }

    public String getResponseStatus(Map<String, Object> response) {
        return getErrorCode(response);
    }

    /** The text of the message code of a status, in the settings of the given group. */
    public String getResponseMessage(Map<String, Object> status, String groupId) {
        Object code = status != null ? status.get(KEY_MESSAGE_CODE) : null;
        if (code == null) {
            return getString(R.string.app_global_something_went_wrong_text);
        }
        return AppSettings.getInstance().getCombinedString(this, code.toString(), groupId);
    }

    public String getResultMessage(Map<String, Object> status, String groupId) {
        return getResponseMessage(status, groupId);
    }

    public String getErrorMessage(Map<String, Object> status, String groupId) {
        return getResponseMessage(status, groupId);
    }

    /** The text of the message code of an answer. */
    public String getResponseMessage(Map<String, Object> response) {
        return getResponseMessage(getResponseData(response), null);
    }

    /** The API an answer belongs to. */
    public String getTransactionType(Map<String, Object> response) {
        Object opId = response != null ? response.get(KEY_OP_ID) : null;
        return opId != null ? opId.toString() : "";
    }

    public String getRequestType(Map<String, Object> response) {
        return getTransactionType(response);
    }

    public String getServiceName(Map<String, Object> response) {
        return getTransactionType(response);
    }

    public String getResponseType(Map<String, Object> response) {
        return getTransactionType(response);
    }

    public String getActionName(Map<String, Object> response) {
        return getTransactionType(response);
    }

    public String getResponseAction(Map<String, Object> response) {
        return getTransactionType(response);
    }

    public String getHub(Map<String, Object> response) {
        return getTransactionType(response);
    }

    /**
     * Judges the code of an answer (its API, status or message) as the screens do: an answer that arrives after
     * the screen was closed is dropped, the code of an ended session ends it (as MessagesActivity compares it) and
     * the failure code is shown (as ViewCreditScoreActivity compares it). True when the answer needs nothing more.
     */
    public boolean handleCommonAction(String api) {
        if (isFinishing() || isDestroyed()) {
            return true;
        }
        if (api != null && api.equalsIgnoreCase(StringDecoder.decodeString("",32))) {
            handleLogout(false);
            return true;
        }
        if (api != null && api.equalsIgnoreCase(StringDecoder.decodeString("", 86))) {
            handleErrorResponse(false);
            return true;
        }
        return false;
    }

    public boolean handleCommonTransaction(String api) {
        return handleCommonAction(api);
    }

    public boolean handleServiceError(String api) {
        return handleCommonAction(api);
    }

    public boolean isErrorHandled(String api) {
        return handleCommonAction(api);
    }

    /** A screen opened from a notification: the notification leaves the status bar. */
    public void handleIntent(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) return;
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof CardAppNotificationData) {
                NotificationManagerCompat.from(this).cancel(((CardAppNotificationData) value).getNotificationId());
            }
        }
    }

    /** The server ended the session: the user's data are cleared and the card area closes. */
    public void handleLogout(boolean notify) {
        MCSUserModel.getSharedInstance(this).resetValues();
        MCSApplicationInstance.reset();
        if (notify) {
            showMessage(getString(R.string.app_global_something_went_wrong_text), true);
        } else {
            finishAffinity();
        }
    }

    public boolean handleSessionError(String messageCode) {
        return handleCommonAction(messageCode);
    }

    public boolean handleErrorMessage(String message) {
        return handleCommonAction(message);
    }

    public boolean handleResponseStatus(String status) {
        return handleCommonAction(status);
    }

    public boolean handleStatus(String status) {
        return handleResponseStatus(status);
    }

    public Map<String, Object> getDataObject(Map<String, Object> response) {
        return getResponseData(response);
    }

    public int getMessageCode(Map<String, Object> status) {
        return getResponseCode(status);
    }

    public String getMessageText(Map<String, Object> status, String groupId) {
        return getResponseMessage(status, groupId);
    }

    /** A saved change (code 0) closes the screen with RESULT_OK; any other code shows its message. */
    public void handleResponse(int code, String message) {
        if (code == 0) {
            setResult(RESULT_OK);
            finish();
        } else if (message != null && message.length() > 0) {
            showMessage(message, false);
        }
    }

    /** True when the card's capability bitmap has the bit of the feature set. */
    public boolean isFeatureSupported(List<Object> features, int capabilityBitmap, int bit, String itemType) {
        return OnDotApiUtils.isBitSet(capabilityBitmap, bit);
    }

    public boolean hasCapability(List<Object> features, int capabilityBitmap, int bit, String itemType) {
        return isFeatureSupported(features, capabilityBitmap, bit, itemType);
    }

    /** Judges the message code of a status as {@link #handleCommonAction} does. */
    public boolean handleResult(Map<String, Object> status) {
        Object code = status != null ? status.get(KEY_MESSAGE_CODE) : null;
        return handleCommonAction(code != null ? code.toString() : null);
    }

    /** The request failed: the user is told, and with {@code finishOnClose} the screen closes. */
    public void handleErrorResponse(boolean finishOnClose) {
        showMessage(getString(R.string.app_global_something_went_wrong_text), finishOnClose);
    }

    public boolean hasKey(Map<String, Object> map, String key) {
        return map != null && map.containsKey(key) && map.get(key) != null;
    }

    public boolean hasField(Map<String, Object> map, String key) {
        return hasKey(map, key);
    }

    // endregion

    // region navigation

    public void goBack() {
        finish();
    }

    public void goBack(boolean finishScreen) {
        if (finishScreen) {
            finish();
        }
    }

    public void closeScreen(boolean finishScreen) {
        goBack(finishScreen);
    }

    public void finishScreen(boolean finishScreen) {
        goBack(finishScreen);
    }

    public void handleTerminalEvent(boolean finishScreen) {
        goBack(finishScreen);
    }

    public void handleBackPressed() {
        finish();
    }

    /**
     * The user leaves the screen: with the back key ({@code fromTitleBar} false, as the screens call it
     * from {@link #onBackPressed()}) or with the back icon of the title bar.
     */
    public void handleBack(boolean fromTitleBar) {
        if (fromTitleBar) {
            onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    // endregion

    // region loaders and activity results

    /** Starts the loaders with these ids; their cursors arrive in {@link #onCursorLoaded}. */
    public void setActivityFlags(int... ids) {
        initLoaders(ids);
    }

    public void initLoaders(int... ids) {
        usesLoaders = true;
        for (int id : ids) {
            LoaderManager.getInstance(this).initLoader(id, null, this);
        }
    }

    @NonNull
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        throw new IllegalArgumentException("No loader " + id);
    }

    @Override
    public void onLoadFinished(@NonNull Loader loader, Object data) {
        onCursorLoaded(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader loader) {
    }

    /** Starts activities for a result; the result arrives in {@link #onReceiveActivityResult}. */
    public ActivityResultHelper getActivityResultHelper() {
        return activityResultHelper;
    }

    public ActivityResultHelper getActivityLauncher() {
        return activityResultHelper;
    }

    public ActivityResultHelper getIntentLauncher() {
        return activityResultHelper;
    }

    public ActivityResultHelper getStartActivityForResultWrapper() {
        return activityResultHelper;
    }

    public ActivityResultHelper getLauncher() {
        return activityResultHelper;
    }

    public ActivityResultHelper getResultHelper() {
        return activityResultHelper;
    }

    public ActivityResultHelper getNavigationHelper() {
        return activityResultHelper;
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // endregion

    // region permissions, keyboard, system screens

    public void requestAppPermissions(int requestCode, String[] permissions) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    public boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the system's location settings. */
    public void openLocationSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public void promptEnableLocation(Activity activity) {
        openLocationSettings(activity);
    }

    /** The colour a theme attribute of the screen stands for. */
    public int resolveColor(int attrResId) {
        android.util.TypedValue value = new android.util.TypedValue();
        getTheme().resolveAttribute(attrResId, value, true);
        return value.resourceId != 0 ? ContextCompat.getColor(this, value.resourceId) : value.data;
    }

    public String replaceText(String text, String target, String replacement) {
        return text.replace(target, replacement);
    }

    public boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isInBackground() {
        return MCSApplicationInstance.isInBackground();
    }

    /** The address of the card-management server; the server's pages are below it. */
    public String getBaseUrl() {
        return ServerConfigManager.getInstance().getBaseUrl();
    }

    public String resolveUrl(String path) {
        return getBaseUrl() + path;
    }

    public void hideKeyboard() {
        hideKeyboard(this);
    }

    public void hideKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focused != null && manager != null) {
            manager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    public void dialNumber(String number) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public void sendEmail(String[] to, String[] cc, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_CC, cc);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showMessage(getString(R.string.app_global_something_went_wrong_text), false);
        }
    }

    /** Runs {@code action} on the main thread after the delay. */
    protected void runDelayed(Runnable action, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(action, delayMillis);
    }

    /** Once the screen is shown again, the title gets the accessibility focus after the delay. */
    public void runDelayedSetup(long delayMillis) {
        runDelayed(() -> {
            if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
                titleView.sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        }, delayMillis);
    }

    public void onPostResumeDelayed(long delayMillis) {
        runDelayedSetup(delayMillis);
    }

    public void onResumeDelayed(long delayMillis) {
        runDelayedSetup(delayMillis);
    }

    public void scheduleAfterResume(long delayMillis) {
        runDelayedSetup(delayMillis);
    }

    public void scheduleDelayed(long delayMillis) {
        runDelayedSetup(delayMillis);
    }

    public void scheduleRefresh(long delayMillis) {
        runDelayedSetup(delayMillis);
    }

    public void startTimer(long delayMillis) {
        runDelayedSetup(delayMillis);
    }

    // endregion

    // region images and views

    /** The downloaded image of a URL: the file named after the URL's hash in the app's folder. */
    public static Bitmap loadImageBitmap(String url, Activity activity) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File folder = new File(activity.getFilesDir(), activity.getString(R.string.app_appName_value));
        File file = new File(folder, String.valueOf(url.hashCode()));
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    public Bitmap decodeBitmap(String url) {
        return loadImageBitmap(url, this);
    }

    public Bitmap getImageBitmap(String url) {
        return decodeBitmap(url);
    }

    public Bitmap loadBitmap(String url) {
        return decodeBitmap(url);
    }

    /** Deletes the folder's files; {@code depth} limits how deep sub-folders are emptied (negative: all). */
    public static void clearDirectory(File folder, int depth) {
        File[] files = folder != null ? folder.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory() && depth != 0) {
                clearDirectory(file, depth - 1);
            }
            file.delete();
        }
    }

    /** Locks or unlocks a view and all views inside it. */
    public static void setViewLocked(View view, boolean locked) {
        if (view == null) {
            return;
        }
        view.setEnabled(!locked);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setViewLocked(group.getChildAt(i), locked);
            }
        }
    }

    /** Makes a text field editable or read-only. */
    public static void setEditable(EditText editText, boolean editable) {
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        editText.setCursorVisible(editable);
        editText.setLongClickable(editable);
    }

    // endregion

    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
    }
}
