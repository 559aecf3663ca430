/*
 * onStart removes one entry by position from the names list and saves the whole list through
 * PreferenceListStore using the fragment's application context. When nothing is left, it calls
 * handleEmptyList with the stored message.
 */
package com.beltera.mcs.views.fragment;

import com.beltera.mcs.DialogCallback;
import com.beltera.mcs.utils.PreferenceListStore;

import java.util.List;

/**
 * Removes an entry from the stored list and reports when the list becomes empty.
 */
class RemoveCardAction
extends DialogCallback {
    final CardDetailFragment fragment;
    /**
     * The list is held by reference, so the removal also shows in the list object passed to the
     * constructor.
     */
    final List names;
    final int index;
    final String message;

    RemoveCardAction(CardDetailFragment fragment, List names, int index, String message) {
        this.fragment = fragment;
        this.names = names;
        this.index = index;
        this.message = message;
    }

    @Override
    public void onStart() {
        List list = this.names;
        String guard = "0";
        int step;
        String nextGuard;
        if (Integer.parseInt("0") != 0) {
            step = 10;
            nextGuard = "0";
        } else {
            // index is an int, so remove drops the element at that position; an index outside the
            // list throws IndexOutOfBoundsException.
            list.remove(this.index);
            step = 11;
            nextGuard = "22";
        }
        PreferenceListStore preferenceListStore = null;
        ResultFragment resultFragment;
        if (step != 0) {
            resultFragment = this.fragment;
        } else {
            guard = nextGuard;
            resultFragment = null;
        }
        RemoveCardAction action;
        if (Integer.parseInt(guard) != 0) {
            action = null;
        } else {
            preferenceListStore = PreferenceListStore.getInstance(resultFragment.getApplicationContext());
            action = this;
        }
        preferenceListStore.setNames(action.names);
        // This is checked after saving, so an empty list is stored before handleEmptyList runs.
        if (this.names.isEmpty()) {
            this.fragment.handleEmptyList(this.message);
        }
    }
}
