package com.beltera.mcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.StateParameter;
import com.beltera.mcs.dynamicworkflow.views.models.CardSummaryModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.HiddenLabelField;
import com.beltera.mcs.views.fraudalert.FraudAlertStatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A state's form is checked before it is submitted, and its values go into the state that is sent (J87). */
@RunWith(RobolectricTestRunner.class)
public class StateParameterBinderTest {

    // The workflow screens show their fields under the app's AppCompat theme.
    private final Context context = new android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light_DarkActionBar);

    private FormField field(int id, StateParameterName name, Object value) {
        StateParameterModel parameter = new StateParameterModel();
        parameter.setStateParamId(id);
        parameter.setStateParamKey(name.getName());
        HiddenLabelField field = new HiddenLabelField(context);
        field.setTag(parameter);
        field.setValue(value);
        return field;
    }

    @Test
    public void anEmptyRequiredFieldStopsTheSubmitAndAFilledOneIsSent() {
        StateParameter name = new StateParameter(11, StateParameterName.FIRST_NAME.getName(), StateParameterType.FREE_TEXT.getType());
        name.setDisplayLabel("First name");
        name.setMaxLength(30);
        State state = new State(7, "updateName", "token", null, null);
        state.setStateParameterList(Arrays.asList(name));
        StateModel model = StateModelMapper.toStateModel(state);
        FormField field = new TextFieldFactory(context).create(model.getStateParameterList().get(0));
        FormSection form = new FormSection();
        form.setFields(Arrays.asList(field));

        form.focusFirstInvalid();
        assertFalse(form.isValid());

        ((ValueHolder) field).setValue("Ann");
        form.focusFirstInvalid();
        assertTrue(form.isValid());
        StateParameterBinder.bindStateParameters(form, model);
        assertEquals(11, model.getStateParameterList().get(0).getStateParamId());
        assertEquals("Ann", model.getStateParameterList().get(0).getValue());
    }

    @Test
    public void aChosenValueGoesToItsTargetAndTheCardSummaryIsNeverSent() {
        FormField amountType = field(1, StateParameterName.PAYMENT_AMOUNT_TYPE, "25.00");
        StateParameterModel amountTypeParameter = (StateParameterModel) amountType.getView().getTag();
        amountTypeParameter.setAssignValueToTarget(true);
        amountTypeParameter.setTargetParamId(2);
        amountTypeParameter.setOptionalValue("FIXED_AMOUNT");
        FormField amount = field(2, StateParameterName.AMOUNT, null);
        FormField summary = field(3, StateParameterName.CARD_SUMMARY, new CardSummaryModel());
        FormSection form = new FormSection();
        form.setFields(Arrays.asList(amountType, amount, summary));
        form.setButtons(new ArrayList<>());
        StateModel state = new StateModel();

        StateParameterBinder.bindStateParameters(form, state);

        List<StateParameterModel> sent = state.getStateParameterList();
        assertEquals(3, sent.size());
        assertEquals("FIXED_AMOUNT", sent.get(0).getValue());
        assertEquals("25.00", sent.get(1).getValue());
        assertNull(sent.get(2).getValue());
    }

    @Test
    public void aWorkflowPageShowsItsStateAsTheFormAndSendsOnlyAFilledOne() {
        StateParameter name = new StateParameter(11, StateParameterName.FIRST_NAME.getName(), StateParameterType.FREE_TEXT.getType());
        name.setMaxLength(30);
        State state = new State(7, "fraud", "token", null, null);
        state.setStateParameterList(Arrays.asList(name));
        Application app = RuntimeEnvironment.getApplication();
        FraudAlertStatusActivity page = Robolectric.buildActivity(FraudAlertStatusActivity.class,
                WorkflowIntentHelper.createIntent(app, state, FraudAlertStatusActivity.class, true, null)).setup().get();
        List<Object> sent = new ArrayList<>();
        RequestManager.create(app, page, null, (api, data, caller) -> sent.add(data), null, null);
        try {
            page.findViewById(R.id.buttonSubmit).performClick();
            assertTrue(sent.isEmpty());
            ((ValueHolder) page.formFragment.getFormModel().getFields().get(0)).setValue("Ann");
            page.findViewById(R.id.buttonSubmit).performClick();
        } finally {
            RequestManager.stop();
        }
        assertEquals(1, sent.size());
        assertTrue(sent.toString(), sent.get(0).toString().contains("Ann"));
    }
}
