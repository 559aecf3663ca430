/*
 * Maps a state parameter's type to a form element for a dynamic workflow form. create resolves the
 * type, then either hands the model to a type-specific factory or builds the view in a local
 * helper. Each call builds a fresh factory or view from the stored context. A type the lookup does
 * not resolve, or one without a case, yields null, so callers must allow a missing element.
 */
package com.beltera.mcs;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.data.model.parameterValues.ValueItem;
import com.beltera.mcs.dynamicworkflow.views.creator.ValueListViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.DataLabelFields;
import com.beltera.mcs.dynamicworkflow.views.widgets.EnrollmentLinkView;
import com.beltera.mcs.dynamicworkflow.views.widgets.InfoLabelField;
import com.beltera.mcs.dynamicworkflow.views.widgets.recyclerview.UserInputRecyclerView;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CardEntryView;

import java.util.List;

/**
 * Creates the form element of a state parameter, chosen by the parameter's type. A submit-button
 * parameter and an unknown type get no element (null): WorkFlowUiBuilder makes the form's buttons
 * itself.
 */
public class StateElementFactory {
    private Context context;

    public StateElementFactory(Context context) {
        this.context = context;
    }

    public FormField create(StateParameterModel model) {
        // The model's raw type is turned into the enum; null covers a value the lookup cannot
        // match.
        StateParameterType type = StateParameterType.get(model.getParamType());
        if (type == null) {
            return null;
        }
        switch (type) {
            case TEXT:
                // TEXT and BOXED_TEXT use two different field factories, so changing one style
                // does not affect the other.
                return new StateParameterTextFieldFactory2(context).create(model);
            case BOXED_TEXT:
                return new StateParameterTextFieldFactory(context).create(model);
            case FREE_TEXT:
                return new TextFieldFactory(context).create(model);
            case READ_ONLY_TEXT:
                return new StateParameterViewFactory(context).create(model);
            case SECURE_TEXT:
                return new PasswordFieldFactory(context).create(model);
            case PASSWORD:
                // This factory is entered through createPasswordView rather than create.
                return new PasswordFieldFactory2(context).createPasswordView(model);
            case NEW_PASSWORD:
                return new PasswordViewFactory(context).create(model);
            case CARD_NUMBER:
                return new CardNumberFieldFactory(context).create(model);
            case CARD_ENTRY:
                return createCardEntry(model);
            case DROPDOWN:
                return new SpinnerFieldCreator(context).create(model);
            case RADIO_BUTTON:
                return new PossibleValuesListFactory(context).create(model);
            case AMOUNT_SELECTION:
                return createAmountSelection(model);
            case TRAVEL_DESTINATION_CONTROL:
                return new DestinationFieldCreator(context).create(model);
            case ADDRESS:
                return new AddressFieldCreator(context).create(model);
            case LABEL:
            // Both label kinds share the plain medium text style; only BOLD_LABEL switches to the
            // bold style.
            case HTML_CONTENT:
                return createLabel(model, R.style.text_medium);
            case BOLD_LABEL:
                return createLabel(model, R.style.text_medium_bold);
            case DATA_LABEL:
                return createDataLabel(model);
            case HIDDEN:
                return new HiddenLabelViewFactory(context).create(model);
            case ICON:
                return new ImageFieldCreator(context).create(model);
            case HEADER:
                return new StateViewCreator(context).create(model);
            case HYBRID_LINK:
                return new HybridLinkViewFactory(context).create(model);
            case PAYMENT_HYBRID_LINK:
                return new PaymentHybridLinkFactory(context).create(model);
            case CONTACT_US:
                return new ContactUsViewFactory(context).create(model);
            case HAVING_TROUBLE:
                return new HavingTroubleCreator(context).create(model);
            case ENROLLMENT_LINK:
                return createEnrollmentLink(model);
            case NAVIGATION:
                return new NavigationRowAdapter(context).create(model);
            case TRANSACTION_LIST:
                return new ValueListViewCreator(context).create(model);
            case BUTTON:
                return new ActionButtonCreator(context).create(model);
            default:
                // Enum constants without a case, including the submit button, produce no element.
                return null;
        }
    }

    /**
     * Each local helper tags its view with the model before filling it.
     */
    private CardEntryView createCardEntry(StateParameterModel model) {
        CardEntryView cardEntryView = new CardEntryView(context);
        cardEntryView.setTag(model);
        return cardEntryView;
    }

    // The options of the parameter, one of which may take an amount the user types.
    private UserInputRecyclerView createAmountSelection(StateParameterModel model) {
        UserInputRecyclerView recyclerView = new UserInputRecyclerView(context);
        recyclerView.setTag(model);
        // The possible values are cast unchecked to a ValueItem list, so a list of another element
        // type fails only when the adapter reads an item.
        PossibleValuesAdapter adapter = new PossibleValuesAdapter(context, (List<ValueItem>) model.getValidPossibleValues());
        // The display label becomes the adapter's header row, not a separate label view.
        adapter.setHeaderText(model.getDisplayLabel());
        // Vertical and not reversed, so options appear top to bottom in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    private InfoLabelField createLabel(StateParameterModel model, int textAppearance) {
        InfoLabelField labelField = new InfoLabelField(context);
        labelField.setTag(model);
        // The style is applied before the value is set, so the text is shown in that appearance
        // from the start.
        labelField.setTextAppearance(textAppearance);
        labelField.setValue(model);
        return labelField;
    }

    private DataLabelFields createDataLabel(StateParameterModel model) {
        DataLabelFields dataLabelFields = new DataLabelFields(context);
        dataLabelFields.setTag(model);
        // The data label reads its content from the whole model, unlike the enrollment link.
        dataLabelFields.setValue(model);
        return dataLabelFields;
    }

    private EnrollmentLinkView createEnrollmentLink(StateParameterModel model) {
        EnrollmentLinkView enrollmentLinkView = new EnrollmentLinkView(context);
        enrollmentLinkView.setTag(model);
        // Only the display label is passed on; other model fields do not reach this view.
        enrollmentLinkView.setValue(model.getDisplayLabel());
        return enrollmentLinkView;
    }
}
