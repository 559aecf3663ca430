/*
 * Shows the stored cards as pages with an on/off switch for the selected card, plus card removal
 * and a location-consent dialog. initViews wires the views and starts a CursorLoader over the
 * cards provider, and onLoadFinished rebuilds the list, picks the page whose card id matches
 * initialCardId and paints the switch from that card. Flipping the switch opens a dialog whose
 * tasks act on the card. applyCardStatus sends the new state, then reloads from the store on a
 * status or reverts the card locally on an error. The revertingToggle flag lets switch changes
 * made in code pass without opening a dialog.
 */
package com.beltera.mcs.views;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.CardCarousel;
import com.beltera.mcs.CardDataQueries;
import com.beltera.mcs.CardPagerAdapter2;
import com.beltera.mcs.CustomDialog;
import com.beltera.mcs.MessageSender;
import com.beltera.mcs.R;
import com.beltera.mcs.ResponseCallback;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.PreferenceListStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The card detail in activity form, without the fragment: the pages of the cards, the on/off toggle
 * of the selected card (also "off until I turn it on"), the removal of a card and the location-monitoring
 * consent, each answered through its dialog task.
 */
public class CardDetailActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * A nested unchecked exception with no members; inside this class the simple name
     * NullPointerException refers to it, not to the java.lang type.
     */
    public static class NullPointerException extends RuntimeException {}

    List<Integer> pageScrollStates = new ArrayList<>();
    boolean pageSwiped;
    /**
     * The cards from the latest load, in cursor order; onLoadFinished replaces this list object,
     * so each new list is handed to the pager adapter through setCards.
     */
    List<OndotCard> cards = new ArrayList<>();
    /**
     * Shared carousel instance: setCard registers each selected card with it, and
     * shouldUpdateSelectedCard reads its enabled flag.
     */
    CardCarousel cardUpdater = CardCarousel.getInstance();
    /**
     * Index of the shown page in cards; removeSelectedCard also uses it to index the stored names
     * list.
     */
    int currentIndex;
    View cardStatusView;

    /**
     * The selected card; it stays null until the first load selects one, and again after
     * resetCardState, and while null updatePagerViews and onCheckedChanged do nothing.
     */
    private OndotCard card;
    /**
     * Id of the card to show after a load; it comes from the launch intent first, then from card
     * on each reload.
     */
    private String initialCardId;
    /**
     * Raised while updatePagerViews moves the switch in code, so the resulting onCheckedChanged
     * call returns without a dialog.
     */
    private boolean revertingToggle;
    private ViewPager viewPager;
    private CardPagerAdapter2 pagerAdapter;
    private CompoundButton cardStatusToggle;
    private TextView cardStatusText;
    private TextView emptyListText;

    @Override
    public void initViews() {
        View content = getLayoutInflater().inflate(R.layout.fragment_card_detail, null);
        setContentLayout(content);
        setupTitleBar(true, true, false, getString(R.string.app_cards_manage_card_text));
        // The launch extra names the card to open on; if it is absent, no card id equals it and
        // the first page is shown.
        initialCardId = getIntent().getStringExtra(StringDecoder2.decodeString(129, ""));
        viewPager = content.findViewById(R.id.card_detail_pager);
        cardStatusView = content.findViewById(R.id.card_status_layout);
        cardStatusToggle = content.findViewById(R.id.card_status_toggle);
        cardStatusText = content.findViewById(R.id.card_status_text);
        emptyListText = content.findViewById(R.id.card_detail_empty_text);
        pagerAdapter = new CardPagerAdapter2(this, cards);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new CardDetailPageListener(this));
        cardStatusToggle.setOnCheckedChangeListener(this);
        content.findViewById(R.id.button_remove_card).setOnClickListener(v -> removeSelectedCard());
        content.findViewById(R.id.location_consent_row).setOnClickListener(v -> OnDotDialogUtils.showDialog(this,
                new PreferenceWriteTask(this), getString(R.string.app_appName_value),
                getString(R.string.card_detail_location_consent_message), getString(R.string.card_detail_location_allow),
                getString(R.string.card_detail_location_deny), getString(R.string.card_detail_location_later)));
        // Starts the first load; the pages stay empty until onLoadFinished runs.
        reloadCardDetails();
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Loads every row of the cards provider, with no projection, selection or sort, whatever
        // the loader id.
        return new CursorLoader(this, CardsProvider.CONTENT_URI, null, null, null, null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader loader, Object data) {
        cards = new ArrayList<>(CardDataQueries.readCards((Cursor) data, this, null));
        pagerAdapter.setCards(cards);
        if (cards.isEmpty()) {
            onItemsCleared(getString(R.string.app_landingscreen_no_card_text));
            return;
        }
        viewPager.setVisibility(View.VISIBLE);
        cardStatusView.setVisibility(View.VISIBLE);
        emptyListText.setVisibility(View.GONE);
        // Falls back to page 0 when no card matches, and with several matches the last one wins;
        // for example, ids A, B, C with initialCardId B give position 1.
        int position = 0;
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getcardId() != null && cards.get(i).getcardId().equals(initialCardId)) {
                position = i;
            }
        }
        // Jumps without animation, then sets currentIndex and card directly, so the switch shows
        // the chosen card at once.
        viewPager.setCurrentItem(position, false);
        setCurrentViewPagerIndex(position);
        setCard(cards.get(position));
        refreshIO(true, true);
    }

    /** Reads the cards again from the store, keeping the selected one. */
    void reloadCardDetails() {
        // Keeps the shown card selected across the reload; when card is null the previous
        // initialCardId is kept instead.
        if (card != null) {
            initialCardId = card.getcardId();
        }
        // restartLoader drops the old load and queries again, so onLoadFinished runs with fresh
        // rows.
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    void onCardPageSelected(int position) {
        // Keeps the launch extra, under the same key initViews reads, in step with the page shown.
        getIntent().putExtra(StringDecoder2.decodeString(129, ""), cards.get(position).getcardId());
    }

    void updateCardPage(int position) {
        card = cards.get(position);
    }

    boolean shouldUpdateSelectedCard() {
        return cardUpdater.isCarouselEnabled();
    }

    void refreshPagerFragment(boolean screenChanged) {
        pagerAdapter.setCards(cards);
        // Only a screen change moves the pager back to currentIndex; otherwise the shown page
        // stays where it is.
        if (screenChanged) {
            viewPager.setCurrentItem(currentIndex, false);
        }
    }

    /** Shows the on/off state of the selected card. */
    void updatePagerViews() {
        if (card == null) {
            return;
        }
        // Any value except the string "0", including null, counts as on.
        boolean cardOn = !"0".equals(card.getisCardOn());
        // setChecked calls onCheckedChanged only when the state really changes, so the flag is
        // raised only in that case; onCheckedChanged clears it, and the next line clears it when
        // nothing changed.
        setRevertingToggle(cardStatusToggle.isChecked() != cardOn);
        cardStatusToggle.setChecked(cardOn);
        setRevertingToggle(false);
        cardStatusText.setText(cardOn ? R.string.app_cards_cardOn : R.string.app_cards_cardOff);
        cardStatusView.setContentDescription(getString(cardOn ? R.string.toggle_button_checked : R.string.toggle_button_unchecked));
    }

    void setCurrentViewPagerIndex(int position) {
        currentIndex = position;
    }

    void setCard(OndotCard card) {
        this.card = card;
        cardUpdater.addCard(card);
    }

    void refreshIO(boolean refreshViews, boolean positionChanged) {
        // Either flag is enough to repaint the switch; with both false nothing happens.
        if (refreshViews || positionChanged) {
            updatePagerViews();
        }
    }

    /** The selected card's state changed: the pages and the toggle show it. */
    void updateCard(OndotCard changed) {
        // Replaces every entry with the same id, so duplicates are all updated; entries with a
        // null id are never matched.
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getcardId() != null && cards.get(i).getcardId().equals(changed.getcardId())) {
                cards.set(i, changed);
            }
        }
        // Passing false keeps the current page instead of jumping back to currentIndex.
        refreshPagerFragment(false);
        updatePagerViews();
    }

    void setRevertingToggle(boolean reverting) {
        revertingToggle = reverting;
    }

    /**
     * The toggle was flipped: "on" is confirmed with OK; "off" offers turning the card off, off until the
     * user turns it on, or cancel, which puts the toggle back.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Skips the dialog for a change made in code, or when no card is selected, and clears the
        // flag in both cases.
        if (revertingToggle || card == null) {
            revertingToggle = false;
            return;
        }
        // The off branch starts this task from its first button and stops it from cancel; the on
        // branch hands it to showDialog.
        final CardToggleTask toggleTask = new CardToggleTask(this, button, isChecked, card);
        if (isChecked) {
            showDialog(toggleTask, getString(R.string.app_appName_value), getString(R.string.card_detail_turn_on_message),
                    getString(R.string.app_global_ok_text), getString(R.string.app_global_cancel_text), null);
            return;
        }
        final CustomDialog dialog = new CustomDialog(this, getString(R.string.card_detail_turn_off_text),
                getString(R.string.app_cards_optionUntilITurnOff_text), getString(R.string.app_global_cancel_text));
        dialog.setMessage(getString(R.string.card_detail_turn_off_message));
        dialog.setButton1(getString(R.string.card_detail_turn_off_text), v -> {
            dialog.dismiss();
            toggleTask.onStart();
        });
        dialog.setButton2(getString(R.string.app_cards_optionUntilITurnOff_text), v -> {
            dialog.dismiss();
            // The until-I-turn-it-on choice uses its own task, still carrying false as the new
            // state.
            new CardUntilOffTask(this, button, false, card).onStart();
        });
        dialog.setButton3(getString(R.string.app_global_cancel_text), v -> {
            dialog.dismiss();
            toggleTask.onStop();
        });
        dialog.show();
    }

    /** Sends the card's new state to the server; an error puts it back. */
    void applyCardStatus(final OndotCard changed, final boolean isOn, String reason) {
        Map<String, Object> params = new HashMap<>();
        params.put("cardId", changed.getcardId());
        params.put("cardOn", isOn);
        params.put("reason", reason);
        // Only the status and error callbacks act; the response body is ignored.
        MessageSender.getInstance().send("updateCardStatus", null, this, new ResponseCallback() {
            @Override
            public void onResponse(Map<String, Object> response) {
            }

            @Override
            public void onStatus(String status) {
                // A status triggers a reload from the store, which also repaints the switch from
                // the stored state.
                reloadCardDetails();
            }

            @Override
            public void onError(int code, String message) {
                // Writes back the opposite of the requested state: asking for on (true) writes
                // "0", and asking for off writes "1".
                changed.setIsCardOn(isOn ? "0" : "1");
                updateCard(changed);
                showMessage(message, false);
            }
        }, params);
    }

    private void removeSelectedCard() {
        List<String> names = PreferenceListStore.getInstance(getApplicationContext()).getNames();
        // The names list needs an entry at currentIndex; for example, with two names and
        // currentIndex 2 the button does nothing.
        if (currentIndex >= names.size()) {
            return;
        }
        showDialog(new CardDeleteTask(this, names, currentIndex, getString(R.string.app_landingscreen_no_card_text)),
                getString(R.string.app_appName_value), getString(R.string.card_detail_remove_message),
                getString(R.string.app_global_ok_text), getString(R.string.app_global_cancel_text), null);
    }

    /** The list of cards became empty: the pages make way for the message. */
    void onItemsCleared(String message) {
        viewPager.setVisibility(View.GONE);
        cardStatusView.setVisibility(View.GONE);
        emptyListText.setVisibility(View.VISIBLE);
        emptyListText.setText(message);
    }

    /** The consent was given: the selected card starts over from its stored state. */
    void resetCardState() {
        // Clearing card lets the next load select afresh, and resetting the index points removal
        // at the first name until a page is chosen.
        card = null;
        currentIndex = 0;
    }

    void refreshScreen() {
        updatePagerViews();
    }
}
