/*
 * Handles both answers to a dialog about switching one card on or off. onStart writes the
 * requested state onto the card as "1" or "0", hands the card to the fragment's access$4800
 * helper, then calls updateCardStatus with the card, the state and a string decoded from key 55.
 * onStop has the fragment run access$4900(true), sets the switch back to the opposite of
 * isChecked, and gives both the switch and the fragment's toggleContainer the matching
 * accessibility description.
 */
package com.beltera.mcs.views.fragment;

import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.beltera.mcs.DialogCallback;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.model.OndotCard;

/**
 * Applies or reverts a card on/off toggle once the user answers the dialog.
 */
class CardOnToggleAction
extends DialogCallback {
    /**
     * These hold the fragment to notify, the switch, the state that onStart writes to the card and
     * onStop inverts on the switch, and the card itself; both callbacks only read them.
     */
    final CardDetailFragment fragment;
    final CompoundButton toggleButton;
    final boolean isChecked;
    final OndotCard card;

    CardOnToggleAction(CardDetailFragment fragment, CompoundButton toggleButton, boolean isChecked, OndotCard card) {
        this.fragment = fragment;
        this.toggleButton = toggleButton;
        this.isChecked = isChecked;
        this.card = card;
    }

    @Override
    public void onStart() {
        CardOnToggleAction action = this;
        OndotCard toggledCard = this.card;
        boolean checked = this.isChecked;
        String guard = "0";
        // The card object is changed before the fragment helpers below receive it, so they see the
        // new "1"/"0" flag.
        toggledCard.setIsCardOn(checked ? "1" : "0");
        // parseInt("0") is 0, so the else branch runs: the fragment and card are picked up, step
        // becomes 14, and access$4800 then runs with them.
        int n2 = Integer.parseInt("0");
        OndotCard targetCard = null;
        int step;
        CardDetailFragment cardDetailFragment;
        OndotCard c;
        String nextGuard;
        if (n2 != 0) {
            step = 15;
            cardDetailFragment = null;
            c = null;
            nextGuard = "0";
        } else {
            cardDetailFragment = this.fragment;
            c = this.card;
            nextGuard = "32";
            step = 14;
        }
        int keyOffset = 0;
        if (step != 0) {
            CardDetailFragment.access$4800(cardDetailFragment, c);
            cardDetailFragment = this.fragment;
            step = 0;
        } else {
            step += 9;
            guard = nextGuard;
        }
        // guard is still "0" because only the skipped branch copies nextGuard into it, so
        // targetCard becomes this card and step ends at 12.
        if (Integer.parseInt(guard) != 0) {
            step += 7;
            action = null;
        } else {
            targetCard = this.card;
            step += 12;
        }
        int keyBase;
        boolean bl;
        // Because step is 12, the flag comes from this callback and the string key is 27 + 28 =
        // 55.
        if (step != 0) {
            bl = action.isChecked;
            keyBase = 28;
            keyOffset = 27;
        } else {
            bl = false;
            keyBase = 0;
        }
        cardDetailFragment.updateCardStatus(targetCard, bl, StringDecoder2.decodeString(keyOffset + keyBase, ""));
    }

    @Override
    public void onStop() {
        CardOnToggleAction action = this;
        CardDetailFragment cardDetailFragment = this.fragment;
        String guard = "0";
        // The condition always holds, so access$4900(true) runs before the switch is reset.
        if (Integer.parseInt("0") == 0) {
            CardDetailFragment.access$4900(cardDetailFragment, true);
        }
        this.toggleButton.setChecked(!this.isChecked);
        boolean checked = this.isChecked;
        View view = null;
        // The switch now shows the opposite of isChecked, so when isChecked is false it is checked
        // and gets the checked description; otherwise it gets the unchecked one.
        if (!checked) {
            View button = this.toggleButton;
            int step;
            int resId;
            Fragment host;
            String nextGuard;
            if (Integer.parseInt("0") != 0) {
                step = 5;
                resId = 1;
                host = null;
                nextGuard = "0";
            } else {
                host = this.fragment;
                resId = R.string.toggle_button_checked;
                nextGuard = "13";
                step = 3;
            }
            CardOnToggleAction current;
            if (step != 0) {
                button.setContentDescription(host.getString(resId));
                current = this;
            } else {
                guard = nextGuard;
                current = null;
            }
            // guard stays "0", so view is the fragment's toggleContainer and action is still this,
            // giving the container the same description as the switch.
            if (Integer.parseInt(guard) != 0) {
                action = null;
            } else {
                view = current.fragment.toggleContainer;
            }
            view.setContentDescription(action.fragment.getString(R.string.toggle_button_checked));
        } else {
            View button = this.toggleButton;
            int step;
            int resId;
            Fragment host;
            String nextGuard;
            if (Integer.parseInt("0") != 0) {
                step = 11;
                resId = 1;
                host = null;
                nextGuard = "0";
            } else {
                host = this.fragment;
                resId = R.string.toggle_button_unchecked;
                nextGuard = "13";
                step = 10;
            }
            CardOnToggleAction current;
            if (step != 0) {
                button.setContentDescription(host.getString(resId));
                current = this;
            } else {
                guard = nextGuard;
                current = null;
            }
            if (Integer.parseInt(guard) != 0) {
                action = null;
            } else {
                view = current.fragment.toggleContainer;
            }
            view.setContentDescription(action.fragment.getString(R.string.toggle_button_unchecked));
        }
    }
}
