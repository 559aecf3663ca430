/*
 * Extends the Maps SupportMapFragment so a TouchListener is told when a finger goes down on the
 * map and when it lifts. onCreateView places a transparent, full-size FrameLayout over the map's
 * own view. That wrapper's dispatchTouchEvent updates the listener set through setListener and
 * then passes each event on unchanged. The field is read on every event, so the listener can be
 * set before or after the view exists.
 */
package com.beltera.mcs.views.transaction.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.SupportMapFragment;
import com.beltera.mcs.TouchListener;

/**
 * Map fragment that reports touches on the map to a listener.
 */

public class MapViewFragment extends SupportMapFragment {
    /**
     * A new wrapper is created on each onCreateView call.
     */
    MapTouchableWrapper mTouchableWrapper;
    private TouchListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The superclass builds the map view; it is cast to ViewGroup so the wrapper can be added
        // as its last child, above the map and offered touches before it.
        View mOriginalContentView = super.onCreateView(inflater, parent, savedInstanceState);

        /* Create a wrapper around the map view to capture touch event */
        mTouchableWrapper = new MapTouchableWrapper(getActivity());
        // The transparent background keeps the map visible under the wrapper.
        mTouchableWrapper.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        ((ViewGroup) mOriginalContentView).addView(mTouchableWrapper, new ViewGroup.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        return mOriginalContentView;
    }

    public void setListener(TouchListener listener) {
        try {
            mListener = listener;
        } catch (Exception e) {}
    }

    /**
     * A non-static inner class, so it can read the enclosing fragment's mListener.
     */
    public class MapTouchableWrapper extends FrameLayout {
        public MapTouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {

            // With no listener, the wrapper is a plain pass-through.
            if (mListener == null) {
                return super.dispatchTouchEvent(ev);
            }

            // Only the exact ACTION_DOWN and ACTION_UP values change the listener; moves, cancels
            // and other actions leave its state as it was.
            switch (ev.getAction()) {
                /* Tells you have touched the map view */
                case MotionEvent.ACTION_DOWN:
                    mListener.setTouchActive(true);
                    break;
                case MotionEvent.ACTION_UP:
                    mListener.setTouchActive(false);
                    break;
            }
            // The superclass result is always returned, so the wrapper never changes how the event
            // is handled.
            return super.dispatchTouchEvent(ev);
        }
    }
}
