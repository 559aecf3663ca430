/*
 * Shows a review page for a payment or payoff built from the workflow state in stateModel, and
 * lets the user submit or cancel it. onCreate first makes the UI builder and helper, then looks up
 * the layout containers and wires the buttons, then renders the state, then loads the card
 * summary. That order matters because renderState writes into the containers and changes
 * submitButton's text, so both must already be found. renderState adds a header icon and title
 * picked by page reference, turns each state parameter into a FormField, and puts its view in the
 * container chosen by its key. All built fields are kept in summaryAdapter so that onStop can
 * clear their input values.
 */
package com.beltera.mcs.views.paymentpayoff;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.AppSettings;
import com.beltera.mcs.ActionCallbacks;
import com.beltera.mcs.ActivityHelper;
import com.beltera.mcs.WorkflowBaseActivity;
import com.beltera.mcs.CardSummaryRepository;
import com.beltera.mcs.FormField;
import com.beltera.mcs.FormSection;
import com.beltera.mcs.ObjectPairCallback;
import com.beltera.mcs.PaymentParamHelper;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.WorkFlowUiBuilder;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.views.models.CardSummaryModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Receives button clicks through onClick and primary and secondary actions through
 * ActionCallbacks; the page buttons use this activity as their click listener.
 */
public class PaymentPayoffReviewActivity extends WorkflowBaseActivity implements ActionCallbacks, ObjectPairCallback {

    /**
     * Set to the pay text in setupButtons; renderState may then change it to the schedule or pay
     * text, depending on the page reference.
     */
    private Button submitButton;
    /**
     * One slot per review row; placeStateView fills these by parameter key, and the first two also
     * take the header built in renderState.
     */
    private LinearLayout iconContainer;
    private LinearLayout titleContainer;
    private LinearLayout fiNameContainer;
    private LinearLayout accountMaskContainer;
    private LinearLayout cardContainer;
    private LinearLayout accountContainer;
    private LinearLayout payoffTypeContainer;
    private LinearLayout frequencyContainer;
    private LinearLayout startDateContainer;
    private LinearLayout noteContainer;
    private LinearLayout infoLabelContainer;
    private LinearLayout hyperlinkContainer;
    /**
     * Replaced on every renderState call, even for a null state, so onStop always has a section to
     * clear once rendering has run.
     */
    private FormSection summaryAdapter;
    /**
     * Set by loadCardSummary; it supplies the currencySymbol that the inherited code uses.
     */
    CardSummaryModel cardSummary;


    /**
     * Runs before loadCardSummary in onCreate, so it must not depend on cardSummary or
     * currencySymbol.
     */
    private void renderState(StateModel pmState) {
        summaryAdapter = new FormSection();
        if (pmState == null)
            return;

        // Header icon, title and button text depend on the page reference
        if (pmState.getPageReference() != null && pmState.getPageReference().contains(StringDecoder.decodeString("", -30 - 31))) {
            submitButton.setText(R.string.app_text_button_schedule);
            LinearLayout container = iconContainer;
            WorkFlowUiBuilder builder = uiBuilder;
            StateParameterName paramName;
            StateParameterType paramType;
            paramType = StateParameterType.ICON;
            paramName = StateParameterName.PAYMENT_AUTO_PAY_ICON;
            String type = paramType.getType();
            String name = paramName.getName();
            // The parameter has a type and name but null values, so the builder makes an icon-only
            // element.
            FormField field = builder.createElement(PaymentParamHelper.createStateParameter(type, name, null, null));
            container.addView(field.getView());
            container = titleContainer;
            builder = uiBuilder;
            paramType = StateParameterType.BOLD_LABEL;
            type = paramType.getType();
            name = StringDecoder.decodeString("", 21 * 13);
            String text = Integer.parseInt("") != 0 ? null : this.getString(R.string.app_text_review_details);
            field = builder.createElement(PaymentParamHelper.createStateParameter(type, name, text, null));
            container.addView(field.getView());
        } else if (pmState.getPageReference() != null && pmState.getPageReference().contains(StringDecoder.decodeString("", 7 * 35))) {
            // Only this branch reconfigures the toolbar, replacing the autopay title that
            // initViews set.
            configureToolbar(true, false, true, this.getString(R.string.app_text_one_time_payment_only));
            submitButton.setText(R.string.app_text_pay_button);
            LinearLayout container = iconContainer;
            WorkFlowUiBuilder builder = uiBuilder;
            StateParameterType paramType = StateParameterType.ICON;
            String type = paramType.getType();
            String name = StateParameterName.PAYMENT_PAY_ICON.getName();
            StateParameterModel param = PaymentParamHelper.createStateParameter(type, name, null, null);
            container.addView(builder.createElement(param).getView());
            container = titleContainer;
            builder = uiBuilder;
            paramType = StateParameterType.BOLD_LABEL;
            type = paramType.getType();
            name = StringDecoder.decodeString("", 786 / 236);
            param = PaymentParamHelper.createStateParameter(type, name, Integer.parseInt("") != 0 ? null : this.getString(R.string.app_text_review_details), null);
            container.addView(builder.createElement(param).getView());
        }

        // Each parameter is localized, built and placed in turn, and list order decides which
        // payoff-type view wins in placeStateView.
        List<StateParameterModel> parameterList = pmState.getStateParameterList();
        List<FormField> sectionFields = new ArrayList();
        if (parameterList != null) {
            Iterator<StateParameterModel> iterator = parameterList.iterator();
            StateParameterModel pm = null;

            while (iterator.hasNext()) {
                pm = (StateParameterModel) iterator.next();
                // The localized model replaces pm, so its key, not the raw one, picks the
                // container.
                pm = PaymentParamHelper.localizeParameter(this, pm);
                FormField fieldComponent = null;
                fieldComponent = uiBuilder.createElement(pm);
                placeStateView(fieldComponent, pm);
                // Every built field is collected, including ones placeStateView skipped because
                // the key is unknown or the payoff slot is taken, so onStop clears them too.
                sectionFields.add(fieldComponent);
            }
        }

        summaryAdapter.setFields(sectionFields);
    }

