/*
 * Builds an onboarding value-proposition page in code from its arguments: a picture, then the
 * state's title and description, then a continue button. The state and picture URI are read under
 * keys produced by StringDecoder2. Each part is optional, and continuing finishes the host
 * activity.
 */
package com.beltera.mcs;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;

/**
 * A value-proposition page of the onboarding workflow: the state's title and description under the
 * theme's picture, whose resource URI the screen hands in; continuing closes the page.
 */
public class ValuePropFragment extends Fragment {

    public static ValuePropFragment newInstance(Bundle arguments) {
        ValuePropFragment fragment = new ValuePropFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws IllegalStateException when the fragment was created without arguments.
        Bundle arguments = requireArguments();
        // The keys under which OnboardValuePropFragmentActivity puts the state and the picture's URI.
        State state = (State) arguments.getSerializable(StringDecoder2.decodeString(4, ""));
        // A String stored as a plain string value still reads back here because String is
        // Serializable; a value of any other type fails the cast.
        String pictureUri = (String) arguments.getSerializable(StringDecoder2.decodeString(175, ""));

        LinearLayout page = new LinearLayout(requireContext());
        page.setOrientation(LinearLayout.VERTICAL);
        ImageView picture = new ImageView(requireContext());
        // Without a URI the empty ImageView is still added, so the remaining views keep their
        // place in the layout.
        if (pictureUri != null) {
            picture.setImageURI(Uri.parse(pictureUri));
        }
        page.addView(picture);
        // A missing state leaves out both text views, leaving only the picture and the button.
        if (state != null) {
            TextView title = new TextView(requireContext());
            title.setText(state.getPageTitle());
            page.addView(title);
            TextView description = new TextView(requireContext());
            description.setText(state.getDescription());
            page.addView(description);
        }
        Button next = new Button(requireContext());
        next.setText(R.string.app_global_continue_text);
        // Finishing the activity closes the whole screen, not just this fragment.
        next.setOnClickListener(v -> requireActivity().finish());
        page.addView(next);
        return page;
    }
}
