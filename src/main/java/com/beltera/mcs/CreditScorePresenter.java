/*
 * Presents credit-score data by handling workflow callbacks for a view. onResponse filters
 * responses by action, then hands matching ones through handleCreditScoreResponse, parseResponse
 * and handleEnrollmentStatus in turn, ending either in view.onStatusLoaded or in a new enrollment
 * workflow. The shared RequestManager is attached to this presenter in resumeWorkflow, and is
 * released and re-initialised in launchCreditScoreActivity. Every callback except onEvent first
 * calls view.timeOut() and then its own view method.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.data.model.McsResponseStatus;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.model.creditwellness.CreditScoreStatus;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.creditwellness.CreditWellnessViewController$NullPointerException;
import com.beltera.mcs.views.creditwellness.viewcreditscore.ViewCreditScoreActivity;

import java.io.IOException;
import java.util.Map;

public class CreditScorePresenter extends BaseActionHandler implements WorkflowCallback2
{
    /**
     * The same object that is passed to the superclass constructor, kept here with its
     * CreditScoreCallback type.
     */
    private CreditScoreCallback view;

    /**
     * Static, so the check needs only a context and no presenter instance; the answer comes from a
     * flag in PreferenceListStore.
     */
    public static boolean isCreditScoreEnabled(Context applicationContext)
    {
        PreferenceListStore instance = PreferenceListStore.getInstance(applicationContext);
        return instance.isEnabled(StringDecoder.decodeString("", 154));
    }

    /**
     * Both onError overloads ignore the error details; they only stop the view's timeout and show
     * its error state.
     */
    @Override
    public void onError(McsApiResponse<?> response)
    {
        try
        {
            this.view.timeOut();
            this.view.onError();
        }
        catch (CreditWellnessViewController$NullPointerException ignored)
        {
        }
    }

    @Override
    public void onError(final int responseCode,
                        String responseMessage)
    {
        try
        {
            this.view.timeOut();
            this.view.onError();
        }
        catch (CreditWellnessViewController$NullPointerException ignored)
        {
        }
    }

    @Override
    public void onResponse(Map<String, Object> response)
    {
        // The action is read only when its key is present; otherwise it stays null and no parsing
        // happens.
        if (response != null)
        {
            String action;
            if (response.containsKey(
                    StringDecoder.decodeString("", -6)))
            {
                action = (String) response.get(
                        StringDecoder.decodeString("", 45));
            }
            else
            {
                action = null;
            }
            // Calling equalsIgnoreCase on the constant keeps a null action from throwing.
            if (StringDecoder.decodeString("", 65)
                    .equalsIgnoreCase(action))
            {
                this.handleCreditScoreResponse(response);
            }
        }
        // These two calls run for every response, including null and non-matching ones, so the
        // view receives the raw map even after a status was handled.
        this.view.timeOut();
        this.view.onData(response);
    }

    @Override
    public void onStatusUpdated(String status)
    {
        try
        {
            this.view.timeOut();
            this.view.onUpdateComplete(status);
        }
        catch (CreditWellnessViewController$NullPointerException ignored)
        {
        }
    }

    /**
     * Workflow events are ignored.
     */
    @Override
    public void onEvent(String eventName, Map<String, Object> eventData)
    {

    }

    /**
     * A state change only stops the view's timeout; nothing else is reported.
     */
    @Override
    public void progressedToNextState(String currentState)
    {
        try
        {
            this.view.timeOut();
        }
        catch (CreditWellnessViewController$NullPointerException ignored)
        {
        }
    }

    /**
     * When no RequestManager is initialised this does nothing, and the view is not told that
     * loading started; otherwise it attaches the activity and this presenter and starts at the
     * given state.
     */
    public void resumeWorkflow(StateModel model)
    {
        if (RequestManager.isInitialized())
        {
            RequestManager.attach((FragmentActivity) this.activity, this).start(model);
            this.view.onLoadStarted();
        }
    }

    public void refresh()
    {
        // The inherited message sender gets this presenter as the callback argument and a null
        // payload; loading is shown right after dispatch.
        msgSender.dispatchSafely(
                StringDecoder.decodeString("", 6), this.activity,
                this, null);
        view.onLoadStarted();
    }

    private void handleCreditScoreResponse(final Map<String, Object> response)
    {
        // Example: wrapper McsApiResponse with data class CreditScoreStatus builds
        // McsApiResponse<CreditScoreStatus>, so the list elements are CreditScoreStatus objects
        // and the cast below holds.
        final McsApiResponse<?> apiResponse = parseResponse(response, McsApiResponse.class, CreditScoreStatus.class);

        if (null == apiResponse)
        {
            return;
        }
        final McsResponseStatus status = apiResponse.getResponseStatus();

        // A missing status, a non-zero response code or an empty data list ends handling silently;
        // the view then learns of the response only through onData.
        if (null == status
                || status.getResponseCode() != 0
                || apiResponse.getResponseDataList() == null
                || apiResponse.getResponseDataList().isEmpty())
        {
            return;
        }
        // Only the first list element is used.
        final CreditScoreStatus scoreStatus =
                (CreditScoreStatus) apiResponse.getResponseDataList().get(0);

        this.handleEnrollmentStatus(scoreStatus);
    }

    @NonNull
    public void handleEnrollmentStatus(final CreditScoreStatus scoreStatus)
    {
        // Users not yet enrolled are sent into the enrollment workflow; the view gets no status
        // for them.
        if (!scoreStatus.isUserEnrolled())
        {
            this.launchCreditScoreActivity();
        }
        else
        {
            this.view.onStatusLoaded(scoreStatus);
        }
    }

    private void launchCreditScoreActivity()
    {

        // Any live RequestManager is released first, so that init below starts with no manager in
        // place.
        if (RequestManager.isInitialized())
        {
            RequestManager.release();
        }
        // The workflow opens ViewCreditScoreActivity. The client id comes from an app resource and
        // both tokens come from the deployment configuration.
        final DynamicWorkflowConfig config =
                DynamicWorkflowConfig.newBuilder(activity)
                        .start(
                                StringDecoder.decodeString("", 25))
                        .partnerId(
                                StringDecoder.decodeString("", 5))
                        .clientId(activity.getString(R.string.app_default_group_id))
                        .appToken(DeploymentConfigHolder.getInstance().getConfiguration().getAppToken())
                        .fiToken(DeploymentConfigHolder.getInstance().getConfiguration().getFiToken())
                        .setActivityClass(ViewCreditScoreActivity.class)
                        .build();
        final RequestDispatcher dispatcher =
                new RequestDispatcher(activity, MessageSender.getInstance());
        final CardSummaryRepository cardSummaryRepository =
                new CardSummaryRepository(activity,
                        AppSettings.getInstance());

        final RequestManager requestManager = RequestManager.init(
                activity.getApplication(), (FragmentActivity) this.activity, config,
                dispatcher, cardSummaryRepository, this);

        // Starts with no StateModel, unlike resumeWorkflow, which passes one in.
        requestManager.start(null);

    }

    /**
     * Converts the untyped map into the requested generic type by writing it to JSON and reading
     * it back. It returns null when the map is null or when either conversion throws, because both
     * exceptions are swallowed.
     */
    public McsApiResponse<?> parseResponse(Map<String, Object> response, Class<? extends McsApiResponse> wrapper,
                                           Class<?> dataClazz)
    {
        McsApiResponse<?> apiResponse = null;
        String responseJson = null;

        if (response != null)
        {
            ObjectMapper m = createMapper();
            try
            {
                responseJson = m.writeValueAsString(response);
            }
            catch (JsonProcessingException e)
            {

            }

            if (responseJson != null)
            {
                JavaType type =
                        m.getTypeFactory().constructParametricType(wrapper, dataClazz);
                try
                {
                    apiResponse = (McsApiResponse) m.readValue(
                            responseJson,
                            type);
                }
                catch (IOException e)
                {

                }
            }
        }
        return apiResponse;
    }

    @NonNull
    private ObjectMapper createMapper()
    {
        try
        {
            ObjectMapper mapper = new ObjectMapper();
            mapper.disable(
                    DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            return mapper;
        }
        catch (CreditWellnessViewController$NullPointerException ignored)
        {
            return null;
        }
    }

    public CreditScorePresenter(Activity activity, CreditScoreCallback view)
    {
        // The third superclass argument is the StringDecoder string for 305, which is 400 - 29 -
        // 66.
        super(activity, view, StringDecoder.decodeString("",
                400 - 29 - 66));
        this.view = view;
    }
}
