/*
 * Performs the same card on/off update as the toggle task, but applies the status with the
 * until-off option's string resource. Its onStop only restores the switch.
 */
package com.beltera.mcs.views;

import android.widget.CompoundButton;

import com.beltera.mcs.DcsCallbackAdapter;
import com.beltera.mcs.R;
import com.beltera.mcs.model.OndotCard;

class CardUntilOffTask extends DcsCallbackAdapter
{
	final CardDetailActivity owner;
	final CompoundButton button;
	final boolean checked;
	final OndotCard card;

	CardUntilOffTask(CardDetailActivity activity, CompoundButton untilOff,
					 boolean untilOffStatus, OndotCard card2)
	{
		super();
		owner = activity;
		button = untilOff;
		checked = untilOffStatus;
		card = card2;
	}

	@Override
	public void onStart()
	{
		card.setIsCardOn(checked ? "1" : "0");

		owner.updateCard( card );

		owner.applyCardStatus(card, checked,
			owner.getString(R.string.app_cards_optionUntilITurnOff_text));
	}

	@Override
	public void onStop()
	{
		// This is raised before the switch is reset, so the activity can treat the resulting
		// change as a revert.
		owner.setRevertingToggle(true);

		button.setChecked(!checked);
	}

}
