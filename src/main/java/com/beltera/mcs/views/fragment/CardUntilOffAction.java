/*
 * onStart writes "1" or "0" to the card, passes it to access$4800, and then to updateCardStatus
 * with the fragment's app_cards_optionUntilITurnOff_text string. onStop runs access$4900(true) and
 * flips the switch back to the opposite of isChecked. Unlike CardOnToggleAction, it leaves content
 * descriptions untouched.
 */
package com.beltera.mcs.views.fragment;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.beltera.mcs.DialogCallback;
import com.beltera.mcs.R;
import com.beltera.mcs.model.OndotCard;

/**
 * Applies a card toggle that lasts until the user turns it off, or reverts it on cancel.
 */
class CardUntilOffAction
extends DialogCallback {
    final CardDetailFragment fragment;
    final CompoundButton toggleButton;
    final boolean isChecked;
    final OndotCard card;

    CardUntilOffAction(CardDetailFragment fragment, CompoundButton toggleButton, boolean isChecked, OndotCard card) {
        this.fragment = fragment;
        this.toggleButton = toggleButton;
        this.isChecked = isChecked;
        this.card = card;
    }

    @Override
    public void onStart() {
        this.card.setIsCardOn(this.isChecked ? "1" : "0");
        int n2 = Integer.parseInt("0");
        Fragment host = null;
        OndotCard c;
        CardDetailFragment cardDetailFragment;
        if (n2 != 0) {
            c = null;
            cardDetailFragment = null;
        } else {
            cardDetailFragment = this.fragment;
            c = this.card;
        }
        CardDetailFragment.access$4800(cardDetailFragment, c);
        CardDetailFragment cardDetailFragment2 = this.fragment;
        int step;
        OndotCard c2;
        CardUntilOffAction action;
        // parseInt("0") is 0, so step is 9, c2 is this card, bl is isChecked, and host is the
        // fragment whose string is passed to updateCardStatus.
        if (Integer.parseInt("0") != 0) {
            step = 15;
            c2 = null;
            action = null;
        } else {
            c2 = this.card;
            action = this;
            step = 9;
        }
        boolean bl;
        if (step != 0) {
            bl = action.isChecked;
            host = this.fragment;
        } else {
            bl = false;
        }
        cardDetailFragment2.updateCardStatus(c2, bl, host.getString(R.string.app_cards_optionUntilITurnOff_text));
    }

    @Override
    public void onStop() {
        CardDetailFragment cardDetailFragment = this.fragment;
        if (Integer.parseInt("0") == 0) {
            CardDetailFragment.access$4900(cardDetailFragment, true);
        }
        // Reverting the switch undoes the change on screen; onStop does not write the card's flag.
        this.toggleButton.setChecked(!this.isChecked);
    }
}
