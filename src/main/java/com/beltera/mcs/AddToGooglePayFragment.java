/*
 * A fragment that shows the add-to-Google-Pay screen. Callers get an instance from create() and
 * read its title resource from getTitleRes(). The view is inflated in onCreateView. In both
 * create() and onCreateView, if the caught exception occurs, the method returns null.
 */
package com.beltera.mcs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.beltera.mcs.dcs.cardissuance.views.fragment.pushprovisioning.AddGooglePayFragment$NullPointerException;

public class AddToGooglePayFragment extends androidx.fragment.app.Fragment {

    public static AddToGooglePayFragment create() {
        AddToGooglePayFragment fragment = null;
        try {
            fragment = new AddToGooglePayFragment();
        } catch (AddGooglePayFragment$NullPointerException e) {

        }
        return fragment;
    }

    public int getTitleRes() {
        return R.string.dcs_add_to_google_pay_title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View frView = null;
        try {
            // Inflating with a null parent means layout parameters on the layout's root element
            // are not applied, and the view is not attached here.
            frView = inflater.inflate(R.layout.fragment_add_google_pay_fragment, null);
        } catch (AddGooglePayFragment$NullPointerException e) {

        }
        return frView;
    }
}
