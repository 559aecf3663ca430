package com.beltera.mcs.views.travelplan.workflow;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.TextView;

import com.beltera.mcs.ActionCallbacks;
import com.beltera.mcs.ActivityHelper;
import com.beltera.mcs.WorkflowBaseActivity;
import com.beltera.mcs.FormField;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.WorkFlowUiBuilder;
import com.beltera.mcs.dynamicworkflow.common.constant.LinkType;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.ContactUsView;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.ContactUs;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class UpdateContactInfoWorkFlowActivity extends WorkflowBaseActivity implements ActionCallbacks {

    TextView titleText;
    TextView descriptionText;
    ContactUsView descriptionWithLink;

    /**
     * Updates current activity UI by displaying the labels of the known state parameters
     *
     * @param stateModel = StateModel containing list of elements to be displayed
     */
    private void bindStateModel(StateModel stateModel) {
        if (stateModel != null) {
            if (!StringUtils.isEmpty(stateModel.getPageTitle())) {
                setPageTitle(stateModel.getPageTitle());
            }

            List<StateParameterModel> stateParameterModelList = stateModel.getStateParameterList();
            List<FormField> formFieldList = new ArrayList<>();
            if (stateParameterModelList != null) {
                for (StateParameterModel stateParameterModel : stateParameterModelList) {
                    String paramKey = stateParameterModel.getStateParamKey();
                    StateParameterName stateParameterName = StateParameterName.get(paramKey);
                    //Call factory for creating form field element
                    FormField formField = workFlowUiBuilder
                            .createElement(stateParameterModel);
                    if (stateParameterName == StateParameterName.CONTACT_US_TITLE) {
                        if (stateParameterModel.getDisplayLabel() != null)
                            titleText.setText(stateParameterModel.getDisplayLabel());
                    }
                    if (stateParameterName == StateParameterName.CONTACT_US_DESCRIPTION) {
                        if (stateParameterModel.getDisplayLabel() != null)
                            descriptionText.setText(stateParameterModel.getDisplayLabel());
                    }
                    if (stateParameterName == StateParameterName.CONTACT_US_DESCRIPTION_2) {
                        if (stateParameterModel.getDisplayLabel() != null) {
                            descriptionWithLink.setNeedToHaveSingleTextViewWithContactUsLink(true);
                            descriptionWithLink.setValue(stateParameterModel.getDisplayLabel());
                            descriptionWithLink.setLinkViewClickListener(this::onLinkClicked);
                        }
                    }
                    formFieldList.add(formField);
                }
            }

        }
    }

    @Override
    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(StringDecoder.decodeString("?5,9\",\u000635:1?+es", 1395));

        View contentView = inflater.inflate(R.layout.layout_update_contact_workflow, null);
        setContentLayout(contentView);
        setPageTitle(getString(R.string.update_contact_page_title_text));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initialize uielement factory
        initPresenters();

        initFormViews();
        bindStateModel(stateModel);
    }

    /**
     * Click listener for the contact us and back buttons
     *
     * @param v = View on which user has clicked
     */
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.button_contact_us) {
                exitWorkflow();
                openContactUs();
            } else if (v.getId() == R.id.button_back) {
                exitWorkflow();
            }
        } catch (NullPointerException e) {
            // Fail silently
        }
    }

    @Override
    public void onSecondaryAction() {
        handleSecondaryAction();
    }

    private void onLinkClicked(View view, LinkType linkType, Bundle jsonObjectParameter) {
        try {
            exitWorkflow();
            openContactUs();
        } catch (NullPointerException e) {
            // Fail silently
        }
    }

    private void setPageTitle(String appBarTitle) {
        setupAppBar(true, false, true, appBarTitle);
        appBarTitleView.setFocusable(true);
        appBarTitleView.requestFocus();
        appBarTitleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        appBarTitleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        appBarNavigationView.setOnClickListener(null);
    }

    private void initPresenters() {
        try {
            // initialize uielement factory
            if (workFlowUiBuilder == null) {
                workFlowUiBuilder = new WorkFlowUiBuilder(this);
            }

            if (activityHelper == null) {
                activityHelper = new ActivityHelper(this, this);
            }
        } catch (NullPointerException e) {
            // Fail silently
        }
    }

    private void openContactUs() {
        try {
            Intent intent = new Intent(getApplicationContext(), ContactUs.class);
            startActivity(intent);
        } catch (NullPointerException e) {
            // Fail silently
        }
    }

    /**
     * Initializes variables of current activity by fetching values from xml layouts
     */
    private void initFormViews() {
        titleText = findViewById(R.id.text_page_title);
        descriptionText = findViewById(R.id.text_page_description);
        descriptionWithLink = findViewById(R.id.text_page_description2);
        Button contactUs = findViewById(R.id.button_contact_us);
        contactUs.setText(R.string.app_global_contactUs_text);
        contactUs.setAllCaps(false);
        contactUs.setOnClickListener(this);

        if (!PreferenceListStore.getInstance(this).isEnabled(StringDecoder2.decodeString(5, "Fii|hi\u007fY~Kaqs~vp"))) {
            contactUs.setVisibility(View.GONE);
        }
        Button back = findViewById(R.id.button_back);
        back.setText(R.string.dcs_back_text);
        back.setOnClickListener(this);
        back.setAllCaps(false);

    }


    @Override
    protected void onStop() {
        try {
            isActive = false;
            super.onStop();
        } catch (NullPointerException e) {
            // Fail silently
        }
    }
}
