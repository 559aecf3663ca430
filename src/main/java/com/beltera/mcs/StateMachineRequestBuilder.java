/*
 * Turns a workflow State and its parameters into request maps, and submits a parameter map,
 * reporting the outcome to a callback. buildStateParams stores the state id together with the map
 * from buildParameterMap. That method fills each parameter from user credentials, from a
 * ParameterValueSource or from the parameter's own value, depending on its key. submitState is
 * separate from the two builders: it configures a workflow, has a StateMachineMapper2 parse a
 * response for the given parameters, and then resolves the next state or reports the error status.
 */
package com.beltera.mcs;

import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.data.model.McsResponseStatus;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.StateMachineResponseData;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.StateParameter;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.CardDetailFragmentActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StateMachineRequestBuilder {

    /**
     * Builds the request data for the given state and its parameters.
     */
    public static HashMap<String, Object> buildStateParams(Context context, final State state, final ParameterValueSource valueSource) {

        HashMap<String, Object> stateRequestData = new HashMap<>();

        // A null state still gives a non-empty map, holding one entry whose value is null.
        if (state == null) {

            stateRequestData.put(StringDecoder.decodeString("", 19), null);

        } else {

            stateRequestData.put(StringDecoder.decodeString("", 3), state.getStateId());
            // The nested map of parameter values is stored as a single value next to the state id.
            stateRequestData.put(StringDecoder.decodeString("", 208), buildParameterMap(context, state.getStateParameterList(), valueSource));

        }

        return stateRequestData;
    }

    /**
     * Maps each parameter id to its value, taking known keys from the value source.
     */
    public static HashMap<String, Object> buildParameterMap(Context context, List<StateParameter> parameterList, final ParameterValueSource valueSource) {

        HashMap<String, Object> parameterMap = new HashMap<>();

        // A null list gives an empty map rather than null, so callers can always iterate or add to
        // the result.
        if (parameterList == null) {

            return parameterMap;
        }

        String paramKey;
        int paramId;

        // Entries are keyed by the parameter id as a string, so a repeated id overwrites the
        // earlier entry. For example, two parameters with id 7 leave only the second one under
        // "7".
        for (StateParameter param : parameterList) {

            paramKey = param.getStateParamKey();
            paramId = param.getStateParamId();

            if (valueSource == null) {
                // Return all set values by default
                parameterMap.put(String.valueOf(paramId), param.getValue());
            } else {

                // Keys match without regard to case and the first matching branch wins. A key that
                // matches none keeps the parameter's own value.
                if (StringDecoder2.decodeString(5,"").equalsIgnoreCase(paramKey)) {

                    // This value comes from the shared user model, not from valueSource.
                    final String uniqueSubscriberCreds = MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials();
                    parameterMap.put(String.valueOf(paramId), OnDotApiUtils.formatCredentials(uniqueSubscriberCreds));

                } else if (StringDecoder2.decodeString(275,"").equalsIgnoreCase(paramKey)) {

                    parameterMap.put(String.valueOf(paramId), valueSource.getFirstValue());

                } else if (StringDecoder2.decodeString(243,"").equalsIgnoreCase(paramKey)) {

                    parameterMap.put(String.valueOf(paramId), valueSource.getSecondValue());

                } else if (StringDecoder2.decodeString(116,"").equalsIgnoreCase(paramKey)) {

                    // When the second value is empty or null, this parameter is left out of the
                    // map altogether rather than stored with an empty value.
                    if (! TextUtils.isEmpty(valueSource.getSecondValue())) {
                        parameterMap.put(String.valueOf(paramId), OnDotAppUtils.getAppParameterValue(context));
                    }

                } else if (StringDecoder2.decodeString(28,"").equalsIgnoreCase(paramKey)) {

                    parameterMap.put(String.valueOf(paramId), valueSource.getThirdValue());

                } else if (StringDecoder2.decodeString(-24, "").equalsIgnoreCase(paramKey)) {

                    parameterMap.put(String.valueOf(paramId), valueSource.getFallbackValue());
                } else {

                    parameterMap.put(String.valueOf(paramId), param.getValue());
                }
            }


        }

        return parameterMap;
    }

    public static void submitState(Context context, final Map<String, Object> parameters, final StateSubmitCallback callback) {
        // The client id comes from an app resource and both tokens from the deployment
        // configuration. The same tokens are passed to resolveState below.
        final DynamicWorkflowConfig intentOptions = DynamicWorkflowConfig
                .newBuilder(context)
                .start(StringDecoder2.decodeString(5,""))
                .partnerId(StringDecoder2.decodeString(-9 - (-26),""))
                .clientId(context.getString(R.string.app_default_group_id))
                .appToken(DeploymentConfigHolder.getInstance().getConfiguration().getAppToken())
                .fiToken(DeploymentConfigHolder.getInstance().getConfiguration().getFiToken())
                .setActivityClass(CardDetailFragmentActivity.class)
                .build();

        final StateMachineMapper2 stateMachineMapper = new StateMachineMapper2(new CardSummaryRepository(context, AppSettings.getInstance()), intentOptions);
        McsApiResponse machineResponse;
        McsResponseStatus responseStatus;
        State state;

        // The response is returned directly, so each callback below runs on the calling thread
        // before this method returns.
        machineResponse = stateMachineMapper.parseResponse(parameters, McsApiResponse.class, StateMachineResponseData.class);

        // A missing response or status returns without calling the callback, so the caller is told
        // nothing in that case.
        if (machineResponse == null) {
            return;
        }

        responseStatus = machineResponse.getResponseStatus();

        if (responseStatus == null) {
            return;
        }

        // Response code 0 counts as success; any other code goes to onError with the status.
        if (responseStatus.getResponseCode() == 0) {

            state = stateMachineMapper.resolveState(machineResponse.getResponseDataList(), intentOptions.getFiToken(), intentOptions.getAppToken());

            // A completed operation ends with onCompleted. Otherwise the resolved state and status
            // go to onStateChanged, so the caller can continue from that state.
            if (state.isOperationCompleted()) {
                //Operation completed :)
                if (callback != null) {
                    callback.onCompleted();
                }
            } else {
                if (callback != null) {
                    callback.onStateChanged(state, responseStatus);
                }
            }

        } else {
            // An error occurred. Please notify the user
            if (callback != null) {
                callback.onError(responseStatus);
            }
        }
    }

    /**
     * For each submission at most one of these methods is called, and none is called when the
     * response or its status is missing.
     */
    public static interface StateSubmitCallback {

        public void onCompleted();

        public void onError(McsResponseStatus responseStatus);

        public void onStateChanged(State state, McsResponseStatus responseStatus);
    }
}
