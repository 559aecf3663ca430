/*
 * A button that styles itself from the branding configuration, either as a primary button or in
 * one of three secondary styles. Three flags select the style. Only the AttributeSet constructor
 * reads them from XML, before applyBranding runs; the other constructors leave all flags false and
 * so get the secondary style. The setters only store flags, so applyBranding must be called again
 * after changing them.
 */
package com.beltera.mcs.views.customruntimeviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;
import com.beltera.mcs.sdk.CardAppBrandingConfiguration;
import com.beltera.mcs.BrandingConfigHolder;

@SuppressLint("AppCompatCustomView")
public class OndotBrandedButton extends Button {

    /**
     * When true, applyBranding uses solid configured colors instead of a secondary selector
     * drawable.
     */
    private boolean isButtonPrimary = false;
    /**
     * Takes priority over secondaryButtonWithWhiteBg when both are set.
     */
    private boolean secondaryButtonNoBorderInDarkMode = false;
    private boolean secondaryButtonWithWhiteBg = false;

    public OndotBrandedButton(Context context) {
        super(context);
        applyBranding();
    }

    public OndotBrandedButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OndotBrandedButton);
        setButtonPrimary(a.getBoolean(R.styleable.OndotBrandedButton_isButtonPrimary, false));
        setSecondaryButtonNoBorderInDarkMode(a.getBoolean(R.styleable.OndotBrandedButton_secondaryButtonNoBorderInDarkMode, false));
        setSecondaryButtonWithWhiteBg(a.getBoolean(R.styleable.OndotBrandedButton_secondaryButtonWithWhiteBg, false));
        // The flags must be set before applyBranding, which reads them; the typed array is
        // recycled once the values are copied out.
        a.recycle();
        applyBranding();
    }

    public OndotBrandedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyBranding();
    }

    public boolean isButtonPrimary() {
        return isButtonPrimary;
    }

    /**
     * Public so callers can restyle the button after changing a flag. Example: with a
     * configuration and both secondary flags true, the no-border selector is used and the text
     * takes the primary button background color.
     */
    public void applyBranding() {
        if (BrandingConfigHolder.getInstance() != null && BrandingConfigHolder.getInstance().getSecondaryConfig() != null) {
            CardAppBrandingConfiguration cardAppBrandingConfiguration = BrandingConfigHolder.getInstance().getSecondaryConfig();
            if (isButtonPrimary()) {
                setBackgroundColor(Color.parseColor(cardAppBrandingConfiguration.getColorPrimaryButtonBackground()));
                setTextColor(Color.parseColor(cardAppBrandingConfiguration.getColorPrimaryButtonText()));
            } else {
                if(secondaryButtonNoBorderInDarkMode) {
                    setBackground(ContextCompat.getDrawable(getContext(),R.drawable.secondary_button_selector_no_border));
                }else {
                    if(secondaryButtonWithWhiteBg){
                        setBackground(ContextCompat.getDrawable(getContext(),R.drawable.secondary_button_selector_white_bg));

                    }else{
                        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.secondary_button_selector));
                    }
                }
                // Secondary buttons use the primary button background color for their text,
                // whichever drawable was chosen.
                setTextColor(Color.parseColor(cardAppBrandingConfiguration.getColorPrimaryButtonBackground()));
            }
        }else{
            // Without a configuration, only a secondary button with the white-background flag is
            // changed; every other button keeps its XML or theme styling.
            if(!isButtonPrimary()) {
                if(secondaryButtonWithWhiteBg){
                    setBackground(ContextCompat.getDrawable(getContext(),R.drawable.secondary_button_selector_white_bg));

                }
            }
        }
    }


    public void setButtonPrimary(boolean buttonPrimary) {
        try{isButtonPrimary = buttonPrimary;}catch (OndotBrandedButton$Exception ex){}
    }

    public void setSecondaryButtonNoBorderInDarkMode(boolean secondaryButtonNoBorderInDarkMode) {
        try{this.secondaryButtonNoBorderInDarkMode = secondaryButtonNoBorderInDarkMode;}catch (OndotBrandedButton$Exception ex){}
    }

    public void setSecondaryButtonWithWhiteBg(boolean secondaryButtonWithWhiteBg) {
        try{this.secondaryButtonWithWhiteBg = secondaryButtonWithWhiteBg;}catch (OndotBrandedButton$Exception ex){}
    }
}
