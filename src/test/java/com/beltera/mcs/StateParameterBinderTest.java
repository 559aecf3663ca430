/*
 * Builds a form section of three hidden-label fields and checks what
 * StateParameterBinder.bindStateParameters writes into the state to be sent. Each field carries
 * its state parameter model as its view tag and its value as the field's value, and the binder
 * reads both. A parameter flagged to assign its value to a target hands that value to the field
 * whose parameter id matches, and the parameter itself sends its optional value.
 */
package com.beltera.mcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.models.CardSummaryModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.HiddenLabelField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A form's values go into the state that is sent (J87); a workflow page's required field: OnboardingScreensTest (J30). */
@RunWith(RobolectricTestRunner.class)
public class StateParameterBinderTest {

    // The workflow screens show their fields under the app's AppCompat theme.
    private final Context context = new android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light_DarkActionBar);

    /**
     * Ties a parameter model to a field through the view tag, which is where the binder looks for
     * it.
     */
    private FormField field(int id, StateParameterName name, Object value) {
        StateParameterModel parameter = new StateParameterModel();
        parameter.setStateParamId(id);
        parameter.setStateParamKey(name.getName());
        HiddenLabelField field = new HiddenLabelField(context);
        field.setTag(parameter);
        // The value set here is what the binder later collects from the field.
        field.setValue(value);
        return field;
    }

    @Test
    public void aChosenValueGoesToItsTargetAndTheCardSummaryIsNeverSent() {
        // The amount-type field holds the typed amount, 25.00, rather than a type.
        FormField amountType = field(1, StateParameterName.PAYMENT_AMOUNT_TYPE, "25.00");
        StateParameterModel amountTypeParameter = (StateParameterModel) amountType.getView().getTag();
        // With assign-to-target on and target id 2, the value 25.00 moves to the AMOUNT field,
        // which has id 2.
        amountTypeParameter.setAssignValueToTarget(true);
        amountTypeParameter.setTargetParamId(2);
        // The source parameter sends this optional value in place of its own field's value.
        amountTypeParameter.setOptionalValue("FIXED_AMOUNT");
        // The amount field starts empty and gets its value only from the target assignment.
        FormField amount = field(2, StateParameterName.AMOUNT, null);
        // The card summary field holds a model object, not text.
        FormField summary = field(3, StateParameterName.CARD_SUMMARY, new CardSummaryModel());
        FormSection form = new FormSection();
        form.setFields(Arrays.asList(amountType, amount, summary));
        // The form gets an empty button list alongside its fields.
        form.setButtons(new ArrayList<>());
        StateModel state = new StateModel();

        // The binder fills the given state in place and returns nothing.
        StateParameterBinder.bindStateParameters(form, state);

        List<StateParameterModel> sent = state.getStateParameterList();
        // All three parameters are sent, in field order.
        assertEquals(3, sent.size());
        // The first parameter sends FIXED_AMOUNT instead of the amount its field holds.
        assertEquals("FIXED_AMOUNT", sent.get(0).getValue());
        // The amount parameter sends the value passed on from parameter 1.
        assertEquals("25.00", sent.get(1).getValue());
        // The card summary parameter is sent with no value.
        assertNull(sent.get(2).getValue());
    }
}
