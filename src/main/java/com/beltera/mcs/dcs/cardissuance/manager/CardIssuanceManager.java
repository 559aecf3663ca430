/*
 * Coordinates the card issuance journey as one shared object. startJourney must run first: it
 * stores the context, activity and loading host and builds the two presenters that later methods
 * call, passing this object to both as their JourneyListener. onJourneyTypeLoaded saves the
 * returned process type, maps it to a JourneyType and either asks screenRouter for that step,
 * redirects by user type, or hands off to JourneyNavigator. onJourneyShown begins from INITIAL,
 * while onJourneyHidden resumes from the saved process type. The JourneyItem kept in flowCallback
 * is run when the journey completes or redirects.
 */
package com.beltera.mcs.dcs.cardissuance.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.beltera.mcs.CardIssuanceJourneyPresenter;
import com.beltera.mcs.DcsFlowPresenter;
import com.beltera.mcs.DcsView;
import com.beltera.mcs.JourneyItem;
import com.beltera.mcs.JourneyListener;
import com.beltera.mcs.JourneyNavigator;
import com.beltera.mcs.dcs.cardissuance.data.model.JourneyTypeResponse;
import com.beltera.mcs.views.BaseActivity;

import java.util.ArrayList;

public class CardIssuanceManager implements JourneyListener {
    /**
     * Created lazily; getInstance is synchronized, so concurrent first calls still share one
     * instance.
     */
    private static CardIssuanceManager instance;

    private DcsFlowPresenter journeyController;
    private CardIssuanceJourneyPresenter screenRouter;
    private Context context;
    private Activity activity;
    /**
     * Only replaced by a non-null callback, so a listener call with null keeps the previous item.
     */
    private JourneyItem flowCallback;
    private DcsView loadingHost;
    /**
     * In-memory process type, kept apart from the copy saved through DcsManager; onJourneyShown
     * sets it to INITIAL and onJourneyHidden reloads it from the saved value.
     */
    private String processType;

    private CardIssuanceManager() {
    }

    public static synchronized CardIssuanceManager getInstance() {
        if (instance == null) {
            instance = new CardIssuanceManager();
        }
        return instance;
    }

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException.
     * needsUserTypeLoading chooses between loading journey types first and starting the journey
     * directly.
     */
    public void startJourney(Context context, DcsView loadingHost, boolean needsUserTypeLoading) {
        this.context = context;
        activity = (Activity) context;
        this.loadingHost = loadingHost;
        this.journeyController = new DcsFlowPresenter(activity, loadingHost, this);
        this.screenRouter = new CardIssuanceJourneyPresenter(activity, loadingHost, this);
        DcsManager dcsManager = DcsManager.getInstance();
        // Runs before either presenter call below.
        dcsManager.initialize(context);
        if (needsUserTypeLoading) {
            journeyController.loadJourneyTypes(context);
        } else {
            journeyController.startJourney(context);
        }
    }

    public void setProcessType(String value) {
        this.processType = value;
    }

    public String getProcessType() {
        return processType;
    }

    /**
     * Reads the saved process type through the context stored by startJourney, not the in-memory
     * processType field.
     */
    public JourneyType getJourneyType() {
        return JourneyType.fromString(DcsManager.getInstance().getProcessType(context));
    }

    /**
     * For INITIAL the loading view is dismissed here, and then again in the else branch when no
     * callback is set. The activity's loading dialog is hidden last, and only while it is showing.
     */
    public void dismissCompletion() {
        if (getProcessType() != null && getProcessType().equals(JourneyType.INITIAL.getString())) {
            loadingHost.dismissDcsLoadingView();
        }
        if (flowCallback != null) {
            flowCallback.onAction();
        } else {
            loadingHost.dismissDcsLoadingView();
        }

        if (activity != null && isDialogShowing(activity)) {
            ((BaseActivity) activity).hideLoadingDialog();
        }
    }

