package com.beltera.mcs;

/**
 * Receives the button a dialog of {@link com.beltera.mcs.utils.OnDotDialogUtils} was closed with:
 * {@link #onStart()} for the positive button, {@link #onStop()} for the negative one and
 * {@link #onReset()} for the neutral one. The callers override either these or the same hooks under
 * their other names ({@code onPositiveClick}, {@code onNegativeClick}, {@code onNeutral},
 * {@code onNeutralClick}); each hook hands on to its other name.
 */
public abstract class DialogCallback {

    public void onStart() {
        onPositiveClick();
    }

    public void onStop() {
        onNegativeClick();
    }

    public void onReset() {
        onNeutral();
    }

    public void onNeutral() {
        onNeutralClick();
    }

    public void onPositiveClick() {
    }

    public void onNegativeClick() {
    }

    public void onNeutralClick() {
    }
}
