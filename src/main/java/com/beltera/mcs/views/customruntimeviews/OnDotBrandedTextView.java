/*
 * A text view whose text color and compound drawable tints come from the branding configuration
 * held by BrandingConfigHolder. The attribute-taking constructors read the defaultBrandingColors
 * XML attribute and pick a configured color string from it. They parse that string into
 * defaultBrandingColors, tint the existing compound drawables, and then set the text color. The
 * no-attribute constructor ignores the branding configuration and uses the
 * color_secondary_anchor_header_text resource instead.
 */
package com.beltera.mcs.views.customruntimeviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.sdk.CardAppBrandingConfiguration;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.BrandingConfigHolder;

public class OnDotBrandedTextView extends androidx.appcompat.widget.AppCompatTextView {

    /**
     * The branding color as an ARGB int; it stays 0 when no secondary configuration exists, since
     * nothing then sets it.
     */
    private int defaultBrandingColors;

    public OnDotBrandedTextView(Context context) {
        super(context);
        setTextColor(ContextCompat.getColor(getContext(), R.color.color_secondary_anchor_header_text));

    }

    public OnDotBrandedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OnDotBrandedTextView);
        // The attribute is read as a string so it can be matched by substring below; a missing
        // attribute yields null and keeps the default color.
        String checkedAttribute = a.getString(R.styleable.OnDotBrandedTextView_defaultBrandingColors);
        // Without a secondary branding configuration none of the branding below runs: the text
        // keeps its XML or theme color and the drawables stay untinted.
        if (BrandingConfigHolder.getInstance() != null && BrandingConfigHolder.getInstance().getSecondaryConfig() != null) {
            CardAppBrandingConfiguration cardAppBrandingConfiguration = BrandingConfigHolder.getInstance().getSecondaryConfig();
            // The secondary anchor header text color is the default; Color.parseColor throws
            // IllegalArgumentException if the configured string is not a color it can parse.
            setDefaultBrandingColors(Color.parseColor(cardAppBrandingConfiguration.getColorSecondaryAnchorHeaderText()));
            if (checkedAttribute != null) {
                // The checks form an else-if chain, so the first matching keyword wins. For
                // example, a value containing both the first and the third keyword gets the page
                // title color, not the hyperlink color.
                if (checkedAttribute.contains(StringDecoder2.decodeBp13(2145, ""))) {
                    setDefaultBrandingColors(Color.parseColor(cardAppBrandingConfiguration.getColorPageTitleText()));
                } else if (checkedAttribute.contains(StringDecoder2.decodeBp13(87, ""))) {
                    setDefaultBrandingColors(Color.parseColor(cardAppBrandingConfiguration.getColorTitleText()));
                } else if (checkedAttribute.contains(StringDecoder2.decodeBp13(1, ""))) {
                    setDefaultBrandingColors(Color.parseColor(cardAppBrandingConfiguration.getColorHyperlinksText()));
                } else if (checkedAttribute.contains(StringDecoder2.decodeBp13(195, ""))) {
                    setDefaultBrandingColors(Color.parseColor(cardAppBrandingConfiguration.getColorEditTextBox()));
                } else if (checkedAttribute.contains(StringDecoder2.decodeBp13(65, ""))) {
                    setDefaultBrandingColors(Color.parseColor(cardAppBrandingConfiguration.getColorAppIconImage()));
                } else if (checkedAttribute.contains(StringDecoder2.decodeBp13(4, ""))) {
                    setDefaultBrandingColors(Color.parseColor(cardAppBrandingConfiguration.getColorPrimaryButtonBackground()));
                }
            }

            // Tinting happens during construction, so only drawables already set from XML by the
            // super constructor are tinted; drawables set later keep their own colors.
            tintCompoundDrawables();

            // The text color is applied only when MCSApplicationInstance exists, while the
            // drawable tint above does not depend on it.
            if (MCSApplicationInstance.getInstance() != null) {
                setTextColor(getDefaultBrandingColors());
            }
        }

    }

    /**
     * Runs the same branding steps as the two-argument constructor, with defStyleAttr passed
     * through to the superclass.
     */
    public OnDotBrandedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OnDotBrandedTextView);
        String checkedAttribute = a.getString(R.styleable.OnDotBrandedTextView_defaultBrandingColors);
        if (BrandingConfigHolder.getInstance() != null && BrandingConfigHolder.getInstance().getSecondaryConfig() != null) {
            CardAppBrandingConfiguration cardAppBrandingConfiguration = BrandingConfigHolder.getInstance().getSecondaryConfig();
            setDefaultBrandingColors(Color.parseColor(cardAppBrandingConfiguration.getColorSecondaryAnchorHeaderText()));
            if (checkedAttribute != null) {
                if (checkedAttribute.contains(StringDecoder2.decodeBp13(2145, ""))) {
                    setDefaultBrandingColors(Color.parseColor(cardAppBrandingConfiguration.getColorPageTitleText()));
                } else if (checkedAttribute.contains(StringDecoder2.decodeBp13(87, ""))) {
                    setDefaultBrandingColors(Color.parseColor(cardAppBrandingConfiguration.getColorTitleText()));
                } else if (checkedAttribute.contains(StringDecoder2.decodeBp13(1, ""))) {
                    setDefaultBrandingColors(Color.parseColor(cardAppBrandingConfiguration.getColorHyperlinksText()));
                } else if (checkedAttribute.contains(StringDecoder2.decodeBp13(195, ""))) {
                    setDefaultBrandingColors(Color.parseColor(cardAppBrandingConfiguration.getColorEditTextBox()));
                } else if (checkedAttribute.contains(StringDecoder2.decodeBp13(65, ""))) {
                    setDefaultBrandingColors(Color.parseColor(cardAppBrandingConfiguration.getColorAppIconImage()));
                } else if (checkedAttribute.contains(StringDecoder2.decodeBp13(4, ""))) {
                    setDefaultBrandingColors(Color.parseColor(cardAppBrandingConfiguration.getColorPrimaryButtonBackground()));
                }
            }
            tintCompoundDrawables();

            if (MCSApplicationInstance.getInstance() != null) {
                setTextColor(getDefaultBrandingColors());
            }
        }

    }

    /**
     * getCompoundDrawables returns the left, top, right and bottom slots; empty slots are null and
     * skipped, and each present drawable is tinted with defaultBrandingColors.
     */
    private void tintCompoundDrawables() {
        try {
            Drawable[] compoundArray = getCompoundDrawables();
            if( compoundArray.length > 0) {
                for (Drawable compoundImage : compoundArray) {
                    if (compoundImage != null) {
                        compoundImage.setTint(getDefaultBrandingColors());
                    }
                }
            }
        }catch (OnDotBrandedTextView$ArrayOutOfBoundsException ex) {}
    }

    public int getDefaultBrandingColors() {
        return defaultBrandingColors;
    }

    /**
     * Only stores the value; it does not recolor the text or the drawables, so a caller must apply
     * it afterwards.
     */
    public void setDefaultBrandingColors(int defaultBrandingColors) {
        try{this.defaultBrandingColors = defaultBrandingColors;}catch (OnDotBrandedTextView$ArrayOutOfBoundsException ex){}
    }
}
