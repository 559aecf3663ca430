/*
 * Shows a closing page for the card issuance journey. setUpScreen inflates the layout, binds the
 * views, reads content ids from the intent and asks ClosingPagePresenter for the page of the first
 * id; onClosingPageLoaded then fills the toolbar, heading and message. Each empty field falls back
 * to a string resource or a success message built from app settings. Back press and the home
 * button both hand this activity to CardIssuanceManager.onJourneyHidden as its JourneyItem, so the
 * manager's later onAction call finishes the screen.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.completion;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltera.mcs.AppSettings;
import com.beltera.mcs.ClosingPageListener2;
import com.beltera.mcs.ClosingPagePresenter;
import com.beltera.mcs.JourneyItem;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.dcs.cardissuance.data.model.ClosingPageResponse;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.utils.OnDotDialogUtils;

import java.util.List;
import java.util.Map;

/**
 * Implements JourneyItem so it can pass itself to the manager as the completion callback.
 */
public class JourneyCompletionActivity extends DcsBaseActivity implements ClosingPageListener2, JourneyItem {
    private TextView titleView;
    private TextView messageView;
    private ClosingPagePresenter presenter;
    /**
     * Only the first id is ever requested.
     */
    private List<Integer> contentIds;

    @Override
    public void onCardIssuanceStart() {
    }

    @Override
    public void setUpScreen() {
        presenter = new ClosingPagePresenter(this, this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder2.decodeString(4, ""));
        View rootView = inflater.inflate(R.layout.activity_journey_completion, null);
        setContentLayout(rootView);
        setUpToolbar(true, false, "", null, null);
        setBackNavigationEnabled(false);

        // bindViews must precede submitContents, since the loaded response writes into titleView
        // and messageView, and loadContentIds must precede it too, since submitContents reads
        // contentIds.
        bindViews();
        loadContentIds();
        submitContents();
    }

    /**
     * @param response completion screen response
     */
    @Override
    public void onClosingPageLoaded(ClosingPageResponse response) {
        hideLoadingDialog();
        String title = "", subTitle = "", body = "";
        // A null response or an empty list leaves all three fields empty; only the first entry is
        // used.
        if (response != null && response.getResponseDataList() != null && !response.getResponseDataList().isEmpty()) {
            ClosingPageResponse.Content content = response.getResponseDataList().get(0);
            title = content.getPageTitle();
            subTitle = content.getHeaderTitle();
            body = content.getBodyText();
        }

        // Each field falls back on its own: a server title with an empty body shows that title
        // together with the built success message.
        if (TextUtils.isEmpty(title)) {
            setUpToolbar(true, false, getString(R.string.dcs_application_complete_title), null, null);
        } else {
            setUpToolbar(true, false, title, null, null);
        }

        if (TextUtils.isEmpty(subTitle)) {
            titleView.setText(R.string.dcs_all_set_text);
        } else {
            titleView.setText(subTitle);
        }

        if (TextUtils.isEmpty(body)) {
            messageView.setText(buildSuccessMessage());
        } else {
            messageView.setText(body);
        }
    }

    @Override
    public void onBackPressed() {
        restartFlow();
    }

    private void loadContentIds() {
        if (getIntent() != null) {
            // An unchecked cast of the extra; if the intent lacks it, contentIds stays null and
            // submitContents shows the error dialog.
            contentIds = (List<Integer>) getIntent().getSerializableExtra(StringDecoder.decodeString("", 1599));
        }
    }

    /**
     * Looks up a settings map for the app's default group id. When the entry checked at the first
     * key is present, the message is formatted with a space followed by the value under a second
     * key, so a value X becomes the argument " X"; otherwise it is formatted with an empty
     * argument.
     */
    private String buildSuccessMessage() {
        AppSettings settings = AppSettings.getInstance();
        Context context = getApplicationContext();
        String groupId = context.getString(R.string.app_default_group_id);
        Map<String, Object> completionMessageMap = settings.getMap(getApplicationContext(),
                StringDecoder.decodeString("", 5), StringDecoder.decodeString("", 5), groupId);

        if (completionMessageMap.get(StringDecoder.decodeString("",17)) != null) {
            Object cardName = completionMessageMap.get(StringDecoder.decodeString("",108));
            String case_0 = getString(R.string.dcs_card_issued_success_message);
            Object[] objectList = new Object[1];
            objectList[0] = new StringBuilder().append(" ").append(cardName).toString();
            return String.format(case_0, objectList);
        }

        int value = R.string.dcs_card_issued_success_message;
        Object[] objectList = new Object[1];

        objectList[0] = "";
        return String.format(getString(value), objectList);
    }

    private void bindViews() {
        messageView = findViewById(R.id.completion_message_addl_info);
        titleView = findViewById(R.id.completion_message_title);
        View view = findViewById(R.id.back_to_home_btn);
        ((Button) view).setOnClickListener(v -> onBackToHomeClick(v));
    }

    /**
     * Shows loading before handing control to the manager, which begins the journey again from the
     * saved process type.
     */
    private void restartFlow() {
        try {
            showDcsLoadingView(this);
            CardIssuanceManager.getInstance().onJourneyHidden(this, this);
        } catch (JourneyCompletionActivity$Exception e) {
        }
    }

    /**
     * With no ids the alert is shown and no loading view is opened.
     */
    private void submitContents() {
        if (contentIds != null && !contentIds.isEmpty()) {
            showDcsLoadingView(this);
            presenter.requestClosingPage(contentIds.get(0));
        } else {
            OnDotDialogUtils.showAlertDialog((Context) this, getString(R.string.dcs_error_dialog_title), getString(R.string.dcs_content_list_is_empty));
        }
    }

    private void onBackToHomeClick(View view) {
        restartFlow();
    }

    /**
     * Called by the manager through its stored callback once the journey completes or redirects.
     */
    @Override
    public void onAction() {
        finishScreen();
    }
}
