/*
 * Shows the user's cards in a pager and manages the selected one. onCreateView starts a cursor
 * loader on CardsProvider and asks the server for the cards; a successful answer restarts the
 * loader. Each load replaces the cards list, picks the page of initialCardId, and redraws the
 * card's state, tiles, links, controls and offers through setCard and refreshIO. The on/off toggle
 * opens a dialog whose buttons go to onToggleClicked, which picks a CardUntilOffAction or a
 * CardOnToggleAction; updateCardStatus sends the change and rolls it back on error. The fragment
 * shares cards, ondotCard, currentPosition and revertingToggle with its helper classes through the
 * access$ methods, and the static selectedPage is shared by every instance.
 */
package com.beltera.mcs.views.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.AdditionalAlertStatusTask;
import com.beltera.mcs.AppSettings;
import com.beltera.mcs.CardCarousel;
import com.beltera.mcs.CardControlHelper;
import com.beltera.mcs.CardDataQueries;
import com.beltera.mcs.CardPagerAdapter2;
import com.beltera.mcs.CustomDialog;
import com.beltera.mcs.DialogCallback;
import com.beltera.mcs.DynamicLinkBinder;
import com.beltera.mcs.DynamicLinkPage;
import com.beltera.mcs.DynamicLinkViewBuilder;
import com.beltera.mcs.FlagViewModel;
import com.beltera.mcs.LocationWorkScheduler;
import com.beltera.mcs.MessageSender;
import com.beltera.mcs.R;
import com.beltera.mcs.ResponseCallback;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.ManageCardActivity;
import com.beltera.mcs.views.TransactionAlertActivity;
import com.beltera.mcs.views.additionalalerts.AdditionalAlertsActivity;
import com.beltera.mcs.views.cardfreecash.CFCWelcomeActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLinkController;
import com.beltera.mcs.views.fraudalert.FraudAlertWorkFlowActivity;
import com.beltera.mcs.views.primespot.PrimeSpotManager;
import com.beltera.mcs.views.tiles.OnTileClickListener;
import com.beltera.mcs.views.tiles.Tile;
import com.beltera.mcs.views.tiles.TileCFC;
import com.beltera.mcs.views.tiles.TileManager;
import com.beltera.mcs.views.tiles.TileRewards;
import com.beltera.mcs.views.tiles.TileViewDigitalCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cards of the user, one page each: swipe through them, turn the selected card on or off (also
 * "off until I turn it on"), remove it, activate it; under the card its status, its tiles, the carousel,
 * its offers (prime spot) and its menu of links. Hosted by {@link com.beltera.mcs.views.CardDetailFragmentActivity}
 * and by the landing page.
 */
public class CardDetailFragment extends ResultFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        CompoundButton.OnCheckedChangeListener, OnTileClickListener {

    /**
     * initLoader and restartLoader both use this id, so a restart replaces the running cursor
     * query instead of adding a second one.
     */
    private static final int LOADER_CARDS = 10;

    /** The page the user selected last, on any card detail. */
    private static int selectedPage;

    /**
     * Card link rows and the rewards tile both hand their link to
     * DynamicLinkController.selectLink; the second argument (the tile, for rewards) is ignored.
     */
    public DynamicLinkBinder dynamicLinkListener = (link, obj) -> DynamicLinkController.getInstance().selectLink(link);

    /**
     * Each load replaces this list with a new one and hands it to the pager adapter; updateCard
     * replaces entries in place.
     */
    ArrayList<OndotCard> cards = new ArrayList<>();
    List<Integer> scrollStates = new ArrayList<>();
    boolean pageSwiped;
    /**
     * Index of the page shown. onLoadFinished and the page listener (through access$5100) set it;
     * removeSelectedCard uses it to index the preference names, and refreshPagerFragment(true)
     * returns to it.
     */
    int currentPosition;
    /**
     * Hidden with the pager when the list is empty.
     */
    View toggleContainer;
    CardCarousel cardTracker = CardCarousel.getInstance();
    PrimeSpotConfig primeSpotConfig;

