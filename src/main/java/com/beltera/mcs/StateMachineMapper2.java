/*
 * Turns state machine response data into a State by looking up the next state's definition in a
 * card data source. Its response parameters are matched against the stored parameter definitions,
 * given values and ordered by the state's parameter order. Card summary parameters take their
 * value from the session object keyed by the config's session id. Dynamic, password checklist and
 * asset parameters also get their lists of allowed values. A separate entry point parses a raw
 * response map into an API response object.
 */
package com.beltera.mcs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.core.WorkFlowResponseHandler$NullPointerException;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.StateMachineResponseData;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.StateParameter;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.StateParameterValuesInfo;
import com.beltera.mcs.dynamicworkflow.views.models.CardSummaryModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class StateMachineMapper2 {
    /**
     * Source of state definitions, parameter definitions, session values and asset values; if
     * null, loadState returns null, so no state can be built.
     */
    private CardDataSource stateCache;
    /**
     * Used only to supply the session id when reading a card summary from the session.
     */
    private DynamicWorkflowConfig configProvider;

    /**
     * Each response overwrites the result, so only the last entry in the list decides what is
     * returned. A null list, an empty list or a null module all give null.
     */
    public State resolveState(List<StateMachineResponseData> responseDataList, String module, String interfaceParam) {
        State state = null;

        if (responseDataList != null) {
            for (StateMachineResponseData responseData : responseDataList) {
                if (module != null) {
                    // A fresh State carrying only the final status and completion flag; it is kept
                    // when no next state is built.
                    state = applyResponseToState(null, responseData);

                    if (responseData.isOperationCompleted()) {
                        // A completed response builds its next state only for a positive id; for
                        // example, id 0 leaves the bare State from above.
                        if (responseData.getNextStateId() > 0) {
                            State nextState = buildState(interfaceParam, responseData);
                            if (nextState != null) {
                                // The final status is copied onto the loaded state so both the
                                // definition and the outcome are returned.
                                state = applyResponseToState(nextState, responseData);
                            }
                        }
                    } else {
                        // An incomplete response replaces the bare State with the built one, which
                        // may be null if the state id is not found.
                        state = buildState(interfaceParam, responseData);
                    }
                }
            }
        }
        return state;
    }

    @Nullable
    private State buildState(String interfaceParam, StateMachineResponseData responseData) {
        State state;
        state = loadState(stateCache, responseData.getNextStateId(), interfaceParam);
        if (state != null) {
            List<StateParameter> parameterList = null;
            parameterList = buildParameterList(stateCache, responseData.getNextStateParams(), interfaceParam);

            sortParameters(parameterList, state);

            state.setStateParameterList(parameterList);
            // The completion flag is copied here because loaded definitions do not carry it.
            state.setOperationCompleted(responseData.isOperationCompleted());
        }
        return state;
    }

    private void sortParameters(List<StateParameter> parameterList, State state) {
        if (parameterList != null) {
            // Collections.sort is stable, so parameters that compare equal keep the order in which
            // they were built.
            Collections.sort(parameterList, (o1, o2) -> compareParameterOrder(state, o1, o2));
        }
    }

    /**
     * Orders two parameters by where their ids, as strings, appear in the state's parameter order.
     * An id that is not found gets -1 and so sorts ahead of every found one; for example, ids
     * found at 0 and 2 plus one not found end up as not found, 0, 2.
     */
    private static int compareParameterOrder(State state, StateParameter parameter1, StateParameter parameter2) {
        String paramId1 = String.valueOf(parameter1.getStateParamId());
        String paramId2 = String.valueOf(parameter2.getStateParamId());
        return Integer.compare(state.getParameterOrder().indexOf(paramId1), state.getParameterOrder().indexOf(paramId2));
    }

    @NonNull
    private State applyResponseToState(State state, StateMachineResponseData responseData) {
        if (state == null) {
            state = new State();
        }
        state.setFinalStatus(responseData.getFinalStatus());
        state.setOperationCompleted(responseData.isOperationCompleted());
        return state;
    }

    private List<StateParameter> buildParameterList(CardDataSource cardDataSource, Map<String, Object> responseParams, String interfaceParam) {
        // buildState never reaches this with a null source, because loadState already returns null
        // in that case.
        if (cardDataSource == null) {
            throw new IllegalArgumentException(StringDecoder.decodeString("", -4));
        }
        // Returns null when the response has no parameters or the source has no definitions for
        // this interface. Otherwise only response keys that also have a stored definition become
        // parameters, and the list may be empty.
        if (responseParams != null) {
            Map<String, Object> stateParams = cardDataSource.getStateParameters(interfaceParam);
            if (stateParams != null) {
                List<StateParameter> parameterList = new ArrayList<>();
                for (Map.Entry<String, Object> item : responseParams.entrySet()) {
                    if (stateParams.containsKey(item.getKey())) {
                        StateParameter stateParameter = StateMachineMapper.toStateParameter(stateParams.get(item.getKey()));
                        if (stateParameter != null) {
                            applyParameterValue(cardDataSource, interfaceParam, item, stateParameter);
                            parameterList.add(stateParameter);
                        }
                    }
                }
                return parameterList;
            }
        }
        return null;
    }

    /**
     * Card summary parameters always take the session object as their value, even when it is null
     * or not a CardSummaryModel. Other parameters take the response value, and a string value is
     * also read as JSON for value info.
     */
    private void applyParameterValue(CardDataSource cardDataSource, String interfaceParam, Map.Entry<String, Object> item, StateParameter stateParameter) {
        if (StateParameterName.get(stateParameter.getStateParamKey()) == StateParameterName.CARD_SUMMARY) {
            Object value = cardDataSource.getSessionValue(configProvider.getSessionId(), interfaceParam);

            if (value instanceof CardSummaryModel) {
                // Only a summary whose card info fails validation is patched from the response; a
                // valid one is left as it is.
                if (!((CardSummaryModel) value).validateCardInfo()) {
                    if (item.getValue() != null) {
                        // update response card details to existing card summary
                        try {
                            Gson gson = new Gson();
                            // The response value's text is parsed as JSON, and its card type with
                            // number, second card type with number and user name are copied into
                            // the session summary. Any parse or copy failure leaves the summary
                            // unchanged.
                            CardSummaryModel cardSummaryModel = gson.fromJson(item.getValue().toString(), CardSummaryModel.class);
                            ((CardSummaryModel) value).setCardTypeWithNumber(cardSummaryModel.getCrdTypeWithNo());
                            ((CardSummaryModel) value).setCardTypeWithNumber1(cardSummaryModel.getCrdTypeWithNo1());
                            ((CardSummaryModel) value).setUsrName(cardSummaryModel.getUsername());
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            stateParameter.setValue(value);
        } else if (item.getValue() != null) {
            Object parameterValue = item.getValue();
            stateParameter.setValue(parameterValue);
            if (parameterValue instanceof String) {
                // jsonToMap may yield null for text that is not JSON; applyValueInfo then does
                // nothing.
                applyValueInfo(cardDataSource, interfaceParam, stateParameter, JsonUtil.jsonToMap((String) parameterValue));
            }
        }
    }

    /**
     * Only dynamic, password checklist and asset types change the parameter; any other type, or
     * info that cannot be created, leaves it alone. A target id of -1 means no target parameter.
     */
    private void applyValueInfo(CardDataSource cardDataSource, String interfaceParam, StateParameter stateParameter, Map<String, Object> valueInfoMap) {
        if (valueInfoMap != null) {
            StateParameterValuesInfo valuesInfo = StateParameterValuesInfo.create(valueInfoMap);
            if (valuesInfo != null) {
                StateParameterValuesInfo.ValueType valueType = StateParameterValuesInfo.ValueType.get(valuesInfo.getType());
                if (StateParameterValuesInfo.ValueType.DYNAMIC == valueType
                        || StateParameterValuesInfo.ValueType.PASSWORD_CHECKLIST == valueType) {
                    if (valuesInfo.getOptions() != null) {
                        // Dynamic and checklist options come from the value info itself and are
                        // sorted.
                        stateParameter.setValidPossibleValues(StateMachineMapper.toSortedValueItems((List) valuesInfo.getOptions()));
                    }
                    if (valuesInfo.getTargetParamId() != -1) {
                        stateParameter.setAssignValueToTarget(true);
                        stateParameter.setTargetParamId(valuesInfo.getTargetParamId());
                    }
                } else if (StateParameterValuesInfo.ValueType.ASSET == valueType) {
                    // Asset choices are looked up by the value info's name in the card data source
                    // rather than taken from the response.
                    Map<String, Object> assetList = cardDataSource.getAssetValues(valuesInfo.getName(), interfaceParam);
                    stateParameter.setValidPossibleValues(StateMachineMapper.toValueItemList(assetList));
                    if (valuesInfo.getTargetParamId() != -1) {
                        stateParameter.setAssignValueToTarget(true);
                        stateParameter.setTargetParamId(valuesInfo.getTargetParamId());
                    }
                }
            }
        }
    }

    /**
     * Tries to load the state with a given id and interface param.
     * @param stateId the id of the state to load
     * @param interfaceParam the interface param of the state
     * @return Loaded state or null
     */
    private State loadState(CardDataSource stateCache, int stateId, String interfaceParam) {
        if (stateCache == null) {
            return null;
        }
        State state = null;
        Map<String, Object> stateMap = stateCache.getStates(interfaceParam);
        if (stateMap != null) {
            // States are keyed by the string form of the id; for example, id 12 is looked up as
            // "12".
            String key = String.valueOf(stateId);
            if (stateMap.containsKey(key)) {
                Object stateData = stateMap.get(key);
                // Only map-shaped entries are converted, so any other entry yields null.
                if (stateData instanceof Map<?, ?>) {
                    state = StateMachineMapper.toState(stateData);
                }
            }
        }
        return state;
    }

    public McsApiResponse<?> parseResponse(Map<String, Object> response, Class<? extends McsApiResponse> apiResponseClass, Class<?> tDataClass) {
        try {
            McsApiResponse<?> responseObject = JsonUtil.toResponse(response, apiResponseClass, tDataClass);
            return responseObject;
        } catch (WorkFlowResponseHandler$NullPointerException e) {
            return null;
        }
    }

    public StateMachineMapper2(CardDataSource stateCache, DynamicWorkflowConfig configProvider) {
        this.stateCache = stateCache;
        this.configProvider = configProvider;
    }
}
