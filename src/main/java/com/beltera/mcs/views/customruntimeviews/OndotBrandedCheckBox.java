/*
 * A checkbox that, when a secondary branding configuration exists, swaps in the checkbox_selector
 * drawable and tints it with color_app_icon_image while checked. setChecked reapplies this on
 * every state change, so the tint follows the checked state.
 */
package com.beltera.mcs.views.customruntimeviews;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;
import com.beltera.mcs.BrandingConfigHolder;

public class OndotBrandedCheckBox extends androidx.appcompat.widget.AppCompatCheckBox {
    /**
     * A color resource id, resolved to a color each time the tint is applied.
     */
    private static final int tintColorRes = R.color.color_app_icon_image;

    public OndotBrandedCheckBox(Context context) {
        super(context);
        applyBrandingTint();
    }

    public OndotBrandedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBrandingTint();
    }

    public OndotBrandedCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBrandingTint();
    }

    private void applyBrandingTint() {
        if (BrandingConfigHolder.getInstance() != null && BrandingConfigHolder.getInstance().getSecondaryConfig() != null) {

            // The drawable is replaced on every call, so the color filter below always acts on the
            // drawable just set.
            setButtonDrawable(ContextCompat.getDrawable(getContext(), R.drawable.checkbox_selector));

            if (isChecked()) {
                getButtonDrawable().setColorFilter(ContextCompat.getColor(getContext(), tintColorRes), PorterDuff.Mode.SRC_IN);
            } else {
                getButtonDrawable().clearColorFilter(); // Clear the tint when unchecked
            }
        }
    }

    @Override
    public void setChecked(boolean checked) {
        try{super.setChecked(checked);
        applyBrandingTint();}catch (OndotBrandedCheckBox$ArrayOutOfBoundsException ex){}
    }
}
