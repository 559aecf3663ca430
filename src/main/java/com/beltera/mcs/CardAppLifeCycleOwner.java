package com.beltera.mcs;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Observes the host's process (ProcessLifecycleOwner): the app is in use while it is started and in
 * the background once it is stopped; the push messages are shown accordingly (as a dialog or as a
 * notification).
 */
public class CardAppLifeCycleOwner implements LifecycleEventObserver {

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            MCSApplicationInstance.setActive(true);
        } else if (event == Lifecycle.Event.ON_STOP) {
            MCSApplicationInstance.setActive(false);
        }
    }
}
