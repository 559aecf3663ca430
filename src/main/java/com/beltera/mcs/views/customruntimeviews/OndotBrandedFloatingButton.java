/*
 * A floating action button that applies its branding right after construction. It tints its
 * background with color_primary_button_background, sets the save_action_icon image at SIZE_AUTO,
 * and tints that image with color_action_button_icon. All colors come from resources, not from the
 * branding configuration.
 */
package com.beltera.mcs.views.customruntimeviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.beltera.mcs.R;

public class OndotBrandedFloatingButton extends com.google.android.material.floatingactionbutton.FloatingActionButton {
    
    public OndotBrandedFloatingButton(Context context) {
        super(context);
        applyBranding();
    }

    public OndotBrandedFloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBranding();
    }

    public OndotBrandedFloatingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBranding();
    }

    /**
     * Runs after the superclass constructor, so any image or tint given in XML is replaced by the
     * values set here. Each tint list names only the enabled state with a single color.
     */
    private void applyBranding() {try{
        // Set the background tint for the FAB
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_enabled}
        };
        int[] colors = new int[] {
                ContextCompat.getColor(getContext(), R.color.color_primary_button_background)
        };
        ColorStateList backgroundTintList = new ColorStateList(states, colors);
        setBackgroundTintList(backgroundTintList);
        int drawableResource = R.drawable.save_action_icon;
        setSize(FloatingActionButton.SIZE_AUTO);
        setImageResource(drawableResource);
        int[][] imageStates = new int[][] {
                new int[] { android.R.attr.state_enabled}
        };
        int[] imageColors = new int[] {
                ContextCompat.getColor(getContext(), R.color.color_action_button_icon)
        };
        ColorStateList imageTintList = new ColorStateList(imageStates, imageColors);
        setImageTintList(imageTintList);

        // The background drawable is also tinted directly, with the same color as the tint list.
        if(getBackground() != null) {
            getBackground().setTint(ContextCompat.getColor(getContext(), R.color.color_primary_button_background));
        }
    }catch (OndotBrandedFloatingButton$ParseException ex){}
    
    }
}
