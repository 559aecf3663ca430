/*
 * Hosts a street view panorama: onCreateView inflates a layout that holds a nested
 * StreetSupportMapFragment and finds it by id through the child fragment manager. The result is
 * kept in streetView so other code can reach the panorama through getStreetView.
 */
package com.beltera.mcs.views.transaction.custom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.beltera.mcs.AppLogger;
import com.beltera.mcs.MCSApplication;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;

/**
 * Fragment hosting a street view panorama.
 */

public class CustomStreetViewFragment extends Fragment
{
    private StreetSupportMapFragment streetView;
    private final AppLogger logger = new AppLogger();
    public static final String TAG = "CustomStreetViewFragment";

    /**
     * The arguments bundle is attached but left empty, so the fragment reads no creation
     * parameters.
     */
    public static CustomStreetViewFragment newInstance()
    {
        Bundle arguments = new Bundle();
        CustomStreetViewFragment fragment = new CustomStreetViewFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Returns the street view panorama fragment.
     * @return the street view fragment, or null before the view is created
     */
    public StreetSupportMapFragment getStreetView()
    {
        return streetView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        logger.logError(MCSApplication.appTag, StringDecoder.decodeString("", 3));
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.transaction_item_streetview, container, false /* attachToRoot */);

        /* Look up the street view fragment */
        streetView = (StreetSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.fragmentStreetView);

        // streetView is assigned before returning; if the layout has no fragment with that id, it
        // stays null.
        return view;
    }

}
