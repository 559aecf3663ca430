/*
 * Builds and runs a card-entry step of a workflow screen. onCreate creates the UI builder and
 * action controller, then turns each parameter of the inherited stateModel into a form field,
 * placing card-number fields in the card_numbers container beside a saved card-front image.
 * initViews inflates the layout, sets the toolbar title for accessibility and wires the proceed
 * button to onClick. On proceed, the first card entry field must pass a length check before the
 * section's own validation. The fields are then bound into stateModel and handed to the
 * controller, and the progress indicator stays up until onData or onSecondaryAction clears it.
 */
package com.beltera.mcs.views.forgotusername;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.beltera.mcs.AppSettings;
import com.beltera.mcs.ActionCallbacks;
import com.beltera.mcs.WorkflowBaseActivity;
import com.beltera.mcs.CameraPermissionManager;
import com.beltera.mcs.FormField;
import com.beltera.mcs.FormSection;
import com.beltera.mcs.McsActionController;
import com.beltera.mcs.R;
import com.beltera.mcs.ResultCallback3;
import com.beltera.mcs.ScanResult;
import com.beltera.mcs.StateParameterBinder;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.WorkFlowUiBuilder;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CardEntryView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Passed as both arguments to McsActionController and registered as the proceed button's click
 * listener, so controller callbacks and clicks both arrive here.
 */
public class CardEntryActivity extends WorkflowBaseActivity implements ActionCallbacks, ResultCallback3 {

    /**
     * Created once in initPresenters; on proceed it receives the bound stateModel.
     */
    private McsActionController statePresenter;

    /**
     * Read through getActivityResultHandler, which creates it on first use, rather than directly.
     */
    private CameraPermissionManager activityResultHandler;

    //view
    private ImageView cardFrontImage;

    private final static String logTag = "";

    /**
     * Copies the scanned value into every CardEntryView in the section; if formSection is not
     * built yet, the resulting exception is logged at debug level and the scan is dropped.
     */
    @Override
    public void onResult(ScanResult result) {
        try {
            for (FormField field : formSection.getFields()) {
                if (field instanceof CardEntryView) {
                    ((CardEntryView) field).setValue(result.getValue());
                }
            }
        } catch (Exception ex) {
            errorLogger.logDebug(logTag, StringDecoder.decode("", 113) + ex.getMessage());
        }
    }

