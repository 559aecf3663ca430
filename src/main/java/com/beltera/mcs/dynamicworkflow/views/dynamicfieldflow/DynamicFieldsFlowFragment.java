/*
 * Shows one workflow state as a form. It reads a StateModel from its arguments, has
 * WorkFlowUiBuilder build a FormSection from it, and adds the section's field views to the dynamic
 * container and its buttons to the button container or the root layout. Button clicks come back
 * through onActionClicked, which either validates the form, binds the field values into the
 * StateModel and hands it to the FormListener, or reports cancellation. The FormListener is the
 * context seen in onAttach, so the host activity must implement it to get title, submit and cancel
 * events. Input values are cleared when the fragment pauses.
 */
package com.beltera.mcs.dynamicworkflow.views.dynamicfieldflow;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.ClickableListView;
import com.beltera.mcs.ExtendedCallback;
import com.beltera.mcs.FormActionListener;
import com.beltera.mcs.FormField;
import com.beltera.mcs.FormSection;
import com.beltera.mcs.LinkViewClickable;
import com.beltera.mcs.ManageFundingAccountHandler;
import com.beltera.mcs.R;
import com.beltera.mcs.StateLinkHandler;
import com.beltera.mcs.StateParameterBinder;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.WorkFlowUiBuilder;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.CustomActionButton;
import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.CustomFloatingActionButton;
import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.FormActionButtonType;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.DynamicEditTextLayout;

public class DynamicFieldsFlowFragment extends Fragment implements FormActionListener {

    private LinearLayout dynamicContainer;
    private LinearLayout buttonContainer;
    private androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Read from the arguments; passed to the link and list handlers and filled with field values
     * on submit.
     */
    private StateModel stateModel;
    /**
     * Stays null until loadForm builds it; submit and onPause both work on it.
     */
    private FormSection formModel;
    /**
     * Null when the host does not implement FormListener; every use is guarded.
     */
    private FormListener listener;

    /**
     * Holds the last field flagged as an auto-fill target, since each match overwrites it;
     * setEditTextValue writes into it.
     */
    private DynamicEditTextLayout editText;

    private void bindViews(View rootView) {
        rootLayout = rootView.findViewById(R.id.constraintLayout);
        dynamicContainer = rootView.findViewById(R.id.dynamicViewContainer);
        buttonContainer = rootView.findViewById(R.id.buttonContainer);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If inflation or binding throws a NullPointerException, no view is returned.
        try {
            View rootView = inflater.inflate(R.layout.dynamic_fields_flow_fragment, container, false);
            bindViews(rootView);
            return rootView;
        }catch (NullPointerException ignored) {}
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FormListener) {
            listener = (FormListener) context;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The state is only read when the argument bundle holds a value under the decoded key;
        // otherwise stateModel keeps its current value and loadForm still runs with it.
        if (getArguments() != null && getArguments().getSerializable(StringDecoder.decodeString("$5(\r  4\"2", 55*9)) != null) {
            stateModel = (StateModel) getArguments().getSerializable(StringDecoder.decodeString("nc~Wz~jxh", 15*43));
        }
        // onActivityCreated runs after onCreateView, so the containers used by loadForm are
        // already bound.
        loadForm(stateModel);
    }

    private void loadForm(StateModel stateModel) {
        WorkFlowUiBuilder workFlowUiBuilder = new WorkFlowUiBuilder(getActivity());
        // When the builder returns null, nothing is added and no title is set.
        formModel = workFlowUiBuilder.buildState(stateModel);
        if (formModel != null) {
            if (listener != null) {
                // A null or empty section name is passed on as an empty title.
                listener.setTitle(TextUtils.isEmpty(formModel.getName()) ? "" : formModel.getName());
            }
            addFields(formModel, dynamicContainer);
            addButtons(formModel, buttonContainer);
        }
    }

    private void addFields(FormSection formModel, LinearLayout dynamicFormContainer) {

        if (formModel.getFields() != null) {
            for (FormField field : formModel.getFields()) {

                // The handlers get the base activity, which is null when the host is not a
                // BaseActivity, together with the current state.
                if (field instanceof LinkViewClickable) {
                    ((LinkViewClickable) field).setLinkViewClickListener(new StateLinkHandler(getBaseActivity(), stateModel));
                }

                if (field instanceof ClickableListView) {
                    ((ClickableListView) field).setItemClickListener(new ManageFundingAccountHandler(getBaseActivity(), stateModel));
                }
                if(field instanceof DynamicEditTextLayout){
                    DynamicEditTextLayout textLayout = (DynamicEditTextLayout) field;
                    if(textLayout.isAutoFillTarget()) editText = textLayout;
                }
                    // Null entries are skipped; the instanceof checks above are already false for
                    // them.
                    if (field != null) {
                        dynamicFormContainer.addView(field.getView());
                    }
            }
        }
    }

