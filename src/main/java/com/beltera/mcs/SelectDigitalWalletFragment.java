/*
 * Fragment for a digital wallet choice screen; it inflates a layout that holds a Google Pay option
 * and a Samsung Pay option and lets a host show or hide each one. The two option views are looked
 * up once in onCreateView and kept in fields. The visibility setters therefore work only after the
 * view has been created.
 */
package com.beltera.mcs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.beltera.mcs.dcs.cardissuance.views.fragment.pushprovisioning.SelectDigitalWalletException;

public class SelectDigitalWalletFragment extends Fragment {

    /**
     * Assigned only in onCreateView and null before then.
     */
    private View googlePayLayout, samsungPayLayout;

    public int getTitleResId() {
        return R.string.dcs_select_digital_wallet_screen_title;
    }

    public static SelectDigitalWalletFragment newInstance() {
        try {
            return new SelectDigitalWalletFragment();
        } catch (SelectDigitalWalletException e) {
            return null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root's layout params are not resolved
        // against the container.
        try {
            //pull a custom layout for this fragment that has a view for the Google Pay button and another for the Samsung Pay button
            View view = inflater.inflate(R.layout.fragment_select_digital_wallet, null);
            //get references to the views
            googlePayLayout = view.findViewById(R.id.layoutGooglePay);
            samsungPayLayout = view.findViewById(R.id.layoutSamsungPay);
            return view;
        } catch (SelectDigitalWalletException e) {
            return null;
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE. A
     * SelectDigitalWalletException raised here is swallowed.
     */
    public void setGooglePayVisibility(int visible) {
        try {
            googlePayLayout.setVisibility(visible);
        } catch (SelectDigitalWalletException e) {
        }
    }

    public void setSamsungPayVisibility(int visible) {
        try {
            samsungPayLayout.setVisibility(visible);
        } catch (SelectDigitalWalletException e) {
        }
    }
}