    /**
     * Handles two cases: a parameter matching the decoded type and key with a non-empty label only
     * sets the enter_card_detail text; otherwise a parameter whose key maps to CARD_NUMBER has its
     * view attached to card_numbers. Other fields are kept only in the section.
     */
    private void addCardNumberView(StateParameterModel stateParam, FormField field) {
        if (stateParam.getParamType().equalsIgnoreCase(StringDecoder2.decodeString(143, "")) &&
            stateParam.getStateParamKey().equals(StringDecoder2.decodeString(4, "")) &&
            !TextUtils.isEmpty(stateParam.getDisplayLabel())) {
            TextView enterCardDetailTv = findViewById(R.id.enter_card_detail);
            enterCardDetailTv.setText(stateParam.getDisplayLabel());
        } else {
            StateParameterName currentParamName = StateParameterName.get(stateParam.getStateParamKey());
            if (currentParamName == StateParameterName.CARD_NUMBER) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // getDimension returns pixels as a float, so the cast truncates, e.g. 14.7 becomes
                // 14.
                int leftMargin = (int) getResources().getDimension(R.dimen.dim_14dp);
                int rightMargin = (int) getResources().getDimension(R.dimen.dim_16dp);
                layoutParams.setMargins(leftMargin, 0, rightMargin, 0);
                View cardNumbersView = field.getView();
                // Looked up inside the field's own view so loadCardImage can fill it; stays null
                // when no card-number field was added.
                cardFrontImage = cardNumbersView.findViewById(R.id.img_card_front);
                LinearLayout containerView = findViewById(R.id.card_numbers);
                containerView.addView(cardNumbersView,layoutParams);
                loadCardImage();
            }
        }
    }

    private CameraPermissionManager getActivityResultHandler() {
        if (activityResultHandler == null) {
            activityResultHandler = new CameraPermissionManager(this);
        }
        return activityResultHandler;
    }

    /**
     * An empty stored value means no image is saved, and the image view keeps its layout default;
     * a null bitmap or a missing view is also skipped.
     */
    private void loadCardImage() {
        String cardImagePath = AppSettings.getInstance().getStringWithPrefix(this, getString(R.string.app_cards_cardImageFront_value), "");
        if (!cardImagePath.equalsIgnoreCase("")) {
            String compressedImg = AppSettings.getInstance().getStringWithPrefix(this, getString(R.string.app_cards_cardImageFront_value), "");
            Bitmap imageBitmap = decodeBitmap(compressedImg);
            if (imageBitmap != null && cardFrontImage != null) {
                cardFrontImage.setImageBitmap(imageBitmap);
            }
        }
    }


    /**
     * Only the first CardEntryView counts: with a minimum length of 16, "1234" gives false.
     * Without a StateParameterModel tag only non-emptiness is required. An exception on a field is
     * logged and the loop moves on, and with no card field the result is false, so onClick shows
     * the invalid-card message.
     */
    private boolean validateCardEntries() {
        // The first card entry field decides the result
        for (FormField field : formSection.getFields()) {
            try {
                if (field instanceof CardEntryView) {
                    // A non-String value throws ClassCastException here, which the catch below
                    // logs.
                    final String value=(String)((CardEntryView) field).getValue();
                    final Object tag = ((CardEntryView) field).getTag();
                    final StateParameterModel stateParam = tag instanceof StateParameterModel ? (StateParameterModel) tag : null;
                    if(stateParam != null) {
                        return !TextUtils.isEmpty(value) && value.length() >= stateParam.getMinLength();
                    }else{
                        return !TextUtils.isEmpty(value);
                    }
                }
            } catch (Exception ex) {
                errorLogger.logDebug(StringDecoder.decode("", 69), StringDecoder.decode("", 6) + ex.getMessage());
            }
        }
        return false;
    }


    /**
     * Always replaces formSection; with a null stateModel the new section gets no fields set.
     * Field order follows the parameter list.
     */
    private void buildStateViews(StateModel stateModel) {
        formSection =new FormSection();

        if (stateModel != null) {
            final String pageTitle = stateModel.getPageTitle();
            setupToolbar(true,false, true, pageTitle);

            //add form fields to section
            List<StateParameterModel> stateParameters = stateModel.getStateParameterList();
            List<FormField> formFields = new ArrayList<>();
            if (stateParameters != null) {
                for (StateParameterModel stateParam : stateParameters) {
                    // The type is rewritten on the shared parameter object before createElement,
                    // so the builder produces a card entry widget for it.
                    if(StateParameterType.get(stateParam.getParamType()) == StateParameterType.CARD_NUMBER){
                        stateParam.setParamType(StateParameterType.CARD_ENTRY.getType());
                    }
                    FormField formField = uiBuilder.createElement(stateParam);
                    addCardNumberView(stateParam, formField);
                    formFields.add(formField);
                }
            }
            formSection.setFields(formFields);

        }
    }

    /**
     * Each presenter is created only if absent, so repeated calls reuse existing instances.
     */
    private void initPresenters() {
        if (uiBuilder == null) {
            uiBuilder = new WorkFlowUiBuilder(this);

        }
        if (statePresenter == null) {
            statePresenter = new McsActionController(this, this);
        }
    }

    private void setupBottomButton(View view) {
        Button proceedBtn = view.findViewById(R.id.card_entry_bottom);
        proceedBtn.setText(R.string.app_registration_proceedNext_text);
        proceedBtn.setTextColor(ContextCompat.getColor(this,R.color.color_proceed_button_text));

        proceedBtn.setVisibility(View.VISIBLE);
        proceedBtn.setOnClickListener(this);
    }

    /**
     * Validation runs in two stages: the card check first, then the section's own rules; only if
     * both pass is progress shown and the state submitted.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.card_entry_bottom) {
            if (formSection != null) {
                if (validateCardEntries()) {
                    formSection.validateFields();
                    if(formSection.isValid()) {
                        showProgress(this);
                        // Binding must come before handleState so the controller sees the entered
                        // values in stateModel.
                        StateParameterBinder.bind(formSection, stateModel);
                        statePresenter.handleState(stateModel);
                        hideKeyboard(this);
                    }
                } else {
                    showMessage(getString(R.string.app_registration_enterValidCard_text), false);
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede buildStateViews, which calls uiBuilder.createElement.
        initPresenters();
        buildStateViews(stateModel);

    }

    @Override
    public void initViews() {
        // If the service lookup returns null, nothing is inflated and the button stays unwired.
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder2.decodeString(66, ""));
        if (inflater != null) {
            View view = inflater.inflate(R.layout.activity_card_entry, null);

            setContentLayout(view);

            boolean showAppBar;
            String title;
            showAppBar = false;
            title = getString(R.string.app_forgot_forgotUsername_text);
            setupToolbar(true, showAppBar, true, title);

            // Focusing the title and sending a focus event directs accessibility services to the
            // screen title first.
            titleView.setFocusable(true);
            titleView.requestFocus();
            titleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            // Clears any click listener on the toolbar button.
            toolbarButton.setOnClickListener(null);

            setupBottomButton(view);

        }
    }

    /**
     * The base class handles the result first, then the handler gets it with this activity as
     * callback.
     */
    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        super.onReceiveActivityResult(requestCode, resultCode, data);

        CameraPermissionManager permissionsHandler = getActivityResultHandler();
        permissionsHandler.onActivityResult(requestCode, data, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        CameraPermissionManager permissionsHandler = getActivityResultHandler();
        permissionsHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onData(Map<String,Object> data) {
        super.onData(data);
        String action = getResponseAction(data);

        // Progress stays visible for the one decoded action value and is dismissed for every other
        // action; getResponseAction must not return null here.
        if (!action.equalsIgnoreCase(StringDecoder2.decodeString(-103, ""))) {
            dismissProgress();
        }
    }

    @Override
    public void onSecondaryAction() {
        dismissProgress();
    }

    /**
     * Clears progress when the screen stops; any exception from super.onStop or the dismissal is
     * discarded.
     */
    @Override
    protected void onStop() {
        try {
            super.onStop();
            dismissProgress();
        } catch (Exception e) {

        }
    }

}
