/*
 * Android fragment for an add-to-Samsung-Pay screen. A static factory builds it, onCreateView
 * inflates its layout, and getTitleResId supplies a title string resource id.
 */
package com.beltera.mcs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.beltera.mcs.dcs.cardissuance.views.fragment.pushprovisioning.AddSamsungPayFragment.ArrayOutOfBoundsException;

public class AddSamsungPayFragment extends Fragment {

        /**
         * Creates a new instance of this fragment.
         *
         * @return new instance of fragment AddSamsungPayFragment.
         */

        public static AddSamsungPayFragment newInstance() {


            try {
                AddSamsungPayFragment fragment = new AddSamsungPayFragment();

                return fragment;
            }catch (ArrayOutOfBoundsException e){
                return null;
            }
        }

        public AddSamsungPayFragment() {

        }


        public int getTitleResId(){
            // Returns a resource id rather than text, so the caller resolves it against its own
            // context.
            return R.string.dcs_add_to_samsung_pay_title;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

            try {
                // Inflates with a null root, so the container's layout parameters are not applied
                // and the view is not attached here. The fragment framework attaches the returned
                // view itself.
                return inflater.inflate(R.layout.fragment_add_samsung_pay_fragment, null);
            }
            catch (ArrayOutOfBoundsException e){
                return null;
            }



        }

}
