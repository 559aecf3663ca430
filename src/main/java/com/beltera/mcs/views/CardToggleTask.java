/*
 * Applies a card on/off toggle for the detail activity. onStart stores the requested state on the
 * card as "1" or "0", saves the card and applies the status. onStop sets the switch back to its
 * prior state and updates the accessibility descriptions to match.
 */
package com.beltera.mcs.views;

import android.widget.CompoundButton;

import com.beltera.mcs.DcsCallbackAdapter;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.model.OndotCard;

class CardToggleTask extends DcsCallbackAdapter
{
    final CardDetailActivity owner;
    final CompoundButton button;
    final boolean checked;
    final OndotCard card;

    @Override
    public void onStart()
    {
        card.setIsCardOn(checked ? "1" : "0");

        owner.updateCard( card );

        owner.applyCardStatus(card, checked, StringDecoder.decodeString(".$%", 97));
    }

    @Override
    public void onStop()
    {
        // This is set before setChecked, which can fire the button's change listener, so the
        // activity can tell that the change is a revert.
        owner.setRevertingToggle(true);

        // Put the toggle back into its previous state
        button.setChecked(!checked);
        // The descriptions follow the restored state. When checked is false, the button goes back
        // to checked, so both views get the checked text.
        if (!checked)
        {
            button.setContentDescription(owner
                .getString(R.string.toggle_button_checked));
            owner.cardStatusView
                .setContentDescription(owner
                    .getString(R.string.toggle_button_checked));
        }
        else
        {
            button.setContentDescription(owner
                .getString(R.string.toggle_button_unchecked));
            owner.cardStatusView
                .setContentDescription(owner
                    .getString(R.string.toggle_button_unchecked));
        }
    }

    CardToggleTask(CardDetailActivity activity, CompoundButton buttonIn,
                   boolean checkedIn, OndotCard cardIn)
    {
        super();
        owner = activity;
        button = buttonIn;
        checked = checkedIn;
        card = cardIn;
    }
}