    public boolean isDialogShowing(Activity activity) {
        Dialog loadingDialog = getDialog(activity);
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * A null activity yields no dialog, so isDialogShowing returns false. Any other activity is
     * cast to BaseActivity.
     */
    private Dialog getDialog(Activity activity) {
        Dialog case1 = activity != null ? ((BaseActivity) activity).getLoadingDialog() : null;
        return case1;
    }

    /**
     * Skips the DCS loading view while the activity's own loading dialog is already up, so the two
     * never stack.
     */
    private void showLoading() {
        if (!isDialogShowing(activity)) {
            loadingHost.showDcsLoadingView(activity);
        }
    }

    public void saveProcessType(String processType) {
        DcsManager.getInstance().saveProcessType(context, processType);
    }

    public void setLoading(Context context, boolean isLoading) {
        // Both this method and startFlow need startJourney to have run, because journeyController
        // is null until then.
        journeyController.setLoading(context, isLoading);
    }

    /**
     * Goes on with the journey once the phone permission it asked for is answered: with the phone
     * number when it was granted.
     */
    public void startFlow(Context context, boolean phoneNumberAllowed) {
        journeyController.startFlow(context, phoneNumberAllowed);
    }

    //region:Journey Listener
    @Override
    public void onJourneyHidden(final Activity context, JourneyItem callback) {
        if (callback != null) {
            flowCallback = callback;
        }
        // Uses the context stored by startJourney rather than the activity passed in.
        String currentProcessType = DcsManager.getInstance().getProcessType(this.context);
        setProcessType(currentProcessType);
        this.activity = context;
        journeyController.begin(activity, getJourneyType());
    }

    @Override
    public void onJourneyStarted(Activity activity) {
        this.activity = activity;
        // Persists whatever process type the last onJourneyShown or onJourneyHidden set in memory.
        saveProcessType(this.getProcessType());
    }

    @Override
    public void onJourneyTypeLoaded(Activity activity, JourneyTypeResponse.Content responseDataList) {
        String currentProcessType = responseDataList.getProcessType();
        // Saved before branching, so a later getJourneyType returns this step.
        saveProcessType(currentProcessType);

        JourneyType currentJourney = JourneyType.fromString(currentProcessType);
        boolean isLastProcess = responseDataList.isLastProcess();
        // An unchecked cast: a content id list of any other List type throws ClassCastException
        // here.
        ArrayList<Integer> contentIds = (ArrayList<Integer>) responseDataList.getContentIdList();

        // Each of the eight named steps shows loading first and then asks screenRouter for that
        // step on the current activity.
        if (currentJourney == JourneyType.ADDRESS_VALIDATION) {
            showLoading();
            screenRouter.validateCustomerAddress(activity);
        } else if (currentJourney == JourneyType.CREDIT_CHECK) {
            showLoading();
            screenRouter.requestCreditCheck(activity);
        } else if (currentJourney == JourneyType.VERIFICATION_METHODS) {
            showLoading();
            screenRouter.requestVerificationMethods(activity);
        } else if (currentJourney == JourneyType.CREDIT_DECISION) {
            showLoading();
            screenRouter.requestCreditDecision(activity);
        } else if (currentJourney == JourneyType.RISK_ASSESSMENT) {
            showLoading();
            screenRouter.requestRiskAssessment(activity);
        } else if (currentJourney == JourneyType.CARD_PRODUCTS) {
            showLoading();
            screenRouter.requestCardProducts(activity);
        } else if (currentJourney == JourneyType.TENURE_CHANNELS) {
            showLoading();
            screenRouter.requestTenureChannels(activity);
        } else if (currentJourney == JourneyType.ADD_CARD) {
            showLoading();
            screenRouter.requestAddCard(activity);
        } else if (currentJourney == JourneyType.USER_TYPE_REDIRECT) {
            // Runs the callback before navigating by user type, then initializes DcsManager again
            // with the activity.
            if (flowCallback != null) {
                flowCallback.onAction();
            }
            // Redirect user for appropriate application processes
            JourneyNavigator.navigateForUserType(activity, activity, DcsManager.getInstance().getUserType());
            DcsManager.getInstance().initialize(activity);
        } else {
            // Any other type closes the loading UI, then starts the next screen with the content
            // ids and the last-process flag.
            dismissCompletion();
            JourneyNavigator.startJourney(context, activity, currentJourney, contentIds, isLastProcess);
        }
    }

    @Override
    public void onJourneyShown(Activity context, JourneyItem callback) {
        if (callback != null) {
            flowCallback = callback;
        }
        JourneyType initialJourney = JourneyType.INITIAL;
        // Set only in memory here; it is written to storage when onJourneyStarted calls
        // saveProcessType.
        setProcessType(initialJourney.getString());
        this.activity = context;
        journeyController.begin(context, initialJourney);
    }
    //endregion
}