    /**
     * The selected card, null until the first non-empty load. refreshViews and refreshIO check for
     * null, and an empty load leaves the previous card here.
     */
    private OndotCard ondotCard;
    /**
     * Steers which page the next load opens. It comes from the arguments, is cleared after each
     * load, and refreshTransactions sets it again so that a reload stays on the same card.
     */
    String initialCardId;
    /**
     * Raised around programmatic toggle changes so that onCheckedChanged does not open the on/off
     * dialog for them.
     */
    private boolean revertingToggle;
    /**
     * Makes sure the carousel is set up once per fragment, not on every reload.
     */
    private boolean carouselShown;
    /**
     * Holds the loading flag and the retry repository that requestCards relies on.
     */
    private FlagViewModel viewModel;
    private ViewPager viewPager;
    private CardPagerAdapter2 pagerAdapter;
    private CompoundButton cardStatusToggle;
    private TextView cardStatusText;
    private TextView emptyListText;
    private LinearLayout tileLayout;
    private LinearLayout primeSpotLayout;
    private LinearLayout cardItemsLayout;
    private LinearLayout cardControlsLayout;
    private LinearLayout controlPreferenceRow;
    private LinearLayout additionalAlertsRow;

    /** Whether the offers of the cards are shown. */
    static class PrimeSpotConfig {
        /**
         * Read from the prime-spot resource flag in onCreateView and fixed after that.
         */
        private final boolean enabled;

        PrimeSpotConfig(boolean enabled) {
            this.enabled = enabled;
        }

        boolean isEnabled() {
            return enabled;
        }
    }

    public static CardDetailFragment newInstance(String cardId) {
        CardDetailFragment fragment = new CardDetailFragment();
        Bundle args = new Bundle();
        // The key comes from StringDecoder2; onCreateView reads the card id back with the same
        // call, so both places must change together.
        args.putString(StringDecoder2.decodeString(129, ""), cardId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_detail, container, false);
        // Missing arguments leave initialCardId null, so the first load opens the first page.
        initialCardId = getArguments() != null ? getArguments().getString(StringDecoder2.decodeString(129, "")) : null;
        primeSpotConfig = new PrimeSpotConfig(getResources().getBoolean(R.bool.app_prime_spot_enable));

        viewPager = view.findViewById(R.id.card_detail_pager);
        toggleContainer = view.findViewById(R.id.card_status_layout);
        cardStatusToggle = view.findViewById(R.id.card_status_toggle);
        cardStatusText = view.findViewById(R.id.card_status_text);
        emptyListText = view.findViewById(R.id.card_detail_empty_text);
        tileLayout = view.findViewById(R.id.tile_layout);
        primeSpotLayout = view.findViewById(R.id.prime_spot_layout);
        cardItemsLayout = view.findViewById(R.id.card_items_layout);
        cardControlsLayout = view.findViewById(R.id.card_controls_layout);
        controlPreferenceRow = view.findViewById(R.id.control_preference_layout);
        additionalAlertsRow = view.findViewById(R.id.additional_alerts_layout);
        // All three rows share one listener; cardControlIntent picks the screen from the clicked
        // view's id, and ondotCard is read at click time, so the rows follow the selected page.
        for (int row : new int[]{R.id.control_preference_layout, R.id.additional_alerts_layout, R.id.manage_card_layout}) {
            view.findViewById(row).setOnClickListener(v -> startActivity(cardControlIntent(requireActivity(), v.getId(), ondotCard)));
        }

        // The adapter starts with the empty list, and onLoadFinished hands it the loaded cards.
        pagerAdapter = new CardPagerAdapter2(requireActivity(), cards);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new CardPageChangeListener(this));
        cardStatusToggle.setOnCheckedChangeListener(this);
        view.findViewById(R.id.button_remove_card).setOnClickListener(v -> removeSelectedCard());
        view.findViewById(R.id.location_consent_row).setOnClickListener(v -> askLocationConsent());
        TileManager.getInstance().setOnClickListener(this);

