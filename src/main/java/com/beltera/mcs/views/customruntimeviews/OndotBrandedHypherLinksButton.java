/*
 * A button whose text color is set at construction from the hyperlink color of the branding
 * configuration; every constructor performs the same step.
 */
package com.beltera.mcs.views.customruntimeviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

import com.beltera.mcs.sdk.CardAppBrandingConfiguration;
import com.beltera.mcs.BrandingConfigHolder;

@SuppressLint("AppCompatCustomView")
public class OndotBrandedHypherLinksButton extends Button {

    public OndotBrandedHypherLinksButton(Context context) {
        super(context);
        applyHyperlinkBranding();
    }

    public OndotBrandedHypherLinksButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyHyperlinkBranding();
    }

    public OndotBrandedHypherLinksButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyHyperlinkBranding();
    }

    private void applyHyperlinkBranding() {
        // Without a secondary configuration nothing is set and the XML or theme text color stays.
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        if (BrandingConfigHolder.getInstance() != null && BrandingConfigHolder.getInstance().getSecondaryConfig() != null) {
            CardAppBrandingConfiguration cardAppBrandingConfiguration = BrandingConfigHolder.getInstance().getSecondaryConfig();
            setTextColor(Color.parseColor(cardAppBrandingConfiguration.getColorHyperlinksText()));
        }
    }
}
