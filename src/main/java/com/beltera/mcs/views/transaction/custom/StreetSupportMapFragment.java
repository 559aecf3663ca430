/*
 * Extends the Maps SupportStreetViewPanoramaFragment so a TouchListener is told when a finger goes
 * down on the panorama and when it lifts. onCreateView logs a message, builds the panorama view
 * and lays a transparent, full-size FrameLayout over it. The wrapper's dispatchTouchEvent reads
 * mTouchListener on each event and reports down and up before passing the event on.
 * CustomStreetViewFragment finds this fragment by id in its layout.
 */
package com.beltera.mcs.views.transaction.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.beltera.mcs.AppLogger;
import com.beltera.mcs.MCSApplication;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.TouchListener;

/**
 * Street view panorama fragment that reports touches to a listener.
 */

public class StreetSupportMapFragment extends SupportStreetViewPanoramaFragment {
    StreetTouchableWrapper mTouchableWrapper;
    private TouchListener mTouchListener;
    private final AppLogger logger = new AppLogger();

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Writes a decoded message at error level each time the view is created, before the
        // panorama is built.
        logger.logError(MCSApplication.appTag, StringDecoder2.decodeString(151, ""));
        View mOriginalContentView = super.onCreateView(inflater, parent, savedInstanceState);

        // The wrapper gets the host activity as its context, while the colour lookup uses
        // requireContext, which throws IllegalStateException if the fragment is not attached.
        mTouchableWrapper = new StreetTouchableWrapper(getActivity());

        mTouchableWrapper.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent));
        ((ViewGroup) mOriginalContentView).addView(mTouchableWrapper, new ViewGroup.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // The wrapper is the last child of the panorama's view group, so it is drawn on top and
        // offered touches before the panorama.
        return mOriginalContentView;
    }

    /**
     * Can be called at any time; the wrapper reads the field on each event rather than copying it.
     */
    public void setListener(TouchListener listener) {
        try {
            mTouchListener = listener;
        } catch (Exception e) {}
    }

    /**
     * A non-static inner class, so it can read the enclosing fragment's mTouchListener.
     */
    public class StreetTouchableWrapper extends FrameLayout {
        public StreetTouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // With no listener, events pass straight through.
            if (mTouchListener == null) {
                return super.dispatchTouchEvent(ev);
            }

            // getAction is compared with plain DOWN and UP; any other action leaves the listener's
            // state unchanged.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTouchListener.setTouchActive(true);
                    break;
                case MotionEvent.ACTION_UP:
                    /* Tells you have released the view */
                    mTouchListener.setTouchActive(false);
                    break;
            }
            // The superclass result is returned, so the panorama still receives and handles every
            // gesture.
            return super.dispatchTouchEvent(ev);
        }
    }
}