    /**
     * Does nothing for keys that StateParameterName.get does not recognize or for a null
     * component, and keys without a case fall to default and are never shown.
     */
    private void placeStateView(FormField viewComponent, StateParameterModel pm) {
        try {
            StateParameterName stateParamName = StateParameterName.get(pm.getStateParamKey());
            if (stateParamName == null) {
                return;
            }
            if (viewComponent != null) {
                switch (stateParamName) {
                    case FUNDING_ACC_FI_NAME:
                        fiNameContainer.addView(viewComponent.getView());
                        break;
                    case FUNDING_ACC_TYPE:
                        accountMaskContainer.addView(viewComponent.getView());
                        break;
                    case FUNDING_ACCOUNT_ID:
                        accountContainer.addView(viewComponent.getView());
                        break;
                    case PAYMENT_AMOUNT_TYPE:
                    case OTPIONAL_AMOUNT:
                        // The first amount-type view fills an empty slot and later ones are
                        // ignored; the removeAllViews here runs only on an empty container. For
                        // example, PAYMENT_AMOUNT_TYPE and then OTPIONAL_AMOUNT shows only the
                        // first.
                        if (viewComponent.getView() != null && payoffTypeContainer.getChildCount() <= 0) {
                            payoffTypeContainer.removeAllViews();
                            payoffTypeContainer.addView(viewComponent.getView());
                        }
                        break;
                    case FIXED_AMOUNT:
                        // A visible fixed amount replaces whatever the slot holds, but once it is
                        // placed, a later PAYMENT_AMOUNT_TYPE finds the slot full and is skipped.
                        if (viewComponent.getView() != null && viewComponent.getView().getVisibility() == View.VISIBLE) {
                            payoffTypeContainer.removeAllViews();
                            payoffTypeContainer.addView(viewComponent.getView());
                        }
                        break;
                    case PAYMENT_FREQUENCY:
                        frequencyContainer.addView(viewComponent.getView());
                        break;
                    case AUTO_PAY_START_DATE:
                    // Both date keys share one container, so if both are present their views stack
                    // in list order.
                    case DATE_OF_MAKE_PAYMENT:
                        startDateContainer.addView(viewComponent.getView());
                        break;
                    case HYBRID_PAYMENT_DISCLOSURE:
                    case AUTO_PAY_DISCLOSURE:
                        hyperlinkContainer.addView(viewComponent.getView());
                        break;
                    case PAYMENT_DISCLOSURE_INFO_LABEL:
                        infoLabelContainer.addView(viewComponent.getView());
                        break;
                    case PAYMENT_MEMO:
                        noteContainer.addView(viewComponent.getView());
                        break;
                    case CARD_MASKED_ID:
                        cardContainer.addView(viewComponent.getView());
                        break;
                    default:
                        break;
                }
            }
        } catch (PaymentPayoffReviewActivity$IOException ioe) {
        }
    }

    @Override
    public void onPrimaryAction() {
        try {
            // Passes this activity as the callback target for the inherited primary action.
            this.performPrimaryAction(this);
        } catch (PaymentPayoffReviewActivity$IOException ioe) {
        }
    }

    @Override
    public void onSecondaryAction() {
        performSecondaryAction();
    }

