/*
 * Click listener that forwards each click, with the fragment, dialog, switch, checked flag and
 * card captured at construction, to the static CardDetailFragment.onToggleClicked along with the
 * clicked view.
 */
package com.beltera.mcs.views.fragment;

import android.view.View;
import android.widget.CompoundButton;

import com.beltera.mcs.CustomDialog;
import com.beltera.mcs.model.OndotCard;

public final class CardToggleClickListener
implements View.OnClickListener {
    public final CardDetailFragment fragment;
    public final CustomDialog dialog;
    public final CompoundButton toggleButton;
    public final boolean isChecked;
    public final OndotCard card;

    public CardToggleClickListener(CardDetailFragment fragment, CustomDialog dialog, CompoundButton toggleButton, boolean isChecked, OndotCard card) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.toggleButton = toggleButton;
        this.isChecked = isChecked;
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        // The captured values are passed unchanged; the listener keeps no state beyond them.
        CardDetailFragment.onToggleClicked(this.fragment, this.dialog, this.toggleButton, this.isChecked, this.card, view);
    }
}
