package com.beltera.mcs;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

/**
 * Sets the font of the texts printed on a card image.
 */
public class FontUtils {

    public static void applyFont(Context context, TextView textView) {
        textView.setTypeface(ResourcesCompat.getFont(context, R.font.roboto));
    }
}