    private void hideKeyboard() {
        // The service name comes from StringDecoder2 and the result is cast to InputMethodManager;
        // this needs an attached activity and an existing fragment view for the window token.
        InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(StringDecoder2.decodeString(57, "ptkiiAr%5*, "));
        inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    private void addButtons(FormSection formModel, LinearLayout buttonContainer) {

        if (formModel.getButtons() == null || formModel.getButtons().isEmpty()) {
            buttonContainer.setVisibility(View.GONE);
        } else {
            buttonContainer.setVisibility(View.VISIBLE);

            // Action buttons go into the container, FloatingActionButton instances are cast to
            // CustomFloatingActionButton and placed on the root layout, and any other type hides
            // the container. The order of buttons matters: [action, other] ends hidden, while
            // [other, action] ends visible because addActionButton shows the container again.
            for (ExtendedCallback btn : formModel.getButtons()) {
                if (btn instanceof CustomActionButton) {
                    addActionButton(buttonContainer, btn);
                } else if (btn instanceof FloatingActionButton) {
                    addFloatingButton((CustomFloatingActionButton) btn);
                } else {
                    buttonContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    private void addActionButton(LinearLayout buttonContainer, ExtendedCallback btn) {

        CustomActionButton actionButton = ((CustomActionButton) btn);
        actionButton.setButtonActionListener(this);
        // Each action button fills the width at a fixed height with weight 1, and has 16dp side
        // and 8dp top and bottom margins taken from the dimension resources.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.primary_button_height_horizontal));
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.END;
        int marginHorizontal = (int) getResources().getDimension(R.dimen.dim_16dp);
        int marginVertical = (int) getResources().getDimension(R.dimen.dim_8dp);
        layoutParams.setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical);
        buttonContainer.setVisibility(View.VISIBLE);
        buttonContainer.addView(actionButton.getView(), layoutParams);
    }

    private void addFloatingButton(CustomFloatingActionButton btn) {
        CustomFloatingActionButton floatingActionButton = btn;
        // ConstraintSet refers to views by id, so the button gets a fixed id before it is added.
        floatingActionButton.setId(R.id.dynamic_floating_button);
        floatingActionButton.setButtonActionListener(this);
        androidx.constraintlayout.widget.ConstraintLayout.LayoutParams layoutParams = new androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int marginHorizontal = (int) getResources().getDimension(R.dimen.dim_16dp);
        rootLayout.addView(floatingActionButton, layoutParams);
        androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
        // The clone is taken after addView so that the set includes the new button. The two
        // connects then pin its end and bottom edges to the root with a 16dp margin.
        constraintSet.clone(rootLayout);
        constraintSet.connect(R.id.dynamic_floating_button, androidx.constraintlayout.widget.ConstraintSet.END, rootLayout.getId(), androidx.constraintlayout.widget.ConstraintSet.END, marginHorizontal);
        constraintSet.connect(R.id.dynamic_floating_button, androidx.constraintlayout.widget.ConstraintSet.BOTTOM, rootLayout.getId(), androidx.constraintlayout.widget.ConstraintSet.BOTTOM, marginHorizontal);

        constraintSet.applyTo(rootLayout);
    }

    @Override
    public void onActionClicked(View view, FormActionButtonType type) {
        // Button types other than SUBMIT and CANCEL are ignored.
        if (type == FormActionButtonType.SUBMIT) {
            validateAndSubmit(view);
        } else if (type == FormActionButtonType.CANCEL) {
            onCancel(view);
        }
    }

    private void onCancel(View view) {
        if (listener != null) {
            listener.onCancelled();
        }
    }

    private void validateAndSubmit(View view) {
        if (formModel != null) {
            // The first invalid field is focused before the validity check, so a failed submit
            // leaves the user on the first error.
            formModel.focusFirstInvalid();
            if (formModel.isValid()) {
                hideKeyboard();
                if (listener != null) {
                    // Field values are copied into stateModel only when a listener exists to
                    // receive the updated state.
                    StateParameterBinder.bindStateParameters(formModel, stateModel);
                    listener.onStateLoaded(stateModel);
                }
            }
        }
    }

    private BaseActivity getBaseActivity() {

        // Returns null when the host activity is missing or is not a BaseActivity.
        try {
            if (getActivity() instanceof BaseActivity) {
                return (BaseActivity) getActivity();
            }
        }catch (NullPointerException ignored) {}
        return null;
    }

    public FormSection getFormModel() {
        return formModel;
    }

    /**
     * Does nothing when no field was flagged as an auto-fill target.
     */
    public void setEditTextValue(String text){
        if(editText != null){
            editText.setText(text);
        }
    }

    public static DynamicFieldsFlowFragment newInstance(StateModel state) {
        DynamicFieldsFlowFragment dynamicFieldsFlowFragment = new DynamicFieldsFlowFragment();
        Bundle args = new Bundle();
        // The state is stored as a Serializable under the key decoded here, for onActivityCreated
        // to read back.
        args.putSerializable(StringDecoder.decodeString("}raFio}i{", 27*2), state);
        dynamicFieldsFlowFragment.setArguments(args);
        return dynamicFieldsFlowFragment;
    }

    /**
     * Implemented by the host activity: setTitle is called when the form loads, onStateLoaded
     * after a valid submit, and onCancelled on cancel.
     */
    public interface FormListener {
        void onStateLoaded(StateModel model);

        void setTitle(String name);

        void onCancelled();
    }

    @Override
    public void onPause() {
        try {
            // Clearing runs before super.onPause; a NullPointerException thrown while clearing
            // also skips the super call.
            WorkFlowUiBuilder.clearInputValues(formModel);
            super.onPause();
        }catch (NullPointerException ignored) {}
    }

}
