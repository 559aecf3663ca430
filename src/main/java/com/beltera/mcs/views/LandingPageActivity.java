package com.beltera.mcs.views;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beltera.mcs.AccountCardRowBuilder;
import com.beltera.mcs.CardAppSession;
import com.beltera.mcs.CardAppSessionManager;
import com.beltera.mcs.HeaderTitleRow;
import com.beltera.mcs.IntentFactory;
import com.beltera.mcs.ItemListAdapter;
import com.beltera.mcs.LoaderCardsController;
import com.beltera.mcs.MessageSender;
import com.beltera.mcs.R;
import com.beltera.mcs.ResultListener;
import com.beltera.mcs.SdkLaunchRequest;
import com.beltera.mcs.SeparatorItem;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.model.OndotAccount;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.clicktocall.ClickToCallModel;
import com.beltera.mcs.sdk.CardAppNotificationData;
import com.beltera.mcs.sdk.CardAppScreenParams;
import com.beltera.mcs.sdk.CardAppUserConfiguration;
import com.beltera.mcs.sdk.internal.CardAppLauncher;
import com.beltera.mcs.sdk.internal.CardAppSDKAPIManager;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import com.beltera.mcs.views.carousel.EducationalActivity;
import com.beltera.mcs.views.fragment.CardDetailFragment;
import com.beltera.mcs.views.userjourney.CompanionAppDialogActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The home screen of the card area, the first screen of a launch. A launch hands it the user
 * configuration: it applies it, starts the user's session with the server and loads the launch data
 * ({@link SdkLaunchRequest}); then {@link LandingPageDecider} chooses the page: the user's cards, or the
 * message for a user without cards. A launch for a push message then opens the message's screen.
 * The page of the cards shows them in a {@link CardDetailFragment} (pages, status, tiles, carousel, links)
 * above the account summary: the stored accounts and cards, each row opening its detail. The message for a
 * user without cards opens the educational screen; a companion app first shows the companion-app dialog.
 */
public class LandingPageActivity extends BaseActivity implements ResultListener {

    private View cardsView;
    private TextView noCardView;
    private ListView summaryView;
    private final LoaderCardsController summaryLoader = new LoaderCardsController();
    private boolean summaryAttached;
    private List<OndotAccount> accounts = new ArrayList<>();
    private List<OndotCard> cards = new ArrayList<>();
    private List<ClickToCallModel> clickToCallModels = new ArrayList<>();

    @Override
    public void initViews() {
        View content = getLayoutInflater().inflate(R.layout.activity_landing_page, null);
        setContentLayout(content);
        setupTitleBar(true, false, false, getString(R.string.app_landingscreen_title_text));
        cardsView = content.findViewById(R.id.landing_page_cards);
        noCardView = content.findViewById(R.id.landing_page_no_card_text);
        summaryView = content.findViewById(R.id.landing_page_account_summary);
        summaryView.setOnItemClickListener((parent, view, position, id) -> openSummaryRow(position));
        noCardView.setOnClickListener(v -> startActivity(new Intent(this, EducationalActivity.class)));
        if (getResources().getBoolean(R.bool.app_isCompanionApp_enabled)) {
            startActivity(new Intent(this, CompanionAppDialogActivity.class));
        }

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

    void showPage(LandingPageDecider.NextPage nextPage, boolean refreshed) {
        boolean noCard = nextPage == LandingPageDecider.NextPage.NO_CARD_PAGE;
        cardsView.setVisibility(noCard ? View.GONE : View.VISIBLE);
        noCardView.setVisibility(noCard ? View.VISIBLE : View.GONE);
        if (!noCard && getSupportFragmentManager().findFragmentById(R.id.landing_page_card_detail) == null) {
            // the card that the screen parameters name, as BaseCardActivity.openCardDetail puts it
            CardAppScreenParams params = CardAppSession.getInstance().getScreenParams();
            String cardId = params == null ? null : (String) params.getIntentParams().get(StringDecoder.decode(833, ""));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.landing_page_card_detail, CardDetailFragment.newInstance(cardId)).commitNow();
        }
        if (!noCard && !summaryAttached) {
            summaryAttached = true;
            summaryLoader.attach(this);
        }
        openNotification();
    }

    /** The stored accounts (0), cards (1) or click-to-call numbers (3) arrived: the summary is built again. */
    @Override
    public void onResult(int resultCode, Object data) {
        if (resultCode == 0) {
            accounts = (List<OndotAccount>) data;
        } else if (resultCode == 1) {
            cards = (List<OndotCard>) data;
        } else if (resultCode == 3) {
            clickToCallModels = (List<ClickToCallModel>) data;
        }
        List<ItemListAdapter.ListItem> rows = new ArrayList<>();
        if (!accounts.isEmpty()) {
            rows.add(new HeaderTitleRow(getString(R.string.landing_page_accounts_title), this));
            for (OndotAccount account : accounts) {
                AccountCardRowBuilder row = new AccountCardRowBuilder(this, true, clickToCallModels, null);
                row.setAccount(account);
                rows.add(row);
            }
            rows.add(new SeparatorItem(this));
        }
        if (!cards.isEmpty()) {
            rows.add(new HeaderTitleRow(getString(R.string.landing_page_cards_title), this));
            for (OndotCard card : cards) {
                AccountCardRowBuilder row = new AccountCardRowBuilder(this, false, clickToCallModels, null);
                row.setCard(card);
                rows.add(row);
            }
        }
        summaryView.setAdapter(new ItemListAdapter(rows));
    }

    /** A row of the summary opens the detail of its account or card. */
    private void openSummaryRow(int position) {
        Object item = summaryView.getAdapter().getItem(position);
        if (!(item instanceof AccountCardRowBuilder)) {
            return;
        }
        AccountCardRowBuilder row = (AccountCardRowBuilder) item;
        Intent intent;
        if (row.getAccount() != null) {
            intent = new Intent(this, AccountDetailActivity.class);
            intent.putExtra(StringDecoder2.decodeString(3,""), row.getAccount().getAccountReferenceId());
        } else {
            intent = new Intent(this, CardDetailFragmentActivity.class);
            intent.putExtra(StringDecoder2.decodeString(129, ""), row.getCard().getcardId());
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        summaryLoader.releaseLoaders();
        super.onDestroy();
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