        // The local cursor shows the stored cards while the server request below is still running.
        LoaderManager.getInstance(this).initLoader(LOADER_CARDS, null, this);
        viewModel = new ViewModelProvider(this).get(FlagViewModel.class);
        // The retry count and interval come from resources, and the listener makes the repository
        // retry by calling requestCards again.
        viewModel.getRepository().setMaxAttempts(getResources().getInteger(R.integer.card_detail_cards_retry_count));
        viewModel.getRepository().setIntervalSeconds(getResources().getInteger(R.integer.card_detail_cards_retry_seconds));
        viewModel.getRepository().setListener(this::requestCards);
        requestCards();
        return view;
    }

    /**
     * Asks the server for the user's cards; the stored answer is read again. A failed request is sent again
     * after the retry interval, up to the retry count.
     */
    private void requestCards() {
        // The isLoading check stops overlapping requests, and isAdded stops requireActivity from
        // throwing on a detached fragment; a call skipped here is not queued.
        if (viewModel.isLoading() || !isAdded()) {
            return;
        }
        viewModel.setLoading(true);
        // The attempt is counted before the request is sent, so every send is counted even if no
        // answer comes.
        viewModel.getRepository().recordAttempt(true);
        MessageSender.getInstance().requestCardDetails(null, requireActivity(), new ResponseCallback() {
            @Override
            public void onResponse(Map<String, Object> response) {
            }

            @Override
            public void onStatus(String status) {
                // A status means success, and the cards are read again from the provider; the
                // answer body in onResponse is not used.
                answered(true);
                refreshTransactions();
            }

            @Override
            public void onError(int code, String message) {
                // A failure is reported to the repository, which decides whether to retry within
                // the count.
                answered(false);
            }
        }, new HashMap<>());
    }

    private void answered(boolean success) {
        // Loading is cleared before the result is reported, so a requestCards call the repository
        // makes in response is not turned away by the isLoading check.
        viewModel.setLoading(false);
        viewModel.getRepository().clearPending();
        viewModel.getRepository().onAttemptResult(success);
    }

    // region cards

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries every row of CardsProvider, with no projection, selection or sort order.
        return new CursorLoader(requireActivity(), CardsProvider.CONTENT_URI, null, null, null, null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        cards = new ArrayList<>(CardDataQueries.readCards(cursor, requireActivity(), null));
        // The adapter is updated before the empty check, so an empty load also clears the pages.
        pagerAdapter.setCards(cards);
        // With no cards, the message replaces the pages and nothing else is redrawn.
        if (cards.isEmpty()) {
            handleEmptyList(getString(R.string.app_landingscreen_no_card_text));
            return;
        }
        viewPager.setVisibility(View.VISIBLE);
        toggleContainer.setVisibility(View.VISIBLE);
        emptyListText.setVisibility(View.GONE);
        int position = 0;
        // The loop keeps the last card whose id matches, and cards without an id are skipped. For
        // example, with ids A, B, C and initialCardId "B" the position is 1; with no match, or a
        // null initialCardId, the position stays 0.
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getcardId() != null && cards.get(i).getcardId().equals(initialCardId)) {
                position = i;
            }
        }
        // Cleared so that it steers this load and no later one.
        initialCardId = null;
        if (!carouselShown) {
            carouselShown = true;
            // The carousel is set up on the first non-empty load, using the carousel flag from
            // resources.
            cardTracker.initCarousel(getResources().getBoolean(R.bool.app_carousel_enable), requireActivity(),
                    getView().findViewById(R.id.carousel_layout));
        }
        // Moves to the page without animation and then selects that card, so the pager and
        // ondotCard agree before refreshIO redraws everything.
        viewPager.setCurrentItem(position, false);
        setCurrentViewPagerIndex(position);
        setCard(cards.get(position));
        refreshIO(true, true);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    }

    /** Reads the cards again, with their latest transactions. */
    public void refreshTransactions() {
        // a detached fragment has no loader manager to restart
        if (!isAdded()) {
            return;
        }
        // Keeps the current card, so the reload opens its page again instead of the first one.
        if (ondotCard != null) {
            initialCardId = ondotCard.getcardId();
        }
        LoaderManager.getInstance(this).restartLoader(LOADER_CARDS, null, this);
    }

    public OndotCard getSelectedCard() {
        return ondotCard;
    }

    /**
     * The field is static, so a page selected in one instance is what getSelectedPage returns in
     * every instance.
     */
    static void notifyPageSelected(int position) {
        selectedPage = position;
    }

    public static int getSelectedPage() {
        return selectedPage;
    }

    void updateSelectedCard(int position) {
        // Positions out of range are ignored and the previous card stays selected; with three
        // cards, position 3 changes nothing.
        if (position >= 0 && position < cards.size()) {
            ondotCard = cards.get(position);
        }
    }

    boolean isTrackingEnabled() {
        return cardTracker.isCarouselEnabled();
    }

    private void setCurrentViewPagerIndex(int position) {
        currentPosition = position;
    }

    private void setCard(OndotCard card) {
        // TileManager gets the card both as selected and as rendering card, and the carousel is
        // told about it.
        ondotCard = card;
        TileManager.getInstance().setSelectedCard(card);
        TileManager.getInstance().setCurrentRenderingCard(card);
        cardTracker.addCard(card);
    }

    /** A card of the list changed (its on/off state): the pages show it again. */
    private void updateCard(OndotCard card) {
        // Replaces each entry with the same id. A card whose id is null matches nothing, but the
        // pages and the toggle are still redrawn.
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getcardId() != null && cards.get(i).getcardId().equals(card.getcardId())) {
                cards.set(i, card);
            }
        }
        // False keeps the pager where it is instead of jumping to currentPosition.
        refreshPagerFragment(false);
        refreshViews();
    }

    private void refreshPagerFragment(boolean screenChanged) {
        pagerAdapter.setCards(cards);
        // setCards may move the pager, so a screen change returns it to currentPosition without
        // animation.
        if (screenChanged) {
            viewPager.setCurrentItem(currentPosition, false);
        }
    }

    /** Shows the state of the selected card: its on/off toggle and status text. */
    void refreshViews() {
        if (ondotCard == null) {
            return;
        }
        // Only "0" means off; any other value, null included, shows the card as on.
        boolean cardOn = !"0".equals(ondotCard.getisCardOn());
        // setChecked calls the listener only when the state really changes, so the flag is raised
        // only then; if it stayed raised with no change, it would swallow the user's next tap. The
        // reset after setChecked covers either case.
        setRevertingToggle(cardStatusToggle.isChecked() != cardOn);
        cardStatusToggle.setChecked(cardOn);
        setRevertingToggle(false);
        cardStatusText.setText(cardOn ? R.string.app_cards_cardOn : R.string.app_cards_cardOff);
        // The same on/off description is given to both the toggle and its container for
        // accessibility.
        String description = getString(cardOn ? R.string.toggle_button_checked : R.string.toggle_button_unchecked);
        cardStatusToggle.setContentDescription(description);
        toggleContainer.setContentDescription(description);
    }

    /** Shows what belongs to the selected card: its state, tiles, links and offers. */
    private void refreshIO(boolean refreshViews, boolean positionChanged) {
        if (refreshViews) {
            refreshViews();
        }
        // Without a change of position, or without a card, only the toggle and status are
        // refreshed.
        if (!positionChanged || ondotCard == null) {
            return;
        }
        TileManager.getInstance().initUI(requireActivity(), tileLayout);
        List<DynamicLinkPage> sections = ondotCard.getDynamicLinks();
        // Link groups are rebuilt from scratch, and each group is given the current child count as
        // its index, so groups are numbered in the order they are added. A card with no sections
        // ends with an empty link area.
        cardItemsLayout.removeAllViews();
        if (sections != null) {
            for (DynamicLinkPage section : sections) {
                DynamicLinkViewBuilder.getInstance().addGroupViews(requireActivity(), cardItemsLayout.getChildCount(), true,
                        true, cardItemsLayout, section, dynamicLinkListener);
            }
        }
        showCardControls();
        // Offers are loaded from the same sections, and the result comes back through
        // PrimeSpotListener.
        PrimeSpotManager.getInstance().load(sections, new PrimeSpotListener(this));
    }

    /**
     * The selected card's rows: its manage-card row, and its controls-and-alerts and additional-alerts rows, each
     * shown as the card's links and capabilities allow; the additional-alerts row names the card's alerts that are on.
     */
    private void showCardControls() {
        cardControlsLayout.setVisibility(View.VISIBLE);
        CardControlHelper controls = CardControlHelper.getInstance();
        controls.bindViews(requireActivity(), getView());
        // The capability list is read for the card's group under keys from StringDecoder2; it
        // decides whether the controls row is shown.
        List<Object> capabilities = AppSettings.getInstance().getList(requireActivity(), StringDecoder2.decode(21, ""),
                StringDecoder2.decode(1575, ""), ondotCard.getCardGroupId());
        controls.updateControlPreference(ondotCard, cardControlsLayout, controlPreferenceRow, capabilities);
        controls.updateCardVisibility(ondotCard, cardControlsLayout, additionalAlertsRow);
        TextView alertsStatus = additionalAlertsRow.findViewById(R.id.additional_alerts_status);
        // The task runs with the card id and writes the label of the result, or nothing when the
        // result is null, into the additional-alerts row.
        new AdditionalAlertStatusTask(requireActivity(), ondotCard.getCardGroupId(), null,
                status -> alertsStatus.setText(status != null ? status.getLabel() : null)).execute((Object[]) new String[]{ondotCard.getcardId()});
    }

    /** The screen a card-control row opens for the card: its controls and alerts, its additional alerts, or its manage-card menu. */
    public static Intent cardControlIntent(Context context, int row, OndotCard card) {
        // Any row other than the two checked here opens the manage-card screen; each screen gets
        // the card id under its own decoded key.
        if (row == R.id.additional_alerts_layout) {
            return AdditionalAlertsActivity.newIntent(context, card.getcardId());
        }
        if (row == R.id.control_preference_layout) {
            return new Intent(context, TransactionAlertActivity.class).putExtra(StringDecoder2.decode(343, ""), card.getcardId());
        }
        return new Intent(context, ManageCardActivity.class).putExtra(StringDecoder.decodeString("", 3), card.getcardId());
    }

    /**
     * A tile of the selected card: rewards open the rewards link, card free cash its first screen, the
     * digital card turns the card over to its digital side, the wallet tile adds the card to Google Pay.
     */
    @Override
    public void onTileClick(Tile tile) {
        if (tile instanceof TileRewards) {
            // A rewards tile with no rewards link does nothing.
            if (TileManager.getInstance().getRewardsDynamicLink() != null) {
                dynamicLinkListener.onLinkBound(TileManager.getInstance().getRewardsDynamicLink(), tile);
            }
        } else if (tile instanceof TileCFC) {
            startActivity(CFCWelcomeActivity.createIntent(requireActivity(), ondotCard.getprimaryAccountNumber(),
                    ondotCard.getCurrencySymbol(), null, ondotCard.getcardUserName()));
        } else if (tile instanceof TileViewDigitalCard) {
            // Flipping changes the card object itself, and the pages are redrawn in place.
            ondotCard.flip();
            refreshPagerFragment(false);
        } else if (tile.getName().equals(getString(R.string.tile_add_Card_to_wallet))) {
            TileManager.getInstance().startAddCardToGooglePay(requireActivity(), ondotCard);
        }
    }

    // endregion

    // region card on/off

    private void setRevertingToggle(boolean reverting) {
        revertingToggle = reverting;
    }

    @Override
    public void onCheckedChanged(CompoundButton toggleButton, boolean isChecked) {
        // A programmatic change clears the flag and stops here. With no card selected, the toggle
        // stays where the user moved it and no dialog opens.
        if (revertingToggle || ondotCard == null) {
            revertingToggle = false;
            return;
        }
        CustomDialog dialog;
        // Turning on gives two buttons (OK, Cancel); turning off gives three (off, off until
        // turned on, Cancel). Every button gets the same listener with the requested state, and
        // the button id decides the outcome in onToggleClicked.
        if (isChecked) {
            dialog = new CustomDialog(requireActivity(), getString(R.string.app_global_ok_text),
                    getString(R.string.app_global_cancel_text));
            dialog.setMessage(getString(R.string.card_detail_turn_on_message));
            dialog.setButton1(getString(R.string.app_global_ok_text),
                    new CardToggleClickListener(this, dialog, toggleButton, true, ondotCard));
            dialog.setButton2(getString(R.string.app_global_cancel_text),
                    new CardToggleClickListener(this, dialog, toggleButton, true, ondotCard));
        } else {
            dialog = new CustomDialog(requireActivity(), getString(R.string.card_detail_turn_off_text),
                    getString(R.string.app_cards_optionUntilITurnOff_text), getString(R.string.app_global_cancel_text));
            dialog.setMessage(getString(R.string.card_detail_turn_off_message));
            dialog.setButton1(getString(R.string.card_detail_turn_off_text),
                    new CardToggleClickListener(this, dialog, toggleButton, false, ondotCard));
            dialog.setButton2(getString(R.string.app_cards_optionUntilITurnOff_text),
                    new CardToggleClickListener(this, dialog, toggleButton, false, ondotCard));
            dialog.setButton3(getString(R.string.app_global_cancel_text),
                    new CardToggleClickListener(this, dialog, toggleButton, false, ondotCard));
        }
        dialog.show();
    }

    /**
     * A button of the on/off dialog: the first one applies the change, the second one of the "off"
     * dialog turns the card off until the user turns it on, the last one takes the change back.
     */
    static void onToggleClicked(CardDetailFragment fragment, CustomDialog dialog, CompoundButton toggleButton,
                                boolean isChecked, OndotCard card, View view) {
        dialog.dismiss();
        int id = view.getId();
        // Button 3, or button 2 of the "on" dialog, counts as cancel. For example, isChecked false
        // with button 2 gives no cancel and a CardUntilOffAction that is started; isChecked true
        // with button 2 gives a cancel and a CardOnToggleAction that is stopped.
        boolean cancel = id == R.id.button3 || (isChecked && id == R.id.button2);
        DialogCallback action = !isChecked && id == R.id.button2
                ? new CardUntilOffAction(fragment, toggleButton, isChecked, card)
                : new CardOnToggleAction(fragment, toggleButton, isChecked, card);
        // A cancel calls onStop on the action; every other button calls onStart.
        if (cancel) {
            action.onStop();
        } else {
            action.onStart();
        }
    }

    /** Sends the card's new state to the server; an error puts the card and its toggle back. */
    public void updateCardStatus(final OndotCard card, final boolean isOn, String reason) {
        Map<String, Object> params = new HashMap<>();
        // The request carries the card id, the wanted state as a boolean, and a reason text.
        params.put("cardId", card.getcardId());
        params.put("cardOn", isOn);
        params.put("reason", reason);
        MessageSender.getInstance().send("updateCardStatus", null, requireActivity(), new ResponseCallback() {
            @Override
            public void onResponse(Map<String, Object> response) {
            }

            @Override
            public void onStatus(String status) {
                // Success reads the cards again so that the server's state is shown.
                refreshTransactions();
            }

            @Override
            public void onError(int code, String message) {
                // A detached fragment cannot reach its resources or activity, so the rollback and
                // the message are skipped.
                if (!isAdded()) {
                    return;
                }
                // Puts back the opposite of the state that was requested: a failed turn-on (isOn
                // true) sets "0". updateCard then redraws the toggle under revertingToggle, so no
                // new dialog opens.
                card.setIsCardOn(isOn ? "0" : "1");
                updateCard(card);
                OnDotDialogUtils.showDialog(requireActivity(), getString(R.string.app_appName_value), message);
            }
        }, params);
    }

    public boolean isActivateCardFeatureEnabled(OndotCard card) {
        // The card argument is not consulted; the feature is switched by the resource flag alone.
        return getResources().getBoolean(R.bool.app_activate_card_enable);
    }

    /** A card that is not in operation yet can be activated here, when activation is on. */
    public boolean isCardActivatable(OndotCard card) {
        // For example, with activation enabled, a card whose operational status is 1 is not
        // activatable.
        return isActivateCardFeatureEnabled(card) && card.getOperationalStatus() == 0;
    }

    public void activateCard(OndotCard card) {
        // The card is shown as on right away; if the server fails, updateCardStatus sets it back
        // to "0". The reason sent is the title of the activation page.
        card.setIsCardOn("1");
        updateCardStatus(card, true, getString(R.string.app_activate_card_page_title));
    }

    // endregion

    // region remove

    /** Asks to remove the selected card from the user's list of cards (one name a card, in page order). */
    private void removeSelectedCard() {
        List<String> names = PreferenceListStore.getInstance(getApplicationContext()).getNames();
        // The names are indexed by page, so a position past their end (for example 2 with two
        // names) shows no dialog.
        if (currentPosition >= names.size()) {
            return;
        }
        // RemoveCardAction gets the names, the position and the empty-list message it needs once
        // the last card is gone.
        OnDotDialogUtils.showDialog(requireActivity(),
                new RemoveCardAction(this, names, currentPosition, getString(R.string.app_landingscreen_no_card_text)),
                getString(R.string.app_appName_value), getString(R.string.card_detail_remove_message),
                getString(R.string.app_global_ok_text), getString(R.string.app_global_cancel_text), null);
    }

    /** The list became empty: the pages make way for the message. */
    void handleEmptyList(String message) {
        // The controls are hidden along with the pager and the toggle, so no row refers to a card
        // that is gone.
        viewPager.setVisibility(View.GONE);
        toggleContainer.setVisibility(View.GONE);
        cardControlsLayout.setVisibility(View.GONE);
        emptyListText.setVisibility(View.VISIBLE);
        emptyListText.setText(message);
    }

    // endregion

    // region location monitoring and offers

    private void askLocationConsent() {
        // The three buttons (allow, deny, later) are handled by SavePreferencesAction.
        OnDotDialogUtils.showDialog(requireActivity(), new SavePreferencesAction(this),
                getString(R.string.app_appName_value), getString(R.string.card_detail_location_consent_message),
                getString(R.string.card_detail_location_allow), getString(R.string.card_detail_location_deny),
                getString(R.string.card_detail_location_later));
    }

    /** The consent changed: the state of the selected card and its tiles are shown again. */
    void refreshSettings() {
        refreshViews();
        // Tiles are rebuilt only when a card is selected, because they depend on it.
        if (ondotCard != null) {
            TileManager.getInstance().initUI(requireActivity(), tileLayout);
        }
    }

    /** Location monitoring runs while the app may read the location. */
    @Override
    public void doLocationMonitoring() {
        Context context = getApplicationContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // 15 * 60 * 1000 gives 900,000, fifteen minutes counted in milliseconds. Without the
            // permission, pending location work is cancelled instead.
            LocationWorkScheduler.getInstance().enqueueLocationWork(15 * 60 * 1000, 0, false);
        } else {
            LocationWorkScheduler.getInstance().cancelLocationWork(context);
        }
    }

    /**
     * Asks for the fraud alerts of the selected card through the fraud-alert workflow, whose pages show them: the card
     * goes as the workflow's session id, under the name FraudAlertWorkFlowActivity reads it with.
     */
    public void requestFraudAlert() {
        if (ondotCard != null) {
            // The key index is 602/87, which integer division turns into 6. With no card selected,
            // nothing starts.
            startActivity(new Intent(requireActivity(), FraudAlertWorkFlowActivity.class)
                    .putExtra(StringDecoder2.decodeString(602/87, ""), ondotCard.getcardId()));
        }
    }

    /** The Google Pay state of the cards changed: the cards are read again, with their tiles. */
    @Override
    public void onGooglePayDataChanged() {
        // Reading the cards again redraws their tiles through onLoadFinished.
        refreshTransactions();
    }

    public LinearLayout getPrimeSpotContainer() {
        return primeSpotLayout;
    }

    void onPrimeSpotFailed() {
        // A failure clears the container just as hiding does, so a failed load leaves no stale
        // offer behind.
        onPrimeSpotHidden();
    }

    public void onPrimeSpotHidden() {
        // The views are removed as well as hidden, so the next load starts from an empty
        // container.
        primeSpotLayout.removeAllViews();
        primeSpotLayout.setVisibility(View.GONE);
    }

    // endregion

    // The members the dialog actions and the page listener reach.

    static void access$4400(CardDetailFragment fragment, OndotCard card) {
        // Goes through setCard, so TileManager and the carousel follow the card as well as
        // ondotCard.
        fragment.setCard(card);
    }

    static void access$4800(CardDetailFragment fragment, OndotCard card) {
        // Lets a helper put a changed card back into the list and redraw the pages and toggle.
        fragment.updateCard(card);
    }

    static void access$4900(CardDetailFragment fragment, boolean reverting) {
        // Raising the flag before a programmatic setChecked keeps onCheckedChanged from opening
        // the on/off dialog.
        fragment.setRevertingToggle(reverting);
    }

    static void access$5000(CardDetailFragment fragment, boolean screenChanged) {
        // True also brings the pager back to currentPosition.
        fragment.refreshPagerFragment(screenChanged);
    }

    static void access$5100(CardDetailFragment fragment, int position) {
        // Keeps currentPosition in step with the page shown, which removeSelectedCard and
        // refreshPagerFragment rely on.
        fragment.setCurrentViewPagerIndex(position);
    }

    static void access$5200(CardDetailFragment fragment, boolean refreshViews, boolean positionChanged) {
        // Passing false for positionChanged redraws only the toggle and status, not the tiles,
        // links and offers.
        fragment.refreshIO(refreshViews, positionChanged);
    }
}
