package com.beltera.mcs.views;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beltera.mcs.CardAppSessionManager;
import com.beltera.mcs.IntentFactory;
import com.beltera.mcs.MessageSender;
import com.beltera.mcs.R;
import com.beltera.mcs.SdkLaunchRequest;
import com.beltera.mcs.sdk.CardAppNotificationData;
import com.beltera.mcs.sdk.CardAppUserConfiguration;
import com.beltera.mcs.sdk.internal.CardAppLauncher;
import com.beltera.mcs.sdk.internal.CardAppSDKAPIManager;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The home screen of the card area, the first screen of a launch. A launch hands it the user
 * configuration: it applies it, starts the user's session with the server and loads the launch data
 * ({@link SdkLaunchRequest}); then {@link LandingPageDecider} chooses the page: the user's cards, or the
 * message for a user without cards. A launch for a push message then opens the message's screen.
 */
public class LandingPageActivity extends BaseActivity {

    private View cardsView;
    private TextView noCardView;

    @Override
    public void initViews() {
        View content = getLayoutInflater().inflate(R.layout.activity_landing_page, null);
        setContentLayout(content);
        setupTitleBar(true, false, false, getString(R.string.app_landingscreen_title_text));
        cardsView = content.findViewById(R.id.landing_page_cards);
        noCardView = content.findViewById(R.id.landing_page_no_card_text);

        startSession();
    }

    /** Applies the user configuration of the launch and starts its session with the server. */
    private void startSession() {
        final CardAppUserConfiguration configuration =
                getIntent().getParcelableExtra(CardAppLauncher.EXTRA_USER_CONFIGURATION);
        if (configuration == null) {
            loadLaunchData();
            return;
        }
        CardAppSessionManager.init(this, configuration);
        showProgress(true);
        CardAppSDKAPIManager.getInstance(this).startSession(configuration, result -> {
            configuration.clearSsoPayload();
            if (result.isSuccess()) {
                loadLaunchData();
            } else {
                hideProgress();
                showMessage(result.getError().getMessage(), false);
            }
        });
    }

    private void loadLaunchData() {
        showProgress(true);
        new SdkLaunchRequest(this, this).start(this);
    }

    @Override
    public void onUpdateComplete(String message) {
        super.onUpdateComplete(message);
        LandingPageDecider.getInstance(MessageSender.getInstance()).decide(this, false, this::showPage);
    }

    private void showPage(LandingPageDecider.NextPage nextPage, boolean refreshed) {
        boolean noCard = nextPage == LandingPageDecider.NextPage.NO_CARD_PAGE;
        cardsView.setVisibility(noCard ? View.GONE : View.VISIBLE);
        noCardView.setVisibility(noCard ? View.VISIBLE : View.GONE);
        openNotification();
    }

    /** A launch for a push message opens the message's screen. */
    private void openNotification() {
        CardAppNotificationData notificationData =
                (CardAppNotificationData) getIntent().getSerializableExtra(CardAppLauncher.EXTRA_NOTIFICATION_DATA);
        if (notificationData == null) {
            return;
        }
        getIntent().removeExtra(CardAppLauncher.EXTRA_NOTIFICATION_DATA);
        Map<String, String> data = new HashMap<>();
        try {
            JSONObject json = new JSONObject(notificationData.getNotificationJson());
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                data.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            return;
        }
        Intent intent = new IntentFactory().buildIntent(this, notificationData.getNotificationId(), data, false);
        if (intent != null && !LandingPageActivity.class.getName().equals(intent.getComponent().getClassName())) {
            startActivity(intent);
        }
    }
}
