/*
 * Converts a state-machine State into the StateModel and StateParameterModel view models.
 * toStateModel copies the scalar fields, joins the parameter order with buildParameterOrder and
 * maps each parameter through toParameterModel. It then rewrites each display label with
 * replacePlaceholders, using the state's additionalInfo map, which also supplies the masked mail.
 * Every method is static and no state is kept.
 */
package com.beltera.mcs;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.StateParameter;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Transform State into StateModel
 */

public class StateModelMapper {

    /**
     * Fills up to two placeholders in str from additionalInfo, trimming after each one, then turns
     * a line-break token into a newline. When either argument is null, str is returned unchanged.
     */
    public static String replacePlaceholders(String str, Map<String, Object> additionalInfo) {
        if (str == null || additionalInfo == null) {
            return str;
        }

        // Each substitution runs only if its key is present. The fetched value goes through
        // toString, so a null value there throws NullPointerException.
        if (additionalInfo.containsKey(StringDecoder2.decodeString(232, ""))) {
            String firstPlaceholder = StringDecoder2.decodeString(4, "");
            str = str.replace(firstPlaceholder, additionalInfo.get(StringDecoder2.decodeString(5, "")).toString()).trim();
        }

        if (additionalInfo.containsKey(StringDecoder2.decodeString(33, ""))) {
            String secondPlaceholder = StringDecoder2.decodeString(3, "");
            str = str.replace(secondPlaceholder, additionalInfo.get(StringDecoder2.decodeString(663, "")).toString()).trim();
        }

        // The newline replacement runs only when the text contains the marker, so other text skips
        // it.
        if (str.contains(StringDecoder2.decodeString(140, ""))) {
            str = str.replace(StringDecoder2.decodeString(170, ""), "\n");
        }

        return str;
    }

    /**
     * Copies each StateParameter field one-to-one. The label is copied raw, and toStateModel
     * resolves its placeholders afterwards.
     */
    @NonNull
    private static StateParameterModel toParameterModel(StateParameter stateParameter) {
        StateParameterModel stateParameterModel = new StateParameterModel();
        stateParameterModel.setStateParamId(stateParameter.getStateParamId());
        stateParameterModel.setStateParamKey(stateParameter.getStateParamKey());
        stateParameterModel.setParamType(stateParameter.getParamType());
        stateParameterModel.setDisplayLabel(stateParameter.getDisplayLabel());
        stateParameterModel.setHelpText(stateParameter.getHelpText());
        stateParameterModel.setMinLength(stateParameter.getMinLength());
        stateParameterModel.setMaxLength(stateParameter.getMaxLength());
        stateParameterModel.setHasDefaultValue(stateParameter.isHasDefaultValue());
        stateParameterModel.setValidPossibleValues(stateParameter.getValidPossibleValues());
        stateParameterModel.setOptionalField(stateParameter.isOptionalField());
        stateParameterModel.setValue(stateParameter.getValue());
        stateParameterModel.setAssignValueToTarget(stateParameter.isAssignValueToTarget());
        stateParameterModel.setTargetParamId(stateParameter.getTargetParamId());
        return stateParameterModel;
    }

    /**
     * Appends the separator after each id, then cuts off the trailing one, so ids a and b give a,
     * separator, b. An empty order gives an empty string, and a null id is appended as the text
     * null. The caller must make sure the order is not null.
     */
    @NonNull
    private static String buildParameterOrder(State state) {
        StringBuilder sb = new StringBuilder();
        String separator = "";
        for (String id : state.getParameterOrder()) {
            sb.append(id);
            sb.append(separator);
        }

        String result = sb.toString();
        if (!TextUtils.isEmpty(result)) {
            result = result.substring(0, result.length() - separator.length());
        }

        return result;
    }

    public static final StateModel toStateModel(State state) {
        StateModel stateModel = new StateModel();
        stateModel.setStateId(state.getStateId());
        stateModel.setStateName(state.getStateName());
        stateModel.setStateToken(state.getStateToken());
        stateModel.setDescription(state.getDescription());
        stateModel.setOperationCompleted(state.isOperationCompleted());

        // The null check is needed because buildParameterOrder iterates the order directly. A null
        // order leaves the model's order unset.
        if (state.getParameterOrder() != null) {
            stateModel.setParameterOrder(buildParameterOrder(state));
        }

        stateModel.setPageReference(state.getPageReference());
        stateModel.setPageTitle(state.getPageTitle());
        if (state.getStateParameterList() != null) {
            List<StateParameterModel> stateParameterModelList = new ArrayList<>();

            // Keeps the source list order. With a null additionalInfo, each label stays unchanged.
            for (StateParameter stateParameter : state.getStateParameterList()) {
                StateParameterModel stateParameterModel = toParameterModel(stateParameter);
                String label = stateParameterModel.getDisplayLabel();
                label = replacePlaceholders(label, state.getAdditionalInfo());
                stateParameterModel.setDisplayLabel(label);
                stateParameterModelList.add(stateParameterModel);
            }

            stateModel.setStateParameterList(stateParameterModelList);
        }

        state.setFinalStatus(state.getFinalStatus());
        stateModel.setCardReferenceId(state.getCardReferenceId());
        stateModel.setOptionalParam(state.getOptionalParam());
        stateModel.setFinalStatus(state.getFinalStatus());

        // The masked mail is set only when additionalInfo exists and has the key. The value is
        // cast to String, so any other type throws ClassCastException.
        if (state.getAdditionalInfo() != null) {
            if (state.getAdditionalInfo().containsKey(StringDecoder.decodeString("", 5))) {
                stateModel.setMaskedMail((String) state.getAdditionalInfo().get(StringDecoder.decodeString("", 215)));
            }
        }

        return stateModel;
    }

}
