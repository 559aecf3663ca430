/*
 * Keeps the other-amount field's clear button and focus order in step with the field's text. On
 * each edit, the clear button is shown only while the field holds text. Forward keyboard focus
 * then runs through the clear button when it is shown, or goes straight to the info layout when it
 * is hidden.
 */
package com.beltera.mcs.views.cardfreecash;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.beltera.mcs.R;

class AmountTextWatcher implements TextWatcher
{

	final CFCSelectCashAmountActivity owner;

	AmountTextWatcher(CFCSelectCashAmountActivity owner)
	{
        this.owner = owner;
	}

	public void afterTextChanged(Editable editable)
	{
	}

	public void beforeTextChanged(CharSequence s, int i, int j, int k)
	{
	}

	public void onTextChanged(CharSequence s, int i, int j, int k)
	{
		boolean flag = false;
		try
		{
			if (Integer.parseInt("0")!=0)
			{

			}
			else
			{
				flag = !owner.cashOtherInput.getText().toString().isEmpty() ? true : false;
			}
			if (Integer.parseInt("0")!=0)
			{

			}
			else
			{
				owner.setViewVisible(flag, owner.clearButton);
			}
			// This reads the visibility that was just set above, so the focus chain follows the
			// same empty or non-empty decision.
			if (owner.clearButton.getVisibility() == View.VISIBLE) {
				if (Integer.parseInt("0")!=0)
				{

				}
				else
				{
					owner.cashOtherInput.setNextFocusForwardId(owner.clearButton.getId());
				}
				owner.clearButton.setNextFocusForwardId(R.id.layout_info);
			} else {
				owner.cashOtherInput.setNextFocusForwardId(R.id.layout_info);
			}
		}
		catch (CFCSelectCashAmountActivity$ParseException e)
		{
		}
	}
}
