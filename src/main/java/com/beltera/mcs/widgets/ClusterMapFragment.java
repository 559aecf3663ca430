/*
 * Lays a transparent, full-size overlay on top of the map view so that presses and lifts on the
 * map can be reported to a listener. Each event is still passed on through normal dispatch, so the
 * map keeps handling gestures. Register the listener with setListener before the first press or
 * lift reaches the overlay, because the overlay calls it directly.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.SupportMapFragment;

public class ClusterMapFragment extends SupportMapFragment {

    private ClusterMapTouchListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast below requires the map fragment's root view to be a ViewGroup so that the
        // overlay can be added as a child.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Added after the map's own children, the overlay sits on top and receives touch dispatch
        // before them.
        FrameLayout frameLayout = new TouchInterceptFrameLayout(getActivity());
        frameLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), android.R.color.transparent));
        ((ViewGroup) view).addView(frameLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void setListener(ClusterMapTouchListener listener) {
        try {
            mListener = listener;
        } catch (ClusterMapFragment$ParseException e) {
        }
    }

    public class TouchInterceptFrameLayout extends FrameLayout {
        public TouchInterceptFrameLayout(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            try {
                // Only ACTION_DOWN and ACTION_UP notify the listener. Moves, cancels and other
                // actions pass through silently.
                if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_UP) {
                    mListener.onTouch();
                }
                // Returns the normal dispatch result. The overlay has no children, so the event
                // can still go on to the map beneath it.
                return super.dispatchTouchEvent(ev);
            } catch (ClusterMapFragment$ParseException e) {
                return false;
            }
        }
    }

    public interface ClusterMapTouchListener {
        void onTouch();
    }
}
