package com.beltera.mcs.sdk;

/**
 * The host's branding colours, each a colour string that {@link android.graphics.Color#parseColor}
 * accepts ("#RRGGBB" or "#AARRGGBB"). Handed in through the configuration builder and stored as
 * JSON by CardAppConfigPrefs; the branded views read it through BrandingConfigHolder.
 */
public final class CardAppBrandingConfiguration {

    private String colorPrimaryButtonBackground;
    private String colorPrimaryButtonText;
    private String colorHyperlinksText;
    private String colorSecondaryAnchorHeaderText;
    private String colorPageTitleText;
    private String colorTitleText;
    private String colorEditTextBox;
    private String colorAppIconImage;

    public String getColorPrimaryButtonBackground() {
        return colorPrimaryButtonBackground;
    }

    public String getColorPrimaryButtonText() {
        return colorPrimaryButtonText;
    }

    public String getColorHyperlinksText() {
        return colorHyperlinksText;
    }

    public String getColorSecondaryAnchorHeaderText() {
        return colorSecondaryAnchorHeaderText;
    }

    public String getColorPageTitleText() {
        return colorPageTitleText;
    }

    public String getColorTitleText() {
        return colorTitleText;
    }

    public String getColorEditTextBox() {
        return colorEditTextBox;
    }

    public String getColorAppIconImage() {
        return colorAppIconImage;
    }
}