    /**
     * Both buttons route to onClick, which tells them apart by view id. The final loadCardSummary
     * call needs stateModel to be set already.
     */
    private void setupButtons() {
        View view = findViewById(R.id.buttonContainer);
        // Clears the button bar background so the page behind it shows through.
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.Transparent));
        Button secondaryButton = findViewById(R.id.buttonCancel);
        secondaryButton.setText(R.string.app_global_cancel_text);
        secondaryButton.setAllCaps(false);
        secondaryButton.setOnClickListener(this);
        submitButton = findViewById(R.id.buttonSubmit);
        submitButton.setText(R.string.app_text_pay_button);
        submitButton.setAllCaps(false);
        submitButton.setOnClickListener(this);
        loadCardSummary();
    }

    /**
     * Creates each collaborator only when the field is still null, so existing instances are kept.
     */
    private void initDependencies() {
        if (uiBuilder == null) {
            uiBuilder = new WorkFlowUiBuilder(this);
        }
        if (activityHelper == null) {
            activityHelper = new ActivityHelper(this, this);
        }
    }

    /**
     * Must run before renderState, which adds views to these containers. It finishes by calling
     * setupButtons.
     */
    private void findLayoutContainers() {
        iconContainer = findViewById(R.id.layout_payment_icon);
        titleContainer = findViewById(R.id.layout_payment_title);
        fiNameContainer = findViewById(R.id.layout_payment_account_fi_name);
        accountMaskContainer = findViewById(R.id.layout_payment_account_mask);
        cardContainer = findViewById(R.id.layout_payment_card);
        accountContainer = findViewById(R.id.layout_payment_account);
        payoffTypeContainer = findViewById(R.id.layout_payment_payoff_type);
        frequencyContainer = findViewById(R.id.layout_payment_frequency);
        startDateContainer = findViewById(R.id.layout_payment_date_of_start);
        noteContainer = findViewById(R.id.layout_payment_note);
        infoLabelContainer = findViewById(R.id.layout_info_label);
        hyperlinkContainer = Integer.parseInt("") != 0 ? null : (LinearLayout) this.findViewById(R.id.layout_payment_hyperlink);
        setupButtons();
    }

    private void onCancelClicked() {
        cancelFlow();
    }

    private void onSubmitClicked() {
        try {
            // Hands the whole current stateModel to the helper; validation or sending happens
            // there.
            activityHelper.submitState(stateModel);
        } catch (PaymentPayoffReviewActivity$IOException ioe) {
        }
    }

    @Override
    public void onPreLayout() {
    }

    /**
     * Inflates the review layout, attaches it as page content and gives the toolbar the autopay
     * title. The steps run only when a LayoutInflater is obtained.
     */
    @Override
    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) (Integer.parseInt("") != 0 ? null : this.getSystemService(StringDecoder.decodeString("", 1 * 188)));
        if (inflater != null) {
            View pageView = inflater.inflate(R.layout.layout_payment_review_page, null);
            attachContentView(pageView);
            boolean showExtra = false;
            String title = null;
            title = this.getString(R.string.app_text_autopay_title);
            this.configureToolbar(true, showExtra, true, title);
            // Makes the title focusable and focused, then sends the focus event, so screen readers
            // start reading at the page title.
            View titleView = toolbarTitleView;
            titleView.setFocusable(true);
            toolbarTitleView.requestFocus();
            toolbarTitleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            toolbarTitleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            // Removes any click handling from the toolbar action view on this page.
            toolbarActionView.setOnClickListener(null);
        }
    }

    /**
     * Builds the summary from the state's card reference and group id and casts the result to
     * CardSummaryModel. A null stateModel or null summary would throw here.
     */
    void loadCardSummary() {
        CardSummaryRepository cardSummaryRepository = new CardSummaryRepository(this, AppSettings.getInstance());
        Object summary;
        summary = null;
        summary = cardSummaryRepository.buildCardSummary(this.stateModel.getCardReferenceId(), this.stateModel.getGroupId());
        cardSummary = (CardSummaryModel) summary;
        this.currencySymbol = this.cardSummary.getCurrencySymbol();
    }

    /**
     * Ids other than the two buttons are ignored.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.buttonCancel) {
                this.onCancelClicked();
            } else if (v.getId() == R.id.buttonSubmit) {
                this.onSubmitClicked();
            }
        } catch (PaymentPayoffReviewActivity$IOException ioe) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initDependencies();
        this.findLayoutContainers();
        this.renderState(this.stateModel);
        // The card summary was already loaded in setupButtons; this call builds it again after
        // rendering and sets cardSummary and currencySymbol once more.
        loadCardSummary();
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
            // Runs after the base onStop and clears values typed into the rendered fields, so they
            // are not kept once the page stops.
            WorkFlowUiBuilder.clearInputValues(summaryAdapter);
        } catch (PaymentPayoffReviewActivity$IOException ioe) {
        }
    }

    @Override
    public void accept(Object o, Object o2) {

    }
}
