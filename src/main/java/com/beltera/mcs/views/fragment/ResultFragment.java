package com.beltera.mcs.views.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.beltera.mcs.ActivityResultHelper;

/**
 * The base of the SDK's fragments, the fragment form of {@link com.beltera.mcs.views.BaseActivity}: it
 * starts activities for a result (the result arrives in {@link #onReceiveActivityResult}) and is told when
 * the Google Pay state of the cards or the location-monitoring consent changed.
 */
public abstract class ResultFragment extends Fragment implements ActivityResultHelper.ActivityResultReceiver {

    private final ActivityResultHelper activityResultHelper = new ActivityResultHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityResultHelper.registerWithHost(this);
    }

    public Context getApplicationContext() {
        return requireActivity().getApplicationContext();
    }

    public ActivityResultHelper getStartActivityForResultWrapper() {
        return activityResultHelper;
    }

    /** A screen it started closed: a card registered there (in Google Pay) changed the Google Pay state. */
    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            onGooglePayDataChanged();
        }
    }

    /** The Google Pay state of the cards was refreshed. */
    public void onGooglePayDataChanged() {
    }

    /** Starts or stops location monitoring as the user's consent says. */
    public abstract void doLocationMonitoring();
}
