/*
 * Copies a form section's field values into the StateParameterModel objects tagged on their views
 * and hands the resulting list to a StateModel. The work runs in a fixed order: field parameters
 * are gathered, values flagged for another parameter are moved onto the parameter with the
 * matching id, and then tagged button parameters are appended. Because buttons are appended after
 * the assignment step, they never receive moved values.
 */
package com.beltera.mcs;

import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StateParameterBinder {

    /**
     * Binds a {@link FormSection} to its corresponding {@link StateModel}.
     */
    public static void bindStateParameters(FormSection form, StateModel stateModel) {
        final List<StateParameterModel> parameters = new ArrayList<>();
        HashMap<Integer, Object> assignments = new HashMap<>();

        // A null form returns before setStateParameterList is called, leaving the state model's
        // list as it was.
        if(form == null) return;

        CollectParametersValues(form, parameters, assignments);
        assignValue(parameters, assignments);
        CollectParametersTags(form, parameters);

        stateModel.setStateParameterList(parameters);
    }

    /**
     * Both bind and bindValues delegate unchanged to bindStateParameters.
     */
    public static void bind(FormSection form, StateModel stateModel) {
        bindStateParameters(form, stateModel);
    }

    public static void bindValues(FormSection form, StateModel stateModel) {
        bindStateParameters(form, stateModel);
    }

    /**
     * Collects parameter values
     */
    private static void CollectParametersValues(FormSection form, List<StateParameterModel> parameters, HashMap<Integer, Object> assignments) {
        List<FormField> fields = form.getFields();

        if(fields == null) return;

        for (FormField item : fields) {
            collectParameterValue(parameters, assignments, item);
        }
    }

    /**
     * Collects a parameter value
     */
    private static void collectParameterValue(List<StateParameterModel> parameters, HashMap<Integer, Object> assignments, FormField field) {
        Object value = null;
        if (field instanceof ValueHolder)
            value = ((ValueHolder)field).getValue();

        // A field with no view, or whose tag is not a StateParameterModel, adds nothing to the
        // list.
        if(field == null || field.getView() == null || !(field.getView().getTag() instanceof StateParameterModel)) return;

        StateParameterModel parameterModel = (StateParameterModel)field.getView().getTag();

        // A value flagged for a target is moved rather than kept: it is stored under the target id
        // and this parameter's own value is cleared, except that a payment amount type parameter
        // takes its optional value. When two fields share a target id, the later field's value
        // wins.
        if (parameterModel.isAssignValueToTarget()) {
            assignments.put(parameterModel.getTargetParamId(), value);
            parameterModel.setValue(null);

            if (StateParameterName.get(parameterModel.getStateParamKey()) == StateParameterName.PAYMENT_AMOUNT_TYPE) {
                parameterModel.setValue(parameterModel.getOptionalValue());
            }
        }
        else {
            if (StateParameterName.get(parameterModel.getStateParamKey()) == StateParameterName.CARD_SUMMARY) {
                // Card summary should always have null value
                parameterModel.setValue(null);
            } else if (value != null) {
                // A null field value leaves whatever value the model already had.
                parameterModel.setValue(value);
            }
        }

        parameters.add(parameterModel);
    }

    /**
     * Collects parameter tags for buttons
     */
    private static void CollectParametersTags(FormSection form, List<StateParameterModel> parameters) {
        List<ExtendedCallback> buttons = form.getButtons();

        if(buttons == null) return;

        for (ExtendedCallback button : buttons) {
            Object tag = button.getView().getTag();

            if(!(tag instanceof StateParameterModel)) continue;

            StateParameterModel parameter = (StateParameterModel)tag;
            // Button parameters with id -1 are left out of the list.
            if (parameter.getStateParamId() != -1) {
                parameters.add(parameter);
            }
        }
    }

    /**
     * Assign collected values to its corresponding target parameters.
     */
    private static void assignValue(List<StateParameterModel> parameters, HashMap<Integer, Object> assignments) {
        if(assignments.size() > 0) {
            for (StateParameterModel item : parameters) {
                // containsKey is used, so a null moved value still overwrites the target. For
                // example, a field flagged with target 7 and value 5 makes the collected parameter
                // with id 7 hold 5.
                if (assignments.containsKey(item.getStateParamId())) {
                    item.setValue(assignments.get(item.getStateParamId()));
                }
            }
        }
    }
}
